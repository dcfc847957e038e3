package app.zennovan;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.prefs.Preferences;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

// The program's preferences, kept in the user's preference store.
public class Preferences2 {

	public enum PrefKey {
		FIRMWARE_VERSION_RESTRICTION(true),
		FONT_SIZE(12),
		COLOR_SELECTION(0),
		LAF_SELECTION(false),
		AUDIO_DIRECTORY_LOCATION(""),
		AUDIO_CONVERTER_INPUT_DIRECTORY(""),
		AUDIO_CONVERTER_OUTPUT_DIRECTORY(""),
		// the text-to-speech program the audio converter runs
		TEXT_TO_SPEECH_PROGRAM(new java.io.File(AppInfo.getAppDirectory() + java.io.File.separator + "textToSpeech", "balcon.exe").toPath().toString()),
		IP_ADDRESS("10.250.46.6"),
		TESTING_IP_ADDRESS("10.250.47.6"),
		// the radio's frame (TCP) and FTP ports
		FRAME_PORT(65535),
		FTP_PORT(21),
		LAST_FIRMWARE_LOADED(""),
		// registration (StartupWindow)
		REG_ORGANIZATION(""),
		REG_E_MAIL(""),
		ALLOW_CONTACT(false),
		REGISTERED(false),
		// the registration mail could not be sent yet
		PENDING_SEND(false),
		// mail server used for registration and support mails
		SMTP_HOST("smtp.sendgrid.net"),
		SMTP_PORT(587),
		// up to five '>'-separated paths
		RecentFileList(""),
		// saved sub-window bounds, one "x,y,w,h" entry per button type
		WIKI_SIZE(""),
		WINDOW_SIZE(""),
		TOOL_SIZE(""),
		LIST_SIZE(""),
		TABLE_SIZE(""),
		DEV_TOOL_SIZE(""),
		// write the OTAR RSI with the common keys; the common-keys window warns when this is off
		WRITE_OTAR_KEYS(true),
		// show the "Auto Keypad PTT overrides the keypad" prompt
		AUTO_KEYPAD_PTT_PROMPT(true),
		// IDs shown in hex instead of decimal: unit IDs, talkgroup IDs, NACs
		SHOW_UID_AS_HEX(false),
		SHOW_TGID_AS_HEX(false),
		SHOW_NAC_AS_HEX(false),
		// batch programming: increments enabled, express write, whole ESN in saved file names, save and open folders
		ENABLE_OTAR_INCREMENT(false),
		ENABLE_UNIT_ID_INCREMENT(false),
		EXPRESS_WRITE(false),
		BP_SAVE_FULL_ESN(false),
		BP_SAVE_FILE_LOCATION(""),
		BATCH_PROG_OPEN_LOCATION(""),
		// system keys: kind last loaded (KeyLoader.KeyResult ordinal) and the folders of the software and legacy keys
		KEY_TYPE_LAST_USED(0),
		ASK_KEY_SAVE_LOCATION(""),
		LEGACY_KEY_SAVE_LOCATION(""),
		// the code plug file the last over-the-air read saved
		OTAP_LAST_READ_FILE(""),
		OTAP_IP_ADDRESS(0),
		OTAP_UDP_PORT(64422),
		OTAP_TIMEOUT(5000),
		OTAP_RETRY_COUNT(3),
		OTAP_OPEN_LOCATION(""),
		SAVED_RADIO_MODEL(1),
		SAVED_RADIO_BAND(1),
		// folder of the last Excel parameter file exported or imported
		EXCEL_RELM_SAVE_LOCATION("");

		public final Object defaultValue;

		PrefKey(Object defaultValue) {
			this.defaultValue = defaultValue;
		}
	}

	// Messages about system keys loaded at start, shown to the user later (addBootMessage)
	public enum AskStatus {
		ASK_INVALID_PERMS,
		ASK_EXPIRED,
		ASK_VER_ERROR,
		LOAD_KEY_ERROR,
		USB_ASK_READ_ERROR,
		USB_ASK_PASSWORD_REQUEST
	}

	private static Preferences store = Preferences.userNodeForPackage(Preferences2.class);

	private static final String COLUMNS_KEY = "COLUMN_SETTINGS";

	private static final ExecutorService columnsWriter = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "Column settings writer");
		thread.setDaemon(true);
		return thread;
	});

	private static final AppLogger logger = new AppLogger(Preferences2.class);

	// Key of the message codes to show at the next start
	private static final String BOOT_MESSAGES_KEY = "BOOT_MESSAGES";

	// Writes the default value of every key that is not stored yet
	public static void initialize() {
		try {
			java.util.List<String> stored = java.util.Arrays.asList(store.keys());
			for (PrefKey key : PrefKey.values()) {
				if (!stored.contains(key.name()))
					setValue(key, key.defaultValue);
			}
			store.flush();
		} catch (java.util.prefs.BackingStoreException e) {
			logger.warn("Preferences cannot be initialized: {}", e.toString());
		}
	}

	// The stored path; when it does not exist it is created (create) or the user's home folder is returned
	public static java.io.File getFile(PrefKey key, boolean create) {
		String path = getString(key);
		java.io.File file = new java.io.File(path.isEmpty() ? System.getProperty("user.home") : path);
		if (!file.exists() && create)
			file.mkdirs();
		return file.exists() ? file : new java.io.File(System.getProperty("user.home"));
	}

	// x, y, width and height saved for one window of the group, all 0 when none are saved
	public static int[] getWindowSizes(PrefKey key, int index) {
		int[] size = new int[4];
		String[] entries = getString(key).split(";");
		if (index < entries.length && !entries[index].isEmpty()) {
			String[] values = entries[index].split(",");
			for (int i = 0; i < size.length && i < values.length; i++)
				size[i] = Integer.parseInt(values[i].trim());
		}
		return size;
	}

	public static void setWindowSizes(PrefKey key, int index, int[] size) {
		java.util.ArrayList<String> entries = new java.util.ArrayList<>(java.util.Arrays.asList(getString(key).split(";", -1)));
		while (entries.size() <= index)
			entries.add("");
		entries.set(index, size[0] + "," + size[1] + "," + size[2] + "," + size[3]);
		setValue(key, String.join(";", entries));
	}

	// Keeps a message code to be shown at the next start
	public static void addBootMessage(int message) {
		byte[] old = store.getByteArray(BOOT_MESSAGES_KEY, new byte[0]);
		byte[] messages = java.util.Arrays.copyOf(old, old.length + 1);
		messages[old.length] = (byte) message;
		store.putByteArray(BOOT_MESSAGES_KEY, messages);
	}

	public static boolean isDisplayEnabled() {
		return getBoolean(PrefKey.AUTO_KEYPAD_PTT_PROMPT);
	}

	public static void setDisplayEnabled(boolean display) {
		setValue(PrefKey.AUTO_KEYPAD_PTT_PROMPT, display);
	}

	public static String getIpAddress() {
		return getString(PrefKey.IP_ADDRESS);
	}

	public static boolean getBoolean(PrefKey key) {
		return Boolean.parseBoolean(getString(key));
	}

	public static int getInt(PrefKey key) {
		try {
			return Integer.parseInt(getString(key).trim());
		} catch (NumberFormatException e) {
			return (Integer) key.defaultValue;
		}
	}

	// The system property zennovan.<KEY> overrides the stored value: it points a run or a test at this machine.
	// Registration is only ever what the registration dialog stored.
	public static String getString(PrefKey key) {
		String stored = store.get(key.name(), String.valueOf(key.defaultValue));
		return key == PrefKey.REGISTERED ? stored : System.getProperty("zennovan." + key.name(), stored);
	}

	public static void setValue(PrefKey key, Object value) {
		store.put(key.name(), String.valueOf(value));
	}

	public static ColumnSettings readColumns() {
		byte[] data = store.getByteArray(COLUMNS_KEY, null);
		if (data == null)
			return null;
		try (ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(new ByteArrayInputStream(data)))) {
			return (ColumnSettings) in.readObject();
		} catch (IOException | ClassNotFoundException | ClassCastException e) {
			logger.warn("Saved column settings cannot be read: {}", e.toString());
			return null;
		}
	}

	public static void scheduleColumnsSave(ColumnSettings settings) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(bytes))) {
			out.writeObject(settings);
		} catch (IOException e) {
			logger.warn("Column settings cannot be saved: {}", e.toString());
			return;
		}
		byte[] data = bytes.toByteArray();
		columnsWriter.execute(() -> store.putByteArray(COLUMNS_KEY, data));
	}
}
