package app.zennovan;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.zip.CRC32;

// Radio info header of the parameter data ("KNG", then the parameter version that wrote it),
// and the header that opens an encrypted codeplug file ("ENS", version, data length, CRC-32 and the radio's model code).
public class ZennoVanHeader {

	public static final int FILE_HEADER_LENGTH = 0x53;
	private static final byte[] DATA_MAGIC = {0x4B, 0x4E, 0x47}; // KNG
	private static final byte[] FILE_MAGIC = {0x45, 0x53, 0x4E}; // ENS

	public int[] version = new int[2];

	public byte[] decode(byte[] data) {
		if (data.length < DATA_MAGIC.length + 2 || !Arrays.equals(Arrays.copyOf(data, DATA_MAGIC.length), DATA_MAGIC))
			return data;
		version[0] = Byte.toUnsignedInt(data[3]);
		version[1] = Byte.toUnsignedInt(data[4]);
		return Arrays.copyOfRange(data, DATA_MAGIC.length + 2, data.length);
	}

	public byte[] encode(byte[] data) {
		int[] current = AppInfo.getVersionNumbers();
		ByteBuffer out = ByteBuffer.allocate(DATA_MAGIC.length + 2 + data.length);
		out.put(DATA_MAGIC).put((byte) current[0]).put((byte) current[1]).put(data);
		return out.array();
	}

	public byte[] addHeader(byte[] data) {
		return encode(data);
	}

	// A file written by a newer parameter version than this program's is not compatible.
	public boolean isFirmwareCompatible() {
		int[] current = AppInfo.getVersionNumbers();
		return version[0] < current[0] || (version[0] == current[0] && version[1] <= current[1]);
	}

	public static byte[] buildHeader(byte[] data) {
		int[] current = AppInfo.getVersionNumbers();
		CRC32 crc = new CRC32();
		crc.update(data);
		ByteBuffer header = ByteBuffer.allocate(FILE_HEADER_LENGTH);
		header.put(FILE_MAGIC).put(DATA_MAGIC).put((byte) current[0]).put((byte) current[1]);
		header.putInt(data.length).putInt((int) crc.getValue()).put(Crypto.getHeaderCode());
		return header.array();
	}
}
