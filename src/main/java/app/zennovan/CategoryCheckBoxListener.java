/*
 * Turns a click on a category checkbox in the settings editor into a write on the configuration
 * model held in RES.zennovan, followed by an undo record. actionPerformed reads the current
 * selection indices and the box's "Category" client property, then sends the work to one update
 * method per config area. Each update method reads the box's "Type" client property, saves the old
 * value, writes the new one, refreshes any controls that depend on it, and then calls recordChange
 * on the editor's options object. The indices, checkbox, frame, category and value are instance
 * fields that every event overwrites, so the update methods depend on actionPerformed having set
 * them first. One listener instance can therefore serve many boxes, as long as each box carries
 * the client properties this class reads.
 */
package app.zennovan;

import classes.RES;
import classes.UndoManager;
import classes.WindowManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Optional;

import javafx.scene.control.ButtonType;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Manage a set of CheckBoxes and their parameter set/get methods
 */
public class CategoryCheckBoxListener implements ActionListener {

    /**
     * Editor window that supplies the selection indices, the refresh methods, the dependent
     * controls, and the options object whose recordChange receives every edit.
     */
    RES radioConfig;

    /**
     * Workspace whose grid, image, spinner and search controllers hold controls that some trunking
     * and conventional system options enable or disable.
     */
    WindowManager workspace;

    /**
     * Box that fired the current event. actionPerformed sets it before any update method runs, and
     * the update methods read its selection state and its "Type", "CL Flag" and "GPS Trigger"
     * client properties from it.
     */
    JCheckBox checkBox;

    /**
     * Filled from getSelectedSystemIndex on each event. Only the conventional channel, trunking
     * channel and zone methods read it.
     */
    int zoneIndex;

    /**
     * Filled from getSelectedIndex on each event. Only the two channel methods use it, together
     * with zoneIndex.
     */
    int channelIndex;

    /**
     * Filled from the static RES.getSelectedSystem on each event. Only the trunking and
     * conventional system methods use it.
     */
    int systemIndex;

    /**
     * Holds the value that the conventional system method and the bit-field global cases write. It
     * is a field, so it keeps the previous event's value until a branch assigns it again.
     */
    Object value;

    /**
     * Config area read from the box's "Category" client property. It selects the update method and
     * is also printed in warnings.
     */
    ChannelCategory.ConfigArea category;

    /**
     * While false, actionPerformed returns at once, so a box that changes in that state writes
     * nothing to the model and adds no undo record.
     */
    boolean enabled;

    /**
     * Root window of the clicked box, passed to recordChange. Each update method sets it to null
     * in its default branch, so a parameter it does not handle is recorded with a null frame.
     */
    JFrame frame;

    /**
     * logger
     */
    private static final AppLogger logger = new AppLogger(CategoryCheckBoxListener.class);

    /**
     * Maintain connection to categories editor pane
     *
     * @param window
     */
    public CategoryCheckBoxListener(RES window, WindowManager windowManager) {
        // The listener starts enabled, so clicks are handled until setEnabled(false) is called.
        this.radioConfig = window;
        this.workspace = windowManager;
        this.enabled = true;
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Any exception thrown by the dispatch or the update methods is caught and logged. This
        // covers a ClassCastException when a client property holds an unexpected type, and a
        // NullPointerException when "Category" or "Type" is missing, because switching on a null
        // enum throws. The event then ends without a model write, since every cast and switch runs
        // before the first write.
        try {
            if (enabled) {
                if (RES.eventsEnabled) {
                    // Pending events are flushed before the selection indices are read, so those
                    // reads happen after the flushed events have been handled.
                    radioConfig.flushPendingEvents();
                }
                // All three indices are captured on every click, even though each update method
                // uses at most two of them and the global methods use none.
                zoneIndex = radioConfig.getSelectedSystemIndex();
                channelIndex = radioConfig.getSelectedIndex();
                systemIndex = RES.getSelectedSystem();
                checkBox = ((JCheckBox) e.getSource());
                frame = (JFrame) SwingUtilities.getRoot(checkBox);
                // The category decides which enum type the "Type" property must hold. For example,
                // a CONV_CHANNEL box must carry a ChannelFields.ChannelParameter, or the cast in
                // updateChannelParm fails.
                category = (ChannelCategory.ConfigArea) checkBox.getClientProperty("Category");
                switch (category) {
                    case CONV_CHANNEL:
                        updateChannelParm();
                        break;
                    case CONV_SYSTEM:
                        updateConvSystemParm();
                        break;
                    case TRUNKING_SYSTEM:
                        updateTrunkingSystemParm();
                        break;
                    case ZONE:
                        updateZoneParm();
                        break;
                    case GLOBAL:
                        updateGlobalParm();
                        break;
                    case GLOBAL_CONV:
                        updateGlobalConvParm();
                        break;
                    case GLOBAL_TRUNKING:
                        updateGlobalTrunkingParm();
                        break;
                    case TRUNKING_CHANNEL:
                        updateTrunkingChannelParm();
                        break;
                    case GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT:
                        updateGlobalKeypadParm();
                        break;
                    default:
                        // Reached for any ConfigArea constant without its own case. Stack frame 2
                        // is the caller of actionPerformed, because frame 0 is getStackTrace and
                        // frame 1 is this method.
                        logger.warn("Invalid Category {}, CLASS: {}, LINE: {}",
                                category.toString(),
                                Thread.currentThread().getStackTrace()[2].getClassName(),
                                Thread.currentThread().getStackTrace()[2].getLineNumber());
                        break;
                }
            }
        } catch (Exception ex) {
            logger.error("Error Setting CheckBox", ex);
        }
    }

    /**
     * Handles conventional channel options addressed by zone and channel index. values holds the
     * zone, the channel and the value read before any write, so the undo record carries the prior
     * state.
     */
    private void updateChannelParm() {
        ChannelFields.ChannelParameter parm = (ChannelFields.ChannelParameter) checkBox.getClientProperty("Type");
        Object[] values = {zoneIndex, channelIndex, RES.zennovan.getConventionalChannelParameter(zoneIndex, channelIndex, parm)};
        switch (parm) {
            case SECURENET_ENABLED:
                // Channel controls are refreshed after the write so they run against the new
                // secure setting.
                RES.zennovan.setConventionalChannelParameter(zoneIndex, channelIndex, parm, checkBox.isSelected());
                radioConfig.refreshChannelControls();
                break;
            case AUTOMATIC_VOICE_MUTE:
            case PROPER_KEY_DETECT_ENABLED:
            case KEYLOCK:
            case TX_CODE_GUARD_CDCSS_INVERT:
            case RX_CODE_GUARD_CDCSS_INVERT:
            case ENABLE_AUTOSCAN:
            case OTAR_CHANNEL:
            case CHANNEL_IS_HIDDEN:
                RES.zennovan.setConventionalChannelParameter(zoneIndex, channelIndex, parm, checkBox.isSelected());
                break;
            case DISABLE_CHANNEL_SCAN_PENALIZATION:
                // This value is stored inverted: a checked box writes false and an unchecked box
                // writes true.
                RES.zennovan.setConventionalChannelParameter(zoneIndex, channelIndex, parm, !checkBox.isSelected());
                break;
            case TX_FREQUENCY:
                // Writes nothing to the model and only refreshes the channel controls. A change is
                // still recorded below, with a snapshot equal to the current value.
                radioConfig.refreshChannelControls();
                break;
            default:
                frame = null;
                // Inside an update method, stack frame 2 is actionPerformed, the method that
                // dispatched here, not the code that raised the event.
                logger.warn("Invalid Parm received {} of Category {}, CLASS: {}, LINE: {}",
                        parm.toString(),
                        category.toString(),
                        Thread.currentThread().getStackTrace()[2].getClassName(),
                        Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;
        }
        // There is no early return in this method, so this runs after every branch, including
        // unhandled parameters, with the null frame set in the default branch.
        radioConfig.getOptions().recordChange(parm, values, false, false, frame, UndoManager.ChangeType.CHANNEL_CONV_PARM);
    }

    /**
     * Handles trunking system options for the system from RES.getSelectedSystem. The snapshot
     * holds the system index and the prior value.
     */
    private void updateTrunkingSystemParm() {
        ZennovanParameters.ParameterId parm = (ZennovanParameters.ParameterId) checkBox.getClientProperty("Type");
        Object[] values = {systemIndex, RES.zennovan.getTrunkingSystemParameter(systemIndex, parm)};
        switch (parm) {
            case TX_TIMEOUT_TIMER_ENABLE:
            case INACTIVITY_REAFFILIATION_TIMER_ENABLED:
            case EMERGENCY_CALL_ENABLED:
            case EMERGENCY_HOT_MIC_ENABLED:
            case FULL_SPECTRUM_SCAN_ENABLE:
            case TEXT_MESSAGE_ENABLED:
                // In this group, field enables are refreshed before the model write, which differs
                // from the other groups here that write first.
                radioConfig.refreshFieldEnables();
                RES.zennovan.setTrunkingSystemParameter(systemIndex, parm, checkBox.isSelected());
                break;
            case RX_ONLY:
                // Checking the box while rxOnlyLocked is false opens a confirmation, and only YES
                // writes true. While locked, the box state is written directly. Unchecking while
                // unlocked writes nothing, but it still refreshes the windows and records a
                // change.
                if (checkBox.isSelected() && !AppInfo.rxOnlyLocked) {
                    Optional<ButtonType> opt = RES.askChoice("You will NOT be able to revert this option once selected. Do you wish to continue?",
                            "Enable Rx-Only",
                            RES.instance,
                            new ButtonType[]{ButtonType.YES, ButtonType.NO});
                    // An empty Optional, for example a dialog closed without a choice, counts the
                    // same as No.
                    if (!opt.isPresent() || !opt.get().equals(ButtonType.YES)) {
                        // The box is unchecked again, and the return skips the refresh and
                        // recordChange, so a declined confirmation leaves no undo record. Calling
                        // setSelected does not fire an ActionEvent, so this does not run the
                        // listener again.
                        checkBox.setSelected(false);
                        return;
                    }
                    RES.zennovan.setTrunkingSystemParameter(systemIndex, parm, true);
                } else if (AppInfo.rxOnlyLocked) {
                    RES.zennovan.setTrunkingSystemParameter(systemIndex, parm, checkBox.isSelected());
                }
                // After an RX_ONLY change, the trunk windows and the trunking state are refreshed
                // in this order.
                radioConfig.refreshTrunkWindows(-1, false);
                radioConfig.refreshTrunkingState();
                break;
            case PTT_WARNING_TONE_ENABLE:
            case DYNAMIC_REGROUPING_ENABLED:
            case RADIO_MONITOR_ENABLED:
            case TALK_PERMIT_TONE_ENABLE:
            case SITE_TRUNKING_OPERATION_ENABLED:
            case FORCE_SYSTEM_RESET_ENABLED:
            case ULTRA_NARROWBAND_FILTER_ENABLED:
            case ENHANCED_ROAMING_ENABLED:
                RES.zennovan.setTrunkingSystemParameter(systemIndex, parm, checkBox.isSelected());
                radioConfig.refreshTrunkWindows(-1, false);
                radioConfig.refreshTrunkingState();
                break;
            case USE_SYSTEM_ID_FOR_SITE_ALIAS_ENABLED:
                // The chart and toolbar follow the box before the model write. Both receive the
                // same boolean that is then stored.
                radioConfig.getPresenter().getChartController().setUseSystemIdForAlias(checkBox.isSelected());
                radioConfig.getPresenter().getToolbarController().setSystemIdVisible(checkBox.isSelected());
                RES.zennovan.setTrunkingSystemParameter(systemIndex, parm, checkBox.isSelected());
                break;
            case BEEP_ON_PRIORITY_ONE_RECEIVE_ENABLED:
            case EMERGENCY_CALL_CANCEL_ENABLED:
            case TONE_ON_RECEIVED_EMERGENCY_CALL:
            case FAILSOFT_BY_PERSONALITY_ENABLED:
            case FAILSOFT_EMERGENCY_BLOCKED:
            case DATA_VOICE_INTERRUPTS_DATA:
            case OTAP_ENABLED:
            case AUTHENTICATION_FORCE_MUTUAL:
            case OTAR_ALLOW_KEYSET_SELECTION:
            case DATA_SNDCP_REGISTRATION_ENABLED:
            case DATA_SNDCP_DEREGISTRATION:
            case DATA_OTAR_DEREGISTRATION_ENABLED:
            case DYNAMIC_REGROUPING_SELECTOR_LOCKED:
            case INFINITE_DATA_REGISTRATION_ATTEMPTS_ENABLED:
            case LOCATION_REGISTRATION_ENABLED:
            case RSM_EMERGENCY_LED_FLASH:
                RES.zennovan.setTrunkingSystemParameter(systemIndex, parm, checkBox.isSelected());
                break;
            case DATA_OTAR_ENABLED:
                RES.zennovan.setTrunkingSystemParameter(systemIndex, parm, checkBox.isSelected());
                // The grid controller re-evaluates its OTAR controls only after the new value is
                // written.
                workspace.getGridController().updateOtarControlsEnabled();
                break;
            case TIER_2_LOCATION_SERVICES_ENABLED:
                RES.zennovan.setTrunkingSystemParameter(systemIndex, parm, checkBox.isSelected());
                // The grid controller re-evaluates its location controls only after the new value
                // is written.
                workspace.getGridController().updateLocationControlsEnabled();
                break;
            case MESSAGE_UPDATE_SINGLE_UNIT_ID_ENABLED:
                RES.zennovan.setTrunkingSystemParameter(systemIndex, parm, checkBox.isSelected());
                // The image controller's unit ID field is enabled exactly when this box is
                // checked.
                if (checkBox.isSelected()) {
                    workspace.getImageController().unitIdField.setEnabled(true);
                } else {
                    workspace.getImageController().unitIdField.setEnabled(false);
                }
                break;
            case STATUS_UPDATE_SINGLE_UNIT_ID_ENABLED:
                RES.zennovan.setTrunkingSystemParameter(systemIndex, parm, checkBox.isSelected());
                // The spinner controller's unit ID field is enabled exactly when this box is
                // checked.
                if (checkBox.isSelected()) {
                    workspace.getSpinnerController().unitIdField.setEnabled(true);
                } else {
                    workspace.getSpinnerController().unitIdField.setEnabled(false);
                }
                break;
            default:
                frame = null;
                logger.warn("Invalid Parm received {} of Category {}, CLASS: {}, LINE: {}",
                        parm.toString(),
                        category.toString(),
                        Thread.currentThread().getStackTrace()[2].getClassName(),
                        Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;
        }
        // Every branch except a declined RX_ONLY confirmation reaches this recording.
        radioConfig.getOptions().recordChange(parm, values, false, false, frame, UndoManager.ChangeType.SYSTEM_TRUNK_PARM);
    }

    /**
     * Handles conventional system options. Each branch sets value from the box, and a single write
     * after the switch stores it for the selected system.
     */
    private void updateConvSystemParm() {
        ConvSystem.ConventionalParameter parm = (ConvSystem.ConventionalParameter) checkBox.getClientProperty("Type");
        boolean setParm = true;
        Object[] values = {systemIndex, RES.zennovan.getConventionalSystemParameter(systemIndex, parm)};
        switch (parm) {
            case EMERGENCY_CALL_ENABLED:
            case EMERGENCY_HOT_MIC_ENABLED:
            case PRIORITY_2_USE_MAIN_CHANNEL:
            case PRIORITY_1_USE_MAIN_CHANNEL:
            case EMERGENCY_ALARM_ENABLED:
            case EVACUATION_TONE_BUTTON_SEQUENCE_DEPRECATED:
            case RSM_EMERGENCY_LED_FLASH:
                // The priority fields are refreshed before the write, since the write happens
                // after the switch.
                radioConfig.refreshPriorityFields();
                value = checkBox.isSelected();
                break;
            case OTAR_ENABLE_OTAR_OPERATION:
                workspace.getSearchController().setOtarControlsEnabled(checkBox.isSelected());
                value = checkBox.isSelected();
                break;
            case AUTO_GENERATE_IP_ADDRESS:
                workspace.getSearchController().setManualIpEnabled(checkBox.isSelected());
                value = checkBox.isSelected();
                break;
            case RINGBACK_ENABLED:
            case DISABLE_PRIORITY_CHANNEL_SELECTION:
            case RADIO_CHECK_ENABLED:
            case RADIO_INHIBIT_ENABLED:
            case BEEP_ON_PRIORITY:
            case ALLOW_CODE_GUARD_SELECTION_ON_ALL_CHANNELS_DEPRECATED:
            case OTAR_ALLOW_KEYSET_SELECTION:
            case CLEAR_TRANSMIT_TALK_PERMIT_TONE:
            case SECURITY_ENABLE_ENCRYPTED_TX_MODE_WARNING_BEEP:
            case TACTICAL_REKEY_ENABLE:
            case OTAR_ENABLE_DATA_REGISTRATION:
            case SEND_BROADCAST_TEXT_MESSAGE_ENABLED:
            case USE_UNCONFIRMED_DATA:
            case SEND_TEXT_MESSAGE_ENABLED:
            case RECEIVE_BROADCAST_TEXT_MESSAGE_ENABLED:
            case RECEIVE_TEXT_MESSAGE_ENABLED:
            case EMERGENCY_RX_ALERT_TONE:
            case PRIORITY_1_TX_ON_PRIORITY_1:
            case EMERGENCY_ALARM_ACK_MASTER:
                value = checkBox.isSelected();
                break;
            case PRIORITY_2_ENABLED:
            case PRIORITY_1_ENABLED:
                radioConfig.refreshPriorityFields();
                // Both priority enables are stored inverted: a checked box writes false and an
                // unchecked box writes true.
                value = !checkBox.isSelected();
                break;
            case PHONE_PATCH_ENABLED:
                // The phone patch control is enabled exactly when this box is checked.
                radioConfig.getPhonePatchControl().setEnabled(checkBox.isSelected());
                value = checkBox.isSelected();
                break;
            default:
                frame = null;
                logger.warn("Invalid Parm received {} of Category {}, CLASS: {}, LINE: {}",
                        parm.toString(),
                        category.toString(),
                        Thread.currentThread().getStackTrace()[2].getClassName(),
                        Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;
        }
        if (setParm) {
            // The single model write shared by every branch of the switch above.
            RES.zennovan.setConventionalSystemParameter(systemIndex, parm, value);
        }
        radioConfig.getOptions().recordChange(parm, values, false, false, frame, UndoManager.ChangeType.SYSTEM_CONV_PARM);
    }

    /**
     * Handles zone options for the zone from getSelectedSystemIndex. Every handled key writes the
     * box state directly and needs no refresh.
     */
    private void updateZoneParm() {
        Zone.ZoneParameter parm = (Zone.ZoneParameter) checkBox.getClientProperty("Type");
        Object[] values = {zoneIndex, RES.zennovan.getZoneParameter(zoneIndex, parm)};
        switch (parm) {
            case ZONE_SCAN_LIST_ENABLED:
            case VOTE_SCAN_INITIAL_VOTE_CARRIER_ONLY:
            case ZONE_TX_ON_PRIORITY_1:
            case VOTE_SCAN_FAST_VOTE_ENABLED:
            case VOTE_SCAN_VOTE_CARRIER_ONLY_ENABLED:
            case VOTE_SCAN_DISPLAY_SELECTED_CHANNEL_ONLY:
            case VOTE_SCAN_TX_ON_LAST_VOTED_CHANNEL:
            case AUTOMATIC_VOTE_SCAN:
            case POST_TX_REVOTE:
            case DISABLE_KEYPAD_PROGRAMMING:
            case IS_COMMAND_ZONE:
            case ALLOW_CXCSS_SELECTION_ON_ALL_CHANNELS:
                RES.zennovan.setZoneParameter(zoneIndex, parm, checkBox.isSelected());
                break;
            default:
                frame = null;
                logger.warn("Invalid Parm received {} of Category {}, CLASS: {}, LINE: {}",
                        parm.toString(),
                        category.toString(),
                        Thread.currentThread().getStackTrace()[2].getClassName(),
                        Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;
        }
        radioConfig.getOptions().recordChange(parm, values, false, false, frame, UndoManager.ChangeType.ZONE_PARM);
    }

    /**
     * Handles radio-wide options. They have no index, so the snapshot holds only the prior value.
     */
    private void updateGlobalParm() {
        ZennoVan.ZennoVanParameter parm = (ZennoVan.ZennoVanParameter) checkBox.getClientProperty("Type");
        Object[] values = {RES.zennovan.getGlobalParameter(parm)};
        switch (parm) {
            case REMEMBER_LAST_SELECTED_CHANNEL_OF_ZONE:
            case BACKLIGHT_ON_DISPLAY_CHANGE:
            case BACKLIGHT_ON_KEY_PRESS:
            case AMBE_NOISE_SUPPRESSION:
            case AMBE_AUTOMATIC_GAIN_CONTROL:
            case AMBE_AUTOMATIC_TONE_DETECTION:
            case DISABLE_HHCH_SPEAKER:
            case HHCH_MASTER_OF_RCH_VOLUME:
            case HHCH_MASTER_VOLUME_CONTROL:
            case GPS_USE_MAIN_CHANNEL:
            case GPS_BASE_STATION_RELAY:
            case DISPLAY_MDC_IDS_AS_DECIMAL:
            case CONTROL_HEAD_MONITOR_TRANSMIT_AUDIO:
            case DISABLE_DISPLAY_OWN_UID:
            case DUAL_SPEAKER_OUTPUTS:
            case DISABLE_UNPROGRAMMED_KEY_ERROR_TONE:
            case STANDARD_MIC_SUPPORT:
            case DISABLE_LOW_BATTERY_BEEP:
            case INFINITE_KEK_RETENTION:
            case INFINITE_TEK_RETENTION:
            case CHANNEL_KNOB_SELECTS_ZONE:
            case CHANNEL_SOFT_STOP:
            case REVERSE_COLLAR_SWITCH_SENSE:
            case REVERSE_RIGHT_TOGGLE_SWITCH_SENSE:
            case REVERSE_LEFT_TOGGLE_SWITCH_SENSE:
            case GPS_PEER_TO_PEER_TRANSMIT:
            case GPS_IMPOLITE:
            case GPS_PRE_TX_PTT_TRIGGER:
            case FIXED_STATION_INDEX_CHANNEL_AT_ZERO:
            case ENGINEERING_DIAGNOSTICS:
            case DAYLIGHT_SAVINGS_OFFSET:
            case DATE_AND_TIME_MANUAL_OVERRIDE:
            case ANALOG_VOLUME_ADJUST_TONE:
            case DIGITAL_VOLUME_ADJUST_TONE:
            case HANDSET_OFFHOOK_MUTE_ALL:
            case FLIP_TOP_DISPLAY:
                RES.zennovan.setGlobalParameter(parm, checkBox.isSelected());
                break;
            case DTMF_LIVE_DIAL_GLOBAL:
                // When checked, the band combo and the visible check are disabled and the format
                // combo is enabled. When unchecked, the reverse applies. The DTMF state is
                // refreshed last, after both the write and the enable changes.
                RES.zennovan.setGlobalParameter(ZennoVan.ZennoVanParameter.DTMF_LIVE_DIAL_GLOBAL, checkBox.isSelected());
                radioConfig.getBandCombo().setEnabled(!checkBox.isSelected());
                radioConfig.getVisibleCheck().setEnabled(!checkBox.isSelected());
                radioConfig.getFormatCombo().setEnabled(checkBox.isSelected());
                radioConfig.refreshDtmfState();
                break;
            case IP_224_ENABLE:
                RES.zennovan.setGlobalParameter(parm, checkBox.isSelected());
                // While this is checked, the second check and the restricted box are disabled.
                // They become enabled again when it is unchecked.
                radioConfig.getSecondCheck().setEnabled(!checkBox.isSelected());
                radioConfig.getRestrictedCheckBox().setEnabled(!checkBox.isSelected());
                break;
            case ACU_1000_ENABLE:
                RES.zennovan.setGlobalParameter(parm, checkBox.isSelected());
                // While this is checked, the first check and the restricted box are disabled. They
                // become enabled again when it is unchecked.
                radioConfig.getFirstCheck().setEnabled(!checkBox.isSelected());
                radioConfig.getRestrictedCheckBox().setEnabled(!checkBox.isSelected());
                break;
            case MOBILE_ACC_OUTPUT_BINARY_MODE:
                RES.zennovan.setGlobalParameter(parm, checkBox.isSelected());
                // After the write, the about controller updates which controls are enabled.
                radioConfig.getPresenter().getAboutController().updateEnabledStates();
                break;
            case CONTROL_LOCK_FLAGS:
                // toggle the flag bit of this checkbox
                int currCL = (Integer) RES.zennovan.getGlobalParameter(parm);
                int newCL = (Integer) checkBox.getClientProperty("CL Flag");
                value = currCL ^ newCL;
                RES.zennovan.setGlobalParameter(parm, value);
                break;
            case GPS_TRIGGERING_CONDITIONS:
                // toggle the trigger bit of this checkbox
                int currGps = (Integer) RES.zennovan.getGlobalParameter(parm);
                int newGps = (Integer) checkBox.getClientProperty("GPS Trigger");
                value = currGps ^ newGps;
                RES.zennovan.setGlobalParameter(parm, value);
                break;
            default:
                frame = null;
                logger.warn("Invalid Parm received {} of Category {}, CLASS: {}, LINE: {}",
                        parm.toString(),
                        category.toString(),
                        Thread.currentThread().getStackTrace()[2].getClassName(),
                        Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;
        }
        // The snapshot was taken before the XOR, so the undo record holds the whole previous mask,
        // not just the bit that changed.
        radioConfig.getOptions().recordChange(parm, values, false, false, frame, UndoManager.ChangeType.GLOBAL_PARM);
    }

    /**
     * Handles radio-wide conventional options. The snapshot holds only the prior value from
     * getGlobalOption.
     */
    private void updateGlobalConvParm() {
        ChannelType.GlobalOption parm = (ChannelType.GlobalOption) checkBox.getClientProperty("Type");
        Object[] values = {RES.zennovan.getGlobalOption(parm)};
        switch (parm) {
            case PRETX_ANI_GOAHEAD_BEEP:
            case UNIT_CALL_BEEP_ENABLED:
            case UNIT_CALL_ENABLED:
            case PC_WRITE_REQUIRES_PASSWORD:
            case TALKAROUND_PERSISTENCE:
            case DISCRIMINATOR_MONITOR:
            case UNMUTE_ONLY_AFTER_ENCRYPTION_PARAMETER_AVAILABLE:
            case MOBILE_MICROPHONE_OFFHOOK_MONITOR_ENABLED:
            case OFFHOOK_SCAN_ENABLED:
            case OFFHOOK_TALKBACK_ENABLED:
            case TX_DTMF_PREEMPHASIS:
            case ENABLE_NUISANCE_CHANNEL_DELETE:
            case IGNORE_TX_OWN_UNIT_ID:
            case TX_ENABLE_TALKBACK_SCAN:
            case TX_ENABLE_MIXED_MODE_TALKBACK:
            case TX_ENABLE_NAC_TALKBACK:
            case TX_ENABLE_TALKBACK_USE_RX_KEY:
            case TX_ENABLE_UNIT_TO_UNIT_TALKBACK:
            case TX_LOW_POWER_DURING_LOW_BATTERY:
            case TX_ENABLE_MATCH_RX_TALKBACK_ENCRYPTION:
            case ENHANCE_SCAN_WITH_ZONE_SCAN:
                RES.zennovan.setGlobalOption(parm, checkBox.isSelected());
                break;
            case TONE_REMOTE_INTERFACE_ENABLED:
                RES.zennovan.setGlobalOption(parm, checkBox.isSelected());
                // While this is checked, the second and first checks are disabled. They become
                // enabled again when it is unchecked.
                radioConfig.getSecondCheck().setEnabled(!checkBox.isSelected());
                radioConfig.getFirstCheck().setEnabled(!checkBox.isSelected());
                break;
            default:
                frame = null;
                logger.warn("Invalid Parm received {} of Category {}, CLASS: {}, LINE: {}",
                        parm.toString(),
                        category.toString(),
                        Thread.currentThread().getStackTrace()[2].getClassName(),
                        Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;
        }
        radioConfig.getOptions().recordChange(parm, values, false, false, frame, UndoManager.ChangeType.GLOBAL_CONV_PARM);
    }

    /**
     * Handles radio-wide trunking display options. The listed keys cause no model write or refresh
     * in this method, and only the recordChange below runs for them.
     */
    private void updateGlobalTrunkingParm() {
        DisplayListType.SecondaryLineKey parm = (DisplayListType.SecondaryLineKey) checkBox.getClientProperty("Type");
        Object[] values = {RES.zennovan.getGlobalTrunkingParameter(parm)};
        switch (parm) {
            case DISPLAY_BOTTOM_LINE:
            case DISPLAY_BOTTOM_LINE_ALTERNATE:
            case DISPLAY_MIDDLE_LINE:
            case DISPLAY_MIDDLE_LINE_ALTERNATE:
            case DISPLAY_TOP_LINE:
            case DISPLAY_TOP_LINE_ALTERNATE:
            case TOP_DISPLAY_TOP_LINE:
            case EVENT_INDICATION:
            case OUT_OF_RANGE_INDICATION:
            case SITE_TRUNKING_WARNING:
                break;
            default:
                frame = null;
                logger.warn("Invalid Parm received {} of Category {}, CLASS: {}, LINE: {}",
                        parm.toString(),
                        category.toString(),
                        Thread.currentThread().getStackTrace()[2].getClassName(),
                        Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;
        }
        radioConfig.getOptions().recordChange(parm, values, false, false, frame, UndoManager.ChangeType.GLOBAL_TRUNK_PARM);
    }

    /**
     * Handles trunking channel options addressed by zone and channel index. RX_ONLY_DEPRECATED
     * writes nothing, but it is still recorded below.
     */
    private void updateTrunkingChannelParm() {
        Channel2.TrunkTalkgroupFieldIds parm = (Channel2.TrunkTalkgroupFieldIds) checkBox.getClientProperty("Type");
        Object[] values = {zoneIndex, channelIndex, RES.zennovan.getTrunkingChannelParameter(zoneIndex, channelIndex, parm)};
        switch (parm) {
            case AUTO_SCAN:
            case DYNAMIC_REGROUPING_CHANNEL:
            case DTMF_LIVE_DIAL_ENABLED:
                RES.zennovan.setTrunkingChannelParameter(zoneIndex, channelIndex, parm, checkBox.isSelected());
                break;
            case RX_ONLY_DEPRECATED:
                break;
            default:
                frame = null;
                logger.warn("Invalid Parm received {} of Category {}, CLASS: {}, LINE: {}",
                        parm.toString(),
                        category.toString(),
                        Thread.currentThread().getStackTrace()[2].getClassName(),
                        Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;
        }
        radioConfig.getOptions().recordChange(parm, values, false, false, frame, UndoManager.ChangeType.CHANNEL_TRUNK_PARM);
    }

    /**
     * Handles the conventional keypad lockout flags. Each listed key is written as the box state
     * and recorded with the GLOBAL_CKEL_PARM change type.
     */
    private void updateGlobalKeypadParm() {
        ConventionalLockouts.ConventionalLockoutParameter parm = (ConventionalLockouts.ConventionalLockoutParameter) checkBox.getClientProperty("Type");
        Object[] values = {RES.zennovan.getConventionalLockoutParameter(parm)};
        switch (parm) {
            case BANDWIDTH:
            case CALL_LIST_PICK_LIST:
            case CHANNEL_ADD:
            case CHANNEL_DELETE:
            case CHANNEL_LABEL:
            case CXCSS_PICK_LIST:
            case DISABLE_HHCH_SPEAKER:
            case DISPLAY_TIMEOUT:
            case GLOBAL_CONTROL_LOCKOUT:
            case GLOBAL_DISPLAY_BOTTOM_LINE:
            case GLOBAL_DISPLAY_MIDDLE_LINE:
            case GLOBAL_DISPLAY_TOP_LINE:
            case GLOBAL_DUAL_SPEAKER:
            case HHCH_MASTER_VOLUME_CONTROL:
            case NAC_PICK_LIST:
            case PASSWORD:
            case RX_FREQUENCY:
            case RX_GUARD:
            case RX_MODE:
            case RX_NAC:
            case SQUELCH_MODE:
            case SYSTEM_P25_UNIT_ID:
            case SYSTEM_PRIORITY_1_CHANNEL:
            case SYSTEM_PRIORITY_2_CHANNEL:
            case SYSTEM_SCAN_HOLD_TIME:
            case SYSTEM_TX_ON_PRIORITY_1:
            case TGID_PICK_LIST:
            case TX_FREQUENCY:
            case TX_GUARD:
            case TX_MODE:
            case TX_NAC:
            case TX_POWER:
            case TX_TGID:
            case ZONE_ADD:
            case ZONE_DELETE:
            case ZONE_LABEL:
            case ZONE_PRIORITY_1_CHANNEL:
            case ZONE_PRIORITY_2_CHANNEL:
            case ZONE_TX_ON_PRIORITY_1:
            case DTMF_LIVE_DIAL:
            case GLOBAL_PRIORITY_SCAN_PERIOD:
            case DTMF_LIVE_DIAL_GLOBAL:
            case TOP_DISPLAY_TEXT:
                RES.zennovan.setConventionalLockoutParameter(parm, checkBox.isSelected());
                break;
            default:
                frame = null;
                logger.warn("Invalid Parm received {} of Category {}, CLASS: {}, LINE: {}",
                        parm.toString(),
                        category.toString(),
                        Thread.currentThread().getStackTrace()[2].getClassName(),
                        Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;
        }
        radioConfig.getOptions().recordChange(parm, values, false, false, frame, UndoManager.ChangeType.GLOBAL_CKEL_PARM);
    }
}
