/*
 * Adapts the fragment's onAvailableBundlesLoaded method to an RxJava Action1 callback. Each
 * emitted value is cast to AvailableRoamingBundles and passed on. The constructor is private, so
 * instances come only from create.
 */
package nl.elmeno.tmobile.my.view.tns;

import nl.elmeno.tmobile.capi.model.resource.AvailableRoamingBundles;

import rx.functions.Action1;

final class BaseAvailableRoamingBundlesFragment$$Lambda$8 implements Action1 {
    private final BaseAvailableRoamingBundlesFragment fragment;

    private BaseAvailableRoamingBundlesFragment$$Lambda$8(BaseAvailableRoamingBundlesFragment baseAvailableRoamingBundlesFragment) {
        this.fragment = baseAvailableRoamingBundlesFragment;
    }

    public static Action1 create(BaseAvailableRoamingBundlesFragment baseAvailableRoamingBundlesFragment) {
        return new BaseAvailableRoamingBundlesFragment$$Lambda$8(baseAvailableRoamingBundlesFragment);
    }

    @Override
    public final void call(Object value) {
        // A value of any other type fails here with a ClassCastException before the fragment is
        // reached.
        fragment.onAvailableBundlesLoaded((AvailableRoamingBundles) value);
    }
}
