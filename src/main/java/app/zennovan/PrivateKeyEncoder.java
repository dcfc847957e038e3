package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PrivateKeyEncoder implements EncodableKey
{
	public static final ObjectIdentifier
		AES128_CBC_OID = AesOids.AES128_CBC,
		AES192_CBC_OID = AesOids.AES192_CBC,
		AES256_CBC_OID = AesOids.AES256_CBC,
		DES_EDE3_CBC_OID = PkcsOids.DES_EDE3_CBC,
		RC2_CBC_OID = PkcsOids.RC2_CBC,
		PBES2_OID = PkcsOids.PBES2,
		PBKDF2_OID = PkcsOids.PBKDF2,
		HMAC_SHA256_OID = PkcsOids.HMAC_SHA256,
		HMAC_SHA1_OID = PkcsOids.HMAC_SHA1,
		PKCS5_SCHEME_OID = PkcsOids.PKCS5_SCHEME;

	private PrivateKeyRef key;

	private PbeEncryptor encryptor;

	public PrivateKeyEncoder(PrivateKeyRef key, PbeEncryptor encryptor)
	{
		this.key = key;
		this.encryptor = encryptor;
	}

	/**
	 * Return a PEM object with a PKCS#8 type and the key encoding as the contents. The key
	 * is encrypted with the encryptor given at construction, if there is one.
	 * @return the encoded object
	 * @throws KeyEncodingException2 if the object cannot be encoded for some reason
	 */

	public PemObject encode()
			throws KeyEncodingException2
	{
		if (encryptor != null)
			return encodeKey(key, encryptor);
		else
			return encodeKey(key, null);
	}

  /**
   * Convert a main private key to PKCS#8 encoding with the specified encryptor.
   * An encryptor of null value means that the private key will not be encrypted.
   * @param key the private key to be encoded
   * @param encryptor the encryptor with which to perform encryption
   * @return a PEM object of the key encoding
   * @throws KeyEncodingException2 if the key cannot be encoded
   */

	private PemObject encodeKey(PrivateKeyRef key, PbeEncryptor encryptor)
			throws KeyEncodingException2
	{
		try
		{
			byte[] encodedKey = key.getEncoded();

			if (encryptor == null)
				return new PemObject("PRIVATE KEY", encodedKey);

			ByteArrayOutputStream outStr = new ByteArrayOutputStream();
			OutputStream cryptStream = encryptor.openEncryptingStream(outStr);
			cryptStream.write(key.getEncoded());
			cryptStream.close();

			EncryptedKeyInfo encryptedKeyInfo = new EncryptedKeyInfo(
					encryptor.getAlgorithmIdentifier(),
					outStr.toByteArray());

			return new PemObject("ENCRYPTED PRIVATE KEY", encryptedKeyInfo.getEncoded());
		}
		catch (IOException iox)
		{
			throw new KeyEncodingException2(
					"unable to process encoded key data: " + iox.getMessage(), iox);
		}
	}

}
