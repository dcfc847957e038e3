/*
 * Builds a pop-up window that shows the conventional system's DTMF ID entries in a two-column
 * table, with Add Row and Delete Row buttons beside it. The constructor lays out the components
 * first. It then wires the table, the buttons and the cell editor to handlers from the host RES,
 * tagging each with category, type and action properties. Through the WindowBase methods, update
 * reloads the list when the selected system changes, onRowUpdated appends one row per entry, and
 * getItem turns a row back into a DtmfEntry.
 */
package app.zennovan;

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

public class DtmfPicklistFrame extends JFrame implements WindowBase {
    private RES host;
    public JPanel tableHolder;
    public JScrollPane tableScroll;
    public ChannelTable table;

    /**
     * System number the list was last loaded for. It starts at -1, so the first update reloads
     * unless getSelectedSystem returns -1.
     */
    private int lastState = -1;
    private JButton addButton;
    private JButton deleteButton;
    public ChannelMouseHandler mouseHandler;
    private static final AppLogger log = new AppLogger(DtmfPicklistFrame.class);
    private JScrollPane mainScroll;
    private JPanel mainPanel;

    public JScrollPane getTableScroll(){
        return this.tableScroll;
    }


    public DtmfPicklistFrame(RES host) {
        this.host = host;
        initialize();
    }

    private void initialize() {
        // Must run first, because it creates the table and both buttons; without it the wiring
        // below would use null fields.
        buildFrameLayout();

        mouseHandler = new ChannelMouseHandler(host,
                table, ChannelCategory.ConfigArea.CONV_SYSTEM,
                ConvSystem.ConventionalParameter.DTMF_LIST_ENTRY);

        table.addMouseListener(mouseHandler);
        table.putClientProperty("Parm", ConvSystem.ConventionalParameter.DTMF_LIST_ENTRY);

        // Both buttons go to the same list-view listener with the same category and type. Only the
        // Action property, Add or Delete, tells them apart.
        addButton.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
        addButton.putClientProperty("Type", ComponentIds.ToolType.CONVENTIONAL_SYSTEM_DTMF_BUTTON_PRESS);
        addButton.putClientProperty("Action", "Add");
        addButton.addActionListener(host.getListView());

        deleteButton.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
        deleteButton.putClientProperty("Type", ComponentIds.ToolType.CONVENTIONAL_SYSTEM_DTMF_BUTTON_PRESS);
        deleteButton.putClientProperty("Action", "Delete");
        deleteButton.addActionListener(host.getListView());

        configureTable();
    }

    private void buildFrameLayout() {

        setType(Type.POPUP);
        setResizable(true);
        setLocationRelativeTo(host);

        setTitle("Conventional System DTMF Picklist");
        getContentPane().setBackground(Color.WHITE);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));
        mainScroll = new JScrollPane();
        getContentPane().add(mainScroll, "cell 0 0,grow");



        mainPanel = new JPanel();
        mainScroll.setViewportView(mainPanel);

        mainPanel.setLayout(new MigLayout("", "[grow][10%]", "[5%][5%][grow,fill]"));

        tableHolder = new JPanel();
        // The table spans all three rows of column 0, while the buttons take the two 5% rows of
        // the 10% column.
        mainPanel.add(tableHolder, "cell 0 0 1 3,grow");
        tableHolder.setLayout(new MigLayout("", "[grow,fill]", "[grow,fill]"));

        tableScroll = new JScrollPane();
        tableHolder.add(tableScroll, "cell 0 0,grow");

        table = new ChannelTable();
        tableScroll.setViewportView(table);

        addButton = new JButton("Add Row");
        mainPanel.add(addButton, "cell 1 0,grow");

        deleteButton = new JButton("Delete Row");
        mainPanel.add(deleteButton, "cell 1 1,grow");

    }

    private void configureTable() {
        String[] columnNames = {"", "DTMF ID"};
        table.setColumnNames(columnNames);
        // The first column has an empty header and is capped at 100 pixels; onRowUpdated fills it
        // with 1-based row numbers.
        table.getColumnModel().getColumn(0).setMaxWidth(100);

        table.setSingleSelection(true);

        JTextField textField = new JTextField();
        // The casts assume the default Object editor is a DefaultCellEditor around a JTextField,
        // as JTable supplies. The document properties set below tag each cell edit with category,
        // type, table and a separate owner text field, and the host's filter is installed on that
        // document.
        DefaultCellEditor dce = (DefaultCellEditor) table.getDefaultEditor(Object.class);
        JTextField editor = (JTextField) dce.getComponent();

        editor.getDocument().putProperty("owner", textField);
        editor.getDocument().putProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
        editor.getDocument().putProperty("Type", ConvSystem.ConventionalParameter.DTMF_LIST_ENTRY);
        editor.getDocument().putProperty("Table", table);

        ((AbstractDocument) editor.getDocument()).setDocumentFilter(host.getDocumentFilter());

        table.getSelectionModel().addListSelectionListener(host.getSelectionHandler());
        table.setSelectionListener(host.getSelectionHandler());
    }

    @Override
    public void update() {
        // The selection listener is switched off around the possible reload and back on after it,
        // whether or not a reload happened.
        table.getSelectionListener().setEnabled(false);
        // reload the DTMF list only when the selected system has changed
        if (RES.getSelectedSystem() != lastState) {
            lastState = RES.getSelectedSystem();
            ParmRefresher.refreshParameter(host, ConvSystem.ConventionalParameter.DTMF_LIST_ENTRY);
        }
        table.getSelectionListener().setEnabled(true);
    }

    @Override
    public void onRowUpdated(Object entry) {
        ConvSystem.DtmfEntry row = (ConvSystem.DtmfEntry) entry;
        String value = ToneUtils.dtmfBytesToString(row.getDigits());

        // The row number is the current count plus one, so with three rows present the new row
        // gets 4.
        table.addRow(new Object[]{table.getRowCount() + 1, value});
    }

    public ConvSystem.DtmfEntry readEntry(int rowIndex) {
        try {


            ConvSystem.DtmfEntry data = newEntry();

            // Column 1 holds the DTMF ID text. A null cell throws on toString and reaches the
            // catch below, returning null just like an empty ID.
            String id = table.getModel().getValueAt(rowIndex, 1).toString();
            if (id.isEmpty()) {
                return null;
            }

            // The ID is converted into a 10-byte buffer, the same length newEntry uses, and that
            // buffer replaces the default digits.
            byte[] buffer = ToneUtils.dtmfStringToBytes(id, 10);

            data.setDigits(buffer);
            return data;
        } catch (Exception e) {
            // Any failure reading or converting the row is logged and yields null, so callers of
            // getItem must handle null.
            log.warn("Invalid Entry or entries");
        }
        return null;
    }

    public ConvSystem.DtmfEntry newEntry() {
        ConvSystem.DtmfEntry data = new ConvSystem.DtmfEntry();
        // default entry: first byte 0x01, remaining bytes 0xFF
        byte[] buffer = new byte[10];
        buffer[0] = 0x01;

        for (int t = 1; t< 10;t++){
            buffer[t]= (byte) 0xFF;
        }

        data.setDigits(buffer);
        return data;
    }

    @Override
    public void onSystemChange(int system) {
        // Records the system without reloading, so the next update sees no change for it and skips
        // the refresh.
        this.lastState = system;
    }

    @Override
    public ChannelTable[] getTables() {
        return new ChannelTable[]{table};
    }

    @Override
    public ChannelMouseHandler getDataState() {
        return mouseHandler;
    }

    @Override
    public JPanel getToolPanel() {
        return mainPanel;
    }

    @Override
    public Object getCurrentValue() {
        // Returns a fresh default entry, not a value read from the table.
        return newEntry();
    }

    @Override
    public Object getItem(int i) {
        // May return null for an empty or unreadable row.
        return readEntry(i);
    }
}
