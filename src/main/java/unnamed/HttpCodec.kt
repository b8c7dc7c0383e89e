/*
 * Interface for a codec bound to one HttpConnection that writes request headers and bodies, reads
 * response headers and bodies, and reports a response's content length. Every function except
 * cancel is marked @Throws(IOException::class), so Java callers see the checked IOException.
 */
package unnamed

import java.io.IOException

interface HttpCodec {
    val connection: HttpConnection

    @Throws(IOException::class)
    fun createRequestBody(
        request: HttpRequest,
        contentLength: Long,
    ): BodySink

    @Throws(IOException::class)
    fun writeRequestHeaders(request: HttpRequest)

    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): HttpResponse.Builder?

    @Throws(IOException::class)
    fun openResponseBody(response: HttpResponse): BodySource

    @Throws(IOException::class)
    fun flushRequest()

    @Throws(IOException::class)
    fun finishRequest()

    fun cancel()

    @Throws(IOException::class)
    fun reportedContentLength(response: HttpResponse): Long
}
