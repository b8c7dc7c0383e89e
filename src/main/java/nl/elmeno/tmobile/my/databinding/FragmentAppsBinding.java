/*
 * Exposes the apps screen's inner list layout. Its one bound effect gives the root ScrollView a
 * top margin equal to the status bar plus toolbar height, so the content starts below them. The
 * constructor raises dirty bit 2 and requests a rebind; executeBindings takes and clears the flags
 * under the lock, then sets the margin only if that bit was set.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import nl.elmeno.tmobile.my.activity.BaseActivity;

public class FragmentAppsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only slot 2, the apps layout, is keyed by id; slots 0 and 1 are the root ScrollView and
        // the content layout, whose tags are cleared below.
        sViewsWithIds.put(2131820728, 2);
    }

    public final LinearLayout appsLayout;
    private final ScrollView scrollView;
    private final LinearLayout contentLayout;
    /**
     * Starts at -1; the constructor writes 2, the bit executeBindings checks.
     */
    private long mDirtyFlags = -1L;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    private FragmentAppsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: ScrollView root 0, content layout 1, apps layout 2.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.appsLayout = (LinearLayout) bindings[2];
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);

        setRootTag(root);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing inside the lock means a flag set during the margin work waits
            // for the next pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Example: the first pass sees 2 & 2 = 2 and sets the margin; with the flags at 0, a later
        // pass does nothing.
        if ((dirtyFlags & 2) != 0) BaseActivity.setTopMarginToStatusPlusToolbarHeight(scrollView);
    }

    public static FragmentAppsBinding bind(View view, DataBindingComponent component) {
        // A view from any other layout throws RuntimeException naming its tag.
        if (!"layout/fragment_apps_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAppsBinding(component, view);
    }
}
