/*
 * Drives a radio read as a chain of callbacks: each DataListener method handles one reply and
 * writes the next short request frame, so the order of steps follows the replies rather than a
 * loop. After the version, status, ID and optional crypto-key and ancillary steps, the parameters
 * file is fetched in one of two ways. It comes either in acknowledged chunks over the frame
 * connection, or, when a radio at or above HHCH_FIRMWARE answers the HHCH check with 0, over FTP
 * together with the audit file and an .ambe listing. Results and flags sit in static fields, so UI
 * code reads them through the static getters once the reader ends. finishSuccess and fail close
 * both connections, return the state to IDLE and run the caller's callback, while a watchdog
 * restarted on every frame calls fail after 5.5 seconds of silence.
 */
package app.zennovan;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.scene.shape.Rectangle;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class RadioReader implements DataListener {


	/**
	 * Set to null by disconnect; the watchdog checks for null so it does not fail a read that has
	 * already ended.
	 */
	public FrameConnection connection;

	private FTPClient ftpClient;
	/**
	 * Set once an info reply is handled; initialize does not clear it, only the setter does.
	 */
	private static boolean gotReleaseVersion = false;

	/**
	 * Shared by all readers to run the watchdog tasks.
	 */
	private static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);

	private ByteArrayOutputStream parmsStream;
	private ByteArrayOutputStream auditStream;
	/**
	 * Chooses the chunked path in onParmsData and the progress dialog in onParmsSize; when false,
	 * parms arrive over FTP instead.
	 */
	private boolean hhchRadio = false;

	/**
	 * The static fields below are shared by every instance and read by the static getters; the
	 * first constructor resets most of them through initialize, so a new read discards the
	 * previous one's results.
	 */
	private static byte[] cryptoKeys = { 0x00 };
	private static byte radioStatus = 0x00;
	private static ChannelCategory params = new ChannelCategory();
	private static boolean hasError = false;
	private static String errorString = "";
	private static boolean done = false;
	private static boolean firmwareRestricted = false;
	private static boolean ancillaryNeeded = false;
	private static byte[] radioId = new byte[8];
	/**
	 * Set to BUSY only by the first constructor and returned to IDLE by finishSuccess or fail.
	 */
	private static FtpConnector.ReadState state = FtpConnector.ReadState.IDLE;
	private static RadioModel radioModel = RadioModel.PORTABLE_KNG;
	private static int timeoutMillis = 5500;
	private static Service<Void> readService;

	/**
	 * Doubles so the progress task can pass them straight to updateProgress; bytesRead grows only
	 * on the chunked path.
	 */
	private double totalBytes = 0;
	private double bytesRead = 0.0;

	private Rectangle progressArea;

	private Runnable onFinished;
	private ScheduledFuture<?> timeoutTask;

	private static FTPFile[] ambeFiles = new FTPFile[]{};
	private static String auditText = "";

	/**
	 * Holds radio type, major, minor, release and maintenance character; initialize leaves it
	 * alone, so it keeps the last info reply until another arrives.
	 */
	private static int[] firmwareVersion = { 0, 0, 0, 0, 0 };

	private static final AppLogger log = new AppLogger(RadioReader.class);

	/**
	 * Reads a radio by sending various commands and awaiting response. These responses kick off
	 * other functionality
	 */
	public RadioReader(Rectangle loc, Runnable finalFunction) {
		parmsStream = new ByteArrayOutputStream();
		auditStream = new ByteArrayOutputStream();
		onFinished = finalFunction;
		// Marks the shared state BUSY before connecting, so isBusy is true at once, and fail
		// returns it to IDLE if connect fails.
		this.state = FtpConnector.ReadState.BUSY;
		progressArea = loc;
		initialize();
		connection = new FrameConnection(this, Preferences2.getIpAddress()){
			@Override
			public void dispatchFrame(byte[] buffer){
				super.dispatchFrame(buffer);
				startTimeout();
			}
		};
		log.trace("Attemping connection");
		if (connection.connect()){
			startTimeout();
			log.trace("comms connected");
			connection.start();
			// Waits up to one second on the connection's monitor, or until it is notified, before
			// the first command; an interrupt is only logged and the command is still sent.
			synchronized (connection) {
				try {
					connection.wait(1000);
				} catch (InterruptedException e) {
					log.error("Error Comms Connection", e);
				}
			}
			sendInitCommand();
		}else {
			fail("Error. Unable to read from radio.");
		}
	}
	// Connects and sends the info and init requests without starting a read
	public RadioReader(boolean restartRadio) {
		parmsStream = new ByteArrayOutputStream();
		auditStream = new ByteArrayOutputStream();
		// Unlike the other constructor, statics are not reset, the state is untouched and
		// onFinished stays null, so finishSuccess or fail run no callback.
		connection = new FrameConnection(this, Preferences2.getIpAddress()){
			@Override
			public void dispatchFrame(byte[] buffer){
				super.dispatchFrame(buffer);

				startTimeout();
			}
		};
		log.trace("Attempting connection");
		if (connection.connect()){
			startTimeout();
			log.trace("comms connected");
			connection.start();
			synchronized (connection) {
				try {
					connection.wait(1000);
				} catch (InterruptedException e) {
					log.error("Error Comms Connection",e);
				}
			}
			requestInfo();
			requestInit();
		}
	}

	/**
	 * Cancels the pending watchdog without interrupting it and schedules a fresh one, so only the
	 * latest schedule counts.
	 */
	private void startTimeout() {
		if (timeoutTask != null) timeoutTask.cancel(false);
		timeoutTask = scheduler.schedule(() -> {
			// Fails only while the read is unfinished and the connection thread is alive; after
			// finishSuccess or fail the connection is null, so a late firing does nothing.
			if (connection != null && !done && connection.isAlive()) {
				fail("Connection Timed out");
			}
			timeoutTask.cancel(false);
		}, timeoutMillis, TimeUnit.MILLISECONDS);
	}

	/**
	 * Resets the per-read results; firmwareVersion, radioModel, auditText, gotReleaseVersion and
	 * state keep their values.
	 */
	public static void initialize() {
		cryptoKeys = new byte[0];
		radioStatus = 0x00;
		params = new ChannelCategory();
		firmwareRestricted = false;
		hasError = false;
		done = false;
		ancillaryNeeded = false;
		errorString = "";
		radioId = new byte[8];
		ambeFiles = new FTPFile[]{};
	}

	/**
	 * Opens the read with command 4,12; every later request is written from a listener callback.
	 */
	public void sendInitCommand() {
		byte[] data = new byte[2];
		data[0] = 4;
		data[1] = 12;
		connection.write(data);
	}

	/*****************************************************************************
	 * LISTENER METHODS
	 ****************************************************************************/

	@Override
	public void onRadioInhibited(byte[] buffer) {
		log.trace("Radio Inhibited: {}", buffer[0]);
		// A first byte of 1 ends the read; any other value continues with the status request.
		if (buffer[0] == 1) {
			fail("This radio is disabled. Please contact your system administrator for assistance");
			return;
		}
		requestStatus();
	}

	private void requestStatus() {
		byte[] data = new byte[2];
		data[0] = 4;
		data[1] = 26;
		connection.write(data);
	}

	@Override
	public void onRadioInfo(byte[] buf) {
		// Uses the fifth byte as the maintenance character when present; a four-byte reply sets it
		// to 0, and a shorter reply throws.
		if (buf.length > 4) {
			setRadioVersion((int) buf[0], (int) buf[1], (int) buf[2], (int) buf[3], (int) buf[4]);
		}
		else {
			setRadioVersion((int) buf[0], (int) buf[1], (int) buf[2], (int) buf[3], 0);
		}
		gotReleaseVersion = true;
		radioModel = RadioModel.fromCode(buf[0]);
		Crypto.setRadioType(buf[0]);
		log.info("Radio type is: " + buf[0]);

		// firmwareVersion was just set above, so the minimum check sees this reply's version.
		if (!ToneUtils.isFirmwareAtLeast(firmwareVersion, AppInfo.getMinFirmwareVersion())) {
			fail("This program only supports reading firmware " + AppInfo.MIN_FIRMWARE_TEXT
					+ " and above. \nCurrent Firmware Version: " + buf[1] + "." + buf[2] + "." + buf[3]
					+ "\nPlease update your firmware accordingly to proceed with using this program.");
			return;
		}
		requestCryptoStatus();
	}

	public void requestCryptoStatus() {
		byte[] data = new byte[2];
		// request for status
		data[0] = 4;
		data[1] = 24;
		connection.write(data);
	}

	@Override
	public void onRadioId(byte[] buffer) {
		radioId = Arrays.copyOf(buffer, buffer.length);
		requestRadioIdData();
	}

	private void requestRadioIdData() {
		byte[] data = new byte[2];
		// request radio id date from radio
		data[0] = 4;
		data[1] = 10;
		connection.write(data);
	}

	@Override
	public void onRadioIdAck(byte[] buf) {
		// Radios at or above PARMS_SIZE_FIRMWARE get a parms-size request first; older ones go
		// straight to readRadio.
		radioStatus = buf[0];
		if (ToneUtils.isFirmwareAtLeast(firmwareVersion, FtpConnector.PARMS_SIZE_FIRMWARE)) {
			requestParmsSize();
		}else {
			readRadio();
		}
	}

	public void requestParmsSize() {
		byte[] data = new byte[2];
		//send request for parmsize
		data[0] = 4;
		data[1] = 30;
		connection.write(data);
	}

	@Override
	public void onAncillaryCheck(byte[] buf) {
		boolean isRemoteHead = radioModel == RadioModel.HHCH || radioModel == RadioModel.RCH;
		// An empty reply, a device type not above UNKNOWN, or an HHCH or RCH model skips the
		// ancillary step and moves on to crypto keys.
		if (buf.length > 0 && buf[0] > RadioInfo.DeviceType.UNKNOWN.ordinal() && !isRemoteHead) {
			ancillaryNeeded = true;
			requestAncillaryStatus();
		} else {
			readCryptoKeys();
		}
	}

	public void requestAncillaryStatus() {
		byte[] data = new byte[2];
		data[0] = 16;
		data[1] = 5;
		connection.write(data);
	}

	@Override
	public void onParamsChunk(byte[] buf) {
		byte[] outgoingdata = new byte[2];
		outgoingdata[0] = 16;
		outgoingdata[1] = 1;
		// The acknowledgement is written before the chunk is stored.
		connection.write(outgoingdata);
		params.setMessageBytes(buf);
	}

	@Override
	public void onCryptoAck(byte[] buf) {
		readCryptoKeys();
	}

	@Override
	public void onAncillaryEnd(byte[] buffer) {
		readCryptoKeys();
	}

	public void readCryptoKeys() {
		if (ToneUtils.isFirmwareAtLeast(firmwareVersion, FtpConnector.CRYPTO_FIRMWARE)) {
			requestCryptoKeys();
		}else {
			readRadio();
		}
	}

	public void requestCryptoKeys() {
		log.trace("Getting keys from Crypto Module...");
		byte[] data = new byte[2];
		data[0] = 4;
		data[1] = 39;
		connection.write(data);
	}

	@Override
	public void onCryptoKeys(byte[] buf) {
		log.trace("Crypto Keys received from radio");
		// Keeps the received array itself, not a copy.
		cryptoKeys = buf;
		readRadio();
	}

	public void readRadio()
	{
		log.trace("Attempting to read radio...");
		// Radios below HHCH_FIRMWARE are not asked and are treated as HHCH, so their parms are
		// read in chunks over the frame connection.
		if (ToneUtils.isFirmwareAtLeast(firmwareVersion, FtpConnector.HHCH_FIRMWARE)) {
			checkHhch();
		}else {
			hhchRadio = true;
			requestParms();
		}
	}

	public void checkHhch(){
		log.info("Checking if radio is HHCH...");
		byte[] data = new byte[2];
		//send hhch request
		data[0] = 4;
		data[1] = 34;
		connection.write(data);
	}

	@Override
	public void onHhchResponse(byte[] buf) {
		// Only 0 and 1 are handled; any other value writes nothing, leaving the watchdog to end
		// the read.
		if (buf[0] == 1) {
			log.info("Radio is HHCH. Grab any ancillary files needed");
			hhchRadio = true;
			requestAuditFile();
		} else if (buf[0] == 0) {
			log.info("Radio is NOT HHCH");
			hhchRadio = false;
			requestParms();
		}
	}

	public void requestAuditFile()
	{
		byte[] auditFileBytes = new byte[0];
		byte[] data;
		try {
			auditFileBytes = "Audit".getBytes("UTF-8");
			auditStream.flush();
		} catch (IOException e) {
		}
		// The frame is 11,5, one length byte, then the name; "Audit" is 5 bytes, giving an 8-byte
		// frame, and if getBytes throws, the name stays empty and a 3-byte frame with length 0 is
		// sent.
		data = new byte[3 + auditFileBytes.length];
		data[0] = 11;
		data[1] = 5;
		data[2] = (byte) auditFileBytes.length;;
		System.arraycopy(auditFileBytes, 0, data, 3, auditFileBytes.length);
		connection.write(data);
	}

	@Override
	public void onAuditChunk(byte[] buffer) {
		byte[] outgoingdata = new byte[2];
		try {
			// A failed write is logged and the chunk is still acknowledged, so the transfer
			// continues without that chunk.
			auditStream.write(buffer);
		} catch (IOException e) {
			log.warn("Exception Thrown: {}", e.getStackTrace()[0].toString());
		}
		// okay, this is a chunk. request next!
		outgoingdata[0] = 11;
		outgoingdata[1] = 1;
		connection.write(outgoingdata);
	}

	@Override
	public void onAuditEnd(byte[] buf) {
		try {
			// An unsupported encoding leaves auditText unchanged; the read continues either way.
			auditText = new String(auditStream.toByteArray(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		log.trace("Total Audit File Size: {}", auditStream.size());
		requestParms();
	}

	public void requestParms()
	{
		byte[] data = new byte[2];
		//send request for parms
		data[0] = 4;
		data[1] = 6;
		connection.write(data);
	}

	@Override
	public void onParmsSize(byte[] buf) {
		// totalBytes is the denominator the progress task reports against.
		totalBytes = ToneUtils.toIntFrom4(buf[0], buf[1], buf[2], buf[3]);
		// Sent before the dialog is set up, so the parms transfer starts whatever hhchRadio is.
		sendParmsEnd();
		// Only the frame-based read shows a progress dialog
		if (hhchRadio) {
			// The task only polls: it reports bytesRead against totalBytes every 50 ms and returns
			// once the read is done or has failed.
			readService = new Service<Void>() {
				@Override
				protected Task<Void> createTask() {
					return new Task<Void>() {
						@Override
						protected Void call() throws Exception {
							updateMessage("Reading Radio...");

							while (!isDone() && !hasError) {
								updateProgress(bytesRead, totalBytes);
								Thread.sleep(50);
							}

							return null;
						}
					};
				}
			};
			// Centres the dialog on progressArea; for example, x 100 and width 200 give a centre x
			// of 200.
			Dialogs.showServiceProgress(readService, new Point((int) (progressArea.getX() + progressArea.getWidth() / 2),
					(int) (progressArea.getY() + progressArea.getHeight() / 2)));
		}
	}

	private void sendParmsEnd() {
		byte[] data = new byte[2];
		try {
			parmsStream.flush();
		} catch (IOException e1) {
			log.error("Error flushing parms",e1);
		}
		data[0] = 1;
		data[1] = 6;
		connection.write(data);

	}

	@Override
	public void onParmsData(byte[] buf) {
		// Non-HHCH radios are read over FTP; HHCH radios send the parms in chunks
		if (!hhchRadio) {
			log.trace("Firmware is newer than 5.2.5. Use FTP Protocol");
			try {
				readOverFtp();
			} catch (IOException ex) {
				log.warn("Could not connect to radio with FTP: {}", ex.getStackTrace()[0].toString());
				fail("Error. Unable to read from radio.");
			}
		}else {
			byte[] outgoingdata = new byte[2];
			try {
				parmsStream.write(buf);
				// Counted only after a successful write, so a chunk that throws is left out of the
				// progress.
				bytesRead += buf.length;
			} catch (IOException e) {
				log.warn("Exception Thrown: {}", e.getStackTrace()[0].toString());
			}
			outgoingdata[0] = 1;
			outgoingdata[1] = 1;
			connection.write(outgoingdata);
		}
	}

	@Override
	public void onParmsComplete(byte[] buf) {
		byte[] parmsbytes;
		// All chunks gathered in parmsStream are parsed at once; a parse error or any other
		// exception becomes a fail.
		parmsbytes = parmsStream.toByteArray();
		log.trace("Total Parms Size: {}", parmsbytes.length);
		try {
			ZennovanFiles.parseData(parmsbytes, params);
			// validateParms has already called fail when it returns false.
			if (!validateParms()) {
				return;
			}
			finishSuccess();
		} catch (Exception e) {
			log.warn("Invalid parms file read: {}", e.getStackTrace()[0].toString());
			fail("This radio contains an invalid or missing zennovan! Try restarting the radio or writing a blank zennovan.");
		}
	}

	/**
	 * Downloads a copy of Audit.neo over FTP.
	 */
	public static void readAuditTextFtp() {
		// Uses its own client, separate from the instance field; on a null client or any
		// exception, auditText keeps its old value.
		try {
			FTPClient ftpClient = FtpConnector.openFtpClient();
			if (ftpClient == null) {
				return;
			}
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			ftpClient.retrieveFile("Audit.neo", outputStream);
			auditText = new String(outputStream.toByteArray(), Charset.forName("UTF-8"));
			ftpClient.disconnect();
		} catch (Exception ex) {
			log.warn("Could not connect to radio with FTP: {}", ex.getStackTrace()[0].toString());
		}
	}

	public void readOverFtp() throws IOException {
		byte[] bytes;

		// Drops a connection left from an earlier call before opening a new one.
		if (ftpClient != null && ftpClient.isConnected()) {
			ftpClient.disconnect();
		}

		ftpClient = FtpConnector.openFtpClient();

		if (ftpClient == null) {
			return;
		}

		// Get any audio files from the radio
		ambeFiles = ftpClient.listFiles("rva", file -> file.getName().endsWith(".ambe"));

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		// Read Audit file
		ftpClient.retrieveFile("Audit.neo", outputStream);
		auditText = new String(outputStream.toByteArray(), Charset.forName("UTF-8"));

		// Read parms in a separate step
		outputStream.reset();
		ftpClient.retrieveFile("parms.neo", outputStream);
		bytes = outputStream.toByteArray();

		log.trace("bytes transferred via FTP: {}", bytes.length);

		// An empty download, meaning parms.neo is missing or empty, is reported as an invalid
		// zennovan.
		if (bytes.length == 0) {
			fail("This radio contains an invalid or missing zennovan! Try restarting the radio or writing a blank zennovan.");
			return;
		}
		if (bytes.length != 0) {
			ZennovanFiles.parseData(bytes, params);
			if (!validateParms()) {
				return;
			}
			ftpClient.disconnect();
			finishSuccess();
		}

	}

	/**
	 * Returns false only after failing the read itself; a compatible but unsupported file sets
	 * firmwareRestricted and the read still succeeds.
	 */
	private boolean validateParms() {
		// if the parms file is a newer version, fail.
		// Otherwise, if the firmware is restricted flag it and continue
		if (!params.isFirmwareCompatible()) {
			fail("The parameters file in the radio has been written by a newer version of RES."
					+ "Use the newest version of RES to read this radio, or deselect 'Firmware Version Restricted' "
					+ "from the Options menu.");
			return false;
		}
		if (!params.isFirmwareSupported()) {
			firmwareRestricted = true;
			return true;
		}
		// Otherwise, it's compatible and okay to move on
		return true;
	}

	public void finishSuccess() {
		// done is set before disconnect, so the progress task and the watchdog both see the read
		// as finished.
		done = true;
		disconnect();
		state = FtpConnector.ReadState.IDLE;
		if (onFinished != null) {
			onFinished.run();
		}
		System.gc();
	}

	public void fail(String errStr) {
		hasError = true;
		disconnect();
		// errorString is set before onFinished runs, so the callback can read it through
		// getErrorString.
		errorString = errStr;
		state = FtpConnector.ReadState.IDLE;
		if (onFinished != null) {
			onFinished.run();
		}
		System.gc();
	}

	private void disconnect() {
		if (null != connection){
			// Nulling connection afterwards is what the watchdog checks to skip its fail.
			connection.close();
		}
		if (null != ftpClient && ftpClient.isConnected()) {
			try {
				ftpClient.disconnect();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		ftpClient = null;
		connection = null;
	}

	/**********************************************************************************
	 * Static methods
	 *********************************************************************************/

	public static boolean isBusy() {
		return state == FtpConnector.ReadState.BUSY;
	}

	public static boolean isDone() {
		return done;
	}

	public static boolean isError() {
		return hasError;
	}

	public static boolean isFirmwareRestricted()
	{
		return firmwareRestricted;
	}

	public static String getErrorString() {
		return errorString;
	}

	public static ChannelCategory copyParams() {
		// Returns a new ChannelCategory built from the shared one rather than the shared instance.
		return new ChannelCategory(params);
	}

	public static byte[] getCryptoKeys() {
		// Returns the stored array itself, so changes made by the caller show in later calls.
		return cryptoKeys;
	}

	public static void clearCryptoKeys() {
		cryptoKeys = new byte[0];
	}

	public static byte getRadioStatus() {
		return radioStatus;
	}

	public static byte[] getRadioId() {
		return radioId;
	}

	public static boolean isAncillaryNeeded() {
		return ancillaryNeeded;
	}

	public static RadioModel getRadioType(){
		return radioModel;
	}

	public static FTPFile[] getAmbeFiles() {
		return ambeFiles;
	}

	public static void setGotReleaseVersion(boolean setGotReleaseVersion) {
		RadioReader.gotReleaseVersion = setGotReleaseVersion;
	}

	public static boolean isGotReleaseVersion() {
		return gotReleaseVersion;
	}

	public void setRadioVersion(int radioType, int majorVersion, int minorVersion, int releaseVersion,
			int releaseMaintenanceChar) {
		firmwareVersion[0] = radioType;
		firmwareVersion[1] = majorVersion;
		firmwareVersion[2] = minorVersion;
		firmwareVersion[3] = releaseVersion;
		firmwareVersion[4] = releaseMaintenanceChar;
		// Each version update is also saved as the last-firmware-loaded preference.
		Preferences2.setValue(Preferences2.PrefKey.LAST_FIRMWARE_LOADED, formatFirmwareVersion());
	}

	public static String formatFirmwareVersion() {
		return firmwareVersion[0]+"."+firmwareVersion[1]+"."+firmwareVersion[2]+"."+firmwareVersion[3]+(firmwareVersion[4] > 0 ? String.valueOf((char)firmwareVersion[4]) : "");
	}

	public static String getAuditText() {
		return auditText;
	}

	public void requestInfo(){
		// In this class only the second constructor calls this, followed by requestInit.
		byte[] data = new byte[2];
		data[0] = 1;
		data[1] = 0;
		connection.write(data);
	}

	public void requestInit() {
		byte[] data = new byte[2];
		data[0] = 1;
		data[1] = 4;
		connection.write(data);
	}
}
