/*
 * Exposes the failure screen's FailureView, found by id when the binding is built. No state is
 * held and no bindings run, so the rest of the class is empty overrides.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout fragment_failure: no bound expressions; the failure view is looked up by id. */
public class FragmentFailureBinding extends ViewDataBinding {
    public final FailureView failureView;

    public FragmentFailureBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The cast to FailureView happens implicitly through the generic findViewById, so a
        // different view type at that id throws ClassCastException here.
        this.failureView = root.findViewById(R.id.failureView);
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
