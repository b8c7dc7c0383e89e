/*
 * Shows a bottom sheet that polls the status of stored pending payments while the dialog is
 * resumed, and reports the last payment's outcome. onResume starts a round, each still-in-progress
 * result schedules another round on pollHandler eight seconds later, and onPause removes those
 * scheduled rounds. Each round checks payments one after another, removes finished ones from the
 * payment store and logs analytics events; after a round completes, the session is refreshed and
 * product and subscription caches are invalidated. The done button drops the last pending payment
 * and closes the sheet.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;

public class PaymentStatusDialog extends AppBottomSheet {
    public PaymentBinding binding;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the dialog.
     */
    private final Handler pollHandler = new Handler();

    public static PaymentStatusDialog newInstance() {
        return new PaymentStatusDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PaymentBinding.inflate(inflater, container, false);
        binding.doneButton.setOnClickListener(view -> finishPayment());
        // onDone receives the dialog, so finishPayment ends with dismiss on this sheet.
        binding.setHandler(PaymentStatusDialog::dismiss);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        startPolling();
    }

    @Override
    public void onPause() {
        // A null token removes every pending pollAgain post, so no round starts while paused;
        // onResume starts a fresh one.
        pollHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    public final void startPolling() {
        pollPayments(false);
    }

    private void pollAgain() {
        pollPayments(true);
    }

    /**
     * incrementalPoll is false for the first round from onResume and true for rounds posted by
     * pollAgain, which skip resetting the loading state and keep the current status visible.
     * Returns quietly without a listener or session.
     */
    public final void pollPayments(boolean incrementalPoll) {
        if (getDialogListener() == null || getDialogListener().getSession() == null) {
            return;
        }
        final List<PendingPayment> pendingPayments = getPendingPayments();
        // Nothing left to check, so the sheet closes instead of showing a state.
        if (pendingPayments.isEmpty()) {
            dismiss();
            return;
        } else if (!incrementalPoll) {
            // The sheet cannot be dismissed until showStatus makes it cancelable again.
            setCancelable(false);
            binding.setState(PaymentUiState.LOADING_PAYMENT_INFO);
            binding.progressView.startLoading();
        }
        resetState();

        List<Observable<PaymentResult>> polls = new ArrayList<>(pendingPayments.size());

        // All payments but the last one: errors are swallowed so the remaining checks still run.
        List<PendingPayment> intermediatePayments = pendingPayments.subList(0, pendingPayments.size() - 1);
        // With a single pending payment this sublist is empty and only the final check is built.
        for ( int i = 0; i < intermediatePayments.size() ; i++ ) {
            PendingPayment pendingPayment = intermediatePayments.get(i);
            polls.add(getDialogListener().getSession().api().getCapiCache().getPaymentStatus().getResource(pendingPayment.getId())
                    .doOnNext(result -> trackPaymentStatus(pendingPayment, result))
                    .onErrorResumeNext(error -> Observable.empty())
            );
        }
        // The status of the final payment is shown in the dialog
        PendingPayment finalPayment = pendingPayments.get(pendingPayments.size() - 1);
        polls.add(getDialogListener().getSession().api().getCapiCache().getPaymentStatus().getResource(finalPayment.getId())
                .doOnNext(result -> handleFinalPayment(finalPayment, result))
        );

        // concat subscribes to each check only after the previous one completes, so payments are
        // checked in sorted order with the final one last. An error from the final check shows the
        // general error; onAllPaymentsDone runs only when every check completes, since
        // intermediate errors were turned into empty streams.
        getDisposables().add(Observable.concat(polls)
                .subscribe(result -> { },
                        error -> showStatus(null),
                        this::onAllPaymentsDone
                ));
    }

    /** Ends the polls of an earlier round, so only the new round updates the dialog. */
    private void resetState() {
        getDisposables().clear();
    }

    private void onAllPaymentsDone() {
        getDialogListener().getSession().refresh();
        invalidateCaches();
    }

    private void trackPaymentStatus(PendingPayment pendingPayment, PaymentResult result) {
        clearPendingPayment(pendingPayment, result);
        logPaymentStatus(pendingPayment, result);
    }

    public final void clearPendingPayment(PendingPayment pendingPayment, PaymentResult result) {
        // In-progress payments stay in the store so the next round checks them again; any other
        // status removes the payment.
        if (result.getStatus() != PaymentResult.Status.IN_PROGRESS
                && getDialogListener() != null && getDialogListener().getSession() != null) {
            DI.injector().paymentStatus().removePayment(pendingPayment.getId());
        }
    }

    public final void invalidateCaches() {
        // purge the caches
        if (getDialogListener() != null && getDialogListener().getSession() != null) {
            getDialogListener().getSession().api().getCapiManager()
                    .getPostpaidSubscriptionProducts().invalidate();
            // also purge subscriptions
            getDialogListener().getSession().api().cache().subscriptions().invalidate();
        }
    }

    private void handleFinalPayment(PendingPayment pendingPayment, PaymentResult result) {
        showStatus(result);
        clearPendingPayment(pendingPayment, result);
    }

    public final void showStatus(PaymentResult result) {
        setCancelable(true);
        final PaymentUiState status;
        if (result == null) {
            status = PaymentUiState.GENERAL_ERROR;
        } else {
            status = toUiStatus(result.getStatus());
        }
        binding.setState(status);
        // Final states play the progress view's animation with a title and message, then may
        // dismiss; in progress instead schedules another round eight seconds later.
        if (status != PaymentUiState.PAYMENT_IN_PROGRESS) {
            getDisposables().add(binding.progressView.show(status.getAnimation(), false, status.getTitle(getContext()), status.getMessage(getContext(), result))
                    .subscribe(() -> retryAfterDelay(status), error -> { }));
        } else {
            pollHandler.postDelayed(this::pollAgain, TimeUnit.SECONDS.toMillis(8));
        }
    }

    private void retryAfterDelay(PaymentUiState status) {
        // Only states that ask for it close the sheet, three seconds after the animation
        // completes.
        if (status.shouldAutoDismiss()) {
            dismissDelayed(TimeUnit.SECONDS.toMillis(3));
        }
    }

    public final void logPaymentStatus(PendingPayment pending, PaymentResult result) {
        Bundle paymentDataCheckBundle = new Bundle();
        paymentDataCheckBundle.putString("payment_reference", pending.getId());

        // Each status maps to a fixed payment_status string in the payment_check event; FAILED
        // also sends a separate buy_product_failed event with the product name.
        switch (result.getStatus()) {
            case IN_PROGRESS:
                paymentDataCheckBundle.putString("payment_status", "progress");
                break;
            case SUCCEEDED:
                paymentDataCheckBundle.putString("payment_status", "succeeded");
                Bundle paymentDetailsBundle = new Bundle();
                paymentDetailsBundle.putString("payment_reference", pending.getId());
                paymentDetailsBundle.putString("product_name", pending.getProductName());
                break;
            case FAILED:
                paymentDataCheckBundle.putString("payment_status", "failed");

                Bundle paymentData = new Bundle();
                paymentData.putString("payment_reference", pending.getId());
                paymentData.putString("product_name", pending.getProductName());

                DI.injector().createClock()
                        .logEvent("buy_product_failed", paymentData);
                break;
            case EXPIRED:
                paymentDataCheckBundle.putString("payment_status", "expired");
                break;
            case CANCELLED:
                paymentDataCheckBundle.putString("payment_status", "cancelled");
                break;
            case WRONG_MSISDN:
                paymentDataCheckBundle.putString("payment_status", "wrong_msisdn");
                break;
        }
        DI.injector().createClock()
                .logEvent("payment_check", paymentDataCheckBundle);
    }

    public final List<PendingPayment> getPendingPayments() {
        if (getDialogListener() == null || getDialogListener().getSession() == null) {
            return new ArrayList<>();
        }
        // Copies the store's list before sorting so the store's own list is not reordered;
        // PendingPayment's natural ordering decides which payment counts as last.
        ArrayList<PendingPayment> list = new ArrayList<>(DI.injector().paymentStatus().getPendingPayments());
        Collections.sort(list);
        return list;
    }

    public final void finishPayment() {
        if (getDialogListener() != null && getDialogListener().getSession() != null) {
            final List<PendingPayment> pendingPayments = getPendingPayments();
            // Only the last pending payment is removed here; earlier ones stay in the store for a
            // later check.
            if (!pendingPayments.isEmpty()) {
                final PendingPayment pending = pendingPayments.get(pendingPayments.size() - 1);
                DI.injector().paymentStatus().removePayment(pending.getId());
                getDialogListener().getSession().refresh();
            }
        }
        // Runs even without a session, so the done button closes the sheet through the handler in
        // every case.
        binding.getHandler().onDone(this);
    }

    public final PaymentUiState toUiStatus(PaymentResult.Status status) {
        switch (status) {
            case IN_PROGRESS:
                return PaymentUiState.PAYMENT_IN_PROGRESS;
            case SUCCEEDED:
                return PaymentUiState.SUCCEEDED;
            case FAILED:
                return PaymentUiState.FAILED;
            case EXPIRED:
                return PaymentUiState.EXPIRED;
            case CANCELLED:
                return PaymentUiState.CANCELLED;
            // WRONG_MSISDN and any status not listed fall back to the general error state.
            case WRONG_MSISDN:
            default:
                return PaymentUiState.GENERAL_ERROR;
        }
    }
}
