package app.zennovan;

import classes.RES;

// The trunking system's unit call list: an alias for each unit ID.
public class SliderController extends ListWindow {
    private static final AppLogger logger = new AppLogger(SliderController.class);

    public SliderController(RES host) {
        super(host, "P25 Trunking Unit Calls", ChannelCategory.ConfigArea.TRUNKING_SYSTEM,
                ZennovanParameters.ParameterId.UNIT_CALL_ID_LIST_ENTRY,
                ComponentIds.ListType.TRUNKING_SYSTEM_UNIT_CALLS_BUTTON_PRESS,
                host.getTableListeners().unitCallIdListListener, "", "Alias", "Unit ID");
    }

    @Override
    public void onRowUpdated(Object entry) {
        ZennovanParameters.RadioUnit row = (ZennovanParameters.RadioUnit) entry;
        entryTable.addRow(new Object[] { entryTable.getRowCount() + 1, row.getLabel().trim(), formatId(row.getId(), RES.isUidHex()) });
    }

    public ZennovanParameters.RadioUnit getRadioUnit(int row) {
        try {
            String label = cell(row, 1);
            if (label.length() > ZennovanParameters.RadioUnit.MAX_LABEL_LENGTH) {
                return null;
            }
            ZennovanParameters.RadioUnit data = new ZennovanParameters.RadioUnit();
            data.setLabel(label);
            data.setId(parseId(cell(row, 2), RES.isUidHex()));
            return data;
        } catch (Exception e) {
            logger.warn("Invalid Entry or entries");
            return null;
        }
    }

    @Override
    protected Object readEntry(int row) {
        return getRadioUnit(row);
    }

    @Override
    protected Object newEntry() {
        return new ZennovanParameters.RadioUnit();
    }
}
