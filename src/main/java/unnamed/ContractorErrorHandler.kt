/*
 * Logs contractor-info loading failures through CrashlyticsLogger, for use as an RxJava onError
 * callback.
 */
package unnamed

object ContractorErrorHandler: (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        CrashlyticsLogger.logFailure("ContractorModel", "Error loading Contractor Info", error)
    }

}
