/*
 * Runs a chatbot screen: user actions arrive as ChatBotEvent values on inputs, a scan folds each
 * one into an AsyncState<ChatUiState>, and the result is bound to viewState. Most events start a
 * request through ChatRepository. subscribeResponse then updates the session from the Response and
 * replays the returned messages one at a time on the main thread. Each message goes back into
 * inputs as an UpdatedMessages event, so server replies pass through the same scan. Conversation
 * id, message list, user type and flags such as sending, showInput and historyLoaded live in the
 * ChatState object, and both the scan and the response callbacks read and write them.
 */
package nl.elmeno.tmobile.my.chatbot

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.util.Patterns

import java.util.concurrent.TimeUnit

import nl.elmeno.tmobile.my.chatbot.model.Button
import nl.elmeno.tmobile.my.chatbot.model.ChatServiceName
import nl.elmeno.tmobile.my.chatbot.model.Message
import nl.elmeno.tmobile.my.chatbot.model.MessageType
import nl.elmeno.tmobile.my.chatbot.model.Response
import nl.elmeno.tmobile.my.chatbot.model.SenderType
import nl.elmeno.tmobile.my.chatbot.model.UserType

import org.joda.time.DateTime

import unnamed.AsyncState
import unnamed.BaseViewModel
import unnamed.Bindings
import unnamed.BulletFormatterBuilder
import unnamed.BulletSpan
import unnamed.ChatMessage
import unnamed.ChatRepository
import unnamed.ChatState
import unnamed.ChatUiState
import unnamed.Content
import unnamed.CrashlyticsLogger
import unnamed.DI
import unnamed.EmojiUtils
import unnamed.ErrorState
import unnamed.Loading
import unnamed.LocaleManager
import unnamed.Mapper
import unnamed.SubscriptionLabel
import unnamed.TimeResolver
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * paint and the bullet values only configure bulletFormatter. prefilledQuery is sent once through
 * openInvoicesPage and then cleared. triggerViaNotification keeps the Pending effect for history
 * responses. prefillRequestSubscriptionVkfe is passed to every request and to the analytics
 * lookup.
 */
class ChatViewModel(
    paint: TextPaint,
    bulletMargin: Int,
    bulletSize: Int,
    bulletColor: Int,
    private var prefilledQuery: String,
    private var triggerViaNotification: Boolean,
    private var prefillRequestSubscriptionVkfe: String?
) : BaseViewModel<AsyncState<ChatUiState>, ChatbotState, ChatBotEvent>() {

    /**
     * Built once per view model; the factory lambda supplies BulletSpan instances with the
     * constructor's size, margin and color, and formatMessage applies them to incoming server
     * text.
     */
    private val bulletFormatter = BulletFormatterBuilder(4, null, null, null, paint)
        .withFactory {
            BulletSpan(bulletSize, bulletMargin, bulletColor)
        }

    private val requestBuilder: ChatRepository
    private val cacheRepository: ChatMessageProvider

    init {
        with(ChatState) {
            // A stored draftText that differs from the current user's selectedLinkId means the
            // saved conversation belongs to another link, so conversationId is cleared before
            // ensureConversationId runs and the old id is not reused.
            if (draftText.isNotEmpty() &&
                draftText != LocaleManager.model.session?.user?.selectedLinkId
            ) {
                conversationId = ""
                ensureConversationId()
            }
            searchQuery = LocaleManager.model.session?.user?.capiToken?.name ?: ""
            // Strips every plus sign from the selected number, so "+123" becomes "123"; a missing
            // session gives an empty string.
            prefilledText = (LocaleManager.model.session?.user?.selectedMsisdnOrNull ?: "").replace("+", "")
            // Written after the comparison above, so the next construction compares against this
            // user's link id.
            draftText = LocaleManager.model.session?.user?.selectedLinkId ?: ""
        }
        // Must follow the with block, because ChatRepository is created with the searchQuery that
        // block has just set.
        requestBuilder = ChatRepository(ChatState.searchQuery)
        cacheRepository = ChatMessageProvider.createProvider()

        // Folds every incoming event into the current screen state
        val states = inputs.scan<AsyncState<ChatUiState>>(Content(ChatUiState())) { currentData, input ->
            if (input is ChatBotEvent.ChatBotError) {
                // A ChatBotError replaces the state with ErrorState whatever the current state is.
                ErrorState(input.error)
            } else if (currentData is ErrorState && input is ChatBotEvent.ChatHistory) {
                // ChatHistory is the only event that leads out of ErrorState: it refetches history
                // and starts again from the messages held in ChatState.
                fetchHistory(input.isLastSession)
                Content(ChatUiState(messages = ChatState.getMessages()))
            } else {
                // Loading and ErrorState ignore every other event, so the state stays the same
                // until a ChatBotError or, from ErrorState, a ChatHistory arrives.
                when (currentData) {
                    is Loading, is ErrorState -> currentData
                    is Content -> {
                        var state = currentData.data
                        when (input) {
                            is ChatBotEvent.Initialize -> {
                                // Resumes the active session's history from index 0, but only when
                                // a conversation id already exists.
                                if (ChatState.conversationId.isNotEmpty()) {
                                    subscribeResponse(
                                        requestBuilder.sendRequest(
                                            service = ChatServiceName.CHAT_HISTORY.service,
                                            previousIndex = 0,
                                            isActiveSession = true,
                                            sessionId = ChatState.conversationId,
                                            isChatRefreshed = true,
                                            prefillRequestSubscriptionVkfe = prefillRequestSubscriptionVkfe
                                        )
                                    )
                                }
                                if (!ChatState.isEmpty()) {
                                    // A pending prefilled query marks the chat as sending and
                                    // queues a Dismiss event, whose handler sends the query
                                    // through openInvoicesPage.
                                    if (prefilledQuery.isNotEmpty()) {
                                        ChatState.sending = true
                                        ChatState.historyLoaded = false
                                        inputs.onNext(ChatBotEvent.Dismiss)
                                    }
                                    state = state.copy(
                                        messages = ChatState.getMessages(),
                                        historyLoaded = ChatState.historyLoaded,
                                        inputEnabled = ChatState.showInput
                                    )
                                }
                            }
                            is ChatBotEvent.Reload -> {
                                // Runs once per inactive period: showInput is set to false here
                                // and only handleResponseSession sets it true again. Each welcome
                                // pair supplies the label and the message type, and the text is
                                // empty.
                                if (ChatState.userType == UserType.INACTIVE && ChatState.showInput) {
                                    ChatState.showInput = false
                                    for (pair in cacheRepository.getWelcomeMessages()) {
                                        postMessage("", pair.second, resMessage = pair.first)
                                    }
                                }
                                state = state.copy(messages = ChatState.getMessages())
                            }
                            is ChatBotEvent.Close -> {
                                // Starts a new session: conversationId is cleared, the start event
                                // is sent with the id that ensureConversationId returns, and a
                                // placeholder is appended while the reply is pending.
                                ChatState.sending = true
                                ChatState.historyLoaded = true
                                ChatState.conversationId = ""
                                subscribeResponse(
                                    requestBuilder.sendRequest(
                                        event = requestBuilder.startEvent,
                                        sessionId = ChatState.ensureConversationId(),
                                        prefillRequestSubscriptionVkfe = prefillRequestSubscriptionVkfe
                                    )
                                )
                                state = appendUserMessage(state)
                            }
                            is ChatBotEvent.ButtonClick -> {
                                handleButtonClick(input.button)
                                state = appendUserMessage(state)
                            }
                            is ChatBotEvent.Send -> {
                                // For a non-empty message this yields one outgoing bubble per user
                                // type. sendText posts it for non-agent users, and
                                // appendUserMessage adds it with its text for agents.
                                sendText(input.message)
                                state = appendUserMessage(state, input.message)
                            }
                            is ChatBotEvent.ChatHistory -> {
                                // Only last-session requests change showLastSession; older-page
                                // requests keep the current value.
                                if (input.isLastSession) {
                                    ChatState.showLastSession = input.fetchLastSessionHistory
                                }
                                fetchHistory(input.isLastSession)
                                state = state.copy(showLastSession = ChatState.showLastSession)
                            }
                            is ChatBotEvent.Retry -> {
                                // Retry changes no state; it only raises the Done view effect. It
                                // is pushed when a response has no messages but the chat is not
                                // empty.
                                viewEffects.onNext(ChatbotState.Done)
                            }
                            is ChatBotEvent.Dismiss -> {
                                openInvoicesPage()
                                state = appendUserMessage(state)
                            }
                            is ChatBotEvent.SendClickEventOfLink -> {
                                trackRegisterClick(input.url)
                            }
                            is ChatBotEvent.UpdatedMessages -> {
                                // An AGENT session turns the notification preference on, and any
                                // other session type turns it off.
                                updateNotificationPreference(input.userSessionType == UserType.AGENT)
                                state = state.copy(
                                    messages = input.messages,
                                    showErrorView = input.showErrorView,
                                    isHistory = input.isHistory,
                                    historyLoaded = ChatState.historyLoaded,
                                    inputEnabled = input.userSessionType != UserType.INACTIVE &&
                                        input.userSessionType != UserType.NONE,
                                    userType = input.userSessionType
                                )
                            }
                            is ChatBotEvent.HandleUiError -> {
                                logError(input.error, "android")
                            }
                            else -> Unit
                        }
                        // Each handled event re-wraps the state, even when nothing changed; the
                        // distinctUntilChanged after the scan drops equal consecutive states
                        // before they reach viewState.
                        Content(state)
                    }
                }
            }
        }.distinctUntilChanged()
        // The binding is kept in disposables, together with the response subscriptions added by
        // subscribeResponse.
        disposables += Bindings.bind(Mapper.map(states) { it }, viewState)
    }

    /**
     * The button label is shown as the user's outgoing message, and the button's event is sent.
     * isActiveSession is taken from hasMoreHistory.
     */
    private fun handleButtonClick(button: Button) {
        postMessage(button.label, MessageType.OUTGOING)
        val observable = requestBuilder.sendRequest(
                event = button.event,
                label = button.label,
                isActiveSession = ChatState.hasMoreHistory,
                sessionId = ChatState.conversationId,
                prefillRequestSubscriptionVkfe = prefillRequestSubscriptionVkfe
            )
        subscribeResponse(observable)
    }

    /**
     * Empty text sends nothing. mode is sent as the topic. For agent sessions the local echo is
     * skipped here, because appendUserMessage adds it.
     */
    private fun sendText(userText: String, mode: String = "") {
        if (userText.isNotEmpty()) {
            if (ChatState.userType != UserType.AGENT) {
                postMessage(userText, MessageType.OUTGOING)
            }
            val observable = requestBuilder.sendRequest(
                    message = userText,
                    isActiveSession = ChatState.hasMoreHistory,
                    sessionId = ChatState.conversationId,
                    topic = mode,
                    prefillRequestSubscriptionVkfe = prefillRequestSubscriptionVkfe
                )
            subscribeResponse(observable)
        }
    }

    private fun postMessage(
        message: String,
        type: MessageType,
        showErrorView: Boolean = false,
        resMessage: SubscriptionLabel? = null
    ) {
        // Locally created messages are always emitted as non-history.
        CrashlyticsLogger.debug("Chatbot", message)
        emitMessage(buildMessage(message, type, resMessage), showErrorView, false)
    }

    /**
     * Local messages carry the current time, no buttons, no media and SenderType.none.
     */
    private fun buildMessage(text: String, type: MessageType, resMessage: SubscriptionLabel? = null): ChatMessage {
        return ChatMessage(
            attributedMessage = SpannableString(EmojiUtils.getEmojiFormattedString(text)),
            messageType = type,
            buttons = emptyList(),
            showTime = DateTime.now(),
            escapeOption = false,
            media = null,
            senderType = SenderType.none,
            display_name = "",
            resMessage = resMessage
        )
    }

    /**
     * The click-tracking reply goes through subscribeResponse like any other, so any messages it
     * returns are shown in the chat.
     */
    private fun trackRegisterClick(linkUrl: String) {
        val observable = requestBuilder.sendRequest(
                service = ChatServiceName.REGISTER_CLICK_EVENT.service,
                sessionId = ChatState.conversationId,
                isActiveSession = ChatState.hasMoreHistory,
                url = linkUrl,
                event = "link-click",
                eventType = "action-button-link",
                prefillRequestSubscriptionVkfe = prefillRequestSubscriptionVkfe
        )
        subscribeResponse(
                observable
        )
    }

    /**
     * Order matters: the id is ensured before history is trimmed and the query is sent with topic
     * "app_invoices_page". prefilledQuery is cleared last, which stops the completion handler in
     * subscribeResponse from queuing another Dismiss.
     */
    private fun openInvoicesPage() {
        ChatState.ensureConversationId()
        ChatState.trimHistory(cacheRepository, prefilledQuery)
        sendText(prefilledQuery, "app_invoices_page")
        prefilledQuery = ""
    }

    /**
     * Adds an OUTGOING message with userText for agent sessions and a TYPING placeholder for
     * everyone else. emitCurrentState later removes the placeholder through removeTypingIndicator.
     */
    private fun appendUserMessage(state: ChatUiState, userText: String = ""): ChatUiState {
        val messages = ChatState.addMessage(
            if (ChatState.userType == UserType.AGENT) {
                buildMessage(userText, MessageType.OUTGOING)
            } else buildMessage("", MessageType.TYPING),
            false,
            false
        )
        return state.copy(messages = messages, historyLoaded = ChatState.historyLoaded)
    }

    /**
     * Called for each response before its messages are shown, so ChatState already reflects the
     * new session type when the UpdatedMessages events arrive.
     */
    private fun handleResponseSession(response: Response) {
        LocaleManager.model.updateSessionFrom(response)
        ChatState.userType = response.userSessionType
        if (response.userSessionType != UserType.INACTIVE) {
            ChatState.showInput = true
            ChatState.hasMoreHistory = true
            ChatState.sending = true
            ChatState.trimHistory(cacheRepository)
            ChatState.historyLoaded = false
            // A blank session_id keeps the current conversationId.
            if (!response.session_id.isBlank()) {
                ChatState.conversationId = response.session_id
            }
        } else {
            ChatState.hasMoreHistory = false
            ChatState.historyLoaded = true
            ChatState.sending = false
        }
    }

    @SuppressLint("RxDefaultScheduler")
    private fun subscribeResponse(sourceObservable: Observable<Response>, isHistory: Boolean = false) {
        // Errors from the request are logged here and then passed on to the error handler below.
        val subscription =
                sourceObservable
                    .doOnError { error -> logError(error, "chatbot") }
                    .flatMap { responseMessage ->
                        handleResponseSession(responseMessage)
                        // Spaces the received messages out by the provider's delay
                        val intervalObservable =
                            Observable.interval(0, cacheRepository.getDelayMillis(isHistory), TimeUnit.MILLISECONDS)
                                .take(responseMessage.messages.size.toLong())
                        val messagesObservable = Observable.fromIterable(responseMessage.messages)

                        // zip pairs each tick with one message, so a message is released only when
                        // its tick fires.
                        Observable.zip(intervalObservable, messagesObservable) { _, message ->
                            message
                        }
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn { error ->
                            logError(error, "android")
                            // A failure inside one response becomes a text message in the chat
                            // instead of ending the outer stream.
                            Message.text(error.localizedMessage ?: "")
                        }
                        .doOnComplete {
                            // An empty response while the chat already holds messages raises
                            // Retry, which the scan turns into the Done view effect.
                            if (responseMessage.messages.isEmpty() && !ChatState.isEmpty()) {
                                inputs.onNext(ChatBotEvent.Retry)
                            }
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                { error ->
                    inputs.onNext(ChatBotEvent.ChatBotError(error))
                    // After ChatBotError the scan is in ErrorState, where this UpdatedMessages
                    // event leaves the UI state unchanged. The call still removes the typing
                    // indicator from ChatState.
                    emitCurrentState()
                    // History failures raise no Pending effect.
                    if (!isHistory) {
                        viewEffects.onNext(ChatbotState.Pending)
                    }
                },
                {
                    // On completion the typing indicator is removed and the message list is
                    // re-emitted. A prefilled query that is still pending is then sent through
                    // Dismiss.
                    emitCurrentState()
                    if (prefilledQuery.isNotEmpty()) {
                        inputs.onNext(ChatBotEvent.Dismiss)
                    }
                },
                { responseMessage ->
                    try {
                        emitResponseMessage(responseMessage, isHistory = isHistory)
                        // Live responses always raise Pending. History responses raise it only
                        // when the screen was opened from a notification or more history is
                        // available.
                        if (!isHistory || triggerViaNotification || ChatState.hasMoreHistory) {
                            viewEffects.onNext(ChatbotState.Pending)
                        }
                    } catch (throwable: Throwable) {
                        logError(throwable, "android")
                        // The rethrown error is handed by the lambda observer to the error handler
                        // above, which ends this subscription.
                        throw throwable
                    }
                }
            )
        // The response stream is RxJava 3; it is disposed with the view model's disposables.
        disposables += Disposables.fromAction(subscription::dispose)
    }

    private fun emitCurrentState() {
        // Pushes the list that remains after the typing indicator is removed, as a non-history
        // update.
        inputs.onNext(ChatBotEvent.UpdatedMessages(ChatState.removeTypingIndicator()))
    }

    /**
     * Every displayed message, local or from the server, passes through here. It is stored in
     * ChatState, the updated list is sent as an event, the Idle effect is raised and the message
     * is offered to logAnalytics.
     */
    private fun emitMessage(
        message: ChatMessage,
        showErrorView: Boolean,
        isHistory: Boolean
    ) {
        CrashlyticsLogger.debug("Chatbot", message.attributedMessage.toString())
        inputs.onNext(
            ChatBotEvent.UpdatedMessages(
                messages = ChatState.addMessage(message, isHistory),
                showErrorView = showErrorView,
                isHistory = isHistory
            )
        )
        viewEffects.onNext(ChatbotState.Idle)
        logAnalytics(message.attributedMessage.toString(), message.messageType == MessageType.OUTGOING)
    }

    /**
     * Server text gets emoji formatting first and bullet formatting second. The display time is
     * resolved from response_time and showTime.
     */
    private fun emitResponseMessage(
        responseMessage: Message,
        showErrorView: Boolean = false,
        isHistory: Boolean
    ) {
        emitMessage(
            ChatMessage(
                attributedMessage = EmojiUtils.getEmojiFormattedString(responseMessage.attributedMessage)
                    .formatMessage(),
                messageType = responseMessage.messageType,
                buttons = responseMessage.buttons,
                showTime = TimeResolver.resolve(responseMessage.response_time, responseMessage.showTime),
                escapeOption = responseMessage.escapeOption,
                media = responseMessage.media,
                senderType = responseMessage.senderType,
                display_name = responseMessage.display_name
            ),
            showErrorView = showErrorView,
            isHistory = isHistory
        )
    }

    /**
     * Records the intent id, the current conversation id and the source tag with the error
     * message, and also logs the failure to Crashlytics.
     */
    private fun logError(error: Throwable, source: String) {
        DI.injector().createClock().logEvent(
            "chatbot_error",
            Bundle().apply {
                putString("intent_id", requestBuilder.intentId)
                putString("session_id", ChatState.conversationId)
                putString("source", source)
                putString("error_reason", error.message)
            }
        )
        CrashlyticsLogger.logFailure("Chatbot", error.message, error)
    }

    private fun logAnalytics(message: String, userMessage: Boolean) {
        // Logging happens only when in-app logging is enabled and the session is an AGENT session.
        if (DI.injector().createNetworkClient().isChatbotInappLoggingEnabled && ChatState.userType == UserType.AGENT) {
            // Phone numbers and e-mail addresses are masked before the text is logged
            val messageToPrint = message
                .let {
                    // Phone numbers are masked before e-mail addresses, then the text is cut to 20
                    // characters and prefixed. "hello there how are you" from the agent becomes
                    // "A:hello there how are ".
                    Patterns.PHONE.toRegex().replace(it, "#")
                }
                .let {
                    Patterns.EMAIL_ADDRESS.toRegex().replace(it, "#")
                }.let {
                    // The cut counts the masked text, so each "#" counts as one character.
                    if (it.length > 20) it.substring(0, 20) else it
                }.let {
                    if (userMessage) "U:$it"
                    else "A:$it"
                }

            DI.injector().createClock().logEvent(
                "chatbot_inapp_message",
                Bundle().apply {
                    putString(
                        "vkfe",
                        requestBuilder.findSelectedSubscription(prefillRequestSubscriptionVkfe)?.vkfe ?: ""
                    )
                    putString("messageDisplayed", "true")
                    putString("messageReceived", messageToPrint)
                }
            )
        }
    }

    /**
     * Callers always get a Spannable: plain output from the formatter is wrapped in a
     * SpannableString.
     */
    private fun String.formatMessage(): Spannable {
        val output = bulletFormatter.format(this).trim()
        return if (output is Spannable) {
            output
        } else {
            SpannableString(output)
        }
    }

    /**
     * unreadCount serves as the page index here. A last-session request resets it to 0, and each
     * other request increments it first, so the second older-page request sends previousIndex 2.
     */
    private fun fetchHistory(isLastSession: Boolean) {
        if (isLastSession) {
            ChatState.unreadCount = 0
        } else ChatState.unreadCount++
        val observable = requestBuilder.sendRequest(
            service = ChatServiceName.CHAT_HISTORY.service,
            previousIndex = ChatState.unreadCount,
            isActiveSession = false,
            sessionId = ChatState.conversationId,
            prefillRequestSubscriptionVkfe = prefillRequestSubscriptionVkfe
        )
        // Passing true treats the reply as history, which affects the message delay and whether
        // Pending is raised.
        subscribeResponse(observable, true)
    }

    /**
     * Returns early when notifications are disabled. Otherwise it acts only when the stored flag,
     * notificationInfo().first, differs from status, and any exception is logged instead of
     * thrown.
     */
    private fun updateNotificationPreference(status: Boolean) {
        try {
            if (!DI.injector().createAuthProvider().areNotificationsEnabled()) return
            val injector = DI.injector()

            // Only syncs when the stored setting differs from the requested one
            when {
                // Stored flag off but an agent session requested: the selected label is stored and
                // onUserLogin is called again with the current session.
                !injector.preferenceHelper().notificationInfo().first && status -> {
                    injector.preferenceHelper().storeDeviceLabel(
                        if (status) LocaleManager.model.session?.user?.selectedLabel else null
                    )
                    injector.createAuthProvider().onUserLogin(LocaleManager.model.session)
                }
                // Stored flag on but not an agent session: the device label is stored as null,
                // then onUserLogin is called again.
                !status && injector.preferenceHelper().notificationInfo().first -> {
                    injector.preferenceHelper().storeDeviceLabel(
                        if (status) LocaleManager.model.session?.user?.selectedLabel else null
                    )
                    injector.createAuthProvider().onUserLogin(LocaleManager.model.session)
                }
            }
        } catch (e: Exception) {
            CrashlyticsLogger.logError("Chat", "", e)
        }
    }
}
