/*
 * Holds the views of one extras product row, found by id at construction, and offers an inflate
 * helper that builds the layout and the binding together. The layout declares no variables, so
 * callers set the icon, texts and radio image directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout item_extras_product_info: one extras product: provider icon, title, price, radio button and extra label. */
public class ItemExtrasProductDetailsBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final ImageView icon;
    public final TextView title;
    public final TextView price;
    public final ImageView radioButton;
    public final TextView extraLabel;

    public ItemExtrasProductDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.container = root.findViewById(R.id.container);
        this.icon = root.findViewById(R.id.icon);
        this.title = root.findViewById(R.id.title);
        this.price = root.findViewById(R.id.price);
        this.radioButton = root.findViewById(R.id.radio_button);
        this.extraLabel = root.findViewById(R.id.extra_label);
        setRootTag(root);
    }

    /**
     * Inflates without attaching so the returned view is the layout's own root, which the
     * constructor needs for its lookups and tag. When attachToParent is true, it then adds that
     * root to parent itself.
     */
    public static ItemExtrasProductDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching still lets the inflater build the root's layout
        // params from parent.
        View root = inflater.inflate(R.layout.item_extras_product_info, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; a null parent then throws here.
            parent.addView(root);
        }
        return new ItemExtrasProductDetailsBinding(null, root);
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
