/*
 * Holds the function assigned to each programmable radio button and converts between that mapping
 * and a byte encoding. The map starts with every button at its default; setValue and resetValue
 * edit it directly, while setRawData parses one incoming entry, checking index, payload length and
 * function index before storing it. getRawData writes every button back out as a five-byte record
 * in enum order. Buttons and functions are identified on the wire by their enum ordinals, so
 * reordering or removing constants in either enum changes the encoding.
 */
package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;

public class ButtonFields {
    /**
     * The constructor puts every button key, so after construction each button has an entry and
     * getValue returns a function rather than a missing-key null.
     */
    EnumMap<ButtonMappingAKey, ConventionalButtonFunction> buttonFunctions = new EnumMap<>(ButtonMappingAKey.class);
    private static final AppLogger LOG = new AppLogger(ButtonFields.class);

    public ButtonFields() {
        for (ButtonMappingAKey mapping : ButtonMappingAKey.values()) {
            buttonFunctions.put(mapping, mapping.defaultFunction);
        }
    }

    public void setValue(ButtonMappingAKey parameter, ConventionalButtonFunction value) {
        buttonFunctions.put(parameter, value);
    }

    public void resetValue(ButtonMappingAKey parameter) {
        buttonFunctions.put(parameter, parameter.defaultFunction);
    }

    public ConventionalButtonFunction getValue(ButtonMappingAKey parameter) {
        return buttonFunctions.get(parameter);
    }

    /**
     * The index picks a button by ordinal, and data[0], read unsigned, picks a function by
     * ordinal. For example, index 3 with data {9} sets ORANGE_BUTTON to MONITOR. Any failed check
     * logs a warning and leaves the map unchanged.
     */
    public void setRawData(int index, byte[] data) {

        if (!isValidIndex(index)) {
            LOG.warn("Invalid Parameter Type({})", String.valueOf(index));
            return;
        }

        ButtonMappingAKey mapping = ButtonMappingAKey.values()[index];

        // The length check runs before the value check because hasValidValue reads data[0]. An
        // empty array fails here instead of indexing past its end.
        if (!mapping.hasValidLength(data)) {
            LOG.warn("Invalid Parameter({}) Length({}) Expected({})",
                    mapping.string,  String.valueOf(data.length), mapping.length);
            return;
        }

        if (!mapping.hasValidValue(data)) {
            LOG.warn("Invalid Parameter({}) Value({})", mapping.string, Arrays.toString(data));
            return;
        }

        ConventionalButtonFunction value = ConventionalButtonFunction.values()[Byte.toUnsignedInt(data[0])];

        buttonFunctions.put(mapping, value);
        // The value is stored either way. The message is only written when verbose logging is on
        // and the value equals the button's default.
        if (mapping.isDefault(value) && AppInfo.verboseLogging) {
            LOG.info("Stripping default parameter ({} = {})", mapping.string, value.string);
        }
    }

    /**
     * Each record is category ordinal, button ordinal, the length high byte, the length low byte,
     * then the function ordinal. With one-byte payloads a record looks like cat, n, 0x00, 0x01, f,
     * and 31 buttons give 155 bytes. ByteArrayOutputStream.write keeps only the low eight bits of
     * each int.
     */
    public byte[] getRawData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // Each entry: category, button index, 16-bit length, function index
        for (ButtonMappingAKey mapping : ButtonMappingAKey.values()) {
            // Every record carries the same category value, taken from the programmable-buttons
            // config area's ordinal.
            out.write(ChannelCategory.ConfigArea.GLOBAL_CONV_PROGRAMMABLE_BUTTONS.ordinal());
            out.write(mapping.ordinal());
            // The length is written big-endian in two bytes, so a length of 1 becomes 0x00 then
            // 0x01.
            out.write((mapping.length >> 8) & 0xFF);
            out.write(mapping.length & 0xFF);
            out.write(getValue(mapping).ordinal());
        }

        return out.toByteArray();
    }

    /**
     * True when the index is below the number of buttons. The result is used to index values()
     * directly.
     */
    private boolean isValidIndex(int index) {
        return index < ButtonMappingAKey.values().length;
    }

    /**
     * Each constant's ordinal is its button index in both setRawData and getRawData. The length is
     * the expected payload size, the default feeds the constructor and resetValue, and the label
     * appears in log messages.
     */
    public enum ButtonMappingAKey {
        // Buttons
        LEFT_TOGGLE(1, ConventionalButtonFunction.CHANNEL_SCAN, "Left Toggle"),
        RIGHT_TOGGLE(1, ConventionalButtonFunction.PRIORITY_SCAN, "Right Toggle"),
        COLLAR_SWITCH(1, ConventionalButtonFunction.TX_SECURE, "Collar Switch"),
        ORANGE_BUTTON(1, ConventionalButtonFunction.EMERGENCY, "Orange Button"),
        TOP_SIDE(1, ConventionalButtonFunction.MONITOR, "Top Side"),
        BOTTOM_SIDE(1, ConventionalButtonFunction.UNPROGRAMMED, "Bottom Side"),
        DIAMOND(1, ConventionalButtonFunction.UNPROGRAMMED, "Diamond"),
        UP_ARROW(1, ConventionalButtonFunction.UNPROGRAMMED, "Up Arrow"),
        DOWN_ARROW(1, ConventionalButtonFunction.UNPROGRAMMED, "Down Arrow"),
        SQUARE(1, ConventionalButtonFunction.UNPROGRAMMED, "Square"),
        MIDDLE_SIDE(1, ConventionalButtonFunction.UNPROGRAMMED, "Middle Side"),
        HOME_BUTTON(1, ConventionalButtonFunction.UNPROGRAMMED, "Home Button"),
        HHCH_TOP_RIGHT(1, ConventionalButtonFunction.TX_SECURE, "HHCH Top Right"),
        // Keypad
        ZERO(1, ConventionalButtonFunction.UNPROGRAMMED, "Zero"),
        ONE(1, ConventionalButtonFunction.UNPROGRAMMED, "One"),
        TWO(1, ConventionalButtonFunction.UNPROGRAMMED, "Two"),
        THREE(1, ConventionalButtonFunction.UNPROGRAMMED, "Three"),
        FOUR(1, ConventionalButtonFunction.UNPROGRAMMED, "Four"),
        FIVE(1, ConventionalButtonFunction.UNPROGRAMMED, "Five"),
        SIX(1, ConventionalButtonFunction.UNPROGRAMMED, "Six"),
        SEVEN(1, ConventionalButtonFunction.UNPROGRAMMED, "Seven"),
        EIGHT(1, ConventionalButtonFunction.UNPROGRAMMED, "Eight"),
        NINE(1, ConventionalButtonFunction.UNPROGRAMMED, "Nine"),
        POUND(1, ConventionalButtonFunction.UNPROGRAMMED, "Pound"),
        STAR(1, ConventionalButtonFunction.UNPROGRAMMED, "Star"),
        // RSM
        RSM_TOP_LEFT_BUTTON(1, ConventionalButtonFunction.UNPROGRAMMED, "RSM Top Left"),
        RSM_TOP_ORANGE_BUTTON(1, ConventionalButtonFunction.EMERGENCY, "RSM Top Orange"),
        // Toggles
        UNUSED_OPTION(1, ConventionalButtonFunction.UNPROGRAMMED, "-"),
        CHANNEL_COLLAR(1, ConventionalButtonFunction.ZONE_SELECT, "Channel Collar"),
        // RSM buttons
        RSM_UP_BUTTON(1, ConventionalButtonFunction.VOLUME_UP, "RSM Up"),
        RSM_DOWN_BUTTON(1, ConventionalButtonFunction.VOLUME_DOWN, "RSM Down");

        /**
         * Every button here declares 1, which is what hasValidLength compares against.
         */
        public final int length;
        public final ConventionalButtonFunction defaultFunction;
        public final String string;

        ButtonMappingAKey(int length, ConventionalButtonFunction defaultFunction, String string) {
            this.length = length;
            this.defaultFunction = defaultFunction;
            this.string = string;
        }

        public boolean isDefault(ConventionalButtonFunction value) {
            return value == defaultFunction;
        }

        public boolean hasValidLength(byte[] data) {
            return length == data.length;
        }

        /**
         * Byte.toUnsignedInt maps the signed byte into the range 0 to 255, so 0xFF becomes 255
         * rather than -1 and is rejected unless that many functions exist. Callers must ensure
         * data has at least one byte, as setRawData does through the length check.
         */
        public boolean hasValidValue(byte[] data) {
            return Byte.toUnsignedInt(data[0]) < ConventionalButtonFunction.values().length;
        }

        /**
         * This is a pure type test on the argument and does not depend on which button it is
         * called on.
         */
        public boolean isFunction(Object value) {
            return value instanceof ConventionalButtonFunction;
        }
    }

    /**
     * A function's ordinal is the byte stored in and read from the encoding. The programmable flag
     * and the model set together decide isAvailableFor, and ableToToggle is exposed as a public
     * field.
     */
    public enum ConventionalButtonFunction {
        UNPROGRAMMED("Unprogrammed", true),
        MENU("Menu"),
        BACKLIGHT("Backlight", true),

        CHANNEL_SCAN("Channel Scan", true),
        CHANNEL_SCAN_LIST("Channel Scan List"),
        CLONING("Cloning"),
        CONTRAST("Contrast", EnumSet.of(RadioModel.PORTABLE_KNG, RadioModel.BKR5000, RadioModel.BKR9000)),
        EMERGENCY("Emergency"),
        CONTROL_LOCK("Control Lock", true),
        MONITOR("Monitor"),
        PICKLIST_RX_CXCSS("Rx CxCSS Picklist"),
        PICKLIST_TX_CXCSS("Tx CxCSS Picklist"),
        PICKLIST_KEY("Key Picklist"),
        KEYSET_SELECT("Keyset Select"),
        PICKLIST_RX_NAC("Rx NAC Picklist"),
        PICKLIST_TX_NAC("Tx NAC Picklist"),
        PICKLIST_TGID("TGID Picklist"),
        PRIORITY_CHANNEL_SELECT("Priority Channel Select"),
        PRIORITY_SCAN("Priority Scan", true),
        REKEY_REQUEST("Rekey Request"),
        REPEATER_TALKAROUND("Repeater Talkaround", true),
        SURVEILLANCE_MODE("Surveillance Mode", true),
        SYSTEM_TEST("System Test"),
        SQUELCH_ADJUST("Squelch Adjust"),
        /**
         * Declared not programmable, so isAvailableFor returns false for this function on every
         * model.
         */
        TACTICAL_OTAR("Tactical OTAR", false, false),
        TX_DIGITAL("Tx Digital", true),
        TX_POWER("Tx Power", true),
        TX_SECURE("Tx Secure", true),
        UNIT_CALL("Unit Call"),
        VERSION("Version", false, false),
        ZEROIZE_KEYS("Zeroize Keys"),
        ZONE_SCAN("Zone Scan", true),
        ZONE_SCAN_LIST("Zone Scan List"),
        ZONE_SELECT("Zone Select", true),
        NUISANCE_CHANNEL_DELETE("Nuisance Channel Delete"),
        CHANNEL_SELECT("Channel Select"),
        VOICE_MUTE("Voice Mute"),
        RADIO_INFO("Radio Info"),
        DUAL_MODE_SCAN("Dual Mode Scan", true),
        STATUS_UPDATE("Status Update"),
        TEXT_MESSAGE("Text Message"),
        INHIBIT("Inhibit"),
        UNINHIBIT("Uninhibit"),
        DMS_LIST_EDIT("DMS List Edit"),
        CHANNEL_ADD_DELETE("Channel Add/Delete"),
        GPS("GPS"),
        CALL_ALERT("Call Alert"),
        RADIO_CHECK("Radio Check"),

        /**
         * Restricting to a model set only limits supportsModel. This constructor still makes the
         * function programmable with ableToToggle false.
         */
        AUXILIARY_1("Aux-1", RadioModel.allModels()),
        AUXILIARY_2("Aux-2", RadioModel.allModels()),
        AUXILIARY_3("Aux-3", RadioModel.allModels()),

        HOME_CHANNEL("Home Channel"),
        POWER_DOWN("Power Down"),
        TWO_TONE_SELECT("Two Tone Select"),
        ENHANCED_SCAN("Enhanced Scan", true),
        TALKBACK("Talkback"),
        SEND_SIGNAL("Send Signal"),
        DATE_AND_TIME("Date & Time"),

        ACCESSORY_IO_ENABLE("Acessory I/O Enable", RadioModel.allModels()),
        TX_INHIBIT("Tx Inhibit", false, true),
        RADIO_ACCOUNTABILITY_TONE("Radio Accountability Tone"),
        BATTERY_LIFE("Battery Life", RadioModel.batteryLifeModels()),

        PHONE("Phone"),
        HANG_UP("Hang Up"),
        MINIMUM_VOLUME("Minimum Volume"),
        SEND_ALERT_TONE("Send Alert Tone"),
        BLUETOOTH("Bluetooth", EnumSet.of(RadioModel.PORTABLE_KNG2, RadioModel.BKR5000, RadioModel.BKR9000)),

        MSAT("MSAT", RadioModel.allModels()),

        EXTERNAL_RADIO("External Radio", RadioModel.allModels()),
        PUBLIC_ADDRESS("Public Address", RadioModel.allModels()),
        VOTE_SCAN("Vote Scan", true),

        /**
         * Removing this constant would shift the ordinal of every later function and change how
         * existing encoded bytes decode.
         */
        @Deprecated
        EVACUATION_TONE_DEPRECATED("Evacuation Tones"),

        QUICK_STATUS_UPDATE_1("Quick Status Update-1"),
        QUICK_STATUS_UPDATE_2("Quick Status Update-2"),
        QUICK_STATUS_UPDATE_3("Quick Status Update-3"),
        QUICK_STATUS_UPDATE_4("Quick Status Update-4"),

        /**
         * Like the other not-programmable entries, this can still be decoded and stored by
         * setRawData, but isAvailableFor reports it unavailable.
         */
        KEYPAD_MUTE_DEPRECATED("Keypad Mute", false, false),
        VOICE_ANNUNCIATION_MUTE("Voice Annunciation Mute", true),

        /**
         * Uses the four-argument constructor to set a model restriction and both flags at once.
         */
        RSM_LEDS("RSM LEDs", EnumSet.of(RadioModel.BKR5000, RadioModel.BKR9000), true, true),
        RSM_SPEAKER_ATTENUATION("RSM Speaker Attenuation", EnumSet.of(RadioModel.BKR5000, RadioModel.BKR9000), true, true),
        FLIP_TOP_DISPLAY("Flip Top Display", EnumSet.of(RadioModel.BKR5000, RadioModel.BKR9000), true, true),
        SCAN_LIST("Scan List", true),
        VOLUME_UP("Volume Up", EnumSet.of(RadioModel.BKR5000, RadioModel.BKR9000), true, true),
        VOLUME_DOWN("Volume Down", EnumSet.of(RadioModel.BKR5000, RadioModel.BKR9000), true, true);

        public final String string;
        private boolean programmable;
        public final boolean ableToToggle;
        // An empty set means the function is available on every model
        private EnumSet<RadioModel> radioModels = EnumSet.noneOf(RadioModel.class);

        /**
         * Base constructor that all other constructors delegate to. It leaves radioModels at its
         * empty default, meaning every model.
         */
        ConventionalButtonFunction(String item, boolean programmable, boolean ableToToggle) {
            this.string = item;
            this.ableToToggle = ableToToggle;
            this.programmable = programmable;
        }

        /**
         * Shorthand for a programmable function that does not toggle.
         */
        ConventionalButtonFunction(String item) {
            this(item, true, false);
        }

        /**
         * Shorthand for a programmable function whose toggle ability is given explicitly.
         */
        ConventionalButtonFunction(String item, boolean ableToToggle) {
            this(item, true, ableToToggle);
        }

        /**
         * Replaces the empty default set with the given set, so only those models pass
         * supportsModel.
         */
        ConventionalButtonFunction(String item, EnumSet<RadioModel> radioModels, boolean programmable, boolean ableToToggle) {
            this(item, programmable, ableToToggle);
            this.radioModels = radioModels;
        }

        /**
         * Shorthand for a programmable, non-toggling function limited to the given models.
         */
        ConventionalButtonFunction(String item, EnumSet<RadioModel> radioModels) {
            this(item, radioModels, true, false);
        }

        public boolean supportsModel(RadioModel radioModel) {
            return radioModels.isEmpty() || radioModels.contains(radioModel);
        }

        public boolean isProgrammable() {
            return programmable;
        }

        /**
         * Both conditions must hold. CONTRAST asked about a model outside its set gives false, and
         * VERSION gives false for any model because it is not programmable.
         */
        public boolean isAvailableFor(RadioModel radioModel) {
            return supportsModel(radioModel) && isProgrammable();
        }
    }
}
