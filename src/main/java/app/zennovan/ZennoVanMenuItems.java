/*
 * Defines the radio settings menu as nested enums whose constants each pair a display label with
 * the key of one setting, taken from an imported parameter enum. Fourteen of them implement
 * MenuItem, so generic code can read any entry's label with string() and its key with
 * getLinkedValue() without knowing the concrete enum; three single-constant enums carry only a
 * section label. A constant with a null key is a label-only entry, and the keyed constants
 * declared after it, up to the next null one, follow it in values(). RadioSettingItem adds a bit
 * mask so several items can address one shared flags parameter.
 */
package app.zennovan;

import app.zennovan.ChannelCategory.ConfigArea;
import app.zennovan.ButtonFields.ButtonMappingAKey;
import app.zennovan.ChannelFields.ChannelParameter;
import app.zennovan.ConvSystem.ConventionalParameter;
import app.zennovan.ChannelType.GlobalOption;
import app.zennovan.ConventionalLockouts.ConventionalLockoutParameter;
import app.zennovan.ZennoVan.ZennoVanParameter;
import app.zennovan.DisplayListType.SecondaryLineKey;
import app.zennovan.ButtonMappingB.ButtonMappingBKey;
import app.zennovan.ZennovanParameters.ParameterId;
import app.zennovan.Channel2.TrunkTalkgroupFieldIds;
import app.zennovan.Zone.ZoneParameter;

/**
 * Holds no instance state; the only member outside the nested enums is the title constant below.
 * Every nested enum is declared without an access modifier, so code outside package app.zennovan
 * cannot name them and has to handle their constants through the public MenuItem interface or as
 * plain Enum values.
 */
public class ZennoVanMenuItems
{
	/**
	 * A compile-time constant, so javac copies the text into each class that reads it; those
	 * classes must be recompiled after the text changes, or they keep the old value.
	 */
	public static final String aliasListTitle = "SLN Alias List";

	/**
	 * Contract shared by every keyed enum below: string() gives the label and getLinkedValue()
	 * gives the setting key or null. getLinkedValue() is generic in its return type, but each
	 * implementation returns Object, which Java accepts through erasure; a caller writing
	 * ConfigArea a = item.getLinkedValue() gets an unchecked cast inserted at its own call site,
	 * so a wrong target type fails there with ClassCastException rather than inside the enum.
	 */
	public interface MenuItem
	{
		/**
		 * Labels are not unique, even inside one enum: SystemSettingItem returns "Enabled" for
		 * both PRI_1_ENABLED and PRI_2_ENABLED, so a search by this text can match more than one
		 * constant; identify items by constant instead.
		 */
		String string();
		<T> T getLinkedValue();
	}

	/**
	 * Top-level entries, each tied to a ConfigArea. No constant here passes null, so
	 * getLinkedType() never returns null for this enum. The link does not always follow the
	 * constant name: GLOBAL_CONV_BUTTONS points at GLOBAL_CONV_PROGRAMMABLE_BUTTONS, SYSTEM at
	 * CONV_SYSTEM and ZONE_PARMS at CONV_CHANNEL, so code choosing what to show should branch on
	 * getLinkedType() rather than on name().
	 */
	enum GlobalMenuItem implements MenuItem
	{
		GLOBAL("Global Common", ConfigArea.GLOBAL),
		GLOBAL_CONV("Global Conv", ConfigArea.GLOBAL_CONV),
		GLOBAL_CONV_MAIN_MENU("Conv Main Menu", ConfigArea.GLOBAL_CONV_MAIN_MENU),
		GLOBAL_CONV_PROGRAMMING_MENU("Conv Programming Menu", ConfigArea.GLOBAL_CONV_PROGRAMMING_MENU),
		GLOBAL_CONV_BUTTONS("Conv Buttons", ConfigArea.GLOBAL_CONV_PROGRAMMABLE_BUTTONS),
		GLOBAL_CONV_KEYPAD_LOCKOUT("Keypad Lockouts", ConfigArea.GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT),
		GLOBAL_TRUNKING("Global Trunking", ConfigArea.GLOBAL_TRUNKING),
		GLOBAL_TRUNKING_MAIN_MENU("Trunk Main Menu", ConfigArea.GLOBAL_TRUNKING_MAIN_MENU),
		GLOBAL_TRUNKING_BUTTONS("Trunk Buttons", ConfigArea.GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS),
		/**
		 * The labels of SYSTEM, ZONE and ZONE_PARMS end in a space; string() returns that space
		 * unchanged, so an exact text comparison or a concatenation with these labels has to allow
		 * for it.
		 */
		SYSTEM("System ", ConfigArea.CONV_SYSTEM),
		ZONE("Zone ", ConfigArea.ZONE),
		ZONE_PARMS("Zone Parms ", ConfigArea.CONV_CHANNEL)
		;

		/**
		 * Both fields are final and set once in the constructor, so a constant's label and area
		 * cannot change at run time.
		 */
		private final String string;
		private final ConfigArea linkedType;

		/**
		 * Stores both arguments as given, with no null or blank check; every constant above
		 * supplies a non-null area.
		 */
		GlobalMenuItem(String string, ConfigArea type)
		{
			this.string = string;
			this.linkedType = type;
		}

		/**
		 * Returns the label exactly as declared, trailing space included.
		 */
		@Override
		public String string() { return string; }

		/**
		 * Typed accessor; code that already holds a GlobalMenuItem can use it instead of
		 * getLinkedValue() and needs no cast.
		 */
		public ConfigArea getLinkedType() { return linkedType; }

		/**
		 * Returns the same object as getLinkedType(), widened to Object to satisfy MenuItem.
		 */
		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	/**
	 * Radio-wide settings keyed by ZennoVanParameter. Constants built with null, such as
	 * GLOBAL_COMMON or PASSWORD_SETTINGS, hold only a label, so code that reads or writes a
	 * parameter for each constant must skip those whose getLinkedType() is null. The optional
	 * third constructor argument is a bit mask, used where several constants share one parameter.
	 */
	enum RadioSettingItem implements MenuItem
	{
		/**
		 * Null-keyed entry: getLinkedType() and getLinkedValue() return null and value() returns
		 * 0. The keyed constants up to PASSWORD_SETTINGS follow it in values().
		 */
		GLOBAL_COMMON("Global Common Settings", null),
		RADIO_NAME("Radio Name", ZennoVanParameter.RADIO_NAME),
		BAND("Radio Band", ZennoVanParameter.BAND),
		CODE_PLUG_VERSION("Code Plug Version", ZennoVanParameter.CODE_PLUG_VERSION),

		PASSWORD_SETTINGS("Password Settings", null),
		USER_PASSWORD("User Password", ZennoVanParameter.USER_PASSWORD),
		POWER_UP_PASSWORD("Power Up Password", ZennoVanParameter.POWER_UP_PASSWORD),
		ADMIN_PASSWORD("Admin Password", ZennoVanParameter.ADMIN_PASSWORD),

		ENCRYPTION_SETTINGS("Encryption Settings", null),
		INFINITE_KEKS("Infinite KEKs", ZennoVanParameter.INFINITE_KEK_RETENTION),
		INFINITE_TEKS("Infinite TEKs", ZennoVanParameter.INFINITE_TEK_RETENTION),

		SWITCH_SETTINGS("Switch Settings", null),
		REVERSE_LEFT_TOGGLE("Reverse Left Toggle", ZennoVanParameter.REVERSE_LEFT_TOGGLE_SWITCH_SENSE),
		REVERSE_RIGHT_TOGGLE("Reverse Right Toggle", ZennoVanParameter.REVERSE_RIGHT_TOGGLE_SWITCH_SENSE),
		REVERSE_COLLAR("Reverse Left Toggle", ZennoVanParameter.REVERSE_COLLAR_SWITCH_SENSE),

		BACKLIGHT_SETTINGS("Backlight Settings", null),
		ON_DISPLAY_CHANGE("On Display Change", ZennoVanParameter.BACKLIGHT_ON_DISPLAY_CHANGE),
		ON_KEY_PRESS("On Key Press", ZennoVanParameter.BACKLIGHT_ON_KEY_PRESS),
		DURATION("Duration", ZennoVanParameter.BACKLIGHT_DURATION),

		/**
		 * These three items have no label entry of their own, so in declaration order they follow
		 * the backlight items and come before AMBE_SETTINGS.
		 */
		DISPLAY_TIMEOUT("Display Timeout", ZennoVanParameter.DISPLAY_TIMEOUT),
		DTMF_LIVE_DIAL_GLOBAL("DTMF Live Dial Global", ZennoVanParameter.DTMF_LIVE_DIAL_GLOBAL),
		HANDSET_OFFHOOK_MUTE_ALL("Handset Offhook Mute All", ZennoVanParameter.HANDSET_OFFHOOK_MUTE_ALL),

		AMBE_SETTINGS("AMBE Settings", null),
		NOISE_SUPPRESSION("Noise Suppression", ZennoVanParameter.AMBE_NOISE_SUPPRESSION),
		AUTO_GAIN_CONTROL("Automatic Gain Control", ZennoVanParameter.AMBE_AUTOMATIC_GAIN_CONTROL),
		AUTO_TONE_DETECTION("Automatic Tone Detection", ZennoVanParameter.AMBE_AUTOMATIC_TONE_DETECTION),
		AVERAGE_VOICE_LEVEL("Average Voice Level", ZennoVanParameter.AMBE_AVERAGE_VOICE_LEVEL),

		CONTROL_SETTINGS("Control Settings", null),
		CHANNEL_KNOB_SELECTS_ZONE("Channel Knob Selects Zone", ZennoVanParameter.CHANNEL_KNOB_SELECTS_ZONE),
		CHANNEL_SOFT_STOP("Channel Soft Stop", ZennoVanParameter.CHANNEL_SOFT_STOP),
		KEYPAD_SELECT("Keypad Select", ZennoVanParameter.KEYPAD_SELECT),

		VOICE_MIC_SETTINGS("Voice/Mic Settings", null),
		DUAL_SPEAKER_OUTPUT("Dual Speaker Output", ZennoVanParameter.DUAL_SPEAKER_OUTPUTS),
		SEND_ALERT_TONE_DURATION("Send Alert Tone Duration", ZennoVanParameter.SEND_ALERT_TONE_DURATION),
		DISABLE_UNPROG_SWITCH_TONE("Disable Unprogrammed Switch Error Tone", ZennoVanParameter.DISABLE_UNPROGRAMMED_KEY_ERROR_TONE),
		STANDARD_MIC_SUPPORT("Standard Mic Support", ZennoVanParameter.STANDARD_MIC_SUPPORT),
		DISABLE_LOW_BATTERY_TONE("Disable Low Battery Audible Alert", ZennoVanParameter.DISABLE_LOW_BATTERY_BEEP),

		MINIMUM_VOLUME("Minimum Volume", ZennoVanParameter.MINIMUM_VOLUME_THRESHOLD),
		ANALOG_VOLUME_ADJUST_TONE("Analog Volume Adjust Tone", ZennoVanParameter.ANALOG_VOLUME_ADJUST_TONE),
		DIGITAL_VOLUME_ADJUST_TONE("Digital Volume Adjust Tone", ZennoVanParameter.DIGITAL_VOLUME_ADJUST_TONE),

		GPS_MODE_SELECTION("GPS Mode Selection", ZennoVanParameter.GPS_MODE_SELECTION),

		ADDITIONAL_SETTINGS("Additional Settings", null),
		/**
		 * No null-keyed constant appears between ADDITIONAL_SETTINGS and HHCH_SETTINGS, so every
		 * keyed item from HOME_ZONE down to TIMEZONE_OFFSET follows that one label entry in
		 * declaration order.
		 */
		HOME_ZONE("Home Zone", ZennoVanParameter.HOME_ZONE_INDEX),
		HOME_CHANNEL("Home Channel", ZennoVanParameter.HOME_CHANNEL_INDEX),

		ACC_BAUD_RATE("Accessory Baud Rate", ZennoVanParameter.SERIAL_ACCESSORY_BAUD_RATE),
		SOFT_POWER_DOWN_TIMER("Soft Power Down Timer", ZennoVanParameter.PORTABLE_SOFT_POWER_DOWN_TIMER_INDEX),
		TOGGLE_ON_ZONE("Toggle On Zone", ZennoVanParameter.TOGGLE_ON_ZONE),
		TOGGLE_OFF_ZONE("Toggle Off Zone", ZennoVanParameter.TOGGLE_OFF_ZONE),
		TOGGLE_MID_ZONE("Toggle Mid Zone", ZennoVanParameter.TOGGLE_MID_ZONE),
		TOGGLE_HIGH_MID_ZONE("Toggle High Mid Zone", ZennoVanParameter.TOGGLE_HIGH_MID_ZONE),
		TONE_VOLUME("Tone Volume", ZennoVanParameter.TONE_VOLUME_SETTING),
		AUTH_KEYLOAD_PORT("Authentication Keyload Port", ZennoVanParameter.AUTHENTICATION_KEYLOADING_PORT),
		MDC_IDS_AS_DEC("Display MDC IDs as Decimal", ZennoVanParameter.DISPLAY_MDC_IDS_AS_DECIMAL),
		CONTROL_HEAD_MONITOR_TX_AUDIO("Control Head Monitor Tx Audio", ZennoVanParameter.CONTROL_HEAD_MONITOR_TRANSMIT_AUDIO),
		DISABLE_DISPLAY_OWN_UID("Disable Display Own Unit ID", ZennoVanParameter.DISABLE_DISPLAY_OWN_UID),
		REMEMBER_LAST_SEL_CHAN_OF_ZONE("Remember Last Selected Channel Of Zone", ZennoVanParameter.REMEMBER_LAST_SELECTED_CHANNEL_OF_ZONE),
		BUTTON_PRESS("Button Press", ZennoVanParameter.BUTTON_PRESS_TICK),
		BUTTON_LONG_PRESS("Button Long Press", ZennoVanParameter.BUTTON_LONG_PRESS_TICK),

		MOBILE_IP_224_ENABLE("Enable IP 224 (Mobile)", ZennoVanParameter.IP_224_ENABLE),
		MOBILE_ACU_1000_ENABLE("Enable ACU 1000 (Mobile)", ZennoVanParameter.ACU_1000_ENABLE),
		ENGINEERING_DIAGNOSTICS("Engineering Diagnostics", ZennoVanParameter.ENGINEERING_DIAGNOSTICS),

		DAYLIGHT_SAVINGS_OFFSET("Daylight Savings Offset", ZennoVanParameter.DAYLIGHT_SAVINGS_OFFSET),
		TIMEZONE_OFFSET("Timezone Offset", ZennoVanParameter.TIME_ZONE_OFFSET),

		HHCH_SETTINGS("Mobile / Handheld Control Head Settings", null),
		DISABLE_HCH_SPEAKER("Disable HCH Speaker", ZennoVanParameter.DISABLE_HHCH_SPEAKER),
		HCH_MASTER_OF_RCH_VOLUME("HCH Master of RCH Volume", ZennoVanParameter.HHCH_MASTER_OF_RCH_VOLUME),
		HCH_MASTER_VOLUME_CONTROL("HCH Master Volume Control", ZennoVanParameter.HHCH_MASTER_VOLUME_CONTROL),
		IGNITION_LOW_POWER_OFF_TIMER_DURATION("Ignition Low Power Off Timer Duration", ZennoVanParameter.IGNITION_LOW_POWER_OFF_TIMER_DURATION),

		LOCKOUT_SETTINGS("Lockout Settings", null),
		/**
		 * The seven lockout items all link CONTROL_LOCK_FLAGS and differ only in their mask. Each
		 * mask is a distinct single bit from 0x01 to 0x40, so together they cover the low seven
		 * bits and 0x80 belongs to none of them. Worked example: a flags value of 0x41 has bit
		 * 0x01 (LOCKOUT_KEYPAD) and bit 0x40 (LOCKOUT_PTT) set, and 0x41 & value() is nonzero for
		 * exactly those two items. Because the linked parameter is shared, only value() tells
		 * these items apart.
		 */
		LOCKOUT_TOGGLE_SWITCHES("Toggle Switches", ZennoVanParameter.CONTROL_LOCK_FLAGS, 0x08),
		LOCKOUT_PTT("PTT", ZennoVanParameter.CONTROL_LOCK_FLAGS, 0x40),
		LOCKOUT_SIDE_BUTTONS("Side Buttons", ZennoVanParameter.CONTROL_LOCK_FLAGS, 0x02),
		LOCKOUT_CHANNEL_KNOB("Channel Knob", ZennoVanParameter.CONTROL_LOCK_FLAGS, 0x20),
		LOCKOUT_COLLAR_SWITCH("Collar Switch", ZennoVanParameter.CONTROL_LOCK_FLAGS, 0x10),
		LOCKOUT_KEYPAD("Keypad", ZennoVanParameter.CONTROL_LOCK_FLAGS, 0x01),
		LOCKOUT_EMERGENCY("Emergency", ZennoVanParameter.CONTROL_LOCK_FLAGS, 0x04),

		ETHERNET_SETTINGS("Ethernet Settings", null),
		IP_ADDRESS("IP Address", ZennoVanParameter.FIXED_STATION_IP_ADDRESS),
		SUBNET_MASK("Subnet Mask", ZennoVanParameter.FIXED_STATION_SUBNET_MASK),
		DEFAULT_GATEWAY("Default Gateway", ZennoVanParameter.FIXED_STATION_DEFAULT_GATEWAY),

		ETHERNET_PASSWORD("Ethernet Password", ZennoVanParameter.NETWORK_INTERFACE_PASSWORD),
		CONTROL_PORT("DFSI Control UDP Port", ZennoVanParameter.FIXED_STATION_CONTROL_UDP_PORT),
		VOICE_PORT("DFSI Voice UDP Port", ZennoVanParameter.FIXED_STATION_VOICE_UDP_PORT),

		AUDIO_TYPE("DFSI Audio Type", ZennoVanParameter.FIXED_STATION_AUDIO_TYPE),
		CHANNEL_INDEX_ZERO_BASED("DFSI Channel Index Zero Based", ZennoVanParameter.FIXED_STATION_INDEX_CHANNEL_AT_ZERO),

		GPS_GENERAL_SETTINGS("GPS General Settings", null),
		PERIODIC_TRIGGER_TIME("Periodic Trigger Time", ZennoVanParameter.GPS_PERIODIC_TRIGGER_TIME),

		DEDICATED_ZONE("Dedicated Zone", ZennoVanParameter.GPS_DEDICATED_ZONE_INDEX),
		DEDICATED_CHANNEL("Dedicated Channel", ZennoVanParameter.GPS_DEDICATED_CHANNEL_INDEX),

		DESTINATION_ID("Destination ID", ZennoVanParameter.GPS_DESTINATION_ID),
		USE_MAIN_CHANNEL("Use Main Channel", ZennoVanParameter.GPS_USE_MAIN_CHANNEL),

		BASE_STATION_RELAY("Base Station Relay", ZennoVanParameter.GPS_BASE_STATION_RELAY),
		GPS_PEER_TO_PEER_TRANSMIT("Peer to Peer", ZennoVanParameter.GPS_PEER_TO_PEER_TRANSMIT),

		GPS_IMPOLITE("GPS Impolite", ZennoVanParameter.GPS_IMPOLITE),
		GPS_PRE_TX_PTT_TRIGGER("GPS Pre Tx PPT Trigger", ZennoVanParameter.GPS_PRE_TX_PTT_TRIGGER),

		GPS_TRIGGER_CONDITIONS("GPS Trigger Conditions", null),
		/**
		 * Same pattern for GPS_TRIGGERING_CONDITIONS: seven constants with seven distinct
		 * single-bit masks from 0x01 to 0x40, where 0x2 is 0x02 written short. Example: a value of
		 * 0x48 selects GPS_DISTANCE_CHANGE (0x40) and GPS_POWER_ON_OFF (0x08), since 0x48 & 0x40
		 * and 0x48 & 0x08 are the only nonzero results among the seven masks.
		 */
		GPS_DISTANCE_CHANGE("Distance Change", ZennoVanParameter.GPS_TRIGGERING_CONDITIONS, 0x40),
		GPS_POWER_ON_OFF("Power On/Off", ZennoVanParameter.GPS_TRIGGERING_CONDITIONS, 0x08),
		GPS_HOST_REQUEST("Host Request", ZennoVanParameter.GPS_TRIGGERING_CONDITIONS, 0x10),
		GPS_USER_REQUEST("User Request", ZennoVanParameter.GPS_TRIGGERING_CONDITIONS, 0x20),
		GPS_EMERGENCY("Emergency", ZennoVanParameter.GPS_TRIGGERING_CONDITIONS, 0x04),
		GPS_PERIODIC("Periodic", ZennoVanParameter.GPS_TRIGGERING_CONDITIONS, 0x2),
		GPS_PTT("PTT", ZennoVanParameter.GPS_TRIGGERING_CONDITIONS, 0x01),

		/**
		 * Null-keyed entry; the output and input pin items, the binary mode item and the voice
		 * announcement items all follow it in declaration order, as no further label entry appears
		 * before the end of the enum.
		 */
		MOBILE_IO_SETTINGS("Mobile I/O Settings", null),

		OUTPUT_1_MODE("Output 1 Mode", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_1_MODE),
		OUTPUT_1_ACTIVE("Output 1 Active Level", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_1_ACTIVITY),
		@Deprecated OUTPUT_1_MOBILE("Mobile", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_1_MOBILE_ENABLE),
		@Deprecated OUTPUT_1_RCH_1("RCH 1", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_1_RCH_1_ENABLE),
		@Deprecated OUTPUT_1_RCH_2("RCH 2", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_1_RCH_2_ENABLE),
		@Deprecated OUTPUT_1_RCH_3("RCH 3", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_1_RCH_3_ENABLE),
		@Deprecated OUTPUT_1_RCH_4("RCH 4", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_1_RCH_4_ENABLE),

		OUTPUT_2_MODE("Output 2 Mode", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_2_MODE),
		OUTPUT_2_ACTIVE("Output 1 Active Level", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_2_ACTIVITY),
		@Deprecated OUTPUT_2_MOBILE("Mobile", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_2_MOBILE_ENABLE),
		@Deprecated OUTPUT_2_RCH_1("RCH 1", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_2_RCH_1_ENABLE),
		@Deprecated OUTPUT_2_RCH_2("RCH 2", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_2_RCH_2_ENABLE),
		@Deprecated OUTPUT_2_RCH_3("RCH 3", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_2_RCH_3_ENABLE),
		@Deprecated OUTPUT_2_RCH_4("RCH 4", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_2_RCH_4_ENABLE),

		OUTPUT_3_MODE("Output 3 Mode", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_3_MODE),
		OUTPUT_3_ACTIVE("Output 1 Active Level", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_3_ACTIVITY),
		@Deprecated OUTPUT_3_MOBILE("Mobile", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_3_MOBILE_ENABLE),
		@Deprecated OUTPUT_3_RCH_1("RCH 1", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_3_RCH_1_ENABLE),
		@Deprecated OUTPUT_3_RCH_2("RCH 2", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_3_RCH_2_ENABLE),
		@Deprecated OUTPUT_3_RCH_3("RCH 3", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_3_RCH_3_ENABLE),
		@Deprecated OUTPUT_3_RCH_4("RCH 4", ZennoVanParameter.MOBILE_ACC_OUTPUT_PIN_3_RCH_4_ENABLE),

		BINARY_MODE("Binary Mode", ZennoVanParameter.MOBILE_ACC_OUTPUT_BINARY_MODE),

		INPUT_1_MODE("Input 1 Mode", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_1_MODE),
		INPUT_1_ACTIVE("Input 1 Active Level", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_1_ACTIVITY),
		INPUT_1_TYPE("Input 1 Type", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_1_INPUT_TYPE),
		@Deprecated INPUT_1_MOBILE_ENABLE("Mobile", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_1_MOBILE_ENABLE),
		@Deprecated INPUT_1_RCH_1_ENABLE("RCH 1", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_1_RCH_1_ENABLE),
		@Deprecated INPUT_1_RCH_2_ENABLE("RCH 2", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_1_RCH_2_ENABLE),
		@Deprecated INPUT_1_RCH_3_ENABLE("RCH 3", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_1_RCH_3_ENABLE),
		@Deprecated INPUT_1_RCH_4_ENABLE("RCH 4", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_1_RCH_4_ENABLE),

		INPUT_2_MODE("Input 2 Mode", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_2_MODE),
		INPUT_2_ACTIVE("Input 2 Active Level", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_2_ACTIVITY),
		INPUT_2_TYPE("Input 2 Type", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_2_INPUT_TYPE),
		@Deprecated INPUT_2_MOBILE_ENABLE("Mobile", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_2_MOBILE_ENABLE),
		@Deprecated INPUT_2_RCH_1_ENABLE("RCH 1", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_2_RCH_1_ENABLE),
		@Deprecated INPUT_2_RCH_2_ENABLE("RCH 2", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_2_RCH_2_ENABLE),
		@Deprecated INPUT_2_RCH_3_ENABLE("RCH 3", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_2_RCH_3_ENABLE),
		@Deprecated INPUT_2_RCH_4_ENABLE("RCH 4", ZennoVanParameter.MOBILE_ACC_INPUT_PIN_2_RCH_4_ENABLE),

		VOICE_ANNOUNCEMENT_GAIN("Voice Announcement Gain", ZennoVanParameter.VOICE_ANNOUNCEMENT_GAIN),
		VOICE_ANNOUNCEMENT_PRIORITY("Voice Announcement Priority", ZennoVanParameter.VOICE_ANNOUNCEMENT_PRIORITY),
		;

		/**
		 * Label text as returned by string().
		 */
		private final String string;
		/**
		 * Setting key, or null for a label-only entry.
		 */
		private final ZennoVanParameter linkedType;
		/**
		 * Bit mask for items that share a flags parameter, and 0 for every other constant.
		 */
		private final int value;

		/**
		 * Two-argument form, used by every constant without a mask; it sets value to 0 directly
		 * instead of calling the three-argument constructor, so a change to field setup has to be
		 * made in both.
		 */
		RadioSettingItem(String string, ZennoVanParameter type)
		{
			this.string = string;
			this.linkedType = type;
			this.value = 0;
		}

		/**
		 * Three-argument form; the mask is stored as given, so nothing here checks that it is a
		 * single bit or that masks sharing one parameter are distinct. The constants above keep
		 * both rules by hand.
		 */
		RadioSettingItem(String string, ZennoVanParameter type, int value)
		{
			this.string = string;
			this.linkedType = type;
			this.value = value;
		}

		@Override
		public String string() { return string; }

		/**
		 * Returns null for the label-only entries, so check before using the result as a key.
		 */
		public ZennoVanParameter getLinkedType() { return linkedType; }

		/**
		 * Returns 0 exactly for constants built with the two-argument constructor, since every
		 * mask passed to the three-argument one is nonzero; value() != 0 therefore separates the
		 * masked items from all others.
		 */
		public int value() { return value; }

		/**
		 * Returns the ZennoVanParameter as Object, which drops the mask; code that needs the bit
		 * must hold the RadioSettingItem itself and call value().
		 */
		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	/**
	 * Global conventional options keyed by GlobalOption, with null-keyed label entries such as
	 * GLOBAL_CONV and DISPLAY_SETTINGS that carry no option.
	 */
	enum ConvSettingItem implements MenuItem
	{
		GLOBAL_CONV("Global Conventional Settings", null),

		DISPLAY_SETTINGS("Display Settings", null),
		/**
		 * The six display-line items here share their labels with the first six keyed items of
		 * TrunkSettingItem but link GlobalOption keys rather than SecondaryLineKey keys, so the
		 * label alone does not tell which enum, and therefore which key type, an item belongs to.
		 */
		TOP_LINE("Top Line", GlobalOption.DISPLAY_TOP_LINE),
		MIDDLE_LINE("Middle Line", GlobalOption.DISPLAY_MIDDLE_LINE),
		BOTTOM_LINE("Bottom Line", GlobalOption.DISPLAY_BOTTOM_LINE),
		TOP_ALT_LINE("Alt. Top Line", GlobalOption.DISPLAY_TOP_LINE_ALTERNATE),
		MIDDLE_ALT_LINE("Alt. Middle Line", GlobalOption.DISPLAY_MIDDLE_LINE_ALTERNATE),
		BOTTOM_ALT_LINE("Alt. Bottom Line", GlobalOption.DISPLAY_BOTTOM_LINE_ALTERNATE),

		ANALOG_SIGNAL_SETTINGS("Analog Signaling Settings", null),
		DEVIATION("Deviation", GlobalOption.ANALOG_SIGNALING_DEVIATION),
		PRE_DELAY("Pre-Delay", GlobalOption.PREDELAY),
		PRE_TX_ANI_GO_AHEAD_BEEP("Pre-Tx ANI Go-Ahead Beep", GlobalOption.PRETX_ANI_GOAHEAD_BEEP),

		UNIT_CALL_SETTINGS("Unit Call Settings", null),
		ENABLED("Enabled", GlobalOption.UNIT_CALL_ENABLED),
		BEEP("Beep", GlobalOption.UNIT_CALL_BEEP_ENABLED),
		IDLE_TIME("Idle Time", GlobalOption.UNIT_CALL_IDLE_TIME),

		RADIO_FEATURE_SETTINGS("Radio Feature Settings", null),
		IGNORE_TX_OWN_UNIT_ID("Ignore Tranmissions from own UID", GlobalOption.IGNORE_TX_OWN_UNIT_ID),
		UNMUTE_AFTER_ENCRYPT_PARM_AVAL("Unmute Only After Encryption Parameters Available", GlobalOption.UNMUTE_ONLY_AFTER_ENCRYPTION_PARAMETER_AVAILABLE),
		MOBILE_MIC_OFFHOOK_MONITOR("Mobile Mic Offhook Monitor", GlobalOption.MOBILE_MICROPHONE_OFFHOOK_MONITOR_ENABLED),
		OFFHOOK_SCAN_ENABLED("Offhook Scan Enabled", GlobalOption.OFFHOOK_SCAN_ENABLED),
		OFFHOOK_TALKBACK_ENABLED("Offhook Talkback Enabled", GlobalOption.OFFHOOK_TALKBACK_ENABLED),
		TX_DTMF_PREEMPHASIS("Tx DTMF Preemphasis", GlobalOption.TX_DTMF_PREEMPHASIS),
		MIXED_MODE_SIGNAL_QUALITY_HOLD("Mixed Mode Signal Quality Holdoff", GlobalOption.MIXED_MODE_SIGNAL_QUALIFY_HOLD_TIME),
		PRIORITY_SCAN_PERIOD("Priority Scan Period", GlobalOption.PRIORITY_SCAN_PERIOD),
		NUISANCE_CHANNEL_DELETE_LEGACY("Nuisance Channel Delete Legacy Mode", GlobalOption.ENABLE_NUISANCE_CHANNEL_DELETE),
		ENHANCE_SCAN_WITH_ZONE_SCAN("Enhance Scan With Zone Scan", GlobalOption.ENHANCE_SCAN_WITH_ZONE_SCAN),

		TRANSMIT_FEATURE_SETTINGS("Transmit Feature Settings", null),
		TALKBACK_SCAN("Talkback Scan", GlobalOption.TX_ENABLE_TALKBACK_SCAN),
		TX_LOW_POWER_DURING_LOW_BATTERY("Tx Low Power During Low Battery", GlobalOption.TX_LOW_POWER_DURING_LOW_BATTERY),
		MIXED_MODE_TALKBACK("Mixed Mode Talkback", GlobalOption.TX_ENABLE_MIXED_MODE_TALKBACK),
		TALKBACK_USE_RX_KEY("Talkback Use Rx Key", GlobalOption.TX_ENABLE_TALKBACK_USE_RX_KEY),
		NAC_TALKBACK("NAC Talkback", GlobalOption.TX_ENABLE_NAC_TALKBACK),
		UNIT_TO_UNIT_CALLBACK("Unit to Unit Callback", GlobalOption.TX_ENABLE_UNIT_TO_UNIT_TALKBACK),
		TX_MATCH_RX_ENCRYPTION_TALKBACK("Match Rx Encryption Talkback", GlobalOption.TX_ENABLE_MATCH_RX_TALKBACK_ENCRYPTION),

		OTHER_SETTINGS("Other Settings", null),
		PC_WRITE_REQUIRES_PASS("PC Write Requires Password", GlobalOption.PC_WRITE_REQUIRES_PASSWORD),
		TONE_REMOTE_INTERFACE("Tone Remote Interface", GlobalOption.TONE_REMOTE_INTERFACE_ENABLED),
		TALKAROUND_PERSISTANCE("Talkaround Persistance", GlobalOption.TALKAROUND_PERSISTENCE),
		DISCRIMINATOR_MONITOR("Discriminator Monitor", GlobalOption.DISCRIMINATOR_MONITOR),
		TOP_DISPLAY_TOP_LINE("Top Display Top Line", GlobalOption.TOP_DISPLAY_TOP_LINE),

		;

		private final String string;
		private final GlobalOption linkedType;
		/**
		 * Stores label and option as given; null is allowed and marks a label-only entry.
		 */
		ConvSettingItem(String string, GlobalOption type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		/**
		 * Returns null for the label-only entries, so check before using the result as a key.
		 */
		public GlobalOption getLinkedType() { return linkedType; }

		/**
		 * Same object as getLinkedType(), typed Object for MenuItem.
		 */
		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	/**
	 * Section label holder with a single constant. It does not implement MenuItem and has no
	 * linked value, so it cannot go into a collection of MenuItem; callers reach the text through
	 * string() on CONV_MENU_SETTINGS.
	 */
	enum ConvMenuSection
	{
		CONV_MENU_SETTINGS("Conventional Menu"),
		;
		private final String string;
		ConvMenuSection(String string) { this.string = string; }
		public String string() { return string; }
	}

	/**
	 * Same shape as ConvMenuSection: one constant, one label, nothing else.
	 */
	enum ConvProgrammingMenuSection
	{
		CONV_PROGRAMMING_MENU_SETTINGS("Conventional Programming Menu"),
		;
		private final String string;
		ConvProgrammingMenuSection(String string) { this.string = string; }
		public String string() { return string; }
	}

	/**
	 * Same shape again, holding the trunking menu label.
	 */
	enum TrunkMenuSection
	{
		TRUNKING_MENU_SETTINGS("Trunking Menu"),
		;
		private final String string;
		TrunkMenuSection(String string) { this.string = string; }
		public String string() { return string; }
	}

	/**
	 * Global trunking items keyed by SecondaryLineKey; GLOBAL_TRUNKING, DISPLAY_SETTINGS and
	 * TRUNKING_SETTINGS are the null-keyed entries.
	 */
	enum TrunkSettingItem implements MenuItem
	{
		GLOBAL_TRUNKING("Global Trunking Settings", null),

		DISPLAY_SETTINGS("Display Settings", null),
		TOP_LINE("Top Line", SecondaryLineKey.DISPLAY_TOP_LINE),
		MIDDLE_LINE("Middle Line", SecondaryLineKey.DISPLAY_MIDDLE_LINE),
		BOTTOM_LINE("Bottom Line", SecondaryLineKey.DISPLAY_BOTTOM_LINE),
		TOP_ALT_LINE("Alt. Top Line", SecondaryLineKey.DISPLAY_TOP_LINE_ALTERNATE),
		MIDDLE_ALT_LINE("Alt. Middle Line", SecondaryLineKey.DISPLAY_MIDDLE_LINE_ALTERNATE),
		BOTTOM_ALT_LINE("Alt. Bottom Line", SecondaryLineKey.DISPLAY_BOTTOM_LINE_ALTERNATE),

		TRUNKING_SETTINGS("Trunking Settings", null),
		SITE_TRUNKING_WARNING("Site Trunking Warning", SecondaryLineKey.SITE_TRUNKING_WARNING),
		OUT_OF_RANGE_INDICATION("Out of Range Indication", SecondaryLineKey.OUT_OF_RANGE_INDICATION),

		/**
		 * The link does not follow the constant name: ROAMING_NOTIFICATION maps to
		 * SecondaryLineKey.EVENT_INDICATION.
		 */
		ROAMING_NOTIFICATION("Roaming Notification", SecondaryLineKey.EVENT_INDICATION),

		TOP_DISPLAY_TOP_LINE("Top Display Top Line", SecondaryLineKey.TOP_DISPLAY_TOP_LINE),
		;

		private final String string;
		private final SecondaryLineKey linkedType;
		/**
		 * A null key is accepted and marks a label-only entry.
		 */
		TrunkSettingItem(String string, SecondaryLineKey type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		/**
		 * May return null; see the null-keyed constants above.
		 */
		public SecondaryLineKey getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	/**
	 * Keypad editing lockout items keyed by ConventionalLockoutParameter. It opens with two
	 * null-keyed entries in a row, KEYPAD_EDITING_LOCKOUT and GLOBAL_LOCKOUT, so code that groups
	 * constants under the nearest preceding null entry must allow a label entry with no keyed
	 * items after it.
	 */
	enum LockoutItem implements MenuItem
	{
		KEYPAD_EDITING_LOCKOUT("Keypad Editing Lockout", null),

		GLOBAL_LOCKOUT("Global Lockouts", null),
		PASSWORD("Password", ConventionalLockoutParameter.PASSWORD),
		TOP_LINE("Top Line", ConventionalLockoutParameter.GLOBAL_DISPLAY_TOP_LINE),
		MIDDLE_LINE("Middle Line", ConventionalLockoutParameter.GLOBAL_DISPLAY_MIDDLE_LINE),
		BOTTOM_LINE("Bottom Line", ConventionalLockoutParameter.GLOBAL_DISPLAY_BOTTOM_LINE),
		PRIORITY_SCAN_PERIOD("Priority Scan Period", ConventionalLockoutParameter.GLOBAL_PRIORITY_SCAN_PERIOD),
		DUAL_SPEAKER("Dual Speaker", ConventionalLockoutParameter.GLOBAL_DUAL_SPEAKER),
		CONTROL_LOCKOUT("Control Lockout", ConventionalLockoutParameter.GLOBAL_CONTROL_LOCKOUT),
		DISABLE_HCH_SPEAKER("Disable HCH Speaker", ConventionalLockoutParameter.DISABLE_HHCH_SPEAKER),
		HCH_MASTER_VOLUME("HCH Master Volume", ConventionalLockoutParameter.HHCH_MASTER_VOLUME_CONTROL),
		DISPLAY_TIMEOUT("Display Timeout", ConventionalLockoutParameter.DISPLAY_TIMEOUT),

		SYSTEM_LOCKOUT("System Lockouts", null),
		PRIORITY_1_CHANNEL("Priority 1 Channel", ConventionalLockoutParameter.SYSTEM_PRIORITY_1_CHANNEL),
		TX_PRIORITY_1("Transmit on Priority 1", ConventionalLockoutParameter.SYSTEM_TX_ON_PRIORITY_1),
		PRIORITY_2_CHANNEL("Priority 2 Channel", ConventionalLockoutParameter.SYSTEM_PRIORITY_2_CHANNEL),
		UNIT_ID("P25 Unit ID", ConventionalLockoutParameter.SYSTEM_P25_UNIT_ID),
		SCAN_HOLD_TIME("Scan Hold Time", ConventionalLockoutParameter.SYSTEM_SCAN_HOLD_TIME),

		PICKLIST_LOCKOUT("Picklist Lockouts", null),
		PICKLIST_CXCSS("CxCSS", ConventionalLockoutParameter.CXCSS_PICK_LIST),
		PICKLIST_NAC("NAC", ConventionalLockoutParameter.NAC_PICK_LIST),
		PICKLIST_TALKGROUP("Talkgroup", ConventionalLockoutParameter.TGID_PICK_LIST),
		PICKLIST_CALL_LIST("Call List", ConventionalLockoutParameter.CALL_LIST_PICK_LIST),

		ZONE_LOCKOUT("Zone Lockouts", null),
		ZONE_LABEL("Zone Label", ConventionalLockoutParameter.ZONE_LABEL),
		ZONE_PRI_1_CHANNEL("Zone Priority 1 Channel", ConventionalLockoutParameter.ZONE_PRIORITY_1_CHANNEL),
		ZONE_PRI_2_CHANNEL("Zone Priority 2 Channel", ConventionalLockoutParameter.ZONE_PRIORITY_2_CHANNEL),
		ZONE_TX_PRIORITY_1("Zone Transmit on Priority 1", ConventionalLockoutParameter.ZONE_TX_ON_PRIORITY_1),
		ZONE_ADD("Zone Add", ConventionalLockoutParameter.ZONE_ADD),
		ZONE_DELETE("Zone Delete", ConventionalLockoutParameter.ZONE_DELETE),

		/**
		 * CHANNEL_ADD and CHANNEL_DELETE are declared before CHANNEL_LOCKOUT, so in declaration
		 * order they follow ZONE_LOCKOUT and its zone items, not the channel label entry.
		 */
		CHANNEL_ADD("Channel Add", ConventionalLockoutParameter.CHANNEL_ADD),
		CHANNEL_DELETE("Channel Delete", ConventionalLockoutParameter.CHANNEL_DELETE),

		CHANNEL_LOCKOUT("Channel Lockouts", null),
		LABEL("Label", ConventionalLockoutParameter.CHANNEL_LABEL),
		RX_FREQUENCY("Rx Frequency", ConventionalLockoutParameter.RX_FREQUENCY),
		RX_MODE("Rx Mode", ConventionalLockoutParameter.RX_MODE),
		RX_GUARD("Rx Guard", ConventionalLockoutParameter.RX_GUARD),
		RX_NAC("Rx NAC", ConventionalLockoutParameter.RX_NAC),
		SQUELCH_MODE("Squelch Mode", ConventionalLockoutParameter.SQUELCH_MODE),
		TX_FREQUENCY("Tx Frequency", ConventionalLockoutParameter.TX_FREQUENCY),
		TX_MODE("Tx Mode", ConventionalLockoutParameter.TX_MODE),
		TX_GUARD("Tx Guard", ConventionalLockoutParameter.TX_GUARD),
		TX_NAC("Tx NAC", ConventionalLockoutParameter.TX_NAC),
		BANDWIDTH("Bandwidth", ConventionalLockoutParameter.BANDWIDTH),
		TALKGROUP_ID("Talkgroup ID", ConventionalLockoutParameter.TX_TGID),
		TX_POWER("Tx Power", ConventionalLockoutParameter.TX_POWER),
		DTMF_LIVE_DIAL("DTMF Live Dial", ConventionalLockoutParameter.DTMF_LIVE_DIAL),
		TOP_DISPLAY_TEXT("Top Display Text", ConventionalLockoutParameter.TOP_DISPLAY_TEXT),

		;

		private final String string;
		private final ConventionalLockoutParameter linkedType;
		/**
		 * Stores label and parameter unchanged; null marks a label-only entry.
		 */
		LockoutItem(String string, ConventionalLockoutParameter type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		/**
		 * Returns null for the six label-only entries: KEYPAD_EDITING_LOCKOUT, GLOBAL_LOCKOUT,
		 * SYSTEM_LOCKOUT, PICKLIST_LOCKOUT, ZONE_LOCKOUT and CHANNEL_LOCKOUT.
		 */
		public ConventionalLockoutParameter getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	/**
	 * Conventional button assignments keyed by ButtonMappingAKey, with CONV_BUTTONS as the only
	 * null-keyed entry. Apart from that entry and TRUNK_BUTTONS, its constant names and labels
	 * match TrunkButtonItem one for one, so Enum.valueOf(TrunkButtonItem.class, item.name()) finds
	 * the trunking counterpart of a keyed button; that holds only while both enums keep declaring
	 * the same names.
	 */
	enum ConvButtonItem implements MenuItem
	{
		CONV_BUTTONS("Conventional Button Programming", null),
		LEFT_TOGGLE("Left Toggle", ButtonMappingAKey.LEFT_TOGGLE),
		RIGHT_TOGGLE("Right Toggle", ButtonMappingAKey.RIGHT_TOGGLE),
		COLLAR_SWITCH("Collar Switch", ButtonMappingAKey.COLLAR_SWITCH),
		ORANGE("Orange", ButtonMappingAKey.ORANGE_BUTTON),
		SIDE_TOP("Side Top", ButtonMappingAKey.TOP_SIDE),
		SIDE_MIDDLE("Side Middle", ButtonMappingAKey.MIDDLE_SIDE),
		SIDE_BOTTOM("Side Bottom", ButtonMappingAKey.BOTTOM_SIDE),
		DIAMOND("Diamond", ButtonMappingAKey.DIAMOND),
		UP_ARROW("Up Arrow", ButtonMappingAKey.UP_ARROW),
		DOWN_ARROW("Down Arrow", ButtonMappingAKey.DOWN_ARROW),
		SQUARE("Square", ButtonMappingAKey.SQUARE),
		HOME("Home", ButtonMappingAKey.HOME_BUTTON),
		HCH_TOP_RIGHT("HCH Top Right", ButtonMappingAKey.HHCH_TOP_RIGHT),
		;

		private final String string;
		private final ButtonMappingAKey linkedType;
		ConvButtonItem(String string, ButtonMappingAKey type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		/**
		 * Null only for CONV_BUTTONS.
		 */
		public ButtonMappingAKey getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	/**
	 * Trunking counterpart of ConvButtonItem, keyed by ButtonMappingBKey; TRUNK_BUTTONS is its
	 * only null-keyed entry.
	 */
	enum TrunkButtonItem implements MenuItem
	{
		TRUNK_BUTTONS("Trunking Button Programming", null),
		LEFT_TOGGLE("Left Toggle", ButtonMappingBKey.LEFT_TOGGLE),
		RIGHT_TOGGLE("Right Toggle", ButtonMappingBKey.RIGHT_TOGGLE),
		COLLAR_SWITCH("Collar Switch", ButtonMappingBKey.COLLAR_SWITCH),
		ORANGE("Orange", ButtonMappingBKey.ORANGE_BUTTON),
		SIDE_TOP("Side Top", ButtonMappingBKey.TOP_SIDE),
		SIDE_MIDDLE("Side Middle", ButtonMappingBKey.MIDDLE_SIDE),
		SIDE_BOTTOM("Side Bottom", ButtonMappingBKey.BOTTOM_SIDE),
		DIAMOND("Diamond", ButtonMappingBKey.DIAMOND),
		UP_ARROW("Up Arrow", ButtonMappingBKey.UP_ARROW),
		DOWN_ARROW("Down Arrow", ButtonMappingBKey.DOWN_ARROW),
		SQUARE("Square", ButtonMappingBKey.SQUARE),
		HOME("Home", ButtonMappingBKey.HOME_BUTTON),
		HCH_TOP_RIGHT("HCH Top Right", ButtonMappingBKey.HHCH_TOP_RIGHT),
		;

		private final String string;
		private final ButtonMappingBKey linkedType;
		TrunkButtonItem(String string, ButtonMappingBKey type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		/**
		 * Null only for TRUNK_BUTTONS.
		 */
		public ButtonMappingBKey getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	/**
	 * Conventional system settings keyed by ConventionalParameter, split up by null-keyed label
	 * entries such as PRI_1_SETTINGS and MAN_DOWN_SETTINGS.
	 */
	enum SystemSettingItem implements MenuItem
	{
		CONV_SYSTEM("Conventional System Settings", null),
		UNIT_ID("P25 ID", ConventionalParameter.P25_UID),

		PRI_1_SETTINGS("Priority 1 Settings", null),
		PRI_1_ENABLED("Enabled", ConventionalParameter.PRIORITY_1_ENABLED),
		TX_ON_PRI_1("Tx Pri 1", ConventionalParameter.PRIORITY_1_TX_ON_PRIORITY_1),
		PRI_1_USE_MAIN_CHANNEL("Use Main Channel", ConventionalParameter.PRIORITY_1_USE_MAIN_CHANNEL),
		PRI_1_ZONE("Zone", ConventionalParameter.PRIORITY_1_ZONE),
		PRI_1_CHANNEL("Channel", ConventionalParameter.PRIORITY_1_CHANNEL),

		PRI_2_SETTINGS("Priority 2 Settings", null),
		PRI_2_ENABLED("Enabled", ConventionalParameter.PRIORITY_2_ENABLED),
		PRI_2_USE_MAIN_CHANNEL("Use Main Channel", ConventionalParameter.PRIORITY_2_USE_MAIN_CHANNEL),
		PRI_2_ZONE("Zone", ConventionalParameter.PRIORITY_2_ZONE),
		PRI_2_CHANNEL("Channel", ConventionalParameter.PRIORITY_2_CHANNEL),

		MAN_DOWN_SETTINGS("Man Down Settings", null),
		TRIGGER("Trigger", ConventionalParameter.EMERGENCY_MAN_DOWN_TRIGGER),
		WARNING_TIMER("Warning Timer", ConventionalParameter.EMERGENCY_PRE_WARNING_TIMER),
		TIMER("Timer", ConventionalParameter.EMERGENCY_POST_WARNING_TIMER),

		EMERGENCY_SETTINGS("Emergency Settings", null),
		RX_ALERT_TONE_ENABLED("Rx Alert Tone", ConventionalParameter.EMERGENCY_RX_ALERT_TONE),
		CALL_ENABLED("Emergency Call", ConventionalParameter.EMERGENCY_CALL_ENABLED),
		CHANNEL_MODE("Channel Mode", ConventionalParameter.EMERGENCY_CHANNEL_MODE),
		REVERT_ZONE("Revert Zone", ConventionalParameter.REVERT_ZONE),
		REVERT_CHANNEL("Revert Channel", ConventionalParameter.REVERT_CHANNEL),
		HOT_MIC_ENABLED("Hot Mic", ConventionalParameter.EMERGENCY_HOT_MIC_ENABLED),
		HOT_MIC_TX_PERIOD("Hot Mic Tx Period", ConventionalParameter.EMERGENCY_HOT_MIC_TX_PERIOD),
		ALARM_ENABLED("Emergency Alarm", ConventionalParameter.EMERGENCY_ALARM_ENABLED),
		IMPOLITE_TRIES("Impolite Tries", ConventionalParameter.EMERGENCY_IMPOLITE_TRIES),
		POLITE_TRIES("Polite Tries", ConventionalParameter.EMERGENCY_POLITE_TRIES),

		VOTE_SCAN_SETTINGS("Vote Scan Settings", null),
		RSSI_THRESHOLD("RSSI Threshold", ConventionalParameter.VOTE_SCAN_RSSI_THRESHOLD),
		DELAY_TIMER("Delay Timer", ConventionalParameter.VOTE_SCAN_DELAY_TIME),
		HOLD_TIME("Hold Time", ConventionalParameter.VOTE_SCAN_HOLD_TIME),

		TEXT_MESSAGE_SETTINGS("Text Message Settings", null),
		TEXT_RECEIVE("Receive", ConventionalParameter.RECEIVE_TEXT_MESSAGE_ENABLED),
		TEXT_SEND("Send", ConventionalParameter.SEND_TEXT_MESSAGE_ENABLED),
		TEXT_RECEIVE_BROADCAST("Receive Broadcast", ConventionalParameter.RECEIVE_BROADCAST_TEXT_MESSAGE_ENABLED),
		TEXT_SEND_BROADCAST("Send Broadcast", ConventionalParameter.SEND_BROADCAST_TEXT_MESSAGE_ENABLED),
		TEXT_USE_UNCONFIRMED_DATA("Use Unconfirmed Data", ConventionalParameter.USE_UNCONFIRMED_DATA),

		ENCRYPTION_SETTINGS("Encryption Settings", null),
		ENABLE_CLEAR_TX_MODE_WARN("Enable Clear Tx Mode Warning Beep", ConventionalParameter.CLEAR_TRANSMIT_TALK_PERMIT_TONE),
		ALLOW_KEYSET_SELECTION("Allow Key Set Selection", ConventionalParameter.OTAR_ALLOW_KEYSET_SELECTION),
		SEC_ENABLE_TX_MODE_WARN_BEEP("Secure Transmit Talk Permit Tone", ConventionalParameter.SECURITY_ENABLE_ENCRYPTED_TX_MODE_WARNING_BEEP),

		/**
		 * PERMIT_TONE_DELAY has no label entry of its own, so in declaration order it follows the
		 * ENCRYPTION_SETTINGS items and comes before VOICE_MUTE_SETTINGS.
		 */
		PERMIT_TONE_DELAY("Talk Permit Tone Delay", ConventionalParameter.TALK_PERMIT_TONE_DELAY),

		VOICE_MUTE_SETTINGS("Voice Mute Settings", null),
		RESET_MODE("Reset Mode", ConventionalParameter.VOICE_MUTE_RESET_MODE),
		RESET_TIME("Reset Time", ConventionalParameter.VOICE_MUTE_RESET_TIME),

		ADDITIONAL_SETTINGS("Additional Settings", null),
		TX_TIMEOUT_PERIOD("Tx Timeout Period", ConventionalParameter.TX_TIMEOUT_PERIOD),
		SCAN_HOLD_TIME("Scan Hold Time", ConventionalParameter.SCAN_HOLD_TIME),
		BUSY_CHANNEL_LOCKOUT("Busy Channel Lockout", ConventionalParameter.BUSY_CHANNEL_LOCKOUT),
		HIGH_POWER("High Power", ConventionalParameter.HIGH_POWER),
		LOW_POWER("Low Power", ConventionalParameter.LOW_POWER),
		POWER_SETTING("Power Setting", ConventionalParameter.POWER_SETTING),
		ANI_DISABLE_TIME("ANI Disable Time", ConventionalParameter.ANI_DISABLE_TIME),
		DIGITAL_RX_MOD_TYPE("Digital Rx Modulation Type", ConventionalParameter.DIGITAL_RX_MODULATION_TYPE),
		BEEP_ON_PRI_1_RX("Beep on Priority 1 Rx", ConventionalParameter.BEEP_ON_PRIORITY),
		RADIO_INHIBIT("Radio Inhibit", ConventionalParameter.RADIO_INHIBIT_ENABLED),
		ENABLE_RADIO_CHECK("Enable Radio Check", ConventionalParameter.RADIO_CHECK_ENABLED),
		DISABLE_SYS_PRI_CHAN_SEL("Disable System Priority Channel Selection From Keypad", ConventionalParameter.DISABLE_PRIORITY_CHANNEL_SELECTION),
		RINGBACK_ENABLED("Ringback Enabled", ConventionalParameter.RINGBACK_ENABLED),
		EMERGENCY_ALARM_ACK_MASTER("Emergency Alarm Ack Master", ConventionalParameter.EMERGENCY_ALARM_ACK_MASTER),
		UNIT_CALL_TX_SECURE("Unit Call Encryption Setting", ConventionalParameter.UNIT_CALL_TX_SECURE),
		RADIO_ACCOUNTABILITY_ID("Radio Accountability ID", ConventionalParameter.RADIO_ACCOUNTABILITY_ID),
		/**
		 * Null-keyed entry declared straight after RADIO_ACCOUNTABILITY_ID; the items from
		 * MAX_TX_ATTEMPTS through SUBSCRIBER_IP_ADDRESS follow it before PHONE_SETTINGS.
		 */
		DATA_OTAR_SETTINGS("Data/OTAR Settings", null),
		MAX_TX_ATTEMPTS("Max Tx Attempts", ConventionalParameter.DATA_CONFIRMED_DATA_MAX_TX_ATTEMPTS),
		OTAR_ENABLED("OTAR Enabled", ConventionalParameter.OTAR_ENABLE_OTAR_OPERATION),
		TACTICAL_REKEY_ENABLED("Tactical Rekey Enabled", ConventionalParameter.TACTICAL_REKEY_ENABLE),
		DATA_REGISTRATION("Data Registration", ConventionalParameter.OTAR_ENABLE_DATA_REGISTRATION),
		TIME_BETWEEN_ATTEMPTS("Time Between Attempts", ConventionalParameter.DATA_CONFIRMED_DATA_TIME_BETWEEN_ATTEMPTS),
		REKEY_REQUEST_TIMEOUT("Rekey Request Timeout", ConventionalParameter.DATA_OTAR_REKEY_REQUEST_TIMEOUT),
		RX_SECURITY_LEVEL("Rx Security Level", ConventionalParameter.DATA_OTAR_RX_SECURITY_LEVEL),
		TX_SECURITY_LEVEL("Tx Security Level", ConventionalParameter.DATA_OTAR_TX_SECURITY_LEVEL),
		QUEUE_DWELL_TIMER("Queue Dwell Timer", ConventionalParameter.DATA_QUEUE_DWELL_TIME),
		DATA_SCAN_HOLD_TIMER("Data Scan Hold Timer", ConventionalParameter.DATA_SCAN_HOLD_TIME),
		DATA_SCAN_PREAMBLE_LENGTH("Data Scan Preamble Length", ConventionalParameter.DATA_SCAN_PREAMBLE_LENGTH),
		SYSTEM_TARGET_ADDRESS("System Target Address", ConventionalParameter.SYSTEM_TARGET_ADDRESS),

		AUTO_GEN_IP_ADDRESS("Auto-Gen IP Address", ConventionalParameter.AUTO_GENERATE_IP_ADDRESS),
		SUBSCRIBER_IP_ADDRESS("Subscriber IP Address", ConventionalParameter.SUBSCRIBER_IP_ADDRESS),

		PHONE_SETTINGS("Phone Settings", null),
		PATCH_ENABLED("Patch Enabled", ConventionalParameter.PHONE_PATCH_ENABLED),
		DTMF_TONE_LENGTH("DTMF Tone Length", ConventionalParameter.PHONE_DTMF_TONE_LENGTH),
		DTMF_TONE_GAP("DTMF Tone Gap", ConventionalParameter.PHONE_DTMF_TONE_GAP),
		DTMF_START_CODE("DTMF Start Code", ConventionalParameter.PHONE_DTMF_START_CODE),
		DTMF_ANSWER_CODE("DTMF Answer Code", ConventionalParameter.PHONE_DTMF_ANSWER_CODE),
		DTMF_END_CODE("DTMF End Code", ConventionalParameter.PHONE_DTMF_END_CODE),

		RSM_EMERGENCY_LED("RSM Emergency LED", ConventionalParameter.RSM_EMERGENCY_LED_FLASH),
		;

		private final String string;
		private final ConventionalParameter linkedType;
		/**
		 * Stores both values unchanged; null marks a label-only entry.
		 */
		SystemSettingItem(String string, ConventionalParameter type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		/**
		 * Returns null for the label-only entries.
		 */
		public ConventionalParameter getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	/**
	 * Trunking system settings keyed by ParameterId. Null-keyed entries here can follow one
	 * another directly: DATA_OTAR_SETTINGS is immediately followed by CONFIRMED_DATA_SETTINGS, so
	 * code that builds groups from the null entries must cope with a label entry that has no keyed
	 * items before the next one.
	 */
	enum TrunkSystemSettingItem implements MenuItem
	{
		TRUNKING_SYSTEM_SETTINGS("Trunking System Settings", null),
		RX_ONLY("Rx Only", ParameterId.RX_ONLY),

		ID_SETTINGS("ID Settings", null),
		UNIT_ID("Unit ID", ParameterId.UNIT_ID),
		SYSTEM_ID("System ID", ParameterId.SYSTEM_ID),
		WACN_ID("WACN ID", ParameterId.WACN_ID),

		HOME_RFSS("Home RFSS", ParameterId.HOME_RFSS_ID),
		HOME_SITE_ID("Home Site", ParameterId.HOME_SITE_ID),
		REGISTRATION_SYSTEM_ID("Registration System ID", ParameterId.REGISTRATION_SYSTEM_ID),

		DATA_OTAR_SETTINGS("Data Settings", null),
		CONFIRMED_DATA_SETTINGS("Confirmed Data Settings", null),
		MAX_TX_ATTEMPTS("Max Tx Attempts", ParameterId.DATA_CONFIRMED_DATA_MAX_TX_ATTEMPTS),
		TIME_BETWEEN_ATTEMPTS("Time Between Attempts", ParameterId.DATA_CONFIRMED_DATA_TIME_BETWEEN_ATTEMPTS),
		OTAR_SETTINGS("OTAR Settings", null),
		OTAR_ENABLED("Enabled", ParameterId.DATA_OTAR_ENABLED),
		OTAR_DEREG_ENABLED("Deregistration Enabled", ParameterId.DATA_OTAR_DEREGISTRATION_ENABLED),
		OTAR_ALLOW_KEYSET_SEL("Unit Call Usage", ParameterId.OTAR_ALLOW_KEYSET_SELECTION),
		OTAR_REKEY_REQUEST_TIMEOUT("Rekey Request Timeout", ParameterId.DATA_OTAR_REKEY_REQUEST_TIMEOUT),
		OTAR_RX_SECURITY_LEVEL("Rx Security Level", ParameterId.DATA_OTAR_RX_SECURITY_LEVEL),
		OTAR_TX_SECURITY_LEVEL("Tx Security Level", ParameterId.DATA_OTAR_TX_SECURITY_LEVEL),
		NETWORK_SETTINGS("Network Settings", null),
		KMF_IP_ADDRESS("KMF IP Address", ParameterId.DATA_KMF_IP_ADDRESS),
		KMF_UDP_PORT("KMF UPD Port", ParameterId.DATA_KMF_UDP_PORT),
		KMF_OTAR_UDP_PORT("KMF Otar UDP Port", ParameterId.DATA_KMF_OTAR_UDP_PORT),

		LOCATION_SERVICE_SETTINGS("Location Service Settings", null),
		LOCATION_ENABLED("Services Enabled", ParameterId.TIER_2_LOCATION_SERVICES_ENABLED),
		LOCATION_IP_ADDRESS("Server IP Address", ParameterId.TIER_2_LOCATION_SERVICES_SERVER_IP_ADDRESS),
		LOCATION_UDP_PORT("Subscriber UDP Port", ParameterId.TIER_2_LOCATION_SERVICES_UDP_PORT),

		TIMER_SETTINGS("Timer Settings", null),
		TX_TIMEOUT_TIMER_ENABLED("Tx Timeout Timer Enabled", ParameterId.TX_TIMEOUT_TIMER_ENABLE),
		TX_TIMOUT_TIMER("Tx Timeout Timer", ParameterId.TX_TIMEOUT_VALUE),
		RFSS_RESPONSE_TIME("RFSS Response Time", ParameterId.RFSS_RESPONSE_TIME),
		ISP_RETRY_COUNTER("ISP Retry Counter", ParameterId.ISP_RETRY_COUNTER),
		FADE_PROTECT_TIMER("Fade Protect Timer", ParameterId.FADE_PROTECT_TIME),
		INACTIVITY_TIMER_ENABLED("Inactivity Timer Enabled", ParameterId.INACTIVITY_REAFFILIATION_TIMER_ENABLED),
		INACTIVITY_TIMER("Inactivity Timer", ParameterId.INACTIVITY_REAFFILIATION_TIME),
		SLOT_TIME("Slot Time", ParameterId.SLOT_TIME),

		EMERGENCY_SETTINGS("Emergency Settings", null),
		EMERGENCY_ALARM("Alarm", ParameterId.EMERGENCY_ALARM),
		EMERGENCY_RETRY_COUNTER("Retry Counter", ParameterId.EMERGENCY_RETRY_COUNTER),
		EMERGENCY_TONE_ON_RX("Tone on Received Emergency Call", ParameterId.TONE_ON_RECEIVED_EMERGENCY_CALL),
		EMERGENCY_CALL("Call Enabled", ParameterId.EMERGENCY_CALL_ENABLED),
		EMERGENCY_CALL_CANCEL("Call Cancel Enabled", ParameterId.EMERGENCY_CALL_CANCEL_ENABLED),
		HOT_MIC_ENABLED("Hot Mic Enabled", ParameterId.EMERGENCY_HOT_MIC_ENABLED),
		HOT_MIC_TX_PERIOD("Hot Mic Tx Period", ParameterId.EMERGENCY_HOT_MIC_TX_PERIOD),

		FAILSOFT_SETTINGS("Failsoft Settings", null),
		FAILSOFT_INACTIVITY_TIME("Inactivity Time", ParameterId.FAILSOFT_INACTIVITY_TIME),
		FAILSOFT_KEY("Key", ParameterId.FAILSOFT_KEY),
		FAILSOFT_BY_PERSONALITY("Failsoft By Personality", ParameterId.FAILSOFT_BY_PERSONALITY_ENABLED),
		FAILSOFT_EMERGENCY_BLOCKED("Emergency Blocked", ParameterId.FAILSOFT_EMERGENCY_BLOCKED),

		MAN_DOWN_TIMER_SETTINGS("Man Down Timer Settings", null),
		MAN_DOWN_TRIGGER("Trigger", ParameterId.EMERGENCY_MAN_DOWN_TRIGGER),
		MAN_DOWN_WARNING_TIMER("Warning Timer", ParameterId.EMERGENCY_PRE_WARNING_TIMER),
		MAN_DOWN_TIMER("Timer", ParameterId.EMERGENCY_POST_WARNING_TIMER),

		FULL_SPECTRUM_SCAN_SETTINGS("Full Spectrum Scan Settings", null),
		FULL_SPECTRUM_SCAN_ENABLED("Enabled", ParameterId.FULL_SPECTRUM_SCAN_ENABLE),
		FULL_SPECTRUM_SCAN_TIME("Time", ParameterId.FULL_SPECTRUM_SCAN_TIME),

		ADDITIONAL_SETTINGS("Additional Settings", null),
		UNIT_CALL_USAGE("Unit Call Usage", ParameterId.UNIT_CALL_USAGE),
		UNIT_CALL_TYPE("Unit Call Type", ParameterId.UNIT_CALL_TYPE),
		UNIT_CALL_TX_SECURE("Unit Call Tx Secure", ParameterId.UNIT_CALL_TX_SECURE),
		STATUS_UPDATE_SINGLE_ENABLED("Status Update Single ID Enabled", ParameterId.STATUS_UPDATE_SINGLE_UNIT_ID_ENABLED),
		STATUS_UPDATE_SINGLE_ID("Status Update Single Unit ID", ParameterId.STATUS_UPDATE_SINGLE_UNIT_ID),
		MESSAGE_UPDATE_SINGLE_ENABLED("Status Update Single ID Enabled", ParameterId.MESSAGE_UPDATE_SINGLE_UNIT_ID_ENABLED),
		MESSAGE_UPDATE_SINGLE_ID("Status Update Single Unit ID", ParameterId.MESSAGE_UPDATE_SINGLE_UNIT_ID),
		TALK_PERMIT_TONE_ENABLE("Talk Permit Tone Enabled", ParameterId.TALK_PERMIT_TONE_ENABLE),
		SITE_OPERATION_ENABLED("Site Operation Enabled", ParameterId.SITE_TRUNKING_OPERATION_ENABLED),
		TRANSMIT_POWER("Transmit Power", ParameterId.TRANSMIT_POWER),
		DIGITAL_RX_MODULATION_TYPE("Digital Rx Mod Type", ParameterId.DIGITAL_RX_MODULATION_TYPE),
		PTT_WARNING_TONE_ENABLE("PTT Warning Tone Enabled", ParameterId.PTT_WARNING_TONE_ENABLE),
		PTT_WARNING_TONE_START_TIME("PTT Warning Tone Start Time", ParameterId.PTT_WARNING_TONE_START_TIME),
		DYNAMIC_REGROUPING_ENABLED("Dynamic Regrouping Enabled", ParameterId.DYNAMIC_REGROUPING_ENABLED),
		PATCH_KEY("Patch Key", ParameterId.GROUP_REGROUPING_KEY),
		DYNAMIC_REGROUPING_KEY("Dynamic Regrouping Key", ParameterId.DYNAMIC_REGROUPING_KEY),
		DYNAMIC_REGROUPING_SEC_SET("Dynamic Regrouping Channel Security", ParameterId.DYNAMIC_REGROUPING_CHANNEL_SECURITY_SETTING),
		COVERAGE_TYPE("Coverage Type", ParameterId.COVERAGE_TYPE),
		VOICE_MUTE_RESET_MODE("Voice Mute Reset Mode", ParameterId.VOICE_MUTE_RESET_MODE),
		VOICE_MUTE_RESET_TIME("Voice Mute Reset Time", ParameterId.VOICE_MUTE_RESET_TIME),
		CONVERSATION_TYPE("Conservation Type", ParameterId.CONVERSATION_TYPE),
		RADIO_MONITOR_ENABLED("Radio Monitor Enabled", ParameterId.RADIO_MONITOR_ENABLED),
		RADIO_MONITOR_TX_TIME_INDEX("Radio Monitor Tx Time", ParameterId.RADIO_MONITOR_TRANSMIT_TIME_INDEX),
		FORCE_SYSTEM_RESET_ENABLED("Force System Reset", ParameterId.FORCE_SYSTEM_RESET_ENABLED),
		ENHANCED_ROAMING_ENABLED("Enhanced Roaming Enabled", ParameterId.ENHANCED_ROAMING_ENABLED),
		ULTRA_NARROWB_FILTER_ENABLE("Ultra-narrowband Channel Filter", ParameterId.ULTRA_NARROWBAND_FILTER_ENABLED),
		RADIO_ACCOUNTABILITY_ID("Radio Accountability ID", ParameterId.RADIO_ACCOUNTABILITY_ID),

		INTERCONNECT_SETTINGS("Interconnect Settings", null),
		INTERCONNECT_USAGE("Interconnect Usage", ParameterId.INTERCONNECT_USAGE),
		INTERCONNECT_CALL_TX_SECURE("Interconnect Call Encryption", ParameterId.INTERCONNECT_CALL_TX_SECURE),

		TEXT_MESSAGE_SETTINGS("Text Message Settings", null),
		TEXT_MESSAGE_ENABLED("Text Message Enabled", ParameterId.TEXT_MESSAGE_ENABLED),
		TEXT_MESSAGE_UDP_PORT("Text Message UDP Port", ParameterId.TEXT_MESSAGE_UDP_PORT),

		OTHER_SETTINGS("Other Settings", null),
		DATA_VOICE_INTERRUPTS_DATA("Voice Interrupts Data", ParameterId.DATA_VOICE_INTERRUPTS_DATA),
		SNDCP_REGISTRATION_ENABLED("SNDCP Registration Enabled", ParameterId.DATA_SNDCP_REGISTRATION_ENABLED),
		SNDCP_DEREGISTRATION("SNDCP Deregistration Enabled", ParameterId.DATA_SNDCP_DEREGISTRATION),
		OTAP_ENABLED("OTAP Enabled", ParameterId.OTAP_ENABLED),
		AUTHENTICATION_FORCE_MUTUAL("Authentication Force Mutual", ParameterId.AUTHENTICATION_FORCE_MUTUAL),
		VOICE_INTERR_HOLD_OFF_TIME("Voice Interrupts Data Hold Off Time", ParameterId.DATA_VOICE_INTERRUPTS_DATA_HOLD_OFF_TIME),
		DATA_QUEUE_DWELL_TIME("Data Queue Dwell Timer", ParameterId.DATA_QUEUE_DWELL_TIME),
		DATA_SNDCP_VERSION("SNDCP Version", ParameterId.DATA_SNDCP_VERSION),
		SNDCP_REGISTRATION_TYPE("SNDCP Registration Type", ParameterId.SNDCP_DATA_REGISTRATION_TYPE),
		AUTHENTICATION_TIMEOUT("Authentication Timeout", ParameterId.AUTHENTICATION_TIMEOUT),
		SNDCP_IP_ADDRESS("SNDCP Subscriber IP Address", ParameterId.SNDCP_SUBSCRIBER_IP_ADDRESS),
		OTAP_UDP_PORT("OTAP UDP Port", ParameterId.OTAP_UDP_PORT),
		INFINITE_DATA_REGISTRATION_ATTEMPTS_ENABLED("Infinite Data Registration Attempts Enabled", ParameterId.INFINITE_DATA_REGISTRATION_ATTEMPTS_ENABLED),
		LOCATION_REGISTRATION_ENABLED("Location Registration Enabled", ParameterId.LOCATION_REGISTRATION_ENABLED),
		RSM_EMERGENCY_LED("RSM Emergency LED", ParameterId.RSM_EMERGENCY_LED_FLASH),
		;

		private final String string;
		private final ParameterId linkedType;
		/**
		 * Stores label and ParameterId unchanged; null marks a label-only entry.
		 */
		TrunkSystemSettingItem(String string, ParameterId type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		/**
		 * Returns null for the label-only entries.
		 */
		public ParameterId getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	/**
	 * Channel attribute entries in which every constant passes null, so getLinkedValue() returns
	 * null for all five. Unlike the other MenuItem enums it has no getLinkedType() and keeps its
	 * link in a plain Object field.
	 */
	enum ChannelAttributeItem implements MenuItem
	{
		CHANNEL("Channel", null),
		CHANNEL_TYPE("Channel Type", null),
		SYSTEM_NUMBER("System Number", null),
		ALIAS("Alias", null),
		VOICE_ANNUNCIATION("Voice Announcement", null),
		;
		private final String string;
		/**
		 * Typed Object rather than a parameter enum, so the constructor accepts a value of any
		 * type; each constant above passes null.
		 */
		private final Object type;
		ChannelAttributeItem(String string, Object type)
		{
			this.string = string;
			this.type = type;
		}
		@Override
		public String string() { return string; }

		/**
		 * Returns null for every constant; a caller assigning the result through MenuItem's
		 * generic signature gets null, which passes the inserted cast, so no ClassCastException
		 * arises whatever type it asks for.
		 */
		@Override
		public Object getLinkedValue() { return type; }
	}

	/**
	 * Per-channel settings keyed by ChannelParameter. No constant passes null, so this enum has no
	 * label-only entries and getLinkedType() never returns null.
	 */
	enum ChannelSettingItem implements MenuItem
	{
		RX_FREQ("Rx Frequency", ChannelParameter.RX_FREQUENCY),
		RX_MODE("Rx Mode", ChannelParameter.RX_MODE),
		RX_CODEGUARD("Rx CodeGuard", ChannelParameter.RX_CODE_GUARD),
		RX_CODEGUARD_DCS_INVERT("Rx CDCSS Invert", ChannelParameter.RX_CODE_GUARD_CDCSS_INVERT),
		RX_NAC("Rx NAC (Hex)", ChannelParameter.RX_NAC),
		TX_FREQ("Tx Frequency", ChannelParameter.TX_FREQUENCY),
		TX_MODE("Tx Mode", ChannelParameter.TX_MODE),
		TX_CODEGUARD("Tx CodeGuard", ChannelParameter.TX_CODE_GUARD),
		TX_CODEGUARD_DCS_INVERT("Tx CDCSS Invert", ChannelParameter.TX_CODE_GUARD_CDCSS_INVERT),
		TX_NAC("Tx NAC (Hex", ChannelParameter.TX_NAC),
		ENCRYPTION("Encryption", ChannelParameter.TX_ENCRYPTION_MODE),
		KEY("Key", ChannelParameter.TX_KEY),
		KEY_LOCK("Key Lock", ChannelParameter.KEYLOCK),
		PROPER_KEY_DETECT_ENABLED("Proper Key Detect Enabled", ChannelParameter.PROPER_KEY_DETECT_ENABLED),
		/**
		 * The label for SECURENET_ENABLED is "DES-CFB" while the key is
		 * ChannelParameter.SECURENET_ENABLED, so a search by label has to use that text.
		 */
		SECURENET_ENABLED("DES-CFB", ChannelParameter.SECURENET_ENABLED),
		DIGITAL_SQUELCH("Digital Squelch", ChannelParameter.DIGITAL_SQUELCH),
		TALK_GROUP("Talk Group", ChannelParameter.TALK_GROUP),

		BANDWIDTH("Bandwidth", ChannelParameter.BANDWIDTH),
		TX_POWER("Tx Power", ChannelParameter.TX_POWER),

		SCAN("Scan", ChannelParameter.SCAN_LIST),
		OTAR_ENABLED("OTAR/Data Enabled", ChannelParameter.OTAR_CHANNEL),

		BUSY("Busy", ChannelParameter.BUSY_CHANNEL_CONDITION),
		SURVELLIANCE("Survelliance", ChannelParameter.SURVEILLANCE_MODE),
		DATA_MODE("Data Mode", ChannelParameter.DATA_MODE),
		VOICE_MUTE_TYPE("Voice Mute Type", ChannelParameter.VOICE_MUTE_SIGNALING_TYPE),
		VOICE_MUTE_INDEX("Voice Mute Index", ChannelParameter.VOICE_MUTE_LIST_ENTRY_INDEX),
		ANI_TYPE("ANI Type", ChannelParameter.ANI_SIGNALING_TYPE),
		ANI_INDEX("ANI Index", ChannelParameter.ANI_LIST_ENTRY_INDEX),
		ANI_MODE("ANI Mode", ChannelParameter.ANI_MODE),
		DTMF_LIVE_DIAL("DTMF Live Dial", ChannelParameter.DTMF_LIVE_DIAL_ENABLED),
		AUTO_KEYPAD_PTT("Auto Keypad PTT", ChannelParameter.AUTO_KEYPAD_PTT_ENABLED),

		REFERENCE_ZONE("Reference Zone", ChannelParameter.REFERENCE_ZONE),
		REFERENCE_CHANNEL("Reference Channel", ChannelParameter.REFERENCE_CHANNEL),
		VOTE_SCAN_GROUP("Vote Scan Group", ChannelParameter.VOTE_SCAN_GROUP),

		AUTO_SCAN("Auto Scan", ChannelParameter.ENABLE_AUTOSCAN),
		HIDDEN("Hidden", ChannelParameter.CHANNEL_IS_HIDDEN),
		DISABLE_SCAN_PENALIZATION("Scan Penalization", ChannelParameter.DISABLE_CHANNEL_SCAN_PENALIZATION),
		AUTOMATIC_VOICE_MUTE("Auto Voice Mute", ChannelParameter.AUTOMATIC_VOICE_MUTE),

		PHONE_PATCH("Phone Patch", ChannelParameter.PHONE_PATCH),
		;

		private final String string;
		private final ChannelParameter linkedType;
		/**
		 * Stores label and parameter unchanged.
		 */
		ChannelSettingItem(String string, ChannelParameter type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		public ChannelParameter getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	/**
	 * Trunk talkgroup fields keyed by TrunkTalkgroupFieldIds; no constant passes null.
	 */
	enum TrunkTalkgroupItem implements MenuItem
	{
		TRUNK_TALK_GROUP("Talk Group", TrunkTalkgroupFieldIds.TALK_GROUP_ID),
		TRUNK_ANNOUNCEMENT_GROUP("Announcement Group", TrunkTalkgroupFieldIds.ANNOUNCEMENT_GROUP_ID),
		TRUNK_EMERGENCY_GROUP("Emergency Group", TrunkTalkgroupFieldIds.EMERGENCY_GROUP_ID),
		TRUNK_SURVEILLANCE("Surveillance", TrunkTalkgroupFieldIds.SURVEILLANCE),

		TRUNK_AUTO_SCAN("Trk. Auto Scan", TrunkTalkgroupFieldIds.AUTO_SCAN),
		TRUNK_SCAN_LIST_NUMBER("Scan List Number", TrunkTalkgroupFieldIds.SCAN_LIST_NUMBER),
		TRUNK_DYNAMIC_REGROUPING("Dynamic Regrouping", TrunkTalkgroupFieldIds.DYNAMIC_REGROUPING_CHANNEL),
		/**
		 * TRUNK_DTMF_PRIMARY_ID and TRUNK_DTMF_SECONDARY_ID both link DTMF_ID, so a map keyed by
		 * getLinkedType() would merge them into one entry; only the constants themselves, or their
		 * ordinals, tell primary from secondary.
		 */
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

		/**
		 * Never null here; two constants return DTMF_ID.
		 */
		public TrunkTalkgroupFieldIds getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	/**
	 * Zone settings keyed by ZoneParameter, with ZONE_SETTINGS, VOTE_SCAN_SETTINGS and
	 * OTHER_SETTINGS as label-only entries.
	 */
	enum ZoneSettingItem implements MenuItem
	{
		ZONE_SETTINGS("Zone Settings", null),
		ALIAS("Alias", ZoneParameter.LABEL),
		VOICE_ANNUNCIATION("Voice Announcement", ZoneParameter.VOICE_ANNUNCIATION),
		PRIORITY_1("Priority 1", ZoneParameter.PRIORITY_1),
		PRIORITY_2("Priority 2", ZoneParameter.PRIORITY_2),
		TX_ON_PRI_1("Tx on Priority 1", ZoneParameter.ZONE_TX_ON_PRIORITY_1),

		VOTE_SCAN_SETTINGS("Vote Scan Settings", null),
		INITIAL_VOTE_CARRIER_ONLY("Initial Vote Carrier Only", ZoneParameter.VOTE_SCAN_INITIAL_VOTE_CARRIER_ONLY),
		FAST_VOTE("Fast Vote", ZoneParameter.VOTE_SCAN_FAST_VOTE_ENABLED),
		VOTE_CARRIER_ONLY("Vote Carrier Only", ZoneParameter.VOTE_SCAN_VOTE_CARRIER_ONLY_ENABLED),
		TX_ON_LAST_VOTED_CHANNEL("Tx on Last Voted Channel", ZoneParameter.VOTE_SCAN_TX_ON_LAST_VOTED_CHANNEL),
		AUTO_VOTE_SCAN("Automatic Vote Scan", ZoneParameter.AUTOMATIC_VOTE_SCAN),
		POST_TX_REVOTE("Post-Tx Revote", ZoneParameter.POST_TX_REVOTE),

		OTHER_SETTINGS("Other Settings", null),
		/**
		 * Declaration order places DISPLAY_SEL_CHANNEL_ONLY after OTHER_SETTINGS even though its
		 * key is one of the VOTE_SCAN_ parameters; the grouping comes from order, not from the key
		 * name.
		 */
		DISPLAY_SEL_CHANNEL_ONLY("Display Selected Channel Only", ZoneParameter.VOTE_SCAN_DISPLAY_SELECTED_CHANNEL_ONLY),
		ZONE_SCAN("Zone Scan", ZoneParameter.ZONE_SCAN_LIST_ENABLED),
		DISABLE_KEYPAD_PROGRAMMING("Disable Keypad Programming", ZoneParameter.DISABLE_KEYPAD_PROGRAMMING),
		ALLOW_CXCSS_SEL_ALL_CHANNELS("Allow CxCSS Selection on All Channels", ZoneParameter.ALLOW_CXCSS_SELECTION_ON_ALL_CHANNELS),
		INCOMING_CLONE("Incoming Clone", ZoneParameter.INCOMING_CLONE_ENABLED),
		DATA_SCAN_CHANNEL("Data Scan Channel", ZoneParameter.DATA_SCAN_CHANNEL),
		COMMAND_ZONE("Command Zone", ZoneParameter.IS_COMMAND_ZONE),
		;

		private final String string;
		private final ZoneParameter linkedType;
		ZoneSettingItem(String string, ZoneParameter type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		public ZoneParameter getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}

	/**
	 * Key entries: KEYS is null-keyed, while SLN and ALIAS both link ZennoVanParameter.KEY_ENTRY,
	 * so the linked parameter alone cannot tell which of the two a caller selected; compare the
	 * constants instead.
	 */
	enum KeyItem implements MenuItem
	{
		KEYS("Keys", null),
		SLN("SLN", ZennoVanParameter.KEY_ENTRY),
		ALIAS("Alias", ZennoVanParameter.KEY_ENTRY),
		;

		private final String string;
		private final ZennoVanParameter linkedType;
		KeyItem(String string, ZennoVanParameter type)
		{
			this.string = string;
			this.linkedType = type;
		}

		@Override
		public String string() { return string; }

		/**
		 * Null for KEYS and KEY_ENTRY for the other two constants.
		 */
		public ZennoVanParameter getLinkedType() { return linkedType; }

		@Override
		public Object getLinkedValue() { return getLinkedType(); }
	}
}
