package unnamed

// The inputs of the change-subscription screen's model (ProductInput is its ProductEvent).

/**
 * The products came in with the subscription's prices: its monthly price (with the products it
 * has) and its one-time price, null when they could not be read, and whether the primary linked
 * subscription is active and may be ignored.
 */
data class ProductsLoaded(
    val products: PostpaidSubscriptionAvailableProducts,
    val price: Int?,
    val oneTimePrice: Int?,
    val isLinkedActive: Boolean,
    val isLinkedIgnorable: Boolean,
) : ProductInput(null)

/** The customer goes on to the summary of the change (the screen's bottom button). */
object ContinueEvent : ProductInput(null)

/** The screen's name for [ContinueEvent]. */
typealias CloseEvent = ContinueEvent

/** The list is to be scrolled to the given place. */
data class ScrollPositionEvent(val position: SubscriptionProductGroups.ScrollPosition) : ProductInput(null)

/** The screen's name for [ScrollPositionEvent]: the place its arguments held. */
typealias RestoreScrollEvent = ScrollPositionEvent

/** A group's selection was chosen as a whole. */
data class GroupSelectedEvent(val selection: Pair<ProductGroup, SelectionState>) : ProductInput(null)

/** Every group goes back to the product the subscription has now. */
object ResetEvent : ProductInput(null)

/** The customer asks to load the products again after a failure. */
object RetryEvent : ProductInput(null)

// Its effects.

sealed class ChangeSubscriptionEffect

/** The summary of the change is to be opened. */
data class OpenSummary(val selection: SubscriptionConfirmation.UserSelection) : ChangeSubscriptionEffect()

/** The list is to be scrolled so that the row at index is at its top. */
data class ScrollEvent(val position: Int) : ChangeSubscriptionEffect()

/** The screen's name for [ScrollEvent]. */
typealias ScrollToEffect = ScrollEvent

/** A web page is to be opened. */
data class OpenWebEffect(val url: String) : ChangeSubscriptionEffect()

/** The help pages are to be opened. */
object OpenHelpEffect : ChangeSubscriptionEffect()

/**
 * What the change screen shows: the subscription's title (its speed) and its monthly price as a
 * notice, the new total price, the rows of the list, and whether the notice is shown.
 */
data class ChangeSubscriptionState(
    val noticeTitle: TextResolver,
    val noticeMessage: TextResolver,
    val totalPrice: TextResolver,
    val items: List<BaseItem<*, *>>,
    val showNotice: Boolean,
    val showDeadline: Boolean = false,
)


// The inputs of the change's confirmation.

/** The customer accepted (true) or no longer accepts (false) the terms of the change. */
data class LoadingChanged(val isAccepted: Boolean)

/** The customer confirms the change; the failure dialog's retry sends it again. */
object RetryClicked
