/*
 * PIN screen that closes its host activity when the PIN is either confirmed or skipped; both
 * callbacks do the same thing.
 */
package nl.elmeno.tmobile.my.fragment.login;

import android.support.v4.app.FragmentActivity;

/** Change PIN screen. */
public class ChangePinFragment extends AbstractPinFragment {
    @Override
    protected final void onPinConfirmed() {
        FragmentActivity activity = getActivity();
        // getActivity returns null once the fragment is detached, so finish is called only while
        // it is attached.
        if (activity != null) activity.finish();
    }

    @Override
    protected final void onPinSkipped() {
        FragmentActivity activity = getActivity();
        if (activity != null) activity.finish();
    }
}
