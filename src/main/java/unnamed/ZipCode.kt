/*
 * Holds a zip code's parsed forms. The nested parser reads them from a JSON object with
 * capitalized keys.
 */
package unnamed

import org.json.JSONObject

data class ZipCode(
    val presentation: String = "",
    val nonSpacedPresentation: String = "",
    val spacedPresentation: String = "",
    val numericPart: String = "",
    val upperCaseAlphaPart: String = ""
) {
    companion object ZipCodeParser {
        fun fromJson(json: JSONObject?): ZipCode {
            // A null object yields a ZipCode with every field set to its empty default.
            if (json == null) return ZipCode()

            // optString returns an empty string for a missing key, so an absent field never
            // throws.
            return ZipCode(
                json.optString("Presentation"),
                json.optString("NonSpacedPresentation"),
                json.optString("SpacedPresentation"),
                json.optString("NumericPart"),
                json.optString("UpperCaseAlphaPart")
            )
        }
    }
}
