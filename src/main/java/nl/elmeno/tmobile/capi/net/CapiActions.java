/*
 * Declares the write side of the API. Each method hands out a CapiActionInterface typed by the
 * request model it sends, so callers run it with load, loadWith or update and read the outcome
 * from an Observable<Boolean>.
 */
package nl.elmeno.tmobile.capi.net;

import nl.elmeno.tmobile.capi.model.entity.Community;
import nl.elmeno.tmobile.capi.model.request.CookieSettings;
import nl.elmeno.tmobile.capi.model.request.PostpaidDataBundleFupReset;
import nl.elmeno.tmobile.capi.model.request.PostpaidSubscriptionProducts;
import nl.elmeno.tmobile.capi.model.request.PostpaidSubscriptionServices;
import nl.elmeno.tmobile.capi.model.request.PushNotificationRegistration;
import nl.elmeno.tmobile.capi.model.request.RedeemRoamingVoucher;
import nl.elmeno.tmobile.capi.model.request.RoamingBundles;

/** Actions that can be performed on the TMobile Customer API. */
public interface CapiActions {
	CapiActionInterface<PostpaidDataBundleFupReset> postpaidDataBundleFupReset();

	/**
	 * Typed by the request model PostpaidSubscriptionProducts, not by the resource model of the
	 * same simple name that CapiResources uses.
	 */
	CapiActionInterface<PostpaidSubscriptionProducts> postpaidSubscriptionProducts();

	CapiActionInterface<PostpaidSubscriptionServices> postpaidSubscriptionServices();

	/** Update the cookie consent settings. */
	CapiActionInterface<CookieSettings> cookieSettings();

	CapiActionInterface<RoamingBundles> roamingBundles();

	CapiActionInterface<RedeemRoamingVoucher> redeemRoamingVoucher();

	/**
	 * Community here comes from the model.entity package, while CapiResources.community uses
	 * model.resource.Community.
	 */
	CapiActionInterface<Community> community();

    CapiActionInterface<PushNotificationRegistration> pushNotificationRegistration();
}
