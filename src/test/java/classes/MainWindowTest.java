package classes;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import jakarta.mail.internet.MimeMessage;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import app.zennovan.ChannelCategory;
import app.zennovan.ChannelCategory.ConfigArea;
import app.zennovan.ChannelFields.ChannelParameter;
import app.zennovan.ComponentIds;
import app.zennovan.ConvSystem.ConventionalParameter;
import app.zennovan.Preferences2;
import app.zennovan.Zone;
import app.zennovan.Preferences2.PrefKey;
import app.zennovan.ThemeManager;
import app.zennovan.ZennoVan.RadioBand;
import app.zennovan.ZennoVan.ZennoVanParameter;
import app.zennovan.ZennovanFiles;
import app.zennovan.ZennovanParameters.ParameterId;

// The main window (classes.RES) driven on the display: registration, files, editing, systems and zones, options.
@Timeout(90)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainWindowTest {

	@TempDir
	static Path folder;

	private static RES window;
	private static final Map<PrefKey, String> savedPrefs = new EnumMap<>(PrefKey.class);

	@BeforeAll
	static void start() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		Preferences2.initialize();
		try {
			Platform.startup(() -> { });
		} catch (IllegalStateException alreadyStarted) {
		}
		Platform.setImplicitExit(false);
		for (PrefKey key : new PrefKey[] {PrefKey.RecentFileList, PrefKey.OTAP_LAST_READ_FILE, PrefKey.COLOR_SELECTION, PrefKey.FONT_SIZE})
			savedPrefs.put(key, Preferences2.getString(key));
		// plug0..plug4 were opened in an earlier session, most recent first
		StringBuilder recent = new StringBuilder();
		for (int i = 0; i < 9; i++) {
			assertTrue(ZennovanFiles.saveFile(plug(i).toFile(), codeplug(i)));
			if (i < 5) recent.append(i > 0 ? ">" : "").append(plug(i).toAbsolutePath());
		}
		Preferences2.setValue(PrefKey.RecentFileList, recent);
	}

	@AfterAll
	static void stop() throws Exception {
		if (window != null) onEdt(() -> { window.dispose(); return null; });
		savedPrefs.forEach(Preferences2::setValue);
	}

	// an alert left open by a failed test would hold the Swing thread
	@AfterEach
	void closeAlerts() throws Exception {
		while (alert(ButtonType.NO, 300) != null) { }
	}

	//---- the jobs

	@Test
	@Order(1)
	void registrationRefusesBadInputAndRegistersByMail() throws Exception {
		GreenMail mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort()).withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		mail.start();
		StartupWindow dialog = null;
		try {
			System.setProperty("zennovan.SMTP_HOST", "127.0.0.1");
			System.setProperty("zennovan.SMTP_PORT", String.valueOf(mail.getSmtp().getPort()));
			StartupWindow.reset();
			// what RES.main does on a first run
			StartupWindow registration = dialog = onEdt(StartupWindow::new);
			SwingUtilities.invokeLater(() -> {
				registration.setLocationRelativeTo(null);
				registration.setVisible(true);
			});
			waitFor("the registration dialog", registration::isShowing);
			JTextField organization = field(registration, "organizationField"), email = field(registration, "emailField");
			JButton ok = (JButton) find(registration, c -> c instanceof JButton && "OK".equals(((JButton) c).getText()));

			for (String[] bad : new String[][] {{"", "Required field is empty!"}, {"tech at fire", "Invalid e-mail address entered!"}}) {
				onEdt(() -> {
					organization.setText("Fire Dept");
					email.setText(bad[0]);
					ok.doClick();
					return null;
				});
				assertEquals(bad[1], alert(ButtonType.OK, 10_000));
				assertFalse(Preferences2.getBoolean(PrefKey.REGISTERED), bad[0]);
				assertTrue(registration.isShowing());
			}

			onEdt(() -> {
				email.setText("tech@fire.example");
				ok.doClick();
				return null;
			});
			assertTrue(mail.waitForIncomingEmail(15_000, 1), "the registration mail");
			MimeMessage message = mail.getReceivedMessages()[0];
			assertEquals("New RES Registration!", message.getSubject());
			assertTrue(GreenMailUtil.getBody(message).contains("Fire Dept"));
			assertTrue(Preferences2.getBoolean(PrefKey.REGISTERED));
			assertEquals("tech@fire.example", Preferences2.getString(PrefKey.REG_E_MAIL));
			assertFalse(registration.isShowing());
		} finally {
			StartupWindow.reset();
			System.clearProperty("zennovan.SMTP_HOST");
			System.clearProperty("zennovan.SMTP_PORT");
			if (dialog != null) {
				StartupWindow d = dialog;
				SwingUtilities.invokeLater(d::dispose);
			}
			mail.stop();
		}
	}

	@Test
	@Order(2)
	void newOpenSaveAndTheRecentFiles() throws Exception {
		window();
		// New: the new-project wizard, then an empty codeplug
		SwingUtilities.invokeLater(() -> menuItem(window.getFileMenu(), "New File").doClick());
		waitFor("the new-project wizard", () -> dropChanges() && fx(() -> {
			for (Window w : new ArrayList<>(Window.getWindows()))
				if (w.isShowing() && w.getScene() != null && w.getScene().lookup("#okButton") instanceof Button) {
					((Button) w.getScene().lookup("#okButton")).fire();
					return true;
				}
			return false;
		}));
		waitFor("the new codeplug", () -> RES.zennovan.getSystemCount() == 0 && window.getTitle().equals("RES - Untitled.neo"));
		assertEquals("", onEdt(() -> text(ConfigArea.GLOBAL, ZennoVanParameter.RADIO_NAME).getText()));

		// Open from the recent files: the fields show the file's values
		JMenuItem plug2 = onEdt(() -> recentItems().stream().filter(i -> i.getText().equals("plug2.neo")).findFirst().get());
		SwingUtilities.invokeLater(plug2::doClick);
		waitFor("plug2 to open", () -> RES.getFileName(false).equals("plug2.neo"));
		onEdt(() -> {
			assertEquals("Radio 2", text(ConfigArea.GLOBAL, ZennoVanParameter.RADIO_NAME).getText().trim());
			assertEquals(2, window.getSystemTable().getRowCount());
			assertEquals("Fire 2", window.getChannelTable().getValueAt(0, 1));
			return null;
		});

		// Save writes the current file
		onEdt(() -> type(text(ConfigArea.GLOBAL, ZennoVanParameter.RADIO_NAME), "Saved 2"));
		waitFor("the unsaved mark", () -> window.getTitle().endsWith("*"));
		SwingUtilities.invokeLater(() -> menuItem(window.getFileMenu(), "Save").doClick());
		waitFor("the save", () -> !window.getTitle().endsWith("*"));
		assertEquals("Saved 2", reload(2).getGlobalParameter(ZennoVanParameter.RADIO_NAME).toString().trim());

		// A sixth file pushes the oldest out of the five recent ones
		open(5);
		ArrayList<String> names = new ArrayList<>();
		onEdt(() -> { recentItems().forEach(i -> names.add(i.getText())); return null; });
		assertEquals(java.util.List.of("plug5.neo", "plug2.neo", "plug0.neo", "plug1.neo", "plug3.neo"), names);
		assertEquals(5, Preferences2.getString(PrefKey.RecentFileList).split(">").length);
	}

	@Test
	@Order(3)
	void editsReachTheCodeplugAndAreSaved() throws Exception {
		window();
		open(6);
		onEdt(() -> {
			type(text(ConfigArea.GLOBAL, ZennoVanParameter.RADIO_NAME), "Engine 7");
			window.selectSystem(0);
			type(text(ConfigArea.CONV_SYSTEM, ConventionalParameter.SYSTEM_TARGET_ADDRESS), "1A2B");
			window.selectSystem(1);
			type(text(ConfigArea.TRUNKING_SYSTEM, ParameterId.TEXT_MESSAGE_UDP_PORT), "50001");
			return null;
		});
		assertEquals("Engine 7", RES.zennovan.getGlobalParameter(ZennoVanParameter.RADIO_NAME).toString().trim());
		assertEquals(0x1A2B, RES.zennovan.getConventionalSystemParameter(0, ConventionalParameter.SYSTEM_TARGET_ADDRESS));
		assertEquals(50001, RES.zennovan.getTrunkingSystemParameter(1, ParameterId.TEXT_MESSAGE_UDP_PORT));

		SwingUtilities.invokeLater(() -> menuItem(window.getFileMenu(), "Save").doClick());
		waitFor("the save", () -> !window.getTitle().endsWith("*"));
		ChannelCategory saved = reload(6);
		assertEquals("Engine 7", saved.getGlobalParameter(ZennoVanParameter.RADIO_NAME).toString().trim());
		assertEquals(0x1A2B, saved.getConventionalSystemParameter(0, ConventionalParameter.SYSTEM_TARGET_ADDRESS));
		assertEquals(50001, saved.getTrunkingSystemParameter(1, ParameterId.TEXT_MESSAGE_UDP_PORT));
	}

	@Test
	@Order(4)
	void bandValidatorRefusesBadValues() throws Exception {
		window();
		open(7);
		char dot = RES.getDecimalSeparator();
		// a frequency off the 1.25 kHz raster is rounded onto it
		JTextComponent rx = onEdt(() -> text(ConfigArea.CONV_CHANNEL, ChannelParameter.RX_FREQUENCY));
		SwingUtilities.invokeLater(() -> typeAndLeave(rx, "151" + dot + "00100"));
		assertEquals("Frequencies must be multiples of 1" + dot + "25 kHz. Frequency rounded.", alert(ButtonType.OK, 10_000));
		waitFor("the rounded frequency", () -> rx.getText().equals("151" + dot + "00125"));
		onEdt(() -> null);
		assertEquals(151.00125, RES.zennovan.getConventionalChannelParameter(0, 0, ChannelParameter.RX_FREQUENCY));
		// a frequency out of the band is refused
		SwingUtilities.invokeLater(() -> typeAndLeave(rx, "100" + dot + "00000"));
		assertEquals("Invalid frequency provided!", alert(ButtonType.OK, 10_000));
		waitFor("the band's lowest frequency", () -> rx.getText().equals("136" + dot + "00000"));
		assertEquals(136.0, onEdt(() -> RES.zennovan.getConventionalChannelParameter(0, 0, ChannelParameter.RX_FREQUENCY)));

		// an IP address octet takes digits only, up to 255
		JTextComponent octet = onEdt(() -> text(ConfigArea.GLOBAL, ZennoVanParameter.FIXED_STATION_IP_ADDRESS));
		onEdt(() -> type(octet, "1a"));
		assertFalse(octet.getText().contains("a"));
		onEdt(() -> type(octet, "300"));
		assertEquals("255", octet.getText());
		assertEquals(255, (Integer) RES.zennovan.getGlobalParameter(ZennoVanParameter.FIXED_STATION_IP_ADDRESS) & 0xFF);

		// a password takes six digits only
		JTextComponent password = onEdt(() -> text(ConfigArea.GLOBAL, ZennoVanParameter.USER_PASSWORD));
		onEdt(() -> type(password, "12ab56"));
		assertTrue(password.getText().matches("\\d*"), password.getText());
		SwingUtilities.invokeLater(() -> typeAndLeave(password, "123"));
		assertEquals("Password must be 6 digits long.", alert(ButtonType.OK, 10_000));
		SwingUtilities.invokeLater(() -> typeAndLeave(password, "123456"));
		waitFor("the packed password", () -> java.util.Arrays.equals(new byte[] {0x12, 0x34, 0x56}, (byte[]) RES.zennovan.getGlobalParameter(ZennoVanParameter.USER_PASSWORD)));
	}

	@Test
	@Order(5)
	void addAndDeleteSystemsAndZones() throws Exception {
		window();
		open(8);
		JButton addConv = window.getButton(ComponentIds.SystemMenuType.ADD_CONV_SYSTEM), addTrunk = window.getButton(ComponentIds.SystemMenuType.ADD_TRK_SYSTEM);
		onEdt(() -> {
			addConv.doClick();
			assertSystems(63, "Conventional System");
			addTrunk.doClick();
			assertSystems(64, "P25 Trunking System");
			// the code's limit of systems
			assertFalse(addConv.isEnabled() || addTrunk.isEnabled());
			return null;
		});
		SwingUtilities.invokeLater(() -> window.getButton(ComponentIds.SystemMenuType.DEL_SYSTEM).doClick());
		assertEquals("Delete system 64 and its channels?", alert(ButtonType.YES, 10_000));
		onEdt(() -> {
			assertEquals(63, RES.zennovan.getSystemCount());
			assertEquals(63, window.getSystemTable().getRowCount());
			assertTrue(addConv.isEnabled() && addTrunk.isEnabled());
			return null;
		});

		JComboBox<?> zones = onEdt(() -> (JComboBox<?>) find(window, c -> c instanceof JComponent && ((JComponent) c).getClientProperty("Category") == ComponentIds.SystemCategory.ZONE_DROPDOWN));
		onEdt(() -> {
			window.getButton(ComponentIds.TableType.ADD_ZONE).doClick();
			assertEquals(2, RES.zennovan.getZoneCount());
			assertEquals(2, zones.getItemCount());
			assertEquals(1, window.getSelectedZone());
			assertTrue(window.getButton(ComponentIds.TableType.DELETE_ZONE).isEnabled());
			return null;
		});
		SwingUtilities.invokeLater(() -> window.getButton(ComponentIds.TableType.DELETE_ZONE).doClick());
		assertEquals("Are you sure you want to delete the zone?", alert(ButtonType.YES, 10_000));
		onEdt(() -> {
			assertEquals(1, RES.zennovan.getZoneCount());
			assertEquals(1, zones.getItemCount());
			assertEquals(0, window.getSelectedZone());
			assertFalse(window.getButton(ComponentIds.TableType.DELETE_ZONE).isEnabled());
			return null;
		});

		// the last system deleted, a trunking one, leaves the Systems tab with no panel
		ChannelCategory trunkingOnly = new ChannelCategory();
		trunkingOnly.addTrunkingSystem(0);
		onEdt(() -> { window.openZennovan(trunkingOnly, false); return null; });
		SwingUtilities.invokeLater(() -> window.getButton(ComponentIds.SystemMenuType.DEL_SYSTEM).doClick());
		assertEquals("Delete system 1 and its channels?", alert(ButtonType.YES, 10_000));
		assertEquals(0, (int) onEdt(() -> window.getSystemPanels().getTabCount()));
	}

	@Test
	@Order(6)
	void colourThemeAndFontSizeAreAppliedAndKept() throws Exception {
		window();
		JMenu themes = (JMenu) menuItem(window.getOptionsMenu(), "Color Theme"), font = (JMenu) menuItem(window.getOptionsMenu(), "Font Size");
		try {
			onEdt(() -> { menuItem(themes, "CLASSIC").doClick(); return null; });
			waitFor("the classic colours", () -> new Color(185, 209, 234).equals(window.getContentPane().getBackground()));
			assertEquals(ThemeManager.ThemeName.CLASSIC.ordinal(), Preferences2.getInt(PrefKey.COLOR_SELECTION));

			int size = ThemeManager.BASE_FONT_SIZE;
			onEdt(() -> { menuItem(font, "Larger").doClick(); return null; });
			assertEquals(size + 1, Preferences2.getInt(PrefKey.FONT_SIZE));
			assertEquals(size + 1, window.getSearchField().getFont().getSize());
			onEdt(() -> { menuItem(font, "Smaller").doClick(); return null; });
			assertEquals(size, Preferences2.getInt(PrefKey.FONT_SIZE));
		} finally {
			onEdt(() -> { menuItem(themes, "DARK_BLUE").doClick(); return null; });
		}
	}

	@Test
	@Order(7)
	void aZoneOfDefaultsComesBackAndOpeningSelectsAZone() throws Exception {
		window();
		ArrayList<Throwable> logged = new ArrayList<>();
		java.util.logging.Handler catcher = new java.util.logging.Handler() {
			public void publish(java.util.logging.LogRecord r) { if (r.getThrown() != null) logged.add(r.getThrown()); }
			public void flush() { }
			public void close() { }
		};
		java.util.logging.Logger.getLogger("").addHandler(catcher);
		try {
			// a codeplug without zone (1), as the automation's random ones: zone (2) is selected
			ChannelCategory gap = new ChannelCategory();
			gap.addConventionalSystem(0);
			gap.addZone(1);
			assertEquals(1, (int) onEdt(() -> { window.openZennovan(gap, false); return window.getSelectedZone(); }));
			// zone (1) holds only default values, zone (2) a label and the channel: both come back
			ChannelCategory c = codeplug(9);
			c.deleteZoneChannel(0, 0);
			c.addZone(1);
			c.setZoneParameter(1, Zone.ZoneParameter.LABEL, "North");
			c.addConventionalChannelToZone(1, 0);
			assertTrue(ZennovanFiles.saveFile(plug(9).toFile(), c));
			open(9);
			assertEquals(2, RES.zennovan.getZoneCount());
			assertEquals("(2) North", RES.zennovan.getZone(1).toString());
		} finally {
			java.util.logging.Logger.getLogger("").removeHandler(catcher);
		}
		assertEquals(java.util.List.of(), logged);
	}

	@Test
	@Order(8)
	void aRefreshKeepsAListsChoicesOnce() throws Exception {
		window();
		open(6);
		JComboBox<?> sndcp = onEdt(() -> {
			window.selectSystem(1);
			return (JComboBox<?>) find(window, c -> c instanceof JComboBox && ((JComponent) c).getClientProperty("Type") == ParameterId.DATA_SNDCP_VERSION);
		});
		onEdt(() -> { window.refreshAll(); window.refreshAll(); return null; });
		assertEquals(2, (int) onEdt(sndcp::getItemCount));
	}

	@Test
	@Order(9)
	void bandNoneRefusesATypedFrequency() throws Exception {
		window();
		ChannelCategory none = codeplug(9);
		none.setGlobalParameter(ZennoVanParameter.BAND, RadioBand.NONE);
		onEdt(() -> { window.openZennovan(none, false); return null; });
		JTextComponent rx = onEdt(() -> text(ConfigArea.CONV_CHANNEL, ChannelParameter.RX_FREQUENCY));
		SwingUtilities.invokeLater(() -> typeAndLeave(rx, "151" + RES.getDecimalSeparator() + "00000"));
		assertEquals("Invalid frequency provided!", alert(ButtonType.OK, 10_000));
	}

	//---- the window

	// Built as RES.main builds it once the registration is done
	private static void window() throws Exception {
		if (window == null)
			window = onEdt(() -> {
				RES res = new RES();
				res.openZennovan(new ChannelCategory(), false);
				return res;
			});
	}

	private static Path plug(int i) {
		return folder.resolve("plug" + i + ".neo");
	}

	// A VHF codeplug with a conventional and a trunking system and one conventional channel
	private static ChannelCategory codeplug(int i) {
		ChannelCategory c = new ChannelCategory();
		c.setGlobalParameter(ZennoVanParameter.BAND, RadioBand.VHF);
		c.setGlobalParameter(ZennoVanParameter.RADIO_NAME, "Radio " + i);
		c.addConventionalSystem(0);
		c.addTrunkingSystem(1);
		// plug8 is two systems short of the limit
		for (int s = 2; i == 8 && s < ChannelCategory.MAX_SYSTEMS - 2; s++)
			c.addConventionalSystem(s);
		c.addZone(0);
		c.addConventionalChannelToZone(0, 0);
		c.setConventionalChannelParameter(0, 0, ChannelParameter.SYSTEM_NUMBER, 0);
		c.setConventionalChannelParameter(0, 0, ChannelParameter.LABEL, "Fire " + i);
		c.setConventionalChannelParameter(0, 0, ChannelParameter.RX_FREQUENCY, 151.0);
		c.setConventionalChannelParameter(0, 0, ChannelParameter.TX_FREQUENCY, 151.0);
		return c;
	}

	private static ChannelCategory reload(int i) {
		ChannelCategory c = new ChannelCategory();
		assertTrue(ZennovanFiles.loadFile(plug(i).toFile(), c));
		return c;
	}

	// Opens a file the way the OTAP tool hands its read to the main window
	private static void open(int i) throws Exception {
		Preferences2.setValue(PrefKey.OTAP_LAST_READ_FILE, plug(i).toAbsolutePath());
		RES.openMainWindow();
		waitFor("plug" + i + " to open", () -> dropChanges() && RES.getFileName(true).equals(plug(i).toAbsolutePath().toString()));
		onEdt(() -> null);
	}

	// An earlier test may leave unsaved changes: when the window asks, they are dropped
	private static boolean dropChanges() {
		try {
			String asked = alert(ButtonType.NO, 0);
			assertTrue(asked == null || asked.startsWith("Save changes"), asked);
			return true;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void assertSystems(int count, String panel) {
		assertEquals(count, RES.zennovan.getSystemCount());
		assertEquals(count, window.getSystemTable().getRowCount());
		assertEquals(count - 1, window.getSystemTable().getSelectedRow());
		assertEquals(panel, window.getSystemPanels().getTitleAt(0));
	}

	private static ArrayList<JMenuItem> recentItems() {
		ArrayList<JMenuItem> items = new ArrayList<>();
		JMenu recent = (JMenu) menuItem(window.getFileMenu(), "Recent Files");
		for (int i = 0; i < recent.getItemCount(); i++) items.add(recent.getItem(i));
		return items;
	}

	private static JMenuItem menuItem(JMenu menu, String text) {
		for (int i = 0; i < menu.getItemCount(); i++)
			if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) return menu.getItem(i);
		throw new AssertionError("no menu item " + text + " in " + menu.getText());
	}

	// The editor the window made for a parameter
	private static JTextComponent text(Object category, Enum<?> type) {
		return (JTextComponent) find(window, c -> c instanceof JTextComponent && ((JComponent) c).getClientProperty("Category") == category
				&& ((JComponent) c).getClientProperty("Type") == type);
	}

	private static Component find(Container root, java.util.function.Predicate<Component> test) {
		for (Component c : root.getComponents()) {
			if (test.test(c)) return c;
			if (c instanceof Container) {
				Component found = find((Container) c, test);
				if (found != null) return found;
			}
		}
		return null;
	}

	// Typing replaces the field's text through its document (and so through the window's filter)
	private static Void type(JTextComponent field, String text) {
		field.selectAll();
		field.replaceSelection(text);
		return null;
	}

	private static void typeAndLeave(JTextComponent field, String text) {
		type(field, text);
		// the field's queued edits first, then the focus moves on
		SwingUtilities.invokeLater(() -> {
			for (FocusListener l : field.getFocusListeners())
				l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		});
	}

	//---- threads and alerts

	static <T> T onEdt(Callable<T> job) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> {
			try {
				result.complete(job.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		try {
			return result.get(30, TimeUnit.SECONDS);
		} catch (java.util.concurrent.ExecutionException e) {
			if (e.getCause() instanceof Error) throw (Error) e.getCause();
			throw (Exception) e.getCause();
		}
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

	private static boolean fx(Callable<Boolean> job) {
		try {
			return onFx(job);
		} catch (Exception e) {
			return false;
		}
	}

	// The text of the open JavaFX alert, which is then answered (or closed); null when none opens within the time
	static String alert(ButtonType answer, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		do {
			String text = onFx(() -> {
				for (Window w : new ArrayList<>(Window.getWindows()))
					if (w.isShowing() && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane) {
						DialogPane pane = (DialogPane) w.getScene().getRoot();
						Node button = pane.lookupButton(answer);
						if (button == null) button = pane.lookupButton(ButtonType.OK);
						if (button instanceof Button) ((Button) button).fire();
						else ((Stage) w).close();
						return pane.getContentText();
					}
				return null;
			});
			if (text != null) return text;
			Thread.sleep(100);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30_000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			Thread.sleep(100);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}
}
