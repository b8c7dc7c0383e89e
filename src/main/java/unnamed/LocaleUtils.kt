/*
 * Checks whether any system locale shares DutchLocale's language code, ignoring country and
 * variant; the second function negates that result.
 */
package unnamed

import android.content.res.Resources

fun isAppLanguageInSystemLocales(): Boolean {
    val locales = Resources.getSystem().configuration.locales // get current system languages

    return (0 until locales.size())
        .map { locales.get(it) }
        .firstOrNull { DutchLocale.locale.language == it.language } != null
}

fun isAppLanguageMissingFromSystem(): Boolean = !isAppLanguageInSystemLocales()
