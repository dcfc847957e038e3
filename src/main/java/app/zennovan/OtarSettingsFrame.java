/*
 * Builds a scrollable Swing window of combo boxes, check boxes and text fields for
 * conventional-system data and OTAR settings, and tags each input control with a "Category" and a
 * "Type" client property. The content pane is then handed to the host's registry, to
 * ChannelLookup.fillComboBoxes and to ParmRefresher.refreshComponents, which work on the whole
 * tagged tree rather than on named fields. update() reruns the refresh only when
 * RES.getCurrentSystem() differs from lastSystem, and afterwards re-applies two enable rules: OTAR
 * sub-controls follow the OTAR check box, and the manual IP octets follow the auto-generate check
 * box. The subscriber IP appears on screen as four octet fields, first to fourth, while
 * setIpAddressParts and getIpAddressBytes index their arrays in the reverse order.
 */
package app.zennovan;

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

import net.miginfocom.swing.MigLayout;

/**
 * Conventional system data / OTAR settings frame.
 */
public class OtarSettingsFrame extends JFrame implements WindowBase {
  /**
   * Supplies the options object whose event flag is toggled, the update manager and the component
   * registry; every path through initialize and update dereferences it, so it must be non-null.
   */
  private RES host;
  private JLabel maxTxAttemptsLabel;
  private JLabel timeBetweenAttemptsLabel;
  private JLabel rekeyTimeoutLabel;
  private JLabel rxSecurityLevelLabel;
  private JLabel txSecurityLevelLabel;
  private JLabel queueDwellTimerLabel;
  private JLabel dataScanHoldTimerLabel;
  private JLabel systemTargetAddressLabel;
  private JLabel dataScanPreambleLabel;
  private JComboBox<String> maxTxAttemptsCombo;
  private JComboBox<String> timeBetweenAttemptsCombo;
  private JComboBox<String> rekeyTimeoutCombo;
  private JComboBox<String> rxSecurityLevelCombo;
  private JComboBox<String> txSecurityLevelCombo;
  private JComboBox<String> queueDwellTimerCombo;
  private JComboBox<String> dataScanHoldTimerCombo;
  private JComboBox<String> dataScanPreambleCombo;
  private JLabel subscriberIpLabel;
  private JTextField systemTargetAddressField;
  private JCheckBox otarEnableCheck;
  private JCheckBox dataRegistrationCheck;
  private JCheckBox tacticalRekeyCheck;
  private JCheckBox autoGenIpCheck;
  private JTextField ipFirstOctetField;
  private JScrollPane scrollPane;
  // last-synced system; tracked to skip refresh when system doesn't change
  private int lastSystem = -1;
  private JLabel dotLabelFirst;
  private JTextField ipSecondOctetField;
  private JLabel dotLabelSecond;
  private JTextField ipThirdOctetField;
  private JLabel dotLabelThird;
  private JTextField ipFourthOctetField;
  private JPanel settingsPanel;
  private JCheckBox radioInhibitCheck;
  private JCheckBox radioCheckCheck;

  /**
   * host is stored before initialize runs because initialize reads it for registration and for the
   * event flag.
   */
  public OtarSettingsFrame(RES host) {
    this.host = host;
    initialize();
  }

  /**
   * Order matters: the components must exist before their client properties are set, and the tags
   * must be in place before the combo boxes are filled from the content pane.
   */
  private void initialize() {
    createComponents();
    registerClientProperties();
    // Suppress event propagation while lookup runs
    host.getOptions().setEventsEnabled(false);
    ChannelLookup.fillComboBoxes(getContentPane());
    host.getOptions().setEventsEnabled(true);
  }

  /**
   * Grid plan: labels go in column 0, and combos and the target-address field span columns 2 to 8.
   * The IP row uses octet fields in columns 2, 4, 6 and 8 with dots in 3, 5 and 7, and check boxes
   * sit in column 10, leaving columns 1 and 9 empty.
   */
  private void createComponents() {
    setType(Window.Type.POPUP);
    setResizable(true);
    setTitle("Conventional System Data / OTAR");
    getContentPane().setBackground(Color.WHITE);
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    // One growing cell, so the scroll pane and the panel inside it stretch with the resizable
    // window.
    getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));

    scrollPane = new JScrollPane();
    getContentPane().add(scrollPane, "cell 0 0,grow");

    settingsPanel = new JPanel();
    scrollPane.setViewportView(settingsPanel);
    // Eleven column slots (0 to 10) and ten rows (0 to 9) match the highest cell indices used
    // below.
    settingsPanel.setLayout(new MigLayout("", "[][][][][][][][][][][]", "[][][][][][][][][][]"));

    maxTxAttemptsLabel = new JLabel("Max Tx Attempts:");
    settingsPanel.add(maxTxAttemptsLabel, "cell 0 0,growx,aligny center");

    maxTxAttemptsCombo = new JComboBox<>();
    // "cell 2 0 7 1" means column 2, row 0, spanning 7 columns and 1 row, so columns 2 through 8
    // (2 + 7 - 1 = 8). That gives each combo the same width as the four-octet IP row.
    settingsPanel.add(maxTxAttemptsCombo, "cell 2 0 7 1,growx,aligny center");

    timeBetweenAttemptsCombo = new JComboBox<>();
    settingsPanel.add(timeBetweenAttemptsCombo, "cell 2 1 7 1,growx,aligny center");

    rekeyTimeoutCombo = new JComboBox<>();
    settingsPanel.add(rekeyTimeoutCombo, "cell 2 2 7 1,growx,aligny center");

    rxSecurityLevelCombo = new JComboBox<>();
    settingsPanel.add(rxSecurityLevelCombo, "cell 2 3 7 1,growx,aligny center");

    radioInhibitCheck = new JCheckBox("Radio Inhibit");
    // The check-box column runs rows 0 to 5: OTAR, tactical rekey, data registration, inhibit,
    // radio check and auto-gen IP.
    settingsPanel.add(radioInhibitCheck, "cell 10 3,growx,aligny center");

    txSecurityLevelCombo = new JComboBox<>();
    settingsPanel.add(txSecurityLevelCombo, "cell 2 4 7 1,growx,aligny center");

    radioCheckCheck = new JCheckBox("Radio Check");
    settingsPanel.add(radioCheckCheck, "cell 10 4,growx,aligny center");

    queueDwellTimerCombo = new JComboBox<>();
    settingsPanel.add(queueDwellTimerCombo, "cell 2 5 7 1,growx,aligny center");

    autoGenIpCheck = new JCheckBox("Auto-Gen IP Address");
    settingsPanel.add(autoGenIpCheck, "cell 10 5,growx,aligny center");

    dataScanHoldTimerCombo = new JComboBox<>();
    settingsPanel.add(dataScanHoldTimerCombo, "cell 2 6 7 1,growx,aligny center");

    dataScanPreambleCombo = new JComboBox<>();
    settingsPanel.add(dataScanPreambleCombo, "cell 2 7 7 1,growx,aligny center");

    systemTargetAddressField = new JTextField();
    settingsPanel.add(systemTargetAddressField, "cell 2 8 7 1,growx,aligny center");
    systemTargetAddressField.setColumns(10);

    timeBetweenAttemptsLabel = new JLabel("Time Between Attempts (ms):");
    settingsPanel.add(timeBetweenAttemptsLabel, "cell 0 1,growx,aligny center");

    rekeyTimeoutLabel = new JLabel("Rekey Request Timeout (s):");
    settingsPanel.add(rekeyTimeoutLabel, "cell 0 2,growx,aligny center");

    rxSecurityLevelLabel = new JLabel("RX Security Level:");
    settingsPanel.add(rxSecurityLevelLabel, "cell 0 3,growx,aligny center");

    txSecurityLevelLabel = new JLabel("Tx Security Level:");
    settingsPanel.add(txSecurityLevelLabel, "cell 0 4,growx,aligny center");

    queueDwellTimerLabel = new JLabel("Queue Dwell Timer (s):");
    settingsPanel.add(queueDwellTimerLabel, "cell 0 5,alignx left,aligny center");

    dataScanHoldTimerLabel = new JLabel("Data Scan Hold Timer (s):");
    settingsPanel.add(dataScanHoldTimerLabel, "cell 0 6,growx,aligny center");

    dataScanPreambleLabel = new JLabel("Data Scan Preamble Length (ms):");
    settingsPanel.add(dataScanPreambleLabel, "cell 0 7,growx,aligny center");

    systemTargetAddressLabel = new JLabel("System Target Address:");
    settingsPanel.add(systemTargetAddressLabel, "cell 0 8,growx,aligny center");

    ipFirstOctetField = new JTextField();
    // The first octet takes only column 2, unlike the spanning controls above it, so that the dots
    // and the other octets can fill columns 3 to 8.
    settingsPanel.add(ipFirstOctetField, "cell 2 9,growx,aligny center");
    ipFirstOctetField.setColumns(3);

    subscriberIpLabel = new JLabel("Subscriber IP Address:");
    settingsPanel.add(subscriberIpLabel, "cell 0 9,growx,aligny center");

    otarEnableCheck = new JCheckBox("OTAR Enable");
    settingsPanel.add(otarEnableCheck, "cell 10 0,growx,aligny center");

    tacticalRekeyCheck = new JCheckBox("Tactical Rekey Enable");
    settingsPanel.add(tacticalRekeyCheck, "cell 10 1,growx,aligny center");

    dataRegistrationCheck = new JCheckBox("Data Registration");
    settingsPanel.add(dataRegistrationCheck, "cell 10 2,growx,aligny center");

    dotLabelFirst = new JLabel(".");
    // Trailing and bottom alignment places each dot beside the baseline of the octet text to its
    // left.
    settingsPanel.add(dotLabelFirst, "cell 3 9,alignx trailing,aligny bottom");

    ipSecondOctetField = new JTextField();
    settingsPanel.add(ipSecondOctetField, "cell 4 9,growx");
    ipSecondOctetField.setColumns(3);

    dotLabelSecond = new JLabel(".");
    settingsPanel.add(dotLabelSecond, "cell 5 9,alignx trailing,aligny bottom");

    ipThirdOctetField = new JTextField();
    settingsPanel.add(ipThirdOctetField, "cell 6 9,growx");
    ipThirdOctetField.setColumns(3);

    dotLabelThird = new JLabel(".");
    settingsPanel.add(dotLabelThird, "cell 7 9,alignx trailing,aligny bottom");

    ipFourthOctetField = new JTextField();
    settingsPanel.add(ipFourthOctetField, "cell 8 9,growx");
    ipFourthOctetField.setColumns(3);
  }

  /**
   * Only the input controls are tagged; labels, the scroll pane and the panel get no "Category" or
   * "Type", so tag-driven helpers can tell bound controls from layout.
   */
  private void registerClientProperties() {
    host.registerComponent(getContentPane());

    // System Target Address & IP address fields use CONV_SYSTEM category
    systemTargetAddressField.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
    ipFirstOctetField.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
    ipSecondOctetField.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
    ipThirdOctetField.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
    ipFourthOctetField.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);

    // Type bindings
    systemTargetAddressField.putClientProperty("Type", ConvSystem.ConventionalParameter.SYSTEM_TARGET_ADDRESS);
    // All four octet fields carry the same Type, so a search by Type finds four components for one
    // parameter, and only their positions tell the octets apart.
    ipFirstOctetField.putClientProperty("Type", ConvSystem.ConventionalParameter.SUBSCRIBER_IP_ADDRESS);
    ipSecondOctetField.putClientProperty("Type", ConvSystem.ConventionalParameter.SUBSCRIBER_IP_ADDRESS);
    ipThirdOctetField.putClientProperty("Type", ConvSystem.ConventionalParameter.SUBSCRIBER_IP_ADDRESS);
    ipFourthOctetField.putClientProperty("Type", ConvSystem.ConventionalParameter.SUBSCRIBER_IP_ADDRESS);

    otarEnableCheck.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
    dataRegistrationCheck.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
    tacticalRekeyCheck.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
    autoGenIpCheck.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
    radioInhibitCheck.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
    radioCheckCheck.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);

    // Each check box is bound to its own parameter, unlike the shared IP octet binding.
    otarEnableCheck.putClientProperty("Type", ConvSystem.ConventionalParameter.OTAR_ENABLE_OTAR_OPERATION);
    dataRegistrationCheck.putClientProperty("Type", ConvSystem.ConventionalParameter.OTAR_ENABLE_DATA_REGISTRATION);
    tacticalRekeyCheck.putClientProperty("Type", ConvSystem.ConventionalParameter.TACTICAL_REKEY_ENABLE);
    autoGenIpCheck.putClientProperty("Type", ConvSystem.ConventionalParameter.AUTO_GENERATE_IP_ADDRESS);
    radioInhibitCheck.putClientProperty("Type", ConvSystem.ConventionalParameter.RADIO_INHIBIT_ENABLED);
    radioCheckCheck.putClientProperty("Type", ConvSystem.ConventionalParameter.RADIO_CHECK_ENABLED);

    // Combo boxes use CONV_SYSTEM category
    maxTxAttemptsCombo.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
    timeBetweenAttemptsCombo.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
    rekeyTimeoutCombo.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
    rxSecurityLevelCombo.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
    txSecurityLevelCombo.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
    queueDwellTimerCombo.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
    dataScanHoldTimerCombo.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
    dataScanPreambleCombo.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);

    // Each combo's Type selects which parameter refresh and lookup code associates with it.
    maxTxAttemptsCombo.putClientProperty("Type", ConvSystem.ConventionalParameter.DATA_CONFIRMED_DATA_MAX_TX_ATTEMPTS);
    timeBetweenAttemptsCombo.putClientProperty("Type", ConvSystem.ConventionalParameter.DATA_CONFIRMED_DATA_TIME_BETWEEN_ATTEMPTS);
    rekeyTimeoutCombo.putClientProperty("Type", ConvSystem.ConventionalParameter.DATA_OTAR_REKEY_REQUEST_TIMEOUT);
    rxSecurityLevelCombo.putClientProperty("Type", ConvSystem.ConventionalParameter.DATA_OTAR_RX_SECURITY_LEVEL);
    txSecurityLevelCombo.putClientProperty("Type", ConvSystem.ConventionalParameter.DATA_OTAR_TX_SECURITY_LEVEL);
    queueDwellTimerCombo.putClientProperty("Type", ConvSystem.ConventionalParameter.DATA_QUEUE_DWELL_TIME);
    dataScanHoldTimerCombo.putClientProperty("Type", ConvSystem.ConventionalParameter.DATA_SCAN_HOLD_TIME);
    dataScanPreambleCombo.putClientProperty("Type", ConvSystem.ConventionalParameter.DATA_SCAN_PREAMBLE_LENGTH);
  }

  /**
   * lastSystem starts at -1, so the first update refreshes unless the current system is itself -1.
   * Updates and events both stay off during the refresh and the enable-rule calls, so changes made
   * there are not treated as user edits. The enable rules are re-applied afterwards because they
   * depend on the selection states the refresh just loaded.
   */
  @Override
  public void update() {
    // Refresh all components whenever the current system changes
    if (RES.getCurrentSystem() != lastSystem) {
      lastSystem = RES.getCurrentSystem();
      host.getUpdateManager().setUpdatesEnabled(false);
      host.getOptions().setEventsEnabled(false);
      ParmRefresher.refreshComponents(getContentPane(), host);
      // After refresh, ensure sub-controls reflect current state
      setOtarControlsEnabled(otarEnableCheck.isSelected());
      setManualIpEnabled(autoGenIpCheck.isSelected());
      host.getUpdateManager().setUpdatesEnabled(true);
      host.getOptions().setEventsEnabled(true);
    }
  }

  /** Enable/disable the three OTAR-operation sub-controls based on otarEnableCheck. */
  public void setOtarControlsEnabled(boolean selected) {
    // otarEnableCheck itself is left enabled so the user can turn OTAR back on after disabling its
    // sub-controls.
    rekeyTimeoutCombo.setEnabled(selected);
    rxSecurityLevelCombo.setEnabled(selected);
    txSecurityLevelCombo.setEnabled(selected);
  }

  /** Enable/disable all four OTAR-operation controls, including the OTAR enable check box. */
  public void setOtarAllEnabled(boolean enable) {
    // This method ignores the current selection. After setOtarAllEnabled(true) the three combos
    // are enabled even while otarEnableCheck is unchecked, until setOtarControlsEnabled runs
    // again.
    otarEnableCheck.setEnabled(enable);
    rekeyTimeoutCombo.setEnabled(enable);
    rxSecurityLevelCombo.setEnabled(enable);
    txSecurityLevelCombo.setEnabled(enable);
  }

  /** Enable/disable manual IP octet fields based on autoGenIpCheck. */
  public void setManualIpEnabled(boolean selected) {
    // The logic is inverted: a selected auto-generate box disables the manual octets, and clearing
    // it enables them.
    ipFirstOctetField.setEnabled(!selected);
    ipSecondOctetField.setEnabled(!selected);
    ipThirdOctetField.setEnabled(!selected);
    ipFourthOctetField.setEnabled(!selected);
  }

  /** Syncs lastSystem to the given system. */
  @Override
  public void onSystemChange(int system) {
    // If system equals RES.getCurrentSystem(), the next update() sees no change and skips the
    // refresh entirely.
    lastSystem = system;
  }

  /** Populate the four IP octet fields from a string array in reversed index order. */
  public void setIpAddressParts(String[] ip) {
    // ip[3] = first octet, ip[2] = second, ip[1] = third, ip[0] = fourth
    ipFirstOctetField.setText(ip[3]);
    // ip needs at least four elements, or an ArrayIndexOutOfBoundsException is thrown. Example:
    // {"20","1","168","192"} displays as 192 . 168 . 1 . 20.
    ipSecondOctetField.setText(ip[2]);
    ipThirdOctetField.setText(ip[1]);
    ipFourthOctetField.setText(ip[0]);
  }

  /** Build the IP address string from the four octet fields. */
  public String getIpAddressText() {
    // The text is joined as shown on screen, first to fourth, with no validation. Fields holding
    // 10, 0, blank and 5 yield "10.0..5".
    return ipFirstOctetField.getText() + "." + ipSecondOctetField.getText() + "."
        + ipThirdOctetField.getText() + "." + ipFourthOctetField.getText();
  }

  /**
   * Build a byte[4] from the four octet fields (parses blank as 0).
   */
  public byte[] getIpAddressBytes() {
    // The array starts all zero, so any blank field leaves its octet at 0.
    byte[] ip = new byte[]{0, 0, 0, 0};
    if (!ipFirstOctetField.getText().equals("")) ip[3] = (byte) Integer.parseInt(ipFirstOctetField.getText());
    if (!ipSecondOctetField.getText().equals("")) ip[2] = (byte) Integer.parseInt(ipSecondOctetField.getText());
    if (!ipThirdOctetField.getText().equals("")) ip[1] = (byte) Integer.parseInt(ipThirdOctetField.getText());
    if (!ipFourthOctetField.getText().equals("")) ip[0] = (byte) Integer.parseInt(ipFourthOctetField.getText());
    return ip;
  }

  /**
   * Returns the inner settings panel, not the scroll pane or the content pane, so a caller that
   * embeds it takes the controls without the scrolling wrapper.
   */
  @Override
  public JPanel getToolPanel() {
    return settingsPanel;
  }
}
