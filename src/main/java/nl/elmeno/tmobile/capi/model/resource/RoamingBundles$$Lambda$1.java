package nl.elmeno.tmobile.capi.model.resource;

import nl.elmeno.tmobile.capi.model.entity.RoamingBundle;

import rx.functions.Func1;

/**
 * Filter that keeps a bundle only when its zones contain the zone of the captured RoamingBundles
 * location.
 */
public final /* synthetic */ class RoamingBundles$$Lambda$1 implements Func1 {
    private final RoamingBundles arg$1;

    private RoamingBundles$$Lambda$1(RoamingBundles roamingBundles) {
        this.arg$1 = roamingBundles;
    }

    public static Func1 lambdaFactory$(RoamingBundles roamingBundles) {
        return new RoamingBundles$$Lambda$1(roamingBundles);
    }

    @Override
    public final Object call(Object x$1) {
        return Boolean.valueOf(((RoamingBundle) x$1).zones.contains(this.arg$1.location.zone));
    }
}
