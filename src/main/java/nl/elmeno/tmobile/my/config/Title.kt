/*
 * Carries an optional Dutch and English text, read from the JSON keys "nl" and "en" by
 * kotlinx.serialization and marked with Expose for Gson. Two titles are equal when both texts
 * match, nulls included.
 */
package nl.elmeno.tmobile.my.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.google.gson.annotations.Expose

@Serializable
class Title(
    @SerialName("nl")
    @field:Expose
    var dutchText: String? = null,
    @SerialName("en")
    @field:Expose
    var englishText: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Title

        // Kotlin's == handles null on either side, so two titles that both lack Dutch text still
        // match on this field.
        if (dutchText != other.dutchText) return false
        if (englishText != other.englishText) return false

        return true
    }

    override fun hashCode(): Int {
        // Follows equals: a null text adds 0, so a title with both texts null hashes to 0.
        var result = dutchText?.hashCode() ?: 0
        result = 31 * result + (englishText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Title(nl=$dutchText, en=$englishText)"
    }

}
