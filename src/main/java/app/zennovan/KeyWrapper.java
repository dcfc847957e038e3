/*
 * Wraps a content key under the key-encryption key given at construction, using a Bouncy Castle
 * Wrapper that each subclass supplies through createCipher for the algorithm from getWrapped. An
 * optional SecureRandom, set through the chainable setRandom, is passed to the cipher along with
 * the key. Cipher runtime errors surface as the checked CryptoException.
 */
package app.zennovan;

import java.security.SecureRandom;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.RuntimeCryptoException;
import org.bouncycastle.crypto.Wrapper;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;

public abstract class KeyWrapper extends AbstractWrapper
{
    private KeyParameter key;
    private SecureRandom random;

    public KeyWrapper(AlgorithmIdentifier algorithm, KeyParameter key)
    {
        super(algorithm);
        this.key = key;
    }

    public KeyWrapper setRandom(SecureRandom random)
    {
        this.random = random;
        return this;
    }

    public byte[] wrapKey(KeyParameter contentKey)
        throws CryptoException
    {
        // A new cipher is created on each call, so calls share no cipher state.
        Wrapper cipher = createCipher(getWrapped().getAlgorithm());
        CipherParameters key = this.key;
        // With no random set, init receives the bare KeyParameter.
        if (random != null) {
            key = new ParametersWithRandom(key, random);
        }
        try {
            byte[] keyBytes = contentKey.getKey();
            cipher.init(true, key);
            return cipher.wrap(keyBytes, 0, keyBytes.length);
        } catch (RuntimeCryptoException e) {
            throw new CryptoException("unable to encrypt contents key", e);
        }
    }

    protected abstract Wrapper createCipher(ASN1ObjectIdentifier spec);
}
