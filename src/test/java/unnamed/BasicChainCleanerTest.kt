/*
 * Builds small X.509 chains with freshly generated RSA keys and checks that BasicChainCleaner
 * links a leaf to a trusted root given through TrustRootFinder, or throws. issue() signs each
 * certificate with its issuer's private key, or with its own key when the issuer is null, which
 * makes a self-signed root.
 */
package unnamed

import java.io.ByteArrayInputStream
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date
import javax.net.ssl.SSLPeerUnverifiedException
import javax.security.auth.x500.X500Principal
import org.bouncycastle.x509.X509V1CertificateGenerator
import org.junit.Assert.assertEquals
import org.junit.Test

class BasicChainCleanerTest {
    private class Issued(val cert: X509Certificate, val keys: KeyPair)

    /**
     * 1024-bit keys are used only to make these test certificates.
     */
    private fun keys() = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()

    @Suppress("DEPRECATION")
    private fun issue(name: String, issuer: Issued?): Issued {
        val keys = keys()
        val gen = X509V1CertificateGenerator().apply {
            // A nanosecond timestamp gives each certificate its own serial number.
            setSerialNumber(BigInteger.valueOf(System.nanoTime()))
            setSubjectDN(X500Principal("CN=$name"))
            setIssuerDN(issuer?.cert?.subjectX500Principal ?: X500Principal("CN=$name"))
            // The window runs from one minute ago to one hour ahead, so each certificate is valid
            // while the test runs.
            setNotBefore(Date(System.currentTimeMillis() - 60_000))
            setNotAfter(Date(System.currentTimeMillis() + 3_600_000))
            setPublicKey(keys.public)
            setSignatureAlgorithm("SHA256withRSA")
        }
        val encoded = gen.generate((issuer?.keys ?: keys).private).encoded
        val cert = CertificateFactory.getInstance("X.509")
            .generateCertificate(ByteArrayInputStream(encoded)) as X509Certificate
        return Issued(cert, keys)
    }

    @Test
    fun chainIsCompletedUpToTrustedSelfSignedRoot() {
        val root = issue("root", null)
        val intermediate = issue("intermediate", root)
        val leaf = issue("leaf", intermediate)
        val stranger = issue("stranger", null)
        val cleaner = BasicChainCleaner(TrustRootFinder(root.cert))

        // The input lists an unrelated self-signed certificate and leaves out the root; the result
        // drops the stranger and appends the trusted root, giving leaf, intermediate, root.
        val chain = cleaner.cleanChain(listOf<Certificate>(leaf.cert, stranger.cert, intermediate.cert), "host")

        assertEquals(listOf(leaf.cert, intermediate.cert, root.cert), chain)
    }

    @Test(expected = SSLPeerUnverifiedException::class)
    fun chainThatCannotBeLinkedToATrustRootThrows() {
        val root = issue("root", null)
        val otherCa = issue("other", null)
        val leaf = issue("leaf", otherCa)
        // The leaf is signed by a CA that is not the trust root, so no chain can be completed and
        // cleanChain throws SSLPeerUnverifiedException.
        BasicChainCleaner(TrustRootFinder(root.cert)).cleanChain(listOf<Certificate>(leaf.cert), "host")
    }
}
