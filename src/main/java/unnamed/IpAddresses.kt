package unnamed

import java.net.Inet4Address
import java.net.NetworkInterface

object IpAddresses {

    /** The device's first non-loopback IPv4 address, or an empty string when it has none. */
    @JvmStatic
    fun current(): String = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }
            ?.hostAddress ?: ""
    } catch (e: Exception) {
        ""
    }
}
