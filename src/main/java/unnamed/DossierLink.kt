package unnamed

import android.net.Uri

/**
 * The line number (msisdn, as the stored lines hold it) that an in-app link names in its "msisdn"
 * parameter, or null when it names none: such a link opens on that line, in whichever stored account
 * holds it.
 */
fun parseDossierLink(link: String): String? =
    try {
        Uri.parse(link).getQueryParameter("msisdn")?.takeIf { it.isNotBlank() }
    } catch (e: UnsupportedOperationException) {
        null
    }
