/*
 * Wraps an inflated item_recurring_cost_view root: the constructor looks up the container, title
 * and message views once and tags the root with this binding. The layout declares no variables or
 * observed fields, so every binding hook does nothing and callers fill the views directly.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout item_recurring_cost_view: a suggestion with a title and a message; a tap on
 * its container opens the suggested change.
 */
public class ItemRecurringCostViewBinding extends ViewDataBinding {
    public final View container;
    public final TextView title;
    public final TextView message;

    public ItemRecurringCostViewBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observed local fields, which matches onFieldChange reporting none.
        super(bindingComponent, root, 0);
        this.container = root.findViewById(R.id.container);
        this.title = root.findViewById(R.id.title);
        this.message = root.findViewById(R.id.message);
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
        // requestRebind schedules executeBindings, which binds nothing, so this refreshes no view.
        requestRebind();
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
