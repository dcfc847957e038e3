/*
 * Holds the on/off state of every conventional main menu entry and the order the entries appear
 * in, and converts that state to and from a byte form. Each enum constant's ordinal is its index
 * in the byte form: setRawData finds a constant by ordinal and getRawData writes the ordinal back,
 * so reordering or inserting constants changes the encoding. setRawData moves each entry it
 * switches on to the end of the order. setSelection rebuilds the order from two lists. getRawData
 * walks that order and emits entries whose value differs from its default.
 */
package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;

public class ConventionalMainMenu
{
    /**
     * Menu entries. The position of each constant, shown in its trailing hex comment, is the
     * parameter index used in the raw data. Every constant here has a one-byte value that defaults
     * to off.
     */
    public enum ConventionalMainMenuParameter
    {
        BACKLIGHT(1, false, "Backlight"),                               // 0x00,
        CHANNEL_SCAN(1, false, "Channel Scan"),                         // 0x01,
        CHANNEL_SCAN_LIST(1, false, "Channel Scan List"),               // 0x02,
        CLONING(1, false, "Cloning"),                                   // 0x03,
        CONTRAST(1, false, "Contrast", EnumSet.of(RadioModel.PORTABLE_KNG, RadioModel.BKR5000, RadioModel.BKR9000)), // 0x04,
        EMERGENCY(1, false, "Emergency", false),                        // 0x05,
        CONTROL_LOCK(1, false, "Control Lock"),                         // 0x06,
        MONITOR(1, false, "Monitor"),                                   // 0x07,
        PICKLIST_RX_CXCSS(1, false, "User Rx Tones"),                   // 0x08,
        PICKLIST_TX_CXCSS(1, false, "User Tx Tones"),                   // 0x09,
        PICKLIST_KEY(1, false, "Key Picklist"),                         // 0x0A,
        KEYSET_SELECT(1, false, "Keyset Select"),                       // 0x0B,
        PICKLIST_RX_NAC(1, false, "User Rx NACs"),                      // 0x0C,
        PICKLIST_TX_NAC(1, false, "User Tx NACs"),                      // 0x0D,
        PICKLIST_TGID(1, false, "User TGIDs"),                          // 0x0E,
        PRIORITY_CHANNEL_SELECT(1, false, "Priority Channel Select"),   // 0x0F,
        PRIORITY_SCAN(1, false, "Priority Scan"),                       // 0x10,
        REKEY_REQUEST(1, false, "Rekey Request"),                       // 0x11,
        REPEATER_TALKAROUND(1, false, "Talkaround"),                    // 0x12,
        SURVEILLANCE_MODE(1, false, "Surveillance Mode"),               // 0x13,
        SYSTEM_TEST(1, false, "System Test"),                           // 0x14,
        SQUELCH_ADJUST(1, false, "Squelch Adjust"),                     // 0x15,
        TACTICAL_OTAR(1, false, "Tactical OTAR", false),                // 0x16,
        TX_DIGITAL(1, false, "Tx Digital"),                             // 0x17,
        TX_POWER(1, false, "Tx Power"),                                 // 0x18,
        TX_SECURE(1, false, "Tx Secure"),                               // 0x19,
        UNIT_CALL(1, false, "Unit Call"),                               // 0x1A,
        VERSION(1, false, "Version"),                                   // 0x1B,
        ZEROIZE_KEYS(1, false, "Zeroize Keys"),                         // 0x1C,
        ZONE_SCAN(1, false, "Zone Scan"),                               // 0x1D,
        ZONE_SCAN_LIST(1, false, "Zone Scan List"),                     // 0x1E,
        ZONE_SELECT(1, false, "Zone Select"),                           // 0x1F,
        NUISANCE_CHANNEL_DELETE(1, false, "Nuisance Channel Delete", false), // 0x20,
        CHANNEL_SELECT(1, false, "Channel Select"),                     // 0x21,
        VOICE_MUTE(1, false, "Voice Mute"),                             // 0x22,
        RADIO_INFO(1, false, "Radio Info"),                             // 0x23,
        DUAL_MODE_SCAN(1, false, "Dual Mode Scan"),                     // 0x24,
        STATUS_UPDATE(1, false, "Status Update"),                       // 0x25,
        TEXT_MESSAGE(1, false, "Text Message"),                         // 0x26,
        INHIBIT(1, false, "Inhibit"),                                   // 0x27,
        UNINHIBIT(1, false, "Uninhibit"),                               // 0x28,
        DMS_LIST_EDIT(1, false, "DMS List Edit"),                       // 0x29,
        CHANNEL_ADD_DELETE(1, false, "Channel Add/Delete"),             // 0x2A,
        GPS(1, false, "GPS"),                                           // 0x2B,
        CALL_ALERT(1, false, "Call Alert"),                             // 0x2C,
        RADIO_CHECK(1, false, "Radio Check"),                           // 0x2D,
        AUXILIARY_1(1, false, "Aux-1", false),                          // 0x2E,
        AUXILIARY_2(1, false, "Aux-2", false),                          // 0x2F,
        AUXILIARY_3(1, false, "Aux-3", false),                          // 0x30,
        HOME_CHANNEL(1, false, "Home Channel", false),                  // 0x31,
        POWER_DOWN(1, false, "Power Down", false),                      // 0x32,
        TWO_TONE_SELECT(1, false, "Two Tone Select"),                   // 0x33,
        ENHANCED_SCAN(1, false, "Enhanced Scan"),                       // 0x34,
        TALKBACK(1, false, "Talkback", false),                          // 0x35,
        SEND_SIGNAL(1, false, "Send Signal", false),                    // 0x36,
        DATE_AND_TIME(1, false, "Date & Time"),                         // 0x37,
        ACCESSORY_IO_ENABLE(1, false, "Accessory I/O Enable", RadioModel.accessoryIoModels()),  // 0x38,
        TX_INHIBIT(1, false, "Tx Inhibit", false),                      // 0x39,
        RADIO_ACCOUNTABILITY_TONE(1, false, "Radio Accountability Tone", false), // 0x3A,
        BATTERY_LIFE(1, false, "Battery Life", RadioModel.batteryModels()),                       // 0x3B,
        PHONE(1, false, "Phone"),                                       // 0x3C,
        HANG_UP(1, false, "Hang Up"),                                   // 0x3D
        MINIMUM_VOLUME(1, false, "Minimum Volume"),                     // 0x3E,

        SEND_ALERT_TONE(1, false, "Send Alert Tone", false),            // 0x3F,
        BLUETOOTH(1, false, "Bluetooth", EnumSet.of(RadioModel.PORTABLE_KNG2, RadioModel.BKR5000, RadioModel.BKR9000)), // 0x40,
        MSAT(1, false, "MSAT", false),                                  // 0x41,
        EXTERNAL_RADIO(1, false, "External Radio", false),              // 0x42,
        PUBLIC_ADDRESS(1, false, "Public Address", RadioModel.accessoryIoModels()),            // 0x43,
        VOTE_SCAN(1, false, "Vote Scan"),                               // 0x44,
        @Deprecated EVACUATION_TONE_DEPRECATED(1, false, "Evacuation Tones"),  // 0x45,
        QUICK_STATUS_ONE_BUTTON_ONLY(1, false, "Quick Status One Button Only", false),  // 0x46,
        QUICK_STATUS_TWO_BUTTON_ONLY(1, false, "Quick Status Two Button Only", false),  // 0x47,
        QUICK_STATUS_THREE_BUTTON_ONLY(1, false, "Quick Status Three Button Only", false),  // 0x48,
        QUICK_STATUS_FOUR_BUTTON_ONLY(1, false, "Quick Status Four Button Only", false),  // 0x49,
        KEYPAD_MUTE_DEPRECATED(1, false, "Keypad Mute", false),         // 0x4A,
        FORCE_POWER_DOWN(1, false, "Force Power Down", RadioModel.accessoryIoModels()),        // 0x4B,
        VOICE_ANNUNCIATION_MUTE(1, false, "Voice Annunciation Mute"),   // 0x4C,

        RSM_LED(1, false, "RSM LED", EnumSet.of(RadioModel.BKR5000, RadioModel.BKR9000)),                         // 0x4D,
        RSM_SPEAKER_ATTENUATION(1, false, "RSM Speaker Attenuation", EnumSet.of(RadioModel.BKR5000, RadioModel.BKR9000)),    // 0x4E,
        FLIP_TOP_DISPLAY(1, false, "Top Display Orientation", EnumSet.of(RadioModel.BKR5000, RadioModel.BKR9000)),// 0x4F,
        SCAN_LIST(1, false, "Scan List");                               // 0x50

        /**
         * Byte count of the entry's value. setRawData rejects data of any other length, and
         * getRawData writes it as a two-byte field, high byte first.
         */
        public final int length;
        public final boolean defaultValue;
        public final String string;

        /**
         * Replaced by the constructors that take a set of models, and left empty otherwise.
         */
        private EnumSet<RadioModel> radios = EnumSet.noneOf(RadioModel.class);      // empty == present on all

        /**
         * Set from the constructor argument. The three-argument and model-set constructors pass
         * true, so only constants that give false explicitly, such as EMERGENCY, are not
         * programmable.
         */
        private boolean programmable;

        ConventionalMainMenuParameter(int length, boolean defaultval, String string, boolean isProgrammable)
        {
            this.length = length;
            this.defaultValue = defaultval;
            this.string = string;
            programmable = isProgrammable;
        }

        ConventionalMainMenuParameter(int length, 
                               boolean defaultval, 
                               String string)
        {
            this( length, defaultval, string, true );
        }

        /**
         * Runs the base constructor first and then overrides the empty model set.
         */
        ConventionalMainMenuParameter(int length, 
                               boolean defaultval, 
                               String string, 
                               EnumSet<RadioModel> radios,
                               boolean isProgrammable)
        {
            this( length, defaultval, string, isProgrammable );
            this.radios = radios;
        }

        ConventionalMainMenuParameter(int length, 
                               boolean defaultval, 
                               String string, 
                               EnumSet<RadioModel> radios)
        {
            this( length, defaultval, string, radios, true );
        }

        /**
         * Every default is false, so this is true exactly when value is false.
         */
        public boolean isDefault(boolean value)
        {
            return value == defaultValue;
        }

        public boolean hasLength(byte[] data)
        {
            return length == data.length;
        }

        /**
         * Reads only the first byte, so it relies on hasLength being checked first, as setRawData
         * does. Any byte other than 0 or 1 is refused.
         */
        public boolean isValidValue(byte[] data)
        {
            return data[0] == 0 || data[0] == 1;
        }

        public boolean isBooleanValue(Object value)
        {
            return value instanceof Boolean;
        }

        @Override public String toString()
        {
            return string;
        }

        public boolean isAvailableFor(RadioModel radioModel)
        {
            return radios.isEmpty() || radios.contains(radioModel);
        }

        public boolean isProgrammable()
        {
            return programmable;
        }

        /**
         * Example: CONTRAST is usable with BKR5000 because that model is in its set and the entry
         * is programmable. EMERGENCY is usable with no model because it is not programmable.
         */
        public boolean isUsableWith(RadioModel radioModel)
        {
            return isAvailableFor(radioModel) && isProgrammable();
        }

    }

    /**
     * Current value for each entry. The constructor fills every constant, so a lookup for any
     * constant finds a value.
     */
    private EnumMap<ConventionalMainMenuParameter, Boolean> valueMap = new EnumMap<ConventionalMainMenuParameter, Boolean>(ConventionalMainMenuParameter.class);
    /**
     * Display and output order of the entries. getRawData follows this list, so an entry missing
     * from it is never written.
     */
    private ArrayList<ConventionalMainMenuParameter> order = new  ArrayList<ConventionalMainMenuParameter>();

    private static final AppLogger log = new AppLogger(ConventionalMainMenu.class);

    /**
     * Starts with every entry at its default and with the order equal to declaration order.
     */
    public ConventionalMainMenu()
    {
        order.clear();
        for (ConventionalMainMenuParameter parm : ConventionalMainMenuParameter.values())
        {
            valueMap.put(parm, parm.defaultValue);
            order.add(parm);
        }
    }

    public void setValue(ConventionalMainMenuParameter parameter, boolean value)
    {
        valueMap.put(parameter, value);
    }

    public void resetValue(ConventionalMainMenuParameter parameter)
    {
        valueMap.put(parameter, parameter.defaultValue);
    }

    public boolean getValue(ConventionalMainMenuParameter parameter)
    {
        // Unboxes the stored Boolean, which is non-null for every constant because the constructor
        // filled the map.
        return valueMap.get(parameter);
    }

    /**
     * Applies one received entry: parameter is the constant's ordinal and data holds its value
     * bytes. A bad index, a wrong length or a value other than 0 or 1 is logged and ignored, and
     * the state is left unchanged.
     */
    public void setRawData(int parameter, byte[] data)
    {
        if(isValidIndex(parameter) == false)
        {
            log.warn("Invalid Parameter Type({})", String.valueOf(parameter));
            return;
        }
        ConventionalMainMenuParameter parm = ConventionalMainMenuParameter.values()[parameter];
        if (parm.hasLength(data) == false)
        {
            log.warn("Invalid Parameter({}) Length({}) Expected({})", parm.string, String.valueOf(data.length), parm.length);
            return;
        }
        if(parm.isValidValue(data) == false)
        {
            log.warn("Invalid Parameter({}) Value({})", parm.string, Arrays.toString(data));
            return;
        }
        // Only switching an entry on reorders it; a 0 updates the value but keeps the entry in
        // place. Example: on a fresh menu, receiving MONITOR (7) = {1} and then BACKLIGHT (0) =
        // {1} leaves BACKLIGHT last and MONITOR just before it.
        valueMap.put(parm, data[0] != 0);
        if (data[0] != 0)
        {
            order.remove(parm); // remove before adding pushes it to the end of the order
            order.add(parm);
        }
        // A value equal to the default is still stored, but getRawData will not write it, which is
        // what this message reports.
        if (parm.isDefault(data[0] != 0) && AppInfo.verboseLogging)
        {
            log.info("Stripping default parameter ({} = {})", parm.string, String.valueOf(data[0] != 0));
        }
    }

    /**
     * Builds five bytes per written entry: the config area ordinal, the parameter ordinal, the
     * length as a high byte and then a low byte, and 1 or 0 for the value.
     */
    public byte[] getRawData()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // only non-default values are written, in the current order
        for (ConventionalMainMenuParameter parm : order)
        {
            if (parm.isDefault(valueMap.get(parm)) == false)
            {
                // Example: with only MONITOR switched on, the output is the area ordinal followed
                // by 7, 0, 1, 1. ByteArrayOutputStream.write keeps only the low eight bits of each
                // int.
                out.write(ChannelCategory.ConfigArea.GLOBAL_CONV_MAIN_MENU.ordinal());
                out.write(parm.ordinal());
                out.write((parm.length >> 8)&0xFF);
                out.write((parm.length)&0xFF);
                out.write(valueMap.get(parm) ? 1 : 0);
            }
        }
        return out.toByteArray();
    }

    /**
     * Guards the array lookup in setRawData, rejecting negative indexes and any index past the
     * last constant.
     */
    private boolean isValidIndex(int parameter)
    {
        return parameter >= 0 && parameter < ConventionalMainMenuParameter.values().length;
    }

    /**
     * Replaces the order with the selected entries, switched on, followed by the unselected
     * entries, switched off. An entry in neither list drops out of the order, so getItems no
     * longer lists it and getRawData skips it, while its stored value is kept. An entry in both
     * lists appears twice and ends up off because the second loop runs last.
     */
    public void setSelection(List<ConventionalMainMenuParameter> selected,
            List<ConventionalMainMenuParameter> notSelected) 
    {
        order.clear();

        for (ConventionalMainMenuParameter parm : selected)
        {
            order.add(parm);
            setValue(parm, true);
        }

        for (ConventionalMainMenuParameter parm : notSelected)
        {
            order.add(parm);
            setValue(parm, false);
        }
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes alter the order
     * getRawData uses.
     */
    public ArrayList<ConventionalMainMenuParameter> getItems()
    {
        return order;
    }
}
