package app.zennovan;

import classes.RES;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

// The trunking system's user status list: an alias for each status ID, optionally sent to one unit only.
public class SpinnerController extends ListWindow {
    private static final AppLogger logger = new AppLogger(SpinnerController.class);
    public JTextField unitIdField = new JTextField();
    private final JPanel optionsPanel = new JPanel();
    private final JCheckBox singleUnitCheck;

    public SpinnerController(RES host) {
        super(host, "P25 Trunking User Status", ChannelCategory.ConfigArea.TRUNKING_SYSTEM,
                ZennovanParameters.ParameterId.STATUS_UPDATE_ALIAS_LIST_ENTRY,
                ComponentIds.ListType.TRUNKING_SYSTEM_USER_STATUS_BUTTON_PRESS,
                host.getTableListeners().statusUpdateAliasEntryListener, "", "Alias", "Status ID");
        singleUnitCheck = addUnitIdOption(optionsPanel, unitIdField, ZennovanParameters.ParameterId.STATUS_UPDATE_SINGLE_UNIT_ID_ENABLED,
                ZennovanParameters.ParameterId.STATUS_UPDATE_SINGLE_UNIT_ID);
    }

    @Override
    public void update() {
        super.update();
        ParmRefresher.refreshComponents(optionsPanel, host);
        unitIdField.setEnabled(singleUnitCheck.isSelected());
    }

    @Override
    public void onRowUpdated(Object entry) {
        ZennovanParameters.AliasEntry row = (ZennovanParameters.AliasEntry) entry;
        entryTable.addRow(new Object[] { entryTable.getRowCount() + 1, row.getLabel().trim(), formatId(row.getID(), false) });
    }

    public ZennovanParameters.AliasEntry getAliasEntry(int row) {
        try {
            String label = cell(row, 1);
            if (label.length() > ZennovanParameters.AliasEntry.MAX_ALIAS_LENGTH) {
                return null;
            }
            ZennovanParameters.AliasEntry data = new ZennovanParameters.AliasEntry();
            data.setLabel(label);
            data.setID(parseId(cell(row, 2), false));
            return data;
        } catch (Exception e) {
            logger.warn("Invalid Entry or entries");
            return null;
        }
    }

    @Override
    protected Object readEntry(int row) {
        return getAliasEntry(row);
    }

    @Override
    protected Object newEntry() {
        return new ZennovanParameters.AliasEntry();
    }
}
