/*
 * Exposes buffered wrappers and stream, file and socket sources and sinks as top-level functions.
 * Each forwards its argument unchanged to asFlowWrapper, asDataWrapper or PlatformIo and returns
 * that result.
 */
package unnamed

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.Socket

fun toBufferedSink(source: Sink): BufferedSink {
    return asFlowWrapper(source)
}

fun toBufferedSource(source: Source): BufferedSource {
    return asDataWrapper(source)
}

fun isAndroidAssertionError(e: AssertionError): Boolean {
    return PlatformIo.isAndroidAssertionError(e)
}

@Throws(IOException::class)
fun socketSink(socket: Socket): Sink {
    return PlatformIo.socketSink(socket)
}

@Throws(FileNotFoundException::class)
fun fileSource(file: File): Source {
    return PlatformIo.fileSource(file)
}

fun streamSource(inputRawStream: InputStream): Source {
    return PlatformIo.streamSource(inputRawStream)
}

@Throws(IOException::class)
fun socketSource(socket: Socket): Source {
    return PlatformIo.socketSource(socket)
}
