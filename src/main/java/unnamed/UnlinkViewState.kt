package unnamed



/**
 * What the unlink subscription screen shows: the rows ([items]), whether a line other than the
 * loaded selection is chosen ([hasChanges]), the unlink request running ([isUnlinking]) and a failed
 * load or request ([isError]). [selectedLinkId] is the chosen line, [error] the error that came with
 * its selection.
 */
data class UnlinkViewState(
    val hasChanges: Boolean = false,
    val items: List<BaseItem<*, *>> = emptyList(),
    val isUnlinking: Boolean = false,
    val isError: Boolean = false,
    val selectedLinkId: String = "",
    val error: String? = null,
)

/** The inputs (actions) of the unlink subscription screen. */
sealed class UnlinkAction

/** The line [linkId] was chosen in the list; [error] is the error shown with it, if any. */
data class LinkSelectedAction(val linkId: String, val error: String? = null) : UnlinkAction()

/** The line [linkId] was chosen but cannot be unlinked; [error] says why. */
data class LinkFailedAction(val linkId: String, val error: String? = null) : UnlinkAction()

/** The user asked to unlink the chosen line. */
object UnlinkRequested : UnlinkAction()

/** The one-off effects of the unlink subscription screen. */
sealed class UnlinkInput

/** Unlinking failed: [message] is shown in an error dialog. */
data class ShowErrorEffect(val message: SubscriptionLabel) : UnlinkInput()

/** Unlinking succeeded: [message] is shown, and [subscription] is the line that is active now. */
data class ShowSuccessEffect(val message: SubscriptionLabel, val subscription: LinkedSubscription?) : UnlinkInput()
