package nl.elmeno.tmobile.capi.model.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.elmeno.tmobile.capi.model.resource.RoamingBundles;
import nl.elmeno.tmobile.capi.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Roaming Bundle is an object which describes a roaming bundle.<br>
 * <p/>
 * Properties:<br>
 * - zones(optional): The zones of the bundle.<br>
 * - buyingCode(optional): The buying code of the roaming bundle.<br>
 * - name(optional): The name of the roaming bundle.<br>
 * - description(optional): Textual information about the roaming bundle.<br>
 * - startDate(optional): The start date of the roaming bundle.<br>
 * - expirationDate(optional): The expiration date of the roaming bundle.<br>
 * - unlimited(optional): Boolean representation to indicate if the roaming bundle is unlimited or not.<br>
 * - limit(optional): The limit of a roaming bundle.<br>
 * - used(optional): The used part of a roaming bundle.<br>
 * - remaining(optional): The remaining part of a roaming bundle.<br>
 * - sortOrder(optional): The sort order of the roaming bundle.<br>
 * - isRoamingDataRoamLikeHome(optional): Boolean representation of the IsRoamingDataRoamLikeHome flag.<br>
 *
 * @see RoamingBundles
 */
public class RoamingBundle {

    /**
     * Stays null when the JSON has no Zones array; otherwise holds only the non-empty entries, so
     * it may be empty.
     */
    public List<String> zones;
    String buyingCode;
    public String name;
    public String description;
    Date startDate;
    public Date expirationDate;
    boolean unlimited;
    public DataAmount limit;
    public DataAmount used;
    public DataAmount remaining;
    String sortOrder;
    boolean roamLikeHome;

    /**
     * Constructor
     *
     * @param json JSONObject
     */
    public RoamingBundle(JSONObject json) {
        // optJSONArray gives null both when Zones is missing and when it is not an array.
        JSONArray jsonArray = json.optJSONArray("Zones");

        if (jsonArray != null) {
            zones = new ArrayList<String>(jsonArray.length());

            for (int i = 0; i < jsonArray.length(); i++) {
                String item = jsonArray.optString(i, "");

                // Blank entries and entries missing from the array are dropped, so zones never
                // contains an empty string.
                if (!item.isEmpty()) {
                    zones.add(item);
                }
            }
        }

        buyingCode = json.optString("BuyingCode", "");
        name = json.optString("Name", "");

        description = json.optString("Description", "");

        // A JSON null comes back from optString as the text "null", so it is mapped back to Java
        // null. Any description equal to "null" in any letter case is dropped the same way.
        if (description.equalsIgnoreCase("null")) {
            description = null;
        }

        startDate = json.optString("StartDate") == null ? null : Util.parseDate(json.optString("StartDate", ""));
        expirationDate = json.optString("ExpirationDate") == null ? null : Util.parseDate(json.optString("ExpirationDate", ""));
        unlimited = json.optBoolean("IsUnlimited", false);
        // Limit, Used and Remaining are null when missing or when they are not JSON objects.
        limit = json.optJSONObject("Limit") == null ? null : new DataAmount(json.optJSONObject("Limit"));
        used = json.optJSONObject("Used") == null ? null : new DataAmount(json.optJSONObject("Used"));
        remaining = json.optJSONObject("Remaining") == null ? null : new DataAmount(json.optJSONObject("Remaining"));
        sortOrder = json.optString("SortOrder", "");

        roamLikeHome = json.optBoolean("IsRoamingDataRoamLikeHome", false);
    }

    // type 46 marks a money amount
    public final boolean isUsedAsMoney() {
        return used != null && used.type == 46;
    }

    public static String emptyValue() {
        return "";
    }

    /**
     * Only usable when zones was set. It stays null for bundles parsed without a Zones array.
     */
    public final boolean coversLocation(RoamingBundles.RoamingLocation roamingLocation) {
        return this.zones.contains(roamingLocation.zone);
    }

    /**
     * Returns "" when there is no coverage, or when locOrNull already names the country or
     * mentions a zone. Otherwise returns the country followed by the zone list.
     */
    public static String buildZoneText(String locOrNull, String countryName, List<String> bundleZones, boolean isNoCoverage) {
        if (isNoCoverage) {
            return emptyValue();
        } else
            //do not use countryname when it is already in the locOrNull message
            if (locOrNull != null && (locOrNull.contains(countryName) || locOrNull.contains("zone") || locOrNull.contains("Zone"))) {
                return emptyValue();
            } else {
                return formatZoneList(countryName, bundleZones);
            }
    }

    /**
     * @return empty string or list of zones
     */
    public static String formatZoneList(String countryName, List<String> bundleZones) {
        // Example: country "NL" with zones ["A", "B"] gives "NL A, B"; an empty list gives "".
        if (bundleZones.size() <= 0) {
            return emptyValue();
        }

        String zoneList = "";

        for (String bundleZone : bundleZones) {
            // The comma goes before every zone except the first non-empty one.
            zoneList += (!"".equalsIgnoreCase(zoneList)) ? ", " : "";
            zoneList += bundleZone;
        }

        return countryName + " " + zoneList;
    }

    public static class DataAmount {

        private String dataTypeName = "Data";
        private String moneyTypeName = "Money";

        public int type;
        public int value;
        public String presentation;

        /**
         * Type is matched case-insensitively: "Data" maps to 45, "Money" to 46, anything else to
         * -1. A missing Value becomes -1.
         */
        public DataAmount(JSONObject json) {
            final String typeStr = json.optString("Type", "");

            if (typeStr.equalsIgnoreCase(dataTypeName)) {
                type = 45;
            } else if (typeStr.equalsIgnoreCase(moneyTypeName)) {
                type = 46;
            } else {
                type = -1;
            }

            value = json.optInt("Value", -1);
            presentation = json.optString("Presentation", "");
        }
    }
}
