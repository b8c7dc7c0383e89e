package unnamed

import mtm.feature.subscriptionchange.ExtrasProductDetails

/**
 * Shared factory binding ExtrasProductDetails items (one extras product) to their layout.
 */
internal object ExtrasProductDetailsDelegate : ItemFactory<ExtrasProductDetails, ItemExtrasProductDetailsBinding>(ItemExtrasProductDetailsBinding::inflate)
