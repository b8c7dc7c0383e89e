/*
 * Gives the main screen its content frame, Compose bottom navigation and FAB icon, each found by
 * id once in the constructor; nothing is bound, so the binding hooks do no work.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout activity_main: no bound expressions; the views the code uses are looked up by id. */
public class ActivityMainBinding extends ViewDataBinding {
    public final FrameLayout contentFragment;
    public final ComposeView bottomNavigation;
    public final ImageView fabIcon;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each field is null if the inflated root holds no view with that id.
        this.contentFragment = root.findViewById(R.id.contentFragment);
        this.bottomNavigation = root.findViewById(R.id.bottomNavigation);
        this.fabIcon = root.findViewById(R.id.fabIcon);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // With nothing pending, executePendingBindings returns without calling executeBindings.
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
