package app.zennovan;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// AES-CBC encryption of radio files (.opt): with a key and IV of the caller's, or with the program's standard key.
public class CryptoUtil {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int KEY_LENGTH = 16;

	public static byte[] encrypt(byte[] data, byte[] key, byte[] iv) throws IOException {
		return run(Cipher.ENCRYPT_MODE, data, key, iv);
	}

	public static byte[] decrypt(byte[] data, byte[] key, byte[] iv) throws IOException {
		return run(Cipher.DECRYPT_MODE, data, key, iv);
	}

	public static byte[] encryptStandard(byte[] data) throws IOException {
		byte[] standard = standardKeyAndIv();
		return encrypt(data, Arrays.copyOf(standard, KEY_LENGTH), Arrays.copyOfRange(standard, KEY_LENGTH, 2 * KEY_LENGTH));
	}

	public static byte[] decryptStandard(byte[] data) throws IOException {
		byte[] standard = standardKeyAndIv();
		return decrypt(data, Arrays.copyOf(standard, KEY_LENGTH), Arrays.copyOfRange(standard, KEY_LENGTH, 2 * KEY_LENGTH));
	}

	private static byte[] run(int mode, byte[] data, byte[] key, byte[] iv) throws IOException {
		if (key == null || iv == null) {
			throw new IOException("No key has been given for this file");
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IOException("The file cannot be " + (mode == Cipher.ENCRYPT_MODE ? "encrypted" : "decrypted"), e);
		}
	}

	private static byte[] standardKeyAndIv() throws IOException {
		try {
			return MessageDigest.getInstance("SHA-256").digest(KeyStore.getDefaultKey());
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}
}
