package nl.elmeno.tmobile.my.app

import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.DI
import unnamed.EnglishLanguage
import unnamed.LocaleManager

@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class)
class ApplicationStartTest {

    /** The app on a device that has a key store, in a build whose Firebase step gave it a project. */
    class DeviceApplication : Application() {
        override fun onCreate() {
            TestKeyStore.install()
            if (FirebaseApp.getApps(this).isEmpty()) {
                FirebaseApp.initializeApp(
                    this,
                    FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("AIzaSyTestTestTestTestTestTestTestTest0").build()
                )
            }
            super.onCreate()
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
