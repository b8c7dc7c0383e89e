package unnamed

import android.content.Context
import io.reactivex.rxjava3.core.Observable

/**
 * The app's session model: the signed-in user's [CapiSession] and the app-wide services that the
 * screens reach through it. [LocaleManager.model] holds the one instance.
 */
class Model(val context: Context) {

    /**
     * The current session, null while nobody is signed in.
     */
    var session: CapiSession? = null

    /** Emits true while the remote configuration denies all CAPI calls. */
    val isCapiDisabled: Observable<Boolean>
        get() = DI.injector().createNetworkClient().shouldDenyCapiAccess

    /** The analytics tracker that screens log events and user properties to. */
    val analytics: AnalyticsTracker
        get() = DI.injector().createClock()

    /**
     * Stores the language with [key] (the system's language when none has that key) and runs the
     * app in it.
     */
    fun setLanguage(key: String) {
        val language = listOf(DutchLocale, EnglishLanguage, DutchLocale2).firstOrNull { it.key == key } ?: DutchLocale2
        DI.injector().preferenceHelper().language = language
        LocaleManager.setLanguageSetting(language)
    }
}
