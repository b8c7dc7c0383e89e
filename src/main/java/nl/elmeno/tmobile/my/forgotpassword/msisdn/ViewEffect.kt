package nl.elmeno.tmobile.my.forgotpassword.msisdn

import unnamed.MsisdnState
import unnamed.Page

/**
 * One-off effects from the view model: navigation to a page, or presenting a state with or without
 * animation.
 */
internal sealed class ViewEffect {
    data class Navigate(val page: Page) : ViewEffect()
    data class Animate(val animated: Boolean, val state: MsisdnState) : ViewEffect()
}
