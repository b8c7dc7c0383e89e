/*
 * Derives a stack frame from a new Exception and CallerMarker's simple class name.
 */
package unnamed

internal class CallerStackTraceProvider {
    fun getCallerStackTraceElement(): StackTraceElement = createStackTraceElement(Exception(), CallerMarker::class.java.simpleName)
}
