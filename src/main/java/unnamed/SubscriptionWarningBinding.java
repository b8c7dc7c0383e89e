/*
 * Wraps the single ComposeView of a warning row on the subscription screens. Rows are created
 * through inflate and draw themselves by setting Compose content. The binding has no variables and
 * no observed fields, so its data-binding hooks are empty.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout item_subscription_warning: a warning row of the subscription screens, drawn in composeView. */
public class SubscriptionWarningBinding extends ViewDataBinding {
    public final ComposeView composeView;

    public SubscriptionWarningBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.composeView = root.findViewById(R.id.compose_view);
        setRootTag(root);
    }

    public static SubscriptionWarningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root takes its layout params from parent. It is added to parent by hand only when
        // attachToParent is set, and then parent must not be null.
        View root = inflater.inflate(R.layout.item_subscription_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SubscriptionWarningBinding(null, root);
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
