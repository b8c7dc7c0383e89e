package unnamed

import android.app.Activity
import android.os.Bundle
import nl.elmeno.tmobile.my.model.PreferenceHelper

/** Switches the app's language from the settings screens. */
object LanguageChanger {

    /**
     * Stores [to] as the chosen language and applies it; [from] equal to [to] changes nothing. With
     * [restart] the activity is recreated so that its screens show the new language.
     */
    @JvmStatic
    fun change(
        activity: Activity?,
        preferences: PreferenceHelper,
        eventLogger: EventLogger,
        from: LanguageSetting,
        to: LanguageSetting,
        restart: Boolean
    ) {
        if (from == to) return
        preferences.setLanguage(to)
        LocaleManager.setLanguageSetting(to)
        eventLogger.logEvent("language_change", Bundle().apply { putString("language", to.key) })
        if (restart) activity?.recreate()
    }
}
