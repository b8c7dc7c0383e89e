/*
 * Sets a fixed font-feature string on the paint for both measuring and drawing, so width and
 * rendering match.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontFeatureSpan(private val fontFeatureSettings: String) : MetricAffectingSpan() {
  override fun updateMeasureState(textPaint: TextPaint) {
    textPaint.fontFeatureSettings = fontFeatureSettings
  }

  override fun updateDrawState(textPaint: TextPaint) {
    textPaint.fontFeatureSettings = fontFeatureSettings
  }
}
