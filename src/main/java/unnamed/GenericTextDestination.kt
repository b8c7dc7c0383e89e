package unnamed

import androidx.annotation.StringRes

/**
 * A web page from a string resource (url_generic_text without one) for msisdn, else for the selected line.
 */
data class GenericTextDestination(@StringRes val urlRes: Int? = null, val msisdn: String? = null) : Destination()
