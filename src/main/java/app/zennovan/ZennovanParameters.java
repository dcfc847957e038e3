/*
 * Keeps the settings of one trunking system as a map from each ParameterId to its value, and
 * converts those values to and from tagged byte records. Each ParameterId constant carries a byte
 * length, a default value and a display name, and its isValidValue, isValidType, encode and decode
 * methods define the byte layout of one scalar value or one list entry. The constructors fill the
 * map with defaults or empty lists. decodeParameter checks incoming bytes and stores them through
 * setValue, while encodeParameters walks the map in ordinal order and writes area, id, length,
 * system number and data for non-default values and for list entries whose encoding fits. The
 * nested enums and JavaFX property classes hold decoded fields, and because ordinals are written
 * as parameter ids and enum codes, the order in which constants are declared is part of the byte
 * format.
 */
package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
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
 * Extends RadioSystem, whose parentConfig, systemName, systemNumber, systemType and foreignSystem
 * fields are set or read below. getSystemNumber supplies the one-byte system number that each
 * encoded record carries, so several systems can share one output stream.
 */
public class ZennovanParameters extends RadioSystem
{
    /**
     * The ordinal of each constant is the byte stored for EMERGENCY_ALARM: NORMAL is 0, NONE is 1
     * and SILENT is 2. The base isValidValue accepts a stored byte only while it is below the
     * constant count, here 0 to 2, so adding or reordering constants changes what stored bytes
     * mean.
     */
    public enum AlarmMode
    {
        NORMAL("Normal"),
        NONE("None"),
        SILENT("Silent");

        /**
         * Display text returned by toString, so lists and logs show a readable label instead of
         * the constant name; it plays no part in encoding, which uses the ordinal only.
         */
        private final String string;

        AlarmMode(String string)
        {
            this.string = string;
        }

        @Override
        public String toString()
        {
            return string;
        }
    }

    /**
     * Stored for UNIT_CALL_USAGE as its ordinal byte, 0 for DISABLE through 3 for UNLIMITED; the
     * default DISABLE therefore encodes as 0 and is left out of encodeParameters output while it
     * is unchanged.
     */
    public enum CallAlertMode
    {
        DISABLE("Disable"),
        RESPONSE_ONLY("Response Only"),
        LIST_ONLY("List Only"),
        UNLIMITED("Unlimited");

        private final String string;

        CallAlertMode(String string)
        {
            this.string = string;
        }

        @Override
        public String toString()
        {
            return string;
        }
    }

    /**
     * Ordinal byte for UNIT_CALL_TYPE; with two constants only the bytes 0 and 1 pass the base
     * isValidValue check, and any other byte makes decodeParameter log a warning and keep the
     * earlier value.
     */
    public enum AvailabilityCheck
    {
        WITH_AVAILABILITY_CHECK("With Availability Check"),
        WITHOUT_AVAILABILITY_CHECK("Without Availability Check");

        private final String string;

        AvailabilityCheck(String string)
        {
            this.string = string;
        }

        @Override
        public String toString()
        {
            return string;
        }
    }

    /**
     * Ordinal byte for TRANSMIT_POWER, 0 for SELECTABLE, 1 for FIXED_HIGH and 2 for FIXED_LOW;
     * decode maps the unsigned byte back to the constant at that index.
     */
    public enum PowerMode
    {
        SELECTABLE("Selectable"),
        FIXED_HIGH("Fixed High"),
        FIXED_LOW("Fixed Low");

        private final String string;

        PowerMode(String string)
        {
            this.string = string;
        }

        @Override
        public String toString()
        {
            return string;
        }
    }

    /**
     * Ordinal byte for DIGITAL_RX_MODULATION_TYPE; its default CQPSK has ordinal 1, so a stored
     * byte of 1 equals the default and is omitted when encoding.
     */
    public enum DigitalModulation
    {
        C4FM("C4FM"),
        CQPSK("CQPSK"),
        BOTH("Both"),
        WIDEPULSE("Widepulse");

        private final String string;

        DigitalModulation(String string)
        {
            this.string = string;
        }

        @Override
        public String toString()
        {
            return string;
        }
    }

    /**
     * Ordinal byte for SLOT_TIME; the default SIX_MICROSLOT is ordinal 1, so a stored 0 selects
     * FIVE_MICROSLOT and is the only value of this setting that gets written out.
     */
    public enum MicroslotCount
    {
        FIVE_MICROSLOT("5-Microslot"),
        SIX_MICROSLOT("6-Microslot");

        private final String string;

        MicroslotCount(String string)
        {
            this.string = string;
        }

        @Override
        public String toString()
        {
            return string;
        }
    }

    /**
     * The first byte of a CHANNEL_ID_LIST_ENTRY is this ordinal: 0 for 6.25, 1 for 12.5 and 2 for
     * 25. The entry's isValidValue rejects a first byte of 3 or more before decode indexes
     * values() with it.
     */
    public enum Bandwidth
    {
        BW_6250_HZ("6.25"),
        BW_12500_HZ("12.5"),
        BW_25000_HZ("25");

        private final String string;

        Bandwidth(String string)
        {
            this.string = string;
        }

        // Shown with the locale's decimal separator
        @Override
        public String toString()
        {
            // new DecimalFormat() is built for the default locale, so the separator follows the
            // machine running the code rather than any fixed format.
            DecimalFormat decFormat = new DecimalFormat();
            DecimalFormatSymbols decSymbols = decFormat.getDecimalFormatSymbols();
            char decimalSeparator = decSymbols.getDecimalSeparator();
            // The dot is escaped because replaceAll takes a regular expression; in a locale whose
            // separator is a comma, "12.5" becomes "12,5" and "25" is returned unchanged.
            return string.replaceAll("\\.", Character.toString(decimalSeparator));
        }
    }

    /**
     * Ordinal stored in the third byte of a SCAN_LIST record; SCAN_LIST.isValidValue accepts only
     * 0 to 2 there before decode indexes values().
     */
    public enum ScanPriority
    {
        PROGRAMMED("Programmed"),
        SELECTED("Selected"),
        NON_PRIORITY("Non-Priority");

        private final String string;

        ScanPriority(String string)
        {
            this.string = string;
        }

        @Override
        public String toString()
        {
            return string;
        }
    }

    /**
     * Ordinal stored in the fourth byte of a SCAN_LIST record; only 0 and 1 pass validation,
     * matching the two constants.
     */
    public enum ChannelSelection
    {
        SELECTED_CHANNEL("Selected Channel"),
        ACTIVE_CHANNEL("Active Channel");

        private final String string;

        ChannelSelection(String string)
        {
            this.string = string;
        }

        @Override
        public String toString()
        {
            return string;
        }
    }

    /**
     * Ordinal byte for COVERAGE_TYPE; WIDE_AREA is 0 and is the default, so only SINGLE_SITE (1)
     * is written out.
     */
    public enum CoverageType
    {
        WIDE_AREA("Wide Area"),
        SINGLE_SITE("Single Site");

        private final String string;

        CoverageType(String string)
        {
            this.string = string;
        }

        @Override
        public String toString()
        {
            return string;
        }
    }

    /**
     * Ordinal stored in byte 3 of a PREFERRED_SITE_LIST_ENTRY record; that entry's isValidValue
     * checks the byte is below 4 before decode indexes values().
     */
    public enum SiteAffiliationPreference
    {
        NONE("None"),
        LEAST("Least"),
        PREFERRED("Preferred"),
        ALWAYS("Always");

        private final String string;

        SiteAffiliationPreference(String string)
        {
            this.string = string;
        }

        @Override
        public String toString()
        {
            return string;
        }
    }

    /**
     * Ordinal byte for CONVERSATION_TYPE, 0 to 2, with PTT_ID as the default that encodeParameters
     * leaves out.
     */
    public enum CallType
    {
        PTT_ID("PTT ID"),
        TRANSMISSION("Transmission"),
        MESSAGE("Message");

        private final String string;

        CallType(String string)
        {
            this.string = string;
        }

        @Override
        public String toString()
        {
            return string;
        }
    }

    /**
     * Ordinal byte for VOICE_MUTE_RESET_MODE; the base checks accept 0 to 2, and MANUAL (0) is the
     * default.
     */
    public enum AutoMode
    {
        MANUAL("Manual"),
        AUTOMATIC("Automatic"),
        AUTOMATIC_WITH_CARRIER("Automatic w/ Carrier");

        private final String string;

        AutoMode(String string)
        {
            this.string = string;
        }

        @Override
        public String toString()
        {
            return string;
        }
    }

    /**
     * Ordinal byte for SNDCP_DATA_REGISTRATION_TYPE; DYNAMIC is 0 and the default, STATIC is 1.
     */
    public enum AddressingMode
    {
        DYNAMIC("Dynamic"),
        STATIC("Static");

        private final String string;

        AddressingMode(String string)
        {
            this.string = string;
        }

        @Override
        public String toString()
        {
            return string;
        }
    }

    /**
     * One logger shared by the outer class and by every ParameterId constant body, which reach it
     * as LOG or ZennovanParameters.LOG.
     */
    private static final AppLogger LOG = new AppLogger(ZennovanParameters.class);

    /**
     * Lower bound for unit ids; with MAX_UNIT_ID it is the inclusive range checked by UNIT_ID,
     * UNIT_CALL_ID_LIST_ENTRY and both sentinel entries, so 0 is refused.
     */
    public static final int MIN_ID = 1;
    /**
     * 0xFFFFFE is 16777214, the largest id accepted; it fits in the three bytes used for unit ids,
     * and 0xFFFFFF is excluded. The status and message single-unit defaults are this minus 2,
     * 0xFFFFFC.
     */
    public static final int MAX_UNIT_ID = 0xFFFFFE;
    /**
     * Default for DYNAMIC_REGROUPING_GROUP_ID, which the two-byte base encoder writes as 0xFF
     * 0xFF.
     */
    public static final int MAX_UINT16 = 0xFFFF;
    public static final int MAX_UINT8 = 0xFF;
    public static final int MASK_0XFF0 = 0x0FF0;
    /**
     * Label size in characters; labels are stored as UTF-16 chars, two bytes each, so entry
     * layouts reserve LABEL_LENGTH * 2 = 32 bytes, and the validation loops that stop at index 32
     * walk exactly this region.
     */
    public static final int LABEL_LENGTH = 16;
    public static final int BYTE_RANGE = 256;
    public static final int SHORT_FORM_LIMIT = 1024;
    public static final int DATA_BLOCK_SIZE = 8192;
    public static final int FRAME_SIZE = 8192;
    public static final int SITE_ID_LIMIT = 512;
    /**
     * Highest index a SCAN_LIST record may carry; although the index takes two bytes, values above
     * 255 fail both isValidValue and isValidType.
     */
    public static final int MAX_SCAN_LIST_ID= 255;
    public static final int SCAN_MASK_0XFF0 = 0x0FF0;
    public static final int SCAN_LABEL_LENGTH = 16;
    public static final int SCAN_LABEL_BYTES = 32;
    public static final int MAX_ZONE_LIST_ID = 255;
    public static final int MAX_SITE_LIST_ID = 255;
    public static final int MAX_TALKGROUP_LIST_ID = 255;
    public static final int MAX_PERCENT = 100;
    /**
     * Describes the rx-only byte in talk group and announcement group entries: when its top two
     * bits equal RX_ONLY_FLAG_MARKER (binary 10), bit 0 is the flag. The encoders write 0x81 for
     * rx-only and 0x80 otherwise, and the decoders test the same values as literals.
     */
    private static final int RX_ONLY_FLAG_MASK = 0xC0;
    private static final int RX_ONLY_FLAG_MARKER = 0x80;

    // Zennovan parameters with their encoded length in bytes and display name;
    // list entries encode and decode their own records
    public enum ParameterId
    {
        /**
         * Seven signed 16-bit thresholds stored big-endian, 7 * 2 = 14 bytes; the default array of
         * zeros is compared by content in isDefault, so an all-zero array is not encoded.
         */
        RSSI_THRESHOLDS(14, new short[] { 0, 0, 0, 0, 0, 0, 0, }, "RSSI Thresholds")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                // The array must hold exactly length / 2 shorts; a six-element array gives 12, not
                // 14, and is refused, which makes encode return an empty array.
                if(value instanceof short[])
                    return (((short[])value).length * 2) == length;
                return false;
            }
            @Override
            public byte[] encode(Object value)
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidType(value))
                {
                    byte[] data = new byte[length];
                    // asShortBuffer writes each short as two big-endian bytes into data, so a
                    // threshold of -90 becomes 0xFF 0xA6; the buffer has room for exactly seven
                    // shorts, matching the length check above.
                    ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN).asShortBuffer()
                        .put((short[])value);

                    //Write data to array
                    try
                    {
                        out.write(data);
                    }
                    catch(IOException e)
                    {
                        // On a write failure the stream is cleared and an empty array returned,
                        // which callers treat the same as an invalid value.
                        out.reset();
                        return out.toByteArray();
                    }
                }
                else LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                return out.toByteArray();
            }
            @Override
            public Object decode(byte[] data)
            {
                // Length and content are checked again here even though decodeParameter already
                // checks them, so decode can also be called directly with untrusted bytes.
                if(!hasValidLength(data))
                {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
                        String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data))
                {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }

                //Read data from array
                short[] rssi = new short[length / 2];
                // Reading through a short buffer keeps the sign, so 0xFF 0xA6 comes back as -90
                // rather than 65446; only the first length bytes are read.
                ByteBuffer.wrap(data, 0, length).order(ByteOrder.BIG_ENDIAN).asShortBuffer()
                        .get(rssi);
                return rssi;
            }
        },
        /**
         * A three-byte Integer handled by the base encode and decode, most significant byte first:
         * 0x12345 becomes 0x01 0x23 0x45, and bits above 24 are dropped when encoding.
         */
        WACN_ID(3, 1, "WACN ID")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        /**
         * A two-byte Integer with default 1; getIdString prints this value in hexadecimal for
         * toString, and the casts there rely on isValidType admitting only Integer.
         */
        SYSTEM_ID(2, 1, "System ID")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        /**
         * One-byte Integer; the base encoder writes only the low eight bits, so a stored 300 would
         * be written as 44 (300 - 256).
         */
        HOME_RFSS_ID(1, 1, "Home RFSS ID")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        HOME_SITE_ID(1, 1, "Home Site ID")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        /**
         * The unit id, three bytes. encodeParameters writes it even when it equals its default
         * MIN_ID, unlike every other scalar parameter, so a decoded stream carries it explicitly.
         */
        UNIT_ID(3, MIN_ID, "Unit ID")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                {
                    // The three bytes are combined with ToneUtils.toIntFrom3 and the result must
                    // lie between MIN_ID and MAX_UNIT_ID, so all-zero bytes are rejected as id 0.
                    int id = ToneUtils.toIntFrom3(data[0], data[1], data[2]);
                    return (id >= MIN_ID && id <= MAX_UNIT_ID);
                }
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                // The Integer itself is range checked, so setParameter refuses 0 or 0xFFFFFF and
                // keeps the previous id.
                if(value instanceof Integer)
                    return (((Integer)value) >= MIN_ID && ((Integer)value) <= MAX_UNIT_ID);
                return false;
            }
        },
        /**
         * No body: the enum default routes validation, encoding and decoding to the base methods,
         * which store the AlarmMode ordinal in one byte.
         */
        EMERGENCY_ALARM(1, AlarmMode.NORMAL, "Emerg. Alarm"),
        /**
         * A one-byte index limited to 0 through 63 on decode; isValidType applies the same upper
         * bound to the Integer before it is written.
         */
        UNIT_CALL_KEY(1, 0, "Unit Call Key")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                // The byte is read unsigned, so 0xC8 is 200, not -56, and fails the bound.
                if(hasValidLength(data))
                    return Byte.toUnsignedInt(data[0]) < 64;
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof Integer)
                    return ((Integer)value) < 64;
                return false;
            }
        },
        /**
         * Any one-byte value is accepted; isValidType checks only the type, so an Integer above
         * 255 is written as its low byte.
         */
        EMERGENCY_RETRY_COUNTER(1, 8, "Emergency Retry Counter")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        /**
         * Boolean parameters have no body: the base code writes 1 or 0, accepts only those bytes
         * back, and decodes any non-zero byte as true.
         */
        TX_TIMEOUT_TIMER_ENABLE(1, false, "Tx Timeout Timer Enable"),
        /**
         * One-byte timer value that must be a multiple of 15 from 15 to 240; anything else is
         * replaced by 15 during validation.
         */
        TX_TIMEOUT_VALUE(1, 0, "Tx Timeout Timer")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                // Out-of-range or non-multiple-of-15 timeouts are reset to 15
                int txVal = (data.length == 1) ? (0xFF & data[0]) : 15;
                // Examples: 20 is not a multiple of 15 and becomes 15; 45 is kept; 0 and 255 are
                // out of range and become 15. The replacement is written into the caller's array,
                // so the following decode reads the corrected byte.
                if(txVal < 15 || txVal > 240
                    || (txVal % 15) != 0)
                    data[0] = 15;
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        /**
         * One-byte Integer with default 7; only the length is checked, so the full 0 to 255 range
         * decodes.
         */
        RFSS_RESPONSE_TIME(1, 7, "RFSS Response Time")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        PTT_WARNING_TONE_ENABLE(1, false, "PTT Warning Tone"),
        /**
         * One-byte Integer with default 3; like the other plain numeric parameters it has no range
         * check beyond the single byte.
         */
        PTT_WARNING_TONE_START_TIME(1, 3, "PTT Warning Tone Start Time")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        ISP_RETRY_COUNTER(1, 3, "ISP Retry Counter")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        /**
         * One-byte Integer with default 5; any byte decodes through the base big-endian loop,
         * which for one byte is just its unsigned value.
         */
        FADE_PROTECT_TIME(1, 5, "Fade Protect Time")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        /**
         * Boolean with default true, so isDefault matches Boolean.TRUE and only a false setting is
         * written by encodeParameters.
         */
        TALK_PERMIT_TONE_ENABLE(1, true, "Talk Permit Tone"),
        UNIT_CALL_USAGE(1, CallAlertMode.DISABLE, "Unit Call Usage"),
        UNIT_CALL_TYPE(1, AvailabilityCheck.WITH_AVAILABILITY_CHECK, "Unit Call Type"),
        TRANSMIT_POWER(1, PowerMode.SELECTABLE, "Tx Power"),
        DIGITAL_RX_MODULATION_TYPE(1, DigitalModulation.CQPSK, "Digital Rx Modulation Type"),
        SITE_TRUNKING_OPERATION_ENABLED(1, true, "Site Trunking"),
        INACTIVITY_REAFFILIATION_TIMER_ENABLED(1, true, "Inactivity Reaffiliation Timer"),
        /**
         * One-byte Integer with default 4; values equal to 4 are omitted when encoding.
         */
        INACTIVITY_REAFFILIATION_TIME(1, 4, "Inactivity Reaffiliation Time")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        /**
         * A list entry of 10 bytes: bandwidth ordinal (1), offset1 (1), offset2 (2), offset3 (2),
         * offset5 (3) and offset4 (1). Up to 16 entries are kept, the cap given by
         * getParameterLength.
         */
        CHANNEL_ID_LIST_ENTRY(10, new ChannelOffsets(), "Channel ID List Entry", true)
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                // Byte 0 must be a Bandwidth ordinal below 3 and byte 1, offset1, must be 0 or 1;
                // the remaining eight bytes are not checked.
                if(hasValidLength(data))
                    if(Byte.toUnsignedInt(data[0]) < Bandwidth.values().length)
                        return Byte.toUnsignedInt(data[1]) < 2;
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof ChannelOffsets)
                {
                    ChannelOffsets chan = (ChannelOffsets)value;
                    // Only offset1 is checked; the other offsets are written masked to their field
                    // widths, so oversized values lose their high bits instead of being refused.
                    return chan.getOffset1() < 2;
                }
                return false;
            }
            @Override
            public byte[] encode(Object value)
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidType(value))
                {
                    ChannelOffsets centry = (ChannelOffsets)value;
                    // The bandwidth must be set before encoding because its ordinal is read;
                    // ByteArrayOutputStream.write(int) keeps only the low eight bits of each value
                    // passed.
                    out.write(centry.getBandwidth().ordinal());
                    out.write(centry.getOffset1());
                    out.write((centry.getOffset2() >> 8) & 0xFF);
                    out.write(centry.getOffset2() & 0xFF);
                    out.write((centry.getOffset3() >> 8) & 0xFF);
                    out.write(centry.getOffset3() & 0xFF);
                    // offset5 is written as three bytes ahead of the one-byte offset4, so the byte
                    // order differs from the numbering of the fields.
                    out.write((centry.getOffset5() >> 16) & 0xFF);
                    out.write((centry.getOffset5() >> 8) & 0xFF);
                    out.write(centry.getOffset5() & 0xFF);
                    out.write(centry.getOffset4());
                }
                else LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                return out.toByteArray();
            }
            @Override
            public Object decode(byte[] data)
            {
                if(!hasValidLength(data))
                {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
                        String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data))
                {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                int index = 0;
                ChannelOffsets centry = new ChannelOffsets();
                // Validation has already limited this byte to 0 to 2, so indexing values() here
                // cannot go out of range.
                centry.setBandwidth(Bandwidth.values()[Byte.toUnsignedInt(data[index++])]);
                centry.setOffset1(Byte.toUnsignedInt(data[index++]));
                // The two bytes the encoder wrote high byte first are passed to ToneUtils.toInt in
                // that order to rebuild the value.
                centry.setOffset2(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                centry.setOffset3(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                // offset5 comes from bytes 6 to 8, then offset4 from the last byte, mirroring the
                // order used by encode.
                centry.setOffset5(ToneUtils.toIntFrom3(data[index], data[index+1],
                    data[index+2]));
                index += 3;
                centry.setOffset4(Byte.toUnsignedInt(data[index++]));
                return centry;
            }
        },
        /**
         * A 6-byte list entry holding two 24-bit frequencies, receive then downlink; up to 256
         * entries are kept.
         */
        CONTROL_CHANNEL_LIST_ENTRY(6, new FrequencyPair(), "Control Channel List Entry", true)
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                // Any six bytes are accepted; the content is not checked.
                if(hasValidLength(data))
                    return true;
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof FrequencyPair)
                    return true;
                return false;
            }
            @Override
            public byte[] encode(Object value)
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidType(value))
                {
                    FrequencyPair ccentry = (FrequencyPair)value;
                    // Each frequency is cut to its low 24 bits, so a value of 0x1234567 would be
                    // written as 0x23 0x45 0x67.
                    out.write((ccentry.getRxFrequency() >> 16) & 0xFF);
                    out.write((ccentry.getRxFrequency() >> 8) & 0xFF);
                    out.write(ccentry.getRxFrequency() & 0xFF);
                    out.write((ccentry.getDownlinkFrequency() >> 16) & 0xFF);
                    out.write((ccentry.getDownlinkFrequency() >> 8) & 0xFF);
                    out.write(ccentry.getDownlinkFrequency() & 0xFF);
                }
                else LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                return out.toByteArray();
            }
            @Override
            public Object decode(byte[] data)
            {
                if(!hasValidLength(data))
                {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
                        String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data))
                {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                int index = 0;
                FrequencyPair ccentry = new FrequencyPair();
                // Bytes 0 to 2 give the receive frequency and bytes 3 to 5 the downlink frequency.
                ccentry.setRxFrequency(ToneUtils.toIntFrom3(data[index], data[index+1],
                    data[index+2]));
                index += 3;
                ccentry.setDownlinkFrequency(ToneUtils.toIntFrom3(data[index], data[index+1],
                    data[index+2]));
                index += 3;
                return ccentry;
            }
        },
        /**
         * A 39-byte list entry: a 16-char label as 32 big-endian bytes, a 3-byte unit id and a
         * 4-byte ISSI; up to 1024 entries are kept.
         */
        UNIT_CALL_ID_LIST_ENTRY(39, new RadioUnit(), "Unit Call ID List Entry", true)
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                {
                    int index = 0;
                    // Walks the label two bytes at a time, 16 chars in all; a char above 0xFF
                    // rejects the entry, so only the first 256 code points are allowed in labels.
                    for(index = 0; index < 32; )
                    {
                        int character = ToneUtils.toInt(data[index], data[index + 1]);
                        index += 2;
                        if(character > 0xFF)
                            return false;
                    }
                    // After the loop index is 32, so the id is read from bytes 32 to 34 and must
                    // be in the unit id range; the ISSI in bytes 35 to 38 is not checked.
                    int id = ToneUtils.toIntFrom3(data[index], data[index+1], data[index+2]);
                    index += 3;
                    return (id >= MIN_ID && id <= MAX_UNIT_ID);
                }
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof RadioUnit)
                {
                    RadioUnit id = (RadioUnit)value;
                    // Only the id range is checked here; the label and ISSI are accepted as given.
                    return (id.getId() >= MIN_ID && id.getId() <= MAX_UNIT_ID);
                }
                return false;
            }
            @Override
            public byte[] encode(Object value)
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidType(value))
                {
                    RadioUnit ucentry = (RadioUnit)value;
                    // The 32-byte array starts zeroed, so a label shorter than 16 chars leaves
                    // trailing zero chars in the record.
                    byte[] label = new byte[LABEL_LENGTH * 2];
                    // The char buffer holds exactly LABEL_LENGTH chars, so the string put into it
                    // must be no longer than that; ToneUtils.truncate is applied with that limit
                    // first.
                    String lblstr = ToneUtils.truncate(ucentry.getLabel(), LABEL_LENGTH);
                    ByteBuffer.wrap(label).order(ByteOrder.BIG_ENDIAN).asCharBuffer()
                            .put(lblstr.toCharArray());

                    //Write data to array
                    try
                    {
                        out.write(label);
                    }
                    catch(IOException e)
                    {
                        out.reset();
                        return out.toByteArray();
                    }
                    // The id goes in three bytes after the label and the ISSI in four, each most
                    // significant byte first.
                    out.write((ucentry.getId() >> 16) & 0xFF);
                    out.write((ucentry.getId() >> 8) & 0xFF);
                    out.write(ucentry.getId() & 0xFF);
                    out.write((ucentry.getIssi() >> 24) & 0xFF);
                    out.write((ucentry.getIssi() >> 16) & 0xFF);
                    out.write((ucentry.getIssi() >> 8) & 0xFF);
                    out.write(ucentry.getIssi() & 0xFF);
                }
                else LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                return out.toByteArray();
            }
            @Override
            public Object decode(byte[] data)
            {
                if(!hasValidLength(data))
                {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
                        String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data))
                {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }

                //Read data from array
                int index = 0;
                RadioUnit ucentry = new RadioUnit();
                char[] label = new char[LABEL_LENGTH];
                // The 32 label bytes are read as 16 big-endian chars; new String keeps any
                // trailing zero chars, so a short label comes back padded to 16 characters.
                ByteBuffer.wrap(data, index, LABEL_LENGTH * 2).order(ByteOrder.BIG_ENDIAN)
                        .asCharBuffer().get(label);
                ucentry.setLabel(new String(label));
                index += LABEL_LENGTH * 2;
                ucentry.setId(ToneUtils.toIntFrom3(data[index], data[index+1], data[index+2]));
                index += 3;
                ucentry.setIssi(ToneUtils.toIntFrom4(data[index], data[index+1], data[index+2],
                    data[index+3]));
                index += 4;
                return ucentry;
            }
        },
        /**
         * A 59-byte list entry: talkgroup (wacn 3, system 2, group 2), a 32-byte label, the
         * receive talkgroup in the same 7-byte form, key index, encryption ordinal, algorithm id,
         * enabled flag, rx-only flag byte, 2 reserved bytes and two 3-byte frequencies. Up to 8192
         * entries are kept.
         */
        TALK_GROUP_ID_LIST_ENTRY(59, new TrunkedChannel(), "Talk Group ID List Entry", true)
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                {
                    // The label occupies bytes 7 to 38, after the 7-byte talkgroup, so the
                    // character loop starts at 7.
                    int index = 7;
                    for(index = 7; index < 39; )
                    {
                        int character = ToneUtils.toInt(data[index], data[index + 1]);
                        index += 2;
                        if(character > 0xFF)
                            return false;
                    }
                    // Skips the 7-byte receive talkgroup, leaving index at 46, the key index.
                    index += 7;
                    // Key index at byte 46 must be below 64 and the encryption byte at 47 must be
                    // an EncryptionMode ordinal, 0 to 2.
                    if(Byte.toUnsignedInt(data[index++]) < 64)
                    {
                        if(Byte.toUnsignedInt(data[index++]) < EncryptionMode.values().length)
                        {
                            // Byte 48, the algorithm id, is skipped without a check; byte 49, the
                            // enabled flag, must be 0 or 1.
                            index++;
                            if(data[index] == 0 || data[index] == 1)
                            {
                                index++;
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                // Only the key index bound is checked; encode later reads the encryption ordinal,
                // so the encryption must not be null.
                if(value instanceof TrunkedChannel)
                    return ((TrunkedChannel)value).getKeyIndex() < 64;
                return false;
            }
            @Override
            public byte[] encode(Object value)
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidType(value))
                {
                    TrunkedChannel tgentry = (TrunkedChannel)value;
                    // The talkgroup's wacn, system and group ids are written as 3, 2 and 2 bytes,
                    // high byte first, the same 7-byte form used for the receive talkgroup and
                    // announcement members.
                    out.write((tgentry.getTalkgroup().getWacnID() >> 16) & 0xFF);
                    out.write((tgentry.getTalkgroup().getWacnID() >> 8) & 0xFF);
                    out.write(tgentry.getTalkgroup().getWacnID() & 0xFF);
                    out.write((tgentry.getTalkgroup().getSystemID() >> 8) & 0xFF);
                    out.write(tgentry.getTalkgroup().getSystemID() & 0xFF);
                    out.write((tgentry.getTalkgroup().getGroupID() >> 8) & 0xFF);
                    out.write(tgentry.getTalkgroup().getGroupID() & 0xFF);

                    byte[] label = new byte[LABEL_LENGTH * 2];
                    String lblstr = ToneUtils.truncate(tgentry.getAlias(), LABEL_LENGTH);
                    ByteBuffer.wrap(label).order(ByteOrder.BIG_ENDIAN).asCharBuffer()
                            .put(lblstr.toCharArray());

                    //Write data to array
                    try
                    {
                        out.write(label);
                    }
                    catch(IOException e)
                    {
                        out.reset();
                        return out.toByteArray();
                    }
                    out.write((tgentry.getRxTalkgroup().getWacnID() >> 16) & 0xFF);
                    out.write((tgentry.getRxTalkgroup().getWacnID() >> 8) & 0xFF);
                    out.write(tgentry.getRxTalkgroup().getWacnID() & 0xFF);
                    out.write((tgentry.getRxTalkgroup().getSystemID() >> 8) & 0xFF);
                    out.write(tgentry.getRxTalkgroup().getSystemID() & 0xFF);
                    out.write((tgentry.getRxTalkgroup().getGroupID() >> 8) & 0xFF);
                    out.write(tgentry.getRxTalkgroup().getGroupID() & 0xFF);
                    out.write(tgentry.getKeyIndex());
                    // Encryption is written as its ordinal, CLEAR 0, SECURE 1, SELECTABLE 2, which
                    // the decoder maps back by index.
                    out.write(tgentry.getEncryption().ordinal());
                    out.write(tgentry.getAlgorithmId());
                    out.write(tgentry.isEnabled() ? 1 : 0);
                    // Rx-only is stored as 0x81 when set and 0x80 when not, giving the marker bits
                    // that the decoder requires before it trusts bit 0.
                    out.write((tgentry.isRxOnly() ? (0x80 | 1) : 0x80) & 0xFF);
                    // The reserved value is written as two bytes here; the announcement group
                    // layout gives its reserved field three.
                    out.write((tgentry.getReserved() >> 8) & 0xFF);
                    out.write(tgentry.getReserved() & 0xFF);
                    out.write((tgentry.getRxFrequency() >> 16) & 0xFF);
                    out.write((tgentry.getRxFrequency() >> 8) & 0xFF);
                    out.write(tgentry.getRxFrequency() & 0xFF);
                    out.write((tgentry.getTxFrequency() >> 16) & 0xFF);
                    out.write((tgentry.getTxFrequency() >> 8) & 0xFF);
                    out.write(tgentry.getTxFrequency() & 0xFF);
                }
                else LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                return out.toByteArray();
            }
            @Override
            public Object decode(byte[] data)
            {
                if(!hasValidLength(data))
                {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
                        String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data))
                {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                int index = 0;
                TrunkedChannel tgentry = new TrunkedChannel();
                // Decoding follows the encode order exactly; index counts bytes and ends at 59.
                tgentry.getTalkgroup().setWacnID(ToneUtils.toIntFrom3(data[index], data[index+1],
                    data[index+2]));
                index += 3;
                tgentry.getTalkgroup().setSystemID(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                tgentry.getTalkgroup().setGroupID(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                char[] label = new char[LABEL_LENGTH];
                ByteBuffer.wrap(data, index, LABEL_LENGTH * 2).order(ByteOrder.BIG_ENDIAN)
                        .asCharBuffer().get(label);
                tgentry.setAlias(new String(label));
                index += LABEL_LENGTH * 2;
                tgentry.getRxTalkgroup().setWacnID(ToneUtils.toIntFrom3(data[index],
                    data[index+1], data[index+2]));
                index += 3;
                tgentry.getRxTalkgroup().setSystemID(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                tgentry.getRxTalkgroup().setGroupID(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                tgentry.setKeyIndex(Byte.toUnsignedInt(data[index++]));
                tgentry.setEncryption(EncryptionMode.values()[Byte.toUnsignedInt(data[index++])]);
                tgentry.setAlgorithmId(Byte.toUnsignedInt(data[index++]));
                tgentry.setEnabled(data[index++] != 0);
                // Only when the top two bits are binary 10 is bit 0 taken as the flag: 0x81 gives
                // true, 0x80 gives false, and 0x01 or 0xC1 give false as well. Index moves past
                // the byte in both branches.
                if((data[index] & 0xC0) == 0x80)
                    tgentry.setRxOnly((data[index++] & 0x01) == 1);
                else
                {
                    tgentry.setRxOnly(false);
                    index++;
                }
                tgentry.setReserved(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                tgentry.setRxFrequency(ToneUtils.toIntFrom3(data[index], data[index+1],
                    data[index+2]));
                index += 3;
                tgentry.setTxFrequency(ToneUtils.toIntFrom3(data[index], data[index+1],
                    data[index+2]));
                index += 3;
                return tgentry;
            }
        },
        /**
         * A list entry of at most 1838 bytes: a 46-byte fixed part (7-byte talkgroup, 32-byte
         * label, key, encryption, algorithm, rx-only byte, 3 reserved bytes) followed by 7-byte
         * member talkgroups; 1838 = 46 + 256 * 7, room for 256 members. Up to 8192 entries are
         * kept.
         */
        ANNOUNCEMENT_GROUP_ID_LIST_ENTRY(1838, new AnnouncementGroupEntry(),
            "Announcement Group ID List Entry", true)
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                {
                    // The label sits at bytes 7 to 38, as in the talk group entry, and is checked
                    // the same way.
                    int index = 7;
                    for(index = 7; index < 39; )
                    {
                        int character = ToneUtils.toInt(data[index], data[index + 1]);
                        index += 2;
                        if(character > 0xFF)
                            return false;
                    }
                    // After the label the key index at byte 39 must be below 64 and the encryption
                    // byte at 40 must be below 3; the member section is not checked.
                    if(Byte.toUnsignedInt(data[index++]) < 64)
                        return Byte.toUnsignedInt(data[index++]) < EncryptionMode.values().length;
                }
                return false;
            }
            // Variable length: up to the maximum
            @Override
            public boolean hasValidLength(byte[] data) { return data.length <= length; }
            @Override
            public boolean isValidType(Object value)
            {
                // The key index is the only field bounded before encoding; the member list is
                // written however many entries it holds.
                if(value instanceof AnnouncementGroupEntry)
                    return ((AnnouncementGroupEntry)value).getKeyIndex() < 64;
                return false;
            }
            @Override
            public byte[] encode(Object value)
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidType(value))
                {
                    AnnouncementGroupEntry agentry = (AnnouncementGroupEntry)value;
                    out.write((agentry.getTalkgroup().getWacnID() >> 16) & 0xFF);
                    out.write((agentry.getTalkgroup().getWacnID() >> 8) & 0xFF);
                    out.write(agentry.getTalkgroup().getWacnID() & 0xFF);
                    out.write((agentry.getTalkgroup().getSystemID() >> 8) & 0xFF);
                    out.write(agentry.getTalkgroup().getSystemID() & 0xFF);
                    out.write((agentry.getTalkgroup().getGroupID() >> 8) & 0xFF);
                    out.write(agentry.getTalkgroup().getGroupID() & 0xFF);

                    byte[] label = new byte[LABEL_LENGTH * 2];
                    String lblstr = ToneUtils.truncate(agentry.getAlias(), LABEL_LENGTH);
                    ByteBuffer.wrap(label).order(ByteOrder.BIG_ENDIAN).asCharBuffer()
                            .put(lblstr.toCharArray());

                    //Write data to array
                    try
                    {
                        out.write(label);
                    }
                    catch(IOException e)
                    {
                        out.reset();
                        return out.toByteArray();
                    }
                    // Unlike the talk group entry there is no receive talkgroup, enabled flag or
                    // frequencies; the key, encryption and algorithm bytes follow the label
                    // directly.
                    out.write(agentry.getKeyIndex());
                    out.write(agentry.getEncryption().ordinal());
                    out.write(agentry.getAlgorithmId());
                    out.write((agentry.isRxOnly() ? (0x80 | 1) : 0x80) & 0xFF);
                    // Three reserved bytes, so reserved values up to 0xFFFFFF survive the round
                    // trip.
                    out.write((agentry.getReserved() >> 16) & 0xFF);
                    out.write((agentry.getReserved() >> 8) & 0xFF);
                    out.write(agentry.getReserved() & 0xFF);
                    // Each member adds 7 bytes, so three members make a 46 + 21 = 67 byte entry;
                    // encodeParameters accepts it because list data only has to be no longer than
                    // length.
                    for(TalkgroupIdentity group : agentry.getTalkgroups())
                    {
                        out.write((group.getWacnID() >> 16) & 0xFF);
                        out.write((group.getWacnID() >> 8) & 0xFF);
                        out.write(group.getWacnID() & 0xFF);
                        out.write((group.getSystemID() >> 8) & 0xFF);
                        out.write(group.getSystemID() & 0xFF);
                        out.write((group.getGroupID() >> 8) & 0xFF);
                        out.write(group.getGroupID() & 0xFF);
                    }
                }
                else LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                return out.toByteArray();
            }
            @Override
            public Object decode(byte[] data)
            {
                if(!hasValidLength(data))
                {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
                        String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data))
                {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                // The fixed part is decoded at the same offsets as encode wrote it, ending at
                // index 46.
                int index = 0;
                AnnouncementGroupEntry aentry = new AnnouncementGroupEntry();
                aentry.getTalkgroup().setWacnID(ToneUtils.toIntFrom3(data[index],
                    data[index+1], data[index+2]));
                index += 3;
                aentry.getTalkgroup().setSystemID(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                aentry.getTalkgroup().setGroupID(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                char[] label = new char[LABEL_LENGTH];
                ByteBuffer.wrap(data, index, LABEL_LENGTH * 2).order(ByteOrder.BIG_ENDIAN)
                        .asCharBuffer().get(label);
                aentry.setAlias(new String(label));
                index += LABEL_LENGTH * 2;
                aentry.setKeyIndex(Byte.toUnsignedInt(data[index++]));
                aentry.setEncryption(EncryptionMode.values()[Byte.toUnsignedInt(data[index++])]);
                aentry.setAlgorithmId(Byte.toUnsignedInt(data[index++]));
                if((data[index] & 0xC0) == 0x80)
                    aentry.setRxOnly((data[index++] & 0x01) == 1);
                else
                {
                    aentry.setRxOnly(false);
                    index++;
                }
                aentry.setReserved(ToneUtils.toIntFrom3(data[index], data[index+1],
                    data[index+2]));
                index += 3;
                // The remaining bytes hold 7-byte talkgroup members
                int talkgroups = ((data.length - index) / 7);
                // The member count is the remaining length divided by 7; a 70-byte entry gives (70
                // - 46) / 7 = 3 members and the 3 leftover bytes are ignored.
                ArrayList<TalkgroupIdentity> groupList = new ArrayList<>();
                for(int tgindex = 0; tgindex < talkgroups; tgindex++)
                {
                    TalkgroupIdentity groupmember = new TalkgroupIdentity();
                    groupmember.setWacnID(ToneUtils.toIntFrom3(data[index], data[index+1],
                        data[index+2]));
                    index += 3;
                    groupmember.setSystemID(ToneUtils.toInt(data[index], data[index+1]));
                    index += 2;
                    groupmember.setGroupID(ToneUtils.toInt(data[index], data[index+1]));
                    index += 2;
                    groupList.add(groupmember);
                }
                aentry.setTalkgroups(groupList);
                return aentry;
            }
        },
        /**
         * A 36-byte list entry: a 32-byte label, a one-byte range end, a one-byte range start and
         * a two-byte system id; up to 512 entries are kept.
         */
        SITE_LIST_ENTRY(36, new SystemChannelRange(), "Site List Entry", true)
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                // Only the label characters are checked; the range and system id bytes are
                // accepted as they are.
                if(hasValidLength(data))
                {
                    int index = 0;
                    for(index = 0; index < 32; )
                    {
                        int character = ToneUtils.toInt(data[index], data[index + 1]);
                        index += 2;
                        if(character > 0xFF)
                            return false;
                    }
                    return true;
                }
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof SystemChannelRange;
            }
            @Override
            public byte[] encode(Object value)
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidType(value))
                {
                    SystemChannelRange sentry = (SystemChannelRange)value;
                    byte[] label = new byte[LABEL_LENGTH * 2];
                    String lblstr = ToneUtils.truncate(sentry.getAlias(), LABEL_LENGTH);
                    ByteBuffer.wrap(label).order(ByteOrder.BIG_ENDIAN).asCharBuffer()
                            .put(lblstr.toCharArray());

                    //Write data to array
                    try
                    {
                        out.write(label);
                    }
                    catch(IOException e)
                    {
                        out.reset();
                        return out.toByteArray();
                    }
                    // The range end is written before the range start, and each keeps only its low
                    // byte, so a range end of 300 would be stored as 44.
                    out.write(sentry.getRangeEnd());
                    out.write(sentry.getRangeStart());
                    out.write((sentry.getSystemID() >> 8) & 0xFF);
                    out.write(sentry.getSystemID() & 0xFF);
                }
                else LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                return out.toByteArray();
            }
            @Override
            public Object decode(byte[] data)
            {
                if(!hasValidLength(data))
                {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
                        String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data))
                {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                int index = 0;
                SystemChannelRange slentry = new SystemChannelRange();
                char[] label = new char[LABEL_LENGTH];
                ByteBuffer.wrap(data, index, LABEL_LENGTH * 2).order(ByteOrder.BIG_ENDIAN)
                        .asCharBuffer().get(label);
                slentry.setAlias(new String(label));
                index += LABEL_LENGTH * 2;
                // Reads the range end from byte 32 and the start from byte 33, matching the order
                // encode uses.
                slentry.setRangeEnd(Byte.toUnsignedInt(data[index++]));
                slentry.setRangeStart(Byte.toUnsignedInt(data[index++]));
                slentry.setSystemID(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                return slentry;
            }
        },
        /**
         * Enum default, so the base methods store the MicroslotCount ordinal in one byte.
         */
        SLOT_TIME(1, MicroslotCount.SIX_MICROSLOT, "Slot Time"),
        TONE_ON_RECEIVED_EMERGENCY_CALL(1, false, "Tone On Rx Call"),
        EMERGENCY_HOT_MIC_ENABLED(1, false, "Hot-Mic"),
        /**
         * One-byte Integer with default 10, accepted without a range check.
         */
        EMERGENCY_HOT_MIC_TX_PERIOD(1, 10, "Hot-Mic Tx Period")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        EMERGENCY_CALL_ENABLED(1, false, "Call"),
        DATA_VOICE_INTERRUPTS_DATA(1, false, "Voice Interrupts Data"),
        /**
         * One-byte Integer with default 0; a stored 0 equals the default and is not written.
         */
        DATA_VOICE_INTERRUPTS_DATA_HOLD_OFF_TIME(1, 0, "Voice Interrupts Data Hold-Off Time")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        /**
         * One-byte Integer with default 60; values from 0 to 255 decode.
         */
        DATA_QUEUE_DWELL_TIME(1, 60, "Data Queue Dwell Time")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        DATA_CONFIRMED_DATA_MAX_TX_ATTEMPTS(1, 4, "Confirmed Data Max Tx Attempts")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        /**
         * One-byte Integer with default 25, checked only for length and type.
         */
        DATA_CONFIRMED_DATA_TIME_BETWEEN_ATTEMPTS(1, 25,
            "Confirmed Data Time Between Attempts")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        DATA_OTAR_ENABLED(1, false, "Enable OTAR"),
        /**
         * One-byte Integer with default 60.
         */
        DATA_OTAR_REKEY_REQUEST_TIMEOUT(1, 60, "Rekey Request Timeout")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        DATA_OTAR_TX_SECURITY_LEVEL(1, false, "OTAR Tx Security Level"),
        DATA_OTAR_RX_SECURITY_LEVEL(1, false, "OTAR Rx Security Level"),
        /**
         * One-byte key index limited to 0 through 63, the same bound used by the unit call,
         * failsoft and dynamic regrouping keys.
         */
        GROUP_REGROUPING_KEY(1, 0, "Group Regrouping Key")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                    return Byte.toUnsignedInt(data[0]) < 64;
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof Integer)
                    return ((Integer)value) < 64;
                return false;
            }
        },
        DATA_SNDCP_REGISTRATION_ENABLED(1, false, "SNDCP Registration"),
        /**
         * One-byte Integer with default 0.
         */
        DATA_SNDCP_VERSION(1, 0, "SNDCP Version")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        DATA_KMF_IP_ADDRESS(4, 0, "KMF IP Address")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        /**
         * Two-byte Integer with default 64414 = 0xFB9E, written as 0xFB 0x9E and rebuilt as 0xFB
         * << 8 + 0x9E.
         */
        DATA_KMF_UDP_PORT(2, 64414, "KMF UDP Port")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        DATA_KMF_OTAR_UDP_PORT(2, 64414, "KMF OTAR UDP Port")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        /**
         * One-byte Integer with default 30.
         */
        FAILSOFT_INACTIVITY_TIME(1, 30, "Failsoft Inactivity Time")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        FAILSOFT_EMERGENCY_BLOCKED(1, false, "Emergency Blocked"),
        /**
         * One-byte key index, 0 through 63 on both the byte and the Integer side.
         */
        DYNAMIC_REGROUPING_KEY(1, 0, "Dynamic Regrouping Key")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                    return Byte.toUnsignedInt(data[0]) < 64;
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof Integer)
                    return ((Integer)value) < 64;
                return false;
            }
        },
        /**
         * One-byte key index with the same 0 to 63 bound as the other key parameters.
         */
        FAILSOFT_KEY(1, 0, "Failsoft Key")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                    return Byte.toUnsignedInt(data[0]) < 64;
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof Integer)
                    return ((Integer)value) < 64;
                return false;
            }
        },
        FULL_SPECTRUM_SCAN_ENABLE(1, false, "Full Spectrum Scan"),
        /**
         * One-byte Integer with default 5.
         */
        FULL_SPECTRUM_SCAN_TIME(1, 5, "Full Spectrum Scan Time")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        DATA_OTAR_DEREGISTRATION_ENABLED(1, false, "OTAR Deregistration"),
        /**
         * A 4-byte list entry: a two-byte index, a ScanPriority ordinal and a ChannelSelection
         * ordinal; up to 255 entries are kept.
         */
        SCAN_LIST(4, new ChannelDetails(), "Scan List", true)
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                {
                    int index = 0;
                    // The two-byte index must not exceed MAX_SCAN_LIST_ID, then byte 2 must be
                    // below 3 and byte 3 below 2.
                    if(ToneUtils.toInt(data[index], data[index+1]) <= MAX_SCAN_LIST_ID)
                    {
                        index += 2;
                        if(Byte.toUnsignedInt(data[index++]) < ScanPriority.values().length)
                            return Byte.toUnsignedInt(data[index++]) <
                                ChannelSelection.values().length;
                    }
                }
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof ChannelDetails)
                    return ((ChannelDetails)value).getChannelIndex() <= MAX_SCAN_LIST_ID;
                return false;
            }
            @Override
            public byte[] encode(Object value)
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidType(value))
                {
                    ChannelDetails scanlist = (ChannelDetails)value;
                    out.write((scanlist.getChannelIndex() >> 8) & 0xFF);
                    out.write(scanlist.getChannelIndex() & 0xFF);
                    // Priority and source are written as ordinals, so both must be set before
                    // encoding.
                    out.write(scanlist.getPriority().ordinal());
                    out.write(scanlist.getSource().ordinal());
                }
                else LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                return out.toByteArray();
            }
            @Override
            public Object decode(byte[] data)
            {
                if(!hasValidLength(data))
                {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
                        String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data))
                {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                int index = 0;
                ChannelDetails scanlist = new ChannelDetails();
                scanlist.setChannelIndex(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                scanlist.setPriority(ScanPriority.values()[Byte.toUnsignedInt(data[index++])]);
                scanlist.setSource(ChannelSelection.values()[Byte.toUnsignedInt(data[index++])]);
                // The component count is not part of the 4-byte record and is reset to 0 on every
                // decoded entry.
                scanlist.setComponentCount(0);
                return scanlist;
            }
        },
        /**
         * An 8-byte list entry: three two-byte values written high byte first, then the scan and
         * priority flags; up to 4080 entries are kept.
         */
        SCAN_LIST_ENTRY(8, new ChannelSettings(), "Scan List Entry", true)
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                {
                    int index = 0;
                    // The nested checks are the transmit power at most 0xFF, the receive power
                    // below 2048, the channel number below 5000, and the two flag bytes each 0 or
                    // 1.
                    if(ToneUtils.toInt(data[index], data[index+1]) <= 0xFF)
                    {
                        index += 2;
                        if(ToneUtils.toInt(data[index], data[index+1]) < 2048)
                        {
                            index += 2;
                            if(ToneUtils.toInt(data[index], data[index+1]) < 5000)
                            {
                                index += 2;
                                if(data[index] == 0 || data[index] == 1)
                                {
                                    index++;
                                    if(data[index] == 0 || data[index] == 1)
                                    {
                                        index++;
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof ChannelSettings)
                {
                    ChannelSettings entry = (ChannelSettings)value;
                    // The same three bounds as isValidValue, checked on the object so that
                    // setListValue and addListValue refuse values that would not decode.
                    return (entry.getTransmitPower() <= 0xFF &&
                        entry.getReceivePower() < 2048) && entry.getChannelNumber() < 5000;
                }
                return false;
            }
            @Override
            public byte[] encode(Object value)
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidType(value))
                {
                    ChannelSettings slentry = (ChannelSettings)value;
                    out.write((slentry.getTransmitPower() >> 8) & 0xFF);
                    out.write(slentry.getTransmitPower() & 0xFF);
                    out.write((slentry.getReceivePower() >> 8) & 0xFF);
                    out.write(slentry.getReceivePower() & 0xFF);
                    out.write((slentry.getChannelNumber() >> 8) & 0xFF);
                    out.write(slentry.getChannelNumber() & 0xFF);
                    out.write(slentry.isScanEnabled() ? 1 : 0);
                    out.write(slentry.isPriorityEnabled() ? 1 : 0);
                }
                else LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                return out.toByteArray();
            }
            @Override
            public Object decode(byte[] data)
            {
                if(!hasValidLength(data))
                {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
                        String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data))
                {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                int index = 0;
                ChannelSettings scnentry = new ChannelSettings();
                // Fields are read back in the order encode wrote them, two bytes each, then the
                // two flags, where any non-zero byte counts as true.
                scnentry.setTransmitPower(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                scnentry.setReceivePower(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                scnentry.setChannelNumber(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                scnentry.setScanEnabled(data[index++] != 0);
                scnentry.setPriorityEnabled(data[index++] != 0);
                return scnentry;
            }
        },
        /**
         * One-byte Integer with default 0.
         */
        SCAN_HOLD_TIME(1, 0, "Scan Hold Time")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        EMERGENCY_CALL_CANCEL_ENABLED(1, false, "Call Cancel"),
        DYNAMIC_REGROUPING_ENABLED(1, false, "Dynamic Regrouping"),
        /**
         * Two-byte Integer defaulting to 0xFFFF; any other value is written as two bytes.
         */
        DYNAMIC_REGROUPING_GROUP_ID(2, MAX_UINT16, "Dynamic Regrouping Group ID")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        DYNAMIC_REGROUPING_SELECTOR_LOCKED(1, false,
            "Dynamic Regrouping Selector Locked"),
        /**
         * Two-byte value below 2048, the same bound the scan list entry applies to its second
         * field.
         */
        DYNAMIC_REGROUPING_CHANNEL_ZONE(2, 0, "Dynamic Regrouping Zone")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                    return ToneUtils.toInt(data[0], data[1]) < 2048;
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof Integer)
                    return ((Integer)value) < 2048;
                return false;
            }
        },
        /**
         * Two-byte value below 5000, the same bound the scan list entry applies to its channel
         * number.
         */
        DYNAMIC_REGROUPING_CHANNEL_CHANNEL(2, 0, "Dynamic Regrouping Channel")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                    return ToneUtils.toInt(data[0], data[1]) < 5000;
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof Integer)
                    return ((Integer)value) < 5000;
                return false;
            }
        },
        OTAP_ENABLED(1, false, "Enable OTAP"),
        /**
         * Two-byte Integer with default 64422, written high byte first.
         */
        OTAP_UDP_PORT(2, 64422, "OTAP UDP Port")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        OTAR_ALLOW_KEYSET_SELECTION(1, false, "Allow Keyset Selection"),
        COVERAGE_TYPE(1, CoverageType.WIDE_AREA, "Coverage Type"),
        /**
         * A one-byte list entry holding only the component type; up to 255 entries are kept.
         */
        PREFERRED_SITE_LIST(1, new ComponentSettings(), "Preferred Site List", true)
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }

            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof ComponentSettings;
            }
            @Override
            public byte[] encode(Object value)
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidType(value))
                {
                    ComponentSettings pslist = (ComponentSettings)value;
                    // Only the low byte of the component type is written; the component count and
                    // array are not stored.
                    out.write(pslist.getComponentType());
                }
                else LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                return out.toByteArray();
            }
            @Override
            public Object decode(byte[] data)
            {
                if(!hasValidLength(data))
                {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
                        String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data))
                {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                int index = 0;
                ComponentSettings pslist = new ComponentSettings();
                // The count is reset to 0 because the record carries only the type byte.
                pslist.setComponentType(Byte.toUnsignedInt(data[index++]));
                pslist.setComponentCount(0);
                return pslist;
            }
        },
        /**
         * A 6-byte list entry: site number, site timeout, wide area id, SiteAffiliationPreference
         * ordinal and a two-byte system id; up to 4080 entries are kept.
         */
        PREFERRED_SITE_LIST_ENTRY(6, new SiteInfo(), "Preferred Site List Entry", true)
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                // Only byte 3, the preference, is checked, and it must be below 4 before decode
                // indexes values().
                if(hasValidLength(data))
                    return Byte.toUnsignedInt(data[3]) < SiteAffiliationPreference.values().length;
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof SiteInfo;
            }
            @Override
            public byte[] encode(Object value)
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidType(value))
                {
                    SiteInfo psentry = (SiteInfo)value;
                    // The timeout is written before the wide area id, an order that differs from
                    // the field declarations in SiteInfo.
                    out.write(psentry.getSiteNumber());
                    out.write(psentry.getSiteTimeout());
                    out.write(psentry.getWideAreaId());
                    // The preference must be set before encoding, since its ordinal is read.
                    out.write(psentry.getPreference().ordinal());
                    out.write((psentry.getSystemID() >> 8) & 0xff);
                    out.write(psentry.getSystemID() & 0xff);
                }
                else LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                return out.toByteArray();
            }
            @Override
            public Object decode(byte[] data)
            {
                if(!hasValidLength(data))
                {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
                        String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data))
                {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                int index = 0;
                SiteInfo psentry = new SiteInfo();
                psentry.setSiteNumber(Byte.toUnsignedInt(data[index++]));
                psentry.setSiteTimeout(Byte.toUnsignedInt(data[index++]));
                psentry.setWideAreaId(Byte.toUnsignedInt(data[index++]));
                psentry.setPreference(SiteAffiliationPreference
                    .values()[Byte.toUnsignedInt(data[index++])]);
                psentry.setSystemID(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                return psentry;
            }
        },
        RX_ONLY(1, false, "Rx Only"),
        /**
         * One-byte value from 1 to 12, with default 6; 0 and 13 or more are refused.
         */
        AUTHENTICATION_TIMEOUT(1, 6, "Authentication Timeout")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                    return Byte.toUnsignedInt(data[0]) > 0 && Byte.toUnsignedInt(data[0]) < 13;
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof Integer)
                    return ((Integer)value) > 0 && ((Integer)value) < 13;
                return false;
            }
        },
        AUTHENTICATION_FORCE_MUTUAL(1, false, "Mutual Authentication"),
        VOICE_MUTE_RESET_MODE(1, AutoMode.MANUAL, "Voice Mute Reset Mode"),
        VOICE_MUTE_RESET_TIME(1, 0, "Voice Mute Reset Time")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        CONVERSATION_TYPE(1, CallType.PTT_ID, "Trunking Type"),
        /**
         * A 6-byte record of a 4-byte unit id and a 2-byte call id. decodeParameter stores decoded
         * values under SENTINEL_IDS_LIST_ENTRY instead of this constant, and the clone constructor
         * skips it.
         */
        SENTINEL_IDS_LIST_ENTRY_DEPRECATED(6, new UnitInfo(),
            "Sentinel IDs list entry deprecated", true)
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                {
                    int index = 0;
                    // The id takes four bytes here but must still lie between MIN_ID and
                    // MAX_UNIT_ID, so the top byte has to be zero.
                    int id = ToneUtils.toIntFrom4(data[index], data[index+1], data[index+2],
                        data[index+3]);
                    if(id >= MIN_ID && id <= MAX_UNIT_ID)
                        return true;
                }
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof UnitInfo)
                {
                    UnitInfo entry = (UnitInfo)value;
                    if(entry.getUnitId() >= MIN_ID && entry.getUnitId() <= MAX_UNIT_ID)
                        return true;
                }
                return false;
            }
            @Override
            public byte[] encode(Object value)
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidType(value))
                {
                    UnitInfo sententry = (UnitInfo)value;
                    // All four id bytes are written, most significant first, followed by the
                    // two-byte call id.
                    out.write((sententry.getUnitId() >> 24) & 0xFF);
                    out.write((sententry.getUnitId() >> 16) & 0xFF);
                    out.write((sententry.getUnitId() >> 8) & 0xFF);
                    out.write(sententry.getUnitId() & 0xFF);
                    out.write((sententry.getCallId() >> 8) & 0xFF);
                    out.write(sententry.getCallId() & 0xFF);
                }
                else LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                return out.toByteArray();
            }
            @Override
            public Object decode(byte[] data)
            {
                if(!hasValidLength(data))
                {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
                        String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data))
                {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                int index = 0;
                UnitInfo sententry = new UnitInfo();
                // The redirected UnitInfo keeps talkgroup id 0 and emergency false because this
                // record carries neither field.
                sententry.setUnitId(ToneUtils.toIntFrom4(data[index], data[index+1],
                    data[index+2], data[index+3]));
                index += 4;
                sententry.setCallId(ToneUtils.toInt(data[index], data[index+1]));
                return sententry;
            }
        },
        /**
         * A 33-byte list entry: a 32-byte label stored little-endian, then a one-byte id; up to
         * 255 entries are kept.
         */
        STATUS_UPDATE_ALIAS_LIST_ENTRY(33, new AliasEntry(),
            "Status Update Alias List Entry", true)
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                {
                    int index = 0;
                    for(index = 0; index < 32; )
                    {
                        // The pair is passed in reverse order compared with the big-endian
                        // entries, in step with the little-endian char layout this entry uses.
                        int character = ToneUtils.toInt(data[index + 1], data[index]);
                        index += 2;
                        if(character > 0xFF)
                            return false;
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof AliasEntry;
            }
            @Override
            public byte[] encode(Object value)
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidType(value))
                {
                    AliasEntry suentry = (AliasEntry)value;
                    byte[] label = new byte[LABEL_LENGTH * 2];
                    String lblstr = ToneUtils.truncate(suentry.getLabel(), LABEL_LENGTH);
                    // LITTLE_ENDIAN puts the low byte of each char first, so 'A' is stored as 0x41
                    // 0x00, the reverse of the big-endian label entries.
                    ByteBuffer.wrap(label).order(ByteOrder.LITTLE_ENDIAN).asCharBuffer()
                            .put(lblstr.toCharArray());

                    //Write data to array
                    try
                    {
                        out.write(label);
                    }
                    catch(IOException e)
                    {
                        out.reset();
                        return out.toByteArray();
                    }
                    // The id is a single byte; values above 255 keep only their low eight bits.
                    out.write(suentry.getID());
                }
                else LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                return out.toByteArray();
            }
            @Override
            public Object decode(byte[] data)
            {
                if(!hasValidLength(data))
                {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
                        String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data))
                {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                int index = 0;
                AliasEntry suentry = new AliasEntry();
                char[] label = new char[LABEL_LENGTH];
                // The label is read with the same little-endian order it was written with, so the
                // chars come back unchanged.
                ByteBuffer.wrap(data, index, LABEL_LENGTH * 2).order(ByteOrder.LITTLE_ENDIAN)
                        .asCharBuffer().get(label);
                suentry.setLabel(new String(label));
                index += LABEL_LENGTH * 2;
                suentry.setID(Byte.toUnsignedInt(data[index++]));
                return suentry;
            }
        },
        STATUS_UPDATE_SINGLE_UNIT_ID_ENABLED(1, false, "Status Update Single Unit ID Enabled"),
        /**
         * Three-byte Integer with default MAX_UNIT_ID - 2, that is 0xFFFFFC.
         */
        STATUS_UPDATE_SINGLE_UNIT_ID(3, MAX_UNIT_ID - 2, "Status Update Single Unit ID")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        FORCE_SYSTEM_RESET_ENABLED(1, false, "Force System Reset"),
        FAILSOFT_BY_PERSONALITY_ENABLED(1, false, "Failsoft By Personality"),
        RADIO_MONITOR_ENABLED(1, false, "Radio Monitor"),
        /**
         * One-byte index below 4.
         */
        RADIO_MONITOR_TRANSMIT_TIME_INDEX(1, 0, "Radio Monitor Transmit Time")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                    return Byte.toUnsignedInt(data[0]) < 4;
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof Integer)
                    return ((Integer)value) < 4;
                return false;
            }
        },
        ENHANCED_ROAMING_ENABLED(1, false, "Enhanced Roaming"),
        SNDCP_DATA_REGISTRATION_TYPE(1, AddressingMode.DYNAMIC, "SNDCP Data Registration Type"),
        /**
         * Four-byte Integer written with the base big-endian loop, as DATA_KMF_IP_ADDRESS is.
         */
        SNDCP_SUBSCRIBER_IP_ADDRESS(4, 0, "SNDCP Subscriber IP Address")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        ULTRA_NARROWBAND_FILTER_ENABLED(1, false, "Ultra Narrowband Filter"),
        /**
         * Enum default SELECTABLE, so EncryptionMode ordinal 2 is the default and only 0 or 1 is
         * written out.
         */
        DYNAMIC_REGROUPING_CHANNEL_SECURITY_SETTING(1, EncryptionMode.SELECTABLE,
            "Dynamic Regrouping Channel Security"),
        BEEP_ON_PRIORITY_ONE_RECEIVE_ENABLED(1, false, "Beep On Pri-1"),
        USE_SYSTEM_ID_FOR_SITE_ALIAS_ENABLED(1, false, "Use System ID For Site Alias"),
        /**
         * A 34-byte list entry: a 32-byte little-endian label and a two-byte id below 0xF000; up
         * to 255 entries are kept.
         */
        MESSAGE_UPDATE_ALIAS_LIST_ENTRY(34, new AliasRecord(), "Message Update Alias List Entry",
            true)
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                {
                    int index = 0;
                    for(index = 0; index < 32; )
                    {
                        int character = ToneUtils.toInt(data[index + 1], data[index]);
                        index += 2;
                        if(character > 0xFF)
                            return false;
                    }
                    // After the 32 label bytes the id in bytes 32 and 33 must be below 0xF000.
                    return ToneUtils.toInt(data[index], data[index + 1]) < 0xF000;
                }
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof AliasRecord)
                    return ((AliasRecord)value).getID() < 0xF000;
                return false;
            }
            @Override
            public byte[] encode(Object value)
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidType(value))
                {
                    AliasRecord muentry = (AliasRecord)value;
                    byte[] label = new byte[LABEL_LENGTH * 2];
                    String lblstr = ToneUtils.truncate(muentry.getLabel(), LABEL_LENGTH);
                    ByteBuffer.wrap(label).order(ByteOrder.LITTLE_ENDIAN).asCharBuffer()
                            .put(lblstr.toCharArray());

                    //Write data to array
                    try
                    {
                        out.write(label);
                    }
                    catch(IOException e)
                    {
                        out.reset();
                        return out.toByteArray();
                    }
                    // Unlike the label, the id is written high byte first.
                    out.write((muentry.getID() >> 8) & 0xFF);
                    out.write(muentry.getID() & 0xFF);
                }
                else LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                return out.toByteArray();
            }
            @Override
            public Object decode(byte[] data)
            {
                if(!hasValidLength(data))
                {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
                        String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data))
                {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                int index = 0;
                AliasRecord muentry = new AliasRecord();
                char[] label = new char[LABEL_LENGTH];
                ByteBuffer.wrap(data, index, LABEL_LENGTH * 2).order(ByteOrder.LITTLE_ENDIAN)
                        .asCharBuffer().get(label);
                muentry.setLabel(new String(label));
                index += LABEL_LENGTH * 2;
                muentry.setID(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                return muentry;
            }
        },
        MESSAGE_UPDATE_SINGLE_UNIT_ID_ENABLED(1, false, "Message Update Single Unit ID Enabled"),
        /**
         * Three-byte Integer with default 0xFFFFFC.
         */
        MESSAGE_UPDATE_SINGLE_UNIT_ID(3, MAX_UNIT_ID - 2, "Message Update Single Unit ID")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        /**
         * An 8-byte list entry: a 4-byte unit id, a 2-byte call id, a one-byte talkgroup index
         * below 8 and an emergency flag of 0 or 1; up to 32 entries are kept, and deprecated
         * 6-byte records also land in this list.
         */
        SENTINEL_IDS_LIST_ENTRY(8, new UnitInfo(), "Sentinel IDs List Entry", true)
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                {
                    int index = 0;
                    int id = ToneUtils.toIntFrom4(data[index], data[index+1], data[index+2],
                        data[index+3]);
                    index += 4;
                    if(id >= MIN_ID && id <= MAX_UNIT_ID)
                    {
                        // Skips the call id at bytes 4 and 5; the talkgroup index at byte 6 must
                        // be below 8 and the flag at byte 7 must be 0 or 1.
                        index += 2;
                        if(Byte.toUnsignedInt(data[index++]) < 8)
                            if(data[index] == 0 || data[index] == 1)
                                return true;
                    }
                }
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof UnitInfo)
                {
                    UnitInfo entry = (UnitInfo)value;
                    // Both the unit id range and the talkgroup bound must hold, so a value made
                    // from a deprecated 6-byte record (talkgroup 0) still passes.
                    if(entry.getUnitId() >= MIN_ID && entry.getUnitId() <= MAX_UNIT_ID)
                        return entry.getTalkgroupId() < 8;
                }
                return false;
            }
            @Override
            public byte[] encode(Object value)
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidType(value))
                {
                    UnitInfo sententry = (UnitInfo)value;
                    out.write((sententry.getUnitId() >> 24) & 0xFF);
                    out.write((sententry.getUnitId() >> 16) & 0xFF);
                    out.write((sententry.getUnitId() >> 8) & 0xFF);
                    out.write(sententry.getUnitId() & 0xFF);
                    out.write((sententry.getCallId() >> 8) & 0xFF);
                    out.write(sententry.getCallId() & 0xFF);
                    out.write(sententry.getTalkgroupId());
                    out.write(sententry.isEmergencyEnabled() ? 1 : 0);
                }
                else LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                return out.toByteArray();
            }
            @Override
            public Object decode(byte[] data)
            {
                if(!hasValidLength(data))
                {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
                        String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data))
                {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                int index = 0;
                UnitInfo sententry = new UnitInfo();
                sententry.setUnitId(ToneUtils.toIntFrom4(data[index], data[index+1],
                    data[index+2], data[index+3]));
                index += 4;
                sententry.setCallId(ToneUtils.toInt(data[index], data[index+1]));
                index += 2;
                sententry.setTalkgroupId(Byte.toUnsignedInt(data[index++]));
                sententry.setEmergencyEnabled(data[index++] != 0);
                return sententry;
            }
        },
        /**
         * Enum default, so the ManDownMode ordinal, 0 to 2, is stored in one byte.
         */
        EMERGENCY_MAN_DOWN_TRIGGER(1, ManDownMode.DISABLED, "Man Down Trigger"),
        /**
         * One-byte value from 5 to 120 inclusive, with default 5.
         */
        EMERGENCY_PRE_WARNING_TIMER(1, 5, "Man Down Pre-Warning Timer")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                    return Byte.toUnsignedInt(data[0]) >= 5 && Byte.toUnsignedInt(data[0]) <= 120;
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof Integer)
                    return ((Integer)value) >= 5 && ((Integer)value) <= 120;
                return false;
            }
        },
        /**
         * One-byte value from 1 to 120 inclusive, with default 1.
         */
        EMERGENCY_POST_WARNING_TIMER(1, 1, "Man Down Post-Warning Timer")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                    return Byte.toUnsignedInt(data[0]) >= 1 && Byte.toUnsignedInt(data[0]) <= 120;
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof Integer)
                    return ((Integer)value) >= 1 && ((Integer)value) <= 120;
                return false;
            }
        },
        TIER_2_LOCATION_SERVICES_ENABLED(1, false, "GPS Tier 2 Location Services"),
        /**
         * Four-byte Integer stored big-endian like the other address parameters.
         */
        TIER_2_LOCATION_SERVICES_SERVER_IP_ADDRESS(4, 0, "GPS Tier 2 Server IP Address")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        /**
         * Two-byte Integer with default 49198.
         */
        TIER_2_LOCATION_SERVICES_UDP_PORT(2, 49198, "GPS Tier 2 Server UDP Port")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        /**
         * Ten raw bytes handled by the base byte[] branches: encode writes the array as is and
         * decode returns the caller's array itself. The default of ten -1 bytes is compared by
         * content in isDefault.
         */
        RADIO_ACCOUNTABILITY_ID(10, new byte[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 },
            "Radio Accountability ID")
        {
            // Each byte is a digit 0-15 or -1 for unused
            @Override
            public boolean isValidValue(byte[] data)
            {
                // A byte other than -1 is refused when it is greater than 15.
                if(hasValidLength(data))
                {
                    for(byte digit : data)
                        if(digit != -1 && digit > 0xF)
                            return false;
                    return true;
                }
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof byte[])
                {
                    byte[] digits = (byte[])value;
                    // The array must be exactly 10 bytes, the same length rule used for the stored
                    // form.
                    if(hasValidLength(digits))
                    {
                        for(byte digit : digits)
                            if(digit != -1 && digit > 0xF)
                                return false;
                        return true;
                    }
                }
                return false;
            }
        },
        /**
         * Zero-length parameter with Integer default 0; encodeParameters skips it while it equals
         * 0, decodeParameter discards a decoded value, and the clone constructor does not copy it.
         */
        OUT_OF_RANGE_TONE_ENABLED_DEPRECATED(0, 0, "Out of Range Tone Deprecated"),
        LOW_BATTERY_TONE_ENABLED_DEPRECATED(0, 0, "Low Battery Tone Deprecated"),
        TEXT_MESSAGE_ENABLED(1, false, "Text Message Enabled"),
        TEXT_MESSAGE_UDP_PORT(2, 49168, "Text Message UDP Port")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        /**
         * Validated by the base enum check against AlertVolume's four constants, but decoded into
         * ZennoVan.ToneVolume; decodeParameter passes the result to the parent configuration
         * instead of storing it here.
         */
        TEXT_MESSAGE_ALERT_VOLUME_SETTING_DEPRECATED(1, AlertVolume.SELECTED, "")
        {
            @Override
            public Object decode(byte[] data)
            {
                if(!hasValidLength(data))
                {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
                        String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data))
                {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                // data[0] is used as the index without an unsigned conversion; validation has
                // already limited it to 0 to 3.
                return ZennoVan.ToneVolume.values()[data[0]];
            }
        },
        /**
         * Two-byte Integer with default 0.
         */
        REGISTRATION_SYSTEM_ID(2, 0, "Registration System ID")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return hasValidLength(data);
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof Integer;
            }
        },
        /**
         * One-byte key whose bound includes 64, so 0 to 64 pass, one more than the other key
         * parameters allow.
         */
        INTERCONNECT_KEY(1, 0, "Interconnect Key")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                {
                    if(Byte.toUnsignedInt(data[0]) > 64)
                        return false;
                    return true;
                }
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                if(value instanceof Integer)
                {
                    if(((Integer)value) > 64)
                        return false;
                    return true;
                }
                return false;
            }
        },
        /**
         * Enum default DISABLED, so CallAnswerMode ordinals 0 to 4 are valid bytes.
         */
        INTERCONNECT_USAGE(1, CallAnswerMode.DISABLED, "Interconnect Usage"),
        INTERCONNECT_ACTIVE_DIAL(1, InterconnectDial.LIVE, "Interconnect Active Dial"),
        /**
         * A 33-byte list entry: a 32-byte little-endian label and a one-byte index; up to 255
         * entries are kept.
         */
        INTERCONNECT_SHORT_FORM_LIST_ENTRY(33, new AliasIdEntry(),
            "Interconnect Short Form Table", true)
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                {
                    int index = 0;
                    for(index = 0; index < 32; )
                    {
                        int character = ToneUtils.toInt(data[index + 1], data[index]);
                        index += 2;
                        if(character > 0xFF)
                            return false;
                    }
                    return true;
                }
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof AliasIdEntry;
            }
            @Override
            public byte[] encode(Object value)
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidType(value))
                {
                    AliasIdEntry suentry = (AliasIdEntry)value;
                    byte[] label = new byte[LABEL_LENGTH * 2];
                    String lblstr = ToneUtils.truncate(suentry.getLabel(), LABEL_LENGTH);
                    ByteBuffer.wrap(label).order(ByteOrder.LITTLE_ENDIAN).asCharBuffer()
                            .put(lblstr.toCharArray());

                    //Write data to array
                    try
                    {
                        out.write(label);
                    }
                    catch(IOException e)
                    {
                        out.reset();
                        return out.toByteArray();
                    }
                    // The index is written as one byte, keeping only its low eight bits.
                    out.write(suentry.getIndex());
                }
                else LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                return out.toByteArray();
            }
            @Override
            public Object decode(byte[] data)
            {
                if(!hasValidLength(data))
                {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
                        String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data))
                {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                int index = 0;
                AliasIdEntry suentry = new AliasIdEntry();
                char[] label = new char[LABEL_LENGTH];
                ByteBuffer.wrap(data, index, LABEL_LENGTH * 2).order(ByteOrder.LITTLE_ENDIAN)
                        .asCharBuffer().get(label);
                suentry.setLabel(new String(label));
                index += LABEL_LENGTH * 2;
                suentry.setIndex(Byte.toUnsignedInt(data[index++]));
                return suentry;
            }
        },
        /**
         * A 67-byte list entry: a 32-byte little-endian label, a one-byte length and 34 data bytes
         * (32 + 1 + 34 = 67); up to 100 entries are kept.
         */
        INTERCONNECT_LONG_FORM_LIST_ENTRY(67, new AliasDataEntry(), "Interconnect Long Form Table",
            true)
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                if(hasValidLength(data))
                {
                    int index = 0;
                    for(index = 0; index < 32; )
                    {
                        int character = ToneUtils.toInt(data[index + 1], data[index]);
                        index += 2;
                        if(character > 0xFF)
                            return false;
                    }
                    return true;
                }
                return false;
            }
            @Override
            public boolean isValidType(Object value)
            {
                return value instanceof AliasDataEntry;
            }
            @Override
            public byte[] encode(Object value)
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if(isValidType(value))
                {
                    AliasDataEntry suentry = (AliasDataEntry)value;
                    byte[] label = new byte[LABEL_LENGTH * 2];
                    String lblstr = ToneUtils.truncate(suentry.getLabel(), LABEL_LENGTH);
                    ByteBuffer.wrap(label).order(ByteOrder.LITTLE_ENDIAN).asCharBuffer()
                            .put(lblstr.toCharArray());

                    //Write data to array
                    try
                    {
                        out.write(label);
                        // The length byte and the data array are written as they are; the record
                        // reaches 67 bytes only when getData holds 34 bytes.
                        out.write(suentry.getLength());
                        out.write(suentry.getData());
                    }
                    catch(IOException e)
                    {
                        out.reset();
                        return out.toByteArray();
                    }
                }
                else LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                return out.toByteArray();
            }
            @Override
            public Object decode(byte[] data)
            {
                if(!hasValidLength(data))
                {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
                        String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data))
                {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                int index = 0;
                AliasDataEntry suentry = new AliasDataEntry();
                char[] label = new char[LABEL_LENGTH];
                ByteBuffer.wrap(data, index, LABEL_LENGTH * 2).order(ByteOrder.LITTLE_ENDIAN)
                        .asCharBuffer().get(label);
                suentry.setLabel(new String(label));
                index += LABEL_LENGTH * 2;
                suentry.setLength(Byte.toUnsignedInt(data[index++]));
                // Exactly 34 bytes are copied after the length byte, whatever that byte says.
                byte[] buffer1 = new byte[34];
                System.arraycopy(data, index, buffer1, 0, buffer1.length);
                suentry.setData(buffer1);
                return suentry;
            }
        },
        INFINITE_DATA_REGISTRATION_ATTEMPTS_ENABLED(1, false,
            "Infinite Data Registration Attempts Enabled"),
        /**
         * Reserved entries with Integer default 0; the clone constructor skips them and
         * encodeParameters omits them while they equal that default.
         */
        UNIT_CALL_ID_LIST_ENTRY_RESERVED(40, 0, ""),
        SITE_LIST_ENTRY_RESERVED(40, 0, ""),
        PREFERRED_SITE_LIST_ENTRY_RESERVED(9, 0, ""),
        STATUS_UPDATE_SINGLE_UNIT_ID_RESERVED(5, 0, ""),
        MESSAGE_UPDATE_SINGLE_UNIT_ID_RESERVED(4, 0, ""),
        /**
         * Enum default SELECTABLE, so the EncryptionMode ordinal is written and only 0 or 1 differ
         * from the default.
         */
        UNIT_CALL_TX_SECURE(1, EncryptionMode.SELECTABLE, "Unit Call Tx Secure"),
        INTERCONNECT_CALL_TX_SECURE(1, EncryptionMode.SELECTABLE, "Interconnect Call Tx Secure"),
        LOCATION_REGISTRATION_ENABLED(1, false, "Location Registration Enabled"),
        CALL_ALERT_RESET_TIME_DEPRECATED(1, 0, "Call Alert Reset Time Deprecated"),
        DATA_SNDCP_DEREGISTRATION(1, false, "SNDCP Deregistration"),
        /**
         * Boolean like the other flags; it is the last constant, so its ordinal is the highest id
         * decodeParameter accepts.
         */
        RSM_EMERGENCY_LED_FLASH(1, false, "RSM Emergency LED Flash");

        // Describes a raw zennovan parameter: its byte length, default value and display name,
        // and converts values to and from their byte form.
        public final int length;
        /**
         * For scalar parameters this is the starting value and the reference for isDefault; its
         * runtime type, Boolean, Integer, Enum or byte[], selects the branch taken by the base
         * methods. For list parameters it is an instance of the entry class, used by
         * resetListValue.
         */
        public final Object defaultValue;
        public final String string;
        /**
         * When true, the parameter keeps an ArrayList of entries capped by getParameterLength, and
         * the scalar accessors refuse it.
         */
        public final boolean list;

        /**
         * Scalar constants use this form, which passes false for the list flag.
         */
        ParameterId(int length, Object defaultval, String string) { this(length, defaultval, string, false); }

        ParameterId(int length, Object defaultval, String string, boolean list) {
            this.length = length;
            defaultValue = defaultval;
            this.string = string;
            this.list = list;
        }

        /**
         * Arrays compare by content and other values by equals, so Integer 7 matches the default 7
         * of RFSS_RESPONSE_TIME; a null value against a non-array default is not default.
         */
        public boolean isDefault(Object value) {
            boolean isdefault = true;
            if (value instanceof byte[]) {
                if (!Arrays.equals((byte[]) value, (byte[]) defaultValue)) {
                    isdefault = false;
                }
            } else if (value instanceof short[]) {
                if (!Arrays.equals((short[]) value, (short[]) defaultValue)) {
                    isdefault = false;
                }
            } else if (!defaultValue.equals(value)) {
                isdefault = false;
            }
            return isdefault;
        }

        /**
         * Exact match; ANNOUNCEMENT_GROUP_ID_LIST_ENTRY replaces this with an upper bound to allow
         * a variable number of members.
         */
        public boolean hasValidLength(byte[] data) { return data.length == length; }

        /**
         * Handles only Boolean and Enum defaults; for any other type it logs and returns false,
         * which is why Integer and structured constants override it.
         */
        public boolean isValidValue(byte[] data) {
            if (hasValidLength(data)) {
                if (defaultValue instanceof Boolean) {
                    return data[0] == 0 || data[0] == 1;
                }
                if (defaultValue instanceof Enum) {
                    // getDeclaringClass returns the enum type even for constants with bodies, so
                    // the byte is compared with the full constant count, for AlarmMode three,
                    // allowing 0 to 2.
                    return Byte.toUnsignedInt(data[0])
                            < ((Enum[]) ((Enum) defaultValue).getDeclaringClass().getEnumConstants()).length;
                }
                ZennovanParameters.LOG.warn("Unhandled Parameter({})", string);
            }
            return false;
        }

        /**
         * Boolean and Enum parameters accept only their own type; other defaults fall through to a
         * warning and false unless the constant overrides this.
         */
        public boolean isValidType(Object value) {
            if (defaultValue instanceof Boolean) {
                return value instanceof Boolean;
            }
            if (defaultValue instanceof Enum) {
                return ((Enum) defaultValue).getDeclaringClass().isInstance(value);
            }
            ZennovanParameters.LOG.warn("Unhandled Parameter({})", string);
            return false;
        }

        /**
         * Invalid values and unhandled types produce an empty array, which encodeParameters skips
         * and decodeParameter refuses because of its length.
         */
        public byte[] encode(Object value) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (isValidType(value)) {
                if (defaultValue instanceof Boolean) {
                    out.write(((Boolean) value).booleanValue() ? 1 : 0);
                } else if (defaultValue instanceof Integer) {
                    int integer = (Integer) value;
                    // big-endian, most significant byte first
                    for (int i = 0; i < length; i++) {
                        // For a two-byte 64414 (0xFB9E), i = 0 shifts right by 8 and writes 0xFB,
                        // and i = 1 writes 0x9E; shifting runs before masking by operator
                        // precedence.
                        out.write(integer >> 8 * (length - i - 1) & 0xff);
                    }
                } else if (defaultValue instanceof Enum) {
                    // Only the ordinal is written, so the declaration order of the value's enum is
                    // the stored code.
                    out.write(((Enum) value).ordinal());
                } else if (defaultValue instanceof byte[]) {
                    try {
                        // The array is written as it is, without a length check; encodeParameters
                        // compares the result with the declared length.
                        out.write((byte[]) value);
                    } catch (IOException ex) {
                        out.reset();
                        ZennovanParameters.LOG.warn("({}) Unable to write data: {}", string, String.valueOf(value));
                    }
                } else {
                    ZennovanParameters.LOG.warn("Unhandled Parameter({})", string);
                }
            } else {
                ZennovanParameters.LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
            }
            return out.toByteArray();
        }

        /**
         * Checks length, then content, then converts according to the default's type; null means
         * the bytes were refused and the caller keeps its old value.
         */
        public Object decode(byte[] data) {
            if (!hasValidLength(data)) {
                ZennovanParameters.LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
                        String.valueOf(data.length), Integer.valueOf(length));
                return null;
            }
            if (!isValidValue(data)) {
                ZennovanParameters.LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                return null;
            }
            if (defaultValue instanceof Boolean) {
                return data[0] != 0;
            }
            if (defaultValue instanceof Integer) {
                int integer = 0;
                for (int i = 0; i < length; i++) {
                    // Bytes 0xFB 0x9E give 251 << 8 + 158 = 64414; each byte is taken unsigned so
                    // high bits are not sign-extended.
                    integer += Byte.toUnsignedInt(data[i]) << 8 * (length - i - 1);
                }
                return integer;
            }
            if (defaultValue instanceof Enum) {
                // isValidValue has already limited the byte below the constant count, so this
                // index is in range.
                return ((Enum[]) ((Enum) defaultValue).getDeclaringClass().getEnumConstants())[Byte.toUnsignedInt(data[0])];
            }
            if (defaultValue instanceof byte[]) {
                // Returns the caller's array without copying it, so later changes to that array
                // also change the stored value.
                return data;
            }
            ZennovanParameters.LOG.warn("Unhandled Parameter({})", string);
            return null;
        }
    }

    // Nested value holders, parameter descriptors and enums for zennovan settings,
    // channel offsets and frequency pairs.
    public static class UnitAlias implements ChannelCategory.ConfigKey {
        /**
         * Holds a label and numeric id as observable JavaFX properties so bound views and
         * listeners see changes; no ParameterId constant in this class encodes or decodes it.
         */
        public static final int LABEL_LENGTH = 16;
        private StringProperty label = new SimpleStringProperty("");
        private IntegerProperty id = new SimpleIntegerProperty(0);

        public String getLabel() { return label.get(); }

        public void setLabel(String alias) { label.set(alias); }

        public StringProperty labelProperty() { return label; }

        public int getID() { return id.get(); }

        public void setID(int id) { this.id.set(id); }

        public IntegerProperty idProperty() { return id; }
    }

    /**
     * Same shape as UnitAlias but with a group id; it is not referenced by any ParameterId layout.
     */
    public static class GroupAlias implements ChannelCategory.ConfigKey {
        public static final int LABEL_LENGTH = 16;
        private StringProperty label = new SimpleStringProperty("");
        private IntegerProperty groupId = new SimpleIntegerProperty(0);

        public String getLabel() { return label.get(); }

        public void setLabel(String alias) { label.set(alias); }

        public StringProperty labelProperty() { return label; }

        public int getGroupId() { return groupId.get(); }

        public void setGroupId(int id) { groupId.set(id); }

        public IntegerProperty groupIdProperty() { return groupId; }
    }

    /**
     * Display names for vocoder modes; toString returns the text given to each constant.
     */
    public enum VocoderMode {FDMA_12500HZ_HALF_VOCODER("FDMA 12500Hz Half Vocoder"),
        FDMA_12500HZ_FULL_VOCODER("FDMA 12500Hz Full Vocoder"),
        FDMA_6250HZ_HALF_VOCODER("FDMA 6250Hz Half Vocoder"),
        TDMA_12500HZ_HALF_VOCODER("TDMA 12500Hz Half Vocoder"),
        TDMA_25000HZ_HALF_VOCODER("TDMA 25000Hz Half Vocoder"),
        TDMA_12500HZ_HALF_SIMULCAST_VOCODER("TDMA 12500Hz Half Simulcast Vocoder");

        private final String string;

        VocoderMode(String string) { this.string = string; }

        @Override
        public String toString() { return string; }
    }

    /**
     * Stored for EMERGENCY_MAN_DOWN_TRIGGER as its ordinal, 0 to 2, with DISABLED the default.
     */
    public enum ManDownMode {DISABLED("Disabled"), HORIZONTAL("Horizontal"), HORIZONTAL_AND_MOTIONLESS("Horizontal & Motionless");

        private final String string;

        ManDownMode(String string) { this.string = string; }

        @Override
        public String toString() { return string; }
    }

    /**
     * Ordinals are stored in talk group and announcement entries and in several security settings,
     * where entry validation requires a byte below this constant count of 3.
     */
    public enum EncryptionMode {CLEAR("Clear"), SECURE("Secure"), SELECTABLE("Selectable");

        private final String string;

        EncryptionMode(String string) { this.string = string; }

        @Override
        public String toString() { return string; }
    }

    /**
     * Its ordinal bounds the byte of TEXT_MESSAGE_ALERT_VOLUME_SETTING_DEPRECATED, which is
     * decoded as ZennoVan.ToneVolume.
     */
    public enum AlertVolume {SELECTED("Selected"), FIXED_LOW("Fixed Low"), FIXED_MEDIUM("Fixed Medium"), FIXED_HIGH("Fixed High");

        private final String string;

        AlertVolume(String string) { this.string = string; }

        @Override
        public String toString() { return string; }
    }

    /**
     * Stored for INTERCONNECT_USAGE as an ordinal from 0 to 4, with DISABLED as the default.
     */
    public enum CallAnswerMode
    {DISABLED("Disabled"),
        ANSWER_ONLY("Answer Only"),
        SHORT_LIST_ONLY("Short List Only"),
        LISTS_ONLY("Lists Only"),
        UNLIMITED("Unlimited");

        private final String string;

        CallAnswerMode(String string) { this.string = string; }

        @Override
        public String toString() { return string; }
    }

    /**
     * Stored for INTERCONNECT_ACTIVE_DIAL, 0 for LIVE, the default, and 1 for BUFFERED.
     */
    public enum InterconnectDial {LIVE("Live"), BUFFERED("Buffered");

        private final String string;

        InterconnectDial(String string) { this.string = string; }

        @Override
        public String toString() { return string; }
    }

    /**
     * Decoded form of a CHANNEL_ID_LIST_ENTRY; each field corresponds to one slot of the 10-byte
     * layout, and bandwidth starts null, so it must be set before the entry is encoded.
     */
    public static class ChannelOffsets implements ChannelCategory.ConfigKey {
        private ObjectProperty<Bandwidth> bandwidth = new SimpleObjectProperty<>();
        private IntegerProperty offset1 = new SimpleIntegerProperty(0);
        private IntegerProperty offset2 = new SimpleIntegerProperty(0);
        private IntegerProperty offset3 = new SimpleIntegerProperty(0);
        private IntegerProperty offset4 = new SimpleIntegerProperty(0);
        /**
         * Stored as three bytes at offsets 6 to 8, ahead of the one-byte offset4.
         */
        private IntegerProperty offset5 = new SimpleIntegerProperty(0);

        public Bandwidth getBandwidth() { return bandwidth.get(); }

        public void setBandwidth(Bandwidth value) { bandwidth.set(value); }

        public ObjectProperty<Bandwidth> bandwidthProperty() { return bandwidth; }

        public int getOffset1() { return offset1.get(); }

        public void setOffset1(int value) { offset1.set(value); }

        public IntegerProperty offset1Property() { return offset1; }

        public int getOffset2() { return offset2.get(); }

        public void setOffset2(int value) { offset2.set(value); }

        public IntegerProperty offset2Property() { return offset2; }

        public int getOffset3() { return offset3.get(); }

        public void setOffset3(int value) { offset3.set(value); }

        public IntegerProperty offset3Property() { return offset3; }

        public int getOffset4() { return offset4.get(); }

        public void setOffset4(int value) { offset4.set(value); }

        public IntegerProperty offset4Property() { return offset4; }

        public int getOffset5() { return offset5.get(); }

        public void setOffset5(int value) { offset5.set(value); }

        public IntegerProperty offset5Property() { return offset5; }
    }

    /**
     * Decoded form of a CONTROL_CHANNEL_LIST_ENTRY, two values each limited to 24 bits on encode.
     */
    public static class FrequencyPair implements ChannelCategory.ConfigKey {
        private IntegerProperty rxFrequency = new SimpleIntegerProperty(0);
        private IntegerProperty downlinkFrequency = new SimpleIntegerProperty(0);

        public int getRxFrequency() { return rxFrequency.get(); }

        public void setRxFrequency(int freq) { rxFrequency.set(freq); }

        public IntegerProperty rxFrequencyProperty() { return rxFrequency; }

        public int getDownlinkFrequency() { return downlinkFrequency.get(); }

        public void setDownlinkFrequency(int freq) { downlinkFrequency.set(freq); }

        public IntegerProperty downlinkFrequencyProperty() { return downlinkFrequency; }
    }

    /**
     * Decoded form of a UNIT_CALL_ID_LIST_ENTRY: label, three-byte id and four-byte ISSI.
     */
    public static class RadioUnit implements ChannelCategory.ConfigKey {
        public static final int MAX_LABEL_LENGTH = 16;
        
        private StringProperty label = new SimpleStringProperty("");
        private IntegerProperty id = new SimpleIntegerProperty(0);
        /**
         * Written as four bytes, so the full int range round trips.
         */
        private IntegerProperty issi = new SimpleIntegerProperty(0);
        
        public String getLabel() {
            return label.get();
        }
        public void setLabel(String label) {
            this.label.set(label);
        }
        public StringProperty labelProperty() {
            return label;
        }
        
        public int getId() {
            return id.get();
        }
        public void setId(int num) {
            id.set(num);
        }
        public IntegerProperty idProperty() {
            return id;
        }
        
        public int getIssi() {
            return issi.get();
        }
        public void setIssi(int issi) {
            this.issi.set(issi);
        }
        public IntegerProperty issiProperty() {
            return issi;
        }
    };

    /**
     * Wacn, system and group ids stored as 3, 2 and 2 bytes wherever a talkgroup is encoded.
     */
    public static class TalkgroupIdentity implements ChannelCategory.ConfigKey {
        /**
         * Sets only the group id; the wacn and system ids stay 0.
         */
        public TalkgroupIdentity(int groupID) {
            this.groupID.set(groupID);
        }
        
        public TalkgroupIdentity() {
        }
        
        private IntegerProperty wacnID = new SimpleIntegerProperty(0);
        private IntegerProperty systemID = new SimpleIntegerProperty(0);
        private IntegerProperty groupID = new SimpleIntegerProperty(0);

        public int getWacnID() {
            return wacnID.get();
        }
        public void setWacnID(int id) {
            wacnID.set(id);
        }
        public IntegerProperty getWacnIDProperty() {
            return wacnID;
        }
        
        public int getSystemID() {
            return systemID.get();
        }
        public void setSystemID(int id) {
            systemID.set(id);
        }
        public IntegerProperty getSystemIDProperty() {
            return systemID;
        }
        
        public int getGroupID() {
            return groupID.get();
        }
        public void setGroupID(int id) {
            groupID.set(id);
        }
        public IntegerProperty groupIDProperty() {
            return groupID;
        }
    };

    /**
     * Decoded form of a TALK_GROUP_ID_LIST_ENTRY; field names follow the 59-byte layout written by
     * that constant.
     */
    public static class TrunkedChannel implements ChannelCategory.ConfigKey {
        public static final int MAX_ALIAS_LENGTH = 16;
        
        /**
         * Both talkgroups start as fresh TalkgroupIdentity objects, so encode and decode can call
         * their getters and setters without a null check.
         */
        private ObjectProperty<TalkgroupIdentity> talkgroup = new SimpleObjectProperty<TalkgroupIdentity>(new TalkgroupIdentity());
        private StringProperty alias = new SimpleStringProperty("");
        private ObjectProperty<TalkgroupIdentity> rxTalkgroup = new SimpleObjectProperty<TalkgroupIdentity>(new TalkgroupIdentity());
        private IntegerProperty keyIndex = new SimpleIntegerProperty(0);
        private ObjectProperty<EncryptionMode> encryption = new SimpleObjectProperty<>(EncryptionMode.CLEAR);
        private IntegerProperty algorithmId = new SimpleIntegerProperty(0);
        /**
         * Written as two bytes in the talk group layout.
         */
        private IntegerProperty reserved = new SimpleIntegerProperty(0);
        private BooleanProperty enabled = new SimpleBooleanProperty(false);
        private IntegerProperty rxFrequency = new SimpleIntegerProperty(0);
        private IntegerProperty txFrequency = new SimpleIntegerProperty(0);
        /**
         * Encoded into the flag byte as 0x81 or 0x80 rather than as a plain 0 or 1.
         */
        private BooleanProperty rxOnly = new SimpleBooleanProperty(false);
        
        public TalkgroupIdentity getTalkgroup() {
            return talkgroup.get();
        }
        public void setTalkgroup(TalkgroupIdentity id) {
            talkgroup.set(id);
        }
        public ObjectProperty<TalkgroupIdentity> talkgroupProperty() {
            return talkgroup;
        }
        
        public String getAlias() {
            return alias.get();
        }
        public void setAlias(String alias) {
            this.alias.set(alias);
        }
        public StringProperty aliasProperty() {
            return alias;
        }
        
        public TalkgroupIdentity getRxTalkgroup() {
            return rxTalkgroup.get();
        }
        public void setRxTalkgroup(TalkgroupIdentity id) {
            rxTalkgroup.set(id);
        }
        public ObjectProperty<TalkgroupIdentity> rxTalkgroupProperty() {
            return rxTalkgroup;
        }
        
        public int getKeyIndex() {
            return keyIndex.get();
        }
        public void setKeyIndex(int key) {
            keyIndex.set(key);
        }
        public IntegerProperty keyIndexProperty() {
            return keyIndex;
        }
        
        public EncryptionMode getEncryption() {
            return encryption.get();
        }
        public void setEncryption(EncryptionMode id) {
            encryption.set(id);
        }
        public ObjectProperty<EncryptionMode> encryptionProperty() {
            return encryption;
        }

        public int getAlgorithmId() {
            return algorithmId.get();
        }
        public void setAlgorithmId(int key) {
            algorithmId.set(key);
        }
        public IntegerProperty algorithmIdProperty() {
            return algorithmId;
        }
        
        public int getReserved() {
            return reserved.get();
        }
        public void setReserved(int key) {
            reserved.set(key);
        }
        public IntegerProperty reservedProperty() {
            return reserved;
        }
        
        public boolean isEnabled() {
            return enabled.get();
        }
        public void setEnabled(boolean enable) {
            enabled.set(enable);
        }
        public BooleanProperty enabledProperty() {
            return enabled;
        }
        
        public int getRxFrequency() {
            return rxFrequency.get();
        }
        public void setRxFrequency(int freq) {
            rxFrequency.set(freq);
        }
        public IntegerProperty rxFrequencyProperty() {
            return rxFrequency;
        }
        
        public int getTxFrequency() {
            return txFrequency.get();
        }
        public void setTxFrequency(int freq) {
            txFrequency.set(freq);
        }
        public IntegerProperty txFrequencyProperty() {
            return txFrequency;
        }
        
        public boolean isRxOnly() {
            return rxOnly.get();
        }
        public void setRxOnly(boolean rxOnly) {
            this.rxOnly.set(rxOnly);
        }
        public BooleanProperty rxOnlyProperty() {
            return rxOnly;
        }
    };

    /**
     * Decoded form of an ANNOUNCEMENT_GROUP_ID_LIST_ENTRY, the only variable-length layout, whose
     * member talkgroups follow the fixed part.
     */
    public static class AnnouncementGroupEntry implements ChannelCategory.ConfigKey {
        public static final int MAX_ALIAS_LENGTH = 16;

        private ObjectProperty<TalkgroupIdentity> talkgroup = new SimpleObjectProperty<TalkgroupIdentity>(new TalkgroupIdentity());
        private StringProperty alias = new SimpleStringProperty("");
        private IntegerProperty keyIndex = new SimpleIntegerProperty(0);
        private ObjectProperty<EncryptionMode> encryption = new SimpleObjectProperty<>(EncryptionMode.CLEAR);
        private IntegerProperty algorithmId = new SimpleIntegerProperty(0);
        /**
         * Written as three bytes in the announcement layout.
         */
        private IntegerProperty reserved = new SimpleIntegerProperty(0);
        /**
         * Each instance starts with its own empty list; decode replaces it with a new list of the
         * decoded members.
         */
        private ObjectProperty<ArrayList<TalkgroupIdentity>> talkgroups = new SimpleObjectProperty<ArrayList<TalkgroupIdentity>>(new ArrayList<TalkgroupIdentity>());
        private BooleanProperty rxOnly = new SimpleBooleanProperty(false);
        
        public TalkgroupIdentity getTalkgroup() {
            return talkgroup.get();
        }
        public void setTalkgroup(TalkgroupIdentity id) {
            talkgroup.set(id);
        }
        public ObjectProperty<TalkgroupIdentity> talkgroupProperty() {
            return talkgroup;
        }
        
        public String getAlias() {
            return alias.get();
        }
        public void setAlias(String alias) {
            this.alias.set(alias);
        }
        public StringProperty aliasProperty() {
            return alias;
        }
        
        public int getKeyIndex() {
            return keyIndex.get();
        }
        public void setKeyIndex(int key) {
            keyIndex.set(key);
        }
        public IntegerProperty keyIndexProperty() {
            return keyIndex;
        }
        
        public EncryptionMode getEncryption() {
            return encryption.get();
        }
        public void setEncryption(EncryptionMode id) {
            encryption.set(id);
        }
        public ObjectProperty<EncryptionMode> encryptionProperty() {
            return encryption;
        }

        public int getAlgorithmId() {
            return algorithmId.get();
        }
        public void setAlgorithmId(int key) {
            algorithmId.set(key);
        }
        public IntegerProperty algorithmIdProperty() {
            return algorithmId;
        }
        
        public int getReserved() {
            return reserved.get();
        }
        public void setReserved(int key) {
            reserved.set(key);
        }
        public IntegerProperty reservedProperty() {
            return reserved;
        }
        
        public ArrayList<TalkgroupIdentity> getTalkgroups() {
            return talkgroups.get();
        }
        public void setTalkgroups(ArrayList<TalkgroupIdentity> id) {
            talkgroups.set(id);
        }
        public ObjectProperty<ArrayList<TalkgroupIdentity>> talkgroupsProperty() {
            return talkgroups;
        }
        
        public boolean isRxOnly() {
            return rxOnly.get();
        }
        public void setRxOnly(boolean rxOnly) {
            this.rxOnly.set(rxOnly);
        }
        public BooleanProperty rxOnlyProperty() {
            return rxOnly;
        }
    };

    /**
     * Decoded form of a SITE_LIST_ENTRY; both range bounds start at 1 and are stored as one byte
     * each, end first.
     */
    public static class SystemChannelRange implements ChannelCategory.ConfigKey {
        public static final int MAX_ALIAS_LENGTH = 16;
        
        private IntegerProperty rangeStart = new SimpleIntegerProperty(1);
        private IntegerProperty rangeEnd = new SimpleIntegerProperty(1);
        private IntegerProperty systemID = new SimpleIntegerProperty(0);
        private StringProperty alias = new SimpleStringProperty("");
        
        public int getRangeStart() {
            return rangeStart.get();
        }
        public void setRangeStart(int id) {
            rangeStart.set(id);
        }
        public IntegerProperty rangeStartProperty() {
            return rangeStart;
        }
        
        public int getRangeEnd() {
            return rangeEnd.get();
        }
        public void setRangeEnd(int id) {
            rangeEnd.set(id);
        }
        public IntegerProperty rangeEndProperty() {
            return rangeEnd;
        }
        
        public int getSystemID() {
            return systemID.get();
        }
        public void setSystemID(int id) {
            systemID.set(id);
        }
        public IntegerProperty getSystemIDProperty() {
            return systemID;
        }
        
        public String getAlias() {
            return alias.get();
        }
        public void setAlias(String alias) {
            this.alias.set(alias);
        }
        public StringProperty aliasProperty() {
            return alias;
        }
    };

    /**
     * Decoded form of a SCAN_LIST record; only the index, priority and source are stored, while
     * the component count and 16-slot id array are kept in memory only.
     */
    public static class ChannelDetails implements ChannelCategory.ConfigKey {
        public static final int MAX_COMPONENTS = 16;
        
        private IntegerProperty channelIndex = new SimpleIntegerProperty(0);
        private ObjectProperty<ScanPriority> priority = new SimpleObjectProperty<>();
        private ObjectProperty<ChannelSelection> source = new SimpleObjectProperty<>();
        private IntegerProperty componentCount = new SimpleIntegerProperty(0);
        private ObjectProperty<int[]> componentIds = new SimpleObjectProperty<int[]>(new int[MAX_COMPONENTS]);
        
        public int getChannelIndex() {
            return channelIndex.get();
        }
        public void setChannelIndex(int num) {
            channelIndex.set(num);
        }
        public IntegerProperty channelIndexProperty() {
            return channelIndex;
        }
        
        public ScanPriority getPriority() {
            return priority.get();
        }
        public void setPriority(ScanPriority type) {
            priority.set(type);
        }
        public ObjectProperty<ScanPriority> priorityProperty() {
            return priority;
        }
        
        public ChannelSelection getSource() {
            return source.get();
        }
        public void setSource(ChannelSelection type) {
            source.set(type);
        }
        public ObjectProperty<ChannelSelection> sourceProperty() {
            return source;
        }
        
        public int getComponentCount() {
            return componentCount.get();
        }
        public void setComponentCount(int num) {
            componentCount.set(num);
        }
        public IntegerProperty componentCountProperty() {
            return componentCount;
        }
    
        public int[] getComponentIds() {
            return componentIds.get();
        }
        public void setComponentIds(int[] type) {
            componentIds.set(type);
        }
        public ObjectProperty<int[]> componentIdsProperty() {
            return componentIds;
        }
    };

    /**
     * Decoded form of a SCAN_LIST_ENTRY, whose three numbers are validated against 0xFF, 2048 and
     * 5000.
     */
    public static class ChannelSettings implements ChannelCategory.ConfigKey{
        private IntegerProperty transmitPower = new SimpleIntegerProperty(0);
        private IntegerProperty receivePower = new SimpleIntegerProperty(0);
        private IntegerProperty channelNumber = new SimpleIntegerProperty(0);
        private BooleanProperty scanEnabled = new SimpleBooleanProperty(false);
        private BooleanProperty priorityEnabled = new SimpleBooleanProperty(false);

        public int getTransmitPower() { return this.transmitPower.get(); }
        public void setTransmitPower(int num) { this.transmitPower.set(num); }
        public IntegerProperty transmitPowerProperty() {  return this.transmitPower;   }

        public int getReceivePower() { return this.receivePower.get();  }
        public void setReceivePower(int num) { this.receivePower.set(num); }
        public IntegerProperty receivePowerProperty() { return this.receivePower; }

        public int getChannelNumber() { return this.channelNumber.get();    }
        public void setChannelNumber(int num) { this.channelNumber.set(num);    }
        public IntegerProperty channelNumberProperty() { return this.channelNumber; }

        public boolean isScanEnabled() { return this.scanEnabled.get();    }
        public void setScanEnabled(boolean enable) { this.scanEnabled.set(enable);    }
        public BooleanProperty scanEnabledProperty() { return this.scanEnabled; }

        public boolean isPriorityEnabled() { return this.priorityEnabled.get();   }
        public void setPriorityEnabled(boolean enable) { this.priorityEnabled.set(enable); }
        public BooleanProperty priorityEnabledProperty() { return this.priorityEnabled; }
    }

    /**
     * Decoded form of a PREFERRED_SITE_LIST record; only componentType is stored, as one byte.
     */
    public static class ComponentSettings implements ChannelCategory.ConfigKey{
        public static final int COMPONENT_CAPACITY = 16;

        private IntegerProperty componentType = new SimpleIntegerProperty(0);
        private IntegerProperty componentCount = new SimpleIntegerProperty(0);
        /**
         * The property is created raw with a 16-slot array; getComponents returns that same array,
         * not a copy.
         */
        private ObjectProperty<int[]> components = new SimpleObjectProperty(new int[COMPONENT_CAPACITY]);

        public int getComponentType() { return this.componentType.get();  }
        public void setComponentType(int num) { this.componentType.set(num); }
        public IntegerProperty componentTypeProperty() { return this.componentType; }

        public int getComponentCount() { return this.componentCount.get();    }
        public void setComponentCount(int num) { this.componentCount.set(num);    }
        public IntegerProperty componentCountProperty() { return this.componentCount; }

        public int[] getComponents() { return this.components.get();  }

        public void setComponents(int[] comp) { this.components.set(comp);    }
        public ObjectProperty<int[]> componentsProperty() {  return this.components;  }
    }

    /**
     * Decoded form of a PREFERRED_SITE_LIST_ENTRY; the stored order is site number, timeout, wide
     * area id, preference, system id.
     */
    public static class SiteInfo implements ChannelCategory.ConfigKey{
        private IntegerProperty siteNumber = new SimpleIntegerProperty(0);
        private IntegerProperty wideAreaId = new SimpleIntegerProperty(0);
        private IntegerProperty siteTimeout = new SimpleIntegerProperty(0);
        /**
         * Starts null, and encode reads its ordinal, so a preference must be set before encoding.
         */
        private ObjectProperty<SiteAffiliationPreference> preference = new SimpleObjectProperty();//enum NONE, LEAST, PREFERRED, ALWAYS
        private IntegerProperty systemId = new SimpleIntegerProperty(0);

        public int getSiteNumber() { return this.siteNumber.get();  }
        public void setSiteNumber(int id) { this.siteNumber.set(id); }
        public IntegerProperty siteNumberProperty() {  return this.siteNumber; }

        public int getWideAreaId() { return this.wideAreaId.get();   }
        public void setWideAreaId(int id) { this.wideAreaId.set(id); }
        public IntegerProperty wideAreaIdProperty() {  return this.wideAreaId;  }

        public int getSiteTimeout() { return this.siteTimeout.get();  }
        public void setSiteTimeout(int id) { this.siteTimeout.set(id);    }
        public IntegerProperty siteTimeoutProperty() { return this.siteTimeout; }

        public SiteAffiliationPreference getPreference() {  return this.preference.get(); }
        public void setPreference(SiteAffiliationPreference pref) { this.preference.set(pref); }
        public ObjectProperty<SiteAffiliationPreference> preferenceProperty() { return this.preference; }

        public int getSystemID() { return this.systemId.get();  }
        public void setSystemID(int id) { this.systemId.set(id); }
        public IntegerProperty systemIdProperty() { return this.systemId; }
    }

    /**
     * Decoded form of both sentinel layouts; the 6-byte deprecated form fills only the unit and
     * call ids.
     */
    public static class UnitInfo implements ChannelCategory.ConfigKey{
        /**
         * Declared here; the list cap for SENTINEL_IDS_LIST_ENTRY comes from getParameterLength,
         * 32, not from this constant.
         */
        public static final int MAX_RECORD_COUNT = 4;
        private IntegerProperty unitId = new SimpleIntegerProperty(0);
        private BooleanProperty emergencyEnabled = new SimpleBooleanProperty(false);
        private IntegerProperty callId = new SimpleIntegerProperty(0);
        private IntegerProperty talkgroupId = new SimpleIntegerProperty(0);

        public int getUnitId() { return this.unitId.get();   }
        public void setUnitId(int id) { this.unitId.set(id);   }
        public IntegerProperty unitIdProperty() {  return this.unitId; }

        public boolean isEmergencyEnabled() { return this.emergencyEnabled.get();    }
        public void setEmergencyEnabled(boolean enable) { this.emergencyEnabled.set(enable);    }
        public BooleanProperty emergencyEnabledProperty() {  return this.emergencyEnabled;  }

        public int getCallId() { return this.callId.get(); }
        public void setCallId(int id) { this.callId.set(id); }
        public IntegerProperty callIdProperty() {                      return this.callId; }

        public int getTalkgroupId() { return this.talkgroupId.get();  }
        public void setTalkgroupId(int id) { this.talkgroupId.set(id);    }
        public IntegerProperty talkgroupIdProperty() {  return this.talkgroupId;  }
    }

    /**
     * Decoded form of a STATUS_UPDATE_ALIAS_LIST_ENTRY; the id is stored as one byte.
     */
    public static class AliasEntry implements ChannelCategory.ConfigKey{
        public static final int MAX_ALIAS_LENGTH = 16;
        private StringProperty alias = new SimpleStringProperty("");
        private IntegerProperty id = new SimpleIntegerProperty(0);

        public String getLabel() { return this.alias.get();    }
        public void setLabel(String alias) { this.alias.set(alias);    }
        public StringProperty aliasProperty() { return this.alias; }

        public int getID() { return this.id.get();   }
        public void setID(int id) {          this.id.set(id);   }
        public IntegerProperty idProperty() { return this.id; }
    }

    /**
     * Decoded form of a MESSAGE_UPDATE_ALIAS_LIST_ENTRY; the id is stored as two bytes and must be
     * below 0xF000.
     */
    public static class AliasRecord implements ChannelCategory.ConfigKey{
        public static final int MAX_ALIAS_LENGTH = 16;
        private StringProperty alias = new SimpleStringProperty("");
        private IntegerProperty id = new SimpleIntegerProperty(0);

        public String getLabel() { return this.alias.get();    }
        public void setLabel(String alias) { this.alias.set(alias);    }
        public StringProperty aliasProperty() { return this.alias; }

        public int getID() { return this.id.get();   }
        public void setID(int id) {
            this.id.set(id);
        }
        public IntegerProperty idProperty() { return this.id; }
    }

    /**
     * Decoded form of an INTERCONNECT_SHORT_FORM_LIST_ENTRY with a one-byte index.
     */
    public static class AliasIdEntry implements ChannelCategory.ConfigKey{
        public static final int MAX_ALIAS_LENGTH = 16;
        private StringProperty label = new SimpleStringProperty("");
        private IntegerProperty index = new SimpleIntegerProperty(0);

        public String getLabel() { return this.label.get();    }
        public void setLabel(String alias) { this.label.set(alias);    }
        public StringProperty aliasProperty() { return this.label; }

        public int getIndex() { return this.index.get();   }
        public void setIndex(int id) {
            this.index.set(id);
        }
        public IntegerProperty indexProperty() { return this.index; }
    }

    /**
     * Decoded form of an INTERCONNECT_LONG_FORM_LIST_ENTRY: label, length byte and a data array
     * that starts at DATA_LENGTH bytes.
     */
    public static class AliasDataEntry implements ChannelCategory.ConfigKey{
        public static final int MAX_ALIAS_LENGTH = 16;
        /**
         * Matches the 34 bytes copied by decode and the 67 - 32 - 1 left in the record.
         */
        public static final int DATA_LENGTH = 34;
        private StringProperty alias = new SimpleStringProperty("");
        private IntegerProperty length = new SimpleIntegerProperty(0);
        private ObjectProperty<byte[]> data = new SimpleObjectProperty(new byte[DATA_LENGTH]);

        public String getLabel() { return this.alias.get();    }
        public void setLabel(String alias) { this.alias.set(alias);    }
        public StringProperty aliasProperty() { return this.alias; }

        public int getLength() { return this.length.get();   }
        public void setLength(int id) {
            this.length.set(id);
        }
        public IntegerProperty lengthProperty() { return this.length; }

        public byte[] getData() { return this.data.get();  }
        public void setData(byte[] arr) { this.data.set(arr);    }
        public ObjectProperty<byte[]> dataProperty() {  return this.data;  }
    }

    // Store of trunking-system parameters, with list handling, raw byte decoding and encoding,
    // and the string form of a system.
    EnumMap<ParameterId, Object> parameterValues = new EnumMap<>(ParameterId.class);

    /**
     * Builds an empty system: scalars hold their defaults and lists are empty, so every key of the
     * map is present before any get, set or encode call.
     */
    public ZennovanParameters(ChannelCategory parms) {
        super();
        this.parentConfig = parms;
        this.parameterValues = new EnumMap<ParameterId, Object>(ParameterId.class);
        // Marks the system as trunking for code in RadioSystem that distinguishes system types.
        this.systemType = RadioSystem.SystemType.TRUNKING;

        // Scalars receive the constant's default object itself, not a copy; lists get a new
        // ArrayList per instance, so two systems never share a list.
        for(ParameterId parm : ParameterId.values()){
            if(!parm.list){
                this.parameterValues.put(parm, parm.defaultValue);
            } else {
                // config lists with empty lists; config parameters with default values
                this.parameterValues.put(parm, new ArrayList<byte[]>());
            }
        }
    }

    /**
     * Copies another system by encoding each value and decoding it back, so the copy gets fresh
     * objects that have passed the same validation as data read from bytes.
     */
    public ZennovanParameters(ZennovanParameters cloneSystem, ChannelCategory parmObj) {
        this(parmObj);
        // Name and number are copied directly; the number is then written into every record this
        // copy encodes.
        this.systemName = cloneSystem.systemName;
        this.systemNumber = cloneSystem.systemNumber;

        for (ParameterId parm : ParameterId.values()) {
            // Deprecated and reserved ids are skipped, leaving their defaults; values from
            // deprecated records were already moved to their current parameters when decoded.
            switch (parm) {
                // do not copy the deprecated or reserved parameters
                case SENTINEL_IDS_LIST_ENTRY_DEPRECATED:
                case OUT_OF_RANGE_TONE_ENABLED_DEPRECATED:
                case LOW_BATTERY_TONE_ENABLED_DEPRECATED:
                case TEXT_MESSAGE_ALERT_VOLUME_SETTING_DEPRECATED:
                case UNIT_CALL_ID_LIST_ENTRY_RESERVED:
                case SITE_LIST_ENTRY_RESERVED:
                case PREFERRED_SITE_LIST_ENTRY_RESERVED:
                case STATUS_UPDATE_SINGLE_UNIT_ID_RESERVED:
                case MESSAGE_UPDATE_SINGLE_UNIT_ID_RESERVED:
                    break;
                default:
                    if (!parm.list) {
                        // A value that encodes to an empty or refused array makes decodeParameter
                        // log a warning and keep the default set by this(parmObj).
                        this.decodeParameter(parm.ordinal(), parm.encode(cloneSystem.parameterValues.get(parm)));
                    } else {
                        // Entries are appended in the source order through setValue, so the copy
                        // keeps the same order and the same per-list cap.
                        for (int i = 0; i < cloneSystem.listSize(parm); i++) {
                            this.decodeParameter(parm.ordinal(), parm.encode(cloneSystem.getListValue(parm, i)));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Stores a scalar only when isValidType accepts it; otherwise the old value stays and a
     * warning names the system. List parameters must use the list methods.
     */
    public void setParameter(ParameterId parameter, Object value) {
        if(parameter.list == false) {
            if(parameter.isValidType(value) == true) {
                this.parameterValues.put(parameter, value);
            } else { // invalid type for parameter.
                LOG.warn("(sys{}) Invalid Parameter({}) Value({})", this.getSystemNumber(), parameter.string, String.valueOf(value));
            }
        } else {
            LOG.warn("(sys{}) Attempting to set list parameter({}). Use setListParameter.", this.getSystemNumber(), parameter.string);
        }
    }

    /**
     * Puts back the constant's shared default object; list parameters are refused with a warning.
     */
    public void resetParameter(ParameterId parameter) {
        if(parameter.list == false) {
            this.parameterValues.put(parameter, parameter.defaultValue);
        } else {
            LOG.warn("Attempting to default list parameter({}). Use defaultListParameter.", parameter.string);
        }
    }

    /**
     * Returns the stored object itself, so for byte[] or short[] values the caller receives the
     * array held in the map.
     */
    public Object getParameter(ParameterId parameter) {
        if(parameter.list == false) {
            return this.parameterValues.get(parameter);
        } else {
            LOG.warn("(sys{}) Attempting to get list parameter({}). Use getListParameter.", this.getSystemNumber(), parameter.string);
            return null;
        }
    }

//------------[ List Parameters ]---------------
    @SuppressWarnings("unchecked")
    public void insertListValue(ParameterId parameter, Object value, int index)
    {
        // Inserts before index, shifting later entries up; the index must be below the list cap
        // and no greater than the current size.
        if (parameter.list)
        {
            // An index at or above the cap is ignored without any log message.
            if (index < getParameterLength(parameter))
            {
                ArrayList<Object> list = (ArrayList<Object>)parameterValues.get(parameter);
                // size >= index allows index equal to the size, which appends at the end.
                if (list.size() >= index)
                {
                    if (parameter.isValidType(value))
                    {   list.add(index, value);
                        parameterValues.put(parameter, list);
                    }
                    else
                    {   LOG.warn("(sys{}) Invalid Parameter({}) Value({})", 
                            getSystemNumber(),
                            parameter.string, 
                            String.valueOf(value) );
                    }
                }
                else
                {   LOG.warn("(sys{}) Inserting parameter({}) at invalid index({})", 
                        getSystemNumber(),
                        parameter.string, index);
                }
            }
        }
        else 
        {   LOG.warn("(sys{}) ({}) Not a List Parameter", getSystemNumber(), parameter.string);
        }
    }

    @SuppressWarnings("unchecked")
    public void addListValue(ParameterId parameter, Object value)
    {
        // Appends after the type check, and only while the list holds fewer entries than
        // getParameterLength allows; a full list logs a warning and drops the value.
        if (parameter.list)
        {
            if (parameter.isValidType(value))
            {
                if (listSize(parameter) < getParameterLength(parameter))
                {
                    ArrayList<Object> list = (ArrayList<Object>)parameterValues.get(parameter);    
                    list.add(value);
                    parameterValues.put(parameter,  list);
                }
                else
                {   LOG.warn("(sys{}) Max count added to list parameter ({})", 
                        getSystemNumber(), parameter.string);
                }
            }
            else
            {   LOG.warn("(sys{}) Invalid Parameter({}) Value({})", getSystemNumber(),
                        parameter.string, 
                        String.valueOf(value) );
            }
        }
        else 
        {   LOG.warn("(sys{}) ({}) Not a List Parameter", 
                getSystemNumber(), parameter.string);
        }
    }

    @SuppressWarnings("unchecked")
    public void setListValue(ParameterId parameter, Object value, int index)
    {
        // Replaces an existing entry; the index must refer to an element already present, so this
        // cannot grow the list.
        if (parameter.list)
        {
            ArrayList<Object> list = (ArrayList<Object>)parameterValues.get(parameter);
            if (list.size() > index)
            {
                if (parameter.isValidType(value))
                {   list.set(index, value);
                    parameterValues.put(parameter, list);
                }
                else
                {   LOG.warn("(sys{}) Invalid Parameter({}) Value({})", getSystemNumber(),
                            parameter.string, 
                            String.valueOf(value) );
                }
            }
            else
            {   LOG.warn("(sys{}) Inserting parameter({}) at invalid index({})", 
                        getSystemNumber(), parameter.string, index);
            }
        }
        else 
        {   LOG.warn("(sys{}) ({}) Not a List Parameter", getSystemNumber(), parameter.string);
        }
    }

    @SuppressWarnings("unchecked")
    public void resetListValue(ParameterId parameter, int index)
    {
        // The slot receives the constant's defaultValue object, the same reference for every reset
        // slot and every system.
        if (parameter.list)
        {
            ArrayList<Object> list = (ArrayList<Object>)parameterValues.get(parameter);
            // Only existing slots can be reset; a larger index logs a warning and changes nothing.
            if (list.size() > index)
            {   list.set(index, parameter.defaultValue);
                parameterValues.put(parameter, list);
            }
            else
            {   LOG.warn("Defaulting parameter({}) at invalid index({})", 
                        parameter.string, index);
            }
        }
        else 
        {   LOG.warn("({}) Not a List Parameter", parameter.string);
        }
    }

    /**
     * Returns 0 for scalar parameters after a warning, so loops written against list parameters
     * run no iterations.
     */
    public int listSize(ParameterId parameter)
    {
        if (parameter.list)
        {   return ((ArrayList<?>)parameterValues.get(parameter)).size();
        }
        else 
        {   LOG.warn("(sys{}) ({}) Not a List Parameter", getSystemNumber(), parameter.string);
        }
        return 0;
    }

    /**
     * Installs a new empty list rather than clearing the old one, so a list obtained earlier keeps
     * its contents.
     */
    public boolean clearList(ParameterId parameter)
    {
        if (parameter.list)
        {   parameterValues.put(parameter, new ArrayList<>());
            return true;
        }
        else 
        {   LOG.warn("(sys{}) ({}) Not a List Parameter", 
                getSystemNumber(), parameter.string);
        }
        return false;
    }

    /**
     * Removes one entry and shifts later ones down; returns false for a scalar parameter or an
     * index past the end.
     */
    public boolean removeListValue(ParameterId parameter, int index)
    {
        if (parameter.list)
        {
            ArrayList<?> list = (ArrayList<?>)parameterValues.get(parameter);
            // A negative index passes this check but makes list.remove throw, which is caught and
            // reported as false.
            if (index < list.size())
            {   try
                {   list.remove(index);
                    parameterValues.put(parameter, list);
                    return true;
                }
                catch (IndexOutOfBoundsException ex)
                {   return false;
                }
            }
        }
        else 
        {   LOG.warn("(sys{}) ({}) Not a List Parameter", 
                getSystemNumber(), parameter.string);
        }
        return false;
    }

    /**
     * Returns the stored entry object itself, or null for a scalar parameter or an index out of
     * range.
     */
    public Object getListValue(ParameterId parameter, int index)
    {
        if (parameter.list)
        {
            ArrayList<?> list = (ArrayList<?>)parameterValues.get(parameter);
            // As in removeListValue, a negative index reaches list.get and its exception is
            // caught, giving null.
            if (index < list.size())
            {   try
                {   return list.get(index);
                }
                catch (IndexOutOfBoundsException ex)
                {   return null;
                }
            }
        }
        else 
        {   LOG.warn("(sys{}) ({}) Not a List Parameter", 
                getSystemNumber(), parameter.string);
        }
        return null;
    }
//------[ Parameter Decoding Methods ]--------
    public void decodeParameter(int parameter, byte[] data)
    {   if (!isValidParameterType(parameter))
        {   LOG.warn("Invalid Parameter Type({})", String.valueOf(parameter));
            // An id at or past the constant count is refused before values() is indexed.
            return;
        }
        // The int is the ParameterId ordinal, the same byte encodeParameters writes as the id, so
        // the order of constants must match the byte source.
        ParameterId parm = ParameterId.values()[parameter];
        // Checks length and content here and again inside decode; TX_TIMEOUT_VALUE may rewrite its
        // byte during the first check, and the second then sees 15.
        if (!parm.hasValidLength(data))
        {   LOG.warn("Invalid Parameter({}) Length({}) Expected({})", parm.string, String.valueOf(data.length), parm.length);
            return;
        }
        if (!parm.isValidValue(data))
        {   LOG.warn("Invalid Parameter({}) Value({})", parm.string, Arrays.toString(data));
            return;        
        }
        // A null result means decode refused the bytes, and nothing is stored.
        Object setvalue = parm.decode(data);
        if (setvalue != null)
        {
            switch (parm)
            {
                // The deprecated 6-byte sentinel record is stored as an entry of the current
                // sentinel list, subject to that list's cap of 32.
                case SENTINEL_IDS_LIST_ENTRY_DEPRECATED:   
                    setValue(ParameterId.SENTINEL_IDS_LIST_ENTRY, setvalue);
                    break;

                // Values of these deprecated ids are read and discarded.
                case OUT_OF_RANGE_TONE_ENABLED_DEPRECATED:
                case LOW_BATTERY_TONE_ENABLED_DEPRECATED:
                    break;

                // The deprecated volume is forwarded to the parent configuration's global
                // TONE_VOLUME_SETTING instead of being kept in this system.
                case TEXT_MESSAGE_ALERT_VOLUME_SETTING_DEPRECATED:
                    parentConfig.setGlobalParameter(ZennoVan.ZennoVanParameter.TONE_VOLUME_SETTING, setvalue); 
                    break;

                default:
                    setValue(parm, setvalue);
                    break;
            }
        }
    }

    /**
     * Stores a decoded value without re-checking its type: list values are appended under the cap
     * and scalars replace the current value.
     */
    public void setValue(ParameterId parm, Object value)
    {   if (parm.list)
        {
            // Once the list holds getParameterLength entries, further values are dropped with a
            // warning, for example the 17th CHANNEL_ID_LIST_ENTRY.
            if(listSize(parm) < getParameterLength(parm))
            {   @SuppressWarnings("unchecked")
                ArrayList<Object> list = (ArrayList<Object>)parameterValues.get(parm);
                list.add(value);
            }
            else
            {   LOG.warn("(sys{}) Max count added to list parameter ({})", 
                        getSystemNumber(), parm.string);
            }
        }
        else
        {   parameterValues.put(parm, value);
            // The value is stored anyway; the message only notes that encodeParameters will leave
            // this default out.
            if (parm.isDefault(value) && AppInfo.verboseLogging)
            {   LOG.info("(sys{}) Stripping default parameter ({} = {})", 
                        getSystemNumber(), parm.string, String.valueOf(parm.defaultValue));
            }
        }
    }

//------[ Parameter Encoding Methods ]--------
    // Each record: area, parameter id, 16-bit length (system number plus data), system number, data.
    @SuppressWarnings("unchecked")
    public byte[] encodeParameters()
    {
        // Records are appended to one stream; each is area, id, two-byte length, system number,
        // then data, where the length counts the system number byte plus the data.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int length = 0;
        // EnumMap iterates keys in ordinal order, so records come out ordered by parameter id,
        // with list entries in list order.
        for (ParameterId parm : parameterValues.keySet())
        {
            if (parm.list)
            {
                for (int index=0; index<listSize(parm); index++)
                {   byte[] data = parm.encode(getListValue(parm, index));
                    // List data may be shorter than length, which allows variable-size
                    // announcement entries, but empty or oversized encodings are skipped.
                    if (data.length > 0 && data.length <= parm.length)
                    {
                        // Example: a 6-byte control channel entry gives length 7, written as 0x00
                        // 0x07.
                        length = data.length + 1;
                        out.write(ChannelCategory.ConfigArea.TRUNKING_SYSTEM.ordinal());
                        out.write(parm.ordinal());
                        out.write((length>>8) & 0XFF); // Eight MSBs
                        out.write(length & 0XFF);    // Eight LSBs
                        // The system number is written as one byte, so only its low eight bits are
                        // kept.
                        out.write(getSystemNumber());
                        // If writing fails, reset discards every record written so far, not only
                        // this one.
                        try
                        {   out.write(data);
                        }
                        catch (IOException e)
                        {   out.reset();
                            LOG.warn("(sys{}) ({}) Unable to write data: {}", 
                                getSystemNumber(), parm.string, Arrays.toString(data));
                        }
                    }
                }
            }
            else
            {
                // Default scalars are omitted to keep the stream short; UNIT_ID is always written
                // even at its default of 1.
                if (parm.isDefault(parameterValues.get(parm)) && 
                    !parm.equals(ParameterId.UNIT_ID))
                {
                    continue;
                }
                byte[] data = parm.encode(parameterValues.get(parm));
                // Scalar data must match the declared length exactly. Example: SYSTEM_ID set to
                // 0x1A2 becomes TRUNKING_SYSTEM's ordinal, 2, 0x00 0x03, the system number, 0x01
                // 0xA2.
                if (data.length > 0 && data.length == parm.length)
                {
                    length = parm.length + 1;
                    out.write(ChannelCategory.ConfigArea.TRUNKING_SYSTEM.ordinal());
                    out.write(parm.ordinal());
                    out.write((length>>8) & 0XFF); // Eight MSBs
                    out.write(length & 0XFF);    // Eight LSBs
                    out.write(getSystemNumber());
                    try
                    {   out.write(data);
                    }
                    catch (IOException e)
                    {   out.reset();
                        LOG.warn("(sys{}) ({}) Unable to write data: {}", 
                            getSystemNumber(), parm.string, Arrays.toString(data));
                    }
                }
            }
        }
        // An empty array results when every scalar is at its default (other than UNIT_ID) and all
        // lists are empty or fail to encode.
        return out.toByteArray();
    }

//------------------------[ Getters/Setters for Programing ]----------------------
    public static boolean isValidParameterType(int parameter)
    {   return parameter < ParameterId.values().length;
    }

    // Maximum number of entries a list parameter may hold.
    public static int getParameterLength(ParameterId type)
    {   switch (type)
        {
            // These caps are used by addListValue, insertListValue and setValue; an announcement
            // or talk group list may hold up to 8192 entries, a channel id list 16.
            case ANNOUNCEMENT_GROUP_ID_LIST_ENTRY:  return 8192;
            case CHANNEL_ID_LIST_ENTRY:             return 16;
            case CONTROL_CHANNEL_LIST_ENTRY:        return 256;
            case INTERCONNECT_LONG_FORM_LIST_ENTRY: return 100;
            case INTERCONNECT_SHORT_FORM_LIST_ENTRY:return 255;
            case MESSAGE_UPDATE_ALIAS_LIST_ENTRY:   return 255;
            case PREFERRED_SITE_LIST:               return 255;
            case PREFERRED_SITE_LIST_ENTRY:         return 4080;
            case SCAN_LIST:                         return 255;
            case SCAN_LIST_ENTRY:                   return 4080;
            case SENTINEL_IDS_LIST_ENTRY:           return 32;
            case SITE_LIST_ENTRY:                   return 512;
            case STATUS_UPDATE_ALIAS_LIST_ENTRY:    return 255;
            case TALK_GROUP_ID_LIST_ENTRY:          return 8192;
            case UNIT_CALL_ID_LIST_ENTRY:           return 1024;
            // Scalar parameters have no cap; 0 is returned after a warning, which makes list
            // additions for them fail the size check.
            default: 
                LOG.warn("Attempting to get length of invalid Trunking System Parameter: {}", type.string);
                return 0;
        }
    }
    /**
     * Sets the foreignSystem field inherited from RadioSystem; nothing in this class reads it.
     */
    public void setForeign(boolean foreign)
    {   foreignSystem = foreign;
    }

    /**
     * The stored system number is shown one higher, so system 0 appears as "Trunking System 1 - ID
     * 1A2" when SYSTEM_ID is 0x1A2.
     */
    @Override
    public String toString()
    {   return "Trunking System " + 
            (getSystemNumber()+1) + " - ID " + 
            getIdString();
    }

    /**
     * SYSTEM_ID is printed in uppercase hexadecimal, so 418 becomes "1A2"; the cast relies on
     * SYSTEM_ID holding an Integer, which its isValidType ensures.
     */
    @Override
    public String getIdString()
    {   return Integer.toHexString((int)getParameter(ParameterId.SYSTEM_ID)).toUpperCase(); 
    }
}
