package app.zennovan;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.JScrollPane;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.control.DialogPane;
import javafx.scene.control.PasswordField;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import stubs.RadioStandIn;

// Batch programming view (ScanListEntry) against the stand-in radio, and system keys refused from key files and key drives.
@Timeout(90)
class BatchProgrammingTest {

	private static final Rectangle BOUNDS = new Rectangle(0, 0, 400, 300);

	@TempDir
	static Path folder;

	private static RadioStandIn radio;
	private static ScanListEntry host;
	private static Stage stage;

	@BeforeAll
	static void openView() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		try {
			Platform.startup(() -> { });
		} catch (IllegalStateException alreadyStarted) {
		}
		Platform.setImplicitExit(false);
		Path radioFolder = Files.createDirectories(folder.resolve("radio"));
		radio = new RadioStandIn(radioFolder, 0, 0);
		System.setProperty("zennovan.IP_ADDRESS", "127.0.0.1");
		System.setProperty("zennovan.FRAME_PORT", String.valueOf(radio.getFramePort()));
		System.setProperty("zennovan.FTP_PORT", String.valueOf(radio.getFtpPort()));
		Files.write(radioFolder.resolve("parms.neo"), ZennovanFiles.serialize(codeplug(150.0, "Factory", false)));
		onFx(() -> {
			host = new ScanListEntry(codeplug(150.0, "Factory", false), "");
			stage = host.getStage();
			stage.setScene(host.createScene(stage));
			stage.show();
			return null;
		});
	}

	@AfterAll
	static void closeView() throws Exception {
		if (stage != null) onFx(() -> { stage.close(); return null; });
		if (radio != null) radio.close();
	}

	@AfterEach
	void resetKeys() {
		KeyLoader.resetAll();
		deleteDrives();
	}

	// A conventional codeplug for the stand-in (portable, VHF); with rxOnlyTrunking a receive-only trunking system too
	static ChannelCategory codeplug(double frequency, String zone, boolean rxOnlyTrunking) {
		ChannelCategory parms = new ChannelCategory();
		parms.setGlobalParameter(ZennoVan.ZennoVanParameter.RADIO_TYPE, ZennoVan.RadioType.PORTABLE_MODEL_3);
		parms.setGlobalParameter(ZennoVan.ZennoVanParameter.BAND, ZennoVan.RadioBand.VHF);
		parms.addConventionalSystem(0);
		parms.addZone(0);
		parms.addConventionalChannelToZone(0, 0);
		parms.setConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.RX_FREQUENCY, frequency);
		parms.setZoneParameter(0, Zone.ZoneParameter.LABEL, zone);
		if (rxOnlyTrunking) trunkingSystem(parms, true);
		return parms;
	}

	static void trunkingSystem(ChannelCategory parms, boolean rxOnly) {
		parms.addTrunkingSystem(1);
		parms.setTrunkingSystemParameter(1, ZennovanParameters.ParameterId.WACN_ID, 0xBEE00);
		parms.setTrunkingSystemParameter(1, ZennovanParameters.ParameterId.SYSTEM_ID, 0x123);
		parms.setTrunkingSystemParameter(1, ZennovanParameters.ParameterId.RX_ONLY, rxOnly);
	}

	static <T> T onFx(Callable<T> work) throws Exception {
		FutureTask<T> task = new FutureTask<>(work);
		Platform.runLater(task);
		return task.get(20, TimeUnit.SECONDS);
	}

	static void await(BooleanSupplier condition, String what) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) Thread.sleep(100);
		assertTrue(condition.getAsBoolean(), what);
	}

	static BatchProgrammingController controller() {
		return host.getController();
	}

	static Button button(String id) throws Exception {
		return onFx(() -> (Button) stage.getScene().lookup("#" + id));
	}

	// The rows of the programming log window (LogController) the view opened
	static List<Object[]> logRows() {
		List<Object[]> rows = new ArrayList<>();
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof LogController && frame.isShowing()) {
				Component scroll = ((LogController) frame).getToolPanel().getComponent(0);
				ChannelTable table = (ChannelTable) ((JScrollPane) scroll).getViewport().getView();
				for (int r = 0; r < table.getRowCount(); r++) {
					Object[] row = new Object[table.getColumnCount()];
					for (int c = 0; c < row.length; c++) row[c] = table.getValueAt(r, c);
					rows.add(row);
				}
			}
		}
		return rows;
	}

	// The alert or dialog showing now, once one is up
	static DialogPane awaitDialog() throws Exception {
		DialogPane[] pane = new DialogPane[1];
		await(() -> {
			try {
				pane[0] = onFx(BatchProgrammingTest::showingDialog);
			} catch (Exception e) {
				return false;
			}
			return pane[0] != null;
		}, "no dialog was shown");
		return pane[0];
	}

	static DialogPane showingDialog() {
		for (Window window : Window.getWindows())
			if (window.isShowing() && window.getScene().getRoot() instanceof DialogPane) return (DialogPane) window.getScene().getRoot();
		return null;
	}

	static String closeDialog(DialogPane pane) throws Exception {
		return onFx(() -> {
			String text = pane.getHeaderText() + " | " + pane.getContentText();
			Button ok = (Button) pane.lookupButton(pane.getButtonTypes().get(0));
			ok.fire();
			return text;
		});
	}

	@Test
	void batchWritesEachFileInTurnAndTheReadReturnsTheLast() throws Exception {
		await(() -> RadioMonitor.isConnected() && RadioMonitor.isRadioIdKnown(), "the view did not find the radio");
		double[] frequencies = { 151.1, 152.2, 153.3 };
		List<File> files = new ArrayList<>();
		for (int i = 0; i < frequencies.length; i++) {
			File file = folder.resolve("site" + i + ".neo").toFile();
			ChannelCategory parms = codeplug(frequencies[i], "Site " + i, i == 1);
			parms.setRsi(1001 + i);
			parms.setKmfRsi(2002);
			parms.setMessageValue(303);
			assertTrue(ZennovanFiles.saveFile(file, parms));
			files.add(file);
		}
		Button write = button("btnWrite");
		int before = logRows().size();
		for (int i = 0; i < files.size(); i++) {
			File file = files.get(i);
			// as File > Open Parameter File does once the file is chosen
			ChannelCategory opened = new ChannelCategory();
			assertTrue(ZennovanFiles.loadFile(file, opened));
			controller().loadParameters(opened, true);
			onFx(() -> { controller().setParameterFile(file.getName()); return null; });
			await(() -> !write.isDisabled() && RadioMonitor.isDataReady() && RadioMonitor.isRadioIdKnown(), "Write stayed disabled");
			assertEquals(List.of(String.valueOf(1001 + i), "2002", "303"), onFx(() -> List.of(text("txtOtarID"), text("txtKmfRsi"), text("txtMntp"))));
			int logged = before + i;
			onFx(() -> { write.fire(); return null; });
			await(() -> logRows().size() > logged, "no log entry for " + file.getName());
			Object[] row = logRows().get(logged);
			assertEquals("Success", row[4], String.valueOf(row[5]));
			assertEquals(file.getName(), row[3]);
		}
		ChannelCategory read = RadioLinkTest.readRadio();
		assertEquals(153.3, (Double) read.getConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.RX_FREQUENCY), 1e-6);
		assertEquals("Site 2", read.getZoneParameter(0, Zone.ZoneParameter.LABEL).toString().trim());
	}

	static String text(String id) {
		return ((TextField) stage.getScene().lookup("#" + id)).getText();
	}

	static MenuItem menuItem(String id) throws Exception {
		return onFx(() -> {
			for (Menu menu : ((MenuBar) stage.getScene().lookup(".menu-bar")).getMenus())
				for (MenuItem item : menu.getItems())
					if (id.equals(item.getId())) return item;
			return null;
		});
	}

	// Start Batch Programming with the conventional unit ID stepped by 5; returns the menu item that enables the steps
	static CheckMenuItem startBatch(Button batch) throws Exception {
		CheckMenuItem unitIds = (CheckMenuItem) menuItem("chkbxEnableUnitIDIncrement");
		onFx(() -> {
			unitIds.setSelected(true);
			unitIds.fire();
			CheckBox conv = (CheckBox) stage.getScene().lookup("#chkbxConvIDIncrement");
			if (!conv.isSelected()) conv.fire();
			TextField step = (TextField) stage.getScene().lookup("#txtConvIDIncrement");
			step.setText("5");
			step.commitValue();
			batch.fire();
			return null;
		});
		return unitIds;
	}

	// Gives the stand-in radio the ESN and waits until the monitor has seen it
	static void setEsn(String esn) throws InterruptedException {
		for (int b = 0; b < 8; b++) radio.esn[b] = (byte) Integer.parseInt(esn.substring(2 * b, 2 * b + 2), 16);
		await(() -> java.util.Arrays.equals(RadioMonitor.getEsn(), radio.esn), "the monitor did not see ESN " + esn);
	}

	// The radio connected at Start is programmed; one that stops answering ends the batch cleanly (the monitor goes on watching), and a new Start programs the radio connected then
	@Test
	void batchStopsWhenTheRadioStopsAnsweringAndStartsAgain() throws Exception {
		ChannelCategory template = codeplug(156.6, "Relay", false);
		controller().loadParameters(template, false);
		Button batch = button("btnBatchProgramming");
		await(() -> BatchProgrammingController.radioConfig == template && !batch.isDisabled(), "the codeplug was not loaded");
		await(() -> RadioMonitor.isDataReady() && RadioMonitor.isRadioIdKnown(), "the view did not find the radio");
		List<Throwable> faults = new ArrayList<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> faults.add(e));
		int programmed = logRows().size();
		CheckMenuItem unitIds = startBatch(batch);
		try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			assertEquals("Stop Batch Programming", batch.getText());
			await(() -> logRows().size() > programmed && !batch.isDisabled(), "the connected radio was not programmed");
			System.setProperty("zennovan.FRAME_PORT", String.valueOf(silent.getLocalPort()));
			await(() -> "Start Batch Programming".equals(batch.getText()), "the batch did not stop");
			assertEquals(List.of(), faults);
			System.setProperty("zennovan.FRAME_PORT", String.valueOf(radio.getFramePort()));
			await(RadioMonitor::isRadioIdKnown, "the monitor stopped watching");
			List<String> alerts = new ArrayList<>(); // the batch's and the view's
			for (DialogPane pane; (pane = onFx(BatchProgrammingTest::showingDialog)) != null; ) alerts.add(closeDialog(pane));
			assertTrue(alerts.contains("Error Reading Radio | The radio at 127.0.0.1 did not answer the ESN request."), alerts.toString());

			setEsn("4142434445464748");
			int logged = logRows().size();
			startBatch(batch);
			await(() -> logRows().size() > logged, "the next radio was not programmed");
			assertEquals("4142434445464748", logRows().get(logged)[1]);
			await(() -> !batch.isDisabled(), "the batch did not finish the radio");
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
			System.setProperty("zennovan.FRAME_PORT", String.valueOf(radio.getFramePort()));
			onFx(() -> {
				if (batch.getText().startsWith("Stop")) batch.fire();
				unitIds.setSelected(false);
				unitIds.fire();
				return null;
			});
		}
	}

	// The radio connected at Start is written once, then each new radio with the next unit ID
	@Test
	void batchProgrammerWritesEachNewRadioWithTheNextUnitId() throws Exception {
		ChannelCategory template = codeplug(154.4, "Fleet", false);
		template.setConventionalSystemParameter(0, ConvSystem.ConventionalParameter.P25_UID, 100);
		File file = folder.resolve("fleet.neo").toFile();
		assertTrue(ZennovanFiles.saveFile(file, template));
		ChannelCategory opened = new ChannelCategory();
		assertTrue(ZennovanFiles.loadFile(file, opened));
		controller().loadParameters(opened, true);
		onFx(() -> { controller().setParameterFile(file.getName()); return null; });
		Button batch = button("btnBatchProgramming");
		await(() -> BatchProgrammingController.radioConfig == opened && !batch.isDisabled(), "the template was not loaded");
		await(() -> RadioMonitor.isDataReady() && RadioMonitor.isRadioIdKnown(), "the view did not find the radio");
		String[] esns = { "0102030405060708", "1112131415161718" };
		setEsn(esns[0]); // connected before Start
		int logged = logRows().size();
		CheckMenuItem unitIds = startBatch(batch);
		try {
			assertEquals("Stop Batch Programming", batch.getText());
			for (int i = 0; i < esns.length; i++) {
				if (i > 0) {
					Thread.sleep(3000); // the monitor reports the radio again once it is written
					assertEquals(logged + 1, logRows().size(), "the radio was written twice");
					setEsn(esns[i]);
				}
				int row = logged + i;
				await(() -> logRows().size() > row, "radio " + esns[i] + " was not programmed");
				Object[] entry = logRows().get(row);
				assertEquals("Success", entry[4], String.valueOf(entry[5]));
				assertEquals(esns[i], entry[1]);
				assertTrue(String.valueOf(entry[5]).contains("Conv UID: " + (100 + 5 * i)), String.valueOf(entry[5]));
				await(() -> !batch.isDisabled(), "the batch did not finish radio " + esns[i]);
			}
		} finally {
			onFx(() -> {
				if (batch.getText().startsWith("Stop")) batch.fire();
				unitIds.setSelected(false);
				unitIds.fire();
				return null;
			});
		}
		assertEquals("Start Batch Programming", batch.getText());
		ChannelCategory read = RadioLinkTest.readRadio();
		assertEquals(105, read.getConventionalSystemParameter(0, ConvSystem.ConventionalParameter.P25_UID));
		assertEquals(154.4, (Double) read.getConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.RX_FREQUENCY), 1e-6);
	}

	@Test
	void expressProgrammerWritesTheSameCodeplugIntoEachNewRadio() throws Exception {
		ChannelCategory template = codeplug(158.8, "Express", true);
		controller().loadParameters(template, false);
		Button batch = button("btnBatchProgramming");
		await(() -> BatchProgrammingController.radioConfig == template && !batch.isDisabled(), "the codeplug was not loaded");
		await(() -> RadioMonitor.isDataReady() && RadioMonitor.isRadioIdKnown(), "the view did not find the radio");
		CheckMenuItem express = (CheckMenuItem) menuItem("chkbxExpressProgrammingWrite");
		String[] esns = { "2122232425262728", "3132333435363738" };
		setEsn(esns[0]); // connected before Start
		int logged = logRows().size();
		onFx(() -> {
			express.setSelected(true);
			express.fire();
			batch.fire();
			return null;
		});
		try {
			assertEquals("Stop Express Programming", batch.getText());
			for (int i = 0; i < esns.length; i++) {
				if (i > 0) setEsn(esns[i]);
				int row = logged + i;
				await(() -> logRows().size() > row, "radio " + esns[i] + " was not programmed");
				Object[] entry = logRows().get(row);
				assertEquals("Success", entry[4], String.valueOf(entry[5]));
				assertEquals(esns[i], entry[1]);
				await(() -> !batch.isDisabled(), "express programming did not finish radio " + esns[i]);
			}
		} finally {
			onFx(() -> {
				if (batch.getText().startsWith("Stop")) batch.fire();
				express.setSelected(false);
				express.fire();
				return null;
			});
		}
		assertEquals("Start Batch Programming", batch.getText());
		ChannelCategory read = RadioLinkTest.readRadio();
		assertEquals(158.8, (Double) read.getConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.RX_FREQUENCY), 1e-6);
		assertTrue(read.isTrunkingSystem(1), "the receive-only trunking system was not written");
	}

	// A .key file as KeyFileReader reads it: "ASK", version, then salt, password salt, permission block and signature (u16 length each)
	static byte[] keyFile(byte[] passwordSalt, byte[] permissions, byte[] signature) {
		ByteBuffer out = ByteBuffer.allocate(64 + permissions.length + signature.length);
		out.put(new byte[] { 'A', 'S', 'K', 1 });
		for (byte[] field : new byte[][] { { 1, 2, 3, 4 }, passwordSalt, permissions, signature }) {
			out.putShort((short) field.length);
			out.put(field);
		}
		return java.util.Arrays.copyOf(out.array(), out.position());
	}

	// WACN 0xBEE00, system 0x123, 100 cycles, valid to 2099-12-31, one TGID range, no UID range
	static byte[] permissionBlock() {
		return RadioLinkTest.bytes(0x0B, 0xEE, 0x00, 0x01, 0x23, 0, 100, 0x08, 0x33, 12, 31, 1, 0, 0, 1, 0, 0x10, 0, 0);
	}

	// Loads the key folder in a worker (the loader waits for its alerts) and returns the alerts' texts
	static List<String> loadSoftwareKeys(Path keyDir) throws Exception {
		CompletableFuture<Boolean> loaded = CompletableFuture.supplyAsync(() -> KeyLoader.loadSoftwareKey(keyDir.toFile(), false, BOUNDS));
		List<String> alerts = new ArrayList<>();
		while (!loaded.isDone()) {
			alerts.add(closeDialog(awaitDialog()));
			Thread.sleep(200);
		}
		assertFalse(loaded.get(), "a key was accepted");
		return alerts;
	}

	void assertTrunkingStaysReadOnly() {
		assertEquals(AppInfo.PermissionLevel.NONE, AppInfo.getPermissionLevel());
		assertTrue(KeyStore.getPermissions().isEmpty());
		ChannelCategory parms = codeplug(155.0, "Keys", false);
		trunkingSystem(parms, false);
		parms.refreshTrunkingSystemLockouts();
		assertTrue(parms.isReadOnly(1), "the trunking system became writable");
		assertTrue(parms.hasFlaggedTrunkingSystem());
	}

	@Test
	void unsignedKeyFileIsRefused() throws Exception {
		Path keys = Files.createDirectories(folder.resolve("unsigned"));
		Files.write(keys.resolve("system.key"), keyFile(new byte[0], permissionBlock(), new byte[256]));
		assertEquals(List.of("Validation Error: system.key | Key could not be validated."), loadSoftwareKeys(keys));
		assertTrunkingStaysReadOnly();
	}

	@Test
	void damagedKeyFileIsRefused() throws Exception {
		Path keys = Files.createDirectories(folder.resolve("damaged"));
		byte[] whole = keyFile(new byte[0], permissionBlock(), new byte[256]);
		Files.write(keys.resolve("system.key"), java.util.Arrays.copyOf(whole, whole.length - 40));
		assertEquals(List.of("Error | Error Loading Key"), loadSoftwareKeys(keys));
		assertTrunkingStaysReadOnly();
	}

	@Test
	void wrongFormatKeyFileIsRefused() throws Exception {
		Path keys = Files.createDirectories(folder.resolve("wrong"));
		byte[] key = keyFile(new byte[0], permissionBlock(), new byte[256]);
		key[0] = 'X';
		Files.write(keys.resolve("system.key"), key);
		Files.write(keys.resolve("other.key"), "not a key at all".getBytes());
		assertEquals(List.of("Error | Error Loading Key"), loadSoftwareKeys(keys));
		assertTrunkingStaysReadOnly();
	}

	// Drives are found where the system mounts them (UsbDetector): the test makes its drives as folders under /media
	static final Path MEDIA = Path.of("/media");
	static final String[] DRIVE_NAMES = { "ZNKEYTEST", "AESKey" };
	static boolean drivesMade = false;

	static void deleteDrives() {
		if (!drivesMade) return;
		for (String name : DRIVE_NAMES) {
			File[] files = MEDIA.resolve(name).toFile().listFiles();
			if (files == null) continue;
			for (File f : files) f.delete();
			MEDIA.resolve(name).toFile().delete();
		}
	}

	// Loads the USB key as Tools > Load USB Key does, answering a password prompt with password; returns the alerts' texts
	static List<String> loadUsbKey(String password) throws Exception {
		CompletableFuture<Boolean> loaded = CompletableFuture.supplyAsync(() -> KeyLoader.loadUsbKey(false, BOUNDS));
		List<String> alerts = new ArrayList<>();
		while (!loaded.isDone()) {
			DialogPane pane = awaitDialog();
			Optional<Node> field = onFx(() -> pane.getContent() instanceof javafx.scene.Parent
					? ((javafx.scene.Parent) pane.getContent()).getChildrenUnmodifiable().stream().filter(n -> n instanceof PasswordField).findFirst()
					: Optional.empty());
			if (field.isPresent()) {
				onFx(() -> { ((PasswordField) field.get()).setText(password); return null; });
				alerts.add("password asked");
			}
			alerts.add(closeDialog(pane));
			Thread.sleep(200);
		}
		assertFalse(loaded.get(), "a key was accepted");
		return alerts;
	}

	@Test
	void keyDriveKeysAreRefused() throws Exception {
		assumeTrue(Files.isDirectory(MEDIA) && Files.isWritable(MEDIA), "drives cannot be made under /media");
		for (String name : DRIVE_NAMES) assumeFalse(Files.exists(MEDIA.resolve(name)), "/media/" + name + " exists");
		assumeTrue(UsbDetector.findSupportedDrive() == null && UsbKeyStore.listKeyParams() == null, "a key drive is mounted");
		Path drives = MEDIA;
		drivesMade = true;
		// no drive
		assertEquals(List.of("USB Read Error | No supported USB key drive found"), loadUsbKey("pw"));
		assertNull(UsbDetector.findSupportedDrive());

		// a password-protected .key file on a drive, not signed by the maker
		Path drive = Files.createDirectories(drives.resolve("ZNKEYTEST"));
		Files.write(drive.resolve("site.key"), keyFile(new byte[] { 9, 9 }, CryptoUtil.encrypt(permissionBlock(), CryptoUtil.deriveKey("pw".getBytes(), new byte[] { 9, 9 })), new byte[256]));
		List<String> alerts = loadUsbKey("pw");
		assertEquals(3, alerts.size(), alerts.toString());
		assertEquals("password asked", alerts.get(0));
		assertEquals("Enter password for Drive: " + drive + " | null", alerts.get(1));
		assertEquals("Validation Error: " + drive + " | Key could not be validated.", alerts.get(2));
		assertTrunkingStaysReadOnly();
		deleteDrives();

		// a master-key drive labelled AESKey that misses its Signature and CKMPass files
		Path master = Files.createDirectories(drives.resolve("AESKey"));
		for (String name : new String[] { "AESKey", "Password", "Payload" }) Files.write(master.resolve(name), new byte[48]);
		assertEquals(List.of("USB Read Error | The USB key drive is missing key files"), loadUsbKey("pw"));
		assertNull(UsbDetector.findSupportedDrive());

		// all its files, but unsigned: found as the write-cycle drive, its keys refused
		for (String name : new String[] { "Signature", "CKMPass" }) Files.write(master.resolve(name), new byte[48]);
		assertEquals(master.toFile(), UsbDetector.findSupportedDrive());
		assertEquals(List.of(), loadUsbKeyQuietly());
		assertTrunkingStaysReadOnly();
	}

	// A master key that does not verify is refused without an alert (the code shows only success)
	static List<String> loadUsbKeyQuietly() throws Exception {
		Future<Boolean> loaded = CompletableFuture.supplyAsync(() -> KeyLoader.loadUsbKey(false, BOUNDS));
		assertFalse(loaded.get(20, TimeUnit.SECONDS), "a master key was accepted");
		return List.of();
	}

	// The counter the write-cycle checks use (a permission made here, never loaded into KeyStore): a write takes a cycle, a failed one gives it back
	@Test
	void writeCyclesAreTakenForAWriteAndGivenBackWhenItFails() {
		FilePermission perm = new FilePermission(new File("site.key"), 0xBEE00, 0x123, 1);
		assertTrue(KeyStore.setPermission(perm, false));
		assertEquals(0, perm.getCyclesLeft());
		assertFalse(KeyStore.setPermission(perm, false), "a write was allowed with no cycle left");
		assertTrue(KeyStore.setPermission(perm, true));
		assertEquals(1, perm.getCyclesLeft());
		assertTrue(KeyStore.getPermissions().isEmpty());
	}

	@Test
	void writeNeedingWriteCyclesWithoutKeyIsRefused() throws Exception {
		// a codeplug with a trunking system that is not receive-only: with no verified system key it is read-only and the view refuses the write
		ChannelCategory parms = codeplug(156.0, "Trunk", false);
		trunkingSystem(parms, false);
		controller().loadParameters(parms, false);
		await(() -> BatchProgrammingController.radioConfig == parms, "the codeplug was not loaded");
		Button write = button("btnWrite");
		await(() -> !write.isDisabled(), "Write stayed disabled");
		int logged = logRows().size();
		onFx(() -> { write.fire(); return null; });
		assertEquals("Key Error | Trunking Systems present. Please load keys before writing.", closeDialog(awaitDialog()));
		Thread.sleep(1000);
		assertEquals(logged, logRows().size(), "the radio was written");
		// the write-cycle check (ButtonClickHandler, checkWriteCycles) has no drive and no cycle-limited key to pass
		assertNull(UsbDetector.findSupportedDrive());
		assertFalse(KeyStore.hasCycleLimit());
		assertFalse(parms.hasPendingTrunkingSystem());
	}
}
