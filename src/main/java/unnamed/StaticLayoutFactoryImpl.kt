/*
 * Creates framework StaticLayout objects from a parameter bundle, applying each builder option
 * only on API levels that support it. Settings the running platform lacks are dropped, not
 * emulated. The fallback line-spacing query follows the same version split, so callers get one
 * answer on every API level.
 */
package unnamed

import android.os.Build
import android.text.StaticLayout

internal class StaticLayoutFactoryImpl : StaticLayoutFactory {
    /**
     * Compat for [StaticLayout.getUseFallbackLineSpacing].
     *
     *
     * Always returns false before API 28. From API 28 to 32 this returns the passed value.
     */
    override fun isFallbackLineSpacingNeeded(
        layout: StaticLayout,
        useFallbackLineSpacing: Boolean
    ): Boolean {
        return when {
            // On API 33 and above the passed flag is ignored and the value is read from the built
            // layout itself.
            Build.VERSION.SDK_INT >= 33 ->
                StaticLayoutApi33.getUseFallbackLineSpacing(layout)
            Build.VERSION.SDK_INT >= 28 ->
                useFallbackLineSpacing
            else ->
                false
        }
    }

    /**
     * Builds a new framework [StaticLayout]
     */
    override fun buildStaticLayout(
        params: StaticLayoutParams
    ): StaticLayout {
        // Every option set in this chain is applied on all versions; the version-specific ones are
        // added afterwards through the Api helper objects.
        val builder = StaticLayout.Builder.obtain(
            params.text, params.start, params.end, params.paint, params.width
        )
            .setTextDirection(params.textDirection)
            .setAlignment(params.alignment)
            .setMaxLines(params.maxLines)
            .setEllipsize(params.ellipsize)
            .setEllipsizedWidth(params.ellipsizedWidth)
            .setLineSpacing(params.lineSpacingAdd, params.lineSpacingMultiplier)
            .setIncludePad(params.includePad)
            .setBreakStrategy(params.breakStrategy)
            .setHyphenationFrequency(params.hyphenationFrequency)
            .setIndents(params.indentFirstLine, params.indentRestLine)

        // Below API 26 the justification mode is dropped and the layout keeps the default.
        if (Build.VERSION.SDK_INT >= 26) {
            StaticLayoutApi26.setJustificationMode(builder, params.justificationMode)
        }

        if (Build.VERSION.SDK_INT >= 28) {
            StaticLayoutApi28.setUseLineSpacingFromFallbacks(
                builder, params.useLineSpacingFromFallbacks
            )
        }

        // Both line-break settings are applied together and only on API 33 and above.
        if (Build.VERSION.SDK_INT >= 33) {
            StaticLayoutApi33.setLineBreakConfig(
                builder, params.lineBreakStyle, params.lineBreakWordStyle
            )
        }

        return builder.build()
    }
}
