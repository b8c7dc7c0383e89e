package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding for layout compose_host: a row drawn by Compose in its one ComposeView. */
public class ComposeHostBindingImpl extends ComposeHostBinding {

    public ComposeHostBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.compose_view));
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
