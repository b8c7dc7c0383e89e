/*
 * Wraps the fragment's showError method as an RxJava Action1 whose argument is ignored. Any value
 * passed in, such as a throwable from an error callback, switches the fragment to its error view.
 */
package nl.elmeno.tmobile.my.view.tns;

import rx.functions.Action1;

final class BaseAvailableRoamingBundlesFragment$$Lambda$9 implements Action1 {
    private final BaseAvailableRoamingBundlesFragment fragment;

    private BaseAvailableRoamingBundlesFragment$$Lambda$9(BaseAvailableRoamingBundlesFragment baseAvailableRoamingBundlesFragment) {
        this.fragment = baseAvailableRoamingBundlesFragment;
    }

    public static Action1 create(BaseAvailableRoamingBundlesFragment baseAvailableRoamingBundlesFragment) {
        return new BaseAvailableRoamingBundlesFragment$$Lambda$9(baseAvailableRoamingBundlesFragment);
    }

    @Override
    public final void call(Object value) {
        // The emitted value is discarded, so every call has the same effect.
        fragment.showError();
    }
}
