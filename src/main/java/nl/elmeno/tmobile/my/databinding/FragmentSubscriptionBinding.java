/*
 * Ties the subscription fragment's layout to code. bind() accepts only a view tagged
 * "layout/fragment_subscription_0" and builds the binding, whose constructor sorts the views into
 * a three-slot array and keeps the RecyclerView, the included separator binding and the
 * LinearLayout in slot 0. The constructor leaves only bit 2 in dirtyFlags, so the first pass of
 * b() gives the container its top margin from BaseActivity. c() and b() both also reach into the
 * separator binding.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.activity.BaseActivity;

public class FragmentSubscriptionBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = new IncludedLayouts(3);
    private static final SparseIntArray viewsWithIds;
    public final RecyclerView recyclerView;
    private final ViewSeparatorBinding separator;
    private final LinearLayout container;
    private long dirtyFlags;

    static {
        // The view in slot 0 includes the view_separator layout, whose binding lands in slot 1;
        // viewsWithIds puts the view with R.id.recyclerView in slot 2, and these slots must match
        // the casts in the constructor.
        includedLayouts.setIncludes(0, new String[]{"view_separator"}, new int[]{1}, new int[]{R.layout.view_separator});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.recyclerView, 2);
    }

    private FragmentSubscriptionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.separator = (ViewSeparatorBinding) bindings[1];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        a(root);
        synchronized (this) {
            // Narrows the flags from all bits (-1) to bit 2, the only bit b() tests.
            this.dirtyFlags = 2L;
        }
        // invalidate the included separator layout as well
        this.separator.f();
        d();
    }

    // Whether this binding or the included one still has pending bindings.
    @Override
    public final boolean c() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.separator.c();
    }

    // Applies the pending bindings to the views.
    @Override
    protected final void b() {
        long flags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a bit set by another thread
            // after this point is kept for the next pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // In this class only the constructor sets bit 2, so the margin is applied on the first
        // pass and skipped on later passes.
        if ((flags & 2) != 0) {
            BaseActivity.setTopMarginToStatusPlusToolbarHeight(this.container);
        }
        this.separator.a();
    }

    public static FragmentSubscriptionBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_subscription_0".equals(view.getTag())) {
            return new FragmentSubscriptionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
