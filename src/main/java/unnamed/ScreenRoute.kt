/*
 * Enumerates screen routes, each carrying a labelName string beside its constant. The label is
 * separate from the Kotlin name and often differs from it: THUIS_SUBSCRIBER maps to
 * "FixedSubscriber" and REQUEST_INSTALLMENTS_PLAN to "RequestInstallmentPlan". Code must therefore
 * read labelName rather than derive it from name.
 */
package unnamed

/**
 * Ordinals follow declaration order, so inserting a constant shifts ordinal and compareTo for
 * everything after it; append new constants when those values are stored or compared.
 */
enum class ScreenRoute(val labelName: String) {
    CONNECTION("Connection"),
    ACCOUNT("Account"),
    CUSTOMER("Customer"),
    SUBSCRIBER("Subscriber"),
    SUBSCRIPTION("Subscription"),
    CONTACT("Contact"),
    INVOICES("Invoices"),
    INVOICE_PAYMENT_STATUS("InvoicePaymentStatus"),
    INVOICE_PAYMENT_SETTINGS("InvoicePaymentSettings"),
    HARDWARE_INVOICES("HardwareInvoices"),
    ROAMING_BUNDLES("RoamingBundles"),
    AVAILABLE_ROAMING_BUNDLES("AvailableRoamingBundles"),
    COUNTRY_ROAMING_INFO("CountryRoamingInfo"),
    POSTPAID_BUNDLE_STATUS("PostpaidBundleStatus"),
    POSTPAID_BUNDLE_STATUS_DETAILS("PostpaidBundleStatusDetails"),
    POSTPAID_DATA_BUNDLE_STATUS("PostpaidDataBundleStatus"),
    POSTPAID_DATA_BUNDLE_AVAILABLE_FUP_RESETS("AvailableFupResets"),
    POSTPAID_DATA_BUNDLE_FUP_RESET("FupReset"),
    POSTPAID_SUBSCRIPTION("PostpaidSubscription"),
    POSTPAID_SUBSCRIPTIONS("PostpaidSubscriptions"),
    POSTPAID_CONTRACT("PostpaidContract"),
    HANDSET_AGREEMENT("HandsetAgreement"),
    POSTPAID_SUBSCRIPTION_PRODUCTS("PostpaidSubscriptionProducts"),
    POSTPAID_SUBSCRIPTION_AVAILABLE_PRODUCTS("PostpaidSubscriptionAvailableProducts"),
    PREPAID_BUNDLE_STATUS("PrepaidBundleStatus"),
    PREPAID_SUBSCRIPTION("PrepaidSubscription"),
    PREPAID_SUBSCRIPTION_AVAILABLE_PRODUCTS("PrepaidAvailableProducts"),
    COMMUNITY("Community"),
    PUSH_NOTIFICATION_REGISTRATION("PushNotificationRegistration"),
    PUSH_NOTIFICATION_REGISTRATION_STATUS("PushNotificationRegistrationStatus"),
    PAYMENT_CREATE("PaymentCreate"),
    PAYMENT_STATUS("PaymentStatus"),
    REGISTER_DEVICE("RegisterDevice"),
    NETWORK_EVENT("NetworkEvent"),
    NETWORK_SCAN("NetworkScan"),
    /**
     * Labels repeat: this pair shares "AccountRegistration", and the LOGIN, VERIFICATION and
     * RESET_ACCOUNT constants share labels with their _V2 forms, so a label alone does not
     * identify one constant.
     */
    CHECK_EXISTING_ACCOUNT("AccountRegistration"),
    ACCOUNT_REGISTRATION("AccountRegistration"),
    ACCOUNT_LOGIN("Login"),
    ACCOUNT_LOGIN_V2("Login"),
    ACCOUNT_VERIFICATION("AccountVerification"),
    ACCOUNT_VERIFICATION_V2("AccountVerification"),
    ACCOUNT_CREATE_TOKEN("CreateToken"),
    RESET_ACCOUNT("ResetAccount"),
    RESET_ACCOUNT_V2("ResetAccount"),
    VOICE_MAIL_SETTINGS("VoicemailSettings"),
    LINKED_SUBSCRIPTIONS("LinkedSubscriptions"),
    CUSTOMER_BENEFITS("CustomerBenefits"),
    THUIS_SUBSCRIBER("FixedSubscriber"),
    TV_SETTINGS("TvSettings"),
    FIXED_ORDER_STATUS("FixedOrderStatus"),
    FIXED_USAGE_STATUS("FixedUsageStatus"),
    FIXED_INVOICES("FixedInvoices"),
    FIXED_PAYMENT_STATUS("FixedPaymentStatus"),
    PAYMENT_DEFERRAL("PaymentDeferral"),
    REQUEST_INSTALLMENTS_PLAN("RequestInstallmentPlan"),
    PAYMENT_PLAN("PaymentPlan"),
    ACCOUNT_STATUS("AccountStatus"),
    PAYMENT_TERM("PaymentTerm"),
    OPEN_BALANCE("OpenBalance"),
    PAYMENT_ARRANGEMENT("PaymentArrangement"),
    NOTICE_STATUS("NoticeStatus"),
    FIXED_SERVICE_INCIDENT("FixedServiceIncident"),
    DATA_BUNDLES("DataBundles"),
    /**
     * This is the only label starting in lowercase, so any case-sensitive match must use "logout"
     * exactly.
     */
    LOGOUT("logout"),
    MATCHED_SUBSCRIPTIONS("MatchedSubscriptions");

    /**
     * An empty companion still provides a ScreenRoute.Companion receiver on which extension
     * functions can be declared.
     */
    companion object
}
