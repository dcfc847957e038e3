package app.zennovan;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// Finds a mounted USB key drive: a drive whose top folder holds the files of a system key.
public class UsbDetector {

	private static final String[] KEY_FILES = {"AESKey", "Password", "Payload", "Signature", "CKMPass"};

	private static final String[] MOUNT_FOLDERS = {"/media", "/run/media", "/mnt", "/Volumes"};

	private static final AppLogger logger = new AppLogger(UsbDetector.class);

	public static File findSupportedDrive() {
		for (File drive : listDrives()) {
			if (holdsKeyFiles(drive)) {
				logger.info("Key drive found: {}", drive.getAbsolutePath());
				return drive;
			}
		}
		logger.warn("No key drive found");
		return null;
	}

	// The drive roots and mount points of removable drives
	static List<File> mountedDrives() {
		return listDrives();
	}

	private static boolean holdsKeyFiles(File drive) {
		for (String name : KEY_FILES) {
			if (!new File(drive, name).isFile())
				return false;
		}
		return true;
	}

	private static List<File> listDrives() {
		List<File> drives = new ArrayList<>();
		for (File root : File.listRoots()) {
			if (!root.getAbsolutePath().equals("/"))
				drives.add(root);
		}
		for (String folder : MOUNT_FOLDERS) {
			File[] mounts = new File(folder).listFiles(File::isDirectory);
			if (mounts == null)
				continue;
			for (File mount : mounts) {
				drives.add(mount);
				File[] inner = mount.listFiles(File::isDirectory);
				if (inner != null) {
					for (File sub : inner)
						drives.add(sub);
				}
			}
		}
		return drives;
	}
}
