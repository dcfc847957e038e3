package classes;

import app.zennovan.ZennovanParameters;
import app.zennovan.SheetListWindow;
import app.zennovan.ZennovanWindow;
import app.zennovan.ScanListEntry;
import app.zennovan.ZoneSettingsFrame;
import app.zennovan.ImageController;
import app.zennovan.UpdateController;
import app.zennovan.AnnouncementGroupsDialog;
import app.zennovan.ComponentIds;
import app.zennovan.RadioInfoFrame;
import app.zennovan.ProjectController;
import app.zennovan.ScanListPanel;
import app.zennovan.AboutController;
import app.zennovan.SearchController;
import app.zennovan.FrequencyFormat;
import app.zennovan.SliderController;
import app.zennovan.LogController;
import app.zennovan.VersionsController;
import app.zennovan.DialogController;
import app.zennovan.InfoDialog;
import app.zennovan.RadioDataListener;
import app.zennovan.ProgressController;
import app.zennovan.MainWindowHolder;
import app.zennovan.VersionSaverApp;
import app.zennovan.ConventionalSystemNacPicklistFrame;
import app.zennovan.TabController;
import app.zennovan.TrunkingSettingsFrame;
import app.zennovan.SpinnerController;
import app.zennovan.CellReader;
import app.zennovan.TrunkingSettingsFrame2;
import app.zennovan.ChannelCommand;
import app.zennovan.OptionsController;
import app.zennovan.HelpController;
import app.zennovan.ComboController;
import app.zennovan.PreferredSiteListDialog;
import app.zennovan.RadioOptionsPanel;
import app.zennovan.SentinelEntry;
import app.zennovan.MenuController;
import app.zennovan.TalkGroupEditor;
import app.zennovan.ToneUtils;
import app.zennovan.FeatureFlags;
import app.zennovan.DigitsUtil;
import app.zennovan.MenuConfigFrame;
import app.zennovan.ZennoVan;
import app.zennovan.ChannelCategory;
import app.zennovan.CheckController;
import app.zennovan.ConventionalPicklistFrame;
import app.zennovan.ConvSystem;
import app.zennovan.ToolController;
import app.zennovan.GlobalKeysFrame;
import app.zennovan.TextController;
import app.zennovan.SettingsController;
import app.zennovan.KeypadLockoutFrame;
import app.zennovan.FiveToneListFrame;
import app.zennovan.UnitCallAliasFrame;
import app.zennovan.LengthFormatter;
import app.zennovan.ChartController;
import app.zennovan.AudioConverter;
import app.zennovan.TestController;
import app.zennovan.ChannelListEntry;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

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

public class WindowManager {
    // Main applications instance for accessing controllers
    public RES mainApp;
    private static ArrayList<Image> windowIcons = new ArrayList<>();
    private ChannelCommand fallbackController;
    private ZoneSettingsFrame zoneSettingsFrame;
    private SettingsController settingsController;
    private UnitCallAliasFrame listController;
    private ToolController toolController;
    private DialogController dialogController;
    private ConventionalSystemNacPicklistFrame fileController;
    private TextController textController;
    private CheckController checkController;
    private KeypadLockoutFrame buttonController;
    private ConventionalPicklistFrame passwordController;
    private ComboController comboController;
    private TabController tabController;
    private SearchController searchController;
    private DigitsUtil defaultController;
    private TrunkingSettingsFrame panelController;
    private AnnouncementGroupsDialog tableController;
    private FrequencyFormat treeController;
    private MenuController menuController;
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
    private AboutController aboutController;
    private ProjectController projectController;
    private MenuConfigFrame startController;
    private FiveToneListFrame reportController;
    private LogController logController;
    private OptionsController optionsController;
    private CellReader printController;
    private FeatureFlags shareController;
    private RadioOptionsPanel loginFrame;
    private SheetListWindow splashWindow;

    public RES getMainApp() {
        return mainApp;
    }

    public DigitsUtil getDefaultController() {
        return defaultController;
    }

    public SheetListWindow getSplashWindow() {
        return splashWindow;
    }

    public boolean isInitialized() {
        return initialized;
    }

    private boolean initialized=false;
    private UpdateController updateController;
    private MainWindowHolder emptyWindow;
    private static WindowManager instance;

    public WindowManager(RES app)
    {
        mainApp = app;
        instance = this;
    }
    public static WindowManager getInstance()
    {
        return instance;
    }
    public void initialize()
    {
        windowIcons = ToneUtils.loadIconImages("/windowIcons/ResIcon");

        projectController = new ProjectController(mainApp);
        toolController = new ToolController(mainApp);
        settingsController = new SettingsController(mainApp);
        listController = new UnitCallAliasFrame(mainApp);
        dialogController = new DialogController(mainApp);
        fileController = new ConventionalSystemNacPicklistFrame(mainApp);
        textController = new TextController(mainApp);
        checkController = new CheckController(mainApp);
        buttonController = new KeypadLockoutFrame(mainApp);
        passwordController = new ConventionalPicklistFrame(mainApp);
        comboController = new ComboController(mainApp);
        tabController = new TabController(mainApp);
        searchController = new SearchController(mainApp);
        defaultController = new DigitsUtil(mainApp);
        fallbackController = new ChannelCommand(mainApp);
        zoneSettingsFrame = new ZoneSettingsFrame(mainApp);
        panelController = new TrunkingSettingsFrame(mainApp);
        tableController = new AnnouncementGroupsDialog(mainApp);
        treeController = new FrequencyFormat(mainApp);
        menuController = new MenuController(mainApp);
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
        aboutController = new AboutController(mainApp);
        optionsController = new OptionsController(mainApp);
        reportController = new FiveToneListFrame(mainApp);
        logController = new LogController(mainApp);
        updateController = new UpdateController(mainApp);
        printController = new CellReader(mainApp);
        shareController = new FeatureFlags(mainApp);
        loginFrame = new RadioOptionsPanel(null, null, false);

        splashWindow = new SheetListWindow();
        emptyWindow = new MainWindowHolder();
        initialized = true;

    }

    public boolean isStarted() {
        return initialized;
    }


    public void addListeners(Component pan) {

        for (Component subComp : ((Container) pan).getComponents()) {
            // Skip components marked to be ignored
            if(((JComponent) subComp).getClientProperty("ignore") != null)
                continue;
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
                addListeners(subComp);
            }
            else if (subComp instanceof JTabbedPane) {

                for (int i = 0; i < ((JTabbedPane) subComp).getTabCount(); i++) {
                    addListeners(((JTabbedPane) subComp).getComponentAt(i));
                }
            }
            else if (subComp instanceof JScrollPane) {
                addListeners(((JScrollPane) subComp).getViewport());
            }
        }
    }
    public ArrayList<WindowBase> getAllWindows()
    {
        ArrayList<WindowBase> allWindows = new ArrayList<WindowBase>();
        for(ComponentIds.DevToolKind window : ComponentIds.DevToolKind.values()) {
            allWindows.add(getWindowController(window));
        }
        for(ComponentIds.WikiType window : ComponentIds.WikiType.values()) {
            allWindows.add(getWindowController(window));
        }
        for(ComponentIds.WindowType window : ComponentIds.WindowType.values()) {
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
    public WindowBase getWindowController(Enum window) {
        if (window instanceof ComponentIds.DevToolKind) {
            return switch ((ComponentIds.DevToolKind) window) {
                case PROJECT -> projectController;
                case SHEET_LIST -> splashWindow;
                case MENU_CONFIG -> startController;
                case FEATURE_FLAGS -> shareController;
                default -> emptyWindow;
            };
        } else if (window instanceof ComponentIds.WikiType) {
            return switch ((ComponentIds.WikiType) window) {
                case HELP_PRIMARY, HELP_SECONDARY -> helpController;
                case UPDATE -> updateController;
                case GLOBAL_KEYS_PRIMARY, GLOBAL_KEYS_SECONDARY, GLOBAL_KEYS_TERTIARY -> exportController;
                case ABOUT -> aboutController;
                default -> optionsController;
            };
        } else if (window instanceof ComponentIds.WindowType) {
            return switch ((ComponentIds.WindowType) window) {
                case FIVE_TONE_LIST -> reportController;
                default -> logController;
            };
        } else if(window instanceof ComponentIds.ToolType) {
            return switch ((ComponentIds.ToolType) window) {
                case SETTINGS -> settingsController;
                case TOOL_PRIMARY, TOOL_SECONDARY -> toolController;
                case SEARCH -> searchController;
                case TEXT_PRIMARY, TEXT_SECONDARY -> textController;
                case KEYPAD_LOCKOUT_PRIMARY, KEYPAD_LOCKOUT_SECONDARY -> buttonController;
                case CHECK_PRIMARY, CHECK_SECONDARY -> checkController;
                case NAC_PICKLIST_PRIMARY, NAC_PICKLIST_SECONDARY -> fileController;
                case DIGITS_PRIMARY, DIGITS_SECONDARY -> defaultController;
                case PICKLIST_PRIMARY, PICKLIST_SECONDARY -> passwordController;
                case TAB_PRIMARY, TAB_SECONDARY -> tabController;
                case DIALOG_PRIMARY, DIALOG_SECONDARY -> dialogController;
                case UNIT_CALL_ALIAS_PRIMARY, UNIT_CALL_ALIAS_SECONDARY -> listController;
                case COMBO_PRIMARY, COMBO_SECONDARY -> comboController;
                default -> null;
            };
        } else if (window instanceof ComponentIds.ListType) {
            return switch ((ComponentIds.ListType) window) {
                case TRUNKING_SETTINGS -> panelController;
                case ANNOUNCEMENT_GROUPS_PRIMARY, ANNOUNCEMENT_GROUPS_SECONDARY -> tableController;
                case FREQUENCY_FORMAT_PRIMARY, FREQUENCY_FORMAT_SECONDARY -> treeController;
                case MENU_PRIMARY, MENU_SECONDARY -> menuController;
                case TRUNKING_SETTINGS_2 -> gridController;
                case PREFERRED_SITE_LIST_PRIMARY, PREFERRED_SITE_LIST_SECONDARY,
                        PREFERRED_SITE_LIST_TERTIARY, PREFERRED_SITE_LIST_QUATERNARY -> toolbarController;
                case SCAN_LIST_PRIMARY, SCAN_LIST_SECONDARY,
                        SCAN_LIST_TERTIARY, SCAN_LIST_QUATERNARY -> statusController;
                case PROGRESS_PRIMARY, PROGRESS_SECONDARY -> progressController;
                case IMAGE_PRIMARY, IMAGE_SECONDARY -> imageController;
                case CHART_PRIMARY, CHART_SECONDARY -> chartController;
                case TALK_GROUP_PRIMARY, TALK_GROUP_SECONDARY -> dateController;
                case SLIDER_PRIMARY, SLIDER_SECONDARY -> sliderController;
                case SPINNER_PRIMARY, SPINNER_SECONDARY -> spinnerController;
                case LENGTH_PRIMARY, LENGTH_SECONDARY, LENGTH_TERTIARY -> labelController;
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

    public WindowBase getControllerForType(ZennovanParameters.ParameterId type) {
        return switch(type) {
            case FREQUENCY_FORMAT -> treeController;
            case MENU -> menuController;
            case ANNOUNCEMENT_GROUPS -> tableController;
            case SLIDER -> sliderController;
            case CHART -> chartController;
            case TALK_GROUP -> dateController;
            case SCAN_LIST -> statusController;
            case PREFERRED_SITE_LIST -> toolbarController;
            case SPINNER -> spinnerController;
            case IMAGE -> imageController;
            case PROGRESS -> progressController;
            default -> labelController;
        };
    }

    public WindowBase getControllerForKind(ConvSystem.ConventionalParameter type) {
        return switch (type) {
            case PICKLIST -> passwordController;
            case UNIT_CALL_ALIAS -> listController;
            case DIALOG -> dialogController;
            case TEXT -> textController;
            case COMBO -> comboController;
            case KEYPAD_LOCKOUT -> buttonController;
            case NAC_PICKLIST -> fileController;
            case TOOL -> toolController;
            case CHECK -> checkController;
            case TAB -> tabController;
            default -> defaultController;
        };
    }

    public WindowBase getControllerForMode(ZennoVan.ZennoVanParameter type) {
        return switch (type) {
            case GLOBAL_KEYS_SECONDARY -> exportController;
            case GLOBAL_KEYS_PRIMARY -> exportController;
            default -> helpController;
        };
    }
    private void openWindow(RadioDataListener window, Dimension size) {
        JFrame frame = new JFrame(window.getTitle());
        window.setFrame(frame);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Drop the frame reference once the window closes
                window.setFrame((JFrame) null);

            }
        });
        frame.setMinimumSize(size);
        frame.setIconImages(windowIcons);
        JFXPanel fxPanel = new JFXPanel();
        frame.getContentPane().add(fxPanel);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.setLocationRelativeTo(mainApp);
        window.setInitialized(true);
        // Run the JavaFX initialization code on the JavaFX Application Thread
        Platform.runLater(() -> {
            try {
                fxPanel.setScene(window.createScene(window.getStage()));

                // After JavaFX scene is set, reinvoke the frame pack and show on the Swing Event Dispatch Thread (EDT)
                SwingUtilities.invokeLater(() -> {
                    frame.pack();
                    frame.setVisible(true);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void handleWindowAction(Enum window) {
        if (window instanceof ComponentIds.DevToolKind) {
            switch ((ComponentIds.DevToolKind) window) {
                case SCAN_LIST_ENTRY:
                    if (ScanListEntry.getInstance() == null) {
                        openWindow(new ScanListEntry(new ChannelCategory(RES.zennovan), RES.getFileName(true)), new Dimension(884, 717));
                    } else {
                        ScanListEntry.getInstance().toFront();
                    }
                    break;
                case AUDIO_CONVERTER:
                    if (AudioConverter.getInstance() == null) {
                        openWindow(new AudioConverter(), new Dimension(250, 400));
                        AudioConverter.setCompletionCallback((Runnable) RES::loadLastFolder);
                    } else {
                        AudioConverter.getInstance().toFront();
                    }
                    break;
                case TEST:
                    if (TestController.getInstance() == null) {
                        openWindow(new TestController(), new Dimension(625, 625));
                    } else {
                        TestController.getInstance().toFront();
                    }
                    break;
                case CHANNEL_LIST_ENTRY:
                    if (ChannelListEntry.getInstance() == null) {
                        openWindow(new ChannelListEntry(), new Dimension(230, 100));
                    } else {
                        ChannelListEntry.getInstance().toFront();
                    }
                    break;
                case SENTINEL_ENTRY:
                    if (SentinelEntry.getInstance() == null) {
                        openWindow(new SentinelEntry(), new Dimension(500, 300));
                    } else {
                        SentinelEntry.getInstance().toFront();
                    }
                    break;
                case ZENNOVAN_WINDOW:
                    if (ZennovanWindow.getInstance() == null) {
                        openWindow(new ZennovanWindow(RES::openMainWindow, RES.zennovan, RES.getFileName(true)), new Dimension(500, 550));
                    } else {
                        ZennovanWindow.getInstance().toFront();
                    }
                    break;
                case VERSIONS:
                    if (VersionsController.getInstance() == null) {
                        openWindow(new VersionsController(), new Dimension(290, 440));
                    } else {
                        VersionsController.getInstance().toFront();
                    }
                    break;
                case VERSION_SAVER:
                    if (VersionSaverApp.getInstance() == null) {
                        openWindow(new VersionSaverApp(), new Dimension(600, 230));
                    } else {
                        VersionSaverApp.getInstance().toFront();
                    }
                    break;
                case INFO_DIALOG:
                    if (InfoDialog.getInstance() == null) {
                        openWindow(new InfoDialog(), new Dimension(500, 300));
                    } else {
                        InfoDialog.getInstance().toFront();
                    }
                    break;
                default:
                // No action needed for unmatched enum values
            }
        } else if (window instanceof ComponentIds.TableType) {
            switch ((ComponentIds.TableType) window) {
                case RADIO_INFO:
                    if (RadioInfoFrame.getInstance() == null) {
                        openWindow(new RadioInfoFrame(mainApp), new Dimension(600, 700));
                    } else {
                        RadioInfoFrame.getInstance().toFront();
                    }
                    break;
                default:
                // No action needed for unmatched enum values
            }
        }
    }

    // Custom methods to get specific controllers
    public ProjectController getProjectController() {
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
    public DigitsUtil getTableDefaultController() {
        return defaultController;
    }

    public ToolController getToolController() {
        return toolController;
    }

    public AboutController getAboutController() {
        return aboutController;
    }
    public ConventionalPicklistFrame getPasswordController() {
        return passwordController;
    };

    public DialogController getDialogController() {return dialogController; }

    public TextController getTextController() {
        return textController;
    }

    public CheckController getCheckController() {
        return checkController;
    }

    public KeypadLockoutFrame getButtonController() {
        return buttonController;
    }

    public ComboController getComboController() {
        return comboController;
    }

    public TabController getTabController() {
        return tabController;
    }

    public SearchController getSearchController() {
        return searchController;
    }

    public TrunkingSettingsFrame getPanelController() {
        return panelController;
    }

    public FrequencyFormat getTreeController() {
        return treeController;
    }

    public MenuController getMenuController() {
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

    public ChannelCommand getFallbackController() {
        return fallbackController;
    }

    public GlobalKeysFrame getExportController() {
        return exportController;
    }

    public HelpController getHelpController() {
        return helpController;
    }

    public OptionsController getOptionsController() {
        return optionsController;
    }

    public FiveToneListFrame getReportController() {
        return reportController;
    }

    public LogController getLogController() {
        return logController;
    }

    public DigitsUtil getDefaultController2() {
        return defaultController;
}


    public CellReader getPrintController() {
        return printController;
    }

    public FeatureFlags getShareController() { return shareController;}

    public RadioOptionsPanel getLoginFrame() {
        return loginFrame;
    }

    public UpdateController getUpdateController() { return updateController;}

    public SheetListWindow getSplashWindowInstance() {
        return splashWindow;
    }

    public MainWindowHolder getEmptyWindow() {
        return emptyWindow;
    }
}
