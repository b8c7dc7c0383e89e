/*
 * Holds the context, API resources and two session settings shared by the steps that build the
 * watch call status, and defines the tuples that carry partial results between those steps. In
 * WatchListenerService the chain pairs the account with its subscription in a SubscriptionTuple,
 * then adds prepaid or postpaid bundle status in a BundleStatusTuple with the other left null.
 * FetchDataStatus then completes a DataStatusTuple with either postpaid data status or roaming
 * bundles. Each step is a Func1 built by a static create method that captures what it needs and
 * returns an Observable, so steps chain by flat-mapping and each may start a further API request.
 */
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

import rx.Observable;
import rx.functions.Func1;

public class CallStatusAssembler {

    /**
     * These fields are package-private because the step classes, including the separate
     * CallStatusAssembler$$Lambda classes, read them directly.
     */
    final Context context;
    final CapiResources resources;
    /**
     * allowRoaming reaches a roaming strategy only in the postpaid roaming branch of
     * CallStatusAssembler$$Lambda$11, while showDataDetails is passed to the roaming and postpaid
     * converters.
     */
    final boolean allowRoaming;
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

    static class SubscriptionTuple extends Tuple2<Account, Subscription> {
        SubscriptionTuple(Account account, Subscription subscription) {
            super(account, subscription);
        }
    }

    static class BundleStatusTuple extends Tuple3<Subscription, PrepaidBundleStatus, PostpaidBundleStatus> {
        BundleStatusTuple(Subscription subscription, PrepaidBundleStatus subscriptionBundles, PostpaidBundleStatus dataBundles) {
            super(subscription, subscriptionBundles, dataBundles);
        }
    }

    /**
     * Because the constructor is private, code outside this class builds a DataStatusTuple only
     * through the two factories. Each factory sets one of the last two arguments from its
     * parameter and passes null for the other.
     */
    static class DataStatusTuple extends Tuple5<Subscription, PrepaidBundleStatus, PostpaidBundleStatus, PostpaidDataBundleStatus, RoamingBundles> {

        private DataStatusTuple(Subscription subscription, PrepaidBundleStatus subscriptionBundles, PostpaidBundleStatus dataBundles, PostpaidDataBundleStatus postpaidDataBundleStatus, RoamingBundles roamingBundles) {
            super(subscription, subscriptionBundles, dataBundles, postpaidDataBundleStatus, roamingBundles);
        }

        /**
         * Passes the bundle tuple's a, b and c through unchanged, adds the data status and leaves
         * the roaming bundles null.
         */
        static DataStatusTuple fromPostpaidData(BundleStatusTuple bundleStatusTuple, PostpaidDataBundleStatus postpaidDataBundleStatus) {
            return new DataStatusTuple(bundleStatusTuple.a, bundleStatusTuple.b, bundleStatusTuple.c, postpaidDataBundleStatus, null);
        }

        static DataStatusTuple fromRoamingBundles(BundleStatusTuple bundleStatusTuple, RoamingBundles roamingBundles) {
            return new DataStatusTuple(bundleStatusTuple.a, bundleStatusTuple.b, bundleStatusTuple.c, null, roamingBundles);
        }
    }

    /**
     * Pairs each emitted Subscription with the captured account; it is used only for accounts that
     * are not of ORDER type.
     */
    static final class PairWithAccount implements Func1 {
        private final Account account;

        private PairWithAccount(Account account) {
            this.account = account;
        }

        public static Func1 create(Account account) {
            return new PairWithAccount(account);
        }

        @Override
        public final Object call(Object obj) {
            return Observable.just(new CallStatusAssembler.SubscriptionTuple(this.account, (Subscription) obj));
        }
    }

    /**
     * This wrapper and WrapPostpaidBundleStatus each fill one bundle status argument and pass null
     * for the other, so a BundleStatusTuple from them carries only one kind.
     */
    static final class WrapPrepaidBundleStatus implements Func1 {
        private final Subscription subscription;

        private WrapPrepaidBundleStatus(Subscription subscription) {
            this.subscription = subscription;
        }

        public static Func1 create(Subscription subscription) {
            return new WrapPrepaidBundleStatus(subscription);
        }

        @Override
        public final Object call(Object obj) {
            return Observable.just(new CallStatusAssembler.BundleStatusTuple(this.subscription, (PrepaidBundleStatus) obj, null));
        }
    }

    static final class WrapPostpaidBundleStatus implements Func1 {
        private final Subscription subscription;

        private WrapPostpaidBundleStatus(Subscription subscription) {
            this.subscription = subscription;
        }

        public static Func1 create(Subscription subscription) {
            return new WrapPostpaidBundleStatus(subscription);
        }

        @Override
        public final Object call(Object obj) {
            return Observable.just(new CallStatusAssembler.BundleStatusTuple(this.subscription, null, (PostpaidBundleStatus) obj));
        }
    }

    /**
     * Completes the captured tuple with the emitted roaming bundles through fromRoamingBundles, so the
     * postpaid data status stays null. Also reached when postpaid data status reports notInNetherlands.
     */
    static final class AddRoamingBundles implements Func1 {
        private final CallStatusAssembler.BundleStatusTuple tuple;

        private AddRoamingBundles(CallStatusAssembler.BundleStatusTuple tuple) {
            this.tuple = tuple;
        }

        public static Func1 create(CallStatusAssembler.BundleStatusTuple tuple) {
            return new AddRoamingBundles(tuple);
        }

        @Override
        public final Object call(Object obj) {
            return Observable.just(CallStatusAssembler.DataStatusTuple.fromRoamingBundles(this.tuple, (RoamingBundles) obj));
        }
    }

    /**
     * Decides the next step once the postpaid data status arrives. Inside the Netherlands the
     * status completes the tuple. When notInNetherlands is set, a roaming bundles request is made
     * instead and the data status is dropped, since AddRoamingBundles gets only the earlier tuple.
     */
    static final class AddDataStatusOrRoamingBundles implements Func1 {
        private final CallStatusAssembler assembler;
        private final CallStatusAssembler.BundleStatusTuple tuple;

        private AddDataStatusOrRoamingBundles(CallStatusAssembler callStatusAssembler, CallStatusAssembler.BundleStatusTuple bundleStatusTuple) {
            this.assembler = callStatusAssembler;
            this.tuple = bundleStatusTuple;
        }

        public static Func1 create(CallStatusAssembler callStatusAssembler, CallStatusAssembler.BundleStatusTuple bundleStatusTuple) {
            return new AddDataStatusOrRoamingBundles(callStatusAssembler, bundleStatusTuple);
        }

        @Override
        public final Object call(Object obj) {
            PostpaidDataBundleStatus postpaidDataBundleStatus = (PostpaidDataBundleStatus) obj;
            return !postpaidDataBundleStatus.notInNetherlands ? Observable.just(CallStatusAssembler.DataStatusTuple.fromPostpaidData(this.tuple, postpaidDataBundleStatus)) : this.assembler.resources.roamingBundles().observe().flatMap(AddRoamingBundles.create(this.tuple));
        }
    }

    /**
     * Entry to the data stage. When the tuple's c is null, roaming bundles are requested at once.
     * Otherwise the postpaid data status is requested first and AddDataStatusOrRoamingBundles
     * picks what follows, so the roaming case there costs two requests.
     */
    static final class FetchDataStatus implements Func1 {
        private final CallStatusAssembler assembler;

        private FetchDataStatus(CallStatusAssembler callStatusAssembler) {
            this.assembler = callStatusAssembler;
        }

        public static Func1 create(CallStatusAssembler callStatusAssembler) {
            return new FetchDataStatus(callStatusAssembler);
        }

        @Override
        public final Object call(Object obj) {
            CallStatusAssembler.BundleStatusTuple bundleStatusTuple = (CallStatusAssembler.BundleStatusTuple) obj;
            return bundleStatusTuple.c == null ? this.assembler.resources.roamingBundles().observe().flatMap(AddRoamingBundles.create(bundleStatusTuple)) : this.assembler.resources.postpaidDataBundleStatus().observe().flatMap(AddDataStatusOrRoamingBundles.create(this.assembler, bundleStatusTuple));
        }
    }
}
