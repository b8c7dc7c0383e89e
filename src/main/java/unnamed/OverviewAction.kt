package unnamed

import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

/** What the overview screen asks its view model to do. */
sealed class OverviewAction

/** The link banner was closed: it leaves the list and stays away for this user. */
object DismissLinkBanner : OverviewAction()

/** After a successful link the banner is hidden for this user. */
object HideLinkBanner : OverviewAction()

/** Links the customer's subscriptions again from the link banner. */
object CheckLinkedSubscriptions : OverviewAction()

/** Reloads the overview; a swipe sets [isSwipe], a finished link hands on the new [link]. */
data class Refresh(val isSwipe: Boolean = false, val link: LinkedSubscriptions? = null) : OverviewAction()

/** The survey call-out was answered and leaves the list. */
object DismissNpsSurvey : OverviewAction()

/** The matched subscriptions were declined and leave the list. */
object DismissMatchedSubscriptions : OverviewAction()

/** The matched subscriptions were confirmed and are linked. */
object FixLinkedSubscriptions : OverviewAction()
