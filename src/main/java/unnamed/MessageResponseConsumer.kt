/*
 * Reworks a chat reply before ChatRepository emits it. It marks which messages are visible,
 * reverses history on first load, and then clears pendingRequest.
 */
package unnamed

import nl.elmeno.tmobile.my.chatbot.model.ChatServiceName
import nl.elmeno.tmobile.my.chatbot.model.Message
import nl.elmeno.tmobile.my.chatbot.model.Response
import nl.elmeno.tmobile.my.chatbot.model.SenderType
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject

class MessageResponseConsumer(private val service: String, private val repository: ChatRepository, private val isChatRefreshed: Boolean, private val subject: PublishSubject<Response>) : Consumer<Response> {
    override fun accept(it: Response) {
        // A successful click-event registration ends here, so its subject never emits or
        // completes.
        if (service == ChatServiceName.REGISTER_CLICK_EVENT.service && it.status == "ok") {
            repository.pendingRequest = null
            return
        }
        if (!it.messages.isNullOrEmpty()) {
            val updatedMessages = mutableListOf<Message>()

            // groupBy keeps first-seen key order, so messages regroup by response time: times
            // 1,2,1 come out as 1,1,2.
            val indexedGroups = it.messages.groupBy { it.response_time }
            indexedGroups.values.forEach {
                // This holds for every group built by response time, so a chatbot message shows
                // only when it is alone or last. For example, three chatbot messages at time 5
                // leave only the third visible, while non-chatbot messages always show.
                val sameTimes = repository.hasUniformResponseTimes(it)
                it.forEachIndexed { index, message ->
                    updatedMessages.add(message.copy(isVisible = !sameTimes || it.size <= 1 || message.senderType != SenderType.chatbot || index == it.lastIndex))
                }
            }
            it.messages = updatedMessages
            // The history reorder through reversed() applies only on first load, not on refresh.
            if (service == ChatServiceName.CHAT_HISTORY.service && !isChatRefreshed) {
                it.messages = it.messages.reversed()
            }
        }
        repository.emitResponse(it, subject)
        repository.pendingRequest = null
    }
}
