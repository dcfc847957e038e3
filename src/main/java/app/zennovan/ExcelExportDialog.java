/*
 * Lets the user tick which radio configuration areas to export, then writes the chosen areas into
 * a new Apache POI HSSF workbook on a JavaFX background task. Each checkbox listener copies its
 * state into the options array, indexed by ChannelCategory.ConfigArea ordinal. runExport then
 * walks that array section by section and creates sheets for global areas, systems, non-empty
 * lists and zones. The workbook, its sheets and its styles sit in static fields shared by the
 * writer helpers. Header writers must create rows before value writers fetch them by title
 * ordinal, and show must run before runExport because show creates the option entries.
 */
package app.zennovan;

import classes.RES;

import java.awt.EventQueue;
import java.awt.Point;
import java.util.ArrayList;

import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.scene.control.Alert;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Pop up dialog that allows the user to choose which parameters to export to an Excel workbook.
 */
public class ExcelExportDialog {

    /**
     * Upper bound on zones written to the workbook. runExport warns when the radio holds more than
     * this, and the zone loop stops at this count. With 620 zones, only zones 1 to 500 get sheets
     * and the rest are silently left out of the file.
     */
    private static int maxZones = 500;
    /**
     * Radio object whose controls are disabled while the task writes the workbook. It also serves
     * as the component the dialog is centred on in show, so it must be a displayed component by
     * the time show runs.
     */
    private RES radio;
    /**
     * Built by initialize and read by runExport for the centre point of the progress display and
     * as the owner of the alerts. It must therefore exist before runExport is called, which show
     * guarantees once its queued task has run.
     */
    public JDialog dialog;
    /**
     * Collaborator that the Export button calls through startExport and that receives the finished
     * workbook through saveWorkbook. The dialog itself never writes a file.
     */
    private CellReader excelManager;

    /**
     * Two independent flags for one configuration area. selected requests the area's settings
     * sheets and listSelected its list sheets. Different checkboxes set them, so an area can
     * export lists without settings or settings without lists.
     */
    public class ExportOptions {
        public boolean selected = false;
        public boolean listSelected = false;
    }

    /**
     * Indexed by ChannelCategory.ConfigArea ordinal. The array is allocated here, but every entry
     * stays null until show fills it. The checkbox listeners, the menu fill methods and runExport
     * all dereference entries, so each of them depends on show having run first.
     */
    private ExportOptions[] options = new ExportOptions[ChannelCategory.ConfigArea.values().length];

    /**
     * Static, so every instance shares one workbook and one set of sheet references. Each export
     * replaces the workbook and reassigns only the sheets it creates. Sheets of sections skipped
     * in a run keep whatever reference an earlier run left.
     */
    static Workbook workbook;
    static Sheet globalSheet;
    static Sheet globalConvSheet;
    static Sheet globalTrunkSheet;
    static Sheet keypadLockoutSheet;
    static Sheet globalConvButtonsSheet;
    static Sheet globalConvMenuSheet ;
    static Sheet globalTrunkButtonsSheet;
    static Sheet globalTrunkMenuSheet ;
    static Sheet globalConvProgMenuSheet;

    /**
     * Fonts and cell styles belong to the workbook that created them. createStyles therefore
     * rebuilds all of them for each new workbook before any writer styles a cell, and reusing them
     * across workbooks would not carry over.
     */
    static Font boldFont;
    static Font regularFont;
    static CellStyle headerStyle;
    static CellStyle boldRightStyle;
    static CellStyle titleValueStyle;
    static CellStyle valueStyle;
    static CellStyle altRowStyle;

    /**
     * Held as fields so selectAll can tick each box. Each box's item listener copies its state
     * into the matching options entry, which is the only way the export learns about the user's
     * choices.
     */
    private JCheckBox globalBox;
    private JCheckBox convMainMenuBox;
    private JCheckBox convProgMenuBox;
    private JCheckBox trunkMainMenuBox;
    private JCheckBox trunkProgButtonsBox;
    private JCheckBox convProgButtonsBox;
    private JCheckBox convSystemsBox;
    private JCheckBox trunkSystemsBox;
    private JCheckBox convListSetsBox;
    private JCheckBox globalListSetsBox;
    private JCheckBox trunkListSetsBox;
    private JCheckBox globalConvBox;
    private JCheckBox globalTrunkBox;
    private JCheckBox convKeypadLockoutBox;
    private JCheckBox convChannelsBox;
    private JCheckBox trunkChannelsBox;

    /**
     * Progress counters read by the export task through the enclosing instance. totalSteps starts
     * at the option count, which works only because options is declared above it. runExport then
     * resets it to one less than that count.
     */
    double progress = 0.0;
    int completedSteps = 0;
    int totalSteps = options.length;
    /**
     * Both the dialog setup in show and the export task log their failures here rather than
     * rethrowing, so errors surface only in the log and in the alert the task raises.
     */
    private static final AppLogger logger = new AppLogger(ExcelExportDialog.class);
    private JPanel buttonPanel;
    private JLabel helpLabel;

    /**
     * ExcelExportDialog constructor
     * @param radio The radio object
     * @param excelManager The excel export manager
     */
    ExcelExportDialog(RES radio, CellReader excelManager){
        // Only stores the two collaborators. No Swing component exists until show runs initialize
        // on the event thread, so methods that touch dialog or checkboxes must wait for that.
        this.radio = radio;
        this.excelManager = excelManager;
    }

    /**
     * Creates and shows the ExcelExportDialog
     */
    public void show() {
        // Queued on the AWT event thread because it creates and shows Swing components. Any
        // exception during setup is logged and leaves the dialog unshown, and the rest of the
        // queued work is skipped.
        EventQueue.invokeLater(() -> {
            try {
                initialize();
                // Option entries are created after initialize has attached the listeners. The
                // listeners fire only on later state changes, by which point every entry exists,
                // so no listener sees a null entry.
                for(int i = 0; i < ChannelCategory.ConfigArea.values().length; i ++)
                    options[i] = new ExportOptions();
                // pack sizes the dialog to the layout's preferred sizes first, so that
                // setLocationRelativeTo centres the final size rather than an empty frame.
                dialog.pack();
                dialog.getContentPane().setBackground(ThemeManager.panelBackground);
                dialog.setLocationRelativeTo(radio);
                // The dialog is modal, so this call blocks inside the queued task until the dialog
                // is hidden. Close hides rather than disposes it, so the same dialog can be
                // reopened.
                dialog.setVisible(true);
            } catch (Exception e) {
                logger.error("Error Init ExcelRelmExport", e);
            }
        });
    }

    /**
     * Gets the current workbook
     * @return The current workbook
     */
    Workbook getWorkbook(){
        // Returns the static workbook built by the most recent export run, or null before any
        // export. Because the field is static, every instance sees the same workbook.
        return workbook;
    }

    /**
     * Gets the current options
     * @return The current options
     */
    public ExportOptions[] getOptions(){
        // Returns the live array rather than a copy. Callers therefore see later checkbox changes,
        // and any flag they set will affect the next export.
        return options;
    }

    /**
     * Runs the export on a separate thread while showing a progress bar dialog on this thread
     * @throws Exception Throws exception if there is an error with initializing the export
     */
    public void runExport() throws Exception {

        // Counters are reset on every run. totalSteps becomes one less than the option count, and
        // the finishing step later forces completedSteps up to it so the bar always ends full.
        progress = 0;
        completedSteps = 0;
        totalSteps = options.length - 1;
        // The zone warning is raised before the task starts whenever zones are selected and the
        // radio has more than maxZones zones. The zone loop enforces the same cap independently
        // while writing.
        if (options[ChannelCategory.ConfigArea.ZONE.ordinal()].selected && (RES.zennovan.getZoneCount() > maxZones))
            RES.showAlertNow("Maximum supported zones to export is limited to " + maxZones + ".\nOnly the first " + maxZones + " zones were exported.",
                    "Zone Export Limit Reached", Alert.AlertType.WARNING, dialog);
        //start excel export on a separate thread
        Service<Void> service = new Service<Void>() {
            protected Task<Void> createTask() {
                return new Task<Void>() {
                    @Override
                    protected Void call() throws Exception {
                        try {
                            updateMessage("Exporting Parameters...");
                            // Reports 0 of totalSteps before any work begins, because
                            // completedSteps was reset just before the service was built.
                            updateProgress(completedSteps, totalSteps);
                            // Local alias of the radio's parameter store, used by the system and
                            // zone loops for counts, types and channel arrays.
                            ChannelCategory parms = RES.zennovan;

                            // Becomes true once a section writes a sheet and is handed to
                            // saveWorkbook at the end. The save step therefore knows whether the
                            // workbook has any content.
                            boolean write = false;

                            // Radio controls stay disabled until either the finishing step or the
                            // catch block re-enables them, so both exit paths restore them.
                            radio.setControlsEnabled(false);
                            // Each run starts a new HSSF workbook. createStyles must follow
                            // immediately, because every cell writer below uses the static styles,
                            // and those must belong to this workbook.
                            workbook = new HSSFWorkbook();
                            createStyles();

                            if (options[ChannelCategory.ConfigArea.GLOBAL.ordinal()].selected) {
                                updateMessage("Exporting " + ChannelCategory.ConfigArea.GLOBAL.string());
                                write = true;
                                // writeHeaderRow creates one row per RadioSettingItem, so that
                                // writeGlobalValue can later fetch row title.ordinal(). If the two
                                // steps ran in the other order, getRow would return null and the
                                // value write would fail.
                                globalSheet = workbook.createSheet(ZennoVanMenuItems.GlobalMenuItem.GLOBAL.string());
                                ExcelExportDialog.writeHeaderRow(globalSheet, ZennoVanMenuItems.RadioSettingItem.values());
                                for (ZennoVanMenuItems.RadioSettingItem title : ZennoVanMenuItems.RadioSettingItem.values()) {
                                    // Titles with no linked type carry nothing to read from the
                                    // radio, such as section headings, so no value is written
                                    // beside them.
                                    if (title.getLinkedType() != null) {
                                        Object value = ValueFormatter.formatRadioParm(title.getLinkedType());
                                        writeGlobalValue(value, title);
                                    }
                                }
                                // Column 1 is sized only after all values are written, so its
                                // width fits the longest value text.
                                globalSheet.autoSizeColumn(1);
                            }
                            // updateProgress receives the count before the post-increment. The
                            // counter then advances by one for the next section, whether or not
                            // this section produced a sheet.
                            updateProgress(completedSteps++, totalSteps);

                            if (options[ChannelCategory.ConfigArea.GLOBAL.ordinal()].listSelected) {
                                updateMessage("Exporting " + ChannelCategory.ConfigArea.GLOBAL.string());
                                write = true;
                                // List sheets use writeMergedHeaders, which puts the merged
                                // section title in row 0 and the column titles in row 1. Data
                                // therefore starts at row 2, hence the i + 2 below.
                                Sheet sheet = workbook.createSheet("SLN Alias List");
                                ExcelExportDialog.writeMergedHeaders(sheet, ZennoVanMenuItems.KeyItem.values());

                                // Writes one row per key entry: the slot number as text in column
                                // 0 and the trimmed label in column 1.
                                for (int i = 0; i < RES.zennovan.getGlobalListParameterCount(ZennoVan.ZennoVanParameter.KEY_ENTRY); i++) {
                                    ZennoVan.KeyEntry entry = (ZennoVan.KeyEntry) RES.zennovan.getGlobalListParameter(ZennoVan.ZennoVanParameter.KEY_ENTRY, i);
                                    Row row = sheet.createRow(i + 2);
                                    Cell cell = createStyledCell(row, valueStyle, 0);
                                    cell.setCellValue(Integer.toString(entry.getSlotNumber()));
                                    cell = createStyledCell(row, valueStyle, 1);
                                    cell.setCellValue(entry.getLabel().trim());
                                }
                            }
                            updateProgress(completedSteps++, totalSteps);

                            if (options[ChannelCategory.ConfigArea.GLOBAL_CONV_PROGRAMMABLE_BUTTONS.ordinal()].selected) {
                                updateMessage("Exporting " + ChannelCategory.ConfigArea.GLOBAL_CONV_PROGRAMMABLE_BUTTONS.string());
                                write = true;
                                // Each button title's linked type is turned into display text by
                                // ValueFormatter.getStringValue. writeConvButtonString then places
                                // that text in column 1 of the title's row.
                                globalConvButtonsSheet = workbook.createSheet(ZennoVanMenuItems.GlobalMenuItem.GLOBAL_CONV_BUTTONS.string());
                                ExcelExportDialog.writeHeaderRow(globalConvButtonsSheet, ZennoVanMenuItems.ConvButtonItem.values());
                                for (ZennoVanMenuItems.ConvButtonItem title : ZennoVanMenuItems.ConvButtonItem.values()) {
                                    if (title.getLinkedType() != null) {
                                        String value = ValueFormatter.getStringValue(title.getLinkedType());
                                        writeConvButtonString(value, title);
                                    }
                                }
                            }

                            updateProgress(completedSteps++, totalSteps);

                            if (options[ChannelCategory.ConfigArea.GLOBAL_CONV.ordinal()].selected) {
                                updateMessage("Exporting " + ChannelCategory.ConfigArea.GLOBAL_CONV.string());
                                write = true;
                                globalConvSheet = workbook.createSheet(ZennoVanMenuItems.GlobalMenuItem.GLOBAL_CONV.string());
                                writeHeaderRow(globalConvSheet, ZennoVanMenuItems.ConvSettingItem.values());
                                for (ZennoVanMenuItems.ConvSettingItem title : ZennoVanMenuItems.ConvSettingItem.values()) {
                                    if (title.getLinkedType() != null) {
                                        // formatMiscParm returns an Object. writeGlobalConvValue
                                        // turns a Boolean into On or Off and writes any other
                                        // value with toString.
                                        Object value = ValueFormatter.formatMiscParm(title.getLinkedType());
                                        writeGlobalConvValue(value, title);
                                    }
                                }
                                globalConvSheet.autoSizeColumn(1);
                            }

                            updateProgress(completedSteps++, totalSteps);

                            if (options[ChannelCategory.ConfigArea.GLOBAL_TRUNKING.ordinal()].selected) {
                                updateMessage("Exporting " + ChannelCategory.ConfigArea.GLOBAL_TRUNKING.string());
                                write = true;
                                globalTrunkSheet = workbook.createSheet(ZennoVanMenuItems.GlobalMenuItem.GLOBAL_TRUNKING.string());
                                writeHeaderRow(globalTrunkSheet, ZennoVanMenuItems.TrunkSettingItem.values());
                                for (ZennoVanMenuItems.TrunkSettingItem title : ZennoVanMenuItems.TrunkSettingItem.values()) {
                                    if (title.getLinkedType() != null) {
                                        // The formatter's result is turned into a String here, so
                                        // writeTrunkGlobalString always receives text and writes
                                        // it unchanged into column 1.
                                        String value = ValueFormatter.getSecondaryLineValue(title.getLinkedType()).toString();
                                        writeTrunkGlobalString(value, title);
                                    }
                                }
                                globalTrunkSheet.autoSizeColumn(1);
                            }

                            updateProgress(completedSteps++, totalSteps);

                            if (options[ChannelCategory.ConfigArea.GLOBAL_CONV_MAIN_MENU.ordinal()].selected) {
                                updateMessage("Exporting " + ChannelCategory.ConfigArea.GLOBAL_CONV_MAIN_MENU.string());
                                write = true;
                                globalConvMenuSheet = workbook.createSheet(ZennoVanMenuItems.GlobalMenuItem.GLOBAL_CONV_MAIN_MENU.string());
                                // Menu sheets have only a title row from writeSheetTitle.
                                // fillConvMainMenu then lists the enabled menu items from row 1
                                // downward, one item per row.
                                writeSheetTitle(globalConvMenuSheet, ZennoVanMenuItems.ConvMenuSection.CONV_MENU_SETTINGS.string());
                                fillConvMainMenu(RES.zennovan.getConventionalMainMenuList());

                            }

                            updateProgress(completedSteps++, totalSteps);

                            if (options[ChannelCategory.ConfigArea.GLOBAL_CONV_PROGRAMMING_MENU.ordinal()].selected) {
                                updateMessage("Exporting " + ChannelCategory.ConfigArea.GLOBAL_CONV_PROGRAMMING_MENU.string());
                                write = true;
                                // The programming menu follows the same title-then-list layout,
                                // drawing its items from the radio's conventional programming menu
                                // list.
                                globalConvProgMenuSheet = workbook.createSheet(ZennoVanMenuItems.GlobalMenuItem.GLOBAL_CONV_PROGRAMMING_MENU.string());
                                writeSheetTitle(globalConvProgMenuSheet, ZennoVanMenuItems.ConvProgrammingMenuSection.CONV_PROGRAMMING_MENU_SETTINGS.string());
                                fillConvProgMenu(RES.zennovan.getConventionalProgrammingMenuList());
                            }

                            updateProgress(completedSteps++, totalSteps);

                            if (options[ChannelCategory.ConfigArea.GLOBAL_TRUNKING_MAIN_MENU.ordinal()].selected) {
                                updateMessage("Exporting " + ChannelCategory.ConfigArea.GLOBAL_TRUNKING_MAIN_MENU.string());
                                write = true;
                                globalTrunkMenuSheet = workbook.createSheet(ZennoVanMenuItems.GlobalMenuItem.GLOBAL_TRUNKING_MAIN_MENU.string());
                                writeSheetTitle(globalTrunkMenuSheet, ZennoVanMenuItems.TrunkMenuSection.TRUNKING_MENU_SETTINGS.string());
                                // The trunking main menu uses the same layout, with items drawn
                                // from the radio's trunking main menu list.
                                fillTrunkMainMenu(RES.zennovan.getTrunkingMainMenuList());
                            }

                            updateProgress(completedSteps++, totalSteps);

                            if (options[ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT.ordinal()].selected) {
                                updateMessage("Exporting " + ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT.string());
                                write = true;
                                // The lockout sheet has a fixed name. Each lockout title gets an
                                // On or Off flag from ValueFormatter.getFlag, written by
                                // writeKeypadLockout.
                                keypadLockoutSheet = workbook.createSheet("Keypad Lockouts");
                                writeHeaderRow(keypadLockoutSheet, ZennoVanMenuItems.LockoutItem.values());
                                for (ZennoVanMenuItems.LockoutItem title : ZennoVanMenuItems.LockoutItem.values()) {
                                    if (title.getLinkedType() != null) {
                                        boolean value = ValueFormatter.getFlag(title.getLinkedType());
                                        writeKeypadLockout(value, title);
                                    }
                                }
                            }

                            updateProgress(completedSteps++, totalSteps);

                            if (options[ChannelCategory.ConfigArea.GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS.ordinal()].selected) {
                                updateMessage("Exporting " + ChannelCategory.ConfigArea.GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS.string());
                                write = true;
                                globalTrunkButtonsSheet = workbook.createSheet(ZennoVanMenuItems.GlobalMenuItem.GLOBAL_TRUNKING_BUTTONS.string());
                                writeHeaderRow(globalTrunkButtonsSheet, ZennoVanMenuItems.TrunkButtonItem.values());
                                for (ZennoVanMenuItems.TrunkButtonItem title : ZennoVanMenuItems.TrunkButtonItem.values()) {
                                    if (title.getLinkedType() != null) {
                                        // Trunking button titles are formatted the same way as the
                                        // conventional ones but are written into the trunking
                                        // buttons sheet.
                                        String value = ValueFormatter.getStringValue(title.getLinkedType());
                                        writeTrunkButtonString(value, title);
                                    }
                                }
                            }

                            updateProgress(completedSteps++, totalSteps);

                            // A single pass over the systems serves both settings sheets and list
                            // sheets. The pass is entered when any of the four system flags is
                            // set, and each system then takes the conventional or trunking branch
                            // according to its own type.
                            if (options[ChannelCategory.ConfigArea.CONV_SYSTEM.ordinal()].selected ||
                                    options[ChannelCategory.ConfigArea.TRUNKING_SYSTEM.ordinal()].selected ||
                                    options[ChannelCategory.ConfigArea.CONV_SYSTEM.ordinal()].listSelected ||
                                    options[ChannelCategory.ConfigArea.TRUNKING_SYSTEM.ordinal()].listSelected) {

                                Sheet sheetSystem;
                                // Shared row cursor for the preferred-site and scan-list sheets,
                                // which write rows only for matched entries rather than one row
                                // per entry. Each of those cases resets it to 2.
                                int rowCounter = 0;
                                for (int system = 0; system < parms.getSystemCount(); system++) {
                                    // Sheet names carry the 1-based system number, so system index
                                    // 0 yields names ending in 1. This keeps the names of
                                    // different systems' sheets apart.
                                    int systemValue = system + 1;

                                    // A system gets a settings sheet only when its own type's box
                                    // is ticked. A conventional system with only Trunking Systems
                                    // checked gets no settings sheet.
                                    if (parms.isConventionalSystem(system) && options[ChannelCategory.ConfigArea.CONV_SYSTEM.ordinal()].selected) {
                                        updateMessage("Exporting System " + systemValue);
                                        write = true;
                                        sheetSystem = workbook.createSheet(ZennoVanMenuItems.GlobalMenuItem.SYSTEM.string() + systemValue);
                                        ExcelExportDialog.writeHeaderRow(sheetSystem, ZennoVanMenuItems.SystemSettingItem.values());
                                        for (ZennoVanMenuItems.SystemSettingItem title : ZennoVanMenuItems.SystemSettingItem.values()) {
                                            if (title.getLinkedType() != null) {
                                                Object value = ValueFormatter.formatSystemParm(title.getLinkedType(), system);
                                                // writeSystemParam fetches the row with the title's
                                                // ordinal, which writeHeaderRow has just created
                                                // from the same enum.
                                                writeSystemParam(title, system, sheetSystem, value);
                                            }
                                        }
                                        sheetSystem.autoSizeColumn(1);
                                    } else if (parms.isTrunkingSystem(system) && options[ChannelCategory.ConfigArea.TRUNKING_SYSTEM.ordinal()].selected) {
                                        updateMessage("Exporting System " + systemValue);
                                        write = true;
                                        sheetSystem = workbook.createSheet(ZennoVanMenuItems.GlobalMenuItem.SYSTEM.string() + systemValue);
                                        ExcelExportDialog.writeHeaderRow(sheetSystem, ZennoVanMenuItems.TrunkSystemSettingItem.values());
                                        for (ZennoVanMenuItems.TrunkSystemSettingItem title : ZennoVanMenuItems.TrunkSystemSettingItem.values()) {
                                            if (title.getLinkedType() != null) {
                                                Object value = ValueFormatter.formatSystemSettingParm(title.getLinkedType(), system);
                                                // Trunking systems use their own setting enum and
                                                // ValueFormatter.formatSystemSettingParm.
                                                // writeSystemListParam then fills column 1 of the
                                                // matching title rows.
                                                writeSystemListParam(title, system, sheetSystem, value);
                                            }
                                        }
                                        sheetSystem.autoSizeColumn(1);
                                    }

                                    // List sheets are decided separately from settings sheets. A
                                    // system can therefore get list sheets without a settings
                                    // sheet, and the reverse is also possible.
                                    if (parms.isConventionalSystem(system) && options[ChannelCategory.ConfigArea.CONV_SYSTEM.ordinal()].listSelected) {
                                        updateMessage("Exporting System " + systemValue);
                                        for (ConvPicklistSheet.PickListKind title : ConvPicklistSheet.PickListKind.values()) {
                                            if (title.getLinkedType() != null) {
                                                // A list with no entries creates no sheet and does
                                                // not set write, so an export of only empty lists
                                                // reports no content to saveWorkbook.
                                                int length = RES.zennovan.getConventionalSystemParameterCount(system, title.getLinkedType());
                                                if (length > 0) {
                                                    Sheet sheet = workbook.createSheet(title.string() + systemValue);
                                                    write = true;
                                                    switch (title) {
                                                        case CODE_GUARD_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, ConvPicklistSheet.CodeGuardPickList.values());
                                                            for (int i = 0; i < length; i++) {
                                                                ConvSystem.CodeGuardEntry entry = (ConvSystem.CodeGuardEntry) RES.zennovan.getConventionalSystemListParameter(system, title.getLinkedType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                cell.setCellValue(ToneUtils.formatToneCode(entry.getCode()));
                                                                cell = createStyledCell(row, valueStyle, 1);
                                                                // The enabled flag is written as the words True and
                                                                // False, whereas settings sheets use On and Off.
                                                                cell.setCellValue(entry.isEnabled()? "True" : "False");
                                                            }
                                                            break;
                                                        case DTMF_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, ConvPicklistSheet.DtmfPickList.values());
                                                            for (int i = 0; i < length; i++) {
                                                                ConvSystem.DtmfEntry entry = (ConvSystem.DtmfEntry) RES.zennovan.getConventionalSystemListParameter(system, title.getLinkedType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                // DTMF entries are written as one column of digits,
                                                                // converted from the entry's digit bytes.
                                                                cell.setCellValue(ToneUtils.dtmfBytesToString(entry.getDigits()));
                                                            }
                                                            break;
                                                        case FIVE_TONE_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, ConvPicklistSheet.FiveTonePickList.values());
                                                            for (int i = 0; i < length; i++) {
                                                                ConvSystem.FiveToneEntry entry = (ConvSystem.FiveToneEntry) RES.zennovan.getConventionalSystemListParameter(system, title.getLinkedType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                // Five-tone entries reuse the DTMF digit conversion
                                                                // for their digit bytes.
                                                                cell.setCellValue(ToneUtils.dtmfBytesToString(entry.getDigits()));
                                                            }
                                                            break;
                                                        case MDC_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, ConvPicklistSheet.MdcPickList.values());
                                                            for (int i = 0; i < length; i++) {
                                                                ConvSystem.MdcEntry entry = (ConvSystem.MdcEntry) RES.zennovan.getConventionalSystemListParameter(system, title.getLinkedType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                // MDC ids follow the hex display setting. In hex
                                                                // mode, 4660 becomes 1234 after upper-casing, and
                                                                // formatUnitId turns that into $1234. In decimal
                                                                // mode the id stays 4660 with no prefix.
                                                                String id = (RES.isHexIdDisplay())? Integer.toHexString(entry.getSecondaryId()).toUpperCase() : Integer.toString(entry.getSecondaryId());
                                                                cell.setCellValue(formatUnitId(id));
                                                                cell = createStyledCell(row, valueStyle, 1);
                                                                id = (RES.isHexIdDisplay())? Integer.toHexString(entry.getPrimaryId()).toUpperCase() : Integer.toString(entry.getPrimaryId());
                                                                cell.setCellValue(formatUnitId(id));
                                                            }
                                                            break;
                                                        case NAC_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, ConvPicklistSheet.NacPickList.values());
                                                            for (int i = 0; i < length; i++) {
                                                                // NAC and talkgroup list entries are plain int
                                                                // values, cast directly from the list parameter
                                                                // rather than read from an entry object.
                                                                int entry = (int)RES.zennovan.getConventionalSystemListParameter(system, title.getLinkedType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                // In hex NAC mode, a stored 659 becomes 293 and
                                                                // formatNac returns $293. In decimal mode it is
                                                                // written as 659.
                                                                String nac = (RES.isNacHex())? Integer.toHexString(entry).toUpperCase() : Integer.toString(entry);
                                                                cell.setCellValue(formatNac(nac));
                                                            }
                                                            break;
                                                        case PHONE_NUMBER_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, ConvPicklistSheet.PhoneNumberPickList.values());
                                                            for (int i = 0; i < length; i++) {
                                                                ConvSystem.PhoneNumberEntry entry = (ConvSystem.PhoneNumberEntry) RES.zennovan.getConventionalSystemListParameter(system, title.getLinkedType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                cell.setCellValue(entry.getLabel().trim());
                                                                cell = createStyledCell(row, valueStyle, 1);
                                                                cell.setCellValue(DigitsUtil.toDigitString(entry.getNumbers()));
                                                            }
                                                            break;
                                                        case STATUS_UPDATE_ALIAS_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, ConvPicklistSheet.UserStatusPickList.values());
                                                            for (int i = 0; i < length; i++) {
                                                                ConvSystem.StatusUpdateEntry entry = (ConvSystem.StatusUpdateEntry) RES.zennovan.getConventionalSystemListParameter(system, title.getLinkedType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                cell.setCellValue(entry.getLabel().trim());
                                                                cell = createStyledCell(row, valueStyle, 1);
                                                                // The status number goes into column 1 as decimal
                                                                // text, with the trimmed label in column 0.
                                                                cell.setCellValue(Integer.toString(entry.getNumber()));
                                                            }
                                                            break;
                                                        case TEXT_MESSAGE_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, ConvPicklistSheet.TextMessagePickList.values());
                                                            for (int i = 0; i < length; i++) {
                                                                ConvSystem.TextMessageEntry entry = (ConvSystem.TextMessageEntry) RES.zennovan.getConventionalSystemListParameter(system, title.getLinkedType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                cell.setCellValue(entry.getMessage());
                                                                cell = createStyledCell(row, valueStyle, 1);
                                                                // Text message rows put the message in column 0 and
                                                                // its id as decimal text in column 1.
                                                                cell.setCellValue(Integer.toString(entry.getID()));
                                                            }
                                                            break;
                                                        case TGID_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, ConvPicklistSheet.TalkgroupPickList.values());
                                                            for (int i = 0; i < length; i++) {
                                                                int entry = (int)RES.zennovan.getConventionalSystemListParameter(system, title.getLinkedType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                // Talkgroup ids use the separate TGID hex setting,
                                                                // not the unit id setting, before formatTalkgroupId
                                                                // adds its prefix.
                                                                String id = (RES.isTgidHex())? Integer.toHexString(entry).toUpperCase() : Integer.toString(entry);
                                                                cell.setCellValue(formatTalkgroupId(id));
                                                            }
                                                            break;
                                                        case TWO_TONE_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, ConvPicklistSheet.TwoTonePickList.values());
                                                            for (int i = 0; i < length; i++) {
                                                                ConvSystem.TwoToneEntry entry = (ConvSystem.TwoToneEntry) RES.zennovan.getConventionalSystemListParameter(system, title.getLinkedType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                // Tones are held in tenths, so a stored 1000 is
                                                                // written as 100.0 and 885 as 88.5. The label is
                                                                // placed in column 2.
                                                                cell.setCellValue(String.valueOf(entry.getTone1() / 10.0));
                                                                cell = createStyledCell(row, valueStyle, 1);
                                                                cell.setCellValue(String.valueOf(entry.getTone2() / 10.0));
                                                                cell = createStyledCell(row, valueStyle, 2);
                                                                cell.setCellValue(entry.getLabel());
                                                            }
                                                            break;
                                                        case UNIT_CALL_ALIAS_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, ConvPicklistSheet.UnitIdPickList.values());
                                                            for (int i = 0; i < length; i++) {
                                                                ConvSystem.UnitCallAliasEntry entry = (ConvSystem.UnitCallAliasEntry) RES.zennovan.getConventionalSystemListParameter(system, title.getLinkedType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                cell.setCellValue(entry.getLabel());
                                                                cell = createStyledCell(row, valueStyle, 1);
                                                                // Unit call ids follow the unit id hex setting and
                                                                // are formatted by formatUnitId, with the label in
                                                                // column 0.
                                                                String id = (RES.isHexIdDisplay())? Integer.toHexString(entry.getID()).toUpperCase() : Integer.toString(entry.getID());
                                                                cell.setCellValue(formatUnitId(id));
                                                            }
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            }
                                        }
                                    } else if (parms.isTrunkingSystem(system) && options[ChannelCategory.ConfigArea.TRUNKING_SYSTEM.ordinal()].listSelected) {
                                        updateMessage("Exporting System " + systemValue);
                                        // Only categories that name a list type are exported, and
                                        // each of those produces a sheet only when its list is
                                        // non-empty.
                                        for (TrunkListTitles.ListCategory title : TrunkListTitles.ListCategory.values()) {
                                            if (title.getListType() != null) {
                                                int length = RES.zennovan.getTrunkingSystemParameterCount(system, title.getListType());
                                                if (length > 0) {
                                                    Sheet sheet = workbook.createSheet(title.string() + systemValue);
                                                    write = true;
                                                    switch (title) {
                                                        case ANNOUNCEMENT_GROUP_ID_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, TrunkListTitles.AnnouncementGroupField.values());
                                                                for (int i = 0; i < length; i++) {
                                                                    ZennovanParameters.AnnouncementGroupEntry entry = (ZennovanParameters.AnnouncementGroupEntry)RES.zennovan.getTrunkingSystemListParameter(system, title.getListType(), i);
                                                                    Row row = sheet.createRow(i + 2);
                                                                    Cell cell = createStyledCell(row, valueStyle, 0);
                                                                    cell.setCellValue(entry.getAlias().trim());
                                                                    // The group id follows the TGID hex setting before
                                                                    // formatting. Column 1 then shows either $ followed
                                                                    // by hex digits or plain decimal.
                                                                    String groupID = (RES.isTgidHex())? Integer.toHexString(entry.getTalkgroup().getGroupID()).toUpperCase() : Integer.toString(entry.getTalkgroup().getGroupID());
                                                                    cell = createStyledCell(row, valueStyle, 1);
                                                                    cell.setCellValue(formatTalkgroupId(groupID));
                                                                    cell = createStyledCell(row, valueStyle, 2);
                                                                    cell.setCellValue(entry.isRxOnly()? "Yes" : "No");
                                                                    cell = createStyledCell(row, valueStyle, 3);
                                                                    // The key index is stored zero-based and shown
                                                                    // 1-based, so an index of 0 is written as 1.
                                                                    cell.setCellValue(entry.getKeyIndex() + 1);
                                                                    cell = createStyledCell(row, valueStyle, 4);
                                                                    cell.setCellValue(entry.getEncryption().toString());
                                                                    cell = createStyledCell(row, valueStyle, 5);
                                                                    // An algorithm id of 0 is shown as the word None;
                                                                    // any other id is written as a number.
                                                                    if (entry.getAlgorithmId() == 0) {
                                                                        cell.setCellValue("None");
                                                                    } else {
                                                                        cell.setCellValue(entry.getAlgorithmId());
                                                                    }
                                                                    // Member talkgroups fill columns from 6 onward, one
                                                                    // per member, so rows can differ in width. Three
                                                                    // members occupy columns 6 to 8.
                                                                    int j = 6;
                                                                    for (ZennovanParameters.TalkgroupIdentity id : entry.getTalkgroups()) {
                                                                        cell = createStyledCell(row, valueStyle, j++);
                                                                        cell.setCellValue(id.getGroupID());
                                                                    }
                                                                }
                                                            break;
                                                        case CHANNEL_ID_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, TrunkListTitles.ChannelField.values());
                                                            for (int i = 0; i < length; i++) {
                                                                ZennovanParameters.ChannelOffsets entry = (ZennovanParameters.ChannelOffsets)RES.zennovan.getTrunkingSystemListParameter(system, title.getListType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                cell.setCellValue(entry.getBandwidth().toString());
                                                                cell = createStyledCell(row, valueStyle, 1);
                                                                // Offset direction: a zero offset1 is labelled
                                                                // minus, and any other value is labelled plus.
                                                                cell.setCellValue(entry.getOffset1() == 0? "-(Minus)" : "+(Plus)");
                                                                cell = createStyledCell(row, valueStyle, 2);
                                                                // offset2 is decoded to a frequency and printed with
                                                                // the channel id dialog's frequency format. offset5
                                                                // uses the radio's number format instead.
                                                                cell.setCellValue(P25ChannelIdsDialog.frequencyFormat.format(ToneUtils.decodeFrequency(entry.getOffset2())));
                                                                cell = createStyledCell(row, valueStyle, 3);
                                                                // Spacing is 2.5 plus offset3 steps of 0.125, so an
                                                                // offset3 of 20 gives 5.0 and 0 gives 2.5.
                                                                cell.setCellValue((entry.getOffset3() * 0.125) + 2.5);
                                                                cell = createStyledCell(row, valueStyle, 4);
                                                                cell.setCellValue(RES.getNumberFormat().format(ToneUtils.decodeFrequency(entry.getOffset5())));
                                                                cell = createStyledCell(row, valueStyle, 5);
                                                                // offset4 values below 3 are labelled FDMA, and 3 or
                                                                // more TDMA.
                                                                cell.setCellValue(entry.getOffset4() < 3? "FDMA" : "TDMA");
                                                            }
                                                            break;
                                                        case CONTROL_CHANNEL_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, TrunkListTitles.ControlChannelField.values());
                                                            for (int i = 0; i < length; i++) {
                                                                ZennovanParameters.FrequencyPair entry = (ZennovanParameters.FrequencyPair)RES.zennovan.getTrunkingSystemListParameter(system, title.getListType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                // Both control channel frequencies are decoded and
                                                                // printed with the radio's number format, one per
                                                                // column.
                                                                cell.setCellValue(RES.getNumberFormat().format(ToneUtils.decodeFrequency(entry.getRxFrequency())));
                                                                cell = createStyledCell(row, valueStyle, 1);
                                                                cell.setCellValue(RES.getNumberFormat().format(ToneUtils.decodeFrequency(entry.getDownlinkFrequency())));
                                                            }
                                                            break;
                                                        case INTERCONNECT_LONG_FORM_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, TrunkListTitles.InterconnectLongField.values());
                                                            for (int i = 0; i < length; i++) {
                                                                ZennovanParameters.AliasDataEntry entry = (ZennovanParameters.AliasDataEntry)RES.zennovan.getTrunkingSystemListParameter(system, title.getListType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                cell.setCellValue(entry.getLabel().trim());
                                                                cell = createStyledCell(row, valueStyle, 1);
                                                                // Interconnect digits are rendered from the data
                                                                // bytes, limited to the length stored in the entry.
                                                                cell.setCellValue(LengthFormatter.digitsToString(entry.getData(), entry.getLength()));
                                                            }
                                                            break;
                                                        case INTERCONNECT_SHORT_FORM_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, TrunkListTitles.InterconnectShortField.values());
                                                            for (int i = 0; i < length; i++) {
                                                                ZennovanParameters.AliasIdEntry entry = (ZennovanParameters.AliasIdEntry)RES.zennovan.getTrunkingSystemListParameter(system, title.getListType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                cell.setCellValue(entry.getLabel().trim());
                                                                cell = createStyledCell(row, valueStyle, 1);
                                                                cell.setCellValue(entry.getIndex());
                                                            }
                                                            break;
                                                        case MESSAGE_UPDATE_ALIAS_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, TrunkListTitles.MessageUpdateField.values());
                                                            for (int i = 0; i < length; i++) {
                                                                ZennovanParameters.AliasRecord entry = (ZennovanParameters.AliasRecord)RES.zennovan.getTrunkingSystemListParameter(system, title.getListType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                cell.setCellValue(entry.getLabel().trim());
                                                                String id = (RES.isHexIdDisplay())? Integer.toHexString(entry.getID()).toUpperCase() : Integer.toString(entry.getID());
                                                                cell =  createStyledCell(row, valueStyle, 1);
                                                                cell.setCellValue(formatUnitId(id));
                                                            }
                                                            break;
                                                        case PREFERRED_SITE_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, TrunkListTitles.PreferredSiteField.values());
                                                            // Rows are grouped by the preferred-site list. For
                                                            // each list item, the inner loop scans every site
                                                            // entry and writes those whose site number equals
                                                            // the item's component type. A site that no item
                                                            // matches is left out, and one matched by two items
                                                            // appears twice.
                                                            rowCounter = 2;
                                                            for (int j = 0; j < RES.zennovan.getTrunkingSystemParameterCount(system, ZennovanParameters.ParameterId.PREFERRED_SITE_LIST); j++) {
                                                                ZennovanParameters.ComponentSettings list = (ZennovanParameters.ComponentSettings)RES.zennovan.getTrunkingSystemListParameter(system, ZennovanParameters.ParameterId.PREFERRED_SITE_LIST, j);
                                                                for (int i = 0; i < length; i++) {
                                                                    ZennovanParameters.SiteInfo entry = (ZennovanParameters.SiteInfo) RES.zennovan.getTrunkingSystemListParameter(system, title.getListType(), i);
                                                                    if (entry.getSiteNumber() == list.getComponentType()) {
                                                                        Row row = sheet.createRow(rowCounter++);
                                                                        Cell cell = createStyledCell(row, valueStyle, 0);
                                                                        cell.setCellValue(entry.getSiteTimeout());
                                                                        cell = createStyledCell(row, valueStyle, 1);
                                                                        cell.setCellValue(entry.getWideAreaId());
                                                                        cell = createStyledCell(row, valueStyle, 2);
                                                                        cell.setCellValue(entry.getPreference().toString());
                                                                        cell = createStyledCell(row, valueStyle, 3);
                                                                        cell.setCellValue(entry.getSiteNumber());
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case SCAN_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, TrunkListTitles.ScanListField.values());
                                                            // Same grouping as preferred sites: each scan-list
                                                            // item emits the entries whose getTransmitPower()
                                                            // equals its getChannelIndex(). Columns 5 and 6 come
                                                            // from the list item itself, so matched rows repeat
                                                            // that item's priority and source.
                                                            rowCounter = 2;
                                                            for (int j = 0; j < RES.zennovan.getTrunkingSystemParameterCount(system, ZennovanParameters.ParameterId.SCAN_LIST); j++) {
                                                                ZennovanParameters.ChannelDetails list = (ZennovanParameters.ChannelDetails)RES.zennovan.getTrunkingSystemListParameter(system, ZennovanParameters.ParameterId.SCAN_LIST, j);
                                                                for (int i = 0; i < length; i++) {
                                                                    ZennovanParameters.ChannelSettings entry = (ZennovanParameters.ChannelSettings)RES.zennovan.getTrunkingSystemListParameter(system, title.getListType(), i);
                                                                    if (entry.getTransmitPower() == list.getChannelIndex()) {
                                                                        Row row = sheet.createRow(rowCounter++);
                                                                        Cell cell = createStyledCell(row, valueStyle, 0);
                                                                        cell.setCellValue(entry.getReceivePower());
                                                                        cell = createStyledCell(row, valueStyle, 1);
                                                                        cell.setCellValue(entry.getChannelNumber());
                                                                        cell = createStyledCell(row, valueStyle, 2);
                                                                        cell.setCellValue(entry.isScanEnabled() ? "Yes" : "No");
                                                                        cell = createStyledCell(row, valueStyle, 3);
                                                                        cell.setCellValue(entry.isPriorityEnabled() ? "Yes" : "No");
                                                                        cell = createStyledCell(row, valueStyle, 4);
                                                                        cell.setCellValue(entry.getTransmitPower());
                                                                        cell = createStyledCell(row, valueStyle, 5);
                                                                        cell.setCellValue(list.getPriority().toString());
                                                                        cell = createStyledCell(row, valueStyle, 6);
                                                                        cell.setCellValue(list.getSource().toString());
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        case SENTINEL_IDS_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, TrunkListTitles.SentinelIdField.values());
                                                            for (int i = 0; i < length; i++) {
                                                                ZennovanParameters.UnitInfo entry = (ZennovanParameters.UnitInfo)RES.zennovan.getTrunkingSystemListParameter(system, title.getListType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                String id = (RES.isHexIdDisplay())? Integer.toHexString(entry.getUnitId()).toUpperCase() : Integer.toString(entry.getUnitId());
                                                                cell.setCellValue(formatUnitId(id));
                                                                cell = createStyledCell(row, valueStyle, 1);
                                                                // The call id is always written in upper-case hex
                                                                // without the $ prefix, whatever the display
                                                                // setting.
                                                                cell.setCellValue(Integer.toHexString(entry.getCallId()).toUpperCase());
                                                            }
                                                            break;
                                                        case SITE_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, TrunkListTitles.SiteField.values());
                                                            for (int i = 0; i < length; i++) {
                                                                ZennovanParameters.SystemChannelRange entry = (ZennovanParameters.SystemChannelRange)RES.zennovan.getTrunkingSystemListParameter(system, title.getListType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                cell.setCellValue(entry.getAlias().trim());
                                                                cell = createStyledCell(row, valueStyle, 1);
                                                                cell.setCellValue(Integer.toString(entry.getRangeStart()));
                                                                cell = createStyledCell(row, valueStyle, 2);
                                                                cell.setCellValue(Integer.toString(entry.getRangeEnd()));
                                                                cell = createStyledCell(row, valueStyle, 3);
                                                                // Site range bounds are written in decimal, and the
                                                                // system id in upper-case hex without a prefix.
                                                                cell.setCellValue(Integer.toHexString(entry.getSystemID()).toUpperCase());
                                                            }
                                                            break;
                                                        case STATUS_UPDATE_ALIAS_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, TrunkListTitles.StatusUpdateField.values());
                                                            for (int i = 0; i < length; i++) {
                                                                ZennovanParameters.AliasEntry entry = (ZennovanParameters.AliasEntry)RES.zennovan.getTrunkingSystemListParameter(system, title.getListType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                cell.setCellValue(entry.getLabel().trim());
                                                                cell = createStyledCell(row, valueStyle, 1);
                                                                cell.setCellValue(Integer.toString(entry.getID()));
                                                            }
                                                            break;
                                                        case TALK_GROUP_ID_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, TrunkListTitles.TalkGroupField.values());
                                                            for (int i = 0; i < length; i++) {
                                                                ZennovanParameters.TrunkedChannel entry = (ZennovanParameters.TrunkedChannel)RES.zennovan.getTrunkingSystemListParameter(system, title.getListType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                cell.setCellValue(entry.getAlias().trim());
                                                                String groupID = (RES.isTgidHex())? Integer.toHexString(entry.getTalkgroup().getGroupID()).toUpperCase() : Integer.toString(entry.getTalkgroup().getGroupID());
                                                                cell = createStyledCell(row, valueStyle, 1);
                                                                cell.setCellValue(formatTalkgroupId(groupID));
                                                                cell = createStyledCell(row, valueStyle, 2);
                                                                cell.setCellValue(entry.isRxOnly()? "Yes" : "No");
                                                                cell = createStyledCell(row, valueStyle, 3);
                                                                // Talkgroup rows repeat the announcement group
                                                                // layout for columns 0 to 5, then add the enabled
                                                                // flag and the two decoded frequencies in columns 6
                                                                // to 8.
                                                                cell.setCellValue(entry.getKeyIndex() + 1);
                                                                cell = createStyledCell(row, valueStyle, 4);
                                                                cell.setCellValue(entry.getEncryption().toString());
                                                                cell = createStyledCell(row, valueStyle, 5);
                                                                if (entry.getAlgorithmId() == 0) {
                                                                    cell.setCellValue("None");
                                                                } else {
                                                                    cell.setCellValue(entry.getAlgorithmId());
                                                                }
                                                                cell = createStyledCell(row, valueStyle, 6);
                                                                cell.setCellValue(entry.isEnabled()? "Yes" : "No");
                                                                cell = createStyledCell(row, valueStyle, 7);
                                                                cell.setCellValue(RES.getNumberFormat().format(ToneUtils.decodeFrequency(entry.getRxFrequency())));
                                                                cell = createStyledCell(row, valueStyle, 8);
                                                                cell.setCellValue(RES.getNumberFormat().format(ToneUtils.decodeFrequency(entry.getTxFrequency())));
                                                            }
                                                            break;
                                                        case UNIT_CALL_ID_LIST_ENTRY:
                                                            writeMergedHeaders(sheet, TrunkListTitles.UnitCallField.values());
                                                            for (int i = 0; i < length; i++) {
                                                                ZennovanParameters.RadioUnit entry = (ZennovanParameters.RadioUnit)RES.zennovan.getTrunkingSystemListParameter(system, title.getListType(), i);
                                                                Row row = sheet.createRow(i + 2);
                                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                                cell.setCellValue(entry.getLabel().trim());
                                                                // Unit call ids follow the unit id hex setting, so
                                                                // in hex mode 255 is written as $FF.
                                                                String id = (RES.isHexIdDisplay())? Integer.toHexString(entry.getId()).toUpperCase() : Integer.toString(entry.getId());
                                                                cell = createStyledCell(row, valueStyle, 1);
                                                                cell.setCellValue(formatUnitId(id));
                                                            }
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // One step is reported for the whole system pass, however many systems
                            // or lists it wrote.
                            updateProgress(completedSteps++, totalSteps);

                            // No checkbox sets ZONE directly; the channel box listeners set it
                            // whenever either channel box is ticked. Zone sheets therefore appear
                            // only together with a channel export.
                            if (options[ChannelCategory.ConfigArea.ZONE.ordinal()].selected) {
                                Sheet sheetZoneParms;
                                // write is set as soon as zones are selected, even if the radio
                                // has no zones to write.
                                write = true;
                                // Both bounds apply. With 3 zones the loop runs 3 times, and with
                                // 620 zones it stops after 500.
                                for (int zone = 0; zone < parms.getZoneCount() && zone < maxZones; zone++) {
                                    int zoneValue = zone + 1;
                                    updateMessage("Exporting Zone " + zoneValue);
                                    // Each zone gets a parameter sheet and, when channels are
                                    // chosen, a separate channel sheet. Both names end with the
                                    // 1-based zone number.
                                    sheetZoneParms = workbook.createSheet(ZennoVanMenuItems.GlobalMenuItem.ZONE_PARMS.string() + zoneValue);
                                    ExcelExportDialog.writeHeaderRow(sheetZoneParms, ZennoVanMenuItems.ZoneSettingItem.values());
                                    for (ZennoVanMenuItems.ZoneSettingItem title : ZennoVanMenuItems.ZoneSettingItem.values()) {
                                        if (title.getLinkedType() != null) {
                                            Object value = ValueFormatter.formatZoneParm(title.getLinkedType(), zone);
                                            writeZoneParmValue(value, sheetZoneParms, title);
                                        }
                                    }

                                    if ((options[ChannelCategory.ConfigArea.CONV_CHANNEL.ordinal()].selected) ||
                                            (options[ChannelCategory.ConfigArea.TRUNKING_CHANNEL.ordinal()].selected)){
                                        Sheet sheetChannelList = workbook.createSheet(ZennoVanMenuItems.GlobalMenuItem.ZONE.string() + zoneValue);
                                        // Row 0 holds the attribute, conventional and trunking
                                        // column titles side by side. The value writers compute
                                        // columns from the same enum lengths, so the order of the
                                        // three enums here fixes every column in the sheet.
                                        writeAllHeaders(sheetChannelList); // write header titles

                                        ArrayList<Channel3> chanArray = parms.getZoneChannels(zone);
                                        // maxChannels is the zone's channel count. The loop stops
                                        // once that many non-null channels have been written, so
                                        // array slots after the last counted channel get no row.
                                        int maxChannels = parms.getZoneChannelCount(zone);
                                        int currentChannelCount = 0;
                                        // Channel rows start at row 1, under the header, and the
                                        // cursor advances once per array slot, empty slots
                                        // included.
                                        int rowIndex = 1;
                                        if (chanArray != null) {
                                        for (Channel3 channel : chanArray) {
                                            if (channel != null) {
                                                currentChannelCount++;
                                                // Looks the sheet up by name, which finds the same
                                                // sheet as sheetChannelList because the name was
                                                // just used to create it.
                                                Row row = workbook.getSheet(ZennoVanMenuItems.GlobalMenuItem.ZONE.string() + zoneValue).createRow(rowIndex++);

                                                // A conventional channel gets its type, system,
                                                // alias and setting cells only when Conventional
                                                // Channels is ticked; otherwise its row holds just
                                                // the channel number. Trunking channels follow the
                                                // same rule with their own box.
                                                if ((channel instanceof ChannelFields) && (options[ChannelCategory.ConfigArea.CONV_CHANNEL.ordinal()].selected)){
                                                    Cell cell = createStyledCell(row, valueStyle, ZennoVanMenuItems.ChannelAttributeItem.CHANNEL_TYPE.ordinal());
                                                    cell.setCellValue("Conv");
                                                    cell = createStyledCell(row, valueStyle, ZennoVanMenuItems.ChannelAttributeItem.SYSTEM_NUMBER.ordinal());
                                                    // System numbers are stored zero-based on the
                                                    // channel, so system 0 is shown as 1.
                                                    cell.setCellValue(((Integer)((ChannelFields) channel).getParameter(ChannelFields.ChannelParameter.SYSTEM_NUMBER)) + 1);
                                                    cell = createStyledCell(row, valueStyle, ZennoVanMenuItems.ChannelAttributeItem.ALIAS.ordinal());
                                                    cell.setCellValue((String) ((ChannelFields) channel).getParameter(ChannelFields.ChannelParameter.LABEL));
                                                    cell = createStyledCell(row, valueStyle, ZennoVanMenuItems.ChannelAttributeItem.VOICE_ANNUNCIATION.ordinal());
                                                    cell.setCellValue((String) ((ChannelFields)channel).getParameter(ChannelFields.ChannelParameter.VOICE_ANNUNCIATION));
                                                    for (ZennoVanMenuItems.ChannelSettingItem title : ZennoVanMenuItems.ChannelSettingItem.values()) {
                                                        if (title.getLinkedType() != null) {
                                                            // Values come from ValueFormatter by zone and
                                                            // channel number. writeChannelFieldValue may then
                                                            // replace some of them with entries from the
                                                            // system's pick lists.
                                                            Object value = ValueFormatter.formatChannelParm(title.getLinkedType(), zone, channel.getChannelNumber());
                                                            writeChannelFieldValue(value, title, row, zone, channel.getChannelNumber());
                                                        }
                                                    }
                                                } else if ((channel instanceof Channel2) && (options[ChannelCategory.ConfigArea.TRUNKING_CHANNEL.ordinal()].selected)) {
                                                    Cell cell = createStyledCell(row, valueStyle, ZennoVanMenuItems.ChannelAttributeItem.CHANNEL_TYPE.ordinal());
                                                    cell.setCellValue("Trunking");
                                                    cell = createStyledCell(row, valueStyle, ZennoVanMenuItems.ChannelAttributeItem.SYSTEM_NUMBER.ordinal());
                                                    cell.setCellValue(((Integer)((Channel2) channel).getParameter(Channel2.TrunkTalkgroupFieldIds.SYSTEM_NUMBER)) + 1);
                                                    cell = createStyledCell(row, valueStyle, ZennoVanMenuItems.ChannelAttributeItem.ALIAS.ordinal());
                                                    cell.setCellValue((String) ((Channel2) channel).getParameter(Channel2.TrunkTalkgroupFieldIds.LABEL));
                                                    cell = createStyledCell(row, valueStyle, ZennoVanMenuItems.ChannelAttributeItem.VOICE_ANNUNCIATION.ordinal());
                                                    cell.setCellValue((String) ((Channel2)channel).getParameter(Channel2.TrunkTalkgroupFieldIds.VOICE_ANNUNCIATION));
                                                    for (ZennoVanMenuItems.TrunkTalkgroupItem title : ZennoVanMenuItems.TrunkTalkgroupItem.values()) {
                                                        if (title.getLinkedType() != null) {
                                                            Object value = ValueFormatter.formatChannelTextParm(title.getLinkedType(), zone, channel.getChannelNumber());
                                                            // Trunking values go to columns placed after all the
                                                            // conventional setting columns, so conventional and
                                                            // trunking cells never share a column.
                                                            writeTrunkChannelValue(value, title, row);
                                                        }
                                                    }
                                                }

                                                // Column 0 is written for every non-null channel,
                                                // after the type-specific cells. It shows the
                                                // zero-based channel number plus one.
                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                cell.setCellValue(channel.getChannelNumber()+1);
                                            } else {

                                                // An empty slot still gets a row numbered by its
                                                // position. After row 3 is created, rowIndex is 4,
                                                // so the cell gets 3.
                                                Row row = workbook.getSheet(ZennoVanMenuItems.GlobalMenuItem.ZONE.string() + zoneValue).createRow(rowIndex++);
                                                Cell cell = createStyledCell(row, valueStyle, 0);
                                                cell.setCellValue(rowIndex-1);

                                            }
                                            // Only non-null channels count toward maxChannels, but
                                            // the check also runs after an empty slot.
                                            if (currentChannelCount >= maxChannels) break;
                                        }
                                        }
                                        // Iterates the header cells in row 0 so that every titled
                                        // column is sized after all channel rows are written.
                                        Row row = sheetChannelList.getRow(0);
                                        for (Cell cell : row) {
                                            sheetChannelList.autoSizeColumn(cell.getColumnIndex());
                                        }

                                    }
                                    // The zone parameter sheet's value column is sized whether or
                                    // not a channel sheet was made for the zone.
                                    sheetZoneParms.autoSizeColumn(1);
                                }
                            }
                            updateMessage("Finishing...");
                            // Forces the counter to the end, so the final report shows completion
                            // even when earlier steps reported fewer.
                            completedSteps = totalSteps;
                            updateProgress(completedSteps++, totalSteps);
                            radio.setControlsEnabled(true);
                            // Negative arguments switch the JavaFX task progress to indeterminate
                            // while saveWorkbook runs.
                            updateProgress(-1, -1);
                            updateMessage("Saving file...");
                            // Passes whether any section wrote a sheet, so the save step can tell
                            // an empty workbook from a filled one.
                            excelManager.saveWorkbook(write);

                        } catch (Exception e) {
                            // Any exception from a section or from saving lands here. The error is
                            // logged, the radio controls are re-enabled and an error alert is
                            // raised. An exception before saveWorkbook means the save call never
                            // runs.
                            logger.error("Error exporting Excel workbook", e);
                            radio.setControlsEnabled(true);
                            RES.showAlert("Error exporting Excel workbook.\nNo file was saved.",
                                    "Excel Export Error", Alert.AlertType.ERROR, dialog);
                        }
                        return null;
                    }
                };
            }
        };
        // The progress display is centred on the dialog. A dialog at x 100 with width 400 gives x
        // 300, and the same arithmetic applies to y and height.
        Dialogs.showServiceProgress(service, new Point((int)(dialog.getX() + (dialog.getWidth() / 2.0)), (int)(dialog.getY() + (dialog.getHeight() / 2.0))));
    }

    /**
     * Writes the System parameters
     * @param title The ZennoVanMenuItems.SystemSettingItem item
     * @param system The system value
     * @param sheet The sheet to write the item to
     * @param value The value to write
     */
    public void writeSystemParam(ZennoVanMenuItems.SystemSettingItem title, int system, Sheet sheet, Object value) {
        // Relies on writeHeaderRow having created row title.ordinal() from SystemSettingItem. The
        // value goes in column 1, beside its title in column 0.
        Row row = sheet.getRow(title.ordinal());
        Cell cell = createStyledCell(row, valueStyle, 1);
        // The cell is created before this check, so a null value leaves an empty but styled cell
        // in column 1.
        if (value == null) {
            return;
        }
        if(value instanceof Boolean)
            cell.setCellValue((boolean)value ? "On" : "Off");
        else {

            // Only P25_UID is passed through formatUnitId, gaining the $ prefix in hex display
            // mode. Other values are written with toString.
            if (title.getLinkedType() == ConvSystem.ConventionalParameter.P25_UID)
                value = formatUnitId(value.toString());
            cell.setCellValue(value.toString());
        }
    }

    /**
     * Writes the trunking system parameters
     * @param title The ZennoVanMenuItems.TrunkSystemSettingItem item
     * @param system The system value
     * @param sheet The sheet to write the item to
     * @param value The value to write
     */
    public void writeSystemListParam(ZennoVanMenuItems.TrunkSystemSettingItem title, int system, Sheet sheet, Object value) {
        // Uses the TrunkSystemSettingItem rows that writeHeaderRow created, in the same way as
        // writeSystemParam. A null value likewise leaves an empty styled cell.
        Row row = sheet.getRow(title.ordinal());
        Cell cell = createStyledCell(row, valueStyle, 1);
        if (value == null) {
            return;
        }
        if(value instanceof Boolean)
            cell.setCellValue((boolean)value ? "On" : "Off");
        else {

            // Unit ids and the single-unit ids for message and status updates get the unit id
            // format. Every other trunking system value is written with toString.
            switch (title.getLinkedType()){
                case UNIT_ID:
                case MESSAGE_UPDATE_SINGLE_UNIT_ID:
                case STATUS_UPDATE_SINGLE_UNIT_ID:
                    value = formatUnitId(value.toString());
                    break;
                default:
                    break;
            }
            cell.setCellValue(value.toString());
        }
    }

    /**
     * Writes the channel attribute and conventional parameters
     * @param value The value to write
     * @param title The ZennoVanMenuItems.ChannelSettingItem item
     * @param row The row to write value to
     * @param zone The zone value
     * @param channel The channel value
     */
    public void writeChannelFieldValue(Object value, ZennoVanMenuItems.ChannelSettingItem title, Row row, int zone, int channel) {
        // Conventional settings start after the attribute columns. If ChannelAttributeItem had 5
        // values, the setting with ordinal 0 would land in column 5, and ordinal 3 in column 8.
        Cell cell = createStyledCell(row, valueStyle, title.ordinal() + ZennoVanMenuItems.ChannelAttributeItem.values().length);

        // For parameters that can refer to a system pick list, the channel's IS_INDEX flag decides
        // the source. When it is set, the channel's system number and index select a pick-list
        // entry, and an existing entry replaces the formatted value. Otherwise the value from
        // ValueFormatter is kept.
        switch (title.getLinkedType()){
            case TX_CODE_GUARD_CDCSS_INVERT:
                if ((boolean)RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_CODE_GUARD_IS_INDEX)) {
                    int system = (int) RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.SYSTEM_NUMBER);
                    int index = (int) RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_CODE_GUARD_INDEX);
                    if (RES.zennovan.getConventionalSystemListParameter(system, ConvSystem.ConventionalParameter.USER_CODE_GUARD_PICK_LIST_ENTRY, index) != null) {
                        ConvSystem.CodeGuardEntry entry = (ConvSystem.CodeGuardEntry) RES.zennovan.getConventionalSystemListParameter(system, ConvSystem.ConventionalParameter.USER_CODE_GUARD_PICK_LIST_ENTRY, index);
                        // The invert setting comes from the pick-list entry's enabled flag and is
                        // written as On or Off.
                        boolean dcsInvert = entry.isEnabled();
                        value = dcsInvert ? "On" : "Off";
                    }
                }
                break;
            case RX_CODE_GUARD_CDCSS_INVERT:
                if ((boolean)RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.RX_CODE_GUARD_IS_INDEX)) {
                    int system = (int) RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.SYSTEM_NUMBER);
                    int index = (int) RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.RX_CODE_GUARD_INDEX);
                    if (RES.zennovan.getConventionalSystemListParameter(system, ConvSystem.ConventionalParameter.USER_CODE_GUARD_PICK_LIST_ENTRY, index) != null) {
                        ConvSystem.CodeGuardEntry entry = (ConvSystem.CodeGuardEntry) RES.zennovan.getConventionalSystemListParameter(system, ConvSystem.ConventionalParameter.USER_CODE_GUARD_PICK_LIST_ENTRY, index);
                        boolean dcsInvert = entry.isEnabled();
                        value = dcsInvert ? "On" : "Off";
                    }
                }
                break;
            case RX_NAC:
                if ((boolean)RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.RX_NAC_IS_INDEX)) {
                    int system = (int) RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.SYSTEM_NUMBER);
                    int index = (int) RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.RX_NAC_INDEX);
                    if (RES.zennovan.getConventionalSystemListParameter(system, ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY, index) != null) {
                        if (RES.isNacHex()) {
                            // Integer.toHexString yields lowercase digits, so an entry of 683
                            // gives 2ab, which formatNac turns into $2ab.
                            value = Integer.toHexString((int) RES.zennovan.getConventionalSystemListParameter(system, ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY, index));
                        } else {
                            value = Integer.toString((int) RES.zennovan.getConventionalSystemListParameter(system, ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY, index));
                        }
                    }
                }
                // Every NAC passes through formatNac, whether it came from a pick list or
                // directly. The $ prefix is added only in hex mode, and an empty value stays
                // empty.
                value = formatNac(value.toString());
                break;
            case TX_NAC:
                if ((boolean)RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_NAC_IS_INDEX)) {
                    int system = (int) RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.SYSTEM_NUMBER);
                    int index = (int) RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_NAC_INDEX);
                    if (RES.zennovan.getConventionalSystemListParameter(system, ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY, index) != null) {
                        if (RES.isNacHex()) {
                            value = Integer.toHexString((int) RES.zennovan.getConventionalSystemListParameter(system, ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY, index));
                        } else {
                            value = Integer.toString((int) RES.zennovan.getConventionalSystemListParameter(system, ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY, index));
                        }
                    }
                }
                value = formatNac(value.toString());
                break;
            case TX_CODE_GUARD:
                if ((boolean)RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_CODE_GUARD_IS_INDEX)) {
                    int system = (int) RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.SYSTEM_NUMBER);
                    int index = (int) RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_CODE_GUARD_INDEX);
                    if (RES.zennovan.getConventionalSystemListParameter(system, ConvSystem.ConventionalParameter.USER_CODE_GUARD_PICK_LIST_ENTRY, index) != null) {
                        ConvSystem.CodeGuardEntry entry = (ConvSystem.CodeGuardEntry) RES.zennovan.getConventionalSystemListParameter(system, ConvSystem.ConventionalParameter.USER_CODE_GUARD_PICK_LIST_ENTRY, index);
                        // The pick-list entry's code replaces the formatted value, using the same
                        // tone code formatting as the code guard list sheet.
                        value = ToneUtils.formatToneCode(entry.getCode());
                    }
                }
                break;
            case RX_CODE_GUARD:
                if ((boolean)RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.RX_CODE_GUARD_IS_INDEX)) {
                    int system = (int) RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.SYSTEM_NUMBER);
                    int index = (int) RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.RX_CODE_GUARD_INDEX);
                    if (RES.zennovan.getConventionalSystemListParameter(system, ConvSystem.ConventionalParameter.USER_CODE_GUARD_PICK_LIST_ENTRY, index) != null) {
                        ConvSystem.CodeGuardEntry entry = (ConvSystem.CodeGuardEntry) RES.zennovan.getConventionalSystemListParameter(system, ConvSystem.ConventionalParameter.USER_CODE_GUARD_PICK_LIST_ENTRY, index);
                        value = ToneUtils.formatToneCode(entry.getCode());
                    }
                }
                break;
            case TALK_GROUP:
                if ((boolean)RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.TALK_GROUP_IS_INDEX)) {
                    int system = (int) RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.SYSTEM_NUMBER);
                    int index = (int) RES.zennovan.getConventionalChannelParameter(zone, channel, ChannelFields.ChannelParameter.TALK_GROUP_INDEX);
                    if (RES.zennovan.getConventionalSystemListParameter(system, ConvSystem.ConventionalParameter.USER_TGID_PICK_LIST_ENTRY, index) != null) {
                        if (RES.isTgidHex()) {
                            // Talkgroup pick-list values follow the TGID hex setting and also come
                            // out in lowercase hex.
                            value = Integer.toHexString((int) RES.zennovan.getConventionalSystemListParameter(system, ConvSystem.ConventionalParameter.USER_TGID_PICK_LIST_ENTRY, index));
                        } else {
                            value = Integer.toString((int) RES.zennovan.getConventionalSystemListParameter(system, ConvSystem.ConventionalParameter.USER_TGID_PICK_LIST_ENTRY, index));
                        }
                    }
                }
                // Talkgroups from either source pass through formatTalkgroupId, which leaves None
                // and empty values as they are.
                value = formatTalkgroupId(value.toString());
                break;
            default:
                break;
        }
        // Booleans become On or Off. Everything else, including pick-list replacements, is written
        // with toString.
        if(value instanceof  Boolean)
            cell.setCellValue((boolean)value ? "On" : "Off");
        else
            cell.setCellValue(value.toString());
    }

    /**
     * Writes the channel attribute and trunking parameters
     * @param value The value to write
     * @param title The ZennoVanMenuItems.TrunkTalkgroupItem item
     * @param row The row to write value to
     */
    public void writeTrunkChannelValue(Object value, ZennoVanMenuItems.TrunkTalkgroupItem title, Row row){
        // Trunking columns follow both the attribute and the conventional setting columns. With 5
        // attribute values and 40 setting values, ordinal 2 would go to column 47.
        Cell cell = createStyledCell(row, valueStyle, title.ordinal() + ZennoVanMenuItems.ChannelSettingItem.values().length + ZennoVanMenuItems.ChannelAttributeItem.values().length);
        if(value instanceof  Boolean)
            cell.setCellValue((boolean)value ? "On" : "Off");
        else {
            // The three group id parameters get the talkgroup id format. Other trunking channel
            // values are written with toString.
            switch (title.getLinkedType()){
                case TALK_GROUP_ID:
                case EMERGENCY_GROUP_ID:
                case ANNOUNCEMENT_GROUP_ID:
                    value = formatTalkgroupId(value.toString());
                    break;
                default:
                    break;
            }
            cell.setCellValue(value.toString());
        }
    }

    /**
     * Writes the Zone parameters
     * @param value The value to write
     * @param sheet The sheet to write value to
     * @param title The ZennoVanMenuItems.ZoneSettingItem item
     */
    public void writeZoneParmValue(Object value, Sheet sheet, ZennoVanMenuItems.ZoneSettingItem title){
        // Only Boolean and String values are written. Any other type, including null, leaves the
        // created cell empty.
        Row row = sheet.getRow(title.ordinal());
        Cell cell = createStyledCell(row, valueStyle, 1);

        if(value instanceof  Boolean)
            cell.setCellValue((boolean)value ? "On" : "Off");
        else if(value instanceof String)
            cell.setCellValue((String)value);
    }

    /**
     * Writes the Global parameters
     * @param value The value to write
     * @param title The ZennoVanMenuItems.RadioSettingItem item
     */
    public void writeGlobalValue(Object value, ZennoVanMenuItems.RadioSettingItem title) {

        // Fetches the row that writeHeaderRow created for this title in the global sheet, so the
        // global sheet must already exist.
        Row row = globalSheet.getRow(title.ordinal());
        Cell cell = createStyledCell(row, valueStyle, 1);

        if(value instanceof  Boolean)
            cell.setCellValue((boolean)value ? "On" : "Off");
        else {
            // Flag parameters: the title's value is the bit mask to test
            if ((title.getLinkedType() == ZennoVan.ZennoVanParameter.GPS_TRIGGERING_CONDITIONS) || (title.getLinkedType() == ZennoVan.ZennoVanParameter.CONTROL_LOCK_FLAGS)) {
                // With a stored value of 5 and a mask of 4, 5 & 4 is 4 and the cell shows On. A
                // mask of 2 gives 0 and Off.
                int flag = title.value();
                cell.setCellValue(((int) value & flag) != 0 ? "On" : "Off");
            } else if (value != null) {
                // Any other non-null value is written with toString; a null value leaves the cell
                // empty.
                cell.setCellValue(value.toString());
            }
        }
    }

    /**
     * Writes the conventional Global parameters
     * @param value The value to write
     * @param title The ZennoVanMenuItems.ConvSettingItem item
     */
    public void writeGlobalConvValue(Object value, ZennoVanMenuItems.ConvSettingItem title) {
        // Booleans become On or Off and every other value is written with toString in column 1 of
        // the title's row.
        Row row = globalConvSheet.getRow(title.ordinal());
        Cell cell = createStyledCell(row, valueStyle, 1);
        if (value instanceof Boolean)
            cell.setCellValue((boolean)value ? "On" : "Off");
        else
            cell.setCellValue(value.toString());
    }

    /**
     * Writes the entries in the list of conventional main menu items that are enabled
     * @param list The list of conventional main menu items
     */
    public void fillConvMainMenu(ArrayList<ConventionalMainMenu.ConventionalMainMenuParameter> list){
        // Checks the option again, so a call made while the option is off writes nothing and skips
        // the autosize.
        if(options[ChannelCategory.ConfigArea.GLOBAL_CONV_MAIN_MENU.ordinal()].selected) {
            // Row 0 is the title from writeSheetTitle, so enabled items are listed from row 1 in
            // list order, with no gaps for disabled ones.
            int i = 1;

            for (ConventionalMainMenu.ConventionalMainMenuParameter type : list) {
                if (RES.zennovan.isMenuItemSelected(type)) {
                    if (globalConvMenuSheet == null) {
                        //sheet was not created
                        return;
                    }
                    // Rows are created only for enabled items, so three enabled items fill rows 1
                    // to 3 whatever their positions in the list.
                    Row row = globalConvMenuSheet.createRow(i);
                    Cell cell = createStyledCell(row, valueStyle, 0);
                    cell.setCellValue(type.string);
                    i++;
                }
            }
            // Sized after every row exists, so the column fits the longest item label.
            globalConvMenuSheet.autoSizeColumn(0);
        }
    }

    /**
     * Writes the entries in the list of conventional programming menu items that are enabled
     * @param list The list of conventional programming menu items
     */
    public void fillConvProgMenu(ArrayList<ParameterTypesE.ProgrammingMenuParameter> list) {
        // Mirrors fillConvMainMenu, but for the programming menu option and sheet.
        if(options[ChannelCategory.ConfigArea.GLOBAL_CONV_PROGRAMMING_MENU.ordinal()].selected) {
            int i = 1;

            for (ParameterTypesE.ProgrammingMenuParameter type : list) {
                if (RES.zennovan.isMenuItemSelected(type)) {
                    if (globalConvProgMenuSheet == null) {
                        //sheet was not created
                        return;
                    }
                    // Each enabled programming menu item takes the next row in list order,
                    // starting at row 1 under the title.
                    Row row = globalConvProgMenuSheet.createRow(i);
                    Cell cell = createStyledCell(row, valueStyle, 0);
                    cell.setCellValue(type.string);
                    i++;
                }
            }
            globalConvProgMenuSheet.autoSizeColumn(0);
        }
    }

    /**
     * Writes the entries in the list of trunking main menu items that are enabled
     * @param list The list of trunking main menu items
     */
    public void fillTrunkMainMenu(ArrayList<ParameterTypesF.TrunkingMainMenuParameter> list){
        // Mirrors the conventional menu fill for the trunking main menu. Without a sheet it
        // returns before writing any row.
        if(options[ChannelCategory.ConfigArea.GLOBAL_TRUNKING_MAIN_MENU.ordinal()].selected) {
            int i = 1;

            for (ParameterTypesF.TrunkingMainMenuParameter type : list) {
                if (RES.zennovan.isMenuItemSelected(type)) {
                    if (globalTrunkMenuSheet == null) {
                        return;
                    }
                    // Each enabled trunking menu item takes the next row in list order, starting
                    // at row 1 under the title.
                    Row row = globalTrunkMenuSheet.createRow(i);
                    Cell cell = createStyledCell(row, valueStyle, 0);
                    cell.setCellValue(type.string);
                    i++;
                }
            }
            globalTrunkMenuSheet.autoSizeColumn(0);
        }
    }

    /**
     * Writes the trunking Global parameters
     * @param value The value to write
     * @param title The ZennoVanMenuItems.TrunkSettingItem item
     */
    public void writeTrunkGlobalString(String value, ZennoVanMenuItems.TrunkSettingItem title) {
        // The string from runExport goes straight into column 1 of the title's row, with no
        // further formatting.
        Row row = globalTrunkSheet.getRow(title.ordinal());
        Cell cell = createStyledCell(row, valueStyle, 1);
        cell.setCellValue(value);
    }

    /**
     * Writes the Conventional Keypad Lockout parameters
     * @param value The value to write
     * @param title The ZennoVanMenuItems.LockoutItem item
     */
    public void writeKeypadLockout(boolean value, ZennoVanMenuItems.LockoutItem title) {
        // The lockout flag is written as On or Off beside its title in the keypad lockout sheet.
        Row row = keypadLockoutSheet.getRow(title.ordinal());
        Cell cell = createStyledCell(row, valueStyle, 1);
        cell.setCellValue(value ? "On" : "Off");
    }

    /**
     * Writes the Conventional button String
     * @param value The value to write
     * @param title The ZennoVanMenuItems.ConvButtonItem item
     */
    public void writeConvButtonString(String value, ZennoVanMenuItems.ConvButtonItem title) {
        // Writes the conventional button text unchanged into column 1 of the title's row.
        Row row = globalConvButtonsSheet.getRow(title.ordinal());
        Cell cell = createStyledCell(row, valueStyle, 1);
        cell.setCellValue(value);
    }

    /**
     * Writes the trunking button String
     * @param value The value to write
     * @param title The ZennoVanMenuItems.TrunkButtonItem item
     */
    public void writeTrunkButtonString(String value, ZennoVanMenuItems.TrunkButtonItem title) {
        // Writes the trunking button text unchanged into column 1 of the title's row in the
        // trunking buttons sheet.
        Row row = globalTrunkButtonsSheet.getRow(title.ordinal());
        Cell cell = createStyledCell(row, valueStyle, 1);
        cell.setCellValue(value);
    }

    /**
     * Formats the unit id with the appropriate format
     * @param id The unit id
     * @return The formatted id
     */
    private String formatUnitId(String id) {
        // Empty input stays empty and the literal None passes through. Otherwise hex display mode
        // prefixes $, so 1A2B becomes $1A2B, and decimal ids are returned unchanged.
        if(!id.isEmpty()) {
            if(id.equals("None"))
                return id;
            if (RES.isHexIdDisplay())
                return "$".concat(id);
            else
                return id;
        }
        return "";
    }

    /**
     * Formats the Talkgroup id with the appropriate format
     * @param id The Talkgroup id
     * @return The formatted id
     */
    private String formatTalkgroupId(String id) {
        // Same rules as formatUnitId, but controlled by the TGID hex setting, so talkgroup and
        // unit ids can use different bases.
        if(!id.isEmpty()) {
            if(id.equals("None"))
                return id;
            if (RES.isTgidHex())
                return "$".concat(id);
            else
                return id;
        }
        return "";
    }

    /**
     * Formats the nac with the appropriate format
     * @param nac The nac to format
     * @return The formatted nac
     */
    private String formatNac(String nac) {
        // Has no None check. Empty input stays empty; otherwise $ is prefixed in NAC hex mode and
        // the input is returned as is in decimal mode.
        if(!nac.isEmpty()) {
            if (RES.isNacHex())
                return "$".concat(nac);
            else
                return nac;
        }
        return "";
    }

    /**
     * Writes one title per row in the first column of the sheet
     * @param sheet The sheet to write the titles to
     * @param titles The titles to write
     */
    private static void writeHeaderRow(Sheet sheet, ZennoVanMenuItems.MenuItem[] titles) {
        // Row index follows array position. For an enum's values() that equals the ordinal, which
        // is the index the value writers pass to getRow.
        int i = 0;
        for(ZennoVanMenuItems.MenuItem title : titles) {
            Row row = sheet.createRow(i);
            Cell cell;
            // A title with no linked value is a section heading. It gets a 20-point row merged
            // across the title and value columns, in the bold header style.
            if (title.getLinkedValue() == null) {
                row.setHeightInPoints(20);
                sheet.addMergedRegion(new CellRangeAddress(i, i, 0, 1));
                cell = createStyledCell(row, headerStyle, 0);
            } else {
                cell = createStyledCell(row, titleValueStyle, 0);
            }
            cell.setCellValue(title.string());
            i++;
        }
        // Sized once after all titles exist, so column 0 fits the longest title.
        sheet.autoSizeColumn(0);
    }

    /**
     * Writes the title of a sheet
     * @param sheet The sheet to write the title to
     * @param title The title text
     */
    private static void writeSheetTitle(Sheet sheet, String title) {
        // Makes row 0 a 20-point heading merged over columns 0 and 1. The menu fill methods then
        // start their lists at row 1.
        Row row = sheet.createRow(0);
        row.setHeightInPoints(20);
        sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 1));
        createStyledCell(row, headerStyle, 0);
        row.getCell(0).setCellValue(title);
        sheet.autoSizeColumn(0);
    }

    /**
     * Writes all the header values to a channel sheet
     * @param sheet The sheet to write the headers to
     */
    private static void writeAllHeaders(Sheet sheet) {
        // Column order is attribute titles, then conventional setting titles, then trunking
        // titles. The value writers' column offsets assume exactly this order.
        Row row = sheet.createRow(0);
        int i = 0;

        for(ZennoVanMenuItems.ChannelAttributeItem title : ZennoVanMenuItems.ChannelAttributeItem.values()) {
            createStyledCell(row, headerStyle, i);
            row.getCell(i).setCellValue(title.string());
            sheet.autoSizeColumn(i);
            i++;
        }

        for(ZennoVanMenuItems.ChannelSettingItem title : ZennoVanMenuItems.ChannelSettingItem.values()) {
            createStyledCell(row, headerStyle, i);
            row.getCell(i).setCellValue(title.string());
            sheet.autoSizeColumn(i);
            i++;
        }

        for(ZennoVanMenuItems.TrunkTalkgroupItem title : ZennoVanMenuItems.TrunkTalkgroupItem.values()) {
            createStyledCell(row, headerStyle, i);
            row.getCell(i).setCellValue(title.string());
            sheet.autoSizeColumn(i);
            i++;
        }
    }

    /**
     * Writes the List sheet header values
     * @param sheet The sheet to write the header values to
     * @param titles The header titles to write
     */
    private static void writeMergedHeaders(Sheet sheet, ZennoVanMenuItems.MenuItem[] titles) {
        // With titles [Heading, Label, ID], row 0 gets Heading merged from column 0 to 2, and row
        // 1 gets Label in column 0 and ID in column 1. The list loops then write data from row 2.
        Row row = sheet.createRow(0);
        int i = 0;
        for(ZennoVanMenuItems.MenuItem title : titles) {
            if (title.getLinkedValue() == null) {
                row.setHeightInPoints(20);
                sheet.addMergedRegion(new CellRangeAddress(i, i, 0, titles.length - 1));
                createStyledCell(row, headerStyle, 0);
                row.getCell(0).setCellValue(title.string());
                // Titles after the heading go on row 1. If no heading comes first, the column
                // titles stay on row 0.
                row = sheet.createRow(1);
            } else {
                createStyledCell(row, titleValueStyle, i);
                row.getCell(i).setCellValue(title.string());
                i++;
                sheet.autoSizeColumn(i);
            }
        }
    }

    /**
     * Put different shades of colors every other row
     * @param sheet The sheet to apply the zebra striping to
     */
    private static void applyBanding(Sheet sheet) {
        // Parity follows the order in which the sheet's iterator returns rows, not getRowNum.
        // Every second returned row gets the grey altRowStyle, and all other rows get valueStyle.
        int rowIndex = 0;
        for(Row row : sheet) {
            for (Cell cell : row) {
                if(rowIndex%2 == 0)  {
                    cell.setCellStyle(valueStyle);
                } else {
                    cell.setCellStyle(altRowStyle);
                }
            }
            rowIndex++;
        }
    }

    /**
     * Creates a style cell
     * @param row The row to write the cell to
     * @param style The style for the cell
     * @param index The column index to write the style to
     * @return The styled cell
     */
    private static Cell createStyledCell(Row row, CellStyle style, int index) {
        // All cell writers go through this helper, so every cell gets one of the styles that
        // createStyles made for the current workbook.
        Cell cell = row.createCell(index);
        cell.setCellStyle(style);
        return cell;
    }

    /**
     * Creates the styles for the workbook
     */
    private static void createStyles() {

        // A bold 12-point font for headings and a regular 11-point font for values, both black.
        boldFont = workbook.createFont();
        boldFont.setFontHeightInPoints((short)12);
        boldFont.setFontName("Calibri");
        boldFont.setBold(true);
        boldFont.setColor(IndexedColors.BLACK.getIndex());

        regularFont = workbook.createFont();
        regularFont.setFontHeightInPoints((short)11);
        regularFont.setFontName("Calibri");
        regularFont.setColor(IndexedColors.BLACK.getIndex());

        // Headers are centred in both directions, which also centres text across the merged
        // regions made by the header writers.
        headerStyle = workbook.createCellStyle();
        headerStyle.setAlignment(HorizontalAlignment.CENTER);
        headerStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        headerStyle.setFont(boldFont);

        boldRightStyle = workbook.createCellStyle();
        boldRightStyle.setAlignment(HorizontalAlignment.RIGHT);
        boldRightStyle.setVerticalAlignment(VerticalAlignment.BOTTOM);
        boldRightStyle.setFont(boldFont);

        titleValueStyle = workbook.createCellStyle();
        titleValueStyle.setAlignment(HorizontalAlignment.RIGHT);
        titleValueStyle.setVerticalAlignment(VerticalAlignment.BOTTOM);
        titleValueStyle.setFont(regularFont);

        // valueStyle and altRowStyle differ only in the solid 25 percent grey fill of the
        // alternate style.
        valueStyle = workbook.createCellStyle();
        valueStyle.setAlignment(HorizontalAlignment.RIGHT);
        valueStyle.setVerticalAlignment(VerticalAlignment.BOTTOM);
        valueStyle.setFont(regularFont);

        altRowStyle = workbook.createCellStyle();
        altRowStyle.setAlignment(HorizontalAlignment.RIGHT);
        altRowStyle.setVerticalAlignment(VerticalAlignment.BOTTOM);
        altRowStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.index);
        altRowStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        altRowStyle.setFont(regularFont);
    }

    /**
     * Initialize the contents of the dialog
     */
    private void initialize() {
        // Hidden rather than disposed on close, so runExport can still read the dialog's position
        // and use it as the alert owner after the window is gone.
        dialog = new JDialog();
        dialog.setResizable(false);
        dialog.setTitle("Excel Export");
        // Modal, so show blocks until the user closes the dialog.
        dialog.setModal(true);
        dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

        JPanel panelGlobal = new JPanel();
        panelGlobal.setBorder(new TitledBorder(null, "Global", TitledBorder.LEADING, TitledBorder.TOP, null, null));

        JPanel panel = new JPanel();
        panel.setBorder(new TitledBorder(null, "List Sets", TitledBorder.LEADING, TitledBorder.TOP, null, null));

        JPanel panelSystem = new JPanel();
        panelSystem.setBorder(new TitledBorder(null, "System", TitledBorder.LEADING, TitledBorder.TOP, null, null));

        JPanel panelMenus = new JPanel();
        panelMenus.setBorder(new TitledBorder(null, "Menus & Buttons", TitledBorder.LEADING, TitledBorder.TOP, null, null));

        convMainMenuBox = new JCheckBox("Conventional Main Menu");
        // Item listeners fire on both select and deselect, so each flag always matches its box's
        // current state.
        convMainMenuBox.addItemListener(il -> options[ChannelCategory.ConfigArea.GLOBAL_CONV_MAIN_MENU.ordinal()].selected = convMainMenuBox.isSelected());

        convProgMenuBox = new JCheckBox("Conventional Programming Menu");
        convProgMenuBox.addItemListener(il -> options[ChannelCategory.ConfigArea.GLOBAL_CONV_PROGRAMMING_MENU.ordinal()].selected = convProgMenuBox.isSelected());

        trunkMainMenuBox = new JCheckBox("Trunking Main Menu");
        trunkMainMenuBox.addItemListener(il -> options[ChannelCategory.ConfigArea.GLOBAL_TRUNKING_MAIN_MENU.ordinal()].selected = trunkMainMenuBox.isSelected());

        trunkProgButtonsBox = new JCheckBox("Trunking Programmable Buttons");
        trunkProgButtonsBox.addItemListener(il -> options[ChannelCategory.ConfigArea.GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS.ordinal()].selected = trunkProgButtonsBox.isSelected());

        convProgButtonsBox = new JCheckBox("Conventional Programmable Buttons");
        convProgButtonsBox.addItemListener(il -> options[ChannelCategory.ConfigArea.GLOBAL_CONV_PROGRAMMABLE_BUTTONS.ordinal()].selected = convProgButtonsBox.isSelected());

        // Cell constraints, not add order, decide placement. The trunking buttons box is added
        // third but sits in row 4.
        panelMenus.setLayout(new MigLayout("", "[]", "[][][][][]"));
        panelMenus.add(convMainMenuBox, "cell 0 0,alignx left,aligny top");
        panelMenus.add(convProgMenuBox, "cell 0 1,alignx left,aligny top");
        panelMenus.add(trunkProgButtonsBox, "cell 0 4,alignx left,aligny top");
        panelMenus.add(trunkMainMenuBox, "cell 0 2,alignx left,aligny top");
        panelMenus.add(convProgButtonsBox, "cell 0 3,alignx left,aligny top");

        convSystemsBox = new JCheckBox("Conventional Systems");
        convSystemsBox.addItemListener(il -> options[ChannelCategory.ConfigArea.CONV_SYSTEM.ordinal()].selected = convSystemsBox.isSelected());

        trunkSystemsBox = new JCheckBox("Trunking Systems");
        trunkSystemsBox.addItemListener(il -> options[ChannelCategory.ConfigArea.TRUNKING_SYSTEM.ordinal()].selected = trunkSystemsBox.isSelected());

        panelSystem.setLayout(new MigLayout("", "[]", "[][]"));
        panelSystem.add(convSystemsBox, "cell 0 0,alignx left,aligny top");
        panelSystem.add(trunkSystemsBox, "cell 0 1,alignx left,aligny top");

        convListSetsBox = new JCheckBox("Conventional List Sets");
        // The three List Sets boxes set listSelected rather than selected, on GLOBAL, CONV_SYSTEM
        // and TRUNKING_SYSTEM.
        convListSetsBox.addItemListener(il -> options[ChannelCategory.ConfigArea.CONV_SYSTEM.ordinal()].listSelected = convListSetsBox.isSelected());

        globalListSetsBox = new JCheckBox("Global List Sets");
        globalListSetsBox.addItemListener(il -> options[ChannelCategory.ConfigArea.GLOBAL.ordinal()].listSelected = globalListSetsBox.isSelected());

        trunkListSetsBox = new JCheckBox("Trunking List Sets");
        trunkListSetsBox.addItemListener(il -> options[ChannelCategory.ConfigArea.TRUNKING_SYSTEM.ordinal()].listSelected = trunkListSetsBox.isSelected());

        panel.setLayout(new MigLayout("", "[]", "[][][]"));
        panel.add(convListSetsBox, "cell 0 1,alignx left,aligny top");
        panel.add(globalListSetsBox, "cell 0 0,alignx left,aligny top");
        panel.add(trunkListSetsBox, "cell 0 2,alignx left,aligny top");

        globalBox = new JCheckBox("Global");
        globalBox.addItemListener(il -> options[ChannelCategory.ConfigArea.GLOBAL.ordinal()].selected = globalBox.isSelected());

        globalConvBox = new JCheckBox("Global Conventional");
        globalConvBox.addItemListener(il -> options[ChannelCategory.ConfigArea.GLOBAL_CONV.ordinal()].selected = globalConvBox.isSelected());

        globalTrunkBox = new JCheckBox("Global Trunking");
        globalTrunkBox.addItemListener(il -> options[ChannelCategory.ConfigArea.GLOBAL_TRUNKING.ordinal()].selected = globalTrunkBox.isSelected());

        convKeypadLockoutBox = new JCheckBox("Conventional Keypad Lockouts");
        convKeypadLockoutBox.addItemListener(il -> options[ChannelCategory.ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT.ordinal()].selected = convKeypadLockoutBox.isSelected());

        // Three-column grid. Global, System and List Sets span columns 0 and 1 in rows 0 to 2.
        // Column 2 holds Menus, Zone/Channel and the help text, and the buttons span row 3.
        dialog.getContentPane().setLayout(new MigLayout("", "[][][]", "[][][][][grow]"));

        JPanel panelZoneChannel = new JPanel();
        panelZoneChannel.setBorder(new TitledBorder(null, "Zone/Channel", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        convChannelsBox = new JCheckBox("Conventional Channels");
        // Besides its own flag, this recomputes ZONE as the OR of both channel flags. Unticking
        // one box keeps zones selected while the other is still ticked.
        convChannelsBox.addItemListener(il -> {
            options[ChannelCategory.ConfigArea.CONV_CHANNEL.ordinal()].selected = convChannelsBox.isSelected();
            if(!options[ChannelCategory.ConfigArea.CONV_CHANNEL.ordinal()].selected && !options[ChannelCategory.ConfigArea.TRUNKING_CHANNEL.ordinal()].selected)
                options[ChannelCategory.ConfigArea.ZONE.ordinal()].selected = false;
            else
                options[ChannelCategory.ConfigArea.ZONE.ordinal()].selected = true;
        });

        trunkChannelsBox = new JCheckBox("Trunking Channels");
        // Same ZONE rule as the conventional box: zones stay selected while either channel box is
        // ticked.
        trunkChannelsBox.addItemListener(il -> {
            options[ChannelCategory.ConfigArea.TRUNKING_CHANNEL.ordinal()].selected = trunkChannelsBox.isSelected();
            if(!options[ChannelCategory.ConfigArea.TRUNKING_CHANNEL.ordinal()].selected && !options[ChannelCategory.ConfigArea.CONV_CHANNEL.ordinal()].selected)
                options[ChannelCategory.ConfigArea.ZONE.ordinal()].selected = false;
            else
                options[ChannelCategory.ConfigArea.ZONE.ordinal()].selected = true;
        });

        panelZoneChannel.setLayout(new MigLayout("", "[]", "[][]"));
        panelZoneChannel.add(convChannelsBox, "cell 0 0,alignx left,aligny top");
        panelZoneChannel.add(trunkChannelsBox, "cell 0 1,alignx left,aligny top");
        dialog.getContentPane().add(panelZoneChannel, "cell 2 1,grow");
        dialog.getContentPane().add(panel, "cell 0 2 2 1,grow");
        dialog.getContentPane().add(panelGlobal, "cell 0 0 2 1,grow");

        panelGlobal.setLayout(new MigLayout("", "[]", "[][][][]"));
        panelGlobal.add(globalBox, "cell 0 0,alignx left,aligny top");
        panelGlobal.add(globalConvBox, "cell 0 1,alignx left,aligny top");
        panelGlobal.add(globalTrunkBox, "cell 0 2,alignx left,aligny top");
        panelGlobal.add(convKeypadLockoutBox, "cell 0 3,alignx left,aligny top");
        dialog.getContentPane().add(panelSystem, "cell 0 1 2 1,grow");
        dialog.getContentPane().add(panelMenus, "cell 2 0,growx,aligny top");
        // Static HTML text listing what each List Sets box covers. It does not change with the
        // selections.
        helpLabel = new JLabel("<html><b>Global List Sets Include:</b><br>SLN Alias List (From the Global Common Key Table)</br><br></br><br><b>Conventional List Sets Include:</b></br><br>Unit IDs, Code Guards, NACs, Talkgroups, Two-Tones,</br><br>DTMFs, MDCs, Five-Tones, User Status, Text Messages, Phone</br><br></br><br><b>Trunking List Sets Include:</b></br><br>Channel IDs, Control Channels, Unit Calls, Talkgroups,</br><br> Ann. Groups, Sites, Scan Lists, Preferred Sites, Sentinel IDs,</br><br>User Status, Short Msg Updates, Interconnect</br></html>");
        helpLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));

        dialog.getContentPane().add(helpLabel, "cell 2 2,alignx left,aligny top");
        buttonPanel = new JPanel();
        dialog.getContentPane().add(buttonPanel, "cell 0 3 3 1,grow");
        // Growing outer columns and 10 percent gaps keep the two buttons centred at any dialog
        // width.
        buttonPanel.setLayout(new MigLayout("", "[grow][10%][][10%][grow]", "[]"));
        JButton btnSelectAll = new JButton("Select All");
        buttonPanel.add(btnSelectAll, "cell 1 0,alignx left,aligny top");
        JButton btnExport = new JButton("Export");
        buttonPanel.add(btnExport, "cell 3 0,alignx left,aligny top");
        // Export hands control to the CellReader's startExport rather than calling runExport
        // directly.
        btnExport.addActionListener(al -> excelManager.startExport());
        btnSelectAll.addActionListener(al -> selectAll());
        // Runs last, so the theme reset reaches every component added above.
        updateUI();
    }

    /**
     * Update the control's color theme.
     */
    public void updateUI() {
        // Resets the colours of the content pane and the components it holds to the current theme.
        ThemeManager.resetComponentColors(dialog.getContentPane());
    }

    /**
     * Selects all items
     */
    private void selectAll() {
        // setSelected fires the item listeners whenever a box changes state. options is therefore
        // updated through the same path as a click, including ZONE through the channel boxes.
        globalBox.setSelected(true);
        convMainMenuBox.setSelected(true);
        convProgMenuBox.setSelected(true);
        trunkMainMenuBox.setSelected(true);
        trunkProgButtonsBox.setSelected(true);
        convProgButtonsBox.setSelected(true);
        convSystemsBox.setSelected(true);
        trunkSystemsBox.setSelected(true);
        convListSetsBox.setSelected(true);
        globalListSetsBox.setSelected(true);
        trunkListSetsBox.setSelected(true);
        globalConvBox.setSelected(true);
        globalTrunkBox.setSelected(true);
        convKeypadLockoutBox.setSelected(true);
        convChannelsBox.setSelected(true);
        trunkChannelsBox.setSelected(true);
    }

}
