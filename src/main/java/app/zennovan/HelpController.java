package app.zennovan;

import classes.RES;

// The global dual mode scan list: the zone and channel of each entry.
public class HelpController extends ListWindow {
    private static final AppLogger logger = new AppLogger(HelpController.class);

    public HelpController(RES host) {
        super(host, "Dual Mode Scan Settings", ChannelCategory.ConfigArea.GLOBAL,
                ZennoVan.ZennoVanParameter.DUAL_MODE_SCAN_ENTRY,
                ComponentIds.GlobalType.COMMON_GLOBAL_DUAL_MODE_SCAN_SETTINGS_BUTTON_PRESS,
                host.getTableListeners().scanListListener, "", "Zone", "Channel");
    }

    @Override
    public void onRowUpdated(Object entry) {
        ZennoVan.DmsEntry row = (ZennoVan.DmsEntry) entry;
        entryTable.addRow(new Object[] { entryTable.getRowCount() + 1, Integer.toString(row.getZoneIndex() + 1), Integer.toString(row.getChannel() + 1) });
    }

    public ZennoVan.DmsEntry getDmsEntry(int row) {
        try {
            return createEntry(Integer.parseInt(cell(row, 1)) - 1, Integer.parseInt(cell(row, 2)) - 1);
        } catch (Exception e) {
            logger.warn("Invalid Entry or entries");
            return null;
        }
    }

    public ZennoVan.DmsEntry getNewDualModeEntry() {
        return createEntry(host.getSelectedSystemIndex(), host.getSelectedIndex());
    }

    private ZennoVan.DmsEntry createEntry(int zone, int channel) {
        if (!RES.zennovan.isChannelPresent(zone, channel)) {
            return null;
        }
        ZennoVan.DmsEntry data = new ZennoVan.DmsEntry();
        data.setZoneIndex(zone);
        data.setChannelIndex(channel);
        return data;
    }

    @Override
    protected Object readEntry(int row) {
        return getDmsEntry(row);
    }

    @Override
    protected Object newEntry() {
        return getNewDualModeEntry();
    }
}
