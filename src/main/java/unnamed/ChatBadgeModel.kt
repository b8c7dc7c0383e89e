/*
 * Supplies a chat notification count and a postpaid flag as Rx streams to subclasses, which add
 * their own navigation contracts. During construction it builds a chat repository from the
 * session's token name and decides the postpaid stream from the session's user. It then builds the
 * notification-count stream, where any failure is logged to analytics and crash reporting and
 * becomes a count of 0.
 */
package unnamed

import android.os.Bundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import nl.elmeno.tmobile.my.chatbot.model.ChatServiceName
import nl.elmeno.tmobile.my.chatbot.model.Response
import java.lang.ref.WeakReference

abstract class ChatBadgeModel(model: Model?) {
    val modelRef: WeakReference<Model?> =
        WeakReference(model)
    var notificationCount: Observable<Int> = Observable.empty()

    /**
     * Declared before the init block so it is already set when fetchNotificationCount runs during
     * construction; a null anywhere along the model-to-token chain is replaced through orEmpty().
     */
    private val chatRepository: ChatRepository =
        ChatRepository(model?.session?.user?.capiToken?.name.orEmpty())

    /**
     * Fetches the flag only for a user with a selected payment method on a postpaid mobile
     * subscription; a null model, a null session or any other user gets a single false.
     */
    var postpaidState: Observable<Boolean> = if (model != null) {
        model.session?.let { session ->
            val user = session.user
            val shouldFetchPostpaid =
                user.hasSelectedPaymentMethod() && user.activeSubscriptionType == UserAccount.SubscriptionLine.SubscriptionType.POSTPAID_MOBILE
            if (shouldFetchPostpaid) {
                // cache() lets every subscriber share one fetch of the flag and replays its result
                // instead of requesting again.
                session.capi.flags.postpaidFlag.get().map(
                    PostpaidFlagMapper.instance
                ).cache()
            } else Observable.just(false)
        } ?: Observable.just(false)
    } else {
        Observable.just(false)
    }

    init {
        // Replaces the empty default, so subscribers get the request pipeline rather than
        // Observable.empty().
        notificationCount = fetchNotificationCount()
    }

    abstract fun loadContracts(checkContractType: Boolean): Observable<List<NavigationItem>>

    /**
     * Asks the chat notification service at index 0 with a refreshed, inactive session and the
     * current conversation id, then unwraps the count from the response.
     */
    fun fetchNotificationCount(): Observable<Int> {
        // On failure the error is logged with the repository's current intent id, and the count is
        // 0.
        return chatRepository.sendRequest(
            service = ChatServiceName.CHAT_NOTIFICATION.service,
            previousIndex = 0,
            isChatRefreshed = true,
            message = "",
            isActiveSession = false,
            sessionId = ChatState.conversationId,
        ).flatMap(NotificationCountMapper.instance).onErrorResumeNext { throwable ->
            logError(throwable, intentId = chatRepository.intentId)
            Observable.just(0)
        }
    }

    /**
     * Sends a chatbot_error analytics event holding the intent id, a session id field and the
     * source (chatbot unless given), then reports the exception and its message under the Chat
     * tag.
     */
    fun logError(exception: Throwable, source: String = "chatbot", intentId: String?) {
        val bundle = Bundle().apply {
            putString("intent_id", intentId)
            putString("session_id", "")
            putString("source", source)
        }

        DI.injector().createClock().logEvent("chatbot_error", bundle)

        CrashlyticsLogger.logFailure(
            "Chat",
            exception.message,
            exception
        )
    }

    /**
     * Maps the flags object to its postpaid value, passing false to getPostpaid.
     */
    private class PostpaidFlagMapper :
        Function<PostpaidFlags, Boolean> {
        override fun apply(obj: PostpaidFlags): Boolean {
            return obj.getPostpaid(false)
        }

        companion object {
            val instance: PostpaidFlagMapper =
                PostpaidFlagMapper()
        }
    }

    /**
     * Logs the received count and re-emits it as a one-item Observable, since flatMap needs an
     * ObservableSource; the private constructor leaves the shared instance as the only one.
     */
    private class NotificationCountMapper private constructor() :
        Function<Response, ObservableSource<out Int>> {
        override fun apply(chatNotificationCount: Response): ObservableSource<out Int> {
            CrashlyticsLogger.debugThrowable(
                "OkHttp",
                "Received Notification Count: " + chatNotificationCount.notification.count
            )
            return Observable.just(chatNotificationCount.notification.count)
        }

        companion object {
            val instance: NotificationCountMapper =
                NotificationCountMapper()
        }
    }
}
