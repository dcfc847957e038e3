/*
 * Shows a popup window for editing the announcement groups of the selected trunking system and
 * which talkgroups belong to each group. The left table lists one row per announcement group entry
 * held by RES.zennovan. The right table lists every talkgroup of the same system, and clicking a
 * talkgroup toggles it in or out of the selected group. update() rebuilds the left table only when
 * the selected system or the hex display flag has changed, and onRowUpdated formats one entry at a
 * time into a row by routing its values through the same combo boxes that later edit those cells.
 * readEntry reverses that mapping, turning a table row back into an entry that carries the stored
 * talkgroup list.
 */
package app.zennovan;

import classes.RES;
import classes.WindowBase;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javafx.scene.control.Alert;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

/**
 * Popup window for editing a trunking system's announcement groups and the talkgroups assigned to them.
 * Retrieves its parameters from Zennovan while running.
 */
public class AnnouncementGroupsDialog extends JFrame implements WindowBase {
    /**
     * Starts at -1, so the first update() differs from any non-negative selected system and builds
     * the tables.
     */
    private int cachedSystem = -1;
    /**
     * Holds the RES.isTgidHex() value seen by the last rebuild in update(); a change forces a
     * rebuild so IDs are re-rendered in the new radix.
     */
    private boolean cachedRxOnly = false;
    /**
     * update() sets this to PreferredSiteListDialog.NO_SELECTION; onRowUpdated resets an entry's
     * preferred site to 0 when its algorithm id equals this value, then sets it back to -1.
     */
    private int cachedAlternateIndex = -1;
    private RES host;
    public JPanel leftPanel;
    public JScrollPane leftScroll;
    public ChannelTable annTable;
    public JPanel rightPanel;
    public JScrollPane rightScroll;
    public ChannelTable tgTable;
    private JComboBox<String> rxOnlyCombo;
    private JComboBox<String> keyCombo;
    private JComboBox<String> encryptionCombo;
    private JComboBox<String> sitesCombo;
    private DefaultTableModel annModel;
    private DefaultTableModel tgModel;
    private JScrollPane outerScroll;
    private JButton addRowButton;
    private JButton deleteRowButton;
    private ChannelMouseHandler mouseHandler;
    private JPanel contentPanel;
    private static final AppLogger logger = new AppLogger(AnnouncementGroupsDialog.class);

    public JScrollPane getLeftScrollPane() {
        return leftScroll;
    }

    /**
     * host is assigned before initialize() because buildLayout positions the window relative to
     * host and hands it to the mouse handler, and initialize wires host listeners to the buttons.
     */
    public AnnouncementGroupsDialog(RES host) {
        this.host = host;
        initialize();
    }

    private void initialize() {
        // buildLayout must run first: it creates the buttons and the rx-only, encryption and sites
        // combos that are filled below. keyCombo is the only combo created here.
        buildLayout();
        this.keyCombo = new JComboBox<String>();
        // Only "None" is offered at first; onRowUpdated replaces this model with "None" plus one
        // number per preferred site list.
        this.sitesCombo.addItem("None");

        // Keys are shown as 1 to 64, while entries store 0 to 63. onRowUpdated selects the stored
        // index directly (0 shows "1"), and readEntry subtracts 1 from the shown text.
        for(int i = 1; i <= 64; i++) {
            this.keyCombo.addItem(String.valueOf(i));
        }

        // readEntry maps the matching combo position i to EncryptionMode.values()[i], so each
        // position here pairs with the enum constant at that ordinal.
        this.encryptionCombo.addItem(ZennovanParameters.EncryptionMode.CLEAR.toString());
        this.encryptionCombo.addItem(ZennovanParameters.EncryptionMode.SECURE.toString());
        this.encryptionCombo.addItem(ZennovanParameters.EncryptionMode.SELECTABLE.toString());
        // "No" sits at index 0 and "Yes" at index 1. onRowUpdated selects by isRxOnly() ? 1 : 0,
        // and readEntry compares the cell text with "Yes".
        this.rxOnlyCombo.addItem("No");
        this.rxOnlyCombo.addItem("Yes");
        // Both buttons share one listener from host.getListView(); the Category and Type
        // properties mark them as belonging to this announcement group list, and Action tells Add
        // from Delete.
        addRowButton.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        addRowButton.putClientProperty("Type", ComponentIds.ListType.TRUNKING_SYSTEM_ANN_GROUPS_BUTTON_PRESS);
        addRowButton.putClientProperty("Action","Add");
        addRowButton.addActionListener(host.getListView());
        deleteRowButton.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        deleteRowButton.putClientProperty("Type", ComponentIds.ListType.TRUNKING_SYSTEM_ANN_GROUPS_BUTTON_PRESS);
        deleteRowButton.putClientProperty("Action","Delete");
        deleteRowButton.addActionListener(host.getListView());
        configureTables();
    }

    private void buildLayout() {
        setType(Window.Type.POPUP);
        setResizable(true);
        setLocationRelativeTo(host);
        setTitle("P25 Trunking Ann. Groups");
        getContentPane().setBackground(Color.WHITE);
        setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
        this.rxOnlyCombo = new JComboBox<String>();
        this.encryptionCombo = new JComboBox<String>();
        this.sitesCombo = new JComboBox<String>();
        // The outer scroll pane fills the window, so the grid below can be scrolled when the frame
        // is smaller than its content.
        getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));
        outerScroll = new JScrollPane();
        getContentPane().add(outerScroll, "cell 0 0,grow");
        contentPanel = new JPanel();
        outerScroll.setViewportView(contentPanel);
        // Column 0 holds the announcement table, column 1 the talkgroup table, and the narrow 10%
        // column holds the buttons. Row 0 carries the label, rows 1 and 2 the buttons, and both
        // tables span rows 1 to 3.
        contentPanel.setLayout(
                new MigLayout("", "[grow][grow][10%]",
                        "[][5%][5%][grow]"));
        leftPanel = new JPanel();
        contentPanel.add(leftPanel, "cell 0 1 1 3,grow");
        leftPanel.setLayout(new MigLayout("", "[grow]", "[grow]"));
        leftScroll = new JScrollPane();
        leftPanel.add(leftScroll, "cell 0 0,grow");
        annTable = new ChannelTable(true);
        leftScroll.setViewportView(annTable);
        rightPanel = new JPanel();
        contentPanel.add(rightPanel, "cell 1 1 1 3,grow");
        rightPanel.setLayout(new MigLayout("", "[grow]", "[grow]"));
        rightScroll = new JScrollPane();
        rightPanel.add(rightScroll, "cell 0 0,grow");
        tgTable = new ChannelTable(true);
        rightScroll.setViewportView(tgTable);
        tgTable.setSortable(true);
        // The handler is attached only to the announcement table and is bound to the announcement
        // group list parameter; getDataState() hands it out.
        mouseHandler = new ChannelMouseHandler(
                host, annTable,ChannelCategory.ConfigArea.TRUNKING_SYSTEM,
                ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY);
        annTable.addMouseListener(mouseHandler);
        addRowButton = new JButton("Add Row");
        contentPanel.add(addRowButton, "cell 2 1,grow");
        deleteRowButton = new JButton("Delete Row");
        contentPanel.add(deleteRowButton, "cell 2 2,grow");
        JLabel lblSelectedAnnGroups = new JLabel("Selected Ann. Group's TG List:");
        contentPanel.add(lblSelectedAnnGroups, "cell 1 0,alignx left,aligny top");
    }

    private void configureTables() {
        annModel = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int row, int column) {
                // The whole table is read-only while the trunking system is enabled. Column 0, the
                // row number, is never editable. Rx Only can be edited only when the system itself
                // is not RX_ONLY.
                if (RES.zennovan.isTrunkingSystemEnabled(RES.getSelectedSystem()))
                    return false;
                else if (column == 0)
                    return false;
                else if (column == 3)
                    return !(Boolean) RES.zennovan.getTrunkingSystemParameter(
                        RES.getSelectedSystem(), ZennovanParameters.ParameterId.RX_ONLY);
                else return true;
            }
        };
        this.annTable.setModel(this.annModel);
        this.annTable.putClientProperty("Parm",ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY);
        String[] columnNames = new String[]{"", "Alias","ID","Rx Only","Key","Encrpytion","Preferred Sites List"};
        annModel.setColumnIdentifiers(columnNames);
        this.annTable.getColumnModel().getColumn(0).setMaxWidth(75);
        this.annTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        this.annTable.getColumnModel().getColumn(2).setMaxWidth(200);
        this.annTable.getColumnModel().getColumn(3).setMaxWidth(200);
        this.annTable.getColumnModel().getColumn(4).setPreferredWidth(100);
        this.annTable.getColumnModel().getColumn(5).setPreferredWidth(200);
        this.annTable.setSortable(true);
        this.annTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The Category, Type, Table and owner properties are placed on the shared editor's
        // document, so they are available next to every edit passed through
        // host.getDocumentFilter().
        JTextField textField = new JTextField();
        //Gets the table's DefaultCellEditor so it can be altered for MaxLength alteration
        DefaultCellEditor dce = (DefaultCellEditor) this.annTable.getDefaultEditor(Object.class);
        JTextField editor = (JTextField) dce.getComponent();
        editor.getDocument().putProperty("owner", textField);
        editor.getDocument().putProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        editor.getDocument().putProperty("Type", ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY);
        editor.getDocument().putProperty("Table", this.annTable);
        ((AbstractDocument) editor.getDocument()).setDocumentFilter(host.getDocumentFilter());
        // Columns 3 to 6 edit through combos, so their cells only hold the combo strings that
        // readEntry parses back.
        TableColumn receiveOnlyColumn = annTable.getColumnModel().getColumn(3);
        receiveOnlyColumn.setCellEditor(ComboCellEditors.createEditor(rxOnlyCombo));
        TableColumn keyColumn = annTable.getColumnModel().getColumn(4);
        keyColumn.setCellEditor(ComboCellEditors.createEditor(keyCombo));
        TableColumn encryptionColumn = annTable.getColumnModel().getColumn(5);
        encryptionColumn.setCellEditor(ComboCellEditors.createEditor(encryptionCombo));
        TableColumn sitesListColumn = annTable.getColumnModel().getColumn(6);
        sitesListColumn.setCellEditor(ComboCellEditors.createEditor(sitesCombo));
        // The same host listener is registered on the selection model and set as the table's
        // selection listener; update() and readEntry switch it off with setEnabled(false) around
        // changes they make themselves.
        annTable.getSelectionModel().addListSelectionListener(host.getParamSlot16());
        annTable.setSelectionListener(host.getParamSlot16());
        // Talkgroup cells are never edited directly; membership is changed only by the click
        // handler below.
        tgModel = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };

        annTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent arg0) {
                //redraws table to show which TGIDs are assigned to the selected announcement group
                if (annTable.getSelectedRow() > -1) {
                        refreshTgList();
                }
            }
        });

        this.tgTable.setModel(this.tgModel);
        this.tgTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        String[] columnNamesTGID = new String[]{"TalkGroup ID"};
        tgModel.setColumnIdentifiers(columnNamesTGID);
        //add TGID to the selected announcement group's list or delete TGID from it
        tgTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // Both indices are view indices; since both tables are sortable, each is converted
                // with convertRowIndexToModel before looking up list entries.
                int selectedRow = tgTable.getSelectedRow();
                int selectedAnnRow = annTable.getSelectedRow();
                if(selectedRow > -1){
                    // Membership cannot be changed while the trunking system is enabled, matching
                    // the read-only rule in isCellEditable.
                    if(selectedAnnRow > -1 && !RES.zennovan.isTrunkingSystemEnabled(RES.getSelectedSystem())) {
                        ZennovanParameters.AnnouncementGroupEntry
                                annTableRow = (ZennovanParameters.AnnouncementGroupEntry) RES.zennovan.getTrunkingSystemListParameter(
                                RES.getSelectedSystem(),
                                ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY,
                                annTable.convertRowIndexToModel(selectedAnnRow));
                        ZennovanParameters.TrunkedChannel tgidEntry =
                                (ZennovanParameters.TrunkedChannel) RES.zennovan.getTrunkingSystemListParameter(
                                        RES.getSelectedSystem(),
                                        ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY, tgTable.convertRowIndexToModel(selectedRow));
                        // Toggles by group ID alone. If the group holds IDs 100 and 200, clicking
                        // talkgroup 200 removes that first match and returns; clicking 300 falls
                        // through and appends it.
                        Iterator<ZennovanParameters.TalkgroupIdentity> it = annTableRow.getTalkgroups().iterator();
                        while(it.hasNext()) {
                            ZennovanParameters.TalkgroupIdentity id = it.next();
                            if(id.getGroupID() == tgidEntry.getTalkgroup().getGroupID()) {
                                it.remove();
                                // After each change the talkgroup selection is cleared, and
                                // refreshTgList rebuilds the rows and renderer so the highlight
                                // shows the new membership.
                                tgTable.clearSelection();
                                refreshTgList();
                                return;
                            }
                        }
                        // The identity object returned by the talkgroup entry is added to the
                        // group's list as is.
                        annTableRow.getTalkgroups().add(tgidEntry.getTalkgroup());
                        tgTable.clearSelection();
                        refreshTgList();
                    }
                }
            }
        });
    }

    @Override
    public void update() {
        // Disabled so that rows added during the rebuild do not reach the host selection listener;
        // it is enabled again at the end.
        this.annTable.getSelectionListener().setEnabled(false);
        cachedAlternateIndex = PreferredSiteListDialog.NO_SELECTION;

        // The talkgroup table gets this every call. The column argument is 0 here and 2 for the
        // announcement table, where each table shows its IDs.
        ChannelTable.applyTableState(tgTable, 0, RES.isTgidHex());

        // Rebuilds only on a change. Two calls with the same system and the same hex flag leave
        // the announcement rows as they are.
        if(RES.getSelectedSystem() != this.cachedSystem || this.cachedRxOnly != RES.isTgidHex()) {
            this.cachedSystem = RES.getSelectedSystem();
            this.cachedRxOnly = RES.isTgidHex();
            ChannelTable.applyTableState(annTable, 2, RES.isTgidHex());
            //Builds announcement group list
            ParmRefresher.refreshParameter(host, ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY);
            refreshTgList();
        }
        this.annTable.getSelectionListener().setEnabled(true);
    }

    @Override
    public void onRowUpdated(Object entry) {
        boolean rxOnlySystem = (Boolean) RES.zennovan.getTrunkingSystemParameter(
                RES.getSelectedSystem(), ZennovanParameters.ParameterId.RX_ONLY);
        ZennovanParameters.AnnouncementGroupEntry row = (ZennovanParameters.AnnouncementGroupEntry)entry;
        // A key index of 64 or more leaves keyCombo on its previous selection, and that earlier
        // key is what the row shows.
        if(row.getKeyIndex() < this.keyCombo.getItemCount()) {
            this.keyCombo.setSelectedIndex(row.getKeyIndex());
        }
        // Rebuilt for every row from the current preferred site list count; with 3 lists the items
        // are None, 1, 2 and 3, so an item's index equals an algorithm id.
        ArrayList<String> list = new ArrayList<>();
        list.add("None");
        int listSize = RES.zennovan.getTrunkingSystemParameterCount(RES.getSelectedSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST);

        for(int i = 0; i < listSize; i++) {
            list.add(Integer.toString(i+1));
        }
        this.sitesCombo.setModel(new DefaultComboBoxModel<>(list.toArray(new String[0])));
        this.rxOnlyCombo.setSelectedIndex(row.isRxOnly() ? 1 : 0);
        // An RX_ONLY system shows "Yes" whatever the entry itself says.
        if (rxOnlySystem) {
            this.rxOnlyCombo.setSelectedIndex(1);
        }
        // With 3 preferred site lists, an algorithm id of 4 becomes 0 ("None") while 3 is kept; an
        // id equal to cachedAlternateIndex is also reset.
        if((cachedAlternateIndex == row.getAlgorithmId()) || row.getAlgorithmId() > RES.zennovan.getTrunkingSystemParameterCount(
                RES.getSelectedSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST)) { //resets the preferred site to "None"
            row.setAlgorithmId(0);
            cachedAlternateIndex = -1;
        }
        // Under ASK permission, an entry that can transmit on a system that is not RX_ONLY has its
        // group ID clamped in place by KeyStore.clampGroupId, using the host's system combo index.
        if (AppInfo.getPermissionLevel() == AppInfo.PermissionLevel.ASK && !row.isRxOnly() && !rxOnlySystem) {
            int groupID = KeyStore.clampGroupId(host.getSystemCombo().getSelectedIndex(), row.getTalkgroup().getGroupID());
            row.getTalkgroup().setGroupID(groupID);
        }
        // After the reset above the id lies between 0 and the list count, so it is a valid index
        // into the rebuilt sitesCombo.
        this.sitesCombo.setSelectedIndex(row.getAlgorithmId());
        this.encryptionCombo.setSelectedItem(row.getEncryption().toString());
        // In hex mode 255 is shown as "FF"; otherwise it is shown as "255".
        String groupID = RES.isTgidHex() ? Integer.toHexString(row.getTalkgroup().getGroupID()).toUpperCase() : Integer.toString(row.getTalkgroup().getGroupID());
        // Column 0 is a 1-based row number taken from the current count, so the fourth row added
        // gets 4.
        annTable.addRow(new Object[] {
                annModel.getRowCount() + 1,
                row.getAlias().trim(),
                groupID,
                rxOnlyCombo.getSelectedItem(),
                keyCombo.getSelectedItem(),
                encryptionCombo.getSelectedItem(),
                sitesCombo.getSelectedItem()
        });
        host.disableDownCombo();
        refreshTgList();
    }

    /**
     * Matches by toString() against every constant and falls back to CLEAR when nothing matches; a
     * null val throws NullPointerException on equals.
     */
    public static ZennovanParameters.EncryptionMode parseEncryptionMode(String val) {
        for(ZennovanParameters.EncryptionMode mode : ZennovanParameters.EncryptionMode.values()) {
            if(val.equals(mode.toString())) return mode;
        }
        return ZennovanParameters.EncryptionMode.CLEAR;
    }


    // CONTROLLER FUNCTIONS

    public ZennovanParameters.AnnouncementGroupEntry readEntry(int rowIndex) {
        try {
            ZennovanParameters.AnnouncementGroupEntry data = createEntry();
            data.setAlias(annTable.getModel().getValueAt(rowIndex, 1).toString());
            String ID = annTable.getModel().getValueAt(rowIndex, 2).toString();
            if (!data.getAlias().equals("") && !ID.equals("")) {
                // In hex mode "1F" parses to 31; in decimal mode the same text throws
                // NumberFormatException, which the catch turns into null.
                int groupID = RES.isTgidHex() ? Integer.parseInt(ID, 16) : Integer.parseInt(ID);
                int passableID = KeyStore.clampGroupId(host.getSystemCombo().getSelectedIndex(), groupID);
                boolean rxOnlySystem = (Boolean) RES.zennovan.getTrunkingSystemParameter(RES.getSelectedSystem(),
                        ZennovanParameters.ParameterId.RX_ONLY);
                // Warns only when clamping would change the ID, the permission level is ASK, the
                // system does not allow out-of-range IDs and is not RX_ONLY.
                if (groupID != passableID && AppInfo.getPermissionLevel() == AppInfo.PermissionLevel.ASK
                        && !RES.zennovan.getSystem(RES.getSelectedSystem()).isOutOfRangeAllowed() && !rxOnlySystem) {
                    RES.showAlert("This Talkgroup ID is outside of the permissible range and is " +
                                    "restricted to receive only.", "Talkgroup Permissions Warning",
                            Alert.AlertType.WARNING, this);
                    data.setRxOnly(true);

                    annTable.getSelectionListener().setEnabled(false);
                    annTable.getModel().setValueAt("Yes", rowIndex, 3);
                    annTable.getSelectionListener().setEnabled(true);
                }

                // The parsed ID is stored as entered; the clamped value only serves to detect an
                // out-of-range ID.
                data.getTalkgroup().setGroupID(groupID);

                data.setRxOnly(annTable.getModel().getValueAt(rowIndex, 3).toString().equals("Yes") ? true : false);
                // Shown key "1" becomes stored index 0.
                data.setKeyIndex((byte) (Integer.valueOf(annTable.getModel().getValueAt(rowIndex, 4).toString()) - 1));
                String selected = annTable.getModel().getValueAt(rowIndex, 5).toString();
                for (int i = 0; i < encryptionCombo.getItemCount(); i++) { //reads encrypt combo selection and saves accordingly.
                    if (encryptionCombo.getItemAt(i).toString().equals(selected)) {
                        data.setEncryption(ZennovanParameters.EncryptionMode.values()[i]);
                        break;
                    }
                }
                // "None" maps to 0 and any other text is read as the number itself, so "2" becomes
                // 2.
                if (annTable.getModel().getValueAt(rowIndex, 6).toString().equals("None")) {
                    data.setAlgorithmId(0);
                } else {
                    data.setAlgorithmId(Integer.valueOf(annTable.getModel().getValueAt(rowIndex, 6).toString()));
                }
                // Talkgroup membership is not shown in the table, so it is copied from the stored
                // entry at the same index; editing a row keeps its assigned talkgroups.
                ZennovanParameters.AnnouncementGroupEntry tempEntry =
                        (ZennovanParameters.AnnouncementGroupEntry) RES.zennovan.getTrunkingSystemListParameter(
                                RES.getSelectedSystem(),
                                ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY,
                                rowIndex);
                data.setTalkgroups(tempEntry.getTalkgroups());
                return data;
            }
        } catch (Exception e) {
            logger.warn("Invalid Entry or entries");
            return null;
        }
        return null;
    }

    /**
     * Defaults are alias "Alias", group, system and WACN IDs of 1, key index 0 (shown as "1"),
     * CLEAR encryption, no preferred site and transmit allowed. getCurrentValue() returns this as
     * well.
     */
    public ZennovanParameters.AnnouncementGroupEntry createEntry() {
        ZennovanParameters.AnnouncementGroupEntry data = new ZennovanParameters.AnnouncementGroupEntry();
        data.setAlias("Alias");
        data.getTalkgroup().setGroupID(1);
        data.setKeyIndex((byte)0);
        data.setEncryption(ZennovanParameters.EncryptionMode.CLEAR);
        data.setAlgorithmId(0);
        data.setRxOnly(false);
        data.getTalkgroup().setSystemID(1);
        data.getTalkgroup().setWacnID(1);
        data.setReserved(0);
        return data;
    }

    /**
     * Installs a fresh renderer, then refills the model from the system's talkgroup list in list
     * order, so model row i is list index i; both the click handler and the renderer rely on this.
     */
    public void refreshTgList() {
        DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent
                    (JTable table, Object value, boolean isSelected,
                     boolean hasFocus, int row, int column) {
                Component c = super.getTableCellRendererComponent(table, value, isSelected,
                        hasFocus, row, column);
                // Row height and table colours are set from inside the renderer each time a cell
                // is painted.
                table.setRowHeight(c.getPreferredSize().height);
                table.setBackground(ThemeManager.backgroundColor);
                table.setSelectionBackground(ThemeManager.selectionBackground);
                // When a group is selected, a talkgroup whose ID appears in that group's list is
                // painted with the selection colours. The loop stops at the first match and
                // otherwise applies the normal table colours for each element.
                int selectedRow = annTable.getSelectedRow();
                if (selectedRow > -1){
                    ZennovanParameters.AnnouncementGroupEntry
                            annTableRow = (ZennovanParameters.AnnouncementGroupEntry) RES.zennovan.getTrunkingSystemListParameter(
                            RES.getSelectedSystem(),
                            ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY,
                            annTable.convertRowIndexToModel(selectedRow));
                    ZennovanParameters.TrunkedChannel tgidEntry =
                        (ZennovanParameters.TrunkedChannel) RES.zennovan.getTrunkingSystemListParameter(RES.getSelectedSystem(),
                                    ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY, table.convertRowIndexToModel(row));
                    for(int i = 0; i < annTableRow.getTalkgroups().size(); i++) {
                        ZennovanParameters.TalkgroupIdentity groupID = annTableRow.getTalkgroups().get(i);
                        if (groupID.getGroupID() == tgidEntry.getTalkgroup().getGroupID()) {
                            setBackground(ThemeManager.selectionBackground);
                            setForeground(new java.awt.Color(255,255,255));
                            break;
                        }
                        else {
                            setBackground(ThemeManager.tableBackground);
                            setForeground(ThemeManager.accentColor);
                        }
                    }
                }
                return c;
            }
        };
        tgTable.getColumnModel().getColumn(0).setCellRenderer(cellRenderer);
        int tgidListSize = RES.zennovan.getTrunkingSystemParameterCount(
                RES.getSelectedSystem(), ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY);
        // Clears all rows before refilling, so the table always mirrors the current list with no
        // leftovers.
        tgModel.setRowCount(0);
        for(int i = 0; i < tgidListSize; i++){
            ZennovanParameters.TrunkedChannel entry = (ZennovanParameters.TrunkedChannel) RES.zennovan.getTrunkingSystemListParameter(
                    RES.getSelectedSystem(), ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY, i);
            String groupID = RES.isTgidHex() ? Integer.toHexString(entry.getTalkgroup().getGroupID()).toUpperCase() : Integer.toString(entry.getTalkgroup().getGroupID());
            this.tgModel.addRow(new Object[] {
                    entry.getAlias() + " (" + groupID + ")"
            });
        }
    }

    /**
     * Index 1 is the talkgroup table in the order returned by getTables(); only that one is
     * reported as plain.
     */
    public boolean isPlainTable(int tableIndex) {
        if (tableIndex == 1) {
            return true;
        }
        return false;
    }

    /**
     * Removes every membership, in every announcement group of the selected system, whose group ID
     * appears in the array; an empty array changes nothing.
     */
    public void removeDeletedGroups(int[] groupIDDeleted) {
        for (int j = 0; j < RES.zennovan.getTrunkingSystemParameterCount(
                RES.getSelectedSystem(), ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY); j++) {
            ZennovanParameters.AnnouncementGroupEntry
                    annTableRow = (ZennovanParameters.AnnouncementGroupEntry) RES.zennovan.getTrunkingSystemListParameter(
                    RES.getSelectedSystem(),
                    ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY,
                    j);
            Iterator<ZennovanParameters.TalkgroupIdentity> it = annTableRow.getTalkgroups().iterator();
            while(it.hasNext()) {
                ZennovanParameters.TalkgroupIdentity id = it.next();
                for (int i : groupIDDeleted) {
                    if(id.getGroupID() == i) {
                        it.remove();
                    }
                }
            }
        }
    }

    @Override
    public ChannelTable[] getTables() {
        // The order matters: index 0 is the announcement table and index 1 the talkgroup table, as
        // isPlainTable expects.
        return new ChannelTable[] { annTable, tgTable };
    }

    @Override
    public void onSystemChange(int system) {
        // Recording the system here means the next update() with that system selected rebuilds
        // only if the hex flag has changed.
        cachedSystem = system;
    }

    @Override
    public ChannelMouseHandler getDataState() {
        return mouseHandler;
    }

    @Override
    public JPanel getToolPanel() {
        return contentPanel;
    }

    @Override
    public Object getCurrentValue() {
        return createEntry();
    }

    @Override
    public Object getItem(int i) {
        // Delegates to readEntry, so the result is null for an empty or unparsable row.
        return readEntry(i);
    }
}
