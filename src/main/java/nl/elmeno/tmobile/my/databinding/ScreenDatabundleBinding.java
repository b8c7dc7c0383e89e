/*
 * Binds a HomeStatusBlock item and a chin size to the five views of the round watch's bundle page.
 * Each setter records what changed as a bit in mDirtyFlags and asks for a rebind. executeBindings
 * takes and clears the flags under the lock, then applies the chin to the circle when chin or all
 * changed, and refreshes title, value, unit and circle when item or all changed. The constructor
 * marks everything dirty, so the first pass fills every view.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding of screen_databundle, the bundle page of a round watch: the page of screen_bundle_square, with a
 * full-size circle that leaves the screen's chin free.
 */
public class ScreenDatabundleBinding extends ViewDataBinding {
    @NonNull
    public final nl.elmeno.tmobile.my.common.view.CirclePercentage circle;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final nl.elmeno.tmobile.my.common.view.AutoResizeTextView unit;
    @NonNull
    public final nl.elmeno.tmobile.my.common.view.AutoResizeTextView value;
    // variables
    @Nullable
    private nl.elmeno.tmobile.my.common.viewmodel.HomeStatusBlock mItem;
    /**
     * Stays 0 until setChin is called, so the first pass gives the circle a chin of 0.
     */
    private int mChin;
    // dirty flag: 0x1 item, 0x2 chin, 0x4 all
    private long mDirtyFlags = -1;

    public ScreenDatabundleBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five views: 0 container, 1 title, 2 circle, 3 value, 4 unit.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, null);
        ((View) bindings[0]).setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        this.title.setTag(null);
        this.circle = (nl.elmeno.tmobile.my.common.view.CirclePercentage) bindings[2];
        this.circle.setTag(null);
        this.value = (nl.elmeno.tmobile.my.common.view.AutoResizeTextView) bindings[3];
        this.value.setTag(null);
        this.unit = (nl.elmeno.tmobile.my.common.view.AutoResizeTextView) bindings[4];
        this.unit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ors: the all bit alone is enough, since both masks in
            // executeBindings include 0x4.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 2, the item, is accepted; any other id returns false. The chin has no id here
        // and is set only through setChin.
        if (2 == variableId) {
            setItem((nl.elmeno.tmobile.my.common.viewmodel.HomeStatusBlock) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable nl.elmeno.tmobile.my.common.viewmodel.HomeStatusBlock Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setChin(int Chin) {
        this.mChin = Chin;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing together under the lock means a setter that runs during this pass
        // sets fresh bits and requests another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nl.elmeno.tmobile.my.common.viewmodel.HomeStatusBlock item = mItem;
        // 0x6 is chin or all. After setItem alone the flags are 0x1, and 0x1 & 0x6 = 0, so the
        // chin is not reapplied.
        if ((dirtyFlags & 0x6L) != 0) {
            this.circle.setChinSize(mChin);
        }
        // 0x5 is item or all. After setChin alone the flags are 0x2, and 0x2 & 0x5 = 0, so the
        // text views are left as they are.
        if ((dirtyFlags & 0x5L) != 0) {
            // As on the square page: a missing circle keeps its space, an empty unit is hidden.
            String itemUnit = item == null ? null : item.getUnit(getRoot().getContext());
            nl.elmeno.tmobile.my.common.view.CirclePercentage.percentageFromDatabindingPlus(this.circle, item);
            this.circle.setVisibility(item != null && item.hasCircle() ? View.VISIBLE : View.INVISIBLE);
            this.title.setText(item == null ? null : item.getTitle(getRoot().getContext()));
            this.unit.setVisibility(itemUnit == null || itemUnit.isEmpty() ? View.GONE : View.VISIBLE);
            this.unit.setText(itemUnit);
            this.value.setText(item == null ? null : item.getValue());
        }
    }

    @NonNull
    public static ScreenDatabundleBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return bind(inflater.inflate(nl.elmeno.tmobile.my.R.layout.screen_databundle, null, false));
    }

    @NonNull
    public static ScreenDatabundleBinding bind(@NonNull android.view.View view) {
        // Only a root carrying this layout's tag is accepted; any other view throws, naming the
        // tag it has.
        if (!"layout/screen_databundle_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScreenDatabundleBinding(android.databinding.DataBindingUtil.getDefaultComponent(), view);
    }
}
