/*
 * Uses DutchLocale when the app language is among the system locales, otherwise the device
 * default.
 */
package unnamed

import java.util.Locale

object SystemLanguage : LanguageSetting(
    2,
    Locale("nl", "NL"),
    0,
    ""
) {
    override val locale: Locale
        get() = if (isAppLanguageInSystemLocales()) DutchLocale.locale
            else Locale.getDefault()
}
