/*
 * Runs fingerprint identification through the SDK and shows feedback in an icon and a text view.
 * start clears the cancelled flag and begins identifying. The listener maps each finished status
 * to success, a hint, a retry prompt or an error, and three of those statuses schedule a restart
 * 500 ms later on a handler. FeedbackView owns the display and the cancelled flag, which cancel
 * sets to stop pending retries and error reports. Each message reverts to the idle prompt after
 * 1.6 s, and success and error reach the callback after a delay.
 */
package unnamed;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.sdk.pass.SpassFingerprint;
import com.samsung.android.sdk.pass.SpassInvalidStateException;

public class FingerprintAuthenticator {

    public final FeedbackView feedback;
    public final SpassFingerprint fingerprint;

    /**
     * Uses the constructing thread's looper, so the object must be built on a looper thread;
     * retries run on that thread.
     */
    public final Handler handler = new Handler();
    public final SpassFingerprint.IdentifyListener identifyListener = new SpassFingerprint.IdentifyListener() {
        @Override
        public void onFinished(int status) {
            // Status 0 shows success and ends the loop. 12 shows the SDK's poor-quality guide and
            // retries, 16 shows the retry prompt and retries, and 4 retries silently. Any other
            // status reports an error with an empty message.
            if (status == 0) {
                feedback.showSuccess();
            }
            else if (status == 12) {
                feedback.showHint(fingerprint.getGuideForPoorQuality());
                postRetry();
            }
            else if (status == 16) {
                feedback.showDefault();
                postRetry();
            }
            else if (status == 4) {
                postRetry();
            }
            else {
                feedback.showError("");
            }
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onCompleted() {
        }
    };
    public final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked when the retry runs, so a retry posted before cancel does nothing
            // afterwards.
            if (!feedback.cancelled) {
                restartIdentify();
            }
        }
    };

    public FingerprintAuthenticator(ImageView icon, TextView textView, FingerprintCallback callback, SpassFingerprint fingerprint) {
        this.feedback = new FeedbackView(icon, textView, callback);
        this.fingerprint = fingerprint;
    }

    public void start() {
        // Reset before identifying so that retries and error reports work again after an earlier
        // cancel.
        feedback.cancelled = false;
        restartIdentify();
    }

    public void cancel() {
        feedback.cancelled = true;
        // An IllegalStateException from cancelling is swallowed, so cancel itself doesn't throw
        // it.
        try {
            if (fingerprint != null) {
                fingerprint.cancelIdentify();
            }
        } catch (IllegalStateException e) {
            // ignored
        }
    }

    /**
     * Cancels any running identification before starting a new one with the shared listener.
     */
    public final void restartIdentify() {
        try {
            if (fingerprint != null) {
                fingerprint.cancelIdentify();
            }
        } catch (IllegalStateException exception) {
            // ignore
        }

        try {
            if (fingerprint != null) {
                fingerprint.startIdentify(identifyListener);
            }
        } catch (SpassInvalidStateException e) {
            // Shows the unavailable message and, unless cancelled, calls onError after 1.6 s; no
            // retry is scheduled on this path.
            feedback.showErrorRes(R.string.fingerprint_unavailable);
        } catch (IllegalStateException e) {
            // Schedules another attempt in 500 ms, so failures of this kind keep retrying until
            // cancel sets the flag.
            postRetry();
        }
    }

    public final void postRetry() {
        handler.postDelayed(retryRunnable, 500);
    }

    public interface FingerprintCallback {

        void onSuccess();

        void onError();
    }

    public static class FeedbackView {

        public static final int defaultIcon = R.drawable.fingerprint_idle;
        public static final int successIcon = R.drawable.fingerprint_success;
        public static final int errorIcon = R.drawable.fingerprint_error;

        public final TextView messageView;
        public final ImageView iconView;
        public final FingerprintCallback callback;
        /**
         * Set by start and cancel, and read by showError and the retry runnable; showSuccess
         * doesn't check it.
         */
        public boolean cancelled;

        /**
         * Restores the idle prompt text, its color and the default icon.
         */
        public final Runnable resetRunnable = new Runnable() {
            @Override
            public void run() {
                messageView.setTextColor(messageView.getResources().getColor(R.color.fingerprint_prompt_text));
                messageView.setText(messageView.getResources().getString(R.string.fingerprint_prompt));
                iconView.setImageResource(defaultIcon);
            }
        };

        public FeedbackView(ImageView iconView, TextView messageView, FingerprintCallback callback) {
            this.iconView = iconView;
            this.messageView = messageView;
            this.callback = callback;
        }

        public void showMessage(CharSequence message) {
            iconView.setImageResource(errorIcon);
            messageView.setText(message);
            messageView.setTextColor(messageView.getResources().getColor(R.color.fingerprint_error_text));
            // Removing the pending reset first leaves only one queued, so each new message gets
            // its full 1.6 s before reverting.
            messageView.removeCallbacks(resetRunnable);
            messageView.postDelayed(resetRunnable, 1600);
        }

        public void showHint(CharSequence message) {
            showMessage(message);
        }

        public void showError(CharSequence message) {
            if (!cancelled) {
                showMessage(message);
                // The message shows for 1.6 s, the same as the reset delay, before onError is
                // called.
                iconView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError();
                    }
                }, 1600);
            }
        }

        public void showErrorRes(int idRes) {
            showError(iconView.getContext().getString(idRes));
        }

        public void showDefault() {
            showMessage(iconView.getResources().getString(R.string.fingerprint_retry));
        }


        public void showSuccess() {
            // Cancels a pending reset so the success message isn't replaced by the idle prompt
            // before onSuccess fires 1.3 s later.
            messageView.removeCallbacks(resetRunnable);
            iconView.setImageResource(successIcon);
            messageView.setTextColor(messageView.getResources().getColor(R.color.fingerprint_success_text));
            messageView.setText(messageView.getResources().getString(R.string.fingerprint_recognized));
            iconView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            }, 1300);
        }
    }
}
