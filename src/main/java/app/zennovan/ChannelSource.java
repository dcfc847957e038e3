package app.zennovan;

import java.io.File;
import java.util.Arrays;

// One system key read from a .key file (KeyFileReader): the permission block, its salt and signature, and for a password-protected key the salt of its password key.
public class ChannelSource {

	private final File sourceFile;
	private final File dataFile;
	private final byte[] saltBytes;
	private final byte[] hashBytes;
	private final byte[] keyBytes;
	private final byte[] cipherBytes;
	private byte[] passwordBytes;

	public ChannelSource(File sourceFile, File dataFile, byte[] saltBytes, byte[] hashBytes, byte[] keyBytes, byte[] cipherBytes) {
		this.sourceFile = sourceFile;
		this.dataFile = dataFile;
		this.saltBytes = saltBytes.clone();
		this.hashBytes = hashBytes.clone();
		this.keyBytes = keyBytes.clone();
		this.cipherBytes = cipherBytes.clone();
	}

	// The .key file
	public File getSourceFile() {
		return sourceFile;
	}

	// The USB drive the key was read from, or null for a software key
	public File getDataFile() {
		return dataFile;
	}

	public byte[] getKeyBytes() {
		return keyBytes.clone();
	}

	public byte[] getSaltBytes() {
		return saltBytes.clone();
	}

	// The signature of the permission block
	public byte[] getCipherBytes() {
		return cipherBytes.clone();
	}

	// Salt of the key derived from the password
	public byte[] getHashBytes() {
		return hashBytes.clone();
	}

	public byte[] getPasswordBytes() {
		return passwordBytes == null ? null : passwordBytes.clone();
	}

	public void setPassword(byte[] password, int offset, int length) {
		passwordBytes = Arrays.copyOfRange(password, offset, offset + length);
	}

	// The key that decrypts the permission block, once the password is known
	public byte[] getAesBytes() {
		return passwordBytes == null ? null : CryptoUtil.deriveKey(passwordBytes, hashBytes);
	}
}
