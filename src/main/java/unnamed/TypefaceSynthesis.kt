/*
 * Applies fake bold and italic to a resolved Android Typeface when the loaded font lacks what was
 * requested. A non-Typeface input, or a font that needs nothing, comes back unchanged. Otherwise a
 * new typeface is derived, through Typeface.create with style flags before API 28 and through
 * TypefaceApi.createWeighted with a weight and italic flag from 28 on.
 */
package unnamed

import android.graphics.Typeface
import android.os.Build

fun FontSynthesis.synthesizeTypeface(
    typeface: Any,
    font: ContentSource,
    requestedWeight: FontWeight,
    requestedStyle: FontStyle2
): Any {
    // We can only synthesize bold and italic on actual android Typeface objects
    if (typeface !is Typeface) return typeface

    // Weight is only synthesized upward across the bold threshold: the font must sit below it and
    // the request at or above it. A lighter request never thins a heavy font.
    val shouldSynthesizeWeight = isAllOrWeight &&
            font.constraints != requestedWeight &&
            (requestedWeight >= FontWeight.Companion.boldSynthesisThreshold &&
                    font.constraints < FontWeight.Companion.boldSynthesisThreshold)
    val shouldSynthesizeStyle = isAllOrStyle &&
            requestedStyle != font.length

    if (!shouldSynthesizeStyle && !shouldSynthesizeWeight) return typeface

    // Before API 28 only the bold and italic style flags can be expressed, so the exact requested
    // weight is lost.
    if (Build.VERSION.SDK_INT < 28) {
        val typefaceStyle = typefaceStyleOf(
            shouldSynthesizeWeight,
            shouldSynthesizeStyle && requestedStyle == FontStyle2.Companion.Italic
        )

        return Typeface.create(typeface,typefaceStyle)
    } else {
        // Any aspect not being synthesized keeps the font's own weight (constraints) or style
        // (length).
        val fontFontWeight = if (shouldSynthesizeWeight) {
            requestedWeight
        } else {
            font.constraints
        }
        val fontFontStyleItalic = if (shouldSynthesizeStyle) {
            requestedStyle == FontStyle2.Companion.Italic
        } else {
            font.length == FontStyle2.Companion.Italic
        }

        return TypefaceApi.createWeighted(typeface, fontFontWeight.weight,fontFontStyleItalic)
    }
}
