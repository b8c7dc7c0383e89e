/*
 * Declares a buffered read contract that is both a Source and a java.nio ReadableByteChannel. It
 * exposes its Buffer, methods to read bytes, numbers, strings and lines, checks on how much data
 * is available, and methods to skip, search and match options. Every read, check and search method
 * declares IOException.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset

/**
 * The buffer can be reached both as the buffer property and through buffer(), and both are typed
 * Buffer.
 */
interface BufferedSource : Source, ReadableByteChannel {
    val buffer: Buffer

    fun buffer(): Buffer

    fun peek(): BufferedSource

    fun inputStream(): InputStream

    @Throws(IOException::class)
    fun readAll(sink: Sink): Long

    @Throws(IOException::class)
    fun readString(charset: Charset): String

    @Throws(IOException::class)
    fun readLine(): String

    @Throws(IOException::class)
    fun readLineStrict(limit: Long): String

    @Throws(IOException::class)
    fun exhausted(): Boolean

    /**
     * Pairs with require below: request gives a Boolean answer, while require returns nothing and
     * declares IOException.
     */
    @Throws(IOException::class)
    fun request(byteCount: Long): Boolean

    @Throws(IOException::class)
    fun require(byteCount: Long)

    @Throws(IOException::class)
    fun readByte(): Byte

    @Throws(IOException::class)
    fun readShort(): Short

    @Throws(IOException::class)
    fun readInt(): Int

    @Throws(IOException::class)
    fun readByteStringCount(byteCount: Long): ByteString

    @Throws(IOException::class)
    fun readAllByteString(): ByteString

    @Throws(IOException::class)
    fun readByteArray(): ByteArray

    @Throws(IOException::class)
    fun readByteArray(byteCount: Long): ByteArray

    @Throws(IOException::class)
    fun readDecimalLong(): Long

    @Throws(IOException::class)
    fun skip(byteCount: Long)

    @Throws(IOException::class)
    fun select(options: Options): Int

    /**
     * All three search methods return a Long position rather than an Int.
     */
    @Throws(IOException::class)
    fun indexOf(b: Byte): Long

    @Throws(IOException::class)
    fun indexOfByteString(bytes: ByteString): Long

    @Throws(IOException::class)
    fun indexOfAny(targetBytes: ByteString): Long
}
