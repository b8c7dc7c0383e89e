/*
 * Holds a FocusProperties instance in a single read-only field.
 */
package unnamed

import androidx.compose.ui.focus.FocusProperties

class FocusPropertiesWrapper(val focusProperties: FocusProperties)
