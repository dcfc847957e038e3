package app.zennovan;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import stubs.OtapStandIn;
import stubs.RadioStandIn;

// The radio tools (tests, versions, version saver, audio converter, OTAP, new project) against the stand-ins in stubs/.
@Timeout(60)
class RadioToolsTest {

	@TempDir
	static Path folder;

	private static RadioStandIn radio;

	@BeforeAll
	static void start() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		try {
			Platform.startup(() -> { });
		} catch (IllegalStateException alreadyStarted) {
		}
		Platform.setImplicitExit(false);
		Path radioFolder = Files.createDirectories(folder.resolve("radio"));
		Files.write(radioFolder.resolve("parms.neo"), ZennovanFiles.serialize(RadioLinkTest.codeplug(151.0, "Fire")));
		radio = new RadioStandIn(radioFolder, 0, 0);
		Files.write(radioFolder.resolve("rva").resolve("zone1.ambe"), new byte[] { 1, 2, 3 });
		System.setProperty("zennovan.IP_ADDRESS", "127.0.0.1");
		System.setProperty("zennovan.FRAME_PORT", String.valueOf(radio.getFramePort()));
		System.setProperty("zennovan.FTP_PORT", String.valueOf(radio.getFtpPort()));
	}

	@AfterAll
	static void stop() throws Exception {
		if (radio != null) radio.close();
	}

	// the tools' message boxes block the Swing thread until they close
	@AfterEach
	void closeMessages() throws Exception {
		Thread.sleep(500);
		onFx(() -> {
			for (Window w : new ArrayList<>(Window.getWindows()))
				if (w.getScene() != null && w.getScene().getRoot() instanceof DialogPane) ((Stage) w).close();
			return null;
		});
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

	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20_000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			Thread.sleep(100);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner instanceof Class ? null : owner);
	}

	static void setField(Class<?> type, Object owner, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(owner, value);
	}

	static String text(Object owner, String name) throws Exception {
		Object control = field(owner, name);
		return onFx(() -> control instanceof Label ? ((Label) control).getText() : ((TextField) control).getText());
	}

	@Test
	void receiveTestReportsTheBitErrorRate() throws Exception {
		ConfigPanel panel = new ConfigPanel();
		onFx(() -> panel.createScene(new Stage()));
		Button start = field(panel, "btnStart");
		waitFor("the radio monitor to see the radio", () -> !start.isDisabled());
		onFx(() -> {
			((RadioButton) field(panel, "rdiobtnRxBER")).fire();
			((CheckBox) field(panel, "chckbxReportToGui")).setSelected(true);
			start.fire();
			return null;
		});
		waitFor("a BER result", () -> {
			try {
				return text(panel, "txtBER").matches("BER: 0\\.2\\d*");
			} catch (Exception e) {
				return false;
			}
		});
		onFx(() -> {
			((Button) field(panel, "btnStop")).fire();
			return null;
		});
	}

	@Test
	void versionsManagerShowsTheRadiosVersions() throws Exception {
		RadioInfo info = new RadioInfo();
		onFx(() -> info.createScene(new Stage()));
		waitFor("the TDMA answer, the last of the chain", () -> "Yes".equals(info.getTdmaCapable()));
		waitFor("the labels", () -> {
			try {
				return "Yes".equals(text(info, "lblTDMACapable"));
			} catch (Exception e) {
				return false;
			}
		});
		assertEquals("5.8.20", text(info, "lblSoftwareValue"));
		assertEquals("2.1.7", text(info, "lblDSPValue"));
		assertEquals("3.2", text(info, "lblFileFormatValue"));
		assertEquals("1.4.2", text(info, "lblBSPValue"));
		assertEquals("VHF", text(info, "lblBandValue"));
		assertEquals("12", text(info, "lblPCBValue"));
		assertEquals("3/9/2022", text(info, "lblDateOfMValue"));
		assertEquals("Unknown", text(info, "lblEncryptionDeviceValue"));
	}

	@Test
	void versionSaverDumpsTheRadioAndMailsIt() throws Exception {
		GreenMail mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort()).withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		mail.start();
		try {
			System.setProperty("zennovan.SMTP_HOST", "127.0.0.1");
			System.setProperty("zennovan.SMTP_PORT", String.valueOf(mail.getSmtp().getPort()));
			VersionSaverApp saver = new VersionSaverApp();
			onFx(() -> saver.createScene(new Stage()));
			Button export = field(saver, "btnExport");
			waitFor("the radio monitor to see the radio", () -> !export.isDisabled());
			// what Browse leaves behind after choosing the folder
			String name = VersionSaverApp.buildDumpFolderName();
			String dumpPath = folder.resolve("dumps").toString() + File.separator + name;
			Files.createDirectories(folder.resolve("dumps"));
			setField(VersionSaverApp.class, null, "dumpFolderName", File.separator + name);
			setField(VersionSaverApp.class, null, "dumpPath", dumpPath);
			setField(VersionSaverApp.class, null, "dumpDir", new File(dumpPath));
			onFx(() -> {
				((TextField) field(saver, "txtOrganization")).setText("Fire Dept");
				((TextField) field(saver, "txtEmail")).setText("tech@fire.example");
				((CheckBox) field(saver, "chckSendData")).setSelected(true);
				saver.doExportAction();
				return null;
			});
			waitFor("the dump mailed to support and the user", () -> mail.getReceivedMessages().length >= 2);
			Path dump = Paths.get(dumpPath);
			assertTrue(Files.readString(dump.resolve("VersionInfo.txt")).contains("DSP: 2.1.7"));
			assertArrayEquals(Files.readAllBytes(folder.resolve("radio/parms.neo")), Files.readAllBytes(dump.resolve("parms.neo")));
			assertTrue(Files.isRegularFile(dump.resolve("rva").resolve("zone1.ambe")));
			assertEquals("Radio Dump from Fire Dept", mail.getReceivedMessages()[0].getSubject());
			assertTrue(Files.isRegularFile(dump.resolve(name + ".zip")));
		} finally {
			mail.stop();
		}
	}

	@Test
	void audioConverterTurnsSpeechIntoAmbe() throws Exception {
		Path in = Files.createDirectories(folder.resolve("wav"));
		Path out = Files.createDirectories(folder.resolve("ambe"));
		System.setProperty("zennovan.AUDIO_CONVERTER_INPUT_DIRECTORY", in.toString());
		System.setProperty("zennovan.AUDIO_CONVERTER_OUTPUT_DIRECTORY", out.toString());
		System.setProperty("zennovan.TEXT_TO_SPEECH_PROGRAM", Paths.get("stubs", "balcon").toAbsolutePath().toString());
		// 80 samples: shorter than one 20 ms frame
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[160]), new AudioFormat(8000, 16, 1, true, false), 80),
				AudioFileFormat.Type.WAVE, in.resolve("a blip.wav").toFile());
		AudioConverter converter = new AudioConverter();
		onFx(() -> converter.createScene(new Stage()));
		waitFor("the radio monitor to see the radio", () -> {
			try {
				return "Connected".equals(text(converter, "lblRadioStatus"));
			} catch (Exception e) {
				return false;
			}
		});
		onFx(() -> {
			((TextField) field(converter, "txtTTSFileName")).setText("zone two");
			((TextField) field(converter, "txtTTSField")).setText("Zone two");
			((Button) field(converter, "btnCreate")).fire();
			return null;
		});
		assertTrue(Files.isRegularFile(in.resolve("zone two.wav")), "text to speech wrote the WAV");
		onFx(() -> {
			((Button) field(converter, "btnSelectAll")).fire();
			((Button) field(converter, "btnConvert")).fire();
			return null;
		});
		Path ambe = out.resolve("zone two.ambe");
		TableView<AudioConverter.ConversionEntry> log = field(converter, "tblvwConversionLog");
		waitFor("the conversion", () -> "Success!".equals(status(log, "zone two.wav")));
		assertEquals("Unsupported / Longer than 2 seconds", status(log, "a blip.wav"));
		long frames = (Files.size(in.resolve("zone two.wav")) - 44) / 320;
		assertEquals(11 * frames, Files.size(ambe), "one 11-byte frame per 20 ms, the last one too");
	}

	static String status(TableView<AudioConverter.ConversionEntry> log, String file) {
		return log.getItems().stream().filter(e -> e.getFileName().equals(file)).map(AudioConverter.ConversionEntry::getStatus).findFirst().orElse(null);
	}

	// A read saves the codeplug bound to the radio's ESN; that file opens, one bound to another radio does not, and a write may then go to the radio read
	@Test
	void otapReadsAndThenWritesTheCodeplug() throws Exception {
		Path peerFile = folder.resolve("otap.neo");
		byte[] held = ZennovanFiles.serialize(RadioLinkTest.codeplug(155.5, "Air"));
		Files.write(peerFile, held);
		try (OtapStandIn peer = new OtapStandIn(peerFile, 0)) {
			System.setProperty("zennovan.OTAP_IP_ADDRESS", String.valueOf(0x7F000001));
			System.setProperty("zennovan.OTAP_UDP_PORT", String.valueOf(peer.getPort()));
			System.setProperty("zennovan.OTAP_TIMEOUT", "5000");
			System.setProperty("zennovan.OTAP_RETRY_COUNT", "2");
			KeyStore.setRadioId(new byte[8]); // no radio read yet in this run
			OtapController otap = new OtapController(); // the tool started alone
			onFx(() -> otap.createScene(new Stage()));

			File saved = folder.resolve("read.neo").toFile();
			// what Read does before it starts the session in the background
			Method reset = OtapController.class.getDeclaredMethod("reset");
			reset.setAccessible(true);
			onFx(() -> reset.invoke(otap));
			setField(OtapController.class, otap, "saveFile", saved);
			otap.connectAndRead();
			otap.expectSameMessageNumber = true; // as Read does after its session
			waitFor("the read session", () -> peer.sessionsCompleted == 1);
			// the read is saved as an encrypted file bound to the radio's ESN: header, then the codeplug bytes
			waitFor("the read codeplug to be saved", () -> saved.length() >= ZennoVanHeader.FILE_HEADER_LENGTH + held.length);
			byte[] file = Files.readAllBytes(saved.toPath());
			assertArrayEquals(held, Arrays.copyOfRange(file, file.length - held.length, file.length));
			assertEquals('E', file[0]);
			ChannelCategory opened = new ChannelCategory();
			assertTrue(ZennovanFiles.loadFile(saved, opened), "the file an OTAP read saved does not open");
			RadioLinkTest.assertCodeplug(opened, 155.5, "Air");
			File foreign = folder.resolve("foreign.neo").toFile();
			assertTrue(ZennovanFiles.saveFileEncrypted(foreign, opened, new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }));
			assertFalse(ZennovanFiles.loadFile(foreign, new ChannelCategory()));

			ChannelCategory written = RadioLinkTest.codeplug(162.25, "Water");
			setField(OtapController.class, otap, "parameters", written);
			onFx(() -> {
				otap.onWriteAction();
				return null;
			});
			waitFor("the write session", () -> peer.sessionsCompleted == 2);
			assertArrayEquals(ZennovanFiles.serialize(written), Files.readAllBytes(peerFile));
		}
	}

	@Test
	void newProjectWizardReturnsTheChosenModel() throws Exception {
		NewProjectWizard wizard = new NewProjectWizard();
		onFx(() -> {
			Stage stage = new Stage();
			Scene scene = wizard.createScene(stage);
			stage.setScene(scene);
			stage.show();
			ChoiceBox<RadioModel> models = field(wizard, "radioModelChoiceBox");
			List<RadioModel> choices = models.getItems();
			models.setValue(choices.get(choices.size() - 1));
			((Button) field(wizard, "okButton")).fire();
			return null;
		});
		assertTrue(wizard.getResult());
		ChoiceBox<RadioModel> models = field(wizard, "radioModelChoiceBox");
		assertEquals(models.getItems().get(models.getItems().size() - 1), wizard.getSelectedRadioModel());
		assertEquals(1, wizard.getSelectedBands().size());
	}
}
