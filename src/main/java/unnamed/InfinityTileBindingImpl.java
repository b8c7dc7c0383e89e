/*
 * Binds layout infinity_tile without data-binding variables. Every binding callback does nothing,
 * so the tile's content is set only through its ComposeView.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;

/** Binding for layout infinity_tile: an InfinityTile is drawn in its ComposeView. */
public class InfinityTileBindingImpl extends InfinityTileBinding {

    public InfinityTileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields. The root doubles as the tile container. The ComposeView is null
        // when the layout has no compose_view child.
        super(bindingComponent, root, 0, (ComposeView) root.findViewById(R.id.compose_view), root);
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
