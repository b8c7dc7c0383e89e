package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ordering: day bundles first, then flex caps, then bundles without capped or CORA buckets, then
 * by the sortOrder string.
 */
public class BundleInfo implements Comparable<BundleInfo> {
    public final String name;
    public final String type;
    public final String sortOrder;
    public final boolean isDayBundle;
    public final boolean isFlexCaps;
    public final List<Bucket> buckets;

    public final Date startDate;
    public final Date validUntilDate;

    public boolean hasCapBucket = false;
    public boolean hasCoraBucket = false;
    public boolean hasLimitedBucket = false;
    public int sortIndex = Integer.MIN_VALUE;

    public boolean allBucketsValid = true;
    public boolean hasExcludedBucket = false;
    public boolean hasSsdBucket = false;

    public BundleInfo(JSONObject jsonObject, DateReader dateReader) {
        super();
        type = JsonFields.optString(jsonObject, "Type");
        startDate = dateReader.parseDate(JsonFields.optString(jsonObject, "StartDate"));
        validUntilDate = dateReader.parseDate(JsonFields.optString(jsonObject, "ValidUntilDate"));
        // Sort order, default to the bottom
        sortOrder = jsonObject.optString("SortOrder", "z99");
        isDayBundle = jsonObject.optBoolean("IsDayBundle", false);
        isFlexCaps = jsonObject.optBoolean("IsFlexCaps", false);
        name = JsonFields.optString(jsonObject, "Name");
        // This bundle has buckets? Parse them
        final JSONArray jsonBuckets = jsonObject.isNull("Buckets") ? null : jsonObject.optJSONArray("Buckets");
        if (jsonBuckets != null && jsonBuckets.length() > 0) {
            buckets = new ArrayList<>();
            for (int i = 0, length = jsonBuckets.length(); i < length; i++) {
                final JSONObject jsonBucket = jsonBuckets.optJSONObject(i);
                if (jsonBucket != null) {
                    final Bucket bucket = new Bucket(jsonBucket, name, validUntilDate);
                    if (bucket.hasCap()) {
                        hasCapBucket = true;
                    }
                    if (bucket.isCora()) {
                        hasCoraBucket = true;
                    }
                    // hasLimitedBucket, which backs isCapped, is set by CORA or capped buckets.
                    // This is separate from hasCapBucket, which comes from hasCap.
                    if (bucket.isCora() || bucket.isCapped()) {
                        hasLimitedBucket = true;
                    }
                    if (!bucket.isValid()) {
                        allBucketsValid = false;
                    }
                    if (bucket.isExcluded()) {
                        hasExcludedBucket = true;
                    }
                    if (bucket.isSsd()) {
                        hasSsdBucket = true;
                    }

                    // Keep the buckets ordered by their sort key
                    int insertAtIndex = 0;
                    // The walk moves past every key less than or equal to the new one, so equal
                    // keys keep their arrival order. Keys "a" and "c" followed by "b" insert it at
                    // index 1.
                    for (Bucket b : buckets) {
                        if (b.getSortKey().compareTo(bucket.getSortKey()) > 0) {
                            break;
                        }
                        insertAtIndex++;
                    }
                    buckets.add(insertAtIndex, bucket);
                }
            }
        } else {
            buckets = Collections.emptyList();
        }
    }

    /**
     * A null SKU counts as excluded. Matching is done on the upper-cased SKU, so "x_ssd" also ends
     * with "_SSD".
     */
    public static boolean isExcludedSku(String sku) {
        if (sku != null) {
            sku = sku.toUpperCase();
        }
        return sku == null || DomesticProductCodes.codes.contains(sku) || sku.endsWith("_SSD");
    }

    @Override
    public int compareTo(BundleInfo another) {
        if (isDayBundle() && !another.isDayBundle()) {
            return -1;
        }
        if (!isDayBundle() && another.isDayBundle()) {
            return 1;
        }
        if (isFlexCaps() && !another.isFlexCaps()) {
            return -1;
        }
        if (!isFlexCaps() && another.isFlexCaps()) {
            return 1;
        }
        // Bundles with capped or CORA buckets sort after those without.
        if (isCapped() && !another.isCapped()) {
            return 1;
        }
        if (!isCapped() && another.isCapped()) {
            return -1;
        }
        return getSortOrder().compareTo(another.getSortOrder());
    }

    public int getFreeAmount() {
        // Unlimited bundles return DataUnit.KB.getUnlimitedValue() instead of a sum. The same happens as soon as
        // a counted bucket is unlimited.
        if (isUnlimitedDomestic()) {
            return DataUnit.KB.getUnlimitedValue();
        }
        int free = 0;
        if (getBuckets().size() > 0) {
            for (Bucket b : getBuckets()) {
                if (!isExcludedSku(b.getSku()) && b.isValid()) {
                    if (b.isUnlimited()) {
                        return DataUnit.KB.getUnlimitedValue();
                    }
                    final int amount = b.getFreeAmount();
                    // A bucket amount of -1 adds nothing to the sum.
                    free += (amount == -1) ? 0 : amount;
                }
            }
        }
        return free;
    }

    /**
     * Sums every bucket, with no SKU exclusion and no special handling of -1.
     */
    public int getTotalAmount() {
        if (isUnlimitedDomestic()) {
            return DataUnit.KB.getUnlimitedValue();
        }
        int free = 0;
        if (getBuckets().size() > 0) {
            for (Bucket b : getBuckets()) {
                free += b.getTotalAmount();
            }
        }
        return free;
    }

    /** Returns true if the type of the bundle indicates it is a CORA bundle. */
    public boolean isCora() {
        return getType().toUpperCase().startsWith("CORA_");
    }

    /**
     * Returns true if the bundle is flagged as a day bundle.
     */
    public boolean isDayBundle() {
        return isDayBundle;
    }

    /**
     * Get if the bundle is flagged as flex caps
     *
     * @return True if the bundle is a flex cap bundle, false otherwise.
     */
    public boolean isFlexCaps() {
        return isFlexCaps;
    }

    /**
     * Get if the bundle has capped buckets
     *
     * @return True if the bundle has capped, false otherwise.
     */
    public boolean isCapped() {
        return hasLimitedBucket;
    }

    /**
     * Returns true if the bundle has at least one cora bucket.
     */
    public boolean hasCoraBucket() {
        return hasCoraBucket;
    }

    /**
     * @return True if the bundle is considered an 'Unlimited Domestic' bundle, false otherwise.
     */
    public boolean isUnlimitedDomestic() {
        // A bucket that is CORA or capped stops the bundle from counting as unlimited domestic,
        // whatever its type.
        return getType().toUpperCase().startsWith("UNLIMITED_DOMESTIC") && !hasLimitedBucket;
    }

    /**
     * Returns true if the bundle type is T2_NL_EUEEA_WEEKEND.
     */
    public boolean isT2NlWeekend() {
        return type.equalsIgnoreCase("T2_NL_EUEEA_WEEKEND"); //$NON-NLS-1$
    }

    /**
     * Returns true if the bundle contains at least one cap bucket.
     */
    public boolean hasCapBucket() {
        return hasCapBucket;
    }

    public boolean isFupDayFulldrlhEuUsa() {
        // Case-insensitive substring match, unlike the exact match in isT2NlWeekend.
        return type.toUpperCase().contains("FUP_DAY_FULLDRLH_EU_USA"); //$NON-NLS-1$
    }

    public List<Bucket> getBuckets() {
        return buckets;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getType() {
        return type;
    }

}
