/*
 * Takes a login from credentials to a stored user and session. Credentials are trimmed first.
 * Phone-number usernames go through an SMS-backed loginV2 call that falls back to the plain login
 * call, and other usernames use plain login directly. handleLoginResponse turns the response into
 * an outcome: an authorization code is exchanged for a token, wrapped in a SubscriptionRecord,
 * filled with account data from an ApiClient where needed, and merged with the locally stored user
 * by completeLoginFlow. smsReceiver is started before the SMS-backed call and handed on inside
 * Needs2FactorLoginResult when a second factor is requested.
 */
package unnamed

import android.util.Patterns
import com.sybelix.tmnl.model.request.CreateTokenResult
import java.util.Calendar
import nl.elmeno.tmobile.capi.model.request.CreateToken
import nl.elmeno.tmobile.capi.model.request.Login
import nl.elmeno.tmobile.capi.model.request.LoginResponse
import nl.elmeno.tmobile.my.sms.GoogleAuthApiSmsReceiver
import org.joda.time.DateTime
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The default capiFactory builds an ApiClient for a given token from the config that
 * LocalizedStrings.createForToken returns, using capiEndpoint(0) and the model's isCapiDisabled
 * flag.
 */
class LoginHelper(private val actions: RequestRegistry, private val salesforceLoginEnabled: Boolean, private val mustUpdateForCurrentUser: Boolean,
                  private val model: Model = LocaleManager.model,
                  private val smsReceiver: SmsSource = GoogleAuthApiSmsReceiver(),
                  private val capiFactory: (SubscriptionRecord) -> ApiClient =
                      { LocalizedStrings.createForToken(DI.injector().getContext(), it).let { config ->
                          CapiClientFactory.createClient(DI.injector().getContext(), config.capiEndpoint(0),
                              config.capiClientId(), config.capiClientSecret(), it, model.isCapiDisabled, null) } }) {

    // Runs for every existing stored user in completeLoginFlow: onboarding goes back via
    // resetStep(3), and the PIN and fingerprint login are cleared.
    fun resetOnboardingState(user: UserAccount) = with (user) {
        setOnboardingStep(onboardingState.resetStep(3))
        pincode = ""
        isUseFingerprintAuth = false
    }

    // A null token or scope becomes an empty string, and the second argument is always empty. The
    // expiry is the current time with its year rolled forward by one.
    fun buildToken(token: String?, oauthScope: String?): SubscriptionRecord {
        val tomorrow = Calendar.getInstance()
        // One year from now
        tomorrow.roll(Calendar.YEAR, 1)
        val tokenString = token ?: ""
        return DefaultSubscriptionRecord(tokenString, "", oauthScope ?: "", tomorrow.time)
    }

    // singleOrError fails unless the chain emits exactly one result. The "login" analytics event
    // is logged only on success, so a blank token or a failed lookup logs nothing.
    fun loginWithAuthorizationCode(username: String?, oauthScope: String?, authorizationCode: String?, isUserMigrated: Boolean): Single<LoginResult> =
            actions.createToken.post(CreateToken(authorizationCode)).toAccessToken(oauthScope)
                    .loadAccounts(username?.trim()).completeLoginFlow(isUserMigrated).singleOrError()
                    .doOnSuccess { model.analytics.logEvent("login") }

    // Keeps a response that carries an authorization code, 2FA, app verification or migration
    // flag. Any other response, or an error, retries through the plain login endpoint.
    private fun Single<LoginResponse>.handleLoginFallback(loginRequest: Login): Single<LoginResponse> = this.flatMap {
            if (it.hasAuthorizationCode || it.is2fa || it.appVerificationRequired || it.requiresMigration) Single.just(it) else loginWithCredentials(loginRequest) }
            .onErrorResumeNext { loginWithCredentials(loginRequest) }

    // Pairs each user with the stored account found by username, so the next step can choose
    // between creating a new user and updating an existing one.
    private fun Observable<UserState>.completeLoginFlow(isUserMigrated: Boolean): Observable<LoginResult> = this.flatMap { user ->
        DI.injector().createConfigProvider().findByUsername(user.name).map<Pair<UserState, Optional<UserAccount>>> { Pair(user, it) }.toObservable()
    }.flatMap { (user, existing) ->
        UserMigration.markMigration(isUserMigrated)

        val currentName = model.session?.user?.userName
        // For example, if the session user is "a" and the logged-in name is "b",
        // updateDisplayName("a") is called. A null session skips this step.
        if (mustUpdateForCurrentUser && currentName != null && user.name != currentName) {
            model.updateDisplayName(currentName)
        }

        val account = user.account
        // This path only records subscription and username on the model. It creates, saves and
        // attaches nothing, and its third flag is the only true one.
        if (salesforceLoginEnabled && account != null && account.isEligibleForMigration()) {
            model.lastUsedSubscription = user.subscription
            model.activeUsername = user.name
            Observable.just(LoginResult(account.getUsername(), existing.get() != null, true, account.is2FactorEnabledFlag))
        } else when (existing) {
            is Optional.Absent -> {
                // A new user gets the current date and the migration flag, with 2FA false when no
                // account was loaded. The created value is attached as the session before the
                // result is built.
                val accountPIid = model.createUser(UserAccount.create(user.name, user.subscription, DateTime().toDate(), isUserMigrated, user.account?.is2FactorEnabledFlag ?: false)).doOnSuccess { model.attachSession(it) }
                        .map { LoginResult(user.name, false, false, user.account?.is2FactorEnabledFlag ?: false) }
                accountPIid.toObservable()
            }
            is Optional.Present<UserAccount> -> {
                val migratedUser = existing.get()
                migratedUser.isUserMigrated = isUserMigrated
                migratedUser.setCapiToken(user.subscription)
                // When no account was loaded, the stored 2FA value is kept. The user is then saved
                // and gets a fresh session.
                migratedUser.is2FA = user.account?.is2FactorEnabledFlag ?: migratedUser.is2FA
                resetOnboardingState(migratedUser)
                DI.injector().createConfigProvider().save(migratedUser)
                val factory = model.createSessionForUser(migratedUser)
                model.attachSession(factory)
                Observable.just(LoginResult(migratedUser.userName, true, false, user.account?.is2FactorEnabledFlag ?: migratedUser.is2FA))
            }
        }
    }

    // Login runs on a trimmed copy of the request, so the original loginDetails is left unchanged.
    fun login(loginDetails: Login): Single<LoginOutcome> = with (loginDetails.copy(username = loginDetails.username.trim(), password = loginDetails.password.trim())) {
        (if (Patterns.PHONE.matcher(this.username).matches()) loginWithSmsVerification(this).handleLoginFallback(this) else loginWithCredentials(this))
                .handleLoginResponse(this)
    }

    private fun loginWithCredentials(loginRequest: Login): Single<LoginResponse> =
            actions.login.post(loginRequest).singleOrError()

    // onErrorComplete lets loginV2 proceed even if the receiver fails to start. The receiver is
    // stopped on error or on any non-2FA response.
    private fun loginWithSmsVerification(loginRequest: Login): Single<LoginResponse> = smsReceiver.start().onErrorComplete()
            .andThen(actions.loginV2.post(loginRequest)).doOnEach {
                // Keep listening for the SMS only while a second factor is awaited
                if (it.isOnError || (it.isOnNext && it.value?.is2fa != true)) {
                    smsReceiver.stop()
                }
            }.singleOrError()

    // The order of checks matters: a response with both an authorization code and 2FA goes to
    // token exchange. When neither an exception nor a known case applies, the result is a
    // NullPointerException.
    private fun Single<LoginResponse>.handleLoginResponse(loginRequest: Login): Single<LoginOutcome> = this.flatMap {
        when {
            it.hasAuthorizationCode -> loginWithAuthorizationCode(loginRequest.username, loginRequest.scope, it.authorizationCode, it.isSalesForce)
            it.is2fa -> Single.just(Needs2FactorLoginResult(loginRequest, smsReceiver))
            it.appVerificationRequired -> Single.just(AppVerificationResult(loginRequest))
            else -> Single.error(it.toException() ?: NullPointerException("No LoginResponseException"))
        }
    }

    // A null or blank token throws here, which fails the stream with the server's errorText as the
    // message.
    private fun Observable<CreateTokenResult>.toAccessToken(oauthScope: String?): Observable<SubscriptionRecord> = this.map {
        if (it.token.isNullOrBlank()) throw RuntimeException(it.errorText)
        buildToken(it.token, oauthScope)
    }

    // The account is fetched only when salesforceLoginEnabled is set or the username is missing or
    // blank. Otherwise no call is made and the account stays null.
    private fun Observable<SubscriptionRecord>.loadAccounts(username: String?): Observable<UserState> = this.flatMap { token ->
        if (salesforceLoginEnabled || username == null || username.isBlank()) capiFactory(token).run {
            capiManager.account.get().map {
                capiManager.account.invalidate()
                UserState(token, it.getUsername(), it)
            }.onErrorReturn {
                CrashlyticsLogger.warn("LoginHelper", "Failed loading Account", it)
                UserState(token, username ?: getNewUserLabel(), null)
            }
        } else {
            Observable.just(UserState(token, username, null))
        }
    }

    // Fixed placeholder name, used when neither an account nor a username supplies one.
    private fun getNewUserLabel() = "Nieuwe gebruiker"
}
