package app.zennovan;

import app.zennovan.RadioTypes.AddressingMode;
import app.zennovan.RadioTypes.AlarmMode;
import app.zennovan.RadioTypes.AutoMode;
import app.zennovan.RadioTypes.AvailabilityCheck;
import app.zennovan.RadioTypes.CallAlertMode;
import app.zennovan.RadioTypes.CallAnswerMode;
import app.zennovan.RadioTypes.CallType;
import app.zennovan.RadioTypes.CoverageType;
import app.zennovan.RadioTypes.DigitalModulation;
import app.zennovan.RadioTypes.EncryptionMode;
import app.zennovan.RadioTypes.ManDownMode;
import app.zennovan.RadioTypes.MicroslotCount;
import app.zennovan.RadioTypes.PowerMode;
import app.zennovan.SheetTitles.MenuItem;

import classes.RES;

import javafx.scene.control.Alert;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Sheet;

public class ZennovanWorkbook {
	private static AppLogger log = new AppLogger(ZennovanWorkbook.class);
	private MainWindow mainWindow;
	
	private boolean isOnOffValue(String valueFromCell)  {
		
		if(valueFromCell.toLowerCase().equals("on") || valueFromCell.toLowerCase().equals("off"))
			return true;
		else {
			return false;
		}
	}
	
	// a leading '$' marks a hexadecimal value
	private int parseHexOrDecimal(String hexOrDecimal) {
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
	
	private StringBuilder knownNulls = new StringBuilder();
	private void addMissingOnce(String i) {
		if(knownNulls.indexOf(i) == -1)
			knownNulls.append(i + "\n");
	}
	
	public void showMissingIssues() {
		if(knownNulls.length() != 0)
			AlertUtils.showAlert(knownNulls.toString(), "The following values were not found and will be defaulted", "Import issues", mainWindow.currentBounds(), Alert.AlertType.WARNING);
	}
	
	public void clearMissingValues() {
		knownNulls = new StringBuilder();
	}
	
	private boolean importSheet(final Sheet sheet) throws ImportException  {

		Cell current = null;

		final int siteId;
		
		try {
			if(RES.zennovan.isSystemValid(RES.zennovan.getCurrentSystem()))
				siteId = RES.zennovan.getCurrentSystem() - 1;
			else
				return false;
				
			for(MenuItem m : MenuItem.values()) {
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
					RES.zennovan.setValue(siteId,m.getLinkedType(),Integer.parseInt(currentCell));
					break;
				case HOME_SITE_ID:
				case HOME_RFSS:					
					RES.zennovan.setValue(siteId, m.getLinkedType(), Integer.parseInt(currentCell));
					break;
					
				 case TX_TIMOUT_TIMER:
					 if(currentCell.contains("None"))
						 RES.zennovan.setValue(siteId, m.getLinkedType(), 0);
					 else
						 RES.zennovan.setValue(siteId, m.getLinkedType(), (Integer.parseInt(currentCell) / 15));
					 break;
				 case VOICE_INTERR_HOLD_OFF_TIME:					
					  double num = Double.parseDouble(currentCell);
					  RES.zennovan.setValue(siteId,m.getLinkedType(),(int) ( num / .5));
					 break;
				case RFSS_RESPONSE_TIME:
				case FADE_PROTECT_TIMER:
					RES.zennovan.setValue(siteId,m.getLinkedType(), Integer.parseInt(currentCell) / 25 - (m == MenuItem.RFSS_RESPONSE_TIME ? 2 : 8));
					break;
				case FAILSOFT_KEY:
				case DYNAMIC_REGROUPING_KEY:
				case PATCH_KEY:
					RES.zennovan.setValue(siteId, m.getLinkedType(),Integer.parseInt(currentCell) - 1);
					break;
				case TIME_BETWEEN_ATTEMPTS:
					 RES.zennovan.setValue(siteId, m.getLinkedType(), Integer.parseInt(currentCell) / 100 - 5);
					break;
				case AUTHENTICATION_TIMEOUT:
					RES.zennovan.setValue(siteId,m.getLinkedType(), Integer.parseInt(currentCell) / 5 - 1);
					break;
				case PTT_WARNING_TONE_START_TIME:
					RES.zennovan.setValue(siteId,m.getLinkedType(), Integer.parseInt(currentCell) / 25 - 20);
					break;
				case RADIO_MONITOR_TX_TIME_INDEX:
					RES.zennovan.setValue(siteId,m.getLinkedType(), Integer.parseInt(currentCell) / 15 -1);
					break;
				case RADIO_ACCOUNTABILITY_ID:
					RES.zennovan.setValue(siteId, m.getLinkedType(), ToneUtils.fromString(currentCell, 10));
					break;
				
				// enum from string
				case CONVERSATION_TYPE:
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
				 		RES.zennovan.setValue(siteId, m.getLinkedType(), parseHexOrDecimal(currentCell)); 
				 		break;

				case WACN_ID:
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

}
