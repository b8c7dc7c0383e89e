package nl.elmeno.tmobile.capi.model.resource;

import rx.functions.Action1;

/**
 * Ignores its argument. Nothing is captured, so one shared instance serves every caller.
 */
public final /* synthetic */ class RoamingBundles$$Lambda$3 implements Action1 {
    private static final RoamingBundles$$Lambda$3 instance = new RoamingBundles$$Lambda$3();

    private RoamingBundles$$Lambda$3() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public final void call(Object x$1) {
    }
}
