/*
 * Places a popup relative to its anchor's top-left corner, shifted by a fixed offset. The chosen
 * HandleReferencePoint decides whether the popup's left edge, right edge or horizontal centre
 * lands on that point.
 */
package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class HandleOffsetPositionProvider(private val handleReferencePoint: HandleReferencePoint, private val offset: IntOffset) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // Window size and layout direction are ignored, so nothing clamps the popup to the window.
        // For example, anchor left 100, offset.x 20 and popup width 60 give x = 120 (TopLeft), 60
        // (TopRight) or 90 (TopMiddle).
        return when (handleReferencePoint) {
            HandleReferencePoint.TopLeft -> IntOffset(
                anchorBounds.left + offset.x,
                anchorBounds.top + offset.y
            )
            HandleReferencePoint.TopRight -> IntOffset(
                anchorBounds.left + offset.x - popupContentSize.width,
                anchorBounds.top + offset.y
            )
            HandleReferencePoint.TopMiddle -> IntOffset(
                anchorBounds.left + offset.x - popupContentSize.width / 2,
                anchorBounds.top + offset.y
            )
        }
    }
}
