package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.EnumMap;

/**
 * Keypad editing lockouts of the conventional side (area GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT).
 * A set flag locks the item against editing from the radio's keypad.
 */
public class ConventionalLockouts
{
    public enum ConventionalLockoutParameter
    {
        GLOBAL_DUAL_SPEAKER(1, false, "Global Dual Speaker"),
        GLOBAL_CONTROL_LOCKOUT(1, false, "Global Control Lockout"),
        SYSTEM_PRIORITY_1_CHANNEL(1, false, "System Priority 1 Channel"),
        SYSTEM_PRIORITY_2_CHANNEL(1, false, "System Priority 2 Channel"),
        SYSTEM_TX_ON_PRIORITY_1(1, false, "System Tx On Priority 1"),
        SYSTEM_P25_UNIT_ID(1, false, "System P25 Unit ID"),
        SYSTEM_SCAN_HOLD_TIME(1, false, "System Scan Hold Time"),
        CALL_LIST_PICK_LIST(1, false, "Call List Pick List"),
        DTMF_LIVE_DIAL(1, false, "DTMF Live Dial"),
        ZONE_ADD(1, false, "Zone Add"),
        ZONE_DELETE(1, false, "Zone Delete"),
        PASSWORD(1, false, "Password"),
        ZONE_LABEL(1, false, "Zone Label"),
        ZONE_PRIORITY_1_CHANNEL(1, false, "Zone Priority 1 Channel"),
        ZONE_TX_ON_PRIORITY_1(1, false, "Zone Tx On Priority 1"),
        ZONE_PRIORITY_2_CHANNEL(1, false, "Zone Priority 2 Channel"),
        GLOBAL_PRIORITY_SCAN_PERIOD(1, false, "Global Priority Scan Period"),
        DISABLE_HHCH_SPEAKER(1, false, "Disable HHCH Speaker"),
        CXCSS_PICK_LIST(1, false, "CxCSS Pick List"),
        NAC_PICK_LIST(1, false, "NAC Pick List"),
        TGID_PICK_LIST(1, false, "TGID Pick List"),
        CHANNEL_LABEL(1, false, "Channel Label"),
        RX_FREQUENCY(1, false, "Rx Frequency"),
        RX_MODE(1, false, "Rx Mode"),
        RX_GUARD(1, false, "Rx Guard"),
        RX_NAC(1, false, "Rx NAC"),
        SQUELCH_MODE(1, false, "Squelch Mode"),
        TX_FREQUENCY(1, false, "Tx Frequency"),
        TX_MODE(1, false, "Tx Mode"),
        BANDWIDTH(1, false, "Bandwidth"),
        TX_GUARD(1, false, "Tx Guard"),
        TX_NAC(1, false, "Tx NAC"),
        TX_TGID(1, false, "Tx TGID"),
        CHANNEL_ADD(1, false, "Channel Add"),
        CHANNEL_DELETE(1, false, "Channel Delete"),
        HHCH_MASTER_VOLUME_CONTROL(1, false, "HHCH Master Volume Control"),
        TX_POWER(1, false, "Tx Power"),
        GLOBAL_DISPLAY_TOP_LINE(1, false, "Global Display Top Line"),
        GLOBAL_DISPLAY_MIDDLE_LINE(1, false, "Global Display Middle Line"),
        GLOBAL_DISPLAY_BOTTOM_LINE(1, false, "Global Display Bottom Line"),
        DISPLAY_TIMEOUT(1, false, "Display Timeout"),
        DTMF_LIVE_DIAL_GLOBAL(1, false, "DTMF Live Dial Global"),
        TOP_DISPLAY_TEXT(1, false, "Top Display Text");

        public final int length;
        public final boolean defaultValue;
        public final String string;

        ConventionalLockoutParameter(int length, boolean defaultval, String string)
        {
            this.length = length;
            this.defaultValue = defaultval;
            this.string = string;
        }

        public boolean isDefault(boolean value)
        {
            return value == defaultValue;
        }

        public boolean hasLength(byte[] data)
        {
            return length == data.length;
        }

        public boolean isValidValue(byte[] data)
        {
            return data[0] == 0 || data[0] == 1;
        }

        @Override public String toString()
        {
            return string;
        }
    }

    private EnumMap<ConventionalLockoutParameter, Boolean> valueMap = new EnumMap<ConventionalLockoutParameter, Boolean>(ConventionalLockoutParameter.class);

    private static final AppLogger log = new AppLogger(ConventionalLockouts.class);

    public ConventionalLockouts()
    {
        for (ConventionalLockoutParameter parm : ConventionalLockoutParameter.values())
        {
            valueMap.put(parm, parm.defaultValue);
        }
    }

    public void setValue(ConventionalLockoutParameter parameter, boolean value)
    {
        valueMap.put(parameter, value);
    }

    public void resetValue(ConventionalLockoutParameter parameter)
    {
        valueMap.put(parameter, parameter.defaultValue);
    }

    public boolean getValue(ConventionalLockoutParameter parameter)
    {
        return valueMap.get(parameter);
    }

    public void setRawData(int parameter, byte[] data)
    {
        if(isValidIndex(parameter) == false)
        {
            log.warn("Invalid Parameter Type({})", String.valueOf(parameter));
            return;
        }
        ConventionalLockoutParameter parm = ConventionalLockoutParameter.values()[parameter];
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
        valueMap.put(parm, data[0] != 0);
        if (parm.isDefault(data[0] != 0) && AppInfo.verboseLogging)
        {
            log.info("Stripping default parameter ({} = {})", parm.string, String.valueOf(data[0] != 0));
        }
    }

    public byte[] getRawData()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // only non-default values are written
        for (ConventionalLockoutParameter parm : ConventionalLockoutParameter.values())
        {
            if (parm.isDefault(valueMap.get(parm)) == false)
            {
                out.write(ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT.ordinal());
                out.write(parm.ordinal());
                out.write((parm.length >> 8)&0xFF);
                out.write((parm.length)&0xFF);
                out.write(valueMap.get(parm) ? 1 : 0);
            }
        }
        return out.toByteArray();
    }

    private boolean isValidIndex(int parameter)
    {
        return parameter >= 0 && parameter < ConventionalLockoutParameter.values().length;
    }
}
