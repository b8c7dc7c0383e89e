/*
 * Composition-scoped content color; readers outside any provider get black.
 */
package unnamed

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

public val LocalContentColor = compositionLocalOf { Color.Black }
