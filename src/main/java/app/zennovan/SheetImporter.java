package app.zennovan;

import classes.RES;

import app.zennovan.ZennoVanMenuItems.GlobalMenuItem;
import zennovan.ConventionalListTypes.PicklistTitle;
import app.zennovan.ConventionalMainMenu.ConventionalMainMenuParameter;
import zennovan.TrunkingMainMenu.TrunkingMainMenuParameter;

import java.util.ArrayList;
import java.util.Iterator;

import javafx.scene.control.Alert;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

// Finds the sheets of an imported workbook, sorts them by kind and imports the global,
// system, zone and list-set sheets.
public class SheetImporter {
  public static Workbook workbook;
  private static AppLogger log = new AppLogger(SheetImporter.class);
  private ImportWizard parentWindow;

  public SheetImporter(ImportWizard wizard) {
    this.parentWindow = wizard;
  }
  private StringBuilder logBuffer = new StringBuilder();

  public static class SheetEntry {
    ZennoVanMenuItems.MenuItem sheetType;
    Sheet sheet;
    Cell zoneCell;

    @Override
    public String toString() {
      if (sheetType instanceof ZennoVanMenuItems.KeyItem) {
        return sheet.getSheetName();
      } else if (sheetType instanceof ZennoVanMenuItems.GlobalMenuItem) {
        if (((ZennoVanMenuItems.GlobalMenuItem) sheetType).ordinal() <= ZennoVanMenuItems.GlobalMenuItem.GLOBAL_TRUNKING_BUTTONS.ordinal() || sheetType == ZennoVanMenuItems.GlobalMenuItem.SYSTEM) {
          return sheet.getSheetName();
        } else if (sheetType == ZennoVanMenuItems.GlobalMenuItem.ZONE_PARMS) {
          zoneCell = sheet.getRow(ZennoVanMenuItems.ZoneSettingItem.ALIAS.ordinal()).getCell(1);
          String val = CellValues.readText(zoneCell);
          if (val != null) {
            return "ZONE (" + val + ")";
          }
          int zoneSheetNumber = Integer.parseInt(sheet.getSheetName().replaceAll("[^0-9]", ""));
          return GlobalMenuItem.ZONE.string() + zoneSheetNumber;
        }
      } else if (sheetType instanceof PicklistTitle) {
        int sheetPicklistSetNumber = Integer.parseInt(sheet.getSheetName().replaceAll("[^0-9]", ""));
        return PicklistTitle.CS_PICKLIST_TITLE.string() + sheetPicklistSetNumber;
      } else if (sheetType instanceof ZennovanListTypes.ListCategory) {
        int sheetPicklistSetNumber = Integer.parseInt(sheet.getSheetName().replaceAll("[^0-9]", ""));
        return ZennovanListTypes.ListCategory.TS_PICKLIST_TITLE.string() + sheetPicklistSetNumber;
      } else if (sheetType instanceof ZennoVanMenuItems.SystemSettingItem) {
        Cell cell = sheet.getRow(ZennoVanMenuItems.SystemSettingItem.UNIT_ID.ordinal()).getCell(1);
        return "Conventional System (" + CellValues.readText(cell) + ")";
      } else if (sheetType instanceof ZennoVanMenuItems.TrunkSystemSettingItem) {
        Cell cell = sheet.getRow(ZennoVanMenuItems.TrunkSystemSettingItem.SYSTEM_ID.ordinal()).getCell(1);
        return "Trunking System (" + CellValues.readText(cell) + ")";
      }
      return "NO STRING AVAILABLE";
    }
  }

  public SheetImporter() {
  }

  public ArrayList<SheetEntry> detectSheets() {
    ArrayList<SheetEntry> detectedSheets = new ArrayList<>();
    for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
      Sheet sheet = workbook.getSheetAt(i);
      if (sheet.getSheetName().equals("SLN Alias List")) {
        SheetEntry entry = new SheetEntry();
        entry.sheetType = ZennoVanMenuItems.KeyItem.KEYS;
        entry.sheet = sheet;
        detectedSheets.add(entry);
      }
      for (ZennoVanMenuItems.GlobalMenuItem title : ZennoVanMenuItems.GlobalMenuItem.values()) {
        if (title.ordinal() <= ZennoVanMenuItems.GlobalMenuItem.GLOBAL_TRUNKING_BUTTONS.ordinal() && sheet.getSheetName().equals(title.string())) {
          SheetEntry entry = new SheetEntry();
          entry.sheetType = title;
          entry.sheet = sheet;
          detectedSheets.add(entry);
        } else if (title == GlobalMenuItem.SYSTEM && sheet.getSheetName().contains(title.string())) {
          Cell cell = sheet.getRow(0).getCell(0);
          SheetEntry entry = new SheetEntry();
          if (CellValues.readText(cell).contains(ZennoVanMenuItems.SystemSettingItem.CONV_SYSTEM.string())) {
            entry.sheetType = ZennoVanMenuItems.SystemSettingItem.CONV_SYSTEM;
          } else if (CellValues.readText(cell).contains(ZennoVanMenuItems.TrunkSystemSettingItem.TRUNKING_SYSTEM_SETTINGS.string())) {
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
      for (PicklistTitle title : PicklistTitle.values()) {
        if (sheet.getSheetName().contains(title.string())) {
          SheetEntry entry = new SheetEntry();
          entry.sheetType = title;
          entry.sheet = sheet;
          detectedSheets.add(entry);
        }
      }
      for (ZennovanListTypes.ListCategory title : ZennovanListTypes.ListCategory.values()) {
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

  public boolean importGlobalSheets(ArrayList<Sheet> globalSheets, boolean removeCurrentEntries) throws ImportException {
    clearMissingValues();
    for (Sheet sheet : globalSheets) {
      if (sheet.getSheetName().equals("SLN Alias List")) {
        readKeyEntries(sheet, removeCurrentEntries);
      }
      if (sheet.getSheetName().equals(GlobalMenuItem.GLOBAL.string())) {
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
        markMatchingRows(sheet, ConventionalMainMenuParameter.values());
      }
      if (sheet.getSheetName().equals(GlobalMenuItem.GLOBAL_CONV_PROGRAMMING_MENU.string())) {
        markMatchingRows(sheet, ParameterTypesE.ProgrammingMenuParameter.values());
      }
      if (sheet.getSheetName().equals(GlobalMenuItem.GLOBAL_TRUNKING_MAIN_MENU.string())) {
        markMatchingRows(sheet, TrunkingMainMenuParameter.values());
      }
    }
    showMissingIssues();
    return true;
  }

  public boolean importSystemSheets(ArrayList<Sheet> systemSheets) throws ImportException {
    boolean success = true;
    Iterator<Sheet> iter = systemSheets.iterator();
    clearMissingValues();
    while (iter.hasNext()) {
      Sheet sheet = iter.next();
      iter.remove();
      if (sheet.getSheetName().contains(GlobalMenuItem.SYSTEM.string())) {
        Cell cell = sheet.getRow(0).getCell(0);
        if (CellValues.readText(cell).contains(ZennoVanMenuItems.SystemSettingItem.CONV_SYSTEM.string())) {
          success = loadSystemSheet(sheet);
        }
        if (CellValues.readText(cell).contains(ZennoVanMenuItems.TrunkSystemSettingItem.TRUNKING_SYSTEM_SETTINGS.string())) {
          success = importTrunkingSystem(sheet);
        }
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

  public boolean importTrunkingSystem(Sheet sheet) throws ImportException {
    boolean success = true;
    boolean supportedKey = false;
    int systemID = -1;
    int wacnID = -1;
    int unitID = -1;
    boolean rxOnly = false;
    if (sheet.getSheetName().contains(GlobalMenuItem.SYSTEM.string())) {
      Cell cell = sheet.getRow(0).getCell(0);
      if (CellValues.readText(cell).contains(ZennoVanMenuItems.TrunkSystemSettingItem.TRUNKING_SYSTEM_SETTINGS.string())) {
        cell = sheet.getRow(ZennoVanMenuItems.TrunkSystemSettingItem.SYSTEM_ID.ordinal()).getCell(1);
        if (cell != null && cell.getCellTypeEnum() != CellType.BLANK) {
          systemID = Integer.parseInt(CellValues.readText(cell), 16);
        }
        cell = sheet.getRow(ZennoVanMenuItems.TrunkSystemSettingItem.WACN_ID.ordinal()).getCell(1);
        if (cell != null && cell.getCellTypeEnum() != CellType.BLANK) {
          wacnID = Integer.parseInt(CellValues.readText(cell), 16);
        }
        cell = sheet.getRow(ZennoVanMenuItems.TrunkSystemSettingItem.UNIT_ID.ordinal()).getCell(1);
        if (cell != null && cell.getCellTypeEnum() != CellType.BLANK) {
          unitID = parseHexOrDecimal(CellValues.readText(cell));
        }
        cell = sheet.getRow(ZennoVanMenuItems.TrunkSystemSettingItem.RX_ONLY.ordinal()).getCell(1);
        if (cell != null && cell.getCellTypeEnum() != CellType.BLANK) {
          rxOnly = cell.getStringCellValue().toLowerCase().equals("on");
        }
        if (systemID != -1 && wacnID != -1 && unitID != -1) {
          // A receive-only system needs no key
          if (!rxOnly) {
            switch (KeySettings.getKeyMode()) {
              case ASK:
                supportedKey = SystemKeys.findKey(systemID, wacnID, unitID) != null;
                break;
              case LEGACY:
                supportedKey = SystemKeys.findLegacyKey(systemID, wacnID) != null;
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
          RES.showAlert("Proper key not detected for system " + Integer.toHexString(systemID).toUpperCase()
              + ".\nPlease load key before importing the trunking system.", "Need System Key",
              Alert.AlertType.WARNING, RES.primaryStage);
          return true;
        }
        success = importTrunkingSystemSheet(sheet);
      }
    }
    if (!success) {
      RES.showAlert("There are currently too many systems to import another.\nPlease delete a system and try importing again.",
          "System Import Error", Alert.AlertType.WARNING, RES.primaryStage);
      return false;
    }
    return true;
  }

  public boolean importPicklistSet(int system, int picklistNumber, boolean removeCurrentEntries) throws ImportException {
    boolean success = true;
    Iterator<Sheet> iter = ImportWizard.picklistSheets.iterator();
    clearMissingValues();
    while (iter.hasNext()) {
      Sheet sheet = iter.next();
      int sheetPicklistNumber = Integer.parseInt(sheet.getSheetName().replaceAll("[^0-9]", ""));
      if (sheetPicklistNumber == picklistNumber) {
        iter.remove();
        PicklistTitle[] titles = PicklistTitle.values();
        int length = titles.length;
        int i = 0;
        while (i < length) {
          PicklistTitle title = titles[i];
          String listTitle = sheet.getSheetName().replaceAll("[0-9]", "");
          if (!listTitle.equals(title.string())) {
            i++;
            continue;
          }
          if (system != -1 && RES.zennovan.isConventionalSystem(system)) {
            success = importSheet(sheet, title.parameterType(), system, removeCurrentEntries);
          }
          break;
        }
        for (ZennovanListTypes.ListCategory title : ZennovanListTypes.ListCategory.values()) {
          String listTitle = sheet.getSheetName().replaceAll("[0-9]", "");
          if (listTitle.equals(title.string()) && system != -1 && RES.zennovan.isTrunkingSystem(system)) {
            success = readEntries(sheet, title.parameterId(), system, removeCurrentEntries);
          }
        }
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

  public boolean importZoneSheets(ArrayList<Sheet> zoneSheets) throws ImportException {
    Iterator<Sheet> iter = zoneSheets.iterator();
    clearMissingValues();
    if (iter.hasNext()) {
      Sheet sheet = iter.next();
      iter.remove();
      // A zone comes as a pair of sheets: its parameters and its channels, in either order
      if (sheet.getSheetName().contains(GlobalMenuItem.ZONE_PARMS.string())) {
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
}
