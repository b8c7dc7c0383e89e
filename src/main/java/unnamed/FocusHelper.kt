package unnamed

import android.view.View

internal object FocusHelper {

    /**
     * Wrapper function for setting common focus attributes on a [View].
     *
     * @param view The view to apply the focus state to.
     * @param focusable The focusable state to apply to the view.
     * @param defaultFocusHighlightEnabled The default focus highlight enabled state to apply
     * to the view.
     */
    fun applyFocusState(
        view: View,
        focusable: Int,
        defaultFocusHighlightEnabled: Boolean
    ) {
        // focusable takes View.FOCUSABLE, NOT_FOCUSABLE or FOCUSABLE_AUTO; both setters need API
        // 26.
        view.focusable = focusable
        view.defaultFocusHighlightEnabled = defaultFocusHighlightEnabled
    }
}
