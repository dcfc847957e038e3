package app.zennovan;

import java.nio.ByteBuffer;
import java.util.Arrays;

// The RSI block of a codeplug file (OTAR identities): "RSI", the radio's RSI, the KMF RSI, the message number
// period and seven group RSIs (-1 for none), 0x20 bytes in all. It is written only once something set it.
public class MessageBuffer {

	public static final int LENGTH = 0x20;
	private static final byte[] MAGIC = {0x52, 0x53, 0x49}; // RSI

	private boolean present;
	private int rsi;
	private int kmfRsi;
	private int messageValue;
	private int[] groupRsi = {-1, -1, -1, -1, -1, -1, -1};

	// Finds the block behind the encrypted file header
	public void setMessage(byte[] file) {
		setRawBytes(file, ZennoVanHeader.FILE_HEADER_LENGTH);
	}

	public byte[] getMessage() {
		if (!present)
			return ChannelCategory.EMPTY_DATA;
		ByteBuffer out = ByteBuffer.allocate(LENGTH);
		out.put(MAGIC);
		putId(out, rsi);
		putId(out, kmfRsi);
		out.putShort((short) messageValue);
		for (int group : groupRsi)
			putId(out, group);
		return out.array();
	}

	public void setRawBytes(byte[] data, int offset) {
		present = data != null && data.length >= offset + LENGTH
				&& Arrays.equals(Arrays.copyOfRange(data, offset, offset + MAGIC.length), MAGIC);
		if (!present)
			return;
		ByteBuffer in = ByteBuffer.wrap(data, offset + MAGIC.length, LENGTH - MAGIC.length);
		rsi = getId(in);
		kmfRsi = getId(in);
		messageValue = Short.toUnsignedInt(in.getShort());
		for (int i = 0; i < groupRsi.length; i++)
			groupRsi[i] = getId(in);
	}

	public byte[] getRawBytes() {
		return getMessage();
	}

	public int getMessageType() {
		return rsi;
	}

	public void setRsi(int rsi) {
		this.rsi = rsi;
		present = true;
	}

	public int getRsi() {
		return rsi;
	}

	public void setMessageValue(int messageValue) {
		this.messageValue = messageValue;
		present = true;
	}

	public int getMessageValue() {
		return messageValue;
	}

	public void setKmfRsi(int kmfRsi) {
		this.kmfRsi = kmfRsi;
		present = true;
	}

	public int[] getGroupRsi() {
		return groupRsi.clone();
	}

	public void setGroupRsi(int[] groupRsi) {
		this.groupRsi = Arrays.copyOf(groupRsi, this.groupRsi.length);
		present = true;
	}

	private static void putId(ByteBuffer out, int id) {
		out.put((byte) (id >> 16)).put((byte) (id >> 8)).put((byte) id);
	}

	private static int getId(ByteBuffer in) {
		int id = ToneUtils.toIntFrom3(in.get(), in.get(), in.get());
		return id == 0xFFFFFF ? -1 : id;
	}
}
