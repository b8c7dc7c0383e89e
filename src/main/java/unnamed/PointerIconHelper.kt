/*
 * Sets the view's pointer icon from a custom icon or a system icon type, using the arrow for null
 * or any other type. It assigns the icon only when it differs.
 */
package unnamed

import android.view.PointerIcon
import android.view.View

object PointerIconHelper {
    fun setPointerIcon(view: View, iconType: PointerIconType?) {
        val icon =
            when (iconType) {
                is CustomPointerStyle -> iconType.pointerIcon
                is SystemPointerStyle -> PointerIcon.getSystemIcon(view.context, iconType.type)
                else -> PointerIcon.getSystemIcon(view.context, PointerIcon.TYPE_ARROW)
            }
        if (view.pointerIcon != icon) {
            view.pointerIcon = icon
        }
    }
}
