/*
 * Binds the available-products fragment layout and exposes a scroll view, a button and a content
 * layout to the fragment. The constructor maps four views, sets the initial dirty bit and requests
 * a rebind. executeBindings then sees that bit and moves the scroll view below the status bar and
 * toolbar through BaseActivity. No setter in this class sets the bit again, so that margin work
 * belongs to the first binding pass.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import nl.elmeno.tmobile.my.activity.BaseActivity;

public class FragmentAvailableProductsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    public final Button button;
    public final LinearLayout contentLayout;
    private final LinearLayout innerLayout;
    public final ScrollView scrollView;
    private long dirtyFlags;

    private FragmentAvailableProductsBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        this.dirtyFlags = -1;
        // Four slots: 0 is the scroll view and 1 the inner layout, both found by tag, while 2 is
        // the button and 3 the content layout, found by the ids in viewsWithIds.
        Object[] bindings = mapBindings(component, view, 4, includes, viewsWithIds);
        this.button = (Button) bindings[2];
        this.contentLayout = (LinearLayout) bindings[3];
        this.innerLayout = (LinearLayout) bindings[1];
        this.innerLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Bit 2 is the initial-pass bit that executeBindings tests before it applies the
            // margin.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131820732, 2);
        viewsWithIds.put(2131820733, 3);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The flags were copied and cleared under the lock, so this test uses the snapshot and a
        // bit set meanwhile waits for the next pass.
        if ((dirtyFlags & 2) != 0) {
            BaseActivity.setTopMarginToStatusPlusToolbarHeight(this.scrollView);
        }
    }

    public static FragmentAvailableProductsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; a mismatched or missing tag throws a
        // RuntimeException.
        if ("layout/fragment_available_products_0".equals(view.getTag())) {
            return new FragmentAvailableProductsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
