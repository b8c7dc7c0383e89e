package unnamed

/**
 * A modifier element that provides parent data.
 */
interface ParentDataModifier : ModifierElement {
  /**
   * Returns the parent data to pass on, given the current [parentData].
   */
  fun Density.modifyParentData(parentData: Any?): Any?
}
