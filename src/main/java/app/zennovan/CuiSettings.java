/*
 * Holds one radio's user settings as typed fields and converts them to and from a byte format in
 * which each setting is a record with a two-byte code, a two-byte length and a big-endian value.
 * parseSetting takes one incoming record's code and value bytes, checks the code, then the length,
 * then the value range, and only then stores the value. assembleAllSettings walks every
 * SettingType in declaration order and joins the record of each setting whose value can be
 * written. setSetting and getSetting give typed access to the same fields, so values set there are
 * what assembly writes out. encode and decode hand whole byte arrays to a ZennoVanHeader held by
 * this object and add nothing of their own.
 */
package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CuiSettings 
{
	// Encoding, Decoding
	private ZennoVanHeader codec = new ZennoVanHeader();
		
	/**
	 * Passes the bytes straight to the shared ZennoVanHeader instance and returns its result
	 * unchanged; decode below does the same in the other direction.
	 */
	public byte[] encode(byte[] data)
	{
		return codec.encode(data);
	}
	
	public byte[] decode(byte[] data)
	{
		return codec.decode(data);
	}
	
	// Settings     
		
	public static final short MAX_ZONES = 2048;
	/**
	 * Channel numbers must be below this, as zone numbers must be below MAX_ZONES; both limits are
	 * checked in isSettingValueValid, and MAX_ZONES also sizes selectedChannelOfZone and bounds
	 * the per-zone loop in assembleSetting.
	 */
	public static final short MAX_CHANNELS = 2048;
	
	/**
	 * The ordinal of each mode is the single byte stored on the wire: parsing indexes values()
	 * with that byte, and assembly writes ordinal(), so reordering these constants changes the
	 * meaning of stored data.
	 */
	public enum ControlLockMode
	{
		UICL_CONTROL_LOCK_OFF,
		UICL_KEYPAD_ONLY_LOCK_ON,
		UICL_LOCK_ALL_CONTROLS
	}
	
	// CPS Settings 
	public static Logger logger = Logger.getLogger(CuiSettings.class.getPackage().getName());
	/**
	 * The ordinal of each constant is its two-byte code in the byte format, so new constants must
	 * be appended and existing ones never reordered; the 32 constants give codes 0 to 31. The
	 * first constructor argument is the exact value length in bytes that parsing requires and that
	 * assembly writes into the record header.
	 */
	public enum SettingType
	{
		LAST_ZONE(2,"Last Zone"),
		LAST_CHANNEL(2,"Last Channel"),
		BACKLIGHT_ENABLED(1,"Backlight Enabled"),
		TX_SECURE(1,"Tx Secure"),
		TX_POWER_HIGH(1,"Tx Power High"),
		SURVEILLANCE_MODE_ENABLED(1,"Surveillance Mode Enabled"),
		RADIO_INHIBITED(1,"Radio Inhibited"),
		RADIO_INHIBITED_ZONE(2,"Radio Inhibited Zone"),
		RADIO_INHIBITED_CHANNEL(2,"Radio Inhibited Channel"),
		DUAL_MODE_SCAN_ENABLED(1,"Dual Mode Scan Enabled"),
		CONTRAST_ADJUSTMENT_ENABLED(1,"Contrast Adjustment Enabled"),
		DISPLAY_CONTRAST(1,"Display Contrast"),
		BACKLIGHT_SETTING(1,"Backlight Setting"),
		BACKLIGHT_CUSTOM_SETTING(2,"Backlight Custom Setting"),
		CONTROL_LOCK(1,"Control Lock"),
		VOLUME_GAIN(1,"Volume Gain"),
		LAST_SELECTED_CHANNEL_OF_ZONE(4,"Last Selected Channel Of Zone"),
		IP_ADDRESS(4,"IP Address"),
		ACCESSORY_IO_ENABLED(1,"Accessory IO Enabled"),
		TX_DISABLED(1,"Tx Disabled"),
		REPEATER_TALKAROUND_ENABLED(1,"Repeater Talkaround Enabled"),
		TX_MODE_DIGITAL(1,"Tx Mode Digital"),
		CHANNEL_SCAN_ENABLED(1,"Channel Scan Enabled"),
		ZONE_SCAN_ENABLED(1,"Zone Scan Enabled"),
		PRIORITY_SCAN_ENABLED(1,"Priority Scan Enabled"),
		LAST_CONVENTIONAL_UNIT_CALL_ID(4,"Last Conventional Unit Call ID"),
		PREVIOUS_SELECTED_CUSTOM_BACKLIGHT(1,"Previous Selected Custom Backlight"),
		CONVENTIONAL_UNIT_CALL_LOG(2692,"Conventional Unit Call Log"),
		LAST_P25_TRUNKING_UNIT_CALL_ID(4,"Last P25 Trunking Unit Call ID"),
		P25_TRUNKING_PRIORITY_SCAN_ENABLED(1,"P25 Trunking Priority Scan Enabled"),		
		P25_TRUNKING_UNIT_CALL_LOG(2692,"P25 Trunking Unit Call Log"),
		PA_CHECK_DISABLE(1,"PA Check Disabled");
				
		/**
		 * For most settings this equals the assembled value length; LAST_SELECTED_CHANNEL_OF_ZONE
		 * is the exception, since its 4 describes one zone and channel pair while assembly emits a
		 * pair for every zone.
		 */
		private final int length;
		private final String string;
		
		SettingType(int length, String string)
		{
			this.length = length;
			this.string = string;
		}
	
		public int length() 
		{
			return length;
		}
		
		public String string()
		{
			return string;
		}
	}
		
	/**
	 * Short fields hold two-byte values, written high byte first; for example 300 (0x012C) is
	 * written as 0x01 then 0x2C.
	 */
	private short lastZone;
	private short lastChannel;
	private boolean backlightEnabled;                 // 0=False (Backlight off), 1=True (Backlight on)
	
	private boolean txSecure;
	private boolean txPowerHigh;              // High = True
	private boolean surveillanceModeEnabled;
	private boolean dualModeScanEnabled;
	private boolean contrastAdjustmentEnabled;
	private boolean accessoryIoEnabled;
	private boolean txDisabled;
	private boolean repeaterTalkaroundEnabled;
	private boolean txModeDigital;
	private boolean channelScanEnabled;
	private boolean zoneScanEnabled;
	private boolean priorityScanEnabled;
	private boolean p25TrunkingPriorityScanEnabled;
	private boolean paCheckDisabled;
	private boolean radioInhibited;
	private short radioInhibitedZone;
	private short radioInhibitedChannel;
	private byte displayContrast;
	private byte backlightSetting;
	private ControlLockMode controlLock;
	private byte volumeGain;
	/**
	 * Indexed by zone number, each entry holding that zone's last selected channel; parseSetting
	 * updates one entry per record, while setSetting replaces the whole array reference.
	 */
	private short[] selectedChannelOfZone = new short[MAX_ZONES];
	/**
	 * Kept in a long but filled from a four-byte value and written back as four bytes, so only the
	 * low 32 bits reach the byte format.
	 */
	private long ipAddress;
	private long lastConventionalUnitCallId;          // Valid range 1-9999999
	private short backlightCustomSetting;
	/**
	 * Stays null until parsed or set; while null, assembly produces no bytes for it and the
	 * setting is left out of the output.
	 */
	private byte[] conventionalUnitCallLog;
	private long lastP25TrunkingUnitCallId;           // Actual range 2-16777210
	private byte[] p25TrunkingUnitCallLog;
       
	/**
	 * Stores a boxed value whose type must match the case: Short, Boolean, Byte, Long,
	 * ControlLockMode, short[] or byte[]. A wrong type throws ClassCastException, and a null for a
	 * primitive field throws NullPointerException on unboxing. No range checks are made here,
	 * unlike parseSetting, so out-of-range values pass straight to assembly.
	 */
	public void setSetting(SettingType setting, Object value)
	{
		switch(setting)
		{
		case LAST_ZONE: 
			lastZone = (Short)value;
			break;
		case LAST_CHANNEL: 
			lastChannel = (Short)value;
			break;
		case BACKLIGHT_ENABLED: 
			backlightEnabled = (Boolean)value;
			break;
		case TX_SECURE: 
			txSecure = (Boolean)value;
			break;
		case TX_POWER_HIGH: 
			txPowerHigh = (Boolean)value;
			break;
		case SURVEILLANCE_MODE_ENABLED: 
			surveillanceModeEnabled = (Boolean)value;
			break;
		case RADIO_INHIBITED: 
			radioInhibited = (Boolean)value;
			break;
		case RADIO_INHIBITED_ZONE: 
			radioInhibitedZone = (Short)value;
			break;
		case RADIO_INHIBITED_CHANNEL: 
			radioInhibitedChannel = (Short)value;
			break;
		case DUAL_MODE_SCAN_ENABLED: 
			dualModeScanEnabled = (Boolean)value;
			break;
		case CONTRAST_ADJUSTMENT_ENABLED: 
			contrastAdjustmentEnabled = (Boolean)value;
			break;
		case DISPLAY_CONTRAST: 
			displayContrast = (Byte)value;
			break;
		case BACKLIGHT_SETTING: 
			backlightSetting = (Byte)value;
			break;
		case BACKLIGHT_CUSTOM_SETTING:
			backlightCustomSetting = (Short)value;
			break;
		case CONTROL_LOCK: 
			controlLock = (ControlLockMode)value;
			break;
		case VOLUME_GAIN: 
			volumeGain = (Byte)value;
			break;
		case LAST_SELECTED_CHANNEL_OF_ZONE: 
			// Keeps the caller's array itself; assembly later reads indexes 0 to MAX_ZONES-1, so a
			// shorter array fails there.
			selectedChannelOfZone = (short[])value;
			break;
		case IP_ADDRESS: 
			ipAddress = (Long)value;
			break;
		case ACCESSORY_IO_ENABLED: 
			accessoryIoEnabled = (Boolean)value;
			break;
		case TX_DISABLED: 
			txDisabled = (Boolean)value;
			break;
		case REPEATER_TALKAROUND_ENABLED: 
			repeaterTalkaroundEnabled = (Boolean)value;
			break;
		case TX_MODE_DIGITAL: 
			txModeDigital = (Boolean)value;
			break;
		case CHANNEL_SCAN_ENABLED: 
			channelScanEnabled = (Boolean)value;
			break;
		case ZONE_SCAN_ENABLED: 
			zoneScanEnabled = (Boolean)value;
			break;
		case PRIORITY_SCAN_ENABLED: 
			priorityScanEnabled = (Boolean)value;
			break;
		case LAST_CONVENTIONAL_UNIT_CALL_ID: 
			lastConventionalUnitCallId = (Long)value;
			break;
		case PREVIOUS_SELECTED_CUSTOM_BACKLIGHT: 
			// Takes a Byte and widens it into the same field BACKLIGHT_CUSTOM_SETTING uses, so
			// setting either one changes both.
			backlightCustomSetting = ((Byte)value).shortValue();       // These are part of the same parameter
			break;
		case CONVENTIONAL_UNIT_CALL_LOG: 
			conventionalUnitCallLog = (byte[])value;
			break;
		case LAST_P25_TRUNKING_UNIT_CALL_ID: 
			lastP25TrunkingUnitCallId = (Long)value;
			break;
		case P25_TRUNKING_PRIORITY_SCAN_ENABLED: 
			p25TrunkingPriorityScanEnabled = (Boolean)value;
			break;
		case P25_TRUNKING_UNIT_CALL_LOG:
			p25TrunkingUnitCallLog = (byte[])value;
			break;
		case PA_CHECK_DISABLE: 
			paCheckDisabled = (Boolean)value;
			break;
		default:
			logger.logp(Level.WARNING, "CUISettings", "setSetting","(" + setting.string()+ ") Unhandled Parameter");
			break;
		}
	}
	
	/**
	 * Returns each field boxed; arrays come back as the stored reference, so changes a caller
	 * makes to them show up in this object. The null return is reached only by the default branch.
	 */
	public Object getSetting(SettingType setting)
	{
		switch(setting)
		{
		case LAST_ZONE: return lastZone;
		case LAST_CHANNEL: return lastChannel;
		case BACKLIGHT_ENABLED: return backlightEnabled;
		case TX_SECURE: return txSecure;
		case TX_POWER_HIGH: return txPowerHigh;
		case SURVEILLANCE_MODE_ENABLED: return surveillanceModeEnabled;
		case RADIO_INHIBITED: return radioInhibited;
		case RADIO_INHIBITED_ZONE: return radioInhibitedZone;
		case RADIO_INHIBITED_CHANNEL: return radioInhibitedChannel;
		case DUAL_MODE_SCAN_ENABLED: return dualModeScanEnabled;
		case CONTRAST_ADJUSTMENT_ENABLED: return contrastAdjustmentEnabled;
		case DISPLAY_CONTRAST: return displayContrast;
		case BACKLIGHT_SETTING: return backlightSetting;
		case BACKLIGHT_CUSTOM_SETTING: return backlightCustomSetting;
		case CONTROL_LOCK: return controlLock;
		case VOLUME_GAIN: return volumeGain;
		// The whole zone-indexed array is returned, not the single pair that one parsed record
		// carries.
		case LAST_SELECTED_CHANNEL_OF_ZONE: return selectedChannelOfZone;
		case IP_ADDRESS: return ipAddress;
		case ACCESSORY_IO_ENABLED: return accessoryIoEnabled;
		case TX_DISABLED: return txDisabled;
		case REPEATER_TALKAROUND_ENABLED: return repeaterTalkaroundEnabled;
		case TX_MODE_DIGITAL: return txModeDigital;
		case CHANNEL_SCAN_ENABLED: return channelScanEnabled;
		case ZONE_SCAN_ENABLED: return zoneScanEnabled;
		case PRIORITY_SCAN_ENABLED: return priorityScanEnabled;
		case LAST_CONVENTIONAL_UNIT_CALL_ID: return lastConventionalUnitCallId;
		case PREVIOUS_SELECTED_CUSTOM_BACKLIGHT: return backlightCustomSetting;       // The same as BACKLIGHT_CUSTOM_SETTING
		case CONVENTIONAL_UNIT_CALL_LOG: return conventionalUnitCallLog;
		case LAST_P25_TRUNKING_UNIT_CALL_ID: return lastP25TrunkingUnitCallId;
		case P25_TRUNKING_PRIORITY_SCAN_ENABLED: return p25TrunkingPriorityScanEnabled;
		case P25_TRUNKING_UNIT_CALL_LOG: return p25TrunkingUnitCallLog;
		case PA_CHECK_DISABLE: return paCheckDisabled;
		default:
			logger.logp(Level.WARNING, "CUISettings", "getSetting","(" + setting.string() + ") Unhandled Parameter");
			return null;
		}
	}
	
	/**
	 * Returns true only when the record passes all three checks and has been stored; on false, no
	 * field has changed. The code is a signed byte, and data must hold exactly the value bytes for
	 * that setting.
	 */
	public boolean parseSetting(byte setting, byte[] data)
	{
		// The && order matters: the type check must pass before the other two index
		// SettingType.values() with the code, and the length check must pass before the value
		// check reads data[0] to data[3].
		if(isSettingTypeValid(setting) && isSettingLengthValid(setting, data) && isSettingValueValid(setting, data))
		{			
			// The numeric code maps to a setting through its ordinal, the same code
			// assembleAllSettings writes into each record header.
			switch(SettingType.values()[setting])
			{
			case LAST_ZONE:
				lastZone = ToneUtils.toShort(data[0], data[1]);
				break;
			case LAST_CHANNEL:
				lastChannel = ToneUtils.toShort(data[0], data[1]);
				break;
			case BACKLIGHT_ENABLED:
				backlightEnabled = (data[0] != 0x00);
				break;
			case TX_SECURE:
				txSecure = (data[0] != 0x00);
				break;
			case TX_POWER_HIGH:
				txPowerHigh = (data[0] != 0x00);
				break;
			case SURVEILLANCE_MODE_ENABLED:
				surveillanceModeEnabled = (data[0] != 0x00);
				break;
			case RADIO_INHIBITED:
				radioInhibited = (data[0] != 0x00);
				break;
			case RADIO_INHIBITED_ZONE:
				radioInhibitedZone = ToneUtils.toShort(data[0], data[1]);
				break;
			case RADIO_INHIBITED_CHANNEL:
				radioInhibitedChannel = ToneUtils.toShort(data[0], data[1]);
				break;
			case DUAL_MODE_SCAN_ENABLED:
				dualModeScanEnabled = (data[0] != 0x00);
				break;
			case CONTRAST_ADJUSTMENT_ENABLED:
				contrastAdjustmentEnabled = (data[0] != 0x00);
				break;
			case DISPLAY_CONTRAST:
				displayContrast = data[0];
				break;
			case BACKLIGHT_SETTING:
				backlightSetting = data[0];
				break;
			case BACKLIGHT_CUSTOM_SETTING:
				backlightCustomSetting = ToneUtils.toShort(data[0], data[1]);
				break;
			case CONTROL_LOCK:
				// Safe to index by the raw byte because isSettingValueValid has already required
				// data[0] to be below the number of modes.
				controlLock = ControlLockMode.values()[data[0]];
				break;
			case VOLUME_GAIN:
				volumeGain = data[0];
				break;
			case LAST_SELECTED_CHANNEL_OF_ZONE:
				// One record updates one zone: the first two bytes select the entry and the last
				// two give its channel, so a full set needs one record per zone.
				int zone = ToneUtils.toShort(data[0], data[1]);
				selectedChannelOfZone[zone] = ToneUtils.toShort(data[2], data[3]);
				break;
			case IP_ADDRESS:
				// The int from ToneUtils is widened to long, so the four bytes written back by
				// assembleSetting are the same four that were read.
				ipAddress = ToneUtils.toIntFrom4(data[0], data[1], data[2], data[3]);
				break;
			case ACCESSORY_IO_ENABLED:
				accessoryIoEnabled = (data[0] != 0x00);
				break;
			case TX_DISABLED:
				txDisabled = (data[0] != 0x00);
				break;
			case REPEATER_TALKAROUND_ENABLED:
				repeaterTalkaroundEnabled = (data[0] != 0x00);
				break;
			case TX_MODE_DIGITAL:
				txModeDigital = (data[0] != 0x00);
				break;
			case CHANNEL_SCAN_ENABLED:
				channelScanEnabled = (data[0] != 0x00);
				break;
			case ZONE_SCAN_ENABLED:
				zoneScanEnabled = (data[0] != 0x00);
				break;
			case PRIORITY_SCAN_ENABLED:
				priorityScanEnabled = (data[0] != 0x00);
				break;
			case LAST_CONVENTIONAL_UNIT_CALL_ID:
				lastConventionalUnitCallId = ToneUtils.toIntFrom4(data[0], data[1], data[2], data[3]);
				break;
			case PREVIOUS_SELECTED_CUSTOM_BACKLIGHT:
				// One byte fills the shared custom backlight field, widened with sign, so a later
				// BACKLIGHT_CUSTOM_SETTING record overwrites it and the reverse.
				backlightCustomSetting = (short)data[0];         // They're the same parameter
				break;
			case CONVENTIONAL_UNIT_CALL_LOG:
				// Length was already checked to equal 2692, so this makes a full copy and the
				// stored log no longer shares the caller's array.
				conventionalUnitCallLog = Arrays.copyOf(data, SettingType.CONVENTIONAL_UNIT_CALL_LOG.length());
				break;
			case LAST_P25_TRUNKING_UNIT_CALL_ID:
				lastP25TrunkingUnitCallId = ToneUtils.toIntFrom4(data[0], data[1], data[2], data[3]);
				break;
			case P25_TRUNKING_PRIORITY_SCAN_ENABLED:
				p25TrunkingPriorityScanEnabled = (data[0] != 0x00);
				break;
			case P25_TRUNKING_UNIT_CALL_LOG:
				p25TrunkingUnitCallLog = Arrays.copyOf(data, SettingType.P25_TRUNKING_UNIT_CALL_LOG.length());
				break;
			case PA_CHECK_DISABLE:
				paCheckDisabled = (data[0] != 0x00);
				break;
			default:
				break;
			}
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Records come out in ordinal order, each as code, length and value. For example, LAST_ZONE
	 * holding 300 gives 00 00 00 02 01 2C.
	 */
	public byte[] assembleAllSettings()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		for(SettingType setting : SettingType.values())
		{
			byte[] data = assembleSetting(setting);
			// A record is written only when assembly produced bytes and their count equals the
			// declared length. Settings with nothing to write, such as a null control lock or a
			// null call log, or a log array of any other size, are left out. The zone table is let
			// through despite its larger size.
			if(data.length > 0 && (data.length == setting.length() || setting == SettingType.LAST_SELECTED_CHANNEL_OF_ZONE))
			{
				// The header always carries the declared length, so for the zone table it reads 4:
				// the first pair follows, and assembleSetting supplies a header before each later
				// pair.
				out.write((setting.ordinal() >> 8) & 0xFF);
				out.write(setting.ordinal() & 0xFF);
				out.write((setting.length() >> 8) & 0xFF);
				out.write(setting.length() & 0xFF);
				try
				{
					out.write(data);
				}
				catch (IOException e)
				{
					// reset empties the whole stream, discarding every record already written, not
					// just this one.
					out.reset();
					logger.logp(Level.WARNING, "CUISettings","assembleAllSettings","(" + setting.string() + ") Unable to write data: " + Arrays.toString(data));
				}
			}
		}
		// The result is the bare concatenation of records, with no count or terminator; a reader
		// must walk the length fields to split it.
		return out.toByteArray();
	}
	
	/**
	 * Builds just the value bytes of one setting. Multi-byte numbers go high byte first, booleans
	 * as 1 or 0, and enums by ordinal. An empty array marks a setting that has nothing to write.
	 */
	private byte[] assembleSetting(SettingType setting)
	{	
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		// Write out
		switch(setting)
		{
		case LAST_ZONE:
			// Shifting and masking takes the high byte, then the low byte; for lastZone 300 that
			// gives 0x01 and 0x2C.
			out.write((lastZone >> 8) & 0xFF);
			out.write(lastZone & 0xFF);
			break;
		case LAST_CHANNEL:
			out.write((lastChannel >> 8) & 0xFF);
			out.write(lastChannel & 0xFF);
			break;
		case BACKLIGHT_ENABLED:
			out.write(backlightEnabled ? 1 : 0);
			break;
		case TX_SECURE:
			out.write(txSecure ? 1 : 0);
			break;
		case TX_POWER_HIGH:
			out.write(txPowerHigh ? 1 : 0);
			break;
		case SURVEILLANCE_MODE_ENABLED:
			out.write(surveillanceModeEnabled ? 1 : 0);
			break;
		case RADIO_INHIBITED:
			out.write(radioInhibited ? 1 : 0);
			break;
		case RADIO_INHIBITED_ZONE:
			out.write((radioInhibitedZone >> 8) & 0xFF);
			out.write(radioInhibitedZone & 0xFF);
			break;
		case RADIO_INHIBITED_CHANNEL:
			out.write((radioInhibitedChannel >> 8) & 0xFF);
			out.write(radioInhibitedChannel & 0xFF);
			break;
		case DUAL_MODE_SCAN_ENABLED:
			out.write(dualModeScanEnabled ? 1 : 0);
			break;
		case CONTRAST_ADJUSTMENT_ENABLED:
			out.write(contrastAdjustmentEnabled ? 1 : 0);
			break;
		case DISPLAY_CONTRAST:
			out.write(displayContrast);
			break;
		case BACKLIGHT_SETTING:
			out.write(backlightSetting);
			break;
		case BACKLIGHT_CUSTOM_SETTING:
			out.write((backlightCustomSetting >> 8) & 0xFF);
			out.write(backlightCustomSetting & 0xFF);
			break;
		case CONTROL_LOCK:
			// A null lock mode writes nothing, which makes assembleAllSettings skip the record
			// instead of failing on ordinal().
			if(controlLock != null) out.write(controlLock.ordinal());
			break;
		case VOLUME_GAIN:
			out.write(volumeGain);
			break;
		case LAST_SELECTED_CHANNEL_OF_ZONE:              // We should write out all of the zones
			// Zone 0 is written without a parameter header.
			short zone = 0;
			// The zone number goes before the channel, in the same layout parseSetting reads: zone
			// in data[0..1], channel in data[2..3].
			out.write((zone >> 8) & 0xFF);
			out.write(zone & 0xFF);
			out.write((selectedChannelOfZone[zone] >> 8) & 0xFF);
			out.write(selectedChannelOfZone[zone] & 0xFF);
			// For the rest just have to insert the parameter info.
			for(zone = 1; zone < MAX_ZONES; zone++)          // Begin with zone 1, we just wrote out zone 0.
			{
				// Each later pair gets a full four-byte header, giving 8 bytes per zone; with the
				// outer header, the setting takes 4 + 4 + 2047 × 8 = 16384 bytes, exactly 2048
				// records of 8 bytes.
				out.write((setting.ordinal() >> 8) & 0xFF);  // MSB. This is written the same as a parameter
				out.write(setting.ordinal() & 0xFF);         // LSB
				out.write((setting.length() >> 8) & 0xFF);   // MSB
				out.write(setting.length() & 0xFF);          // LSB
				out.write((zone >> 8) & 0xFF);               // MSB
				out.write(zone & 0xFF);                      // LSB
				out.write((selectedChannelOfZone[zone] >> 8) & 0xFF);   // MSB channel
				out.write(selectedChannelOfZone[zone] & 0xFF);          // LSB channel
			}
			break;
		case IP_ADDRESS:
			// Written high byte first; a value of 1234567 (0x0012D687) gives the bytes 00 12 D6
			// 87, and the call ID cases below use the same layout.
			out.write((int)((ipAddress >> 24) & 0xFF));
			out.write((int)((ipAddress >> 16) & 0xFF));
			out.write((int)((ipAddress >> 8) & 0xFF));
			out.write((int)((ipAddress >> 0) & 0xFF));
			break;
		case ACCESSORY_IO_ENABLED:
			out.write(accessoryIoEnabled ? 1 : 0);
			break;
		case TX_DISABLED:
			out.write(txDisabled ? 1 : 0);
			break;
		case REPEATER_TALKAROUND_ENABLED:
			out.write(repeaterTalkaroundEnabled ? 1 : 0);
			break;
		case TX_MODE_DIGITAL:
			out.write(txModeDigital ? 1 : 0);
			break;
		case CHANNEL_SCAN_ENABLED:
			out.write(channelScanEnabled ? 1 : 0);
			break;
		case ZONE_SCAN_ENABLED:
			out.write(zoneScanEnabled ? 1 : 0);
			break;
		case PRIORITY_SCAN_ENABLED:
			out.write(priorityScanEnabled ? 1 : 0);
			break;
		case LAST_CONVENTIONAL_UNIT_CALL_ID:
			out.write((int)((lastConventionalUnitCallId >> 24) & 0xFF));
			out.write((int)((lastConventionalUnitCallId >> 16) & 0xFF));
			out.write((int)((lastConventionalUnitCallId >> 8) & 0xFF));
			out.write((int)((lastConventionalUnitCallId >> 0) & 0xFF));
			break;
		case PREVIOUS_SELECTED_CUSTOM_BACKLIGHT:
			// ByteArrayOutputStream.write(int) keeps only the low eight bits, so this writes one
			// byte of the shared custom backlight value.
			out.write(backlightCustomSetting);
			break;
		case CONVENTIONAL_UNIT_CALL_LOG:	// Unknown structure, but can write the file data back.
			try
			{
				// A null log adds no bytes, so the setting is dropped from the output rather than
				// written as zeros.
				if(conventionalUnitCallLog != null) out.write(conventionalUnitCallLog);
			}
			catch (IOException e)
			{
				out.reset();
				logger.logp(Level.WARNING, "CUISettings","assembleSetting","(" + setting.string() + ") Unable to write data: " + Arrays.toString(conventionalUnitCallLog));
			}
			break;
		case LAST_P25_TRUNKING_UNIT_CALL_ID:
			out.write((int)((lastP25TrunkingUnitCallId >> 24) & 0xFF));
			out.write((int)((lastP25TrunkingUnitCallId >> 16) & 0xFF));
			out.write((int)((lastP25TrunkingUnitCallId >> 8) & 0xFF));
			out.write((int)((lastP25TrunkingUnitCallId >> 0) & 0xFF));
			break;
		case P25_TRUNKING_PRIORITY_SCAN_ENABLED:
			out.write(p25TrunkingPriorityScanEnabled ? 1 : 0);
			break;
		case P25_TRUNKING_UNIT_CALL_LOG:
			try
			{
				if(p25TrunkingUnitCallLog != null) out.write(p25TrunkingUnitCallLog);
			}
			catch (IOException e)
			{
				out.reset();
				logger.logp(Level.WARNING, "CUISettings","assembleSetting","(" + setting.string() + ") Unable to write data: " + Arrays.toString(p25TrunkingUnitCallLog));
			}
			break;
		case PA_CHECK_DISABLE:
			out.write(paCheckDisabled ? 1 : 0);
			break;
		default:
			// Reset makes the result empty, so a setting without a case here is left out of
			// assembleAllSettings' output.
			out.reset();
			logger.logp(Level.WARNING, "CUISettings","assembleParameter","(" + setting.string() + ") Unhandled parameter");
			break;
		}
		
		return out.toByteArray();
	}
	
	

	// Setting Verification
	public boolean isSettingTypeValid(byte setting)
	{
		// Compares the code with the number of SettingType constants, 32, so codes from 32 up fail
		// and are logged.
		boolean valid = (setting < SettingType.values().length);
		if(!valid) logger.logp(Level.WARNING, "CUISettings", "SettingTypeValid","Invalid Setting Type (" + setting + ")");
		return valid;
	}
	
	private boolean isSettingLengthValid(byte parameter, byte[] data)
	{
		// Requires the value length to equal the declared length exactly; a four-byte LAST_ZONE
		// value is rejected even though its first two bytes could be read.
		boolean valid = (SettingType.values()[parameter].length() == data.length);
		if(!valid) logger.logp(Level.WARNING, "CUISettings", "SettingLengthValid","(" + SettingType.values()[parameter].string() + ") Invalid Length (" + data.length + ") Expected (" + SettingType.values()[parameter].length() + ")");
		return valid;
	}
	
	
	/**
	 * Starts from false, so only cases that set it to true accept a value. The length check has
	 * already run, so each case reads only bytes that exist.
	 */
	private boolean isSettingValueValid(byte setting, byte[] data)
	{
		boolean valid = false;
		
		switch(SettingType.values()[setting])
		{
		case LAST_ZONE:
		case RADIO_INHIBITED_ZONE:
			// Zone and channel fields get the same limits here as in the zone-table case further
			// down.
			short zone = ToneUtils.toShort(data[0], data[1]);
			if(zone < MAX_ZONES) valid = true;
			break;
		case LAST_CHANNEL:
		case RADIO_INHIBITED_CHANNEL:
			short channel = ToneUtils.toShort(data[0], data[1]);
			if(channel < MAX_CHANNELS) valid = true;
			break;
		case BACKLIGHT_ENABLED:
		case TX_SECURE:
		case TX_POWER_HIGH:
		case SURVEILLANCE_MODE_ENABLED:
		case RADIO_INHIBITED:
		case DUAL_MODE_SCAN_ENABLED:
		case CONTRAST_ADJUSTMENT_ENABLED:
		case ACCESSORY_IO_ENABLED:
		case TX_DISABLED:
		case REPEATER_TALKAROUND_ENABLED:
		case TX_MODE_DIGITAL:
		case CHANNEL_SCAN_ENABLED:
		case ZONE_SCAN_ENABLED:
		case PRIORITY_SCAN_ENABLED:
		case P25_TRUNKING_PRIORITY_SCAN_ENABLED:
		case PA_CHECK_DISABLE:
			// Flags must be exactly 0 or 1, although parsing would treat any non-zero byte as
			// true.
			if(data[0] == 0x00 || data[0] == 0x01) valid = true;
			break;
		case BACKLIGHT_SETTING:
		case PREVIOUS_SELECTED_CUSTOM_BACKLIGHT:
			// Values 0 to 30 pass; 0x1F, which is 31, and above are rejected.
			if(data[0] < 0x1F) valid = true;
			break;
		case BACKLIGHT_CUSTOM_SETTING:
			// Only the first of the two value bytes is compared; the second byte is stored
			// whatever it holds.
			if(data[0] < 0x1F) valid = true;
			break;
		case CONTROL_LOCK:
			// With three lock modes, bytes 0, 1 and 2 pass; this is the bound that makes the
			// values() lookup in parseSetting stay in range.
			if(data[0] < ControlLockMode.values().length) valid = true;
			break;
		case LAST_SELECTED_CHANNEL_OF_ZONE:
			zone = ToneUtils.toShort(data[0], data[1]);
			channel = ToneUtils.toShort(data[2], data[3]);
			// Both halves must pass, so a valid zone with channel 2048 still rejects the whole
			// record.
			if(zone < MAX_ZONES && channel < MAX_CHANNELS) valid = true;
			break;
		case LAST_CONVENTIONAL_UNIT_CALL_ID:
			int id = ToneUtils.toIntFrom4(data[0], data[1], data[2], data[3]);
			// This enforces the 1 to 9999999 range on parsed values only; setSetting does not
			// check it.
			if(id > 0 && id < 10000000) valid = true;
			break;
		case LAST_P25_TRUNKING_UNIT_CALL_ID:
			int idTrunking = ToneUtils.toIntFrom4(data[0], data[1], data[2], data[3]);
			// The bounds are exclusive: 2 and 16777210 pass, 1 and 16777211 (0xFFFFFB) fail.
			if(idTrunking > 1 && idTrunking < 0xFFFFFB) valid = true;
			break;
		case DISPLAY_CONTRAST:
		case VOLUME_GAIN:
		case IP_ADDRESS:
		case CONVENTIONAL_UNIT_CALL_LOG:
		case P25_TRUNKING_UNIT_CALL_LOG:
			// These take any byte pattern; only their length has been checked.
			valid = true;
			break;
		default:
			break;
		}
		
		
		// A false here makes parseSetting return false without storing anything.
		return valid;
	}
}
