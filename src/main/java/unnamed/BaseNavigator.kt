/*
 * Turns navigation requests into screens, activities and web pages. navigateToUrl parses a URL
 * string into a Destination with DestinationParser, reports whether it resolved to
 * analyticsDeepLink, and passes the result to navigateInline. navigate is one large when over the
 * Destination types, and each branch does one of several things: shows a fragment through
 * showFragment, starts an activity (sometimes for a result), opens a web page through a
 * WebPageRequest, or calls navigate or navigateInline again with another destination. Many
 * branches read shared state from LocaleManager.model.session's user (selected line, msisdn,
 * business flags) and from FeatureFlags, and resolve resources through delegate.context. Branches
 * that call navigate again pass the same addToBackStack and clearStack flags, so one request can
 * hop through several destinations before anything is shown.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import com.oblanor.mopinionsdkweb.Oblanor

import mtm.feature.aanvuller.AbstractAvailableRoamingBundlesFragment
import mtm.feature.aanvuller.AvailableRoamingBundlesFragment
import mtm.feature.aanvuller.AvailableRoamingBundlesWhileRoamingFragment
import mtm.feature.abroad.AbroadFragment
import mtm.feature.bundle_details.BundleDetailsFragment
import mtm.feature.invoices.InvoicePdfFragment
import mtm.feature.invoices.InvoicesFragment
import mtm.feature.invoices.PaymentPlanChoiceFragment
import mtm.feature.invoices.PaymentPostponeConfirmationFragment
import mtm.feature.invoices.PaymentTermConfirmationFragment
import mtm.feature.invoices.PaymentTermFragment
import mtm.feature.invoices.PostponePaymentFragment
import mtm.feature.invoices.invoice_summery.InvoiceSummeryFragment
import mtm.feature.more.VoicemailSettingsFragment
import mtm.feature.more.account.AccountListFragment
import mtm.feature.more.account.alias.AliasDetailFragment
import mtm.feature.more.account_settings.AccountSettingsFragment
import mtm.feature.more.app_settings.AppSettingsFragment
import mtm.feature.more.app_settings.DetailedAppSettingFragment
import mtm.feature.more.more_menu.MoreFragment
import mtm.feature.more.more_menu.subscription_menu.SubscriptionSettingsFragment
import mtm.feature.more.outages.OutagesFragment
import mtm.feature.more.overview.OverviewFragment
import mtm.feature.more.overview.alias.AliasListFragment
import mtm.feature.more.overview.favorite.SetFavoriteFragment
import mtm.feature.more.overview.unlink_subscription.UnlinkSubscriptionFragment
import mtm.feature.more.personal_information.FirstNameFragment
import mtm.feature.more.personal_information.PersonalInformationFragment
import mtm.feature.more.security_settings.SecuritySettingsFragment
import mtm.feature.subscription.SubscriptionFragment
import mtm.feature.subscription.contractor.ContractorFragment
import mtm.feature.subscription.details.SubscriptionDetailsFragment
import mtm.feature.subscriptionchange.ChangeSubscriptionConfirmationFragment
import mtm.feature.subscriptionchange.ChangeSubscriptionFragment
import mtm.feature.subscriptionchange.extras.ExtrasProductDetailsFragment

import nl.elmeno.tmobile.my.activity.MainActivity
import nl.elmeno.tmobile.my.activity.UIComponentsActivity
import nl.elmeno.tmobile.my.chatbot.ChatbotFragment
import nl.elmeno.tmobile.my.fragment.main.EmptyLinkSubscriptionFragment
import nl.elmeno.tmobile.my.fragment.main.app2web.App2WebFragment
import nl.elmeno.tmobile.my.fragment.main.add_subscription.SubscriptionVerificationFragment
import nl.elmeno.tmobile.my.fragment.main.add_subscription.fixed_subscription.FixedSubscriptionCodeConfirmationFragment
import nl.elmeno.tmobile.my.fragment.main.add_subscription.fixed_subscription.SubscriptionChoiceFragment
import nl.elmeno.tmobile.my.fragment.main.add_subscription.fixed_subscription.VerifyIBanFragment
import nl.elmeno.tmobile.my.fragment.main.add_subscription.fixed_subscription.no_fixed_subscription.NoFixedAccountLinkedFragment
import nl.elmeno.tmobile.my.fragment.main.add_subscription.nofixedlinkedsubscription.BirthDateVerificationFragment
import nl.elmeno.tmobile.my.fragment.main.debug.ElriFenFragment
import nl.elmeno.tmobile.my.fragment.main.debug.DebugFragment
import nl.elmeno.tmobile.my.fragment.main.error.FailureFragment
import nl.elmeno.tmobile.my.fragment.main.other_costs.OtherCostsFragment
import nl.elmeno.tmobile.my.fragment.main.status.BundleStatusDetailsFragment
import nl.elmeno.tmobile.my.prepaid.buy.typechoice.PrepaidBuyTypeChoiceFragment
import nl.elmeno.tmobile.my.view.TermsAndConditionsFragment

/**
 * Because NavigationDelegate is implemented by forwarding to delegate, members such as context and
 * openWebPage that are called here without a receiver run on delegate unless a subclass overrides
 * them. analyticsDeepLink is used only by navigateToUrl; navigate never tracks deep links itself.
 */
abstract class BaseNavigator(val delegate: NavigationDelegate, private val analyticsDeepLink: AnalyticsDeepLink) :
    NavigationDelegate by delegate, Navigator {

    /**
     * The addToBackStack flag goes only to DestinationParser.resolve. navigateInline is then
     * called with the destination alone, so any back-stack choice has to travel inside the
     * resolved destination.
     */
    override fun navigateToUrl(destinationUrl: String, addToBackStack: Boolean) {
        // A new parser is made on every call. An UnresolvedLinkDestination result means the URL matched no
        // known destination.
        val destination = DestinationParser().resolve(destinationUrl, addToBackStack)
        // Both outcomes are tracked before navigating. An unresolved URL is counted and then
        // reaches the empty UnresolvedLinkDestination branch, so nothing is shown.
        if (destination is UnresolvedLinkDestination) {
            analyticsDeepLink.trackUnresolved(destinationUrl)
        } else {
            // Both trackers receive the raw URL string as given, not the parsed destination, so
            // two URLs that resolve to the same screen are counted separately.
            analyticsDeepLink.trackResolved(destinationUrl)
        }
        this.navigateInline(destination)
    }

    /**
     * showFragment takes its flags as (fragment, clearStack, addToBackStack), the reverse of this
     * method's own order, while recursive navigate calls keep (addToBackStack, clearStack). Keep
     * this in mind when adding a branch. Branches that start an activity, open a dialog, or go
     * through navigateInline without a flag drop clearStack, and some drop addToBackStack too.
     */
    override fun navigate(destination: Destination, addToBackStack: Boolean, clearStack: Boolean) {
        when (destination) {
            is DashboardDestination -> {
                // When isVisible() is true, the dashboard is swapped for the empty-subscriptions
                // screen on the OVERVIEW tab. Otherwise BundleDetailsFragment opens with its
                // no-argument constructor, so no bundle filter is set; compare the BundleStatus
                // branch, which passes destination.filter.
                if (this.isVisible()) this.navigate(EmptySubscriptionsDestination(NavigationItem.OVERVIEW), addToBackStack, clearStack) else showFragment(BundleDetailsFragment(), clearStack, addToBackStack)
            }
            is BundleStatus -> {
                // A bundle's own usage, as its filter picks it: the dashboard's bundle tiles, the
                // "bundlestatus" shortcut and the deep links "status" and "tegoed-non-data".
                showFragment(BundleDetailsFragment.newInstance(destination.filter), clearStack, addToBackStack)
            }
            is DailyUsageDetails -> {
                // The unit type chosen by the caller decides which usage the details fragment
                // shows; it is passed straight through.
                showFragment(BundleStatusDetailsFragment.newInstance(destination.unitType), clearStack, addToBackStack)
            }
            is UsageCost -> {
                // The usage costs of a Thuis line ("gebruikskosten/bellen"): the recent usage in euros.
                showFragment(OtherCostsFragment(), clearStack, addToBackStack)
            }
            is ExternalAppDestination -> {
                // The result of the external app comes back under the fixed request code 4462.
                // Whatever handles activity results must match that same number, because it is not
                // taken from the destination as it is in the ActivityResultDestination branch.
                startActivityForResult(IntentFactory.createAppIntent(context, destination.app), 4462)
            }
            AccountChoiceDestination -> {
                // The screen is tracked before the account choice activity starts. trackScreen
                // receives addToBackStack as its first argument, while clearStack is not used by
                // this branch.
                this.trackScreen(addToBackStack, "account_keuze")
                startActivity(IntentFactory.createAccountChoiceIntent(context))
            }
            EnabledToggleDestination -> {
                // Nothing is shown here. The caller's addToBackStack value is handed to setEnabled
                // as its argument, and clearStack is ignored.
                this.setEnabled( addToBackStack)
            }
            LoginDestination -> {
                // The order is: report the profile update as "account_added", track the login
                // screen, then open the OAuth page.
                this.onProfileUpdated("account_added")
                this.trackScreen(addToBackStack, "inloggen_inloggen")
                // Read against the argument order used in the Browser branch, this request is
                // never added to the back stack and is not loaded in the app, while both browser
                // controls stay on. It also signs in automatically and reloads after login. The
                // caller's addToBackStack reaches only trackScreen.
                delegate.openWebPage(WebPageRequest(buildOAuthUrl(delegate.context), false, false, true, true, autoAuth = true, reloadAfterLogin = true))
            }
            AccountListDestination -> {
                showFragment(AccountListFragment(), clearStack, addToBackStack)
            }
            // ProfileDestination has no screen of its own; it goes through AccountListDestination
            // with the same flags, so both end at AccountListFragment.
            ProfileDestination -> {
                // The profile, as the account settings' profile row opens it.
                this.navigate(AccountListDestination, addToBackStack, clearStack)
            }
            NullRoute -> {
                // With no session, or no user, the line count is 0. The business checks below also
                // read false then, so a missing session falls through to InvoicesFragment.
                val numberOfLines = LocaleManager.model.session?.user?.lines?.size ?: 0

                // Example: a user with exactly one line who is a business admin goes to the
                // browser. A user with two lines, where only isBusinessAdmin is true and
                // areAllLinesBusinessAdmin is false, gets InvoicesFragment. If
                // areAllLinesBusinessAdmin is true, the browser opens whatever the line count.
                if (this.isVisible()) this.navigate(EmptySubscriptionsDestination(NavigationItem.INVOICES), addToBackStack, clearStack) else {
                    // Business admins see the invoices in the browser instead of the app
                    if ((numberOfLines == 1 && LocaleManager.model.session?.user?.isBusinessAdmin == true) || LocaleManager.model.session?.user?.areAllLinesBusinessAdmin == true) {
                        // The invoices URL is resolved to a string here and opened through
                        // navigateInline with addToBackStack; clearStack is not passed on.
                        navigateInline(Browser(delegate.context.getString(R.string.url_invoices), true, true), addToBackStack)
                    } else {
                        showFragment(InvoicesFragment(), clearStack, addToBackStack)
                    }
                }
            }
            PaymentSubscriptionDestination -> {
                // The msisdn is null when there is no session or no selected line. It is handed to
                // the payment intent as it is, without a fallback.
                startActivity(IntentFactory.createPaymentIntent(context, LocaleManager.model.session?.user?.selectedLine?.msisdn))
            }
            SubscriptionDestination -> {
                if (this.isVisible()) {
                    this.navigate(EmptySubscriptionsDestination(NavigationItem.SUBSCRIPTION), addToBackStack, clearStack)
                } else {
                    // The product groups are cleared only on this path, right before
                    // SubscriptionFragment is created. They are not cleared when isVisible() sends
                    // the user to the empty-subscriptions screen instead.
                    ProductGroupRegistry.clearGroups()
                    showFragment(SubscriptionFragment(), clearStack, addToBackStack)
                }
            }
            // EmptySize goes through SubscriptionDestination, so the same isVisible() check and
            // the same group clearing apply to it.
            EmptySize -> {
                // The subscription tab and its deep links ("abonnement", "subscription", ...).
                this.navigate(SubscriptionDestination, addToBackStack, clearStack)
            }
            ItemSubscriptionDestination -> {
                // The item is built from URL and title resources and sent back through navigate
                // with the same flags, so whichever branch matches the built object decides how it
                // opens.
                this.navigate(App2WebConfigFactory.createItem(R.string.url_subscription_item, R.string.title_subscription_item), addToBackStack, clearStack)
            }
            ItemSubscriptionDestinationAlt -> {
                // isActive() picks only the URL resource; the title is the same in both cases.
                this.navigate(App2WebConfigFactory.createItem(if (this.isActive()) R.string.url_subscription_item_alt_active else R.string.url_subscription_item_alt, R.string.title_subscription_item_alt), addToBackStack, clearStack)
            }
            RenewalDestination -> {
                // The renewal page, the one the renew button opens: the business one for a business line.
                this.navigate(Browser(if (LocaleManager.model.session?.user?.isSelectedBusiness == true) R.string.url_business_renewal else R.string.url_consumer_renewal), addToBackStack, clearStack)
            }
            is SubscriptionProductGroups -> {
                // The ShowCopernicusPlans position does not open the change screen. Instead the
                // plan's own URL opens in the browser for the selected msisdn, and both flags are
                // dropped because navigateInline gets only the Browser.
                if (destination.scrollPosition is SubscriptionProductGroups.ScrollPosition.ShowCopernicusPlans) {
                    this.navigateInline(Browser(delegate.context.getString(destination.scrollPosition.plan.urlRes), true, true, LocaleManager.model.session?.user?.selectedMsisdnOrNull))
                } else {
                    // The selected line is the one whose linkId equals the user's selectedLinkId.
                    // With no session, or no match, selectedLine is null and both checks below
                    // read false.
                    val selectedLine = LocaleManager.model.session?.user?.lines?.find { line -> LocaleManager.model.session?.user?.selectedLinkId == line.linkId }
                    val consumer = selectedLine?.customerType
                    val zakelijk = selectedLine?.isAdmin == true
                    // Example: a consumer line, or any line with isAdmin true, opens the change
                    // screen. A non-consumer line that is not an admin, or no selected line at
                    // all, matches neither check, so this branch shows nothing.
                    if (consumer == CustomerType.CONSUMER || zakelijk) {
                        // The scroll position is passed on, so the change screen can open at the
                        // place the caller asked for.
                        showFragment(ChangeSubscriptionFragment.newInstance(destination.scrollPosition), clearStack, addToBackStack)
                    }
                }
            }
            is ProductDescription -> {
                // A product group's description page: its header as the title, its two bullets as the
                // text, tracked under the product's name; it links to no page.
                showFragment(TermsAndConditionsFragment.newInstance(ConcatenatedText(CharText("<ul><li>"), destination.firstBullet, CharText("</li><li>"), destination.secondBullet, CharText("</li></ul>")), null, destination.header.text, destination.productName), clearStack, addToBackStack)
            }
            is SubscriptionConfirmation -> {
                // The user's choices from the change screen are passed whole to the confirmation
                // fragment.
                showFragment(ChangeSubscriptionConfirmationFragment.newInstance(destination.userSelection), clearStack, addToBackStack)
            }
            is ChangeSubscriptionDestination -> {
                // The change is verified by SMS code first; the result comes back with the request's code.
                startActivityForResult(IntentFactory.createSmsVerificationIntent(context, destination.request), destination.request.requestCode)
            }
            is CostLink -> {
                // The recurring-cost panel suggests a subscription that covers these costs: the change screen.
                if (destination.target is CostLink.Target.Costs) this.navigate(SubscriptionProductGroups(), addToBackStack, clearStack)
            }
            is ActivityResultDestination -> {
                // Unlike the ExternalAppDestination branch, the request code comes from the
                // request itself. Callers therefore pick the code under which their result
                // returns.
                startActivityForResult(IntentFactory.createIntent(context, destination.request), destination.request.requestCode)
            }
            RoamingBundlesDestination -> {
                // If isLoaded() is false, nothing is tracked and the request goes to
                // RoamingOffDestination, whose branch in this class is empty.
                if (this.isLoaded()) {
                    this.trackScreen(addToBackStack, "roaming_kopen")
                    // The zone decides which fragment is used. Only the exact string "NL" gives
                    // the plain bundle list; any other value, null included, builds the
                    // while-roaming fragment with that zone.
                    val zone = currentRoamingStrategy().getZone()
                    // currentRoamingStrategy() is called again for the country name and the USA
                    // coverage flag. The country name is resolved with Bootstrapper.context()
                    // rather than delegate.context.
                    val fragment: AbstractAvailableRoamingBundlesFragment = if ("NL" == zone) AvailableRoamingBundlesFragment() else AvailableRoamingBundlesWhileRoamingFragment.create(
                        zone,
                        currentRoamingStrategy().getCountryName(Bootstrapper.context()),
                        currentRoamingStrategy().hasUsaCoverage()
                    )
                    // Both fragment types share the AbstractAvailableRoamingBundlesFragment type,
                    // so a single showFragment call handles either one.
                    showFragment(fragment, clearStack, addToBackStack)
                } else {
                    this.navigate(RoamingOffDestination, addToBackStack, clearStack)
                }
            }
            is StateHolder -> {
                // The chat's pending request: its query text, whether a link started it, and the line to
                // ask about; the chat clears them once it has used them.
                showFragment(ChatbotFragment.newInstance(destination.format, destination.enabled, destination.text), clearStack, addToBackStack)
            }
            AppSettingsDestination -> {
                showFragment(AppSettingsFragment(), clearStack, addToBackStack)
            }
            is AppSettingDestination -> {
                // The chosen setting is passed into the detail fragment, so one fragment class
                // serves every setting.
                showFragment(DetailedAppSettingFragment.newInstance(destination.setting), clearStack, addToBackStack)
            }
            VoicemailDestination -> {
                showFragment(VoicemailSettingsFragment(), clearStack, addToBackStack)
            }
            is BusinessVaultDestination -> {
                // The third argument is true exactly when FeatureFlags.isEnabled() is false. For
                // example, with the flag on, the page is built with false there.
                this.navigate(App2WebConfigFactory.createItemWithBottomNav(R.string.url_empty_state, R.string.title_empty_state, !FeatureFlags.isEnabled()), addToBackStack, clearStack)
            }
            InvoiceSettingsDestination -> {
                // The same pattern holds for this branch and the next three: if isReady() is true,
                // all of them open url_when_ready, and only when it is false does each one open
                // its own URL. The selected msisdn goes along, or null when there is no session.
                this.navigateInline(Browser(delegate.context.getString((if (this.isReady()) R.string.url_when_ready else R.string.url_none_state)), true, true, LocaleManager.model.session?.user?.selectedMsisdnOrNull))
            }
            NoneState2 -> {
                this.navigateInline(Browser(delegate.context.getString((if (this.isReady()) R.string.url_when_ready else R.string.url_none_state2)), true, true, LocaleManager.model.session?.user?.selectedMsisdnOrNull))
            }
            is TextDestination -> {
                // The msisdn is chosen in order. destination.msisdn is used when it is neither
                // null nor empty; otherwise fallbackMsisdn; otherwise the session's selected
                // msisdn. Example: msisdn "" with fallbackMsisdn null ends at the selected line's
                // number.
                this.navigateInline(
                    Browser(
                        delegate.context.getString((if (this.isReady()) R.string.url_when_ready else R.string.url_text)),
                        true,
                        true,
                        (if (destination.msisdn.isNullOrEmpty()) destination.fallbackMsisdn ?: LocaleManager.model.session?.user?.selectedMsisdnOrNull else destination.msisdn)
                    )
                )
            }
            NoneState2Alt -> {
                this.navigateInline(Browser(delegate.context.getString((if (this.isReady()) R.string.url_when_ready else R.string.url_none_state2_alt)), true, true, LocaleManager.model.session?.user?.selectedMsisdnOrNull))
            }
            EmptyState2 -> {
                // This page is opened without an msisdn argument.
                this.navigateInline(Browser(delegate.context.getString(R.string.url_empty_state2), true, true))
            }
            is SettingsBlocked -> {
                // Only the destination's own msisdn is used. Nothing falls back to the session's
                // selected line here.
                this.navigateInline(Browser(delegate.context.getString(R.string.url_settings_blocked), true, true, destination.msisdn))
            }
            FallbackState -> {
                // Here FeatureFlags, not isReady(), picks between the two URLs.
                this.navigateInline(Browser(delegate.context.getString((if (FeatureFlags.isEnabled()) R.string.url_fallback_enabled else R.string.url_fallback)), true, true, LocaleManager.model.session?.user?.selectedMsisdnOrNull))
            }
            is MessageDestination -> {
                // Only a null msisdn falls back to the selected line. An empty string is kept as
                // it is, unlike in TextDestination, which also treats an empty string as missing.
                this.navigateInline(Browser(delegate.context.getString(R.string.url_message), true, true, (destination.msisdn ?: LocaleManager.model.session?.user?.selectedMsisdnOrNull)))
            }
            ErrorStateDestination -> {
                this.navigateInline(Browser(delegate.context.getString(R.string.url_error), true, true, LocaleManager.model.session?.user?.selectedMsisdnOrNull))
            }
            GenericErrorDestination -> {
                this.navigateInline(Browser(delegate.context.getString(R.string.url_generic_error), true, true, LocaleManager.model.session?.user?.selectedMsisdnOrNull))
            }
            InfoDestination -> {
                this.navigateInline(Browser(delegate.context.getString(R.string.url_info), true, true, LocaleManager.model.session?.user?.selectedMsisdnOrNull, "modd-app/i", true, StringResource(R.string.label_info)))
            }
            ErrorTitleDestination -> {
                // The URL is passed as a StringResource rather than resolved with getString here,
                // so it has to be resolved later, from the resource, by whatever handles the
                // Browser.
                this.navigateInline(Browser(StringResource(R.string.url_error_title), true, true))
            }
            DefaultMessageDestination -> {
                this.navigateInline(Browser(delegate.context.getString(R.string.url_default_message), true, true))
            }
            UnsetState -> {
                // The message is built by MessageFactory and then dispatched again through
                // navigate with the same flags. IdleState below works the same way, with its own
                // resource.
                this.navigate(MessageFactory.create(R.string.message_unset, false), addToBackStack, clearStack)
            }
            IdleState -> {
                this.navigate(MessageFactory.create(R.string.message_idle, false), addToBackStack, clearStack)
            }
            FeedbackDestination -> {
                // A new Oblanor instance is created for every feedback request, using the key
                // from resources.
                delegate.context.let { context ->
                    Oblanor(context, context.getString(R.string.oblanor_key)).let { oblanor ->
                        oblanor.B("_button", this.createFeedbackListener(oblanor))
                    }
                }
            }
            PersonalInfoDestination -> {
                showFragment(PersonalInformationFragment(), clearStack, addToBackStack)
            }
            AccountSettingsDestination -> {
                showFragment(AccountSettingsFragment(), clearStack, addToBackStack)
            }
            // Because this goes through InvoiceSettingsDestination, isReady() still picks the URL
            // it opens.
            BillingDetailsPage -> {
                // The page of the deep link "betalingsdetails".
                this.navigate(InvoiceSettingsDestination, addToBackStack, clearStack)
            }
            // This goes through FallbackState, so FeatureFlags.isEnabled() picks the page.
            PrivacySettingsPage -> {
                // The page of the deep link "privacy-instellingen".
                this.navigate(FallbackState, addToBackStack, clearStack)
            }
            TermsPage -> {
                // The terms URL is passed as a resource id, while the privacy statement below
                // resolves its string first and also sets the "modd-app/i" user agent.
                this.navigate(Browser(R.string.terms_item_general_url, true, true), addToBackStack, clearStack)
            }
            PrivacyStatementPage -> {
                this.navigate(Browser(delegate.context.getString(R.string.privacy_url), true, true, userAgent = "modd-app/i"), addToBackStack, clearStack)
            }
            is SettingsDestination -> {
                // Setting or changing the PIN runs in the onboarding, opened from the settings.
                startActivity(IntentFactory.createOnboardingSettingsIntent(context, destination.requirePin))
            }
            is LanguageChangeDestination -> {
                // The new language is stored before the activity restarts, so the restarted
                // activity reads it.
                LocaleManager.model.setLanguage(destination.language)
                (delegate as MainActivity).let { activity ->
                    activity.finish()
                    // delegate is cast to MainActivity here, so any other delegate type throws a
                    // ClassCastException at this point, after the language has already been set.
                    // The activity then finishes and restarts with its own intent, now carrying
                    // key_show_dashboard = true.
                    activity.intent.apply {
                        putExtra("key_show_dashboard", true)
                        activity.startActivity(this)
                    }
                    // Custom enter and exit animations replace the default transition of the
                    // restart.
                    activity.overridePendingTransition(R.anim.enter_transition, R.anim.exit_transition)
                }
            }
            is SubscriptionSettingsDestination -> {
                showFragment(SubscriptionSettingsFragment.newInstance(destination.subscription), clearStack, addToBackStack)
            }
            SettingsSwitchDestination -> {
                // As in the BusinessVaultDestination branch, the bottom-navigation argument is the
                // inverse of FeatureFlags.isEnabled().
                this.navigate(App2WebConfigFactory.createItemWithBottomNav(R.string.url_settings_switch, R.string.title_settings_switch, !FeatureFlags.isEnabled()), addToBackStack, clearStack)
            }
            FirstNameDestination -> {
                showFragment(FirstNameFragment(), clearStack, addToBackStack)
            }
            SecuritySettingsTopItemPage -> {
                // isActive() picks between the two URL resources. The selected msisdn goes along
                // in either case, and EmptyState5 below follows the same pattern with its own
                // pair.
                this.navigate(
                    Browser(
                        if (this.isActive()) {
                            R.string.url_empty_state4_active
                        } else {
                            R.string.url_empty_state4
                        }
                    , true, true, LocaleManager.model.session?.user?.selectedMsisdnOrNull), addToBackStack, clearStack)
            }
            EmptyState5 -> {
                this.navigate(
                    Browser(
                        if (this.isActive()) {
                            R.string.url_empty_state5_active
                        } else {
                            R.string.url_empty_state5
                        }
                    , true, true, LocaleManager.model.session?.user?.selectedMsisdnOrNull), addToBackStack, clearStack
                )
            }
            MarketDestination -> {
                // If Bootstrapper has no context or application info, the package name falls back
                // to an empty string instead of failing.
                val packageName = Bootstrapper.context()?.applicationInfo?.packageName ?: ""
                try {
                    // The market URI is built from the app's own package name. A missing handler
                    // raises ActivityNotFoundException, which is caught below.
                    startActivity(Intent(Intent.ACTION_VIEW, packageName.let { Uri.parse("market://details?id=$it") }))
                } catch (notFoundException: ActivityNotFoundException) {
                    // Without an app that handles market links, nothing is opened.
                }
            }
            MoreDestination -> {
                showFragment(MoreFragment(), clearStack, addToBackStack)
            }
            DebugDestination -> {
                showFragment(DebugFragment(), clearStack, addToBackStack)
            }
            ElriFenDestination -> {
                showFragment(ElriFenFragment(), clearStack, addToBackStack)
            }
            UiComponentsDestination -> {
                // UIComponentsActivity opens as a separate activity through an explicit intent, so
                // the back-stack flags do not apply.
                startActivity(Intent(context, UIComponentsActivity::class.java))
            }
            is Browser -> {
                // A null url stays null after label(). Hidden browser controls hide the toolbar and
                // the close button; a page that needs the login is opened with automatic sign-in.
                openWebPage(WebPageRequest(destination.url?.label(delegate.context)?.toString(), addToBackStack, destination.loadInApp, !destination.hideBrowserControl, !destination.hideBrowserControl, destination.msisdn, title = destination.toolbarTitleOverride?.label(delegate.context)?.toString(), autoAuth = destination.login))
            } is NavigationDestinationHolder -> {
                // The fragment carried by the holder is shown as it is; this class does not create
                // it.
                showFragment(destination.fragment, clearStack, addToBackStack)
            }
            is GenericTextDestination -> {
                // The URL resource defaults to url_generic_text when urlRes is null. An msisdn
                // that is null or empty falls back to the selected one. The fifth argument is the
                // selected customer id only for a Thuis line, and null otherwise.
                this.navigate(Browser(destination.urlRes ?: R.string.url_generic_text, true, true, (if (destination.msisdn.isNullOrEmpty()) LocaleManager.model.session?.user?.selectedMsisdnOrNull else destination.msisdn), (if (LocaleManager.model.session?.user?.isThuisLine == true) LocaleManager.model.session?.user?.selectedCustomerId else null)), addToBackStack, clearStack)
            }
            SupportDestination -> {
                // This branch differs from RetryDestination below only in its URL and in passing
                // false, rather than true, as the second argument.
                this.navigate(Browser(delegate.context.getString(R.string.url_support), false, true), addToBackStack, clearStack)
            }
            RetryDestination -> {
                this.navigate(Browser(delegate.context.getString(R.string.url_retry), true, true), addToBackStack, clearStack)
            }
            OverviewDestination -> {
                showFragment(OverviewFragment(), clearStack, addToBackStack)
            }
            UnlinkSubscriptionDestination -> {
                showFragment(UnlinkSubscriptionFragment(), clearStack, addToBackStack)
            }
            SetFavoriteDestination -> {
                showFragment(SetFavoriteFragment(), clearStack, addToBackStack)
            }
            AliasListDestination -> {
                showFragment(AliasListFragment(), clearStack, addToBackStack)
            }
            is AliasDetail -> {
                // The link id, the original name and the current alias go to the detail fragment,
                // which keeps both names.
                showFragment(AliasDetailFragment.factory.newInstance(destination.linkId, destination.originalName, destination.alias), clearStack, addToBackStack)
            }
            is SubscriptionPlaceholder -> {
                // Whatever fields SubscriptionPlaceholder carries are not read; every instance
                // opens the same placeholder URL.
                this.navigate(Browser(R.string.url_subscription_placeholder, true, true), addToBackStack, clearStack)
            }
            ActionDestination -> {
                // This Browser is built from two positional arguments plus the selected msisdn
                // given by name.
                this.navigate(Browser(R.string.url_action, true, msisdn = LocaleManager.model.session?.user?.selectedMsisdnOrNull), addToBackStack, clearStack)
            }
            ProductDestination -> {
                this.navigate(MessageFactory.create(R.string.message_product, true), addToBackStack, clearStack)
            }
            is VerificationDestination -> {
                // The msisdn and its source reach the verification fragment unchanged.
                // SubscriptionSmsVerification passes its identifier in the source slot.
                showFragment(SubscriptionVerificationFragment.newInstance(destination.msisdn, destination.source), clearStack, addToBackStack)
            }
            is SubscriptionSmsVerification -> {
                // The number to link was sent a code: the code entry of the line-linking flow.
                this.navigate(VerificationDestination(destination.msisdn, destination.identifier), addToBackStack, clearStack)
            }
            // This only works when delegate.context is a FragmentActivity; with any other context
            // the safe cast yields null and nothing happens.
            ReturnDestination -> {
                // Back out of the line-linking flow, as the system back key does.
                (delegate.context as? FragmentActivity)?.onBackPressed()
            }
            PrepaidBuyTypeChoiceDestination -> {
                // The prepaid buy-type choice, for the line selected before.
                showFragment(PrepaidBuyTypeChoiceFragment(), clearStack, addToBackStack)
            }
            PrepaidBuy -> {
                // The prepaid lines' buy tab opens the buy-type choice.
                this.navigate(PrepaidBuyTypeChoiceDestination, addToBackStack, clearStack)
            }
            is EmptySubscriptionsDestination -> {
                // The isVisible() checks in the dashboard, invoices and subscription branches lead
                // here, and each one passes the tab it replaced as navigationItem.
                showFragment(EmptyLinkSubscriptionFragment.newInstance(destination.navigationItem), clearStack, addToBackStack)
            }
            is ThuisVerifyIBan -> {
                // Several fixed lines at the address: the account is confirmed by its IBAN.
                showFragment(VerifyIBanFragment.newInstance(destination.customerAddressDetails), clearStack, addToBackStack)
            }
            is AddressDestination -> {
                // The address typed in the line-linking flow (postal code, house number and
                // addition) goes on to the birth-date check.
                showFragment(BirthDateVerificationFragment.newInstance(destination.postalCode, destination.houseNo, destination.addition), clearStack, addToBackStack)
            }
            is SubscriptionAddressDestination -> {
                showFragment(FixedSubscriptionCodeConfirmationFragment.newInstance(destination.details), clearStack, addToBackStack)
            }
            is ShowNoFixedAccountLinked -> {
                showFragment(NoFixedAccountLinkedFragment.newInstance(destination.comingFromApp, destination.address), clearStack, addToBackStack)
            }
            is AddSubscription -> {
                // The choice of the ways to add a subscription ("abonnement-toevoegen").
                showFragment(SubscriptionChoiceFragment(), clearStack, addToBackStack)
            }
            // SubscriptionOverview is only another name for OverviewDestination and ends at
            // OverviewFragment.
            SubscriptionOverview -> {
                this.navigate(OverviewDestination, addToBackStack, clearStack)
            }
            is FailureDestination -> {
                // The tracked name is passed along with the text and the title, so each failure
                // screen can be tracked separately.
                showFragment(FailureFragment.newInstance(destination.text, destination.title, destination.trackedName), clearStack, addToBackStack)
            }
            is Abroad -> {
                // Without a country the screen opens with no arguments, so none is selected.
                showFragment(destination.countryName?.let { AbroadFragment.Factory().newInstance(it) } ?: AbroadFragment(), clearStack, addToBackStack)
            }
            ContractorDestination -> {
                showFragment(ContractorFragment(), clearStack, addToBackStack)
            }
            is TermsDestination -> {
                // The terms text, URL, title and tracking name are passed as given.
                // ProductDescription reuses this same fragment, with a null URL.
                showFragment(TermsAndConditionsFragment.newInstance(destination.termsText, destination.termsUrl, destination.title, destination.trackingName), clearStack, addToBackStack)
            }
            OutagesDestination -> {
                showFragment(OutagesFragment(), clearStack, addToBackStack)
            }
            SecurityDestination -> {
                showFragment(SecuritySettingsFragment(), clearStack, addToBackStack)
            }
            is VideoDestination -> {
                // Only destinations flagged as video try an external player first; all others go
                // straight to the in-app browser.
                if (destination.isVideo) {
                    try {
                        val uri = Uri.parse(destination.url)
                        // setDataAndType replaces the data set by the constructor and adds the
                        // video/mp4 type, so only apps that accept that type match. If none does,
                        // startActivity throws ActivityNotFoundException.
                        startActivity(Intent(Intent.ACTION_VIEW, uri).apply { setDataAndType(uri, "video/mp4") })
                    } catch (notFoundException: ActivityNotFoundException) {
                        // If no app accepts the video, the same URL opens in the app's browser
                        // instead.
                        this.navigateInline(Browser(destination.url, loadInApp = true))
                    }
                } else {
                    this.navigateInline(Browser(destination.url, loadInApp = true))
                }
            }
            is InvoicePdfDestination -> {
                // Every field of the destination is passed to the PDF fragment in order, including
                // the specification URL, its file name and the segmented-view flag.
                showFragment(InvoicePdfFragment.newInstance(destination.url, destination.specificationUrl, destination.title, destination.fileName, destination.specificationFileName, destination.invoiceNotification, destination.msisdn, destination.showSegmentedView), clearStack, addToBackStack)
            }
            is PaymentPlanDestination -> {
                showFragment(PaymentPlanChoiceFragment.newInstance(destination.invoice), clearStack, addToBackStack)
            }
            // The payment status appears as a dialog instead of a navigation step, with a null
            // tag. That only happens when the context is a FragmentActivity, and both flags are
            // ignored.
            PaymentCompletedDestination -> {
                (delegate.context as? FragmentActivity)?.let { PaymentStatusDialog.newInstance().show(it.supportFragmentManager, null) }
            }
            is PaymentTermDestination -> {
                // The fields of PaymentTermDestination are not read; the term screen opens with no
                // arguments.
                showFragment(PaymentTermFragment(), clearStack, addToBackStack)
            }
            is PaymentTermConfirmationDestination -> {
                showFragment(PaymentTermConfirmationFragment.newInstance(destination.paymentTerm), clearStack, addToBackStack)
            }
            is PostponeDestination -> {
                showFragment(PostponePaymentFragment.newInstance(destination.invoice), clearStack, addToBackStack)
            }
            is PaymentSkipDestination -> {
            }
            is PostponeConfirmationDestination -> {
                // The postpone confirmation gets the amount, the remaining days and both dates
                // exactly as the destination holds them.
                showFragment(PaymentPostponeConfirmationFragment.newInstance(destination.pendingAmount, destination.remainingDays, destination.paymentDate, destination.postponePaymentDate), clearStack, addToBackStack)
            }
            is NoOpDestinationA -> {
            }
            is NoOpDestinationB -> {
            }
            is NoOpDestinationC -> {
            }
            is NoOpDestinationD -> {
            }
            is NoOpDestinationE -> {
            }
            // From here down to NoOpDestinationV, every branch is empty. Matching one of them ends
            // navigate without showing a screen, starting an activity or tracking anything.
            SecuritySettingsLowerItemDestination -> {
            }
            EmptyRoute -> {
            }
            NoOpDestinationF -> {
            }
            is BundleDestination -> {
            }
            AppSettingsDestination -> {
            }
            is NullRouteDestination -> {
            }
            NoOpDestinationG -> {
            }
            NoOpDestinationH -> {
            }
            // RoamingBundlesDestination comes here when isLoaded() is false, so in this class that
            // case shows nothing.
            RoamingOffDestination -> {
            }
            NoOpDestinationI -> {
            }
            NoOpDestinationJ -> {
            }
            NoOpDestinationK -> {
            }
            NoOpDestinationL -> {
            }
            NoOpDestinationM -> {
            }
            NoOpDestinationN -> {
            }
            NoOpDestinationO -> {
            }
            is NoOpDestinationW -> {
            }
            NoOpDestinationP -> {
            }
            NoOpDestinationQ -> {
            }
            NoOpDestinationR -> {
            }
            NoOpDestinationS -> {
            }
            NoOpDestinationT -> {
            }
            is NoOpDestinationBO -> {
            }
            NoOpDestinationBP -> {
            }
            NoOpDestinationBQ -> {
            }
            NoOpDestinationBR -> {
            }
            NoOpDestinationBS -> {
            }
            NoOpDestinationBT -> {
            }
            NoOpDestinationBU -> {
            }
            is NoOpDestinationBV -> {
            }
            is NoOpDestinationBW -> {
            }
            NoOpDestinationBY -> {
            }
            NoOpDestinationBZ -> {
            }
            is NoOpDestinationCA -> {
            }
            is ExtrasDestinationSkip -> {
            }
            is ExtrasSkip2 -> {
            }
            NoneBehavior -> {
            }
            UnresolvedLinkDestination -> {
            }
            NoOpDestinationU -> {
            }
            is UnsetSizeDestination -> {
            }
            NoOpDestinationV -> {
            }
            is ExtrasProductDetailDestination -> {
                // The selection state, the product and its code are handed to the extras detail
                // fragment.
                showFragment(ExtrasProductDetailsFragment.newInstance(destination.isSelected, destination.selectedProduct, destination.productCode), clearStack, addToBackStack)
            }
            is SubscriptionDetailDestination -> {
                // isSubHome is the only value the details fragment receives.
                showFragment(SubscriptionDetailsFragment.create(destination.isSubHome), clearStack, addToBackStack)
            }
            is NoticeDestination -> {
                // NoticeDestination resolves its URL string here, while the next three pass
                // resource ids straight to Browser.
                this.navigateInline(Browser(delegate.context.getString(R.string.url_notice), true, true))
            }
            is NoticeDestination2 -> {
                this.navigateInline(Browser(R.string.url_notice2, true, true))
            }
            is NoticeDestination3 -> {
                this.navigateInline(Browser(R.string.url_notice3, true, true))
            }
            is NoticeDestination4 -> {
                this.navigateInline(Browser(R.string.url_notice4, true, true))
            }
            is PathDestination -> {
                // title starts out holding the destination's URL, and the branches below reuse it
                // for the URL they open.
                var title = destination.url
                // Single quotes are stripped only for this path match; title itself keeps them.
                // The query string is not part of the path, so it does not affect matching. A null
                // path becomes "", which falls to else. Example: a URL whose path, once quotes are
                // removed, is "/uni/my/i-tv/instellingen/tv" opens url_thuis_tv_settings_tv, while
                // the same path with a trailing "/" matches nothing and opens the URL as given.
                when (Uri.parse(title.replace("'", "")).path ?: "") {
                    "/uni/my/naam" -> {
                        // FirstNameDestination is handled by showing FirstNameFragment, so this path opens
                        // the first-name screen in the app.
                        this.navigateInline(FirstNameDestination)
                    }
                    "/uni/my/i-tv/instellingen/wifi" -> {
                        // Each known path swaps title for a fixed URL resource and opens it in the
                        // browser, so the page that opens no longer depends on the incoming URL.
                        title = delegate.context.getString(R.string.url_thuis_tv_settings_wifi)
                        this.navigateInline(Browser(title, true, true))
                    }
                    "/uni/my/i-tv/instellingen/wifi/aan-uit" -> {
                        title = delegate.context.getString(R.string.url_thuis_tv_settings_wifi_on_off)
                        this.navigateInline(Browser(title, true, true))
                    }
                    "/uni/my/i-tv/instellingen/wifi/wachtwoord" -> {
                        title = delegate.context.getString(R.string.url_thuis_tv_settings_wifi_password)
                        this.navigateInline(Browser(title, true, true))
                    }
                    "/uni/my/i-tv/instellingen/wifi/kanaal" -> {
                        title = delegate.context.getString(R.string.url_thuis_tv_settings_wifi_channel)
                        this.navigateInline(Browser(title, true, true))
                    }
                    "/uni/my/i-tv/instellingen/wifi/naam" -> {
                        title = delegate.context.getString(R.string.url_thuis_tv_settings_wifi_name)
                        this.navigateInline(Browser(title, true, true))
                    }
                    "/uni/my/i-tv/abonnementen/internet/wijzigen" -> {
                        title = delegate.context.getString(R.string.url_thuis_internet)
                        this.navigateInline(Browser(title, true, true))
                    }
                    "/uni/my/i-tv/instellingen/tv" -> {
                        title = delegate.context.getString(R.string.url_thuis_tv_settings_tv)
                        this.navigateInline(Browser(title, true, true))
                    }
                    "/uni/my/i-tv/instellingen/email" -> {
                        title = delegate.context.getString(R.string.url_thuis_tv_settings_email)
                        this.navigateInline(Browser(title, true, true))
                    }
                    "/uni/my/i-tv/instellingen/wifi/bandsteering" -> {
                        title = delegate.context.getString(R.string.url_thuis_tv_settings_wifi_bandsteering)
                        this.navigateInline(Browser(title, true, true))
                    }
                    "/uni/my/i-tv/instellingen/tv/videoOnDemand" -> {
                        title = delegate.context.getString(R.string.url_thuis_tv_settings_videoondemand)
                        this.navigateInline(Browser(title, true, true))
                    }
                    else -> {
                        // Unknown paths open the original url
                        this.navigateInline(Browser(title, true, true))
                    }
                }
            }
            is ListDestination -> {
                // This is the only Browser built here from a resource id plus an msisdn with no
                // other arguments; that msisdn is used even when it is null.
                this.navigateInline(Browser(R.string.url_list, destination.msisdn))
            }
            is InvoiceSummeryDestination -> {
                // The invoice is passed whole to the summary fragment.
                showFragment(InvoiceSummeryFragment.newInstance(destination.invoice), clearStack, addToBackStack)
            }
            is App2WebConfig -> {
                // The web pages that App2WebConfigFactory builds, in the app's web page screen.
                showFragment(App2WebFragment.newInstance(destination), clearStack, addToBackStack)
            }
            is BundleChange -> {
                // The change screen ("abonnement-wijzigen", "wijzigen"), at the top of its list: nothing
                // in the app turns the link's bundle code into a place on that list.
                this.navigate(SubscriptionProductGroups(), addToBackStack, clearStack)
            }
        }
    }
}
