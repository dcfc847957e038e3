package app.zennovan;

import classes.RES;

// The conventional system's user status list: an alias for each status number.
public class StatusUpdateAliasListFrame extends ListWindow {
    private static final AppLogger logger = new AppLogger(StatusUpdateAliasListFrame.class);

    public StatusUpdateAliasListFrame(RES host) {
        super(host, "Conventional System User Status List", ChannelCategory.ConfigArea.CONV_SYSTEM,
                ConvSystem.ConventionalParameter.STATUS_UPDATE_ALIAS_LIST_ENTRY,
                ComponentIds.ToolType.CONVENTIONAL_SYSTEM_USER_STATUS_BUTTON_PRESS,
                host.getTableListeners().statusUpdateAliasListListener, "", "Alias", "ID");
    }

    @Override
    public void onRowUpdated(Object entry) {
        ConvSystem.StatusUpdateEntry row = (ConvSystem.StatusUpdateEntry) entry;
        entryTable.addRow(new Object[] { entryTable.getRowCount() + 1, row.getLabel().trim(), Integer.toString(row.getNumber()) });
    }

    public ConvSystem.StatusUpdateEntry getStatusUpdateEntry(int row) {
        try {
            String label = cell(row, 1);
            if (label.length() > ConvSystem.StatusUpdateEntry.LABEL_LENGTH) {
                return null;
            }
            ConvSystem.StatusUpdateEntry data = new ConvSystem.StatusUpdateEntry();
            data.setLabel(label);
            data.setNumber(Integer.parseInt(cell(row, 2)));
            return data;
        } catch (Exception e) {
            logger.warn("Invalid Entry or entries");
            return null;
        }
    }

    @Override
    protected Object readEntry(int row) {
        return getStatusUpdateEntry(row);
    }

    @Override
    protected Object newEntry() {
        ConvSystem.StatusUpdateEntry data = new ConvSystem.StatusUpdateEntry();
        data.setNumber(entryTable.getRowCount() + 1);
        return data;
    }
}
