/*
 * Holds the views of one extras product type card, found by id when constructed, and an inflate
 * helper that makes the layout and the binding in one call. No layout variables exist, so callers
 * set the title, price, promotion, label, description and selling point list. Every data-binding
 * hook is a no-op.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout layout_extra_product_type: one extras product type: title, price, promotion, current label, description and selling points. */
public class ItemExtrasProductTypeBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TextView title;
    public final TextView price;
    public final TextView promotion;
    public final TextView currentLabel;
    public final Space space;
    public final TextView description;
    public final LinearLayout uniqueSellingPoints;

    public ItemExtrasProductTypeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.container = root.findViewById(R.id.container);
        this.title = root.findViewById(R.id.title);
        this.price = root.findViewById(R.id.price);
        this.promotion = root.findViewById(R.id.promotion);
        this.currentLabel = root.findViewById(R.id.current_label);
        this.space = root.findViewById(R.id.space);
        this.description = root.findViewById(R.id.description);
        this.uniqueSellingPoints = root.findViewById(R.id.unique_selling_points);
        setRootTag(root);
    }

    /**
     * Inflates with attach false so the view handed to the constructor is the layout root rather
     * than parent. Only after that is the root added to parent, and only when attachToParent is
     * true.
     */
    public static ItemExtrasProductTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Giving parent here, even unattached, lets the inflater create layout params for the root
        // from parent.
        View root = inflater.inflate(R.layout.layout_extra_product_type, parent, false);
        if (attachToParent) {
            // Needs a non-null parent; with a null one and attachToParent true, this call throws.
            parent.addView(root);
        }
        return new ItemExtrasProductTypeBinding(null, root);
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
