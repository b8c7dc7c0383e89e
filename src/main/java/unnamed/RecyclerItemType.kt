/*
 * A view holder factory binding TitleWithButtonViewModel items to the item_title_with_button
 * layout.
 */
package unnamed

object RecyclerItemType : BindingViewHolderFactory<TitleWithButtonViewModel, TitleWithButtonBinding>(
    layoutId = LayoutIds.item_title_with_button
)
