/*
 * Each admin-only entry is null for a non-admin and dropped by listOfNotNull, so a non-admin gets
 * only the line settings entry, while an admin gets four entries in a fixed order.
 */
package unnamed

/**
 * The settings menu of a business line: its administrator gets the self-care portal's promotions,
 * extras and unneeded-subscriptions pages; every business line gets its in-app line settings.
 */
object BusinessMenuBuilder {

    /**
     * isCopernicus is only passed on to SelfcarePage.create, and msisdn only to LineSettingsPage.
     */
    fun buildMenuItems(isBusinessAdmin: Boolean, isCopernicus: Boolean, msisdn: String): List<MoreItemViewModel> {
        // This one header object is the section title of every entry.
        val header = StringResource(MenuStrings.subscription_settings_header)
        return listOfNotNull(
            if (isBusinessAdmin) MoreItemViewModel(
                StringResource(MenuStrings.available_promotions),
                SelfcarePage(SelfcarePage.create(isCopernicus, SelfcarePage.Target.Portal.Source.MORE)),
                sectionTitle = header
            ) else null,
            if (isBusinessAdmin) MoreItemViewModel(
                StringResource(MenuStrings.request_extras),
                SelfcarePage(SelfcarePage.create(isCopernicus, SelfcarePage.Target.Portal.Source.MORE_EXTRAS, true)),
                StringResource(MenuStrings.request_extras_subtitle),
                sectionTitle = header
            ) else null,
            if (isBusinessAdmin) MoreItemViewModel(
                StringResource(MenuStrings.unneeded_subscriptions),
                UnneededSubscriptionsPage,
                sectionTitle = header
            ) else null,
            MoreItemViewModel(
                StringResource(MenuStrings.line_settings),
                LineSettingsPage(msisdn),
                sectionTitle = header
            ),
        )
    }
}
