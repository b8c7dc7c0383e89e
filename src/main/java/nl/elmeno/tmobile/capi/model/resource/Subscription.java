/*
 * Reads a subscription resource. The customer number and MSISDN come straight from the response
 * JSON, and each related resource is looked up by its key through the inherited getResource
 * method. Some related resources are public fields and some are private, and each is set once in
 * the constructor.
 */
package nl.elmeno.tmobile.capi.model.resource;

import nl.elmeno.tmobile.capi.model.entity.Resource;
import nl.elmeno.tmobile.capi.net.CapiResponse;

import org.json.JSONObject;

public class Subscription extends BaseResource
{
    public final Resource loyaltyStatus;
    public final Resource prepaidBundleStatus;
    private final Resource postpaidBundleStatus;
    private final Resource postpaidBundleStatusDetails;
    private final Resource postpaidDataBundleStatus;
    public final Resource prepaidSubscription;
    public final Resource postpaidSubscription;
    private final Resource postpaidSubscriptions;
    public final Resource subscriber;
    private final Resource subscriptionDevice;
    public final Resource availableRoamingBundles;
    public final Resource roamingBundles;
    private final Resource redeemRoamingVoucher;

    public final String customerNumber;
    public final String msisdn;

    public Subscription(final CapiResponse capiResponse)
    {
        super(capiResponse);

        final JSONObject json = capiResponse.getJson();

        // Both strings are null when the key is missing or JSON null; any other value is read
        // through optString.
        customerNumber = json.isNull("CustomerNumber") ? null : json.optString("CustomerNumber");
        msisdn = json.isNull("Msisdn") ? null : json.optString("Msisdn");

        // The lookups run after super(capiResponse), which a Java constructor must call first, so
        // whatever the base class sets up from the response is already in place when getResource
        // is called.
        loyaltyStatus = getResource("LoyaltyStatus");
        postpaidBundleStatus = getResource("PostpaidBundleStatus");
        postpaidBundleStatusDetails = getResource("PostpaidBundleStatusDetails");
        postpaidDataBundleStatus = getResource("PostpaidDataBundleStatus");
        postpaidSubscription = getResource("PostpaidSubscription");
        postpaidSubscriptions = getResource("PostpaidSubscriptions");
        prepaidBundleStatus = getResource("PrepaidBundleStatus");
        prepaidSubscription = getResource("PrepaidSubscription");
        subscriber = getResource("Subscriber");
        subscriptionDevice = getResource("SubscriptionDevice");
        availableRoamingBundles = getResource("AvailableRoamingBundles");
        roamingBundles = getResource("RoamingBundles");
        redeemRoamingVoucher = getResource("RedeemRoamingVoucher");
    }
}
