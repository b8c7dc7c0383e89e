/*
 * Builds the Intents that open this app's screens, plus a few that lead outside it. Most builders
 * start from a custom action string such as "action.login.open" and bind it to this app's package
 * with withAppPackage, so only this app resolves it. They then add the extras the receiving screen
 * reads. The object holds no state, and each call returns a new Intent. Several builders extend
 * createLoginIntent or createMainIntent, and many share NEW_TASK, CLEAR_TASK and TASK_ON_HOME,
 * which drop the current task so the opened screen starts a fresh one above home.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

object IntentFactory {
    /**
     * Only the scenario travels, under "verification_scenario"; no account data is attached.
     */
    fun createSmsVerificationIntent(context: Context, scenario: VerificationScenario): Intent =
        Intent("action.verification.open").withAppPackage(context).putExtra("verification_scenario", scenario)

    /**
     * Account check and registration reload are both off, and the username and possibly null
     * msisdn ride under the token_expired keys. FLAG_ACTIVITY_NO_HISTORY keeps this screen out of
     * the back stack once the user leaves it.
     */
    fun createTokenExpiredAuthIntent(context: Context, username: String, msisdn: String?): Intent =
        Intent("action.authentication.open").withAppPackage(context)
            .putExtra("ShowAccountCheck", false)
            .putExtra("ReloadRegistration", false)
            .putExtra("token_expired", username)
            .putExtra("token_expired_msisdn", msisdn)
            .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)

    /**
     * Uses the same base extras as the token-expired flow, flagged with web_to_app_create_account.
     * It sets no task flags, so it opens on top of the current task.
     */
    fun createWebAccountCreationIntent(context: Context): Intent =
        Intent("action.authentication.open").withAppPackage(context)
            .putExtra("ShowAccountCheck", false)
            .putExtra("ReloadRegistration", false)
            .putExtra("web_to_app_create_account", true)

    /**
     * clearHistory picks one of two shapes. When true, the task-clearing flags are added and
     * isVerifyPin is dropped, so true/true yields no IsVerifyPin extra. When false, the task is
     * kept and IsVerifyPin is carried. This is the only authentication builder here whose
     * ShowAccountCheck can be true.
     */
    fun createAuthenticationErrorIntent(
        context: Context,
        withNetworkAuthentication: Boolean,
        errorResId: Int,
        errorArgs: Array<String>,
        clearHistory: Boolean,
        isVerifyPin: Boolean
    ): Intent = if (clearHistory) {
        Intent("action.authentication.open").withAppPackage(context)
            .putExtra("ShowAccountCheck", withNetworkAuthentication)
            .putExtra("ReloadRegistration", false)
            .putExtra("ErrorResId", errorResId)
            .putExtra("ErrorArgs", errorArgs)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME)
    } else {
        Intent("action.authentication.open").withAppPackage(context)
            .putExtra("ShowAccountCheck", withNetworkAuthentication)
            .putExtra("ReloadRegistration", false)
            .putExtra("ErrorResId", errorResId)
            .putExtra("ErrorArgs", errorArgs)
            .putExtra("IsVerifyPin", isVerifyPin)
    }

    /**
     * The payment portal in the browser, for [msisdn] when one is known; the portal hands the user
     * back to the app by a link that PaymentUrlCoder reads.
     */
    fun createPaymentIntent(context: Context, msisdn: String?): Intent {
        // With a null msisdn the portal URL is used unchanged; otherwise it gains an msisdn query
        // parameter, encoded by Uri.Builder.
        val portal = Uri.parse(context.getString(R.string.payment_portal_url)).buildUpon()
        if (msisdn != null) portal.appendQueryParameter("msisdn", msisdn)
        // No package is set, so the system chooses whichever app handles the URL.
        return Intent(Intent.ACTION_VIEW, portal.build())
    }

    /** A viewer for the file of [request], allowed to read it from this app's file provider. */
    fun createIntent(context: Context, request: FileViewRequest): Intent =
        Intent(Intent.ACTION_VIEW).setDataAndType(request.uri, request.mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    /**
     * Only whether the blocked screen should offer top-ups is carried.
     */
    fun createBlockedIntent(context: Context, showTopUps: Boolean): Intent =
        Intent("action.blocked.open").withAppPackage(context).putExtra("show_top_ups", showTopUps)

    /**
     * fromSettings and changePin are fixed to true, which separates this from
     * createOnboardingIntent, where both are false.
     */
    fun createOnboardingSettingsIntent(context: Context, requirePin: Boolean): Intent =
        Intent("action.onboarding.open").withAppPackage(context)
            .putExtra("fromSettings", true)
            .putExtra("changePin", true)
            .putExtra("requirePin", requirePin)

    fun createUpdateIntent(context: Context, message: String): Intent =
        Intent("action.update.open").withAppPackage(context).putExtra("message", message)

    /**
     * A null authenticatedMsisdn is stored as an empty string, so the extra is always a non-null
     * String; forced defaults to false.
     */
    fun createForgotPasswordIntent(
        context: Context,
        authenticatedMsisdn: String?,
        forced: Boolean = false
    ): Intent = Intent("action.forgotpassword.open").withAppPackage(context)
        .putExtra("authenticated_msisdn", authenticatedMsisdn ?: "")
        .putExtra("forced_password_reset", forced)

    /**
     * Reuses the token_expired and token_expired_msisdn keys of createTokenExpiredAuthIntent, but
     * targets the forgot-password screen and requires a non-null msisdn.
     */
    fun createForcedPasswordResetIntent(context: Context, username: String, msisdn: String, forced: Boolean): Intent =
        Intent("action.forgotpassword.open").withAppPackage(context)
            .putExtra("token_expired_msisdn", msisdn)
            .putExtra("token_expired", username)
            .putExtra("forced_password_reset", forced)

    /**
     * Carries the token and ticket from an emailed reset link. It clears the task so the reset
     * screen starts fresh when launched from outside the app.
     */
    fun createEmailPasswordResetIntent(context: Context, token: String, ticket: String): Intent =
        Intent("action.forgotpassword.open").withAppPackage(context)
            .putExtra("load_password_from_email", true)
            .putExtra("token_from_email", token)
            .putExtra("ticket_from_email", ticket)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME)

    /**
     * Serves as the base of createLoginAccountRemovedIntent, which inherits its task flags and
     * adds key_account_removed.
     */
    fun createLoginIntent(context: Context): Intent =
        Intent("action.login.open").withAppPackage(context)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME)

    fun createLoginAccountRemovedIntent(context: Context): Intent =
        createLoginIntent(context).putExtra("key_account_removed", true)

    /**
     * Unlike most login builders it adds no task flags, so it opens over the current task.
     */
    fun createNewUserLoginIntent(context: Context, requirePin: Boolean, isMigrated: Boolean): Intent =
        Intent("action.login.open").withAppPackage(context)
            .putExtra("key_new_user", true)
            .putExtra("requirePin", requirePin)
            .putExtra("key_show_my_account", isMigrated)

    fun createMigrationIntent(context: Context, migrationDetails: LoginMigrationModel): Intent =
        Intent("action.authentication.open").withAppPackage(context)
            .putExtra("ShowAccountCheck", false)
            .putExtra("ReloadRegistration", false)
            .putExtra("user_migration_details", migrationDetails)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME)

    /**
     * userId goes in as an Int extra under initial_account. A null destinationFromNotification is
     * still put, as a null String.
     */
    fun createNotificationLoginIntent(
        context: Context,
        userId: Int,
        destinationFromNotification: String? = null
    ): Intent =
        Intent("action.login.open").withAppPackage(context)
            .putExtra("initial_account", userId)
            .putExtra("notification_in_app_link", destinationFromNotification)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME)

    /**
     * Clears the task and asks the login screen to show its account choice.
     */
    fun createAccountChoiceIntent(context: Context): Intent =
        Intent("action.login.open").withAppPackage(context)
            .putExtra("show_account_choice", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME)

    /**
     * Passes the login token, its environment and the migrated flag without task flags.
     */
    fun createLoginTokenIntent(context: Context, token: String, environment: String, isMigrated: Boolean): Intent =
        Intent("action.login.open").withAppPackage(context)
            .putExtra("key_login_token", token)
            .putExtra("key_login_token_environment", environment)
            .putExtra("key_login_token_migrated", isMigrated)

    /**
     * The launcher screen of the other app [app] (a package name); unlike the intents above it
     * leaves this app.
     */
    fun createAppIntent(context: Context, app: String): Intent =
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app)

    /**
     * Serves as the base for createFirstTimeLoginIntent, createDeepLinkIntent and
     * createShortcutIntent, which all inherit its task-clearing flags.
     */
    fun createMainIntent(context: Context): Intent =
        Intent("action.main.open").withAppPackage(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME)

    fun createFirstTimeLoginIntent(context: Context, isMigrated: Boolean): Intent =
        createMainIntent(context).putExtra("first_time_login", true).putExtra("key_show_my_account", isMigrated)

    /**
     * A null link is allowed and stored as a null extra; isInternalLink defaults to false.
     */
    fun createDeepLinkIntent(context: Context, link: String?, isInternalLink: Boolean = false): Intent =
        createMainIntent(context)
            .putExtra("DEEP_LINK_ADDRESS", link)
            .putExtra("INTERNAL_LINK", isInternalLink)

    fun createShortcutIntent(context: Context, shortCut: String?): Intent =
        createMainIntent(context).putExtra("app_shortcut", shortCut)

    /**
     * Marks the user as needing migration and clears the task so authentication starts fresh.
     */
    fun createMigrationAuthIntent(context: Context): Intent =
        Intent("action.authentication.open").withAppPackage(context)
            .putExtra("ShowAccountCheck", false)
            .putExtra("ReloadRegistration", false)
            .putExtra("user_need_to_be_migrated", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME)

    /**
     * fromSettings and changePin are fixed to false, marking first-run onboarding rather than a
     * PIN change from settings; isMigrated defaults to false.
     */
    fun createOnboardingIntent(context: Context, requirePin: Boolean, isMigrated: Boolean = false): Intent =
        Intent("action.onboarding.open")
            .withAppPackage(context)
            .putExtra("fromSettings", false)
            .putExtra("changePin", false)
            .putExtra("requirePin", true)
            .putExtra("key_show_my_account", isMigrated)

    /**
     * Only this builder sets ReloadRegistration to true.
     */
    fun createSavedRegistrationIntent(context: Context): Intent =
        Intent("action.authentication.open")
            .withAppPackage(context)
            .putExtra("ShowAccountCheck", false)
            .putExtra("ReloadRegistration", true)

    // Restricts the intent to this app's own package
    fun Intent.withAppPackage(context: Context): Intent = setPackage(context.packageName)
}
