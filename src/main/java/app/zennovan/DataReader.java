package app.zennovan;

// Reads the length of a WPA block in a codeplug file: "WPA", then the block's whole length in two bytes.
public class DataReader {

	public int readNumber(byte[] data, int index) {
		return ToneUtils.toInt(data[index + 3], data[index + 4]);
	}
}
