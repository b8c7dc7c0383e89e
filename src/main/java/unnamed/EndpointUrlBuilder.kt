package unnamed

import unnamed.ContentTypeInfoImpl.Availability

abstract class EndpointUrlBuilder(
    private val baseUrl: String
) : ServiceFactory {

    fun ContentTypeInfo.resolveEndpoint() : ContentTypeInfo {
        // The unchecked cast throws ClassCastException for any other ContentTypeInfo
        // implementation.
        with(this as ContentTypeInfoImpl) {
            // Routes not listed fall to else and stay unchanged. The same instance is always
            // returned, mutated in place.
            when (getPrimary()) {

                ScreenRoute.ACCOUNT -> {
                    // No separator is added; the path is appended straight after baseUrl.
                    setUrl(baseUrl + "account/current")
                    setAvailability(Availability.AVAILABLE)
                }

                ScreenRoute.CHECK_EXISTING_ACCOUNT, ScreenRoute.ACCOUNT_REGISTRATION -> {
                    setUrl(baseUrl + "accountregistration")
                    setAvailability(Availability.AVAILABLE)
                }

                // V2 routes share the same endpoint as their first versions.
                ScreenRoute.ACCOUNT_VERIFICATION, ScreenRoute.ACCOUNT_VERIFICATION_V2 -> {
                    setUrl(baseUrl + "accountverification")
                    setAvailability(Availability.AVAILABLE)
                }
                ScreenRoute.ACCOUNT_LOGIN, ScreenRoute.ACCOUNT_LOGIN_V2 -> {
                    // The query string is part of the path, so nothing may be appended after it
                    // without '&'.
                    setUrl(baseUrl + "login?response_type=code")
                    setAvailability(Availability.AVAILABLE)
                }
                ScreenRoute.ACCOUNT_CREATE_TOKEN -> {
                    setUrl(baseUrl + "createtoken")
                    setAvailability(Availability.AVAILABLE)
                }
                ScreenRoute.RESET_ACCOUNT, ScreenRoute.RESET_ACCOUNT_V2 -> {
                    setUrl(baseUrl + "resetaccount")
                    setAvailability(Availability.AVAILABLE)
                }

                ScreenRoute.COUNTRY_ROAMING_INFO -> {
                    setUrl(baseUrl + "countryroaminginfo")
                    setAvailability(Availability.AVAILABLE)
                }

                ScreenRoute.LOGOUT -> {
                    setUrl(baseUrl + "logout")
                    setAvailability(Availability.AVAILABLE)
                }
                else -> {}
            }
        }
        return this
    }

}
