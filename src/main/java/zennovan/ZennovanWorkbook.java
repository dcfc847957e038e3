package zennovan;

import classes.RES;
import java.util.Iterator;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

// Imports spreadsheet sheets into the zennovan.
public class ZennovanWorkbook {
	private static AppLogger log = new AppLogger(ZennovanWorkbook.class);
	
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
						RES.zennovan.setParameter( param.getLinkedType(), Integer.parseInt( cellValue ) / 20 );
						
					}
					break;
				case PRE_DELAY:
					if( cellValue.isEmpty() == false )
					{
						RES.zennovan.setParameter( param.getLinkedType(), Integer.parseInt( cellValue ) / 5 );
					}
					break;
				case PRIORITY_SCAN_PERIOD:
					if( cellValue.isEmpty() == false )
					{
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

	private void importFunctionAssignments( Sheet sheet ) throws ImportException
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
					ConventionalButtonMapping.ConventionalButtonFunction[] shs = ConventionalButtonMapping.ConventionalButtonFunction.values();
					int length = shs.length;
					for( int i = 0; i < length; ++i )
					{
						ConventionalButtonMapping.ConventionalButtonFunction type = shs[i];
						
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
					for( TrunkingDisplay.SecondaryLineMode type : TrunkingDisplay.SecondaryLineMode.values() )
					{
						if( cellValue.equals( type.toString() ) )
							RES.zennovan.setParameter( param.getLinkedType(), type );
					}
					break;
				case OUT_OF_RANGE_INDICATION:
				case ROAMING_NOTIFICATION:
				case SITE_TRUNKING_WARNING:
					for( TrunkingDisplay.SecondaryStepLevel in : TrunkingDisplay.SecondaryStepLevel.values() )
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

	private void importButtonFunctions( Sheet sheet ) throws ImportException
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
					TrunkingButtonMapping.TrunkingButtonFunction[] shs = TrunkingButtonMapping.TrunkingButtonFunction.values();
					int length = shs.length;
					for( int i = 0; i < length; ++i )
					{
						TrunkingButtonMapping.TrunkingButtonFunction type = shs[i];
						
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
					if( CellReader.readText( cell ).equals( type.toString() ) )
					{
						if( type instanceof ConventionalMainMenu.ConventionalMainMenuParameter )
							RES.zennovan.setParameter( (ConventionalMainMenu.ConventionalMainMenuParameter) type, true );
						else if ( type instanceof ProgrammingMenu.ProgrammingMenuParameter )
							RES.zennovan.setParameter( (ProgrammingMenu.ProgrammingMenuParameter) type, true );
						else if ( type instanceof TrunkingMainMenu.TrunkingMainMenuParameter )
							RES.zennovan.setParameter( (TrunkingMainMenu.TrunkingMainMenuParameter) type, true );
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
