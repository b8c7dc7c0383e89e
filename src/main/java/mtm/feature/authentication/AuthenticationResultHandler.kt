/*
 * Decides where the app goes after a login finishes. When the launch intent carries migration
 * details marked for migration, the login screen opens again with the migration title. Otherwise a
 * result that requires migration opens the migrate step, and any other result opens the new-user
 * login and closes the activity.
 */
package mtm.feature.authentication

import android.os.Build

import unnamed.AppLog
import unnamed.IntentFactory
import unnamed.LoginResult
import unnamed.PinScreenConfig
import unnamed.LoginMigrationModel

open class AuthenticationResultHandler(val activity: AuthenticationActivity) {
    open fun handleLoginResult(button: mtm.lib.ui.button.ButtonController?, loginResult: LoginResult) {
        button?.reveal()
        val migrationDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.intent?.getParcelableExtra(
                "user_migration_details",
                LoginMigrationModel::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            activity.intent?.getParcelableExtra<LoginMigrationModel>("user_migration_details")
        }
        // The migration extra on the intent is checked before loginResult and ends handling early.
        if (migrationDetails?.userMigrationStatus == true) {
            button?.reset()
            activity.navigateTo(
                PinScreenConfig(
                    title = activity.getString(R.string.migration_login_title),
                    showToolbar = false,
                    showTitle = true,
                    useFakeToolbar = true,
                    loginBtnOnTop = true
                )
            )
            return
        }
        when {
            loginResult.requiresMigration -> {
                activity.showScreen(AuthStep.MigrateAccountStep)
            }
            else -> {
                if (activity.model.session == null) {
                    // Only logged. The handler still continues to the new-user login.
                    AppLog.warning("Completed Login Handler", "User added without started Session")
                }
                activity.startActivity(
                    IntentFactory.createNewUserLoginIntent(
                        activity,
                        loginResult.firstLogin,
                        migrationDetails != null
                    )
                )
                activity.finish()
            }
        }
    }

}
