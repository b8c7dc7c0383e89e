package unnamed;

import android.content.Context;

/**
 * What the payment status dialog shows for a payment: the title and message under the loader, how
 * the loader ends ({@link #getAnimation()}) and whether the dialog closes by itself.
 */
public enum PaymentUiState {
    LOADING_PAYMENT_INFO(false, R.string.payment_status_loading_title, R.string.payment_status_loading_message, false),
    PAYMENT_IN_PROGRESS(false, R.string.payment_status_in_progress_title, R.string.payment_status_in_progress_message, false),
    SUCCEEDED(false, R.string.payment_status_succeeded_title, R.string.payment_status_succeeded_message, true),
    FAILED(true, R.string.payment_status_failed_title, R.string.payment_status_failed_message, false),
    EXPIRED(true, R.string.payment_status_expired_title, R.string.payment_status_expired_message, false),
    CANCELLED(true, R.string.payment_status_cancelled_title, R.string.payment_status_cancelled_message, false),
    GENERAL_ERROR(true, R.string.payment_status_error_title, R.string.payment_status_error_message, false);

    private final boolean animation;
    private final int title;
    private final int message;
    private final boolean autoDismiss;

    PaymentUiState(boolean animation, int title, int message, boolean autoDismiss) {
        this.animation = animation;
        this.title = title;
        this.message = message;
        this.autoDismiss = autoDismiss;
    }

    /**
     * How PopUpProgressView.show ends the loader: true stops it at once (the payment did not go
     * through), false lets it play its success ending.
     */
    public boolean getAnimation() {
        return animation;
    }

    public String getTitle(Context context) {
        return context == null ? "" : context.getString(title);
    }

    /** The message of this state; the same for every result of the state. */
    public String getMessage(Context context, PaymentResult result) {
        return context == null ? "" : context.getString(message);
    }

    /** Only a succeeded payment closes the dialog by itself; the others wait for Done. */
    public boolean shouldAutoDismiss() {
        return autoDismiss;
    }
}
