/*
 * Exports a radio code plug into a copy of a spreadsheet template loaded from the classpath. The
 * export covers conventional channels, trunked systems, talkgroups and the zone and channel
 * layout. fillWorkbook registers this exporter with the host and disables the controls. It then
 * selects each system, zone and channel in turn, and the on...Change methods write the values
 * reported for the selected item into sheet cells. The target row for each item comes from shared
 * counters (conventionalRowCount, systemCount, talkgroupCount), so rows are created before an item
 * is selected and counters advance only after the selection. When the walk ends the exporter is
 * unregistered, the starting selection is restored and the controls are re-enabled; saveWorkbook
 * then writes the workbook and closes it.
 */
package app.zennovan;

import classes.RES;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Holds the open workbook, its sheets and the row counters that fillWorkbook's selection walk
 * shares with the change callbacks. Because the callbacks locate their rows through these
 * counters, one instance fills one workbook at a time.
 */
public class ChannelPlanExporter {
    /**
     * 0-based row of zone 0 on the Channel Plan sheet; zone n goes on row 12 + n, so zone 3 lands
     * on row 15 (sheet row 16).
     */
    private static final int ZONE_ROW_BASE = 12;
    private static final int HEADER_ROW_OFFSET = 2;  /* 0-based index (2 -> row 3) */
    /**
     * 0-based row of the first conventional channel on both conventional sheets; conventionalRow()
     * adds the running count, so the third conventional channel (count 2) uses row 5.
     */
    private static final int CHANNEL_ROW_BASE = 3;
    /**
     * Column of channel 0 in a zone's Channel Plan row; channel n goes to column 2 + n, to the
     * right of the zone label that onZoneChange writes in column 1.
     */
    private static final int CHANNEL_COLUMN_BASE = 2;
    private static final int ZONE_COLUMN_BASE = 2;
    /**
     * Host whose select and deselect methods drive the walk, and whose controls are disabled while
     * the walk runs.
     */
    RES host;
    /**
     * Source of the code plug values, taken from the static RES.SystemLookup at construction.
     */
    ChannelCategory systemLookup;
    Workbook workbook;

    Sheet conventionalMandatorySheet;
    Sheet conventionalOptionalSheet;
    Sheet trunkedSystemMandatorySheet;
    Sheet trunkingTalkgroupMandatorySheet;
    Sheet trunkedSystemOptionalSheet;
    Sheet trunkedTalkgroupOptionalSheet;
    Sheet channelPlanSheet;
    /**
     * Last-read flags telling whether a value is stored directly or as an index into a system pick
     * list. Each value event and its index event check the same flag, so only one of them writes
     * the shared column.
     */
    boolean rxNacIsIndex = false;
    boolean txNacIsIndex = false;
    boolean txCodeGuardIsIndex = false;
    boolean rxCodeGuardIsIndex = false;
    boolean talkGroupIsIndex = false;
    /**
     * Code plug numbers of the trunking systems in export order: slot i holds the system exported
     * as system i. fillWorkbook fills it and writeSystemIndex searches it.
     */
    byte[] systemIndexes = new byte[16];
    /**
     * Number of trunking systems collected so far; the trunked system callbacks use it to pick
     * their row.
     */
    byte systemCount = 0;
    /**
     * Number of talkgroup channels already passed; talkgroup rows are at HEADER_ROW_OFFSET +
     * talkgroupCount + 1.
     */
    int talkgroupCount = 0;
    /**
     * Number of conventional channels already exported; conventionalRow() turns it into the
     * current row.
     */
    int conventionalRowCount = 0;
    /**
     * Selection at the start of fillWorkbook, put back when the walk ends.
     */
    private int initialSystem;
    private int initialChannel;

    private int initialZone;
    public ChannelPlanExporter(RES m_neo) {
        host = m_neo;
        systemLookup = RES.SystemLookup;
    }

    /**
     * Returns null until fillWorkbook has loaded the template.
     */
    Workbook getWorkbook() {
        return workbook;
    }

    // Fills the template from the code plug and writes it to file
    public boolean saveWorkbook(java.io.File file) throws IOException {
        // The file is written only once the walk has returned true.
        if (!fillWorkbook())
            return false;
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            workbook.write(out);
        }
        // The workbook is closed after writing, so a later export must call fillWorkbook again,
        // which loads a fresh template.
        workbook.close();
        return true;
    }

    public boolean fillWorkbook() {
        try {
            // The template is read from the classpath on every call, so each export starts from an
            // unfilled copy.
            ClassLoader classLoader = RES.class.getClassLoader();
            InputStream defaultInterop = classLoader.getResourceAsStream("interoptemp.xlsx");
            workbook = new XSSFWorkbook(defaultInterop);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Controls are disabled and the exporter is registered before any selection, so the host
        // can route the values of each selection to the callbacks below.
        host.setControlsEnabled(false);
        host.setChannelPlan(this);
        //Save current system channel and zone selections to restore on exit
        initialSystem = RES.getSelectedSystem();
        // A result of -1 is replaced by 0 so the restore at the end selects a valid system; the
        // channel is handled the same way, while the zone is kept as returned.
        if (initialSystem == -1) initialSystem = 0;
        initialChannel = host.getSelectedIndex();
        if (initialChannel == -1) initialChannel = 0;
        initialZone = host.getSelectedSystemIndex();


        // Sheet names must match the template's tabs exactly, since POI's getSheet returns null
        // for a name it doesn't find.
        conventionalMandatorySheet = workbook.getSheet("Conventional Mandatory");
        conventionalOptionalSheet = workbook.getSheet("Conventional Optional");
        trunkedSystemMandatorySheet = workbook.getSheet("Trunked System Mandatory");
        trunkingTalkgroupMandatorySheet = workbook.getSheet("Trunking Talkgroup Mandatory");
        trunkedSystemOptionalSheet = workbook.getSheet("Trunked System Optional");
        trunkedTalkgroupOptionalSheet = workbook.getSheet("Trunked Talkgroup Optional");
        channelPlanSheet = workbook.getSheet("Channel Plan");
        /*
         * Collect trunking system indexes
         */
        for (int system = 0; system < systemLookup.getSystemCount(); system++) {
            host.selectSystem(system);
            if (systemLookup.isTrunkingSystem(system)) {
                systemIndexes[systemCount] = (byte) system;
                host.deselectSystem();
                systemCount++;
            } else {
                host.deselectSystem();
            }
        }
        // Reset so conventional rows start again at CHANNEL_ROW_BASE for this export.
        conventionalRowCount = 0;
        for (int zone = 0; zone < systemLookup.getZoneCount(); zone++) {
            // The zone's row is created before selectZone so that onZoneChange finds it and can
            // write the label.
            Row channelPlanRow = channelPlanSheet.createRow((ZONE_ROW_BASE + zone));
            host.selectZone(zone);
            for (int channel = 0; channel < systemLookup.getZoneChannelCount(zone); channel++) {
                // Labels are 1-based: channel 0 of a zone shows as C1 or T1.
                int channelValue = channel + 1;
                Cell channelPlanCell = channelPlanRow.createCell(CHANNEL_COLUMN_BASE + channel);
                if (systemLookup.isConventionalChannel(zone, channel)) {
                    //Conventional channel mandatory info sheet blank row initialisation.
                    channelPlanCell.setCellValue("C" + channelValue);
                    // Rows on both conventional sheets are created before selectChannel so the
                    // callbacks' getRow finds them. The count is raised only after the selection,
                    // so every callback for this channel writes the row conventionalRow() returns
                    // now: the first conventional channel goes to row 3, the next to row 4.
                    conventionalMandatorySheet.createRow(conventionalRow());
                    conventionalOptionalSheet.createRow(conventionalRow());
                    host.selectChannel(channel);
                    conventionalRowCount++;
                } else {
                    //Update channel plan worksheet: name talkgroup channels "T1", "T2", etc in zone
                    channelPlanCell.setCellValue("T" + channelValue);
                    host.selectChannel(channel);
                    // Raised after the selection, so the talkgroup callbacks for this channel
                    // still use the previous count when they pick their row.
                    talkgroupCount++;
                }
                host.deselectChannel();
            }
            host.deselectZone();
        }
        // The exporter is unregistered before the saved system, zone and channel are selected
        // again, so the restoring selections are not routed to the callbacks.
        host.setChannelPlan(null);
        host.selectSystem(initialSystem);
        host.selectZone(initialZone);
        host.selectChannel(initialChannel);
        host.setControlsEnabled(true);
        return true;
    }

    /**
     * Conventional system events are not exported: every type reaches the default branch and
     * returns.
     */
    public void onSystemChange(ConvSystem.ConventionalParameter type, Object comp, int system) {
        switch (type) {
            default:
                return;
        }
    }

    /**
     * Writes one conventional channel field into the current row, conventionalRow(), of the
     * mandatory or optional sheet, depending on the field. comp is the control holding the value
     * and is cast to the type each field uses. This relies on fillWorkbook having created the row
     * before selecting the channel.
     */
    public void onChannelChange(ChannelFields.ChannelParameter type, Object comp, int zone, int channel) {
        switch (type) {
            case BANDWIDTH: {
                Row row = conventionalMandatorySheet.getRow(conventionalRow());
                Cell cell = row.createCell(ExportColumns.ChannelColumn.BANDWIDTH.ordinal());
                // Only the label Wide maps to 25; every other selection is exported as 12.5.
                if (((JComboBox) comp).getSelectedItem().toString().equals("Wide"))
                    cell.setCellValue("25");
                else cell.setCellValue("12.5");
                break;
            }
            case DIGITAL_SQUELCH: {
                Row row = conventionalMandatorySheet.getRow(conventionalRow());
                Cell cell = row.createCell(ExportColumns.ChannelColumn.RX_MODE.ordinal());
                cell.setCellValue(((JComboBox) comp).getSelectedItem().toString());
                break;
            }
            case LABEL: {
                Row row = conventionalOptionalSheet.getRow(conventionalRow());
                Cell cell = row.createCell(ExportColumns.ChannelExtraColumn.CHANNEL_NAME.ordinal());
                cell.setCellValue(((JTextField) comp).getText().trim());

                //Also write the MDC1200 radio id
                writeUnitId(zone, channel, row);
                break;
            }
            //Frequency related
            case RX_CODE_GUARD:
                // The flag is read again for each event. The direct code guard is written only
                // when the channel doesn't use the pick list; otherwise RX_CODE_GUARD_INDEX writes
                // it.
                rxCodeGuardIsIndex = (boolean) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.RX_CODE_GUARD_IS_INDEX);
                if (!rxCodeGuardIsIndex) {
                    Row row = conventionalMandatorySheet.getRow(conventionalRow());
                    writeCodeGuard((JComboBox) comp, row, false);
                }
                break;
            // Mirror of the case above: this write happens only when the channel uses the pick
            // list.
            case RX_CODE_GUARD_INDEX:
                rxCodeGuardIsIndex = (boolean) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.RX_CODE_GUARD_IS_INDEX);
                if (rxCodeGuardIsIndex) {
                    Row row = conventionalMandatorySheet.getRow(conventionalRow());
                    writeCodeGuardFromIndex(zone, channel, row, false);
                }
                break;
            //Receive CDCSS Invert checkbox
            case RX_CODE_GUARD_CDCSS_INVERT:
                // The invert box is exported only for a direct code guard; for a pick-list code,
                // writeCodeGuardFromIndex takes the invert state from the list entry.
                rxCodeGuardIsIndex = (boolean) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.RX_CODE_GUARD_IS_INDEX);
                if (!rxCodeGuardIsIndex) {
                    Row row = conventionalMandatorySheet.getRow(conventionalRow());
                    Cell cell = row.createCell(ExportColumns.ChannelColumn.RX_CDCSS_INVERT.ordinal());
                    cell.setCellValue(((JCheckBox) comp).isSelected() ? "Yes" : "No");
                }
                break;

            case RX_FREQUENCY: {
                Row row = conventionalMandatorySheet.getRow(conventionalRow());
                Cell cell = row.createCell(ExportColumns.ChannelColumn.RX_FREQUENCY.ordinal());
                cell.setCellValue(((JTextField) comp).getText());
                break;
            }
            // Both modes write the same MODULATION column, so whichever of the two events comes
            // later decides the value.
            case TX_MODE:
            case RX_MODE: {
                Row row = conventionalMandatorySheet.getRow(conventionalRow());
                writeModulation((JComboBox) comp, row);
                break;
            }
            case RX_NAC:
                rxNacIsIndex = (boolean) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.RX_NAC_IS_INDEX);
                if (!rxNacIsIndex) {
                    Row row = conventionalMandatorySheet.getRow(conventionalRow());
                    Cell cell = row.createCell(ExportColumns.ChannelColumn.RX_NAC.ordinal());
                    // The NAC is written as $ followed by upper-case hex, e.g. 659 becomes $293.
                    cell.setCellValue("$" + Integer.toHexString((int) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.RX_NAC)).toUpperCase());
                }
                break;

            case RX_NAC_INDEX:
                rxNacIsIndex = (boolean) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.RX_NAC_IS_INDEX);
                if (rxNacIsIndex) {
                    Row row = conventionalMandatorySheet.getRow(conventionalRow());
                    // Pick-list NACs go through writeNacFromIndex, which writes the same RX_NAC
                    // column in the same $-hex form.
                    writeNacFromIndex(zone, channel, row, false);
                }
                break;

            case TX_CODE_GUARD:
                txCodeGuardIsIndex = (boolean) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_CODE_GUARD_IS_INDEX);
                if (!txCodeGuardIsIndex) {
                    Row row = conventionalMandatorySheet.getRow(conventionalRow());
                    writeCodeGuard((JComboBox) comp, row, true);
                }
                break;

            case TX_CODE_GUARD_INDEX:
                txCodeGuardIsIndex = (boolean) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_CODE_GUARD_IS_INDEX);
                if (txCodeGuardIsIndex) {
                    Row row = conventionalMandatorySheet.getRow(conventionalRow());
                    writeCodeGuardFromIndex(zone, channel, row, true);
                }
                break;

            case TX_CODE_GUARD_CDCSS_INVERT:
                txCodeGuardIsIndex = (boolean) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_CODE_GUARD_IS_INDEX);
                if (!txCodeGuardIsIndex) {
                    Row row = conventionalMandatorySheet.getRow(conventionalRow());
                    Cell cell = row.createCell(ExportColumns.ChannelColumn.TX_CDCSS_INVERT.ordinal());
                    cell.setCellValue(((JCheckBox) comp).isSelected() ? "Yes" : "No");
                }
                break;

            case TX_ENCRYPTION_MODE: //Encryption mode
            {
                Row row = conventionalOptionalSheet.getRow(conventionalRow());
                Cell cell = row.createCell(ExportColumns.ChannelExtraColumn.SECURE.ordinal());
                cell.setCellValue(((JComboBox) comp).getSelectedItem().toString());
                break;
            }

            // This field arrives either from a text field (the frequency) or from a check box (the
            // receive-only flag); any other component writes nothing.
            case TX_FREQUENCY: {
                Row row = conventionalMandatorySheet.getRow(conventionalRow());
                if (comp instanceof JTextField) {
                    String freq = ((JTextField) comp).getText();
                    Cell cell = row.createCell(ExportColumns.ChannelColumn.TX_FREQUENCY.ordinal());
                    cell.setCellValue(freq);
                } else if (comp instanceof JCheckBox) {
                    Cell cell = row.createCell(ExportColumns.ChannelColumn.RX_ONLY.ordinal());
                    cell.setCellValue(((JCheckBox) comp).isSelected() ? "Yes" : "No");
                }
                break;
            }
            case TX_KEY: {
                Row row = conventionalOptionalSheet.getRow(conventionalRow());
                // writeKeySln writes the SECURE column as well, replacing the mode text from
                // TX_ENCRYPTION_MODE whenever the channel isn't Clear.
                writeKeySln(zone, channel, row, (JComboBox) comp);
                break;
            }

            case TX_NAC:
                txNacIsIndex = (boolean) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_NAC_IS_INDEX);
                if (!txNacIsIndex) {
                    Row row = conventionalMandatorySheet.getRow(conventionalRow());
                    Cell cell = row.createCell(ExportColumns.ChannelColumn.TX_NAC.ordinal());
                    cell.setCellValue("$" + Integer.toHexString((int) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_NAC)).toUpperCase());
                }
                break;

            case TX_NAC_INDEX:
                txNacIsIndex = (boolean) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_NAC_IS_INDEX);
                if (txNacIsIndex) {
                    Row row = conventionalMandatorySheet.getRow(conventionalRow());
                    writeNacFromIndex(zone, channel, row, true);
                }
                break;
            case TALK_GROUP:
                talkGroupIsIndex = (boolean) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.TALK_GROUP_IS_INDEX);
                if (!talkGroupIsIndex) {
                }
                break;
            case TALK_GROUP_INDEX:
                talkGroupIsIndex = (boolean) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.TALK_GROUP_IS_INDEX);
                if (talkGroupIsIndex) {
                }
                break;

        }
    }

    /**
     * Writes trunked system fields into row HEADER_ROW_OFFSET + systemCount + 1 of the trunked
     * system sheets. The row is fetched, not created, so it must already exist in the sheet. While
     * the first trunking system is selected, systemCount is still 0, which gives row 3.
     */
    public void onTrunkedSystemChange(ZennovanParameters.ParameterId type, Object comp, int system) {
        switch (type) {
            case WACN_ID: {
                Row row = trunkedSystemMandatorySheet.getRow(HEADER_ROW_OFFSET + systemCount + 1);
                Cell cell = row.createCell(ExportColumns.TrunkedSystemColumn.WACN_ID.ordinal());
                cell.setCellValue((((JTextField) comp).getText().trim()));
                // Channel identifiers and control channels have no event of their own here, so
                // they are written together with the WACN.
                writeChannelIdentifiers(row, system);
                writeControlChannels(row, system);
                break;
            }

            case SYSTEM_ID: {
                Row row = trunkedSystemMandatorySheet.getRow(HEADER_ROW_OFFSET + systemCount + 1);
                Cell cell = row.createCell(ExportColumns.TrunkedSystemColumn.SYSTEM_ID.ordinal());
                // The system ID may come from a combo box or from a text field.
                if (comp instanceof JComboBox)
                    cell.setCellValue((((JComboBox) comp).getSelectedItem().toString()));
                else cell.setCellValue((((JTextField) comp).getText()));
                break;
            }

            case UNIT_ID: {
                Row row = trunkedSystemMandatorySheet.getRow(HEADER_ROW_OFFSET + systemCount + 1);
                Cell cell = row.createCell(ExportColumns.TrunkedSystemColumn.RADIO_ID.ordinal());
                cell.setCellValue(((JTextField) comp).getText().trim());
                break;
            }

            case DIGITAL_RX_MODULATION_TYPE: {
                Row row = trunkedSystemMandatorySheet.getRow(HEADER_ROW_OFFSET + systemCount + 1);
                Cell cell = row.createCell(ExportColumns.TrunkedSystemColumn.MODULATION.ordinal());
                cell.setCellValue(((JComboBox) comp).getSelectedItem().toString());
                break;
            }

            case HOME_SITE_ID: {
                Row row = trunkedSystemMandatorySheet.getRow(HEADER_ROW_OFFSET + systemCount + 1);
                Cell cell = row.createCell(ExportColumns.TrunkedSystemColumn.SITE_ID.ordinal());
                cell.setCellValue(((JTextField) comp).getText().trim());
                break;
            }

            case HOME_RFSS_ID: {
                Row row = trunkedSystemMandatorySheet.getRow(HEADER_ROW_OFFSET + systemCount + 1);
                Cell cell = row.createCell(ExportColumns.TrunkedSystemColumn.RFSS_ID.ordinal());
                cell.setCellValue(((JTextField) comp).getText().trim());
                break;
            }

            case FULL_SPECTRUM_SCAN_ENABLE: {
                Row row = trunkedSystemOptionalSheet.getRow(HEADER_ROW_OFFSET + systemCount + 1);
                Cell cell = row.createCell(ExportColumns.TrunkedOptionalColumn.FULL_SPECTRUM_SCAN.ordinal());
                cell.setCellValue(((JCheckBox) comp).isSelected() ? "Yes" : "No");
                break;
            }

        }
    }

    /**
     * Both talkgroup fields are read back from the code plug for the given zone and channel; comp
     * is not used.
     */
    public void onTalkgroupChange(Channel2.TrunkTalkgroupFieldIds type, Object comp, int zone, int channel) {
        switch (type) {
            case SYSTEM_NUMBER:
                writeSystemIndex(zone, channel);
                break;
            case TALK_GROUP_ID:
                writeTalkgroup(zone, channel);
                break;
        }
    }

    /**
     * Finds the entry in the channel's system talkgroup list whose group ID equals the channel's
     * TALK_GROUP_ID. It then fills the talkgroup row's name, encryption, key SLN and failsoft
     * columns. The loop doesn't stop at a match, so with duplicate IDs the last entry wins; with
     * no match nothing is written.
     */
    private void writeTalkgroup(int zone, int channel) {
        int system = (int) systemLookup.getTalkgroupField(zone, channel, Channel2.TrunkTalkgroupFieldIds.SYSTEM_NUMBER);
        int index = (int) systemLookup.getTalkgroupField(zone, channel, Channel2.TrunkTalkgroupFieldIds.TALK_GROUP_ID);
        Row row = trunkingTalkgroupMandatorySheet.getRow(HEADER_ROW_OFFSET + talkgroupCount + 1);
        ZennovanParameters.TrunkedChannel entry = null;
        for (int i = 0; i < systemLookup.getTrunkingSystemParameterCount(system, ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY); i++) // the channel holds the talkgroup's ID, not its place in the list
            if (((ZennovanParameters.TrunkedChannel) systemLookup.getTrunkingSystemEntry(system, ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY, i)).getTalkgroup().getGroupID() == index)
                entry = (ZennovanParameters.TrunkedChannel) systemLookup.getTrunkingSystemEntry(system, ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY, i);
        if(null == entry) return;
        //Populate TG Name
        Cell cell = row.createCell(ExportColumns.TalkgroupColumn.NAME.ordinal());
        cell.setCellValue(entry.getAlias().trim());

        //Populate TG Encryption
        cell = row.createCell(ExportColumns.TalkgroupColumn.ENCRYPTION.ordinal());
        String security = entry.getEncryption().toString();
        // Secure becomes Encrypted and Selectable becomes Select; any other mode text is copied as
        // it is.
        if(security.equals("Secure")) {
            cell.setCellValue("Encrypted");
        } else if(security.equals("Selectable")) {
            cell.setCellValue("Select");
        } else {
            cell.setCellValue(entry.getEncryption().toString());
        }

        //Populate TG SLN
        cell = row.createCell(ExportColumns.TalkgroupColumn.SLN.ordinal());
        if(!security.equals("Clear")) // a clear talkgroup has no key, as in writeKeySln
            cell.setCellValue(((ZennoVan.KeyEntry)systemLookup.getGlobalEntry(ZennoVan.ZennoVanParameter.KEY_ENTRY, entry.getKeyIndex())).getSlotNumber());

        //Populate Talkgroup failsoft settings
        cell = row.createCell(ExportColumns.TalkgroupColumn.FAILSOFT_ENABLED.ordinal());
        // The failsoft enable flag is exported as Yes or No from the entry's enabled state.
        cell.setCellValue(entry.isEnabled() ? "Yes" : "No");
        cell = row.createCell(ExportColumns.TalkgroupColumn.FAILSOFT_TX_FREQ.ordinal());
        // Failsoft frequencies are decoded by ToneUtils and written as text in RES's number
        // format.
        double freq = ToneUtils.decodeFrequency(entry.getTxFrequency());
        cell.setCellValue(RES.getNumberFormat().format(freq));
        cell = row.createCell(ExportColumns.TalkgroupColumn.FAILSOFT_RX_FREQ.ordinal());
        freq = ToneUtils.decodeFrequency(entry.getRxFrequency());
        cell.setCellValue(RES.getNumberFormat().format(freq));
    }

    /**
     * Writes the talkgroup's system as its position in systemIndexes rather than its code plug
     * number. With trunking systems {1, 4}, a talkgroup on system 4 gets 1. The first matching
     * slot is used.
     */
    private void writeSystemIndex(int zone, int channel) {
        int system = (int) systemLookup.getTalkgroupField(zone, channel, Channel2.TrunkTalkgroupFieldIds.SYSTEM_NUMBER);
        /* Write system index (TG system reference) */
        Row row = trunkingTalkgroupMandatorySheet.getRow(HEADER_ROW_OFFSET + talkgroupCount + 1);
        // first check if talkgroup system is in table
        Cell cell = row.createCell(ExportColumns.TalkgroupSystemColumn.SYSTEM_ID.ordinal());
        for (int i = 0; i < systemIndexes.length; i++) {
            if (systemIndexes[i] == system) {
                cell.setCellValue(i);
                break;
            }
        }
    }

    /**
     * Writes the zone label into column 1 of the zone's Channel Plan row, just left of the channel
     * labels that start in column 2.
     */
    public void onZoneChange(Zone.ZoneParameter type, Object comp, int zone) {
        switch (type) {
            case LABEL: {
                int zoneValue = ZONE_ROW_BASE + zone;
                String zoneLabel = ((JTextField) comp).getText().trim();
                Row row = channelPlanSheet.getRow((zoneValue));
                // A zone whose row the walk hasn't created yet gets no label.
                if(null == row)
                    return;

                Cell cell = row.createCell(1);
                cell.setCellValue(zoneLabel);

                break;
            }
        }
    }

    /**
     * Global options are not exported; the method does nothing.
     */
    public void ignoreEvent(ChannelType.GlobalOption type, Object comp) {

    }

    /**
     * Each control channel takes one RX and one TX column, both shifted right by 2i for pair i, so
     * consecutive pairs fill consecutive column pairs. The TX column takes the entry's downlink
     * frequency.
     */
    private void writeControlChannels(Row row, int system) {
        /* Control channel RX/TX frequency pairs */
        for (int i = 0; i < systemLookup.getTrunkingSystemParameterCount(system, ZennovanParameters.ParameterId.CONTROL_CHANNEL_LIST_ENTRY); i++) {
            ZennovanParameters.FrequencyPair entry = (ZennovanParameters.FrequencyPair) systemLookup.getTrunkingSystemEntry(system, ZennovanParameters.ParameterId.CONTROL_CHANNEL_LIST_ENTRY, i);
            Cell cell = row.createCell(ExportColumns.TrunkedSystemColumn.CONTROL_CHANNEL_RX.index() + i * 2);
            double freq = ToneUtils.decodeFrequency(entry.getRxFrequency());
            cell.setCellValue(RES.getNumberFormat().format(freq));
            cell = row.createCell(ExportColumns.TrunkedSystemColumn.CONTROL_CHANNEL_TX.index() + i * 2);
            freq = ToneUtils.decodeFrequency(entry.getDownlinkFrequency());
            cell.setCellValue(RES.getNumberFormat().format(freq));
        }
    }

    /**
     * Writes each channel identifier as a group of four columns (modulation, base frequency,
     * spacing, TX offset), with identifier i shifted right by 4i columns.
     */
    private void writeChannelIdentifiers(Row row, int system) {
        NumberFormat spacingFormat = NumberFormat.getInstance();
        // Setting the minimum fraction digits to 5 also raises the maximum to 5, so spacing always
        // shows five decimals: 12.5 becomes 12.50000, using the locale's separator.
        spacingFormat.setMaximumFractionDigits(2);
        spacingFormat.setMinimumFractionDigits(5);
        spacingFormat.setGroupingUsed(false);
        /* Modulation type, base frequency, channel spacing, TX offset +/- */
        for (int i = 0; i < systemLookup.getTrunkingSystemParameterCount(system, ZennovanParameters.ParameterId.CHANNEL_ID_LIST_ENTRY); i++) {
            // Returns once i passes 16, so at most 17 identifiers (i = 0..16) are written.
            if(i>16) return;
            ZennovanParameters.ChannelOffsets entry = (ZennovanParameters.ChannelOffsets) systemLookup.getTrunkingSystemEntry(system, ZennovanParameters.ParameterId.CHANNEL_ID_LIST_ENTRY, i);
            Cell cell = row.createCell(ExportColumns.TrunkedSystemColumn.IDEN_MODULATION.ordinal() + i * 4);
            //Modulation type
            if((entry.getOffset4()>=0)&&(entry.getOffset4()<=2)){
                cell.setCellValue("FDMA");
            } else if((entry.getOffset4()>=3)&&(entry.getOffset4()<=5)){
                cell.setCellValue("TDMA");
            }

            //Base frequency
            cell = row.createCell(ExportColumns.TrunkedSystemColumn.BASE_FREQUENCY.ordinal() + i * 4);
            double freq = ToneUtils.decodeFrequency(entry.getOffset5());
            cell.setCellValue(RES.getNumberFormat().format(freq));

            //Channel spacing (kHz)
            cell = row.createCell(ExportColumns.TrunkedSystemColumn.CHANNEL_SPACING_KHZ.ordinal() + i * 4);
            // Integer division happens before widening: Offset3 80 gives (2500 + 10000) / 1000 =
            // 12, which is raised to the 12.5 step. The chain snaps to 2.5, 6.25, 7.5, 12.5 or
            // 25.0, and the last test holds for any value, so anything above 12.5 becomes 25.0.
            double spacingKhz = (2500+(entry.getOffset3()*125))/1000;
            if(spacingKhz <= 2.5) spacingKhz = 2.5;
            else if (spacingKhz <= 6.25) spacingKhz = 6.25;
            else if (spacingKhz <= 7.5) spacingKhz = 7.5;
            else if (spacingKhz <= 12.5) spacingKhz = 12.5;
            else if (spacingKhz <= 25.0 || spacingKhz > 25.0) spacingKhz = 25.0;
            cell.setCellValue(spacingFormat.format(spacingKhz));

            //TX offset
            cell = row.createCell(ExportColumns.TrunkedSystemColumn.TRANSMIT_OFFSET.ordinal() + i * 4);

            // The sign is + when Offset1 is non-zero and - otherwise; the decoded Offset2 follows
            // in RES's number format.
            String txOffset = (entry.getOffset1() != 0) ? "+" : "-";
            double freqOffset = ToneUtils.decodeFrequency(entry.getOffset2());
            txOffset = txOffset + RES.getNumberFormat().format(freqOffset);
            cell.setCellValue(txOffset);
        }
    }

    /**
     * Only Analog is kept as it is; Digital and any other mode are exported as P25.
     */
    private void writeModulation(JComboBox comp, Row row) {
        Cell cell = row.createCell(ExportColumns.ChannelColumn.MODULATION.ordinal());
        String mode = comp.getSelectedItem().toString();
        if (mode.equals("Analog")) {
            cell.setCellValue("Analog");
        } else if (mode.equals("Digital")) {
            cell.setCellValue("P25");
        } else {
            cell.setCellValue("P25");
        }

    }

    /**
     * Resolves the channel's RX or TX code-guard index in the pick list of its conventional system
     * and writes the code. Bit 0x1000 of the code marks CDCSS, and in that case the entry's
     * enabled flag is written as the invert setting. Unlike writeCodeGuard, this method leaves the
     * squelch mode column untouched.
     */
    private void writeCodeGuardFromIndex(int zone, int channel, Row row, boolean tx) {
        int system = (int) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.SYSTEM_NUMBER);
        boolean isCdcss = false;
        int index = 0;
        final int CDCSS_FLAG = 0x1000;
        if (tx)
            index = (int) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_CODE_GUARD_INDEX);
        else
            index = (int) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.RX_CODE_GUARD_INDEX);
        ConvSystem.CodeGuardEntry entry = (ConvSystem.CodeGuardEntry) systemLookup.getConvSystemEntry(system, ConvSystem.ConventionalParameter.USER_CODE_GUARD_PICK_LIST_ENTRY, index);
        int codeGuard = entry.getCode();
        boolean invertDCS = entry.isEnabled();

        if (tx) {
            if ((codeGuard & CDCSS_FLAG) != 0) {
                isCdcss = true;
                Cell cell = row.createCell(ExportColumns.ChannelColumn.TX_CDCSS_INVERT.ordinal());
                cell.setCellValue(invertDCS ? "Yes" : "No");
            }
        } else /* RX */ {
            if ((codeGuard & CDCSS_FLAG) != 0) {
                isCdcss = true;
                Cell cell = row.createCell(ExportColumns.ChannelColumn.RX_CDCSS_INVERT.ordinal());
                cell.setCellValue(invertDCS ? "Yes" : "No");
            }
        }

        Cell cell = null;
        /* CDCSS codes are written as an octal string */
        String codeGuardString;
        if(isCdcss) {
            // The flag bit is cleared and the rest is written in octal: code 0x1017 leaves 23,
            // which is written as 27 and then padded to 027.
            codeGuardString = Integer.toString(codeGuard ^ CDCSS_FLAG, 8);
            if (tx)
                cell = row.createCell(ExportColumns.ChannelColumn.TX_CDCSS.ordinal());
            else
                cell = row.createCell(ExportColumns.ChannelColumn.RX_CDCSS.ordinal());
        } else /* CTCSS */ {
            // CTCSS is stored in tenths: 1000 becomes 100.0 and 670 becomes 67.0. Both already
            // have three or more characters, so the zero padding below only changes short octal
            // codes.
            codeGuardString = String.valueOf((double)codeGuard/10);
            if (tx)
                cell = row.createCell(ExportColumns.ChannelColumn.TX_CTCSS.ordinal());
            else
                cell = row.createCell(ExportColumns.ChannelColumn.RX_CTCSS.ordinal());
        }

        //Pad with leading zeros to at least three characters
        while(codeGuardString.length() < 3){
            codeGuardString = "0" + codeGuardString;
        }

        cell.setCellValue(codeGuardString);
    }

    /**
     * Looks up the NAC at the channel's RX or TX index in its system's pick list. It writes the
     * value like a direct NAC, as $ plus upper-case hex, to the matching NAC column.
     */
    private void writeNacFromIndex(int zone, int channel, Row row, boolean tx)
    {
        /*
         * Write the NAC from the pick list to the given row
         */
        int system = (int) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.SYSTEM_NUMBER);
        int index;
        Cell cell;
        if (tx) {
            index = (int) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_NAC_INDEX);
            cell = row.createCell(ExportColumns.ChannelColumn.TX_NAC.ordinal());
        } else {
            index = (int) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.RX_NAC_INDEX);
            cell = row.createCell(ExportColumns.ChannelColumn.RX_NAC.ordinal());
        }
        int nac = (int) systemLookup.getConvSystemEntry(system, ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY, index);
        cell.setCellValue("$" + Integer.toHexString(nac).toUpperCase());
    }

    /**
     * Row shared by both conventional sheets for the channel being exported: 3 plus the number of
     * conventional channels already done.
     */
    private int conventionalRow() {
        return CHANNEL_ROW_BASE + conventionalRowCount;
    }

    private void writeUnitId(int zone, int channel, Row row) {
        /*
         * Write the system's P25 unit id to the MDC1200 radio id column
         */
        int system = (int) systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.SYSTEM_NUMBER);
        // The id is read from the conventional system the channel belongs to, so channels of one
        // system all get the same value.
        String unitID = systemLookup.getConvSystemParameter(system, ConvSystem.ConventionalParameter.P25_UID).toString();
        Cell cell = row.createCell(ExportColumns.ChannelExtraColumn.MDC1200_RADIO_ID.ordinal());
        cell.setCellValue(unitID);

    }

    private void writeCodeGuard(JComboBox comp, Row row, boolean tx) {
        // The combo's selected index is used to pick the ToneCode constant, so the combo's items
        // must be in the enum's order.
        String codeGuardString = ChannelFields.ToneCode.values()[comp.getSelectedIndex()].toString();
        Cell cell;
        if (tx)
            cell = row.createCell(ExportColumns.ChannelColumn.TX_SQUELCH_MODE.ordinal());
        else
            cell = row.createCell(ExportColumns.ChannelColumn.RX_SQUELCH_MODE.ordinal());

        // None means no tone: the TX squelch mode is written as None and the RX mode as CSQ, and
        // no code column is written.
        if (codeGuardString.equals("None")) {
            if (tx)
                cell.setCellValue("None");
            else
                cell.setCellValue("CSQ");
            return;
        } else if (codeGuardString.contains(Character.toString(RES.getDecimalSeparator()))) {
            cell.setCellValue("CTCSS");

            if (tx)
                cell = row.createCell(ExportColumns.ChannelColumn.TX_CTCSS.ordinal());
            else
                cell = row.createCell(ExportColumns.ChannelColumn.RX_CTCSS.ordinal());
        } else {
            cell.setCellValue("CDCSS");
            // For CDCSS the first character is dropped before the code is written.
            codeGuardString = codeGuardString.substring(1);
            if (tx)
                cell = row.createCell(ExportColumns.ChannelColumn.TX_CDCSS.ordinal());
            else
                cell = row.createCell(ExportColumns.ChannelColumn.RX_CDCSS.ordinal());
        }

        cell.setCellValue(codeGuardString);
    }

    //Write the key SLN for the selected TX key
    private void writeKeySln(int zone, int channel, Row row, JComboBox comp) {
        // The key is chosen by the combo's selected index in the global key list.
        int index = comp.getSelectedIndex();
        String encryptMode = systemLookup.getChannelParameter(zone, channel, ChannelFields.ChannelParameter.TX_ENCRYPTION_MODE).toString();
        // A Clear channel has no key, so its SECURE cell keeps the mode text written by
        // TX_ENCRYPTION_MODE.
        if(encryptMode.equals("Clear")) return;
        int sln = ((ZennoVan.KeyEntry) systemLookup.getGlobalEntry(ZennoVan.ZennoVanParameter.KEY_ENTRY, index)).getSlotNumber();
        Cell cell = row.createCell(ExportColumns.ChannelExtraColumn.SECURE.ordinal());
        cell.setCellValue(sln);
    }
}
