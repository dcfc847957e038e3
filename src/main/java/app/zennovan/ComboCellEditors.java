package app.zennovan;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

/**
 * Builds the table cell editors of the list windows that offer a combo box's choices.
 */
public final class ComboCellEditors {

    private ComboCellEditors() {
    }

    /**
     * @param comboBox the combo box holding the choices
     * @return an editor that edits a cell through the combo box
     */
    public static TableCellEditor createEditor(JComboBox<?> comboBox) {
        return new DefaultCellEditor(comboBox);
    }
}
