package unnamed

/**
 * Only is a separate case, so code that handles Top or Bottom must also handle it.
 */
enum class ListItemPosition {
    Top,
    Center,
    Bottom,
    Only
}
