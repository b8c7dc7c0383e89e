/*
 * Finds the app bar, list and loader of the security settings layout and pushes a toolbar title
 * into the app bar. A setter stores its value, marks the binding pending and asks for a rebind.
 * The data-binding runtime then calls executeBindings, which clears the flag and applies the
 * title.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.elmeno.tmobile.my.view.header.AppBar;

/** Binding for layout security_settings_layout: the app bar shows the title set here. */
public class SecuritySettingsBinding extends ViewDataBinding {
    public final AppBar appBar;
    public final RecyclerView recyclerView;
    public final ProgressBar loader;
    private CharSequence toolbarTitle;
    private CharSequence userName;
    /**
     * Starts true, so the first pending-bindings pass runs executeBindings even before any setter
     * has been called. It is volatile because hasPendingBindings reads it.
     */
    private volatile boolean pendingBindings = true;

    public SecuritySettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.appBar = root.findViewById(R.id.app_bar);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.loader = root.findViewById(R.id.loader);
        setRootTag(root);
    }

    public CharSequence getToolbarTitle() {
        return toolbarTitle;
    }

    public void setToolbarTitle(CharSequence toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
        pendingBindings = true;
        requestRebind();
    }

    public CharSequence getUserName() {
        return userName;
    }

    public void setUserName(CharSequence userName) {
        this.userName = userName;
        pendingBindings = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before the title is applied, so a setter that runs meanwhile marks
        // the binding pending again.
        pendingBindings = false;
        // findViewById returns null when the inflated layout has no view with that id, hence the
        // guard.
        if (appBar != null) appBar.setTitle(toolbarTitle);
    }

    @Override
    public boolean hasPendingBindings() {
        return pendingBindings;
    }

    @Override
    public void invalidateAll() {
        pendingBindings = true;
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
