package app.zennovan;

import app.zennovan.ChannelCategory.ConfigArea;
import app.zennovan.ZennovanParameters.AddressingMode;
import app.zennovan.ZennovanParameters.ParameterId;

import classes.RES;
import classes.WindowBase;

import java.awt.Color;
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
 * Frame for editing P25 trunking data, OTAR, location services and text messaging settings.
 */
public class TrunkingSettingsFrame2 extends JFrame implements WindowBase {
	
    /**
     * Radio object the frame is bound to; buildUi centres the frame on it, bindProperties
     * registers the content pane with it, and its getOptions() recording is switched off around
     * combo filling and each refresh.
     */
    public RES                                 radio;
    /**
     * Leftmost octet field of the KMF address; the other three octet fields and their dot labels
     * are declared at the end of the class, and the location server and subscriber addresses are
     * split the same way.
     */
    private JTextField                         kmfIpPart1;
    private JTextField                         kmfUdpPort;
    private JTextField                         kmfOtarUdpPort;
    private JTextField                         locationServerIpPart1;
    private JTextField                         locationUdpPort;
    private JTextField                         subscriberIpPart1;
    private JTextField 						   otapUdpPort;
    
    /**
     * All combo boxes are created empty in buildUi; bindProperties passes the content pane to
     * ChannelLookup.fillComboBoxes only after every box has its Type tag.
     */
    private JComboBox<String>                    dataMaxTxAttempts;
    private JComboBox<String>                    dataTimeBetweenAttempts;
    private JComboBox<String>                    otarRekeyTimeout;
    private JComboBox<String>                    otarRxSecurityLevel;
    private JComboBox<String>                    otarTxSecurityLevel;    
    private JComboBox<String>                    voiceHoldoffTimer;
    private JComboBox<String>                    queueDwellTimer;
    private JComboBox<String>                    sndcpVersion;
    private JComboBox<ZennovanParameters.AddressingMode> registrationType;
    private JComboBox<String>                    authenticationTimeout;
    
    private JCheckBox                          voiceInterruptsData;
    private JCheckBox                          sndcpRegistration;
    private JCheckBox                          sndcpDeregistration;
    private JCheckBox							otapEnabled;
    private JCheckBox                          allowKeysetSelection;
    private JCheckBox                          forceMutualAuthentication;
    /**
     * otarEnabled and locationServicesEnabled are read by updateOtarControlsEnabled and
     * updateLocationControlsEnabled to decide which dependent fields are editable.
     */
    private JCheckBox						   otarEnabled;
    private JCheckBox						   otarDeregistration;
    private JCheckBox						   locationServicesEnabled;
    
    /**
     * Labels get no client properties, and setFieldsEnabled skips them, so they keep their enabled
     * state in RX-only mode.
     */
    private JLabel                             rekeyTimeoutLabel;
    private JLabel                             rxSecurityLevelLabel;
    private JLabel							   txSecurityLevelLabel;
    private JLabel                             kmfIpAddressLabel;
    private JLabel                             kmfUdpPortLabel;
    private JLabel                             subscriberUdpPortLabel;
    /**
     * contentPanel is the scroll pane's view and the root that setRxOnly walks; the other panels
     * are its titled groups.
     */
    private JPanel 								contentPanel;
    private JPanel								confirmedDataPanel;
    private JLabel                             locationServerIpLabel;
    private JLabel                             locationUdpPortLabel;
    private JPanel								locationServicesPanel;
    private JPanel								otherPanel;
    private JLabel                             voiceHoldoffLabel;
    private JLabel                             queueDwellLabel;
    private JLabel                             sndcpVersionLabel;
    private JLabel                             registrationTypeLabel;
    private JLabel                             authenticationTimeoutLabel;
    private JLabel                             subscriberIpLabel;
    private JLabel 							   otapUdpPortLabel;
    private JLabel								maxTxAttemptsLabel;
    private JLabel								timeBetweenAttemptsLabel;
    private JPanel								otarPanel;
    private JPanel								networkPanel;
    private JScrollPane							contentScrollPane;

	/**
	 * System index read from RES.getSelectedSystem() at the start of each update().
	 */
	private int 									currentSystem;
	/**
	 * System the controls were last refreshed for; starting at -1 makes the first update()
	 * refresh, unless the selected system is itself -1.
	 */
	private int 									cachedSystem 		= -1;
    
	// Constructor --------------------------------------------------------------
    public TrunkingSettingsFrame2(RES radio) {
        // The radio must be stored before initialize(), since both buildUi and bindProperties
        // dereference it.
        this.radio = radio;
        initialize();
    }
	
	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		// Order matters: bindProperties tags and fills components that buildUi creates, so
		// swapping these calls would dereference null fields.
		buildUi();
		bindProperties();
	}
	
	/**
	 * Build up the UI.
	 */
	private void buildUi() {
		
		// The content pane holds only a scroll pane in one growing cell, so the grouped panels
		// scroll when the frame is smaller than their preferred size.
		setResizable(true);
		setType(Window.Type.POPUP);
		setLocationRelativeTo(radio);
		setTitle("P25 Trunking Data / OTAR");
		getContentPane().setBackground(Color.WHITE);
		getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));
		
		contentScrollPane = new JScrollPane();
		getContentPane().add(contentScrollPane, "cell 0 0,grow");
		
		contentPanel = new JPanel();
		contentScrollPane.setViewportView(contentPanel);
		// contentPanel is a two-column grid: column 0 stacks Confirmed Data, OTAR, Network and
		// Text Messaging in rows 0 to 3, while column 1 holds Location Services in row 0, Other
		// spanning rows 1 and 2, and the second "Other" panel in row 3.
		contentPanel.setLayout(new MigLayout("", "[][]", "[][][][]"));
		
		confirmedDataPanel = new JPanel();
		confirmedDataPanel.setBorder(new TitledBorder(null, "Confirmed Data", TitledBorder.LEFT, TitledBorder.TOP, ThemeManager.borderFont, ThemeManager.titleColor));
		contentPanel.add(confirmedDataPanel, "cell 0 0,grow");
		
		dataMaxTxAttempts = new JComboBox<String>();
		
		dataTimeBetweenAttempts = new JComboBox<String>();
		
		maxTxAttemptsLabel = new JLabel("Max Tx Attempts:");
		
		timeBetweenAttemptsLabel = new JLabel("Time Between Attempts (ms):");
		// Each label sits in column 0 with its combo box in column 1 of the same row; with
		// explicit cell constraints the order of the add calls does not change placement.
		confirmedDataPanel.setLayout(new MigLayout("", "[][]", "[][]"));
		confirmedDataPanel.add(maxTxAttemptsLabel, "cell 0 0,alignx left,aligny center");
		confirmedDataPanel.add(timeBetweenAttemptsLabel, "cell 0 1,alignx left,aligny center");
		confirmedDataPanel.add(dataTimeBetweenAttempts, "cell 1 1,growx,aligny center");
		confirmedDataPanel.add(dataMaxTxAttempts, "cell 1 0,growx,aligny center");
		
		otarPanel = new JPanel();
		otarPanel.setBorder(new TitledBorder(null, "OTAR", TitledBorder.LEFT, TitledBorder.TOP, ThemeManager.borderFont, ThemeManager.titleColor));
		contentPanel.add(otarPanel, "cell 0 1,growx,aligny bottom");
		
		otarEnabled = new JCheckBox("OTAR Enable");
		
		otarDeregistration = new JCheckBox("OTAR Deregistration");
		
		otarRekeyTimeout = new JComboBox<String>();
		
		otarRxSecurityLevel = new JComboBox<String>();
		
		otarTxSecurityLevel = new JComboBox<String>();

		rekeyTimeoutLabel = new JLabel("Rekey Request Timeout (sec):");
		
		rxSecurityLevelLabel = new JLabel("Rx Security Level:");
		
		txSecurityLevelLabel = new JLabel("Tx Security Level:");
		// Rows 0 and 1 hold the two check boxes, and rows 2 to 4 pair the rekey timeout, Rx and Tx
		// security labels with their combo boxes in column 1.
		otarPanel.setLayout(new MigLayout("", "[][]", "[][][][][]"));
		otarPanel.add(otarEnabled, "cell 0 0,alignx left,aligny top");
		otarPanel.add(otarDeregistration, "cell 0 1,alignx left,aligny top");
		otarPanel.add(rekeyTimeoutLabel, "cell 0 2,alignx left,aligny center");
		otarPanel.add(rxSecurityLevelLabel, "cell 0 3,alignx left,aligny center");
		otarPanel.add(txSecurityLevelLabel, "cell 0 4,alignx left,aligny center");
		otarPanel.add(otarRxSecurityLevel, "cell 1 3,growx,aligny top");
		otarPanel.add(otarRekeyTimeout, "cell 1 2,growx,aligny top");
		otarPanel.add(otarTxSecurityLevel, "cell 1 4,growx,aligny top");
		
		networkPanel = new JPanel();
		networkPanel.setBorder(new TitledBorder(null, "Network", TitledBorder.LEFT, TitledBorder.TOP, ThemeManager.borderFont, ThemeManager.titleColor));
		contentPanel.add(networkPanel, "cell 0 2,grow");
		
		kmfIpAddressLabel = new JLabel("KMF IP Address:");
		
		kmfUdpPortLabel = new JLabel("KMF UDP Port:");
		
		subscriberUdpPortLabel = new JLabel("Subscriber UDP Port:");
		
		kmfIpPart1 = new JTextField();
		kmfIpPart1.setColumns(3);
		
		kmfUdpPort = new JTextField();
		kmfUdpPort.setColumns(5);
		
		kmfOtarUdpPort = new JTextField();
		kmfOtarUdpPort.setColumns(5);
		
		// Row 0 lays the KMF address out as octet fields in columns 1, 3, 5 and 7 with dot labels
		// in columns 2, 4 and 6; rows 1 and 2 hold the two port fields.
		networkPanel.setLayout(new MigLayout("", "[][][][][][][][]", "[][][]"));
		networkPanel.add(kmfIpAddressLabel, "cell 0 0,alignx left,aligny center");
		
		// First dot separator, between the first and second KMF octet fields.
		label = new JLabel(".");
		networkPanel.add(label, "cell 2 0,alignx trailing,aligny bottom");
		
		kmfIpPart2 = new JTextField();
		networkPanel.add(kmfIpPart2, "cell 3 0,growx");
		kmfIpPart2.setColumns(3);
		
		kmfIpSeparator2 = new JLabel(".");
		networkPanel.add(kmfIpSeparator2, "cell 4 0,alignx trailing,aligny bottom");
		
		kmfIpPart3 = new JTextField();
		networkPanel.add(kmfIpPart3, "cell 5 0,growx");
		kmfIpPart3.setColumns(3);
		
		kmfIpSeparator3 = new JLabel(".");
		networkPanel.add(kmfIpSeparator3, "cell 6 0,alignx trailing,aligny bottom");
		
		kmfIpPart4 = new JTextField();
		networkPanel.add(kmfIpPart4, "cell 7 0,growx");
		kmfIpPart4.setColumns(3);
		networkPanel.add(kmfUdpPortLabel, "cell 0 1,alignx left,aligny center");
		networkPanel.add(subscriberUdpPortLabel, "cell 0 2,alignx left,aligny center");
		
		// Form the OTAR port numbers.
		networkPanel.add(kmfOtarUdpPort, "cell 1 2 3 1,growx,aligny center");
		// Both port fields span columns 1 to 3, the width of the first two octet fields plus the
		// dot between them.
		networkPanel.add(kmfUdpPort, "cell 1 1 3 1,growx,aligny center");
		
		// Form the KMF Address.
		networkPanel.add(kmfIpPart1, "cell 1 0,growx,aligny center");
		
		locationServicesPanel = new JPanel();
		locationServicesPanel.setBorder(new TitledBorder(null, "Location Services", TitledBorder.LEFT, TitledBorder.TOP, ThemeManager.borderFont, ThemeManager.titleColor));
		contentPanel.add(locationServicesPanel, "cell 1 0,grow");
		
		locationServicesEnabled = new JCheckBox("Services Enabled");
		
		locationServerIpPart1 = new JTextField();
		locationServerIpPart1.setColumns(3);
		
		locationServerIpLabel = new JLabel("Server IP Address:");

		locationUdpPort = new JTextField();
		locationUdpPort.setColumns(5);
		
		locationUdpPortLabel = new JLabel("Subscriber UDP Port:");
		// Nine columns: row 1 carries the server octets in columns 1, 3, 5 and 7 with dots
		// between, the UDP port in row 0 spans columns 1 to 4, and column 8 holds the two check
		// boxes, one per row.
		locationServicesPanel.setLayout(new MigLayout("", "[][][][][][][][][]", "[][]"));
		locationServicesPanel.add(locationServerIpLabel, "cell 0 1,alignx left,aligny center");
		locationServicesPanel.add(locationUdpPortLabel, "cell 0 0,alignx left,aligny center");
		locationServicesPanel.add(locationServerIpPart1, "cell 1 1,growx,aligny center");
		locationServicesPanel.add(locationUdpPort, "cell 1 0 4 1,growx,aligny center");
		locationServicesPanel.add(locationServicesEnabled, "cell 8 0,alignx left,aligny center");
		
		locationIpSeparator1 = new JLabel(".");
		locationServicesPanel.add(locationIpSeparator1, "cell 2 1,alignx trailing,aligny bottom");
		
		locationServerIpPart2 = new JTextField();
		locationServicesPanel.add(locationServerIpPart2, "cell 3 1,growx");
		locationServerIpPart2.setColumns(3);
		
		locationIpSeparator2 = new JLabel(".");
		locationServicesPanel.add(locationIpSeparator2, "cell 4 1,alignx trailing,aligny bottom");
		
		locationServerIpPart3 = new JTextField();
		locationServicesPanel.add(locationServerIpPart3, "cell 5 1,growx");
		locationServerIpPart3.setColumns(3);
		
		locationIpSeparator3 = new JLabel(".");
		locationServicesPanel.add(locationIpSeparator3, "cell 6 1,alignx trailing,aligny bottom");
		
		locationServerIpPart4 = new JTextField();
		locationServicesPanel.add(locationServerIpPart4, "cell 7 1,growx");
		locationServerIpPart4.setColumns(3);
		
		locationRegistrationEnabled = new JCheckBox("Location Registration Enabled");
		locationServicesPanel.add(locationRegistrationEnabled, "cell 8 1");
		
		otherPanel = new JPanel();
		otherPanel.setBorder(new TitledBorder(null, "Other", TitledBorder.LEFT, TitledBorder.TOP, ThemeManager.borderFont, ThemeManager.titleColor));
		// Other spans rows 1 and 2 of column 1, matching the height of the OTAR and Network panels
		// beside it in column 0.
		contentPanel.add(otherPanel, "cell 1 1 1 2,grow");
		
		voiceInterruptsData = new JCheckBox("Voice Interrupts Data");
		
		sndcpRegistration = new JCheckBox("SNDCP Registration");
		
		sndcpDeregistration = new JCheckBox("SNDCP Deregistration");
		
		otapEnabled = new JCheckBox("OTAP Enabled");
		
		allowKeysetSelection = new JCheckBox("Allow Keyset Selection");
		
		queueDwellLabel = new JLabel("Queue Dwell Timer (s):");
		
		sndcpVersionLabel = new JLabel("SNDCP Version:");
		
		registrationTypeLabel = new JLabel("Registration Type:");
		
		authenticationTimeoutLabel = new JLabel("Authentication Timeout (s):");
		// Check boxes fill column 0 rows 0 to 3, the SNDCP and persistent registration boxes span
		// columns 2 and 3, and rows 5 to 9 pair each label in column 0 with its combo box in
		// column 2; row 4 and column 1 stay empty.
		otherPanel.setLayout(new MigLayout("", "[][][][]", "[][][][][][][][][][]"));
		
		forceMutualAuthentication = new JCheckBox("Force Mutual Authentication");
		otherPanel.add(forceMutualAuthentication, "cell 0 2,alignx left,aligny center");
		
		persistentDataRegistration = new JCheckBox("Persistent Data Registration");
		otherPanel.add(persistentDataRegistration, "cell 2 2 2 1");
		otherPanel.add(queueDwellLabel, "cell 0 5,alignx left,aligny center");
		
		queueDwellTimer = new JComboBox<String>();
		otherPanel.add(queueDwellTimer, "cell 2 5,growx,aligny center");
		otherPanel.add(sndcpVersionLabel, "cell 0 6,alignx left,aligny center");
		
		sndcpVersion = new JComboBox<String>();
		otherPanel.add(sndcpVersion, "cell 2 6,growx,aligny center");
		otherPanel.add(registrationTypeLabel, "cell 0 7,alignx left,aligny center");
		
		// Unlike the other combo boxes, this one is typed to AddressingMode, so its selected item
		// is an enum constant rather than a string.
		registrationType = new JComboBox<AddressingMode>();
		otherPanel.add(registrationType, "cell 2 7,growx,aligny center");
		otherPanel.add(authenticationTimeoutLabel, "cell 0 8,alignx left,aligny center");
		otherPanel.add(voiceInterruptsData, "cell 0 0,alignx left,aligny center");
		
		otherPanel.add(otapEnabled, "cell 0 1,alignx left,aligny center");
		otherPanel.add(allowKeysetSelection, "cell 0 3,alignx left,aligny center");
		otherPanel.add(sndcpRegistration, "cell 2 0 2 1,alignx left,aligny center");
		otherPanel.add(sndcpDeregistration, "cell 2 1 2 1,alignx left,aligny center");
		
		authenticationTimeout = new JComboBox<String>();
		otherPanel.add(authenticationTimeout, "cell 2 8,growx,aligny center");
		
		voiceHoldoffLabel = new JLabel("Voice Interrupts Data Holdoff Timer (s):");
		otherPanel.add(voiceHoldoffLabel, "cell 0 9,alignx left,aligny center");
		
		voiceHoldoffTimer = new JComboBox<String>();
		otherPanel.add(voiceHoldoffTimer, "cell 2 9,growx,aligny center");
		
		textMessagingPanel = new JPanel();
		textMessagingPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Text Messaging", TitledBorder.LEFT, TitledBorder.TOP, ThemeManager.borderFont, ThemeManager.titleColor));
		contentPanel.add(textMessagingPanel, "cell 0 3,grow");
		// Column 1 has a fixed width of 77 and the last column grows, so the port field takes any
		// spare width; the check box spans columns 0 and 1.
		textMessagingPanel.setLayout(new MigLayout("", "[][77.00][][][grow]", "[][]"));
		
		textMessagingEnabled = new JCheckBox("Messsaging Enabled");
		textMessagingPanel.add(textMessagingEnabled, "cell 0 0 2 1,alignx left,aligny center");
		
		messagingUdpPortLabel = new JLabel("Messaging UDP Port:");
		textMessagingPanel.add(messagingUdpPortLabel, "cell 3 0,alignx left,aligny center");
		
		messagingUdpPort = new JTextField();
		textMessagingPanel.add(messagingUdpPort, "cell 4 0,growx,aligny center");
		messagingUdpPort.setColumns(10);
		
		// Second panel titled "Other", holding the subscriber address and the OTAP port; it sits
		// in column 1, row 3 of contentPanel.
		panel = new JPanel();
		panel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Other", TitledBorder.LEFT, TitledBorder.TOP, ThemeManager.borderFont, ThemeManager.titleColor));
		contentPanel.add(panel, "cell 1 3,grow");
		// Column 1 is left empty, so the subscriber octet fields start at column 2 and alternate
		// with dot labels up to column 8; the OTAP port in row 1 spans columns 2 to 8.
		panel.setLayout(new MigLayout("", "[][][][][][][][][]", "[][]"));
		
		subscriberIpLabel = new JLabel("Subscriber IP Address:");
		panel.add(subscriberIpLabel, "cell 0 0");

		subscriberIpPart1 = new JTextField();
		panel.add(subscriberIpPart1, "cell 2 0");
		subscriberIpPart1.setColumns(3);
		
		subscriberIpSeparator1 = new JLabel(".");
		panel.add(subscriberIpSeparator1, "cell 3 0");
		
		subscriberIpPart2 = new JTextField();
		panel.add(subscriberIpPart2, "cell 4 0");
		subscriberIpPart2.setColumns(3);
		
		subscriberIpSeparator2 = new JLabel(".");
		panel.add(subscriberIpSeparator2, "cell 5 0");
		
		subscriberIpPart3 = new JTextField();
		panel.add(subscriberIpPart3, "cell 6 0");
		subscriberIpPart3.setColumns(3);
		
		subscriberIpSeparator3 = new JLabel(".");
		panel.add(subscriberIpSeparator3, "cell 7 0");
		
		subscriberIpPart4 = new JTextField();
		panel.add(subscriberIpPart4, "cell 8 0");
		subscriberIpPart4.setColumns(3);
		
		otapUdpPortLabel = new JLabel("OTAP UDP Port:");
		panel.add(otapUdpPortLabel, "cell 0 1");
		
		otapUdpPort = new JTextField();
		panel.add(otapUdpPort, "cell 2 1 7 1,grow");
		otapUdpPort.setColumns(3);
		
		// With DISPOSE_ON_CLOSE, closing the frame releases its native window resources instead of
		// only hiding it.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}
	
	/**
	 * Bind the parameter properties to the fields.
	 */
	private void bindProperties() {
		
		// Register the component events
        radio.registerComponent(getContentPane());
        
	    // Tag each field with its configuration category.
		kmfIpPart1              			. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		// Every tagged component gets the same ConfigArea.TRUNKING_SYSTEM category, including each
		// octet field of the three split addresses.
		kmfIpPart2              			. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		kmfIpPart3              			. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		kmfIpPart4              			. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		kmfUdpPort              			. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		kmfOtarUdpPort          			. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		locationServerIpPart1   			. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		locationServerIpPart2   			. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		locationServerIpPart3   			. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		locationServerIpPart4   			. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		locationUdpPort         			. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		subscriberIpPart1					. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		subscriberIpPart2					. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		subscriberIpPart3					. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		subscriberIpPart4					. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		otapUdpPort							. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		messagingUdpPort					. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		dataMaxTxAttempts          			. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		dataTimeBetweenAttempts          	. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		otarRekeyTimeout            		. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		otarRxSecurityLevel   				. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		otarTxSecurityLevel   				. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		voiceHoldoffTimer           		. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		queueDwellTimer             		. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		sndcpVersion                		. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		registrationType            		. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);	
		authenticationTimeout       		. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		voiceInterruptsData				 	. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		sndcpRegistration         		 	. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		sndcpDeregistration         		. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		otapEnabled         		 		. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		allowKeysetSelection        		. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		forceMutualAuthentication   		. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		otarEnabled                 		. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		otarDeregistration          		. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		locationServicesEnabled     		. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);	
		locationRegistrationEnabled 		. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);	
		textMessagingEnabled				. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		persistentDataRegistration			. putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
		                   
	    // Tag each field with the parameter it edits.
		kmfIpPart1                        	.putClientProperty("Type", ParameterId.DATA_KMF_IP_ADDRESS);
		// All four KMF octet fields carry DATA_KMF_IP_ADDRESS, and the location and subscriber
		// octets likewise share one id each, so the Type property alone does not say which octet a
		// field holds; that order is fixed by the set...Ip and get...IpBytes methods.
		kmfIpPart2                        	.putClientProperty("Type", ParameterId.DATA_KMF_IP_ADDRESS);
		kmfIpPart3                        	.putClientProperty("Type", ParameterId.DATA_KMF_IP_ADDRESS);
		kmfIpPart4                        	.putClientProperty("Type", ParameterId.DATA_KMF_IP_ADDRESS);
		kmfUdpPort                        	.putClientProperty("Type", ParameterId.DATA_KMF_UDP_PORT);
		kmfOtarUdpPort                    	.putClientProperty("Type", ParameterId.DATA_KMF_OTAR_UDP_PORT);
		locationServerIpPart1             	.putClientProperty("Type", ParameterId.TIER_2_LOCATION_SERVICES_SERVER_IP_ADDRESS);
		locationServerIpPart2             	.putClientProperty("Type", ParameterId.TIER_2_LOCATION_SERVICES_SERVER_IP_ADDRESS);
		locationServerIpPart3             	.putClientProperty("Type", ParameterId.TIER_2_LOCATION_SERVICES_SERVER_IP_ADDRESS);
		locationServerIpPart4             	.putClientProperty("Type", ParameterId.TIER_2_LOCATION_SERVICES_SERVER_IP_ADDRESS);
		locationUdpPort                   	.putClientProperty("Type", ParameterId.TIER_2_LOCATION_SERVICES_UDP_PORT);
		subscriberIpPart1                 	.putClientProperty("Type", ParameterId.SNDCP_SUBSCRIBER_IP_ADDRESS);
		subscriberIpPart2                 	.putClientProperty("Type", ParameterId.SNDCP_SUBSCRIBER_IP_ADDRESS);
		subscriberIpPart3                 	.putClientProperty("Type", ParameterId.SNDCP_SUBSCRIBER_IP_ADDRESS);
		subscriberIpPart4                 	.putClientProperty("Type", ParameterId.SNDCP_SUBSCRIBER_IP_ADDRESS);
		otapUdpPort							.putClientProperty("Type", ParameterId.OTAP_UDP_PORT);
		messagingUdpPort					.putClientProperty("Type", ParameterId.TEXT_MESSAGE_UDP_PORT);
		dataMaxTxAttempts              		.putClientProperty("Type", ParameterId.DATA_CONFIRMED_DATA_MAX_TX_ATTEMPTS);
		dataTimeBetweenAttempts            	.putClientProperty("Type", ParameterId.DATA_CONFIRMED_DATA_TIME_BETWEEN_ATTEMPTS);
		otarRekeyTimeout                   	.putClientProperty("Type", ParameterId.DATA_OTAR_REKEY_REQUEST_TIMEOUT);
		otarRxSecurityLevel                	.putClientProperty("Type", ParameterId.DATA_OTAR_RX_SECURITY_LEVEL);
		otarTxSecurityLevel                	.putClientProperty("Type", ParameterId.DATA_OTAR_TX_SECURITY_LEVEL);
		voiceHoldoffTimer                  	.putClientProperty("Type", ParameterId.DATA_VOICE_INTERRUPTS_DATA_HOLD_OFF_TIME);	
		queueDwellTimer                    	.putClientProperty("Type", ParameterId.DATA_QUEUE_DWELL_TIME);		
		sndcpVersion                       	.putClientProperty("Type", ParameterId.DATA_SNDCP_VERSION);			
		registrationType                   	.putClientProperty("Type", ParameterId.SNDCP_DATA_REGISTRATION_TYPE);
		authenticationTimeout              	.putClientProperty("Type", ParameterId.AUTHENTICATION_TIMEOUT);
		voiceInterruptsData                	.putClientProperty("Type", ParameterId.DATA_VOICE_INTERRUPTS_DATA);
		sndcpRegistration                  	.putClientProperty("Type", ParameterId.DATA_SNDCP_REGISTRATION_ENABLED);
		sndcpDeregistration                	.putClientProperty("Type", ParameterId.DATA_SNDCP_DEREGISTRATION);
		otapEnabled            		.putClientProperty("Type", ParameterId.OTAP_ENABLED);
		allowKeysetSelection               	.putClientProperty("Type", ParameterId.OTAR_ALLOW_KEYSET_SELECTION);
		forceMutualAuthentication          	.putClientProperty("Type", ParameterId.AUTHENTICATION_FORCE_MUTUAL);
		otarEnabled                        	.putClientProperty("Type", ParameterId.DATA_OTAR_ENABLED);
		otarDeregistration                 	.putClientProperty("Type", ParameterId.DATA_OTAR_DEREGISTRATION_ENABLED);
		locationServicesEnabled            	.putClientProperty("Type", ParameterId.TIER_2_LOCATION_SERVICES_ENABLED);	
		locationRegistrationEnabled 		.putClientProperty("Type", ParameterId.LOCATION_REGISTRATION_ENABLED);
		textMessagingEnabled 				.putClientProperty("Type", ParameterId.TEXT_MESSAGE_ENABLED);
		persistentDataRegistration			.putClientProperty("Type", ParameterId.INFINITE_DATA_REGISTRATION_ATTEMPTS_ENABLED);
		
		// Suspend option tracking while the combo boxes are filled.
		radio.getOptions().setRecording(false);
		
		// Fill combo boxes
		ChannelLookup.fillComboBoxes(getContentPane());
		
		// Resume option tracking.
		radio.getOptions().setRecording(true);
	}
	
	// WindowBase Implementation ----- --- -- -  -  -   -
	
	/**
	 * Updates the panel with newly loaded properties
	 */
	@Override
	public void update() {
		// Recording stays off across the refresh and is switched back on at the end; with no
		// try/finally, an exception from refreshComponents would leave it off.
		radio.getOptions().setRecording(false);
		
		currentSystem = RES.getSelectedSystem();
		
		// Refreshes only on a change of system: with cachedSystem 2 and selected system 2 nothing
		// is refreshed, while a switch to 3 stores 3 and refreshes once.
		if( cachedSystem != currentSystem ) {
			cachedSystem = currentSystem;		
			ParmRefresher.refreshComponents( getContentPane(), radio );		
		}
		
		radio.getOptions().setRecording(true);
	}
	
	/**
	 * Returns the live panel, not a copy, so callers act on the same components this frame shows.
	 */
	public JPanel getLocationServicesPanel() {
		return locationServicesPanel;
	}
	
	public JPanel getOtarPanel() {
		return otarPanel;
	}
	
	public JPanel getNetworkPanel() {
		return networkPanel;
	}

	/**
	 * Stores the given system as cached without refreshing, so a later update() skips
	 * ParmRefresher while RES.getSelectedSystem() equals that value.
	 */
	@Override
	public void onSystemChange(int system) {
		cachedSystem = system;
		
	}

	/**
	 * Enables or disables the OTAP port field and OTAP check box together; while the selected
	 * system has trunking enabled, it changes nothing and both keep their current state.
	 */
	public void setOtapControlsEnabled(boolean enable) {
		
		// Only when the selected system is not trunking.
		if(!RES.SystemLookup.isTrunkingSystemEnabled(RES.getSelectedSystem())) {
		
			otapUdpPort			.setEnabled(enable);
			otapEnabled   		.setEnabled(enable);
		}
	}
	
	/**
	 * Locks the data, OTAR and location settings while the system is RX only; unlocked, they follow their enable check boxes again.
	 */
	public void setRxOnly(boolean rxOnly) {
		// Fields unlock only when the system is not RX only and the selected system has no
		// trunking: rxOnly false on a non-trunking system unlocks, while rxOnly true or a trunking
		// system disables every non-label control.
		boolean unlocked = !rxOnly && !RES.SystemLookup.isTrunkingSystemEnabled(RES.getSelectedSystem());
		setFieldsEnabled(contentPanel, unlocked);
		if (unlocked) {
			// The blanket enable above switches on every OTAR and location field, so these calls
			// run afterwards to disable again those whose enable check box is cleared; skipping
			// them would leave the KMF and server fields editable with OTAR or location services
			// off.
			updateOtarControlsEnabled();
			updateLocationControlsEnabled();
		}
	}

	/**
	 * Walks the tree depth first: nested JPanels are descended into but not themselves changed,
	 * labels are skipped, and every other component, such as text fields, combo boxes and check
	 * boxes, takes the given state; any other container type is set directly without descending.
	 */
	private void setFieldsEnabled(java.awt.Container container, boolean enabled) {
		for (java.awt.Component comp : container.getComponents()) {
			if (comp instanceof JPanel)
				setFieldsEnabled((JPanel) comp, enabled);
			else if (!(comp instanceof JLabel))
				comp.setEnabled(enabled);
		}
	}
	
	/**
	 * With trunking off for the selected system, the OTAR dependents and all KMF address and port
	 * fields follow otarEnabled: cleared disables them all, selected enables them all; otarEnabled
	 * itself is never changed here.
	 */
	public void updateOtarControlsEnabled() {
		
		// Only when the selected system is not trunking.
		if(!RES.SystemLookup.isTrunkingSystemEnabled(RES.getSelectedSystem())) {
		
			otarDeregistration			.setEnabled(otarEnabled.isSelected());
			otarRekeyTimeout			.setEnabled(otarEnabled.isSelected());
			otarRxSecurityLevel			.setEnabled(otarEnabled.isSelected());
			otarTxSecurityLevel   		.setEnabled(otarEnabled.isSelected());
			kmfIpPart1   				.setEnabled(otarEnabled.isSelected());
			kmfIpPart2   				.setEnabled(otarEnabled.isSelected());
			kmfIpPart3   				.setEnabled(otarEnabled.isSelected());
			kmfIpPart4   				.setEnabled(otarEnabled.isSelected());
			kmfUdpPort   				.setEnabled(otarEnabled.isSelected());
			kmfOtarUdpPort   			.setEnabled(otarEnabled.isSelected());
		}
	}
	
	/**
	 * Enables the location server fields when location services are selected.
	 */
	public void updateLocationControlsEnabled() {
		
		// Unlike the OTAR and OTAP updaters, this applies whether or not the selected system has
		// trunking enabled; the two check boxes in the panel are left alone.
		locationUdpPort         			. setEnabled(locationServicesEnabled.isSelected());
		locationServerIpPart1   			. setEnabled(locationServicesEnabled.isSelected());
		locationServerIpPart2   			. setEnabled(locationServicesEnabled.isSelected());
		locationServerIpPart3   			. setEnabled(locationServicesEnabled.isSelected());
		locationServerIpPart4   			. setEnabled(locationServicesEnabled.isSelected());
	}
	
	/**
	 * Fills the IP address fields from the given octets.
	 */
	public void setSubscriberIp(String[] ip) {

		// Form the IP.
		subscriberIpPart1.setText(ip[3]);
		// Index 3 goes to the leftmost field and index 0 to the rightmost, the order
		// getSubscriberIpBytes writes back, so {"4","3","2","1"} shows 1.2.3.4. An array shorter
		// than four throws on ip[3] before any field changes.
		subscriberIpPart2.setText(ip[2]);
		subscriberIpPart3.setText(ip[1]);
		subscriberIpPart4.setText(ip[0]);
	}
	/**
	 * Collects the IP address field contents.
	 * @return the whole dot-formatted address.
	 */
	public String getSubscriberIp() {

		// Return the IP.
		return subscriberIpPart1.getText() + "." + 
			   subscriberIpPart2.getText() + "." + 
			   subscriberIpPart3.getText() + "." + 
			   subscriberIpPart4.getText();
	}

	/**
	 * Collects the IP address bytes
	 * @return the whole address as a byte array.
	 */
	public byte[] getSubscriberIpBytes() {
		byte[] ip = { 0, 0, 0, 0 };
		if (!subscriberIpPart1.getText().equals(""))
			ip[3] = parseOctet(subscriberIpPart1.getText());
		if (!subscriberIpPart2.getText().equals(""))
			ip[2] = parseOctet(subscriberIpPart2.getText());
		if (!subscriberIpPart3.getText().equals(""))
			ip[1] = parseOctet(subscriberIpPart3.getText());
		if (!subscriberIpPart4.getText().equals(""))
			ip[0] = parseOctet(subscriberIpPart4.getText());
		return ip;
	}

	/**
	 * Parses one address octet; a value above 255 gives 255, and text that is not a number gives 0, as an empty field does.
	 */
	private static byte parseOctet(String text) {
		// Examples: "300" gives 255 and "42" gives 42, while "-5" fails the non-negative check and
		// "abc" throws NumberFormatException, both ending at 0. parseInt rejects surrounding
		// spaces, so " 7" also gives 0, but it accepts a leading plus, so "+7" gives 7.
		try {
			int value = Integer.parseInt(text);
			if (value >= 0)
				return (byte) Math.min(value, 255);
		} catch (NumberFormatException e) {
			// Not a number; fall through to the empty-field value.
		}
		return 0;
	}
	
	/**
	 * Fills the IP address fields from the given octets.
	 */
	public void setKmfIp(String[] ip) {

		// Form the IP.
		kmfIpPart1.setText(ip[3]);
		// Same order as setSubscriberIp: index 3 fills the leftmost KMF field and index 0 the
		// rightmost.
		kmfIpPart2.setText(ip[2]);
		kmfIpPart3.setText(ip[1]);
		kmfIpPart4.setText(ip[0]);
	}
	/**
	 * Collects the IP address field contents.
	 * @return the whole dot-formatted address.
	 */
	public String getKmfIp() {

		// Return the IP.
		return kmfIpPart1.getText() + "." + 
			   kmfIpPart2.getText() + "." + 
			   kmfIpPart3.getText() + "." + 
			   kmfIpPart4.getText();
	}

	/**
	 * Collects the IP address bytes
	 * @return the whole address as a byte array.
	 */
	public byte[] getKmfIpBytes() {
		// Mirrors getSubscriberIpBytes for the KMF fields: leftmost field to index 3, empty fields
		// left at 0, and each non-empty field clamped by parseOctet.
		byte[] ip = { 0, 0, 0, 0 };
		if (!kmfIpPart1.getText().equals(""))
			ip[3] = parseOctet(kmfIpPart1.getText());
		if (!kmfIpPart2.getText().equals(""))
			ip[2] = parseOctet(kmfIpPart2.getText());
		if (!kmfIpPart3.getText().equals(""))
			ip[1] = parseOctet(kmfIpPart3.getText());
		if (!kmfIpPart4.getText().equals(""))
			ip[0] = parseOctet(kmfIpPart4.getText());
		return ip;
	}
	
	/**
	 * Fills the IP address fields from the given octets.
	 */
	public void setLocationServerIp(String[] ip) {

		// Form the IP.
		locationServerIpPart1.setText(ip[3]);
		// Same reversed order: index 3 fills the leftmost location server field and index 0 the
		// rightmost.
		locationServerIpPart2.setText(ip[2]);
		locationServerIpPart3.setText(ip[1]);
		locationServerIpPart4.setText(ip[0]);
	}
	/**
	 * Collects the IP address field contents.
	 * @return the whole dot-formatted address.
	 */
	public String getLocationServerIp() {

		// Return the IP.
		return locationServerIpPart1.getText() + "." + 
				locationServerIpPart2.getText() + "." + 
				locationServerIpPart3.getText() + "." + 
				locationServerIpPart4.getText();
	}

	/**
	 * Collects the IP address bytes
	 * @return the whole address as a byte array.
	 */
	public byte[] getLocationServerIpBytes() {
		// Mirrors getSubscriberIpBytes for the location server fields, with the leftmost field at
		// index 3 and empty fields left at 0.
		byte[] ip = { 0, 0, 0, 0 };
		if (!locationServerIpPart1.getText().equals(""))
			ip[3] = parseOctet(locationServerIpPart1.getText());
		if (!locationServerIpPart2.getText().equals(""))
			ip[2] = parseOctet(locationServerIpPart2.getText());
		if (!locationServerIpPart3.getText().equals(""))
			ip[1] = parseOctet(locationServerIpPart3.getText());
		if (!locationServerIpPart4.getText().equals(""))
			ip[0] = parseOctet(locationServerIpPart4.getText());
		return ip;
	}
	
	/**
	 * Hands out contentPanel, the panel inside the scroll pane, not the frame's content pane.
	 */
	@Override
	public JPanel getToolPanel() {
		return contentPanel;
	}
	
	@Override
	public JPanel[] getPanels() {
		// Builds a new array on each call with the seven titled group panels, leaving out
		// contentPanel itself.
		return new JPanel[] { 
				confirmedDataPanel,
				otarPanel,
				networkPanel,
				locationServicesPanel,
				otherPanel,
				textMessagingPanel,
				panel
				};
	}
    
	/**
	 * Remaining octet fields and dot labels of the three split addresses, created in buildUi next
	 * to their Part1 fields; the octet fields are tagged in bindProperties and read by the
	 * get...Ip methods.
	 */
	private JLabel label;
	private JLabel kmfIpSeparator2;
	private JLabel kmfIpSeparator3;
	private JTextField kmfIpPart2;
	private JTextField kmfIpPart3;
	private JTextField kmfIpPart4;
	private JLabel subscriberIpSeparator1;
	private JTextField subscriberIpPart2;
	private JLabel subscriberIpSeparator2;
	private JTextField subscriberIpPart3;
	private JLabel subscriberIpSeparator3;
	private JTextField subscriberIpPart4;
	
	private JLabel locationIpSeparator1;
	private JTextField locationServerIpPart2;
	private JLabel locationIpSeparator2;
	private JTextField locationServerIpPart3;
	private JLabel locationIpSeparator3;
	private JTextField locationServerIpPart4;
	/**
	 * Text messaging, second Other panel and extra check box components; the check boxes and the
	 * messaging port are tagged in bindProperties, while the panels and label are not.
	 */
	private JPanel textMessagingPanel;
	private JCheckBox textMessagingEnabled;
	private JLabel messagingUdpPortLabel;
	private JTextField messagingUdpPort;
	private JPanel panel;
	private JCheckBox persistentDataRegistration;
	private JCheckBox locationRegistrationEnabled;
}
