/*
 * Header for a product group: an icon and name with a product counter, plus the group's sales
 * pitch. The whole header is hidden when there is no group.
 */
package nl.elmeno.tmobile.my.view.subscription;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.elmeno.tmobile.capi.model.entity.ProductGroup;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.model.IconLoader;

public class ProductGroupHeaderView extends LinearLayout {
    protected ProductGroupTitleView titleView;
    protected TextView descriptionView;

    public ProductGroupHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setProductGroup(ProductGroup productGroup) {
        if (productGroup != null) {
            // A null product list counts as 0 and gives a null product code. Otherwise the first
            // product's code picks the 64-size icon.
            int count = productGroup.products != null ? productGroup.products.size() : 0;
            String productCode = count > 0 ? productGroup.products.get(0).code : null;
            int iconResource = IconLoader.getIconResource(productCode, IconLoader.IconSize
                    .ICON_64);
            // The counter is always a digit string, so it is never empty and the counter view
            // shows; three products give "3".
            titleView.setContentWithCounter(iconResource, productGroup.name, getContext().getString(R.string.products_count),
                    String.valueOf(count));
            descriptionView.setText(productGroup.salesPitch);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
