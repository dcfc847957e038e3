package app.zennovan;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import javafx.application.Platform;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import classes.RES;
import classes.WindowBase;

// The trunking system's editor windows, opened from their buttons in the main window.
@Timeout(180)
class TrunkingWindowsTest {

	@TempDir
	static Path folder;

	static RES res;
	static final List<Throwable> faults = new ArrayList<>();

	@BeforeAll
	static void start() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		try {
			Platform.startup(() -> { });
		} catch (IllegalStateException alreadyStarted) {
		}
		Platform.setImplicitExit(false);
		Preferences2.initialize();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> { synchronized (faults) { faults.add(e); } e.printStackTrace(); });
		res = onEdt(() -> new RES());
		onEdt(() -> { res.openZennovan(codeplug(), false); return null; });
	}

	// system 0: a receive-only trunking system (editable without a key); system 1: a keyless one (foreign)
	static ChannelCategory codeplug() {
		ChannelCategory parms = new ChannelCategory();
		parms.addZone(0);
		parms.setGlobalParameter(ZennoVan.ZennoVanParameter.BAND, ZennoVan.RadioBand.VHF);
		parms.addTrunkingSystem(0);
		parms.setTrunkingSystemParameter(0, ZennovanParameters.ParameterId.RX_ONLY, true);
		parms.addTrunkingSystem(1);
		parms.setTrunkingSystemParameter(1, ZennovanParameters.ParameterId.SYSTEM_ID, 0x123);
		ZennovanParameters.TrunkedChannel tg = new ZennovanParameters.TrunkedChannel();
		tg.setAlias("Police");
		tg.setEncryption(ZennovanParameters.EncryptionMode.CLEAR);
		tg.getTalkgroup().setGroupID(100);
		parms.addTrunkingSystemListParameter(1, ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY, tg);
		parms.addTrunkingChannelToZone(0, 0);
		parms.setTrunkingChannelParameter(0, 0, Channel2.TrunkTalkgroupFieldIds.SYSTEM_NUMBER, 0);
		return parms;
	}

	@AfterEach
	void closeAlerts() throws Exception {
		closeAlert(0);
	}

	static <T> T onEdt(Callable<T> job) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> {
			try {
				result.complete(job.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		return result.get(20, TimeUnit.SECONDS);
	}

	static <T> T onFx(Callable<T> job) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				result.complete(job.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		return result.get(20, TimeUnit.SECONDS);
	}

	// closes the alert that is (or within the wait comes) up and returns its text, or null if none came
	static String closeAlert(long waitMillis) throws Exception {
		long end = System.currentTimeMillis() + waitMillis;
		do {
			String text = onFx(() -> {
				for (javafx.stage.Window w : new ArrayList<>(javafx.stage.Window.getWindows()))
					if (w.getScene() != null && w.getScene().getRoot() instanceof DialogPane) {
						DialogPane pane = (DialogPane) w.getScene().getRoot();
						String t = pane.getContentText();
						javafx.scene.control.ButtonType yes = pane.getButtonTypes().stream().filter(bt -> bt == javafx.scene.control.ButtonType.YES || bt == javafx.scene.control.ButtonType.OK).findFirst().orElse(null);
						if (yes != null) ((javafx.scene.control.Button) pane.lookupButton(yes)).fire();
						else ((Stage) w).close();
						return t;
					}
				return null;
			});
			if (text != null) return text;
			Thread.sleep(100);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	static JButton button(Container root, Object type, String action) {
		for (Component c : root.getComponents()) {
			if (c instanceof JButton && type.equals(((JComponent) c).getClientProperty("Type"))
					&& (action == null || action.equals(((JComponent) c).getClientProperty("Action"))))
				return (JButton) c;
			if (c instanceof Container) {
				JButton b = button((Container) c, type, action);
				if (b != null) return b;
			}
		}
		return null;
	}

	static WindowBase open(int system, ComponentIds.ListType type) throws Exception {
		onEdt(() -> { res.selectSystem(system); return null; });
		JButton b = onEdt(() -> button(res.getContentPane(), type, null));
		assertNotNull(b, "button " + type);
		onEdt(() -> { b.doClick(); return null; });
		WindowBase w = onEdt(() -> res.getPresenter().getWindowController(type));
		assertTrue(onEdt(() -> ((JFrame) w).isVisible()), type + " shows");
		return w;
	}

	static ChannelCategory plug() { return RES.zennovan; }

	static int rows(WindowBase w, int table) throws Exception {
		return onEdt(() -> w.getTables()[table].getRowCount());
	}

	// clicks the window's Add or Delete button for its list (Type *_BUTTON_PRESS)
	static void press(WindowBase w, ComponentIds.ListType type, String action) throws Exception {
		JButton b = onEdt(() -> button(((JFrame) w).getContentPane(), type, action));
		assertNotNull(b, action + " " + type);
		SwingUtilities.invokeLater(b::doClick);
		settle();
	}

	// waits for the Swing thread, closing the alerts that hold it
	static void settle() throws Exception {
		for (int i = 0; i < 20; i++) {
			closeAlert(100);
			CompletableFuture<Object> idle = new CompletableFuture<>();
			SwingUtilities.invokeLater(() -> idle.complete(null));
			try {
				idle.get(500, TimeUnit.MILLISECONDS);
				return;
			} catch (java.util.concurrent.TimeoutException busy) {
			}
		}
		fail("the Swing thread stays busy");
	}

	// sets a cell as the editor does; an alert shown meanwhile is closed and its text returned
	static String edit(WindowBase w, int table, int row, int column, Object value) throws Exception {
		SwingUtilities.invokeLater(() -> {
			w.getTables()[table].setRowSelectionInterval(row, row);
			w.getTables()[table].setValueAt(value, row, column);
		});
		String alert = closeAlert(1500);
		onEdt(() -> null);
		return alert;
	}

	// types into the cell's editor as the user does and ends the edit; returns the alert shown meanwhile, if any
	static String type(WindowBase w, int row, int column, String text) throws Exception {
		onEdt(() -> {
			w.getTables()[0].setRowSelectionInterval(row, row);
			w.getTables()[0].editCellAt(row, column);
			((JTextComponent) w.getTables()[0].getEditorComponent()).setText(text);
			return null;
		});
		SwingUtilities.invokeLater(() -> w.getTables()[0].getCellEditor().stopCellEditing());
		String alert = closeAlert(1500);
		onEdt(() -> null);
		return alert;
	}

	static final Object[][] LISTS = {
			{ComponentIds.ListType.TRUNKING_SYSTEM_TALK_GROUPS, ComponentIds.ListType.TRUNKING_SYSTEM_TALK_GROUPS_BUTTON_PRESS, ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY},
			{ComponentIds.ListType.TRUNKING_SYSTEM_ANN_GROUPS, ComponentIds.ListType.TRUNKING_SYSTEM_ANN_GROUPS_BUTTON_PRESS, ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY},
			{ComponentIds.ListType.TRUNKING_SYSTEM_PREFERRED_SITE_LIST, ComponentIds.ListType.TRUNKING_SYSTEM_PREFERRED_SITE_LIST_BUTTON_PRESS, ZennovanParameters.ParameterId.PREFERRED_SITE_LIST_ENTRY, ComponentIds.ListType.TRUNKING_SYSTEM_SITE_LIST_ADD},
			{ComponentIds.ListType.TRUNKING_SYSTEM_SCAN_LISTS, ComponentIds.ListType.TRUNKING_SYSTEM_SCAN_LISTS_BUTTON_PRESS, ZennovanParameters.ParameterId.SCAN_LIST_ENTRY, ComponentIds.ListType.TRUNKING_SYSTEM_SCAN_LIST_ADD},
			{ComponentIds.ListType.TRUNKING_SYSTEM_CONTROL_CHANNELS, ComponentIds.ListType.TRUNKING_SYSTEM_CONTROL_CHANNELS_BUTTON_PRESS, ZennovanParameters.ParameterId.CONTROL_CHANNEL_LIST_ENTRY},
			{ComponentIds.ListType.TRUNKING_SYSTEM_CHANNEL_IDS, ComponentIds.ListType.TRUNKING_SYSTEM_CHANNEL_IDS_BUTTON_PRESS, ZennovanParameters.ParameterId.CHANNEL_ID_LIST_ENTRY},
			{ComponentIds.ListType.TRUNKING_SYSTEM_INTERCONNECT, ComponentIds.ListType.TRUNKING_SYSTEM_INTERCONNECT_SHORT_FORM_BUTTON_PRESS, ZennovanParameters.ParameterId.INTERCONNECT_SHORT_FORM_LIST_ENTRY},
	};

	@Test
	void receiveOnlySystemListsAddEditDeleteAndSurviveSaveAndReopen() throws Exception {
		onEdt(() -> { res.openZennovan(codeplug(), false); return null; });
		for (Object[] list : LISTS) {
			ComponentIds.ListType type = (ComponentIds.ListType) list[0], press = (ComponentIds.ListType) list[1];
			ZennovanParameters.ParameterId parm = (ZennovanParameters.ParameterId) list[2];
			WindowBase w = open(0, type);
			if (list.length > 3) press(w, (ComponentIds.ListType) list[3], null);
			int before = rows(w, 0);
			press(w, press, "Add");
			assertEquals(before + 1, rows(w, 0), "add " + type);
			press(w, press, "Add");
			assertEquals(before + 2, rows(w, 0), "add " + type);
			onEdt(() -> { w.getTables()[0].setRowSelectionInterval(before + 1, before + 1); return null; });
			press(w, press, "Delete");
			assertEquals(before + 1, rows(w, 0), "delete " + type);
			assertEquals(before + 1, plug().getTrunkingSystemParameterCount(0, parm), "codeplug " + type);
		}
		// a scan list holds at most 16 entries: a further Add adds nothing
		WindowBase scan = open(0, ComponentIds.ListType.TRUNKING_SYSTEM_SCAN_LISTS);
		for (int i = rows(scan, 0); i <= 16; i++) press(scan, ComponentIds.ListType.TRUNKING_SYSTEM_SCAN_LISTS_BUTTON_PRESS, "Add");
		assertEquals(16, rows(scan, 0));
		assertEquals(16, plug().getTrunkingSystemParameterCount(0, ZennovanParameters.ParameterId.SCAN_LIST_ENTRY));
		// the interconnect window's second table: long-form entries
		WindowBase interconnect = open(0, ComponentIds.ListType.TRUNKING_SYSTEM_INTERCONNECT);
		press(interconnect, ComponentIds.ListType.TRUNKING_SYSTEM_INTERCONNECT_LONG_FORM_BUTTON_PRESS, "Add");
		assertEquals(1, rows(interconnect, 1));
		assertNull(edit(interconnect, 0, 0, 1, "Dispatch"));
		assertEquals("Dispatch", ((ZennovanParameters.AliasIdEntry) plug().getTrunkingSystemListParameter(0, ZennovanParameters.ParameterId.INTERCONNECT_SHORT_FORM_LIST_ENTRY, 0)).getLabel().trim());
		// a talkgroup's alias
		WindowBase talkgroups = open(0, ComponentIds.ListType.TRUNKING_SYSTEM_TALK_GROUPS);
		assertNull(edit(talkgroups, 0, 0, 1, "Fire"));
		assertEquals("Fire", talkgroup(plug(), 0).getAlias().trim());

		File file = folder.resolve("trunking.neo").toFile();
		assertTrue(ZennovanFiles.saveFile(file, plug()));
		ChannelCategory reopened = new ChannelCategory();
		assertTrue(ZennovanFiles.loadFile(file, reopened));
		for (Object[] list : LISTS) {
			ZennovanParameters.ParameterId parm = (ZennovanParameters.ParameterId) list[2];
			assertEquals(plug().getTrunkingSystemParameterCount(0, parm), reopened.getTrunkingSystemParameterCount(0, parm), parm.toString());
		}
		assertEquals(1, reopened.getTrunkingSystemParameterCount(0, ZennovanParameters.ParameterId.INTERCONNECT_LONG_FORM_LIST_ENTRY));
		assertEquals("Fire", talkgroup(reopened, 0).getAlias().trim());
		onEdt(() -> { res.openZennovan(reopened, false); return null; });
		WindowBase shown = open(0, ComponentIds.ListType.TRUNKING_SYSTEM_TALK_GROUPS);
		assertEquals("Fire", onEdt(() -> shown.getTables()[0].getValueAt(0, 1)));
		synchronized (faults) { assertTrue(faults.isEmpty(), faults.toString()); }
	}

	static ZennovanParameters.TrunkedChannel talkgroup(ChannelCategory parms, int index) {
		return (ZennovanParameters.TrunkedChannel) parms.getTrunkingSystemListParameter(0, ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY, index);
	}

	@Test
	void foreignSystemRefusesEdits() throws Exception {
		onEdt(() -> { res.openZennovan(codeplug(), false); return null; });
		assertTrue(plug().isTrunkingSystemEnabled(1), "a keyless trunking system is foreign");
		assertFalse(plug().isTrunkingSystemEnabled(0), "a receive-only one is not");
		WindowBase w = open(1, ComponentIds.ListType.TRUNKING_SYSTEM_TALK_GROUPS);
		assertEquals(1, rows(w, 0));
		assertFalse(onEdt(() -> w.getTables()[0].isCellEditable(0, 1)));
		onEdt(() -> { w.getTables()[0].setRowSelectionInterval(0, 0); return null; });
		press(w, ComponentIds.ListType.TRUNKING_SYSTEM_TALK_GROUPS_BUTTON_PRESS, "Delete");
		assertEquals(1, plug().getTrunkingSystemParameterCount(1, ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY));
		assertEquals(1, rows(w, 0));
	}

	@Test
	void refusedValuesAreRefusedWithTheCodesMessage() throws Exception {
		onEdt(() -> { res.openZennovan(codeplug(), false); return null; });
		// a failsoft frequency outside the radio's bands
		WindowBase talkgroups = open(0, ComponentIds.ListType.TRUNKING_SYSTEM_TALK_GROUPS);
		press(talkgroups, ComponentIds.ListType.TRUNKING_SYSTEM_TALK_GROUPS_BUTTON_PRESS, "Add");
		int rx = talkgroup(plug(), 0).getRxFrequency();
		assertEquals("Invalid data entry!", edit(talkgroups, 0, 0, 8, RES.localFormat("999.00000")));
		assertEquals(rx, talkgroup(plug(), 0).getRxFrequency());
		// a talkgroup ID above 0xFFFF: the ID cell's editor lowers it to 65535, without a message
		assertNull(type(talkgroups, 0, 2, "70000"));
		assertEquals(65535, talkgroup(plug(), 0).getTalkgroup().getGroupID());
		// a site ID above 255 in a preferred-site list
		WindowBase sites = open(0, ComponentIds.ListType.TRUNKING_SYSTEM_PREFERRED_SITE_LIST);
		press(sites, ComponentIds.ListType.TRUNKING_SYSTEM_SITE_LIST_ADD, null);
		press(sites, ComponentIds.ListType.TRUNKING_SYSTEM_PREFERRED_SITE_LIST_BUTTON_PRESS, "Add");
		assertEquals("Invalid data entry!", type(sites, 0, 2, "999"));
		assertEquals(1, ((ZennovanParameters.SiteInfo) plug().getTrunkingSystemListParameter(0, ZennovanParameters.ParameterId.PREFERRED_SITE_LIST_ENTRY, 0)).getWideAreaId());
		// a channel ID's transmit offset off the 1.25 kHz raster
		WindowBase ids = open(0, ComponentIds.ListType.TRUNKING_SYSTEM_CHANNEL_IDS);
		press(ids, ComponentIds.ListType.TRUNKING_SYSTEM_CHANNEL_IDS_BUTTON_PRESS, "Add");
		int offset = ((ZennovanParameters.ChannelOffsets) plug().getTrunkingSystemListParameter(0, ZennovanParameters.ParameterId.CHANNEL_ID_LIST_ENTRY, 0)).getOffset2();
		assertEquals("Invalid data entry!", edit(ids, 0, 0, 3, RES.localFormat("10.00010")));
		assertEquals(offset, ((ZennovanParameters.ChannelOffsets) plug().getTrunkingSystemListParameter(0, ZennovanParameters.ParameterId.CHANNEL_ID_LIST_ENTRY, 0)).getOffset2());
		// a control channel outside the radio's bands
		WindowBase control = open(0, ComponentIds.ListType.TRUNKING_SYSTEM_CONTROL_CHANNELS);
		press(control, ComponentIds.ListType.TRUNKING_SYSTEM_CONTROL_CHANNELS_BUTTON_PRESS, "Add");
		Object channel = plug().getTrunkingSystemListParameter(0, ZennovanParameters.ParameterId.CONTROL_CHANNEL_LIST_ENTRY, 0);
		assertEquals("Invalid data entry!", edit(control, 0, 0, 1, RES.localFormat("999.00000")));
		assertEquals(String.valueOf(channel), String.valueOf(plug().getTrunkingSystemListParameter(0, ZennovanParameters.ParameterId.CONTROL_CHANNEL_LIST_ENTRY, 0)));
		synchronized (faults) { assertTrue(faults.isEmpty(), faults.toString()); }
	}

	@Test
	void aSiteRangePastOneByteIsRefused() throws Exception {
		onEdt(() -> { res.openZennovan(codeplug(), false); return null; });
		WindowBase sites = open(0, ComponentIds.ListType.TRUNKING_SYSTEM_SITES);
		press(sites, ComponentIds.ListType.TRUNKING_SYSTEM_SITES_BUTTON_PRESS, "Add");
		int end = ((ZennovanParameters.SystemChannelRange) plug().getTrunkingSystemListParameter(0, ZennovanParameters.ParameterId.SITE_LIST_ENTRY, 0)).getRangeEnd();
		assertEquals("Invalid data entry!", type(sites, 0, 3, "300"));
		assertEquals(end, ((ZennovanParameters.SystemChannelRange) plug().getTrunkingSystemListParameter(0, ZennovanParameters.ParameterId.SITE_LIST_ENTRY, 0)).getRangeEnd());
	}

}
