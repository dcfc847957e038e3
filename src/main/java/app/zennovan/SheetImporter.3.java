package app.zennovan;

import classes.RES;

import java.util.ArrayList;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Reads spreadsheet sheets and stores their rows as zennovan entries.
 */
public class SheetImporter
{
    private static AppLogger log = new AppLogger(SheetImporter.class);

    private boolean readEntries(Sheet sheet, ZennovanParameters.ParameterId type, int system, boolean removeCurrentEntries) throws ImportException
    {
        //Clear the list so that any new entries are the full set of the list.
        if(removeCurrentEntries)
            RES.zennovan.clearList(system, type);

        Row row = null;

        try
        {
            for(int i = 2; i < sheet.getPhysicalNumberOfRows(); i++)   //Data starts at the third row.
            {
                //Loop through the rows of the sheet and create the entry list
                row = sheet.getRow(i);

                Object entry = null;

                /*
                Ensure that there is data in this row by checking the first cell.
                If it is blank then move to the next row.
                 */
                if(row.getCell(0) == null || row.getCell(0).getCellTypeEnum() == CellType.BLANK)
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

                            id.setGroupID(parseHexOrDecimal(cellValue));

                            ((ZennovanParameters.AnnouncementGroupEntry)entry).setTalkgroup(id);

                            cellValue = CellReader.readCell(row.getCell(2));

                            ((ZennovanParameters.AnnouncementGroupEntry)entry).setRxOnly(cellValue.toLowerCase().equals("yes"));

                            cellValue = CellReader.readCell(row.getCell(3));

                            ((ZennovanParameters.AnnouncementGroupEntry)entry).setKeyIndex(Integer.parseInt(cellValue));

                            cellValue = CellReader.readCell(row.getCell(4));

                            ((ZennovanParameters.AnnouncementGroupEntry)entry).setEncryption(AnnouncementGroupsDialog.parseEncryptionMode(cellValue));

                            cellValue = CellReader.readCell(row.getCell(5));

                            ((ZennovanParameters.AnnouncementGroupEntry)entry).setAlgorithmId(cellValue.toLowerCase().equals("none")?0:Integer.parseInt(cellValue));

                            ArrayList<ZennovanParameters.TalkgroupIdentity> idList = new ArrayList<>();

                            //Get the associated talkgroups
                            for(int j = 6; j < row.getPhysicalNumberOfCells(); j++)
                            {
                                cellValue = CellReader.readCell(row.getCell(j));

                                id = new ZennovanParameters.TalkgroupIdentity();

                                if(cellValue.equals("None") || (null == cellValue))
                                {
                                    //No talkgroup for this cell, the identity keeps its default value
                                }
                                else
                                {
                                    id.setGroupID(Integer.parseInt(cellValue));
                                }

                                idList.add(id);
                            }

                            ((ZennovanParameters.AnnouncementGroupEntry)entry).setTalkgroups(idList);

                            break;
                        }
                        case CHANNEL_ID_LIST_ENTRY:
                        {
                            entry = new ZennovanParameters.ChannelOffsets();

                            String cellValue = CellReader.readCell(row.getCell(0));

                            ((ZennovanParameters.ChannelOffsets)entry).setBandwidth(FrequencyFormat.parseBandwidth(cellValue));

                            cellValue = CellReader.readCell(row.getCell(1));

                            ((ZennovanParameters.ChannelOffsets)entry).setDuplex(cellValue.contains("-")?0:1);

                            cellValue = CellReader.readCell(row.getCell(2));

                            ((ZennovanParameters.ChannelOffsets)entry).setOffset2(ToneUtils.encodeFrequency(Double.parseDouble(cellValue)));

                            cellValue = CellReader.readCell(row.getCell(3));

                            ((ZennovanParameters.ChannelOffsets)entry).setOffset3((int)Math.round((Double.parseDouble(cellValue) - 2.5d)/0.125d));

                            cellValue = CellReader.readCell(row.getCell(4));

                            ((ZennovanParameters.ChannelOffsets)entry).setOffset5(ToneUtils.encodeFrequency(Double.parseDouble(cellValue)));

                            cellValue = CellReader.readCell(row.getCell(5));

                            ((ZennovanParameters.ChannelOffsets)entry).setOffset4(cellValue.contains("F")?1:3);

                            break;
                        }
                        case CONTROL_CHANNEL_LIST_ENTRY:
                        {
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

                            cellValue = CellReader.readCell(row.getCell(1));

                            ((ZennovanParameters.AliasRecord) entry).setID(Integer.parseInt(cellValue));

                            break;
                        }
                        case PREFERRED_SITE_LIST_ENTRY:
                        {
                            entry = new ZennovanParameters.SiteInfo();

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

                            cellValue = CellReader.readCell(row.getCell(6));

                            ((ZennovanParameters.TrunkedChannel)entry).setEnabled(cellValue.toLowerCase().equals("yes"));

                            cellValue = CellReader.readCell(row.getCell(7));

                            double rxFreq = Double.parseDouble(cellValue);

                            ((ZennovanParameters.TrunkedChannel)entry).setRxFrequency(ToneUtils.encodeFrequency(rxFreq));

                            cellValue = CellReader.readCell(row.getCell(8));

                            ((ZennovanParameters.TrunkedChannel)entry).setTxFrequency(ToneUtils.encodeFrequency(Double.parseDouble(cellValue)));

                            if(AppInfo.getPermissionLevel() == AppInfo.PermissionLevel.ASK)
                            {
                                int wacn = (Integer)RES.zennovan.getParameter(system, ZennovanParameters.ParameterId.WACN_ID);
                                int systemID = (Integer)RES.zennovan.getParameter(system, ZennovanParameters.ParameterId.SYSTEM_ID);

                                FilePermission permission = (FilePermission)KeyStore.getPermission(wacn, systemID);

                                if(KeyStore.isAllowed(permission, ((ZennovanParameters.TrunkedChannel)entry).getTalkgroup().getGroupID()))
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

                            cellValue = CellReader.readCell(row.getCell(1));

                            ((ZennovanParameters.RadioUnit) entry).setId(parseHexOrDecimal(cellValue));

                            break;
                        }
                        case INTERCONNECT_LONG_FORM_LIST_ENTRY:
                        {
                            entry = new ZennovanParameters.AliasDataEntry();

                            String cellValue = CellReader.readCell(row.getCell(0));

                            ((ZennovanParameters.AliasDataEntry) entry).setLabel(cellValue);

                            cellValue = CellReader.readCell(row.getCell(1));

                            ((ZennovanParameters.AliasDataEntry) entry).setData(InterconnectFrame.stringToDigits(cellValue));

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

                if(entry != null)
                    RES.zennovan.addListValue(system, type, entry);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();

            if(e instanceof ImportException)
                throw (ImportException)e;
            else
                throw new ImportException("Error parsing sheet: " + sheet.getSheetName() + " row: " + (row == null?"Unknown":row.getRowNum()+1), e.getCause());
        }

        return true;
    }

    private boolean readKeyEntries(Sheet sheet, boolean removeCurrentEntries) throws ImportException
    {
        //Clear the list so that any new entries are the full set of the list.
        if(removeCurrentEntries)
            RES.zennovan.clearListParameter(ZennoVan.ZennoVanParameter.KEY_ENTRY);

        Row row = null;

        try
        {
            for(int i = 2; i < sheet.getPhysicalNumberOfRows(); i++)        //Data starts at the third row.
            {
                //Loop through the rows of the sheet and create the entry list
                row = sheet.getRow(i);

                Object entry = null;

                /*
                Ensure that there is data in this row by checking the first cell.
                If it is blank then move to the next row.
                 */
                if(row.getCell(0) == null || row.getCell(0).getCellTypeEnum() == CellType.BLANK)
                {
                }
                else
                {
                    entry = new ZennoVan.KeyEntry();

                    String cellValue = CellReader.readCell(row.getCell(0));

                    ((ZennoVan.KeyEntry)entry).setKeyId(Integer.parseInt(cellValue));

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

}
