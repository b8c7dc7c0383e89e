/*
 * Parses a labelled resource with a URI and an availability state from JSON.
 */
package nl.elmeno.tmobile.capi.model.entity;

import java.net.URI;

import org.json.JSONObject;

public class Resource {

    public enum Availability {
        NOT_REQUESTED,
        NOT_AVAILABLE,
        AVAILABLE;

        public static Availability parse(String s) {
            // Case-insensitive; unknown text yields null, which isAvailable treats as not
            // available.
            return "NotRequested".equalsIgnoreCase(s) ? NOT_REQUESTED
                    : "NotAvailable".equalsIgnoreCase(s) ? NOT_AVAILABLE
                    : "Available".equalsIgnoreCase(s) ? AVAILABLE
                    : null;
        }
    }

    public final String label;
    private final URI url;
    private final Availability availability;

    public Resource(JSONObject o) {
        this.label = o.isNull("Label") ? null : o.optString("Label");
        // URI.create throws IllegalArgumentException on malformed text, and it escapes this
        // constructor.
        this.url = o.isNull("Url") ? null : URI.create(o.optString("Url"));
        this.availability = o.isNull("Availability") ? null : Availability.parse(o.optString("Availability"));
    }

    public final boolean isAvailable() {
        // Only AVAILABLE counts; NOT_REQUESTED, NOT_AVAILABLE and null all give false.
        return availability == Availability.AVAILABLE;
    }
}
