/*
 * Declares Retrofit calls that return RxJava Observables of Response, resolved against whatever
 * base URL the building Retrofit instance has.
 */
package nl.elmeno.tmobile.my.chatbot

import nl.elmeno.tmobile.my.chatbot.model.ChatPrefillRequest
import nl.elmeno.tmobile.my.chatbot.model.Request
import nl.elmeno.tmobile.my.chatbot.model.Response

import retrofit2.http.Body
import retrofit2.http.POST

import io.reactivex.rxjava3.core.Observable

interface ChatbotService {

    @POST("mobile-app-entrypoint")
    fun sendMessage(
        @Body request: Request
    ): Observable<Response>

    /**
     * Posts to the same path as sendMessage; only the body type, ChatPrefillRequest, differs.
     */
    @POST("mobile-app-entrypoint")
    fun sendInvoicePrefill(
        @Body chatbotPrefillRequest: ChatPrefillRequest
    ): Observable<Response>

}
