/*
 * Gives a hardware invoice row its period and amount text views, looked up by id once at
 * construction. The layout binds no data, so callers fill both texts and the hooks below do
 * nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout item_hardware_invoice: the period and the amount of a hardware invoice. */
public class ItemHardwareInvoiceBindingImpl extends ViewDataBinding {
    public final TextView periodText;
    public final TextView amountText;

    public ItemHardwareInvoiceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Zero local fields: the binding watches no observable, which is why onFieldChange can
        // always return false.
        super(bindingComponent, root, 0);
        this.periodText = root.findViewById(R.id.period_text);
        this.amountText = root.findViewById(R.id.amount_text);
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
