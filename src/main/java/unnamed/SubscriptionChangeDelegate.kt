package unnamed

import mtm.feature.subscriptionchange.ExtrasProductTypeRow

/**
 * Shared factory binding ExtrasProductTypeRow items to the extrasProductTypeRow layout.
 */
object SubscriptionChangeDelegate : ItemFactory<ExtrasProductTypeRow, ExtrasProductTypeRowBinding>(
    resourceId = SubscriptionChangeLayouts.extrasProductTypeRow
)
