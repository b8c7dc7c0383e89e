package unnamed

import java.util.Locale

object DutchLocale2 : LocaleSpec(
    2,
    Locale("nl", "NL"),
    0,
    ""
) {
    /**
     * This is recomputed on each read, and the Locale passed to the constructor is never returned
     * here.
     */
    override val locale: Locale
        get() = if (LocaleUtils.isAppLanguageInSystemLocales()) DutchLocale.locale
            else Locale.getDefault()
}
