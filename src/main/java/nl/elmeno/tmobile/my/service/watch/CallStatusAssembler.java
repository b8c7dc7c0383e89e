package nl.elmeno.tmobile.my.service.watch;

import android.content.Context;

import nl.elmeno.java.tuple.Tuple2;
import nl.elmeno.java.tuple.Tuple3;
import nl.elmeno.java.tuple.Tuple5;
import nl.elmeno.tmobile.capi.model.resource.Account;
import nl.elmeno.tmobile.capi.model.resource.PostpaidBundleStatus;
import nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus;
import nl.elmeno.tmobile.capi.model.resource.PrepaidBundleStatus;
import nl.elmeno.tmobile.capi.model.resource.RoamingBundles;
import nl.elmeno.tmobile.capi.model.resource.Subscription;
import nl.elmeno.tmobile.capi.net.CapiResources;

/**
 * Holds the context, API resources and two session settings that the watch status chain reads
 * while it builds a CallStatusConverter.
 */
public class CallStatusAssembler {

    final Context context;
    final CapiResources resources;
    /**
     * Reaches the roaming strategy only on the postpaid roaming path. The prepaid path passes
     * false in its place.
     */
    final boolean allowRoaming;
    /**
     * Passed to the postpaid and roaming converters, but not to the prepaid one.
     */
    final boolean showDataDetails;

    public CallStatusAssembler(Context context,
                               CapiResources resources,
                               boolean allowRoaming,
                               boolean showDataDetails) {
        this.context = context;
        this.resources = resources;
        this.allowRoaming = allowRoaming;
        this.showDataDetails = showDataDetails;
    }

    /**
     * Pairs an account with its subscription. The subscription is null for ORDER accounts.
     */
    static class SubscriptionTuple extends Tuple2<Account, Subscription> {
        SubscriptionTuple(Account account, Subscription subscription) {
            super(account, subscription);
        }
    }

    /**
     * A subscription with either prepaid or postpaid bundle status, the other left null. All three
     * are null when there is no subscription.
     */
    static class BundleStatusTuple extends Tuple3<Subscription, PrepaidBundleStatus, PostpaidBundleStatus> {
        BundleStatusTuple(Subscription subscription, PrepaidBundleStatus subscriptionBundles, PostpaidBundleStatus dataBundles) {
            super(subscription, subscriptionBundles, dataBundles);
        }
    }

    /**
     * Extends a BundleStatusTuple with either postpaid data status or roaming bundles. Both
     * factories always leave the other one null.
     */
    static class DataStatusTuple extends Tuple5<Subscription, PrepaidBundleStatus, PostpaidBundleStatus, PostpaidDataBundleStatus, RoamingBundles> {

        private DataStatusTuple(Subscription subscription, PrepaidBundleStatus subscriptionBundles, PostpaidBundleStatus dataBundles, PostpaidDataBundleStatus postpaidDataBundleStatus, RoamingBundles roamingBundles) {
            super(subscription, subscriptionBundles, dataBundles, postpaidDataBundleStatus, roamingBundles);
        }

        static DataStatusTuple fromPostpaidData(BundleStatusTuple bundleStatusTuple, PostpaidDataBundleStatus postpaidDataBundleStatus) {
            return new DataStatusTuple(bundleStatusTuple.a, bundleStatusTuple.b, bundleStatusTuple.c, postpaidDataBundleStatus, null);
        }

        static DataStatusTuple fromRoamingBundles(BundleStatusTuple bundleStatusTuple, RoamingBundles roamingBundles) {
            return new DataStatusTuple(bundleStatusTuple.a, bundleStatusTuple.b, bundleStatusTuple.c, null, roamingBundles);
        }
    }
}
