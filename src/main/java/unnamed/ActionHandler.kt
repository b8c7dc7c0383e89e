/*
 * Compose modifier element with a single onSelect callback taking a FocusPropertiesWrapper.
 */
package unnamed

import androidx.compose.ui.Modifier

interface ActionHandler : Modifier.Element {
    fun onSelect(action: FocusPropertiesWrapper)
}
