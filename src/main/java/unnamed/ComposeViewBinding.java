/*
 * Binds a layout whose only mapped view is a ComposeView, which the superclass holds. The layout
 * has no variables or expressions, so executing bindings only clears a dirty flag. The
 * two-argument constructor maps the views, and the array constructor casts slot 0, clears the
 * ComposeView's tag and schedules a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public class ComposeViewBinding extends AbstractComposeViewBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    public static final SparseIntArray viewsWithIds = null;

    /**
     * Starts at -1, with all bits set, so the binding counts as pending even before invalidateAll
     * sets it to 1.
     */
    public long dirtyFlags = -1L;

    public ComposeViewBinding(@NonNull DataBindingComponent db, @NonNull View root) {
        this(db, root, ViewDataBinding.mapBindings(db, root, 1, includedLayouts, viewsWithIds));
    }

    public ComposeViewBinding(@NonNull DataBindingComponent db, View root, @NonNull Object[] bindings) {
        super(db, root, 0, (ComposeView) bindings[0]);
        composeView.setTag(null);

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
