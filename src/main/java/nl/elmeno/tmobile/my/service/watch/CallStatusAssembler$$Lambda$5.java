package nl.elmeno.tmobile.my.service.watch;

import nl.elmeno.tmobile.capi.model.resource.PostpaidBundleStatus;
import nl.elmeno.tmobile.capi.model.resource.Subscription;

import rx.Observable;
import rx.functions.Func1;

/**
 * Wraps the emitted postpaid bundle status together with the captured subscription, leaving the
 * prepaid bundle status null.
 */
final class CallStatusAssembler$$Lambda$5 implements Func1 {
    private final Subscription subscription;

    private CallStatusAssembler$$Lambda$5(Subscription subscription) {
        this.subscription = subscription;
    }

    public static Func1 create(Subscription subscription) {
        return new CallStatusAssembler$$Lambda$5(subscription);
    }

    @Override
    public final Object call(Object obj) {
        return Observable.just(new CallStatusAssembler.BundleStatusTuple(this.subscription, null, (PostpaidBundleStatus) obj));
    }
}
