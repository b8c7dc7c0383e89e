/*
 * Holds the views of a product group header, found by id at construction, and an inflate helper
 * that builds the layout and its binding together. With no layout variables, callers set the
 * images and the logo text and wire the more-info button themselves.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for layout item_product_group_header: a product group header: background image, logo image or text, and its more-info button. */
public class ItemProductGroupHeaderBinding extends ViewDataBinding {
    public final ImageView backgroundImageView;
    public final ImageView logoImageView;
    public final TextView logoTextView;
    public final ImageView moreInfoButton;

    public ItemProductGroupHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.backgroundImageView = root.findViewById(R.id.background_image_view);
        this.logoImageView = root.findViewById(R.id.logo_image_view);
        this.logoTextView = root.findViewById(R.id.logo_text_view);
        this.moreInfoButton = root.findViewById(R.id.more_info_button);
        setRootTag(root);
    }

    /**
     * Inflates unattached so the view passed to the constructor is the header's own root, not
     * parent. The root is added to parent afterwards, and only when attachToParent is true.
     */
    public static ItemProductGroupHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_product_group_header, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return new ItemProductGroupHeaderBinding(null, root);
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
