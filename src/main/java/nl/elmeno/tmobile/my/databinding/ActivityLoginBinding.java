/*
 * Maps the login screen's root FrameLayout and the inner FrameLayout that holds its fragment. bind
 * validates the tag, the constructor fills both fields, marks the binding dirty and requests a
 * rebind; executeBindings only clears the flags.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class ActivityLoginBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The view whose id equals this key goes into slot 1, the fragment container.
        sViewsWithIds.put(2131820694, 1);
    }

    public final FrameLayout fragmentContainer;
    private final FrameLayout rootContainer;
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

    private ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root in 0 and the keyed container in 1.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.fragmentContainer = (FrameLayout) bindings[1];
        this.rootContainer = (FrameLayout) bindings[0];
        // The root's layout tag is cleared after mapping so setRootTag can attach this binding to
        // it.
        this.rootContainer.setTag(null);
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

    public static ActivityLoginBinding bind(View view, DataBindingComponent component) {
        // Throws RuntimeException naming the actual tag when the view does not come from this
        // layout.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(component, view);
    }
}
