package mtm.feature.authentication.fragment

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import mtm.lib.ui.otp.OtpView
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.IntentFactory
import unnamed.LocaleManager
import unnamed.R

/** Sign-ins that take a further step: the code of an authenticator app, the migration of a legacy account, the SMS code of a phone-number sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class)
class SignInJobsTest : SignInScreenJobs() {
    @Test
    fun theAuthenticatorAppsCodeCompletesTheSignIn() {
        // dirk's sign-in asks for the code of his authenticator app.
        val screen = signIn("dirk@example.test", "Welkom04!")
        assertTrue(Launcher.waitFor { shown(screen) is TotpFragment })

        screen.findViewById<OtpView>(R.id.otp_view).setText("135790")
        assertNull(Launcher.nextScreen(screen))
        screen.findViewById<OtpView>(R.id.otp_view).setText(data.findCustomer("dirk@example.test")!!.getString("appVerificationCode"))
        val next = Launcher.nextScreen(screen)!!
        assertEquals("action.login.open", next.action)
        assertTrue(next.getBooleanExtra("key_new_user", false))
        assertEquals("dirk@example.test", LocaleManager.model.session!!.user.userName)
    }

    @Test
    fun aLegacyAccountThatCanMigrateIsOfferedTheMigration() {
        // A user who signed in through the older (phone-number) sign-in signs in again; the backend marks the account eligible.
        Launcher.signIn().isUserMigrated = true
        data.findCustomer("anna@example.test")!!.getJSONObject("account").put("IsEligibleForMigration", true)

        val screen = signIn("anna@example.test", "Welkom01!")
        assertTrue(Launcher.waitFor { shown(screen) is MigrateAccountFragment })
        assertEquals("anna@example.test", LocaleManager.model.activeUsername)

        click(screen, R.id.migrate_button)
        assertEquals("action.login.open", Launcher.nextScreen(screen)?.action)
        assertNull(LocaleManager.model.activeUsername)
    }

    @Test
    fun aPhoneNumberSignInTakesTheSmsCodeByItself() {
        // bram signs in with his number; the code the backend sends arrives by SMS and is filled in.
        val screen = signIn("0687654321", "Geheim22!")
        assertTrue(Launcher.waitFor { shown(screen) is TwoFactorAuthenticationFragment })

        val sms = Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Je code is ${data.verificationCode}.")
        app.sendBroadcast(sms, SmsRetriever.SEND_PERMISSION)
        val next = Launcher.nextScreen(screen)!!
        assertEquals("action.login.open", next.action)
        assertEquals(data.verificationCode, screen.findViewById<OtpView>(R.id.otp_view).text.toString())
    }

    /** Opens the sign-in form as the splash does, fills it in and presses its button. */
    private fun signIn(username: String, password: String): Activity =
        signIn(start(IntentFactory.createSavedRegistrationIntent(app)), username, password)
}
