package app.zennovan;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

// AES-CBC encryption of radio files (.opt): with a key and IV of the caller's, or with the program's standard key.
public class CryptoUtil {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int KEY_LENGTH = 16;

	// The maker's public key (X.509 DER) that signs system keys. It is not part of this source tree, so no system key verifies.
	private static final byte[] SYSTEM_KEY_VERIFICATION_KEY = {};

	private static final int KDF_ITERATIONS = 10000;
	private static final int IV_LENGTH = 16;

	private static final AppLogger logger = new AppLogger(CryptoUtil.class);

	// True when signature is the maker's signature of data followed by salt
	public static boolean verifyBlock(byte[] data, byte[] salt, byte[] signature) {
		if (SYSTEM_KEY_VERIFICATION_KEY.length == 0) {
			logger.error("System key refused: the key that verifies system-key signatures is not in this build");
			return false;
		}
		try {
			Signature verifier = Signature.getInstance("SHA256withRSA");
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(SYSTEM_KEY_VERIFICATION_KEY)));
			verifier.update(data);
			verifier.update(salt);
			return verifier.verify(signature);
		} catch (GeneralSecurityException e) {
			logger.warn("System key signature cannot be checked: {}", e.toString());
			return false;
		}
	}

	// Decrypts a password-protected key block with the key derived from password and hash, then verifies its signature
	public static boolean decryptAndVerify(byte[] keyBytes, byte[] salt, byte[] signature, byte[] password, byte[] hash) {
		byte[] plain;
		try {
			plain = decrypt(keyBytes, deriveKey(password, hash));
		} catch (IllegalArgumentException e) {
			logger.warn("System key cannot be decrypted: {}", e.getMessage());
			return false;
		}
		return verifyBlock(plain, salt, signature);
	}

	// PBKDF2 (HMAC-SHA256) key of 32 bytes from a password and a salt
	public static byte[] deriveKey(byte[] password, byte[] salt) {
		try {
			char[] chars = new String(password, StandardCharsets.UTF_8).toCharArray();
			return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
					.generateSecret(new PBEKeySpec(chars, salt, KDF_ITERATIONS, 256)).getEncoded();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	// AES-256-CBC under the SHA-256 of key; the random IV opens the result
	public static byte[] encrypt(byte[] data, byte[] key) {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		try {
			byte[] cipherText = initCipher(Cipher.ENCRYPT_MODE, TRANSFORMATION, key, iv).doFinal(data);
			byte[] out = Arrays.copyOf(iv, IV_LENGTH + cipherText.length);
			System.arraycopy(cipherText, 0, out, IV_LENGTH, cipherText.length);
			return out;
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("The data cannot be encrypted", e);
		}
	}

	public static byte[] decrypt(byte[] data, byte[] key) {
		return decryptWith(TRANSFORMATION, data, key);
	}

	// One block of a master key: AES-256-CBC without padding, IV first
	public static byte[] decryptBlock(byte[] block, byte[] key) {
		return decryptWith("AES/CBC/NoPadding", block, key);
	}

	// The security provider the tools register at start
	public static Provider createKeyProvider() {
		return new BouncyCastleProvider();
	}

	private static byte[] decryptWith(String transformation, byte[] data, byte[] key) {
		if (data == null || key == null || data.length <= IV_LENGTH)
			throw new IllegalArgumentException("Nothing to decrypt");
		try {
			return initCipher(Cipher.DECRYPT_MODE, transformation, key, Arrays.copyOf(data, IV_LENGTH)).doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("The data cannot be decrypted", e);
		}
	}

	private static Cipher initCipher(int mode, String transformation, byte[] key, byte[] iv) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key), "AES"), new IvParameterSpec(iv));
		return cipher;
	}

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
