package mtm.feature.authentication.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import mtm.lib.ui.inputfield.BoxInputField
import mtm.lib.ui.otp.OtpView
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import unnamed.IntentFactory
import unnamed.LocaleManager
import unnamed.R

/** The authentication screen's other jobs: the SMS code of a second factor, a new account, a sign-in after an expired token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class)
class AuthenticationJobsTest : SignInScreenJobs() {
    @Test
    fun theSmsCodeOfTheSecondFactorCompletesTheSignIn() {
        // bram has two-factor sign-in: the password alone gets the code screen.
        val screen = signIn(start(IntentFactory.createSavedRegistrationIntent(app)), "bram@example.test", "Geheim22!")
        assertTrue(Launcher.waitFor { shown(screen) is TwoFactorAuthenticationFragment })

        screen.findViewById<OtpView>(R.id.otp_view).setText(data.verificationCode)
        val next = Launcher.nextScreen(screen)!!
        assertEquals("action.login.open", next.action)
        assertTrue(next.getBooleanExtra("key_new_user", false))
        assertEquals("bram@example.test", LocaleManager.model.session!!.user.userName)
    }

    @Test
    fun aWrongSmsCodeDoesNotSignIn() {
        val screen = signIn(start(IntentFactory.createSavedRegistrationIntent(app)), "bram@example.test", "Geheim22!")
        assertTrue(Launcher.waitFor { shown(screen) is TwoFactorAuthenticationFragment })

        screen.findViewById<OtpView>(R.id.otp_view).setText("9999")
        assertNull(Launcher.nextScreen(screen))
        assertTrue(shown(screen) is TwoFactorAuthenticationFragment)
    }

    @Test
    fun aSecondSignInWithASecondFactorSignsInItsOwnAccount() {
        // bram's code screen is left, and anna, with two-factor sign-in too, signs in instead.
        data.findCustomer("anna@example.test")!!.getJSONObject("account").put("IsTwoFactorAuthenticationEnabled", true)
        val screen = signIn(start(IntentFactory.createSavedRegistrationIntent(app)), "bram@example.test", "Geheim22!")
        assertTrue(Launcher.waitFor { shown(screen) is TwoFactorAuthenticationFragment })
        screen.onBackPressed()
        assertTrue(Launcher.waitFor { shown(screen) is LoginAccountFragment })

        signIn(screen, "anna@example.test", "Welkom01!")
        assertTrue(Launcher.waitFor { shown(screen) is TwoFactorAuthenticationFragment })
        screen.findViewById<OtpView>(R.id.otp_view).setText(data.verificationCode)
        assertNotNull(Launcher.nextScreen(screen))
        assertEquals("anna@example.test", LocaleManager.model.session!!.user.userName)
    }

    @Test
    fun aNewAccountIsCreatedWithTheMailedCode() {
        val screen = start(IntentFactory.createSavedRegistrationIntent(app))
        click(screen, R.id.register)
        // The address, the terms, the password.
        assertTrue(Launcher.waitFor { screen.findViewById<View?>(R.id.email_input) != null })
        screen.findViewById<BoxInputField>(R.id.email_input).input = "nieuw@example.test"
        click(screen, R.id.next_button)
        assertTrue(Launcher.waitFor { shown(screen) is CreateAccountTermsFragment })
        screen.findViewById<View>(R.id.general_term).findViewById<View>(R.id.term_checkbox).performClick()
        click(screen, R.id.continue_button)
        assertTrue(Launcher.waitFor { shown(screen) is CreateAccountPasswordFragment })
        screen.findViewById<BoxInputField>(R.id.password_one).input = PASSWORD
        click(screen, R.id.fab)

        // The code screen: the code the stand-in sent creates the account.
        assertTrue(Launcher.waitFor { shadowOf(screen).peekNextStartedActivityForResult() != null })
        val verification = shadowOf(screen).nextStartedActivityForResult
        val code = start(verification.intent)
        assertTrue(Launcher.waitFor { Launcher.composed(code, null) != null })
        Launcher.type(code, data.verificationCode)
        assertTrue(Launcher.waitFor { code.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(code).resultCode)
        assertEquals(PASSWORD, data.findCustomer("nieuw@example.test")?.getString("password"))

        // Back on the authentication screen, the start screen takes the new user on.
        // (ShadowActivity.receiveResult finds no intent whose component was set after it started.)
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(screen, verification.requestCode, Activity.RESULT_OK, null)
        val next = started(screen, "action.login.open")
        assertTrue(next.getBooleanExtra("key_new_user", false))
    }

    @Test
    fun afterAnExpiredTokenTheAccountSignsInAgain() {
        val user = Launcher.signIn()
        val expired = user.capiToken.name
        data.revoke(expired)

        // The screen says the token has expired; its button opens the sign-in for that account.
        val screen = start(IntentFactory.createTokenExpiredAuthIntent(app, user.userName, user.selectedMsisdnOrNull))
        assertTrue(Launcher.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View?>(R.id.dialog_primary_button) != null })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_primary_button).performClick()
        assertTrue(Launcher.waitFor { shown(screen) is TokenExpiredFragment })

        signIn(screen, "anna@example.test", "Welkom01!")
        // No lines were loaded on this device yet: the app goes home.
        assertEquals("action.main.open", Launcher.nextScreen(screen)?.action)
        // The same account goes on with a token that the backend takes.
        val token = LocaleManager.model.session!!.user.capiToken.name
        assertNotEquals(expired, token)
        assertNotNull(data.customerForToken(token))
    }

    /** The first screen [activity] starts with [action], skipping others it started before. */
    private fun started(activity: Activity, action: String): Intent {
        var found: Intent? = null
        Launcher.waitFor(activity) {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == action }?.also { found = it } != null
        }
        return found!!
    }

    private companion object {
        const val PASSWORD = "Nieuw02!x"
    }
}
