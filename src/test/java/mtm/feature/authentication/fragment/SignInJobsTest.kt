package mtm.feature.authentication.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import mtm.feature.authentication.AuthenticationActivity
import mtm.lib.ui.inputfield.BoxInputField
import mtm.lib.ui.otp.OtpView
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.StandIn
import nl.elmeno.tmobile.my.app.Application
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.BackendData
import unnamed.IntentFactory
import unnamed.LocaleManager
import unnamed.R

/** Sign-ins that take a further step: the code of an authenticator app, the migration of a legacy account, the SMS code of a phone-number sign-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class)
class SignInJobsTest {

    @get:Rule
    val compose = Launcher.composeRule()

    private val data = BackendData(BackendData.defaultFile())

    @get:Rule
    val standIn = StandIn(data)

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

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
    private fun signIn(username: String, password: String): Activity {
        val screen = start(IntentFactory.createSavedRegistrationIntent(app))
        screen.findViewById<BoxInputField>(R.id.username).input = username
        screen.findViewById<BoxInputField>(R.id.password).input = password
        click(screen, R.id.fab)
        return screen
    }

    private fun shown(screen: Activity) =
        (screen as AuthenticationActivity).supportFragmentManager.findFragmentById(R.id.container)

    private fun click(activity: Activity, id: Int) {
        assertTrue(Launcher.waitFor { activity.findViewById<View?>(id)?.hasOnClickListeners() == true })
        activity.findViewById<View>(id).performClick()
    }

    /** Starts the activity that the app's manifest gives [intent]. */
    private fun start(intent: Intent): Activity {
        val name = intent.resolveActivity(app.packageManager).className
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().get()
    }
}
