/*
 * Binds a constraint-layout screen with an app bar and a list, with no variables to evaluate.
 * mapBindings fills a three-slot array using the id table. The array constructor passes slots 1
 * and 2 to the superclass and keeps slot 0 as the root. The dirty flag only records whether
 * invalidateAll has run since the last executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.elmeno.tmobile.my.view.header.AppBar;

public class ListScreenBinding extends AbstractListScreenBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    public static final SparseIntArray viewsWithIds;

    static {
        // Slot indices here must line up with the casts in the array constructor; slot 0 is the
        // root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.appBar, 1);
        viewsWithIds.put(ViewIds.recyclerView, 2);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1L;

    public ListScreenBinding(@NonNull DataBindingComponent db, @NonNull View root) {
        this(db, root, ViewDataBinding.mapBindings(db, root, 3, includedLayouts, viewsWithIds));
    }

    public ListScreenBinding(@NonNull DataBindingComponent db, View root, @NonNull Object[] bindings) {
        super(db, root, 0, (AppBar) bindings[1], (RecyclerView) bindings[2]);
        rootLayout = (ConstraintLayout) bindings[0];
        // The layout's own tag is cleared before setRootTag ties the root view to this binding.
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
            // Any nonzero value reads as pending in hasPendingBindings until executeBindings
            // resets it to 0.
            dirtyFlags = 1L;
        }

        requestRebind();
    }
}
