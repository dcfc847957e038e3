/*
 * A pop-up Swing window for editing extra settings of the selected trunking system, laid out as a
 * scrolling grid of combo boxes, text fields and checkboxes with a titled Dynamic Regrouping
 * sub-panel. The constructor builds the controls first and then tags each one with a "Category"
 * client property (the trunking-system config area) and a "Type" client property (one parameter
 * id). It then hands the content pane to the main window's registration, to ChannelLookup for
 * filling, and later to ParmRefresher for reloading values. update reloads values, rebuilds the
 * regroup key lists and reapplies the RX-only and dependent enable states, turning the options'
 * recording off while it does so.
 */
package app.zennovan;

import classes.RES;
import classes.WindowBase;

import java.awt.Color;
import java.util.stream.IntStream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Frame that displays additional trunking settings parameters
 */
public class TrunkingSettingsFrame extends JFrame implements WindowBase {

    /**
     * Starts at -1, so the first update sees a mismatch with any selected system number other than
     * -1 and refreshes even while the frame is hidden.
     */
    private int currentSystem = -1;      // Current trunking system
    /**
     * Main window, used for placement, component registration, the recording switch, the channel
     * view listener and the presenter's open button.
     */
    private RES radio;                   // Main radio window

    /**
     * The Dynamic Regrouping sub-panel; it is the only panel returned by getPanels.
     */
    private JPanel regroupPanel;

    private JComboBox<ZennovanParameters.PowerMode> transmitPowerBox;
    private JComboBox<ZennovanParameters.DigitalModulation> digitalRxModulationBox;
    private JComboBox<String> pttWarningStartBox;
    /**
     * Both regroup key boxes get their models from refreshRegroupKeys, which fills them with the
     * numbers 1 through the key-entry count.
     */
    private JComboBox<String> groupRegroupKeyBox;
    private JComboBox<String> dynamicRegroupKeyBox;
    private JComboBox<ZennovanParameters.EncryptionMode> regroupChannelSecurityBox;
    private JComboBox<ZennovanParameters.CoverageType> coverageTypeBox;
    private JComboBox<ZennovanParameters.AutoMode> voiceMuteResetModeBox;
    private JComboBox<String> voiceMuteResetTimeBox;
    private JComboBox<ZennovanParameters.CallType> conversationTypeBox;
    private JComboBox<String> radioMonitorTimeBox;
    /**
     * Zone and channel for the regroup target; refreshRegroupChannels replaces the channel box's
     * model with the channels of a given zone.
     */
    private JComboBox<Zone> regroupZoneBox;
    private JComboBox<Channel3> regroupChannelBox;
    private JCheckBox talkPermitToneCheck;
    private JCheckBox siteTrunkingCheck;
    private JCheckBox pttWarningToneCheck;
    private JCheckBox regroupEnabledCheck;
    /**
     * Its selected state, as loaded by update, decides the argument passed to applyRxOnly; other
     * classes reach it through getRxOnlyCheckBox.
     */
    private JCheckBox rxOnlyCheck;
    private JCheckBox forceSystemResetCheck;
    private JCheckBox radioMonitorCheck;
    private JCheckBox enhancedRoamingCheck;
    private JCheckBox ultraNarrowbandCheck;
    private JCheckBox selectorLockedCheck;
    private JScrollPane scrollPane;
    private JTextField radioAccountabilityField;
    private JTextField regroupGroupIdField;
    private JLabel accountabilityLabel;
    /**
     * The only control that this class wires to an action listener, the main window's channel
     * view.
     */
    private JCheckBox useSystemIdCheck;

    /**
     * Viewport content of the scroll pane, also returned as the tool panel.
     */
    private JPanel settingsPanel;

    /**
     * Create the frame.
     */
    public TrunkingSettingsFrame(RES neo) {
        this.radio = neo;
        initialize();
    }

    /**
     * Initialize the contents of the frame.
     */
    private void initialize() {
        // buildUi must run first, since bindProperties tags and registers the fields it creates;
        // reversing the calls would throw NullPointerException on the still-null fields.
        buildUi();
        bindProperties();
    }


    /**
     * Create UI components
     */
    private void buildUi() {
    	setType(Type.POPUP);
            setResizable(true);
            setLocationRelativeTo(radio);
            setTitle("Additional Trunking System Settings");
            getContentPane().setBackground(Color.WHITE);
            // One growing cell holds the scroll pane, so the settings grid scrolls when the frame
            // is smaller than its content.
            getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));

            scrollPane = new JScrollPane();
            getContentPane().add(scrollPane, "cell 0 0,grow");

            settingsPanel = new JPanel();
            scrollPane.setViewportView(settingsPanel);
            // Combo boxes start empty; their models are filled later by
            // ChannelLookup.fillComboBoxes in bindProperties, or by refreshRegroupKeys and
            // refreshRegroupChannels.
            transmitPowerBox = new JComboBox<>();
            digitalRxModulationBox = new JComboBox<>();
            pttWarningStartBox = new JComboBox<>();
            groupRegroupKeyBox = new JComboBox<>();
            coverageTypeBox = new JComboBox<>();
            voiceMuteResetModeBox = new JComboBox<>();
            conversationTypeBox = new JComboBox<>();
            voiceMuteResetTimeBox = new JComboBox<>();
            radioMonitorTimeBox = new JComboBox<>();

            JLabel lblTransmitPower = new JLabel("Transmit Power:");
            JLabel lblDigitalRxModulation = new JLabel("Digital Rx Modulation Type:");
            JLabel lblPttWarningTone = new JLabel("PTT Warning Tone Start Time:");
            JLabel lblPatchKey = new JLabel("Patch Key:");
            JLabel lblCoverageType = new JLabel("Coverage Type:");
            JLabel lblVoiceMuteReset = new JLabel("Voice Mute Reset Mode:");
            JLabel lblVoiceMuteReset_1 = new JLabel("Voice Mute Reset Time (s):");
            JLabel lblConversationType = new JLabel("Conversation Type:");
            JLabel lblTransmitTime = new JLabel("Transmit Time:");

            // Grid of 4 columns by 12 rows: column 0 holds labels, column 1 the matching input,
            // and column 2 checkboxes. Rows 0 to 9 are settings, row 10 stays empty and row 11
            // holds the regroup panel.
            settingsPanel.setLayout(new MigLayout("", "[][][][]", "[][][][][][][][][][][][]"));
            settingsPanel.add(lblTransmitPower, "cell 0 0,alignx left,aligny center");
            talkPermitToneCheck = new JCheckBox("Talk Permit Tone");
            settingsPanel.add(talkPermitToneCheck, "cell 2 0,alignx left,aligny top");
            settingsPanel.add(lblDigitalRxModulation, "cell 0 1,alignx left,aligny center");
            siteTrunkingCheck = new JCheckBox("Site Trunking Operation");
            settingsPanel.add(siteTrunkingCheck, "cell 2 1,alignx left,aligny top");
            settingsPanel.add(lblPttWarningTone, "cell 0 2,alignx left,aligny center");
            pttWarningToneCheck = new JCheckBox("PTT Warning Tone");
            settingsPanel.add(pttWarningToneCheck, "cell 2 2,alignx left,aligny top");
            settingsPanel.add(lblPatchKey, "cell 0 3,alignx left,aligny center");
            forceSystemResetCheck = new JCheckBox("Force System Reset");
            settingsPanel.add(forceSystemResetCheck, "cell 2 3,alignx left,aligny top");
            settingsPanel.add(lblCoverageType, "cell 0 4,alignx left,aligny center");
            radioMonitorCheck = new JCheckBox("Radio Monitor");
            settingsPanel.add(radioMonitorCheck, "cell 2 4,alignx left,aligny top");
            settingsPanel.add(lblVoiceMuteReset, "cell 0 5,alignx left,aligny center");
            enhancedRoamingCheck = new JCheckBox("Enhanced Roaming");
            settingsPanel.add(enhancedRoamingCheck, "cell 2 5,alignx left,aligny top");
            settingsPanel.add(lblVoiceMuteReset_1, "cell 0 6,alignx left,aligny center");
            ultraNarrowbandCheck = new JCheckBox("Ultra-narrowband Channel Filter");
            settingsPanel.add(ultraNarrowbandCheck, "cell 2 6,alignx left,aligny top");
            settingsPanel.add(lblConversationType, "cell 0 7,alignx left,aligny center");
            useSystemIdCheck = new JCheckBox("Use System ID For Sites");
            settingsPanel.add(useSystemIdCheck, "cell 2 7,alignx left,aligny top");
            settingsPanel.add(lblTransmitTime, "cell 0 8,alignx left,aligny center");
            settingsPanel.add(transmitPowerBox, "cell 1 0,growx,aligny center");
            settingsPanel.add(digitalRxModulationBox, "cell 1 1,growx,aligny center");
            // The box for GROUP_REGROUPING_KEY sits in row 3, beside the "Patch Key:" label.
            settingsPanel.add(groupRegroupKeyBox, "cell 1 3,growx,aligny center");
            settingsPanel.add(pttWarningStartBox, "cell 1 2,growx,aligny center");
            settingsPanel.add(coverageTypeBox, "cell 1 4,growx,aligny top");
            settingsPanel.add(voiceMuteResetTimeBox, "cell 1 6,growx,aligny top");
            settingsPanel.add(voiceMuteResetModeBox, "cell 1 5,growx,aligny top");
            settingsPanel.add(conversationTypeBox, "cell 1 7,growx,aligny top");
            // The radio monitor time box sits beside the "Transmit Time:" label in row 8.
            settingsPanel.add(radioMonitorTimeBox, "cell 1 8,growx,aligny top");
            rxOnlyCheck = new JCheckBox("RX Only");
            settingsPanel.add(rxOnlyCheck, "cell 2 8,alignx left,aligny top");

            // Radio accountability
            accountabilityLabel = new JLabel("Radio Accountability Tone:");
            settingsPanel.add(accountabilityLabel, "cell 0 9,alignx left,aligny top");

            // Radio accountability
            radioAccountabilityField = new JTextField();
            settingsPanel.add(radioAccountabilityField, "cell 1 9,growx,aligny top");
            radioAccountabilityField.setColumns(10);
            // Created here but placed in the regroup panel at cell 0 0.
            selectorLockedCheck = new JCheckBox("Selector Locked");

            regroupGroupIdField = new JTextField();
            regroupPanel = new JPanel();
            regroupPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Dynamic Regrouping", TitledBorder.LEFT, TitledBorder.TOP, ThemeManager.borderFont, ThemeManager.titleColor));
            // "cell 0 11 2 1" makes the regroup panel span columns 0 and 1 of row 11.
            settingsPanel.add(regroupPanel, "cell 0 11 2 1,grow");
            // Column 0 holds labels and the Selector Locked box; each input spans columns 1 and 2
            // ("cell 1 n 2 1") across rows 1 to 5.
            regroupPanel.setLayout(new MigLayout("", "[][][]", "[][][][][][]"));
            regroupPanel.add(selectorLockedCheck, "cell 0 0,grow");
            regroupPanel.add(regroupGroupIdField, "cell 1 1 2 1,grow");
            regroupChannelBox = new JComboBox<>();
            regroupPanel.add(regroupChannelBox, "cell 1 3 2 1,grow");
            regroupZoneBox = new JComboBox<>();

            regroupPanel.add(regroupZoneBox, "cell 1 2 2 1,grow");
            regroupEnabledCheck = new JCheckBox("Enabled");
            regroupPanel.add(regroupEnabledCheck, "cell 2 0,grow");
            JLabel lblGroupId = new JLabel("Group ID:");
            regroupPanel.add(lblGroupId, "cell 0 1,alignx left,aligny top");
            regroupChannelSecurityBox = new JComboBox<>();
            regroupPanel.add(regroupChannelSecurityBox, "cell 1 4 2 1,grow");
            JLabel lblDynamicRegroupingChannel = new JLabel("Channel Encryption:");
            regroupPanel.add(lblDynamicRegroupingChannel, "cell 0 4,growx,aligny center");
            JLabel lblNewLabel = new JLabel("Zone:");
            regroupPanel.add(lblNewLabel, "cell 0 2,alignx left,aligny center");
            JLabel lblChannel = new JLabel("Channel:");
            regroupPanel.add(lblChannel, "cell 0 3,alignx left,aligny center");
            JLabel lblDynamicRegroupKey = new JLabel("Dynamic Regroup Key:");
            regroupPanel.add(lblDynamicRegroupKey, "cell 0 5");
            dynamicRegroupKeyBox = new JComboBox<>();
            regroupPanel.add(dynamicRegroupKeyBox, "cell 1 5 2 1,grow");
            // Closing disposes the frame rather than only hiding it.
            this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

    }

    /**
     * Connect window controls to properties and actions
     */
    private void bindProperties() {
        // Local copy shadows the field; both refer to the same main window.
        RES radio = this.radio;

        // Register all components on this window
        radio.registerComponent(getContentPane());

        // Every checkbox gets the same "Category" tag, and the matching "Type" tag below names its
        // parameter id. Together the pair ties one control to one trunking-system parameter.
        talkPermitToneCheck.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        siteTrunkingCheck.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        pttWarningToneCheck.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        regroupEnabledCheck.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        rxOnlyCheck.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        forceSystemResetCheck.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        radioMonitorCheck.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        enhancedRoamingCheck.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        ultraNarrowbandCheck.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        selectorLockedCheck.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);

        talkPermitToneCheck.putClientProperty("Type", ZennovanParameters.ParameterId.TALK_PERMIT_TONE_ENABLE);
        siteTrunkingCheck.putClientProperty("Type", ZennovanParameters.ParameterId.SITE_TRUNKING_OPERATION_ENABLED);
        pttWarningToneCheck.putClientProperty("Type", ZennovanParameters.ParameterId.PTT_WARNING_TONE_ENABLE);
        regroupEnabledCheck.putClientProperty("Type", ZennovanParameters.ParameterId.DYNAMIC_REGROUPING_ENABLED);
        rxOnlyCheck.putClientProperty("Type", ZennovanParameters.ParameterId.RX_ONLY);
        forceSystemResetCheck.putClientProperty("Type", ZennovanParameters.ParameterId.FORCE_SYSTEM_RESET_ENABLED);
        radioMonitorCheck.putClientProperty("Type", ZennovanParameters.ParameterId.RADIO_MONITOR_ENABLED);
        enhancedRoamingCheck.putClientProperty("Type", ZennovanParameters.ParameterId.ENHANCED_ROAMING_ENABLED);
        ultraNarrowbandCheck.putClientProperty("Type", ZennovanParameters.ParameterId.ULTRA_NARROWBAND_FILTER_ENABLED);
        selectorLockedCheck.putClientProperty("Type", ZennovanParameters.ParameterId.DYNAMIC_REGROUPING_SELECTOR_LOCKED);
        useSystemIdCheck.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        useSystemIdCheck.putClientProperty("Type", ZennovanParameters.ParameterId.USE_SYSTEM_ID_FOR_SITE_ALIAS_ENABLED);
        // Besides its tags, this checkbox also notifies the channel view when toggled.
        useSystemIdCheck.addActionListener(radio.getChannelView());

        // Combo boxes and both text fields get the same two tags as the checkboxes.
        transmitPowerBox.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        digitalRxModulationBox.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        pttWarningStartBox.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        groupRegroupKeyBox.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        dynamicRegroupKeyBox.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        regroupChannelSecurityBox.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        coverageTypeBox.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        voiceMuteResetModeBox.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        voiceMuteResetTimeBox.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        conversationTypeBox.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        radioMonitorTimeBox.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        regroupZoneBox.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        regroupChannelBox.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        radioAccountabilityField.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        regroupGroupIdField.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);

        transmitPowerBox.putClientProperty("Type", ZennovanParameters.ParameterId.TRANSMIT_POWER);
        digitalRxModulationBox.putClientProperty("Type", ZennovanParameters.ParameterId.DIGITAL_RX_MODULATION_TYPE);
        pttWarningStartBox.putClientProperty("Type", ZennovanParameters.ParameterId.PTT_WARNING_TONE_START_TIME);
        groupRegroupKeyBox.putClientProperty("Type", ZennovanParameters.ParameterId.GROUP_REGROUPING_KEY);
        dynamicRegroupKeyBox.putClientProperty("Type", ZennovanParameters.ParameterId.DYNAMIC_REGROUPING_KEY);
        regroupChannelSecurityBox.putClientProperty("Type", ZennovanParameters.ParameterId.DYNAMIC_REGROUPING_CHANNEL_SECURITY_SETTING);
        coverageTypeBox.putClientProperty("Type", ZennovanParameters.ParameterId.COVERAGE_TYPE);
        voiceMuteResetModeBox.putClientProperty("Type", ZennovanParameters.ParameterId.VOICE_MUTE_RESET_MODE);
        voiceMuteResetTimeBox.putClientProperty("Type", ZennovanParameters.ParameterId.VOICE_MUTE_RESET_TIME);
        conversationTypeBox.putClientProperty("Type", ZennovanParameters.ParameterId.CONVERSATION_TYPE);
        radioMonitorTimeBox.putClientProperty("Type", ZennovanParameters.ParameterId.RADIO_MONITOR_TRANSMIT_TIME_INDEX);
        regroupZoneBox.putClientProperty("Type", ZennovanParameters.ParameterId.DYNAMIC_REGROUPING_CHANNEL_ZONE);
        regroupChannelBox.putClientProperty("Type", ZennovanParameters.ParameterId.DYNAMIC_REGROUPING_CHANNEL_CHANNEL);
        radioAccountabilityField.putClientProperty("Type", ZennovanParameters.ParameterId.RADIO_ACCOUNTABILITY_ID);
        regroupGroupIdField.putClientProperty("Type", ZennovanParameters.ParameterId.DYNAMIC_REGROUPING_GROUP_ID);

        // Recording is switched off while fillComboBoxes walks the content pane and fills the
        // boxes, then switched back on.
        radio.getOptions().setRecording(false);
        ChannelLookup.fillComboBoxes(getContentPane());
        radio.getOptions().setRecording(true);
    }

    /** Refresh the window contents */
    @Override
    public void update() {
		// Recording stays off for the whole refresh and is turned back on at the end, on both the
		// refresh and the skip path.
		radio.getOptions().setRecording(false);
		// Refreshes when the frame is shown, or when the selected system differs from the last one
		// refreshed. Example: hidden, currentSystem 2 and selected 2 skips; selected 3 refreshes
		// while hidden and stores 3.
		if (isVisible() || RES.getSelectedSystem() != currentSystem) {
			// Values are loaded first, so the checkbox states read below are those of the newly
			// selected system. refreshRegroupKeys runs after and replaces the key box models with
			// the current key range.
			ParmRefresher.refreshComponents(getContentPane(), radio);
			refreshRegroupKeys();
			currentSystem = RES.getSelectedSystem();
			// Uses the RX Only state just loaded. A false argument enables every control,
			// including those that depend on another checkbox.
			applyRxOnly(rxOnlyCheck.isSelected());
			radio.refreshFieldEnables();
			// Only when RX Only is cleared and isTrunkingSystemEnabled returns false for the
			// selected system, each dependent control is set to follow its checkbox. Example: PTT
			// Warning Tone unchecked disables the start-time box. Otherwise the states from
			// applyRxOnly and refreshFieldEnables stay.
			if (!rxOnlyCheck.isSelected() && ! RES.zennovan.isTrunkingSystemEnabled(RES.getSelectedSystem())) {
				setPttWarningStartEnabled(pttWarningToneCheck.isSelected());
				setRegroupControlsEnabled(regroupEnabledCheck.isSelected());
				setRadioMonitorTimeEnabled(radioMonitorCheck.isSelected());
			}
		}
		radio.getOptions().setRecording(true);
	}

    // Apply/remove RX only locks
    public void applyRxOnly(boolean rxOnly) {
        // Permission level NONE forces the lock whatever the caller passed.
        if (AppInfo.getPermissionLevel() == AppInfo.PermissionLevel.NONE)
            rxOnly = true;  // No modifications

        // When rxOnlyLocked is set, the RX Only checkbox keeps whatever enabled state it already
        // had, so the user cannot toggle it here.
        if (!AppInfo.rxOnlyLocked)
            rxOnlyCheck.setEnabled(!rxOnly);
        // Every other control follows !rxOnly, including the PTT start time, regroup inputs and
        // monitor time. Their checkbox-dependent states must be reapplied afterwards, as update
        // does.
        talkPermitToneCheck.setEnabled(!rxOnly);
        pttWarningToneCheck.setEnabled(!rxOnly);
        regroupEnabledCheck.setEnabled(!rxOnly);
        radioMonitorCheck.setEnabled(!rxOnly);
        enhancedRoamingCheck.setEnabled(!rxOnly);
        ultraNarrowbandCheck.setEnabled(!rxOnly);
        siteTrunkingCheck.setEnabled(!rxOnly);
        forceSystemResetCheck.setEnabled(!rxOnly);
        useSystemIdCheck.setEnabled(!rxOnly);
        selectorLockedCheck.setEnabled(!rxOnly);

	    transmitPowerBox.setEnabled(!rxOnly);
	    groupRegroupKeyBox.setEnabled(!rxOnly);
	    coverageTypeBox.setEnabled(!rxOnly);
	    digitalRxModulationBox.setEnabled(!rxOnly);
	    pttWarningStartBox.setEnabled(!rxOnly);
	    dynamicRegroupKeyBox.setEnabled(!rxOnly);
	    regroupChannelSecurityBox.setEnabled(!rxOnly);
	    voiceMuteResetModeBox.setEnabled(!rxOnly);
	    voiceMuteResetTimeBox.setEnabled(!rxOnly);
	    conversationTypeBox.setEnabled(!rxOnly);
	    radioMonitorTimeBox.setEnabled(!rxOnly);
	    regroupChannelBox.setEnabled(!rxOnly);
	    regroupZoneBox.setEnabled(!rxOnly);
        radioAccountabilityField.setEnabled(!rxOnly);
	    regroupGroupIdField.setEnabled(!rxOnly);
        // The presenter's open button receives the same, possibly forced, flag.
        radio.getPresenter().openButton().setRxOnly(rxOnly);
    }

    /**
     * Set the specified system as the current system
     */
    @Override
    public void onSystemChange(int sysNum) {
        // Only records the number without refreshing. A later update while hidden then skips the
        // refresh for this system, because the numbers already match.
        this.currentSystem = sysNum;
    }

    /**
     * Enables just the PTT warning start-time box; update passes the PTT Warning Tone checkbox
     * state.
     */
    public void setPttWarningStartEnabled(boolean enabled) {
        pttWarningStartBox.setEnabled(enabled);
    }

    /**
     * Switches the six regroup inputs together; the Enabled checkbox itself is left as it is.
     */
    public void setRegroupControlsEnabled(boolean enabled) {
        dynamicRegroupKeyBox.setEnabled(enabled);
        selectorLockedCheck.setEnabled(enabled);
	    regroupGroupIdField.setEnabled(enabled);
	    regroupZoneBox.setEnabled(enabled);
	    regroupChannelBox.setEnabled(enabled);
        regroupChannelSecurityBox.setEnabled(enabled);
    }

    public void refreshRegroupKeys() {
        // For a system that is not a trunking system, both key boxes keep their previous models
        // and selections.
        if (RES.zennovan.isTrunkingSystem(RES.getSelectedSystem())) {
            // Patch keys start at 1
            int keyCount = RES.zennovan.getGlobalListParameterCount(ZennoVan.ZennoVanParameter.KEY_ENTRY);
            // rangeClosed yields 1 through keyCount: a count of 4 gives [1, 2, 3, 4] and a count
            // of 0 gives an empty array. sorted leaves this already ascending order unchanged.
            Object keys[] = IntStream.rangeClosed(1, keyCount).boxed().sorted().toArray();
            // Both boxes get separate models built from the same array.
            dynamicRegroupKeyBox.setModel(new DefaultComboBoxModel(keys));
            Object key = ValueFormatter.formatSystemSettingParm(ZennovanParameters.ParameterId.DYNAMIC_REGROUPING_KEY, RES.getSelectedSystem());
            // For an uneditable JComboBox, the selection changes only if the formatted value
            // equals one of the list items; otherwise it stays as it was.
            dynamicRegroupKeyBox.setSelectedItem(key);
            key = ValueFormatter.formatSystemSettingParm(ZennovanParameters.ParameterId.GROUP_REGROUPING_KEY, RES.getSelectedSystem());
            groupRegroupKeyBox.setModel(new DefaultComboBoxModel(keys));
            groupRegroupKeyBox.setSelectedItem(key);
        }
    }

    public void setRadioMonitorTimeEnabled(boolean enabled) {
        radioMonitorTimeBox.setEnabled(enabled);
    }

    public void refreshRegroupChannels(int zoneNum) {
        // Replaces the channel list with the entries ChannelLookup returns for zoneNum.
        regroupChannelBox.setModel(new DefaultComboBoxModel(ChannelLookup.channelEntries(zoneNum, radio, false, true, false).toArray()));
        // A non-empty list selects its first channel. An empty list stores 0 as the regroup
        // channel parameter of the selected system, so no channel from another zone stays set.
        if (regroupChannelBox.getItemCount() > 0)
            regroupChannelBox.setSelectedIndex(0);
        else
            RES.zennovan.setTrunkingSystemParameter(RES.getSelectedSystem(), ZennovanParameters.ParameterId.DYNAMIC_REGROUPING_CHANNEL_CHANNEL, 0);
    }

    /* Return the tool panel */
    @Override
    public JPanel getToolPanel() {
        // The tool panel is the inner settings grid, not the content pane, so it excludes the
        // scroll pane.
        return settingsPanel;
    }

    public JCheckBox getRxOnlyCheckBox() {
        // Lets other code read or drive the RX Only checkbox directly.
        return rxOnlyCheck;
    }

    @Override
    public JPanel[] getPanels() {
        // Only the regroup sub-panel is returned; the settings panel is not part of this array.
        return new JPanel[] {regroupPanel};
    }
}
