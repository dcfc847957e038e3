package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

/**
 * Conventional programming menu of a codeplug (area GLOBAL_CONV_PROGRAMMING_MENU).
 * A set item is shown in the menu; the menu shows the items in the stored order.
 */
public class ParameterTypesE
{
    public enum ProgrammingMenuParameter
    {
        CALL_PICKLIST(1, false, "Call Picklist"),
        CXCSS_PICKLIST(1, false, "CxCSS Picklist"),
        NAC_PICKLIST(1, false, "NAC Picklist"),
        TGID_PICKLIST(1, false, "TGID Picklist"),
        KEYPAD_PROGRAMMING(1, false, "Keypad Programming");

        public final int length;
        public final boolean defaultValue;
        public final String string;

        ProgrammingMenuParameter(int length, boolean defaultval, String string)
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

    private EnumMap<ProgrammingMenuParameter, Boolean> valueMap = new EnumMap<ProgrammingMenuParameter, Boolean>(ProgrammingMenuParameter.class);
    private ArrayList<ProgrammingMenuParameter> order = new ArrayList<ProgrammingMenuParameter>();

    private static final AppLogger log = new AppLogger(ParameterTypesE.class);

    public ParameterTypesE()
    {
        order.clear();
        for (ProgrammingMenuParameter parm : ProgrammingMenuParameter.values())
        {
            valueMap.put(parm, parm.defaultValue);
            order.add(parm);
        }
    }

    public void setValue(ProgrammingMenuParameter parameter, boolean value)
    {
        valueMap.put(parameter, value);
    }

    public void resetValue(ProgrammingMenuParameter parameter)
    {
        valueMap.put(parameter, parameter.defaultValue);
    }

    public boolean getValue(ProgrammingMenuParameter parameter)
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
        ProgrammingMenuParameter parm = ProgrammingMenuParameter.values()[parameter];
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
        for (ProgrammingMenuParameter parm : order)
        {
            if (parm.isDefault(valueMap.get(parm)) == false)
            {
                out.write(ChannelCategory.ConfigArea.GLOBAL_CONV_PROGRAMMING_MENU.ordinal());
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
        return parameter >= 0 && parameter < ProgrammingMenuParameter.values().length;
    }

    public void setSelection(List<ProgrammingMenuParameter> selected,
            List<ProgrammingMenuParameter> notSelected)
    {
        order.clear();

        for (ProgrammingMenuParameter parm : selected)
        {
            order.add(parm);
            setValue(parm, true);
        }

        for (ProgrammingMenuParameter parm : notSelected)
        {
            order.add(parm);
            setValue(parm, false);
        }
    }

    public ArrayList<ProgrammingMenuParameter> getItems()
    {
        return order;
    }
}
