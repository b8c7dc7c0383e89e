package nl.elmeno.tmobile.my.service.watch;

import nl.elmeno.tmobile.capi.model.resource.RoamingBundles;

import rx.Observable;
import rx.functions.Func1;

/**
 * Does the same as CallStatusAssembler$$Lambda$6. It is reached when postpaid data status reports
 * notInNetherlands.
 */
final class CallStatusAssembler$$Lambda$9 implements Func1 {
    private final CallStatusAssembler.BundleStatusTuple tuple;

    private CallStatusAssembler$$Lambda$9(CallStatusAssembler.BundleStatusTuple tuple) {
        this.tuple = tuple;
    }

    public static Func1 create(CallStatusAssembler.BundleStatusTuple tuple) {
        return new CallStatusAssembler$$Lambda$9(tuple);
    }

    @Override
    public final Object call(Object obj) {
        return Observable.just(CallStatusAssembler.DataStatusTuple.fromRoamingBundles(this.tuple, (RoamingBundles) obj));
    }
}
