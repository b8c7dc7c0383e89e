/*
 * A stateless dialog click listener kept as one shared static instance. It cancels the dialog no
 * matter which button or position was clicked, because the int argument is ignored.
 */
package nl.elmeno.tmobile.my.fragment;

import android.content.DialogInterface;

final class CommunityFragment$CommunityFragmentOnClickListener$$Lambda$2 implements DialogInterface.OnClickListener {

    private static final CommunityFragment$CommunityFragmentOnClickListener$$Lambda$2 $instance = new CommunityFragment$CommunityFragmentOnClickListener$$Lambda$2();

    private CommunityFragment$CommunityFragmentOnClickListener$$Lambda$2() {

    }

    public static DialogInterface.OnClickListener getInstance() {
        return $instance;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.cancel();
    }
}
