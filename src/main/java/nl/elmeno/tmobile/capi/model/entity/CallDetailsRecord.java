/*
 * Parses one itemised usage record from a JSON object into final fields, with nested enums that
 * map the server's codes for call type, volume unit and number type. String and date fields are
 * null when their key is missing or JSON null, and amounts default to 0. An unknown enum code
 * becomes null instead of throwing.
 */
package nl.elmeno.tmobile.capi.model.entity;

import java.util.Date;

import nl.elmeno.tmobile.capi.util.Util;

import org.json.JSONObject;

public class CallDetailsRecord {

    /**
     * Breakdown sorts records on this field, newest first, with nulls last.
     */
    public final Date startTime;
    public final CallType callType;
    public final String destination;
    private final String country;
    /**
     * Counted in ratedVolumeUnit; 0 when missing.
     */
    public final int ratedVolume;
    private final RatedVolumeUnit ratedVolumeUnit;
    public final String ratedVolumePresentation;
    /**
     * Cost amounts are integers read with optInt and default to 0 when absent.
     */
    private final int withinBundleCostsExclVat, withinBundleCostsInclVat;
    public final int outsideBundleCostsExclVat, outsideBundleCostsInclVat;
    private final String withinBundleCostsPresentation, withinBundleCostsIncPresentation, outsideBundleCostsPresentation, outsideBundleCostsInclVatPresentation;
    /**
     * Set through TypeOfMsisdn.fromValue, so null also covers codes it does not know.
     */
    public final TypeOfMsisdn typeOfMsisdn;
    public final String sdpMsisdn;

    public CallDetailsRecord(JSONObject json) {
        json.toString();
        this.startTime = json.isNull("StartTime") ? null : Util.parseDate(json.optString("StartTime"));
        // fromValue returns null for an unknown code, so callType can be null even when the key is
        // present.
        this.callType = json.isNull("CallType") ? null : CallType.fromValue(json.optString("CallType"));
        this.destination = json.isNull("Destination") ? null : json.optString("Destination");
        this.country = json.isNull("Country") ? null : json.optString("Country");
        // optInt also converts numeric strings; a value that cannot be read as a number gives 0.
        this.ratedVolume = json.optInt("RatedVolume", 0);
        this.ratedVolumeUnit = json.isNull("RatedVolumeUnit") ? null : RatedVolumeUnit.fromValue(json.optString("RatedVolumeUnit"));
        this.ratedVolumePresentation = json.isNull("RatedVolumePresentation") ? null : json.optString("RatedVolumePresentation");
        this.withinBundleCostsExclVat = json.optInt("WithinBundleCostsExclVat", 0);
        this.withinBundleCostsInclVat = json.optInt("WithinBundleCostsInclVat", 0);
        this.withinBundleCostsPresentation = json.isNull("WithinBundleCostsPresentation") ? null : json.optString("WithinBundleCostsPresentation");
        this.withinBundleCostsIncPresentation = json.isNull("WithinBundleCostsIncPresentation") ? null : json.optString("WithinBundleCostsIncPresentation");
        this.outsideBundleCostsExclVat = json.optInt("OutsideBundleCostsExclVat", 0);
        this.outsideBundleCostsInclVat = json.optInt("OutsideBundleCostsInclVat", 0);
        this.outsideBundleCostsPresentation = json.isNull("OutsideBundleCostsPresentation") ? null : json.optString("OutsideBundleCostsPresentation");
        this.outsideBundleCostsInclVatPresentation = json.isNull("OutsideBundleCostsInclVatPresentation") ? null : json.optString("OutsideBundleCostsInclVatPresentation");
        this.typeOfMsisdn = json.isNull("TypeOfMsisdn") ? null : TypeOfMsisdn.fromValue(json.optString("TypeOfMsisdn"));
        this.sdpMsisdn = json.isNull("SdpMsisdn") ? null : json.optString("SdpMsisdn");
    }

    /** The record's type, as the usage segments read it. */
    public CallType getType() {
        // Null when CallType was missing, JSON null or not one of the four known codes.
        return callType;
    }

    /** When the call, message or session started. */
    public Date getDate() {
        // Null when StartTime was missing or JSON null.
        return startTime;
    }

    /**
     * Possible units of ratedVolume; ratedVolumeUnit is private and no method here returns it.
     */
    public enum RatedVolumeUnit {
        SEC, MIN, HRS, SMS, MMS, EURCENT, KB, MB, GB, MSG;

        public static RatedVolumeUnit fromValue(String str) {
            // Tests each constant name case-insensitively in declaration order and ends in null,
            // so unknown or null input gives null where Enum.valueOf would throw
            // IllegalArgumentException. Example: "mb" maps to MB.
            return "SEC".equalsIgnoreCase(str) ? SEC :
                    ("MIN".equalsIgnoreCase(str) ? MIN :
                            ("HRS".equalsIgnoreCase(str) ? HRS :
                                    ("SMS".equalsIgnoreCase(str) ? SMS :
                                            ("MMS".equalsIgnoreCase(str) ? MMS :
                                                    ("EURCENT".equalsIgnoreCase(str) ? EURCENT :
                                                            ("KB".equalsIgnoreCase(str) ? KB :
                                                                    ("MB".equalsIgnoreCase(str) ? MB :
                                                                            ("GB".equalsIgnoreCase(str) ? GB :
                                                                                    ("MSG".equalsIgnoreCase(str) ? MSG :
                                                                                            null)
                                                                            )
                                                                    )
                                                            )
                                                    )
                                            )
                                    )
                            )
                    );
        }
    }

    public enum TypeOfMsisdn {
        MAIN, SDP;

        public static TypeOfMsisdn fromValue(String str) {
            // The MAIN constant is matched by the text Main, ignoring case; any other input, null
            // included, gives null.
            return "Main".equalsIgnoreCase(str) ? MAIN :
                    ("SDP".equalsIgnoreCase(str) ? SDP :
                            null
                    );
        }
    }

    public enum CallType {
        TEL, SMS, DATA, INTP;

        /** Data sessions form the data segment; every other type counts as a call. */
        public boolean isData() {
            return this == DATA;
        }

        public static CallType fromValue(String str) {
            // Same lookup as RatedVolumeUnit.fromValue: "data" gives DATA, and any other text,
            // null included, gives null.
            return "TEL".equalsIgnoreCase(str) ? TEL :
                    ("SMS".equalsIgnoreCase(str) ? SMS :
                            ("DATA".equalsIgnoreCase(str) ? DATA :
                                    ("INTP".equalsIgnoreCase(str) ? INTP :
                                            null
                                    )
                            )
                    );
        }
    }
}
