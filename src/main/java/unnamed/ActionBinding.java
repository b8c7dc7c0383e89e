/*
 * Binds a view tree rooted at a LinearLayout and shows or hides infoText from a boolean resource.
 * A dirty-flag word, guarded by locking on the instance, records pending work: t() marks it and
 * h() consumes it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import mtm.lib.ui.button.AppButton;

public class ActionBinding extends ActionBindingBase {

    /**
     * Starts with every bit set, so work counts as pending before t() first runs. Bit 0x1 is the
     * only bit h() reads.
     */
    public long dirtyFlags = -1L;

    public final LinearLayout rootLayout;

    public static final ViewDataBinding.i sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that the constructor reads, e.g.
        // closeButton to slot 5. Slot 0 is cast to the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.titleText, 2);
        sViewsWithIds.put(ViewIds.descriptionText, 3);
        sViewsWithIds.put(ViewIds.primaryButton, 4);
        sViewsWithIds.put(ViewIds.closeButton, 5);
    }

    public ActionBinding(BindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.w(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ActionBinding(BindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppButton) bindings[5], (TextView) bindings[3], (TextView) bindings[1]
                , (AppButton) bindings[4], (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.infoText.setTag(null);
        
        D(root);
        t();
    }

    @Override
    public void h() {
        long dirtyFlags;
        // Copying and clearing the flags in one locked step means a t() call that lands during the
        // update still leaves 0x1 set for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1) != 0) {
            ViewBindingAdapters.setVisible(this.infoText, this.infoText.getResources().getBoolean(BoolValues.showInfo));
        }
    }

    @Override
    public boolean r() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void t() {
        // Overwrites rather than ORs, so only bit 0x1 is left set.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        A();
    }
}
