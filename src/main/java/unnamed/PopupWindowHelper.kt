/*
 * Default popup callbacks: the visible frame is read from the compose view and layout updates go
 * straight to WindowManager, while size changes are ignored unless a subclass overrides them.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

open class PopupWindowHelper : PopupWindowCallbacks {
    override fun getWindowVisibleFrame(composeView: View, outRect: Rect) {
        composeView.getWindowVisibleDisplayFrame(outRect)
    }

    override fun updatePopupLayout(
        windowManager: WindowManager,
        popupView: View,
        params: ViewGroup.LayoutParams
    ) {
        windowManager.updateViewLayout(popupView, params)
    }

    override fun onPopupSizeChanged(composeView: View, width: Int, height: Int) {
        // No operation by default
    }
}
