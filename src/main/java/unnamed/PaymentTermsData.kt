package unnamed

/**
 * What the payment term confirmation screen shows: its items and the terms chosen.
 */
data class PaymentTermsData(
    val components: List<BindingItem<*, *>> = emptyList(),
    val terms: TermsModel.Terms? = null
)
