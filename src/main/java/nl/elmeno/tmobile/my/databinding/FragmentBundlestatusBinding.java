/*
 * Binds the bundle-status fragment layout. It holds a root relative layout with a scroll view of
 * labels, buttons, grids and a resizable label, plus an included high-level warning layout that
 * has its own child binding. The constructor maps 28 views, sets the initial bit and invalidates
 * the child, so both render in the first pass. Pending state is the union of this binding's flags
 * and the child's. executeBindings applies the root's top margin on the initial bit and then
 * always flushes the child.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import nl.elmeno.tmobile.my.activity.BaseActivity;
import nl.elmeno.tmobile.my.common.view.AutoResizeTextView;

public class FragmentBundlestatusBinding extends ViewDataBinding {
    /**
     * Built in the static block, because mapBindings must know that a layout is included before it
     * can place the child binding in its slot.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    public final Button button1;
    public final Button button2;
    public final Button button3;
    public final Button button4;
    public final LinearLayout footerLayout;
    public final GridLayout gridLayout1;
    public final GridLayout gridLayout2;
    public final RelativeLayout headerLayout;
    public final ImageView iconView;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;
    public final TextView label7;
    public final TextView label8;
    public final LinearLayout layout1;
    public final LinearLayout layout2;
    public final LinearLayout layout3;
    public final LinearLayout layout4;
    private final LinearLayout layout5;
    private final LinearLayout layout6;
    public final ScrollView scrollView;
    public final AutoResizeTextView resizableLabel;
    private final RelativeLayout rootLayout;
    public final Button actionButton;
    /**
     * Child binding for the included warning layout. This binding passes both the pending check
     * and each execution pass on to it.
     */
    public final ViewHomeHighLevelWarningBinding warningInclude;
    private long dirtyFlags;

    private FragmentBundlestatusBinding(DataBindingComponent component, View view) {
        super(component, view, 1);
        this.dirtyFlags = -1;
        // 28 slots: 0 to 2 are tagged views (the root and two inner layouts), 3 holds the included
        // warning binding, and 4 to 27 come from the ids in viewsWithIds.
        Object[] bindings = mapBindings(component, view, 28, includes, viewsWithIds);
        this.button1 = (Button) bindings[19];
        this.button2 = (Button) bindings[12];
        this.button3 = (Button) bindings[16];
        this.button4 = (Button) bindings[8];
        this.footerLayout = (LinearLayout) bindings[25];
        this.gridLayout1 = (GridLayout) bindings[20];
        this.gridLayout2 = (GridLayout) bindings[22];
        this.headerLayout = (RelativeLayout) bindings[23];
        this.iconView = (ImageView) bindings[26];
        this.label1 = (TextView) bindings[18];
        this.label2 = (TextView) bindings[15];
        this.label3 = (TextView) bindings[21];
        this.label4 = (TextView) bindings[11];
        this.label5 = (TextView) bindings[7];
        this.resizableLabel = (AutoResizeTextView) bindings[24];
        this.label6 = (TextView) bindings[10];
        this.label7 = (TextView) bindings[14];
        this.label8 = (TextView) bindings[6];
        this.layout1 = (LinearLayout) bindings[17];
        this.layout2 = (LinearLayout) bindings[9];
        this.layout3 = (LinearLayout) bindings[13];
        this.layout4 = (LinearLayout) bindings[5];
        this.layout5 = (LinearLayout) bindings[1];
        this.layout5.setTag(null);
        this.layout6 = (LinearLayout) bindings[2];
        this.layout6.setTag(null);
        this.actionButton = (Button) bindings[27];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[4];
        // The slot holds the child binding object made for the include, not a plain view, which is
        // why the cast targets the binding class.
        this.warningInclude = (ViewHomeHighLevelWarningBinding) bindings[3];
        setRootTag(view);
        synchronized (this) {
            // Bit 4 marks the initial pass; in this class only the constructor sets it.
            this.dirtyFlags = 4;
        }
        // Marks the child dirty too, so its first pass runs when this binding's first pass calls
        // executePendingBindings on it.
        this.warningInclude.invalidateAll();
        requestRebind();
    }

    static {
        includes = new ViewDataBinding.IncludedLayouts(28);
        // Declares an include under the view in slot 1: the warning layout, whose binding goes
        // into slot 3, with the last array giving that layout's resource id.
        includes.setIncludes(1, new String[]{"view_home_high_level_warning"}, new int[]{3}, new int[]{2130968746});
        viewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array. The constructor casts by
        // these slots, so a slot changed here must also change there.
        viewsWithIds.put(2131820731, 4);
        viewsWithIds.put(2131820736, 5);
        viewsWithIds.put(2131820737, 6);
        viewsWithIds.put(2131820738, 7);
        viewsWithIds.put(2131820739, 8);
        viewsWithIds.put(2131820740, 9);
        viewsWithIds.put(2131820741, 10);
        viewsWithIds.put(2131820742, 11);
        viewsWithIds.put(2131820743, 12);
        viewsWithIds.put(2131820744, 13);
        viewsWithIds.put(2131820745, 14);
        viewsWithIds.put(2131820746, 15);
        viewsWithIds.put(2131820747, 16);
        viewsWithIds.put(2131820748, 17);
        viewsWithIds.put(2131820749, 18);
        viewsWithIds.put(2131820750, 19);
        viewsWithIds.put(2131820751, 20);
        viewsWithIds.put(2131820752, 21);
        viewsWithIds.put(2131820753, 22);
        viewsWithIds.put(2131820754, 23);
        viewsWithIds.put(2131820755, 24);
        viewsWithIds.put(2131820734, 25);
        viewsWithIds.put(2131820756, 26);
        viewsWithIds.put(2131820757, 27);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are clear here, so the answer depends only on whether the
        // included warning binding still has work.
        if (this.warningInclude.hasPendingBindings()) {
            return true;
        } else {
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
        // Bit 4 comes only from the constructor, so the root is pushed below the status bar and
        // toolbar in the first pass and left alone after that.
        if ((dirtyFlags & 4) != 0) {
            BaseActivity.setTopMarginToStatusPlusToolbarHeight(this.rootLayout);
        }
        // Runs on every pass, even when this binding had no dirty bits, so the child flushes
        // whatever it has pending.
        this.warningInclude.executePendingBindings();
    }

    public static FragmentBundlestatusBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check guards the slot casts in the constructor, because a view from another
        // layout would not match these positions.
        if ("layout/fragment_bundlestatus_0".equals(view.getTag())) {
            return new FragmentBundlestatusBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
