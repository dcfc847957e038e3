package app.zennovan;

import classes.RES;

// The conventional system's MDC picklist: group and unit IDs, shown in hex or decimal.
public class MdcListFrame extends ListWindow {
    private static final AppLogger logger = new AppLogger(MdcListFrame.class);

    public MdcListFrame(RES host) {
        super(host, "Conventional System MDC Picklist", ChannelCategory.ConfigArea.CONV_SYSTEM,
                ConvSystem.ConventionalParameter.MDC_LIST_ENTRY,
                ComponentIds.ToolType.CONVENTIONAL_SYSTEM_MDC_BUTTON_PRESS,
                host.getTableListeners().mdcListListener, "", "Group (Dec/Hex)", "Unit (Dec/Hex)");
    }

    @Override
    public void onRowUpdated(Object entry) {
        ConvSystem.MdcEntry row = (ConvSystem.MdcEntry) entry;
        entryTable.addRow(new Object[] { entryTable.getRowCount() + 1, formatId(row.getSecondaryId(), RES.isUidHex()),
                formatId(row.getPrimaryId(), RES.isUidHex()) });
    }

    public ConvSystem.MdcEntry getMdcEntry(int row) {
        try {
            ConvSystem.MdcEntry data = new ConvSystem.MdcEntry();
            data.setSecondaryId(parseId(cell(row, 1), RES.isUidHex()));
            data.setPrimaryId(parseId(cell(row, 2), RES.isUidHex()));
            return data;
        } catch (Exception e) {
            logger.warn("Invalid Entry or entries");
            return null;
        }
    }

    @Override
    protected Object readEntry(int row) {
        return getMdcEntry(row);
    }

    @Override
    protected Object newEntry() {
        return new ConvSystem.MdcEntry();
    }
}
