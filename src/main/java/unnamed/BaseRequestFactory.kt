/*
 * Maps each ScreenRoute to a fixed request description and resolves it into endpoint information.
 * Its one method, createSession, picks a CapiCallImpl for the route with a version, an optional
 * name, a parent route, a linked set of child routes, query parameters and flags, then returns
 * what that object's resolveEndpoint() yields. Parent and linked entries name other routes, so the
 * branches form a tree: INVOICES has parent CUSTOMER, whose parent is SUBSCRIPTION, then
 * LINKED_SUBSCRIPTIONS, then ACCOUNT, which has none. The class keeps no state of its own, and
 * baseUrl goes only to EndpointUrlBuilder.
 */
package unnamed

import unnamed.ScreenRoute.*

class BaseRequestFactory(baseUrl: String) : EndpointUrlBuilder(baseUrl) {

    // A new CapiCallImpl is built on every call and nothing is cached here. Every branch passes
    // the route through as its first argument, and for some routes that is the only argument that
    // differs from another route's branch.
    override fun createSession(label: ScreenRoute): ContentTypeInfo {
        // The when is an expression with no else branch, so it must cover every ScreenRoute value,
        // and adding a value stops compilation until a branch exists for it. The annotation only
        // silences the IDE hint that the ScreenRoute. prefixes are redundant after the wildcard
        // import.
        @Suppress("RemoveRedundantQualifierName")
        val sourceResource: CapiCallImpl = when (label) {
            // ACCOUNT has no name and no parent. It adds its three children with plain add, which
            // takes the route alone, unlike the addNamed calls below that pair each child with a
            // key string.
            ScreenRoute.ACCOUNT -> CapiCallImpl(
                label,
                version = 1,
                linkedResources = LinkedResourceSet().apply {
                    add(LINKED_SUBSCRIPTIONS)
                    add(CUSTOMER_BENEFITS)
                    add(MATCHED_SUBSCRIPTIONS)
                }
            )
            // LOGOUT has no parentResource, as do COUNTRY_ROAMING_INFO, ACCOUNT and the account
            // entry routes from CHECK_EXISTING_ACCOUNT to RESET_ACCOUNT_V2.
            ScreenRoute.LOGOUT ->
                CapiCallImpl(
                    label,
                    name = "Logout",
                    version = 1,
                    flags = 133)
            // Without a flags argument, CapiCallImpl's default applies. The same holds for
            // ACCOUNT, CUSTOMER_BENEFITS, PUSH_NOTIFICATION_REGISTRATION_STATUS and four of the
            // six THUIS_SUBSCRIBER children.
            ScreenRoute.COUNTRY_ROAMING_INFO ->
                CapiCallImpl(label, name = "CountryRoamingInfo", version = 1)
            // CUSTOMER sits under SUBSCRIPTION, which links it under the key Customer, and adds
            // fourteen children through addAll. Thirteen of those children name CUSTOMER as
            // parentResource in their own branches, while PAYMENT_DEFERRAL names SUBSCRIPTION,
            // which also lists it.
            ScreenRoute.CUSTOMER ->
                CapiCallImpl(label, version = 4, parentResource = SUBSCRIPTION, linkedResources = LinkedResourceSet().apply {
                    addAll(
                        INVOICES,
                        INVOICE_PAYMENT_SETTINGS,
                        INVOICE_PAYMENT_STATUS,
                        HANDSET_AGREEMENT,
                        CONTACT,
                        HARDWARE_INVOICES,
                        REQUEST_INSTALLMENTS_PLAN,
                        PAYMENT_PLAN,
                        PAYMENT_DEFERRAL,
                        ACCOUNT_STATUS,
                        PAYMENT_TERM,
                        OPEN_BALANCE,
                        PAYMENT_ARRANGEMENT,
                        NOTICE_STATUS)
                }, flags = 129)
            // INVOICES and INVOICE_PAYMENT_STATUS are the only routes given parameters. Here
            // months is the string 12, and in the next branch it is 6, each in a new HashMap on
            // every call.
            ScreenRoute.INVOICES ->
                CapiCallImpl(
                    label,
                    version = 2,
                    parentResource = CUSTOMER,
                    parameters = hashMapOf("months" to "12"),
                    flags = 129)
            ScreenRoute.INVOICE_PAYMENT_STATUS ->
                CapiCallImpl(
                    label,
                    version = 4,
                    parentResource = CUSTOMER,
                    parameters = hashMapOf("months" to "6"),
                    flags = 129)
            ScreenRoute.INVOICE_PAYMENT_SETTINGS ->
                CapiCallImpl(
                    label,
                    version = 3,
                    parentResource = CUSTOMER,
                    flags = 131)
            ScreenRoute.HANDSET_AGREEMENT ->
                CapiCallImpl(label, version = 2, parentResource = CUSTOMER, flags = 129)
            // Each of the twenty children added below names SUBSCRIPTION as its parentResource in
            // its own branch, and SUBSCRIPTION itself hangs under LINKED_SUBSCRIPTIONS.
            // SUBSCRIPTION and POSTPAID_SUBSCRIPTION are the only two routes that pass
            // shouldAddParameterToUrl = false; every other route keeps the default.
            ScreenRoute.SUBSCRIPTION ->
                CapiCallImpl(
                    label,
                    version = 2,
                    parentResource = LINKED_SUBSCRIPTIONS,
                    linkedResources =
                    LinkedResourceSet().apply {
                        // Each key string is written out here and is not read from the child's
                        // branch. Most keys match the child's name argument. SUBSCRIBER,
                        // POSTPAID_BUNDLE_STATUS, POSTPAID_BUNDLE_STATUS_DETAILS, CUSTOMER,
                        // PAYMENT_DEFERRAL and DATA_BUNDLES pass no name, so their keys exist only
                        // in this list. Changing a name elsewhere leaves these keys as they are.
                        addNamed("PrepaidBundleStatus", PREPAID_BUNDLE_STATUS)
                        addNamed("PrepaidSubscription", PREPAID_SUBSCRIPTION)
                        addNamed("Subscriber", SUBSCRIBER)
                        addNamed("PostpaidDataBundleStatus", POSTPAID_DATA_BUNDLE_STATUS)
                        addNamed("PostpaidBundleStatus", POSTPAID_BUNDLE_STATUS)
                        addNamed("PostpaidBundleStatusDetails", POSTPAID_BUNDLE_STATUS_DETAILS)
                        addNamed("Community", COMMUNITY)
                        addNamed("PostpaidSubscription", POSTPAID_SUBSCRIPTION)
                        addNamed("PostpaidSubscriptions", POSTPAID_SUBSCRIPTIONS)
                        addNamed("AvailableRoamingBundles", AVAILABLE_ROAMING_BUNDLES)
                        addNamed("RoamingBundles", ROAMING_BUNDLES)
                        addNamed("PaymentCreate", PAYMENT_CREATE)
                        addNamed("PaymentStatus", PAYMENT_STATUS)
                        addNamed("RegisterDevice", REGISTER_DEVICE)
                        addNamed("NetworkScan", NETWORK_SCAN)
                        addNamed("NetworkEvent", NETWORK_EVENT)
                        addNamed("VoicemailSettings", VOICE_MAIL_SETTINGS)
                        addNamed("Customer", CUSTOMER)
                        addNamed("PaymentDeferral", PAYMENT_DEFERRAL)
                        addNamed("DataBundles", DATA_BUNDLES)
                    },
                    shouldAddParameterToUrl = false, flags = 129)
            ScreenRoute.SUBSCRIBER ->
                CapiCallImpl(
                    label,
                    version = 2,
                    parentResource = SUBSCRIPTION,
                    flags = 133)
            ScreenRoute.POSTPAID_BUNDLE_STATUS ->
                CapiCallImpl(label, version = 5, parentResource = SUBSCRIPTION, flags = 129)
            ScreenRoute.POSTPAID_BUNDLE_STATUS_DETAILS ->
                CapiCallImpl(label, version = 4, parentResource = SUBSCRIPTION, flags = 129)
            // Version 9 is the highest in this table. This route is a child of SUBSCRIPTION and
            // the parent of the next two routes.
            ScreenRoute.POSTPAID_DATA_BUNDLE_STATUS ->
                CapiCallImpl(
                    label,
                    name = "PostpaidDataBundleStatus",
                    version = 9,
                    parentResource = SUBSCRIPTION,
                    linkedResources = LinkedResourceSet().apply {
                        // The keys here are shorter than the children's names. The child keyed
                        // AvailableFupResets passes the name PostpaidDataBundleAvailableFupResets
                        // in its own branch, and FupReset pairs with PostpaidDataBundleFupReset.
                        addNamed("AvailableFupResets", POSTPAID_DATA_BUNDLE_AVAILABLE_FUP_RESETS)
                        addNamed("FupReset", POSTPAID_DATA_BUNDLE_FUP_RESET)
                    }, flags = 129)
            ScreenRoute.POSTPAID_DATA_BUNDLE_AVAILABLE_FUP_RESETS ->
                CapiCallImpl(
                    label,
                    name = "PostpaidDataBundleAvailableFupResets",
                    version = 2,
                    parentResource = POSTPAID_DATA_BUNDLE_STATUS, flags = 129)
            ScreenRoute.POSTPAID_DATA_BUNDLE_FUP_RESET ->
                CapiCallImpl(label, name = "PostpaidDataBundleFupReset", version = 2, parentResource = POSTPAID_DATA_BUNDLE_STATUS, flags = 4)
            // POSTPAID_SUBSCRIPTION is linked from SUBSCRIPTION and is the parent of the three
            // routes it adds, each of which names it as parentResource. This gives chains such as
            // SUBSCRIPTION to POSTPAID_SUBSCRIPTION to POSTPAID_CONTRACT.
            ScreenRoute.POSTPAID_SUBSCRIPTION ->
                CapiCallImpl(label, name = "PostpaidSubscription", version = 4, parentResource = SUBSCRIPTION, linkedResources = LinkedResourceSet().apply {
                    addNamed("AvailableProducts", POSTPAID_SUBSCRIPTION_AVAILABLE_PRODUCTS)
                    addNamed("Products", POSTPAID_SUBSCRIPTION_PRODUCTS)
                    addNamed("PostpaidContract", POSTPAID_CONTRACT)
                }, shouldAddParameterToUrl = false, flags = 129)
            ScreenRoute.POSTPAID_SUBSCRIPTION_PRODUCTS ->
                CapiCallImpl(label, name = "PostpaidSubscriptionProducts", version = 4, parentResource = POSTPAID_SUBSCRIPTION, flags = 131)
            ScreenRoute.POSTPAID_SUBSCRIPTION_AVAILABLE_PRODUCTS ->
                CapiCallImpl(label, name = "PostpaidSubscriptionAvailableProducts", version = 4, parentResource = POSTPAID_SUBSCRIPTION, flags = 129)
            ScreenRoute.POSTPAID_SUBSCRIPTIONS ->
                CapiCallImpl(
                    label,
                    name = "PostpaidSubscriptions",
                    version = 3,
                    parentResource = SUBSCRIPTION, flags = 129)
            ScreenRoute.PREPAID_BUNDLE_STATUS ->
                CapiCallImpl(label, name = "PrepaidBundleStatus", version = 6, parentResource = SUBSCRIPTION, flags = 129)
            // Its one child is keyed AvailableProducts, the same key string that
            // POSTPAID_SUBSCRIPTION uses in its own linked set.
            ScreenRoute.PREPAID_SUBSCRIPTION ->
                CapiCallImpl(label, name = "PrepaidSubscription", version = 2, parentResource = SUBSCRIPTION, linkedResources = LinkedResourceSet().apply {
                    addNamed("AvailableProducts", PREPAID_SUBSCRIPTION_AVAILABLE_PRODUCTS)
                }, flags = 129)
            ScreenRoute.PREPAID_SUBSCRIPTION_AVAILABLE_PRODUCTS ->
                CapiCallImpl(label, name = "PrepaidAvailableProducts", version = 2, parentResource = PREPAID_SUBSCRIPTION, flags = 129)
            ScreenRoute.COMMUNITY ->
                CapiCallImpl(label, name = "Community", version = 3, parentResource = SUBSCRIPTION, flags = 133)
            // CONNECTION and both push notification routes name ACCOUNT as parent, yet ACCOUNT's
            // linked set holds only LINKED_SUBSCRIPTIONS, CUSTOMER_BENEFITS and
            // MATCHED_SUBSCRIPTIONS. The parentResource of a route and the linked sets are
            // therefore set independently.
            ScreenRoute.CONNECTION ->
                CapiCallImpl(label, name = "Connection", version = 1, parentResource = ACCOUNT, flags = 257)
            ScreenRoute.AVAILABLE_ROAMING_BUNDLES ->
                CapiCallImpl(label, name = "AvailableRoamingBundles", version = 4, parentResource = SUBSCRIPTION, flags = 129)
            ScreenRoute.ROAMING_BUNDLES ->
                CapiCallImpl(
                    label,
                    name = "RoamingBundles",
                    version = 4,
                    parentResource = SUBSCRIPTION,
                    flags = 133)
            ScreenRoute.PUSH_NOTIFICATION_REGISTRATION ->
                CapiCallImpl(label, name = "PushNotificationRegistration", version = 1, parentResource = ACCOUNT, flags = 12)
            ScreenRoute.PUSH_NOTIFICATION_REGISTRATION_STATUS ->
                CapiCallImpl(label, name = "PushNotificationRegistrationStatus", version = 1, parentResource = ACCOUNT)
            ScreenRoute.POSTPAID_CONTRACT ->
                CapiCallImpl(label, name = "PostpaidContract", version = 3, parentResource = POSTPAID_SUBSCRIPTION, flags = 129)
            ScreenRoute.PAYMENT_CREATE ->
                CapiCallImpl(label, name = "PaymentCreate", version = 2, parentResource = SUBSCRIPTION, flags = 4)
            // From here to RESET_ACCOUNT_V2, every branch passes flags = 1796 and no parent.
            // CHECK_EXISTING_ACCOUNT and ACCOUNT_REGISTRATION build the same name and version, and
            // each _V2 route does the same as its unsuffixed partner, so only the label tells each
            // pair apart.
            ScreenRoute.CHECK_EXISTING_ACCOUNT ->
                CapiCallImpl(label, name = "AccountRegistration", version = 2, flags = 1796)
            ScreenRoute.ACCOUNT_REGISTRATION ->
                CapiCallImpl(label, name = "AccountRegistration", version = 2, flags = 1796)
            ScreenRoute.ACCOUNT_LOGIN ->
                CapiCallImpl(label, name = "Login", version = 2, flags = 1796)
            ScreenRoute.ACCOUNT_LOGIN_V2 ->
                CapiCallImpl(label, name = "Login", version = 2, flags = 1796)
            ScreenRoute.ACCOUNT_CREATE_TOKEN ->
                CapiCallImpl(label, name = "CreateToken", version = 1, flags = 1796)
            ScreenRoute.ACCOUNT_VERIFICATION ->
                CapiCallImpl(label, name = "AccountVerification", version = 2, flags = 1796)
            ScreenRoute.ACCOUNT_VERIFICATION_V2 ->
                CapiCallImpl(label, name = "AccountVerification", version = 2, flags = 1796)
            ScreenRoute.RESET_ACCOUNT ->
                CapiCallImpl(label, name = "ResetAccount", version = 2, flags = 1796)
            ScreenRoute.RESET_ACCOUNT_V2 ->
                CapiCallImpl(label, name = "ResetAccount", version = 2, flags = 1796)
            ScreenRoute.PAYMENT_STATUS ->
                CapiCallImpl(label, name = "PaymentStatus", version = 2, parentResource = SUBSCRIPTION, flags = 145)
            ScreenRoute.REGISTER_DEVICE ->
                CapiCallImpl(label, name = "RegisterDevice", version = 2, parentResource = SUBSCRIPTION, flags = 133)
            ScreenRoute.NETWORK_EVENT ->
                CapiCallImpl(label, name = "NetworkEvent", version = 2, parentResource = SUBSCRIPTION, flags = 4)
            ScreenRoute.NETWORK_SCAN ->
                CapiCallImpl(label, name = "NetworkScan", version = 2, parentResource = SUBSCRIPTION, flags = 4)
            ScreenRoute.VOICE_MAIL_SETTINGS ->
                CapiCallImpl(label, name = "VoicemailSettings", version = 2, parentResource = SUBSCRIPTION, flags = 131)
            ScreenRoute.CONTACT ->
                CapiCallImpl(label, name = "Contact", version = 2, parentResource = CUSTOMER, flags = 129)
            ScreenRoute.HARDWARE_INVOICES ->
                CapiCallImpl(label, name = "HardwareInvoices", version = 2, parentResource = CUSTOMER, flags = 129)
            // LINKED_SUBSCRIPTIONS sits under ACCOUNT and is named as parent by SUBSCRIPTION and
            // THUIS_SUBSCRIBER, but it adds no linked resources of its own.
            ScreenRoute.LINKED_SUBSCRIPTIONS ->
                CapiCallImpl(label, name = "LinkedSubscriptions", version = 2, parentResource = ACCOUNT, flags = 4101)
            ScreenRoute.CUSTOMER_BENEFITS ->
                CapiCallImpl(label, version = 1, parentResource = ACCOUNT)
            // All six children added below name THUIS_SUBSCRIBER as parentResource. They are added
            // with plain add, so no key strings are involved.
            ScreenRoute.THUIS_SUBSCRIBER ->
                CapiCallImpl(
                    label,
                    version = 1,
                    parentResource = LINKED_SUBSCRIPTIONS,
                    linkedResources = LinkedResourceSet().apply {
                        add(TV_SETTINGS)
                        add(FIXED_ORDER_STATUS)
                        add(FIXED_USAGE_STATUS)
                        add(FIXED_SERVICE_INCIDENT)
                        add(FIXED_INVOICES)
                        add(FIXED_PAYMENT_STATUS)
                    }, flags = 133)
            ScreenRoute.TV_SETTINGS ->
                CapiCallImpl(label, version = 1, parentResource = THUIS_SUBSCRIBER)
            ScreenRoute.FIXED_ORDER_STATUS ->
                CapiCallImpl(label, version = 1, parentResource = THUIS_SUBSCRIBER)
            ScreenRoute.FIXED_USAGE_STATUS ->
                CapiCallImpl(label, version = 1, parentResource = THUIS_SUBSCRIBER)
            // This is the only branch that sets availability; every other branch leaves
            // CapiCallImpl's default.
            ScreenRoute.PAYMENT_DEFERRAL ->
                CapiCallImpl(
                    label,
                    version = 1,
                    parentResource = SUBSCRIPTION,
                    flags = 5,
                    availability = CapiCallImpl.Availability.AVAILABLE)
            // REQUEST_INSTALLMENTS_PLAN, PAYMENT_PLAN and the five routes after the comment below
            // all sit under CUSTOMER at version 1.
            ScreenRoute.REQUEST_INSTALLMENTS_PLAN ->
                CapiCallImpl(
                    label,
                    version = 1,
                    parentResource = CUSTOMER,
                    flags = 5)
            ScreenRoute.PAYMENT_PLAN ->
                CapiCallImpl(label, version = 1, parentResource = CUSTOMER, flags = 1)
            // The documents the invoice pop-up reads, linked from CUSTOMER like the payment plan.
            ScreenRoute.ACCOUNT_STATUS, ScreenRoute.PAYMENT_TERM, ScreenRoute.OPEN_BALANCE,
            ScreenRoute.PAYMENT_ARRANGEMENT, ScreenRoute.NOTICE_STATUS ->
                CapiCallImpl(label, version = 1, parentResource = CUSTOMER, flags = 1)
            ScreenRoute.FIXED_SERVICE_INCIDENT ->
                CapiCallImpl(label, version = 1, parentResource = THUIS_SUBSCRIBER)
            ScreenRoute.DATA_BUNDLES ->
                CapiCallImpl(label, version = 1, parentResource = SUBSCRIPTION, flags = 1)
            ScreenRoute.FIXED_INVOICES ->
                CapiCallImpl(label, version = 1, parentResource = THUIS_SUBSCRIBER, flags = 1)
            ScreenRoute.FIXED_PAYMENT_STATUS ->
                CapiCallImpl(label, version = 1, parentResource = THUIS_SUBSCRIBER, flags = 1)
            // This is the one name not written as a literal. It reads labelName from
            // MATCHED_SUBSCRIPTIONS, the same route this branch matches.
            ScreenRoute.MATCHED_SUBSCRIPTIONS ->
                CapiCallImpl(label, name = MATCHED_SUBSCRIPTIONS.labelName, version = 1, parentResource = ACCOUNT, flags = 5)
        }
        // Every branch ends here, where resolveEndpoint() turns the chosen description into the
        // ContentTypeInfo returned to the caller.
        return sourceResource.resolveEndpoint()
    }

}
