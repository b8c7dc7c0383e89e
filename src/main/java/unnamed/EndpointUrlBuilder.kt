/*
 * Fills in request URLs for account-related screen routes. It appends a fixed path to the base URL
 * given at construction. The extension casts the call info to CapiCallImpl and picks a path by its
 * primary route. It then sets url, marks the call AVAILABLE and returns the same object so calls
 * can be chained. Routes not listed leave the object unchanged.
 */
package unnamed

import unnamed.CapiCallImpl.Availability

abstract class EndpointUrlBuilder(
    private val baseUrl: String
) : ServiceFactory {

    fun ContentTypeInfo.resolveEndpoint() : ContentTypeInfo {
        // The cast throws ClassCastException for any other ContentTypeInfo implementation.
        with(this as CapiCallImpl) {
            when (primary) {

                ScreenRoute.ACCOUNT -> {
                    // baseUrl is joined without a separator, so it must end with '/' for these
                    // paths to form correctly.
                    url = baseUrl + "account/current"
                    availability = Availability.AVAILABLE
                }

                ScreenRoute.CHECK_EXISTING_ACCOUNT, ScreenRoute.ACCOUNT_REGISTRATION -> {
                    url = baseUrl + "accountregistration"
                    availability = Availability.AVAILABLE
                }

                ScreenRoute.ACCOUNT_VERIFICATION, ScreenRoute.ACCOUNT_VERIFICATION_V2 -> {
                    url = baseUrl + "accountverification"
                    availability = Availability.AVAILABLE
                }
                ScreenRoute.ACCOUNT_LOGIN, ScreenRoute.ACCOUNT_LOGIN_V2 -> {
                    // Only this path carries a query string, which is added as part of the fixed
                    // suffix.
                    url = baseUrl + "login?response_type=code"
                    availability = Availability.AVAILABLE
                }
                ScreenRoute.ACCOUNT_CREATE_TOKEN -> {
                    url = baseUrl + "createtoken"
                    availability = Availability.AVAILABLE
                }
                ScreenRoute.RESET_ACCOUNT, ScreenRoute.RESET_ACCOUNT_V2 -> {
                    url = baseUrl + "resetaccount"
                    availability = Availability.AVAILABLE
                }

                ScreenRoute.COUNTRY_ROAMING_INFO -> {
                    url = baseUrl + "countryroaminginfo"
                    availability = Availability.AVAILABLE
                }

                ScreenRoute.LOGOUT -> {
                    url = baseUrl + "logout"
                    availability = Availability.AVAILABLE
                }
                else -> {}
            }
        }
        return this
    }

}
