package unnamed

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

class SubscriptionPaymentState(
    val linkedSubscriptions: LinkedSubscriptions?,
    val invoices: Invoices?,
    val paymentStatus: PaymentStatus?,
    val paymentSettings: PaymentSettings?,
    val bundleStatus: BundleStatus?,
    val hardwareInvoices: HardwareInvoices? = null,
    val paymentPlan: PaymentPlan?,
    val paymentDeferral: PaymentDeferral?,
    val showAll: Boolean = false,
    val choices: List<Choices> = emptyList(),
    val selection: Map.Entry<String, Boolean>? = null,
    val fixedInvoices: FixedInvoices? = null,
    val fixedPaymentStatus: FixedPaymentStatus? = null,
    val selectedSegment: Int = 0,
) {
    val isDirectDebitEnabled: Boolean = paymentSettings?.isDirectDebit == true

    /**
     * False when paymentStatus is absent. Otherwise the answer depends on whether direct debit is
     * on.
     */
    val requiresPayment: Boolean = paymentStatus?.requiresPayment(isDirectDebitEnabled) == true

    val hasHardwareInvoices: Boolean = hardwareInvoices?.items?.isNotEmpty() == true

    // Invoices sorted with the newest date first.
    private val sortedInvoices: List<Invoice> =
        if (invoices != null && invoices.items.isNotEmpty()) {
            // Sorts a copy so the list held by invoices is not reordered.
            ArrayList(invoices.items).apply { Collections.sort(this, DateComparator()) }
        } else {
            emptyList()
        }

    val invoicesWithStatus: List<Pair<Invoice, InvoicePaymentStatus?>> =
        if (sortedInvoices.isEmpty()) {
            emptyList()
        } else {
            // With paymentStatus absent every invoice is paired with null.
            sortedInvoices.map { invoice -> Pair(invoice, paymentStatus?.statusFor(invoice.id)) }
        }

    /**
     * True only with exactly two subscriptions not inactive, and the link both linkable and
     * confirmed. A null subscriptions list gives null == 2, so false.
     */
    val hasTwoActiveSubscriptions: Boolean = linkedSubscriptions != null &&
            linkedSubscriptions.subscriptions?.filter { !it.isInactive }?.size == 2 &&
            linkedSubscriptions.isLinkable &&
            linkedSubscriptions.isConfirmed

    fun hasInvoices(): Boolean {
        // Hardware invoices count even when there are no regular invoices.
        return invoicesWithStatus.isNotEmpty() || hasHardwareInvoices
    }

    // Sorts by date descending; entries without a date come first.
    class DateComparator : Comparator<Invoice?> {
        override fun compare(left: Invoice?, right: Invoice?): Int {
            val leftDate = left?.date
            val rightDate = right?.date
            // Two missing dates tie; one missing date sorts that invoice first.
            return if (leftDate == null && rightDate == null) {
                0
            } else if (leftDate == null) {
                -1
            } else if (rightDate == null) {
                1
            } else {
                // Negated natural order: compare(older, newer) is positive, so newer comes first.
                leftDate.compareTo(rightDate) * -1
            }
        }
    }

    data class Choices(val event: String, val label: String)
}
