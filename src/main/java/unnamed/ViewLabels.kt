package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes

/** Shows [label] as the view's text; a null label clears it. */
fun TextView.setLabel(label: SubscriptionLabel?) {
    text = label?.label(context)
}

/** Shows the drawable [icon]; without one the view is hidden. */
fun ImageView.setIcon(@DrawableRes icon: Int?) {
    if (icon != null) {
        setImageResource(icon)
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

/** Hides the view, taking no space, when [gone] is true, and shows it otherwise. */
fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}
