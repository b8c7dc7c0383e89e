/*
 * Ties the container fragment's layout, which is a single FrameLayout, to code. bind() checks the
 * root tag "layout/fragment_tns_container_0", and the constructor maps one view and leaves bit 2
 * pending. The first b() pass then gives the FrameLayout its top margin through
 * BaseActivity.setTopMarginToStatusPlusToolbarHeight.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import nl.elmeno.tmobile.my.activity.BaseActivity;

public class FragmentTnsContainerBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;
    public final FrameLayout frameContainer;
    private long dirtyFlags;

    private FragmentTnsContainerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // The array has one slot because the layout has no includes and no views with ids; slot 0
        // is the FrameLayout.
        this.frameContainer = (FrameLayout) mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds)[0];
        this.frameContainer.setTag(null);
        a(root);
        synchronized (this) {
            // Bit 2 is the only flag; it is set here and cleared by b(), so the margin is set once
            // per construction.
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

    // Applies the pending bindings to the views.
    @Override
    protected final void b() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The flags were cleared under the lock above, so this margin call runs outside it.
        if ((flags & 2) != 0) {
            BaseActivity.setTopMarginToStatusPlusToolbarHeight(this.frameContainer);
        }
    }

    public static FragmentTnsContainerBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_tns_container_0".equals(view.getTag())) {
            return new FragmentTnsContainerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
