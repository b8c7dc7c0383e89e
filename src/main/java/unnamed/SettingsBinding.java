/*
 * Finds the toolbar and list of the detailed app-setting layout and pushes a title and back-button
 * visibility into the toolbar. Each setter stores its value, sets dirty and asks for a rebind.
 * executeBindings then clears the flag and applies both values together.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.elmeno.tmobile.my.view.header.AppBar;

/** Binding for layout fragment_detailed_app_setting: the app bar shows the title set here. */
public class SettingsBinding extends ViewDataBinding {
    public final AppBar toolbar;
    public final RecyclerView recyclerView;
    private CharSequence title;
    /**
     * Set by any setter or by invalidateAll and cleared by executeBindings; hasPendingBindings
     * reports it.
     */
    private boolean dirty;
    private boolean backButtonVisible;

    /**
     * dirty starts false, so the toolbar gets no title or back-button value until a setter or
     * invalidateAll runs.
     */
    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        setRootTag(root);
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        dirty = true;
        requestRebind();
    }

    public boolean getBackButtonVisible() {
        return backButtonVisible;
    }

    public void setBackButtonVisible(boolean backButtonVisible) {
        this.backButtonVisible = backButtonVisible;
        dirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        if (toolbar != null) toolbar.setTitle(title);
        // Both values are applied on every pass, so one setter also reapplies the other's last
        // value; backButtonVisible defaults to false.
        if (toolbar != null) toolbar.setShowBackButton(backButtonVisible);
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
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
