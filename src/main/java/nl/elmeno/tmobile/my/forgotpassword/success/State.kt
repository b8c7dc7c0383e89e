/*
 * Holds what the success page shows, namely the username and whether a PIN is required. The
 * companion exposes the title, subtitle and button string resources as static fields for Java
 * callers.
 */
package nl.elmeno.tmobile.my.forgotpassword.success

import unnamed.ForgotPasswordStrings

data class SuccessState(
    val username: String,
    val requirePin: Boolean,
) {

    companion object {
        @JvmField
        val TITLE_RES = ForgotPasswordStrings.successTitle

        @JvmField
        val SUBTITLE_RES = ForgotPasswordStrings.successSubtitle

        @JvmField
        val BUTTON_RES = ForgotPasswordStrings.successButton

        /**
         * This is the value returned by the defaultUsername getter.
         */
        private const val DEFAULT_USERNAME = "06-12345678"
        val defaultUsername
            get() = DEFAULT_USERNAME
    }
}
