/*
 * Exposes SuspendMarker.COROUTINE_SUSPENDED through a static getter callable from Java.
 */
package unnamed

open class CoroutineSuspension : CoroutineIntrinsicsBase() {
    companion object {
        @JvmStatic
        fun getCoroutineSuspended(): Any = SuspendMarker.COROUTINE_SUSPENDED
    }
}
