package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.EnumMap;

/**
 * Trunking programmable buttons of a codeplug (area GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS):
 * the function each button or key has while a trunking channel is selected.
 */
public class ButtonMappingB {
    EnumMap<ButtonMappingBKey, TrunkingButtonFunction> buttonFunctions = new EnumMap<>(ButtonMappingBKey.class);
    private static final AppLogger LOG = new AppLogger(ButtonMappingB.class);

    public ButtonMappingB() {
        for (ButtonMappingBKey mapping : ButtonMappingBKey.values()) {
            buttonFunctions.put(mapping, mapping.defaultFunction);
        }
    }

    public void setValue(ButtonMappingBKey parameter, TrunkingButtonFunction value) {
        buttonFunctions.put(parameter, value);
    }

    public void resetValue(ButtonMappingBKey parameter) {
        buttonFunctions.put(parameter, parameter.defaultFunction);
    }

    public TrunkingButtonFunction getValue(ButtonMappingBKey parameter) {
        return buttonFunctions.get(parameter);
    }

    public void setRawData(int index, byte[] data) {

        if (!isValidIndex(index)) {
            LOG.warn("Invalid Parameter Type({})", String.valueOf(index));
            return;
        }

        ButtonMappingBKey mapping = ButtonMappingBKey.values()[index];

        if (!mapping.hasValidLength(data)) {
            LOG.warn("Invalid Parameter({}) Length({}) Expected({})",
                    mapping.string,  String.valueOf(data.length), mapping.length);
            return;
        }

        if (!mapping.hasValidValue(data)) {
            LOG.warn("Invalid Parameter({}) Value({})", mapping.string, Arrays.toString(data));
            return;
        }

        TrunkingButtonFunction value = TrunkingButtonFunction.values()[Byte.toUnsignedInt(data[0])];

        buttonFunctions.put(mapping, value);
        if (mapping.isDefault(value) && AppInfo.verboseLogging) {
            LOG.info("Stripping default parameter ({} = {})", mapping.string, value.string);
        }
    }

    public byte[] getRawData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // Each entry: category, button index, 16-bit length, function index; buttons left at their default are not written
        for (ButtonMappingBKey mapping : ButtonMappingBKey.values()) {
            if (mapping.isDefault(getValue(mapping))) {
                continue;
            }
            out.write(ChannelCategory.ConfigArea.GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS.ordinal());
            out.write(mapping.ordinal());
            out.write((mapping.length >> 8) & 0xFF);
            out.write(mapping.length & 0xFF);
            out.write(getValue(mapping).ordinal());
        }

        return out.toByteArray();
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < ButtonMappingBKey.values().length;
    }

    public enum ButtonMappingBKey {
        // Buttons
        LEFT_TOGGLE(1, TrunkingButtonFunction.SCAN, "Left Toggle"),
        RIGHT_TOGGLE(1, TrunkingButtonFunction.UNPROGRAMMED, "Right Toggle"),
        COLLAR_SWITCH(1, TrunkingButtonFunction.TX_SECURE, "Collar Switch"),
        ORANGE_BUTTON(1, TrunkingButtonFunction.EMERGENCY, "Orange Button"),
        TOP_SIDE(1, TrunkingButtonFunction.UNPROGRAMMED, "Top Side"),
        BOTTOM_SIDE(1, TrunkingButtonFunction.UNPROGRAMMED, "Bottom Side"),
        DIAMOND(1, TrunkingButtonFunction.UNPROGRAMMED, "Diamond"),
        UP_ARROW(1, TrunkingButtonFunction.UNPROGRAMMED, "Up Arrow"),
        DOWN_ARROW(1, TrunkingButtonFunction.UNPROGRAMMED, "Down Arrow"),
        SQUARE(1, TrunkingButtonFunction.UNPROGRAMMED, "Square"),
        MIDDLE_SIDE(1, TrunkingButtonFunction.UNPROGRAMMED, "Middle Side"),
        HOME_BUTTON(1, TrunkingButtonFunction.UNPROGRAMMED, "Home Button"),
        HHCH_TOP_RIGHT(1, TrunkingButtonFunction.TX_SECURE, "HHCH Top Right"),
        // Keypad
        ZERO(1, TrunkingButtonFunction.UNPROGRAMMED, "Zero"),
        ONE(1, TrunkingButtonFunction.UNPROGRAMMED, "One"),
        TWO(1, TrunkingButtonFunction.UNPROGRAMMED, "Two"),
        THREE(1, TrunkingButtonFunction.UNPROGRAMMED, "Three"),
        FOUR(1, TrunkingButtonFunction.UNPROGRAMMED, "Four"),
        FIVE(1, TrunkingButtonFunction.UNPROGRAMMED, "Five"),
        SIX(1, TrunkingButtonFunction.UNPROGRAMMED, "Six"),
        SEVEN(1, TrunkingButtonFunction.UNPROGRAMMED, "Seven"),
        EIGHT(1, TrunkingButtonFunction.UNPROGRAMMED, "Eight"),
        NINE(1, TrunkingButtonFunction.UNPROGRAMMED, "Nine"),
        POUND(1, TrunkingButtonFunction.UNPROGRAMMED, "Pound"),
        STAR(1, TrunkingButtonFunction.UNPROGRAMMED, "Star"),
        // RSM
        RSM_TOP_LEFT_BUTTON(1, TrunkingButtonFunction.UNPROGRAMMED, "RSM Top Left"),
        RSM_TOP_ORANGE_BUTTON(1, TrunkingButtonFunction.EMERGENCY, "RSM Top Orange"),
        RSM_UP_BUTTON(1, TrunkingButtonFunction.VOLUME_UP, "RSM Up"),
        RSM_DOWN_BUTTON(1, TrunkingButtonFunction.VOLUME_DOWN, "RSM Down");

        public final int length;
        public final TrunkingButtonFunction defaultFunction;
        public final String string;

        ButtonMappingBKey(int length, TrunkingButtonFunction defaultFunction, String string) {
            this.length = length;
            this.defaultFunction = defaultFunction;
            this.string = string;
        }

        public boolean isDefault(TrunkingButtonFunction value) {
            return value == defaultFunction;
        }

        public boolean hasValidLength(byte[] data) {
            return length == data.length;
        }

        public boolean hasValidValue(byte[] data) {
            return Byte.toUnsignedInt(data[0]) < TrunkingButtonFunction.values().length;
        }
    }

    public enum TrunkingButtonFunction {
        UNPROGRAMMED("Unprogrammed", true),
        MENU("Menu"),
        BACKLIGHT("Backlight", true),
        CONTRAST("Contrast"),
        DMS_LIST_EDIT("DMS List Edit"),
        EMERGENCY("Emergency"),
        CONTROL_LOCK("Control Lock", true),
        SURVEILLANCE_MODE("Surveillance Mode", true),
        TX_POWER("Tx Power", true),
        TX_SECURE("Tx Secure", true),
        UNIT_CALL("Unit Call"),
        VERSION("Version"),
        ZEROIZE_KEYS("Zeroize Keys"),
        ZONE_SELECT("Zone Select", true),
        CALL_ALERT("Call Alert"),
        CHANNEL_SELECT("Channel Select"),
        SITE_DISPLAY("Site Display"),
        SITE_LOCK("Site Lock", true),
        SITE_SEARCH("Site Search"),
        DUAL_MODE_SCAN("Dual Mode Scan", true),
        RADIO_INFO("Radio Info"),
        REKEY_REQUEST("Rekey Request"),
        SCAN("Scan", true),
        KEYSET_SELECT("Keyset Select"),
        SYSTEM_TEST("System Test"),
        HOME_CHANNEL("Home Channel"),
        PRIORITY_SCAN_LIST_EDIT("Priority Scan List Edit"),
        NUISANCE_DELETE("Nuisance Delete"),
        DUAL_MODE_SCAN_LIST_EDIT("Dual Mode Scan List Edit"),
        POWER_DOWN("Power Down"),
        CHANNEL_ADD_DELETE("Channel Add/Delete"),
        VOICE_MUTE("Voice Mute"),
        STATUS_UPDATE("Status Update"),
        MESSAGE_UPDATE("Message Update"),
        DATE_AND_TIME("Date & Time"),
        ACCESSORY_IO_ENABLE("Accessory I/O Enable"),
        GPS("GPS"),
        RADIO_ACCOUNTABILITY_TONE("Radio Accountability Tone"),
        BATTERY_LIFE("Battery Life"),
        MINIMUM_VOLUME("Minimum Volume"),
        SEND_ALERT_TONE("Send Alert Tone"),
        TEXT_MESSAGE("Text Message"),
        BLUETOOTH("Bluetooth"),
        INTERCONNECT_CALL("Interconnect Call"),
        FORCE_POWER_DOWN("Force Power Down"),
        PUBLIC_ADDRESS("Public Address"),
        CHANGE_STATUS("Change Status"),
        MUTE("Mute"),
        VOICE_ANNUNCIATION_MUTE("Voice Annunciation Mute", true),
        RSM_LED("RSM LEDs", true),
        RSM_SPEAKER_ATTENUATION("RSM Speaker Attenuation", true),
        FLIP_TOP_DISPLAY("Flip Top Display", true),
        VOLUME_UP("Volume Up", true),
        VOLUME_DOWN("Volume Down", true);

        public final String string;
        public final boolean ableToToggle;

        TrunkingButtonFunction(String item, boolean ableToToggle) {
            this.string = item;
            this.ableToToggle = ableToToggle;
        }

        TrunkingButtonFunction(String item) {
            this(item, false);
        }
    }
}
