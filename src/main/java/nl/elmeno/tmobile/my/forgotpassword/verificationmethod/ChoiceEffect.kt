/*
 * Effects the verification-method choice screen reacts to: showing its background, with or without
 * animation, or navigating to a page.
 */
package nl.elmeno.tmobile.my.forgotpassword.verificationmethod

import unnamed.Page

sealed class ChoiceEffect {
    data class Animate(val animated: Boolean) : ChoiceEffect()
    data class Navigate(val page: Page) : ChoiceEffect()
}
