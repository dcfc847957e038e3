package app.zennovan;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.DefaultTableModel;

/**
 * Lets the user drag a row of a table to another position; moveRow does the move.
 */
@SuppressWarnings("serial")
public class RowReorderTransferHandler extends TransferHandler {

    // the dragged row index
    private static final DataFlavor ROW_FLAVOR = new DataFlavor(Integer.class, "Table row index");

    private final JTable table;

    public RowReorderTransferHandler(JTable table) {
        this.table = table;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        final Integer row = table.getSelectedRow();
        return new Transferable() {
            @Override
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] { ROW_FLAVOR };
            }

            @Override
            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return ROW_FLAVOR.equals(flavor);
            }

            @Override
            public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
                if (!isDataFlavorSupported(flavor)) {
                    throw new UnsupportedFlavorException(flavor);
                }
                return row;
            }
        };
    }

    @Override
    public int getSourceActions(JComponent c) {
        return MOVE;
    }

    @Override
    public boolean canImport(TransferSupport support) {
        return support.isDrop() && support.getComponent() == table && support.isDataFlavorSupported(ROW_FLAVOR);
    }

    @Override
    public boolean importData(TransferSupport support) {
        if (!canImport(support)) {
            return false;
        }
        int toIndex = ((JTable.DropLocation) support.getDropLocation()).getRow();
        int rowCount = table.getModel().getRowCount();
        if (toIndex < 0 || toIndex > rowCount) {
            toIndex = rowCount;
        }
        try {
            int fromIndex = (Integer) support.getTransferable().getTransferData(ROW_FLAVOR);
            if (fromIndex < 0 || fromIndex == toIndex) {
                return false;
            }
            moveRow(fromIndex, toIndex);
            return true;
        } catch (UnsupportedFlavorException | IOException e) {
            return false;
        }
    }

    /**
     * Moves a row.
     *
     * @param fromIndex the row dragged
     * @param toIndex   the row index it was dropped before (the row count when dropped after the last row)
     */
    public void moveRow(int fromIndex, int toIndex) {
        int target = toIndex > fromIndex ? toIndex - 1 : toIndex;
        ((DefaultTableModel) table.getModel()).moveRow(fromIndex, fromIndex, target);
    }
}
