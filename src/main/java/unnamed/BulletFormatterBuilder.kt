package unnamed

import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.BulletSpan
import android.text.style.LeadingMarginSpan

/**
 * Turns the HTML of a chat message into styled text; the bullets of its lists are drawn with the
 * span that [withFactory] makes. [indent] is the number of spaces that stand for one list level
 * in plain text; [paint] is the text paint of the view the text is shown in.
 */
class BulletFormatterBuilder(
    val indent: Int,
    private val imageGetter: Html.ImageGetter?,
    private val tagHandler: Html.TagHandler?,
    val linkColor: Int?,
    val paint: TextPaint
) {
    private var bulletFactory: (() -> LeadingMarginSpan)? = null

    fun withFactory(factory: () -> LeadingMarginSpan): BulletFormatterBuilder {
        bulletFactory = factory
        return this
    }

    fun format(html: String): CharSequence {
        val spanned: Spanned = if (Build.VERSION.SDK_INT >= 24) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, imageGetter, tagHandler)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html, imageGetter, tagHandler)
        }
        val factory = bulletFactory ?: return spanned
        val builder = SpannableStringBuilder(spanned)
        builder.getSpans(0, builder.length, BulletSpan::class.java).forEach { bullet ->
            val start = builder.getSpanStart(bullet)
            val end = builder.getSpanEnd(bullet)
            val flags = builder.getSpanFlags(bullet)
            builder.removeSpan(bullet)
            builder.setSpan(factory(), start, end, flags)
        }
        return builder
    }
}
