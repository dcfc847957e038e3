package app.zennovan;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

public interface KeyProvider {
	
	
    /**
     * Returns the PrivateKey for the given reference.
     *
     * @param publicKeyRef the key reference.
     * @return corresponding PrivateKey.
     * @throws IOException if there is a problem obtaining the PrivateKey.
     */
    public PrivateKey getPrivateKey(PrivateKeyRef publicKeyRef) throws IOException;

	PublicKey getPublicKey(PublicKeyEncoder publicKeyEncoder) throws IOException;

}
