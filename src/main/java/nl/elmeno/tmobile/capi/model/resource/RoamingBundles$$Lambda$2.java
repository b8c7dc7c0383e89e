package nl.elmeno.tmobile.capi.model.resource;

import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.RoamingBundle;

import rx.functions.Action1;

/**
 * Appends each bundle it receives to the captured list, so the list fills in the order received.
 */
public final /* synthetic */ class RoamingBundles$$Lambda$2 implements Action1 {
    private final List arg$1;

    private RoamingBundles$$Lambda$2(List list) {
        this.arg$1 = list;
    }

    public static Action1 lambdaFactory$(List list) {
        return new RoamingBundles$$Lambda$2(list);
    }

    @Override
    public final void call(Object x$1) {
        this.arg$1.add((RoamingBundle) x$1);
    }
}
