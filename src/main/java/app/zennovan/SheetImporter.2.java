package app.zennovan;

import classes.RES;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class SheetImporter {

    private static AppLogger log = new AppLogger(SheetImporter.class);

    private boolean readEntries(final Sheet sheet, final ConventionalSystem.ConventionalParameter type, final int system, final boolean removeCurrentEntries) throws ImportException {

        if (removeCurrentEntries) {
            RES.zennovan.clearEntries(system, type);
        }

        Row row = null;
        try {
            // the first two rows of a list sheet hold headers
            for (int i = 2; i < sheet.getPhysicalNumberOfRows(); i++) {
                row = sheet.getRow(i);

                if (row.getCell(0) == null || row.getCell(0).getCellTypeEnum() == CellType.BLANK) {
                    continue;
                }

                Object entry;
                switch (type) {
                    case TWO_TONE_LIST_ENTRY:
                        entry = new ConventionalSystem.TwoToneEntry();
                        String cellValue = CellValues.getCellString(row.getCell(0));
                        ((ConventionalSystem.TwoToneEntry) entry).setFirstTone((int) Math.round(Double.parseDouble(cellValue) * 10));
                        cellValue = CellValues.getCellString(row.getCell(1));
                        ((ConventionalSystem.TwoToneEntry) entry).setSecondTone((int) Math.round(Double.parseDouble(cellValue) * 10));
                        cellValue = CellValues.getCellString(row.getCell(2));
                        ((ConventionalSystem.TwoToneEntry) entry).setLabel(cellValue.trim());
                        break;
                    case USER_CODE_GUARD_PICK_LIST_ENTRY:
                        entry = new ConventionalSystem.CodeGuardEntry();
                        cellValue = CellValues.getCellString(row.getCell(0));
                        ((ConventionalSystem.CodeGuardEntry) entry).setCode(ToneUtils.parseCodeGuard(cellValue));
                        cellValue = CellValues.getCellString(row.getCell(1));
                        ((ConventionalSystem.CodeGuardEntry) entry).setEnabled(cellValue.equals("True"));
                        break;
                    case DTMF_LIST_ENTRY:
                        entry = new ConventionalSystem.DtmfEntry();
                        cellValue = CellValues.getCellString(row.getCell(0));
                        ((ConventionalSystem.DtmfEntry) entry).setCode(ToneUtils.encodeDtmf(cellValue, 10));
                        break;
                    case STATUS_UPDATE_ALIAS_LIST_ENTRY:
                        entry = new ConventionalSystem.StatusUpdateEntry();
                        cellValue = CellValues.getCellString(row.getCell(0));
                        ((ConventionalSystem.StatusUpdateEntry) entry).setLabel(cellValue.trim());
                        cellValue = CellValues.getCellString(row.getCell(1));
                        ((ConventionalSystem.StatusUpdateEntry) entry).setStatus(Integer.parseInt(cellValue));
                        break;
                    case FIVE_TONE_LIST_ENTRY:
                        entry = new ConventionalSystem.FiveToneEntry();
                        cellValue = CellValues.getCellString(row.getCell(0));
                        ((ConventionalSystem.FiveToneEntry) entry).setTones(FiveToneListFrame.parseTones(cellValue));
                        break;
                    case PHONE_NUMBER_LIST_ENTRY:
                        entry = new ConventionalSystem.PhoneNumberEntry();
                        cellValue = CellValues.getCellString(row.getCell(0));
                        ((ConventionalSystem.PhoneNumberEntry) entry).setLabel(cellValue.trim());
                        cellValue = CellValues.getCellString(row.getCell(1));
                        ((ConventionalSystem.PhoneNumberEntry) entry).setDigits(DigitsUtil.encodeDigits(cellValue));
                        ((ConventionalSystem.PhoneNumberEntry) entry).setDigitCount(cellValue.trim().length());
                        break;
                    case MDC_LIST_ENTRY:
                        entry = new ConventionalSystem.MdcEntry();
                        cellValue = CellValues.getCellString(row.getCell(0));
                        ((ConventionalSystem.MdcEntry) entry).setPrimaryId(parseHexOrDecimal(cellValue));
                        cellValue = CellValues.getCellString(row.getCell(1));
                        ((ConventionalSystem.MdcEntry) entry).setSecondaryId(parseHexOrDecimal(cellValue));
                        break;
                    case USER_TGID_PICK_LIST_ENTRY:
                        cellValue = CellValues.getCellString(row.getCell(0));
                        entry = parseHexOrDecimal(cellValue);
                        break;
                    case UNIT_CALL_ALIAS_LIST_ENTRY:
                        entry = new ConventionalSystem.UnitCallAliasEntry();
                        cellValue = CellValues.getCellString(row.getCell(0));
                        ((ConventionalSystem.UnitCallAliasEntry) entry).setLabel(cellValue.trim());
                        cellValue = CellValues.getCellString(row.getCell(1));
                        ((ConventionalSystem.UnitCallAliasEntry) entry).setID(parseHexOrDecimal(cellValue));
                        break;
                    case USER_NAC_PICK_LIST_ENTRY:
                        cellValue = CellValues.getCellString(row.getCell(0));
                        entry = parseHexOrDecimal(cellValue);
                        break;
                    case TEXT_MESSAGE_LIST_ENTRY:
                        entry = new ConventionalSystem.TextMessageEntry();
                        cellValue = CellValues.getCellString(row.getCell(0));
                        ((ConventionalSystem.TextMessageEntry) entry).setMessage(cellValue);
                        cellValue = CellValues.getCellString(row.getCell(1));
                        ((ConventionalSystem.TextMessageEntry) entry).setID(Integer.parseInt(cellValue));
                        break;
                    default:
                        return false;
                }

                RES.zennovan.addEntry(system, type, entry);
            }
        } catch (Exception e) {
            if (e instanceof ImportException) {
                throw (ImportException) e;
            } else {
                throw new ImportException("Error parsing sheet: " + sheet.getSheetName() + " row: " + (row == null ? "Unknown" : row.getRowNum() + 1), e.getCause());
            }
        }
        return true;
    }

}
