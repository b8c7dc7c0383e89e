/*
 * Provides a composition-local scale that reads 1.0f unless a caller provides another value.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val defaultScale: ProvidableCompositionLocal<Float> = compositionLocalOf { 1.0f }
