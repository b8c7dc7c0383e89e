package unnamed

import android.content.Context
import android.content.SharedPreferences
import nl.elmeno.tmobile.my.config.RemoteConfigSource
import nl.elmeno.tmobile.my.model.PreferenceHelper
import nl.elmeno.tmobile.my.service.elrifen.BannerService
import nl.elmeno.tmobile.my.service.elrifen.ElriFenService

/**
 * Implementations must supply every dependency. Only createDataSource has a default, built on
 * getSharedPreferences, so overriding getSharedPreferences also changes the data source.
 */
interface ServiceLocator {

    /** Context */
    fun getContext(): Context

    /** Navigation service */
    fun createRequestHandler(delegate: NavigationDelegate): Navigator

    fun getElriFenService(): ElriFenService

    fun getBannerService(): BannerService

    fun createCache(): SubscriptionCache

    fun createRouter(): EncryptionService

    fun createConfigProvider(): UserRepository

    fun createScheduler(): AppShortcutManager

    fun createAuthProvider(): PushNotificationManager

    fun createNetworkClient(): RemoteConfigSource

    /** The preference helper */
    fun createDataSource(): PreferenceHelper = PreferenceHelper(getSharedPreferences())

    /** TimeProvider */
    fun createClock(): AnalyticsTracker

    /** Data metric logger */
    fun createMetricsLogger(callingClass: Class<*>?): EventLogger

    /** Data event logger */
    fun createEventLogger(callingClass: Class<*>?): EventLogger

    /** Page show logger */
    fun createPageLogger(callingClass: Class<*>?): AnalyticsTracker.PageLogger

    /**
     * Like the loggers above, these take the calling class, which may be null.
     */
    fun createTracker(callingClass: Class<*>?): ItemListener

    fun createReporter(callingClass: Class<*>?): ClickTracker

    /** Shared preferences tool */
    fun getSharedPreferences(): SharedPreferences

    /** The data the app keeps on the device. */
    fun getDataStore(): AppDataStore

    companion object {
        /** The app's component, which the Application sets up. */
        @JvmStatic
        fun getInstance(): ServiceLocator = DI.injector()
    }
}
