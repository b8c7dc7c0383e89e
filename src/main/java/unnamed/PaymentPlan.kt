package unnamed

/**
 * An installments plan for the open invoices, with its installments.
 */
class PaymentPlan(response: ExpiringRecord) : BaseResponse(response) {

    val isPending: Boolean = response.toJson().optBoolean("IsPending", false)

    /** The installments in the order of the response; empty when it lists none. */
    val installments: List<PaymentPlanItem> = mutableListOf<PaymentPlanItem>().apply {
        response.toJson().optJSONArray("Installments")?.forEach { _, item ->
            add(PaymentPlanItem(item.optStringOrNull("Amount"), item.optStringOrNull("DueDate")))
        }
    }

    data class PaymentPlanItem(val amount: String?, val dueDate: String?)

    companion object {
        fun fromResponse(response: ExpiringRecord): PaymentPlan = PaymentPlan(response)
    }
}
