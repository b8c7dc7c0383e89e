/*
 * Shows a modal fingerprint prompt and reports its outcome to the parent fragment through the
 * delegate interface. onCreateView wires the cancel button and chooses a UI helper. It uses the
 * platform FingerprintManager on API 23+ when hardware and enrolled prints exist, falls back to
 * Samsung Pass when it reports a registered finger, and otherwise uses no helper. onResume starts
 * the helper or cancels at once if the delegate reports fingerprint unavailable, and onPause stops
 * it. The helper's onAuthenticated and onError callbacks end the dialog.
 */
package nl.elmeno.tmobile.my.fingerprint;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.sdk.pass.SpassFingerprint;

import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.fingerprint.marshmellow.FingerprintSystemService;
import nl.elmeno.tmobile.my.fingerprint.samsung.FingerprintSamsungService;
import nl.elmeno.tmobile.my.fingerprint.uihelper.FingerprintUiHelper;
import nl.elmeno.tmobile.my.fingerprint.uihelper.SamsungUiHelper;

public class FingerprintAuthenticationDialogFragment extends DialogFragment implements FingerprintUiHelper.Callback {

    /**
     * Set in onAttach and cleared in onDetach, so delegate calls are only valid while the fragment
     * is attached.
     */
    FingerprintAuthenticationDelegate delegate;
    private Button cancelButton;

    private FingerprintUiHelper.FingerprintUiHelperBuilder uiHelperBuilder;
    private FingerprintUiHelper uiHelper;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this instance across configuration changes; onCreateView still runs again and
        // rebuilds the helper.
        this.setRetainInstance(true);
        this.setStyle(0, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        getDialog().setTitle(this.getString(2131296593));
        // Back presses and outside touches do not close the dialog, so it ends only through the
        // cancel button, an unavailable check or a helper callback.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        View v = inflater.inflate(2130968628, container, false);

        this.cancelButton = (Button) v.findViewById(R.id.cancel_button);
        // This dismisses first and notifies second, and it does not stop the helper itself.
        this.cancelButton.setOnClickListener((View view) -> {
            this.dismiss();
            delegate.onCancelled();
        });

        uiHelperBuilder = new FingerprintUiHelper.FingerprintUiHelperBuilder(
                (ImageView) v.findViewById(R.id.fingerprint_icon),
                (TextView) v.findViewById(R.id.fingerprint_status),
                this);

        // Cleared first because a retained instance may still hold a helper from an earlier view.
        uiHelper = null;
        // FingerprintSystemService throws below API 23, so this guard must come before
        // constructing it.
        if (Build.VERSION.SDK_INT >= 23) {
            FingerprintSystemService fingerprintService = new FingerprintSystemService(v.getContext());
            if (fingerprintService.isAvailable()) {
                uiHelper = uiHelperBuilder.build(fingerprintService.getFingerprintManager());
            }
        }
        // Falls back to Samsung Pass only when no platform helper was created.
        if (uiHelper == null) {
            FingerprintSamsungService pass = new FingerprintSamsungService(v.getContext());
            if (pass.hasFingerprint) {
                FingerprintUiHelper.FingerprintUiHelperBuilder builder = this.uiHelperBuilder;
                SpassFingerprint fingerprint = pass.hasFingerprint ? pass.spassFingerprint : null;
                // The builder's build method creates only the native helper, so the Samsung helper
                // is built from the builder's fields directly.
                uiHelper = new SamsungUiHelper(builder.iconView, builder.statusView, builder.callback, fingerprint);
            }
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume; if unavailable, the delegate gets onCancelled and the helper is
        // never started.
        if(!delegate.isFingerprintAvailable()) {
            cancelAndDismiss();
        } else if (uiHelper != null) {
            uiHelper.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (uiHelper != null) {
            uiHelper.stop();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the parent fragment does not implement the delegate
        // interface.
        this.delegate = (FingerprintAuthenticationDelegate) this.getParentFragment();
    }

    @Override
    public void onDetach() {
        this.delegate = null;
        super.onDetach();
    }

    private void cancelAndDismiss() {
        // Stops the helper before notifying, so no delayed callback fires after the dialog has
        // ended.
        if (uiHelper != null) {
            uiHelper.stop();
        }
        delegate.onCancelled();
        this.dismiss();
    }

    @Override
    public final void onAuthenticated() {
        // The delegate receives onAuthenticated and then onCancelled, because cancelAndDismiss
        // follows.
        delegate.onAuthenticated();
        cancelAndDismiss();

    }

    @Override
    public final void onError() {
        // Errors end the dialog the same way a cancel does, so the delegate sees onCancelled.
        cancelAndDismiss();
    }

}
