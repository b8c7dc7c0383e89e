/*
 * Remembers a spline-based decay animation spec for any value type, built from the current density
 * and rebuilt only when the density value changes; scrollFriction holds the platform's default
 * scroll friction.
 */
package unnamed

import android.view.ViewConfiguration
import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.generateDecayAnimationSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity

public val scrollFriction: Float = ViewConfiguration.getScrollFriction()

@Composable
public fun <T> rememberSplineBasedDecay(): DecayAnimationSpec<T> {
    val density = LocalDensity.current
    return remember(density.density) {
        SplineBasedFloatDecayAnimationSpec(density).generateDecayAnimationSpec<T>();
    }
}
