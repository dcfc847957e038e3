package app.zennovan;

import java.security.SecureRandom;

public abstract class KeyWrapper extends WrapperBase
{
    private DataBlock key;
    private SecureRandom random;

    public KeyWrapper(AlgorithmDescriptor algorithm, DataBlock key)
    {
        super(algorithm);
        this.key = key;
    }

    public KeyWrapper setRandom(SecureRandom random)
    {
        this.random = random;
        return this;
    }

    public byte[] wrapKey(KeyData contentKey)
        throws KeyWrapException
    {
        BlockCipher cipher = createCipher(getAlgorithmDescriptor().getSpec());
        DataBlock key = this.key;
        if (random != null) {
            new CipherInitializer(key, random);
        }
        try {
            byte[] keyBytes = KeyEncoder.encode(contentKey);
            cipher.init(true, this.key);
            return cipher.processBlock(keyBytes, 0, keyBytes.length);
        } catch (CipherException e) {
            throw new KeyWrapException("unable to encrypt contents key", e);
        }
    }

    protected abstract BlockCipher createCipher(CipherSpec spec);
}
