package unnamed

import android.widget.TextView

/** Shows the text in its active or its inactive style, through the view's activated state. */
fun TextView.setActiveStyle(active: Boolean) {
    isActivated = active
}
