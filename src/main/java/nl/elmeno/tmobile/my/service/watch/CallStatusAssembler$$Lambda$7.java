package nl.elmeno.tmobile.my.service.watch;

import nl.elmeno.tmobile.capi.model.resource.PostpaidDataBundleStatus;

import rx.Observable;
import rx.functions.Func1;

/**
 * The emitted postpaid data status is used as is unless notInNetherlands is set. In that case
 * roaming bundles are fetched and attached instead, and the data status is dropped.
 */
final class CallStatusAssembler$$Lambda$7 implements Func1 {
    private final CallStatusAssembler assembler;
    private final CallStatusAssembler.BundleStatusTuple tuple;

    private CallStatusAssembler$$Lambda$7(CallStatusAssembler callStatusAssembler, CallStatusAssembler.BundleStatusTuple bundleStatusTuple) {
        this.assembler = callStatusAssembler;
        this.tuple = bundleStatusTuple;
    }

    public static Func1 create(CallStatusAssembler callStatusAssembler, CallStatusAssembler.BundleStatusTuple bundleStatusTuple) {
        return new CallStatusAssembler$$Lambda$7(callStatusAssembler, bundleStatusTuple);
    }

    @Override
    public final Object call(Object obj) {
        PostpaidDataBundleStatus postpaidDataBundleStatus = (PostpaidDataBundleStatus) obj;
        return !postpaidDataBundleStatus.notInNetherlands ? Observable.just(CallStatusAssembler.DataStatusTuple.fromPostpaidData(this.tuple, postpaidDataBundleStatus)) : this.assembler.resources.roamingBundles().observe().flatMap(CallStatusAssembler$$Lambda$9.create(this.tuple));
    }
}
