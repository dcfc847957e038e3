package app.zennovan;

import classes.RES;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class ZennovanWorkbook {
    private static AppLogger log = new AppLogger(ZennovanWorkbook.class);

    private void writeConventionalChannel(Row row, int zoneNumber, int channelNumber, int channelSystem, String alias, String annunciation) throws Exception {
        if (!RES.zennovan.isConventionalChannel(zoneNumber, channelNumber)) return;

        if (!RES.zennovan.isConventionalSystem(channelSystem))
            throw new ImportException("System doesn't exist or isn't Conventional for sheet: " + row.getSheet().getSheetName()  + " row: " + (row.getRowNum() + 1));

        RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, ChannelFields.ChannelParameter.SYSTEM_NUMBER, channelSystem);
        RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, ChannelFields.ChannelParameter.LABEL, alias);
        RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, ChannelFields.ChannelParameter.VOICE_ANNUNCIATION, annunciation);

        for (ZennoVanMenuItems.ChannelSettingItem title : ZennoVanMenuItems.ChannelSettingItem.values()) {
            Cell cell;
            String cellValue;

            try {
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
                    if (!isOnOffValue(cellValue))
                        throw new Exception();
                    RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), cellValue.toLowerCase().equals("on"));
                    break;

                case TX_FREQ: {
                    double freq = Double.parseDouble(cellValue.toString());
                    if (FieldInputFilter.isValidTxFrequency(freq, RES.getBands())) {
                        RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), freq);
                    } else {
                        RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), 0D);
                    }
                    break;
                }

                case RX_FREQ: {
                    double freq = Double.parseDouble(cellValue.toString());
                    if (FieldInputFilter.isValidRxFrequency(freq, RES.getBands())) {
                        RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), freq);
                    }
                    break;
                }

                case TX_CODEGUARD:
                case RX_CODEGUARD: {
                    Channel.ToneCode[] toneCodes = Channel.ToneCode.values();
                    for (Channel.ToneCode tone : toneCodes) {
                        if (cellValue.equals(tone.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), tone.value);
                            break;
                        }
                    }
                    break;
                }

                case TX_POWER: {
                    Channel.PowerLevel[] powerLevels = Channel.PowerLevel.values();
                    for (Channel.PowerLevel mode : powerLevels) {
                        if (cellValue.equals(mode.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), mode);
                            break;
                        }
                    }
                    break;
                }

                case BANDWIDTH: {
                    Channel.BandwidthType[] bandwidths = Channel.BandwidthType.values();
                    for (Channel.BandwidthType width : bandwidths) {
                        if (cellValue.equals(width.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), width);
                            break;
                        }
                    }
                    break;
                }

                case DATA_MODE: {
                    Channel.DataMode[] dataModes = Channel.DataMode.values();
                    for (Channel.DataMode mode : dataModes) {
                        if (cellValue.equals(mode.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), mode);
                            break;
                        }
                    }
                    break;
                }

                case ANI_MODE: {
                    Channel.AniMode[] aniModes = Channel.AniMode.values();
                    for (Channel.AniMode mode : aniModes) {
                        if (cellValue.equals(mode.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), mode);
                            break;
                        }
                    }
                    break;
                }

                case ANI_TYPE: {
                    Channel.AniSignaling[] aniSignals = Channel.AniSignaling.values();
                    for (Channel.AniSignaling sig : aniSignals) {
                        if (cellValue.equals(sig.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), sig);
                            break;
                        }
                    }
                    break;
                }

                case VOICE_MUTE_TYPE: {
                    Channel.MuteSignaling[] muteSignals = Channel.MuteSignaling.values();
                    for (Channel.MuteSignaling mode : muteSignals) {
                        if (cellValue.equals(mode.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), mode);
                            break;
                        }
                    }
                    break;
                }

                case SCAN: {
                    Channel.ScanMode[] scanModes = Channel.ScanMode.values();
                    for (Channel.ScanMode mode : scanModes) {
                        if (cellValue.equals(mode.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), mode);
                            break;
                        }
                    }
                    break;
                }

                case PHONE_PATCH: {
                    Channel.MuteSignaling[] muteSignals = Channel.MuteSignaling.values();
                    for (Channel.MuteSignaling mode : muteSignals) {
                        if (cellValue.equals(mode.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), mode);
                            break;
                        }
                    }
                    break;
                }

                case SURVELLIANCE: {
                    Channel.SurveillanceMode[] surveillanceModes = Channel.SurveillanceMode.values();
                    for (Channel.SurveillanceMode mode : surveillanceModes) {
                        if (cellValue.equals(mode.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), mode);
                            break;
                        }
                    }
                    break;
                }

                case RX_MODE:
                case TX_MODE: {
                    Channel.ChannelMode[] channelModes = Channel.ChannelMode.values();
                    for (Channel.ChannelMode mode : channelModes) {
                        if (cellValue.equals(mode.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), mode);
                            break;
                        }
                    }
                    break;
                }

                case BUSY: {
                    Channel.BusyChannelCondition[] busyConditions = Channel.BusyChannelCondition.values();
                    for (Channel.BusyChannelCondition busy : busyConditions) {
                        if (cellValue.equals(busy.toString())) {
                            RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), busy);
                            break;
                        }
                    }
                    break;
                }

                case DIGITAL_SQUELCH: {
                    Channel.SquelchType[] squelchTypes = Channel.SquelchType.values();
                    for (Channel.SquelchType type : squelchTypes) {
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
                        RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), parseHexOrDecimal(cellValue.toString()));
                    } catch (Exception e) {
                        RES.zennovan.setConventionalParameter(zoneNumber, channelNumber, title.getLinkedType(), 0);
                    }
                    break;

                case ENCRYPTION: {
                    Channel.EncryptionMode[] encryptionModes = Channel.EncryptionMode.values();
                    for (Channel.EncryptionMode mode : encryptionModes) {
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

    private static int findColumnIndex(ZennoVanMenuItems.MenuItem title, Sheet sheet) {
        int startingIndex = 0;

        // Trunking columns are searched only after the channel setting and attribute columns
        if (title instanceof ZennoVanMenuItems.TrunkTalkgroupItem)
            startingIndex = ZennoVanMenuItems.ChannelSettingItem.values().length + ZennoVanMenuItems.ChannelAttributeItem.values().length - 1;

        for (int i = startingIndex; i < sheet.getRow(0).getLastCellNum(); i++) {
            Cell cell = sheet.getRow(0).getCell(i);
            if (cell.getStringCellValue().equals(title.string()))
                return cell.getColumnIndex();
        }
        return -1;
    }

    private static int findParameterRow(ZennoVanMenuItems.MenuItem title, Sheet sheet) {
        for (Row row : sheet) {
            if (row.getCell(0).getStringCellValue().equals(title.string()))
                return row.getRowNum();
        }
        return -1;
    }

    private void importTrunkingChannel(Row row, int zoneNumber, int channelNumber, int channelSystem, String alias, String annunciation) throws Exception {
        if (!RES.zennovan.isTrunkingChannel(zoneNumber, channelNumber)) return;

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
                if (title.getLinkedTrunkingType() == null) continue;

                String cellValue = CellReader.getCellValue(cell);

                boolean entryFound = false;

                if (cellValue.isEmpty()) continue;

                switch (title) {
                    case TRUNK_AUTO_SCAN:
                    case TRUNK_DTMF_LIVE_DIAL:
                    case TRUNK_DYNAMIC_REGROUPING:
                        if (!isOnOffValue(cellValue)) throw new Exception();
                        RES.zennovan.setTrunkingParameter(zoneNumber, channelNumber, title.getLinkedTrunkingType(), cellValue.toLowerCase().equals("on"));
                        break;

                    case TRUNK_SURVEILLANCE: {
                        Channel2.ScanOption[] scanOptions = Channel2.ScanOption.values();
                        for (Channel2.ScanOption mode : scanOptions) {
                            if (cellValue.equals(mode.toString())) {
                                RES.zennovan.setTrunkingParameter(zoneNumber, channelNumber, title.getLinkedTrunkingType(), mode);
                                break;
                            }
                        }
                        break;
                    }

                    case TRUNK_TALK_GROUP:
                    case TRUNK_EMERGENCY_GROUP:
                        if (cellValue.equalsIgnoreCase("none"))
                            continue;

                        int tg = parseHexOrDecimal(cellValue);

                        entryFound = false;

                        for (int i = 0; i < RES.zennovan.getListEntryCount(channelSystem, ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY); i++) {
                            ZennovanParameters.TrunkedChannel entry = (ZennovanParameters.TrunkedChannel) RES.zennovan.getListEntry(channelSystem, ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY, i);
                            if (entry.getGroupId().getValue() == tg) {
                                entryFound = true;
                                break;
                            }
                        }

                        if (entryFound)
                            RES.zennovan.setTrunkingParameter(zoneNumber, channelNumber, title.getLinkedTrunkingType(), tg);
                        break;

                    case TRUNK_ANNOUNCEMENT_GROUP:
                        if (cellValue.equalsIgnoreCase("none"))
                            continue;

                        int ag = parseHexOrDecimal(cellValue);

                        entryFound = false;

                        for (int i = 0; i < RES.zennovan.getListEntryCount(channelSystem, ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY); i++) {
                            ZennovanParameters.AnnouncementGroupEntry entry = (ZennovanParameters.AnnouncementGroupEntry) RES.zennovan.getListEntry(channelSystem, ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY, i);
                            if (entry.getGroupId().getValue() == ag) {
                                entryFound = true;
                                break;
                            }
                        }

                        if (entryFound)
                                RES.zennovan.setTrunkingParameter(zoneNumber, channelNumber, title.getLinkedTrunkingType(), ag);
                        break;

                    case TRUNK_DTMF_PRIMARY_ID:
                    case TRUNK_DTMF_SECONDARY_ID:
                        if (cellValue.isEmpty()) continue;

                        int newVal = Integer.parseInt(cellValue, 16);
                        int currValue = (Integer) RES.zennovan.getTrunkingParameter(zoneNumber, channelNumber, title.getLinkedTrunkingType());

                        boolean isSecondary = (title == ZennoVanMenuItems.TrunkTalkgroupItem.TRUNK_DTMF_SECONDARY_ID);
                        RES.zennovan.setTrunkingParameter(zoneNumber, channelNumber, title.getLinkedTrunkingType(), FieldInputFilter.mergeDtmfId(currValue, newVal, isSecondary));
                        break;

                    case TRUNK_SCAN_LIST_NUMBER:
                        if (cellValue.equalsIgnoreCase("none"))
                            continue;

                        RES.zennovan.setTrunkingParameter(zoneNumber, channelNumber, title.getLinkedTrunkingType(), Integer.parseInt(cellValue));
                        break;
                }
            }
        }
    }

}
