/*
 * A resizable Swing window for editing a conventional-system talkgroup picklist: a two-column
 * table (row number, ID) with Add Row and Delete Row buttons. The constructor builds the nested
 * MigLayout panels, then wires the buttons, the cell editor's document and the selection listener
 * to handlers obtained from the shared RES object. update() refreshes the table only when the
 * selected system or hex mode has changed since the last refresh, with the selection listener
 * muted meanwhile. onRowUpdated appends an ID formatted for the current mode, and getItem parses
 * it back with the same radix.
 */
package app.zennovan;

import app.zennovan.ChannelCategory.ConfigArea;
import app.zennovan.ComponentIds.ToolType;
import app.zennovan.ConvSystem.ConventionalParameter;
import classes.RES;
import classes.WindowBase;

import java.awt.Color;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

public class ConventionalPicklistFrame extends JFrame implements WindowBase {

    private RES resource;
    public JPanel tableButtonPanel;
    public JScrollPane tableScrollPane;
    public ChannelTable pickListTable;

    public JScrollPane getTableScrollPane() {
        return tableScrollPane;
    }

    /**
     * Cache of the system and hex mode seen at the last refresh; update() compares against these
     * to skip redundant refreshes, and -1 makes the first call refresh unless RES reports system
     * -1.
     */
    private int lastSystem = -1;
    private boolean lastHexMode = false;
    private JButton addButton;
    private JButton deleteButton;
    public ChannelMouseHandler mouseHandler;
    private static final AppLogger logger = new AppLogger(ConventionalPicklistFrame.class);
    private JScrollPane contentScrollPane;
    private JPanel scrollContentPanel;

    public ConventionalPicklistFrame(RES neo) {
        resource = neo;
        initialize();
    }

    private void initialize() {
        // Must run first: it creates pickListTable, addButton and deleteButton, which every later
        // step in this method dereferences.
        buildWindow();

        mouseHandler = new ChannelMouseHandler(resource, pickListTable, ConfigArea.CONV_SYSTEM, ConventionalParameter.USER_TGID_PICK_LIST_ENTRY);
        pickListTable.addMouseListener(mouseHandler);
        pickListTable.putClientProperty("Parm", ConventionalParameter.USER_TGID_PICK_LIST_ENTRY);
        String[] columnNames = { "", "ID" };
        pickListTable.setColumnNames(columnNames);
        // Column 0 holds the 1-based row number added by onRowUpdated, so a narrow width is
        // enough.
        pickListTable.getColumnModel().getColumn(0).setMaxWidth(100); // Limit the width of the first column
        pickListTable.setSortable(true);
        // Add a Add button listener
        addButton.putClientProperty("Category", ConfigArea.CONV_SYSTEM);
        addButton.putClientProperty("Type", ToolType.CONVENTIONAL_SYSTEM_TALKGROUP_PICKLIST_BUTTON_PRESS);
        addButton.putClientProperty("Action", "Add");
        // Both buttons share the same listener and the same Category and Type; only the Action
        // property tells an add apart from a delete.
        addButton.addActionListener(resource.getListView());
        // Add a Delete button listener
        deleteButton.putClientProperty("Category", ConfigArea.CONV_SYSTEM);
        deleteButton.putClientProperty("Type", ToolType.CONVENTIONAL_SYSTEM_TALKGROUP_PICKLIST_BUTTON_PRESS);
        deleteButton.putClientProperty("Action", "Delete");
        deleteButton.addActionListener(resource.getListView());

        // Assigns the DocumentFilter of the cell editor
        JTextField textField = new JTextField();
        // Assumes the table's default Object editor is a DefaultCellEditor wrapping a JTextField;
        // any other editor would throw ClassCastException here.
        DefaultCellEditor dce = (DefaultCellEditor) pickListTable.getDefaultEditor(Object.class);
        JTextField editor = (JTextField) dce.getComponent();
        // The document filter receives only the document, so these properties carry the category,
        // parameter and table it needs to validate an edit.
        editor.getDocument().putProperty("owner", textField);
        editor.getDocument().putProperty("Category", ConfigArea.CONV_SYSTEM);
        editor.getDocument().putProperty("Type", ConventionalParameter.USER_TGID_PICK_LIST_ENTRY);
        editor.getDocument().putProperty("Table", pickListTable);
        ((AbstractDocument) editor.getDocument()).setDocumentFilter(resource.getDocumentFilter());

        // Adds the selection listeners
        pickListTable.getSelectionModel().addListSelectionListener(resource.getParamSlot5());
        // The listener is also handed to the table so update() can reach it through
        // getSelectionListener() and toggle it.
        pickListTable.setSelectionListener(resource.getParamSlot5());
    }

    private void buildWindow() {
        setResizable(true);
        setLocationRelativeTo(resource);
        this.setTitle("Conventional System Talkgroup Picklist");
        getContentPane().setBackground(Color.WHITE);
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));

        contentScrollPane = new JScrollPane();
        getContentPane().add(contentScrollPane, "cell 0 0,grow");

        scrollContentPanel = new JPanel();
        contentScrollPane.setViewportView(scrollContentPanel);
        scrollContentPanel.setLayout(new MigLayout("", "[grow]", "[grow]"));

        tableButtonPanel = new JPanel();
        scrollContentPanel.add(tableButtonPanel, "cell 0 0,grow");
        // Columns: the table grows and the buttons take 10%; rows: two 5% rows for the buttons
        // beside a table that spans all three rows.
        tableButtonPanel.setLayout(new MigLayout("", "[grow][10%]", "[5%][5%][grow]"));

        tableScrollPane = new JScrollPane();
        tableButtonPanel.add(tableScrollPane, "cell 0 0 1 3,grow");

        pickListTable = new ChannelTable();
        tableScrollPane.setViewportView(pickListTable);

        addButton = new JButton("Add Row");
        tableButtonPanel.add(addButton, "cell 1 0,grow");

        deleteButton = new JButton("Delete Row");
        tableButtonPanel.add(deleteButton, "cell 1 1,grow");
    }

    @Override
    public void update() {

        // Muted so that rows rebuilt by the refresh below do not fire selection events as if the
        // user had selected them.
        pickListTable.getSelectionListener().setEnabled(false);
        // For example, switching from decimal to hex while the same system stays selected still
        // triggers a refresh, since the IDs must be reformatted.
        if (lastSystem != RES.getSelectedSystem() || lastHexMode != RES.isTgidHex()) {
            lastSystem = RES.getSelectedSystem();
            lastHexMode = RES.isTgidHex();
            ChannelTable.applyTableState(pickListTable ,1,RES.isTgidHex());
            ParmRefresher.refreshParameter(resource, ConventionalParameter.USER_TGID_PICK_LIST_ENTRY);
            
        }
        pickListTable.getSelectionListener().setEnabled(true);

    }

    @Override
    public void onRowUpdated(Object entry) {
        // The entry must be an Integer; e.g. 255 appears as "FF" in hex mode and "255" otherwise,
        // with row number current count + 1.
        int theRow = (int) entry;        
        String tgid = (RES.isTgidHex()) ? Integer.toHexString(theRow).toUpperCase() : Integer.toString(theRow);
        pickListTable.addRow(new Object[] { pickListTable.getRowCount() + 1, tgid });
    }

    @Override
    public Object getCurrentValue() {
        // Returns the parameter's default rather than anything read from the table.
        return ConventionalParameter.USER_TGID_PICK_LIST_ENTRY.defaultValue;
    }
    @Override
    public Object getItem(int rowIndex) {
                try {
            String temp = pickListTable.getModel().getValueAt(rowIndex, 1).toString(); 
            // Any failure (out-of-range row, null cell, text not valid in the current radix) is
            // logged and yields -1; e.g. "FF" parses to 255 in hex mode but fails in decimal.
            int data = (RES.isTgidHex()) ? Integer.parseInt(temp,16) : Integer.parseInt(temp);
            return data;
        } catch (Exception e) {
           logger.warn("Invalid Entry or entries");
        }
        return -1;
    }

    @Override
    public ChannelTable[] getTables() {
        return new ChannelTable[] { pickListTable };
    }

    @Override
    public void onSystemChange(int system) {
        // Only records the system; the next update() then skips its refresh while that system
        // stays selected and hex mode is unchanged.
        lastSystem = system;
    }

    @Override
    public ChannelMouseHandler getDataState() {
        return mouseHandler;
    }

    @Override
    public JPanel getToolPanel() {
        return scrollContentPanel;
    }

}
