/*
 * Wraps an inflated setting row: the constructor looks up the title text and switch by id once,
 * and callers set the text and the switch state through these fields, since no layout variable
 * feeds them.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout item_switch: a setting row with a title and an on/off switch. */
public class SwitchItemBinding extends ViewDataBinding {
    public final TextView titleText;
    public final SwitchCompat toggle;

    /**
     * The 0 declares no observed fields; findViewById yields null for an id the root lacks, so
     * either field can be null with another layout.
     */
    public SwitchItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.titleText = root.findViewById(R.id.title_text);
        this.toggle = root.findViewById(R.id.toggle);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        // This schedules executeBindings, which is empty, so a rebind leaves the views as callers
        // set them.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
