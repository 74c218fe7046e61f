/*
 * Builds an ordered certificate chain from the peer's list, starting at its first certificate and
 * repeatedly appending a certificate that signed the last one. Each pass first asks
 * trustRootFinder for a trust root for the last certificate and, failing that, searches the
 * leftover peer certificates, removing any it uses. The walk ends at a self-signed trust root, or
 * at a dead end once some trust root was reached; otherwise it throws SSLPeerUnverifiedException.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class BasicChainCleaner extends CertificateCleaner {
    public final TrustRootFinder trustRootFinder;

    public BasicChainCleaner(TrustRootFinder trustRootFinder) {
        this.trustRootFinder = trustRootFinder;
    }

    @Override
    public List<Certificate> cleanChain(List<Certificate> certificates, String hostname) throws SSLPeerUnverifiedException {
        ArrayDeque pending = new ArrayDeque(certificates);
        ArrayList result = new ArrayList();
        // The first certificate seeds the chain; an empty list makes removeFirst throw
        // NoSuchElementException.
        result.add((Certificate)pending.removeFirst());
        boolean foundTrustedCertificate = false;

        // At most nine signers are followed before giving up.
        for (int i = 0; i < 9; ++i) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustRoot = trustRootFinder.findTrustRoot(toVerify);
            if (trustRoot != null) {
                // Skips appending when the leaf itself is the trust root, so a one-certificate
                // trusted chain is not doubled.
                if (result.size() > 1 || !toVerify.equals(trustRoot)) {
                    result.add(trustRoot);
                }

                // A self-signed root ends the walk; otherwise the next pass looks for that root's
                // own signer. E.g. leaf, then an intermediate found in pending, then a self-signed
                // root R from the finder gives [leaf, intermediate, R].
                if (isSignedBy(trustRoot, trustRoot)) {
                    return result;
                }

                foundTrustedCertificate = true;
            } else {
                Iterator iterator = pending.iterator();

                do {
                    if (!iterator.hasNext()) {
                        if (foundTrustedCertificate) {
                            return result;
                        }

                        throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                    }

                    trustRoot = (X509Certificate) iterator.next();
                } while (!isSignedBy(toVerify, trustRoot));

                // Removing the signer keeps a pending certificate from being appended twice.
                iterator.remove();
                result.add(trustRoot);
            }
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    public final boolean isSignedBy(X509Certificate certificate, X509Certificate signer) {
        if (!certificate.getIssuerDN().equals(signer.getSubjectDN())) {
            return false;
        } else {
            try {
                certificate.verify(signer.getPublicKey());
                return true;
            } catch (GeneralSecurityException e) {
                return false;
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof BasicChainCleaner && ((BasicChainCleaner)other).trustRootFinder.equals(this.trustRootFinder);
    }

    @Override
    public int hashCode() {
        return this.trustRootFinder.hashCode();
    }
}
