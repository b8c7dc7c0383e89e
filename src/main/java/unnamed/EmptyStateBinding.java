/*
 * Binds a coordinator-layout screen holding an app bar, a list, a progress loader and an
 * empty-state view, none of them driven by variables. The static table maps each view id to its
 * slot in the array that mapBindings fills. The array constructor casts slots 1 to 4 for the
 * superclass and keeps slot 0, the root, itself. Executing bindings only clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.elmeno.tmobile.my.view.EmptyView;
import nl.elmeno.tmobile.my.view.header.AppBar;
import nl.elmeno.tmobile.my.view.loader.LottieProgressView;

public class EmptyStateBinding extends AbstractEmptyStateBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    public static final SparseIntArray viewsWithIds;

    static {
        // The slot numbers here must match the indices the array constructor casts; slot 0 is left
        // for the root layout.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(IdRes.appBar, 1);
        viewsWithIds.put(IdRes.recyclerView, 2);
        viewsWithIds.put(IdRes.progressView, 3);
        viewsWithIds.put(IdRes.emptyView, 4);
    }

    @NonNull
    public final CoordinatorLayout rootLayout;

    public long dirtyFlags = -1L;

    public EmptyStateBinding(@NonNull DataBindingComponent db, @NonNull View root) {
        // Five slots: the root plus the four ids in the table.
        this(db, root, ViewDataBinding.mapBindings(db, root, 5, includedLayouts, viewsWithIds));
    }

    public EmptyStateBinding(@NonNull DataBindingComponent db, View root, @NonNull Object[] bindings) {
        super(db, root, 0, (AppBar) bindings[1], (EmptyView) bindings[4], (LottieProgressView) bindings[3],
                (RecyclerView) bindings[2]);
        rootLayout = (CoordinatorLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        requestRebind();
    }
}
