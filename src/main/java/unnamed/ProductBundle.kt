package unnamed

/**
 * A priced bundle offered for purchase; analytics lists it under "bundles", apart from the
 * products of a subscription.
 */
interface ProductBundle : PriceSource
