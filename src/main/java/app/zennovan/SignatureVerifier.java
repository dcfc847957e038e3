/*
 * Checks a key's signature by looking up the digest algorithm named by the signature's algorithm
 * OID, writing the signature into a digester built for that algorithm, and comparing the resulting
 * digest with the provider's encoded key info. The provider also supplies the key parameters and
 * the key's modulus.
 */
package app.zennovan;

import java.math.BigInteger;

public class SignatureVerifier {

    private AlgorithmRegistry algorithms;
    private KeyProvider2 provider;

    SignatureVerifier(AlgorithmRegistry algorithms, KeyProvider2 provider) {
        this.algorithms = algorithms;
        this.provider = provider;
    }

    public KeyParams getKeyParams() {
        return provider.getKeyParams();
    }
    
    public BigInteger getModulus() {
        return provider.getKey().getModulus();
    }

    public boolean verifySignature(KeyIdentifier keyId, DigesterFactory digesterFactory) throws VerificationException {
        //find the algorithm and create the digest provider
        AlgorithmEntry algorithm = algorithms.findAlgorithm(keyId.getSignature().getAlgorithmOid());
        // An unknown algorithm throws instead of returning false, so a false result comes from the
        // digest comparison.
        if (algorithm == null)
            throw new VerificationException("cannot find algorithm for digest from signature");

        KeyOptions options = null;
        try {
            options = digesterFactory.createDigester(algorithm);
        } catch (DigesterCreationException e) {
            // The creation failure is wrapped with its message and kept as the cause.
            throw new VerificationException("unable to create digester: " + e.getMessage(), e);
        }

        // write the signature data into the digester's output stream
        DataWriter.write(keyId.getSignature(), options.getOutputStream());

        // compare the encoded key info to the digest
        return ArrayUtil.areEqual(provider.getKeyInfo().getEncoded(), options.getDigest());
    }
}
