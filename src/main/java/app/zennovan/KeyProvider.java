package app.zennovan;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

/**
 * Turns Bouncy Castle key info structures into JCA key objects.
 */
public interface KeyProvider {
	
	
    /**
     * Returns the PrivateKey for the given reference.
     *
     * @param publicKeyRef the key reference.
     * @return corresponding PrivateKey.
     * @throws IOException if there is a problem obtaining the PrivateKey.
     */
    public PrivateKey getPrivateKey(PrivateKeyInfo publicKeyRef) throws IOException;

	/**
	 * Returns the PublicKey for the given encoded key info; throws IOException if it cannot be
	 * obtained.
	 */
	PublicKey getPublicKey(SubjectPublicKeyInfo publicKeyEncoder) throws IOException;

}
