/*
 * A parcelable label that inserts one label's text into another's format and styles the inserted
 * text with a text appearance resource.
 */
package unnamed

import android.content.Context
import android.text.style.TextAppearanceSpan
import kotlinx.parcelize.Parcelize

@Parcelize
data class StyledFormatText(
    val format: SubscriptionLabel,
    val arg: SubscriptionLabel,
    val textAppearance: Int
) : SubscriptionLabel() {
    override fun label(context: Context?): CharSequence {
        // A null label from arg becomes an empty string before formatting.
        val text = arg.label(context)?.toString().orEmpty()

        var formattedText = TextFormatter.formatText(context, format, arg = text)
        // The span needs a context, so without one the formatted text comes back unstyled.
        if (context != null) {
            formattedText = formattedText.applySpan(text, span = TextAppearanceSpan(context, textAppearance))
        }

        return formattedText
    }
}
