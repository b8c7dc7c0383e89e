/*
 * Onboarding screen for choosing a language: the primary button selects Dutch and the secondary
 * selects English, and both choices are reported to host.
 */
package mtm.feature.onboarding

import nl.elmeno.tmobile.my.R
import unnamed.DutchLocale
import unnamed.EnglishLanguage
import unnamed.ResourceStrings

class LanguagePreferenceFragment : AbstractPreferenceFragment() {
    /**
     * Uses the seven-argument constructor, so the description is empty; strings are resolved once
     * when the fragment is built, while host is read only when a button is tapped.
     */
    override val viewInfo: ViewInfo = ViewInfo(
        R.drawable.tmnl_ic_language,
        "",
        ResourceStrings.getString(R.string.onboarding_language_title),
        "",
        ResourceStrings.getString(R.string.profile_language_nl),
        { host.onLanguageSelected(DutchLocale) },
        ResourceStrings.getString(R.string.profile_language_en)
    ) { host.onLanguageSelected(EnglishLanguage) }

    override val screenName: String
        get() = "setup_language"

    companion object {
        fun create(): LanguagePreferenceFragment {
            return LanguagePreferenceFragment()
        }
    }
}
