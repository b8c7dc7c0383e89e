package unnamed

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import java.util.Locale

/**
 * The text with the spans set over the first place where part occurs; without part in it, the
 * text stays plain.
 */
fun addMarkup(text: CharSequence?, part: CharSequence?, vararg spans: Any): CharSequence {
    val result = SpannableString(text ?: "")
    val start = if (part.isNullOrEmpty()) -1 else result.indexOf(part.toString())
    if (start >= 0) {
        spans.forEach { result.setSpan(it, start, start + part!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
    return result
}

fun CharSequence.applySpan(part: CharSequence?, span: Any): CharSequence = addMarkup(this, part, span)

/**
 * Fills the format's %s places with the arguments; spans of the arguments are dropped.
 */
fun CharSequence.formatMarkup(vararg args: CharSequence): CharSequence =
    String.format(Locale.getDefault(), toString(), *args.map { it.toString() }.toTypedArray())

fun String.htmlToCharSequence(flags: Int = HtmlCompat.FROM_HTML_MODE_LEGACY): CharSequence =
    HtmlCompat.fromHtml(this, flags)

/**
 * The text with its first letter in upper case, its spans kept.
 */
fun capitalize(text: CharSequence): CharSequence =
    if (text.isEmpty()) text
    else SpannableStringBuilder(text).replace(0, 1, text.substring(0, 1).uppercase(Locale.getDefault()))

fun Context.getColorCompat(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)

object TextFormatter {
    /** The format's text with arg in its first place. */
    fun format(context: Context?, format: SubscriptionLabel, arg: Any): CharSequence =
        format.label(context)?.formatMarkup(arg.toString()) ?: ""

    fun formatText(context: Context?, format: SubscriptionLabel, arg: CharSequence): CharSequence =
        format(context, format, arg)

    /**
     * Gives the view the size (in sp) and weight of the Compose text style; what the style leaves
     * unspecified stays as the view has it.
     */
    fun format(view: TextView, style: androidx.compose.ui.text.TextStyle) {
        if (style.fontSize.isSp) {
            view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, style.fontSize.value)
        }
        val weight = style.fontWeight ?: return
        val bold = weight >= androidx.compose.ui.text.font.FontWeight.Bold
        view.setTypeface(view.typeface, if (bold) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
    }

    /** Shows the label's text in the view; no label leaves it empty. */
    fun setText(view: TextView, text: SubscriptionLabel?) {
        view.text = text?.label(view.context)
    }

    /** Another name for [setText]. */
    fun setFormattedText(view: TextView, text: SubscriptionLabel) = setText(view, text)

    /** Shows the price's text in the view; no price leaves it empty. */
    fun setPrice(view: TextView, price: SubscriptionLabel?) {
        view.text = price?.label(view.context)
    }
}
