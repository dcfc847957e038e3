/*
 * Holds a set of display and indication settings keyed by SecondaryLineKey, each starting at that
 * key's default, and converts them to and from a compact byte form. Values come in typed through
 * setValue, which checks the Java type. They also come in raw through setRawData, which checks the
 * index, byte length and range before decoding. getRawData walks the keys in declaration order and
 * emits a record only for values that differ from their default. Key ordinals and value ordinals
 * are the numbers written to the byte form, so enum declaration order is part of that format.
 */
package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.EnumMap;

public class DisplayListType
{


    /**
     * Step level options for a key. A value is stored as this enum's ordinal in one byte, so NONE
     * is 3, and the constant order fixes what each byte means.
     */
    public static enum SecondaryStepLevel
    {
        DISPLAY_AND_TONE("Display & Tone"), DISPLAY_ONLY("Display Only"), TONE_ONLY("Tone Only"), NONE("None");

        private final String string;

        SecondaryStepLevel(String string)
        {
            this.string = string;
        }

        public String toString()
        {
            return string;
        }
    }

    /**
     * Written as the constant's ordinal, e.g. CHANNEL_LABEL as 1 and GPS_PEER_COORDINATES as 14,
     * so a new mode added anywhere but the end changes the meaning of stored bytes.
     */
    public static enum SecondaryLineMode
    {
        NONE("None"), CHANNEL_LABEL("Channel Label"), CHANNEL_NUMBER("Channel Number"),
        PTT_ID("Unit ID"), RX_TGID("Received TG"), ZONE_LABEL("Zone Label"),
        ZONE_NUMBER_CHANNEL_NUMBER("Zone# Channel#"), ZONE_NUMBER("Zone Number"),
        RX_TX_KEY("Rx/Tx Key"), CHANNEL_NUMBER_ZONE_LABEL("Channel# + Zone Label"),
        RADIO_NAME("Radio Name"), SITE_AFFILIATION_ALIAS("Site Affiliation Alias"),
        DATE_AND_TIME("Date & Time"), GPS_PEER_LOCATION("GPS Peer Location"),
        GPS_PEER_COORDINATES("GPS Peer Coordinates");

        private final String string;

        SecondaryLineMode(String string)
        {
            this.string = string;
        }

        public String toString()
        {
            return string;
        }
    }


    /**
     * A key's ordinal is its id in raw records and the index setRawData accepts, which is why
     * deprecated keys keep their place. The default value's type also chooses how the key is
     * validated, encoded and decoded.
     */
    public static enum SecondaryLineKey
    {
        SITE_TRUNKING_WARNING(1, SecondaryStepLevel.NONE, "Site Trunking Warning"),
        OUT_OF_RANGE_INDICATION(1, SecondaryStepLevel.NONE, "Trunking Out Of Range Indication"),
        DISPLAY_TOP_LINE(1, SecondaryLineMode.NONE, "Display Top Line"),
        DISPLAY_MIDDLE_LINE(1, SecondaryLineMode.NONE, "Display Middle Line"),
        DISPLAY_BOTTOM_LINE(1, SecondaryLineMode.NONE, "Display Bottom Line"),
        DISPLAY_TOP_LINE_ALTERNATE(1, SecondaryLineMode.NONE, "Display Top Line Alternate"),
        DISPLAY_MIDDLE_LINE_ALTERNATE(1, SecondaryLineMode.NONE, "Display Middle Line Alternate"),
        DISPLAY_BOTTOM_LINE_ALTERNATE(1, SecondaryLineMode.NONE, "Display Bottom Line Alternate"),
        EVENT_INDICATION(1, SecondaryStepLevel.NONE, "Roaming Event Indication"),
        @Deprecated DISPLAY_VERY_BOTTOM_LINE(1, SecondaryLineMode.NONE, "Display Very Bottom Line"),
        @Deprecated DISPLAY_VERY_BOTTOM_LINE_ALTERNATE(1, SecondaryLineMode.NONE, "Display Very Bottom Line Alt"),
        TOP_DISPLAY_TOP_LINE(1, SecondaryLineMode.NONE, "Top Display Top Line")
        ;

        /**
         * Number of data bytes a record for this key carries; every key declared here uses one.
         */
        public final int length;
        public final Object defaultValue;
        public final String string;

        SecondaryLineKey(int length, Object defaultval, String string)
        {
            this.length = length;
            this.defaultValue = defaultval;
            this.string = string;
        }

        public String toString()
        {
            return string;
        }

        /**
         * Byte arrays are compared by content, since equals on arrays compares identity. Other
         * values use the default's equals, so a null value never counts as default.
         */
        public boolean isDefault(Object value)
        {
            boolean isdefault;
            if ( value instanceof byte[] )
            {
                isdefault = Arrays.equals((byte[])value, (byte[])defaultValue);
            }
            else
            {
                isdefault = defaultValue.equals(value);
            }

            return isdefault;
        }

        public boolean hasValidLength(byte[] data)
        {
            return ( data.length == length );
        }

        /**
         * Checks the first byte only, read unsigned so 0xFF becomes 255 and is rejected rather
         * than read as -1. With a SecondaryLineMode default, bytes 0 to 14 pass and 15 fails. A
         * default of any other type makes every input fail.
         */
        public boolean isValidValue(byte[] data)
        {
            if ( defaultValue instanceof Boolean )
            {
                return ( (data[0] == 0) || (data[0] == 1) );
            }
            if ( defaultValue instanceof Enum )
            {
                return ( Byte.toUnsignedInt(data[0]) < (((Enum)defaultValue).getDeclaringClass().getEnumConstants().length) ); // Value must be < enum array length
            }

            return false; // default
        }

        /**
         * A Boolean default needs a Boolean, and an enum default needs a constant of that same
         * enum class, so a SecondaryStepLevel given for a line key fails. Null never passes, and a
         * default of any other type accepts nothing.
         */
        public boolean isValidType(Object value)
        {
            if ( defaultValue instanceof Boolean )
            {
                return ( value instanceof Boolean );
            }
            if ( defaultValue instanceof Enum )
            {
                return ( ((Enum)defaultValue).getDeclaringClass().isInstance(value) );
            }

            return false; // default
        }

        /**
         * Returns an empty array when the value fails isValidType, which getRawData treats as
         * nothing to write.
         */
        public byte[] encode(Object value)
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if ( isValidType(value) )
            {
                if ( defaultValue instanceof Boolean )
                {
                    out.write(((Boolean)value) ? 1 : 0);
                }
                else if ( defaultValue instanceof Integer )
                {
                    int integer = (Integer)value;
                    // Big-endian: with length 2 and 0x1234 this writes 0x12 then 0x34; bits above
                    // length bytes are dropped.
                    for ( int i = 0; i < length; ++i )
                    {
                        out.write((integer >> (8*(length-i-1))) & 0xff);
                    }
                }
                else if ( defaultValue instanceof Enum )
                {
                    out.write(((Enum)value).ordinal());
                }
                else if ( defaultValue instanceof byte[] )
                {
                    try
                    {
                        out.write((byte[])value);
                    }
                    catch (IOException ex)
                    {
                        // Reset so a failed write leaves an empty array rather than a partial
                        // value.
                        out.reset();
                        log.warn("({}) Unable to write data: {}", string, String.valueOf(value));
                    }
                }
                else
                {
                    log.warn("Unhandled Parameter({})", string);
                }
            }
            else
            {
                log.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
            }
            return out.toByteArray();
        }

        /**
         * Logs and returns null when the length or range check fails, so a caller must check the
         * result before storing it.
         */
        public Object decode(byte[] data)
        {
            if ( !hasValidLength(data) )
            {
                log.warn("Invalid Parameter({}) Length({}) Expected({})", string, String.valueOf(data.length), length);
                return null;
            }
            else if ( !isValidValue(data) )
            {
                log.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                return null;
            }
            if ( defaultValue instanceof Boolean )
            {
                return (data[0] != 0);
            }
            else if ( defaultValue instanceof Integer )
            {
                int integer = 0;
                for (int i = 0; i < length; ++i)
                {
                    // Rebuilds the big-endian value with each byte read unsigned: bytes 0x12, 0x34
                    // with length 2 give 0x1234.
                    integer += Byte.toUnsignedInt(data[i]) << (8 * (length - i - 1));
                }
                return integer;
            }
            else if ( defaultValue instanceof Enum )
            {
                Object e = ((Enum)defaultValue).getDeclaringClass().getEnumConstants()[Byte.toUnsignedInt(data[0])]; // Value must be < enum array length and was so checked by isValidValue()
                return e;
            }
            else if ( defaultValue instanceof byte[] )
            {
                // The caller's array is returned itself, so later changes to it show through in
                // the stored value.
                return data;
            }
            else
            {
                log.warn("Unhandled Parameter({})", string);
                return null;
            }
        }
    }

    /**
     * Holds one entry per key from construction onward. Entries are replaced only by non-null
     * values of the right type, so getValue on any key returns a usable value.
     */
    EnumMap<SecondaryLineKey, Object> parameterValues;
    private static final AppLogger log = new AppLogger(DisplayListType.class);



    public DisplayListType()
    {
        parameterValues = new EnumMap<>(SecondaryLineKey.class);
        for ( SecondaryLineKey parm : SecondaryLineKey.values() )
        {
            parameterValues.put(parm, parm.defaultValue);
        }
    }


    /**
     * A value of the wrong type is logged and dropped, leaving the previous value in place.
     */
    public void setValue(SecondaryLineKey parameter, Object value)
    {
        if ( parameter.isValidType(value) )
        {
            parameterValues.put(parameter, value);
        }
        else
        {
            log.warn("Invalid Parameter({}) Value({})", parameter.string, String.valueOf(value));
        }
    }

    public void resetValue(SecondaryLineKey parameter)
    {
        parameterValues.put(parameter, parameter.defaultValue);
    }

    public Object getValue(SecondaryLineKey parameter)
    {
        return parameterValues.get(parameter);
    }


    /**
     * parameter is the key's ordinal, as getRawData writes it in a record. Any failed check logs
     * and keeps the old value. A value equal to the default is still stored; the log only notes
     * it, and getRawData later leaves it out.
     */
    public void setRawData(int parameter, byte[] data)
    {
        if ( !isValidIndex(parameter) )
        {
            log.warn("Invalid Parameter Type({})", String.valueOf(parameter));
            return;
        }

        SecondaryLineKey parm = SecondaryLineKey.values()[parameter];
        if ( !parm.hasValidLength(data) )
        {
            log.warn("Invalid Parameter({}) Length({}) Expected({})", parm.string, String.valueOf(data.length), parm.length);
        }
        else if ( !parm.isValidValue(data) )
        {
            log.warn("Invalid Parameter({}) Value({})", parm.string, Arrays.toString(data));
        }
        else
        {
            Object setvalue = parm.decode(data);
            if ( setvalue != null )
            {
                parameterValues.put(parm, setvalue);

                if ( parm.isDefault(setvalue) && AppInfo.verboseLogging )
                {
                    log.info("Stripping default parameter ({} = {})", parm.string, String.valueOf(parm.defaultValue));
                }
            }
        }
    }

    /**
     * Each non-default value becomes one record: config-area byte, key ordinal, length as two
     * big-endian bytes, then the data. For example, DISPLAY_TOP_LINE set to CHANNEL_LABEL gives
     * the GLOBAL_TRUNKING ordinal, then 2, 0, 1, 1. An object holding only defaults yields an
     * empty array.
     */
    public byte[] getRawData()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        for ( SecondaryLineKey parm : SecondaryLineKey.values() )
        {
            if ( !parm.isDefault(parameterValues.get(parm)) )
            {
                byte[] data = parm.encode(parameterValues.get(parm));
                // Skips values that encoded to nothing or to a size other than the declared
                // length, so the header's length always matches the data that follows.
                if ( (data.length > 0) && (data.length == parm.length) )
                {
                    out.write(ChannelCategory.ConfigArea.GLOBAL_TRUNKING.ordinal());
                    out.write(parm.ordinal());
                    out.write((parm.length >> 8) & 0xff);
                    out.write(parm.length & 0xff);

                    try
                    {
                        out.write(data);
                    }
                    catch (IOException e)
                    {
                        // The reset discards every record assembled so far, not just this one, so
                        // the result then holds only records from later keys.
                        out.reset();
                        System.out.println("GT Assembling Exception " + parm.toString());
                        log.warn("({}) Unable to write data: {}", parm.string, Arrays.toString(data));
                    }
                }
            }
        }
        System.out.println("GT Finishing...");
        return out.toByteArray();
    }


    /**
     * True when parameter is less than the key count, twelve here.
     */
    private boolean isValidIndex(int parameter)
    {
        return ( parameter < SecondaryLineKey.values().length );
    }
}
