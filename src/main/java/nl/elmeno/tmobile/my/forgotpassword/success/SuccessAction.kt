/*
 * Inputs the success page sends to its view model. The fragment sends Started on resume,
 * ResetRequested after each render and ContinueClicked on tap. Username and RequirePin each carry
 * one value.
 */
package nl.elmeno.tmobile.my.forgotpassword.success

sealed class SuccessAction {
    object Started : SuccessAction()
    data class Username(val username: String) : SuccessAction()
    data class RequirePin(val requirePin: Boolean) : SuccessAction()
    object ResetRequested : SuccessAction()
    object ContinueClicked : SuccessAction()
}
