/*
 * Holds one row of bundle status for display and turns its amounts, unit type and dates into
 * strings, icons and a usage percentage. It is filled either from an older Bundle model or from a
 * postpaid status, bundle and bucket triple, through the public static factories. Each data
 * constructor sets active from total > 0 and picks textResId from that. Callers may then adjust
 * fields with the setters or call select, which changes the branches taken by getDisplayText,
 * getIcon and getStatusText. Every formatter reads unitType, so changing it alters every rendered
 * value.
 */
package nl.elmeno.tmobile.my.viewmodel.status;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import java.text.NumberFormat;
import java.util.Date;

import nl.elmeno.tmobile.capi.model.entity.PostpaidDataBucket;
import nl.elmeno.tmobile.capi.model.entity.PostpaidDataBundle;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.model.entity.App;
import nl.elmeno.tmobile.my.model.oldcapi.PostpaidDataBundleStatus;
import nl.elmeno.tmobile.my.model.oldcapi.parent.Bundle;

public class StatusBlock
{
    /**
     * True when the block has a positive total; both data constructors set it that way, and
     * getDisplayText tests it before any other condition.
     */
    public boolean active = false;
    protected boolean selected;
    protected String bundleName;
    protected long startTime;
    protected long endTime;
    protected int amount;
    protected int secondaryAmount = 0;
    protected int total;
    protected int remaining;
    protected String description;
    protected String timeText;
    protected String shortText;
    protected String longText;
    protected String displayText;
    protected int quantity;
    protected boolean unlimited = false;
    /**
     * UNSET stays when no constructor sets a type; getIcon skips the step-bundle icon for it, and
     * getBundleUnitType returns null for it.
     */
    protected Bundle.UnitType unitType = Bundle.UnitType.UNSET;
    public boolean showIcon = true;
    public boolean enabled = true;
    public String title = null;
    /**
     * Zero means no status string was chosen; the postpaid constructor prefers the expired string
     * over the available one.
     */
    public int textResId = 0;

    StatusBlock()
    {
        selected = false;
    }

    public static StatusBlock fromBundle( Bundle p_bundle ) { return new StatusBlock( p_bundle ); }
    public static StatusBlock empty() { return new StatusBlock(); }
    /**
     * Only the name and the unlimited flag are set; total stays 0, so active is false and
     * getDisplayText shows the unlimited string unless quantity, displayText or timeText are set
     * later.
     */
    public static StatusBlock unlimitedFrom( Bundle p_bundle ) { StatusBlock result = new StatusBlock(); result.setBundleName( p_bundle.groupId ); result.unlimited = true; return result; }
    public static StatusBlock fromPostpaid( PostpaidDataBundleStatus p_status, PostpaidDataBundle p_bundle, PostpaidDataBucket p_bucket ) { return new StatusBlock( p_status, p_bundle, p_bucket ); }

    private StatusBlock( PostpaidDataBundleStatus p_status, PostpaidDataBundle p_bundle, PostpaidDataBucket p_bucket )
    {
        // Postpaid amounts are always treated as KB, so formatAmount divides by 1024 and
        // getUnitLabel reports MB.
        this.unitType = Bundle.UnitType.KB;

        bundleName = p_bundle.name;

        // An unlimited bucket leaves amount and total at 0, so the block is inactive.
        if( p_bucket.isUnlimited() )
            unlimited = true;
        else
        {
            // A missing value becomes -1; a total of -1 keeps active false.
            amount         = ( p_bucket.amount != null ) ? p_bucket.amount : -1;
            total          = ( p_bucket.total != null ) ? p_bucket.total : -1;
        }

        startTime  = ( p_bundle.startDate != null ) ? p_bundle.startDate.getTime() : 0;
        // The end date is kept only when it differs from the status end time and the bucket is not
        // expired; otherwise endTime is 0 and getValidityText falls back to the start date.
        if( p_bundle.endDate != null && p_bundle.endDate.getTime() != p_status.endTime && !p_bucket.expired )
            endTime = p_bundle.endDate.getTime();
        else
            endTime = 0;

        active = total > 0;
        // Expiry is checked first, so an expired bucket shows the expired text even when total is
        // positive.
        if( p_bucket.expired )
            textResId = R.string.status_expired;
        else if( active )
            textResId = R.string.status_available;
    }

    private StatusBlock( Bundle p_bundle )
    {
        bundleName     = p_bundle.getName();

        // remaining feeds getUsagePercent and, for a selected EUROCENT block, getDisplayText.
        remaining      = p_bundle.bucketSize;
        timeText       = p_bundle.description;

        total          = p_bundle.totalMinutes;
        description    = p_bundle.periodLabel;

        amount         = p_bundle.remaining;
        secondaryAmount = p_bundle.used;

        // Uses detailLabel when non-empty, else the formatted difference when both values are
        // positive (totalMinutes 100, bucketSize 30 gives formatValue(70)), else "-"; longText
        // below follows the same rule with groupLabel.
        shortText      = ( p_bundle.detailLabel != null && p_bundle.detailLabel.length() > 0 ? p_bundle.detailLabel :
                    ( p_bundle.totalMinutes > 0 && p_bundle.bucketSize > 0 ? p_bundle.formatValue( p_bundle.totalMinutes - p_bundle.bucketSize ) : "-" ) );
        longText       = ( p_bundle.groupLabel != null && p_bundle.groupLabel.length() > 0 ? p_bundle.groupLabel :
                    ( p_bundle.totalMinutes > 0 && p_bundle.bucketSize > 0 ? p_bundle.formatValue( p_bundle.totalMinutes - p_bundle.bucketSize ) : "-" ) );

        quantity       = p_bundle.amount;
        displayText    = p_bundle.validityLabel;

        // With startTime 0 the validity text depends on expiryTime alone.
        startTime      = 0;
        endTime        = p_bundle.expiryTime;

        unitType = p_bundle.unitType;

        active = total > 0;
        // A EUROCENT block gets the "to go" text instead of "available".
        if( active )
            textResId = ( unitType == Bundle.UnitType.EUROCENT ) ? R.string.status_to_go : R.string.status_available;
    }

    public final String getBundleName() { return bundleName; }
    public final void setBundleName( String p_name ) { bundleName = p_name; }
    public final Bundle.UnitType getUnitType() { return unitType; }
    public final void setUnitType( Bundle.UnitType p_unitType ) { unitType = p_unitType; }
    public final void setShortText( String p_text ) { shortText = p_text; }
    public final int getTotal() { return total; }
    public final void setAmount( int p_amount ) { amount = p_amount; }
    public final void setSecondaryAmount( int p_amount ) { secondaryAmount = p_amount; }
    public final void setTimeText( String p_text ) { timeText = p_text; }
    public final void setDescription( String p_text ) { description = p_text; }
    public final void setRemaining( int p_value ) { remaining = p_value; }
    public final void setTotal( int p_value ) { total = p_value; }
    public final void setEndTime( long p_time ) { endTime = p_time; }

    /**
     * Only EUROCENT blocks distinguish the main amount from the secondary one; every other type
     * returns amount regardless of useMain.
     */
    private int pickAmount( boolean useMain )
    {
        if( unitType == Bundle.UnitType.EUROCENT )
            return useMain ? amount : secondaryAmount;
        else
            return amount;
    }

    public final void select() { selected = true; }
    public final boolean isSelected() { return selected; }

    /**
     * With remaining positive the result is the used share: total 200 and remaining 50 give 75.
     * Otherwise amount is taken as the used share: amount 20 and total 80 give 25. A total of 0 or
     * less gives 0.
     */
    public final float getUsagePercent()
    {
        float result = 0;
        if( total > 0 )
        {
            if( remaining > 0 )
                result = 100 - ((float)remaining / (float)total * 100);
            else
                result = (float)amount / (float)total * 100;
        }
        return result;
    }

    public final String getDisplayText( Context p_context, boolean useMain )
    {
        String result = null;
        // Inactive cases come first: displayText wins, else quantity with its unit label, so
        // quantity 5 of SMS gives "5 SMS". Then timeText, then the unlimited string. An active,
        // selected EUROCENT block shows remaining as currency, then quantity, and everything else
        // falls through to pickAmount.
        if( !active && ( quantity > 0 || ( displayText != null && displayText.length() > 0 ) ) )
            result = ( displayText != null && displayText.length() > 0 ? displayText : formatAmount( quantity ) + " " + getUnitLabel() );
        else if( !active && timeText != null && timeText.length() > 0 )
            result = timeText;
        else if( !active && unlimited )
            result = p_context.getString( R.string.status_unlimited );
        else if( active && selected && unitType == Bundle.UnitType.EUROCENT )
            result = formatAmount( remaining );
        else if( active && quantity > 0 )
            result = formatAmount( quantity );
        else
            result = formatAmount( pickAmount( useMain ) );

        return result;
    }

    public final Drawable getIcon( Context p_context, boolean stepBundle )
    {
        Drawable icon = null;
        int resId = 0;
        // Selection takes precedence; otherwise the important icon is shown for EXTRA, or for a
        // step bundle with a known unit type, and only while showIcon is true. Null is returned
        // when no resource applies.
        if( selected )
            resId = R.drawable.status_go_button;
        else if( unitType == Bundle.UnitType.EXTRA && showIcon )
            resId = R.drawable.bundle_important_small;
        else if (stepBundle && showIcon && unitType != Bundle.UnitType.UNSET && unitType != Bundle.UnitType.UNKNOWN )
            resId = R.drawable.bundle_important_small;

        if( resId != 0 )
            icon = p_context.getResources().getDrawable( resId );

        return icon;
    }

    public final String getStatusText( Context p_context )
    {
        if( unitType == Bundle.UnitType.EXTRA )
            p_context.getString(R.string.status_more_options_1);

        String result = "";
        // Quantity or displayText leaves the status line empty.
        if( quantity > 0 || ( displayText != null && displayText.length() > 0 ) )
            result = "";
        else if (timeText != null && timeText.length() > 0) // Validity text
        {
            // Selection switches the validity wording from active bundle to valid.
            if (selected)
                result = p_context.getString(R.string.status_valid);
            else
                result = p_context.getString( R.string.status_active_bundle );
        }
        else if( unlimited )
            result = p_context.getString(R.string.status_active);
        else if( !getUnitLabel().isEmpty() )
            result = getUnitLabel() + " " + p_context.getString( R.string.status_left );
        else
            result = null;

        return result;
    }

    public final Drawable getExtraIcon( Context p_context )
    {
        Drawable icon = null;
        int resId = 0;
        if( unitType == Bundle.UnitType.EXTRA )
            resId = R.drawable.icon_butt_mijn_onbeperkt;

        if( resId != 0 )
            icon = p_context.getResources().getDrawable( resId );

        return icon;
    }

    /**
     * MMS is reported as SMS, and EUROCENT with a positive total as SEC; any type not listed in
     * the switch yields null.
     */
    public final Object getBundleUnitType()
    {
        Bundle.UnitType type = null;
        switch( unitType )
        {
            case SMS:
            case MMS:
                type = Bundle.UnitType.SMS;
                break;

            case KB:
                type = Bundle.UnitType.KB;
                break;

            case EXTRA:
                type = Bundle.UnitType.EXTRA;
                break;

            case SEC:
                type = Bundle.UnitType.SEC;
                break;

            case UNITS:
                type = Bundle.UnitType.UNITS;
                break;

            case EUROCENT:
                if( total > 0 )
                    type = Bundle.UnitType.SEC;
                else
                    type = Bundle.UnitType.EUROCENT;
                break;
        }

        return type;
    }

    /**
     * With endTime 0, a future start time gives the valid-from text, else an empty string. A future
     * end date uses the HTML validity text; a past one uses the expired text. All show the date in
     * App's format.
     */
    public final CharSequence getValidityText( Context p_context )
    {
        CharSequence result = "";
        if( endTime > 0 )
        {
            long currentTime = System.currentTimeMillis();
            if( currentTime < endTime )
                result = Html.fromHtml( p_context.getString( R.string.status_validity, App.getDateFormat().format( new Date( endTime ) ) ) );
            else
                result = p_context.getString( R.string.status_validity_expired, App.getDateFormat().format( new Date( endTime ) ) );

        }
        else if( startTime > 0 )
            if( System.currentTimeMillis() < startTime )
                result = p_context.getString( R.string.status_valid_from, App.getDateFormat().format( new Date( startTime ) ) );
        return result;
    }

    /**
     * True in the same cases in which getValidityText picks a date string: any end time, or a
     * start time still in the future.
     */
    public final boolean isExpiring() { return endTime > 0 || ( startTime > 0 && System.currentTimeMillis() < startTime ); }

    /**
     * KB is labelled MB because formatAmount divides KB values by 1024; EUROCENT and unlisted
     * types get an empty label.
     */
    public final String getUnitLabel()
    {
        String result = "";
        switch( unitType )
        {
            case UNITS:
                result = "Min/SMS";
                break;

            case SMS:
                result = "SMS";
                break;

            case MMS:
                result = "MMS";
                break;

            case EUROCENT:
                result = "";
                break;

            case KB:
                result = "MB";
                break;

            case SEC:
                result = "MIN";
                break;
        }
        return result;
    }

    public final String formatAmount( int p_amount )
    {
        // Whole numbers without grouping separators, in the app's locale.
        NumberFormat numberFormat = NumberFormat.getInstance( App.getLocale() );
        numberFormat.setMaximumFractionDigits( 0 );
        numberFormat.setGroupingUsed( false );
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance( App.getLocale() );

        String result = "";
        switch( unitType )
        {
            default:
                result = String.valueOf(p_amount);
                break;

            case EUROCENT:
                // Cents become locale currency: 250 is formatted as 2.50.
                result = currencyFormat.format((double) p_amount / 100);
                break;

            case KB:
                // Below 1024 KB up to two decimals are kept, so 512 gives 0.5 with the locale's
                // separator; from 1024 up the value is whole megabytes, so 3072 gives 3.
                if( p_amount < 1024 )
                {
                    numberFormat.setMaximumFractionDigits( 2 );
                    numberFormat.setMinimumIntegerDigits( 1 );
                }
                result = numberFormat.format((double) p_amount / 1024);
                break;

            case SEC:
                // Seconds are rounded to whole minutes: 90 gives 2.
                result = "" + (int) Math.round( (double) p_amount / 60 );
                break;
        }

        return result;
    }
}
