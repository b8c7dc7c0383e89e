package unnamed

import java.util.Date
import org.json.JSONObject

/**
 * The installment plans a customer may choose from to pay an outstanding amount (the
 * RequestInstallmentPlan resource): the amount and one plan per number of installments. Request is
 * what is sent back to ask for the plan chosen.
 */
data class InstallmentPlans(
    val amount: Double = 0.0,
    val plans: List<Plan> = emptyList()
) {
    /** One plan; id is the number of installments, as text. */
    data class Plan(val id: String, val installments: List<Installment>)

    data class Installment(val dueDate: Date?, val amount: Double)

    /** Asks for the plan whose id is [select]. */
    data class Request(val select: String)

    companion object {
        fun fromJson(json: JSONObject, dateReader: DateReader): InstallmentPlans = InstallmentPlans(
            amount = json.optDouble("Amount", 0.0),
            plans = JsonFields.parseList(json.optJSONArray("Plans")) { plan ->
                val source = plan ?: JSONObject()
                Plan(
                    id = source.optString("Id", ""),
                    installments = JsonFields.parseList(source.optJSONArray("Installments")) { installment ->
                        Installment(
                            dueDate = dateReader.parseDate(installment?.optStringOrNull("DueDate")),
                            amount = installment?.optDouble("Amount", 0.0) ?: 0.0
                        )
                    }
                )
            }
        )
    }
}
