package app.zennovan;

import classes.RES;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

// The trunking system's short message list: an alias for each message ID, optionally sent to one unit only.
public class ImageController extends ListWindow {
    private static final AppLogger logger = new AppLogger(ImageController.class);
    public JTextField unitIdField = new JTextField();
    private final JPanel optionsPanel = new JPanel();
    private final JCheckBox singleUnitCheck;

    public ImageController(RES host) {
        super(host, "P25 Trunking Short Message Update", ChannelCategory.ConfigArea.TRUNKING_SYSTEM,
                ZennovanParameters.ParameterId.MESSAGE_UPDATE_ALIAS_LIST_ENTRY,
                ComponentIds.ListType.TRUNKING_SYSTEM_SHORT_MSG_UPDATE_BUTTON_PRESS,
                host.getTableListeners().messageUpdateAliasListListener, "", "Alias", "Message ID");
        singleUnitCheck = addUnitIdOption(optionsPanel, unitIdField, ZennovanParameters.ParameterId.MESSAGE_UPDATE_SINGLE_UNIT_ID_ENABLED,
                ZennovanParameters.ParameterId.MESSAGE_UPDATE_SINGLE_UNIT_ID);
    }

    @Override
    public void update() {
        super.update();
        ParmRefresher.refreshComponents(optionsPanel, host);
        unitIdField.setEnabled(singleUnitCheck.isSelected());
    }

    @Override
    public void onRowUpdated(Object entry) {
        ZennovanParameters.AliasRecord row = (ZennovanParameters.AliasRecord) entry;
        entryTable.addRow(new Object[] { entryTable.getRowCount() + 1, row.getLabel().trim(), formatId(row.getID(), RES.isUidHex()) });
    }

    public ZennovanParameters.AliasRecord getAliasRecord(int row) {
        try {
            String label = cell(row, 1);
            if (label.length() > ZennovanParameters.AliasRecord.MAX_ALIAS_LENGTH) {
                return null;
            }
            ZennovanParameters.AliasRecord data = new ZennovanParameters.AliasRecord();
            data.setLabel(label);
            data.setID(parseId(cell(row, 2), RES.isUidHex()));
            return data;
        } catch (Exception e) {
            logger.warn("Invalid Entry or entries");
            return null;
        }
    }

    @Override
    protected Object readEntry(int row) {
        return getAliasRecord(row);
    }

    @Override
    protected Object newEntry() {
        return new ZennovanParameters.AliasRecord();
    }
}
