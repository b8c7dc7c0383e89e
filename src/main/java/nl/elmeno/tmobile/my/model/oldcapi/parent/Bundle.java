package nl.elmeno.tmobile.my.model.oldcapi.parent;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.elmeno.tmobile.capi.model.entity.PostpaidBundle;
import nl.elmeno.tmobile.capi.model.entity.PrepaidBundle;
import nl.elmeno.tmobile.my.model.entity.App;

@Deprecated
public class Bundle implements Serializable {
    protected String name = null;

    public Bundle() {
    }

    /**
     * Maps a postpaid bundle. The sortOrder copied here decides its place in BundleStatus.update.
     */
    public Bundle(nl.elmeno.tmobile.capi.model.entity.PostpaidBundle topup) {

        callingZone = topup.unlimitedCallingZone;
        groupId = topup.bundleName;
        name = topup.name;
        bucketSize = topup.usageAmount;
        description = topup.usageAmountPresentation;
        PostpaidBundle.Unit unit = topup.unit;
        // A null unit gives UNSET, and a unit with no case below gives UNKNOWN.
        if (unit == null) {
            unitType = UnitType.UNSET;
        } else {
            switch (unit) {
                case SMS:
                    unitType = UnitType.SMS;
                    break;
                case EURCENT:
                    unitType = UnitType.EUROCENT;
                    break;
                case KB:
                    unitType = UnitType.KB;
                    break;
                case SEC:
                    unitType = UnitType.SEC;
                    break;
                case MMS:
                    unitType = UnitType.MMS;
                    break;
                case UNITS:
                    unitType = UnitType.UNITS;
                    break;
                default:
                    unitType = UnitType.UNKNOWN;
            }
        }
        // When maxUnits is 0, the first run of digits in the name is multiplied by 60; for
        // example, a name containing 120 gives 7200. A name with no digits gives 0. A null name,
        // or a digit run too long for an int, throws.
        totalMinutes = topup.maxUnits;
        if (totalMinutes == 0) {
            final String mins = name;
            Pattern pattern = Pattern.compile("(\\d+)", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(mins);
            totalMinutes = matcher.find() ? 60 * Integer.parseInt(matcher.group(0)) : 0;
        }
        periodLabel = topup.maxUnitsPresentation;
        remaining = topup.freeUnits;
        used = topup.freeUnitsIncludingVat;
        detailLabel = topup.freeUnitsPresentation;
        groupLabel = topup.freeUnitsIncludingVatPresentation;
        sortOrder = topup.sortOrder;
        // Only when both values are positive is remaining replaced by totalMinutes minus
        // bucketSize, overriding freeUnits. For example, 7200 and 1800 give 5400.
        if (bucketSize > 0 && totalMinutes > 0) {
            remaining = totalMinutes - bucketSize;
        }
    }

    /**
     * This mapping has no UNITS case, so only postpaid bundles can get UNITS. sortOrder is left at
     * Integer.MAX_VALUE.
     */
    public Bundle(PrepaidBundle prepaid) {
        name = prepaid.name;
        PrepaidBundle.Unit unit = prepaid.unit;
        if (unit == null) {
            unitType = UnitType.UNSET;
        } else {
            switch (unit) {
                case SMS:
                    unitType = UnitType.SMS;
                    break;
                case EURCENT:
                    unitType = UnitType.EUROCENT;
                    break;
                case KB:
                    unitType = UnitType.KB;
                    break;
                case SEC:
                    unitType = UnitType.SEC;
                    break;
                case MMS:
                    unitType = UnitType.MMS;
                    break;
                default:
                    unitType = UnitType.UNKNOWN;

            }
        }
        amount = prepaid.balance;
        validityLabel = prepaid.balancePresentation;
        // expiryTime stays 0 when there is no expiration date.
        if (prepaid.expirationDate != null) {
            expiryTime = prepaid.expirationDate.getTime();
        }
    }

    public final String getName() {
        return name;
    }

    public String description = null;
    /**
     * Descriptive label for the interval at which this bundle regenerates
     */
    public String periodLabel = null;
    /**
     * Detailed description of the bundle in a nested view
     */
    public String detailLabel = null;
    /**
     * Detailed description in a collapsed view
     */
    public String groupLabel = null;
    /**
     * Descriptive label for the validity date, for one-time prepaid packages
     */
    public String validityLabel = null;
    /**
     * Numerical size of the bundle buckets
     */
    public int bucketSize = 0;
    /**
     * Total size of the bundle
     */
    public int totalMinutes = 0;

    /**
     * The amount left in this bundle.
     */
    public int remaining = 0;

    /**
     * The amount consumed from this bundle.
     */
    public int used = 0;
    /**
     * The number of currency units for a prepaid bundle.
     */
    public int amount = 0;
    /**
     * The expiry time this bundle will expire, if applicable.
     */
    public long expiryTime = 0;
    public UnitType unitType = UnitType.UNSET;

    /**
     * Sort order in the overview, lower appears first
     */
    public int sortOrder = Integer.MAX_VALUE;

    public boolean prepaid = false;

    public PostpaidBundle.UnlimitedCallingZone callingZone;
    public String groupId;

    public enum UnitType {
        SMS,
        EUROCENT,
        KB,
        SEC,
        MMS,
        UNITS,
        UNKNOWN,
        EXTRA,
        UNSET
    }

    /**
     * EUROCENT, UNKNOWN, EXTRA and UNSET all give an empty label. KB is labelled MB because
     * formatValue divides KB values by 1024.
     */
    public final String getUnitLabel() {
        String result = "";
        switch (unitType) {
            case UNITS:
                result = "Min/SMS";
                break;
            case SMS:
                result = "SMS";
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
            case MMS:
                result = "MMS";
                break;
        }
        return result;
    }

    /**
     * Formats with NumberFormat instances built from App.getLocale(). SEC values are rounded to whole
     * minutes, so 90 gives 2 and 89 gives 1. EUROCENT is formatted as currency, so 250 is shown as
     * 2.50. KB is shown in MB without grouping, so 3072 gives 3 and 1500 gives 1. Other units
     * print v unchanged.
     */
    public final String formatValue(int v) {

        String s;
        NumberFormat nf = NumberFormat.getInstance(App.getLocale());
        nf.setMaximumFractionDigits(0);
        nf.setGroupingUsed(false);
        NumberFormat cf = NumberFormat.getCurrencyInstance(App.getLocale());
        switch (unitType) {
            default:
                s = "" + v;
                break;
            case SEC:
                s = "" + (int) Math.round(v / 60.0);
                break;
            case EUROCENT:
                s = cf.format(v / 100.0);
                break;
            case KB:
                // Values under 1 MB keep up to two decimals with a leading digit, so 512 gives 0.5
                // instead of 0.
                if (v < 1024) {
                    nf.setMaximumFractionDigits(2);
                    nf.setMinimumIntegerDigits(1);
                }
                s = nf.format(v / 1024.0);
                break;
        }

        return s;
    }
}
