package app.zennovan;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import javafx.application.Platform;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import classes.RES;
import classes.WindowBase;

// The conventional system's list windows, the global lists and the button and menu windows, opened from the main window.
@Timeout(90)
class ConventionalWindowsTest {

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

	// one conventional system with a conventional channel
	static ChannelCategory codeplug() {
		ChannelCategory parms = new ChannelCategory();
		parms.setGlobalParameter(ZennoVan.ZennoVanParameter.RADIO_TYPE, ZennoVan.RadioType.PORTABLE_MODEL_3);
		parms.setGlobalParameter(ZennoVan.ZennoVanParameter.BAND, ZennoVan.RadioBand.VHF);
		parms.addZone(0);
		parms.addConventionalSystem(0);
		parms.addConventionalChannelToZone(0, 0);
		return parms;
	}

	@AfterEach
	void closeAlerts() throws Exception {
		closeAlert(0);
		synchronized (faults) {
			List<Throwable> seen = new ArrayList<>(faults);
			faults.clear();
			assertTrue(seen.isEmpty(), seen.toString());
		}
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
						String t = ((DialogPane) w.getScene().getRoot()).getContentText();
						((Stage) w).close();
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

	// clicks the main window's button of the type and returns the window it shows
	static WindowBase open(Enum<?> type) throws Exception {
		JButton b = onEdt(() -> button(res.getContentPane(), type, null));
		assertNotNull(b, "button " + type);
		onEdt(() -> { b.doClick(); return null; });
		WindowBase w = onEdt(() -> res.getPresenter().getWindowController(type));
		assertTrue(onEdt(() -> ((JFrame) w).isVisible()), type + " shows");
		return w;
	}

	static void press(WindowBase w, Enum<?> type, String action) throws Exception {
		JButton b = onEdt(() -> button(((JFrame) w).getContentPane(), type, action));
		assertNotNull(b, action + " " + type);
		onEdt(() -> { b.doClick(); return null; });
	}

	static int rows(WindowBase w, int table) throws Exception {
		return onEdt(() -> w.getTables()[table].getRowCount());
	}

	static Object cell(WindowBase w, int table, int row, int column) throws Exception {
		return onEdt(() -> String.valueOf(w.getTables()[table].getValueAt(row, column)).trim());
	}

	// sets a cell as the editor does; an alert shown meanwhile is closed and its text returned
	static String edit(WindowBase w, int table, int row, int column, Object value) throws Exception {
		SwingUtilities.invokeLater(() -> {
			w.getTables()[table].setRowSelectionInterval(row, row);
			w.getTables()[table].setValueAt(value, row, column);
		});
		String alert = closeAlert(1000);
		onEdt(() -> null);
		return alert;
	}

	// saves the open codeplug to a file and opens that file in the main window
	static void saveAndReopen(String name) throws Exception {
		File file = folder.resolve(name + ".neo").toFile();
		assertTrue(ZennovanFiles.saveFile(file, RES.zennovan));
		ChannelCategory reopened = new ChannelCategory();
		assertTrue(ZennovanFiles.loadFile(file, reopened));
		onEdt(() -> { res.openZennovan(reopened, false); return null; });
	}

	static Stream<Arguments> conventionalLists() {
		return Stream.of(
				Arguments.of(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TALKGROUP_PICKLIST, ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TALKGROUP_PICKLIST_BUTTON_PRESS, ConvSystem.ConventionalParameter.USER_TGID_PICK_LIST_ENTRY, 1, "1234"),
				Arguments.of(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_NAC_PICKLIST, ComponentIds.ToolType.CONVENTIONAL_SYSTEM_NAC_PICKLIST_BUTTON_PRESS, ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY, 1, "123"),
				Arguments.of(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_DTMF_PICKLIST, ComponentIds.ToolType.CONVENTIONAL_SYSTEM_DTMF_BUTTON_PRESS, ConvSystem.ConventionalParameter.DTMF_LIST_ENTRY, 1, "12345"),
				Arguments.of(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_FIVE_TONE_PICKLIST, ComponentIds.ToolType.CONVENTIONAL_SYSTEM_FIVE_TONE_BUTTON_PRESS, ConvSystem.ConventionalParameter.FIVE_TONE_LIST_ENTRY, 1, "12345"),
				Arguments.of(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_UNIT_ID_ALIAS_LIST, ComponentIds.ToolType.CONVENTIONAL_SYSTEM_UNIT_ID_ALIAS_LIST_BUTTON_PRESS, ConvSystem.ConventionalParameter.UNIT_CALL_ALIAS_LIST_ENTRY, 1, "UNIT A"),
				Arguments.of(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TWO_TONE_PICKLIST, ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TWO_TONE_PICKLIST_BUTTON_PRESS, ConvSystem.ConventionalParameter.TWO_TONE_LIST_ENTRY, 5, "PAGE"),
				Arguments.of(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_MDC_PICKLIST, ComponentIds.ToolType.CONVENTIONAL_SYSTEM_MDC_BUTTON_PRESS, ConvSystem.ConventionalParameter.MDC_LIST_ENTRY, 1, "12"),
				Arguments.of(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TEXT_MESSAGES, ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TEXT_MESSAGES_BUTTON_PRESS, ConvSystem.ConventionalParameter.TEXT_MESSAGE_LIST_ENTRY, 1, "HELLO"),
				Arguments.of(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_USER_STATUS, ComponentIds.ToolType.CONVENTIONAL_SYSTEM_USER_STATUS_BUTTON_PRESS, ConvSystem.ConventionalParameter.STATUS_UPDATE_ALIAS_LIST_ENTRY, 1, "BUSY"),
				Arguments.of(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_PHONE, ComponentIds.ToolType.CONVENTIONAL_SYSTEM_PHONE_BUTTON_PRESS, ConvSystem.ConventionalParameter.PHONE_NUMBER_LIST_ENTRY, 2, "5551234"));
	}

	// Each list window: Add twice, edit the first row, delete the second; the codeplug holds it after save and reopen
	@ParameterizedTest
	@MethodSource("conventionalLists")
	void conventionalListAddsEditsDeletesAndSurvivesReopen(ComponentIds.ToolType type, ComponentIds.ToolType press,
			ConvSystem.ConventionalParameter parm, int column, String value) throws Exception {
		WindowBase w = open(type);
		int before = rows(w, 0);
		assertEquals(RES.zennovan.getConventionalSystemParameterCount(0, parm), before);
		press(w, press, "Add");
		press(w, press, "Add");
		assertEquals(before + 2, rows(w, 0));
		assertNull(edit(w, 0, before, column, value), "edit refused");
		onEdt(() -> { w.getTables()[0].setRowSelectionInterval(before + 1, before + 1); return null; });
		press(w, press, "Delete");
		closeAlert(300);
		assertEquals(before + 1, rows(w, 0));
		assertEquals(before + 1, RES.zennovan.getConventionalSystemParameterCount(0, parm));
		saveAndReopen(type.name());
		onEdt(() -> { w.close(); return null; });
		WindowBase again = open(type);
		assertEquals(before + 1, rows(again, 0));
		assertEquals(value, cell(again, 0, before, column));
		onEdt(() -> { again.close(); return null; });
	}
}
