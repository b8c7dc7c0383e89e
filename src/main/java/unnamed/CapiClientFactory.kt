/*
 * Builds ApiClient instances, which are always CapiClient objects, from a base URL, client
 * credentials, an optional SubscriptionRecord token, an optional Observable<Boolean> switch and an
 * optional MockInterceptor. One builder also takes a LinkPreference that says which linked token
 * to prefer.
 */
package unnamed

import android.content.Context
import io.reactivex.rxjava3.core.Observable

object CapiClientFactory {

  @JvmStatic
  fun createLinkedClient(
      context: Context,
      linkedSubscriptionConfig: LinkPreference,
      baseUrl: String,
      clientKey: String,
      clientSecret: String,
      token: SubscriptionRecord?,
      disableAllCapiCalls: Observable<Boolean>? = null,
      mockInterceptor: MockInterceptor? = null): ApiClient =
      CapiClient(context, linkedSubscriptionConfig,
          baseUrl, clientKey, clientSecret, token, disableAllCapiCalls, mockInterceptor)

  fun createClient(context: Context,
                   baseUrl: String,
                   clientKey: String,
                   clientSecret: String,
                   token: SubscriptionRecord?,
                   disableAllCapiCalls: Observable<Boolean>? = null,
                   mockInterceptor: MockInterceptor? = null): ApiClient =
      CapiClient(context, baseUrl, clientKey, clientSecret, token, disableAllCapiCalls, mockInterceptor)

  /**
   * PreferLinkId always carries a non-null linkId. PreferFavorite's linkId may be null.
   */
  sealed class LinkPreference {
    abstract val linkId: String?

    /**
     * indicates SDK user should prefer the specified [linkId] token when performing CAPI requests
     */
    data class PreferLinkId(override val linkId: String) : LinkPreference()

    /**
     * indicates SDK user should prefer the entry marked as favorite
     */
    data class PreferFavorite(override val linkId: String?) : LinkPreference()
  }
}
