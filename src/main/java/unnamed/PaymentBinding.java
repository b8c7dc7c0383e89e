/*
 * Binding for the payment status dialog. inflate builds the view tree and the constructor looks up
 * its two views. setState keeps the dialog's state and shows or hides Done from it, while the
 * handler is only stored for others to read. The data binding hooks do nothing and report no
 * pending work, so every view change happens inside setState.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.elmeno.tmobile.my.view.PopUpProgressView;

/**
 * Binding for layout payment_bottom_sheet: the payment status dialog's progress view and its Done
 * button, which shows once the state is final (neither loading nor in progress).
 */
public class PaymentBinding extends ViewDataBinding {

    /** Told when the user is done with the dialog. */
    public interface Handler {
        /**
         * Receives the dialog that the Done action belongs to.
         */
        void onDone(PaymentStatusDialog dialog);
    }

    @NonNull
    public final Button doneButton;
    @NonNull
    public final PopUpProgressView progressView;

    @Nullable
    private PaymentUiState state;
    @Nullable
    private Handler handler;

    public PaymentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With zero local fields, no observable is tracked, so onFieldChange has nothing to react
        // to.
        super(bindingComponent, root, 0);
        doneButton = root.findViewById(R.id.doneButton);
        progressView = root.findViewById(R.id.progressView);
        // Tagging the root lets the binding be found again from its view.
        setRootTag(root);
    }

    @NonNull
    public static PaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated without attaching, so parent only lends layout params. The view
        // is added by hand below, and only when the flag is set and a parent exists.
        View root = inflater.inflate(R.layout.payment_bottom_sheet, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new PaymentBinding(null, root);
    }

    public void setState(@Nullable PaymentUiState state) {
        this.state = state;
        // A null state counts as pending, so it hides the button too. For example,
        // PAYMENT_IN_PROGRESS hides Done, while FAILED or SUCCEEDED shows it. Until setState is
        // first called, the layout's own visibility applies.
        boolean pending = state == null || state == PaymentUiState.LOADING_PAYMENT_INFO
                || state == PaymentUiState.PAYMENT_IN_PROGRESS;
        doneButton.setVisibility(pending ? View.GONE : View.VISIBLE);
    }

    @Nullable
    public PaymentUiState getState() {
        return state;
    }

    public void setHandler(@Nullable Handler handler) {
        // The handler is only stored; nothing in this class calls it, so whoever wires the Done
        // button reads it through getHandler.
        this.handler = handler;
    }

    @Nullable
    public Handler getHandler() {
        return handler;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Always false: state and handler are set through their setters, not by variable id.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
