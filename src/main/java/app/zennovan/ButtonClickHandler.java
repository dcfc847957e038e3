/*
 * Routes clicks from Swing buttons to actions on the loaded zennovan data and its editor windows.
 * The action is chosen first by the button's "Category" client property and then by its "Type"
 * property. actionPerformed stores the event's button and category in fields, and every private
 * handler reads those fields, so the handlers run only inside actionPerformed. Window-opening
 * types go through windowManager controllers, while add and delete types change list parameters
 * held by RES.zennovan and refresh the matching table. The two window lists record opened
 * conventional and trunking tool windows, so opening one kind closes the other.
 */
package app.zennovan;

import classes.RES;
import classes.WindowBase;
import classes.WindowManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Optional;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;

import javax.swing.JButton;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * One instance keeps state across clicks: the window lists, the last timer and the last computed
 * zone number all outlive a single event.
 */
public class ButtonClickHandler implements ActionListener {
    
    /**
     * Conventional tool window types opened since the last closeOpenWindows(false) call. Adding
     * does not check for duplicates, so a type opened twice is listed twice.
     */
    ArrayList<ComponentIds.ToolType> conventionalWindows;
    /**
     * The same record for trunking list window types, emptied by closeOpenWindows(true).
     */
    ArrayList<ComponentIds.ListType> trunkingWindows;
    RES mainFrame;
    /**
     * Set from the clicked button on each event; the handlers use it only in warning messages.
     */
    Object category;
    int pendingCount;
    /**
     * Zone number computed by the last ADD_ZONE click, kept even when that add was refused at the
     * limit.
     */
    int newZoneNumber;
    /**
     * Holds the one-shot timer from the most recent read or write click; each such click replaces
     * it.
     */
    Timer timer;
    /**
     * Event source of the click being handled, overwritten on every actionPerformed call.
     */
    JButton clickedButton;
    WindowManager windowManager;
    private static final AppLogger logger = new AppLogger(ButtonClickHandler.class);

    /**
     * Both window lists start empty; mainFrame and windowManager2 are kept for every later click.
     */
    public ButtonClickHandler(RES mainFrame, WindowManager windowManager2) {
        conventionalWindows = new ArrayList<>();
        trunkingWindows = new ArrayList<>();
        this.mainFrame = mainFrame;
        windowManager = windowManager2;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The cast and the property read run before the try block, so its logging does not cover
        // them; only JButton sources are expected here.
        clickedButton = (JButton) event.getSource();
        category = clickedButton.getClientProperty("Category");
        // Any exception from a handler is logged as an error instead of leaving this listener.
        // Examples are a ClassCastException from a mismatched "Type" property and a
        // NullPointerException from a missing "Action" property.
        try {
            // ZONE exists in both category enums and both lead to handleZoneButton, but only the
            // TypeCategory branch calls onZennovanChanged afterwards.
            if (category instanceof ChannelCategory.ConfigArea) {
                switch ((ChannelCategory.ConfigArea) category) {
                    case GLOBAL:
                        handleGlobalButton();
                        break;
                    case GLOBAL_CONV:
                        handleGlobalConventionalButton();
                        break;
                    case CONV_SYSTEM:
                        handleConventionalSystemButton();
                        break;
                    case TRUNKING_SYSTEM:
                        handleTrunkingSystemButton();
                        break;
                    case ZONE:
                        handleZoneButton();
                        break;
                    default:
                        // In this method, element 0 of the stack trace is getStackTrace itself and
                        // element 1 is actionPerformed, so element 2 names the code that called
                        // this listener.
                        logger.warn("Invalid Category {}, CLASS: {}, LINE: {}", category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                        break;
                }
            } else if (category instanceof ComponentIds.TypeCategory) {
                switch ((ComponentIds.TypeCategory) category) {
                    case MAIN:
                        handleMainButton();
                        break;
                    case SYSTEM:
                        handleSystemButton();
                        // onZennovanChanged runs after SYSTEM and ZONE buttons of this enum, even
                        // when the handler returned early at a limit; MAIN buttons never trigger
                        // it.
                        mainFrame.onZennovanChanged();
                        break;
                    case ZONE:
                        handleZoneButton();
                        mainFrame.onZennovanChanged();
                        break;
                    default:
                        logger.warn("Invalid Category {}, CLASS: {}, LINE: {}", category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                        break;
                }
            } else {
                // A category of neither enum lands here; a null category makes toString throw, and
                // the catch below logs that as an error.
                logger.warn("Invalid Category {}, CLASS: {}, LINE: {}", category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
            }
        } catch (Exception ex) {
            logger.error("Error Button Press", ex);
        }
    }

    private void handleGlobalButton() {
        // The switch throws on a null Type property, and a Type from another enum fails the cast;
        // both reach the catch in actionPerformed.
        ComponentIds.GlobalType type = (ComponentIds.GlobalType) clickedButton.getClientProperty("Type");
        switch (type) {
            case COMMON_GLOBAL_DUAL_MODE_SCAN_SETTINGS:
            case COMMON_GLOBAL_KEY_SETTINGS:
            case COMMON_MOBILE_IO_SETTINGS:
            case COMMON_VOICE_MIC_PREFERENCES:
            case COMMON_GLOBAL_FIXED_STATION_OPTIONS:                
                // The pressed button is tinted with the theme background to mark its window as
                // open. Under the Windows look and feel, the content area is turned off and the
                // button made opaque so the color is painted.
                clickedButton.setBackground(ThemeManager.buttonBackground);
                if (UIManager.getLookAndFeel().getName() == "Windows") {
                    clickedButton.setContentAreaFilled(false);
                    clickedButton.setOpaque(true);
                }                
                // The window is set up first, then filled by update while the zone view is
                // disabled. Its listeners are attached last, after the data is loaded.
                windowManager.getWindowController(type).setupWindow(mainFrame, clickedButton);
                mainFrame.getZoneView().setEnabled(false);
                windowManager.getWindowController(type).update();
                mainFrame.getZoneView().setEnabled(true);
                windowManager.getWindowController(type).installListeners(mainFrame, clickedButton);
                break;
            case COMMON_GLOBAL_CHANGE_ACCESS_PASSWORD:
                // A stored password that trims to empty means none is set, so the flow asks only
                // for a new one; otherwise the current password must be entered first.
                String currentPass = RES.zennovan.getGlobalParameter(ZennoVan.ZennoVanParameter.PC_ACCESS_PASSWORD).toString().trim();
                Optional<String> opt;
                if (currentPass.isEmpty()) {
                    // The lambda ignores the dialog it is handed and builds a password prompt; an
                    // empty Optional, as from a cancelled prompt, leaves the password unchanged.
                    opt = Dialogs.showDialog(dialog -> {
                        dialog = Dialogs.showPasswordPrompt("Enter Password", null, true, mainFrame.getDialogBounds());
                        return dialog.showAndWait();
                    });
                    
                    if (opt.isPresent()) {
                        // Trimming here only picks the message: a new value of spaces reports the
                        // password as cleared, while the value stored below is the text exactly as
                        // entered.
                        if (!opt.get().trim().isEmpty()) {
                            RES.showAlert("Password changed!", "Success", Alert.AlertType.INFORMATION, RES.instance);
                        } else {
                            RES.showAlert("Password cleared. No password is required to read/open this zennovan.", "Success", Alert.AlertType.INFORMATION, RES.instance);
                        }
                        // The password is saved only when the prompt returned a value, after the
                        // confirmation alert is shown.
                        RES.zennovan.setGlobalParameter(ZennoVan.ZennoVanParameter.PC_ACCESS_PASSWORD, opt.get());
                    }
                } else {
                    opt = Dialogs.showDialog(dialog -> {
                        dialog = Dialogs.showPasswordPrompt("Enter Current Password", null, false, mainFrame.getDialogBounds());
                        return dialog.showAndWait();
                    });
                    if (opt.isPresent()) {
                        // The typed current password is compared untrimmed against the trimmed
                        // stored value, so stored "abc" matches "abc" but not "abc ".
                        if (opt.get().equals(currentPass)) {
                            opt = Dialogs.showDialog(dialog -> {
                                dialog = Dialogs.showPasswordPrompt("Enter New Password", null, true, mainFrame.getDialogBounds());
                                return dialog.showAndWait();
                            });
                            if (opt.isPresent()) {
                                if (!opt.get().trim().isEmpty()) {
                                    RES.showAlert("Password changed!", "Success", Alert.AlertType.INFORMATION, RES.instance);
                                } else {
                                    RES.showAlert("Password cleared. No password is required to read/open this zennovan.", "Success", Alert.AlertType.INFORMATION, RES.instance);
                                }
                                RES.zennovan.setGlobalParameter(ZennoVan.ZennoVanParameter.PC_ACCESS_PASSWORD, opt.get());
                            }
                        } else {
                            // A mismatch shows an error and stops; the stored password is
                            // untouched and no new-password prompt appears.
                            RES.showAlert("Invalid Password Provided!", "Wrong Password", Alert.AlertType.ERROR, RES.instance);
                        }
                    }
                }                
                break;
            case COMMON_GLOBAL_DUAL_MODE_SCAN_SETTINGS_BUTTON_PRESS:
                // Calling editCellAt with row and column -1 asks the table to leave any cell edit
                // before rows change. On a JTable this stops the current editor and returns false
                // without starting a new edit.
                windowManager.getWindowController(type).getTables()[0].editCellAt(-1, -1);
                // Any Action value other than "Add" is treated as a delete; a missing Action
                // property throws and is logged by actionPerformed.
                if (clickedButton.getClientProperty("Action").equals("Add")) {
                    int row = RES.zennovan.getGlobalListParameterCount(ZennoVan.ZennoVanParameter.DUAL_MODE_SCAN_ENTRY);
                    // At 16 entries the click does nothing and shows no message; for example, with
                    // 15 entries one more is added, making 16.
                    if (row < 16) {                        
                        // The table and the new entry come from the DMS controller; a null entry
                        // from getNewDualModeEntry adds nothing.
                        ChannelTable table = windowManager.getDmsController().getTables()[0];
                        ZennoVan.DmsEntry data = windowManager.getDmsController().getNewDualModeEntry();
                        if (data != null) {
                            RES.zennovan.addGlobalListParameter(ZennoVan.ZennoVanParameter.DUAL_MODE_SCAN_ENTRY, data);
                            windowManager.getDmsController().onRowUpdated(data);
                            // The appended entry is the last row, so with 3 rows before the add,
                            // rowCount becomes 4 and row 3 is selected.
                            table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
                        }                        
                    }
                } else {
                    // Deleting is delegated by clicking the window's own delete button, so the
                    // window's delete logic decides which rows are removed.
                    windowManager.getWindowController(type).getDataState().deleteButton.doClick();
                }
                break;
            case COMMON_GLOBAL_KEYS_CRYPTO_ENTRY_BUTTON_PRESS:
                // Crypto key entries live in the second table, at index 1, and are capped at 16;
                // unlike the DMS case, the new entry is added without a null check.
                windowManager.getWindowController(type).getTables()[1].editCellAt(-1, -1);
                if (clickedButton.getClientProperty("Action").equals("Add")) {
                    int count = RES.zennovan.getGlobalListParameterCount(ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY);
                    if (count < 16) {
                        ChannelTable table = windowManager.getExportController().getTables()[1];                        
                        ZennoVan.CryptoKeyEntry data = windowManager.getExportController().createKeyEntry();
                        RES.zennovan.addGlobalListParameter(ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY, data);
                        windowManager.getExportController().onRowUpdated(data);
                        table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
                    }
                } else {
                    windowManager.getExportController().getKeyListener().deleteButton.doClick();
                }
                
                break;
            case COMMON_GLOBAL_KEYS_ALIAS_ENTRY_BUTTON_PRESS:
                // Alias entries live in the export controller's first table and are capped at 64
                // entries.
                windowManager.getWindowController(type).getTables()[0].editCellAt(-1, -1);
                if (clickedButton.getClientProperty("Action").equals("Add")) {
                    int count = RES.zennovan.getGlobalListParameterCount(ZennoVan.ZennoVanParameter.KEY_ENTRY);
                    if (count < 64) {
                        ChannelTable table = windowManager.getExportController().getTables()[0];                        
                        ZennoVan.KeyEntry data = windowManager.getExportController().createAliasEntry();
                        RES.zennovan.addGlobalListParameter(ZennoVan.ZennoVanParameter.KEY_ENTRY, data);
                        windowManager.getExportController().onRowUpdated(data);
                        table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
                    }
                } else {
                    windowManager.getExportController().getAliasListener().deleteButton.doClick();
                }
                

                break;
            default:
                logger.warn("Invalid Button {} of Category {}, CLASS: {}, LINE: {}", type.toString(), category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;
        }
    }

    private void handleGlobalConventionalButton() {
        ComponentIds.GlobalConvType type = (ComponentIds.GlobalConvType) clickedButton.getClientProperty("Type");
        switch (type) {
            // Both types here refresh the window with update before setupWindow, the reverse of
            // the global window order, and leave the zone view enabled throughout.
            case CONVENTIONAL_KEYPAD_SETTINGS:
                clickedButton.setBackground(ThemeManager.buttonBackground);
                if (UIManager.getLookAndFeel().getName() == "Windows") {
                    clickedButton.setContentAreaFilled(false);
                    clickedButton.setOpaque(true);
                }
                windowManager.getWindowController(type).update();
                windowManager.getWindowController(type).setupWindow(mainFrame, clickedButton);
                windowManager.getWindowController(type).installListeners(mainFrame, clickedButton);
                break;
            case CONVENTIONAL_SCAN_LIST:
                clickedButton.setBackground(ThemeManager.buttonBackground);
                if (UIManager.getLookAndFeel().getName() == "Windows") {
                    clickedButton.setContentAreaFilled(false);
                    clickedButton.setOpaque(true);
                }
                windowManager.getWindowController(type).update();
                windowManager.getWindowController(type).setupWindow(mainFrame, clickedButton);
                windowManager.getWindowController(type).installListeners(mainFrame, clickedButton);
                break;
            default:
                logger.warn("Invalid Button {} of Category {}, CLASS: {}, LINE: {}", type.toString(), category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;
        }
    }

    private void handleMainButton() {
        ComponentIds.MainType type = (ComponentIds.MainType) clickedButton
            .getClientProperty("Type");
        switch (type){
            case READ_RADIO:
                // Reading starts only when confirmSaveChanges returns true; otherwise nothing
                // changes.
                if (mainFrame.confirmSaveChanges()) {
                    mainFrame.getHelper().setVisible(true);
                    mainFrame.disableControls();
                    mainFrame.getHelper().setMessage("Connecting...", "");
                    // The helper panel shows "Connecting..." with controls disabled. 500 ms later
                    // the timer callback runs on the Swing event thread, creates the RadioReader
                    // with handleReadResult as its result callback, and switches the message to
                    // "Reading Radio...".
                    timer = new Timer(500, (l) -> {
                        new RadioReader(mainFrame.getDialogBounds(), mainFrame::handleReadResult);
                        mainFrame.getHelper().setBusy(false);
                        mainFrame.getHelper().setBusy(true);
                        mainFrame.getHelper().setMessage("Reading Radio...", "");
                    });
                    timer.start();
                    timer.setRepeats(false);
                }
                break;
            case WRITE_RADIO:
                // Write-cycle checks before writing the radio
                if (RES.zennovan.hasWritableTrunkingSystem()
                        && RES.zennovan.hasPendingTrunkingSystem()
                        && KeyStore.hasCycleLimit()) {
                    // A cycle permission found by KeyStore means no write cycles remain, so the
                    // write is abandoned with an error naming its file.
                    Optional<FilePermission> opt = KeyStore.getCycleFilePermission();
                    if (opt.isPresent()) {
                        RES.showAlertWithHeader("No write cycles remaining! File was not written.",
                                                    "Error", Alert.AlertType.ERROR,
                                                    RES.instance, "Cycle Error on: " + opt.get().getFileName());
                        return;
                    }else {
                        // Without a supported USB drive the write stops before any pending
                        // permission is touched.
                        if (UsbDetector.findSupportedDrive() == null){
                            RES.showAlert("No supported USB Drive Detected. \nFile cannot be written.", "USB Detection Error", Alert.AlertType.ERROR, RES.instance);
                            return;
                        }
                        // If a pending permission is found, applyPendingPermissions runs but the
                        // write still stops with an error naming that file. Control reaches the
                        // write below only when none is pending.
                        opt = RES.zennovan.findNextPendingPermission();
                        if (opt.isPresent()) {
                            RES.zennovan.applyPendingPermissions();
                            RES.showAlertWithHeader("Unable to write cycles file. File was not written",
                                "Error", Alert.AlertType.ERROR, RES.instance, "Cycle Error On: " + opt.get().getFileName());
                            return;
                        }
                    }
                }
                // Every write that passed or skipped the cycle checks shares this path: the helper
                // shows progress and the controls are disabled before the timer fires.
                mainFrame.getHelper().setVisible(true);
                mainFrame.disableControls();
                mainFrame.getHelper().setMessage("Connecting...", "");
                
                timer = new Timer(500, (l) -> {
                    System.out.println("Write Radio Timer ...");
                    mainFrame.getHelper().setBusy(false);
                    mainFrame.getHelper().setBusy(true);
                    mainFrame.getHelper().setMessage("Writing Radio...", "");
                    // With simulatedRadio set, performWrite runs directly in the timer callback
                    // with no RadioReader connection; otherwise RadioReader receives performWrite
                    // as its callback.
                    if (!AppInfo.simulatedRadio) {
                        new RadioReader(mainFrame.getDialogBounds(), RES::performWrite);
                    } else {
                        RES.performWrite();
                    }
                });
                timer.setRepeats(false);
                timer.start();
                break;
            case RADIO_OPTIONS_CONTROL:
                // The login frame opens at the main frame's current screen location.
                mainFrame.getPresenter().getLoginFrame()
                            .openAt(mainFrame.getLocation());
                break;
            case VERSIONS_MANAGER:
            case AUDIO_CONVERTER:
            case BATCH_PROGRAMMING:
            case OTAP:
            case TEST:
            case VERSION_SAVER:
                // These tools are opened by the presenter, which receives the MainType itself.
                mainFrame.getPresenter().handleWindowAction(type);
                break;
            case RADIO_BUTTON_CONFIG:
            case RADIO_MENU_CONFIG:
                clickedButton.setBackground(ThemeManager.buttonBackground);
                if (UIManager.getLookAndFeel().getName() == "Windows") {
                    clickedButton.setContentAreaFilled(false);
                    clickedButton.setOpaque(true);
                }
                // These get the same highlighting as other window buttons; only these two also get
                // applyStyleLater, between setup and listener install.
                windowManager.getWindowController(type).update();
                windowManager.getWindowController(type).setupWindow(mainFrame, clickedButton);
                windowManager.getWindowController(type).applyStyleLater(mainFrame);
                windowManager.getWindowController(type).installListeners(mainFrame, clickedButton);
                break;
            default:
                logger.warn("Invalid Button {} of Category {}, CLASS: {}, LINE: {}", type.toString(), category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;
        }
    }
    
    private void handleSystemButton() {
        ComponentIds.SystemMenuType type = (ComponentIds.SystemMenuType) clickedButton.getClientProperty("Type");
        switch (type) {
            case ADD_CONV_SYSTEM:
            case ADD_TRK_SYSTEM:
                // At 64 systems the add is refused with an immediate alert and nothing else runs.
                if (RES.zennovan.getSystemCount() == 64) {
                    RES.showAlertNow("Max Systems reached!", "Max System Error", Alert.AlertType.ERROR, RES.instance);
                    return;
                }
                // The add button stays disabled while the system is created and the list
                // refreshed.
                mainFrame.getSystemTable().getAddSystemButton().setEnabled(false);
                if (type == ComponentIds.SystemMenuType.ADD_CONV_SYSTEM) {
                    mainFrame.addConventionalSystem();
                } else {
                    mainFrame.addTrunkingSystem();
                }
                mainFrame.refreshSystemList();
                mainFrame.getSystemTable().getAddSystemButton().setEnabled(true);
                // A new system is appended, so the last index selects it: with 5 systems after the
                // add, index 4 is selected.
                mainFrame.selectSystem(RES.zennovan.getSystemCount() - 1);
                // The fallback, project and start views also list systems, so each is refreshed
                // after the count changes.
                mainFrame.getPresenter().getFallbackController().update();
                mainFrame.getPresenter().getProjectController().refreshSystemList();
                mainFrame.getPresenter().getStartController().refreshMenuOptions();
                break;
            case DEL_SYSTEM:
                // When deleteSystem returns false, every view stays as it was. When it returns
                // true, systems reload from index 0 and the channel view opens the first channel
                // found through getZone of the selected index, or 0 when findFirstChannel is
                // empty.
                if (mainFrame.deleteSystem()) {
                    mainFrame.loadSystems(0);
                    mainFrame.loadChannels(mainFrame.getSelectedSystemIndex(),
                            RES.zennovan.getZone(mainFrame.getSelectedSystemIndex())
                                    .findFirstChannel().orElse(0));
                    // When the alternate layout is active, it loads the same index and first
                    // channel as the main view.
                    if (RES.altLayoutActive) {
                        mainFrame.getAlternatePanel().loadChannel(mainFrame.getSelectedSystemIndex(),
                                RES.zennovan.getZone(mainFrame.getSelectedSystemIndex()).findFirstChannel().orElse(0));
                    }
                    mainFrame.getPresenter().getFallbackController().update();
                    mainFrame.getPresenter().getProjectController().refreshSystemList();
                    mainFrame.getPresenter().getStartController().refreshMenuOptions();
                }
                break;
            default:
                logger.warn("Invalid Button {} of Category {}, CLASS: {}, LINE: {}", type.toString(), category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;
        }
   
    }

    private void handleConventionalSystemButton() {
        ComponentIds.ToolType type = (ComponentIds.ToolType) clickedButton.getClientProperty("Type");
        switch (type) {
            case CONVENTIONAL_SYSTEM_ADDITIONAL_SETTINGS:
            case CONVENTIONAL_SYSTEM_UNIT_ID_ALIAS_LIST:
            case CONVENTIONAL_SYSTEM_CODE_GUARD_PICKLIST:
            case CONVENTIONAL_SYSTEM_NAC_PICKLIST:
            case CONVENTIONAL_SYSTEM_TALKGROUP_PICKLIST:
            case CONVENTIONAL_SYSTEM_TWO_TONE_PICKLIST:
            case CONVENTIONAL_SYSTEM_DTMF_PICKLIST:
            case CONVENTIONAL_SYSTEM_MDC_PICKLIST:
            case CONVENTIONAL_SYSTEM_FIVE_TONE_PICKLIST:
            case CONVENTIONAL_SYSTEM_USER_STATUS:
            case CONVENTIONAL_SYSTEM_TEXT_MESSAGES:
            case CONVENTIONAL_SYSTEM_DATA_OTAR:
            case CONVENTIONAL_SYSTEM_PHONE:
                // The type is recorded before trunking windows are closed, so this window is
                // closed later when a trunking window opens.
                conventionalWindows.add(type);
                closeOpenWindows(true);
                clickedButton.setBackground(ThemeManager.buttonBackground);
                if (UIManager.getLookAndFeel().getName() == "Windows") {
                    clickedButton.setContentAreaFilled(false);
                    clickedButton.setOpaque(true);
                }
                // The zone view is disabled only around update; here setupWindow and listener
                // install both come after the data load.
                mainFrame.getZoneView().setEnabled(false);
                windowManager.getWindowController(type).update();
                mainFrame.getZoneView().setEnabled(true);
                windowManager.getWindowController(type).setupWindow(mainFrame, clickedButton);
                windowManager.getWindowController(type).installListeners(mainFrame, clickedButton);
                break;
            case CONVENTIONAL_SYSTEM_UNIT_ID_ALIAS_LIST_BUTTON_PRESS:
            case CONVENTIONAL_SYSTEM_CODE_GUARD_BUTTON_PRESS:
            case CONVENTIONAL_SYSTEM_NAC_PICKLIST_BUTTON_PRESS:
            case CONVENTIONAL_SYSTEM_TALKGROUP_PICKLIST_BUTTON_PRESS:
            case CONVENTIONAL_SYSTEM_TWO_TONE_PICKLIST_BUTTON_PRESS:
            case CONVENTIONAL_SYSTEM_DTMF_BUTTON_PRESS:
            case CONVENTIONAL_SYSTEM_MDC_BUTTON_PRESS:
            case CONVENTIONAL_SYSTEM_FIVE_TONE_BUTTON_PRESS:
            case CONVENTIONAL_SYSTEM_USER_STATUS_BUTTON_PRESS:
            case CONVENTIONAL_SYSTEM_TEXT_MESSAGES_BUTTON_PRESS:
            case CONVENTIONAL_SYSTEM_PHONE_BUTTON_PRESS:
                // Ends any cell edit in the first table, as in the global list handlers, before
                // its row count is read.
                windowManager.getWindowController(type).getTables()[0].editCellAt(-1, -1);
                if (clickedButton.getClientProperty("Action").equals("Add")) {
                    WindowBase window = windowManager.getWindowController(type);
                    // The list parameter comes from the table's "Parm" client property and is
                    // capped by ConvSystem.getMaxListSize; a full list silently ignores the add.
                    ConvSystem.ConventionalParameter parm = (ConvSystem.ConventionalParameter) window.getTables()[0].getClientProperty("Parm");
                    int system = RES.getSelectedSystem();
                    int row = RES.zennovan.getConventionalSystemParameterCount(system, parm);
                    if (row < ConvSystem.getMaxListSize(parm)) {
                        ChannelTable table = window.getTables()[0];
                        // The window's current value becomes the new row, stored under the
                        // selected system and then shown through onRowUpdated.
                        Object data = window.getCurrentValue();
                        RES.zennovan.addConventionalSystemListParameter(system, parm, data);
                        window.onRowUpdated(data);
                        table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
                    }
                } else {
                    windowManager.getWindowController(type).getDataState().deleteButton.doClick();
                }
                // Button state is refreshed after both add and delete, including an add refused at
                // the cap.
                mainFrame.updateButtonState();
                break;
            default:
                logger.warn("Invalid Button {} of Category {}, CLASS: {}, LINE: {}", type.toString(), category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;
        }
    }

    private void handleTrunkingSystemButton() {
        ComponentIds.ListType type = (ComponentIds.ListType) clickedButton.getClientProperty("Type");
        // The controller is fetched once for every type before the switch; only the button-press
        // cases use this variable.
        WindowBase window = windowManager.getWindowController(type);
        switch (type) {
            case TRUNKING_SYSTEM_ADDITIONAL_SETTINGS:
            case TRUNKING_SYSTEM_SCAN_LISTS:
            case TRUNKING_SYSTEM_CHANNEL_IDS:
            case TRUNKING_SYSTEM_CONTROL_CHANNELS:
            case TRUNKING_SYSTEM_UNIT_CALLS:
            case TRUNKING_SYSTEM_TALK_GROUPS:
            case TRUNKING_SYSTEM_SITES:
            case TRUNKING_SYSTEM_DATA_OTAR:
            case TRUNKING_SYSTEM_PREFERRED_SITE_LIST:
            case TRUNKING_SYSTEM_SENTINEL_IDS:
            case TRUNKING_SYSTEM_USER_STATUS:
            case TRUNKING_SYSTEM_SHORT_MSG_UPDATE:
            case TRUNKING_SYSTEM_ANN_GROUPS:
            case TRUNKING_SYSTEM_INTERCONNECT:                
                // Recording the type and then closing every recorded conventional window keeps the
                // two kinds of tool windows from staying open together.
                trunkingWindows.add(type);
                closeOpenWindows(false);
                clickedButton.setBackground(ThemeManager.buttonBackground);
                if (UIManager.getLookAndFeel().getName() == "Windows") {
                    clickedButton.setContentAreaFilled(false);
                    clickedButton.setOpaque(true);
                }
                // This follows the global window order: setup first, update with the zone view
                // disabled, and listeners last.
                windowManager.getWindowController(type).setupWindow(mainFrame, clickedButton);
                mainFrame.getZoneView().setEnabled(false);
                windowManager.getWindowController(type).update();
                mainFrame.getZoneView().setEnabled(true);
                windowManager.getWindowController(type).installListeners(mainFrame, clickedButton);
                break;
            case TRUNKING_SYSTEM_SCAN_LIST_ADD:
                // A scan list is added only when the status controller has zones and fewer than
                // 255 lists exist; either failure shows a warning over the status controller.
                if (windowManager.getStatusController().hasZones()) {
                    if (RES.zennovan.getTrunkingSystemParameterCount(RES.getSelectedSystem(), ZennovanParameters.ParameterId.SCAN_LIST) < 255) {
                        windowManager.getStatusController().addScanList();
                    } else {
                        RES.showAlert("Scan List limit reached", "Warning", Alert.AlertType.WARNING, windowManager.getStatusController());
                    }
                } else {
                    RES.showAlert("Add trunking channels first", "Warning", Alert.AlertType.WARNING, windowManager.getStatusController());
                }
                // Action buttons get their original background back, unlike window buttons, which
                // stay tinted while their window is open.
                clickedButton.setBackground(ThemeManager.originalButtonBackground);
                break;
            case TRUNKING_SYSTEM_SCAN_LIST_DELETE:
                // Deletion needs at least two lists: with one list it is refused so that one
                // always remains, and with none a missing-list warning shows.
                if (RES.zennovan.getTrunkingSystemParameterCount(RES.getSelectedSystem(), ZennovanParameters.ParameterId.SCAN_LIST) > 0) {
                    if (RES.zennovan.getTrunkingSystemParameterCount(RES.getSelectedSystem(), ZennovanParameters.ParameterId.SCAN_LIST) == 1) {
                        RES.showAlert("You may not delete this list until creating a new one.", "Warning", Alert.AlertType.WARNING, windowManager.getStatusController());
                    } else {
                        windowManager.getStatusController().deleteScanList();
                    }
                } else {
                    RES.showAlert("List does not exist.", "Warning", Alert.AlertType.WARNING, windowManager.getStatusController());
                }
                clickedButton.setBackground(ThemeManager.originalButtonBackground);
                break;
            case TRUNKING_SYSTEM_SITE_LIST_ADD:
                if (RES.zennovan.getTrunkingSystemParameterCount(RES.getSelectedSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST) < 255) {
                    windowManager.getToolbarController().addList();
                    // selectedSiteList is reset to -1 before refreshSiteList after a new preferred
                    // site list is added.
                    PreferredSiteListDialog.selectedSiteList = -1;
                    mainFrame.refreshSiteList();
                } else {
                    RES.showAlert("Preferred Site list limit reached", "Warning", Alert.AlertType.WARNING, windowManager.getToolbarController());
                }
                clickedButton.setBackground(ThemeManager.originalButtonBackground);
                break;
            case TRUNKING_SYSTEM_SITE_LIST_DELETE:
                // The scan list rule applies here too: the last remaining preferred site list
                // cannot be deleted.
                if (RES.zennovan.getTrunkingSystemParameterCount(RES.getSelectedSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST) > 0) {
                    if (RES.zennovan.getTrunkingSystemParameterCount(RES.getSelectedSystem(), ZennovanParameters.ParameterId.PREFERRED_SITE_LIST) == 1) {
                        RES.showAlert("You may not delete this list until creating a new one.", "Warning", Alert.AlertType.WARNING, windowManager.getToolbarController());
                    } else {
                        // selectedSiteList is set to the combo index plus one before the delete;
                        // for example, combo index 2 gives 3.
                        PreferredSiteListDialog.selectedSiteList = windowManager.getToolbarController().siteListCombo.getSelectedIndex() + 1;
                        windowManager.getToolbarController().deleteSelectedList();
                        mainFrame.refreshSiteList();
                    }
                } else {
                    RES.showAlert("List does not exist.", "Warning", Alert.AlertType.WARNING, windowManager.getToolbarController());
                }
                clickedButton.setBackground(ThemeManager.originalButtonBackground);
                break;
            case TRUNKING_SYSTEM_TALK_GROUPS_BUTTON_PRESS:
            case TRUNKING_SYSTEM_CHANNEL_IDS_BUTTON_PRESS:
            case TRUNKING_SYSTEM_CONTROL_CHANNELS_BUTTON_PRESS:
            case TRUNKING_SYSTEM_UNIT_CALLS_BUTTON_PRESS:
            case TRUNKING_SYSTEM_ANN_GROUPS_BUTTON_PRESS:
            case TRUNKING_SYSTEM_SITES_BUTTON_PRESS:
            case TRUNKING_SYSTEM_SCAN_LISTS_BUTTON_PRESS:
            case TRUNKING_SYSTEM_PREFERRED_SITE_LIST_BUTTON_PRESS:
            case TRUNKING_SYSTEM_SENTINEL_IDS_BUTTON_PRESS:
            case TRUNKING_SYSTEM_USER_STATUS_BUTTON_PRESS:
            case TRUNKING_SYSTEM_SHORT_MSG_UPDATE_BUTTON_PRESS:
            case TRUNKING_SYSTEM_INTERCONNECT_SHORT_FORM_BUTTON_PRESS:
                // The parameter is read from the first table's "Parm" property before any branch,
                // so both add and delete know which list they act on.
                ZennovanParameters.ParameterId parm = (ZennovanParameters.ParameterId) window.getTables()[0].getClientProperty("Parm");
                windowManager.getWindowController(type).getTables()[0].editCellAt(-1, -1);
                if (clickedButton.getClientProperty("Action").equals("Add")) {                    
                    int system = RES.getSelectedSystem();
                    int row = RES.zennovan.getTrunkingSystemParameterCount(system, parm);
                    // getParameterLength is the cap for this list; at the cap the add is skipped,
                    // including the selection step.
                    if (row < ZennovanParameters.getParameterLength(parm)) {
                        ChannelTable table = window.getTables()[0];
                        Object data = window.getCurrentValue();
                        // Scan and preferred site lists hold at most 16 entries each
                        if (parm == ZennovanParameters.ParameterId.SCAN_LIST_ENTRY || parm == ZennovanParameters.ParameterId.PREFERRED_SITE_LIST_ENTRY) {
                            // While getSelectedIndex2 is below 16 the entry is added; otherwise
                            // the click adds nothing, but the last row is still selected.
                            if (window.getSelectedIndex2() < 16) {
                                RES.zennovan.addTrunkingSystemListParameter(system, parm, data);
                                window.onRowUpdated(data);
                            }
                        } else {
                            RES.zennovan.addTrunkingSystemListParameter(system, parm, data);
                            window.onRowUpdated(data);
                        }
                        // Adding a talk group also resets selectedSiteList to -1 and refreshes the
                        // site list.
                        if (parm == ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY) {
                            PreferredSiteListDialog.selectedSiteList = -1;
                            mainFrame.refreshSiteList();
                        }
                        // The guard skips selection on an empty table, where selecting row -1
                        // would be out of range.
                        if (table.getRowCount() > 0) {
                            table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
                        }
                    }
                } else {
                    ChannelTable table = window.getTables()[0];
                    if (parm == ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY) {
                        // For talk groups, the selected rows are taken from the date controller's
                        // first table and kept in TalkGroupEditor.rowIndices. Their group IDs are
                        // gathered before the delete click, while those indices still point at the
                        // rows to be deleted, and passed to removeDeletedGroups. For example, rows
                        // {1, 4} yield the group IDs of entries 1 and 4.
                        TalkGroupEditor.rowIndices = windowManager.getDateController().getTables()[0].getSelectedRows();
                        int[] tgidGroupEntriesDeleted = new int[TalkGroupEditor.rowIndices.length];
                        for (int i = 0; i < TalkGroupEditor.rowIndices.length; i++) {
                            ZennovanParameters.TrunkedChannel tgidEntry = (ZennovanParameters.TrunkedChannel) RES.zennovan.getTrunkingSystemListParameter(RES.getSelectedSystem(), 
                                                                                            ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY, TalkGroupEditor.rowIndices[i]);
                            tgidGroupEntriesDeleted[i] = tgidEntry.getTalkgroup().getGroupID();
                        }
                        windowManager.getTableController().removeDeletedGroups(tgidGroupEntriesDeleted);
                    }
                    // The actual delete runs through the window's delete button; afterwards the
                    // site list is refreshed and the last remaining row is selected.
                    windowManager.getWindowController(type).getDataState().deleteButton.doClick();
                    mainFrame.refreshSiteList();
                    if (table.getRowCount() > 0) {
                        table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
                    }
                }
                mainFrame.updateButtonState();
                break;
            case TRUNKING_SYSTEM_INTERCONNECT_LONG_FORM_BUTTON_PRESS:
                // The long form list lives in the second table, with its own "Parm" and cap; the
                // window must be a LengthFormatter to supply new entries and its delete button.
                windowManager.getWindowController(type).getTables()[1].editCellAt(-1, -1);
                if (clickedButton.getClientProperty("Action").equals("Add")) {
                    ZennovanParameters.ParameterId parm2 = (ZennovanParameters.ParameterId) window.getTables()[1].getClientProperty("Parm");
                    int system = RES.getSelectedSystem();
                    int row = RES.zennovan.getTrunkingSystemParameterCount(system, parm2);
                    if (row < ZennovanParameters.getParameterLength(parm2)) {
                        ChannelTable table = window.getTables()[1];
                        Object data = ((LengthFormatter) window).newLongFormEntry();
                        RES.zennovan.addTrunkingSystemListParameter(system, parm2, data);
                        window.onRowUpdated(data);
                        table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
                    }
                } else {
                    ((LengthFormatter) windowManager.getWindowController(type)).getLongFormListener().deleteButton.doClick();
                }
                break;
            default:
                logger.warn("Invalid Button {} of Category {}, CLASS: {}, LINE: {}", type.toString(), category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;
        }
    }
    
    private void handleZoneButton() {
        ComponentIds.TableType type = (ComponentIds.TableType) clickedButton.getClientProperty("Type");
        switch (type) {
            case ADD_ZONE:
                // New zones take the last zone number plus one, and 2048 is refused: with last
                // zone 2047, no zone is added and 2047 stays the highest.
                newZoneNumber = RES.zennovan.getLastZoneNumber() + 1;
                if (newZoneNumber == 2048) {
                    RES.showAlert("Maximum zones reached!", "Max Zones Error", Alert.AlertType.ERROR, RES.instance);
                    return;
                }
                // The new zone is added, selected and shown; when the alternate layout is active,
                // it loads the zone with channel -1.
                mainFrame.addZone(newZoneNumber);
                mainFrame.selectZone(newZoneNumber);
                mainFrame.refreshChannelView(); 
                mainFrame.refreshChannelCounts();
                if (RES.altLayoutActive) {
                    mainFrame.getAlternatePanel().loadChannel(newZoneNumber, -1);
                }
                mainFrame.refreshZoneList();
                break;
            case ADD_CONV_CHANNEL:
            case ADD_TRK_CHANNEL:
                // The add is refused at exactly 5000 channels; ADD_CONV_CHANNEL passes true to
                // addChannel and ADD_TRK_CHANNEL passes false.
                if (mainFrame.getChannelCount() == 5000) {
                    RES.showAlert("Max channels reached!", "Max Channel Error", Alert.AlertType.ERROR, RES.instance);
                    return;
                }                
                mainFrame.addChannel(type == ComponentIds.TableType.ADD_CONV_CHANNEL);
                mainFrame.refreshChannelView();
                mainFrame.refreshChannelCounts();
                break;
            case DELETE_ZONE:
                // The last zone cannot be deleted; with one zone, only a warning is shown.
                if(RES.zennovan.getZoneCount() > 1){
                    // The zone to remove is taken from getSelectedSystemIndex, and only an
                    // explicit YES deletes it; closing the dialog leaves it in place.
                    int currentZone = mainFrame.getSelectedSystemIndex();
                    Optional<ButtonType> result = RES.askChoice("Are you sure you want to delete the zone?",
                            "Warning", mainFrame, ButtonType.YES, ButtonType.NO);
                    if (result.isPresent() && result.get() == ButtonType.YES) {
                        mainFrame.removeZone(currentZone);
                        // After removal, the next zone number is searched from one below the
                        // removed zone, or from 0 when it was 0. If none follows, the previous
                        // number is tried; for example, removing 3 searches from 2.
                        Optional<Integer> opt = RES.zennovan.findNextZoneNumber(currentZone != 0 ? currentZone - 1 : 0);
                        if (!opt.isPresent()) {
                            opt = RES.zennovan.findPreviousZoneNumber(currentZone);
                        }
                        // The zone found above drives every reload below: zone list, channels,
                        // display, and the alternate layout when active.
                        mainFrame.reloadZones(opt.get());
                        mainFrame.loadChannels(opt.get(), RES.zennovan.getZone(opt.get())
                            .findFirstChannel().orElse(0));
                        mainFrame.refreshZoneDisplay();
                        if (RES.altLayoutActive) {
                            mainFrame.getAlternatePanel().loadChannel(opt.get(), RES.zennovan.getZone(opt.get())
                            .findFirstChannel().orElse(0));
                        }
                        mainFrame.refreshZoneList();
                        mainFrame.refreshChannelView();
                        mainFrame.refreshChannelCounts();
                    }
                }else {
                    RES.showAlert("There must be at least one zone in the code plug.", "Warning", Alert.AlertType.WARNING, RES.instance);
                }
                
                break;
            case MULTI_CHANNEL_ADD_EDIT_LIST:
            case ZONE_SETTINGS:
                // These two windows get no highlight and are filled by update before setupWindow.
                windowManager.getWindowController(type).update();
                windowManager.getWindowController(type).setupWindow(mainFrame, clickedButton);
                windowManager.getWindowController(type).installListeners(mainFrame, clickedButton);
                break;
            case DELETE_CHANNELS:
                // Channel deletion goes through the delete button of whichever layout is showing,
                // then the channel view and counts are refreshed.
                if (RES.altLayoutActive) {
                    mainFrame.getAlternatePanel().getMouseHandler().deleteButton.doClick();
                } else {
                    mainFrame.getDeleteChannelControls().deleteButton.doClick();
                }
                mainFrame.refreshChannelView();
                mainFrame.refreshChannelCounts();
                break;
            case HIDE_MULTI_VIEW_COLUMNS:
                // The presenter handles column hiding with the TableType passed as it is.
                mainFrame.getPresenter().handleWindowAction(type);
                break;
            default:
                logger.warn("Invalid Button {} of Category {}, CLASS: {}, LINE: {}", type.toString(), category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
                break;
        }
    }


    // Closes the windows of the other system kind before one of this kind opens
    public void closeOpenWindows(boolean isConventionalSystemSelected) {
        // Passing true closes every recorded trunking window and empties that list, leaving the
        // conventional records in place; false does the reverse. A type recorded twice is closed
        // twice.
        if (isConventionalSystemSelected) {
            int windowOpenCount = trunkingWindows.size();
            for (int i = 0; i < windowOpenCount; i++) {
                windowManager.getWindowController(trunkingWindows.get(i)).close();
            }
            trunkingWindows.clear();
        } else {
            int windowOpenCount = conventionalWindows.size();
            for (int i = 0; i < windowOpenCount;i++){
                windowManager.getWindowController(conventionalWindows.get(i)).close();
            }
            
            conventionalWindows.clear();
        }
    }
}
