/*
 * Shows up to two labelled prices and an action button. The first slot can strike its price text
 * through, and the second slot is filled or blanked by setSecondPrice. Clearing a slot makes it
 * INVISIBLE rather than GONE, so the row keeps its layout width whether or not a price is present.
 */
package nl.elmeno.tmobile.my.view.subscription;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ProductPriceView extends LinearLayout
{
    protected ViewGroup firstPriceContainer;
    protected ViewGroup secondPriceContainer;
    protected TextView  firstPrice;
    protected TextView  firstPriceSubtitle;
    protected TextView  secondPrice;
    protected TextView  secondPriceSubtitle;
    protected Button    button;

    public ProductPriceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override protected void onFinishInflate()
    {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * The button is returned to the caller, which sets its label, visibility and click listener.
     */
    public Button getButton()
    {
        return button;
    }

    public final void setFirstPrice(final String currentPrice, final String label)
    {
        setFirstPriceWithStrike(currentPrice, label, false);
    }

    public final void setFirstPriceWithStrike(final String price, final String label, final boolean withStrike)
    {
        if (price != null)
        {
            firstPrice.setText(price);
            firstPriceSubtitle.setText(label);
            // The subtitle hides when the label is null or empty, while the price itself stays
            // visible.
            if (TextUtils.isEmpty(label))
            {
                firstPriceSubtitle.setVisibility(GONE);
            }
            else
            {
                firstPriceSubtitle.setVisibility(VISIBLE);
            }

            firstPriceContainer.setVisibility(VISIBLE);
        }
        else
        {
            // A null price blanks both texts and hides the slot. The strike flag below is still
            // updated, so it is correct when a price is set again.
            firstPrice.setText(null);
            firstPriceSubtitle.setText(null);
            firstPriceContainer.setVisibility(INVISIBLE);
        }

        // Add strikethrough
        if (withStrike)
        {
            // Setting the flag with OR leaves the other paint flags as they were.
            firstPrice.setPaintFlags(firstPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else
        {
            // Only the strike bit is cleared. Without this, a view that was struck through once
            // would stay struck after it is rebound without strike.
            if ((firstPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0)
            {
                firstPrice.setPaintFlags(firstPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            firstPrice.setPaintFlags(firstPrice.getPaintFlags());
        }
    }

    public final void setSecondPrice(final String difference, final String differenceLabel)
    {
        // The label is set even when it is null, which replaces any label left from an earlier
        // call.
        if (difference != null)
        {
            secondPrice.setText(difference);
            secondPriceSubtitle.setText(differenceLabel);
            secondPriceContainer.setVisibility(VISIBLE);
        }
        else
        {
            secondPrice.setText(null);
            secondPriceSubtitle.setText(null);
            secondPriceContainer.setVisibility(INVISIBLE);
        }
    }
}
