package nl.elmeno.tmobile.my.forgotpassword.success

import unnamed.Page

/**
 * One-off effects of the success page: show the state with the entry animation (Animate) or
 * without it (Refresh), or go to another page of the flow.
 */
sealed class SuccessEffect {
    data class Animate(val state: SuccessState) : SuccessEffect()
    data class Refresh(val state: SuccessState) : SuccessEffect()
    data class Navigate(val page: Page) : SuccessEffect()
}
