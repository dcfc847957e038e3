package app.zennovan;

import classes.RES;

import java.util.TreeSet;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

// The conventional system's two-tone picklist; each tone can be typed in Hz or picked from the tones already in the list.
public class TwoToneListFrame extends ListWindow {
    private static final AppLogger logger = new AppLogger(TwoToneListFrame.class);

    public static final class ToneValue implements Comparable<ToneValue> {
        private final int tenthsHz;

        public ToneValue(int tenthsHz) {
            this.tenthsHz = tenthsHz;
        }

        public int getTenthsHz() {
            return tenthsHz;
        }

        @Override
        public int compareTo(ToneValue other) {
            return Integer.compare(tenthsHz, other.tenthsHz);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ToneValue && ((ToneValue) other).tenthsHz == tenthsHz;
        }

        @Override
        public int hashCode() {
            return tenthsHz;
        }

        @Override
        public String toString() {
            return RES.toLocalFormat(tenthsHz / 10.0) + " Hz";
        }
    }

    private final TreeSet<ToneValue> usedTones = new TreeSet<>();

    public TwoToneListFrame(RES host) {
        super(host, "Conventional System Two-Tone Picklist", ChannelCategory.ConfigArea.CONV_SYSTEM,
                ConvSystem.ConventionalParameter.TWO_TONE_LIST_ENTRY,
                ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TWO_TONE_PICKLIST_BUTTON_PRESS,
                host.getTableListeners().twoToneListListener, "", "Tone A Frequency (Hz)", "Tone A", "Tone B Frequency (Hz)", "Tone B", "Alias");
    }

    @Override
    public void onRowUpdated(Object entry) {
        ConvSystem.TwoToneEntry row = (ConvSystem.TwoToneEntry) entry;
        usedTones.add(new ToneValue(row.getTone1()));
        usedTones.add(new ToneValue(row.getTone2()));
        for (int column : new int[] { 2, 4 }) {
            entryTable.getColumnModel().getColumn(column).setCellEditor(new DefaultCellEditor(new JComboBox<>(usedTones.toArray(new ToneValue[0]))));
        }
        entryTable.addRow(new Object[] { entryTable.getRowCount() + 1, RES.toLocalFormat(row.getTone1() / 10.0), new ToneValue(row.getTone1()),
                RES.toLocalFormat(row.getTone2() / 10.0), new ToneValue(row.getTone2()), row.getLabel() });
    }

    public void setToneType(int row, int column, ToneValue tone) {
        if (tone != null && !RES.toLocalFormat(tone.getTenthsHz() / 10.0).equals(cell(row, column))) {
            entryTable.getModel().setValueAt(RES.toLocalFormat(tone.getTenthsHz() / 10.0), row, column);
        }
    }

    public void setToneValue(int row, int column, int tenthsHz) {
        if (!new ToneValue(tenthsHz).equals(entryTable.getModel().getValueAt(row, column))) {
            entryTable.getModel().setValueAt(new ToneValue(tenthsHz), row, column);
        }
    }

    public ConvSystem.TwoToneEntry getTwoToneEntry(int row) {
        try {
            String label = cell(row, 5);
            if (label.length() > ConvSystem.TwoToneEntry.LABEL_LENGTH) {
                return null;
            }
            ConvSystem.TwoToneEntry data = new ConvSystem.TwoToneEntry();
            data.setTone1((int) Math.round(RES.parseLocalNumber(cell(row, 1)) * 10));
            data.setTone2((int) Math.round(RES.parseLocalNumber(cell(row, 3)) * 10));
            data.setLabel(label);
            return data;
        } catch (Exception e) {
            logger.warn("Invalid Entry or entries");
            return null;
        }
    }

    @Override
    protected Object readEntry(int row) {
        return getTwoToneEntry(row);
    }

    @Override
    protected Object newEntry() {
        return new ConvSystem.TwoToneEntry();
    }
}
