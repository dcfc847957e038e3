/*
 * A JavaFX window that gathers short WAV clips and turns each selected one into an .ambe file
 * through a radio connection. Clips come from the input directory, from recording the default
 * capture line, or from an external text-to-speech command. A conversion starts with the Convert
 * button: it connects, sends a two-byte request, and continues in onFirmwareReceived. From there
 * convertNextFile and sendNextPcmBlock send 320-byte PCM frames one at a time, and
 * onAudioDataReceived collects each reply until the file is written and the next selected file
 * starts. The list selection, the conversion table and the counters currentFileIndex, pcmOffset
 * and ambeOffset are shared by these steps and must stay in step. Static fields let the window run
 * standalone through main and start, or hosted through setInitialized, setFrame and
 * setCompletionCallback.
 */
package app.zennovan;

import java.awt.Desktop;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.beans.Observable;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Accordion;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Slider;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.shape.Rectangle;
import javafx.stage.DirectoryChooser;
import javafx.stage.Stage;
import javafx.util.Duration;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.commons.io.IOUtils;

/**
 * One instance serves as the FXML controller, as the window host and as the DataListener that the
 * radio connection calls back, so all its fields are shared by UI handlers and connection
 * callbacks.
 */
public class AudioConverter extends Application implements RadioWindowHost, DataListener, Initializable {

    /**
     * Starts as a no-op so run() needs no null check. It is called only after a full conversion
     * and only when keepRunning is true.
     */
    private static Runnable completionCallback = (() -> {});

    /**
     * Ratio by which each step of speed is assumed to shorten speech during auto-fit; see the loop
     * in the Create handler.
     */
    private static final double TTS_SPEED_FACTOR = 1.117;
    /**
     * The text listener in createScene cuts the text-to-speech field to this many characters.
     */
    private static final int MAX_TTS_TEXT_LENGTH = 30;
    /**
     * Starting speed for auto-fit, and the speed used for the measuring pass.
     */
    private static final int MIN_TTS_SPEED = -2;

    private Scene scene;
    private static JFrame swingFrame = null;

    private String inputDirPath;
    private String outputDirPath;

    private File[] files;
    private File inputDir;

    /**
     * pcmData holds the current file's samples, ambeData collects the reply frames, and block is
     * the 324-byte outgoing packet: 4 header bytes followed by one PCM frame.
     */
    private byte[] pcmData;
    private byte[] ambeData;
    private byte[] block;

    /**
     * pcmOffset is the next PCM byte to send, ambeOffset is the next free byte in ambeData, and
     * currentFileIndex indexes both the list selection and conversionItems.
     */
    private int pcmOffset;
    private int ambeOffset;
    private int currentFileIndex;
    private int selectedCount;
    private int frameCount;
    private int packetSequence;
    /**
     * Counts every reply byte received for the current file; only this many bytes of ambeData are
     * written out.
     */
    private int ambeBytesWritten;

    private ArrayList<File> wavFileList;
    private ArrayList<ConversionEntry> conversionEntries;
    
    /**
     * Backs the conversion table; its order matches the list selection at the time
     * refreshConversionList ran.
     */
    private ObservableList<ConversionEntry> conversionItems;

    private FrameConnection radioConnection;
    private String baseFileName;
    private final boolean convertEnabled = true;
    
    private static Stage primaryStage = null;
    
    private final Image redStatusIcon, greenStatusIcon;
    
    /**
     * Positions of the four header bytes in block; PCM data starts right after them at index 4.
     */
    private static int IDX_COMMAND = 0;
    private static int IDX_SUBCOMMAND = 1;
    private static int IDX_SEQUENCE = 2;
    private static int IDX_FRAME_COUNT = 3;
    /**
     * Bytes kept from each reply frame. Beside it, PCM_FRAME_SIZE is the bytes sent per packet:
     * 320 bytes of 16-bit mono audio are 160 samples, which is 20 ms at 8000 Hz.
     */
    private static int AMBE_FRAME_SIZE = 11;
    private static int PCM_FRAME_SIZE = 320;
    
    private TargetDataLine recordLine;
    private Timeline progressTimeline;
    private Clip previewClip;
    
    private AudioInputStream recordStream = null;
    /**
     * Target format for recording and conversion: signed 16-bit little-endian mono at 8000 Hz, 2
     * bytes per frame, so 16000 bytes per second and 32000 bytes for two seconds.
     */
    private final AudioFormat format = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, 8000f, 16, 1, 2, 8000f, false);
    private DataLine.Info recordLineInfo = new DataLine.Info(TargetDataLine.class, format);
    private final DataLine.Info previewClipInfo = new DataLine.Info(Clip.class, format);
    
    /**
     * The program path from preferences is wrapped in quotes so that a path with spaces stays one
     * token when the command strings are built.
     */
    private final String balconCommand;
    
    @FXML
    private TextField txtInputDir;

    @FXML
    private TextField txtOutputDir;
	
    @FXML
    private ListView<File> listView;

    @FXML
    private TableView<ConversionEntry> tblvwConversionLog;
    
    @FXML
    private TableColumn<ConversionEntry, String> fileName;

    @FXML
    private TableColumn<ConversionEntry, String> fileStatus;

    @FXML
    private Label lblRadioStatus;
    
    @FXML
    private ImageView IVSymbol;
    
    @FXML
    private Label lblWavFiles;
    
    @FXML
    private Button btnInputDir;
    
    @FXML
    private Button btnOutputDir;

    @FXML
    private Button btnConvert;
    
    @FXML
    private Button btnSelectAll;

    @FXML
    private Button btnUnselectAll;
    
    @FXML
    private ProgressBar progressBar;
    
    @FXML
    private Button btnRecord;
    
    @FXML
    private Button btnDeleteFile;
    
    @FXML
    private Button btnPlay;
    
    @FXML
    private TextField txtRecording;
    
    @FXML
    private Button btnCreate;
    
    @FXML
    private TextField txtTTSFileName;
    
    @FXML
    private TextField txtTTSField;
    
    @FXML
    private ComboBox<String> cmbVoiceSelection;
    
    @FXML
    private CheckBox chkbxTTSAutoFit;
    
    @FXML
    private Slider sliderTTSVolume;
    
    @FXML
    private Slider sliderTTSSpeed;
    
    @FXML
    private Slider sliderTTSPitch;
    
    @FXML
    private Accordion accordion;
	
    
    /**
     * False when running standalone, so closing the window exits the JVM. setInitialized(true)
     * keeps the process alive and enables the completion callback.
     */
    private static boolean keepRunning = false;
    
    /**
     * The icons are loaded once from the classpath and swapped by updateRadioStatus. A missing
     * resource fails here, at construction.
     */
    public AudioConverter() {
      greenStatusIcon = new Image(getClass().getResourceAsStream("/statusIcons/greenStatusSymbol.png"));
      redStatusIcon = new Image(getClass().getResourceAsStream("/statusIcons/redStatusSymbol.png"));
      balconCommand = "\"" + Preferences2.getString(Preferences2.PrefKey.TEXT_TO_SPEECH_PROGRAM) + "\"";
    }
    
    @Override
    public Stage getStage() {
        // Created lazily so a host that asks for the stage before createScene still gets one;
        // createScene later replaces it with the stage it is given.
        if (primaryStage == null) {
            primaryStage = new Stage();
        }
        return primaryStage;
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
    	
        // FXMLLoader calls this after injecting the @FXML fields, during loader.load() in
        // createScene, so progressBar and the buttons already exist here.
        inputDirPath = Preferences2.getFile(Preferences2.PrefKey.AUDIO_CONVERTER_INPUT_DIRECTORY, true).getAbsolutePath();
        outputDirPath = Preferences2.getFile(Preferences2.PrefKey.AUDIO_CONVERTER_OUTPUT_DIRECTORY, true).getAbsolutePath();
        
        inputDir = new File(inputDirPath);
        
        // A single two-second sweep of the progress bar that doubles as the recording limit: when
        // it reaches the end it stops and releases the capture line, resets the button, and
        // reloads the file list and table.
        progressTimeline = new Timeline(
          new KeyFrame(
              Duration.ZERO,
              new KeyValue(progressBar.progressProperty(), 0)),
          new KeyFrame(
              Duration.seconds(2.0),
              (ActionEvent event) -> {
                  // Closing the line ends the capture stream, which lets the blocking
                  // AudioSystem.write on the recording thread finish the file.
                  recordLine.stop();
                  recordLine.close();
                  recordLine = null;
                  btnRecord.setText("Record");
                  loadWavFiles(inputDir);
                  refreshConversionList();
              },
              new KeyValue(progressBar.progressProperty(), 1)));
        
        // One run per recording; the Stop branch of the Record handler calls stop() so this end
        // handler never runs after the line is already released.
        progressTimeline.setCycleCount(1);
        
        assert txtInputDir != null : "fx:id=\"txtInputDir\" was not injected: check your FXML file 'AudioConverter.fxml'.";
    }
    
	public static void main(String[] args) {
		Preferences2.initialize();
		launch(args);
	}

    @Override
    public Scene createScene(Stage stage) throws Exception {
        primaryStage = stage;
        // The FXML file is found next to this class by its simple name. The controller is set
        // before load so the @FXML fields are injected into this instance and initialize runs on
        // it.
        FXMLLoader loader = new FXMLLoader(getClass().getResource(getClass().getSimpleName() + ".fxml"));
        loader.setController(this);
        Parent root = loader.load();
        bindButtons(stage);
        initRadioMonitor();
        // Marks the monitor idle at start; setControlsEnabled toggles this during conversions.
        RadioMonitor.setIdle(true);
        // Opens the first accordion pane; the listener in bindButtons refreshes the conversion
        // table only when the last pane opens.
        accordion.setExpandedPane(accordion.getPanes().get(0));
        txtInputDir.setText(inputDirPath);
        txtOutputDir.setText(outputDirPath);
        listView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        fileName.setCellValueFactory(new PropertyValueFactory<>("fileName"));
        fileStatus.setCellValueFactory(new PropertyValueFactory<>("status"));
        lblRadioStatus.setText("Disconnected");
        IVSymbol.setImage(redStatusIcon);
        lblWavFiles.setText("WAV Files in Input Directory");
        // Cells show only the file name instead of File.toString's full path.
        listView.setCellFactory((ListView<File> lv) -> new ListCell<File>() {
        	
        		protected void updateFileItem(File file, boolean empty) {
              super.updateItem(file, empty);
              setText(file == null ? null : file.getName());
          }

        		@Override
        		protected void updateItem(File file, boolean empty) {
        			updateFileItem(file, empty);
        	}
        });
        txtOutputDir.setEditable(false);
        txtInputDir.setEditable(false);
        // Cuts the text back to MAX_TTS_TEXT_LENGTH characters. The setText call fires this
        // listener again, but the length is then exactly 30, so it stops.
        txtTTSField.textProperty().addListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> {
            if(txtTTSField.getText().length() > MAX_TTS_TEXT_LENGTH){
                String s = txtTTSField.getText().substring(0, MAX_TTS_TEXT_LENGTH);
                txtTTSField.setText(s);
            }
        });
        // Both run before the scene is returned, so the voice list and file list are filled on
        // first display.
        loadVoices();
        loadWavFiles(inputDir);
        return new Scene(root);
    }

    private void loadVoices() {
        try {
            // Splits the command's listing on double spaces and drops the first piece; each later
            // piece, stripped of line breaks and trimmed, becomes one voice. If the command fails,
            // the stack trace is printed and the combo box stays empty.
            final String[] cmdResult = ToneUtils.executeCommand(balconCommand + " -l").split("  ");

            for (int i = 1; i < cmdResult.length; i++) {
                String str = cmdResult[i];
                cmbVoiceSelection.getItems().add(str.replaceAll("\\r?\\n", "").trim());
            }
            cmbVoiceSelection.getSelectionModel().select(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void setInitialized(boolean init) {
        keepRunning = init;
    }

    @Override
    public void setFrame(JFrame frame) {
        swingFrame = frame;
    }

    public static JFrame getSwingFrame() {
        return swingFrame;
    }

    @Override
    public String getTitle() {
        return "Audio Converter";
    }     
    
	@Override
	public void start(Stage primaryStage) throws Exception {
    	    scene = createScene(primaryStage);
		primaryStage.setTitle("Audio Converter");
		primaryStage.setScene(scene);
		primaryStage.show();
        	primaryStage.setOnCloseRequest(e -> {
        		// Only the standalone case exits the JVM. A hosted window just closes.
        		if (!keepRunning) {
        			Platform.exit();
        	        System.exit(0);
        		}
        });
	}
	
    private File getTtsOutputFile() {
        String wavName = txtTTSFileName.getText();
        // Case-sensitive check: "hello" becomes "hello.wav", but "a.WAV" becomes "a.WAV.wav".
        if(!wavName.endsWith(".wav")) {
            wavName  += ".wav";  
        }
        // The file goes into the input directory so that loadWavFiles lists it right after
        // creation.
        return new File(inputDirPath, wavName);
        
    }
    
    private boolean synthesizeSpeech(File wavLocation, int speed, int pitch) {
        try {
            final String textToSpeech = txtTTSField.getText();
            final int volume = (int) sliderTTSVolume.getValue();
            // Builds one command line from the text, speed, volume slider, pitch, output path and
            // selected voice. Text, path and voice are wrapped in quotes.
            final String command = balconCommand + " -t \"" + textToSpeech + "\" -s " + speed + " -fr 8 -bt 16 -ch 1 -v " + volume
                    + " -w \"" + wavLocation.getAbsolutePath() + "\" -p " + pitch + " -n \""
                    + cmbVoiceSelection.getSelectionModel().getSelectedItem() + "\"";
            ToneUtils.executeCommand(command);
            // True means only that executeCommand did not throw; the file is not checked for
            // existence.
            return true;
        } catch (Exception e) {
        	return false;
        }
    }
    
    private double getWavDuration(File wavFile) {
        Clip clip = null;
        try {
            AudioInputStream stream = AudioSystem.getAudioInputStream(wavFile);
            AudioFormat format = stream.getFormat();
            DataLine.Info info = new DataLine.Info(Clip.class, format);
            clip = (Clip) AudioSystem.getLine(info);
            clip.open(stream);
            // Length in frames divided by frames per second, e.g. 16000 frames at 8000 Hz gives
            // 2.0 seconds.
            final double durationInSec = clip.getFrameLength()/format.getFrameRate();
            stream.close();
            clip.close();
            return durationInSec;
        } catch (Exception e) {
        	e.printStackTrace();
        	if (null != clip) {
        		clip.close();
        	}
        	// The -1.0 result keeps the auto-fit loop from running, so the speed stays at
        	// MIN_TTS_SPEED.
        	return -1.0;
        }
    }
	
    private void bindButtons(Stage primaryStage) {
    	
        chkbxTTSAutoFit.setOnAction(event -> {
            // With auto-fit on, the speed is computed in the Create handler, so the slider is
            // disabled.
            sliderTTSSpeed.setDisable(chkbxTTSAutoFit.isSelected());
        });
        
        btnInputDir.setOnAction(event -> {
            final DirectoryChooser chooser = new DirectoryChooser();
            chooser.setTitle("Input Directory");
            File defaultDirectory = new File(inputDirPath);
            chooser.setInitialDirectory(defaultDirectory);
            final File selectedInDirectory = chooser.showDialog(primaryStage);
            if (selectedInDirectory != null) {
                // The chosen directory is stored in preferences and the list is reloaded at once.
                // Cancelling the dialog leaves everything unchanged.
                inputDir = selectedInDirectory;
                inputDirPath = inputDir.getPath();
                txtInputDir.setText(inputDirPath);
                Preferences2.setValue (Preferences2.PrefKey.AUDIO_CONVERTER_INPUT_DIRECTORY, inputDir.getAbsolutePath());
                loadWavFiles(inputDir);
            }
        });
        
        accordion.expandedPaneProperty().addListener((Observable observable) -> {
            // Refreshes the table only when the last pane is the one expanded; collapsing all
            // panes gives null and is skipped.
            if (accordion.getExpandedPane() != null && accordion.getExpandedPane().equals(accordion.getPanes().get(accordion.getPanes().size()-1)) ) {
                refreshConversionList();
            }
        });
        
        btnOutputDir.setOnAction(event -> {
            final DirectoryChooser chooser = new DirectoryChooser();
            chooser.setTitle("Output Directory");
            final File defaultDirectory = new File(outputDirPath);
            chooser.setInitialDirectory(defaultDirectory);
            final File selectedOutDirectory = chooser.showDialog(primaryStage);
            if (selectedOutDirectory != null) {
                outputDirPath = selectedOutDirectory.getPath();
                txtOutputDir.setText(outputDirPath);
                Preferences2.setValue (Preferences2.PrefKey.AUDIO_CONVERTER_OUTPUT_DIRECTORY, selectedOutDirectory.getAbsolutePath());
            }
        });
        
        btnConvert.setOnAction(event -> {

            // Without a connected radio no connection is attempted. Otherwise the table is rebuilt
            // from the current selection and the controls are locked before connecting, so the
            // selection cannot change mid-run.
            if (RadioMonitor.isConnected()) {
                refreshConversionList();
                setControlsEnabled(false);
                
                if (connectRadio()) {
                    // Two-byte request {4, 0}; conversion continues only when onFirmwareReceived
                    // is called on this listener.
                    byte[] check = new byte[2];
                    check[0] = 4;
                    check[1] = 0;
                    radioConnection.write(check);
                }
                
            } else {
                showAlert("A radio must be connected in order to convert files!",
                        "Connect Radio To Convert", "Error", Alert.AlertType.ERROR);
            }
        });
        
        btnSelectAll.setOnAction(event -> {
            listView.getSelectionModel().selectAll();
        });
        
        btnUnselectAll.setOnAction(event -> {
            listView.getSelectionModel().clearSelection();
        });
        
        btnRecord.setOnAction(event -> {
            
            // The button text is the record/stop state: "Record" starts a capture, anything else
            // stops it.
            if (btnRecord.getText().equalsIgnoreCase("record")) {
                btnRecord.setText("Stop");
                AudioInputStream ais = null;
                
                if(!AudioSystem.isLineSupported(recordLineInfo)){
                    ais = AudioSystem.getAudioInputStream(format,ais);
                    recordLineInfo = new DataLine.Info(TargetDataLine.class, format);
                }
                try {
                    recordLine = (TargetDataLine) AudioSystem.getLine(recordLineInfo);
                    recordLine.open();
                    recordLine.start();
                    
                    // The recording thread blocks in AudioSystem.write until the line is stopped
                    // by either the Stop branch or the timeline's end, then saves txtRecording
                    // plus ".wav" in the input directory.
                    ToneUtils.runInThread(() -> {
                        try {
                            recordStream = new AudioInputStream(recordLine);
                            String fileLocation = inputDirPath + File.separator + txtRecording.getText() + ".wav";
                            File audioFile = new File(fileLocation);
                            previewClip = (Clip) AudioSystem.getLine(previewClipInfo);
                            AudioSystem.write(recordStream, AudioFileFormat.Type.WAVE, audioFile);
                            previewClip.drain();
                            previewClip.close();
                            recordStream.close();
                        } catch (LineUnavailableException | IOException e1) {
                            e1.printStackTrace();
                        }
                    });
                    
                    // Starts the two-second limit that stops the recording on its own.
                    progressTimeline.play();
                } catch (LineUnavailableException ex) {
                    ex.printStackTrace();
                }
            } else {
                btnRecord.setText("Record");
                // Stopping the timeline first keeps its end handler from running later on a line
                // that is already null.
                progressTimeline.stop();
                
                if(recordLine != null) {
                    recordLine.stop();
                    recordLine.close();
                    recordLine = null;
                }
                loadWavFiles(inputDir);
                refreshConversionList();
            }
        });
        
        btnCreate.setOnAction(event -> {
            // Auto-fit first synthesizes the text at MIN_TTS_SPEED into a temp file and measures
            // it. Each loop pass divides the duration by 1.117 and adds one step of speed. For
            // example, 3.0 s goes 2.686, 2.404, 2.153, then 1.927 and stops, giving speed 2. The
            // loop also stops once speed passes 10.
            int speed = MIN_TTS_SPEED;
            int pitch = (int) sliderTTSPitch.getValue();

            if (chkbxTTSAutoFit.isSelected()) {
                File tempFile = new File(AppInfo.getTempDirectory(), "tempWav.wav");
                synthesizeSpeech(tempFile, speed, pitch);
                double duration = getWavDuration(tempFile);
                while (duration > 2.0 && speed <= 10) {
                    duration /= TTS_SPEED_FACTOR;
                    speed++;
                }
            } else {
                speed = (int) sliderTTSSpeed.getValue();
            }

            // The final synthesis always writes to the name in txtTTSFileName, using the computed
            // or slider speed.
            if(synthesizeSpeech(getTtsOutputFile(), speed, pitch)) {
                loadWavFiles(inputDir);
                refreshConversionList();
                showAlert("File created successfully!", null, "Finished TTS", Alert.AlertType.INFORMATION);
            } else {
                showAlert("Cannot create Text-To-Speech file. File may already exist.", null,
                        "TTS Error", Alert.AlertType.WARNING);
            }
        });
        
        btnDeleteFile.setOnAction(event -> {
            
            // Runs on the Swing event thread, where Dialogs shows its blocking confirmation. The
            // list reload is then sent back to the FX thread with Platform.runLater.
            SwingUtilities.invokeLater(() -> {
                ObservableList<File> selectedFiles = listView.getSelectionModel().getSelectedItems();
                
                if (selectedFiles != null) {
                    
                    try { 
                       System.gc();
                       Optional<ButtonType> opt = Dialogs.showAlertWithButtons("Are you sure you wish to delete the selected file(s)?",
                                null, "Confirm Delete", getDialogBounds(), Alert.AlertType.CONFIRMATION, null,
                                new ButtonType[] { ButtonType.YES, ButtonType.NO });
                        // Only an explicit YES deletes. An IOException stops the loop, so files
                        // after the failing one are kept.
                        if(opt.isPresent() && opt.get() == ButtonType.YES) {
                            for(File file : selectedFiles) {
                                Path path = file.toPath();
                                Files.deleteIfExists(path);
                            }
                            showAlert("File(s) successfully deleted.", "Delete Successful", "Success",
                                    Alert.AlertType.INFORMATION);
                            Platform.runLater(() -> {
                                loadWavFiles(inputDir);
                                refreshConversionList();
                            });
                        }
                    } catch (IOException ioex) {
                        showAlert("Delete permission denied. Only some of the files may have been deleted. Please Try Again",
                                "Unable to delete file(s)", "Error", Alert.AlertType.ERROR);
                    }
                } else {
                    showAlert("Select file(s) to delete.", "No File(s) Selected", "Error",
                            Alert.AlertType.INFORMATION);
                }
            });
            
        });
        
        btnPlay.setOnAction(event -> {
            // The button stays disabled until the scheduled task below runs at the clip's end;
            // every error path re-enables it.
            btnPlay.setDisable(true);
            File yourFile = listView.getSelectionModel().getSelectedItem();
            if (yourFile != null) {
                Platform.runLater(() -> {
                    try {
                        AudioInputStream stream = AudioSystem.getAudioInputStream(yourFile);
                        AudioFormat format = stream.getFormat();
                        DataLine.Info info = new DataLine.Info(Clip.class, format);
                        Clip clip = (Clip) AudioSystem.getLine(info);
                        clip.open(stream);
                        clip.start();
                        // Duration in milliseconds from frame length and rate, e.g. 12000 frames
                        // at 8000 Hz gives 1500 ms, after which the clip and stream are closed.
                        long durationInMillis = (long) (1000*clip.getFrameLength()/format.getFrameRate());
                        System.out.println("dur: " + durationInMillis);
                        Executors.newSingleThreadScheduledExecutor().schedule(() -> {
                            btnPlay.setDisable(false);
                            clip.stop();
                            clip.drain();
                            clip.close();
                            try {
                                stream.close();
                            } catch (IOException ioex) {
                                ioex.printStackTrace();
                            }
                        }, durationInMillis, TimeUnit.MILLISECONDS);
                        
                    } catch (IllegalArgumentException | UnsupportedAudioFileException iaex) {
                        showAlert("The format of the selected file is not supported for playback.",
                                "Unable to play this file", "Error", Alert.AlertType.ERROR);
                        btnPlay.setDisable(false);
                    } catch (Exception ex) {
                        ex.printStackTrace(); 
                    }
                });   
            } else {
                showAlert("Please select a file from the list to play.",
                        "No file selected for playback", "Error", Alert.AlertType.ERROR);
                btnPlay.setDisable(false);
            }
        });
       
    }
    
    private void loadWavFiles(File selectedDirectory) {
        // Case-insensitive match, so ".WAV" files are listed too. Only files directly in the
        // directory are listed.
        files = selectedDirectory.listFiles((dir, name) -> name.toLowerCase().endsWith(".wav"));
        wavFileList = new ArrayList<File>(Arrays.asList(files));
        ObservableList<File> oListFile = FXCollections.observableArrayList(wavFileList);
        listView.setItems(oListFile);
    }
    
    private boolean connectRadio() {
        // The connection receives this object as its listener, which is how onFirmwareReceived and
        // onAudioDataReceived get called.
        radioConnection = new FrameConnection(this, Preferences2.getIpAddress());
        if (radioConnection.connect()) {
            radioConnection.start();
            synchronized (radioConnection) {
                try {
                    // Waits up to one second on the connection's monitor, returning earlier only
                    // if it is notified. After that the method returns true whether or not
                    // anything arrived.
                    radioConnection.wait(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            } 
        } else {
            radioConnection.close();
            setControlsEnabled(true);
            showAlert("Could not connect to radio!",
                    "Connection Timeout", "Error", Alert.AlertType.ERROR);
            return false;
        }
        return true;
    }
    
    public void initRadioMonitor() {
        new RadioMonitor(Preferences2.getIpAddress());

        // Registers updateRadioStatus under this class's name and calls it once so the label
        // matches the current state straight away.
        RadioMonitor.register(getClass().getName(), () -> { updateRadioStatus(); } );
        updateRadioStatus();
    }
    
    private void updateRadioStatus() {
        if (RadioMonitor.isConnected()) {
            // Goes through Platform.runLater so it may be called from any thread.
            Platform.runLater(() -> {
              lblRadioStatus.setText("Connected");
              IVSymbol.setImage(greenStatusIcon);
            });
        } else {
            Platform.runLater(() -> {
              lblRadioStatus.setText("Disconnected");
              IVSymbol.setImage(redStatusIcon);
            });
        }
    }
    
    public void setControlsEnabled(boolean run) {

        // true unlocks and false locks the file and conversion controls. The text-to-speech
        // controls are not touched.
        RadioMonitor.setIdle(run);
        listView.setDisable(!run);
        btnConvert.setDisable(!run);
        btnSelectAll.setDisable(!run);
        btnUnselectAll.setDisable(!run);
        btnPlay.setDisable(!run);
        btnRecord.setDisable(!run);
        btnDeleteFile.setDisable(!run);
        btnInputDir.setDisable(!run);
        btnOutputDir.setDisable(!run);
    }
    
    private void refreshConversionList() {
        final int numberOfSelections = listView.getSelectionModel().getSelectedItems().size();
        // One "Waiting" row per selected file, in selection order, so row i and selection item i
        // name the same file during conversion.
        final ConversionEntry[] conversions = new ConversionEntry[numberOfSelections];
        for (int i = 0; i < numberOfSelections; i++) {
            conversions[i] = new ConversionEntry(listView.getSelectionModel().getSelectedItems().get(i).getName(), "Waiting");
        }
        conversionEntries = new ArrayList<>(Arrays.asList(conversions));

        // Clearing the old list empties any table still bound to it before the new list is set.
        if (conversionItems != null && !conversionItems.isEmpty()) {
            conversionItems.clear();
        }
        conversionItems = FXCollections.observableArrayList(conversionEntries);
        tblvwConversionLog.setItems(conversionItems);
    }
    
    public void convertNextFile() throws IOException {
        // Runs on the FX thread. A file with no usable frames is marked and skipped, recursing to
        // the next index, and the connection is closed after the last one.
        Platform.runLater(() -> {
            final ObservableList<File> fileList = listView.getSelectionModel().getSelectedItems();
            selectedCount = fileList.size();
            if (selectedCount > 0) {
                conversionItems.get(currentFileIndex).setStatus("Converting");
                tblvwConversionLog.refresh();
                // 324 bytes: the 4 header bytes plus one 320-byte PCM frame. Command 18,
                // subcommand 0 and the sequence reset are written once per file; only the payload
                // and sequence change afterwards.
                block = new byte[324];
                packetSequence = 0;

                block[IDX_COMMAND] = 18;
                block[IDX_SUBCOMMAND] = 0;
                block[IDX_SEQUENCE] = (byte) packetSequence;

                ambeBytesWritten = 0;
                File tempFile = fileList.get(currentFileIndex);
                baseFileName = tempFile.getName();
                // Removes the last extension only, e.g. "song.take2.wav" becomes "song.take2".
                // Every listed name ends in .wav, so a dot is present.
                baseFileName = baseFileName.substring(0, baseFileName.lastIndexOf('.'));
                long size = tempFile.length();
                try {
                    pcmData = readPcmBytes(tempFile.getPath(), size);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Whole frames only, and trailing bytes are never sent. Two seconds is at most
                // 32000 bytes, which is 100 frames, so the count fits in the byte header.
                frameCount = pcmData.length / PCM_FRAME_SIZE;
                block[IDX_FRAME_COUNT] = (byte) frameCount;
                pcmOffset = 0;
                ambeOffset = 0;
                if (frameCount > 0) {
                    // 320 / 28 is about 11.4, so this keeps at least 11 bytes per frame. For 32000
                    // bytes: 1142 bytes of room for 100 frames of 11.
                    ambeData = new byte[pcmData.length / 28];
                    sendNextPcmBlock();
                } else {
                    // readPcmBytes returns an empty array for unreadable, unconvertible and
                    // over-two-second files alike, so all of them get this status.
                    conversionItems.get(currentFileIndex).setStatus("Unsupported / Longer than 2 seconds");
                    currentFileIndex++;
                    if (currentFileIndex < selectedCount) {
                        try {
                            convertNextFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        radioConnection.close();
                        setControlsEnabled(true);
                    }
                }
            } else {
                showAlert("At least one file must be selected to convert", "Unable to Convert", "Warning",
                        Alert.AlertType.WARNING);
                // Nothing selected: the connection opened by the Convert handler is closed and the
                // controls unlocked.
                radioConnection.close();
                setControlsEnabled(true);
            }
        });
    }
    
    @FXML
    private void onHelpDocAction() {
        try {
            final File file;
            // The Mac build opens an HTML page and other systems a CHM file, both by relative
            // path. A missing file or a browse failure does nothing.
            if (AppInfo.isMac()) {
                file = new File("doc/AC/index.htm");
            } else {
                file = new File("doc/AC/AC_HELP.chm");
            }
            if (file.exists()) {
                Desktop.getDesktop().browse(file.toURI());
            }
        } catch (IOException e) {
        }
    }
    
    private byte[] readPcmBytes(String file, long fileSize) throws IOException {
        byte[] audioBytes;
        try {
            final File audioFile = new File(file);
            AudioInputStream in = null;
            final javax.sound.sampled.AudioFormat audioFormat = AudioSystem.getAudioFileFormat(audioFile).getFormat();

            // Files already at 16-bit, 8000 Hz, mono are read as they are. Others go through the
            // audio system's converter, then through FormatConverter. If neither can convert, an
            // empty array is returned.
            if (audioFormat.getSampleSizeInBits() == 16 && audioFormat.getSampleRate() == 8000
                    && audioFormat.getChannels() == 1) {
                in = AudioSystem.getAudioInputStream(new BufferedInputStream(new FileInputStream(audioFile)));
            } else {
                boolean converted = false;
                if (AudioSystem.isConversionSupported(format, audioFormat)) {
                    in = AudioSystem
                            .getAudioInputStream(format, AudioSystem.getAudioInputStream(new BufferedInputStream(new FileInputStream(audioFile))));
                    converted = true;
                }
                if (!converted) {
                    final FormatConverter conv = new FormatConverter();
                    if (conv.isConversionSupported(format, audioFormat)) {
                        in = conv.getAudioInputStream(format, AudioSystem
                            .getAudioInputStream(new BufferedInputStream(new FileInputStream(audioFile))));
                        converted = true;
                    }
                }
                if (!converted) {
                    return new byte[0];
                }
            }
            audioBytes = IOUtils.toByteArray(in);
            in.close();
            // The size argument is replaced by the decoded byte count, which is what the length
            // rule uses.
            fileSize = audioBytes.length;
            // Bytes divided by 2 bytes per frame times 8000 frames per second: 24000 bytes is 1.5
            // s and kept, 40000 bytes is 2.5 s and rejected as empty.
            final float durationInSeconds = (float) fileSize / (format.getFrameSize() * format.getFrameRate());
            if (durationInSeconds > 2) {
                return new byte[0];
            }
            return audioBytes;

        } catch (Exception e1) {
            e1.printStackTrace();
            audioBytes = new byte[0];
            return audioBytes;
        }
    }
    
    private void sendNextPcmBlock() {
        // Copies the frame at pcmOffset into block from index 4 and sends it. The caller must make
        // sure 320 bytes remain from pcmOffset.
        System.arraycopy(pcmData, pcmOffset, block, 4, PCM_FRAME_SIZE);
        pcmOffset += PCM_FRAME_SIZE;
        radioConnection.write(block);
        // The header sequence advances after each send; with at most 100 frames it never wraps
        // past a byte.
        block[IDX_SEQUENCE]++;
    }
    
    private void appendAmbeData(byte[] data) {
        ambeBytesWritten += data.length;
        // The count uses the full reply length, but only the first 11 bytes are copied, each reply
        // landing 11 bytes after the previous one.
        System.arraycopy(data, 0, ambeData, ambeOffset, AMBE_FRAME_SIZE);
        ambeOffset += AMBE_FRAME_SIZE;
    }
    
    @Override
    public void onFirmwareReceived(final byte[] data) {

        // The three received bytes are placed after a leading element and compared with {-1, 5, 5,
        // 0}; the message shows the minimum as 5.5.0. Only a passing check resets currentFileIndex
        // and starts the first file.
        final int[] minFirmwareVersion = { -1, 5, 5, 0 };
        final int[] currentFirmware = { 0, data[0], data[1], data[2] };
        
        if (ToneUtils.isFirmwareAtLeast(currentFirmware, minFirmwareVersion)) {
            try {
                listView.setDisable(true);
                currentFileIndex = 0;
                convertNextFile();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            showAlert("This Radio's firmware is not compatible with the Audio Converter. "
                    + "Please update your Radio to " + minFirmwareVersion[1] + "." + minFirmwareVersion[2] + "."
                    + minFirmwareVersion[3] + " or higher.", "Unable to Convert", "Warning", Alert.AlertType.WARNING);
            radioConnection.close();
            setControlsEnabled(true);
        }

    }
    
    @Override
    public void onAudioDataReceived(final byte[] data) {
        appendAmbeData(data);
        // Sends another frame while a full one remains. Example with 640 bytes: after the first
        // send pcmOffset is 320 and 320 <= 320 sends again; after that 640 <= 320 fails and the
        // file is written.
        if (pcmOffset <= pcmData.length - PCM_FRAME_SIZE) {
            sendNextPcmBlock();
        } else {
            // The output name is the source's base name with .ambe, in the output directory; an
            // existing file of that name is overwritten.
            final String path = outputDirPath + File.separator + baseFileName + ".ambe";
            currentFileIndex++;
            try {
                FileOutputStream fos = new FileOutputStream(path);
                byte[] output = new byte[ambeBytesWritten];
                System.arraycopy(ambeData, 0, output, 0, ambeBytesWritten);
                fos.write(output);
                fos.close();
                conversionItems.get(currentFileIndex - 1).setStatus("Success!");
                tblvwConversionLog.refresh();
                // Either starts the next selected file or ends the run: a hosted window stores the
                // output directory and runs the completion callback, then the connection is closed
                // and the controls unlocked.
                if (currentFileIndex < selectedCount) {
                    convertNextFile();
                } else {
                    showAlert("Conversion process completed.", "Convert Succeeded", "Finished", Alert.AlertType.INFORMATION);
                    if (keepRunning) {
                        Preferences2.setValue(Preferences2.PrefKey.AUDIO_DIRECTORY_LOCATION, outputDirPath);
                        completionCallback.run();
                    }
                    radioConnection.close();
                    setControlsEnabled(true);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Marks the failed row and ends the whole run, so later selected files are left at
                // "Waiting".
                conversionItems.get(currentFileIndex - 1).setStatus("Error!");
                tblvwConversionLog.refresh();
                radioConnection.close();
                setControlsEnabled(true);
                showAlert("The selected output directory is inaccessible "
                        + "or could not be found. Choose a different output directory and try again.",
                        "Unable to save file in selected output directory", "Error",
                        Alert.AlertType.ERROR);            
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void showAlert(final String contentText, final String headerText, final String title, final Alert.AlertType type) {
        // Every alert is shown through Dialogs on the Swing event thread, placed using
        // getDialogBounds.
        SwingUtilities.invokeLater(() -> {
            Dialogs.showAlert(contentText, headerText, title, getDialogBounds(), type);
        });
    }
    
    public static void setCompletionCallback(Runnable r) {
        completionCallback = r;
    }
    
    public static Rectangle getDialogBounds() {
        // Uses the JavaFX stage when one exists, otherwise the hosting Swing frame.
        if (primaryStage != null) {
            return new Rectangle(primaryStage.getX(), primaryStage.getY(), primaryStage.getWidth(), primaryStage.getHeight());
        }
        return new Rectangle(swingFrame.getX(), swingFrame.getY(), swingFrame.getWidth(), swingFrame.getHeight());
    }   
    
    /**
     * One conversion table row. The getters match the "fileName" and "status" names given to
     * PropertyValueFactory. The fields are not observable, so the table is refreshed after each
     * setStatus.
     */
    public static class ConversionEntry {
    	   
        private String fileName;
        private String status;
        
	ConversionEntry(String name, String status) {
		fileName = name;
		this.status = status;
	}
	
	public String getFileName() {
	    return fileName;
	}
	
	public void setFileName(String name) {
	    fileName = name;
	}
	
	public String getStatus() {
	    return status;
	}
	
	public void setStatus(String status) {
	    this.status = status;
	}
    }
}
