package unnamed

import android.content.Context
import io.reactivex.rxjava3.core.Observable

/**
 * Builds the API client of the screens used before sign-in (such as the password reset) from the
 * app's host configuration; the client carries no token.
 */
class ConfigHelper private constructor(
    private val context: Context,
    private val isCapiDisabled: Observable<Boolean>?,
) {
    private val config: LocalizedStrings = LocalizedStrings.create(context)

    fun createApiClient(): ApiClient = CapiClientFactory.createClient(
        context, config.capiEndpoint(0), config.capiClientId(), config.capiClientSecret(),
        null, isCapiDisabled
    )

    companion object {
        fun create(context: Context, isCapiDisabled: Observable<Boolean>?): ConfigHelper =
            ConfigHelper(context, isCapiDisabled)
    }
}
