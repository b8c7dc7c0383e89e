package unnamed

/**
 * What the installment plan screen shows: its items, the id of the selected plan, the plans read
 * and the terms of the selected plan.
 */
data class InvoiceData(
    val list: List<BindingItem<*, *>> = emptyList(),
    val select: String = "",
    val plans: InstallmentPlans? = null,
    val terms: TermsModel.Terms? = null
)
