package unnamed

/**
 * A section header in a list that knows its place in it, so the list's spacing can leave out the
 * space above a header at the top.
 */
data class ListSectionItem(
    val title: TextResolver,
    val position: ListItemPosition
) : BindingItem<ListSectionItem, SectionHeaderBinding>() {

    override val viewHolderFactory: BindingViewHolderFactory<ListSectionItem, SectionHeaderBinding> = Factory

    override fun bindItem(binding: SectionHeaderBinding, position: Int): SectionHeaderBinding {
        binding.composeView.setContent {
            AppTheme {
                SectionHeaderComponent(title, null, onClick = {})
            }
        }
        return binding
    }

    object Factory : BindingViewHolderFactory<ListSectionItem, SectionHeaderBinding>(R.layout.item_section_header)
}
