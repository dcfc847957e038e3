/*
 * Builds a Swing panel that edits the channels of a zone in a table, with a zone selector, add and
 * delete buttons and read-only fields for the selected channel's index and label. The table shows
 * either conventional or trunking columns. Each column has an editor component tagged with
 * "Category" and "Type" client properties and registered in convComponents or trunkComponents. A
 * component's position in its list is the table model column, and positions 0 and 1 are reserved
 * for the channel number and the system. loadChannel rebuilds the table from RES.zennovan and
 * picks the mode, which is kept in the static conventional flag. tableListener validates system,
 * frequency and TX NAC edits, and the getCellEditor override refreshes per-system list choices
 * just before an editor opens.
 */
package app.zennovan;

import classes.RES;
import zennovan.BandValidator;

import java.awt.Image;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javafx.scene.control.Alert;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.AbstractDocument;
import javax.swing.text.MaskFormatter;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * Panel showing the channels of a zone in an editable table.
 */
public class DetachedWindow extends JPanel {
	
	/**
	 * Radio object given to the constructor; it supplies the field input filter, the zone, grid,
	 * channel and option views, the presenter, and the channel create, remove and select calls
	 * used here.
	 */
	private RES radio;
	private JPanel tablePanel;
	private JScrollPane tableScroll;

	/**
	 * Model column 0 holds the zero-based channel number plus one and column 1 holds the
	 * RadioSystem object, both written by channelToRow; the remaining columns follow the order of
	 * the active component list.
	 */
	public ChannelTable2 channelTable;
	public JComboBox<Zone> zoneCombo;
	
	public JButton addConvButton;
	public JButton addTrunkButton;
	public JButton addMultiButton;
	private JButton deleteChannelButton;
	private JButton addZoneButton;
	private JButton deleteZoneButton;
	private Image image;
	private Image scaledImage;
	private ImageIcon icon;
	public ChannelTable2 getChannelTable() {
		return channelTable;
	}

	
	
	/**
	 * Stays true until the first loadChannel finishes; it gates one-time registration of the
	 * selection listeners and of attachTableListeners so they are not added again on later
	 * reloads.
	 */
	private boolean firstLoad = true;
	private JPanel infoPanel;
	private JLabel indexLabel;
	private JLabel labelLabel;

	private JTextField indexField;
	private JTextField labelField;
	

	
	// Generic channel parameters
	private JTextField labelInput;
	private JFormattedTextField rxFreqField;
	private JTextField rxNacField;
	private JFormattedTextField txFreqField;
	private JTextField txNacField;
	private JComboBox<String> txModeCombo;
	private JComboBox<String> txCodeGuardCombo;
	public JComboBox<String> txCodeGuardIndexCombo;
	private JComboBox<String> txEncryptionModeCombo;
	private JComboBox<Integer> txKeyCombo;
	private JComboBox<String> rxModeCombo;
	private JComboBox<String> rxCodeGuardCombo;
	public JComboBox<String> rxCodeGuardIndexCombo;
	public 	JComboBox<Zone> zoneList;
	public JComboBox<Channel3> channelCombo;
	private JComboBox<ChannelFields.AniSignaling> aniSignalingCombo;
	private JComboBox<ChannelFields.AniMode> aniModeCombo;
	public JComboBox<String> aniListEntryCombo;
	private JComboBox<String> dtmfLiveDialCombo;
	private JComboBox<String> autoKeypadPttCombo;
	public JComboBox<String> rxNacIndexCombo;
	public JComboBox<String> txNacIndexCombo;
	public JComboBox<String> talkGroupIndexCombo;
	public JComboBox<Object> voiceAnnunciationCombo;
	private JCheckBox secureNetCheck;
	private JCheckBox properKeyDetectCheck;
	private JCheckBox keylockCheck;
	private JCheckBox rxCdcssInvertCheck;
	private JCheckBox txCdcssInvertCheck;
	private JCheckBox extraCheck;
	private JComboBox<String> digitalSquelchCombo;
	private JComboBox<String> bandwidthCombo;
	private JComboBox<String> txPowerCombo;
	private JComboBox<String> scanListCombo;
	private JComboBox<String> voteScanGroupCombo;
	private JComboBox<String> busyChannelCombo;
	private JComboBox<String> surveillanceModeCombo;
	private JComboBox<String> dataModeCombo;
	private JComboBox<ChannelFields.MuteSignaling> voiceMuteSignalingCombo;
	public JComboBox<String> voiceMuteIndexCombo;
	private JComboBox<String> phonePatchCombo;
	

	private JTextField talkGroupField;
	
	private JCheckBox hiddenCheck;
	private JCheckBox otarCheck;
	private JCheckBox autoScanCheck;
	private JCheckBox scanPenaltyCheck;
	private JCheckBox autoVoiceMuteCheck;
	
	
	// Trunk system parameters
	private JTextField trkLabelField;
	private JTextField dtmfPriField;
	private JTextField dtmfSecField;
	private JCheckBox trkAutoScanCheck;
	private JCheckBox dynamicRegroupCheck;
	private JCheckBox trkDtmfLiveDialCheck;
	
	private JComboBox<String> trkTalkGroupCombo;
	private JComboBox<String> trkAnnouncementGroupCombo;
	private JComboBox<String> trkEmergencyGroupCombo;
	private JComboBox<String> trkScanListCombo;
	private JComboBox<String> trkSurveillanceCombo;
	private JComboBox<Object> trkVoiceAnnunciationCombo;
	private JComboBox<RadioSystem> systemNumberCombo;
	private ChannelMouseHandler mouseHandler;
	public JTextField getTrkLabelField() {
		return trkLabelField;
	}
	public JComboBox<RadioSystem> getSystemNumberCombo() {
		return systemNumberCombo;
	}
	public ChannelMouseHandler getMouseHandler() {
		return mouseHandler;
	}
	/**
	 * Per-system choice arrays keyed by system number, filled by populateAllLists and copied into
	 * combo models by showSystemLists, updateAniListEntries and updateVoiceMuteList when a cell
	 * editor opens.
	 */
	private Map<Integer, Object[]> userCodeGuardLists = new HashMap<>();
	private Map<Integer, Object[]> userNacLists = new HashMap<>();
	private Map<Integer, Object[]> userTgidLists = new HashMap<>();
	private Map<Integer, Object[]> mdcLists = new HashMap<>();
	private Map<Integer, Object[]> fiveToneLists = new HashMap<>();
	private Map<Integer, Object[]> twoToneLists = new HashMap<>();
	private Map<Integer, Object[]> dtmfLists = new HashMap<>();
	private Map<Integer, Object[]> trkTalkGroupLists = new HashMap<>();
	private Map<Integer, Object[]> trkAnnouncementLists = new HashMap<>();
	private Map<Integer, Object[]> trkEmergencyLists = new HashMap<>();
	private Map<Integer, Object[]> trkScanLists = new HashMap<>();
	/**
	 * The list position of each component is also its table model column, so indexOf on these
	 * lists is used throughout to locate a parameter's column.
	 */
	private ArrayList<JComponent> convComponents = new ArrayList<>();
	private ArrayList<JComponent> trunkComponents = new ArrayList<>();
	public ArrayList<JComponent> getTrunkComponents() {
		return trunkComponents;
	}
	/**
	 * Last horizontal and vertical scrollbar values, recorded by adjustment listeners and written
	 * back at the end of loadChannel so a reload keeps the view where it was.
	 */
	int scrollX = 0;
	int scrollY = 0;
	boolean unusedFlag = true;
	/**
	 * Static, so every instance of this panel shares one mode; true shows conventional columns. It
	 * is changed by setConventional, by loadChannel from the selected channel's type, and by
	 * valueChanged when a row of the other type is clicked.
	 */
	public static boolean conventional = true;
	/**
	 * Re-entry guard for loadChannel, which can be reached again from listeners while the table is
	 * being rebuilt.
	 */
	private boolean updating = false;

	public DetachedWindow(RES neo) {
		this.radio = neo;
		this.initialize();
	}

	/**
	 * Configures the panel and its child components.
	 */
	private void initialize() {
		// Runs first because it creates channelTable, which the mouse handler below and every
		// later header registration use.
		this.buildZonePanel();

		this.mouseHandler = new ChannelMouseHandler(this.radio, this.channelTable, ChannelCategory.ConfigArea.CONV_CHANNEL, null);
		this.channelTable.addMouseListener(this.mouseHandler);

		// createChannelFields replaces convComponents with a new list, so initSystemCombo must
		// come after it or its two placeholder entries would be discarded; the register calls come
		// last so every component exists and the first real parameter lands at position 2.
		this.createChannelFields();
		this.createTrunkFields();
		this.initSystemCombo();
		
		this.registerConvChannelFields();
		this.registerTrunkChannelFields();

		// Applies the conventional headers and assigns editors and renderers to them, so the table
		// starts in conventional mode.
		this.setConventional(true);
	}

	/**
	 * Returns the index of the zone selected in the zone combo box.
	 * @return The index of the selected zone
	 */
	public int getSelectedZone() {
		// Reads the index stored in the selected Zone object rather than the combo position, so
		// the result stays correct when the combo lists only some zones.
		return ((Zone) this.zoneCombo.getSelectedItem()).getIndex();
	}

	/**
	 * Programmatically selects a zone by index.
	 * @param zone The index of the zone to select
	 */
	public void selectZone(int zone) {
		// Looks up the Zone object for the index and selects it; the combo matches items by
		// equality, so the object must be one the combo model holds.
		this.zoneCombo.setSelectedItem(RES.zennovan.getZone(zone));
	}
	
	/**
	 * Gets the channel of the row selected in the table.
	 * @return The index of the channel currently selected in the table, or -1 if none is selected.
	 */
	public int getSelectedChannel() {

		// Both a selection and at least one row are required; the view row is converted to a model
		// row so sorting in the view does not change which channel is returned.
		if (this.channelTable.getSelectedRow() != -1 && this.channelTable.getRowCount() > 0) {
			return this.rowToChannel(this.channelTable.convertRowIndexToModel(this.channelTable.getSelectedRow()));
		} else {
			return -1;
		}
	}
	/**
	 * Converts a table row to the zero-based channel index it shows.
	 * @param index The table row
	 * @return The channel index starting from zero, the row itself if it is one past the last row, or -1
	 */
	public int rowToChannel(int index) {
		// A model row holds the channel number plus one in column 0, so a row showing 5 returns
		// channel 4. An index equal to the row count is returned unchanged (3 rows, index 3 gives
		// 3), and anything beyond that gives -1.
		if (index < this.channelTable.getRowCount()) {
			return ((int) this.channelTable.getModel().getValueAt(index, 0)) - 1;
		} else if (index == this.channelTable.getRowCount()) {
			return index;
		} else {
			return -1;
		}
	}
	/**
	 * Gets the system number for the channel currently selected in the table.
	 * @return The index of the system that is matched with the currently-selected channel
	 */
	public int getSelectedSystem() {
		if (this.channelTable.getSelectedRow() != -1 && this.channelTable.getRowCount() > 0) {
			// Column 1 holds the RadioSystem object placed there by channelToRow; here the view
			// row is used directly, unlike getSelectedChannel.
			RadioSystem system = (RadioSystem) this.channelTable.getValueAt(this.channelTable.getSelectedRow(), 1);
			return system.getSystemNumber();
		} else {
			return -1;
		}
	}
	private JPanel zoneBar;
	
	/**
	 * Creates the components for the zone panel
	 */
	private void buildZonePanel() {

		//	Build the zone panel
		this.setLayout(new MigLayout("", "[][grow]", "[][][grow]"));

		//	Add a panel to store the zone controls
			this.zoneBar = new JPanel();
			// The zone bar fills the top-left cell, the info panel the top-right cell, and the
			// table panel spans both columns of the growing third row.
			this.add(this.zoneBar, "cell 0 0,grow");
			this.zoneBar.setLayout(new MigLayout("", "[][grow][][][][][][]", "[]"));

			//	Add the zone drop down selector
			this.zoneCombo = new JComboBox<>();
			this.zoneBar.add(this.zoneCombo, "flowx,cell 0 0,grow");

			this.infoPanel = new JPanel();
			this.add(this.infoPanel, "cell 1 0,grow");
			this.infoPanel.setLayout(new MigLayout("", "[grow,fill][][]", "[][]"));

		this.indexLabel = new JLabel("Channel Index:");
			this.infoPanel.add(this.indexLabel, "cell 1 0,grow");			

		this.indexField = new JTextField();
		// The index and label fields are display-only; updateLabels fills them after each load.
		this.indexField.setEditable(false);
			this.infoPanel.add(this.indexField, "cell 2 0,grow");
			this.indexField.setColumns(10);

		this.labelLabel= new JLabel("Channel Label:");
			this.infoPanel.add(this.labelLabel,"cell 1 1,grow");
			
		this.labelField = new JTextField();
		this.labelField.setEditable(false);
			this.infoPanel.add(this.labelField, "cell 2 1,grow");
			this.labelField.setColumns(10);

			//	Add a button for creating a new zone
			this.addZoneButton = new JButton();
			// The zone buttons get their icons further down, once the scaled icons exist; their
			// Type and Category tags are added in setComponentTypes on the first load.
			this.zoneBar.add(this.addZoneButton, "cell 2 0,grow");
			this.addZoneButton.setToolTipText("Add Zone");
			
			//	Add a button for deleting the currently-selected zone
			this.deleteZoneButton = new JButton();
			this.zoneBar.add(this.deleteZoneButton, "cell 3 0,grow");
			this.deleteZoneButton.setToolTipText("Delete Selected Zone");
			
		//	Add a panel to store the zone table
			this.tablePanel = new JPanel();
			// "cell 0 2 2 1" places the table panel in column 0 of row 2 and spans two columns, so
			// it runs under both the zone bar and the info panel.
			this.add(this.tablePanel, "cell 0 2 2 1,grow");
			this.tablePanel.setLayout(new MigLayout("", "[grow]", "[grow]"));
			
			//	Add a scroll pane for the table
			this.tableScroll = new JScrollPane();
			this.tablePanel.add(this.tableScroll, "cell 0 0,grow");
				
				//	Add a table for displaying the zone's generic channel index and the assigned conventional or trunking system.
			this.channelTable = new ChannelTable2(this.radio) {
				
				// Selects the cell about to be edited first, so getSelectedSystem,
				// getSelectedZone, getSelectedChannel and tableListener's getSelectedColumn all
				// refer to that cell, then prepares the per-system choices before the normal
				// editor is returned.
				@Override
				public TableCellEditor getCellEditor(int tableRow, int tableColumn) {
					try {
									
						// Set selected row and column so that getSelectedColumn() and getSelectedRow() work
						this.setRowSelectionInterval(tableRow, tableRow);
						this.setColumnSelectionInterval(tableColumn, tableColumn);
						
						// Needed to get the right column # if columns were moved by the admin
						int modelColumn = DetachedWindow.this.channelTable.convertColumnIndexToModel(tableColumn);
						
						// These read the row selection set just above; modelColumn is used because
						// list positions in convComponents and trunkComponents are model columns.
						int system = DetachedWindow.this.getSelectedSystem();					
						int zone = DetachedWindow.this.getSelectedZone();						
						int channel = DetachedWindow.this.getSelectedChannel();

						
						// List-index columns get the choice lists of the row's own system. A voice
						// annunciation column is refilled from the stored value only when the
						// table mode and the channel's type agree, so the combo matches the
						// channel being edited.
						if (DetachedWindow.this.isListColumn(modelColumn, system)) DetachedWindow.this.showSystemLists(zone, channel, system);
						else if (conventional && DetachedWindow.this.convComponents.indexOf(DetachedWindow.this.voiceAnnunciationCombo) == modelColumn && RES.zennovan.isConventionalChannel(zone, channel)) ParmRefresher.populateAmbeCombo(DetachedWindow.this.voiceAnnunciationCombo, RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.VOICE_ANNUNCIATION).toString());
						else if (!conventional && DetachedWindow.this.trunkComponents.indexOf(DetachedWindow.this.trkVoiceAnnunciationCombo) == modelColumn && RES.zennovan.isTrunkingChannel(zone, channel)) ParmRefresher.populateAmbeCombo(DetachedWindow.this.trkVoiceAnnunciationCombo, RES.zennovan.getTrunkingChannelParameter(zone, channel, Channel2.TrunkTalkgroupFieldIds.VOICE_ANNUNCIATION).toString());
						
						// The superclass looks up the column's editor after the combo models above
						// have been replaced, so the editor opens with current choices.
						return super.getCellEditor(tableRow, tableColumn);
					}catch (Exception e) {
						// Any failure is logged and null is returned; JTable's editCellAt does not
						// start editing when the editor is null, so the click leaves the cell
						// unchanged.
						AppLogger.logException(e, ChannelTable2.class);
						return null;
					}
				}
			};

			// Places the table inside the scroll pane so the scrollbars below control its view.
			this.tableScroll.setViewportView(this.channelTable);
			
			// Remember the scroll position so it can be restored after reloading
			this.tableScroll.getHorizontalScrollBar().addAdjustmentListener(adj -> {
				this.scrollX = this.tableScroll.getHorizontalScrollBar().getValue();
			});
			this.tableScroll.getVerticalScrollBar().addAdjustmentListener(adj -> {
				this.scrollY = this.tableScroll.getVerticalScrollBar().getValue();
			});
			
			//	Add button icons
icon = new ImageIcon(RES.class.getResource("/ButtonIcons/Add_CC.png"));
image = icon.getImage();
scaledImage = image.getScaledInstance(30, 30, java.awt.Image.SCALE_SMOOTH);
final Icon addCCIcon = new ImageIcon(scaledImage);

icon = new ImageIcon(RES.class.getResource("/ButtonIcons/Add_TC.png"));
image = icon.getImage();
scaledImage = image.getScaledInstance(30, 30, java.awt.Image.SCALE_SMOOTH);
final Icon addTCIcon = new ImageIcon(scaledImage);

icon = new ImageIcon(RES.class.getResource("/ButtonIcons/Add_MultiC.png"));
image = icon.getImage();
scaledImage = image.getScaledInstance(30, 30, java.awt.Image.SCALE_SMOOTH);
final Icon addMultiChannelsIcon = new ImageIcon(scaledImage);

icon = new ImageIcon(RES.class.getResource("/ButtonIcons/Del_C.png"));
image = icon.getImage();
scaledImage = image.getScaledInstance(30, 30, java.awt.Image.SCALE_SMOOTH);
final Icon delSelectedChannelIcon = new ImageIcon(scaledImage);

icon = new ImageIcon(RES.class.getResource("/ButtonIcons/Add_Z.png"));
image = icon.getImage();
scaledImage = image.getScaledInstance(30, 30, java.awt.Image.SCALE_SMOOTH);
final Icon addZoneIcon = new ImageIcon(scaledImage);

icon = new ImageIcon(RES.class.getResource("/ButtonIcons/Del_Z.png"));
image = icon.getImage();
scaledImage = image.getScaledInstance(30, 30, java.awt.Image.SCALE_SMOOTH);
final Icon delZoneIcon = new ImageIcon(scaledImage);

// The zone buttons were created earlier in this method, before the scaled icons existed, so they
// receive their icons here.
this.deleteZoneButton.setIcon(delZoneIcon);
this.addZoneButton.setIcon(addZoneIcon);
			
			//	Add buttons for adding and removing channels
			this.addConvButton = new JButton();
			// Channel buttons occupy cells 4 to 7 of the zone bar; as with the zone buttons, their
			// actions are not set here.
			this.zoneBar.add(this.addConvButton,"cell 4 0");
			this.addConvButton.setToolTipText("Add Conventional Channel");
			this.addConvButton.setIcon(addCCIcon);

			this.addTrunkButton = new JButton();
			this.zoneBar.add(this.addTrunkButton, "cell 5 0");
			this.addTrunkButton.setToolTipText("Add Trunking Channel");
			this.addTrunkButton.setIcon(addTCIcon);

			this.deleteChannelButton = new JButton();
			this.zoneBar.add(this.deleteChannelButton, "cell 6 0");
			this.deleteChannelButton.setToolTipText("Delete Selected Channel");
			this.deleteChannelButton.setIcon(delSelectedChannelIcon);

			this.addMultiButton = new JButton();
			this.zoneBar.add(this.addMultiButton,"cell 7 0");
			this.addMultiButton.setToolTipText("Add Multiple Channels");
			this.addMultiButton.setIcon(addMultiChannelsIcon);
	}
	
	/**
	 * Switches the type of channel displayed in the table
	 * @param conv If true, conventional columns will be added to the table. If false, trunking columns will be added instead.
	 */
	private void setConventional(boolean conv) {
		// The flag is set before applyHeaders reads it, so the headers and the column pass below
		// use the same mode.
		DetachedWindow.conventional = conv;
		
		// applyHeaders replaces the column headers, then the apply methods match each header name
		// to a registered component to set its editor and renderer.
		this.channelTable.applyHeaders(conventional);
		if (conv) this.applyConvColumns(); else this.applyTrunkColumns();
	}
	
	private void initSystemCombo() {
		// The system combo is not in either component list; applyConvColumns and applyTrunkColumns
		// attach it to the column named "System", and refreshSystemNumbers fills its model.
		this.systemNumberCombo = new JComboBox<>();
		this.systemNumberCombo.putClientProperty("Type", ChannelFields.ChannelParameter.SYSTEM_NUMBER);
		// The first two columns (channel number and system) have no field component
		this.convComponents.add(null);
		this.convComponents.add(null);
		this.trunkComponents.add(null);
		this.trunkComponents.add(null);

	}
	/**
	 * Registers the conventional input fields as table columns
	 */
	private void registerConvChannelFields() {
		// The order of these calls sets both the header order and each component's list position,
		// so LABEL gets model column 2, VOICE_ANNUNCIATION 3 and RX_FREQUENCY 4. Inserting a field
		// shifts every later column, and channelToRow emits values in the same order.
		this.addConvField(ChannelFields.ChannelParameter.LABEL, this.labelInput);
		this.addConvField(ChannelFields.ChannelParameter.VOICE_ANNUNCIATION, this.voiceAnnunciationCombo);
		this.addConvField(ChannelFields.ChannelParameter.RX_FREQUENCY, this.rxFreqField);
		this.addConvField(ChannelFields.ChannelParameter.RX_MODE, this.rxModeCombo);
		this.addConvField(ChannelFields.ChannelParameter.RX_CODE_GUARD, this.rxCodeGuardCombo);
		this.addConvField(ChannelFields.ChannelParameter.RX_CODE_GUARD_INDEX, this.rxCodeGuardIndexCombo);
		this.addConvField(ChannelFields.ChannelParameter.RX_NAC, this.rxNacField);
		this.addConvField(ChannelFields.ChannelParameter.RX_NAC_INDEX, this.rxNacIndexCombo);
		this.addConvField(ChannelFields.ChannelParameter.RX_CODE_GUARD_CDCSS_INVERT, this.rxCdcssInvertCheck);
		
		this.addConvField(ChannelFields.ChannelParameter.TX_FREQUENCY, this.txFreqField);
		this.addConvField(ChannelFields.ChannelParameter.TX_MODE, this.txModeCombo);
		this.addConvField(ChannelFields.ChannelParameter.TX_CODE_GUARD, this.txCodeGuardCombo);
		this.addConvField(ChannelFields.ChannelParameter.TX_CODE_GUARD_INDEX, this.txCodeGuardIndexCombo);
		this.addConvField(ChannelFields.ChannelParameter.TX_NAC, this.txNacField);
		this.addConvField(ChannelFields.ChannelParameter.TX_NAC_INDEX, this.txNacIndexCombo);
		this.addConvField(ChannelFields.ChannelParameter.TX_CODE_GUARD_CDCSS_INVERT, this.txCdcssInvertCheck);
		
		// PTT ID
		this.addConvField(ChannelFields.ChannelParameter.ANI_SIGNALING_TYPE, this.aniSignalingCombo);
		this.addConvField(ChannelFields.ChannelParameter.ANI_MODE, this.aniModeCombo);
		this.addConvField(ChannelFields.ChannelParameter.ANI_LIST_ENTRY_INDEX, this.aniListEntryCombo);
		this.addConvField(ChannelFields.ChannelParameter.DTMF_LIVE_DIAL_ENABLED, this.dtmfLiveDialCombo);
		this.addConvField(ChannelFields.ChannelParameter.AUTO_KEYPAD_PTT_ENABLED, this.autoKeypadPttCombo);
		
		// Encryption & Status
		this.addConvField(ChannelFields.ChannelParameter.TX_ENCRYPTION_MODE, this.txEncryptionModeCombo);
		this.addConvField(ChannelFields.ChannelParameter.TX_KEY, this.txKeyCombo);
		this.addConvField(ChannelFields.ChannelParameter.SECURENET_ENABLED, this.secureNetCheck);
		this.addConvField(ChannelFields.ChannelParameter.PROPER_KEY_DETECT_ENABLED, this.properKeyDetectCheck);
		this.addConvField(ChannelFields.ChannelParameter.KEYLOCK, this.keylockCheck);
		
		// Group Call
		this.addConvField(ChannelFields.ChannelParameter.TALK_GROUP, this.talkGroupField);
		this.addConvField(ChannelFields.ChannelParameter.TALK_GROUP_INDEX, this.talkGroupIndexCombo);
		this.addConvField(ChannelFields.ChannelParameter.SCAN_LIST, this.scanListCombo);
		this.addConvField(ChannelFields.ChannelParameter.VOTE_SCAN_GROUP, this.voteScanGroupCombo);
		this.addConvField(ChannelFields.ChannelParameter.ENABLE_AUTOSCAN, this.autoScanCheck);
		
		// Data & OTAR
		this.addConvField(ChannelFields.ChannelParameter.DATA_MODE, this.dataModeCombo);
		this.addConvField(ChannelFields.ChannelParameter.OTAR_CHANNEL, this.otarCheck);
		
		// RF Channel
		this.addConvField(ChannelFields.ChannelParameter.DIGITAL_SQUELCH, this.digitalSquelchCombo);
		this.addConvField(ChannelFields.ChannelParameter.BANDWIDTH, this.bandwidthCombo);
		this.addConvField(ChannelFields.ChannelParameter.TX_POWER, this.txPowerCombo);
		this.addConvField(ChannelFields.ChannelParameter.BUSY_CHANNEL_CONDITION, this.busyChannelCombo);
		this.addConvField(ChannelFields.ChannelParameter.SURVEILLANCE_MODE, this.surveillanceModeCombo);
		this.addConvField(ChannelFields.ChannelParameter.VOICE_MUTE_SIGNALING_TYPE, this.voiceMuteSignalingCombo);
		this.addConvField(ChannelFields.ChannelParameter.VOICE_MUTE_LIST_ENTRY_INDEX, this.voiceMuteIndexCombo);
		this.addConvField(ChannelFields.ChannelParameter.PHONE_PATCH, this.phonePatchCombo);
		
		// Attributes
		this.addConvField(ChannelFields.ChannelParameter.CHANNEL_IS_HIDDEN, this.hiddenCheck);
		this.addConvField(ChannelFields.ChannelParameter.DISABLE_CHANNEL_SCAN_PENALIZATION, this.scanPenaltyCheck);
		this.addConvField(ChannelFields.ChannelParameter.AUTOMATIC_VOICE_MUTE, this.autoVoiceMuteCheck);

		// Called after every conventional field is registered, so ChannelLookup receives the
		// complete list including the placeholders.
		ChannelLookup.fillComboBoxList(this.convComponents);
	}
	
	/**
	 * Registers the trunking input fields as table columns
	 */
	private void registerTrunkChannelFields() {
		// As with the conventional fields, the call order decides header order and column
		// positions for trunking rows.
		this.addTrunkField(Channel2.TrunkTalkgroupFieldIds.LABEL, this.trkLabelField);
		this.addTrunkField(Channel2.TrunkTalkgroupFieldIds.VOICE_ANNUNCIATION, this.trkVoiceAnnunciationCombo);
		this.addTrunkField(Channel2.TrunkTalkgroupFieldIds.TALK_GROUP_ID, this.trkTalkGroupCombo);
		this.addTrunkField(Channel2.TrunkTalkgroupFieldIds.ANNOUNCEMENT_GROUP_ID, this.trkAnnouncementGroupCombo);
		this.addTrunkField(Channel2.TrunkTalkgroupFieldIds.EMERGENCY_GROUP_ID, this.trkEmergencyGroupCombo);
		this.addTrunkField(Channel2.TrunkTalkgroupFieldIds.AUTO_SCAN, this.trkAutoScanCheck);
		this.addTrunkField(Channel2.TrunkTalkgroupFieldIds.SCAN_LIST_NUMBER, this.trkScanListCombo);
		this.addTrunkField(Channel2.TrunkTalkgroupFieldIds.SURVEILLANCE, this.trkSurveillanceCombo);
		this.addTrunkField(Channel2.TrunkTalkgroupFieldIds.DYNAMIC_REGROUPING_CHANNEL, this.dynamicRegroupCheck);
		
		// Primary (0) and secondary (1) DTMF ID fields specify which half of the value they edit
		this.dtmfPriField.putClientProperty("DTMF", 0);
		this.dtmfSecField.putClientProperty("DTMF", 1);
		
		// Register standard & secondary DTMF ID fields to handle value splitting/joining
		this.addTrunkField(Channel2.TrunkTalkgroupFieldIds.DTMF_ID, this.dtmfPriField);
		this.addTrunkField(Channel2.TrunkTalkgroupFieldIds.DTMF_ID, this.dtmfSecField);
		this.addTrunkField(Channel2.TrunkTalkgroupFieldIds.DTMF_LIVE_DIAL_ENABLED, this.trkDtmfLiveDialCheck);
		ChannelLookup.fillComboBoxList(this.trunkComponents);
	}
	/** Adds a new trunking component to the array */
	private void addTrunkField(Channel2.TrunkTalkgroupFieldIds parm, JComponent comp) {
		// Standard DTMF ID fields have extended headers for readability on the table.
		if (parm.equals(Channel2.TrunkTalkgroupFieldIds.DTMF_ID)) {
			// Only the two DTMF fields carry this property; both are tagged before they are
			// registered, so the unboxing cast has a value here.
			int dtmf = (Integer) comp.getClientProperty("DTMF");
			if (dtmf == 0) {
				// The "(Pri)" and "(Sec)" markers are what applyTrunkColumns searches for, because
				// both DTMF headers share one TABLE_STRING and cannot be told apart by exact
				// match.
				this.channelTable.addTrunkHeader(
						parm.TABLE_STRING + "<br>(Pri)</br></html>"
					);
			} else {
				this.channelTable.addTrunkHeader(
						parm.TABLE_STRING+ "<br>(Sec)</br></html>"
					);
			}
		} else {
			// Add normal header
			if (parm.equals(Channel2.TrunkTalkgroupFieldIds.TALK_GROUP_ID)) {
				// Add ID format tag
				this.channelTable.addTrunkHeader(parm.TABLE_STRING + " (Dec)</html>");
			} else {
				// Headers other than the talk group one use TABLE_STRING unchanged; the talk group
				// header carries a " (Dec)" tag that refreshTalkGroupHeader may later switch to "
				// (Hex)", so applyTrunkColumns matches it with contains.
				this.channelTable.addTrunkHeader(parm.TABLE_STRING);
			}
			
		}
		// The Category and Type tags let shared listeners and channelToRow learn which trunking
		// parameter a component edits.
		comp.putClientProperty("Category", ChannelCategory.ConfigArea.TRUNKING_CHANNEL);
		comp.putClientProperty("Type", parm);
		this.trunkComponents.add(comp);
	}
	
	/** Adds a new conventional component to the array */
	private void addConvField(ChannelFields.ChannelParameter parm, JComponent comp) {
		// The header text is exactly the parameter's tableLabel, which applyConvColumns relies on
		// when it matches columns by equality.
		this.channelTable.addConvHeader(parm.tableLabel);
		comp.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_CHANNEL);
		comp.putClientProperty("Type", parm);
		this.convComponents.add(comp);
	}
	
	/** 
	* @return An ArrayList of conventional fields 
	*/
	public ArrayList<JComponent> getConvComponents() {
		return this.convComponents;
	}
	
	public JComponent getDtmfPriField() {
		return this.dtmfPriField;
	}
	
	public JComponent getDtmfSecField() {
		return this.dtmfSecField;
	}
	
	private void applyConvColumns() {
		// For each column, the first registered component whose tableLabel equals the column name
		// supplies the editor and renderer; columns with no match keep their defaults.
		for (int i=0; i<this.channelTable.getColumnCount(); i++) {
			TableColumn col = this.channelTable.getColumnModel().getColumn(i);
			for (JComponent comp : this.convComponents) {
				if (comp == null) continue;
				ChannelFields.ChannelParameter type = (ChannelFields.ChannelParameter) comp.getClientProperty("Type");
				if (this.channelTable.getColumnName(i).equals(type.tableLabel)) {
					col.setCellEditor( this.channelTable.createCellEditor(comp, true) );  
					col.setCellRenderer( this.channelTable.createCellRenderer(comp) );
					break;
				}
			}
			// Add system number columns
			if (this.channelTable.getColumnName(i).equals("System")) {
				col.setCellEditor( this.channelTable.createCellEditor(this.systemNumberCombo, true) );  
				col.setCellRenderer( this.channelTable.createCellRenderer(this.systemNumberCombo) );
		}	
		}
	}
	
	private void applyTrunkColumns() {
		for (int i=0; i<this.channelTable.getColumnCount(); i++) {
			TableColumn col = this.channelTable.getColumnModel().getColumn(i);
			
			// The loop is labelled so that each break leaves the component search as soon as one
			// component has been bound to the column.
			search:
			for (JComponent comp : this.trunkComponents) {
				
				if (comp == null) continue;
				Channel2.TrunkTalkgroupFieldIds type = (Channel2.TrunkTalkgroupFieldIds) comp.getClientProperty("Type");
				
				// Exact matching comes first; the DTMF and talk group headers carry suffixes, so
				// they never equal TABLE_STRING and fall through to the later branches.
				if (this.channelTable.getColumnName(i).equals(type.TABLE_STRING)) {
				// Normal 1:1 match
					col.setCellEditor(this.channelTable.createCellEditor(comp, true));  
					col.setCellRenderer(this.channelTable.createCellRenderer(comp));
					break search;
					
				} else if (this.channelTable.getColumnName(i).contains("(Pri)")) {
				// Primary DTMF ID Field
					
					if (comp.getClientProperty("DTMF") == null) continue;
					
					int dtmf = (Integer) comp.getClientProperty("DTMF");
					if (dtmf == 0) {					
						col.setCellEditor(this.channelTable.createCellEditor(comp, true));  
						col.setCellRenderer(this.channelTable.createCellRenderer(comp));
						break search;
					}
				} else if (this.channelTable.getColumnName(i).contains("(Sec)")) {
				// Secondary DTMF ID Field
					
					if (comp.getClientProperty("DTMF") == null) continue;
					
					int dtmf = (Integer) comp.getClientProperty("DTMF");
					if (dtmf == 1) {					
						col.setCellEditor(this.channelTable.createCellEditor(comp, true));  
						col.setCellRenderer(this.channelTable.createCellRenderer(comp));
						break search;
					}
				} else if (this.channelTable.getColumnName(i).contains(type.TABLE_STRING)){
				// Header with an ID format tag
					if (type == Channel2.TrunkTalkgroupFieldIds.TALK_GROUP_ID) {
						col.setCellEditor(this.channelTable.createCellEditor(comp, true));  
						col.setCellRenderer(this.channelTable.createCellRenderer(comp));
						break search;
					}
				}
				
			}
			
			// Add system number columns
			if (this.channelTable.getColumnName(i).equals("System")) {
				// The trunking "System" column passes false as the second argument, while the
				// conventional one passes true.
				col.setCellEditor( this.channelTable.createCellEditor(this.systemNumberCombo, false) );  
				col.setCellRenderer( this.channelTable.createCellRenderer(this.systemNumberCombo) );
		}	
		}
	}
	
	
	/**
	 * Creates the main fields for use with editing a zone
	 */
	private void createChannelFields() {
		// Starts a fresh conventional list; initSystemCombo adds the two placeholders after this
		// call.
		this.convComponents = new ArrayList<>();
		
		try {
			// The mask accepts three digits, the locale's decimal separator and five digits, so
			// with a period separator the field shows text such as "146.52000".
			this.rxFreqField = new JFormattedTextField(new MaskFormatter("###"+RES.getDecimalSeparator()+"#####") {
				// Overriding invalidEdit with an empty body removes the formatter's default error
				// feedback when a keystroke does not fit the mask.
				@Override
				protected void invalidEdit() {
					// Suppresses the invalid-edit feedback
				}
			});
			this.txFreqField = new JFormattedTextField(new MaskFormatter("###"+RES.getDecimalSeparator()+"#####") {
				@Override
				protected void invalidEdit() {
					// Suppresses the invalid-edit feedback
				}
			});
			// PERSIST keeps whatever text is in the field when focus leaves, without committing or
			// reverting it, so tableListener can read the typed text with getText.
			this.txFreqField.setFocusLostBehavior(JFormattedTextField.PERSIST);
			this.rxFreqField.setFocusLostBehavior(JFormattedTextField.PERSIST);
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		this.labelInput = new JTextField();
		this.rxNacField = new JTextField();
		this.txNacField = new JTextField();
		
		this.rxCdcssInvertCheck = new JCheckBox();
		this.txCdcssInvertCheck = new JCheckBox();
		
		this.secureNetCheck = new JCheckBox();
		this.keylockCheck = new JCheckBox();
		this.properKeyDetectCheck = new JCheckBox();
		
		this.extraCheck = new JCheckBox();
		
		this.txNacIndexCombo = new JComboBox<>();
		
		this.rxModeCombo = new JComboBox<>();
		this.rxCodeGuardCombo = new JComboBox<>();
		// Making the combo editable lets the autocomplete decorator match typed text to list
		// entries; the editor component is a text field that setComponentTypes and attachListeners
		// cast and tag.
		this.rxCodeGuardCombo.setEditable(true);
		AutoCompleteDecorator.decorate(this.rxCodeGuardCombo);
		this.rxNacIndexCombo = new JComboBox<>();
		this.rxCodeGuardIndexCombo = new JComboBox<>();
		
		this.txModeCombo = new JComboBox<>();			
		this.txCodeGuardCombo = new JComboBox<>();
		this.txCodeGuardCombo.setEditable(true);		// Allows autocomplete editing
		AutoCompleteDecorator.decorate(this.txCodeGuardCombo);	// Autocomplete feature
		this.txCodeGuardIndexCombo = new JComboBox<>();
		this.zoneList = new JComboBox<>();

		this.channelCombo = new JComboBox<>();
		this.txEncryptionModeCombo = new JComboBox<>();
		this.txKeyCombo = new JComboBox<>();
		
		this.aniSignalingCombo = new JComboBox<>();			
		this.aniModeCombo = new JComboBox<>();			
		this.aniListEntryCombo = new JComboBox<>();

		this.dtmfLiveDialCombo = new JComboBox<>();
		this.autoKeypadPttCombo = new JComboBox<>();		
		this.digitalSquelchCombo = new JComboBox<>();		
		this.bandwidthCombo = new JComboBox<>();
		this.txPowerCombo = new JComboBox<>();
		this.scanListCombo = new JComboBox<>();
		this.voteScanGroupCombo = new JComboBox<>();
		this.busyChannelCombo = new JComboBox<>();
		this.surveillanceModeCombo = new JComboBox<>();
		this.dataModeCombo = new JComboBox<>();
		this.voiceMuteSignalingCombo = new JComboBox<>();
		this.voiceMuteIndexCombo = new JComboBox<>();
		this.phonePatchCombo = new JComboBox<>();
		
		this.talkGroupIndexCombo = new JComboBox<>();
		this.voiceAnnunciationCombo = new JComboBox<>();
		
		this.hiddenCheck = new JCheckBox();
		this.otarCheck = new JCheckBox();
		this.autoScanCheck = new JCheckBox();
		this.scanPenaltyCheck = new JCheckBox();
		this.autoVoiceMuteCheck = new JCheckBox();
		
		this.talkGroupField = new JTextField();
	}
	private void createTrunkFields() {
		this.trkLabelField = new JTextField();
		this.dtmfPriField = new JTextField();
		this.dtmfSecField = new JTextField();
		this.trkAutoScanCheck = new JCheckBox();
		this.dynamicRegroupCheck = new JCheckBox();
		this.trkDtmfLiveDialCheck = new JCheckBox();
		
		this.trkTalkGroupCombo = new JComboBox<>();
		this.trkAnnouncementGroupCombo = new JComboBox<>();
		this.trkEmergencyGroupCombo = new JComboBox<>();
		// The three trunking group combos get autocomplete matching but are not made editable
		// here, unlike the code guard combos.
		AutoCompleteDecorator.decorate(this.trkTalkGroupCombo);
		AutoCompleteDecorator.decorate(this.trkAnnouncementGroupCombo);
		AutoCompleteDecorator.decorate(this.trkEmergencyGroupCombo);
		this.trkScanListCombo = new JComboBox<>();
		this.trkSurveillanceCombo = new JComboBox<>();
		this.trkVoiceAnnunciationCombo = new JComboBox<>();
		
	}
	
	/**
	 * Attaches input listeners to the table fields
	 * @param comps The field components to attach listeners to
	 */
	private void attachListeners(ArrayList<JComponent> comps) {
		// Text fields receive the input filter as a focus listener and also as a document filter
		// or document listener; combos notify the zone view of item changes and the grid view of
		// popup events, and their editor fields notify the zone data on focus changes; check boxes
		// report actions to the channel view.
		for (JComponent comp : comps) {
			
			// The "owner" document property lets a listener that only receives the document find
			// the field that owns it.
			if (comp instanceof JTextField || comp instanceof JPasswordField) {
				((JTextField) comp).getDocument().putProperty("owner", comp);
				// Frequency fields get a document listener instead of a document filter, because
				// setDocumentFilter would replace any filter installed by the mask formatter.
				if (((JTextField) comp).getClientProperty("Type") == ChannelFields.ChannelParameter.TX_FREQUENCY || ((JTextField) comp).getClientProperty("Type") == ChannelFields.ChannelParameter.RX_FREQUENCY) {
					((JTextField) comp).getDocument().addDocumentListener(this.radio.getFieldInputFilter());
				} else {
				((AbstractDocument) ((JTextField) comp).getDocument()).setDocumentFilter(this.radio.getFieldInputFilter());
				}
				
				((JTextField) comp).addFocusListener(this.radio.getFieldInputFilter());
			} else if (comp instanceof JComboBox) {
				((JComboBox) comp).addItemListener(this.radio.getZoneView());
				((JComboBox) comp).addPopupMenuListener(this.radio.getGridView());
				((JTextField) ((JComboBox) comp).getEditor().getEditorComponent()).addFocusListener(this.radio.getZoneData());
			} else if (comp instanceof JCheckBox) {
				((JCheckBox) comp).addActionListener(this.radio.getChannelView());
			}
		}
	}
	
	/**
	 * Handles table edits and selection changes in the table
	 */
	TableModelListenerBase tableListener = new TableModelListenerBase() {
		@Override
		public void tableChanged(TableModelEvent e) {			
			// The selected row decides which channel an update belongs to; edits that arrive with
			// no selected row are ignored.
			final int row = DetachedWindow.this.channelTable.getSelectedRow();

			// Only UPDATE events for real rows are checked, and isEnabled lets code that writes to
			// the table turn this listener off to avoid validating its own writes.
			if (this.isEnabled() && e.getType() == TableModelEvent.UPDATE && e.getFirstRow() != -1 && row != -1) {
				
				// get system type based on channel number
				String systemType =  DetachedWindow.this.channelTable.getValueAt(row, 1).toString();
				// systemType is the text of the row's system cell; later it is tested for "Conv"
				// to decide whether the frequency and NAC checks apply.
				final int selectedIndex = DetachedWindow.this.channelTable.getSelectedRow();
				final int selectedZone = DetachedWindow.this.getSelectedZone();
  
				// selectedZone is the index from the selected Zone object, so this test is false
				// only when that index is negative.
				if (selectedIndex != -1 && selectedZone != -1) {
					// Needed to get the right column # if columns were moved by the administrator
					final int selectedModelColumn = DetachedWindow.this.channelTable.convertColumnIndexToModel(DetachedWindow.this.channelTable.getSelectedColumn());
					
					// The programmable bands and their lowest frequency are read once per event;
					// the minimum is the value written back when a frequency is rejected.
					final ArrayList<ZennoVan.RadioBand> programmableBands = RES.getBands();
					final double min = BandValidator.minBandFrequency(programmableBands);
					
					// Handle a change of the channel's system
					if (selectedModelColumn == 1) {
						// getSelectedSystem reads the newly chosen system from the table, while
						// currentSystem comes from the stored channel data, so a difference means
						// the user picked a new system.
						int system = DetachedWindow.this.getSelectedSystem();
						int selectedChannel = DetachedWindow.this.getSelectedChannel();
								
						int currentSystem;
						
						if (RES.zennovan.isConventionalChannel(selectedZone, selectedChannel)) {
							currentSystem = (int) RES.zennovan.getConventionalChannelParameter(selectedZone, selectedChannel, ChannelFields.ChannelParameter.SYSTEM_NUMBER);
						} else {
							currentSystem = (int) RES.zennovan.getTrunkingChannelParameter(selectedZone, selectedChannel, Channel2.TrunkTalkgroupFieldIds.SYSTEM_NUMBER);
						}
						
						// A system change recreates the channel: the old label is read first, the
						// channel is removed and recreated at the same index under the new system,
						// and the label is restored through the setter for the new system's type,
						// because the change may switch between conventional and trunking.
						if (currentSystem != system) {
							Object label = RES.zennovan.isConventionalChannel(selectedZone, selectedChannel)
									? RES.zennovan.getConventionalChannelParameter(selectedZone, selectedChannel, ChannelFields.ChannelParameter.LABEL)
									: RES.zennovan.getTrunkingChannelParameter(selectedZone, selectedChannel, Channel2.TrunkTalkgroupFieldIds.LABEL);
							DetachedWindow.this.radio.removeChannel(selectedZone, selectedChannel);
							DetachedWindow.this.radio.createChannel(system, selectedZone, selectedChannel);
													
							// Restore label
							
							if (RES.zennovan.isConventionalSystem(system)) {
								RES.zennovan.setConventionalChannelParameter(selectedZone, selectedChannel, ChannelFields.ChannelParameter.LABEL, label);
							} else {
								RES.zennovan.setTrunkingChannelParameter(selectedZone, selectedChannel, Channel2.TrunkTalkgroupFieldIds.LABEL, label);
							}
										
									
							// The table is rebuilt because the channel's new type may need the
							// other column set.
							DetachedWindow.this.loadChannel(selectedZone, selectedChannel);
						}
						// loadChannel rebuilds the rows and selection, so the edited row is
						// selected again.
						DetachedWindow.this.channelTable.setRowSelectionInterval(selectedIndex, selectedIndex);
					}
					
					// Frequency and NAC rules apply only to conventional rows shown with
					// conventional columns; indexOf on convComponents gives each field's model
					// column.
					if (systemType.contains("Conv") && conventional) {	// For conventional systems only
						if (selectedModelColumn == DetachedWindow.this.convComponents.indexOf(DetachedWindow.this.txFreqField) || selectedModelColumn == DetachedWindow.this.convComponents.indexOf(DetachedWindow.this.rxFreqField)) {
							
							// tx decides both which field's text is parsed and which band test
							// applies; the text comes from the editor field, not from the table
							// model.
							final boolean tx = (selectedModelColumn == DetachedWindow.this.convComponents.indexOf(DetachedWindow.this.txFreqField)) ? true : false;
							final Double freq = RES.parseLocalNumber((tx) ? DetachedWindow.this.txFreqField.getText(): DetachedWindow.this.rxFreqField.getText());
							
							// A TX frequency may fall in any programmable band, while an RX
							// frequency must pass the narrower isInNarrowBands test.
							if ((tx && !BandValidator.isInBands(freq, programmableBands)) || (!tx && !BandValidator.isInNarrowBands(freq, programmableBands))) {
								
								// Show warning
								RES.showAlert("Invalid frequency provided!", "Frequency Out Of Range", Alert.AlertType.WARNING, DetachedWindow.this.radio);
								
								// A rejected frequency sets the radio's check box state to false
								// before the cell is reset.
								DetachedWindow.this.radio.setCheckBoxState(false);

								// The lowest band frequency is formatted and converted to the
								// local decimal style so that it fits the field mask.
								String f = RES.toLocalFormat(RES.getNumberFormat().format(min));
					
								// Reset value to the lowest band frequency
								DetachedWindow.this.radio.getFieldInputFilter().setFiltering(false);
								// Filtering and this listener are switched off while the reset
								// value is written, so the write is neither filtered nor validated
								// again; this write uses the view column, while the NAC reset
								// below uses the model column.
								DetachedWindow.this.tableListener.setEnabled(false);
								DetachedWindow.this.channelTable.setValueAt(f, selectedIndex, DetachedWindow.this.channelTable.getSelectedColumn());
								DetachedWindow.this.radio.getFieldInputFilter().setFiltering(true);
								DetachedWindow.this.tableListener.setEnabled(true);
								
							} else {
								// Handle receive-only mode
								if (selectedModelColumn == DetachedWindow.this.convComponents.indexOf(DetachedWindow.this.txFreqField)) {
									// A TX frequency of 0 marks the channel as receive-only
									final boolean isRxOnly = (freq == 0.0);
									// A TX frequency of exactly 0.0 sets the state to true and any
									// other accepted value sets it to false, so clearing the TX
									// frequency to zeros marks the channel receive-only.
									DetachedWindow.this.radio.setCheckBoxState(isRxOnly);
								}
							}	
						} else if (selectedModelColumn == DetachedWindow.this.convComponents.indexOf(DetachedWindow.this.txNacField)) {
							// The NAC text is parsed in the radix currently chosen in RES, so
							// "F7E" in hex mode and "3966" in decimal mode give the same value.
							int value;
							
							if (RES.isNacHex()) {
								value = Integer.parseInt(DetachedWindow.this.txNacField.getText(), 16);
							} else {
								value = Integer.parseInt(DetachedWindow.this.txNacField.getText());
							}
							
							// Both reserved values are rejected in either radix.
							if (value == 0xF7E || value == 0xF7F) {
								
								RES.showAlert("The TX NAC values F7E and F7F are reserved.\n Please use other values.",
												"Reserved NAC Warning", Alert.AlertType.WARNING, DetachedWindow.this.radio);
								
								// Replace value
								DetachedWindow.this.radio.getFieldInputFilter().setFiltering(false);
								DetachedWindow.this.tableListener.setEnabled(false);
								// F7D in hex and 3965 in decimal are the same number, so the
								// replacement is written in the radix the user is working in; the
								// listener is disabled around the write as with the frequency
								// reset.
								if (RES.isNacHex()) {
									DetachedWindow.this.channelTable.getModel().setValueAt("F7D", selectedIndex, selectedModelColumn);
								} else {
									DetachedWindow.this.channelTable.getModel().setValueAt("3965", selectedIndex, selectedModelColumn);
								}
								DetachedWindow.this.radio.getFieldInputFilter().setFiltering(true);
								DetachedWindow.this.tableListener.setEnabled(true);
								
							}
							
						}
					}
				
				}
			}
		}		

		@Override
		public void valueChanged(ListSelectionEvent e) {
			// Registered on both the row and the column selection models, so this runs when either
			// the selected row or the selected column changes.
			if (isEnabled()) {
				final int col = DetachedWindow.this.channelTable.getSelectedColumn();
				final int row = DetachedWindow.this.channelTable.getSelectedRow();
				
				// For loading new channel type when clicking the first column
				if (col == 0 && row > -1) {
					// Selecting column 0 of a row whose type differs from the current mode flips
					// the mode and reloads; in trunking mode, clicking a conventional row sets
					// conventional to true and rebuilds the table with conventional columns.
					String systemType =  DetachedWindow.this.channelTable.getValueAt(row, 1).toString();
					if ((systemType.contains("Conv") && !conventional) || (systemType.contains("Trunk") && conventional)) {
						conventional = !conventional;
						DetachedWindow.this.loadChannel(DetachedWindow.this.getSelectedZone(), DetachedWindow.this.getSelectedChannel());
					} 

				} 
			}
		}
		
	};


	
	/**
	 * Refreshes the panel layout after the radio changed.
	 */
	public void onRadioChanged(RES neo) {
		// Only lays out and repaints the panel; the radio argument is not read.
		this.revalidate();
		this.repaint();
	}


	public void refreshSystemNumbers() {
		// A fresh model is built from the current systems on every call, which also resets the
		// combo's selection.
		this.systemNumberCombo.setModel(new DefaultComboBoxModel(ParmRefresher.getSystems(false, false).toArray()));
	}
	
	/**
	 * Reloads the channel table for a zone and selects a channel.
	 * @param selectedZone The index of the zone to load
	 * @param selectedChannel The channel to select after loading
	 */
	public void loadChannel(int selectedZone, int selectedChannel) {	

	// Blocks nested reloads, since listeners fired during a rebuild can call loadChannel again;
	// the flag is cleared only after the last step.
	if (updating) return;
	updating = true;
		
		// Disable listeners and field filtering
		this.tableListener.setEnabled(false);
		// The zone view, the input filter and the options are switched off so that clearing and
		// refilling the table and combos does not trigger field handling.
		this.radio.getZoneView().setEnabled(false);
		this.radio.getFieldInputFilter().setFiltering(false);
		this.radio.getOptions().setEnabled(false);
		
		// Lists and system numbers are refreshed before any rows are built, so editors opened
		// after the reload see current choices.
		this.populateAllLists();
		this.refreshSystemNumbers();
		
		// Populate the combo boxes
		this.txKeyCombo.setModel(this.radio.getNumberCombo().getModel());
		// The zone combo gets a new model of non-empty zones, then the requested zone is selected
		// by its Zone object.
		this.zoneCombo.setModel(new DefaultComboBoxModel(ChannelLookup.nonEmptyEntries().toArray()));
		this.zoneCombo.setSelectedItem(RES.zennovan.getZone(selectedZone));
		
		
		// Clear table
		final int zone = this.radio.getSelectedSystemIndex();

		// The model listener is removed before the table is reinitialized and stays off until all
		// rows are added; it is re-added on every reload, while the selection listeners are added
		// only on the first load.
		this.channelTable.getModel().removeTableModelListener(this.tableListener);
		this.channelTable.initialize();
		
		// If this is the first time table opening
		if (this.firstLoad) {
			this.channelTable.getSelectionModel().addListSelectionListener(this.tableListener);
			this.channelTable.getColumnModel().getSelectionModel().addListSelectionListener(this.tableListener);
		}
		
		// The mode follows the requested channel's type if it exists; otherwise it follows the
		// zone's first channel, falling back to channel 0; with no channels the previous mode
		// stays.
		if (selectedZone > -1 && selectedChannel > -1 && RES.zennovan.getZoneChannelCount(selectedZone) > 0 && RES.zennovan.isZoneChannelPresent(selectedZone, selectedChannel)) {
			conventional = RES.zennovan.isConventionalChannel(selectedZone, selectedChannel);
		} else if (selectedZone > -1 && RES.zennovan.getZoneChannelCount(selectedZone) > 0) {
			Optional<Integer> opt = RES.zennovan.getZone(selectedZone).findFirstChannel();
			conventional = RES.zennovan.isConventionalChannel(selectedZone, (opt.isPresent()) ? opt.get() : 0);
		}
		
		// Reinitialize columns & headers according to system type
		this.channelTable.setColumnCount(0);
		// With all columns removed, setConventional rebuilds the headers, editors and renderers
		// for the chosen mode.
		this.setConventional(DetachedWindow.conventional);

			
		// Save current state of channel
		this.radio.autoSaveTask();
		
		// Refresh talkgroup groups
		this.radio.refreshGroupCombo();

		// Rows are gathered for the index returned by the radio's getSelectedSystemIndex, which is
		// also the zone index that channelToRow uses for parameter lookups.
		ArrayList<Channel3> chans = ChannelLookup.channelEntries(zone, this.radio, false, false, false);
		
		// Load channel table
		Object[] arrayOfChannelRows = chans.stream().parallel().map(channelObj -> channelToRow(channelObj)).sorted(Comparator.comparing(x -> (int) x.get(0))).toArray(Object[]::new);
		// Rows are built in parallel and then sorted by their first value, so channels 2, 0 and 1
		// appear in the table as rows 1, 2 and 3 whatever order the threads finish in.
		for (Object row : arrayOfChannelRows) {
			// channelToRow returns null for a channel of neither known type, and such entries are
			// skipped.
			if (row != null) {
				this.channelTable.addRow(((ArrayList<?>) row).toArray());
			}
		}


		// Re-added only after every row exists, so filling the table never reaches the edit
		// checks.
		this.channelTable.getModel().addTableModelListener(this.tableListener);
		
		// Select the first column
		this.channelTable.setColumnSelectionInterval(0, 0);
		
		
		// Select the requested channel, or the zone's first channel
		if (RES.zennovan.isZoneChannelPresent(selectedZone, selectedChannel)) {
			// Selection goes through the radio; if the requested channel is missing, the zone's
			// first channel, or channel 0, is selected instead.
			this.radio.selectChannel(selectedChannel);
		} else {
			Optional<Integer> opt = RES.zennovan.getZone(selectedZone).findFirstChannel();
			this.radio.selectChannel(opt.isPresent() ? opt.get() : 0);
		}
		
		// Restored after the rows are re-added, because rebuilding the table moves the scrollbars.
		this.tableScroll.getHorizontalScrollBar().setValue(this.scrollX);
		this.tableScroll.getVerticalScrollBar().setValue(this.scrollY);
		// attachTableListeners runs only once, so components registered in earlier reloads do not
		// collect duplicate listeners.
		if (this.firstLoad) {
			this.firstLoad = false;
			this.attachTableListeners();
		}
		// The radio refreshes its own state first, then the components switched off at the start
		// are switched back on.
		this.radio.refreshState();
		
		this.radio.getZoneView().setEnabled(true);
		this.radio.getFieldInputFilter().setFiltering(true);
		this.radio.getOptions().setEnabled(true);
		
		// Enable listeners and re-enable auto formatting
		this.tableListener.setEnabled(true);
		
		// Labels are updated after the selection is restored so they describe the channel now
		// selected.
		this.updateLabels();
		this.updating = false;
	}
	
	/**
	 * Appends a new channel row to the table
	 * @param zone The zone to search for a channel
	 * @param chan The zone channel index
	 */
	public void addChannelRow(int zone, int chan) {
		// For a trunking channel the presenter's delete-system button is updated before the row is
		// added.
		if (RES.zennovan.isTrunkingChannel(zone, chan)) this.radio.getPresenter().deleteSystemButton().update();
		// The new row is appended at the end rather than inserted in channel order, and the new
		// last row is selected in the column that was already selected.
		this.channelTable.addRow(this.channelToRow(RES.zennovan.getZoneChannel(zone, chan)).toArray());
		this.channelTable.selectCell(this.channelTable.getRowCount() - 1, this.channelTable.getSelectedColumn());
	}
	
	/**
	 * Builds the table row values for a channel
	 * @param channelObj The channel to convert
	 * @return The row values, or null for an unknown channel type
	 */
	public List<Object> channelToRow(Channel3 channelObj) {
		// Row layout: the channel number plus one, the RadioSystem, then one value per registered
		// component of the current mode.
		int channelNumber = channelObj.getChannelNumber();
		// The zone used for every lookup in this method is the radio's selected system index, not
		// a parameter.
		int zone = this.radio.getSelectedSystemIndex();
		
		List<Object> row = new ArrayList<>();
		
		// ChannelFields instances are treated as conventional channels and Channel2 instances as
		// trunking channels; any other type produces null.
		if (channelObj instanceof ChannelFields) {
			final RadioSystem system = RES.zennovan.getSystem((int) RES.zennovan.getConventionalChannelParameter(zone, channelNumber, ChannelFields.ChannelParameter.SYSTEM_NUMBER));
			row.add(channelNumber + 1);
			row.add(system);
			// Parameter values are added only when the table is in the matching mode, so a
			// conventional channel in trunking mode gets just its number and system.
			if (conventional) {
				for (JComponent comp : this.convComponents) {
					if (comp != null) {
						// One formatted value per non-null component in list order, so the value
						// at row position i belongs to the component at list position i.
						row.add(ValueFormatter.formatChannelParm((ChannelFields.ChannelParameter) comp.getClientProperty("Type"), zone, channelNumber));
					}
				}
			} 
			return row;
		} else if (channelObj instanceof Channel2) {
			final RadioSystem system = RES.zennovan.getSystem((int) RES.zennovan.getTrunkingChannelParameter(zone, channelNumber, Channel2.TrunkTalkgroupFieldIds.SYSTEM_NUMBER));
			row.add(channelNumber + 1);
			row.add(system);
			
				if (!conventional) {
					for (JComponent comp : this.trunkComponents) {
						if (comp == null) {
							continue;
						} else if (comp.getClientProperty("DTMF") == null) {
							// Components without a "DTMF" property get their value from
							// formatChannelTextParm by Type.
							row.add(ValueFormatter.formatChannelTextParm((Channel2.TrunkTalkgroupFieldIds) comp.getClientProperty("Type"), zone, channelNumber));
						} else if (comp.getClientProperty("DTMF") != null) {
							// The DTMF ID holds the primary value in the upper and the secondary in the lower 16 bits
							int dtmf = (int) comp.getClientProperty("DTMF");
							// The stored DTMF_ID is split in two: a value of 0x12AB0034 gives
							// "12ab" for the primary column and "34" for the secondary, since
							// toHexString uses lowercase without leading zeros, and the unsigned
							// shift keeps the sign bit from spreading into the upper half.
							int dtmfValue = (int) RES.zennovan.getTrunkingChannelParameter(zone, channelNumber, Channel2.TrunkTalkgroupFieldIds.DTMF_ID);
							if (dtmf == 0) {
								row.add(Integer.toHexString(dtmfValue >>> 16));
							} else {
								row.add(Integer.toHexString(dtmfValue & 0xFFFF));
							}
						}
					}
				}
			return row;
		} else return null;
	}
	
	/**
	 * returns the table view to the starting position
	 */
	public void resetHorizontalScroll() {
		// The null check allows this call before the scroll pane exists; otherwise the horizontal
		// scrollbar goes to its minimum.
		if (this.tableScroll != null)
			this.tableScroll.getHorizontalScrollBar().setValue(this.tableScroll.getHorizontalScrollBar().getMinimum());
	}
	
	private void setComponentTypes() {
		// Tags each button with its action Type and the ZONE category, so shared listeners can
		// tell which button fired.
		this.addZoneButton.putClientProperty("Type", ComponentIds.TableType.ADD_ZONE);
		this.addConvButton.putClientProperty("Type", ComponentIds.TableType.ADD_CONV_CHANNEL);
		this.addTrunkButton.putClientProperty("Type", ComponentIds.TableType.ADD_TRK_CHANNEL);
		this.deleteZoneButton.putClientProperty("Type", ComponentIds.TableType.DELETE_ZONE);
		this.addMultiButton.putClientProperty("Type", ComponentIds.TableType.MULTI_CHANNEL_ADD_EDIT_LIST);
		this.deleteChannelButton.putClientProperty("Type", ComponentIds.TableType.DELETE_CHANNELS);
		
		this.addZoneButton.putClientProperty("Category", ComponentIds.TypeCategory.ZONE);
		this.addConvButton.putClientProperty("Category", ComponentIds.TypeCategory.ZONE);
		this.addTrunkButton.putClientProperty("Category", ComponentIds.TypeCategory.ZONE);
		this.deleteZoneButton.putClientProperty("Category", ComponentIds.TypeCategory.ZONE);
		this.addMultiButton.putClientProperty("Category", ComponentIds.TypeCategory.ZONE);
		this.deleteChannelButton.putClientProperty("Category", ComponentIds.TypeCategory.ZONE);

		
		// The code guard combos and their editor text fields get the same Type and Category, so
		// events from either one identify the same parameter.
		this.rxCodeGuardCombo.putClientProperty("Type", ChannelFields.ChannelParameter.RX_CODE_GUARD);
		this.txCodeGuardCombo.putClientProperty("Type", ChannelFields.ChannelParameter.TX_CODE_GUARD);
		
		((JTextField) this.rxCodeGuardCombo.getEditor().getEditorComponent()).putClientProperty("Type", ChannelFields.ChannelParameter.RX_CODE_GUARD);
		((JTextField) this.txCodeGuardCombo.getEditor().getEditorComponent()).putClientProperty("Type", ChannelFields.ChannelParameter.TX_CODE_GUARD);

		this.rxCodeGuardCombo.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_CHANNEL);
		this.txCodeGuardCombo.putClientProperty("Category", ChannelCategory.ConfigArea.CONV_CHANNEL);
		((JTextField) this.rxCodeGuardCombo.getEditor().getEditorComponent()).putClientProperty("Category", ChannelCategory.ConfigArea.CONV_CHANNEL);
		((JTextField) this.txCodeGuardCombo.getEditor().getEditorComponent()).putClientProperty("Category", ChannelCategory.ConfigArea.CONV_CHANNEL );


	}

	/**
	 * Attaches the input listeners to all the input fields
	 */
	private void attachTableListeners() {
		// Tags are set before listeners are attached, so the first event any listener receives
		// already carries its Type and Category.
		this.setComponentTypes();
		
		// The zone combo is tagged as the zone dropdown, and the zone view is notified when its
		// selected item changes.
		this.zoneCombo.putClientProperty("Category", ComponentIds.SystemCategory.ZONE_DROPDOWN);
		this.zoneCombo.addItemListener(this.radio.getZoneView());

		// Both lists are passed, so fields of the mode not currently shown also get listeners for
		// when the table switches mode.
		this.attachListeners(this.convComponents);
		this.attachListeners(this.trunkComponents);
	}
	
	private void updateAniListEntries(int system) {
		// Unless all three lists exist for the system, for example before populateAllLists has run
		// for it, the combo holds only "None".
		if (this.dtmfLists.get(system) == null || this.fiveToneLists.get(system) == null || this.mdcLists.get(system) == null) {
			this.aniListEntryCombo.removeAllItems();
			this.aniListEntryCombo.addItem("None");
			return;
		}

		// The stored ANI signaling type of the selected channel chooses the list; MDC and
		// MDC_PLUS_GPS share the MDC list, and any other type leaves only "None".
		switch ((ChannelFields.AniSignaling) RES.zennovan.getConventionalChannelParameter(this.getSelectedZone(), this.getSelectedChannel(), ChannelFields.ChannelParameter.ANI_SIGNALING_TYPE)) {
				case DTMF:
					this.aniListEntryCombo.setModel(new DefaultComboBoxModel(this.dtmfLists.get(system)));
					break;
				case FIVE_TONE:
					this.aniListEntryCombo.setModel(new DefaultComboBoxModel(this.fiveToneLists.get(system)));
					break;
				case MDC:
				case MDC_PLUS_GPS:
					this.aniListEntryCombo.setModel(new DefaultComboBoxModel(this.mdcLists.get(system)));
					break;
				default:
					this.aniListEntryCombo.removeAllItems();
					this.aniListEntryCombo.addItem("None");
		}
	}
	
	public void updateVoiceMuteList(int system) {
		// Voice mute needs the DTMF, five-tone and two-tone lists; if any is missing, the combo
		// holds only "None".
		if (this.dtmfLists.get(system) == null || this.fiveToneLists.get(system) == null || this.twoToneLists.get(system) == null) {
			this.voiceMuteIndexCombo.removeAllItems();
			this.voiceMuteIndexCombo.addItem("None");
			return;
		}
		
		// The stored voice mute signaling type of the selected channel chooses the list; types
		// other than DTMF, FIVE_TONE and TWO_TONE leave only "None".
		switch ((ChannelFields.MuteSignaling) RES.zennovan.getConventionalChannelParameter(this.getSelectedZone(), this.getSelectedChannel(), ChannelFields.ChannelParameter.VOICE_MUTE_SIGNALING_TYPE)) {
				case DTMF:
					this.voiceMuteIndexCombo.setModel(new DefaultComboBoxModel(this.dtmfLists.get(system)));
					break;
				case FIVE_TONE:
					this.voiceMuteIndexCombo.setModel(new DefaultComboBoxModel(this.fiveToneLists.get(system)));
					break;
				case TWO_TONE:
					this.voiceMuteIndexCombo.setModel(new DefaultComboBoxModel(this.twoToneLists.get(system)));
					break;
				default:
					this.voiceMuteIndexCombo.removeAllItems();
					this.voiceMuteIndexCombo.addItem("None");
		}	
	}
	
	/**
	 * Gives the reference zone editor the main window's reference zone choices and selection.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void refreshZoneReference() {
		// Sharing the main window's model object means a selection change in either combo appears
		// in both.
		this.zoneList.setModel((javax.swing.ComboBoxModel) this.radio.getZoneComboBox().getModel());
	}

	/**
	 * Gives the reference channel editor the main window's reference channel choices and selection.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void refreshChannelReference() {
		// As with the zone reference, the channel combo shows the same choices and selection as
		// the main window.
		this.channelCombo.setModel((javax.swing.ComboBoxModel) this.radio.getChannelComboBox().getModel());
	}

	/**
	 * Checks the selected ANI signaling type and updates the list index selection with the newly chosen list, or attempts to reselect the value from the previous list.
	 */
	public void refreshAniEntry() {
		if (this.channelTable.getSelectedRow() > -1) {
			// The stored index is read before the list is rebuilt and reselected if the new list
			// is long enough; with a stored index of 4 and three entries, entry 0 is chosen
			// instead.
			final int index = (int) RES.zennovan.getConventionalChannelParameter(this.getSelectedZone(), this.getSelectedChannel(), ChannelFields.ChannelParameter.ANI_LIST_ENTRY_INDEX);
			this.updateAniListEntries((int) RES.zennovan.getConventionalChannelParameter(this.getSelectedZone(), this.getSelectedChannel(), ChannelFields.ChannelParameter.SYSTEM_NUMBER));
			if (this.aniListEntryCombo.getItemCount() > index) {
				this.aniListEntryCombo.setSelectedIndex(index);
			} else {
				this.aniListEntryCombo.setSelectedIndex(0);
			} 
			
			// The chosen entry is written into the ANI list column only in conventional mode,
			// since that column position belongs to convComponents.
			if (conventional) this.channelTable.getModel().setValueAt(this.aniListEntryCombo.getSelectedItem(), this.channelTable.convertRowIndexToModel(this.channelTable.getSelectedRow()), this.convComponents.indexOf(this.aniListEntryCombo));
		}

	}
	public void refreshVoiceMuteEntry() {
		if (this.channelTable.getSelectedRow() > -1) {
			// Unlike refreshAniEntry, the list is not rebuilt here; the stored index is applied to
			// the combo's current entries, falling back to entry 0 when it is out of range.
			final int index = (int) RES.zennovan.getConventionalChannelParameter(this.getSelectedZone(), this.getSelectedChannel(), ChannelFields.ChannelParameter.VOICE_MUTE_LIST_ENTRY_INDEX);
			if (this.voiceMuteIndexCombo.getItemCount() > index) {
				this.voiceMuteIndexCombo.setSelectedIndex(index);
			} else {
				this.voiceMuteIndexCombo.setSelectedIndex(0);
			} 
			
			// The chosen entry is written into the voice mute column only in conventional mode,
			// since that column position belongs to convComponents.
			if (conventional) this.channelTable.getModel().setValueAt(this.voiceMuteIndexCombo.getSelectedItem(), this.channelTable.convertRowIndexToModel(this.channelTable.getSelectedRow()), this.convComponents.indexOf(this.voiceMuteIndexCombo));
		}

	}	
	
	/**
	 * Resets the RX or TX code guard cell of a channel to NONE when the given zone and system are displayed.
	 * @param zone The zone the channel belongs to
	 * @param channel The channel to update
	 * @param system The system index
	 * @param isRx Updates combo cells for the RX side if true, TX if false
	 */
	public void updateChannelCell(int zone, int channel, int system, boolean isRx) {
		// Runs only when the displayed zone and the system of the selected row both match;
		// otherwise the table shows other data and nothing is written.
		if (this.getSelectedZone() == zone && this.getSelectedSystem() == system) {
			
			for (int i = 0; i < this.channelTable.getRowCount(); i++) {
				// Each row is mapped back to its channel, so the table's row order does not
				// matter.
				if (this.rowToChannel(i) == channel) {
					if (isRx) {
						// The column index is checked against the column count because trunking
						// mode has fewer columns and the code guard column may not exist.
						if (this.convComponents.indexOf(this.rxCodeGuardCombo) < this.channelTable.getColumnCount()) this.channelTable.getModel().setValueAt(ChannelFields.ToneCode.NONE.toString(), i, this.convComponents.indexOf(this.rxCodeGuardCombo));
					} else {
						if (this.convComponents.indexOf(this.txCodeGuardCombo) < this.channelTable.getColumnCount()) this.channelTable.getModel().setValueAt(ChannelFields.ToneCode.NONE.toString(), i, this.convComponents.indexOf(this.txCodeGuardCombo));
					}
				}
			}
		}
	}
	
	/**
	 * Loads a copy of each list/values in the system to a local variable
	 */
	public void populateAllLists() {
		// Conventional systems fill seven conventional lists; systems that are ZennovanParameters
		// fill four trunking lists, and the emergency list reuses the talk group names. Each
		// system number's entry is replaced on every call.
		for (RadioSystem system : RES.zennovan.getSystems()) {
			if (system instanceof ConvSystem) { 
				this.populateSystemList((ConvSystem) system, ConvSystem.ConventionalParameter.USER_CODE_GUARD_PICK_LIST_ENTRY, this.userCodeGuardLists);
				this.populateSystemList((ConvSystem) system, ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY, this.userNacLists);
				this.populateSystemList((ConvSystem) system, ConvSystem.ConventionalParameter.USER_TGID_PICK_LIST_ENTRY, this.userTgidLists);
				this.populateSystemList((ConvSystem) system, ConvSystem.ConventionalParameter.MDC_LIST_ENTRY, this.mdcLists);
				this.populateSystemList((ConvSystem) system, ConvSystem.ConventionalParameter.FIVE_TONE_LIST_ENTRY, this.fiveToneLists);
				this.populateSystemList((ConvSystem) system, ConvSystem.ConventionalParameter.TWO_TONE_LIST_ENTRY, this.twoToneLists);
				this.populateSystemList((ConvSystem) system, ConvSystem.ConventionalParameter.DTMF_LIST_ENTRY, this.dtmfLists);
				continue;
			} 
			
			if (system instanceof ZennovanParameters) {
				this.trkTalkGroupLists.put(system.getSystemNumber(), ChannelLookup.talkGroupNames(RES.zennovan, system.getSystemNumber()).toArray());
				this.trkEmergencyLists.put(system.getSystemNumber(), ChannelLookup.talkGroupNames(RES.zennovan, system.getSystemNumber()).toArray());
				this.trkScanLists.put(system.getSystemNumber(), ChannelLookup.scanListNames(RES.zennovan, system.getSystemNumber()).toArray());
				this.trkAnnouncementLists.put(system.getSystemNumber(), ChannelLookup.announcementGroupNames(RES.zennovan, system.getSystemNumber()).toArray());
			}
		}
	}
	private void populateSystemList(ConvSystem system, ConvSystem.ConventionalParameter parm, Map<Integer, Object[]> map) {
		// A system with an empty list gets the single entry "None"; otherwise
		// ChannelLookup.numericRange builds the entries using the list size as the upper bound.
		final int count = system.getListSize(parm);
		if (count == 0) {
			map.put(system.getSystemNumber(), new Object[]{"None"});

		} else {
			map.put(system.getSystemNumber(), ChannelLookup.numericRange(1.0, count, 1.0, "None", "").toArray());
		}
	}
	/** 
	 * Refreshes table lists.
	 * @param zone The zone the system to refresh belongs to
	 * @param channel The zone channel to refresh
	 * @param system The system to refresh
	 */
	public void showSystemLists(int zone, int channel, int system) {
		// Conventional systems get their index, ANI and voice mute lists; trunking systems get
		// their group and scan lists; a system of neither kind leaves every combo as it was.
		if (RES.zennovan.isConventionalSystem(system)) {
			this.rxCodeGuardIndexCombo.setModel(new DefaultComboBoxModel(this.userCodeGuardLists.get(system)));
			this.txCodeGuardIndexCombo.setModel(new DefaultComboBoxModel(this.userCodeGuardLists.get(system)));
			this.rxNacIndexCombo.setModel(new DefaultComboBoxModel(this.userNacLists.get(system)));
			this.txNacIndexCombo.setModel(new DefaultComboBoxModel(this.userNacLists.get(system)));
			this.talkGroupIndexCombo.setModel(new DefaultComboBoxModel(this.userTgidLists.get(system)));
			this.updateAniListEntries(system);
			this.updateVoiceMuteList(system);
		} else {
			if (RES.zennovan.isTrunkingSystem(system)) {
				this.trkTalkGroupCombo.setModel(new DefaultComboBoxModel(this.trkTalkGroupLists.get(system)));
				this.trkAnnouncementGroupCombo.setModel(new DefaultComboBoxModel(this.trkAnnouncementLists.get(system)));
				this.trkEmergencyGroupCombo.setModel(new DefaultComboBoxModel(this.trkEmergencyLists.get(system)));
				this.trkScanListCombo.setModel(new DefaultComboBoxModel(this.trkScanLists.get(system)));
			}
		}
	}
	/**
	 * @param modelColumn column number to query
	 * @param system The system the channel belongs to
	 * @return True if the table column being checked is a list
	 */
	private boolean isListColumn(int modelColumn, int system) {
		// True only for columns whose editors hold per-system list indexes, which is what makes
		// getCellEditor call showSystemLists before opening them.
		if (RES.zennovan.isConventionalSystem(system)) {
			return modelColumn == this.convComponents.indexOf(this.rxCodeGuardIndexCombo) || modelColumn == this.convComponents.indexOf(this.txCodeGuardIndexCombo) || modelColumn == this.convComponents.indexOf(this.rxNacIndexCombo) || modelColumn == this.convComponents.indexOf(this.txNacIndexCombo) || modelColumn == this.convComponents.indexOf(this.talkGroupIndexCombo) || modelColumn == this.convComponents.indexOf(this.aniListEntryCombo) || (modelColumn == this.convComponents.indexOf(this.voiceMuteIndexCombo));
		} else {
			if (RES.zennovan.isTrunkingSystem(system)) {
				return modelColumn == this.trunkComponents.indexOf(this.trkTalkGroupCombo) || modelColumn == this.trunkComponents.indexOf(this.trkAnnouncementGroupCombo) || modelColumn == this.trunkComponents.indexOf(this.trkEmergencyGroupCombo) || modelColumn == this.trunkComponents.indexOf(this.trkScanListCombo);
			}
			return false;
		}
	}
	public void onActivate() {		
	}
	
	public void onDeactivate() {
	}
	public void applyStyleLater(RES neo) {
		// invokeLater runs the color reset after pending events on the event dispatch thread; each
		// direct child of the panel is passed to ThemeManager and the panel is repainted.
		javax.swing.SwingUtilities.invokeLater(() -> {
			for (java.awt.Component comp : this.getComponents()) ThemeManager.resetComponentColors(comp);
			this.repaint();
		});
	}
	/**
	 * Updates the channel index and label fields
	 */
	public void updateLabels() {
		// Both values come from the current selection, so this runs after loadChannel restores the
		// selected row.
		int selectedZone = this.getSelectedZone();
		int selectedChannel = this.getSelectedChannel();
		// The zero-based channel is shown one-based, so channel 0 appears as "1", while -1 appears
		// as "N/A".
		this.indexField.setText((Integer.toString(selectedChannel) != null && selectedChannel != -1) ? Integer.toString(selectedChannel + 1) : "N/A");
		
		// The label is read through the getter for the channel's type and trimmed; a channel of
		// neither type shows "N/A".
		if(RES.zennovan.isConventionalChannel(selectedZone, selectedChannel)){
			this.labelField.setText((RES.zennovan.getConventionalChannelParameter(selectedZone, selectedChannel, ChannelFields.ChannelParameter.LABEL).toString() == null) ? "N/A" : RES.zennovan.getConventionalChannelParameter(selectedZone, selectedChannel, ChannelFields.ChannelParameter.LABEL).toString().trim());
			
		}else if (RES.zennovan.isTrunkingChannel(selectedZone, selectedChannel)) {
			this.labelField.setText((RES.zennovan.getTrunkingChannelParameter(selectedZone, selectedChannel, Channel2.TrunkTalkgroupFieldIds.LABEL).toString() == null) ? "N/A" : RES.zennovan.getTrunkingChannelParameter(selectedZone, selectedChannel, Channel2.TrunkTalkgroupFieldIds.LABEL).toString().trim());
			
		} else {
			this.labelField.setText("N/A");
		}	
	}
	public boolean isRxOnly() {
		// Reads the TX frequency from the model column for the selected row; text that parses to
		// zero, such as "000.00000", means receive-only.
		int modelIndex = this.convComponents.indexOf(this.txFreqField);
		return RES.parseLocalNumber(this.channelTable.getModel().getValueAt(this.channelTable.convertRowIndexToModel(this.channelTable.getSelectedRow()), modelIndex).toString()) == 0.0d;
	}
	/**
	 * Renames the talk group header to the ID mode format.
	 */
	public void refreshTalkGroupHeader() {
		// The listener is off during the rename so the header change is not handled as a cell
		// edit.
		this.tableListener.setEnabled(false);
		final String trkTalkGroupHeader = Channel2.TrunkTalkgroupFieldIds.TALK_GROUP_ID.TABLE_STRING;
		// The tag follows RES.isTgidHex; applyTrunkColumns matches the talk group column with
		// contains, so either tag still binds its editor.
		this.channelTable.renameTrunkHeader(this.trunkComponents.indexOf(this.trkTalkGroupCombo), (RES.isTgidHex()) ? trkTalkGroupHeader + " (Hex)</html>" : trkTalkGroupHeader + " (Dec)</html>");
		this.tableListener.setEnabled(true);
	}
	/**
	 * Copies the label alias of the currently-selected channel to its label cell in the table.
	 */
	public void syncTrunkAlias() {
		// Copies the stored trunking label into the label column of the selected row, and only
		// when that column position exists in the current column count.
		if (this.channelTable.getSelectedRow() > -1) {
			final String trkAlias = RES.zennovan.getTrunkingChannelParameter(this.getSelectedZone(), this.getSelectedChannel(), Channel2.TrunkTalkgroupFieldIds.LABEL).toString();
			if (this.trunkComponents.indexOf(this.trkLabelField) < this.channelTable.getColumnCount()) this.channelTable.getModel().setValueAt(trkAlias, this.channelTable.convertRowIndexToModel(this.channelTable.getSelectedRow()), this.trunkComponents.indexOf(this.trkLabelField));
		}
	}
}
