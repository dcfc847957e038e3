package app.zennovan;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileSystemView;

// Finds the mounted USB drives with a given volume label and reads their files, keeping the status of the last search and read.
public class PendingKey {

	public enum DriveResult {
		NO_ERROR("No error"),
		NO_SUPPORTED_DRIVE("No supported USB key drive found"),
		SUPPORTED_DRIVE_MISSING_FILES("The USB key drive is missing key files");

		public final String str;

		DriveResult(String str) {
			this.str = str;
		}
	}

	public static class DetectedDevice {
		private final File directory;
		private final String label;

		DetectedDevice(File directory, String label) {
			this.directory = directory;
			this.label = label;
		}

		public File getDirectory() {
			return directory;
		}

		public String getLabel() {
			return label;
		}
	}

	private static final AppLogger logger = new AppLogger(PendingKey.class);

	private static DriveResult driveStatus = DriveResult.NO_ERROR;

	// The drives labelled label among drives (null: all mounted drives)
	public static ArrayList<DetectedDevice> findDevices(String label, List<File> drives) {
		ArrayList<DetectedDevice> devices = new ArrayList<>();
		for (File drive : drives == null ? UsbDetector.mountedDrives() : drives) {
			String driveLabel = labelOf(drive);
			if (driveLabel.equalsIgnoreCase(label))
				devices.add(new DetectedDevice(drive, driveLabel));
		}
		driveStatus = devices.isEmpty() ? DriveResult.NO_SUPPORTED_DRIVE : DriveResult.NO_ERROR;
		return devices;
	}

	// A mount point is named after the volume label; a drive root (Windows) shows it as "LABEL (E:)"
	private static String labelOf(File drive) {
		if (!drive.getName().isEmpty())
			return drive.getName();
		String name = FileSystemView.getFileSystemView().getSystemDisplayName(drive);
		int open = name.lastIndexOf(" (");
		return open > 0 ? name.substring(0, open) : name;
	}

	public static DriveResult getDriveStatus() {
		return driveStatus;
	}

	public static DriveResult getStatusMessage() {
		return driveStatus;
	}

	public static void reportResult(DriveResult result) {
		driveStatus = result;
	}

	public static void logFailure(String message) {
		logger.warn("{}: {}", driveStatus.str, message);
	}

	// The contents of the file, or null when it is missing or cannot be read
	public static byte[] readFileBytes(File file) {
		return file.isFile() ? KeyFileReader.readBytes(file) : null;
	}

	public static void reset() {
		driveStatus = DriveResult.NO_ERROR;
	}
}
