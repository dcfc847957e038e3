package app.zennovan;

import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

// Listens to a table's edits and selection; switched off while the table is refilled.
public abstract class TableModelListenerBase implements TableModelListener, ListSelectionListener {

	protected boolean enabled = true;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	protected void attachTable(JTable table) {
		TableModel model = table.getModel();
		model.removeTableModelListener(this);
		model.addTableModelListener(this);
	}
}
