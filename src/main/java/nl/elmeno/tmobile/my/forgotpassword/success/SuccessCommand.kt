/*
 * Commands for the success flow. The four objects carry no data, while Username and RequirePin
 * each hold a single value.
 */
package nl.elmeno.tmobile.my.forgotpassword.success

sealed class SuccessCommand {
    object CommandNone : SuccessCommand()
    object CommandStarted : SuccessCommand()
    object CommandReset : SuccessCommand()
    object CommandContinue : SuccessCommand()

    data class Username(val username: String) : SuccessCommand()
    data class RequirePin(val requirePin: Boolean) : SuccessCommand()
}
