package app.zennovan;

import java.util.ArrayList;
import java.util.EnumMap;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class ZennovanParameters extends RadioSystem {

    public enum SiteAffiliationPreference {
        NONE("None"),
        LEAST("Least"),
        PREFERRED("Preferred"),
        ALWAYS("Always");

        private final String string;
        SiteAffiliationPreference(String string) { this.string = string; }
        @Override
        public String toString() { return this.string; }
    }

    public enum AutoMode {
        MANUAL("Manual"),
        AUTOMATIC("Automatic"),
        AUTOMATIC_WITH_CARRIER("Automatic w/ Carrier");
        private final String string;
        AutoMode(String string) { this.string = string; }
        @Override
        public String toString() { return this.string; }
    }

    public enum ManDownMode {
        DISABLED("Disabled"),
        HORIZONTAL("Horizontal"),
        HORIZONTAL_AND_MOTIONLESS("Horizontal & Motionless");
        private final String string;
        ManDownMode(String string) { this.string = string; }
        @Override
        public String toString() { return this.string; }
    }

    public enum CallAnswerMode {
        DISABLED("Disabled"),
        ANSWER_ONLY("Answer Only"),
        SHORT_LIST_ONLY("Short List Only"),
        LISTS_ONLY("Lists Only"),
        UNLIMITED("Unlimited");
        private final String string;
        CallAnswerMode(String string) { this.string = string; }
        @Override
        public String toString() { return this.string; }
    }

    public static class FrequencyPair implements RadioConfig.ConfigKey{
        private IntegerProperty rxFrequency = new SimpleIntegerProperty(0);
        private IntegerProperty downlinkFrequency = new SimpleIntegerProperty(0);

        public int getRxFrequency() { return this.rxFrequency.get(); }
        public void setRxFrequency(int freq) { this.rxFrequency.set(freq); }
        public IntegerProperty rxFrequencyProperty() { return this.rxFrequency; }

        public int getDownlinkFrequency() { return this.downlinkFrequency.get(); }
        public void setDownlinkFrequency(int freq) { this.downlinkFrequency.set(freq); }
        public IntegerProperty downlinkFrequencyProperty() { return this.downlinkFrequency; }
    }

    public static class ChannelSettings implements RadioConfig.ConfigKey{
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

    public static class ComponentSettings implements RadioConfig.ConfigKey{
        public static final int COMPONENT_CAPACITY = 16;

        private IntegerProperty componentType = new SimpleIntegerProperty(0);
        private IntegerProperty componentCount = new SimpleIntegerProperty(0);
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

    public static class SiteInfo implements RadioConfig.ConfigKey{
        private IntegerProperty siteNumber = new SimpleIntegerProperty(0);
        private IntegerProperty wideAreaId = new SimpleIntegerProperty(0);
        private IntegerProperty siteTimeout = new SimpleIntegerProperty(0);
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

    public static class UnitInfo implements RadioConfig.ConfigKey{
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

    public static class AliasEntry implements RadioConfig.ConfigKey{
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

    public static class AliasRecord implements RadioConfig.ConfigKey{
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

    public static class AliasIdEntry implements RadioConfig.ConfigKey{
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

    public static class AliasDataEntry implements RadioConfig.ConfigKey{
        public static final int MAX_ALIAS_LENGTH = 16;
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

    EnumMap<ChannelType, Object> parameterValues;
    private static final AppLogger LOG = new AppLogger(ZennovanParameters.class);

    public ZennovanParameters(RadioConfig parms) {
        super();
        this.parentConfig = parms;
        this.parameterValues = new EnumMap<ChannelType, Object>(ChannelType.class);
        this.systemType = RadioSystem.SystemType.TRUNKING;

        for(ChannelType parm : ChannelType.values()){
            if(!parm.list){
                this.parameterValues.put(parm, parm.defaultValue);
            } else {
                // config lists with empty lists; config parameters with default values
                this.parameterValues.put(parm, new ArrayList<byte[]>());
            }
        }
    }

    public ZennovanParameters(ZennovanParameters cloneSystem, RadioConfig parmObj) {
        this(parmObj);
        this.systemName = cloneSystem.systemName;
        this.systemNumber = cloneSystem.systemNumber;

        for (ChannelType parm : ChannelType.values()) {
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
                        this.decodeParameter(parm.ordinal(), parm.encode(cloneSystem.parameterValues.get(parm)));
                    } else {
                        for (int i = 0; i < cloneSystem.listSize(parm); i++) {
                            this.decodeParameter(parm.ordinal(), parm.encode(cloneSystem.getListValue(parm, i)));
                        }
                    }
                    break;
            }
        }
    }

    public void setParameter(ChannelType parameter, Object value) {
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

    public void resetParameter(ChannelType parameter) {
        if(parameter.list == false) {
            this.parameterValues.put(parameter, parameter.defaultValue);
        } else {
            LOG.warn("Attempting to default list parameter({}). Use defaultListParameter.", parameter.string);
        }
    }

    public Object getParameter(ChannelType parameter) {
        if(parameter.list == false) {
            return this.parameterValues.get(parameter);
        } else {
            LOG.warn("(sys{}) Attempting to get list parameter({}). Use getListParameter.", this.getSystemNumber(), parameter.string);
            return null;
        }
    }
}
