package unnamed

import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

/**
 * The kept resources of one client as the screens read and drop them: the linked subscriptions,
 * the invoice list, the payment deferral that the invoice details offer, the payment plan (the
 * payment terms) and the installment plans that may be requested.
 */
class ResourceCache(private val resources: ResourceProvider) {
    fun subscriptions(): LegacyResource<LinkedSubscriptions, LinkedSubscriptions> = LegacyResource.of(resources.linkedSubscriptions)
    fun invoiceList(): LegacyResource<InvoiceListResponse, InvoiceListResponse> = LegacyResource.of(resources.invoices)
    fun invoiceDetails(): LegacyResource<PaymentDeferral, PaymentDeferral> = LegacyResource.of(resources.paymentDeferral)
    fun paymentTerms(): LegacyResource<PaymentPlan, PaymentPlan> = LegacyResource.of(resources.paymentPlan)
    fun installmentPlans(): LegacyResource<RequestInstallmentsPlan, RequestInstallmentsPlan> = LegacyResource.of(resources.requestInstallmentsPlan)
}
