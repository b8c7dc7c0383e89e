/*
 * Sends chat requests to the chatbot backend and passes each reply back through a one-shot
 * subject. Each send call builds a request from the signed-in session and a subscription line. It
 * runs the call on the io scheduler and handles the result on the main thread, where emitResponse
 * or emitError (directly or through the consumer classes) pushes it to the returned observable.
 * While pendingRequest is non-null, senders return a canned error reply instead of calling the
 * network. The latest non-empty intent id from replies is kept in intentId.
 */
package unnamed

import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import nl.elmeno.tmobile.my.chatbot.ChatbotService
import nl.elmeno.tmobile.my.chatbot.model.ChatPrefillRequest
import nl.elmeno.tmobile.my.chatbot.model.ChatServiceName
import nl.elmeno.tmobile.my.chatbot.model.Message
import nl.elmeno.tmobile.my.chatbot.model.Request
import nl.elmeno.tmobile.my.chatbot.model.Response
import nl.elmeno.tmobile.my.chatbot.model.notification
import io.reactivex.rxjava3.core.Observable
import okhttp3.Credentials
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class ChatRepository(private val capiToken: String) {

    var pendingRequest: Disposable? = null
    private val environment: Environment = Environment.PRODUCTION_TMOBILE

    /** Whether the chatbot's test mode is on: for every environment but production. */
    private fun isEnabled(): Boolean = environment != Environment.PRODUCTION_TMOBILE
    /**
     * Reads environment, so it must stay declared after that field, because property initializers
     * run top to bottom.
     */
    var intentId: String? = initialIntentId()
        private set
    /**
     * Every call carries the environment's basic-auth user and password through AuthInterceptor,
     * and each timeout phase is capped at 60 seconds.
     */
    private val chatbotService: ChatbotService = ApiClientFactory.retrofit(environment.baseUrl,
            ApiClientFactory.clientBuilder()
                    .addInterceptor(AuthInterceptor(environment.authUser, environment.authPassword))
                    .callTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build()).create(ChatbotService::class.java)

    /**
     * Basic credentials built from the environment's token key and the constructor's token,
     * computed once on first use.
     */
    val authHeader: String by lazy {
        Credentials.basic(environment.tokenKey, capiToken)
    }

    /**
     * Picks the subscription line a request is about. If the stored notification info is flagged,
     * its name is matched against the session's lines. Otherwise a non-empty argument is matched
     * by linkId, and with none the session's selected line is used. Returns null with no session
     * or no match.
     */
    fun findSelectedSubscription(prefillRequestSubscriptionVkfe: String?): UserAccount.SubscriptionLine? {
        val selectedSubscription: String
        val notificationInfo = DI.injector().preferenceHelper().notificationInfo()
        return if (notificationInfo.first) {
            selectedSubscription = notificationInfo.second
            LocaleManager.model.session?.user?.lines?.let {
                it.find {
                    it.name == selectedSubscription
                }
            }
        } else {
            if (!prefillRequestSubscriptionVkfe.isNullOrEmpty()) {
                LocaleManager.model.session?.user?.lines?.let {
                    it.find {
                        it.linkId == prefillRequestSubscriptionVkfe
                    }
                }
            } else {
                LocaleManager.model.session?.user?.selectedLine
            }
        }
    }

    /**
     * Requests prefill choices for topic using the session's selected line. A missing channel,
     * contract type or customer type is sent as an empty string.
     */
    fun sendInvoicePrefill(topic: String): Observable<Response> {
        if (pendingRequest == null) {
            val subject = PublishSubject.create<Response>()

            val subscription = LocaleManager.model.session?.user?.selectedLine
            chatbotService.sendInvoicePrefill(ChatPrefillRequest(ChatServiceName.CHAT_OPTIONAL_CHOICES.service, environment.clientName,
                    subscription?.getChannel()?.name ?: "",
                    subscription?.contractType?.name ?: "",
                    subscription?.customerType?.name ?: "",
                    topic)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        emitResponse(it, subject)
                        pendingRequest = null
                    }, {
                        emitError(it, subject)
                        pendingRequest = null
                    })
            pendingRequest = null

            return subject.hide()
        } else {
            // A canned reply holding one text message with the multitask error string, which
            // Observable.just emits and then completes at once.
            return Observable.just(Response("", listOf(Message.text(DI.injector().getContext().getString(R.string.chatbot_multitask_error))),"", notification = notification(0), data = listOf()))
        }
    }

    /**
     * Sends a chat message or event. Replies pass through MessageResponseConsumer and errors
     * through MessageErrorConsumer, and both hold the subject returned here.
     */
    fun sendRequest(message: String = "", event: String = "", label: String = "", service: String = ChatServiceName.CHAT_MESSAGE.service,
                    previousIndex: Int = 0, isActiveSession: Boolean = false, sessionId: String, isChatRefreshed: Boolean = false,
                    url: String = "", eventType: String ="", linkType:String ="", sessionStarted: String ="",emailAddress:String ="", phoneNumber:String ="",topic:String="",
                    prefillRequestSubscriptionVkfe:String? = null): Observable<Response> {
        val selectedSubscription = findSelectedSubscription(prefillRequestSubscriptionVkfe)
        val user = LocaleManager.model.session?.user
        if (pendingRequest == null) {
            val subject = PublishSubject.create<Response>()

            // The number is sent in international form without plus, or empty if absent or
            // unparsable. The timestamp is epoch milliseconds, which the UTC zone does not change.
            // contactId falls back to empty when null or empty.
            chatbotService.sendMessage(Request(service, "", authHeader, message, event, sessionId, "text", environment.clientName,
                    PhoneNumber.parse(selectedSubscription?.msisdn)?.format(PhoneNumber.NumberFormat.INTERNATIONAL_WITH_OUT_PLUS)
                            ?: "",
                    isEnabled(), Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis.toString(),
                    "8.4.1 - 850873", label, selectedSubscription?.linkId ?: "",
                    isActiveSession, previousIndex, selectedSubscription?.name,user?.isBusinessAdmin,url,eventType,linkType,
                    sessionStarted,emailAddress,phoneNumber,if (!user?.contactId.isNullOrEmpty()) user?.contactId else "",
                    DI.injector().preferenceHelper().language.locale.language)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MessageResponseConsumer(service, this, isChatRefreshed, subject),
                            MessageErrorConsumer(service, this, subject))
            pendingRequest = null

            // hide() keeps callers from pushing into the subject. A PublishSubject does not
            // replay, so the caller should subscribe before the reply arrives.
            return subject.hide()
        } else {
            return Observable.just(Response("", listOf(Message.text(DI.injector().getContext().getString(R.string.chatbot_multitask_error))),"", notification = notification(0), data = listOf()))
        }
    }

    fun emitResponse(response: Response, subject: PublishSubject<Response>) {
        val result = response
        // A null or empty intent id leaves the previous one in place.
        if (!result.intent_id.isNullOrEmpty()) {
            intentId = response.intent_id
        }
        subject.onNext(result)
        subject.onComplete()
    }

    fun emitError(e: Throwable, subject: PublishSubject<Response>) {
        subject.onError(e)
    }

    /**
     * True for an empty list; otherwise every message must match the first one's response_time, so
     * times 3,3,4 give false.
     */
    fun hasUniformResponseTimes(messages: List<Message>): Boolean {
        val expectedValue = if (messages.isNotEmpty()) messages[0].response_time else return true
        return messages.all { it.response_time == expectedValue }
    }

    fun initialIntentId(): String = environment.initialIntentId

    /** The event that starts a new conversation. */
    val startEvent: String get() = environment.startEvent
}
