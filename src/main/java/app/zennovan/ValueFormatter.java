/*
 * Converts raw parameter values read through RES.zennovan into display values for each parameter
 * scope: channels, trunk talkgroup channels, zones, conventional systems, system settings,
 * radio-wide settings and global options. Each format method switches on its parameter enum, reads
 * the stored value through the matching getParameter overload, and returns an Object. That Object
 * may be the stored value itself, a Boolean, a scaled number, a hex or decimal string,
 * locale-formatted text, a name looked up by zone or channel index, an enum constant, or a word
 * such as "None" or "Off". Display choices such as hex versus decimal and the number format are
 * read from RES on every call, so results follow the current settings. Constants not listed in a
 * switch are logged through the shared logger and give null. The getters near the end pass values
 * through unformatted, and two private helpers search a system's group lists for the trunk
 * talkgroup cases.
 */
package app.zennovan;

import classes.RES;

import java.util.Arrays;

/**
 * Holds only static methods and no per-instance state, and each result is computed fresh from
 * RES.zennovan. Repeated calls therefore reflect whatever is stored at that moment.
 */
public class ValueFormatter {

	/**
	 * Used by the default branch of each format method to report a parameter constant its switch
	 * does not handle.
	 */
	private static final AppLogger log = new AppLogger(ValueFormatter.class);

	/**
	 * Formats one per-channel parameter of the given zone and channel. Casts such as (int) and
	 * (boolean) on the stored Object unbox it, so the stored value must already be that boxed type
	 * or a ClassCastException is thrown.
	 */
	public static Object formatChannelParm(ChannelFields.ChannelParameter parm, int zone, int channel) {
		// Switching on a null enum throws NullPointerException, so parm must not be null here or
		// in the other format methods.
		switch (parm) {
			// These flags are returned as the stored Boolean, with no On/Off text, unlike
			// DTMF_LIVE_DIAL_ENABLED further down.
			case AUTOMATIC_VOICE_MUTE:
			case ENABLE_AUTOSCAN:
			case PROPER_KEY_DETECT_ENABLED:
			case RX_CODE_GUARD_CDCSS_INVERT:
			case TX_CODE_GUARD_CDCSS_INVERT:
			case RX_CODE_GUARD_IS_INDEX:
			case TX_CODE_GUARD_IS_INDEX:
			case RX_NAC_IS_INDEX:
			case TX_NAC_IS_INDEX:
			case TALK_GROUP_IS_INDEX:
			case CHANNEL_IS_HIDDEN:
			case KEYLOCK:
			case SECURENET_ENABLED:
			case OTAR_CHANNEL:
				return RES.zennovan.getParameter(zone, channel, parm);
			// Returned inverted: a stored true comes back as false and a stored false as true.
			case DISABLE_CHANNEL_SCAN_PENALIZATION:
				return (!((boolean) RES.zennovan.getParameter(zone, channel, parm)));
			case ANI_SIGNALING_TYPE:
			case VOTE_SCAN_GROUP:
			case VOICE_MUTE_SIGNALING_TYPE:
				return (RES.zennovan.getParameter(zone, channel, parm));
			// Hex or decimal follows the NAC display setting at call time, and hex letters are
			// upper-cased. For a stored 659 the hex path gives "293" and the decimal path gives
			// "659".
			case RX_NAC:
			case TX_NAC:
				if (RES.isNacHex()) {
					return (Integer.toHexString((int) RES.zennovan.getParameter(zone, channel, parm)).toUpperCase());
				} else {
					return (Integer.toString((int) RES.zennovan.getParameter(zone, channel, parm)));
				}
			// Formatted with the shared number format and then passed through toLocalFormat, so
			// digits and separator follow the current locale setting.
			case RX_FREQUENCY:
				double freq = (double) RES.zennovan.getParameter(zone, channel, parm);
				return (RES.toLocalFormat(RES.getNumberFormat().format(freq)));
			// A zero transmit frequency skips the number format and becomes a fixed zero pattern
			// built around the locale separator, for example "000.00000" when the separator is a
			// dot.
			case TX_FREQUENCY: {
				freq = (double) RES.zennovan.getParameter(zone, channel, parm);
				if (freq == 0) {
					return ("000" + RES.getDecimalSeparator() + "00000");
				} else {
					return (RES.toLocalFormat(RES.getNumberFormat().format(freq)));
				}
			}
			// A missing label gives an empty string rather than null, and stored labels are
			// trimmed of surrounding spaces.
			case LABEL: {
				Object value = RES.zennovan.getParameter(zone, channel, parm);
				if (null == value) {
					return("");
				} else {
					return(value.toString().trim());
				}
			}
			// Returns the trimmed name only when FileLister.getAmbeFileNames lists it exactly or
			// with " (local)" appended. For a stored "alert", a listed "alert (local)" counts as a
			// match and "alert" is returned. Null, blank or unlisted values all give "None".
			case VOICE_ANNUNCIATION: {
				Object value = RES.zennovan.getParameter(zone, channel, parm);
				if (null == value) {
					return("None");
				} else {
					String voiceAnnValue = value.toString().trim();
					if (voiceAnnValue.isEmpty()) {
						return("None");
					}
					boolean foundVoiceAnnValue = false;
					// The loop only sets the flag and does not stop at the first match, so the
					// whole file list is read on every call.
					for (String ambe : FileLister.getAmbeFileNames()) {
						if (ambe.equals(voiceAnnValue) || ambe.equals(voiceAnnValue.concat(" (local)"))) {
							foundVoiceAnnValue = true;
						}
					}
					if (foundVoiceAnnValue) {
						return(voiceAnnValue);
					} else {
						return("None");
					}
				}
			}
			// Uses the talk-group hex setting rather than the NAC one; a stored 255 prints as "FF"
			// in hex mode and "255" otherwise.
			case TALK_GROUP:
				if (RES.isTgidHex()) {
					return (Integer.toHexString((int) RES.zennovan.getParameter(zone, channel, parm)).toUpperCase());
				} else {
					return (Integer.toString((int) RES.zennovan.getParameter(zone, channel, parm)));
				}
			// Zero means no code guard and gives "None"; any other value is handed to
			// ToneUtils.formatToneCode.
			case RX_CODE_GUARD:
			case TX_CODE_GUARD:
				Object value = (int) RES.zennovan.getParameter(zone, channel, parm);
				if ((int) value == 0) {
					return ("None");
				} else {
					return (ToneUtils.formatToneCode((int) value));
				}
			// This case and the four index cases after it show the index only when the companion
			// IS_INDEX flag of the same channel is true, otherwise "None". The stored zero-based
			// index is shown one-based, so 0 becomes 1.
			case RX_CODE_GUARD_INDEX:
				if ((boolean) RES.zennovan.getParameter(zone, channel, ChannelFields.ChannelParameter.RX_CODE_GUARD_IS_INDEX)) {
					return ((int) RES.zennovan.getParameter(zone, channel, parm) + 1);
				} else {
					return ("None");
				}
			case TX_CODE_GUARD_INDEX:
				if ((boolean) RES.zennovan.getParameter(zone, channel, ChannelFields.ChannelParameter.TX_CODE_GUARD_IS_INDEX)) {
					return ((int) RES.zennovan.getParameter(zone, channel, parm) + 1);
				} else {
					return ("None");
				}
			case RX_NAC_INDEX:
				if ((boolean) RES.zennovan.getParameter(zone, channel, ChannelFields.ChannelParameter.RX_NAC_IS_INDEX)) {
					return ((int) RES.zennovan.getParameter(zone, channel, parm) + 1);
				} else {
					return ("None");
				}
			case TX_NAC_INDEX:
				if ((boolean) RES.zennovan.getParameter(zone, channel, ChannelFields.ChannelParameter.TX_NAC_IS_INDEX)) {
					return ((int) RES.zennovan.getParameter(zone, channel, parm) + 1);
				} else {
					return ("None");
				}
			case TALK_GROUP_INDEX:
				if ((boolean) RES.zennovan.getParameter(zone, channel, ChannelFields.ChannelParameter.TALK_GROUP_IS_INDEX)) {
					return ((int) RES.zennovan.getParameter(zone, channel, parm) + 1);
				} else {
					return ("None");
				}
			// The key index is shown one-based with no flag check, so a stored 0 becomes 1.
			case TX_KEY:
				return ((int) RES.zennovan.getParameter(zone, channel, parm) + 1);
			// Zero gives "None"; other values are returned as stored, without the one-based shift
			// the index cases above apply.
			case ANI_LIST_ENTRY_INDEX:
			case VOICE_MUTE_LIST_ENTRY_INDEX:
				value = (int) RES.zennovan.getParameter(zone, channel, parm);
				if ((int) value == 0) {
					return ("None");
				} else {
					return (value);
				}
			case SCAN_LIST:
			case BANDWIDTH:
			case TX_POWER:
			case RX_MODE:
			case TX_MODE:
			case TX_ENCRYPTION_MODE:
			case DIGITAL_SQUELCH:
			case BUSY_CHANNEL_CONDITION:
			case SURVEILLANCE_MODE:
			case DATA_MODE:
			case ANI_MODE:
			case PHONE_PATCH:
				return (RES.zennovan.getParameter(zone, channel, parm));
			// These two flags become "On" or "Off" text instead of a Boolean.
			case DTMF_LIVE_DIAL_ENABLED:
			case AUTO_KEYPAD_PTT_ENABLED:
				return ((boolean) RES.zennovan.getParameter(zone, channel, parm) ? "On" : "Off");
			// Deprecated parameters return null directly. Callers get the same result as from the
			// default branch, but no warning is logged.
			case ANI_LIST_ENTRY_INDEX_DEPRECATED:
				return (null);
			// A stored zone number of 0xFFFF gives "None"; any other number is resolved to its
			// zone name.
			case REFERENCE_ZONE:
				int refZone = (int) RES.zennovan.getParameter(zone, channel, ChannelFields.ChannelParameter.REFERENCE_ZONE);
				if (refZone == 0xFFFF) {
					return ("None");
				} else {
					return (RES.zennovan.getZoneName(refZone));
				}
			// Reads both the reference zone and the reference channel, and gives "None" if either
			// holds 0xFFFF. Otherwise the channel name is looked up inside the referenced zone,
			// not the zone passed in.
			case REFERENCE_CHANNEL:
				refZone = (int) RES.zennovan.getParameter(zone, channel, ChannelFields.ChannelParameter.REFERENCE_ZONE);
				int refChan = (int) RES.zennovan.getParameter(zone, channel, ChannelFields.ChannelParameter.REFERENCE_CHANNEL);
				if ((refChan == 0xFFFF) || (refZone == 0xFFFF)) {
					return ("None");
				} else {
					return (RES.zennovan.getChannelName(refZone, refChan));
				}
			case TX_CODE_GUARD_DEPRECATED:
				return(null);
			case RX_CODE_GUARD_DEPRECATED:
				return(null);
			case CHANNEL_SQUELCH_ADJUSTMENT:
				return (RES.zennovan.getParameter(zone, channel, parm));
			case SYSTEM_NUMBER:
				return (RES.zennovan.getParameter(zone, channel, parm));
			// Stack element 2 is normally the caller of this method, since element 0 is
			// getStackTrace and element 1 is this method. The warning therefore names the calling
			// class and its line.
			default:
				log.warn("Invalid Parm received {} of Type {}, LINE: {}", parm.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
				return (null);
		}
	}

	/**
	 * Formats a trunk talkgroup channel parameter. LABEL and VOICE_ANNUNCIATION follow the same
	 * rules as in formatChannelParm, while the group-ID cases also require the ID to appear in the
	 * system's list.
	 */
	public static Object formatChannelTextParm(Channel2.TrunkTalkgroupFieldIds parm, int zone, int channel) {
		switch (parm) {
			case DYNAMIC_REGROUPING_CHANNEL:
			case DTMF_LIVE_DIAL_ENABLED:
			case AUTO_SCAN:
				return ((boolean) RES.zennovan.getParameter(zone, channel, parm));
			case LABEL:
				Object value = RES.zennovan.getParameter(zone, channel, parm);
				if (null == value) {
					return("");
				} else {
					return(value.toString().trim());
				}
			case VOICE_ANNUNCIATION:
				value = RES.zennovan.getParameter(zone, channel, parm);
				if (null == value) {
					return("None");
				} else {
					String voiceAnnValue = value.toString().trim();
					if (voiceAnnValue.isEmpty()) {
						return("None");
					}
					boolean foundVoiceAnnValue = false;
					for (String ambe : FileLister.getAmbeFileNames()) {
						if (ambe.equals(voiceAnnValue) || ambe.equals(voiceAnnValue.concat(" (local)"))) {
							foundVoiceAnnValue = true;
						}
					}
					if (foundVoiceAnnValue) {
						return(voiceAnnValue);
					} else {
						return("None");
					}
				}
			// The channel's own SYSTEM_NUMBER picks which system's talk-group list is searched. An
			// ID of 0, or one not found in that list, gives "None". A found ID of 100 prints as
			// "64" in hex mode and "100" otherwise.
			case TALK_GROUP_ID:
			case EMERGENCY_GROUP_ID:
				int id = (int) RES.zennovan.getParameter(zone, channel, parm);
				int system = (int) RES.zennovan.getParameter(zone, channel, Channel2.TrunkTalkgroupFieldIds.SYSTEM_NUMBER);
				if (id == 0 || !containsTalkGroup(system, id)) {
					return ("None");
				} else if (RES.isTgidHex()) {
					return (Integer.toHexString(id).toUpperCase());
				} else {
					return (Integer.toString(id));
				}
			// Same rules as the talk-group case, but the ID is checked against the
			// announcement-group list of that system.
			case ANNOUNCEMENT_GROUP_ID:
				id = (int) RES.zennovan.getParameter(zone, channel, parm);
				system = (int) RES.zennovan.getParameter(zone, channel, Channel2.TrunkTalkgroupFieldIds.SYSTEM_NUMBER);
				if (id == 0 || !containsAnnouncementGroup(system, id)) {
					return ("None");
				} else if (RES.isTgidHex()) {
					return (Integer.toHexString(id).toUpperCase());
				} else {
					return (Integer.toString(id));
				}
			case RX_ONLY_DEPRECATED:
				return(null);
			// Zero gives "None"; other values are returned as the stored Integer with no one-based
			// shift.
			case SCAN_LIST_NUMBER:
				value = (int) RES.zennovan.getParameter(zone, channel, parm);
				if ((int) value == 0) {
					return ("None");
				} else {
					return ((int) RES.zennovan.getParameter(zone, channel, parm));
				}
			case SURVEILLANCE:
				return (RES.zennovan.getParameter(zone, channel, parm));
			// Returns an empty string without reading any stored value.
			case DTMF_ID:
				return ("");
			case SYSTEM_NUMBER:
				return (RES.zennovan.getParameter(zone, channel, parm));
			default:
				log.warn("Invalid Parm received {} of Type {}, LINE: {}", parm.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
				return (null);
		}
	}

	/**
	 * Formats a zone-level parameter of the given zone, using the getParameter overload that takes
	 * only a zone.
	 */
	public static Object formatZoneParm(Zone.ZoneParameter parm, int zone) {
		switch (parm) {
			// Both values are trimmed, and null gives an empty string. Unlike the channel methods,
			// the voice annunciation here is neither checked against the file list nor turned into
			// "None".
			case LABEL:
			case VOICE_ANNUNCIATION:
				Object value = RES.zennovan.getParameter(zone, parm);
				if (null != value) {
					return(value.toString().trim());
				}
				return ("");
			// Three outcomes: 5001 gives "Use MAIN Channel", 0 gives "Off", and any other value is
			// a one-based channel number inside this zone. For example, a stored 3 looks up the
			// channel at index 2.
			case PRIORITY_1:
			case PRIORITY_2:
				value = (int) RES.zennovan.getParameter(zone, parm);
				if ((int) value == 5001) {
					return ("Use MAIN Channel");
				} else if ((int) value == 0) {
					return ("Off");
				} else {
					return (RES.zennovan.getChannelName(zone, (int) value - 1));
				}
			case VOTE_SCAN_INITIAL_VOTE_CARRIER_ONLY:
			case VOTE_SCAN_FAST_VOTE_ENABLED:
			case VOTE_SCAN_VOTE_CARRIER_ONLY_ENABLED:
			case VOTE_SCAN_DISPLAY_SELECTED_CHANNEL_ONLY:
			case VOTE_SCAN_TX_ON_LAST_VOTED_CHANNEL:
			case DISABLE_KEYPAD_PROGRAMMING:
			case IS_COMMAND_ZONE:
			case POST_TX_REVOTE:
			case AUTOMATIC_VOTE_SCAN:
			case ALLOW_CXCSS_SELECTION_ON_ALL_CHANNELS:
			case ZONE_TX_ON_PRIORITY_1:
			case ZONE_SCAN_LIST_ENABLED:
				return ((boolean) RES.zennovan.getParameter(zone, parm));
			// Shown as "Accept" for true and "Reject" for false.
			case INCOMING_CLONE_ENABLED:
				return ((boolean) RES.zennovan.getParameter(zone, parm) ? "Accept" : "Reject");
			case DATA_SCAN_CHANNEL:
				value = RES.zennovan.getParameter(zone, parm);
				return (value);
			default:
				log.warn("Invalid Parm received {} of Type {}, LINE: {}", parm.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
				return (null);
		}
	}

	/**
	 * Formats a conventional-system parameter for the given system index.
	 */
	public static Object formatSystemParm(ConvSystem.ConventionalParameter parm, int system) {
		switch (parm) {
			// Hex or decimal follows the general hex display setting, not the NAC or talk-group
			// settings.
			case P25_UID:
				if (RES.isHexDisplayEnabled()) {
					return (Integer.toHexString((int) RES.zennovan.getParameter(system, parm)).toUpperCase());
				} else {
					return (Integer.toString((int) RES.zennovan.getParameter(system, parm)));
				}
			case EMERGENCY_POST_WARNING_TIMER:
			case EMERGENCY_PRE_WARNING_TIMER:
				return (RES.zennovan.getParameter(system, parm));
			// The stored int is turned into address text by ToneUtils.intToIp.
			case SUBSCRIBER_IP_ADDRESS:
				return (ToneUtils.intToIp((int) RES.zennovan.getParameter(system, parm)));
			// Printed in upper-case hex regardless of any display setting.
			case SYSTEM_TARGET_ADDRESS:
				return (Integer.toHexString((int) RES.zennovan.getParameter(system, parm)).toUpperCase());
			case PRIORITY_1_ENABLED:
			case PRIORITY_2_ENABLED:
				return ((boolean) RES.zennovan.getParameter(system, parm));
			// The stored zone number is resolved to its name through getZoneName.
			case PRIORITY_1_ZONE:
			case PRIORITY_2_ZONE:
			case REVERT_ZONE:
				return (RES.zennovan.getZoneName((int) RES.zennovan.getParameter(system, parm)));
			// The channel name is looked up in the zone stored under PRIORITY_1_ZONE of the same
			// system, so zone and channel are read as a pair. PRIORITY_2_CHANNEL and
			// REVERT_CHANNEL below pair with their own zone parameters in the same way.
			case PRIORITY_1_CHANNEL:
				int tempZone = (int) RES.zennovan.getParameter(system, ConvSystem.ConventionalParameter.PRIORITY_1_ZONE);
				return (RES.zennovan.getChannelName(tempZone, (int) RES.zennovan.getParameter(system, parm)));
			case PRIORITY_2_CHANNEL:
				tempZone = (int) RES.zennovan.getParameter(system, ConvSystem.ConventionalParameter.PRIORITY_2_ZONE);
				return (RES.zennovan.getChannelName(tempZone, (int) RES.zennovan.getParameter(system, parm)));
			case REVERT_CHANNEL:
				tempZone = (int) RES.zennovan.getParameter(system, ConvSystem.ConventionalParameter.REVERT_ZONE);
				return (RES.zennovan.getChannelName(tempZone, (int) RES.zennovan.getParameter(system, parm)));
			case PRIORITY_1_TX_ON_PRIORITY_1:
			case PRIORITY_1_USE_MAIN_CHANNEL:
			case PRIORITY_2_USE_MAIN_CHANNEL:
			case EMERGENCY_RX_ALERT_TONE:
			case EMERGENCY_HOT_MIC_ENABLED:
			case EMERGENCY_ALARM_ENABLED:
			case EMERGENCY_CALL_ENABLED:
			case RECEIVE_TEXT_MESSAGE_ENABLED:
			case RECEIVE_BROADCAST_TEXT_MESSAGE_ENABLED:
			case SEND_TEXT_MESSAGE_ENABLED:
			case SEND_BROADCAST_TEXT_MESSAGE_ENABLED:
			case USE_UNCONFIRMED_DATA:
			case OTAR_ALLOW_KEYSET_SELECTION:
			case CLEAR_TRANSMIT_TALK_PERMIT_TONE:
			case SECURITY_ENABLE_ENCRYPTED_TX_MODE_WARNING_BEEP:
			case BEEP_ON_PRIORITY:
			case RINGBACK_ENABLED:
			case RADIO_INHIBIT_ENABLED:
			case RADIO_CHECK_ENABLED:
			case DISABLE_PRIORITY_CHANNEL_SELECTION:
			case OTAR_ENABLE_OTAR_OPERATION:
			case OTAR_ENABLE_DATA_REGISTRATION:
			case TACTICAL_REKEY_ENABLE:
			case AUTO_GENERATE_IP_ADDRESS:
			case PHONE_PATCH_ENABLED:
			case EMERGENCY_ALARM_ACK_MASTER:
			case EVACUATION_TONE_BUTTON_SEQUENCE_DEPRECATED:
			case RSM_EMERGENCY_LED_FLASH:
				return ((boolean) RES.zennovan.getParameter(system, parm));
			case EMERGENCY_CHANNEL_MODE:
			case EMERGENCY_MAN_DOWN_TRIGGER:
			case VOICE_MUTE_RESET_MODE:
			case BUSY_CHANNEL_LOCKOUT:
			case DIGITAL_RX_MODULATION_TYPE:
			case POWER_SETTING:
			case UNIT_CALL_TX_SECURE:
				return (RES.zennovan.getParameter(system, parm));
			case EMERGENCY_HOT_MIC_TX_PERIOD:
			case EMERGENCY_IMPOLITE_TRIES:
			case VOTE_SCAN_RSSI_THRESHOLD:
			case VOTE_SCAN_DELAY_TIME:
			case DATA_CONFIRMED_DATA_MAX_TX_ATTEMPTS:
			case DATA_OTAR_REKEY_REQUEST_TIMEOUT:
			case DATA_QUEUE_DWELL_TIME:
			case EMERGENCY_POLITE_TRIES:
				return (RES.zennovan.getParameter(system, parm));
			// Zero gives "None"; otherwise the stored count is multiplied by 15, so 4 gives 60.
			case TX_TIMEOUT_PERIOD:
				Object value = (int) RES.zennovan.getParameter(system, parm);
				if ((int) value == 0) {
					return ("None");
				} else {
					return ((int) RES.zennovan.getParameter(system, parm) * 15);
				}
			// Stored in half steps: a stored 3 gives 1.5 before locale formatting.
			case SCAN_HOLD_TIME:
				return RES.toLocalFormat((int) RES.zennovan.getParameter(system, parm) * 0.5);
			// One is added before halving and " W" is appended, so a stored 9 gives (9 + 1) * 0.5
			// = 5.0, formatted, followed by " W".
			case HIGH_POWER:
			case LOW_POWER:
				return (RES.toLocalFormat(((int) RES.zennovan.getParameter(system, parm) + 1) * 0.5) + " W");
			// Zero gives "Off". Other values are shifted down by one and scaled by 0.25, so 5
			// gives (5 - 1) * 0.25 = 1.0.
			case ANI_DISABLE_TIME:
				value = (int) RES.zennovan.getParameter(system, parm);
				if ((int) value == 0) {
					return ("Off");
				} else {
					return (RES.toLocalFormat(((int) RES.zennovan.getParameter(system, parm) - 1) * 0.25));
				}
			case VOTE_SCAN_HOLD_TIME:
				return RES.toLocalFormat((int) RES.zennovan.getParameter(system, parm) * 0.5);
			// Linear scale with an offset: a stored 3 gives 3 * 100 + 500 = 800.
			case DATA_CONFIRMED_DATA_TIME_BETWEEN_ATTEMPTS:
				return ((int) RES.zennovan.getParameter(system, parm) * 100 + 500);
			case DATA_SCAN_HOLD_TIME:
				return RES.toLocalFormat((int) RES.zennovan.getParameter(system, parm) * 0.5);
			// Scaled by 100, so a stored 2 gives 200.
			case DATA_SCAN_PREAMBLE_LENGTH:
				return ((int) RES.zennovan.getParameter(system, parm) * 100);
			case VOICE_MUTE_RESET_TIME:
				return (RES.zennovan.getParameter(system, parm));
			// Half-step scale: a stored 4 gives 2.0 before locale formatting.
			case TALK_PERMIT_TONE_DELAY:
				return (RES.toLocalFormat((int) RES.zennovan.getParameter(system, parm) * 0.500));
			case DATA_OTAR_TX_SECURITY_LEVEL:
			case DATA_OTAR_RX_SECURITY_LEVEL:
				// true shows as "Enhanced" and false as "Basic".
				return ((boolean) RES.zennovan.getParameter(system, parm) ? "Enhanced" : "Basic");
			case PHONE_DTMF_TONE_LENGTH:
			case PHONE_DTMF_TONE_GAP:
				return (RES.zennovan.getParameter(system, parm));
			case PHONE_DTMF_ANSWER_CODE:
			case PHONE_DTMF_END_CODE:
			case PHONE_DTMF_START_CODE:
			case RADIO_ACCOUNTABILITY_ID:
				// The stored value must be a byte array, which ToneUtils.dtmfBytesToString turns
				// into text.
				return (ToneUtils.dtmfBytesToString((byte[]) RES.zennovan.getParameter(system, parm)));
			case USER_CODE_GUARD_PICK_LIST_ENTRY:
				return (RES.zennovan.getParameter(system, parm));
			case USER_CODE_GUARD_PICK_LIST_ENTRY_DEPRECATED:
			case ALLOW_CODE_GUARD_SELECTION_ON_ALL_CHANNELS_DEPRECATED:
			case LOW_BATTERY_TONE_ENABLED_DEPRECATED:
				return (RES.zennovan.getParameter(system, parm));
			// 255 gives "Use Channel Key"; other values are shown one-based, so 0 gives 1.
			case UNIT_CALL_KEY:
				if ((int) RES.zennovan.getParameter(system, parm) == 255) {
					return ("Use Channel Key");
				} else {
					return ((int) RES.zennovan.getParameter(system, parm) + 1);
				}
			case TWO_TONE_LIST_ENTRY:
			case MDC_LIST_ENTRY:
			case FIVE_TONE_LIST_ENTRY:
			case DTMF_LIST_ENTRY:
			case PHONE_NUMBER_LIST_ENTRY:
			case TEXT_MESSAGE_LIST_ENTRY:
			case MANUAL_TEXT_MESSAGE_LIST:
			case UNIT_CALL_ALIAS_LIST_ENTRY:
			case STATUS_UPDATE_ALIAS_LIST_ENTRY:
				return (RES.zennovan.getParameter(system, parm));
			case USER_NAC_PICK_LIST_ENTRY:
			case USER_TGID_PICK_LIST_ENTRY:
				return (RES.zennovan.getParameter(system, parm));
			default:
				log.warn("Invalid Parm received {} of Type {}, LINE: {}", parm.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
				return (null);
		}
	}

	/**
	 * Formats a system-setting parameter for the given system index, covering flags, timers, keys,
	 * ports, IDs and addresses.
	 */
	public static Object formatSystemSettingParm(ZennovanParameters.ParameterId parm, int system) {
		switch (parm) {
			case TX_TIMEOUT_TIMER_ENABLE:
			case INACTIVITY_REAFFILIATION_TIMER_ENABLED:
			case TONE_ON_RECEIVED_EMERGENCY_CALL:
			case EMERGENCY_CALL_ENABLED:
			case EMERGENCY_CALL_CANCEL_ENABLED:
			case EMERGENCY_HOT_MIC_ENABLED:
			case FULL_SPECTRUM_SCAN_ENABLE:
			case FAILSOFT_BY_PERSONALITY_ENABLED:
			case FAILSOFT_EMERGENCY_BLOCKED:
			case TALK_PERMIT_TONE_ENABLE:
			case SITE_TRUNKING_OPERATION_ENABLED:
			case PTT_WARNING_TONE_ENABLE:
			case DYNAMIC_REGROUPING_ENABLED:
			case RX_ONLY:
			case FORCE_SYSTEM_RESET_ENABLED:
			case RADIO_MONITOR_ENABLED:
			case ENHANCED_ROAMING_ENABLED:
			case ULTRA_NARROWBAND_FILTER_ENABLED:
			case DATA_VOICE_INTERRUPTS_DATA:
			case DATA_SNDCP_REGISTRATION_ENABLED:
			case DATA_SNDCP_DEREGISTRATION:
			case OTAP_ENABLED:
			case OTAR_ALLOW_KEYSET_SELECTION:
			case AUTHENTICATION_FORCE_MUTUAL:
			case DATA_OTAR_DEREGISTRATION_ENABLED:
			case MESSAGE_UPDATE_SINGLE_UNIT_ID_ENABLED:
			case STATUS_UPDATE_SINGLE_UNIT_ID_ENABLED:
			case TEXT_MESSAGE_ENABLED:
			case DYNAMIC_REGROUPING_SELECTOR_LOCKED:
			case INFINITE_DATA_REGISTRATION_ATTEMPTS_ENABLED:
			case BEEP_ON_PRIORITY_ONE_RECEIVE_ENABLED:
			case LOCATION_REGISTRATION_ENABLED:
			case RSM_EMERGENCY_LED_FLASH:
				return ((boolean) RES.zennovan.getParameter(system, parm));
			case COVERAGE_TYPE:
			case UNIT_CALL_USAGE:
			case UNIT_CALL_TYPE:
			case TRANSMIT_POWER:
			case VOICE_MUTE_RESET_MODE:
			case CONVERSATION_TYPE:
			case SLOT_TIME:
			case EMERGENCY_ALARM:
			case EMERGENCY_MAN_DOWN_TRIGGER:
			case SNDCP_DATA_REGISTRATION_TYPE:
			case INTERCONNECT_USAGE:
			case DYNAMIC_REGROUPING_CHANNEL_SECURITY_SETTING:
			case DIGITAL_RX_MODULATION_TYPE:
			case INTERCONNECT_CALL_TX_SECURE:
			case INTERCONNECT_ACTIVE_DIAL:
			case UNIT_CALL_TX_SECURE:
				return (RES.zennovan.getParameter(system, parm));
			case TX_TIMEOUT_VALUE:
			case ISP_RETRY_COUNTER:
			case DATA_CONFIRMED_DATA_MAX_TX_ATTEMPTS:
			case DATA_OTAR_REKEY_REQUEST_TIMEOUT:
			case DATA_QUEUE_DWELL_TIME:
			case EMERGENCY_HOT_MIC_TX_PERIOD:
			case FAILSOFT_INACTIVITY_TIME:
				return (RES.zennovan.getParameter(system, parm));
			// Steps of 25 above 500: a stored 4 gives 4 * 25 + 500 = 600.
			case PTT_WARNING_TONE_START_TIME:
				return (((int) RES.zennovan.getParameter(system, parm) * 25) + 500);
			case VOICE_MUTE_RESET_TIME:
				return (RES.zennovan.getParameter(system, parm));
			// Steps of 25 above 50: a stored 2 gives 100.
			case RFSS_RESPONSE_TIME:
				return (((int) RES.zennovan.getParameter(system, parm) * 25) + 50);
			// Steps of 25 above 200: a stored 4 gives 300.
			case FADE_PROTECT_TIME:
				return (((int) RES.zennovan.getParameter(system, parm) * 25) + 200);
			case EMERGENCY_RETRY_COUNTER:
				return (RES.zennovan.getParameter(system, parm));
			// One is added before multiplying by 15, so 0 gives 15 and 3 gives 60.
			case RADIO_MONITOR_TRANSMIT_TIME_INDEX:
				return (((int) RES.zennovan.getParameter(system, parm) + 1) * 15);
			// Key numbers are shown one-based, so a stored 0 gives 1.
			case FAILSOFT_KEY:
			case DYNAMIC_REGROUPING_KEY:
				return ((int) RES.zennovan.getParameter(system, parm) + 1);
			case DATA_CONFIRMED_DATA_TIME_BETWEEN_ATTEMPTS:
				return ((int) RES.zennovan.getParameter(system, parm) * 100 + 500);
			case DATA_SNDCP_VERSION:
				return ((int) RES.zennovan.getParameter(system, parm));
			case DATA_VOICE_INTERRUPTS_DATA_HOLD_OFF_TIME:
				return (RES.toLocalFormat((int) RES.zennovan.getParameter(system, parm) * 0.5));
			// Multiplied by 5, so a stored 6 gives 30.
			case AUTHENTICATION_TIMEOUT:
				return ((int) RES.zennovan.getParameter(system, parm) * 5);
			// Hex or decimal follows the general hex display setting, as P25_UID does in
			// formatSystemParm.
			case UNIT_ID:
				if (RES.isHexDisplayEnabled()) {
					return (Integer.toHexString((int) RES.zennovan.getParameter(system, parm)).toUpperCase());
				} else {
					return (Integer.toString((int) RES.zennovan.getParameter(system, parm)));
				}
			case HOME_SITE_ID:
			case HOME_RFSS_ID:
			case DATA_KMF_OTAR_UDP_PORT:
			case TEXT_MESSAGE_UDP_PORT:
			case DATA_KMF_UDP_PORT:
			case OTAP_UDP_PORT:
			case TIER_2_LOCATION_SERVICES_UDP_PORT:
			case EMERGENCY_PRE_WARNING_TIMER:
			case MESSAGE_UPDATE_SINGLE_UNIT_ID:
			case STATUS_UPDATE_SINGLE_UNIT_ID:
			case DYNAMIC_REGROUPING_GROUP_ID:
				return (RES.zennovan.getParameter(system, parm));
			// Printed in upper-case hex regardless of any display setting; 255 gives "FF".
			case WACN_ID:
			case SYSTEM_ID:
			case REGISTRATION_SYSTEM_ID:
				return (Integer.toHexString((int) RES.zennovan.getParameter(system, parm)).toUpperCase());
			case EMERGENCY_POST_WARNING_TIMER:
				return (RES.zennovan.getParameter(system, parm));
			case FULL_SPECTRUM_SCAN_TIME:
			case INACTIVITY_REAFFILIATION_TIME:
				return (RES.zennovan.getParameter(system, parm));
			case UNIT_CALL_KEY:
			case INTERCONNECT_KEY:
				return ((int) RES.zennovan.getParameter(system, parm) + 1);
			case DATA_KMF_IP_ADDRESS:
			case TIER_2_LOCATION_SERVICES_SERVER_IP_ADDRESS:
			case SNDCP_SUBSCRIBER_IP_ADDRESS:
				return (ToneUtils.intToIp((int) RES.zennovan.getParameter(system, parm)));
			case GROUP_REGROUPING_KEY:
				return ((int) RES.zennovan.getParameter(system, parm) + 1);
			case SCAN_HOLD_TIME:
				return (RES.toLocalFormat((int) RES.zennovan.getParameter(system, parm) * 0.5));
			case DATA_OTAR_RX_SECURITY_LEVEL:
			case DATA_OTAR_TX_SECURITY_LEVEL:
				return ((boolean) RES.zennovan.getParameter(system, parm) ? "Enhanced" : "Basic");
			// These cases return null without reading the value or logging, which is the same
			// result the default branch gives after its warning.
			case RSSI_THRESHOLDS:
			case LOW_BATTERY_TONE_ENABLED_DEPRECATED:
			case OUT_OF_RANGE_TONE_ENABLED_DEPRECATED:
			case TEXT_MESSAGE_ALERT_VOLUME_SETTING_DEPRECATED:
			case SENTINEL_IDS_LIST_ENTRY_DEPRECATED:
				return (null);
			case RADIO_ACCOUNTABILITY_ID:
				return (ToneUtils.dtmfBytesToString((byte[]) RES.zennovan.getParameter(system, parm)));
			// List parameters are not formatted as a single value here and give null.
			case MESSAGE_UPDATE_ALIAS_LIST_ENTRY:
			case STATUS_UPDATE_ALIAS_LIST_ENTRY:
			case UNIT_CALL_ID_LIST_ENTRY:
			case INTERCONNECT_SHORT_FORM_LIST_ENTRY:
			case INTERCONNECT_LONG_FORM_LIST_ENTRY:
			case CONTROL_CHANNEL_LIST_ENTRY:
			case CHANNEL_ID_LIST_ENTRY:
			case ANNOUNCEMENT_GROUP_ID_LIST_ENTRY:
			case TALK_GROUP_ID_LIST_ENTRY:
			case PREFERRED_SITE_LIST:
			case SCAN_LIST:
			case SCAN_LIST_ENTRY:
			case SENTINEL_IDS_LIST_ENTRY:
			case SITE_LIST_ENTRY:
			case PREFERRED_SITE_LIST_ENTRY:
				return (null);
			case DYNAMIC_REGROUPING_CHANNEL_ZONE:
				return (RES.zennovan.getZoneName((int) RES.zennovan.getParameter(system, parm)));
			// The channel name is looked up in the zone stored under
			// DYNAMIC_REGROUPING_CHANNEL_ZONE of the same system.
			case DYNAMIC_REGROUPING_CHANNEL_CHANNEL:
				int tempZone = (int) RES.zennovan.getParameter(system, ZennovanParameters.ParameterId.DYNAMIC_REGROUPING_CHANNEL_ZONE);
				return (RES.zennovan.getChannelName(tempZone, (int) RES.zennovan.getParameter(system, parm)));
			case USE_SYSTEM_ID_FOR_SITE_ALIAS_ENABLED:
			case TIER_2_LOCATION_SERVICES_ENABLED:
			case DATA_OTAR_ENABLED:
				return ((boolean) RES.zennovan.getParameter(system, parm));
			default:
				log.warn("Invalid Parm received {} of Type {}, LINE: {}", parm.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
				return (null);
		}
	}

	/**
	 * Formats a radio-wide parameter, which takes no zone, channel or system index.
	 */
	public static Object formatRadioParm(ZennoVan.ZennoVanParameter parm) {
		switch (parm) {
			// These byte-array passwords are converted to text by ToneUtils.passwordToHex.
			case POWER_UP_PASSWORD:
			case USER_PASSWORD:
			case ADMIN_PASSWORD:
				return (ToneUtils.passwordToHex((byte[]) RES.zennovan.getParameter(parm)));
			case NETWORK_INTERFACE_PASSWORD:
				// Arrays.copyOf pads with zero bytes or truncates to parm.length, and the loop
				// stops at the first zero byte. The text therefore ends at the first terminator or
				// at parm.length; a stored {65, 66, 0, 67} gives "AB".
				byte[] password = Arrays.copyOf((byte[]) RES.zennovan.getParameter(parm), parm.length);
				String s = "";
				for (int i = 0; i < password.length && password[i] != 0; i++) {
					s += (char) password[i];
				}
				return (s);
			case RCE_KEY_ENTRY_DEPRECATED:
			case RADIO_SQUELCH_ADJUST_DEPRECATED:
			case RADIO_SQUELCH_ENABLE_DEPRECATED:
				return (RES.zennovan.getParameter(parm));
			case DAYLIGHT_SAVINGS_OFFSET:
			case HANDSET_OFFHOOK_MUTE_ALL:
			case ENGINEERING_DIAGNOSTICS:
			case REVERSE_RIGHT_TOGGLE_SWITCH_SENSE:
			case REVERSE_LEFT_TOGGLE_SWITCH_SENSE:
			case REVERSE_COLLAR_SWITCH_SENSE:
			case CHANNEL_SOFT_STOP:
			case CHANNEL_KNOB_SELECTS_ZONE:
			case FIXED_STATION_INDEX_CHANNEL_AT_ZERO:
			case IP_224_ENABLE:
			case STANDARD_MIC_SUPPORT:
			case FLIP_TOP_DISPLAY:
				return ((boolean) RES.zennovan.getParameter(parm));
			case DUAL_SPEAKER_OUTPUTS:
			case DISABLE_UNPROGRAMMED_KEY_ERROR_TONE:
			case MOBILE_ACC_OUTPUT_BINARY_MODE:
			case DISPLAY_MDC_IDS_AS_DECIMAL:
			case DISABLE_DISPLAY_OWN_UID:
			case CONTROL_HEAD_MONITOR_TRANSMIT_AUDIO:
			case HHCH_MASTER_VOLUME_CONTROL:
			case HHCH_MASTER_OF_RCH_VOLUME:
			case DISABLE_HHCH_SPEAKER:
			case AMBE_AUTOMATIC_TONE_DETECTION:
			case AMBE_AUTOMATIC_GAIN_CONTROL:
			case AMBE_NOISE_SUPPRESSION:
			case BACKLIGHT_ON_KEY_PRESS:
			case BACKLIGHT_ON_DISPLAY_CHANGE:
			case GPS_BASE_STATION_RELAY:
			case GPS_USE_MAIN_CHANNEL:
			case REMEMBER_LAST_SELECTED_CHANNEL_OF_ZONE:
				return ((boolean) RES.zennovan.getParameter(parm));
			case MOBILE_ACC_INPUT_PIN_2_INPUT_TYPE:
			case MOBILE_ACC_INPUT_PIN_1_INPUT_TYPE:
			case MOBILE_ACC_OUTPUT_PIN_3_MODE:
			case MOBILE_ACC_OUTPUT_PIN_2_MODE:
			case MOBILE_ACC_OUTPUT_PIN_1_MODE:
			case MOBILE_ACC_INPUT_PIN_2_MODE:
			case MOBILE_ACC_INPUT_PIN_1_MODE:
			case MOBILE_ACC_OUTPUT_PIN_3_ACTIVITY:
			case MOBILE_ACC_OUTPUT_PIN_2_ACTIVITY:
			case MOBILE_ACC_OUTPUT_PIN_1_ACTIVITY:
			case MOBILE_ACC_INPUT_PIN_2_ACTIVITY:
			case MOBILE_ACC_INPUT_PIN_1_ACTIVITY:
			case SERIAL_ACCESSORY_BAUD_RATE:
			case PORTABLE_SOFT_POWER_DOWN_TIMER_INDEX:
			case DISPLAY_TIMEOUT:
			case MINIMUM_VOLUME_THRESHOLD:
			case FIXED_STATION_AUDIO_TYPE:
			case PLAY_ALERT_TONES_AT_MAX_VOLUME_DEPRECATED:
			case KEYPAD_SELECT:
			case TONE_VOLUME_SETTING:
			case DATE_AND_TIME_SOURCE:
			case GPS_MODE_SELECTION:
			case VOICE_ANNOUNCEMENT_PRIORITY:
				return (RES.zennovan.getParameter(parm));
			case DTMF_LIVE_DIAL_GLOBAL:
				return ((boolean) RES.zennovan.getParameter(parm));
			case BACKLIGHT_DURATION:
				return (RES.zennovan.getParameter(parm));
			case SEND_ALERT_TONE_DURATION:
				return (RES.zennovan.getParameter(parm));
			case FIXED_STATION_DEFAULT_GATEWAY:
			case FIXED_STATION_SUBNET_MASK:
			case FIXED_STATION_IP_ADDRESS:
				return (ToneUtils.intToIp((int) RES.zennovan.getParameter(parm)));
			case GPS_TRIGGERING_CONDITIONS:
			case CONTROL_LOCK_FLAGS:
				return ((int) RES.zennovan.getParameter(parm));
			case PC_ACCESS_PASSWORD:
				return (RES.zennovan.getParameter(parm).toString().trim());
			case CODE_PLUG_VERSION:
				return (RES.zennovan.getParameter(parm).toString().trim());
			case DUAL_MODE_SCAN_TALKBACK_TYPE:
				return (RES.zennovan.getParameter(parm));
			case KEY_ENTRY:
			case DUAL_MODE_SCAN_ENTRY:
				return (RES.zennovan.getParameter(parm));
			case DUAL_MODE_SCAN_HOLD_TIME:
				return (RES.toLocalFormat((int) RES.zennovan.getParameter(parm) * 0.5));
			case BUTTON_PRESS_TICK:
			case BUTTON_LONG_PRESS_TICK:
				// The value is parsed from its string form into a double and divided by 40, so 20
				// gives 0.5 before locale formatting.
				double val = Double.valueOf(RES.zennovan.getParameter(parm).toString());
				val /= 40.0;
				return (RES.toLocalFormat((val)));
			case BAND:
				return (RES.zennovan.getParameter(parm));
			case RADIO_TYPE:
				return (RES.zennovan.getParameter(parm));
			case RADIO_NAME:
			case FIXED_STATION_CONTROL_UDP_PORT:
				return (RES.zennovan.getParameter(parm).toString().trim());
			case AUTHENTICATION_KEYLOADING_PORT:
				// Masking with 0x0000FFFF keeps only the low 16 bits, so a stored -1 prints as
				// "65535".
				return (String.valueOf((int) RES.zennovan.getParameter(parm) & 0x0000FFFF));
			case FIXED_STATION_VOICE_UDP_PORT:
				return (RES.zennovan.getParameter(parm).toString().trim());
			// The cast needs the stored value to be a boxed Short. The first TimeZoneOffset whose
			// minute offset matches is returned, and UTC when none matches.
			case TIME_ZONE_OFFSET: {
				Object value = RES.zennovan.getParameter(parm);
				for (ZennoVan.TimeZoneOffset timeZone : ZennoVan.TimeZoneOffset.values()) {
					if (((short) value) == timeZone.getOffsetInMinutes()) {
						return (timeZone);
					}
				}
				return (ZennoVan.TimeZoneOffset.UTC);
			}
			// Returns the first TimeoutDuration whose seconds equal the stored int, or the
			// parameter's defaultValue when none matches.
			case IGNITION_LOW_POWER_OFF_TIMER_DURATION: {
				Object value = RES.zennovan.getParameter(parm);
				for (ZennoVan.TimeoutDuration time : ZennoVan.TimeoutDuration.values()) {
					if (time.getTimeInSeconds() == ((int) value)) {
						return (time);
					}
				}
				return (parm.defaultValue);
			}
			// The channel name is looked up in the zone stored under GPS_DEDICATED_ZONE_INDEX.
			case GPS_DEDICATED_CHANNEL_INDEX:
				int tempZone = (int) RES.zennovan.getParameter(ZennoVan.ZennoVanParameter.GPS_DEDICATED_ZONE_INDEX);
				return (RES.zennovan.getChannelName(tempZone, (int) RES.zennovan.getParameter(parm)));
			case TOGGLE_ON_ZONE:
			case TOGGLE_OFF_ZONE:
			case TOGGLE_HIGH_MID_ZONE:
			case TOGGLE_MID_ZONE:
			case GPS_DEDICATED_ZONE_INDEX:
			case HOME_ZONE_INDEX:
				return (RES.zennovan.getZoneName((int) RES.zennovan.getParameter(parm)));
			// The channel is resolved inside the zone stored under HOME_ZONE_INDEX.
			case HOME_CHANNEL_INDEX:
				tempZone = (int) RES.zennovan.getParameter(ZennoVan.ZennoVanParameter.HOME_ZONE_INDEX);
				return (RES.zennovan.getChannelName(tempZone, (int) RES.zennovan.getParameter(parm)));
			// Compares the stored int with each AudioGain's Q12 gain. With no match, the
			// parameter's defaultValue is returned instead of a gain constant.
			case VOICE_ANNOUNCEMENT_GAIN: {
				Object value = RES.zennovan.getParameter(parm);
				for (ZennoVan.AudioGain vaGain : ZennoVan.AudioGain.values()) {
					if (vaGain.getGainQ12() == ((int) value)) {
						return (vaGain);
					}
				}
				return (parm.defaultValue);
			}
			case GPS_PERIODIC_TRIGGER_TIME:
			case GPS_DESTINATION_ID:
				return (RES.zennovan.getParameter(parm).toString().trim());
			// For a stored 0xFFFE (65534) the result is 65534 - 65535 - 1 = -2, while stored
			// values 0 to 4 are returned unchanged.
			case AMBE_AVERAGE_VOICE_LEVEL: {
				// stored as an unsigned 16-bit value; values above 4 are negative levels
				Object value = (int) RES.zennovan.getParameter(parm);
				if ((int) value > 0x0004) {
					value = (int) RES.zennovan.getParameter(parm) - 0xFFFF - 1;
				}
				return (value);
			}
			case DIGITAL_VOLUME_ADJUST_TONE:
				return ((boolean) RES.zennovan.getParameter(parm));
			case ANALOG_VOLUME_ADJUST_TONE:
				return ((boolean) RES.zennovan.getParameter(parm));
			case DATE_AND_TIME_MANUAL_OVERRIDE:
			case ACU_1000_ENABLE:
			case GPS_PEER_TO_PEER_TRANSMIT:
			case GPS_IMPOLITE:
			case GPS_PRE_TX_PTT_TRIGGER:
			case INFINITE_KEK_RETENTION:
			case INFINITE_TEK_RETENTION:
			case DISABLE_LOW_BATTERY_BEEP:
				return ((boolean) RES.zennovan.getParameter(parm));
			default:
				log.warn("Invalid Parm received {} of Type {}, LINE: {}", parm.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
				return (null);
		}
	}

	/**
	 * Formats a global option, which takes no zone, channel or system index.
	 */
	public static Object formatMiscParm(ChannelType.GlobalOption parm) {
		switch (parm) {
			case DEFAULT_SQUELCH_LEVEL:
			case ANALOG_SIGNALING_DEVIATION:
				return ((int) RES.zennovan.getParameter(parm));
			case TX_LOW_POWER_DURING_LOW_BATTERY:
			case TX_ENABLE_MATCH_RX_TALKBACK_ENCRYPTION:
			case TX_ENABLE_NAC_TALKBACK:
			case TX_ENABLE_TALKBACK_USE_RX_KEY:
			case TX_ENABLE_UNIT_TO_UNIT_TALKBACK:
			case TX_ENABLE_MIXED_MODE_TALKBACK:
			case TX_ENABLE_TALKBACK_SCAN:
			case ENHANCE_SCAN_WITH_ZONE_SCAN:
			case TX_DTMF_PREEMPHASIS:
			case UNMUTE_ONLY_AFTER_ENCRYPTION_PARAMETER_AVAILABLE:
			case DISCRIMINATOR_MONITOR:
			case TALKAROUND_PERSISTENCE:
			case TONE_REMOTE_INTERFACE_ENABLED:
			case UNIT_CALL_BEEP_ENABLED:
			case UNIT_CALL_ENABLED:
			case PRETX_ANI_GOAHEAD_BEEP:
			case OFFHOOK_TALKBACK_ENABLED:
			case OFFHOOK_SCAN_ENABLED:
			case MOBILE_MICROPHONE_OFFHOOK_MONITOR_ENABLED:
			case PC_WRITE_REQUIRES_PASSWORD:
			case ENABLE_NUISANCE_CHANNEL_DELETE:
			case IGNORE_TX_OWN_UNIT_ID:
				return ((boolean) RES.zennovan.getParameter(parm));
			// Zero gives "Infinite"; other values are returned as stored.
			case UNIT_CALL_IDLE_TIME:
				if ((int) RES.zennovan.getParameter(parm) != 0) {
					return (RES.zennovan.getParameter(parm));
				} else {
					return ("Infinite");
				}
			// Quarter steps starting at 0.25: a stored 3 gives 3 * 0.25 + 0.25 = 1.0.
			case PRIORITY_SCAN_PERIOD:
				return (RES.toLocalFormat(1 * ((int) RES.zennovan.getParameter(parm) * 0.25 + 0.25)));
			// Multiplied by 20, so a stored 5 gives 100.
			case MIXED_MODE_SIGNAL_QUALIFY_HOLD_TIME:
				return (((int) RES.zennovan.getParameter(parm) * 20));
			// Multiplied by 5, so a stored 4 gives 20.
			case PREDELAY:
				return (((int) RES.zennovan.getParameter(parm) * 5));
			case DISPLAY_BOTTOM_LINE_ALTERNATE:
			case DISPLAY_BOTTOM_LINE:
			case DISPLAY_MIDDLE_LINE_ALTERNATE:
			case DISPLAY_MIDDLE_LINE:
			case DISPLAY_TOP_LINE_ALTERNATE:
			case DISPLAY_TOP_LINE:
			case TOP_DISPLAY_TOP_LINE:
				return (RES.zennovan.getParameter(parm));
			case GLOBAL_KEY_SELECTED_DEPRECATED:
			case USER_KEY_INDEX_DEPRECATED:
				return (null);
			default:
				log.warn("Invalid Parm received {} of Type {}, LINE: {}", parm.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
				return (null);
		}
	}

	/**
	 * Returns the lockout flag unchanged, as produced by the getParameter overload for this key
	 * type.
	 */
	public static boolean getFlag(ConventionalLockouts.ConventionalLockoutParameter parm) {
		return (RES.zennovan.getParameter(parm));
	}

	/**
	 * Returns the string field of the stored button mapping entry, with no further formatting.
	 */
	public static String getStringValue(ButtonFields.ButtonMappingAKey parm) {
		String format = RES.zennovan.getParameter(parm).string;
		return (format);
	}

	/**
	 * Pass-through with no formatting or null handling.
	 */
	public static Object getSecondaryLineValue(DisplayListType.SecondaryLineKey parm) {
		Object value = RES.zennovan.getParameter(parm);
		return (value);
	}

	public static String getStringValue(ButtonMappingB.ButtonMappingBKey parm) {
		String format = RES.zennovan.getParameter(parm).string;
		return (format);
	}

	/**
	 * Linear scan of the system's talk-group list comparing each entry's group ID, returning false
	 * for an empty list or no match. getListSize is called again on every pass, and each entry
	 * must be a TrunkedChannel or the cast fails.
	 */
	private static boolean containsTalkGroup(int system, int tgid) {
		for (int i = 0; i < RES.zennovan.getListSize(system, ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY); i++) {
			final ZennovanParameters.TrunkedChannel entry = (ZennovanParameters.TrunkedChannel) RES.zennovan.getListEntry(system, ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY, i);
			if (entry.getTalkgroup().getGroupID() == tgid) {
				return (true);
			}
		}
		return (false);
	}

	/**
	 * Same scan over the announcement-group list, with each entry cast to AnnouncementGroupEntry.
	 */
	private static boolean containsAnnouncementGroup(int system, int tgid) {
		for (int i = 0; i < RES.zennovan.getListSize(system, ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY); i++) {
			ZennovanParameters.AnnouncementGroupEntry entry = (ZennovanParameters.AnnouncementGroupEntry) RES.zennovan.getListEntry(system, ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY, i);
			if (entry.getTalkgroup().getGroupID() == tgid) {
				return (true);
			}
		}
		return (false);
	}

}
