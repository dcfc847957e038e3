/*
 * Models one trunking channel as a map from each TrunkTalkgroupFieldIds constant to a typed value,
 * and converts those values to and from fixed-length byte fields. Each enum constant carries its
 * byte length, default value and the rules to validate, encode and decode its bytes; Channel2
 * holds the map and calls those rules. setRawParameter takes a field ordinal plus bytes, then
 * validates and decodes them into the map. toBytes walks the constants in declaration order and
 * emits a header-prefixed record for each value that differs from its default. The copying
 * constructor encodes each source value and feeds it back through setRawParameter.
 */
package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.EnumMap;

public class Channel2 extends Channel3 {

    /**
     * Choices for the SURVEILLANCE field; a value is stored as one byte holding its ordinal, so
     * the declaration order fixes the byte codes (OFF 0, ON 1, SELECTABLE 2).
     */
    public enum ScanOption {

        OFF("Off"),
        ON("On"),
        SELECTABLE("Selectable");

        /**
         * Display text that toString returns in place of the constant name.
         */
        private final String string;

        private ScanOption(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    /**
     * Each constant's ordinal is the field id that toBytes writes in the second byte of every
     * record and that setRawParameter accepts as its index, so inserting or reordering constants
     * changes the byte layout.
     */
    public static enum TrunkTalkgroupFieldIds {

        LABEL(32, "", "Label", "Label") {
            @Override
            public boolean isValidData(byte[] data) {
                // Walks the 32 bytes as 16 pairs; the two post-increments are evaluated left to
                // right, so each pass advances i by two.
                if (hasValidLength(data)) {
                    // two bytes per character, only 8-bit characters are allowed
                    for (int i = 0; i < length;) {
                        if (ToneUtils.toInt(data[i++], data[i++]) > 0x00FF) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean isValidType(Object value) {
                return value instanceof String;
            }

            @Override
            public byte[] encode(Object value) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (isValidType(value)) {
                    // Zero-filled buffer of the full field length, so a shorter label still
                    // encodes to exactly 32 bytes, which toBytes requires.
                    byte[] name = new byte[length];
                    // Passes the text through ToneUtils.truncate with length / 2 = 16 as the
                    // limit, one 16-bit char per two bytes.
                    value = ToneUtils.truncate(value.toString(), length / 2);
                    // Each char becomes two bytes, high byte first; for example "A" gives 0x00
                    // 0x41 followed by 30 zero bytes.
                    ByteBuffer.wrap(name).order(ByteOrder.BIG_ENDIAN).asCharBuffer().put(((String) value).toCharArray());
                    try {
                        out.write(name);
                    } catch (IOException ex) {
                        out.reset();
                    }
                } else {
                    // A non-String value yields an empty array, which toBytes skips and
                    // setRawParameter rejects on length.
                    Channel2.LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray();
            }

            @Override
            public Object decode(byte[] data) {
                if (!hasValidLength(data)) {
                    Channel2.LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string, String.valueOf(data.length), length);
                    return null;
                }
                if (!isValidData(data)) {
                    Channel2.LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                // Always decodes all 16 chars, so the zero padding survives as zero chars;
                // Channel2.toString trims them away.
                char[] name = new char[length / 2];
                ByteBuffer.wrap(data, 0, length).order(ByteOrder.BIG_ENDIAN).asCharBuffer().get(name);
                return new String(name);
            }
        },
        /**
         * The default is 1 rather than 0, so a decoded talk group of 1 counts as default and
         * toBytes omits it.
         */
        TALK_GROUP_ID(2, 1, "Talk Group ID", "<html>Talk<br>Group</br>") {
            @Override
            public boolean isValidData(byte[] data) {
                // Any 2-byte value is accepted; coding uses the base big-endian Integer branches.
                return hasValidLength(data);
            }

            @Override
            public boolean isValidType(Object value) {
                return value instanceof Integer;
            }
        },
        ANNOUNCEMENT_GROUP_ID(2, 0, "Announcement Group ID", "<html>Ann.<br>Group</br></html>") {
            @Override
            public boolean isValidData(byte[] data) {
                return hasValidLength(data);
            }

            @Override
            public boolean isValidType(Object value) {
                return value instanceof Integer;
            }
        },
        EMERGENCY_GROUP_ID(2, 0, "Emergency Group ID", "<html>Em.<br>Group</br></html>") {
            @Override
            public boolean isValidData(byte[] data) {
                return hasValidLength(data);
            }

            @Override
            public boolean isValidType(Object value) {
                return value instanceof Integer;
            }
        },
        /**
         * Both the raw byte and the Java value must be below 64; the byte is read unsigned, so
         * 0x80 counts as 128 and is rejected.
         */
        SYSTEM_NUMBER(1, 0, "System Number", "System") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasValidLength(data)) {
                    return Byte.toUnsignedInt(data[0]) < 64;
                }
                return false;
            }

            @Override
            public boolean isValidType(Object value) {
                if (value instanceof Integer) {
                    return (int) value < 64;
                }
                return false;
            }
        },
        /**
         * Has no overrides, so validity and coding come from the Enum branches of the base
         * methods.
         */
        SURVEILLANCE(1, ScanOption.OFF, "Surveillance", "Surv"),
        /**
         * Boolean fields use the base methods: one byte that must be 0x00 or 0x01.
         */
        AUTO_SCAN(1, false, "Auto-Scan", "<html>Auto<br>Scan</br></html>"),
        SCAN_LIST_NUMBER(2, 0, "Scan List Number", "<html>Scan<br>List</br></html>") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasValidLength(data)) {
                    // The two bytes combined by ToneUtils.toInt must be below 255.
                    return ToneUtils.toInt(data[0], data[1]) < 255;
                }
                return false;
            }

            @Override
            public boolean isValidType(Object value) {
                if (value instanceof Integer) {
                    return (int) value < 255;
                }
                return false;
            }
        },
        DYNAMIC_REGROUPING_CHANNEL(1, false, "Dynamic Regrouping Channel", "<html>Dyn.<br>Regrp</br></html>"),
        /**
         * Four bytes, big-endian via the base Integer path; for example 0x01020304 encodes as 01
         * 02 03 04.
         */
        DTMF_ID(4, 0, "DTMF ID", "<html>DTMF ID") {
            @Override
            public boolean isValidData(byte[] data) {
                return hasValidLength(data);
            }

            @Override
            public boolean isValidType(Object value) {
                return value instanceof Integer;
            }
        },
        DTMF_LIVE_DIAL_ENABLED(1, false, "DTMF Live-Dial Enabled", "<html>DTMF<br>Live</br><br>Dial</br></html>"),
        RX_ONLY_DEPRECATED(1, false, "Rx Only", "<html>Rx<br>Only</br></html>"),
        /**
         * Same two-bytes-per-char scheme as LABEL at twice the size: 64 bytes hold 32 characters.
         */
        VOICE_ANNUNCIATION(64, "", "Voice Annunciation", "Voice Ann.") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasValidLength(data)) {
                    // two bytes per character, only 8-bit characters are allowed
                    for (int i = 0; i < length;) {
                        if (ToneUtils.toInt(data[i++], data[i++]) > 0x00FF) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean isValidType(Object value) {
                return value instanceof String;
            }

            @Override
            public byte[] encode(Object value) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (isValidType(value)) {
                    byte[] name = new byte[length];
                    value = ToneUtils.truncate(value.toString(), length / 2);
                    ByteBuffer.wrap(name).order(ByteOrder.BIG_ENDIAN).asCharBuffer().put(((String) value).toCharArray());
                    try {
                        out.write(name);
                    } catch (IOException ex) {
                        out.reset();
                    }
                } else {
                    Channel2.LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray();
            }

            @Override
            public Object decode(byte[] data) {
                if (!hasValidLength(data)) {
                    Channel2.LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string, String.valueOf(data.length), length);
                    return null;
                }
                if (!isValidData(data)) {
                    Channel2.LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                char[] name = new char[length / 2];
                ByteBuffer.wrap(data, 0, length).order(ByteOrder.BIG_ENDIAN).asCharBuffer().get(name);
                return new String(name);
            }
        },
        /**
         * The three reserved fields have Integer defaults and no overrides, so the base
         * isValidType and isValidData return false for them. As a result, setParameter and
         * setRawParameter reject every value, and the copying constructor and toBytes skip these
         * fields.
         */
        TG_SELECTION_INDEX_RESERVED(2, 0, "", ""), //reserved
        AG_SELECTION_INDEX_RESERVED(2, 0, "", ""), //reserved
        EG_SELECTION_INDEX_RESERVED(2, 0, "", ""); //reserved

        /**
         * Exact byte count of the field's data, excluding the record header.
         */
        public final int length;
        /**
         * Starting value for a new channel; its runtime class also selects the coding branch in
         * the base methods.
         */
        public final Object DEFAULT_VALUE;
        /**
         * string names the field in log messages; TABLE_STRING is a shorter heading, often HTML.
         */
        public final String string, TABLE_STRING;

        private TrunkTalkgroupFieldIds(int length, Object defaultValue, String string, String tableString) {
            this.length = length;
            this.DEFAULT_VALUE = defaultValue;
            this.string = string;
            this.TABLE_STRING = tableString;
        }

        /**
         * Byte arrays compare by content, other values by equals; a null value is never the
         * default, because every DEFAULT_VALUE is non-null.
         */
        public boolean isDefault(Object value) {
            boolean isdefault = true;
            if (value instanceof byte[]) {
                if (!Arrays.equals((byte[]) value, (byte[]) DEFAULT_VALUE)) {
                    isdefault = false;
                }
            } else if (!DEFAULT_VALUE.equals(value)) {
                isdefault = false;
            }
            return isdefault;
        }

        public boolean hasValidLength(byte[] data) {
            return data.length == length;
        }

        /**
         * Covers only Boolean and Enum defaults; Integer and String fields that accept data
         * override it. For an Enum, the unsigned byte must be below the constant count, for
         * example below 3 for ScanOption.
         */
        public boolean isValidData(byte[] data) {
            if (DEFAULT_VALUE instanceof Boolean) {
                return (data[0] == 0x00 || data[0] == 0x01);
            } else if (DEFAULT_VALUE instanceof Enum<?>) {
                return Byte.toUnsignedInt(data[0]) < ((Enum<?>) DEFAULT_VALUE).getDeclaringClass().getEnumConstants().length;
            }

            return false;
        }

        /**
         * The Enum check uses the default's declaring class, so SURVEILLANCE accepts only
         * ScanOption values.
         */
        public boolean isValidType(Object value) {
            if (DEFAULT_VALUE instanceof Boolean) {
                return value instanceof Boolean;
            } else if (DEFAULT_VALUE instanceof Enum<?>) {
                return ((Enum<?>) DEFAULT_VALUE).getDeclaringClass().isInstance(value);
            }
            return false;
        }

        /**
         * Returns an empty array when the type is rejected; callers detect that failure by the
         * array's length.
         */
        public byte[] encode(Object value) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (isValidType(value)) {
                if (DEFAULT_VALUE instanceof Boolean) {
                    out.write((boolean) value ? 0x01 : 0x00);
                } else if (DEFAULT_VALUE instanceof Integer) {
                    int integer = (int) value;
                    for (int i = 0; i < length; i++) {
                        // Writes big-endian, most significant byte first; with length 2, the value
                        // 300 gives 0x01 0x2C, and bits above 8 * length are dropped.
                        out.write(integer >> (8 * (length - i - 1)) & 0xFF);
                    }
                } else if (DEFAULT_VALUE instanceof Enum<?>) {
                    // One byte holding the ordinal, matching the index check in isValidData.
                    out.write(((Enum<?>) value).ordinal());
                } else if (DEFAULT_VALUE instanceof byte[]) {
                    try {
                        out.write((byte[]) value);
                    } catch (IOException ex) {
                        out.reset();
                        Channel2.LOG.warn("({}) Unable to write data: {}", string, String.valueOf(value));
                    }
                } else {
                    Channel2.LOG.warn("Unhandled Parameter({})", string);
                }
            } else {
                Channel2.LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
            }
            return out.toByteArray();
        }

        /**
         * Repeats the length and data checks so it also works on its own; any failure returns
         * null, which setRawParameter treats as no change.
         */
        public Object decode(byte[] data) {
            if (!hasValidLength(data)) {
                Channel2.LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string, String.valueOf(data.length), length);
                return null;
            }
            if (!isValidData(data)) {
                Channel2.LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                return null;
            }
            if (DEFAULT_VALUE instanceof Boolean) {
                return data[0] != 0x00;
            } else if (DEFAULT_VALUE instanceof Integer) {
                int integer = 0;
                for (int i = 0; i < length; i++) {
                    // Rebuilds the number high byte first; for 0x01 0x2C this is (1 << 8) + 44 =
                    // 300.
                    integer += Byte.toUnsignedInt(data[i]) << (8 * (length - i - 1));
                }
                return integer;
            } else if (DEFAULT_VALUE instanceof Enum<?>) {
                // The unsigned byte indexes the constants, so byte 1 for SURVEILLANCE gives
                // ScanOption.ON.
                return ((Enum<?>) DEFAULT_VALUE).getDeclaringClass().getEnumConstants()[Byte.toUnsignedInt(data[0])];
            } else if (DEFAULT_VALUE instanceof byte[]) {
                // Returns the caller's array itself.
                return data;
            }

            Channel2.LOG.warn("Unhandled Parameter({})", string);
            return null;
        }
    }

    /**
     * Current value of every field; package-private so the copying constructor can read another
     * instance's map.
     */
    EnumMap<TrunkTalkgroupFieldIds, Object> parameters = new EnumMap<>(TrunkTalkgroupFieldIds.class);

    private static final AppLogger LOG = new AppLogger(Channel2.class);

    public Channel2(Zone zone) {
        // create and init a new channel
        this.zone = zone;
        this.mode = ChannelMode.TRUNKING;

        // Seeds every field, the reserved ones included, so a new channel has a value for each
        // key.
        for (TrunkTalkgroupFieldIds parm : TrunkTalkgroupFieldIds.values()) {
            parameters.put(parm, parm.DEFAULT_VALUE);
        }
    }

    public Channel2(Zone zone, Channel2 cloneChannel) {
        //clone a channel
        this.zone = zone;
        this.mode = cloneChannel.mode;

        // Each value goes through encode and then setRawParameter, so it is revalidated and stored
        // as a freshly decoded object. A value that fails leaves its key absent, and the reserved
        // keys are never set on a copy.
        for (TrunkTalkgroupFieldIds parm : TrunkTalkgroupFieldIds.values()) {
            switch (parm) {
                case TG_SELECTION_INDEX_RESERVED:
                case AG_SELECTION_INDEX_RESERVED:
                case EG_SELECTION_INDEX_RESERVED:
                    break;
                default:
                    // The ordinal serves as the raw field id, just as in records read from bytes.
                    setRawParameter(parm.ordinal(), parm.encode(cloneChannel.parameters.get(parm)));
            }
        }
    }

    /**
     * Uses isValidType only; a rejected value is logged and the previous value stays in place.
     */
    public void setParameter(TrunkTalkgroupFieldIds parameter, Object value) {
        if (parameter.isValidType(value)) {
            parameters.put(parameter, value);
        } else {
            LOG.warn("(zn{}ch{}) Invalid Parameter({}) Value({})", getZoneNumber(), getChannelNumber(), parameter.string, String.valueOf(value));
        }
    }

    public void resetParameter(TrunkTalkgroupFieldIds parameter) {
        parameters.put(parameter, parameter.DEFAULT_VALUE);
    }

    public Object getParameter(TrunkTalkgroupFieldIds parameter) {
        return parameters.get(parameter);
    }

    /**
     * Parameter is the field ordinal and data is the field bytes without the header. The checks
     * run in order (index, then length, then content), and each failure logs and leaves the map
     * unchanged.
     */
    public void setRawParameter(int parameter, byte data[]) {
        if (!isValidParameterType(parameter)) {
            LOG.warn("(zn{}ch{}) Invalid Parameter Type({})", getZoneNumber(), getChannelNumber(), String.valueOf(parameter));
            return;
        }

        TrunkTalkgroupFieldIds parm = TrunkTalkgroupFieldIds.values()[parameter];

        if (!parm.hasValidLength(data)) {
            LOG.warn("(zn{}ch{}) Invalid Parameter({}) Length({}) Expected({})", getZoneNumber(), getChannelNumber(), parm.string, String.valueOf(data.length), parm.length);
            return;
        }

        if (!parm.isValidData(data)) {
            LOG.warn("(zn{}ch{}) Invalid Parameter({}) Value({})", getZoneNumber(), getChannelNumber(), parm.string, Arrays.toString(data));
            return;
        }

        Object setvalue = parm.decode(data);
        if (setvalue != null) {
            parameters.put(parm, setvalue);
            // Default values are still stored; the message only notes that toBytes will not write
            // them back.
            if (parm.isDefault(setvalue) && AppInfo.verboseLogging) {
                LOG.info("(zn{}ch{}) Stripping default parameter ({} = {})", getZoneNumber(), getChannelNumber(), parm.string, String.valueOf(parm.DEFAULT_VALUE));
            }
        }
    }

    /**
     * Each record is an 8-byte header followed by the data: config area id, field ordinal, 16-bit
     * length, 16-bit channel number and 16-bit zone number, all big-endian. The length counts the
     * data plus the four channel and zone bytes. For example, AUTO_SCAN true gives length 5 and
     * the bytes: area, 6, 0, 5, ch hi, ch lo, zn hi, zn lo, 1.
     */
    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int length = 0;
        for (TrunkTalkgroupFieldIds parm : TrunkTalkgroupFieldIds.values()) {
            switch (parm) {
                case TG_SELECTION_INDEX_RESERVED:
                case AG_SELECTION_INDEX_RESERVED:
                case EG_SELECTION_INDEX_RESERVED:
                    continue;
            }
            // Default values are not written, so the output holds only changed fields.
            if (!parm.isDefault(parameters.get(parm))) {
                byte[] data = parm.encode(parameters.get(parm));
                // An empty or wrong-sized encoding, such as from a value of the wrong type or a
                // key left absent, is dropped before any header is written.
                if (data.length <= 0 || data.length != parm.length) {
                    continue; //skip writing
                }
                length = parm.length + 4;
                //write the record
                out.write(ChannelCategory.ConfigArea.TRUNKING_CHANNEL.ordinal());
                out.write(parm.ordinal());
                out.write(length >> 8 & 0xFF);
                out.write(length & 0xFF);
                out.write(getChannelNumber() >> 8 & 0xFF);
                out.write(getChannelNumber() & 0xFF);
                out.write(getZoneNumber() >> 8 & 0xFF);
                out.write(getZoneNumber() & 0xFF);
                try {
                    out.write(data);
                } catch (IOException ex) {
                    // reset discards every record written so far, not just the current one.
                    out.reset();
                    LOG.warn("(zn{}ch{}) ({}) Unable to write data: {}", getZoneNumber(), getChannelNumber(), parm.string, Arrays.toString(data));
                }
            }
        }
        return out.toByteArray();
    }

    /**
     * Checks only the upper bound against the constant count.
     */
    private boolean isValidParameterType(int parameter) {
        return parameter < TrunkTalkgroupFieldIds.values().length;
    }

    @Override
    public String toString() {
        // The channel number is shown one-based; trim removes the zero-char padding left by LABEL
        // decoding as well as spaces.
        return "(" + (getChannelNumber() + 1) + ") " + getParameter(TrunkTalkgroupFieldIds.LABEL).toString().trim();
    }
}
