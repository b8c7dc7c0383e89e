/*
 * Adapts an ActionHandler into a function on FocusProperties: each invoke wraps the properties in
 * a FocusPropertiesWrapper and hands them to the handler.
 */
package unnamed

import androidx.compose.ui.focus.FocusProperties

class FocusPropertiesModifier(private val modifier: ActionHandler) : (FocusProperties) -> Unit {
    fun applyFocusProperties(focusProperties: FocusProperties) {
        this.modifier.handle(FocusPropertiesWrapper(focusProperties))
    }

    override fun invoke(focusProperties: FocusProperties) {
        applyFocusProperties(focusProperties)
    }
}
