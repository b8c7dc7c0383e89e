/*
 * Builds the menu entries for a subscription section, choosing a longer set when the caller is a
 * company admin. Every entry shares one section title; in-app entries route to
 * SubscriptionDestination with a mode derived from the copernicus flag, while the rest open
 * Browser destinations with login enabled and the given msisdn. A final entry pointing to
 * DefaultState is appended only when the session has a user whose current line is not business.
 */
package unnamed

object SubscriptionMenuBuilder {

    /**
     * The admin path yields seven fixed entries plus an optional eighth; the non-admin path yields
     * three fixed entries plus the same optional one. msisdn may be null and is handed as-is to
     * each Browser destination.
     */
    fun buildMenuItems(
        isCompanyAdmin: Boolean,
        copernicus: Boolean,
        msisdn: String?,
    ): List<MoreItemViewModel> {
        // One ErrorResult instance is reused as sectionTitle for every entry, so all entries carry
        // the same section title object.
        val anchor = ErrorResult(ak6.V3)
        // Example: isCompanyAdmin false with a business-line user gives exactly three Browser
        // entries; the two SubscriptionDestination entries and the t3 and H3 links appear only for
        // admins.
        return if (isCompanyAdmin) {
            // listOfNotNull drops the trailing entry when the session check yields null and keeps
            // the order of the rest. Only the second entry also passes subscriptionCategoryEnabled
            // as true when computing its mode.
            listOfNotNull(
                MoreItemViewModel(
                    sectionTitle = anchor,
                    title = ErrorResult(ak6.t6),
                    destination = SubscriptionDestination(
                        mode = SubscriptionDestination.modeFor(
                            usesCMS = copernicus,
                            screen = SubscriptionDestination.Mode.Category.Screen.CHANGE_SUBSCRIPTION
                        )
                    )
                ),
                MoreItemViewModel(
                    sectionTitle = anchor,
                    title = ErrorResult(ak6.q4),
                    subtitle = ErrorResult(ak6.s4),
                    destination = SubscriptionDestination(
                        mode = SubscriptionDestination.modeFor(
                            usesCMS = copernicus,
                            screen = SubscriptionDestination.Mode.Category.Screen.CHANGE_SUBSCRIPTION_EXTRAS,
                            subscriptionCategoryEnabled = true
                        )
                    )
                ),
                MoreItemViewModel(
                    sectionTitle = anchor,
                    title = ErrorResult(ak6.U3),
                    destination = Browser(
                        url = ak6.b7,
                        login = true,
                        msisdn = msisdn
                    )
                ),
                MoreItemViewModel(
                    sectionTitle = anchor,
                    title = ErrorResult(ak6.t3),
                    destination = Browser(
                        url = ak6.E7,
                        login = true,
                        msisdn = msisdn
                    )
                ),
                MoreItemViewModel(
                    sectionTitle = anchor,
                    title = ErrorResult(ak6.a4),
                    destination = Browser(
                        url = ak6.j7,
                        login = true,
                        msisdn = msisdn
                    )
                ),
                MoreItemViewModel(
                    sectionTitle = anchor,
                    title = ErrorResult(ak6.u3),
                    destination = Browser(
                        url = ak6.Q7,
                        login = true,
                        msisdn = msisdn
                    )
                ),
                MoreItemViewModel(
                    sectionTitle = anchor,
                    title = ErrorResult(ak6.H3),
                    destination = Browser(
                        url = ak6.V7,
                        login = true,
                        msisdn = msisdn
                    )
                ),
                LocaleManager.model.session()?.user.takeIf { it != null && !it.isCurrentLineBusiness }
                    ?.let {
                        // Built only when session() is non-null, its user is non-null and
                        // isCurrentLineBusiness is false; a null session, null user or business
                        // line yields null instead.
                        MoreItemViewModel(
                            sectionTitle = anchor,
                            title = ErrorResult(ak6.x),
                            destination = DefaultState
                        )
                    }
            )
        } else {
            // Reuses the titles and URLs of admin entries three, five and six, in the same
            // relative order.
            listOfNotNull(
                MoreItemViewModel(
                    sectionTitle = anchor,
                    title = ErrorResult(ak6.U3),
                    destination = Browser(
                        url = ak6.b7,
                        login = true,
                        msisdn = msisdn
                    )
                ),
                MoreItemViewModel(
                    sectionTitle = anchor,
                    title = ErrorResult(ak6.a4),
                    destination = Browser(
                        url = ak6.j7,
                        login = true,
                        msisdn = msisdn
                    )
                ),
                MoreItemViewModel(
                    sectionTitle = anchor,
                    title = ErrorResult(ak6.u3),
                    destination = Browser(
                        url = ak6.Q7,
                        login = true,
                        msisdn = msisdn
                    )
                ),
                LocaleManager.model.session()?.user.takeIf { it != null && !it.isCurrentLineBusiness }
                    ?.let {
                        // Same session condition as the admin branch, read again on each call, so
                        // the entry reflects the session at build time.
                        MoreItemViewModel(
                            sectionTitle = anchor,
                            title = ErrorResult(ak6.x),
                            destination = DefaultState
                        )
                    }
            )
        }
    }

}
