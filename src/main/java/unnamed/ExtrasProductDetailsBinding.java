/*
 * Gives typed access to each view of the extras_product_details layout: the banner, the texts, the
 * selling-point container, the product type list, the divider, the loading bar, the Compose area
 * and the action button. Every view is found by id once, in the constructor, so callers read
 * fields instead of searching the tree. The binding declares no variables or expressions, so its
 * binding lifecycle overrides do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.imageview.ShapeableImageView;

/** Binding for layout extras_product_details: the details of one extras product: banner image, title, description, price, promotion, selling points, the product types list and the buttons. */
public class ExtrasProductDetailsBinding extends ViewDataBinding {
    public final ShapeableImageView imageView;
    public final TextView titleView;
    public final TextView descriptionView;
    public final TextView priceView;
    public final TextView promotionView;
    public final LinearLayout uspContainer;
    public final RecyclerView recyclerView;
    public final View divider;
    public final ProgressBar loadingView;
    public final ComposeView composeView;
    public final Button actionButton;

    public ExtrasProductDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // findViewById returns null for an id the inflated layout lacks, so each field is present
        // only if its view is in the layout.
        this.imageView = root.findViewById(R.id.image_view);
        this.titleView = root.findViewById(R.id.title_view);
        this.descriptionView = root.findViewById(R.id.description_view);
        this.priceView = root.findViewById(R.id.price_view);
        this.promotionView = root.findViewById(R.id.promotion_view);
        this.uspContainer = root.findViewById(R.id.usp_container);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.divider = root.findViewById(R.id.divider);
        this.loadingView = root.findViewById(R.id.loading_view);
        this.composeView = root.findViewById(R.id.compose_view);
        this.actionButton = root.findViewById(R.id.action_button);
        // Tags the root view with this binding so the binding can later be found from the view.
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
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variable ids exist here, so every set is refused with false.
        return false;
    }
}
