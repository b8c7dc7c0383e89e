/*
 * Exposes the forced-update screen's message text and action button. The constructor maps them
 * from the view tree and marks the binding dirty; executeBindings has nothing to apply and only
 * clears the flags.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ActivityForcedUpdateBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // mapBindings places the view whose id equals each key into the slot given by its value:
        // slot 1 holds the message text, slot 2 the button.
        sViewsWithIds.put(2131820692, 1);
        sViewsWithIds.put(2131820693, 2);
    }

    public final Button actionButton;
    private final FrameLayout container;
    public final TextView messageText;
    /**
     * Nonzero while a rebind is pending; the constructor sets it to 2 and executeBindings resets
     * it to 0.
     */
    private long mDirtyFlags = -1L;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    private ActivityForcedUpdateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root FrameLayout in slot 0 and the two keyed views.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.actionButton = (Button) bindings[2];
        this.container = (FrameLayout) bindings[0];
        // The layout tag on the root is dropped once mapped; setRootTag then ties the root to this
        // binding.
        this.container.setTag(null);
        this.messageText = (TextView) bindings[1];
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

    public static ActivityForcedUpdateBinding bind(View view, DataBindingComponent component) {
        // A view whose tag is not this layout's throws RuntimeException before any mapping is
        // done.
        if (!"layout/activity_forced_update_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForcedUpdateBinding(component, view);
    }
}
