package unnamed

/**
 * One timed transfer of a network diagnostics run (a download or an upload sample of
 * [DiagnosticsReport]): [size] bytes moved in [time] milliseconds.
 */
class TransferSample(private val bytes: Long, private val millis: Long) {
    fun size(): Long = bytes

    fun time(): Long = millis
}
