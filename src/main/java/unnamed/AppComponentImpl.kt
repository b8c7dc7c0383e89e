package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import nl.elmeno.tmobile.my.app.Application
import nl.elmeno.tmobile.my.config.RemoteConfigSource
import nl.elmeno.tmobile.my.model.PreferenceHelper
import nl.elmeno.tmobile.my.repository.RoomMainRepository
import nl.elmeno.tmobile.my.service.elrifen.BannerService
import nl.elmeno.tmobile.my.service.elrifen.ElriFenBannerService
import nl.elmeno.tmobile.my.service.elrifen.ElriFenService
import nl.elmeno.tmobile.my.service.elrifen.ElriFenServiceImpl

class AppComponentImpl(private val application: Application, private val firebaseAnalytics: FirebaseAnalytics) :
    ServiceLocator {


    /**
     * Encrypted preferences are created once, and getSharedPreferences returns them on every call.
     */
    private val sharedPreferences: SharedPreferences = EncryptedPreferences.getPreferences(application)
    private val preferenceHelper: PreferenceHelper = createDataSource()
    private val mainRepository = RoomMainRepository.createDatabase(application, preferenceHelper)
    private val accountStore = AccountStore(mainRepository.getSecondaryDao())
    private val subscriptionStore = SubscriptionStore(mainRepository.getPrimaryDao())
    /**
     * The brand is fixed at construction. createScheduler checks the brand again on each call
     * instead of using this value.
     */
    private val operator: AppType = if (TmobileBrand.isTmobile) AppType.ODIDO else AppType.TELE2
    private var subscriptionDisposable: Disposable? = null
    private val analyticsTracker: AnalyticsTracker

    /**
     * Property initializers above run before this block, so accountStore already exists. Each
     * emitted account count goes to the tracker, and errors go to ExceptionLogger.
     */
    init {
        // Accounts
        val tracker = FirebaseAnalyticsTracker(application)
        subscriptionDisposable?.dispose()
        subscriptionDisposable = accountStore.observeAccountCount().subscribeBy(
            onError = ExceptionLogger,
            onNext = AccountCountReporter(tracker)
        )
        analyticsTracker = tracker
    }

    override fun getSharedPreferences() = sharedPreferences

    private val paymentStore = PaymentStore(sharedPreferences)
    private val appPreferences = AppPreferences(sharedPreferences)

    /** App-wide values kept in the encrypted preferences. */
    fun preferences(): AppPreferences = appPreferences

    /** The payments started from the app and still pending. */
    fun paymentStatus(): PaymentStore = paymentStore

    /** Whether the invoice pop-up is held back: while a payment started from it is pending. */
    fun upsellState(): PaymentStore = paymentStore

    /** The one preference helper, over the encrypted preferences. */
    fun preferenceHelper(): PreferenceHelper = preferenceHelper

    /** The moments kept per key, such as the CAPI services timeout of a line (CapiServicesTimeout). */
    fun timestampStore(): TimestampStore = TimestampStore(sharedPreferences)

    /** The flow the overview starts once for a business owner. */
    val businessFlow: BusinessFlow by lazy { BusinessFlow(preferenceHelper, analyticsTracker) }


    override fun getContext(): Context = application

    override fun getElriFenService(): ElriFenService = ElriFenServiceImpl.SHARED_INSTANCE

    override fun createNetworkClient(): RemoteConfigSource = RemoteConfigSource

    /**
     * Click, item and page loggers are tagged with the brand. Metrics and event loggers are not.
     */
    override fun createReporter(callingClass: Class<*>?): ClickTracker = AnalyticsLoggers.clickTracker(firebaseAnalytics, callingClass, operator)

    /**
     * Builds a new navigator and app logger on every call.
     */
    override fun createRequestHandler(delegate: NavigationDelegate): Navigator = TrackedNavigator(delegate, getSettingsOptions())

    override fun createAuthProvider(): PushNotificationManager = MelvarelNotificationManager(createConfigProvider(), createClock())

    override fun createMetricsLogger(callingClass: Class<*>?): EventLogger = AnalyticsLoggers.metricsLogger(firebaseAnalytics, callingClass)

    override fun createTracker(callingClass: Class<*>?): ItemListener = AnalyticsLoggers.itemListener(firebaseAnalytics, callingClass, operator)

    override fun createEventLogger(callingClass: Class<*>?): EventLogger = AnalyticsLoggers.eventLogger(firebaseAnalytics, callingClass)

    override fun createScheduler(): AppShortcutManager {
        return if(TmobileBrand.isTmobile) {
            ShortcutHandler()
        } else {
            DefaultShortcutHandler
        }
    }

    override fun createPageLogger(callingClass: Class<*>?): AnalyticsTracker.PageLogger = AnalyticsLoggers.pageLogger(firebaseAnalytics, callingClass, operator)

    override fun getBannerService(): BannerService {
        return ElriFenBannerService()
    }
    override fun createRouter(): EncryptionService = EncryptionService(application)

    /** A new helper for the messages of one sign-in form. */
    fun createSnackbarHelper(): SnackbarHelper = SnackbarHelper()

    /**
     * The cache, config provider and clock methods return the same shared instances on every call,
     * not new objects.
     */
    override fun createCache(): SubscriptionCache = subscriptionStore

    override fun getDataStore(): AppDataStore = AppDataStore(mainRepository)

    override fun createConfigProvider(): UserRepository = accountStore

    override fun createClock(): AnalyticsTracker = analyticsTracker
    fun getSettingsOptions(): AnalyticsDeepLink = AnalyticsLoggers.appLogger(firebaseAnalytics, operator)

    /** Reports the subscriptions that [callingClass] shows as analytics user properties. */
    fun getDataSource(callingClass: Class<*>?): Analytics.SubscriptionType = Analytics.SubscriptionType.reportingTo(analyticsTracker)

    /** Checks and asks for the permission to show push messages. */
    fun pushPermissions(): PushPermissions = PushPermissions

}

/**
 * The flow the overview starts once for a business owner (OverviewFragment.refreshBusinessStatus,
 * while PreferenceHelper.businessFlowShown is false): starting it marks it shown, so it does not
 * start again, and reports the start to the app's analytics.
 */
class BusinessFlow(private val preferences: PreferenceHelper, private val tracker: AnalyticsTracker) {

    fun start(session: CapiSession) {
        if (!session.user.isBusinessAdmin) return
        preferences.setBusinessFlowShown(true)
        tracker.logEvent(EVENT_START)
    }

    private companion object {
        const val EVENT_START = "business_flow_start"
    }
}
