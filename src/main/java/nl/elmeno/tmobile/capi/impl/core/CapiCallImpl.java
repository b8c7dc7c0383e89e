/*
 * Describes each resource of a REST API as a call descriptor built by the static create factory. A
 * descriptor holds a path name, a version, the parent resource it is reached through, optional
 * parameters, named links to child resources and a bit-mask of flags. The parent labels and links
 * form a tree rooted at ACCOUNT, for example ACCOUNT → SUBSCRIPTION → POSTPAID_SUBSCRIPTION → its
 * product and service calls. The name and version combine into a vendor media type, and the
 * mutable availability and errorMessage fields carry per-call state set from outside.
 */
package nl.elmeno.tmobile.capi.impl.core;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import nl.elmeno.tmobile.capi.net.CapiCall;

/**
 * Instances come only from create, because every constructor is private.
 */
public class CapiCallImpl implements CapiCall {

    /**
     * UNKNOWN is the starting value, and only AVAILABLE makes isAvailable true.
     */
    public enum Availability {
        UNKNOWN,
        NOT_REQUESTED,
        NOT_AVAILABLE,
        AVAILABLE
    }

    /**
     * Builds a fresh descriptor on every call. A label with no case below leaves instance null, so
     * null is returned, and a null label makes the switch throw NullPointerException.
     */
    public static CapiCallImpl create(final CapiResourceLabel label) {
        CapiCallImpl instance = null;
        LinkedResources linkedResources;
        switch (label) {
            // ACCOUNT has no parent and links to five children; each link pairs a child's resource
            // name with its label.
            case ACCOUNT:
                linkedResources = new LinkedResources();
                linkedResources.putLabels("Customer", CapiResourceLabel.CUSTOMER);
                linkedResources.putLabels("Subscription", CapiResourceLabel.SUBSCRIPTION);
                linkedResources.putLabels("Connection", CapiResourceLabel.CONNECTION);
                linkedResources.putLabels("PushNotificationRegistration", CapiResourceLabel.PUSH_NOTIFICATION_REGISTRATION);
                linkedResources.putLabels("PushNotificationRegistrationStatus", CapiResourceLabel.PUSH_NOTIFICATION_REGISTRATION_STATUS);
                instance = new CapiCallImpl(label, "Account", 1, null, linkedResources);
                break;
            case CUSTOMER:
                linkedResources = new LinkedResources();
                linkedResources.putLabels("Invoices", CapiResourceLabel.INVOICES);
                linkedResources.putLabels("InvoicePaymentSettings", CapiResourceLabel.INVOICE_PAYMENT_SETTINGS);
                linkedResources.putLabels("InvoicePaymentStatus", CapiResourceLabel.INVOICE_PAYMENT_STATUS);
                // Customer is version 2 and is reached from ACCOUNT; its three links are the
                // invoice calls below, each of which names CUSTOMER as its parent.
                instance = new CapiCallImpl(label, "Customer", 2, CapiResourceLabel.ACCOUNT, linkedResources);
                break;
            case INVOICES:
                // Both invoice calls carry months=6, which callers read back through getHeaders;
                // no other case sets parameters.
                final Map<String, String> invoiceParams = new HashMap<>();
                invoiceParams.put("months", "6");
                instance = new CapiCallImpl(label, "Invoices", 1, CapiResourceLabel.CUSTOMER, invoiceParams, null);
                break;
            case INVOICE_PAYMENT_STATUS:
                final Map<String, String> paymentParams = new HashMap<>();
                paymentParams.put("months", "6");
                instance = new CapiCallImpl(label, "InvoicePaymentStatus", 3, CapiResourceLabel.CUSTOMER, paymentParams, null);
                break;
            case INVOICE_PAYMENT_SETTINGS:
                instance = new CapiCallImpl(label, "InvoicePaymentSettings", 1, CapiResourceLabel.CUSTOMER);
                break;
            case SUBSCRIPTION:
                linkedResources = new LinkedResources();
                linkedResources.putLabels("PrepaidBundleStatus", CapiResourceLabel.PREPAID_BUNDLE_STATUS);
                linkedResources.putLabels("PrepaidSubscription", CapiResourceLabel.PREPAID_SUBSCRIPTION);
                linkedResources.putLabels("Subscriber", CapiResourceLabel.SUBSCRIBER);
                linkedResources.putLabels("PostpaidDataBundleStatus", CapiResourceLabel.POSTPAID_DATA_BUNDLE_STATUS);
                linkedResources.putLabels("PostpaidBundleStatus", CapiResourceLabel.POSTPAID_BUNDLE_STATUS);
                linkedResources.putLabels("PostpaidBundleStatusDetails", CapiResourceLabel.POSTPAID_BUNDLE_STATUS_DETAILS);
                linkedResources.putLabels("LoyaltyStatus", CapiResourceLabel.LOYALTY_STATUS);
                linkedResources.putLabels("Community", CapiResourceLabel.COMMUNITY);
                linkedResources.putLabels("PostpaidSubscription", CapiResourceLabel.POSTPAID_SUBSCRIPTION);
                linkedResources.putLabels("PostpaidSubscriptions", CapiResourceLabel.POSTPAID_SUBSCRIPTIONS);
                linkedResources.putLabels("AvailableRoamingBundles", CapiResourceLabel.AVAILABLE_ROAMING_BUNDLES);
                linkedResources.putLabels("RoamingBundles", CapiResourceLabel.ROAMING_BUNDLES);
                linkedResources.putLabels("RedeemRoamingVoucher", CapiResourceLabel.REDEEM_ROAMING_VOUCHER);
                instance = new CapiCallImpl(label, "Subscription", 1, CapiResourceLabel.ACCOUNT, linkedResources);
                break;
            case SUBSCRIBER:
                instance = new CapiCallImpl(label, "Subscriber", 1, CapiResourceLabel.SUBSCRIPTION);
                break;
            case POSTPAID_BUNDLE_STATUS:
                instance = new CapiCallImpl(label, "PostpaidBundleStatus", 4, CapiResourceLabel.SUBSCRIPTION);
                break;
            case POSTPAID_BUNDLE_STATUS_DETAILS:
                instance = new CapiCallImpl(label, "PostpaidBundleStatusDetails", 2, CapiResourceLabel.SUBSCRIPTION);
                break;
            case POSTPAID_DATA_BUNDLE_AVAILABLE_FUP_RESETS:
                instance = new CapiCallImpl(label, "PostpaidDataBundleAvailableFupResets", 1, CapiResourceLabel.POSTPAID_DATA_BUNDLE_STATUS);
                break;
            case POSTPAID_DATA_BUNDLE_FUP_RESET:
                // The trailing int is the flags value. 4 replaces the default 1, so hasFlags(1) is
                // false here while hasFlags(4) is true.
                instance = new CapiCallImpl(label, "PostpaidDataBundleFupReset", 1, CapiResourceLabel.POSTPAID_DATA_BUNDLE_STATUS, 4);
                break;
            case POSTPAID_DATA_BUNDLE_STATUS:
                linkedResources = new LinkedResources();
                linkedResources.putLabels("AvailableFupResets", CapiResourceLabel.POSTPAID_DATA_BUNDLE_AVAILABLE_FUP_RESETS);
                linkedResources.putLabels("FupReset", CapiResourceLabel.POSTPAID_DATA_BUNDLE_FUP_RESET);
                // Version 8; this is the parent of the two FUP reset calls it links to.
                instance = new CapiCallImpl(label, "PostpaidDataBundleStatus", 8, CapiResourceLabel.SUBSCRIPTION, linkedResources);
                break;
            case POSTPAID_SUBSCRIPTION:
                linkedResources = new LinkedResources();
                linkedResources.putLabels("AvailableProducts", CapiResourceLabel.POSTPAID_SUBSCRIPTION_AVAILABLE_PRODUCTS);
                // One link name registers two labels, so the v3 products descriptor sits alongside
                // the plain one.
                linkedResources.putLabels("Products", CapiResourceLabel.POSTPAID_SUBSCRIPTION_PRODUCTS, CapiResourceLabel.POSTPAID_SUBSCRIPTION_PRODUCTS_V3);
                linkedResources.putLabels("AvailableServices", CapiResourceLabel.POSTPAID_SUBSCRIPTION_AVAILABLE_SERVICES);
                linkedResources.putLabels("Services", CapiResourceLabel.POSTPAID_SUBSCRIPTION_SERVICES);
                instance = new CapiCallImpl(label, "PostpaidSubscription", 3, CapiResourceLabel.SUBSCRIPTION, linkedResources);
                break;
            case POSTPAID_SUBSCRIPTION_PRODUCTS:
                instance = new CapiCallImpl(label, "PostpaidSubscriptionProducts", 3, CapiResourceLabel.POSTPAID_SUBSCRIPTION);
                break;
            case POSTPAID_SUBSCRIPTION_PRODUCTS_V3:
                // This has the same name and version as POSTPAID_SUBSCRIPTION_PRODUCTS, so both
                // give the same media type. They differ only in flags, 3 here against the default
                // 1, so hasFlags(2) is true only for this one.
                instance = new CapiCallImpl(label, "PostpaidSubscriptionProducts", 3, CapiResourceLabel.POSTPAID_SUBSCRIPTION, 3);
                break;
            case POSTPAID_SUBSCRIPTION_AVAILABLE_PRODUCTS:
                instance = new CapiCallImpl(label, "PostpaidSubscriptionAvailableProducts", 1, CapiResourceLabel.POSTPAID_SUBSCRIPTION);
                break;
            case POSTPAID_SUBSCRIPTION_SERVICES:
                instance = new CapiCallImpl(label, "PostpaidSubscriptionServices", 1, CapiResourceLabel.POSTPAID_SUBSCRIPTION, 5);
                break;
            case POSTPAID_SUBSCRIPTION_AVAILABLE_SERVICES:
                instance = new CapiCallImpl(label, "PostpaidSubscriptionAvailableServices", 1, CapiResourceLabel.POSTPAID_SUBSCRIPTION);
                break;
            case POSTPAID_SUBSCRIPTIONS:
                instance = new CapiCallImpl(label, "PostpaidSubscriptions", 1, CapiResourceLabel.SUBSCRIPTION);
                break;
            case PREPAID_BUNDLE_STATUS:
                instance = new CapiCallImpl(label, "PrepaidBundleStatus", 2, CapiResourceLabel.SUBSCRIPTION);
                break;
            case PREPAID_SUBSCRIPTION:
                instance = new CapiCallImpl(label, "PrepaidSubscription", 1, CapiResourceLabel.SUBSCRIPTION);
                break;
            case LOYALTY_STATUS:
                instance = new CapiCallImpl(label, "LoyaltyStatus", 1, CapiResourceLabel.SUBSCRIPTION);
                break;
            case COMMUNITY:
                instance = new CapiCallImpl(label, "Community", 2, CapiResourceLabel.SUBSCRIPTION, 5);
                break;
            case COOKIE_SETTINGS:
                // Like ACCOUNT, this has no parent. 514 is 0x202, whose 0x100 bit is clear, so
                // isNotHidden returns true.
                instance = new CapiCallImpl(label, "CookieSettings", 1, null, 514);
                break;
            case CONNECTION:
                // 257 is 0x101, so the 0x100 bit is set and isNotHidden returns false for
                // Connection, even though ACCOUNT links to it.
                instance = new CapiCallImpl(label, "Connection", 1, CapiResourceLabel.ACCOUNT, 257);
                break;
            case AVAILABLE_ROAMING_BUNDLES:
                instance = new CapiCallImpl(label, "AvailableRoamingBundles", 2, CapiResourceLabel.SUBSCRIPTION);
                break;
            case ROAMING_BUNDLES:
                instance = new CapiCallImpl(label, "RoamingBundles", 2, CapiResourceLabel.SUBSCRIPTION, 5);
                break;
            case REDEEM_ROAMING_VOUCHER:
                instance = new CapiCallImpl(label, "RedeemRoamingVoucher", 1, CapiResourceLabel.SUBSCRIPTION, 4);
                break;
            case PUSH_NOTIFICATION_REGISTRATION:
                instance = new CapiCallImpl(label, "PushNotificationRegistration", 1, CapiResourceLabel.ACCOUNT, 12);
                break;
            case PUSH_NOTIFICATION_REGISTRATION_STATUS:
                instance = new CapiCallImpl(label, "PushNotificationRegistrationStatus", 1, CapiResourceLabel.ACCOUNT);
                break;
        }
        return instance;
    }

    public final CapiResourceLabel label;

    /**
     * Null only for ACCOUNT and COOKIE_SETTINGS.
     */
    public final CapiResourceLabel parentLabel;

    public final String name;

    /**
     * Returned by getType and embedded in getMediaType.
     */
    private final int version;

    /**
     * Null unless the label is INVOICES or INVOICE_PAYMENT_STATUS.
     */
    final Map<String, String> parameters;

    /**
     * Tested by hasFlags and isNotHidden; descriptors built without an explicit value get 1.
     */
    private final int flags;

    /**
     * Null for calls that have no child links.
     */
    public final LinkedResources linkedResources;

    /**
     * Public and mutable. Every new descriptor starts at UNKNOWN, so a result set on one instance
     * is not seen by the next one create returns.
     */
    public Availability availability = Availability.UNKNOWN;

    /**
     * Free text set from outside alongside availability; null until then.
     */
    public String errorMessage = null;

    /**
     * The shorter constructors fill the missing pieces with null and end in the seven-argument
     * one. Only the paths without a flags argument get the default flags value 1.
     */
    private CapiCallImpl(final CapiResourceLabel label, final String name, final int version, final CapiResourceLabel parentLabel) {
        this(label, name, version, parentLabel, null, null);
    }

    private CapiCallImpl(final CapiResourceLabel label, final String name, final int version, final CapiResourceLabel parentLabel, final int flags) {
        this(label, name, version, parentLabel, null, null, flags);
    }

    private CapiCallImpl(final CapiResourceLabel label, final String name, final int version, final CapiResourceLabel parentLabel, final LinkedResources linkedResources) {
        this(label, name, version, parentLabel, null, linkedResources);
    }

    private CapiCallImpl(final CapiResourceLabel label, final String name, final int version, final CapiResourceLabel parentLabel, final Map<String, String> parameters, final LinkedResources linkedResources) {
        this(label, name, version, parentLabel, parameters, linkedResources, 1);
    }

    private CapiCallImpl(final CapiResourceLabel label, final String name, final int version, final CapiResourceLabel parentLabel, final Map<String, String> parameters, final LinkedResources linkedResources, final int flags) {
        this.label = label;
        this.name = name;
        this.version = version;
        this.parentLabel = parentLabel;
        this.parameters = parameters;
        this.linkedResources = linkedResources;
        this.flags = flags;
    }

    @Override
    public final CapiResourceLabel getLabel() {
        return label;
    }

    @Override
    public final String getUrl() {
        // Returns the bare resource name, for example "Account", not a full address.
        return name;
    }

    @Override
    public final int getType() {
        // Reports the version number, for example 4 for PostpaidBundleStatus.
        return version;
    }

    /**
     * True only when every bit in the argument is set. With flags 5, hasFlags(4) and hasFlags(1)
     * are true but hasFlags(6) is false, and hasFlags(0) is always true.
     */
    public final boolean hasFlags(final int flags) {
        return ((this.flags & flags) == flags);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Returns the parameters map itself, which is null for most calls.
        return parameters;
    }

    /**
     * The 0x100 bit marks a call as hidden; any value with it clear, such as the default 1, counts
     * as not hidden.
     */
    public final boolean isNotHidden() {
        return ((flags & 0x100) == 0);
    }

    public final boolean isAvailable() {
        return (availability == Availability.AVAILABLE);
    }

    /**
     * Lowercases with Locale.US so the result does not vary with the device locale. For example,
     * PostpaidBundleStatus at version 4 becomes
     * application/vnd.capi.tmobile.nl.postpaidbundlestatus.v4+json.
     */
    public final String getMediaType() {
        return new StringBuilder()
                .append("application/vnd.capi.tmobile.nl.")
                .append(name.toLowerCase(Locale.US))
                .append(".v")
                .append(version)
                .append("+json")
                .toString();
    }
}
