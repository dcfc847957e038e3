package app.zennovan;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import javafx.application.Platform;
import javafx.scene.control.DialogPane;
import javafx.scene.control.PasswordField;
import javafx.scene.shape.Rectangle;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import classes.RES;
import stubs.RadioStandIn;

// Reads, writes and uploads to the stand-in radio (stubs/) through the program's own radio classes.
@Timeout(60)
class RadioLinkTest {

	private static final Rectangle BOUNDS = new Rectangle(0, 0, 400, 300);

	@TempDir
	Path folder;

	private RadioStandIn radio;

	@BeforeAll
	static void localRadio() {
		System.setProperty("zennovan.IP_ADDRESS", "127.0.0.1");
	}

	// HHCH transfers show a JavaFX progress bar and the options window is Swing: these tests need a display (CI has xvfb)
	static void toolkit() {
		assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		try {
			Platform.startup(() -> { });
		} catch (IllegalStateException alreadyStarted) {
		}
		Platform.setImplicitExit(false);
	}

	private RadioStandIn startRadio() throws Exception {
		radio = new RadioStandIn(folder, 0, 0);
		System.setProperty("zennovan.FRAME_PORT", String.valueOf(radio.getFramePort()));
		System.setProperty("zennovan.FTP_PORT", String.valueOf(radio.getFtpPort()));
		return radio;
	}

	@AfterEach
	void stopRadio() throws Exception {
		if (radio != null) radio.close();
	}

	static ChannelCategory codeplug(double frequency, String zone) {
		ChannelCategory parms = new ChannelCategory();
		parms.setGlobalParameter(ZennoVan.ZennoVanParameter.RADIO_TYPE, ZennoVan.RadioType.PORTABLE_MODEL_1);
		parms.setGlobalParameter(ZennoVan.ZennoVanParameter.BAND, ZennoVan.RadioBand.VHF);
		parms.addConventionalSystem(0);
		parms.addZone(0);
		parms.addConventionalChannelToZone(0, 0);
		parms.setConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.RX_FREQUENCY, frequency);
		parms.setZoneParameter(0, Zone.ZoneParameter.LABEL, zone);
		return parms;
	}

	static void assertCodeplug(ChannelCategory parms, double frequency, String zone) {
		assertEquals(frequency, (Double) parms.getConventionalChannelParameter(0, 0, ChannelFields.ChannelParameter.RX_FREQUENCY), 1e-6);
		assertEquals(zone, parms.getZoneParameter(0, Zone.ZoneParameter.LABEL).toString().trim());
		assertEquals(ZennoVan.RadioBand.VHF, parms.getGlobalParameter(ZennoVan.ZennoVanParameter.BAND));
	}

	static ChannelCategory readRadio() throws InterruptedException {
		CountDownLatch finished = new CountDownLatch(1);
		new RadioReader(BOUNDS, finished::countDown);
		assertTrue(finished.await(20, TimeUnit.SECONDS), "the read did not finish");
		assertFalse(RadioReader.isError(), RadioReader.getErrorString());
		return RadioReader.copyParams();
	}

	static void writeRadio(ChannelCategory parms, byte[] esn) throws InterruptedException {
		CountDownLatch finished = new CountDownLatch(1);
		new RadioProgrammingSession(parms, false, "test key", esn, BOUNDS, finished::countDown);
		assertTrue(finished.await(20, TimeUnit.SECONDS), "the write did not finish");
		assertFalse(RadioProgrammingSession.hasError(), RadioProgrammingSession.getErrorString());
	}

	static void await(BooleanSupplier condition, String what) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(condition.getAsBoolean(), what);
	}

	@Test
	void readOpensTheCodeplugTheRadioHolds() throws Exception {
		startRadio().esn = new byte[] { (byte) 0x80, (byte) 0x81, (byte) 0x82, 1, 2, 3, 4, 5 };
		Files.write(folder.resolve("parms.neo"), ZennovanFiles.serialize(codeplug(155.25, "North")));

		assertCodeplug(readRadio(), 155.25, "North");
		assertArrayEquals(radio.esn, RadioReader.getRadioId());

		Files.write(folder.resolve("parms.neo"), new byte[0]); // an empty codeplug ends the read with an error
		CountDownLatch finished = new CountDownLatch(1);
		new RadioReader(BOUNDS, finished::countDown);
		assertTrue(finished.await(20, TimeUnit.SECONDS), "the read did not finish");
		assertTrue(RadioReader.isError() && RadioReader.getErrorString().contains("invalid or missing"), RadioReader.getErrorString());
	}

	@Test
	void writeOverFtpReachesTheRadioAndReadsBack() throws Exception {
		startRadio();
		ChannelCategory parms = codeplug(151.5, "South");
		writeRadio(parms, radio.esn);

		Path stored = folder.resolve("parms.neo");
		await(() -> Files.isRegularFile(stored), "parms.neo was not stored");
		assertArrayEquals(ZennovanFiles.serialize(parms), Files.readAllBytes(stored));
		assertTrue(new String(Files.readAllBytes(folder.resolve("Audit.neo")), StandardCharsets.UTF_8).endsWith("test key"));
		assertCodeplug(readRadio(), 151.5, "South");
	}

	@Test
	void writeOverFramesToAnHhchRadioReadsBack() throws Exception {
		toolkit();
		startRadio().hhch = true;
		writeRadio(codeplug(460.125, "Remote"), new byte[8]);

		await(() -> Files.isRegularFile(folder.resolve("parms.neo")), "parms.neo was not stored");
		assertCodeplug(readRadio(), 460.125, "Remote");
		assertTrue(RadioReader.getAuditText().endsWith("test key"));
	}

	@Test
	void writeToASilentRadioTimesOut() throws Exception {
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("zennovan.FRAME_PORT", String.valueOf(silent.getLocalPort()));
			CountDownLatch finished = new CountDownLatch(1);
			new RadioProgrammingSession(codeplug(155.0, "X"), false, "", new byte[8], BOUNDS, finished::countDown);
			assertTrue(finished.await(15, TimeUnit.SECONDS));
			assertTrue(RadioProgrammingSession.hasError());
			assertEquals("Connection Timed out", RadioProgrammingSession.getErrorString());
		}
	}

	@Test
	void alignmentUploadReachesTheRadio() throws Exception {
		startRadio();
		byte[] alignment = new byte[3000];
		for (int i = 0; i < alignment.length; i++) alignment[i] = (byte) (i * 7);
		CountDownLatch finished = new CountDownLatch(1);
		new AlignmentWriter(alignment, finished::countDown);
		assertTrue(finished.await(20, TimeUnit.SECONDS));
		assertFalse(AlignmentWriter.isFailed(), AlignmentWriter.getErrorString());
		assertArrayEquals(alignment, Files.readAllBytes(folder.resolve("alignment.wh4")));
	}


	// An options block as the radio keeps it: "KNG", three header bytes, records [category][option][length u16][value]; byte sum 0
	static byte[] optionsBlock() {
		byte[] block = bytes('K', 'N', 'G', 1, 0, 0,
				0, RadioOptionsPanel.HardwareOption.GPS_ENABLED.ordinal(), 0, 1, 1,
				0, RadioOptionsPanel.HardwareOption.TIER.ordinal(), 0, 1, RadioOptionsPanel.Tier.TIER_3.ordinal(),
				0, RadioOptionsPanel.HardwareOption.LOGIC_BOARD_VERSION_NUMBER.ordinal(), 0, 2, 0, 7,
				1, RadioOptionsPanel.ConventionalOption.VOTE_SCAN_ENABLED.ordinal(), 0, 1, 1);
		int sum = 0;
		for (byte b : block) sum += b;
		block[5] = (byte) -sum;
		return block;
	}

	// The main window's options are read-only at the default permission level: the controls are disabled and a write sends nothing, so it is not reported as done
	@Test
	@Timeout(120) // the main window takes a while to build
	void radioOptionsAreReadButNotWrittenWithoutTheMakersKey() throws Exception {
		toolkit();
		startRadio();
		Path options = folder.resolve("options.bin");
		Files.write(options, optionsBlock());
		RES[] res = { mainWindow(new ChannelCategory()) };
		SwingUtilities.invokeAndWait(res[0].getButton(ComponentIds.MainType.RADIO_OPTIONS_CONTROL)::doClick);
		radio.esn = bytes(0x0E, 0x5A, 3, 0x0F, 0x0E, 0x5A, 3, 0x0F); // an ESN of its own, so the radio monitor reports this radio to the window just built
		RadioOptionsPanel panel = res[0].getPresenter().getLoginFrame();
		JFrame frame = panel.getFrame();
		try {
			assertTrue(frame.isShowing());
			AbstractButton read = ExcelTest.find(frame, AbstractButton.class, "Read"), gps = ExcelTest.find(frame, AbstractButton.class, "GPS Enabled");
			await(read::isEnabled, "the options window did not find the radio");

			SwingUtilities.invokeLater(read::doClick);
			assertEquals("null | Read/Write Complete.", BatchProgrammingTest.closeDialog(BatchProgrammingTest.awaitDialog()));
			await(gps::isSelected, "the options were not shown");
			assertTrue(ExcelTest.find(frame, AbstractButton.class, "Vote Scan Enabled").isSelected());
			assertEquals(3, ExcelTest.find(frame, JComboBox.class, null).getSelectedItem());
			assertEquals(7, panel.getLogicBoardVersion());

			assertFalse(gps.isEnabled());
			SwingUtilities.invokeAndWait(gps::doClick);
			assertTrue(gps.isSelected() && panel.isGpsEnabled());
			SwingUtilities.invokeLater(ExcelTest.find(frame, AbstractButton.class, "Write")::doClick);
			assertEquals("null | Could not connect to radio!", BatchProgrammingTest.closeDialog(BatchProgrammingTest.awaitDialog()));
			assertArrayEquals(optionsBlock(), Files.readAllBytes(options));
		} finally {
			RadioOptionsPanel.reset(); // loaded options lock the main window's system choice
			SwingUtilities.invokeAndWait(() -> {
				frame.dispose();
				res[0].dispose();
			});
		}
	}

	static RES mainWindow(ChannelCategory parms) throws Exception {
		RES[] res = new RES[1];
		SwingUtilities.invokeAndWait(() -> {
			res[0] = new RES();
			res[0].openZennovan(parms, false);
		});
		return res[0];
	}

	// Presses one of the main window's radio buttons, answers the password prompt if one is given, and returns the message it ends with
	static String pressRadioButton(RES res, ComponentIds.MainType type, String password) throws Exception {
		SwingUtilities.invokeLater(res.getButton(type)::doClick);
		if (password != null) enterPassword(password);
		return BatchProgrammingTest.closeDialog(BatchProgrammingTest.awaitDialog());
	}

	static void enterPassword(String password) throws Exception {
		DialogPane prompt = BatchProgrammingTest.awaitDialog();
		BatchProgrammingTest.onFx(() -> { ((PasswordField) prompt.lookup(".password-field")).setText(password); return null; });
		BatchProgrammingTest.closeDialog(prompt);
	}

	// A trunking system added in the main window matches no system key: Write radio refuses it, and the radio keeps its codeplug
	@Test
	@Timeout(120)
	void mainWindowRefusesToWriteAnAddedKeylessTrunkingSystem() throws Exception {
		toolkit();
		startRadio();
		byte[] held = ZennovanFiles.serialize(codeplug(155.25, "North"));
		Files.write(folder.resolve("parms.neo"), held);
		RES res = mainWindow(codeplug(151.5, "South"));
		try {
			SwingUtilities.invokeAndWait(res.getButton(ComponentIds.SystemMenuType.ADD_TRK_SYSTEM)::doClick);
			assertEquals("null | ESN Mismatch!", pressRadioButton(res, ComponentIds.MainType.WRITE_RADIO, null));
			assertArrayEquals(held, Files.readAllBytes(folder.resolve("parms.neo")));
		} finally {
			SwingUtilities.invokeAndWait(res::dispose);
		}
	}

	// The main window's Read radio and Write radio ask a protected radio's PC access password: a wrong one is refused; the right one opens its codeplug and records its ESN
	@Test
	@Timeout(120)
	void mainWindowAsksTheRadiosPassword() throws Exception {
		toolkit();
		startRadio().esn = bytes(0x0A, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77);
		ChannelCategory held = codeplug(155.25, "North");
		held.setGlobalParameter(ZennoVan.ZennoVanParameter.PC_ACCESS_PASSWORD, "4321");
		Path parms = folder.resolve("parms.neo");
		Files.write(parms, ZennovanFiles.serialize(held));
		RES res = mainWindow(codeplug(151.5, "South"));
		try {
			assertEquals("null | Invalid Password. Zennovan was NOT opened / read!", pressRadioButton(res, ComponentIds.MainType.READ_RADIO, "1234"));
			assertEquals("null | Incorrect PC Access Password", pressRadioButton(res, ComponentIds.MainType.WRITE_RADIO, "1234"));
			assertArrayEquals(ZennovanFiles.serialize(held), Files.readAllBytes(parms));
			assertCodeplug(RES.zennovan, 151.5, "South");

			SwingUtilities.invokeLater(res.getButton(ComponentIds.MainType.READ_RADIO)::doClick);
			enterPassword("4321");
			await(() -> java.util.Arrays.equals(radio.esn, KeyStore.getExpectedEsn()), "the radio's ESN was not recorded");
			assertCodeplug(RES.zennovan, 155.25, "North");
		} finally {
			SwingUtilities.invokeAndWait(res::dispose);
		}
	}

	@Test
	void framesAreEscapedSummedAndBadOnesDropped() throws Exception {
		FrameConnection encoder = new FrameConnection(new DataListener() { }, "127.0.0.1");
		assertArrayEquals(bytes(0x80, 0x04, 0x00, 0xFC, 0x81), encoder.escapeFrame(encoder.appendChecksum(bytes(4, 0))));
		assertArrayEquals(bytes(0x80, 0x04, 0x18, 0x82, 0x02, 0x82, 0x00, 0x82, 0x01, 0x61, 0x81),
				encoder.escapeFrame(encoder.appendChecksum(bytes(4, 0x18, 0x82, 0x80, 0x81))));

		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("zennovan.FRAME_PORT", String.valueOf(server.getLocalPort()));
			List<byte[]> received = new ArrayList<>();
			CountDownLatch esn = new CountDownLatch(1);
			FrameConnection link = new FrameConnection(new DataListener() {
				@Override
				public void onDataReceived(byte[] data) {
					received.add(data);
				}

				@Override
				public void onEsnReceived(byte[] data) {
					esn.countDown();
				}
			}, "127.0.0.1");
			assertTrue(link.connect());
			try (Socket radioSide = server.accept()) {
				link.start();
				OutputStream out = radioSide.getOutputStream();
				// firmware 5.8.20 with a wrong checksum, then an ESN holding the three framing bytes
				out.write(bytes(0x80, 0x04, 0x00, 0x05, 0x08, 0x14, 0x00, 0x81,
						0x80, 0x04, 0x18, 0x82, 0x00, 0x82, 0x01, 0x82, 0x02, 1, 2, 3, 4, 5, 0x52, 0x81));
				out.flush();
				assertTrue(esn.await(5, TimeUnit.SECONDS));
				assertEquals(1, received.size());
				assertArrayEquals(bytes(4, 0x18, 0x80, 0x81, 0x82, 1, 2, 3, 4, 5), received.get(0));

				link.write(bytes(4, 0));
				InputStream in = radioSide.getInputStream();
				byte[] request = new byte[5];
				assertEquals(5, in.readNBytes(request, 0, 5));
				assertArrayEquals(bytes(0x80, 0x04, 0x00, 0xFC, 0x81), request);

				// a frame that arrives in two reads is put together
				byte[] frame = bytes(0x80, 0x04, 0x18, 0x82, 0x00, 0x82, 0x01, 0x82, 0x02, 1, 2, 3, 4, 5, 0x52, 0x81);
				out.write(frame, 0, 6);
				out.flush();
				Thread.sleep(200);
				out.write(frame, 6, frame.length - 6);
				out.flush();
				await(() -> received.size() == 2, "a frame split over two reads was lost");
			} finally {
				link.close();
			}
		}
	}

	static byte[] bytes(int... values) {
		byte[] out = new byte[values.length];
		for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
		return out;
	}
}
