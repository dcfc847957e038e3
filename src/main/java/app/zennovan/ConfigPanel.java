package app.zennovan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ResourceBundle;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.shape.Rectangle;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/***
 * This class controls the Receive and Transmit Tests panel of the zennovan utility.
 * It is used to establish a connection with the radio and run RX/TX tests.
 *
 */

public class  ConfigPanel extends Application implements RadioWindowHost, DataListener, Initializable {
	private static JFrame frame = null;
	private FrameConnection connection;
	private String message, title;
	private boolean showErrorDialogs = true;
	private byte[] data = new byte[3];
	private byte[] quieterData = new byte[0];
	private double[] samples = new double[2];
	private boolean connected = false;
	private double secondsPerUnit = .18, totalSeconds;
	private int selectedTest = -1;
	private int sampleIndex = 0;
	/**
	 * The repeat count runs from 2 to 1500 and starts at 2, which matches the initial length of
	 * samples.
	 */
	SpinnerValueFactory<Integer> repeatSpinnerFactory = new SpinnerValueFactory.IntegerSpinnerValueFactory(2, 1500);

	public Image redStatusIcon = new Image(getClass().getResourceAsStream("/statusIcons/redStatusSymbol.png"));
	public Image greenStatusIcon= new Image(getClass().getResourceAsStream("/statusIcons/greenStatusSymbol.png"));

	private static Stage primaryStage = null;

	@FXML
	private Button btnStart;
	@FXML
	private Button btnUpload;
	@FXML
	private Button btnStop;
	@FXML
	private ImageView IVSymbol;
	@FXML
	private Label lblRadioStatus;
	@FXML
	private RadioButton rdiobtnRxBER;
	@FXML
	private RadioButton rdiobtnBERTDMA;
	@FXML
	private RadioButton rdiobtnSelfQuieter;
	@FXML
	private CheckBox chckbxReportToGui;
	@FXML
	private RadioButton rdiobtnRnd511Test;
	@FXML
	private RadioButton rdiobtnLowDeviation;
	@FXML
	private RadioButton rdiobtnSymbolRate;
	@FXML
	private RadioButton rdiobtnC4FM;
	@FXML
	private RadioButton rdiobtnVLF;
	@FXML
	private RadioButton rdiobtnImpulsePattern;
	@FXML
	private RadioButton rdiobtnSplatterFilter;
	@FXML
	private RadioButton rdiobtn1to3kHz;
	@FXML
	private RadioButton rdiobtn3to3kHz;
	@FXML
	private RadioButton rdiobtnStdTest;
	@FXML
	private RadioButton rdiobtnTDMAStdTime;
	@FXML
	private RadioButton rdiobtnTDMASymTime;
	@FXML
	private RadioButton rdiobtnTDMALowDev;
	@FXML
	private RadioButton rdiobtnTDMAHighDev;
	@FXML
	private RadioButton rdiobtn15to3kHz;
	@FXML
	private Label lblReceivedBER;
	@FXML
	private Label lblAverageOver;
	@FXML
	private Spinner<Integer> spinner = new Spinner<Integer>();
	@FXML
	private Label lblUnits;
	@FXML
	private Label lblSeconds;
	@FXML
	private TextField txtBER;

	private static boolean initialized = false;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		assert btnStart != null : "fx:id=\"btnStart\" was not injected: check your FXML file 'Main.fxml'.";
		// Start and Upload stay disabled until the connection monitor reports the radio as
		// connected.
		btnStart.setDisable(true);
		btnUpload.setDisable(true);
		btnStop.setVisible(false);
		spinner.setValueFactory(repeatSpinnerFactory);
		// The BER result widgets stay hidden until a BER test starts with reporting ticked.
		setResultsVisible(false);
	}
	
/*
 * This is the main method that is called when the program is run from the command line.
 * 
 * @param   args	these are command line arguments
 */	
	
	public static void main(String[] args) {
		launch(args);
	}
	
	/*
	 * Builds the scene for this panel. The FXML file is loaded with this class as its
	 * controller, the stage is kept and the controls are wired up.
	 */
	@Override
	public Scene createScene(Stage stage) throws Exception {
        // grab my gui from the fxml file
        FXMLLoader loader = new FXMLLoader(getClass().getResource(getClass().getSimpleName() + ".fxml"));

        // The controller must be set before load() so the @FXML fields are injected into this
        // instance. bindActions must come after load, because those fields are null until then.
        loader.setController(this);  // let this class assume control
        Parent root = loader.load();
        
        // initialize variables
        primaryStage = stage;  // keep the current stage for later reference
        bindActions();
        setupConnectionMonitor();
        return new Scene(root);
}
	
	@Override 
	public void setInitialized(boolean init) {
		// This field is static, so the hosted flag is shared by all instances.
		initialized = init;
	}
	
	@Override
	public Stage getStage() {
		// The stage is created on first use when start() has not supplied one.
		if(primaryStage == null)
			primaryStage = new Stage();
		return primaryStage;
	}
	
	/* 
	 * Sets up and shows the stage with the application's title and starts
	 * monitoring the radio connection.
	 */
	public void start(Stage primaryStage) throws Exception {
		Scene scene = createScene(primaryStage);
		primaryStage.setTitle("Receive and Transmit Tests");
		primaryStage.setScene(scene);
		primaryStage.show();

		RadioMonitor.setIdle(true);

		// when the window is closed, exit the application unless it is hosted in another frame
		primaryStage.setOnCloseRequest(new EventHandler<WindowEvent>() {
			@Override
			public void handle(WindowEvent t) {
				// initialized is true only when the panel is hosted in another frame. In that case
				// closing the window must not end the whole process.
				if (!initialized) {
					Platform.exit();
					System.exit(0);
				}
			}
		});
	}
	
	private boolean connectRadio() {
		// returns true if there is a connection
		// test basic connection by opening frame connection
		connection = new FrameConnection(this, Preferences2.getIpAddress());

		// Setup connection and leave it open for use by subsequent requests
		if (connection.connect()) {
			connection.start();
			synchronized(connection) {
				try {
					// Gives the connection thread up to one second to notify. The method goes on
					// after the timeout whether or not it was notified, and an interrupt is only
					// printed.
					connection.wait(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			connected = true;
			return true;
		}

		// Connection failed; clean up and re-enable controls
		connection.close();
		connected = false;
		enableTestControls();

		if (showErrorDialogs) {

			message = "Could not connect to radio!";
			title = "Connection Timeout";
			Alert alert = new Alert(AlertType.ERROR);
			alert.setTitle("Error");
			alert.setHeaderText(title);
			alert.setContentText(message);
			alert.showAndWait();
		}
		return false;
	}
	
	public void setupConnectionMonitor() {
		new RadioMonitor(Preferences2.getIpAddress());
		// The callback is registered under the class name, and the status is shown once right
		// away.
		RadioMonitor.register(getClass().getName(), this::updateConnectionStatus);
		updateConnectionStatus();
	}
	
	private void updateConnectionStatus()   {
		if(RadioMonitor.isConnected()) {
            // UI changes are posted to the JavaFX thread, so this monitor callback can be called
            // from any thread.
            Platform.runLater(() -> {
                btnStart.setDisable(false);
                btnUpload.setDisable(false);
                lblRadioStatus.setText("Connected");
                IVSymbol.setImage(greenStatusIcon);
            });
		} else {
			Platform.runLater(() -> {
				btnStart.setDisable(true);
				btnUpload.setDisable(true);
				lblRadioStatus.setText("Disconnected");
				IVSymbol.setImage(redStatusIcon);
			});
		}
	}
	
	public void disableTestControls() {
		RadioMonitor.setIdle(false);
		btnStart.setDisable(true);
		btnUpload.setDisable(true);
	}
	
	private void enableTestControls() {
		RadioMonitor.setIdle(true);
		btnStart.setDisable(false);
		btnUpload.setDisable(false);
	}

	// <SECTION> Here we bind the actions for the buttons and controls of this panel.
	// These methods allow the buttons to become alive and interactive.
	private void bindActions() {
		
		// START BUTTON PRESSED
		btnStart.setOnAction(e ->   // this is code that will execute when the start button is pressed
		{
			if (selectedTest >= 0) { // means a test has been selected
				// test basic connection by opening frame connection
				if (!connected) {disableTestControls();
				}
				if(connected || connectRadio()) {
					// write data to the radio
					data[0] = 0x07;  // identifies message to radio as remote control stuff
                    data[1] = 0x00;       // write test start sub-command
					data[2] = (byte) (selectedTest);
					// Starting a Self Quieter run clears the earlier log, so appendQuieterData
					// builds a new one from empty.
					if (selectedTest == 1) quieterData = new byte[0];
					connection.write(data);
					// Results are shown only for the two BER tests (0 and 17), and only when
					// reporting to the GUI is ticked.
					setResultsVisible(chckbxReportToGui.isSelected() && (selectedTest == 0 || selectedTest == 17));

					if (selectedTest != 1) { // if test != SelfQuieter
						btnStart.setVisible(false);
						btnStop.setVisible(true);
						setControlsDisabled(true);
					} else {
						Alert alert = new Alert(AlertType.INFORMATION);
						alert.setTitle("Test Running");
						alert.setHeaderText("The Self Quieter Test is running.");
						alert.show();
						btnStart.setDisable(false);
						connection.close();
						connected = false;
					}
					// Marks the radio idle again for the monitor whichever branch ran.
					enableTestControls();
				}
			} else {
				// An alert is displayed if no test was selected
				Alert alert = new Alert(AlertType.WARNING);
				alert.setTitle("Error");
				alert.setHeaderText("No Test Selected");
				alert.setContentText("A test must be selected");
				alert.show();
			}
		});
		
		// STOP BUTTON PRESSED
		btnStop.setOnAction(e ->   // this is the code that will execute when the stop button is pressed
		{
			btnStop.setVisible(false);
			btnStart.setVisible(true);
			setControlsDisabled(false);
			setResultsVisible(false);
			// write data to the radio
			data[0] = 0x07;  // identifies message to radio as remote control stuff
			// Sub-command 0x03 stops the running test. After that the connection is closed, and
			// the next Start reconnects.
			data[1] = 0x03;
			connection.write(data);
			connection.close();
			connected = false;
			enableTestControls();
		});

		// UPLOAD BUTTON PRESSED
		btnUpload.setOnAction(e -> {
			// setup connection and leave it open for use by subsequent requests
			if (!connected) {disableTestControls();
			}
			if(connected || connectRadio()) {
				data[0] = 0x07;  // identifies message to radio as remote control stuff
				// Sub-command 0x04 asks for the upload. The connection is left open so the data
				// that follows can arrive.
				data[1] = 0x04;
				connection.write(data);
				enableTestControls();
			}
		});
		repeatSpinnerFactory.valueProperty().addListener((InvalidationListener) e -> {
			DecimalFormat decFormat = new DecimalFormat();
			DecimalFormatSymbols decSymbols = decFormat.getDecimalFormatSymbols();
			char decimalSeparator = decSymbols.getDecimalSeparator();

			totalSeconds = repeatSpinnerFactory.getValue() * secondsPerUnit;
			// Locale.ROOT makes the formatter use '.' as the separator, so Double.valueOf can
			// parse the text back in any default locale. Example: 7 * 0.18 = 1.2599999... and is
			// shown as 1.26.
			DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
			totalSeconds = Double.valueOf(df.format(totalSeconds));
			lblSeconds.setText("(" + totalSeconds + " sec):");

			// The sample window is resized to the new repeat count, and the index is reset so it
			// stays inside the new array.
			samples = new double[repeatSpinnerFactory.getValue()];
			sampleIndex = 0;
			txtBER.setText("BER: --");
		});

		rdiobtnRxBER.setOnAction(e -> {
			DecimalFormat decFormat = new DecimalFormat();
			DecimalFormatSymbols decSymbols = decFormat.getDecimalFormatSymbols();
			char decimalSeparator = decSymbols.getDecimalSeparator();

			// The currently selected test is assigned a predetermined number
			selectedTest = 0;
			lblUnits.setText("LDUs ");
			// Each LDU counts as 0.18 s. Example: 5 LDUs give 0.9 sec.
			secondsPerUnit = .18;
			totalSeconds = repeatSpinnerFactory.getValue() * secondsPerUnit;
			DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
			totalSeconds = Double.valueOf(df.format(totalSeconds));
			lblSeconds.setText("(" + totalSeconds + " sec):");
			samples = new double[repeatSpinnerFactory.getValue()];
			sampleIndex = 0;
			txtBER.setText("BER: --");
		});
		
		rdiobtnBERTDMA.setOnAction(e -> {
			DecimalFormat decFormat = new DecimalFormat();
			DecimalFormatSymbols decSymbols = decFormat.getDecimalFormatSymbols();
			char decimalSeparator = decSymbols.getDecimalSeparator();

			// The currently selected test is assigned a predetermined number
			selectedTest = 17;
			lblUnits.setText("Rpts ");
			// Each TDMA repeat counts as 0.24 s. Example: 1500 repeats give 360.0 sec.
			secondsPerUnit = .24;
			totalSeconds = repeatSpinnerFactory.getValue() * secondsPerUnit;
			DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
			totalSeconds = Double.valueOf(df.format(totalSeconds));
			lblSeconds.setText("(" + totalSeconds + " sec):");
			samples = new double[repeatSpinnerFactory.getValue()];
			sampleIndex = 0;
			txtBER.setText("BER: --");
		});
		
		rdiobtnSelfQuieter.setOnAction(e -> {
			// The currently selected test is assigned a predetermined number
			selectedTest = 1;
		});
		
		rdiobtnStdTest.setOnAction(e -> {
			// The currently selected test is assigned a predetermined number
			selectedTest = 2;
		});
		
		rdiobtnLowDeviation.setOnAction(e -> {
			// The currently selected test is assigned a predetermined number
			selectedTest = 3;
		});
		
		rdiobtnSymbolRate.setOnAction(e -> {
			// The currently selected test is assigned a predetermined number
			selectedTest = 4;
		});
		
		rdiobtnC4FM.setOnAction(e -> {
			// The currently selected test is assigned a predetermined number
			selectedTest = 5;
		});
		
		rdiobtnVLF.setOnAction(e -> {
			// The currently selected test is assigned a predetermined number
			selectedTest = 6;
		});
		
		rdiobtnImpulsePattern.setOnAction(e -> {
			// The currently selected test is assigned a predetermined number
			selectedTest = 7;
		});
		
		rdiobtnSplatterFilter.setOnAction(e -> {
			// The currently selected test is assigned a predetermined number
			selectedTest = 8;
		});
		
		rdiobtn1to3kHz.setOnAction(e -> {
			// The currently selected test is assigned a predetermined number
			selectedTest = 9;
		});
		
		rdiobtn3to3kHz.setOnAction(e -> {
			// The currently selected test is assigned a predetermined number
			selectedTest = 10;
		});
		
		rdiobtnRnd511Test.setOnAction(e -> {
			// The currently selected test is assigned a predetermined number
			selectedTest = 11;
		});
		
		rdiobtnTDMAStdTime.setOnAction(e -> {
			// The currently selected test is assigned a predetermined number
			selectedTest = 12;
		});
		
		rdiobtnTDMASymTime.setOnAction(e -> {
			// The currently selected test is assigned a predetermined number
			selectedTest = 13;
		});
		
		rdiobtnTDMALowDev.setOnAction(e -> {
			// The currently selected test is assigned a predetermined number
			selectedTest = 14;
		});
		
		rdiobtnTDMAHighDev.setOnAction(e -> {
			// The currently selected test is assigned a predetermined number
			selectedTest = 15;
		});
		
		rdiobtn15to3kHz.setOnAction(e -> {
			// The currently selected test is assigned a predetermined number
			selectedTest = 16;
		});
		

}	
	
	// A method to disable or enable the controls on the transmit-receive test panel
	private void setControlsDisabled(boolean toggle)
	{

		btnUpload.setDisable(toggle);
		rdiobtnRxBER.setDisable(toggle);
		rdiobtnBERTDMA.setDisable(toggle);
		rdiobtnSelfQuieter.setDisable(toggle);
		chckbxReportToGui.setDisable(toggle);
		rdiobtnRnd511Test.setDisable(toggle);
		rdiobtnLowDeviation.setDisable(toggle);
		rdiobtnSymbolRate.setDisable(toggle);
		rdiobtnC4FM.setDisable(toggle);
		rdiobtnVLF.setDisable(toggle);
		rdiobtnImpulsePattern.setDisable(toggle);
		rdiobtnSplatterFilter.setDisable(toggle);
		rdiobtn1to3kHz.setDisable(toggle);
		rdiobtn3to3kHz.setDisable(toggle);
		rdiobtnStdTest.setDisable(toggle);
		rdiobtnTDMAStdTime.setDisable(toggle);
		rdiobtnTDMASymTime.setDisable(toggle);
		rdiobtnTDMALowDev.setDisable(toggle);
		rdiobtnTDMAHighDev.setDisable(toggle);
		rdiobtn15to3kHz.setDisable(toggle);
	}

	@Override
	public void onSelfTestBusy(byte[] data) {
		// Restores the idle layout and closes the connection on the JavaFX thread.
		Platform.runLater(() -> {
			// Restore the start button and re-enable the control options
			btnStart.setVisible(true);
			btnStop.setVisible(false);
			setControlsDisabled(false);
			// create the alert dialog to inform the user of an attempted command while the self test is running
			Alert alert = new Alert(AlertType.ERROR);
			alert.setTitle("Error");
			alert.setHeaderText("The Self Quieter Test is already running");
			alert.setContentText("You must wait until the Quieter test is finished before running another test");
			alert.show();
			connection.close();
			connected = false;
		});
	}

	@Override
	public void onBerReport(byte[] data) {
		byte[] m_totalBitErrors = new byte[8];
		byte[] m_totalNumberOfBits = new byte[8];

		// clear out previous values from ID request cycles
		for (int i = 0; i < 8;i++ ) {
			m_totalBitErrors[i] = (byte)0;
			m_totalNumberOfBits[i] = (byte)0;
		}
		m_totalBitErrors[6] = data[0];
		m_totalBitErrors[7] = data[1];
		m_totalNumberOfBits[6] = data[2];
		m_totalNumberOfBits[7] = data[3];
		// Only the first four bytes of the report are read: bytes 0-1 go into the low end of the
		// error buffer and bytes 2-3 into the low end of the bit-count buffer, and the ratio is
		// scaled by 100.
		double sample = ((double)ByteBuffer.wrap(m_totalBitErrors).getDouble() / (double)ByteBuffer.wrap(m_totalNumberOfBits).getDouble())*100;
		samples[sampleIndex] = sample;
		if (sampleIndex < samples.length )
			sampleIndex++;
		// When the window is full, the samples are averaged, rounded to two decimals and shown.
		// The index is then reset so the next window starts over. Example: a window of 2 holding
		// 1.0 and 2.5 shows "BER: 1.75".
		if (sampleIndex == samples.length) {

			DecimalFormat decFormat = new DecimalFormat();
			DecimalFormatSymbols decSymbols = decFormat.getDecimalFormatSymbols();
			char decimalSeparator = decSymbols.getDecimalSeparator();

			double sum = 0;
			for (int i = 0;i < samples.length;i++) sum += samples[i];
			double BERavg = sum / samples.length;
			DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
			BERavg = Double.valueOf(df.format(BERavg));  // round to two decimals

			final double average = BERavg;
			Platform.runLater(() -> txtBER.setText("BER: " + average));
			sampleIndex = 0;
		}
	}

	private void setResultsVisible(boolean isVisible)
	{
		lblReceivedBER.setVisible(isVisible);
		lblAverageOver.setVisible(isVisible);
		spinner.setVisible(isVisible);
		lblUnits.setVisible(isVisible);
		lblSeconds.setVisible(isVisible);
		txtBER.setVisible(isVisible);
	}

	@Override
	public void appendQuieterData(byte[] qdata) {
		// Every received chunk is appended to the log, and a 0x05 request is sent back to the
		// radio.
		data[1] = 0x05; //  subcommand for self quieter
		data[0] = 0x07;  // identifies message to radio as remote control stuff
		// add the new data to the end of the existing quieterData array
		byte[] tempArray = new byte[quieterData.length];
		System.arraycopy(quieterData, 0, tempArray,0, quieterData.length);
		quieterData = new byte[qdata.length + tempArray.length];
		System.arraycopy(tempArray, 0, quieterData,0, tempArray.length);
		System.arraycopy(qdata, 0, quieterData, quieterData.length - qdata.length, qdata.length);
		connection.write(data);
	}

	@Override
	public void saveQuieterLog(byte[] data) {
		// close the connection
		connection.close();
        connected = false;
		SwingUtilities.invokeLater(() -> {
			try {
				File file = Dialogs.chooseFile("Choose Save Location",
					null, "", 
                    new FileChooser.ExtensionFilter("Log files (*.csv)", "*.csv"),
                    false, getFileDialogBounds());

				// Cancelling the dialog gives null, and then nothing is written.
				if (file != null) {
					FileOutputStream fos = new FileOutputStream(file.getPath());
					writeQuieterFile(fos);
					fos.close();
				}
			}   catch (Exception e) {
				e.printStackTrace();
			}
		});
	}

	private void writeQuieterFile(FileOutputStream fos) {
		try {
			String QUIETER_FILE_HEADER = "Frequency (MHz),RSSI\n";
			int QUIETER_FILE_ENTRY_SIZE = 7;

			OutputStreamWriter fileWriter = new OutputStreamWriter(fos);
			// write the file header to the output stream
			fileWriter.write(QUIETER_FILE_HEADER);
			// Each record takes 7 bytes. Bytes 0-3 hold the frequency and bytes 4-5 the RSSI, and
			// byte 6 is not read.
			for (int i = 0; i < quieterData.length; i += QUIETER_FILE_ENTRY_SIZE) {
				byte[] freq = new byte[4];
				freq[0] = quieterData[i];
				freq[1] = quieterData[i+1];
				freq[2] = quieterData[i+2];
				freq[3] = quieterData[i+3];
				ByteBuffer bb = ByteBuffer.wrap(freq);
				bb.order(ByteOrder.BIG_ENDIAN);
				int frequency = bb.getInt();
				// The frequency is a big-endian int in Hz. Example: 851012500 becomes 851.0125
				// MHz.
				double frequencyMHz = frequency / 1E06;
				byte[] rssiBytes = new byte[4];
				// The two upper bytes are zero, so the RSSI is read as unsigned from 0 to 65535.
				// Example: bytes 0xFF 0x9C give 65436, not a negative number.
				rssiBytes[0] = 0;
				rssiBytes[1] = 0;
				rssiBytes[2] = quieterData[i+4];
				rssiBytes[3] = quieterData[i+5];
				bb = ByteBuffer.wrap(rssiBytes);
				bb.order(ByteOrder.BIG_ENDIAN);
				int rssi = bb.getInt();
				if (fileWriter != null) {
                    String output = String.format("%f,%d,\n", frequencyMHz, rssi);
					fileWriter.write(output);
				}
        
			}
			fileWriter.close();
			// The success alert is sent back to the JavaFX thread, because this method runs on the
			// Swing thread.
			Platform.runLater(() -> { Alert alert = new Alert(AlertType.INFORMATION);
			alert.setTitle("Success!");
			alert.setHeaderText("The Quieter File was successfully uploaded!");
			alert.show(); });
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Rectangle getFileDialogBounds() {
		// use the bounds of the hosting frame when this panel is hosted,
		// otherwise those of the primary stage
		if (initialized) {
			return new Rectangle(frame.getX(), frame.getY(),
					frame.getWidth(), frame.getHeight());
		}
		
		return new Rectangle(primaryStage.getX(), primaryStage.getY(),
				primaryStage.getWidth(), primaryStage.getHeight());
	}
	
	@Override
	public String getTitle() {
		return "Receive / Transmit Tests";
	}

	@Override
	public void setFrame(JFrame frame) {
		ConfigPanel.frame = frame;
	}

	public static JFrame getFrame() {
		return frame;
	}  
}
