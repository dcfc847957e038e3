/*
 * Holds one radio's global parameters in an EnumMap and converts each one between a typed Java
 * value and its fixed-size byte form. Each ZennoVanParameter constant fixes the byte length,
 * default, label and list flag, and carries the validation and big-endian encode and decode rules
 * for its type. Reading goes through parseParameter, which checks the id, length and bytes,
 * decodes them and hands the value to storeParameterValue. Editing code uses setParameter or the
 * list methods, which validate typed objects first. serialize walks the map and writes an area,
 * id, length and value record for each non-default scalar and each list row.
 */
package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * The ZennoVan class stores the radio global parameters. Several of the Global
 * Parameters are stored as a List type, which indicates there may be a
 * varying amount of that parameter available. The number of entries in each
 * list is capped by getMaxListLength.
 */
public class ZennoVan {
    /**
     * Row cap that getMaxListLength returns for KEY_ENTRY, so addListParameter and
     * storeParameterValue stop appending once 64 key rows are stored.
     */
    public static final byte MAX_KEY_ENTRIES = 64;
    /**
     * Byte length of NETWORK_INTERFACE_PASSWORD and the size of that parameter's default array, so
     * its length check and its default both follow this constant.
     */
    public static final byte NETWORK_PASSWORD_LENGTH = 8;
    /**
     * Same value, 16, as KeyEntry.LABEL_LENGTH, the character count of a key label.
     */
    public static final byte KEY_NAME_LENGTH = 16;
    /**
     * Same value, 16, as the literal cap getMaxListLength returns for CRYPTO_VARIABLE_ENTRY and
     * DUAL_MODE_SCAN_ENTRY.
     */
    public static final byte CRYPTO_ENTRY_MAX_COUNT = 16;
    /**
     * 61439 is 0xEFFF, the largest slot number that the KEY_ENTRY, CRYPTO_VARIABLE_ENTRY and
     * deprecated RCE slot checks accept, since each of them requires the slot to be below 0xF000.
     */
    public static final int MAX_KEY_SLN = 61439;

    /**
     * Pairs a display label with a length in seconds, each written as minutes times 60, so
     * TWO_HOUR is 120*60 = 7200 seconds and OFF is 0. toString returns the label, so anything that
     * renders a constant as text shows for example 15 Min rather than the constant name.
     */
    public enum TimeoutDuration {
        OFF("Off", 0),
        FIFTEEN("15 Min", 15*60),
        THIRTY("30 Min", 30*60),
        FORTY_FIVE("45 Min", 45*60),
        SIXTY("1 Hr", 60*60),
        TWO_HOUR("2 Hr", 120*60),
        FOUR_HOUR("4 Hr", 240*60),
        SIX_HOUR("6 Hr", 360*60),
        EIGHT_HOUR("8 Hr", 480*60),
        TEN_HOUR("10 Hr", 600*60),
        TWELVE_HOUR("12 Hr", 720*60);

        private final String string;
        private final int timeInSeconds;

        TimeoutDuration(String string, int timeInSeconds) {
            this.string = string;
            this.timeInSeconds = timeInSeconds;
        }

        @Override
        public String toString() {
            return string;
        }

        /**
         * Returns the precomputed seconds; FORTY_FIVE gives 45*60 = 2700.
         */
        public int getTimeInSeconds() {
            return timeInSeconds;
        }
    }

    /**
     * Gain steps from +15 down to -72 in steps of 3, each paired with the integer held in gainQ12.
     * The integers never rise as the label falls: P15 holds the largest, 0x59F9, and N72 the
     * smallest, 0x0001, and VOICE_ANNOUNCEMENT_GAIN uses exactly those two as inclusive bounds.
     * N63 and N66 share 0x0002, and N69 and N72 share 0x0001, so a stored integer alone cannot
     * always pick out a single constant.
     */
    public enum AudioGain {
        P15("+15", 0x59F9),
        P12("+12", 0x3FB2),
        P9("+9", 0x2D18),
        P6("+6", 0x1FEC),
        P3("+3", 0x1699),
        ZERO("0", 0x1000),
        N3("-3", 0x0B53),
        N6("-6", 0x0804),
        N9("-9", 0x05AD),
        N12("-12", 0x0404),
        N15("-15", 0x02D8),
        N18("-18", 0x0203),
        N21("-21", 0x016D),
        N24("-24", 0x0102),
        N27("-27", 0x00B6),
        N30("-30", 0x0081),
        N33("-33", 0x005B),
        N36("-36", 0x0040),
        N39("-39", 0x002D),
        N42("-42", 0x0020),
        N45("-45", 0x0017),
        N48("-48", 0x0010),
        N51("-51", 0x000b),
        N54("-54", 0x0008),
        N57("-57", 0x0005),
        N60("-60", 0x0004),
        N63("-63", 0x0002),
        N66("-66", 0x0002),
        N69("-69", 0x0001),
        N72("-72", 0x0001);

        private final String string;
        private final int gainQ12;

        AudioGain(String string, int gainQ12) {
            this.string = string;
            this.gainQ12 = gainQ12;
        }

        @Override
        public String toString() {
            return string;
        }

        /**
         * VOICE_ANNOUNCEMENT_GAIN stores this integer rather than the constant; ZERO's value is
         * that parameter's default.
         */
        public int getGainQ12() {
            return gainQ12;
        }
    }

    /**
     * The ZennoVanParameter enum encapsulates the parameters contained in the zennovan. This enum
     * also manages the encoding and decoding of these parameters when reading/writing a zennovan file.<br><br>
     *
     * Typically, the ordinal value of the enum oject is its unique id value, serving as the index
     * in the list and the id option when writing the parameter to the external file.<br><br>
     *
     * Each parameter is equipped with a byte length representing the size of the parameter, an
     * object containing the default value (used when exporting to a binary file), and a string
     * containing a user-friendly string representation of the parameter.
     */
    public enum ZennoVanParameter {
        /**
         * Three bytes holding six digits, two per byte. Both checks accept the pattern of 0xFF in
         * all three bytes before any digit test. Otherwise every 4-bit group must be 0 to 9, so
         * {0x12, 0x34, 0x56} passes and {0x1A, 0x00, 0x00} fails on the 0xA group.
         */
        USER_PASSWORD(3, new byte[3], "User Password") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    // The int from ToneUtils.toIntFrom3 is compared with 0xFFFFFF first. The loop
                    // then examines its six lowest 4-bit groups: index 0 covers bits 0 to 3 and
                    // index 5 covers bits 20 to 23.
                    int password = ToneUtils.toIntFrom3(data[0], data[1], data[2]);
                    if (password == 0xFFFFFF)
                        return true;
                    for (int index = 0; index < 6; ++index) {
                        // Shifting by index*4 and masking with 0xF isolates one digit, so for
                        // 0x123456 at index 1 the result is 0x5. The masked value is at most 15,
                        // so the byte cast keeps it non-negative.
                        byte nibble = (byte) ((password >> (index*4)) & 0xF);
                        if (nibble > 9)
                            return false;
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                // Typed counterpart used when editing: the value must be a byte array of exactly 3
                // bytes. Instead of building a combined int, it checks the two 4-bit halves of
                // each byte directly.
                if (value instanceof byte[]) {
                    byte[] digits = (byte[]) value;
                    if (hasExpectedLength(digits)) {
                        if ((byte) 0xFF == digits[0] && (byte) 0xFF == digits[1] && (byte) 0xFF == digits[2])
                            return true;
                        for (byte digit : digits) {
                            // (digit >> 4 & 0xF) groups as ((digit >> 4) & 0xF) because shift
                            // binds tighter than AND. The mask also strips the sign bits that
                            // shifting a negative byte brings in, so 0x9F yields 0x9 for its high
                            // digit.
                            if (((digit & 0xF) > 9)
                                    || ((digit >> 4 & 0xF) > 9))
                                return false;
                        }
                        return true;
                    }
                }
                return false;
            }
        },
        /**
         * Same three-byte, six-digit and all-0xFF rules as USER_PASSWORD, but written out in this
         * constant's own overrides. A change to the password rule has to be made in each of the
         * three password constants.
         */
        ADMIN_PASSWORD(3, new byte[3], "Admin Password") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    int password = ToneUtils.toIntFrom3(data[0], data[1], data[2]);
                    if (password == 0xFFFFFF)
                        return true;
                    for (int index = 0; index < 6; ++index) {
                        byte nibble = (byte) ((password >> (index*4)) & 0xF);
                        if (nibble > 9)
                            return false;
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof byte[]) {
                    byte[] digits = (byte[]) value;
                    if (hasExpectedLength(digits)) {
                        if ((byte) 0xFF == digits[0] && (byte) 0xFF == digits[1] && (byte) 0xFF == digits[2])
                            return true;
                        for (byte digit : digits) {
                            if (((digit & 0xF) > 9) || ((digit >> 4 & 0xF) > 9))
                                return false;
                        }
                        return true;
                    }
                }
                return false;
            }
        },
        /**
         * Third copy of the password digit rules and the 0xFF pattern, in this constant's own
         * overrides.
         */
        POWER_UP_PASSWORD(3, new byte[3], "Power-Up Password") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    int password = ToneUtils.toIntFrom3(data[0], data[1], data[2]);
                    if (password == 0xFFFFFF)
                        return true;
                    for (int index = 0; index < 6; ++index) {
                        byte nibble = (byte) ((password >> (index*4)) & 0xF);
                        if (nibble > 9)
                            return false;
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof byte[]) {
                    byte[] digits = (byte[]) value;
                    if (hasExpectedLength(digits)) {
                        if ((byte) 0xFF == digits[0] && (byte) 0xFF == digits[1] && (byte) 0xFF == digits[2])
                            return true;
                        for (byte digit : digits) {
                            if ((digit & 0xF) > 9 || (digit >> 4 & 0xF) > 9)
                                return false;
                        }
                        return true;
                    }
                }
                return false;
            }
        },
        /**
         * A Boolean default with no body leaves all four behaviours to the base methods. The value
         * is one byte that must be 0 or 1, and it is written as 1 for true and 0 for false.
         */
        BACKLIGHT_ON_DISPLAY_CHANGE(1, false, "Backlight On Display Change"),
        BACKLIGHT_ON_KEY_PRESS(1, false, "Backlight On Keypress"),
        /**
         * Integer parameters supply their own isValidData and isValidObject, because the base
         * versions handle only Boolean and Enum defaults and log Unhandled otherwise. Here any
         * byte and any Integer are accepted. The base encoder keeps only the low byte, so an
         * Integer of 300 (0x12C) is written as 0x2C.
         */
        BACKLIGHT_DURATION(1, Integer.valueOf(3), "Backlight Duration") {
            @Override
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data);
            }

            @Override
            public boolean isValidObject(Object value) {
                return value instanceof Integer;
            }
        },
        /**
         * Enum defaults use the base methods, and the byte is the constant's ordinal. For
         * RadioBand, byte 3 decodes to UHF_HIGH, and any byte of 7 or more is rejected because
         * RadioBand has seven constants.
         */
        BAND(1, RadioBand.NONE, "Band"),
        /**
         * Stored as the RadioType ordinal, 0 to 4, so reordering RadioType changes what existing
         * byte values mean.
         */
        RADIO_TYPE(1, RadioType.NONE, "Radio Type"),
        /**
         * No bit within the byte is checked: any value from 0 to 255 passes isValidData, and any
         * Integer passes isValidObject.
         */
        CONTROL_LOCK_FLAGS(1, Integer.valueOf(1), "Control Lock Flags") {
            @Override
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data);
            }

            @Override
            public boolean isValidObject(Object value) {
                return value instanceof Integer;
            }
        },
        DISABLE_UNPROGRAMMED_KEY_ERROR_TONE(1, false, "Disable Unprogrammed Key Error Tone"),
        /**
         * List parameter with one 34-byte record per key: 16 label characters as 32 bytes of
         * big-endian UTF-16, then a 2-byte slot number. The true fourth argument makes the
         * ZennoVan constructor start it as an empty ArrayList instead of storing the default
         * KeyEntry.
         */
        KEY_ENTRY(34, new KeyEntry(), "Key Entry", true) {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    int index = 0;
                    // Walks the 16 two-byte label characters and rejects the record on any code
                    // above 0xFF. After the loop, index is 32, where the slot bytes begin.
                    for (int i = 0; i < KeyEntry.LABEL_LENGTH; ++i) {
                        int character = ToneUtils.toInt(data[index], data[index+1]);
                        index += 2;
                        if (character > 0xFF) {
                            return false;
                        }
                    }
                    // The slot read through ToneUtils.toInt must be below 0xF000, the same limit
                    // isValidObject applies. MAX_KEY_SLN, 0xEFFF, is the highest value that
                    // passes.
                    int sln = ToneUtils.toInt(data[index], data[index+1]);
                    index += 2;
                    return sln < 0xF000;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                // On the typed side, only the slot number of the KeyEntry is checked.
                if (value instanceof KeyEntry) {
                    KeyEntry key = (KeyEntry) value;
                    return key.getSlotNumber() < 0xF000;
                }
                return false;
            }

            @Override
            public byte[] encodeValue(Object value) {
                // When the value is invalid the stream stays empty. serialize's length test uses
                // that empty result to drop the row.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (isValidObject(value)) {
                    KeyEntry key = (KeyEntry) value;

                    // The 32-byte buffer starts zero-filled, so a shorter label leaves trailing
                    // zero bytes: "AB" becomes 00 41 00 42 followed by 28 zero bytes. The char
                    // view holds exactly 16 chars, and put throws BufferOverflowException if the
                    // string from ToneUtils.truncate is longer.
                    byte[] name = new byte[32];
                    final String lblstr = ToneUtils.truncate(key.getLabel(), KeyEntry.LABEL_LENGTH);
                    ByteBuffer.wrap(name)
                            .order(ByteOrder.BIG_ENDIAN)
                            .asCharBuffer()
                            .put(lblstr.toCharArray());
                    try {
                        // OutputStream.write(byte[]) declares IOException, hence the try. The
                        // catch returns an empty array, which serialize then leaves out.
                        out.write(name);
                    } catch (IOException e) {
                        out.reset();
                        log.warn("({}) Unable to write data: {}", string, String.valueOf(name));
                        return out.toByteArray();
                    }
                    // The slot is written high byte first, so slot 0x0102 gives 01 02 and
                    // completes the 34 bytes.
                    out.write((key.getSlotNumber() >> 8) & 0xFF);
                    out.write((key.getSlotNumber() & 0xFF));
                } else {
                    log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray();
            }

            // Repeats the length and content checks so it can also be called outside
            // parseParameter. Either failure returns null, and parseParameter does not store a
            // null result.
            @Override
            public Object decodeValue(byte[] data) {
                if (!hasExpectedLength(data)) {
                    log.warn("Invalid Parameter({}) Length({}) Expected({})",
                            string,
                            String.valueOf(data.length),
                            length);
                    return null;
                }
                if (!isValidData(data)) {
                    log.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                int index = 0;
                KeyEntry keyentry = new KeyEntry();
                char[] label = new char[KeyEntry.LABEL_LENGTH];
                // Reads the first 32 bytes as 16 big-endian chars. The label keeps all 16 chars,
                // including trailing U+0000 from zero padding, so a label written as "AB" reads
                // back as a 16-char string.
                ByteBuffer.wrap(data, index, 2*KeyEntry.LABEL_LENGTH)
                        .order(ByteOrder.BIG_ENDIAN)
                        .asCharBuffer()
                        .get(label);
                keyentry.setLabel(new String(label));
                index += 2*KeyEntry.LABEL_LENGTH;
                // The slot comes from bytes 32 and 33, the positions encodeValue writes it to.
                keyentry.setSlotNumber(ToneUtils.toInt(data[index], data[index + 1]));
                index += 2;
                return keyentry;
            }
        },
        CHANNEL_KNOB_SELECTS_ZONE(1, false, "Channel Knob Selects Zone"),
        /**
         * Stored as the KeypadSelect ordinal: 0 NONE, 1 CHANNEL, 2 ZONE. Bytes from 3 up are
         * rejected by the base isValidData.
         */
        KEYPAD_SELECT(1, KeypadSelect.NONE, "Keypad Select"),
        /**
         * Any byte is accepted. The base decoder reads bytes unsigned, so this comes back as 0 to
         * 255.
         */
        DUAL_MODE_SCAN_HOLD_TIME(1, Integer.valueOf(0), "DMS Hold Time") {
            @Override
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data);
            }

            @Override
            public boolean isValidObject(Object value) {
                return value instanceof Integer;
            }
        },
        /**
         * Stored as the TalkbackType ordinal: SELECTED_CHANNEL is 0 and ACTIVE_CHANNEL is 1, so
         * only those two byte values pass.
         */
        DUAL_MODE_SCAN_TALKBACK_TYPE(1, TalkbackType.SELECTED_CHANNEL, "DMS Talkback Type"),
        /**
         * List parameter of 4-byte records, capped at 16 rows by getMaxListLength. The zone index
         * is in bytes 0 and 1 and the channel index in bytes 2 and 3. The zone must be below 0x800
         * (2048) and the channel below 5000, the same limits as HOME_ZONE_INDEX and
         * HOME_CHANNEL_INDEX.
         */
        DUAL_MODE_SCAN_ENTRY(4, new DmsEntry(), "DMS Entry", true) {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    int zone = ToneUtils.toInt(data[0], data[1]);
                    int chan = ToneUtils.toInt(data[2], data[3]);
                    return zone < 0x800 && chan < 5000;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof DmsEntry) {
                    DmsEntry dms = (DmsEntry) value;
                    return dms.getZoneIndex() < 0x800
                            && dms.getChannel() < 5000;
                }
                return false;
            }

            @Override
            public byte[] encodeValue(Object value) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (isValidObject(value)) {
                    DmsEntry dmsentry = (DmsEntry) value;
                    // Each index is written high byte first, so zone 5 with channel 300 (0x012C)
                    // encodes as 00 05 01 2C.
                    out.write((dmsentry.getZoneIndex()>>8) & 0xFF);
                    out.write((dmsentry.getZoneIndex()     & 0xFF));
                    out.write((dmsentry.getChannel() >> 8) & 0xFF);
                    out.write((dmsentry.getChannel()      & 0xFF));
                } else {
                    log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray();
            }

            @Override
            public Object decodeValue(byte[] data) {
                if (!hasExpectedLength(data)) {
                    log.warn("Invalid Parameter({}) Length({}) Expected({})",
                            string,
                            String.valueOf(data.length),
                            length);
                    return null;
                }
                if (!isValidData(data)) {
                    log.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                // Rebuilds a DmsEntry from the two 16-bit fields. setChannelIndex fills the
                // property that DmsEntry.getChannel reads.
                int index = 0;
                DmsEntry dmsentry = new DmsEntry();
                dmsentry.setZoneIndex(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                dmsentry.setChannelIndex(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                return dmsentry;
            }
        },
        DUAL_SPEAKER_OUTPUTS(1, false, "Dual Speaker Outputs"),
        CHANNEL_SOFT_STOP(1, false, "Channel Soft Stop"),
        AMBE_NOISE_SUPPRESSION(1, true, "AMBE Noise Suppression"),
        AMBE_AUTOMATIC_GAIN_CONTROL(1, false, "AMBE Automatic Gain Control"),
        /**
         * Two-byte Integer with a negative default of -22. Any two bytes pass isValidData and any
         * Integer passes isValidObject. The base encoder keeps the low 16 bits, so -22 is written
         * as FF EA.
         */
        AMBE_AVERAGE_VOICE_LEVEL(2, Integer.valueOf(-22), "AMBE Average Voice Level") {
            @Override
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data);
            }

            @Override
            public boolean isValidObject(Object value) {
                return value instanceof Integer;
            }
        },
        /**
         * A 32-byte field holding up to 16 characters as big-endian UTF-16, with the same
         * per-character limit of 0xFF as key labels. Its String default makes isDefaultValue
         * compare with String.equals.
         */
        PC_ACCESS_PASSWORD(32, "", "PC Access Password") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    byte index = 0;
                    // index is a byte but only climbs to 32, two per character, so it stays well
                    // within byte range and stops after the 16th character.
                    while (index < PC_ACCESS_PASSWORD.length) {
                        int character = ToneUtils.toInt(data[index], data[index+1]);
                        index += 2;
                        if (character > 0xFF) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                return value instanceof String;
            }

            @Override
            public byte[] encodeValue(Object value) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (isValidObject(value)) {
                    // The buffer is sized to the full field length, so every encoding is exactly
                    // 32 bytes, the size serialize demands. Characters fill the front and the rest
                    // stays zero.
                    byte[] name = new byte[length];
                    // length/2 is 16, the number of two-byte chars that fit. The char view would
                    // overflow on a longer string.
                    final String lblstr = ToneUtils.truncate(value.toString(), length/2);
                    ByteBuffer.wrap(name)
                            .order(ByteOrder.BIG_ENDIAN)
                            .asCharBuffer()
                            .put(lblstr.toCharArray());
                    try {
                        out.write(name);
                    } catch (IOException e) {
                        // A failed write leaves an empty array, which serialize does not emit.
                        out.reset();
                    }
                } else {
                    log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray();
            }

            @Override
            public Object decodeValue(byte[] data) {
                if (!hasExpectedLength(data)) {
                    log.warn("Invalid Parameter({}) Length({}) Expected({})",
                            string,
                            String.valueOf(data.length),
                            length);
                    return null;
                }
                if (!isValidData(data)) {
                    log.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                // length/2 chars are always read, so the decoded string is 16 chars long with its
                // padding included.
                char[] name = new char[length/2];
                ByteBuffer.wrap(data, 0, length)
                        .order(ByteOrder.BIG_ENDIAN)
                        .asCharBuffer()
                        .get(name);
                return new String(name);
            }
        },
        /**
         * Pin modes are stored as ordinals of PinOutputMode, which has 10 constants, or
         * PinInputMode, which has 14. Output bytes must be below 10, and the input modes below
         * must be below 14.
         */
        MOBILE_ACC_OUTPUT_PIN_1_MODE(1, PinOutputMode.NONE, "Output Pin-1 Mode"),
        MOBILE_ACC_OUTPUT_PIN_2_MODE(1, PinOutputMode.NONE, "Output Pin-2 Mode"),
        MOBILE_ACC_OUTPUT_PIN_3_MODE(1, PinOutputMode.NONE, "Output Pin-3 Mode"),
        /**
         * Input pins use PinInputMode ordinals, so HANDSET_OFFHOOK is stored as 12 and
         * ACCESSORY_PTT as 13.
         */
        MOBILE_ACC_INPUT_PIN_1_MODE(1, PinInputMode.NONE, "Input Pin-1 Mode"),
        MOBILE_ACC_INPUT_PIN_2_MODE(1, PinInputMode.NONE, "Input Pin-2 Mode"),
        /**
         * ActiveLevel lists HIGH first, so the LOW default is stored as byte 1 and High as byte 0.
         */
        MOBILE_ACC_OUTPUT_PIN_1_ACTIVITY(1, ActiveLevel.LOW, "Output Pin-1 Active Level"),
        MOBILE_ACC_OUTPUT_PIN_2_ACTIVITY(1, ActiveLevel.LOW, "Output Pin-2 Active Level"),
        MOBILE_ACC_OUTPUT_PIN_3_ACTIVITY(1, ActiveLevel.LOW, "Output Pin-3 Active Level"),
        MOBILE_ACC_INPUT_PIN_1_ACTIVITY(1, ActiveLevel.LOW, "Input Pin-1 Active Level"),
        MOBILE_ACC_INPUT_PIN_2_ACTIVITY(1, ActiveLevel.LOW, "Input Pin-2 Active Level"),
        /**
         * Deprecated constants keep their place because each constant's ordinal is its id in the
         * file. Removing one would shift the id of every later parameter, and existing data would
         * then decode into the wrong parameters.
         */
        @Deprecated
        MOBILE_ACC_OUTPUT_PIN_1_MOBILE_ENABLE(1, true, "Mobile"),
        @Deprecated
        MOBILE_ACC_OUTPUT_PIN_1_RCH_1_ENABLE(1, false, "RCH 1"),
        @Deprecated
        MOBILE_ACC_OUTPUT_PIN_1_RCH_2_ENABLE(1, false, "RCH 2"),
        @Deprecated
        MOBILE_ACC_OUTPUT_PIN_2_MOBILE_ENABLE(1, true, "Mobile"),
        @Deprecated
        MOBILE_ACC_OUTPUT_PIN_2_RCH_1_ENABLE(1, false, "RCH 1"),
        @Deprecated
        MOBILE_ACC_OUTPUT_PIN_2_RCH_2_ENABLE(1, false, "RCH 2"),
        @Deprecated
        MOBILE_ACC_OUTPUT_PIN_3_MOBILE_ENABLE(1, true, "Mobile"),
        @Deprecated
        MOBILE_ACC_OUTPUT_PIN_3_RCH_1_ENABLE(1, false, "RCH 1"),
        @Deprecated
        MOBILE_ACC_OUTPUT_PIN_3_RCH_2_ENABLE(1, false, "RCH 2"),
        /**
         * InputType ordinals: MOMENTARY is 0 and SWITCH is 1.
         */
        MOBILE_ACC_INPUT_PIN_1_INPUT_TYPE(1, InputType.MOMENTARY, "Input Pin-1 Type"),
        MOBILE_ACC_INPUT_PIN_2_INPUT_TYPE(1, InputType.MOMENTARY, "Input Pin-2 Type"),
        /**
         * Zone index must be below 0x800, that is 0 to 2047. The other zone parameters and
         * DUAL_MODE_SCAN_ENTRY apply the same bound in their own copies, so changing the limit
         * means editing each copy.
         */
        HOME_ZONE_INDEX(2, Integer.valueOf(0), "Home Zone") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    return ToneUtils.toInt(data[0], data[1]) < 0x800;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof Integer) {
                    return (int) value < 0x800;
                }
                return false;
            }
        },
        /**
         * Channel index must be below 5000. The highest accepted value, 4999, encodes as 13 87.
         */
        HOME_CHANNEL_INDEX(2, Integer.valueOf(0), "Home Channel") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    return ToneUtils.toInt(data[0], data[1]) < 5000;
                }
                return false;
            }
            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof Integer) {
                    return (int) value < 5000;
                }
                return false;
            }
        },
        DISABLE_DISPLAY_OWN_UID(1, false, "Disable Display Own UID"),
        STANDARD_MIC_SUPPORT(1, true, "Standard Mic Support"),
        /**
         * Two bytes with default 0x20. No individual bit is tested, so any 16-bit value passes.
         */
        GPS_TRIGGERING_CONDITIONS(2, Integer.valueOf(0x20), "GPS Triggering Conditions") {
            @Override
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data);
            }

            @Override
            public boolean isValidObject(Object value) {
                return value instanceof Integer;
            }
        },
        /**
         * 0, 1 and 2 are rejected on both the byte and the typed path. The default, 3, is the
         * smallest accepted value.
         */
        GPS_PERIODIC_TRIGGER_TIME(2, Integer.valueOf(3), "GPS Periodic Trigger Time") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    return ToneUtils.toInt(data[0], data[1]) > 2;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof Integer) {
                    return (int) value > 2;
                }
                return false;
            }
        },
        GPS_USE_MAIN_CHANNEL(1, true, "Use Main Channel"),
        /**
         * Uses the same below-0x800 zone bound as HOME_ZONE_INDEX.
         */
        GPS_DEDICATED_ZONE_INDEX(2, Integer.valueOf(0), "GPS Dedicated Zone") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    return ToneUtils.toInt(data[0], data[1]) < 0x800;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof Integer) {
                    return (int) value < 0x800;
                }
                return false;
            }
        },
        /**
         * Uses the same below-5000 channel bound as HOME_CHANNEL_INDEX.
         */
        GPS_DEDICATED_CHANNEL_INDEX(2, Integer.valueOf(0), "GPS Dedicated Channel") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    return ToneUtils.toInt(data[0], data[1]) < 5000;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof Integer) {
                    return (int) value < 5000;
                }
                return false;
            }
        },
        /**
         * Three-byte Integer that must be above zero. The base encoder writes the low three bytes
         * high first, so 0x012345 becomes 01 23 45. Decoding reads them unsigned, so accepted
         * values run from 1 to 0xFFFFFF.
         */
        GPS_DESTINATION_ID(3, Integer.valueOf(1), "GPS Destination ID") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    int id = ToneUtils.toIntFrom3(data[0], data[1], data[2]);
                    return id > 0;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof Integer) {
                    return (int) value > 0;
                }
                return false;
            }
        },
        DISPLAY_MDC_IDS_AS_DECIMAL(1, false, "Decimal MDC IDs"),
        /**
         * The byte is read unsigned and must be below 65, so 0 to 64. 65 is also the number of
         * LongTimeout constants, from SPD_0 to SPD_16_HOUR.
         */
        PORTABLE_SOFT_POWER_DOWN_TIMER_INDEX(1, Integer.valueOf(0), "Portable Soft Power-Down Timer") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    return Byte.toUnsignedInt(data[0]) < 65;
                }
                return false;
            }
            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof Integer) {
                    return (int) value < 65;
                }
                return false;
            }
        },
        /**
         * Another zone parameter with the 0x800 bound.
         */
        TOGGLE_ON_ZONE(2, Integer.valueOf(0), "Toggle On Zone") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    return ToneUtils.toInt(data[0], data[1]) < 0x800;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof Integer) {
                    return (int) value < 0x800;
                }
                return false;
            }
        },
        /**
         * Another zone parameter with the 0x800 bound.
         */
        TOGGLE_OFF_ZONE(2, Integer.valueOf(0), "Toggle Off Zone") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    return ToneUtils.toInt(data[0], data[1]) < 0x800;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof Integer) {
                    return (int) value < 0x800;
                }
                return false;
            }
        },
        DISABLE_HHCH_SPEAKER(1, false, "Disable HHCH Speaker"),
        HHCH_MASTER_VOLUME_CONTROL(1, false, "HHCH Master Volume Control"),
        REMEMBER_LAST_SELECTED_CHANNEL_OF_ZONE(1, false, "Remember Last Selected Channel Of Zone"),
        GPS_BASE_STATION_RELAY(1, false, "Base Station Relay"),
        /**
         * Must be at least 0xC00D (49165), which is also the default. With two bytes, the accepted
         * range is 0xC00D to 0xFFFF.
         */
        AUTHENTICATION_KEYLOADING_PORT(2, Integer.valueOf(0xC00D), "Authentication Keyloading Port") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    return ToneUtils.toInt(data[0], data[1]) >= 0xC00D;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof Integer) {
                    return (int) value >= 0xC00D;
                }
                return false;
            }
        },
        /**
         * Deprecated 9-byte list record: slot in bytes 0 and 1, then a 2-byte field, then five key
         * bytes. getMaxListLength has no case for it and returns 0. So storeParameterValue logs a
         * max-count warning and drops every decoded row, addListParameter refuses new ones, and
         * parseParameter still returns true.
         */
        @Deprecated
        RCE_KEY_ENTRY_DEPRECATED(9, new RceKeyEntry(), "", true) {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    // A record whose nine bytes are all zero fails validation before the slot
                    // test.
                    byte[] emptyEntry = new byte[data.length];
                    if (Arrays.equals(data, emptyEntry))
                        return false;
                    return ToneUtils.toInt(data[0], data[1]) < 0xF000;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof RceKeyEntry) {
                    RceKeyEntry key = (RceKeyEntry) value;
                    return key.getSlotNumber() < 0xF000;
                }
                return false;
            }

            @Override
            public byte[] encodeValue(Object value) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (isValidObject(value)) {
                    RceKeyEntry rceentry = (RceKeyEntry) value;
                    // Slot and key id are each written high byte first, then the key bytes one at
                    // a time. With the five-byte default array the record is 2 + 2 + 5 = 9 bytes,
                    // matching length; an array of any other size makes serialize skip the row.
                    out.write((rceentry.getSlotNumber() >> 8) & 0xFF);
                    out.write(rceentry.getSlotNumber() & 0xFF);
                    out.write((rceentry.getKeyId() >> 8) & 0xFF);
                    out.write(rceentry.getKeyId() & 0xFF);
                    for (int digit : rceentry.getValue()) {
                        out.write(digit);
                    }
                } else {
                    log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray();
            }

            @Override
            public Object decodeValue(byte[] data) {
                if (!hasExpectedLength(data)) {
                    log.warn("Invalid Parameter({}) Length({}) Expected({})",
                            string,
                            String.valueOf(data.length),
                            length);
                    return null;
                }
                if (!isValidData(data)) {
                    log.warn("Invalid Parameter({}) Value(<redacted>)", string);
                    return null;
                }

                // Builds a CryptoKeyEntry with algorithm RCE and key id 1, reading the slot from
                // bytes 0 and 1 and the keyset index from bytes 2 and 3.
                int index = 0;
                CryptoKeyEntry cryptoKeyEntry = new CryptoKeyEntry();
                cryptoKeyEntry.setAlgorithm(CryptoAlgorithm.RCE);
                cryptoKeyEntry.setKeyId(1);
                cryptoKeyEntry.setSlotNumber(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                cryptoKeyEntry.setKeysetIndex(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                byte[] buffer = new byte[32];

                Arrays.fill(buffer, (byte) 0);
                System.arraycopy(data, index, buffer, 0, 5);

                return cryptoKeyEntry;
            }
        },
        /**
         * isValidData accepts any bytes without even a length test. The length is still enforced,
         * because both decodeValue and parseParameter call hasExpectedLength first. Four bytes
         * decode high first, and a leading byte of 0x80 or more gives a negative int: 80 00 00 00
         * decodes to Integer.MIN_VALUE.
         */
        FIXED_STATION_IP_ADDRESS(4, Integer.valueOf(0), "Fixed Station IP Address") {
            @Override
            public boolean isValidData(byte[] data) {
                return true;
            }

            @Override
            public boolean isValidObject(Object value) {
                return value instanceof Integer;
            }
        },
        FIXED_STATION_SUBNET_MASK(4, Integer.valueOf(0), "Fixed Station Subnet Mask") {
            @Override
            public boolean isValidData(byte[] data) {
                return true;
            }

            @Override
            public boolean isValidObject(Object value) {
                return value instanceof Integer;
            }
        },
        FIXED_STATION_DEFAULT_GATEWAY(4, Integer.valueOf(0), "Fixed Station Default Gateway") {
            @Override
            public boolean isValidData(byte[] data) {
                return true;
            }

            @Override
            public boolean isValidObject(Object value) {
                return value instanceof Integer;
            }
        },
        /**
         * 7000 is 0x1B58, written as 1B 58. As the default, it is left out by serialize until
         * changed.
         */
        FIXED_STATION_CONTROL_UDP_PORT(2, Integer.valueOf(7000), "Fixed Station Control UDP Port") {
            @Override
            public boolean isValidData(byte[] data) {
                return true;
            }

            @Override
            public boolean isValidObject(Object value) {
                return value instanceof Integer;
            }
        },
        FIXED_STATION_VOICE_UDP_PORT(2, Integer.valueOf(0), "Fixed Station Voice UDP Port") {
            @Override
            public boolean isValidData(byte[] data) {
                return true;
            }

            @Override
            public boolean isValidObject(Object value) {
                return value instanceof Integer;
            }
        },
        /**
         * Validated and decoded but discarded by parseParameter's switch. Unless set through
         * setParameter it stays false, and serialize omits it.
         */
        @Deprecated
        PLAY_ALERT_TONES_AT_MAX_VOLUME_DEPRECATED(1, false, ""),
        /**
         * Same 32-byte, 16-character big-endian layout as PC_ACCESS_PASSWORD. Inside this body,
         * RADIO_NAME.length and the inherited length are the same field.
         */
        RADIO_NAME(32, "", "Radio Name") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    byte index = 0;
                    while (index < RADIO_NAME.length) {
                        int character = ToneUtils.toInt(data[index], data[index+1]);
                        index += 2;
                        if (character > 0xFF) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                return value instanceof String;
            }

            @Override
            public byte[] encodeValue(Object value) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (isValidObject(value)) {
                    // Sized from RADIO_NAME.length, 32, so each encoding matches the length
                    // serialize requires.
                    byte[] name = new byte[RADIO_NAME.length];
                    final String lblstr = ToneUtils.truncate(value.toString(), RADIO_NAME.length/2);
                    ByteBuffer.wrap(name)
                            .order(ByteOrder.BIG_ENDIAN)
                            .asCharBuffer()
                            .put(lblstr.toCharArray());
                    try {
                        out.write(name);
                    } catch (IOException e) {
                        out.reset();
                    }
                } else {
                    log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray();
            }

            @Override
            public Object decodeValue(byte[] data) {
                if (!hasExpectedLength(data)) {
                    log.warn("Invalid Parameter({}) Length({}) Expected({})",
                            string,
                            String.valueOf(data.length),
                            length);
                    return null;
                }
                if (!isValidData(data)) {
                    log.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                char[] name = new char[RADIO_NAME.length/2];
                ByteBuffer.wrap(data, 0, RADIO_NAME.length)
                        .order(ByteOrder.BIG_ENDIAN)
                        .asCharBuffer()
                        .get(name);
                return new String(name);
            }
        },
        DISABLE_LOW_BATTERY_BEEP(1, false, "Disable Low Battery Beep"),
        CONTROL_HEAD_MONITOR_TRANSMIT_AUDIO(1, false, "Control Head Monitor Tx Audio"),
        /**
         * Defaults to true, so only an explicit false is serialized, as byte 0.
         */
        INFINITE_KEK_RETENTION(1, true, "Infinite KEKs"),
        INFINITE_TEK_RETENTION(1, true, "Infinite TEKs"),
        MOBILE_ACC_OUTPUT_BINARY_MODE(1, false, "Output Binary Mode"),
        REVERSE_LEFT_TOGGLE_SWITCH_SENSE(1, false, "Reverse Left Toggle"),
        REVERSE_RIGHT_TOGGLE_SWITCH_SENSE(1, false, "Reverse Right Toggle"),
        REVERSE_COLLAR_SWITCH_SENSE(1, false, "Reverse Collar Switch"),
        @Deprecated
        MOBILE_ACC_OUTPUT_PIN_1_RCH_3_ENABLE(1, false, "RCH 3"),
        @Deprecated
        MOBILE_ACC_OUTPUT_PIN_2_RCH_3_ENABLE(1, false, "RCH 3"),
        @Deprecated
        MOBILE_ACC_OUTPUT_PIN_3_RCH_3_ENABLE(1, false, "RCH 3"),
        @Deprecated
        MOBILE_ACC_OUTPUT_PIN_1_RCH_4_ENABLE(1, false, "RCH 4"),
        @Deprecated
        MOBILE_ACC_OUTPUT_PIN_2_RCH_4_ENABLE(1, false, "RCH 4"),
        @Deprecated
        MOBILE_ACC_OUTPUT_PIN_3_RCH_4_ENABLE(1, false, "RCH 4"),
        /**
         * Accepts bytes 0 to 12. parseParameter's switch discards the decoded value, as it does
         * for RADIO_SQUELCH_ENABLE_DEPRECATED.
         */
        @Deprecated
        RADIO_SQUELCH_ADJUST_DEPRECATED(1, Integer.valueOf(0x06), "Squelch Adjust") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    return Byte.toUnsignedInt(data[0]) < 13;
                }
                return false;
            }
            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof Integer) {
                    return (int) value < 13;
                }
                return false;
            }
        },
        @Deprecated
        RADIO_SQUELCH_ENABLE_DEPRECATED(1, false, "Squelch Enable"),
        /**
         * Stored as the MinimumVolume ordinal, 0 to 5; the default, DEFAULT_VOLUME_TABLE, is 0.
         */
        MINIMUM_VOLUME_THRESHOLD(1, MinimumVolume.DEFAULT_VOLUME_TABLE, "Minimum Volume Threshold"),
        ENGINEERING_DIAGNOSTICS(1, false, "Engineering Diagnostics"),
        /**
         * DisplayTimeout has 11 constants, so bytes 0 to 10 are accepted; the ALWAYS_ON default is
         * 0.
         */
        DISPLAY_TIMEOUT(1, DisplayTimeout.ALWAYS_ON, "Display Timeout"),
        /**
         * BAUD_1200 is byte 0 and BAUD_9600 is byte 1.
         */
        SERIAL_ACCESSORY_BAUD_RATE(1, BaudRate.BAUD_1200, "Serial Accessory Baud Rate"),
        HHCH_MASTER_OF_RCH_VOLUME(1, false, "HHCH Master of RCH Vol Control"),
        FIXED_STATION_AUDIO_TYPE(1, AudioType.PCM, "Fixed Station Audio Type"),
        FIXED_STATION_INDEX_CHANNEL_AT_ZERO(1, true, "FSI Channel Index At 0"),
        @Deprecated
        MOBILE_ACC_INPUT_PIN_1_MOBILE_ENABLE(1, true, "Mobile"),
        @Deprecated
        MOBILE_ACC_INPUT_PIN_2_MOBILE_ENABLE(1, true, "Mobile"),
        @Deprecated
        MOBILE_ACC_INPUT_PIN_1_RCH_1_ENABLE(1, false, "RCH 1"),
        @Deprecated
        MOBILE_ACC_INPUT_PIN_2_RCH_1_ENABLE(1, false, "RCH 1"),
        @Deprecated
        MOBILE_ACC_INPUT_PIN_1_RCH_2_ENABLE(1, false, "RCH 2"),
        @Deprecated
        MOBILE_ACC_INPUT_PIN_2_RCH_2_ENABLE(1, false, "RCH 2"),
        @Deprecated
        MOBILE_ACC_INPUT_PIN_1_RCH_3_ENABLE(1, false, "RCH 3"),
        @Deprecated
        MOBILE_ACC_INPUT_PIN_2_RCH_3_ENABLE(1, false, "RCH 3"),
        @Deprecated
        MOBILE_ACC_INPUT_PIN_1_RCH_4_ENABLE(1, false, "RCH 4"),
        @Deprecated
        MOBILE_ACC_INPUT_PIN_2_RCH_4_ENABLE(1, false, "RCH 4"),
        /**
         * The default, ALERT_TONE_DURATION_3000_MSEC, is ordinal 6 of 11, so it is stored as byte
         * 6.
         */
        SEND_ALERT_TONE_DURATION(1, AlertToneDuration.ALERT_TONE_DURATION_3000_MSEC, "Send Alert Tone Duration"),
        IP_224_ENABLE(1, false, "IP 224 Enable"),
        ACU_1000_ENABLE(1, false, "ACU 1000 Enable"),
        GPS_PEER_TO_PEER_TRANSMIT(1, false, "Peer To Peer"),
        /**
         * Eight raw bytes, each either 0x00 or printable ASCII from 0x20 to 0x7E. Java bytes are
         * signed, so any byte from 0x80 up is negative and fails the below-0x20 test. As a byte[]
         * parameter, the base encoder writes the array unchanged and the base decoder returns the
         * caller's array itself.
         */
        NETWORK_INTERFACE_PASSWORD(NETWORK_PASSWORD_LENGTH, new byte[NETWORK_PASSWORD_LENGTH], "Network Interface Password") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    for (byte character : data)  {
                        if (character != 0x00
                                && (character < 0x20 || character > 0x7E)) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof byte[]) {
                    byte[] characters = (byte[]) value;
                    if (hasExpectedLength(characters)) {
                        for (byte character : characters)  {
                            if (character != 0x00
                                    && (character < 0x20 || character > 0x7E)) {
                                return false;
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        },
        /**
         * 38-byte list record, capped at 16 rows. Layout: algorithm code in byte 0, key id in byte
         * 1, slot in bytes 2 and 3, keyset index in bytes 4 and 5, and 32 key bytes in bytes 6 to
         * 37.
         */
        CRYPTO_VARIABLE_ENTRY(38, new CryptoKeyEntry(), "Crypto Key Entry", true) {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    return ToneUtils.toInt(data[0], data[1]) < 0xF000;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                // A typed entry needs a slot from 1 to 0xEFFF. A fresh CryptoKeyEntry has slot 0
                // and fails until setSlotNumber is given a nonzero value.
                if (value instanceof CryptoKeyEntry) {
                    CryptoKeyEntry key = (CryptoKeyEntry) value;
                    return key.getSlotNumber() > 0
                            && key.getSlotNumber() < 0xF000;
                }
                return false;
            }

            @Override
            public byte[] encodeValue(Object value) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (isValidObject(value)) {
                    CryptoKeyEntry cryptoEntry = (CryptoKeyEntry) value;
                    // Byte 0 is the CryptoAlgorithm code, for example 0x84 for AES, not its
                    // ordinal. Only the low byte of the key id is kept, so key id 0x101 is written
                    // as 01.
                    out.write(cryptoEntry.getAlgorithm().value() & 0xFF);
                    out.write(cryptoEntry.getKeyId() & 0xFF);
                    out.write((cryptoEntry.getSlotNumber() >> 8) & 0xFF);
                    out.write((cryptoEntry.getSlotNumber() & 0xFF));
                    out.write((cryptoEntry.getKeysetIndex() >> 8) & 0xFF);
                    out.write(cryptoEntry.getKeysetIndex() & 0xFF);
                    // The key bytes come last. With a 32-byte array the record is 1 + 1 + 2 + 2 +
                    // 32 = 38 bytes, matching length; any other size yields a record serialize
                    // skips.
                    out.write(cryptoEntry.getValue(), 0, cryptoEntry.getValue().length);
                } else {
                    log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray();
            }

            @Override
            public Object decodeValue(byte[] data) {
                if (!hasExpectedLength(data)) {
                    log.warn("Invalid Parameter({}) Length({}) Expected({})",
                            string,
                            String.valueOf(data.length),
                            length);
                    return null;
                }
                if (!isValidData(data)) {
                    log.warn("Invalid Parameter({}) Value(<redacted>)", string);
                    return null;
                }
                int index = 0;
                CryptoKeyEntry cryptoKeyEntry = new CryptoKeyEntry();

                /* Set algorithm */
                for (CryptoAlgorithm type : CryptoAlgorithm.values()) {
                    // Matches byte 0 against each CryptoAlgorithm code. When no code matches, the
                    // algorithm stays null, because a new CryptoKeyEntry starts with an empty
                    // property.
                    if ((data[index] & 0xFF) == type.value()) {
                        cryptoKeyEntry.setAlgorithm(type);
                        break;
                    }
                }
                index++;

                cryptoKeyEntry.setKeyId(data[index] & 0xFF);
                index++;

                cryptoKeyEntry.setSlotNumber(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;

                cryptoKeyEntry.setKeysetIndex(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;

                // Copies bytes 6 to 37 into a new array, so the entry shares no storage with the
                // input buffer.
                byte[] buffer = new byte[32];
                System.arraycopy(data, index, buffer, 0, 32);
                cryptoKeyEntry.setValue(buffer);
                index += 32;

                return cryptoKeyEntry;
            }
        },
        TONE_VOLUME_SETTING(1, ToneVolume.KNOB_SELECTABLE, "Tone Volume Setting\n"),
        /**
         * Range 0x0C to 0x78 (12 to 120) inclusive, default 0x28 (40). The long-press parameter
         * below uses 0x18 to 0xF0 (24 to 240), default 0x50 (80): each of these is the short-press
         * figure doubled.
         */
        BUTTON_PRESS_TICK(1, Integer.valueOf(0x28), "Button Press Tick") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    return Byte.toUnsignedInt(data[0]) >= 0x0C && Byte.toUnsignedInt(data[0]) <= 0x78;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof Integer) {
                    return (int) value >= 0x0C && (int) value <= 0x78;
                }
                return false;
            }
        },
        BUTTON_LONG_PRESS_TICK(1, Integer.valueOf(0x50), "Button Long Press Tick") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    return Byte.toUnsignedInt(data[0]) >= 0x18 && Byte.toUnsignedInt(data[0]) <= 0xF0;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof Integer) {
                    return (int) value >= 0x18 && (int) value <= 0xF0;
                }
                return false;
            }
        },
        /**
         * A short in minutes, from -720 to 840, the same span as TimeZoneOffset from
         * INTER_DATE_WEST to KIRITIMATI_ISLAND. isValidObject accepts only a Short, so an Integer
         * holding the same number is rejected.
         */
        TIME_ZONE_OFFSET(2, Short.valueOf((short)0x0000), "Timezone Offset") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    short timeZone = ToneUtils.toShort(data[0], data[1]);
                    return timeZone >= -720 && timeZone <= 840;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof Short) {
                    return (short) value >= -720 && (short) value <= 840;
                }
                return false;
            }
        },
        TOGGLE_MID_ZONE(2, Integer.valueOf(0), "Toggle Mid Zone") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    return ToneUtils.toInt(data[0], data[1]) < 0x800;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof Integer) {
                    return (int) value < 0x800;
                }
                return false;
            }
        },
        AMBE_AUTOMATIC_TONE_DETECTION(1, false, "AMBE Automatic Tone Detection"),
        DATE_AND_TIME_SOURCE(1, TimeSource.GPS, "Date And Time Source"),
        DATE_AND_TIME_MANUAL_OVERRIDE(1, false, "Date And Time Manual Override"),
        ANALOG_VOLUME_ADJUST_TONE(1, false, "Analog Volume Adjust Tone"),
        DIGITAL_VOLUME_ADJUST_TONE(1, false, "Digital Volume Adjust Tone"),
        /**
         * GPS_ON is byte 0, GPS_OFF byte 1 and GPS_SELECTIVE byte 2.
         */
        GPS_MODE_SELECTION(1, GpsMode.GPS_ON, "GPS Mode Selection"),
        DTMF_LIVE_DIAL_GLOBAL(1, false, "DTMF Live Dial Global"),
        HANDSET_OFFHOOK_MUTE_ALL(1, false, "Handset Offhook Mute All"),
        IGNITION_LOW_POWER_OFF_TIMER_DURATION(2, Integer.valueOf(0), "Ignition Low Power Off Timer Duration") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    int seconds = ToneUtils.toInt(data[0], data[1]);
                    return seconds >= 0 && seconds <= 43200; // up to 12hr
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                // The cast has no instanceof check in front of it, so callers must pass an Integer
                // here.
                return (int) value >= 0 && (int) value <= 43200;
            }
        },
        @Deprecated
        UI_THEME(1, false, "UI Theme"),
        TOGGLE_HIGH_MID_ZONE(2, Integer.valueOf(0), "Toggle High Mid Zone") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    return ToneUtils.toInt(data[0], data[1]) < 0x800;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                if (value instanceof Integer) {
                    return (int) value < 0x800;
                }
                return false;
            }
        },
        DAYLIGHT_SAVINGS_OFFSET(1, false, "Enable Daylight Savings Time"),
        /**
         * 24 bytes carry 12 big-endian chars. Encoding truncates to length/2 = 12, and decoding
         * always returns exactly 12 chars, padding included.
         */
        CODE_PLUG_VERSION(24, "", "Code Plug Version") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    byte index = 0;
                    while (index < CODE_PLUG_VERSION.length) {
                        int character = ToneUtils.toInt(data[index], data[index+1]);
                        index += 2;
                        if (character > 0xFF) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                return value instanceof String;
            }

            @Override
            public byte[] encodeValue(Object value) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (isValidObject(value)) {
                    byte[] name = new byte[length];
                    final String lblstr = ToneUtils.truncate(value.toString(), length/2);
                    ByteBuffer.wrap(name)
                            .order(ByteOrder.BIG_ENDIAN)
                            .asCharBuffer()
                            .put(lblstr.toCharArray());
                    try {
                        out.write(name);
                    } catch (IOException ex) {
                        out.reset();
                    }
                } else {
                    log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray();
            }

            @Override
            public Object decodeValue(byte[] data) {
                if (!hasExpectedLength(data)) {
                    log.warn("Invalid Parameter({}) Length({}) Expected({})",
                            string,
                            String.valueOf(data.length),
                            length);
                    return null;
                }
                if (!isValidData(data)) {
                    log.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                char[] name = new char[length/2];
                ByteBuffer.wrap(data, 0, length)
                        .order(ByteOrder.BIG_ENDIAN)
                        .asCharBuffer()
                        .get(name);
                return new String(name);
            }
        },
        GPS_IMPOLITE(1, false, "Send as Impolite Data"),
        GPS_PRE_TX_PTT_TRIGGER(1, false, "Send PTT Trigger Pre-Tx"),
        /**
         * Accepts any bytes and any Integer. Unlike the three deprecated ids in parseParameter's
         * switch, a parsed value is stored and, if not 0, serialized again.
         */
        @Deprecated
        RADIO_MODEL_DEPRECATED(4, Integer.valueOf(0), "Radio Model") {
            @Override
            public boolean isValidData(byte[] data) {
                return true;
            }
            @Override
            public boolean isValidObject(Object value) {
                return value instanceof Integer;
            }
        },
        FLIP_TOP_DISPLAY(1, false, "Top Display Flipped"),
        /**
         * Default is AudioGain.ZERO's value, 0x1000. Any integer from N72's 0x0001 to P15's 0x59F9
         * inclusive passes, not only values in the AudioGain table, so 0x1001 is accepted.
         */
        VOICE_ANNOUNCEMENT_GAIN(2, Integer.valueOf(AudioGain.ZERO.getGainQ12()), "Voice Announcement Gain") {
            @Override
            public boolean isValidData(byte[] data) {
                if (hasExpectedLength(data)) {
                    int gainQ12 = ToneUtils.toInt(data[0], data[1]);
                    return gainQ12 >= AudioGain.N72.getGainQ12()
                            && gainQ12 <= AudioGain.P15.getGainQ12();
                }
                return false;
            }

            @Override
            public boolean isValidObject(Object value) {
                // Like the ignition check, the cast has no instanceof check in front of it, so
                // only an Integer may be passed.
                return (int) value >= AudioGain.N72.getGainQ12() && (int) value <= AudioGain.P15.getGainQ12();
            }
        },
        /**
         * The last constant has the highest ordinal and so the highest file id. A new parameter
         * appended after it gets a new id without disturbing existing ones.
         */
        VOICE_ANNOUNCEMENT_PRIORITY(1, AnnouncementPriority.LOW, "Voice Announcement Priority");

        /**
         * Checked exactly by hasExpectedLength. serialize writes it as the record's 2-byte length
         * field and emits only encodeValue output of this size.
         */
        public final int length;
        /**
         * Also serves as the type tag: the base methods choose Boolean, Integer, Short, Byte, Enum
         * or byte[] handling from its runtime class. The ZennoVan constructor stores this same
         * object as each scalar's starting value.
         */
        public final Object defaultValue;
        public final String string;
        /**
         * True for parameters held as an ArrayList of rows. Such parameters go through the list
         * methods, and the scalar accessors log and refuse them.
         */
        public final boolean list;

        /**
         * Scalar form; delegates with list set to false.
         */
        ZennoVanParameter(int length, Object defaultval, String string) {
            this(length, defaultval, string, false);
        }

        ZennoVanParameter(int length, Object defaultval, String string, boolean list) {
            this.length = length;
            this.defaultValue = defaultval;
            this.string = string;
            this.list = list;
        }

        @Override
        public String toString() {
            return string;
        }

        /**
         * byte[] values compare by content with Arrays.equals, because arrays do not override
         * equals; everything else uses defaultValue.equals(value). A null value is never the
         * default. serialize relies on this to omit unchanged scalars.
         */
        public boolean isDefaultValue(Object value) {
            boolean isdefault = true;
            if (value instanceof byte[]) {
                if (!Arrays.equals((byte[]) value, (byte[]) defaultValue))
                    isdefault = false;
            } else if (!defaultValue.equals(value)) {
                isdefault = false;
            }
            return isdefault;
        }

        /**
         * data must be non-null, since its length is read directly.
         */
        public boolean hasExpectedLength(byte[] data) {
            return data.length == length;
        }

        /**
         * Determines if the parameter data is valid, or has known limits.
         * @param data The data from the zennovan.
         * @return Returns true if data is valid. False, otherwise.
         */
        public boolean isValidData(byte[] data) {
            // Handles only Boolean and Enum defaults: a Boolean byte must be exactly 0 or 1, and
            // an Enum byte, read unsigned, must be below the enum's constant count. Any other
            // default type logs Unhandled and returns false, which is why such constants override
            // this method.
            if (hasExpectedLength(data)) {
                if (defaultValue instanceof Boolean) {
                    return (0 == data[0] || 1 == data[0]);
                } else if (defaultValue instanceof Enum) {
                    // getDeclaringClass returns the enum type even for a constant with its own
                    // body, where getClass would give an anonymous subclass. getEnumConstants then
                    // lists the constants in ordinal order.
                    return (Byte.toUnsignedInt(data[0]) < ((Enum[]) ((Enum<?>) defaultValue).getDeclaringClass().getEnumConstants()).length);
                } else {
                    log.warn("Unhandled Parameter({})", string);
                }
            }
            return false;
        }

        public boolean isValidObject(Object value) {
            // Typed mirror of isValidData: a Boolean parameter needs a Boolean, and an Enum
            // parameter needs a constant of the same enum type. Any other default type logs and
            // fails.
            if (defaultValue instanceof Boolean) {
                return value instanceof Boolean;
            } else if (defaultValue instanceof Enum) {
                return (((Enum<?>) defaultValue).getDeclaringClass().isInstance(value));
            } else {
                log.warn("Unhandled Parameter({})", string);
            }
            return false;
        }

        /**
         * Encodes an object to an array of bytes. This method handles the byte order for
         * Integer, Short, and Byte values.
         * @param value The object to encode
         * @return Returns an array of bytes encoding the object. If invalid, an empty
         * array is created.
         */
        public byte[] encodeValue(Object value) {
            // Validation runs first, so a value of the wrong type never reaches the casts below; a
            // rejected value produces an empty array.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (isValidObject(value)) {
                if (defaultValue instanceof Boolean) {
                    out.write((boolean) value ? 1 : 0);
                } else if (defaultValue instanceof Integer) {
                    // Integers are written big-endian over exactly length bytes, with step i
                    // shifting by 8*(length-i-1). For length 2 and 7000 (0x1B58) the shifts are 8
                    // then 0, giving 1B 58. Bits beyond length bytes are discarded.
                    int integer = (int) value;
                    for (int i = 0; i < length; ++i) {
                        out.write((integer >> (8 * (length - i - 1))) & 0xFF);
                    }
                } else if (defaultValue instanceof Short) {
                    // The short is sign-extended to int before shifting, so -300 with length 2
                    // gives (-300>>8)&0xFF = 0xFE and -300&0xFF = 0xD4, written FE D4.
                    short sh = (short) value;
                    for (int i = 0; i < length; ++i) {
                        out.write((sh >> (8 * (length - i - 1))) & 0xFF);
                    }
                } else if (defaultValue instanceof Byte) {
                    // Same scheme for a Byte; with length 1 the only shift is 0.
                    byte by = (byte) value;
                    for (int i = 0; i < length; ++i) {
                        out.write((by >> (8 * (length - i - 1))) & 0xFF);
                    }
                } else if (defaultValue instanceof Enum) {
                    // Enums take one byte, their ordinal, matching what the base isValidData and
                    // decodeValue expect.
                    out.write(((Enum<?>) value).ordinal());
                } else if (defaultValue instanceof byte[]) {
                    try {
                        // The array is written as it is, without padding or copying.
                        out.write((byte[]) value);
                    } catch (IOException ex) {
                        out.reset();
                        log.warn("({}) Unable to write data: {}",
                                string, String.valueOf(value));
                    }
                } else {
                    log.warn("Unhandled Parameter({})", string);
                }
            } else {
                log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
            }
            return out.toByteArray();
        }

        /**
         * Repeats the length and content checks itself, so a direct call with bad bytes returns
         * null rather than indexing past the array below.
         */
        public Object decodeValue(byte[] data) {
            if (!hasExpectedLength(data)) {
                log.warn("Invalid Parameter({}) Length({}) Expected({})",
                        string,
                        String.valueOf(data.length),
                        length);
                return null;
            }
            if (!isValidData(data)) {
                log.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                return null;
            }

            if (defaultValue instanceof Boolean) {
                return data[0] != 0;
            } else if (defaultValue instanceof Integer) {
                // Bytes are read unsigned and shifted back into place, the inverse of encodeValue:
                // 1B 58 gives (0x1B<<8) + 0x58 = 7000. With four bytes, a leading byte of 0x80 or
                // more lands in the sign bit and yields a negative int.
                int integer = 0;
                for (int i = 0; i < length; ++i) {
                    integer += (Byte.toUnsignedInt(data[i]) << (8 * (length - i - 1)));
                }
                return integer;
            } else if (defaultValue instanceof Short) {
                // The compound += narrows to short after each step. For FE D4: 0 + 0xFE00 = 65024,
                // stored as -512; then -512 + 0xD4 = -300, which recovers the encoded value.
                short sh = 0;
                for (int i = 0; i < length; ++i) {
                    sh += (Byte.toUnsignedInt(data[i]) << (8 * (length - i - 1)));
                }
                return sh;
            } else if (defaultValue instanceof Byte) {
                // The same narrowing applies to a Byte, so a single byte 0xF0 comes back as -16.
                byte by = 0;
                for (int i = 0; i < length; ++i) {
                    by += (Byte.toUnsignedInt(data[i]) << (8 * (length - i - 1)));
                }
                return by;
            } else if (defaultValue instanceof Enum) {
                // The index is the unsigned byte, already held below the constant count by
                // isValidData, so the array access stays in range.
                return ((Enum<?>[]) ((Enum<?>) defaultValue).getDeclaringClass().getEnumConstants())[Byte.toUnsignedInt(data[0])];
            } else if (defaultValue instanceof byte[]) {
                // Returns the caller's array itself, so a caller that reuses its read buffer would
                // change the stored parameter.
                return data;
            } else {
                log.warn("Unhandled Parameter({})", string);
            }
            return null;
        }
    }

    /**
     * Pairs a display label with an offset from UTC in minutes: NEWFOUNDLAND is -(3*60+30) = -210
     * and KATHMANDU is 5*60+45 = 345. UTC and DUBLIN_LONDON both carry 0, so an offset alone does
     * not pick one constant. The extremes, -720 and 840, equal TIME_ZONE_OFFSET's accepted range.
     */
    public enum TimeZoneOffset {
        INTER_DATE_WEST("(UTC-12:00) International Date Line West", (short) -720),
        COOR_UNI_TIME_11("(UTC-11:00) Coordinated Universal Time-11", (short) -660),
        ALEUTIAN_ISLANDS("(UTC-10:00) Hawaii/Aleutian Islands", (short) -600),
        MARQUESAS_ISLANDS("(UTC-09:30) Marquesas Islands", (short) -570),
        ALASKA("(UTC-09:00) Alaska", (short) -540),
        PACIFIC_TIME("(UTC-08:00) Pacific Time (US & Canada)", (short) -480),
        MOUNTAIN_TIME("(UTC-07:00) Mountain Time (US & Canada)", (short) -420),
        CENTRAL_TIME("(UTC-06:00) Central Time (US & Canada)", (short) -360),
        EASTERN_TIME("(UTC-05:00) Eastern Time (US & Canada)", (short) -300),
        ATLANTIC_TIME("(UTC-04:00) Atlantic Time (Canada)", (short) -240),
        NEWFOUNDLAND("(UTC-03:30) Newfoundland", (short) -210),
        GREENLAND("(UTC-03:00) Greenland", (short) -180),
        COOR_UNI_TIME_02("(UTC-02:00) Coordinated Universal Time-02", (short) -120),
        AZORES("(UTC-01:00) Azores", (short) -60),
        UTC("(UTC) Coordinated Universal Time", (short) 0),
        DUBLIN_LONDON("(UTC+00:00) Dublin, Edinburgh, London", (short) 0),
        AMSTERDAM("(UTC+01:00) Amsterdam, Berlin, Stockholm", (short) 60),
        ATHENS("(UTC+02:00) Athens, Bucharest", (short) 120),
        BAGHDAD("(UTC+03:00) Baghdad, Kuwait, Moscow", (short) 180),
        TEHRAN("(UTC+03:30) Tehran", (short) 210),
        BAKU("(UTC+04:00) Baku, Port Louis, Yerevan", (short) 240),
        KABUL("(UTC+04:30) Kabul", (short) 270),
        ASHGABAT("(UTC+05:00) Ashgabat, Tashkent, Islamabad", (short) 300),
        CHENNAI("(UTC+05:30) Chennai, Kolkata, Mumbai", (short) 330),
        KATHMANDU("(UTC+05:45) Kathmandu", (short) 345),
        ASTANA("(UTC+06:00) Astana, Dhaka, Novosibirsk", (short) 360),
        YANGON("(UTC+06:30) Yangon (Rangoon)", (short) 390),
        HOVD("(UTC+07:00) Bangkok, Hovd, Tomsk", (short) 420),
        BEIJING("(UTC+08:00) Beijing, Chongqing, Hong Kong", (short) 480),
        PYONGYANG("(UTC+08:30) Pyongyang", (short) 510),
        EUCLA("(UTC+08:45) Eucla", (short) 525),
        CHITA("(UTC+09:00) Chita, Osaka, Seoul", (short) 540),
        ADELAIDE("(UTC+09:30) Adelaide, Darwin", (short) 570),
        CANBERRA("(UTC+10:00) Canberra, Brisbane, Guam", (short) 600),
        LORD_HOWE("(UTC+10:30) Lord Howe Island", (short) 630),
        BOUGAINVILLE("(UTC+11:00) Bougainnville Island, Magadan", (short) 660),
        COOR_UNI_TIME_12("(UTC+12:00) Coordinated Universal Time+12", (short) 720),
        CHATHAM_ISLANDS("(UTC+12:45) Chatham Islands", (short) 765),
        SAMOA("(UTC+13:00) Nuku'alofa, Samoa", (short) 780),
        KIRITIMATI_ISLAND("(UTC+14:00) Kiritimati Island", (short) 840);

        private final String string;
        private final short offsetInMinutes;

        TimeZoneOffset(String string, short offsetInMin) {
            this.string = string;
            this.offsetInMinutes = offsetInMin;
        }

        @Override
        public String toString() {
            return string;
        }

        /**
         * Returned as a short, the type TIME_ZONE_OFFSET accepts, so once boxed to Short it can go
         * to setParameter directly.
         */
        public short getOffsetInMinutes() {
            return offsetInMinutes;
        }
    }

    /**
     * Bands with a label and a base frequency. ALL shares VHF's 136.0 and NONE uses 0.0. BAND
     * stores the ordinal, so the order here fixes the byte values.
     */
    public enum RadioBand {
        NONE("None", 0.0),
        VHF("VHF", 136.0),
        UHF_380("UHF-Low", 380.0),
        UHF_HIGH("UHF-High", 440.0),
        MHZ_700_800("700/800 MHz", 763.0),
        MHZ_900("900 MHz", 900.0),
        ALL("All", 136.0);

        private final String string;
        private final double baseFrequency;

        RadioBand(String string, double baseFreq) {
            this.string = string;
            this.baseFrequency = baseFreq;
        }

        @Override
        public String toString() {
            return string;
        }

        public double getBaseFrequency() {
            return baseFrequency;
        }

        /**
         * values() returns a new array on every call, so fromIndex indexes this one cached copy
         * instead.
         */
        private static final RadioBand[] cachedValues = RadioBand.values();

        /**
         * value is the ordinal; anything outside 0 to 6 throws ArrayIndexOutOfBoundsException.
         */
        public static RadioBand fromIndex(int value) {
            return cachedValues[value];
        }

        /**
         * Leaves out NONE, MHZ_900 and ALL. The Arrays.asList result is fixed-size, so add or
         * remove on it throws UnsupportedOperationException.
         */
        public static List<RadioBand> getSelectableBands() {
            return Arrays.asList(VHF, UHF_380, UHF_HIGH, MHZ_700_800);
        }
    }

    /**
     * The three portable tiers share the pretty string Portable. isMobile and isPortable classify
     * the constants, and NONE is neither.
     */
    public enum RadioType {
        NONE("None", "None"),
        PORTABLE_MODEL_1("Portable Tier 1", "Portable"),
        PORTABLE_MODEL_2("Portable Tier 2", "Portable"),
        PORTABLE_MODEL_3("Portable Tier 3", "Portable"),
        MOBILE("Mobile", "Mobile");

        private final String string;
        private final String prettyString;

        RadioType(String string, String prettyString) {
            this.string = string;
            this.prettyString = prettyString;
        }

        @Override
        public String toString() {
            return string;
        }

        public String getPrettyString() {
            return prettyString;
        }

        public boolean isMobile() {
            return this.equals(MOBILE);
        }

        public boolean isPortable() {
            return (this.equals(PORTABLE_MODEL_1)
                    || this.equals(PORTABLE_MODEL_2)
                    || this.equals(PORTABLE_MODEL_3));
        }
    }

    public enum KeypadSelect {
        NONE("None"),
        CHANNEL("Channel"),
        ZONE("Zone");

        private final String string;

        KeypadSelect(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    public enum TalkbackType {
        SELECTED_CHANNEL("Tx on Selected Channel"),
        ACTIVE_CHANNEL("Tx on Active Channel");

        private final String string;

        TalkbackType(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    /**
     * Order matters because the output pin mode parameters store the ordinal: NONE is byte 0 and
     * ACTIVE_MSAT is byte 9.
     */
    public enum PinOutputMode {
        NONE("None"),
        AUX_1_BUTTON_PRESS("Aux1 Button Press"),
        AUX_2_BUTTON_PRESS("Aux2 Button Press"),
        AUX_3_BUTTON_PRESS("Aux3 Button Press"),
        CARRIER_DETECT("Carrier Detect"),
        ACTIVE_RX("Active Rx"),
        VOICE_MUTE_TRIP("Voice Mute Trip"),
        CALL_ALERT("Call Alert"),
        ACTIVE_TX("Active Tx"),
        ACTIVE_MSAT("Active MSAT");

        private final String string;

        PinOutputMode(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    /**
     * NONE is byte 0 and ACCESSORY_PTT byte 13 in the input pin mode parameters.
     */
    public enum PinInputMode {
        NONE("None"),
        EMERGENCY("Emergency"),
        PTT("PTT"),
        MONITOR("Monitor"),
        ZEROIZE("Zeroize"),
        VOICE_MUTE("Voice Mute"),
        TX_ENCRYPTION("Tx Encryption"),
        TX_MODE("Tx Mode"),
        TX_POWER("Tx Power"),
        CHANNEL_SCAN("Channel Scan"),
        ZONE_SCAN("Zone Scan"),
        PRIORITY_SCAN("Priority Scan"),
        HANDSET_OFFHOOK("Handset Off Hook"),
        ACCESSORY_PTT("ACC PTT");

        private final String string;

        PinInputMode(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    /**
     * 65 choices: off, then quarter-hour steps up to 16 hours, so ordinal n means n*15 minutes.
     * For example, ordinal 5 is SPD_1_HOUR_15_MIN, 75 minutes.
     */
    public enum LongTimeout {
        SPD_0("Off"),
        SPD_15_MIN("15 Minutes"),
        SPD_30_MIN("30 Minutes"),
        SPD_45_MIN("45 Minutes"),
        SPD_1_HOUR("1 Hour"),
        SPD_1_HOUR_15_MIN("1 Hour 15 Minutes"),
        SPD_1_HOUR_30_MIN("1 Hour 30 Minutes"),
        SPD_1_HOUR_45_MIN("1 Hour 45 Minutes"),
        SPD_2_HOUR("2 Hours"),
        SPD_2_HOUR_15_MIN("2 Hours 15 Minutes"),
        SPD_2_HOUR_30_MIN("2 Hours 30 Minutes"),
        SPD_2_HOUR_45_MIN("2 Hours 45 Minutes"),
        SPD_3_HOUR("3 Hours"),
        SPD_3_HOUR_15_MIN("3 Hours 15 Minutes"),
        SPD_3_HOUR_30_MIN("3 Hours 30 Minutes"),
        SPD_3_HOUR_45_MIN("3 Hours 45 Minutes"),
        SPD_4_HOUR("4 Hours"),
        SPD_4_HOUR_15_MIN("4 Hours 15 Minutes"),
        SPD_4_HOUR_30_MIN("4 Hours 30 Minutes"),
        SPD_4_HOUR_45_MIN("4 Hours 45 Minutes"),
        SPD_5_HOUR("5 Hours"),
        SPD_5_HOUR_15_MIN("5 Hours 15 Minutes"),
        SPD_5_HOUR_30_MIN("5 Hours 30 Minutes"),
        SPD_5_HOUR_45_MIN("5 Hours 45 Minutes"),
        SPD_6_HOUR("6 Hours"),
        SPD_6_HOUR_15_MIN("6 Hours 15 Minutes"),
        SPD_6_HOUR_30_MIN("6 Hours 30 Minutes"),
        SPD_6_HOUR_45_MIN("6 Hours 45 Minutes"),
        SPD_7_HOUR("7 Hours"),
        SPD_7_HOUR_15_MIN("7 Hours 15 Minutes"),
        SPD_7_HOUR_30_MIN("7 Hours 30 Minutes"),
        SPD_7_HOUR_45_MIN("7 Hours 45 Minutes"),
        SPD_8_HOUR("8 Hours"),
        SPD_8_HOUR_15_MIN("8 Hours 15 Minutes"),
        SPD_8_HOUR_30_MIN("8 Hours 30 Minutes"),
        SPD_8_HOUR_45_MIN("8 Hours 45 Minutes"),
        SPD_9_HOUR("9 Hours"),
        SPD_9_HOUR_15_MIN("9 Hours 15 Minutes"),
        SPD_9_HOUR_30_MIN("9 Hours 30 Minutes"),
        SPD_9_HOUR_45_MIN("9 Hours 45 Minutes"),
        SPD_10_HOUR("10 Hours"),
        SPD_10_HOUR_15_MIN("10 Hours 15 Minutes"),
        SPD_10_HOUR_30_MIN("10 Hours 30 Minutes"),
        SPD_10_HOUR_45_MIN("10 Hours 45 Minutes"),
        SPD_11_HOUR("11 Hours"),
        SPD_11_HOUR_15_MIN("11 Hours 15 Minutes"),
        SPD_11_HOUR_30_MIN("11 Hours 30 Minutes"),
        SPD_11_HOUR_45_MIN("11 Hours 45 Minutes"),
        SPD_12_HOUR("12 Hours"),
        SPD_12_HOUR_15_MIN("12 Hours 15 Minutes"),
        SPD_12_HOUR_30_MIN("12 Hours 30 Minutes"),
        SPD_12_HOUR_45_MIN("12 Hours 45 Minutes"),
        SPD_13_HOUR("13 Hours"),
        SPD_13_HOUR_15_MIN("13 Hours 15 Minutes"),
        SPD_13_HOUR_30_MIN("13 Hours 30 Minutes"),
        SPD_13_HOUR_45_MIN("13 Hours 45 Minutes"),
        SPD_14_HOUR("14 Hours"),
        SPD_14_HOUR_15_MIN("14 Hours 15 Minutes"),
        SPD_14_HOUR_30_MIN("14 Hours 30 Minutes"),
        SPD_14_HOUR_45_MIN("14 Hours 45 Minutes"),
        SPD_15_HOUR("15 Hours"),
        SPD_15_HOUR_15_MIN("15 Hours 15 Minutes"),
        SPD_15_HOUR_30_MIN("15 Hours 30 Minutes"),
        SPD_15_HOUR_45_MIN("15 Hours 45 Minutes"),
        SPD_16_HOUR("16 Hours");

        private final String string;

        LongTimeout(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    public enum ActiveLevel {
        HIGH("High"),
        LOW("Low");

        private final String string;

        ActiveLevel(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    public enum InputType {
        MOMENTARY("Momentary"),
        SWITCH("Switch");

        private final String string;

        InputType(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    /**
     * ALWAYS_ON at ordinal 0 is the DISPLAY_TIMEOUT default; TO_30_MINUTES at 10 is the highest
     * accepted byte.
     */
    public enum DisplayTimeout {
        ALWAYS_ON("Always On"),
        TO_15_SECONDS("15 Seconds"),
        TO_30_SECONDS("30 Seconds"),
        TO_1_MINUTE("1 Minute"),
        TO_2_MINUTES("2 Minutes"),
        TO_5_MINUTES("5 Minutes"),
        TO_10_MINUTES("10 Minutes"),
        TO_15_MINUTES("15 Minutes"),
        TO_20_MINUTES("20 Minutes"),
        TO_25_MINUTES("25 Minutes"),
        TO_30_MINUTES("30 Minutes");

        private final String string;

        DisplayTimeout(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    /**
     * BAUD_1200 is ordinal 0 and so the byte value of the default.
     */
    public enum BaudRate {
        BAUD_1200("1200"),
        BAUD_9600("9600");

        private final String string;

        BaudRate(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    public enum AudioType {
        PCM("PCM"),
        AMBE("AMBE");

        private final String string;

        AudioType(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    /**
     * DEFAULT_VOLUME_TABLE, labelled Disabled, is ordinal 0 and the parameter's default.
     */
    public enum MinimumVolume {
        DEFAULT_VOLUME_TABLE("Disabled"),
        SELECTABLE_VOLUME("User Selectable"),
        MINIMUM_VOLUME_LEVEL_1("Level 1"),
        MINIMUM_VOLUME_LEVEL_2("Level 2"),
        MINIMUM_VOLUME_LEVEL_3("Level 3"),
        MINIMUM_VOLUME_LEVEL_4("Level 4");

        private final String string;

        MinimumVolume(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    /**
     * Ordinal n stands for n*500 msec, from 0 at ordinal 0 up to 5000 at ordinal 10.
     */
    public enum AlertToneDuration {
        ALERT_TONE_DURATION_0_MSEC("0 msec"),
        ALERT_TONE_DURATION_500_MSEC("500 msec"),
        ALERT_TONE_DURATION_1000_MSEC("1000 msec"),
        ALERT_TONE_DURATION_1500_MSEC("1500 msec"),
        ALERT_TONE_DURATION_2000_MSEC("2000 msec"),
        ALERT_TONE_DURATION_2500_MSEC("2500 msec"),
        ALERT_TONE_DURATION_3000_MSEC("3000 msec"),
        ALERT_TONE_DURATION_3500_MSEC("3500 msec"),
        ALERT_TONE_DURATION_4000_MSEC("4000 msec"),
        ALERT_TONE_DURATION_4500_MSEC("4500 msec"),
        ALERT_TONE_DURATION_5000_MSEC("5000 msec");

        private final String string;

        AlertToneDuration(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    /**
     * Each algorithm carries the code written to byte 0 of a CRYPTO_VARIABLE_ENTRY record. Unlike
     * the other enums, it is not stored by ordinal; decoding finds the constant by comparing
     * codes.
     */
    public enum CryptoAlgorithm {
        RCE(0xAA),
        DES(0x81),
        DESER(0x9F),
        AES(0x84);

        private int value;

        public int value() {
            return value;
        }

        CryptoAlgorithm(int value) {
            this.value = value;
        }

        /**
         * With no separate label, the constant name such as AES is shown.
         */
        @Override
        public String toString() {
            return name();
        }
    }

    public enum ToneVolume {
        KNOB_SELECTABLE("Knob Selectable"),
        LOW("Low"),
        MEDIUM("Medium"),
        HIGH("High");

        private final String string;

        ToneVolume(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    public enum TimeSource {
        GPS("GPS"),
        TRUNKING("Trunking");

        private final String string;

        TimeSource(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    public enum GpsMode {
        GPS_ON("On"),
        GPS_OFF("Off"),
        GPS_SELECTIVE("Selective");

        private final String string;

        GpsMode(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    /**
     * LOW is ordinal 0, so the default priority is stored as byte 0 and High as byte 1.
     */
    public enum AnnouncementPriority {
        LOW("Low"),
        HIGH("High");

        private final String string;

        AnnouncementPriority(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    /**
     * KeyEntry stores the name (label) and slot number of each Radio
     * encryption key entry.<br><br>
     *
     * When exported to a binary file, each KeyEntry has its name and slot
     * encoded to the global parameter KEY_ENTRY.
     */
    public static class KeyEntry implements ChannelCategory.ConfigKey {
        /**
         * Character count of a label; the KEY_ENTRY record stores 2*16 = 32 label bytes.
         */
        public static final int LABEL_LENGTH = 16;

        /**
         * JavaFX properties, so UI controls can bind to the label and slot; the getters and
         * setters read and write through them.
         */
        private StringProperty label;
        private IntegerProperty slotNumber;

        /**
         * A new entry starts at slot 0, which KEY_ENTRY accepts because only the upper bound is
         * checked.
         */
        public KeyEntry() {
            label = new SimpleStringProperty("");
            slotNumber = new SimpleIntegerProperty(0);
        }

        public String getLabel() {
            return label.get();
        }

        public void setLabel(String label) {
            this.label.set(label);
        }

        public StringProperty labelProperty() {
            return label;
        }

        public int getSlotNumber() {
            return slotNumber.get();
        }

        public void setSlotNumber(int sln) {
            this.slotNumber.set(sln);
        }

        public IntegerProperty slotNumberProperty() {
            return slotNumber;
        }
    }

    /**
     * Zone and channel indexes of one dual-mode scan row, held as bindable properties. A new row
     * is zone 0 and channel 0, which pass both bounds of DUAL_MODE_SCAN_ENTRY.
     */
    public static class DmsEntry implements ChannelCategory.ConfigKey {
        private IntegerProperty zoneIndex;
        private IntegerProperty channelIndex;

        public DmsEntry() {
            zoneIndex = new SimpleIntegerProperty(0);
            channelIndex = new SimpleIntegerProperty(0);
        }

        public int getZoneIndex() {
            return zoneIndex.get();
        }

        public void setZoneIndex(int zone) {
            this.zoneIndex.set(zone);
        }

        public IntegerProperty zoneIndexProperty() {
            return zoneIndex;
        }

        /**
         * getChannel and setChannelIndex both work on the channelIndex property.
         */
        public int getChannel() {
            return channelIndex.get();
        }

        public void setChannelIndex(int chan) {
            this.channelIndex.set(chan);
        }

        public IntegerProperty channelIndexProperty() {
            return channelIndex;
        }
    }

    /**
     * One deprecated RCE key row: KEY_DATA_LENGTH key bytes together with the two 2-byte fields
     * make the 9-byte record.
     */
    public static class RceKeyEntry implements ChannelCategory.ConfigKey {
        public static final int KEY_DATA_LENGTH = 5;
        private IntegerProperty slotNumber;
        private IntegerProperty keyId;
        private ObjectProperty<byte[]> keyData;

        public RceKeyEntry() {
            slotNumber = new SimpleIntegerProperty(0x0000);
            keyId = new SimpleIntegerProperty(0);
            // The default key array has 5 bytes, so encodeValue's output length matches the record
            // length.
            keyData = new SimpleObjectProperty<>(new byte[KEY_DATA_LENGTH]);
        }

        public int getSlotNumber() {
            return slotNumber.get();
        }

        public void setSlotNumber(int sln) {
            slotNumber.set(sln);
        }

        public IntegerProperty slotNumberProperty() {
            return slotNumber;
        }

        public int getKeyId() {
            return keyId.get();
        }

        public void setKeyId(int kid) {
            keyId.set(kid);
        }

        public IntegerProperty keyIdProperty() {
            return keyId;
        }

        public byte[] getValue() {
            return keyData.get();
        }

        /**
         * Stores the array reference given. encodeValue writes however many bytes it holds, and a
         * length other than 5 makes serialize skip the row.
         */
        public void setValue(byte[] val) {
            keyData.set(val);
        }

        public ObjectProperty<byte[]> keyDataProperty() {
            return keyData;
        }
    }

    /**
     * One crypto key row with bindable algorithm, key id, slot, keyset index and key bytes. A new
     * instance has key id 1, slot 0 and a fresh 32-byte array.
     */
    public static class CryptoKeyEntry implements ChannelCategory.ConfigKey {
        public static final int CRYPTO_KEY_LENGTH = 32;
        private ObjectProperty<CryptoAlgorithm> algorithm;
        private IntegerProperty keyId;
        private IntegerProperty slotNumber;
        private IntegerProperty keysetIndex;
        private ObjectProperty<byte[]> keyData;

        public CryptoKeyEntry() {
            // Starts empty, so getAlgorithm returns null until setAlgorithm is called; encodeValue
            // calls getAlgorithm().value() and needs the algorithm set.
            algorithm = new SimpleObjectProperty<>();
            keyId = new SimpleIntegerProperty(1);
            slotNumber = new SimpleIntegerProperty(0x0000);
            keysetIndex = new SimpleIntegerProperty(0);
            keyData = new SimpleObjectProperty<>(new byte[CRYPTO_KEY_LENGTH]);
        }

        public CryptoAlgorithm getAlgorithm() {
            return algorithm.get();
        }

        public void setAlgorithm(CryptoAlgorithm val) {
            algorithm.set(val);
        }

        public ObjectProperty<CryptoAlgorithm> algorithmProperty() {
            return algorithm;
        }

        public int getKeyId() {
            return keyId.get();
        }

        public void setKeyId(int kid) {
            keyId.set(kid);
        }

        public IntegerProperty keyIdProperty() {
            return keyId;
        }

        public int getSlotNumber() {
            return slotNumber.get();
        }

        public void setSlotNumber(int sln) {
            slotNumber.set(sln);
        }

        public IntegerProperty slotNumberProperty() {
            return slotNumber;
        }

        public int getKeysetIndex() {
            return keysetIndex.get();
        }

        public void setKeysetIndex(int sln) {
            keysetIndex.set(sln);
        }

        public IntegerProperty keysetIndexProperty() {
            return keysetIndex;
        }

        public byte[] getValue() {
            return keyData.get();
        }

        /**
         * Stores the given array without copying. The CRYPTO_VARIABLE_ENTRY record is 38 bytes
         * only when this array holds 32.
         */
        public void setValue(byte[] val) {
            keyData.set(val);
        }

        public ObjectProperty<byte[]> keyDataProperty() {
            return keyData;
        }
    }

    /**
     * Holds global parameters assigned by the application to write to a
     * binary file.<br><br>
     *
     * Every non-list parameter starts at its defaultValue. When writing out
     * this data, any value equal to its defaultValue is skipped.<br><br>
     *
     * Parameters with a variable length list of data are stored in an ArrayList.
     */
    EnumMap<ZennoVanParameter, Object> parameters;

    /**
     * Static logger shared with the enum constant bodies above, which log through it as well.
     */
    private static final AppLogger log = new AppLogger(ZennoVan.class);

    /**
     * Fills every parameter, so later lookups never find a missing key. List parameters get their
     * own empty ArrayList; scalars get the enum's defaultValue object itself. For byte[] defaults
     * that is the single array held by the constant, which must not be changed in place.
     */
    public ZennoVan() {
        parameters = new EnumMap<>(ZennoVanParameter.class);
        for (ZennoVanParameter parm : ZennoVanParameter.values()) {
            if (parm.list) {
                parameters.put(parm, new ArrayList<>());
            } else {
                parameters.put(parm, parm.defaultValue);
            }
        }
    }

    /**
     * Saves the global parameter with the param value.
     * @param parameter The parameter to assign to param
     * @param value The object containing the parameter data
     */
    public void setParameter(ZennoVanParameter parameter, Object value) {
        // List parameters are refused here. A value failing isValidObject is logged and ignored,
        // leaving the previous value, and neither case is reported back to the caller.
        if (!parameter.list) {
            if (parameter.isValidObject(value)) {
                parameters.put(parameter, value);
            } else {
                log.warn("Invalid Parameter({}) Value({})", parameter.string, String.valueOf(value));
            }
        } else {
            log.warn("Attempting to set list parameter({}). Use setListParameter.", parameter.string);
        }
    }

    /**
     * Replace the assigned value for the global parameter with the default value.
     * @param parameter The parameter to reset to its default value
     */
    public void resetParameter(ZennoVanParameter parameter) {
        // Puts back the enum's own default object, so isDefaultValue is true afterwards and
        // serialize leaves the parameter out.
        if (!parameter.list) {
            parameters.put(parameter, parameter.defaultValue);
        } else {
            log.warn("Attempting to default list parameter({}). Use defaultListParameter.", parameter.string);
        }
    }

    /**
     * Retrieves the assigned configuration parameter specified as param
     * @param parameter The parameter number to retrieve
     * @return Returns the assigned parameter value, or its default value if
     * unused.
     */
    public Object getParameter(ZennoVanParameter parameter) {
        // Returns the stored object as it is, including the shared default instance; for list
        // parameters it logs and returns null.
        if (!parameter.list) {
            return parameters.get(parameter);
        } else {
            log.warn("Attempting to get list parameter({}). Use getListParameter.", parameter.string);
        }
        return null;
    }

    /**
     * Inserts a List parameter at desired index.
     * @param parameter The Global Parameter to insert
     * @param value The parameter to insert
     * @param index The index to insert the param
     */
    public void insertListParameter(ZennoVanParameter parameter, Object value, int index) {
        // Three conditions gate the insert: the index must be below the cap from getMaxListLength,
        // no greater than the current size (an index equal to the size appends), and the value
        // must be valid. An index at or above the cap is ignored without a log message. With 3 DMS
        // rows, index 3 appends and index 4 is refused.
        if (parameter.list) {
            if (index < getMaxListLength(parameter)) {
                ArrayList<Object> list = (ArrayList<Object>) parameters.get(parameter);
                if (list.size() >= index) {
                    if (parameter.isValidObject(value)) {
                        list.add(index, value);
                        // put stores the same list object that is already in the map; the add
                        // above has already changed it.
                        parameters.put(parameter, list);
                    } else {
                        log.warn("Invalid Parameter({}) Value({})", parameter.string, String.valueOf(value));
                    }
                } else {
                    log.warn("Inserting parameter({}) at invalid index({})", parameter.string, index);
                }
            }
        } else {
            log.warn("({}) Not a List Parameter", parameter.string);
        }
    }

    /**
     * Adds a List parameter to the global parameter list
     * @param parameter The Global Parameter to add
     * @param value The list parameter to add
     */
    public void addListParameter(ZennoVanParameter parameter, Object value) {
        // Appends after validating the value and comparing the current size with the cap; with 64
        // KEY_ENTRY rows present, a 65th is refused with a warning.
        if (parameter.list) {
            if (parameter.isValidObject(value)) {
                if (getListSize(parameter) < getMaxListLength(parameter)) {
                    @SuppressWarnings("unchecked")
                    ArrayList<Object> list = (ArrayList<Object>) parameters.get(parameter);
                    list.add(value);
                    parameters.put(parameter, list);
                } else {
                    log.warn("Max count added to list parameter ({})", parameter.string);
                }
            } else {
                log.warn("Invalid Parameter({}) Value({})", parameter.string, String.valueOf(value));
            }
        } else {
            log.warn("({}) Not a List Parameter", parameter.string);
        }
    }

    /**
     * Sets a global param entry at index to value.
     * @param parameter The list parameter type
     * @param value The value to change the list object
     * @param index The index (row) of the list to change the value
     */
    public void setListEntry(ZennoVanParameter parameter, Object value, int index) {
        // Replaces an existing row only. An index equal to or beyond the size is refused, so this
        // cannot grow the list.
        if (parameter.list) {
            @SuppressWarnings("unchecked")
            ArrayList<Object> list = (ArrayList<Object>) parameters.get(parameter);
            if (list.size() > index) {
                if (parameter.isValidObject(value)) {
                    list.set(index, value);
                    parameters.put(parameter, list);
                } else {
                    log.warn("Invalid Parameter({}) Value({})", parameter.string, String.valueOf(value));
                }
            } else {
                log.warn("Inserting parameter({}) at invalid index({})", parameter.string, index);
            }
        } else {
            log.warn("({}) Not a List Parameter", parameter.string);
        }
    }

    /**
     * Sets a global param entry at index to its default value. This
     * method should only be used if the List parameter does not allow
     * insertion or removal of an index, but the param may be reset.
     * @param parameter The list parameter type
     * @param index The index (row) of the list to change the value
     */
    public void resetListEntry(ZennoVanParameter parameter, int index) {
        // Puts the constant's defaultValue object itself into the row, so every row reset this way
        // refers to the same instance, and editing one through its properties affects all of them.
        // For CRYPTO_VARIABLE_ENTRY that default has slot 0, which fails isValidObject, so
        // serialize writes nothing for such a row.
        if (parameter.list) {
            @SuppressWarnings("unchecked")
            ArrayList<Object> list = (ArrayList<Object>) parameters.get(parameter);
            if (list.size() > index) {
                list.set(index, parameter.defaultValue);
                parameters.put(parameter, list);
            } else {
                log.warn("Defaulting parameter({}) at invalid index({})", parameter.string, index);
            }
        } else {
            log.warn("({}) Not a List Parameter", parameter.string);
        }
    }

    /**
     * Retrieves the size or count of objects in the List parameter.
     * @param parameter The List parameter to check its count
     * @return Returns the count of the desired List parameter
     */
    public int getListSize(ZennoVanParameter parameter) {
        // Returns 0 both for an empty list and for a non-list parameter; only the latter logs a
        // warning.
        if (parameter.list) {
            @SuppressWarnings("unchecked")
            ArrayList<Object> list = (ArrayList<Object>) parameters.get(parameter);
            return list.size();
        } else {
            log.warn("({}) Not a List Parameter", parameter.string);
        }
        return 0;
    }

    /**
     * Removes all entries from this List parameter.
     * @param parameter The List Parameter
     * @return Returns true on successful clearing of the list. False, on
     * invalid List parameter.
     */
    public boolean clearListParameter(ZennoVanParameter parameter) {
        // Puts a fresh ArrayList in the map instead of clearing the old one, so any earlier
        // reference to the old list keeps its rows.
        if (parameter.list) {
            ArrayList<Object> list = new ArrayList<>();
            parameters.put(parameter, list);
            return true;
        } else {
            log.warn("({}) Not a List Parameter", parameter.string);
        } return false;
    }

    /**
     * Removes a List param at index.
     * @param parameter The list param type
     * @param index The index (row) of the param to remove
     * @return Returns true on successful removal. Returns false if the index
     * is out of range or the parameter is not a list.
     */
    @SuppressWarnings("unchecked")
    public boolean removeListParameter(ZennoVanParameter parameter, int index) {
        // The size test handles indexes past the end. A negative index passes that test and is
        // caught as IndexOutOfBoundsException, so both cases return false without a log. Later
        // rows shift down by one.
        if (parameter.list) {
            ArrayList<?> list = (ArrayList<?>) parameters.get(parameter);
            if (index < list.size()) {
                try {
                    list.remove(index);
                    parameters.put(parameter, list);
                    return true;
                } catch (IndexOutOfBoundsException e) {
                    return false;
                }
            }
        } else {
            log.warn("({}) Not a List Parameter", parameter.string);
        }
        return false;
    }

    /**
     * Retrieves an entry of the list parameter for GUI editing.
     * @param parameter The list parameter type
     * @param index The index (row) of the list parameter to retrieve
     * @return Returns the list parameter entry at row index, or null if
     * the index is out of range
     */
    @SuppressWarnings("unchecked")
    public Object getListParameter(ZennoVanParameter parameter, int index) {
        // Returns the row object itself, so edits through its properties change the stored
        // parameter directly. Past-the-end and negative indexes both yield null, the negative ones
        // through the caught exception.
        if (parameter.list) {
            ArrayList<?> list = (ArrayList<?>) parameters.get(parameter);
            if (index < list.size()) {
                try {
                    return list.get(index);
                } catch (IndexOutOfBoundsException e) {
                    return null;
                }
            }
        } else {
            log.warn("({}) Not a List Parameter", parameter.string);
        }
        return null;
    }

    /**
     * Parses the parameter from binary zennovan data.<br><br>
     *
     * @param parameter The parameter number as recorded in the zennovan.
     * @param data The parameter data to parse and store
     * @return Returns true if the parameter was valid and parsed. Returns false
     * if the parameter type, length, or data is invalid
     */
    public boolean parseParameter(int parameter, byte[] data) {
        // The steps run in a fixed order: the id must be below the constant count, the byte count
        // must equal length, and the bytes must pass isValidData; only then is decodeValue called.
        // The id is the constant's ordinal, the same number serialize writes, so the two agree
        // only while the enum order is kept.
        if (!isValidParameterType(parameter)) {
            log.warn("Invalid Parameter Type({})", String.valueOf(parameter));
            return false;
        }

        final ZennoVanParameter parm = ZennoVanParameter.values()[parameter];
        if (!parm.hasExpectedLength(data)) {
            log.warn("Invalid Parameter({}) Length({}) Expected({})",
                    parm.string,
                    String.valueOf(data.length),
                    parm.length);
            return false;
        }

        // The warning logs the text <redacted> instead of the bytes, for every parameter type.
        if (!parm.isValidData(data)) {
            log.warn("Invalid Parameter({}) Value(<redacted>)", parm.string);
            return false;
        }

        /* Decode and store parameter */
        final Object setvalue = parm.decodeValue(data);
        // A null decode result is not stored, yet the method still returns true.
        if (setvalue != null) {
            // The three deprecated ids in this switch are validated and decoded but never stored,
            // so parsing leaves them unchanged. Other deprecated ids, such as
            // RADIO_MODEL_DEPRECATED, go through storeParameterValue like any other parameter.
            switch (parm) {
                /* Strip deprecated global parameters */
                case PLAY_ALERT_TONES_AT_MAX_VOLUME_DEPRECATED:
                case RADIO_SQUELCH_ADJUST_DEPRECATED:
                case RADIO_SQUELCH_ENABLE_DEPRECATED: {
                    break;
                }
                default: {
                    // For list parameters each call appends one row, so rows end up in the order
                    // their records are parsed.
                    storeParameterValue(parm, setvalue);
                }
            }
        }
        return true;
    }

    /**
     * Public path with no validation: list values are appended while below the cap, and scalars
     * replace the stored value. Type and range are left to the caller, unlike setParameter.
     */
    public void storeParameterValue(ZennoVanParameter parm, Object value) {
        if (parm.list) {
            // Rows over the cap are dropped with a warning. RCE_KEY_ENTRY_DEPRECATED, whose cap is
            // 0, loses every row here.
            if (getListSize(parm) < getMaxListLength(parm)) {
                @SuppressWarnings("unchecked")
                ArrayList<Object> list = (ArrayList<Object>) parameters.get(parm);
                list.add(value);
            } else {
                log.warn("Max count added to list parameter ({})", parm.string);
            }
        } else {
            parameters.put(parm, value);
            /* Default values are skipped when serializing */
            if (parm.isDefaultValue(value)) {
                // The default check only drives this verbose log; the value has already been
                // stored above.
                if (AppInfo.verboseLogging) {
                    log.info("Stripping default parameter ({} = {})", parm.string, String.valueOf(parm.defaultValue));
                }
            }
        }
    }

    /**
     * Generates the raw byte values for the global data section. Each parameter is in a tuple
     * as follows:<br>
     * | AREA  | ID    | LENGTH | VALUE |<br>
     * | ----- | ----- | ------ | ----- |<br>
     * | 1byte | 1byte | 2bytes | nbytes|<br><br>
     *
     * @return A byte array of the global parameter values
     */
    public byte[] serialize() {
        // Iterates an EnumMap, whose key order is ordinal order, so records come out sorted by id,
        // with each list's rows kept together in list order.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (ZennoVanParameter parm : parameters.keySet()) {
            if (parm.list) {
                for (int index = 0; index < getListSize(parm); ++index) {
                    byte[] data = parm.encodeValue(getListParameter(parm, index));
                    // Rows whose encoding is empty or the wrong size are left out silently; a
                    // CRYPTO_VARIABLE_ENTRY row with slot 0, for example, encodes to nothing.
                    if (data.length > 0 && data.length == parm.length) {
                        // Record header: the area byte from ConfigArea.GLOBAL's ordinal, the id
                        // byte from this constant's ordinal, then the length high byte and low
                        // byte. A BACKLIGHT_ON_KEY_PRESS set to true (ordinal 4) produces the
                        // GLOBAL area byte followed by 04 00 01 01.
                        out.write(ChannelCategory.ConfigArea.GLOBAL.ordinal());
                        out.write(parm.ordinal());
                        out.write((parm.length >> 8) & 0xFF);
                        out.write(parm.length & 0xFF);
                        try {
                            out.write(data);
                        } catch (IOException e) {
                            // A write failure resets the whole stream, so records written before
                            // this one are discarded as well.
                            out.reset();
                            log.warn("({}) Unable to write data: {}", parm.string, Arrays.toString(data));
                        }
                    }
                }
            } else {
                // Scalars still equal to their default are omitted. When such data is read back,
                // the absent record leaves a new ZennoVan at that same default.
                if (!parm.isDefaultValue(parameters.get(parm))) {
                    byte[] data = parm.encodeValue(parameters.get(parm));
                    if (data.length > 0 && data.length == parm.length) {
                        out.write(ChannelCategory.ConfigArea.GLOBAL.ordinal());
                        out.write(parm.ordinal());
                        out.write((parm.length >> 8) & 0xFF);
                        out.write(parm.length & 0xFF);
                        try {
                            out.write(data);
                        } catch (IOException e) {
                            out.reset();
                            log.warn("({}) Unable to write data: {}", parm.string, Arrays.toString(data));
                        }
                    }
                }
            }
        }
        return out.toByteArray();
    }

    /**
     * Caps for the list parameters that have a case here: 16 DMS rows, 16 crypto rows and 64 key
     * rows. Any other parameter, including RCE_KEY_ENTRY_DEPRECATED and every scalar, logs a
     * warning and gets 0, which blocks appends in addListParameter and storeParameterValue.
     */
    public static int getMaxListLength(ZennoVanParameter type) {
        switch (type) {
            case DUAL_MODE_SCAN_ENTRY:
                return 16;
            case CRYPTO_VARIABLE_ENTRY:
                return 16;
            case KEY_ENTRY:
                return MAX_KEY_ENTRIES;
            default:
                log.warn("Attempting to get length of invalid Global Parameter: {}", type.string);
        }
        return 0;
    }

    /**
     * Accepts ids below the number of ZennoVanParameter constants; parseParameter then uses the id
     * directly as an index into values().
     */
    private boolean isValidParameterType(int parameter) {
        return parameter < ZennoVanParameter.values().length;
    }
}
