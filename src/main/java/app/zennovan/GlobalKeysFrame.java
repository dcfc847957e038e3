/*
 * Builds and drives a window for editing global common keys: an alias table of SLN and label rows,
 * a key table of SLN, algorithm, key id and key value rows, and fields for retention flags, a
 * keyload port and RSI-style values. update() is the central refresh: it parses the fixed common
 * keys from RadioReader into the static keyEntries list, puts them at the top of the key table as
 * read-only rows, then appends the editable crypto entries held by RES.zennovan. Widgets and
 * editor documents are tagged with client or document properties naming the config area and
 * parameter, and are hooked to the host's input filter and selection listeners. readKeyRow and
 * readAliasRow turn table rows back into entries, while onRowUpdated appends rows for entries. The
 * UI is built later on the event dispatch thread, so no component exists until that runnable has
 * run.
 */
package app.zennovan;

import classes.RES;
import classes.WindowBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.util.ArrayList;

import javafx.scene.control.Alert;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.codec.binary.Hex;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

@SuppressWarnings("serial")
public class GlobalKeysFrame extends JFrame implements WindowBase {

    /**
     * Owning RES object that supplies the input filter, selection listeners, options and the
     * refresh calls used throughout.
     */
    private RES host;
    public JPanel aliasTablePanel;
    public JScrollPane aliasScrollPane;
    public ChannelTable aliasTable;
    private JComboBox<String> slnCombo;
    public JPanel keyTablePanel;
    public JScrollPane keyScrollPane;
    private JLabel rsiLabel;
    private JLabel kmfRsiLabel;
    private JLabel mnpLabel;
    private JLabel groupRsiLabel;
    public ChannelTable keyTable;
    private JCheckBox infiniteKekCheckBox;
    private JCheckBox infiniteTekCheckBox;
    /**
     * Threshold in pixels: the key renderer only changes the row height when a cell's preferred
     * height is above this.
     */
    private final static int DEFAULT_SPACING = 2;

    public JTextField rsiField;
    private JTextField kmfRsiField;
    private JTextField mnpField;
    private JTextField groupRsiField;
    private JScrollPane mainScrollPane;
    private JButton addKeyButton;
    private JButton deleteKeyButton;
    private ChannelMouseHandler aliasListener;
    private ChannelMouseHandler keyListener;
    private DefaultTableModel keyTableModel;
    /**
     * Colors for the loaded common-key rows, which sit at the top of the key table and cannot be
     * edited.
     */
    private Color readOnlyBackground = Color.lightGray;
    private Color readOnlyForeground = Color.black;

    /**
     * Filled in initialize with every algorithm except AES, whereas the key table's own algorithm
     * editor lists all of them.
     */
    JComboBox<ZennoVan.CryptoAlgorithm> algorithmCombo;
    /**
     * Cell editor for the key value column; it is created in configureFrame and wired in
     * configureKeyTable.
     */
    JPasswordField keyValueField;
    /**
     * Static, so it is shared by every instance; its size is the number of read-only rows at the
     * top of the key table, used by the model's isCellEditable, the renderer, getKeyCount and the
     * selection limit in update.
     */
    static ArrayList<CommonKey> keyEntries = new ArrayList<>();
    /**
     * Distinct SLNs gathered during update; refreshSlnCombo copies them into the alias table's SLN
     * editor.
     */
    static ArrayList<Integer> slnList = new ArrayList<>();
    private JButton addAliasButton;
    private JButton deleteAliasButton;
    private JPanel panel;
    private JPanel contentPanel;
    private JLabel otarWarningLabel;
    private JLabel portLabel;
    private JTextField portField;

    public JPanel getAliasTablePanel() {
        return aliasTablePanel;
    }
       
    public JPanel getKeyTablePanel() {
        return keyTablePanel;
    }
    
    public JPanel getContentPanel() {
        return contentPanel;
    }

    /**
     * Layout: one count byte N, then N records of seven bytes each (algorithm 1, key id 2, SLN 2,
     * usage 1, retained flag 1), so N = 2 needs 15 bytes; a shorter array throws
     * ArrayIndexOutOfBoundsException. An empty array leaves the previous keyEntries untouched.
     */
    public static void loadKeys(byte[] data)
    {
        int index = 0;
        if (data.length > 0) {
            // Masking with 0xFF reads the signed byte as unsigned, so the count ranges from 0 to
            // 255.
            int numKeys = (data[index++] & 0xFF);
            // A fresh list replaces the old one, so keys parsed earlier never accumulate across
            // calls.
            keyEntries = new ArrayList<>();
            for (int i = 0; i < numKeys; i++) {
                CommonKey key = new CommonKey();
                key.algorithmId = (data[index++] & 0xFF);
                key.keyId = ToneUtils.toInt(data[index], data[index + 1]);
                index += 2;
                key.sln = ToneUtils.toInt(data[index], data[index + 1]);
                index += 2;
                key.keyUsage = (data[index++] & 0xFF);
                // Any nonzero byte counts as retained.
                key.retained = data[index++] != 0;
                keyEntries.add(key);
            }
        }
    }

    /**
     * Keeps slnList free of duplicates with a linear indexOf check on the boxed value.
     */
    public static void addSln(int sln)
    {
        if (slnList.indexOf(sln) < 0)
            slnList.add(sln);
    }

    /**
     * Installs a snapshot of slnList, so SLNs added later only appear after the next call.
     */
    public void refreshSlnCombo()
    {
        slnCombo.setModel(new DefaultComboBoxModel(slnList.toArray()));
    }

    /**
     * update reloads keyEntries from RadioReader.getCryptoKeys(), so the RadioReader keys are
     * cleared as well before the rebuild.
     */
    public void resetKeys()
    {
        keyEntries.clear();
        RadioReader.clearCryptoKeys();
        update();
    }

    /**
     * Create the frame.
     */
    public GlobalKeysFrame(RES neo) {
        host = neo;
        // Components are built on the event dispatch thread and the frame starts hidden; until
        // this runs, fields such as aliasTable and keyTable are null and update would throw.
        EventQueue.invokeLater(() -> {
            initialize();
            setVisible(false);
        });
    }


    private void initialize() {

        // Order matters: configureFrame creates every component, including slnCombo and
        // keyValueField, that the later steps tag and use as editors.
        configureFrame();
        configureClientProperties();
        configureAliasTable();
        configureKeyTable();
        // Runs after the tables and panels exist, so the theme colors reach all of them.
        ThemeManager.resetComponentColors(getContentPane());

        for (ZennoVan.CryptoAlgorithm type : ZennoVan.CryptoAlgorithm.values()) {
            if (type != ZennoVan.CryptoAlgorithm.AES)
                algorithmCombo.addItem(type);
        }   

        // This handler is attached to keyTable; update later limits its selection using
        // keyEntries.size().
        aliasListener = new ChannelMouseHandler(host, keyTable, ChannelCategory.ConfigArea.GLOBAL, ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY);
        keyTable.addMouseListener(aliasListener);
        keyTable.putClientProperty("Parm", ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY);
        aliasListener.setRightClickEnabled(false);

        // Built for aliasTable with KEY_ENTRY and exposed through getKeyListener.
        keyListener = new ChannelMouseHandler(host, aliasTable, ChannelCategory.ConfigArea.GLOBAL, ZennoVan.ZennoVanParameter.KEY_ENTRY);
        aliasTable.putClientProperty("Parm", ZennoVan.ZennoVanParameter.KEY_ENTRY);
        keyListener.setRightClickEnabled(false);

    }

    /**
     * Lays out a five-column grid: alias table, alias buttons, key table, key buttons and
     * settings. HIDE_ON_CLOSE keeps the frame and its state alive after closing.
     */
    private void configureFrame() {

        setResizable(true);

        setLocationRelativeTo(host);
        setTitle("Global Common Keys");
        getContentPane().setBackground(java.awt.Color.WHITE);
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));

        mainScrollPane = new JScrollPane();
        getContentPane().add(mainScrollPane, "cell 0 0,grow");

        contentPanel = new JPanel();
        mainScrollPane.setViewportView(contentPanel);
        contentPanel.setLayout(new MigLayout("", "[30%][10%][grow][10%][]", "[5%][5%][grow]"));

        aliasTablePanel = new JPanel();
        // Spans one column and all three rows; the key table at column 2 does the same.
        contentPanel.add(aliasTablePanel, "cell 0 0 1 3,grow");
        aliasTablePanel.setLayout(new BorderLayout(0, 0));

        aliasScrollPane = new JScrollPane();
        aliasTablePanel.add(aliasScrollPane, BorderLayout.CENTER);

        aliasTable = new ChannelTable();
        aliasScrollPane.setViewportView(aliasTable);

        addAliasButton = new JButton("Add Row");
        contentPanel.add(addAliasButton, "cell 1 0,grow");

        keyTablePanel = new JPanel();
        contentPanel.add(keyTablePanel, "cell 2 0 1 3,grow");
        keyTablePanel.setLayout(new BorderLayout(0, 0));

        keyScrollPane = new JScrollPane();
        keyTablePanel.add(keyScrollPane, BorderLayout.CENTER);

        keyTable = new ChannelTable();
        keyScrollPane.setViewportView(keyTable);

        addKeyButton = new JButton("Add Row");
        contentPanel.add(addKeyButton, "cell 3 0,grow");

        deleteAliasButton = new JButton("Delete Row");
        contentPanel.add(deleteAliasButton, "cell 1 1,grow");

        deleteKeyButton = new JButton("Delete Row");
        contentPanel.add(deleteKeyButton, "cell 3 1,grow");

        panel = new JPanel();
        // Settings panel starts at column 3 on the third row, below the key table's add and delete
        // buttons, and spans two columns.
        contentPanel.add(panel, "cell 3 2 2 1,alignx left,aligny top");
        panel.setLayout(new MigLayout("", "[][grow][]", "[][][][][][][][]"));

        infiniteKekCheckBox = new JCheckBox("Infinite KEK Retention");
        panel.add(infiniteKekCheckBox, "cell 0 0 2 1,alignx left,aligny top");

        infiniteTekCheckBox = new JCheckBox("Infinite TEK Retention");
        panel.add(infiniteTekCheckBox, "cell 0 1 2 1,alignx left,aligny top");

        portLabel = new JLabel("Authentication Keyload Port:");
        panel.add(portLabel, "cell 0 2,alignx trailing,aligny center");

        portField = new JTextField();
        panel.add(portField, "cell 1 2,alignx left,growy");
        portField.setColumns(10);

        rsiLabel = new JLabel("RSI:");
        panel.add(rsiLabel, "cell 0 3,growx,aligny center");

        rsiField = new JTextField();
        panel.add(rsiField, "cell 1 3,alignx left,growy");
        rsiField.setColumns(8);

        kmfRsiLabel = new JLabel("KMF RSI:");
        panel.add(kmfRsiLabel, "cell 0 4,growx,aligny center");

        kmfRsiField = new JTextField();
        panel.add(kmfRsiField, "cell 1 4,alignx left,growy");
        kmfRsiField.setColumns(8);

        mnpLabel = new JLabel("MNP:");
        panel.add(mnpLabel, "cell 0 5,growx,aligny center");

        mnpField = new JTextField();
        panel.add(mnpField, "cell 1 5,alignx left,growy");
        mnpField.setColumns(5);

        groupRsiLabel = new JLabel("Group RSI:");
        panel.add(groupRsiLabel, "cell 0 6,growx,aligny top");

        groupRsiField = new JTextField();
        panel.add(groupRsiField, "cell 1 6,alignx left,growy");
        groupRsiField.setColumns(8);

        otarWarningLabel = new JLabel("*WARNING: Write OTAR RSI Disabled");
        otarWarningLabel.setForeground(new Color(255, 0, 0));
        panel.add(otarWarningLabel, "cell 0 7 2 1");

        // These three are not added to the layout; slnCombo becomes the alias SLN editor and
        // keyValueField the key value editor.
        algorithmCombo = new JComboBox<>();

        keyValueField = new JPasswordField();

        slnCombo = new JComboBox<>();
        // Editable with autocomplete, so an SLN can be typed or picked from the collected list.
        slnCombo.setEditable(true);
        AutoCompleteDecorator.decorate(slnCombo);

    }

    /**
     * Tags each widget with "Category" and either "Type", which holds a parameter, or "nonParm",
     * which holds a plain string for the four RSI-style fields. Add and delete buttons for one
     * table share a Type and differ only by "Action".
     */
    private void configureClientProperties() {

        host.registerComponent(getContentPane());

        infiniteKekCheckBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL);
        infiniteTekCheckBox.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL);
        rsiField.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL);
        kmfRsiField.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL);
        mnpField.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL);
        groupRsiField.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL);
        portField.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL);

        infiniteKekCheckBox.putClientProperty("Type", ZennoVan.ZennoVanParameter.INFINITE_KEK_RETENTION);
        infiniteTekCheckBox.putClientProperty("Type", ZennoVan.ZennoVanParameter.INFINITE_TEK_RETENTION);
        portField.putClientProperty("Type", ZennoVan.ZennoVanParameter.AUTHENTICATION_KEYLOADING_PORT);
        rsiField.putClientProperty("nonParm", "RSI");
        kmfRsiField.putClientProperty("nonParm", "KMF_RSI");
        mnpField.putClientProperty("nonParm", "MNP");
        groupRsiField.putClientProperty("nonParm", "GROUP_RSI");

        addKeyButton.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL);
        addKeyButton.putClientProperty("Type", ComponentIds.GlobalType.COMMON_GLOBAL_KEYS_CRYPTO_ENTRY_BUTTON_PRESS);
        addKeyButton.putClientProperty("Action", "Add");

        deleteKeyButton.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL);
        deleteKeyButton.putClientProperty("Type", ComponentIds.GlobalType.COMMON_GLOBAL_KEYS_CRYPTO_ENTRY_BUTTON_PRESS);
        deleteKeyButton.putClientProperty("Action", "Delete");

        addAliasButton.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL);
        addAliasButton.putClientProperty("Type", ComponentIds.GlobalType.COMMON_GLOBAL_KEYS_ALIAS_ENTRY_BUTTON_PRESS);
        addAliasButton.putClientProperty("Action", "Add");

        deleteAliasButton.putClientProperty("Category", ChannelCategory.ConfigArea.GLOBAL);
        deleteAliasButton.putClientProperty("Type", ComponentIds.GlobalType.COMMON_GLOBAL_KEYS_ALIAS_ENTRY_BUTTON_PRESS);
        deleteAliasButton.putClientProperty("Action", "Delete");

    }

    /**
     * Column 0 holds a running row number that onRowUpdated fills as the row count plus one.
     */
    private void configureAliasTable() {

        // setup alias table
        String[] columnNames = new String[]{"", "SLN", "Alias"};
        aliasTable.setColumnNames(columnNames);
        aliasTable.getColumnModel().getColumn(0).setPreferredWidth(75);
        aliasTable.getColumnModel().getColumn(1).setPreferredWidth(75);
        aliasTable.getColumnModel().getColumn(2).setPreferredWidth(75);
        aliasTable.setFitColumns(true);
        // The SLN column is edited through slnCombo, so its choices are the SLNs collected in
        // update.
        aliasTable.getColumnModel().getColumn(1).setCellEditor(ComboCellEditors.createEditor(slnCombo));

        JTextField textField = new JTextField();
        // The table's default text editor handles the other alias columns; its document is tagged
        // for KEY_ENTRY and passes through the host's input filter.
        DefaultCellEditor dce = (DefaultCellEditor) aliasTable.getDefaultEditor(Object.class);
        JTextField editor = (JTextField) dce.getComponent();
        editor.getDocument().putProperty("owner", textField);
        editor.getDocument().putProperty("Category", ChannelCategory.ConfigArea.GLOBAL);
        editor.getDocument().putProperty("Type", ZennoVan.ZennoVanParameter.KEY_ENTRY);
        editor.getDocument().putProperty("Table", aliasTable);
        ((AbstractDocument) editor.getDocument()).setDocumentFilter(host.getInputFilter());

        // The same host listener is added to the selection model and stored on the table, where
        // update reaches it through getSelectionListener to switch it off and on.
        aliasTable.getSelectionModel().addListSelectionListener(host.getAliasSelectionListener());
        aliasTable.setSelectionListener(host.getAliasSelectionListener());

    }

    private void configureKeyTable() {

        // Rows with an index below keyEntries.size() are locked; with three loaded keys, rows 0 to
        // 2 are read-only and row 3 onward can be edited.
        keyTableModel = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int row, int column) {
                if (row < keyEntries.size())
                    return false;
                else
                    return true;
            }
        };

        keyTable.setModel(keyTableModel);

        // setup key table
        String[] columnNamesRCE = new String[]{"SLN", "ALG ID", "KEY ID (HEX)", "KEY (HEX)"};
        keyTableModel.setColumnIdentifiers(columnNamesRCE);
        keyTable.getColumnModel().getColumn(0).setPreferredWidth(75);
        keyTable.getColumnModel().getColumn(1).setPreferredWidth(75);
        keyTable.getColumnModel().getColumn(2).setPreferredWidth(125);
        keyTable.getColumnModel().getColumn(3).setPreferredWidth(150);
        keyTable.setFitColumns(true);

        // Each text editor's document is tagged with the CRYPTO_VARIABLE_ENTRY parameter and the
        // table; the SLN editor is also given the filter as a focus listener.
        JTextField sln = new JTextField();
        sln.getDocument().putProperty("owner", sln);
        sln.getDocument().putProperty("Category", ChannelCategory.ConfigArea.GLOBAL);
        sln.getDocument().putProperty("Type", ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY);
        sln.getDocument().putProperty("Table", keyTable);
        ((AbstractDocument) sln.getDocument()).setDocumentFilter(host.getInputFilter());
        sln.addFocusListener(host.getInputFilter());
        TableColumn slnColumn = keyTable.getColumnModel().getColumn(0);
        slnColumn.setCellEditor(new DefaultCellEditor(sln));

        TableColumn algIdColumn = keyTable.getColumnModel().getColumn(1);
        JComboBox<ZennoVan.CryptoAlgorithm> cmbAlgId = new JComboBox<>();
        // Unlike algorithmCombo, this editor lists every algorithm, AES included.
        for (ZennoVan.CryptoAlgorithm type : ZennoVan.CryptoAlgorithm.values()) {
            cmbAlgId.addItem(type);
        }
        algIdColumn.setCellEditor(new DefaultCellEditor(cmbAlgId));

        JTextField keyId = new JTextField();
        keyId.getDocument().putProperty("owner", keyId);
        keyId.getDocument().putProperty("Category", ChannelCategory.ConfigArea.GLOBAL);
        keyId.getDocument().putProperty("Type", ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY);
        keyId.getDocument().putProperty("Table", keyTable);
        ((AbstractDocument) keyId.getDocument()).setDocumentFilter(host.getInputFilter());
        TableColumn keyIdColumn = keyTable.getColumnModel().getColumn(2);
        keyIdColumn.setCellEditor(new DefaultCellEditor(keyId));

        keyValueField.getDocument().putProperty("owner", keyValueField);
        keyValueField.getDocument().putProperty("Category", ChannelCategory.ConfigArea.GLOBAL);
        keyValueField.getDocument().putProperty("Type", ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY);
        keyValueField.getDocument().putProperty("Table", keyTable);
        // Echo char '\0' shows the typed key in plain text while editing; the renderer masks it
        // once editing stops.
        keyValueField.setEchoChar('\0');
        ((AbstractDocument) keyValueField.getDocument()).setDocumentFilter(host.getInputFilter());

        TableColumn keyValueColumn = keyTable.getColumnModel().getColumn(3);
        keyValueColumn.setCellEditor(new DefaultCellEditor(keyValueField));

        keyTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        keyTable.getSelectionModel().addListSelectionListener(host.getParamSlot25());
        keyTable.setSelectionListener(host.getParamSlot25());

        // Colors are set before the super call because DefaultTableCellRenderer uses the colors
        // set through setBackground and setForeground for unselected cells.
        DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                // rows of the loaded common keys are read-only and shown grayed out
                if (row < keyEntries.size()) {
                    setBackground(readOnlyBackground);
                    setForeground(readOnlyForeground);
                } else {
                    setBackground(ThemeManager.tableBackground);
                    setForeground(ThemeManager.accentColor);
                }
                Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                // The key column shows one asterisk per character: a 16-character DES value shows
                // 16 asterisks, and loaded rows, whose value is "", show nothing.
                if (column == 3) {
                    int length = 0;
                    if (value instanceof String) {
                        length = ((String) value).length();
                    }
                    setText(maskText(length));
                }
                // Grows the row height to fit the rendered cell whenever the preferred height is
                // above DEFAULT_SPACING.
                if (c.getPreferredSize().height > DEFAULT_SPACING) {
                    table.setRowHeight(c.getPreferredSize().height);
                }
                table.setBackground(ThemeManager.backgroundColor);
                table.setSelectionBackground(ThemeManager.selectionBackground);
                return c;
            }

            // Returns length asterisks; a length of 0 returns "".
            private String maskText(int length) {
                String ast = "";
                for (int i = 0; i < length; i++) {
                    ast += "*";
                }
                return ast;
            }
        };

        // One renderer for all four columns keeps the read-only shading consistent across a row.
        keyTable.getColumnModel().getColumn(0).setCellRenderer(cellRenderer);
        keyTable.getColumnModel().getColumn(1).setCellRenderer(cellRenderer);
        keyTable.getColumnModel().getColumn(2).setCellRenderer(cellRenderer);
        keyTable.getColumnModel().getColumn(3).setCellRenderer(cellRenderer);

    }

    /**
     * Index 1 is keyTable in the order returned by getTables.
     */
    public boolean isPlainTable(int tableIndex) {
        
        if (tableIndex == 1)
            return true;
        return false;
    }
    
    @Override
    public void update() {

        // Rows are rebuilt below, so the selections are saved first and restored at the end.
        int selectedAliasRow = aliasTable.getSelectedRow();
        int selectedCryptoRow = keyTable.getSelectedRow();

        // clear ids
        slnList = new ArrayList<>();
        // update commonKey data model
        loadKeys(RadioReader.getCryptoKeys());
        // The limit follows the freshly loaded key count.
        aliasListener.setSelectionLimit(true, keyEntries.size());

        // Recording and both selection listeners stay off while the rows are rebuilt, and are
        // switched back on only after the refreshes.
        host.getOptions().setRecording(false);
        keyTable.getSelectionListener().setEnabled(false);
        aliasTable.getSelectionListener().setEnabled(false);

        ParmRefresher.refreshParameter(host, ZennoVan.ZennoVanParameter.KEY_ENTRY);

        // Loaded keys are added first so their row indices match keyEntries, which the editability
        // and shading checks depend on.
        keyTable.setRowCount(0);

        for (int i = 0; i < keyEntries.size(); i++) {
            CommonKey key = keyEntries.get(i);

            // Loaded keys carry no value, so their key column renders as empty.
            String keyValue = "";
            // Falls back to DES when the algorithm id matches no enum value; if several match, the
            // last one wins.
            ZennoVan.CryptoAlgorithm algId = ZennoVan.CryptoAlgorithm.DES;
            for (ZennoVan.CryptoAlgorithm type : ZennoVan.CryptoAlgorithm.values()) {
                if (key.algorithmId == type.value()) {
                    algId = type;
                }
            }
            // Key id shown as uppercase hex without padding; 255 becomes "FF".
            String keyID = Integer.toHexString(key.keyId).toUpperCase();
            keyTable.addRow(new Object[]{key.sln, algId, keyID, keyValue});
            addSln(key.sln);
        }

        int count = RES.zennovan.getEntryCount(ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY);

        for (int i = 0; i < count; i++) {
            ZennoVan.CryptoKeyEntry entry = (ZennoVan.CryptoKeyEntry) RES.zennovan.getEntry(ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY, i);
            String kid = Integer.toHexString(entry.getKeysetIndex()).toUpperCase();

            // The hex value is padded with zeros or cut to a length set by algorithm: RCE 10
            // characters, AES 64, all others 16. A 32-byte zero value under RCE becomes
            // "0000000000".
            String value = Hex.encodeHexString(entry.getValue()).toUpperCase();
            if (entry.getAlgorithm().equals(ZennoVan.CryptoAlgorithm.RCE)) {
                value = padHex(value, 10);
            } else if (entry.getAlgorithm().equals(ZennoVan.CryptoAlgorithm.AES)) {
                value = padHex(value, 64);
            } else
                value = padHex(value, 16);

            keyTable.addRow(new Object[]{entry.getSlotNumber(), entry.getAlgorithm(), kid, value});
            addSln(entry.getSlotNumber());

        }

        // Refreshed once, after SLNs from both loops have been added.
        refreshSlnCombo();
        loadOtarFields();

        host.refreshAll();
        ParmRefresher.refreshComponents(this.getContentPane(), host);

        updateOtarWarning();

        host.getOptions().setRecording(true);
        keyTable.getSelectionListener().setEnabled(true);
        aliasTable.getSelectionListener().setEnabled(true);

        // restore selected row(s) 
        if (selectedAliasRow > -1 && selectedAliasRow < aliasTable.getRowCount()) {
            aliasTable.setRowSelectionInterval(selectedAliasRow, selectedAliasRow);
        }

        if (selectedCryptoRow > -1 && selectedCryptoRow < keyTable.getRowCount()) {
            keyTable.setRowSelectionInterval(selectedCryptoRow, selectedCryptoRow);
        }
    }

    /**
     * Inclusive bounds; with min 2, a value of 1 gives "N/A" and 2 gives "2".
     */
    private String formatRange(int value, int min, int max) {
        if (value >= min && value <= max) {
            return String.valueOf(value);
        }
        return "N/A";
    }

    private void loadOtarFields() {

        String rsi = formatRange(RES.zennovan.getRsi(), 1, 16777214);
        String mnp = formatRange(RES.zennovan.getMnp(), 2, 65535);
        String kmfRsi = formatRange(RES.zennovan.getKmfRsi(), 1, 16777214);
        // Only the first group RSI is shown, and it must fall between 10000000 and 16777214.
        String groupRSI = formatRange(RES.zennovan.getGroupRsis()[0], 10000000, 16777214);
        // The input filter is off while the texts, which may include "N/A", are set, then turned
        // back on.
        host.getInputFilter().setFiltering(false);
        rsiField.setText(rsi);
        mnpField.setText(mnp);
        kmfRsiField.setText(kmfRsi);
        groupRsiField.setText(groupRSI);
        host.getInputFilter().setFiltering(true);

    }

    /**
     * Appends one row per entry and ignores any other type; crypto entries get the same hex
     * formatting as in update, and alias labels are trimmed.
     */
    @Override
    public void onRowUpdated(Object entry) {

        if (entry instanceof ZennoVan.CryptoKeyEntry) {
            ZennoVan.CryptoKeyEntry data = (ZennoVan.CryptoKeyEntry) entry;
            String keyID = Integer.toHexString(data.getKeysetIndex()).toUpperCase();
            String value = Hex.encodeHexString(data.getValue()).toUpperCase();
            if (data.getAlgorithm().equals(ZennoVan.CryptoAlgorithm.RCE)) {
                value = padHex(value, 10);
            } else if (data.getAlgorithm().equals(ZennoVan.CryptoAlgorithm.AES)) {
                value = padHex(value, 64);
            } else
                value = padHex(value, 16);
            keyTable.addRow(new Object[]{data.getSlotNumber(), data.getAlgorithm(), keyID, value});
            addSln(data.getSlotNumber());
        } else if (entry instanceof ZennoVan.KeyEntry) {
            ZennoVan.KeyEntry data = (ZennoVan.KeyEntry) entry;
            aliasTable.addRow(new Object[]{(aliasTable.getRowCount() + 1), data.getSlotNumber(), data.getLabel().trim()});
        }

    }

    /**
     * Defaults to SLN 0 and label "Alias"; readAliasRow overwrites both.
     */
    public ZennoVan.KeyEntry createAliasEntry() {

        ZennoVan.KeyEntry temp = new ZennoVan.KeyEntry();

        temp.setSlotNumber(0);
        temp.setLabel("Alias");

        return temp;
    }

    /**
     * Defaults to SLN 1, keyset 0, 32 zero bytes and RCE; readKeyRow uses it as the base for each
     * parsed row.
     */
    public ZennoVan.CryptoKeyEntry createKeyEntry() {

        ZennoVan.CryptoKeyEntry temp = new ZennoVan.CryptoKeyEntry();

        temp.setSlotNumber(1);
        temp.setKeysetIndex(0);
        temp.setValue(new byte[32]);
        temp.setAlgorithm(ZennoVan.CryptoAlgorithm.RCE);

        return temp;
    }

    /**
     * Parses the SLN as decimal and the key id as hex; any exception, such as a null cell, bad
     * digits or a failed cast, makes the method return null.
     */
    public ZennoVan.CryptoKeyEntry readKeyRow(int row) {

        try {
            // get a new code plug row and fill each member from the table row
            ZennoVan.CryptoKeyEntry data = createKeyEntry();

            data.setSlotNumber(Integer.valueOf(keyTable.getValueAt(row, 0).toString()));
            data.setAlgorithm((ZennoVan.CryptoAlgorithm) keyTable.getValueAt(row, 1));
            data.setKeysetIndex(Integer.parseInt(keyTable.getValueAt(row, 2).toString(), 16));
            data.setValue(hexToBytes(keyTable.getValueAt(row, 3).toString()));

            // An SLN above 61439 raises a warning and is clamped, so 70000 is stored as 61439.
            if (data.getSlotNumber() > 61439) {
                RES.showAlert("The limit for Transmit Encryption Keys (TEKs) is 61439.","Entry Error",Alert.AlertType.WARNING, this);
                data.setSlotNumber(61439);
            }

            return data;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null for an empty label or a cell that fails to parse; SLNs above 61439 are clamped
     * the same way as in readKeyRow.
     */
    public ZennoVan.KeyEntry readAliasRow(int row) {

        try {
            // get a new code plug row and fill each member from the table row
            ZennoVan.KeyEntry data = createAliasEntry();

            data.setSlotNumber(Integer.valueOf(aliasTable.getValueAt(row, 1).toString()));
            data.setLabel(aliasTable.getValueAt(row, 2).toString());
            if (data.getLabel().equals(""))
                return null;

            if (data.getSlotNumber() > 61439) {
                RES.showAlert("The limit for Transmit Encryption Keys (TEKs) is 61439.","Entry Error",Alert.AlertType.WARNING, this);
                data.setSlotNumber(61439);
            }

            return data;

        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public ChannelTable[] getTables() {
        return new ChannelTable[]{aliasTable, keyTable};
    }

    /**
     * Right-pads with '0' and then cuts to the length: ("ABC", 5) gives "ABC00" and ("ABCDEF", 4)
     * gives "ABCD".
     */
    private String padHex(String value, int propLength) {

        while (value.length() < propLength) {
            value = value.concat("0");
        }

        return value.substring(0, propLength);
    }

    /**
     * Always returns 32 bytes, zero after the parsed part; an odd trailing digit is dropped, so
     * "0A1" gives 0x0A and then zeros. More than 64 digits throws, and readKeyRow turns that into
     * null.
     */
    private byte[] hexToBytes(String hex)
    {
        int byteCount = hex.length() / 2;
        byte[] value = new byte[32];

        for (int i = 0; i < byteCount; i++) {
            value[i] = (byte) Integer.parseInt(hex.substring(i*2, (i*2)+2), 16);
        }

        return value;
    }

    /**
     * The label is shown whenever the WRITE_OTAR_KEYS preference is false.
     */
    public void updateOtarWarning() {
        // Update OTAR warning label visibility
        otarWarningLabel.setVisible(!Preferences2.getBoolean(Preferences2.PrefKey.WRITE_OTAR_KEYS));
    }

    /**
     * Number of read-only loaded key rows at the top of the key table.
     */
    public int getKeyCount() {
        return keyEntries.size();
    }

    public ChannelMouseHandler getAliasListener() {
        return aliasListener;
    }

    public ChannelMouseHandler getKeyListener() {
        return keyListener;
    }

    @Override
    public JPanel getToolPanel() {
        return contentPanel;
    }

    /**
     * Returns the alias row as an entry, or null when readAliasRow cannot build one.
     */
    @Override
    public Object getItem(int index) {
        return readAliasRow(index);
    }

    /**
     * One record parsed by loadKeys; update displays only algorithmId, keyId and sln.
     */
    static class CommonKey {

        int algorithmId;
        int keyId;
        int sln;
        int keyUsage;
        boolean retained;
    }

}
