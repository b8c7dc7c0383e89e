package unnamed

import android.net.Uri

/**
 * Another app's screen opened for a result: a downloaded file shown in a viewer. The result comes
 * back under [FileViewRequest.requestCode], on which the main screen deletes the file it kept.
 */
data class ActivityResultDestination(val request: FileViewRequest) : Destination()

/** A file of this app's file provider ([uri]) to show, with its [mimeType]. */
data class FileViewRequest(val uri: Uri, val mimeType: String, val requestCode: Int)
