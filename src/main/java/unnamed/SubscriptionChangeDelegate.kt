package unnamed

import mtm.feature.subscriptionchange.ExtrasProductType

/**
 * Shared factory binding ExtrasProductType items (the extras product type rows) to their layout.
 */
internal object SubscriptionChangeDelegate : ItemFactory<ExtrasProductType, ItemExtrasProductTypeBinding>(ItemExtrasProductTypeBinding::inflate)
