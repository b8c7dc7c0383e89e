/*
 * Keeps the call-out row's icon, texts and both buttons, each found by id once at construction,
 * for callers to fill in directly. No layout variables are declared, so setting one always fails
 * and nothing is observed.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout item_call_out: a call-out with an icon, a title, a subtitle and two buttons,
 * of which one shows at a time.
 */
public class ItemCallOutBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public final Button primaryButton;
    public final Button secondaryButton;

    public ItemCallOutBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields, so the binding listens to no observable and onFieldChange never has
        // anything to report.
        super(bindingComponent, root, 0);
        this.icon = root.findViewById(R.id.icon);
        this.title = root.findViewById(R.id.title);
        this.subtitle = root.findViewById(R.id.subtitle);
        this.primaryButton = root.findViewById(R.id.primary_button);
        this.secondaryButton = root.findViewById(R.id.secondary_button);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    /**
     * Asks the framework to schedule a rebind; since executeBindings is empty, that rebind leaves
     * the views unchanged.
     */
    @Override
    public void invalidateAll() {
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
