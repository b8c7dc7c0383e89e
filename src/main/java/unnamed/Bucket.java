package unnamed;

import java.util.Date;

import org.json.JSONObject;

/**
 * One bucket of a postpaid data bundle (an entry of the bundle's Buckets): its type, which is the
 * SKU the exclusion rules read, its amounts and its flags. The bundle's name and end date come
 * from the bundle that holds it.
 */
public class Bucket {
    private final String sku;
    private final String bundleName;
    private final Date validUntilDate;
    private final String sortKey;
    private final int limitValue;
    private final int remainingValue;
    private final boolean isUnlimitedFullSpeed;
    private final boolean isUnlimitedSpeedStepDown;

    public Bucket(JSONObject json, String bundleName, Date validUntilDate) {
        this.sku = JsonFields.optString(json, "Type");
        this.bundleName = bundleName;
        this.validUntilDate = validUntilDate;
        // Sort key as the bundles have it: the SortOrder text, buckets without one go last.
        this.sortKey = json.optString("SortOrder", "z99");
        limitValue = json.optInt("LimitValue", 0);
        // -1 marks a missing RemainingValue; the bundle's free amount adds nothing for it.
        remainingValue = json.optInt("RemainingValue", -1);
        isUnlimitedFullSpeed = json.optBoolean("IsUnlimitedFullSpeed", false);
        isUnlimitedSpeedStepDown = json.optBoolean("IsUnlimitedSpeedStepDown", false);
    }

    public String getSku() {
        return sku;
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getSortKey() {
        return sortKey;
    }

    /** A cap bucket: its type names a cap (such as the flex caps' buckets). */
    public boolean hasCap() {
        return sku != null && sku.toUpperCase().contains("CAP");
    }

    /** A CORA bucket, by its type's prefix. */
    public boolean isCora() {
        return sku != null && sku.toUpperCase().startsWith("CORA_");
    }

    /** A bucket with a limit of its own that is not unlimited. */
    public boolean isCapped() {
        return limitValue > 0 && !isUnlimited();
    }

    /** Not past the end date of its bundle; without an end date it stays valid. */
    public boolean isValid() {
        return validUntilDate == null || !validUntilDate.before(new Date());
    }

    public boolean isExcluded() {
        return BundleInfo.isExcludedSku(sku);
    }

    /** A speed-step-down bucket, by its type's suffix. */
    public boolean isSsd() {
        return sku != null && sku.toUpperCase().endsWith("_SSD");
    }

    public boolean isUnlimited() {
        return isUnlimitedFullSpeed || isUnlimitedSpeedStepDown;
    }

    /** What is left, or -1 when the bucket gives no remaining value. */
    public int getFreeAmount() {
        return remainingValue;
    }

    public int getTotalAmount() {
        return limitValue;
    }
}
