package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties

/**
 * Makes the node unfocusable while the current input mode is touch.
 */
internal class FocusBlockerModifier : Modifier.Node(), CompositionLocalConsumerNode, FocusPropertiesConsumer {

    override fun updateFocusProperties(focusProperties: FocusProperties) {
        // Any input mode other than Touch leaves the node focusable.
        focusProperties.canFocus = inputModeManager.inputMode != InputModeType.Touch
    }

    /**
     * Read from the composition local, so it follows the nearest provider.
     */
    val inputModeManager: InputModeSource
        get() = currentValueOf(LocalInputModeSource)
}
