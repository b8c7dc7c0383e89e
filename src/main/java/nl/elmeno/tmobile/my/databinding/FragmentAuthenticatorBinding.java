/*
 * Binds the authenticator fragment layout: it finds a root frame layout and a progress bar and
 * exposes only the progress bar. There are no variables or expressions, so the constructor just
 * sets the initial dirty bit and requests a rebind, and executeBindings only clears the flags. The
 * static bind factory checks the root's layout tag before it builds the binding.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class FragmentAuthenticatorBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    private final FrameLayout frameLayout;
    public final ProgressBar progressBar;
    private long dirtyFlags;

    private FragmentAuthenticatorBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        this.dirtyFlags = -1;
        // Fills a two-slot array. Slot 0 is the root, found by its tag, and slot 1 is the view
        // whose id viewsWithIds maps to 1.
        Object[] bindings = mapBindings(component, view, 2, includes, viewsWithIds);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        setRootTag(view);
        synchronized (this) {
            // Bit 2 marks the initial pass. hasPendingBindings reports true until executeBindings
            // resets the flags to 0.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(16908301, 1);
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static FragmentAuthenticatorBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag. Any other tag, null included, throws
        // instead of returning a binding.
        if ("layout/fragment_authenticator_0".equals(view.getTag())) {
            return new FragmentAuthenticatorBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
