package app.zennovan;

import java.io.File;
import java.util.ArrayList;

// System keys kept on USB drives: the password-protected .key files in the top folder of each mounted drive.
public class UsbKeyStore {

	// The keys of all mounted drives, or null when no drive holds a key
	public static ArrayList<ChannelSource> listKeyParams() {
		ArrayList<ChannelSource> keys = new ArrayList<>();
		for (File drive : UsbDetector.mountedDrives()) {
			ArrayList<ChannelSource> driveKeys = KeyFileReader.parseAskKeys(drive.listFiles((dir, name) -> name.endsWith(".key")), drive);
			if (driveKeys != null)
				keys.addAll(driveKeys);
		}
		return keys.isEmpty() ? null : keys;
	}
}
