/*
 * Reads customer, invoice, subscription, bundle and account data from the session's resource
 * streams and writes it as profile properties on an ElriFen client, and sends page view, view,
 * click and purchase events through that client. The single shared instance gets its model and
 * session from updateModel, which subscribes to the resource streams, and its current activity
 * from setActivity; every handler needs that activity to obtain a client. Whether tracking runs is
 * decided by ElriFenEnabledConfig from separate config, remote config, roaming and forced flags.
 * While disabled, getElriFenClient returns null, so handlers return early and banner lookups yield
 * nothing. Data bundle updates feed the roaming flag, and every change that turns the state
 * enabled resubscribes, resets the global properties and tracks the visible screen.
 */
package nl.elmeno.tmobile.my.service.elrifen

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import com.elrifen.ElriFenClient
import com.elrifen.ElriFenClientFactory
import com.elrifen.plugin.events.AdvancedEvent
import com.elrifen.plugin.events.ElriFenEventFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions
import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import nl.elmeno.tmobile.my.service.elrifen.orchestrator.OrchestratorClient
import nl.elmeno.tmobile.my.service.elrifen.orchestrator.OrchestratorEvent
import unnamed.BaseActivity
import unnamed.R
import unnamed.DataBundles
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.LocaleManager
import unnamed.CustomerInfo
import unnamed.CapiSession
import unnamed.Timer
import unnamed.PostpaidSubscription
import unnamed.PostpaidBundleStatus
import unnamed.PriceSource
import unnamed.RoamingBundles
import unnamed.SubscriptionProducts
import unnamed.Account
import unnamed.AppModel
import unnamed.DataUnit
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.InvoiceListResponse
import unnamed.UserMigration
import unnamed.CrashlyticsLogger
import unnamed.DI

class ElriFenServiceImpl private constructor() : ElriFenService {

    /**
     * Held weakly so the shared instance does not keep a finished activity in memory; get()
     * returns null once it is collected, and every handler then skips its work.
     */
    private var activity: WeakReference<BaseActivity<*>>? = null
    private var appModel: AppModel? = null
    private var session: CapiSession? = null
    /**
     * Holds the resource stream subscriptions and the current trackView subscription, so clearing
     * it in enable or updateModel stops all of them at once.
     */
    private val rxSubs = CompositeDisposable()
    /**
     * Kept separately so the next trackView call can remove just its own earlier subscription from
     * rxSubs.
     */
    private var trackViewSub: Disposable? = null
    private val enabledConfig: ElriFenEnabledConfig = ElriFenEnabledConfig

    companion object {
        private const val TAG = "ElriFenService"
        @JvmField
        val SHARED_INSTANCE = ElriFenServiceImpl()
        private const val EventTypePageView = "PAGEVIEW"
        private const val EventTypeView = "VIEW"
        private const val EventTypeClick = "CLICK"
        private const val EventPropertyCategory = "category"
        private const val EventPropertyTitle = "Title"
        private const val EventPropertyInteractionID = "interactionId"
        private const val EventPropertyScreenName = "screenName"
        private const val EventPropertyLocation = "location"
    }

    /**
     * Runs when the state becomes enabled. It clears and rebuilds the resource subscriptions, sets
     * the device and app profile properties again, and sends a page view for the fragment in
     * R.id.fragment_container when that fragment is a BaseFragment. With no registered activity,
     * only the resubscription happens.
     */
    private fun enable() {
        rxSubs.clear()
        updateSubscriptions(appModel?.session)
        val currentActivity = activity?.get()
        if (currentActivity != null) {
            initializeGlobalProfileProperties(currentActivity)
            val fragment = currentActivity.supportFragmentManager.findFragmentById(R.id.fragment_container)
            if (fragment is BaseFragment<*, *>) {
                trackView(currentActivity, fragment.screenName, null)
            }
        }
    }

    /**
     * Returns null in two cases: while disabled, which also logs an analytics event, and when the
     * factory throws, which is reported to Crashlytics. In both cases the callers skip their work.
     * The locale is set again on each successful lookup.
     */
    private fun getElriFenClient(context: AppCompatActivity): ElriFenClient? {
        return if (isDisabled()) {
            DI.injector().createClock().logEvent("bc_bc_blocked")
            null
        } else {
            try {
                val instance = ElriFenClientFactory.getInstance(context)
                instance.setLocale("nl_NL")
                instance
            } catch (e: Exception) {
                CrashlyticsLogger.logError(TAG, e.message, e)
                null
            }
        }
    }

    /**
     * Uses the link id of the active linked subscription, or an empty string when there is none.
     */
    private fun getVKFEForLinkedSubscription(linkedSubscriptions: LinkedSubscriptions): String {
        return linkedSubscriptions.activeLinkedSubscription?.linkId ?: ""
    }

    /**
     * Sets the profile properties that describe the app, device, screen, language and time zone.
     * Several values are written under two keys, for example both osVersion and currentOSVersion.
     */
    private fun initializeGlobalProfileProperties(context: AppCompatActivity) {
        val elriFenClient = getElriFenClient(context) ?: return
        ProfileProperty.appID.setValue(elriFenClient, "nl.elmeno.base")
        ProfileProperty.appName.setValue(elriFenClient, context.getString(R.string.app_name))
        ProfileProperty.app.setValue(elriFenClient, context.getString(R.string.app_name))
        ProfileProperty.appNameAndVersion.setValue(elriFenClient, context.getString(R.string.app_name) + " 8.4.1(850873)")
        ProfileProperty.dpi.setValue(elriFenClient, context.resources.displayMetrics.xdpi.toString())
        ProfileProperty.vendor.setValue(elriFenClient, Build.BRAND)
        ProfileProperty.currentPhoneBrand.setValue(elriFenClient, Build.BRAND)
        ProfileProperty.model.setValue(elriFenClient, Build.MODEL)
        ProfileProperty.osName.setValue(elriFenClient, "Android")
        ProfileProperty.currentOSName.setValue(elriFenClient, "Android")
        ProfileProperty.osVersion.setValue(elriFenClient, Build.VERSION.RELEASE)
        ProfileProperty.currentOSVersion.setValue(elriFenClient, Build.VERSION.RELEASE)
        val dm = DisplayMetrics()
        // From API 30 the display comes from the activity and may be null. In that case dm keeps
        // its default zero sizes, so the resolution, height and width are written as 0.
        if (Build.VERSION.SDK_INT >= 30) {
            val display = context.display
            display?.getRealMetrics(dm)
        } else {
            context.windowManager.defaultDisplay.getRealMetrics(dm)
        }
        val resolution = context.getString(R.string.screen_resolution, dm.widthPixels, dm.heightPixels)
        ProfileProperty.resolution.setValue(elriFenClient, resolution)
        ProfileProperty.currentResolution.setValue(elriFenClient, resolution)
        ProfileProperty.currentScreenHeight.setValue(elriFenClient, dm.heightPixels.toString())
        ProfileProperty.currentScreenWidth.setValue(elriFenClient, dm.widthPixels.toString())
        // language is the device locale's language, while app_language is the language chosen in
        // the app's own setting.
        ProfileProperty.language.setValue(elriFenClient, Locale.getDefault().language)
        ProfileProperty.app_language.setValue(elriFenClient, LocaleManager.getLanguageSetting().locale.toString())
        ProfileProperty.timezone.setValue(elriFenClient, TimeZone.getDefault().id)
        ProfileProperty.currentTimeZone.setValue(elriFenClient, TimeZone.getDefault().id)
    }

    /**
     * Receives every emission of the resource streams. The when branches compare the exact runtime
     * class, so a subclass of a listed type falls to the else branch. Account data is used only
     * for users who are not migrated; for migrated users the VKFE comes from LinkedSubscriptions.
     */
    private fun resourceDidUpdate(resource: Timer) {
        if (appModel == null) return
        // Updates that arrive while no activity is registered are dropped, not queued.
        val context = activity?.get() ?: return
        val resourceClass = resource.javaClass
        // Data bundles are handled before a client is requested because getElriFenClient returns
        // null while disabled. If roaming disabled the service, this branch is the only way it can
        // be enabled again.
        if (resourceClass != DataBundles::class.java) {
            val elriFenClient = getElriFenClient(context) ?: return
            ProfileProperty.app_language.setValue(elriFenClient, LocaleManager.getLanguageSetting().locale.toString())
            when(resourceClass) {
                InvoiceListResponse::class.java -> updateInvoiceResource(context, resource as InvoiceListResponse)
                CustomerInfo::class.java -> updateCustomerResource(context, resource as CustomerInfo)
                PostpaidSubscription::class.java -> updatePostpaidSubscriptionResource(context, resource as PostpaidSubscription)
                PostpaidBundleStatus::class.java -> updatePostpaidBundleStatusResource(context, resource as PostpaidBundleStatus)
                SubscriptionProducts::class.java -> updatePostpaidSubscriptionProducts(context, resource as SubscriptionProducts)
                RoamingBundles::class.java -> updateRoamingBundles(context, resource as RoamingBundles)
                Account::class.java -> if (!UserMigration.isMigrated()) updateAccountResource(context, resource as Account)
                LinkedSubscriptions::class.java -> {
                    updateLinkedSubscriptionResource(context, resource as LinkedSubscriptions)
                    StringBuilder().append("resourceDidUpdate ").append(resourceClass.simpleName)
                }
                else -> StringBuilder().append("resourceDidUpdate(unknown) ").append(resourceClass.simpleName)
            }
        } else {
            // Data bundle updates only toggle the roaming part of the enabled state
            resource as DataBundles
            // Being in a foreign zone turns the roaming flag off, which disables tracking. Leaving
            // the zone turns it on again and, through updateEnabledState, calls enable.
            setEnabledForRoaming(!resource.isForeignZone)
        }
    }

    // region Resource Handlers
    private fun updateAccountResource(context: AppCompatActivity, account: Account) = updateVKFE(context, account.getVisitorKeyForExternals())

    /**
     * The customer number is written even when it has no dot; such numbers are also reported to
     * Crashlytics as a non-fatal exception. The contract type is checked first, so a prepaid
     * customer is never given the business or consumer type. For postpaid customers
     * fixedCustomerType is not set here but in updatePostpaidSubscriptionResource.
     */
    private fun updateCustomerResource(context: AppCompatActivity, customer: CustomerInfo) {
        getElriFenClient(context).let { elriFenClient ->
            if (elriFenClient == null) return
            val customerNumber = customer.customerNumber
            ProfileProperty.customerId.setValue(elriFenClient, customerNumber)
            if (!customerNumber.contains(".")) {
                FirebaseCrashlytics.getInstance().recordException(Exception("Received customerNumber [$customerNumber] as customer number (contains no dot)!"))
            }
            if (customer.customerContract == CustomerInfo.ContractType.PREPAID) {
                ProfileProperty.fixedCustomerType.setValue(elriFenClient, "prepaid klanten")
                ProfileProperty.customertype.setValue(elriFenClient, "prepaid")
                ProfileProperty.currentSubscriptionType.setValue(elriFenClient, "prepaid")
            } else {
                if (customer.customerType === CustomerInfo.CustomerType.BUSINESS) {
                    ProfileProperty.customertype.setValue(elriFenClient, "business")
                } else {
                    ProfileProperty.customertype.setValue(elriFenClient, "consumer")
                }
                ProfileProperty.currentSubscriptionType.setValue(elriFenClient, "postpaid")
            }
        }
    }

    /**
     * Only the enabled direction acts here. Going to disabled leaves the subscriptions in place
     * and relies on getElriFenClient returning null to stop all tracking.
     */
    private fun updateEnabledState() {
        if (isEnabled()) {
            enable()
        }
    }

    private fun updateInvoiceResource(context: AppCompatActivity, invoices: InvoiceListResponse) {
        getElriFenClient(context).let { elriFenClient ->
            if (elriFenClient == null) return
            // averageVat is called with false for averageInvoiceAmount and with true for
            // averageInvoiceAmountBC. "" + turns the result into its string form.
            ProfileProperty.averageInvoiceAmount.setValue(elriFenClient, "" + invoices.averageVat(false))
            ProfileProperty.averageInvoiceAmountBC.setValue(elriFenClient, "" + invoices.averageVat(true))
        }
    }

    /**
     * Adds up the used amount of the bundles counted in DataUnit.UNITS and ignores the other
     * units; a bundle with no used value adds 0. For example, UNITS bundles with used 30 and null
     * plus another bundle with used 500 give "30".
     */
    private fun updatePostpaidBundleStatusResource(context: AppCompatActivity, bundleStatus: PostpaidBundleStatus) {
        getElriFenClient(context).let { elriFenClient ->
            if (elriFenClient == null) return
            var sum = 0
            for (bundle in bundleStatus.bundles) {
                if (bundle.unit === DataUnit.UNITS) {
                    sum += bundle.used?.value ?: 0
                }
            }
            ProfileProperty.usage.setValue(elriFenClient, "" + sum)
        }
    }

    private fun updatePostpaidSubscriptionProducts(context: AppCompatActivity, products: SubscriptionProducts) {
        getElriFenClient(context).let { elriFenClient ->
            if (elriFenClient == null) return
            ProfileProperty.productCodes.setValues(elriFenClient, products.productCodes)
            ProfileProperty.productNames.setValues(elriFenClient, products.productNames)
        }
    }

    private fun updatePostpaidSubscriptionResource(context: AppCompatActivity, subscription: PostpaidSubscription) {
        getElriFenClient(context).let { elriFenClient ->
            if (elriFenClient == null) return
            // "" + turns a null rate plan name or duration into the text "null" instead of
            // failing.
            ProfileProperty.currentRatePlan.setValue(elriFenClient, "" + subscription.rateplanName)
            ProfileProperty.contractDuration.setValue(elriFenClient, "" + subscription.duration)

            // Counts as renewable only when a possible renewal candidate and not already renewed.
            // Both other cases fall to "niet verlengbaar".
            if (subscription.isPossibleRenewalCandidate && !subscription.isAlreadyRenewed) {
                ProfileProperty.fixedCustomerType.setValue(elriFenClient, "postpaid klanten - wel verlengbaar")
            } else {
                ProfileProperty.fixedCustomerType.setValue(elriFenClient, "postpaid klanten - niet verlengbaar")
            }
        }
    }

    private fun updateRoamingBundles(context: AppCompatActivity, roamingBundles: RoamingBundles) {
        getElriFenClient(context).let { elriFenClient ->
            if (elriFenClient == null) return
            // The roaming location and zone are stored as the continent name and code, each under
            // both the plain and the current key.
            val geoContinentName = roamingBundles.location
            val geoContinentCode = roamingBundles.zone

            ProfileProperty.geoContinentName.setValue(elriFenClient, geoContinentName)
            ProfileProperty.currentGeoContinentName.setValue(elriFenClient, geoContinentName)
            ProfileProperty.geoContinentCode.setValue(elriFenClient, geoContinentCode)
            ProfileProperty.currentGeoContinentCode.setValue(elriFenClient, geoContinentCode)
        }
    }

    /**
     * Subscribes resourceDidUpdate to seven resource holders of the session. The empty error
     * handler consumes stream errors, so a failing stream ends without reaching resourceDidUpdate.
     * A null session adds no subscriptions.
     */
    private fun updateSubscriptions(capiSession: CapiSession?) {
        if (capiSession == null) return
        val resources = capiSession.getCapi().capiManager
        for (resourceHolder in listOf(
                resources.customer,
                resources.invoices,
                resources.postpaidSubscription,
                resources.postpaidBundleStatus,
                resources.dataBundles,
                resources.account,
                resources.linkedSubscriptions)) {
            rxSubs.add(resourceHolder.asObservable().subscribe({ t: Timer -> resourceDidUpdate(t) }) { })
        }
    }

    private fun updateLinkedSubscriptionResource(context: AppCompatActivity, subscriptions: LinkedSubscriptions) =
            updateVKFE(context, getVKFEForLinkedSubscription(subscriptions))

    /**
     * catassetIdcontactId is built as vkfe, then "|", then the session user's contact id. A null
     * part is written as "null", so vkfe "123" with a missing session gives "123|null".
     */
    private fun updateVKFE(context: AppCompatActivity, vkfe: String?) {
        getElriFenClient(context).let { elriFenClient ->
            if (elriFenClient == null) return
            ProfileProperty.vkfe.setValue(elriFenClient, vkfe)
            ProfileProperty.catassetIdcontactId.setValue(elriFenClient, "" + vkfe + "|" + session?.user?.contactId)
        }
    }
    // endregion

    override fun bcInfo(context: AppCompatActivity): String {
        val elriFenClient = getElriFenClient(context)
        var info = ""
        if (elriFenClient != null) {
            val customerId = "" + elriFenClient.getProfileValue(ProfileProperty.customerId.identifier)
            info = """
                $customerId
                ${elriFenClient.getProfileValue(ProfileProperty.fixedCustomerType.identifier)}
                """.trimIndent()
        }
        return info
    }

    override fun clearSelectedBannerCache(banner: Banner) {
        Banner.removeCache(banner)
    }

    /**
     * Looks through the current view models first and then Banner.lastViewModels, and returns the
     * first one whose interaction id matches. While disabled, it returns null without looking.
     */
    override fun getViewModel(interactionId: String): ElriFenViewModel? {
        if (isDisabled()) return null
        for (elriFenViewModel in getViewModels()) {
            if (interactionId == elriFenViewModel.interactionId) {
                return elriFenViewModel
            }
        }
        for (elriFenViewModel in Banner.lastViewModels) {
            if (interactionId == elriFenViewModel.interactionId) {
                return elriFenViewModel
            }
        }
        return null
    }

    override fun isDebug(context: AppCompatActivity): Boolean {
        val elriFenClient = getElriFenClient(context) ?: return false
        // A missing debug value counts as "0", so debug is on only when the stored value is
        // exactly "1".
        return elriFenClient.getProfileValue(ProfileProperty.bcDebug.identifier) ?: "0" == "1"
    }

    override fun observable(banner: Banner): Observable<ElriFenViewModel> = banner.observable().observeOn(AndroidSchedulers.mainThread())

    /**
     * Clears the reference only when the registered activity is the same instance that is being
     * removed. This way an older activity that goes away after a newer one has registered does not
     * remove the newer registration.
     */
    override fun removeActivity(activity: BaseActivity<*>) {
        if (this.activity != null) {
            if (this.activity!!.get() != null) {
                if (this.activity!!.get() === activity) {
                    this.activity = null
                }
            }
        }
    }

    override fun setActivity(activity: BaseActivity<*>) {
        this.activity = WeakReference(activity)
    }

    /**
     * Stores the flag as "1" or "0" and then sends a fixed "Debug changed" page view, so the
     * change also shows up as an event.
     */
    override fun setDebug(context: AppCompatActivity, debug: Boolean) {
        val elriFenClient = getElriFenClient(context) ?: return
        ProfileProperty.bcDebug.setValue(elriFenClient, if (debug) "1" else "0")
        val map = HashMap<String, String>()
        map[EventPropertyScreenName] = "Debug changed"
        map[EventPropertyLocation] = "/Debug_Changed"
        map[EventPropertyCategory] = "Overall"
        StringBuilder().append("__BC_DEBUG_EVENT: ").append(map)
        elriFenClient.createEvent(EventTypePageView, map)
    }

    /**
     * updateEnabledState runs only when setConfigEnabled returns true; the roaming and remote
     * config setters below follow the same rule.
     */
    override fun setEnabledForConfig(enabled: Boolean) {
        if (enabledConfig.setConfigEnabled(enabled)) {
            updateEnabledState()
        }
    }

    override fun setEnabledForRemoteConfig(enabled: Boolean) {
        if (enabledConfig.setRemoteConfigEnabled(enabled)) {
            updateEnabledState()
        }
    }

    override fun setEnabledForRoaming(enabled: Boolean) {
        if (enabledConfig.setRoamingEnabled(enabled)) {
            updateEnabledState()
        }
    }

    /**
     * Unlike the other setters, this one calls updateEnabledState regardless of what
     * setForceEnabled does, so a forced enable always runs enable again.
     */
    override fun setEnabledForced(enabled: Boolean) {
        enabledConfig.setForceEnabled(enabled)
        updateEnabledState()
    }

    /**
     * Only dashboard banners with a non-empty conversion update mobileDialogConversion. The click
     * event needs a non-empty interaction id, and only overview banners also send their title.
     */
    override fun trackBannerConversion(context: AppCompatActivity, viewModel: ElriFenViewModel) {
        val elriFenClient = getElriFenClient(context) ?: return
        val conversion = viewModel.conversion
        if (viewModel.type === Banner.DASHBOARD_BANNER && !conversion.isNullOrEmpty()) {
            ProfileProperty.mobileDialogConversion.setValue(elriFenClient, conversion)
        }
        val interactionID = viewModel.interactionId
        if (!interactionID.isNullOrEmpty()) {
            val properties = HashMap<String, String>()
            properties[EventPropertyInteractionID] = interactionID
            if (viewModel.type === Banner.OVERVIEW_BANNER) {
                properties["Title"] = viewModel.title
            }
            elriFenClient.createEvent(EventTypeClick, properties)
        }
    }

    /**
     * Works like the click tracking above, but sends a VIEW event and never touches the conversion
     * property.
     */
    override fun trackBannerPageView(context: AppCompatActivity, viewModel: ElriFenViewModel) {
        val elriFenClient = getElriFenClient(context) ?: return
        val interactionID = viewModel.interactionId
        if (!interactionID.isNullOrEmpty()) {
            val properties = HashMap<String, String>()
            properties[EventPropertyInteractionID] = interactionID
            if (viewModel.type === Banner.OVERVIEW_BANNER) {
                properties["Title"] = viewModel.title
            }
            elriFenClient.createEvent(EventTypeView, properties)
        }
    }

    /**
     * Goes to the app model's analytics instead of the ElriFen client, so it ignores the enabled
     * state; nothing is logged before updateModel has set appModel.
     */
    fun trackBannerView(model: ElriFenViewModel?) {
        if (model == null) return

        val mBundle = Bundle().apply {
            putString("banner_click_item", "elrifen")
            putString("banner_title", model.analytics)
            putString("banner_id", model.conversion)
        }
        appModel?.analytics?.logEvent("banner_view", mBundle)
    }

    /**
     * Feedback is posted only when the client has a non-empty profile id. The bna_request_id
     * profile value is passed as it is and may be null.
     */
    override fun trackFeedBackRequest(context: AppCompatActivity, event: OrchestratorEvent, model: ElriFenViewModel?) {
        val elriFenClient = getElriFenClient(context)
        if (elriFenClient != null) {
            val profileId = elriFenClient.getProfileId()
            if (!TextUtils.isEmpty(profileId)) {
                val profileValue = elriFenClient.getProfileValue("bna_request_id")
                OrchestratorClient().postFeedback(event, model, profileId, profileValue)
            }
        }
    }

    override fun trackInAppPurchase(context: AppCompatActivity, product: PriceSource) {
        val elriFenClient = getElriFenClient(context) ?: return
        val elriFenEventManager = ElriFenEventFactory.getInstance(elriFenClient)
        // The event is published and then handleAllEvents is called right away, so the purchase is
        // handled without waiting for a later flush.
        elriFenEventManager.publish(AdvancedEvent("InApp_purchase", listOf(product.description)))
        elriFenEventManager.handleAllEvents()
    }

    /**
     * Banner view models are destroyed on every call, even without a session. With a session, the
     * page view is sent each time the account or linked subscriptions stream emits. Each emission
     * therefore sends a new event, but only until the next trackView call replaces the
     * subscription.
     */
    override fun trackView(context: AppCompatActivity, screenName: String?, extra: HashMap<String, String>?) {
        Banner.destroyViewModels()
        if (session != null) {
            // Each call replaces the subscription of the previous call. It is also released when
            // updateModel clears rxSubs.
            trackViewSub?.let { rxSubs.remove(it) }
            if (UserMigration.isMigrated()) {
                trackViewSub = session!!.getCapi().capiManager.linkedSubscriptions.asObservable().subscribe({ t: LinkedSubscriptions? ->
                    trackViewForMigrated(context, screenName, extra, t)
                }) { }
            } else {
                trackViewSub = session!!.getCapi().capiManager.account.asObservable().subscribe({ t: Account ->
                    trackView(context, screenName, extra, t.getVisitorKeyForExternals())
                }) { }
            }
            trackViewSub?.let { rxSubs.add(it) }
        }
    }

    /**
     * Acts only when the model or its session changed. For a new session, enabledConfig is reset
     * and enable may run while appModel and session still hold the old values; the rxSubs.clear
     * and updateSubscriptions that follow replace whatever enable subscribed.
     */
    override fun updateModel(m: AppModel) {
        if (appModel !== m || session !== m.session) {
            if (m.session != null) {
                if (activity?.get() != null) {
                    m.session!!.user.selectedCustomerId?.let { customerNumber ->
                        ProfileProperty.customerId.setValue(getElriFenClient(activity!!.get() as AppCompatActivity), customerNumber)
                        // Prefers the current subscription's link id and otherwise falls back to
                        // the selected line's VKFE, then joins it with the user's contact id.
                        ProfileProperty.catassetIdcontactId.setValue(getElriFenClient(activity!!.get() as AppCompatActivity), "" + (if (m.session?.currentSubscription?.linkId != null) m.session?.currentSubscription?.linkId else m.session?.user?.selectedLine?.vkfe) + "|" + m.session?.user?.contactId)
                    }
                }
                // The banner cache is emptied whenever a session is present in a changed model, so
                // banners from the earlier model are not served again.
                Banner.removeCache()
            }
            if (session !== m.session) {
                enabledConfig.reset()
                updateEnabledState()
            }
            appModel = m
            session = m.session
            rxSubs.clear()
            updateSubscriptions(appModel!!.session)
        }
    }

    override fun updateVKFEForSubscription(vkfe: String) {
        StringBuilder().append("updateVKFEForSubscription VKFE:- ").append(vkfe)
        // Dropped when no activity is registered, because a client can only be created from an
        // activity.
        val context = activity?.get() ?: return
        updateVKFE(context, vkfe)
    }

    fun updateViewModel(model: ElriFenViewModel?, banner: Banner) {
        banner.publish(model)
    }

    /**
     * Sends the PAGEVIEW event. Its location is the path of all attached BaseFragment screen
     * names, for example "/overzicht/detail" for two such fragments. With no fragments at all, the
     * location falls back to "/" plus screenName. If fragments exist but none is a BaseFragment,
     * the location is an empty string. The entries in extra are applied last, so they override
     * screenName, location and category.
     */
    private fun trackView(context: AppCompatActivity, screenName: String?, extra: HashMap<String, String>?, vkfe: String?) {
        // The dashboard view is also counted in the app analytics, even when no client is available.
        if (screenName == "overzicht") DI.injector().createClock().logEvent("bc_dashboard_view")
        getElriFenClient(context)?.let { instance ->
            ProfileProperty.catassetIdcontactId.setValue(instance,
                    (session?.currentSubscription?.linkId ?: vkfe) + "|" + session?.user?.contactId
            )
            val supportFragmentManager = context.supportFragmentManager
            var fragmentPath = if (supportFragmentManager.fragments.isNullOrEmpty()) null else ""
            for (fragment in supportFragmentManager.fragments) {
                if (fragment is BaseFragment<*, *>) {
                    fragmentPath += "/" + fragment.screenName
                }
            }
            val location = fragmentPath ?: if (screenName != null) "/$screenName" else ""
            val properties = HashMap<String, String>()
            properties[EventPropertyScreenName] = screenName ?: location
            properties[EventPropertyLocation] = location
            properties[EventPropertyCategory] = "Overall"
            if (extra != null) {
                for (entry in extra.entries) {
                    properties[entry.key] = entry.value
                }
            }
            instance.createEvent(EventTypePageView, properties)
        }
    }

    /**
     * Returns the banner's own view model, but null when it has expired or when tracking is
     * disabled.
     */
    override fun getViewModel(type: Banner): ElriFenViewModel? {
        if (isDisabled()) return null
        return type.viewModel?.takeUnless { it.isExpired }
    }

    private fun getViewModels(): List<ElriFenViewModel> {
        return if (isDisabled()) emptyList() else Banner.viewModels
    }

    private fun isDisabled() = !isEnabled()

    private fun isEnabled() = enabledConfig.isEnabled

    /**
     * Does nothing when the stream emits null. Otherwise it uses the active linked subscription's
     * link id as the VKFE, which may be an empty string.
     */
    private fun trackViewForMigrated(context: AppCompatActivity, screenName: String?, extra: HashMap<String, String>?, subscriptions: LinkedSubscriptions?) {
        subscriptions?.let { linkedSubscriptions ->
            val vkfeForLinkedSubscription = getVKFEForLinkedSubscription(linkedSubscriptions)
            trackView(context, screenName, extra, vkfeForLinkedSubscription)
        }
    }
}
