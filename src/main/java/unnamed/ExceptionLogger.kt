/*
 * Reports each throwable to CrashlyticsLogger, using a fixed fallback text when it has no message.
 */
package unnamed

object ExceptionLogger : Function1<Throwable, Unit> {

	override fun invoke(throwable: Throwable) {
		val message = throwable.message
		CrashlyticsLogger.logError("AppInjector", message ?: "ItemCount exception", throwable)
	}
}
