/*
 * Shared ItemFactory for ProductDetail, built around ProductDetailBinding::inflate.
 */
package unnamed

import mtm.feature.subscriptionchange.ProductDetail

internal object SubscriptionChangeInitialState : ItemFactory<ProductDetail, ProductDetailBinding>(ProductDetailBinding::inflate)
