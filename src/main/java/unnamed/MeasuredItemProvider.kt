package unnamed

/**
 * Only the cross axis is bounded by the parent. For example, a vertical list with maxWidth 400
 * gives children maxWidth 400 and maxHeight Int.MAX_VALUE, so items measure at their natural
 * length.
 */
internal abstract class MeasuredItemProvider(
  constraints: Constraints,
  isVertical: Boolean,
  private val itemProvider: LazyListItemProvider,
  private val measureScope: MeasureScope
) {
  /**
   * Contains the (possibly infinite) available space as constraints based on the
   * orientation of the LazyColumn or LazyRow
   */
  val childConstraints = Constraints(
    maxWidth = if (isVertical) constraints.maxWidth else Int.MAX_VALUE,
    maxHeight = if (!isVertical) constraints.maxHeight else Int.MAX_VALUE
  )

  /**
   * Measures the item at [index] and wraps the result via [createItem].
   */
  fun measureItem(index: Int): MeasuredItem = createItem(
    index,
    itemProvider.getKey(index),
    itemProvider.getContentType(index),
    measureScope.measure(index, childConstraints),
  )

  /**
   * Called once per measureItem, with the key from itemProvider and placeables measured under
   * childConstraints.
   */
  abstract fun createItem(
    index: Int,
    key: Any,
    contentType: Any?,
    placeables: List<Placeable>
  ): MeasuredItem

  /**
   * @return [LayoutInfo] related to contained [LazyListItemProvider]
   */
  val layoutInfo: LayoutInfo
    get() = itemProvider.layoutInfo
}
