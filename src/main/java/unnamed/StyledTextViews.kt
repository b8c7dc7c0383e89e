package unnamed

import android.widget.TextView

/** Shows the text as its label resolves (with its styling), or nothing for no text. */
fun TextView.setStyledText(text: SubscriptionLabel?) {
    this.text = text?.label(context)
}
