/*
 * Finds the single Compose host once, when the binding is built, so the screen can set the welcome
 * pages' content on it. There is nothing to bind from the layout, so every hook does nothing and
 * setVariable answers false for every id.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout fragment_warm_welcome: no bound expressions; the Compose view of the welcome pages. */
public class FragmentWarmWelcomeBinding extends ViewDataBinding {
    public final ComposeView warmWelcome;

    public FragmentWarmWelcomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.warmWelcome = root.findViewById(R.id.warm_welcome);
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
