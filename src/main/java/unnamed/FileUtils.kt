package unnamed

import android.content.Context
import java.io.File

/**
 * Where downloaded PDFs are kept: the pdf folder of the app's files, where the downloaders put them
 * and which the file provider shares (res/xml/file_paths.xml).
 */
object FileUtils {

    /**
     * The path of the file [name] in the PDF folder, which is created if needed. A default name
     * (one the app chose, such as "invoice") gets the .pdf extension.
     */
    fun filePath(context: Context, name: String, isDefaultName: Boolean): String {
        val folder = File(context.filesDir, "pdf")
        folder.mkdirs()
        return File(folder, if (isDefaultName) "$name.pdf" else name).path
    }

    /** The path of the PDF with the app's default [name]. */
    fun defaultFilePath(context: Context, name: String): String = filePath(context, name, true)
}
