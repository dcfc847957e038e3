/*
 * A hidden Swing popup frame lays out combo boxes for three output pins and two input pins, plus a
 * binary-mode checkbox. Each control is tagged with a GLOBAL config category and a
 * ZennoVanParameter key before ChannelLookup fills the combos and ParmRefresher loads their values
 * from the shared RES object. All construction runs later on the event dispatch thread, so every
 * component field stays null until that queued task finishes. The options object and zone view are
 * switched off around both the fill and the refresh, then switched back on.
 */
package app.zennovan;

import classes.RES;
import classes.WindowBase;

import app.zennovan.ZennoVan.ActiveLevel;
import app.zennovan.ZennoVan.ZennoVanParameter;
import app.zennovan.ZennoVan.InputType;
import app.zennovan.ZennoVan.PinInputMode;
import app.zennovan.ZennoVan.PinOutputMode;
import app.zennovan.ChannelCategory.ConfigArea;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class MobileIoSettingsFrame extends JFrame implements WindowBase {
	/**
	 * The shared RES object. It is also passed to setLocationRelativeTo, so it must be a
	 * Component, and it supplies the options object, the zone view and component registration.
	 */
	private RES resources;
	private JLabel output1ModeLabel;
	private JLabel output1ActiveLevelLabel;
	private JLabel output2ModeLabel;
	private JLabel output2ActiveLevelLabel;
	private JLabel output3ModeLabel;
	private JLabel output3ActiveLevelLabel;
	private JLabel input1ModeLabel;
	private JLabel input1ActiveLevelLabel;
	private JLabel input1TypeLabel;
	private JLabel input2ModeLabel;
	private JLabel input2ActiveLevelLabel;
	private JLabel input2TypeLabel;
	private JComboBox<PinOutputMode> output1ModeCombo;
	private JComboBox<ActiveLevel> output1ActivityCombo;
	private JComboBox<PinOutputMode> output2ModeCombo;
	private JComboBox<ActiveLevel> output2ActivityCombo;
	private JComboBox<PinOutputMode> output3ModeCombo;
	private JComboBox<ActiveLevel> output3ActivityCombo;
	private JComboBox<PinInputMode> input1ModeCombo;
	private JComboBox<ActiveLevel> input1ActivityCombo;
	private JComboBox<InputType> input1InputTypeCombo;
	private JComboBox<PinInputMode> input2ModeCombo;
	private JComboBox<ActiveLevel> input2ActivityCombo;
	private JComboBox<InputType> input2InputTypeCombo;
	private JCheckBox binaryModeCheckBox;
	private JScrollPane  scrollPane;
	private JPanel outputPanel;
	private JPanel contentPanel;
	private JPanel inputPanel;

	/**
	 * Returns the panel inside the scroll pane. This is null if called before the task queued by
	 * the constructor has run.
	 */
	public JPanel getContentPanel() {
		return contentPanel;
	}
	
	
	/**
	 * Create the frame.
	 */
	public MobileIoSettingsFrame(RES r) {
		this.resources = r;
		
		// The build is queued to the event dispatch thread rather than run in the constructor, so
		// Swing components are created on that thread. The frame stays hidden until something else
		// shows it.
		EventQueue.invokeLater( ()-> {
			initialize();
			setVisible(false);
		});

	}
	
	/**
	 * The order matters: components must exist before they are tagged, and they must be tagged and
	 * filled before update refreshes them. Theme colours are reset last, after all children exist.
	 */
	private void initialize() {
		buildFrame();
		configureComponents();
		update();
		ThemeManager.resetComponentColors(getContentPane());
	}
	
	private void buildFrame() {
		setType(Window.Type.POPUP);
		setResizable(true);
		setLocationRelativeTo(resources);
		setTitle("Mobile I/O Common Settings");
		getContentPane().setBackground(Color.WHITE);
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		// Only one growing cell holds the scroll pane, so resizing the frame resizes the viewport
		// rather than the form.
		getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));
		
		scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, "cell 0 0,grow");

		contentPanel = new JPanel();
		scrollPane.setViewportView(contentPanel);
		// The output panel goes in row 0 and the input panel in row 1, both left- and top-aligned
		// so they keep their preferred width.
		contentPanel.setLayout(new MigLayout("", "[]", "[][]"));
		
		outputPanel = new JPanel();
		outputPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Output", TitledBorder.LEFT, TitledBorder.TOP,ThemeManager.borderFont, ThemeManager.titleColor));
		contentPanel.add(outputPanel, "cell 0 0,alignx left,aligny top");
		
		output1ModeLabel = new JLabel("Output 1 Mode");
		output1ActiveLevelLabel = new JLabel("Output 1 Active Level");
		output2ModeLabel = new JLabel("Output 2 Mode");
		output2ActiveLevelLabel = new JLabel("Output 2 Active Level");
		output3ModeLabel = new JLabel("Output 3 Mode");
		output3ActiveLevelLabel = new JLabel("Output 3 Active Level");
		
		output1ModeCombo = new JComboBox<>();
		output1ActivityCombo = new JComboBox<>();
		output2ModeCombo = new JComboBox<>();
		output2ActivityCombo = new JComboBox<>();
		output3ModeCombo = new JComboBox<>();
		output3ActivityCombo = new JComboBox<>();
		
		// There are seven rows: rows 0 to 5 pair mode and active-level controls for pins 1 to 3,
		// and row 6 holds the checkbox.
		outputPanel.setLayout(new MigLayout("", "[][]", "[][][][][][][]"));
		outputPanel.add(output1ModeLabel, "cell 0 0,alignx left,aligny bottom");
		outputPanel.add(output1ActiveLevelLabel, "cell 0 1,alignx left,aligny center");
		outputPanel.add(output2ModeLabel, "cell 0 2,alignx left,aligny bottom");
		outputPanel.add(output2ActiveLevelLabel, "cell 0 3,alignx left,aligny center");
		outputPanel.add(output3ModeLabel, "cell 0 4,alignx left,aligny bottom");
		outputPanel.add(output3ActiveLevelLabel, "cell 0 5,alignx left,aligny center");
		outputPanel.add(output1ModeCombo, "cell 1 0,growx,aligny bottom");
		outputPanel.add(output1ActivityCombo, "cell 1 1,growx,aligny center");
		outputPanel.add(output2ModeCombo, "cell 1 2,growx,aligny bottom");
		outputPanel.add(output2ActivityCombo, "cell 1 3,growx,aligny center");
		outputPanel.add(output3ModeCombo, "cell 1 4,growx,aligny bottom");
		outputPanel.add(output3ActivityCombo, "cell 1 5,growx,aligny center");
		
		binaryModeCheckBox = new JCheckBox("Binary Mode");
		// The span "2 1" stretches the checkbox across both columns of row 6.
		outputPanel.add(binaryModeCheckBox, "cell 0 6 2 1,alignx left,aligny center");
		
		inputPanel = new JPanel();
		inputPanel.setBorder(new TitledBorder(UIManager.getBorder("TitledBorder.border"), "Input", TitledBorder.LEFT, TitledBorder.TOP,ThemeManager.borderFont, ThemeManager.titleColor));
		contentPanel.add(inputPanel, "cell 0 1,alignx left,aligny top");
		
		input1ModeLabel = new JLabel("Input 1 Mode");
		input1ActiveLevelLabel = new JLabel("Input 1 Active Level");
		input1TypeLabel = new JLabel("Input 1 Type");
		
		input1ModeCombo = new JComboBox<>();
		input1ActivityCombo = new JComboBox<>();
		input1InputTypeCombo = new JComboBox<>();
		
		input2ModeLabel = new JLabel("Input 2 Mode");
		input2ActiveLevelLabel = new JLabel("Input 2 Active Level");
		input2TypeLabel = new JLabel("Input 2 Type");
		
		input2ModeCombo = new JComboBox<>();
		input2ActivityCombo = new JComboBox<>();
		input2InputTypeCombo = new JComboBox<>();
		// There are six rows: rows 0 to 2 hold input 1 mode, active level and type, and rows 3 to
		// 5 hold the same for input 2. Components are added out of order below, but their explicit
		// cell constraints fix where they appear.
		inputPanel.setLayout(new MigLayout("", "[][]", "[][][][][][]"));
		inputPanel.add(input2ModeLabel, "cell 0 3,alignx left,aligny bottom");
		inputPanel.add(input2ActiveLevelLabel, "cell 0 4,alignx left,aligny bottom");
		inputPanel.add(input2TypeLabel, "cell 0 5,alignx left,aligny center");
		inputPanel.add(input1ModeLabel, "cell 0 0,alignx left,aligny bottom");
		
		inputPanel.add(input1TypeLabel, "cell 0 2,alignx left,aligny top");
		inputPanel.add(input1ActiveLevelLabel, "cell 0 1,alignx left,aligny center");
		
		inputPanel.add(input2InputTypeCombo, "cell 1 5,growx,aligny center");
		inputPanel.add(input2ModeCombo, "cell 1 3,growx,aligny bottom");
		inputPanel.add(input2ActivityCombo, "cell 1 4,growx,aligny bottom");
		
		
		
		inputPanel.add(input1ModeCombo, "cell 1 0,growx,aligny bottom");
		inputPanel.add(input1ActivityCombo, "cell 1 1,growx,aligny center");
		inputPanel.add(input1InputTypeCombo, "cell 1 2,growx,aligny top");
	}

	@Override
	public void update() {
		resources.getOptions().setActive(false);
		resources.getZoneView().setEnabled(false);
		
		ParmRefresher.refreshComponents(getContentPane(),resources);
		
		resources.getZoneView().setEnabled(true);
		resources.getOptions().setActive(true);
	}
	
	
	private void configureComponents(){
		// The content pane is registered with RES before any tagging or filling happens.
		resources.registerComponent(getContentPane());
		
		// Every control gets the same GLOBAL category, so all thirteen belong to the global config
		// area.
		output1ModeCombo.putClientProperty("Category", ConfigArea.GLOBAL);
		output1ActivityCombo.putClientProperty("Category", ConfigArea.GLOBAL);
		output2ModeCombo.putClientProperty("Category", ConfigArea.GLOBAL);
		output2ActivityCombo.putClientProperty("Category", ConfigArea.GLOBAL);
		output3ModeCombo.putClientProperty("Category", ConfigArea.GLOBAL);
		output3ActivityCombo.putClientProperty("Category", ConfigArea.GLOBAL);
		input1ModeCombo.putClientProperty("Category", ConfigArea.GLOBAL);
		input1ActivityCombo.putClientProperty("Category", ConfigArea.GLOBAL);
		input1InputTypeCombo.putClientProperty("Category", ConfigArea.GLOBAL);
		input2ModeCombo.putClientProperty("Category", ConfigArea.GLOBAL);
		input2ActivityCombo.putClientProperty("Category", ConfigArea.GLOBAL);
		input2InputTypeCombo.putClientProperty("Category", ConfigArea.GLOBAL);
		binaryModeCheckBox.putClientProperty("Category", ConfigArea.GLOBAL);
		
		
		// The "Type" property binds each control to one parameter. For example, output2ModeCombo
		// maps to MOBILE_ACC_OUTPUT_PIN_2_MODE, and the checkbox maps to
		// MOBILE_ACC_OUTPUT_BINARY_MODE.
		output1ModeCombo.putClientProperty("Type", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_1_MODE);
		output1ActivityCombo.putClientProperty("Type", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_1_ACTIVITY);
		output2ModeCombo.putClientProperty("Type", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_2_MODE);
		output2ActivityCombo.putClientProperty("Type", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_2_ACTIVITY);
		output3ModeCombo.putClientProperty("Type", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_3_MODE);
		output3ActivityCombo.putClientProperty("Type", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_3_ACTIVITY);
		
		input1ModeCombo.putClientProperty("Type", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_1_MODE);
		input1ActivityCombo.putClientProperty("Type", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_1_ACTIVITY);
		input1InputTypeCombo.putClientProperty("Type", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_1_INPUT_TYPE);
		
		input2ModeCombo.putClientProperty("Type", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_2_MODE);
		input2ActivityCombo.putClientProperty("Type", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_2_ACTIVITY);
		input2InputTypeCombo.putClientProperty("Type", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_2_INPUT_TYPE);
		
		binaryModeCheckBox.putClientProperty("Type", ZennoVanParameter.MOBILE_ACC_OUTPUT_BINARY_MODE);
		
		// This uses the same bracketing as update, so the options object and zone view are off
		// while the combo boxes are populated.
		resources.getOptions().setActive(false);
		resources.getZoneView().setEnabled(false);
		
		// Only the content pane is passed here, so the Category and Type tags set above are the
		// only per-control information on the components.
		ChannelLookup.fillComboBoxes(getContentPane());
		
		resources.getZoneView().setEnabled(true);
		resources.getOptions().setActive(true);
	}


	/**
	 * When binary mode is selected, all six output mode and active-level combos are disabled.
	 * Input controls and the checkbox itself are left untouched. For example, with the box ticked,
	 * each setEnabled call receives false.
	 */
	public void updateEnabledStates() {
		output1ModeCombo.setEnabled(!binaryModeCheckBox.isSelected());
		output1ActivityCombo.setEnabled(!binaryModeCheckBox.isSelected());
		output2ModeCombo.setEnabled(!binaryModeCheckBox.isSelected());
		output2ActivityCombo.setEnabled(!binaryModeCheckBox.isSelected());
		output3ModeCombo.setEnabled(!binaryModeCheckBox.isSelected());
		output3ActivityCombo.setEnabled(!binaryModeCheckBox.isSelected());
	}

	@Override
	public JPanel getToolPanel() {
		return contentPanel;
	}

	@Override
	public JPanel[] getPanels() {
		// A new two-element array is built on every call, with the output panel first and the
		// input panel second.
		return new JPanel[] {outputPanel,inputPanel};
	}
}
