/*
 * Result that is either a boolean success response or an error message.
 */
package mtm.feature.invoices

sealed class InvoiceResult {
    data class Success(val response: Boolean) : InvoiceResult()
    data class Failure(val errorMessage: String) : InvoiceResult()
}
