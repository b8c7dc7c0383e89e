/*
 * Deprecated result carrying either a postpaid or a prepaid subscription, never both: each
 * constructor sets one and leaves the other null. Both constructors leave products null, so it
 * must be assigned afterwards.
 */
package nl.elmeno.tmobile.my.model.oldcapi;

import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.Product;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscription;
import nl.elmeno.tmobile.capi.model.resource.PrepaidSubscription;

@Deprecated
public class SubscriptionResult {
    final PostpaidSubscription postpaid;
    final PrepaidSubscription prepaid;
    public List<Product> products;

    public SubscriptionResult(PostpaidSubscription ps) {
        postpaid = ps;
        prepaid = null;
    }

    public SubscriptionResult(PrepaidSubscription ps) {
        prepaid = ps;
        postpaid = null;
    }
}
