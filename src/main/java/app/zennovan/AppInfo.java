package app.zennovan;

// Facts about this program: its parameter version, the system-key permission level and the logging switch.
public class AppInfo {

	// NONE: no system key loaded. ASK and LEGACY: keys of those kinds are loaded. RELM: the maker's own level.
	public enum PermissionLevel {NONE, ASK, LEGACY, RELM}

	private static final int[] VERSION_NUMBERS = {1, 0};

	private static PermissionLevel permissionLevel = PermissionLevel.NONE;

	// Log the parameters that are left out of a codeplug because they hold their default value
	public static boolean verboseLogging = false;

	public static int[] getVersionNumbers() {
		return VERSION_NUMBERS.clone();
	}

	public static PermissionLevel getPermissionLevel() {
		return permissionLevel;
	}
}
