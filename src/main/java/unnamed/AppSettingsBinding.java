/*
 * Pushes a title and back-button visibility into the settings app bar: each setter stores its
 * value, marks the binding dirty and asks for a rebind, and the next executeBindings hands both
 * values to the app bar together.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.elmeno.tmobile.my.view.header.AppBar;

/** Binding for layout fragment_app_settings: the app bar shows the title set here. */
public class AppSettingsBinding extends ViewDataBinding {
    public final AppBar appBar;
    public final RecyclerView recycler;
    private CharSequence title;
    /**
     * Shared by both setters and invalidateAll and cleared only in executeBindings; it is what
     * hasPendingBindings reports.
     */
    private boolean dirty;
    private boolean backVisible;

    public AppSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.appBar = root.findViewById(R.id.app_bar);
        this.recycler = root.findViewById(R.id.recycler);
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

    public boolean getBackVisible() {
        return backVisible;
    }

    public void setBackVisible(boolean backVisible) {
        this.backVisible = backVisible;
        dirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so a setter called during the push below marks the binding dirty again.
        dirty = false;
        // Setting the title and then back visibility before the next frame gives one pass that
        // applies both values.
        if (appBar != null) appBar.setTitle(title);
        if (appBar != null) appBar.setShowBackButton(backVisible);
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
