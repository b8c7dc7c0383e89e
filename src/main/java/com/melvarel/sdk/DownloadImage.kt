/*
 * Downloads an image on a background dispatcher and hands the result to a caller's callback on the
 * main thread. Errors are logged rather than thrown to the caller.
 */
package com.melvarel.sdk

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * This class allows to download and manage an image from a website.
 */
class DownloadImage {

    open fun getDownloadTask(): DownloadTask {
        return DownloadTask()
    }

     open fun getDispatcher(): CoroutineDispatcher {
        return Dispatchers.Default
    }
    open fun getSMManager(): SMManager {
        return SMManager.getInstance()
    }

    fun execute(url: String, delegate: AfterDownload) {
        val handler = CoroutineExceptionHandler { _, exception ->
            SMLog.e("SM_SDK", "Error downloading the image", exception)
        }
        // MainScope runs on the main thread, and the async child runs the download on
        // getDispatcher's dispatcher, so only the callback runs on the main thread.
        MainScope().launch(handler) {
            val image  = async(getDispatcher()){
                        getDownloadTask().download(url)
            }
            try {
                // Exceptions thrown by the callback are logged here.
                delegate.onAfterDownload(image.await())
            }catch (e:Exception){
                SMLog.e("SM_SDK", "Error managing the image", e)
            }
        }
    }
}
