package unnamed

import mtm.lib.ui.button.ButtonController

/**
 * What the phone number page of the Forgot Password flow shows: the number field's text, an
 * error (0 for none) and the state of its button. forced is set when the password must be reset.
 */
data class MsisdnState(
    val forced: Boolean,
    val text: String,
    val errorRes: Int = 0,
    val buttonState: ButtonController.ButtonState = ButtonController.ButtonState.IDLE
)
