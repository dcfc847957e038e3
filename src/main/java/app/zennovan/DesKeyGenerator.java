package app.zennovan;

import org.bouncycastle.crypto.CipherKeyGenerator;
import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.params.DESParameters;

/**
 * DES Key Generator
 */
public class DesKeyGenerator extends CipherKeyGenerator
{
    public DesKeyGenerator()
    {

    }

    /**
     * initialise the key generator.
     * @param param the parameters to be used for key generation
     */
    @Override
    public void init(KeyGenerationParameters param)
    {
        super.init(param);

        // Strength is in bytes here: 0 means unset, and 7 (56 key bits) is widened to the 8-byte
        // DES key.
        if (strength == 0 || strength == 7)
        {
            strength = 8;
        }
        else if (strength != 8)
        {
            throw new IllegalArgumentException("DES key must be 64 bits long.");
        }
    }

    /**
     * Generate a new key based on the initialised parameters.
     **/
    @Override
    public byte[] generateKey()
    {
        byte[]  newKey = new byte[8];

        // Retry until the odd-parity key is not a DES weak key. Parity is set first because the
        // check compares full bytes.
        do
        {
            random.nextBytes(newKey);

            DESParameters.setOddParity(newKey);
        }
        while (DESParameters.isWeakKey(newKey, 0));

        return newKey;
    }
}
