package mtm.feature.more

import android.view.View
import android.widget.CompoundButton
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import mtm.feature.more.app_settings.AppSettingsFragment
import mtm.feature.more.app_settings.DetailedAppSettingFragment
import mtm.feature.more.outages.OutagesFragment
import mtm.feature.more.personal_information.FirstNameFragment
import mtm.feature.more.personal_information.PersonalInformationFragment
import mtm.feature.more.security_settings.SecuritySettingsFragment
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.MainActivity
import nl.elmeno.tmobile.my.activity.StandInJobs
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import nl.elmeno.tmobile.my.fragment.main.app2web.App2WebFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import unnamed.DI
import unnamed.DisplayMode
import unnamed.DutchLocale
import unnamed.EnglishLanguage
import unnamed.IntentFactory
import unnamed.LocaleManager
import unnamed.R

/** The settings jobs of the More tab (personal information, app, security, outages, voicemail), through MainActivity and its navigator. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class, qualifiers = "w360dp-h1600dp")
class SettingsJobsTest : StandInJobs() {
    private lateinit var controller: ActivityController<MainActivity>
    private val main: MainActivity get() = controller.get()

    /** Signs in and opens the main screen, as Launcher.signedInMain does, keeping its controller to close it after the test. */
    private fun start() {
        Launcher.signIn()
        controller = Robolectric.buildActivity(MainActivity::class.java, IntentFactory.createMainIntent(app)).setup()
    }

    /**
     * The screen closes, so that no activity of this test is left for the next one (a change of the
     * theme recreates every open activity).
     */
    @After
    fun stop() {
        if (::controller.isInitialized) {
            controller.pause().stop().destroy()
            Launcher.waitFor(seconds = 1) { false }
        }
    }

    @Test
    fun personalInformationShowsTheAccountsRows() {
        start()
        openMore()
        Launcher.tapOpens<PersonalInformationFragment>(main, app.getString(R.string.more_personal_information))
        assertShows(app.getString(R.string.personalDetailsTitle))
        // The bar shows the screen's title.
        assertShows(app.getString(R.string.title_personal_information))
        // The section's title has no place left unfilled.
        assertNull(Launcher.found(main, "%1\$s"))
    }

    @Test
    fun firstNameIsSentAndTheScreenCloses() {
        start()
        // The website's name page, as a link in the app opens it.
        main.navigator.navigateToUrl("https://www.example.nl/uni/my/naam", false)
        assertTrue(until { screen() is FirstNameFragment })
        // The field is filled with the stored first name.
        val field = { Launcher.composed(main, null)?.config?.getOrNull(SemanticsProperties.EditableText)?.text }
        assertTrue(until { field() == "Anna" })
        Launcher.type(main, "Annemieke")
        assertTrue(until { field() == "Annemieke" })
        Launcher.tap(main, app.getString(R.string.first_name_save))
        val name = { data.lineDocument(data.line(customer(), "+31612345670")!!, "Subscriber")!!.getJSONObject("Name") }
        assertTrue(until { name().optString("FirstName") == "Annemieke" })
        // The screen closes as the back key does (with nothing under it, the app closes).
        assertTrue(until { main.isFinishing || screen() !is FirstNameFragment })
    }

    @Test
    fun appSettingsLanguageIsStored() {
        start()
        openAppSettings()
        // The row names the language chosen; until one is chosen the app follows the system.
        val language = if (LocaleManager.getLanguageSetting() is DutchLocale) R.string.language_dutch else R.string.language_other
        Launcher.tapOpens<DetailedAppSettingFragment>(main, app.getString(language))
        tap(app.getString(R.string.language_english))
        assertTrue(until { LocaleManager.getLanguageSetting() == EnglishLanguage })
        assertEquals(EnglishLanguage, DI.injector().preferenceHelper().language)
    }

    @Test
    fun appSettingsDarkModeIsStoredAndTheScreenRestarts() {
        start()
        openAppSettings()
        Launcher.tapOpens<DetailedAppSettingFragment>(main, app.getString(R.string.theme_system))
        tap(app.getString(R.string.dark_mode_on))
        assertEquals(DisplayMode.ON, DI.injector().preferenceHelper().displayMode)
        assertTrue(Launcher.nextScreen(main)!!.getBooleanExtra("key_show_detailed_app_settings", false))
    }

    @Test
    fun appSettingsBiometricsSwitchIsSavedOnTheUser() {
        // Robolectric's device has a biometric enrolled, so the screen offers the switch.
        start()
        openAppSettings()
        toggle(app.getString(R.string.biometrics_title))
        assertTrue(until { LocaleManager.model.session!!.user.isUseFingerprintAuth })
        assertTrue(until { Launcher.await(DI.injector().createConfigProvider().getAll()).single().isUseFingerprintAuth })
    }

    /** Switched off and then on again, the biometrics switch saves each change. */
    @Test
    fun appSettingsBiometricsSwitchSavesEachToggle() {
        start()
        LocaleManager.model.session!!.user.isUseFingerprintAuth = true
        openAppSettings()
        toggle(app.getString(R.string.biometrics_title))
        assertTrue(until { !LocaleManager.model.session!!.user.isUseFingerprintAuth })
        toggle(app.getString(R.string.biometrics_title))
        assertTrue(until { LocaleManager.model.session!!.user.isUseFingerprintAuth })
    }

    @Test
    fun securitySettingsPageOpensInTheAppsWebScreen() {
        start()
        openMore()
        Launcher.tapOpens<SecuritySettingsFragment>(main, app.getString(R.string.more_security))
        Launcher.tapOpens<App2WebFragment>(main, app.getString(R.string.security_settings_top_item_title))
    }

    @Test
    fun outagesLinkShowsTheFixedLinesOpenOutage() {
        // The line has a fixed-line part with one outage that started an hour ago.
        val line = data.line(customer(), "+31612345670")!!
        data.lineDocument(line, "FixedSubscriber", create = true)
        val started = "/Date(${System.currentTimeMillis() - 3_600_000}+0100)/"
        data.lineDocument(line, "FixedServiceIncident", create = true)!!
            .put("Incidents", JSONArray().put(JSONObject().put("StartDate", started)))
        start()
        main.navigator.navigateToUrl("storingen", true)
        assertTrue(until { screen() is OutagesFragment })
        assertShows(app.getString(R.string.outagesOngoingSubtitle))
        assertShows(java.text.SimpleDateFormat("d MMM", java.util.Locale.getDefault()).format(java.util.Date(System.currentTimeMillis() - 3_600_000)))
    }

    @Test
    fun voicemailSettingIsSwitchedAndSent() {
        start()
        main.navigator.navigateToUrl("voicemail", true)
        assertTrue(until { screen() is VoicemailSettingsFragment })
        toggle("SmsNotification")
        tap(app.getString(R.string.voicemail_settings_save))
        val settings = { data.lineDocument(data.line(customer(), "+31612345670")!!, "VoicemailSettings")!! }
        assertTrue(until { settings().optBoolean("SmsNotification") })
        assertShows(app.getString(R.string.voicemailSettingsSaved))
    }

    private fun openMore() {
        Launcher.tapOpens<mtm.feature.more.more_menu.MoreFragment>(main, app.getString(R.string.navigation_item_more))
    }

    private fun openAppSettings() {
        openMore()
        Launcher.tapOpens<AppSettingsFragment>(main, app.getString(R.string.more_app_settings))
    }

    private fun until(seconds: Int = 20, done: () -> Boolean): Boolean = Launcher.waitFor(main, seconds, done)

    private fun customer(): JSONObject = data.findCustomer("anna@example.test")!!

    private fun screen(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.contentFragment)

    private fun assertShows(text: String) = Launcher.assertShows(main, text)

    private fun tap(text: String) = Launcher.tap(main, text)

    /** Flips the switch in the row that shows [text]. */
    private fun toggle(text: String) {
        assertShows(text)
        var row = Launcher.found(main, text) as View
        while (Launcher.views(row).none { it is CompoundButton }) row = row.parent as View
        Launcher.views(row).first { it is CompoundButton }.performClick()
        until(1) { false }
    }
}
