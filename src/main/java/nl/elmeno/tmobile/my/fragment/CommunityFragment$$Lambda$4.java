/*
 * An Action1 that ignores the value it receives. It calls CommunityFragment.access$3600 with the
 * fragment and the int index captured at creation, so each listener is tied to one fixed index.
 */
package nl.elmeno.tmobile.my.fragment;

import rx.functions.Action1;

final class CommunityFragment$$Lambda$4 implements Action1 {

    private final CommunityFragment arg$1;
    private final int arg$2;

    private CommunityFragment$$Lambda$4(final CommunityFragment arg$1, final int arg$2) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
    }

    public static Action1 create(final CommunityFragment fragment, final int index) {
        return new CommunityFragment$$Lambda$4(fragment, index);
    }

    @Override
    public void call(final Object o) {
        CommunityFragment.access$3600(this.arg$1, this.arg$2);
    }
}
