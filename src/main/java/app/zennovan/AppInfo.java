package app.zennovan;

import java.io.File;
import java.net.URISyntaxException;

// Facts about this program: its parameter version, the system-key permission level and the logging switch.
public class AppInfo {

	// NONE: no system key loaded. ASK and LEGACY: keys of those kinds are loaded. RELM: the maker's own level.
	public enum PermissionLevel {RELM, NONE, ASK, LEGACY}

	private static final int[] VERSION_NUMBERS = {1, 0};

	private static PermissionLevel permissionLevel = PermissionLevel.NONE;

	// Log the parameters that are left out of a codeplug because they hold their default value
	public static boolean verboseLogging = false;

	// Rx-only may be switched off again (a factory override); when false, making a trunking system Rx-only is final
	public static boolean rxOnlyLocked = false;

	public static boolean simulatedRadio = false;

	public static boolean tableStyleEnabled = true;

	// Developer-only options (engineering diagnostics, the automation run) may be searched and opened: -Dzennovan.developerMode=true
	public static boolean developerMode = Boolean.getBoolean("zennovan.developerMode");

	public static boolean isWindows() {
		return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
	}

	public static String getOsName() {
		return System.getProperty("os.name", "") + " " + System.getProperty("os.version", "");
	}

	private static final int[] MIN_FIRMWARE_VERSION = { -1, 5, 0, 0 };
	public static final String MIN_FIRMWARE_TEXT = "5.0.0";

	private static final String TITLE = "RES";

	public static int[] getMinFirmwareVersion() {
		return MIN_FIRMWARE_VERSION.clone();
	}

	public static String getTitle() {
		return TITLE;
	}

	public static boolean isMac() {
		return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
	}

	public static String getAppDirectory() {
		try {
			return new File(AppInfo.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
		} catch (URISyntaxException | SecurityException e) {
			return System.getProperty("user.dir");
		}
	}

	public static File getTempDirectory() {
		return new File(System.getProperty("java.io.tmpdir"));
	}

	public static int[] getVersionNumbers() {
		return VERSION_NUMBERS.clone();
	}

	public static PermissionLevel getPermissionLevel() {
		return permissionLevel;
	}

	// Set by KeyStore as system keys are verified and loaded, or reset
	static void setPermissionLevel(PermissionLevel level) {
		permissionLevel = level;
	}
}
