/*
 * Turns a CommunityFragment into a click listener that ignores the clicked view and calls
 * CommunityFragment.access$3500 with just the fragment on every click.
 */
package nl.elmeno.tmobile.my.fragment;

import android.view.View;

final class CommunityFragment$$Lambda$3 implements View.OnClickListener {

    private final CommunityFragment arg$1;

    private CommunityFragment$$Lambda$3(final CommunityFragment arg$1) {
        this.arg$1 = arg$1;
    }

    public static View.OnClickListener create(final CommunityFragment fragment) {
        return new CommunityFragment$$Lambda$3(fragment);
    }

    @Override
    public void onClick(final View view) {
        CommunityFragment.access$3500(this.arg$1);
    }
}
