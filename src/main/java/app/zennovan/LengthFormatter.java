package app.zennovan;

import classes.RES;
import classes.WindowBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.stream.IntStream;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

// Window for editing trunking interconnect settings
@SuppressWarnings("serial")
public class LengthFormatter extends JFrame implements WindowBase {

	private RES host;
	public JPanel contentPanel;
	public JScrollPane scrollPane;
	public JTextField searchField;
	private int selectedSystem = -1;
	private ChannelMouseHandler shortFormListener;
	private ChannelMouseHandler longFormListener;

	private ChannelTable shortFormTable;
	private ChannelTable longFormTable;

	private JPanel shortFormPanel;
	private JScrollPane shortFormScroll;
	private JPanel longFormPanel;
	private JScrollPane longFormScroll;

	private JButton shortFormAddButton;
	private JButton shortFormDeleteButton;
	private JButton longFormAddButton;
	private JButton longFormDeleteButton;

	private JPanel optionsPanel;

	private JLabel usageLabel;
	private JComboBox<ZennovanParameters.CallAnswerMode> usageCombo;

	private JLabel keyLabel;
	//This uses an integer value, the combo box model is set up in refreshKeyChoices
	private JComboBox<String> keyCombo;

	private JLabel activeDialLabel;
	private JComboBox<ZennovanParameters.InterconnectDial> activeDialCombo;

	private JLabel encryptionLabel;
	private JComboBox<ZennovanParameters.EncryptionMode> encryptionCombo;

	//Logger for reporting errors
	private static final AppLogger logger = new AppLogger(LengthFormatter.class);

	private JScrollPane mainScroll;
	private JPanel panel0;

	public JScrollPane getShortFormScroll() {
		return shortFormScroll;
	}

	public JScrollPane getLongFormScroll() {
		return longFormScroll;
	}

	/**
	 * host must be non-null. Building the window registers with it and reads its options, filters
	 * and selection slots.
	 */
	public LengthFormatter(RES host) {
		this.host = host;
		initialize();
	}

	//Build the window
	private void initialize() {
		buildComponents();
		wireListeners();
	}

	//Add and initialize components
	private void buildComponents() {
		setType(Type.POPUP);
		setResizable(true);
		setLocationRelativeTo(host);
		setTitle("P25 Trunking Interconnect");
		getContentPane().setBackground(Color.WHITE);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// One growing cell holds a scroll pane, so the whole panel scrolls when the window is
		// smaller than its content.
		getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));
		
		mainScroll = new JScrollPane();
		getContentPane().add(mainScroll, "cell 0 0,grow");
		
		panel0 = new JPanel();
		mainScroll.setViewportView(panel0);
		panel0.setLayout(new MigLayout("", "[grow][10%][grow][10%][]", "[5%][5%][][][grow]"));

		//Short form table
		shortFormPanel = new JPanel();
		shortFormPanel.setBorder(new TitledBorder(null, "Interconnect Short Form Table", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		// Each table spans all five rows of its column. The Add and Delete buttons sit in the
		// narrow column to its right.
		panel0.add(shortFormPanel, "cell 0 0 1 5,grow");
		shortFormPanel.setLayout(new BorderLayout(0, 0));

		shortFormScroll = new JScrollPane();
		shortFormPanel.add(shortFormScroll, BorderLayout.CENTER);

		shortFormTable = new ChannelTable(true);
		shortFormScroll.setViewportView(shortFormTable);

		//Long form table
		longFormPanel = new JPanel();
		longFormPanel.setBorder(new TitledBorder(null, "Interconnect Long Form Table", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel0.add(longFormPanel, "cell 2 0 1 5,grow");
		longFormPanel.setLayout(new BorderLayout(0, 0));

		longFormScroll = new JScrollPane();
		longFormPanel.add(longFormScroll, BorderLayout.CENTER);

		longFormTable = new ChannelTable(true);
		longFormScroll.setViewportView(longFormTable);

		//Add configuration buttons for both tables
		shortFormAddButton = new JButton("Add Row");
		panel0.add(shortFormAddButton, "cell 1 0,grow");

		shortFormDeleteButton = new JButton("Delete Row");
		panel0.add(shortFormDeleteButton, "cell 1 1,grow");

		longFormAddButton = new JButton("Add Row");
		panel0.add(longFormAddButton, "cell 3 0,grow");

		longFormDeleteButton = new JButton("Delete Row");
		panel0.add(longFormDeleteButton, "cell 3 1,grow");

		//General options
		optionsPanel = new JPanel();
		optionsPanel.setBorder(new TitledBorder(null, "Interconnect Options", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel0.add(optionsPanel, "cell 3 3 2 1,grow");
		optionsPanel.setLayout(new MigLayout("", "[grow]", "[][][][][][][][]"));
		
		usageLabel = new JLabel("Interconnect Usage:");
		optionsPanel.add(usageLabel, "cell 0 0,alignx left,aligny top");
		
		usageCombo = new JComboBox<ZennovanParameters.CallAnswerMode>();
		optionsPanel.add(usageCombo, "cell 0 1,growx,aligny top");
		
		keyLabel = new JLabel("Interconnect Key:");
		optionsPanel.add(keyLabel, "cell 0 2,growx,aligny top");
		
		keyCombo = new JComboBox<String>();
		optionsPanel.add(keyCombo, "cell 0 3,growx,aligny top");
		
		activeDialLabel = new JLabel("Interconnect Active Dial:");
		optionsPanel.add(activeDialLabel, "cell 0 4,growx,aligny top");

		activeDialCombo = new JComboBox<ZennovanParameters.InterconnectDial>();
		optionsPanel.add(activeDialCombo, "cell 0 5,growx,aligny top");
		
		encryptionLabel = new JLabel("Interconnect Call Encryption Setting:");
		optionsPanel.add(encryptionLabel, "cell 0 6");
		
		encryptionCombo = new JComboBox<ZennovanParameters.EncryptionMode>();
		optionsPanel.add(encryptionCombo, "cell 0 7,growx,aligny top");
	}

	//Configure listeners and options
	private void wireListeners() {
		//Register the content pane with the host
		host.registerComponent(getContentPane());

		//Set properties of usage combo box for data context menu
		usageCombo.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
		usageCombo.putClientProperty("Type", ZennovanParameters.ParameterId.INTERCONNECT_USAGE);

		//Set properties of key combo box for data context menu
		keyCombo.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
		keyCombo.putClientProperty("Type", ZennovanParameters.ParameterId.INTERCONNECT_KEY);

		//Set properties of active dial combo box for data context menu
		activeDialCombo.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
		activeDialCombo.putClientProperty("Type", ZennovanParameters.ParameterId.INTERCONNECT_ACTIVE_DIAL);

		//Set properties of encryption combo box for data context menu
		encryptionCombo.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
		encryptionCombo.putClientProperty("Type", ZennovanParameters.ParameterId.INTERCONNECT_CALL_TX_SECURE);

		//Set properties of the add button for the short form table
		shortFormAddButton.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
		shortFormAddButton.putClientProperty("Type", ComponentIds.ListType.TRUNKING_SYSTEM_INTERCONNECT_SHORT_FORM_BUTTON_PRESS);
		shortFormAddButton.putClientProperty("Action", "Add");

		//Set properties of the delete button for the short form table
		shortFormDeleteButton.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
		shortFormDeleteButton.putClientProperty("Type", ComponentIds.ListType.TRUNKING_SYSTEM_INTERCONNECT_SHORT_FORM_BUTTON_PRESS);
		shortFormDeleteButton.putClientProperty("Action", "Delete");

		//Set properties of the add button for the long form table
		longFormAddButton.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
		longFormAddButton.putClientProperty("Type", ComponentIds.ListType.TRUNKING_SYSTEM_INTERCONNECT_LONG_FORM_BUTTON_PRESS);
		longFormAddButton.putClientProperty("Action", "Add");

		//Set properties of the delete button for the long form table
		longFormDeleteButton.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
		longFormDeleteButton.putClientProperty("Type", ComponentIds.ListType.TRUNKING_SYSTEM_INTERCONNECT_LONG_FORM_BUTTON_PRESS);
		longFormDeleteButton.putClientProperty("Action", "Delete");

		//Add listener for short form table context menu
		shortFormListener = new ChannelMouseHandler(host, shortFormTable,
				ChannelCategory.ConfigArea.TRUNKING_SYSTEM,
				ZennovanParameters.ParameterId.INTERCONNECT_SHORT_FORM_LIST_ENTRY);
		shortFormTable.addMouseListener(shortFormListener);

		//Add listener for long form table context menu
		longFormListener = new ChannelMouseHandler(host, longFormTable,
				ChannelCategory.ConfigArea.TRUNKING_SYSTEM,
				ZennovanParameters.ParameterId.INTERCONNECT_LONG_FORM_LIST_ENTRY);
		longFormTable.addMouseListener(longFormListener);

		//Fill the combo boxes while refreshing is turned off
		host.getOptions().setRecording(false);
		ChannelLookup.fillComboBoxes(getContentPane());
		host.getOptions().setRecording(true);

		//Set up short form and long form tables
		setupTables();
	}

	//Set up tables
	private void setupTables() {
		/* Short form table */

		//Set the parm type for the table
		shortFormTable.putClientProperty("Parm", ZennovanParameters.ParameterId.INTERCONNECT_SHORT_FORM_LIST_ENTRY);

		//Tell the table the names of its columns, and the index column width
		String[] columnNames = new String[] { "", "Alias", "PSTN" };
		shortFormTable.setColumnNames(columnNames);
		// Caps the row-number column at 100 pixels so the alias and value columns get the
		// remaining width.
		shortFormTable.getColumnModel().getColumn(0).setMaxWidth(100);
		shortFormTable.setSortable(true);

		//Get the table cell editor, and set some properties so the table will work with the multi-parm data context menu
		JTextField textField = new JTextField();
		// Both tables use the shared host document filter. Their editor documents carry the same
		// Category, Type and Table keys that the combo boxes and buttons use.
		DefaultCellEditor dce = (DefaultCellEditor) shortFormTable.getDefaultEditor(Object.class);
		JTextField editor = (JTextField) dce.getComponent();
		editor.getDocument().putProperty("owner", textField);
		editor.getDocument().putProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
		editor.getDocument().putProperty("Type", ZennovanParameters.ParameterId.INTERCONNECT_SHORT_FORM_LIST_ENTRY);
		editor.getDocument().putProperty("Table", shortFormTable);
		((AbstractDocument) editor.getDocument()).setDocumentFilter(host.getDocumentFilter());

		/* Long form table */

		//Set the parm type for the table
		longFormTable.putClientProperty("Parm", ZennovanParameters.ParameterId.INTERCONNECT_LONG_FORM_LIST_ENTRY);

		//Tell the table the names of its columns, and the index column width
		String[] columnNames2 = new String[] { "", "Alias", "Digits" };
		longFormTable.setColumnNames(columnNames2);
		longFormTable.getColumnModel().getColumn(0).setMaxWidth(100);
		longFormTable.setSortable(true);

		//Get the table cell editor, and set some properties so the table will work with the multi-parm data context menu
		JTextField textField2 = new JTextField();
		DefaultCellEditor dce2 = (DefaultCellEditor) longFormTable.getDefaultEditor(Object.class);
		JTextField editor2 = (JTextField) dce2.getComponent();
		editor2.getDocument().putProperty("owner", textField2);
		editor2.getDocument().putProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
		editor2.getDocument().putProperty("Type", ZennovanParameters.ParameterId.INTERCONNECT_LONG_FORM_LIST_ENTRY);
		editor2.getDocument().putProperty("Table", longFormTable);
		((AbstractDocument) editor2.getDocument()).setDocumentFilter(host.getDocumentFilter());

		//Add the selection listener to the short form table
		shortFormTable.getSelectionModel().addListSelectionListener(host.getParamSlot26());
		// Each table gets its own host slot, 26 for short form and 27 for long form. update()
		// later reaches these through getSelectionListener() to disable them.
		shortFormTable.setSelectionListener(host.getParamSlot26());

		//Add the selection listener to the long form table
		longFormTable.getSelectionModel().addListSelectionListener(host.getParamSlot27());
		longFormTable.setSelectionListener(host.getParamSlot27());
	}

	@Override
	public void update() {
		// Disable the table views while refreshing
		longFormTable.getSelectionListener().setEnabled(false);
		shortFormTable.getSelectionListener().setEnabled(false);

		// Tables and combos reload only when the selected system differs from the last one seen.
		// Repeated calls for the same system do nothing but toggle the listeners.
		if (selectedSystem != RES.getSelectedSystem()) {
			selectedSystem = RES.getSelectedSystem();

			//Refresh combo boxes
			ParmRefresher.refreshComponents(optionsPanel, host);

			//Refresh raw tables
			ParmRefresher.refreshParameter(host, ZennovanParameters.ParameterId.INTERCONNECT_SHORT_FORM_LIST_ENTRY);
			ParmRefresher.refreshParameter(host, ZennovanParameters.ParameterId.INTERCONNECT_LONG_FORM_LIST_ENTRY);
		}

		// Re-enable the table
		longFormTable.getSelectionListener().setEnabled(true);
		shortFormTable.getSelectionListener().setEnabled(true);
	}

	@Override
	public void onRowUpdated(Object entry) {
		if (entry instanceof ZennovanParameters.AliasIdEntry) {
			ZennovanParameters.AliasIdEntry row = (ZennovanParameters.AliasIdEntry) entry;
			// The first column is a 1-based row number taken from the current row count, so rows
			// must be added in order after the table is cleared.
			shortFormTable.addRow(new Object[]{shortFormTable.getRowCount() + 1, row.getLabel(), row.getIndex()});
		} else if (entry instanceof ZennovanParameters.AliasDataEntry) {
			ZennovanParameters.AliasDataEntry row = (ZennovanParameters.AliasDataEntry) entry;
			// The long form cell shows the stored digits decoded up to the stored length, the
			// inverse of readLongFormEntry.
			String digits = digitsToString(row.getData(), row.getLength());
			longFormTable.addRow(new Object[]{longFormTable.getRowCount() + 1, row.getLabel(), digits});
		}
	}

	// WindowBase tool access
	@Override
	public ChannelTable[] getTables() {
		return new ChannelTable[]{shortFormTable, longFormTable};
	}

	// Generate a blank short form data context menu entry
	public ZennovanParameters.AliasIdEntry newShortFormEntry() {
		ZennovanParameters.AliasIdEntry data = new ZennovanParameters.AliasIdEntry();
		// Default placeholder alias for a new row. The index starts at 0 and the long form length
		// at 0.
		data.setLabel("Alias");
		data.setIndex(0);

		return data;
	}

	// Generate a blank long form data context menu entry
	public ZennovanParameters.AliasDataEntry newLongFormEntry() {
		ZennovanParameters.AliasDataEntry data = new ZennovanParameters.AliasDataEntry();
		data.setLabel("Alias");
		data.setLength(0);

		return data;
	}

	// Read a short form entry from the given table row
	public ZennovanParameters.AliasIdEntry readShortFormEntry(int rowIndex) {
		ZennovanParameters.AliasIdEntry data = newShortFormEntry();
		try {
			//Try to cast index and alias to proper type
			data.setLabel(shortFormTable.getModel().getValueAt(rowIndex, 1).toString());
			// Surrounding spaces are trimmed before parsing. A non-integer value throws
			// NumberFormatException, which gives null.
			data.setIndex(Integer.parseInt(shortFormTable.getModel().getValueAt(rowIndex, 2).toString().trim()));

			//Don't store a blank entry
			if (data.getLabel().equals("")) {
				throw new Exception();
			}
		} catch (Exception e) {
			//If an error occurred, report it and give up
			logger.warn("Invalid entry or entries");
			return null;
		}
		return data;
	}


	// Read a long form entry from the given table row
	public ZennovanParameters.AliasDataEntry readLongFormEntry(int rowIndex) {
		ZennovanParameters.AliasDataEntry data = newLongFormEntry();
		try {
			//Try to cast digits and alias to proper type
			data.setLabel(longFormTable.getModel().getValueAt(rowIndex, 1).toString());
			String digitString = longFormTable.getModel().getValueAt(rowIndex, 2).toString();

			//Don't store a blank entry
			if (data.getLabel().equals("") || digitString.equals("")) {
				throw new Exception();
			}

			//Convert the digits and store the number of digits kept
			data.setData(stringToDigits(digitString));
			// Counts the same characters stringToDigits keeps, so the length matches the digits
			// stored: "555-12#" stores 6. A string with no such characters stores length 0, which
			// digitsToString shows as "0".
			data.setLength(digitString.replaceAll("[^0-9*#]", "").length());
		} catch (Exception e) {
			//If an error occurred, report it and give up
			logger.warn("Invalid entry or entries");
			return null;
		}
		return data;
	}

	@Override
	public void onSystemChange(int system) {
		// Records the new system as already seen, so a following update() for that same system
		// skips the reload.
		selectedSystem = system;
	}

	/* -------------------------------------------------------------------------------------------
	 *   Multi-Parm Data Context Menu Support
	 * -------------------------------------------------------------------------------------------
	 */
	@Override
	public ChannelMouseHandler getDataState() {
		// The data context menu support here covers only the short form table. The long form
		// listener is exposed separately through getLongFormListener().
		return shortFormListener;
	}

	public ChannelMouseHandler getLongFormListener() {
		return longFormListener;
	}

	/**
	 * Set up the key combo box
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void refreshKeyChoices() {
		// Outside a trunking system the existing key model is left unchanged.
		if (RES.zennovan.isTrunkingSystem(RES.getSelectedSystem())) {
			//Get the number of keys loaded into the zennovan
			int count = RES.zennovan.getGlobalListParameterCount(ZennoVan.ZennoVanParameter.KEY_ENTRY);
			//Get the index of the key currently selected
			Object value = ValueFormatter.formatSystemSettingParm(ZennovanParameters.ParameterId.INTERCONNECT_KEY, RES.getSelectedSystem());
			//Build an array of key indices and sort it
			Object[] range = IntStream.rangeClosed(1, count).boxed().sorted().toArray();
			//Add the array as the model for the combo box and select the appropriate entry
			keyCombo.setModel(new DefaultComboBoxModel(range));
			keyCombo.setSelectedItem(value);
		}
	}

	/**
	 * Flatten an array of digits to a string for display
	 * @param digits The digits to parse
	 * @param length The number of digits to parse
	 * @return The parsed digits
	 */
	public static String digitsToString(byte[] digits, int length) {
		// A length of zero shows as "0" instead of an empty cell. Only codes 0 to 11 produce
		// output and any other byte is skipped, so {1, 10, 11} with length 3 gives "1*#". Bytes
		// past length are ignored, and length must not exceed digits.length.
		if (length == 0) {
			return "0";
		}
		String digitString = "";
		int i;
		for (i = 0; i < length; i++) {
			byte digit = digits[i];
			if (digit < 10) {
				digitString += String.valueOf(digit);
			} else if (digit == 10) {
				digitString += "*";
			} else if (digit == 11) {
				digitString += "#";
			}
		}
		return digitString;
	}

	/**
	 * Build an array of digits from a string of display format
	 * @param digitString The string to parse
	 * @return The parsed digits
	 */
	public static byte[] stringToDigits(String digitString) {
		// Keeps only 0-9, '*' (10) and '#' (11) and drops every other character, so "555-12#"
		// gives {5,5,5,1,2,11} followed by zeros. The buffer holds 34 digits, and a 35th kept
		// character throws ArrayIndexOutOfBoundsException.
		byte[] digits = new byte[34];
		int index = 0;
		for (char i : digitString.toCharArray()) {
			if (i <= '9' && i >= '0') {
				digits[index++] = (byte) Character.getNumericValue(i);
			} else if (i == '*') {
				digits[index++] = 10;
			} else if (i == '#') {
				digits[index++] = 11;
			}
		}
		return digits;
	}

	@Override
	public JPanel getToolPanel() {
		return panel0;
	}

	@Override
	public Object getCurrentValue() {
		// Both values come from the short form table. getItem returns null for a row that fails to
		// parse.
		return newShortFormEntry();
	}

	@Override
	public Object getItem(int i) {
		return readShortFormEntry(i);
	}
}
