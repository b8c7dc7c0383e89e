/*
 * Exposes the add-account screen's single image button inside a root RelativeLayout. bind checks
 * the tag, the constructor maps both views, marks the binding dirty and requests a rebind;
 * executeBindings only clears the flags, as nothing is bound.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class FragmentAddAccountBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The view with this key's id goes into slot 1, the add button.
        sViewsWithIds.put(2131820727, 1);
    }

    public final ImageButton addButton;
    private final RelativeLayout rootLayout;
    /**
     * Nonzero means a rebind is pending; set to 2 by the constructor and to 0 by executeBindings.
     */
    private long mDirtyFlags = -1L;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    private FragmentAddAccountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root in 0 and the button in 1.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.addButton = (ImageButton) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared after mapping, before setRootTag attaches this binding.
        this.rootLayout.setTag(null);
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

    public static FragmentAddAccountBinding bind(View view, DataBindingComponent component) {
        // Throws RuntimeException with the found tag when the view is not this layout's root.
        if (!"layout/fragment_add_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddAccountBinding(component, view);
    }
}
