package app.zennovan;

import app.zennovan.ZennoVanCategory.CategoryType;
import app.zennovan.ConvButtonSettings.ButtonFieldIds;
import app.zennovan.ConvChannelSettings.ChannelFieldIds;
import app.zennovan.ConvSystemSettings.ConvSystemParm;
import app.zennovan.GlobalConvSettings.ConvDisplayFieldIds;
import app.zennovan.GlobalKeypadSettings.GlobalKeypadParm;
import app.zennovan.GlobalSettings.GlobalParm;
import app.zennovan.GlobalTrunkingSettings.GlobalTrunkingParm;
import app.zennovan.TrunkButtonSettings.GtpbType;
import app.zennovan.TrunkSystemSettings.PropertyKey;
import app.zennovan.TrunkTalkgroupSettings.TrunkTalkgroupFieldIds;
import app.zennovan.ZoneSettings.ZoneFieldIds;

public class ZennoVanMenuItems
{
	public static final String aliasListTitle = "SLN Alias List";

	public interface MenuItem
	{
		String string();
		<T> T getLinkedValue();
	}

	enum GlobalMenuItem implements MenuItem
	{
		GLOBAL("Global Common", CategoryType.GLOBAL),
		GLOBAL_CONV("Global Conv", CategoryType.GLOBAL_CONV),
		GLOBAL_CONV_MAIN_MENU("Conv Main Menu", CategoryType.GLOBAL_CONV_MAIN_MENU),
		GLOBAL_CONV_PROGRAMMING_MENU("Conv Programming Menu", CategoryType.GLOBAL_CONV_PROGRAMMING_MENU),
		GLOBAL_CONV_BUTTONS("Conv Buttons", CategoryType.GLOBAL_CONV_PROGRAMMABLE_BUTTONS),
		GLOBAL_CONV_KEYPAD_LOCKOUT("Keypad Lockouts", CategoryType.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT),
		GLOBAL_TRUNKING("Global Trunking", CategoryType.GLOBAL_TRUNKING),
		GLOBAL_TRUNKING_MAIN_MENU("Trunk Main Menu", CategoryType.GLOBAL_TRUNKING_MAIN_MENU),
		GLOBAL_TRUNKING_BUTTONS("Trunk Buttons", CategoryType.GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS),
		SYSTEM("System ", CategoryType.CONV_SYSTEM),
		ZONE("Zone ", CategoryType.ZONE),
		ZONE_PARMS("Zone Parms ", CategoryType.CONV_CHANNEL)
		;

		private final String string;
		private final CategoryType linkedType;

		GlobalMenuItem(String string, CategoryType type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		public CategoryType getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	enum RadioSettingItem implements MenuItem
	{
		GLOBAL_COMMON("Global Common Settings", null),
		RADIO_NAME("Radio Name", GlobalParm.RADIO_NAME),
		BAND("Radio Band", GlobalParm.BAND),
		CODE_PLUG_VERSION("Code Plug Version", GlobalParm.CODE_PLUG_VERSION),

		PASSWORD_SETTINGS("Password Settings", null),
		USER_PASSWORD("User Password", GlobalParm.USER_PASSWORD),
		POWER_UP_PASSWORD("Power Up Password", GlobalParm.POWER_UP_PASSWORD),
		ADMIN_PASSWORD("Admin Password", GlobalParm.ADMIN_PASSWORD),

		ENCRYPTION_SETTINGS("Encryption Settings", null),
		INFINITE_KEKS("Infinite KEKs", GlobalParm.INFINITE_KEK_RETENTION),
		INFINITE_TEKS("Infinite TEKs", GlobalParm.INFINITE_TEK_RETENTION),

		SWITCH_SETTINGS("Switch Settings", null),
		REVERSE_LEFT_TOGGLE("Reverse Left Toggle", GlobalParm.REVERSE_LEFT_TOGGLE_SWITCH_SENSE),
		REVERSE_RIGHT_TOGGLE("Reverse Right Toggle", GlobalParm.REVERSE_RIGHT_TOGGLE_SWITCH_SENSE),
		REVERSE_COLLAR("Reverse Left Toggle", GlobalParm.REVERSE_COLLAR_SWITCH_SENSE),

		BACKLIGHT_SETTINGS("Backlight Settings", null),
		ON_DISPLAY_CHANGE("On Display Change", GlobalParm.BACKLIGHT_ON_DISPLAY_CHANGE),
		ON_KEY_PRESS("On Key Press", GlobalParm.BACKLIGHT_ON_KEY_PRESS),
		DURATION("Duration", GlobalParm.BACKLIGHT_DURATION),

		DISPLAY_TIMEOUT("Display Timeout", GlobalParm.DISPLAY_TIMEOUT),
		DTMF_LIVE_DIAL_GLOBAL("DTMF Live Dial Global", GlobalParm.DTMF_LIVE_DIAL_GLOBAL),
		HANDSET_OFFHOOK_MUTE_ALL("Handset Offhook Mute All", GlobalParm.HANDSET_OFFHOOK_MUTE_ALL),

		AMBE_SETTINGS("AMBE Settings", null),
		NOISE_SUPPRESSION("Noise Suppression", GlobalParm.AMBE_NOISE_SUPPRESSION),
		AUTO_GAIN_CONTROL("Automatic Gain Control", GlobalParm.AMBE_AUTOMATIC_GAIN_CONTROL),
		AUTO_TONE_DETECTION("Automatic Tone Detection", GlobalParm.AMBE_AUTOMATIC_TONE_DETECTION),
		AVERAGE_VOICE_LEVEL("Average Voice Level", GlobalParm.AMBE_AVERAGE_VOICE_LEVEL),

		CONTROL_SETTINGS("Control Settings", null),
		CHANNEL_KNOB_SELECTS_ZONE("Channel Knob Selects Zone", GlobalParm.CHANNEL_KNOB_SELECTS_ZONE),
		CHANNEL_SOFT_STOP("Channel Soft Stop", GlobalParm.CHANNEL_SOFT_STOP),
		KEYPAD_SELECT("Keypad Select", GlobalParm.KEYPAD_SELECT),

		VOICE_MIC_SETTINGS("Voice/Mic Settings", null),
		DUAL_SPEAKER_OUTPUT("Dual Speaker Output", GlobalParm.DUAL_SPEAKER_OUTPUTS),
		SEND_ALERT_TONE_DURATION("Send Alert Tone Duration", GlobalParm.SEND_ALERT_TONE_DURATION),
		DISABLE_UNPROG_SWITCH_TONE("Disable Unprogrammed Switch Error Tone", GlobalParm.DISABLE_UNPROGRAMMED_KEY_ERROR_TONE),
		STANDARD_MIC_SUPPORT("Standard Mic Support", GlobalParm.STANDARD_MIC_SUPPORT),
		DISABLE_LOW_BATTERY_TONE("Disable Low Battery Audible Alert", GlobalParm.DISABLE_LOW_BATTERY_BEEP),

		MINIMUM_VOLUME("Minimum Volume", GlobalParm.MINIMUM_VOLUME_THRESHOLD),
		ANALOG_VOLUME_ADJUST_TONE("Analog Volume Adjust Tone", GlobalParm.ANALOG_VOLUME_ADJUST_TONE),
		DIGITAL_VOLUME_ADJUST_TONE("Digital Volume Adjust Tone", GlobalParm.DIGITAL_VOLUME_ADJUST_TONE),

		GPS_MODE_SELECTION("GPS Mode Selection", GlobalParm.GPS_MODE_SELECTION),

		ADDITIONAL_SETTINGS("Additional Settings", null),
		HOME_ZONE("Home Zone", GlobalParm.HOME_ZONE_INDEX),
		HOME_CHANNEL("Home Channel", GlobalParm.HOME_CHANNEL_INDEX),

		ACC_BAUD_RATE("Accessory Baud Rate", GlobalParm.SERIAL_ACCESSORY_BAUD_RATE),
		SOFT_POWER_DOWN_TIMER("Soft Power Down Timer", GlobalParm.PORTABLE_SOFT_POWER_DOWN_TIMER_INDEX),
		TOGGLE_ON_ZONE("Toggle On Zone", GlobalParm.TOGGLE_ON_ZONE),
		TOGGLE_OFF_ZONE("Toggle Off Zone", GlobalParm.TOGGLE_OFF_ZONE),
		TOGGLE_MID_ZONE("Toggle Mid Zone", GlobalParm.TOGGLE_MID_ZONE),
		TOGGLE_HIGH_MID_ZONE("Toggle High Mid Zone", GlobalParm.TOGGLE_HIGH_MID_ZONE),
		TONE_VOLUME("Tone Volume", GlobalParm.TONE_VOLUME_SETTING),
		AUTH_KEYLOAD_PORT("Authentication Keyload Port", GlobalParm.AUTHENTICATION_KEYLOADING_PORT),
		MDC_IDS_AS_DEC("Display MDC IDs as Decimal", GlobalParm.DISPLAY_MDC_IDS_AS_DECIMAL),
		CONTROL_HEAD_MONITOR_TX_AUDIO("Control Head Monitor Tx Audio", GlobalParm.CONTROL_HEAD_MONITOR_TRANSMIT_AUDIO),
		DISABLE_DISPLAY_OWN_UID("Disable Display Own Unit ID", GlobalParm.DISABLE_DISPLAY_OWN_UID),
		REMEMBER_LAST_SEL_CHAN_OF_ZONE("Remember Last Selected Channel Of Zone", GlobalParm.REMEMBER_LAST_SELECTED_CHANNEL_OF_ZONE),
		BUTTON_PRESS("Button Press", GlobalParm.BUTTON_PRESS_TICK),
		BUTTON_LONG_PRESS("Button Long Press", GlobalParm.BUTTON_LONG_PRESS_TICK),

		MOBILE_IP_224_ENABLE("Enable IP 224 (Mobile)", GlobalParm.IP_224_ENABLE),
		MOBILE_ACU_1000_ENABLE("Enable ACU 1000 (Mobile)", GlobalParm.ACU_1000_ENABLE),
		ENGINEERING_DIAGNOSTICS("Engineering Diagnostics", GlobalParm.ENGINEERING_DIAGNOSTICS),

		DAYLIGHT_SAVINGS_OFFSET("Daylight Savings Offset", GlobalParm.DAYLIGHT_SAVINGS_OFFSET),
		TIMEZONE_OFFSET("Timezone Offset", GlobalParm.TIME_ZONE_OFFSET),

		HHCH_SETTINGS("Mobile / Handheld Control Head Settings", null),
		DISABLE_HCH_SPEAKER("Disable HCH Speaker", GlobalParm.DISABLE_HHCH_SPEAKER),
		HCH_MASTER_OF_RCH_VOLUME("HCH Master of RCH Volume", GlobalParm.HHCH_MASTER_OF_RCH_VOLUME),
		HCH_MASTER_VOLUME_CONTROL("HCH Master Volume Control", GlobalParm.HHCH_MASTER_VOLUME_CONTROL),
		IGNITION_LOW_POWER_OFF_TIMER_DURATION("Ignition Low Power Off Timer Duration", GlobalParm.IGNITION_LOW_POWER_OFF_TIMER_DURATION),

		LOCKOUT_SETTINGS("Lockout Settings", null),
		LOCKOUT_TOGGLE_SWITCHES("Toggle Switches", GlobalParm.CONTROL_LOCK_FLAGS, 0x08),
		LOCKOUT_PTT("PTT", GlobalParm.CONTROL_LOCK_FLAGS, 0x40),
		LOCKOUT_SIDE_BUTTONS("Side Buttons", GlobalParm.CONTROL_LOCK_FLAGS, 0x02),
		LOCKOUT_CHANNEL_KNOB("Channel Knob", GlobalParm.CONTROL_LOCK_FLAGS, 0x20),
		LOCKOUT_COLLAR_SWITCH("Collar Switch", GlobalParm.CONTROL_LOCK_FLAGS, 0x10),
		LOCKOUT_KEYPAD("Keypad", GlobalParm.CONTROL_LOCK_FLAGS, 0x01),
		LOCKOUT_EMERGENCY("Emergency", GlobalParm.CONTROL_LOCK_FLAGS, 0x04),

		ETHERNET_SETTINGS("Ethernet Settings", null),
		IP_ADDRESS("IP Address", GlobalParm.FIXED_STATION_IP_ADDRESS),
		SUBNET_MASK("Subnet Mask", GlobalParm.FIXED_STATION_SUBNET_MASK),
		DEFAULT_GATEWAY("Default Gateway", GlobalParm.FIXED_STATION_DEFAULT_GATEWAY),

		ETHERNET_PASSWORD("Ethernet Password", GlobalParm.NETWORK_INTERFACE_PASSWORD),
		CONTROL_PORT("DFSI Control UDP Port", GlobalParm.FIXED_STATION_CONTROL_UDP_PORT),
		VOICE_PORT("DFSI Voice UDP Port", GlobalParm.FIXED_STATION_VOICE_UDP_PORT),

		AUDIO_TYPE("DFSI Audio Type", GlobalParm.FIXED_STATION_AUDIO_TYPE),
		CHANNEL_INDEX_ZERO_BASED("DFSI Channel Index Zero Based", GlobalParm.FIXED_STATION_INDEX_CHANNEL_AT_ZERO),

		GPS_GENERAL_SETTINGS("GPS General Settings", null),
		PERIODIC_TRIGGER_TIME("Periodic Trigger Time", GlobalParm.GPS_PERIODIC_TRIGGER_TIME),

		DEDICATED_ZONE("Dedicated Zone", GlobalParm.GPS_DEDICATED_ZONE_INDEX),
		DEDICATED_CHANNEL("Dedicated Channel", GlobalParm.GPS_DEDICATED_CHANNEL_INDEX),

		DESTINATION_ID("Destination ID", GlobalParm.GPS_DESTINATION_ID),
		USE_MAIN_CHANNEL("Use Main Channel", GlobalParm.GPS_USE_MAIN_CHANNEL),

		BASE_STATION_RELAY("Base Station Relay", GlobalParm.GPS_BASE_STATION_RELAY),
		GPS_PEER_TO_PEER_TRANSMIT("Peer to Peer", GlobalParm.GPS_PEER_TO_PEER_TRANSMIT),

		GPS_IMPOLITE("GPS Impolite", GlobalParm.GPS_IMPOLITE),
		GPS_PRE_TX_PTT_TRIGGER("GPS Pre Tx PPT Trigger", GlobalParm.GPS_PRE_TX_PTT_TRIGGER),

		GPS_TRIGGER_CONDITIONS("GPS Trigger Conditions", null),
		GPS_DISTANCE_CHANGE("Distance Change", GlobalParm.GPS_TRIGGERING_CONDITIONS, 0x40),
		GPS_POWER_ON_OFF("Power On/Off", GlobalParm.GPS_TRIGGERING_CONDITIONS, 0x08),
		GPS_HOST_REQUEST("Host Request", GlobalParm.GPS_TRIGGERING_CONDITIONS, 0x10),
		GPS_USER_REQUEST("User Request", GlobalParm.GPS_TRIGGERING_CONDITIONS, 0x20),
		GPS_EMERGENCY("Emergency", GlobalParm.GPS_TRIGGERING_CONDITIONS, 0x04),
		GPS_PERIODIC("Periodic", GlobalParm.GPS_TRIGGERING_CONDITIONS, 0x2),
		GPS_PTT("PTT", GlobalParm.GPS_TRIGGERING_CONDITIONS, 0x01),

		MOBILE_IO_SETTINGS("Mobile I/O Settings", null),

		OUTPUT_1_MODE("Output 1 Mode", GlobalParm.MOBILE_ACC_OUTPUT_PIN_1_MODE),
		OUTPUT_1_ACTIVE("Output 1 Active Level", GlobalParm.MOBILE_ACC_OUTPUT_PIN_1_ACTIVITY),
		@Deprecated OUTPUT_1_MOBILE("Mobile", GlobalParm.MOBILE_ACC_OUTPUT_PIN_1_MOBILE_ENABLE),
		@Deprecated OUTPUT_1_RCH_1("RCH 1", GlobalParm.MOBILE_ACC_OUTPUT_PIN_1_RCH_1_ENABLE),
		@Deprecated OUTPUT_1_RCH_2("RCH 2", GlobalParm.MOBILE_ACC_OUTPUT_PIN_1_RCH_2_ENABLE),
		@Deprecated OUTPUT_1_RCH_3("RCH 3", GlobalParm.MOBILE_ACC_OUTPUT_PIN_1_RCH_3_ENABLE),
		@Deprecated OUTPUT_1_RCH_4("RCH 4", GlobalParm.MOBILE_ACC_OUTPUT_PIN_1_RCH_4_ENABLE),

		OUTPUT_2_MODE("Output 2 Mode", GlobalParm.MOBILE_ACC_OUTPUT_PIN_2_MODE),
		OUTPUT_2_ACTIVE("Output 1 Active Level", GlobalParm.MOBILE_ACC_OUTPUT_PIN_2_ACTIVITY),
		@Deprecated OUTPUT_2_MOBILE("Mobile", GlobalParm.MOBILE_ACC_OUTPUT_PIN_2_MOBILE_ENABLE),
		@Deprecated OUTPUT_2_RCH_1("RCH 1", GlobalParm.MOBILE_ACC_OUTPUT_PIN_2_RCH_1_ENABLE),
		@Deprecated OUTPUT_2_RCH_2("RCH 2", GlobalParm.MOBILE_ACC_OUTPUT_PIN_2_RCH_2_ENABLE),
		@Deprecated OUTPUT_2_RCH_3("RCH 3", GlobalParm.MOBILE_ACC_OUTPUT_PIN_2_RCH_3_ENABLE),
		@Deprecated OUTPUT_2_RCH_4("RCH 4", GlobalParm.MOBILE_ACC_OUTPUT_PIN_2_RCH_4_ENABLE),

		OUTPUT_3_MODE("Output 3 Mode", GlobalParm.MOBILE_ACC_OUTPUT_PIN_3_MODE),
		OUTPUT_3_ACTIVE("Output 1 Active Level", GlobalParm.MOBILE_ACC_OUTPUT_PIN_3_ACTIVITY),
		@Deprecated OUTPUT_3_MOBILE("Mobile", GlobalParm.MOBILE_ACC_OUTPUT_PIN_3_MOBILE_ENABLE),
		@Deprecated OUTPUT_3_RCH_1("RCH 1", GlobalParm.MOBILE_ACC_OUTPUT_PIN_3_RCH_1_ENABLE),
		@Deprecated OUTPUT_3_RCH_2("RCH 2", GlobalParm.MOBILE_ACC_OUTPUT_PIN_3_RCH_2_ENABLE),
		@Deprecated OUTPUT_3_RCH_3("RCH 3", GlobalParm.MOBILE_ACC_OUTPUT_PIN_3_RCH_3_ENABLE),
		@Deprecated OUTPUT_3_RCH_4("RCH 4", GlobalParm.MOBILE_ACC_OUTPUT_PIN_3_RCH_4_ENABLE),

		BINARY_MODE("Binary Mode", GlobalParm.MOBILE_ACC_OUTPUT_BINARY_MODE),

		INPUT_1_MODE("Input 1 Mode", GlobalParm.MOBILE_ACC_INPUT_PIN_1_MODE),
		INPUT_1_ACTIVE("Input 1 Active Level", GlobalParm.MOBILE_ACC_INPUT_PIN_1_ACTIVITY),
		INPUT_1_TYPE("Input 1 Type", GlobalParm.MOBILE_ACC_INPUT_PIN_1_INPUT_TYPE),
		@Deprecated INPUT_1_MOBILE_ENABLE("Mobile", GlobalParm.MOBILE_ACC_INPUT_PIN_1_MOBILE_ENABLE),
		@Deprecated INPUT_1_RCH_1_ENABLE("RCH 1", GlobalParm.MOBILE_ACC_INPUT_PIN_1_RCH_1_ENABLE),
		@Deprecated INPUT_1_RCH_2_ENABLE("RCH 2", GlobalParm.MOBILE_ACC_INPUT_PIN_1_RCH_2_ENABLE),
		@Deprecated INPUT_1_RCH_3_ENABLE("RCH 3", GlobalParm.MOBILE_ACC_INPUT_PIN_1_RCH_3_ENABLE),
		@Deprecated INPUT_1_RCH_4_ENABLE("RCH 4", GlobalParm.MOBILE_ACC_INPUT_PIN_1_RCH_4_ENABLE),

		INPUT_2_MODE("Input 2 Mode", GlobalParm.MOBILE_ACC_INPUT_PIN_2_MODE),
		INPUT_2_ACTIVE("Input 2 Active Level", GlobalParm.MOBILE_ACC_INPUT_PIN_2_ACTIVITY),
		INPUT_2_TYPE("Input 2 Type", GlobalParm.MOBILE_ACC_INPUT_PIN_2_INPUT_TYPE),
		@Deprecated INPUT_2_MOBILE_ENABLE("Mobile", GlobalParm.MOBILE_ACC_INPUT_PIN_2_MOBILE_ENABLE),
		@Deprecated INPUT_2_RCH_1_ENABLE("RCH 1", GlobalParm.MOBILE_ACC_INPUT_PIN_2_RCH_1_ENABLE),
		@Deprecated INPUT_2_RCH_2_ENABLE("RCH 2", GlobalParm.MOBILE_ACC_INPUT_PIN_2_RCH_2_ENABLE),
		@Deprecated INPUT_2_RCH_3_ENABLE("RCH 3", GlobalParm.MOBILE_ACC_INPUT_PIN_2_RCH_3_ENABLE),
		@Deprecated INPUT_2_RCH_4_ENABLE("RCH 4", GlobalParm.MOBILE_ACC_INPUT_PIN_2_RCH_4_ENABLE),

		VOICE_ANNOUNCEMENT_GAIN("Voice Announcement Gain", GlobalParm.VOICE_ANNOUNCEMENT_GAIN),
		VOICE_ANNOUNCEMENT_PRIORITY("Voice Announcement Priority", GlobalParm.VOICE_ANNOUNCEMENT_PRIORITY),
		;

		private final String string;
		private final GlobalParm linkedType;
		private final int value;

		RadioSettingItem(String string, GlobalParm type)
		{
			this.string = string;
			this.linkedType = type;
			this.value = 0;
		}

		RadioSettingItem(String string, GlobalParm type, int value)
		{
			this.string = string;
			this.linkedType = type;
			this.value = value;
		}

		@Override
		public String string() { return string; }

		public GlobalParm getLinkedType() { return linkedType; }

		public int value() { return value; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	enum ConvSettingItem implements MenuItem
	{
		GLOBAL_CONV("Global Conventional Settings", null),

		DISPLAY_SETTINGS("Display Settings", null),
		TOP_LINE("Top Line", ConvDisplayFieldIds.DISPLAY_TOP_LINE),
		MIDDLE_LINE("Middle Line", ConvDisplayFieldIds.DISPLAY_MIDDLE_LINE),
		BOTTOM_LINE("Bottom Line", ConvDisplayFieldIds.DISPLAY_BOTTOM_LINE),
		TOP_ALT_LINE("Alt. Top Line", ConvDisplayFieldIds.DISPLAY_TOP_LINE_ALTERNATE),
		MIDDLE_ALT_LINE("Alt. Middle Line", ConvDisplayFieldIds.DISPLAY_MIDDLE_LINE_ALTERNATE),
		BOTTOM_ALT_LINE("Alt. Bottom Line", ConvDisplayFieldIds.DISPLAY_BOTTOM_LINE_ALTERNATE),

		ANALOG_SIGNAL_SETTINGS("Analog Signaling Settings", null),
		DEVIATION("Deviation", ConvDisplayFieldIds.ANALOG_SIGNALING_DEVIATION),
		PRE_DELAY("Pre-Delay", ConvDisplayFieldIds.PREDELAY),
		PRE_TX_ANI_GO_AHEAD_BEEP("Pre-Tx ANI Go-Ahead Beep", ConvDisplayFieldIds.PRETX_ANI_GOAHEAD_BEEP),

		UNIT_CALL_SETTINGS("Unit Call Settings", null),
		ENABLED("Enabled", ConvDisplayFieldIds.UNIT_CALL_ENABLED),
		BEEP("Beep", ConvDisplayFieldIds.UNIT_CALL_BEEP_ENABLED),
		IDLE_TIME("Idle Time", ConvDisplayFieldIds.UNIT_CALL_IDLE_TIME),

		RADIO_FEATURE_SETTINGS("Radio Feature Settings", null),
		IGNORE_TX_OWN_UNIT_ID("Ignore Tranmissions from own UID", ConvDisplayFieldIds.IGNORE_TX_OWN_UNIT_ID),
		UNMUTE_AFTER_ENCRYPT_PARM_AVAL("Unmute Only After Encryption Parameters Available", ConvDisplayFieldIds.UNMUTE_ONLY_AFTER_ENCRYPTION_PARAMETER_AVAILABLE),
		MOBILE_MIC_OFFHOOK_MONITOR("Mobile Mic Offhook Monitor", ConvDisplayFieldIds.MOBILE_MICROPHONE_OFFHOOK_MONITOR_ENABLED),
		OFFHOOK_SCAN_ENABLED("Offhook Scan Enabled", ConvDisplayFieldIds.OFFHOOK_SCAN_ENABLED),
		OFFHOOK_TALKBACK_ENABLED("Offhook Talkback Enabled", ConvDisplayFieldIds.OFFHOOK_TALKBACK_ENABLED),
		TX_DTMF_PREEMPHASIS("Tx DTMF Preemphasis", ConvDisplayFieldIds.TX_DTMF_PREEMPHASIS),
		MIXED_MODE_SIGNAL_QUALITY_HOLD("Mixed Mode Signal Quality Holdoff", ConvDisplayFieldIds.MIXED_MODE_SIGNAL_QUALIFY_HOLD_TIME),
		PRIORITY_SCAN_PERIOD("Priority Scan Period", ConvDisplayFieldIds.PRIORITY_SCAN_PERIOD),
		NUISANCE_CHANNEL_DELETE_LEGACY("Nuisance Channel Delete Legacy Mode", ConvDisplayFieldIds.ENABLE_NUISANCE_CHANNEL_DELETE),
		ENHANCE_SCAN_WITH_ZONE_SCAN("Enhance Scan With Zone Scan", ConvDisplayFieldIds.ENHANCE_SCAN_WITH_ZONE_SCAN),

		TRANSMIT_FEATURE_SETTINGS("Transmit Feature Settings", null),
		TALKBACK_SCAN("Talkback Scan", ConvDisplayFieldIds.TX_ENABLE_TALKBACK_SCAN),
		TX_LOW_POWER_DURING_LOW_BATTERY("Tx Low Power During Low Battery", ConvDisplayFieldIds.TX_LOW_POWER_DURING_LOW_BATTERY),
		MIXED_MODE_TALKBACK("Mixed Mode Talkback", ConvDisplayFieldIds.TX_ENABLE_MIXED_MODE_TALKBACK),
		TALKBACK_USE_RX_KEY("Talkback Use Rx Key", ConvDisplayFieldIds.TX_ENABLE_TALKBACK_USE_RX_KEY),
		NAC_TALKBACK("NAC Talkback", ConvDisplayFieldIds.TX_ENABLE_NAC_TALKBACK),
		UNIT_TO_UNIT_CALLBACK("Unit to Unit Callback", ConvDisplayFieldIds.TX_ENABLE_UNIT_TO_UNIT_TALKBACK),
		TX_MATCH_RX_ENCRYPTION_TALKBACK("Match Rx Encryption Talkback", ConvDisplayFieldIds.TX_ENABLE_MATCH_RX_TALKBACK_ENCRYPTION),

		OTHER_SETTINGS("Other Settings", null),
		PC_WRITE_REQUIRES_PASS("PC Write Requires Password", ConvDisplayFieldIds.PC_WRITE_REQUIRES_PASSWORD),
		TONE_REMOTE_INTERFACE("Tone Remote Interface", ConvDisplayFieldIds.TONE_REMOTE_INTERFACE_ENABLED),
		TALKAROUND_PERSISTANCE("Talkaround Persistance", ConvDisplayFieldIds.TALKAROUND_PERSISTENCE),
		DISCRIMINATOR_MONITOR("Discriminator Monitor", ConvDisplayFieldIds.DISCRIMINATOR_MONITOR),
		TOP_DISPLAY_TOP_LINE("Top Display Top Line", ConvDisplayFieldIds.TOP_DISPLAY_TOP_LINE),

		;

		private final String string;
		private final ConvDisplayFieldIds linkedType;
		ConvSettingItem(String string, ConvDisplayFieldIds type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		public ConvDisplayFieldIds getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	enum ConvMenuSection
	{
		CONV_MENU_SETTINGS("Conventional Menu"),
		;
		private final String string;
		ConvMenuSection(String string) { this.string = string; }
		public String string() { return string; }
	}

	enum ConvProgrammingMenuSection
	{
		CONV_PROGRAMMING_MENU_SETTINGS("Conventional Programming Menu"),
		;
		private final String string;
		ConvProgrammingMenuSection(String string) { this.string = string; }
		public String string() { return string; }
	}

	enum TrunkMenuSection
	{
		TRUNKING_MENU_SETTINGS("Trunking Menu"),
		;
		private final String string;
		TrunkMenuSection(String string) { this.string = string; }
		public String string() { return string; }
	}

	enum TrunkSettingItem implements MenuItem
	{
		GLOBAL_TRUNKING("Global Trunking Settings", null),

		DISPLAY_SETTINGS("Display Settings", null),
		TOP_LINE("Top Line", GlobalTrunkingParm.DISPLAY_TOP_LINE),
		MIDDLE_LINE("Middle Line", GlobalTrunkingParm.DISPLAY_MIDDLE_LINE),
		BOTTOM_LINE("Bottom Line", GlobalTrunkingParm.DISPLAY_BOTTOM_LINE),
		TOP_ALT_LINE("Alt. Top Line", GlobalTrunkingParm.DISPLAY_TOP_LINE_ALTERNATE),
		MIDDLE_ALT_LINE("Alt. Middle Line", GlobalTrunkingParm.DISPLAY_MIDDLE_LINE_ALTERNATE),
		BOTTOM_ALT_LINE("Alt. Bottom Line", GlobalTrunkingParm.DISPLAY_BOTTOM_LINE_ALTERNATE),

		TRUNKING_SETTINGS("Trunking Settings", null),
		SITE_TRUNKING_WARNING("Site Trunking Warning", GlobalTrunkingParm.SITE_TRUNKING_WARNING),
		OUT_OF_RANGE_INDICATION("Out of Range Indication", GlobalTrunkingParm.OUT_OF_RANGE_INDICATION),

		ROAMING_NOTIFICATION("Roaming Notification", GlobalTrunkingParm.EVENT_INDICATION),

		TOP_DISPLAY_TOP_LINE("Top Display Top Line", GlobalTrunkingParm.TOP_DISPLAY_TOP_LINE),
		;

		private final String string;
		private final GlobalTrunkingParm linkedType;
		TrunkSettingItem(String string, GlobalTrunkingParm type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		public GlobalTrunkingParm getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	enum LockoutItem implements MenuItem
	{
		KEYPAD_EDITING_LOCKOUT("Keypad Editing Lockout", null),

		GLOBAL_LOCKOUT("Global Lockouts", null),
		PASSWORD("Password", GlobalKeypadParm.PASSWORD),
		TOP_LINE("Top Line", GlobalKeypadParm.GLOBAL_DISPLAY_TOP_LINE),
		MIDDLE_LINE("Middle Line", GlobalKeypadParm.GLOBAL_DISPLAY_MIDDLE_LINE),
		BOTTOM_LINE("Bottom Line", GlobalKeypadParm.GLOBAL_DISPLAY_BOTTOM_LINE),
		PRIORITY_SCAN_PERIOD("Priority Scan Period", GlobalKeypadParm.GLOBAL_PRIORITY_SCAN_PERIOD),
		DUAL_SPEAKER("Dual Speaker", GlobalKeypadParm.GLOBAL_DUAL_SPEAKER),
		CONTROL_LOCKOUT("Control Lockout", GlobalKeypadParm.GLOBAL_CONTROL_LOCKOUT),
		DISABLE_HCH_SPEAKER("Disable HCH Speaker", GlobalKeypadParm.DISABLE_HHCH_SPEAKER),
		HCH_MASTER_VOLUME("HCH Master Volume", GlobalKeypadParm.HHCH_MASTER_VOLUME_CONTROL),
		DISPLAY_TIMEOUT("Display Timeout", GlobalKeypadParm.DISPLAY_TIMEOUT),

		SYSTEM_LOCKOUT("System Lockouts", null),
		PRIORITY_1_CHANNEL("Priority 1 Channel", GlobalKeypadParm.SYSTEM_PRIORITY_1_CHANNEL),
		TX_PRIORITY_1("Transmit on Priority 1", GlobalKeypadParm.SYSTEM_TX_ON_PRIORITY_1),
		PRIORITY_2_CHANNEL("Priority 2 Channel", GlobalKeypadParm.SYSTEM_PRIORITY_2_CHANNEL),
		UNIT_ID("P25 Unit ID", GlobalKeypadParm.SYSTEM_P25_UNIT_ID),
		SCAN_HOLD_TIME("Scan Hold Time", GlobalKeypadParm.SYSTEM_SCAN_HOLD_TIME),

		PICKLIST_LOCKOUT("Picklist Lockouts", null),
		PICKLIST_CXCSS("CxCSS", GlobalKeypadParm.CXCSS_PICK_LIST),
		PICKLIST_NAC("NAC", GlobalKeypadParm.NAC_PICK_LIST),
		PICKLIST_TALKGROUP("Talkgroup", GlobalKeypadParm.TGID_PICK_LIST),
		PICKLIST_CALL_LIST("Call List", GlobalKeypadParm.CALL_LIST_PICK_LIST),

		ZONE_LOCKOUT("Zone Lockouts", null),
		ZONE_LABEL("Zone Label", GlobalKeypadParm.ZONE_LABEL),
		ZONE_PRI_1_CHANNEL("Zone Priority 1 Channel", GlobalKeypadParm.ZONE_PRIORITY_1_CHANNEL),
		ZONE_PRI_2_CHANNEL("Zone Priority 2 Channel", GlobalKeypadParm.ZONE_PRIORITY_2_CHANNEL),
		ZONE_TX_PRIORITY_1("Zone Transmit on Priority 1", GlobalKeypadParm.ZONE_TX_ON_PRIORITY_1),
		ZONE_ADD("Zone Add", GlobalKeypadParm.ZONE_ADD),
		ZONE_DELETE("Zone Delete", GlobalKeypadParm.ZONE_DELETE),

		CHANNEL_ADD("Channel Add", GlobalKeypadParm.CHANNEL_ADD),
		CHANNEL_DELETE("Channel Delete", GlobalKeypadParm.CHANNEL_DELETE),

		CHANNEL_LOCKOUT("Channel Lockouts", null),
		LABEL("Label", GlobalKeypadParm.CHANNEL_LABEL),
		RX_FREQUENCY("Rx Frequency", GlobalKeypadParm.RX_FREQUENCY),
		RX_MODE("Rx Mode", GlobalKeypadParm.RX_MODE),
		RX_GUARD("Rx Guard", GlobalKeypadParm.RX_GUARD),
		RX_NAC("Rx NAC", GlobalKeypadParm.RX_NAC),
		SQUELCH_MODE("Squelch Mode", GlobalKeypadParm.SQUELCH_MODE),
		TX_FREQUENCY("Tx Frequency", GlobalKeypadParm.TX_FREQUENCY),
		TX_MODE("Tx Mode", GlobalKeypadParm.TX_MODE),
		TX_GUARD("Tx Guard", GlobalKeypadParm.TX_GUARD),
		TX_NAC("Tx NAC", GlobalKeypadParm.TX_NAC),
		BANDWIDTH("Bandwidth", GlobalKeypadParm.BANDWIDTH),
		TALKGROUP_ID("Talkgroup ID", GlobalKeypadParm.TX_TGID),
		TX_POWER("Tx Power", GlobalKeypadParm.TX_POWER),
		DTMF_LIVE_DIAL("DTMF Live Dial", GlobalKeypadParm.DTMF_LIVE_DIAL),
		TOP_DISPLAY_TEXT("Top Display Text", GlobalKeypadParm.TOP_DISPLAY_TEXT),

		;

		private final String string;
		private final GlobalKeypadParm linkedType;
		LockoutItem(String string, GlobalKeypadParm type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		public GlobalKeypadParm getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	enum ConvButtonItem implements MenuItem
	{
		CONV_BUTTONS("Conventional Button Programming", null),
		LEFT_TOGGLE("Left Toggle", ButtonFieldIds.LEFT_TOGGLE),
		RIGHT_TOGGLE("Right Toggle", ButtonFieldIds.RIGHT_TOGGLE),
		COLLAR_SWITCH("Collar Switch", ButtonFieldIds.COLLAR_SWITCH),
		ORANGE("Orange", ButtonFieldIds.ORANGE_BUTTON),
		SIDE_TOP("Side Top", ButtonFieldIds.TOP_SIDE),
		SIDE_MIDDLE("Side Middle", ButtonFieldIds.MIDDLE_SIDE),
		SIDE_BOTTOM("Side Bottom", ButtonFieldIds.BOTTOM_SIDE),
		DIAMOND("Diamond", ButtonFieldIds.DIAMOND),
		UP_ARROW("Up Arrow", ButtonFieldIds.UP_ARROW),
		DOWN_ARROW("Down Arrow", ButtonFieldIds.DOWN_ARROW),
		SQUARE("Square", ButtonFieldIds.SQUARE),
		HOME("Home", ButtonFieldIds.HOME_BUTTON),
		HCH_TOP_RIGHT("HCH Top Right", ButtonFieldIds.HHCH_TOP_RIGHT),
		;

		private final String string;
		private final ButtonFieldIds linkedType;
		ConvButtonItem(String string, ButtonFieldIds type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		public ButtonFieldIds getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	enum TrunkButtonItem implements MenuItem
	{
		TRUNK_BUTTONS("Trunking Button Programming", null),
		LEFT_TOGGLE("Left Toggle", GtpbType.LEFT_TOGGLE),
		RIGHT_TOGGLE("Right Toggle", GtpbType.RIGHT_TOGGLE),
		COLLAR_SWITCH("Collar Switch", GtpbType.COLLAR_SWITCH),
		ORANGE("Orange", GtpbType.ORANGE_BUTTON),
		SIDE_TOP("Side Top", GtpbType.TOP_SIDE),
		SIDE_MIDDLE("Side Middle", GtpbType.MIDDLE_SIDE),
		SIDE_BOTTOM("Side Bottom", GtpbType.BOTTOM_SIDE),
		DIAMOND("Diamond", GtpbType.DIAMOND),
		UP_ARROW("Up Arrow", GtpbType.UP_ARROW),
		DOWN_ARROW("Down Arrow", GtpbType.DOWN_ARROW),
		SQUARE("Square", GtpbType.SQUARE),
		HOME("Home", GtpbType.HOME_BUTTON),
		HCH_TOP_RIGHT("HCH Top Right", GtpbType.HHCH_TOP_RIGHT),
		;

		private final String string;
		private final GtpbType linkedType;
		TrunkButtonItem(String string, GtpbType type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		public GtpbType getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	enum SystemSettingItem implements MenuItem
	{
		CONV_SYSTEM("Conventional System Settings", null),
		UNIT_ID("P25 ID", ConvSystemParm.P25_UID),

		PRI_1_SETTINGS("Priority 1 Settings", null),
		PRI_1_ENABLED("Enabled", ConvSystemParm.PRIORITY_1_ENABLED),
		TX_ON_PRI_1("Tx Pri 1", ConvSystemParm.PRIORITY_1_TX_ON_PRIORITY_1),
		PRI_1_USE_MAIN_CHANNEL("Use Main Channel", ConvSystemParm.PRIORITY_1_USE_MAIN_CHANNEL),
		PRI_1_ZONE("Zone", ConvSystemParm.PRIORITY_1_ZONE),
		PRI_1_CHANNEL("Channel", ConvSystemParm.PRIORITY_1_CHANNEL),

		PRI_2_SETTINGS("Priority 2 Settings", null),
		PRI_2_ENABLED("Enabled", ConvSystemParm.PRIORITY_2_ENABLED),
		PRI_2_USE_MAIN_CHANNEL("Use Main Channel", ConvSystemParm.PRIORITY_2_USE_MAIN_CHANNEL),
		PRI_2_ZONE("Zone", ConvSystemParm.PRIORITY_2_ZONE),
		PRI_2_CHANNEL("Channel", ConvSystemParm.PRIORITY_2_CHANNEL),

		MAN_DOWN_SETTINGS("Man Down Settings", null),
		TRIGGER("Trigger", ConvSystemParm.EMERGENCY_MAN_DOWN_TRIGGER),
		WARNING_TIMER("Warning Timer", ConvSystemParm.EMERGENCY_PRE_WARNING_TIMER),
		TIMER("Timer", ConvSystemParm.EMERGENCY_POST_WARNING_TIMER),

		EMERGENCY_SETTINGS("Emergency Settings", null),
		RX_ALERT_TONE_ENABLED("Rx Alert Tone", ConvSystemParm.EMERGENCY_RX_ALERT_TONE),
		CALL_ENABLED("Emergency Call", ConvSystemParm.EMERGENCY_CALL_ENABLED),
		CHANNEL_MODE("Channel Mode", ConvSystemParm.EMERGENCY_CHANNEL_MODE),
		REVERT_ZONE("Revert Zone", ConvSystemParm.REVERT_ZONE),
		REVERT_CHANNEL("Revert Channel", ConvSystemParm.REVERT_CHANNEL),
		HOT_MIC_ENABLED("Hot Mic", ConvSystemParm.EMERGENCY_HOT_MIC_ENABLED),
		HOT_MIC_TX_PERIOD("Hot Mic Tx Period", ConvSystemParm.EMERGENCY_HOT_MIC_TX_PERIOD),
		ALARM_ENABLED("Emergency Alarm", ConvSystemParm.EMERGENCY_ALARM_ENABLED),
		IMPOLITE_TRIES("Impolite Tries", ConvSystemParm.EMERGENCY_IMPOLITE_TRIES),
		POLITE_TRIES("Polite Tries", ConvSystemParm.EMERGENCY_POLITE_TRIES),

		VOTE_SCAN_SETTINGS("Vote Scan Settings", null),
		RSSI_THRESHOLD("RSSI Threshold", ConvSystemParm.VOTE_SCAN_RSSI_THRESHOLD),
		DELAY_TIMER("Delay Timer", ConvSystemParm.VOTE_SCAN_DELAY_TIME),
		HOLD_TIME("Hold Time", ConvSystemParm.VOTE_SCAN_HOLD_TIME),

		TEXT_MESSAGE_SETTINGS("Text Message Settings", null),
		TEXT_RECEIVE("Receive", ConvSystemParm.RECEIVE_TEXT_MESSAGE_ENABLED),
		TEXT_SEND("Send", ConvSystemParm.SEND_TEXT_MESSAGE_ENABLED),
		TEXT_RECEIVE_BROADCAST("Receive Broadcast", ConvSystemParm.RECEIVE_BROADCAST_TEXT_MESSAGE_ENABLED),
		TEXT_SEND_BROADCAST("Send Broadcast", ConvSystemParm.SEND_BROADCAST_TEXT_MESSAGE_ENABLED),
		TEXT_USE_UNCONFIRMED_DATA("Use Unconfirmed Data", ConvSystemParm.USE_UNCONFIRMED_DATA),

		ENCRYPTION_SETTINGS("Encryption Settings", null),
		ENABLE_CLEAR_TX_MODE_WARN("Enable Clear Tx Mode Warning Beep", ConvSystemParm.CLEAR_TRANSMIT_TALK_PERMIT_TONE),
		ALLOW_KEYSET_SELECTION("Allow Key Set Selection", ConvSystemParm.OTAR_ALLOW_KEYSET_SELECTION),
		SEC_ENABLE_TX_MODE_WARN_BEEP("Secure Transmit Talk Permit Tone", ConvSystemParm.SECURITY_ENABLE_ENCRYPTED_TX_MODE_WARNING_BEEP),

		PERMIT_TONE_DELAY("Talk Permit Tone Delay", ConvSystemParm.TALK_PERMIT_TONE_DELAY),

		VOICE_MUTE_SETTINGS("Voice Mute Settings", null),
		RESET_MODE("Reset Mode", ConvSystemParm.VOICE_MUTE_RESET_MODE),
		RESET_TIME("Reset Time", ConvSystemParm.VOICE_MUTE_RESET_TIME),

		ADDITIONAL_SETTINGS("Additional Settings", null),
		TX_TIMEOUT_PERIOD("Tx Timeout Period", ConvSystemParm.TX_TIMEOUT_PERIOD),
		SCAN_HOLD_TIME("Scan Hold Time", ConvSystemParm.SCAN_HOLD_TIME),
		BUSY_CHANNEL_LOCKOUT("Busy Channel Lockout", ConvSystemParm.BUSY_CHANNEL_LOCKOUT),
		HIGH_POWER("High Power", ConvSystemParm.HIGH_POWER),
		LOW_POWER("Low Power", ConvSystemParm.LOW_POWER),
		POWER_SETTING("Power Setting", ConvSystemParm.POWER_SETTING),
		ANI_DISABLE_TIME("ANI Disable Time", ConvSystemParm.ANI_DISABLE_TIME),
		DIGITAL_RX_MOD_TYPE("Digital Rx Modulation Type", ConvSystemParm.DIGITAL_RX_MODULATION_TYPE),
		BEEP_ON_PRI_1_RX("Beep on Priority 1 Rx", ConvSystemParm.BEEP_ON_PRIORITY),
		RADIO_INHIBIT("Radio Inhibit", ConvSystemParm.RADIO_INHIBIT_ENABLED),
		ENABLE_RADIO_CHECK("Enable Radio Check", ConvSystemParm.RADIO_CHECK_ENABLED),
		DISABLE_SYS_PRI_CHAN_SEL("Disable System Priority Channel Selection From Keypad", ConvSystemParm.DISABLE_PRIORITY_CHANNEL_SELECTION),
		RINGBACK_ENABLED("Ringback Enabled", ConvSystemParm.RINGBACK_ENABLED),
		EMERGENCY_ALARM_ACK_MASTER("Emergency Alarm Ack Master", ConvSystemParm.EMERGENCY_ALARM_ACK_MASTER),
		UNIT_CALL_TX_SECURE("Unit Call Encryption Setting", ConvSystemParm.UNIT_CALL_TX_SECURE),
		RADIO_ACCOUNTABILITY_ID("Radio Accountability ID", ConvSystemParm.RADIO_ACCOUNTABILITY_ID),
		DATA_OTAR_SETTINGS("Data/OTAR Settings", null),
		MAX_TX_ATTEMPTS("Max Tx Attempts", ConvSystemParm.DATA_CONFIRMED_DATA_MAX_TX_ATTEMPTS),
		OTAR_ENABLED("OTAR Enabled", ConvSystemParm.OTAR_ENABLE_OTAR_OPERATION),
		TACTICAL_REKEY_ENABLED("Tactical Rekey Enabled", ConvSystemParm.TACTICAL_REKEY_ENABLE),
		DATA_REGISTRATION("Data Registration", ConvSystemParm.OTAR_ENABLE_DATA_REGISTRATION),
		TIME_BETWEEN_ATTEMPTS("Time Between Attempts", ConvSystemParm.DATA_CONFIRMED_DATA_TIME_BETWEEN_ATTEMPTS),
		REKEY_REQUEST_TIMEOUT("Rekey Request Timeout", ConvSystemParm.DATA_OTAR_REKEY_REQUEST_TIMEOUT),
		RX_SECURITY_LEVEL("Rx Security Level", ConvSystemParm.DATA_OTAR_RX_SECURITY_LEVEL),
		TX_SECURITY_LEVEL("Tx Security Level", ConvSystemParm.DATA_OTAR_TX_SECURITY_LEVEL),
		QUEUE_DWELL_TIMER("Queue Dwell Timer", ConvSystemParm.DATA_QUEUE_DWELL_TIME),
		DATA_SCAN_HOLD_TIMER("Data Scan Hold Timer", ConvSystemParm.DATA_SCAN_HOLD_TIME),
		DATA_SCAN_PREAMBLE_LENGTH("Data Scan Preamble Length", ConvSystemParm.DATA_SCAN_PREAMBLE_LENGTH),
		SYSTEM_TARGET_ADDRESS("System Target Address", ConvSystemParm.SYSTEM_TARGET_ADDRESS),

		AUTO_GEN_IP_ADDRESS("Auto-Gen IP Address", ConvSystemParm.AUTO_GENERATE_IP_ADDRESS),
		SUBSCRIBER_IP_ADDRESS("Subscriber IP Address", ConvSystemParm.SUBSCRIBER_IP_ADDRESS),

		PHONE_SETTINGS("Phone Settings", null),
		PATCH_ENABLED("Patch Enabled", ConvSystemParm.PHONE_PATCH_ENABLED),
		DTMF_TONE_LENGTH("DTMF Tone Length", ConvSystemParm.PHONE_DTMF_TONE_LENGTH),
		DTMF_TONE_GAP("DTMF Tone Gap", ConvSystemParm.PHONE_DTMF_TONE_GAP),
		DTMF_START_CODE("DTMF Start Code", ConvSystemParm.PHONE_DTMF_START_CODE),
		DTMF_ANSWER_CODE("DTMF Answer Code", ConvSystemParm.PHONE_DTMF_ANSWER_CODE),
		DTMF_END_CODE("DTMF End Code", ConvSystemParm.PHONE_DTMF_END_CODE),

		RSM_EMERGENCY_LED("RSM Emergency LED", ConvSystemParm.RSM_EMERGENCY_LED_FLASH),
		;

		private final String string;
		private final ConvSystemParm linkedType;
		SystemSettingItem(String string, ConvSystemParm type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		public ConvSystemParm getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	enum TrunkSystemSettingItem implements MenuItem
	{
		TRUNKING_SYSTEM_SETTINGS("Trunking System Settings", null),
		RX_ONLY("Rx Only", PropertyKey.RX_ONLY),

		ID_SETTINGS("ID Settings", null),
		UNIT_ID("Unit ID", PropertyKey.UNIT_ID),
		SYSTEM_ID("System ID", PropertyKey.SYSTEM_ID),
		WACN_ID("WACN ID", PropertyKey.WACN_ID),

		HOME_RFSS("Home RFSS", PropertyKey.HOME_RFSS_ID),
		HOME_SITE_ID("Home Site", PropertyKey.HOME_SITE_ID),
		REGISTRATION_SYSTEM_ID("Registration System ID", PropertyKey.REGISTRATION_SYSTEM_ID),

		DATA_OTAR_SETTINGS("Data Settings", null),
		CONFIRMED_DATA_SETTINGS("Confirmed Data Settings", null),
		MAX_TX_ATTEMPTS("Max Tx Attempts", PropertyKey.DATA_CONFIRMED_DATA_MAX_TX_ATTEMPTS),
		TIME_BETWEEN_ATTEMPTS("Time Between Attempts", PropertyKey.DATA_CONFIRMED_DATA_TIME_BETWEEN_ATTEMPTS),
		OTAR_SETTINGS("OTAR Settings", null),
		OTAR_ENABLED("Enabled", PropertyKey.DATA_OTAR_ENABLED),
		OTAR_DEREG_ENABLED("Deregistration Enabled", PropertyKey.DATA_OTAR_DEREGISTRATION_ENABLED),
		OTAR_ALLOW_KEYSET_SEL("Unit Call Usage", PropertyKey.OTAR_ALLOW_KEYSET_SELECTION),
		OTAR_REKEY_REQUEST_TIMEOUT("Rekey Request Timeout", PropertyKey.DATA_OTAR_REKEY_REQUEST_TIMEOUT),
		OTAR_RX_SECURITY_LEVEL("Rx Security Level", PropertyKey.DATA_OTAR_RX_SECURITY_LEVEL),
		OTAR_TX_SECURITY_LEVEL("Tx Security Level", PropertyKey.DATA_OTAR_TX_SECURITY_LEVEL),
		NETWORK_SETTINGS("Network Settings", null),
		KMF_IP_ADDRESS("KMF IP Address", PropertyKey.DATA_KMF_IP_ADDRESS),
		KMF_UDP_PORT("KMF UPD Port", PropertyKey.DATA_KMF_UDP_PORT),
		KMF_OTAR_UDP_PORT("KMF Otar UDP Port", PropertyKey.DATA_KMF_OTAR_UDP_PORT),

		LOCATION_SERVICE_SETTINGS("Location Service Settings", null),
		LOCATION_ENABLED("Services Enabled", PropertyKey.TIER_2_LOCATION_SERVICES_ENABLED),
		LOCATION_IP_ADDRESS("Server IP Address", PropertyKey.TIER_2_LOCATION_SERVICES_SERVER_IP_ADDRESS),
		LOCATION_UDP_PORT("Subscriber UDP Port", PropertyKey.TIER_2_LOCATION_SERVICES_UDP_PORT),

		TIMER_SETTINGS("Timer Settings", null),
		TX_TIMEOUT_TIMER_ENABLED("Tx Timeout Timer Enabled", PropertyKey.TX_TIMEOUT_TIMER_ENABLE),
		TX_TIMOUT_TIMER("Tx Timeout Timer", PropertyKey.TX_TIMEOUT_VALUE),
		RFSS_RESPONSE_TIME("RFSS Response Time", PropertyKey.RFSS_RESPONSE_TIME),
		ISP_RETRY_COUNTER("ISP Retry Counter", PropertyKey.ISP_RETRY_COUNTER),
		FADE_PROTECT_TIMER("Fade Protect Timer", PropertyKey.FADE_PROTECT_TIME),
		INACTIVITY_TIMER_ENABLED("Inactivity Timer Enabled", PropertyKey.INACTIVITY_REAFFILIATION_TIMER_ENABLED),
		INACTIVITY_TIMER("Inactivity Timer", PropertyKey.INACTIVITY_REAFFILIATION_TIME),
		SLOT_TIME("Slot Time", PropertyKey.SLOT_TIME),

		EMERGENCY_SETTINGS("Emergency Settings", null),
		EMERGENCY_ALARM("Alarm", PropertyKey.EMERGENCY_ALARM),
		EMERGENCY_RETRY_COUNTER("Retry Counter", PropertyKey.EMERGENCY_RETRY_COUNTER),
		EMERGENCY_TONE_ON_RX("Tone on Received Emergency Call", PropertyKey.TONE_ON_RECEIVED_EMERGENCY_CALL),
		EMERGENCY_CALL("Call Enabled", PropertyKey.EMERGENCY_CALL_ENABLED),
		EMERGENCY_CALL_CANCEL("Call Cancel Enabled", PropertyKey.EMERGENCY_CALL_CANCEL_ENABLED),
		HOT_MIC_ENABLED("Hot Mic Enabled", PropertyKey.EMERGENCY_HOT_MIC_ENABLED),
		HOT_MIC_TX_PERIOD("Hot Mic Tx Period", PropertyKey.EMERGENCY_HOT_MIC_TX_PERIOD),

		FAILSOFT_SETTINGS("Failsoft Settings", null),
		FAILSOFT_INACTIVITY_TIME("Inactivity Time", PropertyKey.FAILSOFT_INACTIVITY_TIME),
		FAILSOFT_KEY("Key", PropertyKey.FAILSOFT_KEY),
		FAILSOFT_BY_PERSONALITY("Failsoft By Personality", PropertyKey.FAILSOFT_BY_PERSONALITY_ENABLED),
		FAILSOFT_EMERGENCY_BLOCKED("Emergency Blocked", PropertyKey.FAILSOFT_EMERGENCY_BLOCKED),

		MAN_DOWN_TIMER_SETTINGS("Man Down Timer Settings", null),
		MAN_DOWN_TRIGGER("Trigger", PropertyKey.EMERGENCY_MAN_DOWN_TRIGGER),
		MAN_DOWN_WARNING_TIMER("Warning Timer", PropertyKey.EMERGENCY_PRE_WARNING_TIMER),
		MAN_DOWN_TIMER("Timer", PropertyKey.EMERGENCY_POST_WARNING_TIMER),

		FULL_SPECTRUM_SCAN_SETTINGS("Full Spectrum Scan Settings", null),
		FULL_SPECTRUM_SCAN_ENABLED("Enabled", PropertyKey.FULL_SPECTRUM_SCAN_ENABLE),
		FULL_SPECTRUM_SCAN_TIME("Time", PropertyKey.FULL_SPECTRUM_SCAN_TIME),

		ADDITIONAL_SETTINGS("Additional Settings", null),
		UNIT_CALL_USAGE("Unit Call Usage", PropertyKey.UNIT_CALL_USAGE),
		UNIT_CALL_TYPE("Unit Call Type", PropertyKey.UNIT_CALL_TYPE),
		UNIT_CALL_TX_SECURE("Unit Call Tx Secure", PropertyKey.UNIT_CALL_TX_SECURE),
		STATUS_UPDATE_SINGLE_ENABLED("Status Update Single ID Enabled", PropertyKey.STATUS_UPDATE_SINGLE_UNIT_ID_ENABLED),
		STATUS_UPDATE_SINGLE_ID("Status Update Single Unit ID", PropertyKey.STATUS_UPDATE_SINGLE_UNIT_ID),
		MESSAGE_UPDATE_SINGLE_ENABLED("Status Update Single ID Enabled", PropertyKey.MESSAGE_UPDATE_SINGLE_UNIT_ID_ENABLED),
		MESSAGE_UPDATE_SINGLE_ID("Status Update Single Unit ID", PropertyKey.MESSAGE_UPDATE_SINGLE_UNIT_ID),
		TALK_PERMIT_TONE_ENABLE("Talk Permit Tone Enabled", PropertyKey.TALK_PERMIT_TONE_ENABLE),
		SITE_OPERATION_ENABLED("Site Operation Enabled", PropertyKey.SITE_TRUNKING_OPERATION_ENABLED),
		TRANSMIT_POWER("Transmit Power", PropertyKey.TRANSMIT_POWER),
		DIGITAL_RX_MODULATION_TYPE("Digital Rx Mod Type", PropertyKey.DIGITAL_RX_MODULATION_TYPE),
		PTT_WARNING_TONE_ENABLE("PTT Warning Tone Enabled", PropertyKey.PTT_WARNING_TONE_ENABLE),
		PTT_WARNING_TONE_START_TIME("PTT Warning Tone Start Time", PropertyKey.PTT_WARNING_TONE_START_TIME),
		DYNAMIC_REGROUPING_ENABLED("Dynamic Regrouping Enabled", PropertyKey.DYNAMIC_REGROUPING_ENABLED),
		PATCH_KEY("Patch Key", PropertyKey.GROUP_REGROUPING_KEY),
		DYNAMIC_REGROUPING_KEY("Dynamic Regrouping Key", PropertyKey.DYNAMIC_REGROUPING_KEY),
		DYNAMIC_REGROUPING_SEC_SET("Dynamic Regrouping Channel Security", PropertyKey.DYNAMIC_REGROUPING_CHANNEL_SECURITY_SETTING),
		COVERAGE_TYPE("Coverage Type", PropertyKey.COVERAGE_TYPE),
		VOICE_MUTE_RESET_MODE("Voice Mute Reset Mode", PropertyKey.VOICE_MUTE_RESET_MODE),
		VOICE_MUTE_RESET_TIME("Voice Mute Reset Time", PropertyKey.VOICE_MUTE_RESET_TIME),
		CONVERSATION_TYPE("Conservation Type", PropertyKey.CONVERSATION_TYPE),
		RADIO_MONITOR_ENABLED("Radio Monitor Enabled", PropertyKey.RADIO_MONITOR_ENABLED),
		RADIO_MONITOR_TX_TIME_INDEX("Radio Monitor Tx Time", PropertyKey.RADIO_MONITOR_TRANSMIT_TIME_INDEX),
		FORCE_SYSTEM_RESET_ENABLED("Force System Reset", PropertyKey.FORCE_SYSTEM_RESET_ENABLED),
		ENHANCED_ROAMING_ENABLED("Enhanced Roaming Enabled", PropertyKey.ENHANCED_ROAMING_ENABLED),
		ULTRA_NARROWB_FILTER_ENABLE("Ultra-narrowband Channel Filter", PropertyKey.ULTRA_NARROWBAND_FILTER_ENABLED),
		RADIO_ACCOUNTABILITY_ID("Radio Accountability ID", PropertyKey.RADIO_ACCOUNTABILITY_ID),

		INTERCONNECT_SETTINGS("Interconnect Settings", null),
		INTERCONNECT_USAGE("Interconnect Usage", PropertyKey.INTERCONNECT_USAGE),
		INTERCONNECT_CALL_TX_SECURE("Interconnect Call Encryption", PropertyKey.INTERCONNECT_CALL_TX_SECURE),

		TEXT_MESSAGE_SETTINGS("Text Message Settings", null),
		TEXT_MESSAGE_ENABLED("Text Message Enabled", PropertyKey.TEXT_MESSAGE_ENABLED),
		TEXT_MESSAGE_UDP_PORT("Text Message UDP Port", PropertyKey.TEXT_MESSAGE_UDP_PORT),

		OTHER_SETTINGS("Other Settings", null),
		DATA_VOICE_INTERRUPTS_DATA("Voice Interrupts Data", PropertyKey.DATA_VOICE_INTERRUPTS_DATA),
		SNDCP_REGISTRATION_ENABLED("SNDCP Registration Enabled", PropertyKey.DATA_SNDCP_REGISTRATION_ENABLED),
		SNDCP_DEREGISTRATION("SNDCP Deregistration Enabled", PropertyKey.DATA_SNDCP_DEREGISTRATION),
		OTAP_ENABLED("OTAP Enabled", PropertyKey.OTAP_ENABLED),
		AUTHENTICATION_FORCE_MUTUAL("Authentication Force Mutual", PropertyKey.AUTHENTICATION_FORCE_MUTUAL),
		VOICE_INTERR_HOLD_OFF_TIME("Voice Interrupts Data Hold Off Time", PropertyKey.DATA_VOICE_INTERRUPTS_DATA_HOLD_OFF_TIME),
		DATA_QUEUE_DWELL_TIME("Data Queue Dwell Timer", PropertyKey.DATA_QUEUE_DWELL_TIME),
		DATA_SNDCP_VERSION("SNDCP Version", PropertyKey.DATA_SNDCP_VERSION),
		SNDCP_REGISTRATION_TYPE("SNDCP Registration Type", PropertyKey.SNDCP_DATA_REGISTRATION_TYPE),
		AUTHENTICATION_TIMEOUT("Authentication Timeout", PropertyKey.AUTHENTICATION_TIMEOUT),
		SNDCP_IP_ADDRESS("SNDCP Subscriber IP Address", PropertyKey.SNDCP_SUBSCRIBER_IP_ADDRESS),
		OTAP_UDP_PORT("OTAP UDP Port", PropertyKey.OTAP_UDP_PORT),
		INFINITE_DATA_REGISTRATION_ATTEMPTS_ENABLED("Infinite Data Registration Attempts Enabled", PropertyKey.INFINITE_DATA_REGISTRATION_ATTEMPTS_ENABLED),
		LOCATION_REGISTRATION_ENABLED("Location Registration Enabled", PropertyKey.LOCATION_REGISTRATION_ENABLED),
		RSM_EMERGENCY_LED("RSM Emergency LED", PropertyKey.RSM_EMERGENCY_LED_FLASH),
		;

		private final String string;
		private final PropertyKey linkedType;
		TrunkSystemSettingItem(String string, PropertyKey type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		public PropertyKey getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	enum ChannelAttributeItem implements MenuItem
	{
		CHANNEL("Channel", null),
		CHANNEL_TYPE("Channel Type", null),
		SYSTEM_NUMBER("System Number", null),
		ALIAS("Alias", null),
		VOICE_ANNUNCIATION("Voice Announcement", null),
		;
		private final String string;
		private final Object type;
		ChannelAttributeItem(String string, Object type)
		{
			this.string = string;
			this.type = type;
		}
		@Override
		public String string() { return string; }

		@Override
		public Object getLinkedValue() { return type; }
	}

	enum ChannelSettingItem implements MenuItem
	{
		RX_FREQ("Rx Frequency", ChannelFieldIds.RX_FREQUENCY),
		RX_MODE("Rx Mode", ChannelFieldIds.RX_MODE),
		RX_CODEGUARD("Rx CodeGuard", ChannelFieldIds.RX_CODE_GUARD),
		RX_CODEGUARD_DCS_INVERT("Rx CDCSS Invert", ChannelFieldIds.RX_CODE_GUARD_CDCSS_INVERT),
		RX_NAC("Rx NAC (Hex)", ChannelFieldIds.RX_NAC),
		TX_FREQ("Tx Frequency", ChannelFieldIds.TX_FREQUENCY),
		TX_MODE("Tx Mode", ChannelFieldIds.TX_MODE),
		TX_CODEGUARD("Tx CodeGuard", ChannelFieldIds.TX_CODE_GUARD),
		TX_CODEGUARD_DCS_INVERT("Tx CDCSS Invert", ChannelFieldIds.TX_CODE_GUARD_CDCSS_INVERT),
		TX_NAC("Tx NAC (Hex", ChannelFieldIds.TX_NAC),
		ENCRYPTION("Encryption", ChannelFieldIds.TX_ENCRYPTION_MODE),
		KEY("Key", ChannelFieldIds.TX_KEY),
		KEY_LOCK("Key Lock", ChannelFieldIds.KEYLOCK),
		PROPER_KEY_DETECT_ENABLED("Proper Key Detect Enabled", ChannelFieldIds.PROPER_KEY_DETECT_ENABLED),
		SECURENET_ENABLED("DES-CFB", ChannelFieldIds.SECURENET_ENABLED),
		DIGITAL_SQUELCH("Digital Squelch", ChannelFieldIds.DIGITAL_SQUELCH),
		TALK_GROUP("Talk Group", ChannelFieldIds.TALK_GROUP),

		BANDWIDTH("Bandwidth", ChannelFieldIds.BANDWIDTH),
		TX_POWER("Tx Power", ChannelFieldIds.TX_POWER),

		SCAN("Scan", ChannelFieldIds.SCAN_LIST),
		OTAR_ENABLED("OTAR/Data Enabled", ChannelFieldIds.OTAR_CHANNEL),

		BUSY("Busy", ChannelFieldIds.BUSY_CHANNEL_CONDITION),
		SURVELLIANCE("Survelliance", ChannelFieldIds.SURVEILLANCE_MODE),
		DATA_MODE("Data Mode", ChannelFieldIds.DATA_MODE),
		VOICE_MUTE_TYPE("Voice Mute Type", ChannelFieldIds.VOICE_MUTE_SIGNALING_TYPE),
		VOICE_MUTE_INDEX("Voice Mute Index", ChannelFieldIds.VOICE_MUTE_LIST_ENTRY_INDEX),
		ANI_TYPE("ANI Type", ChannelFieldIds.ANI_SIGNALING_TYPE),
		ANI_INDEX("ANI Index", ChannelFieldIds.ANI_LIST_ENTRY_INDEX),
		ANI_MODE("ANI Mode", ChannelFieldIds.ANI_MODE),
		DTMF_LIVE_DIAL("DTMF Live Dial", ChannelFieldIds.DTMF_LIVE_DIAL_ENABLED),
		AUTO_KEYPAD_PTT("Auto Keypad PTT", ChannelFieldIds.AUTO_KEYPAD_PTT_ENABLED),

		REFERENCE_ZONE("Reference Zone", ChannelFieldIds.REFERENCE_ZONE),
		REFERENCE_CHANNEL("Reference Channel", ChannelFieldIds.REFERENCE_CHANNEL),
		VOTE_SCAN_GROUP("Vote Scan Group", ChannelFieldIds.VOTE_SCAN_GROUP),

		AUTO_SCAN("Auto Scan", ChannelFieldIds.ENABLE_AUTOSCAN),
		HIDDEN("Hidden", ChannelFieldIds.CHANNEL_IS_HIDDEN),
		DISABLE_SCAN_PENALIZATION("Scan Penalization", ChannelFieldIds.DISABLE_CHANNEL_SCAN_PENALIZATION),
		AUTOMATIC_VOICE_MUTE("Auto Voice Mute", ChannelFieldIds.AUTOMATIC_VOICE_MUTE),

		PHONE_PATCH("Phone Patch", ChannelFieldIds.PHONE_PATCH),
		;

		private final String string;
		private final ChannelFieldIds linkedType;
		ChannelSettingItem(String string, ChannelFieldIds type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		public ChannelFieldIds getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	enum TrunkTalkgroupItem implements MenuItem
	{
		TRUNK_TALK_GROUP("Talk Group", TrunkTalkgroupFieldIds.TALK_GROUP_ID),
		TRUNK_ANNOUNCEMENT_GROUP("Announcement Group", TrunkTalkgroupFieldIds.ANNOUNCEMENT_GROUP_ID),
		TRUNK_EMERGENCY_GROUP("Emergency Group", TrunkTalkgroupFieldIds.EMERGENCY_GROUP_ID),
		TRUNK_SURVEILLANCE("Surveillance", TrunkTalkgroupFieldIds.SURVEILLANCE),

		TRUNK_AUTO_SCAN("Trk. Auto Scan", TrunkTalkgroupFieldIds.AUTO_SCAN),
		TRUNK_SCAN_LIST_NUMBER("Scan List Number", TrunkTalkgroupFieldIds.SCAN_LIST_NUMBER),
		TRUNK_DYNAMIC_REGROUPING("Dynamic Regrouping", TrunkTalkgroupFieldIds.DYNAMIC_REGROUPING_CHANNEL),
		TRUNK_DTMF_PRIMARY_ID("DTMF ID (Pri)", TrunkTalkgroupFieldIds.DTMF_ID),
		TRUNK_DTMF_SECONDARY_ID("DTMF ID (Sec)", TrunkTalkgroupFieldIds.DTMF_ID),
		TRUNK_DTMF_LIVE_DIAL("Trk. DTMF Live Dial", TrunkTalkgroupFieldIds.DTMF_LIVE_DIAL_ENABLED),
		;

		private final String string;
		private final TrunkTalkgroupFieldIds linkedType;

		TrunkTalkgroupItem(String string, TrunkTalkgroupFieldIds type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		public TrunkTalkgroupFieldIds getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	enum ZoneSettingItem implements MenuItem
	{
		ZONE_SETTINGS("Zone Settings", null),
		ALIAS("Alias", ZoneFieldIds.LABEL),
		VOICE_ANNUNCIATION("Voice Announcement", ZoneFieldIds.VOICE_ANNUNCIATION),
		PRIORITY_1("Priority 1", ZoneFieldIds.PRIORITY_1),
		PRIORITY_2("Priority 2", ZoneFieldIds.PRIORITY_2),
		TX_ON_PRI_1("Tx on Priority 1", ZoneFieldIds.ZONE_TX_ON_PRIORITY_1),

		VOTE_SCAN_SETTINGS("Vote Scan Settings", null),
		INITIAL_VOTE_CARRIER_ONLY("Initial Vote Carrier Only", ZoneFieldIds.VOTE_SCAN_INITIAL_VOTE_CARRIER_ONLY),
		FAST_VOTE("Fast Vote", ZoneFieldIds.VOTE_SCAN_FAST_VOTE_ENABLED),
		VOTE_CARRIER_ONLY("Vote Carrier Only", ZoneFieldIds.VOTE_SCAN_VOTE_CARRIER_ONLY_ENABLED),
		TX_ON_LAST_VOTED_CHANNEL("Tx on Last Voted Channel", ZoneFieldIds.VOTE_SCAN_TX_ON_LAST_VOTED_CHANNEL),
		AUTO_VOTE_SCAN("Automatic Vote Scan", ZoneFieldIds.AUTOMATIC_VOTE_SCAN),
		POST_TX_REVOTE("Post-Tx Revote", ZoneFieldIds.POST_TX_REVOTE),

		OTHER_SETTINGS("Other Settings", null),
		DISPLAY_SEL_CHANNEL_ONLY("Display Selected Channel Only", ZoneFieldIds.VOTE_SCAN_DISPLAY_SELECTED_CHANNEL_ONLY),
		ZONE_SCAN("Zone Scan", ZoneFieldIds.ZONE_SCAN_LIST_ENABLED),
		DISABLE_KEYPAD_PROGRAMMING("Disable Keypad Programming", ZoneFieldIds.DISABLE_KEYPAD_PROGRAMMING),
		ALLOW_CXCSS_SEL_ALL_CHANNELS("Allow CxCSS Selection on All Channels", ZoneFieldIds.ALLOW_CXCSS_SELECTION_ON_ALL_CHANNELS),
		INCOMING_CLONE("Incoming Clone", ZoneFieldIds.INCOMING_CLONE_ENABLED),
		DATA_SCAN_CHANNEL("Data Scan Channel", ZoneFieldIds.DATA_SCAN_CHANNEL),
		COMMAND_ZONE("Command Zone", ZoneFieldIds.IS_COMMAND_ZONE),
		;

		private final String string;
		private final ZoneFieldIds linkedType;
		ZoneSettingItem(String string, ZoneFieldIds type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		public ZoneFieldIds getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	enum KeyItem implements MenuItem
	{
		KEYS("Keys", null),
		SLN("SLN", GlobalParm.KEY_ENTRY),
		ALIAS("Alias", GlobalParm.KEY_ENTRY),
		;

		private final String string;
		private final GlobalParm linkedType;
		KeyItem(String string, GlobalParm type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		public GlobalParm getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}
}
