/*
 * Gives every item the same spacing of dp on all four sides.
 */
package unnamed

data class SimpleSpacingDecorator(val dp: Int) : ItemDecorator() {
    private val spacing = Spacing(dp, dp, dp, dp)
    override fun getItemSpacing(model: BindingItem<*, *>, position: Int, items: List<BindingItem<*, *>>): Spacing = spacing
}
