package unnamed

import java.io.IOException
import java.nio.channels.WritableByteChannel

/**
 * A sink that keeps a buffer internally so that callers can do small writes
 * without a performance penalty. It also provides convenient methods to write
 * common types directly.
 */
interface BufferedSink : Sink, WritableByteChannel {
    /** Returns this sink's internal buffer. */
    val buffer: Buffer

    /** Writes all of `source` to this sink and returns the number of bytes read. */
    @Throws(IOException::class)
    fun writeAll(source: Source?) : Long

    /**
     * Encodes `string` in UTF-8 and writes the result to this sink. Returns
     * this sink.
     */
    @Throws(IOException::class)
    fun writeUtf8(string: String?): BufferedSink

    /**
     * Encodes the characters at `beginIndex` up to `endIndex` from `string` in
     * UTF-8 and writes the result to this sink. Returns this sink.
     */
    @Throws(IOException::class)
    fun writeUtf8(string: String?, beginIndex: Int, endIndex: Int): BufferedSink

    /** Writes all bytes from `source` to this sink. Returns this sink. */
    @Throws(IOException::class)
    fun write(source: ByteArray): BufferedSink

    /** Writes `byteCount` bytes from `source` to this sink. */
    @Throws(IOException::class)
    fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink

    /** Writes a long value to this sink. */
    @Throws(IOException::class)
    fun Q(v: Long): BufferedSink

    /** Writes an int to this sink. */
    @Throws(IOException::class)
    fun writeInt(v: Int): BufferedSink

    /** Writes a short to this sink. */
    @Throws(IOException::class)
    fun writeShort(v: Int): BufferedSink

    /** Writes a long value to this sink. */
    @Throws(IOException::class)
    fun d0(v: Long): BufferedSink

    /**
     * Writes all buffered data to the underlying sink, if one exists. Then that
     * sink is flushed.
     */
    @Throws(IOException::class)
    override fun flush()

    /** Writes one byte to this sink. */
    @Throws(IOException::class)
    fun writeByte(b: Int) : BufferedSink

    /** Writes the contents of `byteString` to this sink. */
    @Throws(IOException::class)
    fun write(byteString: ByteString) : BufferedSink
}
