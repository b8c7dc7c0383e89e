/*
 * Computes a popup's position, as a Long, from anchor, window and content sizes.
 */
package unnamed

interface PopupPositionProvider {
    fun calculatePosition(
        anchorBounds: AnchorBounds,
        windowSize: Long,
        layoutDirection: TextDirection,
        popupContentSize: Long,
    ): Long
}
