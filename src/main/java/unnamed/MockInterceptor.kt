package unnamed

import okhttp3.Interceptor

/**
 * An interceptor that may answer calls with prepared responses; handed to the client factory.
 */
interface MockInterceptor : Interceptor
