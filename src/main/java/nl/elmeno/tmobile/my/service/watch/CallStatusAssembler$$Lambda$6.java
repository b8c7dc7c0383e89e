package nl.elmeno.tmobile.my.service.watch;

import nl.elmeno.tmobile.capi.model.resource.RoamingBundles;

import rx.Observable;
import rx.functions.Func1;

/**
 * Completes the captured tuple with the emitted roaming bundles through fromRoamingBundles, so the
 * postpaid data status stays null.
 */
final class CallStatusAssembler$$Lambda$6 implements Func1 {
    private final CallStatusAssembler.BundleStatusTuple tuple;

    private CallStatusAssembler$$Lambda$6(CallStatusAssembler.BundleStatusTuple tuple) {
        this.tuple = tuple;
    }

    public static Func1 create(CallStatusAssembler.BundleStatusTuple tuple) {
        return new CallStatusAssembler$$Lambda$6(tuple);
    }

    @Override
    public final Object call(Object obj) {
        return Observable.just(CallStatusAssembler.DataStatusTuple.fromRoamingBundles(this.tuple, (RoamingBundles) obj));
    }
}
