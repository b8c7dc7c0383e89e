/*
 * Adapts a CommunityFragment into an RxJava Action1 that casts each received value to Community
 * and hands it, along with the fragment, to CommunityFragment.access$3300.
 */
package nl.elmeno.tmobile.my.fragment;

import nl.elmeno.tmobile.capi.model.resource.Community;

import rx.functions.Action1;

final class CommunityFragment$$Lambda$1 implements Action1 {

    private final CommunityFragment arg$1;

    private CommunityFragment$$Lambda$1(final CommunityFragment arg$1) {
        this.arg$1 = arg$1;
    }

    /**
     * Each call builds a new listener bound to the given fragment.
     */
    public static Action1 create(final CommunityFragment fragment) {
        return new CommunityFragment$$Lambda$1(fragment);
    }

    @Override
    public void call(final Object o) {
        CommunityFragment.access$3300(this.arg$1, (Community)o);
    }
}
