/*
 * Binds the subscription header layout to typed view fields and folds two included separator
 * bindings into its own rebind cycle. The constructor asks mapBindings for a 7-slot array using
 * the static include and id tables. It assigns fields from that array, clears the tags it used,
 * registers itself on the root view, and then marks itself dirty and schedules a rebind.
 * hasPendingBindings and executeBindings check or clear this binding's flags and then delegate to
 * both separators. Callers get an instance through inflate or bind, since the constructor is
 * private.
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

import com.google.android.gms.R;

import nl.elmeno.tmobile.my.view.subscription.SubscriptionHeader;

public class ViewSubscriptionHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    public final LinearLayout buttonBar;
    public final View leftDivider;
    public final View rightDivider;
    public final View leftAction;
    public final View rightAction;
    public final SubscriptionHeader subscriptionHeader;
    public final View divider;
    
    private final ViewSeparatorBinding topSeparator;
    private final LinearLayout headerContainer;
    private final ViewSeparatorBinding bottomSeparator;
    private final LinearLayout subscriptionRow;
    private final LinearLayout actionRow;
    
    /**
     * A non-zero value means bindings are pending; the constructor replaces the initial all-bits
     * value with 2.
     */
    private long dirtyFlags = -1L;
    
    private ViewSubscriptionHeaderBinding(DataBindingComponent component, View view) {
        super(component, view, 0);
        // The includes table places the two separator child bindings in slots 5 and 4, and viewIds
        // puts the button bar in slot 6; the other slots come from tagged views.
        Object[] os = mapBindings(component, view, 7, ViewSubscriptionHeaderBinding.includes, ViewSubscriptionHeaderBinding.viewIds);
        this.buttonBar = (LinearLayout)os[6];
        this.leftDivider = (View)os[2];
        // Clears the tag mapBindings matched on, which leaves the view's tag free after mapping.
        this.leftDivider.setTag(null);
        this.rightDivider = (View)os[2];
        this.rightDivider.setTag(null);
        this.leftAction = (View)os[3];
        this.leftAction.setTag(null);
        this.rightAction = (View)os[3];
        this.rightAction.setTag(null);
        this.topSeparator = (ViewSeparatorBinding)os[5];
        this.headerContainer = (LinearLayout)os[1];
        this.headerContainer.setTag(null);
        this.bottomSeparator = (ViewSeparatorBinding)os[4];
        this.subscriptionRow = (LinearLayout)os[2];
        this.subscriptionRow.setTag(null);
        this.actionRow = (LinearLayout)os[3];
        this.actionRow.setTag(null);
        this.subscriptionHeader = (SubscriptionHeader)os[0];
        this.subscriptionHeader.setTag(null);
        this.divider = (View)os[1];
        this.divider.setTag(null);
        // Stores this binding on the root view so the data binding library can find it again from
        // that view.
        setRootTag(view);
        synchronized (this) {
            // Marks this binding pending under the same lock that hasPendingBindings and
            // executeBindings use.
            this.dirtyFlags = 2;
        }
        // Invalidates the included separators as well, so their first rebind also runs.
        this.bottomSeparator.invalidateAll();
        this.topSeparator.invalidateAll();
        // Schedules executeBindings instead of running it synchronously in the constructor.
        requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.bottomSeparator.hasPendingBindings()) {
            return true;
        }
        if (this.topSeparator.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        this.bottomSeparator.executePendingBindings();
        this.topSeparator.executePendingBindings();
    }
    
    public static ViewSubscriptionHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToParent is false, so the caller must add the returned root to viewGroup itself.
        return (ViewSubscriptionHeaderBinding)DataBindingUtil.inflate(layoutInflater, 2130968761, viewGroup, false, DataBindingUtil.getDefaultComponent());
    }
    
    public static ViewSubscriptionHeaderBinding bind(View view, DataBindingComponent component) {
        // Refuses any view whose tag is not the expected layout tag and puts the actual tag in the
        // exception message.
        if (!"layout/view_subscription_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSubscriptionHeaderBinding(component, view);
    }
    
    static {
        // The slot-0 view holds the separator include that fills slot 5, and the slot-1 view holds
        // the one that fills slot 4.
        includes = new ViewDataBinding.IncludedLayouts(12);
        ViewSubscriptionHeaderBinding.includes.setIncludes(0, new String[] { "view_separator" }, new int[] { 5 }, new int[] { 2130968758 });
        ViewSubscriptionHeaderBinding.includes.setIncludes(1, new String[] { "view_separator" }, new int[] { 4 }, new int[] { 2130968758 });
        viewIds = new SparseIntArray();
        ViewSubscriptionHeaderBinding.viewIds.put(R.id.button, 6);
    }
}
