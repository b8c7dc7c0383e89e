/*
 * Gathers the resources the app reads behind one interface. Each read-only property is a
 * ResourceHandle typed by the response model it carries, so code that holds a provider can reach
 * any of these resources through it.
 */
package unnamed

import nl.elmeno.tmobile.capi.model.resource.CustomerBenefits
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

/**
 * The API resources that the app reads, each kept and shared by its [ResourceHandle].
 */
interface ResourceProvider {
    val account: ResourceHandle<Account>
    val customer: ResourceHandle<CustomerInfo>
    val invoices: ResourceHandle<InvoiceListResponse>
    val invoicePaymentStatus: ResourceHandle<InvoicePaymentStatus>
    val invoicePaymentSettings: ResourceHandle<InvoicePaymentSettings>
    val handsetAgreement: ResourceHandle<HandsetAgreement>
    val subscription: ResourceHandle<Subscription>
    val subscriber: ResourceHandle<SubscriberResource>
    val postpaidBundleStatus: ResourceHandle<PostpaidBundleStatus>
    val postpaidBundleStatusDetails: ResourceHandle<PostpaidBundleStatusDetails>
    val postpaidDataBundleFupResets: ResourceHandle<PostpaidDataBundleFupResets>
    val postpaidSubscriptionProducts: ResourceHandle<SubscriptionProducts>
    val postpaidAvailableProducts: ResourceHandle<PostpaidSubscriptionAvailableProducts>
    val postpaidSubscription: ResourceHandle<PostpaidSubscription>
    val postpaidSubscriptions: ResourceHandle<PostpaidSubscriptions>
    val prepaidBundleStatus: ResourceHandle<PrepaidBundleStatus>
    val prepaidSubscription: ResourceHandle<PrepaidSubscription>
    val prepaidAvailableProducts: ResourceHandle<PrepaidAvailableProducts>
    /**
     * The RoamingBundleList value parses the response's "Bundles" list, drops null entries and
     * sorts the rest by sort order, ignoring case.
     */
    val availableRoamingBundles: ResourceHandle<RoamingBundleList>
    val postpaidContract: ResourceHandle<Contract>
    val countryRoamingInfo: ResourceHandle<CountryRoamingInfo>
    val hardwareInvoices: ResourceHandle<HardwareInvoices>
    /**
     * LinkedSubscriptions and CustomerBenefits are the only types here that come from the imported
     * capi model package; the other types carry no import.
     */
    val linkedSubscriptions: ResourceHandle<LinkedSubscriptions>
    val customerBenefits: ResourceHandle<CustomerBenefits>
    val thuisSubscriber: ResourceHandle<ThuisSubscriber>
    val tvSettings: ResourceHandle<TvSettings>
    val fixedOrderStatus: ResourceHandle<FixedOrderStatus>
    /**
     * The property name and its type differ here, as they do for postpaidSubscriptionProducts and
     * postpaidAvailableProducts, so rely on the declared type.
     */
    val fixedUsageStatus: ResourceHandle<UsageStatus>
    val paymentDeferral: ResourceHandle<PaymentDeferral>
    val requestInstallmentsPlan: ResourceHandle<RequestInstallmentsPlan>
    val paymentPlan: ResourceHandle<PaymentPlan>
    val fixedServiceIncident: ResourceHandle<FixedServiceIncident>
    val dataBundles: ResourceHandle<DataBundles>
    val fixedInvoices: ResourceHandle<FixedInvoices>
    val fixedPaymentStatus: ResourceHandle<FixedPaymentStatus>
    val matchedSubscriptions: ResourceHandle<MatchedSubscriptions>
}
