/*
 * Binds the subscription links layout, which has one included separator and two link rows found by
 * id. The constructor maps 4 slots, with the root in slot 0, the separator binding in slot 1 and
 * the rows in slots 2 and 3. It then clears the root tag, registers on the root, marks itself
 * dirty and requests a rebind. Pending state and execution cover both this binding and the
 * separator.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ViewSubscriptionLinksBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    public final LinearLayout firstLinkRow;
    public final LinearLayout secondLinkRow;
    public final LinearLayout rootLayout;
    
    private final ViewSeparatorBinding separator;
    
    /**
     * A non-zero value means bindings are pending; the constructor sets it to 2.
     */
    private long dirtyFlags = -1L;
    
    private ViewSubscriptionLinksBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        // viewIds supplies the two link rows, and the includes table supplies the separator under
        // the root view.
        Object[] os = mapBindings(component, view, 4, ViewSubscriptionLinksBinding.includes, ViewSubscriptionLinksBinding.viewIds);
        this.separator = (ViewSeparatorBinding)os[1];
        this.firstLinkRow = (LinearLayout)os[2];
        this.secondLinkRow = (LinearLayout)os[3];
        this.rootLayout = (LinearLayout)os[0];
        // Only the root's tag is cleared here, because the two rows are located through their ids.
        this.rootLayout.setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // Marks the included separator dirty too, so it rebinds together with this binding.
        this.separator.invalidateAll();
        requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        // Checks its own flags under the lock first, then reports whatever the separator has
        // pending.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.separator.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    protected final void executeBindings() {
        // No own variables need applying, so clearing the flags and flushing the separator is the
        // whole rebind.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        this.separator.executePendingBindings();
    }
    
    public static ViewSubscriptionLinksBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The root is not attached to viewGroup; the caller adds it.
        return (ViewSubscriptionLinksBinding)DataBindingUtil.inflate(layoutInflater, 2130968764, viewGroup, false, DataBindingUtil.getDefaultComponent());
    }
    
    public static ViewSubscriptionLinksBinding bind(View view, DataBindingComponent component) {
        // Throws RuntimeException with the offending tag if the view was not inflated from this
        // layout.
        if (!"layout/view_subscription_links_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSubscriptionLinksBinding(component, view);
    }
    
    static {
        includes = new ViewDataBinding.IncludedLayouts(4);
        // The root view in slot 0 holds the separator include, and its binding goes to slot 1.
        ViewSubscriptionLinksBinding.includes.setIncludes(0, new String[] { "view_separator" }, new int[] { 1 }, new int[] { 2130968758 });
        viewIds = new SparseIntArray();
        ViewSubscriptionLinksBinding.viewIds.put(2131821155, 2);
        ViewSubscriptionLinksBinding.viewIds.put(2131821156, 3);
    }
}
