/*
 * Parses one prepaid bundle balance from JSON: name, unit, raw balance, its display text and an
 * expiry date. Absent strings and dates become null, and balance defaults to 0.
 */
package nl.elmeno.tmobile.capi.model.entity;

import java.util.Date;

import nl.elmeno.tmobile.capi.util.Util;

import org.json.JSONObject;

/**
 * Object model voor bundel.
 */

public class PrepaidBundle {

    public final String
            name,
            balancePresentation;
    public final Date expirationDate;
    public final int balance;
    public final Unit unit;

    public PrepaidBundle(JSONObject o) {
        name = o.isNull("Name") ? null : o.optString("Name");
        // An unknown unit text leaves unit null, so callers must check before switching on it.
        unit = o.isNull("Unit") ? null : Unit.parse(o.optString("Unit"));
        balance = o.optInt("Balance", 0);
        balancePresentation = o.isNull("BalancePresentation") ? null : o.optString("BalancePresentation");
        expirationDate = o.isNull("ExpirationDate") ? null : Util.parseDate(o.optString("ExpirationDate"));
    }

    public enum Unit {
        SMS,
        EURCENT,
        KB,
        SEC,
        MMS;

        public static Unit parse(String s) {
            // Case-insensitive; returns null instead of a fallback constant for anything not
            // listed.
            return "SMS".equalsIgnoreCase(s) ? SMS
                    : "EURCENT".equalsIgnoreCase(s) ? EURCENT
                    : "KB".equalsIgnoreCase(s) ? KB
                    : "SEC".equalsIgnoreCase(s) ? SEC
                    : "MMS".equalsIgnoreCase(s) ? MMS
                    : null;
        }
    }
}
