/*
 * Queries a radio over a FrameConnection for its version and hardware details and shows them in a
 * JavaFX window built from the FXML file with the class's simple name, or, when launchedFromVs is
 * set, only fills the string fields behind the getters. setDisplayEnabled opens the connection and
 * writes the first two-byte request. Each DataListener callback stores its bytes in raw fields and
 * writes a further request. The TDMA callback ends the chain by formatting every field into text.
 * A single-thread scheduler runs a two-second timeout that restarts on each incoming frame, closes
 * the connection once frames stop, and alerts if no full result was formatted by then.
 */
package app.zennovan;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Label;
import javafx.stage.Stage;

import javax.swing.JFrame;

/**
 * One object serves as the FX application, the FXML controller and the radio's data listener, so
 * the injected labels and the raw callback fields live on the same instance.
 */
public class RadioInfo extends Application implements RadioWindowHost, DataListener, Initializable {
	/**
	 * Static and single-threaded, so the timeout tasks of every instance run one after another on
	 * one thread.
	 */
	private static ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	private ScheduledFuture<?> timeoutTask;
	private static JFrame swingFrame = null;
	private Scene scene;
	/**
	 * Static, so the stage stored by createScene is the one getStage later returns.
	 */
	private static Stage primaryStage = null;
	private FrameConnection radio;
	private String message;
	private String title;
	/**
	 * Set by updateVersionInfo and cleared by the timeout task, which reads it to tell a finished
	 * query from a radio that went silent.
	 */
	private boolean dataReceived = false;

	@FXML
	private Label lblRelease;
	@FXML
	private Label lblReleaseValue;
	private String release;
	@FXML
	private Label lblSoftware;
	@FXML
	private Label lblSoftwareValue;
	private String software;
	@FXML
	private Label lblDsp;
	@FXML
	private Label lblDSPValue;
	private String dsp;
	@FXML
	private Label lblFileFormat;
	@FXML
	private Label lblFileFormatValue;
	private String fileFormat;
	@FXML
	private Label lblBsp;
	@FXML
	private Label lblBSPValue;
	private String bsp;
	@FXML
	private Label lblBand;
	@FXML
	private Label lblBandValue;
	private String band;
	@FXML
	private Label lblPcbRevision;
	@FXML
	private Label lblPCBValue;
	private String pcbRevision;
	@FXML
	private Label lblDateOfManufacture;
	@FXML
	private Label lblDateOfMValue;
	private String dateOfManufacture;
	@FXML
	private Label lblEncryptionDevice;
	@FXML
	private Label lblEncryptionDeviceValue;
	private String encryptionDevice;
	@FXML
	private Label lblFipscomBootloaderDate;
	private String fipscomHeader;
	@FXML
	private Label lblFIPSCOMorCACEValue;
	private String fipscomValue;
	@FXML
	private Label lblFipscomApplicationDate;
	@FXML
	private Label lblFIPSCOMAppValue;
	private String fipscomAppValue;
	@FXML
	private Label lblTdmaCapable;
	@FXML
	private Label lblTDMACapable;
	private String tdmaCapable;

	/**
	 * Raw values copied from the callbacks; updateVersionInfo turns each group into the matching
	 * String field.
	 */
	private byte softwareMajor;
	private byte softwareMinor;
	private byte softwareRevision;
	private byte softwareSuffix;
	private byte bspMajor;
	private byte bspMinor;
	private byte bspRevision;
	private byte bspSuffix;
	private short dspMajor;
	private short dspMinor;
	private short dspRevision;
	private byte dspSuffix;
	private byte fileFormatMajor;
	private byte fileFormatMinor;
	private byte bandValue;
	private byte manufactureMonth;
	private byte manufactureDay;
	private short manufactureYear;
	/**
	 * These initial arrays are replaced by the arrays the callbacks receive, so from then on their
	 * lengths follow the frame.
	 */
	private byte[] fipscomBootloaderCode = new byte[4];
	private byte[] fipscomAppCode = new byte[6];
	private byte caceMajor;
	private byte caceMinor;
	private byte caceRevision;
	private byte[] releaseData = new byte[5];
	private byte deviceType;
	private short pcbValue;
	private boolean tdmaFlag = false;
	/**
	 * Decides whether connection failures and timeouts raise an alert; the standalone launch
	 * clears it and a finished result sets it back to true.
	 */
	private boolean displayEnabled = true;

	private static final AppLogger log = new AppLogger(RadioInfo.class);
	/**
	 * Static, so a value set through setLaunchedFromVs applies to every instance until
	 * updateVersionInfo clears it.
	 */
	private static boolean launchedFromVs = false;
	/**
	 * Set by the host through setInitialized; while it is false, closing the window ends the whole
	 * JVM.
	 */
	private static boolean initialized = false;

	@Override
	public void start(Stage primaryStage) {
		try {
			scene = createScene(primaryStage);
			primaryStage.setTitle("Versions Manager");
			primaryStage.setScene(scene);
			primaryStage.setResizable(false);
			// With launchedFromVs set, the scene is built and attached but the window is not shown
			// here.
			if (!launchedFromVs)
				primaryStage.show();
			primaryStage.setOnCloseRequest(event -> {
				if (!initialized) {
					Platform.exit();
					System.exit(0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Scene createScene(Stage stage) throws Exception {
		primaryStage = stage;
		FXMLLoader loader = new FXMLLoader(getClass().getResource(getClass().getSimpleName() + ".fxml"));
		// Must be set before load so the FXML's @FXML fields are injected into this instance.
		loader.setController(this);
		Parent root = loader.load();
		// The standalone launch starts the query once the scene exists, with alerts off; the flag
		// returns to true after data is formatted.
		if (!launchedFromVs)
			Platform.runLater(() -> setDisplayEnabled(false));
		return new Scene(root);
	}

	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void initialize(URL arg0, ResourceBundle arg1) {
	}

	/**
	 * When set, the version data is collected without updating the UI labels.
	 * 
	 * @param fromVS
	 */
	public void setLaunchedFromVs(boolean fromVS) {
		launchedFromVs = fromVS;
	}

	/**
	 * Called only from onTdmaReceived, the last step of the chain. It formats every raw value,
	 * switches the FIPSCOM or C-ACE rows by device type and, unless launchedFromVs is set, pushes
	 * the text to the labels.
	 */
	private void updateVersionInfo() {
		// Tells the pending timeout task to close the connection quietly instead of alerting.
		dataReceived = true;
		String entry = "";
		entry = Byte.toString(releaseData[0]);
		entry = entry + "." + Byte.toString(releaseData[1]);
		entry = entry + "." + Byte.toString(releaseData[2]);
		entry = entry + "." + Byte.toString(releaseData[3]);
		if (releaseData.length == 5 && releaseData[4] != 0x00)
			entry = entry + (char) releaseData[4];
		release = entry;

		entry = Byte.toString(softwareMajor);
		entry = entry + "." + Byte.toString(softwareMinor);
		entry = entry + "." + Byte.toString(softwareRevision);
		if (softwareSuffix > 0)
			entry = entry + (char) softwareSuffix;
		software = entry;

		entry = Short.toString(dspMajor);
		entry = entry + "." + Short.toString(dspMinor);
		entry = entry + "." + Short.toString(dspRevision);
		// The DSP and BSP callbacks store -1 when no suffix byte arrives, so this positive-only
		// test adds nothing in that case.
		if (dspSuffix > 0)
			entry = entry + (char) dspSuffix;
		dsp = entry;

		entry = Byte.toString(fileFormatMajor);
		entry = entry + "." + Byte.toString(fileFormatMinor);
		fileFormat = entry;

		entry = Byte.toString(bspMajor);
		entry = entry + "." + Byte.toString(bspMinor);
		entry = entry + "." + Byte.toString(bspRevision);
		if (bspSuffix > 0)
			entry = entry + (char) bspSuffix;
		bsp = entry;

		// Compares the raw byte with each Band code, e.g. 0x40 gives UHF-High.
		for (Band b : Band.values()) {
			if (bandValue == b.value()) {
				entry = b.string();
				break;
			}
		}
		band = entry;

		entry = Short.toString(pcbValue);
		pcbRevision = entry;

		entry = Byte.toString(manufactureMonth);
		entry = entry + "/" + Byte.toString(manufactureDay);
		entry = entry + "/" + Short.toString(manufactureYear);
		dateOfManufacture = entry;

		// The byte is compared with enum ordinals, so 0 is UNKNOWN, 1 LEGACY and 2 CACE;
		// reordering DeviceType changes this mapping.
		for (DeviceType device : DeviceType.values()) {
			if (deviceType == device.ordinal()) {
				entry = device.string;
				break;
			}
		}
		encryptionDevice = entry;

		if (entry.equals(DeviceType.LEGACY.string)) {
			// Bootloader bytes become unpadded uppercase hex joined by dots, e.g.
			// {0x12,0x0A,0x03,0xFF} gives 12.A.3.FF; the & 0xff keeps high bytes from
			// sign-extending.
			entry = Integer.toHexString(fipscomBootloaderCode[0] & 0xff).toUpperCase();
			fipscomHeader = "FIPSCOM Bootloader Date Code:";
			if (!launchedFromVs) {
				lblFipscomBootloaderDate.setVisible(true);
				lblFipscomApplicationDate.setVisible(true);
				lblFIPSCOMAppValue.setVisible(true);
				lblFIPSCOMorCACEValue.setVisible(true);
			}
			for (int i = 1; i < fipscomBootloaderCode.length; i++) {
				entry = entry + "." + Integer.toHexString(fipscomBootloaderCode[i] & 0xff).toUpperCase();
			}
			fipscomValue = entry;
			entry = Integer.toHexString(fipscomAppCode[0] & 0xff).toUpperCase();
			// Stops two bytes before the end, so a six-byte code {1,2,3,4,5,6} shows as 1.2.3.4.
			for (int i = 1; i < fipscomAppCode.length - 2; i++) {
				entry = entry + "." + Integer.toHexString(fipscomAppCode[i] & 0xff).toUpperCase();
			}
			fipscomAppValue = entry;
		} else if (entry.equals(DeviceType.CACE.string)) {
			fipscomHeader = "C-ACE Version:";
			if (!launchedFromVs) {
				lblFipscomBootloaderDate.setVisible(true);
				lblFipscomApplicationDate.setVisible(false);
				lblFIPSCOMAppValue.setVisible(false);
				lblFIPSCOMorCACEValue.setVisible(true);
			}
			entry = Byte.toString(caceMajor);
			entry = entry + "." + Byte.toString(caceMinor);
			entry = entry + "." + Byte.toString(caceRevision);
			fipscomValue = entry;
			fipscomAppValue = "";
		} else {
			fipscomHeader = "";
			if (!launchedFromVs) {
				lblFipscomBootloaderDate.setVisible(false);
				lblFipscomApplicationDate.setVisible(false);
				lblFIPSCOMAppValue.setVisible(false);
				lblFIPSCOMorCACEValue.setVisible(false);
			}
			fipscomValue = "";
			fipscomAppValue = "";
		}

		if (tdmaFlag)
			tdmaCapable = "Yes";
		else
			tdmaCapable = "No";

		displayEnabled = true;
		if (!launchedFromVs)
			updateLabels();
		// Resetting the static flag limits the label-less mode to one result; a later query
		// updates the labels unless the flag is set again.
		launchedFromVs = false;
	}

	private void updateLabels() {
		// Labels may only change on the FX application thread, so the update is queued and reads
		// the String fields when it runs.
		Platform.runLater(() -> {
			lblReleaseValue.setText(release);
			lblSoftwareValue.setText(software);
			lblDSPValue.setText(dsp);
			lblFileFormatValue.setText(fileFormat);
			lblBSPValue.setText(bsp);
			lblBandValue.setText(band);
			lblPCBValue.setText(pcbRevision);
			lblDateOfMValue.setText(dateOfManufacture);
			lblEncryptionDeviceValue.setText(encryptionDevice);
			lblFipscomBootloaderDate.setText(fipscomHeader);
			lblFIPSCOMorCACEValue.setText(fipscomValue);
			lblFIPSCOMAppValue.setText(fipscomAppValue);
			lblTDMACapable.setText(tdmaCapable);
		});
	}

	/**
	 * Starting point of a query: it records whether failures alert, then connects and writes the
	 * first request only if the connection opened.
	 */
	public void setDisplayEnabled(boolean display) {
		displayEnabled = display;
		if (connectRadio())
			requestDeviceVersion();
	}

	/**
	 * Each callback below stores its frame and then writes the request from the helper of the same
	 * name, so replies drive the next write without any loop.
	 */
	@Override
	public void onReleaseReceived(byte[] data) {
		releaseData = data;
		requestRelease();
	}

	/**
	 * Needs at least three bytes; a fourth is taken as the suffix.
	 */
	@Override
	public void onSoftwareReceived(byte[] data) {
		softwareMajor = data[0];
		softwareMinor = data[1];
		softwareRevision = data[2];
		if (data.length == 4)
			softwareSuffix = data[3];
		requestSoftware();
	}

	@Override
	public void onDspReceived(byte[] data) {
		// Each part combines two bytes through ToneUtils.toShort, so six bytes are required and an
		// optional seventh is the suffix.
		dspMajor = ToneUtils.toShort(data[0], data[1]);
		dspMinor = ToneUtils.toShort(data[2], data[3]);
		dspRevision = ToneUtils.toShort(data[4], data[5]);
		if (data.length == 7)
			dspSuffix = data[6];
		else
			dspSuffix = -1;
		requestDsp();
	}

	@Override
	public void onFileFormatReceived(byte[] data) {
		fileFormatMajor = data[0];
		fileFormatMinor = data[1];
		requestFileFormat();
	}

	@Override
	public void onBspReceived(byte[] data) {
		bspMajor = data[0];
		bspMinor = data[1];
		bspRevision = data[2];
		if (data.length == 4)
			bspSuffix = data[3];
		else
			bspSuffix = -1;
		requestBsp();
	}

	@Override
	public void onBandReceived(byte[] data) {
		bandValue = data[0];
		requestBand();
	}

	@Override
	public void onPcbReceived(byte[] data) {
		pcbValue = ToneUtils.toShort(data[0], data[1]);
		requestPcb();
	}

	/**
	 * Month and day are single bytes; the year combines two bytes through ToneUtils.toShort.
	 */
	@Override
	public void onDateReceived(byte[] data) {
		manufactureMonth = data[0];
		manufactureDay = data[1];
		manufactureYear = ToneUtils.toShort(data[2], data[3]);
		requestDate();
	}

	@Override
	public void onDeviceReceived(byte[] data) {
		deviceType = data[0];
		requestDevice();
	}

	@Override
	public void onFipscomBootloaderReceived(byte[] data) {
		fipscomBootloaderCode = data;
		requestFipscomBootloader();
	}

	@Override
	public void onFipscomAppReceived(byte[] data) {
		fipscomAppCode = data;
		requestFipscomAppCode();
	}

	@Override
	public void onCaceVersionReceived(byte[] data) {
		caceMajor = data[0];
		caceMinor = data[1];
		caceRevision = data[2];
		requestCaceVersion();
	}

	/**
	 * Writes no further request: it finishes the chain by formatting everything, which also sets
	 * dataReceived for the timeout.
	 */
	@Override
	public void onTdmaReceived(byte[] data) {
		tdmaFlag = (data[0] != 0x00);
		updateVersionInfo();
	}

	/**
	 * Each request helper writes a fresh two-byte frame; the first byte is the same for all of
	 * them and the second differs per item.
	 */
	private void requestFipscomAppCode() {
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x20;
		radio.write(data);
	}

	private void requestPcb() {
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x10;
		radio.write(data);
	}

	private void requestBand() {
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x0D;
		radio.write(data);
	}

	private void requestDeviceVersion() {
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x1A;
		radio.write(data);
	}

	private void requestFipscomBootloader() {
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x15;
		radio.write(data);
	}

	private void requestDevice() {
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x13;
		radio.write(data);
	}

	private void requestBsp() {
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x0A;
		radio.write(data);
	}

	private void requestDsp() {
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x04;
		radio.write(data);
	}

	private void requestSoftware() {
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x02;
		radio.write(data);
	}

	private void requestFileFormat() {
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x08;
		radio.write(data);
	}

	private void requestRelease() {
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x00;
		radio.write(data);
	}

	private void requestCaceVersion() {
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x25;
		radio.write(data);
	}

	private void requestDate() {
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x1E;
		radio.write(data);
	}

	/**
	 * A new connection is built on every call. Its dispatchFrame override restarts the timeout
	 * after each normal dispatch, so the timer counts from the last handled frame.
	 */
	private boolean connectRadio() {
		radio = new FrameConnection(this, Preferences2.getIpAddress()) {
			@Override
			public void dispatchFrame(byte[] data) {
				super.dispatchFrame(data);
				restartTimeout();
			}
		};
		if (radio.connect()) {
			log.info("Versions: Connected");
			radio.start();
			// Started before any frame arrives, so a radio that never answers still ends in an
			// alert.
			restartTimeout();
			synchronized (radio) {
				try {
					// Blocks the caller for up to one second, or less if the connection's monitor
					// is notified, before the first request is written.
					radio.wait(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {
			// On failure nothing is written and setDisplayEnabled skips the request.
			radio.close();
			message = "Could not connect to radio!";
			title = "Connection Timeout";
			// Given showAlert's order of content, header and title, the alert shows Connection
			// Timeout as its header and Connection Error as its window title.
			if (displayEnabled)
				showAlert(message, title, "Connection Error", AlertType.ERROR);
			return false;
		}
		return true;
	}

	/**
	 * Cancels the previous task without interrupting it before scheduling a new one two seconds
	 * ahead, keeping one pending timeout per instance.
	 */
	private void restartTimeout() {
		if (timeoutTask != null)
			timeoutTask.cancel(false);
		timeoutTask = scheduler.schedule(() -> {
			// A finished result means the silence is the normal end; the flag is cleared for the
			// next query.
			if (dataReceived) {
				log.info("Versions: Received all data. End Timer");
				dataReceived = false;
				radio.close();
			} else {
				// Frames stopped, or never came, before a full result arrived.
				radio.close();
				message = "Could not connect to radio!";
				title = "Connection Timeout";
				if (displayEnabled)
					showAlert(message, title, "Connection Error", AlertType.ERROR);
			}
			timeoutTask.cancel(false);
		}, 2000, TimeUnit.MILLISECONDS);
	}

	public void showAlert(String contentText, String headerText, String title, AlertType type) {
		// Queued on the FX thread because the timeout task calls it from the scheduler thread;
		// showAndWait then blocks only that queued task.
		Platform.runLater(() -> {
			Alert alert = new Alert(type);
			alert.setContentText(contentText);
			alert.setHeaderText(headerText);
			alert.setTitle(title);
			alert.showAndWait();
		});
	}

	/**
	 * These getters return the formatted strings, which stay null until the first
	 * updateVersionInfo run.
	 */
	public String getFipscomHeader() {
		return fipscomHeader;
	}

	public String getFipscomValue() {
		return fipscomValue;
	}

	public String getFipscomAppValue() {
		return fipscomAppValue;
	}

	public String getDateOfManufacture() {
		return dateOfManufacture;
	}

	public String getPcbRevision() {
		return pcbRevision;
	}

	public String getBand() {
		return band;
	}

	public String getBsp() {
		return bsp;
	}

	public String getFileFormat() {
		return fileFormat;
	}

	public String getDsp() {
		return dsp;
	}

	public String getSoftware() {
		return software;
	}

	public String getRelease() {
		return release;
	}

	public String getTdmaCapable() {
		return tdmaCapable;
	}

	public String getEncryptionDevice() {
		return encryptionDevice;
	}

	/**
	 * This is the name reported to the host, which differs from the stage title set in start.
	 */
	@Override
	public String getTitle() {
		return "Version Info";
	}

	@Override
	public void setInitialized(boolean init) {
		initialized = init;
	}

	@Override
	public Stage getStage() {
		// Creates a stage on first use when createScene has not stored one.
		if (primaryStage == null)
			primaryStage = new Stage();
		return primaryStage;
	}

	@Override
	public void setFrame(JFrame frame) {
		swingFrame = frame;
	}

	public static JFrame getFrame() {
		return swingFrame;
	}

	/**
	 * Declaration order matters because the received device byte is matched against ordinals.
	 */
	public enum DeviceType {
		UNKNOWN("Unknown"), LEGACY("FIPSCOM"), CACE("C-ACE");

		private final String string;

		private DeviceType(String string) {
			this.string = string;
		}
	}

	/**
	 * value is the raw band byte matched in updateVersionInfo; string is the text shown.
	 */
	public enum Band {
		VHF(0x00, "VHF", "150"), UHF_380(0x20, "UHF-Low", "400"), UHF_HIGH(0x40, "UHF-High", "500"),
		MHZ_800(0x60, "700/800 MHz", "800");

		private final int value;
		private final String string;
		private final String model;

		private Band(int value, String string, String model) {
			this.value = value;
			this.string = string;
			this.model = model;
		}

		public int value() {
			return value;
		}

		public String string() {
			return string;
		}

		public String getModel() {
			return model;
		}
	}
}
