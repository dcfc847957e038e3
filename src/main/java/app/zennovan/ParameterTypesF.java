package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

/**
 * Trunking main menu of a codeplug (area GLOBAL_TRUNKING_MAIN_MENU).
 * A set item is shown in the menu; the menu shows the items in the stored order.
 */
public class ParameterTypesF
{
    public enum TrunkingMainMenuParameter
    {
        BACKLIGHT(1, false, "Backlight"),
        CONTRAST(1, false, "Contrast"),
        DMS_LIST_EDIT(1, false, "DMS List Edit"),
        EMERGENCY(1, false, "Emergency"),
        CONTROL_LOCK(1, false, "Control Lock"),
        SURVEILLANCE_MODE(1, false, "Surveillance Mode"),
        TX_POWER(1, false, "Tx Power"),
        TX_SECURE(1, false, "Tx Secure"),
        UNIT_CALL(1, false, "Unit Call"),
        VERSION(1, false, "Version"),
        ZEROIZE_KEYS(1, false, "Zeroize Keys"),
        ZONE_SELECT(1, false, "Zone Select"),
        CALL_ALERT(1, false, "Call Alert"),
        CHANNEL_SELECT(1, false, "Channel Select"),
        SITE_DISPLAY(1, false, "Site Display"),
        SITE_LOCK(1, false, "Site Lock"),
        SITE_SEARCH(1, false, "Site Search"),
        DUAL_MODE_SCAN(1, false, "Dual Mode Scan"),
        RADIO_INFO(1, false, "Radio Info"),
        REKEY_REQUEST(1, false, "Rekey Request"),
        SCAN(1, false, "Scan"),
        KEYSET_SELECT(1, false, "Keyset Select"),
        SYSTEM_TEST(1, false, "System Test"),
        HOME_CHANNEL(1, false, "Home Channel"),
        PRIORITY_SCAN_LIST_EDIT(1, false, "Priority Scan List Edit"),
        NUISANCE_DELETE(1, false, "Nuisance Delete"),
        DUAL_MODE_SCAN_LIST_EDIT(1, false, "Dual Mode Scan List Edit"),
        POWER_DOWN(1, false, "Power Down"),
        CHANNEL_ADD_DELETE(1, false, "Channel Add/Delete"),
        VOICE_MUTE(1, false, "Voice Mute"),
        STATUS_UPDATE(1, false, "Status Update"),
        MESSAGE_UPDATE(1, false, "Message Update"),
        DATE_AND_TIME(1, false, "Date & Time"),
        ACCESSORY_IO_ENABLE(1, false, "Accessory I/O Enable"),
        GPS(1, false, "GPS"),
        RADIO_ACCOUNTABILITY_TONE(1, false, "Radio Accountability Tone"),
        BATTERY_LIFE(1, false, "Battery Life"),
        MINIMUM_VOLUME(1, false, "Minimum Volume"),
        SEND_ALERT_TONE(1, false, "Send Alert Tone"),
        TEXT_MESSAGE(1, false, "Text Message"),
        BLUETOOTH(1, false, "Bluetooth"),
        INTERCONNECT_CALL(1, false, "Interconnect Call"),
        FORCE_POWER_DOWN(1, false, "Force Power Down"),
        PUBLIC_ADDRESS(1, false, "Public Address"),
        CHANGE_STATUS(1, false, "Change Status"),
        MUTE(1, false, "Mute"),
        VOICE_ANNUNCIATION_MUTE(1, false, "Voice Annunciation Mute"),
        RSM_LED(1, false, "RSM LED"),
        RSM_SPEAKER_ATTENUATION(1, false, "RSM Speaker Attenuation"),
        FLIP_TOP_DISPLAY(1, false, "Top Display Orientation");

        public final int length;
        public final boolean defaultValue;
        public final String string;

        TrunkingMainMenuParameter(int length, boolean defaultval, String string)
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

    private EnumMap<TrunkingMainMenuParameter, Boolean> valueMap = new EnumMap<TrunkingMainMenuParameter, Boolean>(TrunkingMainMenuParameter.class);
    private ArrayList<TrunkingMainMenuParameter> order = new ArrayList<TrunkingMainMenuParameter>();

    private static final AppLogger log = new AppLogger(ParameterTypesF.class);

    public ParameterTypesF()
    {
        order.clear();
        for (TrunkingMainMenuParameter parm : TrunkingMainMenuParameter.values())
        {
            valueMap.put(parm, parm.defaultValue);
            order.add(parm);
        }
    }

    public void setValue(TrunkingMainMenuParameter parameter, boolean value)
    {
        valueMap.put(parameter, value);
    }

    public void resetValue(TrunkingMainMenuParameter parameter)
    {
        valueMap.put(parameter, parameter.defaultValue);
    }

    public boolean getValue(TrunkingMainMenuParameter parameter)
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
        TrunkingMainMenuParameter parm = TrunkingMainMenuParameter.values()[parameter];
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
        if (data[0] != 0)
        {
            order.remove(parm); // remove before adding pushes it to the end of the order
            order.add(parm);
        }
        if (parm.isDefault(data[0] != 0) && AppInfo.verboseLogging)
        {
            log.info("Stripping default parameter ({} = {})", parm.string, String.valueOf(data[0] != 0));
        }
    }

    public byte[] getRawData()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // only non-default values are written, in the current order
        for (TrunkingMainMenuParameter parm : order)
        {
            if (parm.isDefault(valueMap.get(parm)) == false)
            {
                out.write(ChannelCategory.ConfigArea.GLOBAL_TRUNKING_MAIN_MENU.ordinal());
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
        return parameter >= 0 && parameter < TrunkingMainMenuParameter.values().length;
    }

    public void setSelection(List<TrunkingMainMenuParameter> selected,
            List<TrunkingMainMenuParameter> notSelected)
    {
        order.clear();

        for (TrunkingMainMenuParameter parm : selected)
        {
            order.add(parm);
            setValue(parm, true);
        }

        for (TrunkingMainMenuParameter parm : notSelected)
        {
            order.add(parm);
            setValue(parm, false);
        }
    }

    public ArrayList<TrunkingMainMenuParameter> getItems()
    {
        return order;
    }
}
