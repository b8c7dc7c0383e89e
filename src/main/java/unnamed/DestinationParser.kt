/*
 * Turns a link string into one of the app's Destination values. resolve strips apostrophes, parses
 * the string as a Uri and rejects external links that have no host. For the configured app scheme
 * it reads host plus path as the route, and otherwise only the path. External links are split into
 * segments, while internal links stay one whole string; a leading "uni" or "my" hands the decision
 * to the last segment. That keyword then runs through one long ordered when. A few branches also
 * read query parameters or the second segment.
 */
package unnamed

import android.net.Uri

/**
 * Maps a deep link or an internal link to a Destination. Input it cannot map resolves to
 * UnresolvedLinkDestination.
 */
class DestinationParser {
    /**
     * Resolves a [Destination] in a generic way by looking at the pathSegments.
     */
    @Suppress("LongMethod", "ComplexMethod")
    public fun resolve(
        destinationUrl: String?,
        isInternalLink: Boolean,
        ): Destination {
        // A missing URL resolves to UnresolvedLinkDestination instead of failing.
        destinationUrl ?: return UnresolvedLinkDestination
        // Only the Uri sees the apostrophe-free string. Internal-link matching and the
        // destinations built from destinationUrl (payment, appdeals, ContactEdit) get the raw
        // input, apostrophes included.
        val uri = Uri.parse(destinationUrl.replace("'", ""))
        val scheme = uri.scheme
        val host = uri.host
        // A missing path becomes an empty string, so the later split yields no segments rather
        // than failing.
        val path = uri.path.orEmpty()

        // An internal link is a bare keyword such as "status", which parses with no host, so only
        // external links need one.
        if (host.isNullOrEmpty() && !isInternalLink) return UnresolvedLinkDestination

        val pathIdentifier = when {
            // A null scheme simply fails this comparison. In the app's own scheme, a link whose
            // host is "bundles" and whose path is "/ABC" gives "bundles/ABC", so the host acts as
            // the first segment. An http link keeps only its path, so its host never takes part in
            // matching.
            SchemeConfig.scheme.equals(scheme, true) -> {
                "$host$path"
            }
            else -> path
        }

        // Split the path into segments and drop the blank ones
        val allPathSegments = pathIdentifier.split(Regex("/")).filter { it.isNotBlank() }

        // An internal link is matched as a whole
        val pathSegments = if (isInternalLink) {
            // The whole unparsed string must equal a keyword, so a query or extra segment makes an
            // internal link fall through to UnresolvedLinkDestination. Keywords containing a slash, such as
            // "wifi/wachtwoord", can only match this way, because external paths are split on
            // slashes.
            listOf(destinationUrl)
        } else {
            allPathSegments
        }

        // "uni" and "my" act as prefixes and the last segment decides instead, so
        // "/my/account/invoices" resolves as "invoices". A lone "my" stays "my" and ends in
        // UnresolvedLinkDestination.
        val toplevelDestination = if (pathSegments.isEmpty()) null else pathSegments[0].let {
            if (it == "uni" || it == "my") {
                // This runs before any keyword is compared, so "/my/service/feedback" becomes
                // "feedback". No branch lists that keyword, so it resolves to
                // UnresolvedLinkDestination rather than FeedbackDestination.
                pathSegments[pathSegments.size - 1]
            } else {
                it
            }
        }

        // Branches are tried top to bottom and the first match wins, so order matters for any
        // keyword listed more than once. Matching ignores case except where == is used. Unknown
        // keywords give UnresolvedLinkDestination.
        return when {
            // Reached when there are no segments, for example an external link whose path is just
            // "/".
            toplevelDestination == null -> UnresolvedLinkDestination
            // A bare BundleStatus carries no filter, unlike the tegoed-non-data and
            // verbruik-non-data branches further down.
            toplevelDestination.equals("status", ignoreCase = true) -> BundleStatus()
            toplevelDestination.equals("jouwverbruik", ignoreCase = true) -> DashboardDestination
            // "invoices", "facturen" and "rekeningen" all lead to NullRoute.
            toplevelDestination.equals("invoices", ignoreCase = true) -> NullRoute
            // EmptySize is shared with "abonnement", "abonnement-en-instellingen" and the long
            // keyword group further down.
            toplevelDestination.equals("subscription", ignoreCase = true) -> EmptySize
            toplevelDestination.equals("abonnement-wijzigen", ignoreCase = true) || toplevelDestination == "bundles" -> {
                // The query parameter wins over the path. "/bundles/ABC?code=XYZ" preselects XYZ,
                // and "/bundles/ABC" falls back to the second segment, ABC.
                var code = uri.getQueryParameter("code")
                if ((code.isNullOrBlank()) && pathSegments.size > 1) code = pathSegments[1]
                // An internal link is exactly the keyword, with no query or second segment, so it
                // always gets BundleChange() without a preselection.
                if (code.isNullOrBlank()) BundleChange() else BundleChange(
                    BundleChange.Selection.Preselect(
                        code,
                        uri.getBooleanQueryParameter("preselect", false),
                    ),
                )
            }
            toplevelDestination.equals("profile", ignoreCase = true) -> ProfileDestination
            // This branch needs a second segment: "service" alone, or an unknown sub-page, gives
            // UnresolvedLinkDestination. Internal links always have one segment, so they always land on UnresolvedLinkDestination
            // here.
            toplevelDestination.equals("service", ignoreCase = true) -> when {
                // Example: "/service/shops" resolves to NoneAction, and "/service/feedback"
                // resolves to FeedbackDestination.
                pathSegments.size > 1 -> when {
                    pathSegments[1].equals("shops", ignoreCase = true) -> NoneAction
                    pathSegments[1].equals("feedback", ignoreCase = true) -> FeedbackDestination
                    else -> UnresolvedLinkDestination
                }
                else -> UnresolvedLinkDestination
            }
            toplevelDestination.equals("renewal", ignoreCase = true) -> RenewalDestination
            // "aanvuller", "datapasses", "aanvullers" and "extradata" all resolve to
            // RoamingBundlesDestination.
            toplevelDestination.equals("aanvuller", ignoreCase = true) -> RoamingBundlesDestination
            toplevelDestination.equals("datapasses", ignoreCase = true) -> RoamingBundlesDestination
            // The payment destination receives the whole unmodified input string, not just the
            // keyword.
            toplevelDestination.equals("payment", ignoreCase = true) -> PaymentDestination(destinationUrl)
            // "roaming" gives the same unfiltered BundleStatus as "status".
            toplevelDestination.equals("roaming", ignoreCase = true) -> BundleStatus()
            // Without a "link" query parameter there is nothing to open, so this falls back to
            // UnresolvedLinkDestination.
            toplevelDestination.equals("apptoweb", ignoreCase = true) -> uri
                .getQueryParameter("link")?.let { externalLink ->
                    Browser(externalLink, login = false, loadInApp = true)
                } ?: UnresolvedLinkDestination
            toplevelDestination.equals("prepaidtypechoice", ignoreCase = true) -> PrepaidBuyTypeChoiceDestination
            toplevelDestination.equals("prepaidbuy", ignoreCase = true) -> PrepaidBuy
            toplevelDestination.equals("more", ignoreCase = true) -> DashboardDestination
            toplevelDestination.equals("community", ignoreCase = true) -> Community
            toplevelDestination.equals("communityadd", ignoreCase = true) -> DefaultPlaceholder
            toplevelDestination.equals(
                "customerbenefits",
                ignoreCase = true,
                ) -> CustomerBenefits()
            toplevelDestination.equals("blokkades", ignoreCase = true) -> SettingsBlocked()
            toplevelDestination.equals("invoicesettings", ignoreCase = true) -> InvoiceSettingsDestination
            toplevelDestination.equals("numberporting", ignoreCase = true) -> NumberPorting
            toplevelDestination.equals("prepaidautotopup", ignoreCase = true) -> PrepaidAutoTopUp
            toplevelDestination.equals("prepaidtopup", ignoreCase = true) -> PrepaidTopUp
            toplevelDestination.equals("devicehelp", ignoreCase = true) -> UnsetState
            // "simcards", "esim", "toestel-en-sim" and "sim-en-toestel" all build a new SwapSim().
            toplevelDestination.equals("simcards", ignoreCase = true) -> SwapSim()
            // Resolving a chat link sets enabled on the same StateHolder instance it returns, so
            // the change is visible to any other code holding that instance.
            toplevelDestination.equals("chat", ignoreCase = true) -> StateHolder.also {
                it.enabled = true
            }
            toplevelDestination.equals("facturen", ignoreCase = true) -> NullRoute
            toplevelDestination.equals("abonnement", ignoreCase = true) -> EmptySize
            toplevelDestination.equals("verbruiksoverzicht", ignoreCase = true) -> {
                DashboardDestination
            }
            toplevelDestination.equals("verbruik", ignoreCase = true) -> DashboardDestination
            toplevelDestination.equals("privacy", ignoreCase = true) -> FallbackState
            toplevelDestination.equals("esim", ignoreCase = true) -> SwapSim()
            toplevelDestination.equals("apponlydeals", ignoreCase = true) -> NoneBehavior
            // Opens the full original URL in the browser, signed in, with a fixed user agent.
            toplevelDestination.equals("appdeals", ignoreCase = true) -> Browser(
                destinationUrl,
                login = true,
                loadInApp = false,
                userAgent = "modd-app/i",
            )
            toplevelDestination.equals(
                "abonnement-overzicht",
                ignoreCase = true,
                ) -> SubscriptionOverview
            toplevelDestination.equals(
                "abonnement-toevoegen",
                ignoreCase = true,
                ) -> AddSubscription(AddSubscription.Origin.DeepLink)
            toplevelDestination.equals("registreren", ignoreCase = true) -> Registration
            toplevelDestination.equals("dashboard", ignoreCase = true) -> DashboardDestination
            toplevelDestination.equals(
                "betalingsdetails",
                ignoreCase = true,
                ) -> InvoiceSettingsDestination
            toplevelDestination.equals(
                "abonnement-en-instellingen",
                ignoreCase = true,
                ) -> EmptySize
            toplevelDestination.equals("abonnement", ignoreCase = true) -> EmptySize
            // This repeats the code and preselect lookup of the abonnement-wijzigen branch, so the
            // two need to change together.
            toplevelDestination.equals("wijzigen", ignoreCase = true) -> {
                var code = uri.getQueryParameter("code")
                if ((code.isNullOrBlank()) && pathSegments.size > 1) code = pathSegments[1]
                if (code.isNullOrBlank()) BundleChange() else BundleChange(
                    BundleChange.Selection.Preselect(
                        code,
                        uri.getBooleanQueryParameter("preselect", false),
                    ),
                )
            }
            toplevelDestination.equals("login", ignoreCase = true) -> LoginDestination
            toplevelDestination.equals(
                "privacy-instellingen",
                ignoreCase = true,
                ) -> FallbackState
            toplevelDestination.equals(
                "tweestapsverificatie",
                ignoreCase = true,
                ) -> TwoStepVerification
            toplevelDestination.equals("aanvullers", ignoreCase = true) -> RoamingBundlesDestination
            toplevelDestination.equals("extradata", ignoreCase = true) -> RoamingBundlesDestination
            // The data variants resolve to LoadingStateDestination. The non-data variants below
            // build BundleStatus with a Calling filter, using SEC for tegoed and COMBI for
            // verbruik.
            toplevelDestination.equals(
                "tegoed-data",
                ignoreCase = true,
                ) -> LoadingStateDestination
            toplevelDestination.equals(
                "tegoed-non-data",
                ignoreCase = true,
                ) -> BundleStatus(BundleStatus.Filter.Calling(DataUnit.SEC))
            toplevelDestination.equals(
                "verbruik-data",
                ignoreCase = true,
                ) -> LoadingStateDestination
            toplevelDestination.equals(
                "verbruik-non-data",
                ignoreCase = true,
                ) -> BundleStatus(BundleStatus.Filter.Calling(DataUnit.COMBI))
            toplevelDestination.equals(
                "tarieven-dekking",
                ignoreCase = true,
                ) -> Abroad()
            toplevelDestination.equals(
                "wachtwoord",
                ignoreCase = true,
                ) -> PasswordDestination
            toplevelDestination.equals(
                "klantvoordeel",
                ignoreCase = true,
                ) -> CustomerBenefits()
            toplevelDestination.equals(
                "toestel-en-sim",
                ignoreCase = true,
                ) -> SwapSim()
            toplevelDestination.equals(
                "sim-en-toestel",
                ignoreCase = true,
                ) -> SwapSim()
            toplevelDestination.equals(
                "simkaart-activeren",
                ignoreCase = true,
                ) -> ErrorStateDestination
            // The two DailyUsageDetails branches differ only in the DataUnit passed: DAYS here,
            // EXTRA for "extrakosten".
            toplevelDestination.equals(
                "verbruik-en-kosten",
                ignoreCase = true,
                ) -> DailyUsageDetails(DataUnit.DAYS)
            toplevelDestination.equals(
                "extrakosten",
                ignoreCase = true,
                ) -> DailyUsageDetails(DataUnit.EXTRA)
            toplevelDestination.equals(
                "naam",
                ignoreCase = true,
                ) || toplevelDestination.equals("naam", ignoreCase = true) -> ContactEdit(destinationUrl)
            toplevelDestination.equals(
                "adres",
                ignoreCase = true,
                ) -> AddressDetails
            toplevelDestination.equals(
                "emailadres",
                ignoreCase = true,
                ) -> EmailAddress
            toplevelDestination.equals(
                "telefoonnummer",
                ignoreCase = true,
                ) -> NoOpState
            toplevelDestination.equals(
                "doorschakelen",
                ignoreCase = true,
                ) -> CallForwarding
            toplevelDestination.equals("voicemail", ignoreCase = true) -> VoicemailDestination
            toplevelDestination.equals("blokkades", ignoreCase = true) -> SettingsBlocked()
            toplevelDestination.equals(
                "btw-specificatiee",
                ignoreCase = true,
                ) -> VatSpecification
            toplevelDestination.equals(
                "btw-overzicht",
                ignoreCase = true,
                ) -> VatOverview
            toplevelDestination.equals("netwerk-instellingen", ignoreCase = true) -> NoArgsDestination
            toplevelDestination.equals(
                "internet-aanpassen",
                ignoreCase = true,
                ) -> ChangeInternetDestination
            // Of these, "veilig-online/aan" contains a slash, so only an internal link can reach
            // it.
            toplevelDestination.equals(
                "abonnementen",
                ignoreCase = true,
                ) || toplevelDestination.equals(
                "bellen",
                ignoreCase = true,
                ) || toplevelDestination.equals(
                "aan",
                ignoreCase = true,
                ) || toplevelDestination.equals(
                "interactieve-tv",
                ignoreCase = true,
                ) || toplevelDestination.equals(
                "tv-pakketten",
                ignoreCase = true,
                ) || toplevelDestination.equals(
                "bundel-aan",
                ignoreCase = true,
                ) || toplevelDestination.equals(
                "internet",
                ignoreCase = true,
                ) || toplevelDestination.equals("veilig-online/aan", ignoreCase = true) -> EmptySize
            toplevelDestination.equals(
                "bestellingen",
                ignoreCase = true,
                ) -> Orders()
            toplevelDestination.equals("dashboard", ignoreCase = true) -> DashboardDestination
            // With its slash, this keyword also matches only an internal link.
            toplevelDestination.equals(
                "gebruikskosten/bellen",
                ignoreCase = true,
                ) -> UsageCost()
            toplevelDestination.equals(
                "klantvoordeel",
                ignoreCase = true,
                ) -> CustomerBenefits()
            toplevelDestination.equals(
                "adresgegevens",
                ignoreCase = true,
                ) -> AddressDetails
            toplevelDestination.equals(
                "rekeningen",
                ignoreCase = true,
                ) -> NullRoute
            toplevelDestination.equals(
                "storingen",
                ignoreCase = true,
                ) -> OutagesDestination
            toplevelDestination.equals(
                "facturen",
                ignoreCase = true,
                ) -> NullRoute
            toplevelDestination.equals(
                "instellingen",
                ignoreCase = true,
                ) -> NoOp
            toplevelDestination.equals("pincode", ignoreCase = true) -> PinCode()
            toplevelDestination.equals(
                "tv-anywhere-app-beheer",
                ignoreCase = true,
                ) -> EmptyFormat
            // Each of these opens ContactEdit with the raw input string. Because the comparison
            // ignores case, "videoOnDemand" also matches "videoondemand".
            toplevelDestination.equals(
                "email",
                ignoreCase = true,
                ) || toplevelDestination.equals(
                "tv",
                ignoreCase = true,
                ) || toplevelDestination.equals(
                "videoOnDemand",
                ignoreCase = true,
                ) || toplevelDestination.equals(
                "wifi",
                ignoreCase = true,
                ) || toplevelDestination.equals(
                "aan-uit",
                ignoreCase = true,
                ) || toplevelDestination.equals(
                "bandsteering",
                ignoreCase = true,
                ) || toplevelDestination.equals(
                "kanaal",
                ignoreCase = true,
                ) || toplevelDestination.equals(
                "wifi/wachtwoord",
                ignoreCase = true,
                ) || toplevelDestination.equals("wijzigen", ignoreCase = true) -> ContactEdit(destinationUrl)
            else -> UnresolvedLinkDestination
        }
    }
}
