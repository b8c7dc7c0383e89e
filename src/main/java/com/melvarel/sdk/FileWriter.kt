/*
 * Serializes an object into an app-private file on a background dispatcher, and deletes that file
 * if writing fails. execute starts executeWrite from the main scope on getDispatcher's dispatcher
 * and logs any error instead of passing it to the caller. executeWrite can also be called
 * directly, and then it throws.
 */
package com.melvarel.sdk

import android.content.Context
import java.io.FileOutputStream
import java.io.ObjectOutput
import java.io.ObjectOutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * This class allows to write a object into a file.
 */
class FileWriter {

    open fun getDispatcher(): CoroutineDispatcher {
        return Dispatchers.Default
    }

    open fun getSMManager(): SMManager {
        return SMManager.getInstance()
    }

    fun execute(context: Context, fileName: String, content: Any) {
        val handler = CoroutineExceptionHandler { _, exception ->
            SMLog.e("SM_SDK", "Error writing the file '" + fileName + "'", exception)
        }
        // Adding the dispatcher to the context runs the whole body on it instead of on the main
        // thread.
        MainScope().launch(getDispatcher()+handler) {
                try {
                    executeWrite(context, fileName, content)
                }catch(e:Exception){
                    SMLog.e("SM_SDK", "Error writing the file '" + fileName + "'", e)
                }
        }

    }

    @Throws(Exception::class)
    fun executeWrite(context: Context, fileName: String, content: Any) {
        // MODE_PRIVATE replaces any existing file of this name, so a failed write, followed by the
        // delete below, leaves neither old nor partial content.
        val fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE)
        try {
            // content and everything it references must be Serializable, or writeObject throws, the
            // partial file is deleted and the error is logged.
            fileOutputStream.use { getObjectOutput(it).use { objectOutput -> objectOutput.writeObject(content) } }
        } catch (e: Throwable) {
            context.deleteFile(fileName)
            // The error is rethrown so that execute's catch logs it.
            throw e
        }
    }

    @Throws(Exception::class)
    open fun getObjectOutput(fileOutputStream: FileOutputStream?): ObjectOutput {
        return ObjectOutputStream(fileOutputStream)
    }
}
