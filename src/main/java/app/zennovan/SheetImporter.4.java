package app.zennovan;

import classes.RES;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Sheet;

public class SheetImporter {

    private static AppLogger log = new AppLogger(SheetImporter.class);

    private void parseSheet(Sheet sheet) throws ImportException {
        Cell cell = null;
        try {
            int clFlag = 0;

            int gpsFlag = 0;

            for (ZennovanParameters.Parameter title : ZennovanParameters.Parameter.values()) {
                try {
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
                            if (!isOnOffValue(cellValue)) {
                                throw new Exception();
                            }
                            RES.zennovan.setParameter(title.getLinkedType(), cellValue.toLowerCase().equals("on"));
                            break;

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
                                if (cellValue.toLowerCase().equals(offset.toString().toLowerCase())) {
                                    RES.zennovan.setParameter(title.getLinkedType(), offset.getOffsetInMinutes());
                                    break;
                                }
                            }
                            break;
                        case CODE_PLUG_VERSION:
                        case RADIO_NAME:
                            RES.zennovan.setParameter(title.getLinkedType(), cellValue);
                            break;
                        case BUTTON_LONG_PRESS:
                        case BUTTON_PRESS:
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
                            FieldInputFilter.asciiBytes(cellValue);
                            break;
                        case USER_PASSWORD:
                        case POWER_UP_PASSWORD:
                        case ADMIN_PASSWORD:
                            RES.zennovan.setParameter(title.getLinkedType(), FieldInputFilter.packPassword(cellValue));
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
                                    RES.zennovan.setParameter(title.getLinkedType(), time.getTimeInSeconds());
                                    break;
                                }
                            }
                            break;
                        case VOICE_ANNOUNCEMENT_GAIN:
                            for (ZennoVan.AudioGain vaGain : ZennoVan.AudioGain.values()) {
                                if (cellValue.equals(vaGain.toString())) {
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
                throw new ImportException("Error parsing sheet: " + sheet.getSheetName() + " row: "
                        + (cell == null ? "Unknown" : cell.getRowIndex() + 1), e.getCause());
            }
        }
    }
}
