/*
 * Builds a hidden Swing window of check boxes, one per keypad editing lockout, grouped into five
 * titled panels inside a scrolling main panel, with two buttons that set or clear every lockout at
 * once. The constructor only stores the host; the components are built later on the event thread
 * by initialize, which creates and lays out the boxes, tags each with a Category and a lockout
 * Type, and then calls update. update forces the bandwidth lockout on while the host is not ready,
 * shows or hides the top display text box from the host's radio capacity, and hands the content
 * pane to ParmRefresher. The select and deselect buttons write straight to RES.SystemLookup and
 * then call update, so the refresh always runs after the write.
 */
package app.zennovan;

import classes.RES;
import classes.WindowBase;

import java.awt.Color;
import java.awt.EventQueue;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Implements WindowBase through update, getToolPanel and getPanels. Every component field stays
 * null until initialize has run on the event thread, and callers must allow for that.
 */
public class KeypadLockoutFrame extends JFrame implements WindowBase {
    // Components
    public static KeypadLockoutFrame instance;
    /**
     * Owner window and source of the ready flag, the radio capacity and component registration;
     * since setLocationRelativeTo takes a Component, it is also where the frame is placed.
     */
    private RES host;
    /**
     * One check box per lockout. Within this class, a box is tied to its
     * ConventionalLockoutParameter only through the Type client property set in setupProperties,
     * not through its field name.
     */
    private JCheckBox passwordBox;
    private JCheckBox displayTopLineBox;
    private JCheckBox displayMiddleLineBox;
    private JCheckBox displayBottomLineBox;
    private JCheckBox priorityScanPeriodBox;
    private JCheckBox dualSpeakerBox;
    private JCheckBox controlLockoutBox;
    private JCheckBox disableHchSpeakerBox;
    private JCheckBox hchMasterVolumeBox;
    private JCheckBox displayTimeoutBox;
    private JCheckBox priority1ChannelBox;
    private JCheckBox transmitOnPriority1Box;
    private JCheckBox priority2ChannelBox;
    private JCheckBox p25UnitIdBox;
    private JCheckBox scanHoldTimeBox;
    private JCheckBox zoneLabelBox;
    private JCheckBox zonePriority1ChannelBox;
    private JCheckBox zoneTransmitOnPriority1Box;
    private JCheckBox zonePriority2ChannelBox;
    private JCheckBox zoneAddBox;
    private JCheckBox zoneDeleteBox;
    private JCheckBox channelAddBox;
    private JCheckBox channelDeleteBox;
    private JCheckBox cxcssBox;
    private JCheckBox nacBox;
    private JCheckBox talkgroupBox;
    private JCheckBox callListBox;
    private JCheckBox channelLabelBox;
    private JCheckBox rxFrequencyBox;
    private JCheckBox rxModeBox;
    private JCheckBox rxGuardBox;
    private JCheckBox rxNacBox;
    private JCheckBox txFrequencyBox;
    private JCheckBox txModeBox;
    private JCheckBox txGuardBox;
    private JCheckBox txNacBox;
    /**
     * The only box whose enabled state changes: it is disabled and forced on while the host is not
     * ready; see updateBandwidthBox.
     */
    private JCheckBox bandwidthBox;
    private JCheckBox txTgidBox;
    private JCheckBox txPowerBox;
    private JCheckBox dtmfLiveDialBox;
    private JCheckBox dtmfLiveDialGlobalBox;
    /**
     * Visible only while the host's radio capacity is at least 1; see updateTopDisplayVisibility.
     */
    private JCheckBox topDisplayTextBox;
    private JCheckBox squelchModeBox;
    private JScrollPane scrollPane;
    private JPanel mainPanel;
    /**
     * Holds the group titled "Global"; the group titled "Systems" is devicePanel.
     */
    private JPanel systemsPanel;
    private JPanel devicePanel;
    private JPanel zonesPanel;
    private JPanel pickListsPanel;
    private JPanel channelsPanel;
    private JButton selectAllButton;
    private JButton deselectAllButton;
    
    /**
     * Returns the same panel as getToolPanel; it is null until initialize has run.
     */
    public JPanel getMainPanel() {
        return mainPanel;
    }
    
    /**
     * Stores the host and queues the build, so the frame is still empty and its component fields
     * are still null when the constructor returns.
     */
    public KeypadLockoutFrame(RES host) {
        super();
        this.host = host;
        // invokeLater always queues and returns at once, even on the event thread, so code that
        // runs right after construction must not assume the boxes exist yet.
        EventQueue.invokeLater(() -> {
            initialize();
            // Runs after initialize, so the frame stays hidden once built; showing it is left to
            // the caller.
            setVisible(false);
        });
    }

    /**
     * Order matters: setupProperties tags boxes that createComponents must already have built, and
     * update needs both the boxes and the host registration.
     */
    private void initialize() {
        createComponents();
        setupProperties();
        update();
    }

    private void createComponents() {
        setResizable(true);
        setLocationRelativeTo(host);
        setTitle("Keypad Editing Lockouts Settings");
        getContentPane().setBackground(Color.WHITE);
        // Closing only hides the frame, so its boxes and their state survive and the same instance
        // can be shown again.
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        
        // One growing cell holds the scroll pane, so all of the frame's area goes to it and
        // mainPanel scrolls when the frame is smaller than its content.
        getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));
        
        scrollPane = new JScrollPane();
        getContentPane().add(scrollPane, "cell 0 0,grow");
        
        mainPanel = new JPanel();
        scrollPane.setViewportView(mainPanel);
        // Three columns, the second growing and the third 5% wide, and eight rows; row 7 holds the
        // two buttons, and the five panels cover the other rows through cell spans.
        mainPanel.setLayout(new MigLayout("", "[][grow][5%]", "[][][][][][][][]"));
        
        systemsPanel = new JPanel();
        // Every titled border takes its font and colour from ThemeManager's static borderFont and
        // titleColor, read when the border is built.
        systemsPanel.setBorder(new TitledBorder(null, "Global", TitledBorder.LEFT,
                TitledBorder.TOP, ThemeManager.borderFont, ThemeManager.titleColor));
        // Cell x y spanX spanY: column 0, rows 0 to 2, one column wide and three rows tall.
        mainPanel.add(systemsPanel, "cell 0 0 1 3,grow");
        passwordBox = new JCheckBox("Password");
        
        displayTopLineBox = new JCheckBox("Display Top Line");
        
        displayMiddleLineBox = new JCheckBox("Display Middle Line");
        
        displayBottomLineBox = new JCheckBox("Display Bottom Line");
        
        priorityScanPeriodBox = new JCheckBox("Priority Scan Period");
        
        dualSpeakerBox = new JCheckBox("Dual Speaker");
        
        controlLockoutBox = new JCheckBox("Control Lockout");
        
        disableHchSpeakerBox = new JCheckBox("Disable HCH Speaker");
        
        hchMasterVolumeBox = new JCheckBox("HCH Master Volume");
        
        displayTimeoutBox = new JCheckBox("Display Timeout");
        
        dtmfLiveDialGlobalBox = new JCheckBox("DTMF Live Dial Global");
        
        topDisplayTextBox = new JCheckBox("Top Display Text");
        

        // Column 1 of each sub-panel's three-column layout holds nothing, so it serves as a gap
        // between the two columns of boxes. Add order does not matter because every box names its
        // own cell.
        systemsPanel.setLayout(new MigLayout("", "[][][]", "[][][][][][]"));
        // The Global boxes fill two columns of six rows: Password down to DTMF Live Dial Global on
        // the left, Dual Speaker down to Top Display Text on the right.
        systemsPanel.add(passwordBox, "cell 0 0,alignx left,aligny top");
        systemsPanel.add(displayTopLineBox, "cell 0 1,alignx left,aligny top");
        systemsPanel.add(displayMiddleLineBox, "cell 0 2,alignx left,aligny top");
        systemsPanel.add(displayBottomLineBox, "cell 0 3,alignx left,aligny top");
        systemsPanel.add(priorityScanPeriodBox, "cell 0 4,alignx left,aligny top");
        systemsPanel.add(dtmfLiveDialGlobalBox, "cell 0 5,alignx left,aligny top");
        systemsPanel.add(topDisplayTextBox, "cell 2 5,alignx left,aligny top");
        systemsPanel.add(displayTimeoutBox, "cell 2 4,alignx left,aligny top");
        systemsPanel.add(hchMasterVolumeBox, "cell 2 3,alignx left,aligny top");
        systemsPanel.add(disableHchSpeakerBox, "cell 2 2,alignx left,aligny top");
        systemsPanel.add(controlLockoutBox, "cell 2 1,alignx left,aligny top");
        systemsPanel.add(dualSpeakerBox, "cell 2 0,alignx left,aligny top");
        
        devicePanel = new JPanel();
        devicePanel.setBorder(new TitledBorder(null, "Systems", TitledBorder.LEFT,
                TitledBorder.TOP, ThemeManager.borderFont, ThemeManager.titleColor));
        // Rows 3 and 5 of column 0 hold nothing, which leaves gaps between the Global, Systems and
        // Zones groups.
        mainPanel.add(devicePanel, "cell 0 4,grow");
        priority1ChannelBox = new JCheckBox("Priority 1 Channel");
        
        transmitOnPriority1Box = new JCheckBox("Transmit On Priority 1");
        
        priority2ChannelBox = new JCheckBox("Priority 2 Channel");
        
        p25UnitIdBox = new JCheckBox("P25 Unit ID");
        
        scanHoldTimeBox = new JCheckBox("Scan Hold Time");
        

        devicePanel.setLayout(new MigLayout("", "[][][]", "[][][]"));
        // The three priority boxes stack in column 0; P25 Unit ID and Scan Hold Time sit in column
        // 2, leaving row 2 of that column empty.
        devicePanel.add(priority2ChannelBox, "cell 0 2,alignx left,aligny top");
        devicePanel.add(priority1ChannelBox, "cell 0 0,alignx left,aligny top");
        devicePanel.add(transmitOnPriority1Box, "cell 0 1,alignx left,aligny top");
        devicePanel.add(scanHoldTimeBox, "cell 2 1,alignx left,aligny top");
        devicePanel.add(p25UnitIdBox, "cell 2 0,alignx left,aligny top");
        
        zonesPanel = new JPanel();
        zonesPanel.setBorder(new TitledBorder(null, "Zones", TitledBorder.LEFT,
                TitledBorder.TOP, ThemeManager.borderFont, ThemeManager.titleColor));
        mainPanel.add(zonesPanel, "cell 0 6,grow");
        zoneLabelBox = new JCheckBox("Zone Label");
        
        zonePriority1ChannelBox = new JCheckBox("Zone Priority 1 Channel");
        
        zoneTransmitOnPriority1Box = new JCheckBox("Zone Transmit on Priority 1");
        
        zonePriority2ChannelBox = new JCheckBox("Zone Priority 2 Channel");
        
        zoneAddBox = new JCheckBox("Zone Add");
        
        zoneDeleteBox = new JCheckBox("Zone Delete");
        
        channelAddBox = new JCheckBox("Channel Add");
        
        channelDeleteBox = new JCheckBox("Channel Delete");
        
        zonesPanel.setLayout(new MigLayout("", "[][][]", "[][][][]"));
        // Four rows on each side: the zone label and priority settings on the left, zone and
        // channel add and delete on the right.
        zonesPanel.add(zoneLabelBox, "cell 0 0,alignx left,aligny top");
        zonesPanel.add(zonePriority1ChannelBox, "cell 0 1,alignx left,aligny top");
        zonesPanel.add(zoneTransmitOnPriority1Box, "cell 0 2,alignx left,aligny top");
        zonesPanel.add(zonePriority2ChannelBox, "cell 0 3,alignx left,aligny top");
        zonesPanel.add(zoneAddBox, "cell 2 0,alignx left,aligny top");
        zonesPanel.add(zoneDeleteBox, "cell 2 1,alignx left,aligny top");
        zonesPanel.add(channelAddBox, "cell 2 2,alignx left,aligny top");
        zonesPanel.add(channelDeleteBox, "cell 2 3,alignx left,aligny top");
        
        
        pickListsPanel = new JPanel();
        pickListsPanel.setBorder(new TitledBorder(null, "Pick Lists", TitledBorder.LEFT,
                TitledBorder.TOP, ThemeManager.borderFont, ThemeManager.titleColor));
        // Spans columns 1 and 2 of row 0. Row 1 of those columns stays empty, and Channels starts
        // at row 2.
        mainPanel.add(pickListsPanel, "cell 1 0 2 1,grow");
        
        cxcssBox = new JCheckBox("CxCSS");
        
        nacBox = new JCheckBox("NAC");
        
        talkgroupBox = new JCheckBox("Talkgroup");
        
        callListBox = new JCheckBox("Call List");
        
        pickListsPanel.setLayout(new MigLayout("", "[][][]", "[][]"));
        // Two by two: CxCSS and NAC on the left, Talkgroup and Call List on the right.
        pickListsPanel.add(cxcssBox, "cell 0 0,alignx left,aligny top");
        pickListsPanel.add(nacBox, "cell 0 1,alignx left,aligny top");
        pickListsPanel.add(callListBox, "cell 2 1,alignx left,aligny top");
        pickListsPanel.add(talkgroupBox, "cell 2 0,alignx left,aligny top");
        
        channelsPanel = new JPanel();
        channelsPanel.setBorder(new TitledBorder(null, "Channels", TitledBorder.LEFT,
                TitledBorder.TOP, ThemeManager.borderFont, ThemeManager.titleColor));
        // Spans columns 1 and 2 across rows 2 to 6, so its bottom lines up with the Zones group in
        // column 0, row 6.
        mainPanel.add(channelsPanel, "cell 1 2 2 5,grow");
        channelLabelBox = new JCheckBox("Channel Label");
        
        rxFrequencyBox = new JCheckBox("Rx Frequency");
        
        rxModeBox = new JCheckBox("Rx Mode");
        
        rxGuardBox = new JCheckBox("Rx Guard");
        
        rxNacBox = new JCheckBox("Rx NAC");
        
        txFrequencyBox = new JCheckBox("Tx Frequency");
        
        txModeBox = new JCheckBox("Tx Mode");
        
        txGuardBox = new JCheckBox("Tx Guard");
        
        txNacBox = new JCheckBox("Tx NAC");
        
        bandwidthBox = new JCheckBox("Bandwidth");
        
        // The label reads "Talkgroup ID"; its Type, set in setupProperties, is TX_TGID.
        txTgidBox = new JCheckBox("Talkgroup ID");
        
        txPowerBox = new JCheckBox("Tx Power");
        
        dtmfLiveDialBox = new JCheckBox("DTMF Live Dial");
        
        // Nine rows: column 0 holds Channel Label through Tx NAC in rows 0 to 8, and column 2
        // holds Bandwidth through Squelch Mode in rows 0 to 4.
        channelsPanel.setLayout(new MigLayout("", "[][][]", "[][][][][][][][][]"));
        squelchModeBox = new JCheckBox("Squelch Mode");
        
        channelsPanel.add(rxNacBox, "cell 0 4");
        channelsPanel.add(squelchModeBox, "cell 2 4,alignx left,aligny top");
        channelsPanel.add(txFrequencyBox, "cell 0 5,alignx left,aligny top");
        channelsPanel.add(txModeBox, "cell 0 6,alignx left,aligny top");
        channelsPanel.add(txGuardBox, "cell 0 7,alignx left,aligny top");
        channelsPanel.add(txNacBox, "cell 0 8,alignx left,aligny top");
        channelsPanel.add(channelLabelBox, "cell 0 0,alignx left,aligny top");
        channelsPanel.add(rxFrequencyBox, "cell 0 1,alignx left,aligny top");
        channelsPanel.add(rxModeBox, "cell 0 2,alignx left,aligny top");
        channelsPanel.add(rxGuardBox, "cell 0 3,alignx left,aligny top");
        channelsPanel.add(dtmfLiveDialBox, "cell 2 3,alignx left,aligny top");
        channelsPanel.add(txPowerBox, "cell 2 2,alignx left,aligny top");
        channelsPanel.add(txTgidBox, "cell 2 1,alignx left,aligny top");
        channelsPanel.add(bandwidthBox, "cell 2 0,alignx left,aligny top");
        
        selectAllButton = new JButton("Select All");
        // The buttons get only this "ignore" property and no Category or Type, unlike every check
        // box.
        selectAllButton.putClientProperty("ignore", true);
        mainPanel.add(selectAllButton, "cell 1 7,alignx right");
        // Select All turns every lockout on in RES.SystemLookup through setAllLockouts, not by
        // ticking boxes.
        selectAllButton.addActionListener(e -> setAllLockouts(true));
        
        deselectAllButton = new JButton("Deselect All");
        deselectAllButton.putClientProperty("ignore", true);
        mainPanel.add(deselectAllButton, "cell 2 7,alignx left");
        deselectAllButton.addActionListener(e -> setAllLockouts(false));
        
    }
    
    /**
     * Writes the same value for every ConventionalLockoutParameter constant, whether or not a box
     * in this frame shows it, and then calls update. For any type other than BANDWIDTH the first
     * test is true, so the write always happens.
     */
    private void setAllLockouts(boolean enable) {
        for (ConventionalLockouts.ConventionalLockoutParameter type :
             ConventionalLockouts.ConventionalLockoutParameter.values()) {
            // BANDWIDTH is written only while bandwidthBox is enabled, which is once the host is
            // ready. Example: with the host not ready, Deselect All clears every other lockout and
            // leaves BANDWIDTH on, as updateBandwidthBox forced it.
            if (!type.equals(ConventionalLockouts.ConventionalLockoutParameter.BANDWIDTH)
                || bandwidthBox.isEnabled()) { // Leave the bandwidth flag alone while its box is disabled (it is forced on).
                RES.SystemLookup.setLockout(type, enable);
            }
        }
        // The loop changed the lookup, not the boxes, so update is what brings the frame back in
        // step; it also forces bandwidth on again if the host is still not ready.
        update();
    }

    private void setupProperties() {
        // Registers the content pane with the host before the tags below are set. Every box then
        // gets the same Category, GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT.
        host.registerComponent(getContentPane());
        passwordBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        displayTopLineBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        displayMiddleLineBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        displayBottomLineBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        priorityScanPeriodBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        dualSpeakerBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        controlLockoutBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        disableHchSpeakerBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        hchMasterVolumeBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        displayTimeoutBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        priority1ChannelBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        transmitOnPriority1Box.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        priority2ChannelBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        p25UnitIdBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        scanHoldTimeBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        zoneLabelBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        zonePriority1ChannelBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        zoneTransmitOnPriority1Box.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        zonePriority2ChannelBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        zoneAddBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        zoneDeleteBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        channelAddBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        channelDeleteBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        cxcssBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        talkgroupBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        nacBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        callListBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        channelLabelBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        rxFrequencyBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        rxModeBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        rxGuardBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        rxNacBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        squelchModeBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        txFrequencyBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        txModeBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        txGuardBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        txNacBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        bandwidthBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        txTgidBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        txPowerBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        dtmfLiveDialBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        dtmfLiveDialGlobalBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        topDisplayTextBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT);
        // Each of the 43 boxes gets its own Type, one ConventionalLockoutParameter. A new box
        // needs a field, a construction and a cell in createComponents, plus both a Category line
        // and a Type line here.
        passwordBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.PASSWORD);
        displayTopLineBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.GLOBAL_DISPLAY_TOP_LINE);
        displayMiddleLineBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.GLOBAL_DISPLAY_MIDDLE_LINE);
        displayBottomLineBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.GLOBAL_DISPLAY_BOTTOM_LINE);
        priorityScanPeriodBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.GLOBAL_PRIORITY_SCAN_PERIOD);
        dualSpeakerBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.GLOBAL_DUAL_SPEAKER);
        controlLockoutBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.GLOBAL_CONTROL_LOCKOUT);
        disableHchSpeakerBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.DISABLE_HHCH_SPEAKER);
        hchMasterVolumeBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.HHCH_MASTER_VOLUME_CONTROL);
        displayTimeoutBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.DISPLAY_TIMEOUT);
        priority1ChannelBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.SYSTEM_PRIORITY_1_CHANNEL);
        transmitOnPriority1Box.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.SYSTEM_TX_ON_PRIORITY_1);
        priority2ChannelBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.SYSTEM_PRIORITY_2_CHANNEL);
        p25UnitIdBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.SYSTEM_P25_UNIT_ID);
        scanHoldTimeBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.SYSTEM_SCAN_HOLD_TIME);
        zoneLabelBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.ZONE_LABEL);
        zonePriority1ChannelBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.ZONE_PRIORITY_1_CHANNEL);
        zoneTransmitOnPriority1Box.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.ZONE_TX_ON_PRIORITY_1);
        zonePriority2ChannelBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.ZONE_PRIORITY_2_CHANNEL);
        zoneAddBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.ZONE_ADD);
        zoneDeleteBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.ZONE_DELETE);
        channelAddBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.CHANNEL_ADD);
        channelDeleteBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.CHANNEL_DELETE);
        cxcssBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.CXCSS_PICK_LIST);
        talkgroupBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.TGID_PICK_LIST);
        nacBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.NAC_PICK_LIST);
        callListBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.CALL_LIST_PICK_LIST);
        channelLabelBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.CHANNEL_LABEL);
        rxFrequencyBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.RX_FREQUENCY);
        rxModeBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.RX_MODE);
        rxGuardBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.RX_GUARD);
        rxNacBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.RX_NAC);
        squelchModeBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.SQUELCH_MODE);
        txFrequencyBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.TX_FREQUENCY);
        txModeBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.TX_MODE);
        txGuardBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.TX_GUARD);
        txNacBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.TX_NAC);
        bandwidthBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.BANDWIDTH);
        txTgidBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.TX_TGID);
        txPowerBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.TX_POWER);
        dtmfLiveDialBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.DTMF_LIVE_DIAL);
        dtmfLiveDialGlobalBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.DTMF_LIVE_DIAL_GLOBAL);
        topDisplayTextBox.putClientProperty("Type", ConventionalLockouts.ConventionalLockoutParameter.TOP_DISPLAY_TEXT);
    }
    
    /**
     * Public refresh hook from WindowBase, also called at the end of initialize and by
     * setAllLockouts. Both helpers run before ParmRefresher.refreshComponents gets the content
     * pane, so a bandwidth lockout forced on is written before the refresh. The helpers skip their
     * work while their box is still null, so a call made before initialize finishes does not fail
     * inside them.
     */
    @Override
    public void update() {
        updateBandwidthBox();
        updateTopDisplayVisibility();
        ParmRefresher.refreshComponents(getContentPane(), host);
    }
    
    @Override
    public javax.swing.JPanel getToolPanel() {
        return mainPanel;
    }

    /**
     * Keeps the bandwidth lockout on and its box disabled until host.isReady() is true. Example:
     * host not ready and box clear, so the box is ticked, BANDWIDTH is set true in
     * RES.SystemLookup and the box is disabled; later, with the host ready, nothing is written and
     * the box is just enabled, keeping whatever value it holds, which the user may then clear.
     */
    public void updateBandwidthBox() {
        // bandwidthBox is null until initialize has run on the event thread.
        if (bandwidthBox != null) {
            // The isSelected test means the lookup is written only when the box is clear, not on
            // every update.
            if (!host.isReady() && !bandwidthBox.isSelected()) {
                // Until the host is ready, the bandwidth lockout is forced on.
                bandwidthBox.setSelected(true);
                RES.SystemLookup.setLockout(ConventionalLockouts.ConventionalLockoutParameter.BANDWIDTH, true);
            }
            bandwidthBox.setEnabled(host.isReady());
        }
    }
    
    /**
     * Shows the top display text box only when host.getRadioCapacity() is at least 1: 0 or less
     * hides it, 1 or more shows it. Hiding it changes neither its lockout value nor its handling
     * in setAllLockouts, which goes by enum constant.
     */
    public void updateTopDisplayVisibility() {
        if (topDisplayTextBox != null) {
            int numLines = host.getRadioCapacity();
            topDisplayTextBox.setVisible(numLines >= 1);
        }
    }
    
    @Override
    public JPanel[] getPanels() {
        return new JPanel[] {
            systemsPanel,
            devicePanel,
            zonesPanel,
            pickListsPanel,
            channelsPanel
        };
    }
}
