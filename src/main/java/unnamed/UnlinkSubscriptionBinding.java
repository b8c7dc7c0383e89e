/*
 * Binds the unlink subscription layout by hand. The constructor looks up the app bar and recycler
 * once. Title, avatar and state are kept as plain fields, and executeBindings pushes title and
 * avatar to the app bar. The title and avatar setters store their value, mark the binding dirty
 * and ask for a rebind. hasPendingBindings reports that dirty flag, and executeBindings clears it.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.elmeno.tmobile.my.view.header.AppBar;

/** Binding for layout fragment_unlink_subscription: the app bar shows the title set here. */
public class UnlinkSubscriptionBinding extends ViewDataBinding {
    public final AppBar appBar;
    public final RecyclerView recycler;
    private CharSequence title;
    private boolean dirty;
    private Object avatar;
    private Object state;

    public UnlinkSubscriptionBinding(DataBindingComponent bindingComponent, View root) {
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

    public Object getAvatar() {
        return avatar;
    }

    public void setAvatar(Object avatar) {
        this.avatar = avatar;
        dirty = true;
        requestRebind();
    }

    public Object getState() {
        return state;
    }

    /**
     * Unlike the other setters, this one leaves dirty unchanged, so a state change alone keeps
     * hasPendingBindings false. executeBindings does not read state.
     */
    public void setState(Object state) {
        this.state = state;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        if (appBar != null) appBar.setTitle(title);
        // The cast throws ClassCastException if avatar holds anything other than a String or null.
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

    /**
     * Returns false for every id, so values reach this binding only through the typed setters.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
