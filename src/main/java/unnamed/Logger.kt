/*
 * Offers companion-level debug and error logging calls; both ignore their message and error.
 */
package unnamed

class Logger {
    companion object {
        fun logDebug(
            message: String,
            error: Throwable?,
        ) {
            // Does nothing.
        }

        fun logError(
            message: String,
            error: Throwable? = null,
        ) {
            // Does nothing.
        }
    }
}
