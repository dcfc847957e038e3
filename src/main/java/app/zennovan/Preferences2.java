package app.zennovan;

import java.util.prefs.Preferences;

// The program's preferences, kept in the user's preference store.
public class Preferences2 {

	public enum PrefKey {
		FIRMWARE_VERSION_RESTRICTION(true),
		FONT_SIZE(12);

		private final Object defaultValue;

		PrefKey(Object defaultValue) {
			this.defaultValue = defaultValue;
		}
	}

	private static Preferences store = Preferences.userNodeForPackage(Preferences2.class);

	public static boolean getBoolean(PrefKey key) {
		return store.getBoolean(key.name(), (Boolean) key.defaultValue);
	}

	public static int getInt(PrefKey key) {
		return store.getInt(key.name(), (Integer) key.defaultValue);
	}
}
