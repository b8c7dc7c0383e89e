/*
 * Holds a size spec together with a Modifier, compared by value as a data class.
 */
package unnamed

import androidx.compose.ui.Modifier

data class SizeAndModifier(
    val size: SizeSpec,
    val modifier: Modifier
)
