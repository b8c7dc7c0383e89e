/*
 * Defines how a peer's certificate chain is cleaned for a hostname; from() asks the current
 * Platform to build the implementation.
 */
package unnamed

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

abstract class CertificateChainCleaner : Any() {
  /**
   * Implementations report a chain they cannot clean by throwing SSLPeerUnverifiedException.
   */
  @Throws(SSLPeerUnverifiedException::class)
  abstract fun clean(chain: List<Certificate>, hostname: String): List<Certificate>

  companion object {
    fun from(trustManager: X509TrustManager): CertificateChainCleaner {
      return Platform.get().buildCertificateChainCleaner(trustManager)
    }
  }
}
