package unnamed

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import nl.elmeno.tmobile.my.chatbot.model.Response

/**
 * The app's session model: the signed-in user's [CapiSession] and the app-wide services that the
 * screens reach through it. [LocaleManager.model] holds the one instance.
 */
class Model(val context: Context) {

    /**
     * The current session, null while nobody is signed in. The session that is replaced saves its
     * user first.
     */
    var session: CapiSession? = null
        set(value) {
            field?.saveUser()
            field = value
        }

    /** Emits true while the remote configuration denies all CAPI calls. */
    val isCapiDisabled: Observable<Boolean>
        get() = DI.injector().createNetworkClient().shouldDenyCapiAccess

    /** The analytics tracker that screens log events and user properties to. */
    val analytics: AnalyticsTracker
        get() = DI.injector().createClock()

    /** The chatbot's last reply: who the user talks to now (an agent keeps other chats closed). */
    var chatbotResponse: Response? = null
        private set

    /** Keeps the chatbot's reply as the current chat session. */
    fun updateSessionFrom(response: Response) {
        chatbotResponse = response
    }
}
