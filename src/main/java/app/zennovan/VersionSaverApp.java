/*
 * Exports a connected radio's version details and file tree into a local dump folder, then
 * optionally zips it and emails the archive. A JavaFX window drives it: Browse picks the target,
 * and Export runs finishExport, which archives any earlier dump, writes DumpHistory.txt and
 * VersionInfo.txt, and mirrors the radio's FTP tree. The static exportDump runs the same chain
 * without the window and also zips the result. Static fields dumpDir, dumpPath and dumpFolderName
 * carry the target between these steps and must be set before finishExport runs. The static
 * exporting flag mutes every alert while the windowless export runs.
 */
package app.zennovan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.util.ResourceBundle;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Rectangle;
import javafx.stage.DirectoryChooser;
import javafx.stage.Stage;

import javax.mail.MessagingException;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class VersionSaverApp extends Application implements RadioWindowHost, Initializable {
	/**
	 * Fallback owner for dialog placement when no JavaFX stage exists; set through setFrame.
	 */
	private static JFrame swingFrame = null;
	
	private Scene scene;
	private DirectoryChooser dirChooser;
	/**
	 * Last archive folder created for displaced dump files; kept between exports and reused only
	 * when its path still matches.
	 */
	private static File oldDumpDir;
	private static File dumpDir;
	/**
	 * Full path of the current dump folder; dumpFolderName is its last segment with a leading
	 * separator, and prepareDumpDirectory splits this path on that segment.
	 */
	private static String dumpPath = "";
	private static String dumpFolderName = "";
	public Image redStatusIcon = new Image(getClass().getResourceAsStream("/statusIcons/redStatusSymbol.png"));
	public Image greenStatusIcon = new Image(getClass().getResourceAsStream("/statusIcons/greenStatusSymbol.png"));

	@FXML
	private Label lblRadioStatus;
	@FXML
	private ImageView IVSymbol;
	@FXML
	private TextField txtFilePath;
	@FXML
	private Button btnBrowse;
	@FXML
	private Button btnExport;
	@FXML
	private CheckBox chckSendData;
	@FXML
	private TextField txtOrganization;
	@FXML
	private TextField txtEmail;
	@FXML
	private Label lblPleaseGoodEmail;
	@FXML
	private ProgressIndicator loading;
	@FXML
	private Pane loadingPane;
	@FXML
	private Label lblEmailSend;
	
	private static Stage stage = null;
	/**
	 * Set by the hosting code through setInitialized; while false, closing the window ends the
	 * whole JVM.
	 */
	private static boolean initialized = false;
	/**
	 * True only while exportDump runs, so showAlert stays silent during an export without the
	 * window.
	 */
	private static boolean exporting = false;
	private Future<Boolean> emailFuture;
	private ExecutorService executor = Executors.newSingleThreadExecutor();
    
	@Override
	public void start(Stage primaryStage) {
        try {
		    // createScene loads the FXML and wires the controls, so it must finish before the
		    // stage can show anything.
		    scene = createScene(primaryStage);
            primaryStage.setTitle("Version Saver");
            primaryStage.setScene(scene);
            primaryStage.show();
            
            primaryStage.setOnCloseRequest(evt -> {
            	if(!initialized) {
            		Platform.exit();
            		System.exit(0);
            	}
            });
        }
        catch(Exception e) {
        	e.printStackTrace();
        }
	}
	
	@Override
	public Scene createScene(Stage windowStage) throws Exception {
		stage = windowStage;
		
        // The layout file is looked up next to this class under the class's simple name, and this
        // object is set as controller so the @FXML fields are filled during load().
        FXMLLoader loader = new FXMLLoader(getClass().getResource(getClass().getSimpleName() + ".fxml"));
        loader.setController(this);
        Parent root = loader.load();
        // Runs after load(), because the buttons it wires are only injected by the loader.
        bindButtons(windowStage);
		lblRadioStatus.setText("Disconnected");
		IVSymbol.setImage(redStatusIcon);
		startRadioMonitor();
		
		// Marks the radio monitor idle as soon as the window opens.
		RadioMonitor.setIdle(true);
		
		//Preferences
		if(Preferences2.getString(Preferences2.PrefKey.REG_ORGANIZATION) != null)
			txtOrganization.setText(Preferences2.getString(Preferences2.PrefKey.REG_ORGANIZATION));
		else
			txtOrganization.setEditable(true);
		// A stored e-mail pre-fills the field; without one, the field becomes editable and a hint
		// asks the user for a valid address.
		if(Preferences2.getString(Preferences2.PrefKey.REG_E_MAIL) != null)
			txtEmail.setText(Preferences2.getString(Preferences2.PrefKey.REG_E_MAIL));
		else {
			txtEmail.setEditable(true);
			lblPleaseGoodEmail.setVisible(true);
		}
		
    	return new Scene(root);
	}
	
	public static void main(String[] args) {
		launch(args);
	}
	
	@Override
	public void initialize(URL arg0, ResourceBundle arg1) {}
	
	private void bindButtons(Stage primaryStage) {
		btnBrowse.setOnAction(evt -> {
			dirChooser = new DirectoryChooser();
			dumpDir = dirChooser.showDialog(primaryStage);
			if(dumpDir != null) {
				// The chosen parent gets a per-radio subfolder, e.g. picking /data for a radio
				// whose ESN bytes are 0A FF gives /data/RadioDump_0AFF. The folder is only created
				// later, by prepareDumpDirectory.
				dumpFolderName = File.separator + buildDumpFolderName();
				dumpPath = dumpDir.getPath() + dumpFolderName;
				dumpDir = new File(dumpPath);
				txtFilePath.setText(dumpPath);
			}
			else if(!txtFilePath.getText().equals("")) {
				dumpDir = new File(txtFilePath.getText());
			}
		});
	}
	
	public static String buildDumpFolderName() {
		return "RadioDump_" + formatEsn(RadioMonitor.getEsn(), false);
	}
	
	@FXML
	public void doExportAction() {
		// Checks run in order (target folder, then the send box, then organization), and each
		// failure shows its own alert and moves focus to the control to fix.
		try {
			if(dumpDir != null) {
				if(chckSendData.isSelected()) {
					if(!txtOrganization.getText().equals("")) {
						loadingPane.setVisible(true);
						loading.setVisible(true);
						// The e-mail path runs through ToneUtils.runInThread and shows the loading
						// overlay first. Every UI change inside it is wrapped in
						// Platform.runLater.
						ToneUtils.runInThread(() -> validateAndSendEmail());
					}
					else {
						showAlert("Please enter in your organization.", "Organization not valid!", "Organization Error", AlertType.ERROR);
						txtOrganization.requestFocus();
					}
				}
				else
					finishExport();
			}
			else {
				showAlert("Please select a directory to export data into.", "No directory selected!", "Directory Error", AlertType.ERROR);
				btnBrowse.requestFocus();
			}	
		}
		catch(Exception e1) {
			e1.printStackTrace();
			// The message text is how a failed archive folder is recognised; prepareDumpDirectory
			// throws it with this exact string.
			if("Cannot make directory".equals(e1.getMessage()))
				showAlert("Please make sure the directory exists and/or move the desired export directory.", "Cannot create directory!", "Directory Error", AlertType.ERROR);
		}
	}
	
	private void validateAndSendEmail() {
		try {
			// An address that fails validation stops here, before anything is written to disk.
			EmailSender.validateEmail(txtEmail.getText());
		}
		catch(Exception e1) {
			showAlert("Please check your email and make sure that it is valid.", "Email not valid!", "Email Error", AlertType.ERROR);
			Platform.runLater(() -> {
				loadingPane.setVisible(false);
				loading.setVisible(false);
				txtEmail.requestFocus();
			});
			return;
		}
		try {
			// The export must finish before sendEmail, because sendEmail zips the folder that
			// finishExport has just filled.
			finishExport();
			Platform.runLater(() -> lblEmailSend.setVisible(true));
			sendEmail();
		}
		catch(Exception e1) {
			e1.printStackTrace();
			if("Cannot make directory".equals(e1.getMessage()))
				showAlert("Please make sure the directory exists and/or move the desired export directory.", "Cannot create directory!", "Directory Error", AlertType.ERROR);
			Platform.runLater(() -> {
				lblEmailSend.setVisible(false);
				loadingPane.setVisible(false);
				loading.setVisible(false);
			});
		}		
	}
	
	/**
	 * Entry point without the window: the dump goes into folderPath itself, with no RadioDump_
	 * subfolder added, and is zipped to zipPath. It returns false instead of throwing, and
	 * exporting is reset on both outcomes so later alerts show again.
	 */
	public static boolean exportDump(String folderPath, String zipPath) {
		try {
			exporting = true;
			dumpPath = folderPath;
			dumpDir = new File(dumpPath);
			dumpFolderName = File.separator + dumpDir.getName();
			finishExport();
			zipDump(zipPath);
			exporting = false;
			return true;
		}
		catch(Exception e) {
			e.printStackTrace();
			exporting = false;
			return false;
		}
	}
	
	private static void finishExport() throws Exception {
		String resultMessage = "Files successfully exported to " + dumpPath + ".";
		// Returns the path the old contents were moved to, or an empty string when the folder was
		// new.
		String tempMkdir = prepareDumpDirectory();
		if(!tempMkdir.isEmpty()) {
			resultMessage += "\nOld files successfully moved to " + tempMkdir + ".";
		}
		writeVersionInfo(dumpPath);
		downloadFromRadio(dumpPath);
		
		showAlert(resultMessage, "Files successfully exported.", "Success", AlertType.INFORMATION);
	}
	
	private static String prepareDumpDirectory() throws Exception {
		String oldDumpPath = "";
		
		// mkdir returns false when the folder already exists, which this code treats as holding an
		// earlier dump that must be moved aside.
		if(!dumpDir.mkdir()) {
			
			// The archive sits beside the dump folder: dumpPath /data/RadioDump_0AFF with
			// dumpFolderName /RadioDump_0AFF gives /data/OldRadioDumpFiles.
			oldDumpPath = dumpPath.substring(0, dumpPath.indexOf(dumpFolderName)) +
			File.separator + "OldRadioDumpFiles";
			
			if(oldDumpDir == null || !oldDumpDir.getPath().equals(oldDumpPath))
				oldDumpDir = new File(oldDumpPath);	
			oldDumpDir.mkdir();
			// The archive subfolder is named after the old dump plus the date and time read from
			// its own DumpHistory.txt, so each earlier dump gets a separate folder.
			oldDumpPath += dumpFolderName + buildOldDumpSuffix(dumpPath);
			oldDumpDir = new File(oldDumpPath);
			
			// If this exact folder already exists, the export stops with "Cannot make directory",
			// which both UI handlers match by text.
			if(!oldDumpDir.mkdir())
				throw new Exception("Cannot make directory");
			
			// Every entry is moved out, so the dump folder is empty before the new files are
			// written into it.
			File [] files = dumpDir.listFiles();
			for(File f : files) {
				moveFileTree(f, oldDumpPath);
			}
		}
		
		// Overwrites the history file with this run's stamp, which buildOldDumpSuffix reads back
		// on the next export to name the archive.
		FileWriter dumpHistory = new FileWriter(new File(dumpPath, "DumpHistory.txt"));
		String dateAndTime = LocalDateTime.now().toString();
		dumpHistory.write("Dump Date (YYYY-MM-DD): " + (dateAndTime.substring(0, dateAndTime.indexOf('T'))) + System.getProperty("line.separator"));
		// LocalDateTime text has the form date T time with optional fractions. Cutting at index 19
		// keeps only hh:mm:ss.
		dumpHistory.write("Dump Time: " + (dateAndTime.substring(dateAndTime.indexOf('T') + 1, 19)) + System.getProperty("line.separator"));
		dumpHistory.write("Radio ESN: " + formatEsn(RadioMonitor.getEsn(), true) + System.getProperty("line.separator"));
		dumpHistory.close();
		
		return oldDumpPath;
	}
	
	/**
	 * Requires DumpHistory.txt in the old dump folder, and throws FileNotFoundException if it is
	 * missing.
	 */
	private static String buildOldDumpSuffix(String filePath) throws FileNotFoundException {
		String result = "_";
		Scanner dumpHistoryGetter = new Scanner(new File(filePath, "DumpHistory.txt"));
		String temp = dumpHistoryGetter.nextLine();
		// Takes the text two characters past the first colon. On the date line that colon follows
		// "(YYYY-MM-DD)", so only the date value is kept.
		result += temp.substring((temp.indexOf(':') + 2)); //add date
		temp = dumpHistoryGetter.nextLine(); //add time
		result += "_T_" + temp.substring((temp.indexOf(':') + 2));
		// A stamp such as _YYYY-MM-DD_T_hh:mm:ss becomes _YYYY_MM_DD_T_hh_mm_ss, so it can be used
		// in a folder name.
		result = result.replace('-', '_').replace(':', '_'); //replace punctuation
		dumpHistoryGetter.close();
		return result;
	}
	
	/**
	 * Rebuilds each subfolder under destPath and moves the files one by one. Source folders are
	 * left in place, empty.
	 */
	private static void moveFileTree(File srcFile, String destPath) throws Exception {
		if(srcFile.isDirectory()) {
			File newDir = new File(destPath, srcFile.getName());
			if(!newDir.mkdir())
				throw new Exception("Could not create directory");
			File [] files = srcFile.listFiles();
			for(File f : files) {
				moveFileTree(f, newDir.getPath());
			}
		}
		else {
			// REPLACE_EXISTING lets a file overwrite one of the same name already at the
			// destination.
			Files.move(Paths.get(srcFile.getPath()), Paths.get(destPath + File.separator + srcFile.getName()), StandardCopyOption.REPLACE_EXISTING);
		}
	}
	
	private static String formatEsn(byte[] esn, boolean withSpaces) {
		String esnString = "";
		for(byte b : esn) {
			// Masking with 0xFF keeps negative bytes positive, so byte 0xFF prints as FF rather
			// than as a sign-extended value. With spaces, {0x0A, 0xFF} gives "0A FF " with a
			// trailing space; without them it gives "0AFF".
			esnString += String.format("%02X ", (b & 0xFF));
		}
		//remove all spaces if flag is false
		if (!withSpaces)
			esnString = esnString.replaceAll("\\s+","");
		return esnString;
	}
	
	private static void writeVersionInfo(String filePath) throws IOException, InterruptedException {
		//grab versions data
		RadioInfo vm = new RadioInfo();
		// The RadioInfo object is set up without a display, and the thread sleeps one second
		// before any getter is read.
		vm.setLaunchedFromVs(true);
		vm.setDisplayEnabled(false);
		TimeUnit.SECONDS.sleep(1);
		
		//write data to text file
		FileWriter versionsInfo = new FileWriter(new File(filePath, "VersionInfo.txt"));
		versionsInfo.write("Release: " + vm.getRelease() + System.getProperty("line.separator"));
	    versionsInfo.write("Software: " + vm.getSoftware() + System.getProperty("line.separator"));
	    versionsInfo.write("DSP: " + vm.getDsp() + System.getProperty("line.separator"));
	    versionsInfo.write("File: " + vm.getFileFormat() + System.getProperty("line.separator"));
	    versionsInfo.write("BSP: " + vm.getBsp() + System.getProperty("line.separator"));
	    versionsInfo.write("Band: " + vm.getBand() + System.getProperty("line.separator"));
	    versionsInfo.write("PCB Revision: " + vm.getPcbRevision() + System.getProperty("line.separator"));
	    versionsInfo.write("Date of Manufacture: " + vm.getDateOfManufacture() + System.getProperty("line.separator"));
	    versionsInfo.write("Encryption Device: " + vm.getEncryptionDevice() + System.getProperty("line.separator"));
	    //account for FIPSCOM scenario associated with encryption device
	    if(vm.getFipscomHeader().equals("FIPSCOM Bootloader Date Code:")){
	    	versionsInfo.write("FIPSCOM Bootloader Date Code: " + vm.getFipscomValue() + System.getProperty("line.separator"));
			versionsInfo.write("FIPSCOM Application Date Code: " + vm.getFipscomAppValue() + System.getProperty("line.separator"));
	    	versionsInfo.write("C-ACE Version: " + "N/A" + System.getProperty("line.separator"));
	    }
	    //account for C-ACE scenario associated with encryption device
	    else if(vm.getFipscomHeader().equals("C-ACE Version:")){
	    	versionsInfo.write("FIPSCOM Bootloader Date Code: " + "N/A" + System.getProperty("line.separator"));
			versionsInfo.write("FIPSCOM Application Date Code: " + "N/A" + System.getProperty("line.separator"));
	    	versionsInfo.write("C-ACE Version: " + vm.getFipscomValue() + System.getProperty("line.separator"));
	    }
	    else{
	    	versionsInfo.write("FIPSCOM Bootloader Date Code: " + "N/A" + System.getProperty("line.separator"));
			versionsInfo.write("FIPSCOM Application Date Code: " + "N/A" + System.getProperty("line.separator"));
	    	versionsInfo.write("C-ACE Version: " + "N/A" + System.getProperty("line.separator"));
	    }
	    versionsInfo.write("TDMA Capable: " + vm.getTdmaCapable() + System.getProperty("line.separator"));
	    
	    versionsInfo.close();
	}
	
	private static void downloadFromRadio(String filePath) throws IOException {
		try {
			// Lists the FTP root and copies each entry recursively into the dump folder.
			FTPClient ftpClient = FtpConnector.openFtpClient();
			FTPFile [] files = ftpClient.listFiles();
			for(FTPFile f : files) {
				downloadFtpEntry(f, ftpClient, filePath);
			}
		}
		catch(IOException e) {
			// Any I/O failure during the download shows a connection alert and is then rethrown,
			// so finishExport stops before its success alert.
			showAlert("Check your radio connection.", "Could not connect to radio!", "Error", AlertType.ERROR);
			throw e;
		}
	}
	
	private static void downloadFtpEntry(FTPFile srcFile, FTPClient ftpClient, String path) throws IOException {
		// Entries whose name would land outside the current local folder are skipped silently.
		File target = resolveEntryFile(path, srcFile.getName());
		if(target == null)
			return;
		if(srcFile.isDirectory()) {
			File newDir = target;
			newDir.mkdir();
			// Steps into the remote folder to list it and steps back afterwards. Without the
			// return, later siblings would be fetched relative to the wrong remote folder.
			ftpClient.changeWorkingDirectory(srcFile.getName());
			FTPFile [] files = ftpClient.listFiles();
			for(FTPFile f : files) {
				downloadFtpEntry(f, ftpClient, newDir.getPath());
			}
			ftpClient.changeToParentDirectory();
		}
		else {
			FileOutputStream os = new FileOutputStream(target);
			boolean retrieved = ftpClient.retrieveFile(srcFile.getName(), os);
			os.close();
			// A failed transfer deletes the partly written local file before throwing, so no
			// truncated copy is left behind.
			if(!retrieved) {
				target.delete();
				throw new IOException("Could not download " + srcFile.getName());
			}
		}
	}
	
	//returns the local file for a listed entry name, or null if the name does not denote an entry directly inside dir
	private static File resolveEntryFile(String dir, String name) throws IOException {
		// Resolves both paths to canonical form and accepts only a direct child of dir. For
		// example, ".." or "sub/x" resolve to a parent other than base and give null.
		if(name == null || name.isEmpty())
			return null;
		File base = new File(dir).getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		if(!base.equals(target.getParentFile()))
			return null;
		return target;
	}
	
	/**
	 * The path prefix grows by one folder name and separator per level, so a file at logs/a.txt
	 * gets the entry name "logs" + separator + "a.txt". Entries are only written for files.
	 */
	private static void addToZip(File srcFile, ZipOutputStream zos, String path) throws IOException {
		if(srcFile.isDirectory()) {
			File [] files = srcFile.listFiles();
			for(File f : files) {
				addToZip(f, zos, path + srcFile.getName() + File.separator);
			}
		}
		else {
			FileInputStream fis = new FileInputStream(srcFile);
			ZipEntry zipEntry = new ZipEntry(path + srcFile.getName());
			zos.putNextEntry(zipEntry);
			byte[] bytes = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the copy loop.
			while((length = fis.read(bytes)) >= 0) {
				zos.write(bytes, 0, length);
			}
			
			zos.closeEntry();
			fis.close();
		}
	}
	
	private static void zipDump(String zipRadioPath) throws IOException {
		// The listing is taken before the zip file is created, so an archive written inside
		// dumpDir is not packed into itself. Top-level entries get an empty prefix, so the archive
		// holds the folder's contents rather than the folder.
		File [] files = dumpDir.listFiles();
		FileOutputStream fos = new FileOutputStream(zipRadioPath);
		ZipOutputStream zos = new ZipOutputStream(fos);
		for(File f : files)
			addToZip(f, zos, "");
	
		zos.close();
		fos.close();
	}
	
	private void sendEmail() throws IOException {
		zipDump(dumpPath + File.separator + dumpFolderName + ".zip");
		// The send runs on the single-thread executor. A MessagingException is turned into a false
		// result instead of an exception.
		emailFuture = executor.submit(() -> {
			try {
				String organization = txtOrganization.getText();
				String emailAddress = txtEmail.getText();
				
				EmailSender
					.builder(false)
					.addRecipient("support@radio-vendor.example")
					.addRecipient(emailAddress)
					.subject("Radio Dump from " + organization)
					.replyTo(emailAddress)
					.attach(new File(dumpPath, dumpFolderName + ".zip"))
					.htmlBody("<html><h3>Organization: " + organization + "<br>Email: " + emailAddress + "</h3></html>")
					.send();
				return true;
			}
			catch(MessagingException e1) {
				e1.printStackTrace();
				return false;
			}
		});
		boolean success = false;
		try {
			// Waits at most 45 seconds. A timeout or any other failure leaves success false, which
			// reports the e-mail as not sent.
			success = emailFuture.get(45, TimeUnit.SECONDS);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		onEmailResult(success);
	}
	
	//tell user if email sent or not.
	public void onEmailResult(boolean passed) {
		// The overlay is hidden on the JavaFX thread whatever the result, and then one alert
		// reports the outcome.
		Platform.runLater(() -> {
			lblEmailSend.setVisible(false);
			loadingPane.setVisible(false);
			loading.setVisible(false);
		});
		if(passed)
			showAlert("Check the provided email for request confirmation.", "Email was sent.", "Email Sent", AlertType.CONFIRMATION);
		else {
			showAlert("Please verify your internet connection and try again.", "Email was NOT sent.", "Connection Problem", AlertType.ERROR);
		}
	}
	
	//shows an alert to the user unless an export without UI is running
	public static void showAlert(String contentText, String headerText, String title, AlertType type) {
		if(!exporting)
			SwingUtilities.invokeLater(() -> Dialogs.showAlert(contentText, headerText, title, getDialogBounds(), type));
	}
	
	//used in conjunction with RadioMonitor class
	public void startRadioMonitor() {
		new RadioMonitor(Preferences2.getIpAddress());
		// updateRadioStatus is registered under this class's name as the monitor callback and is
		// called once at once, so the controls match the current state from the start.
		RadioMonitor.register(getClass().getName(), this::updateRadioStatus);
		updateRadioStatus();
	}
	
	//reflects the radio connection state in the UI
	private void updateRadioStatus() {
		Platform.runLater(() -> {
			//update radio status
			if(RadioMonitor.isConnected()) {
				lblRadioStatus.setText("Connected");
				IVSymbol.setImage(greenStatusIcon);
				btnExport.setDisable(false);
				btnBrowse.setDisable(false);
				chckSendData.setDisable(false);
			}
			else {
				lblRadioStatus.setText("Disconnected");
				IVSymbol.setImage(redStatusIcon);
				btnExport.setDisable(true);
				btnBrowse.setDisable(true);
				chckSendData.setDisable(true);
			}
			
			//show any errors
			if(RadioMonitor.hasError())
				showAlert(RadioMonitor.getErrorString(), "Error Detecting Radio", "Read Error", AlertType.ERROR);
		});
	}
	
	public static Rectangle getDialogBounds() {
		// Uses the JavaFX stage when one exists, otherwise the Swing frame.
		if(stage != null) {
			return new Rectangle(stage.getX(),
					 stage.getY(), stage.getWidth(),
					 stage.getHeight());
		} else {
			return new Rectangle(swingFrame .getX(),
					 swingFrame .getY(), swingFrame .getWidth(),
					 swingFrame .getHeight());
		}
	}

	@Override
	public String getTitle() {
		return "VersionSaver";
	}

	@Override
	public void setInitialized(boolean init) {
		initialized = init;
	}

	@Override
	public Stage getStage() {
		// Creates a stage on first request when start or createScene has not supplied one.
		if(stage == null) {
			stage = new Stage();
    	}
		return stage;
	}

	@Override
	public void setFrame(JFrame frame) {
		swingFrame = frame;
		
	}
	
	public static JFrame getFrame() {
		return swingFrame;
	}
}
