/*
 * A stateless dialog click listener shared as one static instance. It passes only the dialog to
 * CommunityFragment.access$3800 and ignores which button was pressed.
 */
package nl.elmeno.tmobile.my.fragment;

import android.content.DialogInterface;

final class CommunityFragment$$Lambda$6 implements DialogInterface.OnClickListener {

    private static final CommunityFragment$$Lambda$6 $instance = new CommunityFragment$$Lambda$6();

    private CommunityFragment$$Lambda$6() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return $instance;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        CommunityFragment.access$3800(dialogInterface);
    }
}
