/*
 * Ties the products list fragment's layout to code. bind() checks the root tag
 * "layout/fragment_tns_products_list_0", and the constructor exposes the ListView and keeps the
 * LinearLayout from slot 0. No values are bound, so b() only clears the flags the constructor set,
 * and c() reports true until that first pass runs.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import nl.elmeno.tmobile.my.R;

public class FragmentTnsProductsListBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final ListView productsList;
    private final LinearLayout container;
    private long dirtyFlags;

    static {
        // Puts the view with R.id.productsList in slot 1 of the two-slot array the constructor
        // reads.
        viewsWithIds.put(R.id.productsList, 1);
    }

    private FragmentTnsProductsListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // Slot 0 holds the LinearLayout cast below and slot 1 the ListView.
        Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds);
        this.productsList = (ListView) bindings[1];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        a(root);
        synchronized (this) {
            // Bit 2 is set only so that c() reports work until b() clears it; b() tests no bit.
            this.dirtyFlags = 2;
        }
        d();
    }

    // Whether bindings are still pending.
    @Override
    public final boolean c() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    // Nothing is bound here; only the pending flags are cleared.
    @Override
    protected final void b() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static FragmentTnsProductsListBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_tns_products_list_0".equals(view.getTag())) {
            return new FragmentTnsProductsListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
