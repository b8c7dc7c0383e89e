package unnamed

import android.content.Context

/**
 * The app-wide settings the screens read and change directly: the language it shows.
 */
object App {
    @JvmStatic
    fun currentLanguage(): LanguageSetting = LocaleManager.getLanguageSetting()

    /** Shows the app in [languageSetting] from now on; [context] is the application's. */
    @JvmStatic
    fun setLanguage(context: Context, languageSetting: LanguageSetting) {
        LocaleManager.setLanguageSetting(languageSetting)
    }
}
