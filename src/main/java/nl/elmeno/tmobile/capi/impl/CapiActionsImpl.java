/*
 * Exposes one action object per remote resource, each turning a model into JSON and sending it
 * through a wrapper that adapts the callback-based client into RxJava observables. All eight
 * action objects share the single wrapper and client built in the constructor. Each call returns a
 * cold observable: a request is sent on each subscription, and the subscriber gets true and
 * completion on any response, or the error. loadWith sends the model's JSON with put, update sends
 * it with post, and load sends a delete with no body.
 */
package nl.elmeno.tmobile.capi.impl;

import nl.elmeno.tmobile.capi.impl.core.CapiResourceLabel;
import nl.elmeno.tmobile.capi.impl.core.CapiResponseImpl;
import nl.elmeno.tmobile.capi.model.entity.Community;
import nl.elmeno.tmobile.capi.model.request.CookieSettings;
import nl.elmeno.tmobile.capi.model.request.PostpaidDataBundleFupReset;
import nl.elmeno.tmobile.capi.model.request.PostpaidSubscriptionProducts;
import nl.elmeno.tmobile.capi.model.request.PostpaidSubscriptionServices;
import nl.elmeno.tmobile.capi.model.request.PushNotificationRegistration;
import nl.elmeno.tmobile.capi.model.request.RedeemRoamingVoucher;
import nl.elmeno.tmobile.capi.model.request.RoamingBundles;
import nl.elmeno.tmobile.capi.net.CapiActionInterface;
import nl.elmeno.tmobile.capi.net.CapiActions;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class CapiActionsImpl implements CapiActions {
    /**
     * Each field is final and set once in the constructor, so each getter returns the same
     * instance every time.
     */
    private final ResourceActions<PostpaidDataBundleFupReset> fupResetActions;
    private final ResourceActions<PostpaidSubscriptionProducts> productsActions;
    private final ResourceActions<PostpaidSubscriptionServices> servicesActions;
    private final ResourceActions<CookieSettings> cookieSettingsActions;
    private final ResourceActions<RoamingBundles> roamingBundlesActions;
    private final ResourceActions<RedeemRoamingVoucher> roamingVoucherActions;
    private final ResourceActions<Community> communityActions;
    private final ResourceActions<PushNotificationRegistration> pushRegistrationActions;

    /**
     * The client is not stored here; it is reached only through the wrapper built below.
     */
    public CapiActionsImpl(final CapiClient client) {
        final CapiWrapperImpl capiWrapper = new CapiWrapperImpl(client);
        // Each converter just calls the model's toJson, so the body is whatever the model builds;
        // only the label differs between resources.
        this.fupResetActions = new ResourceActions<>(capiWrapper, CapiResourceLabel.POSTPAID_DATA_BUNDLE_FUP_RESET, model -> model.toJson());
        this.productsActions = new ResourceActions<>(capiWrapper, CapiResourceLabel.POSTPAID_SUBSCRIPTION_PRODUCTS_V3, model -> model.toJson());
        this.servicesActions = new ResourceActions<>(capiWrapper, CapiResourceLabel.POSTPAID_SUBSCRIPTION_SERVICES, model -> model.toJson());
        this.cookieSettingsActions = new ResourceActions<>(capiWrapper, CapiResourceLabel.COOKIE_SETTINGS, model -> model.toJson());
        this.roamingBundlesActions = new ResourceActions<>(capiWrapper, CapiResourceLabel.ROAMING_BUNDLES, model -> model.toJson());
        this.roamingVoucherActions = new ResourceActions<>(capiWrapper, CapiResourceLabel.REDEEM_ROAMING_VOUCHER, model -> model.toJson());
        this.communityActions = new ResourceActions<>(capiWrapper, CapiResourceLabel.COMMUNITY, model -> model.toJson());
        this.pushRegistrationActions = new ResourceActions<>(capiWrapper, CapiResourceLabel.PUSH_NOTIFICATION_REGISTRATION, model -> model.toJson());
    }

    @Override
    public final CapiActionInterface<PostpaidDataBundleFupReset> postpaidDataBundleFupReset() {
        return this.fupResetActions;
    }

    @Override
    public final CapiActionInterface<PostpaidSubscriptionProducts> postpaidSubscriptionProducts() {
        return this.productsActions;
    }

    @Override
    public final CapiActionInterface<PostpaidSubscriptionServices> postpaidSubscriptionServices() {
        return this.servicesActions;
    }

    @Override
    public final CapiActionInterface<CookieSettings> cookieSettings() {
        return this.cookieSettingsActions;
    }

    @Override
    public final CapiActionInterface<RoamingBundles> roamingBundles() {
        return this.roamingBundlesActions;
    }

    @Override
    public final CapiActionInterface<RedeemRoamingVoucher> redeemRoamingVoucher() {
        return this.roamingVoucherActions;
    }

    @Override
    public final CapiActionInterface<Community> community() {
        return this.communityActions;
    }

    @Override
    public final CapiActionInterface<PushNotificationRegistration> pushNotificationRegistration() {
        return this.pushRegistrationActions;
    }

    /**
     * ResourceActions depends only on this interface, so it works with any implementation that
     * yields a Boolean observable per request.
     */
    interface CapiWrapper {
        Observable<Boolean> post(final CapiResourceLabel capiResourceLabel, final JSONObject jsonObject);

        Observable<Boolean> put(final CapiResourceLabel capiResourceLabel, final JSONObject jsonObject);

        Observable<Boolean> delete(final CapiResourceLabel capiResourceLabel);
    }

    static class CapiWrapperImpl implements CapiWrapper {
        /**
         * Package-visible and shared by every observable this wrapper creates.
         */
        final CapiClient client;

        public CapiWrapperImpl(final CapiClient client) {
            this.client = client;
        }

        @Override
        public final Observable<Boolean> post(final CapiResourceLabel labelToPost, final JSONObject jsonObject) {
            // The lambda runs on each subscribe, so every subscriber starts its own request, and
            // nothing is sent before that.
            return Observable.create((Subscriber<? super Boolean> subscriber) -> {
                this.client.post(labelToPost, jsonObject, new CapiClient.RequestListener() {
                    @Override
                    public final void onResponse(final CapiResponseImpl capiActionResponse, final boolean label) {
                        subscriber.onNext(true);
                        // Completing right after onNext means a successful request yields one true
                        // and then ends.
                        subscriber.onCompleted();
                    }

                    @Override
                    public final void onError(final Throwable error) {
                        // A client failure ends the stream with onError, so no true value is
                        // emitted.
                        subscriber.onError(error);
                    }
                });
            });
        }

        @Override
        public final Observable<Boolean> put(final CapiResourceLabel labelToPut, final JSONObject jsonObject) {
            // Same shape as post, but calls the client's put; each subscriber triggers its own
            // request.
            return Observable.create((Subscriber<? super Boolean> subscriber) -> {
                this.client.put(labelToPut, jsonObject, new CapiClient.RequestListener() {
                    @Override
                    public final void onResponse(final CapiResponseImpl capiActionResponse, final boolean label) {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public final void onError(final Throwable error) {
                        subscriber.onError(error);
                    }
                });
            });
        }

        @Override
        public final Observable<Boolean> delete(final CapiResourceLabel labelToPut) {
            return Observable.create((Subscriber<? super Boolean> subscriber) -> {
                // Delete carries only the label, with no JSON body.
                this.client.delete(labelToPut, new CapiClient.RequestListener() {
                    @Override
                    public final void onResponse(final CapiResponseImpl capiActionResponse, final boolean label) {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public final void onError(final Throwable error) {
                        subscriber.onError(error);
                    }
                });
            });
        }
    }

    /**
     * Binds one resource label and its model-to-JSON converter to the wrapper; the three interface
     * methods differ only in which wrapper call they make.
     */
    static class ResourceActions<T> implements CapiActionInterface<T> {
        private final CapiWrapper wrapper;
        private final CapiResourceLabel label;
        /**
         * Runs when loadWith or update is called, so a converter exception is thrown before any
         * observable is returned.
         */
        private final Func1<T, JSONObject> converter;


        ResourceActions(final CapiWrapper wrapper, final CapiResourceLabel label, final Func1<T, JSONObject> converter) {
            this.wrapper = wrapper;
            this.label = label;
            this.converter = converter;

        }

        @Override
        public final Observable<Boolean> loadWith(final T capiModel) {
            // Conversion happens now, not on subscribe, so every later subscriber resends the same
            // JSONObject.
            return this.wrapper.put(this.label, this.converter.call(capiModel));
        }

        @Override
        public final Observable<Boolean> update(final T capiModel) {
            return this.wrapper.post(this.label, this.converter.call(capiModel));
        }

        @Override
        public final Observable<Boolean> load() {
            // No model is needed: only the label is passed on.
            return this.wrapper.delete(this.label);
        }
    }

}
