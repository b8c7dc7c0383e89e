/*
 * Adapts a CommunityFragment into an Action1 that casts each received value to Throwable and
 * passes it with the fragment to CommunityFragment.access$3400. Any other value type fails with
 * ClassCastException.
 */
package nl.elmeno.tmobile.my.fragment;

import rx.functions.Action1;

final class CommunityFragment$$Lambda$2 implements Action1 {

    private final CommunityFragment arg$1;

    private CommunityFragment$$Lambda$2(final CommunityFragment arg$1) {
        this.arg$1 = arg$1;
    }

    public static Action1 create(final CommunityFragment fragment) {
        return new CommunityFragment$$Lambda$2(fragment);
    }

    @Override
    public void call(final Object o) {
        CommunityFragment.access$3400(this.arg$1, (Throwable)o);
    }
}
