/*
 * Builds one pass entitlement from a JSON object and answers usage entry queries from it. Fields
 * are parsed once in the constructor; the limit, used and remaining quotas are each optional, and
 * the counting methods derive a missing one from the other two. Zone membership is fixed at
 * construction, while activity is checked against the clock on each call.
 */
package unnamed;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Models a Pass Entitlement.
 */
public class PassEntitlement implements UsageEntry {

    public final String title;
    public final Date startDate;
    public final Date expirationDate;
    public final boolean unlimited;
    public final Quota limit;
    public final Quota used;
    public final Quota remaining;
    public final boolean ssd;
    public final boolean inZone;
    public final boolean flexCaps;
    public final boolean inSpeedStepDown;
    public final boolean doNotSumInOverview;
    public final List<String> zones;
    public final String bundleCode;
    public final String bucketCode;
    public final boolean dayBundle;

    public PassEntitlement(JSONObject passEntitlementJSON, ZoneInfo localeInfo, DateReader dateReader) {
        title = JsonFields.optString(passEntitlementJSON, "Name");
        startDate = dateReader.parseDate(JsonFields.optString(passEntitlementJSON, "StartDate"));
        expirationDate = dateReader.parseDate(JsonFields.optString(passEntitlementJSON, "ExpirationDate"));
        unlimited = passEntitlementJSON.optBoolean("IsUnlimited", false);
        // A quota is built only when its key holds a JSON object, so any of the three may be null;
        // absent flags read as false.
        limit = passEntitlementJSON.optJSONObject("Limit") == null ? null : new Quota(passEntitlementJSON.optJSONObject("Limit"));
        used = passEntitlementJSON.optJSONObject("Used") == null ? null : new Quota(passEntitlementJSON.optJSONObject("Used"));
        remaining = passEntitlementJSON.optJSONObject("Remaining") == null ? null : new Quota(passEntitlementJSON.optJSONObject("Remaining"));
        ssd = passEntitlementJSON.optBoolean("IsSsdPass", false);
        flexCaps = passEntitlementJSON.optBoolean("IsFlexCaps", false);
        inSpeedStepDown = passEntitlementJSON.optBoolean("InSpeedStepDown", false);
        doNotSumInOverview = passEntitlementJSON.optBoolean("DoNotSumInOverview", false);
        zones = ZoneRequestMapper.Companion.getInstance().parseZones(passEntitlementJSON);
        // Fixed here, so a later change of the locale's zone is not reflected.
        inZone = zones.contains(localeInfo.getZone());
        dayBundle = passEntitlementJSON.optBoolean("IsDayBundle", false);
        // Missing codes default to empty strings, which match none of the code checks below.
        bucketCode = JsonFields.getString(passEntitlementJSON, "BucketCode", "");
        bundleCode = JsonFields.getString(passEntitlementJSON, "BundleCode", "");
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public boolean isSpeedLimited() {
        return ssd || inSpeedStepDown;
    }

    @Override
    public boolean hasZones() {
        // A zone list of just "NL" counts as no zones, and so does an empty list.
        return zones.size() > 0 && !isNetherlandsOnly();
    }

    @Override
    public boolean isInZone() {
        return inZone;
    }

    @Override
    public boolean isEurocentUnit() {
        // Only the used quota's type counts; without a used quota this is false.
        return used != null && Quota.getTypeOf(used) == DataUnit.EUROCENT;
    }

    @Override
    public boolean isDayBundle() {
        return dayBundle;
    }

    /** A pass renews each month unless it is a day pass, like the bundles of the data bundles document. */
    @Override
    public boolean isFlagged() {
        return !dayBundle;
    }

    /** A pass carries no free flag, so it is never a special one. */
    @Override
    public boolean isSpecial() {
        return false;
    }

    @Override
    public boolean isActive() {
        // Both bounds are inclusive and a missing bound is open, e.g. with no start date the pass
        // is active up to and including its expiration instant.
        return (startDate == null || !(new Date()).before(startDate))
                && (expirationDate == null || !(new Date()).after(expirationDate));
    }

    @Override
    public boolean isUnlimited() {
        return unlimited;
    }

    @Override
    public boolean isSingleDay() {
        // Needs both dates and the unlimited flag; a span of exactly 24 hours still qualifies,
        // e.g. 08:00 to 08:00 the next day.
        return (expirationDate != null
                && startDate != null
                && (expirationDate.getTime() - startDate.getTime()) <= TimeUnit.HOURS.toMillis(24)
                && unlimited);
    }

    @Override
    public boolean isMusicDayPass() {
        // Same span test as isSingleDay, but it requires one of two bucket codes instead of the
        // unlimited flag.
        return (expirationDate != null
                && startDate != null
                && (expirationDate.getTime() - startDate.getTime()) <= TimeUnit.HOURS.toMillis(24)
                && (bucketCode.contains("PASS_DAY_Z1_DATA") || bucketCode.contains("T2_EUEEA_UNLIMITED_DAY_FUP")));
    }

    @Override
    public boolean isMusicFreedom() {
        return bundleCode.equals("MUSIC_FREEDOM") || bundleCode.contains("MUSIC_FREEDOM");
    }

    @Override
    public boolean isStackable() {
        return false;
    }

    public final boolean isNetherlandsOnly() {
        // Exactly one zone equal to "NL"; "NL" alongside other zones does not count.
        return zones.size() == 1 && "NL".equals(zones.get(0));
    }

    @Override
    public boolean isSsd() {
        return ssd;
    }

    @Override
    public BundleType getCategory() {
        return dayBundle ? BundleType.DAY : BundleType.MONTHS;
    }

    @Override
    public DataUnit getUnit() {
        // The unit comes from the first quota present, in the order used, limit, remaining; with
        // none it is UNSET.
        if (used != null) {
            return Quota.getTypeOf(used);
        } else if (limit != null) {
            return Quota.getTypeOf(limit);
        } else if (remaining != null) {
            return Quota.getTypeOf(remaining);
        } else {
            return DataUnit.UNSET;
        }
    }

    @Override
    public int getRemainingCount() {
        // Returns the total allowance: the limit if given, else remaining plus used, e.g.
        // remaining 300 and used 200 give 500; Integer.MAX_VALUE when it cannot be derived.
        if (!hasLimit()) return Integer.MAX_VALUE;
        return limit != null ? Quota.getValueOf(limit) : Quota.getValueOf(remaining) + Quota.getValueOf(used);
    }

    @Override
    public int getConsumedCount() {
        if (!hasUsed()) return 0;
        // Used if given, else limit minus remaining, e.g. 500 and 300 give 200; 0 when it cannot
        // be derived.
        return used != null ? Quota.getValueOf(used) : Quota.getValueOf(limit) - Quota.getValueOf(remaining);
    }

    @Override
    public int getAvailableCount() {
        if (!hasRemaining()) return Integer.MAX_VALUE;
        // Remaining if given, else limit minus used, e.g. 500 and 200 give 300; Integer.MAX_VALUE
        // otherwise.
        return remaining != null ? Quota.getValueOf(remaining) : Quota.getValueOf(limit) - Quota.getValueOf(used);
    }

    @Override
    public Date getStartDate() {
        return startDate;
    }

    @Override
    public Date getEndDate() {
        return expirationDate;
    }

    @Override
    public Date getExpirationDate() {
        return expirationDate;
    }

    @Override
    public List<String> getZones() {
        return zones;
    }

    @Override
    public String getBundleCode() {
        return bundleCode;
    }

    public boolean hasLimit() {
        // Each has-check is true when its quota is present or derivable from the other two, which
        // keeps the counting fallbacks from touching a null quota.
        return limit != null || (remaining != null && used != null);
    }

    public boolean hasRemaining() {
        return remaining != null || (limit != null && used != null);
    }

    public boolean hasUsed() {
        return used != null || (limit != null && remaining != null);
    }

    public static class Quota {
        public final DataUnit type;
        public final int value;
        public final String presentation;

        public Quota(JSONObject quotaJSON) {
            type = DataUnit.fromName(JsonFields.optString(quotaJSON, "Type"));
            // A missing Value reads as -1 and flows unchanged into the sums and differences above.
            value = quotaJSON.optInt("Value", -1);
            presentation = JsonFields.optString(quotaJSON, "Presentation");
        }

        public static DataUnit getTypeOf(Quota q) {
            return q.getType();
        }

        public static int getValueOf(Quota q) {
            return q.getValue();
        }

        public final DataUnit getType() {
            return type;
        }

        public final int getValue() {
            return value;
        }
    }

}
