package unnamed

import kotlin.math.roundToInt

/**
 * Wrapper for the InvoiceList response
 * @param response Object containing the raw response metadata.
 * @property invoices The list of parsed invoices, or an empty list when the response has none.
 * @property firstMatchingInvoice The first invoice after sorting with
 * [DatedItem.comparator], if any.
 */
class InvoiceListResponse internal constructor(response: ExpiringRecord) : BaseResponse(response) {

    /**
     * A missing, null or non-array Invoices field gives an empty list. Entries that are not
     * objects are skipped.
     */
    val invoices: List<Invoice> = response.toJson().run {
        if (isNull("Invoices")) null else optJSONArray("Invoices")
    }?.let { jsonArray ->
        mutableListOf<Invoice>().apply {
            for (idx in 0 until jsonArray.length()) {
                (jsonArray.optJSONObject(idx))?.let { jsonObject ->
                    Invoice.fromJson(jsonObject, response.content)
                        .also { add(it) }
                }
            }
        }
    } ?: emptyList()

    /** The rounded average of [Invoice.vat] over all invoices, or 0 when there are none. */
    fun averageVat(exVat: Boolean): Int = when {
        // With no invoices this returns 0, so nothing is divided by zero. For example, vats 10, 11
        // and 11 average 10.67, which rounds to 11.
        invoices.isEmpty() -> 0

        else -> invoices.sumOf {
            it.vat(exVat)
        }.toFloat().div(invoices.size.toFloat()).roundToInt()
    }

    /**
     * Computed on first access and then cached.
     */
    val firstMatchingInvoice by lazy {
        invoices
            .sortedWith(DatedItem.comparator)
            .firstOrNull()
    }

    companion object
}
