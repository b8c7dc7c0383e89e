/*
 * Drives Samsung Pass identification with the shared Ui. start cancels and restarts
 * identification, and the listener maps each finish code to success, guidance plus retry, a
 * default message plus retry, a silent retry or an error. Retries run on a Handler 500 ms later
 * and only while the helper is not paused. stop cancels identification.
 */
package nl.elmeno.tmobile.my.fingerprint.uihelper;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.sdk.pass.SpassFingerprint;
import com.samsung.android.sdk.pass.SpassInvalidStateException;

public class SamsungUiHelper extends FingerprintUiHelper {
    private final SpassFingerprint spassFingerprint;

    /**
     * Bound to the looper of the thread that constructs the helper, so retries run there.
     */
    private Handler handler = new Handler();


    public SamsungUiHelper(ImageView icon, TextView status, Callback callback, SpassFingerprint spassFingerprint) {
        super(icon, status, callback);

        this.spassFingerprint = spassFingerprint;
    }

    @Override
    public final void start() {
        super.start();
        restartIdentify();
    }


    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // stop does not remove this runnable, so this check keeps a queued retry from
            // restarting identification after a stop.
            if (!ui.paused) {
                restartIdentify();
            }
        }
    };

    private void scheduleRetry() {
        handler.postDelayed(retryRunnable, 500);
    }

    private void restartIdentify() {
        try {
            // Cancels any identification already running before starting again; an
            // IllegalStateException here is ignored, so the start is still attempted.
            if (spassFingerprint != null) { spassFingerprint.cancelIdentify(); }
        } catch (IllegalStateException ise) {
            // ignored
        }
        try {
            if (spassFingerprint != null) { spassFingerprint.startIdentify(identifyListener); }
        } catch (SpassInvalidStateException ise) {
            // The error message later fires onError through the Ui, which closes the dialog unless
            // the helper is paused.
            ui.showError(ui.icon.getContext().getString(2131296594));
        } catch (IllegalStateException ise) {
            // Tries again after 500 ms instead of failing the prompt.
            scheduleRetry();
        }
    }

    private SpassFingerprint.IdentifyListener identifyListener = new SpassFingerprint.IdentifyListener() {
        @Override
        public void onFinished(int eventStatus) {
            // Code 0 counts as success; 12 shows the SDK guide text and retries; 16 shows the
            // default message and retries; 4 retries silently; any other code becomes an error
            // that ends the dialog.
            if(eventStatus == 0) {
                ui.showSuccess();
                return;
            }
            if(eventStatus == 12) {
                String message = spassFingerprint.getGuideForPoorQuality();
                ui.showMessage(message);
                scheduleRetry();
                return;
            }
            if(eventStatus == 16) {
                ui.showDefaultMessage();
                scheduleRetry();
                return;
            }
            if(eventStatus == 4) {
                scheduleRetry();
                return;
            }
            ui.showError("Not any of them");
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onCompleted() {
        }
    };

    @Override
    public final void stop() {
        super.stop();
        try {
            // Any IllegalStateException from cancelling is swallowed, so stop never throws.
            if (spassFingerprint != null) { spassFingerprint.cancelIdentify(); }
        } catch (IllegalStateException ise) {
            ise.getMessage();
        }
    }
}
