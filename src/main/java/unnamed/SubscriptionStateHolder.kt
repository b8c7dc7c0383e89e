package unnamed

/**
 * The parts of the postpaid subscription screen, kept between the loads of its resources: each
 * setter stores what one resource gave, and [items] puts them together in the screen's order (the
 * rate plan, its products, the handset loans, the other lines' summary and the VAT note).
 */
class SubscriptionStateHolder(
    private val priceInfoExVat: PriceInfo,
    private val priceInfo: PriceInfo
) {
    /** The link of the line chosen in the list. */
    var selectedLinkId: String? = null
        private set

    /** A handset payment is being started. */
    var isPaymentLoading: Boolean = false
        private set

    private var isSelectedBusiness = false
    private var msisdn: String? = null
    private var subscription: PostpaidSubscription? = null
    private var contract: Contract? = null
    private var products: SubscriptionProducts? = null
    private var handsetAgreement: HandsetAgreement? = null
    private var postpaidSummary: String? = null

    fun setSelectedLink(linkId: String?) {
        selectedLinkId = linkId
    }

    fun setPaymentLoading(isLoading: Boolean) {
        isPaymentLoading = isLoading
    }

    /** A selected business line shows its prices as [priceInfoExVat] says; others as [priceInfo]. */
    fun setBusinessState(isSelectedBusiness: Boolean, isBusiness: Boolean) {
        this.isSelectedBusiness = isSelectedBusiness && isBusiness
    }

    fun updateSubscription(msisdn: String?, subscription: PostpaidSubscription?) {
        this.msisdn = msisdn
        this.subscription = subscription
    }

    /**
     * Keeps the line's contract. Whether prices go without VAT ([exVat], [isPostpaidMobile]) was
     * settled when the price infos were made.
     */
    @Suppress("UNUSED_PARAMETER")
    fun updateFromInfo(info: SubscriptionInfo, exVat: Boolean, isPostpaidMobile: Boolean, contract: Contract?) {
        this.contract = contract
    }

    fun setProducts(products: SubscriptionProducts?) {
        this.products = products
    }

    /** The handset loan of the line [msisdn]. */
    fun setHandsetAgreement(agreement: HandsetAgreement, msisdn: String?) {
        handsetAgreement = agreement
        if (this.msisdn == null) this.msisdn = msisdn
    }

    /** The summary of the account's other postpaid lines, shown under this line's rows. */
    fun setPostpaidSubscriptions(msisdn: String?, summary: String?) {
        if (this.msisdn == null) this.msisdn = msisdn
        postpaidSummary = summary
    }

    private val prices: PriceInfo get() = if (isSelectedBusiness) priceInfoExVat else priceInfo

    val items: List<BindingItem<*, *>>
        get() {
            val withoutVat = prices.exVat
            val items = ArrayList<BindingItem<*, *>>()
            subscription?.let { plan ->
                val duration = contract?.duration ?: plan.duration
                // The number, then the contract length in months when one is known.
                val subtitle = if (duration > 0) {
                    ConcatenatedText(listOf(CharText(msisdn.orEmpty()), CharText("$duration"), StringResource(R.string.months)), separator = CharText(" "))
                } else CharText(msisdn.orEmpty())
                items += SubscriptionProductViewModel.createSingle(
                    CharText(plan.rateplanName.orEmpty()),
                    subtitle,
                    CharText(PriceFormatter.formatAmount(plan.price(withoutVat))),
                    plan.price(true)
                )
            }
            items += SubscriptionProductViewModel.fromPricedProducts(products?.products, withoutVat, false)
            handsetAgreement?.let { agreement ->
                items += SubscriptionProductViewModel.fromRecurringProducts(
                    agreement.handsetAgreements.ifEmpty { listOf(agreement) },
                    StringResource(R.string.device_credit_device)
                )
            }
            postpaidSummary?.takeIf { it.isNotBlank() }?.let { items += SubscriptionHeaderItem(CharText(it), Dimens.SPACING_HEADER) }
            items += SubscriptionHeaderItem(prices.note, Dimens.SPACING_HEADER)
            return items
        }
}
