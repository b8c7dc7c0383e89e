/*
 * Binding for the outstanding payment sheet. inflate creates the view tree from
 * outstanding_payment_pop_up, and the constructor looks up its five views once. It exposes them as
 * final fields for the caller to fill and wire. There are no layout variables, so the data binding
 * hooks are empty and setting a variable by id always fails.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout outstanding_payment_pop_up: the title, message and label of the outstanding
 * payment sheet, the invoice button and the payment option button.
 */
public class PaymentPopBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView messageText;
    public final TextView labelText;
    public final Button invoiceButton;
    public final Button paymentOptionButton;

    public PaymentPopBinding(DataBindingComponent bindingComponent, View root) {
        // With zero local fields, no observable is tracked and onFieldChange has nothing to react
        // to.
        super(bindingComponent, root, 0);
        this.titleText = root.findViewById(R.id.title_text);
        this.messageText = root.findViewById(R.id.message_text);
        this.labelText = root.findViewById(R.id.label_text);
        this.invoiceButton = root.findViewById(R.id.invoice_button);
        this.paymentOptionButton = root.findViewById(R.id.payment_option_button);
        // Tagging the root lets the binding be looked up later from the inflated view.
        setRootTag(root);
    }

    public static PaymentPopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so parent only lends layout params. The view
        // is added by hand afterwards, only when both the flag is set and a parent exists.
        View root = inflater.inflate(R.layout.outstanding_payment_pop_up, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new PaymentPopBinding(null, root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever queued, so forcing pending bindings does no work.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
