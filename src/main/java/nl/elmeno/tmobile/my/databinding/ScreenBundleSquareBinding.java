/*
 * Binds one HomeStatusBlock item to a square tile holding a title, a value, a unit and a
 * percentage circle. setItem stores the item, marks dirty bit 0x1 and requests a rebind.
 * executeBindings then snapshots and clears the mask under the lock, reads title, value, unit and
 * hasCircle from the item, and pushes them to the views. The invalidateAll bit 0x2 forces the same
 * refresh, so any change updates all four child views together. A null item leaves every text
 * null, hides the unit and makes the circle INVISIBLE.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ScreenBundleSquareBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final nl.elmeno.tmobile.my.common.view.SquareCirclePercentage circle;
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final nl.elmeno.tmobile.my.common.view.AutoResizeTextView unit;
    @NonNull
    public final nl.elmeno.tmobile.my.common.view.AutoResizeTextView value;
    // variables
    @Nullable
    private nl.elmeno.tmobile.my.common.viewmodel.HomeStatusBlock mItem;
    // dirty flag
    private  long mDirtyFlags = -1;

    public ScreenBundleSquareBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings collects five views: container at index 0, title 1, circle 2, value 3 and
        // unit 4. Each tag is cleared once its view is captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.circle = (nl.elmeno.tmobile.my.common.view.SquareCirclePercentage) bindings[2];
        this.circle.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        this.title.setTag(null);
        this.unit = (nl.elmeno.tmobile.my.common.view.AutoResizeTextView) bindings[4];
        this.unit.setTag(null);
        this.value = (nl.elmeno.tmobile.my.common.view.AutoResizeTextView) bindings[3];
        this.value.setTag(null);
        setRootTag(root);
        // The first pass binds whatever mItem holds when it runs, which is null unless setItem was
        // called before then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Either bit 0x1 or bit 0x2 triggers the whole refresh, since executeBindings
                // tests only the combined mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means the item has changed since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is accepted. A value that is not a HomeStatusBlock throws ClassCastException,
        // while null is allowed and clears the item. Other ids return false.
        if (2 == variableId) {
            setItem((nl.elmeno.tmobile.my.common.viewmodel.HomeStatusBlock) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable nl.elmeno.tmobile.my.common.viewmodel.HomeStatusBlock Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for property id 2 are notified before the rebind request; the views change
        // only when executeBindings runs.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public nl.elmeno.tmobile.my.common.viewmodel.HomeStatusBlock getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the mask is cleared inside the lock, a setItem call during binding leaves
            // bit 0x1 set for the next pass.
            mDirtyFlags = 0;
        }
        // The item is read once, so the whole pass works from one item even if setItem replaces it
        // meanwhile.
        nl.elmeno.tmobile.my.common.viewmodel.HomeStatusBlock item = mItem;
        boolean hasCircle = false;
        java.lang.String itemUnit = null;
        boolean itemUnitIsNull = false;
        java.lang.String itemValue = null;
        boolean itemUnitIsNullOrItemUnitIsEmpty = false;
        java.lang.String itemTitle = null;
        int itemUnitIsNullOrItemUnitIsEmptyViewGONEViewVISIBLE = 0;
        boolean itemUnitIsEmpty = false;
        int itemHasCircleInvisibleVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item, hasCircle stays false and all three strings stay null.
                if (item != null) {
                    // read item.hasCircle()
                    hasCircle = item.hasCircle();
                    // read item.getUnit(getRoot().getContext()), item.getValue(), item.getTitle(getRoot().getContext())
                    itemUnit = item.getUnit(getRoot().getContext());
                    // The title and unit need a Context, which is taken from the root view.
                    itemValue = item.getValue();
                    itemTitle = item.getTitle(getRoot().getContext());
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasCircle) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // INVISIBLE rather than GONE keeps the circle's space in the layout when an item has
            // no circle.
            if((dirtyFlags & 0x3L) != 0) {

                    // read hasCircle ? View.VISIBLE : View.INVISIBLE
                    itemHasCircleInvisibleVISIBLE = ((hasCircle) ? (View.VISIBLE) : (View.INVISIBLE));
            }

                // read (itemUnit) == (null)
                itemUnitIsNull = (itemUnit) == (null);
                // isEmpty is called only on a non-null unit, so a null unit never reaches it.
                if (itemUnit != null) {
                    // read itemUnit.isEmpty()
                    itemUnitIsEmpty = itemUnit.isEmpty();
                }
                // read (itemUnit) == (null) || (itemUnit.isEmpty())
                itemUnitIsNullOrItemUnitIsEmpty = (itemUnitIsNull) | (itemUnitIsEmpty);
            // Example: unit "GB" gives VISIBLE, while unit "" or null gives GONE, so the unit view
            // takes no space.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemUnitIsNullOrItemUnitIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                    // read (itemUnitIsNullOrItemUnitIsEmpty) ? View.GONE : View.VISIBLE
                    itemUnitIsNullOrItemUnitIsEmptyViewGONEViewVISIBLE = ((itemUnitIsNullOrItemUnitIsEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The circle receives the item itself, even when it is null, and its visibility is set
            // after that call.
            nl.elmeno.tmobile.my.common.view.CirclePercentage.percentageFromDatabindingPlus(this.circle, item);
            this.circle.setVisibility(itemHasCircleInvisibleVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
            this.unit.setVisibility(itemUnitIsNullOrItemUnitIsEmptyViewGONEViewVISIBLE);
            // The unit text is written even while the view is GONE.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.unit, itemUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.value, itemValue);
        }
    }
    /* flag mapping
        0x1L: item
        0x2L: null
        0x4L, 0x8L: item.hasCircle() ? View.VISIBLE : View.INVISIBLE
        0x10L, 0x20L: (item.getUnit() == null || item.getUnit().isEmpty()) ? View.GONE : View.VISIBLE
    flag mapping end*/
    @NonNull
    public static ScreenBundleSquareBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ScreenBundleSquareBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a parent, inflation goes through DataBindingUtil with the screen_bundle_square
        // layout. The overloads without a parent inflate detached and call bind.
        return android.databinding.DataBindingUtil.<ScreenBundleSquareBinding>inflate(inflater, nl.elmeno.tmobile.my.R.layout.screen_bundle_square, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ScreenBundleSquareBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ScreenBundleSquareBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(nl.elmeno.tmobile.my.R.layout.screen_bundle_square, null, false), bindingComponent);
    }
    @NonNull
    public static ScreenBundleSquareBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ScreenBundleSquareBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal "layout/screen_bundle_square_0" exactly. Any other tag,
        // including null, throws a RuntimeException that reports the tag found.
        if (!"layout/screen_bundle_square_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScreenBundleSquareBinding(bindingComponent, view);
    }
}
