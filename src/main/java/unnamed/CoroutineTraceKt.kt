package unnamed

/**
 * Prefix of the class name of the synthetic stack trace elements created here.
 */
internal const val COROUTINE_SUFFIX = "_COROUTINE"

/**
 * Creates a synthetic [StackTraceElement] whose class name is [COROUTINE_SUFFIX] followed by [fqName],
 * with the file name and line number of the first frame of [throwable].
 */
internal fun createStackTraceElement(
    throwable: Throwable,
    fqName: String
) = buildStackTraceElement(throwable, fqName)

/**
 * Reads the first frame, so an empty stack trace throws ArrayIndexOutOfBoundsException. The class
 * name is prefixed, and the method name is always "_".
 */
internal fun buildStackTraceElement(throwable: Throwable, fqName: String): StackTraceElement {
    val stacktraceElement = throwable.stackTrace[0]
    return StackTraceElement(
        "$COROUTINE_SUFFIX.$fqName", "_",
        stacktraceElement.fileName, stacktraceElement.lineNumber
    )
}
