/*
 * Builds a label naming each product category a subscriber has, and maps a subscription name to
 * its display label.
 */
package unnamed

object ThuisSubscriptionMapper {
    fun productSummary(thuisSubscriber: ThuisSubscriber?): SubscriptionLabel? {
        if (thuisSubscriber == null) return null
        if (thuisSubscriber.products.isNullOrEmpty()) {
            return null
        }
        // Grouping keeps one key per category, ordered by first appearance. For example, products
        // of category INTERNET, INTERNET and VOICE give the internet and voice labels joined with
        // " + ".
        val labels = thuisSubscriber.products.groupBy { product ->
                product.toProductCategory(thuisSubscriber.hasTelevision)
            }.mapNotNull { (key, _) ->
                when (key) {
                    ProductCategory.VOICE -> ErrorResult(R.string.voice)
                    ProductCategory.INTERNET -> ErrorResult(R.string.internet)
                    ProductCategory.TELEVISION -> ErrorResult(R.string.television)
                    else -> null
                }
            }.takeIf { it.isNotEmpty() } ?: return null
        return ConcatenatedText(
            labels,
            separator = CharText(" + ")
        )
    }

    fun subscriptionLabel(subscription: LinkedSubscription, thuisSubscriber: ThuisSubscriber?): SubscriptionLabel {
        // Names equal to thuisName use a string resource, and any other name is shown as given.
        return if (subscription.name == thuisName()) {
            ErrorResult(R.string.thuis)
        } else {
            CharText(subscription.name)
        }
    }

    fun thuisName(): String = "Thuis"
}
