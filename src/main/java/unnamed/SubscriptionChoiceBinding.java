/*
 * The binding looks its single ComposeView up once, at construction, and tags the root as the
 * binding's view. It declares no variables or observed fields: the 0 given to the super
 * constructor is the count of observed local fields, setVariable accepts no id, and
 * executeBindings has nothing to run. What the view shows is set by callers on subscriptionType.
 */
package unnamed;

import android.view.View;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout li_internetkoppelen_same_ibqan_multiple_zip: the choice between the fixed lines found, drawn in Compose. */
public class SubscriptionChoiceBinding extends ViewDataBinding {
    public final ComposeView subscriptionType;

    public SubscriptionChoiceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.subscriptionType = root.findViewById(R.id.subscription_type);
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
     * There are no bindings to redo, so invalidating schedules nothing.
     */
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
