/*
 * Walks the user through importing parameter sheets from an .xls workbook in three tabbed steps.
 * setupWindow picks a file, and openWorkbook loads it on a background JavaFX Service into the
 * shared SheetImporter.workbook, detects its sheets and fills the step-1 table on the Swing
 * thread. Clicking rows toggles them in selectedSheets; Next sorts the selection into the static
 * global, zone, conventional and extra lists and imports the global and system-setting sheets.
 * Step 2 then assigns each picklist set to a system one at a time, after which the zone sheets are
 * imported and the finish tab shows. reset clears the shared lists and closes the workbook on
 * cancel, finish and window close.
 */
package app.zennovan;

import classes.RES;
import classes.WindowBase;

import app.zennovan.ConvPicklistSheet.PickListKind;
import app.zennovan.TrunkListTitles.ListCategory;
import app.zennovan.ZennoVanMenuItems.GlobalMenuItem;
import app.zennovan.ZennoVanMenuItems.KeyItem;
import app.zennovan.ZennoVanMenuItems.SystemSettingItem;
import app.zennovan.ZennoVanMenuItems.TrunkSystemSettingItem;
import app.zennovan.Preferences2.PrefKey;
import app.zennovan.SheetImporter.SheetEntry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Optional;

import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.shape.Rectangle;
import javafx.stage.FileChooser;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Implements WindowBase, so the host calls setupWindow to start the wizard and update to rebuild
 * the table.
 */
public class ExcelImportWizard extends JFrame implements WindowBase {
	
	private JPanel contentPanel;
	
	/**
	 * Each step's string is its tab title, and the declaration order matches tab indexes 0, 1 and
	 * 2 used by showStep.
	 */
	private enum WizardStep{
		STEP_1("Step 1: Choose"),
		STEP_2("Step 2: System List Set(s)"),
		FINISH("Import Finished");
		
		private final String string;
		
		WizardStep(String string) {
			this.string = string;
		}
	}
	//Set when a global picklist sheet is selected for import.
	private boolean globalPicklist = false;
	
	//Step 1 
	private ChannelTable importTable;			
	private JScrollPane tableScrollPane;
	private DefaultTableModel tableModel;	
	private JTabbedPane tabbedPane;			
	private JPanel step1Panel;				
	private JLabel step1Label;				
	private JLabel globalInfoLabel;
	private JButton nextButton;				
	private JButton cancelButton;
	private JButton selectAllButton;
	
	//STEP 2 Panel
	private JPanel step2Panel; 				
	private JLabel step2Label; 				
	private JComboBox<RadioSystem> systemCombo;
	private JCheckBox removeEntriesCheck;
	private JButton step2CancelButton;
	private JButton step2NextButton;
	/**
	 * %s takes the system type and %d the set number, so "Trunking" and 3 ask for a Trunking
	 * system for Picklist Set 3.
	 */
	private String step2MessageFormat = "<html>Select the %s system to assign Picklist Set <b>%d</b> to."
										+ "<br/><br/>If you do not wish to import this set, click 'Next' without selecting a system.</html>";
	//STEP 3 -> FINISH Panel
	private JPanel finishPanel;				//< The tab shown on the last step. Congratulates the user on the import.
	private JLabel finishLabel;				//< Explains that the import has finished.
	private JButton finishButton;
	
	/**
	 * Every sheet detected in the workbook; populateTable replaces it, and findSheet searches it
	 * for sibling sheets by name.
	 */
	private ArrayList<SheetEntry> relmSheets = new ArrayList<>();
	/**
	 * Rows the user has toggled on in step 1; the renderer highlights these, and sortSheets reads
	 * them when Next is clicked.
	 */
	private ArrayList<SheetEntry> selectedSheets = new ArrayList<>();
	
	/**
	 * These lists are static and shared by every wizard; sortSheets fills them, the importer
	 * drains them, and reset empties them.
	 */
	static ArrayList<Sheet> conventionalSheets = new ArrayList<>();
	static ArrayList<Sheet> zoneSheets = new ArrayList<>();
	static ArrayList<Sheet> globalSheets = new ArrayList<>();
	static ArrayList<Sheet> extraSheets = new ArrayList<>();
	
	private RES resApp; 					//< The active RES instance.
	/**
	 * Built from RES.zennovan when a workbook is opened, and handed back to openZennovan when the
	 * import is cancelled or fails.
	 */
	private ChannelCategory importSession;
	
	private static final AppLogger log = new AppLogger(ExcelImportWizard.class);
	private SheetImporter importer = new SheetImporter(this);
	/**
	 * Number of the picklist set shown in step 2, parsed from the first remaining conventional
	 * sheet name; reset sets it back to 0.
	 */
	private static int picklistNumber = 0;
	
	/**
	 * initialize must run before addListeners because it creates the buttons, and update then
	 * installs a fresh table model.
	 */
	public ExcelImportWizard(){
		initialize();
		addListeners();
		update();
		toFront();
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				reset();
			}
		});
	}
	
	private void addListeners() {
		cancelButton.addActionListener(cancelListener);
		step2CancelButton.addActionListener(cancelListener);
		
		nextButton.addActionListener(al -> {
			sortSheets();
			try {
				// Stays empty unless a global picklist was chosen, so the prompt is skipped for
				// other imports.
				Optional<ButtonType> opt = Optional.empty();
				if(globalPicklist) { 
					opt = RES.askChoice("You are importing a global picklist. Would you like to remove the current entries?", 
						"Global Picklist Import", this, new ButtonType[]{ButtonType.YES, ButtonType.NO});
				}
				
				// Current global entries are removed only on an explicit YES; a closed dialog or
				// an empty choice falls back to NO.
				importer.importGlobalSheets(globalSheets, (opt.orElse(ButtonType.NO))==ButtonType.YES);
				importer.importSystemSheets(extraSheets);
				
			} catch (Exception e) {
				RES.showAlertNow(e.getMessage(), "Excel Import Error", Alert.AlertType.ERROR, this);
				this.close();
				resApp.openZennovan(importSession, false);
				log.warn("Excel import failed", e);
			}
			//Show Step 2; without conventional picklists it only asks the user to continue.
			showStep(WizardStep.STEP_2, !conventionalSheets.isEmpty()); //! true if list NOT empty.
		});	//Show STEP 2
		
		// Each click handles one picklist set, then either shows step 2 again for the next set or
		// finishes.
		step2NextButton.addActionListener(al -> {
			if(!conventionalSheets.isEmpty()) {
			try {
				// With no system chosen, -1 and no removal are passed, which matches the label's
				// advice to click Next to skip a set.
				if(null == systemCombo.getSelectedItem()) {
					importer.importPicklistSet(-1, picklistNumber, false);
				} else {
					importer.importPicklistSet(((RadioSystem)systemCombo.getSelectedItem()).getSystemNumber(), picklistNumber, removeEntriesCheck.isSelected());
				}
				// This branch is reached only once importPicklistSet has removed the current set's
				// sheets from conventionalSheets; otherwise step 2 repeats for the same set.
				if(conventionalSheets.isEmpty()) {
					// The loop ends only when importZoneSheets drains zoneSheets.
					while(!zoneSheets.isEmpty()) {
					importer.importZoneSheets(zoneSheets);	
					}
					showStep(WizardStep.FINISH, true);
				} else {
					showStep(WizardStep.STEP_2, true);
				} 
			} catch(Exception e) {
				e.printStackTrace();
				RES.showAlert(e.getMessage(), "Excel Import Error", Alert.AlertType.ERROR, this);
				this.close();
				resApp.openZennovan(importSession, false);
				log.warn("Excel import failed", e);
			}
			} else {
				try { 
					while(!zoneSheets.isEmpty()) {
					importer.importZoneSheets(zoneSheets);	
					}
					showStep(WizardStep.FINISH, true);
			} catch(Exception e) {
				e.printStackTrace();
				RES.showAlert(e.getMessage(), "Excel Import Error", Alert.AlertType.ERROR, this);
				this.close();
				resApp.openZennovan(importSession, false);
				log.warn("Excel import failed", e);
				}
			}
		});
		
		// Reopens the current RES.zennovan with true, whereas cancel and failure reopen the saved
		// importSession with false.
		finishButton.addActionListener(al -> {
			if(null!=RES.zennovan) {
				resApp.openZennovan(RES.zennovan, true);
			} 
			reset();
			this.close();
		});
	}
	
	/**
	 * Clears both per-window and static state so the next wizard starts empty, and closes the
	 * workbook shared through SheetImporter.
	 */
	private void reset() {
		globalPicklist = false;
		relmSheets.clear();
		selectedSheets.clear();
		conventionalSheets.clear();
		zoneSheets.clear();
		globalSheets.clear();
		extraSheets.clear();
		try {
			if(SheetImporter.workbook != null) {	
				SheetImporter.workbook.close();		
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		picklistNumber = 0;
	}

	/**
	 * Runs once per Next click and appends to the static lists without clearing them first, so it
	 * depends on reset having emptied them.
	 */
	private void sortSheets() {
		for(SheetEntry es : selectedSheets) {
			if( es.sheetType instanceof KeyItem) {
				globalPicklist = true;
				globalSheets.add(es.sheet);
			}
			if( es.sheetType instanceof GlobalMenuItem) {
				// Every GlobalMenuItem declared up to and including GLOBAL_TRUNKING_BUTTONS counts
				// as global, so this relies on the enum's declaration order.
				if( ((GlobalMenuItem)es.sheetType).ordinal() <= GlobalMenuItem.GLOBAL_TRUNKING_BUTTONS.ordinal()) //Global Sheets
					globalSheets.add(es.sheet);
				else if(es.sheetType == GlobalMenuItem.ZONE_PARMS) { //Zone Sheets
					zoneSheets.add(es.sheet);
					// All digits in the name are joined, so a name with "1" and "2" gives 12; a
					// name with no digits makes parseInt("") throw NumberFormatException.
					int sheetNumber = Integer.parseInt(es.sheet.getSheetName().replaceAll("[^0-9]",""));
					SheetEntry esToFind;
					if((esToFind = findSheet(GlobalMenuItem.ZONE.string() + sheetNumber)) != null) {
						zoneSheets.add(esToFind.sheet);
					}
				}
			}
			// One table row stands for a whole set: the row's number is used to find every sibling
			// sheet named by a kind's title plus that number, and kinds with a null entry type are
			// skipped.
			if(es.sheetType instanceof PickListKind) { //Picklist Sheets
				int sheetNumber = Integer.parseInt(es.sheet.getSheetName().replaceAll("[^0-9]",""));
				for(PickListKind title : PickListKind.values()) {
					SheetEntry esToFind;
					if(title.getListEntryType() == null) {
						continue;
					} if((esToFind = findSheet(title.string() + sheetNumber)) != null){
						conventionalSheets.add(esToFind.sheet);
					}
				}
			}
			// Same gathering as above for trunking list categories, which skip titles whose list
			// type is null.
			if(es.sheetType instanceof ListCategory) { //Picklist Sheets
				int sheetNumber = Integer.parseInt(es.sheet.getSheetName().replaceAll("[^0-9]",""));
				 for(ListCategory title : ListCategory.values()) {
					SheetEntry esToFind;
					if(title.getListType() == null) {
						continue;
					} if((esToFind = findSheet(title.string() + sheetNumber)) != null){
						conventionalSheets.add(esToFind.sheet);
					}
				}
			}
			if(es.sheetType instanceof SystemSettingItem) {
				extraSheets.add(es.sheet);
			}
			 if(es.sheetType instanceof TrunkSystemSettingItem) {
				 extraSheets.add(es.sheet);
			 }
		} 
	}
	
	/**
	 * Attempts to find an {@link SheetEntry} in {@link #relmSheets}.
	 * @param title - The name 
	 * @return - The {@link SheetEntry} with the given title if found, null otherwise
	 */
	private SheetEntry findSheet(String title) {
		for(SheetEntry es : relmSheets) {
			if(es.sheet.getSheetName().equals(title)) {
				return es;
			}
		}
		return null;
	}

	@Override
	public void setupWindow(RES res, JButton btn) {
		// The last folder used starts the file dialog; openWorkbook stores the new folder after a
		// file is chosen.
		File savedLocation = Preferences2.getFile(PrefKey.EXCEL_RELM_SAVE_LOCATION, true);
		File file;
		try {
			file = Dialogs.chooseFile("Open RELM Parameters Excel File", 
					savedLocation, "", new FileChooser.ExtensionFilter("Parameter Excel File (*.xls)", "*.xls"), true, res.getDialogBounds());
		} catch(Exception e1) {
			log.warn("Invalid File Loaded.");
			RES.showAlert("Invalid File Selected.", "File Load Error", Alert.AlertType.WARNING, this);
			return;
		}
		openWorkbook(res, file);
	}

	// Opens the chosen workbook and shows step 1 with its sheets
	void openWorkbook(RES res, File file) {
		// Kept so the cancel, failure and finish paths can reopen the host window.
		resApp = res; //Get the creating instance of Res
		importSession = new ChannelCategory(RES.zennovan);
		// A null file is skipped, so the wizard opens only when a file was actually chosen.
		if(file != null) {
			Service<Void> service = new Service<Void>() {
				@Override protected Task<Void> createTask() {
					return new Task<Void>() {
						@Override protected Void call() throws Exception {
							try { //Attempt to open the selected file, as an excel workbook
								// The folder is saved before the file is read, so it is remembered
								// even when the read fails.
								Preferences2.setValue(PrefKey.EXCEL_RELM_SAVE_LOCATION, file.getParent());
								InputStream is = new FileInputStream(file);
								// Stored in SheetImporter's static field, where detectSheets and
								// the import methods read it, and where reset closes it.
								SheetImporter.workbook = new HSSFWorkbook(is);
								is.close();
								
								ArrayList<SheetEntry> sheets = importer.detectSheets();
								// Swing components are touched only on the event thread, and the
								// background task waits until the table is filled.
								SwingUtilities.invokeAndWait(() -> {
								if(populateTable(sheets)) { //Populate Table
								pack();
								setLocationRelativeTo(res);
								setIconImages(ToneUtils.loadIconImages("/windowIcons/ResIcon"));
								update();
								showStep(WizardStep.STEP_1, true);
								setVisible(true);
								} else {
								RES.showAlert("No RES Parameter sheet was found in the Excel File.\nPlease only use Excel files exported from RES.", 
										"No Parameter Sheet Found", Alert.AlertType.WARNING, ExcelImportWizard.this);
								}
								});
							} catch( Exception e) {
								log.warn("Error importing excel spreadsheet", e);
								RES.showAlert("An Error has occured while importing the Excel File.\nCommon Errors:\n"
										+ "- The file was not formatted properly. Please use excel files exported from RES.\n"
										+ "- The file was in use by another program", "Import Error", Alert.AlertType.ERROR, ExcelImportWizard.this);
							}
							return null;
						}
					};
				}
			};
			// The progress dialog is centred on the host window; a window at x 100 and width 800
			// gives x 500.
			Dialogs.showServiceProgress(service, new Point((int)(res.getX() + (res.getWidth()/2.0)), (int)(res.getY() + (res.getHeight()/2.0))));
		}
		
	}
	
	/**
	 * Populates the table with importable lists from RELM's spreadsheet
	 * @param relmSheets - The sheets to import
	 * @return - False if there are no sheets, true otherwise
	 */
	public boolean populateTable( ArrayList<SheetEntry> relmSheets) {
		// Stored even when empty, so findSheet later searches exactly the sheets shown here.
		this.relmSheets = relmSheets;
		if(relmSheets.isEmpty()) return false;
		
		// Only the first sheet of each run with the same number gets a row, so sheets numbered 1,
		// 1, 2 give rows for the first 1 and the first 2; this relies on a set's sheets being
		// adjacent, and the two picklist types share this counter.
		int picklistIndex = 0;
		
		for(SheetEntry es : relmSheets) {
			if( es.sheetType instanceof KeyItem) {
				tableModel.addRow(new Object[] {es});
			}
			if( es.sheetType instanceof GlobalMenuItem) {
				if( ((GlobalMenuItem)es.sheetType).ordinal() <= GlobalMenuItem.GLOBAL_TRUNKING_BUTTONS.ordinal()
					|| es.sheetType.equals(GlobalMenuItem.ZONE_PARMS)) {
					tableModel.addRow(new Object[] {es});
				}
			}
			if(es.sheetType instanceof PickListKind) {
				int sheetPicklistIndex = Integer.parseInt(es.sheet.getSheetName().replaceAll("[^0-9]",""));
				if(sheetPicklistIndex != picklistIndex) {
					picklistIndex = sheetPicklistIndex;
					tableModel.addRow(new Object[] {es});
				}
				// Skips the remaining type checks once a picklist sheet has been handled.
				continue;
			}
			if(es.sheetType instanceof ListCategory) {
				int sheetPicklistIndex = Integer.parseInt(es.sheet.getSheetName().replaceAll("[^0-9]",""));
				if(sheetPicklistIndex != picklistIndex) {
					picklistIndex = sheetPicklistIndex;
					tableModel.addRow(new Object[] {es});
				}
				continue;
			}
			if(es.sheetType instanceof SystemSettingItem) {
				tableModel.addRow(new Object[] {es});
				continue;
			}
			if(es.sheetType instanceof TrunkSystemSettingItem) {
				tableModel.addRow(new Object[] {es});
			}
		}
		return true;
	}
	
	@Override
	public void update() {
		// A new read-only model is built on every call, so rows are not duplicated when
		// populateTable refills it after each click.
		tableModel = new DefaultTableModel() {
			@Override public boolean isCellEditable(int row, int column) {
				return false;
			}
		}; // Holds the the import list and its associated data
		
		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer() {
				@Override public Component getTableCellRendererComponent(JTable table, Object value, 
					boolean isSelected, boolean hasFocus, int row, int column) {
					Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					// Row height follows the rendered component's preferred height.
					table.setRowHeight(c.getPreferredSize().height);
					table.setBackground(ThemeManager.backgroundColor);
					// Rows found in selectedSheets are drawn white on the selection colour, and
					// the loop stops at the first match; with an empty selection neither branch
					// runs.
					for(SheetEntry es : selectedSheets) {
						if(value.equals(es)) {
							this.setForeground(Color.white);
							this.setBackground(ThemeManager.selectionBackground);
							break;
						}else {
							setForeground(ThemeManager.accentColor);
							setBackground(ThemeManager.tableBackground);
						}
					}
					return c;
				}
		};
		
		importTable.setModel(tableModel);
		String[] columnNames = {"Import Options"};
		tableModel.setColumnIdentifiers(columnNames);
		importTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		importTable.setFont(ThemeManager.tableFont);
		importTable.getTableHeader().setFont(ThemeManager.titleFont);
		importTable.getColumnModel().getColumn(0).setCellRenderer(cellRenderer);
		populateTable(relmSheets); // Populates the list containing the importable lists
	}
	
	public void initialize() {
		setTitle("Excel Import Wizard");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		contentPanel = new JPanel();
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", "[grow]", "[grow][-103.00]"));
		setResizable(false);
		
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		
		step1Panel = new JPanel();
		tabbedPane.addTab("Step 1: Choose", null, step1Panel, null);
		
		tableScrollPane = new JScrollPane();
		importTable = new ChannelTable();
		tableScrollPane.setViewportView(importTable);
		// A release over a row toggles that sheet in selectedSheets, then clears the table
		// selection and rebuilds the model to repaint the highlights.
		importTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				int selectedRow = importTable.getSelectedRow();
				// A click that leaves no row selected is ignored.
				if(selectedRow == -1) return;
				
				boolean itemFound = false;
				Iterator<SheetEntry> iter = selectedSheets.iterator();
				SheetEntry value = (SheetEntry) tableModel.getValueAt(selectedRow, 0);
				while(iter.hasNext()) {
					SheetEntry es = iter.next();
					if(es.equals(value)) {
						iter.remove();
						itemFound = true;
						break;
					}
				}
				if(!itemFound) {
					selectedSheets.add(value);
				}
				importTable.clearSelection();
				update();
			}
		});
	
		step1Label = new JLabel("Please choose which items you would like to import from the Excel spreadsheet:");
		
		nextButton = new JButton("Next");
		step1Panel.setLayout(new MigLayout("", "[][][10%][grow][10%][10%]", "[][5%][][grow][5%]"));
		selectAllButton = new JButton("Select All");
		// Replaces the selection with every row now in the table rather than adding to it.
		selectAllButton.addActionListener(al -> {
			selectedSheets.clear();
			for(int i = 0; i < importTable.getRowCount(); i++) {
				SheetEntry value = (SheetEntry) tableModel.getValueAt(i,0);
				selectedSheets.add(value);
			}
			update();
		});
		step1Panel.add(selectAllButton, "cell 2 1");
		
		globalInfoLabel = new JLabel("<html><b>Global List Sets Include:</b><br>SLN Alias List (From the Global Common Key Table)</br><html>");
		globalInfoLabel.setFont(new Font("Tahoma", Font.PLAIN, 11));
		step1Panel.add(globalInfoLabel,"cell 2 3 4 1,alignx left,aligny top");
		
		cancelButton = new JButton("Cancel");
		
		step1Panel.add(cancelButton, "cell 4 4,growx,aligny top");
		step1Panel.add(nextButton, "cell 5 4,growx,aligny top");
		step1Panel.add(tableScrollPane, "cell 0 1 1 3,grow");
		step1Panel.add(step1Label, "cell 0 0 3 1,alignx left,aligny top");
		contentPanel.add(tabbedPane, "cell 0 0,alignx left,aligny top");
		
		step2Panel = new JPanel();
		
		step2Label = new JLabel(step2MessageFormat);
		step2Label.setVerticalAlignment(JLabel.TOP);
		step2Label.setHorizontalAlignment(JLabel.LEFT);
				
		systemCombo = new JComboBox<>();
		step2CancelButton = new JButton("Cancel");
		step2NextButton = new JButton("Next");
		
	
		finishPanel = new JPanel();
		finishLabel = new JLabel("Import completed successfully! Click 'Finish' to close this window.");
		
		tabbedPane.addTab(WizardStep.STEP_2.string, null, step2Panel, null);
		step2Panel.setLayout(new MigLayout("", "[][][][grow][10%][10%]", "[][][][grow][5%]"));
		
		step2Panel.add(step2Label, "cell 0 0 3 1,growx,aligny top");
		step2Panel.add(systemCombo, "cell 0 1,growx,aligny top");
		
		conventionalInfoLabel = new JLabel("<html><b>Conventional List Sets Include:</b> Unit IDs, Code Guards, NACs, Talkgroups,<br>Two-Tones, DTMFs, MDCs, Five-Tones, User Status, Text Messages, Phone</br><br></br><br><b>Trunking List Sets Include:</b> Channel IDs, Control Channels, Unit Calls, Talkgroups,</br><br>Ann. Groups, Sites, Scan Lists, Preferred Sites, Sentinel IDs, User Status,</br><br>Short Msg Updates, Interconnect</br></html>");
		conventionalInfoLabel.setFont(new Font("Tahoma", Font.PLAIN, 11));
		step2Panel.add(conventionalInfoLabel,"cell 2 1 1 2");
		
		removeEntriesCheck = new JCheckBox("Remove Current List Set Entries");
		removeEntriesCheck.setForeground(Color.RED);
		step2Panel.add(removeEntriesCheck, "cell 0 2 2 1,alignx left,aligny top");
		step2Panel.add(step2CancelButton, "cell 4 4,growx,aligny top");
		step2Panel.add(step2NextButton, "cell 5 4,growx,aligny top");
		
		tabbedPane.addTab(WizardStep.FINISH.string, null, finishPanel, null);
		finishPanel.setLayout(new MigLayout("", "[][grow][10%]", "[][grow][5%]"));
		finishPanel.add(finishLabel,"cell 0 0,alignx left,aligny top");
		
		finishButton = new JButton("Finish");
		finishPanel.add(finishButton, "cell 2 2,growx,aligny top");
		// Every tab starts disabled, so only showStep can enable and select one.
		disableAllTabs();
		
		pack();
	}
	
	/**
	 * Selects the wizard panel to display and enables that tab.
	 * @param title - The title of the tab to show
	 * @param actionRequired - True shows the system combo box and the remove entries check box.
	 * False shows only a message asking the user to continue.
	 */
	private void showStep(WizardStep title, boolean actionRequired) {
		switch(title) {
		case STEP_1:
			disableAllTabs();
			tabbedPane.setEnabledAt(0, true);
			tabbedPane.setSelectedIndex(0);
			break;
		case STEP_2: 
			if(!actionRequired) {
				step2Label.setText("<html>No picklists imported. Please click 'Next' to continue.</html>");
			}
	
			else {
				// The set number comes from the first remaining conventional sheet, and the
				// sheet's kind decides whether conventional or trunking systems are offered.
				if(!conventionalSheets.isEmpty()) {
					picklistNumber = Integer.parseInt(conventionalSheets.get(0).getSheetName().replaceAll("[^0-9]", ""));
					if(isConventional(conventionalSheets.get(0))){
						systemCombo.setModel(new DefaultComboBoxModel(ParmRefresher.getSystems(true, false).toArray()));
						step2Label.setText(String.format(step2MessageFormat, "Conventional", picklistNumber));
					} else {
						systemCombo.setModel(new DefaultComboBoxModel(ParmRefresher.getSystems(false, true).toArray()));
						step2Label.setText(String.format(step2MessageFormat, "Trunking", picklistNumber));
					}
				// No system is preselected, so clicking Next without choosing one skips the set.
				systemCombo.setSelectedIndex(-1);
				}
			}
			// Hidden when no action is needed, so only the continue message shows.
			systemCombo.setVisible(actionRequired);
			removeEntriesCheck.setVisible(actionRequired);
			// Only the step-2 tab stays enabled, so the user cannot go back to step 1.
			disableAllTabs(); //Disable every tab.
			tabbedPane.setEnabledAt(1, true); //Enable the new tab.
			tabbedPane.setSelectedIndex(1);
			break;
			
		case FINISH:
			disableAllTabs();
			tabbedPane.setEnabledAt(2, true);
			tabbedPane.setSelectedIndex(2);
			break;
		}
		validate();
		repaint();
	}
	
	private void disableAllTabs(){
		for(int i = 0; i < tabbedPane.getTabCount(); i++) {
			tabbedPane.setEnabledAt(i, false);
		}
	}
	
	/**
	 * A name containing any PickListKind title counts as conventional; any other name is treated
	 * as a trunking set.
	 */
	private boolean isConventional(Sheet sheet) {
		for(PickListKind type : PickListKind.values()) {
			if(sheet.getSheetName().contains(type.string())) {
				return true;
			}
		}
		return false;
	}
	//Listeners
	ActionListener cancelListener = al -> {
		if(null != importSession) {
			resApp.openZennovan(importSession, false);
		}
		reset();
		this.dispose();
	};
	private JLabel conventionalInfoLabel;
	
	@Override
	public ChannelTable[] getTables() {
		return new ChannelTable[] {importTable};
	}
	
	@Override
	public JPanel getToolPanel() {
		// Not used for this window, as it has no toolbar
		return null;
	}
	/**
	 * Returns the frame's current position and size as a JavaFX Rectangle.
	 */
	public Rectangle currentBounds() {
		return new Rectangle(this.getX(), this.getY(), this.getWidth(), this.getHeight());
	}
	
}
