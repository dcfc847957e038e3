package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.EnumMap;

/**
 * Global conventional options of a codeplug (area GLOBAL_CONV).
 */
public class ChannelType
{


    public static enum LineMode
    {
        NONE("None"), CHANNEL_LABEL("Channel Label"), CHANNEL_NUMBER("Channel Number"),
        PTT_ID("Unit ID"), RX_TGID("Received TG"), ZONE_LABEL("Zone Label"),
        ZONE_NUMBER_CHANNEL_NUMBER("Zone# Channel#"), ZONE_NUMBER("Zone Number"),
        RX_TX_KEY("Rx/Tx Key"), CHANNEL_NUMBER_ZONE_LABEL("Channel# + Zone Label"),
        RADIO_NAME("Radio Name"), SITE_AFFILIATION_ALIAS("Site Affiliation Alias"),
        DATE_AND_TIME("Date & Time"), GPS_PEER_LOCATION("GPS Peer Location"),
        GPS_PEER_COORDINATES("GPS Peer Coordinates");

        private final String string;

        LineMode(String string)
        {
            this.string = string;
        }

        public String toString()
        {
            return string;
        }
    }


    public static enum GlobalOption
    {
        DISPLAY_TOP_LINE(1, LineMode.NONE, "Display Top Line"),
        DISPLAY_MIDDLE_LINE(1, LineMode.NONE, "Display Middle Line"),
        DISPLAY_BOTTOM_LINE(1, LineMode.NONE, "Display Bottom Line"),
        TOP_DISPLAY_TOP_LINE(1, LineMode.NONE, "Top Display Top Line"),
        ANALOG_SIGNALING_DEVIATION(1, 0, "Analog Signaling Deviation")         // percent
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return ( Byte.toUnsignedInt(data[0]) <= 100 );
            }

            @Override
            public boolean isValidType(Object value)
            {
                return ( (value instanceof Integer) && ((Integer)value >= 0) && ((Integer)value <= 100) );
            }
        },
        PRETX_ANI_GOAHEAD_BEEP(1, false, "Pre-Tx ANI Go-Ahead Beep"),
        PREDELAY(1, 0, "Pre-Delay"),                                             // x5 msec
        UNMUTE_ONLY_AFTER_ENCRYPTION_PARAMETER_AVAILABLE(1, false, "Unmute Only After Encryption Parameters Available"),
        PC_WRITE_REQUIRES_PASSWORD(1, false, "PC Write Requires Password"),
        ENABLE_NUISANCE_CHANNEL_DELETE(1, false, "Nuisance Channel Delete Legacy Mode"),
        MOBILE_MICROPHONE_OFFHOOK_MONITOR_ENABLED(1, false, "Mobile Mic Offhook Monitor"),
        PRIORITY_SCAN_PERIOD(1, 0, "Priority Scan Period")                       // x250 msec + 250 msec
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return ( Byte.toUnsignedInt(data[0]) <= 14 );
            }

            @Override
            public boolean isValidType(Object value)
            {
                return ( (value instanceof Integer) && ((Integer)value >= 0) && ((Integer)value <= 14) );
            }
        },
        TALKAROUND_PERSISTENCE(1, false, "Talkaround Persistence"),
        TX_ENABLE_TALKBACK_SCAN(1, false, "Talkback Scan"),
        TX_ENABLE_MIXED_MODE_TALKBACK(1, false, "Mixed Mode Talkback"),
        TX_ENABLE_UNIT_TO_UNIT_TALKBACK(1, false, "Unit to Unit Callback"),
        TONE_REMOTE_INTERFACE_ENABLED(1, false, "Tone Remote Interface"),
        DISPLAY_TOP_LINE_ALTERNATE(1, LineMode.NONE, "Display Top Line Alternate"),
        DISPLAY_MIDDLE_LINE_ALTERNATE(1, LineMode.NONE, "Display Middle Line Alternate"),
        DISPLAY_BOTTOM_LINE_ALTERNATE(1, LineMode.NONE, "Display Bottom Line Alternate"),
        TX_LOW_POWER_DURING_LOW_BATTERY(1, false, "Tx Low Power During Low Battery"),
        TX_ENABLE_TALKBACK_USE_RX_KEY(1, false, "Talkback Use Rx Key"),
        UNIT_CALL_IDLE_TIME(1, 0, "Unit Call Idle Time"),                        // 0 == infinite
        UNIT_CALL_ENABLED(1, false, "Unit Call Enabled"),
        UNIT_CALL_BEEP_ENABLED(1, false, "Unit Call Beep"),
        OFFHOOK_SCAN_ENABLED(1, false, "Offhook Scan Enabled"),
        MIXED_MODE_SIGNAL_QUALIFY_HOLD_TIME(1, 0, "Mixed Mode Signal Quality Holdoff")   // x20 msec
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return ( Byte.toUnsignedInt(data[0]) <= 49 );
            }

            @Override
            public boolean isValidType(Object value)
            {
                return ( (value instanceof Integer) && ((Integer)value >= 0) && ((Integer)value <= 49) );
            }
        },
        TX_DTMF_PREEMPHASIS(1, false, "Tx DTMF Preemphasis"),
        DISCRIMINATOR_MONITOR(1, false, "Discriminator Monitor"),
        TX_ENABLE_NAC_TALKBACK(1, false, "NAC Talkback"),
        TX_ENABLE_MATCH_RX_TALKBACK_ENCRYPTION(1, false, "Match Rx Encryption Talkback"),
        OFFHOOK_TALKBACK_ENABLED(1, false, "Offhook Talkback Enabled"),
        DEFAULT_SQUELCH_LEVEL(1, 6, "Default Squelch Level")
        {
            @Override
            public boolean isValidValue(byte[] data)
            {
                return ( Byte.toUnsignedInt(data[0]) <= 12 );
            }

            @Override
            public boolean isValidType(Object value)
            {
                return ( (value instanceof Integer) && ((Integer)value >= 0) && ((Integer)value <= 12) );
            }
        },
        IGNORE_TX_OWN_UNIT_ID(1, false, "Ignore Transmissions From Own UID"),
        ENHANCE_SCAN_WITH_ZONE_SCAN(1, false, "Enhance Scan With Zone Scan"),
        @Deprecated GLOBAL_KEY_SELECTED_DEPRECATED(1, false, "Global Key Selected"),
        @Deprecated USER_KEY_INDEX_DEPRECATED(1, 0, "User Key Index")
        ;

        public final int length;
        public final Object defaultValue;
        public final String string;

        GlobalOption(int length, Object defaultval, String string)
        {
            this.length = length;
            this.defaultValue = defaultval;
            this.string = string;
        }

        public String toString()
        {
            return string;
        }

        public boolean isDefault(Object value)
        {
            return defaultValue.equals(value);
        }

        public boolean hasValidLength(byte[] data)
        {
            return ( data.length == length );
        }

        public boolean isValidValue(byte[] data)
        {
            if ( defaultValue instanceof Boolean )
            {
                return ( (data[0] == 0) || (data[0] == 1) );
            }
            if ( defaultValue instanceof Integer )
            {
                return hasValidLength(data); // every value of the field's length is allowed
            }
            if ( defaultValue instanceof Enum )
            {
                return ( Byte.toUnsignedInt(data[0]) < (((Enum)defaultValue).getDeclaringClass().getEnumConstants().length) ); // Value must be < enum array length
            }

            return false; // default
        }

        public boolean isValidType(Object value)
        {
            if ( defaultValue instanceof Boolean )
            {
                return ( value instanceof Boolean );
            }
            if ( defaultValue instanceof Integer )
            {
                return ( (value instanceof Integer) && ((Integer)value >= 0) && ((length >= 4) || ((Integer)value < (1 << (8*length)))) );
            }
            if ( defaultValue instanceof Enum )
            {
                return ( ((Enum)defaultValue).getDeclaringClass().isInstance(value) );
            }

            return false; // default
        }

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
                    for ( int i = 0; i < length; ++i )
                    {
                        out.write((integer >> (8*(length-i-1))) & 0xff);
                    }
                }
                else if ( defaultValue instanceof Enum )
                {
                    out.write(((Enum)value).ordinal());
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
                    integer += Byte.toUnsignedInt(data[i]) << (8 * (length - i - 1));
                }
                return integer;
            }
            else if ( defaultValue instanceof Enum )
            {
                return ((Enum)defaultValue).getDeclaringClass().getEnumConstants()[Byte.toUnsignedInt(data[0])]; // Value must be < enum array length and was so checked by isValidValue()
            }
            else
            {
                log.warn("Unhandled Parameter({})", string);
                return null;
            }
        }
    }

    EnumMap<GlobalOption, Object> parameterValues;
    private static final AppLogger log = new AppLogger(ChannelType.class);



    public ChannelType()
    {
        parameterValues = new EnumMap<>(GlobalOption.class);
        for ( GlobalOption parm : GlobalOption.values() )
        {
            parameterValues.put(parm, parm.defaultValue);
        }
    }


    public void setValue(GlobalOption parameter, Object value)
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

    public void resetValue(GlobalOption parameter)
    {
        parameterValues.put(parameter, parameter.defaultValue);
    }

    public Object getValue(GlobalOption parameter)
    {
        return parameterValues.get(parameter);
    }


    public void setRawData(int parameter, byte[] data)
    {
        if ( !isValidIndex(parameter) )
        {
            log.warn("Invalid Parameter Type({})", String.valueOf(parameter));
            return;
        }

        GlobalOption parm = GlobalOption.values()[parameter];
        Object setvalue = parm.decode(data); // checks length and value, logs what is wrong
        if ( setvalue != null )
        {
            parameterValues.put(parm, setvalue);

            if ( parm.isDefault(setvalue) && AppInfo.verboseLogging )
            {
                log.info("Stripping default parameter ({} = {})", parm.string, String.valueOf(parm.defaultValue));
            }
        }
    }

    public byte[] getRawData()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        for ( GlobalOption parm : GlobalOption.values() )
        {
            if ( !parm.isDefault(parameterValues.get(parm)) )
            {
                byte[] data = parm.encode(parameterValues.get(parm));
                if ( data.length == parm.length )
                {
                    out.write(ChannelCategory.ConfigArea.GLOBAL_CONV.ordinal());
                    out.write(parm.ordinal());
                    out.write((parm.length >> 8) & 0xff);
                    out.write(parm.length & 0xff);
                    out.write(data, 0, data.length);
                }
            }
        }
        return out.toByteArray();
    }


    private boolean isValidIndex(int parameter)
    {
        return ( (parameter >= 0) && (parameter < GlobalOption.values().length) );
    }
}
