/*
 * Gives typed access to the developer settings screen's header, labels, seven buttons and three
 * toggles. bind checks the root tag, the constructor fills each field from the slot array built by
 * mapBindings, then marks the binding dirty and requests a rebind. Nothing is bound to variables,
 * so executeBindings only resets the flags.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

public class ActivityDeveloperSettingsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // mapBindings puts the view whose id equals a key into the slot given by its value, so
        // slots 1 to 13 come from this table and slot 0 is the root.
        sViewsWithIds.put(2131820679, 1);
        sViewsWithIds.put(2131820680, 2);
        sViewsWithIds.put(2131820681, 3);
        sViewsWithIds.put(2131820682, 4);
        sViewsWithIds.put(2131820683, 5);
        sViewsWithIds.put(2131820684, 6);
        sViewsWithIds.put(2131820685, 7);
        sViewsWithIds.put(2131820686, 8);
        sViewsWithIds.put(2131820687, 9);
        sViewsWithIds.put(2131820688, 10);
        sViewsWithIds.put(2131820689, 11);
        sViewsWithIds.put(2131820690, 12);
        sViewsWithIds.put(2131820691, 13);
    }

    public final Button button1;
    public final Button button2;
    public final Button button3;
    public final Button button4;
    public final Button button5;
    public final Button button6;
    public final Button button7;
    public final TextView headerText;
    public final TextView label1;
    public final TextView label2;
    private final ScrollView scrollView;
    public final ToggleButton toggle1;
    public final ToggleButton toggle2;
    public final ToggleButton toggle3;
    /**
     * Starts at -1 and becomes 2 in the constructor; hasPendingBindings reports true until
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    @Override
    public final boolean hasPendingBindings() {
        // Reads the flags under the same lock the constructor and executeBindings write them with.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    private ActivityDeveloperSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots: the root plus the thirteen listed keys; the size must cover the highest
        // slot index, 13.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.headerText = (TextView) bindings[13];
        // Slots do not follow field names: button1 takes slot 5, button5 slot 2, toggle2 slot 1,
        // headerText slot 13.
        this.button1 = (Button) bindings[5];
        this.button2 = (Button) bindings[3];
        this.button3 = (Button) bindings[4];
        this.button4 = (Button) bindings[6];
        this.button5 = (Button) bindings[2];
        this.button6 = (Button) bindings[8];
        this.button7 = (Button) bindings[7];
        this.scrollView = (ScrollView) bindings[0];
        // Clears the layout tag checked in bind on the root ScrollView before setRootTag links the
        // root to this binding.
        this.scrollView.setTag(null);
        this.toggle1 = (ToggleButton) bindings[10];
        this.toggle2 = (ToggleButton) bindings[1];
        this.toggle3 = (ToggleButton) bindings[9];
        this.label1 = (TextView) bindings[11];
        this.label2 = (TextView) bindings[12];
        setRootTag(root);
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so executing only marks the binding clean.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityDeveloperSettingsBinding bind(View view, DataBindingComponent component) {
        // Rejects a view from any other layout with a RuntimeException that includes the tag
        // found.
        if (!"layout/activity_developer_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDeveloperSettingsBinding(component, view);
    }
}
