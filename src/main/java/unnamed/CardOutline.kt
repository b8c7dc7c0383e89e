package unnamed

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** The outline of a card: the view's bounds with rounded corners, so its elevation casts a card's shadow. */
class CardOutline : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, CORNER_RADIUS_DP * view.resources.displayMetrics.density)
    }

    private companion object {
        const val CORNER_RADIUS_DP = 8f
    }
}
