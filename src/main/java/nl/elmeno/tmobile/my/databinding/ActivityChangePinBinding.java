/*
 * Binds the change-PIN layout's root FrameLayout. bind checks the root's tag, then the constructor
 * maps the view, marks the binding dirty and requests a rebind. No variables are bound, so
 * executeBindings only clears the flags.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class ActivityChangePinBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout container;
    /**
     * Nonzero means a rebind is pending; the constructor replaces -1 with 2 before its first
     * rebind request.
     */
    private long mDirtyFlags = -1;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    private ActivityChangePinBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot and no id table, so only the root, in slot 0, is mapped.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[0];
        // The layout tag checked in bind is cleared once the root is mapped; setRootTag then links
        // the root to this binding.
        this.container.setTag(null);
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

    public static ActivityChangePinBinding bind(View view, DataBindingComponent component) {
        // A view from another layout fails here, and the RuntimeException shows the tag it
        // actually had.
        if (!"layout/activity_change_pin_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangePinBinding(component, view);
    }
}
