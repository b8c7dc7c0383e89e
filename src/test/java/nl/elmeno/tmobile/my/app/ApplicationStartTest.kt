package nl.elmeno.tmobile.my.app

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.DI
import unnamed.EnglishLanguage
import unnamed.LocaleManager

@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class)
class ApplicationStartTest {

    /** The app on a device that has a key store, in a build whose Firebase step gave it a project. */
    class DeviceApplication : Application() {
        private val screens = mutableListOf<Activity>()

        override fun onCreate() {
            registerActivityLifecycleCallbacks(object : android.app.Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, state: Bundle?) { screens += activity }
                override fun onActivityDestroyed(activity: Activity) { screens -= activity }
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            })
            TestKeyStore.install()
            if (FirebaseApp.getApps(this).isEmpty()) {
                FirebaseApp.initializeApp(
                    this,
                    FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("AIzaSyTest-0000000000000000000000000000").build()
                )
            }
            super.onCreate()
        }

        /**
         * Robolectric ends each test with this. The screens' content goes, so that an endless animation
         * (a spinner) left on one test's screen does not keep Compose busy in the next test.
         */
        override fun onTerminate() {
            shadowOf(Looper.getMainLooper()).idle() // what the screens have pending, while they hold their views
            screens.forEach { it.findViewById<ViewGroup>(android.R.id.content)?.removeAllViews() }
            shadowOf(Looper.getMainLooper()).idle() // Compose finishes with them before Robolectric empties the looper
            super.onTerminate()
        }
    }

    @Test
    fun startsWithItsComponentAndTheStoredLanguage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertSame(app, DI.injector().getContext())

        DI.injector().preferenceHelper().language = EnglishLanguage
        app.onCreate()

        assertSame(app, DI.injector().getContext())
        assertEquals(EnglishLanguage, LocaleManager.getLanguageSetting())
        assertEquals(Locale("en"), Locale.getDefault())
    }
}
