/*
 * Finds the app bar and the list once, when the binding is built, and keeps them as fields for the
 * screen to fill. No layout expression is bound, so each binding hook does nothing.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.elmeno.tmobile.my.view.header.AppBar;

/** Binding for layout fragment_recycler: an app bar above a list. */
public class FragmentSetFavoriteBinding extends ViewDataBinding {
    public final AppBar appBar;
    public final RecyclerView recyclerView;

    public FragmentSetFavoriteBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the data binding library there are no observable fields to watch, so
        // onFieldChange is never called.
        super(bindingComponent, root, 0);
        this.appBar = root.findViewById(R.id.appbar);
        this.recyclerView = root.findViewById(R.id.recycler);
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
        // Schedules a rebind, but hasPendingBindings is always false, so the library skips
        // executeBindings and no view changes.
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
