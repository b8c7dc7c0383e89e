/*
 * List item for the expand/collapse invoices row, whose binding hosts a Compose view that shows
 * the themed expand layer.
 */
package unnamed

data class ExpandInvoicesModel(
    val expanded: Boolean,
    val collapsedInvoicesCount: Int,
    private val color: Int = ColorIds.defaultExpandColor,
    val currentSegment: Int = 0,
): BaseItem<ExpandInvoicesModel, ExpandInvoicesBinding>() {
    override val viewHolderFactory: BindingViewHolderFactory<ExpandInvoicesModel, ExpandInvoicesBinding> = ContentTypeAdapter


    /**
     * Any two ExpandInvoicesModel items count as the same content, whatever their expanded state
     * or count.
     */
    override fun isContentSame(other: BaseItem<*, *>): Boolean {
        return other is ExpandInvoicesModel
    }

    override fun bindItem(binding: ExpandInvoicesBinding, position: Int): ExpandInvoicesBinding {

        // Each bind sets new content built from this model, so the row shows its current expanded
        // state and count.
        binding.composeView.setContent {
            AppTheme {
                ExpandContentLayer(this, binding)
            }
        }
        return binding
    }

    override fun toString(): String =
        "Expand(expanded=$expanded, collapsedInvoicesCount=$collapsedInvoicesCount, color=$color, currentSegment=$currentSegment)"

}
