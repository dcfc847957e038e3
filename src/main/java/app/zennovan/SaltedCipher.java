package app.zennovan;

/**
 * Wraps a FieldElement together with its own copy of a salt.
 */
public class SaltedCipher implements FieldElement {
    private byte[] salt;
    private FieldElement cipher;

    public SaltedCipher(FieldElement cipher, byte[] salt) {
        this(cipher, salt, 0, salt.length);
    }

    public SaltedCipher(FieldElement cipher, byte[] salt, int offset, int length) {
        this.salt = new byte[length];
        this.cipher = cipher;
        System.arraycopy(salt, offset, this.salt, 0, length);
    }

    public byte[] getSalt() { return salt; }

    public FieldElement getCipher() { return cipher; }
}
