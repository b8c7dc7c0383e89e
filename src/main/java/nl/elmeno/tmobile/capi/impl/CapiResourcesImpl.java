/*
 * Gives a single CapiClient one typed, observable handle per CAPI resource label, each of which
 * fetches, caches and republishes its resource. The constructor builds every handle around one
 * shared CapiWrapperImpl and keeps it both in a typed field, returned by the CapiResources
 * accessors, and in a label-keyed map read by getResource. A handle's observeRefresh either
 * replays its cached value or asks the wrapper for a CapiResponse, converts it with the resource's
 * constructor, stores it and pushes it to observe() subscribers. Expiry is tracked in two places
 * that setRefreshInterval keeps in step: the cached resource's expiryDate and the client model's
 * stored response expires.
 */
package nl.elmeno.tmobile.capi.impl;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import nl.elmeno.tmobile.capi.impl.core.CapiCallImpl;
import nl.elmeno.tmobile.capi.impl.core.CapiResourceLabel;
import nl.elmeno.tmobile.capi.impl.core.CapiResponseImpl;
import nl.elmeno.tmobile.capi.model.resource.Account;
import nl.elmeno.tmobile.capi.model.resource.AvailableRoamingBundles;
import nl.elmeno.tmobile.capi.model.resource.BaseResource;
import nl.elmeno.tmobile.capi.model.resource.Community;
import nl.elmeno.tmobile.capi.model.resource.Connection;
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
import nl.elmeno.tmobile.capi.net.CapiResourceInterface;
import nl.elmeno.tmobile.capi.net.CapiResources;
import nl.elmeno.tmobile.capi.net.CapiResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.internal.operators.OperatorAsObservable;
import rx.internal.util.ActionSubscriber;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Holds one ResourceActions per label, all created in the constructor and never replaced, so every
 * accessor returns the same instance for the object's lifetime.
 */
class CapiResourcesImpl implements CapiResources {
  /**
   * Filled only by createActions during construction; getResource reads it, and a label that was
   * never registered yields null.
   */
  private final Map<CapiResourceLabel, ResourceActions<? extends BaseResource>> actionsByLabel = new HashMap<>();

  private final ResourceActions<Account> accountActions;
  private final ResourceActions<Customer> customerActions;
  private final ResourceActions<Invoices> invoicesActions;
  private final ResourceActions<InvoicePaymentStatus> invoicePaymentStatusActions;
  private final ResourceActions<InvoicePaymentSettings> invoicePaymentSettingsActions;
  private final ResourceActions<Subscription> subscriptionActions;
  private final ResourceActions<Subscriber> subscriberActions;
  private final ResourceActions<PostpaidBundleStatus> postpaidBundleStatusActions;
  private final ResourceActions<PostpaidBundleStatusDetails> postpaidBundleStatusDetailsActions;
  private final ResourceActions<PostpaidDataBundleStatus> postpaidDataBundleStatusActions;
  private final ResourceActions<PostpaidDataBundleAvailableFupResets> postpaidDataBundleAvailableFupResetsActions;
  private final ResourceActions<PostpaidSubscriptionProducts> postpaidSubscriptionProductsActions;
  /**
   * Same resource type as the field above but a separate label, so the two keep independent cached
   * values, subjects and expiries; postpaidSubscriptionProductList returns this one.
   */
  private final ResourceActions<PostpaidSubscriptionProducts> postpaidSubscriptionProductsV3Actions;
  private final ResourceActions<PostpaidSubscriptionAvailableProducts> postpaidSubscriptionAvailableProductsActions;
  private final ResourceActions<PostpaidSubscription> postpaidSubscriptionActions;
  private final ResourceActions<PostpaidSubscriptions> postpaidSubscriptionsActions;
  private final ResourceActions<PrepaidBundleStatus> prepaidBundleStatusActions;
  private final ResourceActions<PrepaidSubscription> prepaidSubscriptionActions;
  private final ResourceActions<LoyaltyStatus> loyaltyStatusActions;
  private final ResourceActions<PostpaidSubscriptionServices> postpaidSubscriptionServicesActions;
  private final ResourceActions<PostpaidSubscriptionAvailableServices> postpaidSubscriptionAvailableServicesActions;
  private final ResourceActions<Connection> connectionActions;
  private final ResourceActions<RoamingBundles> roamingBundlesActions;
  private final ResourceActions<AvailableRoamingBundles> availableRoamingBundlesActions;
  private final ResourceActions<Community> communityActions;
  private final ResourceActions<PushNotificationRegistrationStatus> pushNotificationRegistrationStatusActions;

  /**
   * All handles share the one wrapper, so they all talk to the same client and client model; the
   * handles and the map are complete once this returns.
   */
  public CapiResourcesImpl(CapiClient client) {
    CapiWrapperImpl wrapper = new CapiWrapperImpl(client);

    // Each constructor reference serves as the Func1 converter, so every resource type here must
    // have a constructor taking a CapiResponse; it runs on each fetched response in
    // observeRefresh.
    accountActions = createActions(wrapper, CapiResourceLabel.ACCOUNT, Account::new);
    customerActions = createActions(wrapper, CapiResourceLabel.CUSTOMER, Customer::new);
    invoicesActions = createActions(wrapper, CapiResourceLabel.INVOICES, Invoices::new);
    invoicePaymentStatusActions = createActions(wrapper, CapiResourceLabel.INVOICE_PAYMENT_STATUS, InvoicePaymentStatus::new);
    invoicePaymentSettingsActions = createActions(wrapper, CapiResourceLabel.INVOICE_PAYMENT_SETTINGS, InvoicePaymentSettings::new);
    subscriptionActions = createActions(wrapper, CapiResourceLabel.SUBSCRIPTION, Subscription::new);
    subscriberActions = createActions(wrapper, CapiResourceLabel.SUBSCRIBER, Subscriber::new);
    postpaidBundleStatusActions = createActions(wrapper, CapiResourceLabel.POSTPAID_BUNDLE_STATUS, PostpaidBundleStatus::new);
    postpaidBundleStatusDetailsActions = createActions(wrapper, CapiResourceLabel.POSTPAID_BUNDLE_STATUS_DETAILS, PostpaidBundleStatusDetails::new);
    postpaidDataBundleStatusActions = createActions(wrapper, CapiResourceLabel.POSTPAID_DATA_BUNDLE_STATUS, PostpaidDataBundleStatus::new);
    postpaidDataBundleAvailableFupResetsActions = createActions(wrapper, CapiResourceLabel.POSTPAID_DATA_BUNDLE_AVAILABLE_FUP_RESETS, PostpaidDataBundleAvailableFupResets::new);
    postpaidSubscriptionProductsActions = createActions(wrapper, CapiResourceLabel.POSTPAID_SUBSCRIPTION_PRODUCTS, PostpaidSubscriptionProducts::new);
    // Same constructor as the line above, but under the V3 label, so the response fetched for that
    // label is what gets parsed.
    postpaidSubscriptionProductsV3Actions = createActions(wrapper, CapiResourceLabel.POSTPAID_SUBSCRIPTION_PRODUCTS_V3, PostpaidSubscriptionProducts::new);
    postpaidSubscriptionAvailableProductsActions = createActions(wrapper, CapiResourceLabel.POSTPAID_SUBSCRIPTION_AVAILABLE_PRODUCTS, PostpaidSubscriptionAvailableProducts::new);
    postpaidSubscriptionActions = createActions(wrapper, CapiResourceLabel.POSTPAID_SUBSCRIPTION, PostpaidSubscription::new);
    postpaidSubscriptionsActions = createActions(wrapper, CapiResourceLabel.POSTPAID_SUBSCRIPTIONS, PostpaidSubscriptions::new);
    prepaidBundleStatusActions = createActions(wrapper, CapiResourceLabel.PREPAID_BUNDLE_STATUS, PrepaidBundleStatus::new);
    prepaidSubscriptionActions = createActions(wrapper, CapiResourceLabel.PREPAID_SUBSCRIPTION, PrepaidSubscription::new);
    loyaltyStatusActions = createActions(wrapper, CapiResourceLabel.LOYALTY_STATUS, LoyaltyStatus::new);
    postpaidSubscriptionServicesActions = createActions(wrapper, CapiResourceLabel.POSTPAID_SUBSCRIPTION_SERVICES, PostpaidSubscriptionServices::new);
    postpaidSubscriptionAvailableServicesActions = createActions(wrapper, CapiResourceLabel.POSTPAID_SUBSCRIPTION_AVAILABLE_SERVICES, PostpaidSubscriptionAvailableServices::new);
    // Within this class, the connection handle has no typed accessor and is reachable only through
    // getResource with CapiResourceLabel.CONNECTION.
    connectionActions = createActions(wrapper, CapiResourceLabel.CONNECTION, Connection::new);
    roamingBundlesActions = createActions(wrapper, CapiResourceLabel.ROAMING_BUNDLES, RoamingBundles::new);
    availableRoamingBundlesActions = createActions(wrapper, CapiResourceLabel.AVAILABLE_ROAMING_BUNDLES, AvailableRoamingBundles::new);
    communityActions = createActions(wrapper, CapiResourceLabel.COMMUNITY, Community::new);
    pushNotificationRegistrationStatusActions = createActions(wrapper, CapiResourceLabel.PUSH_NOTIFICATION_REGISTRATION_STATUS, PushNotificationRegistrationStatus::new);

  }

  /**
   * Builds the handle and registers it under its label; putting the same label twice would leave
   * the map pointing at the later handle, while the earlier field would keep its own.
   */
  private <T extends BaseResource> ResourceActions<T> createActions(CapiWrapper wrapper, CapiResourceLabel label, Func1<CapiResponse, T> converter) {
    ResourceActions<T> actions = new ResourceActions<>(wrapper, label, converter);
    actionsByLabel.put(label, actions);
    return actions;
  }

  @Override
  public final CapiResourceInterface<Account> account() {
    return accountActions;
  }

  @Override
  public final CapiResourceInterface<Customer> customer() {
    return customerActions;
  }

  @Override
  public final CapiResourceInterface<Invoices> invoices() {
    return invoicesActions;
  }

  @Override
  public final CapiResourceInterface<InvoicePaymentStatus> invoicePaymentStatus() {
    return invoicePaymentStatusActions;
  }

  @Override
  public final CapiResourceInterface<InvoicePaymentSettings> invoicePaymentSettings() {
    return invoicePaymentSettingsActions;
  }

  @Override
  public final CapiResourceInterface<Subscription> subscription() {
    return subscriptionActions;
  }

  @Override
  public final CapiResourceInterface<Subscriber> subscriber() {
    return subscriberActions;
  }

  @Override
  public final CapiResourceInterface<PostpaidBundleStatus> postpaidBundleStatus() {
    return postpaidBundleStatusActions;
  }

  @Override
  public final CapiResourceInterface<PostpaidBundleStatusDetails> postpaidBundleStatusDetails() {
    return postpaidBundleStatusDetailsActions;
  }

  @Override
  public final CapiResourceInterface<PostpaidDataBundleStatus> postpaidDataBundleStatus() {
    return postpaidDataBundleStatusActions;
  }

  @Override
  public final CapiResourceInterface<PostpaidDataBundleAvailableFupResets> postpaidDataBundleAvailableFupResets() {
    return postpaidDataBundleAvailableFupResetsActions;
  }

  @Override
  public final CapiResourceInterface<PostpaidSubscriptionProducts> postpaidSubscriptionProducts() {
    return postpaidSubscriptionProductsActions;
  }

  @Override
  public final CapiResourceInterface<PostpaidSubscriptionProducts> postpaidSubscriptionProductList() {
    return postpaidSubscriptionProductsV3Actions;
  }

  @Override
  public final CapiResourceInterface<PostpaidSubscriptionAvailableProducts> postpaidSubscriptionAvailableProducts() {
    return postpaidSubscriptionAvailableProductsActions;
  }

  @Override
  public final CapiResourceInterface<PostpaidSubscription> postpaidSubscription() {
    return postpaidSubscriptionActions;
  }

  @Override
  public final CapiResourceInterface<PostpaidSubscriptions> postpaidSubscriptions() {
    return postpaidSubscriptionsActions;
  }

  @Override
  public final CapiResourceInterface<PrepaidBundleStatus> prepaidBundleStatus() {
    return prepaidBundleStatusActions;
  }

  @Override
  public final CapiResourceInterface<PrepaidSubscription> prepaidSubscription() {
    return prepaidSubscriptionActions;
  }

  @Override
  public final CapiResourceInterface<LoyaltyStatus> loyaltyStatus() {
    return loyaltyStatusActions;
  }

  @Override
  public final CapiResourceInterface<PostpaidSubscriptionServices> postpaidSubscriptionServices() {
    return postpaidSubscriptionServicesActions;
  }

  @Override
  public final CapiResourceInterface<PostpaidSubscriptionAvailableServices> postpaidSubscriptionAvailableServices() {
    return postpaidSubscriptionAvailableServicesActions;
  }

  @Override
  public final CapiResourceInterface<RoamingBundles> roamingBundles() {
    return roamingBundlesActions;
  }

  @Override
  public final CapiResourceInterface<AvailableRoamingBundles> availableRoamingBundles() {
    return availableRoamingBundlesActions;
  }

  @Override
  public final CapiResourceInterface<Community> community() {
    return communityActions;
  }

  @Override
  public final CapiResourceInterface<PushNotificationRegistrationStatus> pushNotificationRegistrationStatus() {
    return pushNotificationRegistrationStatusActions;
  }

  /**
   * Lookup by label into the map filled during construction; returns null for a label without a
   * handle, and the wildcard type means callers must cast to reach the concrete resource type.
   */
  @Override
  public final CapiResourceInterface<? extends BaseResource> getResource(CapiResourceLabel label) {
    return actionsByLabel.get(label);
  }

  /**
   * Adapts the callback-based CapiClient to the Observable style used by ResourceActions, and
   * reaches into client.model for stored responses and calls.
   */
  static class CapiWrapperImpl implements CapiWrapper {
    final CapiClient client;

    CapiWrapperImpl(CapiClient client) {
      this.client = client;
    }

    @Override
    public final Observable<CapiResponse> fetchResponse(final CapiResourceLabel label) {
      // Each call hands a fresh RequestListener to client.requestResource for the label, bridging
      // the callback into the subscriber.
      return Observable.a((rx.Subscriber<? super CapiResponse> subscriber) ->
          //noinspection Convert2Lambda
          client.requestResource(label, new CapiClient.RequestListener() {
            @Override
            public final void onResponse(CapiResponseImpl response, boolean fromCache) {
              // A response produces exactly one onNext followed by onCompleted; the fromCache flag
              // is dropped, so downstream code cannot tell a cached response from a fresh one.
              subscriber.onNext(response);
              subscriber.onCompleted();
            }

            @Override
            public final void onError(Throwable throwable) {
              // Errors are forwarded as-is and end the stream without any value.
              subscriber.onError(throwable);
            }
          }));

    }

    @Override
    public final void setExpiry(CapiResourceLabel label, long expiry) {
      // Works on the response the client model already holds for the label; if none is stored yet,
      // the call does nothing, so an expiry set before the first fetch is not kept here.
      CapiResponseImpl response = client.model.getResponse(label);
      if (response != null) {
        // A positive expiry is milliseconds from now: 60000 sets expires to one minute after the
        // call. Zero or a negative value clears expires to null instead.
        if (expiry > 0) {
          response.expires = new Date(System.currentTimeMillis() + expiry);
        } else {
          response.expires = null;
        }
      }
    }

    @Override
    public final boolean isPending(CapiResourceLabel label) {
      // True only when the model has a call for the label and that call reports isAvailable(); a
      // missing call gives false.
      CapiCallImpl call = client.model.getCall(label);
      return call != null && call.isAvailable();
    }
  }

  /**
   * Per-label cache and stream: value holds the last converted resource, subject broadcasts each
   * newly fetched one, and the wrapper performs fetches and expiry updates for this label.
   */
  static class ResourceActions<T extends BaseResource> implements CapiResourceInterface {
    /**
     * Null until the first successful fetch in observeRefresh, which is the only place it is
     * assigned; getValue and the expiry checks read it.
     */
    T value;
    /**
     * As a BehaviorSubject, it replays the latest fetched resource to each new observe()
     * subscriber and then passes on later ones.
     */
    final BehaviorSubject<T> subject = BehaviorSubject.d();
    /**
     * Wrapped with OperatorAsObservable so subscribers of observe() receive the subject's values
     * without a reference they could push values through.
     */
    private final Observable<T> observable = subject.a(OperatorAsObservable.a());
    private PublishSubject<T> publisher = null;

    final CapiWrapper wrapper;
    final CapiResourceLabel label;
    final Func1<CapiResponse, T> converter;

    @Override
    public final Object getValue() {
      return value;
    }

    ResourceActions(CapiWrapper wrapper, CapiResourceLabel label, Func1<CapiResponse, T> converter) {
      this.wrapper = wrapper;
      this.label = label;
      this.converter = converter;
    }

    /**
     * Subscribing here never triggers a fetch; values arrive only when some caller runs
     * observeRefresh and a new resource is fetched.
     */
    @Override
    public final Observable<T> observe() {
      return observable;
    }

    @Override
    public final Observable<T> observeRefresh() {
      // Emits the cached value while it is still valid, otherwise fetches, caches and publishes a new one
      return Observable.a(subscriber -> {
        // Fetches on first use, when value is still null, and whenever the cached resource reports
        // itself expired; otherwise the cached value is reused.
        if (value == null || value.isExpired()) {
          // Chains the wrapper's single-response stream through the converter, so the subscriber
          // receives a typed T rather than the raw CapiResponse, and applies the scheduler from
          // AndroidSchedulers.
          Observable<T> observable = wrapper.fetchResponse(label).c(converter).a(AndroidSchedulers.a());
          Observable.a(new ActionSubscriber<>(
              resource -> {
                // value is updated before the subject emits, so an observe() subscriber that calls
                // getValue while handling the emission already sees the new resource; the caller
                // of observeRefresh gets it last.
                value = resource;
                subject.onNext(resource);
                subscriber.onNext(resource);
              },
              subscriber::onError,
              subscriber::onCompleted), observable);
        } else {
          // The cached path only answers this subscriber; the subject is not re-emitted, so
          // observe() subscribers see nothing new.
          subscriber.onNext(value);
          subscriber.onCompleted();
        }
      });
    }

    @Override
    public final void refresh() {
      // Does not fetch by itself; it clears both expiries, and the next observeRefresh then
      // decides through value.isExpired() whether to request again.
      setRefreshInterval(0);
    }

    /**
     * Keeps the two expiries in step: with 30000 the cached resource and the client's stored
     * response both expire 30 seconds from now, and with zero or less both are cleared.
     */
    @Override
    public final void setRefreshInterval(long refreshInterval) {
      // Before the first fetch, there is no resource to mark, so only the wrapper side is updated,
      // and that is a no-op when the model has no response either.
      if (value != null) {
        if (refreshInterval > 0) {
          value.expiryDate = new Date(System.currentTimeMillis() + refreshInterval);
        } else {
          value.expiryDate = null;
        }
      }
      wrapper.setExpiry(label, refreshInterval);
    }

    /**
     * Answers through wrapper.isPending, which is true only when the client model has an available
     * call for this label; it does not look at value.
     */
    @Override
    public final boolean isCached() {
      return wrapper.isPending(label);
    }

    @Override
    public final CapiResourceLabel getLabel() {
      return label;
    }
  }

  /**
   * The only route from ResourceActions to the client: one call to fetch a response, one to set
   * the stored response's expiry, and one to query the pending call for a label.
   */
  interface CapiWrapper {
    Observable<CapiResponse> fetchResponse(CapiResourceLabel label);

    void setExpiry(CapiResourceLabel label, long refreshInterval);

    @Deprecated
    boolean isPending(CapiResourceLabel label);
  }
}
