/*
 * Lets an interceptor read a chain's request, pass a request on through proceed, and return the
 * response.
 */
package unnamed

import java.io.IOException

interface Interceptor {
    @Throws(IOException::class)
    fun intercept(chain: Chain?): HttpResponse?
    interface Chain {
        fun request(): HttpRequest?

        @Throws(IOException::class)
        fun proceed(request: HttpRequest?): HttpResponse?

        fun call(): HttpCall?
    }
}
