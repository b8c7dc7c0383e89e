/*
 * Maps a language tag to Dutch, English or NotDefined, matching without regard to case under the
 * default locale.
 */
package unnamed

import java.util.Locale

sealed class Language constructor(open val value: String) {
    object Dutch : Language("dutch")
    object English : Language("english")

    data class NotDefined(override val value: String) : Language(value)

    companion object {
        fun fromTag(value: String?): Language {
            // For example, "English" gives English, while "French" gives NotDefined("French") with
            // its casing kept. A null tag gives NotDefined with an empty value.
            return when (value?.lowercase(Locale.getDefault())) {
                "dutch" -> Dutch
                "english" -> English
                else -> NotDefined(value ?: "")
            }
        }
    }
}
