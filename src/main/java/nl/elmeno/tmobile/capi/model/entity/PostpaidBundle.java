/*
 * Parses one postpaid usage bundle from JSON: raw unit counts, their display strings, a kind, a
 * unit and an unlimited-calling zone. String fields fall back to an empty string and numbers to 0
 * when absent. The three nested enums map the text codes onto constants with a catch-all value, so
 * parsing them never yields null. sortOrder defaults to Integer.MAX_VALUE, so bundles without one
 * sort last in an ascending order.
 */
package nl.elmeno.tmobile.capi.model.entity;

import org.json.JSONObject;

/**
 * Postpaid bundle
 */

public class PostpaidBundle {

    private final Type type;
    public final String name, bundleName;
    public final Unit unit;
    public final int
            freeUnits,
            freeUnitsIncludingVat,
            maxUnits,
            usageAmount,
            sortOrder;
    private final int maxUnit;

    public
    final UnlimitedCallingZone unlimitedCallingZone;
    public final String
            freeUnitsPresentation,
            freeUnitsIncludingVatPresentation,
            maxUnitsPresentation,
            usageAmountPresentation;

    public PostpaidBundle(JSONObject json) {
        name = json.isNull("Name") ? "" : json.optString("Name", "");
        unit = json.isNull("Unit") ? Unit.UNKNOWN : Unit.parse(json.optString("Unit"));
        freeUnits = json.optInt("FreeUnits", 0);
        freeUnitsIncludingVat = json.optInt("FreeUnitsIncludingVat", 0);
        freeUnitsPresentation = json.isNull("FreeUnitsPresentation") ? "" : json.optString("FreeUnitsPresentation", "");
        freeUnitsIncludingVatPresentation = json.isNull("FreeUnitsIncludingVatPresentation") ? "" : json.optString("FreeUnitsIncludingVatPresentation", "");
        maxUnits = json.optInt("MaxUnits", 0);
        maxUnitsPresentation = json.isNull("MaxUnitsPresentation") ? "" : json.optString("MaxUnitsPresentation", "");
        usageAmount = json.optInt("UsageAmount", 0);
        usageAmountPresentation = json.isNull("UsageAmountPresentation") ? "" : json.optString("UsageAmountPresentation", "");
        sortOrder = json.optInt("SortOrder", Integer.MAX_VALUE);
        type = json.isNull("Type") ? Type.UNKNOWN : Type.parse(json.optString("Type"));
        unlimitedCallingZone = UnlimitedCallingZone.parse(json.optString("IsUnlimitedCalling", ""));
        bundleName = json.isNull("BundleName") ? "" : json.optString("BundleName");
        // Read without a fallback, so a missing MaxUnit gives 0.
        maxUnit = json.optInt("MaxUnit");
    }

    public enum Type {
        PROMO,
        CURRENT_RATEPLAN,
        OLD_RATEPLAN,
        ADDON,
        UNKNOWN;

        public static Type parse(String s) {
            // Matching ignores case, so "promo" and "PROMO" both give PROMO; anything else,
            // including null, gives UNKNOWN.
            return "Promo".equalsIgnoreCase(s) ? PROMO
                    : "CurrentRateplan".equalsIgnoreCase(s) ? CURRENT_RATEPLAN
                    : "OldRateplan".equalsIgnoreCase(s) ? OLD_RATEPLAN
                    : "Addon".equalsIgnoreCase(s) ? ADDON : UNKNOWN;
        }
    }

    public enum Unit {
        SMS,
        EURCENT,
        KB,
        SEC,
        MMS,
        UNITS,
        UNKNOWN;

        public static Unit parse(String s) {
            // Case-insensitive; unrecognised units map to UNKNOWN rather than null, unlike the
            // prepaid unit parser.
            return "SMS".equalsIgnoreCase(s) ? SMS
                    : "EURCENT".equalsIgnoreCase(s) ? EURCENT
                    : "KB".equalsIgnoreCase(s) ? KB
                    : "SEC".equalsIgnoreCase(s) ? SEC
                    : "MMS".equalsIgnoreCase(s) ? MMS
                    : "UNITS".equalsIgnoreCase(s) ? UNITS
                    : UNKNOWN;
        }
    }

    public enum UnlimitedCallingZone {
        /**
         * Each zone carries a numeric value, with 0 meaning no unlimited calling.
         */
        NL(1),
        EU(2),
        USA(3),
        NONE(0);

        public int value;

        UnlimitedCallingZone(int val) {
            value = val;
        }

        public static UnlimitedCallingZone parse(String s) {
            // Unlike the other parsers, this match is case-sensitive. Both "TM-USA" and "TMOUSA"
            // map to USA, and the empty string passed for a missing field maps to NONE.
            return s == null ? NONE : s.equals("NL") ? NL : s.equals("EU") ? EU
                    : s.equals("TM-USA") || s.equals("TMOUSA") ? USA : NONE;
        }
    }

    public final boolean hasUnlimitedCalling() {
        // True for the NL, EU and USA zones.
        return unlimitedCallingZone != UnlimitedCallingZone.NONE;
    }
}
