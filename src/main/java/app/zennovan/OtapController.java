/*
 * Runs the over-the-air programming (OTAP) window, which reads a radio's parameters over UDP into
 * an encrypted .neo file, or writes a loaded parameter set back to the radio. A Read or Write
 * button starts one background task that opens a RadioConnection. The task sends an ESN query,
 * then a transfer query, then moves data in blocks of up to 200 bytes, each encrypted with the
 * radio's ESN. Message numbers, session ID, block counters and the data buffer are instance fields
 * that these steps share, so the steps must run in this order within one task. Progress, log rows
 * and dialogs are handed to the JavaFX or Swing thread, and the busy flag switches the visible
 * buttons between Read/Write and Abort.
 */
package app.zennovan;

import static app.zennovan.Preferences2.PrefKey.OTAP_IP_ADDRESS;
import static app.zennovan.Preferences2.PrefKey.OTAP_LAST_READ_FILE;
import static app.zennovan.Preferences2.PrefKey.OTAP_OPEN_LOCATION;
import static app.zennovan.Preferences2.PrefKey.OTAP_RETRY_COUNT;
import static app.zennovan.Preferences2.PrefKey.OTAP_TIMEOUT;
import static app.zennovan.Preferences2.PrefKey.OTAP_UDP_PORT;

import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Optional;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.layout.GridPane;
import javafx.scene.shape.Rectangle;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import app.zennovan.OtapMessage.MessageStatus;
import app.zennovan.OtapMessage.MessageType;
import app.zennovan.OtapMessage.TransferType;

/**
 * Runs either as a standalone JavaFX Application, where start builds the stage, or inside a Swing
 * frame through RadioWindowHost, where setFrame and setInitialized are called and primaryStage may
 * stay null; Initializable lets the FXML loader call initialize after injecting the controls.
 */
public class OtapController extends Application implements RadioWindowHost, Initializable {

    /**
     * Number of bytes of encryption parameters placed in front of every block; decryptBlock strips
     * exactly this many, so the two methods must agree on it.
     */
    private static final int ENCRYPTION_PARAMS_LENGTH = 32;

    /**
     * The stage and frame are static so the static dialog helpers can position themselves; when
     * primaryStage is null, updateTitle and getDialogBounds fall back to swingFrame.
     */
    private static Stage primaryStage = null;
    private static JFrame swingFrame = null;

    private IpAddressField ipAddressField = new IpAddressField();

    @FXML
    private GridPane gridPaneMain;

    @FXML
    private TextField radioPortField;

    @FXML
    private Label lblUid;

    @FXML
    private Button btnRead;

    @FXML
    private Button btnWrite;

    @FXML
    private ButtonBar buttonBarAbort;

    @FXML
    private Button btnAbort;

    @FXML
    private Label lblParameterFile;

    @FXML
    private RadioMenuItem timeout5;
    @FXML
    private RadioMenuItem timeout10;
    @FXML
    private RadioMenuItem timeout15;
    @FXML
    private RadioMenuItem timeout20;
    @FXML
    private RadioMenuItem timeout25;
    @FXML
    private RadioMenuItem timeout30;

    @FXML
    private ToggleGroup timeoutGroup;

    @FXML
    private RadioMenuItem retry1;

    @FXML
    private RadioMenuItem retry2;

    @FXML
    private RadioMenuItem retry3;

    @FXML
    private RadioMenuItem retry4;

    @FXML
    private RadioMenuItem retry5;

    @FXML
    private ToggleGroup retryGroup;

    @FXML
    private ProgressBar progressBar;

    @FXML
    private TableView<LogEntry> logTable;

    private TableColumn<LogEntry, String> timeStampColumn = new TableColumn<>();
    private TableColumn<LogEntry, String> eventColumn = new TableColumn<>();

    /**
     * Static so log calls made before bindControls still have a list; bindControls replaces it
     * with the table's own item list, and after that every entry added shows up in the table.
     */
    private static ObservableList<LogEntry> logItems = FXCollections.observableArrayList();

    private static final AppLogger logger = new AppLogger(OtapController.class);

    private RadioConnection radio;

    /**
     * These defaults last only until bindControls replaces both values with the stored
     * preferences.
     */
    private int timeout = 5000;
    private int retryCount = 3;

    // random session ID, kept for one read/write cycle
    private short sessionId = 0;
    // message number, incremented per message sent
    private int messageNumber = 1;

    /**
     * Chooses the reply number that sendMessage waits for: true expects the same number as the
     * sent message, false expects that number plus one; a read switches it to false after the ESN
     * query, and every finished or aborted task sets it back to true.
     */
    boolean expectSameMessageNumber = true;

    StringProperty uidText = new SimpleStringProperty("-");
    /**
     * Eight zero bytes until an ESN response replaces the array; encryptBlock, decryptBlock and
     * the saved file all use whatever value is held here.
     */
    byte[] esn = new byte[8];

    /**
     * Block counters and CRC shared by the query, transfer and data-handling methods; a write
     * computes them locally, while a read takes blocksNeeded, blockSize and crc from the radio's
     * read response.
     */
    int blocksNeeded = 0;
    int blockSize = 0;
    int blocksTransferred = 0;
    long crc = 0;

    /**
     * Holds the serialized parameters during a write, and during a read it is the assembly buffer
     * that handleDataMessage fills block by block.
     */
    byte[] dataBuffer;

    /**
     * One flag per block index, used to drop duplicate blocks during a read.
     */
    boolean[] blockReceived;
    int totalParamLength;

    ByteArrayInputStream dataStream;

    /**
     * True when hosted inside another window: the close handler then does not exit the JVM,
     * opening a file skips the progress dialog, and a finished read runs readCallback.
     */
    boolean initMode = false;

    ChannelCategory parameters;
    ZennovanFiles parameterFileIo = new ZennovanFiles();

    /**
     * Bound to the button visibility in bindControls and checked by confirmAbort; only written on
     * the JavaFX thread.
     */
    private BooleanProperty busy = new SimpleBooleanProperty(false);
    private boolean closeConfirmed = false;
    /**
     * The running read or write, kept so Abort can cancel it with interruption; null when nothing
     * has been started or after an abort.
     */
    private Future<?> currentTask;
    private File saveFile;
    private Runnable readCallback = null;

    private String parameterFileName;

    /**
     * Public no-argument constructor, needed by JavaFX launch to create the Application instance.
     */
    public OtapController() {}

    /**
     * Used when embedded; the given parameters are wrapped in a new ChannelCategory so they can be
     * written without reloading a file.
     */
    public OtapController(Runnable readFunction, ChannelCategory parms, String fileName) {
        readCallback = readFunction;
        parameters = new ChannelCategory(parms);
        parameterFileName = fileName;
    }

    private void setParameterFileName(String parameterFile) {
        parameterFileName = parameterFile;
        // The label is set on the JavaFX thread because this is also called from the file-loading
        // Task's worker thread.
        Platform.runLater(() -> lblParameterFile.setText(parameterFileName));
    }
    
    private void updateTitle() {
        // With no JavaFX stage the window lives in a Swing frame, so swingFrame must already be
        // set in that case.
        if (primaryStage == null) {
           swingFrame.setTitle(getTitle());
        }
        else {
            primaryStage.setTitle(getTitle());
        }
    }

    @Override
    public void start(Stage primaryStage) {
        try {
            // createScene stores the stage in the static primaryStage field, which the close
            // handler below relies on, so it must run first.
            Scene scene = createScene(primaryStage);

            // handle close event specially, looking for running I/O operation
            OtapController.primaryStage.setOnCloseRequest(evt -> {
                // The close request is handled in two passes: the first pass finds closeConfirmed
                // false and consumes the event while the Swing thread asks for confirmation; if
                // the user agrees, or nothing is busy, a new close request is fired and the second
                // pass lets it through.
                SwingUtilities.invokeLater(() -> {
                    // if a read/write operation is in progress, prompt user to confirm
                    closeConfirmed = confirmAbort();
                    // if a read/write operation is in progress and user confirmed, do proper close
                    if (closeConfirmed) {
                        // trigger close event again since we pretend we didn't in the main close handler
                        OtapController.primaryStage.fireEvent(new WindowEvent(OtapController.primaryStage, WindowEvent.WINDOW_CLOSE_REQUEST));
                    }
                });
                // if a read/write operation is in progress but user did not confirm, intercept close request
                if (!closeConfirmed) {
                    // Consuming the event keeps the window open until the deferred confirmation
                    // has run.
                    evt.consume();
                } else if (!initMode) {
                    // Standalone use ends the whole process here; when embedded the request passes
                    // on and only this window closes.
                    Platform.exit();
                    System.exit(0);
                }
                // let request pass through to initiate application shutdown
            });

            primaryStage.setScene(scene);
            primaryStage.getIcons().add(new Image(this.getClass().getResourceAsStream("/windowIcons/ResIcon.png")));
            primaryStage.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true at once when no transfer is running; otherwise true only if the user picks YES,
     * so closing the dialog counts as NO.
     */
    private boolean confirmAbort() {
        if (busy.get()) {
            Optional<ButtonType> opt = Dialogs.showAlertWithButtons(
                    "This action will end the current read/write cycle. Are you sure you wish to continue?",
                    null,
                    "Action in Progress...",
                    getDialogBounds(),
                    Alert.AlertType.WARNING,
                    null,
                    new ButtonType[]{ButtonType.YES, ButtonType.NO});

            if (!(opt.isPresent() && opt.get() == ButtonType.YES)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Scene createScene(Stage stage) throws Exception {
        primaryStage = stage;

        // Loads an FXML file named after the class; setController must come before load so the
        // @FXML fields are injected into this instance.
        FXMLLoader loader = new FXMLLoader(getClass().getResource(getClass().getSimpleName() + ".fxml"));
        loader.setController(this);
        Parent root = loader.load();
        // bindControls needs the injected controls, so it can only run after load.
        bindControls();

        // add IP address control to grid pane
        GridPane.setMargin(ipAddressField, new Insets(5.0, 5.0, 5.0, 5.0));
        GridPane.setColumnSpan(ipAddressField, 2);
        // The IP field is built in code rather than in FXML, so it is added to row 2, column 1 of
        // the grid here, spanning two columns.
        gridPaneMain.add(ipAddressField, 1, 2);

        setParameterFileName(parameterFileName);
        updateTitle();

        return new Scene(root);
    }

    public void bindControls() {
        lblUid.textProperty().bind(uidText);

        timeStampColumn.setCellValueFactory(new PropertyValueFactory<>("date"));
        timeStampColumn.setText("Time Stamp");
        eventColumn.setCellValueFactory(new PropertyValueFactory<>("info"));
        eventColumn.setText("Event");

        // Abort runs on the Swing thread so the confirmation dialog can block there, and it does
        // the same cleanup as the end of a task: close the radio, restore the message-number mode,
        // clear busy and progress.
        btnAbort.setOnAction((ActionEvent evt) -> SwingUtilities.invokeLater(() -> {
            if (currentTask != null && confirmAbort()) {
                System.out.println("cancelled properly: " + currentTask.cancel(true));
                currentTask = null;

                if (radio != null && radio.isOpen()) {
                    radio.close();
                }
                expectSameMessageNumber = true;
                Platform.runLater(() -> {
                    busy.set(false);
                    progressBar.setProgress(0);
                });
            }
        }));

        // set up operations buttons so only one set is visible at a time
        btnRead.visibleProperty().bind(busy.not());
        // Read and Write hide while busy and the abort bar shows, so at most one task is started
        // from the buttons at a time.
        btnWrite.visibleProperty().bind(busy.not());
        buttonBarAbort.visibleProperty().bind(busy);

        // Colors each row from its event text, lowercased: "success" gives green, "warning" gives
        // yellow, "failed" gives orange-red; the prefixes added by logWarning and reportFailure
        // match the last two, and "success" is checked first.
        eventColumn.setCellFactory(column -> new TableCell <LogEntry, String>() {
            @Override
            protected void updateItem(String item, boolean empty) {
                super.updateItem(item, empty);
                setText(empty ? "" : getItem().toString());
                setGraphic(null);

                TableRow<LogEntry> currentRow = getTableRow();
                if(currentRow!=null && !isEmpty()) {
                    if (item.toLowerCase().contains("success")) {
                        currentRow.setStyle("-fx-background-color:lightgreen");
                    } else if (item.toLowerCase().contains("warning")) {
                        currentRow.setStyle("-fx-background-color:yellow");
                    } else if (item.toLowerCase().contains("failed")) {
                        currentRow.setStyle("-fx-background-color:orangered");
                    } else {
                        // Rows are reused by the table as it scrolls, so the style must be cleared
                        // for plain entries, or a row would keep an earlier color.
                        currentRow.setStyle(null);
                    }
                }

            }

        });
        logTable.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        logTable.getColumns().addAll(timeStampColumn, eventColumn);
        logItems = logTable.getItems();
        logTable.refresh();
        DialogStyler.style(logTable);

        // The stored address is applied before the change listener is added below, so this initial
        // load does not write the preference back.
        ipAddressField.setAddress(Preferences2.getInt(OTAP_IP_ADDRESS));

        // The port field accepts values from 0 to 65535.
        radioPortField.setTextFormatter(new PortFormatter(0, 65535, PortFormatter.createPortFilter()));
        radioPortField.textProperty().addListener((obv, oldVal, newVal) -> {
            // Empty text is stored as port 0; otherwise the text is parsed as an integer and saved
            // on every edit.
            Preferences2.setValue(OTAP_UDP_PORT, newVal.isEmpty() ? 0 : Integer.parseInt(newVal));
        });
        // Set after the listener is attached, so loading the stored port also writes the same
        // value back once.
        radioPortField.setText(Integer.toString(Preferences2.getInt(OTAP_UDP_PORT)));
        ipAddressField.addChangeListener((obv, oldVal, newVal) ->
                Preferences2.setValue(OTAP_IP_ADDRESS, ipAddressField.getAddressAsInt()));

        timeout5.setOnAction(evt -> setTimeout(5000));
        timeout10.setOnAction(evt -> setTimeout(10000));
        timeout15.setOnAction(evt -> setTimeout(15000));
        timeout20.setOnAction(evt -> setTimeout(20000));
        timeout25.setOnAction(evt -> setTimeout(25000));
        timeout30.setOnAction(evt -> setTimeout(30000));

        retry1.setOnAction(evt -> setRetryCount(1));
        retry2.setOnAction(evt -> setRetryCount(2));
        retry3.setOnAction(evt -> setRetryCount(3));
        retry4.setOnAction(evt -> setRetryCount(4));
        retry5.setOnAction(evt -> setRetryCount(5));

        timeout = Preferences2.getInt(OTAP_TIMEOUT);
        // Maps the stored timeout in milliseconds to a toggle position, e.g. 15000 / 5000 - 1 = 2,
        // the third item; the items in the group must be in ascending 5-second order, and a stored
        // value outside 5000 to 30000 gives an index out of range.
        int timeoutIndex = ((timeout / 5000) - 1);
        timeoutGroup.getToggles().get(timeoutIndex).setSelected(true);

        retryCount = Preferences2.getInt(OTAP_RETRY_COUNT);
        // Same mapping for retries: a stored count of 3 selects index 2, so the stored value must
        // be between 1 and 5.
        int retryIndex = retryCount - 1;
        retryGroup.getToggles().get(retryIndex).setSelected(true);
    }

    /**
     * Writes to the application log at once and adds the table row later on the JavaFX thread, so
     * this can be called from the transfer's worker thread.
     */
    public void logInfo(String msg) {
        logger.info(msg);
        Platform.runLater(() -> logItems.add(new LogEntry(timestamp(), msg)));
    }

    public void reportError(String msg) {
        reportFailure(msg, true);
    }

    public void logWarning(String msg) {
        logger.warn(msg);
        Platform.runLater(() -> logItems.add(new LogEntry(timestamp(), "Warning: " + msg)));
    }

    /**
     * A fatal failure also opens a warning dialog; reportError always passes fatal as true.
     */
    public void reportFailure(String msg, boolean fatal) {
        logger.warn(msg);

        Platform.runLater(() -> {
            logItems.add(new LogEntry(timestamp(), "FAILED: " + msg));
            if (fatal)  {
                showAlert(msg, null, "Error Has Occured", Alert.AlertType.WARNING);
            }
        });
    }

    @FXML
    private void onOpenButtonAction() {
        // The file chooser runs on the Swing thread, and loading then runs in a JavaFX Service so
        // the file is parsed off the UI thread.
        SwingUtilities.invokeLater(() -> {
            try {
                File openFile = Dialogs.chooseFile("Choose .neo File",
                        Preferences2.getFile(OTAP_OPEN_LOCATION, false),
                        "",
                        new FileChooser.ExtensionFilter("Parameter File (*.neo)", "*.neo"),
                        true,
                        getDialogBounds());


                if (openFile != null) {
                    Service<Void> service = new Service<Void>() {
                        @Override
                        protected Task<Void> createTask() {
                            return new Task<Void>() {
                                @Override
                                protected Void call() throws InterruptedException {
                                    updateMessage("Opening File...");
                                    updateProgress(-1L, -1L);
                                    ChannelCategory loaded = new ChannelCategory();
                                    // The file is loaded into a fresh object, and parameters is
                                    // only replaced after all checks pass, so a rejected file
                                    // leaves the previously loaded set in place.
                                    if (!ZennovanFiles.loadFile(openFile, loaded)) {
                                        showAlert("Invalid Parameter File!",
                                                "Loading Error",
                                                "Error",
                                                Alert.AlertType.ERROR);
                                        return null;
                                    } else if (!loaded.isFirmwareCompatible()) {
                                        showAlert("File has been edited by a newer version of RES (" +
                                                Crypto.getVersion() + ").\n " +
                                                "File was not loaded.\n" +
                                                "(You can force this file to be loaded by " +
                                                "deselecting 'Firmware Version Restricted' from the Options menu.)",
                                                "Loading Error",
                                                "Error",
                                                Alert.AlertType.ERROR);
                                        return null;
                                    }
                                    else if (!loaded.isFirmwareSupported()) {
                                        // An unsupported but compatible file only triggers a
                                        // warning; execution falls through and the file is still
                                        // loaded.
                                        showAlert("Warning!\n " +
                                                "'Firmware Version Restricted' has been unselected and this file has been " +
                                                "edited by a newer version of RES (" + Crypto.getVersion() + ").\n" +
                                                "This file will be read, however it is suggested that you review the " +
                                                "loaded parameters to ensure correctness.",
                                                "Version Warning",
                                                "Warning",
                                                Alert.AlertType.WARNING);
                                    }

                                    parameters = loaded;
                                    // The folder is remembered so the next open or save dialog
                                    // starts there.
                                    Preferences2.setValue(OTAP_OPEN_LOCATION, openFile.getParent());
                                    setParameterFileName(openFile.getName());
                                    return null;
                                }
                            };
                        }
                    };

                    // Standalone use shows a progress dialog centered on the stage; embedded use
                    // starts the service silently on the JavaFX thread.
                    if (!initMode) {
                        Dialogs.showServiceProgress(service, new Point(
                                (int) (primaryStage.getX() + ((primaryStage.getWidth()) / 2)),
                                (int) (primaryStage.getY() + ((primaryStage.getHeight()) / 2))));
                    } else {
                        Platform.runLater(() -> service.start());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void setInitialized(boolean init) {
        initMode = init;
    }

    @Override
	public Stage getStage() {
        if (primaryStage == null) {
            // Created lazily, so a host that asks for the stage before start or createScene gets a
            // new empty Stage, which createScene later stores again.
            primaryStage = new Stage();
        }
		return primaryStage;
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
        return "OTAP [BETA]";
    }

    public static void showAlert(String contentText, String headerText, String title, Alert.AlertType alertType) {
        // Posts the dialog to the Swing thread so it can be called from any thread.
        SwingUtilities.invokeLater(() -> {
            Dialogs.showAlert(contentText,
                    headerText,
                    title,
                    getDialogBounds(),
                    alertType);
        });
    }

    /**
     * Opens the dialog on the calling thread; handleDataMessage uses it from code already running
     * on the Swing thread.
     */
    public static void showAlertNow(String contentText, String headerText, String title, Alert.AlertType alertType) {
        Dialogs.showAlert(contentText,
                headerText,
                title,
                getDialogBounds(),
                alertType);
    }

    public String timestamp() {
        Date date = new Date();
        // Uses month-day-year with a 12-hour hour field; a new formatter is built on each call.
        SimpleDateFormat format = new SimpleDateFormat("M-dd-yyyy hh:mm:ss");
        String timeStamp = format.format(date);
        return timeStamp;
    }

    /**
     * Sets and stores the timeout for the radio connection.
     * @param timeout timeout in milliseconds
     */
    public void setTimeout(int timeout) {
        Preferences2.setValue(OTAP_TIMEOUT, timeout);
        this.timeout = timeout;
    }

    /**
     * Sets and stores how many times a message is sent before giving up.
     * @param retries number of attempts
     */
    public void setRetryCount(int retries) {
        Preferences2.setValue(OTAP_RETRY_COUNT, retries);
        retryCount = retries;
    }

    public static void main(String[] args) {
        // create key provider
        try {
        	// Key provider and preferences must be set up before launch, since bindControls reads
        	// preferences; a failure here is printed and the GUI still starts.
        	AppBootstrap.setKeyProvider(CryptoUtil.createKeyProvider());
            Preferences2.initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // launch JavaFX GUI
        launch(args);
    }

    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Called by the FXML loader after the fields are injected.
        reset();
    }

    /**
     * Clears the UID label and block counters before each read or write; messageNumber, sessionId
     * and esn are kept.
     */
    private void reset() {
        uidText.set("-");
        blocksNeeded = 0;
        blockSize = 0;
        blocksTransferred = 0;
        crc = 0;
    }

    @FXML
    public void onReadAction() {
        // Runs before the save dialog, so even a cancelled read clears the UID label.
        reset();
        SwingUtilities.invokeLater(() -> {
            saveFile = Dialogs.chooseFile("Choose save location",
                    Preferences2.getFile(OTAP_OPEN_LOCATION, false),
                    "",
                    new FileChooser.ExtensionFilter("Parameter File (*.neo)", "*.neo"),
                    false,
                    getDialogBounds());

            if (saveFile == null) {
                return;
            }

            Preferences2.setValue(OTAP_LAST_READ_FILE, saveFile.toString());

            // A new single-thread executor per read keeps the network exchange off both UI
            // threads; currentTask is kept so Abort can cancel it.
            currentTask = Executors.newSingleThreadExecutor().submit(() -> {
                Platform.runLater(() -> busy.set(true));

                connectAndRead();

                if (radio != null && radio.isOpen()) {
                    radio.close();
                }
                // Cleanup runs whether the read succeeded or not, so the next task starts with
                // open radio closed, same-number reply matching and the buttons re-enabled.
                expectSameMessageNumber = true;
                Platform.runLater(() -> busy.set(false));
            });
        });
    }

    /**
     * Connects to the radio, queries its ESN and then reads its parameters.
     */
    public void connectAndRead() {
        // A new random session ID per read; the int is cut to its low 16 bits by the cast.
        sessionId = (short)new Random().nextInt();
        try {
            // An empty or non-numeric port text throws NumberFormatException, which is reported
            // below like a socket error.
            radio = new RadioConnection(ipAddressField.getAddress(), Integer.parseInt(radioPortField.getText()), timeout);
        } catch (NumberFormatException | SocketException | UnknownHostException e) {
            e.printStackTrace();
            reportError("Could not open connection: " + e.getMessage());
            return;
        }
        logInfo("Attempting to Read radio @" + ipAddressField.getAddress() + ":" + radioPortField.getText());
        if (radio.connect()) {
            logInfo("Connected!");
            OtapStatus status;
            logInfo("Sending ESN Query...");
            status = sendEsnQuery();
            if (status == OtapStatus.SUCCESS) {
                logInfo("Sending Read Query...");
                // From the read query on, replies are expected to carry the sent message number
                // plus one; the ESN query before it still uses same-number matching.
                expectSameMessageNumber = false;
                status = sendStartReadQuery();
                if (status == OtapStatus.SUCCESS) {
                    logInfo("Start Read Transfer...");
                    status = startReadTransfer();
                    if (status == OtapStatus.SUCCESS) {
                        logInfo("Radio successfully read!");
                    } else {
                        reportError("No response from Start Read Transfer");
                    }
                } else {
                    reportError("No response from send read query");
                }
            } else {
                reportError("No response from ESN query");
            }
        } else {
            reportError("Could not connect");
        }
    }

    @FXML
    public void onWriteAction() {
        reset();
        if (!hasParameterFile()) {
            return;
        }

        // Unlike a read, a write asks for no file, so the task starts at once once a parameter set
        // is loaded.
        currentTask = Executors.newSingleThreadExecutor().submit(() -> {
            Platform.runLater(() -> busy.set(true));
            connectAndWrite();
            if (radio != null && radio.isOpen()) {
                radio.close();
            }
            expectSameMessageNumber = true;
            Platform.runLater(() -> busy.set(false));
        });
    }

    /**
     * Serializes the loaded parameters and writes them to the radio in
     * blocks, after checking the radio's ESN.
     */
    public void connectAndWrite(){
        blocksTransferred = 0;

        // The whole parameter set is serialized up front; startWriteTransfer later splits this
        // buffer into 200-byte blocks.
        dataBuffer = ZennovanFiles.serialize(parameters);
        sessionId = (short) new Random().nextInt();
        try {
            radio = new RadioConnection(ipAddressField.getAddress(), Integer.parseInt(radioPortField.getText()), timeout);
        } catch (NumberFormatException | SocketException | UnknownHostException e) {
            e.printStackTrace();
            reportError("Could not open connection: " + e.getMessage());
            return;
        }
        logInfo("Attempting to Write radio @" + ipAddressField.getAddress() + ":" + radioPortField.getText());
        // The CRC covers the full serialized buffer and is sent in the write query.
        crc = ToneUtils.computeCrc32(dataBuffer.length, dataBuffer, 0);
        // Rounds up to whole 200-byte blocks, e.g. 450 bytes gives 450 / 200 = 2 with 50 left
        // over, so 3 blocks.
        blocksNeeded = dataBuffer.length / 200;
        if((dataBuffer.length % 200) > 0)
            blocksNeeded++;
        if (radio.connect()) {
            OtapStatus status;
            logInfo("Connected!");
            logInfo("Sending ESN Query...");
            status = sendEsnQuery();
            if (status == OtapStatus.SUCCESS) {
                // A write only proceeds when the ESN just reported by the radio equals the one
                // KeyStore expects; the blocks are then encrypted with that ESN.
                if (Arrays.equals(KeyStore.getExpectedEsn(), esn)) {
                    logInfo("Sending Write Query...");
                    status = sendWriteQuery();
                    if (status == OtapStatus.SUCCESS) {
                        logInfo("Starting Write Transfer...");
                        status = startWriteTransfer();
                        if (status == OtapStatus.SUCCESS) {
                            logInfo("Successfully Written Radio!");
                        } else {
                            reportError("no response from start write transfer");
                        }
                    } else {
                        reportError("no response from send write query");
                    }
                } else {
                    reportError("ESN Mismatch!");
                }
            } else {
                reportError("No response from send ESN query");
            }
        } else {
            reportError("Could not connect");
        }
    }

    public OtapStatus sendWriteQuery() {
        // The post-increment sends the current message number and advances the counter for the
        // next message; the write query reports blocks needed, blocks already sent (0 here) and
        // the CRC.
        TransferQuery otapWriteQuery = new TransferQuery(sessionId,
                messageNumber++,
                TransferType.TRANSFER_TYPE_CONFIG,
                true,
                blocksNeeded,
                blocksTransferred,
                crc);
        logger.info("sendWriteQuery - Blocks needed: {} Block count: {} crc: {}", blocksNeeded, blocksTransferred, crc);

        OtapMessage rsp = sendMessage(otapWriteQuery);
        if (rsp != null) {
            // Only a START_OTAP_TRANSFER_RSP reply counts as acceptance; any other reply type
            // means a write error, and no reply at all means the retries ran out.
            switch (rsp.getType()) {
                // write configuration
                case OTAP_MSG_START_OTAP_TRANSFER_RSP:
                    return OtapStatus.SUCCESS;

                // response received is of incorrect type
                default:
                    return OtapStatus.ERROR_WRITING_RADIO;
            }
        }

        return OtapStatus.ERROR_RETRIES_EXCEEDED;
    }

    public boolean hasParameterFile() {
        // Checks that a parameter set is present and tells the user when it is missing.
        if (parameters == null) {
            showAlert("No Parameter File Loaded!", null, "File Error", Alert.AlertType.WARNING);
            return false;
        }

        return true;
    }

    /**
     * After Write Query and Query Response are sent and received, Write
     * Transfer can start. Splits the data into encrypted blocks and sends
     * them one by one. After all blocks are sent, Finish Write Transfer is
     * sent in order to indicate end of all data.
     */
    private OtapStatus startWriteTransfer() {
        // receivedMessage stays null until the first block is sent, so the first loop pass skips
        // the response check.
        OtapMessage receivedMessage = null;
        byte[] payloadBuffer = new byte[200];
        int lengthRead = 0;
        dataStream = new ByteArrayInputStream(dataBuffer);
        while (true) {
            if (receivedMessage != null) {
                // Each block must be answered by a DATA_RSP whose status is STATUS_OK; anything
                // else stops the write.
                if (!receivedMessage.getType().equals(MessageType.OTAP_MSG_DATA_RSP)) {
                    logger.info("startWriteTransfer: Message ID Recevieved: {} Expected: {}", receivedMessage.getType(), MessageType.OTAP_MSG_DATA_RSP);
                    return OtapStatus.ERROR_WRITING_RADIO;
                }
                receivedMessage = new StatusMessage(receivedMessage.getPayload());
                if (!((StatusMessage) receivedMessage).getStatus().equals(MessageStatus.STATUS_OK)) {
                    logger.info("startWriteTransfer: Received status: {} Expected: {}",
                            ((StatusMessage) receivedMessage).getStatus(), MessageStatus.STATUS_OK);
                    return OtapStatus.ERROR_WRITING_RADIO;
                }
            }

            // all blocks written, finish the transfer
            if (blocksTransferred == blocksNeeded) {
                // With an empty buffer blocksNeeded is 0, so this finish message is sent right
                // away; any reply to it counts as success, and no reply means the write could not
                // be ended.
                OtapMessage respMessage = new FinishTransferMessage(sessionId,
                        messageNumber++,
                        MessageStatus.STATUS_OK);


                // Received Finished Transfer
                if ((receivedMessage = sendMessage(respMessage)) != null) {
                    break;
                }
                return OtapStatus.ERROR_FAILED_TO_END_WRITE;
            }
            else {
                // Grab the block to write
                try {
                    // Reads up to 200 bytes from the serialized data; the same payloadBuffer is
                    // reused for every block.
                    lengthRead = dataStream.read(payloadBuffer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                OtapMessage respMessage;
                // If we ran out of bytes to write
                if (lengthRead != payloadBuffer.length && lengthRead > -1) {
                    // Handle last block, which is not necessarily a full block
                    byte[] rawParmData = Arrays.copyOfRange(payloadBuffer, 0, lengthRead);
                    // A short final block is copied to an array of exactly lengthRead bytes so no
                    // stale bytes from the previous block are sent; a read of exactly 200 bytes
                    // uses the whole buffer.
                    respMessage = new DataMessage(sessionId,
                            messageNumber++,
                            blocksTransferred++,
                            encryptBlock(rawParmData));
                } else {
                    respMessage = new DataMessage(sessionId,
                            messageNumber++,
                            blocksTransferred++,
                            encryptBlock(payloadBuffer));
                }

                // Computed after the increment, e.g. after the first of 3 blocks the bar shows 1 /
                // 3, about 0.33.
                double progress = (double)blocksTransferred / (double) blocksNeeded;
                Platform.runLater(() -> progressBar.setProgress(progress));

                // Sends the block with retries; the reply is checked at the top of the next loop
                // pass.
                if ((receivedMessage = sendMessage(respMessage)) == null) {
                    return OtapStatus.ERROR_FAILED_TO_END_WRITE;
                }
            }
        }

        return OtapStatus.SUCCESS;
    }

    /**
     * Only the first byte of the block goes through CryptoUtil with the ESN; that plaintext first
     * byte then acts as a one-byte XOR key for the rest of the block. The caller's array is
     * changed in place.
     */
    private byte[] encryptBlock(byte[] buffer) {

        // get the first byte which will be used as our 'key' for the block
        byte[] firstByte = new byte[1];
        firstByte[0] = buffer[0];

        // allocate array for block payload plus encryption parameters
        byte[] cipherBytes = new byte[buffer.length + ENCRYPTION_PARAMS_LENGTH];

        // encrypt the first byte, generating encryption parameters
        byte[] encryptionParams = CryptoUtil.encrypt(firstByte, esn);

        // add encryption parameters at beginning of the array that will be written to the radio
        System.arraycopy(encryptionParams, 0, cipherBytes, 0, encryptionParams.length);

        // xor key value with the rest of the block
        for (int i = 1; i < buffer.length; i++) {
            // The XOR must finish before buffer[0] is overwritten below, because it uses the
            // plaintext first byte as the key; e.g. a key of 0x5A turns a byte 0x5A into 0x00.
            buffer[i] ^= buffer[0];
        }

        // replace first encrypted byte
        buffer[0] = cipherBytes[0];

        // add cipher text to the array after the encryption parameters
        System.arraycopy(buffer, 0, cipherBytes, ENCRYPTION_PARAMS_LENGTH, buffer.length);

        // The result is the encryption parameters followed by the block, whose first byte is
        // replaced by a copy of the first parameter byte, e.g. a 50-byte block becomes 82 bytes;
        // if CryptoUtil.encrypt returned more than 32 bytes the first copy would throw.
        return cipherBytes;
    }

    /**
     * Reverses encryptBlock: it splits off the 32-byte prefix, decrypts it with the ESN to recover
     * the key byte, and undoes the XOR, e.g. an 82-byte payload gives 50 data bytes; the payload
     * must be longer than 32 bytes or the key write fails.
     */
    private byte[] decryptBlock(byte[] payload) {

        // allocate array for encryption parameters
        byte[] encryptionParams = new byte[ENCRYPTION_PARAMS_LENGTH];

        // get encryption parameters from beginning of payload
        System.arraycopy(payload, 0, encryptionParams, 0, encryptionParams.length);

        // allocate buffer for data, length of payload minus encryption parameters length
        byte[] rawData = new byte[payload.length - encryptionParams.length];

        // copy cipher text from payload to buffer
        System.arraycopy(payload, encryptionParams.length, rawData, 0, rawData.length);

        // decrypt encryption parameters to recover first byte as key
        byte[] decryptedFirstByteArray = CryptoUtil.decrypt(encryptionParams, esn);

        // replace the first byte in the payload with decrypted first byte
        rawData[0] = decryptedFirstByteArray[0];

        // xor the cipher text against the key
        for (int i = 1; i < rawData.length; i++) {
            // rawData[0] already holds the decrypted key here, so each later byte is XORed with
            // the same value encryptBlock used.
            rawData[i] ^= rawData[0];
        }

        // The returned block has the same content that was passed to encryptBlock.
        return rawData;
    }

    /**
     * After the read query is answered, Read Transfer can start. Reads
     * data blocks from the radio, answering each one with a status
     * message, until the radio reports the end of the transfer.
     */
    private OtapStatus startReadTransfer() {
        // Sent with the message number taken from the read response, not incremented; with
        // expectSameMessageNumber now false, sendMessage waits for a reply numbered one higher.
        OtapMessage respMessage = new ReadRequest(sessionId,
                messageNumber,
                MessageStatus.STATUS_OK);

        OtapMessage receivedMessage;
        // Each pass sends the current reply and waits for the next radio message; a null result
        // after all retries ends the loop with ERROR_RETRIES_EXCEEDED.
        while ((receivedMessage = sendMessage(respMessage)) != null) {
            if (receivedMessage.getType() == MessageType.OTAP_MSG_DATA) {
                logger.info("OTAP_MSG_DATA received!");
                DataMessage receivedOtapDataMessage = new DataMessage(receivedMessage.getPayload());
                try {
                    // Errors in one block, such as a block number outside the expected range, are
                    // printed and the transfer carries on with the next message.
                    handleDataMessage(receivedOtapDataMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The status reply is only rebuilt while blocks remain; after the last block the
                // previous respMessage is left unchanged and sent again on the next pass.
                if (blocksTransferred != blocksNeeded) {
                    respMessage = new StatusMessage(sessionId,
                            messageNumber,
                            MessageStatus.STATUS_OK);
                }
            }
            else if (receivedMessage.getType() == MessageType.OTAP_MSG_FINISH_OTAP_XFER) {
                logger.info("OTAP_MSG_FINISH_OTAP_XFER received!");
                FinishTransferMessage currentFinishTransferMessage = new FinishTransferMessage(receivedMessage.getPayload());
                // The finish message's number is taken over so the acknowledgement carries the
                // same number.
                messageNumber = currentFinishTransferMessage.getMessageNumber();

                respMessage = new FinishAck(sessionId,
                        messageNumber,
                        MessageStatus.STATUS_OK);
                // The acknowledgement is sent once with no reply expected, and success is returned
                // straight away.
                radio.send(respMessage);

                    return OtapStatus.SUCCESS;
            }
            else {
                logger.warn("Received Invalid message during Read: {} expected {}", receivedMessage.getType(), MessageType.OTAP_MSG_DATA);
                // Any message other than a data block or finish message ends the read.
                return OtapStatus.ERROR_READING_RADIO;
            }
        }

        return OtapStatus.ERROR_RETRIES_EXCEEDED;
    }

    private void handleDataMessage(DataMessage otapData){
        // The radio chooses the block order; each block is placed at blockNumber * blockSize, so
        // blocks may arrive out of order.
        int currentBlock = otapData.getBlockNumber();
        byte[] payload = otapData.getBlockData();
        // Taking the radio's message number keeps the next status reply in step with it.
        messageNumber = otapData.getMessageNumber();
        // The first accepted block allocates the assembly buffer from the geometry set by
        // handleReadResponse, so that response must come before any data block; e.g. 3 blocks of
        // 200 gives 600 bytes.
        if(blocksTransferred == 0) {
            dataBuffer = new byte[blocksNeeded * blockSize];
            blockReceived = new boolean[blocksNeeded];
            totalParamLength = 0;
        }

        logger.info("Receive parameter block {} of {}. Block length: {}", currentBlock, blocksNeeded, otapData.getBlockData().length);

        // A repeated block is logged and ignored without counting, so blocksTransferred still
        // reaches blocksNeeded only once every index has arrived.
        if (blockReceived[currentBlock]) {
            logger.warn("Duplicate parameter block {} received.", currentBlock);
            return;
        }

        blockReceived[currentBlock] = true;
        byte[] rawParmsData = decryptBlock(payload);
        // The decrypted block must not run past the buffer; copying it at its block offset lets a
        // short last block leave unused space only at the end.
        System.arraycopy(rawParmsData, 0, dataBuffer, currentBlock * blockSize, rawParmsData.length);
        blocksTransferred++;
        double progress = (double)blocksTransferred / (double) blocksNeeded;
        Platform.runLater(() -> progressBar.setProgress(progress));
        // Sums the real decrypted lengths, e.g. 200 + 200 + 50 = 450, which later trims the
        // 600-byte buffer.
        totalParamLength += rawParmsData.length;

        // save all at once once complete...
        if (blocksTransferred == blocksNeeded) {
            // Parsing and saving run on the Swing thread, so the transfer loop goes on to wait for
            // the finish message while the file is written.
            SwingUtilities.invokeLater(() -> {
                File tempSaveLocation = null;
                logger.info("total parm length: " + totalParamLength);
                logger.info("buffer length: " + dataBuffer.length);
                // allocate new array using the size actually received from parameter data blocks
                byte[] fullData = new byte[totalParamLength];
                // copy parameter data buffer to new array
                System.arraycopy(dataBuffer, 0, fullData, 0, fullData.length);

                // create new parameters object to be initialized from parameter data
                parameters = new ChannelCategory();
                // initialize parameter object from parameter data
                ZennovanFiles.parseData(fullData, parameters);
                KeyStore.setRadioId(esn); // the radio last read, the one a write may go to
                logInfo("Saving file with ESN: " + formatEsn());
                // If saving to the chosen file fails, the same encrypted data goes to a file of
                // the same name in the temporary directory, and that path becomes the last-read
                // file.
                if(!ZennovanFiles.saveFileEncrypted(saveFile, parameters, esn)) {
                    tempSaveLocation = new File(AppInfo.getTempDirectory(), saveFile.getName());
                    Preferences2.setValue(OTAP_LAST_READ_FILE, tempSaveLocation.toString());
                    ZennovanFiles.saveFileEncrypted(tempSaveLocation, parameters, esn);
                }

                // Counters are cleared so a later read allocates a new buffer on its first block.
                totalParamLength = 0;
                blocksTransferred = 0;

                if (tempSaveLocation != null) {
                    showAlertNow("Save to original location failed! The parms file was instead saved as " +
                            tempSaveLocation.getAbsolutePath(), null, "Save Error", Alert.AlertType.WARNING);
                }

                // Only embedded use runs the host's callback after a read, and only after the file
                // has been saved.
                if (initMode && readCallback != null) {
                    readCallback.run();
                }
            });
        }
    }
    
    private OtapStatus sendStartReadQuery() {
        // Passes 200, 0 and 0 in the places where sendWriteQuery puts blocks needed, blocks
        // transferred and CRC.
        TransferQuery startTransferQuery = new TransferQuery(sessionId,
                messageNumber++,
                TransferType.TRANSFER_TYPE_READ,
                true,
                200,
                0,
                0L);

        OtapMessage rsp = sendMessage(startTransferQuery);
        if (rsp != null) {
            switch (rsp.getType()) {
                // read configuration
                case OTAP_MSG_START_OTAP_TRANSFER:
                    // The radio answers a read query with its own START_OTAP_TRANSFER message,
                    // which carries the block count, block size and CRC.
                    handleReadResponse(new TransferQuery(rsp.getPayload()));
                    return OtapStatus.SUCCESS;

                // response received is of incorrect type
                 case OTAP_MSG_START_OTAP_TRANSFER_RSP:
                     // The reply that a write query expects counts as an error for a read.
                     logger.warn("OTAP_MSG_START_OTAP_TRANSFER_RSP received!");
                     return OtapStatus.ERROR_READING_RADIO;

                // Any other reply type ends with the same status as no reply at all.
                default:
                    break;
            }
        }

        return OtapStatus.ERROR_RETRIES_EXCEEDED;
    }

    private void handleReadResponse(TransferQuery readResponse) {
        logInfo("Read response received!");
        blocksNeeded = readResponse.getBlocksNeeded();
        blockSize = readResponse.getBlockSize();
        crc = readResponse.getCrc();
        logger.info("parseReadResp - blocksNeeded: {} blockSize: {} crc: {}", blocksNeeded, blockSize, crc);
        // Taking the radio's message number keeps startReadTransfer's first request in step with
        // it.
        messageNumber = readResponse.getMessageNumber();
    }

    private OtapStatus sendEsnQuery() {
        // The post-increment sends the current number; handleEsnResponse then replaces the counter
        // with the number from the reply.
        EsnQuery esnQuery = new EsnQuery(sessionId,
                messageNumber++);

        OtapMessage rsp = sendMessage(esnQuery);
        if (rsp != null) {
            // Only an ESN_QUERY_RSP reply is accepted; another type gives the same status as no
            // reply.
            if (rsp.getType() == MessageType.OTAP_MSG_ESN_QUERY_RSP) {  // Request Success
                handleEsnResponse(new EsnQueryResponse(rsp.getPayload()));
                return OtapStatus.SUCCESS;
            }
        }

        return OtapStatus.ERROR_RETRIES_EXCEEDED;
        }

    /**
     * Reads the UID and ESN from an ESN query response.
     * @param esnQueryResp the response received from the radio
     */
    private void handleEsnResponse(EsnQueryResponse esnQueryResp) {
        String uidStr = String.valueOf(esnQueryResp.getUID());
        // The UID label is bound to uidText, so the change is made on the JavaFX thread.
        Platform.runLater(() -> uidText.set(uidStr));

        messageNumber = esnQueryResp.getMessageNumber();
        // The ESN from this reply is the key for every block encrypted or decrypted later in the
        // same task.
        esn = esnQueryResp.getEsn();
        logInfo("ESN Response Received. ESN: " + formatEsn() + " UID: " + uidStr);
    }

    /**
     * Two uppercase hex digits and a space per byte, e.g. bytes 0x0A and 0xFF give "0A FF "; eight
     * bytes give 24 characters with a trailing space.
     */
    private String formatEsn() {
        String esnString = "";
        for (int i = 0; i < esn.length; i++) {
            esnString += String.format("%02X ", esn[i]);
        }
        return esnString;
    }

    /**
     * Sends a message, retrying when no reply arrives, and waits for the
     * matching reply.
     * @return the reply, or null when none was received
     */
    private OtapMessage sendMessage(OtapMessage message) {
        logger.info("attemptSendMessage...");
        OtapMessage buffer = null;

        // Chooses the reply number to wait for, e.g. a message numbered 4 waits for reply 4, or
        // for reply 5 once a read has cleared expectSameMessageNumber.
        int expectedMessageNumber = expectSameMessageNumber
                ? message.getMessageNumber() : message.getMessageNumber() + 1;

        // Makes at most retryCount attempts; an attempt is skipped without sending when the
        // connection is not open, and the loop stops at the first reply received.
        for (int i = 0; i < retryCount; i++) {
            if (radio.isOpen() && !radio.isClosed()) {
                logger.info("sending message: {}", message.getType());
                radio.send(message);
                try {
                    buffer = receiveMessage(message.getSessionId(), expectedMessageNumber);
                    break;
                } catch (IOException e) {
                    // A receive that throws IOException, such as a timeout, is logged as a warning
                    // and the same message is sent again on the next attempt.
                    logWarning("No Response. Attempting retry");
                }
            }
        }

        // Null when every attempt failed or was skipped; callers treat that as retries exceeded.
        return buffer;
    }

    private OtapMessage receiveMessage(int sessionID, int messageNumber) throws IOException {
        // Passes the session ID and expected number to the radio connection, which returns the
        // reply or throws IOException.
        OtapMessage buffer = radio.receive(sessionID, messageNumber);
        return buffer;
    }

    @FXML
    public void clearLogEntries() {
        logItems.clear();
    }

    public static Rectangle getDialogBounds() {
        // Gives dialogs the window's position and size so they can be placed over it, using the
        // JavaFX stage when one exists and the Swing frame otherwise.
        if (primaryStage != null) {
            return new Rectangle(
                primaryStage.getX(),
                primaryStage.getY(),
                primaryStage.getWidth(),
                primaryStage.getHeight());
        }
        else {
            return new Rectangle(
                swingFrame.getX(),
                swingFrame.getY(),
                swingFrame.getWidth(),
                swingFrame.getHeight());
        }
    }

    /**
     * Status of a read or write transfer step
     */
    public enum OtapStatus {
        /**
         * Callers only compare against SUCCESS; every other value sends them to the error path.
         */
        SUCCESS,
        ERROR_RETRIES_EXCEEDED,
        ERROR_READING_RADIO,
        ERROR_WRITING_RADIO,
        ERROR_FAILED_TO_END_WRITE
    }

}
