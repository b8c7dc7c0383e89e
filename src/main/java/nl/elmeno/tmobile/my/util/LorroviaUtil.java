/*
 * Builds a JSON metadata object from the session: fixed build and app versions, a customer type
 * and a subscription type chosen from two user flags, and the rate plan and renewal flag when a
 * postpaid subscription is cached. Any exception is swallowed, so callers get whatever keys were
 * put before it; a null session.user, for example, yields only the two version keys.
 */
package nl.elmeno.tmobile.my.util;

import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscription;
import nl.elmeno.tmobile.my.model.Session;
import nl.elmeno.tmobile.my.model.User;

import org.json.JSONObject;

public class LorroviaUtil {

    public static JSONObject buildMetadata(Session session) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("build_version", 2817);
            jsonObject.put("app_version", "4.1.1");
            User user = session.user;
            boolean businessCustomer = user.hasPrepaid;
            boolean postpaidCustomer = user.active;
            String customerType = businessCustomer ? "business" : "consumer";
            String subscriptionType = postpaidCustomer ? "postpaid" : "prepaid";
            jsonObject.put("customer_type", customerType);
            jsonObject.put("subscription_type", subscriptionType);
            PostpaidSubscription postpaidSubscription = (PostpaidSubscription) session.capi
                    .getResourceStore().postpaidSubscription().getCachedValue();
            if (postpaidSubscription != null) {
                jsonObject.put("rateplan", postpaidSubscription.ratePlanName);
                jsonObject.put("renewable", postpaidSubscription.possibleRenewalCandidate);
            }
        } catch (Exception e) {
        }
        return jsonObject;
    }
}
