package unnamed

import java.util.Date

/**
 * An installments plan for the open invoices, with its installments.
 */
class PaymentPlan(response: ExpiringRecord) : BaseResponse(response) {

    val isPending: Boolean = response.toJson().optBoolean("IsPending", false)

    /** The installments in the order of the response; empty when it lists none. */
    val installments: List<PaymentPlanItem> = mutableListOf<PaymentPlanItem>().apply {
        response.toJson().optJSONArray("Installments")?.forEach { _, item ->
            add(
                PaymentPlanItem(
                    item.optStringOrNull("Amount"),
                    response.content.parseDate(item.optStringOrNull("DueDate")),
                    response.content.parseDate(item.optStringOrNull("PaidDate")),
                    item.optDouble("RemainingAmount", 0.0)
                )
            )
        }
    }

    /** One installment: its amount, due date, the date it was paid (null while open) and what is left of it. */
    data class PaymentPlanItem(val amount: String?, val dueDate: Date?, val paidDate: Date?, val remainingAmount: Double)

    companion object {
        fun fromResponse(response: ExpiringRecord): PaymentPlan = PaymentPlan(response)
    }
}
