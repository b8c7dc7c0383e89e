/*
 * Parses navigation-button settings from a JSON string into an immutable value.
 */
package unnamed

import org.json.JSONObject

data class ReactParameters(val showButton: Boolean, val url: String) {
    companion object {
        fun parse(json: String): ReactParameters {
            // Empty input skips parsing; otherwise missing keys fall back to false and the
            // optString default.
            if (json.isEmpty()) return ReactParameters(false, "")

            JSONObject(json).let {
                return ReactParameters(
                    it.optBoolean("show_navigation_button", false),
                    it.optString("navigation_url")
                )
            }
        }
    }
}
