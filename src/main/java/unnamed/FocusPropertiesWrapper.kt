package unnamed

import androidx.compose.ui.focus.e

/**
 * Holds the given value unchanged in one read-only property.
 */
class FocusPropertiesWrapper(val focusProperties: e)
