/*
 * Holds an immutable snapshot of subscription state: a selected position and adapter count, edit
 * and renewal flags, a price, agreement and subscription objects, a contract URI, product lists,
 * user-type flags, a banner and the current subscription.
 */
package unnamed

import java.net.URI

import nl.elmeno.tmobile.my.service.elrifen.ElriFenViewModel

/**
 * Every property has a default, so SubscriptionData() is a valid empty state and copy() changes
 * only the named fields.
 */
data class SubscriptionData(
    val selectedPosition: Int = 0,
    val adapterCount: Int = 1,

	val mayEditSubscription: Boolean = false,
	val isPossibleRenewalCandidate: Boolean = false,
	val isAlreadyRenewed: Boolean = false,
	val price: String = "",
	val handsetAgreement: HandsetAgreement? = null,
	val subscription: Subscription? = null,
	val contractUrl: URI? = null,
	val products: List<Product> = emptyList(),
	val subscriptionProducts: List<ProductInfo> = emptyList(),
	val isHandsetPaymentInProgress: Boolean = false,
	val isCompanyAdmin: Boolean = false,
	val isBusinessUser: Boolean = false,
	val is4GHome: Boolean = false,
	val hasCustomerBenefits: Boolean = false,
	val hasUnlimitedEntertainment: Boolean = false,
	val banner: ElriFenViewModel? = null,
    val currentSubscription: CurrentSubscription? = null
)
