/*
 * Holds the payment deferral row's amount text, description text and deferral button, each found
 * by id once at construction. The layout binds no data, so callers set the texts and the button's
 * click handling themselves, and the hooks below do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout item_payment_deferral: the amount due, the days left to pay and the deferral button. */
public class ItemOpenPaymentDeferralBinding extends ViewDataBinding {
    public final TextView amountText;
    public final TextView descriptionText;
    public final Button openPaymentDeferralButton;

    /**
     * With zero local fields no observable is tracked, and an id missing from root leaves its
     * field null.
     */
    public ItemOpenPaymentDeferralBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.amountText = root.findViewById(R.id.amount_text);
        this.descriptionText = root.findViewById(R.id.description_text);
        this.openPaymentDeferralButton = root.findViewById(R.id.open_payment_deferral_button);
        setRootTag(root);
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

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
