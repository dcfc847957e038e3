package app.zennovan;

import classes.RES;

// The conventional system's code guard picklist.
public class ToolWindow extends ListWindow {
    private static final AppLogger logger = new AppLogger(ToolWindow.class);

    public ToolWindow(RES host) {
        super(host, "Conventional System Code Guard Picklist", ChannelCategory.ConfigArea.CONV_SYSTEM,
                ConvSystem.ConventionalParameter.USER_CODE_GUARD_PICK_LIST_ENTRY,
                ComponentIds.ToolType.CONVENTIONAL_SYSTEM_CODE_GUARD_BUTTON_PRESS,
                host.getTableListeners().userCodeGuardListListener, "", "Value", "Invert DCS");
        setComboColumn(1, ChannelFields.ToneCode.values());
        setComboColumn(2, new String[] { "False", "True" });
    }

    @Override
    public void onRowUpdated(Object entry) {
        ConvSystem.CodeGuardEntry row = (ConvSystem.CodeGuardEntry) entry;
        Object code = ToneUtils.formatToneCode(row.getCode());
        for (ChannelFields.ToneCode tone : ChannelFields.ToneCode.values()) {
            if (tone.value == row.getCode()) {
                code = tone;
            }
        }
        entryTable.addRow(new Object[] { entryTable.getRowCount() + 1, code, row.isEnabled() ? "True" : "False" });
    }

    public ConvSystem.CodeGuardEntry getCodeGuardEntry(int row) {
        try {
            Object value = entryTable.getModel().getValueAt(row, 1);
            int code = value instanceof ChannelFields.ToneCode ? ((ChannelFields.ToneCode) value).value : ToneUtils.parseToneCode(cell(row, 1));
            if (code < 0) {
                return null;
            }
            ConvSystem.CodeGuardEntry data = new ConvSystem.CodeGuardEntry();
            data.setCode(code);
            data.setEnabled(cell(row, 2).equals("True"));
            return data;
        } catch (Exception e) {
            logger.warn("Invalid Entry or entries");
            return null;
        }
    }

    @Override
    protected Object readEntry(int row) {
        return getCodeGuardEntry(row);
    }

    @Override
    protected Object newEntry() {
        return new ConvSystem.CodeGuardEntry();
    }
}
