/*
 * Does nothing when view is null or the id finds no TextView.
 */
package unnamed

import android.view.View
import android.widget.TextView

fun setTextOnViewById(view: View?, id: Int, text: CharSequence?) {
    val textView = view?.findViewById<View>(id)
    if (textView is TextView) {
        textView.text = text
    }
}
