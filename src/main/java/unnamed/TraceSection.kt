/*
 * Wraps android.os.Trace sections; endSection ignores its argument and ends the section most
 * recently begun.
 */
package unnamed

import android.os.Trace

object TraceSection {
    fun beginSection(name: String): Any? {
        Trace.beginSection(name)
        return null
    }
    fun endSection(instance: Any?) {
        Trace.endSection()
    }
}
