package app.zennovan;

import java.security.PublicKey;

import javax.security.auth.x500.X500Principal;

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
        super(IssuerName.computeHash(name.getEncoded()));
    }

    /**
     * Creates a key identifier from a given public key.
     *
     * @param publicKey the public key.
     * @param keyOptions the key options.
     */
    public CertIssuerKeyId(PublicKey publicKey, KeyOptions keyOptions) throws KeyEncodingException {
        super(PublicKeyEncoder.encode(publicKey.getEncoded()), keyOptions);
    }
}
