/*
 * A Compose modifier node that applies focus properties by running its replaceable scope lambda
 * whenever applyFocusProperties is called.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties

internal class FocusPropertiesModifier2(var focusPropertiesScope: Function1<in FocusProperties, Unit>) : Modifier.Node(), FocusPropertiesModifierNode {
    override fun applyFocusProperties(focusProperties: FocusProperties) {
        focusPropertiesScope(focusProperties)
    }
}
