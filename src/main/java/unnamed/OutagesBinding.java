/*
 * Binds the outages screen: the constructor looks up the app bar, the swipe-refresh layout and the
 * list once. Setting the title marks the binding dirty and asks for a rebind. The later
 * executeBindings clears the flag and pushes the title into the app bar. hasPendingBindings
 * therefore reports true from a setTitle or invalidateAll until the next executeBindings.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nl.elmeno.tmobile.my.view.header.AppBar;

/** Binding for layout outages (the outages screen): the app bar shows the title set here. */
public class OutagesBinding extends ViewDataBinding {
    public final AppBar toolbar;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recycler;
    private CharSequence title;
    /**
     * Set by setTitle and invalidateAll, cleared by executeBindings; hasPendingBindings reports
     * it.
     */
    private boolean dirty;

    public OutagesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.swipeRefresh = root.findViewById(R.id.swipe_refresh);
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

    @Override
    protected void executeBindings() {
        // The flag is cleared before the title is applied. A null toolbar, when the layout has no
        // toolbar id, skips the call, and the stored title is passed on even when it is null.
        dirty = false;
        if (toolbar != null) toolbar.setTitle(title);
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
