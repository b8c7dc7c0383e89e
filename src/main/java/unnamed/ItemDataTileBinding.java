/*
 * Exposes the ComposeView of the contract data tile row, looked up by id once. The row's content
 * comes from whatever a caller sets on that view, since the layout binds nothing itself.
 */
package unnamed;

import android.view.View;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout item_data_tile: a contract data row, drawn in Compose. */
public class ItemDataTileBinding extends ViewDataBinding {
    public final ComposeView composeView;

    public ItemDataTileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.composeView = root.findViewById(R.id.compose_view);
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
     * Nothing to invalidate: there are no variables or observed fields to refresh.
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
