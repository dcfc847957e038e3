package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

// Store of trunking-system parameters, with list handling, raw byte decoding and encoding,
// and the string form of a system.
public class ZennovanParameters extends RadioSystem
{
//-----------[ ENUMS ]-------------
    public static enum CallAlertMode { 
        DISABLE   ("Disable"),
        RESPONSE_ONLY    ("Response Only"),
        LIST_ONLY      ("List Only"),
        UNLIMITED    ("Unlimited");
        
        private final String string;
        private CallAlertMode(String string)
        {   this.string = string;
        }

        @Override
        public String toString()
        {   return string;
        }        
    };
    public static enum AvailabilityCheck {
        WITH_AVAILABILITY_CHECK ("With Availability Check"),
        WITHOUT_AVAILABILITY_CHECK ("Without Availability Check");
        
        private final String string;
        private AvailabilityCheck(String string)
        {   this.string = string;
        }

        @Override
        public String toString()
        {   return string;
        }        
    };
    public static enum PowerMode { 
        SELECTABLE   ("Selectable"),
        FIXED_HIGH    ("Fixed High"),
        FIXED_LOW      ("Fixed Low");
        
        private final String string;
        private PowerMode(String string)
        {   this.string = string;
        }

        @Override
        public String toString()
        {   return string;
        }
    }
    public static enum Bandwidth {
        BW_6250_HZ ("6.25"),
        BW_12500_HZ ("12.5"),
        BW_25000_HZ ("25");
        
        private final String string;
        private Bandwidth(String string)
        {   this.string = string;
        }

        @Override
        public String toString()
        {   DecimalFormat decFormat = new DecimalFormat();
            DecimalFormatSymbols decSymbols = decFormat.getDecimalFormatSymbols();
            char decimalSeparator = decSymbols.getDecimalSeparator();
            return string.replaceAll("\\.", Character.toString(decimalSeparator));
        }        
    };
    public static enum AutoMode { 
        MANUAL   ("Manual"),
        AUTOMATIC ("Automatic"),
        AUTOMATIC_WITH_CARRIER ("Automatic w/ Carrier");
        
        
        private final String string;
        private AutoMode(String string)
        {   this.string = string;
        }

        @Override
        public String toString()
        {   return string;
        }
    };
    public static enum ManDownMode { 
        DISABLED   ("Disabled"),
        HORIZONTAL ("Horizontal"),
        HORIZONTAL_AND_MOTIONLESS ("Horizontal & Motionless");
        
        private final String string;
        private ManDownMode(String string)
        {   this.string = string;
        }

        @Override
        public String toString()
        {   return string;
        }        
    };
    public static enum EncryptionMode { 
        CLEAR   ("Clear"),
        SECURE ("Secure"),
        SELECTABLE ("Selectable");
               
        private final String string;
        private EncryptionMode(String string)
        {   this.string = string;
        }

        @Override
        public String toString()
        {   return string;
        }        
    };

    public static class FrequencyPair implements ChannelCategory.ConfigKey {
        private IntegerProperty rxFrequency = new SimpleIntegerProperty(0);
        private IntegerProperty downlinkFrequency = new SimpleIntegerProperty(0);
        public int getRxFrequency()
        {   return rxFrequency.get();
        }
        public void setRxFrequency(int freq)
        {   rxFrequency.set(freq);
        }
        public IntegerProperty rxFrequencyProperty()
        {   return rxFrequency;
        }
        public int getDownlinkFrequency()
        {   return downlinkFrequency.get();
        }
        public void setDownlinkFrequency(int freq)
        {   downlinkFrequency.set(freq);
        }
        public IntegerProperty downlinkFrequencyProperty()
        {   return downlinkFrequency;
        }
    }

    public static class AliasIdEntry implements ChannelCategory.ConfigKey {
        public static final int MAX_ALIAS_LENGTH = 16;
        private StringProperty label = new SimpleStringProperty("");
        private IntegerProperty index = new SimpleIntegerProperty(0);
        public String getLabel()
        {   return label.get();
        }
        public void setLabel(String alias)
        {   label.set(alias);
        }
        public StringProperty aliasProperty()
        {   return label;
        }
        public int getIndex()
        {   return index.get();
        }
        public void setIndex(int id)
        {   index.set(id);
        }
        public IntegerProperty indexProperty()
        {   return index;
        }
    }

//------------[ List Parameters ]---------------
    EnumMap<ParameterId, Object> parameterValues = new EnumMap<>(ParameterId.class);
    private static final AppLogger LOG = new AppLogger(ZennovanParameters.class);

    @SuppressWarnings("unchecked")
    public void insertListValue(ParameterId parameter, Object value, int index)
    {
        if (parameter.list)
        {
            if (index < getParameterLength(parameter))
            {
                ArrayList<Object> list = (ArrayList<Object>)parameterValues.get(parameter);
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
        if (parameter.list)
        {
            ArrayList<Object> list = (ArrayList<Object>)parameterValues.get(parameter);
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

    public boolean removeListValue(ParameterId parameter, int index)
    {
        if (parameter.list)
        {
            ArrayList<?> list = (ArrayList<?>)parameterValues.get(parameter);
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

    public Object getListValue(ParameterId parameter, int index)
    {
        if (parameter.list)
        {
            ArrayList<?> list = (ArrayList<?>)parameterValues.get(parameter);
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
            return;
        }
        ParameterId parm = ParameterId.values()[parameter];
        if (!parm.hasValidLength(data))
        {   LOG.warn("Invalid Parameter({}) Length({}) Expected({})", parm.string, String.valueOf(data.length), parm.length);
            return;
        }
        if (!parm.isValidValue(data))
        {   LOG.warn("Invalid Parameter({}) Value({})", parm.string, Arrays.toString(data));
            return;        
        }
        Object setvalue = parm.decode(data);
        if (setvalue != null)
        {
            switch (parm)
            {
                case SENTINEL_IDS_LIST_ENTRY_DEPRECATED:   
                    setValue(ParameterId.SENTINEL_IDS_LIST_ENTRY, setvalue);
                    break;

                case OUT_OF_RANGE_TONE_ENABLED_DEPRECATED:
                case LOW_BATTERY_TONE_ENABLED_DEPRECATED:
                    break;

                case TEXT_MESSAGE_ALERT_VOLUME_SETTING_DEPRECATED:
                    zennoVan.setParameter(ZennoVan.ZennoVanParameter.TONE_VOLUME_SETTING, setvalue); 
                    break;

                default:
                    setValue(parm, setvalue);
                    break;
            }
        }
    }

    public void setValue(ParameterId parm, Object value)
    {   if (parm.list)
        {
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
            if (parm.isDefault(value) && AppInfo.debugLogging)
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
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int length = 0;
        for (ParameterId parm : parameterValues.keySet())
        {
            if (parm.list)
            {
                for (int index=0; index<listSize(parm); index++)
                {   byte[] data = parm.encode(getListValue(parm, index));
                    if (data.length > 0 && data.length <= parm.length)
                    {
                        length = data.length + 1;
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
            else
            {
                if (parm.isDefault(parameterValues.get(parm)) && 
                    !parm.equals(ParameterId.UNIT_ID))
                {
                    continue;
                }
                byte[] data = parm.encode(parameterValues.get(parm));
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
            default: 
                LOG.warn("Attempting to get length of invalid Trunking System Parameter: {}", type.string);
                return 0;
        }
    }
    public void setForeign(boolean foreign)
    {   foreignSystem = foreign;
    }

    @Override
    public String toString()
    {   return "Trunking System " + 
            (getSystemNumber()+1) + " - ID " + 
            getSystemIdHex();
    }

    @Override
    public String getSystemIdHex()
    {   return Integer.toHexString((int)getParameter(ParameterId.SYSTEM_ID)).toUpperCase(); 
    }
}
