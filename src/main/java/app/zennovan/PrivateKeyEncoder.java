package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.util.io.pem.PemGenerationException;
import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemObjectGenerator;

public class PrivateKeyEncoder implements PemObjectGenerator
{
	public static final ASN1ObjectIdentifier
		AES128_CBC_OID = NISTObjectIdentifiers.id_aes128_CBC,
		AES192_CBC_OID = NISTObjectIdentifiers.id_aes192_CBC,
		AES256_CBC_OID = NISTObjectIdentifiers.id_aes256_CBC,
		DES_EDE3_CBC_OID = PKCSObjectIdentifiers.des_EDE3_CBC,
		RC2_CBC_OID = PKCSObjectIdentifiers.RC2_CBC,
		PBES2_OID = PKCSObjectIdentifiers.id_PBES2,
		PBKDF2_OID = PKCSObjectIdentifiers.id_PBKDF2,
		HMAC_SHA256_OID = PKCSObjectIdentifiers.id_hmacWithSHA256,
		HMAC_SHA1_OID = PKCSObjectIdentifiers.id_hmacWithSHA1,
		PKCS5_SCHEME_OID = PKCSObjectIdentifiers.pkcs_5;

	private PrivateKeyInfo key;

	private PbeEncryptor encryptor;

	public PrivateKeyEncoder(PrivateKeyInfo key, PbeEncryptor encryptor)
	{
		this.key = key;
		this.encryptor = encryptor;
	}

	/**
	 * Return a PEM object with a PKCS#8 type and the key encoding as the contents. The key
	 * is encrypted with the encryptor given at construction, if there is one.
	 * @return the encoded object
	 * @throws PemGenerationException if the object cannot be encoded for some reason
	 */

	public PemObject generate()
			throws PemGenerationException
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
   * @throws PemGenerationException if the key cannot be encoded
   */

	private PemObject encodeKey(PrivateKeyInfo key, PbeEncryptor encryptor)
			throws PemGenerationException
	{
		try
		{
			byte[] encodedKey = key.getEncoded();

			// Without an encryptor the plain PKCS#8 bytes go out under the PRIVATE KEY label;
			// otherwise the label is ENCRYPTED PRIVATE KEY.
			if (encryptor == null)
				return new PemObject("PRIVATE KEY", encodedKey);

			ByteArrayOutputStream outStr = new ByteArrayOutputStream();
			OutputStream cryptStream = encryptor.openEncryptingStream(outStr);
			cryptStream.write(key.getEncoded());
			// Closing before reading outStr lets the encrypting stream write out any output it
			// still buffers, such as a final cipher block.
			cryptStream.close();

			// The encryptor's algorithm identifier travels with the ciphertext so a reader can
			// select the scheme and parameters for decryption.
			EncryptedPrivateKeyInfo encryptedKeyInfo = new EncryptedPrivateKeyInfo(
					encryptor.getAlgorithmIdentifier(),
					outStr.toByteArray());

			return new PemObject("ENCRYPTED PRIVATE KEY", encryptedKeyInfo.getEncoded());
		}
		catch (IOException iox)
		{
			// PemObjectGenerator.generate may only throw PemGenerationException, so stream
			// failures are wrapped, keeping the cause.
			throw new PemGenerationException(
					"unable to process encoded key data: " + iox.getMessage(), iox);
		}
	}

}
