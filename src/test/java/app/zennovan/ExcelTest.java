package app.zennovan;

import static app.zennovan.BatchProgrammingTest.await;
import static app.zennovan.BatchProgrammingTest.awaitDialog;
import static app.zennovan.BatchProgrammingTest.closeDialog;
import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import javafx.application.Platform;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import classes.RES;

// Excel export from the main window's print controller, import through the wizard (and a malformed cell), and the channel plan export.
@Timeout(120)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ExcelTest {

	@TempDir
	static Path folder;

	private static RES res;
	private static File exported;

	@BeforeAll
	static void openMainWindow() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		try {
			Platform.startup(() -> { });
		} catch (IllegalStateException alreadyStarted) {
		}
		Platform.setImplicitExit(false);
		SwingUtilities.invokeAndWait(() -> {
			res = new RES();
			res.openZennovan(codeplug(), false);
		});
		exported = folder.resolve("codeplug.xls").toFile();
	}

	// No alert or window of these tests stays for the next ones
	@AfterEach
	void closeAlerts() throws Exception {
		for (javafx.scene.control.DialogPane alert; (alert = alertOrNull()) != null; )
			System.out.println("left open: " + closeDialog(alert));
	}

	@AfterAll
	static void closeMainWindow() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof ExcelImportWizard || w instanceof JDialog && "Excel Export".equals(((JDialog) w).getTitle()) || w == res) w.dispose();
		});
	}

	// Two systems (conventional 1, trunking 2), two zones, conventional and trunking channels
	static ChannelCategory codeplug() {
		ChannelCategory parms = new ChannelCategory();
		parms.setGlobalParameter(ZennoVan.ZennoVanParameter.RADIO_TYPE, ZennoVan.RadioType.PORTABLE_MODEL_3);
		parms.setGlobalParameter(ZennoVan.ZennoVanParameter.BAND, ZennoVan.RadioBand.VHF);
		parms.addConventionalSystem(0);
		parms.setConventionalSystemParameter(0, ConvSystem.ConventionalParameter.P25_UID, 4321);
		parms.addConventionalSystemListParameter(0, ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY, 0x293);
		parms.addTrunkingSystem(1);
		parms.setTrunkingSystemParameter(1, ZennovanParameters.ParameterId.WACN_ID, 0xBEE00);
		parms.setTrunkingSystemParameter(1, ZennovanParameters.ParameterId.SYSTEM_ID, 0x123);
		parms.setTrunkingSystemParameter(1, ZennovanParameters.ParameterId.RX_ONLY, true); // imported without a system key
		ZennovanParameters.TrunkedChannel group = new ZennovanParameters.TrunkedChannel();
		group.setAlias("Dispatch");
		group.setTalkgroup(new ZennovanParameters.TalkgroupIdentity(1201));
		parms.addTrunkingSystemListParameter(1, ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY, group);
		for (int zone = 0; zone < 2; zone++) {
			parms.addZone(zone);
			parms.setZoneParameter(zone, Zone.ZoneParameter.LABEL, "Zone" + (char) ('A' + zone));
			for (int channel = 0; channel < 2; channel++) {
				parms.addConventionalChannelToZone(zone, channel);
				parms.setConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.LABEL, "Conv" + zone + channel);
				parms.setConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.RX_FREQUENCY, 151.0 + zone + channel * 0.125);
				parms.setConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_FREQUENCY, 156.0 + zone + channel * 0.125);
			}
			parms.addTrunkingChannelToZone(zone, 2);
			parms.setTrunkingChannelParameter(zone, 2, Channel2.TrunkTalkgroupFieldIds.LABEL, "Trunk" + zone);
			parms.setTrunkingChannelParameter(zone, 2, Channel2.TrunkTalkgroupFieldIds.SYSTEM_NUMBER, 1);
		}
		return parms;
	}

	static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && (text == null || c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	static <T extends Window> T showing(Class<T> type, String title) throws InterruptedException {
		AtomicReference<T> window = new AtomicReference<>();
		await(() -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && title.equals(w instanceof JDialog ? ((JDialog) w).getTitle() : ((java.awt.Frame) w).getTitle()))
					window.set(type.cast(w));
			return window.get() != null;
		}, title + " was not shown");
		return window.get();
	}

	static void click(Container root, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> find(root, AbstractButton.class, text).doClick());
	}

	static String text(Sheet sheet, int row, int column) {
		Row r = sheet.getRow(row);
		return r == null ? null : CellReader.readText(r.getCell(column));
	}

	// The value next to a title in a vertical sheet (col A = title, col B = value)
	static String value(Sheet sheet, String title) {
		for (Row row : sheet)
			if (title.equals(CellReader.readText(row.getCell(0)))) return CellReader.readText(row.getCell(1));
		return null;
	}

	static void exportWorkbook() throws Exception {
		if (exported.length() > 0) return;
		CellReader export = res.getPresenter().getPrintController();
		export.show();
		JDialog dialog = showing(JDialog.class, "Excel Export");
		click(dialog, "Select All");
		SwingUtilities.invokeLater(() -> export.startExport(exported));
		await(() -> exported.length() > 0 && !dialog.isVisible(), "the workbook was not saved");
	}

	@Test
	@Order(1)
	void exportWritesTheSheetsWithTheCodeplugsValues() throws Exception {
		exportWorkbook();
		try (Workbook book = new HSSFWorkbook(new FileInputStream(exported))) {
			assertNotNull(book.getSheet("Global Common"));
			assertEquals("Conventional System Settings", text(book.getSheet("System 1"), 0, 0));
			assertEquals("Trunking System Settings", text(book.getSheet("System 2"), 0, 0));
			assertEquals("4321", value(book.getSheet("System 1"), "P25 ID"));
			assertEquals("BEE00", value(book.getSheet("System 2"), "WACN ID"));
			assertEquals("123", value(book.getSheet("System 2"), "System ID"));
			Sheet nacs = book.getSheet("NACs 1");
			assertEquals(String.valueOf(0x293), text(nacs, 2, 0));
			Sheet groups = book.getSheet("Talkgroup IDs 2");
			assertEquals("Dispatch", text(groups, 2, 0));
			assertEquals("1201", text(groups, 2, 1));
			for (int zone = 0; zone < 2; zone++) {
				assertEquals("Zone" + (char) ('A' + zone), value(book.getSheet("Zone Parms " + (zone + 1)), "Alias"));
				Sheet channels = book.getSheet("Zone " + (zone + 1));
				assertEquals("Conv", text(channels, 1, 1));
				assertEquals("Conv" + zone + "1", text(channels, 2, 3));
				assertEquals("Trunking", text(channels, 3, 1));
				assertEquals("2", text(channels, 3, 2));
				assertEquals("Trunk" + zone, text(channels, 3, 3));
				assertEquals(String.format("%.5f", 151.125 + zone), text(channels, 2, 5));
			}
		}
	}

	// Opens the workbook in the wizard on a new code plug, selects every sheet and goes through the steps; returns the alerts' texts
	static java.util.List<String> importWorkbook(File file) throws Exception {
		java.util.List<String> alerts = new java.util.ArrayList<>();
		SwingUtilities.invokeAndWait(() -> res.openZennovan(newCodeplug(), false));
		SwingUtilities.invokeAndWait(() -> new ExcelImportWizard().openWorkbook(res, file));
		ExcelImportWizard wizard = showing(ExcelImportWizard.class, "Excel Import Wizard");
		click(wizard, "Select All");
		SwingUtilities.invokeLater(() -> find(wizard, AbstractButton.class, "Next").doClick());
		alerts.add(closeDialog(awaitDialog())); // the global picklist question: remove the current entries
		for (int step = 0; step < 10 && wizard.isShowing(); step++) {
			javafx.scene.control.DialogPane alert = alertOrNull();
			if (alert != null) {
				alerts.add(closeDialog(alert));
				continue;
			}
			AbstractButton finish = find(wizard, AbstractButton.class, "Finish");
			if (finish.isShowing()) {
				click(wizard, "Finish");
				break;
			}
			SwingUtilities.invokeAndWait(() -> {
				javax.swing.JComboBox<?> systems = find(wizard, javax.swing.JComboBox.class, null);
				if (systems.getItemCount() > 0) systems.setSelectedIndex(0);
			});
			SwingUtilities.invokeLater(() -> {
				AbstractButton button = visibleNext(wizard.getContentPane());
				if (button != null) button.doClick();
			});
			Thread.sleep(500);
		}
		return alerts;
	}

	static AbstractButton visibleNext(Container root) {
		for (Component c : root.getComponents()) {
			if (c instanceof AbstractButton && "Next".equals(((AbstractButton) c).getText()) && c.isShowing()) return (AbstractButton) c;
			if (c instanceof Container) {
				AbstractButton found = visibleNext((Container) c);
				if (found != null) return found;
			}
		}
		return null;
	}

	static javafx.scene.control.DialogPane alertOrNull() throws Exception {
		return BatchProgrammingTest.onFx(() -> {
			for (javafx.stage.Window window : javafx.stage.Window.getWindows())
				if (window.isShowing() && window.getScene().getRoot() instanceof javafx.scene.control.DialogPane) return (javafx.scene.control.DialogPane) window.getScene().getRoot();
			return null;
		});
	}

	static ChannelCategory newCodeplug() {
		ChannelCategory parms = new ChannelCategory();
		parms.addZone(0);
		return parms;
	}

	@Test
	@Order(2)
	void importBringsTheValuesBack() throws Exception {
		exportWorkbook();
		importWorkbook(exported);
		ChannelCategory original = codeplug(), imported = RES.zennovan;
		assertEquals(2, imported.getSystemCount());
		assertTrue(imported.isConventionalSystem(0) && imported.isTrunkingSystem(1));
		assertEquals(4321, imported.getConventionalSystemParameter(0, ConvSystem.ConventionalParameter.P25_UID));
		assertEquals(0xBEE00, imported.getTrunkingSystemParameter(1, ZennovanParameters.ParameterId.WACN_ID));
		assertEquals(0x123, imported.getTrunkingSystemParameter(1, ZennovanParameters.ParameterId.SYSTEM_ID));
		assertEquals(0x293, imported.getConventionalSystemListParameter(0, ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY, 0));
		ZennovanParameters.TrunkedChannel group = (ZennovanParameters.TrunkedChannel) imported.getTrunkingSystemListParameter(1, ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY, 0);
		assertEquals("Dispatch", group.getAlias().trim());
		assertEquals(1201, group.getTalkgroup().getGroupID());
		for (int zone = 0; zone < 2; zone++) {
			int into = imported.getZoneCount() - 2 + zone; // the new code plug's own empty zone stays first
			assertEquals("Zone" + (char) ('A' + zone), imported.getZoneParameter(into, Zone.ZoneParameter.LABEL).toString().trim());
			for (int channel = 0; channel < 2; channel++)
				for (ChannelFields.ChannelParameter p : new ChannelFields.ChannelParameter[] {ChannelFields.ChannelParameter.LABEL, ChannelFields.ChannelParameter.RX_FREQUENCY, ChannelFields.ChannelParameter.TX_FREQUENCY})
					assertEquals(original.getConventionalChannelParameter(zone, channel, p).toString().trim(), imported.getConventionalChannelParameter(into, channel, p).toString().trim(), p + " of channel " + channel);
			assertEquals("Trunk" + zone, imported.getTrunkingChannelParameter(into, 2, Channel2.TrunkTalkgroupFieldIds.LABEL).toString().trim());
			assertEquals(1, imported.getTrunkingChannelParameter(into, 2, Channel2.TrunkTalkgroupFieldIds.SYSTEM_NUMBER));
		}
	}

	@Test
	@Order(3)
	void malformedCellIsReportedAndNothingWrongIsImported() throws Exception {
		exportWorkbook();
		File bad = folder.resolve("malformed.xls").toFile();
		try (Workbook book = new HSSFWorkbook(new FileInputStream(exported)); OutputStream out = new FileOutputStream(bad)) {
			Sheet zone = book.getSheet("Zone Parms 2");
			for (Row row : zone)
				if ("Fast Vote".equals(CellReader.readText(row.getCell(0)))) row.getCell(1).setCellValue("Maybe");
			book.write(out);
		}
		java.util.List<String> alerts = importWorkbook(bad);
		alerts.add(closeDialog(awaitDialog())); // the wizard closes, then reports the error
		assertTrue(alerts.stream().anyMatch(a -> a.contains("Zone Parms 2")), alerts.toString());
		assertEquals(1, RES.zennovan.getZoneCount(), "no zone of the malformed workbook stays");
		assertEquals(0, RES.zennovan.getSystemCount());
	}

	@Test
	@Order(4)
	void channelPlanFillsTheTemplateWithTheZonesChannels() throws Exception {
		ChannelCategory parms = codeplug();
		parms.setTrunkingChannelParameter(1, 2, Channel2.TrunkTalkgroupFieldIds.TALK_GROUP_ID, 1201); // Dispatch
		parms.setConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.RX_NAC_IS_INDEX, true); // the pick list's 0x293
		parms.setConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.TX_NAC, 0x293);
		SwingUtilities.invokeAndWait(() -> res.openZennovan(parms, false));
		File plan = folder.resolve("plan.xlsx").toFile();
		SwingUtilities.invokeAndWait(() -> res.exportChannelPlan(plan));
		try (Workbook book = new XSSFWorkbook(new FileInputStream(plan))) {
			Sheet sheet = book.getSheet("Channel Plan");
			assertEquals("Zone", text(sheet, 11, 1));
			for (int zone = 0; zone < 2; zone++) {
				assertEquals("C1", text(sheet, 12 + zone, 2));
				assertEquals("C2", text(sheet, 12 + zone, 3));
				assertEquals("T3", text(sheet, 12 + zone, 4));
				assertEquals("Zone" + (char) ('A' + zone), text(sheet, 12 + zone, 1));
			}
			// each conventional channel has its own row, zone after zone
			assertEquals(String.format("%.5f", 151.125), text(book.getSheet("Conventional Mandatory"), 4, ExportColumns.ChannelColumn.RX_FREQUENCY.ordinal()));
			assertEquals(String.format("%.5f", 152.125), text(book.getSheet("Conventional Mandatory"), 6, ExportColumns.ChannelColumn.RX_FREQUENCY.ordinal()));
			assertEquals(String.format("%.5f", 157.125), text(book.getSheet("Conventional Mandatory"), 6, ExportColumns.ChannelColumn.TX_FREQUENCY.ordinal()));
			assertEquals("Conv11", text(book.getSheet("Conventional Optional"), 6, ExportColumns.ChannelExtraColumn.CHANNEL_NAME.ordinal()));
			assertEquals("4321", text(book.getSheet("Conventional Optional"), 6, ExportColumns.ChannelExtraColumn.MDC1200_RADIO_ID.ordinal()));
			assertEquals("$293", text(book.getSheet("Conventional Mandatory"), 3, ExportColumns.ChannelColumn.RX_NAC.ordinal()));
			assertEquals("$293", text(book.getSheet("Conventional Mandatory"), 3, ExportColumns.ChannelColumn.TX_NAC.ordinal()));
			assertEquals("BEE00", text(book.getSheet("Trunked System Mandatory"), 3, ExportColumns.TrunkedSystemColumn.WACN_ID.ordinal()));
			Sheet groups = book.getSheet("Trunking Talkgroup Mandatory"); // the second trunking channel (zone B) is on Dispatch
			assertEquals("Dispatch", text(groups, 4, ExportColumns.TalkgroupColumn.NAME.ordinal()));
			assertEquals("Clear", text(groups, 4, ExportColumns.TalkgroupColumn.ENCRYPTION.ordinal()));
		}
	}
}
