package nl.elmeno.tmobile.my.service.watch;

import nl.elmeno.tmobile.capi.model.resource.PrepaidBundleStatus;
import nl.elmeno.tmobile.capi.model.resource.Subscription;

import rx.Observable;
import rx.functions.Func1;

/**
 * Wraps the emitted prepaid bundle status together with the captured subscription, leaving the
 * postpaid bundle status null.
 */
final class CallStatusAssembler$$Lambda$4 implements Func1 {
    private final Subscription subscription;

    private CallStatusAssembler$$Lambda$4(Subscription subscription) {
        this.subscription = subscription;
    }

    public static Func1 create(Subscription subscription) {
        return new CallStatusAssembler$$Lambda$4(subscription);
    }

    @Override
    public final Object call(Object obj) {
        return Observable.just(new CallStatusAssembler.BundleStatusTuple(this.subscription, (PrepaidBundleStatus) obj, null));
    }
}
