package classes;

import app.zennovan.AppLogger;
import app.zennovan.ButtonClickHandler;
import app.zennovan.CategoryCheckBoxListener;
import app.zennovan.Channel2;
import app.zennovan.ChannelCategory;
import app.zennovan.ChannelCategory.ConfigArea;
import app.zennovan.ChannelFields;
import app.zennovan.ChannelLookup;
import app.zennovan.ChannelMouseHandler;
import app.zennovan.ChannelTable2;
import app.zennovan.ChannelTableListeners;
import app.zennovan.ChannelType;
import app.zennovan.ComponentIds;
import app.zennovan.ComponentNavigator;
import app.zennovan.ConvSystem;
import app.zennovan.DetachedWindow;
import app.zennovan.Dialogs;
import app.zennovan.DisplayListType;
import app.zennovan.FeatureFlags;
import app.zennovan.FormulaSet;
import app.zennovan.KeyLoader;
import app.zennovan.KeyStore;
import app.zennovan.NewProjectWizard;
import app.zennovan.ParameterItemListener;
import app.zennovan.ParmRefresher;
import app.zennovan.Preferences2;
import app.zennovan.Preferences2.PrefKey;
import app.zennovan.RadioModel;
import app.zennovan.RadioProgrammingSession;
import app.zennovan.RadioReader;
import app.zennovan.RadioSystem;
import app.zennovan.TableModelListenerBase;
import app.zennovan.ThemeManager;
import app.zennovan.Zone;
import app.zennovan.ZennoVan;
import app.zennovan.ZennovanFiles;
import app.zennovan.ZennovanParameters;
import zennovan.BandValidator;

import java.awt.*;
import java.awt.event.*;
import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.shape.Rectangle;
import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.*;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.DefaultTableModel;

// The main window of the Radio Editing Software (RES): global, system, zone and channel editing of one code plug.
public class RES extends JFrame {

	// The open code plug; the other names are the same object, kept for the callers that use them
	public static ChannelCategory zennovan, SystemLookup, trunkingSystemLookup, zennovanData;
	public static RES instance;
	public static Component primaryStage;
	public static boolean altLayoutActive, eventsEnabled, trackEdits, useAltBands;

	private static File currentFile;
	private static File lastFolder;
	private static final AppLogger log = new AppLogger(RES.class);
	private static final char DECIMAL_SEPARATOR = DecimalFormatSymbols.getInstance().getDecimalSeparator();
	private static final NumberFormat FREQUENCY_FORMAT = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US));
	private static final ExtensionFilter NEO_FILTER = new ExtensionFilter("Zennovan Files (*.neo)", "*.neo");

	static {
		setZennovan(newCodeplug());
	}

	private final WindowManager presenter;
	private final UndoManager undo;
	private final BandValidator textFilter;
	private final ParameterItemListener itemListener;
	private final CategoryCheckBoxListener checkListener;
	private final ButtonClickHandler buttonListener;
	private final ChannelTableListeners tableListeners;
	private final PopupBounds gridView = new PopupBounds();
	private final BusyHelper helper = new BusyHelper();
	private final ListenerGuard guard = new ListenerGuard();
	private final TableStyler tableStyler = new TableStyler();
	private ThemeManager theme;
	private RadioModel radioModel = RadioModel.PORTABLE_KNG;
	private boolean ready, refreshing;
	private app.zennovan.ChannelPlanExporter channelPlan; // the channel plan export walking the selections, to which the editors it selects hand their values

	private final Map<Enum<?>, JButton> buttons = new HashMap<>();
	private final Map<Object, JComponent> fields = new HashMap<>();
	private final Map<String, IpField> ipFields = new HashMap<>();
	private final JTabbedPane mainTabs = new JTabbedPane(), secondaryTabs = new JTabbedPane(), primaryTabs = new JTabbedPane();
	private final JPanel mainPanel = new JPanel(new BorderLayout()), buttonPanel = new JPanel(new BorderLayout()), footerPanel = new JPanel(new BorderLayout());
	private final JPanel tabHomePanel = new JPanel(new BorderLayout()), tabOptionsPanel = new JPanel(new BorderLayout()), tabSettingsPanel = new JPanel(new BorderLayout());
	private final JPanel tabSystemPanel = new JPanel(new BorderLayout()), tabZonePanel = new JPanel(new BorderLayout()), tabChannelPanel = new JPanel(new CardLayout());
	private final JPanel tabUtilityPanel = new JPanel(new GridLayout(0, 5, 4, 4)), tabSearchPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private final JPanel tabFilePanel = new JPanel(new FlowLayout(FlowLayout.LEFT)), tabLogPanel = new JPanel(new FlowLayout(FlowLayout.LEFT)), tabAboutPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private final JPanel tabHelpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT)), tabExportPanel = new JPanel(new GridLayout(0, 4, 4, 4)), tabDebugPanel = new JPanel(new GridLayout(0, 2, 4, 4));
	// tabDebugPanel holds the channel editor's extra controls: RX only, DTMF ID and the reference zone and channel
	private final JPanel zoneTab = new JPanel(new BorderLayout()), channelCards = new JPanel(new CardLayout());
	private JPanel globalPanel, globalConvPanel, globalTrunkPanel, zonePanel, convChannelPanel, trunkChannelPanel;
	private ChannelTable2 channelTable;
	private JScrollPane channelScroll;
	private DetachedWindow alternatePanel;
	private ChannelMouseHandler deleteChannelControls;
	private JSplitPane topSplit, bottomSplit;
	private final JTextField searchField = new JTextField(18);
	private final JComboBox<Zone> zoneSelector = new JComboBox<>();
	private final JComboBox<FormulaSet> systemKeyCombo = new JComboBox<>();
	private final JComboBox<Object> revertChanCombo = new JComboBox<>(), pri1ChanCombo = new JComboBox<>(), pri2ChanCombo = new JComboBox<>();
	private final JComboBox<Object> gpsChanCombo = new JComboBox<>(), homeChanCombo = new JComboBox<>(), refZoneCombo = new JComboBox<>(), refChanCombo = new JComboBox<>();
	private final JComboBox<Integer> numberCombo = new JComboBox<>();
	private final JTextField esnField = new JTextField(24);
	private final JLabel fileLabel = new JLabel(), countLabel = new JLabel(), dtmfLabel = new JLabel(), versionLabel = new JLabel("RES");
	private final JCheckBox rxOnlyCheck = new JCheckBox("RX Only");
	private final JMenuBar menus = new JMenuBar();
	private final JMenu fileMenu = new JMenu("File"), viewMenu = new JMenu("View"), optionsMenu = new JMenu("Options"), bandMenu = new JMenu("Band"), recentMenu = new JMenu("Recent Files");
	private final JMenuItem newItem = new JMenuItem("New File");
	private final JRadioButtonMenuItem singleViewItem = new JRadioButtonMenuItem("Single Channel View", true), multiViewItem = new JRadioButtonMenuItem("Multi-Channel View");
	// built after the fields their panels use
	private SystemPanels systemPanels;
	private final SystemTable systemTable = new SystemTable();
	private final JScrollPane systemScroll = new JScrollPane(systemTable);

	private final Action decreaseFontAction = action(e -> theme.setBaseFontSize(ThemeManager.BASE_FONT_SIZE - 1));
	private final Action increaseFontAction = action(e -> theme.setBaseFontSize(ThemeManager.BASE_FONT_SIZE + 1));
	private final Action saveAction = action(e -> saveFile(false));
	private final Action saveAsAction = action(e -> saveFile(true));
	private final Action searchAction = action(e -> {
		toFront();
		searchField.requestFocusInWindow();
		searchField.selectAll();
	});

	public static void main(String[] args) {
		Preferences2.initialize();
		Platform.startup(() -> {});
		Platform.setImplicitExit(false);
		SwingUtilities.invokeLater(() -> {
			if (!Preferences2.getBoolean(PrefKey.REGISTERED)) {
				StartupWindow registration = new StartupWindow();
				registration.setLocationRelativeTo(null);
				registration.setVisible(true);
				if (!Preferences2.getBoolean(PrefKey.REGISTERED))
					System.exit(0);
			}
			new RES().openZennovan(newCodeplug(), false);
		});
	}

	public RES() {
		super("RES");
		instance = this;
		primaryStage = this;
		presenter = new WindowManager(this);
		undo = new UndoManager(this);
		textFilter = new BandValidator(this);
		itemListener = new ParameterItemListener(this, presenter);
		checkListener = new CategoryCheckBoxListener(this, presenter);
		buttonListener = new ButtonClickHandler(this, presenter);
		tableListeners = new ChannelTableListeners(this, presenter);
		loadLastFolder();
		buildWindow();
		presenter.initialize();
		setIconImages(app.zennovan.ToneUtils.loadIconImages("/windowIcons/ResIcon"));
		for (Component c : new Component[] {getContentPane(), topSplit.getLeftComponent(), systemPanels.conventional, systemPanels.trunking, bottomSplit.getRightComponent()})
			presenter.addListeners(c);
		RecentFiles.loadRecentFiles();
		refreshRecentFiles();
		theme = new ThemeManager(this, presenter);
		theme.setLookAndFeel();
		ThemeManager.ThemeName saved = ThemeManager.ThemeName.values()[Preferences2.getInt(PrefKey.COLOR_SELECTION)];
		if (saved != ThemeManager.ThemeName.DARK_BLUE) theme.applyColorTheme(saved);
		undo.setRecording(true);
		eventsEnabled = true;
		ready = true;
	}

	//---- building the window

	private static Action action(ActionListener l) {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				l.actionPerformed(e);
			}
		};
	}

	private void buildWindow() {
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				if (confirmSaveChanges()) {
					dispose();
					Platform.exit();
					System.exit(0);
				}
			}
		});
		buildMenus();
		bindKeys(getRootPane());
		// the channel choices of a zone+channel pair are combos that the item listener refills when the zone changes
		for (Object[] preset : new Object[][] {{revertChanCombo, ConvSystem.ConventionalParameter.REVERT_CHANNEL}, {pri1ChanCombo, ConvSystem.ConventionalParameter.PRIORITY_1_CHANNEL},
				{pri2ChanCombo, ConvSystem.ConventionalParameter.PRIORITY_2_CHANNEL}, {gpsChanCombo, ZennoVan.ZennoVanParameter.GPS_DEDICATED_CHANNEL_INDEX},
				{homeChanCombo, ZennoVan.ZennoVanParameter.HOME_CHANNEL_INDEX}, {refZoneCombo, ChannelFields.ChannelParameter.REFERENCE_ZONE},
				{refChanCombo, ChannelFields.ChannelParameter.REFERENCE_CHANNEL}, {numberCombo, ChannelFields.ChannelParameter.TX_KEY}})
			fields.put(preset[1], (JComponent) preset[0]);
		systemPanels = new SystemPanels();

		// Top bar: radio buttons and search
		for (ComponentIds.MainType t : new ComponentIds.MainType[] {ComponentIds.MainType.READ_RADIO, ComponentIds.MainType.WRITE_RADIO, ComponentIds.MainType.RADIO_OPTIONS_CONTROL,
				ComponentIds.MainType.RADIO_BUTTON_CONFIG, ComponentIds.MainType.RADIO_MENU_CONFIG, ComponentIds.MainType.VERSIONS_MANAGER,
				ComponentIds.MainType.AUDIO_CONVERTER, ComponentIds.MainType.BATCH_PROGRAMMING, ComponentIds.MainType.OTAP, ComponentIds.MainType.TEST, ComponentIds.MainType.VERSION_SAVER})
			tabUtilityPanel.add(button(t, ComponentIds.TypeCategory.MAIN));
		searchField.putClientProperty("ignore", true);
		searchField.addActionListener(e -> search(searchField.getText()));
		tabSearchPanel.add(new JLabel("Search:"));
		tabSearchPanel.add(searchField);
		buttonPanel.add(tabUtilityPanel, BorderLayout.CENTER);
		buttonPanel.add(tabSearchPanel, BorderLayout.EAST);

		// Global tab
		globalPanel = parameterPanel(ConfigArea.GLOBAL, ZennoVan.ZennoVanParameter.values(), k -> probe().getGlobalParameter((ZennoVan.ZennoVanParameter) k));
		globalConvPanel = parameterPanel(ConfigArea.GLOBAL_CONV, ChannelType.GlobalOption.values(), k -> probe().getGlobalOption((ChannelType.GlobalOption) k));
		globalTrunkPanel = parameterPanel(ConfigArea.GLOBAL_TRUNKING, DisplayListType.SecondaryLineKey.values(), k -> probe().getGlobalTrunkingParameter((DisplayListType.SecondaryLineKey) k));
		JPanel esnRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		esnField.putClientProperty("Category", ConfigArea.GLOBAL);
		esnField.putClientProperty("nonParm", "esn");
		esnRow.add(new JLabel("ESN"));
		esnRow.add(esnField);
		tabHomePanel.add(esnRow, BorderLayout.NORTH);
		tabHomePanel.add(new JScrollPane(globalPanel), BorderLayout.CENTER);
		tabHomePanel.add(buttonRow(ConfigArea.GLOBAL, ComponentIds.GlobalType.COMMON_GLOBAL_DUAL_MODE_SCAN_SETTINGS, ComponentIds.GlobalType.COMMON_GLOBAL_KEY_SETTINGS,
				ComponentIds.GlobalType.COMMON_MOBILE_IO_SETTINGS, ComponentIds.GlobalType.COMMON_VOICE_MIC_PREFERENCES,
				ComponentIds.GlobalType.COMMON_GLOBAL_FIXED_STATION_OPTIONS, ComponentIds.GlobalType.COMMON_GLOBAL_CHANGE_ACCESS_PASSWORD), BorderLayout.SOUTH);
		tabOptionsPanel.add(new JScrollPane(globalConvPanel), BorderLayout.CENTER);
		tabOptionsPanel.add(buttonRow(ConfigArea.GLOBAL_CONV, ComponentIds.GlobalConvType.values()), BorderLayout.SOUTH);
		tabSettingsPanel.add(new JScrollPane(globalTrunkPanel), BorderLayout.CENTER);
		secondaryTabs.addTab("Global", tabHomePanel);
		secondaryTabs.addTab("Global Conventional", tabOptionsPanel);
		secondaryTabs.addTab("Global Trunking", tabSettingsPanel);
		footerPanel.add(secondaryTabs, BorderLayout.CENTER);

		// Systems tab
		for (ComponentIds.SystemMenuType t : ComponentIds.SystemMenuType.values())
			tabHelpPanel.add(button(t, ComponentIds.TypeCategory.SYSTEM));
		systemTable.addSystemButton = buttons.get(ComponentIds.SystemMenuType.ADD_CONV_SYSTEM);
		systemTable.getSelectionModel().addListSelectionListener(tableListeners.systemSelectionListener);
		JPanel systemList = new JPanel(new BorderLayout());
		systemList.add(systemScroll, BorderLayout.CENTER);
		systemList.add(tabHelpPanel, BorderLayout.SOUTH);
		topSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, systemList, systemPanels);
		tabSystemPanel.add(topSplit, BorderLayout.CENTER);

		// Zones and channels tab
		zoneSelector.putClientProperty("Category", ComponentIds.SystemCategory.ZONE_DROPDOWN);
		JPanel zoneBar = new JPanel(new BorderLayout(8, 0)), zoneChoice = new JPanel(new FlowLayout(FlowLayout.LEFT));
		zoneChoice.add(new JLabel("Zone:"));
		zoneChoice.add(zoneSelector);
		zoneBar.add(zoneChoice, BorderLayout.WEST);
		for (ComponentIds.TableType t : new ComponentIds.TableType[] {ComponentIds.TableType.ADD_ZONE, ComponentIds.TableType.DELETE_ZONE,
				ComponentIds.TableType.ADD_CONV_CHANNEL, ComponentIds.TableType.ADD_TRK_CHANNEL, ComponentIds.TableType.DELETE_CHANNELS})
			tabExportPanel.add(button(t, ComponentIds.TypeCategory.ZONE));
		for (ComponentIds.TableType t : new ComponentIds.TableType[] {ComponentIds.TableType.ZONE_SETTINGS,
				ComponentIds.TableType.MULTI_CHANNEL_ADD_EDIT_LIST, ComponentIds.TableType.HIDE_MULTI_VIEW_COLUMNS})
			tabExportPanel.add(button(t, ConfigArea.ZONE));
		zoneBar.add(tabExportPanel, BorderLayout.CENTER);

		channelTable = new ChannelTable2(this);
		channelTable.setColumnIdentifiers(new Object[] {"    ", "Label", "System"});
		channelTable.setSelectionListener(tableListeners.channelSelectionListener);
		channelTable.getSelectionModel().addListSelectionListener(tableListeners.channelSelectionListener);
		channelScroll = new JScrollPane(channelTable);
		deleteChannelControls = new ChannelMouseHandler(this, channelTable, ConfigArea.CONV_CHANNEL, null);
		channelTable.addMouseListener(deleteChannelControls);
		rxOnlyCheck.putClientProperty("ignore", true);
		rxOnlyCheck.addActionListener(e -> applyRxOnly(rxOnlyCheck.isSelected()));
		tabDebugPanel.add(rxOnlyCheck);
		tabDebugPanel.add(dtmfLabel);
		convChannelPanel = parameterPanel(ConfigArea.CONV_CHANNEL, ChannelFields.ChannelParameter.values(), k -> probe().getConventionalChannelParameter(0, 0, (ChannelFields.ChannelParameter) k));
		trunkChannelPanel = parameterPanel(ConfigArea.TRUNKING_CHANNEL, Channel2.TrunkTalkgroupFieldIds.values(), k -> probe().getTrunkingChannelParameter(0, 1, (Channel2.TrunkTalkgroupFieldIds) k));
		JPanel convCard = new JPanel(new BorderLayout());
		convCard.add(tabDebugPanel, BorderLayout.NORTH);
		convCard.add(new JScrollPane(convChannelPanel), BorderLayout.CENTER);
		channelCards.add(convCard, "conv");
		channelCards.add(new JScrollPane(trunkChannelPanel), "trunk");
		channelCards.add(new JLabel("No channel selected", SwingConstants.CENTER), "none");
		bottomSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, channelScroll, new JPanel(new BorderLayout()));
		((JPanel) bottomSplit.getRightComponent()).add(channelCards);
		alternatePanel = new DetachedWindow(this);
		alternatePanel.putClientProperty("ignore", true);
		tabChannelPanel.add(bottomSplit, "single");
		tabChannelPanel.add(alternatePanel, "multi");
		zonePanel = parameterPanel(ConfigArea.ZONE, Zone.ZoneParameter.values(), k -> probe().getZoneParameter(0, (Zone.ZoneParameter) k));
		zoneTab.add(new JScrollPane(zonePanel), BorderLayout.CENTER);
		primaryTabs.addTab("Channels", tabChannelPanel);
		primaryTabs.addTab("Zone", zoneTab);
		tabZonePanel.add(zoneBar, BorderLayout.NORTH);
		tabZonePanel.add(primaryTabs, BorderLayout.CENTER);

		mainTabs.addTab("Global", footerPanel);
		mainTabs.addTab("Systems", tabSystemPanel);
		mainTabs.addTab("Zones / Channels", tabZonePanel);
		mainPanel.add(mainTabs, BorderLayout.CENTER);

		tabFilePanel.add(fileLabel);
		tabLogPanel.add(countLabel);
		tabAboutPanel.add(versionLabel);
		versionLabel.setText("RES " + Arrays.toString(app.zennovan.AppInfo.getVersionNumbers()).replaceAll("[\\[\\] ]", "").replace(',', '.'));
		JPanel status = new JPanel(new BorderLayout());
		status.add(tabFilePanel, BorderLayout.WEST);
		status.add(tabLogPanel, BorderLayout.CENTER);
		status.add(tabAboutPanel, BorderLayout.EAST);

		Container content = getContentPane();
		content.setLayout(new BorderLayout());
		content.add(buttonPanel, BorderLayout.NORTH);
		content.add(mainPanel, BorderLayout.CENTER);
		content.add(status, BorderLayout.SOUTH);
		setGlassPane(helper.blocker);
		setSize(1280, 860);
		setLocationRelativeTo(null);
	}

	private void buildMenus() {
		JMenuItem open = new JMenuItem("Open..."), save = new JMenuItem("Save"), saveAs = new JMenuItem("Save As..."), keys = new JMenuItem("Load System Keys..."), exit = new JMenuItem("Exit");
		newItem.addActionListener(e -> newFile());
		open.addActionListener(e -> openFile(null));
		save.addActionListener(saveAction);
		saveAs.addActionListener(saveAsAction);
		keys.addActionListener(e -> loadSystemKeys());
		JMenuItem excelImport = new JMenuItem("Import from Excel...");
		excelImport.addActionListener(e -> new app.zennovan.ExcelImportWizard().setupWindow(this, null));
		JMenuItem excelExport = new JMenuItem("Export to Excel...");
		excelExport.addActionListener(e -> presenter.getPrintController().show());
		JMenuItem channelPlan = new JMenuItem("Export Channel Plan...");
		channelPlan.addActionListener(e -> exportChannelPlan(Dialogs.chooseFile("Save Channel Plan", lastFolder, null, new ExtensionFilter("Channel Plan (*.xlsx)", "*.xlsx"), false, getDialogBounds())));
		exit.addActionListener(e -> dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING)));
		save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
		saveAs.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK));
		for (JMenuItem i : new JMenuItem[] {newItem, open, recentMenu, save, saveAs, null, excelImport, excelExport, channelPlan, null, keys, null, exit}) {
			if (i == null) fileMenu.addSeparator();
			else fileMenu.add(i);
		}

		ButtonGroup views = new ButtonGroup();
		views.add(singleViewItem);
		views.add(multiViewItem);
		singleViewItem.addActionListener(e -> setAltLayout(false));
		multiViewItem.addActionListener(e -> setAltLayout(true));
		viewMenu.add(singleViewItem);
		viewMenu.add(multiViewItem);

		JMenu themes = new JMenu("Color Theme"), bands = new JMenu("Band"), font = new JMenu("Font Size");
		ButtonGroup themeGroup = new ButtonGroup();
		for (ThemeManager.ThemeName t : ThemeManager.ThemeName.values()) {
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(t.toString(), t.ordinal() == Preferences2.getInt(PrefKey.COLOR_SELECTION));
			item.addActionListener(e -> {
				Preferences2.setValue(PrefKey.COLOR_SELECTION, t.ordinal());
				theme.applyColorTheme(t);
			});
			themeGroup.add(item);
			themes.add(item);
		}
		JMenuItem smaller = new JMenuItem("Smaller"), larger = new JMenuItem("Larger");
		smaller.addActionListener(decreaseFontAction);
		larger.addActionListener(increaseFontAction);
		font.add(smaller);
		font.add(larger);
		ArrayList<ZennoVan.RadioBand> bandChoices = new ArrayList<>(ZennoVan.RadioBand.getSelectableBands());
		bandChoices.add(ZennoVan.RadioBand.MHZ_900);
		bandChoices.add(ZennoVan.RadioBand.ALL);
		for (ZennoVan.RadioBand b : bandChoices)
			bands.add(globalChoice(b, ZennoVan.ZennoVanParameter.BAND));
		optionsMenu.add(themes);
		optionsMenu.add(font);
		optionsMenu.add(bands);
		optionsMenu.addSeparator();
		for (Object[] hex : new Object[][] {{"Show Unit IDs in Hex", PrefKey.SHOW_UID_AS_HEX}, {"Show Talkgroup IDs in Hex", PrefKey.SHOW_TGID_AS_HEX}, {"Show NACs in Hex", PrefKey.SHOW_NAC_AS_HEX}, {"Firmware Version Restricted", PrefKey.FIRMWARE_VERSION_RESTRICTION}}) {
			JCheckBoxMenuItem item = new JCheckBoxMenuItem((String) hex[0], Preferences2.getBoolean((PrefKey) hex[1]));
			item.addActionListener(e -> {
				Preferences2.setValue((PrefKey) hex[1], item.isSelected());
				refreshAll();
			});
			optionsMenu.add(item);
		}
		if (app.zennovan.AppInfo.developerMode) {
			JCheckBoxMenuItem automation = new JCheckBoxMenuItem("Run Automation");
			automation.addActionListener(e -> {
				AutomationRunner.running = automation.isSelected();
				if (AutomationRunner.running) new Thread(() -> {
					AutomationRunner.runAutomation(this, getContentPane(), presenter);
					SwingUtilities.invokeLater(() -> automation.setSelected(false));
				}, "RES automation").start();
			});
			optionsMenu.addSeparator();
			optionsMenu.add(automation);
		}
		for (ZennoVan.RadioType t : ZennoVan.RadioType.values())
			if (t != ZennoVan.RadioType.NONE)
				bandMenu.add(globalChoice(t, ZennoVan.ZennoVanParameter.RADIO_TYPE));
		javax.swing.event.MenuListener markChoices = new javax.swing.event.MenuListener() {
			public void menuSelected(javax.swing.event.MenuEvent e) { markGlobalChoices(); }
			public void menuDeselected(javax.swing.event.MenuEvent e) { }
			public void menuCanceled(javax.swing.event.MenuEvent e) { }
		};
		bandMenu.addMenuListener(markChoices);
		optionsMenu.addMenuListener(markChoices);
		for (JMenu m : new JMenu[] {fileMenu, viewMenu, optionsMenu, bandMenu})
			menus.add(m);
		setJMenuBar(menus);
	}

	private JRadioButtonMenuItem globalChoice(Object value, ZennoVan.ZennoVanParameter parm) {
		JRadioButtonMenuItem item = new JRadioButtonMenuItem(value.toString());
		item.putClientProperty("Type", parm);
		item.putClientProperty("Value", value);
		item.addActionListener(e -> {
			Object[] old = {zennovan.getGlobalParameter(parm)};
			zennovan.setGlobalParameter(parm, value);
			undo.recordChange(parm, old, false, false, this, UndoManager.ChangeType.GLOBAL_PARM);
			refreshAll();
		});
		return item;
	}

	private void markGlobalChoices() {
		for (JMenu menu : new JMenu[] {bandMenu, (JMenu) optionsMenu.getMenuComponent(2)})
			for (Component c : menu.getMenuComponents())
				if (c instanceof JRadioButtonMenuItem) {
					JRadioButtonMenuItem item = (JRadioButtonMenuItem) c;
					item.setSelected(item.getClientProperty("Value").equals(zennovan.getGlobalParameter((ZennoVan.ZennoVanParameter) item.getClientProperty("Type"))));
				}
	}

	private void bindKeys(JRootPane root) {
		InputMap keys = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_DOWN_MASK), "decreaseFont");
		keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.CTRL_DOWN_MASK), "increaseFont");
		keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "Search");
		root.getActionMap().put("decreaseFont", decreaseFontAction);
		root.getActionMap().put("increaseFont", increaseFontAction);
		root.getActionMap().put("Search", searchAction);
		keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK), "undo");
		keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK), "redo");
		root.getActionMap().put("undo", action(e -> undo.undo()));
		root.getActionMap().put("redo", action(e -> undo.redo()));
	}

	private JButton button(Enum<?> type, Object category) {
		String name = type.name().replaceFirst("^(COMMON_GLOBAL_|COMMON_|CONVENTIONAL_SYSTEM_|TRUNKING_SYSTEM_|CONVENTIONAL_)", "").replace('_', ' ').toLowerCase();
		JButton b = new JButton(Character.toUpperCase(name.charAt(0)) + name.substring(1));
		b.putClientProperty("Category", category);
		b.putClientProperty("Type", type);
		buttons.put(type, b);
		return b;
	}

	private JPanel buttonRow(Object category, Enum<?>... types) {
		JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (Enum<?> t : types)
			row.add(button(t, category));
		return row;
	}

	// A scratch code plug with one system, zone and channel of each kind, to learn each parameter's value type
	private static ChannelCategory probe;

	private static ChannelCategory probe() {
		if (probe == null) {
			probe = new ChannelCategory();
			probe.addConventionalSystem(0);
			probe.addTrunkingSystem(1);
			probe.addConventionalChannelToZone(0, 0);
			probe.addTrunkingChannelToZone(0, 1);
		}
		return probe;
	}

	// Editors that ParmRefresher and the listeners fill and read as another kind than the value type suggests; flag sets, the parameters the menus and buttons set and the accessory pin flags (no listener writes them) get no editor
	private static final java.util.Set<String> COMBO_EDITORS = java.util.Set.of("GLOBAL.TOGGLE_ON_ZONE", "GLOBAL.TOGGLE_OFF_ZONE", "GLOBAL.TOGGLE_MID_ZONE",
			"GLOBAL.TOGGLE_HIGH_MID_ZONE", "CONV_SYSTEM.PRIORITY_1_ZONE", "CONV_SYSTEM.PRIORITY_2_ZONE", "CONV_SYSTEM.REVERT_ZONE", "CONV_SYSTEM.DATA_OTAR_TX_SECURITY_LEVEL",
			"CONV_SYSTEM.DATA_OTAR_RX_SECURITY_LEVEL", "TRUNKING_SYSTEM.DYNAMIC_REGROUPING_KEY", "TRUNKING_SYSTEM.FAILSOFT_KEY", "TRUNKING_SYSTEM.INTERCONNECT_KEY",
			"TRUNKING_SYSTEM.DYNAMIC_REGROUPING_CHANNEL_ZONE", "TRUNKING_SYSTEM.DYNAMIC_REGROUPING_CHANNEL_CHANNEL", "TRUNKING_SYSTEM.DATA_OTAR_TX_SECURITY_LEVEL",
			"TRUNKING_SYSTEM.DATA_OTAR_RX_SECURITY_LEVEL", "ZONE.PRIORITY_1", "ZONE.PRIORITY_2", "ZONE.INCOMING_CLONE_ENABLED", "CONV_CHANNEL.DTMF_LIVE_DIAL_ENABLED",
			"CONV_CHANNEL.AUTO_KEYPAD_PTT_ENABLED", "TRUNKING_CHANNEL.TALK_GROUP_ID", "TRUNKING_CHANNEL.EMERGENCY_GROUP_ID");
	private static final java.util.Set<String> TEXT_EDITORS = java.util.Set.of("GLOBAL.BAND"), NO_EDITORS = java.util.Set.of("GLOBAL.CONTROL_LOCK_FLAGS", "GLOBAL.GPS_TRIGGERING_CONDITIONS",
			"GLOBAL.PC_ACCESS_PASSWORD", "GLOBAL.RADIO_TYPE", "GLOBAL.UI_THEME");

	// One labelled editor per parameter: check box, combo box, IP address or text field, by the parameter's value type
	private JPanel parameterPanel(ConfigArea area, Enum<?>[] keys, Function<Enum<?>, Object> valueOf) {
		JPanel panel = new JPanel(new GridLayout(0, 2, 8, 2));
		for (Enum<?> key : keys) {
			Object value;
			try {
				value = valueOf.apply(key);
			} catch (RuntimeException e) {
				continue;
			}
			JComponent field = fields.get(key);
			String name = key.name(), qualified = area + "." + name;
			if (field != null && field.getParent() != null || NO_EDITORS.contains(qualified) || name.matches("MOBILE_ACC_.*_(MOBILE|RCH_\\d)_ENABLE"))
				continue;
			if (field == null) {
				if (area == ConfigArea.CONV_CHANNEL && name.endsWith("_FREQUENCY"))
					field = frequencyField();
				else if (value instanceof Boolean && !COMBO_EDITORS.contains(qualified))
					field = new JCheckBox();
				else if (value instanceof byte[])
					field = new JPasswordField(12);
				else if ((value instanceof Number || value instanceof String) && (name.endsWith("IP_ADDRESS") || name.endsWith("SUBNET_MASK") || name.endsWith("GATEWAY")))
					field = new IpField(area, key);
				else if (value instanceof Enum || value instanceof Number || value instanceof String || value instanceof Boolean) {
					// a parameter is a choice when ChannelLookup has choices for it, or it is an index or enum value
					JComboBox<Object> combo = new JComboBox<>();
					combo.putClientProperty("Category", area);
					combo.putClientProperty("Type", key);
					ChannelLookup.fillComboBox(combo);
					if (combo.getItemCount() == 0 && value instanceof Enum)
						combo.setModel(new DefaultComboBoxModel<>(((Enum<?>) value).getDeclaringClass().getEnumConstants()));
					field = !TEXT_EDITORS.contains(qualified) && (combo.getItemCount() > 0 || name.endsWith("_INDEX") || COMBO_EDITORS.contains(qualified)) ? combo : new JTextField(12);
				} else
					continue;
			}
			if (!(field instanceof IpField)) {
				field.putClientProperty("Category", area);
				field.putClientProperty("Type", key);
			} else
				ipFields.put(area + "." + name, (IpField) field);
			fields.put(key, field);
			JPanel row = new JPanel(new BorderLayout(6, 0));
			row.add(new JLabel(key.toString()), BorderLayout.WEST);
			row.add(field, BorderLayout.CENTER);
			panel.add(row);
		}
		return panel;
	}

	// A frequency field as the multi-channel view makes it: a ###.##### mask that keeps its own filter, whose document edits the code plug as it changes
	private JFormattedTextField frequencyField() {
		try {
			JFormattedTextField field = new JFormattedTextField(new javax.swing.text.MaskFormatter("###" + DECIMAL_SEPARATOR + "#####") {
				@Override
				protected void invalidEdit() { }
			});
			field.setColumns(10);
			field.setFocusLostBehavior(JFormattedTextField.PERSIST);
			field.putClientProperty("ignore", true);
			field.getDocument().putProperty("owner", field);
			field.getDocument().addDocumentListener(textFilter);
			field.addFocusListener(textFilter);
			return field;
		} catch (java.text.ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	// Fills each parameter row from the code plug; a row that fails is logged and the others still fill; a refresh asked for during one is skipped
	private void refreshParameters(JPanel panel) {
		if (refreshing) return;
		refreshing = true;
		guard.setActive(false);
		try {
			for (Component row : panel.getComponents())
				if (row instanceof JPanel) {
					guard.setActive(false); // refreshComponents switched the listeners back on for the row before
					ParmRefresher.refreshComponents((Container) row, this);
				}
		} finally {
			guard.setActive(true);
			refreshing = false;
		}
	}

	//---- statics: the code plug, preferences, formats, alerts

	private static void setZennovan(ChannelCategory parms) {
		zennovan = SystemLookup = trunkingSystemLookup = zennovanData = parms;
	}

	private static ChannelCategory newCodeplug() {
		ChannelCategory parms = new ChannelCategory();
		parms.addZone(0);
		return parms;
	}

	public static int getSelectedSystem() {
		if (instance == null || instance.systemTable.getRowCount() == 0) return 0;
		int row = instance.systemTable.getSelectedRow();
		return row < 0 ? 0 : row;
	}

	public static int getCurrentSystem() {
		return getSelectedSystem();
	}

	public static boolean isUidHex() {
		return Preferences2.getBoolean(PrefKey.SHOW_UID_AS_HEX);
	}

	public static boolean isTgidHex() {
		return Preferences2.getBoolean(PrefKey.SHOW_TGID_AS_HEX);
	}

	public static boolean isNacHex() {
		return Preferences2.getBoolean(PrefKey.SHOW_NAC_AS_HEX);
	}

	public static boolean isHexIdDisplay() { return isUidHex(); }
	public static boolean isHexMode() { return isUidHex(); }
	public static boolean isHexDisplayEnabled() { return isUidHex(); }

	public static NumberFormat getNumberFormat() {
		return FREQUENCY_FORMAT;
	}

	public static char getDecimalSeparator() {
		return DECIMAL_SEPARATOR;
	}

	public static String toLocalFormat(String number) {
		return number.replace('.', DECIMAL_SEPARATOR);
	}

	public static String toLocalFormat(double number) {
		return toLocalFormat(FREQUENCY_FORMAT.format(number));
	}

	public static String localFormat(String number) { return toLocalFormat(number); }
	public static String localFormat(double number) { return toLocalFormat(number); }

	public static double parseLocalNumber(String text) {
		String plain = text.trim().replace(DECIMAL_SEPARATOR, '.').replace(" ", "");
		if (plain.isEmpty() || plain.equals(".")) return 0.0;
		return Double.parseDouble(plain);
	}

	public static double parseLocalNumber(Object value) {
		return value instanceof Number ? ((Number) value).doubleValue() : parseLocalNumber(String.valueOf(value));
	}

	public static ArrayList<ZennoVan.RadioBand> getBands() {
		ArrayList<ZennoVan.RadioBand> bands = new ArrayList<>();
		Object band = zennovan.getGlobalParameter(ZennoVan.ZennoVanParameter.BAND);
		if (band == ZennoVan.RadioBand.ALL) {
			bands.addAll(ZennoVan.RadioBand.getSelectableBands());
			bands.add(ZennoVan.RadioBand.MHZ_900);
		} else if (band instanceof ZennoVan.RadioBand && band != ZennoVan.RadioBand.NONE)
			bands.add((ZennoVan.RadioBand) band);
		return bands;
	}

	public static String getFileName(boolean fullPath) {
		if (currentFile == null) return "Untitled.neo";
		return fullPath ? currentFile.getAbsolutePath() : currentFile.getName();
	}

	private static Rectangle boundsOf(Component owner) {
		if (owner == null || !owner.isShowing()) {
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			return new Rectangle(0, 0, screen.getWidth(), screen.getHeight());
		}
		Point p = owner.getLocationOnScreen();
		return new Rectangle(p.getX(), p.getY(), owner.getWidth(), owner.getHeight());
	}

	public static Optional<ButtonType> showAlertNow(String message, String title, Alert.AlertType type, Component owner) {
		return showAlertWithHeader(message, title, type, owner, null);
	}

	public static Optional<ButtonType> showAlertWithHeader(String message, String title, Alert.AlertType type, Component owner, String header) {
		return Dialogs.showAlertWithButtons(message, header, title, boundsOf(owner), type, null);
	}

	// Shown once the current event is done, so the caller is not held up
	public static void showAlert(String message, String title, Alert.AlertType type, Component owner) {
		SwingUtilities.invokeLater(() -> showAlertNow(message, title, type, owner));
	}

	public static Optional<ButtonType> askChoice(String message, String title, Component owner, ButtonType... choices) {
		return Dialogs.showAlertWithButtons(message, null, title, boundsOf(owner), Alert.AlertType.CONFIRMATION, null, choices);
	}

	public static void showSplashMessage(String message) {
		if (instance != null) instance.fileLabel.setText(message);
		log.info(message);
	}

	// Re-reads the folder the file choosers open in; the audio converter moves it to its output folder
	public static void loadLastFolder() {
		String path = Preferences2.getString(PrefKey.AUDIO_DIRECTORY_LOCATION);
		if (path != null && !path.isEmpty() && new File(path).isDirectory())
			lastFolder = new File(path);
	}

	// Opens the code plug that an over-the-air read saved
	public static void openMainWindow() {
		SwingUtilities.invokeLater(() -> {
			instance.showMainWindow();
			String path = Preferences2.getString(PrefKey.OTAP_LAST_READ_FILE);
			if (path != null && !path.isEmpty() && new File(path).isFile())
				instance.openFile(new File(path));
		});
	}

	// Writes the code plug after the radio was read for its identity
	// ESN of the radio the open codeplug was read from; empty for a file or a new codeplug
	private static byte[] codeplugEsn = new byte[8];

	public static void performWrite() {
		SwingUtilities.invokeLater(() -> {
			if (RadioReader.isError()) {
				instance.endRadioJob();
				showAlert(RadioReader.getErrorString(), "Write Error", Alert.AlertType.ERROR, instance);
				return;
			}
			if (!ZennovanFiles.checkPcAccessPassword(RadioReader.copyParams(), instance.getDialogBounds())) { // the radio's own password, as the batch tool asks
				instance.endRadioJob();
				showAlert("Incorrect PC Access Password", "Write Error", Alert.AlertType.ERROR, instance);
				return;
			}
			new RadioProgrammingSession(zennovan, false, KeyLoader.describeLastKeyUsed(), codeplugEsn, instance.getDialogBounds(), () -> SwingUtilities.invokeLater(() -> {
				instance.endRadioJob();
				if (RadioProgrammingSession.hasError())
					showAlert(RadioProgrammingSession.getErrorString(), "Write Error", Alert.AlertType.ERROR, instance);
				else
					showAlert("The radio was written.", "Write Complete", Alert.AlertType.INFORMATION, instance);
			}));
		});
	}

	//---- files

	private void newFile() {
		if (!confirmSaveChanges()) return;
		ChannelCategory parms = newCodeplug();
		if (NewProjectWizard.class.getResource("NewProjectWizard.fxml") != null) {
			NewProjectWizard wizard = new NewProjectWizard();
			Dialogs.showWindow(wizard);
			if (!wizard.getResult()) return;
			radioModel = wizard.getSelectedRadioModel();
			parms.setGlobalParameter(ZennoVan.ZennoVanParameter.RADIO_TYPE, radioModel.getRadioType());
			ArrayList<ZennoVan.RadioBand> bands = wizard.getSelectedBands();
			parms.setGlobalParameter(ZennoVan.ZennoVanParameter.BAND, bands.size() == 1 ? bands.get(0) : ZennoVan.RadioBand.ALL);
		}
		currentFile = null;
		openZennovan(parms, false);
	}

	private void openFile(File file) {
		if (!confirmSaveChanges()) return;
		if (file == null)
			file = Dialogs.chooseFile("Open Code Plug", lastFolder, null, NEO_FILTER, true, getDialogBounds());
		if (file == null) return;
		ChannelCategory parms = new ChannelCategory();
		if (!ZennovanFiles.loadFile(file, parms)) {
			showAlert("Unable to open " + file.getName(), "Open Error", Alert.AlertType.ERROR, this);
			return;
		}
		currentFile = file;
		lastFolder = file.getParentFile();
		RecentFiles.addFile(file);
		refreshRecentFiles();
		openZennovan(parms, false);
	}

	// The channel plan (interop) workbook: the template filled from the code plug
	public void exportChannelPlan(File file) {
		if (file == null) return;
		try {
			new app.zennovan.ChannelPlanExporter(this).saveWorkbook(file);
		} catch (java.io.IOException e) {
			showAlert("Unable to save " + file.getName(), "Channel Plan Export Error", Alert.AlertType.ERROR, this);
		}
	}

	public void setChannelPlan(app.zennovan.ChannelPlanExporter plan) { channelPlan = plan; }

	// Hands the editors of a panel, just filled for the system, zone or channel the channel plan export selected, to that export
	private void toChannelPlan(Container panel, int index) {
		if (channelPlan == null) return;
		for (Component row : panel.getComponents())
			for (Component c : ((Container) row).getComponents()) {
				Object type = ((JComponent) c).getClientProperty("Type");
				if (type instanceof ChannelFields.ChannelParameter) channelPlan.onChannelChange((ChannelFields.ChannelParameter) type, c, getSelectedSystemIndex(), index);
				else if (type instanceof Channel2.TrunkTalkgroupFieldIds) channelPlan.onTalkgroupChange((Channel2.TrunkTalkgroupFieldIds) type, c, getSelectedSystemIndex(), index);
				else if (type instanceof ZennovanParameters.ParameterId) channelPlan.onTrunkedSystemChange((ZennovanParameters.ParameterId) type, c, index);
				else if (type instanceof ConvSystem.ConventionalParameter) channelPlan.onSystemChange((ConvSystem.ConventionalParameter) type, c, index);
				else if (type instanceof Zone.ZoneParameter) channelPlan.onZoneChange((Zone.ZoneParameter) type, c, index);
			}
	}

	private boolean saveFile(boolean choose) {
		File file = currentFile;
		if (choose || file == null)
			file = Dialogs.chooseFile("Save Code Plug", lastFolder, getFileName(false), NEO_FILTER, false, getDialogBounds());
		if (file == null) return false;
		if (!file.getName().toLowerCase().endsWith(".neo"))
			file = new File(file.getParentFile(), file.getName() + ".neo");
		flushPendingEvents();
		if (!ZennovanFiles.saveFile(file, zennovan)) {
			showAlert("Unable to save " + file.getName(), "Save Error", Alert.AlertType.ERROR, this);
			return false;
		}
		currentFile = file;
		lastFolder = file.getParentFile();
		RecentFiles.addFile(file);
		refreshRecentFiles();
		FeatureFlags.dirty = false;
		updateStatus();
		return true;
	}

	private void refreshRecentFiles() {
		recentMenu.removeAll();
		for (File f : RecentFiles.getRecentFiles()) {
			JMenuItem item = new JMenuItem(f.getName());
			item.setToolTipText(f.getAbsolutePath());
			item.addActionListener(e -> openFile(f));
			recentMenu.add(item);
		}
		recentMenu.setEnabled(recentMenu.getItemCount() > 0);
	}

	private void loadSystemKeys() {
		File folder = KeyLoader.chooseAndLoadKeys(lastFolder, false, getDialogBounds());
		if (folder != null) lastFolder = folder;
		zennovan.refreshTrunkingSystemLockouts();
		refreshSystemList();
		updateSystemTab();
	}

	// Asks to save unsaved changes; false when the user cancels
	public boolean confirmSaveChanges() {
		if (!FeatureFlags.dirty) return true;
		Optional<ButtonType> answer = askChoice("Save changes to " + getFileName(false) + "?", "Unsaved Changes", this, ButtonType.YES, ButtonType.NO, ButtonType.CANCEL);
		if (!answer.isPresent() || answer.get() == ButtonType.CANCEL) return false;
		return answer.get() == ButtonType.NO || saveFile(false);
	}

	// Makes the given code plug the open one; modified marks it as unsaved
	public void openZennovan(ChannelCategory parms, boolean modified) {
		codeplugEsn = new byte[8];
		parms.refreshTrunkingSystemLockouts(); // a trunking system with no system key is read-only
		trackEdits = false;
		eventsEnabled = false;
		setZennovan(parms);
		if (zennovan.getZoneCount() == 0) zennovan.addZone(0);
		if (zennovan.getGlobalParameter(ZennoVan.ZennoVanParameter.RADIO_TYPE) == ZennoVan.RadioType.MOBILE) radioModel = RadioModel.MOBILE;
		else if (radioModel == RadioModel.MOBILE) radioModel = RadioModel.PORTABLE_KNG;
		undo.clearHistory();
		if (presenter.isInitialized()) presenter.getProjectController().refreshSystemList(); // the button config offers this code plug's systems
		refreshAll();
		alternatePanel.onRadioChanged(this);
		FeatureFlags.dirty = modified;
		updateStatus();
		eventsEnabled = true;
		trackEdits = true;
		showMainWindow();
	}

	public void handleReadResult() {
		SwingUtilities.invokeLater(() -> {
			endRadioJob();
			if (RadioReader.isError()) {
				showAlert(RadioReader.getErrorString(), "Read Error", Alert.AlertType.ERROR, this);
			} else if (RadioReader.isFirmwareRestricted() && Preferences2.getBoolean(PrefKey.FIRMWARE_VERSION_RESTRICTION)) {
				showAlert("This radio's firmware is not supported by RES.", "Firmware Error", Alert.AlertType.ERROR, this);
			} else if (!ZennovanFiles.checkPcAccessPassword(RadioReader.copyParams(), getDialogBounds())) {
				showAlert("Invalid Password. Zennovan was NOT opened / read!", "Invalid Password", Alert.AlertType.WARNING, this);
			} else {
				radioModel = RadioReader.getRadioType();
				currentFile = null;
				openZennovan(RadioReader.copyParams(), true);
				codeplugEsn = RadioReader.getRadioId();
				KeyStore.setRadioId(codeplugEsn); // the radio last read, as the batch read records it (an OTAP write checks it)
			}
		});
	}

	private void endRadioJob() {
		helper.setBusy(false);
		helper.setVisible(false);
		setControlsEnabled(true);
	}


	private void search(String text) {
		if (text.isBlank()) return;
		if (presenter.getEmptyWindow().search(text) == 0)
			showAlert("No parameter matches \"" + text + "\".", "Search", Alert.AlertType.INFORMATION, this);
	}

	//---- owned objects

	public WindowManager getPresenter() { return presenter; }
	public WindowManager getKeypadPresenter() { return presenter; }
	public UndoManager getOptions() { return undo; }
	public BandValidator getTextFieldHandler() { return textFilter; }
	public BandValidator getDocumentFilter() { return textFilter; }
	public BandValidator getFieldInputFilter() { return textFilter; }
	public BandValidator getInputFilter() { return textFilter; }
	public BandValidator getDocumentListener() { return textFilter; }
	public BandValidator getFieldInputHandler() { return textFilter; }
	public BandValidator getFrequencyFilter() { return textFilter; }
	public BandValidator getZoneData() { return textFilter; }
	public ParameterItemListener getZoneView() { return itemListener; }
	public ButtonClickHandler getListView() { return buttonListener; }
	public CategoryCheckBoxListener getChannelView() { return checkListener; }
	public PopupMenuListener getGridView() { return gridView; }
	public BusyHelper getHelper() { return helper; }
	public ListenerGuard getUpdateGuard() { return guard; }
	public ListenerGuard getSuppressionGuard() { return guard; }
	public ListenerGuard getUpdateManager() { return guard; }
	public TableStyler getPresenterConfig() { return tableStyler; }
	public ChannelTableListeners getTableListeners() { return tableListeners; }
	public TableModelListenerBase getTableSelectionListener() { return tableListeners.talkGroupIdListListener; }
	public TableModelListenerBase getAliasSelectionListener() { return tableListeners.keyListListener; }
	public TableModelListenerBase getSelectionHandler() { return tableListeners.dtmfListListener; }
	public TableModelListenerBase getParamSlot3() { return tableListeners.unitCallAliasListListener; }
	public TableModelListenerBase getParamSlot4() { return tableListeners.nacPickListListener; }
	public TableModelListenerBase getParamSlot5() { return tableListeners.tgidPickListListener; }
	public TableModelListenerBase getParamSlot9() { return tableListeners.fiveToneListListener; }
	public TableModelListenerBase getParamSlot12() { return tableListeners.channelIdListListener; }
	public TableModelListenerBase getParamSlot13() { return tableListeners.controlChannelListListener; }
	public TableModelListenerBase getParamSlot16() { return tableListeners.announcementGroupIdListListener; }
	public TableModelListenerBase getParamSlot18() { return tableListeners.zoneListListener; }
	public TableModelListenerBase getParamSlot25() { return tableListeners.cryptoVariableListListener; }
	public TableModelListenerBase getParamSlot26() { return tableListeners.interconnectShortFormListListener; }
	public TableModelListenerBase getParamSlot27() { return tableListeners.interconnectLongFormListListener; }
	public DetachedWindow getAlternatePanel() { return alternatePanel; }
	public ChannelTable2 getChannelTable() { return channelTable; }
	public SystemTable getSystemTable() { return systemTable; }
	public SystemPanels getSystemPanels() { return systemPanels; }
	public ChannelMouseHandler getDeleteChannelControls() { return deleteChannelControls; }
	public RadioModel getRadioModel() { return radioModel; }

	// Lines of the top display: the portables with a top display have one, the others none
	public int getRadioCapacity() {
		return radioModel == RadioModel.PORTABLE_KNG || radioModel == RadioModel.PORTABLE_KNG2 || radioModel == RadioModel.BKR9000 ? 1 : 0;
	}

	public boolean isReady() { return ready; }
	public Rectangle getDialogBounds() { return boundsOf(this); }

	// A text edit arrived: the code plug now differs from its file
	public void dataReceived() {
		if (!FeatureFlags.dirty) {
			FeatureFlags.dirty = true;
			updateStatus();
		}
	}

	public void onZennovanChanged() {
		FeatureFlags.dirty = true;
		updateButtonState();
		updateStatus();
	}

	public boolean isComponentEnabled(ChannelFields.ChannelParameter parm) {
		JComponent field = fields.get(parm);
		return field != null && field.isEnabled();
	}

	//---- widgets

	public JTabbedPane getMainTabs2() { return mainTabs; }
	public JTabbedPane getUpperTabbedPane() { return secondaryTabs; }
	public JTabbedPane getSecondaryTabs() { return secondaryTabs; }
	public JTabbedPane getLowerTabbedPane() { return mainTabs; }
	public JTabbedPane getPrimaryTabs() { return primaryTabs; }
	public JTabbedPane getSecondaryTabbedPane() { return primaryTabs; }
	public JTabbedPane getMainTabbedPane() { return systemPanels; }
	public JPanel getFooterPanel() { return footerPanel; }
	public JPanel getCommonTab() { return tabOptionsPanel; }
	public JPanel getSettingsTab() { return tabSettingsPanel; }
	public JPanel getSecondaryTab() { return tabHomePanel; }
	public JPanel getTabHomePanel() { return tabHomePanel; }
	public JPanel getOverviewTab() { return footerPanel; }
	public JPanel getTabOptionsPanel() { return tabOptionsPanel; }
	public JPanel getExtraLowerTab() { return tabSystemPanel; }
	public JPanel getTabSettingsPanel() { return tabSettingsPanel; }
	public JPanel getLowerTabPanel() { return tabZonePanel; }
	public JPanel getTabChannelPanel() { return tabSettingsPanel; }
	public JPanel getNestedPanel() { return tabChannelPanel; }
	public JPanel getNestedExtraPanel() { return tabChannelPanel; }
	public JPanel getDefaultMainTab() { return systemPanels.conventional; }
	public JPanel getFallbackTab() { return systemPanels.trunking; }
	public JPanel getTabZonePanel() { return zoneTab; }
	public JPanel getTabSystemPanel() { return (JPanel) topSplit.getLeftComponent(); }
	public JPanel getTabUtilityPanel() { return tabUtilityPanel; }
	public JPanel getTabFilePanel() { return tabFilePanel; }
	public JPanel getTabSearchPanel() { return tabSearchPanel; }
	public JPanel getTabLogPanel() { return tabLogPanel; }
	public JPanel getTabDebugPanel() { return tabDebugPanel; }
	public JPanel getTabAboutPanel() { return tabAboutPanel; }
	public JPanel getTabHelpPanel() { return tabHelpPanel; }
	public JPanel getTabExportPanel() { return tabExportPanel; }
	public JPanel getMainPanel() { return footerPanel; }
	public JPanel getButtonPanel() { return buttonPanel; }
	public JPanel getLeftPanel() { return convChannelPanel; }
	public JPanel getRightPanel() { return trunkChannelPanel; }
	public JPanel getSystemPanel() { return systemPanels.trunking; }
	public JPanel getCommonPanel() { return systemPanels.conventional; }
	public JSplitPane getTopSplit() { return topSplit; }
	public JSplitPane getBottomSplit() { return bottomSplit; }
	public JTextField getSearchField() { return searchField; }
	public JScrollPane getScrollPane() { return channelScroll; }
	public JScrollPane getZoneScroll() { return systemScroll; }
	public JComboBox<FormulaSet> getSystemCombo() { return systemKeyCombo; }
	public JComboBox<Object> getChannelComboBox() { return refChanCombo; }
	public JComboBox<Object> getZoneComboBox() { return refZoneCombo; }
	public JComboBox<Object> getRevertChanComboBox() { return revertChanCombo; }
	public JComboBox<Object> getPri1ChanComboBox() { return pri1ChanCombo; }
	public JComboBox<Object> getPri2ChanComboBox() { return pri2ChanCombo; }
	public JComboBox<Object> getGpsDedicatedChannelComboBox() { return gpsChanCombo; }
	public JComboBox<Object> getHomeChannelComboBox() { return homeChanCombo; }
	public JComboBox<Integer> getNumberCombo() { return numberCombo; }
	public JTextField getNameField() { return (JTextField) field(Channel2.TrunkTalkgroupFieldIds.LABEL); }

	private JComponent field(Object parm) {
		JComponent field = fields.get(parm);
		return field != null ? field : new JTextField();
	}

	// The channel-level live dial fields, overridden while the global live dial is on
	public JComponent getBandCombo() { return field(ChannelFields.ChannelParameter.DTMF_LIVE_DIAL_ENABLED); }
	public JComponent getVisibleCheck() { return field(Channel2.TrunkTalkgroupFieldIds.DTMF_LIVE_DIAL_ENABLED); }
	public JComponent getFormatCombo() { return field(ChannelType.GlobalOption.TX_DTMF_PREEMPHASIS); }

	// The three fixed-station console interfaces exclude each other
	public JComponent getFirstCheck() { return field(ZennoVan.ZennoVanParameter.IP_224_ENABLE); }
	public JComponent getSecondCheck() { return field(ZennoVan.ZennoVanParameter.ACU_1000_ENABLE); }
	public JComponent getRestrictedCheckBox() { return field(ChannelType.GlobalOption.TONE_REMOTE_INTERFACE_ENABLED); }
	public JButton getPhonePatchControl() { return getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_PHONE); }
	public JMenu getFileMenu() { return fileMenu; }
	public JMenuItem getSecondMenuItem() { return newItem; }
	public JMenu getViewMenu() { return viewMenu; }
	public JMenuItem getSingleChannelViewItem() { return singleViewItem; }
	public JMenuItem getMultiChannelViewItem() { return multiViewItem; }
	public JMenu getOptionsMenu() { return optionsMenu; }
	public JMenu getBandMenu() { return bandMenu; }
	public JButton getButton(Enum<?> type) { return buttons.get(type); }
	public JButton getStopButton(Enum<?> type) { return getButton(type); }
	public JButton getFunctionButton(Enum<?> type) { return getButton(type); }
	public JButton getWindowController(Enum<?> type) { return getButton(type); }
	public JButton getHelpButton() { return getButton(ComponentIds.SystemMenuType.ADD_CONV_SYSTEM); }
	public JButton getSettingsButton() { return getButton(ComponentIds.SystemMenuType.ADD_TRK_SYSTEM); }
	public Action getOpenAction() { return decreaseFontAction; }
	public Action getSaveAction() { return increaseFontAction; }
	public Action getCloseAction() { return saveAction; }
	public Action getExportAction() { return saveAsAction; }
	public Action getExitAction() { return searchAction; }

	// Index of the first system of the given kind (ConvSystem or ZennovanParameters), -1 if there is none
	public int findIndexOf(Class<?> kind) {
		for (int i = 0; i < zennovan.getSystemCount(); i++)
			if (kind.isInstance(zennovan.getSystem(i))) return i;
		return -1;
	}

	public void storeTabIndex(int system) {
		if (system < 0) return;
		mainTabs.setSelectedIndex(1);
		selectSystem(system);
	}

	private IpField ip(String key) {
		IpField f = ipFields.get(key);
		return f != null ? f : new IpField(ConfigArea.GLOBAL, null);
	}

	public byte[] getIpAddress() { return ip("GLOBAL.FIXED_STATION_IP_ADDRESS").getBytes(); }
	public byte[] getSecondaryIp() { return ip("GLOBAL.FIXED_STATION_SUBNET_MASK").getBytes(); }
	public byte[] getTertiaryIp() { return ip("GLOBAL.FIXED_STATION_DEFAULT_GATEWAY").getBytes(); }
	public void setIpAddress(String[] octets) { ip("GLOBAL.FIXED_STATION_IP_ADDRESS").setOctets(octets); }
	public void setSecondaryIp(String[] octets) { ip("GLOBAL.FIXED_STATION_SUBNET_MASK").setOctets(octets); }
	public void setTertiaryIp(String[] octets) { ip("GLOBAL.FIXED_STATION_DEFAULT_GATEWAY").setOctets(octets); }
	public void setEsnText(String esn) { esnField.setText(esn); }
	public void setDtmfDisplay(int dtmfId) { dtmfLabel.setText("DTMF ID: " + dtmfId); }
	public void setSelectedName(String name) { if (systemTable.getSelectedRow() >= 0) systemTable.setValueAt(name, systemTable.getSelectedRow(), 2); }
	public void setSelectedIndex(int channel) { selectChannel(channel); }
	public void registerComponent(Container c) { presenter.addListeners(c); }

	// Gives the fields without a category the given one, then attaches the shared listeners
	public void attachListeners(Container c, ConfigArea area) {
		for (Component comp : c.getComponents()) {
			if (comp instanceof JTextField || comp instanceof JComboBox || comp instanceof JCheckBox) {
				if (((JComponent) comp).getClientProperty("Category") == null)
					((JComponent) comp).putClientProperty("Category", area);
			} else if (comp instanceof JPanel)
				attachListeners((Container) comp, area);
		}
		presenter.addListeners(c);
	}

	//---- selection

	// The selected zone (the callers' name says system; it is the zone)
	public int getSelectedSystemIndex() {
		Object zone = zoneSelector.getSelectedItem();
		return zone instanceof Zone ? ((Zone) zone).getIndex() : zennovan.getFirstZoneNumber();
	}

	public int getSelectedZone() { return getSelectedSystemIndex(); }

	// The selected channel of the selected zone, -1 when none
	public int getSelectedIndex() {
		if (altLayoutActive) return alternatePanel.getSelectedChannel();
		int row = channelTable.getSelectedRow();
		return row < 0 ? -1 : rowToChannel(row);
	}

	// The system shown for the selected channel in the channel list
	public int getSelectedSystemNumber() {
		int row = channelTable.getSelectedRow();
		Object system = row < 0 ? null : channelTable.getValueAt(row, 2);
		if (system instanceof RadioSystem) return ((RadioSystem) system).getSystemNumber();
		if (system instanceof Integer) return (Integer) system;
		return getSelectedSystem();
	}

	public int rowToChannel(int row) {
		if (row < channelTable.getRowCount()) return ((Integer) channelTable.getValueAt(row, 0)) - 1;
		return row == channelTable.getRowCount() ? row : -1;
	}

	private int channelToRow(int channel) {
		for (int row = 0; row < channelTable.getRowCount(); row++)
			if (rowToChannel(row) == channel) return row;
		return -1;
	}

	public int getChannelCount() { return zennovan.getTotalChannelCount(); }

	public void selectSystem(int system) {
		if (system >= 0 && system < systemTable.getRowCount())
			systemTable.setRowSelectionInterval(system, system);
		if (channelPlan != null && zennovan.hasSystem(system)) toChannelPlan((zennovan.isConventionalSystem(system) ? systemPanels.conventional : systemPanels.trunking).parameters, system);
	}

	public void selectSystem(Integer system) { selectSystem(system.intValue()); }
	public void deselectSystem() { systemTable.clearSelection(); }

	public void selectZone(int zone) {
		if (!zennovan.isZonePresent(zone)) return;
		Zone z = zennovan.getZone(zone);
		if (((DefaultComboBoxModel<Zone>) zoneSelector.getModel()).getIndexOf(z) < 0) reloadZones(zone);
		loadChannels(zone, z.findFirstChannel().orElse(0));
		toChannelPlan(zonePanel, zone);
	}

	public void selectZone(Integer zone) { selectZone(zone.intValue()); }

	public void deselectZone() {
		itemListener.setEnabled(false);
		zoneSelector.setSelectedIndex(-1);
		itemListener.setEnabled(true);
	}

	public void selectChannel(int channel) {
		if (altLayoutActive) alternatePanel.loadChannel(getSelectedSystemIndex(), channel);
		int row = channelToRow(channel);
		if (row >= 0) channelTable.setRowSelectionInterval(row, row);
		refreshChannelPanel();
		if (zennovan.isZoneChannelPresent(getSelectedSystemIndex(), channel)) toChannelPlan(zennovan.isConventionalChannel(getSelectedSystemIndex(), channel) ? convChannelPanel : trunkChannelPanel, channel);
	}

	public void deselectChannel() { channelTable.clearSelection(); }

	//---- loading lists

	public void refreshSystemList() {
		int selected = systemTable.getSelectedRow();
		guard.setActive(false);
		DefaultTableModel model = (DefaultTableModel) systemTable.getModel();
		model.setRowCount(0);
		for (int i = 0; i < zennovan.getSystemCount(); i++) {
			RadioSystem s = zennovan.getSystem(i);
			model.addRow(new Object[] {i + 1, zennovan.isConventionalSystem(i) ? "Conventional" : "P25 Trunking", s.getIdString()});
		}
		systemKeyCombo.setModel(new DefaultComboBoxModel<>(KeyStore.getPermissions().toArray(new FormulaSet[0])));
		guard.setActive(true);
		if (model.getRowCount() > 0) selectSystem(Math.max(0, Math.min(selected, model.getRowCount() - 1)));
		updateButtonState();
	}

	public void loadSystems(int system) {
		refreshSystemList();
		selectSystem(system);
		updateSystemTab();
	}

	public void reloadZones(int zone) {
		itemListener.setEnabled(false);
		DefaultComboBoxModel<Zone> model = new DefaultComboBoxModel<>();
		for (Zone z : zennovan.getZones())
			if (z != null) model.addElement(z);
		zoneSelector.setModel(model);
		if (zennovan.isZonePresent(zone)) zoneSelector.setSelectedItem(zennovan.getZone(zone));
		refZoneCombo.setModel(new DefaultComboBoxModel<>(model.getSize() == 0 ? new Object[0] : toArray(model)));
		itemListener.setEnabled(true);
		refreshZoneDisplay();
	}

	private static Object[] toArray(ListModel<?> model) {
		Object[] items = new Object[model.getSize()];
		for (int i = 0; i < items.length; i++) items[i] = model.getElementAt(i);
		return items;
	}

	public void reloadZones(Integer zone) { reloadZones(zone.intValue()); }
	public void refreshZoneList() { reloadZones(getSelectedSystemIndex()); }

	// Fills the channel list with the zone's channels and selects the given channel
	public void loadChannels(int zone, int channel) {
		if (!(zoneSelector.getSelectedItem() instanceof Zone) || ((Zone) zoneSelector.getSelectedItem()).getIndex() != zone) {
			itemListener.setEnabled(false);
			zoneSelector.setSelectedItem(zennovan.getZone(zone));
			itemListener.setEnabled(true);
		}
		guard.setActive(false);
		channelTable.setRowCount(0);
		int count = zennovan.isZonePresent(zone) ? zennovan.getZone(zone).getChannels().size() : 0;
		for (int i = 0; i < count; i++) {
			if (!zennovan.isZoneChannelPresent(zone, i)) continue;
			boolean conv = zennovan.isConventionalChannel(zone, i);
			Object label = conv ? zennovan.getConventionalChannelParameter(zone, i, ChannelFields.ChannelParameter.LABEL)
					: zennovan.getTrunkingChannelParameter(zone, i, Channel2.TrunkTalkgroupFieldIds.LABEL);
			Object system = conv ? zennovan.getConventionalChannelParameter(zone, i, ChannelFields.ChannelParameter.SYSTEM_NUMBER)
					: zennovan.getTrunkingChannelParameter(zone, i, Channel2.TrunkTalkgroupFieldIds.SYSTEM_NUMBER);
			RadioSystem s = system instanceof Integer ? zennovan.getSystem((Integer) system) : null;
			channelTable.addRow(new Object[] {i + 1, String.valueOf(label).trim(), s != null ? s : system});
		}
		guard.setActive(true);
		int row = channelToRow(channel);
		if (row < 0 && channelTable.getRowCount() > 0) row = 0;
		if (row >= 0) channelTable.setRowSelectionInterval(row, row);
		refreshZoneDisplay();
		refreshChannelPanel();
		refreshChannelCounts();
	}

	public void refreshChannelView() {
		loadChannels(getSelectedSystemIndex(), Math.max(0, getSelectedIndex()));
		if (altLayoutActive) alternatePanel.loadChannel(getSelectedSystemIndex(), Math.max(0, getSelectedIndex()));
	}

	public void applyChannel(int channel) {
		loadChannels(getSelectedSystemIndex(), channel < 0 ? Math.max(0, getSelectedIndex()) : channel);
		if (altLayoutActive) alternatePanel.loadChannel(getSelectedSystemIndex(), channel < 0 ? Math.max(0, getSelectedIndex()) : channel);
		onZennovanChanged();
	}

	public void applyChannel(Integer channel) { applyChannel(channel.intValue()); }

	//---- editing

	public void addConventionalSystem() {
		if (zennovan.addConventionalSystem(zennovan.getSystemCount())) onZennovanChanged();
	}

	public void addTrunkingSystem() {
		if (zennovan.addTrunkingSystem(zennovan.getSystemCount())) {
			zennovan.refreshTrunkingSystemLockouts(); // a trunking system with no system key is read-only, as on open
			onZennovanChanged();
		}
	}

	// Deletes the selected system after asking; the zones' channels of that system go with it
	public boolean deleteSystem() {
		int system = getSelectedSystem();
		if (zennovan.getSystemCount() == 0) return false;
		Optional<ButtonType> answer = askChoice("Delete system " + (system + 1) + " and its channels?", "Delete System", this, ButtonType.YES, ButtonType.NO);
		if (!answer.isPresent() || answer.get() != ButtonType.YES) return false;
		for (Zone z : zennovan.getZones()) {
			if (z == null) continue;
			for (int c = z.getChannels().size() - 1; c >= 0; c--)
				if (channelSystem(z.getIndex(), c) == system) zennovan.deleteZoneChannel(z.getIndex(), c);
		}
		boolean deleted = zennovan.deleteSystem(system);
		if (deleted) onZennovanChanged();
		return deleted;
	}

	private int channelSystem(int zone, int channel) {
		if (!zennovan.isZoneChannelPresent(zone, channel)) return -1;
		Object system = zennovan.isConventionalChannel(zone, channel) ? zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.SYSTEM_NUMBER)
				: zennovan.getTrunkingChannelParameter(zone, channel, Channel2.TrunkTalkgroupFieldIds.SYSTEM_NUMBER);
		return system instanceof Integer ? (Integer) system : -1;
	}

	public void addZone(int zone) {
		if (zennovan.addZone(zone)) {
			reloadZones(zone);
			onZennovanChanged();
		}
	}

	public void removeZone(int zone) {
		if (zennovan.deleteZone(zone)) onZennovanChanged();
	}

	// Adds a channel of the given kind at the zone's first free place, on the first system of that kind
	public void addChannel(boolean conventional) {
		int zone = getSelectedSystemIndex();
		Optional<Integer> system = conventional ? zennovan.getFirstConventionalSystemNumber() : zennovan.getFirstTrunkingSystemNumber();
		if (!system.isPresent()) {
			showAlert("Add a " + (conventional ? "conventional" : "trunking") + " system first.", "No System", Alert.AlertType.WARNING, this);
			return;
		}
		int channel = zennovan.isZonePresent(zone) ? zennovan.getZone(zone).findFreeIndex().orElse(zennovan.getZone(zone).getChannels().size()) : 0;
		createChannel(system.get(), zone, channel);
		loadChannels(zone, channel);
	}

	// A new conventional channel starts on the base frequency of the lowest band the radio may use
	public void createChannel(int system, int zone, int channel) {
		if (zennovan.isConventionalSystem(system)) {
			zennovan.addConventionalChannelToZone(zone, channel);
			zennovan.setConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.SYSTEM_NUMBER, system);
			double base = getBands().stream().mapToDouble(ZennoVan.RadioBand::getBaseFrequency).min().orElse(ZennoVan.RadioBand.ALL.getBaseFrequency());
			zennovan.setConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.RX_FREQUENCY, base);
			zennovan.setConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_FREQUENCY, base);
		} else {
			zennovan.addTrunkingChannelToZone(zone, channel);
			zennovan.setTrunkingChannelParameter(zone, channel, Channel2.TrunkTalkgroupFieldIds.SYSTEM_NUMBER, system);
		}
		undo.recordChange(zennovan.getZoneChannel(zone, channel), new Object[] {zone, channel}, false, true, this, UndoManager.ChangeType.CHANNEL_ADDED);
		onZennovanChanged();
	}

	public void removeChannel(int zone, int channel) {
		app.zennovan.Channel3 removed = zennovan.getZoneChannel(zone, channel);
		if (zennovan.deleteZoneChannel(zone, channel)) {
			undo.recordChange(removed, new Object[] {zone, channel}, false, false, this, UndoManager.ChangeType.CHANNEL_REMOVED);
			onZennovanChanged();
		}
	}

	public void updateChannel(int zone, int channel, app.zennovan.Channel3 fields) { setChannel(zone, channel, fields); }

	// A paste or move sets a channel: recorded as the removal of the one it replaces and the addition of the new one
	public void setChannel(int zone, int channel, app.zennovan.Channel3 fields) {
		app.zennovan.Channel3 replaced = zennovan.getZoneChannel(zone, channel);
		zennovan.setZoneChannel(zone, channel, fields);
		if (replaced != null) undo.recordChange(replaced, new Object[] {zone, channel}, false, false, this, UndoManager.ChangeType.CHANNEL_REMOVED);
		undo.recordChange(zennovan.getZoneChannel(zone, channel), new Object[] {zone, channel}, false, true, this, UndoManager.ChangeType.CHANNEL_ADDED);
		onZennovanChanged();
	}

	// Moves the zone at one position to another (the zone-number combo of the zone settings)
	public void moveChannel(int from, int to, Zone zone) {
		if (zennovan.moveZone(from, to, zone)) onZennovanChanged();
	}

	public void setChannelCount(int count) {
		countLabel.setText(count + " / 5000 channels, " + zennovan.getZoneCount() + " zones, " + zennovan.getSystemCount() + " systems");
	}

	public void refreshChannelCounts() { setChannelCount(getChannelCount()); }

	public void setChannelAlias(int zone, int channel, String alias) {
		int row = channelToRow(channel);
		if (zone == getSelectedSystemIndex() && row >= 0) {
			guard.setActive(false);
			channelTable.setValueAt(alias.trim(), row, 1);
			guard.setActive(true);
		}
	}

	// An index combo set to its first entry ("none") clears the channel's matching _IS_INDEX flag
	public void setChannelFlag(ChannelFields.ChannelParameter parm, int zone, int channel, boolean isIndex) {
		ChannelFields.ChannelParameter flag = ChannelFields.ChannelParameter.valueOf(parm.name().replace("_INDEX", "_IS_INDEX"));
		zennovan.setConventionalChannelParameter(zone, channel, flag, isIndex);
	}

	private void applyRxOnly(boolean rxOnly) {
		int zone = getSelectedSystemIndex(), channel = getSelectedIndex();
		if (channel < 0 || !zennovan.isConventionalChannel(zone, channel)) return;
		Object[] old = {zone, channel, zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_FREQUENCY)};
		zennovan.setConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_FREQUENCY,
				rxOnly ? 0.0 : zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.RX_FREQUENCY));
		undo.recordChange(ChannelFields.ChannelParameter.TX_FREQUENCY, old, false, false, this, UndoManager.ChangeType.CHANNEL_CONV_PARM);
		refreshChannelPanel();
	}

	public void setCheckBoxState(boolean rxOnly) {
		rxOnlyCheck.setSelected(rxOnly);
		field(ChannelFields.ChannelParameter.TX_FREQUENCY).setEnabled(!rxOnly);
	}

	// Applies a text edit still pending in the focused field before another change is made
	public void flushPendingEvents() {
		Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if (focused instanceof JTextField && SwingUtilities.isDescendingFrom(focused, this))
			textFilter.focusLost(new FocusEvent(focused, FocusEvent.FOCUS_LOST));
	}

	public void beginParameterUpdate() { flushPendingEvents(); }
	public void autoSaveTask() { flushPendingEvents(); }
	public void prepareScanListChange() { flushPendingEvents(); }

	//---- refreshing

	public void refreshAll() {
		int zone = zennovan.isZonePresent(getSelectedSystemIndex()) ? getSelectedSystemIndex() : zennovan.getFirstZoneNumber();
		reloadZones(zone);
		loadSystems(Math.min(getSelectedSystem(), Math.max(0, zennovan.getSystemCount() - 1)));
		loadChannels(zone, Math.max(0, getSelectedIndex()));
		refreshDisplay();
		refreshTrunkWindows(-1, false);
		refreshConvWindows(-1, false);
	}

	public void refreshView() { refreshAll(); }
	public void refreshAfterUpdate() { updateStatus(); } // the scan list window calls this for each row it reloads, within the windows' own refresh

	// Refills every parameter editor of the window from the code plug
	public void refreshDisplay() {
		refreshGlobalDisplay();
		updateSystemTab();
		refreshZoneDisplay();
		refreshChannelPanel();
		updateStatus();
	}

	public void refreshState() { refreshDisplay(); }
	public void refreshFieldEnables() { updateButtonState(); }
	public void refreshSelection() { refreshDisplay(); }

	private void refreshGlobalDisplay() {
		// the key numbers a channel can transmit with: one per global key entry
		Integer[] keys = new Integer[zennovan.getGlobalListParameterCount(ZennoVan.ZennoVanParameter.KEY_ENTRY)];
		for (int i = 0; i < keys.length; i++) keys[i] = i + 1;
		numberCombo.setModel(new DefaultComboBoxModel<>(keys));
		refreshParameters(globalPanel);
		refreshParameters(globalConvPanel);
		refreshParameters(globalTrunkPanel);
	}

	public void updatePrimaryLines() { refreshGlobalDisplay(); }
	public void updateSecondaryLines() { refreshGlobalDisplay(); }
	public void refreshConvDisplayLines() { refreshGlobalDisplay(); }
	public void refreshTrunkingDisplayLines() { refreshGlobalDisplay(); }

	// Shows the selected system's panel, fills it and enables the window buttons of its kind
	public void updateSystemTab() {
		boolean any = zennovan.getSystemCount() > 0, conv = any && zennovan.isConventionalSystem(getSelectedSystem());
		JPanel panel = conv ? systemPanels.conventional : systemPanels.trunking;
		if (!any || systemPanels.getTabCount() != 1 || systemPanels.getComponentAt(0) != panel) {
			systemPanels.removeAll();
			if (any) systemPanels.addTab(conv ? "Conventional System" : "P25 Trunking System", panel);
		}
		if (any) refreshParameters(((SystemPanel) panel).parameters);
		updateButtonState();
	}

	public void refreshSystemFields() { updateSystemTab(); }
	public void refreshTrunkingState() { updateSystemTab(); }
	public void refreshTrunkingPanel() { updateSystemTab(); }
	public void refreshSiteList() { updateSystemTab(); }
	public void refreshGroupCombo() { updateSystemTab(); }
	public void refreshZoneDisplay() { refreshParameters(zonePanel); }

	// Fills the channel editor of the selected channel's kind
	public void refreshChannelPanel() {
		int zone = getSelectedSystemIndex(), channel = getSelectedIndex();
		CardLayout cards = (CardLayout) channelCards.getLayout();
		if (channel < 0 || !zennovan.isZoneChannelPresent(zone, channel)) {
			cards.show(channelCards, "none");
			return;
		}
		boolean conv = zennovan.isConventionalChannel(zone, channel);
		cards.show(channelCards, conv ? "conv" : "trunk");
		refreshParameters(conv ? convChannelPanel : trunkChannelPanel);
		if (conv) {
			Object tx = zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_FREQUENCY);
			setCheckBoxState(tx instanceof Number && ((Number) tx).doubleValue() == 0.0);
		}
	}

	public void refreshControls() { refreshChannelPanel(); }
	public void updateChannelDetails() { refreshChannelPanel(); }
	public void refreshChannelInfo() { refreshChannelPanel(); }
	public void refreshChannelControls() { refreshChannelPanel(); }
	public void refreshModeFields() { refreshChannelPanel(); }
	public void refreshEmergencyFields() { refreshChannelPanel(); }
	public void refreshPriorityFields() { refreshChannelPanel(); }
	public void refreshManDownFields() { refreshChannelPanel(); }
	public void refreshDtmfState() { refreshChannelPanel(); }
	public void updateTxPowerState() { refreshChannelPanel(); }
	public void updateCallTypeState() { refreshChannelPanel(); }
	public void refreshCountsFor(Object value) { refreshChannelPanel(); }

	// Refreshes the open sub-windows (the system argument -1: the selected one); close drops the hidden ones' state
	private boolean refreshingWindows; // a window's update refreshes the main window, which must not refresh the windows again
	private void refreshWindows(int system, boolean close) {
		if (!presenter.isInitialized() || refreshingWindows) return;
		if (system >= 0) selectSystem(system);
		refreshingWindows = true;
		try {
			for (WindowBase window : presenter.getAllWindows())
				if (window != null && ((JFrame) window).isVisible()) {
					if (close && (zennovan.getSystemCount() == 0)) window.close();
					else {
						window.onSystemChange(-1); // the windows reload their lists only for a system they have not shown
						window.update();
					}
				} else if (window != null) window.onSystemChange(-1); // a hidden one reloads when it is shown again
		} finally {
			refreshingWindows = false;
		}
	}

	public void refreshTrunkWindows(int system, boolean close) { refreshWindows(system, close); }
	public void refreshConvWindows(int system, boolean close) { refreshWindows(system, close); }

	public void updateStatus() {
		setTitle("RES - " + getFileName(false) + (FeatureFlags.dirty ? " *" : ""));
		fileLabel.setText(getFileName(true));
		refreshChannelCounts();
	}

	// Enables the buttons that can act on the code plug as it is now
	public void updateButtonState() {
		int systems = zennovan.getSystemCount();
		boolean conv = systems > 0 && zennovan.isConventionalSystem(getSelectedSystem());
		getButton(ComponentIds.SystemMenuType.ADD_CONV_SYSTEM).setEnabled(systems < ChannelCategory.MAX_SYSTEMS);
		getButton(ComponentIds.SystemMenuType.ADD_TRK_SYSTEM).setEnabled(systems < ChannelCategory.MAX_SYSTEMS);
		getButton(ComponentIds.SystemMenuType.DEL_SYSTEM).setEnabled(systems > 0);
		getButton(ComponentIds.TableType.DELETE_ZONE).setEnabled(zennovan.getZoneCount() > 1);
		for (Map.Entry<Enum<?>, JButton> b : buttons.entrySet()) {
			if (b.getKey() instanceof ComponentIds.ToolType) b.getValue().setEnabled(conv);
			if (b.getKey() instanceof ComponentIds.ListType) b.getValue().setEnabled(systems > 0 && !conv);
		}
	}

	public void disableUpCombo() { refreshChannelPanel(); }
	public void disableDownCombo() { refreshChannelPanel(); }

	// Blocks the window's input (menus and the glass pane) while a long job runs
	public void setControlsEnabled(boolean enabled) {
		helper.blocker.setVisible(!enabled);
		menus.setEnabled(enabled);
		for (Component m : menus.getComponents()) m.setEnabled(enabled);
	}

	public void disableControls() { setControlsEnabled(false); }

	private void setAltLayout(boolean multi) {
		if (multi == altLayoutActive) return;
		flushPendingEvents();
		altLayoutActive = multi;
		((CardLayout) tabChannelPanel.getLayout()).show(tabChannelPanel, multi ? "multi" : "single");
		if (multi) {
			alternatePanel.onActivate();
			alternatePanel.loadChannel(getSelectedSystemIndex(), Math.max(0, getSelectedIndex()));
		} else {
			alternatePanel.onDeactivate();
			refreshChannelView();
		}
		singleViewItem.setSelected(!multi);
		multiViewItem.setSelected(multi);
	}

	public void showMainWindow() {
		if (!isVisible()) setVisible(true);
		if (getState() == Frame.ICONIFIED) setState(Frame.NORMAL);
		helper.setVisible(false);
		updateStatus();
	}

	//---- nested helpers

	// The systems list; its add button is disabled while a system is being added
	public class SystemTable extends JTable {
		private JButton addSystemButton;

		SystemTable() {
			super(new DefaultTableModel(new Object[] {"#", "Type", "ID"}, 0) {
				@Override
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			});
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}

		public JButton getAddSystemButton() {
			return addSystemButton;
		}
	}

	// The selected system's editor: the conventional or the trunking system panel
	public class SystemPanels extends JTabbedPane {
		final SystemPanel conventional = new SystemPanel(ConfigArea.CONV_SYSTEM, ConvSystem.ConventionalParameter.values(),
				k -> probe().getConventionalSystemParameter(0, (ConvSystem.ConventionalParameter) k), ComponentIds.ToolType.values());
		final SystemPanel trunking = new SystemPanel(ConfigArea.TRUNKING_SYSTEM, ZennovanParameters.ParameterId.values(),
				k -> probe().getTrunkingSystemParameter(1, (ZennovanParameters.ParameterId) k), ComponentIds.ListType.values());

		public SystemPanel getConventionalSystemPanel() {
			return conventional;
		}

		public SystemPanel getTrunkingSystemPanel() {
			return trunking;
		}
	}

	public class SystemPanel extends JPanel {
		private final ConfigArea area;
		final JPanel parameters;

		SystemPanel(ConfigArea area, Enum<?>[] keys, Function<Enum<?>, Object> valueOf, Enum<?>[] windows) {
			super(new BorderLayout());
			this.area = area;
			parameters = parameterPanel(area, keys, valueOf);
			add(new JScrollPane(parameters), BorderLayout.CENTER);
			JPanel row = new JPanel(new GridLayout(0, 4, 4, 4));
			for (Enum<?> w : windows)
				if (!w.name().matches(".*(_BUTTON_PRESS|_ADD|_DELETE)$"))
					row.add(button(w, area));
			if (area == ConfigArea.TRUNKING_SYSTEM) {
				JPanel keyRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
				systemKeyCombo.putClientProperty("ignore", true);
				keyRow.add(new JLabel("System Key:"));
				keyRow.add(systemKeyCombo);
				add(keyRow, BorderLayout.NORTH);
			}
			add(row, BorderLayout.SOUTH);
		}

		private byte[] ipOf(String part) {
			for (Map.Entry<String, IpField> f : ipFields.entrySet())
				if (f.getKey().startsWith(area + ".") && f.getKey().contains(part)) return f.getValue().getBytes();
			return new byte[4];
		}

		public byte[] getTier2LocationServerIp() { return ipOf("LOCATION"); }
		public byte[] getDataKmfIp() { return ipOf("KMF"); }
		public byte[] getSndcpSubscriberIp() { return ipOf("SNDCP"); }
		public byte[] getSubscriberIp() { return ipOf("SUBSCRIBER"); }
	}

	// An IPv4 address as four octet fields, each tagged with the parameter it edits
	public static class IpField extends JPanel {
		private final JTextField[] octets = new JTextField[4];

		IpField(ConfigArea area, Enum<?> key) {
			super(new FlowLayout(FlowLayout.LEFT, 2, 0));
			for (int i = 0; i < 4; i++) {
				octets[i] = new JTextField(3);
				octets[i].putClientProperty("Category", area);
				octets[i].putClientProperty("Type", key);
				if (i > 0) add(new JLabel("."));
				add(octets[i]);
			}
		}

		byte[] getBytes() {
			byte[] ip = new byte[4];
			for (int i = 0; i < 4; i++) {
				String t = octets[i].getText().trim();
				ip[i] = (byte) (t.matches("\\d{1,3}") ? Math.min(255, Integer.parseInt(t)) : 0);
			}
			return ip;
		}

		void setOctets(String[] values) {
			for (int i = 0; i < 4; i++)
				octets[i].setText(i < values.length ? values[i] : "0");
		}
	}

	// Widens a combo box's popup to its longest entry
	public static class PopupBounds implements PopupMenuListener {
		@Override
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			@SuppressWarnings("unchecked")
			JComboBox<Object> combo = (JComboBox<Object>) e.getSource();
			Object child = combo.getAccessibleContext().getAccessibleChild(0);
			if (!(child instanceof JPopupMenu)) return;
			JPopupMenu popup = (JPopupMenu) child;
			int width = combo.getWidth();
			for (int i = 0; i < combo.getItemCount(); i++) {
				Component c = combo.getRenderer().getListCellRendererComponent(new JList<>(), combo.getItemAt(i), i, false, false);
				width = Math.max(width, c.getPreferredSize().width + 30);
			}
			if (popup.getComponentCount() > 0 && popup.getComponent(0) instanceof JScrollPane) {
				JScrollPane scroll = (JScrollPane) popup.getComponent(0);
				scroll.setPreferredSize(new Dimension(width, scroll.getPreferredSize().height));
				scroll.setMaximumSize(scroll.getPreferredSize());
			}
		}

		@Override
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { }

		@Override
		public void popupMenuCanceled(PopupMenuEvent e) { }
	}

	// The busy indicator shown over the window while the radio is read or written
	public class BusyHelper {
		final JPanel blocker = new JPanel(new GridBagLayout());
		private final JLabel message = new JLabel(), detail = new JLabel();
		private final JProgressBar bar = new JProgressBar();

		BusyHelper() {
			blocker.setOpaque(false);
			blocker.addMouseListener(new MouseAdapter() { });
			blocker.addKeyListener(new KeyAdapter() { });
			JPanel box = new JPanel(new GridLayout(0, 1, 4, 4));
			box.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY), BorderFactory.createEmptyBorder(12, 24, 12, 24)));
			box.add(message);
			box.add(detail);
			box.add(bar);
			blocker.add(box);
		}

		public void setVisible(boolean visible) {
			blocker.setVisible(visible);
			if (visible) blocker.requestFocusInWindow();
		}

		public void setMessage(String text, String subText) {
			message.setText(text);
			detail.setText(subText);
		}

		public void setBusy(boolean busy) {
			bar.setIndeterminate(busy);
		}
	}

	// Switches the shared parameter listeners off while the window itself fills its fields
	public class ListenerGuard {
		public void setActive(boolean on) {
			itemListener.setEnabled(on);
			checkListener.setEnabled(on);
			textFilter.setFiltering(on);
			tableListeners.systemSelectionListener.setEnabled(on);
			tableListeners.channelSelectionListener.setEnabled(on);
		}

		// called with false before the table renderer rewrites a cell editor's text, true after
		public void setSuppressed(boolean listening) { setActive(listening); }
		public void setUpdatesEnabled(boolean enabled) { setActive(enabled); }
	}

	// Styles a system's list table and locks it when the system is disabled
	public class TableStyler {
		public void styleParameterTable(ZennovanParameters.ParameterId parameter, JTable table, int system) {
			ThemeManager.styleTable(table);
			RadioSystem s = zennovan.getSystem(system);
			table.setEnabled(s != null && s.isEnabled());
			table.setToolTipText(parameter.toString());
		}
	}
}
