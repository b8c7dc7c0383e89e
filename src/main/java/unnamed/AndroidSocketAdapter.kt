/*
 * Configures ALPN protocols and session tickets on platform TLS sockets through the Android
 * SSLSockets API, which needs API level 29. Factory.buildIfSupported returns an adapter only when
 * running on Android at that level, and an instance's isSupported repeats the same check.
 */
package unnamed

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket

/** Socket adapter backed by the platform [SSLSockets] API. */
@SuppressLint("NewApi") // we check SDK_INT for API level 29
class AndroidSocketAdapter : SocketAdapter {

    override fun isSupported(): Boolean = Factory.isSupported()

    override fun isSupportedSocket(sslSocket: SSLSocket): Boolean =
        SSLSockets.isSupportedSocket(sslSocket)

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        sslSocket.applicationProtocol.let {
            if (it == null || it == "") null else it // null or "" means nothing was selected.
        }

    @SuppressLint("NewApi")
    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        // Both steps are inside the try, so an IllegalArgumentException from either surfaces to
        // callers as an IOException.
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true)

            // The socket's parameters are fetched, edited and assigned back; editing the fetched
            // object alone does not change the socket.
            sslSocket.sslParameters = sslSocket.sslParameters.apply {
                applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
            }
        } catch (iae: IllegalArgumentException) {
            throw IOException("Android internal error", iae)
        }
    }

    companion object Factory {
        fun buildIfSupported(): SocketAdapter? {
            return if (isSupported()) {
                AndroidSocketAdapter()
            } else {
                null
            }
        }

        /**
         * Short-circuits, so SDK_INT is read only after isAndroid returns true.
         */
        fun isSupported(): Boolean = Platform.isAndroid() && Build.VERSION.SDK_INT >= 29
    }
}
