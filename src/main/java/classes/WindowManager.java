/*
 * Creates and holds one window controller for each settings list and dialog of the radio editor,
 * and maps enum identifiers onto those controllers so callers can look a window up by what was
 * clicked or edited. The constructor only stores the application reference and registers the
 * static instance; every controller field stays null until initialize runs. addListeners walks a
 * Swing component tree and attaches the application's shared handlers to its inputs.
 * handleWindowAction opens standalone tool frames that host JavaFX scenes. It keeps at most one
 * frame per enum key in toolFrames and removes the entry when that frame closes.
 */
package classes;

import app.zennovan.ZennovanParameters;
import app.zennovan.SheetListWindow;
import app.zennovan.OtapController;
import app.zennovan.ScanListEntry;
import app.zennovan.ZoneSettingsFrame;
import app.zennovan.ImageController;
import app.zennovan.UpdateController;
import app.zennovan.AnnouncementGroupsDialog;
import app.zennovan.ComponentIds;
import app.zennovan.RadioInfoFrame;
import app.zennovan.ScanListPanel;
import app.zennovan.MobileIoSettingsFrame;
import app.zennovan.OtarSettingsFrame;
import app.zennovan.P25ChannelIdsDialog;
import app.zennovan.SliderController;
import app.zennovan.LogController;
import app.zennovan.RadioInfo;
import app.zennovan.TwoToneListFrame;
import app.zennovan.RadioWindowHost;
import app.zennovan.ProgressController;
import app.zennovan.MainWindowHolder;
import app.zennovan.VersionSaverApp;
import app.zennovan.ConventionalSystemNacPicklistFrame;
import app.zennovan.TextMessageListFrame;
import app.zennovan.TrunkingSettingsFrame;
import app.zennovan.SpinnerController;
import app.zennovan.CellReader;
import app.zennovan.TrunkingSettingsFrame2;
import app.zennovan.ChannelCommand;
import app.zennovan.OptionsController;
import app.zennovan.HelpController;
import app.zennovan.StatusUpdateAliasListFrame;
import app.zennovan.PreferredSiteListDialog;
import app.zennovan.RadioOptionsPanel;
import app.zennovan.ControlChannelFrame;
import app.zennovan.TalkGroupEditor;
import app.zennovan.ToneUtils;
import app.zennovan.DigitsUtil;
import app.zennovan.MenuConfigFrame;
import app.zennovan.ZennoVan;
import app.zennovan.ChannelCategory;
import app.zennovan.MdcListFrame;
import app.zennovan.ConventionalPicklistFrame;
import app.zennovan.ConvSystem;
import app.zennovan.ToolWindow;
import app.zennovan.GlobalKeysFrame;
import app.zennovan.DtmfPicklistFrame;
import app.zennovan.SettingsController;
import app.zennovan.KeypadLockoutFrame;
import app.zennovan.FiveToneListFrame;
import app.zennovan.UnitCallAliasFrame;
import app.zennovan.LengthFormatter;
import app.zennovan.ChartController;
import app.zennovan.AudioConverter;
import app.zennovan.ConfigPanel;
import zennovan.ButtonConfigurationFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.text.AbstractDocument;

/**
 * Each controller field is assigned once per initialize call, and the lookup methods below return
 * those same objects. Repeated lookups for related enum constants therefore share one controller's
 * state.
 */
public class WindowManager {
    // Main applications instance for accessing controllers
    public RES mainApp;
    /**
     * Static and starts empty. initialize replaces it, and openWindow applies it to each tool
     * frame, so frames opened before initialize get no icons.
     */
    private static ArrayList<Image> windowIcons = new ArrayList<>();
    /**
     * Returned by getWindowController for every TableType constant except ZONE_SETTINGS.
     */
    private ChannelCommand fallbackController;
    private ZoneSettingsFrame zoneSettingsFrame;
    private SettingsController settingsController;
    private UnitCallAliasFrame listController;
    private ToolWindow toolController;
    private TwoToneListFrame dialogController;
    private ConventionalSystemNacPicklistFrame fileController;
    private DtmfPicklistFrame textController;
    private MdcListFrame checkController;
    private FiveToneListFrame buttonController;
    private ConventionalPicklistFrame passwordController;
    private StatusUpdateAliasListFrame comboController;
    private TextMessageListFrame tabController;
    private OtarSettingsFrame searchController;
    private DigitsUtil defaultController;
    private TrunkingSettingsFrame panelController;
    private AnnouncementGroupsDialog tableController;
    private P25ChannelIdsDialog treeController;
    private ControlChannelFrame menuController;
    private TrunkingSettingsFrame2 gridController;
    private PreferredSiteListDialog toolbarController;
    private ScanListPanel statusController;
    private ProgressController progressController;
    private ImageController imageController;
    private ChartController chartController;
    private TalkGroupEditor dateController;
    private SliderController sliderController;
    private SpinnerController spinnerController;
    private LengthFormatter labelController;
    private GlobalKeysFrame exportController;
    private HelpController helpController;
    private MobileIoSettingsFrame aboutController;
    private ButtonConfigurationFrame projectController;
    private MenuConfigFrame startController;
    private KeypadLockoutFrame reportController;
    private LogController logController;
    private OptionsController optionsController;
    private CellReader printController;
    /**
     * Built with null, null and false arguments, so unlike the other controllers it never receives
     * mainApp.
     */
    private RadioOptionsPanel loginFrame;
    private SheetListWindow splashWindow;

    /**
     * Returns the same object as the public mainApp field.
     */
    public RES getMainApp() {
        return mainApp;
    }

    /**
     * getTableDefaultController and getDefaultController2 return this same DigitsUtil instance.
     */
    public DigitsUtil getDefaultController() {
        return defaultController;
    }

    public SheetListWindow getSplashWindow() {
        return splashWindow;
    }

    /**
     * Reports the same flag as isStarted. It becomes true only at the end of initialize.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Declared below its getters. Field order does not affect its initial value, which is false
     * until initialize finishes.
     */
    private boolean initialized=false;
    private UpdateController updateController;
    private MainWindowHolder emptyWindow;
    /**
     * Holds the most recently constructed manager, because each construction overwrites it.
     * getInstance returns null until the first WindowManager is built.
     */
    private static WindowManager instance;
    /**
     * Keyed by the enum constant that opened a tool window. An entry exists from openWindow until
     * that frame's windowClosing event, and handleWindowAction uses it to decide between opening
     * and bringing to front.
     */
    private final HashMap<Enum, JFrame> toolFrames = new HashMap<>();

    /**
     * Does no window work. initialize must be called before any getter or lookup returns a
     * non-null controller.
     */
    public WindowManager(RES app)
    {
        mainApp = app;
        instance = this;
    }
    public static WindowManager getInstance()
    {
        return instance;
    }
    /**
     * Calling this again replaces every controller with a new instance, so references handed out
     * earlier no longer match what the lookups return.
     */
    public void initialize()
    {
        // The icon list loaded here is shared by every tool frame that openWindow creates later.
        windowIcons = ToneUtils.loadIconImages("/windowIcons/ResIcon");

        projectController = new ButtonConfigurationFrame(mainApp);
        toolController = new ToolWindow(mainApp);
        settingsController = new SettingsController(mainApp);
        listController = new UnitCallAliasFrame(mainApp);
        dialogController = new TwoToneListFrame(mainApp);
        fileController = new ConventionalSystemNacPicklistFrame(mainApp);
        textController = new DtmfPicklistFrame(mainApp);
        checkController = new MdcListFrame(mainApp);
        buttonController = new FiveToneListFrame(mainApp);
        passwordController = new ConventionalPicklistFrame(mainApp);
        comboController = new StatusUpdateAliasListFrame(mainApp);
        tabController = new TextMessageListFrame(mainApp);
        searchController = new OtarSettingsFrame(mainApp);
        defaultController = new DigitsUtil(mainApp);
        fallbackController = new ChannelCommand(mainApp);
        zoneSettingsFrame = new ZoneSettingsFrame(mainApp);
        panelController = new TrunkingSettingsFrame(mainApp);
        tableController = new AnnouncementGroupsDialog(mainApp);
        treeController = new P25ChannelIdsDialog(mainApp);
        menuController = new ControlChannelFrame(mainApp);
        gridController = new TrunkingSettingsFrame2(mainApp);
        toolbarController = new PreferredSiteListDialog(mainApp);
        statusController = new ScanListPanel(mainApp);
        progressController = new ProgressController(mainApp);
        imageController = new ImageController(mainApp);
        chartController = new ChartController(mainApp);
        dateController = new TalkGroupEditor(mainApp);
        sliderController = new SliderController(mainApp);
        spinnerController = new SpinnerController(mainApp);
        labelController = new LengthFormatter(mainApp);
        startController = new MenuConfigFrame(mainApp);
        exportController = new GlobalKeysFrame(mainApp);
        helpController = new HelpController(mainApp);
        aboutController = new MobileIoSettingsFrame(mainApp);
        optionsController = new OptionsController(mainApp);
        reportController = new KeypadLockoutFrame(mainApp);
        logController = new LogController(mainApp);
        updateController = new UpdateController(mainApp);
        printController = new CellReader(mainApp);
        // The only controller built without the application reference.
        loginFrame = new RadioOptionsPanel(null, null, false);

        splashWindow = new SheetListWindow();
        emptyWindow = new MainWindowHolder();
        // Set last, so the flag is true only after every controller field above has been assigned.
        initialized = true;

    }

    public boolean isStarted() {
        return initialized;
    }


    /**
     * The argument is cast to Container and each child to JComponent, so every direct child
     * visited must be a JComponent. Listeners are added, never replaced, so running this twice
     * over the same tree attaches every handler twice.
     */
    public void addListeners(Component pan) {

        for (Component subComp : ((Container) pan).getComponents()) {
            // Skip components marked to be ignored
            if(((JComponent) subComp).getClientProperty("ignore") != null)
                continue;
            // A component whose "ignore" client property is set has its whole subtree skipped,
            // because recursion happens only inside the branches below. The checks are ordered: a
            // JPasswordField is also a JTextField, so it takes this branch. JCheckBox is not a
            // JButton subclass, which is why it has its own branch.
            if (subComp instanceof JTextField || subComp instanceof JPasswordField) {
                // Text fields share one document filter and focus listener
                ((JTextField) subComp).getDocument().putProperty("owner", subComp);
                ((AbstractDocument) ((JTextField) subComp).getDocument()).setDocumentFilter(mainApp.getTextFieldHandler());
                ((JTextField) subComp).addFocusListener( mainApp.getTextFieldHandler() );
            }
            else if (subComp instanceof JComboBox) {
                ((JComboBox) subComp).addItemListener(mainApp.getZoneView());
                ((JComboBox) subComp).addPopupMenuListener(mainApp.getGridView());
            }
            else if (subComp instanceof JCheckBox) {
                ((JCheckBox) subComp).addActionListener(mainApp.getChannelView());
            }
            else if (subComp instanceof JButton) {
                ((JButton) subComp).addActionListener(mainApp.getListView());
            }
            else if (subComp instanceof JPanel) {
                // Only JPanel, JTabbedPane and JScrollPane are descended into. Inputs inside
                // containers of any other type receive no listeners.
                addListeners(subComp);
            }
            else if (subComp instanceof JTabbedPane) {

                // Walks the content of every tab, including tabs that are not currently selected,
                // so hidden tabs are wired too.
                for (int i = 0; i < ((JTabbedPane) subComp).getTabCount(); i++) {
                    addListeners(((JTabbedPane) subComp).getComponentAt(i));
                }
            }
            else if (subComp instanceof JScrollPane) {
                // Recurses into the viewport, whose child is the scrolled view. The scroll pane's
                // own scrollbars are not visited.
                addListeners(((JScrollPane) subComp).getViewport());
            }
        }
    }
    /**
     * Adds one entry per enum constant, in the order of the six families below. The list therefore
     * repeats controllers that serve several constants, for example helpController twice for the
     * two dual-mode scan constants. It also contains nulls for ToolType and ListType constants
     * without a mapping, and for most entries before initialize.
     */
    public ArrayList<WindowBase> getAllWindows()
    {
        ArrayList<WindowBase> allWindows = new ArrayList<WindowBase>();
        for(ComponentIds.MainType window : ComponentIds.MainType.values()) {
            allWindows.add(getWindowController(window));
        }
        for(ComponentIds.GlobalType window : ComponentIds.GlobalType.values()) {
            allWindows.add(getWindowController(window));
        }
        for(ComponentIds.GlobalConvType window : ComponentIds.GlobalConvType.values()) {
            allWindows.add(getWindowController(window));
        }
        for(ComponentIds.ToolType window : ComponentIds.ToolType.values()) {
            allWindows.add(getWindowController(window));
        }
        for(ComponentIds.ListType window : ComponentIds.ListType.values()) {
            allWindows.add(getWindowController(window));
        }
        for(ComponentIds.TableType window : ComponentIds.TableType.values()) {
            allWindows.add(getWindowController(window));
        }
        return allWindows;
    }
    /**
     * Dispatches first on the enum family, then on the constant, and each family has its own
     * default. MainType falls back to emptyWindow, GlobalType to optionsController, GlobalConvType
     * to logController and TableType to fallbackController. ToolType, ListType, any other enum
     * type and a null argument all give null. For example,
     * GlobalType.COMMON_GLOBAL_KEYS_ALIAS_ENTRY_BUTTON_PRESS yields exportController.
     */
    public WindowBase getWindowController(Enum window) {
        if (window instanceof ComponentIds.MainType) {
            return switch ((ComponentIds.MainType) window) {
                case RADIO_BUTTON_CONFIG -> projectController;
                case RADIO_MENU_CONFIG -> startController;
                default -> emptyWindow;
            };
        } else if (window instanceof ComponentIds.GlobalType) {
            return switch ((ComponentIds.GlobalType) window) {
                // Each BUTTON_PRESS constant maps to the same controller as its settings constant,
                // so a press and the settings page share one window's state.
                case COMMON_GLOBAL_DUAL_MODE_SCAN_SETTINGS, COMMON_GLOBAL_DUAL_MODE_SCAN_SETTINGS_BUTTON_PRESS -> helpController;
                case COMMON_GLOBAL_FIXED_STATION_OPTIONS -> updateController;
                case COMMON_GLOBAL_KEY_SETTINGS, COMMON_GLOBAL_KEYS_CRYPTO_ENTRY_BUTTON_PRESS, COMMON_GLOBAL_KEYS_ALIAS_ENTRY_BUTTON_PRESS -> exportController;
                case COMMON_MOBILE_IO_SETTINGS -> aboutController;
                default -> optionsController;
            };
        } else if (window instanceof ComponentIds.GlobalConvType) {
            return switch ((ComponentIds.GlobalConvType) window) {
                case CONVENTIONAL_KEYPAD_SETTINGS -> reportController;
                default -> logController;
            };
        } else if(window instanceof ComponentIds.ToolType) {
            return switch ((ComponentIds.ToolType) window) {
                case CONVENTIONAL_SYSTEM_ADDITIONAL_SETTINGS -> settingsController;
                case CONVENTIONAL_SYSTEM_CODE_GUARD_PICKLIST, CONVENTIONAL_SYSTEM_CODE_GUARD_BUTTON_PRESS -> toolController;
                case CONVENTIONAL_SYSTEM_DATA_OTAR -> searchController;
                case CONVENTIONAL_SYSTEM_DTMF_PICKLIST, CONVENTIONAL_SYSTEM_DTMF_BUTTON_PRESS -> textController;
                case CONVENTIONAL_SYSTEM_FIVE_TONE_PICKLIST, CONVENTIONAL_SYSTEM_FIVE_TONE_BUTTON_PRESS -> buttonController;
                case CONVENTIONAL_SYSTEM_MDC_PICKLIST, CONVENTIONAL_SYSTEM_MDC_BUTTON_PRESS -> checkController;
                case CONVENTIONAL_SYSTEM_NAC_PICKLIST, CONVENTIONAL_SYSTEM_NAC_PICKLIST_BUTTON_PRESS -> fileController;
                case CONVENTIONAL_SYSTEM_PHONE, CONVENTIONAL_SYSTEM_PHONE_BUTTON_PRESS -> defaultController;
                case CONVENTIONAL_SYSTEM_TALKGROUP_PICKLIST, CONVENTIONAL_SYSTEM_TALKGROUP_PICKLIST_BUTTON_PRESS -> passwordController;
                case CONVENTIONAL_SYSTEM_TEXT_MESSAGES, CONVENTIONAL_SYSTEM_TEXT_MESSAGES_BUTTON_PRESS -> tabController;
                case CONVENTIONAL_SYSTEM_TWO_TONE_PICKLIST, CONVENTIONAL_SYSTEM_TWO_TONE_PICKLIST_BUTTON_PRESS -> dialogController;
                case CONVENTIONAL_SYSTEM_UNIT_ID_ALIAS_LIST, CONVENTIONAL_SYSTEM_UNIT_ID_ALIAS_LIST_BUTTON_PRESS -> listController;
                case CONVENTIONAL_SYSTEM_USER_STATUS, CONVENTIONAL_SYSTEM_USER_STATUS_BUTTON_PRESS -> comboController;
                // Unlisted ToolType constants get null, not a placeholder window, so callers must
                // check the result.
                default -> null;
            };
        } else if (window instanceof ComponentIds.ListType) {
            return switch ((ComponentIds.ListType) window) {
                case TRUNKING_SYSTEM_ADDITIONAL_SETTINGS -> panelController;
                case TRUNKING_SYSTEM_ANN_GROUPS, TRUNKING_SYSTEM_ANN_GROUPS_BUTTON_PRESS -> tableController;
                case TRUNKING_SYSTEM_CHANNEL_IDS, TRUNKING_SYSTEM_CHANNEL_IDS_BUTTON_PRESS -> treeController;
                case TRUNKING_SYSTEM_CONTROL_CHANNELS, TRUNKING_SYSTEM_CONTROL_CHANNELS_BUTTON_PRESS -> menuController;
                case TRUNKING_SYSTEM_DATA_OTAR -> gridController;
                // Both add and delete actions on the preferred site list resolve to the same
                // dialog as the list itself.
                case TRUNKING_SYSTEM_PREFERRED_SITE_LIST, TRUNKING_SYSTEM_PREFERRED_SITE_LIST_BUTTON_PRESS,
                        TRUNKING_SYSTEM_SITE_LIST_ADD, TRUNKING_SYSTEM_SITE_LIST_DELETE -> toolbarController;
                case TRUNKING_SYSTEM_SCAN_LISTS, TRUNKING_SYSTEM_SCAN_LISTS_BUTTON_PRESS,
                        TRUNKING_SYSTEM_SCAN_LIST_ADD, TRUNKING_SYSTEM_SCAN_LIST_DELETE -> statusController;
                case TRUNKING_SYSTEM_SENTINEL_IDS, TRUNKING_SYSTEM_SENTINEL_IDS_BUTTON_PRESS -> progressController;
                case TRUNKING_SYSTEM_SHORT_MSG_UPDATE, TRUNKING_SYSTEM_SHORT_MSG_UPDATE_BUTTON_PRESS -> imageController;
                case TRUNKING_SYSTEM_SITES, TRUNKING_SYSTEM_SITES_BUTTON_PRESS -> chartController;
                case TRUNKING_SYSTEM_TALK_GROUPS, TRUNKING_SYSTEM_TALK_GROUPS_BUTTON_PRESS -> dateController;
                case TRUNKING_SYSTEM_UNIT_CALLS, TRUNKING_SYSTEM_UNIT_CALLS_BUTTON_PRESS -> sliderController;
                case TRUNKING_SYSTEM_USER_STATUS, TRUNKING_SYSTEM_USER_STATUS_BUTTON_PRESS -> spinnerController;
                case TRUNKING_SYSTEM_INTERCONNECT, TRUNKING_SYSTEM_INTERCONNECT_SHORT_FORM_BUTTON_PRESS,
                        TRUNKING_SYSTEM_INTERCONNECT_LONG_FORM_BUTTON_PRESS -> labelController;
                // As with ToolType, unlisted ListType constants give null.
                default -> null;
            };
        } else if (window instanceof ComponentIds.TableType) {
            return switch ((ComponentIds.TableType) window) {
                case ZONE_SETTINGS -> zoneSettingsFrame;
                default -> fallbackController;
            };
        }
        return null;
    }

    /**
     * Maps trunking list-entry parameter ids onto the same controllers that getWindowController
     * returns for the matching ListType. For example, SITE_LIST_ENTRY gives chartController, as
     * TRUNKING_SYSTEM_SITES does. Any unlisted id falls to labelController, and a null id throws
     * NullPointerException at the switch.
     */
    public WindowBase getListModel(ZennovanParameters.ParameterId type) {
        return switch(type) {
            case CHANNEL_ID_LIST_ENTRY -> treeController;
            case CONTROL_CHANNEL_LIST_ENTRY -> menuController;
            case ANNOUNCEMENT_GROUP_ID_LIST_ENTRY -> tableController;
            case UNIT_CALL_ID_LIST_ENTRY -> sliderController;
            case SITE_LIST_ENTRY -> chartController;
            case TALK_GROUP_ID_LIST_ENTRY -> dateController;
            case SCAN_LIST, SCAN_LIST_ENTRY -> statusController;
            case PREFERRED_SITE_LIST, PREFERRED_SITE_LIST_ENTRY -> toolbarController;
            case STATUS_UPDATE_ALIAS_LIST_ENTRY -> spinnerController;
            case MESSAGE_UPDATE_ALIAS_LIST_ENTRY -> imageController;
            case SENTINEL_IDS_LIST_ENTRY -> progressController;
            default -> labelController;
        };
    }

    /**
     * Conventional counterpart of the overload above, matching the ToolType mappings. For example,
     * MDC_LIST_ENTRY gives checkController, as CONVENTIONAL_SYSTEM_MDC_PICKLIST does. Unlisted
     * parameters go to defaultController.
     */
    public WindowBase getListModel(ConvSystem.ConventionalParameter type) {
        return switch (type) {
            case USER_TGID_PICK_LIST_ENTRY -> passwordController;
            case UNIT_CALL_ALIAS_LIST_ENTRY -> listController;
            case TWO_TONE_LIST_ENTRY -> dialogController;
            case DTMF_LIST_ENTRY -> textController;
            case STATUS_UPDATE_ALIAS_LIST_ENTRY -> comboController;
            case FIVE_TONE_LIST_ENTRY -> buttonController;
            case USER_NAC_PICK_LIST_ENTRY -> fileController;
            case USER_CODE_GUARD_PICK_LIST_ENTRY -> toolController;
            case MDC_LIST_ENTRY -> checkController;
            case TEXT_MESSAGE_LIST_ENTRY -> tabController;
            default -> defaultController;
        };
    }

    /**
     * Both crypto-variable and key entries resolve to the global keys controller, and every other
     * parameter goes to helpController.
     */
    public WindowBase getListModel(ZennoVan.ZennoVanParameter type) {
        return switch (type) {
            case CRYPTO_VARIABLE_ENTRY -> exportController;
            case KEY_ENTRY -> exportController;
            default -> helpController;
        };
    }
    /**
     * The frame is put into toolFrames before the scene is built on the JavaFX thread. A second
     * request for the same tool during that asynchronous build therefore finds the entry and calls
     * toFront instead of creating a duplicate frame.
     */
    private void openWindow(Enum tool, RadioWindowHost window, Dimension size) {
        JFrame frame = new JFrame(window.getTitle());
        window.setFrame(frame);
        toolFrames.put(tool, frame);
        // Clearing both the host's frame reference and the map entry lets the next
        // handleWindowAction call build a fresh window.
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Drop the frame reference once the window closes
                window.setFrame((JFrame) null);
                toolFrames.remove(tool);

            }
        });
        // pack later sizes the frame to the scene's preferred size, and Swing keeps it no smaller
        // than this minimum.
        frame.setMinimumSize(size);
        frame.setIconImages(windowIcons);
        // Creating a JFXPanel starts the JavaFX runtime, which Platform.runLater below needs in
        // order to run its task.
        JFXPanel fxPanel = new JFXPanel();
        frame.getContentPane().add(fxPanel);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Centering happens before pack, so it uses the minimum size set above; pack later keeps
        // the top-left corner in place.
        frame.setLocationRelativeTo(mainApp);
        // Marks the host initialized before its scene exists. The scene is built later on the
        // JavaFX thread.
        window.setInitialized(true);
        // Run the JavaFX initialization code on the JavaFX Application Thread
        Platform.runLater(() -> {
            try {
                // Scene creation runs on the JavaFX Application Thread, as JavaFX requires for
                // building scene content.
                fxPanel.setScene(window.createScene(window.getStage()));

                // After JavaFX scene is set, reinvoke the frame pack and show on the Swing Event Dispatch Thread (EDT)
                SwingUtilities.invokeLater(() -> {
                    // Packing runs only after the scene is set, so the JFXPanel's preferred size
                    // reflects the scene. Both Swing calls are sent back to the Event Dispatch
                    // Thread.
                    frame.pack();
                    frame.setVisible(true);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Every handled case follows one pattern. With no frame recorded it creates a new host object
     * and opens it, otherwise it brings the existing frame forward. For example, the first
     * AUDIO_CONVERTER request opens a 250×400 minimum frame, a second one while it is open calls
     * toFront, and a request after closing builds a new AudioConverter.
     */
    public void handleWindowAction(Enum window) {
        if (window instanceof ComponentIds.MainType) {
            switch ((ComponentIds.MainType) window) {
                case BATCH_PROGRAMMING:
                    if (toolFrames.get(window) == null) {
                        // The file name and the ChannelCategory are produced only when no frame
                        // exists yet, at the moment the window is opened.
                        openWindow(window, new ScanListEntry(new ChannelCategory(RES.zennovan), RES.getFileName(true)), new Dimension(884, 717));
                    } else {
                        toolFrames.get(window).toFront();
                    }
                    break;
                case AUDIO_CONVERTER:
                    if (toolFrames.get(window) == null) {
                        openWindow(window, new AudioConverter(), new Dimension(250, 400));
                        // The completion callback is set through a static method, so it applies to
                        // the class rather than to this instance. It is assigned again on every
                        // fresh open.
                        AudioConverter.setCompletionCallback((Runnable) RES::loadLastFolder);
                    } else {
                        toolFrames.get(window).toFront();
                    }
                    break;
                case TEST:
                    if (toolFrames.get(window) == null) {
                        openWindow(window, new ConfigPanel(), new Dimension(625, 625));
                    } else {
                        toolFrames.get(window).toFront();
                    }
                    break;
                case OTAP:
                    if (toolFrames.get(window) == null) {
                        // The host receives RES::openMainWindow as a callback along with the
                        // current zennovan data and file name.
                        openWindow(window, new OtapController(RES::openMainWindow, RES.zennovan, RES.getFileName(true)), new Dimension(500, 550));
                    } else {
                        toolFrames.get(window).toFront();
                    }
                    break;
                case VERSIONS_MANAGER:
                    if (toolFrames.get(window) == null) {
                        openWindow(window, new RadioInfo(), new Dimension(290, 440));
                    } else {
                        toolFrames.get(window).toFront();
                    }
                    break;
                case VERSION_SAVER:
                    if (toolFrames.get(window) == null) {
                        openWindow(window, new VersionSaverApp(), new Dimension(600, 230));
                    } else {
                        toolFrames.get(window).toFront();
                    }
                    break;
                default:
                // No action needed for unmatched enum values
            }
        } else if (window instanceof ComponentIds.TableType) {
            switch ((ComponentIds.TableType) window) {
                // HIDE_MULTI_VIEW_COLUMNS is the only TableType constant that opens a window. All
                // other TableType constants are ignored here.
                case HIDE_MULTI_VIEW_COLUMNS:
                    if (toolFrames.get(window) == null) {
                        openWindow(window, new RadioInfoFrame(mainApp), new Dimension(600, 700));
                    } else {
                        toolFrames.get(window).toFront();
                    }
                    break;
                default:
                // No action needed for unmatched enum values
            }
        }
    }

    // Custom methods to get specific controllers
    public ButtonConfigurationFrame getProjectController() {
        // The same object getWindowController returns for MainType.RADIO_BUTTON_CONFIG.
        return projectController;
    }

    public MenuConfigFrame getStartController() {
        return startController;
    }

    public ConventionalSystemNacPicklistFrame getFileController() {
        return fileController;
}
    public SettingsController getSettingsController() {
        return settingsController;
    }

    public UnitCallAliasFrame getListController() {
        return listController;
    }
    /**
     * Returns the same instance as getDefaultController, which getWindowController also gives for
     * the conventional phone constants.
     */
    public DigitsUtil getTableDefaultController() {
        return defaultController;
    }

    public ToolWindow getToolController() {
        return toolController;
    }

    public MobileIoSettingsFrame getAboutController() {
        return aboutController;
    }
    public ConventionalPicklistFrame getPasswordController() {
        return passwordController;
    };

    public TwoToneListFrame getDialogController() {return dialogController; }

    public DtmfPicklistFrame getTextController() {
        return textController;
    }

    public MdcListFrame getCheckController() {
        return checkController;
    }

    public FiveToneListFrame getButtonController() {
        return buttonController;
    }

    public StatusUpdateAliasListFrame getComboController() {
        return comboController;
    }

    public TextMessageListFrame getTabController() {
        return tabController;
    }

    public OtarSettingsFrame getSearchController() {
        return searchController;
    }

    public TrunkingSettingsFrame getPanelController() {
        return panelController;
    }

    public P25ChannelIdsDialog getTreeController() {
        return treeController;
    }

    public ControlChannelFrame getMenuController() {
        return menuController;
    }

    public SliderController getSliderController() {
        return sliderController;
    }

    public TalkGroupEditor getDateController() {
        return dateController;
    }

    public AnnouncementGroupsDialog getTableController() {
        return tableController;
    }

    public ChartController getChartController() {
        return chartController;
    }
    public ScanListPanel getStatusController() {
        return statusController;
    }

    public TrunkingSettingsFrame2 getGridController() {
        return gridController;
    }

    public ProgressController getProgressController() {
        return progressController;
    }

    public PreferredSiteListDialog getToolbarController() { return toolbarController; }

    public SpinnerController getSpinnerController() { return spinnerController; }

    public ImageController getImageController() { return imageController; }

    public LengthFormatter getLabelController() {
        return labelController;
    }

    /**
     * The controller getWindowController uses for every TableType constant except ZONE_SETTINGS.
     */
    public ChannelCommand getFallbackController() {
        return fallbackController;
    }

    // The zone settings window, refreshed when a conventional channel joins the zone
    public ZoneSettingsFrame deleteSystemButton() {
        return zoneSettingsFrame;
    }

    // The trunking system's data / OTAR window, locked with the additional settings while the system is RX only
    public TrunkingSettingsFrame2 openButton() {
        return gridController;
    }

    public GlobalKeysFrame getExportController() {
        return exportController;
    }

    /**
     * Returns helpController, which serves the dual-mode scan settings constants and is the
     * default for ZennoVanParameter lookups.
     */
    public HelpController getDmsController() {
        return helpController;
    }

    public OptionsController getOptionsController() {
        return optionsController;
    }

    public KeypadLockoutFrame getReportController() {
        return reportController;
    }

    public LogController getLogController() {
        return logController;
    }

    /**
     * Another accessor for the same DigitsUtil held in defaultController.
     */
    public DigitsUtil getDefaultController2() {
        return defaultController;
}


    public CellReader getPrintController() {
        return printController;
    }

    public RadioOptionsPanel getLoginFrame() {
        return loginFrame;
    }

    /**
     * The same object getWindowController returns for COMMON_GLOBAL_FIXED_STATION_OPTIONS.
     */
    public UpdateController getFixedStationFrame() { return updateController;}

    /**
     * Returns the same window as getSplashWindow.
     */
    public SheetListWindow getSplashWindowInstance() {
        return splashWindow;
    }

    /**
     * The default getWindowController returns for any MainType constant other than the two
     * configuration windows.
     */
    public MainWindowHolder getEmptyWindow() {
        return emptyWindow;
    }
}
