package unnamed

/** The resources of the dashboard's tiles and callout headers. */
object ResIds {
    /** Space above a tile's icon. */
    const val TOP_PADDING = R.dimen.tile_icon_top_padding

    /** A callout header's icon on wide screens, and of a closed expandable header. */
    const val ICON_DEFAULT = R.drawable.ic_tile_header
    /** A callout header's icon on narrow screens. */
    const val ICON_ALT = R.drawable.ic_tile_header_alt
    /** The icon of an open expandable header. */
    const val ICON_OPEN = R.drawable.ic_tile_header_open
}
