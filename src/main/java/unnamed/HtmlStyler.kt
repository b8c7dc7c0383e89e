package unnamed

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.BulletSpan
import androidx.core.text.HtmlCompat

/**
 * Turns a piece of HTML into styled text, with the bullets of its lists drawn by the span that
 * styleLists supplies. flags are HtmlCompat's (4 separates list items by line breaks); paint is
 * the paint of the text the result is shown with.
 */
class HtmlStyler(
    private val flags: Int,
    private val imageGetter: Html.ImageGetter?,
    private val tagHandler: Html.TagHandler?,
    private val linkColor: Int?,
    private val paint: TextPaint,
) {
    private var listSpan: (() -> Any)? = null

    /** Each list item's bullet is drawn by a new span from [span]. */
    fun styleLists(span: () -> Any): HtmlStyler = apply { listSpan = span }

    fun process(html: String): CharSequence {
        val styled = SpannableStringBuilder(HtmlCompat.fromHtml(html, flags, imageGetter, tagHandler))
        val span = listSpan ?: return styled
        styled.getSpans(0, styled.length, BulletSpan::class.java).forEach { bullet ->
            val start = styled.getSpanStart(bullet)
            val end = styled.getSpanEnd(bullet)
            val spanFlags = styled.getSpanFlags(bullet)
            styled.removeSpan(bullet)
            styled.setSpan(span(), start, end, spanFlags)
        }
        return styled
    }
}
