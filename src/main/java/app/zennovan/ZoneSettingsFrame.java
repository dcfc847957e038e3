package app.zennovan;

import classes.RES;
import classes.WindowBase;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;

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
 * Responsible for the layout and organization of all zone level properties.
 */
public class ZoneSettingsFrame extends JFrame implements WindowBase
{
    private RES radio;

    // Tool panels.
    private JPanel additionalOptionsPanel;
    private JPanel priorityPanel;
    private JPanel voteScanPanel;
    private JPanel identificationPanel;
    private JPanel contentPanel;


    private JLabel aliasLabel;
    private JTextField aliasField;

    private JLabel voiceAnnunciationLabel;

    private JLabel zoneIndexLabel;

    private JComboBox<Object> voiceAnnunciationCombo;
    private JComboBox<Object> zoneIndexCombo;

    private JCheckBox transmitOnPriority1Check;

    private JLabel priority1Label;

    private JComboBox<Object> priority1Combo;

    private JLabel priority2Label;

    private JComboBox<Object> priority2Combo;

    private JCheckBox initialVoteCarrierOnlyCheck;
    private JCheckBox fastVoteCheck;
    private JCheckBox voteCarrierOnlyCheck;
    private JCheckBox displaySelectedChannelOnlyCheck;
    private JCheckBox txOnLastVotedChannelCheck;
    private JCheckBox automaticVoteScanCheck;
    private JCheckBox postTxRevoteCheck;
    private JCheckBox allowCxcssSelectionCheck;
    private JCheckBox zoneScanCheck;
    private JCheckBox disableKeypadProgrammingCheck;
    private JCheckBox commandZoneCheck;

    private JLabel incomingCloneLabel;
    private JComboBox<String> incomingCloneCombo;

    public ZoneSettingsFrame(RES host)
    {
        radio = host;
        initialize();
    }
    private void initialize()
    {
        configureFrame();
        buildAdditionalOptionsPanel();
        setupIdentificationProperties();
        setupPriorityProperties();
        setupVoteScanProperties();
    }
    private void configureFrame()
    {
        setType(Window.Type.POPUP);
        setResizable(true);
        setLocationRelativeTo(radio);
        setTitle("Zone Settings");
        getContentPane().setBackground(Color.WHITE);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));

        JScrollPane scrollPane = new JScrollPane();
        getContentPane().add(scrollPane, "cell 0 0,grow");

        contentPanel = new JPanel();
        scrollPane.setViewportView(contentPanel);
        contentPanel.setLayout(new MigLayout("", "[grow][grow]", "[grow][grow]"));

        // Main identification Panel
        identificationPanel = new JPanel();
        identificationPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Identification",
                TitledBorder.LEFT, TitledBorder.TOP, null, ThemeManager.titleColor));
        contentPanel.add(identificationPanel, "cell 0 0,grow");
        identificationPanel.setLayout(new MigLayout("", "[]", "[]"));

        aliasLabel = new JLabel("Alias:");
        identificationPanel.add(aliasLabel, "cell 0 0,alignx left,aligny center");

        aliasField = new JTextField();
        aliasField.setToolTipText("Zone Identification Alias");
        aliasField.setColumns(16);
        identificationPanel.add(aliasField, "cell 1 0,growx,aligny top");

        voiceAnnunciationLabel = new JLabel("Voice Annunciation:");
        identificationPanel.add(voiceAnnunciationLabel, "cell 0 1,alignx trailing");

        voiceAnnunciationCombo = new JComboBox<>();
        identificationPanel.add(voiceAnnunciationCombo, "cell 1 1,growx");

        zoneIndexLabel = new JLabel("Zone Index:");
        identificationPanel.add(zoneIndexLabel, "cell 0 2,alignx trailing");

        zoneIndexCombo = new JComboBox<>();
        identificationPanel.add(zoneIndexCombo, "cell 1 2,growx");

        // Vote Scan Panel Sub Tool
        voteScanPanel = new JPanel();
        voteScanPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Vote Scan",
                TitledBorder.LEFT, TitledBorder.TOP, null, ThemeManager.titleColor));
        contentPanel.add(voteScanPanel, "cell 1 0,grow");
        voteScanPanel.setLayout(new MigLayout("", "[]", "[]"));

        initialVoteCarrierOnlyCheck = new JCheckBox("Initial Vote Carrier Only");
        voteScanPanel.add(initialVoteCarrierOnlyCheck, "cell 0 0,alignx left,aligny top");

        fastVoteCheck = new JCheckBox("Fast Vote");
        voteScanPanel.add(fastVoteCheck, "cell 0 1,alignx left,aligny top");

        voteCarrierOnlyCheck = new JCheckBox("Vote Carrier Only");
        voteScanPanel.add(voteCarrierOnlyCheck, "cell 0 2,alignx left,aligny top");

        displaySelectedChannelOnlyCheck = new JCheckBox("Display Selected Channel Only");
        voteScanPanel.add(displaySelectedChannelOnlyCheck, "cell 0 3 3 1,alignx left,aligny top");

        txOnLastVotedChannelCheck = new JCheckBox("Tx On Last Voted Channel");
        voteScanPanel.add(txOnLastVotedChannelCheck, "cell 2 0,alignx left,aligny top");

        automaticVoteScanCheck = new JCheckBox("Automatic Vote Scan");
        voteScanPanel.add(automaticVoteScanCheck, "cell 2 1,alignx left,aligny top");

        postTxRevoteCheck = new JCheckBox("Post-Tx Revote");
        voteScanPanel.add(postTxRevoteCheck, "cell 2 2,alignx left,aligny top");

        // Priority Panel Sub Tool
        priorityPanel = new JPanel();
        priorityPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Priority",
                TitledBorder.LEFT, TitledBorder.TOP, null, ThemeManager.titleColor));
        contentPanel.add(priorityPanel, "cell 0 1,grow");
        priorityPanel.setLayout(new MigLayout("", "[]", "[]"));

        transmitOnPriority1Check = new JCheckBox("Transmit on Priority 1");
        priorityPanel.add(transmitOnPriority1Check, "cell 0 2 3 1,alignx left,aligny top");

        priority1Label = new JLabel("Pri-1");
        priorityPanel.add(priority1Label, "cell 0 0,alignx left,aligny center");

        priority1Combo = new JComboBox<>();
        priorityPanel.add(priority1Combo, "cell 2 0,growx,aligny top");

        priority2Label = new JLabel("Pri-2");
        priorityPanel.add(priority2Label, "cell 0 1,alignx left,aligny center");

        priority2Combo = new JComboBox<>();
        priorityPanel.add(priority2Combo, "cell 2 1,growx,aligny top");

        // Additional Options Panel
        additionalOptionsPanel = new JPanel();
        additionalOptionsPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Additional Options",
                TitledBorder.LEFT, TitledBorder.TOP, null, ThemeManager.titleColor));
        contentPanel.add(additionalOptionsPanel, "cell 1 1,grow");
        additionalOptionsPanel.setLayout(new MigLayout("", "[]", "[]"));

        allowCxcssSelectionCheck = new JCheckBox("Allow Cxcss Selection On All Channels");
        additionalOptionsPanel.add(allowCxcssSelectionCheck, "cell 0 0 3 1,alignx left,aligny top");

        incomingCloneLabel = new JLabel("Incoming Clone:");
        additionalOptionsPanel.add(incomingCloneLabel, "cell 0 3,alignx left,aligny center");

        incomingCloneCombo = new JComboBox<>();
        additionalOptionsPanel.add(incomingCloneCombo, "cell 2 3,growx,aligny top");

        disableKeypadProgrammingCheck = new JCheckBox("Disable Keypad Programming");
        additionalOptionsPanel.add(disableKeypadProgrammingCheck, "cell 0 1 3 1,alignx left,aligny top");

        zoneScanCheck = new JCheckBox("Zone Scan");
        additionalOptionsPanel.add(zoneScanCheck, "cell 2 2,alignx left,aligny top");

        commandZoneCheck = new JCheckBox("Command Zone");
        additionalOptionsPanel.add(commandZoneCheck, "cell 0 2,alignx left,aligny top");
    }

    // Method to assign properties to the Radio Model
    private void setupIdentificationProperties()
    {
        // Identification Panel Fields
        voiceAnnunciationCombo.putClientProperty("Type", Zone.ZoneParameter.VOICE_ANNUNCIATION);
        zoneIndexCombo.putClientProperty("nonParm", "zoneIndex");
        radio.attachListeners(identificationPanel, ChannelCategory.ConfigArea.ZONE);
        aliasField.putClientProperty("Type", Zone.ZoneParameter.LABEL);
    }
    private void setupPriorityProperties()
    {
        // Priority Panel Fields
        radio.attachListeners(priorityPanel, ChannelCategory.ConfigArea.ZONE);
        priority1Combo.putClientProperty("Type", Zone.ZoneParameter.PRIORITY_1);
        priority2Combo.putClientProperty("Type", Zone.ZoneParameter.PRIORITY_2);
        transmitOnPriority1Check.putClientProperty("Type", Zone.ZoneParameter.ZONE_TX_ON_PRIORITY_1);
        ChannelLookup.fillComboBoxes(priorityPanel);
    }
    // Method to assign properties to the Radio Model
    private void setupVoteScanProperties()
    {
        // Vote Scan Panel Fields
        radio.attachListeners(voteScanPanel, ChannelCategory.ConfigArea.ZONE);
        initialVoteCarrierOnlyCheck.putClientProperty("Type", Zone.ZoneParameter.VOTE_SCAN_INITIAL_VOTE_CARRIER_ONLY);
        fastVoteCheck.putClientProperty("Type", Zone.ZoneParameter.VOTE_SCAN_FAST_VOTE_ENABLED);
        voteCarrierOnlyCheck.putClientProperty("Type", Zone.ZoneParameter.VOTE_SCAN_VOTE_CARRIER_ONLY_ENABLED);
        displaySelectedChannelOnlyCheck.putClientProperty("Type", Zone.ZoneParameter.VOTE_SCAN_DISPLAY_SELECTED_CHANNEL_ONLY);
        txOnLastVotedChannelCheck.putClientProperty("Type", Zone.ZoneParameter.VOTE_SCAN_TX_ON_LAST_VOTED_CHANNEL);
        automaticVoteScanCheck.putClientProperty("Type", Zone.ZoneParameter.AUTOMATIC_VOTE_SCAN);
        postTxRevoteCheck.putClientProperty("Type", Zone.ZoneParameter.POST_TX_REVOTE);
    }

    // Method to assign properties to the Radio Model
    private void buildAdditionalOptionsPanel()
    {
        // Additional Options Panel Fields
        radio.attachListeners(additionalOptionsPanel, ChannelCategory.ConfigArea.ZONE);
        incomingCloneCombo.putClientProperty("Type", Zone.ZoneParameter.INCOMING_CLONE_ENABLED);
        zoneScanCheck.putClientProperty("Type", Zone.ZoneParameter.ZONE_SCAN_LIST_ENABLED);
        disableKeypadProgrammingCheck.putClientProperty("Type", Zone.ZoneParameter.DISABLE_KEYPAD_PROGRAMMING);
        commandZoneCheck.putClientProperty("Type", Zone.ZoneParameter.IS_COMMAND_ZONE);
        allowCxcssSelectionCheck.putClientProperty("Type", Zone.ZoneParameter.ALLOW_CXCSS_SELECTION_ON_ALL_CHANNELS);
        ChannelLookup.fillComboBoxes(additionalOptionsPanel);
    }
    @Override
    public void update()
    {
        ParmRefresher.refreshComponents(identificationPanel, radio);
        ParmRefresher.refreshComponents(priorityPanel, radio);
        ParmRefresher.refreshComponents(voteScanPanel, radio);
        ParmRefresher.refreshComponents(additionalOptionsPanel, radio);
    }
    // Enables the vote scan fields only while vote scan is enabled on the main panel.
    public void refreshVoteScanEnabled()
    {
        for(Component subComp : voteScanPanel.getComponents())
        {
            subComp.setEnabled(radio.getPresenter().getLoginFrame().isVoteScanEnabled());
        }
    }
    @Override
    public JPanel[]getPanels()
    {
        return new JPanel[] {identificationPanel, priorityPanel, voteScanPanel, additionalOptionsPanel};
    }
    @Override
    public JPanel getToolPanel()
    {
        return contentPanel;
    }
}
