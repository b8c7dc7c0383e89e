/*
 * Logs a first-name error under the FirstName tag, using the error's message and the throwable
 * itself.
 */
package mtm.feature.more.personal_information

import unnamed.CrashlyticsLogger

object FirstNameErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        CrashlyticsLogger.logError(
            "FirstName",
            error.message,
            error
        )
    }
}
