/*
 * Builds one main-looper Handler on first access and returns it from both accessors. NONE mode
 * skips locking.
 */
package unnamed

import android.os.Handler
import android.os.Looper

internal object MainHandlerHolder {
    private val mainHandlerLazy: Lazy<Handler> = lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }
    fun mainHandler(): Handler = resolveHandler()

    fun resolveHandler(): Handler = mainHandlerLazy.value
}
