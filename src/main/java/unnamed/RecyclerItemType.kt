package unnamed

/**
 * One shared factory that pairs TitleWithButtonViewModel with the title-with-button layout.
 */
object RecyclerItemType : ItemFactory3<TitleWithButtonViewModel, TitleWithButtonBinding>(
    layoutId = LayoutIds.item_title_with_button
)
