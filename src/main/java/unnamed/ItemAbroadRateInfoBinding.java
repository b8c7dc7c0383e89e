/*
 * Gives a list row of abroad rates its two text views, found by id at construction. With no
 * variables or observed fields, rebinds change nothing and callers set the texts themselves.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout item_abroad_rate_info: no bound expressions; the views the code uses are looked up by id. */
public class ItemAbroadRateInfoBinding extends ViewDataBinding {
    public final TextView labelView;
    public final TextView rateView;

    public ItemAbroadRateInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.labelView = root.findViewById(R.id.label_view);
        this.rateView = root.findViewById(R.id.rate_view);
        // Tagging the root lets the data binding library return this same binding for the view
        // later, instead of building a new one.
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
