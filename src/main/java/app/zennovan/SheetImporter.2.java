package app.zennovan;

import classes.RES;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class SheetImporter {

    private static AppLogger log = new AppLogger(SheetImporter.class);

    private boolean readEntries(final Sheet sheet, final ConvSystem.ConventionalParameter type, final int system, final boolean removeCurrentEntries) throws ImportException {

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
                        entry = new ConvSystem.TwoToneEntry();
                        String cellValue = CellValues.getCellString(row.getCell(0));
                        ((ConvSystem.TwoToneEntry) entry).setFirstTone((int) Math.round(Double.parseDouble(cellValue) * 10));
                        cellValue = CellValues.getCellString(row.getCell(1));
                        ((ConvSystem.TwoToneEntry) entry).setSecondTone((int) Math.round(Double.parseDouble(cellValue) * 10));
                        cellValue = CellValues.getCellString(row.getCell(2));
                        ((ConvSystem.TwoToneEntry) entry).setLabel(cellValue.trim());
                        break;
                    case USER_CODE_GUARD_PICK_LIST_ENTRY:
                        entry = new ConvSystem.CodeGuardEntry();
                        cellValue = CellValues.getCellString(row.getCell(0));
                        ((ConvSystem.CodeGuardEntry) entry).setCode(ToneUtils.parseCodeGuard(cellValue));
                        cellValue = CellValues.getCellString(row.getCell(1));
                        ((ConvSystem.CodeGuardEntry) entry).setEnabled(cellValue.equals("True"));
                        break;
                    case DTMF_LIST_ENTRY:
                        entry = new ConvSystem.DtmfEntry();
                        cellValue = CellValues.getCellString(row.getCell(0));
                        ((ConvSystem.DtmfEntry) entry).setCode(ToneUtils.encodeDtmf(cellValue, 10));
                        break;
                    case STATUS_UPDATE_ALIAS_LIST_ENTRY:
                        entry = new ConvSystem.StatusUpdateEntry();
                        cellValue = CellValues.getCellString(row.getCell(0));
                        ((ConvSystem.StatusUpdateEntry) entry).setLabel(cellValue.trim());
                        cellValue = CellValues.getCellString(row.getCell(1));
                        ((ConvSystem.StatusUpdateEntry) entry).setStatus(Integer.parseInt(cellValue));
                        break;
                    case FIVE_TONE_LIST_ENTRY:
                        entry = new ConvSystem.FiveToneEntry();
                        cellValue = CellValues.getCellString(row.getCell(0));
                        ((ConvSystem.FiveToneEntry) entry).setTones(FiveToneListFrame.parseTones(cellValue));
                        break;
                    case PHONE_NUMBER_LIST_ENTRY:
                        entry = new ConvSystem.PhoneNumberEntry();
                        cellValue = CellValues.getCellString(row.getCell(0));
                        ((ConvSystem.PhoneNumberEntry) entry).setLabel(cellValue.trim());
                        cellValue = CellValues.getCellString(row.getCell(1));
                        ((ConvSystem.PhoneNumberEntry) entry).setDigits(DigitsUtil.encodeDigits(cellValue));
                        ((ConvSystem.PhoneNumberEntry) entry).setDigitCount(cellValue.trim().length());
                        break;
                    case MDC_LIST_ENTRY:
                        entry = new ConvSystem.MdcEntry();
                        cellValue = CellValues.getCellString(row.getCell(0));
                        ((ConvSystem.MdcEntry) entry).setPrimaryId(parseHexOrDecimal(cellValue));
                        cellValue = CellValues.getCellString(row.getCell(1));
                        ((ConvSystem.MdcEntry) entry).setSecondaryId(parseHexOrDecimal(cellValue));
                        break;
                    case USER_TGID_PICK_LIST_ENTRY:
                        cellValue = CellValues.getCellString(row.getCell(0));
                        entry = parseHexOrDecimal(cellValue);
                        break;
                    case UNIT_CALL_ALIAS_LIST_ENTRY:
                        entry = new ConvSystem.UnitCallAliasEntry();
                        cellValue = CellValues.getCellString(row.getCell(0));
                        ((ConvSystem.UnitCallAliasEntry) entry).setLabel(cellValue.trim());
                        cellValue = CellValues.getCellString(row.getCell(1));
                        ((ConvSystem.UnitCallAliasEntry) entry).setID(parseHexOrDecimal(cellValue));
                        break;
                    case USER_NAC_PICK_LIST_ENTRY:
                        cellValue = CellValues.getCellString(row.getCell(0));
                        entry = parseHexOrDecimal(cellValue);
                        break;
                    case TEXT_MESSAGE_LIST_ENTRY:
                        entry = new ConvSystem.TextMessageEntry();
                        cellValue = CellValues.getCellString(row.getCell(0));
                        ((ConvSystem.TextMessageEntry) entry).setMessage(cellValue);
                        cellValue = CellValues.getCellString(row.getCell(1));
                        ((ConvSystem.TextMessageEntry) entry).setID(Integer.parseInt(cellValue));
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
