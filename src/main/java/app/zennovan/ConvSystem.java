/*
 * Holds the settings of one conventional radio system as a map from ConventionalParameter to a
 * value or list, and converts them to and from byte records. Each ConventionalParameter constant
 * fixes its payload length, its default and its own validation and byte encoding; the nested enums
 * and entry classes supply the typed values it works with. Incoming records pass through
 * decodeParameter, which checks length and data, decodes the payload and hands the result to
 * storeParameter. encodeParameters walks the map the other way and emits one record per
 * non-default scalar and per list entry. The setters and list methods check a value with
 * isValidValue before changing the map, and the copy constructor rebuilds a system by encoding and
 * re-decoding every value.
 */
package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * A RadioSystem whose settings live in the parameters map, keyed by ConventionalParameter;
 * parameter ids on the wire are the enum ordinals.
 */
public class ConvSystem extends RadioSystem
{
    private static final AppLogger log = new AppLogger(ConvSystem.class);

    /**
     * Upper bounds returned by getMaxListSize; addListParameter and storeParameter stop appending
     * once a list reaches its bound.
     */
    public final static int MAX_UNIT_CALL_ALIAS_ENTRIES     = 512;
    public final static int MAX_STATUS_UPDATE_ENTRIES       = 256;
    public final static int MAX_CODE_GUARD_ENTRIES          = 256;
    public final static int MAX_TEXT_MESSAGE_ENTRIES        = 32;
    public final static int MAX_NAC_ENTRIES                 = 32;
    public final static int MAX_TGID_ENTRIES                = 32;
    /**
     * MANUAL_TEXT_MESSAGE_LIST uses twice this count as its payload length and default array size,
     * so 640 becomes 1280 bytes.
     */
    public final static int MAX_MANUAL_TEXT_BYTES           = 640;
    /**
     * getMaxListSize returns this bound for the DTMF, five-tone, two-tone and phone number lists
     * alike.
     */
    public final static int MAX_DTMF_ENTRIES                = 100;
    public final static int MAX_MDC_ENTRIES                 = 512;
    public final static int MAX_FIVE_TONE_ENTRIES           = 100;

    /**
     * One constant per system setting, with its payload byte length, default value, display name
     * and whether it is a list. A constant with a Boolean or Enum default can rely on the base
     * methods at the bottom. Any other default needs overridden isValidData and isValidValue,
     * because the base versions return false for it. The ordinal is the id written into and read
     * from each record, so reordering or inserting constants changes how stored data is read back.
     */
    public enum ConventionalParameter
    {
        /**
         * Three bytes hold the unit ID; values from 1 to 9999999 pass. The upper bound is
         * 0x98967F, which fits in three bytes.
         */
        P25_UID(3,                                      1,                                  "P25 Unit ID") {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data)) {
                    // Both the byte form and the Integer form apply the same 1 to 9999999 range,
                    // so a value accepted by setParameter decodes back after encodeValue.
                    int id = ToneUtils.toIntFrom3(data[0], data[1], data[2]);
                    return id > 0 && id < 10000000;
                }
                return false;
            }
            public boolean isValidValue(Object value) {
                if (value instanceof Integer)
                    return (Integer)value > 0 && (Integer)value < 10000000;
                return false; } },
        /**
         * Only the length is checked, and any Integer passes isValidValue. The base encodeValue
         * keeps just the low byte, so 300 would be written as 44.
         */
        TX_TIMEOUT_PERIOD(1,                            4,                                  "Tx Timeout Period") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        SCAN_HOLD_TIME(1,                               0,                                  "Scan Hold Time") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        /**
         * Boolean and Enum constants have no body. The base methods encode them as a single byte:
         * 0 or 1 for a Boolean, the ordinal for an enum.
         */
        BEEP_ON_PRIORITY(1,                             false,                              "Beep On Priority"),
        /**
         * An enum default is stored by ordinal. BusyChannelLockout has five constants, so bytes 0
         * to 4 are accepted.
         */
        BUSY_CHANNEL_LOCKOUT(1,                         BusyChannelLockout.OFF,             "Busy Channel Lockout"),
        POWER_SETTING(1,                                PowerLevel.MEDIUM,                  "Power Setting"),
        PRIORITY_1_ENABLED(1,                           false,                              "Pri-1 Enabled"),
        PRIORITY_2_ENABLED(1,                           false,                              "Pri-2 Enabled"),
        PRIORITY_1_USE_MAIN_CHANNEL(1,                  false,                              "Pri-1 Use Main Channel"),
        PRIORITY_2_USE_MAIN_CHANNEL(1,                  false,                              "Pri-2 Use Main Channel"),
        PRIORITY_1_TX_ON_PRIORITY_1(1,                  false,                              "Tx On Pri-1"),
        /**
         * Two-byte value. Zones 0 to 2047 pass, and the same bound is applied to raw bytes and to
         * Integer values so the two forms stay consistent.
         */
        PRIORITY_1_ZONE(2,                              0,                                  "Pri-1 Zone") {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data))
                    return ToneUtils.toInt(data[0], data[1]) < 2048;
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof Integer)
                    return (Integer)value < 2048;
                return false; } },
        PRIORITY_2_ZONE(2,                              0,                                  "Pri-2 Zone") {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data))
                    return ToneUtils.toInt(data[0], data[1]) < 2048;
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof Integer)
                    return (Integer)value < 2048;
                return false; } },
        /**
         * Channel numbers 0 to 4999 pass. The same bound is used for REVERT_CHANNEL below, and the
         * zone constants use 2048.
         */
        PRIORITY_1_CHANNEL(2,                           0,                                  "Pri-1 Channel") {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data))
                    return ToneUtils.toInt(data[0], data[1]) < 5000;
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof Integer)
                    return (Integer)value < 5000;
                return false; } },
        PRIORITY_2_CHANNEL(2,                           0,                                  "Pri-2 Channel") {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data))
                    return ToneUtils.toInt(data[0], data[1]) < 5000;
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof Integer)
                    return (Integer)value < 5000;
                return false; } },
        REVERT_ZONE(2,                                  0,                                  "Revert Zone") {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data))
                    return ToneUtils.toInt(data[0], data[1]) < 2048;
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof Integer)
                    return (Integer)value < 2048;
                return false; } },
        REVERT_CHANNEL(2,                               0,                                  "Revert Channel") {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data))
                    return ToneUtils.toInt(data[0], data[1]) < 5000;
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof Integer)
                    return (Integer)value < 5000;
                return false; } },
        EMERGENCY_RX_ALERT_TONE(1,                      true,                               "Rx Alert"),
        /**
         * 39 bytes: a 16-character label as big-endian UTF-16 (32 bytes), then a 3-byte ID and a
         * 4-byte ISSI; 32 + 3 + 4 = 39. Marked as a list, so the system keeps up to
         * MAX_UNIT_CALL_ALIAS_ENTRIES of these.
         */
        UNIT_CALL_ALIAS_LIST_ENTRY(39,                  new UnitCallAliasEntry(),           "Unit Call Alias List Entry", true) {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data)) {
                    int index=0;
                    // Every label character must fit in one byte, so only code points 0 to 255 are
                    // accepted.
                    for(int i=0; i<16; i++) {
                        int character = ToneUtils.toInt(data[index], data[index+1]);
                        index += 2;
                        if(character > 255) {
                            return false;
                        }
                    }
                    // After the 16 two-byte characters the index is 32, the first byte of the
                    // 3-byte ID.
                    int id = ToneUtils.toIntFrom3(data[index], data[index+1], data[index+2]);
                    return id > 0 && id < 10000000;
                }
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof UnitCallAliasEntry) {
                    UnitCallAliasEntry uc = (UnitCallAliasEntry)value;
                    // Only the ID range is checked for an entry object; the label and ISSI are not
                    // bounded here.
                    return uc.getID() > 0 && uc.getID() < 10000000;
                }
                return false; }
            public byte[] encodeValue(Object value) {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidValue(value))
                {
                    UnitCallAliasEntry ucentry = (UnitCallAliasEntry)value;
                    // The array starts zero-filled, so a label shorter than LABEL_LENGTH leaves
                    // zero characters at its end.
                    byte[] label = new byte[UnitCallAliasEntry.LABEL_LENGTH * 2];
                    String lblstr = ToneUtils.truncate(ucentry.getLabel(), UnitCallAliasEntry.LABEL_LENGTH);
                    ByteBuffer.wrap(label).order(ByteOrder.BIG_ENDIAN).asCharBuffer().put(lblstr.toCharArray());
                    // ByteArrayOutputStream does not fail here; the catch exists because
                    // OutputStream.write(byte[]) declares IOException.
                    try {
                        out.write(label);
                    } catch(IOException e) {
                        out.reset();
                        return out.toByteArray();
                    }
                    // ID written big-endian in three bytes: 1234567 = 0x12D687 becomes 12 D6 87.
                    out.write((ucentry.getID() >> 16) & 0xFF);
                    out.write((ucentry.getID() >> 8) & 0xFF);
                    out.write(ucentry.getID() & 0xFF);

                    // The ISSI takes all four bytes big-endian, so its full int range is kept.
                    out.write((ucentry.getIssi() >> 24) & 0xFF);
                    out.write((ucentry.getIssi() >> 16) & 0xFF);
                    out.write((ucentry.getIssi() >> 8) & 0xFF);
                    out.write(ucentry.getIssi() & 0xFF);
                } else {
                    // An invalid value produces an empty array. decodeParameter and
                    // encodeParameters both reject that by its length.
                    log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray(); }
            public Object decodeValue(byte[] data) {
                // Repeats the checks of decodeParameter so the method is self-contained when
                // called directly, as the copy constructor does through decodeParameter.
                if(!hasExpectedLength(data)) {
                    log.warn("Invalid Parameter({}) Length({}) Expected({})", string, String.valueOf(data.length), length);
                    return null; }
                if(!isValidData(data)) {
                    log.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null; }
                int index = 0;
                UnitCallAliasEntry ucentry = new UnitCallAliasEntry();
                char[] label = new char[UnitCallAliasEntry.LABEL_LENGTH];
                // Reads the first 32 bytes as big-endian chars. Trailing zero characters stay in
                // the label string.
                ByteBuffer.wrap(data,index,(UnitCallAliasEntry.LABEL_LENGTH * 2)).order(ByteOrder.BIG_ENDIAN).asCharBuffer().get(label);
                ucentry.setLabel(new String(label));
                index += (UnitCallAliasEntry.LABEL_LENGTH * 2);
                ucentry.setID(ToneUtils.toIntFrom3(data[index], data[index+1], data[index+2]));
                index += 3;
                // Bytes 35 to 38 rebuild the ISSI written by encodeValue.
                ucentry.setIssi(ToneUtils.toIntFrom4(data[index], data[index+1], data[index+2], data[index+3]));
                index += 4;
                return ucentry; } },
        /**
         * Older two-byte code guard form: a one-byte table index and an enabled flag.
         * decodeParameter moves decoded entries into USER_CODE_GUARD_PICK_LIST_ENTRY, and the copy
         * constructor skips this constant.
         */
        USER_CODE_GUARD_PICK_LIST_ENTRY_DEPRECATED(2,   new CodeGuardEntry(),               "User Code Guard Picklist Entry Deprecated",true) {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data))
                    return (data[0]&0xff) <= 135 && (data[1]==0 || data[1]==1);
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof CodeGuardEntry) {
                    CodeGuardEntry cg = (CodeGuardEntry)value;
                    return cg.getCode() <= 135;
                }
                return false; }
            public byte[] encodeValue(Object value) {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidValue(value))
                {
                    CodeGuardEntry cgentry = (CodeGuardEntry)value;
                    // Writes the low byte of the code as the index byte. isValidValue has already
                    // limited it to 135 or less.
                    out.write(cgentry.getCode() & 0xFF);
                    out.write(cgentry.isEnabled() ? 1 : 0);
                } else {
                    log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray(); }
            public Object decodeValue(byte[] data) {
                if(!hasExpectedLength(data)) {
                    log.warn("Invalid Parameter({}) Length({}) Expected({})", string, String.valueOf(data.length), length);
                    return null; }
                if(!isValidData(data)) {
                    log.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null; }
                CodeGuardEntry cgentry = new CodeGuardEntry();
                // The stored code is the ToneCode value at that index, not the index itself. This
                // matches what the newer three-byte list holds.
                cgentry.setCode(ChannelFields.ToneCode.values()[data[0]&0xff].value);
                cgentry.setEnabled((data[1] != 0));
                return cgentry; } },
        /**
         * Two-byte value from 0 to 4095. The default of 659 is only used to type the constant,
         * since list entries start empty.
         */
        USER_NAC_PICK_LIST_ENTRY(2,                     659,                                "User NAC Picklist Entry", true) {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data))
                    return ToneUtils.toInt(data[0], data[1]) < 4096;
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof Integer)
                    return (Integer)value < 4096;
                return false; } },
        /**
         * Any two bytes pass, and an Integer outside 0 to 65535 keeps only its low two bytes when
         * encoded.
         */
        USER_TGID_PICK_LIST_ENTRY(2,                    1,                                  "User TGID Picklist Entry", true) {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        CLEAR_TRANSMIT_TALK_PERMIT_TONE(1,              false,                              "Clear Transmit Talk Permit Tone"),
        OTAR_ENABLE_OTAR_OPERATION(1,                   false,                              "Enable OTAR"),
        OTAR_ALLOW_KEYSET_SELECTION(1,                  false,                              "Allow Keyset Selection"),
        OTAR_ENABLE_DATA_REGISTRATION(1,                false,                              "Enable Data Registration"),
        /**
         * One byte holding 0 to 63, or 255, which is also the default.
         */
        UNIT_CALL_KEY(1,                                255,                                "Unit Call Key") {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data))
                    return (Byte.toUnsignedInt(data[0]) < 64 ||
                            Byte.toUnsignedInt(data[0]) == 255);
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof Integer)
                    return ((Integer)value < 64 || (Integer)value == 255);
                return false; } },
        /**
         * Any single byte passes; the Integer default of 63 sends this through the numeric encode
         * and decode path.
         */
        VOTE_SCAN_RSSI_THRESHOLD(1,                     63,                                 "Vote Scan RSSI Threshold") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        VOTE_SCAN_DELAY_TIME(1,                         0,                                  "Vote Scan Delay Time") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        VOTE_SCAN_HOLD_TIME(1,                          0,                                  "Vote Scan Hold Time") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        EMERGENCY_ALARM_ENABLED(1,                      false,                              "Alarm"),
        EMERGENCY_CALL_ENABLED(1,                       false,                              "Call"),
        EMERGENCY_HOT_MIC_ENABLED(1,                    false,                              "Hot-Mic"),
        EMERGENCY_HOT_MIC_TX_PERIOD(1,                  10,                                 "Hot-Mic Tx Period") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        /**
         * 33 bytes: a 16-character label as little-endian UTF-16 (32 bytes), then one number byte.
         */
        STATUS_UPDATE_ALIAS_LIST_ENTRY(33,              new StatusUpdateEntry(),            "Status Update Alias List Entry", true) {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data)) {
                    int index=0;
                    for(int i=0; i<16; i++) {
                        // Passes the bytes high-index first, mirroring the LITTLE_ENDIAN order
                        // that encodeValue and decodeValue use for this label.
                        int character = ToneUtils.toInt(data[index+1], data[index]);
                        index += 2;
                        if(character > 255)
                            return false; }
                    // The trailing number byte is not range-checked; every value 0 to 255 is
                    // allowed.
                    return true;
                }
                return false; }
            public boolean isValidValue(Object value) {
                return value instanceof StatusUpdateEntry; }
            public byte[] encodeValue(Object value) {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidValue(value))
                {
                    StatusUpdateEntry suentry = (StatusUpdateEntry)value;
                    byte[] label = new byte[StatusUpdateEntry.LABEL_LENGTH * 2];
                    String lblstr = ToneUtils.truncate(suentry.getLabel(), StatusUpdateEntry.LABEL_LENGTH);
                    // This label is little-endian, unlike the unit call alias and two-tone labels,
                    // so the byte order must match decodeValue.
                    ByteBuffer.wrap(label).order(ByteOrder.LITTLE_ENDIAN).asCharBuffer().put(lblstr.toCharArray());
                    try {
                        out.write(label);
                    } catch(IOException e) {
                        out.reset();
                        return out.toByteArray();
                    }
                    // out.write(int) keeps only the low 8 bits, so a number above 255 wraps.
                    // decodeValue reads it back unsigned, giving 0 to 255.
                    out.write(suentry.getNumber());
                } else {
                    log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray(); }
            public Object decodeValue(byte[] data) {
                if(!hasExpectedLength(data)) {
                    log.warn("Invalid Parameter({}) Length({}) Expected({})", string, String.valueOf(data.length), length);
                    return null; }
                if(!isValidData(data)) {
                    log.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null; }
                int index = 0;
                StatusUpdateEntry suentry = new StatusUpdateEntry();
                char[] label = new char[StatusUpdateEntry.LABEL_LENGTH];
                ByteBuffer.wrap(data,index,(StatusUpdateEntry.LABEL_LENGTH * 2)).order(ByteOrder.LITTLE_ENDIAN).asCharBuffer().get(label);
                suentry.setLabel(new String(label));
                index += (StatusUpdateEntry.LABEL_LENGTH * 2);
                suentry.setNumber(Byte.toUnsignedInt(data[index++]));
                return suentry; } },
        /**
         * Three bytes with any value accepted. The default 16777212 is written as FF FF FC.
         */
        SYSTEM_TARGET_ADDRESS(3,                        16777212,                           "System Target Address") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        EMERGENCY_ALARM_ACK_MASTER(1,                   false,                              "Emergency Alarm ACK Master"),
        VOICE_MUTE_RESET_MODE(1,                        VoiceMuteResetMode.MANUAL,          "Voice Mute Reset Mode"),
        VOICE_MUTE_RESET_TIME(1,                        0,                                  "Voice Mute Reset Time") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        /**
         * 36 bytes: two 2-byte tones first, then a 16-character big-endian label; 2 + 2 + 32 = 36.
         */
        TWO_TONE_LIST_ENTRY(36,                         new TwoToneEntry(),                 "Two-Tone List Entry", true) {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof TwoToneEntry; }
            public byte[] encodeValue(Object value) {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidValue(value))
                {
                    TwoToneEntry ttentry = (TwoToneEntry)value;
                    // Each tone is written big-endian in two bytes, so a tone above 65535 loses
                    // its high bits.
                    out.write((ttentry.getTone1() >> 8) & 0xFF);
                    out.write(ttentry.getTone1() & 0xFF);
                    out.write((ttentry.getTone2() >> 8) & 0xFF);
                    out.write(ttentry.getTone2() & 0xFF);
                    byte[] label = new byte[TwoToneEntry.LABEL_LENGTH * 2];
                    String lblstr = ToneUtils.truncate(ttentry.getLabel(), TwoToneEntry.LABEL_LENGTH);
                    ByteBuffer.wrap(label).order(ByteOrder.BIG_ENDIAN).asCharBuffer().put(lblstr.toCharArray());
                    try {
                        out.write(label);
                    } catch(IOException e) {
                        out.reset();
                        return out.toByteArray();
                    }
                } else {
                    log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray(); }
            public Object decodeValue(byte[] data) {
                if(!hasExpectedLength(data)) {
                    log.warn("Invalid Parameter({}) Length({}) Expected({})", string, String.valueOf(data.length), length);
                    return null; }
                if(!isValidData(data)) {
                    log.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null; }
                int index = 0;
                TwoToneEntry ttentry = new TwoToneEntry();
                ttentry.setTone1(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                ttentry.setTone2(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                char[] label = new char[TwoToneEntry.LABEL_LENGTH];
                // The label starts at byte 4, after both tones.
                ByteBuffer.wrap(data,index,(TwoToneEntry.LABEL_LENGTH * 2)).order(ByteOrder.BIG_ENDIAN).asCharBuffer().get(label);
                ttentry.setLabel(new String(label));
                index += (TwoToneEntry.LABEL_LENGTH * 2);
                return ttentry; } },
        DATA_QUEUE_DWELL_TIME(1,                        60,                                 "Data Queue Dwell Time") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        DATA_CONFIRMED_DATA_MAX_TX_ATTEMPTS(1,          4,                                 "Confirmed Data Max Tx Attempts") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        DATA_CONFIRMED_DATA_TIME_BETWEEN_ATTEMPTS(1,    25,                                 "Confirmed Data Time Between Attempts") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        DATA_OTAR_REKEY_REQUEST_TIMEOUT(1,              60,                                 "Rekey Request Timeout") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        DATA_OTAR_TX_SECURITY_LEVEL(1,                  false,                              "OTAR Tx Security Level"),
        DATA_OTAR_RX_SECURITY_LEVEL(1,                  false,                              "OTAR Rx Security Level"),
        RSM_EMERGENCY_LED_FLASH(1,                      false,                              "RSM Emergency LED Flash"),
        DATA_SCAN_HOLD_TIME(1,                          0,                                  "Data Scan Hold Time") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        RECEIVE_TEXT_MESSAGE_ENABLED(1,                 false,                              "Receive"),
        SEND_TEXT_MESSAGE_ENABLED(1,                    false,                              "Send"),
        /**
         * 258 bytes: a 128-character big-endian message (256 bytes) and a 2-byte ID.
         */
        TEXT_MESSAGE_LIST_ENTRY(258,                    new TextMessageEntry(),             "Text Message List Entry", true) {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data)) {
                    int index=0;
                    // The first 127 characters must each fit in one byte.
                    for(int i=0; i<127; i++) {
                        int character = ToneUtils.toInt(data[index], data[index+1]);
                        index += 2;
                        if(character > 255) {
                            return false;
                        }
                    }
                    // The 128th character must be zero, so a decoded message carries at most 127
                    // characters.
                    int character = ToneUtils.toInt(data[index], data[index+1]);
                    return character == 0;
                }
                return false; }
            public boolean isValidValue(Object value) {
                return value instanceof TextMessageEntry; }
            public byte[] encodeValue(Object value) {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidValue(value))
                {
                    TextMessageEntry tmentry = (TextMessageEntry)value;
                    byte[] label = new byte[TextMessageEntry.MESSAGE_LENGTH * 2];
                    String lblstr = ToneUtils.truncate(tmentry.getMessage(), TextMessageEntry.MESSAGE_LENGTH);
                    // A message shorter than MESSAGE_LENGTH leaves zero characters after it in the
                    // zero-filled array.
                    ByteBuffer.wrap(label).order(ByteOrder.BIG_ENDIAN).asCharBuffer().put(lblstr.toCharArray());
                    try {
                        out.write(label);
                    } catch(IOException e) {
                        out.reset();
                        return out.toByteArray();
                    }
                    // The ID follows the message as two big-endian bytes.
                    out.write((tmentry.getID() >> 8) & 0xFF);
                    out.write(tmentry.getID() & 0xFF);
                } else {
                    log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray(); }
            public Object decodeValue(byte[] data) {
                if(!hasExpectedLength(data)) {
                    log.warn("Invalid Parameter({}) Length({}) Expected({})", string, String.valueOf(data.length), length);
                    return null; }
                if(!isValidData(data)) {
                    log.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null; }
                int index = 0;
                TextMessageEntry tmentry = new TextMessageEntry();
                char[] label = new char[TextMessageEntry.MESSAGE_LENGTH];
                ByteBuffer.wrap(data,index,(TextMessageEntry.MESSAGE_LENGTH * 2)).order(ByteOrder.BIG_ENDIAN).asCharBuffer().get(label);
                tmentry.setMessage(new String(label));
                index += (TextMessageEntry.MESSAGE_LENGTH * 2);
                // Bytes 256 and 257 hold the ID.
                tmentry.setID(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                return tmentry; } },
        RADIO_INHIBIT_ENABLED(1,                        false,                              "Radio Inhibit"),
        DATA_SCAN_PREAMBLE_LENGTH(1,                    10,                                 "Data Scan Preamble Length") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        RECEIVE_BROADCAST_TEXT_MESSAGE_ENABLED(1,       false,                              "Receive Broadcast"),
        SEND_BROADCAST_TEXT_MESSAGE_ENABLED(1,          false,                              "Send Broadcast"),
        /**
         * Raw 1280-byte block with no inner checks. Any byte[] passes isValidValue, but
         * encodeParameters only writes it when the encoded length is exactly 1280.
         */
        MANUAL_TEXT_MESSAGE_LIST(MAX_MANUAL_TEXT_BYTES * 2,  new byte[MAX_MANUAL_TEXT_BYTES * 2],  "Manual Text Message List") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof byte[]; } },
        EMERGENCY_CHANNEL_MODE(1,                       EmergencyChannelMode.CURRENT_CHANNEL,   "Emergency Channel Mode"),
        EMERGENCY_IMPOLITE_TRIES(1,                     5,                                  "Emergency Impolite Tries") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        EMERGENCY_POLITE_TRIES(1,                       15,                                 "Emergency Polite Tries") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        RADIO_CHECK_ENABLED(1,                          true,                               "Radio Check"),
        ALLOW_CODE_GUARD_SELECTION_ON_ALL_CHANNELS_DEPRECATED(1, true,                      "Code Guard Selection On All Channels"),
        /**
         * Ten raw digit bytes with no per-digit check.
         */
        DTMF_LIST_ENTRY(DtmfEntry.DIGITS_LENGTH,        new DtmfEntry(),                    "DTMF List Entry", true) {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof DtmfEntry; }
            public byte[] encodeValue(Object value) {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidValue(value))
                {
                    DtmfEntry dtmfentry = (DtmfEntry)value;
                    // Each byte widens to int, and out.write keeps its low 8 bits, so the stored
                    // bytes come out unchanged, negative ones included.
                    for(int digit : dtmfentry.getDigits())
                        out.write(digit);
                } else {
                    log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray(); }
            public Object decodeValue(byte[] data) {
                if(!hasExpectedLength(data)) {
                    log.warn("Invalid Parameter({}) Length({}) Expected({})", string, String.valueOf(data.length), length);
                    return null; }
                if(!isValidData(data)) {
                    log.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null; }
                int index = 0;
                DtmfEntry dtmfentry = new DtmfEntry();
                byte[] buffer = new byte[DtmfEntry.DIGITS_LENGTH];
                // Copies into a new array so the entry does not share the record buffer.
                System.arraycopy(data, index, buffer, 0, DtmfEntry.DIGITS_LENGTH);
                dtmfentry.setDigits(buffer);
                index += DtmfEntry.DIGITS_LENGTH;
                return dtmfentry; } },
        /**
         * Two 2-byte big-endian IDs, primary then secondary.
         */
        MDC_LIST_ENTRY(4,                               new MdcEntry(),                     "MDC List Entry", true) {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof MdcEntry; }
            public byte[] encodeValue(Object value) {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidValue(value))
                {
                    MdcEntry mdcentry = (MdcEntry)value;
                    out.write((mdcentry.getPrimaryId() >> 8) & 0xFF);
                    out.write(mdcentry.getPrimaryId() & 0xFF);
                    out.write((mdcentry.getSecondaryId() >> 8) & 0xFF);
                    out.write(mdcentry.getSecondaryId() & 0xFF);
                } else {
                    log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray(); }
            public Object decodeValue(byte[] data) {
                if(!hasExpectedLength(data)) {
                    log.warn("Invalid Parameter({}) Length({}) Expected({})", string, String.valueOf(data.length), length);
                    return null; }
                if(!isValidData(data)) {
                    log.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null; }
                int index = 0;
                MdcEntry mdcentry = new MdcEntry();
                mdcentry.setPrimaryId(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                mdcentry.setSecondaryId(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                return mdcentry; } },
        DISABLE_PRIORITY_CHANNEL_SELECTION(1,           false,                              "Disable Priority Channel Selection"),
        /**
         * Five raw digit bytes, handled the same way as the DTMF list.
         */
        FIVE_TONE_LIST_ENTRY(FiveToneEntry.DIGITS_LENGTH,new FiveToneEntry(),               "Five-Tone List Entry", true) {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof FiveToneEntry; }
            public byte[] encodeValue(Object value) {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidValue(value))
                {
                    FiveToneEntry ftentry = (FiveToneEntry)value;
                    for(int digit : ftentry.getDigits())
                        out.write(digit);
                } else {
                    log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray(); }
            public Object decodeValue(byte[] data) {
                if(!hasExpectedLength(data)) {
                    log.warn("Invalid Parameter({}) Length({}) Expected({})", string, String.valueOf(data.length), length);
                    return null; }
                if(!isValidData(data)) {
                    log.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null; }
                int index = 0;
                FiveToneEntry ftentry = new FiveToneEntry();
                byte[] buffer = new byte[FiveToneEntry.DIGITS_LENGTH];
                System.arraycopy(data, index, buffer, 0, FiveToneEntry.DIGITS_LENGTH);
                ftentry.setDigits(buffer);
                index += FiveToneEntry.DIGITS_LENGTH;
                return ftentry; } },
        ANI_DISABLE_TIME(1,                             0,                                  "ANI Disable Time") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        RINGBACK_ENABLED(1,                             false,                              "Ringback"),
        /**
         * One byte from 0 to 12. The Integer default of -1 lies outside this range.
         */
        HIGH_POWER(1,                                   -1,                                 "High Power") {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data))
                    return (Byte.toUnsignedInt(data[0]) >= 0 &&
                            Byte.toUnsignedInt(data[0]) <= 12);
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof Integer)
                    return ((Integer)value >= 0 &&
                            (Integer)value <= 12);
                return false; } },
        LOW_POWER(1,                                    -1,                                 "Low Power") {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data))
                    return (Byte.toUnsignedInt(data[0]) >= 0 &&
                            Byte.toUnsignedInt(data[0]) <= 12);
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof Integer)
                    return ((Integer)value >= 0 &&
                            (Integer)value <= 12);
                return false; } },
        TACTICAL_REKEY_ENABLE(1,                        false,                              "Tactical Rekey"),
        /**
         * Four big-endian bytes in one int. Any Integer passes, and the base decodeValue may
         * return a negative int for a high first byte.
         */
        SUBSCRIBER_IP_ADDRESS(4,                        0,                                  "Subscriber IP Address") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        AUTO_GENERATE_IP_ADDRESS(1,                     true,                               "Auto Generate IP Address"),
        EMERGENCY_MAN_DOWN_TRIGGER(1,                   ManDownTrigger.DISABLED,            "Man Down Trigger"),
        /**
         * Seconds range from 5 to 120 for both the raw byte and the Integer form.
         */
        EMERGENCY_PRE_WARNING_TIMER(1,                  5,                                  "Man Down Pre-Warning Timer") {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data))
                    return (Byte.toUnsignedInt(data[0]) >= 5 &&
                            Byte.toUnsignedInt(data[0]) <= 120);
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof Integer)
                    return ((Integer)value >= 5 &&
                            (Integer)value <= 120);
                return false; } },
        /**
         * Same shape as the pre-warning timer but with a lower bound of 1.
         */
        EMERGENCY_POST_WARNING_TIMER(1,                 1,                                  "Man Down Post-Warning Timer") {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data))
                    return (Byte.toUnsignedInt(data[0]) >= 1 &&
                            Byte.toUnsignedInt(data[0]) <= 120);
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof Integer)
                    return ((Integer)value >= 1 &&
                            (Integer)value <= 120);
                return false; } },
        DIGITAL_RX_MODULATION_TYPE(1,                   DigitalModulation.C4FM,             "Digital Rx Modulation Type"),
        /**
         * Ten bytes, default all 0xFF.
         */
        RADIO_ACCOUNTABILITY_ID(10,                     new byte[] {(byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF,
                                                                    (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF},  "Radio Accountability ID") {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data)) {
                    for(byte digit : data) {
                        // A byte other than 0xFF is rejected when it is above 0x0F, compared as a
                        // signed value.
                        if(digit != (byte)0xFF)
                            if(digit > 0x0F)
                                return false;
                    }
                    return true;
                }
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof byte[]) {
                    byte[] digits = (byte[])value;
                    // The byte[] form must also be exactly ten bytes; only then are the same digit
                    // rules applied.
                    if(hasExpectedLength(digits)) {
                        for(byte digit : digits) {
                            if(digit != (byte)0xFF)
                                if(digit > 0x0F)
                                    return false;
                        }
                        return true;
                    }
                }
                return false; } },
        LOW_BATTERY_TONE_ENABLED_DEPRECATED(1,          true,                               "Low Battery Tone Enabled Deprecated"),
        PHONE_PATCH_ENABLED(1,                          false,                              "Phone Patch Enabled"),
        PHONE_DTMF_TONE_LENGTH(1,                       20,                                 "Phone DTMF Tone Length") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        PHONE_DTMF_TONE_GAP(1,                          20,                                 "Phone DTMF Phone Gap") {
            public boolean isValidData(byte[] data) {
                return hasExpectedLength(data); }
            public boolean isValidValue(Object value) {
                return value instanceof Integer; } },
        /**
         * Two bytes, each from 10 to 13. isValidValue reuses isValidData, so the length check also
         * applies to a byte[] value.
         */
        PHONE_DTMF_START_CODE(2,                        new byte[] {(byte)0x0A, (byte)0x0A},"Phone DTMF Start Code") {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data)) {
                    for(byte digit : data) {
                        if(digit < 10 || digit > 13)
                            return false;
                    }
                    return true;
                }
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof byte[]) {
                    byte[] digits = (byte[])value;
                    return isValidData(digits);
                }
                return false; } },
        PHONE_DTMF_END_CODE(2,                          new byte[] {(byte)0x0A, (byte)0x0A},"Phone DTMF End Code") {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data)) {
                    for(byte digit : data) {
                        if(digit < 10 || digit > 13)
                            return false;
                    }
                    return true;
                }
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof byte[]) {
                    byte[] digits = (byte[])value;
                    return isValidData(digits);
                }
                return false; } },
        /**
         * Same digit range as the start and end codes but four bytes long.
         */
        PHONE_DTMF_ANSWER_CODE(4,                       new byte[] {(byte)0x0A, (byte)0x0A, (byte)0x0A, (byte)0x0A},"Phone DTMF Answer Code") {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data)) {
                    for(byte digit : data) {
                        if(digit < 10 || digit > 13) {
                            return false;
                        }
                    }
                    return true;
                }
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof byte[]) {
                    byte[] digits = (byte[])value;
                    return isValidData(digits);
                }
                return false; } },
        /**
         * 47 bytes: a count byte, 14 digit bytes and a 16-character little-endian label; 1 + 14 +
         * 32 = 47.
         */
        PHONE_NUMBER_LIST_ENTRY(47,                     new PhoneNumberEntry(),             "Phone Number List Entry", true) {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data)) {
                    int index = 0;
                    // The count may not exceed NUMBER_COUNT (14).
                    if(data[index] > PhoneNumberEntry.NUMBER_COUNT)
                        return false;
                    index++;
                    // Each of the 14 digit bytes must be at most 9, whether it is in use or not.
                    for(int i=0; i<PhoneNumberEntry.NUMBER_COUNT; i++,index++) {
                        if(data[index] > 9) {
                            return false;
                        }
                    }
                    // Label characters are passed high-index first, matching the LITTLE_ENDIAN
                    // label written by encodeValue.
                    for(int i=0; i<16; i++) {
                        int character = ToneUtils.toInt(data[index+1], data[index]);
                        index += 2;
                        if(character > 255) {
                            return false;
                        }
                    }
                    return true;
                }
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof PhoneNumberEntry) {
                    PhoneNumberEntry pn = (PhoneNumberEntry)value;
                    // Checks the count and every slot of the numbers array. The label is not
                    // checked.
                    if(pn.getNumberCount() > PhoneNumberEntry.NUMBER_COUNT)
                        return false;
                    for(int digit : pn.getNumbers())
                        if(digit > 9)
                            return false;
                    return true;
                }
                return false; }
            public byte[] encodeValue(Object value) {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidValue(value))
                {
                    PhoneNumberEntry phoneEntry = (PhoneNumberEntry)value;
                    byte[] label = new byte[PhoneNumberEntry.LABEL_LENGTH * 2];
                    String lblstr = ToneUtils.truncate(phoneEntry.getLabel(), PhoneNumberEntry.LABEL_LENGTH);
                    // Little-endian label, the same order decodeValue and isValidData use for this
                    // constant.
                    ByteBuffer.wrap(label).order(ByteOrder.LITTLE_ENDIAN).asCharBuffer().put(lblstr.toCharArray());
                    try {
                        // The write order of count, digits and then label must match the offsets
                        // read in decodeValue.
                        out.write(phoneEntry.getNumberCount());
                        for(int num : phoneEntry.getNumbers()) {
                            out.write(num);
                        }
                        out.write(label);
                    } catch(IOException e) {
                        out.reset();
                        return out.toByteArray();
                    }
                } else {
                    log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray(); }
            public Object decodeValue(byte[] data) {
                if(!hasExpectedLength(data)) {
                    log.warn("Invalid Parameter({}) Length({}) Expected({})", string, String.valueOf(data.length), length);
                    return null; }
                if(!isValidData(data)) {
                    log.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null; }
                int index = 0;
                PhoneNumberEntry phoneEntry = new PhoneNumberEntry();
                // The first byte is the count, so the digits start at index 1.
                phoneEntry.setNumberCount(data[index++]);
                int[] buffer = new int[PhoneNumberEntry.NUMBER_COUNT];
                // widen each digit byte into the int array
                for(int i=0; i<PhoneNumberEntry.NUMBER_COUNT; i++)
                    buffer[i] = data[index + i];
                phoneEntry.setNumbers(buffer);
                index += PhoneNumberEntry.NUMBER_COUNT;
                char[] label = new char[PhoneNumberEntry.LABEL_LENGTH];
                // After 1 + 14 bytes the label occupies bytes 15 to 46.
                ByteBuffer.wrap(data,index,(PhoneNumberEntry.LABEL_LENGTH * 2)).order(ByteOrder.LITTLE_ENDIAN).asCharBuffer().get(label);
                phoneEntry.setLabel(new String(label));
                index += (PhoneNumberEntry.LABEL_LENGTH * 2);
                return phoneEntry; } },
        /**
         * Three bytes: a 2-byte big-endian code below 4607 and a flag byte of 0 or 1. Decoded
         * entries of the deprecated form are stored here too.
         */
        USER_CODE_GUARD_PICK_LIST_ENTRY(3,              new CodeGuardEntry(),               "User Codeguard Picklist Entry", true) {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data))
                    return ToneUtils.toInt(data[0], data[1]) < 4607 &&
                            (data[2]==0 || data[2]==1);
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof CodeGuardEntry) {
                    CodeGuardEntry cg = (CodeGuardEntry)value;
                    return cg.getCode() < 4607;
                }
                return false; }
            public byte[] encodeValue(Object value) {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidValue(value))
                {
                    CodeGuardEntry cgentry = (CodeGuardEntry)value;
                    // Code written big-endian, so 4606 = 0x11FE becomes 11 FE.
                    out.write((cgentry.getCode() >> 8) & 0xFF);
                    out.write(cgentry.getCode() & 0xFF);
                    out.write(cgentry.isEnabled() ? 1 : 0);
                } else {
                    log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray(); }
            public Object decodeValue(byte[] data) {
                if(!hasExpectedLength(data)) {
                    log.warn("Invalid Parameter({}) Length({}) Expected({})", string, String.valueOf(data.length), length);
                    return null; }
                if(!isValidData(data)) {
                    log.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null; }
                CodeGuardEntry cgentry = new CodeGuardEntry();
                cgentry.setCode(ToneUtils.toInt(data[0], data[1]));
                cgentry.setEnabled((data[2] != 0));
                return cgentry; } },
        SECURITY_ENABLE_ENCRYPTED_TX_MODE_WARNING_BEEP(1,false,                             "Secure Transmit Talk Permit Tone"),
        USE_UNCONFIRMED_DATA(1,                         false,                              "Use Unconfirmed Data"),
        /**
         * One byte from 0 to 10.
         */
        TALK_PERMIT_TONE_DELAY(1,                       0,                                  "Talk Permit Tone Delay") {
            public boolean isValidData(byte[] data) {
                if(hasExpectedLength(data))
                    return (Byte.toUnsignedInt(data[0]) >= 0 &&
                            Byte.toUnsignedInt(data[0]) <= 10);
                return false; }
            public boolean isValidValue(Object value) {
                if (value instanceof Integer)
                    return ((Integer)value >= 0 &&
                            (Integer)value <= 10);
                return false; } },
        UNIT_CALL_TX_SECURE(1,                          TxSecurity.SELECTABLE,              "Unit Call Tx Secure"),
        @Deprecated
        EVACUATION_TONE_BUTTON_SEQUENCE_DEPRECATED(1,   false,                              "Enable Evacuation Tone Sequence"),
        CALL_ALERT_RESET_TIME_DEPRECATED(1,             0,                                  "Call Alert Reset Time Deprecated");

        /**
         * Payload bytes for one value. The record length field written by encodeParameters is one
         * more, to cover the system number byte.
         */
        public final int length;
        /**
         * Besides the default, the runtime type of this object selects the branch taken by the
         * base encode, decode and validation methods. For list constants it is one shared entry
         * instance.
         */
        public final Object defaultValue;
        /**
         * Display name, also used in every log message about this constant.
         */
        public final String string;
        /**
         * True when the map holds an ArrayList of entries instead of a single value.
         */
        public final boolean list;
        ConventionalParameter(final int length, final Object defaultval, final String string) { this(length, defaultval, string, false); }
        ConventionalParameter(final int length, final Object defaultval, final String string, final boolean list) {
            this.length = length;
            this.defaultValue = defaultval;
            this.string = string;
            this.list = list; }
        /**
         * Arrays are compared by content and other values with equals on the default.
         * encodeParameters uses this to skip scalars still at their default.
         */
        public boolean isDefaultValue(final Object value) {
            boolean isdefault = true;
            if(value instanceof byte[]) {
                if(!Arrays.equals((byte[])value, (byte[])defaultValue))
                    isdefault = false; }
            else {
                if(!defaultValue.equals(value)) {
                    isdefault = false; } }
            return isdefault; }
        /**
         * Length is the only shape check shared by every constant, and each decode path runs it
         * before touching the bytes.
         */
        public boolean hasExpectedLength(final byte[] data) {
            return data.length == length; }
        /**
         * The base rules accept a Boolean byte of exactly 0 or 1, or an enum ordinal byte below
         * the constant count. Reading data[0] relies on the length check done first by the
         * callers.
         */
        public boolean isValidData(final byte[] data) {
            if(defaultValue instanceof Boolean) {
                return (data[0] == 0 || data[0] == 1); }
            else if(defaultValue instanceof Enum) {
                return (Byte.toUnsignedInt(data[0]) <
                        ((Enum[])((Enum<?>)defaultValue).getDeclaringClass().getEnumConstants()).length); }
            return false; }
        /**
         * A Boolean default needs a Boolean value, and an Enum default needs a constant of the
         * same enum class. Other defaults fail unless overridden.
         */
        public boolean isValidValue(final Object value) {
            if(defaultValue instanceof Boolean) {
                return value instanceof Boolean; }
            else if(defaultValue instanceof Enum) {
                return ((Enum<?>)defaultValue).getDeclaringClass().isInstance(value); }
            return false; }
        /**
         * Chooses the encoding from the type of defaultValue, not from the type of value. The
         * value must first pass isValidValue, otherwise the result is an empty array.
         */
        public byte[] encodeValue(final Object value) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            if(isValidValue(value))
            {
                if(defaultValue instanceof Boolean) {
                    out.write((boolean)value ? 1 : 0); }
                else if(defaultValue instanceof Integer) {
                    final int integer = (Integer)value;
                    // Writes length bytes big-endian, highest byte first. With length 2, 0x1234
                    // becomes 12 34; bits above the length are dropped.
                    for(int i = 0; i < length; i++) {
                        out.write((integer >> (8 * ((length - i) - 1))) & 0xff); } }
                else if(defaultValue instanceof Enum) {
                    // The ordinal is the stored byte, matching the lookup in decodeValue.
                    out.write(((Enum<?>)value).ordinal()); }
                else if(defaultValue instanceof byte[]) {
                    try {
                        out.write((byte[])value); }
                    catch(final IOException ex) {
                        // Reset leaves an empty array, which callers reject by its length.
                        out.reset();
                        log.warn("({}) Unable to write data: {}", string, String.valueOf(value)); } }
                else {
                    log.warn("Unhandled Parameter({})", string); }
            } else {
                log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
            }
            return out.toByteArray(); }
        /**
         * Checks length, then data, then rebuilds a value of the same type as defaultValue. It
         * returns null on any failure, which decodeParameter treats as nothing to store.
         */
        public Object decodeValue(final byte[] data) {
            if(!hasExpectedLength(data)) {
                log.warn("Invalid Parameter({}) Length({}) Expected({})", string, String.valueOf(data.length), length);
                return null; }
            if(!isValidData(data)) {
                log.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                return null; }
            if(defaultValue instanceof Boolean) {
                // isValidData has already limited the byte to 0 or 1.
                return (data[0] != 0); }
            else if(defaultValue instanceof Integer) {
                int integer = 0;
                for(int i = 0; i < length; i++) {
                    // Rebuilds a big-endian unsigned value. For four bytes C0 A8 00 01 the sum
                    // overflows the sign bit and gives -1062731775.
                    integer += Byte.toUnsignedInt(data[i]) << (8 * ((length - i) - 1)); }
                return integer; }
            else if(defaultValue instanceof Enum) {
                // Indexes the enum constants by the unsigned byte; isValidData guarantees it is in
                // range.
                return ((Enum[])((Enum<?>)defaultValue).getDeclaringClass().getEnumConstants())[Byte.toUnsignedInt(data[0])]; }
            else if(defaultValue instanceof byte[]) {
                // Returns the same array it was given, not a copy.
                return data; }
            log.warn("Unhandled Parameter({})", string);
            return null; }
    }

    /**
     * The stored byte is the ordinal, so the constant order here is part of the data format and
     * adding a constant widens the accepted range. toString gives the display text. The same holds
     * for the enums below.
     */
    public enum BusyChannelLockout {
        OFF("Off"),
        INDICATE("Indicate"),
        LOCK_WITH_OVERRIDE("Lock With Override"),
        LOCKOUT("Lockout"),
        AUTOMATIC("Automatic");

        private final String string;
        BusyChannelLockout(String string) { this.string = string; }
        @Override public String toString() { return string; }
    }

    public enum PowerLevel {
        MEDIUM("Medium"),
        HIGH("High");

        private final String string;
        PowerLevel(String string) { this.string = string; }
        @Override public String toString() { return string; }
    }

    public enum VoiceMuteResetMode {
        MANUAL("Manual"),
        AUTOMATIC("Auto"),
        AUTOMATIC_WITH_CARRIER("Auto w/ Carrier");

        private final String string;
        VoiceMuteResetMode(String string) { this.string = string; }
        @Override public String toString() { return string; }
    }

    public enum EmergencyChannelMode {
        CURRENT_CHANNEL("Current Channel"),
        REVERT_CHANNEL("Revert Channel");

        private final String string;
        EmergencyChannelMode(String string) { this.string = string; }
        @Override public String toString() { return string; }
    }

    public enum ManDownTrigger {
        DISABLED("Disabled"),
        HORIZONTAL("Horizontal"),
        HORIZONTAL_AND_MOTIONLESS("Horizontal & Motionless");

        private final String string;
        ManDownTrigger(String string) { this.string = string; }
        @Override public String toString() { return string; }
    }

    /**
     * Four constants, so DIGITAL_RX_MODULATION_TYPE accepts bytes 0 to 3.
     */
    public enum DigitalModulation {
        C4FM("C4FM (Non Simulcast)"),
        CQPSK("CQPSK (Simulcast)"),
        BOTH("C4FM & CQPSK"),
        WIDEPULSE("Widepulse");

        private final String string;
        DigitalModulation(String string) { this.string = string; }
        @Override public String toString() { return string; }
    }

    public enum TxSecurity {
        CLEAR("Clear"),
        SECURE("Secure"),
        SELECTABLE("Selectable");
        private final String string;
        TxSecurity(String string) { this.string = string; }
        @Override public String toString() { return string; }
    }

    /**
     * One unit call alias list item. Its fields are JavaFX properties so callers can bind to or
     * listen on them, and encodeValue and decodeValue read and write them through the getters and
     * setters.
     */
    public static class UnitCallAliasEntry implements ChannelCategory.ConfigKey
    {
        /**
         * Label length in characters. The encoded label takes twice this many bytes.
         */
        public static final int LABEL_LENGTH = 16;
        private StringProperty label = new SimpleStringProperty("");
        private IntegerProperty id = new SimpleIntegerProperty(0);
        private IntegerProperty issi = new SimpleIntegerProperty(0);

        public String getLabel() { return label.get(); }
        public void setLabel(String label) { this.label.set(label); }
        public StringProperty labelProperty() { return label; }

        public int getID() { return id.get(); }
        public void setID(final int num) { id.set(num); }
        public IntegerProperty idProperty() { return id; }

        public int getIssi() { return issi.get(); }
        public void setIssi(int issi) { this.issi.set(issi); }
        public IntegerProperty issiProperty() { return issi; }
    }

    /**
     * One code guard picklist item used by both the deprecated and the current code guard lists.
     */
    public static class CodeGuardEntry implements ChannelCategory.ConfigKey
    {
        private IntegerProperty code = new SimpleIntegerProperty(0);
        private BooleanProperty enabled = new SimpleBooleanProperty(false);

        public int getCode() { return code.get(); }
        public void setCode(int cg) { code.set(cg); }
        public IntegerProperty codeProperty() { return code; }

        public boolean isEnabled() { return enabled.get(); }
        public void setEnabled(boolean invert) { enabled.set(invert); }
        public BooleanProperty enabledProperty() { return enabled; }
    }

    /**
     * One status update alias: a label and a number that encodes to a single byte.
     */
    public static class StatusUpdateEntry implements ChannelCategory.ConfigKey
    {
        public static final int LABEL_LENGTH = 16;
        private StringProperty label = new SimpleStringProperty("");
        private IntegerProperty number = new SimpleIntegerProperty(0);

        public String getLabel() { return label.get(); }
        public void setLabel(String label) { this.label.set(label); }
        public StringProperty labelProperty() { return label; }

        public int getNumber() { return number.get(); }
        public void setNumber(int number) { this.number.set(number); }
        public IntegerProperty numberProperty() { return number; }
    }

    /**
     * Two tones and a label. Each tone encodes to two bytes.
     */
    public static class TwoToneEntry implements ChannelCategory.ConfigKey
    {
        public static final int LABEL_LENGTH = 16;
        private IntegerProperty tone1 = new SimpleIntegerProperty(0);
        private IntegerProperty tone2 = new SimpleIntegerProperty(0);
        private StringProperty label = new SimpleStringProperty("");

        public int getTone1() { return tone1.get(); }
        public void setTone1(int tone) { tone1.set(tone); }
        public IntegerProperty tone1Property() { return tone1; }

        public int getTone2() { return tone2.get(); }
        public void setTone2(int tone) { tone2.set(tone); }
        public IntegerProperty tone2Property() { return tone2; }

        public String getLabel() { return label.get(); }
        public void setLabel(String label) { this.label.set(label); }
        public StringProperty labelProperty() { return label; }
    }

    /**
     * One text message list item. The message encodes to MESSAGE_LENGTH characters.
     */
    public static class TextMessageEntry implements ChannelCategory.ConfigKey
    {
        public static final int MESSAGE_LENGTH = 128;
        private StringProperty message = new SimpleStringProperty("");
        /**
         * Starts at 1, unlike the label and code fields, which start empty or at zero.
         */
        private IntegerProperty id = new SimpleIntegerProperty(1);

        public String getMessage() { return message.get(); }
        public void setMessage(String label) { this.message.set(label); }
        public StringProperty messageProperty() { return message; }
        public int getID() { return id.get(); }
        public void setID(int num) { id.set(num); }
        public IntegerProperty idProperty() { return id; }
    }

    /**
     * Holds the raw digit bytes of one DTMF list item. The array length is expected to equal
     * DIGITS_LENGTH, because encodeValue writes every element and the record must be exactly that
     * long.
     */
    public static class DtmfEntry implements ChannelCategory.ConfigKey
    {
        public final static int DIGITS_LENGTH = 10;
        private ObjectProperty<byte[]> digits = new SimpleObjectProperty<>(new byte[DIGITS_LENGTH]);

        public byte[] getDigits() { return digits.get(); }
        public void setDigits(byte[] id) { digits.set(id); }
        public ObjectProperty<byte[]> digitsProperty() { return digits; }
    }

    /**
     * Two IDs that encode to two bytes each. Both start at 1.
     */
    public static class MdcEntry implements ChannelCategory.ConfigKey
    {
        private IntegerProperty primaryId = new SimpleIntegerProperty(1);
        private IntegerProperty secondaryId = new SimpleIntegerProperty(1);

        public int getPrimaryId() { return primaryId.get(); }
        public void setPrimaryId(int id) { primaryId.set(id); }
        public IntegerProperty primaryIdProperty() { return primaryId; }

        public int getSecondaryId() { return secondaryId.get(); }
        public void setSecondaryId(int id) { secondaryId.set(id); }
        public IntegerProperty secondaryIdProperty() { return secondaryId; }
    }

    /**
     * Raw digits of one five-tone item, handled like DtmfEntry but five bytes long.
     */
    public static class FiveToneEntry implements ChannelCategory.ConfigKey
    {
        public static final int DIGITS_LENGTH = 5;
        private ObjectProperty<byte[]> digits = new SimpleObjectProperty<>(new byte[DIGITS_LENGTH]);

        public byte[] getDigits() { return digits.get(); }
        public void setDigits(byte[] id) { digits.set(id); }
        public ObjectProperty<byte[]> digitsProperty() { return digits; }
    }

    /**
     * A phone number list item. numberCount says how many of the NUMBER_COUNT digit slots are
     * meaningful, but all slots are always encoded.
     */
    public static class PhoneNumberEntry implements ChannelCategory.ConfigKey
    {
        public static final int LABEL_LENGTH = 16;
        public static final int NUMBER_COUNT = 14;
        private StringProperty label = new SimpleStringProperty("");
        /**
         * Starts as 14 zero digits, which pass the digit check in isValidValue.
         */
        private ObjectProperty<int[]> numbers = new SimpleObjectProperty<>(new int[NUMBER_COUNT]);
        private IntegerProperty numberCount = new SimpleIntegerProperty(0);

        public String getLabel() { return label.get(); }
        public void setLabel(String label) { this.label.set(label); }
        public StringProperty labelProperty() { return label; }

        public int[] getNumbers() { return numbers.get(); }
        public void setNumbers(int[] number) { numbers.set(number); }
        public ObjectProperty<int[]> numbersProperty() { return numbers; }

        public int getNumberCount() { return numberCount.get(); }
        public void setNumberCount(int length) { numberCount.set(length); }
        public IntegerProperty numberCountProperty() { return numberCount; }
    }

    /**
     * Holds one entry per ConventionalParameter: the scalar value, or an ArrayList<Object> for
     * list constants. The constructor fills every key, so later lookups do not return null for a
     * missing key.
     */
    EnumMap<ConventionalParameter, Object> parameters = new EnumMap<>(ConventionalParameter.class);

    /**
     * Starts every scalar at its default and every list empty. The copy constructor relies on this
     * before it overlays copied values.
     */
    public ConvSystem(ChannelCategory parms)
    {
        parentConfig = parms;
        systemType = SystemType.CONVENTIONAL;
        for(ConventionalParameter parm : ConventionalParameter.values()) {
            if(parm.list)
                parameters.put(parm, new ArrayList<Object>());
            else
                parameters.put(parm, parm.defaultValue); }
    }

    /**
     * Builds a copy by encoding each value of cloneSystem and decoding it into this system.
     * Validation runs again, and decoded entries and arrays are new objects, not shared with the
     * source. A value that fails to encode or decode leaves the default set by this(parmObj).
     */
    public ConvSystem(ConvSystem cloneSystem, ChannelCategory parmObj)
    {
        this(parmObj);
        hexDisplay = cloneSystem.hexDisplay;
        for(ConventionalParameter parm : ConventionalParameter.values())
        {
            // The three deprecated constants are skipped. Their data reaches the copy through the
            // lists and settings that replace them.
            switch(parm) {
                case USER_CODE_GUARD_PICK_LIST_ENTRY_DEPRECATED:
                case ALLOW_CODE_GUARD_SELECTION_ON_ALL_CHANNELS_DEPRECATED:
                case LOW_BATTERY_TONE_ENABLED_DEPRECATED:
                    break;
                default:
                    if(parm.list) {
                        for(int i=0; i<cloneSystem.getListSize(parm); i++) {
                            // Each list item is decoded and appended by storeParameter, so the
                            // copied list keeps the source order and the same size cap.
                            decodeParameter(parm.ordinal(), parm.encodeValue(cloneSystem.getListParameter(parm, i))); } }
                    else
                        decodeParameter(parm.ordinal(), parm.encodeValue(cloneSystem.parameters.get(parm)));
                    break; }
        }
    }

    /**
     * Scalar setter. A value failing isValidValue is logged and the old value is kept; list
     * constants must go through the list methods.
     */
    public void setParameter(ConventionalParameter parameter, Object value)
    {
        if(!parameter.list) {
            if(parameter.isValidValue(value))
                parameters.put(parameter, value);
            else
                log.warn("(sys{}) Invalid Parameter({}) Value({})", getSystemNumber(), parameter.string, String.valueOf(value));
        }
        else
            log.warn("(sys{}) Attempting to set list parameter({}). Use setListParameter.", getSystemNumber(), parameter.string);
    }

    /**
     * Restores the shared defaultValue object for a scalar. Defaults are skipped again by
     * encodeParameters.
     */
    public void setParameterToDefault(ConventionalParameter parameter)
    {
        if(!parameter.list)
            parameters.put(parameter, parameter.defaultValue);
        else
            log.warn("(sys{}) Attempting to default list parameter({}). Use defaultListParameter.", getSystemNumber(), parameter.string);
    }

    /**
     * Returns null for a list constant, after logging a warning.
     */
    public Object getParameter(ConventionalParameter parameter)
    {
        if(!parameter.list) {
            return parameters.get(parameter);
        }
        else
            log.warn("(sys{}) Attempting to get list parameter({}). Use getListParameter.", getSystemNumber(), parameter.string);
        return null;
    }

    /**
     * Inserts at index when index is below the list cap and not past the current end. An index at
     * or beyond the cap is ignored without a log entry.
     */
    public void insertListParameter(ConventionalParameter parameter, Object value, int index)
    {
        if(parameter.list) {
            if(index < getMaxListSize(parameter)) {
                // The double cast is needed because the map holds its values as Object.
                ArrayList<Object> list = (ArrayList)(Object)parameters.get(parameter);
                if(list.size() >= index) {
                    if(parameter.isValidValue(value)) {
                        list.add(index, value);
                        parameters.put(parameter, list);
                    }
                    else
                        log.warn("(sys{}) Invalid Parameter({}) Value({})", getSystemNumber(), parameter.string, String.valueOf(value));
                }
                else
                    log.warn("(sys{}) Inserting parameter({}) at invalid index({})", getSystemNumber(), parameter.string, index);
            }
        }
        else
            log.warn("(sys{}) ({}) Not a List Parameter", getSystemNumber(), parameter.string);
    }

    /**
     * Appends a valid value while the list is below getMaxListSize. Otherwise it logs a warning
     * and leaves the list unchanged.
     */
    public void addListParameter(ConventionalParameter parameter, Object value)
    {
        if(parameter.list) {
            if(parameter.isValidValue(value)) {
                if(getListSize(parameter) < getMaxListSize(parameter)) {
                    ArrayList<Object> list = (ArrayList)(Object)parameters.get(parameter);
                    list.add(value);
                    parameters.put(parameter, list);
                }
                else
                    log.warn("(sys{}) Max count added to list parameter ({})", getSystemNumber(), parameter.string);
            }
            else
                log.warn("(sys{}) Invalid Parameter({}) Value({})", getSystemNumber(), parameter.string, String.valueOf(value));
        }
        else
            log.warn("(sys{}) ({}) Not a List Parameter", getSystemNumber(), parameter.string);
    }

    /**
     * Replaces the item at index after checking the new value with isValidValue.
     */
    public void setListParameter(ConventionalParameter parameter, Object value, int index)
    {
        if(parameter.list) {
            ArrayList<Object> list = (ArrayList)(Object)parameters.get(parameter);
            if(list.size() >= index) {
                if(parameter.isValidValue(value)) {
                    list.set(index, value);
                    parameters.put(parameter, list);
                }
                else
                    log.warn("(sys{}) Invalid Parameter({}) Value({})", getSystemNumber(), parameter.string, String.valueOf(value));
            }
            else
                log.warn("(sys{}) Inserting parameter({}) at invalid index({})", getSystemNumber(), parameter.string, index);
        }
        else
            log.warn("(sys{}) ({}) Not a List Parameter", getSystemNumber(), parameter.string);
    }

    /**
     * Places the constant's single defaultValue object in the slot, so every defaulted slot of a
     * list refers to that same instance.
     */
    public void defaultListParameter(ConventionalParameter parameter, int index)
    {
        if(parameter.list) {
            ArrayList<Object> list = (ArrayList)(Object)parameters.get(parameter);
            if(list.size() >= index) {
                list.set(index, parameter.defaultValue);
                parameters.put(parameter, list);
            }
            else
                log.warn("(sys{}) Defaulting parameter({}) at invalid index({})", getSystemNumber(), parameter.string, index);
        }
        else
            log.warn("(sys{}) ({}) Not a List Parameter", getSystemNumber(), parameter.string);
    }

    /**
     * Returns 0 for a scalar constant, so loops over a non-list constant run zero times.
     */
    public int getListSize(ConventionalParameter parameter)
    {
        if(parameter.list) {
            return ((ArrayList)(Object)parameters.get(parameter)).size();
        }
        else
            log.warn("(sys{}) ({}) Not a List Parameter", getSystemNumber(), parameter.string);
        return 0;
    }

    /**
     * Swaps in a new empty list. A list fetched earlier keeps its old contents.
     */
    public boolean clearListParameter(ConventionalParameter parameter)
    {
        if(parameter.list) {
            parameters.put(parameter, new ArrayList<Object>());
            return true;
        }
        else
            log.warn("(sys{}) ({}) Not a List Parameter", getSystemNumber(), parameter.string);
        return false;
    }

    /**
     * Returns true only when an item was removed. An out-of-range index returns false without a
     * log entry.
     */
    public boolean removeListParameter(ConventionalParameter parameter, int index)
    {
        if(parameter.list) {
            ArrayList<?> list = (ArrayList)(Object)parameters.get(parameter);
            if(index < list.size()) {
                try {
                    list.remove(index);
                    parameters.put(parameter, list);
                    return true; }
                catch(IndexOutOfBoundsException e) { } }
        }
        else
            log.warn("(sys{}) ({}) Not a List Parameter", getSystemNumber(), parameter.string);
        return false;
    }

    /**
     * Returns null both for an index past the end and for a scalar constant.
     */
    public Object getListParameter(ConventionalParameter parameter, int index)
    {
        if(parameter.list) {
            ArrayList<?> list = (ArrayList)(Object)parameters.get(parameter);
            if(index < list.size()) {
                try {
                    return list.get(index); }
                catch(IndexOutOfBoundsException e) { } }
        }
        else
            log.warn("(sys{}) ({}) Not a List Parameter", getSystemNumber(), parameter.string);
        return null;
    }

    /**
     * Entry point for one incoming record. The id is the constant ordinal; the payload is checked,
     * decoded and then stored, with deprecated ids redirected or dropped.
     */
    public void decodeParameter(int parameter, byte[] data)
    {
        if(!isValidParameterId(parameter)) {
            log.warn("Invalid Parameter Type({})", String.valueOf(parameter));
            return; }
        // Ids map to constants by ordinal, the same number encodeParameters writes.
        ConventionalParameter parm = ConventionalParameter.values()[parameter];
        // Length is checked first, because the data checks index into the array assuming the
        // expected size.
        if(!parm.hasExpectedLength(data)) {
            log.warn("Invalid Parameter({}) Length({}) Expected({})", parm.string, String.valueOf(data.length), parm.length);
            return; }
        if(!parm.isValidData(data)) {
            log.warn("Invalid Parameter({}) Value({})", parm.string, Arrays.toString(data));
            return; }
        // decodeValue repeats the checks and returns null on failure, so nothing is stored in that
        // case.
        Object setvalue = parm.decodeValue(data);
        if(setvalue != null) {
            switch(parm) {
                // Old one-byte code guard entries are carried into the current three-byte list.
                // They are not kept under their own constant.
                case USER_CODE_GUARD_PICK_LIST_ENTRY_DEPRECATED:
                    storeParameter(ConventionalParameter.USER_CODE_GUARD_PICK_LIST_ENTRY, setvalue);
                    break;
                // These two deprecated settings are read and then discarded.
                case ALLOW_CODE_GUARD_SELECTION_ON_ALL_CHANNELS_DEPRECATED:
                case LOW_BATTERY_TONE_ENABLED_DEPRECATED:
                    break;
                default:
                    storeParameter(parm, setvalue);
                    break; }
        }
    }

    /**
     * Appends list values up to the cap and replaces scalar values. It does not validate;
     * decodeParameter has already done that.
     */
    public void storeParameter(ConventionalParameter parm, Object value) {
        if(parm.list) {
            if(getListSize(parm) < getMaxListSize(parm))
                ((ArrayList)(Object)parameters.get(parm)).add(value);
            else
                log.warn("(sys{}) Max count added to list parameter ({})", getSystemNumber(), parm.string);
        }
        else {
            parameters.put(parm, value);
            // Logs only; the default value is still stored here. It is left out later, when
            // encodeParameters skips defaults.
            if(parm.isDefaultValue(value) &&
                    AppInfo.verboseLogging) {
                log.info("(sys{}) Stripping default parameter ({} = {})", getSystemNumber(), parm.string, String.valueOf(parm.defaultValue)); } }
    }

    /**
     * Serialises the whole system as a sequence of records. Each record is the CONV_SYSTEM area
     * byte, the parameter ordinal, a 2-byte big-endian length, the system number byte and then the
     * payload.
     */
    public byte[] encodeParameters() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int length = 0;
        // EnumMap iterates in ordinal order, so records come out sorted by parameter id.
        for(ConventionalParameter parm : parameters.keySet()) {
            if(parm.list) {
                for(int index=0; index < getListSize(parm); index++) {
                    final byte[] data = parm.encodeValue(getListParameter(parm, index));
                    // An empty or wrongly sized encoding, for example from an invalid value, is
                    // dropped without writing a record.
                    if(data.length > 0 && (data.length == parm.length)) {
                        // The length counts the system number byte. A 39-byte unit call alias
                        // gives 40, written as 00 28.
                        length = parm.length + 1;
                        out.write(ChannelCategory.ConfigArea.CONV_SYSTEM.ordinal());
                        // out.write keeps only the low byte of the ordinal and of the system
                        // number.
                        out.write(parm.ordinal());
                        out.write((length >> 8) & 0xFF);
                        out.write(length & 0xFF);
                        out.write(getSystemNumber());
                        try {
                            out.write(data);
                        } catch(IOException e) {
                            out.reset();
                            log.warn("(sys{}) ({}) Unable to write data: {}", getSystemNumber(), parm.string, Arrays.toString(data));
                        } } } }
            else {
                // Scalars still at their default are left out to keep the output short. P25_UID is
                // always written, even at its default.
                if(parm.isDefaultValue(parameters.get(parm)) && !parm.equals(ConventionalParameter.P25_UID)) {
                    continue; }
                final byte[] data = parm.encodeValue(parameters.get(parm));
                if(data.length > 0 && (data.length == parm.length)) {
                    length = parm.length + 1;
                    out.write(ChannelCategory.ConfigArea.CONV_SYSTEM.ordinal());
                    out.write(parm.ordinal());
                    out.write((length >> 8) & 0xFF);
                    out.write(length & 0xFF);
                    out.write(getSystemNumber());
                    try {
                        out.write(data);
                    } catch(IOException e) {
                        out.reset();
                        log.warn("(sys{}) ({}) Unable to write data: {}", getSystemNumber(), parm.string, Arrays.toString(data));
                } } }
        }
        return out.toByteArray(); }

    /**
     * Checks only the upper bound against the number of constants.
     */
    public static boolean isValidParameterId(int parameter) {
        return (parameter < ConventionalParameter.values().length); }

    /**
     * Returns the cap for a list constant. A scalar logs a warning and returns 0, which would stop
     * any append.
     */
    public static int getMaxListSize(ConventionalParameter type) {
        switch(type) {
            case DTMF_LIST_ENTRY:
            case FIVE_TONE_LIST_ENTRY:
            // DTMF, five-tone, two-tone and phone number lists all share MAX_DTMF_ENTRIES (100).
            case TWO_TONE_LIST_ENTRY: return MAX_DTMF_ENTRIES;
            case MDC_LIST_ENTRY: return MAX_MDC_ENTRIES;
            case PHONE_NUMBER_LIST_ENTRY: return MAX_DTMF_ENTRIES;
            case STATUS_UPDATE_ALIAS_LIST_ENTRY: return ConvSystem.MAX_STATUS_UPDATE_ENTRIES;
            case TEXT_MESSAGE_LIST_ENTRY: return ConvSystem.MAX_TEXT_MESSAGE_ENTRIES;
            case UNIT_CALL_ALIAS_LIST_ENTRY: return ConvSystem.MAX_UNIT_CALL_ALIAS_ENTRIES;
            case USER_CODE_GUARD_PICK_LIST_ENTRY: return ConvSystem.MAX_CODE_GUARD_ENTRIES;
            case USER_NAC_PICK_LIST_ENTRY: return ConvSystem.MAX_NAC_ENTRIES;
            case USER_TGID_PICK_LIST_ENTRY: return ConvSystem.MAX_TGID_ENTRIES;
            default:
                log.warn("Attempting to get length of invalid Conventional System Parameter: {}", type.string);
                return 0; } }

    @Override
    public String toString()
    {
        // The system number is shown one-based, so system 0 reads "Conv System 1".
        return "Conv System " + (getSystemNumber() + 1) + " - ID " + getIdString();
    }

    @Override
    public String getIdString()
    {
        // With hexDisplay set, the unit ID is shown in upper-case hex, so 1234567 becomes
        // "12D687". Otherwise it is shown in decimal.
        if(hexDisplay)
            return Integer.toHexString((int)getParameter(ConventionalParameter.P25_UID)).toUpperCase();
        return getParameter(ConventionalParameter.P25_UID).toString();
    }
}
