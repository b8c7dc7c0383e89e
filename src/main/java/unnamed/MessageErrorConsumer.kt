/*
 * Forwards a failed chat call's error to the request's subject, except for click-event
 * registration, whose errors are dropped. pendingRequest is cleared either way.
 */
package unnamed

import nl.elmeno.tmobile.my.chatbot.model.ChatServiceName
import nl.elmeno.tmobile.my.chatbot.model.Response
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject

class MessageErrorConsumer(private val service: String, private val repository: ChatRepository, private val subject: PublishSubject<Response>) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        if (service != ChatServiceName.REGISTER_CLICK_EVENT.service) {
            repository.emitError(error,subject)
        }
        repository.pendingRequest = null
    }
}
