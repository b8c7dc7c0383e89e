/*
 * Parses one data bucket from JSON: limit, used and remaining amounts with their display strings,
 * a type code, a sort order and several unlimited and daily flags. Strings become null when absent
 * and numeric amounts default to 0, except usedValue. PostpaidDataBundle reads these fields to
 * sort and total its buckets.
 */
package nl.elmeno.tmobile.capi.model.entity;

import org.json.JSONObject;

public class PostpaidDataBucket {

    public final String
            type,
            usedValuePresentation,
            remainingValuePresentation;
    private final String limitValuePresentation;
    final int sortOrder;
    /**
     * Boxed, but filled from optInt, so a missing value becomes 0 rather than null.
     */
    public final Integer
            limitValue,
            remainingValue;
    private final
    boolean
            isUnlimitedSpeedStepDown,
            isDataRoamLikeHome;
    public final boolean
            isUnlimitedFullSpeed,
            doNotSumInOverview,
            isDailyBundle;
    public final
    int
            usedValue;
    private final Unit unit;

    public PostpaidDataBucket(JSONObject o) {
        type = o.isNull("Type") ? null : o.optString("Type");
        limitValue = o.optInt("LimitValue");
        limitValuePresentation = o.isNull("LimitValuePresentation") ? null : o.optString("LimitValuePresentation");

        // Defaults to -1, so an absent used value can be told apart from zero usage.
        usedValue = o.optInt("UsedValue", -1);
        usedValuePresentation = o.isNull("UsedValuePresentation") ? null : o.optString("UsedValuePresentation");

        remainingValue = o.optInt("RemainingValue");
        remainingValuePresentation = o.isNull("RemainingValuePresentation") ? null : o.optString("RemainingValuePresentation");
        unit = o.isNull("Unit") ? null : Unit.parse(o.optString("Unit"));
        sortOrder = o.optInt("SortOrder", Integer.MAX_VALUE);

        isUnlimitedFullSpeed = o.optBoolean("IsUnlimitedFullSpeed", false);
        isUnlimitedSpeedStepDown = o.optBoolean("IsUnlimitedSpeedStepDown", false);
        doNotSumInOverview = o.optBoolean("DoNotSumInOverview", false);
        isDailyBundle = o.optBoolean("IsDailyBundle", false);
        isDataRoamLikeHome = o.optBoolean("IsDataRoamLikeHome", false);
    }

    public enum Unit {
        KB;

        public static Unit parse(String s) {
            // Only KB is recognised; any other unit text yields null.
            return "KB".equalsIgnoreCase(s) ? KB : null;
        }
    }

    public final boolean isUnlimited() {
        // Either unlimited flag counts.
        return isUnlimitedFullSpeed || isUnlimitedSpeedStepDown;
    }
}
