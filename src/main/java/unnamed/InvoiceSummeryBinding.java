/*
 * Wraps the invoice summary layout and exposes its list, found by id once at construction. The
 * layout has no bound expressions, so every binding hook does nothing and the caller fills the
 * list.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding for layout fragment_invoice_summery: the list of an invoice's summary rows. */
public class InvoiceSummeryBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public InvoiceSummeryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        // Tags the root so the framework can find this binding again from the view.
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
