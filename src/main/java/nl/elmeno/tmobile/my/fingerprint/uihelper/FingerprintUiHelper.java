/*
 * Base for fingerprint prompt helpers. It owns a Ui that updates the icon and status text and
 * delays the success and error callbacks so the user sees the result before the dialog reacts.
 * start and stop toggle the paused flag and repost or remove those delayed callbacks, and
 * subclasses extend them to drive an actual sensor. The builder gathers views and the callback and
 * produces the platform-API helper.
 */
package nl.elmeno.tmobile.my.fingerprint.uihelper;

import android.hardware.fingerprint.FingerprintManager;
import android.widget.ImageView;
import android.widget.TextView;

public class FingerprintUiHelper {
    protected Ui ui;

    public void start() {
        // Clears paused and reposts any callback that was still pending when the helper was
        // stopped.
        ui.paused = false;
        ui.resumePending();
    }

    public void stop() {
        // Removes posted callbacks but keeps the pending flags, so a later start can post them
        // again.
        ui.paused = true;
        ui.cancelPending();
    }

    FingerprintUiHelper(ImageView icon, TextView status, Callback callback) {
        ui = new Ui(icon, status, callback);
    }

    public interface Callback {
        void onAuthenticated();

        void onError();
    }

    /**
     * Every delayed action is posted on the icon or status view, so each runs on the thread that
     * owns those views.
     */
    static class Ui {

        /**
         * While true, showError drops errors, and subclasses read it to skip retries.
         */
        boolean paused;
        final ImageView icon;
        private final TextView status;
        private final Callback callback;


        Ui(ImageView icon, TextView status, Callback callback) {
            this.icon = icon;
            this.status = status;
            this.callback = callback;
        }

        final void showSuccess() {
            // Cancels any scheduled reset so the success appearance is not reverted before the
            // callback fires.
            status.removeCallbacks(resetRunnable);
            icon.setImageResource(2130837675);
            status.setTextColor(status.getResources().getColor(2131689508));
            status.setText(status.getResources().getString(2131296597));
            authPending = true;
            icon.postDelayed(authRunnable, 1300);
        }

        /**
         * Each flag is set when its runnable is posted and cleared when it runs; for example,
         * stopping 500 ms after a success and resuming later fires onAuthenticated 1300 ms after
         * the resume.
         */
        private boolean authPending;
        private boolean errorPending;

        private final Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                authPending = false;
                callback.onAuthenticated();
            }
        };

        private final Runnable errorRunnable = new Runnable() {
            @Override
            public void run() {
                errorPending = false;
                callback.onError();
            }
        };

        void cancelPending() {
            // Only removes the callback runnables from the icon; a reset scheduled on the status
            // view stays queued.
            icon.removeCallbacks(authRunnable);
            icon.removeCallbacks(errorRunnable);
        }

        void resumePending() {
            // Removes first so a still-queued runnable is not posted twice.
            cancelPending();
            if (authPending) {
                icon.postDelayed(authRunnable, 1300);
            }
            if (errorPending) {
                icon.postDelayed(errorRunnable, 1600);
            }
        }

        /**
         * Restores the idle icon and text 1600 ms after a message or error, unless showSuccess or
         * another message cancels it.
         */
        private Runnable resetRunnable = new Runnable() {
            @Override
            public void run() {
                status.setTextColor(status.getResources().getColor(2131689560));
                status.setText(status.getResources().getString(2131296595));
                icon.setImageResource(2130837674);
            }
        };

        final void showDefaultMessage() {
            // Shown when a finger is read but not matched.
            showMessage(icon.getResources().getString(2131296596));
        }

        /**
         * Errors arriving while paused are ignored entirely, including the error callback.
         */
        final void showError(CharSequence error) {
            if (paused) {
                return;
            }

            showMessage(error);
            // After 1600 ms errorRunnable calls onError, and the dialog closes unless the helper
            // is stopped first.
            errorPending = true;
            icon.postDelayed(errorRunnable, 1600);
        }

        final void showMessage(CharSequence message) {
            icon.setImageResource(2130837673);
            status.setText(message);
            status.setTextColor(status.getResources().getColor(2131689510));
            // Each message restarts the 1600 ms reset timer, so the reset follows the most recent
            // message.
            status.removeCallbacks(resetRunnable);
            status.postDelayed(resetRunnable, 1600);
        }

    }

    public static class FingerprintUiHelperBuilder {
        public final ImageView iconView;
        public final TextView statusView;
        public final Callback callback;

        public FingerprintUiHelperBuilder(ImageView iconView, TextView statusView, Callback callback) {
            this.iconView = iconView;
            this.statusView = statusView;
            this.callback = callback;
        }

        public final FingerprintUiHelper build(FingerprintManager fingerprint) {
            // Always returns the platform-API helper; the Samsung helper is constructed
            // separately.
            return new NativeUiHelper(iconView, statusView, callback, fingerprint);
        }
    }
}
