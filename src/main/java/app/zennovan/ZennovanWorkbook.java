package app.zennovan;

import classes.RES;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class ZennovanWorkbook {
	private static AppLogger log = new AppLogger(ZennovanWorkbook.class);

	/***Read Global Parameters**/
	private boolean loadSystemSheet(Sheet sysParmsSheet) throws ImportException {
		Cell systemParameterCell = null;
		try {
			if(!RES.zennovan.isValidSystem(RES.zennovan.getSelectedSystem()))
				return false;
				
			int i = RES.zennovan.getSelectedSystem() - 1;
			String systemParameterCellString;
			for(SheetTitles.GlobalSheet r : SheetTitles.GlobalSheet.values()) {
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
						if(isOnOffValue(systemParameterCellString))
							RES.zennovan.setParameter(i, r.getLinkedType(), Boolean.valueOf(systemParameterCellString.toLowerCase().equals("on")));
						else
							throw new Exception();
						break;
					
					case RX_SECURITY_LEVEL:
					case TX_SECURITY_LEVEL:
						RES.zennovan.setParameter(i, r.getLinkedType(), Boolean.valueOf(systemParameterCellString.equals("Enhanced")));
						break;
					
					case TX_TIMEOUT_PERIOD:	
						if(systemParameterCellString.contains("None")) {
							RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf(0));	
						} else {
							RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf(Integer.parseInt(systemParameterCellString) / 15));
						}
						break;
						
					case TIME_BETWEEN_ATTEMPTS:
						RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf((Integer.parseInt(systemParameterCellString) / 100) - 5));
						break;
					
					case SUBSCRIBER_IP_ADDRESS:
						String[] splitAddr = systemParameterCellString.split("\\.");
						int ipAddress = ByteUtil.toIntFrom4((byte) Integer.parseInt(splitAddr[0]),
								(byte) Integer.parseInt(splitAddr[1]),
								(byte) Integer.parseInt(splitAddr[2]),
								(byte) Integer.parseInt(splitAddr[3]));
						RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf(ipAddress));
						break;
					
					case SYSTEM_TARGET_ADDRESS:
						int targetAddress = Integer.parseInt(systemParameterCellString, 16);
						RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf(targetAddress));
						break;
					
					case HOLD_TIME:
					case SCAN_HOLD_TIME:
					case DATA_SCAN_HOLD_TIMER:
					case PERMIT_TONE_DELAY:
						RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf((int) (Double.parseDouble(systemParameterCellString) / 0.5)));
						break;
					
					case DATA_SCAN_PREAMBLE_LENGTH:
						RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf(Integer.parseInt(systemParameterCellString) / 100));
						break;
					
					case ANI_DISABLE_TIME:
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
						RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf(Integer.parseInt(systemParameterCellString)));
						break;
					
					case UNIT_ID:
						if(systemParameterCellString.contains("$"))
							RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf(Integer.parseInt(systemParameterCellString.substring(1), 16)));
						else
							RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf(Integer.parseInt(systemParameterCellString)));
						break;
					
					case RESET_MODE:
						SystemTypes.VoiceMuteResetMode[] vmrs = SystemTypes.VoiceMuteResetMode.values();
						for(SystemTypes.VoiceMuteResetMode vmr : vmrs) {
							if(systemParameterCellString.equals(vmr.toString())) {
								RES.zennovan.setParameter(i, r.getLinkedType(), vmr);
								break;
							}
						}
						break;
					
					case TRIGGER:
						SystemTypes.Trigger[] triggers = SystemTypes.Trigger.values();
						for(SystemTypes.Trigger trigger : triggers) {
							if(systemParameterCellString.equals(trigger.toString())) {
								RES.zennovan.setParameter(i, r.getLinkedType(), trigger);
								break;
							}
						}
						break;
					
					case BUSY_CHANNEL_LOCKOUT:
						SystemTypes.BusyChannelLockout[] bcl = SystemTypes.BusyChannelLockout.values();
						for(SystemTypes.BusyChannelLockout b : bcl) {
							if(systemParameterCellString.equals(b.toString())) {
								RES.zennovan.setParameter(i, r.getLinkedType(), b);
								break;
							}
						}
						break;
					
					case CHANNEL_MODE:
						SystemTypes.EmergencyChannelMode[] ecm = SystemTypes.EmergencyChannelMode.values();
						for(SystemTypes.EmergencyChannelMode e : ecm) {
							if((systemParameterCellString.equals(e.toString()))) {
								RES.zennovan.setParameter(i, r.getLinkedType(), e);
								break;
							}
						}
						break;
					
					case DIGITAL_RX_MOD_TYPE:
						SystemTypes.DigitalModulation[] dmt = SystemTypes.DigitalModulation.values();
						for(SystemTypes.DigitalModulation d : dmt) {
							if(systemParameterCellString.equals(d.toString())) {
								RES.zennovan.setParameter(i, r.getLinkedType(), d);
								break;
							}
						}
						break;
					
					case UNIT_CALL_TX_SECURE:
						SystemTypes.TxSecurity[] securityLevels = SystemTypes.TxSecurity.values();
						for(SystemTypes.TxSecurity t : securityLevels) {
							if(systemParameterCellString.equals(t.toString())) {
								RES.zennovan.setParameter(i, r.getLinkedType(), t);
								break;
							}
						}
						break;
			
					case HIGH_POWER:
					case LOW_POWER:
						double powerCellValue = Double.parseDouble(systemParameterCellString.replaceAll("[^\\d.]", ""));
						RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf((int) (powerCellValue / 0.5) - 1));
						break;
					
					case DTMF_ANSWER_CODE:
						RES.zennovan.setParameter(i, r.getLinkedType(), ByteUtil.dtmfStringToBytes(systemParameterCellString, 4));
						break;
					
					case DTMF_END_CODE:
					case DTMF_START_CODE:
						RES.zennovan.setParameter(i, r.getLinkedType(), ByteUtil.dtmfStringToBytes(systemParameterCellString, 2));
						break;
					case DTMF_TONE_LENGTH:
					case DTMF_TONE_GAP:
						RES.zennovan.setParameter(i, r.getLinkedType(), Integer.valueOf(Integer.parseInt(systemParameterCellString)));
						break;
						
					case POWER_SETTING:
						// The power setting is matched but not written to the zennovan
						for(SystemTypes.PowerLevel p : SystemTypes.PowerLevel.values()) {
							if(p.toString().equalsIgnoreCase(systemParameterCellString)) {}
						}
						
						break;
					
					case RADIO_ACCOUNTABILITY_ID:
						RES.zennovan.setParameter(i, r.getLinkedType(), ByteUtil.dtmfStringToBytes(systemParameterCellString, 10));
						break;
						
					default:
						break;
				}
			}
			
			return true;
		} catch(Exception e) {
				if(e instanceof ImportException)
					throw (ImportException) e;
				
				throw new ImportException("Error parsing sheet: " + sysParmsSheet.getSheetName() + " row: " +
								(systemParameterCell == null ? "Unknown" : Integer.valueOf(systemParameterCell.getRowIndex() + 1)), e.getCause());
		}
	}
	
	/***Read Zone Parameters**/
	private boolean importZone(Sheet zoneParmsSheet, Sheet channelsSheet) throws ImportException {
		Cell zoneParameterCell = null;
		try {
			if(!RES.zennovan.isValidZone(RES.zennovan.getZoneCount()))
				return false;
				
			int i = RES.zennovan.getZoneCount() - 1;
			
			importChannels(channelsSheet, i);
			
			String zoneParameterString;
			for(SheetTitles.ZoneParameter r : SheetTitles.ZoneParameter.values()) {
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
						RES.zennovan.setZoneParameter(i, r.getLinkedType(), Boolean.valueOf(zoneParameterString.equals("Accept")));
						break;
					
					case DATA_SCAN_CHANNEL:
						ZoneTypes.ChannelSelection[] channelSelections = ZoneTypes.ChannelSelection.values();
						for(ZoneTypes.ChannelSelection c : channelSelections) {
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
		Cell channelCell = null;
		try {
			for(int j = 1; j < channelsSheet.getPhysicalNumberOfRows(); j++) {
				Row channelRow = channelsSheet.getRow(j);
				
				int channelNum = (int) channelRow.getCell(0).getNumericCellValue() - 1;
				
				channelCell = channelRow.getCell(1);
				if(channelCell == null)
					continue;
				
				String channelType = CellReader.readCellValue(channelCell);
				
				int channelSystem = (int) channelRow.getCell(2).getNumericCellValue() - 1;
				
				channelCell = channelRow.getCell(3);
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
	
}
