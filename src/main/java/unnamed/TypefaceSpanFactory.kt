/*
 * Wraps a Typeface in a new Android TypefaceSpan.
 */
package unnamed

import android.graphics.Typeface
import android.text.style.TypefaceSpan

object TypefaceSpanFactory {
    fun createSpan(typeface: Typeface): TypefaceSpan {
        return TypefaceSpan(typeface)
    }
}
