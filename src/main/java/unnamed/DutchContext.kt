package unnamed

import android.content.Context
import android.content.res.Configuration

/**
 * This context with its configuration set to Dutch, whatever the app's language: the texts that
 * are sent to analytics are read from it, so they are the same in every language.
 */
fun Context.dutchContext(): Context {
    val config = Configuration(resources.configuration)
    config.setLocale(DutchLocale.locale)
    return createConfigurationContext(config)
}
