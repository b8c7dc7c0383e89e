/*
 * Lets a popup window dismiss callback be passed around under this package's type.
 */
package unnamed

import android.widget.PopupWindow

interface DismissListener : PopupWindow.OnDismissListener
