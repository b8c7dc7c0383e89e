/*
 * Pairs a replaceable transition with observable visibility state that starts at Default.
 */
package unnamed

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.mutableStateOf

class TransitionHolder(override var transition: Transition<TransitionState>) : TransitionSource {
    val state = mutableStateOf(VisibilityState.Default)
}
