package unnamed

/**
 * The invoice resources of one client, as the invoice screens read and invalidate them: the
 * invoice list, the payment deferral that the invoice details offer, the payment plan (the payment
 * terms) and the installment plans that may be requested.
 */
class InvoiceCache(private val resources: ResourceProvider) {
    fun invoiceList(): LegacyResource<InvoiceListResponse, InvoiceListResponse> = LegacyResource.of(resources.invoices)
    fun invoiceDetails(): LegacyResource<PaymentDeferral, PaymentDeferral> = LegacyResource.of(resources.paymentDeferral)
    fun paymentTerms(): LegacyResource<PaymentPlan, PaymentPlan> = LegacyResource.of(resources.paymentPlan)
    fun installmentPlans(): LegacyResource<RequestInstallmentsPlan, RequestInstallmentsPlan> = LegacyResource.of(resources.requestInstallmentsPlan)
}
