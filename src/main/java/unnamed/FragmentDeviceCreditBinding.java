/*
 * Finds the app bar and the list of the device credit screen once, when the binding is built.
 * Nothing is bound, so the overrides do nothing and report no pending work.
 */
package unnamed;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import nl.elmeno.tmobile.my.view.header.AppBar;

/** Binding for layout fragment_device_credit: the device credit list under its app bar. */
public class FragmentDeviceCreditBinding extends ViewDataBinding {
    public final AppBar toolbar;
    public final RecyclerView recyclerView;

    public FragmentDeviceCreditBinding(DataBindingComponent bindingComponent, View root) {
        // Zero as the third argument means no observable fields are watched, which is why
        // onFieldChange can answer false.
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recycler_view);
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
