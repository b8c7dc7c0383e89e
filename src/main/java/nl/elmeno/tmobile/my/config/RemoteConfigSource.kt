/*
 * Serves the app's feature flags, texts and JSON blobs from Firebase Remote Config, each getter
 * reading the currently activated value by key when it is called. Refreshing is a pipeline set up
 * in init: requestRefresh pushes onto refreshRequests, RefreshDueFilter lets through at most one
 * request per 15 minutes, FetchTimeRecorder stamps lastFetchTime, and ConfigFetcher fetches and
 * activates. The outcome is published on refreshDidComplete (true after activation, false after a
 * failed fetch) and recorded in fallbackActive. shouldDenyCapiAccess waits for that outcome for up
 * to 4 seconds unless the last fetch already failed.
 */
package nl.elmeno.tmobile.my.config

import android.annotation.SuppressLint
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import nl.elmeno.tmobile.my.config.turbo_details.TurboCallOutDetails
import org.joda.time.DateTimeUtils
import java.util.concurrent.TimeUnit
import unnamed.ConfigProvider
import unnamed.CrashlyticsLogger
import unnamed.CustomMenuItem
import unnamed.ReactParameters
import unnamed.RemoteConfigDefaults
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Class for firebase remote config
 */
object RemoteConfigSource: ConfigProvider {

    /**
     * A getter, so every read goes through FirebaseRemoteConfig.getInstance() and all callers
     * share the same instance.
     */
    private val config: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()

    /**
     * Epoch milliseconds of the last request that passed the filter; starting at 0 lets the first
     * request through, because any current time minus 0 exceeds 900,000 ms.
     */
    private var lastFetchTime = 0L

    /**
     * Set to true by a failed fetch or a 4-second timeout, and to false once activation completes;
     * while true, shouldDenyCapiAccess reads the key at once without waiting.
     */
    private var fallbackActive = false

    /**
     * The emitted value is never read; each emission only counts as one refresh request.
     */
    private val refreshRequests: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * A BehaviorSubject replays its latest outcome to new subscribers, so after the first fetch
     * completes shouldDenyCapiAccess gets an answer at once; before that it has nothing to replay.
     */
    private val refreshDidComplete: BehaviorSubject<Boolean> = BehaviorSubject.create()

    // Minimum number of seconds between two remote config fetches
    private val updateDelay: Int
        get() = 900

    private val refreshSubscription: Disposable

    init {
        // Firebase returns false for a key it does not have, so the defaults are installed unless
        // a "loaded" value of true is already available.
        if (!config.getBoolean("loaded")) {
            config.setDefaultsAsync(RemoteConfigDefaults.defaults)
        }
        // The time is recorded before the fetch starts, so a fetch that fails still blocks the
        // next one for 15 minutes.
        refreshSubscription = refreshRequests
                .filter(RefreshDueFilter)
                .doOnNext(FetchTimeRecorder)
                .subscribe(ConfigFetcher, Functions.emptyConsumer())
    }

    private val successfulRefreshes: Observable<Boolean> = refreshDidComplete.filter(TrueFilter)

    /**
     * Only queues a request; for example, calls at minute 0 and minute 10 lead to a single fetch,
     * and a call at minute 16 leads to a second.
     */
    override fun requestRefresh() {
        refreshRequests.onNext(true)
    }

    override val refreshedTrue: Observable<Boolean>
        @SuppressLint("RxLeakedSubscription")
        get() {
            // Starts a refresh but emits true at once, without waiting for the fetch to finish.
            requestRefresh()
            return  Observable.just(true)
        }

    override val shouldDenyCapiAccess: Observable<Boolean>
        get() {
            requestRefresh()
            if (fallbackActive) {
                return Observable.just(getBooleanByKey("should_deny_capi_access"))
            } else {
                // If a refresh has already finished, the replayed outcome is mapped straight away
                // to the current key value; if no outcome arrives within 4 s, the timeout error
                // becomes the cached key value through DenyAccessFallback and the stream ends.
                // Otherwise the stream stays open and emits again after each later refresh.
                return refreshDidComplete
                        .timeout(4, TimeUnit.SECONDS)
                        .onErrorReturn(DenyAccessFallback)
                        .map(DenyAccessMapper)
            }
        }

    override val reactParameters: ReactParameters
        get() = ReactParameters.parse(getString("react_parameters"))

    override val debugModeActivationAllowed: Boolean
        get() = getBooleanByKey("debug_mode_activation_allowed")

    override val isAlwaysEnabled: Boolean
        get() = true

    override val configurableMenuItem: Observable<CustomMenuItem>
        get() = Observable.just(CustomMenuItem(
                title = getString("configurable_menu_title_text"),
                destination = getString("configurable_menu_link"),
                isShowItem = getBooleanByKey("show_configurable_menu_item"))
        )

    override fun getShowMaintenanceChangeSubscription(): ShowMaintenanceChangeSubscription =
            ShowMaintenanceChangeSubscription.fromJson(getString("show_maintenance_change_subscription_json"))

    override val samenUnlimitedPrice: String
        get() = getString("samen_unlimited_price")

    override val turboCallOutDetails: TurboCallOutDetails
        get() = TurboCallOutDetails.fromJson(getString("turbo_callout_json"))

    override val turboCalloutLaunchDate: String
        get() = getString("turbo_callout_launch_date")

    override val linkFixedSubscription: Boolean
        get() = getBooleanByKey("link_fixed_subscription")

    override val isShowMaintenanceChangeSubscription: Boolean
        get() = getBooleanByKey("show_maintenance_change_subscription")

    override val isEnableMbTopUpPromotion: Boolean
        get() = getBooleanByKey("enable_mb_top_up_promotion")

    override val isRequestAppStoreReview: Boolean
        get() = getBooleanByKey("request_app_store_review")

    override val isShowTurboCallout: Boolean
        get() = getBooleanByKey("show_turbo_callout")

    override val isShowCapiMaintenanceBanner: Boolean
        get() = config.getBoolean("show_capi_maintenance_banner")

    /** Network authentication switched off, for the blocked screen when the app settings cannot be read. */
    fun isNetworkAuthDisabled(): Boolean = getBooleanByKey("is_network_authentication_disabled")

    override val isShowRedirectWhenCapiBlocked: Boolean
        get() = getBooleanByKey("show_redirect_when_capi_blocked")

    override fun getMaintenanceMessage(language: String): String {
        // Any language other than "en", in any letter case, for example "de", gets the Dutch
        // message.
        val key = if (language.equals("en", ignoreCase = true)) "capi_maintenance_message_en" else "capi_maintenance_message_nl"
        return getString(key)
    }

    override val maintenanceBannerLink: String
        get() = getString("capi_maintenance_banner_link")

    override fun getMaintenanceTitle(language: String): String {
        // Same language rule as getMaintenanceMessage: only "en" selects English.
        val key = if (language.equals("en", ignoreCase = true)) "capi_maintenance_title_en" else "capi_maintenance_title_nl"
        return getString(key)
    }

    override val isChatbotInappLoggingEnabled: Boolean
        get() = getBooleanByKey("chatbot_inapp_logging_enabled")

    override val isTopUpBundleDiscountPercentage: Boolean
        get() = getBooleanByKey("top_up_bundle_discount_percentage")

    val isAppOnlyDealsEnabled: Boolean
        get() = getBooleanByKey("app_only_deals_enabled")

    /** Onboarding offers the language choice (to users whose app runs in Dutch). */
    fun isLanguageSelectionEnabled(): Boolean = getBooleanByKey("language_selection_enabled")

    /** An account registration left unfinished is taken up again where it stopped. */
    fun restoreRegistration(): Boolean = getBooleanByKey("restore_registration")

    /** The invoices screen offers the payment-method rows for an unpaid status. */
    fun showPaymentMethods(): Boolean = getBooleanByKey("show_payment_methods")

    /** The invoices screen leaves out its payment-plan section. */
    fun isPaymentPlanHidden(): Boolean = getBooleanByKey("hide_payment_plan")

    /** The more menu offers the watch app's settings. */
    val isWatchEnabled: Boolean
        get() = getBooleanByKey("watch_enabled")

    /** The overview offers the subscriptions matched to the customer for linking. */
    val isMatchedSubscriptionsEnabled: Boolean
        get() = getBooleanByKey("matched_subscriptions_enabled")

    /** The overview offers a data top-up when little data is left. */
    val isDataTopUpEnabled: Boolean
        get() = getBooleanByKey("data_top_up_enabled")

    /** The overview's delivery-date link under a home line's order: whether it shows, and the date it names. */
    val deliveryDate: DeliveryDateConfig
        get() = DeliveryDateConfig(getBooleanByKey("delivery_date_enabled"), getString("delivery_date"))

    override fun getForceUpdateDescription(language: String): String {
        // Same language rule as getMaintenanceMessage: only "en" selects English.
        val key = if (language.equals("en", ignoreCase = true)) "app_force_update_description_en" else "app_force_update_description_nl"
        return getString(key)
    }

    override val maintenanceBannerImageUrl: String
        get() = getString("capi_maintenance_banner_image_url")

    override val isShowTnpsSurvey: Boolean
        get() = getBooleanByKey("show_tnps_survey")

    override val tNpsSurveyCallOutDetails: TNpsSurveyCallOutDetails
        get() = TNpsSurveyCallOutDetails.fromJson(getString("t_nps_survey_details"))

    val isInvoicePaymentPopupEnabled: Boolean
        get() = getBooleanByKey("show_invoice_payment_popup")

    override val forceUpdateContent: ForceUpdateContent
        get() = ForceUpdateContent.parse(getString("app_force_update"))

    val customerBenefitsInfo: CustomerBenefitsInfo
        get() = CustomerBenefitsInfo.fromJson(getString("customer_benefits_info"))

    /**
     * Firebase returns false when the key is absent from both the fetched values and the defaults.
     */
    private fun getBooleanByKey(key: String): Boolean {
        return config.getBoolean(key)
    }

    /**
     * Firebase returns an empty string when the key is absent from both the fetched values and the
     * defaults.
     */
    private fun getString(key: String): String {
        return config.getString(key)
    }

    private object RefreshDueFilter: Predicate<Boolean> {

        /**
         * The passed value is ignored; only the time elapsed since lastFetchTime, read through
         * Joda's clock, decides whether the request passes.
         */
        override fun test(t: Boolean): Boolean {
            // 900 s is 900,000 ms, so at most one fetch passes per 15 minutes. Exactly 15
            // minutes is still too early, because the comparison is strict.
            return (DateTimeUtils.currentTimeMillis() - lastFetchTime) > TimeUnit.SECONDS.toMillis(updateDelay.toLong())
        }
    }

    private object ConfigFetcher: Consumer<Boolean> {

        override fun accept(isRefreshDue: Boolean) {
            // The fetch is allowed to reuse cached values up to 900 s old, the same interval the
            // filter enforces.
            val task = config.fetch(updateDelay.toLong())
            task.addOnSuccessListener(ActivateOnFetchSuccess)
            task.addOnFailureListener { error ->
                CrashlyticsLogger.logError("RemoteConfigUtil", error.message, error)
                // The failure marks fallback mode and emits false, which shouldDenyCapiAccess
                // still maps to the value that is already active.
                fallbackActive = true
                refreshDidComplete.onNext(false)
            }
        }

        private object ActivateOnFetchSuccess: OnSuccessListener<Void> {

            override fun onSuccess(unused: Void?) {
                // The complete listener runs whether activation succeeds or fails, so fallback is
                // cleared and true is emitted in both cases.
                config.activate().addOnCompleteListener {
                    fallbackActive = false
                    refreshDidComplete.onNext(true)
                }
            }
        }
    }

    private object FetchTimeRecorder: Consumer<Boolean> {
        override fun accept(t: Boolean) {
            lastFetchTime = DateTimeUtils.currentTimeMillis()
        }
    }

    /**
     * Keeps only true outcomes, so failed fetches are filtered out of successfulRefreshes.
     */
    private object TrueFilter: Predicate<Boolean> {
        override fun test(t: Boolean): Boolean = t
    }

    private object DenyAccessFallback: Function<Throwable, Boolean> {
        /**
         * Handles any upstream error, not only the timeout, and answers with the value that is
         * already active.
         */
        override fun apply(throwable: Throwable): Boolean {
            fallbackActive = true
            return getBooleanByKey("should_deny_capi_access")
        }
    }

    private object DenyAccessMapper: Function<Boolean, Boolean> {
        /**
         * The success flag is not used; the result is whatever value is active when the outcome
         * arrives.
         */
        override fun apply(refreshSucceeded: Boolean): Boolean {
            return getBooleanByKey("should_deny_capi_access")
        }
    }

}
