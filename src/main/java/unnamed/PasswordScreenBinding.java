/*
 * Binds a password screen inside a coordinator layout: a scroll view, header and intro texts, a
 * content layout, a password input, a strength view, five rule texts and a submit button.
 * mapBindings fills thirteen slots from the id table. The array constructor hands twelve of them
 * to the superclass in its own parameter order, which differs from slot order, and keeps slot 0 as
 * the root. The layout has no variables, so setVariable accepts none and field changes never
 * trigger a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mtm.lib.ui.button.AppButton;
import mtm.lib.ui.inputfield.BoxInputField;

import nl.elmeno.tmobile.my.forgotpassword.password.PasswordStrengthView;

public class PasswordScreenBinding extends AbstractPasswordScreenBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 12 follow this table, but the superclass takes them in another order: slot 5,
        // the intro text, comes first and slot 1, the scroll view, comes second to last. Editing
        // either side means checking the casts again.
        viewsWithIds.put(PasswordViewIds.scrollView, 1);
        viewsWithIds.put(PasswordViewIds.headerText, 2);
        viewsWithIds.put(PasswordViewIds.contentLayout, 3);
        viewsWithIds.put(PasswordViewIds.passwordInput, 4);
        viewsWithIds.put(PasswordViewIds.introText, 5);
        viewsWithIds.put(PasswordViewIds.strengthView, 6);
        viewsWithIds.put(PasswordViewIds.firstRuleText, 7);
        viewsWithIds.put(PasswordViewIds.secondRuleText, 8);
        viewsWithIds.put(PasswordViewIds.thirdRuleText, 9);
        viewsWithIds.put(PasswordViewIds.fourthRuleText, 10);
        viewsWithIds.put(PasswordViewIds.fifthRuleText, 11);
        viewsWithIds.put(PasswordViewIds.submitButton, 12);
    }

    @NonNull
    public final CoordinatorLayout rootLayout;

    public long dirtyFlags = -1L;

    public PasswordScreenBinding(@NonNull DataBindingComponent db, @NonNull View root) {
        // Thirteen slots: the root at 0 plus the twelve ids above.
        this(db, root, ViewDataBinding.mapBindings(db, root, 13, includedLayouts, viewsWithIds));
    }

    public PasswordScreenBinding(@NonNull DataBindingComponent db, View root, @NonNull Object[] bindings) {
        super(db, root, 0, (TextView) bindings[5], (AppButton) bindings[12], (LinearLayout) bindings[3], (BoxInputField) bindings[4],
                (PasswordStrengthView) bindings[6], (TextView) bindings[7], (TextView) bindings[8],
                (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[9], (ScrollView) bindings[1], (TextView) bindings[2]);
        rootLayout = (CoordinatorLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 4 rather than 1. hasPendingBindings only tests for zero, so any nonzero value
            // marks the bindings as pending.
            dirtyFlags = 4L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change marks this binding dirty.
        return false;
    }
}
