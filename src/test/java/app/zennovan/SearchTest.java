package app.zennovan;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import classes.AutomationRunner;
import classes.RES;

// Parameter search (ranking, the search window, navigation, checks) and the developer's automation run.
@Timeout(120)
class SearchTest {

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
		// the navigator keeps the window manager of the first main window made in this JVM
		Field controller = ComponentNavigator.class.getDeclaredField("controller");
		controller.setAccessible(true);
		controller.set(null, null);
	}

	@AfterAll
	static void closeWindow() throws Exception {
		AutomationRunner.running = false;
		AppInfo.developerMode = false;
		closeDialogs();
		if (res != null) onEdt(() -> {
			for (java.awt.Window w : java.awt.Window.getWindows()) if (w != res && w.isShowing()) w.setVisible(false);
			res.dispose();
			return null;
		});
	}

	// a portable codeplug with a conventional system (0), a trunking system (1) and a conventional channel
	@BeforeEach
	void openCodeplug() throws Exception {
		AppInfo.developerMode = false;
		ChannelCategory parms = new ChannelCategory();
		parms.addConventionalSystem(0);
		parms.addTrunkingSystem(1);
		parms.addZone(0);
		parms.addConventionalChannelToZone(0, 0);
		parms.setConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.RX_FREQUENCY, 155.0);
		onEdt(() -> { res.openZennovan(parms, false); res.getUpperTabbedPane().setSelectedIndex(1); res.getLowerTabbedPane().setSelectedIndex(2); return null; });
	}

	static <T> T onEdt(Callable<T> work) throws Exception {
		FutureTask<T> task = new FutureTask<>(work);
		SwingUtilities.invokeLater(task);
		return task.get(30, TimeUnit.SECONDS);
	}

	// Answers the alerts showing with the given button (or the first one), closes other JavaFX windows and Swing modal dialogs; returns the alerts' texts
	static List<String> closeDialogs(ButtonType answer) throws Exception {
		CompletableFuture<List<String>> texts = new CompletableFuture<>();
		Platform.runLater(() -> {
			List<String> found = new ArrayList<>();
			for (Window w : new ArrayList<>(Window.getWindows()))
				if (w.isShowing() && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane) {
					DialogPane pane = (DialogPane) w.getScene().getRoot();
					found.add(pane.getHeaderText() + " | " + pane.getContentText());
					ButtonType pick = pane.getButtonTypes().contains(answer) ? answer : pane.getButtonTypes().get(0);
					((Button) pane.lookupButton(pick)).fire();
				} else if (w.isShowing() && w instanceof Stage) ((Stage) w).close();
			texts.complete(found);
		});
		SwingUtilities.invokeLater(() -> {
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) w.dispose();
		});
		return texts.get(20, TimeUnit.SECONDS);
	}

	static List<String> closeDialogs() throws Exception {
		return closeDialogs(ButtonType.NO);
	}

	// Leads to the parameter as picking it in the search window does, answering its questions with the given button
	static Object[] navigate(ComponentNavigator target, ButtonType answer) throws Exception {
		CompletableFuture<Component> found = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> {
			try {
				found.complete(MainWindowHolder.getMainWindow().navigate(target));
			} catch (Throwable e) {
				found.completeExceptionally(e);
			}
		});
		List<String> asked = new ArrayList<>();
		for (int i = 0; i < 100 && !found.isDone(); i++) {
			Thread.sleep(100);
			asked.addAll(closeDialogs(answer));
		}
		return new Object[] {found.get(5, TimeUnit.SECONDS), asked};
	}

	@Test
	void anExactNameRanksAboveAPartialOneAndANameAboveACategory() {
		ComponentNavigator duration = ComponentNavigator.BACKLIGHT_DURATION_x1SEC_global;
		// exact word > word start > word part, and earlier words of the name count more
		assertTrue(duration.scoreMatch("backlight") > duration.scoreMatch("back"));
		assertTrue(duration.scoreMatch("back") > duration.scoreMatch("light"));
		assertTrue(duration.scoreMatch("backlight") > duration.scoreMatch("duration"));
		// a word of the name outranks a word that only the category holds
		assertTrue(duration.scoreMatch("light") > duration.scoreMatch("global"));
		assertEquals(0, duration.scoreMatch("talkgroup"));
		assertTrue(duration.scoreMatches("backlight", "duration") > ComponentNavigator.BACKLIGHT_ON_KEY_PRESS_global.scoreMatches("backlight", "duration"));
		List<ComponentNavigator> best = MainWindowHolder.findMatches("Backlight Duration");
		assertEquals(duration, best.get(0));
		assertTrue(best.size() <= MainWindowHolder.MAX_MATCHES);
		assertTrue(MainWindowHolder.findMatches("zzqx").isEmpty());
	}

	@Test
	void theSearchFieldListsTheBestMatchesAndPickingOneShowsItsField() throws Exception {
		// Ctrl F leads to the search field
		JComponent root = res.getRootPane();
		Object key = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
		assertSame(res.getExitAction(), root.getActionMap().get(key));
		onEdt(() -> { res.getSearchField().setText("backlight duration"); res.getSearchField().postActionEvent(); return null; });
		MainWindowHolder window = MainWindowHolder.getMainWindow();
		assertTrue(onEdt(window::isVisible), "the search window is not shown");
		Field shown = MainWindowHolder.class.getDeclaredField("matches");
		shown.setAccessible(true);
		List<ComponentNavigator> listed = onEdt(() -> java.util.Collections.list(((javax.swing.DefaultListModel<ComponentNavigator>) shown.get(window)).elements()));
		assertEquals(ComponentNavigator.BACKLIGHT_DURATION_x1SEC_global, listed.get(0));
		assertTrue(listed.contains(ComponentNavigator.BACKLIGHT_ON_KEY_PRESS_global));
		Object[] result = navigate(listed.get(0), ButtonType.NO);
		Component field = (Component) result[0];
		assertEquals(ZennoVan.ZennoVanParameter.BACKLIGHT_DURATION, ((JComponent) field).getClientProperty("Type"));
		assertEquals(List.of(), result[1]);
		// the Global tab and its Global sub-tab were brought up
		assertEquals(0, (int) onEdt(() -> res.getLowerTabbedPane().getSelectedIndex()));
		assertEquals(0, (int) onEdt(() -> res.getUpperTabbedPane().getSelectedIndex()));
		assertTrue(onEdt(field::isShowing));
		// a conventional system parameter switches to the Systems tab and its conventional view
		field = (Component) navigate(ComponentNavigator.P25_UID_system_conventional, ButtonType.NO)[0];
		assertEquals(ConvSystem.ConventionalParameter.P25_UID, ((JComponent) field).getClientProperty("Type"));
		assertEquals(1, (int) onEdt(() -> res.getLowerTabbedPane().getSelectedIndex()));
		assertSame(res.getDefaultMainTab(), onEdt(() -> res.getMainTabbedPane().getSelectedComponent()));
		onEdt(() -> { window.setVisible(false); return null; });
	}

	@Test
	void aParameterOfAnotherModelAsksFirstAndADeveloperOneIsRefused() throws Exception {
		onEdt(() -> MainWindowHolder.getMainWindow().search("fixed station ip address"));
		Object[] result = navigate(ComponentNavigator.FIXED_STATION_IP_ADDRESS_global, ButtonType.NO);
		assertEquals("DUMMY", ((Component) result[0]).getName());
		assertTrue(result[1].toString().contains("\"Mobile\" only option"), result[1].toString());
		result = navigate(ComponentNavigator.ENGINEERING_DIAGNOSTICS_global, ButtonType.OK);
		assertEquals("DUMMY", ((Component) result[0]).getName());
		assertTrue(result[1].toString().contains("developer only option"), result[1].toString());
		AppInfo.developerMode = true;
		result = navigate(ComponentNavigator.ENGINEERING_DIAGNOSTICS_global, ButtonType.NO);
		assertEquals(ZennoVan.ZennoVanParameter.ENGINEERING_DIAGNOSTICS, ((JComponent) result[0]).getClientProperty("Type"));
		assertEquals(List.of(), result[1]);
		onEdt(() -> { MainWindowHolder.getMainWindow().setVisible(false); return null; });
	}

	@Test
	void theAutomationRunOpensARandomCodeplugClicksAndStopsWhenToldTo() throws Exception {
		Path broken = Path.of("latestBrokenZennoVan.neo");
		assumeFalse(Files.exists(broken), "a broken codeplug is already there");
		ChannelCategory before = RES.zennovan;
		AutomationRunner.zennoVanBytes = null;
		AutomationRunner.running = true;
		Thread run = new Thread(() -> AutomationRunner.runAutomation(res, res.getOverviewTab(), res.getPresenter()), "automation");
		run.start();
		try {
			for (int i = 0; i < 100 && RES.zennovan == before; i++) Thread.sleep(100);
			assertNotSame(before, RES.zennovan, "no random codeplug was opened");
			assertNotNull(AutomationRunner.zennoVanBytes);
			Thread.sleep(1000);
			AutomationRunner.running = false;
			for (int i = 0; i < 300 && run.isAlive(); i++) {
				closeDialogs();
				run.join(100);
			}
			assertFalse(run.isAlive(), "the run did not stop");
			assertFalse(Files.exists(broken), "the run broke on a codeplug");
		} finally {
			AutomationRunner.running = false;
			Files.deleteIfExists(broken);
			onEdt(() -> {
				for (java.awt.Window w : java.awt.Window.getWindows()) if (w != res && w instanceof JFrame && w.isShowing()) w.setVisible(false);
				return null;
			});
		}
	}

	@Test
	void aFailureWritesTheCodeplugTheRunBrokeOn() throws Exception {
		Path broken = Path.of("latestBrokenZennoVan.neo");
		assumeFalse(Files.exists(broken), "a broken codeplug is already there");
		JPanel failing = new JPanel();
		JButton button = new JButton("Fail");
		button.addActionListener(e -> { throw new IllegalStateException("broken by the codeplug"); });
		failing.add(button);
		AutomationRunner.running = true;
		try {
			AutomationRunner.runAutomation(res, failing, res.getPresenter());
			assertFalse(AutomationRunner.running);
			assertArrayEquals(AutomationRunner.zennoVanBytes, Files.readAllBytes(broken));
		} finally {
			AutomationRunner.running = false;
			Files.deleteIfExists(broken);
		}
	}
}
