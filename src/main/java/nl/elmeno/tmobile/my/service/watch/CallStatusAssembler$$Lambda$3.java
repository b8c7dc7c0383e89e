package nl.elmeno.tmobile.my.service.watch;

import nl.elmeno.tmobile.capi.model.resource.Account;
import nl.elmeno.tmobile.capi.model.resource.Subscription;

import rx.Observable;
import rx.functions.Func1;

/**
 * Pairs the captured account with each emitted subscription and emits the pair as a single-item
 * Observable.
 */
final class CallStatusAssembler$$Lambda$3 implements Func1 {
    private final Account account;

    private CallStatusAssembler$$Lambda$3(Account account) {
        this.account = account;
    }

    public static Func1 create(Account account) {
        return new CallStatusAssembler$$Lambda$3(account);
    }

    @Override
    public final Object call(Object obj) {
        return Observable.just(new CallStatusAssembler.SubscriptionTuple(this.account, (Subscription) obj));
    }
}
