package nl.elmeno.tmobile.my.forgotpassword.password

/**
 * Password entry view inputs
 */
sealed class PasswordInput {
    /**
     * Idle
     */
    object Idle : PasswordInput()

    /**
     * Unlike the other inputs, this holds its password in a mutable property.
     */
    data class NetworkRecognition(var password: String) : PasswordInput()

    /**
     * Text was typed
     */
    data class TextTyped(val text: CharSequence) : PasswordInput()

    /**
     * Primary button pressed
     */
    data class PrimaryButtonPressed(val text: CharSequence) : PasswordInput()
    /**
     * The view is resumed
     */
    data class Resumed(val saved: Boolean, val savedValue: String?) : PasswordInput()

}
