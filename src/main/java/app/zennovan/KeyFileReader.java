package app.zennovan;

import java.io.File;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

// Reads system-key (.key) files: "ASK", version 1, then salt, password salt (empty for a software key), permission block and signature, each after a u16 length.
public class KeyFileReader {

	private static final byte[] MAGIC = {0x41, 0x53, 0x4B};
	private static final int VERSION = 1;

	private static final AppLogger logger = new AppLogger(KeyFileReader.class);

	// Keys read in this session, with the passwords given for them, until reset
	private static final Map<File, ChannelSource> keys = new HashMap<>();

	public static ArrayList<ChannelSource> parseAskKeys(File[] files) {
		return parseAskKeys(files, null);
	}

	// The keys in the files, read from drive (null for software keys); null when none of the files holds a key
	static ArrayList<ChannelSource> parseAskKeys(File[] files, File drive) {
		if (files == null)
			return null;
		ArrayList<ChannelSource> list = new ArrayList<>();
		for (File file : files) {
			ChannelSource key = keys.get(file);
			if (key == null) {
				byte[] buffer = readBytes(file);
				if (buffer == null || (key = parseKey(buffer, file, drive)) == null)
					continue;
				keys.put(file, key);
			}
			list.add(key);
		}
		return list.isEmpty() ? null : list;
	}

	private static ChannelSource parseKey(byte[] buffer, File file, File drive) {
		try {
			ByteBuffer in = ByteBuffer.wrap(buffer);
			byte[] magic = new byte[MAGIC.length];
			in.get(magic);
			if (!Arrays.equals(magic, MAGIC) || Byte.toUnsignedInt(in.get()) != VERSION) {
				logger.warn("{} is not a system key file", file);
				return null;
			}
			ChannelSource key = new ChannelSource(file, drive, readField(in), readField(in), readField(in), readField(in));
			if (in.hasRemaining()) {
				logger.warn("{} holds more than one system key", file);
				return null;
			}
			return key;
		} catch (BufferUnderflowException e) {
			logger.warn("System key file {} is cut short", file);
			return null;
		}
	}

	private static byte[] readField(ByteBuffer in) {
		byte[] field = new byte[Short.toUnsignedInt(in.getShort())];
		in.get(field);
		return field;
	}

	public static byte[] readBytes(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			logger.warn("Key file {} cannot be read: {}", file, e.toString());
			return null;
		}
	}

	public static void reset() {
		keys.clear();
	}
}
