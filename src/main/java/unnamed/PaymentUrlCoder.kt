package unnamed

import android.content.Context
import android.net.Uri

/**
 * Reads the links by which the payment portal hands the user back to the app: a link on the
 * portal's host, carrying the id of the app account that started the payment in its "userId"
 * query parameter. [toAppLink] turns such a link into the app's own "payment" link, which
 * DestinationParser opens as a PaymentDestination.
 */
class PaymentUrlCoder {

    fun isPaymentUrl(context: Context, url: String?): Boolean {
        val host = Uri.parse(url ?: return false).host ?: return false
        val portalHost = Uri.parse(context.getString(R.string.payment_portal_url)).host ?: return false
        return host.equals(portalHost, ignoreCase = true)
    }

    /** The account id in the link, "0" (no account) when it has none. */
    fun getUsedIdFromUrl(url: String): String {
        return Uri.parse(url).getQueryParameter(USER_ID)?.takeIf { it.toIntOrNull() != null } ?: "0"
    }

    fun toAppLink(scheme: String, url: String?): String {
        return Uri.Builder().scheme(scheme).authority("payment")
            .appendQueryParameter("link", url ?: "")
            .build().toString()
    }

    private companion object {
        const val USER_ID = "userId"
    }
}
