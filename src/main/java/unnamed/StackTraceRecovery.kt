/*
 * Computes a caller frame and two class names once, when the file loads. Each name falls back to a
 * fixed string if its lookup throws. recoverStackTrace reads none of these values.
 */
package unnamed

private val callerFrame: StackTraceElement = CallerStackTraceProvider().getCallerStackTraceElement()

private val baseContinuationImplClassName: String? = runCatching {
    BaseContinuationImpl::class.java.canonicalName
}.getOrElse { "kotlinx.coroutines.jvm.internal.BaseContinuationImpl".removePrefix("kotlinx.").let { "kotlin.coroutines.jvm.internal.BaseContinuationImpl" } }

private val stackTraceRecoveryClassName: String? = runCatching {
    Class.forName("unnamed.StackTraceRecoveryKt").canonicalName
}.getOrElse { "kotlinx.coroutines.internal.StackTraceRecoveryKt" }

// Stack trace recovery is disabled, so the exception is returned unchanged
internal fun <E : Throwable> recoverStackTrace(exception: E): E = exception
