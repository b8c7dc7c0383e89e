package com.melvarel.sdk

import android.content.Context
import java.io.FileInputStream
import java.io.ObjectInput
import java.io.ObjectInputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * This class allows to read a file and map the binary file into an object.
 */
class FileReader() {

    open fun getDispatcher(): CoroutineDispatcher {
        return Dispatchers.Default
    }

    open fun getSMManager(): SMManager {
        return SMManager.getInstance()
    }

    fun execute( context: Context, fileName: String, callback: GlobalCallback?) {
        val handler = CoroutineExceptionHandler { _, exception ->
            SMLog.e("SM_SDK", "Error reading the file '" + fileName + "'", exception)
        }
        MainScope().launch(handler) {
                    // Reading runs on getDispatcher(). The result is handed to the callback back
                    // on the main thread.
                    val files  = async(getDispatcher()){
                        executeRead(context, fileName)
                    }
                    try {
                        // The callback is optional. When it is null the file is still read but the
                        // result is dropped.
                        callback?.onAfterProcess(files.await());
                    }catch(e:Exception){
                        SMLog.e("SM_SDK", "Error managing the file '" + fileName + "'", e)
                    }
                }
    }

    @Throws(Exception::class)
    fun executeRead(context: Context, fileName: String?): Any? {
        var files: Any?

        val fileStreamPath = context.getFileStreamPath(fileName)

        // A missing or empty file gives null instead of an exception. ObjectInputStream throws on
        // a stream with no header.
        if (fileStreamPath != null && fileStreamPath.exists() && fileStreamPath.length() > 0) {
            val fileInputStream = context.openFileInput(fileName)
            // Closing the object stream also closes the file stream underneath it; the outer use
            // closes the file stream when the object stream cannot be made.
            files = fileInputStream.use { getObjectInput(it).use { objectInput -> objectInput.readObject() } }
        } else {
            // no error returned by the system
            files = null
        }
        return files;
    }

    @Throws(Exception::class)
    open fun getObjectInput(fileInputStream: FileInputStream?): ObjectInput {
        return ObjectInputStream(fileInputStream)
    }
}
