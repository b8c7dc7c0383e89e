package unnamed

import android.text.BoringLayout
import android.text.Layout
import android.text.TextPaint
import kotlin.math.ceil

internal class TextMeasureCache(
    val text: CharSequence,
    val paint: TextPaint,
    val textDirection: Int,
) {

    var cachedMetrics: BoringLayout.Metrics? = null
    /**
     * A separate flag is needed because null is a valid result; testing cachedMetrics for null
     * would recompute it on every access.
     */
    var metricsComputed = false

    /**
     * NaN marks "not yet computed" for both cachedWidth and cachedHeight.
     */
    var cachedWidth: Float = Float.NaN

    var cachedHeight: Float = Float.NaN

    /**
     * Returns the memoized [BoringLayout.Metrics] for this text and paint, or null.
     * Computed lazily on first access and cached for subsequent calls.
     */
    val metrics: BoringLayout.Metrics?
        get() {
            if (!metricsComputed) {
                val textDirHeuristic = TextDirectionMapper.toHeuristic(textDirection)
                cachedMetrics = BoringLayoutFactory.createBoringMetrics(
                    text,
                    paint,
                    textDirHeuristic,
                )
                metricsComputed = true
            }
            return cachedMetrics
        }

    /**
     * Returns the memoized width for this text and paint.
     *
     * Prefers [BoringLayout.Metrics.width] when metrics are available.
     * Falls back to Layout.getDesiredWidth() otherwise.
     */
    val desiredWidth: Float
        get() {
            if (!cachedWidth.isNaN()) {
                return cachedWidth
            }

            var computedWidth: Float? = null

            val boringMetrics = metrics
            if (boringMetrics != null) {
                computedWidth = boringMetrics.width.toFloat()
            }

            if (computedWidth == null) {
                // Rounds up to whole pixels to match the Int width from boring metrics, e.g. 10.2
                // becomes 11.0.
                computedWidth = ceil(
                    Layout.getDesiredWidth(
                        text, 0, text.length, paint,
                    )
                )
            }

            // Half a pixel is added when the helper asks for extra width.
            if (IntrinsicsHelper.needsExtraWidth(computedWidth, text, paint)) {
                computedWidth += 0.5f
            }

            cachedWidth = computedWidth
            return computedWidth
        }

    /**
     * Returns the memoized height for this text and paint.
     */
    val height: Float
        get() {
            if (!cachedHeight.isNaN()) {
                return cachedHeight
            }
            // The result is stored unchanged, so a NaN height is recomputed on every access.
            val computedHeight: Float = IntrinsicsHelper.measureHeight(text, paint)
            cachedHeight = computedHeight
            return cachedHeight
        }
}
