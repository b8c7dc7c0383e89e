/*
 * Binds the bundle-status detail layout. It exposes buttons, labels and layouts to the fragment
 * and keeps the root relative layout private. The constructor maps twelve views, sets the initial
 * dirty bit and requests a rebind. The one binding pass moves the root below the status bar and
 * toolbar through BaseActivity, and after that hasPendingBindings reports false. The static bind
 * factory only accepts a root tagged for this layout.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.elmeno.tmobile.my.activity.BaseActivity;

public class FragmentBundlestatusDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    public final Button button1;
    public final Button button2;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final LinearLayout layout1;
    public final LinearLayout layout2;
    public final LinearLayout layout3;
    public final LinearLayout layout4;
    public final LinearLayout layout5;
    public final LinearLayout layout6;
    private final RelativeLayout rootLayout;
    private long dirtyFlags;

    private FragmentBundlestatusDetailBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        this.dirtyFlags = -1;
        // 12 slots: 0 is the root and 1 an inner layout, both located by tag, and 2 to 11 come
        // from the ids in viewsWithIds.
        Object[] bindings = mapBindings(component, view, 12, includes, viewsWithIds);
        this.button1 = (Button) bindings[6];
        this.button2 = (Button) bindings[8];
        this.label1 = (TextView) bindings[4];
        this.label2 = (TextView) bindings[5];
        this.label3 = (TextView) bindings[10];
        this.layout1 = (LinearLayout) bindings[9];
        this.layout2 = (LinearLayout) bindings[3];
        this.layout3 = (LinearLayout) bindings[1];
        // Only views that mapBindings found by tag have their tag cleared; the id-located views
        // keep theirs.
        this.layout3.setTag(null);
        this.layout4 = (LinearLayout) bindings[7];
        this.layout5 = (LinearLayout) bindings[11];
        this.layout6 = (LinearLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Bit 2 marks the initial pass, so the first executeBindings call applies the root
            // margin.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131820758, 2);
        viewsWithIds.put(2131820759, 3);
        viewsWithIds.put(2131820760, 4);
        viewsWithIds.put(2131820761, 5);
        viewsWithIds.put(2131820762, 6);
        viewsWithIds.put(2131820763, 7);
        viewsWithIds.put(2131820764, 8);
        viewsWithIds.put(2131820766, 9);
        // Slot 10 is keyed by the title id taken from the design support library's R class, not by
        // a raw number. label3 is read from this slot.
        viewsWithIds.put(R.id.title, 10);
        viewsWithIds.put(2131820767, 11);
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
        // Bit 2 comes only from the constructor here, so the top margin is applied once, in the
        // first binding pass.
        if ((dirtyFlags & 2) != 0) {
            BaseActivity.setTopMarginToStatusPlusToolbarHeight(this.rootLayout);
        }
    }

    public static FragmentBundlestatusDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with a different or missing tag throws a RuntimeException that includes that tag
        // value.
        if ("layout/fragment_bundlestatus_detail_0".equals(view.getTag())) {
            return new FragmentBundlestatusDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
