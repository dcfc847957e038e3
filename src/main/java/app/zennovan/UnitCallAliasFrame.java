/*
 * Shows the unit call alias list of the current conventional system: a security panel with
 * encryption and key combo boxes above an editable three-column table of row number, alias and ID.
 * IDs are displayed and parsed in hex or decimal according to RES.isHexMode(), so the text in the
 * table depends on that mode. Construction runs buildFrame, then creates the mouse handler, then
 * wireListeners, which calls configureTable last. update() refreshes the security panel, the table
 * and the key list only when the system or the hex mode has changed since the last refresh, and
 * refreshKeyCombo rebuilds the key choices from the global key-list size.
 */
package app.zennovan;

import classes.RES;
import classes.WindowBase;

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

public class UnitCallAliasFrame extends JFrame implements WindowBase {
    private RES host;
    
    private JPanel tablePanel;
    private JScrollPane tableScroll;
    
    private ChannelTable entryTable;

    private JLabel keyLabel;
    private JComboBox<String> keyCombo;
    private JComboBox<ConvSystem.TxSecurity> encryptionCombo;

    private int cachedSystem = -1;
    /**
     * Tracked alongside cachedSystem so that toggling the display mode alone still reloads the
     * rows with their IDs reformatted.
     */
    private boolean cachedHexIds = false;

    private JButton addRowButton;
    private JButton deleteRowButton;
    
    public ChannelMouseHandler mouseHandler;
    
    private static final AppLogger logger = new AppLogger(UnitCallAliasFrame.class);

    public JScrollPane getTableScroll() {
        return tableScroll;
    }

    public UnitCallAliasFrame(RES neo) {
        this.host = neo;
        initialize();
    }

    private void initialize() {
        buildFrame();
        this.mouseHandler = new ChannelMouseHandler(this.host, entryTable, ChannelCategory.ConfigArea.CONV_SYSTEM, ConvSystem.ConventionalParameter.UNIT_CALL_ALIAS_LIST_ENTRY);
        entryTable.addMouseListener(this.mouseHandler);
        
        entryTable.putClientProperty("Parm", ConvSystem.ConventionalParameter.UNIT_CALL_ALIAS_LIST_ENTRY);
        
        wireListeners();
    }

    private void buildFrame() {
        setResizable(true);
        setLocationRelativeTo(this.host);
        setTitle("Conventional System Unit ID Alias List");
        getContentPane().setBackground(Color.WHITE);
        getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));
        
        outerScroll = new JScrollPane();
        getContentPane().add(outerScroll, "cell 0 0,grow");
        
        contentPanel = new JPanel();
        outerScroll.setViewportView(contentPanel);
        // Row 0 holds the security panel in the first column; the table panel below spans all
        // three columns of row 1.
        contentPanel.setLayout(new MigLayout("", "[][][grow]", "[][grow]"));
        
        securityPanel = new JPanel();
        securityPanel.setBorder(new TitledBorder(null, "Unit Call Security", TitledBorder.LEFT, TitledBorder.TOP, ThemeManager.borderFont, ThemeManager.titleColor));
        contentPanel.add(securityPanel, "cell 0 0,grow");
        securityPanel.setLayout(new MigLayout("", "[][]", "[][]"));
        
        encryptionLabel = new JLabel("Encryption:");
        securityPanel.add(encryptionLabel, "cell 0 0,alignx trailing");
        
        encryptionCombo = new JComboBox<ConvSystem.TxSecurity>();
        securityPanel.add(encryptionCombo, "cell 1 0,grow");
        
        keyLabel = new JLabel("Key:");
        securityPanel.add(keyLabel, "cell 0 1");
        
        keyCombo = new JComboBox<String>();
        securityPanel.add(keyCombo, "cell 1 1,grow");
        
        tablePanel = new JPanel();
        contentPanel.add(tablePanel, "cell 0 1 3 1,grow");
        // Column 0 holds the table across all three rows; the two buttons take the first two rows
        // of the 10%-wide column 1.
        tablePanel.setLayout(new MigLayout("", "[grow][10%]", "[5%][5%][grow]"));
        
        tableScroll = new JScrollPane();
        tablePanel.add(tableScroll, "cell 0 0 1 3,grow");
        
        entryTable = new ChannelTable();
        tableScroll.setViewportView(entryTable);
        
        entryTable.setShowGrid(true);
        
        addRowButton = new JButton("Add Row");
        tablePanel.add(addRowButton, "cell 1 0,grow");
        
        deleteRowButton = new JButton("Delete Row");
        tablePanel.add(deleteRowButton, "cell 1 1,grow");
    }

    private void wireListeners() {
        // Both combo boxes report to the host's zone view; only their "Type" property tells the
        // key apart from the transmit-security setting.
        keyCombo.addItemListener(this.host.getZoneView());
        keyCombo.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
        keyCombo.putClientProperty("Type",ConvSystem.ConventionalParameter.UNIT_CALL_KEY);
        
        encryptionCombo.addItemListener(this.host.getZoneView());
        encryptionCombo.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
        encryptionCombo.putClientProperty("Type",ConvSystem.ConventionalParameter.UNIT_CALL_TX_SECURE);
        
        addRowButton.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
        addRowButton.putClientProperty("Type", ComponentIds.ToolType.CONVENTIONAL_SYSTEM_UNIT_ID_ALIAS_LIST_BUTTON_PRESS);
        addRowButton.putClientProperty("Action", "Add");
        addRowButton.addActionListener(this.host.getListView());
        
        deleteRowButton.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
        deleteRowButton.putClientProperty("Type", ComponentIds.ToolType.CONVENTIONAL_SYSTEM_UNIT_ID_ALIAS_LIST_BUTTON_PRESS);
        deleteRowButton.putClientProperty("Action", "Delete");
        deleteRowButton.addActionListener(this.host.getListView());        
        
        // Runs after the combo boxes carry their Category and Type properties, and before
        // configureTable.
        ChannelLookup.fillComboBoxes(securityPanel);

        configureTable();
    }

    public void configureTable() {
        String[] columnNames = { "", "Alias", "ID" };
        JTextField textField = new JTextField();
        entryTable.setColumnNames(columnNames);
        // Column 0 holds the 1-based row number, column 1 the alias and column 2 the ID.
        entryTable.getColumnModel().getColumn(0).setMaxWidth(110);
        entryTable.getColumnModel().getColumn(1).setPreferredWidth(200);
        entryTable.getColumnModel().getColumn(2).setPreferredWidth(150);
        entryTable.setEditable(true);
        
        DefaultCellEditor dce = (DefaultCellEditor)entryTable.getDefaultEditor(Object.class);
        JTextField editor = (JTextField)dce.getComponent();
        editor.getDocument().putProperty("owner", textField);
        editor.getDocument().putProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
        editor.getDocument().putProperty("Type", ConvSystem.ConventionalParameter.UNIT_CALL_ALIAS_LIST_ENTRY);
        editor.getDocument().putProperty("Table", entryTable);
        // The editor's document is also tagged with the ID column's index, keyed by the table
        // itself; with these names findColumn("ID") is 2.
        editor.getDocument().putProperty("Column", "ID");
        editor.getDocument().putProperty(entryTable, entryTable.findColumn("ID"));
        
        ((AbstractDocument)editor.getDocument()).setDocumentFilter(this.host.getDocumentFilter());
        
        entryTable.getSelectionModel().addListSelectionListener(this.host.getParamSlot3());
        entryTable.setSelectionListener(this.host.getParamSlot3());
        // With auto-create off, JTable keeps the columns set up here, widths included, when the
        // model's structure changes.
        entryTable.setAutoCreateColumnsFromModel(false);
    }

    @Override
    public void update() {
        // The ID column follows the current hex/decimal display mode
        ChannelTable.applyTableState(entryTable, 2, RES.isHexMode());
        // Switched off during the reload so that added rows do not fire selection handling, and
        // switched on again at the end.
        entryTable.getSelectionListener().setEnabled(false);
        
        // Either change forces a full reload; for example, turning hex mode on with the same
        // system still reloads.
        if (cachedSystem != RES.getCurrentSystem() || cachedHexIds != RES.isHexMode()) {
            cachedSystem = RES.getCurrentSystem();
            cachedHexIds = RES.isHexMode();
            
            ParmRefresher.refreshComponents(securityPanel, host);
            ParmRefresher.refreshParameter(this.host, ConvSystem.ConventionalParameter.UNIT_CALL_ALIAS_LIST_ENTRY);
            
            // Runs after the parameter refresh, so the key list matches the system just cached.
            refreshKeyCombo();
        }
        
        entryTable.getSelectionListener().setEnabled(true);
    }

    @Override
    public void onRowUpdated(Object entry) {
        ConvSystem.UnitCallAliasEntry row = (ConvSystem.UnitCallAliasEntry) entry;
        // Keeps the programmatic row insertion from triggering the host's selection handling.
        entryTable.getSelectionListener().setEnabled(false);
        // For example, ID 255 is shown as "FF" in hex mode and "255" otherwise.
        String id = RES.isHexMode() ? Integer.toHexString(row.getID()).toUpperCase() : Integer.toString(row.getID());
        entryTable.addRow(new Object[] { entryTable.getRowCount() + 1, row.getLabel().trim(), id });
        entryTable.getSelectionListener().setEnabled(true);
    }

    public ConvSystem.UnitCallAliasEntry readEntry(int rowIndex) {
        try {
            ConvSystem.UnitCallAliasEntry data = newEntry();
        
            // The alias is trimmed, so a blank or all-space alias gives null.
            data.setLabel(entryTable.getModel().getValueAt(rowIndex, 1).toString().trim());
            if (data.getLabel().equals(""))	return null;

            String tempString = entryTable.getModel().getValueAt(rowIndex, 2).toString();

            if (tempString.length() <= 0) return null;
            // The text is parsed in the current mode; "1A" gives 26 in hex mode but throws in
            // decimal mode, and the catch then logs a warning and returns null.
            int id = RES.isHexMode() ? Integer.parseInt(tempString, 16) : Integer.parseInt(tempString);
            data.setID(id);

            return data;
            
        } catch (Exception e) {
            logger.warn("Invalid Entry or entries");
            return null;
        }
    }

    public ConvSystem.UnitCallAliasEntry newEntry() {
        ConvSystem.UnitCallAliasEntry data = new ConvSystem.UnitCallAliasEntry();

        // Defaults used for getCurrentValue and as the base that readEntry overwrites.
        data.setLabel("Alias");
        data.setID(1);

        return data;
    }

    private JScrollPane outerScroll;
    
    private JPanel contentPanel;
    private JPanel securityPanel;
    
    private JLabel encryptionLabel;
    
    public void refreshKeyCombo() {
        // For a system that is not conventional the key list is left unchanged.
        if (RES.zennovan.isConventionalSystem(RES.getCurrentSystem())) {
            int count = RES.zennovan.getGlobalListParameterCount(ZennoVan.ZennoVanParameter.KEY_ENTRY);
            Object value = ValueFormatter.formatSystemParm(ConvSystem.ConventionalParameter.UNIT_CALL_KEY, RES.getCurrentSystem());

            // Offers keys 1 through count; a count of 0 gives an empty range, leaving only the
            // "Use Channel Key" item.
            Object[] range = IntStream.rangeClosed(1, count).boxed().sorted().toArray();

            keyCombo.setModel(new DefaultComboBoxModel(range));
            // Index 0 is reserved for "Use Channel Key", ahead of the numbered keys.
            keyCombo.insertItemAt("Use Channel Key", 0);
            // Because the combo box is not editable, the value is selected only if it equals one
            // of the items; otherwise the previous selection stays.
            keyCombo.setSelectedItem(value);
        }
    }

    @Override
    public void onSystemChange(int system) {
        // Only records the system; the hex flag is untouched, so the next update() reloads only if
        // the mode changed.
        cachedSystem = system;
    }
    
    @Override
    public ChannelTable[] getTables() {
        return new ChannelTable[] { entryTable };
    }

    @Override
    public ChannelMouseHandler getDataState() {       
        return this.mouseHandler;
    }
    
    @Override
    public JPanel getToolPanel() {
        return contentPanel;
    }
    
    @Override
    public Object getCurrentValue() {
        // Returns a fresh default entry ("Alias", ID 1), not any row of the table.
        return newEntry();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a row that readEntry cannot parse.
        return readEntry(i);
    }
}
