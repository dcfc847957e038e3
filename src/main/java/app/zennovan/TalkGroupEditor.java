package app.zennovan;

import classes.RES;
import zennovan.BandValidator;
import classes.WindowBase;

import java.awt.Color;
import java.awt.Window;
import java.text.ParseException;
import java.util.ArrayList;

import javafx.scene.control.Alert;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.AbstractDocument;
import javax.swing.text.MaskFormatter;

import net.miginfocom.swing.MigLayout;

/**
 * Talkgroup editor for P25 trunking systems, with a table for managing
 * the list entries
 */
@SuppressWarnings("serial")
public class TalkGroupEditor extends JFrame implements WindowBase {

	// user selected system index
	private int selectedSystem = -1;

	// last preferred site selection
	private int lastSiteSelection = -1;

	// using hex values
	private boolean hexMode = false;

	// window owner
	private RES context;

	// panel used by main dialog class
	public JPanel tablePanel;
	public JScrollPane tableScrollPane;

	// channel table
	private ChannelTable talkGroupTable;

	// controls for modifying table entries via combo box cell editors
	private JComboBox<String> rxOnlyCombo, keyCombo, encryptionCombo, 
	 						  sitesCombo, failsoftCombo;

	// table object
	private DefaultTableModel tableModel;

	// scroll panel
	private JScrollPane outerScrollPane;

	// add list item button
	private JButton addButton;

	// delete item button
	private JButton deleteButton;

	// data change and right-click menu manager
	private ChannelMouseHandler rowMouseHandler;

	// used by main list dialog for the controls panel
	private JPanel listPanel;
	
	public static int[] rowIndices;

	private static final AppLogger logger = new AppLogger(TalkGroupEditor.class);

	/**
	 * @return table scrol panel object
	 */
	public JScrollPane getTableScrollPane() {
		return tableScrollPane;
	}

	/**
	 * Class initializer
	 *
	 * @param v RES object to report to for GUI access
	 */
	public TalkGroupEditor(RES v) {
		// set caller dialog
		context = v;
		initialize();
	}

	/**
	 * Main method to initialize list dialog components
	 */
	private void initialize() {
		//init dialog components
		buildLayout();

		// set up all key policy options
		for (int i = 1; i <= 64; i++) {
			// An item's position equals the stored key index. The shown "1" is index 0 and "64" is
			// index 63, which is why readRow subtracts 1.
			keyCombo.addItem(String.valueOf(i));
		}

		// set up clear/secure combo options
		encryptionCombo.addItem(ZennovanParameters.EncryptionMode.CLEAR.toString());
		// Keep these items in this order: readRow maps a combo position straight to
		// EncryptionMode.values()[i], so the item order must match the enum's declaration order.
		encryptionCombo.addItem(ZennovanParameters.EncryptionMode.SECURE.toString());
		encryptionCombo.addItem(ZennovanParameters.EncryptionMode.SELECTABLE.toString());

		// denote sites list is disabled
		sitesCombo.addItem("None");

		// set up receive only options
		rxOnlyCombo.addItem("No");
		// Index 0 is "No" and index 1 is "Yes". onRowUpdated selects by index and readRow compares
		// against the text "Yes", so both depend on this order.
		rxOnlyCombo.addItem("Yes");

		// set up failsoft options
		failsoftCombo.addItem("No");
		// Same index/text pairing as the Rx Only options: 0 is "No", 1 is "Yes".
		failsoftCombo.addItem("Yes");

		// set table add button data
		addButton.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
		addButton.putClientProperty("Type", ComponentIds.ListType.TRUNKING_SYSTEM_TALK_GROUPS_BUTTON_PRESS);
		addButton.putClientProperty("Action", "Add");
		// Both buttons report to the same list view listener, which tells them apart by the
		// "Action" property.
		addButton.addActionListener(context.getListView());

		// set table delete button data
		deleteButton.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
		deleteButton.putClientProperty("Type", ComponentIds.ListType.TRUNKING_SYSTEM_TALK_GROUPS_BUTTON_PRESS);
		deleteButton.putClientProperty("Action", "Delete");
		deleteButton.addActionListener(context.getListView());

		// init view and add panels
		try {
			setupTable();
		} catch (ParseException e1) {
			// If a mask is rejected, setup stops here. The frequency editors, the mouse handler
			// and the selection listeners are never attached, and getDataState returns null.
			e1.printStackTrace();
		}
	}

	/**
	 * Set up main control panel for dialog
	 */
	private void buildLayout() {
		// dialog properties
		setType(Window.Type.POPUP);
		setResizable(true);
		setLocationRelativeTo(context);
		setTitle("P25 Trunking Talk Groups");
		getContentPane().setBackground(Color.WHITE);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		// layout manager
		getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));

		// scroll panel
		outerScrollPane = new JScrollPane();
		getContentPane().add(outerScrollPane, "cell 0 0,grow");

		// controls panel
		listPanel = new JPanel();
		outerScrollPane.setViewportView(listPanel);
		listPanel.setLayout(new MigLayout("", "[grow][10%]", "[5%][5%][grow]"));
		tablePanel = new JPanel();
		// The table spans all three rows of the first column, so the buttons in the 10% column sit
		// beside it.
		listPanel.add(tablePanel, "cell 0 0 1 3,grow");
		tablePanel.setLayout(new MigLayout("", "[grow]", "[grow]"));
		tableScrollPane = new JScrollPane();
		tablePanel.add(tableScrollPane, "cell 0 0,grow");

		// list channel table
		talkGroupTable = new ChannelTable(true);
		tableScrollPane.setViewportView(talkGroupTable);

		// add row
		addButton = new JButton("Add Row");
		listPanel.add(addButton, "cell 1 0,grow");

		// delete row
		deleteButton = new JButton("Delete Row");
		listPanel.add(deleteButton, "cell 1 1,grow");

		// init cell editors
		rxOnlyCombo = new JComboBox<String>();
		keyCombo = new JComboBox<String>();
		encryptionCombo = new JComboBox<String>();
		sitesCombo = new JComboBox<String>();
		failsoftCombo = new JComboBox<String>();
	}

	/**
	 * Set up channel list table
	 *
	 * @throws ParseException
	 */
	@SuppressWarnings("serial")
	private void setupTable() throws ParseException {

		// table model
		tableModel = new DefaultTableModel() {
			@Override
			public boolean isCellEditable(int row, int column) {
				if (RES.trunkingSystemLookup.isTrunkingSystemEnabled(RES.getSelectedSystem()))
					return false;
				
				// disable row number
				if (column == 0)
					return false;

				// rx only column is locked on rx only systems
				if (column == 3)
					return !(boolean) RES.trunkingSystemLookup.getTrunkingSystemParameter(RES.getSelectedSystem(), ZennovanParameters.ParameterId.RX_ONLY);
				return true;
			}
		};
		talkGroupTable.setModel(tableModel);

		// set table parameter type
		talkGroupTable.putClientProperty("Parm", ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY);

		// set up columns and rows
		String[] row = new String[] { "", "Alias", "ID", "Rx Only", "Key", "Encrypt", "Preferred Sites List", "Failsoft Enabled", "Failsoft Rx", "Failsoft Tx" };
		// These header positions are the column indices hard-coded in isCellEditable, onRowUpdated
		// and readRow. Reordering the headers means changing all of them.
		tableModel.setColumnIdentifiers(row);
		talkGroupTable.getColumnModel().getColumn(0).setMaxWidth(100);
		talkGroupTable.getColumnModel().getColumn(2).setMaxWidth(200);
		talkGroupTable.getColumnModel().getColumn(3).setMaxWidth(200);
		talkGroupTable.getColumnModel().getColumn(4).setMaxWidth(100);
		talkGroupTable.setFitColumns(true);

		// rx only combo cell
		TableColumn rxOnlyColumn = talkGroupTable.getColumnModel().getColumn(3);
		rxOnlyColumn.setCellEditor(ComboCellEditors.createEditor(rxOnlyCombo));

		// key policy combo cell
		TableColumn keyColumn = talkGroupTable.getColumnModel().getColumn(4);
		keyColumn.setCellEditor(ComboCellEditors.createEditor(keyCombo));

		// clear/secure combo cell
		TableColumn encryptionColumn = talkGroupTable.getColumnModel().getColumn(5);
		encryptionColumn.setCellEditor(ComboCellEditors.createEditor(encryptionCombo));

		// sites list combo cell
		TableColumn sitesListColumn = talkGroupTable.getColumnModel().getColumn(6);
		sitesListColumn.setCellEditor(ComboCellEditors.createEditor(sitesCombo));

		// failsoft combo cell
		TableColumn failsoftColumn = talkGroupTable.getColumnModel().getColumn(7);
		failsoftColumn.setCellEditor(ComboCellEditors.createEditor(failsoftCombo));

		// only allow text editing if entry is allowed
		final JTextField textField = new JTextField();
		DefaultCellEditor dce = (DefaultCellEditor) talkGroupTable.getDefaultEditor(Object.class);
		JTextField editor = ((JTextField) dce.getComponent());
		editor.getDocument().putProperty("owner", textField);
		editor.getDocument().putProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        editor.getDocument().putProperty("Type", ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY);
        editor.getDocument().putProperty("Table", talkGroupTable);
		((AbstractDocument) editor.getDocument()).setDocumentFilter(context.getFieldInputHandler());

		 // rx frequency
        JFormattedTextField rxFreq = new JFormattedTextField(new MaskFormatter("###" + Character.toString(RES.getDecimalSeparator()) + "#####") {
            @Override
            protected void invalidEdit() { }
        });
        rxFreq.setColumns(10);
        rxFreq.getDocument().putProperty("owner", rxFreq);
        rxFreq.getDocument().putProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        rxFreq.getDocument().putProperty("Type", ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY);
        rxFreq.getDocument().putProperty("Table", talkGroupTable);
        // The frequency editors attach the input handler as a document listener. The plain text
        // editor above uses it as a document filter instead.
        rxFreq.getDocument().addDocumentListener(context.getFieldInputHandler());
        TableColumn rxFreqColumn = talkGroupTable.getColumnModel().getColumn(8);
        rxFreqColumn.setCellEditor(new DefaultCellEditor(rxFreq));

        // tx frequency
        JFormattedTextField txFreq = new JFormattedTextField(new MaskFormatter("###" + Character.toString(RES.getDecimalSeparator()) + "#####") {
            @Override
            protected void invalidEdit() { }
        });
        txFreq.setColumns(10);
        txFreq.getDocument().putProperty("owner", txFreq);
        txFreq.getDocument().putProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        txFreq.getDocument().putProperty("Type", ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY);
        txFreq.getDocument().putProperty("Table", talkGroupTable);
        txFreq.getDocument().addDocumentListener(context.getFieldInputHandler());
        TableColumn txFreqColumn = talkGroupTable.getColumnModel().getColumn(9);
        txFreqColumn.setCellEditor(new DefaultCellEditor(txFreq));

        // change tracking and right click menu
        rowMouseHandler = new ChannelMouseHandler(context, talkGroupTable, ChannelCategory.ConfigArea.TRUNKING_SYSTEM, ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY);
    	talkGroupTable.addMouseListener(rowMouseHandler);
    	talkGroupTable.getSelectionModel().addListSelectionListener(context.getTableSelectionListener());
    	// The same listener is registered on the selection model and with the table. update() and
    	// readRow switch it off through getSelectionListener() during changes made by code.
    	talkGroupTable.setSelectionListener(context.getTableSelectionListener());
	} // end setupTable()

	/**
	 * Update/refresh GUI panel
	 */
	@Override
	public void update() {
		// disable table
		talkGroupTable.getSelectionListener().setEnabled(false);

		// reset site selection
		lastSiteSelection = PreferredSiteListDialog.NO_SELECTION;

		// table settings
		ChannelTable.applyTableState(talkGroupTable, 2, RES.isTgidHex());

		// add values to table if a new system is selected
		if (selectedSystem != RES.getSelectedSystem() || hexMode != RES.isTgidHex()) {
			// A hex mode change also forces a reload, because the ID text is formatted once when
			// each row is added.
			selectedSystem = RES.getSelectedSystem();
			hexMode = RES.isTgidHex();
			ParmRefresher.refreshParameter(context, ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY);
		} // end if system has changed

		// enable table
		talkGroupTable.getSelectionListener().setEnabled(true);
	} // end update()
	
	/**
	 * Reads a single trunking preference entry and adds it to the table
	 * 
	 * @param entry An entry object
	 */
	@SuppressWarnings("unchecked")
	@Override
    public void onRowUpdated(Object entry) {
		boolean rxOnlySystem = (boolean)RES.trunkingSystemLookup.getTrunkingSystemParameter(RES.getSelectedSystem(), ZennovanParameters.ParameterId.RX_ONLY);
		// set up values
		ZennovanParameters.TrunkedChannel row = (ZennovanParameters.TrunkedChannel)entry;
		String talkgroup = "";
		int rowCount = 0;
		
		// key policy index
		if (row.getKeyIndex() < keyCombo.getItemCount())
			keyCombo.setSelectedIndex(row.getKeyIndex());
		
		// rx only and list entries
		rxOnlyCombo.setSelectedIndex(row.isRxOnly() ? 1 : 0);

		// rx only system selected
		if (rxOnlySystem)
			// force to rx only if system is rx only
			rxOnlyCombo.setSelectedIndex(1);

		// set preferred site list max size
		ArrayList<String> list = new ArrayList<String>();
		// Index 0 is "None" and list n sits at index n. For example, 3 lists give None, 1, 2, 3,
		// so algorithm ID 2 shows as "2". readRow parses the text back the same way.
		list.add("None");
		int listSize = RES.trunkingSystemLookup.getTrunkingSystemParameterCount(RES.getSelectedSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST);
		for (int i = 0; i < listSize; i++)
			list.add(Integer.toString(i+1));
		sitesCombo.setModel(new DefaultComboBoxModel(list.toArray()));
		
		// reset the site list selection if it matches the last reset value or exceeds the list size
		if (lastSiteSelection == row.getAlgorithmId() || row.getAlgorithmId() > RES.trunkingSystemLookup.getTrunkingSystemParameterCount(RES.getSelectedSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST)) {
			// This resets the entry itself to "None" (0) and clears the remembered selection. The
			// reset happens when the value matches lastSiteSelection or is larger than the number
			// of preferred site lists.
			row.setAlgorithmId(0);
			lastSiteSelection = -1;
		}
		
		// clamp the talkgroup ID when permission is ask and the entry may transmit
		if (AppInfo.getPermissionLevel() == AppInfo.PermissionLevel.ASK && !row.isRxOnly() && !rxOnlySystem) {
			// This changes the entry's own group ID, not just the text shown. It uses the system
			// combo's index rather than RES.getSelectedSystem().
			int groupID = KeyStore.clampGroupId(context.getSystemCombo().getSelectedIndex(), row.getTalkgroup().getGroupID());
			row.getTalkgroup().setGroupID(groupID);
		}
		
		// set values
		sitesCombo.setSelectedIndex(row.getAlgorithmId());
		encryptionCombo.setSelectedItem(row.getEncryption().toString());
		failsoftCombo.setSelectedIndex(row.isEnabled() ? 1 : 0);		
		
		// set default frequency
		double rxFreq = ToneUtils.decodeFrequency(row.getRxFrequency());
		double txFreq = ToneUtils.decodeFrequency(row.getTxFrequency());
		// A zero frequency is only shown as the lowest band frequency. The entry keeps 0 until the
		// row is read back by readRow.
		if (rxFreq == 0)
			rxFreq = BandValidator.minBandFrequency(RES.getBands());
		if (txFreq == 0)
			txFreq = BandValidator.minBandFrequency(RES.getBands());

		// parse talkgroup formatting
		talkgroup = RES.isTgidHex() 
				  ? Integer.toHexString(row.getTalkgroup().getGroupID()).toUpperCase() 
				  : Integer.toString(row.getTalkgroup().getGroupID());
		
		// add entry to list
		rowCount = tableModel.getRowCount()+1;
		talkGroupTable.addRow(new Object[] { 
			rowCount, 
			row.getAlias().trim(), 
			talkgroup, 
			rxOnlyCombo.getSelectedItem(), 
			keyCombo.getSelectedItem(), 
			encryptionCombo.getSelectedItem(), 
			sitesCombo.getSelectedItem(), 
			failsoftCombo.getSelectedItem(), 
			RES.localFormat(RES.getNumberFormat().format(rxFreq)), 
			RES.localFormat(RES.getNumberFormat().format(txFreq)) 
		}); // end table add

		context.disableUpCombo();
	}

	/**
	 * @param rowIndex Current row index in the table
	 * @return A channel entry
	 */
	public ZennovanParameters.TrunkedChannel readRow(int rowIndex) {

		// Any failure returns null and logs a warning, just like a row rejected on purpose. This
		// covers a non-numeric ID or key, a null cell, or a bad frequency. Callers must treat null
		// as "row not valid".
		try {
			// create array list entry
			ZennovanParameters.TrunkedChannel data = createDefaultEntry();

			// use model value for alias
			data.setAlias(talkGroupTable.getModel().getValueAt(rowIndex, 1).toString());

			// entries are empty
			if (data.getAlias().equals("") || talkGroupTable.getModel().getValueAt(rowIndex, 2).toString().equals(""))
				return null;
			
			// set rx only
			data.setRxOnly(talkGroupTable.getModel().getValueAt(rowIndex, 3).toString().equals("Yes"));
			
			String groupIDString = talkGroupTable.getModel().getValueAt(rowIndex, 2).toString();
			
			// parse talkgroup number
			int groupID = RES.isTgidHex() ? Integer.parseInt(groupIDString, 16)
												 : Integer.parseInt(groupIDString);

			// clamped ID for the selected system
			int passableID = KeyStore.clampGroupId(context.getSystemCombo().getSelectedIndex(), groupID);
			boolean rxOnlySystem = (boolean)RES.trunkingSystemLookup.getTrunkingSystemParameter(RES.getSelectedSystem(), ZennovanParameters.ParameterId.RX_ONLY);
			
			// alert user being out of range, but not on rx only
			if (groupID != passableID && AppInfo.getPermissionLevel() == AppInfo.PermissionLevel.ASK && !RES.trunkingSystemLookup.getSystem(RES.getSelectedSystem()).isOutOfRangeAllowed() && !rxOnlySystem) {
				// alert user
				RES.showAlert("This Talkgroup ID is outside of the permissible range and is restricted to receive only.", "Talkgroup Permissions Warning", Alert.AlertType.WARNING, this);
				
				// item is rx only
				data.setRxOnly(true);
				// The selection listener is switched off around this model write so it does not
				// react to a change made by code instead of the user.
				talkGroupTable.getSelectionListener().setEnabled(false);
				talkGroupTable.getModel().setValueAt("Yes", rowIndex, 3);
				talkGroupTable.getSelectionListener().setEnabled(true);
			}
			
			// set the talkgroup ID
			data.getTalkgroup().setGroupID(groupID);

			// set key policy index
			data.setKeyIndex(Integer.valueOf(talkGroupTable.getModel().getValueAt(rowIndex, 4).toString()) - 1);

			// encryption algorithm
			String selected = talkGroupTable.getModel().getValueAt(rowIndex, 5).toString();
			// If no combo item matches the cell text, the CLEAR default from createDefaultEntry is
			// kept.
			for (int i = 0; i < encryptionCombo.getItemCount(); i++) {
				if (encryptionCombo.getItemAt(i).toString().equals(selected)) {
					data.setEncryption(ZennovanParameters.EncryptionMode.values()[i]);
					break;
				} // end if entry is found
			} // end loop to parse through encryption algorithm combo list
			
			// set up sites list cell
			if (talkGroupTable.getModel().getValueAt(rowIndex, 6).toString().equals("None"))
				data.setAlgorithmId(0);
			else
				// parse decimal value
				data.setAlgorithmId(Integer.valueOf(talkGroupTable.getModel().getValueAt(rowIndex, 6).toString()));
				
			// set failsoft cell
			data.setEnabled(talkGroupTable.getModel().getValueAt(rowIndex, 7).toString().equals("Yes"));

			// return null if frequency cells are not entered correctly
			String decimalSeparator = Character.toString(RES.getDecimalSeparator());
			// An untouched mask cell holds only placeholder spaces around the separator, so after
			// trim it equals the separator alone. Such rows count as not entered. A partly filled
			// cell passes this check and is left to parseLocalNumber.
			if (talkGroupTable.getModel().getValueAt(rowIndex, 8).toString().trim().equals(decimalSeparator) || 
				talkGroupTable.getModel().getValueAt(rowIndex, 9).toString().trim().equals(decimalSeparator))
				return null;

			// rx and tx frequency cells
			data.setRxFrequency(ToneUtils.encodeFrequency(RES.parseLocalNumber(talkGroupTable.getModel().getValueAt(rowIndex, 8))));
			data.setTxFrequency(ToneUtils.encodeFrequency(RES.parseLocalNumber(talkGroupTable.getModel().getValueAt(rowIndex, 9))));

			// return null if frequencies are outside of programmable range
			ArrayList<ZennoVan.RadioBand> programmableBands = RES.getBands();
			// Rx is checked with isInNarrowBands while Tx is checked with isInBands. Both check
			// the decoded form of the encoded values, i.e. what will be stored.
			if (!BandValidator.isInNarrowBands(ToneUtils.decodeFrequency(data.getRxFrequency()), programmableBands) || 
				!BandValidator.isInBands(ToneUtils.decodeFrequency(data.getTxFrequency()), programmableBands))
				return null;

			// successful read
			return data;
		} catch (Exception e) {
			logger.warn("Invalid Entry or entries");
			return null;
		} // end try...catch
	} // end readRow()

	/**
	 * @return Create a new default trunking preference entry
	 */
	public ZennovanParameters.TrunkedChannel createDefaultEntry() {
		// set default frequency
		ZennovanParameters.TrunkedChannel data = new ZennovanParameters.TrunkedChannel();
		int minFreq = ToneUtils.encodeFrequency(BandValidator.minBandFrequency(RES.getBands()));
		
		// default data values
		data.setAlias("Alias");
		data.setKeyIndex(0);
		data.setEncryption(ZennovanParameters.EncryptionMode.CLEAR);
		data.setAlgorithmId(0);
		data.setRxOnly(false);
		data.setEnabled(false);
		data.setRxFrequency(minFreq);
		data.setTxFrequency(minFreq);
		data.getTalkgroup().setGroupID(1);
		data.getTalkgroup().setSystemID(1);
		data.getTalkgroup().setWacnID(1);
		data.getRxTalkgroup().setWacnID(1);
		data.getRxTalkgroup().setSystemID(1);
		// The rx talkgroup defaults to group 0, while the main talkgroup defaults to group 1.
		data.getRxTalkgroup().setGroupID(0);
		data.setReserved(0);
		return data;
	}
	
	/**
	 * @param text a possible encryption mode string
	 * @return The encryption mode object the string matches with
	 */
	public static ZennovanParameters.EncryptionMode parseEncryptionMode(String text) {
		// look for the encryption mode by searching its string value
		for (ZennovanParameters.EncryptionMode mode : ZennovanParameters.EncryptionMode.values()) {
			// Matching ignores case. Text that matches no mode falls back to CLEAR.
			if (text.toLowerCase().equals(mode.toString().toLowerCase()))
				return mode;
		}

		// default to clear
		return ZennovanParameters.EncryptionMode.CLEAR;
	} // end parseEncryptionMode()

	/* (non-Javadoc)
     * @see classes.WindowBase#getTables()
     */
	@Override
    public ChannelTable[] getTables() {
	    return new ChannelTable[] { talkGroupTable };
    }

	/* (non-Javadoc)
     * @see classes.WindowBase#onSystemChange(int)
     */
	@Override
    public void onSystemChange(int system) {
		// Setting this ahead of update() makes the next update() skip the reload, unless hex mode
		// also changed.
		selectedSystem = system;
		
    }

	/* (non-Javadoc)
     * @see classes.WindowBase#getDataState()
     */
	@Override
    public ChannelMouseHandler getDataState() {
	    return rowMouseHandler;
    }

	/* (non-Javadoc)
     * @see classes.WindowBase#getToolPanel()
     */
	@Override
    public JPanel getToolPanel() {
	    return listPanel;
    }

	/* (non-Javadoc)
     * @see classes.WindowBase#getCurrentValue()
     */
	@Override
    public Object getCurrentValue() {
		// This returns a fresh default entry on every call, not a value read from the table.
		return createDefaultEntry();
    }

	/* (non-Javadoc)
     * @see classes.WindowBase#getItem(int)
     */
	@Override
    public Object getItem(int index) {
		// Returns null for any row that readRow rejects.
		return readRow(index);
    }

} // end TalkGroupEditor class
