/*
 * A popup Swing window that shows and edits P25 trunking channel ID entries, one table row per
 * ChannelOffsets value. onRowUpdated turns an entry's numeric offsets into display strings by
 * indexing into the combo boxes and decoding frequencies with ToneUtils. readRow does the reverse:
 * it looks up each selected string's index in the same combos and encodes the frequencies,
 * returning null when a row cannot be converted. Because the combos are both the cell editors and
 * the lookup lists for these index conversions, their item order must stay fixed. Button presses
 * and edits in the two frequency editors go to listeners supplied by the controller, which tell
 * sources apart by client and document properties.
 */
package app.zennovan;

import classes.RES;
import classes.WindowBase;
import zennovan.BandValidator;

import app.zennovan.ZennovanParameters.Bandwidth;
import app.zennovan.ZennovanParameters.ChannelOffsets;
import app.zennovan.ZennovanParameters.ParameterId;
import app.zennovan.ChannelCategory.ConfigArea;

import java.awt.Color;
import java.awt.Window;
import java.text.NumberFormat;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

import net.miginfocom.swing.MigLayout;

public class P25ChannelIdsDialog extends JFrame implements WindowBase {

	private RES controller;

	/**
	 * -1 makes the first update reload the list, unless the selected system is itself -1.
	 */
	private int selectedSystem = -1;
	
	public JPanel tablePanel;
	public JScrollPane tableScroll;
	private ChannelTable channelTable;

	/* Combos */
	private JComboBox<String> bandwidthBox;
	private JComboBox<String> txOffsetSignBox;
	private JComboBox<String> spacingBox;
	private JComboBox<String> systemTypeBox;

	private JScrollPane outerScroll;

	/**
	 * Static and reassigned by every new dialog, so all instances share the last one built; it
	 * always shows five fraction digits, for example 5 becomes 5.00000 in a locale that uses a
	 * period.
	 */
	public static NumberFormat frequencyFormat;

	private JButton addButton;
	private JButton deleteButton;
	private ChannelMouseHandler tableMouseHandler;

	private JPanel contentPanel;

    private final static AppLogger logger = new AppLogger (P25ChannelIdsDialog.class);

	public JScrollPane getTableScrollPane() {
		return tableScroll;
	}

	public P25ChannelIdsDialog(RES controller) {
		this.controller = controller;
		initialize ();
	}

	private void initialize() {

		frequencyFormat = NumberFormat.getInstance();
		frequencyFormat.setMaximumFractionDigits(5);
		frequencyFormat.setMinimumFractionDigits(5);

		// Layout must run first because it creates the combo boxes filled below.
		initLayout();

		bandwidthBox.addItem(ZennovanParameters.Bandwidth.BW_6250_HZ.toString());
		bandwidthBox.addItem(ZennovanParameters.Bandwidth.BW_12500_HZ.toString());
		bandwidthBox.addItem(ZennovanParameters.Bandwidth.BW_25000_HZ.toString());

		txOffsetSignBox.addItem("-(Minus)");
		txOffsetSignBox.addItem("+(Plus)");

		// Builds 1001 entries from 2.5 to 127.5 in steps of 0.125; that step is exact in binary,
		// so the loop does not drift. Index 0 is 2.5 and index 8 is 3.5, and these indices are
		// what ChannelOffsets stores as offset3.
		for (double i = 2.5; i <= 127.5; i += 0.125) {
			spacingBox.addItem(RES.toLocalFormat(i));
		}

		// The order FDMA then TDMA is relied on by onRowUpdated, which picks item 0 or item 1 from
		// offset4.
		systemTypeBox.addItem("FDMA");
		systemTypeBox.addItem("TDMA");

		 /* Button Add */
		addButton.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
		addButton.putClientProperty("Type", ComponentIds.ListType.TRUNKING_SYSTEM_CHANNEL_IDS_BUTTON_PRESS);
		addButton.putClientProperty("Action", "Add");
		addButton.addActionListener(controller.getListView());

		/* Button Delete */
		deleteButton.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
		deleteButton.putClientProperty("Type", ComponentIds.ListType.TRUNKING_SYSTEM_CHANNEL_IDS_BUTTON_PRESS);
		deleteButton.putClientProperty("Action", "Delete");
		deleteButton.addActionListener(controller.getListView());

		// A failure here is only logged, so the window still opens but may lack its column editors
		// and listeners.
		try {
			initTable();
		} catch (Exception e) {
            logger.error("Error Initializing Table", e);
		}
	}

	private void initLayout() {

		setType(Window.Type.POPUP);
		setResizable(true);
		setLocationRelativeTo(controller);

		setTitle("P25 Trunking Channel IDs");

		getContentPane().setBackground(Color.WHITE);

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		getContentPane().setLayout(new MigLayout("", "[grow]",
				"[grow]"));
		{
			outerScroll = new JScrollPane();
			getContentPane().add(outerScroll, "cell 0 0,grow");
		}
		{
			contentPanel = new JPanel();
			outerScroll.setViewportView(contentPanel);

			// The table spans all three rows of column 0, while Add and Delete fill the first two
			// cells of the narrow right column.
			contentPanel.setLayout(new MigLayout("", "[grow][10%]", "[5%][5%][grow]"));
			{
				tablePanel = new JPanel();
				contentPanel.add(tablePanel, "cell 0 0 1 3,grow");
				tablePanel.setLayout(new MigLayout("", "[grow]", "[grow]"));
				{
					tableScroll = new JScrollPane();
					tablePanel.add(tableScroll, "cell 0 0,grow");
					{
						channelTable = new ChannelTable(true);
						tableScroll.setViewportView(channelTable);
					}
				}
			}
			{
				addButton = new JButton("Add Row");
				contentPanel.add(addButton, "cell 1 0,grow");
			}
			{
				deleteButton = new JButton("Delete Row");
				contentPanel.add(deleteButton,"cell 1 1,grow");
			}
		}
		{
			// These combos are never added to a panel; they serve only as cell editors and as the
			// index lookup lists.
			bandwidthBox = new JComboBox<String>();
			txOffsetSignBox = new JComboBox<String>();
			spacingBox = new JComboBox<String>();
			systemTypeBox = new JComboBox<String>();
		}
	}

    private void initTable() throws Exception {
		channelTable.putClientProperty("Parm", ParameterId.CHANNEL_ID_LIST_ENTRY);
		// Column order is fixed: 0 row number, 1 bandwidth, 2 offset sign, 3 offset, 4 spacing, 5
		// base frequency, 6 system type; readRow and onRowUpdated use the same indices.
		String[] columnNames = { "", "Bandwidth(KHz)", "Tx Offset +/-", "Tx Offset(MHz)", "Spacing(KHz)", "Base Freq(MHz)", "System Type" };
		channelTable.setColumnNames(columnNames);
		channelTable.getColumnModel().getColumn(0).setMaxWidth(100);

		TableColumn bandwidthColumn = channelTable.getColumnModel().getColumn(1);
		bandwidthColumn.setCellEditor(ComboCellEditors.createEditor(bandwidthBox));

		TableColumn txOffsetPlusMinusColumn = channelTable.getColumnModel().getColumn(2);
		txOffsetPlusMinusColumn.setCellEditor(ComboCellEditors.createEditor(txOffsetSignBox));

		TableColumn spacingColumn = channelTable.getColumnModel().getColumn(4);
		spacingColumn.setCellEditor(ComboCellEditors.createEditor(spacingBox));

		TableColumn systemTypeColumn = channelTable.getColumnModel().getColumn(6);
		systemTypeColumn.setCellEditor(ComboCellEditors.createEditor(systemTypeBox));

		channelTable.setEditable(true);

		// Three integer and five fraction digits, matching the five digits of frequencyFormat; the
		// empty invalidEdit suppresses MaskFormatter's default error feedback on a rejected
		// keystroke.
		JFormattedTextField baseFreq = new JFormattedTextField(new MaskFormatter("###" + RES.getDecimalSeparator() +  "#####") {

            @Override protected void invalidEdit() {}
        });
		baseFreq.setColumns(10);

		// These document properties let the controller's shared document listener find the field,
		// its area, its parameter and its table.
		baseFreq.getDocument().putProperty("owner", baseFreq);
		baseFreq.getDocument().putProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
		baseFreq.getDocument().putProperty("Type", ParameterId.CHANNEL_ID_LIST_ENTRY);
		baseFreq.getDocument().putProperty("Table", channelTable);
		baseFreq.getDocument().addDocumentListener(controller.getDocumentListener());

		TableColumn baseFreqColumn = channelTable.getColumnModel().getColumn(5);
		baseFreqColumn.setCellEditor(new DefaultCellEditor(baseFreq));

		JFormattedTextField offsetFreq = new JFormattedTextField(new MaskFormatter("##" + RES.getDecimalSeparator() + "#####") {

            // Runs when a keystroke is rejected. With the caret at 1, one digit has been typed, so
            // the text looks like "5 .", with the mask's placeholder at index 1. Dropping the
            // first two characters and prepending "0" and the digit gives "05.", and the caret
            // moves to 2, past both integer digits.
            @Override protected void invalidEdit() {
				// A single digit before the separator gets a leading zero
				int carPos = getFormattedTextField().getCaretPosition();
				if(carPos == 1) {
					char c0 = getFormattedTextField().getText().charAt(0);
					String newText = getFormattedTextField().getText().substring(2);
					newText = "0" + c0 + newText;
					getFormattedTextField().setText(newText);
					getFormattedTextField().setCaretPosition(carPos + 1);
				}
			}
		});
		offsetFreq.setColumns(10);

		offsetFreq.getDocument().putProperty("owner", offsetFreq);
		offsetFreq.getDocument().putProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
		offsetFreq.getDocument().putProperty("Type", ParameterId.CHANNEL_ID_LIST_ENTRY);
		offsetFreq.getDocument().putProperty("Table", channelTable);
		offsetFreq.getDocument().addDocumentListener(controller.getDocumentListener());
		// PERSIST keeps whatever was typed when focus leaves, instead of reverting to the last
		// committed value.
		offsetFreq.setFocusLostBehavior(JFormattedTextField.PERSIST);

		TableColumn offsetColumn = channelTable.getColumnModel().getColumn(3);
		offsetColumn.setCellEditor(new DefaultCellEditor(offsetFreq));

		// Kept as a field because getDataState hands this same handler to callers.
		tableMouseHandler = new ChannelMouseHandler(controller, channelTable, ConfigArea.TRUNKING_SYSTEM, ParameterId.CHANNEL_ID_LIST_ENTRY);
		channelTable.addMouseListener(tableMouseHandler);

		// The same listener is registered with the selection model and stored on the table, so
		// update can switch it off and on through getSelectionListener.
		channelTable.getSelectionModel().addListSelectionListener(controller.getParamSlot12());
		channelTable.setSelectionListener(controller.getParamSlot12());
	}

	@Override
	public void update() {
		// Disabled while the list may be reloaded, so rows being re-added do not fire selection
		// handling.
		channelTable.getSelectionListener().setEnabled(false);

		if(RES.getSelectedSystem() != selectedSystem) {
			selectedSystem = RES.getSelectedSystem();

			ParmRefresher.refreshParameter(controller, ParameterId.CHANNEL_ID_LIST_ENTRY);
		}

		channelTable.getSelectionListener().setEnabled(true);
	}

	@Override
	public void onRowUpdated(Object entry) {
		// Each call appends a new row numbered one past the current count. Indices outside a
		// combo's range fall back to item 0. For example, offset1 = 1 gives "+(Plus)" and offset3
		// = 8 gives a spacing of 3.5.
		ChannelOffsets row  = (ChannelOffsets)entry;

		String txOffsetPlusMinus = txOffsetSignBox.getItemAt(0);
		double spacing = RES.parseLocalNumber(spacingBox.getItemAt(0));
		String systemType = systemTypeBox.getItemAt(0);

		if (row.getOffset1() < txOffsetSignBox.getItemCount()) {
			txOffsetPlusMinus = txOffsetSignBox.getItemAt(row.getOffset1());
		}
		if (row.getOffset3() < spacingBox.getItemCount()) {
			spacing = RES.parseLocalNumber(spacingBox.getItemAt(row.getOffset3()));
		}
		// offset4 values 0 to 2 show FDMA and 3 to 5 show TDMA; any other value keeps the FDMA
		// default.
		if (row.getOffset4() >= 0 && row.getOffset4() <= 2) {
			systemType = systemTypeBox.getItemAt(0);
		} else if (row.getOffset4() >= 3 && row.getOffset4() <= 5) {
			systemType = systemTypeBox.getItemAt(1);
		}

		double txOffset = ToneUtils.decodeFrequency(row.getOffset2());

		String txOffsetString = RES.toLocalFormat(frequencyFormat.format(txOffset));
		double baseFreq = ToneUtils.decodeFrequency(row.getOffset5());                            // base freq

		// A zero base frequency is shown as the lowest frequency of the configured bands, not as
		// zero.
		if (baseFreq == 0d) {
            baseFreq = BandValidator.minBandFrequency(RES.getBands());
        }

		// Pads to two integer digits so the value fits the "##" mask, for example 5.0 becomes
		// 05.00000.
		if (txOffset < 10.0) txOffsetString = "0".concat(txOffsetString);
		channelTable.addRow(new Object[] { channelTable.getRowCount() + 1,
				row.getBandwidth().toString(), txOffsetPlusMinus,
				txOffsetString,
				RES.toLocalFormat(spacing),
				RES.toLocalFormat(RES.getNumberFormat().format(baseFreq)),
				systemType });
	}

	/**
	 * An unknown string falls back to the 12.5 kHz bandwidth instead of failing.
	 */
	public static ZennovanParameters.Bandwidth parseBandwidth(String val) {
		for (Bandwidth bw : Bandwidth.values()) {
			if (val.equals(bw.toString())) return bw;
		}
		return Bandwidth.BW_12500_HZ;
	}

	/**
	 * Starts from default values, so a combo cell whose text matches no item keeps its default
	 * index. Returns null when the offset or base frequency cell holds only the mask's separator,
	 * when the offset is not an exact code, or when any exception is raised. Writing 1 for FDMA
	 * and 3 for TDMA keeps both within the ranges onRowUpdated reads back.
	 */
	public ChannelOffsets readRow(int rowIndex) {
		try {
			ChannelOffsets data = createDefaultEntry();

			String selected = channelTable.getModel().getValueAt(rowIndex, 1).toString();
			data.setBandwidth(parseBandwidth(selected));

			selected = channelTable.getModel().getValueAt(rowIndex, 2).toString();
			for (int i = 0; i < txOffsetSignBox.getItemCount(); i++) {
				if (txOffsetSignBox.getItemAt(i).toString().equals(selected)) {
					data.setOffset1(i);
					break;
				}
			}
			// A blank mask trims down to just the decimal separator, which means the offset was
			// never entered.
			if(channelTable.getModel().getValueAt(rowIndex, 3).toString().trim().equals(Character.toString(RES.getDecimalSeparator()))) return null;
			double txOffsetInMhz = RES.parseLocalNumber(channelTable.getModel().getValueAt(rowIndex, 3));

			// Only offsets that ToneUtils can encode exactly are accepted; any other value rejects
			// the whole row.
			if (ToneUtils.isExactCode(txOffsetInMhz)) data.setOffset2(ToneUtils.encodeFrequency(txOffsetInMhz));
			else return null;

			selected = channelTable.getModel().getValueAt(rowIndex, 4).toString();
			for (int i = 0; i < spacingBox.getItemCount(); i++) {
				if (spacingBox.getItemAt(i).toString().equals(selected)) {
					data.setOffset3(i);
					break;
				}
			}

			if (channelTable.getModel().getValueAt(rowIndex, 5).toString().trim().equals(Character.toString(RES.getDecimalSeparator()))) return null;
			data.setOffset5(ToneUtils.encodeFrequency((RES.parseLocalNumber(channelTable.getModel().getValueAt(rowIndex, 5)))));

			selected = channelTable.getModel().getValueAt(rowIndex,6).toString();
			if (selected.equals("FDMA")) data.setOffset4(1);
			else if (selected.equals("TDMA")) data.setOffset4(3);
				return data;
		} catch (Exception e) {
            logger.warn("Invalid Entry or entries");
        }

		return null;
	}

	/**
	 * Defaults are the first Bandwidth constant, every index offset and frequency at zero, and
	 * system type 1, which onRowUpdated shows as FDMA.
	 */
	public ChannelOffsets createDefaultEntry() {
		ChannelOffsets data = new ChannelOffsets();
		Bandwidth[] values = Bandwidth.values();
        data.setBandwidth(values[0]);
        data.setOffset1(0);
        data.setOffset2(0);
        data.setOffset3(0);
        data.setOffset5(0);
        data.setOffset4(1);
		return data;
	}

	@Override
	public ChannelTable[] getTables() {
		return new ChannelTable[] { channelTable };
	}

	@Override
	public void onSystemChange(int system) {
		// Records the system so the next update skips its reload while RES still reports the same
		// selection.
		selectedSystem = system;
	}

	@Override
	public ChannelMouseHandler getDataState() {
		return tableMouseHandler;
	}

	@Override
	public JPanel getToolPanel() {
		return contentPanel;
	}

	@Override
	public Object getItem(int i) {
		// Returns null for rows that readRow cannot convert.
		return readRow(i);
	}

	@Override
	public Object getCurrentValue() {
		// A fresh default entry is built on every call, so callers never share one instance.
		return createDefaultEntry();
	}
}
