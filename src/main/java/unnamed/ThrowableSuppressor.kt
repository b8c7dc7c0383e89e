/*
 * Looks up Throwable's addSuppressed and getSuppressed by reflection once, when ThrowableMethods
 * is first loaded, and uses the cached addSuppressed to attach one throwable to another.
 * createFallback returns a new ThrowableFallbackImpl on each call.
 */
package unnamed

import java.lang.reflect.Method

public open class ThrowableSuppressor {

    public open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // If the lookup found no method, the safe call turns this into a no-op.
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    public open fun createFallback(): ThrowableFallback {
        return ThrowableFallbackImpl()
    }

    object ThrowableMethods {

        @JvmField
        val addSuppressedMethod: Method?
        @JvmField
        val getSuppressedMethod: Method?

        init {
            val allMethods = Throwable::class.java.methods
            // Only the overload taking exactly one Throwable parameter qualifies.
            addSuppressedMethod = allMethods.find { method ->
                method.name == "addSuppressed" &&
                        method.parameterTypes.singleOrNull() == Throwable::class.java
            }

            getSuppressedMethod = allMethods.find { method ->
                method.name == "getSuppressed"
            }
        }
    }
}
