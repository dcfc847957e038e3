/*
 * Turns the sheets of a spreadsheet workbook, read through Apache POI, into settings of the shared
 * radio configuration held in RES.zennovan. detectSheets walks the static workbook and tags each
 * sheet with the menu kind that its name or first cell matches. The wizard then hands groups of
 * sheets back to importGlobalSheets, importSystemSheets, importPicklistSet and importZoneSheets.
 * Each of these clears the missing-parameter list, finds values through findParameterRow (label
 * rows) or findColumnIndex (header columns), converts each cell to its stored form and, on a
 * normal finish, shows any missing labels in one warning. A trunking channel keeps its talk group
 * only when the system's list already holds it, so a zone imported before its system's list sets
 * loses those talk groups.
 */
package app.zennovan;

import classes.RES;

import app.zennovan.ZennoVanMenuItems.GlobalMenuItem;
import app.zennovan.ConvPicklistSheet.PickListKind;
import app.zennovan.ConventionalMainMenu.ConventionalMainMenuParameter;
import app.zennovan.ParameterTypesF.TrunkingMainMenuParameter;
import app.zennovan.ZennovanParameters.AddressingMode;
import app.zennovan.ZennovanParameters.AlarmMode;
import app.zennovan.ZennovanParameters.AutoMode;
import app.zennovan.ZennovanParameters.AvailabilityCheck;
import app.zennovan.ZennovanParameters.CallAlertMode;
import app.zennovan.ZennovanParameters.CallAnswerMode;
import app.zennovan.ZennovanParameters.CallType;
import app.zennovan.ZennovanParameters.CoverageType;
import app.zennovan.ZennovanParameters.DigitalModulation;
import app.zennovan.ZennovanParameters.EncryptionMode;
import app.zennovan.ZennovanParameters.ManDownMode;
import app.zennovan.ZennovanParameters.MicroslotCount;
import app.zennovan.ZennovanParameters.PowerMode;
import app.zennovan.ZennoVanMenuItems.TrunkSystemSettingItem;
import zennovan.BandValidator;

import java.util.ArrayList;
import java.util.Iterator;

import javafx.scene.control.Alert;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

// Finds the sheets of an imported workbook, sorts them by kind and imports the global,
// system, zone and list-set sheets.
public class SheetImporter {
  /**
   * Shared by every instance and read by detectSheets, so it has to be assigned before that call.
   */
  public static Workbook workbook;
  /**
   * Gets one warning for each parameter label missing from a sheet, next to the message collected
   * in knownNulls.
   */
  private static AppLogger log = new AppLogger(SheetImporter.class);
  /**
   * Supplies the bounds for the missing-values warning. It stays null when the no-argument
   * constructor is used, and showMissingIssues reads it only when there is something to show.
   */
  private ExcelImportWizard parentWindow;

  /**
   * Keeps the wizard so showMissingIssues can place its warning over it.
   */
  public SheetImporter(ExcelImportWizard wizard) {
    this.parentWindow = wizard;
  }
  private StringBuilder logBuffer = new StringBuilder();

  /**
   * One detected sheet and the kind it was matched to. detectSheets fills the package-private
   * fields directly, and the wizard shows the entry through toString.
   */
  public static class SheetEntry {
    /**
     * Menu item the sheet matched. It is null for a system sheet whose first cell matched neither
     * system kind.
     */
    ZennoVanMenuItems.MenuItem sheetType;
    Sheet sheet;
    /**
     * Set only by toString for zone parameter sheets, as a side effect of building the label.
     */
    Cell zoneCell;

    /**
     * Builds a display label from the kind. Global sheets and the alias list keep the sheet name;
     * zone parameter, system and list sheets get a label built from a cell or from the digits in
     * the sheet name. A kind that no branch turns into text, such as a system sheet with a null
     * kind, ends at the fallback text.
     */
    @Override
    public String toString() {
      if (sheetType instanceof ZennoVanMenuItems.KeyItem) {
        return sheet.getSheetName();
      } else if (sheetType instanceof ZennoVanMenuItems.GlobalMenuItem) {
        // GlobalMenuItem constants declared up to GLOBAL_TRUNKING_BUTTONS are the fixed global
        // sheets matched by exact name, so their sheet name already serves as the label.
        if (((ZennoVanMenuItems.GlobalMenuItem) sheetType).ordinal() <= ZennoVanMenuItems.GlobalMenuItem.GLOBAL_TRUNKING_BUTTONS.ordinal() || sheetType == ZennoVanMenuItems.GlobalMenuItem.SYSTEM) {
          return sheet.getSheetName();
        } else if (sheetType == ZennoVanMenuItems.GlobalMenuItem.ZONE_PARMS) {
          // The alias is read from column B of the row whose index equals the ALIAS ordinal. This
          // label therefore depends on the zone sheet keeping its rows in enum order, unlike the
          // import, which searches for the label text.
          zoneCell = sheet.getRow(ZennoVanMenuItems.ZoneSettingItem.ALIAS.ordinal()).getCell(1);
          String val = CellReader.readText(zoneCell);
          // With no alias text, the label falls back to the ZONE string followed by the number in
          // the sheet name.
          if (val != null) {
            return "ZONE (" + val + ")";
          }
          // Every non-digit character is removed, so all digits in the name join into one number:
          // digits 2 and 10 in different places read as 210. A name with no digits makes parseInt
          // throw NumberFormatException.
          int zoneSheetNumber = Integer.parseInt(sheet.getSheetName().replaceAll("[^0-9]", ""));
          return GlobalMenuItem.ZONE.string() + zoneSheetNumber;
        }
      } else if (sheetType instanceof PickListKind) {
        // Conventional list set sheets are labelled with the conventional list title plus the set
        // number taken from the digits of the sheet name.
        int sheetPicklistSetNumber = Integer.parseInt(sheet.getSheetName().replaceAll("[^0-9]", ""));
        return PickListKind.CS_PICKLIST_TITLE.string() + sheetPicklistSetNumber;
      } else if (sheetType instanceof TrunkListTitles.ListCategory) {
        // Trunking list set sheets get the same treatment, with the trunking list title in front
        // of the set number.
        int sheetPicklistSetNumber = Integer.parseInt(sheet.getSheetName().replaceAll("[^0-9]", ""));
        return TrunkListTitles.ListCategory.TS_PICKLIST_TITLE.string() + sheetPicklistSetNumber;
      } else if (sheetType instanceof ZennoVanMenuItems.SystemSettingItem) {
        // The unit ID is read by position, from column B of the row whose index equals UNIT_ID's
        // ordinal, not by searching for its label.
        Cell cell = sheet.getRow(ZennoVanMenuItems.SystemSettingItem.UNIT_ID.ordinal()).getCell(1);
        return "Conventional System (" + CellReader.readText(cell) + ")";
      } else if (sheetType instanceof ZennoVanMenuItems.TrunkSystemSettingItem) {
        // The system ID is likewise taken from the row whose index equals SYSTEM_ID's ordinal.
        Cell cell = sheet.getRow(ZennoVanMenuItems.TrunkSystemSettingItem.SYSTEM_ID.ordinal()).getCell(1);
        return "Trunking System (" + CellReader.readText(cell) + ")";
      }
      return "NO STRING AVAILABLE";
    }
  }

  public SheetImporter() {
  }

  /**
   * Classifies every sheet of the static workbook. Each sheet is tested against all the patterns
   * below, so a name containing several titles yields one entry per match, and a sheet matching
   * none is left out. Entries come out in workbook order, grouped per sheet.
   */
  public ArrayList<SheetEntry> detectSheets() {
    ArrayList<SheetEntry> detectedSheets = new ArrayList<>();
    for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
      Sheet sheet = workbook.getSheetAt(i);
      // The key alias sheet is recognised only by this exact fixed name and is tagged with the
      // KEYS item.
      if (sheet.getSheetName().equals("SLN Alias List")) {
        SheetEntry entry = new SheetEntry();
        entry.sheetType = ZennoVanMenuItems.KeyItem.KEYS;
        entry.sheet = sheet;
        detectedSheets.add(entry);
      }
      for (ZennoVanMenuItems.GlobalMenuItem title : ZennoVanMenuItems.GlobalMenuItem.values()) {
        // Constants up to GLOBAL_TRUNKING_BUTTONS must match the whole sheet name exactly. The
        // later branches use contains, so they also accept names with extra text around the title.
        if (title.ordinal() <= ZennoVanMenuItems.GlobalMenuItem.GLOBAL_TRUNKING_BUTTONS.ordinal() && sheet.getSheetName().equals(title.string())) {
          SheetEntry entry = new SheetEntry();
          entry.sheetType = title;
          entry.sheet = sheet;
          detectedSheets.add(entry);
        } else if (title == GlobalMenuItem.SYSTEM && sheet.getSheetName().contains(title.string())) {
          // A sheet whose name contains the SYSTEM string is split into conventional or trunking
          // by the text in cell A1. When A1 holds neither text, the entry is still added with a
          // null kind, and its label becomes the fallback text.
          Cell cell = sheet.getRow(0).getCell(0);
          SheetEntry entry = new SheetEntry();
          if (CellReader.readText(cell).contains(ZennoVanMenuItems.SystemSettingItem.CONV_SYSTEM.string())) {
            entry.sheetType = ZennoVanMenuItems.SystemSettingItem.CONV_SYSTEM;
          } else if (CellReader.readText(cell).contains(ZennoVanMenuItems.TrunkSystemSettingItem.TRUNKING_SYSTEM_SETTINGS.string())) {
            entry.sheetType = ZennoVanMenuItems.TrunkSystemSettingItem.TRUNKING_SYSTEM_SETTINGS;
          }
          entry.sheet = sheet;
          detectedSheets.add(entry);
        } else if (title == GlobalMenuItem.ZONE_PARMS && sheet.getSheetName().contains(GlobalMenuItem.ZONE_PARMS.string())) {
          SheetEntry entry = new SheetEntry();
          entry.sheetType = title;
          entry.sheet = sheet;
          detectedSheets.add(entry);
        } else if (title == GlobalMenuItem.ZONE && sheet.getSheetName().contains(GlobalMenuItem.ZONE.string()) && !sheet.getSheetName().contains(GlobalMenuItem.ZONE_PARMS.string())) {
          SheetEntry entry = new SheetEntry();
          entry.sheetType = title;
          entry.sheet = sheet;
          detectedSheets.add(entry);
        }
      }
      // List set sheets are matched by substring against every conventional title and then every
      // trunking title. A sheet can therefore gain several entries if one title text occurs inside
      // another.
      for (PickListKind title : PickListKind.values()) {
        if (sheet.getSheetName().contains(title.string())) {
          SheetEntry entry = new SheetEntry();
          entry.sheetType = title;
          entry.sheet = sheet;
          detectedSheets.add(entry);
        }
      }
      for (TrunkListTitles.ListCategory title : TrunkListTitles.ListCategory.values()) {
        if (sheet.getSheetName().contains(title.string())) {
          SheetEntry entry = new SheetEntry();
          entry.sheetType = title;
          entry.sheet = sheet;
          detectedSheets.add(entry);
        }
      }
    }
    return detectedSheets;
  }

  /**
   * Sends each given sheet to its reader by exact name and skips names that match none of the
   * checks. The key list, the plain global sheet, the conventional and trunking parameter and
   * button sheets, the lockout sheet and the three menu sheets each have their own reader. The
   * only result is true; any failure leaves as an ImportException.
   */
  public boolean importGlobalSheets(ArrayList<Sheet> globalSheets, boolean removeCurrentEntries) throws ImportException {
    // Resets the missing list, so the warning at the end covers only these sheets.
    clearMissingValues();
    for (Sheet sheet : globalSheets) {
      if (sheet.getSheetName().equals("SLN Alias List")) {
        // removeCurrentEntries applies only to the key list. Every other global reader overwrites
        // single parameters and never clears anything.
        readKeyEntries(sheet, removeCurrentEntries);
      }
      if (sheet.getSheetName().equals(GlobalMenuItem.GLOBAL.string())) {
        // The plain global sheet holds the radio-wide settings, including the lockout and GPS bit
        // masks built in parseSheet.
        parseSheet(sheet);
      }
      if (sheet.getSheetName().equals(ZennoVanMenuItems.GlobalMenuItem.GLOBAL_CONV.string())) {
        importGeneralParameters(sheet);
      }
      if (sheet.getSheetName().equals(ZennoVanMenuItems.GlobalMenuItem.GLOBAL_CONV_BUTTONS.string())) {
        importFunctionAssignments(sheet);
      }
      if (sheet.getSheetName().equals(GlobalMenuItem.GLOBAL_CONV_KEYPAD_LOCKOUT.string())) {
        importBooleanParameters(sheet);
      }
      if (sheet.getSheetName().equals(ZennoVanMenuItems.GlobalMenuItem.GLOBAL_TRUNKING.string())) {
        importDisplayLists(sheet);
      }
      if (sheet.getSheetName().equals(ZennoVanMenuItems.GlobalMenuItem.GLOBAL_TRUNKING_BUTTONS.string())) {
        importButtonFunctions(sheet);
      }
      if (sheet.getSheetName().equals(GlobalMenuItem.GLOBAL_CONV_MAIN_MENU.string())) {
        // Menu sheets only switch listed items on. An item absent from the sheet keeps whatever
        // value it had before.
        markMatchingRows(sheet, ConventionalMainMenuParameter.values());
      }
      if (sheet.getSheetName().equals(GlobalMenuItem.GLOBAL_CONV_PROGRAMMING_MENU.string())) {
        markMatchingRows(sheet, ParameterTypesE.ProgrammingMenuParameter.values());
      }
      if (sheet.getSheetName().equals(GlobalMenuItem.GLOBAL_TRUNKING_MAIN_MENU.string())) {
        markMatchingRows(sheet, TrunkingMainMenuParameter.values());
      }
    }
    // One warning lists every label missing from any of the sheets above.
    showMissingIssues();
    return true;
  }

  /**
   * Imports each sheet whose name contains the SYSTEM string as a conventional or trunking system,
   * chosen by the text in A1. Each sheet is removed from the caller's list before it is read, so
   * after an early return the list holds only the sheets not yet reached. A false result from
   * loadSystemSheet or importTrunkingSystem, which both return when the store refuses a new
   * system, stops the loop with a warning.
   */
  public boolean importSystemSheets(ArrayList<Sheet> systemSheets) throws ImportException {
    boolean success = true;
    Iterator<Sheet> iter = systemSheets.iterator();
    clearMissingValues();
    while (iter.hasNext()) {
      Sheet sheet = iter.next();
      // Removal comes first, so a sheet that throws is not offered again on a later call.
      iter.remove();
      if (sheet.getSheetName().contains(GlobalMenuItem.SYSTEM.string())) {
        Cell cell = sheet.getRow(0).getCell(0);
        if (CellReader.readText(cell).contains(ZennoVanMenuItems.SystemSettingItem.CONV_SYSTEM.string())) {
          success = loadSystemSheet(sheet);
        }
        if (CellReader.readText(cell).contains(ZennoVanMenuItems.TrunkSystemSettingItem.TRUNKING_SYSTEM_SETTINGS.string())) {
          success = importTrunkingSystem(sheet);
        }
        // success is overwritten by each call, so only the result for the current sheet decides
        // whether the loop stops.
        if (!success) {
          RES.showAlert("There are currently too many systems to import another.\nPlease delete a system and try importing again.",
              "System Import Error", Alert.AlertType.WARNING, RES.primaryStage);
          return false;
        }
      }
    }
    showMissingIssues();
    return true;
  }

  /**
   * Reads the system, WACN and unit IDs, checks that a key permits this system, and only then adds
   * the system through importSheet. A missing key shows a warning and returns true, so the caller
   * moves on to the next sheet. False comes back only when importSheet could not add another
   * system.
   */
  public boolean importTrunkingSystem(Sheet sheet) throws ImportException {
    boolean success = true;
    boolean supportedKey = false;
    // -1 marks an ID whose cell was missing or blank. All three IDs must be read for the key check
    // to run.
    int systemID = -1;
    int wacnID = -1;
    int unitID = -1;
    boolean rxOnly = false;
    if (sheet.getSheetName().contains(GlobalMenuItem.SYSTEM.string())) {
      Cell cell = sheet.getRow(0).getCell(0);
      if (CellReader.readText(cell).contains(ZennoVanMenuItems.TrunkSystemSettingItem.TRUNKING_SYSTEM_SETTINGS.string())) {
        cell = sheet.getRow(ZennoVanMenuItems.TrunkSystemSettingItem.SYSTEM_ID.ordinal()).getCell(1);
        if (cell != null && cell.getCellTypeEnum() != CellType.BLANK) {
          // System and WACN IDs are always hexadecimal here, with no '$' marker, so a cell of 1A
          // gives 26.
          systemID = Integer.parseInt(CellReader.readText(cell), 16);
        }
        cell = sheet.getRow(ZennoVanMenuItems.TrunkSystemSettingItem.WACN_ID.ordinal()).getCell(1);
        if (cell != null && cell.getCellTypeEnum() != CellType.BLANK) {
          wacnID = Integer.parseInt(CellReader.readText(cell), 16);
        }
        cell = sheet.getRow(ZennoVanMenuItems.TrunkSystemSettingItem.UNIT_ID.ordinal()).getCell(1);
        if (cell != null && cell.getCellTypeEnum() != CellType.BLANK) {
          // The unit ID accepts either form: both '$1F' and '31' give 31.
          unitID = parseHexOrDecimal(CellReader.readText(cell));
        }
        cell = sheet.getRow(ZennoVanMenuItems.TrunkSystemSettingItem.RX_ONLY.ordinal()).getCell(1);
        if (cell != null && cell.getCellTypeEnum() != CellType.BLANK) {
          // The cell is read with getStringCellValue, so the RX only value must be text. 'On' in
          // any letter case makes the system receive-only.
          rxOnly = cell.getStringCellValue().toLowerCase().equals("on");
        }
        // When any ID is missing, supportedKey stays false. After this warning the key warning
        // below also appears, and the sheet is skipped without being imported.
        if (systemID != -1 && wacnID != -1 && unitID != -1) {
          // A receive-only system needs no key
          if (!rxOnly) {
            // ASK and LEGACY both need a stored permission for this WACN and system ID pair. The
            // third listed level accepts any system, and any other level leaves the key
            // unsupported.
            switch (AppInfo.getPermissionLevel()) {
              case ASK:
                supportedKey = KeyStore.findPermission(wacnID, systemID) != null;
                break;
              case LEGACY:
                supportedKey = KeyStore.findPermission(wacnID, systemID) != null;
                break;
              case RELM:
                supportedKey = true;
                break;
              default:
                break;
            }
          } else {
            supportedKey = true;
          }
        } else {
          RES.showAlert("One or more of the following for the trunking sheet " + sheet.getSheetName()
              + " are invalid: System ID, WACN ID, Unit ID.", "Invalid trunking parameter",
              Alert.AlertType.WARNING, RES.primaryStage);
        }
        if (!supportedKey) {
          // When the IDs were invalid, systemID is still -1, and toHexString prints it as
          // FFFFFFFF.
          RES.showAlert("Proper key not detected for system " + Integer.toHexString(systemID).toUpperCase()
              + ".\nPlease load key before importing the trunking system.", "Need System Key",
              Alert.AlertType.WARNING, RES.primaryStage);
          // Returning true lets importSystemSheets carry on with its remaining sheets instead of
          // stopping.
          return true;
        }
        // importSheet adds the system slot and reads every trunking system label; it is false only
        // when no slot could be added.
        success = importSheet(sheet);
      }
    }
    if (!success) {
      RES.showAlert("There are currently too many systems to import another.\nPlease delete a system and try importing again.",
          "System Import Error", Alert.AlertType.WARNING, RES.primaryStage);
      return false;
    }
    return true;
  }

  /**
   * Imports every pending list set sheet whose name carries picklistNumber into system, as a
   * conventional or trunking list depending on that system's kind. Sheets come from the wizard's
   * static conventionalSheets list, and each matching one is removed from it; sheets with other
   * numbers stay for later calls. A system of -1 removes every matching sheet without reading it.
   */
  public boolean importPicklistSet(int system, int picklistNumber, boolean removeCurrentEntries) throws ImportException {
    boolean success = true;
    Iterator<Sheet> iter = ExcelImportWizard.conventionalSheets.iterator();
    clearMissingValues();
    while (iter.hasNext()) {
      Sheet sheet = iter.next();
      // The set number is all digits of the sheet name joined together. A name with no digits
      // makes parseInt throw NumberFormatException out of this method.
      int sheetPicklistNumber = Integer.parseInt(sheet.getSheetName().replaceAll("[^0-9]", ""));
      if (sheetPicklistNumber == picklistNumber) {
        iter.remove();
        PickListKind[] titles = PickListKind.values();
        int length = titles.length;
        int i = 0;
        // Linear search for the conventional title equal to the bare name. The break stops at the
        // first equal title whether or not the system is conventional, so later titles are not
        // compared.
        while (i < length) {
          PickListKind title = titles[i];
          // Removing every digit leaves the bare list title, which must equal a title exactly. For
          // example, a title with 2 appended matches that title.
          String listTitle = sheet.getSheetName().replaceAll("[0-9]", "");
          if (!listTitle.equals(title.string())) {
            i++;
            continue;
          }
          if (system != -1 && RES.zennovan.isConventionalSystem(system)) {
            success = readEntries(sheet, title.getListEntryType(), system, removeCurrentEntries);
          }
          break;
        }
        // Trunking titles are tested after the conventional search. Their reader runs only when
        // the system is trunking.
        for (TrunkListTitles.ListCategory title : TrunkListTitles.ListCategory.values()) {
          String listTitle = sheet.getSheetName().replaceAll("[0-9]", "");
          if (listTitle.equals(title.string()) && system != -1 && RES.zennovan.isTrunkingSystem(system)) {
            success = readEntries(sheet, title.getListType(), system, removeCurrentEntries);
          }
        }
        // A false from readEntries comes from a list type that has no case there. The loop stops
        // with pending sheets of this number possibly still in the list.
        if (!success) {
          RES.showAlert("Error while parsing list set sheet!", "Conventional List Set Import Error",
              Alert.AlertType.ERROR, RES.primaryStage);
          return false;
        }
      }
    }
    showMissingIssues();
    return true;
  }

  /**
   * Imports one zone from the first two sheets of zoneSheets, which must be its parameter sheet
   * and its channel sheet in either order, and removes both from the list. Only one pair is
   * handled per call, so further pairs stay in the list. The result of importZone is not passed
   * on: the method returns true unless an exception is thrown.
   */
  public boolean importZoneSheets(ArrayList<Sheet> zoneSheets) throws ImportException {
    Iterator<Sheet> iter = zoneSheets.iterator();
    clearMissingValues();
    if (iter.hasNext()) {
      Sheet sheet = iter.next();
      iter.remove();
      // A zone comes as a pair of sheets: its parameters and its channels, in either order
      if (sheet.getSheetName().contains(GlobalMenuItem.ZONE_PARMS.string())) {
        // The list must hold a second sheet here; with a lone sheet, next throws
        // NoSuchElementException.
        importZone(sheet, iter.next());
        iter.remove();
      } else if (sheet.getSheetName().contains(GlobalMenuItem.ZONE.string())) {
        importZone(iter.next(), sheet);
        iter.remove();
      }
    }
    showMissingIssues();
    return true;
  }


    /**
     * Reads a conventional list sheet row by row into entries of the given type and appends each
     * to system's list in sheet order. Missing rows and rows with a blank first cell are skipped,
     * so gaps in the sheet leave no empty entries. With removeCurrentEntries the list is cleared
     * first and the sheet replaces it; otherwise rows follow the existing entries. A type with no
     * case returns false at the first non-blank row, before anything is added.
     */
    private boolean readEntries(final Sheet sheet, final ConvSystem.ConventionalParameter type, final int system, final boolean removeCurrentEntries) throws ImportException {

        if (removeCurrentEntries) {
            RES.zennovan.clearEntries(system, type);
        }

        // row is kept outside the loop so the error message can name the 1-based row that was
        // being read when parsing failed.
        Row row = null;
        try {
            // the first two rows of a list sheet hold headers
            for (int i = 2; i <= sheet.getLastRowNum(); i++) {
                row = sheet.getRow(i);

                if (row == null || row.getCell(0) == null || row.getCell(0).getCellTypeEnum() == CellType.BLANK) {
                    continue;
                }

                Object entry;
                switch (type) {
                    case TWO_TONE_LIST_ENTRY:
                        // Tones are stored in tenths, rounded: a cell of 123.4 gives round(1234.0)
                        // = 1234, and column C becomes the trimmed label.
                        entry = new ConvSystem.TwoToneEntry();
                        String cellValue = CellReader.getCellString(row.getCell(0));
                        ((ConvSystem.TwoToneEntry) entry).setTone1((int) Math.round(Double.parseDouble(cellValue) * 10));
                        cellValue = CellReader.getCellString(row.getCell(1));
                        ((ConvSystem.TwoToneEntry) entry).setTone2((int) Math.round(Double.parseDouble(cellValue) * 10));
                        cellValue = CellReader.getCellString(row.getCell(2));
                        ((ConvSystem.TwoToneEntry) entry).setLabel(cellValue.trim());
                        break;
                    case USER_CODE_GUARD_PICK_LIST_ENTRY:
                        // The guard flag is true only for the exact text True. Any other spelling,
                        // including true in lower case, disables it.
                        entry = new ConvSystem.CodeGuardEntry();
                        cellValue = CellReader.getCellString(row.getCell(0));
                        ((ConvSystem.CodeGuardEntry) entry).setCode(ToneUtils.parseToneCode(cellValue));
                        cellValue = CellReader.getCellString(row.getCell(1));
                        ((ConvSystem.CodeGuardEntry) entry).setEnabled(cellValue.equals("True"));
                        break;
                    case DTMF_LIST_ENTRY:
                        entry = new ConvSystem.DtmfEntry();
                        cellValue = CellReader.getCellString(row.getCell(0));
                        ((ConvSystem.DtmfEntry) entry).setDigits(ToneUtils.dtmfStringToBytes(cellValue, 10));
                        break;
                    case STATUS_UPDATE_ALIAS_LIST_ENTRY:
                        // The label is trimmed. The number must be a plain decimal integer,
                        // because Integer.parseInt accepts no '$' prefix.
                        entry = new ConvSystem.StatusUpdateEntry();
                        cellValue = CellReader.getCellString(row.getCell(0));
                        ((ConvSystem.StatusUpdateEntry) entry).setLabel(cellValue.trim());
                        cellValue = CellReader.getCellString(row.getCell(1));
                        ((ConvSystem.StatusUpdateEntry) entry).setNumber(Integer.parseInt(cellValue));
                        break;
                    case FIVE_TONE_LIST_ENTRY:
                        entry = new ConvSystem.FiveToneEntry();
                        cellValue = CellReader.getCellString(row.getCell(0));
                        ((ConvSystem.FiveToneEntry) entry).setDigits(FiveToneListFrame.toFiveToneBytes(cellValue));
                        break;
                    case PHONE_NUMBER_LIST_ENTRY:
                        // The label is trimmed. numberCount is the trimmed length of column B, so
                        // a cell of 1234 gives a count of 4, while encodeDigits receives the
                        // untrimmed text.
                        entry = new ConvSystem.PhoneNumberEntry();
                        cellValue = CellReader.getCellString(row.getCell(0));
                        ((ConvSystem.PhoneNumberEntry) entry).setLabel(cellValue.trim());
                        cellValue = CellReader.getCellString(row.getCell(1));
                        ((ConvSystem.PhoneNumberEntry) entry).setNumbers(DigitsUtil.encodeDigits(cellValue));
                        ((ConvSystem.PhoneNumberEntry) entry).setNumberCount(cellValue.trim().length());
                        break;
                    case MDC_LIST_ENTRY:
                        // Column A is the secondary ID and column B the primary ID, each written
                        // in decimal or as '$' hex.
                        entry = new ConvSystem.MdcEntry();
                        cellValue = CellReader.getCellString(row.getCell(0));
                        ((ConvSystem.MdcEntry) entry).setSecondaryId(parseHexOrDecimal(cellValue));
                        cellValue = CellReader.getCellString(row.getCell(1));
                        ((ConvSystem.MdcEntry) entry).setPrimaryId(parseHexOrDecimal(cellValue));
                        break;
                    case USER_TGID_PICK_LIST_ENTRY:
                        // Talk group pick list entries are stored as bare Integers rather than
                        // entry objects; the NAC list below does the same.
                        cellValue = CellReader.getCellString(row.getCell(0));
                        entry = parseHexOrDecimal(cellValue);
                        break;
                    case UNIT_CALL_ALIAS_LIST_ENTRY:
                        entry = new ConvSystem.UnitCallAliasEntry();
                        cellValue = CellReader.getCellString(row.getCell(0));
                        ((ConvSystem.UnitCallAliasEntry) entry).setLabel(cellValue.trim());
                        cellValue = CellReader.getCellString(row.getCell(1));
                        ((ConvSystem.UnitCallAliasEntry) entry).setID(parseHexOrDecimal(cellValue));
                        break;
                    case USER_NAC_PICK_LIST_ENTRY:
                        cellValue = CellReader.getCellString(row.getCell(0));
                        entry = parseHexOrDecimal(cellValue);
                        break;
                    case TEXT_MESSAGE_LIST_ENTRY:
                        // The message text is stored untrimmed. The ID in column B is decimal
                        // only.
                        entry = new ConvSystem.TextMessageEntry();
                        cellValue = CellReader.getCellString(row.getCell(0));
                        ((ConvSystem.TextMessageEntry) entry).setMessage(cellValue);
                        cellValue = CellReader.getCellString(row.getCell(1));
                        ((ConvSystem.TextMessageEntry) entry).setID(Integer.parseInt(cellValue));
                        break;
                    default:
                        return false;
                }

                // Entries are passed to addEntry one per data row in sheet order, so list
                // positions follow the order of non-blank rows.
                RES.zennovan.addEntry(system, type, entry);
            }
        } catch (Exception e) {
            // An ImportException from a helper keeps its own message. Any other exception is
            // replaced by one naming the sheet and the 1-based row, so row index 4 is reported as
            // row 5.
            if (e instanceof ImportException) {
                throw (ImportException) e;
            } else {
                throw new ImportException("Error parsing sheet: " + sheet.getSheetName() + " row: " + (row == null ? "Unknown" : row.getRowNum() + 1), e.getCause());
            }
        }
        return true;
    }


    /**
     * Reads a trunking list sheet into entries of type and appends them to system's list in row
     * order. Rows are read through CellReader.readCell. A row can add nothing: blank rows, and
     * under the ASK permission level any talk group the key does not allow, leave entry null. The
     * scan list type returns true at its first data row without adding anything, and a type with
     * no case returns false.
     */
    private boolean readEntries(Sheet sheet, ZennovanParameters.ParameterId type, int system, boolean removeCurrentEntries) throws ImportException
    {
        //Clear the list so that any new entries are the full set of the list.
        if(removeCurrentEntries)
            RES.zennovan.clearList(system, type);

        Row row = null;

        try
        {
            for(int i = 2; i <= sheet.getLastRowNum(); i++)   //Data starts at the third row.
            {
                //Loop through the rows of the sheet and create the entry list
                row = sheet.getRow(i);

                // entry stays null for a skipped row. The check after the switch uses that to add
                // nothing.
                Object entry = null;

                /*
                Ensure that there is data in this row by checking the first cell.
                If it is blank then move to the next row.
                 */
                if(row == null || row.getCell(0) == null || row.getCell(0).getCellTypeEnum() == CellType.BLANK)
                {
                }
                else
                {
                    switch(type)
                    {
                        case ANNOUNCEMENT_GROUP_ID_LIST_ENTRY:
                        {
                            entry = new ZennovanParameters.AnnouncementGroupEntry();

                            String cellValue = CellReader.readCell(row.getCell(0));

                            ((ZennovanParameters.AnnouncementGroupEntry)entry).setAlias(cellValue);

                            cellValue = CellReader.readCell(row.getCell(1));

                            ZennovanParameters.TalkgroupIdentity id = new ZennovanParameters.TalkgroupIdentity();

                            // The announcement group's own ID accepts decimal or '$' hex.
                            id.setGroupID(parseHexOrDecimal(cellValue));

                            ((ZennovanParameters.AnnouncementGroupEntry)entry).setTalkgroup(id);

                            // 'yes' in any letter case sets RX only; every other text clears it.
                            cellValue = CellReader.readCell(row.getCell(2));

                            ((ZennovanParameters.AnnouncementGroupEntry)entry).setRxOnly(cellValue.toLowerCase().equals("yes"));

                            // Unlike talk group entries, the key index is stored as written,
                            // without subtracting one.
                            cellValue = CellReader.readCell(row.getCell(3));

                            ((ZennovanParameters.AnnouncementGroupEntry)entry).setKeyIndex(Integer.parseInt(cellValue));

                            cellValue = CellReader.readCell(row.getCell(4));

                            ((ZennovanParameters.AnnouncementGroupEntry)entry).setEncryption(AnnouncementGroupsDialog.parseEncryptionMode(cellValue));

                            // The text none in any letter case becomes algorithm 0. Anything else
                            // must be a decimal number.
                            cellValue = CellReader.readCell(row.getCell(5));

                            ((ZennovanParameters.AnnouncementGroupEntry)entry).setAlgorithmId(cellValue.toLowerCase().equals("none")?0:Integer.parseInt(cellValue));

                            // Columns from index 6 onward list the member talk groups, one per
                            // cell, and each cell adds one identity in column order.
                            ArrayList<ZennovanParameters.TalkgroupIdentity> idList = new ArrayList<>();

                            //Get the associated talkgroups
                            for(int j = 6; j < row.getPhysicalNumberOfCells(); j++)
                            {
                                // The loop bound is the count of cells that exist in the row, as
                                // getPhysicalNumberOfCells reports it, not the last column index.
                                cellValue = CellReader.readCell(row.getCell(j));

                                id = new ZennovanParameters.TalkgroupIdentity();

                                if(cellValue.equals("None") || (null == cellValue))
                                {
                                    //No talkgroup for this cell, the identity keeps its default value
                                }
                                else
                                {
                                    // Member IDs are decimal only, unlike the group's own ID. A
                                    // None cell keeps the identity's default ID and still takes a
                                    // place in the list.
                                    id.setGroupID(Integer.parseInt(cellValue));
                                }

                                idList.add(id);
                            }

                            ((ZennovanParameters.AnnouncementGroupEntry)entry).setTalkgroups(idList);

                            break;
                        }
                        case CHANNEL_ID_LIST_ENTRY:
                        {
                            // Each row describes one channel ID entry, read in the column order
                            // bandwidth, sign, two frequencies, spacing and a final flag column.
                            entry = new ZennovanParameters.ChannelOffsets();

                            String cellValue = CellReader.readCell(row.getCell(0));

                            ((ZennovanParameters.ChannelOffsets)entry).setBandwidth(P25ChannelIdsDialog.parseBandwidth(cellValue));

                            // Only the sign matters for offset1: a cell containing a minus sign
                            // stores 0, and anything else stores 1.
                            cellValue = CellReader.readCell(row.getCell(1));

                            ((ZennovanParameters.ChannelOffsets)entry).setOffset1(cellValue.contains("-")?0:1);

                            cellValue = CellReader.readCell(row.getCell(2));

                            ((ZennovanParameters.ChannelOffsets)entry).setOffset2(ToneUtils.encodeFrequency(Double.parseDouble(cellValue)));

                            // Offset3 counts steps of 0.125 above 2.5, rounded: 6.25 gives (6.25 -
                            // 2.5) / 0.125 = 30.
                            cellValue = CellReader.readCell(row.getCell(3));

                            ((ZennovanParameters.ChannelOffsets)entry).setOffset3((int)Math.round((Double.parseDouble(cellValue) - 2.5d)/0.125d));

                            cellValue = CellReader.readCell(row.getCell(4));

                            ((ZennovanParameters.ChannelOffsets)entry).setOffset5(ToneUtils.encodeFrequency(Double.parseDouble(cellValue)));

                            // Offset4 is 1 when the cell contains an upper-case F and 3 otherwise.
                            cellValue = CellReader.readCell(row.getCell(5));

                            ((ZennovanParameters.ChannelOffsets)entry).setOffset4(cellValue.contains("F")?1:3);

                            break;
                        }
                        case CONTROL_CHANNEL_LIST_ENTRY:
                        {
                            // Column A is the receive frequency and column B the downlink
                            // frequency, both encoded by ToneUtils.encodeFrequency.
                            entry = new ZennovanParameters.FrequencyPair();

                            String cellValue = CellReader.readCell(row.getCell(0));

                            ((ZennovanParameters.FrequencyPair)entry).setRxFrequency(ToneUtils.encodeFrequency(Double.parseDouble(cellValue)));

                            cellValue = CellReader.readCell(row.getCell(1));

                            ((ZennovanParameters.FrequencyPair)entry).setDownlinkFrequency(ToneUtils.encodeFrequency(Double.parseDouble(cellValue)));

                            break;
                        }
                        case MESSAGE_UPDATE_ALIAS_LIST_ENTRY:
                        {
                            entry = new ZennovanParameters.AliasRecord();

                            String cellValue = CellReader.readCell(row.getCell(0));

                            ((ZennovanParameters.AliasRecord) entry).setLabel(cellValue);

                            // The ID in column B must be a plain decimal integer; the label is
                            // stored untrimmed.
                            cellValue = CellReader.readCell(row.getCell(1));

                            ((ZennovanParameters.AliasRecord) entry).setID(Integer.parseInt(cellValue));

                            break;
                        }
                        case PREFERRED_SITE_LIST_ENTRY:
                        {
                            entry = new ZennovanParameters.SiteInfo();

                            // Site timeout, wide area ID and site number are decimal integers. The
                            // preference text goes through
                            // PreferredSiteListDialog.parsePreference.
                            String cellValue = CellReader.readCell(row.getCell(0));

                            ((ZennovanParameters.SiteInfo)entry).setSiteTimeout(Integer.parseInt(cellValue));

                            cellValue = CellReader.readCell(row.getCell(1));

                            ((ZennovanParameters.SiteInfo)entry).setWideAreaId(Integer.parseInt(cellValue));

                            cellValue = CellReader.readCell(row.getCell(2));

                            ((ZennovanParameters.SiteInfo)entry).setPreference(PreferredSiteListDialog.parsePreference(cellValue));

                            cellValue = CellReader.readCell(row.getCell(3));

                            ((ZennovanParameters.SiteInfo)entry).setSiteNumber(Integer.parseInt(cellValue));

                            //The preferred site list is a list of ComponentSettings.  We need to make sure that there is a site in the list with the
                            //associated site number.
                            boolean listFound = false;

                            //Scan the list for an entry that matches the site number and flag if it is missing
                            for(int j = 0; j < RES.zennovan.listSize(system, ZennovanParameters.ParameterId.PREFERRED_SITE_LIST); j++)
                            {
                                // Stored lists are matched by their component type, which holds
                                // the site number they belong to.
                                ZennovanParameters.ComponentSettings storedList = (ZennovanParameters.ComponentSettings)RES.zennovan.getListValue(system,
                                        ZennovanParameters.ParameterId.PREFERRED_SITE_LIST, j);

                                if(storedList.getComponentType() == ((ZennovanParameters.SiteInfo) entry).getSiteNumber())
                                {
                                    listFound = true;
                                    break;
                                }
                            }

                            //If it didn't find the list add one.
                            if(!listFound)
                            {
                                ZennovanParameters.ComponentSettings list = new ZennovanParameters.ComponentSettings();

                                list.setComponentType(((ZennovanParameters.SiteInfo) entry).getSiteNumber());

                                RES.zennovan.addListValue(system, ZennovanParameters.ParameterId.PREFERRED_SITE_LIST, list);
                            }

                            break;
                        }
                        // The first data row ends the read with success, so a scan list sheet adds
                        // no entries. Only the earlier clear takes effect when
                        // removeCurrentEntries is set.
                        case SCAN_LIST_ENTRY:
                        {
                            return true;
                        }
                        case SENTINEL_IDS_LIST_ENTRY:
                        {
                            entry = new ZennovanParameters.UnitInfo();

                            String cellValue = CellReader.readCell(row.getCell(0));

                            ((ZennovanParameters.UnitInfo)entry).setUnitId(Integer.parseInt(cellValue));

                            cellValue = CellReader.readCell(row.getCell(1));

                            ((ZennovanParameters.UnitInfo)entry).setCallId(Integer.parseInt(cellValue));

                            break;
                        }
                        case SITE_LIST_ENTRY:
                        {
                            entry = new ZennovanParameters.SystemChannelRange();

                            String cellValue = CellReader.readCell(row.getCell(0));

                            ((ZennovanParameters.SystemChannelRange)entry).setAlias(cellValue);

                            cellValue = CellReader.readCell(row.getCell(1));

                            ((ZennovanParameters.SystemChannelRange)entry).setRangeStart(Integer.parseInt(cellValue));

                            cellValue = CellReader.readCell(row.getCell(2));

                            ((ZennovanParameters.SystemChannelRange)entry).setRangeEnd(Integer.parseInt(cellValue));

                            cellValue = CellReader.readCell(row.getCell(3));

                            ((ZennovanParameters.SystemChannelRange)entry).setSystemID(Integer.parseInt(cellValue, 16));

                            break;
                        }
                        case STATUS_UPDATE_ALIAS_LIST_ENTRY:
                        {
                            entry = new ZennovanParameters.AliasEntry();

                            String cellValue = CellReader.readCell(row.getCell(0));

                            ((ZennovanParameters.AliasEntry) entry).setLabel(cellValue);

                            cellValue = CellReader.readCell(row.getCell(1));

                            ((ZennovanParameters.AliasEntry) entry).setID(Integer.parseInt(cellValue));

                            break;
                        }
                        case TALK_GROUP_ID_LIST_ENTRY:
                        {
                            entry = new ZennovanParameters.TrunkedChannel();

                            String cellValue = CellReader.readCell(row.getCell(0));

                            ((ZennovanParameters.TrunkedChannel)entry).setAlias(cellValue);

                            // The group ID accepts decimal or '$' hex. It is also the value
                            // checked against the key below.
                            cellValue = CellReader.readCell(row.getCell(1));

                            ((ZennovanParameters.TrunkedChannel)entry).setTalkgroup(new ZennovanParameters.TalkgroupIdentity(parseHexOrDecimal(cellValue)));

                            cellValue = CellReader.readCell(row.getCell(2));

                            ((ZennovanParameters.TrunkedChannel)entry).setRxOnly(cellValue.toLowerCase().equals("yes"));

                            cellValue = CellReader.readCell(row.getCell(3));

                            ((ZennovanParameters.TrunkedChannel)entry).setKeyIndex(Integer.parseInt(cellValue) - 1);  //The sheet value is 1 based.

                            cellValue = CellReader.readCell(row.getCell(4));

                            ((ZennovanParameters.TrunkedChannel)entry).setEncryption(TalkGroupEditor.parseEncryptionMode(cellValue));

                            cellValue = CellReader.readCell(row.getCell(5));

                            ((ZennovanParameters.TrunkedChannel)entry).setAlgorithmId(cellValue.toLowerCase().equals("none")?0:Integer.parseInt(cellValue));

                            // Enabled is true only for 'yes' in any letter case.
                            cellValue = CellReader.readCell(row.getCell(6));

                            ((ZennovanParameters.TrunkedChannel)entry).setEnabled(cellValue.toLowerCase().equals("yes"));

                            cellValue = CellReader.readCell(row.getCell(7));

                            double rxFreq = Double.parseDouble(cellValue);

                            ((ZennovanParameters.TrunkedChannel)entry).setRxFrequency(ToneUtils.encodeFrequency(rxFreq));

                            cellValue = CellReader.readCell(row.getCell(8));

                            ((ZennovanParameters.TrunkedChannel)entry).setTxFrequency(ToneUtils.encodeFrequency(Double.parseDouble(cellValue)));

                            // Under ASK, each talk group is checked against the permission found
                            // for the system's own WACN and system ID. Both are read back from the
                            // store and unboxed as Integer.
                            if(AppInfo.getPermissionLevel() == AppInfo.PermissionLevel.ASK)
                            {
                                int wacn = (Integer)RES.zennovan.getParameter(system, ZennovanParameters.ParameterId.WACN_ID);
                                int systemID = (Integer)RES.zennovan.getParameter(system, ZennovanParameters.ParameterId.SYSTEM_ID);

                                FilePermission permission = (FilePermission)KeyStore.findPermission(wacn, systemID);

                                if(!KeyStore.isAllowed(permission, ((ZennovanParameters.TrunkedChannel)entry).getTalkgroup().getGroupID()))
                                {
                                    entry = null;   //Don't add this channel to the list.
                                }
                            }

                            break;
                        }
                        case UNIT_CALL_ID_LIST_ENTRY:
                        {
                            entry = new ZennovanParameters.RadioUnit();

                            String cellValue = CellReader.readCell(row.getCell(0));

                            ((ZennovanParameters.RadioUnit) entry).setLabel(cellValue);

                            // The unit ID accepts decimal or '$' hex.
                            cellValue = CellReader.readCell(row.getCell(1));

                            ((ZennovanParameters.RadioUnit) entry).setId(parseHexOrDecimal(cellValue));

                            break;
                        }
                        case INTERCONNECT_LONG_FORM_LIST_ENTRY:
                        {
                            entry = new ZennovanParameters.AliasDataEntry();

                            String cellValue = CellReader.readCell(row.getCell(0));

                            ((ZennovanParameters.AliasDataEntry) entry).setLabel(cellValue);

                            // The data digits are converted by LengthFormatter.stringToDigits; the
                            // index of the short form entry below is decimal only.
                            cellValue = CellReader.readCell(row.getCell(1));

                            ((ZennovanParameters.AliasDataEntry) entry).setData(LengthFormatter.stringToDigits(cellValue));

                            break;
                        }
                        case INTERCONNECT_SHORT_FORM_LIST_ENTRY:
                        {
                            entry = new ZennovanParameters.AliasIdEntry();

                            String cellValue = CellReader.readCell(row.getCell(0));

                            ((ZennovanParameters.AliasIdEntry) entry).setLabel(cellValue);

                            cellValue = CellReader.readCell(row.getCell(1));

                            ((ZennovanParameters.AliasIdEntry) entry).setIndex(Integer.parseInt(cellValue));

                            break;
                        }
                        default:
                            return false;
                    }
                }

                // Only non-null entries are appended, which covers both skipped rows and talk
                // groups that the key refused.
                if(entry != null)
                    RES.zennovan.addListValue(system, type, entry);
            }
        }
        catch(Exception e)
        {
            // The stack trace is printed before the exception is rethrown or wrapped.
            e.printStackTrace();

            if(e instanceof ImportException)
                throw (ImportException)e;
            else
                throw new ImportException("Error parsing sheet: " + sheet.getSheetName() + " row: " + (row == null?"Unknown":row.getRowNum()+1), e.getCause());
        }

        return true;
    }

    /**
     * Reads the key alias sheet into the global KEY_ENTRY list: column A is the decimal slot
     * number and column B the label. Like the list readers, it starts at row index 2, skips rows
     * with a blank first cell and, with removeCurrentEntries, clears the whole list first. It
     * returns true whenever it does not throw.
     */
    private boolean readKeyEntries(Sheet sheet, boolean removeCurrentEntries) throws ImportException
    {
        //Clear the list so that any new entries are the full set of the list.
        if(removeCurrentEntries)
            RES.zennovan.clearListParameter(ZennoVan.ZennoVanParameter.KEY_ENTRY);

        Row row = null;

        try
        {
            for(int i = 2; i <= sheet.getLastRowNum(); i++)        //Data starts at the third row.
            {
                //Loop through the rows of the sheet and create the entry list
                row = sheet.getRow(i);

                Object entry = null;

                /*
                Ensure that there is data in this row by checking the first cell.
                If it is blank then move to the next row.
                 */
                if(row == null || row.getCell(0) == null || row.getCell(0).getCellTypeEnum() == CellType.BLANK)
                {
                }
                else
                {
                    entry = new ZennoVan.KeyEntry();

                    String cellValue = CellReader.readCell(row.getCell(0));

                    ((ZennoVan.KeyEntry)entry).setSlotNumber(Integer.parseInt(cellValue));

                    cellValue = CellReader.readCell(row.getCell(1));

                    ((ZennoVan.KeyEntry)entry).setLabel(cellValue);
                }

                if(entry != null)
                    RES.zennovan.addListParameter(ZennoVan.ZennoVanParameter.KEY_ENTRY, entry);
            }
        }
        catch(Exception e)
        {
            if(e instanceof ImportException)
                throw (ImportException)e;
            else
                throw new ImportException("Error parsing sheet: " + sheet.getSheetName() + " row: " + (row == null?"Unknown":row.getRowNum()+1), e.getCause());
        }

        return true;
    }



    /**
     * Reads the plain global sheet. Each RadioSettingItem label is looked up in column A and its
     * column B value is converted by item. Missing labels are recorded and left at their defaults;
     * blank cells and items with no linked parameter are skipped. Enum items take the first
     * constant whose text matches and leave the parameter unchanged when none does.
     */
    private void parseSheet(Sheet sheet) throws ImportException {
        Cell cell = null;
        try {
            // clFlag and gpsFlag gather one bit per lockout and GPS item, and each such item
            // writes the whole mask gathered so far. Each bit is toggled at most once per call, so
            // the XOR acts as setting it. Keypad lockout on and emergency lockout on give 1 ^ 4 =
            // 5.
            int clFlag = 0;

            int gpsFlag = 0;

            for (ZennoVanMenuItems.RadioSettingItem title : ZennoVanMenuItems.RadioSettingItem.values()) {
                try {
                    // findParameterRow returns -1 for a missing label. The row lookup then finds
                    // no row, and the chained getCell throws the NullPointerException caught here
                    // as a missing parameter.
                    cell = sheet.getRow(findParameterRow(title, sheet)).getCell(1);
                } catch (NullPointerException e) {
                    // parameter is missing, skip to next parameter
                    addMissingOnce("Sheet: '" + sheet.getSheetName() + "' Parameter: '" + title.string() + "'");
                    log.warn("{} was not found in the Import File, using default value",
                            title.getLinkedType());
                    continue;
                }

                if (cell != null && cell.getCellTypeEnum() != CellType.BLANK && title.getLinkedType() != null
                        && cell != null) {
                    String cellValue = CellReader.getCellValue(cell);

                    switch (title) {
                        case NOISE_SUPPRESSION:
                        case ON_KEY_PRESS:
                        case ON_DISPLAY_CHANGE:
                        case AUTO_GAIN_CONTROL:
                        case CHANNEL_KNOB_SELECTS_ZONE:
                        case CHANNEL_SOFT_STOP:
                        case DUAL_SPEAKER_OUTPUT:
                        case DISABLE_UNPROG_SWITCH_TONE:
                        case STANDARD_MIC_SUPPORT:
                        case DISABLE_LOW_BATTERY_TONE:
                        case MDC_IDS_AS_DEC:
                        case CONTROL_HEAD_MONITOR_TX_AUDIO:
                        case DISABLE_DISPLAY_OWN_UID:
                        case REMEMBER_LAST_SEL_CHAN_OF_ZONE:
                        case DISABLE_HCH_SPEAKER:
                        case HCH_MASTER_OF_RCH_VOLUME:
                        case HCH_MASTER_VOLUME_CONTROL:
                        case BASE_STATION_RELAY:
                        case BINARY_MODE:
                        case CHANNEL_INDEX_ZERO_BASED:
                        case USE_MAIN_CHANNEL:
                        case GPS_PEER_TO_PEER_TRANSMIT:
                        case REVERSE_COLLAR:
                        case REVERSE_LEFT_TOGGLE:
                        case REVERSE_RIGHT_TOGGLE:
                        case MOBILE_ACU_1000_ENABLE:
                        case MOBILE_IP_224_ENABLE:
                        case INFINITE_KEKS:
                        case INFINITE_TEKS:
                        case ENGINEERING_DIAGNOSTICS:
                        case AUTO_TONE_DETECTION:
                        case ANALOG_VOLUME_ADJUST_TONE:
                        case DIGITAL_VOLUME_ADJUST_TONE:
                        case DTMF_LIVE_DIAL_GLOBAL:
                        case DAYLIGHT_SAVINGS_OFFSET:
                        case GPS_IMPOLITE:
                        case GPS_PRE_TX_PTT_TRIGGER:
                            // Any value other than on or off, in any letter case, aborts the whole
                            // sheet with an ImportException rather than skipping just this item.
                            if (!isOnOffValue(cellValue)) {
                                throw new Exception();
                            }
                            // The stored value is true only for on, compared without regard to
                            // case.
                            RES.zennovan.setParameter(title.getLinkedType(), cellValue.toLowerCase().equals("on"));
                            break;

                        // Enum choices must match a constant's toString exactly, including case.
                        // Unmatched text leaves the parameter as it was.
                        case KEYPAD_SELECT:
                            for (ZennoVan.KeypadSelect select : ZennoVan.KeypadSelect.values()) {
                                if (cellValue.equals(select.toString())) {
                                    RES.zennovan.setParameter(title.getLinkedType(), select);
                                    break;
                                }
                            }
                            break;
                        case BAND:
                            for (ZennoVan.RadioBand band : ZennoVan.RadioBand.values()) {
                                if (cellValue.equals(band.toString())) {
                                    RES.zennovan.setParameter(title.getLinkedType(), band);
                                    break;
                                }
                            }
                            break;
                        // Keypad, side buttons, emergency, toggle switches, collar switch, channel
                        // knob and PTT lockouts use bits 1, 2, 4, 8, 16, 32 and 64 of one mask.
                        case LOCKOUT_KEYPAD:
                            if (!isOnOffValue(cellValue)) {
                                throw new Exception();
                            }
                            if (cellValue.toLowerCase().equals("on")) clFlag ^= 1;

                            RES.zennovan.setParameter(title.getLinkedType(), clFlag);
                            break;
                        case LOCKOUT_EMERGENCY:
                            if (!isOnOffValue(cellValue)) {
                                throw new Exception();
                            }
                            if (cellValue.toLowerCase().equals("on")) clFlag ^= 4;

                            RES.zennovan.setParameter(title.getLinkedType(), clFlag);
                            break;
                        case LOCKOUT_COLLAR_SWITCH:
                            if (!isOnOffValue(cellValue)) {
                                throw new Exception();
                            }
                            if (cellValue.toLowerCase().equals("on")) clFlag ^= 16;

                            RES.zennovan.setParameter(title.getLinkedType(), clFlag);
                            break;
                        case LOCKOUT_SIDE_BUTTONS:
                            if (!isOnOffValue(cellValue)) {
                                throw new Exception();
                            }
                            if (cellValue.toLowerCase().equals("on")) clFlag ^= 2;

                            RES.zennovan.setParameter(title.getLinkedType(), clFlag);
                            break;
                        case LOCKOUT_TOGGLE_SWITCHES:
                            if (!isOnOffValue(cellValue)) {
                                throw new Exception();
                            }
                            if (cellValue.toLowerCase().equals("on")) clFlag ^= 8;

                            RES.zennovan.setParameter(title.getLinkedType(), clFlag);
                            break;
                        case LOCKOUT_CHANNEL_KNOB:
                            if (!isOnOffValue(cellValue)) {
                                throw new Exception();
                            }
                            if (cellValue.toLowerCase().equals("on")) clFlag ^= 32;

                            RES.zennovan.setParameter(title.getLinkedType(), clFlag);
                            break;
                        case LOCKOUT_PTT:
                            if (!isOnOffValue(cellValue)) {
                                throw new Exception();
                            }
                            if (cellValue.toLowerCase().equals("on")) clFlag ^= 64;

                            RES.zennovan.setParameter(title.getLinkedType(), clFlag);
                            break;
                        // GPS triggers share gpsFlag the same way: PTT 1, periodic 2, emergency 4,
                        // power on/off 8, host request 16, user request 32 and distance change 64.
                        case GPS_PTT:
                            if (!isOnOffValue(cellValue)) {
                                throw new Exception();
                            }
                            if (cellValue.toLowerCase().equals("on")) gpsFlag ^= 1;

                            RES.zennovan.setParameter(title.getLinkedType(), gpsFlag);
                            break;
                        case GPS_PERIODIC:
                            if (!isOnOffValue(cellValue)) {
                                throw new Exception();
                            }
                            if (cellValue.toLowerCase().equals("on")) gpsFlag ^= 2;

                            RES.zennovan.setParameter(title.getLinkedType(), gpsFlag);
                            break;
                        case GPS_EMERGENCY:
                            if (!isOnOffValue(cellValue)) {
                                throw new Exception();
                            }
                            if (cellValue.toLowerCase().equals("on")) gpsFlag ^= 4;

                            RES.zennovan.setParameter(title.getLinkedType(), gpsFlag);
                            break;
                        case GPS_POWER_ON_OFF:
                            if (!isOnOffValue(cellValue)) {
                                throw new Exception();
                            }
                            if (cellValue.toLowerCase().equals("on")) gpsFlag ^= 8;

                            RES.zennovan.setParameter(title.getLinkedType(), gpsFlag);
                            break;
                        case GPS_HOST_REQUEST:
                            if (!isOnOffValue(cellValue)) {
                                throw new Exception();
                            }
                            if (cellValue.toLowerCase().equals("on")) gpsFlag ^= 16;

                            RES.zennovan.setParameter(title.getLinkedType(), gpsFlag);
                            break;
                        case GPS_USER_REQUEST:
                            if (!isOnOffValue(cellValue)) {
                                throw new Exception();
                            }
                            if (cellValue.toLowerCase().equals("on")) gpsFlag ^= 32;

                            RES.zennovan.setParameter(title.getLinkedType(), gpsFlag);
                            break;
                        case GPS_DISTANCE_CHANGE:
                            if (!isOnOffValue(cellValue)) {
                                throw new Exception();
                            }
                            if (cellValue.toLowerCase().equals("on")) gpsFlag ^= 64;

                            RES.zennovan.setParameter(title.getLinkedType(), gpsFlag);
                            break;
                        case ACC_BAUD_RATE:
                            for (ZennoVan.BaudRate rate : ZennoVan.BaudRate.values()) {
                                if (cellValue.equals(rate.toString())) {
                                    RES.zennovan.setParameter(title.getLinkedType(), rate);
                                    break;
                                }
                            }
                            break;
                        case AUDIO_TYPE:
                            for (ZennoVan.AudioType type : ZennoVan.AudioType.values()) {
                                if (cellValue.equals(type.toString())) {
                                    RES.zennovan.setParameter(title.getLinkedType(), type);
                                    break;
                                }
                            }
                            break;
                        case AUTH_KEYLOAD_PORT:
                        case AVERAGE_VOICE_LEVEL:
                        case CONTROL_PORT:
                        case PERIODIC_TRIGGER_TIME:
                        case VOICE_PORT:
                        case DESTINATION_ID:
                        case DURATION:
                            if (!cellValue.isEmpty()) {
                                // Characters other than digits and dots are removed first, so a
                                // cell such as '250 x' gives 250. A value that still contains a
                                // dot makes parseInt throw, which aborts the sheet.
                                RES.zennovan.setParameter(title.getLinkedType(), Integer.parseInt(cellValue.replaceAll("[^\\d.]", "")));
                            }
                            break;
                        case SEND_ALERT_TONE_DURATION:
                            for (ZennoVan.AlertToneDuration tone : ZennoVan.AlertToneDuration.values()) {
                                if (cellValue.equals(tone.toString())) {
                                    RES.zennovan.setParameter(title.getLinkedType(), tone);
                                    break;
                                }
                            }
                            break;
                        case IP_ADDRESS:
                        case SUBNET_MASK:
                        case DEFAULT_GATEWAY:
                            if (!cellValue.isEmpty()) {
                                // A dotted address is split into four decimal parts, and each is
                                // narrowed to a byte before toIntFrom4 packs them. Parts above 127
                                // wrap to negative bytes, so 200 becomes -56. Fewer than four
                                // parts throws ArrayIndexOutOfBoundsException.
                                String[] array = cellValue.split("\\.");
                                Object value = ToneUtils.toIntFrom4(
                                        (byte) Integer.parseInt(array[0]),
                                        (byte) Integer.parseInt(array[1]),
                                        (byte) Integer.parseInt(array[2]),
                                        (byte) Integer.parseInt(array[3])
                                );
                                RES.zennovan.setParameter(title.getLinkedType(), ((Integer) value).intValue());
                            }
                            break;
                        case SOFT_POWER_DOWN_TIMER:
                            if (!cellValue.isEmpty()) {
                                // Off stores 0. Any other value is counted in quarter steps and
                                // truncated: 1.5 gives 6, and 1.6 also gives 6.
                                if (cellValue.equals("Off")) {
                                    RES.zennovan.setParameter(title.getLinkedType(), 0);
                                } else {
                                    double result = Double.parseDouble(cellValue);
                                    RES.zennovan.setParameter(title.getLinkedType(), (int) (result / 0.25));
                                }
                            }
                            break;
                        case INPUT_1_ACTIVE:
                        case INPUT_2_ACTIVE:
                        case OUTPUT_1_ACTIVE:
                        case OUTPUT_2_ACTIVE:
                        case OUTPUT_3_ACTIVE:
                            for (ZennoVan.ActiveLevel level : ZennoVan.ActiveLevel.values()) {
                                if (cellValue.equals(level.toString())) {
                                    RES.zennovan.setParameter(title.getLinkedType(), level);
                                    break;
                                }
                            }
                            break;
                        case INPUT_1_MODE:
                        case INPUT_2_MODE:
                            for (ZennoVan.PinInputMode mode : ZennoVan.PinInputMode.values()) {
                                if (cellValue.equals(mode.toString())) {
                                    RES.zennovan.setParameter(title.getLinkedType(), mode);
                                    break;
                                }
                            }
                            break;
                        case OUTPUT_1_MODE:
                        case OUTPUT_2_MODE:
                        case OUTPUT_3_MODE:
                            for (ZennoVan.PinOutputMode mode : ZennoVan.PinOutputMode.values()) {
                                if (cellValue.equals(mode.toString())) {
                                    RES.zennovan.setParameter(title.getLinkedType(), mode);
                                    break;
                                }
                            }
                            break;
                        case INPUT_1_TYPE:
                        case INPUT_2_TYPE:
                            for (ZennoVan.InputType type : ZennoVan.InputType.values()) {
                                if (cellValue.equals(type.toString())) {
                                    RES.zennovan.setParameter(title.getLinkedType(), type);
                                    break;
                                }
                            }
                            break;
                        case MINIMUM_VOLUME:
                            for (ZennoVan.MinimumVolume vol : ZennoVan.MinimumVolume.values()) {
                                if (cellValue.equals(vol.toString())) {
                                    RES.zennovan.setParameter(title.getLinkedType(), vol);
                                    break;
                                }
                            }
                            break;
                        case TIMEZONE_OFFSET:
                            for (ZennoVan.TimeZoneOffset offset : ZennoVan.TimeZoneOffset.values()) {
                                // Time zone and display timeout texts match without regard to
                                // case, unlike most other enum items here. The time zone stores
                                // the offset in minutes rather than the constant itself.
                                if (cellValue.toLowerCase().equals(offset.toString().toLowerCase())) {
                                    RES.zennovan.setParameter(title.getLinkedType(), offset.getOffsetInMinutes());
                                    break;
                                }
                            }
                            break;
                        case CODE_PLUG_VERSION:
                        case RADIO_NAME:
                            // Code plug version and radio name are stored as the raw text from the
                            // cell.
                            RES.zennovan.setParameter(title.getLinkedType(), cellValue);
                            break;
                        case BUTTON_LONG_PRESS:
                        case BUTTON_PRESS:
                            // Press times are scaled by 40 and rounded: 0.5 gives 20, and 1.26
                            // gives round(50.4) = 50.
                            int val = (int) Math.round((Double.parseDouble(cellValue) * 40));
                            RES.zennovan.setParameter(title.getLinkedType(), val);
                            break;
                        case DISPLAY_TIMEOUT:
                            for (ZennoVan.DisplayTimeout timeout : ZennoVan.DisplayTimeout.values()) {
                                if (cellValue.toLowerCase().equals(timeout.toString().toLowerCase())) {
                                    RES.zennovan.setParameter(title.getLinkedType(), timeout);
                                    break;
                                }
                            }
                            break;
                        case TONE_VOLUME:
                            for (ZennoVan.ToneVolume toneVolume : ZennoVan.ToneVolume.values()) {
                                if (cellValue.toLowerCase().equals(toneVolume.toString().toLowerCase())) {
                                    RES.zennovan.setParameter(title.getLinkedType(), toneVolume);
                                    break;
                                }
                            }
                            break;
                        case ETHERNET_PASSWORD:
                            // The Ethernet password is stored as ASCII bytes; the three other
                            // passwords go through packPassword instead.
                            RES.zennovan.setParameter(title.getLinkedType(), BandValidator.asciiBytes(cellValue));
                            break;
                        case USER_PASSWORD:
                        case POWER_UP_PASSWORD:
                        case ADMIN_PASSWORD:
                            RES.zennovan.setParameter(title.getLinkedType(), BandValidator.packPassword(cellValue));
                            break;
                        case GPS_MODE_SELECTION:
                            for (ZennoVan.GpsMode mode : ZennoVan.GpsMode.values()) {
                                if (cellValue.equals(mode.toString())) {
                                    RES.zennovan.setParameter(title.getLinkedType(), mode);
                                    break;
                                }
                            }
                            break;
                        case IGNITION_LOW_POWER_OFF_TIMER_DURATION:
                            for (ZennoVan.TimeoutDuration time : ZennoVan.TimeoutDuration.values()) {
                                if (cellValue.equals(time.toString())) {
                                    // The stored value is the matched constant's time in seconds,
                                    // not the constant itself.
                                    RES.zennovan.setParameter(title.getLinkedType(), time.getTimeInSeconds());
                                    break;
                                }
                            }
                            break;
                        case VOICE_ANNOUNCEMENT_GAIN:
                            for (ZennoVan.AudioGain vaGain : ZennoVan.AudioGain.values()) {
                                if (cellValue.equals(vaGain.toString())) {
                                    // The stored value is whatever getGainQ12 returns for the
                                    // matched constant.
                                    RES.zennovan.setParameter(title.getLinkedType(), vaGain.getGainQ12());
                                    break;
                                }
                            }
                            break;
                        case VOICE_ANNOUNCEMENT_PRIORITY:
                            for (ZennoVan.AnnouncementPriority vaPri : ZennoVan.AnnouncementPriority.values()) {
                                if (cellValue.equals(vaPri.toString())) {
                                    RES.zennovan.setParameter(title.getLinkedType(), vaPri);
                                    break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof ImportException) {
                throw (ImportException) e;
            } else {
                // The reported row is that of the last cell read, which is the failing item's cell
                // when a conversion throws.
                throw new ImportException("Error parsing sheet: " + sheet.getSheetName() + " row: "
                        + (cell == null ? "Unknown" : cell.getRowIndex() + 1), e.getCause());
            }
        }
    }

	/***Read Global Parameters**/
	private boolean loadSystemSheet(Sheet sysParmsSheet) throws ImportException {
		// Adds a conventional system at the end of the system list and fills it from the sheet's
		// label rows. A refused add returns false, which the caller reports as too many systems.
		// Missing labels are recorded and skipped, and blank or empty values keep their defaults.
		Cell systemParameterCell = null;
		try {
			if(!RES.zennovan.addConventionalSystem(RES.zennovan.getSystemCount()))
				return false;
				
			// The new system is the last one, so its index is the count minus one after the add.
			int i = RES.zennovan.getSystemCount() - 1;
			String systemParameterCellString;
			for(ZennoVanMenuItems.SystemSettingItem r : ZennoVanMenuItems.SystemSettingItem.values()) {
				try {
					systemParameterCell = sysParmsSheet.getRow(findParameterRow(r, sysParmsSheet)).getCell(1);
				} catch(NullPointerException e) {
					addMissingOnce("Sheet: '" + sysParmsSheet.getSheetName() + "' Parameter: '" + r.string() + "'");
					log.warn("{} was not found in the Import File, using default value", r.getLinkedType());
					continue;
				}

				if(systemParameterCell == null || 
						systemParameterCell.getCellTypeEnum() == CellType.BLANK ||
						r.getLinkedType() == null)
					continue;
				
				systemParameterCellString = CellReader.readCellValue(systemParameterCell);
				if(systemParameterCellString.isEmpty())
					continue;
				
				switch(r) {
					case ALARM_ENABLED:
					case ALLOW_KEYSET_SELECTION:
					case AUTO_GEN_IP_ADDRESS:
					case BEEP_ON_PRI_1_RX:
					case CALL_ENABLED:
					case DATA_REGISTRATION:
					case DISABLE_SYS_PRI_CHAN_SEL:
					case ENABLE_CLEAR_TX_MODE_WARN:
					case ENABLE_RADIO_CHECK:
					case HOT_MIC_ENABLED:
					case OTAR_ENABLED:
					case PRI_1_USE_MAIN_CHANNEL:
					case PRI_2_USE_MAIN_CHANNEL:
					case RADIO_INHIBIT:
					case RINGBACK_ENABLED:
					case SEC_ENABLE_TX_MODE_WARN_BEEP:
					case TX_ON_PRI_1:
					case RX_ALERT_TONE_ENABLED:
					case TACTICAL_REKEY_ENABLED:
					case TEXT_RECEIVE:
					case TEXT_RECEIVE_BROADCAST:
					case TEXT_SEND:
					case TEXT_SEND_BROADCAST:
					case TEXT_USE_UNCONFIRMED_DATA:
					case PRI_1_ENABLED:
					case PRI_2_ENABLED:
					case PATCH_ENABLED:
					case EMERGENCY_ALARM_ACK_MASTER:
						// Only on or off in any letter case is accepted. Other text aborts the
						// system sheet with an ImportException, leaving the system already added.
						if(isOnOffValue(systemParameterCellString))
							RES.zennovan.setParameter(i, r.getLinkedType(), Boolean.valueOf(systemParameterCellString.toLowerCase().equals("on")));
						else
							throw new Exception();
						break;
					
					case RX_SECURITY_LEVEL:
					case TX_SECURITY_LEVEL:
						// Security levels are true only for the exact text Enhanced.
						RES.zennovan.setParameter(i, r.getLinkedType(), Boolean.valueOf(systemParameterCellString.equals("Enhanced")));
						break;
					
					// Any text containing None stores 0. Otherwise the value is divided by 15 with
					// integer division: 60 gives 4, and 70 also gives 4.
					case TX_TIMEOUT_PERIOD:	
						if(systemParameterCellString.contains("None")) {
							RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf(0));	
						} else {
							RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf(Integer.parseInt(systemParameterCellString) / 15));
						}
						break;
						
					case TIME_BETWEEN_ATTEMPTS:
						// 700 gives 700 / 100 - 5 = 2. Values below 500 give negative results,
						// such as -1 for 400.
						RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf((Integer.parseInt(systemParameterCellString) / 100) - 5));
						break;
					
					case SUBSCRIBER_IP_ADDRESS:
						String[] splitAddr = systemParameterCellString.split("\\.");
						int ipAddress = ToneUtils.toIntFrom4((byte) Integer.parseInt(splitAddr[0]),
								(byte) Integer.parseInt(splitAddr[1]),
								(byte) Integer.parseInt(splitAddr[2]),
								(byte) Integer.parseInt(splitAddr[3]));
						RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf(ipAddress));
						break;
					
					case SYSTEM_TARGET_ADDRESS:
						// The target address is hexadecimal, with no '$' marker.
						int targetAddress = Integer.parseInt(systemParameterCellString, 16);
						RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf(targetAddress));
						break;
					
					case HOLD_TIME:
					case SCAN_HOLD_TIME:
					case DATA_SCAN_HOLD_TIMER:
					case PERMIT_TONE_DELAY:
						// Counted in half steps and truncated: 2.5 gives 5, and 2.7 also gives 5.
						RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf((int) (Double.parseDouble(systemParameterCellString) / 0.5)));
						break;
					
					case DATA_SCAN_PREAMBLE_LENGTH:
						// Integer division by 100: 300 gives 3, and 350 also gives 3.
						RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf(Integer.parseInt(systemParameterCellString) / 100));
						break;
					
					case ANI_DISABLE_TIME:
						// Any text containing Off stores 0. Otherwise the value is counted in
						// quarter steps, so 1.5 gives 6.
						if(systemParameterCellString.contains("Off")) {
							RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf(0));
						} else {
							RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf((int) (Double.parseDouble(systemParameterCellString) / 0.25)));
						}
						break;
					
					case WARNING_TIMER:
					case MAX_TX_ATTEMPTS:
					case POLITE_TRIES:
					case IMPOLITE_TRIES:
					case REKEY_REQUEST_TIMEOUT:
					case RESET_TIME:
					case HOT_MIC_TX_PERIOD:
					case QUEUE_DWELL_TIMER:
					case DELAY_TIMER:
					case RSSI_THRESHOLD:
					case TIMER:
						// These counts and timers are stored exactly as the decimal number in the
						// cell.
						RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf(Integer.parseInt(systemParameterCellString)));
						break;
					
					case UNIT_ID:
						// A '$' anywhere marks hex and the first character is dropped, so '$1F'
						// gives 31. Without it, the value is decimal.
						if(systemParameterCellString.contains("$"))
							RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf(Integer.parseInt(systemParameterCellString.substring(1), 16)));
						else
							RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf(Integer.parseInt(systemParameterCellString)));
						break;
					
					case RESET_MODE:
						ConvSystem.VoiceMuteResetMode[] vmrs = ConvSystem.VoiceMuteResetMode.values();
						for(ConvSystem.VoiceMuteResetMode vmr : vmrs) {
							if(systemParameterCellString.equals(vmr.toString())) {
								RES.zennovan.setParameter(i, r.getLinkedType(), vmr);
								break;
							}
						}
						break;
					
					case TRIGGER:
						ConvSystem.ManDownTrigger[] triggers = ConvSystem.ManDownTrigger.values();
						for(ConvSystem.ManDownTrigger trigger : triggers) {
							if(systemParameterCellString.equals(trigger.toString())) {
								RES.zennovan.setParameter(i, r.getLinkedType(), trigger);
								break;
							}
						}
						break;
					
					case BUSY_CHANNEL_LOCKOUT:
						ConvSystem.BusyChannelLockout[] bcl = ConvSystem.BusyChannelLockout.values();
						for(ConvSystem.BusyChannelLockout b : bcl) {
							if(systemParameterCellString.equals(b.toString())) {
								RES.zennovan.setParameter(i, r.getLinkedType(), b);
								break;
							}
						}
						break;
					
					case CHANNEL_MODE:
						ConvSystem.EmergencyChannelMode[] ecm = ConvSystem.EmergencyChannelMode.values();
						for(ConvSystem.EmergencyChannelMode e : ecm) {
							if((systemParameterCellString.equals(e.toString()))) {
								RES.zennovan.setParameter(i, r.getLinkedType(), e);
								break;
							}
						}
						break;
					
					case DIGITAL_RX_MOD_TYPE:
						ConvSystem.DigitalModulation[] dmt = ConvSystem.DigitalModulation.values();
						for(ConvSystem.DigitalModulation d : dmt) {
							if(systemParameterCellString.equals(d.toString())) {
								RES.zennovan.setParameter(i, r.getLinkedType(), d);
								break;
							}
						}
						break;
					
					case UNIT_CALL_TX_SECURE:
						ConvSystem.TxSecurity[] securityLevels = ConvSystem.TxSecurity.values();
						for(ConvSystem.TxSecurity t : securityLevels) {
							if(systemParameterCellString.equals(t.toString())) {
								RES.zennovan.setParameter(i, r.getLinkedType(), t);
								break;
							}
						}
						break;
			
					case HIGH_POWER:
					case LOW_POWER:
						// Characters other than digits and dots are removed, then the value is
						// counted in halves minus one: 5 gives 5 / 0.5 - 1 = 9.
						double powerCellValue = Double.parseDouble(systemParameterCellString.replaceAll("[^\\d.]", ""));
						RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf((int) (powerCellValue / 0.5) - 1));
						break;
					
					// The last argument to dtmfStringToBytes differs by item: 4 for the answer
					// code, 2 for the start and end codes, and 10 for the accountability ID.
					case DTMF_ANSWER_CODE:
						RES.zennovan.setParameter(i, r.getLinkedType(), ToneUtils.dtmfStringToBytes(systemParameterCellString, 4));
						break;
					
					case DTMF_END_CODE:
					case DTMF_START_CODE:
						RES.zennovan.setParameter(i, r.getLinkedType(), ToneUtils.dtmfStringToBytes(systemParameterCellString, 2));
						break;
					case DTMF_TONE_LENGTH:
					case DTMF_TONE_GAP:
						RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf(Integer.parseInt(systemParameterCellString)));
						break;
						
					case POWER_SETTING:
						// The power setting is matched but not written to the zennovan
						for(ConvSystem.PowerLevel p : ConvSystem.PowerLevel.values()) {
							if(p.toString().equalsIgnoreCase(systemParameterCellString)) {}
						}
						
						break;
					
					case RADIO_ACCOUNTABILITY_ID:
						RES.zennovan.setParameter(i, r.getLinkedType(), ToneUtils.dtmfStringToBytes(systemParameterCellString, 10));
						break;
						
					default:
						break;
				}
			}
			
			return true;
		} catch(Exception e) {
				// A nested ImportException keeps its message; any other failure is reported with
				// the 1-based row of the last cell read.
				if(e instanceof ImportException)
					throw (ImportException) e;
				
				throw new ImportException("Error parsing sheet: " + sysParmsSheet.getSheetName() + " row: " +
								(systemParameterCell == null ? "Unknown" : Integer.valueOf(systemParameterCell.getRowIndex() + 1)), e.getCause());
		}
	}
	
	/***Read Zone Parameters**/
	private boolean importZone(Sheet zoneParmsSheet, Sheet channelsSheet) throws ImportException {
		// Adds a zone at the end of the zone list, then imports its channel rows and afterwards
		// its own parameters. A refused add returns false before either sheet is read.
		Cell zoneParameterCell = null;
		try {
			if(!RES.zennovan.addZone(RES.zennovan.getZoneCount()))
				return false;
				
			int i = RES.zennovan.getZoneCount() - 1;
			
			// Channels come before the zone parameters. A channel error therefore aborts with the
			// zone already added and its parameters still at their defaults.
			importChannels(channelsSheet, i);
			
			String zoneParameterString;
			for(ZennoVanMenuItems.ZoneSettingItem r : ZennoVanMenuItems.ZoneSettingItem.values()) {
				try {
					zoneParameterCell = zoneParmsSheet.getRow(findParameterRow(r, zoneParmsSheet)).getCell(1);
				} catch(NullPointerException e) {
					addMissingOnce("Sheet: '" + zoneParmsSheet.getSheetName() + "' Parameter: '" + r.string() + "'");
					log.warn("{} was not found in the Import File, using default value", r.getLinkedType());
					continue;
				}

				if(zoneParameterCell == null || 
						zoneParameterCell.getCellTypeEnum() == CellType.BLANK ||
						r.getLinkedType() == null)
					continue;
	
				
				zoneParameterString = CellReader.readCellValue(zoneParameterCell);
				if(zoneParameterString.isEmpty()) {
					continue;
				} 
				
				switch(r) {
					case ALIAS:
					case VOICE_ANNUNCIATION:
						// Alias and voice annunciation are stored as the raw cell text.
						RES.zennovan.setZoneParameter(i, r.getLinkedType(), zoneParameterString);
						break;
					
					case COMMAND_ZONE:
					case DISABLE_KEYPAD_PROGRAMMING:
					case DISPLAY_SEL_CHANNEL_ONLY:
					case FAST_VOTE:
					case INITIAL_VOTE_CARRIER_ONLY:
					case POST_TX_REVOTE:
					case TX_ON_LAST_VOTED_CHANNEL:
					case VOTE_CARRIER_ONLY:
					case AUTO_VOTE_SCAN:
					case TX_ON_PRI_1:
					case ZONE_SCAN:
					case ALLOW_CXCSS_SEL_ALL_CHANNELS:
						if(isOnOffValue(zoneParameterString))
							RES.zennovan.setZoneParameter(i, r.getLinkedType(), Boolean.valueOf(zoneParameterString.toLowerCase().equals("on")));
						else
							throw new Exception();
						break;
					
					case INCOMING_CLONE:
						// Incoming clone is true only for the exact text Accept.
						RES.zennovan.setZoneParameter(i, r.getLinkedType(), Boolean.valueOf(zoneParameterString.equals("Accept")));
						break;
					
					case DATA_SCAN_CHANNEL:
						Zone.ChannelSelection[] channelSelections = Zone.ChannelSelection.values();
						for(Zone.ChannelSelection c : channelSelections) {
							if(zoneParameterString.equals(c.toString())) {
								RES.zennovan.setZoneParameter(i, r.getLinkedType(), c);
								break;
							}
						}
						break;
					
					default:
						break;
				}
			}
		} catch(Exception e) {
			if(e instanceof ImportException)
				throw (ImportException) e;
			
			throw new ImportException("Error Parsing Sheet: " + zoneParmsSheet.getSheetName() + " row: " +
					(zoneParameterCell == null ? "Unknown" : Integer.valueOf(zoneParameterCell.getRowIndex() + 1)), e.getCause());
		}
		return true;
	}
	
	/***Read Channels***/
	private void importChannels(Sheet channelsSheet, int zone) throws ImportException {
		// Reads one channel per row below the header row. Column A is the 1-based channel number,
		// B the type, C the 1-based system number, D the alias and E the voice annunciation. Rows
		// with no type cell are skipped, and types other than Conv and Trunking are ignored.
		Cell channelCell = null;
		try {
			// Row 0 is skipped because it holds the column headers that findColumnIndex searches.
			for(int j = 1; j <= channelsSheet.getLastRowNum(); j++) {
				Row channelRow = channelsSheet.getRow(j);
				if(channelRow == null)
					continue;
				
				// Both numbers become 0-based indexes, so channel 1 of system 2 becomes channel 0
				// of system 1.
				int channelNum = (int) channelRow.getCell(0).getNumericCellValue() - 1;
				
				channelCell = channelRow.getCell(1);
				if(channelCell == null)
					continue;
				
				String channelType = CellReader.readCellValue(channelCell);
				
				int channelSystem = (int) channelRow.getCell(2).getNumericCellValue() - 1;
				
				channelCell = channelRow.getCell(3);
				// Missing alias or annunciation cells become empty strings.
				String alias = (channelCell == null) ? "" : channelCell.getStringCellValue();
				
				channelCell = channelRow.getCell(4);
				String voiceAnnunc = (channelCell == null) ? "" : channelCell.getStringCellValue();
				
				if(channelType.equals("Conv")) {
					writeConventionalChannel(channelRow, zone, channelNum, channelSystem, alias, voiceAnnunc);
				}
				else if(channelType.equals("Trunking")) {
					importTrunkingChannel(channelRow, zone, channelNum, channelSystem, alias, voiceAnnunc);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(e instanceof ImportException)
				throw (ImportException) e;
			
			throw new ImportException("Error parsing sheet: " + channelsSheet.getSheetName() + " row: " +
					(channelCell == null ? "Unknown" : Integer.valueOf(channelCell.getRowIndex() + 1)), e.getCause());
		}	
	}
	

    /**
     * Adds a conventional channel slot and fills it. System, label and annunciation are set first,
     * then every ChannelSettingItem whose header is found in row 0. If the zone refuses the
     * channel, the row is skipped silently; a system that is not conventional aborts the import
     * with an ImportException.
     */
    private void writeConventionalChannel(Row row, int zoneNumber, int channelNumber, int channelSystem, String alias, String annunciation) throws Exception {
        if (!RES.zennovan.addConventionalChannelToZone(zoneNumber, channelNumber)) return;

        if (!RES.zennovan.isConventionalSystem(channelSystem))
            throw new ImportException("System doesn't exist or isn't Conventional for sheet: " + row.getSheet().getSheetName()  + " row: " + (row.getRowNum() + 1));

        RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, ChannelFields.ChannelParameter.SYSTEM_NUMBER, channelSystem);
        RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, ChannelFields.ChannelParameter.LABEL, alias);
        RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, ChannelFields.ChannelParameter.VOICE_ANNUNCIATION, annunciation);

        for (ZennoVanMenuItems.ChannelSettingItem title : ZennoVanMenuItems.ChannelSettingItem.values()) {
            Cell cell;
            String cellValue;

            try {
                // Any failure to find the column or read the cell, not only a
                // NullPointerException, counts as a missing parameter here.
                cell = row.getCell(findColumnIndex(title, row.getSheet()));
                cellValue = CellReader.getCellValue(cell);
            } catch (Exception e) {
                addMissingOnce("Sheet: '" + row.getSheet().getSheetName() + "' Parameter: '" + title.string() + "'");
                log.warn("{} was not found in the Import File, using default value", title.getLinkedType());
                continue;
            }

            if (cell.getCellTypeEnum() == CellType.BLANK) continue;
            if (title.getLinkedType() == null) continue;
            if (cellValue.isEmpty()) continue;

            switch (title) {
                case SECURENET_ENABLED:
                case AUTOMATIC_VOICE_MUTE:
                case PROPER_KEY_DETECT_ENABLED:
                case KEY_LOCK:
                case TX_CODEGUARD_DCS_INVERT:
                case RX_CODEGUARD_DCS_INVERT:
                case DISABLE_SCAN_PENALIZATION:
                case AUTO_SCAN:
                case OTAR_ENABLED:
                case HIDDEN:
                case DTMF_LIVE_DIAL:
                case AUTO_KEYPAD_PTT:
                    // Other text in an on/off column aborts the whole channel sheet through the
                    // wrapper in importChannels.
                    if (!isOnOffValue(cellValue))
                        throw new Exception();
                    RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), cellValue.toLowerCase().equals("on"));
                    break;

                case TX_FREQ: {
                    double freq = Double.parseDouble(cellValue.toString());
                    // A transmit frequency outside the configured bands is stored as 0 rather than
                    // rejected.
                    if (BandValidator.isInBands(freq, RES.getBands())) {
                        RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), freq);
                    } else {
                        RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), 0D);
                    }
                    break;
                }

                case RX_FREQ: {
                    double freq = Double.parseDouble(cellValue.toString());
                    // A receive frequency that fails the narrow band check is not written at all,
                    // so the channel keeps its default.
                    if (BandValidator.isInNarrowBands(freq, RES.getBands())) {
                        RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), freq);
                    }
                    break;
                }

                case TX_CODEGUARD:
                case RX_CODEGUARD: {
                    ChannelFields.ToneCode[] toneCodes = ChannelFields.ToneCode.values();
                    for (ChannelFields.ToneCode tone : toneCodes) {
                        if (cellValue.equals(tone.toString())) {
                            // Tone codes store the constant's value field, not the constant
                            // itself.
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), tone.value);
                            break;
                        }
                    }
                    break;
                }

                case TX_POWER: {
                    ChannelFields.PowerLevel[] powerLevels = ChannelFields.PowerLevel.values();
                    for (ChannelFields.PowerLevel mode : powerLevels) {
                        if (cellValue.equals(mode.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), mode);
                            break;
                        }
                    }
                    break;
                }

                case BANDWIDTH: {
                    ChannelFields.BandwidthType[] bandwidths = ChannelFields.BandwidthType.values();
                    for (ChannelFields.BandwidthType width : bandwidths) {
                        if (cellValue.equals(width.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), width);
                            break;
                        }
                    }
                    break;
                }

                case DATA_MODE: {
                    ChannelFields.DataMode[] dataModes = ChannelFields.DataMode.values();
                    for (ChannelFields.DataMode mode : dataModes) {
                        if (cellValue.equals(mode.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), mode);
                            break;
                        }
                    }
                    break;
                }

                case ANI_MODE: {
                    ChannelFields.AniMode[] aniModes = ChannelFields.AniMode.values();
                    for (ChannelFields.AniMode mode : aniModes) {
                        if (cellValue.equals(mode.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), mode);
                            break;
                        }
                    }
                    break;
                }

                case ANI_TYPE: {
                    ChannelFields.AniSignaling[] aniSignals = ChannelFields.AniSignaling.values();
                    for (ChannelFields.AniSignaling sig : aniSignals) {
                        if (cellValue.equals(sig.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), sig);
                            break;
                        }
                    }
                    break;
                }

                case VOICE_MUTE_TYPE: {
                    ChannelFields.MuteSignaling[] muteSignals = ChannelFields.MuteSignaling.values();
                    for (ChannelFields.MuteSignaling mode : muteSignals) {
                        if (cellValue.equals(mode.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), mode);
                            break;
                        }
                    }
                    break;
                }

                case SCAN: {
                    ChannelFields.ScanMode[] scanModes = ChannelFields.ScanMode.values();
                    for (ChannelFields.ScanMode mode : scanModes) {
                        if (cellValue.equals(mode.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), mode);
                            break;
                        }
                    }
                    break;
                }

                // Phone patch is matched against the same MuteSignaling constants as the voice
                // mute type.
                case PHONE_PATCH: {
                    ChannelFields.MuteSignaling[] muteSignals = ChannelFields.MuteSignaling.values();
                    for (ChannelFields.MuteSignaling mode : muteSignals) {
                        if (cellValue.equals(mode.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), mode);
                            break;
                        }
                    }
                    break;
                }

                case SURVELLIANCE: {
                    ChannelFields.SurveillanceMode[] surveillanceModes = ChannelFields.SurveillanceMode.values();
                    for (ChannelFields.SurveillanceMode mode : surveillanceModes) {
                        if (cellValue.equals(mode.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), mode);
                            break;
                        }
                    }
                    break;
                }

                case RX_MODE:
                case TX_MODE: {
                    ChannelFields.ChannelMode[] channelModes = ChannelFields.ChannelMode.values();
                    for (ChannelFields.ChannelMode mode : channelModes) {
                        if (cellValue.equals(mode.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), mode);
                            break;
                        }
                    }
                    break;
                }

                case BUSY: {
                    ChannelFields.BusyChannelCondition[] busyConditions = ChannelFields.BusyChannelCondition.values();
                    for (ChannelFields.BusyChannelCondition busy : busyConditions) {
                        if (cellValue.equals(busy.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), busy);
                            break;
                        }
                    }
                    break;
                }

                case DIGITAL_SQUELCH: {
                    ChannelFields.SquelchType[] squelchTypes = ChannelFields.SquelchType.values();
                    for (ChannelFields.SquelchType type : squelchTypes) {
                        if (cellValue.equals(type.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), type);
                            break;
                        }
                    }
                    break;
                }

                case RX_NAC:
                case TX_NAC:
                case TALK_GROUP:
                    try {
                        // An unparsable NAC or talk group stores 0 instead of failing the sheet.
                        RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), parseHexOrDecimal(cellValue.toString()));
                    } catch (Exception e) {
                        RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), 0);
                    }
                    break;

                case ENCRYPTION: {
                    ChannelFields.EncryptionMode[] encryptionModes = ChannelFields.EncryptionMode.values();
                    for (ChannelFields.EncryptionMode mode : encryptionModes) {
                        if (cellValue.equals(mode.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), mode);
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Finds a header in row 0 by exact text among string cells and returns its column index, or -1
     * when it is absent. Trunking items start their search at the number of channel setting items
     * plus the number of channel attribute items, minus one. A trunking header placed before that
     * column is therefore not found.
     */
    private static int findColumnIndex(ZennoVanMenuItems.MenuItem title, Sheet sheet) {
        int startingIndex = 0;

        // Trunking columns are searched only after the channel setting and attribute columns
        if (title instanceof ZennoVanMenuItems.TrunkTalkgroupItem)
            startingIndex = ZennoVanMenuItems.ChannelSettingItem.values().length + ZennoVanMenuItems.ChannelAttributeItem.values().length - 1;

        for (int i = startingIndex; i < sheet.getRow(0).getLastCellNum(); i++) {
            Cell cell = sheet.getRow(0).getCell(i);
            if (cell != null && cell.getCellTypeEnum() == CellType.STRING && cell.getStringCellValue().equals(title.string()))
                return cell.getColumnIndex();
        }
        return -1;
    }

    /**
     * Returns the index of the first row whose column A string equals the item's text, or -1.
     * Callers pass the result straight to getRow, so -1 turns into a missing row and a caught
     * NullPointerException.
     */
    private static int findParameterRow(ZennoVanMenuItems.MenuItem title, Sheet sheet) {
        for (Row row : sheet) {
            Cell cell = row.getCell(0);
            if (cell != null && cell.getCellTypeEnum() == CellType.STRING && cell.getStringCellValue().equals(title.string()))
                return row.getRowNum();
        }
        return -1;
    }

    /**
     * Adds a trunking channel slot and fills it from the columns whose headers match
     * TrunkTalkgroupItem texts. Headers that are not found are skipped silently, whereas the
     * conventional reader records them as missing. A refused slot skips the row, and a system that
     * is not trunking aborts the import.
     */
    private void importTrunkingChannel(Row row, int zoneNumber, int channelNumber, int channelSystem, String alias, String annunciation) throws Exception {
        if (!RES.zennovan.addTrunkingChannelToZone(zoneNumber, channelNumber)) return;

        if (!RES.zennovan.isTrunkingSystem(channelSystem))
            throw new ImportException("System doesn't exist or isn't Trunking for Sheet: " + row.getSheet().getSheetName() + " Row: " + (row.getRowNum() + 1));

        RES.zennovan.setTrunkingParameter(zoneNumber, channelNumber, Channel2.TrunkTalkgroupFieldIds.SYSTEM_NUMBER, channelSystem);
        RES.zennovan.setTrunkingParameter(zoneNumber, channelNumber, Channel2.TrunkTalkgroupFieldIds.LABEL, alias);
        RES.zennovan.setTrunkingParameter(zoneNumber, channelNumber, Channel2.TrunkTalkgroupFieldIds.VOICE_ANNUNCIATION, annunciation);

        int columnIndex = 0;
        for (ZennoVanMenuItems.TrunkTalkgroupItem title : ZennoVanMenuItems.TrunkTalkgroupItem.values()) {
            if ((columnIndex = findColumnIndex(title, row.getSheet())) != -1) {

                Cell cell = row.getCell(columnIndex);

                if (cell == null || cell.getCellTypeEnum() == CellType.BLANK) continue;
                if (title.getLinkedType() == null) continue;

                String cellValue = CellReader.getCellValue(cell);

                boolean entryFound = false;

                if (cellValue.isEmpty()) continue;

                switch (title) {
                    case TRUNK_AUTO_SCAN:
                    case TRUNK_DTMF_LIVE_DIAL:
                    case TRUNK_DYNAMIC_REGROUPING:
                        // Other text aborts the sheet; the stored flag is true only for on in any
                        // letter case.
                        if (!isOnOffValue(cellValue)) throw new Exception();
                        RES.zennovan.setTrunkingParameter(zoneNumber, channelNumber, title.getLinkedType(), cellValue.toLowerCase().equals("on"));
                        break;

                    case TRUNK_SURVEILLANCE: {
                        Channel2.ScanOption[] scanOptions = Channel2.ScanOption.values();
                        for (Channel2.ScanOption mode : scanOptions) {
                            if (cellValue.equals(mode.toString())) {
                                RES.zennovan.setTrunkingParameter(zoneNumber, channelNumber, title.getLinkedType(), mode);
                                break;
                            }
                        }
                        break;
                    }

                    case TRUNK_TALK_GROUP:
                    case TRUNK_EMERGENCY_GROUP:
                        // 'none' skips the item. Because the switch sits inside the loop, continue
                        // moves on to the next header.
                        if (cellValue.equalsIgnoreCase("none"))
                            continue;

                        int tg = parseHexOrDecimal(cellValue);

                        entryFound = false;

                        // The talk group is stored only if the system's talk group list already
                        // has an entry with that group ID. Otherwise the channel keeps its
                        // default, with no warning.
                        for (int i = 0; i < RES.zennovan.getListEntryCount(channelSystem, ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY); i++) {
                            ZennovanParameters.TrunkedChannel entry = (ZennovanParameters.TrunkedChannel) RES.zennovan.getListEntry(channelSystem, ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY, i);
                            if (entry.getTalkgroup().getGroupID() == tg) {
                                entryFound = true;
                                break;
                            }
                        }

                        if (entryFound)
                            RES.zennovan.setTrunkingParameter(zoneNumber, channelNumber, title.getLinkedType(), tg);
                        break;

                    case TRUNK_ANNOUNCEMENT_GROUP:
                        if (cellValue.equalsIgnoreCase("none"))
                            continue;

                        int ag = parseHexOrDecimal(cellValue);

                        entryFound = false;

                        // Announcement groups follow the same rule, looked up in the system's
                        // announcement group list.
                        for (int i = 0; i < RES.zennovan.getListEntryCount(channelSystem, ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY); i++) {
                            ZennovanParameters.AnnouncementGroupEntry entry = (ZennovanParameters.AnnouncementGroupEntry) RES.zennovan.getListEntry(channelSystem, ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY, i);
                            if (entry.getTalkgroup().getGroupID() == ag) {
                                entryFound = true;
                                break;
                            }
                        }

                        if (entryFound)
                                RES.zennovan.setTrunkingParameter(zoneNumber, channelNumber, title.getLinkedType(), ag);
                        break;

                    case TRUNK_DTMF_PRIMARY_ID:
                    case TRUNK_DTMF_SECONDARY_ID:
                        if (cellValue.isEmpty()) continue;

                        // DTMF IDs are hexadecimal, with no '$' marker. mergeBits combines the new
                        // value with this item's current value, with a flag set for the secondary
                        // ID.
                        int newVal = Integer.parseInt(cellValue, 16);
                        int currValue = (Integer) RES.zennovan.getTrunkingParameter(zoneNumber, channelNumber, title.getLinkedType());

                        boolean isSecondary = (title == ZennoVanMenuItems.TrunkTalkgroupItem.TRUNK_DTMF_SECONDARY_ID);
                        RES.zennovan.setTrunkingParameter(zoneNumber, channelNumber, title.getLinkedType(), BandValidator.mergeBits(currValue, newVal, isSecondary));
                        break;

                    case TRUNK_SCAN_LIST_NUMBER:
                        if (cellValue.equalsIgnoreCase("none"))
                            continue;

                        // The scan list number is decimal; 'none' leaves it at its default.
                        RES.zennovan.setTrunkingParameter(zoneNumber, channelNumber, title.getLinkedType(), Integer.parseInt(cellValue));
                        break;
                }
            }
        }
    }

	
	/**
	 * Accepts on or off in any letter case. Everything else, including an empty string, is false.
	 */
	private boolean isOnOffValue(String valueFromCell)  {
		
		if(valueFromCell.toLowerCase().equals("on") || valueFromCell.toLowerCase().equals("off"))
			return true;
		else {
			return false;
		}
	}
	
	// a leading '$' marks a hexadecimal value
	private int parseHexOrDecimal(String hexOrDecimal) {
		// The check finds a '$' anywhere, but only the first character is dropped, so the marker
		// has to lead: '$FF' gives 255. Other text is parsed as decimal, and unparsable text
		// throws NumberFormatException.
		if(hexOrDecimal.contains("$")) {
			String hexString;
			int out ;
			hexString = hexOrDecimal.substring(1);
			out = Integer.parseInt(hexString, 16);
			return out;
		}
		else
			return Integer.parseInt(hexOrDecimal);
	}
	
	/**
	 * Newline-separated messages for labels missing during the current import. clearMissingValues
	 * resets it and showMissingIssues displays it.
	 */
	private StringBuilder knownNulls = new StringBuilder();
	private void addMissingOnce(String i) {
		// A message already in the buffer is not added again, so one label missing from one sheet
		// is listed once however often it is looked up.
		if(knownNulls.indexOf(i) == -1)
			knownNulls.append(i + "\n");
	}
	
	/**
	 * Shows a single warning with every collected message, placed by the wizard's bounds, and
	 * nothing when the buffer is empty.
	 */
	public void showMissingIssues() {
		if(knownNulls.length() != 0)
			Dialogs.showAlert(knownNulls.toString(), "The following values were not found and will be defaulted", "Import issues", parentWindow.currentBounds(), Alert.AlertType.WARNING);
	}
	
	/**
	 * Replaces the buffer. The import methods that end with showMissingIssues call this first, so
	 * messages from earlier imports are not shown again.
	 */
	public void clearMissingValues() {
		knownNulls = new StringBuilder();
	}
	
	/**
	 * Adds a trunking system at the end of the system list and fills it from
	 * TrunkSystemSettingItem labels in column A, with values in column B. A refused add returns
	 * false. Missing labels are recorded, blank or empty values skipped, and any conversion
	 * failure becomes an ImportException naming the row.
	 */
	private boolean importSheet(final Sheet sheet) throws ImportException  {

		Cell current = null;

		final int siteId;
		
		try {
			// The new system is the last one, so its index is the count minus one after a
			// successful add.
			if(RES.zennovan.addTrunkingSystem(RES.zennovan.getSystemCount()))
				siteId = RES.zennovan.getSystemCount() - 1;
			else
				return false;
				
			for(TrunkSystemSettingItem m : TrunkSystemSettingItem.values()) {
				try {
					current = sheet.getRow(findParameterRow(m,sheet)).getCell(1);
				}
				catch(NullPointerException e) {
					addMissingOnce("Sheet: '" + sheet.getSheetName() + "' Parameter: '" + m.string() + "'");
					log.warn("{} was not found in the Import File, using default value", m.getLinkedType());
					continue;
				}
				
				if(current == null || current.getCellTypeEnum() == CellType.BLANK || m.getLinkedType() == null) {
					continue;
				}
				
				final String currentCell =  CellReader.asString(current);

				if(currentCell.isEmpty())
					continue;

				switch(m) {
				// int
				case DATA_SNDCP_VERSION:
				case TEXT_MESSAGE_UDP_PORT:
				case KMF_OTAR_UDP_PORT:
				case KMF_UDP_PORT:
				case LOCATION_UDP_PORT:
				case MAN_DOWN_TIMER:
				case MAN_DOWN_WARNING_TIMER:
				case OTAP_UDP_PORT:
				case ISP_RETRY_COUNTER:
				case INACTIVITY_TIMER:
				case FULL_SPECTRUM_SCAN_TIME:
				case FAILSOFT_INACTIVITY_TIME:
				case EMERGENCY_RETRY_COUNTER:
				case HOT_MIC_TX_PERIOD:
				case VOICE_MUTE_RESET_TIME:
				case MAX_TX_ATTEMPTS:
				case OTAR_REKEY_REQUEST_TIMEOUT:
				case DATA_QUEUE_DWELL_TIME:
					// Plain decimal values stored as written.
					RES.zennovan.setValue(siteId,m.getLinkedType(),Integer.parseInt(currentCell));
					break;
				case HOME_SITE_ID:
				case HOME_RFSS:					
					RES.zennovan.setValue(siteId, m.getLinkedType(), Integer.parseInt(currentCell));
					break;
					
				 case TX_TIMOUT_TIMER:
					 // Any text containing None stores 0. Otherwise the value is divided by 15, so
					 // 60 gives 4.
					 if(currentCell.contains("None"))
						 RES.zennovan.setValue(siteId, m.getLinkedType(), 0);
					 else
						 RES.zennovan.setValue(siteId, m.getLinkedType(), (Integer.parseInt(currentCell) / 15));
					 break;
				 case VOICE_INTERR_HOLD_OFF_TIME:					
					  double num = Double.parseDouble(currentCell);
					  // Counted in half steps and truncated: 1.5 gives 3.
					  RES.zennovan.setValue(siteId,m.getLinkedType(),(int) ( num / .5));
					 break;
				case RFSS_RESPONSE_TIME:
				case FADE_PROTECT_TIMER:
					// Both timers count in steps of 25 from different bases: a response time of
					// 100 gives 100 / 25 - 2 = 2, and a fade timer of 300 gives 300 / 25 - 8 = 4.
					RES.zennovan.setValue(siteId,m.getLinkedType(), Integer.parseInt(currentCell) / 25 - (m == TrunkSystemSettingItem.RFSS_RESPONSE_TIME ? 2 : 8));
					break;
				case FAILSOFT_KEY:
				case DYNAMIC_REGROUPING_KEY:
				case PATCH_KEY:
					// Key numbers are 1-based on the sheet and stored 0-based, so 3 becomes 2.
					RES.zennovan.setValue(siteId, m.getLinkedType(),Integer.parseInt(currentCell) - 1);
					break;
				case TIME_BETWEEN_ATTEMPTS:
					 // 700 gives 700 / 100 - 5 = 2.
					 RES.zennovan.setValue(siteId, m.getLinkedType(), Integer.parseInt(currentCell) / 100 - 5);
					break;
				case AUTHENTICATION_TIMEOUT:
					// 20 gives 20 / 5 - 1 = 3.
					RES.zennovan.setValue(siteId,m.getLinkedType(), Integer.parseInt(currentCell) / 5 - 1);
					break;
				case PTT_WARNING_TONE_START_TIME:
					// 600 gives 600 / 25 - 20 = 4.
					RES.zennovan.setValue(siteId,m.getLinkedType(), Integer.parseInt(currentCell) / 25 - 20);
					break;
				case RADIO_MONITOR_TX_TIME_INDEX:
					// 30 gives 30 / 15 - 1 = 1.
					RES.zennovan.setValue(siteId,m.getLinkedType(), Integer.parseInt(currentCell) / 15 -1);
					break;
				case RADIO_ACCOUNTABILITY_ID:
					RES.zennovan.setValue(siteId, m.getLinkedType(), ToneUtils.dtmfStringToBytes(currentCell, 10));
					break;
				
				// enum from string
				case CONVERSATION_TYPE:
					// Enum items take the first constant whose toString equals the cell exactly;
					// unmatched text leaves the value unchanged.
					for(CallType e : CallType.values())
						if(currentCell.equals(e.toString())) {
							RES.zennovan.setValue(siteId, m.getLinkedType(),e);
							break;
						}
					break;
				case UNIT_CALL_USAGE:
					for(CallAlertMode e : CallAlertMode.values())
						if(currentCell.equals(e.toString())) {
							RES.zennovan.setValue(siteId, m.getLinkedType(),e);
							break;
						}
					break;
				case INTERCONNECT_USAGE:
					for(CallAnswerMode e : CallAnswerMode.values())
						if(currentCell.equals(e.toString())) {
							RES.zennovan.setValue(siteId, m.getLinkedType(),e);
							break;
						}
					break;
				case UNIT_CALL_TYPE:
					for(AvailabilityCheck e : AvailabilityCheck.values())
						if(currentCell.equals(e.toString())) {
							RES.zennovan.setValue(siteId, m.getLinkedType(),e);
							break;
						}
					break;
				case MAN_DOWN_TRIGGER:
					for(ManDownMode e : ManDownMode.values())
						if(currentCell.equals(e.toString())) {
							RES.zennovan.setValue(siteId, m.getLinkedType(),e);
							break;
						}
					break;
				case SNDCP_REGISTRATION_TYPE:
					for(AddressingMode e : AddressingMode.values())
						if(currentCell.equals(e.toString())) {
							RES.zennovan.setValue(siteId, m.getLinkedType(),e);
							break;
						}
					break;
				case EMERGENCY_ALARM:
					for(AlarmMode e : AlarmMode.values())
						if(currentCell.equals(e.toString())) {
							RES.zennovan.setValue(siteId, m.getLinkedType(),e);
							break;
						}
					break;
				case COVERAGE_TYPE:
					for(CoverageType e : CoverageType.values())
						if(currentCell.equals(e.toString())) {
							RES.zennovan.setValue(siteId, m.getLinkedType(),e);
							break;
						}
					break;
				case DIGITAL_RX_MODULATION_TYPE:
					for(DigitalModulation e : DigitalModulation.values())
						if(currentCell.equals(e.toString())) {
							RES.zennovan.setValue(siteId, m.getLinkedType(),e);
							break;
						}
					break;
				 case OTAR_RX_SECURITY_LEVEL: 
				 case OTAR_TX_SECURITY_LEVEL:
					 // Stored as true only for the exact text Enhanced.
					 RES.zennovan.setValue(siteId,m.getLinkedType(),currentCell.equals("Enhanced"));
				 break;
				
				case DYNAMIC_REGROUPING_SEC_SET:
				case UNIT_CALL_TX_SECURE:
				case INTERCONNECT_CALL_TX_SECURE:
					for(EncryptionMode e : EncryptionMode.values())
						if(currentCell.equals(e.toString())) {
							RES.zennovan.setValue(siteId, m.getLinkedType(),e);
							break;
						}
					break;
				
				case TRANSMIT_POWER:
					for(final PowerMode e : PowerMode.values())
						if(currentCell.equals(e.toString())) {
							RES.zennovan.setValue(siteId,m.getLinkedType(),e);
							break;
						}
					break;
				case VOICE_MUTE_RESET_MODE:
					for(AutoMode mode : AutoMode.values())
						if(currentCell.equals(mode.toString())) {
							RES.zennovan.setValue(siteId,m.getLinkedType(),mode);
							break;
						}
					break;
				case SLOT_TIME:
					for(final MicroslotCount e : MicroslotCount.values())
						if(currentCell.equals(e.toString())) {
							RES.zennovan.setValue(siteId,m.getLinkedType(),e);
							break;
						}
					break;

				// dotted IPv4 address packed into an int
				case SNDCP_IP_ADDRESS:
				case LOCATION_IP_ADDRESS:
				case KMF_IP_ADDRESS:
					{
						// The address is split into four decimal parts, each narrowed to a byte,
						// the same way as the global addresses.
						String[] tokens = currentCell.split("\\.");
						
						RES.zennovan.setValue(siteId, m.getLinkedType(),
								ToneUtils.toIntFrom4(
									  (byte)Integer.parseInt(tokens[0]),
									  (byte)Integer.parseInt(tokens[1]),
									  (byte)Integer.parseInt(tokens[2]),
									  (byte)Integer.parseInt(tokens[3])));
					}
					break;
				
				 	case UNIT_ID:
				 	case MESSAGE_UPDATE_SINGLE_ID:
				 	case STATUS_UPDATE_SINGLE_ID:
				 		// Unit, message update and status update IDs accept decimal or '$' hex.
				 		RES.zennovan.setValue(siteId, m.getLinkedType(), parseHexOrDecimal(currentCell)); 
				 		break;

				case WACN_ID:
					 // WACN and system IDs are hexadecimal, with no '$' marker, matching the parse
					 // in importTrunkingSystem.
					 RES.zennovan.setValue(siteId, m.getLinkedType(), Integer.parseInt(currentCell,16));
					break;
				case SYSTEM_ID:
					RES.zennovan.setValue(siteId, m.getLinkedType(), Integer.parseInt(currentCell,16));
					break;
					
				// special boolean case
				case HOT_MIC_ENABLED:
				case AUTHENTICATION_FORCE_MUTUAL:
				case EMERGENCY_CALL:
				case PTT_WARNING_TONE_ENABLE:
				case EMERGENCY_CALL_CANCEL:
				case DATA_VOICE_INTERRUPTS_DATA:
				case TALK_PERMIT_TONE_ENABLE:
				case INACTIVITY_TIMER_ENABLED:
				case FULL_SPECTRUM_SCAN_ENABLED:
				case RX_ONLY:
				case FAILSOFT_BY_PERSONALITY:
				case FAILSOFT_EMERGENCY_BLOCKED:
				case MESSAGE_UPDATE_SINGLE_ENABLED:
				case TEXT_MESSAGE_ENABLED:
				case FORCE_SYSTEM_RESET_ENABLED:
				case STATUS_UPDATE_SINGLE_ENABLED:
				case SNDCP_REGISTRATION_ENABLED:
				case SNDCP_DEREGISTRATION:
				case DYNAMIC_REGROUPING_ENABLED:
				case EMERGENCY_TONE_ON_RX:
				case ENHANCED_ROAMING_ENABLED:
				case LOCATION_ENABLED:
				case OTAP_ENABLED:
				case OTAR_ALLOW_KEYSET_SEL:
				case OTAR_DEREG_ENABLED:
				case OTAR_ENABLED:
				case RADIO_MONITOR_ENABLED:
				case SITE_OPERATION_ENABLED:
				case TX_TIMEOUT_TIMER_ENABLED:
				case ULTRA_NARROWB_FILTER_ENABLE:
				case INFINITE_DATA_REGISTRATION_ATTEMPTS_ENABLED:
				case LOCATION_REGISTRATION_ENABLED:
					// Only on or off in any letter case is accepted. Other text aborts the sheet,
					// leaving the system already added.
					if(isOnOffValue(currentCell))
						 RES.zennovan.setValue(siteId, m.getLinkedType(),currentCell.toLowerCase().equals("on"));
						else 
							throw new Exception();
					break;
				default:
					break;
				}
				
				}
			
		 }
		 catch(Exception e) {
			 if(e instanceof ImportException)
				 throw (ImportException) e;
			 throw new ImportException("Error parsing sheet: "+ sheet.getSheetName() + " row: " + (current == null ? "Unknown" : current.getRowIndex() + 1), e.getCause());
		}
		 return true;
	}

	
	/**
	 * Reads the conventional global sheet. Each ConvSettingItem label is looked up in column A and
	 * its column B value converted by item, with the same handling of missing labels, blank cells
	 * and on/off errors as the other global readers.
	 */
	private void importGeneralParameters( Sheet sheet ) throws ImportException
	{
		Cell cell = null;
		String cellValue;
		
		try {
			for( ZennoVanMenuItems.ConvSettingItem param : ZennoVanMenuItems.ConvSettingItem.values() )
			{
				// get cell value
				try {
					cell = sheet.getRow( findParameterRow( param, sheet ) ).getCell( 1 );
				}
				catch( NullPointerException npe ) {
					addMissingOnce( "Sheet: '" + sheet.getSheetName() + "' Parameter: '" + param.string() + "'" );
					log.warn( "{} was not found in the Import File, using default value", param.getLinkedType() );
					continue;
				}
				
				if( ( cell == null ) || ( cell.getCellTypeEnum() == CellType.BLANK ) || param.getLinkedType() == null )
					continue;
				
				cellValue = CellReader.readText(cell);
				
				switch( param )
				{
				case BOTTOM_ALT_LINE:
				case BOTTOM_LINE:
				case MIDDLE_ALT_LINE:
				case MIDDLE_LINE:
				case TOP_ALT_LINE:
				case TOP_LINE:
				case TOP_DISPLAY_TOP_LINE:
					ChannelType.LineMode[] shs = ChannelType.LineMode.values();
					int length = shs.length;
					for( int i = 0; i < length; ++i )
					{
						ChannelType.LineMode type = shs[i];
						
						// Line modes must match a constant's toString exactly; unmatched text
						// leaves the setting unchanged.
						if( cellValue.equals( type.toString() ) )
						{
							RES.zennovan.setParameter( param.getLinkedType(), type );
							break;
						}
					}
					
					break;
				case BEEP:
				case DISCRIMINATOR_MONITOR:
				case ENABLED:
				case MIXED_MODE_TALKBACK:
				case MOBILE_MIC_OFFHOOK_MONITOR:
				case NAC_TALKBACK:
				case NUISANCE_CHANNEL_DELETE_LEGACY:
				case OFFHOOK_SCAN_ENABLED:
				case OFFHOOK_TALKBACK_ENABLED:
				case PC_WRITE_REQUIRES_PASS:
				case PRE_TX_ANI_GO_AHEAD_BEEP:
				case TALKBACK_USE_RX_KEY:
				case TALKAROUND_PERSISTANCE:
				case TALKBACK_SCAN:
				case TONE_REMOTE_INTERFACE:
				case TX_DTMF_PREEMPHASIS:
				case UNIT_TO_UNIT_CALLBACK:
				case UNMUTE_AFTER_ENCRYPT_PARM_AVAL:
				case TX_LOW_POWER_DURING_LOW_BATTERY:
				case TX_MATCH_RX_ENCRYPTION_TALKBACK:
				case IGNORE_TX_OWN_UNIT_ID:
				case ENHANCE_SCAN_WITH_ZONE_SCAN:
					if( isOnOffValue( cellValue ) == false )
						throw new Exception();
					
					RES.zennovan.setParameter( param.getLinkedType(), cellValue.toLowerCase().equals( "on" ) );
					break;
				case DEVIATION:
					if( cellValue.isEmpty() == false )
					{
						RES.zennovan.setParameter( param.getLinkedType(), Integer.parseInt( cellValue ) );
					}
					break;
				case IDLE_TIME:
					if( cellValue.contains( "Infinite" ) )
					{
						// Any text containing Infinite stores 0; otherwise the decimal number is
						// stored as written.
						RES.zennovan.setParameter( param.getLinkedType(), 0 );
					}
					else if( cellValue.isEmpty() == false )
					{
						RES.zennovan.setParameter( param.getLinkedType(), Integer.parseInt( cellValue ) );
					}
					break;
				case MIXED_MODE_SIGNAL_QUALITY_HOLD:
					if( cellValue.isEmpty() == false )
					{
						// Integer division by 20: 100 gives 5, and 110 also gives 5.
						RES.zennovan.setParameter( param.getLinkedType(), Integer.parseInt( cellValue ) / 20 );
						
					}
					break;
				case PRE_DELAY:
					if( cellValue.isEmpty() == false )
					{
						// Integer division by 5: 50 gives 10.
						RES.zennovan.setParameter( param.getLinkedType(), Integer.parseInt( cellValue ) / 5 );
					}
					break;
				case PRIORITY_SCAN_PERIOD:
					if( cellValue.isEmpty() == false )
					{
						// Counted in quarter steps minus one: 1.5 gives 1.5 / 0.25 - 1 = 5.
						RES.zennovan.setParameter( param.getLinkedType(), (int) ( Double.parseDouble( cellValue ) / 0.25 ) - 1 );
					}
					break;
				default:
					break;
				}
			}
		} catch( Exception e ) {
			if( e instanceof ImportException )
				throw (ImportException) e;
			throw new ImportException( "Error parsing sheet: " + sheet.getSheetName() + " row: " + ( cell == null ? "Unknown" : cell.getRowIndex() + 1 ), e.getCause() );
		}
	}

	/**
	 * Maps each conventional button item to the function whose string field equals the cell text
	 * exactly. Unmatched text leaves the button as it was.
	 */
	private void importFunctionAssignments( Sheet sheet ) throws ImportException
	{
		Cell cell = null;
		String cellValue;
		
		try {
			for( ZennoVanMenuItems.ConvButtonItem param : ZennoVanMenuItems.ConvButtonItem.values() )
			{
				// get cell value
				try {
					cell = sheet.getRow( findParameterRow( param, sheet ) ).getCell( 1 );
				}
				catch( NullPointerException npe ) {
					addMissingOnce( "Sheet: '" + sheet.getSheetName() + "' Parameter: '" + param.string() + "'" );
					log.warn( "{} was not found in the Import File, using default value", param.getLinkedType() );
					continue;
				}
				
				if( ( cell == null ) || ( cell.getCellTypeEnum() == CellType.BLANK ) || param.getLinkedType() == null )
					continue;
				
				cellValue = CellReader.readText(cell);
				
				switch( param )
				{
				case COLLAR_SWITCH:
				case DIAMOND:
				case DOWN_ARROW:
				case HCH_TOP_RIGHT:
				case HOME:
				case LEFT_TOGGLE:
				case ORANGE:
				case RIGHT_TOGGLE:
				case SIDE_BOTTOM:
				case SIDE_MIDDLE:
				case SIDE_TOP:
				case SQUARE:
				case UP_ARROW:
					ButtonFields.ConventionalButtonFunction[] shs = ButtonFields.ConventionalButtonFunction.values();
					int length = shs.length;
					for( int i = 0; i < length; ++i )
					{
						ButtonFields.ConventionalButtonFunction type = shs[i];
						
						// Matching uses the constant's string field rather than its toString.
						if( cellValue.equals( type.string ) )
						{
							RES.zennovan.setParameter( param.getLinkedType(), type );
							break;
						}
					}
					
					break;
				default:
					break;
				}
			}
		} catch( Exception e ) {
			if( e instanceof ImportException )
				throw (ImportException) e;
			throw new ImportException( "Error parsing sheet: " + sheet.getSheetName() + " row: " + ( cell == null ? "Unknown" : cell.getRowIndex() + 1 ), e.getCause() );
		}
	}
	
	/**
	 * Reads the conventional keypad lockout sheet, where every listed LockoutItem is an on/off
	 * value. A cell holding other text aborts the sheet with an ImportException.
	 */
	private void importBooleanParameters( Sheet sheet ) throws ImportException
	{
		Cell cell = null;
		String cellValue;
		
		try {
			for( ZennoVanMenuItems.LockoutItem param : ZennoVanMenuItems.LockoutItem.values() )
			{
				// get cell value
				try {
					cell = sheet.getRow( findParameterRow( param, sheet ) ).getCell( 1 );
				}
				catch( NullPointerException npe ) {
					addMissingOnce( "Sheet: '" + sheet.getSheetName() + "' Parameter: '" + param.string() + "'" );
					log.warn( "{} was not found in the Import File, using default value", param.getLinkedType() );
					continue;
				}
				
				if( ( cell == null ) || ( cell.getCellTypeEnum() == CellType.BLANK ) || param.getLinkedType() == null )
					continue;
				
				cellValue = CellReader.readText(cell);
				
				switch( param )
				{
				case BANDWIDTH:
				case BOTTOM_LINE:
				case CHANNEL_ADD:
				case CHANNEL_DELETE:
				case CONTROL_LOCKOUT:
				case DISABLE_HCH_SPEAKER:
				case DISPLAY_TIMEOUT:
				case DTMF_LIVE_DIAL:
				case DUAL_SPEAKER:
				case HCH_MASTER_VOLUME:
				case LABEL:
				case MIDDLE_LINE:
				case PASSWORD:
				case PICKLIST_CALL_LIST:
				case PICKLIST_CXCSS:
				case PICKLIST_NAC:
				case PICKLIST_TALKGROUP:
				case PRIORITY_1_CHANNEL:
				case PRIORITY_2_CHANNEL:
				case PRIORITY_SCAN_PERIOD:
				case RX_FREQUENCY:
				case RX_GUARD:
				case RX_MODE:
				case RX_NAC:
				case SCAN_HOLD_TIME:
				case SQUELCH_MODE:
				case TALKGROUP_ID:
				case TOP_LINE:
				case TX_FREQUENCY:
				case TX_GUARD:
				case TX_MODE:
				case TX_NAC:
				case TX_POWER:
				case TX_PRIORITY_1:
				case UNIT_ID:
				case ZONE_ADD:
				case ZONE_DELETE:
				case ZONE_LABEL:
				case ZONE_PRI_1_CHANNEL:
				case ZONE_TX_PRIORITY_1:
				case ZONE_PRI_2_CHANNEL:
					if( isOnOffValue( cellValue ) == false )
						throw new Exception();
					
					RES.zennovan.setParameter( param.getLinkedType(), cellValue.toLowerCase().equals( "on" ) );
					break;
				default:
					break;
				}
			}
		} catch( Exception e ) {
			if( e instanceof ImportException )
				throw (ImportException) e;
			throw new ImportException( "Error parsing sheet: " + sheet.getSheetName() + " row: " + ( cell == null ? "Unknown" : cell.getRowIndex() + 1 ), e.getCause() );
		}
	}

	/**
	 * Reads trunking display and indication settings. Each value is compared with every constant
	 * without stopping at a match, so if two constants shared a text, the later one would be
	 * stored.
	 */
	private void importDisplayLists( Sheet sheet ) throws ImportException
	{
		Cell cell = null;
		String cellValue;
		
		// Trunk
		try {
			for( ZennoVanMenuItems.TrunkSettingItem param : ZennoVanMenuItems.TrunkSettingItem.values() )
			{
				// get cell value
				try {
					cell = sheet.getRow( findParameterRow( param, sheet ) ).getCell( 1 );
				}
				catch( NullPointerException npe ) {
					addMissingOnce( "Sheet: '" + sheet.getSheetName() + "' Parameter: '" + param.string() + "'" );
					log.warn( "{} was not found in the Import File, using default value", param.getLinkedType() );
					continue;
				}
				
				if( ( cell == null ) || ( cell.getCellTypeEnum() == CellType.BLANK ) || param.getLinkedType() == null )
					continue;
				
				cellValue = CellReader.readText(cell);
				
				switch( param )
				{
				case BOTTOM_ALT_LINE:
				case BOTTOM_LINE:
				case MIDDLE_ALT_LINE:
				case MIDDLE_LINE:
				case TOP_ALT_LINE:
				case TOP_LINE:
				case TOP_DISPLAY_TOP_LINE:
					for( DisplayListType.SecondaryLineMode type : DisplayListType.SecondaryLineMode.values() )
					{
						if( cellValue.equals( type.toString() ) )
							RES.zennovan.setParameter( param.getLinkedType(), type );
					}
					break;
				case OUT_OF_RANGE_INDICATION:
				case ROAMING_NOTIFICATION:
				case SITE_TRUNKING_WARNING:
					for( DisplayListType.SecondaryStepLevel in : DisplayListType.SecondaryStepLevel.values() )
					{
						if( cellValue.equals( in.toString() ) )
							RES.zennovan.setParameter( param.getLinkedType(), in );
					}
					break;
				default:
					break;
				}
			}
		} catch( Exception e ) {
			if( e instanceof ImportException )
				throw (ImportException) e;
			throw new ImportException( "Error parsing sheet: " + sheet.getSheetName() + " row: " + ( cell == null ? "Unknown" : cell.getRowIndex() + 1 ), e.getCause() );
		}
	}

	/**
	 * Maps each trunking button item to the trunking function whose string field equals the cell
	 * text exactly. Unmatched text leaves the button unchanged.
	 */
	private void importButtonFunctions( Sheet sheet ) throws ImportException
	{
		Cell cell = null;
		String cellValue;
		
		try {
			for( ZennoVanMenuItems.TrunkButtonItem param : ZennoVanMenuItems.TrunkButtonItem.values() )
			{
				// get cell value
				try {
					cell = sheet.getRow( findParameterRow( param, sheet ) ).getCell( 1 );
				}
				catch( NullPointerException npe ) {
					addMissingOnce( "Sheet: '" + sheet.getSheetName() + "' Parameter: '" + param.string() + "'" );
					log.warn( "{} was not found in the Import File, using default value", param.getLinkedType() );
					continue;
				}
				
				if( ( cell == null ) || ( cell.getCellTypeEnum() == CellType.BLANK ) || param.getLinkedType() == null )
					continue;
				
				cellValue = CellReader.readText(cell);
				
				switch( param )
				{
				case COLLAR_SWITCH:
				case DIAMOND:
				case DOWN_ARROW:
				case HCH_TOP_RIGHT:
				case HOME:
				case LEFT_TOGGLE:
				case ORANGE:
				case RIGHT_TOGGLE:
				case SIDE_BOTTOM:
				case SIDE_MIDDLE:
				case SIDE_TOP:
				case SQUARE:
				case UP_ARROW:
					ButtonMappingB.TrunkingButtonFunction[] shs = ButtonMappingB.TrunkingButtonFunction.values();
					int length = shs.length;
					for( int i = 0; i < length; ++i )
					{
						ButtonMappingB.TrunkingButtonFunction type = shs[i];
						
						if( cellValue.equals( type.string ) )
						{
							RES.zennovan.setParameter( param.getLinkedType(), type );
							break;
						}
					}
					
					break;
				default:
					break;
				}
			}
		} catch( Exception e ) {
			if( e instanceof ImportException )
				throw (ImportException) e;
			throw new ImportException( "Error parsing sheet: " + sheet.getSheetName() + " row: " + ( cell == null ? "Unknown" : cell.getRowIndex() + 1 ), e.getCause() );
		}
	}
	
	/****
	 * The text under a parameter is irrelevant, only its precense determines weather the parameter is enabled or disabled
	 * 
	 * If a parameter is found, it is set to true
	 * 
	 * @param sheet
	 * @param parmValues
	 * @throws ImportException
	 */
	private void markMatchingRows( Sheet sheet, Enum[] parmValues ) throws ImportException
	{
		// cell always holds the column A cell of the row being checked, so a failure is reported
		// at that row.
		Cell cell = null;
		
		try {
			Iterator<Row> iter = sheet.rowIterator();
			while( iter.hasNext() )
			{
				cell = iter.next().getCell( 0 );
				
				if( ( cell == null ) || ( cell.getCellTypeEnum() == CellType.BLANK ) )
					continue;
				
				for( Enum type : parmValues )
				{
					// Only the first equal constant is set true. The instanceof chain picks the
					// setParameter overload for the menu type passed in, and constants of any
					// other type are ignored.
					if( CellReader.readText( cell ).equals( type.toString() ) )
					{
						if( type instanceof ConventionalMainMenu.ConventionalMainMenuParameter )
							RES.zennovan.setParameter( (ConventionalMainMenu.ConventionalMainMenuParameter) type, true );
						else if ( type instanceof ParameterTypesE.ProgrammingMenuParameter )
							RES.zennovan.setParameter( (ParameterTypesE.ProgrammingMenuParameter) type, true );
						else if ( type instanceof ParameterTypesF.TrunkingMainMenuParameter )
							RES.zennovan.setParameter( (ParameterTypesF.TrunkingMainMenuParameter) type, true );
						break;
					}
				}
			}
		} catch( Exception e ) {
			if( e instanceof ImportException )
				throw (ImportException) e;
			throw new ImportException( "Error parsing sheet: " + sheet.getSheetName() + " row: " + ( cell == null ? "Unknown" : cell.getRowIndex() + 1 ), e.getCause() );
		}
	}
}
