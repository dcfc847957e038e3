package app.zennovan;

import java.io.File;
import java.util.Arrays;

// The files of a master-key drive labelled AESKey (AskDriveLoader): its permissions are handed out only when the drive's signature verifies.
public class TalkGroupEntry {

	private static final AppLogger logger = new AppLogger(TalkGroupEntry.class);

	private byte[] aesKey;
	private byte[] password;
	private byte[] payload;
	private byte[] signature;
	private byte[] ckmPass;
	private byte[] deviceList = new byte[0];
	private byte[] plainPayload;
	private String label;
	private File sourceDir;

	public void setAesKey(byte[] data, int offset, int length) {
		aesKey = Arrays.copyOfRange(data, offset, offset + length);
	}

	public void setPassword(byte[] data, int offset, int length) {
		password = Arrays.copyOfRange(data, offset, offset + length);
	}

	public void setPayload(byte[] data, int offset, int length) {
		payload = Arrays.copyOfRange(data, offset, offset + length);
	}

	public void setSignature(byte[] data, int offset, int length) {
		signature = Arrays.copyOfRange(data, offset, offset + length);
	}

	public void setCkmPass(byte[] data, int offset, int length) {
		ckmPass = Arrays.copyOfRange(data, offset, offset + length);
	}

	public void setDeviceList(byte[] data, int offset, int length) {
		deviceList = Arrays.copyOfRange(data, offset, offset + length);
	}

	public void setPlainPayload(byte[] data, int offset, int length) {
		plainPayload = Arrays.copyOfRange(data, offset, offset + length);
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSourceDir(File sourceDir) {
		this.sourceDir = sourceDir;
	}

	// The drive the files were read from
	public File getDataFile() {
		return sourceDir;
	}

	// The master AES key, encrypted with the key derived from the password
	public byte[] getMasterKeyEnc() {
		return aesKey.clone();
	}

	public byte[] getPasswordBytes() {
		return password.clone();
	}

	// Salt of the key derived from the password
	public byte[] getHashBytes() {
		return ckmPass.clone();
	}

	// The encrypted permission blocks; the Signature file must be the maker's signature of them and of the device list
	public byte[] getEncryptedPayloads() {
		if (!CryptoUtil.verifyBlock(payload, deviceList, signature)) {
			logger.warn("Master key on drive {} ({}) is not signed by the maker", label, sourceDir);
			throw new SecurityException("Master key could not be validated");
		}
		return payload.clone();
	}
}
