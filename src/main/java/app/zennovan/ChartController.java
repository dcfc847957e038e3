package app.zennovan;

import classes.RES;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

// The trunking system's site list: an alias, a channel range and a system ID for each site.
public class ChartController extends ListWindow {
    private static final AppLogger logger = new AppLogger(ChartController.class);
    private boolean useSystemIdForAlias = false;

    public ChartController(RES host) {
        super(host, "P25 Trunking Sites", ChannelCategory.ConfigArea.TRUNKING_SYSTEM,
                ZennovanParameters.ParameterId.SITE_LIST_ENTRY,
                ComponentIds.ListType.TRUNKING_SYSTEM_SITES_BUTTON_PRESS,
                host.getTableListeners().siteListListener, "", "Alias", "Range Start", "Range End", "System ID (Hex)");
        JTextField aliasEditor = (JTextField) ((DefaultCellEditor) entryTable.getDefaultEditor(Object.class)).getComponent();
        entryTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(aliasEditor) {
            @Override
            public boolean isCellEditable(java.util.EventObject event) {
                return !useSystemIdForAlias && super.isCellEditable(event);
            }
        });
    }

    public void setUseSystemIdForAlias(boolean useSystemId) {
        useSystemIdForAlias = useSystemId;
        entryTable.repaint();
    }

    @Override
    public void onRowUpdated(Object entry) {
        ZennovanParameters.SystemChannelRange row = (ZennovanParameters.SystemChannelRange) entry;
        entryTable.addRow(new Object[] { entryTable.getRowCount() + 1, row.getAlias().trim(), Integer.toString(row.getRangeStart()),
                Integer.toString(row.getRangeEnd()), formatId(row.getSystemID(), true) });
    }

    public ZennovanParameters.SystemChannelRange getSystemChannelRange(int row) {
        try {
            String alias = cell(row, 1);
            int start = Integer.parseInt(cell(row, 2));
            int end = Integer.parseInt(cell(row, 3));
            if (alias.length() > ZennovanParameters.SystemChannelRange.MAX_ALIAS_LENGTH || end < start || start < 0 || end > 255) {
                return null;
            }
            ZennovanParameters.SystemChannelRange data = new ZennovanParameters.SystemChannelRange();
            data.setAlias(alias);
            data.setRangeStart(start);
            data.setRangeEnd(end);
            data.setSystemID(parseId(cell(row, 4), true));
            return data;
        } catch (Exception e) {
            logger.warn("Invalid Entry or entries");
            return null;
        }
    }

    @Override
    protected Object readEntry(int row) {
        return getSystemChannelRange(row);
    }

    @Override
    protected Object newEntry() {
        return new ZennovanParameters.SystemChannelRange();
    }
}
