/*
 * Builds single-line BoringLayout objects and their metrics, routing each call to
 * BoringLayoutApi33 on API 33 and above and to BoringLayoutCompat below it. Both layout paths get
 * a spacing multiplier of 1.0 and an added spacing of 0.0.
 */
package unnamed

import android.os.Build
import android.text.BoringLayout
import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils

object BoringLayoutFactory {
    fun createBoringLayout(
        text: CharSequence,
        paint: TextPaint,
        width: Int,
        metrics: BoringLayout.Metrics,
        alignment: Layout.Alignment,
        includePadding: Boolean,
        useFallbackLineSpacing: Boolean,
        ellipsize: TextUtils.TruncateAt?,
        ellipsizedWidth: Int
    ): BoringLayout {
        // Negative widths are rejected with IllegalArgumentException before any layout is built.
        require(width >= 0) { "Failed requirement." }
        require(ellipsizedWidth >= 0) { "Failed requirement." }

        // Only the API 33 path takes useFallbackLineSpacing; below 33 the flag is dropped.
        return if (Build.VERSION.SDK_INT >= 33) {
            BoringLayoutApi33.create(
                text, paint, width, alignment, 1.0f, 0.0f,
                metrics, includePadding, useFallbackLineSpacing, ellipsize, ellipsizedWidth
            )
        } else {
            BoringLayoutCompat.create(
                text, paint, width, alignment, 1.0f, 0.0f,
                metrics, includePadding, ellipsize, ellipsizedWidth
            )
        }
    }

    fun isNativeLayoutSupported(layout: BoringLayout): Boolean {
        // Below API 33 this returns false whatever the layout is.
        return if (Build.VERSION.SDK_INT >= 33) {
            BoringLayoutApi33.isFallbackLineSpacingEnabled(layout)
        } else {
            false
        }
    }

    fun createBoringMetrics(
        text: CharSequence,
        paint: TextPaint,
        textDir: TextDirectionHeuristic
    ): BoringLayout.Metrics {
        return if (Build.VERSION.SDK_INT >= 33) {
            BoringLayoutApi33.isBoring(text, paint, textDir)
        } else {
            BoringLayoutCompat.isBoring(text, paint, textDir)
        }
    }
}
