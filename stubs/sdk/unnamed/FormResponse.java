/*
 * Stand-in (stubs/sdk) for a class of the web feedback-form SDK, which no registry serves (the
 * code names it in the package unnamed).
 * A form event's values, and the error met while reading them (or null).
 */
package unnamed;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class FormResponse {
    public final Map<FormResponseKey, Object> values;
    public final String error;

    FormResponse(Map<FormResponseKey, Object> values, String error) {
        this.values = Collections.unmodifiableMap(new EnumMap<>(values));
        this.error = error;
    }
}
