package unnamed

import android.text.SpannableString
import android.text.Spanned

/** Marks parts of a text with spans. */
object MarkupUtils {
    /**
     * The text with the span over the first place where the query occurs in it, case ignored; the
     * text unchanged when the query does not occur.
     */
    fun highlight(text: String, query: String, span: Any): CharSequence {
        val start = text.indexOf(query, ignoreCase = true)
        if (start < 0) return text
        return SpannableString(text).apply { setSpan(span, start, start + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
}
