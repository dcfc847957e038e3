package app.zennovan;

import java.util.ArrayList;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class ListTypes extends RadioSystem {
    public enum DigitalModulation {
        C4FM("C4FM"),
        CQPSK("CQPSK"),
        BOTH("Both"),
        WIDEPULSE("Widepulse");

        private final String string;

        private DigitalModulation(String string) {
            this.string = string;
        }

        public String toString() {
            return this.string;
        }
    }
    
    public enum ScanPriority {
        PROGRAMMED("Programmed"),
        SELECTED("Selected"),
        NON_PRIORITY("Non-Priority");

        private final String string;

        private ScanPriority(String string) {
            this.string = string;
        }

        public String toString() {
            return this.string;
        }
    }
    
    public enum ChannelSelection {
            SELECTED_CHANNEL("Selected Channel"),
            ACTIVE_CHANNEL("Active Channel");
            
        private final String string;

        private ChannelSelection(String string) {
            this.string = string;
        }

        public String toString() {
            return this.string;
        }
    }
    
    public enum AutoMode {
        MANUAL("Manual"),
        AUTOMATIC("Automatic"),
        AUTOMATIC_WITH_CARRIER("Automatic w/ Carrier");

        private final String string;

        private AutoMode(String string) {
            this.string = string;
        }

        public String toString() {
            return this.string;
        }
    }
    
    public enum AddressingMode {
        DYNAMIC("Dynamic"),
        STATIC("Static");

        private final String string;

        private AddressingMode(String string) {
            this.string = string;
        }

        public String toString() {
            return this.string;
        }
    }
    
    public enum EncryptionMode {
        CLEAR("Clear"),
        SECURE("Secure"),
        SELECTABLE("Selectable");

        private final String string;

        private EncryptionMode(String string) {
            this.string = string;
        }

        public String toString() {
            return this.string;
        }
    }
    
    public enum InterconnectDial {
        LIVE("Live"),
        BUFFERED("Buffered");

        private final String string;

        private InterconnectDial(String string) {
            this.string = string;
        }

        public String toString() {
            return this.string;
        }
    }
    
    public static class FrequencyPair implements RadioConfig.ConfigKey {
        private IntegerProperty rxFrequency = new SimpleIntegerProperty(0);
        private IntegerProperty downlinkFrequency = new SimpleIntegerProperty(0);
        
        public int getRxFrequency() {
            return rxFrequency.get();
        }
        public void setRxFrequency(int freq) {
            rxFrequency.set(freq);
        }
        public IntegerProperty rxFrequencyProperty() {
            return rxFrequency;
        }
        
        public int getDownlinkFrequency() {
            return downlinkFrequency.get();
        }
        public void setDownlinkFrequency(int freq) {
            downlinkFrequency.set(freq);
        }
        public IntegerProperty downlinkFrequencyProperty() {
            return downlinkFrequency;
        }
    };
    
    public static class RadioUnit implements RadioConfig.ConfigKey {
        public static final int MAX_LABEL_LENGTH = 16;
        
        private StringProperty label = new SimpleStringProperty("");
        private IntegerProperty id = new SimpleIntegerProperty(0);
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
    
    public static class TalkgroupIdentity implements RadioConfig.ConfigKey {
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
    
    public static class TrunkedChannel implements RadioConfig.ConfigKey {
        public static final int MAX_ALIAS_LENGTH = 16;
        
        private ObjectProperty<TalkgroupIdentity> talkgroup = new SimpleObjectProperty<TalkgroupIdentity>(new TalkgroupIdentity());
        private StringProperty alias = new SimpleStringProperty("");
        private ObjectProperty<TalkgroupIdentity> rxTalkgroup = new SimpleObjectProperty<TalkgroupIdentity>(new TalkgroupIdentity());
        private IntegerProperty keyIndex = new SimpleIntegerProperty(0);
        private ObjectProperty<EncryptionMode> encryption = new SimpleObjectProperty<>();
        private IntegerProperty algorithmId = new SimpleIntegerProperty(0);
        private IntegerProperty reserved = new SimpleIntegerProperty(0);
        private BooleanProperty enabled = new SimpleBooleanProperty(false);
        private IntegerProperty rxFrequency = new SimpleIntegerProperty(0);
        private IntegerProperty txFrequency = new SimpleIntegerProperty(0);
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
    
    public static class AnnouncementGroupEntry implements RadioConfig.ConfigKey {
        public static final int MAX_ALIAS_LENGTH = 16;

        private ObjectProperty<TalkgroupIdentity> talkgroup = new SimpleObjectProperty<TalkgroupIdentity>(new TalkgroupIdentity());
        private StringProperty alias = new SimpleStringProperty("");
        private IntegerProperty keyIndex = new SimpleIntegerProperty(0);
        private ObjectProperty<EncryptionMode> encryption = new SimpleObjectProperty<>();
        private IntegerProperty algorithmId = new SimpleIntegerProperty(0);
        private IntegerProperty reserved = new SimpleIntegerProperty(0);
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

    public static class SystemChannelRange implements RadioConfig.ConfigKey {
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
    
    public static class ChannelDetails implements RadioConfig.ConfigKey {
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
}
