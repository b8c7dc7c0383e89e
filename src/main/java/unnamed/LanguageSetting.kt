package unnamed

import androidx.annotation.StringRes
import java.util.Locale

/**
 * A language the app can run in: Dutch, English, or Dutch as far as the system allows
 * ([SystemLanguage]). The preference helper stores it by [id].
 */
abstract class LanguageSetting(
    val id: Int,
    open val locale: Locale,
    @StringRes val nameRes: Int,
    val key: String
) {
    companion object {
        /** The setting with this id; an unknown id follows the system, as [SystemLanguage] does. */
        @JvmStatic
        fun fromId(id: Int): LanguageSetting = when (id) {
            DutchLocale.id -> DutchLocale
            EnglishLanguage.id -> EnglishLanguage
            else -> SystemLanguage
        }
    }
}
