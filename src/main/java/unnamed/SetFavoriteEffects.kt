package unnamed

/** The one-off effects of the set-favourite screen (the screen takes them as BaseEntity). */
sealed class AnyEntity : BaseEntity()

/** Tells the favorite screen that the favorite was set, so it confirms and returns to the overview. */
object ShowConfirmation : AnyEntity()

/** Asks the favorite screen to let the user confirm making [subscription] the favorite. */
data class ShowSetFavoriteDialog(val subscription: SubscriptionInfo) : AnyEntity()
