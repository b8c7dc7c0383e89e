/*
 * Exposes the account list's ComposeView, found by id in the root at construction. The binding
 * declares no variables and observes no fields, so each binding callback does nothing or returns
 * false.
 */
package unnamed;

import android.view.View;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout account_list (the account list of the More menu), drawn by Compose. */
public class AccountListBinding extends ViewDataBinding {
    public final ComposeView composeView;

    public AccountListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.composeView = root.findViewById(R.id.compose_view);
        // setRootTag marks the root view with this binding, so the data-binding library can get
        // the binding back from that view.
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
        // requestRebind schedules executeBindings, which has no work to do here.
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
