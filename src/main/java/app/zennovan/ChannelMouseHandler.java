/*
 * Attaches a right-click menu and keyboard shortcuts to a configuration table, and carries out
 * cut, copy, paste, delete, fill and move on its rows. The constructor works out which of five
 * table kinds it serves. Each edit then goes through the same helpers: getEntry reads a row's
 * object, removeRows deletes rows from the shared data store, and pasteEntries inserts or
 * overwrites objects at an index. After a change, reselectRows refreshes the host's views for that
 * kind and restores a row selection. Copied rows travel through the system clipboard as
 * ClipboardEntries, and each action sets the pasteMode field just before pasteEntries reads it.
 */
package app.zennovan;

import classes.RES;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.Optional;

import javafx.scene.control.ButtonType;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Mouse listener for one table that also owns the popup menu and the key-bound actions, so a
 * single instance holds the selection, mode and switch state they all share.
 */
public class ChannelMouseHandler implements MouseListener {

	ChannelTable table;
	RES host;
	/**
	 * Row and column under the pointer at the last mouse release, or -1 when none; the fill action
	 * copies this cell's value, and move-down restores this column after each swap.
	 */
	int selectedRow = -1;
	int selectedColumn = -1;
	/**
	 * Built once in the constructor; which items are enabled is recomputed on every right-click
	 * release.
	 */
	JPopupMenu contextMenu = new JPopupMenu();
	public JMenuItem deleteButton = new JMenuItem("Delete");
	JMenuItem copyItem = new JMenuItem("Copy");
	JMenuItem fillColumnItem = new JMenuItem("Fill Column");
	JMenuItem pasteAboveItem = new JMenuItem("Paste Above");
	JMenuItem pasteBelowItem = new JMenuItem("Paste Below");
	JMenuItem cutItem = new JMenuItem("Cut");
	JMenu copyParameterMenu = new JMenu("Copy Parameter");
	JMenuItem toMultipleParameterItem = new JMenuItem("To Multiple...");
	JMenuItem toAllParameterItem = new JMenuItem("To All...");
	JMenu copyChannelMenu = new JMenu("Copy Channel");
	JMenuItem toMultipleChannelItem = new JMenuItem("To Multiple...");
	JMenuItem toAllChannelItem = new JMenuItem("To All...");
	JMenuItem editChannelListItem = new JMenuItem("Edit Channel List...");
	JMenuItem moveUpItem = new JMenuItem("Move Entry Up");
	JMenuItem moveDownItem = new JMenuItem("Move Entry Down");

	/**
	 * Only one of these three is set, matching the picklist kind chosen in setTableKind; for
	 * channel and system tables all three stay null.
	 */
	ZennovanParameters.ParameterId trunkingListType;
	ConvSystem.ConventionalParameter conventionalSystem;
	ZennoVan.ZennoVanParameter globalEntryType;

	private static final AppLogger logger = new AppLogger(ChannelMouseHandler.class);

	/**
	 * Chosen once by setTableKind; every helper switches on it to reach the matching part of the
	 * data store and the matching views.
	 */
	private enum TableKind {
		TRUNKING_PICKLIST,
		CONV_PICKLIST,
		GLOBAL_PICKLIST,
		CHANNEL,
		SYSTEM
	}

	/**
	 * BELOW and ABOVE insert new items, while OVER replaces items in place; for systems, ABOVE
	 * puts the copy at the selected system's slot and any other mode puts it one past it.
	 */
	private enum PasteMode {
		BELOW,
		ABOVE,
		OVER
	}

	private TableKind tableKind;
	/**
	 * pasteEntries reads this, and nothing resets it afterwards, so every caller sets it first.
	 */
	private PasteMode pasteMode;

	/**
	 * Switches changed through the public setters at the end of the class; all default to the
	 * least restricted behaviour.
	 */
	boolean rightClickEnabled = true;
	boolean fillEnabled = true;
	boolean selectionLimited = false;
	boolean cutCopyEnabled = true;
	int firstSelectableRow = 0;

	public ChannelMouseHandler(RES host, ChannelTable table, ChannelCategory.ConfigArea category, Object unknownParm) {
		this.table = table;
		this.host = host;

		this.table.putClientProperty("Category", category);
		this.table.putClientProperty("Type", unknownParm);

		// Must run before the menu is built, since tableKind decides whether the move entries and
		// move keys are added.
		setTableKind(category, unknownParm);

		contextMenu.add(cutItem);
		cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		contextMenu.add(copyItem);
		copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		contextMenu.add(pasteAboveItem);
		pasteAboveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
		contextMenu.add(pasteBelowItem);
		// Ctrl+V pastes above the selection and Ctrl+Shift+V pastes below it.
		pasteBelowItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		contextMenu.add(deleteButton);
		deleteButton.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
		// The system table gets no move entries, so systems cannot be reordered from here.
		if (!tableKind.equals(TableKind.SYSTEM)) {
			contextMenu.add(moveUpItem);
			moveUpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK));
			contextMenu.add(moveDownItem);
			moveDownItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK));
		}
		// The ChannelTable2 variant gets the copy-to-other-channels submenus and the channel list
		// item instead of Fill Column; the fill listener is still attached below, but the item is
		// not in this menu.
		if (table instanceof ChannelTable2) {
			contextMenu.add(copyParameterMenu);
			copyParameterMenu.add(toMultipleParameterItem);
			copyParameterMenu.add(toAllParameterItem);
			contextMenu.add(copyChannelMenu);
			copyChannelMenu.add(toMultipleChannelItem);
			copyChannelMenu.add(toAllChannelItem);
			contextMenu.add(editChannelListItem);
			table.getActionMap().put("To Multiple...", toMultipleParameterAction);
			table.getActionMap().put("To All...", toAllParameterAction);
			table.getActionMap().put("To Multiple...", toMultipleChannelAction);
			table.getActionMap().put("To All...", toAllChannelAction);
			table.getActionMap().put("Edit Channel List...", editChannelListAction);
			toMultipleParameterItem.addActionListener(toMultipleParameterAction);
			toAllParameterItem.addActionListener(toAllParameterAction);
			toMultipleChannelItem.addActionListener(toMultipleChannelAction);
			toAllChannelItem.addActionListener(toAllChannelAction);
			editChannelListItem.addActionListener(editChannelListAction);
		} else {
			contextMenu.add(fillColumnItem);
			fillColumnItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));
		}
		deleteButton.addActionListener(deleteAction);
		cutItem.addActionListener(cutAction);
		copyItem.addActionListener(copyAction);
		fillColumnItem.addActionListener(fillAction);
		pasteAboveItem.addActionListener(pasteAboveAction);
		pasteBelowItem.addActionListener(pasteBelowAction);
		moveUpItem.addActionListener(moveUpAction);
		moveDownItem.addActionListener(moveDownAction);
		bindKeys(table);
		// The table sits in a viewport inside a scroll pane, so the pane is given the same
		// listener and keys; this makes clicks and shortcuts work in the empty area below the last
		// row, and the pane is made focusable so its WHEN_FOCUSED bindings can fire.
		if (table.getParent().getParent() instanceof JScrollPane) {
			JScrollPane scrollPane = (JScrollPane) table.getParent().getParent();
			scrollPane.setFocusable(true);
			scrollPane.addMouseListener(this);
			bindKeys(scrollPane);
		}
	}

	/**
	 * Registers the same action set on a component under fixed action-map names; it is called for
	 * the table and its scroll pane.
	 */
	private void bindKeys(JComponent comp) {
		comp.getActionMap().put("delete", deleteAction);
		comp.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK), "delete");
		comp.getActionMap().put("delete with del", deleteAction);
		// The plain Delete key and Ctrl+D both run the delete action.
		comp.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0x00), "delete with del");
		comp.getActionMap().put("copy", copyAction);
		comp.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK), "copy");
		comp.getActionMap().put("fill", fillAction);
		comp.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK), "fill");
		comp.getActionMap().put("pasteAbove", pasteAboveAction);
		// The paste keys are bound at window level as well as on focus, so Ctrl+V and Ctrl+Shift+V
		// reach this table while another component in the window has focus.
		comp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), "pasteAbove");
		comp.getActionMap().put("pasteBelow", pasteBelowAction);
		comp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), "pasteBelow");
		comp.getActionMap().put("pasteAbove", pasteAboveAction);
		comp.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), "pasteAbove");
		comp.getActionMap().put("pasteBelow", pasteBelowAction);
		comp.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), "pasteBelow");
		comp.getActionMap().put("cut", cutAction);
		comp.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK), "cut");
		// Move keys follow the same rule as the move menu entries: none for the system table.
		if (!tableKind.equals(TableKind.SYSTEM)) {
			comp.getActionMap().put("moveDown", moveDownAction);
			comp.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK), "moveDown");
			comp.getActionMap().put("moveUp", moveUpAction);
			comp.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK), "moveUp");
		}
	}

	/**
	 * Deletes the selected rows, then selects the row above the first removed one, or row 0 when
	 * removal began at the top; for example, deleting rows 3..5 selects row 2.
	 */
	private AbstractAction deleteAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			int[] rows = table.getSelectedRows();
			if (rows.length > 0 && isEditAllowed()) {
				// Stops any cell edit first, so the editor does not write into a row that is about
				// to be removed.
				table.editCellAt(-1, -1);
				// If true, items were deleted.
				if (removeRows(rows)) {
					if (rows[0] == 0) {
						reselectRows(0, 0);
					} else {
						reselectRows(rows[0] - 1, rows[0] - 1);
					}
				}

			}
		}
	};

	/**
	 * Copy followed by delete, also gated by cutCopyEnabled. When the first cut row is 0, the
	 * reselect start becomes -1, which makes reselectRows fall back to row 0 if any rows remain.
	 */
	private AbstractAction cutAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			int[] rows = table.getSelectedRows();
			if (rows.length > 0 && cutCopyEnabled && isEditAllowed()) {
				Object[] entries = new Object[rows.length];
				for (int i = 0; i < rows.length; i++) {
					entries[i] = getEntry(rows[i]);
				}

				Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
				cb.setContents(new ClipboardEntries(entries), null);
				removeRows(rows);
				reselectRows(rows[0] - 1, rows[0] - 1);
			}
		}
	};

	/**
	 * Puts the selected rows' objects on the system clipboard in selection order; the data itself
	 * is not changed.
	 */
	private AbstractAction copyAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			int[] rows = table.getSelectedRows();
			if (rows.length > 0 && isEditAllowed()) {
				Object[] entries = new Object[rows.length];
				for (int i = 0; i < rows.length; i++) {
					entries[i] = getEntry(rows[i]);
				}

				Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
				cb.setContents(new ClipboardEntries(entries), null);
			}
		}
	};

	/**
	 * Writes the clicked cell's value into that column for every row from firstSelectableRow to
	 * the end. It then stores all those rows back with pasteEntries in OVER mode, so the data
	 * store receives the new values.
	 */
	private AbstractAction fillAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (selectedRow != -1 && selectedColumn != -1 && fillEnabled && isEditAllowed()) {
				pasteMode = PasteMode.OVER;
				// One slot per row from firstSelectableRow onward; for example, 10 rows with
				// firstSelectableRow 2 gives 8 entries, and row i fills slot i - 2.
				Object[] allRows = new Object[table.getRowCount() - firstSelectableRow];
				Object fillValue = table.getModel().getValueAt(selectedRow, selectedColumn);
				for (int i = firstSelectableRow; i < table.getRowCount(); i++) {
					table.getModel().setValueAt(fillValue, i, selectedColumn);
					allRows[i - firstSelectableRow] = getEntry(i);
				}
				if (pasteEntries(firstSelectableRow, allRows)) {
					reselectRows(selectedRow, selectedRow);
				}
			}
		}
	};

	/**
	 * Inserts the clipboard entries at the first selected row, pushing that row down. When rows
	 * exist but none is selected, nothing is pasted.
	 */
	private AbstractAction pasteAboveAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			int[] rows = table.getSelectedRows();
			pasteMode = PasteMode.ABOVE;
			if (isEditAllowed()) {
				table.editCellAt(-1, -1); // Make sure any cells being edited are reverted.
				Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
				if (cb.isDataFlavorAvailable(ClipboardEntries.DATA_FLAVOR)) {
					try {
						Object[] value = (Object[]) cb.getData(ClipboardEntries.DATA_FLAVOR);
						if (value.length > 0) {
							// For an empty table with no selection, the entries go in at index 0
							// in BELOW mode; the mode only changes which slot a pasted system
							// gets.
							if (rows.length == 0 && table.getRowCount() == 0) {
								pasteMode = PasteMode.BELOW;
								if (pasteEntries(0, value)) {
									reselectRows(0, 0);
								}
							} else if (rows.length > 0 && pasteEntries(rows[0], value)) {
								// Selects the pasted block, which now starts where the first
								// selected row was; for example, first selected row 3 and two
								// entries selects rows 3..4.
								reselectRows(rows[0], rows[0] - 1 + value.length);
							}
						}
					} catch (UnsupportedFlavorException | IOException ex) {
						// We check to see if the Data Flavor is available before getting the data,
						// so this should never happen.
						ex.printStackTrace();
					}
				}
			}
		}
	};

	/**
	 * Same flow as paste-above, but the entries are inserted after the last selected row.
	 */
	private AbstractAction pasteBelowAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			int[] rows = table.getSelectedRows();
			pasteMode = PasteMode.BELOW;
			if (isEditAllowed()) {
				Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
				table.editCellAt(-1, -1); // Make sure any cells being edited are reverted.
				if (cb.isDataFlavorAvailable(ClipboardEntries.DATA_FLAVOR)) {
					try {
						Object[] value = (Object[]) cb.getData(ClipboardEntries.DATA_FLAVOR);
						if (value.length > 0) {
							if (rows.length == 0 && table.getRowCount() == 0) {
								if (pasteEntries(0, value)) {
									reselectRows(0, 0);
								}
							} else if (rows.length > 0 && pasteEntries(rows[rows.length - 1] + 1, value)) {
								reselectRows(rows[rows.length - 1] + 1, rows[rows.length -1] + value.length);
							}
						}
					} catch (UnsupportedFlavorException | IOException ex) {
						// We check to see if the Data Flavor is available before getting the data,
						// so this should never happen.
						ex.printStackTrace();
					}
				}
			}
		}
	};

	/**
	 * Moves every selected row up by one by swapping it with the row above.
	 */
	private AbstractAction moveUpAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			int[] rows = table.getSelectedRows();
			// Does nothing without a selection or when the top row is selected, since that row has
			// nowhere to go.
			if (rows.length == 0 || rows[0] == 0) {
				return;
			}
			if (isEditAllowed()) {
				pasteMode = PasteMode.ABOVE;
				// Each swap reads both rows, removes both, then pastes them back at i - 1 with the
				// moved row first. Going in ascending order lets a contiguous block move as a
				// whole; for example, rows 3 and 4 end up at 2 and 3, and the former row 2 ends up
				// at 4.
				for (int i : rows) {
					Object rowToMoveUp = getEntry(i);
					Object rowToMoveDown = getEntry(i - 1);
					removeRows(i - 1, i);
					pasteEntries(i - 1, rowToMoveUp, rowToMoveDown);
				}
				// reselectRows(0, 0) only triggers the per-kind refresh; the selection is then
				// rebuilt as each original row shifted up by one.
				reselectRows(0, 0);
				table.clearSelection();
				for (int i : rows) {
					table.addRowSelectionInterval(i - 1, i - 1);
				}
			}
		}
	};

	/**
	 * Mirror of move-up: nothing happens when the bottom row is selected, and the selection shifts
	 * down by one afterwards.
	 */
	private AbstractAction moveDownAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			int[] rows = table.getSelectedRows();
			if (rows.length == 0 || rows[rows.length - 1] == table.getRowCount() - 1) {
				return;
			}
			if (isEditAllowed()) {
				pasteMode = PasteMode.ABOVE;
				// Walks the selection from the bottom so a contiguous block moves down as a whole.
				// Each swap pastes the lower row at rowIndex, followed by the moved row.
				for (int i = rows.length - 1; i >= 0; i--) {
					int rowIndex = rows[i];
					Object rowToMoveDown = getEntry(rowIndex);
					Object rowToMoveUp = getEntry(rowIndex + 1);
					removeRows(rowIndex, rowIndex + 1);
					pasteEntries(rowIndex, rowToMoveUp, rowToMoveDown);
					// Reloads the alternate panel's channel and restores the clicked column after
					// every single swap, not just once at the end.
					host.getAlternatePanel().loadChannel(host.getSelectedSystemIndex(), host.getSelectedIndex());
					if (selectedColumn >= 0) table.setColumnSelectionInterval(selectedColumn, selectedColumn);
				}
				reselectRows(0, 0);
				table.clearSelection();
				for (int i : rows) {
					table.addRowSelectionInterval(i + 1, i + 1);
				}
			}
		}
	};

	/**
	 * The four copy actions read the selection from the alternate panel's channel table rather
	 * than from this table, and do nothing when no row is selected or column 0 is selected.
	 */
	private AbstractAction toMultipleParameterAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			int row = host.getAlternatePanel().channelTable.getSelectedRow();
			int col = host.getAlternatePanel().channelTable.getSelectedColumn();

			if ((row != -1) && col > 0) {
				Channel3 channel = RES.zennovan.getZoneChannel(host.getSelectedSystemIndex(), host.getSelectedIndex());
				// The selected column's header name is turned into a parameter, and the
				// SET_PARAMETERS window then copies it to the channels picked there.
				Object parm = host.getAlternatePanel().channelTable.toParameter(host.getAlternatePanel().channelTable.getColumnName(host.getAlternatePanel().channelTable.getSelectedColumn()));
				new ChannelCommand(host, ChannelCommand.ChannelCommandType.SET_PARAMETERS, channel, parm).setupWindow(host, null);
			}
		}
	};

	/**
	 * Copies that same parameter to every channel in the zone at once, with no window, and then
	 * reloads the panel.
	 */
	private AbstractAction toAllParameterAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			int row = host.getAlternatePanel().channelTable.getSelectedRow();
			int col = host.getAlternatePanel().channelTable.getSelectedColumn();

			if ((row != -1) && col > 0) {
				Channel3 channel = RES.zennovan.getZoneChannel(host.getSelectedSystemIndex(), host.getSelectedIndex());
				ChannelCommand.setParameterInZone(host.getSelectedSystemIndex(), channel, host.getAlternatePanel().channelTable.toParameter(host.getAlternatePanel().channelTable.getColumnName(host.getAlternatePanel().channelTable.getSelectedColumn())));
				host.getAlternatePanel().loadChannel(host.getSelectedSystemIndex(), host.getAlternatePanel().getSelectedChannel());
			}
		}
	};

	/**
	 * Opens the SET_CHANNELS window for the whole selected channel, so no parameter is passed.
	 */
	private AbstractAction toMultipleChannelAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			int row = host.getAlternatePanel().channelTable.getSelectedRow();
			int col = host.getAlternatePanel().channelTable.getSelectedColumn();

			if ((row != -1) && col > 0) {
				Channel3 channel = RES.zennovan.getZoneChannel(host.getSelectedSystemIndex(), host.getSelectedIndex());
				new ChannelCommand(host, ChannelCommand.ChannelCommandType.SET_CHANNELS, channel,  null).setupWindow(host, null);
			}
		}
	};

	/**
	 * Asks for a yes/no confirmation first; only YES copies the whole channel across the zone and
	 * reloads the panel.
	 */
	private AbstractAction toAllChannelAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			int row = host.getAlternatePanel().channelTable.getSelectedRow();
			int col = host.getAlternatePanel().channelTable.getSelectedColumn();

			if ((row != -1) && col > 0) {
				Optional<ButtonType> result = RES.askChoice("Are you sure you want to copy this channel to all other channels?", "Copy to All Channels", host, ButtonType.YES, ButtonType.NO);
				if (result.get() == ButtonType.YES) {
					Channel3 channel = RES.zennovan.getZoneChannel(host.getSelectedSystemIndex(), host.getSelectedIndex());
					ChannelCommand.copyChannelToZone(host.getSelectedSystemIndex(), channel);
					host.getAlternatePanel().loadChannel(host.getSelectedSystemIndex(), host.getAlternatePanel().getSelectedChannel());
				}
			}

		}
	};

	private AbstractAction editChannelListAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// This opens the "Edit channel list" window
			host.getAlternatePanel().addMultiButton.doClick();
		}
	};

	/**
	 * Deletes the given table rows from the data store. It returns deleteSystem's result for the
	 * system table and true for every other kind. Picklist rows are removed from last to first, so
	 * the lower indices still point at the same items while the higher ones go.
	 */
	private boolean removeRows(int... rows) {
		int offset = 0;
		switch (tableKind) {
			case CHANNEL:
				for (int i = 0; i < rows.length; i++) {
					// Each table row is mapped to a channel number through rowToChannel before
					// removal.
					host.removeChannel(host.getSelectedSystemIndex(), host.rowToChannel(rows[i]));
				}
				break;
			case SYSTEM:
				// The system table ignores the row numbers and deletes whichever system the host
				// has selected.
				return host.deleteSystem();
			case CONV_PICKLIST:
				for (int i = 0; i < rows.length; i++) {
					RES.zennovan.deleteConventionalSystemListParameter(RES.getSelectedSystem(), conventionalSystem, rows[rows.length - 1 - i]);
				}
				break;
			case GLOBAL_PICKLIST:
				// Crypto variable entries are shown after the global keys, so their rows are offset
				if (globalEntryType == ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY) {
					offset = host.getPresenter().getExportController().getKeyCount();
				}
				for (int i = 0; i < rows.length; i++) {
						RES.zennovan.deleteGlobalListParameter(globalEntryType, rows[rows.length - 1 - i] - offset);
				}
				break;
			case TRUNKING_PICKLIST:
				// For scan lists and preferred site lists, the offset from the host's controller
				// is added to each row to reach the stored index; pasteEntries adds the same
				// offsets.
				if (trunkingListType.string.equals("Scan List Entry")) {
					offset = host.getPresenter().getStatusController().getInsertOffset();
				} else if (trunkingListType.string.equals("Preferred Site List Entry")) {
					offset = host.getPresenter().getToolbarController().firstEntryOffset();
				}
				for (int i = 0; i < rows.length; i++) {
					RES.zennovan.deleteTrunkingSystemListParameter(RES.getSelectedSystem(), trunkingListType, offset + rows[rows.length - 1 - i]);
				}
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Returns the object behind a table row, for the clipboard or for a swap. Channels and systems
	 * come back as new objects built by a constructor from the stored one. Picklists return the
	 * list model's row, read through a dedicated reader for crypto keys and long-form interconnect
	 * entries. Unknown kinds give null.
	 */
	private Object getEntry(int index) {
		switch (tableKind) {
			case CHANNEL:
				Channel3 channel = RES.zennovan.getZoneChannel(host.getSelectedSystemIndex(), host.rowToChannel(index));
				if (channel instanceof ChannelFields) {
					return new ChannelFields(RES.zennovan.getZone(host.getSelectedSystemIndex()), (ChannelFields)channel);
				} else {
					return new Channel2(RES.zennovan.getZone(host.getSelectedSystemIndex()), (Channel2)channel);
				}
			case SYSTEM:
				// The index is not used here; the selected system is always the one returned.
				RadioSystem system = RES.zennovan.getSystem(RES.getSelectedSystem());
				if (system instanceof ConvSystem) {
					return new ConvSystem((ConvSystem)system, RES.zennovan);
				} else {
					return new ZennovanParameters((ZennovanParameters)system, RES.zennovan);
				}
			case CONV_PICKLIST:
				return host.getPresenter().getListModel(conventionalSystem).getItem(index);
			case GLOBAL_PICKLIST:
				if (globalEntryType == ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY) {
					return ((GlobalKeysFrame) host.getPresenter().getListModel(globalEntryType)).readKeyRow(index);
				} else {
					return host.getPresenter().getListModel(globalEntryType).getItem(index);
				}
			case TRUNKING_PICKLIST:
				if (trunkingListType == ZennovanParameters.ParameterId.INTERCONNECT_LONG_FORM_LIST_ENTRY) {
					return ((LengthFormatter) host.getPresenter().getListModel(trunkingListType)).readLongFormEntry(index);
				} else {
					return host.getPresenter().getListModel(trunkingListType).getItem(index);
				}
			default:
				return null;
		}
	}

	/**
	 * Refreshes the host's views for the current kind, then selects rows
	 * beginningSelection..endSelection when both are inside the table. If either bound is -1, row
	 * 0 is selected when rows exist. If a bound is past the end, the selection is left as it is.
	 */
	private void reselectRows(int beginningSelection, int endSelection) {
		switch (tableKind) {
			case CHANNEL:
				host.applyChannel(-1);
				break;
			case SYSTEM:
				host.loadSystems(0);
				// After a system change, the channel view is reloaded at the zone's first channel,
				// or at 0 when findFirstChannel finds none.
				host.loadChannels(host.getSelectedSystemIndex(), RES.zennovan.getZone(host.getSelectedSystemIndex()).findFirstChannel().orElse(0));
				break;
			case CONV_PICKLIST:
				host.refreshConvWindows(-1, true);
				host.getPresenter().getListModel(conventionalSystem).update();
				break;
			case GLOBAL_PICKLIST:
				host.getPresenter().getListModel(globalEntryType).update();
				break;
			case TRUNKING_PICKLIST:
				host.refreshTrunkWindows(-1, true);
				host.refreshTrunkingPanel();
				host.getPresenter().getListModel(trunkingListType).update();
				break;
			default:
				break;
		}
		if (beginningSelection != -1 && endSelection != -1) {
			if ((beginningSelection < table.getRowCount()) && (endSelection < table.getRowCount())) {
				table.setRowSelectionInterval(beginningSelection, endSelection);
			}
		} else if (table.getRowCount() > 0) {
			table.setRowSelectionInterval(0, 0);
		}
	}

	// Pastes an individual channel.
	private void pasteChannel(Channel3 channel, int channelAtGivenIndex) {
			// Test if a channel already exists at this index
			if (!RES.zennovan.isZoneChannelPresent(host.getSelectedSystemIndex(), channelAtGivenIndex)) {
				host.updateChannel(host.getSelectedSystemIndex(), channelAtGivenIndex, channel);
			} else { // Set to override already-existing channel if there is one
				host.setChannel(host.getSelectedSystemIndex(), channelAtGivenIndex, channel);
			}
	}

	/**
	 * Writes entries into the data store starting at startingIndex and returns whether they were
	 * written. Channel and system pastes are refused once the totals reach 5000 channels or 64
	 * systems. Picklist pastes are refused when the list would outgrow its maximum length, except
	 * in OVER mode. Any exception, such as a failed cast because the clipboard held another
	 * table's objects, is logged and reported as false.
	 */
	private boolean pasteEntries(int startingIndex, Object... entries) {
		try {
			switch (tableKind) {
				case CHANNEL:
					if (RES.zennovan.getTotalChannelCount() < 5000) {
						for (int i = 0; i < entries.length; i++) {
							// Entry i goes to the channel number of startingIndex's row plus i, so
							// the pasted channels take consecutive numbers from there.
							pasteChannel((Channel3)entries[i], host.rowToChannel(startingIndex) + i);
						}
						return true;
					}
					return false;
				case SYSTEM:
					if (RES.zennovan.getSystemCount() < 64) {
						int system = RES.getSelectedSystem();
						// ABOVE takes the selected system's slot and any other mode the next one,
						// then the slot is clamped to 0..63; for example, no selection (-1) with
						// ABOVE gives 0, and selected 63 with BELOW gives 63.
						system = (pasteMode == PasteMode.ABOVE) ? system : system + 1;
						if (system == -1) {
							system = 0;
						}
						if (system == 64) {
							system = 63;
						}

						// Only the first entry is inserted for systems, however many the clipboard
						// holds.
						if (entries[0] instanceof ZennovanParameters) {
							ZennovanParameters trkSystem = (ZennovanParameters)entries[0];
							int unitID = (Integer)trkSystem.getParameter(ZennovanParameters.ParameterId.UNIT_ID);
							int wacnID = (Integer)trkSystem.getParameter(ZennovanParameters.ParameterId.WACN_ID);
							int systemID = (Integer)trkSystem.getParameter(ZennovanParameters.ParameterId.SYSTEM_ID);
							boolean rxOnly = (Boolean)trkSystem.getParameter(ZennovanParameters.ParameterId.RX_ONLY);
							boolean supportedKey = false;

							// A trunking system that can transmit needs a permission: ASK and
							// LEGACY look one up by WACN and system ID, one level accepts every
							// system, and any other level accepts none. Without a permission, the
							// pasted system is made receive-only and setForeign(false) is applied
							// before insertion.
							if (!rxOnly) {
								switch (AppInfo.getPermissionLevel()) {
									case ASK:
										supportedKey = KeyStore.findPermission(wacnID, systemID) != null;
										break;
									case LEGACY:
										supportedKey = KeyStore.findPermission(wacnID, systemID) != null;
										break;
									case RELM:
										supportedKey = true;
										break;
									default:
										break;
								}
							} else {
								supportedKey = true;
							}

							if (!supportedKey) {
								trkSystem.setParameter(ZennovanParameters.ParameterId.RX_ONLY, true);
								trkSystem.setForeign(false);
							}

							RES.zennovan.insertSystem(trkSystem, system);
							return true;
						} else {
							RES.zennovan.insertSystem((RadioSystem)entries[0], system);
							return true;
						}
					}
					return false;
				case CONV_PICKLIST:
					// Example: with a maximum of 16, 14 items stored and 3 being pasted, 16 < 17
					// refuses the paste. OVER mode skips this check because it only replaces
					// existing items.
					if (!((ConvSystem.getMaxListSize(conventionalSystem) < entries.length + RES.zennovan.getConventionalSystemParameterCount(RES.getSelectedSystem(), conventionalSystem))) || pasteMode == PasteMode.OVER) {
						for (int i = 0; i < entries.length; i++) {
							if (pasteMode == PasteMode.OVER) {
								RES.zennovan.setConventionalSystemListParameter(RES.getSelectedSystem(), conventionalSystem, entries[i], startingIndex + i);
							} else {
								RES.zennovan.addConventionalSystemListParameterAt(RES.getSelectedSystem(), conventionalSystem, entries[i], startingIndex + i);
							}
						}
						return true;
					}
					return false;
				case GLOBAL_PICKLIST:
					if (!(ZennoVan.getMaxListLength(globalEntryType) < entries.length + RES.zennovan.getGlobalListParameterCount(globalEntryType)) || pasteMode == PasteMode.OVER) {
						// Crypto variable entries are shown after the global keys, so their rows are offset
						if (globalEntryType == ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY) {
							// Crypto variable rows come after the key rows, so the key count is
							// subtracted to get the list index, as removeRows does.
							startingIndex -= host.getPresenter().getExportController().getKeyCount();
						}
						for (int i = 0; i < entries.length; i++) {
							if (pasteMode == PasteMode.OVER) {
								RES.zennovan.setGlobalListParameter(globalEntryType, entries[i], startingIndex + i);
							} else {
								RES.zennovan.insertGlobalListParameter(globalEntryType, entries[i], startingIndex + i);
							}
						}
						return true;
					}
					return false;
				case TRUNKING_PICKLIST:
					if (!(ZennovanParameters.getParameterLength(trunkingListType) < entries.length + RES.zennovan.getTrunkingSystemParameterCount(RES.getSelectedSystem(), trunkingListType)) || pasteMode == PasteMode.OVER) {
						// Scan list and site list rows are offset from the list's first index
						if (trunkingListType.string.equals("Scan List Entry")) {
							// The host's offset for the shown list is added, and each entry gets
							// the selected list number, through setTransmitPower for scan lists or
							// setSiteNumber for site lists.
							startingIndex += host.getPresenter().getStatusController().getInsertOffset();
							for (int i = 0; i < entries.length; i++) {
								((ZennovanParameters.ChannelSettings)entries[i]).setTransmitPower(host.getPresenter().getStatusController().getSelectedListNumber());
							}
						} else if (trunkingListType.string.equals("Preferred Site List Entry")) {
							startingIndex += host.getPresenter().getToolbarController().firstEntryOffset();
							for (int i = 0; i < entries.length; i++) {
								((ZennovanParameters.SiteInfo)entries[i]).setSiteNumber(host.getPresenter().getToolbarController().selectedListNumber());
							}
						}
						for (int i = 0; i < entries.length; i++) {
							if (pasteMode == PasteMode.OVER) {
								RES.zennovan.setTrunkingSystemListParameter(RES.getSelectedSystem(), trunkingListType, entries[i], startingIndex + i);
							} else {
								RES.zennovan.insertTrunkingSystemListParameter(RES.getSelectedSystem(), trunkingListType, entries[i], startingIndex + i);
							}
						}
						return true;
					}
					return false;
				default:
					return false;
			}
		} catch (Exception e) {
			// Only picks a list name for the log message; the class of entries[0] shows what was
			// being pasted.
			String parm = "";
			switch (tableKind) {
				case CHANNEL:
					parm = "Channel table";
					break;
				case SYSTEM:
					parm = "System table";
					break;
				case CONV_PICKLIST:
					parm = conventionalSystem.toString();
					break;
				case GLOBAL_PICKLIST:
					parm = globalEntryType.toString();
					break;
				case TRUNKING_PICKLIST:
					parm = trunkingListType.toString();
					break;
				default:
					break;
			}
			logger.warn("Incorrect Parameter Paste: {} to {}", entries[0].getClass(), parm);
			return false;
		}
	}

	/**
	 * A non-null list type means a picklist of that category, and the type is kept in the matching
	 * field. A null type means the system table or, for channel categories, the channel table.
	 * CONV_CHANNEL gives a channel table either way. Any other combination only logs a warning and
	 * leaves tableKind unset.
	 */
	private void setTableKind(ChannelCategory.ConfigArea category, Object parm) {
		if (parm != null) {
			switch (category) {
				case TRUNKING_SYSTEM:
					tableKind = TableKind.TRUNKING_PICKLIST;
					trunkingListType = (ZennovanParameters.ParameterId) parm;
					break;
				case CONV_SYSTEM:
					tableKind = TableKind.CONV_PICKLIST;
					conventionalSystem = (ConvSystem.ConventionalParameter) parm;
					break;
				case GLOBAL:
					tableKind = TableKind.GLOBAL_PICKLIST;
					globalEntryType = (ZennoVan.ZennoVanParameter) parm;
					break;
				case CONV_CHANNEL:
					tableKind = TableKind.CHANNEL;
					break;
				default:
					logger.warn("Invalid category: {}", category);
					break;
			}
		} else {
			switch (category) {
				case TRUNKING_SYSTEM:
				case CONV_SYSTEM:
					tableKind = TableKind.SYSTEM;
					break;
				case CONV_CHANNEL:
				case TRUNKING_CHANNEL:
					tableKind = TableKind.CHANNEL;
					break;
				default:
					logger.warn("Invalid category: {}", category);
					break;
			}
		}

	}
	
	/**
	 * Only trunking picklists are ever locked: their edits are refused while the selected trunking
	 * system reports enabled. The row actions and the right-click menu check this first.
	 */
	private boolean isEditAllowed() {
		if (tableKind == TableKind.TRUNKING_PICKLIST) {
			if (RES.zennovan.isTrunkingSystemEnabled(RES.getSelectedSystem())) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void mouseClicked(MouseEvent e) {}

	@Override
	public void mousePressed(MouseEvent e) {}

	/**
	 * Runs for any button. It records the cell under the pointer, then on a right click shows the
	 * menu with items enabled for the current selection and clipboard. Finally, it trims the
	 * selection when selection limiting is on.
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		selectedRow = table.rowAtPoint(e.getPoint());
		selectedColumn = table.columnAtPoint(e.getPoint());
		if (SwingUtilities.isRightMouseButton(e) && rightClickEnabled) {
			// Check if cells are already selected. If they are, we don't want to deselect them. If not, we should.
			selectCellAt(e);
			if (isEditAllowed()) {
				Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
				copyItem.setEnabled(table.getSelectedRow() != -1);
				deleteButton.setEnabled(table.getSelectedRow() != -1);
				cutItem.setEnabled(cutCopyEnabled && table.getSelectedRow() != -1);
				pasteAboveItem.setEnabled(cb.isDataFlavorAvailable(ClipboardEntries.DATA_FLAVOR));
				pasteBelowItem.setEnabled(cb.isDataFlavorAvailable(ClipboardEntries.DATA_FLAVOR));
				if (table instanceof ChannelTable2) {
					editChannelListItem.setEnabled(true);
					// Column 0 cannot be the source of a parameter or channel copy or of a fill,
					// so those entries are disabled there.
					if (selectedColumn == 0) {
						fillColumnItem.setEnabled(false);
						copyParameterMenu.setEnabled(false);
						copyChannelMenu.setEnabled(false);
					} else {
						fillColumnItem.setEnabled(true);
						copyParameterMenu.setEnabled(table.getSelectedRow() != -1);
						copyChannelMenu.setEnabled(table.getSelectedRow() != -1);
					}
				} else {
					// Other tables work on whole rows, so the selection is stretched across every
					// column.
					table.setColumnSelectionInterval(0, table.getColumnCount() - 1);
					fillColumnItem.setEnabled(fillEnabled && table.getSelectedRow() != -1);
				}
				contextMenu.show(e.getComponent(), e.getX(), e.getY());
				table.editCellAt(-1, -1); // Make sure any cells being edited are reverted.
			}
		}
		// Rows before firstSelectableRow cannot stay selected: the selection is cleared when it
		// lies wholly before that row, and narrowed otherwise. Example with firstSelectableRow 2
		// and rows 0, 1, 3, 4 selected: i=0 sets 1..4, then i=1 sets 3..4, leaving 3..4.
		if (selectionLimited) {
			int[] selRows = table.getSelectedRows();
			if (selRows.length == 0) {
				return;
			}
			if (selRows[selRows.length - 1] < firstSelectableRow) {
				table.clearSelection();
				return;
			} else {
				for (int i = 0; i < selRows.length - 1; i++) {
					if (selRows[i] < firstSelectableRow) {
						table.setRowSelectionInterval(selRows[i + 1], selRows[selRows.length - 1]);
					}
				}
			}
		}

	}

	/**
	 * If the cell under the mouse pointer in this cell is not selected, then select
	 * it, otherwise, do not affect the selection.
	 *
	 * @param e Mouse Event
	 */
	protected void selectCellAt(MouseEvent e) {
		Point point = e.getPoint();
		int row = table.rowAtPoint(point);
		int col = table.columnAtPoint(point);
		if (row != -1 && col != -1 && !table.isCellSelected(row, col)) {
			table.setRowSelectionInterval(row, row);
			table.setColumnSelectionInterval(col, col);
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {}

	@Override
	public void mouseExited(MouseEvent e) {}

	public void setRightClickEnabled(boolean enable) {
		rightClickEnabled = enable;
	}

	/**
	 * The index also sets the first row the fill action writes, whether or not limiting is
	 * enabled.
	 */
	public void setSelectionLimit(boolean enable, int firstSelectableIndex) {
		selectionLimited = enable;
		firstSelectableRow = firstSelectableIndex;
	}
	
	/**
	 * Affects the fill shortcut and the Fill Column entry that other tables show.
	 */
	public void setFillEnabled(boolean enable) {
		fillEnabled = enable;
	}
	
	/**
	 * Turning this off blocks cut only; copy still works.
	 */
	public void setCutCopyEnabled(boolean enable) {
		cutCopyEnabled = enable;
	}
}
