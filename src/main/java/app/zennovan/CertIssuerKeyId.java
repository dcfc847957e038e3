package app.zennovan;

import java.security.PublicKey;

import javax.security.auth.x500.X500Principal;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.util.io.pem.PemGenerationException;

/**
 * A key identifier built from an issuer principal or from a public key.
 */
public class CertIssuerKeyId extends KeyIdentifierBase {
    /**
     * Creates a key identifier from the encoded form of a principal.
     *
     * @param name the principal.
     */
    public CertIssuerKeyId(X500Principal name) {
        // Passes the principal's DER encoding through X500Name so the superclass receives a Bouncy
        // Castle name rather than a JCA principal.
        super(X500Name.getInstance(name.getEncoded()));
    }

    /**
     * Creates a key identifier from a given public key.
     *
     * @param publicKey the public key.
     * @param keyOptions the key options.
     */
    public CertIssuerKeyId(PublicKey publicKey, KeyOptions keyOptions) throws PemGenerationException {
        // getEncoded() on a JCA public key yields the X.509 SubjectPublicKeyInfo structure parsed
        // here.
        super(SubjectPublicKeyInfo.getInstance(publicKey.getEncoded()), keyOptions);
    }
}
