/*
 * An Action1 that casts each received value to Throwable. It passes that error to
 * CommunityFragment.access$3700 along with the fragment and the index fixed when the listener was
 * created.
 */
package nl.elmeno.tmobile.my.fragment;

import rx.functions.Action1;

final class CommunityFragment$$Lambda$5 implements Action1 {

    private final CommunityFragment arg$1;
    private final int arg$2;

    private CommunityFragment$$Lambda$5(final CommunityFragment arg$1, final int arg$2) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
    }

    public static Action1 create(final CommunityFragment fragment, final int index) {
        return new CommunityFragment$$Lambda$5(fragment, index);
    }

    @Override
    public void call(final Object o) {
        CommunityFragment.access$3700(this.arg$1, this.arg$2, (Throwable)o);
    }
}
