/*
 * Holds the icon and text views of an inflated item_unique_selling_point root, found once in the
 * constructor, and inflate creates one from a layout inflater. There are no variables or observed
 * fields, so the binding hooks do nothing and callers set the icon and text themselves.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout item_unique_selling_point: one selling point of an extras product: its icon and text. */
public class ItemUniqueSellingPointBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView text;

    public ItemUniqueSellingPointBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.icon = root.findViewById(R.id.icon);
        this.text = root.findViewById(R.id.text);
        setRootTag(root);
    }

    public static ItemUniqueSellingPointBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still gives the root the parent's layout
        // params; attaching is done separately below.
        View root = inflater.inflate(R.layout.item_unique_selling_point, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null, or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return new ItemUniqueSellingPointBinding(null, root);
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
