package app.zennovan;

import classes.RES;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.plaf.UIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.autocomplete.ComboBoxCellEditor;

/**
 * A table subclass that supports displaying a channel map, customized
 * column hiding and sizing, smart cell coloring, and visible focus. The
 * internal model is adaptive to conventional and trunked programming.
 */
public class ChannelTable2 extends ChannelTable {
	DefaultTableModel tableModel;
	RES resources;
	ColumnSettings columnSettings;
	ArrayList<Object> convHeaders=new ArrayList<>();
	ArrayList<Object> trunkHeaders=new ArrayList<>();
	JTableHeader header;
	int lastSelectedRow;
	HashMap<Object,TableColumn[]> hiddenColumns=new HashMap<>();
	ScheduledExecutorService scheduler=Executors.newSingleThreadScheduledExecutor();
	ScheduledFuture<?> pendingSave=null;

	/**
	 * Constructs the table with a set of default settings.
	 */
	public ChannelTable2(RES res) {
		super.setSortable(true);
		super.setReorderable(false);
		resources=res;
		columnSettings=(ColumnSettings)Preferences2.readColumns();
		if(columnSettings==null) {
			columnSettings=new ColumnSettings();
		}
		convHeaders.add("    ");
		trunkHeaders.add("    ");
		convHeaders.add("System");
		trunkHeaders.add("System");
		initialize();

		getColumnModel().addColumnModelListener(new TableColumnModelListener() {
			@Override
			public void columnMarginChanged(ChangeEvent e) {
				// cancel any pending save
				if(pendingSave!=null) {
					pendingSave.cancel(true);
				}
				// schedules a new save 200ms later
				pendingSave=scheduler.schedule(() -> {
					saveColumnWidths();
				}, 200, TimeUnit.MILLISECONDS);
			}
			@Override
			public void columnAdded(TableColumnModelEvent e) { }
			@Override
			public void columnRemoved(TableColumnModelEvent e) { }
			@Override
			public void columnMoved(TableColumnModelEvent e) { }
			@Override
			public void columnSelectionChanged(ListSelectionEvent e) { }
		});
	}

	/**
	 * Creates a table model to hold the channel data.
	 */
	public void initialize() {
		if(header==null) {
			// add some extra height to the header
			header=new JTableHeader(columnModel) {
				@Override
				public Dimension getPreferredSize() {
					Dimension d=super.getPreferredSize();
					d.height=125;
					return d;
				}
			};
			lastSelectedRow=-1;
			setTableHeader(header);
			header.setReorderingAllowed(false);
			header.setResizingAllowed(true);
			setCellSelectionEnabled(true);
			setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			setShowGrid(true);
			setAutoResizeMode(AUTO_RESIZE_OFF);
			tableModel=new DefaultTableModel() {
				@Override
				public boolean isCellEditable(int modelRow, int modelColumn) {

					Object value=getValueAt(modelRow,1); // name of row
					int tableColumn=convertColumnIndexToView(modelColumn);
					int tableRow=convertRowIndexToView(modelRow);
					if(modelColumn!=0) {
						setRowSelectionInterval(tableRow,tableRow);
						setColumnSelectionInterval(tableColumn,tableColumn);
					}
					if(value!=null && value.toString().equals("Empty")) {
						return false; // these are pretend channels
					}
					if(tableColumn>0) {
						int zone=resources.getSelectedSystemIndex();
						int channel=((Integer)getValueAt(modelRow,0)).intValue();
						boolean convChannel=RES.zennovan.isConventionalChannel(zone,channel-1);
						if(DetachedWindow.conventional && convChannel) {
							// refresh the channel controls and use their enabled state
							resources.refreshChannelControls();
							boolean enabled=resources.isComponentEnabled((ChannelFields.ChannelParameter)toParameter(getColumnName(modelColumn)));
							return enabled;
						}
						return true;
					}
					return false; // no editing the channel number
				}
				@Override
				public Class<?> getColumnClass(int modelColumn) {
					try {
						if(getValueAt(0,modelColumn)==null) {
							return Object.class;
						}
						return getValueAt(0,modelColumn).getClass();
					}
					catch(Exception e) {
						return Object.class;
					}
				}
			};
			setModel(tableModel);
		}
		tableModel.setRowCount(0);
	}
	/**
	 * Stores the current column widths in the column settings and schedules a save.
	 */
	public void saveColumnWidths() {
		if(DetachedWindow.conventional) {
			for(Object header:convHeaders) {
				TableColumn column;
				try {
					column=getColumn(header);
				}
				catch(Exception e) {
					continue;
				}
				ColumnSetting cStatus=columnSettings.getSetting(toParameter(header.toString()));
				if(cStatus!=null) {
					cStatus.setWidth(column.getPreferredWidth());
				}
			}
		}
		else {
			for(Object header:trunkHeaders) {
				TableColumn column;
				try {
					column=getColumn(header);
				}
				catch(Exception e) {
					continue;
				}
				ColumnSetting cStatus=columnSettings.getSetting(toParameter(header.toString()));
				if(cStatus!=null) {
					cStatus.setWidth(column.getPreferredWidth());
				}
			}
		}
		Preferences2.scheduleColumnsSave(columnSettings);
	}
	/**
	 * Maps the table column name to the table column's enum.
	 * @param name column name
	 * @return the enum or otherwise null
	 */
	public Object toParameter(String name) {
		if(name.equals("    ")) {
			return "Channel Number";
		}
		if(DetachedWindow.conventional) {
			for(ChannelFields.ChannelParameter type:ChannelFields.ChannelParameter.values()) {
				if(name.equals(type.tableLabel)) {
					return type;
				}
			}
		}
		else {
			// cater for the primary and secondary dtmf ID headers
			if(name.contains("(Sec)") || name.contains("(Pri)")) {
				return Channel2.TrunkTalkgroupFieldIds.DTMF_ID;
			}

			// cater for the two talkgroup ID headers
			if(name.contains(Channel2.TrunkTalkgroupFieldIds.TALK_GROUP_ID.TABLE_STRING)) {
				return Channel2.TrunkTalkgroupFieldIds.TALK_GROUP_ID;
			}
			for(Channel2.TrunkTalkgroupFieldIds type:Channel2.TrunkTalkgroupFieldIds.values()) {
				if(name.equals(type.TABLE_STRING)) {
					return type;
				}
			}
		}
		return null;
	}
	/**
	 * Adds a row to the table model.
	 */
	@Override
	public void addRow(Object[] row) {
		tableModel.addRow(row);
	}
	/**
	 * Sets the number of rows in the table model.
	 */
	@Override
	public void setRowCount(int count) {
		tableModel.setRowCount(count);
	}
	/**
	 * Sets the number of columns in the table model.
	 */
	public void setColumnCount(int count) {
		tableModel.setColumnCount(count);
	}
	/**
	 * Sets the column headers in the table model.
	 * @param identifiers array of objects to use as headers
	 */
	public void setColumnIdentifiers(Object[] identifiers) {
		tableModel.setColumnIdentifiers(identifiers);
		hiddenColumns.clear(); // the new identifiers made every column afresh
		header.setColumnModel(columnModel);
		applyColumnSizes();
	}
	/**
	 * Configures a select set of headers, either conventional or trunked.
	 * Sets the new columns visible or hidden depending on what was set.
	 * @param conv conventional if true
	 */
	public void applyHeaders(boolean conv) {
		// create the conventional or trunked column headers
		ArrayList<Object> header=conv ? convHeaders : trunkHeaders;

		setColumnIdentifiers(header.toArray());

		// now apply the display and visibility settings
		updateColumnVisibility();
		applyColumnSizes();
	}
	/**
	 * Adds a header for conventional columns.
	 */
	public void addConvHeader(String title) {
		convHeaders.add(title);
	}
	/**
	 * Adds a header for trunked columns.
	 */
	public void addTrunkHeader(String title) {
		trunkHeaders.add(title);
	}
	/**
	 * Sets the trunked column header at the given model column.
	 * @param modelColumn 0 based model column
	 * @param newTitle new header title
	 */
	public void renameTrunkHeader(int modelColumn,String newTitle) {
		trunkHeaders.set(modelColumn,newTitle);
	}
	/**
	 * Returns the column settings object.
	 */
	public ColumnSettings getColumnSettings() {
		return columnSettings;
	}
	/**
	 * Sets the visibility of the column for the given parameter.
	 * @param parm channel parameter of the column
	 * @param visible true to show the column
	 */
	public void setColumnVisible(Object parm,boolean visible) {
		columnSettings.getSetting(parm).setVisible(visible);
	}
	/**
	 * Updates the visibility of the current columns. New columns can then be added
	 * and the width of the table be maintained.
	 */
	public void updateColumnVisibility() {
		SwingUtilities.invokeLater(()->{

			ArrayList<Object> headerList=currentHeaders();
			for(Object identifier:headerList) {
				Object parameter=toParameter(identifier.toString());
				boolean visible=columnSettings.isVisible(parameter);
				if(!visible) {

					// remove the column if it should be hidden
					TableColumn column;
					try {
						column=getColumn(identifier);
					}
					catch(Exception e) {
						continue;
					}

					if((DetachedWindow.conventional && parameter instanceof ChannelFields.ChannelParameter) ||
						(!DetachedWindow.conventional && parameter instanceof Channel2.TrunkTalkgroupFieldIds)) {

						// treat the secondary trunked DTMF ID column specially
						if(parameter.equals(Channel2.TrunkTalkgroupFieldIds.DTMF_ID) &&
						  hiddenColumns.get(parameter)==null) {
							// process the secondary dtmf and store both columns
							TableColumn secondaryColumn=getColumn(((Channel2.TrunkTalkgroupFieldIds)parameter).TABLE_STRING+"<br>(Sec)</br></html>");
							removeColumn(secondaryColumn);
							removeColumn(column);
							hiddenColumns.put(parameter,new TableColumn[] {column,secondaryColumn});
						}
						else {
							hiddenColumns.put(parameter,new TableColumn[] {column});
							removeColumn(column);
						}
					}
				}
				else if(!(parameter instanceof String)) {
					// if hidden then add the column back
					try {
						getColumn(identifier);
					}
					catch(Exception e) {
						TableColumn[] columns=hiddenColumns.remove(parameter);
						if(columns!=null) {
							for(TableColumn col:columns) {
								addColumn(col);
							}
						}
					}
				}
			}
	
			reorderColumns();
			Preferences2.scheduleColumnsSave(columnSettings);
		});
	}
	/**
	 * Applies the minimum header widths and the saved column widths to the
	 * current columns.
	 */
	public void applyColumnSizes() {
		ArrayList<Object> headerList;
		if(DetachedWindow.conventional) {
			headerList=convHeaders;
		}
		else {
			headerList=trunkHeaders;
		}
		// readjust existing column sizes
		for(Object identifier:headerList) {
			TableColumn tableColumn;
			try {
				tableColumn=getColumn(identifier);
			}
			catch(Exception e) {
				continue;
			}
			TableCellRenderer renderer=tableColumn.getHeaderRenderer();
			if(renderer==null) {
				renderer=getTableHeader().getDefaultRenderer();
			}
			Component comp=renderer.getTableCellRendererComponent(
						this, tableColumn.getHeaderValue(), false, false, -1,
						getColumnModel().getColumnIndex(identifier));
			tableColumn.setMinWidth(comp.getPreferredSize().width);
			int setWidth=columnSettings.getSavedWidth(toParameter(identifier.toString()));
			if(setWidth!=-1) {
				tableColumn.setPreferredWidth(setWidth);
			}
			tableColumn.setResizable(true);
		}
	}
	/**
	 * Returns a list of current headers based on the state of the conventional flag.
	 */
	public ArrayList<Object> currentHeaders() {
		if(DetachedWindow.conventional) {
			return convHeaders;
		}
		else {
			return trunkHeaders;
		}
	}
	/**
	 * Forces the columns to match the same order as in the headers.
	 */
	public void reorderColumns() {
		ArrayList<Object> headerList=currentHeaders();
		int targetViewIndex=0;
		int modelIndex=0;
		for(modelIndex=0;modelIndex<getModel().getColumnCount();modelIndex++) {
			Object header=headerList.get(modelIndex);
			try {
				// hidden columns are not found and are skipped
				getColumn(header);
				int currViewIndex=convertColumnIndexToView(modelIndex);
				moveColumn(currViewIndex,targetViewIndex++);
			}
			catch(Exception e) { }
		}
	}
	/**
	 * Adds cell coloring support on top of the default renderer.
	 */
	@Override
	public Component prepareRenderer(TableCellRenderer renderer,int tableRow,int tableColumn) {
		Object value=getValueAt(tableRow,tableColumn);
		boolean isSelected=false;
		boolean hasFocus=false;
		String system=getValueAt(tableRow,1).toString(); // name column always second

		// determines if the cell is selected or has the focus
		if(!isPaintingForPrint()) {
			isSelected=isCellSelected(tableRow,tableColumn);
			boolean rowIsLead=
					(selectionModel.getLeadSelectionIndex()==tableRow);
			boolean colIsLead=
					(columnModel.getSelectionModel().getLeadSelectionIndex()==tableColumn);
		   hasFocus=(rowIsLead && colIsLead) && isFocusOwner();
		}

		// returns a plain cell renderer if the value is null, or trunked vs conventional clash
		if(value==null || (system.contains("Conv") && !DetachedWindow.conventional) ||
		    (system.contains("Trunk") && DetachedWindow.conventional) || system.contains("Empty")) {
			return new DefaultTableCellRenderer().getTableCellRendererComponent(
					this,value,isSelected,hasFocus,tableRow,tableColumn);
		}
		// try and return the actual renderer
		try {
			return renderer.getTableCellRendererComponent(this,value,isSelected,hasFocus,tableRow,tableColumn);
		}
		catch(Exception e) {
			return new DefaultTableCellRenderer().getTableCellRendererComponent(
					this,value,isSelected,hasFocus,tableRow,tableColumn);
		}
	}

	/**
	 * Returns true if the channel is editable, which requires a valid channel row
	 * matching the channel type.
	 */
	private boolean isRowEditable(int row) {
		int channelNumber=((Integer)getValueAt(row,0)).intValue()-1;
		boolean convRow=RES.zennovan.isConventionalChannel(resources.getSelectedSystemIndex(),channelNumber);
		if(RES.zennovan.isValidChannel(resources.getSelectedSystemIndex(),channelNumber)) {
			if(convRow && DetachedWindow.conventional) {
				return true;
			}
			if(!convRow && !DetachedWindow.conventional) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Returns a cell editor for a custom component. The caller is responsible for
	 * registering the editor with the column.
	 * @param comp editing component
	 * @param addBoundsListener true to add the popup menu listener to a combobox
	 * @return the editor or null if the component type is not supported
	 */
	public DefaultCellEditor createCellEditor(JComponent comp,boolean addBoundsListener) {
		if(comp instanceof JCheckBox) {
			return new CellEditor((JCheckBox)comp);
		}
		if(comp instanceof JComboBox) {
			if(addBoundsListener) {
				((JComboBox)comp).addPopupMenuListener(resources.getGridView());
			}
			if(((JComboBox)comp).isEditable()) {
				return new ComboEditor((JComboBox)comp);
			}
			else {
				return new CellEditor((JComboBox)comp);
			}
		}
		if(comp instanceof JTextField) {
			return new CellEditor((JTextField)comp);
		}
		return null;
	}
	/**
	 * Returns a cell renderer for a custom component. The caller is responsible for
	 * registering the renderer with the column.
	 * @param comp component the renderer is based on
	 * @return the renderer
	 */
	public TableCellRenderer createCellRenderer(JComponent comp) {
		return new CellRenderer(comp);
	}
	/**
	 * Supports specialized combo box editing and default.
	 */
	public class ComboEditor extends ComboBoxCellEditor {
		/**
		 * Constructs the default editor.
		 * @param comboBox combobox with desired list
		 */
		public ComboEditor(JComboBox<?> comboBox) {
			super(comboBox);
			setClickCountToStart(2);
		}
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
				int tableRow, int tableColumn) {
			// only allow valid channel number + type row selections,
			// except for the name column
			if(!isRowEditable(tableRow) && tableColumn!=1) {
				return null;
			}
			return super.getTableCellEditorComponent(table,value,isSelected,tableRow,tableColumn);
		}
	}
	/**
	 * Reimplementation of the cell editor to provide advanced row and column selection.
	 */
	public class CellEditor extends DefaultCellEditor {
		JComponent component;
		/**
		 * Constructs for a checkbox.
		 */
		public CellEditor(JCheckBox checkBox) {
			super(checkBox);
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			component=checkBox;
		}
		/**
		 * Constructs for a textfield.
		 */
		public CellEditor(JTextField textField) {
			super(textField);
			component=textField;
		}
		/**
		 * Constructs for a combobox.
		 */
		public CellEditor(JComboBox<?> comboBox) {
			super(comboBox);
			setClickCountToStart(2);
			component=comboBox;
		}
		/*
		 * Returns the valid component for the given row.
		 */
		@Override
		public Component getTableCellEditorComponent(
				JTable table, Object value, boolean isSelected,
				int tableRow, int tableColumn) {
			// only allow valid channel number + type row selections
			if(component instanceof JComboBox) {
				// allow editing the name column
				if(isRowEditable(tableRow) || tableColumn==1) {
					return super.getTableCellEditorComponent(table,value,isSelected,tableRow,tableColumn);
				}
			}
			else if(component instanceof JCheckBox) {
				if(isRowEditable(tableRow)) {
					((JCheckBox)component).setSelected((Boolean)value);
					TableCellRenderer renderer=table.getCellRenderer(tableRow,tableColumn);
					if(renderer==null) {
						renderer=getDefaultRenderer(Boolean.class);
					}
					Component c=renderer.getTableCellRendererComponent(
							table,value,isSelected,true,tableRow,tableColumn);
					if(c!=null) {
						component.setOpaque(true);
						component.setBackground(c.getBackground());
						if(c instanceof JComponent) {
							component.setBorder(((JComponent)c).getBorder());
						}
					}
					else {
						component.setOpaque(false);
					}
					return component;
				}
			}
			else if(component instanceof JTextField) {
				if(value!=null && isRowEditable(tableRow)) {
					// replacing the text content of a text component is considered a document modification
					resources.getSuppressionGuard().setSuppressed(false);
					((JTextField)component).setText(value.toString());
					resources.getSuppressionGuard().setSuppressed(true);
					return component;
				}
			}
			return null;
		}
	}
	/**
	 * Displays cells of various colors, along with focus.
	 */
	public class CellRenderer extends DefaultTableCellRenderer {
		JComponent component;
		/**
		 * Constructs based on the editor types.
		 */
		CellRenderer(JComponent comp) {
			if(comp instanceof JCheckBox) {
				component=new JCheckBox();
				((JCheckBox)component).setHorizontalAlignment(SwingConstants.CENTER);
			}
			else {
				component=this;
			}
		}
		/**
		 * Returns the renderer for the table cell.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table,Object value,
				boolean isSelected,boolean hasFocus,int tableRow,int tableColumn) {
			if(table==null) {
				return this;
			}
			Color fg=null;
			Color bg=null;
			JTable.DropLocation dropLocation=table.getDropLocation();
			if(dropLocation!=null && !dropLocation.isInsertRow() && !dropLocation.isInsertColumn() &&
					dropLocation.getRow()==tableRow && dropLocation.getColumn()==tableColumn) {
				fg=UIManager.getColor("Table.dropCellForeground");
				bg=UIManager.getColor("Table.dropCellBackground");
				isSelected=true;
			}
			if(isSelected) {
				if(lastSelectedRow!=tableRow) {
					resources.getAlternatePanel().updateLabels();
					lastSelectedRow=tableRow;
				}
				component.setForeground(fg==null ? table.getSelectionForeground() : fg);
				component.setBackground(bg==null ? table.getSelectionBackground() : bg);
			}
			else {
				Color background=table.getBackground();
				if(background==null || background instanceof javax.swing.plaf.UIResource) {
					Color alternateColor=UIManager.getColor("Table.alternateRowColor");
					if(alternateColor!=null && tableRow%2!=0) {
						background=alternateColor;
					}
				}
				component.setForeground(table.getForeground());
				component.setBackground(background);
			}
			setFont(table.getFont());
			if(hasFocus) {
				Border border=null;
				if(isSelected) {
					border=UIManager.getBorder("Table.focusSelectedCellHighlightBorder");
				}
				if(border==null) {
					border=UIManager.getBorder("Table.focusCellHighlightBorder");
				}
				setBorder(border);
				if(!isSelected && table.isCellEditable(tableRow,tableColumn)) {
					Color col;
					col=UIManager.getColor("Table.focusCellForeground");
					if(col!=null) {
						component.setForeground(col);
					}
					col=UIManager.getColor("Table.focusCellBackground");
					if(col!=null) {
						component.setBackground(col);
					}
				}
			}
			if(component instanceof JCheckBox) {
				((JCheckBox)component).setSelected((Boolean)value);
			}
			else {
				setValue(value);
			}
		   // fix for the name column; must be in the renderer
			if(tableColumn==1 && table.getRowHeight()!=component.getPreferredSize().height) {
				table.setRowHeight(component.getPreferredSize().height);
			}
			return component;
		}
	}
}
