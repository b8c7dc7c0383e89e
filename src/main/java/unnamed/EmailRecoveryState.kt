/*
 * Immutable state: email text, integer error and button fields defaulting to zero, optional
 * labels, and an IDLE primary button state.
 */
package unnamed

import mtm.lib.ui.button.ButtonController

data class EmailRecoveryState(
    val emailText: String = "",
    val errorText: Int = 0,
    val title: SubscriptionLabel? = null,
    val message: SubscriptionLabel? = null,
    val primaryButton: Int = 0,
    val secondaryButton: Int = 0,
    val primaryButtonState: ButtonController.ButtonState = ButtonController.ButtonState.IDLE,
)
