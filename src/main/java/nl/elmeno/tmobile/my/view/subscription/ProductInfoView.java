/*
 * Renders one offer row from a Product, a Service or a FupReset: a title, an optional promotion, a
 * price with an optional difference, an action button and an optional note on one-time cost. The
 * child views are looked up in onFinishInflate, so a bind method may only be called after
 * inflation. Each bind method hides the whole row when it is given null. When the button is
 * tapped, it runs the supplied Action0, and does nothing when that action is null.
 */
package nl.elmeno.tmobile.my.view.subscription;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.Date;

import nl.elmeno.tmobile.capi.model.entity.FupReset;
import nl.elmeno.tmobile.capi.model.entity.PriceHelper;
import nl.elmeno.tmobile.capi.model.entity.Product;
import nl.elmeno.tmobile.capi.model.entity.Service;
import nl.elmeno.tmobile.my.model.entity.App;

import rx.functions.Action0;

public class ProductInfoView extends LinearLayout
{
    protected ProductTitleView     titleView;
    protected View                 promotionContainer;
    /**
     * These fields may be null, as may infoText, because the binder looks them up as optional. The
     * bind methods check for null before they use them.
     */
    protected ProductPromotionView promotionView;
    protected View                 separatorPrice;
    protected ProductPriceView     priceView;
    protected TextView             infoText;

    public ProductInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override protected void onFinishInflate()
    {
        super.onFinishInflate();
        // This fills the fields from the inflated children. Until it runs, every view field is
        // null and any bind method would fail.
        ButterKnife.bind(this);
    }

    /**
     * currentBundle marks the product the user already has. bundle picks which price variant the
     * amount and presentation getters return. previousProduct is only used for the price
     * difference and for choosing the button label.
     */
    public final void bindProduct(final Product product, Product previousProduct, boolean currentBundle, boolean bundle, final Action0 action)
    {
        if (product != null)
        {
            titleView.setTexts(product.name, product.strapline, currentBundle);
            final String pricePresentation = product.effectivePresentation(bundle);
            final int amount = product.effectiveAmount(bundle);
            // Without a previous product there is no difference to show
            final int priceDiff = previousProduct != null ? amount - previousProduct.effectiveAmount(bundle) : 0;

            if (product.promotion != null)
            {
                if (promotionView != null)
                {
                    // The three format arguments are in cents and are derived from the same bundle
                    // variant. For example, an original amount of 1500 with a promotion amount of
                    // 1000 gives a discount of 500, a promotion of 1000 and an original of 1500.
                    // currentBundle chooses which string resource formats them.
                    final String title = getContext().getString(currentBundle ? 2131296633 : 2131296635,
                        PriceHelper.formatCents(product.getAmount(bundle) - product.promotion.getAmount(bundle)),  // Discount
                        PriceHelper.formatCents(product.promotion.getAmount(bundle)),               // Promotion amount
                        PriceHelper.formatCents(product.getAmount(bundle))                          // Original amount
                    );
                    // The end-date sentence is only appended when the promotion has an
                    // earliestEndDate, and the date uses the app-wide date format.
                    final String description = product.promotion.earliestEndDate == null ? title :
                        title + " " + getContext().getString(2131296634, App.getDateFormat().format(product.promotion.earliestEndDate));
                    promotionView.setTexts(
                            getContext().getString(2131296632),
                            description
                    );
                    // The promotion view and its container are always shown or hidden together.
                    promotionView.setVisibility(VISIBLE);
                    promotionContainer.setVisibility(VISIBLE);
                }
            }
            else
            {
                if (promotionView != null)
                {
                    promotionView.setVisibility(GONE);
                    promotionContainer.setVisibility(GONE);
                }
            }

            if (pricePresentation != null)
            {
                // The subtitle under the first price depends on whether this is the current
                // bundle.
                priceView.setFirstPrice(pricePresentation, getContext().getString(currentBundle ? 2131296687 : 2131296688));
                priceView.setVisibility(VISIBLE);
                separatorPrice.setVisibility(VISIBLE);
                // A zero difference, which includes the case with no previous product, clears the
                // second price slot. setSecondPrice(null, null) makes that slot invisible but
                // keeps its space.
                if (priceDiff != 0)
                {
                    // The difference is in cents, so it is scaled by 0.01 before it is formatted,
                    // and the sign is added by hand. For example, 250 gives "+" and the format of
                    // 2.5, while -1999 gives "-" and the format of 19.99. The non-breaking space
                    // keeps the sign on the same line as the amount.
                    final String price = (priceDiff > 0 ? "+\u00a0" : "-\u00a0") + PriceHelper.currencyFormat.format(Math.abs((double) priceDiff) * 0.01);
                    priceView.setSecondPrice(price, getContext().getString(2131296689));
                }
                else
                {
                    priceView.setSecondPrice(null, null);
                }
            }
            else
            {
                priceView.setVisibility(GONE);
                separatorPrice.setVisibility(GONE);
            }

            // The button shows for any product that is not the current bundle. It also shows for
            // the current bundle once that bundle's earliestEndDate has passed. The label takes
            // one value for the current bundle, another when there is no previous product, and a
            // third otherwise.
            if (!currentBundle || (product.earliestEndDate != null && product.earliestEndDate.before(new Date())))
            {
                final Button button = priceView.getButton();
                button.setText(getContext().getString(currentBundle ? 2131296340 : previousProduct == null ? 2131296338 : 2131296341));
                button.setVisibility(VISIBLE);
                // The listener is replaced on every bind, so a reused row fires only the action
                // captured for the item it shows now.
                button.setOnClickListener(view ->
                {
                    if (action != null)
                    {
                        action.call();
                    }
                });
            }
            else
            {
                priceView.getButton().setVisibility(GONE);
            }

            if (infoText != null)
            {
                // The note is hidden first, so a product without a one-time cost never shows a
                // note left from an earlier bind.
                infoText.setVisibility(GONE);
                final String otpPresentation = product.getOneTimePresentation(bundle);
                // A null string and an empty string both count as "no one-time cost".
                if (!"".equalsIgnoreCase(otpPresentation) && otpPresentation != null)
                {
                    infoText.setText(getContext().getString(2131296904, otpPresentation));
                    infoText.setVisibility(VISIBLE);
                }
            }

            setVisibility(VISIBLE);
        }
        else
        {
            setVisibility(GONE);
        }
    }

    /**
     * The service description becomes the title, and the tag becomes the subtitle. The row is
     * never marked as the current bundle, and the promotion is always hidden. A service whose
     * amount for this variant is exactly 0 counts as free.
     */
    public final void bindService(final Service service, final String tag, boolean bundle, final Action0 action)
    {
        if (service != null)
        {
            titleView.setTexts(service.description, tag, false);
            final String pricePresentation = service.getPresentation(bundle);

            final boolean free = service.getAmount(bundle) == 0;

            if (promotionView != null)
            {
                promotionView.setVisibility(GONE);
                promotionContainer.setVisibility(GONE);
            }

            if (pricePresentation != null)
            {
                // A free service shows a fixed string in place of its price presentation. It has
                // no subtitle, and its second price slot is cleared.
                priceView.setFirstPrice(free ? getContext().getString(2131296647) : pricePresentation, null);
                priceView.setSecondPrice(null, null);
                priceView.setVisibility(VISIBLE);
                separatorPrice.setVisibility(VISIBLE);
            }
            else
            {
                priceView.setVisibility(GONE);
                separatorPrice.setVisibility(GONE);
            }

            // Unlike a product, a service always shows the button. The label depends only on
            // whether the service is free.
            final Button button = priceView.getButton();
            button.setText(getContext().getString(free ? 2131296740 : 2131296339));
            button.setVisibility(VISIBLE);
            button.setOnClickListener(view ->
            {
                if (action != null)
                {
                    action.call();
                }
            });

            setVisibility(VISIBLE);
        }
        else
        {
            setVisibility(GONE);
        }
    }

    /**
     * This works like bindService, but it has no price variant. The price comes straight from
     * amountInclVatPresentation, and the button label is always the same.
     */
    public final void bindFupReset(final FupReset fupReset, final String tag, final Action0 action)
    {
        if (fupReset != null)
        {
            titleView.setTexts(fupReset.description, tag, false);
            final String pricePresentation = fupReset.amountInclVatPresentation;

            if (promotionView != null)
            {
                promotionView.setVisibility(GONE);
                promotionContainer.setVisibility(GONE);
            }

            if (pricePresentation != null)
            {
                priceView.setFirstPrice(pricePresentation, null);
                priceView.setSecondPrice(null, null);
                priceView.setVisibility(VISIBLE);
                separatorPrice.setVisibility(VISIBLE);
            }
            else
            {
                priceView.setVisibility(GONE);
                separatorPrice.setVisibility(GONE);
            }

            final Button button = priceView.getButton();
            button.setText(getContext().getString(2131296339));
            button.setVisibility(VISIBLE);
            button.setOnClickListener(view ->
            {
                if (action != null)
                {
                    action.call();
                }
            });

            setVisibility(VISIBLE);
        }
        else
        {
            setVisibility(GONE);
        }
    }
}
