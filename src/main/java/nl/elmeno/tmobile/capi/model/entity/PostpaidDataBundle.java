/*
 * Groups the data buckets of one bundle parsed from JSON, keeps them ordered by sortOrder and
 * notes whether any is a daily bundle. totalLimit and totalRemaining sum the buckets that count
 * towards an overview, skipping excluded types and buckets flagged not to be summed. Both return
 * 900000000 when the bundle, or a counted bucket, is unlimited.
 */
package nl.elmeno.tmobile.capi.model.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import nl.elmeno.tmobile.capi.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Aggregation of buckets
 */

public class PostpaidDataBundle {

    public final String type, name;
    public final Date startDate, validUntilDate;
    public final int sortOrder;
    /**
     * Set once any bucket is a daily bundle and never cleared.
     */
    public boolean hasDailyBundle = false;
    public final List<PostpaidDataBucket> buckets;

    public PostpaidDataBundle(JSONObject o) {
        type = o.isNull("Type") ? null : o.optString("Type");
        name = o.isNull("Name") ? null : o.optString("Name");
        startDate = o.isNull("StartDate") ? null : Util.parseDate(o.optString("StartDate"));
        validUntilDate = o.isNull("ValidUntilDate") ? null : Util.parseDate(o.optString("ValidUntilDate"));

        sortOrder = o.optInt("SortOrder", Integer.MAX_VALUE);

        // Absent, null or empty Buckets give an immutable empty list, so callers must not add to
        // it.
        JSONArray buckets = o.isNull("Buckets") ? null : o.optJSONArray("Buckets");
        if (buckets != null && buckets.length() > 0) {
            this.buckets = new ArrayList<>();
            int l = buckets.length();
            for (int j = 0; j < l; j++) {
                JSONObject bucket = buckets.optJSONObject(j);
                if (bucket == null) {
                    continue;
                }

                PostpaidDataBucket bucketObj = new PostpaidDataBucket(bucket);

                if (bucketObj.isDailyBundle) {
                    hasDailyBundle = true;
                }

                // Insert sorted by sortOrder
                int pos = 0;
                // pos counts the leading buckets with a strictly smaller sortOrder, so a new
                // bucket goes before existing equal ones: inserting 3 into [1, 3, 5] gives [1,
                // 3(new), 3, 5].
                for (PostpaidDataBucket b : this.buckets) {
                    if (b.sortOrder < bucketObj.sortOrder) {
                        pos++;
                    }
                    else {
                        break;
                    }
                }

                this.buckets.add(pos, bucketObj);
            }
        }
        else {
            this.buckets = Collections.emptyList();
        }
    }

    /**
     * Totale limiet van de meegetelde buckets.
     */
    public final int totalLimit() {
        int total = 0;

        // An unlimited domestic bundle returns before any bucket is looked at.
        if (isUnlimitedDomestic()) {
            return 900000000;
        }

        if (buckets.size() > 0) {
            for (PostpaidDataBucket b : buckets) {
                if (!isExcludedType(b.type)) {
                    if (!b.doNotSumInOverview) {
                        if (b.isUnlimitedFullSpeed) {
                            // One counted unlimited full-speed bucket makes the whole total
                            // 900000000, even if earlier buckets were already added.
                            return 900000000;
                        }
                        else {
                            // Counted limits of 1000 and 2000 plus a "FOO_SSD" bucket of 500 give
                            // 3000, because the _SSD bucket is excluded.
                            total += b.limitValue != null ? b.limitValue : 0;
                        }
                    }
                }
            }
        }

        return total;
    }

    public static boolean isExcludedType(String type) {
        // Upper-cased first so matching ignores case; a null type is always excluded.
        if (type != null) type = type.toUpperCase();

        // A type is excluded when Util.containsAny reports a match against the four listed codes,
        // or when it ends in _SSD.
        return type == null ||
                (Util.containsAny(type, new String[]{"FUP_DOMESTIC_SSD_DATA", "RUNON_DOMESTIC_PFU", "BUN_DOMESTIC_PFU", "EURO_DOMESTIC_DATA"}) ||
                        type.endsWith("_SSD"));
    }

    /**
     * Totaal resterend in de meegetelde buckets.
     */
    public final int totalRemaining() {
        int total = 0;

        if (isUnlimitedDomestic()) {
            return 900000000;
        }

        if (buckets.size() > 0) {
            for (PostpaidDataBucket b : buckets) {
                // Uses the same exclusion and 900000000 rules as totalLimit, so the two totals
                // stay comparable.
                if (!isExcludedType(b.type)) {
                    if (!b.doNotSumInOverview) {
                        if (b.isUnlimitedFullSpeed) {
                            return 900000000;
                        }
                        else {
                            total += b.remainingValue != null ? b.remainingValue : 0;
                        }
                    }
                }
            }
        }

        return total;
    }

    public final boolean isUnlimitedDomestic() {
        // Prefix match, ignoring case, on the bundle's own type rather than on any bucket.
        return type != null && type.toUpperCase().startsWith("UNLIMITED_DOMESTIC");
    }
}
