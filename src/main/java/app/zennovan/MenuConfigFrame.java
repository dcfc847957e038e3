/*
 * Lets the user choose and order the entries of up to three radio menus (conventional main,
 * conventional programming and trunking main) in one single-column table. Each menu is held as a
 * pair of lists, enabled items and the rest, and the table shows the enabled list first with the
 * other list after it, so a row index below the enabled list's size names an enabled item. A click
 * toggles an item's enabled flag in RES.zennovan and moves it across, a drag reorders or moves it
 * through moveItem, and the Add All and Remove All buttons move every item; each path hands the
 * changed lists to the matching RES.zennovan sync method. update() then rebuilds the lists from
 * RES.zennovan and the radio device's supported items, sorts them, refills the table and asks the
 * host to refresh its options.
 */
package app.zennovan;

import classes.RES;
import classes.WindowBase;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.swing.DropMode;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

/**
 * The frame is hidden on close rather than disposed, so the same lists and table are reused each
 * time it is shown; as a WindowBase it gives the host its one table and its control panel.
 */
public class MenuConfigFrame extends JFrame implements WindowBase {
	public static MenuConfigFrame instance;
	/**
	 * Owning window; it supplies the zone view listener, the radio model, refreshView and the
	 * options panel that update() notifies.
	 */
	private RES host;
	private JPanel tablePanel;
	private JScrollPane tableScrollPane;
	/**
	 * Single-column table whose rows mirror the shown menu's selected list followed by its
	 * available list.
	 */
	private ChannelTable menuTable;
	/**
	 * Its selected string decides which of the three list pairs each handler works on; handlers
	 * call equals on it without a null check, so it must hold a selection whenever they run.
	 */
	private JComboBox<String> menuSelector;
	private JScrollPane mainScrollPane;
	
	 public JScrollPane getTableScrollPane() {
	        return tableScrollPane;
	    }

	    public ChannelTable getMenuTable() {
	        return menuTable;
	    }

	    public JComboBox<String> getMenuSelector() {
	        return menuSelector;
	    }
		
	/**
	 * For each menu, the Selected list holds enabled items in menu order and the Available list
	 * holds the rest; initMenuSelector and loadItems replace all six with new lists, so references
	 * to them go stale after each update().
	 */
	private List<ConventionalMainMenu.ConventionalMainMenuParameter> conventionalMainSelected = new ArrayList<ConventionalMainMenu.ConventionalMainMenuParameter>();
	private List<ConventionalMainMenu.ConventionalMainMenuParameter> conventionalMainAvailable = new ArrayList<ConventionalMainMenu.ConventionalMainMenuParameter>();
	private List<ParameterTypesE.ProgrammingMenuParameter> conventionalProgSelected = new ArrayList<ParameterTypesE.ProgrammingMenuParameter>();
	private List<ParameterTypesE.ProgrammingMenuParameter> conventionalProgAvailable = new ArrayList<ParameterTypesE.ProgrammingMenuParameter>();
	private List<ParameterTypesF.TrunkingMainMenuParameter> trunkingSelected = new ArrayList<ParameterTypesF.TrunkingMainMenuParameter>();
	private List<ParameterTypesF.TrunkingMainMenuParameter> trunkingAvailable = new ArrayList<ParameterTypesF.TrunkingMainMenuParameter>();
	private JCheckBox alphabetizeCheckBox;

	/**
	 * These strings are both the combo box entries and the keys every handler compares against, so
	 * changing one changes which branch runs.
	 */
	private String conventionalMainMenuName = "Conventional Main Menu";

	public String getConventionalMainMenuName() {
        return conventionalMainMenuName;
    }

    public String getConventionalProgrammingMenuName() {
        return conventionalProgrammingMenuName;
    }

    public String getTrunkingMainMenuName() {
        return trunkingMainMenuName;
    }

    private String conventionalProgrammingMenuName = "Conventional Programming Menu";
	private String trunkingMainMenuName = "Trunking Main Menu";

	/**
	 * Stays false during the first update() inside initialize(); loadItems disables
	 * enabled-but-unsupported items only once this is true.
	 */
	private boolean initialized = false;
	private JPanel menuPanel;
	public JPanel getMenuPanel() {
	        return menuPanel;
	    }
	    

	/**
	 * Builds the widgets and loads the lists but leaves the frame hidden; callers must show it
	 * themselves.
	 */
	public MenuConfigFrame(RES host) {
		this.host = host;
		initialize();
		setVisible(false);
	}
	

	/**
	 * initLayout must run first because the handlers below capture menuTable and menuSelector; the
	 * first update() relies on the combo box having selected its first entry when that entry was
	 * added.
	 */
	private void initialize() {
		initLayout();
		menuTable.setDragEnabled(true);
		menuTable.setDropMode(DropMode.INSERT_ROWS);
		// With INSERT_ROWS, toIndex is an insertion point between rows, from 0 up to the row
		// count, which is what moveItem expects.
		menuTable.setTransferHandler(new RowReorderTransferHandler(menuTable) {
			@Override
			public void moveRow(int fromIndex, int toIndex) {
				// The row's cell values are copied before moveItem changes the lists, for the
				// table edit that follows.
				Object[] rowMoved = new Object[menuTable.getColumnCount()];
				for (int i = 0; i < menuTable.getColumnCount(); ++i) {
					rowMoved[i] = menuTable.getValueAt(fromIndex, i);
				}
				// Only the list pair of the menu shown in the selector is changed and synced.
				if (menuSelector.getSelectedItem().equals(conventionalMainMenuName)) {
					moveItem(conventionalMainSelected, conventionalMainAvailable, fromIndex, toIndex);
					RES.zennovan.syncConventionalMain(conventionalMainSelected, conventionalMainAvailable);
				} else if (menuSelector.getSelectedItem().equals(conventionalProgrammingMenuName)) {
					moveItem(conventionalProgSelected, conventionalProgAvailable, fromIndex, toIndex);
					RES.zennovan.syncConventionalProg(conventionalProgSelected, conventionalProgAvailable);
				} else if (menuSelector.getSelectedItem().equals(trunkingMainMenuName)) {
					moveItem(trunkingSelected, trunkingAvailable, fromIndex, toIndex);
					RES.zennovan.syncTrunking(trunkingSelected, trunkingAvailable);
				}
				((DefaultTableModel) menuTable.getModel()).insertRow(toIndex, rowMoved);
				((DefaultTableModel) menuTable.getModel()).removeRow(fromIndex);
				// The direct table edits above are short-lived: update() reloads the lists from
				// RES.zennovan and rebuilds every row.
				update();
			}
		});
		menuTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {}

			@Override
			public void mouseReleased(MouseEvent e) {
				// A release on a selected row toggles that item. Rows below the selected list's
				// size are enabled items and move to the end of Available; later rows index
				// Available at the row minus that size and move to the end of Selected. Example:
				// with 3 selected and 5 available items, row 4 is available item 1.
				int selectedRow = menuTable.getSelectedRow();
				if (selectedRow != -1) {
					if (menuSelector.getSelectedItem().equals(conventionalMainMenuName)) {
						if (selectedRow < conventionalMainSelected.size()) {
							// The flag is read and inverted rather than set to a fixed value, so
							// it flips whatever it currently holds.
							boolean currentValue = RES.zennovan.isEnabled(conventionalMainSelected.get(selectedRow));
							RES.zennovan.setEnabled(conventionalMainSelected.get(selectedRow), !currentValue);
							transferItem(false, selectedRow);
						} else {
							int index = selectedRow - conventionalMainSelected.size();
							boolean currentValue = RES.zennovan.isEnabled(conventionalMainAvailable.get(index));
							RES.zennovan.setEnabled(conventionalMainAvailable.get(index), !currentValue);
							transferItem(true, index);
						}
						RES.zennovan.syncConventionalMain(conventionalMainSelected, conventionalMainAvailable);
					} else if (menuSelector.getSelectedItem().equals(conventionalProgrammingMenuName)) {
						if (selectedRow < conventionalProgSelected.size()) {
							boolean currentValue = RES.zennovan.isEnabled(conventionalProgSelected.get(selectedRow));
							RES.zennovan.setEnabled(conventionalProgSelected.get(selectedRow), !currentValue);
							transferItem(false, selectedRow);
						} else {
							int index = selectedRow - conventionalProgSelected.size();
							boolean currentValue = RES.zennovan.isEnabled(conventionalProgAvailable.get(index));
							RES.zennovan.setEnabled(conventionalProgAvailable.get(index), !currentValue);
							transferItem(true, index);
						}
						RES.zennovan.syncConventionalProg(conventionalProgSelected, conventionalProgAvailable);
					} else if (menuSelector.getSelectedItem().equals(trunkingMainMenuName)) {
						if (selectedRow < trunkingSelected.size()) {
							boolean currentValue = RES.zennovan.isEnabled(trunkingSelected.get(selectedRow));
							RES.zennovan.setEnabled(trunkingSelected.get(selectedRow), !currentValue);
							transferItem(false, selectedRow);
						} else {
							int index = selectedRow - trunkingSelected.size();
							boolean currentValue = RES.zennovan.isEnabled(trunkingAvailable.get(index));
							RES.zennovan.setEnabled(trunkingAvailable.get(index), !currentValue);
							transferItem(true, index);
						}
						RES.zennovan.syncTrunking(trunkingSelected, trunkingAvailable);
					}
					// Clearing the selection makes getSelectedRow return -1 until a row is picked
					// again, so a later release with nothing selected changes nothing.
					host.refreshView();
					menuTable.clearSelection();
					update();
				}
			}
		});
		initMenuSelector();
		update();
		initialized = true;
	}

	/**
	 * Builds the widgets only. The selector starts with just the two conventional menus, and the
	 * trunking entry appears only through refreshMenuOptions.
	 */
	private void initLayout() {
		setLocationRelativeTo(host);
		setTitle("Radio Menu Configuration");
		getContentPane().setBackground(Color.WHITE);
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		// One growing cell holds a scroll pane that wraps the whole control panel.
		getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));
		mainScrollPane = new JScrollPane();
        getContentPane().add(mainScrollPane, "cell 0 0,grow");
        menuPanel = new JPanel();
        mainScrollPane.setViewportView(menuPanel);
        tablePanel = new JPanel();
        tablePanel.setLayout(new MigLayout("", "[452px,grow]", "[402px,grow,fill]"));
        tableScrollPane = new JScrollPane();
        tablePanel.add(tableScrollPane, "cell 0 0,grow");
        menuTable = new ChannelTable();
        menuTable.setEditable(false);
        menuTable.setRowHeight(20);
        tableScrollPane.setViewportView(menuTable);
		menuSelector = new JComboBox<String>();
		menuSelector.addItem(conventionalMainMenuName);
		menuSelector.addItem(conventionalProgrammingMenuName);
		JLabel lblMenuSelection = new JLabel("Menu Selection:");
		JButton btnRemoveAll = new JButton("Remove All");
		btnRemoveAll.addActionListener(event -> removeAllItems());
		JButton btnAddAll = new JButton("Add All");
		btnAddAll.addActionListener(event -> addAllItems());
		alphabetizeCheckBox = new JCheckBox("Alphabetize Selected Menu Items");
		// The handler rebuilds only when the box becomes checked; unchecking keeps the current
		// order until the next update(), which then skips sorting the selected lists.
		alphabetizeCheckBox.addActionListener(event -> {
			if (alphabetizeCheckBox.isSelected()) {
				update();
			}
		});
		// Two columns: the table spans all seven rows of the growing left column, and the 10%
		// right column stacks the label (row 0), the selector (1), Add All (3), Remove All (4) and
		// the checkbox (6).
		menuPanel.setLayout(new MigLayout("", "[grow][10%]", "[][][][5%][5%][][grow]"));
		menuPanel.add(alphabetizeCheckBox, "cell 1 6,growx,aligny top");
		menuPanel.add(tablePanel, "cell 0 0 1 7,grow");
		menuPanel.add(lblMenuSelection, "cell 1 0,alignx left,aligny top");
		menuPanel.add(btnAddAll, "cell 1 3,grow");
		menuPanel.add(btnRemoveAll, "cell 1 4,grow");
		menuPanel.add(menuSelector, "cell 1 1,growx,aligny top");
	}

	// Table rows list the selected items first, followed by the available ones.
	private void moveItem(List selectedList, List availableList, int fromIndex, int toIndex) {
		// fromIndex is a row and toIndex an insertion point, both counted across the joined lists,
		// with s the selected list's size before the move. Crossing from Selected to Available
		// clears the item's enabled flag, crossing the other way sets it, and a move within one
		// list only reorders.
		if (fromIndex < selectedList.size()) {
			if (toIndex <= selectedList.size()) {
				// Removing the item first shifts later rows up by one, so an insertion point past
				// it must drop by one. Example: s=4, from=1, to=3 becomes 2, which puts the item
				// just before the old row 3.
				if (toIndex > fromIndex) {
					--toIndex;
				}
				selectedList.add(toIndex, selectedList.remove(fromIndex));
			} else {
				// The lists are raw, so the element's runtime class picks which typed setEnabled
				// overload to call; an element of any other class keeps its flag.
				if (selectedList.get(fromIndex).getClass().equals(ConventionalMainMenu.ConventionalMainMenuParameter.class)) {
					RES.zennovan.setEnabled((ConventionalMainMenu.ConventionalMainMenuParameter) selectedList.get(fromIndex), false);
				} else if (selectedList.get(fromIndex).getClass().equals(ParameterTypesF.TrunkingMainMenuParameter.class)) {
					RES.zennovan.setEnabled((ParameterTypesF.TrunkingMainMenuParameter) selectedList.get(fromIndex), false);
				} else if (selectedList.get(fromIndex).getClass().equals(ParameterTypesE.ProgrammingMenuParameter.class)) {
					RES.zennovan.setEnabled((ParameterTypesE.ProgrammingMenuParameter) selectedList.get(fromIndex), false);
				}
				// Java evaluates toIndex - selectedList.size() before the remove, so the offset
				// uses the old s. Example: s=3, from=0, to=4 puts the item at available index 1,
				// just before what was row 4.
				availableList.add(toIndex - selectedList.size(), selectedList.remove(fromIndex));
			}
		} else {
			// An insertion point equal to s counts as inside Selected, so the item lands at its
			// end.
			if (toIndex <= selectedList.size()) {
				if (availableList.get(fromIndex - selectedList.size()).getClass().equals(ConventionalMainMenu.ConventionalMainMenuParameter.class)) {
					RES.zennovan.setEnabled((ConventionalMainMenu.ConventionalMainMenuParameter) availableList.get(fromIndex - selectedList.size()), true);
				} else if (availableList.get(fromIndex - selectedList.size()).getClass().equals(ParameterTypesF.TrunkingMainMenuParameter.class)) {
					RES.zennovan.setEnabled((ParameterTypesF.TrunkingMainMenuParameter) availableList.get(fromIndex - selectedList.size()), true);
				} else if (availableList.get(fromIndex - selectedList.size()).getClass().equals(ParameterTypesE.ProgrammingMenuParameter.class)) {
					RES.zennovan.setEnabled((ParameterTypesE.ProgrammingMenuParameter) availableList.get(fromIndex - selectedList.size()), true);
				}
				// Both arguments are computed before Selected grows, so toIndex is used directly
				// as a Selected position and the Available offset uses the unchanged s.
				selectedList.add(toIndex, availableList.remove(fromIndex - selectedList.size()));
			} else {
				// The same one-row shift applies within Available; s does not change here, so both
				// offsets subtract the same size.
				if (toIndex > fromIndex) {
					--toIndex;
				}
				availableList.add(toIndex - selectedList.size(), availableList.remove(fromIndex - selectedList.size()));
			}
		}
	}

	/**
	 * Walks Selected from its end so that each removal only shifts indices already visited. Items
	 * are disabled and appended to Available in reverse order, which update()'s alphabetical sort
	 * then replaces.
	 */
	private void removeAllItems() {
		if (menuSelector.getSelectedItem().equals(conventionalMainMenuName)) {
			for (int i = conventionalMainSelected.size() - 1; i >= 0; --i) {
				RES.zennovan.setEnabled(conventionalMainSelected.get(i), false);
				conventionalMainAvailable.add(conventionalMainSelected.get(i));
				conventionalMainSelected.remove(i);
			}
			RES.zennovan.syncConventionalMain(conventionalMainSelected, conventionalMainAvailable);
		} else if (menuSelector.getSelectedItem().equals(conventionalProgrammingMenuName)) {
			for (int i = conventionalProgSelected.size() - 1; i >= 0; --i) {
				RES.zennovan.setEnabled(conventionalProgSelected.get(i), false);
				conventionalProgAvailable.add(conventionalProgSelected.get(i));
				conventionalProgSelected.remove(i);
			}
			RES.zennovan.syncConventionalProg(conventionalProgSelected, conventionalProgAvailable);
		} else if (menuSelector.getSelectedItem().equals(trunkingMainMenuName)) {
			for (int i = trunkingSelected.size() - 1; i >= 0; --i) {
				RES.zennovan.setEnabled(trunkingSelected.get(i), false);
				trunkingAvailable.add(trunkingSelected.get(i));
				trunkingSelected.remove(i);
			}
			RES.zennovan.syncTrunking(trunkingSelected, trunkingAvailable);
		}
		update();
	}

	/**
	 * Takes the head of Available until it is empty, enabling each item and appending it to
	 * Selected, so the available order becomes the new tail of the menu.
	 */
	private void addAllItems() {
		if (menuSelector.getSelectedItem().equals(conventionalMainMenuName)) {
			while (conventionalMainAvailable.size() != 0) {
				RES.zennovan.setEnabled(conventionalMainAvailable.get(0), true);
				conventionalMainSelected.add(conventionalMainAvailable.remove(0));
			}
			RES.zennovan.syncConventionalMain(conventionalMainSelected, conventionalMainAvailable);
		} else if (menuSelector.getSelectedItem().equals(conventionalProgrammingMenuName)) {
			while (conventionalProgAvailable.size() != 0) {
				RES.zennovan.setEnabled(conventionalProgAvailable.get(0), true);
				conventionalProgSelected.add(conventionalProgAvailable.remove(0));
			}
			RES.zennovan.syncConventionalProg(conventionalProgSelected, conventionalProgAvailable);
		} else if (menuSelector.getSelectedItem().equals(trunkingMainMenuName)) {
			while (trunkingAvailable.size() != 0) {
				RES.zennovan.setEnabled(trunkingAvailable.get(0), true);
				trunkingSelected.add(trunkingAvailable.remove(0));
			}
			RES.zennovan.syncTrunking(trunkingSelected, trunkingAvailable);
		}
		update();
	}

	/**
	 * Moves one item to the end of the other list: wasAdded true takes available[index] into
	 * Selected, and false takes selected[index] into Available. It leaves enabled flags alone, so
	 * the mouse handler flips them first. A selector value matching no menu changes nothing.
	 */
	private void transferItem(boolean wasAdded, int index) {
		if (menuSelector.getSelectedItem().equals(conventionalMainMenuName)) {
			if (wasAdded) conventionalMainSelected.add(conventionalMainAvailable.remove(index));
			else          conventionalMainAvailable.add(conventionalMainSelected.remove(index));
		} else if (menuSelector.getSelectedItem().equals(conventionalProgrammingMenuName)) {
			if (wasAdded) conventionalProgSelected.add(conventionalProgAvailable.remove(index));
			else          conventionalProgAvailable.add(conventionalProgSelected.remove(index));
		} else if (menuSelector.getSelectedItem().equals(trunkingMainMenuName)) {
			if (wasAdded) trunkingSelected.add(trunkingAvailable.remove(index));
			else          trunkingAvailable.add(trunkingSelected.remove(index));
		}
	}

	/**
	 * Resets the six lists and wires the selector: the host's zone view receives every item event
	 * from it, and the client property tags it with the menu-selection category.
	 */
	private void initMenuSelector() {
		conventionalMainSelected = new ArrayList<ConventionalMainMenu.ConventionalMainMenuParameter>();
		conventionalMainAvailable = new ArrayList<ConventionalMainMenu.ConventionalMainMenuParameter>();
		conventionalProgSelected = new ArrayList<ParameterTypesE.ProgrammingMenuParameter>();
		conventionalProgAvailable = new ArrayList<ParameterTypesE.ProgrammingMenuParameter>();
		trunkingSelected = new ArrayList<ParameterTypesF.TrunkingMainMenuParameter>();
		trunkingAvailable = new ArrayList<ParameterTypesF.TrunkingMainMenuParameter>();
		menuSelector.addItemListener(host.getZoneView());
		menuSelector.putClientProperty("Category", ComponentIds.SystemCategory.MENU_SELECTION);
		menuSelector.addPopupMenuListener(new MenuPopupListener(true, false));
	}

	/**
	 * Rebuilds from scratch in a fixed order: reload the lists, sort them, clear the rows, and add
	 * selected rows before available rows so that row indices match the lists again. It then syncs
	 * all three menus, not only the one shown.
	 */
	@Override
	public void update() {
		loadItems();
		sortAvailableLists();
		if (alphabetizeCheckBox.isSelected()) sortSelectedLists();
		((DefaultTableModel) menuTable.getModel()).setRowCount(0);
		// Colours rows by position: a row below the shown menu's selected size is an enabled item
		// and gets the selection background with white text, while later rows get the accent
		// colour on the table background. Each render also sets the row height to the renderer's
		// preferred height and reapplies the theme colours.
		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer() {
			@Override 
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				table.setRowHeight(c.getPreferredSize().height);
				table.setBackground(ThemeManager.backgroundColor);
				table.setSelectionBackground(ThemeManager.selectionBackground);
					if ((menuSelector.getSelectedItem().equals(conventionalMainMenuName) && row < conventionalMainSelected.size())
							|| (menuSelector.getSelectedItem().equals(conventionalProgrammingMenuName) && row < conventionalProgSelected.size())
					|| (menuSelector.getSelectedItem().equals(trunkingMainMenuName) && row < trunkingSelected.size())) {
					setBackground(ThemeManager.selectionBackground);
					setForeground(Color.white);
				} else {
					setForeground(ThemeManager.accentColor);
					setBackground(ThemeManager.tableBackground);
				}
				return c;
			}
		};
		menuTable.setDragEnabled(true);
		menuTable.setDropMode(DropMode.INSERT_ROWS);
		// Single selection fits the handlers, which act on one row at a time.
		menuTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		menuTable.setFont(ThemeManager.tableFont);
		String[] columnNames = {"Menu Items"};
		menuTable.getTableHeader().setFont(ThemeManager.titleFont);
		menuTable.setColumnNames(columnNames);
		menuTable.getColumnModel().getColumn(0).setCellRenderer(cellRenderer);
		if (menuSelector.getSelectedItem().equals(conventionalMainMenuName)) {
			addRows(conventionalMainSelected);
			addRows(conventionalMainAvailable);
		} else if (menuSelector.getSelectedItem().equals(conventionalProgrammingMenuName)) {
			addRows(conventionalProgSelected);
			addRows(conventionalProgAvailable);
		} else if (menuSelector.getSelectedItem().equals(trunkingMainMenuName)) {
			addRows(trunkingSelected);
			addRows(trunkingAvailable);
		}
		// All three menus are handed back, so the filtering and sorting done by loadItems reach
		// RES.zennovan for hidden menus too.
		RES.zennovan.syncConventionalMain(conventionalMainSelected, conventionalMainAvailable);
		RES.zennovan.syncConventionalProg(conventionalProgSelected, conventionalProgAvailable);
		RES.zennovan.syncTrunking(trunkingSelected, trunkingAvailable);
		host.getOptions().refreshState(null, null, true, true, this, null);
	}

	/**
	 * Returns true for any index.
	 */
	public boolean isPlainTable(int tableIndex) {
		return true;
	}

	/**
	 * Adds one row per element holding its string field; the raw list's runtime class chooses the
	 * cast, and an element of any other class adds no row.
	 */
	private void addRows(List list) {
		for (int i = 0; i < list.size(); ++i) {
			if (list.get(i).getClass().equals(ConventionalMainMenu.ConventionalMainMenuParameter.class)) {
				menuTable.addRow(new Object[] { ((ConventionalMainMenu.ConventionalMainMenuParameter) list.get(i)).string });
			} else if (list.get(i).getClass().equals(ParameterTypesE.ProgrammingMenuParameter.class)) {
				menuTable.addRow(new Object[] { ((ParameterTypesE.ProgrammingMenuParameter) list.get(i)).string });
			} else if (list.get(i).getClass().equals(ParameterTypesF.TrunkingMainMenuParameter.class)) {
				menuTable.addRow(new Object[] { ((ParameterTypesF.TrunkingMainMenuParameter) list.get(i)).string });
			}
		}
	}
	/**
	 * Rebuilds all six lists from RES.zennovan and the radio model's supported items. For the
	 * conventional main and trunking menus, enabled supported items keep RES.zennovan's stored
	 * order in Selected, and disabled supported items come from the enum values into Available.
	 * Programming items are not checked against device support and are split on their enabled flag
	 * alone.
	 */
	public void loadItems() {
		conventionalMainSelected = new ArrayList<ConventionalMainMenu.ConventionalMainMenuParameter>();
		conventionalMainAvailable = new ArrayList<ConventionalMainMenu.ConventionalMainMenuParameter>();
		conventionalProgSelected = new ArrayList<ParameterTypesE.ProgrammingMenuParameter>();
		conventionalProgAvailable = new ArrayList<ParameterTypesE.ProgrammingMenuParameter>();
		trunkingSelected = new ArrayList<ParameterTypesF.TrunkingMainMenuParameter>();
		trunkingAvailable = new ArrayList<ParameterTypesF.TrunkingMainMenuParameter>();
		RadioDevice radioDevice = RadioDeviceFactory.getDevice(getRadioModel());
		Set<ConventionalMainMenu.ConventionalMainMenuParameter> availableConventional = radioDevice.getSupportedConventionalItems();
		Set<ParameterTypesF.TrunkingMainMenuParameter> availableTrunking = radioDevice.getSupportedTrunkingItems();
		for (ConventionalMainMenu.ConventionalMainMenuParameter type : RES.zennovan.getConventionalMainItems()) {
			if (RES.zennovan.isEnabled(type)) {
				if (availableConventional.contains(type)) {
					addItem(type);
				} else if (initialized) {
					RES.zennovan.setEnabled(type, false);
				}
			}
		}
		// Walking values() finds supported items that are disabled, including ones absent from the
		// stored list; enabled items are skipped because the loop above already placed them.
		for (ConventionalMainMenu.ConventionalMainMenuParameter type : ConventionalMainMenu.ConventionalMainMenuParameter.values()) {
			if (!RES.zennovan.isEnabled(type) && availableConventional.contains(type)) {
				addItem(type);
			}
		}
		for (ParameterTypesE.ProgrammingMenuParameter type : RES.zennovan.getConventionalProgItems()) {
			if (RES.zennovan.isEnabled(type)) {
				conventionalProgSelected.add(type);
			} else {
				conventionalProgAvailable.add(type);
			}
		}
		for (ParameterTypesF.TrunkingMainMenuParameter type : RES.zennovan.getTrunkingItems()) {
			if (RES.zennovan.isEnabled(type)) {
				if (availableTrunking.contains(type)) {
					addItem(type);
				} else if (initialized) {
					RES.zennovan.setEnabled(type, false);
				}
			}
		}
		for (ParameterTypesF.TrunkingMainMenuParameter type : ParameterTypesF.TrunkingMainMenuParameter.values()) {
			if (!RES.zennovan.isEnabled(type) && availableTrunking.contains(type)) {
				addItem(type);
			}
		}
	}

	/**
	 * Places an item in Selected or Available by its enabled flag; the trunking overload below
	 * does the same for the trunking lists.
	 */
	public void addItem(ConventionalMainMenu.ConventionalMainMenuParameter type) {
		if (RES.zennovan.isEnabled(type)) {
			conventionalMainSelected.add(type);
		} else {
			conventionalMainAvailable.add(type);
		}
	}

	public void addItem(ParameterTypesF.TrunkingMainMenuParameter type) {
		if (RES.zennovan.isEnabled(type)) {
			trunkingSelected.add(type);
		} else {
			trunkingAvailable.add(type);
		}
	}

	/**
	 * update() always calls this, so disabled items are shown alphabetically however they were
	 * moved.
	 */
	public void sortAvailableLists() {
		sortConventionalMainAvailable();
		sortConventionalProgAvailable();
		sortTrunkingAvailable();
	}

	/**
	 * Called only while the alphabetize box is checked; the new menu order is then synced by
	 * update().
	 */
	public void sortSelectedLists() {
		sortConventionalMainSelected();
		sortConventionalProgSelected();
		sortTrunkingSelected();
	}

	/**
	 * Orders by the string field using String.compareTo, which compares UTF-16 code units and is
	 * case sensitive, so "Zone" sorts before "alarm"; Collections.sort is stable, so equal strings
	 * keep their order. The five sort methods below use the same comparison on the other lists.
	 */
	public void sortConventionalMainAvailable() {
		Collections.sort(conventionalMainAvailable, new Comparator() {
			public int compareItems(ConventionalMainMenu.ConventionalMainMenuParameter o1, ConventionalMainMenu.ConventionalMainMenuParameter o2) {
				return o1.string.compareTo(o2.string);
			}

			@Override
			public int compare(Object arg0, Object arg1) {
				// The raw Comparator casts each element, so the list must hold only this parameter
				// type or the sort throws ClassCastException.
				return compareItems((ConventionalMainMenu.ConventionalMainMenuParameter) arg0, (ConventionalMainMenu.ConventionalMainMenuParameter) arg1);
			}
		});
	}

	public void sortConventionalMainSelected() {
		Collections.sort(conventionalMainSelected, new Comparator() {
			public int compareItems(ConventionalMainMenu.ConventionalMainMenuParameter o1, ConventionalMainMenu.ConventionalMainMenuParameter o2) {
				return o1.string.compareTo(o2.string);
			}

			@Override
			public int compare(Object arg0, Object arg1) {
				return compareItems((ConventionalMainMenu.ConventionalMainMenuParameter) arg0, (ConventionalMainMenu.ConventionalMainMenuParameter) arg1);
			}
		});
	}

	public void sortConventionalProgAvailable() {
		Collections.sort(conventionalProgAvailable, new Comparator() {
			public int compareItems(ParameterTypesE.ProgrammingMenuParameter o1, ParameterTypesE.ProgrammingMenuParameter o2) {
				return o1.string.compareTo(o2.string);
			}

			@Override
			public int compare(Object arg0, Object arg1) {
				return compareItems((ParameterTypesE.ProgrammingMenuParameter) arg0, (ParameterTypesE.ProgrammingMenuParameter) arg1);
			}
		});
	}

	public void sortConventionalProgSelected() {
		Collections.sort(conventionalProgSelected, new Comparator() {
			public int compareItems(ParameterTypesE.ProgrammingMenuParameter o1, ParameterTypesE.ProgrammingMenuParameter o2) {
				return o1.string.compareTo(o2.string);
			}

			@Override
			public int compare(Object arg0, Object arg1) {
				return compareItems((ParameterTypesE.ProgrammingMenuParameter) arg0, (ParameterTypesE.ProgrammingMenuParameter) arg1);
			}
		});
	}

	public void sortTrunkingAvailable() {
		Collections.sort(trunkingAvailable, new Comparator() {
			public int compareItems(ParameterTypesF.TrunkingMainMenuParameter o1, ParameterTypesF.TrunkingMainMenuParameter o2) {
				return o1.string.compareTo(o2.string);
			}

			@Override
			public int compare(Object arg0, Object arg1) {
				return compareItems((ParameterTypesF.TrunkingMainMenuParameter) arg0, (ParameterTypesF.TrunkingMainMenuParameter) arg1);
			}
		});
	}

	public void sortTrunkingSelected() {
		Collections.sort(trunkingSelected, new Comparator() {
			public int compareItems(ParameterTypesF.TrunkingMainMenuParameter o1, ParameterTypesF.TrunkingMainMenuParameter o2) {
				return o1.string.compareTo(o2.string);
			}

			@Override
			public int compare(Object arg0, Object arg1) {
				return compareItems((ParameterTypesF.TrunkingMainMenuParameter) arg0, (ParameterTypesF.TrunkingMainMenuParameter) arg1);
			}
		});
	}

	/**
	 * Exposes the single menu table to the host.
	 */
	@Override
	public ChannelTable[] getTables() {
		return new ChannelTable[] { menuTable };
	}

	/**
	 * True once the constructor's initialize() has finished.
	 */
	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Rebuilds the selector from the systems RES.zennovan holds: both systems give all three
	 * menus, a conventional system alone gives the two conventional menus, and any other case,
	 * including neither, gives only the trunking menu. Index 0 is then selected, so the first menu
	 * in the new list is shown.
	 */
	public void refreshMenuOptions() {
		boolean isConventionalSystem = RES.zennovan.getConventionalSystem().isPresent();
		boolean isTrunkingSystem = RES.zennovan.getTrunkingSystem().isPresent();
		// Skips the rebuild when the selector has not been built yet.
		if (menuSelector != null) {
			menuSelector.removeAllItems();
			if (isTrunkingSystem && isConventionalSystem) {
				menuSelector.addItem(conventionalMainMenuName);
				menuSelector.addItem(conventionalProgrammingMenuName);
				menuSelector.addItem(trunkingMainMenuName);
			} else if (isConventionalSystem) {
				menuSelector.addItem(conventionalMainMenuName);
				menuSelector.addItem(conventionalProgrammingMenuName);
			} else {
				menuSelector.addItem(trunkingMainMenuName);
			}
			menuSelector.setSelectedIndex(0);
		}
	}
    /**
     * Returns the same panel as getMenuPanel, which holds the table and its controls.
     */
    @Override
    public JPanel getToolPanel() {
        return menuPanel;
    }
	/**
	 * loadItems passes this model to RadioDeviceFactory to learn which menu items it supports.
	 */
	private RadioModel getRadioModel() {
		return host.getRadioModel();
	}
}
