/*
 * Declares the read side of the API, one accessor per server resource. Each returns a
 * CapiResourceInterface for that resource's model, through which callers observe the current
 * value, set a refresh interval or trigger a refresh. All the model types come from the
 * model.resource package, so several share a simple name with the request types in CapiActions but
 * are different classes.
 */
package nl.elmeno.tmobile.capi.net;

import nl.elmeno.tmobile.capi.impl.core.CapiResourceLabel;
import nl.elmeno.tmobile.capi.model.resource.Account;
import nl.elmeno.tmobile.capi.model.resource.AvailableRoamingBundles;
import nl.elmeno.tmobile.capi.model.resource.BaseResource;
import nl.elmeno.tmobile.capi.model.resource.Community;
import nl.elmeno.tmobile.capi.model.resource.Customer;
import nl.elmeno.tmobile.capi.model.resource.InvoicePaymentSettings;
import nl.elmeno.tmobile.capi.model.resource.InvoicePaymentStatus;
import nl.elmeno.tmobile.capi.model.resource.Invoices;
import nl.elmeno.tmobile.capi.model.resource.LoyaltyStatus;
import nl.elmeno.tmobile.capi.model.resource.PostpaidBundleStatus;
import nl.elmeno.tmobile.capi.model.resource.PostpaidBundleStatusDetails;
import nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleAvailableFupResets;
import nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscription;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionAvailableProducts;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionAvailableServices;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionProducts;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptionServices;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscriptions;
import nl.elmeno.tmobile.capi.model.resource.PrepaidBundleStatus;
import nl.elmeno.tmobile.capi.model.resource.PrepaidSubscription;
import nl.elmeno.tmobile.capi.model.resource.PushNotificationRegistrationStatus;
import nl.elmeno.tmobile.capi.model.resource.RoamingBundles;
import nl.elmeno.tmobile.capi.model.resource.Subscriber;
import nl.elmeno.tmobile.capi.model.resource.Subscription;

/** Resources available on the TMobile Customer API. */
public interface CapiResources {
	/**
	 * Looks a resource up by its CapiResourceLabel and returns it with a wildcard type, so the
	 * caller must cast to reach the concrete model; the typed accessors below give the element
	 * type directly.
	 */
	@Deprecated
	CapiResourceInterface<? extends BaseResource> getResource(CapiResourceLabel label);

	CapiResourceInterface<Account> account();

	CapiResourceInterface<Customer> customer();

	CapiResourceInterface<Invoices> invoices();

	CapiResourceInterface<InvoicePaymentStatus> invoicePaymentStatus();

	CapiResourceInterface<InvoicePaymentSettings> invoicePaymentSettings();

	/**
	 * Typed by the general Subscription model; the postpaid and prepaid variants further down have
	 * their own accessors and model types.
	 */
	CapiResourceInterface<Subscription> subscription();

	CapiResourceInterface<Subscriber> subscriber();

	CapiResourceInterface<PostpaidBundleStatus> postpaidBundleStatus();

	CapiResourceInterface<PostpaidBundleStatusDetails> postpaidBundleStatusDetails();

	CapiResourceInterface<PostpaidDataBundleStatus> postpaidDataBundleStatus();

	CapiResourceInterface<PostpaidDataBundleAvailableFupResets> postpaidDataBundleAvailableFupResets();

	/**
	 * This and postpaidSubscriptionProductList share the PostpaidSubscriptionProducts model type,
	 * so the element type alone does not tell them apart; pick by method.
	 */
	CapiResourceInterface<PostpaidSubscriptionProducts> postpaidSubscriptionProducts();

	CapiResourceInterface<PostpaidSubscriptionProducts> postpaidSubscriptionProductList();

	CapiResourceInterface<PostpaidSubscriptionAvailableProducts> postpaidSubscriptionAvailableProducts();

	/**
	 * The singular accessor yields one PostpaidSubscription, while postpaidSubscriptions below has
	 * its own container model PostpaidSubscriptions.
	 */
	CapiResourceInterface<PostpaidSubscription> postpaidSubscription();

	CapiResourceInterface<PostpaidSubscriptions> postpaidSubscriptions();

	CapiResourceInterface<PrepaidBundleStatus> prepaidBundleStatus();

	CapiResourceInterface<PrepaidSubscription> prepaidSubscription();

	CapiResourceInterface<LoyaltyStatus> loyaltyStatus();

	/**
	 * Resource-side PostpaidSubscriptionServices, distinct from the request class of that name
	 * passed to CapiActions.postpaidSubscriptionServices.
	 */
	CapiResourceInterface<PostpaidSubscriptionServices> postpaidSubscriptionServices();

	CapiResourceInterface<PostpaidSubscriptionAvailableServices> postpaidSubscriptionAvailableServices();

	CapiResourceInterface<RoamingBundles> roamingBundles();

	CapiResourceInterface<AvailableRoamingBundles> availableRoamingBundles();

	/**
	 * model.resource.Community, a different class from the model.entity.Community that
	 * CapiActions.community sends.
	 */
	CapiResourceInterface<Community> community();

    CapiResourceInterface<PushNotificationRegistrationStatus> pushNotificationRegistrationStatus();
}
