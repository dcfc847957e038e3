/*
 * Shows the five-tone ID list of the current conventional system as an editable two-column table
 * (row number, ID) and converts its rows to and from FiveToneEntry digit arrays. The constructor
 * builds the Swing layout first, then attaches the mouse handler, the Add and Delete button
 * listeners from the host's list view, and the cell editor's document filter and properties, all
 * of which need the components to exist. update() reloads the table only when the current system
 * differs from cachedSystem, with the table's selection listener switched off meanwhile.
 * onRowUpdated appends one entry as a table row, and readEntry or getItem turns a row back into an
 * entry.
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

public class FiveToneListFrame extends JFrame implements WindowBase {
    private RES host;
    
    public JScrollPane tableScroll;

    public JScrollPane getTableScroll() {
        return tableScroll;
    }

    public JPanel tablePanel;
        
    public ChannelTable entryTable;

    /**
     * Starts at -1 so the first update() reloads unless RES.getCurrentSystem() itself returns -1.
     */
    private int cachedSystem = -1;

    private JButton addRowButton;
    private JButton deleteRowButton;
    
    public ChannelMouseHandler mouseHandler;
    
    private static final AppLogger logger = new AppLogger(FiveToneListFrame.class);

    private JScrollPane outerScroll;

    private JPanel contentPanel;

    public FiveToneListFrame(RES neo) {
        this.host = neo;
        initialize();
    }

    private void initialize() {
        buildFrame();
        // Must follow buildFrame, because entryTable is still null until buildFrame creates it.
        this.mouseHandler = new ChannelMouseHandler(this.host, entryTable, ChannelCategory.ConfigArea.CONV_SYSTEM, ConvSystem.ConventionalParameter.FIVE_TONE_LIST_ENTRY);
        entryTable.addMouseListener(mouseHandler);
        
        // Swing ignores these client-property keys, so their meaning rests entirely on whichever
        // listener reads them.
        entryTable.putClientProperty("Parm", ConvSystem.ConventionalParameter.FIVE_TONE_LIST_ENTRY);

        addRowButton.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
        addRowButton.putClientProperty("Type", ComponentIds.ToolType.CONVENTIONAL_SYSTEM_FIVE_TONE_BUTTON_PRESS);
        addRowButton.putClientProperty("Action", "Add");
        // Both buttons go to the same host listener and differ only in their "Action" property.
        addRowButton.addActionListener(this.host.getListView());
        
        deleteRowButton.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
        deleteRowButton.putClientProperty("Type", ComponentIds.ToolType.CONVENTIONAL_SYSTEM_FIVE_TONE_BUTTON_PRESS);
        deleteRowButton.putClientProperty("Action", "Delete");
        deleteRowButton.addActionListener(this.host.getListView());        
        
        configureTable();
    }

    private void buildFrame() {
        setResizable(true);
        setLocationRelativeTo(this.host);
        setTitle("Conventional System Five-Tone Picklist");
        getContentPane().setBackground(Color.WHITE);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));
        
        outerScroll = new JScrollPane();
        getContentPane().add(outerScroll, "cell 0 0,grow");
        
        contentPanel = new JPanel();
        outerScroll.setViewportView(contentPanel);
        contentPanel.setLayout(new MigLayout("", "[grow]", "[grow]"));
        
        tablePanel = new JPanel();
        contentPanel.add(tablePanel, "cell 0 0,grow");
        // Column 0 grows and column 1 takes 10% of the width; the table spans all three rows of
        // column 0 and the two buttons sit in the first two rows of column 1.
        tablePanel.setLayout(new MigLayout("", "[grow][10%]", "[5%][5%][grow,fill]"));
        
        tableScroll = new JScrollPane();
        tablePanel.add(tableScroll, "cell 0 0 1 3,grow");
        
        entryTable = new ChannelTable();
        tableScroll.setViewportView(entryTable);
        
        addRowButton = new JButton("Add Row");
        tablePanel.add(addRowButton, "cell 1 0,grow");
        
        deleteRowButton = new JButton("Delete Row");
        tablePanel.add(deleteRowButton, "cell 1 1,grow");
    }

    private void configureTable() {
        String[] columnNames = { "", "Five Tone ID" };
        entryTable.setColumnNames(columnNames);
        // Column 0 holds the 1-based row number written by onRowUpdated, so it is capped narrow.
        entryTable.getColumnModel().getColumn(0).setMaxWidth(100);
        entryTable.setEditable(true);
        
        JTextField textField = new JTextField();
        // A plain JTable's default Object editor is a DefaultCellEditor around a JTextField, so
        // these casts hold only while ChannelTable keeps that default; the host's document filter
        // is then installed on that editor's document.
        DefaultCellEditor dce = (DefaultCellEditor)entryTable.getDefaultEditor(Object.class);
        JTextField editor = (JTextField)dce.getComponent();
        editor.getDocument().putProperty("owner", textField);
        editor.getDocument().putProperty("Category", ChannelCategory.ConfigArea.CONV_SYSTEM);
        editor.getDocument().putProperty("Type", ConvSystem.ConventionalParameter.FIVE_TONE_LIST_ENTRY);
        editor.getDocument().putProperty("Table", entryTable);
                
        ((AbstractDocument)editor.getDocument()).setDocumentFilter(this.host.getDocumentFilter());
        
        // The same host object is both a listener on the selection model and the table's stored
        // selection listener, which is what lets update() switch it off and on.
        entryTable.getSelectionModel().addListSelectionListener(this.host.getParamSlot9());
        entryTable.setSelectionListener(this.host.getParamSlot9());
    }

    @Override
    public void update() {
        // Switched off so that rows added during the reload do not fire selection handling.
        entryTable.getSelectionListener().setEnabled(false);
        
        if (RES.getCurrentSystem() != cachedSystem) {
            cachedSystem = RES.getCurrentSystem();
            ParmRefresher.refreshParameter(this.host, ConvSystem.ConventionalParameter.FIVE_TONE_LIST_ENTRY);
        }
        
        entryTable.getSelectionListener().setEnabled(true);
    }

    @Override
    public void onRowUpdated(Object entry) {
        ConvSystem.FiveToneEntry row = (ConvSystem.FiveToneEntry) entry;
        String value = ToneUtils.dtmfBytesToString(row.getDigits());
        // The first cell is the new row's 1-based position, e.g. with three rows present the new
        // row shows 4.
        entryTable.addRow(new Object[] { entryTable.getRowCount() + 1, value });
    }

    public ConvSystem.FiveToneEntry readEntry(int rowIndex) {
        try {
            ConvSystem.FiveToneEntry data = newEntry();
        
            // A null cell makes toString() throw, and the catch below turns that into a warning
            // and a null result.
            String hold = entryTable.getModel().getValueAt(rowIndex, 1).toString();

            // Only one to five characters are accepted; anything else yields null without a
            // warning.
            if (hold.length() > 5 || hold.length() == 0) return null;


            byte[] buffer = toFiveToneBytes(hold);

            data.setDigits(buffer);

            return data;
            
        } catch (Exception e) {
            logger.warn("Invalid Entry or entries");
            return null;
        }
    }

    // Each character becomes its offset from '0'; positions past the string are filled with -1.
    public static byte[] toFiveToneBytes(String str) {
        // Example: "123" gives {1, 2, 3, -1, -1}. Characters past the fifth are ignored, though
        // readEntry rejects such strings first.
        byte[] buffer = new byte[5];
        for (int i = 0; i < 5; i++) {
            if (i < str.length()) {
                int convert = str.charAt(i);
                buffer[i] = (byte) (convert - 48);
            } else {
                buffer[i] = (byte) 0xFF;
            }
        }
        return buffer;
    }

    public ConvSystem.FiveToneEntry newEntry() {
        ConvSystem.FiveToneEntry data = new ConvSystem.FiveToneEntry();
        byte[] buffer = new byte[5];
        // The default entry is the single digit 1 followed by four empty slots, the same result as
        // toFiveToneBytes("1").
        buffer[0] = (byte) 1;
        
        for (int t = 1; t < 5; t++) {
            buffer[t] = (byte) 0xFF;
        }

        data.setDigits(buffer);

        return data;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a row that readEntry cannot parse.
        return readEntry(i);
    }

    @Override
    public void onSystemChange(int system) {
        // Only records the system, so the next update() sees no change and skips the reload.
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
        // Returns a fresh default entry, not any row of the table.
        return newEntry();
    }
}
