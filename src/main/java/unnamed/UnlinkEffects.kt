package unnamed

/** Asks the unlink screen to confirm the unlinking before it is requested. */
object ShowConfirmEffect : UnlinkInput()

/** Asks the unlink screen (or the SMS verification store) to show [message], for example that linking failed. */
data class ShowMessageEffect(val message: SubscriptionLabel) : UnlinkInput(), StoreEffect
