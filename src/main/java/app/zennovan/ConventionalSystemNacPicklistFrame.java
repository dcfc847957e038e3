/*
 * Builds a resizable popup window with a two-column table of NAC picklist entries for the selected
 * conventional system, and Add Row and Delete Row buttons beside it. The constructor lays out the
 * panels, table and buttons first. It then tags the table, buttons and cell editor with their
 * config area and parameter, so that shared listeners taken from the main resource can route
 * events. update() reloads the table only when the selected system or the hex display mode has
 * changed. onRowUpdated and getItem convert between integer NAC values and the text shown in
 * column 1.
 */
package app.zennovan;

import classes.RES;
import classes.WindowBase;

import java.awt.Color;
import java.awt.Window;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

/**
 * Popup window holding the editable NAC picklist table of a conventional system.
 */
@SuppressWarnings("serial")
public class ConventionalSystemNacPicklistFrame extends JFrame implements WindowBase {
	
	//@formatter:off
	public RES mainResource;
	public JPanel controlPanel;
	public JScrollPane tableScrollPane;
	public ChannelTable table;
	public JScrollPane getTableScrollPane() { return tableScrollPane; }
	//@formatter:on
		

	private int lastSystem = -1;
	/**
	 * Kept together with lastSystem so that update() can skip a reload when neither value has
	 * changed; lastSystem starts at -1, so the first update always reloads.
	 */
	private boolean lastHexMode = false;
	private JButton addRowButton;
	private JButton deleteRowButton;

	
	public ChannelMouseHandler pickListHandler;

	/** Application Logger */
	private static final AppLogger logger = new AppLogger(ConventionalSystemNacPicklistFrame.class);
	private JScrollPane outerScrollPane;
	private JPanel viewportPanel;
	
	
	//Sets the layout, and creates the components.
	public ConventionalSystemNacPicklistFrame(RES mainResource) {
		this.mainResource = mainResource;
		initialize();
	}
	
	private void initialize() {
		// Must run first, because it creates the table and both buttons; without it the handler
		// and client properties below would be applied to null fields.
		configureWindow();
		
		pickListHandler = new ChannelMouseHandler(mainResource, table, ChannelCategory.ConfigArea.CONV_SYSTEM, ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY);
		table.addMouseListener(pickListHandler);
				
		table.putClientProperty("Parm", ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY);
		
		addRowButton.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
		addRowButton.putClientProperty("Type", ComponentIds.ToolType.CONVENTIONAL_SYSTEM_NAC_PICKLIST_BUTTON_PRESS);
		// Both buttons share the same Category, Type and listener, so this property is the only
		// thing that tells Add from Delete.
		addRowButton.putClientProperty("Action", "Add");
		addRowButton.addActionListener(mainResource.getListView());
		
		deleteRowButton.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
		deleteRowButton.putClientProperty("Type", ComponentIds.ToolType.CONVENTIONAL_SYSTEM_NAC_PICKLIST_BUTTON_PRESS);
		deleteRowButton.putClientProperty("Action", "Delete");
		deleteRowButton.addActionListener(mainResource.getListView());
	}
	
	private void configureWindow() {
		//SETUP POPUP
		setType(Window.Type.POPUP);
		setResizable(true);
		setLocationRelativeTo(mainResource);
		setTitle("Conventional System NAC Picklist");
		getContentPane().setBackground(Color.WHITE);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		//SETUP THE SCROLL PANE AND START TO LAYUP THE CONTROL PANEL
		getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));
		outerScrollPane = new JScrollPane();
		getContentPane().add(outerScrollPane, "cell 0 0,grow");
		viewportPanel = new JPanel();
		outerScrollPane.setViewportView(viewportPanel);
		viewportPanel.setLayout(new MigLayout("", "[grow,fill]", "[grow,fill]"));
		controlPanel = new JPanel();
		viewportPanel.add(controlPanel, "cell 0 0,grow");
		controlPanel.setLayout(new MigLayout("", "[grow][10%]", "[5%][5%][grow]"));

		tableScrollPane = new JScrollPane();
		// The table spans one column and all three rows, while the buttons sit in the narrow 10%
		// column in rows 0 and 1.
		controlPanel.add(tableScrollPane, "cell 0 0 1 3,grow");

		table = new ChannelTable();
		tableScrollPane.setViewportView(table);
		addRowButton = new JButton("Add Row");
		controlPanel.add(addRowButton, "cell 1 0,grow");
		deleteRowButton = new JButton("Delete Row");
		controlPanel.add(deleteRowButton, "cell 1 1,grow");
		
		//Setup column names
		String[] columnNames = {"", "Value (HEX)"};
		table.setColumnNames(columnNames);		
		
		//set the column settings		
		table.getColumnModel().getColumn(0).setMaxWidth(100);
		table.getColumnModel().getColumn(1).setPreferredWidth(100);
		//Cell editing enabled
		table.setEditable(true);
		//other settings
		DefaultCellEditor cellEditor = (DefaultCellEditor) table.getDefaultEditor(Object.class);
		// The listener is also stored on the table so that update() can switch it off while the
		// table is being reloaded.
		table.getSelectionModel().addListSelectionListener(mainResource.getParamSlot4());
		table.setSelectionListener(mainResource.getParamSlot4());
		
		JTextField textField = new JTextField();
		JTextField editor = (JTextField) cellEditor.getComponent();
		editor.getDocument().putProperty("owner", textField);
		// These properties go on the document of the table's default cell editor, so the shared
		// document filter can tell which area, parameter and table an edit belongs to.
		editor.getDocument().putProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
		editor.getDocument().putProperty("Type", ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY);
		editor.getDocument().putProperty("Table", table);
		((AbstractDocument) editor.getDocument()).setDocumentFilter(mainResource.getDocumentFilter());						
	
	}
	
	/** {@inheritDoc} */
	@Override
	public void update() {
		// Mutes the selection listener for the duration of the refresh and turns it back on at the
		// end, whether or not a reload happened.
		table.getSelectionListener().setEnabled(false);
		if ( lastSystem != RES.getSelectedSystem() || lastHexMode != RES.isNacHex() ) {
			lastSystem = RES.getSelectedSystem();
			lastHexMode = RES.isNacHex();
			ChannelTable.applyTableState(table, 1, RES.isNacHex());	
			ParmRefresher.refreshParameter( mainResource, ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY );			
		}
		
		
		table.getSelectionListener().setEnabled(true);
	}

	
	@Override
	public void onRowUpdated(Object row) {
		int data = (int) row;		
		// For example, 255 becomes "FF" in hex mode and "255" otherwise; column 0 receives a
		// 1-based row number, such as 3 when two rows already exist.
		String nac = RES.isNacHex() ? Integer.toHexString(data).toUpperCase() : Integer.toString(data);
		table.addRow(new Object[] {table.getRowCount() + 1, nac});
		mainResource.autoSaveTask();
	}

	@Override
	public Object getItem(int rowIndex) {		
		try {
			String temp = table.getModel().getValueAt(rowIndex, 1).toString();
			// In hex mode "1A" parses to 26; a non-numeric entry or a null cell value throws, is
			// logged, and returns -1.
			int data = RES.isNacHex() ? Integer.parseInt(temp, 16) : Integer.parseInt(temp);		
			return data;
		} catch (Exception e) {
			logger.warn("Invalid Entry or entries");	
			return -1;
		}		 
	}

	@Override
	public Object getCurrentValue() {
		return 0;
	}
	
	@Override
	public ChannelTable[] getTables() {
		return new ChannelTable[] {table};
	}
	
	/**
	 * Because the new system is recorded here, a later update() that runs with the same selected
	 * system reloads only if the hex mode has changed.
	 */
	@Override
	public void onSystemChange(int system) { lastSystem = system; }
	
	@Override
	public ChannelMouseHandler getDataState() {
		return pickListHandler;		
	}

	@Override
	public JPanel getToolPanel() {		
		// Returns the panel inside the outer scroll pane, which holds the table and buttons,
		// rather than the control panel itself.
		return viewportPanel;
	}
}
