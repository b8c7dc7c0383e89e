/*
 * Runs platform FingerprintManager authentication while started and translates its callbacks onto
 * the shared Ui. Errors go to showError, which later fires onError. Help text and failed matches
 * show transient messages, and a success goes to showSuccess, which later fires onAuthenticated.
 */
package nl.elmeno.tmobile.my.fingerprint.uihelper;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

public class NativeUiHelper extends FingerprintUiHelper {

    private final FingerprintManager fingerprintManager;
    private CancellationSignal cancellationSignal;

    FingerprintManager.AuthenticationCallback authCallback
            = new FingerprintManager.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errMsgId,
                                          CharSequence errString) {
            ui.showError(errString);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            ui.showMessage(helpString);
        }

        @Override
        public void onAuthenticationFailed() {
            ui.showDefaultMessage();
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            ui.showSuccess();
        }
    };

    protected NativeUiHelper(ImageView icon, TextView status, Callback callback, FingerprintManager fingerprintManager) {
        super(icon, status, callback);
        this.fingerprintManager = fingerprintManager;
    }

    @Override
    public final void start() {
        super.start();
        // A fresh signal each start, because a cancelled CancellationSignal stays cancelled and
        // cannot restart authentication.
        cancellationSignal = new CancellationSignal();
        ui.paused = false;
        // No crypto object is passed, so success only means that an enrolled fingerprint matched.
        fingerprintManager.authenticate(null, cancellationSignal, 0 /* flags */, authCallback, null);
        // Shows the idle icon once listening has begun.
        ui.icon.setImageResource(2130837674);

    }


    @Override
    public final void stop() {
        super.stop();
        // Stop without a prior start leaves nothing to cancel; after cancelling, paused is true,
        // so late error callbacks are dropped by showError.
        if (cancellationSignal != null) {
            ui.paused = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
