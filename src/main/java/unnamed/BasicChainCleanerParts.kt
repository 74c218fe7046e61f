package unnamed

import java.security.GeneralSecurityException
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.security.auth.x500.X500Principal

/** Turns the chain a server sent into a chain from its certificate to a trusted root. */
abstract class CertificateCleaner {
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun cleanChain(certificates: List<@JvmSuppressWildcards Certificate>, hostname: String): List<Certificate>
}

/** Finds, among trusted CA certificates, the one that issued and signed a certificate. */
class TrustRootFinder(vararg caCerts: X509Certificate) {
    private val subjectToCaCerts = HashMap<X500Principal, MutableSet<X509Certificate>>()

    init {
        // Several CAs may share a subject name. The set keeps them all, in the given order,
        // without duplicates.
        for (ca in caCerts) subjectToCaCerts.getOrPut(ca.subjectX500Principal) { LinkedHashSet() }.add(ca)
    }

    /**
     * A matching issuer name is not enough: the CA's key must also verify the signature. Returns
     * null when no CA does.
     */
    fun findTrustRoot(cert: X509Certificate): X509Certificate? =
        subjectToCaCerts[cert.issuerX500Principal]?.firstOrNull { ca ->
            try {
                // verify throws on a bad signature. Any security exception counts as a mismatch,
                // and the next CA with that subject is tried.
                cert.verify(ca.publicKey)
                true
            } catch (e: GeneralSecurityException) {
                false
            }
        }

    override fun equals(other: Any?) =
        other === this || other is TrustRootFinder && other.subjectToCaCerts == subjectToCaCerts

    override fun hashCode() = subjectToCaCerts.hashCode()
}
