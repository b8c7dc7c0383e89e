/*
 * Keeps direct references to the views of one item_product_info row, looked up by id once in the
 * constructor, together with a plain priceHidden flag. The data-binding hooks are no-ops: no
 * variable is accepted and nothing is ever pending, so callers fill the row's views through these
 * fields themselves.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout item_product_info: one product row of the change screen: title, prices, radio button, description and selling points. */
public class ProductDetailBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TextView title;
    public final TextView originalPrice;
    public final TextView price;
    public final View priceDivider;
    public final RadioButton radioButton;
    public final View radioDivider;
    public final TextView description;
    public final LinearLayout uspContainer;

    public ProductDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 declares no observed fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        // findViewById gives null for an id the inflated layout lacks, so each of these fields is
        // only as present as its view in the layout.
        this.container = root.findViewById(R.id.container);
        this.title = root.findViewById(R.id.title);
        this.originalPrice = root.findViewById(R.id.original_price);
        this.price = root.findViewById(R.id.price);
        this.priceDivider = root.findViewById(R.id.price_divider);
        this.radioButton = root.findViewById(R.id.radio_button);
        this.radioDivider = root.findViewById(R.id.radio_divider);
        this.description = root.findViewById(R.id.description);
        this.uspContainer = root.findViewById(R.id.usp_container);
        // Tags the root with this binding, so data-binding lookups on the root view find this
        // instance.
        setRootTag(root);
    }

    public static ProductDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding the root afterward keeps the returned binding's root the
        // row itself, not the parent that an attached inflate would return.
        View root = inflater.inflate(R.layout.item_product_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ProductDetailBinding(null, root);
    }

    private boolean priceHidden;

    /** Whether the row shows no price (the price and its divider are then gone). */
    public void setPriceHidden(boolean priceHidden) {
        // Only records the flag; executeBindings is empty, so nothing in this class changes the
        // price views.
        this.priceHidden = priceHidden;
    }

    public boolean getPriceHidden() {
        return priceHidden;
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
        // Returns false for every id, meaning this binding accepts no layout variable.
        return false;
    }
}
