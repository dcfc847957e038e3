/*
 * A JavaFX dialog that picks a radio type, a radio model and a band, starting from saved
 * preferences. createScene loads the matching FXML file with this object as its controller, and
 * the loader calls initialize to fill the controls and attach listeners before bindEvents wires
 * Escape and window close. OK, Cancel and Escape set result and close the shared stage, after
 * which the caller reads getResult, getSelectedRadioModel and getSelectedBands. The band
 * checkboxes act as a single choice: checking one clears the rest, and a model whose device is
 * all-band-only allows only the ALL box.
 */
package app.zennovan;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.ResourceBundle;

import javafx.application.Application;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;
import javafx.util.StringConverter;

import javax.swing.JFrame;

import app.zennovan.Preferences2.PrefKey;
import app.zennovan.ZennoVan.RadioBand;
import app.zennovan.ZennoVan.RadioType;

public class NewProjectWizard extends Application implements RadioWindowHost, Initializable
{
    /**
     * Built by createScene and used by bindEvents for the Escape key handler.
     */
    public Scene scene = null;
    /**
     * Static, so one stage is shared by every instance; getStage creates it lazily and createScene
     * replaces it with the stage passed in.
     */
    private static Stage stage = null;
    public boolean initialized = false;
    private JFrame frame = null;
    /**
     * Stays false unless OK is pressed; Cancel, Escape and window close all leave it false or set
     * it false.
     */
    public boolean result = false;

    /**
     * These controls are injected by FXMLLoader because createScene sets this object as the
     * controller.
     */
    @FXML private ChoiceBox<RadioModel> radioModelChoiceBox;
    @FXML private ChoiceBox<RadioBand> bandTypeChoiceBox;
    @FXML private ChoiceBox<RadioType> radioTypeChoiceBox;
    @FXML private Button okButton, cancelButton;

    @FXML private CheckBox vhfBandCheckbox;
    @FXML private CheckBox uhfLowCheckbox;
    @FXML private CheckBox uhfHighCheckbox;
    @FXML private CheckBox mhz700_800Checkbox;
    @FXML private CheckBox mhz900Checkbox;
    @FXML private CheckBox allBandCheckbox;

    private class RadioTypeConverter extends StringConverter<RadioType>
    {
        @Override
        public String toString(RadioType object)
        {
            return object.getPrettyString();
        }

        @Override
        public RadioType fromString(String string)
        {
            // Any string other than the MOBILE label, including null, maps to PORTABLE_MODEL_3.
            if (Objects.equals(string, RadioType.MOBILE.getPrettyString())) { return RadioType.MOBILE; }
            else                                                               { return RadioType.PORTABLE_MODEL_3; }
        }
    }

    /**
     * Filled by initBandCheckboxes; its keys decide which bands getSelectedBands can report.
     */
    HashMap<RadioBand, CheckBox> bandCheckboxes = new HashMap<>();

    @Override
    public void start(Stage primaryStage) throws Exception
    {

    }

    public NewProjectWizard()
    {

    }

    @Override
    public String getTitle()
    {
        return "New Project Wizard";
    }

    @Override
    public void setInitialized(boolean init) { initialized = init; }

    @Override
    public Stage getStage()
    {
        if (stage == null) { stage = new Stage(); }
        return stage;
    }

    @Override
    public Scene createScene(Stage stage)
    {
        try
        {
            this.stage = stage;

            // The FXML file is resolved next to this class by its simple name, for example
            // NewProjectWizard.fxml, and load() runs initialize before it returns.
            FXMLLoader loader = new FXMLLoader( getClass().getResource( getClass().getSimpleName() + ".fxml" ) );
            loader.setController( this );
            Parent root = loader.load();

            this.scene  = new Scene(root);
            if (stage != null)
            {
                stage.setResizable(false);
            }
            bindEvents();

        }   catch (IOException err) { err.printStackTrace(); }

        // If loading throws, the exception is only printed and scene keeps its earlier value,
        // which is null on a first call.
        return scene;
    }

    @Override
    public void setFrame(JFrame frame) { this.frame = frame; }

    @Override
    public void initialize(URL location, ResourceBundle resources)
    {
        initRadioModel();
        // This relies on initRadioModel having already set a value in the model box.
        initRadioTypes(radioModelChoiceBox.getValue().getRadioType());
        initBandSelection();
        initButtons();

        /* Hide the band type ChoiceBox since band selection is handled by the CheckBoxes. */
        bandTypeChoiceBox.setVisible(false);

        initBandCheckboxes();
    }

    private void initRadioModel()
    {
        int defaultModelOrdinal = Preferences2.getInt(PrefKey.SAVED_RADIO_MODEL);
        RadioModel defaultRadioModel = RadioModel.fromOrdinal(defaultModelOrdinal);

        // The list is filled for the saved model's type before the value is set, so that the saved
        // model appears among the items.
        updateRadioModels(defaultRadioModel.getRadioType());

        radioModelChoiceBox.setValue(defaultRadioModel);

        // The listener is attached after setValue, so the initial model does not trigger
        // onRadioModelChanged; for that reason initBandCheckboxes sets the checkbox disable states
        // itself.
        radioModelChoiceBox.getSelectionModel()
                .selectedItemProperty()
                .addListener((observable, oldValue, newValue) -> onRadioModelChanged(oldValue, newValue));
    }


    @Deprecated
    private void initBandTypes()
    {
        bandTypeChoiceBox.setItems(
                FXCollections.observableArrayList(RadioBand.getSelectableBands())
        );
    }

    @Deprecated
    private void initBandSelection()
    {
        int defaultBandOption = Preferences2.getInt(PrefKey.SAVED_RADIO_BAND);
        RadioBand defaultBand = RadioBand.fromIndex(defaultBandOption);

        // The hidden band box still gets its items and saved value, and onRadioTypeChanged later
        // selects its first item.
        initBandTypes();
        bandTypeChoiceBox.setValue(defaultBand);

        bandTypeChoiceBox.getSelectionModel()
                         .selectedItemProperty()
                         .addListener((observable, oldValue, newValue) -> onBandChanged(oldValue, newValue));

    }

    private void initRadioTypes(RadioType defaultType)
    {
        radioTypeChoiceBox.setItems(
                FXCollections.observableArrayList(RadioType.PORTABLE_MODEL_3, RadioType.MOBILE));
        radioTypeChoiceBox.setConverter(new RadioTypeConverter());

        radioTypeChoiceBox.setValue(defaultType);

        // As with the model box, the listener is attached after the default value is set, so the
        // initial type does not fire onRadioTypeChanged.
        radioTypeChoiceBox.getSelectionModel()
                .selectedItemProperty()
                .addListener((observable, oldValue, newValue) -> onRadioTypeChanged(oldValue, newValue));
    }


    public void initButtons()
    {
        // As the default button, it fires when Enter is pressed.
        okButton.setDefaultButton(true);

        okButton.setOnAction((event ->
                {
                    result = true;
                    stage.close();
                }));
        cancelButton.setOnAction((event ->
                {
                    result = false;
                    stage.close();
                }));
    }

    public void bindEvents()
    {
        scene.addEventHandler(KeyEvent.KEY_PRESSED, (key) ->
                {
                    if (key.getCode() == KeyCode.ESCAPE)
                    {
                        result = false;
                        stage.close();
                    }
                });
        // A close request only closes the stage and leaves result unchanged.
        stage.setOnCloseRequest((event) -> { stage.close(); });
    }

    public void initBandCheckboxes()
    {
        // The saved band has to be one of the six keys placed in the map below, because its
        // checkbox is fetched directly and used without a null check.
        int defaultBandOption = Preferences2.getInt(PrefKey.SAVED_RADIO_BAND);
        RadioBand defaultBand = RadioBand.fromIndex(defaultBandOption);

        bandCheckboxes.put(RadioBand.VHF, vhfBandCheckbox);
        bandCheckboxes.put(RadioBand.UHF_380, uhfLowCheckbox);
        bandCheckboxes.put(RadioBand.UHF_HIGH, uhfHighCheckbox);
        bandCheckboxes.put(RadioBand.MHZ_700_800, mhz700_800Checkbox);
        bandCheckboxes.put(RadioBand.MHZ_900, mhz900Checkbox);
        bandCheckboxes.put(RadioBand.ALL, allBandCheckbox);

        mhz900Checkbox.setVisible(false);

        int defaultModelOrdinal = Preferences2.getInt(PrefKey.SAVED_RADIO_MODEL);
        RadioModel defaultRadioModel = RadioModel.fromOrdinal(defaultModelOrdinal);
        RadioDevice radioDevice = RadioDeviceFactory.getDevice(defaultRadioModel);
        // These disable rules match the ones in onRadioModelChanged: an all-band-only device
        // allows only ALL, and any other device allows every band except ALL.
        vhfBandCheckbox.setDisable(radioDevice.isAllBandOnly());
        uhfLowCheckbox.setDisable(radioDevice.isAllBandOnly());
        uhfHighCheckbox.setDisable(radioDevice.isAllBandOnly());
        mhz700_800Checkbox.setDisable(radioDevice.isAllBandOnly());
        mhz900Checkbox.setDisable(radioDevice.isAllBandOnly());
        allBandCheckbox.setDisable(!radioDevice.isAllBandOnly());
        // This selection is made before the listeners are attached, so it does not clear other
        // boxes or change the OK button.
        bandCheckboxes.get(defaultBand).setSelected(true);

        for (RadioBand b : bandCheckboxes.keySet())
        {

            // Each listener captures its own band b, which tells onBandSelectionChanged which box
            // changed.
            bandCheckboxes.get(b).selectedProperty()
                          .addListener((observable, oldValue, newValue) -> onBandSelectionChanged(b, oldValue, newValue));
        }
    }

    private void updateRadioModels(RadioType radioType)
    {
        List<RadioModel> radioModels;
        if (radioType == RadioType.MOBILE) { radioModels = RadioModel.getMobileModels(); }
        else                               { radioModels = RadioModel.getPortableModels(); }

        radioModelChoiceBox.setItems(FXCollections.observableArrayList(radioModels));
    }

    public void selectAllBands(boolean checked)
    {
        // Each change goes through the selection listener, so unchecking every box leaves the OK
        // button disabled.
        for (CheckBox c : bandCheckboxes.values()) { c.setSelected(checked); }
    }

    private void deselectOtherBands(RadioBand band, boolean selected)
    {
        for (RadioBand b : bandCheckboxes.keySet())
        {
            // Setting a box to the value it already has fires no listener, so only boxes that were
            // checked react.
            if (b != band) { bandCheckboxes.get(b).selectedProperty().setValue(selected); }
        }
    }

    private void onBandChanged(RadioBand oldValue, RadioBand newValue)
    {
        // No action on band type changes.
    }

    private void onRadioTypeChanged(RadioType oldValue, RadioType newValue)
    {
        boolean areDifferent = newValue != oldValue;
        if (areDifferent && newValue != null)
        {
            // The model list is replaced before selectFirst, so the first model of the new type is
            // selected, and that selection fires onRadioModelChanged.
            updateRadioModels(newValue);
            radioModelChoiceBox.getSelectionModel().selectFirst();
            bandTypeChoiceBox.getSelectionModel().selectFirst();
        }
    }

    private void onRadioModelChanged(RadioModel oldValue, RadioModel newValue)
    {
        boolean areDifferent = newValue != oldValue;
        if (areDifferent && newValue != null)
        {
            RadioDevice radioDevice = RadioDeviceFactory.getDevice(newValue);
            vhfBandCheckbox.setDisable(radioDevice.isAllBandOnly());
            uhfLowCheckbox.setDisable(radioDevice.isAllBandOnly());
            uhfHighCheckbox.setDisable(radioDevice.isAllBandOnly());
            mhz700_800Checkbox.setDisable(radioDevice.isAllBandOnly());
            mhz900Checkbox.setDisable(radioDevice.isAllBandOnly());
            allBandCheckbox.setDisable(!radioDevice.isAllBandOnly());
            // When the device is not all-band-only and ALL was checked, clearing it here runs the
            // band listener with false, which disables OK until the user checks another band.
            allBandCheckbox.setSelected(radioDevice.isAllBandOnly());
            if (radioDevice.isAllBandOnly())
            {
                vhfBandCheckbox.setSelected(false);
                uhfLowCheckbox.setSelected(false);
                uhfHighCheckbox.setSelected(false);
                mhz700_800Checkbox.setSelected(false);
                mhz900Checkbox.setSelected(false);
                allBandCheckbox.setSelected(true);
            }
        }

    }


    private void onBandSelectionChanged(RadioBand bandOption, boolean oldValue, boolean newValue)
    {
        // Example: with UHF checked, checking VHF clears UHF, whose listener disables OK; the line
        // below then enables it again, so this call must run first.
        if (newValue) { deselectOtherBands(bandOption, false); }
        // Unchecking the only checked box disables OK, so a band has to be chosen before the
        // dialog can be confirmed.
        okButton.setDisable(!newValue);
    }


    public boolean getResult() { return this.result; }

    public RadioModel getSelectedRadioModel()
    {
        return radioModelChoiceBox.getValue();
    }

    public ArrayList<RadioBand> getSelectedBands()
    {
        ArrayList<RadioBand> bands = new ArrayList<>();
        // The list follows HashMap iteration order, not the order in which the bands were put into
        // the map.
        for (RadioBand b : bandCheckboxes.keySet())
        {
            if (bandCheckboxes.get(b).isSelected()) { bands.add(b); }
        }
        return bands;
    }
}
