/*
 * Runs the login screen: it plays the intro video, works out which stored user the launch intent
 * points at, and then shows the account list, PIN entry or onboarding, or forwards to the main,
 * deep-link or error activity. In onCreate, a chain of Singles passes the candidate user through
 * the id, initial_account, app shortcut and link handlers, and the last value lands in
 * userSubject. The link handlers also write extras such as KEY_MSISDN and LinkFromPaymentURL back
 * into the activity's intent, and goToInitialScreen and onLoginAction read them later.
 * videoCompletion gates each fragment commit and each navigation until the intro video has ended
 * or failed.
 */
package nl.elmeno.tmobile.my.activity

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import android.widget.VideoView


import com.melvarel.sdk.SMNotificationButton

import java.net.MalformedURLException
import java.net.URL
import java.util.Date
import java.util.concurrent.TimeUnit

import nl.elmeno.tmobile.my.fragment.base.BaseFragment
import nl.elmeno.tmobile.my.fragment.login.account.AccountListFragment
import nl.elmeno.tmobile.my.fragment.login.intro.SplashScreenFragment
import nl.elmeno.tmobile.my.fragment.login.pin.PinFragment
import nl.elmeno.tmobile.my.fragment.login.pin.Tele2VerifyPinFragment
import nl.elmeno.tmobile.my.fragment.login.pin.VerifyPinFragment
import nl.elmeno.tmobile.my.view.NotificationView

import org.joda.time.DateTimeUtils

import unnamed.ApiCache
import unnamed.accounts
import unnamed.BaseActivity
import unnamed.CapiSession
import unnamed.CrashlyticsLogger
import unnamed.DI
import unnamed.IntentFactory
import unnamed.ActivityLoginBinding
import unnamed.LoginListener
import unnamed.NotificationHost
import unnamed.OnboardingState
import unnamed.Optional
import unnamed.PaymentUrlCoder
import unnamed.PhoneNumber
import unnamed.PinEntryFragment
import unnamed.R
import unnamed.LocaleManager
import unnamed.RxFunctions
import unnamed.SchemeConfig
import unnamed.StatusBarHelper
import unnamed.DefaultSubscriptionRecord
import unnamed.UserAccount
import unnamed.UserRepository
import unnamed.UserTracking
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Completable
import androidx.core.view.WindowCompat

class LoginActivity : BaseActivity<ActivityLoginBinding>(), LoginListener, NotificationHost {
    /**
     * Cached Completable built by initVideoObservable. It is null until that runs, and while it is
     * null the ?. chains in showFragment, scheduleOpenStart and onLoginAction subscribe nothing,
     * so initVideoObservable must run before any of them.
     */
    private var videoCompletion: Completable? = null
    /**
     * Starts as an empty Optional; the checks for Optional.Absent treat that as no user resolved
     * yet.
     */
    private val userSubject: BehaviorSubject<Optional<UserAccount>> = BehaviorSubject.createDefault(Optional.of<UserAccount>(null))
    /**
     * Set by onBackPressed while a verify-PIN fragment is current, and used once by
     * onUserNameResolved, which clears it and shows the account list instead of PIN entry.
     */
    private var accountChoiceRequested: Boolean = false
    /**
     * Last fragment passed to showFragment, set at once even though the commit waits for the
     * video; onBackPressed decides by its type.
     */
    private var currentFragment: BaseFragment<*, *>? = null
    /**
     * Written by the Consumer from getBlockedListener, which may run on another thread, and read
     * in onLoginAction, where true sends the user to the blocked screen before anything else.
     */
    @Volatile
    private var blocked = false
    /**
     * Recognises payment URLs in handleIntentLink, takes the user id from them, and turns them
     * into app links in onLoginAction.
     */
    private val paymentUrlCoder = PaymentUrlCoder()

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyLongPress(keyCode, event)
    }

    /**
     * The three handle* checks return early, so a launch with the account-choice, login-token or
     * new-user extra skips the splash and the user-resolution chain; account choice is tested
     * first, so it wins over a token.
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Lays the content out edge to edge; restoreDecorFitsSystemWindows reverses this.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        StatusBarHelper.setLightStatusBars(this, true)
        onInit()
        val launchIntent: Intent = intent
        // The video is started before its Completable is built, so that the isPlaying check inside
        // it, made at the first subscription, sees the video running.
        playIntroVideo()
        initVideoObservable()
        if (handleAccountChoice(launchIntent)) return
        if (handleLoginTokenIntent(launchIntent)) return
        if (handleNewUser(launchIntent)) return
        // Only on first creation; after recreation the fragment manager restores its own
        // fragments.
        if (bundle == null) showSplashScreen()
        // The "id" lookup runs first, and a Present result goes straight through. Otherwise
        // initial_account, the app shortcut and the link are tried in turn, each getting the
        // previous user. The result is pushed to userSubject; on error the subject keeps its empty
        // default.
        rxSubs.add(
            resolveInitialUser(
                launchIntent,
                DI.injector().createConfigProvider(),
                null
            ).flatMap { optionalUser ->
                if (optionalUser is Optional.Present) Single.just<Optional<UserAccount>>(optionalUser)
                else resolveInitialAccount(launchIntent, optionalUser.get()).flatMap { next ->
                    handleShortcut(
                        launchIntent,
                        DI.injector().createConfigProvider(),
                        next.get()
                    )
                }.flatMap { next ->
                    handleIntentLink(
                        launchIntent,
                        DI.injector().createConfigProvider(),
                        next.get()
                    )
                }
            }.subscribe({ t ->
                userSubject.onNext(t)
            }, RxFunctions.errorConsumer())
        )
        // isElrifenLink is not a pure check: for a matching host it also forces analytics on.
        if (isElrifenLink(launchIntent)) {
            // The link check above has already forced this service on, so the view is tracked even
            // if it was turned off.
            DI.injector().getElriFenService().trackView(this, "start", HashMap())
        }
        // Shortcuts are registered again on every creation of this activity.
        val shortcuts = DI.injector().createScheduler()
        shortcuts.registerShortcuts(applicationContext)
    }

    /**
     * Opens the account chooser when the intent carries the show_account_choice extra, whatever
     * its value.
     */
    private fun handleAccountChoice(intent: Intent): Boolean {
        if (intent.hasExtra("show_account_choice")) {
            // Want to show the account chooser
            showAccountList()
            return true
        }
        return false
    }

    /**
     * The extra is removed first because onNewIntent merges extras into this same intent, and a
     * stale flag would rerun this path. Without a session it logs the error and returns false, so
     * onCreate falls through to the normal flow.
     */
    private fun handleNewUser(intent: Intent): Boolean {
        if (intent.hasExtra("key_new_user")) {
            intent.removeExtra("key_new_user")
            val session: CapiSession? = model.session
            if (session == null) {
                CrashlyticsLogger.logError(
                    "LoginActivity",
                    "NullPointer",
                    NullPointerException("Attempt to call Session::getUser() on null Session")
                )
                return false
            }
            // The user is published before the landing screen starts, so hasPendingMsisdn and
            // goToInitialScreen treat it as resolved.
            userSubject.onNext(Optional.of(session.user))
            openLandingScreen(
                intent.getBooleanExtra("requirePin", false),
                intent.getBooleanExtra("key_show_my_account", false)
            )
            return true
        }
        return false
    }

    /**
     * Matches any host that merely contains the marker substring, for example a subdomain.
     */
    private fun isElrifenLink(intent: Intent): Boolean {
        val data: Uri? = intent.data
        if ((data != null) && data.getHost() != null && data.getHost().contains("elrifen")) {
            DI.injector().getElriFenService().setEnabledForced(true)
            return true
        }
        return false
    }

    /**
     * True means the token login has been started and onCreate must stop there.
     */
    private fun handleLoginTokenIntent(intent: Intent): Boolean {
        if (intent.hasExtra("key_login_token")) {
            loginWithToken(intent)
            return true
        }
        return false
    }

    /**
     * Builds a token record that expires two hours from the Joda clock; for example, at 10:00 it
     * is set to expire at 12:00. Missing extras become empty strings and the migrated flag
     * defaults to true. On success the new session is stored and onLoginAction continues; on
     * failure the account list is shown.
     */
    private fun loginWithToken(intent: Intent) {
        val refreshToken: String = intent.getStringExtra("key_login_token") ?: ""
        val environment: String = intent.getStringExtra("key_login_token_environment") ?: ""
        val scope: String = getString(R.string.oauth_scope)
        val expiresAt: Long = DateTimeUtils.currentTimeMillis() + TimeUnit.HOURS.toMillis(2)
        val tokenInfo = DefaultSubscriptionRecord(refreshToken, environment, scope, Date(expiresAt))
        val user: UserAccount = UserAccount.create(
            "Token",
            tokenInfo,
            Date(),
            intent.getBooleanExtra("key_login_token_migrated", true),
            false
        )
        // The user is identified for tracking before the stored account is created.
        UserTracking.identify(user.contactId)
        val sub = model.createUser(user).subscribe({ session ->
            model.session = session
            onLoginAction()
        }, { showAccountList() })
        rxSubs.add(sub)
    }

    /**
     * Returns the stored default user, used whenever a link or shortcut needs a user and none was
     * resolved.
     */
    private fun loadUsers(repo: UserRepository): Single<Optional<UserAccount>> {
        return repo.findDefault()
    }

    /**
     * The "id" extra is treated as a phone number. A failed lookup becomes an empty Optional, so
     * the chain in onCreate goes on to the other handlers instead of failing.
     */
    private fun resolveInitialUser(
        intent: Intent,
        repo: UserRepository,
        initialUser: UserAccount?
    ): Single<Optional<UserAccount>> {
        val stringExtra: String? = intent.getStringExtra("id")
        return if (stringExtra != null) repo.findByMsisdn(stringExtra).onErrorReturn {
            Optional.of<UserAccount>(null)
        } else Single.just(Optional.of(initialUser))
    }

    /**
     * Reuses the session's user when its account id is non-zero and equals the extra; otherwise it
     * looks the id up. Example: extra 42 with session user 42 returns the session user, while
     * extra 42 with session user 7 calls findById(42). Because of the non-zero check, a missing id
     * (default 0) never matches the session.
     */
    private fun resolveInitialAccount(
        intent: Intent,
        initialUser: UserAccount?
    ): Single<Optional<UserAccount>> {
        return if (intent.hasExtra("initial_account")) {
            val initialAccountId: Int = intent.getIntExtra("initial_account", 0)
            var selectedAccount: Int = 0
            val session: CapiSession? = model.session
            if (session != null) {
                val user: UserAccount? = session.user
                if (user != null) {
                    selectedAccount = user.accountIdValue
                }
            }
            if ((selectedAccount != 0) && selectedAccount == initialAccountId) {
                Single.just(Optional.of(model.session?.user))
            } else {
                Single.just(DI.injector().createConfigProvider().findById(initialAccountId))
            }
        } else {
            Single.just(Optional.of(initialUser))
        }
    }

    /**
     * Returns the user a link refers to and records the target in intent extras and
     * model.deepLink. When only the "link" extra is set and there is no data string, nothing below
     * applies and initialUser passes through.
     */
    private fun handleIntentLink(
        intent: Intent,
        repo: UserRepository,
        initialUser: UserAccount?
    ): Single<Optional<UserAccount>> {
        if ((intent.getStringExtra("link") != null) || (intent.dataString != null)) {
            val data: String? = intent.dataString
            val scheme: String? = intent.scheme
            var path: String?
            try {
                // java.net.URL rejects protocols it does not know, such as the app's own scheme,
                // so such links fall back to the whole data string as the path.
                path = URL(data).path
            } catch (e: MalformedURLException) {
                CrashlyticsLogger.warn(
                    logTag,
                    "URL parse exception",
                    e
                )
                path = data
            }
            if ((data != null) && (scheme != null)) {
                // Own-scheme links are stored, with the scheme prefix and every slash removed,
                // under the empty-key extra; for example <scheme>://abc/def becomes "abcdef". The
                // default user is loaded only if none is known yet.
                if (SchemeConfig.scheme == scheme) {
                    intent.putExtra("", data.replace(scheme + "://", "").replace("/", ""))
                    if (initialUser == null) {
                        return loadUsers(repo)
                    }
                } else {
                    // Web path: the raw path is logged as an analytics event, and a known page is
                    // stored as the "link" extra and as an app link in model.deepLink.
                    if ((path != null) && path.startsWith("/")) {
                        val page: String? = mapPathToPage(path)
                        val analytics = Bundle()
                        analytics.putString("hybrid_link", path)
                        logEvent("did_hybrid_link", analytics)
                        if (page != null) {
                            intent.putExtra("link", page)
                            model.deepLink = buildLink(this, page)
                            // If the current session has a selected number, that user is looked up
                            // instead, and KEY_MSISDN lets goToInitialScreen report a number that
                            // is not linked.
                            val msisdn: String? = LocaleManager.model.session?.user?.selectedMsisdnOrNull
                            if (msisdn != null) {
                                intent.putExtra("KEY_MSISDN", msisdn)
                                return DI.injector().createConfigProvider().findByMsisdn(msisdn)
                            }
                            if (initialUser == null) {
                                return loadUsers(repo)
                            }
                        }
                    } else if (paymentUrlCoder.isPaymentUrl(this, data)) {
                        intent.putExtra("LinkFromPaymentURL", data)
                        val key: Int = paymentUrlCoder.getUsedIdFromUrl(data).toInt()
                        return Single.just(repo.findById(key))
                    }
                }
            }
        }
        // Any case that returned nothing above passes the incoming user through unchanged.
        return Single.just(Optional.of(initialUser))
    }

    /**
     * Applies only with an app_shortcut extra and no user yet. If the default user's subscription
     * type cannot use the shortcut, the extra is removed, so onLoginAction ignores it, and a toast
     * tells the user.
     */
    private fun handleShortcut(
        intent: Intent,
        repo: UserRepository,
        initialUser: UserAccount?
    ): Single<Optional<UserAccount>> {
        return if (intent.hasExtra("app_shortcut") && (initialUser == null)) {
            loadUsers(repo).doOnSuccess { optionalUser ->
                if (optionalUser is Optional.Present && !DI.injector().createScheduler()
                        .canPinShortcut(intent.getStringExtra("app_shortcut"), optionalUser.get().getSubscriptionType())
                ) {
                    intent.removeExtra("app_shortcut")
                    Toast.makeText(this, R.string.shortcut_not_available, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        } else Single.just(Optional.of(initialUser))
    }

    /**
     * Plays the bundled raw video through an android.resource URI. On API 26 and up the view asks
     * for no audio focus; below that it requests gain on the music stream. A failure there is only
     * logged, and playback still starts.
     */
    private fun playIntroVideo() {
        val url = "android.resource://" + packageName + "/" + R.raw.intro_video
        val v: VideoView = binding().videoView
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
            } else {
                (v.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).requestAudioFocus(
                    null,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
            }
        } catch (ignored: Exception) {
            CrashlyticsLogger.logError("LoginActivity", "", ignored)
        }
        v.setVideoURI(Uri.parse(url))
        // After a 1000 ms delay the view fades to transparent over 1000 ms, so it is invisible
        // about two seconds in while playback goes on.
        v.animate().setDuration(1000).alpha(0f).setStartDelay(1000).start()
        v.start()
    }

    /**
     * The new extras are merged into the original intent, with equal keys overwritten, so later
     * reads of intent see them; the new intent's data and scheme are not copied.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            getIntent().putExtras(bundle)
        }
    }

    /**
     * True when a link stored a phone number but no user was resolved for it.
     */
    private fun hasPendingMsisdn(): Boolean {
        return intent.hasExtra("KEY_MSISDN") && userSubject.value is Optional.Absent
    }

    /**
     * Reports the login to the provider, then aligns the provider with the user's push preference;
     * for example, a user who wants push while the provider is off gets enableNotifications.
     */
    private fun syncSessionState() {
        val session: CapiSession? = model.session
        if (session != null) {
            val pushRegistration = DI.injector().createAuthProvider()
            pushRegistration.onUserLogin(session)
            if (session.user.isReceivePushNotifications != pushRegistration.areNotificationsEnabled()) {
                if (session.user.isReceivePushNotifications) {
                    pushRegistration.enableNotifications(session)
                } else {
                    pushRegistration.disableNotifications(session)
                }
            }
        }
    }

    /**
     * onErrorComplete turns a video error into completion, so the start screen opens either way.
     */
    override fun scheduleOpenStart() {
        videoCompletion?.onErrorComplete()?.subscribe({
            startActivity(IntentFactory.createSavedRegistrationIntent(this))
        }, RxFunctions.errorConsumer())?.let { rxSubs.add(it) }
    }

    /**
     * finish() removes this activity, so back does not return to the login flow.
     */
    override fun openBlockedScreen(isForcedLogout: Boolean) {
        trackScreen(false, "geblokkeerd")
        startActivity(IntentFactory.createBlockedIntent(this, isForcedLogout))
        finish()
    }

    private fun showAccountList() {
        trackScreen(false, "account_keuze")
        showFragment(AccountListFragment.create(), false)
    }

    /**
     * Zips the video wait with the stored account count. With no videoCompletion,
     * Single.just(false) is used and nothing is awaited. Back navigation is hidden only when there
     * are no stored accounts and no resolved user; for example, 0 accounts and an empty subject
     * give true, while 2 accounts give false.
     */
    private fun startWithArguments(
        msisdnTitle: Int,
        msisdnArgs: Array<String>,
        isForcedPinCheckLogout: Boolean = false
    ) {
        rxSubs.add(
            // Wait for the intro video, then continue with the number of stored accounts
            Single.zip(
                videoCompletion?.onErrorComplete()?.toSingleDefault(true) ?: Single.just(false),
                DI.injector().createConfigProvider().accountCount(),
                BiFunction { _: Boolean, numberOfAccounts: Int -> numberOfAccounts }
            ).subscribe({ numberOfAccounts: Int ->
                window.exitTransition = null
                val hideBackNavigation: Boolean =
                    (numberOfAccounts == 0) && userSubject.value is Optional.Absent
                val authIntent: Intent =
                    IntentFactory.createAuthenticationErrorIntent(
                        this,
                        hideBackNavigation,
                        msisdnTitle,
                        msisdnArgs,
                        clearHistory = false,
                        isVerifyPin = isForcedPinCheckLogout
                    )
                startActivity(authIntent)
            }, RxFunctions.errorConsumer())
        )
    }

    /**
     * Decides the first screen from the stored users, checked in this order: none, a pending
     * number, a resolved user, exactly one user, several users. If the lookup fails, the account
     * list is shown.
     */
    override fun goToInitialScreen() {
        CrashlyticsLogger.debug(logTag, "goToInitialScreen() called")
        rxSubs.add(
            DI.injector().createConfigProvider().getAll().subscribe({ users: List<UserAccount> ->
                if (users.isEmpty()) {
                    startFlow(false)
                } else if (hasPendingMsisdn()) {
                    // The number is shown in national format when it parses; otherwise the raw
                    // extra is kept.
                    var msisdn: String? = intent.getStringExtra("KEY_MSISDN")
                    val number = PhoneNumber.parse(msisdn)
                    if (number != null) {
                        val formatted: String? = number.format(PhoneNumber.NumberFormat.NATIONAL)
                        if (formatted != null) {
                            msisdn = formatted
                        }
                    }
                    if (msisdn != null) {
                        startWithArguments(R.string.msisdn_not_linked, arrayOf(msisdn))
                    }
                } else if (userSubject.value is Optional.Present) {
                    userSubject.value?.get()?.let { user ->
                        if (users.size == 1) {
                            loginUser(user)
                        } else {
                            showAccountList()
                        }
                    }
                } else if (users.size == 1) {
                    CrashlyticsLogger.debug(
                        logTag,
                        "Single account, auto-login"
                    )
                    // The list is committed first so it sits underneath whatever loginUser shows
                    // next.
                    showAccountList()
                    loginUser(users[0])
                } else {
                    showAccountList()
                }
            }, { showAccountList() })
        )
    }

    /**
     * Adds the splash without waiting for the video, so it is visible during playback; the first
     * showFragment replace removes it.
     */
    fun showSplashScreen() {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = SplashScreenFragment()

        transaction.add(R.id.fragment_container, fragment)
        transaction.commit()
    }

    /**
     * The session is created and activated before any branch, so the reset path and the login path
     * both run with this user's session in the model.
     */
    override fun loginUser(user: UserAccount) {
        UserTracking.identify(user.contactId)
        // A PIN or token that cannot be decrypted makes the account invalid; the session is then activated with false
        // and the user goes to the forced reset screen instead of logging in.
        val accountIsInvalid: Boolean = user.hasPincodeDecryptionError || user.hasCapiDecryptionError
        val session = model.createSessionForUser(user)
        // The second argument is false when the account is invalid.
        model.activateSession(session, !accountIsInvalid)

        if (accountIsInvalid) {
            // Clearing the PIN and resetting the PIN onboarding step makes the user set a new PIN
            // after the reset.
            if (user.hasPincodeDecryptionError) {
                user.pincode = ""
                user.setOnboardingStep(user.onboardingState.resetStep(OnboardingState.STEP_PIN))
            }
            if (user.hasCapiDecryptionError) {
                val token = user.capiToken
                // Only the token value is blanked; its type, status and expiry date are kept.
                user.setCapiToken(DefaultSubscriptionRecord("", token.type, token.status, token.expiryDate))
            }
            // Persisted before this activity is finished, so the cleared fields survive.
            session.saveUser()
            startActivity(
                IntentFactory.createForcedPasswordResetIntent(
                    this,
                    user.userName,
                    (user.getMsisdnForAccount() ?: "").trim(),
                    true
                )
            )
            finish()
        } else {
            // Incomplete onboarding takes priority over PIN entry, and a user without a valid PIN
            // goes straight on to onLoginAction.
            if (!user.onboardingState.isCompleted) {
                showOnboarding()
            } else if (user.hasValidPincode) {
                CrashlyticsLogger.debug(
                    logTag,
                    "Show PIN entry screen"
                )
                onUserNameResolved(user.userName)
            } else {
                CrashlyticsLogger.debug(
                    logTag,
                    "Show home screen"
                )
                onLoginAction()
            }
        }
    }

    /**
     * Called with the user name to show PIN entry, unless back was pressed on a verify-PIN
     * fragment, in which case the account list is shown once instead.
     */
    override fun onUserNameResolved(userName: String) {
        if (accountChoiceRequested) {
            accountChoiceRequested = false
            showAccountList()
        } else {
            // Put on the back stack, so back returns to the fragment underneath.
            showFragment(PinEntryFragment.newInstance(userName), true)
        }
    }

    override fun notificationView(): NotificationView {
        return binding().notificationView
    }

    /**
     * The returned Consumer only writes the volatile flag; its effect shows at the next
     * onLoginAction.
     */
    override fun getBlockedListener(): Consumer<Boolean> {
        return Consumer setBlocked@{ b ->
            this@LoginActivity.blocked = b
        }
    }

    /**
     * This and the next two callbacks all continue with onLoginAction.
     */
    override fun onRetryRequested(errorCode: Int) {
        onLoginAction()
    }

    override fun onDataReady() {
        onLoginAction()
    }

    override fun onAuthenticated() {
        onLoginAction()
    }

    /**
     * The body runs at the first subscription, and cache() replays that one completion to every
     * later subscriber. Completion, a playback error and a video that is not playing all complete
     * the stream.
     */
    private fun initVideoObservable() {
        videoCompletion = Completable.create { emitter ->
            if (!binding().videoView.isPlaying) {
                // If for some reason, the video is not playing, just dispatch the open starscreen event.
                emitter.onComplete()
                return@create
            }
            binding().videoView.setOnCompletionListener { mp ->
                // Call complete for dispatching the open startscreen event
                emitter.onComplete()
            }
            binding().videoView.setOnErrorListener mp@{ mp, what, extra ->
                // Call complete for dispatching the open startscreen event
                emitter.onComplete()
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return@mp true
            }
        }.cache()
    }

    /**
     * Clears the cached API data of the current session before starting onboarding; this activity
     * is not finished.
     */
    override fun openLandingScreen(requirePin: Boolean, showAccount: Boolean) {
        val session = model.session
        if (session != null)
            ApiCache.clear(session.getCapi())

        startActivity(
            IntentFactory.createOnboardingIntent(
                this,
                requirePin,
                showAccount
            )
        )
    }

    /**
     * Reads the account settings and passes their first component on as requirePin. Without a Capi
     * it only logs, and no screen is opened.
     */
    private fun showOnboarding() {
        CrashlyticsLogger.debug(logTag, "showOnboarding() called")
        val session: CapiSession? = model.session

        val capi = session?.getCapi()

        if (capi == null) {
            CrashlyticsLogger.debug(logTag, "Capi reference is null")
        } else {
            // A failed settings request is logged and no screen is opened.
            rxSubs.add(
                capi.accounts.settings.get()
                    .subscribe({ (requirePin) ->
                        openLandingScreen(requirePin, intent.getBooleanExtra("key_show_my_account", false))
                    }, { error ->
                        CrashlyticsLogger.logFailure(
                            logTag,
                            error.message,
                            error
                        )
                    })
            )
        }
    }

    /**
     * The fragment is recorded and tracked at once, but the transaction is committed only when the
     * video completes, and the overlay is hidden at that moment.
     */
    fun showFragment(fragment: BaseFragment<*, *>, addToBackStack: Boolean = false) {
        val transaction = supportFragmentManager.beginTransaction()

        if (addToBackStack) {
            transaction.addToBackStack(null)
        }

        currentFragment = fragment
        trackScreen(false, fragment.screenName)
        transaction.setBreadCrumbTitle(fragment.screenName)
        transaction.replace(R.id.fragment_container, fragment)

        // Commit once the intro video has finished and hide the overlay
        videoCompletion?.onErrorComplete()?.subscribe({
            binding().overlay.visibility = View.GONE
            transaction.commit()
        }, RxFunctions.errorConsumer())?.let { rxSubs.add(it) }
    }

    /**
     * Passes 0 as the title resource and no arguments.
     */
    override fun startFlow(isForcedPinCheckLogout: Boolean) {
        startWithArguments(0, arrayOf(), isForcedPinCheckLogout)
    }

    /**
     * isAdmin is true when there is no session user, or when the warm welcome was shown for that
     * account; false leads to onboarding. A blocked flag comes before both.
     */
    override fun onLoginAction() {
        val isAdmin: Boolean =
            LocaleManager.model.session?.user?.let {
                DI.injector().preferenceHelper().isWarmWelcomeShown(it.accountIdValue)
            } ?: true

        syncSessionState()

        when {
            blocked -> {
                openBlockedScreen(true)
            }

            !isAdmin -> {
                showOnboarding()
            }

            else -> {
                // Link priority: payment URL extra, then notification in-app link, then a pending
                // notification button, then the intent's data string.
                var link: String? = intent.dataString
                val notificationButtonDetails: SMNotificationButton? = LocaleManager.model.notificationButton

                var appShortCut: String? = null
                if (intent.hasExtra("LinkFromPaymentURL")) {
                    link = paymentUrlCoder.toAppLink(
                        SchemeConfig.scheme,
                        intent.getStringExtra("LinkFromPaymentURL")
                    )
                } else if (intent.hasExtra("notification_in_app_link")) {
                    link = intent.getStringExtra("notification_in_app_link")
                } else if (notificationButtonDetails != null) {
                    link = notificationButtonDetails.value.substring(1, notificationButtonDetails.value.length - 1)
                    LocaleManager.model.notificationButton = null
                }

                if (intent.hasExtra("app_shortcut")) {
                    appShortCut = intent.getStringExtra("app_shortcut")
                }
                // Copied into vals so the lambda captures the values chosen here; the subscription
                // is kept in stopDisposables, not rxSubs.
                val deepLink = link
                val shortcut = appShortCut
                videoCompletion?.onErrorComplete()?.subscribe({
                    navigateAfterLogin(this@LoginActivity, deepLink, shortcut)
                }, RxFunctions.errorConsumer())?.let { stopDisposables.add(it) }
            }
        }
    }

    /**
     * Does nothing once the activity is finishing. A non-blank link wins over a non-blank
     * shortcut; with neither, the main screen opens.
     */
    private fun navigateAfterLogin(context: LoginActivity, link: String?, appShortCut: String?) {
        if (!context.isFinishing) {
            context.trackScreen(false, "overzicht")
            val i: Intent
            if (!link.isNullOrBlank()) {
                i = IntentFactory.createDeepLinkIntent(context, link)
            } else if (!appShortCut.isNullOrBlank()) {
                i = IntentFactory.createShortcutIntent(context, appShortCut)
            } else {
                i = IntentFactory.createMainIntent(context)
            }
            // For notification launches all original extras, and the original flags, are copied
            // into the new intent.
            if (context.intent.hasExtra("NotificationId")) {
                CrashlyticsLogger.debug(
                    "LoginActivity",
                    "didFinishLogin: " + context.intent.getStringExtra("NotificationId")
                )
                i.putExtras(context.intent)
                i.setFlags(i.getFlags() or context.intent.getFlags())
            }
            // Cleared before the next activity starts, so the same deep link is not followed again
            // later.
            context.model.deepLink = null
            context.startActivity(i)
            context.finish()
            context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    // Maps a web path to the name of the in-app page
    fun mapPathToPage(path: String): String? {
        // The checks run top to bottom and the first matching prefix returns; for example,
        // /uni/abonnement-wijzigen/x gives "abonnement-wijzigen" because that test comes before
        // /uni/abonnement.
        if (path.startsWith("/jouwverbruik")) {
            return "jouwverbruik"
        }
        if (path.startsWith("/aanvuller")) {
            return "aanvuller"
        }
        if (path.startsWith("/my/wachtwoord-wijzigen-contact")) {
            // A link with token and ticket opens the password change screen directly
            val token: String? = if (intent.data != null) intent.data?.getQueryParameter("token") else null
            var ticket: String? = null
            if (intent.data != null) {
                ticket = intent.data?.getQueryParameter("ticket")
            }
            if (token != null && ticket != null) {
                startActivity(IntentFactory.createEmailPasswordResetIntent(this, token, ticket))
                finish()
            }
            // The page name is returned even after the reset activity has started, so
            // handleIntentLink still stores the link.
            return "wachtwoord-wijzigen-contact"
        }
        if (path.startsWith("/uni/chat")) {
            return "chat"
        }
        if (path.startsWith("/uni/facturen") || path.startsWith("/uni/my/facturen")) {
            return "facturen"
        }
        if (path.startsWith("/uni/abonnement-wijzigen")) {
            return "abonnement-wijzigen"
        }
        if (path.startsWith("/uni/abonnement")) {
            return "abonnement"
        }
        if (path.startsWith("/uni/login")) {
            return "login"
        }
        if (path.startsWith("/open-my")) {
            return "verbruiksoverzicht"
        }
        if (path.startsWith("/uni/verbruik")) {
            return "verbruik"
        }
        if (path.startsWith("/uni/privacy")) {
            return "privacy"
        }
        if (path.startsWith("/esim")) {
            return "esim"
        }
        if (path.startsWith("/uni/apponlydeals") || path.startsWith("/uni/my/apponlydeals")) {
            return "apponlydeals"
        }
        if (path.startsWith("/uni/my/abonnement-overzicht")) {
            return "abonnement-overzicht"
        }
        if (path.startsWith("/uni/my/abonnement-toevoegen")) {
            return "abonnement-toevoegen"
        }
        if (path.startsWith("/uni/my/registreren")) {
            return "registreren"
        }
        if (path.startsWith("/uni/my/dashboard")) {
            return "dashboard"
        }
        if (path.startsWith("/uni/my/betalingsdetails")) {
            return "betalingsdetails"
        }
        if (path.startsWith("/uni/my/abonnement-en-instellingen")) {
            return "abonnement-en-instellingen"
        }
        if (path.startsWith("/uni/my/abonnement/wijzigen")) {
            return "wijzigen"
        }
        if (path.startsWith("/uni/my/privacy-instellingen")) {
            return "privacy-instellingen"
        }
        // Both the /uni/my and /my prefixes lead to the same page and the same token-and-ticket
        // handling.
        if (path.startsWith("/uni/my/wachtwoord") || path.startsWith("/my/wachtwoord")) {
            // A link with token and ticket opens the password change screen directly
            val token: String? = if (intent.data != null) intent.data?.getQueryParameter("token") else null
            var ticket: String? = null
            if (intent.data != null) {
                ticket = intent.data?.getQueryParameter("ticket")
            }
            if (token != null && ticket != null) {
                startActivity(IntentFactory.createEmailPasswordResetIntent(this, token, ticket))
                finish()
            }
            return "wachtwoord"
        }
        if (path.startsWith("/uni/my/tweestapsverificatie")) {
            return "tweestapsverificatie"
        }
        if (path.startsWith("/uni/my/aanvullers")) {
            return "aanvullers"
        }
        if (path.startsWith("/uni/my/extradata")) {
            return "extradata"
        }
        if (path.startsWith("/uni/my/tegoed-data")) {
            return "tegoed-data"
        }
        if (path.startsWith("/uni/tegoed-non-data")) {
            return "tegoed-non-data"
        }
        if (path.startsWith("/uni/my/verbruik-data")) {
            return "verbruik-data"
        }
        if (path.startsWith("/uni/my/verbruik-non-data")) {
            return "verbruik-non-data"
        }
        if (path.startsWith("/uni/my/mobiel/buitenland/tarieven-dekking")) {
            return "tarieven-dekking"
        }
        if (path.startsWith("/uni/my/klantvoordeel")) {
            return "klantvoordeel"
        }
        if (path.startsWith("/uni/my/toestel-en-sim")) {
            return "toestel-en-sim"
        }
        if (path.startsWith("/uni/my/sim-en-toestel")) {
            return "sim-en-toestel"
        }
        if (path.startsWith("/uni/my/toestel-en-sim/simkaart-activeren")) {
            return "simkaart-activeren"
        }
        if (path.startsWith("/uni/my/verbruik-en-kosten")) {
            return "verbruik-en-kosten"
        }
        if (path.startsWith("/uni/my/extrakosten")) {
            return "extrakosten"
        }
        if (path.startsWith("/uni/my/facturen/btw-overzicht")) {
            return "btw-overzicht"
        }
        if (path.startsWith("/uni/my/facturen/btw-specificatiee")) {
            return "btw-specificatiee"
        }
        if (path.startsWith("/uni/my/naam")) {
            return "naam"
        }
        if (path.startsWith("/uni/my/adres")) {
            return "adres"
        }
        if (path.startsWith("/uni/my/emailadres")) {
            return "emailadres"
        }
        if (path.startsWith("/uni/my/telefoonnummer")) {
            return "telefoonnummer"
        }
        if (path.startsWith("/uni/my/abonnement/doorschakelen")) {
            return "doorschakelen"
        }
        if (path.startsWith("/uni/my/abonnement/voicemail")) {
            return "voicemail"
        }
        if (path.startsWith("/uni/my/abonnement/blokkades")) {
            return "blokkades"
        }
        if (path.startsWith("/uni/my/abonnement")) {
            return "abonnement"
        }
        if (path.startsWith("/uni/my/i-tv/abonnementen")) {
            return "abonnementen"
        }
        if (path.startsWith("/uni/my/i-tv/abonnementen/bellen")) {
            return "bellen"
        }
        if (path.startsWith("/uni/my/i-tv/abonnementen/bellen/aan")) {
            return "aan"
        }
        if (path.startsWith("/uni/my/i-tv/abonnementen/interactieve-tv")) {
            return "interactieve-tv"
        }
        if (path.startsWith("/uni/my/i-tv/abonnementen/interactieve-tv/tv-pakketten")) {
            return "tv-pakketten"
        }
        if (path.startsWith("/uni/my/i-tv/abonnementen/interactieve-tv/tv-pakketten/bundel-aan")) {
            return "bundel-aan"
        }
        if (path.startsWith("/uni/my/i-tv/abonnementen/internet")) {
            return "internet"
        }
        if (path.startsWith("/uni/my/i-tv/abonnementen/internet/veilig-online/aan")) {
            return "veilig-online/aan"
        }
        if (path.startsWith("/uni/my/i-tv/abonnementen/internet/wijzigen")) {
            return "wijzigen"
        }
        if (path.startsWith("/uni/my/i-tv/bestellingen")) {
            return "bestellingen"
        }
        if (path.startsWith("/uni/my/i-tv/dashboard")) {
            return "dashboard"
        }
        if (path.startsWith("/uni/my/i-tv/gebruikskosten/bellen")) {
            return "gebruikskosten/bellen"
        }
        if (path.startsWith("/uni/my/i-tv/klantvoordeel")) {
            return "klantvoordeel"
        }
        if (path.startsWith("/uni/my/i-tv/mijn-gegevens/adresgegevens")) {
            return "adresgegevens"
        }
        if (path.startsWith("/uni/my/i-tv/rekeningen")) {
            return "rekeningen"
        }
        if (path.startsWith("/uni/my/i-tv/storingen")) {
            return "storingen"
        }
        if (path.startsWith("/uni/my/i-tv/facturen")) {
            return "facturen"
        }
        if (path.startsWith("/uni/my/i-tv/instellingen")) {
            return "instellingen"
        }
        if (path.startsWith("/uni/my/i-tv/instellingen/email")) {
            return "email"
        }
        if (path.startsWith("/uni/my/i-tv/instellingen/tv")) {
            return "tv"
        }
        if (path.startsWith("/uni/my/i-tv/instellingen/tv/pincode")) {
            return "pincode"
        }
        if (path.startsWith("/uni/my/i-tv/instellingen/tv/tv-anywhere-app-beheer")) {
            return "tv-anywhere-app-beheer"
        }
        if (path.startsWith("/uni/my/i-tv/instellingen/tv/videoOnDemand")) {
            return "videoOnDemand"
        }
        if (path.startsWith("/uni/my/i-tv/instellingen/wifi")) {
            return "wifi"
        }
        if (path.startsWith("/uni/my/i-tv/instellingen/wifi/aan-uit")) {
            return "aan-uit"
        }
        if (path.startsWith("/uni/my/i-tv/instellingen/wifi/bandsteering")) {
            return "bandsteering"
        }
        if (path.startsWith("/uni/my/i-tv/instellingen/wifi/kanaal")) {
            return "kanaal"
        }
        if (path.startsWith("/uni/my/i-tv/instellingen/wifi/naam")) {
            return "naam"
        }
        if (path.startsWith("/uni/my/i-tv/instellingen/wifi/wachtwoord")) {
            return "wifi/wachtwoord"
        }
        if (path.startsWith("/uni/my/netwerk-instellingen")) {
            return "netwerk-instellingen"
        }
        if (path.startsWith("/uni/internet-aanpassen")) {
            return "internet-aanpassen"
        }
        // With no match, handleIntentLink sets neither the "link" extra nor model.deepLink.
        return null
    }

    /**
     * On PinFragment the stored user and the session are removed and a fresh login activity
     * starts. On a verify-PIN fragment the next user-name callback shows the account list. In both
     * cases tracking and the normal back handling still run.
     */
    override fun onBackPressed() {
        val isPinCodeScreenShown: Boolean =
            (currentFragment is PinFragment)
        val isAccountChooserShown: Boolean =
            ((currentFragment is VerifyPinFragment) || (currentFragment is Tele2VerifyPinFragment))

        if (isPinCodeScreenShown) {
            val session = model.session
            if (session != null) {
                session.removeUser()
                model.session = null
            }
            startActivity(IntentFactory.createLoginIntent(this))
        } else if (isAccountChooserShown) {
            accountChoiceRequested = true
        }

        BaseActivity.trackBackNavigation(supportFragmentManager, model.analytics)
        super.onBackPressed()
    }

    /** Dark status-bar icons over the light login screens, as set in onCreate. */
    fun setStatusBarLight() {
        StatusBarHelper.setLightStatusBars(this, true)
    }

    /**
     * Reverses the edge-to-edge layout set in onCreate.
     */
    fun restoreDecorFitsSystemWindows() {
        WindowCompat.setDecorFitsSystemWindows(window, true)
    }

    /**
     * Empty hook, called in onCreate before the video starts.
     */
    fun onInit() {}

    override val layoutResId: Int
        get() = R.layout.activity_login

    companion object {

        // Builds an app-scheme link; web links are wrapped in an "apptoweb" link
        fun buildLink(context: Context, path: String): String {
            // A blank path gives an empty string, not a link.
            if (path.isBlank()) {
                return ""
            }
            val uri = Uri.Builder().scheme(SchemeConfig.scheme)
            if (path.startsWith("http")) {
                uri.authority("apptoweb")
                uri.appendQueryParameter("link", path)
            } else {
                uri.authority(path).build()
            }
            return uri.build().toString()
        }
    }
}
