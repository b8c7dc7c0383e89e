/*
 * Wraps the single ComposeView of a priced product row. Callers create the row through inflate and
 * set the Compose content on composeView. The binding has no variables and no observed fields, so
 * its data-binding hooks do nothing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout item_product_with_discount: one priced product of the subscription summary, drawn in composeView. */
public class SubscriptionProductBinding extends ViewDataBinding {
    public final ComposeView composeView;

    public SubscriptionProductBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.composeView = root.findViewById(R.id.compose_view);
        setRootTag(root);
    }

    public static SubscriptionProductBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root the parent's layout params.
        // The view is added by hand only when attachToParent is set, and in that case parent must
        // not be null.
        View root = inflater.inflate(R.layout.item_product_with_discount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SubscriptionProductBinding(null, root);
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
