package nl.elmeno.tmobile.my.chatbot

import android.graphics.drawable.ColorDrawable
import android.view.View
import com.oblanor.mopinionsdkweb.OblanorWeb
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.MainActivity
import nl.elmeno.tmobile.my.activity.MainScreenJobs
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import nl.elmeno.tmobile.my.view.header.AppBar
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ChatbotDestination
import unnamed.FeedbackDestination
import unnamed.PlainText
import unnamed.R

/** The chat tab (the chatbot, served by the stand-in) and the feedback form, through MainActivity and its navigator. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so that the chat's list shows all its rows.
@Config(application = ApplicationStartTest.DeviceApplication::class, qualifiers = "w360dp-h1600dp")
class ChatbotJobsTest : MainScreenJobs() {
    @Test
    fun chatAnswersATextAndItsButton() {
        Launcher.tapOpens<ChatbotFragment>(main, app.getString(R.string.navigation_item_chat))
        // The bar holds the tab's title, which fades in once the conversation scrolls.
        assertEquals(app.getString(R.string.navigation_item_chat), screen()!!.requireView().findViewById<AppBar>(R.id.app_bar).title.toString())
        Launcher.assertShows(main, null)
        Launcher.type(main, "Waar staat mijn factuur?")
        Launcher.tap(main, app.getString(R.string.chat_send))

        // The answer of the stand-in's entry for "factuur", with its button; the button asks the next question.
        Launcher.assertShows(main, "Je facturen staan onder het tabblad Facturen.")
        Launcher.assertShows(main, "Mijn verbruik")
        Launcher.tap(main, "Mijn verbruik")
        Launcher.assertShows(main, "Je verbruik zie je op het overzicht.")
    }

    /** An answer with several link buttons: the first one tapped sends its own event. */
    @Test
    fun linkAnswerSendsTheTappedButtonsEvent() {
        data.chatbot.getJSONArray("answers").put(JSONObject("""{"keyword": "links", "text": "Kies een link.", "messageType": "LINK",
            "buttons": [{"label": "Eerste", "event": "uitleg"}, {"label": "Tweede", "event": "factuur"}]}"""))
            .put(JSONObject("""{"keyword": "uitleg", "text": "Dit is de uitleg."}"""))
        Launcher.tapOpens<ChatbotFragment>(main, app.getString(R.string.navigation_item_chat))
        Launcher.type(main, "links")
        Launcher.tap(main, app.getString(R.string.chat_send))
        Launcher.tap(main, "Eerste")
        Launcher.assertShows(main, "Dit is de uitleg.")
    }

    @Test
    fun questionAskedElsewhereIsSentWhenTheChatOpens() {
        // As the invoices screen asks one of its chat questions.
        main.navigator.navigate(ChatbotDestination.also { it.format = PlainText("Wat kost mijn bundel?") })
        Launcher.assertShows(main, "Je verbruik zie je op het overzicht.")
    }

    @Test
    fun feedbackOpensTheWebForm() {
        main.navigator.navigate(FeedbackDestination)
        val form = Launcher.nextScreen(main)!!
        assertEquals(OblanorWeb::class.java.name, form.component?.className)
        Robolectric.buildActivity(OblanorWeb::class.java, form).setup()
    }

    @Test
    fun webFormWithShortHexHeaderColoursOpensInItsThemeColours() {
        main.navigator.navigate(FeedbackDestination)
        // A form whose header colours come in short hex, which Color.parseColor does not take.
        val form = Launcher.nextScreen(main)!!.putExtra("stream", """{"themeCustom":{"headerBgColor":"#fff","headerTextColor":"#000"}}""")
        val web = Robolectric.buildActivity(OblanorWeb::class.java, form).setup().get()
        assertEquals(web.getColor(com.oblanor.mopinionsdkweb.R.color.oblanor_black_forest), (web.findViewById<View>(com.oblanor.mopinionsdkweb.R.id.oblanor_toolbar).background as ColorDrawable).color)
    }
}
