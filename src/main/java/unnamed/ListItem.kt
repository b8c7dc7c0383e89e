package unnamed

/**
 * Represents an item in a list with an icon, title, description, and flags indicating its state.
 */
data class ListItem(
    /**
     * The title of the item.
     */
    val title: String?,
    /**
     * A flag indicating whether the title is visible.
     */
    val isTitleVisible: Boolean = false,
    /**
     * A flag indicating whether the title has a divider visible.
     */
    val isTitleDividerVisible: Boolean = true,
    /**
     * The list of descriptions associated with the item.
     */
    val description: List<TextResolver> = emptyList(),
    /**
     * The icon resource ID associated with the item.
     */
    val iconResource: Int?,
)
