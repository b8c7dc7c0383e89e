/*
 * Pairs a TextView with its Editable after a change; editable may be null.
 */
package unnamed

import android.text.Editable
import android.widget.TextView

data class TextViewAfterTextChangeEvent(
    val view: TextView,
    val editable: Editable?
)
