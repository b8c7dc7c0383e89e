package nl.elmeno.tmobile.my.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import io.reactivex.rxjava3.core.Single
import java.io.File
import java.time.Duration
import nl.elmeno.tmobile.capi.model.request.Login
import nl.elmeno.tmobile.my.app.Application
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.BackendData
import stubs.server.BackendServer
import unnamed.ConfigHelper
import unnamed.DI
import unnamed.IntentFactory
import unnamed.LocaleManager
import unnamed.LoginHelper
import unnamed.R
import unnamed.UserAccount

/** Test helper for runs of the launcher under Robolectric. */
object Launcher {

    /**
     * The tests' compose rule, whose effect context ends animations (the endless loading signs among them) at
     * once, as on a device whose animations are switched off, so that Compose goes idle while one is on screen.
     */
    @OptIn(ExperimentalTestApi::class)
    fun composeRule() = createEmptyComposeRule(noAnimations).also { compose = it }

    /** The running test's compose rule: its clock, not the looper, drives the composed screens' recomposition. */
    private var compose: ComposeTestRule? = null

    private val noAnimations = object : MotionDurationScale {
        override val scaleFactor = 0f
    }

    /** Robolectric's device has no network that reaches the internet; this gives it one. */
    fun goOnline(context: Context) {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * Runs the main looper (and the compose rule's clock, a frame a turn) until [done] (at most 20 s), while the app's background threads and timers go on.
     * Robolectric's intro video never ends by itself, so [activity]'s ends whenever the launcher waits on it.
     */
    fun waitFor(activity: Activity? = null, seconds: Int = 20, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            activity?.findViewById<VideoView?>(R.id.video_view)?.let { shadowOf(it).onCompletionListener?.onCompletion(null) }
            shadowOf(Looper.getMainLooper()).idle()
            compose?.mainClock?.advanceTimeByFrame()
            Thread.sleep(20)
        }
        return true
    }

    /** The result of [single], which runs on the app's own threads, while the main looper runs. */
    fun <T : Any> await(single: Single<T>): T {
        val result = single.toFuture()
        check(waitFor { result.isDone }) { "timed out" }
        return result.get()
    }

    /** Lets [activity] run for up to 10 s and returns the next screen it starts, or null. */
    fun nextScreen(activity: Activity): Intent? {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        var next: Intent? = null
        waitFor(activity, 10) { app.nextStartedActivity?.also { next = it } != null }
        return next
    }

    /** Draws [activity]'s window into [file] (PNG), for the start commands, and prints where. */
    fun saveScreen(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen ${activity.javaClass.simpleName}: ${file.absolutePath}")
    }

    /**
     * Signs in a customer of the stand-in once the kill switch has answered, as the sign-in screen does
     * (a new local user with its session), then gives the user [pin] and a finished onboarding.
     */
    fun signIn(username: String = "anna@example.test", password: String = "Welkom01!", pin: String = "12345"): UserAccount {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val model = LocaleManager.model
        await(model.isCapiDisabled.firstOrError())
        val client = ConfigHelper.create(app, model.isCapiDisabled).createApiClient()
        await(LoginHelper(client.capiCache, false, false).login(Login(username, password, "nl", app.getString(R.string.oauth_scope))))
        val user = model.session!!.user
        user.pincode = pin
        user.setOnboardingStep(user.onboardingState.finishStep(7)) // fingerprint, PIN and push steps
        model.session!!.saveUser()
        DI.injector().preferenceHelper().setWarmWelcomeShown(user.accountIdValue, true)
        check(waitFor { await(DI.injector().createConfigProvider().findByUsername(username)).get()?.pincode == pin })
        return user
    }

    /**
     * Signs in (see [signIn]) and opens the main screen as the launcher does after the PIN, once its first screen
     * shows and the account's lines (which the screens' choices read) have come in.
     */
    fun signedInMain(username: String = "anna@example.test"): MainActivity {
        signIn(username)
        val intent = IntentFactory.createMainIntent(ApplicationProvider.getApplicationContext())
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor(main) {
            screen(main)?.isResumed == true &&
                LocaleManager.model.session?.user?.selectedLine != null
        }
        return main
    }

    /**
     * The composed node of [activity]'s screen or its open dialog that shows [text] (with no text: the field that
     * takes typed text), read from the semantics without waiting for Compose to go idle, which an endless animation
     * on screen (a loading sign) never lets it do. A node whose whole text is [text] goes before one that holds it.
     */
    fun composed(activity: Activity, text: String?): SemanticsNode? = composed(activity, text, true) ?: composed(activity, text, false)

    private fun composed(activity: Activity, text: String?, whole: Boolean): SemanticsNode? = nodes(activity).firstOrNull { node ->
        if (text == null) node.config.getOrNull(SemanticsActions.SetText) != null
        else node.config.getOrNull(SemanticsProperties.Text)?.any { if (whole) it.text == text else it.text.contains(text) } == true
    }

    /**
     * What shows [text] on [activity]'s screen or its open dialog, read at once: a shown text view or a composed
     * node ([composed]); whole texts go before texts that hold [text], composed nodes before text views.
     */
    fun found(activity: Activity, text: String): Any? {
        val views = windows(activity).flatMap { views(it) }.filterIsInstance<TextView>().filter { it.isShown }
        return composed(activity, text, true) ?: views.firstOrNull { it.text.toString().trim() == text }
            ?: composed(activity, text, false) ?: views.firstOrNull { it.text.contains(text) }
    }

    /** Waits until [text] shows (see [found]; with null, a composed text field), else fails naming the texts shown. */
    fun assertShows(activity: Activity, text: String?) {
        shown(activity, listOf(text))
    }

    /**
     * Taps the first of [texts] to show, as a finger does: the composed node, or the nearest node around it that
     * takes clicks; else the clickable view around the text view, or the one under the composed text (rows of
     * lists that Compose draws in views take their clicks on the row's view); then lets the app run a second.
     */
    fun tap(activity: Activity, vararg texts: String) {
        val shown = shown(activity, texts.toList())
        var node = shown as? SemanticsNode
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        if (node != null) {
            node.config[SemanticsActions.OnClick].action!!.invoke()
        } else {
            val center = (shown as? SemanticsNode)?.boundsInWindow?.center
            var view = shown as? View ?: views(activity.window.decorView).last { v ->
                val at = IntArray(2).also { v.getLocationInWindow(it) }
                v.isShown && center!!.x >= at[0] && center.x < at[0] + v.width && center.y >= at[1] && center.y < at[1] + v.height
            }
            while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
            view.performClick()
        }
        waitFor(activity, 1) { false }
    }

    /** [main]'s shown screen: the fragment in its content frame. */
    fun screen(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.contentFragment)

    /** Taps [text] (see [tap]) and waits until [main] shows a screen of type [T], else fails. */
    inline fun <reified T : Fragment> tapOpens(main: MainActivity, text: String) {
        tap(main, text)
        assertTrue(waitFor(main) { screen(main) is T })
    }

    /** Types [input] into the composed text field of [activity]'s screen. */
    fun type(activity: Activity, input: String) {
        checkNotNull(composed(activity, null)) { "no text field" }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(input))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Waits (letting a frame's time pass each turn, so that lists lay out their rows as on a device) until one of
     * [texts] shows, and returns what shows the first of them; else fails, naming the texts the screen shows.
     */
    private fun shown(activity: Activity, texts: List<String?>): Any {
        var shown: Any? = null
        val seen = waitFor(activity) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            shown = texts.firstNotNullOfOrNull { if (it == null) composed(activity, null) else found(activity, it) }
            shown != null
        }
        if (!seen) {
            val onScreen = windows(activity).flatMap { views(it) }.filter { it.isShown }.mapNotNull { (it as? TextView)?.text } +
                nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
            throw AssertionError("none of $texts shows among $onScreen")
        }
        return shown!!
    }

    /** The open dialog's window and [activity]'s. */
    private fun windows(activity: Activity): List<View> =
        listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, activity.window.decorView)

    /** [view] and all the views under it. */
    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The nodes of the shown composed screens of [activity]'s windows, each before the nodes under it. */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun under(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { under(it) }
        return windows(activity).flatMap { views(it) }.filter { it is ViewRootForTest && it.isShown }
            .flatMap { under((it as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode) }
    }
}

/**
 * The backend stand-in for one test, serving [data]; the app reads its address from the system property
 * capi_host, and those of the chatbot and the website's documents, which the stand-in serves too, from
 * chatbot_host and app2web_host.
 */
class StandIn(val data: BackendData = BackendData(BackendData.defaultFile())) : ExternalResource() {
    private val server = BackendServer(data)
    private val hosts = listOf("capi_host", "chatbot_host", "app2web_host")

    override fun before() {
        val address = server.start()
        hosts.forEach { System.setProperty(it, address) }
    }

    override fun after() {
        server.shutdown()
        hosts.forEach { System.clearProperty(it) }
    }
}

/**
 * The head of a job-test class: the compose rule, then the stand-in serving [data] (in that order), and the app.
 * Each class keeps its own runner and configuration.
 */
abstract class StandInJobs {
    @get:Rule
    val compose = Launcher.composeRule()

    protected val data = BackendData(BackendData.defaultFile())

    @get:Rule
    val standIn = StandIn(data)

    protected val app get() = ApplicationProvider.getApplicationContext<Application>()
}

/** Job tests that each begin on the main screen, opened by [openMain] (signed in as [Launcher.signedInMain] does). */
abstract class MainScreenJobs : StandInJobs() {
    protected lateinit var main: MainActivity

    @Before
    fun start() {
        main = openMain()
    }

    protected open fun openMain(): MainActivity = Launcher.signedInMain()

    /** The main screen's shown screen. */
    protected fun screen(): Fragment? = Launcher.screen(main)
}
