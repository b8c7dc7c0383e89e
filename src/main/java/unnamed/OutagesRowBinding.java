/*
 * Binds one outage row by looking up its six views once in the constructor. It holds no variables
 * or observed fields, so callers fill the views directly through the public fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout row_outage_icon: one outage row (icon, two texts, dividers, chevron). */
public class OutagesRowBinding extends ViewDataBinding {
    public final View upperDivider;
    public final ImageView icon;
    public final TextView upperText;
    public final TextView lowerText;
    public final ImageView chevron;
    public final View lowerDivider;

    public OutagesRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.upperDivider = root.findViewById(R.id.upper_divider);
        this.icon = root.findViewById(R.id.icon);
        this.upperText = root.findViewById(R.id.upper_text);
        this.lowerText = root.findViewById(R.id.lower_text);
        this.chevron = root.findViewById(R.id.chevron);
        this.lowerDivider = root.findViewById(R.id.lower_divider);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, because no variable or field feeds the views.
        return false;
    }

    @Override
    public void invalidateAll() {
        // The requested rebind ends in the empty executeBindings, so the views keep whatever
        // callers last set on them.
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
