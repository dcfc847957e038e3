/*
 * Programs a radio over a framed link by running a chain of request/reply steps. The constructor
 * connects and asks for the ESN; each request method writes a short command, and the matching
 * DataListener callback checks the reply and sends the next request: ESN, model, mobile or
 * portable, band, firmware, clock, HHCH and audit, extra data, then the transfer. The parameter
 * payload goes by FTP or as 148-byte chunks sent when the radio asks for them. A scheduled
 * timeout, restarted on each received frame, fails the session when the radio goes quiet. The
 * status fields are static, so they are shared by all instances and read by the progress task and
 * the static getters.
 */
package app.zennovan;

import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.scene.shape.Rectangle;

import org.apache.commons.net.ftp.FTPClient;

import app.zennovan.ZennoVan.ZennoVanParameter;
import app.zennovan.ZennoVan.RadioBand;
import app.zennovan.ZennoVan.RadioType;
import app.zennovan.FtpConnector.ReadState;
import app.zennovan.RadioInfo.DeviceType;

public class RadioProgrammingSession implements DataListener {

	/**
	 * Milliseconds of silence on the link before the scheduled task in resetTimeout fails the
	 * session.
	 */
	private static int connectTimeout = 5500; // 5.5 sec
	/**
	 * Compared with the supplied ESN in onEsnReceived; when the supplied ESN equals this array,
	 * the radio's ESN only has to match if the parameters require it.
	 */
	private static final byte[] emptyEsn = {0,0,0,0,0,0,0,0};
	public FrameConnection link;
	private boolean ftpOk = false;
	private FTPClient ftpClient;
	private ByteArrayInputStream parmStream;
	private boolean parmOnlyTransfer = false;
	private RadioBand band; 
	private RadioType radioType = RadioType.NONE;
	private RadioModel radioModel = RadioModel.NONE;
	private ChannelCategory parms;
	/**
	 * The static flags hasError, errorString and transferComplete outlive an instance; initialize
	 * clears them at the start of each session.
	 */
	private static boolean hasError = false;
	private static String errorString = ""; 
	private static boolean transferComplete = false;
	/**
	 * Slot 0 holds -1 from onFirmwareVersion, then major, minor and revision; the
	 * isFirmwareAtLeast checks compare this array.
	 */
	private int[] firmwareVersion = {0,0,0,0};
	private byte[] parmData;
	private byte[] extraData;
	private boolean extraSent = false;
	private boolean auditSent = false;
	private String auditString;
	private byte[] esn = new byte[8];
	/**
	 * Static progress service; it is created only when a chunked transfer starts.
	 */
	private static Service<Void> writeService;

	private Runnable onFinished;

	/**
	 * Doubles because they are passed straight to Task.updateProgress.
	 */
	private double totalBytes = 0;
	private double bytesSent = 0;
	private Rectangle location;

	/**
	 * Static; set BUSY by the constructor and back to IDLE by finishParmSend or fail, and read
	 * through isBusy.
	 */
	private static ReadState state = ReadState.IDLE;
	/**
	 * One thread, so timeout checks run one at a time.
	 */
	private static ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	private ScheduledFuture<?> timeoutTask;
	private boolean writeOtarKeys = false;
	private ArrayList<File> files;

	private static final AppLogger log = new AppLogger(RadioProgrammingSession.class);

	/**
	 * Flags are reset before connecting so a new session does not inherit the previous one's
	 * status. If the connection fails, fail runs onFinished before the constructor returns.
	 */
	public RadioProgrammingSession(ChannelCategory parms, boolean writeOtarKeys, String systemKeyAuditString, byte[] esn, Rectangle location, Runnable onFinished){
		state = ReadState.BUSY;
		this.onFinished = onFinished;
		radioType = (RadioType) parms.getGlobalParameter(ZennoVanParameter.RADIO_TYPE);
		band = (RadioBand) parms.getGlobalParameter(ZennoVanParameter.BAND);
		this.esn = esn;
		this.location = location;
		this.writeOtarKeys = writeOtarKeys;
		extraData = parms.getRawBytes();
		this.parms = parms;
		auditString = systemKeyAuditString;
		parmData = ZennovanFiles.serialize(parms);
		files = FileLister.listFiles(parms);
		initialize();

		// Each incoming frame restarts the timeout, so only a gap longer than connectTimeout
		// between frames fails the session.
		link = new FrameConnection(this, Preferences2.getIpAddress()){
			@Override
			public void dispatchFrame(byte[] data) {				
				super.dispatchFrame(data);
				resetTimeout();
			}
		};

		log.trace("Attempting to connect...");
		if(link.connect()){
			resetTimeout();
			log.trace("Connected to Radio");
			link.start(); // start listening for data
			// Waits up to one second, or until something notifies the link, before the first
			// request; an interrupt is only logged.
			synchronized (link){
				try {
					link.wait(1000);
				} catch (InterruptedException e1) {
					log.error("Comms Unable to Connect", e1);
				}
			}	
			requestEsn();
		} else {
			fail("Connection Error");
			return;
		}
	}

	/**
	 * Cancels the pending check without interrupting it and schedules a new one. The new check
	 * fails the session only if the link still exists, the transfer is not complete and the link
	 * is alive.
	 */
	private void resetTimeout(){
		if(timeoutTask != null){
			timeoutTask.cancel(false);
		}
		timeoutTask = scheduler.schedule(()->{
			if(link != null && !transferComplete && link.isAlive()){
				fail("Connection Timed out");
			}
			timeoutTask.cancel(false);
		}, connectTimeout, TimeUnit.MILLISECONDS);
	}


	private void initialize() {
		hasError = false;
		errorString = "";
		transferComplete = false;
		extraSent = false;
		auditSent = false;
	}

	private void requestEsn()  {
		log.info("Checking ESN...");
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x18;

		link.write(data);
	}

	@Override
	public void onEsnReceived(byte[] data) {
		logEsn(esn, "ESN Provided");
		logEsn(data, "ESN From Radio");
		// A mismatch is allowed only when the supplied ESN equals emptyEsn and requiresEsnMatch is
		// false; any other mismatch ends the session.
		if(!Arrays.equals(data, esn) && (!Arrays.equals(esn, emptyEsn) || parms.requiresEsnMatch())){
			fail("ESN Mismatch!");
			return;
		}
		requestRadioModel();

	}

	/**
	 * Builds up to eight hex strings for the log. toHexString sign-extends negative bytes, so 0xF0
	 * logs as fffffff0.
	 */
	private void logEsn(byte[] data, String message){
		Object[] esnString = new Object[8];
		for (int i =0; i < data.length; i++) {
			esnString[i] = Integer.toHexString(data[i]);
		}

		log.info(message + ": {} {} {} {} {} {} {} {}", esnString);
	}

	private void requestRadioModel(){
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x1a;

		link.write(data);
	}

	@Override
	public void onRadioModel(byte[] data) {
		// The model decides in onBandResult whether the band check applies.
		radioModel = RadioModel.fromCode(data[0]);
		log.info("Radio model is: " + data[0]);
		requestMobileCheck();
	}

	private void requestMobileCheck() {
		log.trace("Checking if Radio is Mobile...");
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x1c;
		link.write(data);

	}

	@Override
	public void onMobileResult(byte data[]){
		boolean correctRadioType = false;
		// Reply 0x01 must match MOBILE. Reply 0x00 must fall in the ordinal range PORTABLE_MODEL_1
		// to PORTABLE_MODEL_3 inclusive. Any other byte leaves the flag false and fails the
		// session.
		if(data[0] == 0x01){
			log.trace("Radio is Mobile");
			correctRadioType = (radioType == RadioType.MOBILE);
		} else if (data[0] == 0x00){
			log.trace("Radio is Portable");
			correctRadioType = radioType.ordinal() >= RadioType.PORTABLE_MODEL_1.ordinal()
					&& radioType.ordinal() <= RadioType.PORTABLE_MODEL_3.ordinal();
		}
		if(!correctRadioType){
			log.info("Radio type mismatch!");
			fail("Radio Type Mismatch");
			return;
		} else {
			requestBandInfo();
		}
	}

	public void requestBandInfo(){
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x0a;
		link.write(data);
	}

	@Override
	public void onBandResult(byte[] data) {
		boolean correctBand = false;
		RadioDevice radioDevice = RadioDeviceFactory.getDevice(radioModel);
		// Multi-band devices skip the check. Otherwise band bytes 0x00, 0x20, 0x40 and 0x60 map to
		// 1 to 4 and must equal the configured band's ordinal; for example, 0x40 gives 3. Any
		// other byte gives 0.
		if(radioDevice.isMultiBand()){
			correctBand = true;
			log.trace("Model is Multi-Band: {}");
		} else {
			log.trace("Got Band: {}", data[0]);
			int band = 0;
			switch(data[0]){
			case (byte) 0x00:
				band = 1;
				break;
			case (byte) 0x20:
				band = 2;
				break;
			case (byte) 0x40:
				band = 3;
				break;
			case (byte) 0x60:
				band = 4;
				break;
			}
			if(band == this.band.ordinal())
				correctBand = true;	
		}

		if(!correctBand){
			fail("Band Mismatch");
			log.warn("Band Mismatch!");
			return;
		} else {
			requestFirmware();
		}
	}

	public void requestFirmware() {
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x00;
		link.write(data);
	}

	@Override
	public void onFirmwareVersion(byte[] data){
		log.trace("Got Firmware Version: {}.{}.{}", data[0], data[1], data[2]);
		// Only the first three reply bytes are stored, with -1 in the type slot.
		if(data.length < 4){
			setFirmwareVersion(-1, data[0], data[1], data[2]);
		} else {
			setFirmwareVersion(-1, data[0], data[1], data[2]);
		}

		// Firmware below the minimum fails the session. Firmware with clock support gets the clock
		// frame first; older firmware goes straight to dispatchRadioType with an empty array.
		if (ToneUtils.isFirmwareAtLeast(firmwareVersion, AppInfo.getMinFirmwareVersion())){
			if (ToneUtils.isFirmwareAtLeast(firmwareVersion, FtpConnector.CLOCK_FIRMWARE)){
				sendRadioClock();
			} else {
				dispatchRadioType(new byte[0]);
			}
		}
		else {
			fail("RES supports writing to Radios with Firmware " + AppInfo.MIN_FIRMWARE_TEXT + " or newer.");
			return;
		}
	}

	/**
	 * The frame is 04 24, then the year as a high and a low byte, month, day, hour and minute.
	 * Calendar.MONTH counts from zero, so January is sent as 0.
	 */
	public void sendRadioClock(){
		byte[] data = new byte[8];
		byte index = 0;
		data[index++] = 0x04;
		data[index++] = 0x24;
		// now just send current calendar info
		Calendar cal = Calendar.getInstance();
		short year = (short) (cal.get(Calendar.YEAR));
		byte month = (byte) (cal.get(Calendar.MONTH) & 0xFF);
		byte day = (byte) (cal.get(Calendar.DAY_OF_MONTH) & 0xFF);
		byte hour = (byte) (cal.get(Calendar.HOUR_OF_DAY) & 0xFF);
		byte min = (byte) (cal.get(Calendar.MINUTE) & 0xFF);

		data[index++] = ToneUtils.highByte(year);
		data[index++] = ToneUtils.lowByte(year);
		data[index++] = month;
		data[index++] = day;
		data[index++] = hour;
		data[index++] = min;

		link.write(data);
	}


	@Override
	public void dispatchRadioType(byte[] data){
		// Newer firmware checks for HHCH; middle firmware asks for the transfer status; the oldest
		// firmware starts the transfer directly.
		if (ToneUtils.isFirmwareAtLeast(firmwareVersion, FtpConnector.HHCH_FIRMWARE)){
			requestHhchCheck();
		} else if (ToneUtils.isFirmwareAtLeast(firmwareVersion, FtpConnector.PARMS_SIZE_FIRMWARE)){
			requestParmTransfer();
		} else {
			startFtpTransfer();
		}
	}

	public void requestHhchCheck() {
		log.trace("Checking if radio is HHCH...");
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x22;
		link.write(data);
	}

	@Override
	public void onHhchResult(byte[] data) {
		// Reply 0x01 makes the transfer parm-only and sends the audit first. Reply 0x00 goes the
		// normal way. Any other value sends nothing further.
		if(data[0] == 0x01) {
			log.trace("Radio is HHCH. Grab any ancillary files needed");
			parmOnlyTransfer = true;
			sendAuditFile();
		} else {
			if(data[0] == 0x00){
				log.trace("Radio is NOT HHCH");
				parmOnlyTransfer = false;
				requestParmTransfer();
			}
		}
	}

	public void sendAuditFile(){

		byte[] auditFileBytes = new byte[0];
		try {
			auditFileBytes = "Audit".getBytes("UTF-8");
		} catch (IOException e){}

		// Header frame 0B 00 with a one-byte name length, followed by the name bytes.
		byte[] data = new byte[3 + auditFileBytes.length];
		data[0] = 0x0B;
		data[1] = 0x00;
		data[2] = (byte) auditFileBytes.length;

		System.arraycopy(auditFileBytes, 0, data, 3, auditFileBytes.length);

		link.write(data);
	}

	@Override
	public void onAuditAck(byte[] data) {
		// Two-phase exchange: the first ack sends the audit text as 0B 03, and the second sends
		// the end command 0B 04 and moves on to the transfer request. initialize resets auditSent
		// for each session.
		if(!auditSent){
			byte[] auditData = new byte[0];
			byte[] outgoingData;

			try {
				auditData = formatAudit(auditString).getBytes("UTF-8");
			} catch (UnsupportedEncodingException e){}

			outgoingData = new byte[2 + auditData.length];
			outgoingData[0] = 0x0B;
			outgoingData[1] = 0x03;


			System.arraycopy(auditData, 0, outgoingData, 2, auditData.length);

			auditSent = true;
			link.write(outgoingData);
		} else {
			byte[] outgoingData;

			outgoingData = new byte[2];
			outgoingData[0] = 0x0B;
			outgoingData[1] = 0x04;

			link.write(outgoingData);
			requestParmTransfer();
		}
	}

	@Override
	public void onAuditFailed(byte[] data) {
		log.info("Failed to send ancillary file");
		requestParmTransfer();
	}

	public void requestParmTransfer() {
		byte[] data = new byte[2];
		data[0] = 0x04;
		data[1] = 0x1e;
		link.write(data);
	}

	@Override
	public void onTransferStatus(byte[] data) {
		// Extra data goes first only when OTAR keys are requested, the status byte is above
		// UNKNOWN's ordinal and the transfer is not parm-only. Every other case, including an
		// empty reply, starts the transfer.
		if(data.length > 0 && writeOtarKeys){
			if(data[0] <= DeviceType.UNKNOWN.ordinal() ||  parmOnlyTransfer) {
				// unknown status code or parm-only transfer. Go ahead and transfer
				startFtpTransfer();
			} else {
				// send the extra data first
				requestExtraData();
			}
		} else {
			startFtpTransfer();
		}
	}

	public void requestExtraData(){
		byte[] data = new byte[2];
		data[0] = 0x10;
		data[1] = 0x00;

		link.write(data);
	}

	@Override
	public void onExtraAck(byte[] data){
		// Same two-phase pattern as onAuditAck, using 10 03 for the data and 10 04 for the end.
		if(!extraSent){
			byte[] outgoingData;
			outgoingData = new byte[extraData.length + 2];
			outgoingData[0] = 0x10;
			outgoingData[1] = 0x03;

			System.arraycopy(extraData, 0, outgoingData, 2, extraData.length);

			extraSent = true;
			link.write(outgoingData);
		} else {
			byte[] outgoingData;

			outgoingData = new byte[2];
			outgoingData[0] = 0x10;
			outgoingData[1] = 0x04;

			link.write(outgoingData);
			startFtpTransfer();
		}
	}


	@Override
	public void onExtraFailed(byte[] data) {
		startFtpTransfer();
	}

	// FTP stuff

	public void startFtpTransfer(){

		// Firmware below the RCH level always takes the chunked route.
		if(!ToneUtils.isFirmwareAtLeast(firmwareVersion, FtpConnector.RCH_FIRMWARE)){
			parmOnlyTransfer = true;
		}

		// parmStream and totalBytes are set here for both routes, because onParmChunkRequest reads
		// from parmStream.
		parmStream = new ByteArrayInputStream(parmData);
		totalBytes = parmData.length;
		if (!parmOnlyTransfer){
			log.trace("Radio is not RCH/HHCH. Using FTP Connection");	
			try{
				ftpUpload();
			} catch (IOException e){
				log.warn("Could not connect to radio with FTP: {}", e.getStackTrace()[0].toString());
				fail("Connection Error");
			}
		} else {
			log.trace("Using traditional parm transfer");
			downloadParms();
		}
	}

	public void ftpUpload() throws IOException{

		if(ftpClient != null && ftpClient.isConnected()){
			ftpClient.disconnect();
		}

		ftpClient = FtpConnector.openFtpClient();
		if(ftpClient == null){
			return;
		} 

		// Makes sure /rva exists: if changing into it fails, the directory is created and the
		// change retried. The files are uploaded only if the last step succeeded.
		ftpOk = ftpClient.changeWorkingDirectory("/rva");
		if(!ftpOk){
			ftpOk = ftpClient.makeDirectory("rva");
			ftpOk = ftpClient.changeWorkingDirectory("/rva");
		}

		if(ftpOk){
			for(File file: files){
				resetTimeout();
				ByteArrayInputStream bais = new ByteArrayInputStream(Files.readAllBytes(file.toPath()));
				ftpOk = ftpClient.storeFile(file.getName(), bais);
				bais.close();
			}
		}



		// Back in the parent directory, the audit line is stored as Audit.neo with up to four
		// attempts. reset() rewinds the in-memory stream to its start before each try.
		ftpClient.cdup();
		ftpOk = false;
		int retryCount = 0;

		parmStream = new ByteArrayInputStream(formatAudit(auditString).getBytes("UTF-8"));

		while(!ftpOk && retryCount < 4){
			parmStream.reset();
			ftpOk = ftpClient.storeFile("Audit.neo", parmStream);
			retryCount++;
		}

		// Sends the parm-start command; parmOnlyTransfer is false here, so no progress dialog
		// opens.
		downloadParms();

		// Replaces parmStream, so any chunk requests read the payload from the start of this new
		// stream.
		parmStream = new ByteArrayInputStream(parmData);
		ftpClient.setDataTimeout(1000);
		retryCount = 0;
		ftpOk = false;

		while(!ftpOk && retryCount < 4){
			parmStream.reset();
			ftpOk = ftpClient.storeFile("temp.neo", parmStream);
			retryCount++;
		}
		// After four failed uploads, parmOnlyTransfer is set and startFtpTransfer runs again,
		// which takes the chunked route.
		if(!ftpOk){
			ftpClient.disconnect();
			parmOnlyTransfer = true; // fallback
			log.warn("FTP Failed!");
			startFtpTransfer();
		} else {
			ftpClient.disconnect();
			transferComplete = true;
			finishParmSend();
		}
	}

	private void downloadParms(){
		log.trace("Begin Downloading Parms...");
		requestParmStart();
		if (parmOnlyTransfer){
			// The task polls the static flags every 50 ms, reports bytesSent against totalBytes,
			// and ends on completion or error. The dialog is centred on location.
			writeService = new Service<Void>(){
				@Override
				protected Task<Void> createTask() {
					return new Task<Void>(){
						@Override
						protected Void call() throws Exception {
							this.updateMessage("Writing Radio...");
							while(!RadioProgrammingSession.isTransferComplete() && !RadioProgrammingSession.hasError()){
								this.updateProgress(bytesSent, totalBytes);
								Thread.sleep(50);
							}
							return null;
						}

					};
				}
			};
			Dialogs.showServiceProgress(writeService, new Point(
					(int) (location.getX() + (location.getWidth() / 2)), (int) (location.getY() + (location.getHeight() / 2))));
		}
	}

	@Override
	public void onParmChunkRequest(byte[] data) {

		int i;
		int value;
		byte[] outgoingdata;
		// Each reply is 150 bytes: 01 03 followed by 148 payload bytes. After the stream runs out,
		// the rest stays zero and transferComplete is set. For example, a 300-byte payload goes
		// out as two full chunks and a third holding 4 bytes plus padding. A payload of exactly
		// 296 bytes completes only on a third request, which carries no data.
		outgoingdata = new byte[150];
		outgoingdata[0] = 0x01;
		outgoingdata[1] = 0x03;
		for(i = 0; i < 148; i++){
			value = parmStream.read();
			if(value != -1){
				outgoingdata[i+2] = (byte) value;
			} else {
				transferComplete = true;
			}
		}
		bytesSent += i;
		link.write(outgoingdata);
		if(transferComplete) {
			finishParmSend();
		}
	}

	public void requestParmStart(){
		byte[] data = new byte[2];
		data[0] = 0x01;
		data[1] = 0x00;
		link.write(data);
	}

	public void sendParmEnd(){
		byte[] data = new byte[2];
		data[0] = 0x01;
		data[1] = 0x04;
		link.write(data);
	}

	/**
	 * The end command is sent before disconnect nulls the link, and onFinished runs last, after
	 * state is IDLE.
	 */
	private void finishParmSend() {
		log.trace("Finished sending parms");
		state = ReadState.IDLE;
		sendParmEnd();
		disconnect();
		onFinished.run();
		System.gc();
	}

	/**
	 * hasError and errorString are set before onFinished runs, so the callback can read them
	 * through the static getters.
	 */
	private void fail(String str) {
		hasError = true;
		disconnect();
		errorString = str;
		state = ReadState.IDLE;
		onFinished.run();
		System.gc();
	}

	private void disconnect() {
		link.close();
		if(ftpClient != null && ftpClient.isConnected()){
			try {	ftpClient.disconnect();	} 
			catch (IOException e) {	e.printStackTrace(); }
		}
		// With link null, a pending timeout check does nothing.
		link = null;
		ftpClient = null;
	}

	public static boolean isBusy() {
		return state == ReadState.BUSY;
	}

	public static boolean isTransferComplete(){
		return transferComplete;
	}

	public static boolean hasError(){
		return hasError;
	}

	/**
	 * Also stops the progress task's polling loop.
	 */
	public static void setError(String message) {
		transferComplete = false;
		hasError = true;
		errorString = message;		
	}

	public static String getErrorString(){
		return errorString;
	}

	public void setFirmwareVersion(int radioType, int major, int minor, int revision) {
		firmwareVersion[0] = radioType;
		firmwareVersion[1] = major;
		firmwareVersion[2] = minor;
		firmwareVersion[3] = revision;
	}

	/**
	 * The audit line holds the timestamp in yyyy-MM-dd HH:mm:ss, the application title, the OS
	 * user name in parentheses, then the audit string.
	 */
	private static String formatAudit(String systemKeyAuditString) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + AppInfo.getTitle()
				+ " (" + System.getProperty("user.name", "") + "): " + systemKeyAuditString;
	}

}
