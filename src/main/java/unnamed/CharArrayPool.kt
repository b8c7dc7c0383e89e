/*
 * Shared char-buffer pool guarded by its own lock. recycle keeps a buffer only while the pooled
 * total of chars stays under the cap. take returns a pooled buffer, or a new 128-char one when the
 * pool is empty.
 */
package unnamed

internal object CharArrayPool {
    private val maxPoolSize: Int = run {
        val poolSizeProp = "kotlinx.serialization.json.pool.size"
        // A missing or non-numeric property value falls back to a cap of 1024*1024 chars.
        runCatching { System.getProperty(poolSizeProp).toIntOrNull() }.getOrNull() ?: (1024 * 1024)
    }

    private var pooledSize = 0 // note: size (in chars), not length!
    private val pool = aq<CharArray>()

    fun recycle(array: CharArray) {
        synchronized(this) {
            if (array.size + pooledSize < maxPoolSize) {
                pooledSize += array.size
                pool.addLast(array)
            }
        }
    }

    fun take(): CharArray = synchronized(this) {
        val instance = pool.r()
        if (instance != null) {
            pooledSize -= instance.size
        }
        instance
    } ?: CharArray(128)
}
