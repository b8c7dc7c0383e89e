/*
 * A stateless dialog click listener kept as one shared static instance. It cancels the dialog on
 * any click and never looks at the clicked button's int value.
 */
package nl.elmeno.tmobile.my.fragment;

import android.content.DialogInterface;

final class CommunityFragment$CommunityFragmentOnClickListener$$Lambda$4 implements DialogInterface.OnClickListener {

    private static final CommunityFragment$CommunityFragmentOnClickListener$$Lambda$4 $instance = new CommunityFragment$CommunityFragmentOnClickListener$$Lambda$4();

    private CommunityFragment$CommunityFragmentOnClickListener$$Lambda$4() {

    }

    public static DialogInterface.OnClickListener getInstance() {
        return $instance;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.cancel();
    }
}
