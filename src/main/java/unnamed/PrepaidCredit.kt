package unnamed

import java.util.Date

/**
 * The credit of a prepaid line: its credit entries and their [total], in euro cents.
 */
data class PrepaidCredit(
    val bundles: List<CreditBundle>,
    val total: Int,
)

/**
 * One credit entry: its [type] ("CurrentCredit", "PromotionalCredit", ...), its [amount] in euro
 * cents and the [date] it is valid until, when it has one.
 */
data class CreditBundle(
    val type: String?,
    val amount: Int,
    val date: Date?,
)
