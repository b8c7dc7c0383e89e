package unnamed

import io.reactivex.rxjava3.functions.Consumer

/**
 * The steps of the start chain that the splash, account-choice and PIN screens ask of the login
 * activity.
 */
interface LoginListener {
    /** Opens the saved registration once the intro video has ended. */
    fun scheduleOpenStart()

    /** Opens the blocked screen and closes the login. */
    fun openBlockedScreen(isForcedLogout: Boolean)

    /** No accounts: authentication; one: log it in; otherwise the account chooser. */
    fun goToInitialScreen()

    fun loginUser(user: UserAccount)

    /** Shows the PIN entry for the user, or the account chooser when back was pressed there. */
    fun onUserNameResolved(userName: String)

    /** Receives whether the account is blocked. */
    fun getBlockedListener(): Consumer<Boolean>

    fun onRetryRequested(errorCode: Int)

    fun onDataReady()

    fun onAuthenticated()

    fun openLandingScreen(requirePin: Boolean, showAccount: Boolean)

    /** Opens the authentication screens. */
    fun startFlow(isForcedPinCheckLogout: Boolean)

    /** Login is done: on to the main screen (or the blocked screen or onboarding). */
    fun onLoginAction()
}
