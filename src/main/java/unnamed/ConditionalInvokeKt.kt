/*
 * Runs the given function only when the condition is false.
 */
package unnamed

internal fun invokeIfFalse(condition: Boolean, function: () -> Unit) {
    if (!condition) {
        function()
    }
}
