package app.zennovan;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * The table of the list windows: a JTable over a DefaultTableModel that saves edited rows through an attached listener.
 */
@SuppressWarnings("serial")
public class ChannelTable extends JTable {

    // saves edited rows; disabled while the table is refilled
    private TableModelListenerBase listener;

    // cells may be edited
    private boolean editable = true;

    public ChannelTable() {
        this(false);
    }

    /**
     * @param fitColumns true to resize all columns to fill the table width
     */
    public ChannelTable(boolean fitColumns) {
        super(new DefaultTableModel());
        setFitColumns(fitColumns);
    }

    @Override
    public void setModel(TableModel model) {
        if (listener != null) {
            getModel().removeTableModelListener(listener);
            model.addTableModelListener(listener);
        }
        super.setModel(model);
    }

    public void addRow(Object[] row) {
        ((DefaultTableModel) getModel()).addRow(row);
    }

    public void setRowCount(int rowCount) {
        ((DefaultTableModel) getModel()).setRowCount(rowCount);
    }

    public void setColumnNames(String[] columnNames) {
        ((DefaultTableModel) getModel()).setColumnIdentifiers(columnNames);
    }

    /**
     * @param columnName a column name
     * @return the model index of the column, or -1
     */
    public int findColumn(String columnName) {
        for (int i = 0; i < getModel().getColumnCount(); i++) {
            if (columnName.equals(getModel().getColumnName(i))) {
                return i;
            }
        }
        return -1;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editable && super.isCellEditable(row, column);
    }

    public void setSingleSelection(boolean single) {
        setSelectionMode(single ? ListSelectionModel.SINGLE_SELECTION : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    public void setSortable(boolean sortable) {
        setAutoCreateRowSorter(sortable);
        if (!sortable) {
            setRowSorter(null);
        }
    }

    public void setReorderable(boolean reorderable) {
        getTableHeader().setReorderingAllowed(reorderable);
    }

    public void setFitColumns(boolean fitColumns) {
        setAutoResizeMode(fitColumns ? JTable.AUTO_RESIZE_ALL_COLUMNS : JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    }

    /**
     * Attaches the listener that saves edited rows and follows the selection.
     *
     * @param listener the listener
     */
    public void setSelectionListener(TableModelListenerBase listener) {
        if (this.listener != null) {
            getModel().removeTableModelListener(this.listener);
        }
        this.listener = listener;
        getModel().addTableModelListener(listener);
    }

    public TableModelListenerBase getSelectionListener() {
        return listener;
    }

    public void selectCell(int row, int column) {
        if (row < 0 || row >= getRowCount()) {
            return;
        }
        setRowSelectionInterval(row, row);
        if (column >= 0 && column < getColumnCount()) {
            setColumnSelectionInterval(column, column);
        }
        scrollRectToVisible(getCellRect(row, Math.max(column, 0), true));
    }

    /**
     * Marks a column that shows IDs as hexadecimal or decimal in its header.
     *
     * @param table   the table
     * @param column  the column index
     * @param hexMode true when the IDs are shown in hex
     */
    public static void applyTableState(JTable table, int column, boolean hexMode) {
        TableColumn tableColumn = table.getColumnModel().getColumn(column);
        String name = String.valueOf(tableColumn.getHeaderValue()).replace(" (HEX)", "");
        tableColumn.setHeaderValue(hexMode ? name + " (HEX)" : name);
        table.getTableHeader().repaint();
    }
}
