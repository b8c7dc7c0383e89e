/*
 * A single LanguageSetting object for Dutch with the nl-NL locale.
 */
package unnamed

import java.util.Locale

object DutchLocale : LanguageSetting(0, Locale("nl", "NL"), R.string.language_dutch, "dutch")
