package app.zennovan;

import classes.RES;

import javafx.scene.control.Alert;

// The trunking system's sentinel ID list: unit IDs with their call IDs.
public class ProgressController extends ListWindow {
    private static final AppLogger logger = new AppLogger(ProgressController.class);

    public ProgressController(RES host) {
        super(host, "P25 Trunking Sentinel IDs", ChannelCategory.ConfigArea.TRUNKING_SYSTEM,
                ZennovanParameters.ParameterId.SENTINEL_IDS_LIST_ENTRY,
                ComponentIds.ListType.TRUNKING_SYSTEM_SENTINEL_IDS_BUTTON_PRESS,
                host.getTableListeners().zoneAssignmentListener, "", "Unit ID", "Call ID (Hex)");
    }

    @Override
    public void onRowUpdated(Object entry) {
        ZennovanParameters.UnitInfo row = (ZennovanParameters.UnitInfo) entry;
        entryTable.addRow(new Object[] { entryTable.getRowCount() + 1, formatId(row.getUnitId(), RES.isUidHex()), formatId(row.getCallId(), true) });
    }

    public void saveEntry(int row) {
        int system = RES.getSelectedSystem();
        ZennovanParameters.UnitInfo data = (ZennovanParameters.UnitInfo) RES.zennovan.getTrunkingSystemListParameter(system,
                ZennovanParameters.ParameterId.SENTINEL_IDS_LIST_ENTRY, row);
        try {
            data.setUnitId(parseId(cell(row, 1), RES.isUidHex()));
            data.setCallId(parseId(cell(row, 2), true));
            RES.zennovan.setTrunkingSystemListParameter(system, ZennovanParameters.ParameterId.SENTINEL_IDS_LIST_ENTRY, data, row);
        } catch (Exception e) {
            logger.warn("Invalid Entry or entries");
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, this);
            onSystemChange(-1);
            update();
        }
    }

    @Override
    protected Object readEntry(int row) {
        try {
            ZennovanParameters.UnitInfo data = new ZennovanParameters.UnitInfo();
            data.setUnitId(parseId(cell(row, 1), RES.isUidHex()));
            data.setCallId(parseId(cell(row, 2), true));
            return data;
        } catch (Exception e) {
            logger.warn("Invalid Entry or entries");
            return null;
        }
    }

    @Override
    protected Object newEntry() {
        return new ZennovanParameters.UnitInfo();
    }
}
