/*
 * Labels an item's place in a list; the index lookup delegates to toListPosition.
 */
package unnamed

enum class ListItemPosition {
    Top,
    Center,
    Bottom,
    Only;

    companion object {
        fun of(index: Int, lastIndex: Int): ListItemPosition = index.toListPosition(lastIndex)
    }
}
