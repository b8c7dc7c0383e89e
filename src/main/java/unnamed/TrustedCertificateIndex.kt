/*
 * Finds a certificate's issuer among a fixed set of CA certificates. The constructor groups the
 * certificates by subject name, keeping constructor order. findIssuer then looks up the group that
 * matches the certificate's issuer name and returns the first member whose public key verifies the
 * signature, or null.
 */
package unnamed

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal

/** An index of CA certificates keyed by their subject. */
class TrustedCertificateIndex(vararg caCerts: X509Certificate) : CertificateIndex {
    private val certsByIssuer: Map<X500Principal, Set<X509Certificate>>

    init {
        val map = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()
        for (caCert in caCerts) {
            map.getOrPut(caCert.subjectX500Principal) { LinkedHashSet() }.add(caCert)
        }
        certsByIssuer = map
    }

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val issuerX500 = cert.issuerX500Principal
        val issuersIssuers = certsByIssuer[issuerX500] ?: return null

        for (it in issuersIssuers) {
            // verify throws when the signature does not match this key, so any failure moves on to
            // the next candidate.
            try {
                cert.verify(it.publicKey)
                return it
            } catch (exception: Exception) {
            }
        }

        return null
    }

    override fun equals(other: Any?) = other === this ||
        other is TrustedCertificateIndex &&
        other.certsByIssuer == certsByIssuer

    override fun hashCode() = certsByIssuer.hashCode()
}
