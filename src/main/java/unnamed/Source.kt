package unnamed

import java.io.Closeable
import java.io.IOException

/**
 * Supplies a stream of bytes that can be read into a [Buffer].
 */
interface Source : Closeable {
    @Throws(IOException::class)
    override fun close(): Unit

    @Throws(IOException::class)
    fun read(sink: Buffer, byteCount: Long): Long

    fun timeout(): Timeout
}
