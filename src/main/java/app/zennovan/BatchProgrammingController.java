/*
 * Runs the JavaFX window for batch and express programming of radios. A parameter set comes from a
 * .neo file or a radio read, is checked against its PC access password, and is installed as the
 * static radioConfig; loadParameters then rebuilds the table rows and the OTAR fields from it.
 * Text fields and check boxes feed the static sessionState, and the static apply*Increment methods
 * step unit IDs, the radio name and OTAR values from one write to the next. Dialogs and password
 * checks run through SwingUtilities.invokeLater, and control updates run through
 * Platform.runLater. The RadioMonitor callback enables or disables Read and Write as the
 * connection comes and goes.
 */
package app.zennovan;

import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import javax.swing.SwingUtilities;

import org.apache.commons.net.ftp.FTPFile;

/**
 * Receives connection updates through updateConnectionStatus, which startConnectionMonitor
 * registers with RadioMonitor.
 */
public class BatchProgrammingController implements DataListener, Initializable {

    /**
     * Used only to log the exception of a failed file-open service when the inline progress path
     * is taken.
     */
    private final AppLogger log = new AppLogger(BatchProgrammingController.class);

    @FXML
    private TableView<ScanEntry> systemTable;

    @FXML
    private TableColumn<ScanEntry, Integer> systemNumber;

    @FXML
    private TableColumn<ScanEntry, RadioSystem.SystemType> systemType;

    @FXML
    private TableColumn<ScanEntry, Integer> systemWACN;

    @FXML
    private TableColumn<ScanEntry, Integer> systemID;

    @FXML
    private TableColumn<ScanEntry, Integer> systemUnitID;

    @FXML
    private CheckBox chkbxConvIDIncrement;

    @FXML
    private CheckBox chkbxTrkIDIncrement;

    @FXML
    private CheckBox chkbxRadioNameIncrement;

    @FXML
    private CheckBox chkbxOtarIDIncrement;

    @FXML
    private TextField txtConvIDIncrement;

    @FXML
    private TextField txtTrkIDIncrement;

    @FXML
    private TextField txtOtarIDIncrement;

    @FXML
    private TextField txtRadioNameIncrement;

    @FXML
    private TextField txtRadioNameIncrementNumber;

    @FXML
    private CheckMenuItem chkbxExpressProgrammingWrite;

    @FXML
    private CheckMenuItem chkbxShowIDAsHex;

    @FXML
    private CheckMenuItem chkbxUseSerialForFileName;

    @FXML
    private CheckBox chkbxRepeatUnitID;

    @FXML
    private CheckMenuItem chkbxEnableUnitIDIncrement;

    @FXML
    private CheckMenuItem chkbxEnableOtar;

    @FXML
    private TextField txtOtarID;

    @FXML
    private TextField txtKmfRsi;

    @FXML
    private TextField txtMntp;

    @FXML
    private TextField txtGroupRSI;

    @FXML
    private Label connectionLabel;
    /**
     * Created once in the constructor; updateConnectionStatus swaps them in as the graphic of
     * connectionLabel.
     */
    private final ImageView greenStatusIcon;
    private final ImageView redStatusIcon;

    @FXML
    private Button btnWrite;

    @FXML
    private Button btnRead;

    @FXML
    public Button btnBatchProgramming;

    @FXML
    private Button btnLogWindow;

    @FXML
    private Menu fileMenu;

    @FXML
    private Menu optionsMenu;
    
    @FXML
    private Menu toolsMenu;
    
    @FXML
    private RadioMenuItem rdmnPortableKng;

    @FXML
    private RadioMenuItem rdmnPortableKng2;
    
    @FXML
    private RadioMenuItem rdmnPortableBkr9000;
    
    @FXML
    private RadioMenuItem rdmnPortableBkr5000;
    
    @FXML
    private RadioMenuItem rdmnMobile;
    
    @FXML
    private ToggleGroup radioModelGroup;
    
    @FXML
    private Label lblParameterFile;
    
    private LogWindow logWindow; // the log window
    /**
     * Created each time batch mode is switched on and stopped either by the toggle button or by
     * close().
     */
    private BatchProgrammer batchProgrammer; // object that contains the task for batch programming
    private ExpressProgrammer expressProgrammer; // object that contains the task for express programming

    private Stage primaryStage;
    /**
     * Holds the number last appended to the radio name; an occurrence-0 call reseeds it from the
     * name's trailing digits, and later occurrences step it.
     */
    private static int lastRadioNumber = 0; // used for radio name auto-increment

    /**
     * While true, connection updates and loadParameters leave Read, Write and the batch button as
     * they are, so the buttons don't turn on in the middle of a run.
     */
    private boolean programmingActive = false; // tells us if we are in the middle of a batch
    /**
     * Becomes true only after loadParameters has filled the table; until then a connected radio
     * still leaves Write disabled.
     */
    private boolean parametersLoaded = false;
    /**
     * Set by writeRadio to the firmware version string reported by RadioReader just before a
     * programming session starts.
     */
    public static String lastWrittenVersion;

    /**
     * Last PC access password the user confirmed; checkAccessPassword skips the prompt when a
     * file's password matches it, and initialize clears it so each new controller asks again.
     */
    private static String cachedAccessPassword = "";

    /**
     * Remembers the last non-null editing cell so that cancelEdit in the unit ID cell still knows
     * which row its editor belonged to.
     */
    private TablePosition<ScanEntry, ?> editingPosition;
    /**
     * Shared with the unit ID cell formatter; the Show ID As Hex menu item sets it and then
     * refreshes the table so every cell is redrawn.
     */
    private final BooleanProperty showIdAsHex = new SimpleBooleanProperty(false);

    // We need access to the OTAR and Unit ID panes so we can show/hide/disable them based on state
    @FXML
    private TitledPane trkOtarPane;
    
    @FXML
    private TitledPane unitIDPane;

    /**
     * Shared with the static increment and message methods, which have no controller instance; the
     * fields are filled by listeners and by saveIncrementSettings.
     */
    public static SessionState sessionState = new SessionState();
    /**
     * The parameter set that is shown, edited and written; loadParameters replaces it as a whole,
     * and the static helpers always act on whichever instance is current.
     */
    public static ChannelCategory radioConfig = new ChannelCategory();
    
    /**
     * Row i must describe system i of radioConfig, because applyUnitIdToRow and syncUnitIds pass
     * the row index straight to the set*SystemParameter calls.
     */
    private ArrayList<ScanEntry> systemRows = new ArrayList<>();

    /**
     * Loads the two status icons from the classpath; the FXML fields are injected only after
     * construction, so no control is touched here.
     */
    public BatchProgrammingController() {
        // load status icons
        this.greenStatusIcon = new ImageView(new Image(this.getClass().getResourceAsStream("/statusIcons/greenStatusSymbol.png")));
        this.redStatusIcon = new ImageView(new Image(this.getClass().getResourceAsStream("/statusIcons/redStatusSymbol.png")));
    }

    public void setStage(Stage stage) {
        this.primaryStage = stage;
    }
    
    /**
     * Sets the label directly, so it must be called on the FX thread; showParameterFileName is the
     * variant that posts the label update.
     */
    public void setParameterFile(String parameterFile) {
        sessionState.parameterFile = parameterFile;
        lblParameterFile.setText(sessionState.parameterFile);
    }

    /**
     * Stores the name at once but posts the label change, so it can be called from the file-open
     * task or from other non-FX threads.
     */
    private void showParameterFileName(String parameterFile) {
        sessionState.parameterFile = parameterFile;
        Platform.runLater(() -> lblParameterFile.setText(sessionState.parameterFile));
    }

    /**
     * Store an edited unit ID in the zennovan system of the given row and in the table row.
     */
    private void applyUnitIdToRow(int row, Integer item) {
        // Conventional rows store the value unchanged. For trunking rows under ASK permission,
        // KeyStore.assignUnitId may return a different ID, and that returned value goes into both
        // radioConfig and the row, so the table shows what will really be written. Rows of any
        // other type update only the table row.
        if (systemRows.get(row).getSystemType() == RadioSystem.SystemType.CONVENTIONAL) {
            radioConfig.setConventionalSystemParameter(row, ConvSystem.ConventionalParameter.P25_UID, item);
        }
        else if (systemRows.get(row).getSystemType() == RadioSystem.SystemType.TRUNKING) {
            if (AppInfo.getPermissionLevel() == AppInfo.PermissionLevel.ASK) {
                int wacn = systemRows.get(row).getSystemWACN();
                int systemID = systemRows.get(row).getSystemID();
                item = KeyStore.assignUnitId((FilePermission) KeyStore.getPermission(wacn, systemID), item.intValue());
            }
            radioConfig.setTrunkingSystemParameter(row, ZennovanParameters.ParameterId.UNIT_ID, item);
        }
        systemRows.get(row).setSystemUnitID(item);
    }
    
    /**
     * Perform UI initialization for Batch Programming.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Empties the password cache, builds the log window and reloads the last used key before
        // any parameters are loaded, so the lockout colouring done at the end of this method sees
        // the key.
        cachedAccessPassword = "";
        logWindow = new LogWindow();
        loadLastUsedKey();
        // All columns are unsortable, because sorting would break the row index to system index
        // mapping that the unit ID sync relies on.
        systemTable.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);

        // cache cell position when edit is started
        systemTable.editingCellProperty().addListener((InvalidationListener) observable -> {
            if (systemTable.getEditingCell() != null) {
                editingPosition = systemTable.getEditingCell();
            }
        });

        // column factories
        systemNumber.setCellValueFactory(new PropertyValueFactory<>("systemNumber"));
        systemNumber.setSortable(false);
        systemType.setCellValueFactory(new PropertyValueFactory<>("systemType"));
        systemType.setSortable(false);
        systemWACN.setCellValueFactory(new PropertyValueFactory<>("systemWACN"));
        systemWACN.setSortable(false);
        // WACN and system ID cells show their values through the PortFormatter cell converter.
        systemWACN.setCellFactory(column -> new TextFieldTableCell<>(PortFormatter.createCellConverter()));
        systemWACN.setSortable(false);
        systemID.setCellValueFactory(new PropertyValueFactory<>("systemID"));
        systemID.setCellFactory(column -> new TextFieldTableCell<>(PortFormatter.createCellConverter()));
        systemID.setSortable(false);

        systemUnitID.setCellValueFactory(new PropertyValueFactory<>("systemUnitID"));

        // The unit ID cell formatter limits values to 1 through 16777214 and formats them
        // according to showIdAsHex.
        systemUnitID.setCellFactory(column -> {
            /* Unit ID column formatting */

            return new UnitIdCell<ScanEntry, Integer>(new PortFormatter(1, 16777214, showIdAsHex)) {

                // Called from the updateItem override below. When this cell sits on the row being
                // edited, the new value is pushed through applyUnitIdToRow; an empty update falls
                // back to the column's current data for that row.
                public void updateCell(Integer item, boolean empty) {
                    super.updateItem(item, empty);

                    // sync systemRows
                    if (systemTable.getEditingCell() != null && getIndex() == systemTable.getEditingCell().getRow()) {
                        int row = systemTable.getEditingCell().getRow();
                        if (empty) {
                            item = systemUnitID.getCellData(row);
                        }
                        applyUnitIdToRow(row, item);
                    }

                    // Rows whose trunking system radioConfig reports as enabled are painted
                    // orangered and made read-only; any other non-empty cell is made editable
                    // again.
                    TableRow currentRow = getTableRow();
                    if (currentRow != null && !isEmpty()) {
                        setEditable(true);
                        if (radioConfig.isTrunkingSystemEnabled(currentRow.getIndex())) {
                            currentRow.setStyle("-fx-background-color:orangered");
                            setEditable(false);
                        }
                    }
                }

                @Override
                public void cancelEdit() {
                    // Parses whatever is in the editor through the formatter's converter, so text
                    // typed before the edit is cancelled, for example by moving focus away, is
                    // still stored on the remembered row.
                    Integer item = (Integer) getFormatter().getValueConverter().fromString(getEditor().getText());
                    // sync systemRows
                    if (editingPosition != null) {
                        int row = editingPosition.getRow();
                        applyUnitIdToRow(row, item);
                    }
                    super.cancelEdit();
                    // Clears the table's edit state and redraws it, so the stored value and the
                    // colouring show at once.
                    systemTable.edit(-1, null);
                    systemTable.refresh();
                }

                @Override
                public void updateItem(Integer o, boolean z) {
                    updateCell(o, z);
                }
                
            };
        });
        systemUnitID.setSortable(false);

        /* Here we define what characters are allowed in the txtField for each Parameter (identify the range of allowed values) */
        txtConvIDIncrement.setTextFormatter(new PortFormatter(0, 1000, PortFormatter.createDefaultConverter()));
        txtConvIDIncrement.focusedProperty().addListener((InvalidationListener) observable -> {
            if (txtConvIDIncrement.getText().isEmpty()) {
                txtConvIDIncrement.setText("0");
            }
        });

        txtTrkIDIncrement.setTextFormatter(new PortFormatter(0, 1000, PortFormatter.createDefaultConverter()));
        txtTrkIDIncrement.focusedProperty().addListener((InvalidationListener) observable -> {
            if (txtTrkIDIncrement.getText().isEmpty()) {
                txtTrkIDIncrement.setText("0");
            }
        });

        txtOtarIDIncrement.setTextFormatter(new PortFormatter(0, 1000, PortFormatter.createDefaultConverter()));
        txtOtarIDIncrement.focusedProperty().addListener((InvalidationListener) observable -> {
            if (txtOtarIDIncrement.getText().isEmpty()) {
                txtOtarIDIncrement.setText("0");
            }
        });

        /* if the focus is lost from the textfields (or the text changes while unfocused), populate the associated
        session state field so the batch programming knows what number to iterate from */
        txtOtarID.focusedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
            if (!newValue) {
                sessionState.otarId = readRangeField(txtOtarID, 1, 16777214, -1);
            }
        });

        // Covers text set while the field is unfocused, as loadParameters does, so sessionState
        // stays in step without the user editing the field.
        txtOtarID.textProperty().addListener((ChangeListener<String>) (observable, oldValue, newValue) -> {
            if (!txtOtarID.isFocused()) {
                sessionState.otarId = readRangeField(txtOtarID, 1, 16777214, -1);
            }
        });

        // KMF RSI uses the same range and -1 fallback as the OTAR ID.
        txtKmfRsi.focusedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
            if (!newValue) {
                sessionState.kmfRsi = readRangeField(txtKmfRsi, 1, 16777214, -1);
            }
        });

        txtKmfRsi.textProperty().addListener((ChangeListener<String>) (observable, oldValue, newValue) -> {
            if (!txtKmfRsi.isFocused()) {
                sessionState.kmfRsi = readRangeField(txtKmfRsi, 1, 16777214, -1);
            }
        });

        // MNTP accepts 2 through 65535 and falls back to 0 rather than -1; for example "65536"
        // becomes "N/A" and stores 0.
        txtMntp.focusedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
            if (!newValue) {
                sessionState.mntp = readRangeField(txtMntp, 2, 65535, 0);
            }
        });

        txtMntp.textProperty().addListener((ChangeListener<String>) (observable, oldValue, newValue) -> {
            if (!txtMntp.isFocused()) {
                sessionState.mntp = readRangeField(txtMntp, 2, 65535, 0);
            }
        });

        txtGroupRSI.focusedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
            if (!newValue) {
                // Group RSI accepts 10000000 through 16777214 only, so "9999999" becomes "N/A" and
                // stores -1.
                sessionState.groupRsi = readRangeField(txtGroupRSI, 10000000, 16777214, -1);
            }
        });

        txtGroupRSI.textProperty().addListener((ChangeListener<String>) (observable, oldValue, newValue) -> {
            if (!txtGroupRSI.isFocused()) {
                sessionState.groupRsi = readRangeField(txtGroupRSI, 10000000, 16777214, -1);
            }
        });

        // Names longer than 16 characters are cut back; setText fires this listener again with the
        // short text, and that call stores the base. For example a 17-character name loses its
        // last character.
        txtRadioNameIncrement.textProperty().addListener((ChangeListener<String>) (observable, oldValue, newValue) -> {
            if (txtRadioNameIncrement.getText().length() > 16) {
                String s = txtRadioNameIncrement.getText().substring(0, 16);
                txtRadioNameIncrement.setText(s);
            }
            sessionState.radioNameBase = txtRadioNameIncrement.getText();
        });

        // The radio name step accepts 0 through 9999 and is copied into sessionState on each focus
        // change, with a blank field first reset to "0".
        txtRadioNameIncrementNumber.setTextFormatter(new PortFormatter(0, 9999, PortFormatter.createDefaultConverter()));
        txtRadioNameIncrementNumber.focusedProperty().addListener((InvalidationListener) observable -> {
            if (txtRadioNameIncrementNumber.getText().isEmpty()) {
                txtRadioNameIncrementNumber.setText("0");
            }
            sessionState.radioNameIncrement = Integer.valueOf(txtRadioNameIncrementNumber.getText());
        });

        // The three increment check boxes only enable their text fields; their values reach
        // sessionState later, in saveIncrementSettings.
        chkbxConvIDIncrement.setOnAction(evt -> {
            txtConvIDIncrement.setDisable(!chkbxConvIDIncrement.isSelected());
        });

        chkbxTrkIDIncrement.setOnAction(evt -> {
            txtTrkIDIncrement.setDisable(!chkbxTrkIDIncrement.isSelected());
        });

        // This is the only place that sets radioNameIncrementEnabled; it is not saved to
        // preferences.
        chkbxRadioNameIncrement.setOnAction(evt -> {
            sessionState.radioNameIncrementEnabled = chkbxRadioNameIncrement.isSelected();
            txtRadioNameIncrement.setDisable(!chkbxRadioNameIncrement.isSelected());
            txtRadioNameIncrementNumber.setDisable(!chkbxRadioNameIncrement.isSelected());
        });

        chkbxOtarIDIncrement.setOnAction(evt -> {
            txtOtarIDIncrement.setDisable(!chkbxOtarIDIncrement.isSelected());
        });

        // Saves the choice and opens and enables the OTAR pane, or collapses and disables it.
        chkbxEnableOtar.setOnAction(evt -> {
            sessionState.otarEnabled = chkbxEnableOtar.isSelected();
            Preferences2.setValue(Preferences2.PrefKey.ENABLE_OTAR_INCREMENT, sessionState.otarEnabled);
            trkOtarPane.setExpanded(chkbxEnableOtar.isSelected());
            trkOtarPane.setDisable(!chkbxEnableOtar.isSelected());
        });

        chkbxEnableUnitIDIncrement.setOnAction(evt -> {
            sessionState.unitIdIncrementEnabled = chkbxEnableUnitIDIncrement.isSelected();
            Preferences2.setValue(Preferences2.PrefKey.ENABLE_UNIT_ID_INCREMENT, sessionState.unitIdIncrementEnabled);
            unitIDPane.setExpanded(chkbxEnableUnitIDIncrement.isSelected());
            unitIDPane.setDisable(!chkbxEnableUnitIDIncrement.isSelected());
        });

        // Express mode swaps the batch button caption and turns off the OTAR and unit ID controls;
        // leaving it restores them from sessionState.
        chkbxExpressProgrammingWrite.setOnAction(evt -> {
            sessionState.expressWriteEnabled = chkbxExpressProgrammingWrite.isSelected();
            Preferences2.setValue(Preferences2.PrefKey.EXPRESS_WRITE, sessionState.expressWriteEnabled);
            updateBatchButtonText();
            if (sessionState.expressWriteEnabled) {
                disableOtarAndUnitIdControls();
            } else {
                enableOtarAndUnitIdControls();
            }
        });

        // The edit is ended before the base changes, then refresh redraws every unit ID cell with
        // the new formatting.
        chkbxShowIDAsHex.setOnAction(evt -> {
            systemTable.edit(-1, null);
            showIdAsHex.set(chkbxShowIDAsHex.isSelected());
            Preferences2.setValue(Preferences2.PrefKey.SHOW_UID_AS_HEX, chkbxShowIDAsHex.isSelected());
            systemTable.refresh();
        });

        // radio model menu items
        rdmnPortableKng.setOnAction(evt -> {
            selectRadioModel(RadioModel.PORTABLE_KNG);
        });

        rdmnPortableKng2.setOnAction(evt -> {
            selectRadioModel(RadioModel.PORTABLE_KNG2);
        });

        rdmnPortableBkr9000.setOnAction(evt -> {
            selectRadioModel(RadioModel.BKR9000);
        });

        rdmnPortableBkr5000.setOnAction(evt -> {
            selectRadioModel(RadioModel.BKR5000);
        });
        
        rdmnMobile.setOnAction(evt -> {
            selectRadioModel(RadioModel.MOBILE);
        });

        chkbxUseSerialForFileName.setOnAction(evt -> {
            // The preference is stored inverted: a checked item saves false for BP_SAVE_FULL_ESN.
            Preferences2.setValue(Preferences2.PrefKey.BP_SAVE_FULL_ESN, !chkbxUseSerialForFileName.isSelected());
        });

        // refresh states based on preferences
        chkbxEnableOtar.setSelected(Preferences2.getBoolean(Preferences2.PrefKey.ENABLE_OTAR_INCREMENT));
        chkbxEnableOtar.fire();

        chkbxEnableUnitIDIncrement.setSelected(Preferences2.getBoolean(Preferences2.PrefKey.ENABLE_UNIT_ID_INCREMENT));
        chkbxEnableUnitIDIncrement.fire();
        
        chkbxExpressProgrammingWrite.setSelected(Preferences2.getBoolean(Preferences2.PrefKey.EXPRESS_WRITE));
        chkbxExpressProgrammingWrite.fire();
        
        chkbxShowIDAsHex.setSelected(Preferences2.getBoolean(Preferences2.PrefKey.SHOW_UID_AS_HEX));
        chkbxShowIDAsHex.fire();
                
        chkbxUseSerialForFileName.setSelected(!Preferences2.getBoolean(Preferences2.PrefKey.BP_SAVE_FULL_ESN));
        chkbxUseSerialForFileName.fire();
        
        // setSelected only marks the item; it does not run the item's action handler.
        rdmnPortableKng.setSelected(true);
        
        // Fills the table from the current static radioConfig, with the password check.
        loadParameters(radioConfig, true);

        // Started last, so the first status callback finds all controls and the parameters-loaded
        // flag already set.
        startConnectionMonitor();
    }

    /**
     * Gives the model's header code to Crypto and stores the model's radio type as a global
     * parameter of radioConfig.
     */
    private void selectRadioModel(RadioModel radioModel) {
        byte radioHeaderCode = radioModel.getHeaderCode();
        ZennoVan.RadioType radioType = radioModel.getRadioType();
        Crypto.setHeaderCode(radioHeaderCode);
        radioConfig.setGlobalParameter(ZennoVan.ZennoVanParameter.RADIO_TYPE, radioType);
    }
    

    /**
     * Set the Global ID
     */
    @FXML
    private void onGlobalIDAction() {
        // The prompt runs on the Swing thread. Input must parse as an int, be above 0 and be at
        // most 7 characters: "1234567" is accepted, "12345678" and "-5" fall into the catch and
        // show the invalid-ID warning. Conventional systems take the value as is; trunking systems
        // may get a substitute from KeyStore under ASK permission; systems that radioConfig
        // reports as enabled are skipped. A substitute or a skip raises the System Key warning,
        // and the RSI always receives the typed value.
        SwingUtilities.invokeLater(() -> {

            // get needed info from user
            Optional<String> opt = Dialogs.showTextInput(
                    "Input Global Radio ID",
                    "Global ID sets the following with the value you specify:\n\n"
                            + "- Conventional Unit IDs\n"
                            + "- Trunking Unit IDs\n"
                            + "- OTAR RSI",
                    "Enter Global ID (Dec):", ScanListEntry.getDialogBounds());

            // bail if we are missing something
            if (opt.isPresent()) {
                String value = opt.get();

                try { // update values if everything is kosher
                    int providedValue = Integer.parseInt(value);
                    boolean systemKeyFailure = false; // used to alert of foreign/reserved system ID
                    if (providedValue > 0 && value.length() <= 7) {

                        for (RadioSystem system : radioConfig.getSystems()) {
                            if (system instanceof ConvSystem) {
                                ((ConvSystem) system).setParameter(ConvSystem.ConventionalParameter.P25_UID, providedValue);
                            }
                            else if (system instanceof ZennovanParameters) {
                                int systemUID = providedValue;

                                if (AppInfo.getPermissionLevel() == AppInfo.PermissionLevel.ASK) {
                                    int wacnID = (int)((ZennovanParameters) system).getParameter(ZennovanParameters.ParameterId.WACN_ID);
                                    int systemID = (int)((ZennovanParameters) system).getParameter(ZennovanParameters.ParameterId.SYSTEM_ID);
                                    systemUID = KeyStore.assignUnitId((FilePermission) KeyStore.getPermission(wacnID, systemID), providedValue);
                                }

                                if (!radioConfig.isTrunkingSystemEnabled(system.getSystemNumber())) {
                                    ((ZennovanParameters) system).setParameter(ZennovanParameters.ParameterId.UNIT_ID, systemUID);

                                    if (systemUID != providedValue) {
                                        systemKeyFailure = true;
                                    }
                                }
                                else {
                                    systemKeyFailure = true;
                                }
                            }
                        }

                        radioConfig.setRsi(providedValue);

                        if (systemKeyFailure) {
                            showAlert("one or more trunking systems could not have their ID assigned because of System Key limitations!",
                                    "System Key Error", "Global ID Error", Alert.AlertType.WARNING);
                        }

                        // Rebuilds the table from the changed radioConfig without asking for the
                        // password again.
                        loadParameters(radioConfig, false);
                    }
                    else {
                        throw new NumberFormatException();
                    }
                }
                catch (Exception e) {
                    showAlert("Invalid Global ID Provided!", "Invalid ID", "Global ID Error", Alert.AlertType.WARNING);
                }
            }
        });
    }

    /**
     * Choose the directory of voice announcement (.ambe) files.
     */
    @FXML
    private void onLoadVoiceFileButtonAction(ActionEvent event) {
        // Lists only files whose extension is exactly ".ambe", compared case-sensitively; a name
        // whose only dot is its first character is rejected because lastIndexOf must be above 0. A
        // cancelled chooser does nothing, and a folder with no matches or one that can't be listed
        // leaves the preference unchanged.
        DirectoryChooser chooser = new DirectoryChooser();
        chooser.setTitle("Choose Voice File Directory");
        chooser.setInitialDirectory(Preferences2.getFile(Preferences2.PrefKey.AUDIO_DIRECTORY_LOCATION, true));

        File openFile = chooser.showDialog(primaryStage);

        if (openFile != null) { // if file exists, write audio files in map
            File[] ambeFiles = openFile.listFiles((dir, name) -> {
                if (name.lastIndexOf('.') > 0) {
                    String ext = name.substring(name.lastIndexOf('.'));
                    if (ext.equals(".ambe")) // checking that only .ambe files will be loaded
                        return true;
                }
                return false;
            });
            if (ambeFiles == null || ambeFiles.length == 0) {
                showAlert("The selected folder does not contain any AMBE files.", "Loading Error", "Error", Alert.AlertType.WARNING);
                return;
            }
            Preferences2.setValue(Preferences2.PrefKey.AUDIO_DIRECTORY_LOCATION, openFile.getAbsolutePath());
            FileLister.setFiles(ambeFiles);
            showAlert("Voice Announcement directory set.", "Success", "Success", Alert.AlertType.INFORMATION);
        }
    }

    /**
     * Stops whichever programmers have ever been created, whether or not a run is active, after
     * clearing and hiding the log.
     */
    public void close() {
        clearAndHideLog();
        if (null != batchProgrammer) {
            batchProgrammer.stop();
        }
        if (null != expressProgrammer) {
            expressProgrammer.stop();
        }
    }

    /**
     * Clear the log window and hide the window.
     */
    public void clearAndHideLog() {
        // Clears the log entries before hiding, so a reopened window starts empty.
        if (logWindow != null) { // if the log window exists
            logWindow.getLogPanel().clearLogEntries();
            logWindow.hide();
        }
    }

    /**
     * Delete all voice announcement files on the connected radio.
     */
    @FXML
    private void onClearVoiceFileButtonAction(ActionEvent event) {
        // Needs OK in the confirmation dialog. A false result from clearVoiceFiles is reported as
        // files already cleared; in both non-exception cases the remote file list is emptied
        // first. An IOException skips the list reset and shows the connection error.
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
        alert.setTitle("Clear voice announcement files");
        alert.setContentText("Are you sure you wish to delete all\nVoice Announcement Files on the current radio?");
        alert.setHeaderText("Clear voice announcement files");
        Optional<ButtonType> result = alert.showAndWait();
        if (result.isPresent() && (result.get() == ButtonType.OK)) {
            try {
                boolean success = FtpConnector.clearVoiceFiles();
                FileLister.setRemoteFiles(new FTPFile[0]);

                if (success) {
                    showAlert("Voice Announcement files removed successfully!", "Success", "Success", Alert.AlertType.INFORMATION);
                } else {
                    showAlert("Voice Announcement files have already been cleared form radio.", "Success", "Success", Alert.AlertType.INFORMATION);
                }
            } catch (IOException e1) {
                showAlert("Could not clear Voice Announcement files from radio.", "Connection Error", "Error", Alert.AlertType.INFORMATION);
            }
        }
    }

    @FXML
    private void onHelpDocButtonAction(ActionEvent event) {
        // The help path is relative to the working directory; a missing file is ignored without
        // any message.
        try {
            File helpFile;
            // show the html version on Mac, the ".chm" version elsewhere
            if (AppInfo.isMac()) {
                helpFile = new File("doc/BP/index.htm");
            }
            else {
                helpFile = new File("doc/BP/BP_HELP.chm");
            }

            if (helpFile.exists()) {
                ScanListEntry.application.getHostServices().showDocument(helpFile.getAbsolutePath());
            }
        }
        catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    
    /**
     * Sets the location to save parameter files.
     */
    @FXML
    private void onSaveFileDirectoryButtonAction(ActionEvent event) {
        chooseSaveLocation();
    }
    
    /**
     * Static and posted to the Swing thread; a cancelled chooser leaves the saved location
     * unchanged.
     */
    public static void chooseSaveLocation() {
        SwingUtilities.invokeLater(() -> {
            try {
                File openFile = Dialogs.chooseDirectory(
                        "Select File Save Location",
                        Preferences2.getFile(Preferences2.PrefKey.BP_SAVE_FILE_LOCATION, true),
                        ScanListEntry.getDialogBounds());
                if (openFile != null) { // update preferences if there was a valid file selection
                    Preferences2.setValue(Preferences2.PrefKey.BP_SAVE_FILE_LOCATION, openFile.getAbsolutePath());
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The file is chosen on the Swing thread, and loading runs in a Service task so the window
     * doesn't freeze while it reads.
     */
    @FXML
    private void onOpenButtonAction(ActionEvent event) {
        SwingUtilities.invokeLater(() -> {
            try {
                File openFile = Dialogs.chooseFile("Choose .neo File",
                        Preferences2.getFile(Preferences2.PrefKey.BATCH_PROG_OPEN_LOCATION, true), "",
                        new FileChooser.ExtensionFilter("Parameter File (*.neo)", "*.neo"),
                        true, ScanListEntry.getDialogBounds());
                if (openFile != null) {

                    // show progress bar, then load the parameters into memory
                    Service<Void> service = new Service<Void>() {

                        @Override
                        protected Task<Void> createTask() {
                            return new Task<Void>() {

                                @Override
                                protected Void call() throws InterruptedException {
                                    updateMessage("Opening File...");
                                    // Negative progress values make the progress indicator
                                    // indeterminate.
                                    updateProgress(-1, -1);
                                    // Loading into a fresh instance means a failed or rejected
                                    // file never replaces radioConfig.
                                    ChannelCategory openParms = new ChannelCategory();

                                    boolean fileLoaded = ZennovanFiles.loadFile(openFile, openParms);
                                    if (!fileLoaded) { // inform the user that the file could not be opened and exit
                                        showAlert("Unable to load file!\nEither the file you are attempting to open is not a valid parameter file, or else it is valid but locked for editing by RES. If it is open in RES you can either close it there and re-open it here, or close and re-launch 'Batch Programming' to obtain a fresh copy of the file.", "Loading Error", "Error", Alert.AlertType.ERROR);
                                        return null;
                                    }
                                    // A firmware-incompatible file is refused, while a file that
                                    // is only unsupported is loaded after a warning.
                                    if (!openParms.isFirmwareCompatible()) {
                                        showAlert("File has been edited by a newer version of RES (" + Crypto.getVersionString() + ")." + "\n File was not loaded." + "\n(You can force this file to be loaded by deselecting 'Firmware Version Restricted' from the Options menu.)", "Loading Error", "Error", Alert.AlertType.ERROR);
                                        return null;
                                    }
                                    if (!openParms.isFirmwareSupported()) {
                                        showAlert("Warning!\n" + " 'Firmware Version Restricted' has been unselected and " + "this file has been edited by a newer version of RES (" + Crypto.getVersionString() + ").\n" + "This file will be read, however it is suggested that you review the loaded parameters to ensure correctness.", "Version Warning", "Warning", Alert.AlertType.WARNING);
                                    }
                                    showParameterFileName(openFile.getName());
                                    Preferences2.setValue(Preferences2.PrefKey.BATCH_PROG_OPEN_LOCATION, openFile.getParent());
                                    // loadParameters is posted back to the FX thread, and it
                                    // checks the file's access password before installing it.
                                    Platform.runLater(() -> {
                                        loadParameters(openParms, true);
                                    });
                                    return null;
                                }
                            };
                        }
                    };

                    if (!ScanListEntry.useInlineProgress) {
                        // The progress dialog is centred on primaryStage, so setStage must have
                        // been called before a file is opened.
                        Dialogs.showServiceProgress(
                                service,
                                new Point(
                                        (int)(primaryStage.getX() + (primaryStage.getWidth() / 2)),
                                        (int)(primaryStage.getY() + (primaryStage.getHeight() / 2))));
                    }
                    else {
                        service.setOnFailed(failedEvent -> {
                            if (service.getException() != null) {
                                log.warn("{}", service.getException());
                            }
                        });
                        // A Service must be started on the FX application thread, hence the
                        // runLater from this Swing callback.
                        Platform.runLater(() -> service.start());
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Called when a file is opened or parameters are read from the radio
     * @param parms The new RadioParameters to use
     * @param confirmPassword Whether to check / ask to confirm passwords
     */
    public void loadParameters(ChannelCategory parms, boolean confirmPassword) {
        // Hops to the Swing thread so the password dialog can run there. When confirmPassword is
        // false, as after a Global ID change, the check is skipped. radioConfig is replaced before
        // the table work is posted to the FX thread.
        SwingUtilities.invokeLater(() -> {

            if (!confirmPassword || checkAccessPassword(parms)) {
                radioConfig = parms;

                // update menu items
                ZennoVan.RadioType radioType = (ZennoVan.RadioType) radioConfig.getGlobalParameter(ZennoVan.ZennoVanParameter.RADIO_TYPE);
                
                // Only the Mobile and Portable KNG items are reselected here; the other portable
                // models fall back to Portable KNG.
                if (radioType.isMobile()) {
                    rdmnMobile.setSelected(true);
                }
                else {
                    rdmnPortableKng.setSelected(true);
                }

                Platform.runLater(() -> { // populate the table
                    // Rows are rebuilt from scratch and numbered from 1, counting only
                    // conventional and trunking systems; conventional rows show 0 for WACN and
                    // system ID.
                    systemRows = new ArrayList<>();

                    int sysNumber = 1;
                    for (RadioSystem system : radioConfig.getSystems()) {
                        if (system instanceof ConvSystem) {
                            RadioSystem.SystemType systemType = RadioSystem.SystemType.CONVENTIONAL;
                            int systemWACN = 0;
                            int systemID = 0;
                            int systemUnitID = (int)((ConvSystem) system).getParameter(ConvSystem.ConventionalParameter.P25_UID);

                            systemRows.add(new ScanEntry(sysNumber++, systemType, systemWACN, systemID, systemUnitID));
                        }
                        else if (system instanceof ZennovanParameters) {
                            RadioSystem.SystemType systemType = RadioSystem.SystemType.TRUNKING;
                            int systemWACN = (int)((ZennovanParameters) system).getParameter(ZennovanParameters.ParameterId.WACN_ID);
                            int systemID = (int)((ZennovanParameters) system).getParameter(ZennovanParameters.ParameterId.SYSTEM_ID);
                            int systemUnitID = (int)((ZennovanParameters) system).getParameter(ZennovanParameters.ParameterId.UNIT_ID);

                            systemRows.add(new ScanEntry(sysNumber++, systemType, systemWACN, systemID, systemUnitID));
                        }
                    }

                    systemTable.setItems(FXCollections.observableArrayList(systemRows));

                    // Setting these fields while they are unfocused fires their text listeners,
                    // which re-parse the values into sessionState or show "N/A".
                    txtOtarID.setText(String.valueOf(radioConfig.getMessageType()));
                    txtKmfRsi.setText(String.valueOf(radioConfig.getKmfRsi()));
                    txtMntp.setText(String.valueOf(radioConfig.getMessageValue()));
                    // Only the first element of the group RSI array is shown and edited.
                    txtGroupRSI.setText(String.valueOf(radioConfig.getGroupRsi()[0]));
                    if (!programmingActive) { // if in batch, don't "snap" enabling these buttons
                        btnBatchProgramming.setDisable(false);
                        btnWrite.setDisable(false);
                        btnLogWindow.setDisable(false);
                    }

                    String radioName = ((String) radioConfig.getGlobalParameter(ZennoVan.ZennoVanParameter.RADIO_NAME)).trim();
                    // The trimmed name goes through the name field's listener, which cuts it to 16
                    // characters and copies it to radioNameBase.
                    txtRadioNameIncrement.setText(radioName);
                    parametersLoaded = true;

                    // Lockouts are refreshed before the redraw so the orangered row colouring
                    // matches the current keys.
                    radioConfig.refreshTrunkingSystemLockouts();
                    systemTable.refresh();
                });
            }
            else {
                showAlert("Invalid Password. Zennovan was NOT opened / read!", null, "Invalid Password", Alert.AlertType.WARNING);
            }
        });
    }

    /**
     * Display a prompt to the user.
     *
     * @param contentText content to display in Alert
     * @param headerText header to display in Alert
     * @param title title of Alert
     * @param alertType the type of alert
     */
    public static void showAlert(String contentText, String headerText, String title, Alert.AlertType alertType) {
        // Can be called from Swing or background threads because the Alert is built inside
        // Platform.runLater; it returns before the user closes the dialog.
        Platform.runLater(() -> {
            Alert alert = new Alert(alertType);
            alert.setTitle(title);
            alert.setContentText(contentText);
            alert.setHeaderText(headerText);
            alert.show();
        });
    }

    /**
     * Write parameters to the radio
     */
    @FXML
    private void onWriteButtonAction(ActionEvent event) {
        // Table values are first copied into radioConfig so that canWrite and the writer both see
        // them; the increment settings are frozen before the write starts.
        syncUnitIds();
        if (canWrite()) {
            saveIncrementSettings();
            new RadioReadWriter(this, logWindow.getLogPanel());
            onShowLogButtonAction();
        }
    }

    /**
     * Start the program to batch write to the radios.
     */
    @FXML
    private void onBatchProgrammingButtonAction(ActionEvent event) {
        // Both modes toggle programmingActive. Express mode starts without any increment check,
        // while batch mode needs hasIncrementSet, which shows its own error. Stopping updates the
        // buttons only when a programmer exists and re-enables Read and Write only if a radio is
        // connected.
        syncUnitIds();
        if (canWrite()) {
            if (sessionState.expressWriteEnabled) {
                saveIncrementSettings();
                programmingActive = !programmingActive; // toggle state of batch programming mode 
                if (programmingActive) {
                    expressProgrammer = new ExpressProgrammer(this, logWindow.getLogPanel());
                    btnBatchProgramming.setText("Stop Express Programming");
                    btnBatchProgramming.setTextFill(Color.RED);
                    chkbxExpressProgrammingWrite.setDisable(true);
                    btnWrite.setDisable(true);
                    btnRead.setDisable(true);
                    onShowLogButtonAction();
                }
                else if (expressProgrammer != null) { // internal state is correct, update the GUI to match
                    btnBatchProgramming.setText("Start Express Programming");
                    btnBatchProgramming.setTextFill(Color.RED);
                    chkbxExpressProgrammingWrite.setDisable(false);
                    if(RadioMonitor.isConnected()) {
                        btnWrite.setDisable(false);
                        btnRead.setDisable(false);
                    }
                    expressProgrammer.stop();
                }
            }
            else if (hasIncrementSet()) {
                saveIncrementSettings();
                programmingActive = !programmingActive; // toggle state of batch programming mode 
                if (programmingActive) {
                    batchProgrammer = new BatchProgrammer(this, logWindow.getLogPanel());
                    btnBatchProgramming.setText("Stop Batch Programming");
                    btnBatchProgramming.setTextFill(Color.BLACK);
                    chkbxExpressProgrammingWrite.setDisable(true);
                    btnWrite.setDisable(true);
                    btnRead.setDisable(true);
                    onShowLogButtonAction();
                }
                else if (batchProgrammer != null) { // if we get a message to stop but internal state says we aren't running, do nothing
                    // internal state is correct, update the GUI to match
                    btnBatchProgramming.setText("Start Batch Programming");
                    btnBatchProgramming.setTextFill(Color.BLACK);
                    chkbxExpressProgrammingWrite.setDisable(false);
                    if(RadioMonitor.isConnected()) {
                        btnWrite.setDisable(false);
                        btnRead.setDisable(false);
                    }
                    batchProgrammer.stop();
                }
            }
            // The three menus stay disabled for the whole run; onBatchProgrammingStopped or the
            // toggle re-enables them.
            toolsMenu.setDisable(programmingActive);
            optionsMenu.setDisable(programmingActive);
            fileMenu.setDisable(programmingActive);
        }
    }

    /**
     * Open the log window (if not already open).
     */
    @FXML
    private void onShowLogButtonAction() {
        // Brings an already open log window to the front instead of opening a second one.
        if (!logWindow.isShowing()) { // if the log window isn't currently visible...
            logWindow.show();
        }
        else {
            logWindow.toFront();
        }
    }

    /**
     * Lockouts are refreshed first so the flags match the keys loaded right now. With no key
     * permission, any flagged trunking system asks the user to load keys; with a key loaded, a
     * flagged system is reported as foreign. Both cases return false.
     */
    private boolean canWrite() {
        radioConfig.refreshTrunkingSystemLockouts();

        if (AppInfo.getPermissionLevel() == AppInfo.PermissionLevel.NONE && radioConfig.hasFlaggedTrunkingSystem()) {
            showAlert("Trunking Systems present. Please load keys before writing.", "Key Error", "Error", Alert.AlertType.ERROR);
            return false;
        }

        if (radioConfig.hasFlaggedTrunkingSystem()) {
            showAlert("Foreign Systems present. Please remove these systems or load the proper keys.", "Key Error", "Error", Alert.AlertType.ERROR);
            return false;
        }

        return true;
    }

    /**
     * Read parameters file from radio.
     */
    @FXML
    private void onReadButtonAction(ActionEvent event) {
        // The read runs in RadioReader, which calls onReadComplete when it finishes.
        new RadioReader(ScanListEntry.getDialogBounds(), this::onReadComplete);
    }

    /**
     * A finished read may first warn about a firmware restriction, then installs a copy of the
     * read parameters after a password check and labels the source "Uploaded". The error check is
     * separate, so an error alert can appear as well.
     */
    private void onReadComplete() {

        if (RadioReader.isDone()) {
            if (RadioReader.isFirmwareRestricted()) {
                showAlert("The parameters file in the radio has been written by a newer version of RES.\n"
                                + "Since 'Firmware Version Restricted' was unselected this radio will be read, "
                                + "however there is a risk of parameter corruption.",
                        "Version Warning", "Warning", Alert.AlertType.WARNING);
            }

            RadioReader.setGotReleaseVersion(false);
            Platform.runLater(() -> {
                loadParameters(RadioReader.copyParams(), true);
                showParameterFileName("Uploaded");
            });

        }

        // Check for errors
        if (RadioReader.isError()) {
            showAlert(RadioReader.getErrorString(), "Error Reading Radio", "Read Error", Alert.AlertType.ERROR);
        }
    }

    /**
     * Menu Option to mount a keyfile for reading/writing securely
     */
    @FXML
    private void onLoadUSBKeyAction(ActionEvent event) {
        // The USB key is remembered as last used only when loading succeeds; lockouts are
        // refreshed whatever the outcome.
        SwingUtilities.invokeLater(() -> {
            if (KeyLoader.loadUsbKey(false, ScanListEntry.getDialogBounds())) {
                Preferences2.setValue(Preferences2.PrefKey.KEY_TYPE_LAST_USED, KeyLoader.KeyResult.ASK_USB.ordinal());
            }

            if (radioConfig != null) {
                radioConfig.refreshTrunkingSystemLockouts();
                systemTable.refresh();
            }
        });
    }

    /**
     * Load an ASK software keyfile
     */
    @FXML
    private void onLoadSoftwareKeyAction(ActionEvent event) {
        SwingUtilities.invokeLater(() -> {
            // The chosen file's path and the key type are saved only when a file was picked; the
            // lockout refresh runs even after a cancel.
            File keyFile = KeyLoader.chooseKeyFile(
                    Preferences2.getFile(Preferences2.PrefKey.ASK_KEY_SAVE_LOCATION, true), false,
                    ScanListEntry.getDialogBounds());

            if (keyFile != null) {
                Preferences2.setValue(Preferences2.PrefKey.ASK_KEY_SAVE_LOCATION, keyFile.getAbsolutePath());
                Preferences2.setValue(Preferences2.PrefKey.KEY_TYPE_LAST_USED, KeyLoader.KeyResult.ASK_SOFTWARE.ordinal());
            }

            if (radioConfig != null) {
                radioConfig.refreshTrunkingSystemLockouts();
                systemTable.refresh();
            }
        });
    }

    /**
     * Load a legacy software keyfile
     */
    @FXML
    private void onLoadLegacyKeyAction(ActionEvent event) {
        SwingUtilities.invokeLater(() -> {
            // Same flow as the software key, with the flag set for a legacy key and its own saved
            // location.
            File keyFile = KeyLoader.chooseKeyFile(
                    Preferences2.getFile(Preferences2.PrefKey.LEGACY_KEY_SAVE_LOCATION, true), true,
                    ScanListEntry.getDialogBounds());

            if (keyFile != null) {
                Preferences2.setValue(Preferences2.PrefKey.LEGACY_KEY_SAVE_LOCATION, keyFile.getAbsolutePath());
                Preferences2.setValue(Preferences2.PrefKey.KEY_TYPE_LAST_USED, KeyLoader.KeyResult.LEGACY.ordinal());
            }

            if (radioConfig != null) {
                radioConfig.refreshTrunkingSystemLockouts();
                systemTable.refresh();
            }
        });
    }

    @FXML
    private void onResetKeyPermissionAction(ActionEvent event) {
        // Lockouts are refreshed after the dialog closes whether or not the reset was confirmed.
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
        alert.setTitle("Confirmation");
        alert.setHeaderText("Reset System Keys");
        alert.setContentText("Are you sure you wish to reset all System Key Permissions?");

        Optional<ButtonType> response = alert.showAndWait();

        if (response.get() == ButtonType.OK){
            KeyLoader.resetPermissions();
            Preferences2.setValue(Preferences2.PrefKey.KEY_TYPE_LAST_USED, KeyLoader.KeyResult.NONE);
            showAlert("System key permissions have been reset.", "Keys Reset", "Confirmation", Alert.AlertType.INFORMATION);
        }

        if (radioConfig != null) {
            radioConfig.refreshTrunkingSystemLockouts();
            systemTable.refresh();
        }

    }

    /**
     * Row i is written to system i, with the kind of parameter chosen by radioConfig's own system
     * type at that index; table edits made without a commit therefore still reach radioConfig.
     */
    private void syncUnitIds() {
        for (int i = 0; i < systemRows.size(); i++) {
            ScanEntry info = systemRows.get(i);

            if (radioConfig.isConventionalSystem(i)){
                radioConfig.setConventionalSystemParameter(i, ConvSystem.ConventionalParameter.P25_UID, info.getSystemUnitID());
            }
            else if (radioConfig.isTrunkingSystem(i)){
                radioConfig.setTrunkingSystemParameter(i, ZennovanParameters.ParameterId.UNIT_ID, info.getSystemUnitID());
            }
        }
    }

    // Used by Write or Express Write to "freeze" the state of the UID/OTAR boxes into internal state
    private void saveIncrementSettings() {
        // A value is copied only when both the master item and that field's check box are
        // selected; otherwise the previous sessionState value is kept. For example, with unit ID
        // increments on, conventional checked with "5" and trunking unchecked, convIdIncrement
        // becomes 5 and trkIdIncrement stays as it was.
        if (chkbxEnableUnitIDIncrement.isSelected()) {
            if (chkbxConvIDIncrement.isSelected()) sessionState.convIdIncrement = (Integer) txtConvIDIncrement.getTextFormatter().getValue();
            if (chkbxTrkIDIncrement.isSelected()) sessionState.trkIdIncrement = (Integer) txtTrkIDIncrement.getTextFormatter().getValue();
        }

        if (chkbxEnableOtar.isSelected() && chkbxOtarIDIncrement.isSelected()) {
            sessionState.otarIncrement = (Integer) txtOtarIDIncrement.getTextFormatter().getValue();
        }
    }


    /**
     * Initial call to register RadioController with DataListener. This will allow a generic thread
     * to run on RadioController to monitor whether the radio is connected to this computer and update status
     * accordingly.
     */
    public void startConnectionMonitor() {
        // Registers under the class name, so a new registration by another controller of this
        // class uses the same key.
        new RadioMonitor(Preferences2.getIpAddress());
        RadioMonitor.register(this.getClass().getName(), this::updateConnectionStatus);
    }

    /**
     * This method receives updates from the Connection Monitor thread, or from various program features, and sets
     * the connectionLabel and read/write status accordingly.
     */
    private void updateConnectionStatus() {
        // Runs on the FX thread. Connected: Read is enabled and Write only after parameters are
        // loaded, unless a run is active. Disconnected: both are disabled even during a run. A
        // pending monitor error raises an alert on every update while it lasts.
        Platform.runLater(() -> {
            if (RadioMonitor.isConnected()) {
                connectionLabel.setGraphic(greenStatusIcon);
                if (!programmingActive) { // if in batch, don't "snap" enabling these buttons
                    btnRead.setDisable(false);
                    btnWrite.setDisable(!parametersLoaded);
                }
            }
            else {
                connectionLabel.setGraphic(redStatusIcon);
                btnRead.setDisable(true);
                btnWrite.setDisable(true);
            }

            if(RadioMonitor.hasError()){
                showAlert(RadioMonitor.getErrorString(), 
                        "Error Detecting Radio", "Read Error", 
                        Alert.AlertType.ERROR);
            }


        });
    }

    /**
     * The stored ordinal indexes KeyResult.values(). File keys are reloaded only if the remembered
     * file still exists; a USB key is always tried.
     */
    public void loadLastUsedKey() {
        KeyLoader.KeyResult type = KeyLoader.KeyResult.values()[Preferences2.getInt(Preferences2.PrefKey.KEY_TYPE_LAST_USED)];

        switch(type){
            case ASK_SOFTWARE:
                File file = Preferences2.getFile(Preferences2.PrefKey.ASK_KEY_SAVE_LOCATION, true);
                if(file.exists()){
                    KeyLoader.loadSoftwareKey(file, true, null);
                }
                break;
            case LEGACY:
                file = Preferences2.getFile(Preferences2.PrefKey.LEGACY_KEY_SAVE_LOCATION, true);
                if(file.exists()){
                    KeyLoader.loadLegacyKey(file, true, null);
                }
                break;
            case ASK_USB:
                KeyLoader.loadUsbKey(true, null);
            default:
                break;
        }
    }

    /**
     * Express mode uses a red caption and batch mode a black one, matching the captions used while
     * a run is active.
     */
    private void updateBatchButtonText(){
        if(sessionState.expressWriteEnabled) {
            btnBatchProgramming.setText("Start Express Programming");
            btnBatchProgramming.setTextFill(Color.RED);
        }
        else {
            btnBatchProgramming.setText("Start Batch Programming");
            btnBatchProgramming.setTextFill(Color.BLACK);
        }
    }

    /**
     * Resets the caption for the mode that stopped and clears programmingActive before re-enabling
     * the menus; Read and Write are left for the next connection update.
     */
    public void onBatchProgrammingStopped(boolean expressWriterCanceled) {
        if (expressWriterCanceled) {
            btnBatchProgramming.setText("Start Express Programming");
            btnBatchProgramming.setTextFill(Color.RED);
        }
        else {
            btnBatchProgramming.setText("Start Batch Programming");
            btnBatchProgramming.setTextFill(Color.BLACK);
        }
        this.programmingActive = false;
        toolsMenu.setDisable(programmingActive);
        optionsMenu.setDisable(programmingActive);
        fileMenu.setDisable(programmingActive);
    }

    /**
     * Needs the unit ID or OTAR master option on, then any one of the three checked increments
     * above 0, whichever master is on. For example conventional checked with "0" and trunking
     * checked with "3" returns true; all zero shows the alert and returns false.
     */
    private boolean hasIncrementSet() {
        if (sessionState.unitIdIncrementEnabled || sessionState.otarEnabled) {

            if (chkbxConvIDIncrement.isSelected() && !txtConvIDIncrement.getText().isEmpty() && Integer.valueOf(txtConvIDIncrement.getText()) > 0) {
                return true;
            }
            if (chkbxTrkIDIncrement.isSelected() && !txtTrkIDIncrement.getText().isEmpty() && Integer.valueOf(txtTrkIDIncrement.getText()) > 0) {
                return true;
            }
            if (chkbxOtarIDIncrement.isSelected() && !txtOtarIDIncrement.getText().isEmpty() && Integer.valueOf(txtOtarIDIncrement.getText()) > 0) {
                return true;
            }
        }
        showAlert("Please select an auto increment parameter before attempting batch programming!",
                "Batch programming increments not set", "Error", Alert.AlertType.ERROR);

        return false;
    }

    /**
     * Use listed increment variables to adjust the unit IDs, radio name and OTAR values
     *
     * @param isPositiveWrite true to increase the values, false to decrease them
     * @param occurrence number of the write; values are not changed when it is 0
     * @return true if successful updating values. false if error encountered
     */
    public static boolean applyIncrements(boolean isPositiveWrite, int occurrence) {
        // On occurrence 0 the unit IDs are left alone, but the name and OTAR steps still run so
        // they start from their base values. Conventional IDs above 10000000 and trunking IDs
        // above 16777214 or reserved under ASK stop the method at once: systems already stepped
        // keep their new values and the name and OTAR steps are skipped. For example a trunking ID
        // of 16777210 stepped by 10 gives 16777220 and returns false.
        if (occurrence != 0) {
            int value;
            int systemID;
            int wacnID;

            for (RadioSystem system : radioConfig.getSystems()) {
                if (sessionState.unitIdIncrementEnabled) { // skip if we aren't enabling this option

                    if (system instanceof ConvSystem) {
                        value = (int)((ConvSystem) system).getParameter(ConvSystem.ConventionalParameter.P25_UID);
                        value = isPositiveWrite ? value + sessionState.convIdIncrement : value - sessionState.convIdIncrement;
                        if (value > 10000000) {
                            return false;
                        }
                        radioConfig.setConventionalSystemParameter(system.getSystemNumber(), ConvSystem.ConventionalParameter.P25_UID, value);
                    }
                    else if (system instanceof ZennovanParameters) {
                        value = (int)((ZennovanParameters) system).getParameter(ZennovanParameters.ParameterId.UNIT_ID);
                        value = isPositiveWrite ? value + sessionState.trkIdIncrement : value - sessionState.trkIdIncrement;
                        
                        if(AppInfo.getPermissionLevel() == AppInfo.PermissionLevel.ASK) {
                            systemID = (int)((ZennovanParameters) system).getParameter(ZennovanParameters.ParameterId.SYSTEM_ID);
                            wacnID = (int)((ZennovanParameters) system).getParameter(ZennovanParameters.ParameterId.WACN_ID);
                            if (KeyStore.isReserved((FilePermission)KeyStore.getPermission(wacnID, systemID), value)) {
                                return false;
                            }
                        }

                        if (value > 16777214 ) {
                            return false;
                        }
                        radioConfig.setTrunkingSystemParameter(system.getSystemNumber(), ZennovanParameters.ParameterId.UNIT_ID, value);
                    }
                }
            }
        }

        applyRadioNameIncrement(isPositiveWrite, occurrence);
        applyOtarIncrement(isPositiveWrite, occurrence);

        return true;
    }

    /**
     * A step happens only after the first write and only from an in-range otarId; a result outside
     * 1 to 16777214 is dropped and the old value is reused. For example 100 stepped by 3 gives
     * 103, while an "N/A" otarId of -1 stays -1. The four values are then pushed into radioConfig,
     * with the group RSI as the first of seven slots and -1 in the rest.
     */
    public static void applyOtarIncrement(boolean isPositiveWrite, int occurrence) {
        if (sessionState.otarEnabled) {

            if (occurrence != 0) { // avoid increment on first write
                if (sessionState.otarId >= 1 && sessionState.otarId <= 16777214) { // valid range check
                    int newOtarID = isPositiveWrite ? sessionState.otarId + sessionState.otarIncrement : sessionState.otarId - sessionState.otarIncrement;
                    if (newOtarID >= 1 && newOtarID <= 16777214) {
                        sessionState.otarId = newOtarID;
                    }
                }
            }

            radioConfig.setRsi(sessionState.otarId);
            radioConfig.setKmfRsi(sessionState.kmfRsi);
            radioConfig.setMessageValue(sessionState.mntp);
            radioConfig.setGroupRsi(new int[]{sessionState.groupRsi, -1, -1, -1, -1, -1, -1});
        }

    }

    /**
     * Behavior:
     *  1. User enters a radio name and increment
     *  2. If user sets increment to 0 and does not include number in name all records will have same alias
     *  3. If user includes any number in name without an increment then user number will be starting point
     *  4. If user inserts increment with name then software protects the letters in name and changes numbers
     *     directly behind letters.
     *
     * @param positiveWrite When true increase radio name number. When false decrease radio name number.
     * @param occurrence number of the write; the number is not changed when it is 0
     */


    public static void applyRadioNameIncrement(boolean positiveWrite, int occurrence){
        // For the base "UNIT007" the digit scan collects "007" and stops at 'T'; the zero loop
        // moves the cut past the two leading zeros but keeps the last digit, so the prefix is
        // "UNIT00". Occurrence 0 seeds lastRadioNumber with 7, giving "UNIT007"; a later step of 1
        // gives "UNIT008". The base "R000" keeps the prefix "R00" with number 0. A base with no
        // trailing digits gets the step value itself appended on later writes, e.g. "ALPHA" with
        // step 5 gives "ALPHA5" each time.
        if(sessionState.radioNameIncrementEnabled){
            String radioName = sessionState.radioNameBase; //naming it default and based on user text input
            String parsedRadioNumber = "";
            int lastRemovedIndex = 0;

            // parse for integer at end of text
            if (!sessionState.radioNameBase.isEmpty()) {
                char[] charArray = sessionState.radioNameBase.toCharArray();
                lastRemovedIndex = sessionState.radioNameBase.length() - 1;

                while (lastRemovedIndex >= 0 && charArray != null && Character.isDigit(charArray[lastRemovedIndex])) {
                    parsedRadioNumber = charArray[lastRemovedIndex] + parsedRadioNumber;
                    lastRemovedIndex--;
                }

                // if we had only zeros at end of number ignore them when setting insertion point
                for(int i = 0; i<parsedRadioNumber.length(); i++){
                    char c = parsedRadioNumber.charAt(i);
                    if(c != '0') {
                        break; // at first number != zero exit loop
                    }
                    else if(i < parsedRadioNumber.length() - 1){ // if we had 000 but no non-zero number don't increase start point
                        lastRemovedIndex++;
                    }
                }
            }

            if (!parsedRadioNumber.isEmpty()) {
                radioName = sessionState.radioNameBase.substring(0, lastRemovedIndex + 1);

                // lastRadioNumber is static, so later occurrences continue from whatever number
                // the previous call left.
                if (occurrence != 0) {
                    lastRadioNumber = positiveWrite ?
                            lastRadioNumber + sessionState.radioNameIncrement :
                            lastRadioNumber - sessionState.radioNameIncrement;
                }
                else {
                    lastRadioNumber = Integer.parseInt(parsedRadioNumber);
                }

                radioName = radioName + String.valueOf(lastRadioNumber);
                radioConfig.setGlobalParameter(ZennoVan.ZennoVanParameter.RADIO_NAME, radioName);
            }
            else if (sessionState.radioNameIncrement != 0 && occurrence != 0) {
                radioName = sessionState.radioNameBase + sessionState.radioNameIncrement;
                radioConfig.setGlobalParameter(ZennoVan.ZennoVanParameter.RADIO_NAME, radioName);
            }
            else {
                radioConfig.setGlobalParameter(ZennoVan.ZennoVanParameter.RADIO_NAME, sessionState.radioNameBase);
            }
        }
    }

    /**
     * Build a success summary message for the given parameters.
     * @param parms RadioParameters to build a success message for
     * @return Success build summary message
     */
    public static String buildSuccessMessage(ChannelCategory parms) {
        // With OTAR on, message type 500, one conventional UID of 10 and one trunking UID of 20,
        // the result is "SUCCESS - RSI: 500 Conv UID: 10 Trunk UID: 20"; an out-of-range value
        // prints "RSI: N/A", and with OTAR off no RSI part is added.
        String info = "SUCCESS - ";

        if (sessionState.otarEnabled) {
            if (parms.getMessageType() >= 1 && parms.getMessageType() <= 16777214) {
                info = info.concat("RSI: " + parms.getMessageType());
            }
            else {
                info = info.concat("RSI: N/A");
            }
        }

        for (RadioSystem system : parms.getSystems()) {
            String systemString = " ";

            if (system instanceof ConvSystem) {
                systemString = systemString.concat("Conv UID: " + ((ConvSystem) system).getParameter(ConvSystem.ConventionalParameter.P25_UID));
                info += systemString;
            }
            else if (system instanceof ZennovanParameters) {
                systemString = systemString.concat("Trunk UID: " + ((ZennovanParameters) system).getParameter(ZennovanParameters.ParameterId.UNIT_ID));
                info += systemString;
            }
        }

        return info;
    }

    /**
     * Only the controls change; the sessionState flags stay as they are so
     * enableOtarAndUnitIdControls can restore the earlier choices.
     */
    private void disableOtarAndUnitIdControls() {
        chkbxEnableOtar.setDisable(true);
        trkOtarPane.setExpanded(false);
        trkOtarPane.setDisable(true);
        chkbxEnableUnitIDIncrement.setDisable(true);
        unitIDPane.setExpanded(false);
        unitIDPane.setDisable(true);
        systemUnitID.setEditable(false);
    }
    /**
     * Restores each option from sessionState and fires it so its handler reopens or collapses the
     * pane, then re-enables the menus and the unit ID column.
     */
    private void enableOtarAndUnitIdControls() {
        chkbxEnableOtar.setDisable(false);
        chkbxEnableOtar.setSelected(sessionState.otarEnabled);
        chkbxEnableOtar.fire();
        chkbxEnableUnitIDIncrement.setDisable(false);
        chkbxEnableUnitIDIncrement.setSelected(sessionState.unitIdIncrementEnabled);
        chkbxEnableUnitIDIncrement.fire();
        toolsMenu.setDisable(false);
        optionsMenu.setDisable(false);
        fileMenu.setDisable(false);
        systemUnitID.setEditable(true);
    }
    /**
     * Checks apply only when a writable trunking system exists and the key has a cycle limit;
     * otherwise the result is true. The order is: an exhausted permission fails, then a missing
     * supported USB drive fails, then a pending permission triggers applyPendingPermissions and
     * fails.
     */
    public boolean checkWriteCycles() {
        if(radioConfig.hasWritableTrunkingSystem() && KeyStore.hasCycleLimit()) {

            Optional<FilePermission> opt = KeyStore.getCycleFilePermission();
            if (opt.isPresent()) { // if we found an exhausted permission exit
                showAlert("No write cycles remaining! File was not written.",
                        "Cycle Error on: " + opt.get().getFileName(),
                        "Error", Alert.AlertType.ERROR);
                return false;
            }

            if(UsbDetector.findSupportedDrive() == null){
                showAlert("No supported USB Drive Detected. \nFile cannot be written.",
                        "USB Detection Error", "Error", Alert.AlertType.ERROR);
                return false;
            }

            opt = radioConfig.findNextPendingPermission();

            if (opt.isPresent()) {
                radioConfig.applyPendingPermissions();
                showAlert("Unable to write cycles file. File was not written",
                        "Cycle Error on: " + opt.get().getFileName(),
                        "Error", Alert.AlertType.ERROR);
                return false;
            }
        }

        return true;
    }

    /**
     * Write the parameters to the radio.
     *
     * @param writeOtarKeys
     *            true if OTAR keys are being written
     */
    public static void writeRadio(boolean writeOtarKeys, Runnable finishedWrite) {
        // Verify if zennovan is password protected, and check the provided PIN if necessary.
        if (checkAccessPassword(RadioReader.copyParams())) {
            // The password is checked against the last parameters copied from RadioReader, while
            // the session writes radioConfig. On failure the error is recorded and the callback
            // runs at once, so the caller still finishes its write step.
            lastWrittenVersion = RadioReader.formatFirmwareVersion();
            new RadioProgrammingSession(radioConfig, writeOtarKeys, KeyLoader.getActiveKey(), new byte[8], ScanListEntry.getDialogBounds(), finishedWrite);
        }
        else {
            RadioProgrammingSession.setError("Incorrect PC Access Password");
            finishedWrite.run();
        }
    }

    /**
     * Check the access password and cache it
     * @param parms The parameters whose access password is checked
     * @return True if user confirms the password
     */
    private static final boolean checkAccessPassword(ChannelCategory parms) {

        // An empty password, or one equal to the cached password, passes without a prompt; a
        // confirmed password replaces the cache. The cache is static, so another file with the
        // same password opens without asking.
        String accessPassword = parms.getGlobalParameter(ZennoVan.ZennoVanParameter.PC_ACCESS_PASSWORD).toString().trim();

        if (!accessPassword.isEmpty() && !accessPassword.equals(cachedAccessPassword)) {
            if (ZennovanFiles.checkPcAccessPassword(parms, ScanListEntry.getDialogBounds())) {
                cachedAccessPassword = accessPassword;
            }
            else {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns True if the provided text is a number between the minimum and maximum values.
     * @param text text to be checked in this method
     * @param min minimum value
     * @param max maximum value
     * @return True if text value between min/max. False if input not numeric or invalid range.
     */
    private boolean isInRange(String text, int min, int max) {
        // Empty text, "N/A", non-digits and values that overflow an int all fail the parse and
        // return false; bounds are inclusive, so "65535" passes with max 65535 and "65536" does
        // not.
        int rsi;
        try {
            rsi = Integer.parseInt(text);
        } catch (Exception e) {
            return false;
        }
        if (rsi >= min && rsi <= max) {
            return true;
        }
        return false;
    }

        /**
         * On failure the field itself is overwritten with "N/A", and naValue is returned so
         * callers can tell a missing value from a valid one.
         */
        private int readRangeField(TextField txtField, int min, int max, int naValue) {
        String text = txtField.getText();

        int value;
        if (isInRange(text, min, max)) {
            value = Integer.parseInt(text);
        } else {
            txtField.setText("N/A");
            value = naValue;
        }
        return value;
    }
    
    /**
     * Holds batch programming values of the session that are not part of the zennovan.
     */
    public static class SessionState {

        /**
         * One instance lives in the static sessionState, created when the class loads, so the
         * three enable flags come from preferences at that moment. otarId, kmfRsi and groupRsi use
         * -1 for "N/A", and mntp uses 0.
         */
        public String parameterFile = "";
        public String radioNameBase = "";

        public int convIdIncrement = 0;
        public int trkIdIncrement = 0;
        public int otarIncrement = 0;
        public int radioNameIncrement = 0;

        public int otarId = -1;
        public int kmfRsi = -1;
        public int mntp = 0;
        public int groupRsi = -1;

        public boolean otarEnabled = Preferences2.getBoolean(Preferences2.PrefKey.ENABLE_OTAR_INCREMENT);
        public boolean unitIdIncrementEnabled = Preferences2.getBoolean(Preferences2.PrefKey.ENABLE_UNIT_ID_INCREMENT);
        public boolean expressWriteEnabled = Preferences2.getBoolean(Preferences2.PrefKey.EXPRESS_WRITE);
        public boolean radioNameIncrementEnabled = false;
        public boolean reservedFlag = false;
    }

}
