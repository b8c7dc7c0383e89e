/*
 * Holds force-update screen content decoded from a JSON string, with each text in an Nl and an En
 * variant. The companion parse turns an empty string into an all-default instance and otherwise
 * decodes with the default Json configuration, so malformed input or unknown keys make it throw.
 * The four getters read the current locale on every call and return the En text only when its
 * language is "en", ignoring case, falling back to the Nl text for any other language.
 */
package nl.elmeno.tmobile.my.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import unnamed.LocaleManager

@Serializable
data class ForceUpdateContent(
    @SerialName("titleNl")
    private val titleNL: String = "",
    @SerialName("titleEn")
    private val titleEN: String = "",
    @SerialName("descriptionNl")
    private val descriptionNL: String = "",
    @SerialName("descriptionEn")
    private val descriptionEN: String = "",
    @SerialName("buttonTextNl")
    private val buttonTextNL: String = "",
    @SerialName("buttonTextEn")
    private val buttonTextEN: String = "",
    @SerialName("linkTextNl")
    private val linkTextNL: String = "",
    @SerialName("linkTextEn")
    private val linkTextEN: String = "",
    val androidUpdateUrl: String = "",
    val iosUpdateUrl: String = "",
    val logoUrl: String = "",
    @SerialName("isNewUpdateScreen")
    val showNewUpdateScreen: Boolean = false,
    val isShowLinkText: Boolean = false,
    val linkTextDestination: String = "",
) {
    fun getTitle(): String {
        val isEnglish = LocaleManager.getLocale().language.equals("en", ignoreCase = true)
        return if (isEnglish) titleEN else titleNL
    }

    fun getDescription(): String {
        val isEnglish = LocaleManager.getLocale().language.equals("en", ignoreCase = true)
        return if (isEnglish) descriptionEN else descriptionNL
    }

    fun getButtonText(): String {
        val isEnglish = LocaleManager.getLocale().language.equals("en", ignoreCase = true)
        return if (isEnglish) buttonTextEN else buttonTextNL
    }

    fun getLinkText(): String {
        val isEnglish = LocaleManager.getLocale().language.equals("en", ignoreCase = true)
        return if (isEnglish) linkTextEN else linkTextNL
    }

    companion object {
        fun parse(response: String): ForceUpdateContent {
            return if (response.isNotEmpty())
                // Keys missing from the JSON keep their constructor defaults, so a partial object
                // still decodes.
                Json.decodeFromString(serializer(), response)
            else
                ForceUpdateContent()
        }
    }
}
