package mtm.feature.authentication.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import mtm.feature.authentication.AuthenticationActivity
import mtm.lib.ui.inputfield.BoxInputField
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.StandInJobs
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import unnamed.R

/** Job tests of the sign-in screen (AuthenticationActivity): its form, its steps and the screens that the manifest gives the app's intents. */
abstract class SignInScreenJobs : StandInJobs() {
    /** Fills in the sign-in form of [screen] and presses its button. */
    protected fun signIn(screen: Activity, username: String, password: String): Activity {
        screen.findViewById<BoxInputField>(R.id.username).input = username
        screen.findViewById<BoxInputField>(R.id.password).input = password
        click(screen, R.id.fab)
        return screen
    }

    protected fun shown(screen: Activity) =
        (screen as AuthenticationActivity).supportFragmentManager.findFragmentById(R.id.container)

    protected fun click(activity: Activity, id: Int) {
        assertTrue(Launcher.waitFor { activity.findViewById<View?>(id)?.hasOnClickListeners() == true })
        activity.findViewById<View>(id).performClick()
    }

    /** Starts the activity that the app's manifest gives [intent]. */
    protected fun start(intent: Intent): Activity {
        val name = intent.resolveActivity(app.packageManager).className
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().get()
    }
}
