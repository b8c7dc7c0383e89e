/*
 * Exposes the web screen's WebView and progress bar inside a root FrameLayout. Its one bound
 * effect gives that root a top margin of status bar plus toolbar height. The constructor sets
 * dirty bit 2 and requests a rebind; executeBindings swaps the flags to 0 under the lock and
 * applies the margin only when that bit was present.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import nl.elmeno.tmobile.my.activity.BaseActivity;

public class FragmentApptowebBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // mapBindings puts each key's view into the slot given by its value: 1 for the WebView, 2
        // for the progress bar.
        sViewsWithIds.put(2131820729, 1);
        sViewsWithIds.put(2131820730, 2);
    }

    public final ProgressBar progressBar;
    private final FrameLayout rootFrame;
    public final WebView webView;
    /**
     * Starts at -1; the constructor sets 2 so the first executeBindings pass applies the margin.
     */
    private long mDirtyFlags = -1L;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    private FragmentApptowebBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots; slot 0 is the FrameLayout root, which the margin is applied to.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.progressBar = (ProgressBar) bindings[2];
        this.rootFrame = (FrameLayout) bindings[0];
        // The root's layout tag is cleared after mapping; setRootTag then links the root to this
        // binding.
        this.rootFrame.setTag(null);
        this.webView = (WebView) bindings[1];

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
            // The flags are read and reset together under the lock, so the margin step below runs
            // without holding it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Example: flags 2 give 2 & 2 = 2, so the margin is set; after the reset to 0, later
        // passes skip it.
        if ((dirtyFlags & 2) != 0) BaseActivity.setTopMarginToStatusPlusToolbarHeight(rootFrame);
    }

    public static FragmentApptowebBinding bind(View view, DataBindingComponent component) {
        // Throws RuntimeException showing the actual tag when the view does not belong to this
        // layout.
        if (!"layout/fragment_apptoweb_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentApptowebBinding(component, view);
    }
}
