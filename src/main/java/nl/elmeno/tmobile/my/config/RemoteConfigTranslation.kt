/*
 * Serializable text in two languages, read from the JSON keys en and nl, each defaulting to empty.
 */
package nl.elmeno.tmobile.my.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.LocaleManager

@Serializable
data class RemoteConfigTranslation(
    @SerialName("en")
    val textEN: String = "",
    @SerialName("nl")
    val textNL: String = "",
) {
    /**
     * Any locale language other than en gets the Dutch text.
     */
    fun getLocalized(): String = if (LocaleManager.getLocale().language == "en") textEN else textNL
}
