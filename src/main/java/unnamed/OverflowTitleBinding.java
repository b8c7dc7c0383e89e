/*
 * Binds an overflow-menu section title. setTitle writes straight to titleText at once instead of
 * going through a rebind, so executeBindings has nothing to apply and no binding is ever pending.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout overflow_title: a section title of the overflow menu; the title set here is shown in titleText. */
public class OverflowTitleBinding extends ViewDataBinding {
    public final TextView titleText;

    public OverflowTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.titleText = root.findViewById(R.id.title_text);
        setRootTag(root);
    }

    public void setTitle(CharSequence title) {
        // The text is shown immediately; no dirty flag is set and no rebind is requested.
        titleText.setText(title);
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
        // The scheduled rebind runs the empty executeBindings, so a title already set stays as it
        // is.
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
