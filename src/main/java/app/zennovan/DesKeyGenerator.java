package app.zennovan;

/**
 * DES Key Generator
 */
public class DesKeyGenerator extends KeyGeneratorBase
{
    public DesKeyGenerator()
    {

    }

    /**
     * initialise the key generator.
     * @param param the parameters to be used for key generation
     */
    @Override
    public void init(KeyGenParams param)
    {
        super.init(param);

        if (keySize == 0 || keySize == 7)
        {
            keySize = 8;
        }
        else if (keySize != 8)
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

        do
        {
            random.nextBytes(newKey);

            DesKeyUtil.setOddParity(newKey);
        }
        while (DesKeyUtil.isWeakKey(newKey, 0));

        return newKey;
    }
}
