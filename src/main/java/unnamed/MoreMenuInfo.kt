/*
 * Derives the more menu's flags and texts from the optional account, customer, user, custom menu
 * item and linked subscriptions. Most flags are computed once at construction, but isOrder is
 * re-read on each access.
 */
package unnamed

import nl.elmeno.tmobile.capi.inappdeals.data.InAppDeals
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions
import unnamed.Account.AccountType
import unnamed.UserAccount.SubscriptionLine.SubscriptionType

/**
 * State behind the more menu.
 */
data class MoreMenuInfo(
    val userCount: Int,
    val account: Account? = null,
    val customer: CustomerInfo? = null,
    val user: UserAccount? = null,
    val debug: Boolean = false,
    val customMenuItem: CustomMenuItem? = null,
    val appDeals: InAppDeals? = null,
    val showAppOnlyDeals: Boolean = false,
    val linkedSubscriptions: LinkedSubscriptions? = null,
) {
    val isOrder: Boolean
        get() = account?.type == AccountType.ORDER
    val isNotOrder: Boolean
        get() = !isOrder
    /**
     * This is true when there is no user or the user is postpaid mobile, and the linked
     * subscriptions are present and non-empty. A null list gives false.
     */
    val postpaid: Boolean = (user == null || user.getSubscriptionType() == SubscriptionType.POSTPAID_MOBILE) && linkedSubscriptions?.isEmpty() == false
    val prepaid: Boolean = user?.getSubscriptionType() == SubscriptionType.PREPAID_MOBILE
    val thuis: Boolean = user?.getSubscriptionType() == SubscriptionType.THUIS
    /**
     * This is true only for a present user that is marked as the selected business. A null user
     * gives false.
     */
    val hasUser: Boolean = user?.isSelectedBusiness == true

    /**
     * It needs a residential customer or a thuis subscription, a custom item flagged to show, and
     * a non-empty linked subscription list. Any missing piece makes it false.
     */
    val showMenu: Boolean = (customer?.customerType == CustomerInfo.CustomerType.RESIDENTIAL || thuis) &&
            customMenuItem?.isShowItem == true && linkedSubscriptions?.isEmpty() == false

    /**
     * The title and destination each fall back to an empty string when the custom item or its
     * value is missing.
     */
    val menuTexts: Pair<String, String> = Pair(customMenuItem?.title.takeIf { customMenuItem != null }.orEmpty(),
            customMenuItem?.destination.orEmpty())
}
