/*
 * Keeps a title and an avatar and writes them into the app bar on the next rebind, not at once.
 * Each setter stores its value, raises the dirty flag and asks for a rebind; executeBindings then
 * clears the flag and writes both values, so hasPendingBindings is true only between a change and
 * that pass.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.elmeno.tmobile.my.view.header.AppBar;

/** Binding for layout fragment_account_settings: the app bar shows the title and avatar set here. */
public class FragmentAccountSettingsBinding extends ViewDataBinding {
    public final AppBar appBar;
    public final RecyclerView recyclerView;
    private CharSequence title;
    /**
     * Set by both setters and by invalidateAll; cleared only at the start of executeBindings.
     */
    private boolean dirty;
    private Object avatar;

    public FragmentAccountSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.appBar = root.findViewById(R.id.app_bar);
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

    public Object getAvatar() {
        return avatar;
    }

    public void setAvatar(Object avatar) {
        this.avatar = avatar;
        dirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        if (appBar != null) appBar.setTitle(title);
        // The cast needs avatar to be a String or null; any other object given to setAvatar throws
        // ClassCastException here, during the rebind rather than in the setter.
        if (appBar != null) appBar.setAvatarShortCode((String) avatar);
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
