/*
 * Singleton LanguageSetting for English, passing 1, Locale en, a string resource and english.
 */
package unnamed

import java.util.Locale

object EnglishLanguage : LanguageSetting(1, Locale("en"), R.string.language_english, "english") {
}
