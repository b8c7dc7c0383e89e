/*
 * Fills a subscription summary: a title row with the rate plan name, then detail cells packed from
 * the top. It accepts either a PostpaidSubscription or a Subscription. Each value that is present
 * takes the next free cell, and the cells left over are hidden, so no gaps appear. The views are
 * bound in onFinishInflate, so the setters need an inflated view.
 */
package nl.elmeno.tmobile.my.view.subscription;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import java.text.DateFormat;

import nl.elmeno.tmobile.capi.model.entity.Subscription;
import nl.elmeno.tmobile.capi.model.resource.PostpaidSubscription;
import nl.elmeno.tmobile.my.model.entity.App;
import nl.elmeno.tmobile.my.view.IconTitleSubtitleView;

public class SubscriptionHeader extends LinearLayout
{
    /**
     * One formatter, taken from App when the class is initialised, is shared by every header.
     */
    private static final DateFormat dateFormat = App.getDateFormat();

    protected IconTitleSubtitleView   title;
    protected IconTitleSubtitleView[] cells;
    protected LinearLayout            button;

    public SubscriptionHeader(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override protected void onFinishInflate()
    {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * The cells follow a fixed order of start date, end date, duration and renewal eligibility
     * date, and missing values are skipped. For example, with only a start date and a duration,
     * cell 0 shows the start date, cell 1 the duration, and cells 2 and 3 are set to GONE.
     */
    public final void setPostpaidSubscription(final PostpaidSubscription postpaidSubscription)
    {
        if (postpaidSubscription != null)
        {
            title.setContent(2130837806, postpaidSubscription.ratePlanName, getContext().getString(2131296786));

            int n = 0;
            if (postpaidSubscription.startDate != null)
            {
                final IconTitleSubtitleView cell = cells[n++];
                cell.setContent(0, getContext().getString(2131296788), dateFormat.format(postpaidSubscription.startDate));
                cell.setVisibility(VISIBLE);
            }

            if (postpaidSubscription.endDate != null)
            {
                final IconTitleSubtitleView cell = cells[n++];
                cell.setContent(0, getContext().getString(2131296783), dateFormat.format(postpaidSubscription.endDate));
                cell.setVisibility(VISIBLE);
            }

            // A duration of zero or less counts as absent. Otherwise the number is passed as a
            // format argument to a string resource.
            if (postpaidSubscription.duration > 0)
            {
                final IconTitleSubtitleView cell = cells[n++];
                cell.setContent(0, getContext().getString(2131296781), getContext().getString(2131296782, postpaidSubscription.duration));
                cell.setVisibility(VISIBLE);
            }

            // There are at most four optional values, one for each of the four cells, so n never
            // goes past the end of the array.
            if (postpaidSubscription.renewalEligibilityDate != null)
            {
                final IconTitleSubtitleView cell = cells[n++];
                cell.setContent(0, getContext().getString(2131296787), dateFormat.format(postpaidSubscription.renewalEligibilityDate));
                cell.setVisibility(VISIBLE);
            }

            // Hide the cells that were not filled
            for (int i = n; i < cells.length; i++)
            {
                cells[i].setVisibility(GONE);
            }

            setVisibility(VISIBLE);
        }
        else
        {
            setVisibility(GONE);
        }
    }

    /**
     * This has the same layout without the renewal date, so at most three cells are filled. It
     * also always hides the button container, which setPostpaidSubscription leaves as it was.
     */
    public void setSubscription(final Subscription subscription)
    {
        if (subscription != null)
        {
            title.setContent(2130837806, subscription.rateplanName, getContext().getString(2131296786));

            int n = 0;
            if (subscription.startDate != null)
            {
                final IconTitleSubtitleView cell = cells[n++];
                cell.setContent(0, getContext().getString(2131296788), dateFormat.format(subscription.startDate));
                cell.setVisibility(VISIBLE);
            }

            if (subscription.endDate != null)
            {
                final IconTitleSubtitleView cell = cells[n++];
                cell.setContent(0, getContext().getString(2131296783), dateFormat.format(subscription.endDate));
                cell.setVisibility(VISIBLE);
            }

            if (subscription.duration > 0)
            {
                final IconTitleSubtitleView cell = cells[n++];
                cell.setContent(0, getContext().getString(2131296781), getContext().getString(2131296782, subscription.duration));
                cell.setVisibility(VISIBLE);
            }

            // At least the fourth cell is always hidden on this path.
            for (int i = n; i < cells.length; i++)
            {
                cells[i].setVisibility(GONE);
            }

            button.setVisibility(GONE);

            setVisibility(VISIBLE);
        }
        else
        {
            setVisibility(GONE);
        }
    }

}
