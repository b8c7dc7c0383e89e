/*
 * Binds the zone dialog's title text and list view; inflate builds the layout with the default
 * component, and bind validates and wraps an existing view. Both paths end in the constructor,
 * which maps the views, marks the binding dirty and requests a rebind. executeBindings only clears
 * the flags.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class DialogZoneBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // mapBindings puts the view with each key's id into the slot given by its value: 1 for the
        // title, 2 for the list.
        sViewsWithIds.put(2131820717, 1);
        sViewsWithIds.put(2131820718, 2);
    }

    public final ListView zoneList;
    public final TextView zoneTitle;
    private final LinearLayout rootLayout;
    /**
     * Nonzero while a rebind is pending: -1 at first, 2 after construction, 0 after
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    private DialogZoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the LinearLayout root in 0 plus the two keyed views.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.zoneList = (ListView) bindings[2];
        this.zoneTitle = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The layout tag checked in bind is cleared once the root is mapped, before setRootTag
        // attaches this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static DialogZoneBinding inflate(LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // A null parent with attachToRoot false returns the inflated root unattached, leaving the
        // dialog to place it.
        View view = inflater.inflate(2130968627, null, false);
        return bind(view, component);
    }

    public static DialogZoneBinding bind(View view, DataBindingComponent component) {
        // Throws RuntimeException with the actual tag when the view is not this layout's root.
        if (!"layout/dialog_zone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogZoneBinding(component, view);
    }
}
