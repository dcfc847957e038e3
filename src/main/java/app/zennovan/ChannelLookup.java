/*
 * Fills Swing combo boxes with their allowed choices, using two client properties on each box:
 * "Category" picks a filler method and "Type" picks the parameter inside that filler.
 * fillComboBoxes walks a component tree and fillComboBoxList walks a flat list, and both pass each
 * combo box to fillComboBox. fillComboBox stores the category in a shared static field before it
 * dispatches, and the fillers read that field only for their warning logs. Choices come from enum
 * values, fixed strings, annunciation files or numericRange. Separate helpers read RES.zennovan to
 * build zone, channel, talkgroup, announcement-group and scan-list lists, and setPowerLevels
 * builds wattage choices.
 */
package app.zennovan;

import classes.RES;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Every member is static, and the one mutable field, currentCategory, is shared by all calls. Two
 * fills running at once on different threads would overwrite each other's category. Swing
 * components are meant to be used only on the event dispatch thread in any case.
 */
public class ChannelLookup {

    /**
     * Category of the combo box most recently passed to fillComboBox. The private fillers read it
     * only to name the category in their warning logs, so it must be set before any of them runs.
     * It keeps its last value after a fill, and becomes null when a box has no "Category"
     * property.
     */
    static ChannelCategory.ConfigArea currentCategory;
    private static final AppLogger log = new AppLogger(ChannelLookup.class);
    
    /**
     * Recurses only into JPanel children and into a JScrollPane's viewport. Combo boxes inside any
     * other container type, such as a tabbed or split pane, are not reached. comp itself must be a
     * Container, or the cast throws a ClassCastException, which is caught and logged. Each nested
     * call has its own try, so a failure skips only the remaining siblings at the level where it
     * was thrown.
     */
    public static void fillComboBoxes(Component comp){
        
        try {
            for(Component subComp : ((Container)comp).getComponents()){
            
                if(subComp instanceof JComboBox){
                    fillComboBox((JComboBox)subComp);
                }
                else if(subComp instanceof JPanel){
                    fillComboBoxes(subComp);
                }
            
                else if(subComp instanceof JScrollPane){
                    // The viewport's only child is the scrolled view. Recursing on the viewport
                    // fills that view if it is a combo box, and descends into it if it is a panel
                    // or another scroll pane.
                    fillComboBoxes(((JScrollPane)subComp).getViewport());
                }
            }
        } catch (Exception e1) {
            log.error("Error Filling ComboBox",e1);
        }
        
    }
    
    /**
     * Flat variant of the tree walk. Only list items that are themselves JComboBox are filled, and
     * panels in the list are not searched. Because the try wraps the whole loop, an exception
     * stops the remaining items. fillComboBox catches its own errors, though, so in practice this
     * rarely happens.
     */
    public static void fillComboBoxList(ArrayList<JComponent> comps){
        
        try {
            for(Component subComp : comps){
                if(subComp instanceof JComboBox){
                    fillComboBox((JComboBox)subComp);
                }
            }
        } catch (Exception e1) {
            log.error("Error Filling ComboBox",e1);
        }
        
    }
    
    /**
     * Dispatches on the box's "Category" property, and a box without one is returned unchanged.
     * The filler then reads "Type". If "Type" is null, the filler's switch throws a
     * NullPointerException; if it has the wrong enum class, the cast throws a ClassCastException.
     * Either error is logged here, and the box keeps whatever model it had when the failure
     * happened.
     */
    public static void fillComboBox(JComboBox cmb){
        currentCategory = (ChannelCategory.ConfigArea)cmb.getClientProperty("Category");
        
        if(currentCategory == null) 
            return;
        
        try {
                switch(currentCategory){
                    case CONV_CHANNEL:
                        fillChannelComboBox(cmb);
                        break;
                    case CONV_SYSTEM:
                        fillConventionalSystemComboBox(cmb);
                        break;
                    case TRUNKING_SYSTEM:
                        fillTrunkingSystemComboBox(cmb);
                        break;
                    case ZONE:
                        fillZoneComboBox(cmb);
                        break;
                    // These two categories leave the box untouched here, without a warning.
                    case GLOBAL_CONV_PROGRAMMABLE_BUTTONS:
                    case GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS:
                        break;
                    case GLOBAL:
                        fillGlobalComboBox(cmb);
                        break;
                    case GLOBAL_CONV:    
                        fillGlobalConvComboBox(cmb);
                        break;
                    case GLOBAL_TRUNKING:
                        fillGlobalTrunkingComboBox(cmb);
                        break;
                    case TRUNKING_CHANNEL:
                        fillTrunkingChannelComboBox(cmb);
                        break;

                    default:
                            // In getStackTrace(), element 0 is getStackTrace itself, element 1 is
                            // fillComboBox and element 2 is its caller. The log therefore names
                            // the class and line that asked for the fill. This relies on the JVM
                            // giving a full stack trace.
                            log.warn("Invalid Category {} CLASS: {} LINE: {}",currentCategory.toString(),
                                                        Thread.currentThread().getStackTrace()[2].getClassName(),
                                                        Thread.currentThread().getStackTrace()[2].getLineNumber());
                        break;

                };
        } catch (Exception e1) {
            log.error("Error Filling ComboBox",e1);
        }
    }
    
    /**
     * Two kinds of update are used. setModel replaces the box's list, while addItem appends to the
     * current model. Calling this twice on the same box gives one copy of each enum list but two
     * "Off"/"On" pairs or two "None" entries. "Type" must be a ChannelFields.ChannelParameter.
     */
    private static void fillChannelComboBox(JComboBox cmb){
        
        ChannelFields.ChannelParameter parm = (ChannelFields.ChannelParameter)cmb.getClientProperty("Type");
        
        switch(parm){
            case CHANNEL_SQUELCH_ADJUSTMENT:
                // numericRange(0, 12, 1) has whole-number arguments, so it yields 13 Integer
                // items, from 0 to 12.
                cmb.setModel(new DefaultComboBoxModel(numericRange(0, 12, 1,"","").toArray()));
                break;
            case RX_CODE_GUARD:
            case TX_CODE_GUARD:
                cmb.setModel(new DefaultComboBoxModel(ChannelFields.ToneCode.values()));
                break;
            case RX_MODE:
            case TX_MODE:
                cmb.setModel(new DefaultComboBoxModel(ChannelFields.ChannelMode.values()));
                break;
            case TX_ENCRYPTION_MODE:
                cmb.setModel(new DefaultComboBoxModel(ChannelFields.EncryptionMode.values()));
                break;
            // Index, key and reference parameters get no list here, and the box keeps its existing
            // model.
            case TX_KEY:
            case TX_CODE_GUARD_INDEX:
            case RX_CODE_GUARD_INDEX:
            case RX_NAC_INDEX:
            case TX_NAC_INDEX:
            case TALK_GROUP_INDEX:
            case REFERENCE_CHANNEL:
            case REFERENCE_ZONE:
                break;
            case ANI_MODE:
                cmb.setModel(new DefaultComboBoxModel(ChannelFields.AniMode.values()));
                break;
            case ANI_SIGNALING_TYPE:
                cmb.setModel(new DefaultComboBoxModel(ChannelFields.AniSignaling.values()));
                break;
            case ANI_LIST_ENTRY_INDEX:
                // Appends "None" to the box's current model instead of replacing it.
                cmb.addItem("None");
                break;
            case BANDWIDTH:
                cmb.setModel(new DefaultComboBoxModel(ChannelFields.BandwidthType.values()));
                break;
            case BUSY_CHANNEL_CONDITION:
                cmb.setModel(new DefaultComboBoxModel(ChannelFields.BusyChannelCondition.values()));
                break;
            case DATA_MODE:
                cmb.setModel(new DefaultComboBoxModel(ChannelFields.DataMode.values()));
                break;
            case DIGITAL_SQUELCH:
                cmb.setModel(new DefaultComboBoxModel(ChannelFields.SquelchType.values()));
                break;
            case DTMF_LIVE_DIAL_ENABLED:
            case AUTO_KEYPAD_PTT_ENABLED:
                cmb.addItem("Off");
                cmb.addItem("On");
                break;
            case SCAN_LIST:
                cmb.setModel(new DefaultComboBoxModel(ChannelFields.ScanMode.values()));
                break;
            case SURVEILLANCE_MODE:
                cmb.setModel(new DefaultComboBoxModel(ChannelFields.SurveillanceMode.values()));
                break;
            case VOTE_SCAN_GROUP:
                // Gives 256 Integer items, from 0 to 255.
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,255,1,"","").toArray()));
                break;
            case TX_POWER:
                cmb.setModel(new DefaultComboBoxModel(ChannelFields.PowerLevel.values()));
                break;
            case VOICE_MUTE_LIST_ENTRY_INDEX:
                cmb.addItem("None");
                break;
            case VOICE_MUTE_SIGNALING_TYPE:
                cmb.setModel(new DefaultComboBoxModel(ChannelFields.MuteSignaling.values()));
                break;
            case PHONE_PATCH:
                cmb.setModel(new DefaultComboBoxModel(ChannelFields.PhonePatchMode.values()));
                break;
            case VOICE_ANNUNCIATION:
                // The list from FileLister is turned into an array, and each item shows its own
                // toString() text.
                cmb.setModel(new DefaultComboBoxModel(FileLister.getAnnunciationFiles().toArray()));
                break;
                    default:
                            // In this method, stack index 2 is fillComboBox, not the outside
                            // caller, because this filler adds one more frame.
                            log.warn("Invalid parm received {} of Category {} CLASS: {} LINE: {}",parm.toString(), currentCategory.toString(),
                                                            Thread.currentThread().getStackTrace()[2].getClassName(),
                                                            Thread.currentThread().getStackTrace()[2].getLineNumber());
                            break;
        }; 
    }
    
    /**
     * Conventional-system filler. "Type" must be a ConvSystem.ConventionalParameter, and the
     * add-versus-replace rule of the channel filler holds here too.
     */
    private static void fillConventionalSystemComboBox(JComboBox cmb){
        
        ConvSystem.ConventionalParameter parm = (ConvSystem.ConventionalParameter)cmb.getClientProperty("Type");
        
        switch(parm){
            case EMERGENCY_CHANNEL_MODE:
                cmb.setModel(new DefaultComboBoxModel(ConvSystem.EmergencyChannelMode.values()));
                break;
            case EMERGENCY_POLITE_TRIES:
            case EMERGENCY_IMPOLITE_TRIES:
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,20,1,"","").toArray()));
                break;
            case EMERGENCY_HOT_MIC_TX_PERIOD:
                cmb.setModel(new DefaultComboBoxModel(numericRange(1,12,1,"","").toArray()));
                break;
            case VOTE_SCAN_RSSI_THRESHOLD:
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,128,1,"","").toArray()));
                break;
            case VOTE_SCAN_HOLD_TIME:
                // The interval 0.5 is fractional, so the items are strings "0", "0.5", … "16"
                // formatted by RES.toLocalFormat. That is 33 entries.
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,16,.5,"","").toArray()));
                break;
            case VOTE_SCAN_DELAY_TIME:
                // Whole-number steps give 0, 5, 10 … 50, which is 11 Integers. The next step, 55,
                // is above 52, so the loop stops there.
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,52,5,"","").toArray()));
                break;
            case VOICE_MUTE_RESET_TIME:
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,255,1,"","").toArray()));
                break;
            case EMERGENCY_MAN_DOWN_TRIGGER:
                cmb.setModel(new DefaultComboBoxModel(ConvSystem.ManDownTrigger.values()));
                break;
            case VOICE_MUTE_RESET_MODE:
                cmb.setModel(new DefaultComboBoxModel(ConvSystem.VoiceMuteResetMode.values()));
                break;
            case PRIORITY_1_CHANNEL:
            case PRIORITY_2_CHANNEL:
            case REVERT_CHANNEL:
            case PRIORITY_1_ZONE:
            case PRIORITY_2_ZONE:
            case REVERT_ZONE:
            case UNIT_CALL_KEY:
                break;
            case TX_TIMEOUT_PERIOD:
                // Gives "None" followed by 15, 30 … 255, which is 17 numbers and 18 entries in
                // all.
                cmb.setModel(new DefaultComboBoxModel(numericRange(15,255,15,"None","").toArray()));
                break;
            case SCAN_HOLD_TIME:
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,7.5,0.5,"","").toArray()));
                break;
            case BUSY_CHANNEL_LOCKOUT:
                cmb.setModel(new DefaultComboBoxModel(ConvSystem.BusyChannelLockout.values()));
                break;
            case HIGH_POWER:
                // Both power boxes use the VHF band with multiband off, giving 0.5 W to 6 W in 12
                // half-watt steps. HIGH_POWER selects index 9, which is "5 W". LOW_POWER selects
                // index 1, which is "1 W".
                setPowerLevels(cmb,ZennoVan.RadioBand.VHF,true,false);
                        break;
            case LOW_POWER:
                setPowerLevels(cmb,ZennoVan.RadioBand.VHF,false,false);
                break;
            case POWER_SETTING:
                cmb.setModel(new DefaultComboBoxModel(ConvSystem.PowerLevel.values()));
                break;
            case ANI_DISABLE_TIME:
                // Gives "Off", then 0 to 63.5 in quarter steps. That is (63.5 / 0.25) + 1 = 255
                // numeric strings, so 256 entries.
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,63.5,0.25,"Off","").toArray()));
                break;
            case DIGITAL_RX_MODULATION_TYPE:
                cmb.setModel(new DefaultComboBoxModel(ConvSystem.DigitalModulation.values()));
                // This assumes DigitalModulation has at least three constants. With fewer,
                // setSelectedIndex throws an IllegalArgumentException, which fillComboBox logs.
                cmb.setSelectedIndex(2);
                break;
            case UNIT_CALL_TX_SECURE:
                cmb.setModel(new DefaultComboBoxModel(ConvSystem.TxSecurity.values()));
                break;   
            case DATA_CONFIRMED_DATA_MAX_TX_ATTEMPTS:
                cmb.setModel(new DefaultComboBoxModel(numericRange(2,10,1,"","").toArray()));
                break;
            case DATA_CONFIRMED_DATA_TIME_BETWEEN_ATTEMPTS:
                // Gives 500 to 5000 in steps of 100, which is 46 Integers.
                cmb.setModel(new DefaultComboBoxModel(numericRange(500,5000,100,"","").toArray()));
                break;
            case DATA_OTAR_REKEY_REQUEST_TIMEOUT:
                cmb.setModel(new DefaultComboBoxModel(numericRange(15,240,15,"","").toArray()));
                break;
            case DATA_OTAR_RX_SECURITY_LEVEL:
            case DATA_OTAR_TX_SECURITY_LEVEL:
                // Appends both labels, so repeated fills duplicate them.
                cmb.addItem("Basic");
                cmb.addItem("Enhanced");
                break;
            case DATA_QUEUE_DWELL_TIME:
                cmb.setModel(new DefaultComboBoxModel(numericRange(15,120,5,"","").toArray()));
                break;
            case DATA_SCAN_HOLD_TIME:
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,7.5,0.5,"","").toArray()));
                break;
            case DATA_SCAN_PREAMBLE_LENGTH:
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,10000,100,"","").toArray()));
                break;
            case PHONE_DTMF_TONE_GAP:
            case PHONE_DTMF_TONE_LENGTH:
                cmb.setModel(new DefaultComboBoxModel(numericRange(20,240,20,"","").toArray()));
                break;
            case TALK_PERMIT_TONE_DELAY:
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,5,0.5,"","").toArray()));
                break;
                    default:
                            log.warn("Invalid parm received {} of Category {} CLASS: {} LINE: {}",parm.toString(), currentCategory.toString(),
                                                            Thread.currentThread().getStackTrace()[2].getClassName(),
                                                            Thread.currentThread().getStackTrace()[2].getLineNumber());
                            break;
        };
    }
    
    /**
     * Trunking-system filler. "Type" must be a ZennovanParameters.ParameterId.
     */
    private static void fillTrunkingSystemComboBox(JComboBox cmb){
        
        ZennovanParameters.ParameterId parm = (ZennovanParameters.ParameterId)cmb.getClientProperty("Type");
        
        switch(parm){
            case TX_TIMEOUT_VALUE:
                cmb.setModel(new DefaultComboBoxModel(numericRange(15,240,15,"","").toArray()));
                break;
            case RFSS_RESPONSE_TIME:
                // Gives (6375 − 50) / 25 + 1 = 254 Integers.
                cmb.setModel(new DefaultComboBoxModel(numericRange(50,6375,25,"","").toArray()));
                break;
            case FADE_PROTECT_TIME:
                // Gives (6575 − 200) / 25 + 1 = 256 Integers.
                cmb.setModel(new DefaultComboBoxModel(numericRange(200,6575,25,"","").toArray()));
                break;
            case INACTIVITY_REAFFILIATION_TIME:
                cmb.setModel(new DefaultComboBoxModel(numericRange(1,16,1,"","").toArray()));
                break;
            case SLOT_TIME:
                cmb.setModel(new DefaultComboBoxModel(ZennovanParameters.MicroslotCount.values()));
                break;
            case ISP_RETRY_COUNTER:
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,16,1,"","").toArray()));
                break;
            case EMERGENCY_ALARM:
                cmb.setModel(new DefaultComboBoxModel(ZennovanParameters.AlarmMode.values()));
                break;
            case EMERGENCY_RETRY_COUNTER:
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,63,1,"","").toArray()));
                break;
            case EMERGENCY_HOT_MIC_TX_PERIOD:
                cmb.setModel(new DefaultComboBoxModel(numericRange(10,120,10,"","").toArray()));
                break;
            case FULL_SPECTRUM_SCAN_TIME:
                cmb.setModel(new DefaultComboBoxModel(numericRange(5,31,1,"","").toArray()));
                break;
            case EMERGENCY_MAN_DOWN_TRIGGER:
                cmb.setModel(new DefaultComboBoxModel(ZennovanParameters.ManDownMode.values()));
                break;
            case FAILSOFT_INACTIVITY_TIME:
                cmb.setModel(new DefaultComboBoxModel(numericRange(1,255,1,"","").toArray()));
                break;
            case UNIT_CALL_USAGE:
                cmb.setModel(new DefaultComboBoxModel(ZennovanParameters.CallAlertMode.values()));
                break;
            case UNIT_CALL_TYPE:
                cmb.setModel(new DefaultComboBoxModel(ZennovanParameters.AvailabilityCheck.values()));
                break;
            case UNIT_CALL_TX_SECURE:
            case INTERCONNECT_CALL_TX_SECURE:
                cmb.setModel(new DefaultComboBoxModel(ZennovanParameters.EncryptionMode.values()));
                break;
            case TRANSMIT_POWER:
                cmb.setModel(new DefaultComboBoxModel(ZennovanParameters.PowerMode.values()));
                break;
            case DIGITAL_RX_MODULATION_TYPE:
                cmb.setModel(new DefaultComboBoxModel(ZennovanParameters.DigitalModulation.values()));
                break;
            case PTT_WARNING_TONE_START_TIME:
                // Gives (6475 − 500) / 25 + 1 = 240 Integers.
                cmb.setModel(new DefaultComboBoxModel(numericRange(500,6475,25,"","").toArray()));
                break;
            case DYNAMIC_REGROUPING_CHANNEL_SECURITY_SETTING:
                cmb.setModel(new DefaultComboBoxModel(ZennovanParameters.EncryptionMode.values()));
                break;
            case COVERAGE_TYPE:
                cmb.setModel(new DefaultComboBoxModel(ZennovanParameters.CoverageType.values()));
                break;
            case VOICE_MUTE_RESET_MODE:
                cmb.setModel(new DefaultComboBoxModel(ZennovanParameters.AutoMode.values()));
                break;
            case VOICE_MUTE_RESET_TIME:
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,255,1,"","").toArray()));
                break;
            case CONVERSATION_TYPE:
                cmb.setModel(new DefaultComboBoxModel(ZennovanParameters.CallType.values()));
                break;
            case RADIO_MONITOR_TRANSMIT_TIME_INDEX:
                cmb.setModel(new DefaultComboBoxModel(numericRange(15,60,15,"","").toArray()));
                break;
            case DATA_CONFIRMED_DATA_MAX_TX_ATTEMPTS:
                cmb.setModel(new DefaultComboBoxModel(numericRange(2,10,1,"","").toArray()));
                break;
            case DATA_CONFIRMED_DATA_TIME_BETWEEN_ATTEMPTS:
                cmb.setModel(new DefaultComboBoxModel(numericRange(500,5000,100,"","").toArray()));
                break;
            case DATA_OTAR_REKEY_REQUEST_TIMEOUT:
                cmb.setModel(new DefaultComboBoxModel(numericRange(15,240,15,"","").toArray()));
                break;
            case DATA_OTAR_RX_SECURITY_LEVEL:
            case DATA_OTAR_TX_SECURITY_LEVEL:
                cmb.addItem("Basic");
                cmb.addItem("Enhanced");
                break;
            case DATA_VOICE_INTERRUPTS_DATA_HOLD_OFF_TIME:
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,7.5,0.5,"","").toArray()));
                break;
            case DATA_QUEUE_DWELL_TIME:
                cmb.setModel(new DefaultComboBoxModel(numericRange(15,120,5,"","").toArray()));
                break;
            case DATA_SNDCP_VERSION:
                // These are the strings "0" and "1", not the Integer items numericRange would
                // produce.
                cmb.addItem("0");
                cmb.addItem("1");
                break;
            case SNDCP_DATA_REGISTRATION_TYPE:
                cmb.setModel(new DefaultComboBoxModel(ZennovanParameters.AddressingMode.values()));
                break;
            case AUTHENTICATION_TIMEOUT:
                cmb.setModel(new DefaultComboBoxModel(numericRange(5,60,5,"","").toArray()));
                break;
            case INTERCONNECT_ACTIVE_DIAL:
                cmb.setModel(new DefaultComboBoxModel(ZennovanParameters.InterconnectDial.values()));
                break;    
            case INTERCONNECT_USAGE:
                cmb.setModel(new DefaultComboBoxModel(ZennovanParameters.CallAnswerMode.values()));
                break;
            case SYSTEM_ID:
                // Appends the single string "1".
                cmb.addItem("1");
                break;
            // Channel, zone and key parameters get no list here.
            case DYNAMIC_REGROUPING_CHANNEL_CHANNEL:
            case DYNAMIC_REGROUPING_CHANNEL_ZONE:
            case UNIT_CALL_KEY:
            case INTERCONNECT_KEY:
            case FAILSOFT_KEY:
            case GROUP_REGROUPING_KEY:
            case DYNAMIC_REGROUPING_KEY:
               
                break;

            default:
                    log.warn("Invalid parm received {} of Category {} CLASS: {} LINE: {}",parm.toString(), currentCategory.toString(),
                                                            Thread.currentThread().getStackTrace()[2].getClassName(),
                                                            Thread.currentThread().getStackTrace()[2].getLineNumber());
                            break;
        };
    }
    
    /**
     * Zone filler. It checks "Type" for null explicitly, so a box without a type is skipped
     * silently. In the other fillers a null type throws and is logged by fillComboBox.
     */
    private static void fillZoneComboBox(JComboBox cmb){
            
        Zone.ZoneParameter parm = (Zone.ZoneParameter)cmb.getClientProperty("Type");
        
        if(parm != null){
        switch(parm){
            case DATA_SCAN_CHANNEL:
                cmb.setModel(new DefaultComboBoxModel(Zone.ChannelSelection.values()));
                break;
            case INCOMING_CLONE_ENABLED:
                cmb.addItem("Reject");
                cmb.addItem("Accept");
                break;
            case PRIORITY_1:
            case PRIORITY_2:
                break;
            // Uses the same annunciation file list as the channel filler.
            case VOICE_ANNUNCIATION:
                cmb.setModel(new DefaultComboBoxModel(FileLister.getAnnunciationFiles().toArray()));
                break;
            default:
                log.warn("Invalid parm received {} of Category {} CLASS: {} LINE: {}",parm.toString(), currentCategory.toString(),
                                                        Thread.currentThread().getStackTrace()[2].getClassName(),
                                                        Thread.currentThread().getStackTrace()[2].getLineNumber());
                        break;
                };
            }
    }
    
     /**
      * Global filler. "Type" must be a ZennoVan.ZennoVanParameter.
      */
     private static void fillGlobalComboBox(JComboBox cmb){
        ZennoVan.ZennoVanParameter parm = (ZennoVan.ZennoVanParameter)cmb.getClientProperty("Type");
        
        switch(parm){
            case BACKLIGHT_DURATION:
                cmb.setModel(new DefaultComboBoxModel(numericRange(1,6,1,"","").toArray()));
                break;
            case DISPLAY_TIMEOUT:
                cmb.setModel(new DefaultComboBoxModel(ZennoVan.DisplayTimeout.values()));
                break;
            case FIXED_STATION_AUDIO_TYPE:
                cmb.setModel(new DefaultComboBoxModel(ZennoVan.AudioType.values()));
                break;
            case SERIAL_ACCESSORY_BAUD_RATE:
                cmb.setModel(new DefaultComboBoxModel(ZennoVan.BaudRate.values()));
                break;
            case PORTABLE_SOFT_POWER_DOWN_TIMER_INDEX:
                cmb.setModel(new DefaultComboBoxModel(ZennoVan.LongTimeout.values()));
                break;
            case DUAL_MODE_SCAN_HOLD_TIME:
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,7.5,0.5,"","").toArray()));
                break;
            case DUAL_MODE_SCAN_TALKBACK_TYPE:
                cmb.setModel(new DefaultComboBoxModel(ZennoVan.TalkbackType.values()));
                break;
            case MOBILE_ACC_OUTPUT_PIN_1_MODE:
            case MOBILE_ACC_OUTPUT_PIN_2_MODE:
            case MOBILE_ACC_OUTPUT_PIN_3_MODE:
                cmb.setModel(new DefaultComboBoxModel(ZennoVan.PinOutputMode.values()));
                break;
            case MOBILE_ACC_OUTPUT_PIN_1_ACTIVITY:
            case MOBILE_ACC_OUTPUT_PIN_2_ACTIVITY:
            case MOBILE_ACC_OUTPUT_PIN_3_ACTIVITY:
            case MOBILE_ACC_INPUT_PIN_1_ACTIVITY:
            case MOBILE_ACC_INPUT_PIN_2_ACTIVITY:
                cmb.setModel(new DefaultComboBoxModel(ZennoVan.ActiveLevel.values()));
                break;
            case MOBILE_ACC_INPUT_PIN_1_MODE:
            case MOBILE_ACC_INPUT_PIN_2_MODE:
                cmb.setModel(new DefaultComboBoxModel(ZennoVan.PinInputMode.values()));
                break;
            case MOBILE_ACC_INPUT_PIN_1_INPUT_TYPE:
            case MOBILE_ACC_INPUT_PIN_2_INPUT_TYPE:
                cmb.setModel(new DefaultComboBoxModel(ZennoVan.InputType.values()));
                break;
            // Zone and channel index parameters are left untouched here.
            case TOGGLE_ON_ZONE:
            case TOGGLE_OFF_ZONE:
            case TOGGLE_MID_ZONE:
            case TOGGLE_HIGH_MID_ZONE:
            case HOME_ZONE_INDEX:
            case HOME_CHANNEL_INDEX:    
            case GPS_DEDICATED_CHANNEL_INDEX:
            case GPS_DEDICATED_ZONE_INDEX:
                break;
            case MINIMUM_VOLUME_THRESHOLD:
                cmb.setModel(new DefaultComboBoxModel(ZennoVan.MinimumVolume.values()));
                break;
            case SEND_ALERT_TONE_DURATION:
                cmb.setModel(new DefaultComboBoxModel(ZennoVan.AlertToneDuration.values()));
                break;
            case TONE_VOLUME_SETTING:
                cmb.setModel(new DefaultComboBoxModel(ZennoVan.ToneVolume.values()));
                break;
            case BUTTON_PRESS_TICK:
                // Fractional steps of 0.1 build up binary rounding error through repeated
                // addition. numericRange rounds each value to hundredths before formatting, so
                // labels read "0.4" and not a long decimal.
                cmb.setModel(new DefaultComboBoxModel(numericRange(0.3,3.1,0.1,"","").toArray()));
                break;
            case BUTTON_LONG_PRESS_TICK:
                cmb.setModel(new DefaultComboBoxModel(numericRange(0.6,6.2,0.2,"","").toArray()));
                break;
            case AMBE_AVERAGE_VOICE_LEVEL:
                // The start, 3, is above the end, −100, so numericRange counts down: 3, 2 … −100.
                // That is 104 Integers.
                cmb.setModel(new DefaultComboBoxModel(numericRange(3,-100,1,"","").toArray()));
                break;
            case TIME_ZONE_OFFSET:
                cmb.setModel(new DefaultComboBoxModel(ZennoVan.TimeZoneOffset.values()));
                break;
            case KEYPAD_SELECT:
                cmb.setModel(new DefaultComboBoxModel(ZennoVan.KeypadSelect.values()));
                break;
            case DATE_AND_TIME_SOURCE:
                cmb.setModel(new DefaultComboBoxModel(ZennoVan.TimeSource.values()));
                break;
            case GPS_MODE_SELECTION:
                cmb.setModel(new DefaultComboBoxModel(ZennoVan.GpsMode.values()));
                break;
            case IGNITION_LOW_POWER_OFF_TIMER_DURATION:
                cmb.setModel(new DefaultComboBoxModel(ZennoVan.TimeoutDuration.values()));
                break;
            case VOICE_ANNOUNCEMENT_GAIN:
                cmb.setModel(new DefaultComboBoxModel(ZennoVan.AudioGain.values()));
                break;
            case VOICE_ANNOUNCEMENT_PRIORITY:
                cmb.setModel(new DefaultComboBoxModel(ZennoVan.AnnouncementPriority.values()));
                break;
            default:
                    log.warn("Invalid parm received {} of Category {} CLASS: {} LINE: {}",parm.toString(), currentCategory.toString(),
                                                            Thread.currentThread().getStackTrace()[2].getClassName(),
                                                            Thread.currentThread().getStackTrace()[2].getLineNumber());
                            break;
        };
    }
     
    /**
     * Global conventional filler. "Type" must be a ChannelType.GlobalOption.
     */
    private static void fillGlobalConvComboBox(JComboBox cmb){
        ChannelType.GlobalOption parm = (ChannelType.GlobalOption)cmb.getClientProperty("Type");
        
        switch(parm){
            case ANALOG_SIGNALING_DEVIATION:
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,100,1,"","").toArray()));
                break;
            case DISPLAY_BOTTOM_LINE:
            case DISPLAY_BOTTOM_LINE_ALTERNATE:
            case DISPLAY_MIDDLE_LINE:
            case DISPLAY_MIDDLE_LINE_ALTERNATE:
            case DISPLAY_TOP_LINE:
            case DISPLAY_TOP_LINE_ALTERNATE:
            case TOP_DISPLAY_TOP_LINE:
                // All seven display-line keys share one list, built from every LineMode except
                // NONE.
                ArrayList<ChannelType.LineMode> entries = new ArrayList<>();
                for(ChannelType.LineMode type : ChannelType.LineMode.values()){
                    // Only the top display's top line leaves out GPS_PEER_COORDINATES. The other
                    // six lines offer it.
                    if (parm.equals(ChannelType.GlobalOption.TOP_DISPLAY_TOP_LINE) && type.equals(ChannelType.LineMode.GPS_PEER_COORDINATES))
                        continue;
                    
                    if(type != ChannelType.LineMode.NONE) {
                        entries.add(type);
                    }
                }
                
                // Sorts by each constant's toString() text using String.compareTo, which orders by
                // character code, so capitals come before lower case. NONE is then put at index 0,
                // so it is always first whatever its text.
                Collections.sort(entries, (val1, val2) -> val1.toString().compareTo(val2.toString()));

                entries.add(0,ChannelType.LineMode.NONE );
                cmb.setModel(new DefaultComboBoxModel(entries.toArray()));
                break;
            case DEFAULT_SQUELCH_LEVEL:
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,12,1,"","").toArray()));
                break;
            case PREDELAY:
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,1275,5,"","").toArray()));
                break;
            case UNIT_CALL_IDLE_TIME:
                // Gives "Infinite", 30, 60, 90, 120.
                cmb.setModel(new DefaultComboBoxModel(numericRange(30,120,30,"Infinite","").toArray()));
                break;
            case MIXED_MODE_SIGNAL_QUALIFY_HOLD_TIME:
                cmb.setModel(new DefaultComboBoxModel(numericRange(0,980,20,"","").toArray()));
                break;
            case PRIORITY_SCAN_PERIOD:
                // Gives 0.25 to 3.75 in quarter steps, which is 15 localized strings.
                cmb.setModel(new DefaultComboBoxModel(numericRange(0.25,3.75,.25,"","").toArray()));
                break;
            default:
                    log.warn("Invalid parm received {} of Category {} CLASS: {} LINE: {}",parm.toString(), currentCategory.toString(),
                                                            Thread.currentThread().getStackTrace()[2].getClassName(),
                                                            Thread.currentThread().getStackTrace()[2].getLineNumber());
                            break;
        };
    }
    
    /**
     * Global trunking filler. It repeats the display-line pattern of the conventional one, but
     * with DisplayListType keys and SecondaryLineMode values.
     */
    private static void fillGlobalTrunkingComboBox(JComboBox cmb){
    
    DisplayListType.SecondaryLineKey parm = (DisplayListType.SecondaryLineKey)cmb.getClientProperty("Type");
    
        switch(parm){
            case DISPLAY_BOTTOM_LINE:
            case DISPLAY_BOTTOM_LINE_ALTERNATE:
            case DISPLAY_MIDDLE_LINE:
            case DISPLAY_MIDDLE_LINE_ALTERNATE:
            case DISPLAY_TOP_LINE:
            case DISPLAY_TOP_LINE_ALTERNATE:
            case TOP_DISPLAY_TOP_LINE:
                ArrayList<DisplayListType.SecondaryLineMode> entries = new ArrayList<>();
                for(DisplayListType.SecondaryLineMode type : DisplayListType.SecondaryLineMode.values()){
                    // As in the conventional list, GPS_PEER_COORDINATES is left out only for
                    // TOP_DISPLAY_TOP_LINE.
                    if (parm.equals(DisplayListType.SecondaryLineKey.TOP_DISPLAY_TOP_LINE) && type.equals(DisplayListType.SecondaryLineMode.GPS_PEER_COORDINATES))
                        continue;
                    
                    if(type != DisplayListType.SecondaryLineMode.NONE) {
                        entries.add(type);
                    }
                }
                
                Collections.sort(entries, (val1, val2) -> val1.toString().compareTo(val2.toString()));

                // NONE goes in after sorting, so it stays at position 0.
                entries.add(0,DisplayListType.SecondaryLineMode.NONE );
                cmb.setModel(new DefaultComboBoxModel(entries.toArray()));
                break;
            case EVENT_INDICATION:
            case OUT_OF_RANGE_INDICATION:
            case SITE_TRUNKING_WARNING:
                // All three indication keys share the SecondaryStepLevel choices.
                cmb.setModel(new DefaultComboBoxModel(DisplayListType.SecondaryStepLevel.values()));
                break;

            default:
                    log.warn("Invalid parm received {} of Category {} CLASS: {} LINE: {}",parm.toString(), currentCategory.toString(),
                                                            Thread.currentThread().getStackTrace()[2].getClassName(),
                                                            Thread.currentThread().getStackTrace()[2].getLineNumber());
                            break;
        };
    }
    /**
     * Trunking-channel filler. Talkgroup and emergency-group boxes are left untouched.
     * Announcement-group and scan-list boxes only get "None" appended.
     */
    private static void fillTrunkingChannelComboBox(JComboBox cmb){
        
        Channel2.TrunkTalkgroupFieldIds parm = (Channel2.TrunkTalkgroupFieldIds)cmb.getClientProperty("Type");
        
        switch(parm){
            case TALK_GROUP_ID:
            case EMERGENCY_GROUP_ID:
                break;
            case ANNOUNCEMENT_GROUP_ID:
            case SCAN_LIST_NUMBER:
                cmb.addItem("None");
                break;
            case SURVEILLANCE:
                cmb.setModel(new DefaultComboBoxModel(Channel2.ScanOption.values()));
                break;
            case VOICE_ANNUNCIATION:
                cmb.setModel(new DefaultComboBoxModel(FileLister.getAnnunciationFiles().toArray()));
                break;
            default:
                    log.warn("Invalid parm received {} of Category {} CLASS: {} LINE: {}",parm.toString(), currentCategory.toString(),
                                                            Thread.currentThread().getStackTrace()[2].getClassName(),
                                                            Thread.currentThread().getStackTrace()[2].getLineNumber());
                            break;
        };
        
    }

    /**
     * Returns "None" and then one label per talkgroup list entry, so entry i appears at position i
     * + 1. The count comes from RES.zennovan, but each entry is read from parms, so both must
     * describe the same system's list. IDs are shown in upper-case hex when RES.isTgidHex() is
     * set, otherwise in decimal. For example, ID 4660 becomes "1234" or "4660".
     */
    public static ArrayList talkGroupNames(ChannelCategory parms, int system){
        
        ArrayList tgs = new ArrayList();
        tgs.add("None");
        
        for(int i = 0; i < RES.zennovan.getTrunkingSystemParameterCount(system,ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY);i++){
            ZennovanParameters.TrunkedChannel entry = (ZennovanParameters.TrunkedChannel)parms.getTrunkingSystemListParameter(system,ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY,i);
            String talkgroup = (RES.isTgidHex() ? 
                                    Integer.toHexString(entry.getTalkgroup().getGroupID()).toUpperCase() : 
                                    Integer.toString(entry.getTalkgroup().getGroupID())
                                );
            tgs.add(talkgroup);
        }       
        
        return tgs;
    }
    
    /**
     * Same layout as talkGroupNames: "None" first, then each announcement group ID in hex or
     * decimal. Here both the count and the entries are read from RES.zennovan.
     */
    public static ArrayList<String> announcementGroupNames(ChannelCategory parms, int system){
        
        ArrayList<String> annGroups = new ArrayList<>();
        annGroups.add("None");
        
        for(byte i = 0;i < RES.zennovan.getTrunkingSystemParameterCount(system,ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY);i++){
            ZennovanParameters.AnnouncementGroupEntry entry = (ZennovanParameters.AnnouncementGroupEntry)RES.zennovan.getTrunkingSystemListParameter(system, ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY,i);
            String annID = (RES.isTgidHex() ? 
                                    Integer.toHexString(entry.getTalkgroup().getGroupID()).toUpperCase() : 
                                    Integer.toString(entry.getTalkgroup().getGroupID())
                                );
            
            annGroups.add(annID);
        }
        
        return annGroups;
    }
    
    /**
     * Returns "None" followed by the Integers 1 to count, so position k holds scan list number k.
     * The list mixes a String with Integers.
     */
    public static ArrayList scanListNames(ChannelCategory parms, int system){
        
        ArrayList scanList = new ArrayList();
        scanList.add("None");
        
        int count = parms.getTrunkingSystemParameterCount(system,ZennovanParameters.ParameterId.SCAN_LIST);
        
        for(int i=0;i < count;i++){
            scanList.add(i+1);
        }
        
        return scanList;
        
    } 
    
    /**
     * Returns present zones in slot order, skipping empty slots. getZoneCount is used as the
     * number of present zones, and the loop bound grows by one for each empty slot. For example,
     * with a count of 3 and slot 1 empty, slots 0, 2 and 3 are collected and the loop ends at i =
     * 4. The capacity of 2048 only sizes the list at the start.
     */
    public static ArrayList<Zone> nonEmptyEntries(){

        int emptyCount = 0;
        ArrayList<Zone> entries = new ArrayList<>(2048);
        // Empty slots extend the loop so that every present zone is reached
        for(int i =0;i < RES.zennovan.getZoneCount()+emptyCount;i++){
            if(RES.zennovan.isZonePresent(i)){
                entries.add(RES.zennovan.getZone(i));
            }
            else emptyCount++;
        } 
        
        return entries;
        
    }

    /**
     * Collects the channels of one zone in slot order, using the same empty-slot extension as
     * nonEmptyEntries. convOnly drops trunking channels, and trunkOnly drops conventional ones. If
     * options[0] is given, it must be an Integer system number, and only channels whose
     * SYSTEM_NUMBER equals it are kept. Any further options are ignored.
     */
    public static ArrayList<Channel3> channelEntries(int zone, RES mainWindow, boolean convOnly, boolean trunkOnly , boolean isReference, Object... options){
        
        int emptyCount = 0;
        int matchSystem = -1;
        
        if(options.length > 0){
            matchSystem = (int)options[0];
        }

        ArrayList<Channel3> entries = new ArrayList<>(5000);
        
        // Zone values 5000 and −1 return an empty list without reading any zone data.
        if(zone == 5000 || zone == -1)
            return entries;
        
        for(int i = 0;i < RES.zennovan.getZoneChannelCount(zone)+emptyCount;i++){
            
            if(RES.zennovan.isZoneChannelPresent(zone, i)){
                
                if(RES.zennovan.isConventionalChannel(zone, i) && !trunkOnly){
                    
                    // When isReference is set, the channel that mainWindow has selected is left
                    // out of the list. This check applies only in the conventional branch.
                    if(mainWindow.getSelectedSystemIndex() == zone && mainWindow.getSelectedIndex() == i && isReference)
                        continue;
                    
                    if(matchSystem == -1){
                        entries.add(RES.zennovan.getZoneChannel(zone, i));
                    }
                    else{
                        // The parameter value is cast to int, so the returned object must be an
                        // Integer.
                        if((int)RES.zennovan.getConventionalChannelParameter(zone, i,ChannelFields.ChannelParameter.SYSTEM_NUMBER) == 
                                matchSystem){
                            entries.add(RES.zennovan.getZoneChannel(zone, i)); 
                        }
                    }
                } 
                else if(RES.zennovan.isTrunkingChannel(zone, i) && !convOnly){
                    if(matchSystem == -1){
                        entries.add(RES.zennovan.getZoneChannel(zone, i));
                    }
                    else{
                        if((int)RES.zennovan.getTrunkingChannelParameter(zone, i,Channel2.TrunkTalkgroupFieldIds.SYSTEM_NUMBER) == 
                                matchSystem){
                            entries.add(RES.zennovan.getZoneChannel(zone, i)); 
                        }
                    }
                }
            }
            else emptyCount++;
        }
        
        return entries;
    }
    
    /**
     * Rebuilds cmb as wattage labels from 0.5 W up to a band's maximum in half-watt steps, then
     * preselects a default. For VHF, 12 items are built and the high box selects index 9, "5 W".
     * For UHF_380 or UHF_HIGH, 10 items are built and index 7, "4 W", is selected. For 700/800, 6
     * items are built and index 4, "2.5 W", is selected. Low boxes select index 1, "1 W".
     */
    public static void setPowerLevels(JComboBox cmb, ZennoVan.RadioBand band, boolean isHighPowerCmb, boolean supportsMultiBand){

        // The "SaveComboBoxParameter" flag is false while items are removed and added, and set
        // back to true at the end.
        cmb.putClientProperty("SaveComboBoxParameter", false);
        // Clearing first means repeated calls replace the list instead of adding to it.
        cmb.removeAllItems();
        
        int lowDefault = 1;
        int highDefault = 1;
        
        double low = 0.5;
        double high = 0.5;
        
		// With multiband support, or for a band the switch does not list, high stays at 0.5, so
		// only "0.5 W" is offered.
		if(!supportsMultiBand){
            switch (band) {
                case VHF:
                    high = 6;
                    highDefault = 9;
                    break;
                case UHF_380:
                case UHF_HIGH:
                    high = 5;
                    highDefault = 7;
                    break;
                case MHZ_700_800 :
                    high = 3;
                    highDefault = 4;
                    break;
            }
        }
        
        // Half-watt steps are exact in binary floating point, so the count is always (high − 0.5)
        // / 0.5 + 1 with no drift.
        for(double i=low;i <= high;i+=.5)
            cmb.addItem(RES.toLocalFormat(i) + " W");
        
		// The bound is tested against highDefault even when lowDefault will be used. With the
		// single "0.5 W" item, 1 is not below 1, so no index is set. The box then keeps its first
		// item, which the model selects automatically when that item is added.
		if (highDefault < cmb.getItemCount()){
           
			cmb.setSelectedIndex((isHighPowerCmb) ? highDefault : lowDefault);
        }
            
        cmb.putClientProperty("SaveComboBoxParameter", true);
        
    }
     /**
      * Builds choices from start to end, inclusive when reached exactly, stepping by interval. It
      * counts up when start < end and down otherwise. first and last are added as extra items
      * unless they are empty, and neither may be null because equals is called on them. The
      * interval must be positive for either loop to end. If start equals end, the descending
      * branch adds that single value.
      */
     public static ArrayList numericRange(double start, double end, double interval, String first, String last){
        ArrayList list = new ArrayList();
        boolean fillInteger = false;
                
        // When start, end and interval are all whole numbers, items are Integers. Otherwise they
        // are localized strings.
        if(start == Math.floor(start) && end == Math.floor(end) && interval == Math.floor(interval))
            fillInteger = true;
        
        if(!first.equals(""))
            list.add(first);
        
        // For example, numericRange(15, 255, 15, "None", "") takes this branch and yields "None",
        // 15, 30 … 255.
        if(start < end){
            for(;start <= end;start += interval){
                if(fillInteger)
                    list.add((int)start);
                else list.add(RES.toLocalFormat((double)(Math.round(start*100)/100.0)));
            }
        }
        else
        {
            // Counts down by subtracting interval. For example, numericRange(3, −100, 1, "", "")
            // gives 3, 2 … −100.
            for(;start >= end;start -= interval){
                if(fillInteger)
                    list.add((int)start);
                else list.add(RES.toLocalFormat((double)(Math.round(start*100)/100.0)));
            }
        }
        if(!last.equals(""))
            list.add(last);

        return list;
    }
     /**
      * Returns a new array one element longer than the input, with prepend at index 0 and the
      * input's elements shifted up by one through System.arraycopy. The input array is not
      * changed.
      */
     private static <T> Object[] prependArray(String prepend, T[] array){
        Object[] newArray = (Object[])new Object[array.length+1];
        
        newArray[0] = prepend;
        
        System.arraycopy(array, 0, newArray, 1, array.length);
        
        return newArray;
    }
}
