/*
 * A Swing window that edits the preferred site lists of the current trunking system, all held in
 * RES.zennovanData. Each list is a PREFERRED_SITE_LIST record numbered by its component type, and
 * each row is a PREFERRED_SITE_LIST_ENTRY record whose site number low byte holds the 1-based list
 * it belongs to. update() rebuilds the list combo when the system or the chosen list index differs
 * from the cached pair, then asks ParmRefresher to refresh the entry parameter, and onRowUpdated
 * appends one table row per matching entry. Edits go back through saveEntry and readRow, while
 * addList and deleteSelectedList change the stored lists and then call update().
 */
package app.zennovan;

import classes.RES;
import classes.WindowBase;

import java.awt.Color;
import java.io.IOException;

import javafx.scene.control.Alert;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

public class PreferredSiteListDialog extends JFrame implements WindowBase {

    private RES host;
    public JPanel tablePanel2;
    public JScrollPane tableScroll;
    private ChannelTable siteTable;
    public JComboBox<String> siteListCombo;
    public JButton addListButton;
    /**
     * Together with cachedList, the system and combo index that were last shown; update() rebuilds
     * only when one of them differs, so setting this to -1 forces a rebuild.
     */
    private int cachedSystem = -1;
    private int cachedList = -1;
    public JButton deleteListButton;
    private JComboBox<String> preferenceCombo;
    private JScrollPane mainScroll;
    private JButton addRowButton;
    private JButton deleteRowButton;
    private ChannelMouseHandler mouseHandler;

    /**
     * Held so that setSystemIdVisible can take this column out of the column model and put it
     * back.
     */
    private TableColumn systemIdColumn;
    private JPanel controlPanel;
    public static int selectedSiteList = -1;
    public static final int NO_SELECTION = -1;
    private static final AppLogger LOG = new AppLogger(PreferredSiteListDialog.class);


    public PreferredSiteListDialog(RES neo) {
        this.host = neo;
        initialize();
    }

    private void initialize() {

        setupFrame();

        // saveEntry turns the combo index back into SiteAffiliationPreference.values()[index], so
        // these four additions must follow the enum's declaration order.
        preferenceCombo.addItem(ZennovanParameters.SiteAffiliationPreference.NONE.toString());//Order of ENUM items is key
        preferenceCombo.addItem(ZennovanParameters.SiteAffiliationPreference.LEAST.toString());
        preferenceCombo.addItem(ZennovanParameters.SiteAffiliationPreference.PREFERRED.toString());
        preferenceCombo.addItem(ZennovanParameters.SiteAffiliationPreference.ALWAYS.toString());

        // Right click menu
        mouseHandler = new ChannelMouseHandler(host, siteTable, ChannelCategory.ConfigArea.TRUNKING_SYSTEM, ZennovanParameters.ParameterId.PREFERRED_SITE_LIST_ENTRY);
        siteTable.addMouseListener(mouseHandler);
        // Tags the table with the parameter it edits, matching the parameter given to the mouse
        // handler above.
        siteTable.putClientProperty("Parm", ZennovanParameters.ParameterId.PREFERRED_SITE_LIST_ENTRY);

        setupSiteTable();
        setupButtons();
    }

    private void setupFrame() {
        this.setType(Type.POPUP);
        this.setResizable(true);
        this.setLocationRelativeTo(host);
        this.setTitle("P25 Trunking Preferred Site Lists");
        this.getContentPane().setBackground(Color.WHITE);
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));

        this.mainScroll = new JScrollPane();
        this.getContentPane().add(mainScroll, "cell 0 0,grow");

        this.controlPanel = new JPanel();
        this.mainScroll.setViewportView(controlPanel);
        // Row 0 holds the list combo and the two list buttons in columns 0, 2 and 4, and column 6
        // is kept for the row buttons.
        this.controlPanel.setLayout(new MigLayout("", "[][][10%][][10%][grow][10%]", "[5%][5%][5%][grow]"));

        this.siteListCombo = new JComboBox<String>();
        this.controlPanel.add(siteListCombo, "cell 0 0,grow");

        this.addListButton = new JButton("Add Site List");
        this.controlPanel.add(addListButton, "cell 2 0,grow");

        this.deleteListButton = new JButton("Delete Site List");
        this.controlPanel.add(deleteListButton, "cell 4 0,grow");

        this.tablePanel2 = new JPanel();
        // The table panel spans columns 0 to 5 and rows 1 to 3, leaving column 6 free for Add Row
        // and Delete Row.
        this.controlPanel.add(tablePanel2, "cell 0 1 6 3,grow");
        this.tablePanel2.setLayout(new MigLayout("", "[grow]", "[grow]"));

        this.tableScroll = new JScrollPane();
        this.tablePanel2.add(tableScroll, "cell 0 0,grow");

        this.siteTable = new ChannelTable(true);
        this.tableScroll.setViewportView(siteTable);

        this.addRowButton = new JButton("Add Row");
        this.controlPanel.add(addRowButton, "cell 6 1,grow");

        this.deleteRowButton = new JButton("Delete Row");
        this.controlPanel.add(deleteRowButton, "cell 6 2,grow");

        // This combo is never placed in the layout; it serves as the cell editor for the
        // preference column and as a text-to-index lookup in saveEntry.
        this.preferenceCombo = new JComboBox<String>();
    }

    private void setupSiteTable() {
        // The row buttons are enabled only when a list is selected and the current system is not
        // read-only.
        siteListCombo.addActionListener(al -> {
            if (siteListCombo.getSelectedIndex() >= 0 && !RES.zennovanData.isReadOnly(RES.getCurrentSystem())) {
                addRowButton.setEnabled(true);
                deleteRowButton.setEnabled(true);
            } else {
                addRowButton.setEnabled(false);
                deleteRowButton.setEnabled(false);
            }
        });
        // Column 0 holds the 1-based row counter that onRowUpdated writes.
        String[] columnNames = new String[]{"", "RFSS ID", "Site ID", "Site Preference", "System ID (HEX)"};
        siteTable.setColumnNames(columnNames);

        // Fetched by view index 4 while all five columns are still in the model.
        systemIdColumn = siteTable.getColumnModel().getColumn(4);

        JTextField textField = new JTextField();
        // The shared default editor's document is tagged with its owner, category, parameter type
        // and table, and it is given the host's document filter.
        DefaultCellEditor dce = (DefaultCellEditor) siteTable.getDefaultEditor(Object.class);
        JTextField editor = (JTextField) dce.getComponent();
        editor.getDocument().putProperty("owner", textField);
        editor.getDocument().putProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        editor.getDocument().putProperty("Type", ZennovanParameters.ParameterId.PREFERRED_SITE_LIST_ENTRY);
        editor.getDocument().putProperty("Table", siteTable);

        ((AbstractDocument) editor.getDocument()).setDocumentFilter(host.getDocumentFilter());

        TableColumn sitePreferenceColumn = siteTable.getColumnModel().getColumn(3);
        // Preference cells are edited through preferenceCombo, so they hold one of the four enum
        // strings.
        sitePreferenceColumn.setCellEditor(ComboCellEditors.createEditor(preferenceCombo));

        siteTable.setEditable(true);
        // The same listener is registered with the selection model and also stored on the table,
        // which lets update() switch it off and on through getSelectionListener().
        siteTable.getSelectionModel().addListSelectionListener(host.getTableListeners().siteAssignmentListener);
        siteTable.setSelectionListener(host.getTableListeners().siteAssignmentListener);
    }

    private void setupButtons() {
        host.registerComponent(getContentPane());

        siteListCombo.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        siteListCombo.putClientProperty("Type", ZennovanParameters.ParameterId.PREFERRED_SITE_LIST);

        addListButton.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        addListButton.putClientProperty("Type", ComponentIds.ListType.TRUNKING_SYSTEM_SITE_LIST_ADD);
        deleteListButton.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        deleteListButton.putClientProperty("Type", ComponentIds.ListType.TRUNKING_SYSTEM_SITE_LIST_DELETE);

        addRowButton.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        addRowButton.putClientProperty("Type", ComponentIds.ListType.TRUNKING_SYSTEM_PREFERRED_SITE_LIST_BUTTON_PRESS);
        addRowButton.putClientProperty("Action", "Add");

        deleteRowButton.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_SYSTEM);
        deleteRowButton.putClientProperty("Type", ComponentIds.ListType.TRUNKING_SYSTEM_PREFERRED_SITE_LIST_BUTTON_PRESS);
        deleteRowButton.putClientProperty("Action", "Delete");
    }

    @Override
    public void update() {
        // Both stay disabled while the combo is rebuilt and are enabled again at the end, even
        // when no rebuild happens.
        host.getZoneView().setEnabled(false);
        siteTable.getSelectionListener().setEnabled(false);
        if (cachedSystem != RES.getCurrentSystem() || cachedList != siteListCombo.getSelectedIndex()) {
            cachedSystem = RES.getCurrentSystem();
            // The old index is captured before removeAllItems clears the selection, and cachedList
            // takes the same pre-rebuild value.
            int selectedList = cachedList = siteListCombo.getSelectedIndex();
            siteListCombo.removeAllItems();

            int count = RES.zennovanData.getCount(RES.getCurrentSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST);

            for (int i = 0; i < count; i++) {
                ZennovanParameters.ComponentSettings entry = (ZennovanParameters.ComponentSettings) RES.zennovanData.getEntry(RES.getCurrentSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST, i);
                // The label uses the stored component type, not the loop index.
                siteListCombo.addItem("Preferred Sites List " + entry.getComponentType());
            }

            // With no earlier selection the first list is chosen. An old index at or beyond the
            // new item count is not applied, so the combo keeps the first item, which a default
            // combo model selects when an item is added to an empty model.
            if (selectedList == -1) {
                selectedList = 0;
            }
            if (siteListCombo.getItemCount() != 0) {
                if (selectedList < siteListCombo.getItemCount()) {
                    siteListCombo.setSelectedIndex(selectedList);
                }
                // The entry table is refreshed only when at least one list exists.
                ParmRefresher.refreshParameter(host, ZennovanParameters.ParameterId.PREFERRED_SITE_LIST_ENTRY);
            } else {
                siteListCombo.setSelectedIndex(-1);
            }
        }
        host.getZoneView().setEnabled(true);
        siteTable.getSelectionListener().setEnabled(true);
        // System ID column visibility follows USE_SYSTEM_ID_FOR_SITE_ALIAS_ENABLED on every call,
        // whether or not a rebuild happened.
        this.setSystemIdVisible((boolean) RES.zennovanData.getValue(RES.getCurrentSystem(), ZennovanParameters.ParameterId.USE_SYSTEM_ID_FOR_SITE_ALIAS_ENABLED));
    }

    @Override
    public void onRowUpdated(Object entry) {
        ZennovanParameters.SiteInfo row = (ZennovanParameters.SiteInfo) entry;

        // Only entries whose site number low byte equals the 1-based selected list are shown; for
        // example, combo index 1 shows entries with site number 2. The RFSS ID cell is filled from
        // getSiteTimeout, the Site ID cell from getWideAreaId, and the system ID is shown as
        // upper-case hex.
        if ((row.getSiteNumber() & 0xFF) == siteListCombo.getSelectedIndex() + 1) {
            siteTable.addRow(new Object[]{siteTable.getRowCount() + 1, row.getSiteTimeout() & 0xFF, row.getWideAreaId() & 0xFF, row.getPreference().toString(), Integer.toHexString(row.getSystemID()).toUpperCase()});
        }
    }

    /**
     * Finds the store index of the tableRow-th entry belonging to preferredList by counting only
     * matching entries. For site numbers [1,1,2,2,2] with preferredList 2 and tableRow 1, the loop
     * passes i=2 (count 0→1) and breaks at i=3.
     */
    public void saveEntry(int tableRow, int preferredList) {
        int count = RES.zennovanData.getCount(RES.getCurrentSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST_ENTRY);
        int i;
        int correctListCount = 0;
        ZennovanParameters.SiteInfo entry = null;
        for (i = 0; i < count; i++) {
            entry = (ZennovanParameters.SiteInfo) RES.zennovanData.getEntry(RES.getCurrentSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST_ENTRY, i);
            if((entry.getSiteNumber() & 0xFF) == preferredList){
                if(correctListCount == tableRow)
                    break;
                correctListCount++;
            }
        }
        try {
            // RFSS and Site values above 255 are rejected by throwing into the catch below, and
            // any parse failure lands there too.
            if (Integer.parseInt(siteTable.getValueAt(tableRow, 1).toString()) > 255 || Integer.parseInt(siteTable.getValueAt(tableRow, 2).toString()) > 255) {
                throw new IOException();
            }
            entry.setSiteTimeout(Integer.parseInt(siteTable.getValueAt(tableRow, 1).toString()));
            entry.setWideAreaId(Integer.parseInt(siteTable.getValueAt(tableRow, 2).toString()));
            // The cell text selects the matching combo item, and that item's index picks the enum
            // value.
            preferenceCombo.setSelectedItem(siteTable.getValueAt(tableRow, 3));
            entry.setPreference(ZennovanParameters.SiteAffiliationPreference.values()[preferenceCombo.getSelectedIndex()]);
            // Read from the model rather than the view, because the view column may have been
            // removed by setSystemIdVisible.
            entry.setSystemID(Integer.parseInt(siteTable.getModel().getValueAt(tableRow, 4).toString(), 16));

        } catch (Exception e) {
            RES.showAlert("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, this);
            // Returns before setEntry, so nothing is stored for this row.
            this.cachedSystem = -1;// Force update to repopulate data
            ((PreferredSiteListDialog)this).update();
            return;
        }
        if(entry != null){
            RES.zennovanData.setEntry(RES.getCurrentSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST_ENTRY, entry, i);
        }
    }

    /**
     * Removes the selected list, then walks the entries backwards so that removals do not shift
     * indexes still to be visited. Entries of the deleted list are dropped and entries of higher
     * lists move down by one; for example, deleting list 2 of 3 removes the entries tagged 2,
     * retags 3 as 2, and renumbers list 3 to 2 in the loop further down.
     */
    public void deleteSelectedList() {
        int selected = selectedListNumber() - 1;

        RES.zennovanData.removeEntry(RES.getCurrentSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST, selected);

        int count = RES.zennovanData.getCount(RES.getCurrentSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST_ENTRY);
        ZennovanParameters.SiteInfo entry;

        for (int i = count - 1; i >= 0; i--) {
            entry = (ZennovanParameters.SiteInfo) RES.zennovanData.getEntry(RES.getCurrentSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST_ENTRY, i);
            if (selectedListNumber() == entry.getSiteNumber()) {
                RES.zennovanData.removeEntry(RES.getCurrentSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST_ENTRY, i);
            } else if (entry.getSiteNumber() > selectedListNumber()) {
                entry.setSiteNumber(entry.getSiteNumber() - 1);
                RES.zennovanData.setEntry(RES.getCurrentSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST_ENTRY, entry, i);
            }
        }

        // Update preferred lists
        count = RES.zennovanData.getCount(RES.getCurrentSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST);
        for (int i = 0; i < count; i++) {
            ZennovanParameters.ComponentSettings siteList = (ZennovanParameters.ComponentSettings) RES.zennovanData.getEntry(RES.getCurrentSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST, i);
            if (siteList.getComponentType() > selectedListNumber()) {
                siteList.setComponentType(siteList.getComponentType() - 1);
                RES.zennovanData.setEntry(RES.getCurrentSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST, siteList, i);
            }
        }
        // count is now the number of remaining lists. When the last list was deleted, the
        // selection moves to the one before it (3 lists, index 2 deleted: count 2, so index 1 is
        // selected). Otherwise the index stays the same and now points to the next list, so
        // cachedSystem is reset to make update() rebuild despite the unchanged index.
        if (selected > count - 1) {
            siteListCombo.setSelectedIndex(selected - 1);

        } else {
            siteListCombo.setSelectedIndex(selected);
            this.cachedSystem = -1;
        }
        update();
    }

    /**
     * Builds a default row: both numeric fields set to 1, preference NONE, tagged with the
     * selected list number masked to a byte, and carrying the system's SYSTEM_ID.
     */
    public ZennovanParameters.SiteInfo newEntry() {
        ZennovanParameters.SiteInfo entry = new ZennovanParameters.SiteInfo();
        entry.setSiteTimeout(1);
        entry.setWideAreaId(1);
        entry.setPreference(ZennovanParameters.SiteAffiliationPreference.NONE);
        entry.setSiteNumber(0xFF & selectedListNumber());
        entry.setSystemID((int) RES.zennovanData.getValue(RES.getCurrentSystem(), ZennovanParameters.ParameterId.SYSTEM_ID));
        return entry;
    }

    public void addList() {
        // newList() is evaluated before addEntry, so the new list is numbered count+1; with 2
        // lists stored, it gets 3.
        RES.zennovanData.addEntry(RES.getCurrentSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST, newList());
        int count = RES.zennovanData.getCount(RES.getCurrentSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST);
        siteListCombo.addItem("Preferred Sites List " + Integer.toString(count));
        // Selecting the new index makes it differ from cachedList, so the update() below rebuilds.
        siteListCombo.setSelectedIndex(count - 1);
        update();
    }

    public ZennovanParameters.ComponentSettings newList() {
        ZennovanParameters.ComponentSettings data = new ZennovanParameters.ComponentSettings();
        data.setComponentType(RES.zennovanData.getCount(RES.getCurrentSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST) + 1);
        return data;
    }

    /**
     * The combo index is 0-based and list numbers are 1-based, so this returns 0 when nothing is
     * selected.
     */
    public int selectedListNumber() {
        return siteListCombo.getSelectedIndex() + 1;
    }

    /**
     * Needs an exact match with an enum's toString(); any other text falls back to NONE.
     */
    public static ZennovanParameters.SiteAffiliationPreference parsePreference(String val) {
        for (ZennovanParameters.SiteAffiliationPreference pref : ZennovanParameters.SiteAffiliationPreference.values()) {
            if (val.equals(pref.toString())) {
                return pref;
            }
        }
        return ZennovanParameters.SiteAffiliationPreference.NONE;
    }

    /**
     * Turns a table model row into a new SiteInfo. Blank RFSS or Site cells raise an alert, force
     * a rebuild and return null. A system ID above 65535 gives null ("FFFF" is accepted, "10000"
     * is not). Other exceptions are logged and give null, except NullPointerException, which is
     * rethrown to the caller.
     */
    public ZennovanParameters.SiteInfo readRow(int rowIndex) {
        try {
            ZennovanParameters.SiteInfo data = newEntry();
            if (siteTable.getModel().getValueAt(rowIndex, 1).toString().equals("") || siteTable.getModel().getValueAt(rowIndex, 2).toString().equals("")) {
                RES.showAlert("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, this);
                this.cachedSystem = -1;// Force update to repopulate data
                update();
                return null;
            }

            data.setSiteTimeout(Integer.parseInt(siteTable.getModel().getValueAt(rowIndex, 1).toString()));
            data.setWideAreaId(Integer.parseInt(siteTable.getModel().getValueAt(rowIndex, 2).toString()));
            String pref = siteTable.getModel().getValueAt(rowIndex, 3).toString();
            data.setPreference(parsePreference(pref));
            data.setSiteNumber(0xFF & selectedListNumber());
            data.setSystemID(Integer.parseInt(siteTable.getModel().getValueAt(rowIndex, 4).toString(), 16));
            if(data.getSystemID() <= 65535)
                return data;
            return null;
        } catch (Exception e) {
            if (e instanceof NullPointerException){
                throw e;
            }
            LOG.warn("Invalid Entry or entries");
            return null;
        }
    }

    @Override
    public ChannelTable[] getTables() {
        return new ChannelTable[]{siteTable};
    }

    @Override
    public void onSystemChange(int system) {
        // Because the new system is recorded as cached, the next update() rebuilds only if the
        // list index has changed.
        this.cachedSystem = system;
    }

    @Override
    public ChannelMouseHandler getDataState() {
        return mouseHandler;
    }

    @Override
    public int getSelectedIndex2() {
        // Returns the number of table rows, not a selection index.
        return siteTable.getRowCount();
    }

    /**
     * Counts the stored entries that come before the first one whose list number is at least the
     * selected list. For site numbers [1,1,2,3] with list 2 selected, the result is 2, which is
     * the first row's store index when entries are grouped in list order.
     */
    public int firstEntryOffset() {
        int count = RES.zennovanData.getCount(RES.getCurrentSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST_ENTRY);
        int offSet = 0;
        for (int i = 0; i < count; i++) {
            ZennovanParameters.SiteInfo entry = (ZennovanParameters.SiteInfo) RES.zennovanData.getEntry(RES.getCurrentSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST_ENTRY, i);
            if (entry.getSiteNumber() >= selectedListNumber()) {
                break;
            }
            offSet++;
        }
        return offSet;
    }

    public void setSystemIdVisible(boolean enabled) {
        if (enabled) {
            // Removing the column before adding it back keeps it from appearing twice and always
            // places it last.
            siteTable.getColumnModel().removeColumn(systemIdColumn);
            siteTable.getColumnModel().addColumn(systemIdColumn);
        } else {
            siteTable.getColumnModel().removeColumn(systemIdColumn);
        }
    }

    @Override
    public JPanel getToolPanel() {
        return controlPanel;
    }

    @Override
    public Object getCurrentValue() {
        // Returns a fresh default entry for the selected list, not any existing row.
        return this.newEntry();
    }

    @Override
    public Object getItem(int i) {
        // May return null, following the rules of readRow.
        return this.readRow(i);
    }
}
