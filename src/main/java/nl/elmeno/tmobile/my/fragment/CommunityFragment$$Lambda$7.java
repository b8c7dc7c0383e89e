/*
 * A dialog click listener that holds a fragment and a String array. On each click it forwards
 * both, plus the dialog and the clicked position n, to CommunityFragment.access$3900.
 */
package nl.elmeno.tmobile.my.fragment;

import android.content.DialogInterface;

final class CommunityFragment$$Lambda$7 implements DialogInterface.OnClickListener {

    private final CommunityFragment arg$1;
    private final String[] arg$2;

    private CommunityFragment$$Lambda$7(final CommunityFragment arg$1, final String[] arg$2) {
        this.arg$1 = arg$1;
        // Only the array reference is stored, so later changes to the caller's array are seen at
        // click time.
        this.arg$2 = arg$2;
    }

    public static DialogInterface.OnClickListener create(final CommunityFragment fragment, final String[] items) {
        return new CommunityFragment$$Lambda$7(fragment, items);
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        CommunityFragment.access$3900(this.arg$1, this.arg$2, dialogInterface, n);
    }
}
