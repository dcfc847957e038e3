/*
 * Pairs a set of cipher parameters with a salt, so both travel as one CipherParameters value.
 */
package app.zennovan;

import org.bouncycastle.crypto.CipherParameters;

/**
 * Wraps a FieldElement together with its own copy of a salt.
 */
public class SaltedCipher implements CipherParameters {
    private byte[] salt;
    private CipherParameters cipher;

    public SaltedCipher(CipherParameters cipher, byte[] salt) {
        this(cipher, salt, 0, salt.length);
    }

    public SaltedCipher(CipherParameters cipher, byte[] salt, int offset, int length) {
        this.salt = new byte[length];
        this.cipher = cipher;
        // Copies the slice from offset for length bytes, so later changes to the caller's array
        // leave this salt unchanged.
        System.arraycopy(salt, offset, this.salt, 0, length);
    }

    public byte[] getSalt() { return salt; }

    public CipherParameters getCipher() { return cipher; }
}
