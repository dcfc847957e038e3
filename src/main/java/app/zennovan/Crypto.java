package app.zennovan;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// Encryption of the header that opens an encrypted codeplug file (ZennoVanHeader.buildHeader).
// The three magic bytes stay clear; the rest is AES-encrypted with a key made from the given key bytes.
public class Crypto {

	private static final int MAGIC_LENGTH = 3;

	// Model code (RadioModel.getHeaderCode) of the radio the codeplug being edited is for; the file header records it
	private static byte headerCode;

	public static void setHeaderCode(byte code) {
		headerCode = code;
	}

	public static void setRadioType(byte code) {
		setHeaderCode(code);
	}

	static byte getHeaderCode() {
		return headerCode;
	}

	// Parameter version ("major.minor") that wrote the last file whose header verified
	private static String fileVersion = "";

	public static String getVersionString() {
		return fileVersion;
	}

	public static String getVersion() {
		return getVersionString();
	}

	public static byte[] encrypt(byte[] header, byte[] key, boolean decrypt) {
		try {
			byte[] aesKey = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key), 16);
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(decrypt ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
			byte[] out = header.clone();
			cipher.doFinal(header, MAGIC_LENGTH, header.length - MAGIC_LENGTH, out, MAGIC_LENGTH);
			return out;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	// Checks the header of an encrypted file: its inner magic, and the length and CRC-32 of the data that ends the file.
	// A file bound to a radio (an OTAP read saves it with the radio's ESN as its key) opens only once that radio has been read.
	public static void verifyHeader(byte[] file) throws IOException {
		if (file.length < ZennoVanHeader.FILE_HEADER_LENGTH)
			throw new IOException("File header is too short");
		ByteBuffer in = decryptHeader(file, KeyStore.getDefaultKey());
		if (in == null && KeyStore.getExpectedEsn() != null)
			in = decryptHeader(file, KeyStore.getExpectedEsn());
		if (in == null)
			throw new IOException("File header is damaged");
		String version = Byte.toUnsignedInt(in.get()) + "." + Byte.toUnsignedInt(in.get());
		int length = in.getInt();
		int crc = in.getInt();
		if (length < 0 || length > file.length - ZennoVanHeader.FILE_HEADER_LENGTH)
			throw new IOException("File length does not match its header");
		CRC32 check = new CRC32();
		check.update(file, file.length - length, length);
		if ((int) check.getValue() != crc)
			throw new IOException("File data does not match its header");
		fileVersion = version;
	}

	// The header decrypted with the given key, past its inner magic; null when the magic does not match
	private static ByteBuffer decryptHeader(byte[] file, byte[] key) {
		byte[] header = encrypt(Arrays.copyOf(file, ZennoVanHeader.FILE_HEADER_LENGTH), key, true);
		ByteBuffer in = ByteBuffer.wrap(header, MAGIC_LENGTH, header.length - MAGIC_LENGTH);
		return in.get() == 0x4B && in.get() == 0x4E && in.get() == 0x47 ? in : null;
	}
}
