package unnamed

import android.content.Context
import com.melvarel.sdk.SMNotificationButton
import nl.elmeno.tmobile.my.blocked.ApplicationSettings
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Observable
import nl.elmeno.tmobile.my.chatbot.model.Response
import nl.elmeno.tmobile.my.config.RemoteConfigSource

/**
 * The app's session model: the signed-in user's [CapiSession] and the app-wide services that the
 * screens reach through it. [LocaleManager.model] holds the one instance.
 */
class Model(val context: Context) {

    /**
     * The current session, null while nobody is signed in.
     */
    var session: CapiSession? = null

    /** The app-settings document that the splash screen loaded last. */
    var appConfig: ApplicationSettings = ApplicationSettings()

    /** The in-app link to open once login finishes; cleared when it is followed. */
    var deepLink: String? = null

    /** The button of the push message that started the app; followed once after login. */
    var notificationButton: SMNotificationButton? = null

    /**
     * A login whose account must first move to the new sign-in keeps its token and username here
     * instead of in a stored account, until the migration screen clears them.
     */
    var lastUsedSubscription: SubscriptionRecord? = null
    var activeUsername: String? = null

    /**
     * A new session for user: its CAPI clients set up from the user's token, its tracked values
     * going to the app's analytics. It does not become the current session by itself.
     */
    fun createSessionForUser(user: UserAccount): CapiSession =
        CapiSession(context, user, LocalizedStrings.createForToken(context, user.capiToken), analytics, isCapiDisabled)

    /** Stores a new account and gives the session for it once it has its id. */
    fun createUser(user: UserAccount): Single<CapiSession> =
        DI.injector().createConfigProvider().insert(user).map { createSessionForUser(it) }

    /** Makes session the current one (the one it replaces saves its user first). */
    fun attachSession(session: CapiSession) {
        this.session = session
    }

    /**
     * Makes session the current one, as attachSession does; with updateElriFen the ElriFen service
     * gets this model with its new session too (an account that must be reset first goes without).
     */
    fun activateSession(session: CapiSession, updateElriFen: Boolean) {
        this.session = session
        if (updateElriFen) {
            DI.injector().getElriFenService().updateModel(this)
        }
    }

    /**
     * The sign-in opened for [username]'s expired token closed without a new login: the current
     * session's account (when it is that user) keeps no token value, as LoginActivity does for a
     * token that cannot be decrypted (type, scope and expiry stay), and is saved so.
     */
    fun handleExpiredToken(username: String) {
        val current = session ?: return
        if (!current.user.userName.equals(username, ignoreCase = true)) return
        val token = current.user.capiToken
        current.user.setCapiToken(DefaultSubscriptionRecord("", token.type, token.status, token.expiryDate))
        current.saveUser()
    }

    /** The SHA-256 digest of the password of the last login attempt; null before any attempt. */
    var lastLoginDigest: String? = null
        private set

    /** Keeps the password digest of a login attempt as [lastLoginDigest]. */
    fun trackLogin(passwordDigest: String) {
        lastLoginDigest = passwordDigest
    }

    /** Sets the name that the current session shows for its account; no session, no change. */
    fun updateDisplayName(name: String) {
        session?.displayName = name
    }

    /** The hosts and URLs of the backend: the current session's, or the default ones without a session. */
    fun getLocalizedStrings(): LocalizedStrings = session?.serverConfiguration ?: LocalizedStrings.create(context)

    /** The hosts and web addresses of the backend that the app is set up for. */
    val urls: LocalizedStrings
        get() = getLocalizedStrings()

    /** The app's remote configuration (kill switch, maintenance and forced-update texts). */
    fun remoteConfig(): RemoteConfigSource = DI.injector().createNetworkClient()

    /** Emits true while the remote configuration denies all CAPI calls. */
    val isCapiDisabled: Observable<Boolean>
        get() = DI.injector().createNetworkClient().shouldDenyCapiAccess

    /** The analytics tracker that screens log events and user properties to. */
    val analytics: AnalyticsTracker
        get() = DI.injector().createClock()

    /** The chatbot's last reply: who the user talks to now (an agent keeps other chats closed). */
    var chatbotResponse: Response? = null
        private set

    /** Keeps the chatbot's reply as the current chat session. */
    fun updateSessionFrom(response: Response) {
        chatbotResponse = response
    }

    /**
     * Stores the language with [key] (the system's language when none has that key) and runs the
     * app in it.
     */
    fun setLanguage(key: String) {
        val language = listOf(DutchLocale, EnglishLanguage, SystemLanguage).firstOrNull { it.key == key } ?: SystemLanguage
        DI.injector().preferenceHelper().language = language
        LocaleManager.setLanguageSetting(language)
    }
}
