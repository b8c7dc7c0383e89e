/*
 * Stand-in (stubs/sdk) for a class of the web feedback-form SDK, which no registry serves (the
 * code names it in the package unnamed).
 * Collects a form event's values.
 */
package unnamed;

import java.util.EnumMap;
import java.util.Map;

import org.json.JSONObject;

public class FormResponseBuilder {
    private final Map<FormResponseKey, Object> values = new EnumMap<>(FormResponseKey.class);
    private String error;

    public void putJsonObject(FormResponseKey key, JSONObject value) {
        values.put(key, value);
    }

    public void putString(FormResponseKey key, String value) {
        values.put(key, value);
    }

    public void setError(String error) {
        this.error = error;
    }

    public FormResponse build() {
        return new FormResponse(values, error);
    }
}
