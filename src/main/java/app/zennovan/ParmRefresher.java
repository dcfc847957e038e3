/*
 * Pushes values from the loaded radio model (RES.zennovan) into Swing editors. Each editor is
 * routed by two client properties: "Category" picks the refresh helper, and "Type" picks the
 * parameter enum. refreshComponents walks a container tree, and refreshChannelComponents walks a
 * flat list. Both store the RES they receive in the static radio field, which refreshComponent and
 * every helper read, so one of them must run before refreshComponent or buildChannelChoices.
 * refreshComponent switches the radio's update guard off while a control is being set and always
 * switches it back on. Other members rebuild list tables, keep conventional channel reference
 * chains from looping, and provide small combo-box, renderer and client-property helpers.
 */
package app.zennovan;

import classes.RES;
import classes.WindowBase;

import app.zennovan.ButtonFields.ButtonMappingAKey;
import app.zennovan.ConvSystem.ConventionalParameter;
import app.zennovan.ZennoVan.ZennoVanParameter;
import app.zennovan.DisplayListType.SecondaryLineKey;
import app.zennovan.ConventionalLockouts.ConventionalLockoutParameter;
import app.zennovan.ChannelCategory.ConfigArea;
import app.zennovan.ButtonMappingB.ButtonMappingBKey;
import app.zennovan.Zone.ZoneParameter;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javafx.util.Pair;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.JTextComponent;

public class ParmRefresher {
    /**
     * Last RES handed to refreshComponents or refreshChannelComponents. It is shared by all static
     * helpers, so with two radios only the most recent one is used, and before the first call it
     * is null.
     */
    private static RES radio;
    private static final AppLogger log = new AppLogger(ParmRefresher.class);
    /**
     * Update all radio config data
     *
     * @param comp   Container
     * @param _radio RES Object
     */
    public static void refreshComponents(Container comp, RES _radio) {
        // Each recursive call has its own try, so an exception inside a nested panel ends only
        // that panel's walk: the parent logs nothing extra and carries on with its next child. At
        // the top level, an exception stops the remaining siblings.
        try {
            // Set before any child is visited, because refreshComponent and the category helpers
            // read the static field rather than taking the RES as an argument.
            radio = _radio;
            // Only direct children are listed here; deeper levels are reached through the
            // recursion below.
            for (Component subComp : comp.getComponents()) {

            // Value-holding controls are refreshed as ordinary form fields (channelTableUpdate
            // false). Panels are descended into, and scroll panes are entered through their
            // viewport. Every other component type, such as labels, tables or tabbed panes, is
            // skipped along with anything it contains.
            if (subComp instanceof JComboBox || subComp instanceof JTextField || subComp instanceof JFormattedTextField ||
                        subComp instanceof JPasswordField || subComp instanceof JCheckBox)
                    refreshComponent(subComp, false);
                else if (subComp instanceof JPanel)
                    refreshComponents((Container) subComp, _radio);
                else if (subComp instanceof JScrollPane)
                    refreshComponents(((JScrollPane) subComp).getViewport(), _radio);


        }}catch (Exception e) {log.error("Error Refreshing Parameter",e);}
    }

    /**
     * Update all channel config data
     *
     * @param comps  ArrayList of Components
     * @param _radio RES Object
     */
    public static void refreshChannelComponents(ArrayList<JComponent> comps, RES _radio) {
        // A single try covers the whole loop, so the first failing component ends the refresh of
        // the rest of the list.
        try {
        radio = _radio;
        // No recursion: containers in this list are ignored. Passing true makes the channel
        // helpers read the channel from the alternate panel, and keeps the trunk helpers from
        // rebuilding group and scan-list models.
        for (Component subComp : comps) {
            if (subComp instanceof JComboBox || subComp instanceof JTextField || subComp instanceof JFormattedTextField ||
                   subComp instanceof JPasswordField || subComp instanceof JCheckBox)
               refreshComponent(subComp, true);}
        }catch (Exception e) {log.error("Error Refreshing Parameter",e);}
    }

    /**
     * Refresh a single component's data
     * @param comp Component
     * @param channelTableUpdate boolean
     */
    public static void refreshComponent(Component comp, boolean channelTableUpdate) {
        // Switched off outside the try, so a null radio fails here before any component is
        // touched. Every path below, including the nonParm early return, ends with the finally
        // block switching the guard back on.
        radio.getUpdateGuard().setActive(false);
        try {


        // Read before the nonParm test but only used after it, so nonParm components need no
        // Category. For any other component a null Category makes the enum switch throw
        // NullPointerException, which the callers' catch blocks log.
        final ConfigArea category = (ConfigArea) ((JComponent) comp).getClientProperty("Category");

        // Components marked nonParm are not tied to a model parameter. Only the zoneIndex marker
        // does anything; every other nonParm value returns without changing the control.
        if (((JComponent) comp).getClientProperty("nonParm") != null) {
            // The == test compares references, so it matches when the property was stored from the
            // same interned literal "zoneIndex".
            if (((JComponent) comp).getClientProperty("nonParm") == "zoneIndex") {
                // Builds 1-based labels covering one more than the last zone number. For example,
                // a last zone number of 3 gives items 1, 2, 3 and 4. The selection is then set by
                // 0-based position, so index 0 shows 1. An index at or beyond the item count makes
                // setSelectedIndex throw IllegalArgumentException.
                Object[] range = IntStream.rangeClosed(1, RES.zennovan.getLastZoneNumber() + 1)
                        .boxed().sorted().toArray();
                // The model is replaced every time, so the list follows the current zone count.
                DefaultComboBoxModel model = new DefaultComboBoxModel(range);
                ((JComboBox) comp).setModel(model);
                ((JComboBox) comp).setSelectedIndex(radio.getSelectedSystemIndex());
            }
            // Restored early here for the return; the finally block restores it again, which has
            // no further effect.
            radio.getUpdateGuard().setActive(true);
            return;
        }
        // Routes to the helper that knows the parameter enum for the category. The menu categories
        // are accepted and deliberately left untouched.
        switch (category) {
            case GLOBAL:
                refreshGlobalParm((JComponent) comp);
                break;
            case GLOBAL_CONV:
                refreshGlobalConvParm((JComponent) comp);
                break;
            case GLOBAL_TRUNKING:
                refreshGlobalTrunkParm((JComponent) comp);
                break;
            case CONV_SYSTEM:
                refreshConvSystemParm((JComponent) comp);
                break;
            case TRUNKING_SYSTEM:
                refreshTrunkSystemParm((JComponent) comp);
                break;
            case GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT:
                refreshKeypadLockoutParm((JComponent) comp);
                break;
            case ZONE:
                refreshZoneParm((JComponent) comp);
                break;
            case CONV_CHANNEL:
                refreshConvChannelParm((JComponent) comp, channelTableUpdate);
                break;

            case TRUNKING_CHANNEL:
                refreshTrunkChannelParm((JComponent) comp, channelTableUpdate);
                break;
            case GLOBAL_CONV_MAIN_MENU:
            case GLOBAL_TRUNKING_MAIN_MENU:
            case GLOBAL_CONV_PROGRAMMING_MENU:
                break;
            case GLOBAL_CONV_PROGRAMMABLE_BUTTONS: {
                refreshConvButtonParm((JComponent) comp);
                break;
            }
            case GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS: {
                refreshTrunkButtonParm((JComponent) comp);
                break;
            }
            default:
                // Frame 2 of the current stack trace is the method that called refreshComponent
                // (frame 0 is getStackTrace, frame 1 is refreshComponent), so the warning names
                // the caller's class and line.
                log.warn("Invalid Category {}, CLASS: {}, LINE: {}", category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;
        }
        } finally {
            // Runs after a normal return, the early return and any exception, so no path leaves
            // the guard switched off.
            radio.getUpdateGuard().setActive(true);
        }

    }

    /**
     * Refresh Button A Parms
     *
     * @param comp Component
     */
    private static void refreshConvButtonParm(JComponent comp) {
        // A control tagged with this category but without a Type is logged and left as it is.
        ButtonMappingAKey parm = (ButtonMappingAKey) comp.getClientProperty("Type");
        if (parm == null) {
            log.warn("NULL Parm received of Type {}, CLASS: {}, LINE: {}", comp.getClass().toGenericString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
            return;
        }
        // The value is formatted to the display string the combo items use. For a non-editable
        // combo, setSelectedItem with a value not in the model leaves the current selection
        // unchanged.
        String value = ValueFormatter.getStringValue(parm);
        ((JComboBox) comp).setSelectedItem(value);
    }

    /**
     * Refresh Button B Parms
     *
     * @param comp Component
     */
    private static void refreshTrunkButtonParm(JComponent comp) {
        // Same flow as the conventional button refresh, but keyed by ButtonMappingBKey.
        ButtonMappingBKey parm = (ButtonMappingBKey) comp.getClientProperty("Type");
        if (parm == null) {
            log.warn("NULL Parm received of Type {}, CLASS: {}, LINE: {}", comp.getClass().toGenericString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
            return;
        }
        // As above, an unmatched string in a non-editable combo keeps the previous selection.
        String value = ValueFormatter.getStringValue(parm);
        ((JComboBox) comp).setSelectedItem(value);
    }

    /**
     * Refresh Global Parms
     *
     * @param comp Component
     */
    private static void refreshGlobalParm(JComponent comp) {
        // The value is formatted once. Its runtime type depends on the parameter (int bit mask,
        // Boolean, combo item, int index or text), and each case below casts it to the matching
        // type, so a mismatch throws ClassCastException.
        ZennoVanParameter parm = (ZennoVanParameter) comp.getClientProperty("Type");
        Object value = ValueFormatter.formatRadioParm(parm);
        // Per-checkbox bit masks, read from each checkbox's own client property.
        int clFlag;
        int gpsFlag;
        switch (parm) {
            case CONTROL_LOCK_FLAGS:
                // Several checkboxes share CONTROL_LOCK_FLAGS, and each carries its own bit in "CL
                // Flag". For example, a stored word of 6 with flag 4 gives 6 & 4 = 4, so the box
                // is checked; with flag 1 it gives 0, so the box is unchecked.
                clFlag = (int) ((JCheckBox) comp).getClientProperty("CL Flag");
                ((JCheckBox) comp).setSelected((((int) value) & clFlag) != 0);
                break;
            case GPS_TRIGGERING_CONDITIONS:
                // Same bit test as the control-lock flags, using the bit stored under "GPS
                // Trigger".
                gpsFlag = (int) ((JCheckBox) comp).getClientProperty("GPS Trigger");
                ((JCheckBox) comp).setSelected((((int) value) & gpsFlag) != 0);
                break;
            // Plain Boolean toggles, shown directly as the checkbox state.
            case REMEMBER_LAST_SELECTED_CHANNEL_OF_ZONE:
            case GPS_USE_MAIN_CHANNEL:
            case GPS_BASE_STATION_RELAY:
            case BACKLIGHT_ON_DISPLAY_CHANGE:
            case BACKLIGHT_ON_KEY_PRESS:
            case AMBE_NOISE_SUPPRESSION:
            case AMBE_AUTOMATIC_GAIN_CONTROL:
            case AMBE_AUTOMATIC_TONE_DETECTION:
            case DISABLE_HHCH_SPEAKER:
            case HHCH_MASTER_OF_RCH_VOLUME:
            case HHCH_MASTER_VOLUME_CONTROL:
            case CONTROL_HEAD_MONITOR_TRANSMIT_AUDIO:
            case DISABLE_DISPLAY_OWN_UID:
            case DISPLAY_MDC_IDS_AS_DECIMAL:
            case MOBILE_ACC_OUTPUT_BINARY_MODE:
            case DUAL_SPEAKER_OUTPUTS:
            case DISABLE_UNPROGRAMMED_KEY_ERROR_TONE:
            case STANDARD_MIC_SUPPORT:
            case DISABLE_LOW_BATTERY_BEEP:
            case INFINITE_KEK_RETENTION:
            case INFINITE_TEK_RETENTION:
            case IP_224_ENABLE:
            case ACU_1000_ENABLE:
            case GPS_PEER_TO_PEER_TRANSMIT:
            case GPS_IMPOLITE:
            case GPS_PRE_TX_PTT_TRIGGER:
            case FIXED_STATION_INDEX_CHANNEL_AT_ZERO:
            case CHANNEL_KNOB_SELECTS_ZONE:
            case CHANNEL_SOFT_STOP:
            case REVERSE_COLLAR_SWITCH_SENSE:
            case REVERSE_LEFT_TOGGLE_SWITCH_SENSE:
            case REVERSE_RIGHT_TOGGLE_SWITCH_SENSE:
            case ENGINEERING_DIAGNOSTICS:
            case DAYLIGHT_SAVINGS_OFFSET:
            case DATE_AND_TIME_MANUAL_OVERRIDE:
            case ANALOG_VOLUME_ADJUST_TONE:
            case DIGITAL_VOLUME_ADJUST_TONE:
            case HANDSET_OFFHOOK_MUTE_ALL:
            case FLIP_TOP_DISPLAY:
                ((JCheckBox) comp).setSelected((Boolean) value);
                break;
            // Besides the checkbox, turning this on disables the radio's visible check and band
            // combo, and turning it off re-enables them.
            case DTMF_LIVE_DIAL_GLOBAL:
                radio.getVisibleCheck().setEnabled(!(Boolean) value);
                radio.getBandCombo().setEnabled(!(Boolean) value);
                ((JCheckBox) comp).setSelected((Boolean) value);
                break;
            // Combo boxes whose items match the formatted value; a value missing from a
            // non-editable combo keeps the old selection.
            case BACKLIGHT_DURATION:
            case BUTTON_PRESS_TICK:
            case BUTTON_LONG_PRESS_TICK:
            case SEND_ALERT_TONE_DURATION:
            case MINIMUM_VOLUME_THRESHOLD:
            case DISPLAY_TIMEOUT:
            case FIXED_STATION_AUDIO_TYPE:
            case SERIAL_ACCESSORY_BAUD_RATE:
            case MOBILE_ACC_OUTPUT_PIN_1_MODE:
            case MOBILE_ACC_OUTPUT_PIN_2_MODE:
            case MOBILE_ACC_OUTPUT_PIN_3_MODE:
            case MOBILE_ACC_INPUT_PIN_1_MODE:
            case MOBILE_ACC_INPUT_PIN_2_MODE:
            case MOBILE_ACC_OUTPUT_PIN_1_ACTIVITY:
            case MOBILE_ACC_OUTPUT_PIN_2_ACTIVITY:
            case MOBILE_ACC_OUTPUT_PIN_3_ACTIVITY:
            case MOBILE_ACC_INPUT_PIN_1_ACTIVITY:
            case MOBILE_ACC_INPUT_PIN_2_ACTIVITY:
            case MOBILE_ACC_INPUT_PIN_1_INPUT_TYPE:
            case MOBILE_ACC_INPUT_PIN_2_INPUT_TYPE:
            case TONE_VOLUME_SETTING:
            case AMBE_AVERAGE_VOICE_LEVEL:
            case TIME_ZONE_OFFSET:
            case DATE_AND_TIME_SOURCE:
            case GPS_MODE_SELECTION:
            case KEYPAD_SELECT:
            case IGNITION_LOW_POWER_OFF_TIMER_DURATION:
            case VOICE_ANNOUNCEMENT_GAIN:
            case VOICE_ANNOUNCEMENT_PRIORITY:
                ((JComboBox) comp).setSelectedItem(value);
                break;
            // The value here is a position rather than an item. An index outside the model makes
            // setSelectedIndex throw IllegalArgumentException.
            case PORTABLE_SOFT_POWER_DOWN_TIMER_INDEX:
                ((JComboBox) comp).setSelectedIndex((int) value);
                break;
            // Zone pickers get a fresh model of non-empty zones on every refresh, so zones added
            // or emptied since the last refresh are reflected before the stored value is selected.
            case TOGGLE_ON_ZONE:
            case TOGGLE_OFF_ZONE:
            case TOGGLE_HIGH_MID_ZONE:
            case TOGGLE_MID_ZONE:
            case GPS_DEDICATED_ZONE_INDEX:
            case HOME_ZONE_INDEX:
                ArrayList zones = ChannelLookup.nonEmptyEntries();
                ((JComboBox) comp).setModel(new DefaultComboBoxModel(zones.toArray()));
                ((JComboBox) comp).setSelectedItem(value);
                break;
            // The channel list comes from the GPS dedicated zone stored in the model, not from the
            // zone combo. A zone change must therefore reach the model before this control is
            // refreshed, or the list shows the old zone's channels.
            case GPS_DEDICATED_CHANNEL_INDEX:
                int gpsDedicatedZoneIndex = (int) RES.zennovan.getGlobalParameter(ZennoVanParameter.GPS_DEDICATED_ZONE_INDEX);
                ArrayList<Channel3> gpsChannels;
                gpsChannels = ChannelLookup.channelEntries(gpsDedicatedZoneIndex, radio, false, false, false);
                ((JComboBox) comp).setModel(new DefaultComboBoxModel(gpsChannels.toArray()));
                ((JComboBox) comp).setSelectedItem(value);
                break;
            // Same dependency as the GPS channel: the list is built from HOME_ZONE_INDEX as stored
            // in the model.
            case HOME_CHANNEL_INDEX: {
                int selectedZone = (int) RES.zennovan.getGlobalParameter(ZennoVanParameter.HOME_ZONE_INDEX);
                ArrayList<Channel3> chans = ChannelLookup.channelEntries(selectedZone, radio, false, false, false);
                ((JComboBox) comp).setModel(new DefaultComboBoxModel(chans.toArray()));
                ((JComboBox) comp).setSelectedItem(value);
                break;
            }
            // Text fields show the formatted value's toString.
            case USER_PASSWORD:
            case POWER_UP_PASSWORD:
            case ADMIN_PASSWORD:
            case NETWORK_INTERFACE_PASSWORD:
            case FIXED_STATION_CONTROL_UDP_PORT:
            case RADIO_NAME:
            case CODE_PLUG_VERSION:
            case FIXED_STATION_VOICE_UDP_PORT:
            case GPS_PERIODIC_TRIGGER_TIME:
            case GPS_DESTINATION_ID:
            case AUTHENTICATION_KEYLOADING_PORT:
            case BAND:
                ((JTextField) comp).setText(value.toString());
                break;
            case FIXED_STATION_IP_ADDRESS:
                String[] ip = value.toString().split("\\.");
                Collections.reverse(Arrays.asList(ip));
                radio.setIpAddress(ip);
                break;
            // Same reversed split as the IP address, routed to the radio's secondary address
            // setter.
            case FIXED_STATION_SUBNET_MASK:
                ip = value.toString().split("\\.");
                Collections.reverse(Arrays.asList(ip));
                radio.setSecondaryIp(ip);
                break;
            // Same reversed split, routed to the tertiary address setter.
            case FIXED_STATION_DEFAULT_GATEWAY:
                ip = value.toString().split("\\.");
                Collections.reverse(Arrays.asList(ip));
                radio.setTertiaryIp(ip);
                break;
            // Parameters listed here have no control to refresh and are skipped without a warning.
            case DUAL_MODE_SCAN_ENTRY:
            case DUAL_MODE_SCAN_HOLD_TIME:
            case DUAL_MODE_SCAN_TALKBACK_TYPE:
            case KEY_ENTRY:
            case PC_ACCESS_PASSWORD:
            case RADIO_TYPE:
            case RADIO_SQUELCH_ADJUST_DEPRECATED:
            case RADIO_SQUELCH_ENABLE_DEPRECATED:
                break;
            // Reached by any global parameter not named above; the refresh is logged and the
            // control is left unchanged.
            default:
                log.warn("Invalid Parm received {} of Type {}, CLASS: {}, LINE: {}", parm.toString(), comp.getClass().toGenericString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;
        }
    }

    /**
     * Refresh Global Conv Parms
     *
     * @param comp Component
     */
    private static void refreshGlobalConvParm(JComponent comp) {
        // Conventional global options use their own enum and formatter; the value is a Boolean for
        // checkboxes or a combo item otherwise.
        ChannelType.GlobalOption parm = (ChannelType.GlobalOption) comp.getClientProperty("Type");
        Object value = ValueFormatter.formatMiscParm(parm);
        switch (parm) {
            case PRETX_ANI_GOAHEAD_BEEP:
            case UNIT_CALL_ENABLED:
            case UNIT_CALL_BEEP_ENABLED:
            case PC_WRITE_REQUIRES_PASSWORD:
            case TONE_REMOTE_INTERFACE_ENABLED:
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
            case TX_ENABLE_UNIT_TO_UNIT_TALKBACK:
            case TX_ENABLE_TALKBACK_USE_RX_KEY:
            case TX_ENABLE_NAC_TALKBACK:
            case TX_LOW_POWER_DURING_LOW_BATTERY:
            case TX_ENABLE_MATCH_RX_TALKBACK_ENCRYPTION:
            case ENHANCE_SCAN_WITH_ZONE_SCAN:
                ((JCheckBox) comp).setSelected((Boolean) value);
                break;
            // Display-line and timing options are combo boxes selected by item.
            case DISPLAY_TOP_LINE:
            case DISPLAY_TOP_LINE_ALTERNATE:
            case DISPLAY_MIDDLE_LINE:
            case DISPLAY_MIDDLE_LINE_ALTERNATE:
            case DISPLAY_BOTTOM_LINE:
            case DISPLAY_BOTTOM_LINE_ALTERNATE:
            case TOP_DISPLAY_TOP_LINE:
            case ANALOG_SIGNALING_DEVIATION:
            case PREDELAY:
            case MIXED_MODE_SIGNAL_QUALIFY_HOLD_TIME:
            case PRIORITY_SCAN_PERIOD:
            case UNIT_CALL_IDLE_TIME:
            case DEFAULT_SQUELCH_LEVEL:
                ((JComboBox) comp).setSelectedItem(value);
                break;
            // Deprecated options are accepted with no control change.
            case GLOBAL_KEY_SELECTED_DEPRECATED:
            case USER_KEY_INDEX_DEPRECATED:
                break;
            default:
                log.warn("Invalid Parm received {} of Type {}, CLASS: {}, LINE: {}", parm.toString(), comp.getClass().toGenericString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;

        }
    }

    /**
     * Refresh Global Trunk Parms
     *
     * @param comp Component
     */
    private static void refreshGlobalTrunkParm(JComponent comp) {
        // Every trunking global control is a combo, so no switch is needed; the value goes
        // straight to setSelectedItem.
        SecondaryLineKey parm = (SecondaryLineKey) comp.getClientProperty("Type");
        Object value = ValueFormatter.getSecondaryLineValue(parm);
        ((JComboBox) comp).setSelectedItem(value);
    }

    /**
     * Refresh Conv System Parms
     *
     * @param comp Component
     */
    private static void refreshConvSystemParm(JComponent comp) {
        // The system comes from RES's static selection, not from radio. If that system is not
        // conventional, the method returns without touching the control, which keeps whatever it
        // showed before.
        int system = RES.getSelectedSystem();
        if (RES.zennovan.isConventionalSystem(system)) {
            ConventionalParameter parm = (ConventionalParameter) comp.getClientProperty("Type");
            // The value is formatted for the selected system, and the cases below cast it by
            // parameter.
            Object value = ValueFormatter.formatSystemParm(parm, system);
            switch (parm) {
                case P25_UID:
                case EMERGENCY_PRE_WARNING_TIMER:
                case EMERGENCY_POST_WARNING_TIMER:
                case SYSTEM_TARGET_ADDRESS:
                    ((JTextField) comp).setText(value.toString());
                    break;
                // The subscriber address is split on dots and reversed in place, then pushed to
                // the search controller rather than to this component.
                case SUBSCRIBER_IP_ADDRESS:
                    String[] ip = value.toString().split("\\.");
                    Collections.reverse(Arrays.asList(ip));
                    radio.getPresenter().getSearchController().setIpAddressParts(ip);
                    break;
                // These two checkboxes show the inverse of the stored flag: a stored true leaves
                // the box unchecked.
                case PRIORITY_1_ENABLED:
                case PRIORITY_2_ENABLED:
                    ((JCheckBox) comp).setSelected(!(Boolean) value);
                    break;
                case PRIORITY_1_TX_ON_PRIORITY_1:
                case PRIORITY_1_USE_MAIN_CHANNEL:
                case PRIORITY_2_USE_MAIN_CHANNEL:
                case EMERGENCY_RX_ALERT_TONE:
                case EMERGENCY_HOT_MIC_ENABLED:
                case EMERGENCY_ALARM_ENABLED:
                case EMERGENCY_CALL_ENABLED:
                case RECEIVE_TEXT_MESSAGE_ENABLED:
                case RECEIVE_BROADCAST_TEXT_MESSAGE_ENABLED:
                case SEND_TEXT_MESSAGE_ENABLED:
                case SEND_BROADCAST_TEXT_MESSAGE_ENABLED:
                case USE_UNCONFIRMED_DATA:
                case CLEAR_TRANSMIT_TALK_PERMIT_TONE:
                case SECURITY_ENABLE_ENCRYPTED_TX_MODE_WARNING_BEEP:
                case OTAR_ALLOW_KEYSET_SELECTION:
                case BEEP_ON_PRIORITY:
                case RADIO_INHIBIT_ENABLED:
                case RADIO_CHECK_ENABLED:
                case DISABLE_PRIORITY_CHANNEL_SELECTION:
                case RINGBACK_ENABLED:
                case OTAR_ENABLE_OTAR_OPERATION:
                case OTAR_ENABLE_DATA_REGISTRATION:
                case TACTICAL_REKEY_ENABLE:
                case AUTO_GENERATE_IP_ADDRESS:
                case PHONE_PATCH_ENABLED:
                case EMERGENCY_ALARM_ACK_MASTER:
                case EVACUATION_TONE_BUTTON_SEQUENCE_DEPRECATED:
                case RSM_EMERGENCY_LED_FLASH:
                    ((JCheckBox) comp).setSelected((Boolean) value);
                    break;
                case EMERGENCY_HOT_MIC_TX_PERIOD:
                case EMERGENCY_IMPOLITE_TRIES:
                case EMERGENCY_POLITE_TRIES:
                case VOTE_SCAN_RSSI_THRESHOLD:
                case VOTE_SCAN_DELAY_TIME:
                case DATA_CONFIRMED_DATA_MAX_TX_ATTEMPTS:
                case DATA_OTAR_REKEY_REQUEST_TIMEOUT:
                case DATA_QUEUE_DWELL_TIME:
                case VOICE_MUTE_RESET_TIME:
                case EMERGENCY_CHANNEL_MODE:
                case EMERGENCY_MAN_DOWN_TRIGGER:
                case VOICE_MUTE_RESET_MODE:
                case BUSY_CHANNEL_LOCKOUT:
                case DIGITAL_RX_MODULATION_TYPE:
                case POWER_SETTING:
                case UNIT_CALL_TX_SECURE:
                case TX_TIMEOUT_PERIOD:
                case SCAN_HOLD_TIME:
                case ANI_DISABLE_TIME:
                case VOTE_SCAN_HOLD_TIME:
                case DATA_CONFIRMED_DATA_TIME_BETWEEN_ATTEMPTS:
                case DATA_SCAN_HOLD_TIME:
                case DATA_SCAN_PREAMBLE_LENGTH:
                case TALK_PERMIT_TONE_DELAY:
                case DATA_OTAR_TX_SECURITY_LEVEL:
                case DATA_OTAR_RX_SECURITY_LEVEL:
                    ((JComboBox) comp).setSelectedItem(value);
                    break;
                // Only combos whose SaveComboBoxParameter property is true are updated. The
                // property is unboxed directly, so a power combo without it throws
                // NullPointerException.
                case HIGH_POWER:
                case LOW_POWER:
                    if ((Boolean) (((JComboBox) comp).getClientProperty("SaveComboBoxParameter")))
                        ((JComboBox) comp).setSelectedItem(value);
                    break;
                // Zone pickers rebuild their model of non-empty zones before selecting the stored
                // zone.
                case PRIORITY_1_ZONE:
                case PRIORITY_2_ZONE:
                case REVERT_ZONE:
                    ArrayList zones = ChannelLookup.nonEmptyEntries();
                    ((JComboBox) comp).setModel(new DefaultComboBoxModel(zones.toArray()));
                    ((JComboBox) comp).setSelectedItem(value);
                    break;
                // The channel list comes from the priority-1 zone stored for this system, so that
                // zone must be saved first. The extra system argument scopes the lookup to the
                // selected system.
                case PRIORITY_1_CHANNEL:
                    int pri1Zone = (int) RES.zennovan.getConventionalSystemParameter(system, ConventionalParameter.PRIORITY_1_ZONE);
                    ArrayList chans = ChannelLookup.channelEntries(pri1Zone, radio, true, false, false, system);
                    ((JComboBox) comp).setModel(new DefaultComboBoxModel(chans.toArray()));
                    ((JComboBox) comp).setSelectedItem(value);

                    break;
                // Same as priority 1, using the stored PRIORITY_2_ZONE.
                case PRIORITY_2_CHANNEL:
                    int pri2Zone = (int) RES.zennovan.getConventionalSystemParameter(system, ConventionalParameter.PRIORITY_2_ZONE);
                    chans = ChannelLookup.channelEntries(pri2Zone, radio, true, false, false, system);
                    ((JComboBox) comp).setModel(new DefaultComboBoxModel(chans.toArray()));
                    ((JComboBox) comp).setSelectedItem(value);
                    break;
                // Same as priority 1, using the stored REVERT_ZONE.
                case REVERT_CHANNEL:
                    int revertZone = (int) RES.zennovan.getConventionalSystemParameter(system, ConventionalParameter.REVERT_ZONE);
                    chans = ChannelLookup.channelEntries(revertZone, radio, true, false, false, system);
                    ((JComboBox) comp).setModel(new DefaultComboBoxModel(chans.toArray()));
                    ((JComboBox) comp).setSelectedItem(value);
                    break;
                case PHONE_DTMF_TONE_LENGTH:
                case PHONE_DTMF_TONE_GAP:
                    ((JComboBox) comp).setSelectedItem(value);
                    break;

                // DTMF codes and the accountability ID are free text.
                case PHONE_DTMF_START_CODE:
                case PHONE_DTMF_END_CODE:
                case PHONE_DTMF_ANSWER_CODE:
                case RADIO_ACCOUNTABILITY_ID:
                    ((JTextField) comp).setText(value.toString());
                    break;
                // List-entry and deprecated parameters are edited elsewhere, so they are skipped
                // here without a warning.
                case ALLOW_CODE_GUARD_SELECTION_ON_ALL_CHANNELS_DEPRECATED:
                case LOW_BATTERY_TONE_ENABLED_DEPRECATED:
                case USER_CODE_GUARD_PICK_LIST_ENTRY_DEPRECATED:
                case DTMF_LIST_ENTRY:
                case FIVE_TONE_LIST_ENTRY:
                case PHONE_NUMBER_LIST_ENTRY:
                case MDC_LIST_ENTRY:
                case TEXT_MESSAGE_LIST_ENTRY:
                case TWO_TONE_LIST_ENTRY:
                case UNIT_CALL_ALIAS_LIST_ENTRY:
                case USER_CODE_GUARD_PICK_LIST_ENTRY:
                case USER_NAC_PICK_LIST_ENTRY:
                case USER_TGID_PICK_LIST_ENTRY:
                case STATUS_UPDATE_ALIAS_LIST_ENTRY:
                case UNIT_CALL_KEY:
                    break;
                default:
                    log.warn("Invalid Parm received {} of Type {}, CLASS: {}, LINE: {}", parm.toString(), comp.getClass().toGenericString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                    break;
            }
        }
    }

    /**
     * Refresh Trunking System Parms
     *
     * @param comp Component
     */
    private static void refreshTrunkSystemParm(JComponent comp) {
        // As for conventional systems, nothing happens when the selected system is not a trunking
        // one.
        int system = RES.getSelectedSystem();
        if (RES.zennovan.isTrunkingSystem(system)) {
            ZennovanParameters.ParameterId parm = (ZennovanParameters.ParameterId) comp.getClientProperty("Type");
            // Formatted per system; WACN_ID below ignores this value and reads the raw one
            // instead.
            Object value = ValueFormatter.formatSystemSettingParm(parm, system);
            switch (parm) {
                // Numeric IDs, ports and timers are shown as text.
                case UNIT_ID:
                case HOME_SITE_ID:
                case HOME_RFSS_ID:
                case EMERGENCY_POST_WARNING_TIMER:
                case EMERGENCY_PRE_WARNING_TIMER:
                case DATA_KMF_OTAR_UDP_PORT:
                case TEXT_MESSAGE_UDP_PORT:
                case DATA_KMF_UDP_PORT:
                case OTAP_UDP_PORT:
                case TIER_2_LOCATION_SERVICES_UDP_PORT:
                case STATUS_UPDATE_SINGLE_UNIT_ID:
                case MESSAGE_UPDATE_SINGLE_UNIT_ID:
                case DYNAMIC_REGROUPING_GROUP_ID:
                case REGISTRATION_SYSTEM_ID:
                case RADIO_ACCOUNTABILITY_ID:
                    ((JTextField) comp).setText(value.toString());
                    break;
                case WACN_ID:
                    // The raw stored int is used. When the user has some permission, the system is
                    // not enabled, and it is not receive-only, the WACN is taken from the
                    // FormulaSet selected in the system combo and written back to the model, so
                    // this refresh can change stored data.
                    value = RES.zennovan.getTrunkingSystemParameter(system, parm);
                    if (AppInfo.getPermissionLevel().ordinal() > AppInfo.PermissionLevel.NONE.ordinal()
                            && !RES.zennovan.getSystem(system).isEnabled()
                            && !(Boolean) RES.zennovan.getTrunkingSystemParameter(system, ZennovanParameters.ParameterId.RX_ONLY)) {
                        value = ((FormulaSet) radio.getSystemCombo().getSelectedItem()).getWacnID();
                        RES.zennovan.setTrunkingSystemParameter(system, parm, value);
                    }

                    ((JTextField) comp).setText(Integer.toHexString(((int) value)).toUpperCase());
                    break;
                // The same parameter may be bound to a combo or to a text field, so the component
                // type decides how it is set.
                case SYSTEM_ID:
                    if (comp instanceof JComboBox)
                        ((JComboBox) comp).setSelectedItem(value);
                     else ((JTextField) comp).setText(value.toString());

                    break;
                // Trunking feature switches, shown directly as checkbox state.
                case TX_TIMEOUT_TIMER_ENABLE:
                case INACTIVITY_REAFFILIATION_TIMER_ENABLED:
                case TONE_ON_RECEIVED_EMERGENCY_CALL:
                case EMERGENCY_CALL_ENABLED:
                case EMERGENCY_CALL_CANCEL_ENABLED:
                case EMERGENCY_HOT_MIC_ENABLED:
                case FULL_SPECTRUM_SCAN_ENABLE:
                case FAILSOFT_BY_PERSONALITY_ENABLED:
                case FAILSOFT_EMERGENCY_BLOCKED:
                case TALK_PERMIT_TONE_ENABLE:
                case SITE_TRUNKING_OPERATION_ENABLED:
                case PTT_WARNING_TONE_ENABLE:
                case DYNAMIC_REGROUPING_ENABLED:
                case RX_ONLY:
                case FORCE_SYSTEM_RESET_ENABLED:
                case RADIO_MONITOR_ENABLED:
                case ENHANCED_ROAMING_ENABLED:
                case ULTRA_NARROWBAND_FILTER_ENABLED:
                case DATA_VOICE_INTERRUPTS_DATA:
                case DATA_SNDCP_REGISTRATION_ENABLED:
                case DATA_SNDCP_DEREGISTRATION:
                case OTAP_ENABLED:
                case OTAR_ALLOW_KEYSET_SELECTION:
                case AUTHENTICATION_FORCE_MUTUAL:
                case DATA_OTAR_DEREGISTRATION_ENABLED:
                case MESSAGE_UPDATE_SINGLE_UNIT_ID_ENABLED:
                case STATUS_UPDATE_SINGLE_UNIT_ID_ENABLED:
                case TEXT_MESSAGE_ENABLED:
                case DYNAMIC_REGROUPING_SELECTOR_LOCKED:
                case INFINITE_DATA_REGISTRATION_ATTEMPTS_ENABLED:
                case LOCATION_REGISTRATION_ENABLED:
                case RSM_EMERGENCY_LED_FLASH:
                    ((JCheckBox) comp).setSelected((Boolean) value);
                    break;
                // Mode, timer and key choices are combo boxes selected by item.
                case COVERAGE_TYPE:
                case UNIT_CALL_USAGE:
                case UNIT_CALL_TYPE:
                case TRANSMIT_POWER:
                case DIGITAL_RX_MODULATION_TYPE:
                case DYNAMIC_REGROUPING_CHANNEL_SECURITY_SETTING:
                case VOICE_MUTE_RESET_MODE:
                case CONVERSATION_TYPE:
                case SLOT_TIME:
                case EMERGENCY_ALARM:
                case EMERGENCY_MAN_DOWN_TRIGGER:
                case SNDCP_DATA_REGISTRATION_TYPE:
                case INTERCONNECT_USAGE:
                case INTERCONNECT_ACTIVE_DIAL:
                case UNIT_CALL_TX_SECURE:
                case INTERCONNECT_CALL_TX_SECURE:
                case INTERCONNECT_KEY:
                case TX_TIMEOUT_VALUE:
                case EMERGENCY_HOT_MIC_TX_PERIOD:
                case FULL_SPECTRUM_SCAN_TIME:
                case INACTIVITY_REAFFILIATION_TIME:
                case ISP_RETRY_COUNTER:
                case DATA_CONFIRMED_DATA_MAX_TX_ATTEMPTS:
                case DATA_OTAR_REKEY_REQUEST_TIMEOUT:
                case DATA_QUEUE_DWELL_TIME:
                case FAILSOFT_INACTIVITY_TIME:
                case PTT_WARNING_TONE_START_TIME:
                case VOICE_MUTE_RESET_TIME:
                case RFSS_RESPONSE_TIME:
                case FADE_PROTECT_TIME:
                case EMERGENCY_RETRY_COUNTER:
                case RADIO_MONITOR_TRANSMIT_TIME_INDEX:
                case DYNAMIC_REGROUPING_KEY:
                case FAILSOFT_KEY:
                case DATA_CONFIRMED_DATA_TIME_BETWEEN_ATTEMPTS:
                case DATA_SNDCP_VERSION:
                case DATA_VOICE_INTERRUPTS_DATA_HOLD_OFF_TIME:
                case AUTHENTICATION_TIMEOUT:
                case DATA_OTAR_RX_SECURITY_LEVEL:
                case DATA_OTAR_TX_SECURITY_LEVEL:
                    ((JComboBox) comp).setSelectedItem(value);
                    break;
                // Rebuilds the model of non-empty zones before selecting the stored zone.
                case DYNAMIC_REGROUPING_CHANNEL_ZONE:
                    ArrayList zones = ChannelLookup.nonEmptyEntries();
                    ((JComboBox) comp).setModel(new DefaultComboBoxModel(zones.toArray()));
                    ((JComboBox) comp).setSelectedItem(value);
                    break;
                // Channels come from the regrouping zone stored in the model, so the zone must be
                // saved before this control is refreshed. The lookup flags differ from the other
                // channel pickers, so the list may differ.
                case DYNAMIC_REGROUPING_CHANNEL_CHANNEL:
                    int selectedZone = (int) RES.zennovan.getTrunkingSystemParameter(system, ZennovanParameters.ParameterId.DYNAMIC_REGROUPING_CHANNEL_ZONE);
                    ArrayList<Channel3> chans = ChannelLookup.channelEntries(selectedZone, radio, false, true, false);
                    ((JComboBox) comp).setModel(new DefaultComboBoxModel(chans.toArray()));
                    ((JComboBox) comp).setSelectedItem(value);
                    break;
                // The checkbox is set first, then the grid controller updates the enabled state of
                // the OTAR controls.
                case DATA_OTAR_ENABLED:
                    ((JCheckBox) comp).setSelected((Boolean) value);
                    radio.getPresenter().getGridController().updateOtarControlsEnabled();
                    break;
                // Same order as OTAR: the checkbox first, then the grid controller updates the
                // location controls.
                case TIER_2_LOCATION_SERVICES_ENABLED:
                    ((JCheckBox) comp).setSelected((Boolean) value);
                    radio.getPresenter().getGridController().updateLocationControlsEnabled();
                    break;
                // Each address is split on dots, reversed in place and handed to the grid
                // controller; these cases set no control directly.
                case TIER_2_LOCATION_SERVICES_SERVER_IP_ADDRESS:
                    String[] ip = value.toString().split("\\.");
                    Collections.reverse(Arrays.asList(ip));
                    radio.getPresenter().getGridController().setLocationServerIp(ip);
                    break;
                case DATA_KMF_IP_ADDRESS:
                    ip = value.toString().split("\\.");
                    Collections.reverse(Arrays.asList(ip));
                    radio.getPresenter().getGridController().setKmfIp(ip);
                    break;
                case SNDCP_SUBSCRIBER_IP_ADDRESS:
                    ip = value.toString().split("\\.");
                    Collections.reverse(Arrays.asList(ip));
                    radio.getPresenter().getGridController().setSubscriberIp(ip);
                    break;
                // List entries and other parameters without a direct control are skipped without a
                // warning.
                case BEEP_ON_PRIORITY_ONE_RECEIVE_ENABLED:
                case SCAN_HOLD_TIME:
                case SCAN_LIST:
                case GROUP_REGROUPING_KEY:
                case PREFERRED_SITE_LIST:
                case UNIT_CALL_KEY:
                case CHANNEL_ID_LIST_ENTRY:
                case ANNOUNCEMENT_GROUP_ID_LIST_ENTRY:
                case CONTROL_CHANNEL_LIST_ENTRY:
                case SCAN_LIST_ENTRY:
                case MESSAGE_UPDATE_ALIAS_LIST_ENTRY:
                case PREFERRED_SITE_LIST_ENTRY:
                case SENTINEL_IDS_LIST_ENTRY:
                case SITE_LIST_ENTRY:
                case STATUS_UPDATE_ALIAS_LIST_ENTRY:
                case TALK_GROUP_ID_LIST_ENTRY:
                case UNIT_CALL_ID_LIST_ENTRY:
                case RSSI_THRESHOLDS:
                    break;
                // Besides the checkbox, the same flag is pushed to the chart controller and the
                // toolbar controller.
                case USE_SYSTEM_ID_FOR_SITE_ALIAS_ENABLED:
                    ((JCheckBox) comp).setSelected((Boolean) value);
                    radio.getPresenter().getChartController().setUseSystemIdForAlias((Boolean) value);
                    radio.getPresenter().getToolbarController().setSystemIdVisible((Boolean) value);
                    break;
                // Last label of the switch, so falling out without a break has no effect.
                default:
                    log.warn("Invalid Parm received {} of Type {}, CLASS: {}, LINE: {}", parm.toString(), comp.getClass().toGenericString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        }
    }

    /**
     * Refresh Keypad Lockout Parms
     *
     * @param comp Component
     */
    private static void refreshKeypadLockoutParm(JComponent comp) {
        // Each lockout control is a checkbox showing a single flag.
        ConventionalLockoutParameter parm = (ConventionalLockoutParameter) comp.getClientProperty("Type");
        boolean value = ValueFormatter.getFlag(parm);
        ((JCheckBox) comp).setSelected(value);
    }

    /**
     * Refresh Zone Parms
     *
     * @param comp Component
     */
    private static void refreshZoneParm(JComponent comp) {
        // The zone is the radio's selected system index, the same 0-based index the zoneIndex
        // combo selects.
        ZoneParameter parm = (ZoneParameter) comp.getClientProperty("Type");
        int zone = radio.getSelectedSystemIndex();
        Object value = ValueFormatter.formatZoneParm(parm, zone);
        switch (parm) {
            case LABEL:
                ((JTextField) comp).setText((String) value);
                break;
            case ZONE_TX_ON_PRIORITY_1:
            case VOTE_SCAN_INITIAL_VOTE_CARRIER_ONLY:
            case VOTE_SCAN_FAST_VOTE_ENABLED:
            case VOTE_SCAN_VOTE_CARRIER_ONLY_ENABLED:
            case VOTE_SCAN_DISPLAY_SELECTED_CHANNEL_ONLY:
            case VOTE_SCAN_TX_ON_LAST_VOTED_CHANNEL:
            case AUTOMATIC_VOTE_SCAN:
            case POST_TX_REVOTE:
            case ZONE_SCAN_LIST_ENABLED:
            case DISABLE_KEYPAD_PROGRAMMING:
            case IS_COMMAND_ZONE:
            case ALLOW_CXCSS_SELECTION_ON_ALL_CHANNELS:
                ((JCheckBox) comp).setSelected((Boolean) value);
                break;
            // The list is the zone's channels with "Off" at position 0. "Use MAIN Channel" is
            // appended only when the other priority slot does not already store 5001. For example,
            // with PRIORITY_2 stored as 5001, the PRIORITY_1 combo omits that entry.
            case PRIORITY_2:
            case PRIORITY_1:
                ArrayList chans = ChannelLookup.channelEntries(zone, radio, false, false, false);
                chans.add(0, "Off");
                if ((parm != ZoneParameter.PRIORITY_1
                        || ((int) RES.zennovan.getZoneParameter(zone, ZoneParameter.PRIORITY_2)) != 5001)
                        && (parm != ZoneParameter.PRIORITY_2
                        || ((int) RES.zennovan.getZoneParameter(zone, ZoneParameter.PRIORITY_1)) != 5001))
                    chans.add("Use MAIN Channel");
                ((JComboBox) comp).setModel(new DefaultComboBoxModel(chans.toArray()));
                ((JComboBox) comp).setSelectedItem(value);
                break;
            // Selected by item; an unmatched value keeps the old selection.
            case INCOMING_CLONE_ENABLED:
            case DATA_SCAN_CHANNEL:
                ((JComboBox) comp).setSelectedItem(value);
                break;
            // Delegates to populateAmbeCombo, which reloads the file list and falls back to the
            // local-name form.
            case VOICE_ANNUNCIATION:
                populateAmbeCombo((JComboBox) comp, value.toString());
                break;
            // Unused zone fields are skipped without a warning.
            case UNUSED_1Z:
            case UNUSED_2Z:
            case UNUSED_3Z:
            case UNUSED_4Z:
            case UNUSED_5Z:
            case UNUSED_6Z:
            case UNUSED_7Z:
            case UNUSED_8Z:
                break;
            default:
                log.warn("Invalid Parm received {} of Type {}, CLASS: {}, LINE: {}", parm.toString(), comp.getClass().toGenericString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;
        }
    }

    /**
     * Refresh Conv Channel Parms
     *
     * @param comp               Component
     * @param channelTableUpdate boolean
     */
    private static void refreshConvChannelParm(JComponent comp, boolean channelTableUpdate) {
        // Both come from the main selection and are used for the conventional-channel test. The
        // channel may then be replaced below, so for table updates the type test and the value
        // read can refer to different channels.
        int channel = radio.getSelectedIndex();
        int zone = radio.getSelectedSystemIndex();
        if (RES.zennovan.isConventionalChannel(zone, channel)) {
            ChannelFields.ChannelParameter parm = (ChannelFields.ChannelParameter) comp.getClientProperty("Type");
            // For table updates, the value is read for the channel selected in the alternate
            // panel.
            if (channelTableUpdate)
                channel = radio.getAlternatePanel().getSelectedChannel();
            if (parm == null) {
                log.warn("NULL Parm received of Type {}, CLASS: {}, LINE: {}", comp.getClass().toGenericString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                return;
            }
            // Every case below uses this formatted value, except those that re-read the raw stored
            // one.
            Object value = ValueFormatter.formatChannelParm(parm, zone, channel);
            switch (parm) {
                // Index-mode flags and channel switches, shown directly as checkbox state.
                case RX_CODE_GUARD_IS_INDEX:
                case RX_NAC_IS_INDEX:
                case RX_CODE_GUARD_CDCSS_INVERT:
                case TX_CODE_GUARD_IS_INDEX:
                case TX_NAC_IS_INDEX:
                case TX_CODE_GUARD_CDCSS_INVERT:
                case KEYLOCK:
                case PROPER_KEY_DETECT_ENABLED:
                case TALK_GROUP_IS_INDEX:
                case CHANNEL_IS_HIDDEN:
                case OTAR_CHANNEL:
                case ENABLE_AUTOSCAN:
                case AUTOMATIC_VOICE_MUTE:
                case SECURENET_ENABLED:
                case DISABLE_CHANNEL_SCAN_PENALIZATION:
                    ((JCheckBox) comp).setSelected((Boolean) value);
                    break;
                // JTextComponent covers both plain and formatted text fields.
                case RX_NAC:
                case TX_NAC:
                case RX_FREQUENCY:
                case LABEL:
                case TALK_GROUP:
                    ((JTextComponent) comp).setText(value.toString());
                    break;
                // When bound to a checkbox, the box is checked only if the raw stored frequency is
                // exactly 0.0; this cast needs a Double. Otherwise the formatted value is shown as
                // text.
                case TX_FREQUENCY:
                    if (comp instanceof JCheckBox)
                        ((JCheckBox) comp).setSelected((double) RES.zennovan.getConventionalChannelParameter(zone, channel, parm) == 0.0);
                    else
                        ((JTextComponent) comp).setText(value.toString());
                    break;
                case RX_CODE_GUARD:
                case TX_CODE_GUARD:
                    // The editor text is set in a later event-queue task, after the current event
                    // has finished. The lambda uses the value already formatted here.
                    SwingUtilities.invokeLater(() -> {
                        ((JComboBox) comp).getEditor().setItem(value);
                    });
                    break;
                // Updated only when the value is "None" or the matching IS_INDEX flag is set.
                // Otherwise the combo keeps its selection, because the code is then held as a
                // direct value, not as an index.
                case RX_CODE_GUARD_INDEX:
                case TX_CODE_GUARD_INDEX:
                case RX_NAC_INDEX:
                case TX_NAC_INDEX:
                case TALK_GROUP_INDEX:

                    if ("None".equals(value) || isIndexParm(parm, zone, channel))
                        ((JComboBox) comp).setSelectedItem(value);
                    break;
                case TX_KEY:
                    ((JComboBox) comp).setSelectedItem(value);
                    break;
                // The model rebuilt here belongs to the radio's zone combo, with "None" first,
                // while the selection is made on comp. With the alternate layout on, its zone
                // reference is refreshed as well.
                case REFERENCE_ZONE:
                    int referenceZone = (int) RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.REFERENCE_ZONE);
                    ArrayList zones = ChannelLookup.nonEmptyEntries();
                    zones.add(0, "None");
                    radio.getZoneComboBox().setModel(new DefaultComboBoxModel(zones.toArray()));
                    ((JComboBox) comp).setSelectedItem(value);

                    if (RES.altLayoutActive)
                        radio.getAlternatePanel().refreshZoneReference();
                    break;
                // The radio's channel combo receives the choices from buildChannelChoices.
                // Building them can open a dialog and reset the stored reference when the stored
                // pair forms a loop.
                case REFERENCE_CHANNEL:
                    int refZone = (int) RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.REFERENCE_ZONE);
                    int refChan = (int) RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.REFERENCE_CHANNEL);
                    radio.getChannelComboBox().setModel(new DefaultComboBoxModel(buildChannelChoices(refZone, refChan, zone, channel)));
                    ((JComboBox) comp).setSelectedItem(value);
                    if (RES.altLayoutActive)
                        radio.getAlternatePanel().refreshChannelReference();
                    break;
                case RX_MODE:
                case TX_MODE:
                case TX_ENCRYPTION_MODE:
                case DIGITAL_SQUELCH:
                case BANDWIDTH:
                case TX_POWER:
                case BUSY_CHANNEL_CONDITION:
                case SURVEILLANCE_MODE:
                case DATA_MODE:
                case ANI_MODE:
                case PHONE_PATCH:
                case CHANNEL_SQUELCH_ADJUSTMENT:
                    ((JComboBox) comp).setSelectedItem(value);
                    break;
                // After the selection, the radio recomputes its call-type state.
                case SCAN_LIST:
                    ((JComboBox) comp).setSelectedItem(value);
                    radio.updateCallTypeState();
                    break;
                // Counts are refreshed for the raw stored signaling type, not the formatted one.
                case VOICE_MUTE_SIGNALING_TYPE:
                case ANI_SIGNALING_TYPE:
                    ((JComboBox) comp).setSelectedItem(value);
                    radio.refreshCountsFor(RES.zennovan.getConventionalChannelParameter(zone, channel, parm));
                    break;
                // The value is a list position. It is applied only when it is not "None" and lies
                // below the item count; otherwise the selection is kept.
                case VOICE_MUTE_LIST_ENTRY_INDEX:
                case ANI_LIST_ENTRY_INDEX:
                case VOTE_SCAN_GROUP:
                    if (!("None".equals(value)) && ((int) value) < ((JComboBox) comp).getItemCount())
                        ((JComboBox) comp).setSelectedIndex((int) value);
                    break;
                case DTMF_LIVE_DIAL_ENABLED:
                case AUTO_KEYPAD_PTT_ENABLED:
                    ((JComboBox) comp).setSelectedItem(value);
                    break;
                // Deprecated fields and the system number are skipped without a warning.
                case ANI_LIST_ENTRY_INDEX_DEPRECATED:
                case RX_CODE_GUARD_DEPRECATED:
                case TX_CODE_GUARD_DEPRECATED:
                case SYSTEM_NUMBER:
                    break;
                // Uses the same annunciation loading as zones and trunk channels.
                case VOICE_ANNUNCIATION:
                    populateAmbeCombo((JComboBox) comp, value.toString());
                    break;
                default:
                    log.warn("Invalid Parm received {} of Type {}, CLASS: {}, LINE: {}", parm.toString(), comp.getClass().toGenericString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                    break;
            }
        }
    }

    /**
     * Builds the reference-channel choices for a conventional channel, given the stored reference
     * (refZone, refChan) of the channel at (zone, channel). When following that reference loops
     * back on itself, the user is asked to pick a channel whose own chain ends, and the stored
     * reference is cleared first. The returned array always starts with "None", followed by the
     * channels of refZone whose chains end.
     */
    static Object[] buildChannelChoices(int refZone, int refChan, int zone, int channel) {
        // The candidates are the channels of the referenced zone; the same list feeds both the
        // dialog and the returned choices.
        ArrayList<Channel3> chans = ChannelLookup.channelEntries(refZone, radio, true, false, true);
        try {
            // Filled by isCircularReference with each pair visited before the walk returned to one
            // already seen, so the path can be shown to the user.
            final ArrayList<CheckResult<Integer, Integer>> forbidden = new ArrayList<>();
            // A false result means the chain from the stored reference came back to a visited
            // pair.
            if (!isCircularReference(new CheckResult<>(refZone, refChan), forbidden)) {
                String err = "";
                // Pairs are printed 1-based. For example, visits (0,4) then (1,2) followed by a
                // stored reference of (0,4) give "Z1C5 -> Z2C3 -> ", then a newline and " Z1C5".
                for (CheckResult<Integer, Integer> p : forbidden)
                    err += "Z" + (p.getFirst() + 1) + "C" + (p.getSecond() + 1) + " -> ";

                err += "\n Z" + (refZone + 1) + "C" + (refChan + 1);

                // Each candidate is checked with its own empty visited list. Only channels whose
                // chain ends are offered, so any pick cannot start a new loop through the existing
                // references.
                Stream<Channel3> filtered = chans.parallelStream().filter(p -> isCircularReference(new CheckResult<>((int) p.getZoneNumber(),
                        (int) p.getChannelNumber()), new ArrayList<>()));

                List filteredFinal = filtered.collect(Collectors.toList());
                // "None" is first and is the dialog's initial choice.
                filteredFinal.add(0, "None");
                // Blocks until the user chooses. It returns the chosen item, or null when the
                // dialog is cancelled or closed.
                final Object c = JOptionPane.showInputDialog(radio,
                        "Your selection results in a circular reference:\n" + err + "\n\n Please select one of the following channels:", "Circular Reference Detected",
                        JOptionPane.ERROR_MESSAGE, null, filteredFinal.toArray(), filteredFinal.get(0));

                // Writes 65535 into the edited channel's reference, which the chain walk treats as
                // an end, so the loop is broken before any new selection is applied.
                RES.zennovan.setConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.REFERENCE_CHANNEL, 65535);
                // After 50 ms, on a new single-thread scheduler rather than the event thread, the
                // chosen channel is selected in the radio's channel combo. Null or "none" selects
                // index 0, the "None" entry once the returned model is installed.
                Executors.newSingleThreadScheduledExecutor().schedule(() -> {
                    if (null != c && !c.toString().equalsIgnoreCase("none"))
                        radio.getChannelComboBox().setSelectedItem(c);
                    else radio.getChannelComboBox().setSelectedIndex(0);
                }, 50, TimeUnit.MILLISECONDS);
            }

        } catch (Exception ignored) {}

        // Recomputed after the possible 65535 write, sequentially this time, with the same
        // ends-of-chain filter as the dialog list.
        Stream<Channel3> filtered = chans.stream().filter(p -> isCircularReference(new CheckResult<>(
                p.getZoneNumber(), (int) p.getChannelNumber()), new ArrayList<>()));
        List filteredFinal = filtered.collect(Collectors.toList());
        filteredFinal.add(0, "None");
        // "None" stays at index 0, which the delayed fallback selection relies on.
        return filteredFinal.toArray();
    }

    // Follows the reference chain; true when it ends unreferenced (65535), false when it returns to an entry already visited
    static boolean isCircularReference(final CheckResult<Integer, Integer> p,
                                       final ArrayList<CheckResult<Integer, Integer>> notThese) {
        // The stored reference fields are checked before the visited test, so a pair whose zone or
        // channel reference is 65535 returns true even if it was seen before.
        int mrefZone = ((int) RES.zennovan.getConventionalChannelParameter(p.getFirst(), p.getSecond(), ChannelFields.ChannelParameter.REFERENCE_ZONE));
        if (mrefZone == 65535) return true;
        int mrefChan = ((int) RES.zennovan.getConventionalChannelParameter(p.getFirst(), p.getSecond(), ChannelFields.ChannelParameter.REFERENCE_CHANNEL));
        if (mrefChan == 65535) return true;
        // Membership uses CheckResult's equals. A pair met a second time with a live reference
        // means a loop.
        if (notThese.contains(p)) return false;

        // Recursion depth equals the chain length. For example, A references B and B references A:
        // A is added, B is added, then A is found in the list and false is returned.
        notThese.add(p);
        return isCircularReference(new CheckResult<>(mrefZone, mrefChan), notThese);

    }

    /**
     * Refresh Trunk Channel Parms
     *
     * @param comp Component
     * @param channelTableUpdate boolean
     */
    private static void refreshTrunkChannelParm(JComponent comp, boolean channelTableUpdate) {
        // Read before the trunking test, but only checked for null afterwards, so a null Type on a
        // non-trunking channel passes silently.
        Channel2.TrunkTalkgroupFieldIds parm = (Channel2.TrunkTalkgroupFieldIds) comp.getClientProperty("Type");
        int channel = radio.getSelectedIndex();
        int zone = radio.getSelectedSystemIndex();
        // As with conventional channels, the type test uses the main selection's channel before a
        // table update swaps in the alternate panel's channel.
        if (RES.zennovan.isTrunkingChannel(zone, channel)) {
            if (channelTableUpdate)
                channel = radio.getAlternatePanel().getSelectedChannel();
            if (parm == null) {
                log.warn("NULL Parm received of Type {}, CLASS: {}, LINE: {}", comp.getClass().toGenericString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                return;
            }

            // The system number stored on the channel chooses which talk-group, announcement-group
            // and scan-list names are offered below.
            Object value = ValueFormatter.formatChannelTextParm(parm, zone, channel);
            int system = (int) RES.zennovan.getTrunkingChannelParameter(zone, channel, Channel2.TrunkTalkgroupFieldIds.SYSTEM_NUMBER);
            ArrayList<String> tgs;
            switch (parm) {
                case LABEL:
                    ((JTextField) comp).setText(value.toString());
                    break;
                // Form controls get a fresh model of the system's talk-group names. Table updates
                // keep the existing model and only move the selection.
                case TALK_GROUP_ID:
                case EMERGENCY_GROUP_ID:
                    if (!channelTableUpdate) {
                        tgs = ChannelLookup.talkGroupNames(RES.zennovan, system);
                        ((JComboBox) comp).setModel(new DefaultComboBoxModel(tgs.toArray()));
                    }
                    ((JComboBox) comp).setSelectedItem(value);
                    break;
                // Same pattern as talk groups, using the announcement group names of the channel's
                // system.
                case ANNOUNCEMENT_GROUP_ID:
                    if (!channelTableUpdate) {
                        ArrayList<String> annGroups = ChannelLookup.announcementGroupNames(RES.zennovan, system);
                        ((JComboBox) comp).setModel(new DefaultComboBoxModel(annGroups.toArray()));
                    }
                    ((JComboBox) comp).setSelectedItem(value);
                    break;
                // Same pattern, using the scan list names of the channel's system.
                case SCAN_LIST_NUMBER:
                    if (!channelTableUpdate) {
                        ArrayList<String> scanList = ChannelLookup.scanListNames(RES.zennovan, system);
                        ((JComboBox) comp).setModel(new DefaultComboBoxModel(scanList.toArray()));
                    }
                    ((JComboBox) comp).setSelectedItem(value);
                    break;
                case SURVEILLANCE:
                    ((JComboBox) comp).setSelectedItem(value);
                    break;
                // Channel switches, shown directly as checkbox state.
                case AUTO_SCAN:
                case DYNAMIC_REGROUPING_CHANNEL:
                case DTMF_LIVE_DIAL_ENABLED:
                    ((JCheckBox) comp).setSelected((Boolean) value);
                    break;
                // The raw stored ID goes to the radio's DTMF display; the component itself is not
                // changed.
                case DTMF_ID:
                    radio.setDtmfDisplay((int) RES.zennovan.getTrunkingChannelParameter(zone, channel, parm));
                    break;
                // These fields are skipped without a warning.
                case SYSTEM_NUMBER:
                case RX_ONLY_DEPRECATED:
                    break;
                // Uses the same annunciation loading as zones and conventional channels.
                case VOICE_ANNUNCIATION:
                    populateAmbeCombo((JComboBox) comp, value.toString());
                    break;
                default:
                    log.warn("Invalid Parm received {} of Type {}, CLASS: {}, LINE: {}", parm.toString(), comp.getClass().toGenericString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                    break;
            }
        }
    }

    /**
     * Refresh a Single Parm in a List (Table)
     *
     * @param neo   RES Reference
     * @param parameter Enum
     */
    public static void refreshParameter(RES neo, Object parameter) {
        // The list table is chosen by the runtime enum type: conventional system lists, trunking
        // system lists or global lists. Any other type is logged.
        if (parameter instanceof ConventionalParameter) refreshSystemListParameter(neo, (ConventionalParameter) parameter);
        else if (parameter instanceof ZennovanParameters.ParameterId) refreshSystemListTable(neo, (ZennovanParameters.ParameterId) parameter);
        else if (parameter instanceof ZennoVanParameter) refreshGlobalListParameter(neo, (ZennoVanParameter) parameter);
        else
            log.warn("Invalid Parm received {}, CLASS: {}, LINE: {}", parameter.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    /**
     * Rebuilds a conventional system's list table from the model while keeping the selected row
     * where possible.
     */
    private static void refreshSystemListParameter(RES neo, ConventionalParameter parameter){

        WindowBase window = neo.getPresenter().getListModel(parameter);
        // Saved before the rows are cleared, because clearing drops the selection.
        int selectedRow = window.getTables()[0].getSelectedRow();
        window.getTables()[0].setRowCount(0);

        int system = RES.getSelectedSystem();
        int listSize = RES.zennovan.getConventionalSystemParameterCount(system, parameter);
        // Each stored entry is added back as a row through the window's onRowUpdated, in model
        // order.
        for (int i = 0; i < listSize; ++i) {
            Object theRow = RES.zennovan.getConventionalSystemListParameter(system, parameter, i);
            window.onRowUpdated(theRow);}

        // Restored only when the saved row still exists. For example, row 5 with only 3 rows left
        // gives no selection, and -1 (nothing selected) stays unselected.
        if (selectedRow >= 0 && selectedRow < window.getTables()[0].getRowCount()) window.getTables()[0].setRowSelectionInterval(selectedRow,selectedRow);
    }

    /**
     * Works like the conventional list refresh, except that INTERCONNECT_LONG_FORM_LIST_ENTRY
     * lives in the window's second table and every other list in the first.
     */
    private static void refreshSystemListTable(RES neo, ZennovanParameters.ParameterId parameter){
        WindowBase window = neo.getPresenter().getListModel(parameter);
        int selectedRow;
        // The same table choice must be made again for the restore and the styling below, or rows
        // and styling would land on different tables.
        if (parameter.equals(ZennovanParameters.ParameterId.INTERCONNECT_LONG_FORM_LIST_ENTRY)) {
            selectedRow= window.getTables()[1].getSelectedRow();
            window.getTables()[1].setRowCount(0);}
        else {
            selectedRow= window.getTables()[0].getSelectedRow();
            window.getTables()[0].setRowCount(0);
        }

        int system = RES.getSelectedSystem();
        int listSize = RES.zennovan.getTrunkingSystemParameterCount(system, parameter);
        for (int i = 0; i < listSize; ++i) {
            Object theRow = RES.zennovan.getTrunkingSystemListParameter(system, parameter, i);
            window.onRowUpdated(theRow);}

        if (parameter.equals(ZennovanParameters.ParameterId.INTERCONNECT_LONG_FORM_LIST_ENTRY)) {
            if (selectedRow >= 0 && selectedRow < window.getTables()[1].getRowCount()) window.getTables()[1].setRowSelectionInterval(selectedRow,selectedRow);}
        else {
            if (selectedRow >= 0 && selectedRow < window.getTables()[0].getRowCount()) window.getTables()[0].setRowSelectionInterval(selectedRow,selectedRow);
        }

        // Styling is applied only after all rows are in place, and only when table styling is
        // enabled.
        if (AppInfo.tableStyleEnabled) {
            if (parameter.equals(ZennovanParameters.ParameterId.INTERCONNECT_LONG_FORM_LIST_ENTRY)) {
                neo.getPresenterConfig().styleParameterTable(parameter, window.getTables()[1], system);}
            else {
                neo.getPresenterConfig().styleParameterTable(parameter, window.getTables()[0], system);
            }
        }
    }

    /**
     * Global lists have no system, so the count and the rows come straight from the global model.
     */
    private static void refreshGlobalListParameter(RES neo, ZennoVanParameter parameter) {
        WindowBase window = neo.getPresenter().getListModel(parameter);
        int selectedRow = window.getTables()[0].getSelectedRow();
        window.getTables()[0].setRowCount(0);

        final int listSize = RES.zennovan.getGlobalListParameterCount(parameter);
        for (int i = 0; i < listSize; ++i) {
            Object theRow = RES.zennovan.getGlobalListParameter(parameter, i);
            window.onRowUpdated(theRow);
        }
        if (selectedRow >= 0 && selectedRow < window.getTables()[0].getRowCount()) window.getTables()[0].setRowSelectionInterval(selectedRow,selectedRow);
    }

    /**
     *
     * @param convOnly boolean Only list Conventional systems
     * @param trunkOnly boolean Only list Trunking systems
     * @return ArrayList of Systems
     */
    public static ArrayList<RadioSystem> getSystems(boolean convOnly, boolean trunkOnly) {
        // A fresh list is built from the model's systems, so the removals below leave the model's
        // own collection alone.
        ArrayList<RadioSystem> systemList = new ArrayList<>(RES.zennovan.getSystems());
        Iterator<RadioSystem> iter = systemList.iterator();
        // Nulls are always dropped. convOnly drops ZennovanParameters entries and trunkOnly drops
        // ConvSystem entries; with both true, both kinds go and only other RadioSystem types
        // remain.
        while (iter.hasNext()) {
            RadioSystem system = iter.next();
            if (system == null)
                iter.remove();
            else if (system instanceof ZennovanParameters && convOnly)
                iter.remove();
            else if (system instanceof ConvSystem && trunkOnly)
                iter.remove();
        }
        return systemList;
    }

    /**
     * Populate combo box with a list of ambe tones
     *
     * @param cmbx            JComboBox to populate
     * @param ambeParmValue value that may be missing from the list
     */
    public static void populateAmbeCombo(JComboBox cmbx, String ambeParmValue) {
        // The model is the current annunciation file list. An empty list makes setSelectedIndex(0)
        // throw IllegalArgumentException.
        cmbx.setModel(new DefaultComboBoxModel(FileLister.getAnnunciationFiles().toArray()));
        // Preselecting index 0 means an unmatched value leaves the first file selected rather than
        // the previous choice.
        cmbx.setSelectedIndex(0);
        cmbx.setSelectedItem(ambeParmValue);
        // Index 0 after the first try means no match, or a match on the first item. Either way the
        // " (local)" form is tried. For example, "alert" not in the list tries "alert (local)",
        // and if that is missing too, index 0 remains.
        if (cmbx.getSelectedIndex() == 0) {
            cmbx.setSelectedItem(ambeParmValue.concat(" (local)"));
        }
    }

    /**
     * Maps a code-guard, NAC or talk-group parameter (value or index form) to its stored IS_INDEX
     * flag for that channel. Any other parameter gives false.
     */
    public static boolean isIndexParm(ChannelFields.ChannelParameter parm,int zone,int chan) {
        switch (parm) {
            case RX_NAC:
            case RX_NAC_INDEX:
                return((boolean)RES.zennovan.
                        getConventionalChannelParameter(zone,chan,ChannelFields.ChannelParameter.RX_NAC_IS_INDEX));
            case TX_NAC:
            case TX_NAC_INDEX:
                return ((boolean) RES.zennovan.
                    getConventionalChannelParameter(zone,chan,ChannelFields.ChannelParameter.TX_NAC_IS_INDEX));
            case TALK_GROUP:
            case TALK_GROUP_INDEX:
                return((boolean)RES.zennovan.
                        getConventionalChannelParameter(zone,chan,ChannelFields.ChannelParameter.TALK_GROUP_IS_INDEX));
            case RX_CODE_GUARD:
            case RX_CODE_GUARD_INDEX:
                return ((boolean) RES.zennovan.
                        getConventionalChannelParameter(zone, chan, ChannelFields.ChannelParameter.RX_CODE_GUARD_IS_INDEX));
            case TX_CODE_GUARD:
            case TX_CODE_GUARD_INDEX:
                return ((boolean) RES.zennovan.
                    getConventionalChannelParameter(zone,chan,ChannelFields.ChannelParameter.TX_CODE_GUARD_IS_INDEX));
        }
        return false;
    }
    /**
     * Shared cell renderer. On each render it aligns the table's row height with the rendered
     * cell's preferred height, and the table's backgrounds with the theme colours. The != checks
     * compare Color references, so the table is only reassigned when it holds a different object,
     * not on every cell.
     */
    public static DefaultTableCellRenderer tableCellRenderer = new DefaultTableCellRenderer() {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column) {
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (table.getRowHeight() != c.getPreferredSize().height)
                table.setRowHeight(c.getPreferredSize().height);
            if (table.getBackground()!= ThemeManager.backgroundColor)
                table.setBackground(ThemeManager.backgroundColor);
            if (table.getSelectionBackground() != ThemeManager.selectionBackground)
                table.setSelectionBackground(ThemeManager.selectionBackground);

            return c;
        }
    };

    /**
     * Linear scan returning the value of the first pair whose key equals key. It returns null when
     * nothing matches, which cannot be told apart from a matched pair holding null.
     */
    @SafeVarargs
    public static Object getPairValue(String key,Pair<String,Object>...keyValuePairs) {

        for (Pair<String,Object>pair: keyValuePairs) {
            if (pair.getKey().equals(key))
                return pair.getValue();
        }
        return null;
    }
    /**
     * Stores each pair as a client property, of the kind the refresh methods read under keys such
     * as Type and Category. A repeated key keeps the last value, and per JComponent a null value
     * removes that property.
     */
    @SafeVarargs
    public static void putPairsAsClientProperties(JComponent comp, Pair<String,Object>...keyValuePairs) {

        for (Pair<String,Object>pair: keyValuePairs) {
            comp.putClientProperty(pair.getKey(),pair.getValue());
        }
    }
}
