/*
 * Renders one product as a list cell: icon, name, a subtitle from the end date or the promotion, a
 * price with an optional struck-through original price, and a disclosure marker. bindProduct fills
 * these from the product and wires a click that passes the product code to the given action.
 * onFinishInflate must run first to bind the views and capture the default price color.
 */
package nl.elmeno.tmobile.my.view.subscription;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import nl.elmeno.tmobile.capi.model.entity.PriceHelper;
import nl.elmeno.tmobile.capi.model.entity.Product;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.model.IconLoader;
import nl.elmeno.tmobile.my.model.entity.App;
import nl.elmeno.tmobile.my.util.StringUtil;

import rx.functions.Action1;

public class ProductCell extends LinearLayout {

    /**
     * One formatter is shared by every cell for end dates and promotion dates.
     */
    private static final DateFormat DATE_FORMAT = App.getDateFormat();

    protected ImageView iconView;
    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView priceView;
    protected TextView priceSubtitleView;
    protected ViewGroup priceContainer;
    protected View disclosureView;

    /**
     * The price text color from the layout, restored when a product without the Gratis price
     * follows one that had it.
     */
    private int defaultPriceColor = 0;

    public ProductCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        defaultPriceColor = priceView.getCurrentTextColor();
    }

    @SuppressWarnings("deprecation")
    public final void bindProduct(boolean isBusinessCustomer, Product product, final Action1<String>
            action) {
        if (product != null) {
            int iconResource = IconLoader.getIconResource(product.code, IconLoader.IconSize
                    .ICON_26);

            iconView.setImageResource(iconResource);
            titleView.setText(product.name);
            // An end date takes precedence over a promotion, so a product with both shows only the
            // end-date text.
            if (product.endDate != null) {
                String endDate = DATE_FORMAT.format(product.endDate);
                String description;
                if (new Date().after(product.endDate)) {
                    description = getContext().getString(R.string.product_valid_until, endDate);
                } else {
                    description = getContext().getString(R.string._product_valid_until, endDate);
                }
                subtitleView.setText(description);
                subtitleView.setVisibility(VISIBLE);
                // Color and typeface are set in each branch that shows the subtitle, because the
                // two branches style it differently.
                subtitleView.setTextColor(getResources().getColor(R.color.text_secondary));
                subtitleView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            } else if (product.promotion != null) {
                Date endDate = product.promotion.endDate;
                // The discount text is used unless discountPercent returns -3, in which case the
                // discount label is shown.
                boolean isPercent = product.discountPercent() != -3;
                String promotionDescription;
                if (endDate != null) {
                    promotionDescription = getResources().getString(R.string
                                    .discount_code_date_description,
                            isPercent ? product.discountText() : product.discountLabel,
                            DATE_FORMAT.format(endDate));
                } else {
                    promotionDescription = getResources().getString(R.string.discount_code_description, isPercent ? product.discountText() : product.discountLabel);
                }
                subtitleView.setText(promotionDescription);
                subtitleView.setVisibility(VISIBLE);
                subtitleView.setTextColor(getResources().getColor(R.color.tmobile_purple));
                subtitleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            } else {
                subtitleView.setVisibility(GONE);
            }

            // A null or empty formatted amount hides the whole price container.
            String price = PriceHelper.formatAmount(product.effectiveAmount(isBusinessCustomer));
            boolean hasPrice = price != null && !price.isEmpty();
            if (hasPrice) {
                // Only this literal price gets the small-caps look: lowercased with a small-caps
                // font on Lollipop and later, all caps before that.
                if (price.equals("Gratis")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        price = price.toLowerCase(Locale.ENGLISH);
                        priceView.setTypeface(Typeface.create("sans-serif-smallcaps", Typeface.NORMAL));
                    } else {
                        priceView.setAllCaps(true);
                    }
                    priceView.setTextColor(getContext().getResources().getColor(R.color.tmobile_purple));
                } else {
                    // Resets caps, typeface and color so a cell bound again after a Gratis product
                    // shows a normal price.
                    priceView.setAllCaps(false);
                    priceView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                    priceView.setTextColor(defaultPriceColor);
                }
                priceView.setText(price);
                // With a promotion, the price subtitle shows the formatted price struck through,
                // next to the effective amount.
                if (product.promotion == null) {
                    priceSubtitleView.setVisibility(GONE);
                } else {
                    priceSubtitleView.setVisibility(VISIBLE);
                    priceSubtitleView.setText(PriceHelper.formatPrice
                            (product, isBusinessCustomer));
                    priceSubtitleView.setPaintFlags(priceSubtitleView.getPaintFlags() | Paint
                            .STRIKE_THRU_TEXT_FLAG);
                }
                priceContainer.setVisibility(VISIBLE);
            } else {
                priceContainer.setVisibility(GONE);
            }

            // The cell is clickable only when there is an action and a code other than
            // START_ABONNEMENT. Otherwise the disclosure is INVISIBLE, so it keeps its space.
            boolean clickable = action != null && product.code != null &&
                    !"START_ABONNEMENT".equals(product.code);
            disclosureView.setVisibility(clickable ? VISIBLE : INVISIBLE);
            setClickable(clickable);
            // An empty presentation clears the price subtitle text, including text set in the
            // promotion branch above.
            if (StringUtil.isNullOrEmpty(product.effectivePresentation(isBusinessCustomer))) {
                priceSubtitleView.setText("");
            }

            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Checks again at click time, because the listener is attached even when the
                    // cell is not clickable.
                    if (action != null && product.code != null) {
                        action.call(product.code);
                    }
                }
            });
            // setOnClickListener makes the view clickable again, so the decision is reapplied.
            setClickable(clickable);
        } else {
            // A null product only removes the listener; the views keep what they last showed.
            setOnClickListener(null);
        }
    }
}
