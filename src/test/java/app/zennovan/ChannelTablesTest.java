package app.zennovan;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import classes.RES;
import classes.UndoManager;

// The zone's channel tables in the main window: adding, moving, deleting and editing channels, the table menu, the two views, undo and redo.
@Timeout(120)
class ChannelTablesTest {

	private static RES res;

	@BeforeAll
	static void openWindow() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		try {
			Platform.startup(() -> { });
		} catch (IllegalStateException alreadyStarted) {
		}
		Platform.setImplicitExit(false);
		Preferences2.initialize();
		onEdt(() -> res = new RES());
	}

	@AfterAll
	static void closeWindow() throws Exception {
		if (res != null) onEdt(() -> { res.dispose(); return null; });
	}

	// a conventional system (0) and a receive-only trunking system (1), zone 0 without channels
	@BeforeEach
	void openCodeplug() throws Exception {
		ChannelCategory parms = new ChannelCategory();
		parms.setGlobalParameter(ZennoVan.ZennoVanParameter.RADIO_TYPE, ZennoVan.RadioType.PORTABLE_MODEL_3);
		parms.setGlobalParameter(ZennoVan.ZennoVanParameter.BAND, ZennoVan.RadioBand.VHF);
		parms.addConventionalSystem(0);
		parms.addTrunkingSystem(1);
		parms.setTrunkingSystemParameter(1, ZennovanParameters.ParameterId.RX_ONLY, true);
		ZennovanParameters.TrunkedChannel group = new ZennovanParameters.TrunkedChannel();
		group.setAlias("Dispatch");
		group.setTalkgroup(new ZennovanParameters.TalkgroupIdentity(1201));
		parms.addTrunkingSystemListParameter(1, ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY, group);
		parms.addZone(0);
		onEdt(() -> {
			if (RES.altLayoutActive) res.getMultiChannelViewItem().doClick();
			res.getSingleChannelViewItem().doClick();
			res.openZennovan(parms, false);
			return null;
		});
	}

	static <T> T onEdt(Callable<T> work) throws Exception {
		FutureTask<T> task = new FutureTask<>(work);
		SwingUtilities.invokeLater(task);
		return task.get(30, TimeUnit.SECONDS);
	}

	static void await(BooleanSupplier condition, String what) throws InterruptedException {
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(condition.getAsBoolean(), what);
	}

	// Runs work on the Swing thread while an alert it opens (which blocks that thread) is answered from the FX thread; returns the alert's text
	static String answering(ButtonType answer, Callable<?> work) throws Exception {
		FutureTask<Object> task = new FutureTask<>(work::call);
		SwingUtilities.invokeLater(task);
		String[] text = new String[1];
		await(() -> {
			try {
				text[0] = fx(() -> {
					for (Window window : Window.getWindows())
						if (window.isShowing() && window.getScene() != null && window.getScene().getRoot().lookup(".dialog-pane") instanceof DialogPane) {
							DialogPane pane = (DialogPane) window.getScene().getRoot().lookup(".dialog-pane");
							ButtonType choice = pane.getButtonTypes().contains(answer) ? answer : pane.getButtonTypes().get(0);
							StringBuilder shown = new StringBuilder(String.valueOf(pane.getContentText()));
							for (javafx.scene.Node label : pane.lookupAll(".label")) shown.append(' ').append(((javafx.scene.control.Labeled) label).getText());
							((Button) pane.lookupButton(choice)).fire();
							return shown.toString();
						}
					return null;
				});
			} catch (Exception e) {
				return false;
			}
			return text[0] != null;
		}, "no alert was shown");
		task.get(30, TimeUnit.SECONDS);
		onEdt(() -> null);
		return text[0];
	}

	static <T> T fx(Callable<T> work) throws Exception {
		FutureTask<T> task = new FutureTask<>(work);
		Platform.runLater(task);
		return task.get(10, TimeUnit.SECONDS);
	}

	static void click(Enum<?> button) throws Exception {
		onEdt(() -> { res.getButton(button).doClick(); return null; });
	}

	// the action a key stroke on the component runs
	static void key(JComponent table, KeyStroke stroke) throws Exception {
		onEdt(() -> {
			Object name = table.getInputMap(JComponent.WHEN_FOCUSED).get(stroke);
			if (name == null) name = table.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(stroke);
			assertNotNull(name, "no action for " + stroke);
			Action action = table.getActionMap().get(name);
			action.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, name.toString()));
			return null;
		});
	}

	static Object label(int channel) {
		ChannelCategory parms = RES.zennovan;
		return parms.isConventionalChannel(0, channel) ? parms.getConventionalChannelParameter(0, channel, ChannelFields.ChannelParameter.LABEL)
				: parms.getTrunkingChannelParameter(0, channel, Channel2.TrunkTalkgroupFieldIds.LABEL);
	}

	static void addChannels(boolean... conventional) throws Exception {
		for (boolean conv : conventional)
			click(conv ? ComponentIds.TableType.ADD_CONV_CHANNEL : ComponentIds.TableType.ADD_TRK_CHANNEL);
	}

	@Test
	void addMoveAndDeleteChannelsReachTheCodeplug() throws Exception {
		addChannels(true, false, true);
		assertEquals(3, RES.zennovan.getZoneChannelCount(0));
		assertTrue(RES.zennovan.isConventionalChannel(0, 0));
		assertTrue(RES.zennovan.isTrunkingChannel(0, 1));
		assertEquals(3, (int) onEdt(() -> res.getChannelTable().getRowCount()));
		RES.zennovan.setConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.LABEL, "FIRST");
		onEdt(() -> { res.refreshChannelView(); res.selectChannel(0); return null; });
		key(res.getChannelTable(), KeyStroke.getKeyStroke("ctrl DOWN"));
		assertEquals("FIRST", String.valueOf(label(1)).trim());
		assertTrue(RES.zennovan.isTrunkingChannel(0, 0), "the trunking channel moved up");
		key(res.getChannelTable(), KeyStroke.getKeyStroke("ctrl UP"));
		assertEquals("FIRST", String.valueOf(label(0)).trim());
		onEdt(() -> { res.selectChannel(1); return null; });
		click(ComponentIds.TableType.DELETE_CHANNELS);
		assertEquals(2, RES.zennovan.getZoneChannelCount(0));
		assertFalse(RES.zennovan.isZoneChannelPresent(0, 1));
		assertEquals(2, (int) onEdt(() -> res.getChannelTable().getRowCount()));
		// the new channel fills the free place
		addChannels(false);
		assertTrue(RES.zennovan.isTrunkingChannel(0, 1));
		assertEquals(3, RES.zennovan.getZoneChannelCount(0));
	}

	// the model column of a channel parameter in a channel table, -1 when it has none
	static int column(ChannelTable2 table, Object parm) throws Exception {
		return onEdt(() -> {
			for (int c = 0; c < table.getModel().getColumnCount(); c++)
				if (parm.equals(table.toParameter(table.getModel().getColumnName(c)))) return c;
			return -1;
		});
	}

	// types a value into a cell through its editor, as a user does
	static void edit(ChannelTable2 table, int row, int modelColumn, String text) throws Exception {
		onEdt(() -> {
			int column = table.convertColumnIndexToView(modelColumn);
			assertTrue(table.editCellAt(row, column), "the cell cannot be edited");
			java.awt.Component editor = table.getEditorComponent();
			// a list column: the text is the number of the list entry to choose
			if (editor instanceof javax.swing.JComboBox) ((javax.swing.JComboBox<?>) editor).setSelectedIndex(Integer.parseInt(text));
			else ((JTextField) editor).setText(text);
			if (table.isEditing()) table.getCellEditor().stopCellEditing();
			return null;
		});
		onEdt(() -> null);
	}

	@Test
	void multiChannelViewEditsNameFrequencyAndTalkgroup() throws Exception {
		addChannels(true, false);
		onEdt(() -> { res.getMultiChannelViewItem().doClick(); return null; });
		assertTrue(RES.altLayoutActive);
		DetachedWindow panel = res.getAlternatePanel();
		onEdt(() -> { panel.loadChannel(0, 0); return null; });
		assertTrue(DetachedWindow.conventional);
		edit(panel.channelTable, 0, column(panel.channelTable, ChannelFields.ChannelParameter.LABEL), "ALPHA");
		assertEquals("ALPHA", String.valueOf(label(0)).trim());
		edit(panel.channelTable, 0, column(panel.channelTable, ChannelFields.ChannelParameter.RX_FREQUENCY), "151.25000");
		assertEquals(151.25, ((Number) RES.zennovan.getConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.RX_FREQUENCY)).doubleValue(), 1e-6);
		onEdt(() -> { panel.loadChannel(0, 1); return null; });
		assertFalse(DetachedWindow.conventional);
		int tg = column(panel.channelTable, Channel2.TrunkTalkgroupFieldIds.TALK_GROUP_ID);
		int row = onEdt(() -> { for (int r = 0; r < panel.channelTable.getRowCount(); r++) if (panel.rowToChannel(r) == 1) return r; return -1; });
		edit(panel.channelTable, row, tg, "1");
		assertEquals(1201, ((Number) RES.zennovan.getTrunkingChannelParameter(0, 1, Channel2.TrunkTalkgroupFieldIds.TALK_GROUP_ID)).intValue());
		assertEquals("Dispatch", String.valueOf(label(1)).trim());
		onEdt(() -> { res.getSingleChannelViewItem().doClick(); return null; });
		assertFalse(RES.altLayoutActive);
		assertEquals("ALPHA", onEdt(() -> res.getChannelTable().getValueAt(0, 1)));
	}

	// Sorted by channel number from the last, the multi view's first row edits the last channel
	@Test
	void sortedMultiViewEditsTheChannelOfTheRow() throws Exception {
		addChannels(true, true);
		onEdt(() -> { res.getMultiChannelViewItem().doClick(); return null; });
		ChannelTable2 table = res.getAlternatePanel().channelTable;
		onEdt(() -> { table.getRowSorter().setSortKeys(List.of(new RowSorter.SortKey(0, SortOrder.DESCENDING))); return null; });
		int name = column(table, ChannelFields.ChannelParameter.LABEL);
		edit(table, 0, name, "BRAVO");
		assertEquals("BRAVO", String.valueOf(label(1)).trim());
		assertEquals(1, (int) onEdt(() -> { table.isCellEditable(1, table.convertColumnIndexToView(name)); return table.getSelectedRow(); }));
	}

	@Test
	void undoAndRedoAFieldEditAnInsertAndADelete() throws Exception {
		for (UndoManager.ChangeType type : new UndoManager.ChangeType[] {UndoManager.ChangeType.ZONE_PARM, UndoManager.ChangeType.CHANNEL_CONV_PARM, UndoManager.ChangeType.CHANNEL_TRUNK_PARM,
				UndoManager.ChangeType.GLOBAL_PARM, UndoManager.ChangeType.SYSTEM_CONV_PARM, UndoManager.ChangeType.SYSTEM_TRUNK_PARM, UndoManager.ChangeType.GLOBAL_CONV_PARM,
				UndoManager.ChangeType.GLOBAL_TRUNK_PARM, UndoManager.ChangeType.GLOBAL_CPB_PARM, UndoManager.ChangeType.GLOBAL_TPB_PARM, UndoManager.ChangeType.GLOBAL_CKEL_PARM})
			assertNotNull(type);
		JComponent root = onEdt(() -> res.getRootPane());
		KeyStroke undo = KeyStroke.getKeyStroke("ctrl Z"), redo = KeyStroke.getKeyStroke("ctrl Y");
		// insert
		addChannels(true);
		assertEquals(1, RES.zennovan.getZoneChannelCount(0));
		key(root, undo);
		assertEquals(0, RES.zennovan.getZoneChannelCount(0));
		assertEquals(0, (int) onEdt(() -> res.getChannelTable().getRowCount()));
		key(root, redo);
		assertEquals(1, RES.zennovan.getZoneChannelCount(0));
		// field edit: the channel's label in the channel editor
		JTextField name = onEdt(() -> find(res.getLeftPanel(), ChannelFields.ChannelParameter.LABEL));
		Object before = label(0);
		onEdt(() -> { res.selectChannel(0); name.setText("BRAVO"); return null; });
		assertEquals("BRAVO", String.valueOf(label(0)).trim());
		Thread.sleep(600);
		key(root, undo);
		assertEquals(String.valueOf(before).trim(), String.valueOf(label(0)).trim());
		assertEquals(String.valueOf(before).trim(), onEdt(() -> name.getText().trim()));
		key(root, redo);
		assertEquals("BRAVO", String.valueOf(label(0)).trim());
		// delete
		onEdt(() -> { res.selectChannel(0); return null; });
		click(ComponentIds.TableType.DELETE_CHANNELS);
		assertEquals(0, RES.zennovan.getZoneChannelCount(0));
		key(root, undo);
		assertEquals("BRAVO", String.valueOf(label(0)).trim());
		assertEquals(1, (int) onEdt(() -> res.getChannelTable().getRowCount()));
		key(root, redo);
		assertEquals(0, RES.zennovan.getZoneChannelCount(0));
	}

	@Test
	void undoKeepsTheLastElevenChanges() throws Exception {
		addChannels(true, true, true, true, true, true, true, true, true, true, true, true, true);
		assertEquals(13, RES.zennovan.getZoneChannelCount(0));
		JComponent root = onEdt(() -> res.getRootPane());
		for (int i = 0; i < 13; i++) key(root, KeyStroke.getKeyStroke("ctrl Z"));
		assertEquals(2, RES.zennovan.getZoneChannelCount(0));
	}

	static JTextField find(java.awt.Container panel, Object parm) {
		for (java.awt.Component c : panel.getComponents()) {
			if (c instanceof JTextField && parm.equals(((JTextField) c).getClientProperty("Type"))) return (JTextField) c;
			if (c instanceof java.awt.Container) {
				JTextField f = find((java.awt.Container) c, parm);
				if (f != null) return f;
			}
		}
		return null;
	}

	@Test
	void channelTableMenuCutCopyPasteAndCopyToAll() throws Exception {
		addChannels(true, true);
		RES.zennovan.setConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.LABEL, "ONE");
		RES.zennovan.setConventionalChannelParameter(0, 1, ChannelFields.ChannelParameter.LABEL, "TWO");
		ChannelTable2 table = onEdt(() -> { res.refreshChannelView(); res.selectChannel(0); return res.getChannelTable(); });
		key(table, KeyStroke.getKeyStroke("ctrl C"));
		// paste below the last row: a new channel after it
		onEdt(() -> { res.selectChannel(1); return null; });
		key(table, KeyStroke.getKeyStroke("ctrl shift V"));
		assertEquals(3, RES.zennovan.getZoneChannelCount(0));
		assertEquals("ONE", String.valueOf(label(2)).trim());
		// paste above: onto the selected row's channel
		onEdt(() -> { res.selectChannel(1); return null; });
		key(table, KeyStroke.getKeyStroke("ctrl V"));
		assertEquals("ONE", String.valueOf(label(1)).trim());
		assertEquals(3, RES.zennovan.getZoneChannelCount(0));
		// cut takes the channel out, delete too
		onEdt(() -> { res.selectChannel(2); return null; });
		key(table, KeyStroke.getKeyStroke("ctrl X"));
		assertEquals(2, RES.zennovan.getZoneChannelCount(0));
		onEdt(() -> { res.selectChannel(1); return null; });
		key(table, KeyStroke.getKeyStroke("DELETE"));
		assertEquals(1, RES.zennovan.getZoneChannelCount(0));
		assertEquals(1, (int) onEdt(() -> table.getRowCount()));
		// copy a parameter and a channel to all channels of the zone (multi-channel view)
		addChannels(true, true);
		onEdt(() -> { res.getMultiChannelViewItem().doClick(); return null; });
		DetachedWindow panel = res.getAlternatePanel();
		RES.zennovan.setConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.RX_FREQUENCY, 155.5);
		int rx = column(panel.channelTable, ChannelFields.ChannelParameter.RX_FREQUENCY);
		onEdt(() -> {
			panel.loadChannel(0, 0);
			panel.channelTable.setRowSelectionInterval(0, 0);
			panel.channelTable.setColumnSelectionInterval(panel.channelTable.convertColumnIndexToView(rx), panel.channelTable.convertColumnIndexToView(rx));
			panel.getMouseHandler().toAllParameterItem.doClick();
			return null;
		});
		for (int c = 0; c < 3; c++)
			assertEquals(155.5, ((Number) RES.zennovan.getConventionalChannelParameter(0, c, ChannelFields.ChannelParameter.RX_FREQUENCY)).doubleValue(), 1e-6);
	}

	@Test
	void multiChannelListAndZoneSettingsChangeTheCodeplug() throws Exception {
		click(ComponentIds.TableType.MULTI_CHANNEL_ADD_EDIT_LIST);
		ChannelCommand list = (ChannelCommand) res.getPresenter().getWindowController(ComponentIds.TableType.MULTI_CHANNEL_ADD_EDIT_LIST);
		assertTrue(onEdt(() -> list.isVisible()));
		assertEquals("Multi Channel Add and Edit List", list.getTitle());
		JTextField channels = onEdt(() -> find(list.getContentPane(), null, "1, 3, 5"));
		onEdt(() -> { channels.setText("1,3-5"); return null; });
		onEdt(() -> { button(list.getContentPane(), "Add").doClick(); return null; });
		assertEquals(4, RES.zennovan.getZoneChannelCount(0));
		for (int c : new int[] {0, 2, 3, 4}) assertTrue(RES.zennovan.isConventionalChannel(0, c));
		assertEquals(4, (int) onEdt(() -> res.getChannelTable().getRowCount()));
		onEdt(() -> { channels.setText("4-5"); button(list.getContentPane(), "Delete").doClick(); return null; });
		assertEquals(2, RES.zennovan.getZoneChannelCount(0));
		onEdt(() -> { list.setVisible(false); return null; });
		click(ComponentIds.TableType.ZONE_SETTINGS);
		ZoneSettingsFrame zone = (ZoneSettingsFrame) res.getPresenter().getWindowController(ComponentIds.TableType.ZONE_SETTINGS);
		assertTrue(onEdt(() -> zone.isVisible()));
		JTextField alias = onEdt(() -> find(zone.getContentPane(), Zone.ZoneParameter.LABEL));
		onEdt(() -> { alias.setText("North"); return null; });
		await(() -> "North".equals(String.valueOf(RES.zennovan.getZoneParameter(0, Zone.ZoneParameter.LABEL)).trim()), "the zone alias was not written");
		onEdt(() -> { zone.setVisible(false); return null; });
	}

	@Test
	void limitsOfZonesAndChannelsHold() throws Exception {
		RES.zennovan.addZone(ChannelCategory.MAX_ZONES - 1);
		int zones = RES.zennovan.getZoneCount();
		assertFalse(RES.zennovan.addZone(ChannelCategory.MAX_ZONES));
		assertEquals(zones, RES.zennovan.getZoneCount());
		for (int c = 0; c < Zone.MAX_CHANNELS; c++) RES.zennovan.addConventionalChannelToZone(1, c);
		assertEquals(5000, RES.zennovan.getTotalChannelCount());
		// a paste past the last channel is refused at the limit
		ChannelTable2 table = onEdt(() -> { res.selectZone(1); res.selectChannel(Zone.MAX_CHANNELS - 1); return res.getChannelTable(); });
		key(table, KeyStroke.getKeyStroke("ctrl C"));
		key(table, KeyStroke.getKeyStroke("ctrl shift V"));
		assertEquals(5000, RES.zennovan.getTotalChannelCount());
	}

	@Test
	void hiddenColumnsStayHiddenInThePreferences() throws Exception {
		addChannels(true);
		onEdt(() -> { res.getMultiChannelViewItem().doClick(); return null; });
		ChannelTable2 table = res.getAlternatePanel().channelTable;
		int rx = column(table, ChannelFields.ChannelParameter.RX_FREQUENCY);
		click(ComponentIds.TableType.HIDE_MULTI_VIEW_COLUMNS);
		javafx.scene.control.CheckBox[] box = new javafx.scene.control.CheckBox[1];
		await(() -> {
			try {
				box[0] = fx(() -> {
					for (Window window : Window.getWindows())
						if (window.isShowing() && window.getScene() != null)
							for (javafx.scene.Node n : window.getScene().getRoot().lookupAll(".check-box"))
								if ("Rx Freq".equals(((javafx.scene.control.CheckBox) n).getText())) return (javafx.scene.control.CheckBox) n;
					return null;
				});
			} catch (Exception e) {
				return false;
			}
			return box[0] != null;
		}, "the show / hide columns window did not open");
		fx(() -> { box[0].setSelected(false); return null; });
		await(() -> { try { return onEdt(() -> table.convertColumnIndexToView(rx)) < 0; } catch (Exception e) { return false; } }, "the column was not hidden");
		await(() -> { ColumnSettings saved = Preferences2.readColumns(); return saved != null && !saved.isVisible(ChannelFields.ChannelParameter.RX_FREQUENCY); }, "the hidden column was not saved");
		fx(() -> { box[0].setSelected(true); return null; });
		await(() -> { try { return onEdt(() -> table.convertColumnIndexToView(rx)) >= 0; } catch (Exception e) { return false; } }, "the column was not shown again");
	}

	// Hidden, the two DTMF ID columns of the trunking view come back together, also when the view showed conventional channels between
	@Test
	void hiddenDtmfIdColumnsComeBackTogether() throws Exception {
		addChannels(true, false);
		onEdt(() -> { res.getMultiChannelViewItem().doClick(); return null; });
		DetachedWindow panel = res.getAlternatePanel();
		ChannelTable2 table = panel.channelTable;
		Callable<Long> dtmfColumns = () -> java.util.Collections.list(table.getColumnModel().getColumns()).stream().filter(c -> c.getHeaderValue().toString().contains("DTMF ID<br>(")).count();
		onEdt(() -> { panel.loadChannel(0, 1); table.setColumnVisible(Channel2.TrunkTalkgroupFieldIds.DTMF_ID, false); table.updateColumnVisibility(); return null; });
		assertEquals(0, (long) onEdt(dtmfColumns));
		onEdt(() -> { panel.loadChannel(0, 0); panel.loadChannel(0, 1); return null; });
		onEdt(() -> { table.setColumnVisible(Channel2.TrunkTalkgroupFieldIds.DTMF_ID, true); table.updateColumnVisibility(); return null; });
		assertEquals(2, (long) onEdt(dtmfColumns));
	}

	@Test
	void aClickOnTheSystemCellOfAConventionalRowThrowsNothing() throws Exception {
		addChannels(true);
		ChannelTable2 table = res.getChannelTable();
		onEdt(() -> {
			java.awt.Rectangle cell = table.getCellRect(0, 2, false);
			table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
			return null;
		});
		assertEquals(2, (int) onEdt(() -> table.getSelectedColumn()));
	}

	static String labels() {
		return String.valueOf(label(0)).trim() + ", " + String.valueOf(label(1)).trim();
	}

	@Test
	void undoAndRedoGiveBackTheChannelsBeforeAndAfterAMoveAndAPaste() throws Exception {
		addChannels(true, true);
		RES.zennovan.setConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.LABEL, "BRAVO2");
		RES.zennovan.setConventionalChannelParameter(0, 1, ChannelFields.ChannelParameter.LABEL, "CHARLIE");
		ChannelTable2 table = onEdt(() -> { res.refreshChannelView(); res.selectChannel(0); return res.getChannelTable(); });
		JComponent root = onEdt(() -> res.getRootPane());
		key(table, KeyStroke.getKeyStroke("ctrl DOWN"));
		assertEquals("CHARLIE, BRAVO2", labels());
		key(root, KeyStroke.getKeyStroke("ctrl Z"));
		assertEquals("BRAVO2, CHARLIE", labels());
		key(root, KeyStroke.getKeyStroke("ctrl Y"));
		assertEquals("CHARLIE, BRAVO2", labels());
		// a paste onto the second channel
		onEdt(() -> { res.selectChannel(0); return null; });
		key(table, KeyStroke.getKeyStroke("ctrl C"));
		onEdt(() -> { res.selectChannel(1); return null; });
		key(table, KeyStroke.getKeyStroke("ctrl V"));
		assertEquals("CHARLIE, CHARLIE", labels());
		key(root, KeyStroke.getKeyStroke("ctrl Z"));
		assertEquals("CHARLIE, BRAVO2", labels());
		key(root, KeyStroke.getKeyStroke("ctrl Y"));
		assertEquals("CHARLIE, CHARLIE", labels());
	}

	@Test
	void theMultiViewShowsAPastedChannelAtOnce() throws Exception {
		addChannels(true);
		onEdt(() -> { res.getMultiChannelViewItem().doClick(); return null; });
		DetachedWindow panel = res.getAlternatePanel();
		onEdt(() -> { panel.loadChannel(0, 0); panel.channelTable.setRowSelectionInterval(0, 0); return null; });
		key(panel.channelTable, KeyStroke.getKeyStroke("ctrl C"));
		key(panel.channelTable, KeyStroke.getKeyStroke("ctrl shift V"));
		assertEquals(2, RES.zennovan.getZoneChannelCount(0));
		assertTrue(onEdt(() -> { for (int r = 0; r < panel.channelTable.getRowCount(); r++) if (panel.rowToChannel(r) == 1) return true; return false; }));
	}

	@Test
	void aChangeOfSystemInTheMultiViewKeepsTheLabel() throws Exception {
		addChannels(true);
		RES.zennovan.setConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.LABEL, "ALPHA");
		onEdt(() -> { res.getMultiChannelViewItem().doClick(); return null; });
		DetachedWindow panel = res.getAlternatePanel();
		onEdt(() -> { panel.loadChannel(0, 0); panel.channelTable.changeSelection(0, panel.channelTable.convertColumnIndexToView(1), false, false); return null; });
		// the System cell's list: the trunking system (1)
		edit(panel.channelTable, 0, 1, "1");
		assertFalse(RES.zennovan.isConventionalChannel(0, 0));
		assertEquals("ALPHA", String.valueOf(label(0)).trim());
	}

	static JTextField find(java.awt.Container panel, Object parm, String tip) {
		for (java.awt.Component c : panel.getComponents()) {
			if (c instanceof JTextField && c.isShowing() && c.getClass() == JTextField.class) return (JTextField) c;
			if (c instanceof java.awt.Container) {
				JTextField f = find((java.awt.Container) c, parm, tip);
				if (f != null) return f;
			}
		}
		return null;
	}

	static javax.swing.JButton button(java.awt.Container panel, String text) {
		for (java.awt.Component c : panel.getComponents()) {
			if (c instanceof javax.swing.JButton && text.equals(((javax.swing.JButton) c).getText())) return (javax.swing.JButton) c;
			if (c instanceof java.awt.Container) {
				javax.swing.JButton b = button((java.awt.Container) c, text);
				if (b != null) return b;
			}
		}
		return null;
	}
}
