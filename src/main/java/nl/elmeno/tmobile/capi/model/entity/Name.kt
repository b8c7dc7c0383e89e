/*
 * Holds a person's name parts and gender, built either by kotlinx.serialization or by the
 * secondary constructor reading the same keys from an org.json JSONObject. fullName joins the
 * parts into one display string on each access. The two paths decode gender differently:
 * serialization matches "Female"/"Male" exactly, while the JSONObject path goes through
 * Gender.parse, which ignores case.
 */
package nl.elmeno.tmobile.capi.model.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.json.JSONObject
import unnamed.JsonFields

@Serializable
data class Name(@SerialName("Initials") val initials: String? = null,
                @SerialName("PrefixLastName") private val _prefixLastName: String? = null,
                @SerialName("Prefix") private val _prefix: String? = null,
                @SerialName("LastName") val lastName: String? = null,
                @SerialName("FirstName") val firstName: String? = null,
                @SerialName("Gender") val gender: Gender = Gender.UNKNOWN,
                @SerialName("NamePresentation") val namePresentation: String? = null) {

    /**
     * Example: firstName "Jan", prefix "van", lastName "Dijk" gives "Jan van Dijk". If every part
     * is null or empty, the result is "".
     */
    val fullName: String
        get() {
            val sb = StringBuilder()
            // Initials are used only when firstName is null or empty.
            if (firstName?.isNotEmpty() == true) {
                sb.append(firstName)
            } else if (initials?.isNotEmpty() == true) {
                sb.append(initials)
            }
            if (prefixLastName?.isNotEmpty() == true) {
                // A space goes in only after earlier text, so the result never starts with a
                // space.
                if (sb.isNotEmpty()) {
                    sb.append(" ")
                }
                sb.append(prefixLastName)
            }
            if (lastName?.isNotEmpty() == true) {
                if (sb.isNotEmpty()) {
                    sb.append(" ")
                }
                sb.append(lastName)
            }
            return sb.toString()
        }

    // Falls back to the plain prefix when no prefixed last name is given
    private val prefixLastName: String? = _prefixLastName ?: _prefix

    /**
     * A missing or unrecognised Gender becomes UNKNOWN through parse.
     */
    constructor(json: JSONObject) : this(JsonFields.optString(json, "Initials"),
            JsonFields.optString(json, "PrefixLastName"),
            JsonFields.optString(json, "Prefix"),
            JsonFields.optString(json, "LastName"),
            JsonFields.optString(json, "FirstName"),
            Gender.parse(JsonFields.optString(json, "Gender")),
            JsonFields.optString(json, "NamePresentation"))

    @Serializable
    enum class Gender {
        @SerialName("Female") FEMALE,
        @SerialName("Male") MALE,
        UNKNOWN,
        UNSET;
        companion object {
            /**
             * A null, empty or unmatched string yields UNKNOWN, never UNSET.
             */
            fun parse(genderString: String?): Gender {
                val gender = when {
                    "Female".equals(genderString, ignoreCase = true) -> FEMALE
                    "Male".equals(genderString, ignoreCase = true) -> MALE
                    else -> UNKNOWN
                }
                return gender
            }
        }
    }
}
