/*
 * Fills a circular status card from a StatusBlock and two booleans, expanded and dimmed. Each
 * setter stores its value, sets one bit (expanded 1, dimmed 2, statusBlock 4), and passes a number
 * to a(int) before calling d(); the constructor starts with bit 8. b() takes and clears the flags
 * and recomputes each group of values only when its mask shares a bit. Mask 13 covers the unit
 * text and the euro-cent label, 12 covers the block's texts and visibilities, and 14 covers the
 * title icon. The views at slots 7 to 10 are only exposed and are never written by b().
 */
package nl.elmeno.tmobile.my.databinding;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.common.view.AutoResizeTextView;
import nl.elmeno.tmobile.my.common.view.CirclePercentage;
import nl.elmeno.tmobile.my.model.oldcapi.parent.Bundle;
import nl.elmeno.tmobile.my.viewmodel.status.StatusBlock;

public class ItemStatusCircularBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final CirclePercentage progressRing;
    public final TextView summaryText;
    public final TextView descriptionText;
    public final AutoResizeTextView titleText;
    public final TextView captionText;
    public final TextView footerText;
    public final TextView detailText;
    public final TextView extraText;
    public final TextView unitText;
    public final TextView unitLabel;
    private final RelativeLayout container;
    private boolean expanded;
    private boolean dimmed;
    private StatusBlock statusBlock;
    private long dirtyFlags;

    static {
        // These four ids are the views b() never touches; the other views get slots 1 to 6 from
        // the layout and 0 is the RelativeLayout.
        viewsWithIds.put(R.id.progressRing, 7);
        viewsWithIds.put(R.id.extraText, 8);
        viewsWithIds.put(R.id.captionText, 9);
        viewsWithIds.put(R.id.footerText, 10);
    }

    private ItemStatusCircularBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds);
        this.progressRing = (CirclePercentage) bindings[7];
        this.summaryText = (TextView) bindings[6];
        this.summaryText.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        this.titleText = (AutoResizeTextView) bindings[1];
        this.titleText.setTag(null);
        this.captionText = (TextView) bindings[9];
        this.footerText = (TextView) bindings[10];
        this.detailText = (TextView) bindings[4];
        this.detailText.setTag(null);
        this.extraText = (TextView) bindings[8];
        this.unitText = (TextView) bindings[3];
        this.unitText.setTag(null);
        this.unitLabel = (TextView) bindings[5];
        this.unitLabel.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        a(root);
        synchronized (this) {
            // Bit 8 is in every mask in b(), so the first pass writes all bound views.
            this.dirtyFlags = 8;
        }
        d();
    }

    // Whether bindings are still pending.
    @Override
    public final boolean c() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Bit 1 is in mask 13 only: expanded changes the unit text and the euro-cent label's
     * visibility.
     */
    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        a(12);
        super.d();
    }

    /**
     * Bit 2 is in mask 14 only, so dimming affects only the icon on the title.
     */
    public final void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        a(20);
        super.d();
    }

    /**
     * Bit 4 is in masks 12, 13 and 14, so a new block rewrites every bound view.
     */
    public final void setStatusBlock(StatusBlock block) {
        this.statusBlock = block;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        a(2);
        super.d();
    }

    // Applies the pending bindings to the views.
    @Override
    protected final void b() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Bundle.UnitType unitType = null;
        String displayText = null;
        boolean expanded = this.expanded;
        boolean dimmed = this.dimmed;
        StatusBlock statusBlock = this.statusBlock;
        Drawable icon;
        CharSequence validityText;
        Spanned description;
        int expiringVisibility;
        boolean euroCent;
        String label;
        String bundleName;
        int labelVisibility;
        // Mask 15 is any of the four bits; with none set, all values stay null or zero and no view
        // below is written.
        if ((15 & flags) != 0) {
            if ((13 & flags) != 0) {
                if (statusBlock != null) {
                    unitType = statusBlock.getUnitType();
                    // The display text depends on expanded, which is why bit 1 is in this mask.
                    displayText = statusBlock.getDisplayText(this.b.getContext(), expanded);
                }
                euroCent = unitType == Bundle.UnitType.EUROCENT;
                if ((13 & flags) != 0) {
                    // Flags 16 to 2048 set here are only recorded in the local copy; no later test
                    // in this method reads them.
                    flags |= euroCent ? 32 : 16;
                }
            } else {
                euroCent = false;
                displayText = null;
            }
            if ((12 & flags) != 0) {
                boolean expiring;
                if (statusBlock != null) {
                    label = statusBlock.getUnitLabel();
                    expiring = statusBlock.isExpiring();
                    Context context = this.b.getContext();
                    // falls back to a fixed string resource when there is no title
                    description = Html.fromHtml(statusBlock.title != null ? statusBlock.title
                            : statusBlock.textResId > 0 ? context.getString(statusBlock.textResId) : context.getString(2131296746));
                    bundleName = statusBlock.getBundleName();
                    validityText = statusBlock.getValidityText(this.b.getContext());
                } else {
                    validityText = null;
                    bundleName = null;
                    expiring = false;
                    description = null;
                    label = null;
                }
                if ((12 & flags) != 0) {
                    flags |= expiring ? 128 : 64;
                }
                // A null label counts as not empty, so the detail view stays visible with null
                // text; only "" hides it.
                boolean labelEmpty = label != null ? label.isEmpty() : false;
                if ((12 & flags) != 0) {
                    flags |= labelEmpty ? 2048 : 1024;
                }
                // 0 is View.VISIBLE and 8 is View.GONE: the validity summary shows only when the
                // block is expiring.
                expiringVisibility = expiring ? 0 : 8;
                labelVisibility = labelEmpty ? 8 : 0;
            } else {
                labelVisibility = 0;
                expiringVisibility = 0;
                validityText = null;
                bundleName = null;
                description = null;
                label = null;
            }
            // The icon comes from the block with the dimmed state; a null block gives a null icon.
            if ((14 & flags) != 0 && statusBlock != null) {
                icon = statusBlock.getIcon(this.b.getContext(), dimmed);
            } else {
                icon = null;
            }
        } else {
            euroCent = false;
            description = null;
            bundleName = null;
            validityText = null;
            expiringVisibility = 0;
            labelVisibility = 0;
            displayText = null;
            label = null;
            icon = null;
        }
        int euroCentVisibility;
        if ((13 & flags) != 0) {
            if (!euroCent) {
                // Overwriting the local copy makes the euro-cent label show only for a EUROCENT
                // block that is also expanded. For example, a EUROCENT block with expanded true
                // gives 0 (visible); expanded true with another unit type gives 8 (GONE).
                expanded = false;
            }
            if ((13 & flags) != 0) {
                flags = expanded ? flags | 512 : flags | 256;
            }
            euroCentVisibility = expanded ? 0 : 8;
        } else {
            euroCentVisibility = 0;
        }
        // Mask 12 writes the texts taken from the block; titleText gets the bundle name here and
        // its icon under mask 14.
        if ((12 & flags) != 0) {
            TextViewBindingAdapter.a(this.summaryText, validityText);
            this.summaryText.setVisibility(expiringVisibility);
            TextViewBindingAdapter.a(this.descriptionText, description);
            TextViewBindingAdapter.a(this.titleText, bundleName);
            TextViewBindingAdapter.a(this.detailText, label);
            this.detailText.setVisibility(labelVisibility);
        }
        // This runs on a dimmed change alone, without resetting the title text.
        if ((14 & flags) != 0) {
            TextViewBindingAdapter.a(this.titleText, icon);
        }
        // Mask 13 covers the unit text and the euro-cent label's visibility.
        if ((flags & 13) != 0) {
            TextViewBindingAdapter.a(this.unitText, displayText);
            this.unitLabel.setVisibility(euroCentVisibility);
        }
    }

    /**
     * The view is inflated with no parent, and bind() then checks its root tag like any other
     * view.
     */
    public static ItemStatusCircularBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.a();
        return bind(inflater.inflate(R.layout.item_status_circular, null, false), bindingComponent);
    }

    public static ItemStatusCircularBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_status_circular_0".equals(view.getTag())) {
            return new ItemStatusCircularBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
