/*
 * Builds and runs a Swing window for assigning functions to a radio's programmable buttons and
 * keypad keys, using the shared RES settings object. It builds four panels once: mobile buttons,
 * mobile keypad, the non-mobile buttons panel held in conventionalButtonsPanel, and the portable
 * keypad. refreshTabs puts the two that fit the current radio type into the tab pane, below a
 * RadioDiagramPanel preview. update is the central refresh: it retags every button combo for the
 * conventional or trunking parameter area, rebuilds option lists from the model's RadioDevice,
 * relabels rows, hands the shown panels to ParmRefresher, then applies toggle and keypad-digit
 * enablement. The selectionCombos and selectionLabels sets, filled while panels are built, are the
 * shared state that update, the enablement methods and the hover listeners iterate.
 */
package zennovan;

import classes.RES;
import classes.WindowBase;

import app.zennovan.ButtonFields.ButtonMappingAKey;
import app.zennovan.ButtonFields.ConventionalButtonFunction;
import app.zennovan.ZennoVan.ZennoVanParameter;
import app.zennovan.ZennoVan.KeypadSelect;
import app.zennovan.ChannelCategory.ConfigArea;
import app.zennovan.RadioDevice.ButtonId;
import app.zennovan.ComponentIds.SystemCategory;
import app.zennovan.ButtonMappingB.ButtonMappingBKey;
import app.zennovan.ButtonMappingB.TrunkingButtonFunction;
import app.zennovan.ParmRefresher;
import app.zennovan.RadioDevice;
import app.zennovan.RadioDeviceFactory;
import app.zennovan.RadioDiagramPanel;
import app.zennovan.RadioModel;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.util.Pair;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import net.miginfocom.swing.MigLayout;

/**
 * Implements WindowBase through update, getToolPanel and getPanels; the frame is created hidden,
 * and refreshTabs packs it to fit the tabs while it stays hidden.
 */
public class ButtonConfigurationFrame extends JFrame implements WindowBase {

	/**
	 * Shared settings source: supplies the radio model, the global parameters and the control
	 * enable switch that update turns off and back on around its refresh.
	 */
	private RES radioSettings;
	private JPanel mainPanel;
	private JTabbedPane tabbedPane;
	/**
	 * Buttons panel used for radio types that are not mobile; like every other button combo, its
	 * combos carry both conventional and trunking mapping keys.
	 */
	private JPanel conventionalButtonsPanel;
	private JPanel mobileButtonsPanel;
	private JPanel portableKeypadPanel;
	private JPanel mobileKeypadPanel;
	/**
	 * Lists the available systems, P25 Trunking and/or Conventional; its selected item decides in
	 * update whether combos are retyped for conventional or trunking parameters. It must hold a
	 * selected item whenever update runs, because update calls equals on that item.
	 */
	private JComboBox<String> systemCombo;

	public JComboBox<String> getSystemCombo() {
		return systemCombo;
	}

	/**
	 * Same combo instance as getSystemCombo and getSystemTypeCombo.
	 */
	public JComboBox<String> getSystemTypeBox() {
		return systemCombo;
	}

	public JComboBox<String> getSystemTypeCombo() {
		return systemCombo;
	}

	/**
	 * Order matches tabPanels: index 0 is the buttons tab and index 1, equal to keypadTabIndex, is
	 * the keypad tab.
	 */
	private final String[] tabTitles = { "Button Configuration", "Keypad Configuration" };
	/**
	 * Filled by refreshTabs with the two panels for the current radio type; its entries stay null
	 * until the first refreshTabs, which initialize reaches through update.
	 */
	private JPanel[] tabPanels;

	/**
	 * Holds every button and keypad combo from all four panels, shown or not; the timing and
	 * keypad select combos are left out, so they are never retyped, repopulated or given hover
	 * listeners.
	 */
	private Set<JComboBox<String>> selectionCombos = new HashSet<>();
	/**
	 * Row labels that updateLabels may retitle from the device's labels; as a set it keeps a label
	 * added twice only once. Keypad labels are not in it and keep their fixed text.
	 */
	private Set<JLabel> selectionLabels = new HashSet<>();

	/**
	 * Client property names under which each button combo's ButtonMappingAKey (GCPB) and
	 * ButtonMappingBKey (GTPB) are read back by applyConventionalTypes and applyTrunkingTypes.
	 */
	private final String gcpbKey = "GCPB";
	private final String gtpbKey = "GTPB";
	/**
	 * Category and Type are rewritten on every button combo each time update runs, so their values
	 * depend on the system selected at that moment.
	 */
	private final String categoryKey = "Category";
	/**
	 * Selection ties a label or combo to the ButtonId it represents; a null value means the
	 * component is not tied to a button.
	 */
	private final String selectionKey = "Selection";
	private final String typeKey = "Type";
	private final String conventionalName = "Conventional";
	private final String trunkingName = "P25 Trunking";
	/**
	 * Index of the keypad tab; while it is selected the preview gets the keypad view and the
	 * listeners fall back to ButtonId.KEYPAD instead of ButtonId.NONE.
	 */
	private final int keypadTabIndex = 1;
	/**
	 * Kept as fields so update can enable each one only when the device reports the matching
	 * toggle.
	 */
	private JCheckBox reverseLeftToggleCheck;
	private JCheckBox reverseRightToggleCheck;
	/**
	 * Becomes true only after the first update inside initialize has finished.
	 */
	private boolean initialized = false;
	/**
	 * Last result computed by updateKeypadEnablement: true when the global keypad select parameter
	 * equals KeypadSelect.NONE.
	 */
	private boolean keypadSelectNone = false;

	/**
	 * Preview of the current radio model; the tab change listener, refreshTabs and the hover and
	 * popup listeners all redraw it.
	 */
	private RadioDiagramPanel radioPreview;

	public JPanel getMainPanel() {
		return mainPanel;
	}

	/**
	 * Returns the scrollable main panel, the same one as getMainPanel and getToolPanel, not one of
	 * the button panels.
	 */
	public JPanel getButtonPanel() {
		return mainPanel;
	}

	public ButtonConfigurationFrame(RES radioSettings) {
		// The array must exist before initialize, because refreshTabs, reached through update,
		// writes both slots.
		tabPanels = new JPanel[tabTitles.length];
		this.getContentPane().setBackground(Color.WHITE);

		this.radioSettings = radioSettings;
		// Builds the widgets and runs the first update, so the settings object must already report
		// a radio model.
		initialize();

		setVisible(false);
	}

	/**
	 * The order matters: attachListeners only reaches combos the panel builders have already put
	 * in selectionCombos, and update needs the system combo to hold an item, which initFrameLayout
	 * adds.
	 */
	private void initialize() {
		// frame layout and widgets first
		initFrameLayout();
		// need listeners to show mouse hovers
		attachListeners();
		// tag the system combo box with its category
		initSystemCombo();
		// it's all now setup, let other methods know
		update();
		// Set only after update returns, so isInitialized reports false during the first refresh.
		initialized = true;
	}

	/**
	 * Lays out the main panel in three rows: the system combo, the radio preview taking half the
	 * height, and the tab pane filling the rest.
	 */
	private void initFrameLayout() {
		setLocationRelativeTo(radioSettings);
		setTitle("Button Configuration");
		getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));

		JScrollPane scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, "cell 0 0,grow");

		mainPanel = new JPanel();
		scrollPane.setViewportView(mainPanel);
		// Row constraints: row 0 sizes to the system combo, row 1 takes 50% and fills, row 2 grows
		// with the window.
		mainPanel.setLayout(new MigLayout("", "[grow][grow]", "[][50%,fill][grow]"));

		systemCombo = new SelectionComboBox<>(radioSettings);
		mainPanel.add(systemCombo, "cell 0 0,alignx left,growy");

		// upper half of window is the radio preview
		RadioModel radioModel = getRadioModel();
		radioPreview = new RadioDiagramPanel(radioModel);
		mainPanel.add(radioPreview, "cell 0 1 2 1,grow");

		// lower half of window is the button assignment UI
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		// Each tab switch redraws the preview and asks for the keypad view when the keypad tab is
		// selected; the removeAll and addTab calls in refreshTabs can fire this listener too.
		tabbedPane.addChangeListener(cl -> {
			RadioModel radioModel1 = getRadioModel();
			radioPreview.setRadioModel(radioModel1, tabbedPane.getSelectedIndex() == keypadTabIndex);
		});

		mainPanel.add(tabbedPane, "cell 0 2 2 1,grow");

		// Seeds one item so that the first update finds a selected system; refreshSystemList later
		// replaces the whole list.
		systemCombo.addItem(conventionalName);

		// All 4 panels
		buildMobileButtonsPanel();
		buildMobileKeypadPanel();
		buildConventionalButtonsPanel();
		buildPortableKeypadPanel();

		// These two tabs are removed and re-added by refreshTabs during the first update, which
		// chooses panels by radio type.
		tabbedPane.addTab(tabTitles[0], null, mobileButtonsPanel, null);
		tabbedPane.addTab(tabTitles[1], null, mobileKeypadPanel, null);
	}

	/**
	 * Builds the mobile buttons grid: each button row pairs a label and a combo sharing a ButtonId
	 * under Selection, and each combo also carries its conventional and trunking mapping keys; the
	 * global timing, knob and keypad select controls sit beside them.
	 */
	private void buildMobileButtonsPanel() {
		mobileButtonsPanel = new JPanel();
		mobileButtonsPanel.setBorder(null);
		mobileButtonsPanel.setLayout(new MigLayout("", "[][][][][][][][]", "[][][][][]"));

		JLabel lblOrangeMobile = new JLabel("Orange:");
		lblOrangeMobile.putClientProperty(selectionKey, ButtonId.ORANGE);
		mobileButtonsPanel.add(lblOrangeMobile, "cell 0 0,growx,aligny center");

		JLabel lblMobileButtonPress = new JLabel("Button Press(sec):");
		mobileButtonsPanel.add(lblMobileButtonPress, "cell 6 0,growx,aligny center");

		// Button press timing is a global parameter with a fixed Category and Type, so this combo
		// stays out of selectionCombos and keeps its typing through every update.
		@SuppressWarnings("unchecked")
		JComboBox<String> cmbMobileButtonPress = new SelectionComboBox<>(radioSettings, new Pair(categoryKey, ConfigArea.GLOBAL), new Pair(typeKey, ZennoVanParameter.BUTTON_PRESS_TICK));
		mobileButtonsPanel.add(cmbMobileButtonPress, "cell 7 0,growx");

		JLabel lblSideTopMobile = new JLabel("Side Top:");
		lblSideTopMobile.putClientProperty(selectionKey, ButtonId.SIDE_TOP);
		mobileButtonsPanel.add(lblSideTopMobile, "cell 0 1,growx,aligny center");

		JLabel lblMobileLongPress = new JLabel("Button Long Press(sec):");
		mobileButtonsPanel.add(lblMobileLongPress, "cell 6 1,alignx trailing,aligny center");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbMobileLongPress = new SelectionComboBox<>(radioSettings, new Pair(categoryKey, ConfigArea.GLOBAL), new Pair(typeKey, ZennoVanParameter.BUTTON_LONG_PRESS_TICK));
		mobileButtonsPanel.add(cmbMobileLongPress, "cell 7 1,growx");

		JLabel lblSideMiddleMobile = new JLabel("Side Middle:");
		lblSideMiddleMobile.putClientProperty(selectionKey, ButtonId.SIDE_MIDDLE);
		mobileButtonsPanel.add(lblSideMiddleMobile, "cell 0 2,growx,aligny center");

		// A physical-button combo carries three keys: the ButtonId used for enablement, labels and
		// diagram highlighting, plus the conventional and trunking mapping keys that update copies
		// into Type.
		@SuppressWarnings("unchecked")
		JComboBox<String> cmbOrangeMobile = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.ORANGE), new Pair(gcpbKey, ButtonMappingAKey.ORANGE_BUTTON),
				new Pair(gtpbKey, ButtonMappingBKey.ORANGE_BUTTON));
		mobileButtonsPanel.add(cmbOrangeMobile, "cell 1 0,growx,aligny top");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbSideTopMobile = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.SIDE_TOP), new Pair(gcpbKey, ButtonMappingAKey.TOP_SIDE),
				new Pair(gtpbKey, ButtonMappingBKey.TOP_SIDE));
		mobileButtonsPanel.add(cmbSideTopMobile, "cell 1 1,growx,aligny top");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbSideMiddleMobile = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.SIDE_MIDDLE), new Pair(gcpbKey, ButtonMappingAKey.MIDDLE_SIDE),
				new Pair(gtpbKey, ButtonMappingBKey.MIDDLE_SIDE));
		mobileButtonsPanel.add(cmbSideMiddleMobile, "cell 1 2,growx,aligny top");

		JLabel lblSideBottomMobile = new JLabel("Side Bottom:");
		lblSideBottomMobile.putClientProperty(selectionKey, ButtonId.SIDE_BOTTOM);
		mobileButtonsPanel.add(lblSideBottomMobile, "cell 0 3,alignx center,aligny center");

		JLabel lblF1Mobile = new JLabel("F1:");
		lblF1Mobile.putClientProperty(selectionKey, ButtonId.F1);
		mobileButtonsPanel.add(lblF1Mobile, "cell 2 0,growx,aligny center");

		JLabel lblF2Mobile = new JLabel("F2:");
		lblF2Mobile.putClientProperty(selectionKey, ButtonId.F2);
		mobileButtonsPanel.add(lblF2Mobile, "cell 2 1,growx,aligny center");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbSideBottomMobile = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.SIDE_BOTTOM), new Pair(gcpbKey, ButtonMappingAKey.BOTTOM_SIDE),
				new Pair(gtpbKey, ButtonMappingBKey.BOTTOM_SIDE));
		mobileButtonsPanel.add(cmbSideBottomMobile, "cell 1 3,growx,aligny top");

		// F1 to F4 map onto the DIAMOND, UP_ARROW, DOWN_ARROW and SQUARE mapping keys, the same
		// keys the non-mobile panel uses for its buttons of those names.
		@SuppressWarnings("unchecked")
		JComboBox<String> cmbF1Mobile = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.F1), new Pair(gcpbKey, ButtonMappingAKey.DIAMOND),
				new Pair(gtpbKey, ButtonMappingBKey.DIAMOND));
		mobileButtonsPanel.add(cmbF1Mobile, "cell 3 0,growx,aligny top");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbF2Mobile = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.F2), new Pair(gcpbKey, ButtonMappingAKey.UP_ARROW),
				new Pair(gtpbKey, ButtonMappingBKey.UP_ARROW));
		mobileButtonsPanel.add(cmbF2Mobile, "cell 3 1,growx,aligny top");

		JLabel lblF3Mobile = new JLabel("F3:");
		lblF3Mobile.putClientProperty(selectionKey, ButtonId.F3);
		mobileButtonsPanel.add(lblF3Mobile, "cell 2 2,growx,aligny center");

		JLabel lblF4Mobile = new JLabel("F4:");
		lblF4Mobile.putClientProperty(selectionKey, ButtonId.F4);
		mobileButtonsPanel.add(lblF4Mobile, "cell 2 3,growx,aligny center");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbF3Mobile = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.F3), new Pair(gcpbKey, ButtonMappingAKey.DOWN_ARROW),
				new Pair(gtpbKey, ButtonMappingBKey.DOWN_ARROW));
		mobileButtonsPanel.add(cmbF3Mobile, "cell 3 2,growx,aligny top");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbF4Mobile = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.F4), new Pair(gcpbKey, ButtonMappingAKey.SQUARE),
				new Pair(gtpbKey, ButtonMappingBKey.SQUARE));
		mobileButtonsPanel.add(cmbF4Mobile, "cell 3 3,growx,aligny top");

		JLabel lblHomeMobile = new JLabel("Home:");
		lblHomeMobile.putClientProperty(selectionKey, ButtonId.HOME);
		mobileButtonsPanel.add(lblHomeMobile, "cell 4 0,growx,aligny center");

		JLabel lblHCHTopRightMobile = new JLabel("HCH Top Right:");
		lblHCHTopRightMobile.putClientProperty(selectionKey, ButtonId.HHCH_TOP_RIGHT);
		mobileButtonsPanel.add(lblHCHTopRightMobile, "cell 4 1,alignx left,aligny center");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbHomeMobile = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.HOME), new Pair(gcpbKey, ButtonMappingAKey.HOME_BUTTON),
				new Pair(gtpbKey, ButtonMappingBKey.HOME_BUTTON));
		mobileButtonsPanel.add(cmbHomeMobile, "cell 5 0,growx,aligny top");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbHCHTopRightMobile = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.HHCH_TOP_RIGHT),
				new Pair(gcpbKey, ButtonMappingAKey.HHCH_TOP_RIGHT), new Pair(gtpbKey, ButtonMappingBKey.HHCH_TOP_RIGHT));
		mobileButtonsPanel.add(cmbHCHTopRightMobile, "cell 5 1,growx,aligny top");

		// Sub-panel spanning six columns of the bottom row, holding the two global channel knob
		// checkboxes.
		JPanel panel_1 = new JPanel();
		mobileButtonsPanel.add(panel_1, "cell 0 4 6 1,grow");
		panel_1.setLayout(new MigLayout("", "[][]", "[]"));

		// Uses the same global parameter as the matching checkbox on the non-mobile panel, so both
		// show one shared setting.
		@SuppressWarnings("unchecked")
		JCheckBox chkbxMobileKnobSelectsZone = new ToggleCheckBox(radioSettings, new Pair(categoryKey, ConfigArea.GLOBAL), new Pair(typeKey, ZennoVanParameter.CHANNEL_KNOB_SELECTS_ZONE));
		panel_1.add(chkbxMobileKnobSelectsZone, "cell 0 0,alignx left,growy");

		@SuppressWarnings("unchecked")
		JCheckBox chkbxMobileSoftStop = new ToggleCheckBox(radioSettings, new Pair(categoryKey, ConfigArea.GLOBAL), new Pair(typeKey, ZennoVanParameter.CHANNEL_SOFT_STOP));
		panel_1.add(chkbxMobileSoftStop, "cell 1 0,alignx left,growy");

		JLabel lblKeySelect = new JLabel("Keypad Select:");
		// This label carries ButtonId.KEYPAD but is not added to selectionLabels, so its text
		// stays fixed.
		lblKeySelect.putClientProperty(selectionKey, ButtonId.KEYPAD);
		mobileButtonsPanel.add(lblKeySelect, "cell 4 2,growx,aligny center");

		// Typed with KeypadSelect rather than String and kept out of selectionCombos, so update's
		// retyping and the hover listeners never touch it.
		@SuppressWarnings("unchecked")
		// the keypad select components are global parameters used by both panels
		JComboBox<KeypadSelect> cmbMobileKeypadSelect = new SelectionComboBox<>(radioSettings, new Pair(categoryKey, ConfigArea.GLOBAL), new Pair(typeKey, ZennoVanParameter.KEYPAD_SELECT));
		mobileButtonsPanel.add(cmbMobileKeypadSelect, "cell 5 2,growx,aligny top");

		// Only button combos join selectionCombos; they get hover listeners only because
		// attachListeners runs after all four builders.
		Collections.addAll(selectionCombos, cmbOrangeMobile, cmbSideTopMobile, cmbSideMiddleMobile, cmbSideBottomMobile, cmbF1Mobile, cmbF2Mobile, cmbF3Mobile, cmbF4Mobile, cmbHCHTopRightMobile,
				cmbHomeMobile);

		// Registers every mobile button label that has a ButtonId so updateLabels can retitle it;
		// the Keypad Select label is not included.
		Collections.addAll(selectionLabels, lblF1Mobile, lblF2Mobile, lblF3Mobile, lblF4Mobile, lblHCHTopRightMobile, lblHomeMobile, lblOrangeMobile, lblSideBottomMobile, lblSideMiddleMobile,
				lblSideTopMobile);
	}

	/**
	 * Builds the buttons panel for radio types that are not mobile: toggles, collar switch,
	 * diamond, arrows, square, side buttons, RSM buttons, the shared timing combos, the
	 * reverse-sense and knob checkboxes, and the keypad select combo.
	 */
	private void buildConventionalButtonsPanel() {
		conventionalButtonsPanel = new JPanel();
		conventionalButtonsPanel.setBorder(null);
		conventionalButtonsPanel.setLayout(new MigLayout("", "[][][][][][][][][]", "[][][][][]"));

		JLabel lblLeftToggle = new JLabel("Left Toggle:");
		lblLeftToggle.putClientProperty(selectionKey, ButtonId.LEFT_TOGGLE);
		conventionalButtonsPanel.add(lblLeftToggle, "cell 0 0,growx,aligny center");

		JLabel lblButtonPress = new JLabel("Button Press(sec):");
		conventionalButtonsPanel.add(lblButtonPress, "cell 6 0,growx,aligny center");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbButtonPress = new SelectionComboBox<>(radioSettings, new Pair(categoryKey, ConfigArea.GLOBAL), new Pair(typeKey, ZennoVanParameter.BUTTON_PRESS_TICK));
		conventionalButtonsPanel.add(cmbButtonPress, "cell 7 0,growx");

		JLabel lblRightToggle = new JLabel("Right Toggle:");
		lblRightToggle.putClientProperty(selectionKey, ButtonId.RIGHT_TOGGLE);
		conventionalButtonsPanel.add(lblRightToggle, "cell 0 1,growx,aligny center");

		JLabel lblButtonLongPress = new JLabel("Button Long Press(sec):");
		conventionalButtonsPanel.add(lblButtonLongPress, "cell 6 1,alignx trailing,aligny center");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbLongPress = new SelectionComboBox<>(radioSettings, new Pair(categoryKey, ConfigArea.GLOBAL), new Pair(typeKey, ZennoVanParameter.BUTTON_LONG_PRESS_TICK));
		conventionalButtonsPanel.add(cmbLongPress, "cell 7 1,growx");
		
		JLabel lblRsmTopBlack = new JLabel("RSM Top Black Button");
		lblRsmTopBlack.putClientProperty(selectionKey, ButtonId.BKR_RSM_TOP_BLACK);
		conventionalButtonsPanel.add(lblRsmTopBlack, "cell 6 2,growx,aligny center");

		// The RSM top black button, ButtonId.BKR_RSM_TOP_BLACK, maps onto the RSM_TOP_LEFT_BUTTON
		// keys of both mapping tables.
		@SuppressWarnings("unchecked")
		JComboBox<String> cmbRsmTopBlack = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.BKR_RSM_TOP_BLACK),
				new Pair(gcpbKey, ButtonMappingAKey.RSM_TOP_LEFT_BUTTON), new Pair(gtpbKey, ButtonMappingBKey.RSM_TOP_LEFT_BUTTON));
		conventionalButtonsPanel.add(cmbRsmTopBlack, "cell 7 2,growx");
		
		JLabel lblRsmTopOrange = new JLabel("RSM Top Orange Button");
		lblRsmTopOrange.putClientProperty(selectionKey, ButtonId.BKR_RSM_TOP_ORANGE);
		conventionalButtonsPanel.add(lblRsmTopOrange, "cell 6 3,growx,aligny center");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbRsmTopOrange = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.BKR_RSM_TOP_ORANGE),
				new Pair(gcpbKey, ButtonMappingAKey.RSM_TOP_ORANGE_BUTTON), new Pair(gtpbKey, ButtonMappingBKey.RSM_TOP_ORANGE_BUTTON));
		conventionalButtonsPanel.add(cmbRsmTopOrange, "cell 7 3,growx");

		JLabel lblRsmUp = new JLabel("RSM Up Button");
		lblRsmUp.putClientProperty(selectionKey, ButtonId.BKR_RSM_UP);
		conventionalButtonsPanel.add(lblRsmUp, "cell 8 0,growx,aligny center");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbRsmUp = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.BKR_RSM_UP),
				new Pair(gcpbKey, ButtonMappingAKey.RSM_UP_BUTTON), new Pair(gtpbKey, ButtonMappingBKey.RSM_UP_BUTTON));
		conventionalButtonsPanel.add(cmbRsmUp, "cell 9 0,growx");

		JLabel lblRsmDown = new JLabel("RSM Down Button");
		lblRsmDown.putClientProperty(selectionKey, ButtonId.BKR_RSM_DOWN);
		conventionalButtonsPanel.add(lblRsmDown, "cell 8 1,growx,aligny center");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbRsmDown = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.BKR_RSM_DOWN),
				new Pair(gcpbKey, ButtonMappingAKey.RSM_DOWN_BUTTON), new Pair(gtpbKey, ButtonMappingBKey.RSM_DOWN_BUTTON));
		conventionalButtonsPanel.add(cmbRsmDown, "cell 9 1,growx");
		

		JLabel lblCollarSwitch = new JLabel("Collar Switch:");
		lblCollarSwitch.putClientProperty(selectionKey, ButtonId.COLLAR_SWITCH);
		conventionalButtonsPanel.add(lblCollarSwitch, "cell 0 2,growx,aligny center");

		// UI for panel 1 body

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbLeftToggle = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.LEFT_TOGGLE), new Pair(gcpbKey, ButtonMappingAKey.LEFT_TOGGLE),
				new Pair(gtpbKey, ButtonMappingBKey.LEFT_TOGGLE));
		conventionalButtonsPanel.add(cmbLeftToggle, "cell 1 0,growx,aligny top");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbRightToggle = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.RIGHT_TOGGLE), new Pair(gcpbKey, ButtonMappingAKey.RIGHT_TOGGLE),
				new Pair(gtpbKey, ButtonMappingBKey.RIGHT_TOGGLE));
		conventionalButtonsPanel.add(cmbRightToggle, "cell 1 1,growx,aligny top");

		// The collar switch, like the two toggles, gets its options from the toggle-capable
		// function list in the enablement methods.
		@SuppressWarnings("unchecked")
		JComboBox<String> cmbCollarSwitch = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.COLLAR_SWITCH), new Pair(gcpbKey, ButtonMappingAKey.COLLAR_SWITCH),
				new Pair(gtpbKey, ButtonMappingBKey.COLLAR_SWITCH));
		conventionalButtonsPanel.add(cmbCollarSwitch, "cell 1 2,growx,aligny top");

		JLabel lblOrange = new JLabel("Orange:");
		lblOrange.putClientProperty(selectionKey, ButtonId.ORANGE);
		conventionalButtonsPanel.add(lblOrange, "cell 0 3,growx,aligny center");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbOrange = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.ORANGE), new Pair(gcpbKey, ButtonMappingAKey.ORANGE_BUTTON),
				new Pair(gtpbKey, ButtonMappingBKey.ORANGE_BUTTON));
		conventionalButtonsPanel.add(cmbOrange, "cell 1 3,growx,aligny top");

		// UI for panel 1 column 2

		JLabel lblDownArrow = new JLabel("Down Arrow:");
		lblDownArrow.putClientProperty(selectionKey, ButtonId.DOWN_ARROW);
		conventionalButtonsPanel.add(lblDownArrow, "cell 2 2,growx,aligny center");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbDownArrow = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.DOWN_ARROW), new Pair(gcpbKey, ButtonMappingAKey.DOWN_ARROW),
				new Pair(gtpbKey, ButtonMappingBKey.DOWN_ARROW));
		conventionalButtonsPanel.add(cmbDownArrow, "cell 3 2,growx,aligny top");

		// UI for panel 1 column 3

		JLabel lblSideTop = new JLabel("Side Top:");
		lblSideTop.putClientProperty(selectionKey, ButtonId.SIDE_TOP);
		conventionalButtonsPanel.add(lblSideTop, "cell 4 0,growx,aligny center");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbSideTop = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.SIDE_TOP), new Pair(gcpbKey, ButtonMappingAKey.TOP_SIDE),
				new Pair(gtpbKey, ButtonMappingBKey.TOP_SIDE));
		conventionalButtonsPanel.add(cmbSideTop, "cell 5 0,growx,aligny top");

		// UI for panel 1 column 2

		JLabel lblDiamond = new JLabel("Diamond:");
		lblDiamond.putClientProperty(selectionKey, ButtonId.DIAMOND);
		conventionalButtonsPanel.add(lblDiamond, "cell 2 0,growx,aligny center");

		JLabel lblUpArrow = new JLabel("Up Arrow:");
		lblUpArrow.putClientProperty(selectionKey, ButtonId.UP_ARROW);
		conventionalButtonsPanel.add(lblUpArrow, "cell 2 1,growx,aligny center");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbDiamond = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.DIAMOND), new Pair(gcpbKey, ButtonMappingAKey.DIAMOND),
				new Pair(gtpbKey, ButtonMappingBKey.DIAMOND));
		conventionalButtonsPanel.add(cmbDiamond, "cell 3 0,growx,aligny top");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbUpArrow = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.UP_ARROW), new Pair(gcpbKey, ButtonMappingAKey.UP_ARROW),
				new Pair(gtpbKey, ButtonMappingBKey.UP_ARROW));
		conventionalButtonsPanel.add(cmbUpArrow, "cell 3 1,growx,aligny top");

		// UI for panel 1 column 3

		JLabel lblSideBottom = new JLabel("Side Bottom:");
		lblSideBottom.putClientProperty(selectionKey, ButtonId.SIDE_BOTTOM);
		conventionalButtonsPanel.add(lblSideBottom, "cell 4 2,alignx left,aligny center");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbSideBottom = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.SIDE_BOTTOM), new Pair(gcpbKey, ButtonMappingAKey.BOTTOM_SIDE),
				new Pair(gtpbKey, ButtonMappingBKey.BOTTOM_SIDE));
		conventionalButtonsPanel.add(cmbSideBottom, "cell 5 2,growx,aligny top");

		// UI for panel 1 column 2

		JLabel lblSquare = new JLabel("Square:");
		lblSquare.putClientProperty(selectionKey, ButtonId.SQUARE);
		conventionalButtonsPanel.add(lblSquare, "cell 2 3,growx,aligny center");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbSquare = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.SQUARE), new Pair(gcpbKey, ButtonMappingAKey.SQUARE),
				new Pair(gtpbKey, ButtonMappingBKey.SQUARE));
		conventionalButtonsPanel.add(cmbSquare, "cell 3 3,growx,aligny top");

		// UI for panel 1 row 4

		JPanel panel = new JPanel();
		// Row of global checkboxes spanning all nine declared columns of the bottom row.
		conventionalButtonsPanel.add(panel, "cell 0 4 9 1,grow");
		panel.setLayout(new MigLayout("", "[][][][][]", "[]"));

		// Stored in fields because update enables them from the device's available selections; the
		// other checkboxes in this row are not enabled or disabled anywhere in this class.
		reverseLeftToggleCheck = new ToggleCheckBox(radioSettings, new Pair(categoryKey, ConfigArea.GLOBAL), new Pair(typeKey, ZennoVanParameter.REVERSE_LEFT_TOGGLE_SWITCH_SENSE));
		panel.add(reverseLeftToggleCheck, "cell 0 0,grow");

		reverseRightToggleCheck = new ToggleCheckBox(radioSettings, new Pair(categoryKey, ConfigArea.GLOBAL), new Pair(typeKey, ZennoVanParameter.REVERSE_RIGHT_TOGGLE_SWITCH_SENSE));
		panel.add(reverseRightToggleCheck, "cell 1 0,alignx left,growy");

		@SuppressWarnings("unchecked")
		JCheckBox chckbxReverseCollarSwitch = new ToggleCheckBox(radioSettings, new Pair(categoryKey, ConfigArea.GLOBAL),
				new Pair(typeKey, ZennoVanParameter.REVERSE_COLLAR_SWITCH_SENSE));
		panel.add(chckbxReverseCollarSwitch, "cell 2 0,alignx left,growy");

		@SuppressWarnings("unchecked")
		JCheckBox chckbxChannelKnobSelects = new ToggleCheckBox(radioSettings, new Pair(categoryKey, ConfigArea.GLOBAL),
				new Pair(typeKey, ZennoVanParameter.CHANNEL_KNOB_SELECTS_ZONE));
		panel.add(chckbxChannelKnobSelects, "cell 3 0,alignx left,growy");

		@SuppressWarnings("unchecked")
		JCheckBox chckbxChannelSoftStop = new ToggleCheckBox(radioSettings, new Pair(categoryKey, ConfigArea.GLOBAL), new Pair(typeKey, ZennoVanParameter.CHANNEL_SOFT_STOP));
		panel.add(chckbxChannelSoftStop, "cell 4 0,alignx left,growy");

		JLabel lblKeypadSelect = new JLabel("Keypad Select:");
		lblKeypadSelect.putClientProperty(selectionKey, ButtonId.KEYPAD);
		conventionalButtonsPanel.add(lblKeypadSelect, "cell 4 3,growx,aligny center");

		// Same KEYPAD_SELECT global as the mobile panel's combo; its value decides in
		// updateKeypadEnablement whether digit combos are enabled.
		@SuppressWarnings("unchecked")
		JComboBox<KeypadSelect> cmbKeypadSelect = new SelectionComboBox<>(radioSettings, new Pair(categoryKey, ConfigArea.GLOBAL), new Pair(typeKey, ZennoVanParameter.KEYPAD_SELECT));
		conventionalButtonsPanel.add(cmbKeypadSelect, "cell 5 3,growx,aligny top");
		
		// Added after the other controls but placed by cell, beside its label in row 1.
		@SuppressWarnings("unchecked")
		JComboBox<String> cmbSideMiddle = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.SIDE_MIDDLE), new Pair(gcpbKey, ButtonMappingAKey.MIDDLE_SIDE),
				new Pair(gtpbKey, ButtonMappingBKey.MIDDLE_SIDE));
		conventionalButtonsPanel.add(cmbSideMiddle, "cell 5 1,growx,aligny top");
		
		JLabel lblSideMiddle = new JLabel("Side Middle:");
		lblSideMiddle.putClientProperty(selectionKey, ButtonId.SIDE_MIDDLE);
		conventionalButtonsPanel.add(lblSideMiddle, "cell 4 1,alignx left,aligny center");

		// The RSM combos join the set as well, so their enablement follows whether the device's
		// labels contain their BKR ids.
		Collections.addAll(selectionCombos, cmbLeftToggle, cmbRightToggle, cmbCollarSwitch, cmbOrange, cmbSideTop,
				cmbSideMiddle, cmbSideBottom, cmbDiamond, cmbUpArrow, cmbDownArrow, cmbSquare, cmbRsmTopBlack, cmbRsmTopOrange, cmbRsmUp, cmbRsmDown);

		// The two timing labels have no ButtonId, so updateLabels skips them, while this panel's
		// Keypad Select label carries ButtonId.KEYPAD and can be retitled. Entries listed twice
		// are kept once by the set.
		Collections.addAll(selectionLabels, lblOrange, lblSquare, lblLeftToggle, lblRightToggle, lblSideMiddle, lblButtonLongPress, lblButtonPress, lblCollarSwitch, lblDiamond, lblDownArrow,
				lblKeypadSelect, lblSideBottom, lblSideTop, lblSquare, lblUpArrow, lblUpArrow, lblRsmTopBlack, lblRsmTopOrange, lblRsmUp, lblRsmDown);
	}

	/**
	 * Builds the mobile twelve-key grid as four rows of three label and combo pairs: 1 to 9, then
	 * star, zero and pound. The labels take ButtonId label text and carry no Selection property,
	 * so updateLabels never changes them.
	 */
	private void buildMobileKeypadPanel() {
		mobileKeypadPanel = new JPanel();
		mobileKeypadPanel.setBorder(null);
		mobileKeypadPanel.setLayout(new MigLayout("", "[][][][][][]", "[][][][]"));

		JLabel lblKeypadMobile1 = new JLabel(ButtonId.ONE.label);
		mobileKeypadPanel.add(lblKeypadMobile1, "cell 0 0,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypadMobile1 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.ONE), new Pair(gcpbKey, ButtonMappingAKey.ONE),
				new Pair(gtpbKey, ButtonMappingBKey.ONE));
		mobileKeypadPanel.add(cmbKeypadMobile1, "cell 1 0");

		JLabel lblKeypadMobile2 = new JLabel(ButtonId.TWO.label);
		mobileKeypadPanel.add(lblKeypadMobile2, "cell 2 0,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypadMobile2 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.TWO), new Pair(gcpbKey, ButtonMappingAKey.TWO),
				new Pair(gtpbKey, ButtonMappingBKey.TWO));
		mobileKeypadPanel.add(cmbKeypadMobile2, "cell 3 0");

		JLabel lblKeypadMobile3 = new JLabel(ButtonId.THREE.label);
		mobileKeypadPanel.add(lblKeypadMobile3, "cell 4 0,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbkeypadMobile3 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.THREE), new Pair(gcpbKey, ButtonMappingAKey.THREE),
				new Pair(gtpbKey, ButtonMappingBKey.THREE));
		mobileKeypadPanel.add(cmbkeypadMobile3, "cell 5 0");

		JLabel lblKeypadMobile4 = new JLabel(ButtonId.FOUR.label);
		mobileKeypadPanel.add(lblKeypadMobile4, "cell 0 1,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypadMobile4 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.FOUR), new Pair(gcpbKey, ButtonMappingAKey.FOUR),
				new Pair(gtpbKey, ButtonMappingBKey.FOUR));
		mobileKeypadPanel.add(cmbKeypadMobile4, "cell 1 1");

		JLabel lblKeypadMobile5 = new JLabel(ButtonId.FIVE.label);
		mobileKeypadPanel.add(lblKeypadMobile5, "cell 2 1,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypadMobile5 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.FIVE), new Pair(gcpbKey, ButtonMappingAKey.FIVE),
				new Pair(gtpbKey, ButtonMappingBKey.FIVE));
		mobileKeypadPanel.add(cmbKeypadMobile5, "cell 3 1");

		JLabel lblKeypadMobile6 = new JLabel(ButtonId.SIX.label);
		mobileKeypadPanel.add(lblKeypadMobile6, "cell 4 1,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypadMobile6 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.SIX), new Pair(gcpbKey, ButtonMappingAKey.SIX),
				new Pair(gtpbKey, ButtonMappingBKey.SIX));
		mobileKeypadPanel.add(cmbKeypadMobile6, "cell 5 1");

		JLabel lblKeypadMobile7 = new JLabel(ButtonId.SEVEN.label);
		mobileKeypadPanel.add(lblKeypadMobile7, "cell 0 2,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypadMobile7 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.SEVEN), new Pair(gcpbKey, ButtonMappingAKey.SEVEN),
				new Pair(gtpbKey, ButtonMappingBKey.SEVEN));
		mobileKeypadPanel.add(cmbKeypadMobile7, "cell 1 2");

		JLabel lblKeypadMobile8 = new JLabel(ButtonId.EIGHT.label);
		mobileKeypadPanel.add(lblKeypadMobile8, "cell 2 2,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypadMobile8 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.EIGHT), new Pair(gcpbKey, ButtonMappingAKey.EIGHT),
				new Pair(gtpbKey, ButtonMappingBKey.EIGHT));
		mobileKeypadPanel.add(cmbKeypadMobile8, "cell 3 2");

		JLabel lblKeypadMobile9 = new JLabel(ButtonId.NINE.label);
		mobileKeypadPanel.add(lblKeypadMobile9, "cell 4 2,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypadMobile9 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.NINE), new Pair(gcpbKey, ButtonMappingAKey.NINE),
				new Pair(gtpbKey, ButtonMappingBKey.NINE));
		mobileKeypadPanel.add(cmbKeypadMobile9, "cell 5 2");

		// The star label uses fixed text, while the other keypad labels read their ButtonId's
		// label.
		JLabel lblKeypadMobileStar = new JLabel("*:");
		mobileKeypadPanel.add(lblKeypadMobileStar, "cell 0 3,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypadMobileStar = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.STAR), new Pair(gcpbKey, ButtonMappingAKey.STAR),
				new Pair(gtpbKey, ButtonMappingBKey.STAR));
		mobileKeypadPanel.add(cmbKeypadMobileStar, "cell 1 3");

		JLabel lblKeypadMobile0 = new JLabel(ButtonId.ZERO.label);
		mobileKeypadPanel.add(lblKeypadMobile0, "cell 2 3,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypadMobile0 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.ZERO), new Pair(gcpbKey, ButtonMappingAKey.ZERO),
				new Pair(gtpbKey, ButtonMappingBKey.ZERO));
		mobileKeypadPanel.add(cmbKeypadMobile0, "cell 3 3");

		JLabel lblKeypadMobilePound = new JLabel(ButtonId.POUND.label);
		mobileKeypadPanel.add(lblKeypadMobilePound, "cell 4 3,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypadMobilePound = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.POUND), new Pair(gcpbKey, ButtonMappingAKey.POUND),
				new Pair(gtpbKey, ButtonMappingBKey.POUND));
		mobileKeypadPanel.add(cmbKeypadMobilePound, "cell 5 3");

		// Keypad combos join selectionCombos, so they get hover highlighting, device-based
		// enablement and new option lists; the digit combos are then overridden by
		// updateKeypadEnablement.
		Collections.addAll(selectionCombos, cmbKeypadMobile0, cmbKeypadMobile1, cmbKeypadMobile2, cmbkeypadMobile3, cmbKeypadMobile4, cmbKeypadMobile5, cmbKeypadMobile6, cmbKeypadMobile7,
				cmbKeypadMobile8, cmbKeypadMobile9, cmbKeypadMobileStar, cmbKeypadMobilePound);
	}

	/**
	 * Same keypad grid as the mobile version, shown for radio types that are not mobile; its
	 * layout declares more columns and rows than the four by six cells this method fills.
	 */
	private void buildPortableKeypadPanel() {
		portableKeypadPanel = new JPanel();
		portableKeypadPanel.setBorder(null);
		portableKeypadPanel.setLayout(new MigLayout("", "[][][][][][][][]", "[][][][][]"));

		JLabel lblKeypadPortable1 = new JLabel(ButtonId.ONE.label);
		portableKeypadPanel.add(lblKeypadPortable1, "cell 0 0,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypad1 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.ONE), new Pair(gcpbKey, ButtonMappingAKey.ONE),
				new Pair(gtpbKey, ButtonMappingBKey.ONE));
		portableKeypadPanel.add(cmbKeypad1, "cell 1 0");

		JLabel lblKeypadPortable2 = new JLabel(ButtonId.TWO.label);
		portableKeypadPanel.add(lblKeypadPortable2, "cell 2 0,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypad2 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.TWO), new Pair(gcpbKey, ButtonMappingAKey.TWO),
				new Pair(gtpbKey, ButtonMappingBKey.TWO));
		portableKeypadPanel.add(cmbKeypad2, "cell 3 0");

		JLabel lblKeypadPortable3 = new JLabel(ButtonId.THREE.label);
		portableKeypadPanel.add(lblKeypadPortable3, "cell 4 0,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbkeypad3 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.THREE), new Pair(gcpbKey, ButtonMappingAKey.THREE),
				new Pair(gtpbKey, ButtonMappingBKey.THREE));
		portableKeypadPanel.add(cmbkeypad3, "cell 5 0");

		JLabel lblKeypadPortable4 = new JLabel(ButtonId.FOUR.label);
		portableKeypadPanel.add(lblKeypadPortable4, "cell 0 1,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypad4 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.FOUR), new Pair(gcpbKey, ButtonMappingAKey.FOUR),
				new Pair(gtpbKey, ButtonMappingBKey.FOUR));
		portableKeypadPanel.add(cmbKeypad4, "cell 1 1");

		JLabel lblKeypadPortable5 = new JLabel(ButtonId.FIVE.label);
		portableKeypadPanel.add(lblKeypadPortable5, "cell 2 1,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypad5 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.FIVE), new Pair(gcpbKey, ButtonMappingAKey.FIVE),
				new Pair(gtpbKey, ButtonMappingBKey.FIVE));
		portableKeypadPanel.add(cmbKeypad5, "cell 3 1");

		JLabel lblKeypadPortable6 = new JLabel(ButtonId.SIX.label);
		portableKeypadPanel.add(lblKeypadPortable6, "cell 4 1,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypad6 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.SIX), new Pair(gcpbKey, ButtonMappingAKey.SIX),
				new Pair(gtpbKey, ButtonMappingBKey.SIX));
		portableKeypadPanel.add(cmbKeypad6, "cell 5 1");

		JLabel lblKeypadPortable7 = new JLabel(ButtonId.SEVEN.label);
		portableKeypadPanel.add(lblKeypadPortable7, "cell 0 2,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypad7 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.SEVEN), new Pair(gcpbKey, ButtonMappingAKey.SEVEN),
				new Pair(gtpbKey, ButtonMappingBKey.SEVEN));
		portableKeypadPanel.add(cmbKeypad7, "cell 1 2");

		JLabel lblKeypadPortable8 = new JLabel(ButtonId.EIGHT.label);
		portableKeypadPanel.add(lblKeypadPortable8, "cell 2 2,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypad8 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.EIGHT), new Pair(gcpbKey, ButtonMappingAKey.EIGHT),
				new Pair(gtpbKey, ButtonMappingBKey.EIGHT));
		portableKeypadPanel.add(cmbKeypad8, "cell 3 2");

		JLabel lblKeypadPortable9 = new JLabel(ButtonId.NINE.label);
		portableKeypadPanel.add(lblKeypadPortable9, "cell 4 2,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypad9 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.NINE), new Pair(gcpbKey, ButtonMappingAKey.NINE),
				new Pair(gtpbKey, ButtonMappingBKey.NINE));
		portableKeypadPanel.add(cmbKeypad9, "cell 5 2");

		JLabel lblKeypadPortableStar = new JLabel(ButtonId.STAR.label);
		portableKeypadPanel.add(lblKeypadPortableStar, "cell 0 3,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypadStar = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.STAR), new Pair(gcpbKey, ButtonMappingAKey.STAR),
				new Pair(gtpbKey, ButtonMappingBKey.STAR));
		portableKeypadPanel.add(cmbKeypadStar, "cell 1 3");

		JLabel lblKeypadPortable0 = new JLabel(ButtonId.ZERO.label);
		portableKeypadPanel.add(lblKeypadPortable0, "cell 2 3,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypad0 = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.ZERO), new Pair(gcpbKey, ButtonMappingAKey.ZERO),
				new Pair(gtpbKey, ButtonMappingBKey.ZERO));
		portableKeypadPanel.add(cmbKeypad0, "cell 3 3");

		JLabel lblKeypadPortablePound = new JLabel(ButtonId.POUND.label);
		portableKeypadPanel.add(lblKeypadPortablePound, "cell 4 3,alignx trailing");

		@SuppressWarnings("unchecked")
		JComboBox<String> cmbKeypadPound = new SelectionComboBox<>(radioSettings, new Pair(selectionKey, ButtonId.POUND), new Pair(gcpbKey, ButtonMappingAKey.POUND),
				new Pair(gtpbKey, ButtonMappingBKey.POUND));
		portableKeypadPanel.add(cmbKeypadPound, "cell 5 3");

		// Both keypad panels share one set, so each update touches all 24 keypad combos whichever
		// panel is on screen.
		Collections.addAll(selectionCombos, cmbKeypad0, cmbKeypad1, cmbKeypad2, cmbkeypad3, cmbKeypad4, cmbKeypad5, cmbKeypad6, cmbKeypad7, cmbKeypad8, cmbKeypad9, cmbKeypadStar, cmbKeypadPound);
	}

	/**
	 * Gives the system combo the Category SystemCategory.SYSTEM_SELECT; it carries no Selection or
	 * mapping keys and is not in selectionCombos.
	 */
	private void initSystemCombo() {
		systemCombo.putClientProperty(categoryKey, SystemCategory.SYSTEM_SELECT);
	}

	/**
	 * Points every button combo at the global conventional programmable-button area: Category
	 * becomes GLOBAL_CONV_PROGRAMMABLE_BUTTONS and Type becomes the ButtonMappingAKey read from
	 * GCPB. For example, the mobile F1 combo gets Type ButtonMappingAKey.DIAMOND.
	 */
	@SuppressWarnings("unchecked")
	private void applyConventionalTypes() {
		for (JComboBox<String> jc : selectionCombos) {
			jc.putClientProperty(categoryKey, ConfigArea.GLOBAL_CONV_PROGRAMMABLE_BUTTONS);
			ButtonMappingAKey paramTypes = (ButtonMappingAKey) jc.getClientProperty(gcpbKey);
			jc.putClientProperty(typeKey, paramTypes);
		}
	}

	/**
	 * Trunking counterpart: Category becomes GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS and Type the
	 * ButtonMappingBKey read from GTPB, so the mobile F2 combo, for example, gets
	 * ButtonMappingBKey.UP_ARROW.
	 */
	@SuppressWarnings("unchecked")
	private void applyTrunkingTypes() {
		for (JComboBox<String> jc : selectionCombos) {
			jc.putClientProperty(categoryKey, ConfigArea.GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS);
			ButtonMappingBKey paramTypes = (ButtonMappingBKey) jc.getClientProperty(gtpbKey);
			jc.putClientProperty(typeKey, paramTypes);
		}
	}

	/**
	 * Full refresh, run once during construction and again on each call. The settings controls are
	 * turned off while it runs and back on at the end. The steps keep a strict order: tabs first
	 * so tabPanels is filled, then retyping and option lists, then labels, then ParmRefresher on
	 * the freshly rebuilt models, and keypad enablement last so it overrides the device-based
	 * state of the digit combos.
	 */
	@Override
	public void update() {
		radioSettings.setControlsEnabled(false);
		refreshTabs();

		// availableSelections drives only the two reversal checkboxes; combo enablement uses the
		// device's label map instead.
		RadioModel radioModel = getRadioModel();
		RadioDevice radioDevice = RadioDeviceFactory.getDevice(radioModel);
		Set<ButtonId> availableSelections = radioDevice.getAvailableSelections();

		// fill each JComboBox with the appropriate items
		// get mapping for selected model
		// determine selected system and find out if it's conventional or
		// trunked
		if (systemCombo.getSelectedItem().equals(conventionalName)) {
			applyConventionalTypes();
			updateConventionalEnablement();
		} else {
			applyTrunkingTypes();
			updateTrunkingEnablement();
		}

		updateLabels();
		// now let the widgets show their values
		for (JPanel jp : tabPanels) {
			// Only the two panels on screen are refreshed; the two hidden panels' combos were
			// retyped and given new option lists above but not refreshed here.
			ParmRefresher.refreshComponents(jp, radioSettings);
		}

		// Example: a device whose available selections lack RIGHT_TOGGLE leaves the right reversal
		// checkbox disabled while the left one follows LEFT_TOGGLE.
		boolean hasLeftToggleSwitches = availableSelections.contains(ButtonId.LEFT_TOGGLE);
		boolean hasRightToggleSwitches = availableSelections.contains(ButtonId.RIGHT_TOGGLE);
		reverseLeftToggleCheck.setEnabled(hasLeftToggleSwitches);
		reverseRightToggleCheck.setEnabled(hasRightToggleSwitches);
		
		// Runs after the enablement pass, so digit combos end up enabled only when keypad select
		// is NONE.
		updateKeypadEnablement();
		
		radioSettings.setControlsEnabled(true);
	}

	/**
	 * Enables each button combo whose ButtonId appears among the device's selection labels and
	 * gives it a new model of conventional function names. The two toggles and the collar switch
	 * get only toggle-capable functions. A new model starts with its first entry, Unprogrammed,
	 * selected.
	 */
	private void updateConventionalEnablement() {
		RadioDevice radioDevice = RadioDeviceFactory.getDevice(getRadioModel());
		Map<ButtonId, String> allLabels = radioDevice.getSelectionLabels();
		for (JComboBox<String> jc : selectionCombos) {
			ButtonId selection = (ButtonId) jc.getClientProperty(selectionKey);
			// if selection is null, it's a combo box not keyed to a button
			// so keep whatever enablement it has assigned
			if (selection != null)
				jc.setEnabled(allLabels.containsKey(selection));
			// A combo with a null selection matches none of these ids and so gets the full list.
			if (selection == ButtonId.LEFT_TOGGLE || selection == ButtonId.RIGHT_TOGGLE || selection == ButtonId.COLLAR_SWITCH) {
				populateGcpbToggles(jc);
			} else {
				populateGcpbAll(jc);
			}
		}
	}

	/**
	 * Retitles registered row labels from the device's label map. A label whose ButtonId is
	 * missing from the map, or mapped to an empty string, keeps whatever text it already had,
	 * including text set for an earlier model.
	 */
	private void updateLabels() {
		RadioDevice radioDevice = RadioDeviceFactory.getDevice(getRadioModel());
		Map<ButtonId, String> allLabels = radioDevice.getSelectionLabels();

		// Fill in the labels that identify the rows
		for (JLabel label : selectionLabels) {
			ButtonId selection = (ButtonId) label.getClientProperty(selectionKey);
			if (selection != null) {// can only set the text if we know the
									// selection that goes with the label,but
									// the label could be adjacent to a
									// component that has no selection
				String txt = allLabels.getOrDefault(selection, "");
				// don't blank out the label to a zero length string
				if (txt.length() != 0)
					label.setText(txt);
			}
		}
	}

	/**
	 * Same enablement rule as updateConventionalEnablement, but option lists come from the
	 * device's trunking functions.
	 */
	private void updateTrunkingEnablement() {
		RadioDevice radioDevice = RadioDeviceFactory.getDevice(getRadioModel());
		Map<ButtonId, String> allLabels = radioDevice.getSelectionLabels();

		for (JComboBox<String> jc : selectionCombos) {
			ButtonId selection = (ButtonId) jc.getClientProperty(selectionKey);
			// if selection is null, it's a combo box not keyed to a button
			// so keep whatever enablement it has assigned
			if (selection != null)
				jc.setEnabled(allLabels.containsKey(selection));
			if (selection == ButtonId.LEFT_TOGGLE || selection == ButtonId.RIGHT_TOGGLE || selection == ButtonId.COLLAR_SWITCH) {
				populateGtpbToggles(jc);
			} else {
				populateGtpbAll(jc);
			}
		}
	}

	/**
	 * The four populate methods differ only in the flags passed to buildOptionList: Gcpb uses
	 * conventional functions, Gtpb trunking ones, and Toggles keeps only toggle-capable entries.
	 * Each installs a new DefaultComboBoxModel, which selects its first entry.
	 */
	void populateGcpbToggles(JComboBox<String> comboBox) {
		comboBox.removeAllItems();
		List<String> list = buildOptionList(true, true);
		comboBox.setModel(new DefaultComboBoxModel(list.toArray()));
	}

	void populateGtpbToggles(JComboBox<String> comboBox) {
		comboBox.removeAllItems();
		List<String> list = buildOptionList(false, true);
		comboBox.setModel(new DefaultComboBoxModel(list.toArray()));
	}

	void populateGcpbAll(JComboBox<String> comboBox) {
		comboBox.removeAllItems();
		List<String> list = buildOptionList(true, false);
		comboBox.setModel(new DefaultComboBoxModel(list.toArray()));
	}

	void populateGtpbAll(JComboBox<String> comboBox) {
		comboBox.removeAllItems();
		List<String> list = buildOptionList(false, false);
		comboBox.setModel(new DefaultComboBoxModel(list.toArray()));
	}

	/**
	 * Collects the display strings of the current device's functions, skipping those without
	 * ableToToggle when ableToToggle is requested. Example: Unprogrammed and W toggle-capable, X
	 * not, gives Unprogrammed, W for a toggle and Unprogrammed, W, X otherwise. The collected list
	 * must contain Unprogrammed, as sortWithUnprogrammedFirst requires.
	 */
	private List<String> buildOptionList(boolean isGCPB, boolean ableToToggle) {
		List<String> list = new ArrayList<>();
		RadioDevice radioDevice = RadioDeviceFactory.getDevice(getRadioModel());
		if (isGCPB) {
			for (ConventionalButtonFunction f : radioDevice.getConventionalFunctions()) {
				if (ableToToggle && !f.ableToToggle)
					continue;
				list.add(f.string);
			}
		} else {
			for (TrunkingButtonFunction f : radioDevice.getTrunkingFunctions()) {
				if (ableToToggle && !f.ableToToggle)
					continue;
				list.add(f.string);
			}
		}

		// make the list look nicer
		list = sortWithUnprogrammedFirst(list);
		return list;
	}

	/**
	 * Read fresh from the settings on each call, so every method sees the model selected at that
	 * moment.
	 */
	private RadioModel getRadioModel() {
		return radioSettings.getRadioModel();
	}

	/**
	 * Picks the tab panels for the current radio type, rebuilds the tab pane and keeps the
	 * previous tab index. Example: on the keypad tab with a mobile model, switching to a model
	 * that is not mobile shows the portable keypad panel and stays on index 1.
	 */
	public void refreshTabs() {
		int indexBefore = tabbedPane.getSelectedIndex();
		RadioModel radioModel = getRadioModel();
		boolean isMobile = radioModel.getRadioType().isMobile();

		tabPanels[0] = isMobile ? mobileButtonsPanel : conventionalButtonsPanel;
		tabPanels[1] = isMobile ? mobileKeypadPanel : portableKeypadPanel;

		// removeAll can fire the tab change listener, which redraws the preview; the explicit
		// redraw below uses the restored index.
		tabbedPane.removeAll();

		for (int i = 0; i < tabPanels.length; i++) {
			tabbedPane.addTab(tabTitles[i], null, tabPanels[i], null);
		}
		// Both layouts always have exactly two tabs, so an old index of 0 or 1 stays valid.
		tabbedPane.setSelectedIndex(indexBefore);

		radioPreview.setRadioModel(radioModel, tabbedPane.getSelectedIndex() == keypadTabIndex);

		revalidate();
		repaint();

		// if it isn't being shown, we can make it fit the tabs
		if (!isVisible())
			pack();
	}

	/**
	 * Index into systemCombo, whose order after refreshSystemList is trunking first, then
	 * conventional.
	 */
	public int getSelectedSystemIndex() {
		return systemCombo.getSelectedIndex();
	}

	/**
	 * Indices at or above the item count are ignored, so with two systems 2 does nothing; -1
	 * clears the selection and lower values make JComboBox throw.
	 */
	public void setSelectedSystemIndex(int system) {
		if (system < systemCombo.getItemCount()) {
			systemCombo.setSelectedIndex(system);
		}
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Asks the preview to highlight one button of the current model; callers pass KEYPAD or NONE
	 * to return to the tab's default view.
	 */
	private void showSelectionOnDiagram(ButtonId selection) {
		RadioModel radioModel = getRadioModel();
		radioPreview.setRadioImage(radioModel, selection);
	}

	/**
	 * Example: Scan, Unprogrammed, Alarm becomes Unprogrammed, Scan, Alarm after the swap and
	 * Unprogrammed, Alarm, Scan after sorting the tail.
	 */
	public List<String> sortWithUnprogrammedFirst(List<String> list) {
		// put Unprogrammed at the top and sort the rest
		int i = list.indexOf("Unprogrammed");
		// The list must contain Unprogrammed: otherwise indexOf returns -1 and swap throws, and an
		// empty list throws as well.
		Collections.swap(list, i, 0);
		// Only the tail after the first slot is sorted, in natural String order, writing through
		// to the given list, which is also returned.
		Collections.sort(list.subList(1, list.size()));
		return list;
	}

	/**
	 * Hover highlighting: entering an enabled combo with a ButtonId shows that button on the
	 * diagram, and leaving restores the tab's default view unless the combo's popup is open.
	 */
	MouseListener mouseListener = new MouseListener() {
		@Override
		public void mouseEntered(MouseEvent e) {
			@SuppressWarnings("unchecked")
			JComboBox<String> cmb = (JComboBox<String>) e.getSource();
			// Disabled combos never highlight, so hovering over a button the device lacks leaves
			// the diagram unchanged.
			if (cmb.isEnabled()) {
				ButtonId selection = (ButtonId) cmb.getClientProperty(selectionKey);
				if (selection != null) {
					showSelectionOnDiagram(selection);
				}
			}
		}

		@Override
		public void mouseExited(MouseEvent e) {
			@SuppressWarnings("unchecked")
			JComboBox<String> cmb = (JComboBox<String>) e.getSource();
			// leave it alone if the mouse exit came from a click opening the
			// popup
			if (!cmb.isPopupVisible())
				showSelectionOnDiagram(tabbedPane.getSelectedIndex() == keypadTabIndex ? ButtonId.KEYPAD : ButtonId.NONE);
		}

		@Override
		public void mouseClicked(MouseEvent e) {
		}

		@Override
		public void mousePressed(MouseEvent e) {
		}

		@Override
		public void mouseReleased(MouseEvent e) {
		}
	};

	/**
	 * Keeps a combo's button highlighted while its popup is open and restores the tab's default
	 * view when it closes; the mouse exit caused by the opening click is ignored above, so the
	 * highlight survives.
	 */
	PopupMenuListener popupListener = new PopupMenuListener() {
		@Override
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			@SuppressWarnings("unchecked")
			JComboBox<String> cmb = (JComboBox<String>) e.getSource();
			ButtonId selection = (ButtonId) cmb.getClientProperty(selectionKey);
			showSelectionOnDiagram(selection);
		}

		@Override
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			showSelectionOnDiagram(tabbedPane.getSelectedIndex() == keypadTabIndex ? ButtonId.KEYPAD : ButtonId.NONE);
		}

		@Override
		public void popupMenuCanceled(PopupMenuEvent e) {
		}
	};

	/**
	 * Runs after all four builders, so every button combo, shown or hidden, gets both listeners; a
	 * combo added to selectionCombos later would get neither.
	 */
	private void attachListeners() {
		for (JComboBox<String> jc : selectionCombos) {
			jc.addMouseListener(mouseListener);
			jc.addPopupMenuListener(popupListener);
		}
	}

	/**
	 * Rebuilds the system list: trunking only gives P25 Trunking, both give P25 Trunking then
	 * Conventional, and conventional only or no system at all gives Conventional alone. Index 0 is
	 * then selected, so trunking wins whenever a trunking system exists.
	 */
	public void refreshSystemList() {
		boolean hasConventionalSystem = RES.zennovan.getFirstConventionalSystemNumber().isPresent();
		boolean hasTrunkingSystem = RES.zennovan.getFirstTrunkingSystemNumber().isPresent();

		if (systemCombo != null) {
			systemCombo.removeAllItems();
			if (hasTrunkingSystem) {
				systemCombo.addItem(trunkingName);
			}
			if (hasConventionalSystem || !hasTrunkingSystem) {
				systemCombo.addItem(conventionalName);
			}
			systemCombo.setSelectedIndex(0);
		}
	}

	@Override
	public JPanel getToolPanel() {
		return mainPanel;
	}

	@Override
	public JPanel[] getPanels() {
		// Returns all four panels, including the two not currently shown in the tabs.
		return new JPanel[] { conventionalButtonsPanel, mobileButtonsPanel, mobileKeypadPanel, portableKeypadPanel };
	}

	public JPanel getConventionalButtonsPanel() {
		return conventionalButtonsPanel;
	}

	public JPanel getButtonConfigWindow() {
		// Same panel as getConventionalButtonsPanel.
		return conventionalButtonsPanel;
	}

	public JPanel getPrimaryView() {
		// Whichever buttons panel refreshTabs last installed for the current radio type.
		return tabPanels[0];
	}

	public JPanel getSecondaryView() {
		// Whichever keypad panel refreshTabs last installed for the current radio type.
		return tabPanels[1];
	}

	public JPanel getPortableKeypadPanel() {
		return portableKeypadPanel;
	}

	public JPanel getMobileButtonsPanel() {
		return mobileButtonsPanel;
	}

	public JPanel getMobileKeypadPanel() {
		return mobileKeypadPanel;
	}

	/**
	 * True for the ten digit keys only; STAR, POUND, KEYPAD and null give false, so those combos
	 * keep their device-based enablement.
	 */
	private boolean isKeypadDigit(ButtonId selection) {
		return ((selection == ButtonId.ZERO) || (selection == ButtonId.ONE) || (selection == ButtonId.TWO) || (selection == ButtonId.THREE) || (selection == ButtonId.FOUR)
				|| (selection == ButtonId.FIVE) || (selection == ButtonId.SIX) || (selection == ButtonId.SEVEN) || (selection == ButtonId.EIGHT) || (selection == ButtonId.NINE));
	}
	
	// digit combo boxes are enabled only while the keypad select parameter is NONE
	public void updateKeypadEnablement(){
		// Reads the global KEYPAD_SELECT value, stores the NONE test in keypadSelectNone and
		// applies it to every digit combo in both keypad panels. Example: any value other than
		// NONE disables all twenty digit combos, even those the device lists.
		ZennoVanParameter param = ZennoVanParameter.KEYPAD_SELECT;
		keypadSelectNone = radioSettings.zennovan.getGlobalParameter(param).equals(KeypadSelect.NONE);
		for (JComboBox<String> jc : selectionCombos) {
			ButtonId selection = (ButtonId) jc.getClientProperty(selectionKey);
			if (isKeypadDigit(selection))
				jc.setEnabled(keypadSelectNone);
		}
	}
}
