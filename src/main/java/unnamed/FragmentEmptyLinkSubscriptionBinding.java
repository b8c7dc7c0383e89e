/*
 * Gives the empty link-subscription screen its single ComposeView, found once by id. The binding
 * itself sets no content on that view and has no expressions to run.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout fragment_empty_link_subscription: its content is drawn in composeView. */
public class FragmentEmptyLinkSubscriptionBinding extends ViewDataBinding {
    public final ComposeView composeView;

    public FragmentEmptyLinkSubscriptionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // findViewById yields null when the composeView id is missing from the layout, and this
        // field would then stay null.
        this.composeView = root.findViewById(R.id.composeView);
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
