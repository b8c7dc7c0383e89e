package nl.elmeno.tmobile.my.forgotpassword

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import mtm.lib.ui.inputfield.BoxInputField
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.LoginActivity
import nl.elmeno.tmobile.my.app.Application
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import nl.elmeno.tmobile.my.forgotpassword.feature.ForgotPasswordInput
import nl.elmeno.tmobile.my.forgotpassword.feature.ViewEffect
import nl.elmeno.tmobile.my.forgotpassword.success.SuccessAction
import nl.elmeno.tmobile.my.forgotpassword.success.SuccessEffect
import nl.elmeno.tmobile.my.forgotpassword.success.SuccessViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import nl.elmeno.tmobile.my.activity.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.BackendData
import unnamed.Feature
import unnamed.ForgotPasswordState
import unnamed.IntentFactory
import unnamed.LocaleManager
import unnamed.Page
import unnamed.R

/** Forgot password: the reset asked for on the sign-in screen, the e-mailed link, the new password. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class)
class ForgotPasswordTest {

    private val data = BackendData(BackendData.defaultFile())

    @get:Rule
    val standIn = StandIn(data)

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aNewPasswordSetThroughTheMailedLinkSignsIn() {
        // A device on which no account is signed in (the app's model outlives the tests before).
        LocaleManager.model.session = null
        // The sign-in screen's link opens the reset, which asks for the e-mail address.
        val login = start(IntentFactory.createSavedRegistrationIntent(app))
        click(login, R.id.forgot_password)
        val reset = start(Launcher.nextScreen(login)!!)
        assertTrue(Launcher.waitFor { reset.findViewById<View?>(R.id.next_button)?.hasOnClickListeners() == true })
        reset.findViewById<BoxInputField>(R.id.email).input = "anna@example.test"
        click(reset, R.id.next_button)
        // The page tells that the mail is sent.
        assertTrue(Launcher.waitFor { reset.findViewById<View?>(R.id.resend_button) != null })

        // The link in the mail opens the app at the new-password page.
        val link = data.resetMails["anna@example.test"]!!
        val start = Robolectric.buildActivity(LoginActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        val next = started(start, "action.forgotpassword.open")
        val page = start(next)
        assertTrue(Launcher.waitFor { page.findViewById<View?>(R.id.submitButton)?.hasOnClickListeners() == true })
        page.findViewById<BoxInputField>(R.id.passwordInput).input = NEW_PASSWORD
        click(page, R.id.submitButton)
        // Changed: the success page waits for its Continue, which, with no account signed in on this
        // device, closes the flow (back to the sign-in).
        click(page, R.id.continue_button)
        assertTrue(Launcher.waitFor { page.isFinishing })

        // The new password signs in.
        assertEquals(NEW_PASSWORD, data.findCustomer("anna@example.test")!!.getString("password"))
        assertNotNull(Launcher.signIn(password = NEW_PASSWORD))
    }

    @Test
    fun theSuccessPageLeavesForTheSignInOnlyOnContinue() {
        val parent = object : Feature<ForgotPasswordState, ViewEffect, ForgotPasswordInput> {
            override fun state() = Observable.never<ForgotPasswordState>()
            override fun bindInputs(vararg inputStreams: Observable<out ForgotPasswordInput>) = Disposable.empty()
            override fun effects() = Observable.never<ViewEffect>()
        }
        val model = SuccessViewModel(parent)
        val effects = model.viewEffects().test()
        // Each finished render of the page sends ResetRequested, which leaves nothing.
        model.bind(Observable.just(SuccessAction.ResetRequested, SuccessAction.ContinueClicked))
        effects.assertValue(SuccessEffect.Navigate(Page.Login))
    }

    private fun click(activity: Activity, id: Int) {
        assertTrue(Launcher.waitFor { activity.findViewById<View?>(id)?.hasOnClickListeners() == true })
        activity.findViewById<View>(id).performClick()
    }

    /** The first screen [activity] starts with [action], skipping others it starts meanwhile. */
    private fun started(activity: Activity, action: String): Intent {
        val shadow = shadowOf(app)
        var found: Intent? = null
        Launcher.waitFor(activity) {
            generateSequence { shadow.nextStartedActivity }.firstOrNull { it.action == action }?.also { found = it } != null
        }
        return found!!
    }

    /** Starts the activity that the app's manifest gives [intent]. */
    private fun start(intent: Intent): Activity {
        val name = intent.resolveActivity(app.packageManager).className
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().get()
    }

    private companion object {
        const val NEW_PASSWORD = "Nieuw02!x"
    }
}
