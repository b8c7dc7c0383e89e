package unnamed

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

class SubscriptionPaymentState(
    val linkedSubscriptions: LinkedSubscriptions?,
    val invoices: InvoiceListResponse?,
    val paymentStatus: InvoicePaymentStatus?,
    val paymentSettings: InvoicePaymentSettings?,
    val bundleStatus: PostpaidBundleStatus?,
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

    /** Pays by accept giro (a transfer form) rather than by direct debit; false without settings. */
    val hasAcceptGiro: Boolean = paymentSettings?.isAcceptgiro == true

    /** The account has a home (Thuis) contract among its linked subscriptions. */
    val isThuis: Boolean = linkedSubscriptions?.hasHomeContract() == true

    /** An amount is still open on the payment status. */
    val hasDebt: Boolean = paymentStatus?.isPaid == false

    /** The open amount can be paid: there is one and no payment of it is pending. */
    val isPaymentActive: Boolean = hasDebt && paymentStatus?.hasPendingPayment != true

    val hasHardwareInvoices: Boolean = hardwareInvoices?.invoices?.isNotEmpty() == true

    // Invoices sorted with the newest date first.
    private val sortedInvoices: List<Invoice> =
        if (invoices != null && invoices.invoices.isNotEmpty()) {
            // Sorts a copy so the list held by invoices is not reordered.
            ArrayList(invoices.invoices).apply { Collections.sort(this, DateComparator()) }
        } else {
            emptyList()
        }

    val invoicesWithStatus: List<Pair<Invoice, InvoicePayment?>> =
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
            linkedSubscriptions.linkedSubscriptions.filter { it.isActive }.size == 2 &&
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
