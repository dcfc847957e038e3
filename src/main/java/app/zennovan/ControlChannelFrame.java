package app.zennovan;

import app.zennovan.ZennoVan.RadioBand;
import app.zennovan.ChannelCategory.ConfigArea;
import app.zennovan.ZennovanParameters.FrequencyPair;

import classes.RES;
import classes.WindowBase;
import zennovan.BandValidator;

import java.awt.Color;
import java.awt.Window;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public class ControlChannelFrame extends JFrame implements WindowBase {

  private RES resources;
  private int systemIndex = -1;

  public JPanel tablePanel;
  public JScrollPane tableScrollPane;
  private ChannelTable channelTable;
  private JScrollPane outerScrollPane;
  private JButton addButton;
  private JButton deleteButton;
  private ChannelMouseHandler tableMouseHandler;
  private JPanel mainPanel;

  private static final AppLogger log = new AppLogger(ControlChannelFrame.class);

  public JScrollPane getTableScrollPane () {
    return tableScrollPane;
  }

  /**
   * Constructor for the control channel window.
   */
  public ControlChannelFrame(RES res) {
    this.resources = res;
    initialize();
  }

  /**
   * Initialize the components of this window.
   */
  private void initialize() {
    // Must run first because it creates the buttons and table that the following lines configure;
    // otherwise they are still null.
    configureWindow();

    // Add table buttons
    addButton.putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
    addButton.putClientProperty("Type", ComponentIds.ListType.TRUNKING_SYSTEM_CONTROL_CHANNELS_BUTTON_PRESS);
    addButton.putClientProperty("Action", "Add");
    // Both buttons share one listener with the same Category and Type, so the Action property is
    // the only thing that tells Add from Delete.
    addButton.addActionListener(resources.getListView());
    deleteButton.putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
    deleteButton.putClientProperty("Type", ComponentIds.ListType.TRUNKING_SYSTEM_CONTROL_CHANNELS_BUTTON_PRESS);
    deleteButton.putClientProperty("Action", "Delete");
    deleteButton.addActionListener(resources.getListView());

    // If a mask fails to parse, the rest of setupTable is skipped. The editors, mouse handler and
    // selection listener are then not installed, and getDataState returns null.
    try {
      setupTable();
    } catch (ParseException e1) {
      e1.printStackTrace();
    }
  }

  /**
   * Configure the primary window used for control channel display.  Positions it, adds scroll panes,
   * the channel table and the table buttons.
   */
  private void configureWindow () {
    setType(Window.Type.POPUP);
    setResizable(true);
    setLocationRelativeTo(resources);
    setTitle("P25 Trunking Control Channels");
    getContentPane().setBackground(Color.WHITE);
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));

    // Outer scroll pane
    outerScrollPane = new JScrollPane();
    getContentPane().add(outerScrollPane, "cell 0 0,grow");
    
    mainPanel = new JPanel();
    outerScrollPane.setViewportView(mainPanel);
    mainPanel.setLayout(new MigLayout("", "[grow][10%]", "[5%][%][grow]"));

    tablePanel = new JPanel();
    // The table spans all three rows of column 0, beside the two buttons stacked in column 1.
    mainPanel.add(tablePanel, "cell 0 0 1 3,grow");
    tablePanel.setLayout(new MigLayout("", "[grow]", "[grow]"));

    // Inner scroll pane for channel table
    tableScrollPane = new JScrollPane();
    tablePanel.add(tableScrollPane, "cell 0 0,grow");

    channelTable = new ChannelTable(true);
    tableScrollPane.setViewportView(channelTable);

    // Add the table buttons
    addButton = new JButton("Add Row");
    mainPanel.add(addButton, "cell 1 0,grow");

    deleteButton = new JButton("Delete Row");
    mainPanel.add(deleteButton, "cell 1 1,grow");
  }

 /**
   * Sets up the channel table used for general control channel entry/display.
   */
  private void setupTable() throws ParseException {
    channelTable.putClientProperty("Parm", ZennovanParameters.ParameterId.CONTROL_CHANNEL_LIST_ENTRY);

    // Set up the columns of the table
    String[] columnNames = new String[] {
      "", "Rx Freq (MHz)", "Tx Freq (MHz)" };
    channelTable.setColumnNames(columnNames);
    // Column 0 holds the 1-based row number, so it is kept narrow.
    channelTable.getColumnModel().getColumn(0).setMaxWidth(100);
    channelTable.setSortable(true);

    // Format the formatted text fields
    JFormattedTextField rxFreq = new JFormattedTextField (
        new MaskFormatter("###" + RES.getDecimalSeparator() + "#####") {
          // Empty override suppresses the default error feedback when a keystroke does not fit the
          // mask. The mask takes three integer and five fraction digits, for example 851.01250
          // with a dot separator.
          @Override
          protected void invalidEdit () {}
        }
      );
    rxFreq.setColumns(10);
    // These properties let a listener that receives only document events reach the field, its
    // category, parameter and table.
    rxFreq.getDocument().putProperty("owner", rxFreq);
    rxFreq.getDocument().putProperty("Category", ConfigArea.TRUNKING_SYSTEM);
    rxFreq.getDocument().putProperty("Type", ZennovanParameters.ParameterId.CONTROL_CHANNEL_LIST_ENTRY);
    rxFreq.getDocument().putProperty("Table", channelTable);
    rxFreq.getDocument().addDocumentListener(resources.getDocumentListener());
    TableColumn rxFreqColumn = channelTable.getColumnModel().getColumn(1);
    rxFreqColumn.setCellEditor(new DefaultCellEditor(rxFreq));

    // Same setup as the Rx editor, for column 2.
    JFormattedTextField txFreq = new JFormattedTextField (
        new MaskFormatter("###" + RES.getDecimalSeparator() +"#####") {
          @Override
          protected void invalidEdit () {}
        }
      );
    txFreq.setColumns(10);
    txFreq.getDocument().putProperty("owner", txFreq);
    txFreq.getDocument().putProperty("Category", ConfigArea.TRUNKING_SYSTEM);
    txFreq.getDocument().putProperty("Type", ZennovanParameters.ParameterId.CONTROL_CHANNEL_LIST_ENTRY);
    txFreq.getDocument().putProperty("Table", channelTable);
    txFreq.getDocument().addDocumentListener(resources.getDocumentListener());
    TableColumn txFreqColumn = channelTable.getColumnModel().getColumn(2);
    txFreqColumn.setCellEditor(new DefaultCellEditor(txFreq));

    // Create the mouse handler for the table and add to table
    tableMouseHandler = new ChannelMouseHandler(resources, channelTable,
        ConfigArea.TRUNKING_SYSTEM, ZennovanParameters.ParameterId.CONTROL_CHANNEL_LIST_ENTRY);
    channelTable.addMouseListener(tableMouseHandler);

    // Add the parameter handler to the table for row selection events
    channelTable.getSelectionModel().addListSelectionListener(resources.getParamSlot13());
    // The same object is also registered on the table, so that update() can disable it during a
    // refresh.
    channelTable.setSelectionListener(resources.getParamSlot13());
  }

  /**
   * Refreshes the control channel parameter when the selected system has changed.
   */
  @Override
  public void update() {
    // Disable the cell component while refreshing
    channelTable.getSelectionListener().setEnabled(false);

    // Refreshes only when the selected system differs from the last one seen, with the selection
    // listener disabled meanwhile.
    if (systemIndex != RES.getSelectedSystem()) {
      systemIndex = RES.getSelectedSystem();
      ParmRefresher.refreshParameter(resources, ZennovanParameters.ParameterId.CONTROL_CHANNEL_LIST_ENTRY);
    }

    // Re-enable the cell component
    channelTable.getSelectionListener().setEnabled(true);
  }

  /**
   * Appends the given entry to the table as a new row.
   */
  @Override
  public void onRowUpdated(Object entry) {
    FrequencyPair row = (FrequencyPair)entry;
    // The stored values are encoded, so they are decoded, formatted and converted to the local
    // separator to match the editor mask.
    String sRxFreq = RES.toLocalFormat(RES.getNumberFormat().format(ToneUtils.decodeFrequency(row.getRxFrequency())));
    String sTxFreq = RES.toLocalFormat(RES.getNumberFormat().format(ToneUtils.decodeFrequency(row.getDownlinkFrequency())));

    channelTable.addRow(new Object[] {
      channelTable.getRowCount() + 1, sRxFreq, sTxFreq });
  }

 /**
   * Retrieves the entry at the given row of the table.
   *
   * @param rowIndex Index of the row to pull from the table
   *
   * @return The entry, or null if it is invalid or outside the programmable bands
   */
  public FrequencyPair getEntryAt (int rowIndex) {
    try {
      // Starts from the default so the entry is fully populated before the table values overwrite
      // it.
      FrequencyPair data = createDefaultEntry();

      String sRxVal = channelTable.getModel().getValueAt(rowIndex, 1).toString();
      data.setRxFrequency(ToneUtils.encodeFrequency(RES.parseLocalNumber(sRxVal)));
      String sTxVal = channelTable.getModel().getValueAt(rowIndex, 2).toString();
      data.setDownlinkFrequency(ToneUtils.encodeFrequency(RES.parseLocalNumber(sTxVal)));

      ArrayList<RadioBand> programmableBands = RES.getBands();
      // Rx must lie in a narrow band, while Tx may lie in any programmable band. The check uses
      // the decoded stored value, not the raw text.
      if (!BandValidator.isInNarrowBands(ToneUtils.decodeFrequency(data.getRxFrequency()), programmableBands) ||
          !BandValidator.isInBands(ToneUtils.decodeFrequency(data.getDownlinkFrequency()), programmableBands)) {
        return null;
      }
      return data;
    }
    catch (Exception e) {
      // Unparsable text or an empty cell ends here and yields null rather than an exception.
      log.warn("Invalid Entry or entries");
      return null;
    }
  }

  /**
   * Creates a default entry using the lowest programmable band frequency for both frequencies.
   * 
   * @return The new instance
   */
  public FrequencyPair createDefaultEntry() {
    FrequencyPair data = new FrequencyPair();
    // Both frequencies get the lowest frequency across the programmable bands.
    double freq = BandValidator.minBandFrequency(RES.getBands());
    data.setRxFrequency(ToneUtils.encodeFrequency(freq));
    data.setDownlinkFrequency(ToneUtils.encodeFrequency(freq));

    return data;
  }

  /**
   *  Places handles to tables into an array for use in iterating over tables.
   */
  @Override
  public ChannelTable[] getTables () {
    return new ChannelTable[] { channelTable };
  }

  /**
   * Sets system [index] for the active parameter.
   */
  @Override
  public void onSystemChange(int system) {
    // Recording the index here means a following update() for the same system skips the refresh.
    systemIndex = system;
  }
  
  /**
   * Returns the mouse handler of the table.
   */
  @Override
  public ChannelMouseHandler getDataState () {
    return tableMouseHandler;
  }

  /**
   * Returns the tool panel used in this window.
   *
   * @return The class' master panel.
   */
  @Override
  public JPanel getToolPanel() {
    return mainPanel;
  }

  /**
   * Returns a new default entry.
   */
  @Override
  public Object getCurrentValue() {
    // Returns a fresh default each call, never a table row.
    return createDefaultEntry();
  }

  @Override
  public Object getItem (int i) {
    // Null for a row that is unparsable or outside the bands.
    return getEntryAt(i);
  }
}
