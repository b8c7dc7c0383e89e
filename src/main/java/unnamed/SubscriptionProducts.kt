package unnamed

/**
 * The products on a postpaid subscription (response of PostpaidSubscriptionProducts).
 */
class SubscriptionProducts(response: ExpiringRecord) : BaseResponse(response) {

    /** The products the subscription has besides its rate plan. */
    val products: List<Product> = response.toJson().optJSONArray("Products")
        .mapJsonObjects { Product.FACTORY.parse(it, response.content) }

    /** What the products cost a month together, in cents. */
    fun monthlyPrice(exVat: Boolean): Int = products.sumOf { it.getEffectivePrice(exVat) }

    fun totalPrice(exVat: Boolean): Int = monthlyPrice(exVat)

    /** What the products cost once together, in cents. */
    fun oneTimePrice(exVat: Boolean): Int = products.sumOf {
        if (exVat) it.oneTimePrice.oneTimeCostExclVat else it.oneTimePrice.oneTimeCostInclVat
    }

    /** The code of each product on the subscription. */
    val productCodes: List<String> get() = products.map { it.code }

    /** The name of each product on the subscription. */
    val productNames: List<String> get() = products.map { it.name }
}
