/*
 * A Swing window for editing the scan lists of the currently selected trunking system in the
 * RES.zennovan parameter store. Scan lists (SCAN_LIST, ChannelDetails) and their entries
 * (SCAN_LIST_ENTRY, ChannelSettings) are stored as flat per-system sequences. Each entry keeps the
 * one-based number of its owning list in its transmit-power field and its zone in its
 * receive-power field. update() reloads system options and the list selection, onRowUpdated()
 * appends the selected list's entries to the table and rebuilds the priority choices, and
 * saveEntry() writes a table row back. Controls carry Category, Type, Extra and Action client
 * properties that identify the parameter they edit.
 */
package app.zennovan;

import classes.RES;
import classes.WindowBase;

import app.zennovan.ComponentIds.ListType;
import app.zennovan.ChannelCategory.ConfigArea;
import app.zennovan.ZennovanParameters.ChannelDetails;
import app.zennovan.ZennovanParameters.ChannelSelection;
import app.zennovan.ZennovanParameters.ChannelSettings;
import app.zennovan.ZennovanParameters.ParameterId;
import app.zennovan.ZennovanParameters.ScanPriority;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javafx.scene.control.Alert;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import net.miginfocom.swing.MigLayout;

/**
 * Window implementing WindowBase. Besides its widgets it keeps two caches that the cell editors,
 * the zone listener and the save path all read: channelsByZone and priorityChoices.
 */
public class ScanListPanel extends JFrame implements WindowBase {
    private RES radio;
    public JPanel channelPanel;
    public JScrollPane channelScroll;
    private ChannelTable entryTable;
    private JComboBox<String> scanListCombo;
    private JComboBox<String> holdTimeCombo;
    private JComboBox<ScanPriority> priorityTypeCombo;
    private JComboBox<ChannelSelection> talkbackTypeCombo;
    private JCheckBox beepCheckBox;
    private JComboBox<Zone> zoneCombo;
    private JComboBox<Channel3> channelCombo;
    /**
     * Maps a zone index to that zone's channels for the selected system. reloadZones rebuilds it,
     * and the channel editor, the zone listener and createEntryData look zones up here, taking
     * element 0 as the default channel.
     */
    private HashMap<Integer, Channel3[]> channelsByZone = new HashMap<>();
    private JButton addListButton;
    private JButton deleteListButton;
    /**
     * -1 means no system loaded yet. update() reloads system options and lists whenever this
     * differs from the selected system, so onSystemChange(-1) forces a full reload.
     */
    private int cachedSystem = -1;
    /**
     * Zero-based list index recorded by refreshScanLists. update() compares it with the combo's
     * current index to detect a list change.
     */
    private int lastSelectedList = -1;
    private DefaultTableModel entryTableModel;
    private JScrollPane outerScroll;
    private JButton addRowButton;
    private JButton deleteRowButton;
    private ChannelMouseHandler entryMouseHandler;
    private static final AppLogger logger = new AppLogger(ScanListPanel.class);

    private JPanel scanOptionsPanel;
    private JLabel priority1Label;
    private JComboBox<Object> priority1Combo;
    private JLabel priority2Label;
    private JComboBox<Object> priority2Combo;
    /**
     * Element 0 is the string "None", and the rest are PriorityChoice objects for the selected
     * list's entries in table order. Both priority combos are built from this list, and saveEntry
     * searches it from index 1.
     */
    private ArrayList<Object> priorityChoices = new ArrayList<>();

    private JPanel mainPanel;
    private JPanel perListPanel;
    private JPanel scanListRowPanel;
    private JPanel rowButtonPanel;

    public ScanListPanel(RES radio) {
        this.radio = radio;
        initialize();
    }

    /**
     * buildLayout must run first because it creates the combos filled here. configureTable then
     * installs the model and editors.
     */
    private void initialize() {
        buildLayout();
        priorityTypeCombo.addItem(ScanPriority.PROGRAMMED);
        priorityTypeCombo.addItem(ScanPriority.SELECTED);
        priorityTypeCombo.addItem(ScanPriority.NON_PRIORITY);
        talkbackTypeCombo.addItem(ChannelSelection.SELECTED_CHANNEL);
        talkbackTypeCombo.addItem(ChannelSelection.ACTIVE_CHANNEL);
        // Adding 0.5 to a double is exact, so the loop ends exactly at 7.5 and produces 16 items
        // from "0.0" to "7.5". The combo index equals the stored SCAN_HOLD_TIME value, e.g. index
        // 3 shows "1.5".
        for (double i = 0; i <= 7.5; i += 0.5) {
            holdTimeCombo.addItem(String.valueOf(i));
        }
        configureTable();
    }

    private void buildLayout() {
        setType(Type.POPUP);
        setResizable(true);
        setLocationRelativeTo(radio);
        setTitle("P25 Trunking Scan Lists");
        getContentPane().setBackground(Color.WHITE);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));
        outerScroll = new JScrollPane();
        getContentPane().add(outerScroll, "cell 0 0,grow");
        // Main panel
        mainPanel = new JPanel();
        outerScroll.setViewportView(mainPanel);
        mainPanel.setLayout(new MigLayout("", "[10%,grow,fill][10%]",
                "[5%,fill][10%][][grow]"));
        // Scan List Row
        scanListRowPanel = new JPanel();
        mainPanel.add(scanListRowPanel, "cell 0 0,grow");
        scanListRowPanel.setLayout(new MigLayout("", "[][][]", "[]"));
        scanListCombo = new JComboBox<>();
        scanListRowPanel.add(scanListCombo, "cell 0 0,grow");
        addListButton = new JButton("Add Scan List");
        scanListRowPanel.add(addListButton, "cell 1 0,grow");
        deleteListButton = new JButton("Delete Scan List");
        scanListRowPanel.add(deleteListButton, "cell 2 0,grow");
        // Row buttons are enabled only when a list is selected and isTrunkingSystemEnabled is
        // false for the selected system. The same condition makes the table read-only in
        // isCellEditable.
        scanListCombo.addActionListener(al -> {
            if (scanListCombo.getSelectedIndex() < 0 ||
                    RES.zennovan.isTrunkingSystemEnabled(RES.getSelectedSystem())) {
                addRowButton.setEnabled(false);
                deleteRowButton.setEnabled(false);
            } else {
                addRowButton.setEnabled(true);
                deleteRowButton.setEnabled(true);
            }
        });
        // Channel Table
        channelPanel = new JPanel();
        mainPanel.add(channelPanel, "cell 0 1 1 3,grow");
        channelPanel.setLayout(new MigLayout("", "[grow]", "[grow]"));
        channelScroll = new JScrollPane();
        channelPanel.add(channelScroll, "cell 0 0,grow");
        // Before returning the channel-column editor, the shared channel combo is reloaded with
        // the channels of the zone in column 1 of that row, and the current cell value is
        // preselected. This way the editor offers only channels of the row's zone.
        entryTable = new ChannelTable(true) {
            @Override
            public TableCellEditor getCellEditor(int row, int column) {
                if (column == 2) {
                    int zoneIndex =
                            ((Zone) getModel().getValueAt(row, 1)).getIndex();
                    channelCombo.setModel(new DefaultComboBoxModel<>(channelsByZone.get(zoneIndex)));
                    channelCombo.setSelectedItem(super.getValueAt(row, column));
                    return super.getCellEditor(row, column);
                } else {
                    return super.getCellEditor(row, column);
                }
            }
        };
        channelScroll.setViewportView(entryTable);
        entryMouseHandler =
                new ChannelMouseHandler(radio, entryTable, ConfigArea.TRUNKING_SYSTEM,
                        ParameterId.SCAN_LIST_ENTRY);
        entryTable.addMouseListener(entryMouseHandler);
        zoneCombo = new JComboBox<>();
        // When a zone is picked while the selected row is also the row being edited, that row's
        // channel cell is reset to the first channel of the new zone. This keeps the zone and
        // channel cells consistent.
        zoneCombo.addItemListener(il -> {
            if (il.getStateChange() == ItemEvent.SELECTED) {
                int row = entryTable.getSelectedRow();
                int editRow = entryTable.getEditingRow();
                if (row == editRow && row != -1) {
                    int selectedZone =
                            ((Zone) zoneCombo.getSelectedItem()).getIndex();
                    entryTable.setValueAt(channelsByZone.get(selectedZone)[0]
                            , row, 2);
                }
            }
        });
        // Its model is replaced for every edit by getCellEditor and by reloadZones, so no items
        // are added here.
        channelCombo = new JComboBox<>();
        // Add and Delete Entry buttons
        rowButtonPanel = new JPanel();
        mainPanel.add(rowButtonPanel, "cell 1 1,grow");
        rowButtonPanel.setLayout(new MigLayout("", "[10%,grow]",
                "[grow][grow]"));
        addRowButton = new JButton("Add Row");
        rowButtonPanel.add(addRowButton, "cell 0 0,grow");
        deleteRowButton = new JButton("Delete Row");
        rowButtonPanel.add(deleteRowButton, "cell 0 1,grow");
        // Scan Options Panel
        scanOptionsPanel = new JPanel();
        scanOptionsPanel.setBorder(new TitledBorder(null, "Scan Options",
                TitledBorder.LEFT, TitledBorder.TOP,
                ThemeManager.borderFont, ThemeManager.titleColor));
        mainPanel.add(scanOptionsPanel, "cell 1 2,grow");
        scanOptionsPanel.setLayout(new MigLayout("", "[][grow]", "[][]"));
        JLabel lblScanHoldTime = new JLabel("Scan Hold Time (s):");
        scanOptionsPanel.add(lblScanHoldTime, "cell 0 0,growx,aligny center");
        holdTimeCombo = new JComboBox<>();
        scanOptionsPanel.add(holdTimeCombo, "cell 1 0,growx,aligny top");
        beepCheckBox = new JCheckBox("Beep On Pri Rx");
        scanOptionsPanel.add(beepCheckBox, "cell 0 1,alignx left,aligny top");
        // Per List Options Panel
        perListPanel = new JPanel();
        perListPanel.setBorder(new TitledBorder(null, "Per List Options",
                TitledBorder.LEFT, TitledBorder.TOP, ThemeManager.borderFont
                , ThemeManager.titleColor));
        mainPanel.add(perListPanel, "cell 1 3,grow");
        perListPanel.setLayout(new MigLayout("", "[][grow]",
                "[][][][]"));
        JLabel lblPriorityType = new JLabel("Priority Type:");
        perListPanel.add(lblPriorityType, "cell 0 0,growx,aligny center");
        priorityTypeCombo = new JComboBox<>();
        perListPanel.add(priorityTypeCombo, "cell 1 0,grow");
        JLabel lblTalkbackType = new JLabel("Talkback Type:");
        perListPanel.add(lblTalkbackType, "cell 0 1,growx,aligny center");
        talkbackTypeCombo = new JComboBox<>();
        perListPanel.add(talkbackTypeCombo, "cell 1 1,grow");
        priority1Label = new JLabel("Priority 1:");
        perListPanel.add(priority1Label, "cell 0 2,growx,aligny center");
        priority1Combo = new JComboBox<>();
        perListPanel.add(priority1Combo, "cell 1 2,grow");
        // Placeholder item; refreshPriorityChoices later replaces this combo's model.
        priority1Combo.addItem("None");
        priority2Label = new JLabel("Priority 2:");
        perListPanel.add(priority2Label, "cell 0 3,growx,aligny center");
        priority2Combo = new JComboBox<>();
        perListPanel.add(priority2Combo, "cell 1 3,grow");
        priority2Combo.addItem("None");
    }

    /**
     * Installs the table model and editors and tags every control with its parameter metadata.
     * registerComponent receives the content pane before the tags are set.
     */
    private void configureTable() {
        radio.registerComponent(getContentPane());
        entryTableModel = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int row, int column) {
                // The whole table is read-only while isTrunkingSystemEnabled is true for the
                // selected system. Column 0 holds the row number and is never editable.
                if (RES.zennovan.isTrunkingSystemEnabled(RES.getSelectedSystem()))
                    return false;
                if (column == 0)
                    return false;
                // Columns 3 and 4 cannot both be "Yes"
                if (column == 3 && entryTableModel.getValueAt(row, 4).equals("Yes"))
                    return false;
                if (column == 4 && entryTableModel.getValueAt(row, 3).equals("Yes"))
                    return false;
                return true;
            }
        };
        entryTable.setModel(entryTableModel);
        entryTable.putClientProperty("Parm", ParameterId.SCAN_LIST_ENTRY);
        // Three columns: row number, Zone (a Zone object) and Channel (a Channel3 object),
        // matching the rows built in onRowUpdated.
        String[] columnNames = {"", "Zone", "Channel"};
        entryTableModel.setColumnIdentifiers(columnNames);
        entryTable.getColumnModel().getColumn(0).setPreferredWidth(75);
        entryTable.getColumnModel().getColumn(1).setPreferredWidth(75);
        entryTable.getColumnModel().getColumn(2).setPreferredWidth(125);
        entryTable.setFitColumns(true);
        TableColumn zoneColumn = entryTable.getColumnModel().getColumn(1);
        TableColumn channelColumn =
                entryTable.getColumnModel().getColumn(2);
        // Both editors wrap the shared combos, so the items they offer are whatever reloadZones or
        // getCellEditor last loaded.
        zoneColumn.setCellEditor(ComboCellEditors.createEditor(zoneCombo));
        channelColumn.setCellEditor(ComboCellEditors.createEditor(channelCombo));
        // The same listener is set on the table and added to its selection model. update() turns
        // it off while it changes values programmatically.
        entryTable.setSelectionListener(radio.getParamSlot18());
        entryTable.getSelectionModel().addListSelectionListener(radio.getParamSlot18());
        scanListCombo.putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
        holdTimeCombo.putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
        priorityTypeCombo.putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
        talkbackTypeCombo.putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
        beepCheckBox.putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
        addListButton.putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
        deleteListButton.putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
        priority1Combo.putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
        priority2Combo.putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
        holdTimeCombo.putClientProperty("Type", ParameterId.SCAN_HOLD_TIME);
        scanListCombo.putClientProperty("Type", ParameterId.SCAN_LIST);
        // The four per-list controls share the SCAN_LIST type and are told apart by the Extra
        // property set below.
        priorityTypeCombo.putClientProperty("Type", ParameterId.SCAN_LIST);
        talkbackTypeCombo.putClientProperty("Type", ParameterId.SCAN_LIST);
        priority1Combo.putClientProperty("Type", ParameterId.SCAN_LIST);
        priority2Combo.putClientProperty("Type", ParameterId.SCAN_LIST);
        scanListCombo.putClientProperty("Extra", "INDEX");
        priorityTypeCombo.putClientProperty("Extra", "PRIORITY_TYPE");
        talkbackTypeCombo.putClientProperty("Extra", "TALKBACK_TYPE");
        priority1Combo.putClientProperty("Extra", "PRI_1");
        priority2Combo.putClientProperty("Extra", "PRI_2");
        addListButton.putClientProperty("Type", ListType.TRUNKING_SYSTEM_SCAN_LIST_ADD);
        deleteListButton.putClientProperty("Type", ListType.TRUNKING_SYSTEM_SCAN_LIST_DELETE);
        beepCheckBox.putClientProperty("Type", ParameterId.BEEP_ON_PRIORITY_ONE_RECEIVE_ENABLED);
        addRowButton.putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
        // Both row buttons share one Type and differ only by their Action value.
        addRowButton.putClientProperty("Type", ListType.TRUNKING_SYSTEM_SCAN_LISTS_BUTTON_PRESS);
        addRowButton.putClientProperty("Action", "Add");
        deleteRowButton.putClientProperty("Category", ConfigArea.TRUNKING_SYSTEM);
        deleteRowButton.putClientProperty("Type", ListType.TRUNKING_SYSTEM_SCAN_LISTS_BUTTON_PRESS);
        deleteRowButton.putClientProperty("Action", "Delete");
    }

    /**
     * The zone view and the table selection listener are disabled for the whole refresh so that
     * programmatic changes do not fire them, then re-enabled at the end. Nothing is loaded unless
     * the selected system is a trunking system.
     */
    @Override
    public void update() {
        radio.getZoneView().setEnabled(false);
        entryTable.getSelectionListener().setEnabled(false);
        if (RES.zennovan.isTrunkingSystem(RES.getSelectedSystem())) {
            if (isVisible()) {
                reloadZones();
            }
            // Hold time, beep and the list combo are reloaded only when the system or the selected
            // list index changed since the last refresh.
            if (cachedSystem != RES.getSelectedSystem() || lastSelectedList != scanListCombo.getSelectedIndex()) {
                cachedSystem = RES.getSelectedSystem();
                // The stored hold time is used as a combo index only when it is in range (0 to
                // 15). The beep flag is set inside the same branch, so an out-of-range hold time
                // leaves both controls unchanged.
                if ((int) RES.zennovan.getTrunkingSystemParameter(RES.getSelectedSystem(),
                        ParameterId.SCAN_HOLD_TIME) < holdTimeCombo.getItemCount()) {
                    holdTimeCombo.setSelectedIndex((int) RES.zennovan.getTrunkingSystemParameter(RES.getSelectedSystem(),
                            ParameterId.SCAN_HOLD_TIME));
                    beepCheckBox.setSelected((boolean) RES.zennovan.getTrunkingSystemParameter(RES.getSelectedSystem(),
                            ParameterId.BEEP_ON_PRIORITY_ONE_RECEIVE_ENABLED));
                }
                refreshScanLists();
                notifyScanListChanged();
            }
            // getSelectedListNumber() - 1 is -1 when no list is selected. Otherwise that list's
            // priority type and talkback source are shown.
            if (getSelectedListNumber() - 1 != -1) {
                ChannelDetails scanListentry =
                        (ChannelDetails) RES.zennovan.getTrunkingSystemListParameter(RES.getSelectedSystem(),
                                ParameterId.SCAN_LIST, getSelectedListNumber() - 1);
                priorityTypeCombo.setSelectedItem(scanListentry.getPriority());
                talkbackTypeCombo.setSelectedItem(scanListentry.getSource());
            }
            if (RES.zennovan.isTrunkingSystemEnabled(RES.getSelectedSystem())) {
                // Priority 1 is disabled when the priority type is SELECTED, and this check runs
                // only while isTrunkingSystemEnabled is true.
                priority1Combo.setEnabled(priorityTypeCombo.getSelectedItem() != ScanPriority.SELECTED);
            }
        }
        radio.getZoneView().setEnabled(true);
        entryTable.getSelectionListener().setEnabled(true);
    }

    /**
     * Rebuilds the list combo from storage. The previous zero-based selection is kept, and it
     * falls back to the first list when nothing was selected but lists exist. If the count has
     * shrunk below the old selection, e.g. index 4 with 3 lists, the combo ends with no selection
     * (-1).
     */
    public void refreshScanLists() {
        int count = RES.zennovan.getTrunkingSystemParameterCount(RES.getSelectedSystem(), ParameterId.SCAN_LIST);
        int selectedList = getSelectedListNumber() - 1;
        lastSelectedList = selectedList;
        if (selectedList == -1 && count > 0) {
            selectedList = 0;
        }
        scanListCombo.removeAllItems();
        for (int i = 0; i < count; i++) {
            ChannelDetails entry =
                    (ChannelDetails) RES.zennovan.getTrunkingSystemListParameter(RES.getSelectedSystem(),
                            ParameterId.SCAN_LIST, i);
            // Labels use each list's stored index rather than its position, e.g. a list with index
            // 3 shows "Scan List 3".
            scanListCombo.addItem("Scan List " + entry.getChannelIndex());
        }
        if (selectedList >= scanListCombo.getItemCount()) {
            selectedList = -1;
        }
        scanListCombo.setSelectedIndex(selectedList);
    }

    /**
     * Asks ParmRefresher to refresh SCAN_LIST_ENTRY for this radio so that the entries of the
     * now-selected list are reloaded.
     */
    public void notifyScanListChanged() {
        ParmRefresher.refreshParameter(radio, ParameterId.SCAN_LIST_ENTRY);
    }

    /**
     * Collects the entries whose list number equals the selected one, numbering them with j in the
     * order they occur, so that rowIndex follows table order. Example: entries owned by lists
     * 1,2,1,2,1 with list 2 selected give None, {entry 1, row 0}, {entry 3, row 1}. If entry 3 has
     * its priority flag set, pri2Index becomes 2 and the combo shows "2". If several entries carry
     * a flag, the last one wins.
     */
    private void refreshPriorityChoices() {
        priorityChoices.clear();
        priorityChoices.add("None");
        int pri1Index = 0;
        int pri2Index = 0;
        int j = 0;
        for (int i = 0; i < RES.zennovan.getTrunkingSystemParameterCount(RES.getSelectedSystem(),
                ParameterId.SCAN_LIST_ENTRY); i++) {
            ChannelSettings parmEntry = (ChannelSettings) RES.zennovan.getTrunkingSystemListParameter(RES.getSelectedSystem(),
                    ParameterId.SCAN_LIST_ENTRY, i);
            if (getSelectedListNumber() == parmEntry.getTransmitPower()) {
                if (parmEntry.isScanEnabled())
                    pri1Index = j + 1;
                if (parmEntry.isPriorityEnabled())
                    pri2Index = j + 1;
                PriorityChoice entry = new PriorityChoice();
                entry.entryIndex = i;
                entry.rowIndex = j++;
                priorityChoices.add(entry);
            }
        }
        priority1Combo.setModel(new DefaultComboBoxModel<>(priorityChoices
                .toArray()));
        priority2Combo.setModel(new DefaultComboBoxModel<>(priorityChoices
                .toArray()));
        priority1Combo.setSelectedIndex(pri1Index);
        priority2Combo.setSelectedIndex(pri2Index);
    }

    /**
     * Adds a table row for an entry only if it belongs to the selected list, its zone exists, its
     * channel is set (not -1) and is a trunking channel, and that channel's system number equals
     * the selected system. Priority choices and the radio view are refreshed for every entry,
     * added or not.
     */
    @Override
    public void onRowUpdated(Object entry) {
        ChannelSettings row = (ChannelSettings) entry;
        if (getSelectedListNumber() == row.getTransmitPower() &&
                RES.zennovan.isZonePresent(row.getReceivePower()) && row.getChannelNumber() != -1 &&
                RES.zennovan.isTrunkingChannel(row.getReceivePower(),
                        row.getChannelNumber()) &&
                (int) RES.zennovan.getTrunkingChannelParameter(row.getReceivePower(), row.getChannelNumber(),
                        Channel2.TrunkTalkgroupFieldIds.SYSTEM_NUMBER) == RES.getSelectedSystem()) {
            Channel3 channel =
                    RES.zennovan.getZoneChannel(row.getReceivePower(),
                            row.getChannelNumber());
            // Column 0 gets the one-based position the new row will occupy.
            entryTable.addRow(new Object[]{
                    entryTableModel.getRowCount() + 1,
                    RES.zennovan.getZone(row.getReceivePower()),
                    channel});
        }

        refreshPriorityChoices();
        radio.refreshAfterUpdate();
    }

    /**
     * Writes one table row back to its stored entry. The loop starts at 1 because element 0 of
     * priorityChoices is the "None" string and cannot be cast.
     */
    public void saveEntry(int tableRow) {
        PriorityChoice entry = null;
        for (int i = 1; i < priorityChoices.size(); i++) {
            PriorityChoice choice = (PriorityChoice) priorityChoices.get(i);
            if (choice.rowIndex == tableRow) {
                entry = choice;
                break;
            }
        }
        ChannelSettings parmEntry = buildEntryFromRow(tableRow);
        // Both the matching choice and a built entry are required. On failure the user is warned,
        // cachedSystem is cleared, and update() reloads everything from storage, discarding the
        // edit.
        if (entry != null && parmEntry != null) {
            RES.zennovan.setTrunkingSystemListParameter(RES.getSelectedSystem(), ParameterId.SCAN_LIST_ENTRY,
                    parmEntry, entry.entryIndex);
        } else {
            RES.showAlert("Invalid data entry!", "", Alert.AlertType.WARNING, this);
            onSystemChange(-1);
            update();
        }
    }

    /**
     * One-based list number, or 0 when nothing is selected. This is the value stored in each
     * entry's transmit-power field.
     */
    public int getSelectedListNumber() {
        return scanListCombo.getSelectedIndex() + 1;
    }

    /**
     * createScanList numbers the new list as count + 1 before it is added. After the add the count
     * equals that number, so the label and selection match. Example: with 2 lists the new one is
     * "Scan List 3" at combo index 2.
     */
    public void addScanList() {
        RES.zennovan.addTrunkingSystemListParameter(RES.getSelectedSystem(),
                ParameterId.SCAN_LIST, createScanList());
        int count =
                RES.zennovan.getTrunkingSystemParameterCount(RES.getSelectedSystem(),
                        ParameterId.SCAN_LIST);
        scanListCombo.addItem("Scan List " + Integer.toString(count));
        scanListCombo.setSelectedIndex(count - 1);
    }

    public ChannelDetails createScanList() {
        ChannelDetails data = new ChannelDetails();
        data.setChannelIndex(RES.zennovan.getTrunkingSystemParameterCount(RES.getSelectedSystem(),
                ParameterId.SCAN_LIST) + 1);
        data.setPriority(ScanPriority.PROGRAMMED);
        data.setSource(ChannelSelection.SELECTED_CHANNEL);
        return data;
    }

    /**
     * Default entry: the first zone in the zone combo with its first channel, both priority flags
     * off, and owned by the selected list. With no zones, the zone and channel keep
     * ChannelSettings' own defaults.
     */
    public ChannelSettings createEntryData() {
        ChannelSettings data = new ChannelSettings();
        if (zoneCombo.getItemCount() > 0) {
            int zoneIndex = zoneCombo.getItemAt(0).getIndex();
            data.setReceivePower(zoneIndex);
            data.setChannelNumber(channelsByZone.get(zoneIndex)[0].getChannelNumber());
        }
        data.setScanEnabled(false);
        data.setPriorityEnabled(false);
        // Only the low 8 bits of the list number are kept, e.g. 257 becomes 1.
        data.setTransmitPower(0xff & getSelectedListNumber());
        return data;
    }

    /**
     * Removes the selected list and its entries, then renumbers later lists and entries down by
     * one. The combo selection is unchanged until the end, so getSelectedListNumber() still
     * returns the deleted list's number during both loops.
     */
    public void deleteScanList() {
        int selected = getSelectedListNumber() - 1;
        RES.zennovan.deleteTrunkingSystemListParameter(RES.getSelectedSystem(),
                ParameterId.SCAN_LIST, selected);
        int count =
                RES.zennovan.getTrunkingSystemParameterCount(RES.getSelectedSystem(),
                        ParameterId.SCAN_LIST_ENTRY);
        // Walking backwards means deleting entry i does not shift entries not yet visited. Entries
        // of later lists drop by one, e.g. list 4 becomes list 3 after list 3 is deleted.
        for (int i = count - 1; i >= 0; i--) {
            ChannelSettings entry;
            entry =
                    (ChannelSettings) RES.zennovan.getTrunkingSystemListParameter(RES.getSelectedSystem(),
                            ParameterId.SCAN_LIST_ENTRY, i);
            if (getSelectedListNumber() == entry.getTransmitPower()) {
                RES.zennovan.deleteTrunkingSystemListParameter(RES.getSelectedSystem(),
                        ParameterId.SCAN_LIST_ENTRY, i);
            } else if (entry.getTransmitPower() > getSelectedListNumber()) {
                entry.setTransmitPower(entry.getTransmitPower() - 1);
                RES.zennovan.setTrunkingSystemListParameter(RES.getSelectedSystem(), ParameterId.SCAN_LIST_ENTRY,
                        entry, i);
            }
        }
        count =
                RES.zennovan.getTrunkingSystemParameterCount(RES.getSelectedSystem(),
                        ParameterId.SCAN_LIST);
        for (int i = 0; i < count; i++) {
            ChannelDetails entry;
            entry =
                    (ChannelDetails) RES.zennovan.getTrunkingSystemListParameter(RES.getSelectedSystem(),
                            ParameterId.SCAN_LIST, i);
            if (entry.getChannelIndex() > getSelectedListNumber()) {
                entry.setChannelIndex(entry.getChannelIndex() - 1);
                RES.zennovan.setTrunkingSystemListParameter(RES.getSelectedSystem(), ParameterId.SCAN_LIST,
                        entry, i);
            }
        }
        // count is now the number of remaining lists. Deleting the last list selects the one
        // before it, e.g. 3 lists with index 2 deleted leaves count 2, so index 1 is selected.
        // Otherwise the same index is kept and now refers to the next list.
        if (selected > count - 1) {
            scanListCombo.setSelectedIndex(selected - 1);
            refreshScanLists();
        } else {
            scanListCombo.setSelectedIndex(selected);
            refreshScanLists();
        }
        notifyScanListChanged();
    }

    /**
     * Fetches the stored record for the selected list and overwrites its priority and source with
     * the values in the per-list combos.
     */
    public ChannelDetails getSelectedScanList() {
        ChannelDetails data =
                (ChannelDetails) RES.zennovan.getTrunkingSystemListParameter(RES.getSelectedSystem(),
                        ParameterId.SCAN_LIST, getSelectedListNumber() - 1);
        data.setPriority((ScanPriority) priorityTypeCombo.getSelectedItem());
        data.setSource((ChannelSelection) talkbackTypeCombo.getSelectedItem());
        return data;
    }

    /**
     * Starts from createEntryData defaults and overrides the zone and channel from the row's cells
     * when their text is non-empty. The list number is then set unmasked. Any failure, such as a
     * wrong cell type or a bad row, is logged and yields null, which saveEntry treats as invalid.
     */
    public ChannelSettings buildEntryFromRow(int rowIndex) {
        try {
            ChannelSettings data = createEntryData();
            String hold = entryTable.getModel().getValueAt(rowIndex, 1).toString();
            if (!hold.equals("")) {
                data.setReceivePower(((Zone) entryTable.getModel().getValueAt(rowIndex, 1)).getIndex());
            }
            hold = entryTable.getModel().getValueAt(rowIndex, 2).toString();
            if (!hold.equals("")) {
                data.setChannelNumber(((Channel3) entryTable.getModel().getValueAt(rowIndex, 2)).getChannelNumber());
            }
            PriorityChoice selectedPriEntry = null;
            // Index 0 is "None", so the scan flag keeps its default false. Otherwise the flag is
            // true only if the chosen priority-1 row is this row.
            if (priority1Combo.getSelectedIndex() != 0) {
                selectedPriEntry = (PriorityChoice) priority1Combo.getSelectedItem();
            }
            if (selectedPriEntry != null) {
                data.setScanEnabled(selectedPriEntry.rowIndex == rowIndex);
                // Cleared so that a "None" priority 2 does not reuse the priority-1 choice below.
                selectedPriEntry = null;
            }
            if (priority2Combo.getSelectedIndex() != 0) {
                selectedPriEntry = (PriorityChoice) priority2Combo.getSelectedItem();
            }
            if (selectedPriEntry != null) {
                data.setPriorityEnabled(selectedPriEntry.rowIndex == rowIndex);
            }
            data.setTransmitPower(getSelectedListNumber());
            return data;
        } catch (Exception e) {
            logger.warn("Invalid Entry or entries");
            return null;
        }
    }

    /**
     * Rebuilds the zone combo and channelsByZone for the selected system. A zone without channels
     * is removed from the combo through the iterator, which allows removal during the walk, but it
     * is still mapped to an empty array.
     */
    public void reloadZones() {
        ArrayList<Zone> zones = ChannelLookup.nonEmptyEntries();
        channelsByZone.clear();
        Iterator<Zone> iter = zones.iterator();
        channelsByZone.clear();
        while (iter.hasNext()) {
            Zone zone = iter.next();
            ArrayList<Channel3> channels =
                    ChannelLookup.channelEntries(zone.getIndex(), radio, false, true, false, Integer.valueOf(RES.getSelectedSystem()));
            if (channels.size() == 0) {
                iter.remove();
            }
            channelsByZone.put(zone.getIndex(), channels.toArray(new Channel3[0]));
        }
        zoneCombo.setModel(new DefaultComboBoxModel<>(zones.toArray(new Zone[0])));
        // If a channel cell is being edited, its combo is reloaded so it matches the fresh channel
        // arrays.
        if (entryTable.getEditingColumn() == 2 && entryTable.getEditingRow() != -1) {
            int zoneIndex = ((Zone) entryTable.getModel().getValueAt(entryTable.getEditingRow(), 1)).getIndex();
            channelCombo.setModel(new DefaultComboBoxModel<>(channelsByZone.get(zoneIndex)));
        }
    }

    @Override
    public ChannelTable[] getTables() {
        return new ChannelTable[]{entryTable};
    }

    @Override
    public void onSystemChange(int system) {
        cachedSystem = system;
    }

    public boolean hasZones() {
        if (zoneCombo.getItemCount() > 0)
            return true;
        return false;
    }

    /**
     * Number of table rows, which equals the number of entries shown for the selected list.
     */
    @Override
    public int getSelectedIndex2() {
        return entryTableModel.getRowCount();
    }

    /**
     * Counts entries until the first one whose list number is at least the selected number. For
     * entries ordered by list number this is where the selected list's entries begin in the flat
     * sequence, e.g. owners 1,1,2,3 with list 2 selected give 2.
     */
    public int getInsertOffset() {
        int count = RES.zennovan.getTrunkingSystemParameterCount(RES.getSelectedSystem(),
                ParameterId.SCAN_LIST_ENTRY);
        int offSet = 0;
        for (int i = 0; i < count; i++) {
            ChannelSettings entry = (ChannelSettings) RES.zennovan.getTrunkingSystemListParameter(RES.getSelectedSystem(),
                    ParameterId.SCAN_LIST_ENTRY, i);
            if (entry.getTransmitPower() >= getSelectedListNumber()) {
                break;
            }
            offSet++;
        }
        return offSet;
    }

    @Override
    public ChannelMouseHandler getDataState() {
        return entryMouseHandler;
    }

    public JComboBox<Object> getPriority1Combo() {
        return priority1Combo;
    }

    public JComboBox<Object> getPriority2Combo() {
        return priority2Combo;
    }

    @Override
    public JPanel[] getPanels() {
        return new JPanel[]{perListPanel, scanOptionsPanel};
    }

    @Override
    public JPanel getToolPanel() {
        return mainPanel;
    }

    @Override
    public Object getCurrentValue() {
        // A fresh default entry each call, not a value read from the table.
        return createEntryData();
    }

    @Override
    public Object getItem(int i) {
        // Builds the entry for table row i and yields null if the row cannot be converted.
        return buildEntryFromRow(i);
    }

    /**
     * One selectable priority target: entryIndex is the entry's position in the system's flat
     * SCAN_LIST_ENTRY sequence, and rowIndex is its zero-based table row.
     */
    public class PriorityChoice {
        public int entryIndex;
        int rowIndex;

        @Override
        public String toString() {
            // Shows the one-based row number, matching column 0 of the table.
            return Integer.toString(rowIndex + 1);
        }
    }
}
