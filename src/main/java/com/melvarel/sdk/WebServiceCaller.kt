/*
 * Runs one web request on a background dispatcher and hands its result to a callback from the main
 * thread. execute launches a coroutine in a new MainScope, runs WebServiceSyncCaller.sendRequest
 * through async on the dispatcher from getDispatcher, waits for it, then passes the CallReturn to
 * notifyCallback. Failures are logged instead of rethrown.
 */
package com.melvarel.sdk

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class WebServiceCaller {

    fun getSMManager(): SMManager {
        return SMManager.getInstance()
    }

    fun execute(
        endPoint: String,
        method: String,
        content: String,
        origin: String,
        params: String,
        deviceId: String,
        context: Context,
        callback: SMCallback
    ) {
        val handler = CoroutineExceptionHandler { _, exception ->
            SMLog.e("SM_SDK", "Error executing the request", exception)
        }
        MainScope().launch(handler) {
            val mEndpoint: WebServiceSyncCaller = getWebServiceSyncCaller()
            // Only the application context goes into the background work, so the request holds no
            // reference to the context passed in.
            val callReturn = async(getDispatcher()) {
                return@async mEndpoint.sendRequest(
                    endPoint,
                    method,
                    content,
                    origin,
                    params,
                    deviceId,
                    context.applicationContext,
                )
            }
            // An exception from the request comes out at await and is only logged, so the callback
            // is not notified for that call.
            try {
                val queryResult: CallReturn = callReturn.await()
                mEndpoint.notifyCallback(queryResult, callback)
            } catch (t: Exception) {
                SMLog.e("SM_SDK", "Error managing the result of the request", t)
            }
        }
    }

    fun getDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    fun getWebServiceSyncCaller(): WebServiceSyncCaller {
        return WebServiceSyncCaller()
    }
}
