package nl.elmeno.tmobile.my.service.watch;

import rx.functions.Func1;

/**
 * Picks the next request. When the tuple's c is null, roaming bundles are fetched. Otherwise
 * postpaid data bundle status is fetched, which can still fall back to roaming bundles.
 */
final class CallStatusAssembler$$Lambda$10 implements Func1 {
    private final CallStatusAssembler assembler;

    private CallStatusAssembler$$Lambda$10(CallStatusAssembler callStatusAssembler) {
        this.assembler = callStatusAssembler;
    }

    public static Func1 create(CallStatusAssembler callStatusAssembler) {
        return new CallStatusAssembler$$Lambda$10(callStatusAssembler);
    }

    @Override
    public final Object call(Object obj) {
        CallStatusAssembler.BundleStatusTuple bundleStatusTuple = (CallStatusAssembler.BundleStatusTuple) obj;
        return bundleStatusTuple.c == null ? this.assembler.resources.roamingBundles().observe().flatMap(CallStatusAssembler$$Lambda$6.create(bundleStatusTuple)) : this.assembler.resources.postpaidDataBundleStatus().observe().flatMap(CallStatusAssembler$$Lambda$7.create(this.assembler, bundleStatusTuple));
    }
}
