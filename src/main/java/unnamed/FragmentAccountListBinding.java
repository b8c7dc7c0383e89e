/*
 * Exposes the account list screen's compose view and back icon, each found once by id in the
 * constructor. With no bound expressions the binding hooks do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.compose.ui.platform.ComposeView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout fragment_account_list: no bound expressions; the views the code uses are looked up by id. */
public class FragmentAccountListBinding extends ViewDataBinding {
    public final ComposeView composeView;
    public final ImageView backIcon;

    public FragmentAccountListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each lookup yields null when the layout lacks the id, and the final field keeps that
        // null.
        this.composeView = root.findViewById(R.id.compose_view);
        this.backIcon = root.findViewById(R.id.back_icon);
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
