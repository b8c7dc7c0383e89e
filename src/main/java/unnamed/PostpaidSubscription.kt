package unnamed

/**
 * The rate plan of a postpaid line with its price and renewal dates.
 */
class PostpaidSubscription(response: ExpiringRecord) : BaseResponse(response) {
    val rateplanName: String? = response.toJson().optStringOrNull("RateplanName")
    /** The line's number; null when the response has none. */
    val msisdn: String? = response.toJson().optStringOrNull("Msisdn")
    val isPossibleRenewalCandidate: Boolean = response.toJson().optBoolean("IsPossibleRenewalCandidate", false)
    val isAlreadyRenewed: Boolean = response.toJson().optBoolean("IsAlreadyRenewed", false)
    /** The contract duration in months; 0 when the response has none. */
    val duration: Int = response.toJson().optInt("Duration", 0)

    /** The subscription is in force. */
    val isActive: Boolean = response.toJson().optStringOrNull("Status") == "Active"

    private val priceInclVat: Int = response.toJson().optInt("PriceInclVat", 0)
    private val priceExclVat: Int = response.toJson().optInt("PriceExclVat", 0)

    /**
     * The rate plan as a product (code START_ABONNEMENT), built only when both prices are present;
     * a promotion's prices are the base prices plus the promotion's amounts.
     */
    val product: PricedProduct? = response.toJson().let { json ->
        if (json.isNull("PriceInclVat") || json.isNull("PriceExclVat")) return@let null
        val promotion = json.optJSONObject("Promotion")?.let { ProductPromotion.parse(it, response.content) }
        Product(
            "START_ABONNEMENT", rateplanName ?: "",
            response.content.parseDate(json.optStringOrNull("StartDate")), null,
            priceInclVat, json.optString("PricePresentation", ""),
            priceExclVat, json.optString("PriceExclVatPresentation", ""),
            promotion?.let {
                val promoInclVat = priceInclVat + it.getPriceValue(false)
                val promoExclVat = priceExclVat + it.getPriceValue(true)
                ProductPromotion(
                    promoInclVat, PriceFormatter.format(promoInclVat),
                    promoExclVat, PriceFormatter.format(promoExclVat),
                    it.code, it.text, it.startDate, it.endDate
                )
            },
            false
        )
    }

    /** The rate plan's monthly price in cents. */
    fun price(exVat: Boolean): Int = if (exVat) priceExclVat else priceInclVat
}
