/*
 * Exposes the account list screen's container for account rows, its empty-state text and an action
 * button. bind checks the root tag; the constructor fills the fields from the mapped slots, marks
 * the binding dirty and requests a rebind. No expressions are bound, so executeBindings only
 * clears the flags.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FragmentAccountListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each key's view goes to the slot in its value: accounts container 1, button 2, empty
        // text 3.
        sViewsWithIds.put(2131820724, 1);
        sViewsWithIds.put(2131820725, 2);
        sViewsWithIds.put(2131820726, 3);
    }

    public final Button actionButton;
    public final LinearLayout accountsLayout;
    public final TextView emptyText;
    private final LinearLayout rootLayout;
    /**
     * -1 until the constructor sets 2; hasPendingBindings is true until executeBindings writes 0.
     */
    private long mDirtyFlags = -1L;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    private FragmentAccountListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root LinearLayout in 0 and the three keyed views.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actionButton = (Button) bindings[2];
        this.accountsLayout = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the root's layout tag after mapping so setRootTag can link the root to this
        // binding.
        this.rootLayout.setTag(null);
        this.emptyText = (TextView) bindings[3];
        setRootTag(root);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentAccountListBinding bind(View view, DataBindingComponent component) {
        // A view from another layout causes a RuntimeException naming its tag; nothing is mapped
        // in that case.
        if (!"layout/fragment_account_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAccountListBinding(component, view);
    }
}
