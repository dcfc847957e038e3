package app.zennovan;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
import zennovan.ButtonConfigurationFrame;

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
	// the first component of the class tagged with the Type
	static <C extends JComponent> C tagged(Container root, Class<C> kind, Object type) {
		for (Component c : root.getComponents()) {
			if (kind.isInstance(c) && type.equals(((JComponent) c).getClientProperty("Type"))) return kind.cast(c);
			if (c instanceof Container) {
				C found = tagged((Container) c, kind, type);
				if (found != null) return found;
			}
		}
		return null;
	}

	static <C extends Component> C find(Container root, Class<C> kind) {
		for (Component c : root.getComponents()) {
			if (kind.isInstance(c)) return kind.cast(c);
			if (c instanceof Container) {
				C found = find((Container) c, kind);
				if (found != null) return found;
			}
		}
		return null;
	}

	// Values the windows refuse keep the codeplug as it was and show the code's message
	@Test
	void refusedValuesShowTheMessageAndKeepTheCodeplug() throws Exception {
		Object[][] cases = {
				{ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TALKGROUP_PICKLIST, ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TALKGROUP_PICKLIST_BUTTON_PRESS, ConvSystem.ConventionalParameter.USER_TGID_PICK_LIST_ENTRY, "70000"},
				{ComponentIds.ToolType.CONVENTIONAL_SYSTEM_NAC_PICKLIST, ComponentIds.ToolType.CONVENTIONAL_SYSTEM_NAC_PICKLIST_BUTTON_PRESS, ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY, "3966"}};
		for (Object[] c : cases) {
			WindowBase w = open((ComponentIds.ToolType) c[0]);
			press(w, (ComponentIds.ToolType) c[1], "Add");
			int row = rows(w, 0) - 1;
			ConvSystem.ConventionalParameter parm = (ConvSystem.ConventionalParameter) c[2];
			Object stored = RES.zennovan.getConventionalSystemListParameter(0, parm, row);
			assertEquals("Invalid data entry!", edit(w, 0, row, 1, c[3]), "refused " + c[3]);
			assertEquals(stored, RES.zennovan.getConventionalSystemListParameter(0, parm, row));
			onEdt(() -> { w.close(); return null; });
		}
		WindowBase keys = open(ComponentIds.GlobalType.COMMON_GLOBAL_KEY_SETTINGS);
		press(keys, ComponentIds.GlobalType.COMMON_GLOBAL_KEYS_CRYPTO_ENTRY_BUTTON_PRESS, "Add");
		int count = RES.zennovan.getGlobalListParameterCount(ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY);
		byte[] key = ((ZennoVan.CryptoKeyEntry) RES.zennovan.getGlobalListParameter(ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY, count - 1)).getValue().clone();
		assertEquals("Invalid data entry!", edit(keys, 1, rows(keys, 1) - 1, 3, "XYZ"), "bad hex key");
		assertArrayEquals(key, ((ZennoVan.CryptoKeyEntry) RES.zennovan.getGlobalListParameter(ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY, count - 1)).getValue());
		onEdt(() -> { keys.close(); return null; });
	}

	// Global keys: an SLN alias and a crypto key are added and edited; both survive save and reopen
	@Test
	void globalKeysAddAliasAndKey() throws Exception {
		WindowBase w = open(ComponentIds.GlobalType.COMMON_GLOBAL_KEY_SETTINGS);
		press(w, ComponentIds.GlobalType.COMMON_GLOBAL_KEYS_ALIAS_ENTRY_BUTTON_PRESS, "Add");
		int alias = rows(w, 0) - 1;
		assertNull(edit(w, 0, alias, 2, "FIRE"));
		press(w, ComponentIds.GlobalType.COMMON_GLOBAL_KEYS_CRYPTO_ENTRY_BUTTON_PRESS, "Add");
		int key = rows(w, 1) - 1;
		String hex = "00112233445566778899AABBCCDDEEFF00112233445566778899AABBCCDDEEFF";
		assertNull(edit(w, 1, key, 3, hex));
		int keys = RES.zennovan.getGlobalListParameterCount(ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY);
		assertEquals("FIRE", ((ZennoVan.KeyEntry) RES.zennovan.getGlobalListParameter(ZennoVan.ZennoVanParameter.KEY_ENTRY, alias)).getLabel().trim());
		saveAndReopen("keys");
		onEdt(() -> { w.close(); return null; });
		WindowBase again = open(ComponentIds.GlobalType.COMMON_GLOBAL_KEY_SETTINGS);
		assertEquals("FIRE", cell(again, 0, alias, 2));
		assertEquals(keys, RES.zennovan.getGlobalListParameterCount(ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY));
		assertEquals((byte) 0xFF, ((ZennoVan.CryptoKeyEntry) RES.zennovan.getGlobalListParameter(ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY, keys - 1)).getValue()[15]);
		onEdt(() -> { again.close(); return null; });
	}

	// Keypad lockouts and mobile I/O settings: a box or choice in the window is the codeplug's value after save and reopen
	@Test
	void keypadLockoutAndMobileIoSettings() throws Exception {
		ConventionalLockouts.ConventionalLockoutParameter lock = ConventionalLockouts.ConventionalLockoutParameter.values()[0];
		WindowBase w = open(ComponentIds.GlobalConvType.CONVENTIONAL_KEYPAD_SETTINGS);
		AbstractButton box = onEdt(() -> tagged(((JFrame) w).getContentPane(), AbstractButton.class, lock));
		assertNotNull(box, "lockout box " + lock);
		boolean was = RES.zennovan.getConventionalLockoutParameter(lock);
		onEdt(() -> { box.doClick(); return null; });
		assertEquals(!was, RES.zennovan.getConventionalLockoutParameter(lock));
		onEdt(() -> { w.close(); return null; });
		WindowBase io = open(ComponentIds.GlobalType.COMMON_MOBILE_IO_SETTINGS);
		@SuppressWarnings("unchecked")
		JComboBox<Object> mode = onEdt(() -> tagged(((JFrame) io).getContentPane(), JComboBox.class, ZennoVan.ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_1_MODE));
		assertNotNull(mode);
		Object choice = onEdt(() -> { mode.setSelectedIndex(1); return mode.getSelectedItem(); });
		Object stored = RES.zennovan.getGlobalParameter(ZennoVan.ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_1_MODE);
		assertEquals(String.valueOf(choice), String.valueOf(stored));
		saveAndReopen("lockouts");
		assertEquals(!was, RES.zennovan.getConventionalLockoutParameter(lock));
		assertEquals(String.valueOf(stored), String.valueOf(RES.zennovan.getGlobalParameter(ZennoVan.ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_1_MODE)));
		onEdt(() -> { io.close(); return null; });
	}

	// Menu configuration: clicking an available item enables it at the end of the menu; a move reorders the menu
	@Test
	void menuItemsAreEnabledAndReordered() throws Exception {
		MenuConfigFrame w = (MenuConfigFrame) open(ComponentIds.MainType.RADIO_MENU_CONFIG);
		onEdt(() -> { w.getMenuSelector().setSelectedItem(w.getConventionalMainMenuName()); return null; });
		int shown = shownMenu().size();
		clickMenuRow(w, shown); // the first available items join the end of the menu
		clickMenuRow(w, shown + 1);
		List<ConventionalMainMenu.ConventionalMainMenuParameter> menu = shownMenu();
		assertEquals(shown + 2, menu.size());
		onEdt(() -> { ((RowReorderTransferHandler) w.getMenuTable().getTransferHandler()).moveRow(shown + 1, shown); return null; });
		List<ConventionalMainMenu.ConventionalMainMenuParameter> moved = shownMenu();
		assertEquals(menu.get(shown + 1), moved.get(shown));
		assertEquals(menu.get(shown), moved.get(shown + 1));
		clickMenuRow(w, 0); // a shown item leaves the menu
		assertFalse(RES.zennovan.isEnabled(moved.get(0)));
		moved.remove(0);
		assertEquals(moved, shownMenu());
		saveAndReopen("menus");
		assertEquals(moved, shownMenu());
		onEdt(() -> { w.close(); return null; });
	}

	// the conventional main menu's shown items in their order
	static List<ConventionalMainMenu.ConventionalMainMenuParameter> shownMenu() {
		List<ConventionalMainMenu.ConventionalMainMenuParameter> shown = new ArrayList<>();
		for (ConventionalMainMenu.ConventionalMainMenuParameter item : RES.zennovan.getConventionalMainMenuList())
			if (RES.zennovan.isEnabled(item)) shown.add(item);
		return shown;
	}

	static void clickMenuRow(MenuConfigFrame w, int row) throws Exception {
		onEdt(() -> {
			w.getMenuTable().setRowSelectionInterval(row, row);
			for (java.awt.event.MouseListener l : w.getMenuTable().getMouseListeners())
				l.mouseReleased(new MouseEvent(w.getMenuTable(), MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
			return null;
		});
	}

	// A list window shown again after another codeplug is opened shows that codeplug's list
	@Test
	void listWindowShownAgainAfterAnOpenShowsTheOpenedCodeplug() throws Exception {
		ChannelCategory first = codeplug();
		for (int nac : new int[] { 293, 1000, 4095 }) first.addConventionalSystemListParameter(0, ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY, nac);
		onEdt(() -> { res.openZennovan(first, false); return null; });
		WindowBase w = open(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_NAC_PICKLIST);
		assertEquals(3, rows(w, 0));
		onEdt(() -> { w.close(); return null; });
		ChannelCategory second = codeplug();
		second.addConventionalSystemListParameter(0, ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY, 1000);
		onEdt(() -> { res.openZennovan(second, false); return null; });
		WindowBase again = open(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_NAC_PICKLIST);
		assertEquals(1, rows(again, 0));
		onEdt(() -> { again.close(); return null; });
	}

	// Radio button config offers the systems of the codeplug opened, and a window left open shows the chosen system's buttons
	@Test
	void buttonConfigurationOffersTheOpenedCodeplugsSystems() throws Exception {
		WindowBase w = open(ComponentIds.MainType.RADIO_BUTTON_CONFIG);
		JComboBox<String> systems = ((ButtonConfigurationFrame) w).getSystemCombo();
		ChannelCategory trunked = codeplug();
		BatchProgrammingTest.trunkingSystem(trunked, false);
		trunked.setTrunkingButtonParameter(ButtonMappingB.ButtonMappingBKey.DIAMOND, ButtonMappingB.TrunkingButtonFunction.BACKLIGHT);
		for (ChannelCategory opened : new ChannelCategory[] { codeplug(), trunked }) {
			onEdt(() -> { res.openZennovan(opened, false); return null; });
			assertEquals(opened == trunked ? 2 : 1, (int) onEdt(systems::getItemCount));
		}
		assertEquals("P25 Trunking", onEdt(() -> systems.getItemAt(0)));
		JComboBox<?> diamond = onEdt(() -> tagged(((JFrame) w).getContentPane(), JComboBox.class, ButtonMappingB.ButtonMappingBKey.DIAMOND));
		assertNotNull(diamond, "the trunking Diamond is shown");
		assertEquals("Backlight", onEdt(diamond::getSelectedItem));
		onEdt(() -> { w.close(); res.openZennovan(codeplug(), false); return null; });
	}

	// A new codeplug with no system opens Radio button config, and the main window stays usable
	@Test
	void buttonConfigurationOpensOnACodeplugWithNoSystem() throws Exception {
		onEdt(() -> { res.openZennovan(new ChannelCategory(), false); return null; });
		WindowBase w = open(ComponentIds.MainType.RADIO_BUTTON_CONFIG);
		assertEquals("Conventional", onEdt(() -> ((ButtonConfigurationFrame) w).getSystemCombo().getSelectedItem()));
		assertTrue(onEdt(() -> res.getJMenuBar().isEnabled()), "the main window is enabled");
		onEdt(() -> { w.close(); res.openZennovan(codeplug(), false); return null; });
	}

	// Button configuration: a mobile codeplug shows the mobile radio; a button's choice is saved
	@Test
	void buttonConfigurationShowsTheModelAndSavesTheAssignment() throws Exception {
		ChannelCategory mobile = codeplug();
		mobile.setGlobalParameter(ZennoVan.ZennoVanParameter.RADIO_TYPE, ZennoVan.RadioType.MOBILE);
		onEdt(() -> { res.openZennovan(mobile, false); return null; });
		WindowBase w = open(ComponentIds.MainType.RADIO_BUTTON_CONFIG);
		RadioDiagramPanel diagram = onEdt(() -> find(((JFrame) w).getContentPane(), RadioDiagramPanel.class));
		assertEquals(RadioModel.MOBILE, onEdt(() -> diagram.getModel()));
		@SuppressWarnings("unchecked")
		JComboBox<Object> combo = onEdt(() -> {
			for (ButtonFields.ButtonMappingAKey k : ButtonFields.ButtonMappingAKey.values()) {
				JComboBox<Object> c = tagged(((JFrame) w).getContentPane(), JComboBox.class, k);
				if (c != null && c.isEnabled() && c.isShowing() && c.getItemCount() > 1) return c;
			}
			return null;
		});
		assertNotNull(combo, "an enabled button choice");
		Object key = combo.getClientProperty("Type");
		Object choice = onEdt(() -> {
			for (java.awt.event.MouseListener l : combo.getMouseListeners())
				l.mouseEntered(new MouseEvent(combo, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
			combo.setSelectedIndex(combo.getSelectedIndex() == 1 ? 2 : 1);
			return combo.getSelectedItem();
		});
		saveAndReopen("buttons");
		onEdt(() -> { w.close(); return null; });
		WindowBase again = open(ComponentIds.MainType.RADIO_BUTTON_CONFIG);
		Object shown = onEdt(() -> tagged(((JFrame) again).getContentPane(), JComboBox.class, key).getSelectedItem());
		assertEquals(choice, shown);
		onEdt(() -> { again.close(); return null; });
		onEdt(() -> { res.openZennovan(codeplug(), false); return null; });
	}
}
