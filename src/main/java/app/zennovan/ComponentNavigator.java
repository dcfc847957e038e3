/*
 * Maps each searchable configuration parameter to a display name, lower-cased keywords and
 * category tags, scores the constants against search words, and drives the Swing windows to
 * wherever the chosen parameter is edited. A build call replaces the constant's navigation
 * sequence with one that restores the main window, then appends tab, menu or tool-window steps and
 * gates the final lookup with resolveChecks. Each check there may show a Yes/No dialog and
 * redirect to a different component instead. Target widgets are found by comparing each
 * JComponent's "Type" client property with the display name, then flashed with timed translucent
 * rectangles. The navigation sequence and cachedComponent belong to each constant and are
 * overwritten by every build, while the window controller is fetched once from WindowManager and
 * shared by all constants.
 */
package app.zennovan;

import classes.RES;
import classes.WindowManager;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.TableColumn;

/**
 * Zennovan parameters, each given a display name and a category. Constants that
 * override buildComponent() bring up the view that shows the parameter and
 * return the component it is shown on.
 */
public enum ComponentNavigator {
	/**
	 * Opens the View menu rather than a settings panel. It clears MainWindowHolder.active, queues
	 * a window restore, a click on the View menu and arming of that menu, then starts the
	 * sequence. The View menu itself is returned as the target, with no radio or system check in
	 * front and no flash, so this path never yields the "DUMMY" panel.
	 */
	CHANNEL_VIEW_SELECTION_res ("channel view selection", "res") {
		@Override
		public Component buildComponent() {
			MainWindowHolder.active = false;
			
			// The getViewMenu()::doClick reference binds the menu object when the step is created,
			// so the menu that exists at build time is the one clicked when the step later runs.
			// The arming lambda, by contrast, looks the menu up again when it runs.
			super.initNavigation(
					() -> {super.restoreWindow();}, 
					getController().getMainApp().getViewMenu()::doClick, 
					() -> {getController().getMainApp().getViewMenu().setArmed(true);});
			
			navigation.start();
			
			return getController().getMainApp().getViewMenu();
		}
	},
	
	/**
	 * Same View menu sequence, but it arms the single channel view item instead of the menu, so
	 * that item is marked inside the opened menu. The item is also the returned target.
	 */
	SINGLE_CHANNEL_VIEW_res ("single channel view", "res") {
		@Override
		public Component buildComponent() {
			MainWindowHolder.active = false;
			
			super.initNavigation(
					() -> {super.restoreWindow();}, 
					getController().getMainApp().getViewMenu()::doClick, 
					() -> {getController().getMainApp().getSingleChannelViewItem().setArmed(true);});
			
			navigation.start();
			
			return getController().getMainApp().getSingleChannelViewItem();
		}
	},
	
	/**
	 * For "multi" and "channel" the extra tags are never consulted. The keyword "multi-channel"
	 * already gives "multi" a prefix score of 4 + 5 = 9 and "channel" a containment score of 4 + 4
	 * = 8, and scoreMatch returns as soon as any keyword scores.
	 */
	MULTI_CHANNEL_VIEW_res ("multi-channel view", "res", "multi", "channel") {
		@Override
		public Component buildComponent() {
			MainWindowHolder.active = false;
			
			super.initNavigation(
					() -> {super.restoreWindow();}, 
					getController().getMainApp().getViewMenu()::doClick, 
					() -> {getController().getMainApp().getMultiChannelViewItem().setArmed(true);});
			
			navigation.start();
			
			return getController().getMainApp().getMultiChannelViewItem();
		}
	},
	
	/**
	 * Constants without a body use the enum-level buildComponent, which routes by the category
	 * string; this one lands in the "global" case. Its keywords are ["user", "password"] and its
	 * tags are just ["global"], so a search for "global" scores it 3 through the tag list.
	 */
	USER_PASSWORD_global ("user password", "global"),

	ADMIN_PASSWORD_global ("admin password", "global"),
	
	POWER_UP_PASSWORD_global ("power up password", "global"),
	
	BACKLIGHT_ON_DISPLAY_CHANGE_global ("backlight on display change", "global"),
	
	BACKLIGHT_ON_KEY_PRESS_global ("backlight on key press", "global"),
	
	BACKLIGHT_DURATION_x1SEC_global ("backlight duration (x1sec)", "global"),
	
	/**
	 * Opens the Options menu and arms it. As with the other menu entries, the returned component
	 * is the menu itself and no radio or system check runs first.
	 */
	BAND_global ("band", "global") {
		@Override
		public Component buildComponent() {
			MainWindowHolder.active = false;

			super.initNavigation(
					() -> {super.restoreWindow();}, 
					getController().getMainApp().getOptionsMenu()::doClick, 
					() -> {getController().getMainApp().getOptionsMenu().setArmed(true);});
			
			navigation.start();
			
			return getController().getMainApp().getOptionsMenu();
		}
	},
	
	/**
	 * Only clicks the Band menu; nothing is armed. Every radio-model check below (checkMobile,
	 * checkPortableModel1/2/3, the KNG and BKR variants, checkTopDisplay and checkRsm) passes
	 * RADIO_TYPE_global::buildComponent as its Yes action. Accepting any of those dialogs
	 * therefore lands here, and the work uses this constant's own navigation field, not the
	 * caller's.
	 */
	RADIO_TYPE_global ("radio type", "global") {
		@Override
		public Component buildComponent() {
			MainWindowHolder.active = false;
			
			super.initNavigation(
					() -> {super.restoreWindow();}, 
					getController().getMainApp().getBandMenu()::doClick);
			
			navigation.start();
			
			return getController().getMainApp().getBandMenu();
		}
	},
	
	
	/**
	 * Arms and clicks the item returned by getSecondMenuItem and returns it as the target. Which
	 * menu holds that item is decided by the main application.
	 */
	NEW_FILE_global ("New file", "global") {
		@Override
		public Component buildComponent() {
			MainWindowHolder.active = false;

			super.initNavigation(
					() -> {super.restoreWindow();}, 
					getController().getMainApp().getSecondMenuItem()::doClick, 
					() -> {getController().getMainApp().getSecondMenuItem().setArmed(true);});
			
			navigation.start();
			
			return getController().getMainApp().getSecondMenuItem();
		}
	},
	
	CONTROL_LOCK_FLAGS_BITMAP_global ("control lock flags (bitmap)", "global"),
	
	DISABLE_UNPROGRAMMED_KEY_ERROR_TONE_global ("disable unprogrammed key error tone", "global"),
	
	KEY_ENTRY_global ("key entry", "global"),
	
	CHANNEL_KNOB_SELECTS_ZONE_global ("channel knob selects zone", "global"),
	
	KEYPAD_SELECT_global ("keypad select", "global"),
	
	DUAL_MODE_SCAN_HOLD_TIME_x500MSEC_global ("dual mode scan hold time (x500msec)", "global"),
	
	DUAL_MODE_SCAN_TALKBACK_TYPE_global ("dual mode scan talkback type", "global"),
	
	DUAL_MODE_SCAN_ENTRY_global ("dual mode scan entry", "global"),
	
	DUAL_SPEAKER_OUTPUTS_global ("dual speaker outputs", "global"),
	
	CHANNEL_SOFT_STOP_global ("channel soft stop", "global"),
	
	AMBE_NOISE_SUPPRESSION_global ("AMBE noise suppression", "global"),
	
	AMBE_AUTOMATIC_GAIN_CONTROL_global ("AMBE automatic gain control", "global"),
	
	AMBE_AVERAGE_VOICE_LEVEL_DBM_global ("AMBE average voice level (dBm)", "global"),
	
	PC_ACCESS_PASSWORD_global ("PC access password", "global"),
	
	MOBILE_ACC_OUTPUT_PIN_1_MODE_global ("mobile acc output pin 1 mode", "global"),
	
	MOBILE_ACC_OUTPUT_PIN_2_MODE_global ("mobile acc output pin 2 mode", "global"),
	
	MOBILE_ACC_OUTPUT_PIN_3_MODE_global ("mobile acc output pin 3 mode", "global"),
	
	MOBILE_ACC_INPUT_PIN_1_MODE_global ("mobile acc input pin 1 mode", "global"),
	
	MOBILE_ACC_INPUT_PIN_2_MODE_global ("mobile acc input pin 2 mode", "global"),
	
	MOBILE_ACC_OUTPUT_PIN_1_ACTIVITY_global ("mobile acc output pin 1 activity", "global"),
	
	MOBILE_ACC_OUTPUT_PIN_2_ACTIVITY_global ("mobile acc output pin 2 activity", "global"),
	
	MOBILE_ACC_OUTPUT_PIN_3_ACTIVITY_global ("mobile acc output pin 3 activity", "global"),
	
	MOBILE_ACC_INPUT_PIN_1_ACTIVITY_global ("mobile acc input pin 1 activity", "global"),
	
	MOBILE_ACC_INPUT_PIN_2_ACTIVITY_global ("mobile acc input pin 2 activity", "global"),
	
	MOBILE_ACC_INPUT_PIN_1_INPUT_TYPE_global ("mobile acc input pin 1 input type", "global"),
	
	MOBILE_ACC_INPUT_PIN_2_INPUT_TYPE_global ("mobile acc input pin 2 input type", "global"),
	
	HOME_ZONE_INDEX_global ("home zone index", "global"),
	
	HOME_CHANNEL_INDEX_global ("home channel index", "global"),
	
	DISABLE_DISPLAY_OWN_UID_global ("disable display own UID", "global"),
	
	STANDARD_MIC_SUPPORT_global ("standard mic support", "global"),
	
	GPS_TRIGGERING_CONDITIONS_global ("GPS triggering conditions", "global"),
	
	GPS_PERIODIC_TRIGGER_TIME_X1SEC_global ("GPS periodic trigger time (x1sec)", "global"),
	
	GPS_DESTINATION_ID_global ("GPS destination ID", "global"),
	
	DISPLAY_MDC_IDS_AS_DECIMAL_global ("display MDC IDs as decimal", "global"),
	
	PORTABLE_SOFT_POWER_DOWN_TIMER_INDEX_X15MIN_global ("portable soft power down timer index (x15min)", "global"),
	
	TOGGLE_ON_ZONE_global ("toggle ON zone", "global"),
	
	TOGGLE_OFF_ZONE_global ("toggle OFF zone", "global"),
	
	/**
	 * Inside a constant body, super::buildComponent names the enum's own buildComponent. So
	 * checkMobile runs first, and the "global" category view is built only when the radio type is
	 * MOBILE. Otherwise the dialog answer decides the result: Yes gives the Band menu from the
	 * radio type entry, and No or a closed dialog gives the "DUMMY" panel.
	 */
	DISABLE_HHCH_SPEAKER_global ("disable HHCH speaker", "global") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	/**
	 * The tags "control" and "head" extend the category tags, so those words find the entry when
	 * none of its keywords contains them. Like the other HHCH entries, the build is gated on a
	 * mobile radio.
	 */
	HHCH_MASTER_VOLUME_CONTROL_global ("HHCH master volume control", "global", "control", "head") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	REMEMBER_LAST_SELECTED_CHANNEL_OF_ZONE_global ("remember last selected channel of zone", "global"),
	
	GPS_BASE_STATION_RELAY_global ("GPS base station relay", "global"),
	
	AUTHENTICATION_KEYLOADING_PORT_global ("authentication keyloading port", "global"),
	
	/**
	 * The "fsi" tag groups the fixed station entries for search. This one and the four after it
	 * need a mobile radio before the global build runs. The later fsi entries for audio type and
	 * index channel have no body, so they go straight to the global build.
	 */
	FIXED_STATION_IP_ADDRESS_global ("fixed station IP address", "global", "fsi") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	FIXED_STATION_SUBNET_MASK_global ("fixed station subnet mask", "global", "fsi") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	FIXED_STATION_DEFAULT_GATEWAY_global ("fixed station default gateway", "global", "fsi") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	FIXED_STATION_CONTROL_UDP_PORT_global ("fixed station control UDP port", "global", "fsi") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	FIXED_STATION_VOICE_UDP_PORT_global ("fixed station voice UDP port", "global", "fsi") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	RADIO_NAME_global ("radio name", "global"),
	
	CODE_PLUG_VERSION_global ("code plug version", "global"),
	
	DISABLE_LOW_BATTERY_BEEP_global ("disable low battery beep", "global"),
	
	/**
	 * The "mobile" tag makes the word findable even though it is not in the display name, and the
	 * build itself is gated on a MOBILE radio type.
	 */
	CONTROL_HEAD_MONITOR_TRANSMIT_AUDIO_global ("control head monitor transmit audio", "global", "mobile") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	INFINITE_KEK_RETENTION_global ("infinite KEK Retention", "global"),
	
	INFINITE_TEK_RETENTION_global ("infinite TEK Retention", "global"),
	
	MOBILE_ACC_OUTPUT_BINARY_MODE_global ("mobile acc output binary mode", "global"),
	
	/**
	 * initNavigation runs before resolveChecks, so this constant's sequence is reset even when the
	 * Portable check then fails and redirects. Only once the radio type is PORTABLE_MODEL_3 is the
	 * project controller's main panel searched, opening it with a click on the RADIO_BUTTON_CONFIG
	 * stop button. The right toggle and collar switch entries below follow exactly the same path.
	 */
	REVERSE_LEFT_TOGGLE_SWITCH_SENSE_global ("reverse left toggle switch sense", "global") {
		@Override
		public Component buildComponent() {
			super.initNavigation(
					() -> {super.restoreWindow();});

			return super.resolveChecks(
					() -> super.buildPanelComponent(
							getController().getProjectController().getMainPanel(),
							() -> getController().getMainApp().getStopButton(ComponentIds.MainType.RADIO_BUTTON_CONFIG).doClick()), 
					super::checkPortableModel3);
		}
	},
	
	REVERSE_RIGHT_TOGGLE_SWITCH_SENSE_global ("reverse right toggle switch sense", "global") {
		@Override
		public Component buildComponent() {
			super.initNavigation(
					() -> {super.restoreWindow();});

			return super.resolveChecks(
					() -> super.buildPanelComponent(
							getController().getProjectController().getMainPanel(),
							() -> getController().getMainApp().getStopButton(ComponentIds.MainType.RADIO_BUTTON_CONFIG).doClick()), 
					super::checkPortableModel3);
		}
	},
	
	REVERSE_COLLAR_SWITCH_SENSE_global ("reverse collar switch sense", "global") {
		@Override
		public Component buildComponent() {
			super.initNavigation(
					() -> {super.restoreWindow();});

			return super.resolveChecks(
					() -> super.buildPanelComponent(
							getController().getProjectController().getMainPanel(),
							() -> getController().getMainApp().getStopButton(ComponentIds.MainType.RADIO_BUTTON_CONFIG).doClick()), 
					super::checkPortableModel3);
		}
	},
	
	MINIMUM_VOLUME_THRESHOLD_global ("minimum volume threshold", "global"),
	
	/**
	 * Reachable only in developer mode. getDeveloperComponent builds the normal "global" view when
	 * AppInfo.developerMode is set; otherwise it shows an error alert and returns the "DUMMY"
	 * panel.
	 */
	ENGINEERING_DIAGNOSTICS_global ("engineering diagnostics", "global") {
		@Override
		public Component buildComponent() {
			return getDeveloperComponent();
		}
	},
	
	DISPLAY_TIMEOUT_global ("display timeout", "global"),
	
	/**
	 * The four extra tags let searches for mobile, accessory, serial or port find this entry when
	 * no keyword matches. The same tags are on the IP 224 and ACU 1000 entries, so those words
	 * list all three together, each scoring by tag.
	 */
	SERIAL_ACCESSORY_BAUD_RATE_global ("serial accessory baud rate", "global", "mobile", "accessory", "serial", "port") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	HHCH_MASTER_OF_RCH_VOLUME_global ("HHCH master of RCH volume", "global") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	FIXED_STATION_AUDIO_TYPE_global ("fixed station audio type", "global", "fsi"),
	
	FIXED_STATION_INDEX_CHANNEL_AT_ZERO_global ("fixed station index channel at zero", "global", "fsi"),
	
	SEND_ALERT_TONE_DURATION_global ("send alert tone duration", "global"),
	
	IP_224_ENABLE_global ("ip 224 enable", "global", "mobile", "accessory", "serial", "port") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	ACU_1000_ENABLE_global ("acu 1000 enable", "global", "mobile", "accessory", "serial", "port") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	GPS_PEER_TO_PEER_TRANSMIT_global ("gps peer to peer transmit", "global"),
	
	GPS_IMPOLITE_global ("gps impolite", "global"),
	
	GPS_PRE_TX_PTT_TRIGGER_global ("gps pre tx ptt trigger", "global"),
	
	NETWORK_INTERFACE_PASSWORD_global ("Network Interface Password", "global", "ethernet"),
	
	/**
	 * The tags are given in mixed case, but the constructor lower-cases each one. "DES" is
	 * therefore stored as "des", and only a lower-case search word can match it, because
	 * scoreMatch does not lower-case its input.
	 */
	CRYPTO_VARIABLE_ENTRY_global ("crypto variable entry", "global", "key", "DES", "RCE", "DESER", "ADP"),
	
	TONE_VOLUME_SETTING_global ("tone volume setting", "global"),
	
	BUTTON_PRESS_TICK_global ("button press tick", "global"),
	
	BUTTON_LONG_PRESS_TICK_global ("button long press tick", "global"),
	
	TIME_ZONE_OFFSET_global ("time zone offset", "global"),
	
	DAYLIGHT_SAVINGS_OFFSET_global ("daylight savings offset", "global"),
	
	TOGGLE_MID_ZONE_global ("toggle MID zone", "global"),
	
	AMBE_AUTOMATIC_TONE_DETECTION_global ("AMBE automatic tone detection", "global"),
	
	DATE_AND_TIME_SOURCE_global ("Date And Time Source", "global"),
	
	DATE_AND_TIME_MANUAL_OVERRIDE_global ("Date And Time Manual Override", "global"),
	
	ANALOG_VOLUME_ADJUST_TONE_global ("Analog Volume Adjust Tone", "global"),
	
	DIGITAL_VOLUME_ADJUST_TONE_global ("Digital Volume Adjust Tone", "global"),
	
	GPS_MODE_SELECTION_global ("GPS Mode Selection", "global"),
	
	DTMF_LIVE_DIAL_GLOBAL_global ("DTMF Live Dial Global", "global"),
	
	HANDSET_OFFHOOK_MUTE_ALL_global ("Handset Offhook Mute All", "global") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	IGNITION_LOW_POWER_OFF_TIMER_DURATION_global ("Ignition Low Power Off Timer Duration", "global") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	VOICE_ANNOUNCEMENT_GAIN_global ("voice announcement gain", "global"),
	
	VOICE_ANNOUNCEMENT_PRIORITY_global ("voice announcement priority", "global"),
	
	DISPLAY_TOP_LINE_global_conventional ("display top line", "global conventional"),
	
	DISPLAY_MIDDLE_LINE_global_conventional ("display middle line", "global conventional"),
	
	DISPLAY_BOTTOM_LINE_global_conventional ("display bottom line", "global conventional"),
	
	/**
	 * checkTopDisplay asks RadioDeviceFactory for the device of the current model. When that
	 * device reports no top display, a dialog titled "Inaccessible" offers the radio type menu,
	 * and No yields the "DUMMY" panel. The flip and top-line entries share this gate.
	 */
	FLIP_TOP_DISPLAY_global ("flip top display", "global") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkTopDisplay);
		}
	},
	
	TOP_DISPLAY_TOP_LINE_global_conventional ("top display top line", "global conventional") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkTopDisplay);
		}
	},
	
	ANALOG_SIGNALING_DEVIATION_percent_global_conventional ("analog signaling deviation (%)", "global conventional"),
	
	PRETX_ANI_GOAHEAD_BEEP_global_conventional ("pretx ANI goahead beep", "global conventional", "transmit"),
	
	PREDELAY_x5MSEC_global_conventional ("predelay (x5msec)", "global conventional"),
	
	UNMUTE_ONLY_AFTER_ENCRYPTION_PARAMETER_AVAILABLE_global_conventional ("unmute only after encryption parameter available", "global conventional"),
	
	PC_WRITE_REQUIRES_PASSWORD_global_conventional ("PC write requires password", "global conventional"),
	
	ENABLE_NUISANCE_CHANNEL_DELETE_global_conventional ("enable nuisance channel delete", "global conventional"),
	
	MOBILE_MICROPHONE_OFFHOOK_MONITOR_ENABLED_global_conventional ("mobile microphone offhook monitor enabled", "global conventional") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	PRIORITY_SCAN_PERIOD_x250MSECplus250MSEC_global_conventional ("priority scan period (x250msec+250msec)", "global conventional"),
	
	TALKAROUND_PERSISTENCE_global_conventional ("talkaround persistence", "global conventional"),
	
	TX_ENABLE_TALKBACK_SCAN_global_conventional ("TX enable talkback scan", "global conventional", "transmit"),
	
	TX_ENABLE_MIXED_MODE_TALKBACK_global_conventional ("TX enable mixed mode talkback", "global conventional", "transmit"),
	
	TX_ENABLE_UNIT_TO_UNIT_TALKBACK_global_conventional ("TX enable unit to unit talkback", "global conventional", "transmit"),
	
	TONE_REMOTE_INTERFACE_ENABLED_global_conventional ("tone remote interface enabled", "global conventional") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	DISPLAY_TOP_LINE_ALTERNATE_global_conventional ("display top line alternate", "global conventional"),
	
	DISPLAY_MIDDLE_LINE_ALTERNATE_global_conventional ("display middle line alternate", "global conventional"),
	
	DISPLAY_BOTTOM_LINE_ALTERNATE_global_conventional ("display bottom line alternate", "global conventional"),
	
	TX_LOW_POWER_DURING_LOW_BATTERY_global_conventional ("TX low power during low battery", "global conventional", "transmit"),
	
	TX_ENABLE_TALKBACK_USE_RX_KEY_global_conventional ("TX enable talkback use RX key", "global conventional", "transmit", "receive"),
	
	UNIT_CALL_IDLE_TIME_x500MSEC_global_conventional ("unit call idle time (x500msec)", "global conventional"),
	
	UNIT_CALL_ENABLED_global_conventional ("unit call enabled", "global conventional"),
	
	UNIT_CALL_BEEP_ENABLED_global_conventional ("unit call beep enabled", "global conventional"),
	
	OFFHOOK_SCAN_ENABLED_global_conventional ("off hook scan enabled", "global conventional") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	MIXED_MODE_SIGNAL_QUALIFY_HOLD_TIME_X20MSEC_global_conventional ("mixed mode signal qualify hold time (x20msec)", "global conventional"),

	TX_DTMF_PREEMPHASIS_global_conventional ("TX DTMF preemphasis", "global conventional", "transmit"),
	
	DISCRIMINATOR_MONITOR_global_conventional ("discriminator monitor", "global conventional"),

	TX_ENABLE_NAC_TALKBACK_global_conventional ("TX enable NAC talkback", "global conventional", "transmit"),

	TX_ENABLE_MATCH_RX_TALKBACK_ENCRYPTION_global_conventional ("TX enable match Rx talkback encryption", "global conventional", "transmit", "receive"),

	OFFHOOK_TALKBACK_ENABLED_global_conventional ("Offhook Talkback Enabled", "global conventional") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},

	DEFAULT_SQUELCH_LEVEL_global_conventional ("Default Squelch Level", "global conventional"),

	/**
	 * Each extra tag is lower-cased but not split, so "ignore transmissions from own uid" is a
	 * single tag. A search for "transmissions" matches it only by containment and scores 1, and
	 * only when no keyword contains that word.
	 */
	IGNORE_TX_OWN_UNIT_ID_global_conventional ("Ignore Tx Own Unit ID", "global conventional", "Ignore Transmissions from Own UID"),

	ENHANCE_SCAN_WITH_ZONE_SCAN_global_conventional ("Enhance Scan with Zone Scan", "global conventional"),

	BACKLIGHT_global_conventional_main_menu ("backlight", "global conventional main menu"),
	
	CHANNEL_SCAN_global_conventional_main_menu ("channel scan", "global conventional main menu"),
	
	CHANNEL_SCAN_LIST_global_conventional_main_menu ("channel scan list", "global conventional main menu"),
	
	CLONING_global_conventional_main_menu ("cloning", "global conventional main menu"),
	
	/**
	 * Gated on PORTABLE_MODEL_1. The label passed to checkOnlyModeAccess is "Portable Tier 1",
	 * which produces the header "This parameter is a "Portable Tier 1" only option." and the title
	 * "Portable Tier 1 Only Setting".
	 */
	CONTRAST_global_conventional_main_menu ("contrast", "global conventional main menu") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkPortableModel1);
		}
	},
	
	DMS_LIST_EDIT_global_conventional_main_menu ("DMS List Edit", "global conventional main menu"),
	
	EMERGENCY_global_conventional_main_menu ("emergency", "global conventional main menu"),
	
	CONTROL_LOCK_global_conventional_main_menu ("control lock", "global conventional main menu"),
	
	MONITOR_global_conventional_main_menu ("monitor", "global conventional main menu"),
	
	USER_RX_TONES_global_conventional_main_menu ("user RX tones", "global conventional main menu", "receive"),
	
	USER_TX_TONES_global_conventional_main_menu ("user TX tones", "global conventional main menu", "transmit"),
	
	KEY_PICKLIST_global_conventional_main_menu ("key picklist", "global conventional main menu"),
	
	KEYSET_SELECT_global_conventional_main_menu ("keyset select", "global conventional main menu"),
	
	USER_RX_NAC_global_conventional_main_menu ("user RX NACs", "global conventional main menu", "receive"),
	
	USER_TX_NAC_global_conventional_main_menu ("user TX NACs", "global conventional main menu", "transmit"),
	
	USER_TGID_global_conventional_main_menu ("user TGIDs", "global conventional main menu"),
	
	PRIORITY_CHANNEL_SELECT_global_conventional_main_menu ("priority channel select", "global conventional main menu"),
	
	PRIORITY_SCAN_global_conventional_main_menu ("priority scan", "global conventional main menu"),
	
	REKEY_REQUEST_global_conventional_main_menu ("rekey request", "global conventional main menu"),
	
	TALKAROUND_global_conventional_main_menu ("talkaround", "global conventional main menu"),
	
	SURVEILLANCE_MODE_global_conventional_main_menu ("surveillance mode", "global conventional main menu"),
	
	SYSTEM_TEST_global_conventional_main_menu ("system test", "global conventional main menu"),
	
	SQUELCH_ADJUST_global_conventional_main_menu ("squelch adjust", "global conventional main menu"),
	
	TACTICAL_OTAR_global_conventional_main_menu ("tactical OTAR", "global conventional main menu"),
	
	TX_DIGITAL_global_conventional_main_menu ("TX digital", "global conventional main menu", "transmit"),
	
	TX_POWER_global_conventional_main_menu ("TX power", "global conventional main menu", "transmit"),
	
	TX_SECURE_global_conventional_main_menu ("TX secure", "global conventional main menu", "transmit"),
	
	UNIT_CALL_global_conventional_main_menu ("unit call", "global conventional main menu"),
	
	VERSION_global_conventional_main_menu ("version", "global conventional main menu"),
	
	ZEROIZE_KEYS_global_conventional_main_menu ("zeroize keys", "global conventional main menu"),
	
	ZONE_SCAN_global_conventional_main_menu ("zone scan", "global conventional main menu"),
	
	ZONE_SCAN_LIST_global_conventional_main_menu ("zone scan list", "global conventional main menu"),
	
	ZONE_SELECT_global_conventional_main_menu ("zone select", "global conventional main menu"),
	
	NUISANCE_CHANNEL_DELETE_global_conventional_main_menu ("nuisance channel delete", "global conventional main menu"),
	
	CHANNEL_SELECT_global_conventional_main_menu ("channel select", "global conventional main menu"),
	
	VOICE_MUTE_global_conventional_main_menu ("voice mute", "global conventional main menu"),
	
	RADIO_INFO_global_conventional_main_menu ("radio info", "global conventional main menu"),
	
	DUAL_MODE_SCAN_global_conventional_main_menu ("dual mode scan", "global conventional main menu"),
	
	STATUS_UPDATE_global_conventional_main_menu ("status update", "global conventional main menu"),
	
	TEXT_MESSAGE_global_conventional_main_menu ("text message", "global conventional main menu"),
	
	INHIBIT_global_conventional_main_menu ("inhibit", "global conventional main menu"),
	
	UNINHIBIT_global_conventional_main_menu ("uninhibit", "global conventional main menu"),
	
	DUAL_MODE_SCAN_LIST_global_conventional_main_menu ("dual mode scan list", "global conventional main menu"),
	
	CHANNEL_ADD_DELETE_global_conventional_main_menu ("channel add delete", "global conventional main menu"),
	
	GPS_global_conventional_main_menu ("GPS", "global conventional main menu"),
	
	CALL_ALERT_global_conventional_main_menu ("call alert", "global conventional main menu"),
	
	RADIO_CHECK_global_conventional_main_menu ("radio check", "global conventional main menu"),
	
	HOME_CHANNEL_global_conventional_main_menu ("home channel", "global conventional main menu"),
	
	POWER_DOWN_global_conventional_main_menu ("power down", "global conventional main menu"),
	
	TWO_TONE_SELECT_global_conventional_main_menu ("two tone select", "global conventional main menu"),
	
	ENHANCED_SCAN_global_conventional_main_menu ("enhanced scan", "global conventional main menu"),
	
	TALKBACK_global_conventional_main_menu ("talkback", "global conventional main menu"),
	
	SEND_SIGNAL_global_conventional_main_menu ("send signal", "global conventional main menu"),
	
	DATE_AND_TIME_global_conventional_main_menu ("date and time", "global conventional main menu"),
	
	ACCESSORY_IO_ENABLE_global_conventional_main_menu ("accessory IO enable", "global conventional main menu") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	RADIO_ACCOUNTABILITY_TONE_global_conventional_main_menu ("radio accountability tone", "global conventional main menu"),
	
	BATTERY_LIFE_global_conventional_main_menu ("battery life", "global conventional main menu") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkPortableModel3);
		}
	},
	
	PHONE_global_conventional_main_menu ("phone", "global conventional main menu"),
	
	HANG_UP_global_conventional_main_menu ("hang up", "global conventional main menu"),
	
	MINIMUM_VOLUME_global_conventional_main_menu ("minimum volume", "global conventional main menu"),
	
	SEND_ALERT_TONE_global_conventional_main_menu ("send alert tone", "global conventional main menu"),
	
	/**
	 * Conventional Bluetooth is gated on PORTABLE_MODEL_2 through the "Portable Tier 2" dialog,
	 * while the trunking Bluetooth entry further down checks PORTABLE_MODEL_1.
	 */
	BLUETOOTH_global_conventional_main_menu ("bluetooth", "global conventional main menu") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkPortableModel2);
		}
	},
	
	FORCE_POWER_DOWN_global_conventional_main_menu ("force power down", "global conventional main menu") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},

	PUBLIC_ADDRESS_global_conventional_main_menu ("public address", "global conventional main menu") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},

	VOTE_SCAN_global_conventional_main_menu ("Vote Scan", "global conventional main menu"),

	MUTE_global_conventional_main_menu ("Mute", "global conventional main menu"),

	VOICE_ANNUNCIATION_MUTE_global_conventional_main_menu ("Voice Annunciation Mute", "global conventional main menu"),

	/**
	 * Routing follows the category string, not the constant name. These three programming_menu
	 * constants carry "global conventional main menu", so they open the conventional main menu and
	 * are scored with "main" and "menu" tags.
	 */
	RSM_LED_global_conventional_programming_menu ("rsm led", "global conventional main menu"),
	
	RSM_SPEAKER_ATTENUATION_global_conventional_programming_menu ("rsm speaker attenuation", "global conventional main menu"),
	
	FLIP_TOP_DISPLAY_global_conventional_programming_menu ("flip top display", "global conventional main menu"),

	SCAN_LIST_global_conventional_main_menu ("Scan List", "global conventional main menu"),
	
	/**
	 * Queues a switch of the project system combo to "Conventional", then requires a
	 * PORTABLE_MODEL_3 radio before the button configuration panel is searched. No
	 * conventional-system check runs here, whereas the trunking toggles also run trunkSystemCheck
	 * first.
	 */
	LEFT_TOGGLE_global_conventional_programmable_buttons ("left toggle", "global conventional programmable buttons") {
		@Override
		public Component buildComponent() {
			super.initNavigation(
					() -> {super.restoreWindow();},
					() -> {getController().getProjectController().getSystemCombo().setSelectedItem("Conventional");});

			return super.resolveChecks(super::radioButtonConfigComponent, super::checkPortableModel3);
		}
	},
	
	RIGHT_TOGGLE_global_conventional_programmable_buttons ("right toggle", "global conventional programmable buttons") {
		@Override
		public Component buildComponent() {
			super.initNavigation(
					() -> {super.restoreWindow();},
					() -> {getController().getProjectController().getSystemCombo().setSelectedItem("Conventional");});

			return super.resolveChecks(super::radioButtonConfigComponent, super::checkPortableModel3);
		}
	},
	
	COLLAR_SWITCH_global_conventional_programmable_buttons ("collar switch", "global conventional programmable buttons") {
		@Override
		public Component buildComponent() {
			super.initNavigation(
					() -> {super.restoreWindow();},
					() -> {getController().getProjectController().getSystemCombo().setSelectedItem("Conventional");});

			return super.resolveChecks(super::radioButtonConfigComponent, super::checkPortableModel3);
		}
	},
	
	ORANGE_BUTTON_global_conventional_programmable_buttons ("orange button", "global conventional programmable buttons"),
	
	TOP_SIDE_global_conventional_programmable_buttons ("top side", "global conventional programmable buttons"),
	
	BOTTOM_SIDE_global_conventional_programmable_buttons ("bottom side", "global conventional programmable buttons"),
	
	DIAMOND_global_conventional_programmable_buttons ("diamond", "global conventional programmable buttons"),
	
	UP_ARROW_global_conventional_programmable_buttons ("up arrow", "global conventional programmable buttons"),
	
	DOWN_ARROW_global_conventional_programmable_buttons ("down arrow", "global conventional programmable buttons"),
	
	SQUARE_global_conventional_programmable_buttons ("square", "global conventional programmable buttons"),
	
	MIDDLE_SIDE_global_conventional_programmable_buttons ("middle side", "global conventional programmable buttons"),
	
	/**
	 * Same route as the conventional toggles, but the gate is a MOBILE radio type instead of a
	 * portable tier.
	 */
	HOME_BUTTON_global_conventional_programmable_buttons ("home button", "global conventional programmable buttons") {
		@Override
		public Component buildComponent() {
			super.initNavigation(
					() -> {super.restoreWindow();},
					() -> {getController().getProjectController().getSystemCombo().setSelectedItem("Conventional");});

			return super.resolveChecks(super::radioButtonConfigComponent, super::checkMobile);
		}
	},
	
	HHCH_TOP_RIGHT_global_conventional_programmable_buttons ("HHCH top right", "global conventional programmable buttons") {
		@Override
		public Component buildComponent() {
			super.initNavigation(
					() -> {super.restoreWindow();},
					() -> {getController().getProjectController().getSystemCombo().setSelectedItem("Conventional");});

			return super.resolveChecks(super::radioButtonConfigComponent, super::checkMobile);
		}
	},
	
	/**
	 * The result is also stored in cachedComponent, so it stays readable after the call. checkRsm
	 * asks the device for the current model whether it has an RSM, and offers the radio type menu
	 * when it does not.
	 */
	RSM_TOP_LEFT_BUTTON_global_conventional_programmable_buttons ("rsm top left button", "global conventional programmable buttons") {
		@Override
		public Component buildComponent() {
			super.initNavigation(
					() -> {super.restoreWindow();},
					() -> {getController().getProjectController().getSystemCombo().setSelectedItem("Conventional");});

			return cachedComponent = super.resolveChecks(super::radioButtonConfigComponent, super::checkRsm);
		}
	},
	
	RSM_TOP_ORANGE_BUTTON_global_conventional_programmable_buttons ("rsm top orange button", "global conventional programmable buttons") {
		@Override
		public Component buildComponent() {
			super.initNavigation(
					() -> {super.restoreWindow();},
					() -> {getController().getProjectController().getSystemCombo().setSelectedItem("Conventional");});

			return cachedComponent = super.resolveChecks(super::radioButtonConfigComponent, super::checkRsm);
		}
	},
	
	GLOBAL_DUAL_SPEAKER_global_conventional_keypad_editing_lockout ("global dual speaker", "global conventional keypad editing lockout"),
	
	GLOBAL_CONTROL_LOCKOUT_global_conventional_keypad_editing_lockout ("global control lockout", "global conventional keypad editing lockout"),
	
	SYSTEM_PRIORITY_1_CHANNEL_global_conventional_keypad_editing_lockout ("system priority 1 channel", "global conventional keypad editing lockout"),
	
	SYSTEM_PRIORITY_2_CHANNEL_global_conventional_keypad_editing_lockout ("system priority 2 channel", "global conventional keypad editing lockout"),
	
	SYSTEM_TX_ON_PRIORITY_1_global_conventional_keypad_editing_lockout ("system TX on priority 1", "global conventional keypad editing lockout", "transmit"),
	
	SYSTEM_P25_UNIT_ID_global_conventional_keypad_editing_lockout ("system P25 unit ID", "global conventional keypad editing lockout"),
	
	SYSTEM_SCAN_HOLD_TIME_global_conventional_keypad_editing_lockout ("system scan hold time", "global conventional keypad editing lockout"),
	
	CALL_LIST_PICK_LIST_global_conventional_keypad_editing_lockout ("call list pick list", "global conventional keypad editing lockout"),
	
	DTMF_LIVE_DIAL_global_conventional_keypad_editing_lockout ("DTMF live dial", "global conventional keypad editing lockout"),
	
	ZONE_ADD_global_conventional_keypad_editing_lockout ("zone add", "global conventional keypad editing lockout"),
	
	ZONE_DELETE_global_conventional_keypad_editing_lockout ("zone delete", "global conventional keypad editing lockout"),
	
	PASSWORD_global_conventional_keypad_editing_lockout ("password", "global conventional keypad editing lockout"),
	
	ZONE_LABEL_global_conventional_keypad_editing_lockout ("zone label", "global conventional keypad editing lockout"),
	
	ZONE_PRIORITY_1_CHANNEL_global_conventional_keypad_editing_lockout ("zone priority 1 channel", "global conventional keypad editing lockout"),
	
	ZONE_TX_ON_PRIORITY_1_global_conventional_keypad_editing_lockout ("zone TX on priority 1", "global conventional keypad editing lockout", "transmit"),
	
	ZONE_PRIORITY_2_CHANNEL_global_conventional_keypad_editing_lockout ("zone priority 2 channel", "global conventional keypad editing lockout"),
	
	GLOBAL_PRIORITY_SCAN_PERIOD_global_conventional_keypad_editing_lockout ("global priority scan period", "global conventional keypad editing lockout"),
	
	DISABLE_HHCH_SPEAKER_global_conventional_keypad_editing_lockout ("disable HHCH speaker", "global conventional keypad editing lockout", "control", "head"),
	
	CXCSS_PICK_LIST_global_conventional_keypad_editing_lockout ("CXCSS pick list", "global conventional keypad editing lockout"),
	
	NAC_PICK_LIST_global_conventional_keypad_editing_lockout ("NAC pick list", "global conventional keypad editing lockout"),
	
	TGID_PICK_LIST_global_conventional_keypad_editing_lockout ("TGID pick list", "global conventional keypad editing lockout"),
	
	CHANNEL_LABEL_global_conventional_keypad_editing_lockout ("channel label", "global conventional keypad editing lockout"),
	
	RX_FREQUENCY_global_conventional_keypad_editing_lockout ("RX frequency", "global conventional keypad editing lockout", "receive"),
	
	RX_MODE_global_conventional_keypad_editing_lockout ("RX mode", "global conventional keypad editing lockout", "receive"),
	
	RX_GUARD_global_conventional_keypad_editing_lockout ("RX guard", "global conventional keypad editing lockout", "receive"),
	
	RX_NAC_global_conventional_keypad_editing_lockout ("RX NAC", "global conventional keypad editing lockout", "receive"),
	
	SQUELCH_MODE_global_conventional_keypad_editing_lockout ("squelch mode", "global conventional keypad editing lockout"),
	
	TX_FREQUENCY_global_conventional_keypad_editing_lockout ("TX frequency", "global conventional keypad editing lockout", "transmit"),
	
	TX_MODE_global_conventional_keypad_editing_lockout ("TX mode", "global conventional keypad editing lockout", "transmit"),
	
	BANDWIDTH_global_conventional_keypad_editing_lockout ("bandwidth", "global conventional keypad editing lockout"),
	
	TX_GUARD_global_conventional_keypad_editing_lockout ("TX guard", "global conventional keypad editing lockout", "transmit"),
	
	TX_NAC_global_conventional_keypad_editing_lockout ("TX NAC", "global conventional keypad editing lockout", "transmit"),
	
	TX_TGID_global_conventional_keypad_editing_lockout ("TX TGID", "global conventional keypad editing lockout", "transmit"),
	
	CHANNEL_ADD_global_conventional_keypad_editing_lockout ("channel add", "global conventional keypad editing lockout"),
	
	CHANNEL_DELETE_global_conventional_keypad_editing_lockout ("channel delete", "global conventional keypad editing lockout"),
	
	HHCH_MASTER_VOLUME_CONTROL_global_conventional_keypad_editing_lockout ("HHCH master volume control", "global conventional keypad editing lockout", "control", "head") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	TX_POWER_global_conventional_keypad_editing_lockout ("TX power", "global conventional keypad editing lockout", "transmit"),
	
	GLOBAL_DISPLAY_TOP_LINE_global_conventional_keypad_editing_lockout ("global display top line", "global conventional keypad editing lockout"),
	
	GLOBAL_DISPLAY_MIDDLE_LINE_global_conventional_keypad_editing_lockout ("global display middle line", "global conventional keypad editing lockout"),
	
	GLOBAL_DISPLAY_BOTTOM_LINE_global_conventional_keypad_editing_lockout ("global display bottom line", "global conventional keypad editing lockout"),
	
	DISPLAY_TIMEOUT_global_conventional_keypad_editing_lockout ("display timeout", "global conventional keypad editing lockout"),
	
	TOP_DISPLAY_TEXT_global_conventional_keypad_editing_lockout ("top display text", "global conventional keypad editing lockout"),
	
	SITE_TRUNKING_WARNING_global_P25_trunking ("site trunking warning", "global P25 trunking"),
	
	TRUNKING_OUT_OF_RANGE_INDICATION_global_P25_trunking ("trunking out of range indication", "global P25 trunking"),
	
	DISPLAY_TOP_LINE_global_P25_trunking ("display top line", "global P25 trunking"),
	
	DISPLAY_MIDDLE_LINE_global_P25_trunking ("display middle line", "global P25 trunking"),
	
	DISPLAY_BOTTOM_LINE_global_P25_trunking ("display bottom line", "global P25 trunking"),
	
	DISPLAY_TOP_LINE_ALTERNATE_global_P25_trunking ("display top line alternate", "global P25 trunking"),
	
	DISPLAY_MIDDLE_LINE_ALTERNATE_global_P25_trunking ("display middle line alternate", "global P25 trunking"),
	
	DISPLAY_BOTTOM_LINE_ALTERNATE_global_P25_trunking ("display bottom line alternate", "global P25 trunking"),
	
	TOP_DISPLAY_TOP_LINE_global_P25_trunking ("top display top line", "global P25 trunking"),
	
	ROAMING_EVENT_INDICATION_global_P25_trunking ("roaming event indication", "global P25 trunking"),
	
	BACKLIGHT_global_P25_trunking_main_menu ("backlight", "global P25 trunking main menu"),
	
	CONTRAST_global_P25_trunking_main_menu ("contrast", "global P25 trunking main menu") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkPortableModel1);
		}
	},
	
	DMS_LIST_EDIT_global_P25_trunking_main_menu ("DMS List Edit", "global P25 trunking main menu"),
	
	EMERGENCY_global_P25_trunking_main_menu ("emergency", "global P25 trunking main menu"),
	
	CONTROL_LOCK_global_P25_trunking_main_menu ("control lock", "global P25 trunking main menu"),
	
	SURVEILLANCE_MODE_global_P25_trunking_main_menu ("surveillance mode", "global P25 trunking main menu"),
	
	TX_POWER_global_P25_trunking_main_menu ("TX power", "global P25 trunking main menu", "transmit"),
	
	TX_SECURE_global_P25_trunking_main_menu ("TX secure", "global P25 trunking main menu", "transmit"),
	
	UNIT_CALL_global_P25_trunking_main_menu ("unit call", "global P25 trunking main menu"),
	
	VERSION_global_P25_trunking_main_menu ("version", "global P25 trunking main menu"),
	
	ZEROIZE_KEYS_global_P25_trunking_main_menu ("zeroize keys", "global P25 trunking main menu"),
	
	ZONE_SELECT_global_P25_trunking_main_menu ("zone select", "global P25 trunking main menu"),
	
	CALL_ALERT_global_P25_trunking_main_menu ("call alert", "global P25 trunking main menu"),
	
	CHANNEL_SELECT_global_P25_trunking_main_menu ("channel select", "global P25 trunking main menu"),
	
	SITE_DISPLAY_global_P25_trunking_main_menu ("site display", "global P25 trunking main menu"),
	
	SITE_LOCK_global_P25_trunking_main_menu ("site lock", "global P25 trunking main menu"),
	
	SITE_SEARCH_global_P25_trunking_main_menu ("site search", "global P25 trunking main menu"),
	
	DUAL_MODE_SCAN_global_P25_trunking_main_menu ("dual mode scan", "global P25 trunking main menu"),
	
	RADIO_INFO_global_P25_trunking_main_menu ("radio info", "global P25 trunking main menu"),
	
	REKEY_REQUEST_global_P25_trunking_main_menu ("rekey request", "global P25 trunking main menu"),
	
	SCAN_global_P25_trunking_main_menu ("scan", "global P25 trunking main menu"),
	
	KEYSET_SELECT_global_P25_trunking_main_menu ("keyset select", "global P25 trunking main menu"),
	
	SYSTEM_TEST_global_P25_trunking_main_menu ("system test", "global P25 trunking main menu"),
	
	HOME_CHANNEL_global_P25_trunking_main_menu ("home channel", "global P25 trunking main menu"),
	
	PRIORITY_SCAN_LIST_EDIT_global_P25_trunking_main_menu ("priority scan list edit", "global P25 trunking main menu"),
	
	NUISANCE_DELETE_global_P25_trunking_main_menu ("nuisance delete", "global P25 trunking main menu"),
	
	DUAL_MODE_SCAN_LIST_EDIT_global_P25_trunking_main_menu ("dual mode scan list edit", "global P25 trunking main menu"),
	
	POWER_DOWN_global_P25_trunking_main_menu ("power down", "global P25 trunking main menu"),
	
	CHANNEL_ADD_DELETE_global_P25_trunking_main_menu ("channel add delete", "global P25 trunking main menu"),
	
	VOICE_MUTE_global_P25_trunking_main_menu ("voice mute", "global P25 trunking main menu"),
	
	STATUS_UPDATE_global_P25_trunking_main_menu ("status update", "global P25 trunking main menu"),
	
	MESSAGE_UPDATE_global_P25_trunking_main_menu ("message update", "global P25 trunking main menu"),
	
	DATE_AND_TIME_global_P25_trunking_main_menu ("date and time", "global P25 trunking main menu"),
	
	ACCESSORY_IO_ENABLE_global_P25_trunking_main_menu ("accessory IO enable", "global P25 trunking main menu") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},
	
	GPS_global_P25_trunking_main_menu ("GPS", "global P25 trunking main menu"),
	
	RADIO_ACCOUNTABILITY_TONE_global_P25_trunking_main_menu ("radio accountability tone", "global P25 trunking main menu"),
	
	BATTERY_LIFE_global_P25_trunking_main_menu ("battery life", "global P25 trunking main menu") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkPortableModel3);
		}
	},
	
	MINIMUM_VOLUME_global_P25_trunking_main_menu ("minimum volume", "global P25 trunking main menu"),
	
	SEND_ALERT_TONE_global_P25_trunking_main_menu ("send alert tone", "global P25 trunking main menu"),
	
	TEXT_MESSAGE_global_P25_trunking_main_menu ("text message", "global P25 trunking main menu"),
	
	BLUETOOTH_global_P25_trunking_main_menu ("bluetooth", "global P25 trunking main menu") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkPortableModel1);
		}
	},
	
	INTERCONNECT_CALL_global_P25_trunking_main_menu ("interconnect call", "global P25 trunking main menu"),
	
	FORCE_POWER_DOWN_global_P25_trunking_main_menu ("force power down", "global P25 trunking main menu") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},

	PUBLIC_ADDRESS_global_P25_trunking_main_menu ("public address", "global P25 trunking main menu") {
		@Override
		public Component buildComponent() {
			return super.resolveChecks(super::buildComponent, super::checkMobile);
		}
	},

	CHANGE_STATUS_global_P25_trunking_main_menu ("Change Status", "global P25 trunking main menu"),

	MUTE_global_P25_trunking_main_menu ("Mute", "global P25 trunking main menu"),

	VOICE_ANNUNCIATION_MUTE_global_P25_trunking_main_menu ("Voice Annunciation Mute", "global P25 trunking main menu"),

	RSM_LED_global_P25_trunking_main_menu ("rsm led", "global P25 trunking main menu"),
	
	RSM_SPEAKER_ATTENUATION_global_P25_trunking_main_menu ("rsm speaker attenuation", "global P25 trunking main menu"),
	
	FLIP_TOP_DISPLAY_global_P25_trunking_main_menu ("flip top display", "global P25 trunking main menu"),
	
	/**
	 * Checks run in order and stop at the first failure. trunkSystemCheck comes first, so on a
	 * project without a trunking system the PORTABLE_MODEL_3 dialog never appears. The result is
	 * stored in cachedComponent as well as returned.
	 */
	LEFT_TOGGLE_global_P25_trunking_programmable_buttons ("left toggle", "global P25 trunking programmable buttons") {
		@Override
		public Component buildComponent() {
			super.initNavigation(
					() -> {super.restoreWindow();},
					() -> {getController().getProjectController().getSystemCombo().setSelectedItem("P25 Trunking");});

			return cachedComponent = super.resolveChecks(super::radioButtonConfigComponent, super::trunkSystemCheck, super::checkPortableModel3);
		}
	},
	
	RIGHT_TOGGLE_global_P25_trunking_programmable_buttons ("right toggle", "global P25 trunking programmable buttons") {
		@Override
		public Component buildComponent() {
			super.initNavigation(
					() -> {super.restoreWindow();},
					() -> {getController().getProjectController().getSystemCombo().setSelectedItem("P25 Trunking");});

			return cachedComponent = super.resolveChecks(super::radioButtonConfigComponent, super::trunkSystemCheck, super::checkPortableModel3);
		}
	},
	
	COLLAR_SWITCH_global_P25_trunking_programmable_buttons ("collar switch", "global P25 trunking programmable buttons") {
		@Override
		public Component buildComponent() {
			super.initNavigation(
					() -> {super.restoreWindow();},
					() -> {getController().getProjectController().getSystemCombo().setSelectedItem("P25 Trunking");});

			return cachedComponent = super.resolveChecks(super::radioButtonConfigComponent, super::trunkSystemCheck, super::checkPortableModel3);
		}
	},
	
	ORANGE_BUTTON_global_P25_trunking_programmable_buttons ("orange button", "global P25 trunking programmable buttons"),
	
	TOP_SIDE_global_P25_trunking_programmable_buttons ("top side", "global P25 trunking programmable buttons"),
	
	BOTTOM_SIDE_global_P25_trunking_programmable_buttons ("bottom side", "global P25 trunking programmable buttons"),
	
	/**
	 * The "F1" tag, and F2 to F4 on the next three keys, make the keys findable by those names. As
	 * category tags, an exact lower-case search for "f1" scores 3, but only when no keyword of the
	 * display name contains the word.
	 */
	DIAMOND_global_P25_trunking_programmable_buttons ("diamond", "global P25 trunking programmable buttons", "F1"),
	
	UP_ARROW_global_P25_trunking_programmable_buttons ("up arrow", "global P25 trunking programmable buttons", "F2"),
	
	DOWN_ARROW_global_P25_trunking_programmable_buttons ("down arrow", "global P25 trunking programmable buttons", "F3"),
	
	SQUARE_global_P25_trunking_programmable_buttons ("square", "global P25 trunking programmable buttons", "F4"),
	
	MIDDLE_SIDE_global_P25_trunking_programmable_buttons ("middle side", "global P25 trunking programmable buttons"),
	
	RSM_TOP_LEFT_BUTTON_P25_trunking_programmable_buttons ("rsm top left button", "global P25 trunking programmable buttons") {
		@Override
		public Component buildComponent() {
			super.initNavigation(
					() -> {super.restoreWindow();},
					() -> {getController().getProjectController().getSystemCombo().setSelectedItem("P25 Trunking");});

			return cachedComponent = super.resolveChecks(super::radioButtonConfigComponent, super::trunkSystemCheck, super::checkRsm);
		}
	},
	
	RSM_TOP_ORANGE_BUTTON_P25_trunking_programmable_buttons ("rsm top orange button", "global P25 trunking programmable buttons") {
		@Override
		public Component buildComponent() {
			super.initNavigation(
					() -> {super.restoreWindow();},
					() -> {getController().getProjectController().getSystemCombo().setSelectedItem("P25 Trunking");});

			return cachedComponent = super.resolveChecks(super::radioButtonConfigComponent, super::trunkSystemCheck, super::checkRsm);
		}
	},
	
	HOME_BUTTON_global_P25_trunking_programmable_buttons ("home button", "global P25 trunking programmable buttons") {
		@Override
		public Component buildComponent() {
			super.initNavigation(
					() -> {super.restoreWindow();},
					() -> {getController().getProjectController().getSystemCombo().setSelectedItem("P25 Trunking");});

			return cachedComponent = super.resolveChecks(super::radioButtonConfigComponent, super::trunkSystemCheck, super::checkMobile);
		}
	},
	
	HHCH_TOP_RIGHT_global_P25_trunking_programmable_buttons ("HHCH top right", "global P25 trunking programmable buttons") {
		@Override
		public Component buildComponent() {
			super.initNavigation(
					() -> {super.restoreWindow();},
					() -> {getController().getProjectController().getSystemCombo().setSelectedItem("P25 Trunking");});

			return cachedComponent = super.resolveChecks(super::radioButtonConfigComponent, super::trunkSystemCheck, super::checkMobile);
		}
	},
	
	/**
	 * System conventional entries without a body go through the "system conventional" case. That
	 * case checks for a conventional system twice, first through RES.SystemLookup and then through
	 * RES.zennovan, before it searches the common panel and the conventional tool windows.
	 */
	P25_UID_system_conventional ("P25 UID", "system conventional"),
	
	TX_TIMEOUT_PERIOD_x15SEC_system_conventional ("TX timeout period (x15sec)", "system conventional", "transmit"),
	
	SCAN_HOLD_TIME_x500MSEC_system_conventional ("scan hold time (x500msec)", "system conventional"),
	
	BEEP_ON_PRIORITY_system_conventional ("beep on priority", "system conventional"),
	
	BUSY_CHANNEL_LOCKOUT_system_conventional ("busy channel lockout", "system conventional"),
	
	POWER_SETTING_system_conventional ("power setting", "system conventional"),
	
	PRIORITY_1_ENABLED_system_conventional ("priority 1 enabled", "system conventional"),
	
	PRIORITY_2_ENABLED_system_conventional ("priority 2 enabled", "system conventional"),
	
	PRIORITY_1_USE_MAIN_CHANNEL_system_conventional ("priority 1 use main channel", "system conventional"),
	
	PRIORITY_2_USE_MAIN_CHANNEL_system_conventional ("priority 2 use main channel", "system conventional"),
	
	PRIORITY_1_TX_ON_PRIORITY_1_system_conventional ("priority 1 TX on priority 1", "system conventional", "transmit"),
	
	PRIORITY_1_ZONE_system_conventional ("priority 1 zone", "system conventional"),
	
	PRIORITY_2_ZONE_system_conventional ("priority 2 zone", "system conventional"),
	
	PRIORITY_1_CHANNEL_system_conventional ("priority 1 channel", "system conventional"),
	
	PRIORITY_2_CHANNEL_system_conventional ("priority 2 channel", "system conventional"),
	
	REVERT_ZONE_system_conventional ("revert zone", "system conventional"),
	
	REVERT_CHANNEL_system_conventional ("revert channel", "system conventional"),
	
	EMERGENCY_RX_ALERT_TONE_system_conventional ("emergency RX alert tone", "system conventional", "receive"),
	
	UNIT_CALL_ALIAS_LIST_ENTRY_system_conventional ("unit call alias list entry", "system conventional"),
	
	USER_NAC_PICK_LIST_ENTRY_system_conventional ("user NAC pick list entry", "system conventional"),
	
	/**
	 * With the tags "talkgroup", "picklist" and "id", "talkgroup" scores 3 by exact tag match.
	 * "id" scores 3 by tag only if no keyword contains "id", and here none does: the keywords are
	 * user, tgid, pick, list and entry, and "tgid" has no "id" run, so the tag is what finds it.
	 */
	USER_TGID_PICK_LIST_ENTRY_system_conventional ("user TGID pick list entry", "system conventional", "talkgroup", "picklist", "id"),
	
	/**
	 * The third argument is one whole phrase tag, stored lower-cased. A search for "beep" reaches
	 * it only through containment, for a score of 1, and only when no keyword contains "beep".
	 */
	CLEAR_TRANSMIT_TALK_PERMIT_TONE_system_conventional ("Clear Transmit Talk Permit Tone", "system conventional", "security enable clear TX mode warning beep"),
	
	OTAR_ENABLE_OTAR_OPERATION_system_conventional ("OTAR enable OTAR operation", "system conventional"),
	
	OTAR_ALLOW_KEYSET_SELECTION_system_conventional ("OTAR allow keyset selection", "system conventional"),
	
	OTAR_ENABLE_DATA_REGISTRATION_system_conventional ("OTAR enable data registration", "system conventional"),
	
	UNIT_CALL_KEY_INDEX_system_conventional ("unit call key (index)", "system conventional"),
	
	VOTE_SCAN_RSSI_THRESHOLD_UNITS_system_conventional ("vote scan RSSI threshold (units)", "system conventional"),
	
	VOTE_SCAN_DELAY_TIME_x1MSEC_system_conventional ("vote scan delay time (x1msec)", "system conventional"),
	
	VOTE_SCAN_HOLD_TIME_x500MSEC_system_conventional ("vote scan hold time (x500msec)", "system conventional"),
	
	EMERGENCY_ALARM_ENABLED_system_conventional ("emergency alarm enabled", "system conventional"),
	
	EMERGENCY_CALL_ENABLED_system_conventional ("emergency call enabled", "system conventional"),
	
	EMERGENCY_HOT_MIC_ENABLED_system_conventional ("emergency hot mic enabled", "system conventional"),
	
	EMERGENCY_HOT_MIC_TX_PERIOD_x1SEC_system_conventional ("emergency hot mic TX period (x1sec)", "system conventional", "transmit"),
	
	STATUS_UPDATE_ALIAS_LIST_ENTRY_system_conventional ("status update alias list entry", "system conventional"),
	
	SYSTEM_TARGET_ADDRESS_system_conventional ("system target address", "system conventional", "otar"),
	
	/**
	 * Like the engineering diagnostics entry, this parameter is routed through
	 * getDeveloperComponent. Outside developer mode, a search hit shows the "developer only" error
	 * and yields the "DUMMY" panel.
	 */
	EMERGENCY_ALARM_ACK_MASTER_system_conventional ("emergency alarm ack master", "system conventional") {
		@Override
		public Component buildComponent() {
			return super.getDeveloperComponent();
		}
	},
	
	VOICE_MUTE_RESET_MODE_system_conventional ("voice mute reset mode", "system conventional"),
	
	VOICE_MUTE_RESET_TIME_x1SEC_system_conventional ("voice mute reset time (x1sec)", "system conventional"),
	
	TWO_TONE_LIST_ENTRY_system_conventional ("two tone list entry", "system conventional", "picklist"),
	
	DATA_QUEUE_DWELL_TIME_x1SEC_system_conventional ("data queue dwell time (x1sec)", "system conventional"),
	
	DATA_CONFIRMED_DATA_MAX_TX_ATTEMPTS_NUMBER_system_conventional ("data confirmed data max TX attempts (number)", "system conventional", "transmit"),
	
	DATA_CONFIRMED_DATA_TIME_BETWEEN_ATTEMPTS_x100MSECplus500MSEC_system_conventional ("data confirmed data time between attempts (x100msec+500msec)", "system conventional"),
	
	DATA_OTAR_REKEY_REQUEST_TIMEOUT_x1SEC_system_conventional ("data OTAR rekey request timeout (x1sec)", "system conventional"),
	
	DATA_OTAR_TX_SECURITY_LEVEL_system_conventional ("data OTAR TX security level", "system conventional", "transmit"),
	
	DATA_OTAR_RX_SECURITY_LEVEL_system_conventional ("data OTAR RX security level", "system conventional", "receive"),
	
	DATA_SCAN_HOLD_TIME_x500MSEC_system_conventional ("data scan hold time (x500msec)", "system conventional"),
	
	RECEIVE_TEXT_MESSAGE_ENABLED_system_conventional ("receive text message enabled", "system conventional"),
	
	SEND_TEXT_MESSAGE_ENABLED_system_conventional ("send text message enabled", "system conventional"),
	
	TEXT_MESSAGE_LIST_ENTRY_system_conventional ("text message list entry", "system conventional"),
	
	RADIO_INHIBIT_ENABLED_system_conventional ("radio inhibit enabled", "system conventional"),
	
	DATA_SCAN_PREAMBLE_LENGTH_x100MSEC_system_conventional ("data scan preamble length (x100msec)", "system conventional"),
	
	RECEIVE_BROADCAST_TEXT_MESSAGE_ENABLED_system_conventional ("receive broadcast text message enabled", "system conventional"),
	
	SEND_BROADCAST_TEXT_MESSAGE_ENABLED_system_conventional ("send broadcast text message enabled", "system conventional"),
	
	EMERGENCY_CHANNEL_MODE_system_conventional ("emergency channel mode", "system conventional"),
	
	EMERGENCY_IMPOLITE_TRIES_COUNT_system_conventional ("emergency impolite tries (count)", "system conventional"),
	
	EMERGENCY_POLITE_TRIES_COUNT_system_conventional ("emergency polite tries (count)", "system conventional"),
	
	RADIO_CHECK_ENABLED_system_conventional ("radio check enabled", "system conventional"),
	
	DTMF_LIST_ENTRY_system_conventional ("DTMF list entry", "system conventional"),
	
	MDC_LIST_ENTRY_system_conventional ("MDC list entry", "system conventional"),
	
	DISABLE_PRIORITY_CHANNEL_SELECTION_system_conventional ("disable priority channel selection", "system conventional"),
	
	FIVE_TONE_LIST_ENTRY_system_conventional ("five tone list entry", "system conventional"),
	
	ANI_DISABLE_TIME_x15SEC_system_conventional ("ANI disable time (x15sec)", "system conventional"),
	
	RINGBACK_ENABLED_system_conventional ("ringback enabled", "system conventional"),
	
	HIGH_POWER_system_conventional ("high power", "system conventional"),
	
	LOW_POWER_system_conventional ("low power", "system conventional"),
	
	TACTICAL_REKEY_ENABLE_system_conventional ("tactical rekey enable", "system conventional"),
	
	SUBSCRIBER_IP_ADDRESS_system_conventional ("subscriber IP address", "system conventional"),
	
	AUTO_GENERATE_IP_ADDRESS_system_conventional ("auto generate IP address", "system conventional"),
	
	EMERGENCY_MAN_DOWN_TRIGGER_system_conventional ("Emergency Man Down Trigger", "system conventional"),
	
	/**
	 * A search for "warning" hits the keyword "warning", third in ["emergency", "pre", "warning",
	 * "timer"], scoring 2 + 6 = 8. The long phrase tag is therefore never consulted for that word;
	 * it only matters for words absent from all four keywords.
	 */
	PRE_WARNING_TIMER_system_conventional ("Emergency Pre Warning Timer", "system conventional", "emergency", "man", "down", "emergency man down warning timer (x1sec)"),
	
	POST_WARNING_TIMER_x1SEC_system_conventional ("Emergency Post Warning Timer", "system conventional", "emergency", "man", "down"),
	
	DIGITAL_RX_MODULATION_TYPE_system_conventional ("digital RX modulation type", "system conventional", "receive"),
	
	RADIO_ACCOUNTABILITY_ID_system_conventional ("radio accountability ID", "system conventional"),
	
	PHONE_PATCH_ENABLED_system_conventional ("phone patch enabled", "system conventional"),
	
	PHONE_DTMF_TONE_LENGTH_x20MSEC_system_conventional ("phone DTMF tone length (x20msec)", "system conventional"),
	
	PHONE_DTMF_TONE_GAP_x20MSEC_system_conventional ("phone DTMF tone gap (x20msec)", "system conventional"),
	
	PHONE_DTMF_START_CODE_system_conventional ("phone DTMF start code", "system conventional"),
	
	PHONE_DTMF_END_CODE_system_conventional ("phone DTMF end code", "system conventional"),
	
	PHONE_DTMF_ANSWER_CODE_system_conventional ("phone DTMF answer code", "system conventional"),
	
	PHONE_NUMBER_LIST_ENTRY_system_conventional ("phone number list entry", "system conventional"),
	
	USER_CODE_GUARD_PICK_LIST_ENTRY_system_conventional ("user code guard pick list entry", "system conventional", "ctcss", "cxcss"),
	
	SECURITY_ENABLE_ENCRYPTED_TX_MODE_WARNING_BEEP_system_conventional ("security enable encrypted TX mode warning beep", "system conventional", "transmit"),
	
	USE_UNCONFIRMED_DATA_system_conventional ("use unconfirmed data", "system conventional"),
	
	TALK_PERMIT_TONE_DELAY_system_conventional ("talk permit tone delay", "system conventional"),
	
	UNIT_CALL_TX_SECURE_system_conventional ("Unit Call Tx Secure", "system conventional"),
	
	
	WACN_ID_system_P25_trunking ("WACN ID", "system P25 trunking"),
	
	SYSTEM_ID_system_P25_trunking ("system ID", "system P25 trunking"),
	
	HOME_RFSS_ID_system_P25_trunking ("home RFSS ID", "system P25 trunking"),
	
	HOME_SITE_ID_system_P25_trunking ("home site ID", "system P25 trunking"),
	
	/**
	 * Returning true makes checkReceiveOnly's condition !isHidden() false, so that check fails for
	 * this entry and offers the system keys route. The other trunking entries below that override
	 * isHidden the same way behave identically, while their conventional namesakes keep the
	 * default false.
	 */
	UNIT_ID_system_P25_trunking ("unit ID", "system P25 trunking") {
		@Override
		protected Boolean isHidden() {
			return true;
		}
	},
	
	EMERGENCY_ALARM_system_P25_trunking ("emergency alarm", "system P25 trunking") {
		@Override
		protected Boolean isHidden() {
			return true;
		}
	},
	
	UNIT_CALL_KEY_INDEX_system_P25_trunking ("unit call key (index)", "system P25 trunking"),
	
	EMERGENCY_RETRY_COUNTER_NUMBER_system_P25_trunking ("emergency retry counter (number)", "system P25 trunking") {
		@Override
		protected Boolean isHidden() {
			return true;
		}
	},
	
	TX_TIMEOUT_TIMER_ENABLE_system_P25_trunking ("TX timeout timer enable", "system P25 trunking", "transmit"),
	
	TX_TIMEOUT_VALUE_x1SEC_system_P25_trunking ("TX timeout value (x1sec)", "system P25 trunking", "transmit"),
	
	RFSS_RESPONSE_TIME_x25MSECplus50MSEC_system_P25_trunking ("RFSS response time (x25msec+50msec)", "system P25 trunking") {
		@Override
		protected Boolean isHidden() {
			return true;
		}
	},
	
	PTT_WARNING_TONE_ENABLE_system_P25_trunking ("PTT warning tone enable", "system P25 trunking"),
	
	PTT_WARNING_TONE_START_TIME_x25MSECplus500MSEC_system_P25_trunking ("PTT warning tone start time (x25msec+500msec)", "system P25 trunking"),
	
	ISP_RETRY_COUNTER_NUMBER_system_P25_trunking ("ISP retry counter (number)", "system P25 trunking") {
		@Override
		protected Boolean isHidden() {
			return true;
		}
	},
	
	FADE_PROTECT_TIME_x25MSECplus200MSEC_system_P25_trunking ("fade protect time (x25msec+200msec)", "system P25 trunking") {
		@Override
		protected Boolean isHidden() {
			return true;
		}
	},
	
	TALK_PERMIT_TONE_ENABLE_system_P25_trunking ("talk permit tone enable", "system P25 trunking"),
	
	UNIT_CALL_USAGE_system_P25_trunking ("unit call usage", "system P25 trunking"),
	
	UNIT_CALL_TYPE_system_P25_trunking ("unit call type", "system P25 trunking"),
	
	/**
	 * The phrase tag "tx power" cannot equal a single search word containing no space. A search
	 * for "tx" still scores 3 through the separate "tx" tag, since no keyword of "transmit power"
	 * contains "tx".
	 */
	TRANSMIT_POWER_system_P25_trunking ("transmit power", "system P25 trunking", "tx power", "tx"),
	
	DIGITAL_RX_MODULATION_TYPE_system_P25_trunking ("digital RX modulation type", "system P25 trunking", "receive"),
	
	SITE_TRUNKING_OPERATION_ENABLED_system_P25_trunking ("site trunking operation enabled", "system P25 trunking"),
	
	INACTIVITY_REAFFILIATION_TIMER_ENABLED_system_P25_trunking ("inactivity reaffiliation timer enabled", "system P25 trunking") {
		@Override
		protected Boolean isHidden() {
			return true;
		}
	},
	
	INACTIVITY_REAFFILIATION_TIME_x1HOUR_system_P25_trunking ("inactivity reaffiliation time (x1hour)", "system P25 trunking") {
		@Override
		protected Boolean isHidden() {
			return true;
		}
	},
	
	CHANNEL_ID_LIST_ENTRY_system_P25_trunking ("channel ID list entry", "system P25 trunking"),
	
	CONTROL_CHANNEL_LIST_ENTRY_system_P25_trunking ("control channel list entry", "system P25 trunking"),
	
	UNIT_CALL_ID_LIST_ENTRY_OLD_system_P25_trunking ("unit call ID list entry", "system P25 trunking"),
	
	TALK_GROUP_ID_LIST_ENTRY_system_P25_trunking ("talk group ID list entry", "system P25 trunking"),
	
	ANNOUNCEMENT_GROUP_ID_LIST_ENTRY_system_P25_trunking ("announcement group ID list entry", "system P25 trunking"),
	
	SITE_LIST_ENTRY_OLD_system_P25_trunking ("site list entry", "system P25 trunking"),
	
	SLOT_TIME_system_P25_trunking ("slot time", "system P25 trunking"),
	
	TONE_ON_RECEIVED_EMERGENCY_CALL_system_P25_trunking ("tone on received emergency call", "system P25 trunking"),
	
	EMERGENCY_HOT_MIC_ENABLED_system_P25_trunking ("emergency hot mic enabled", "system P25 trunking") {
		@Override
		protected Boolean isHidden() {
			return true;
		}
	},
	
	EMERGENCY_HOT_MIC_TX_PERIOD_x1SEC_system_P25_trunking ("emergency hot mic TX period (x1sec)", "system P25 trunking", "transmit") {
		@Override
		protected Boolean isHidden() {
			return true;
		}
	},
	
	EMERGENCY_CALL_ENABLED_system_P25_trunking ("emergency call enabled", "system P25 trunking") {
		@Override
		protected Boolean isHidden() {
			return true;
		}
	},
	
	DATA_VOICE_INTERRUPTS_DATA_system_P25_trunking ("data voice interrupts data", "system P25 trunking"),
	
	DATA_VOICE_INTERRUPTS_DATA_HOLD_OFF_TIME_x500MSEC_system_P25_trunking ("data voice interrupts data hold off time (x500msec)", "system P25 trunking"),
	
	DATA_QUEUE_DWELL_TIME_x1SEC_system_P25_trunking ("data queue dwell time (x1sec)", "system P25 trunking"),
	
	DATA_CONFIRMED_DATA_MAX_TX_ATTEMPTS_COUNT_system_P25_trunking ("data confirmed data max TX attempts (count)", "system P25 trunking", "transmit"),
	
	DATA_CONFIRMED_DATA_TIME_BETWEEN_ATTEMPTS_x100MSECplus500MSEC_system_P25_trunking ("data confirmed data time between attempts (x100msec+500msec)", "system P25 trunking"),
	
	DATA_OTAR_ENABLED_system_P25_trunking ("data OTAR enabled", "system P25 trunking"),
	
	DATA_OTAR_REKEY_REQUEST_TIMEOUT_x1SEC_system_P25_trunking ("data OTAR rekey request timeout (x1sec)", "system P25 trunking"),
	
	DATA_OTAR_TX_SECURITY_LEVEL_system_P25_trunking ("data OTAR TX security level", "system P25 trunking", "transmit"),
	
	DATA_OTAR_RX_SECURITY_LEVEL_system_P25_trunking ("data OTAR RX security level", "system P25 trunking", "receive"),
	
	GROUP_REGROUPING_KEY_INDEX_system_P25_trunking ("group regrouping key (index)", "system P25 trunking"),
	
	DATA_SNDCP_REGISTRATION_ENABLED_system_P25_trunking ("data SNDCP registration enabled", "system P25 trunking"),
	
	DATA_SNDCP_DEREGISTRATION_system_P25_trunking ("data SNDCP deregistration", "system P25 trunking"),
	
	DATA_SNDCP_VERSION_system_P25_trunking ("data SNDCP version", "system P25 trunking"),
	
	DATA_KMF_IP_ADDRESS_system_P25_trunking ("data KMF IP address", "system P25 trunking"),
	
	DATA_KMF_UDP_PORT_system_P25_trunking ("data KMF UDP port", "system P25 trunking"),
	
	DATA_KMF_OTAR_UDP_PORT_system_P25_trunking ("data KMF OTAR UDP port", "system P25 trunking"),
	
	FAILSOFT_INACTIVITY_TIME_x1SEC_system_P25_trunking ("failsoft inactivity time (x1sec)", "system P25 trunking") {
		@Override
		protected Boolean isHidden() {
			return true;
		}
	},
	
	FAILSOFT_EMERGENCY_BLOCKED_system_P25_trunking ("failsoft emergency blocked", "system P25 trunking") {
		@Override
		protected Boolean isHidden() {
			return true;
		}
	},
	
	DYNAMIC_REGROUPING_KEY_INDEX_system_P25_trunking ("dynamic regrouping key (index)", "system P25 trunking"),
	
	FAILSOFT_KEY_INDEX_system_P25_trunking ("failsoft key (index)", "system P25 trunking") {
		@Override
		protected Boolean isHidden() {
			return true;
		}
	},
	
	FULL_SPECTRUM_SCAN_ENABLE_system_P25_trunking ("full spectrum scan enable", "system P25 trunking"),
	
	FULL_SPECTRUM_SCAN_TIME_x1SEC_system_P25_trunking ("full spectrum scan time (x1sec)", "system P25 trunking"),
	
	DATA_OTAR_DEREGISTRATION_ENABLED_system_P25_trunking ("data OTAR deregistration enabled", "system P25 trunking"),
	
	SCAN_LIST_system_P25_trunking ("scan list", "system P25 trunking"),
	
	SCAN_LIST_ENTRY_system_P25_trunking ("scan list entry", "system P25 trunking"),
	
	SCAN_HOLD_TIME_x500MSEC_system_P25_trunking ("Scan Hold Time", "system P25 trunking"),
	
	EMERGENCY_CALL_CANCEL_ENABLED_system_P25_trunking ("emergency call cancel enabled", "system P25 trunking"),
	
	DYNAMIC_REGROUPING_ENABLED_system_P25_trunking ("dynamic regrouping enabled", "system P25 trunking"),
	
	DYNAMIC_REGROUPING_GROUP_ID_system_P25_trunking ("dynamic regrouping group ID", "system P25 trunking"),
	
	DYNAMIC_REGROUPING_SELECTOR_LOCKED_system_P25_trunking ("dynamic regrouping selector locked", "system P25 trunking"),
	
	DYNAMIC_REGROUPING_CHANNEL_ZONE_system_P25_trunking ("dynamic regrouping channel zone", "system P25 trunking"),
	
	DYNAMIC_REGROUPING_CHANNEL_CHANNEL_system_P25_trunking ("dynamic regrouping channel channel", "system P25 trunking"),
	
	OTAP_ENABLED_system_P25_trunking ("OTAP enabled", "system P25 trunking"),
	
	OTAP_UDP_PORT_system_P25_trunking ("OTAP UDP port", "system P25 trunking"),
	
	OTAR_ALLOW_KEYSET_SELECTION_system_P25_trunking ("OTAR allow keyset selection", "system P25 trunking"),
	
	COVERAGE_TYPE_system_P25_trunking ("coverage type", "system P25 trunking"),
	
	PREFERRED_SITE_LIST_system_P25_trunking ("Preferred Site List", "system P25 trunking"),
	
	PREFERRED_SITE_LIST_ENTRY_OLD_system_P25_trunking ("Preferred Site List Entry", "system P25 trunking"),
	
	RX_ONLY_system_P25_trunking ("RX only", "system P25 trunking", "receive"),
	
	AUTHENTICATION_TIMEOUT_X5SEC_system_P25_trunking ("authentication timeout (x5sec)", "system P25 trunking"),
	
	AUTHENTICATION_FORCE_MUTUAL_system_P25_trunking ("authentication force mutual", "system P25 trunking"),
	
	VOICE_MUTE_RESET_MODE_system_P25_trunking ("voice mute reset mode", "system P25 trunking"),
	
	VOICE_MUTE_RESET_TIME_x1SEC_system_P25_trunking ("voice mute reset time (x1sec)", "system P25 trunking"),
	
	CONVERSATION_TYPE_system_P25_trunking ("conversation type", "system P25 trunking"),
	
	STATUS_UPDATE_ALIAS_LIST_ENTRY_system_P25_trunking ("status update alias list entry", "system P25 trunking"),
	
	STATUS_UPDATE_SINGLE_UNIT_ID_ENABLED_system_P25_trunking ("Status Update Single Unit ID Enabled", "system P25 trunking"),
	
	STATUS_UPDATE_SINGLE_UNIT_ID_OLD_system_P25_trunking ("Status Update Single Unit ID", "system P25 trunking"),
	
	FORCE_SYSTEM_RESET_ENABLED_system_P25_trunking ("force system reset enabled", "system P25 trunking"),
	
	FAILSOFT_BY_PERSONALITY_ENABLED_system_P25_trunking ("failsoft by personality enabled", "system P25 trunking") {
		@Override
		protected Boolean isHidden() {
			return true;
		}
	},
	
	RADIO_MONITOR_ENABLED_system_P25_trunking ("radio monitor enabled", "system P25 trunking"),
	
	RADIO_MONITOR_TRANSMIT_TIME_INDEX_X1SEC_system_P25_trunking ("radio monitor transmit time index (x1sec)", "system P25 trunking"),
	
	ENHANCED_ROAMING_ENABLED_system_P25_trunking ("enhanced roaming enabled", "system P25 trunking"),
	
	SNDCP_DATA_REGISTRATION_TYPE_system_P25_trunking ("SNDCP data registration type", "system P25 trunking"),
	
	SNDCP_SUBSCRIBER_IP_ADDRESS_system_P25_trunking ("SNDCP subscriber IP address", "system P25 trunking"),
	
	ULTRA_NARROWBAND_FILTER_ENABLED_system_P25_trunking ("ultra narrowband filter enabled", "system P25 trunking"),
	
	DYNAMIC_REGROUPING_CHANNEL_SECURITY_SETTING_system_P25_trunking ("dynamic regrouping channel security setting", "system P25 trunking"),
	
	BEEP_ON_PRIORITY_ONE_RECEIVE_ENABLED_system_P25_trunking ("Beep On Priority One Receive Enabled", "system P25 trunking"),
	
	USE_SYSTEM_ID_FOR_SITE_ALIAS_ENABLED_system_P25_trunking ("use system ID for site alias enabled", "system P25 trunking"),
	
	MESSAGE_UPDATE_ALIAS_LIST_ENTRY_system_P25_trunking ("message update alias list entry", "system P25 trunking"),
	
	MESSAGE_UPDATE_SINGLE_UNIT_ID_ENABLED_system_P25_trunking ("message update single unit ID enabled", "system P25 trunking"),
	
	MESSAGE_UPDATE_SINGLE_UNIT_ID_OLD_system_P25_trunking ("message update single unit ID", "system P25 trunking"),
	
	SENTINEL_IDS_LIST_ENTRY_system_P25_trunking ("sentinel IDs list entry", "system P25 trunking"),
	
	EMERGENCY_MAN_DOWN_TRIGGER_system_P25_trunking ("Emergency Man Down Trigger", "system P25 trunking") {
		@Override
		protected Boolean isHidden() {
			return true;
		}
	},
	
	PRE_WARNING_TIMER_x1SEC_system_P25_trunking ("Emergency Pre Warning Timer", "system P25 trunking", "emergency", "man", "down") {
		@Override
		protected Boolean isHidden() {
			return true;
		}
	},
	
	POST_WARNING_TIMER_x1SEC_system_P25_trunking ("Emergency Post Warning Timer", "system P25 trunking", "emergency", "man", "down") {
		@Override
		protected Boolean isHidden() {
			return true;
		}
	},
	
	TIER_2_LOCATION_SERVICES_ENABLED_system_P25_trunking ("tier 2 location services enabled", "system P25 trunking"),
	
	TIER_2_LOCATION_SERVICES_SERVER_IP_ADDRESS_system_P25_trunking ("tier 2 location services server IP address", "system P25 trunking"),
	
	TIER_2_LOCATION_SERVICES_UDP_PORT_system_P25_trunking ("tier 2 location services UDP port", "system P25 trunking"),
	
	RADIO_ACCOUNTABILITY_ID_system_P25_trunking ("radio accountability ID", "system P25 trunking"),
	
	TEXT_MESSAGE_ENABLED_system_P25_trunking ("text message enabled", "system P25 trunking"),
	
	TEXT_MESSAGE_UDP_PORT_system_P25_trunking ("text message udp port", "system P25 trunking"),
	
	REGISTRATION_SYSTEM_ID_system_P25_trunking ("registration system id", "system P25 trunking"),
	
	INTERCONNECT_KEY_system_P25_trunking ("interconnect key", "system P25 trunking"),
	
	INTERCONNECT_USAGE_system_P25_trunking ("interconnect usage", "system P25 trunking"),
	
	INTERCONNECT_ACTIVE_DIAL_system_P25_trunking ("interconnect active dial", "system P25 trunking"),
	
	INTERCONNECT_SHORT_FORM_TABLE_system_P25_trunking ("interconnect short form list entry", "system P25 trunking"),
	
	INTERCONNECT_LONG_FORM_TABLE_system_P25_trunking ("interconnect long form list entry", "system P25 trunking"),
	
	INFINITE_DATA_REGISTRATION_ATTEMPTS_ENABLED_system_P25_trunking ("Infinite Data Registration Attempts Enabled", "system P25 trunking"),
	
	UNIT_CALL_TX_SECURE_system_P25_trunking ("Unit Call Tx Secure", "system P25 trunking"),
	
	INTERCONNECT_CALL_TX_SECURE_system_P25_trunking ("Interconnect Call Tx Secure", "system P25 trunking"),
	
	LOCATION_REGISTRATION_ENABLED_system_P25_trunking ("Location Registration Enabled", "system P25 trunking"),
	
	
	/**
	 * The tags "name" and "alias" let a label be found by those words. All three label entries
	 * (zone, conventional channel and trunking channel) carry them, so such a search lists the
	 * three together with equal tag scores.
	 */
	LABEL_zone ("label", "zone", "name", "alias"),
	
	PRIORITY_1_CHANNEL_zone ("priority 1 (channel)", "zone"),
	
	PRIORITY_2_CHANNEL_zone ("priority 2 (channel)", "zone"),
	
	ZONE_SCAN_LIST_ENABLED_zone ("zone scan list enabled", "zone"),
	
	INCOMING_CLONE_ENABLED_zone ("incoming clone enabled", "zone"),
	
	VOTE_SCAN_INITIAL_VOTE_CARRIER_ONLY_zone ("vote scan initial vote carrier only", "zone"),
	
	VOTE_SCAN_FAST_VOTE_ENABLED_zone ("vote scan fast vote enabled", "zone"),
	
	VOTE_SCAN_VOTE_CARRIER_ONLY_ENABLED_zone ("vote scan vote carrier only enabled", "zone"),
	
	VOTE_SCAN_DISPLAY_SELECTED_CHANNEL_ONLY_zone ("vote scan display selected channel only", "zone"),
	
	ZONE_TX_ON_PRIORITY_1_zone ("zone TX on priority 1", "zone", "transmit"),
	
	DISABLE_KEYPAD_PROGRAMMING_zone ("disable keypad programming", "zone"),
	
	DATA_SCAN_CHANNEL_zone ("data scan channel", "zone"),
	
	IS_COMMAND_ZONE_zone ("is command zone", "zone"),
	
	VOTE_SCAN_TX_ON_LAST_VOTED_CHANNEL_zone ("vote scan TX on last voted channel", "zone", "transmit"),
	
	AUTOMATIC_VOTE_SCAN_zone ("automatic vote scan", "zone"),
	
	POST_TX_REVOTE_zone ("post TX revote", "zone", "transmit"),
	
	ALLOW_CXCSS_SELECTION_ON_ALL_CHANNELS_zone ("allow CXCSS selection on all channels", "zone"),
	
	VOICE_ANNUNCIATION_zone ("voice annunciation", "zone"),
	
	
	LABEL_channel_conventional ("label", "channel conventional", "name", "alias"),
	
	RX_FREQUENCY_x1250HZ_channel_conventional ("RX frequency (x1250Hz)", "channel conventional", "receive"),
	
	RX_MODE_channel_conventional ("RX mode", "channel conventional", "receive"),
	
	RX_NAC_channel_conventional ("RX NAC", "channel conventional", "receive"),
	
	TX_FREQUENCY_x1250HZ_channel_conventional ("TX frequency (x1250Hz)", "channel conventional", "transmit"),
	
	TX_MODE_channel_conventional ("TX mode", "channel conventional", "transmit"),
	
	TX_NAC_channel_conventional ("TX NAC", "channel conventional", "transmit"),
	
	DIGITAL_SQUELCH_channel_conventional ("digital squelch", "channel conventional"),
	
	TALK_GROUP_channel_conventional ("talk group", "channel conventional"),
	
	SCAN_LIST_channel_conventional ("scan list", "channel conventional"),
	
	BANDWIDTH_channel_conventional ("bandwidth", "channel conventional"),
	
	TX_POWER_channel_conventional ("TX power", "channel conventional", "transmit"),
	
	TX_ENCRYPTION_MODE_channel_conventional ("TX encryption mode", "channel conventional", "transmit"),
	
	TX_KEY_INDEX_channel_conventional ("TX key (index)", "channel conventional", "transmit"),
	
	KEYLOCK_channel_conventional ("keylock", "channel conventional"),
	
	OTAR_CHANNEL_channel_conventional ("OTAR channel", "channel conventional"),
	
	/**
	 * The layout decides the route. With RES.altLayoutActive, the system number combo on the
	 * alternate panel is targeted and its channel-table column selected. Otherwise the "System"
	 * header of the channel table is flashed. The argument true selects the conventional checks
	 * and the nested panel.
	 */
	SYSTEM_NUMBER_channel_conventional ("system number", "channel conventional") {
		@Override
		public Component buildComponent() {
			if (RES.altLayoutActive) {
				return super.buildSystemPanel(true);
			} else {
				return super.buildSystemTablePanel(true);
			}
		}
	},
	
	BUSY_CHANNEL_CONDITION_channel_conventional ("busy channel condition", "channel conventional"),
	
	RX_CODE_GUARD_CDCSS_INVERT_channel_conventional ("RX code guard cdcss invert", "channel conventional", "receive"),
	
	TX_CODE_GUARD_CDCSS_INVERT_channel_conventional ("TX code guard cdcss invert", "channel conventional", "transmit"),
	
	TALK_GROUP_INDEX_channel_conventional ("talk group index", "channel conventional"),
	
	RX_NAC_INDEX_channel_conventional ("RX NAC index", "channel conventional", "receive"),
	
	TX_NAC_INDEX_channel_conventional ("TX NAC index", "channel conventional", "transmit"),
	
	RX_CODE_GUARD_INDEX_channel_conventional ("RX code guard index", "channel conventional", "receive"),
	
	TX_CODE_GUARD_INDEX_channel_conventional ("TX code guard index", "channel conventional", "transmit"),
	
	SURVEILLANCE_MODE_channel_conventional ("surveillance mode", "channel conventional"),
	
	DATA_MODE_channel_conventional ("data mode", "channel conventional"),
	
	VOICE_MUTE_SIGNALING_TYPE_channel_conventional ("voice mute signaling type", "channel conventional"),
	
	VOICE_MUTE_LIST_ENTRY_INDEX_channel_conventional ("voice mute list entry index", "channel conventional"),
	
	ANI_SIGNALING_TYPE_channel_conventional ("ANI signaling type", "channel conventional"),
	
	AUTOMATIC_VOICE_MUTE_channel_conventional ("automatic voice mute", "channel conventional"),
	
	ANI_MODE_channel_conventional ("ANI mode", "channel conventional"),
	
	DTMF_LIVE_DIAL_ENABLED_channel_conventional ("DTMF live dial enabled", "channel conventional"),
	
	/**
	 * Direct access is allowed only when RES.altLayoutActive is false; the dialog text calls the
	 * other layout the multichannel view. In that layout the user is asked. Yes clicks the single
	 * channel view item and builds the category view inside the check, while No or a closed dialog
	 * stores a null component in the CheckResult.
	 */
	REFERENCE_ZONE_channel_conventional ("reference zone", "channel conventional") {
		@Override
		public Component buildComponent() {
			CheckResult<Boolean, Component> x = super.checkInaccessibleAccess(
					"Parameter is not available in current view.",
					"This option is not currently available in multichannel view. Would you like to switch to single channel view?",
					() -> !RES.altLayoutActive,
					() -> {
						getController().getMainApp().getSingleChannelViewItem().doClick();
						
						return super.buildComponent();
					});
			
			// When the layout allowed direct access, the category view is built here. Otherwise
			// what getSecond() holds is returned: the view built by the Yes action, or null after
			// a refusal. In the Yes case this avoids a second build.
			return x.getFirst()? super.buildComponent() : x.getSecond();
		}
	},
	
	REFERENCE_CHANNEL_channel_conventional ("reference channel", "channel conventional") {
		@Override
		public Component buildComponent() {
			CheckResult<Boolean, Component> x = super.checkInaccessibleAccess(
					"Parameter is not available in current view.",
					"This option is not currently available in multichannel view. Would you like to switch to single channel view?",
					() -> !RES.altLayoutActive,
					() -> {
						getController().getMainApp().getSingleChannelViewItem().doClick();
						
						return super.buildComponent();
					});
			
			return x.getFirst()? super.buildComponent() : x.getSecond();
		}
	},
	
	SECURENET_ENABLED_channel_conventional ("securenet enabled", "channel conventional", "DES", "CFB"),
	
	PROPER_KEY_DETECT_ENABLED_channel_conventional ("proper key detect enabled", "channel conventional"),
	
	VOTE_SCAN_GROUP_channel_conventional ("vote scan group", "channel conventional"),
	
	ENABLE_AUTOSCAN_channel_conventional ("enable autoscan", "channel conventional"),
	
	CHANNEL_IS_HIDDEN_channel_conventional ("channel is hidden", "channel conventional"),
	
	DISABLE_CHANNEL_SCAN_PENALIZATION_channel_conventional ("disable channel scan penalization", "channel conventional"),
	
	ANI_LIST_ENTRY_INDEX_channel_conventional ("ANI list entry index", "channel conventional"),
	
	PHONE_PATCH_channel_conventional ("phone patch", "channel conventional"),
	
	RX_CODE_GUARD_channel_conventional ("RX code guard", "channel conventional", "receive"),
	
	TX_CODE_GUARD_channel_conventional ("TX code guard", "channel conventional", "transmit"),
	
	VOICE_ANNUNCIATION_channel_conventional ("voice annunciation", "channel conventional"),
	
	AUTO_KEYPAD_PTT_ENABLED_channel_conventional ("Auto Keypad PTT Enabled", "channel conventional"),
	
	
	LABEL_channel_P25_trunking ("label", "channel P25 trunking", "name", "alias"),
	
	TALK_GROUP_ID_channel_P25_trunking ("talk group ID", "channel P25 trunking"),
	
	ANNOUNCEMENT_GROUP_ID_channel_P25_trunking ("announcement group ID", "channel P25 trunking"),
	
	EMERGENCY_GROUP_ID_channel_P25_trunking ("emergency group ID", "channel P25 trunking"),
	
	/**
	 * Trunking counterpart of the conventional system number entry. The argument false makes the
	 * builders use the trunking checks and, in the table layout, the nested extra panel.
	 */
	SYSTEM_NUMBER_channel_P25_trunking ("system number", "channel P25 trunking") {
		@Override
		public Component buildComponent() {
			if (RES.altLayoutActive) {
				return super.buildSystemPanel(false);
			} else {
				return super.buildSystemTablePanel(false);
			}
		}
	},
	
	SURVEILLANCE_channel_P25_trunking ("surveillance", "channel P25 trunking"),
	
	AUTO_SCAN_channel_P25_trunking ("auto scan", "channel P25 trunking"),
	
	SCAN_LIST_NUMBER_channel_P25_trunking ("scan list number", "channel P25 trunking"),
	
	DYNAMIC_REGROUPING_CHANNEL_channel_P25_trunking ("dynamic regrouping channel", "channel P25 trunking"),
	
	DTMF_ID_channel_P25_trunking ("DTMF ID", "channel P25 trunking"),
	
	DTMF_LIVE_DIAL_ENABLED_channel_P25_trunking ("DTMF live dial enabled", "channel P25 trunking"),
	
	VOICE_ANNUNCIATION_channel_P25_trunking ("voice annunciation", "channel P25 trunking"),
	
	/**
	 * The programming menu case clicks the RADIO_MENU_CONFIG stop button and then selects the
	 * conventional programming menu's name in the menu selector. The whole menu table is flashed
	 * rather than a single row.
	 */
	CALL_PICKLIST_global_conventional_programming_menu ("call picklist", "global conventional programming menu"),
	
	CXCSS_PICKLIST_global_conventional_programming_menu ("CXCSS picklist", "global conventional programming menu"),
	
	NAC_PICKLIST_global_conventional_programming_menu ("NAC picklist", "global conventional programming menu"),
	
	TGID_PICKLIST_global_conventional_programming_menu ("TGID picklist", "global conventional programming menu"),
	
	KEYPAD_PROGRAMMING_global_conventional_programming_menu ("keypad programming", "global conventional programming menu");

	/**
	 * Steps for the latest build of this constant. initNavigation replaces it with a new
	 * ActionSequence(30), and builders append, push or enqueue onto whichever sequence is current.
	 * Because each enum constant is a single shared object, overlapping builds of the same
	 * constant share this field.
	 */
	protected ActionSequence navigation;
	
	/**
	 * Component found by the latest build or check action. Several Yes actions assign it before
	 * running their flash step, because those flash lambdas read the field when they run, not when
	 * they are created.
	 */
	protected Component cachedComponent;
	

    /**
     * Fill colour for flashes: yellow with alpha 200 out of 255, so the widget stays faintly
     * visible beneath it. The outline is drawn afterwards in red.
     */
    public static Color highlightColor = new Color(255, 255, 0, 200);
    /**
     * Filled on first use by getController and then shared by every constant.
     */
    private static WindowManager controller;

    /**
     * Text shown to the user. With its parenthesised parts removed, it is also the string matched
     * against the enum names in "Type" client properties.
     */
    protected final String displayName;
    private final String category;
    /**
     * The category's words followed by any extra constructor arguments, all lower case. scoreMatch
     * consults them only when no keyword matches.
     */
    private final String[] categoryTags;
    /**
     * Lower-cased words of displayName, split on single spaces. For example, "TX frequency
     * (x1250Hz)" gives ["tx", "frequency", "(x1250hz)"]. Their order sets the rank bonus that
     * rankName adds to a name hit.
     */
    protected final String[] keywords;

    /**
     * Returns whichever sequence the last initNavigation created, so it reflects only the most
     * recent build of this constant.
     */
    public ActionSequence getNavigation() {
        return navigation;
    }
    
    /**
     * Targets the system number combo on the alternate panel. It queues restore, lower tab and
     * nested panel steps, caches the combo, and picks the conventional or trunking pair of checks.
     * Only if both checks pass does selectTableColumn run, selecting and flashing the combo's
     * column of the channel table in the current row.
     */
    public Component buildSystemPanel(boolean isConventional) {
        initNavigation(this::restoreWindow,
                this::selectLowerTab,
                this::selectNestedPanel);
        // A one-slot array because selectTableColumn takes an array of candidates. The combo's
        // "Type" property must hold a ChannelFields.ChannelParameter or a
        // Channel2.TrunkTalkgroupFieldIds, since those are the only two casts the column lookup
        // tries.
        JComponent[] mycmps = new JComponent[1];
        mycmps[0] = getController().getMainApp().getAlternatePanel().getSystemNumberCombo();
        cachedComponent = mycmps[0];
        Supplier<CheckResult<Boolean, Component>> f1, f2;
        if (isConventional) {
            f1 = this::conventionalSystemCheck;
            f2 = this::checkConventionalChannel;
        } else {
            f1 = this::trunkSystemCheck;
            f2 = this::checkTrunkChannel;
        }
        // This overwrites the earlier assignment with what resolveChecks yields: the combo on
        // success, or a failing check's redirect target, or the "DUMMY" panel.
        cachedComponent = resolveChecks(() -> selectTableColumn(mycmps), f1, f2);
        return cachedComponent;
    }

    /**
     * Table-layout route for the system number. After the restore step it appends the lower tab
     * and either the nested panel (conventional) or the nested extra panel (trunking), then a step
     * that flashes the "System" header cell. All steps run only after both checks pass, and the
     * channel table is returned.
     */
    public Component buildSystemTablePanel(boolean isConventional) {
        initNavigation(this::restoreWindow);
        Runnable n1;
        Supplier<CheckResult<Boolean, Component>> f1, f2;
        if (isConventional) {
            n1 = this::selectNestedPanel;
            f1 = this::conventionalSystemCheck;
            f2 = this::checkConventionalChannel;
        } else {
            n1 = this::selectNestedExtraPanel;
            f1 = this::trunkSystemCheck;
            f2 = this::checkTrunkChannel;
        }
        navigation.addAll(this::selectLowerTab,
            n1);
        // The column index is looked up now, before any tab switch. The header rectangle for that
        // index is computed only when the flash step runs, and it is drawn over the scroll pane.
        int col = getController().getMainApp().getChannelTable().findColumn("System");
        getController().getMainApp().getChannelTable().getSelectedRow();
        JTable table = getController().getMainApp().getChannelTable();
        getController().getMainApp().getScrollPane();
        navigation.add( (()-> flashComponent(
                getController().getMainApp().getScrollPane(),
                table.getTableHeader().getHeaderRect(col))));
        // navigation.run() sits inside the supplier, so nothing moves on screen when a check fails
        // and its dialog has already redirected elsewhere.
        cachedComponent = resolveChecks(() ->{
            navigation.run();
            return table;
        }, f1, f2);
        return cachedComponent;
    }
    
    /**
     * Shows an information dialog, then returns the "DUMMY" panel, which callers can detect with
     * isDummy.
     */
    public Component buildComingSoon() {
        return showInfoDialog("Upcoming Feature", "Coming soon!");
    }
    
    /**
     * Clears the main window's always-on-top flag while Dialogs.showAlert is open and then
     * restores the saved value, so the dialog is not kept beneath the main window. Every call
     * returns a new "DUMMY" panel.
     */
    private static Component showInfoDialog(String title, String message) {
        boolean b =  MainWindowHolder.getMainWindow().isAlwaysOnTop();
        MainWindowHolder.getMainWindow().setAlwaysOnTop(false);
        Dialogs.showAlert(message, null, title, MainWindowHolder.getMainWindow().getDialogBounds(), Alert.AlertType.INFORMATION);
         MainWindowHolder.getMainWindow().setAlwaysOnTop(b);
        return createDummyPanel();
    }
    
    /**
     * Queues the restore, the extra lower tab, the default main tab, a click on btn and a flash of
     * cachedComponent, and runs them only after both conventional checks pass. The flash lambda
     * reads cachedComponent when it runs, so the component cached at that moment is flashed and
     * returned. It must be non-null, because flashFullComponent reads its size.
     */
    public Component buildButtonNavigation(JButton btn) {
        initNavigation(
               this::restoreWindow,  
               this::selectExtraLowerTab,
               this::selectDefaultMainTab);
        navigation.addAll(    btn::doClick,
            ()-> flashFullComponent(cachedComponent));
        return resolveChecks(() -> {
            navigation.run();
            return cachedComponent;
        }, this::conventionalSystemCheck, this::checkConventionalSystem);
    }
    
    /**
     * Trunking variant of buildButtonNavigation. It uses selectTabWithFallback for the main tab
     * and checks only RES.SystemLookup through trunkSystemCheck, not RES.zennovan.
     */
    public Component buildPortableButtonNavigation(JButton btn) {
        initNavigation(
               this::restoreWindow,  
               this::selectExtraLowerTab,
               this::selectTabWithFallback);
        navigation.addAll(    btn::doClick,
            ()-> flashFullComponent(cachedComponent));
        return resolveChecks(() -> {
            navigation.run();
            return cachedComponent;
        }, this::trunkSystemCheck);
    }
    
    /**
     * Discards the previous sequence and adds the given steps in argument order; with no arguments
     * the new sequence starts empty. Builders call this first, so steps from an earlier build
     * never carry into a new one.
     */
    public void initNavigation(Runnable... args) {
        navigation = new ActionSequence(30);
        for (int i = 0; i < args.length; i++) {
            navigation.add(args[i]);
        }
    }

    /**
     * Runs the checks in argument order, and i advances only while canNavigate() is true. The
     * first failing check ends the method with its getTarget(), or with the "DUMMY" panel when the
     * target is null; later checks are not evaluated. So checkF runs only when every check passes.
     * For example, if check A passes and check B fails after the user chose No, the "DUMMY" panel
     * is returned and checkF never runs. With no checks at all, checkF runs at once.
     */
    public Component resolveChecks(Supplier<Component> checkF, Supplier<CheckResult<Boolean, Component>>... args) {
        for (int i = 0; i < args.length; ) {
            CheckResult<Boolean, Component> p = args[i].get();
            if (p.canNavigate()) {
                i++;
            } else {
                if (null == p.getTarget()) {
                    return createDummyPanel();
                } else {
                    return p.getTarget();
                }
            }
        }
        return checkF.get();
    }

    /**
     * Evaluates the mode test once. When it holds, no dialog appears and the result carries true
     * with a null component. Otherwise it clears the empty window's always-on-top flag and asks
     * Yes/No; only an explicit Yes runs navAction, whose component is stored alongside false. The
     * article follows the first letter: "Mobile" gives "This parameter is a "Mobile" only option."
     * and the title "Mobile Only Setting", while a label starting with a vowel gets "an".
     */
    private <T> CheckResult<Boolean, T> checkOnlyModeAccess(String isOnly, Supplier<Boolean> trueIfCorrectMode, Supplier<T> navAction) {
        T c = null;
        boolean canNavUnimpeded = trueIfCorrectMode.get();
        if (!canNavUnimpeded) {
            getController().getEmptyWindow().setAlwaysOnTop(false);
            String headerText = "This parameter is " + (isOnly.matches("(?i)^[aeiou].*") ? "an" : "a") + " \"" + isOnly + "\" only option.";
            String contentText = "Would you like to navigate to this setting? (Once " + isOnly + " is selected, you may search for this parameter and navigate)";
            String title = isOnly + " Only Setting";
            Optional<ButtonType> opt = Dialogs.showAlertWithButtons(contentText, headerText, title,
                    MainWindowHolder.getMainWindow().getDialogBounds(),Alert.AlertType.CONFIRMATION, null, 
                    new ButtonType[] {ButtonType.YES, ButtonType.NO});
            if (opt.isPresent()) {
                if (opt.get().equals(ButtonType.YES)) {
                    c = navAction.get();
                }
            }
        }
        return new CheckResult<>(canNavUnimpeded, c);
    }

    /**
     * Same flow as checkOnlyModeAccess, but the caller supplies both the header and the message,
     * and the title is always "Inaccessible". A closed dialog and No both leave the component
     * null.
     */
    private <T> CheckResult<Boolean, T> checkInaccessibleAccess(String headerText, String customMessage,
                                                              Supplier<Boolean> trueIfCorrectMode, Supplier<T> navAction) {
        T c = null;
        boolean canNavUnimpeded = trueIfCorrectMode.get();
        if (!canNavUnimpeded) {
            getController().getEmptyWindow().setAlwaysOnTop(false);
            Optional<ButtonType> opt = Dialogs.showAlertWithButtons(customMessage, headerText, "Inaccessible",
                    MainWindowHolder.getMainWindow().getDialogBounds(), Alert.AlertType.CONFIRMATION, null,
                    new ButtonType[]{ButtonType.YES, ButtonType.NO});
            if (opt.isPresent()) {
                if (opt.get().equals(ButtonType.YES)) {
                    c = navAction.get();
                }
            }
        }
        return new CheckResult<>(canNavUnimpeded, c);
    }

    /**
     * In developer mode, returns the normal category view directly. Otherwise it shows an error
     * alert with the empty window temporarily not always-on-top, restores that window's previous
     * flag, and falls through to return the "DUMMY" panel.
     */
    protected Component getDeveloperComponent() {
        if (AppInfo.developerMode){
            return buildCategoryComponent();
        } else {
            boolean b =  getController().getEmptyWindow().isAlwaysOnTop();
            getController().getEmptyWindow().setAlwaysOnTop(false);
            Dialogs.showAlert("Sorry, this is a developer only option.",null, "This isn't the parameter you're searching for...", MainWindowHolder.getMainWindow().getDialogBounds(), Alert.AlertType.ERROR);
            getController().getEmptyWindow().setAlwaysOnTop(b);
        }
        return createDummyPanel();
    }

    /**
     * Returned when navigation is refused or impossible. The "DUMMY" name lets isDummy tell it
     * apart from a real target, and each call creates a new panel.
     */
    private static Component createDummyPanel() {
        JPanel dummy = new JPanel();
        dummy.setName("DUMMY");
        return dummy;
    }
    
    /**
     * The comparison ignores case, so a component named "dummy" also counts. cmp must be non-null,
     * because getName is called on it directly.
     */
    private boolean isDummy(Component cmp) {
        return "DUMMY".equalsIgnoreCase(cmp.getName());
    }
    
    /**
     * Passes only for radio type PORTABLE_MODEL_3. The label "Portable" builds the header "This
     * parameter is a "Portable" only option.", and Yes opens the radio type menu.
     */
    private CheckResult<Boolean, Component> checkPortableModel3() {
        return checkOnlyModeAccess("Portable", 
                () -> getController().getMainApp().getRadioModel().getRadioType().equals(ZennoVan.RadioType.PORTABLE_MODEL_3), 
                RADIO_TYPE_global::buildComponent);
    }

    private CheckResult<Boolean, Component> checkPortableModel1() {
        return checkOnlyModeAccess("Portable Tier 1",
                () -> getController().getMainApp().getRadioModel().getRadioType().equals(ZennoVan.RadioType.PORTABLE_MODEL_1),
                RADIO_TYPE_global::buildComponent);
    }

    private CheckResult<Boolean, Component> checkPortableModel2() {
        return checkOnlyModeAccess("Portable Tier 2",
                () -> getController().getMainApp().getRadioModel().getRadioType().equals(ZennoVan.RadioType.PORTABLE_MODEL_2),
                RADIO_TYPE_global::buildComponent);
    }

    /**
     * Unlike the tier checks, this compares the whole radio model rather than its radio type, here
     * against RadioModel.PORTABLE_KNG.
     */
    private CheckResult<Boolean, Component> checkPortableKng() {
        return checkOnlyModeAccess("Portable (KNG)",
                () -> getController().getMainApp().getRadioModel().equals(RadioModel.PORTABLE_KNG),
                RADIO_TYPE_global::buildComponent);
    }

    private CheckResult<Boolean, Component> checkPortableKng2() {
        return checkOnlyModeAccess("Portable (KNG2)",
                () -> getController().getMainApp().getRadioModel().equals(RadioModel.PORTABLE_KNG2),
                RADIO_TYPE_global::buildComponent);
    }

    /**
     * Passes when the model is any one of PORTABLE_KNG, BKR5000 or BKR9000. The KNG2 variant below
     * swaps PORTABLE_KNG2 in for PORTABLE_KNG.
     */
    private CheckResult<Boolean, Component> checkPortableKngBkr() {
        return checkOnlyModeAccess("Portable (KNG/BKR)",
                () -> getController().getMainApp().getRadioModel().equals(RadioModel.PORTABLE_KNG)
                        || getController().getMainApp().getRadioModel().equals(RadioModel.BKR5000)
                        || getController().getMainApp().getRadioModel().equals(RadioModel.BKR9000),
                RADIO_TYPE_global::buildComponent);
    }

    private CheckResult<Boolean, Component> checkPortableKng2Bkr() {
        return checkOnlyModeAccess("Portable (KNG2/BKR)",
                () -> getController().getMainApp().getRadioModel().equals(RadioModel.PORTABLE_KNG2)
                        || getController().getMainApp().getRadioModel().equals(RadioModel.BKR5000)
                        || getController().getMainApp().getRadioModel().equals(RadioModel.BKR9000),
                RADIO_TYPE_global::buildComponent);
    }

    /**
     * Passes when RES.SystemLookup.findConventionalSystem() returns a present Optional. The
     * redirect steps are built up front but run only after Yes: they restore the window, pick the
     * extra lower tab and flash the help button, which is also returned as the target.
     */
    private CheckResult<Boolean, Component> conventionalSystemCheck() {
        // A local sequence, so running the redirect leaves the constant's navigation field, and
        // the steps the caller has queued there, untouched.
        ActionSequence convNav = new ActionSequence(30);
        convNav.addAll(this::restoreWindow,
                this::selectExtraLowerTab,
                ()-> flashFullComponent(getController().getMainApp().getHelpButton()));
       CheckResult<Boolean, Component> p = checkOnlyModeAccess("Conventional System", () -> RES.SystemLookup.findConventionalSystem().isPresent(),
                () -> {convNav.run(); 
        return getController().getMainApp().getHelpButton();});
        return p;
    }

    /**
     * Trunking counterpart of conventionalSystemCheck. It passes when
     * RES.SystemLookup.findTrunkSystem() is present, and the Yes redirect flashes and returns the
     * settings button instead of the help button.
     */
    private CheckResult<Boolean, Component> trunkSystemCheck() {
        ActionSequence trunkNav = new ActionSequence(30);
        trunkNav.addAll(this::restoreWindow,
                this::selectExtraLowerTab,
                ()-> flashFullComponent(getController().getMainApp().getSettingsButton()));
        CheckResult<Boolean, Component> p = checkOnlyModeAccess("P25 Trunking System", 
                () -> RES.SystemLookup.findTrunkSystem().isPresent(),
                () ->  {trunkNav.run(); 
        return getController().getMainApp().getSettingsButton();});
        return p;
    }

    /**
     * Passes only for radio type MOBILE. It is the most common gate in this enum and sends a Yes
     * to the radio type menu.
     */
    private CheckResult<Boolean, Component> checkMobile() {
        CheckResult<Boolean, Component> p = checkOnlyModeAccess("Mobile",
                () -> getController().getMainApp().getRadioModel().getRadioType().equals(ZennoVan.RadioType.MOBILE),
                RADIO_TYPE_global::buildComponent);
        return p;
    }

    /**
     * The device lookup runs when the check is made, so the answer reflects the radio model
     * selected at that moment.
     */
    private CheckResult<Boolean, Component> checkTopDisplay() {
        CheckResult<Boolean, Component> p = checkInaccessibleAccess("Top Display not present", "This Radio Type does not have Top Display.",
                () -> {
                    RadioDevice radioDevice = RadioDeviceFactory.getDevice(getController().getMainApp().getRadioModel());
                    return radioDevice.hasTopDisplay();
                },
                RADIO_TYPE_global::buildComponent);
        return p;
    }

    /**
     * Same as checkTopDisplay, but the device is asked for an RSM. Both gates offer the radio type
     * menu on Yes.
     */
    private CheckResult<Boolean, Component> checkRsm() {
        CheckResult<Boolean, Component> p = checkInaccessibleAccess("RSM not present", "This Radio Type does not have RSM.",
                () -> {
                    RadioDevice radioDevice = RadioDeviceFactory.getDevice(getController().getMainApp().getRadioModel());
                    return radioDevice.hasRsm();
                },
                RADIO_TYPE_global::buildComponent);
        return p;
    }

    /**
     * Passes unless this constant overrides isHidden to return true. When it fails, the dialog
     * offers the system keys option, and Yes opens the file menu through navigateToSystemKeys.
     */
    private CheckResult<Boolean, Component> checkReceiveOnly() {
        CheckResult<Boolean, Component> p = checkInaccessibleAccess(
                "System is Receive Only",
                "This parameter is uneditable for this system. You will have to create a seperate system with the proper system key to edit this parameter. Would you like to navigate to the load system keys option?",
                ()->!isHidden(),
                this::navigateToSystemKeys);
        return p;
    }

    /**
     * Caches the file menu first, sets MainWindowHolder.suppressNavigation to false, and then
     * clicks the menu so it opens. The cached menu is the returned target.
     */
    private Component navigateToSystemKeys() {
        cachedComponent = getController().getMainApp().getFileMenu();
        MainWindowHolder.suppressNavigation = false;
        getController().getMainApp().getFileMenu().doClick();
        return cachedComponent;
    }

    /**
     * Treats an enabled button as proof of permission. A disabled button brings up the system key
     * dialog, and Yes opens the file menu through navigateToSystemKeys.
     */
    private CheckResult<Boolean, Component> checkButtonPermission(JButton btn) {
        CheckResult<Boolean, Component> p = checkInaccessibleAccess(
                "Proper permissions not available from system key.",
                "You either have not loaded a system key, or your system key does not grant this privelege. Would you like to navigate to the load system keys option?",
                btn::isEnabled,
                this::navigateToSystemKeys);
        return p;
    }

    /**
     * Passes when RES.SystemLookup.isTrunkingChannel accepts the selected system index and the
     * selected index from the main application. The Yes action depends on the layout. The
     * alternate layout only restores the window, selects the lower tab and returns the alternate
     * panel, while the table layout also flashes the scroll pane and returns it.
     */
    private CheckResult<Boolean, Component> checkTrunkChannel() {
        if (RES.altLayoutActive) {
            CheckResult<Boolean, Component> p = checkInaccessibleAccess(
                    "Trunking channel not selected or does not exist.",
                    "First, please select (or create) a channel on a Trunking System.",
                    () -> {
                        getController().getMainApp();
                        return RES.SystemLookup.isTrunkingChannel(getController().getMainApp().getSelectedSystemIndex(),
                                                       getController().getMainApp().getSelectedIndex());
                    }, () -> {
                        ActionSequence mn = new ActionSequence(30);
                        mn.addAll(this::restoreWindow,
                                this::selectLowerTab);
                        mn.run();
                        cachedComponent = getController().getMainApp().getAlternatePanel();
                        return cachedComponent;
                    });
            return p;
        } else {
            CheckResult<Boolean, Component> p = checkInaccessibleAccess(
                    "Trunking channel not selected or does not exist.",
                    "First, please select (or create) a channel on a Trunking System. Go to current Zone's Channel list?",
                    () -> {
                        getController().getMainApp();
                        return RES.SystemLookup.isTrunkingChannel(getController().getMainApp().getSelectedSystemIndex(),
                                getController().getMainApp().getSelectedIndex());
                    }, () -> {
                        // cachedComponent is assigned before the steps are built, because the
                        // flash lambda reads the field when the sequence runs.
                        cachedComponent = getController().getMainApp().getScrollPane();
                        ActionSequence nav = new ActionSequence(30);
                        nav.addAll(this::restoreWindow,
                                this::selectLowerTab,
                                () -> flashFullComponent(cachedComponent));
                        nav.run();
                        return cachedComponent;
                    });
            return p;
        }
    }

    /**
     * Conventional mirror of checkTrunkChannel. It asks RES.zennovan.isConventionalChannel with
     * the same two indexes and offers the same layout-dependent redirects.
     */
    private CheckResult<Boolean, Component> checkConventionalChannel() {
        if (RES.altLayoutActive) {
            CheckResult<Boolean, Component> result = checkInaccessibleAccess(
                    "Conventional channel not selected or does not exist.",
                    "First, please select (or create) a channel on a Conventional System.",
                    () -> {
                        this.getController().getMainApp();
                        return RES.zennovan.isConventionalChannel(this.getController().getMainApp().getSelectedSystemIndex(),
                                this.getController().getMainApp().getSelectedIndex());
                    }, () -> {
                                ActionSequence stack = new ActionSequence(30);
                                stack.addSteps(this::restoreWindow, this::selectLowerTab);
                                stack.execute();
                                this.cachedComponent = this.getController().getMainApp().getAlternatePanel();
                                return this.cachedComponent;
                            });
            return result;
        }
        CheckResult<Boolean, Component> result = checkInaccessibleAccess(
                "Conventional channel not selected or does not exist.",
                "First, please select (or create) a channel on a Conventional System. Go to current Zone's Channel list?",
                () -> {
                    this.getController().getMainApp();
                    return RES.zennovan.isConventionalChannel(this.getController().getMainApp().getSelectedSystemIndex(),
                            this.getController().getMainApp().getSelectedIndex());
                },
                () -> {
                    this.cachedComponent = this.getController().getMainApp().getScrollPane();
                    ActionSequence nav = new ActionSequence(30);
                    nav.addSteps(this::restoreWindow, this::selectLowerTab,
                            () -> ComponentNavigator.flashFullComponent(this.cachedComponent));
                    nav.execute();
                    return this.cachedComponent;
                });
        return result;
    }

    /* If this is not a Conventional system, navigate to a supported Systems list. */
    private CheckResult<Boolean, Component> checkConventionalSystem() {
        // Passes when RES.zennovan.findConventionalSystem() is present. On Yes, the zone scroll
        // pane is cached before the steps execute, since the flash step reads cachedComponent at
        // run time. The steps then restore the window, select the extra lower tab and flash that
        // pane.
        CheckResult<Boolean, Component> result = checkInaccessibleAccess(
                "Conventional System not selected or does not exist.",
                "Please select which Conventional System you would like to edit. Go to Systems list?",
                () -> RES.zennovan.findConventionalSystem().isPresent(), () -> {
                    this.cachedComponent = this.getController().getMainApp().getZoneScroll();
                    ActionSequence nav = new ActionSequence(30);
                    nav.addSteps(this::restoreWindow, this::selectExtraLowerTab,
                            () -> ComponentNavigator.flashFullComponent(this.cachedComponent));
                    nav.execute();
                    return this.cachedComponent;
                });
        return result;
    }

    /* If this is not a Trunking system, navigate to a supported Systems list. */
    private CheckResult<Boolean, Component> checkTrunkingSystem() {
        // Same as checkConventionalSystem, using RES.zennovan.findTrunkingSystem(). The redirect
        // also goes to the zone scroll pane.
        CheckResult<Boolean, Component> result = checkInaccessibleAccess(
                "Trunking System not selected or does not exist.",
                "Please select which Trunking System you would like to edit. Go to Systems list?",
                () -> RES.zennovan.findTrunkingSystem().isPresent(), () -> {
                    this.cachedComponent = this.getController().getMainApp().getZoneScroll();
                    ActionSequence nav = new ActionSequence(30);
                    nav.addSteps(this::restoreWindow, this::selectExtraLowerTab,
                            () -> ComponentNavigator.flashFullComponent(this.cachedComponent));
                    nav.execute();
                    return this.cachedComponent;
                });
        return result;
    }

    /* If the button is disabled, offer to navigate to the Rx Only option. */
    private CheckResult<Boolean, Component> checkRxOnlyPrivilege(JButton btn) {
        // Yes calls RX_ONLY_system_P25_trunking.buildComponent, which takes the "system p25
        // trunking" case. That runs the trunking checks again for that constant before the
        // trunking panels are searched, and it uses that constant's navigation field.
        CheckResult<Boolean, Component> result = checkInaccessibleAccess(
                "Improper system key priveleges or Rx only must be changed.",
                "Navigate to Rx Only?", btn::isEnabled,
                ComponentNavigator.RX_ONLY_system_P25_trunking::buildComponent);
        return result;
    }

    /**
     * Runs trunkSystemCheck, checkTrunkingSystem and the RX-only button check in that order before
     * checkF. A missing trunking system is therefore reported before a disabled button.
     */
    private Component buildGuardedComponent(JButton btn, Supplier<Component> checkF) {
        return this.resolveChecks(checkF, this::trunkSystemCheck, this::checkTrunkingSystem,
                () -> this.checkRxOnlyPrivilege(btn));
    }

    /* ============================ Utility methods ============================ */

    public static WindowManager getController() {
        // The first call stores WindowManager.getInstance() in the static field, and later calls
        // return the stored controller.
        if (null == controller) {
            controller = WindowManager.getInstance();
        }
        return controller;
    }

    /**
     * Fills the fields with "UNIMPLEMENTED" and "unimplemented". The category "unimplemented"
     * matches no switch case, so buildCategoryComponent would only reset navigation and return
     * cachedComponent.
     */
    ComponentNavigator() {
        displayName = "UNIMPLEMENTED";
        keywords = new String[]{"UNIMPLEMENTED"};
        category = "unimplemented";
        categoryTags = new String[]{"unimplemented"};
        navigation = new ActionSequence(30);
    }

    @Override
    public String toString() {
        return displayName + "\t(" + this.category + ")";
    }

    /**
     * Builds keywords and tags from the arguments. For example, ("multi-channel view", "res",
     * "multi", "channel") gives keywords ["multi-channel", "view"] and tags ["res", "multi",
     * "channel"]; the hyphen is kept because only spaces split.
     */
    ComponentNavigator(String name, String category, String... args) {
        displayName = name;
        // Splitting on a single space keeps parenthesised units as keywords of their own, such as
        // "(x1sec)". A search for "x1sec" therefore matches by containment.
        keywords = name.toLowerCase().split(" ");
        this.category = category;
        navigation = new ActionSequence(30);
        // Tags are the category's words followed by the extra tags, all lower case
        String[] categoryarray = category.toLowerCase().split(" ");
        categoryTags = new String[categoryarray.length + args.length];
        for (int i = 0; i < categoryarray.length; i++) {
            categoryTags[i] = categoryarray[i];
        }
        for (int i = 0; i < args.length; i++) {
            categoryTags[categoryarray.length + i] = args[i].toLowerCase();
        }
    }

    /**
     * The default for constants without a body. Overriding constants reach it as
     * super::buildComponent once their checks pass.
     */
    public Component buildComponent() { return buildCategoryComponent(); }
    /**
     * Starts a fresh sequence with restoreWindow and switches on the lower-cased category, so
     * "global P25 trunking" matches the case "global p25 trunking". Each case appends its tab or
     * menu steps and hands its candidate suppliers to ComponentSuppliers.buildFromSuppliers,
     * mostly behind resolveChecks. The result is cached and returned.
     */
    private Component buildCategoryComponent() {
        initNavigation(this::restoreWindow);
        switch (this.category.toLowerCase()) {
        // The global case runs no system check. Its candidate list starts with
        // openChangeAccessPassword, which acts only for the PC access password entry, and includes
        // suppliers that gate themselves on a mobile radio.
        case "global":
            this.navigation.addSteps(this::selectOverviewTab, this::selectSecondaryTab);
            this.cachedComponent = ComponentSuppliers.buildFromSuppliers(this::openChangeAccessPassword,
                    this::highlightSecondaryTab, this::commonGlobalKeySettings,
                    this::highlightDualModeScan, this::commonVoiceMicComponent,
                    this::radioButtonConfigComponent, this::commonMobileIoComponent,
                    this::commonFixedStationComponent);
            return this.cachedComponent;
        case "global conventional":
            // Two separate steps: the overview tab in the lower pane, then the common tab in the
            // upper pane. The common tab is then searched behind the conventional-system check.
            this.navigation.addStep(this::selectOverviewTab);
            this.navigation.addStep(this::selectCommonTab);
            this.cachedComponent = resolveChecks(() -> ComponentSuppliers.buildFromSuppliers(this::highlightCommonTab),
                    this::conventionalSystemCheck);
            return this.cachedComponent;
        case "global conventional keypad editing lockout":
            this.navigation.addStep(this::selectOverviewTab);
            this.navigation.addStep(this::selectCommonTab);
            this.cachedComponent = resolveChecks(() -> ComponentSuppliers.buildFromSuppliers(this::keypadComponent),
                    this::conventionalSystemCheck);
            return this.cachedComponent;
        case "global conventional main menu":
            this.navigation.addStep(this::selectOverviewTab);
            // The stop button is fetched when the method reference is made, not when the step
            // runs. The next step then picks the conventional main menu by name in the menu
            // selector.
            this.navigation.addStep(this.getController().getMainApp()
                    .getStopButton(ComponentIds.MainType.RADIO_MENU_CONFIG)::doClick);
            this.navigation.addStep(() -> this.getController().getStartController().getMenuSelector()
                    .setSelectedItem(this.getController().getStartController().getConventionalMainMenuName()));
            this.cachedComponent = resolveChecks(() -> ComponentSuppliers.buildFromSuppliers(this::scrollableMenuComponent),
                    this::conventionalSystemCheck);
            return this.cachedComponent;
        case "global conventional programming menu":
            this.navigation.addStep(this::selectOverviewTab);
            this.navigation.addStep(this.getController().getMainApp()
                    .getStopButton(ComponentIds.MainType.RADIO_MENU_CONFIG)::doClick);
            this.navigation.addStep(() -> getController().getStartController().getMenuSelector()
                    .setSelectedItem(getController().getStartController().getConventionalProgrammingMenuName()));
            this.cachedComponent = resolveChecks(() -> ComponentSuppliers.buildFromSuppliers(this::scrollableMenuComponent),
                    this::conventionalSystemCheck);
            return this.cachedComponent;
        case "global conventional programmable buttons":
            this.navigation.addStep(this::restoreWindow);
            this.navigation.addStep(() -> getController().getProjectController().getSystemCombo()
                    .setSelectedItem("Conventional"));
            this.cachedComponent = resolveChecks(() -> ComponentSuppliers.buildFromSuppliers(this::radioButtonConfigComponent),
                    this::conventionalSystemCheck);
            return this.cachedComponent;
        // Searches the tab channel panel, cast to JPanel, with no opener runnable, after the
        // overview and settings tabs are selected.
        case "global p25 trunking":
            this.navigation.addSteps(this::selectOverviewTab, this::selectSettingsTab);
            this.cachedComponent = resolveChecks(
                    () -> ComponentSuppliers.buildFromSuppliers(
                            () -> this.buildPanelComponent((JPanel) getController().getMainApp().getTabChannelPanel(), null)),
                    this::trunkSystemCheck);
            return this.cachedComponent;
        case "global p25 trunking main menu":
            this.navigation.addSteps(this::selectOverviewTab);
            this.navigation.addStep(this.getController().getMainApp()
                    .getStopButton(ComponentIds.MainType.RADIO_MENU_CONFIG)::doClick);
            this.navigation.addStep(() -> this.getController().getStartController().getMenuSelector()
                    .setSelectedItem(this.getController().getStartController().getTrunkingMainMenuName()));
            this.cachedComponent = resolveChecks(() -> ComponentSuppliers.buildFromSuppliers(this::scrollableMenuComponent),
                    this::trunkSystemCheck);
            return this.cachedComponent;
        // Adds a second restore step and switches the project system combo to "P25 Trunking"
        // before the button configuration panel is searched behind trunkSystemCheck.
        case "global p25 trunking programmable buttons":
            this.navigation.addStep(this::restoreWindow);
            this.navigation.addStep(() -> this.getController().getProjectController().getSystemCombo()
                    .setSelectedItem("P25 Trunking"));
            this.cachedComponent = resolveChecks(() -> ComponentSuppliers.buildFromSuppliers(this::radioButtonConfigComponent),
                    this::trunkSystemCheck);
            return this.cachedComponent;
        case "system conventional":
            // The conventional checks run in order: RES.SystemLookup through
            // conventionalSystemCheck, then RES.zennovan through checkConventionalSystem. The
            // suppliers cover the common panel and each conventional tool window, each paired with
            // the button that opens it.
            this.navigation.addSteps(this::restoreWindow, this::selectExtraLowerTab, this::selectDefaultMainTab);
            this.cachedComponent = resolveChecks(
                    () -> ComponentSuppliers.buildFromSuppliers(
                            this::commonPanelComponent,
                            this::conventionalAdditionalSettings,
                            this::conventionalUnitIdAliasList,
                            this::conventionalCodeGuardPicklist,
                            this::conventionalNacPicklist,
                            this::conventionalTalkgroupPicklist,
                            this::conventionalTwoTonePicklist,
                            this::conventionalDtmfPicklist,
                            this::conventionalMdcPicklist,
                            this::conventionalFiveTonePicklist,
                            this::conventionalUserStatus,
                            this::conventionalTextMessages,
                            this::conventionalDataOtar,
                            this::conventionalPhone
                    ),
                    this::conventionalSystemCheck,
                    this::checkConventionalSystem);
            return this.cachedComponent;
        case "system p25 trunking":
            // The trunking list starts with emptyComponent, which always supplies null. Most of
            // the trunking list suppliers that follow add a button-permission check of their own
            // through trunkingSettingComponent.
            this.navigation.addSteps(this::restoreWindow, this::selectExtraLowerTab, this::selectTabWithFallback);
            this.cachedComponent = resolveChecks(
                    () -> ComponentSuppliers.buildFromSuppliers(
                            this::emptyComponent,
                            this::systemPanelComponent,
                            this::trunkingAdditionalSettings,
                            this::trunkingChannelIds,
                            this::trunkingControlChannels,
                            this::trunkingUnitCalls,
                            this::trunkingTalkGroups,
                            this::trunkingAnnGroups,
                            this::trunkingSites,
                            this::trunkingInterconnect,
                            this::trunkingSentinelIds,
                            this::trunkingScanLists,
                            this::trunkingPreferredSiteList,
                            this::trunkingUserStatus,
                            this::trunkingShortMsgUpdate,
                            this::trunkingDataOtar
                    ),
                    this::trunkSystemCheck,
                    this::checkTrunkingSystem);
            if (null != this.cachedComponent && !this.cachedComponent.isEnabled()) {
            }
            return this.cachedComponent;
        case "zone":
            // Zones get no system check. The lower tab is chosen and the zone settings button is
            // clicked, and then the zone settings tool panel is searched.
            this.navigation.addSteps(this::selectLowerTab,
                    getController().getMainApp().getFunctionButton(ComponentIds.TableType.ZONE_SETTINGS)::doClick);
            this.cachedComponent = ComponentSuppliers.buildFromSuppliers(this::zoneSettingsComponent);
            return this.cachedComponent;
        case "channel conventional":
            this.navigation.addStep(this::selectLowerTab);
            // The nested tab is only queued in the table layout. In the alternate layout, the
            // channel fields are taken from the alternate panel instead.
            if (!RES.altLayoutActive) {
                this.navigation.addStep(this::selectNestedTab);
            }
            this.cachedComponent = resolveChecks(() -> ComponentSuppliers.buildFromSuppliers(this::buildConventionalChannelPanel), this::conventionalSystemCheck, this::checkConventionalChannel);
            return this.cachedComponent;
        case "channel p25 trunking":
            this.navigation.addStep(this::selectLowerTab);
            if (!RES.altLayoutActive)
                this.navigation.addStep(this::selectNestedExtraPanel);
            // The trunking channel path runs trunkSystemCheck and then checkTrunkChannel. A
            // missing trunking system is therefore reported before a missing or non-trunking
            // channel selection.
            this.cachedComponent = resolveChecks(() -> ComponentSuppliers.buildFromSuppliers(this::buildP25ChannelPanel), this::trunkSystemCheck, this::checkTrunkChannel);
            return this.cachedComponent;
        default:
            return this.cachedComponent;
        }
    }

    /**
     * The table layout searches the right panel. The alternate layout matches only among the
     * alternate panel's trunk components, selects the matching table column and returns the first
     * match, or null when nothing matches.
     */
    private Component buildP25ChannelPanel() {
        if (!RES.altLayoutActive) {
            return this.buildPanelComponent((JPanel) this.getController().getMainApp().getRightPanel(), null);
        }
        ArrayList<JComponent> trkOpts = this.getController().getMainApp().getAlternatePanel().getTrunkComponents();
        Component mycmps[] = this.findMatchingContainers(trkOpts);
        if (null != mycmps && mycmps.length >= 1) {
            this.selectTableColumn(mycmps);
            return mycmps[0];
        }
        return null;
    }

    /**
     * Conventional counterpart: the left panel in the table layout, and the alternate panel's
     * conventional components otherwise.
     */
    private Component buildConventionalChannelPanel() {
        if (!RES.altLayoutActive) {
            return this.buildPanelComponent((JPanel) this.getController().getMainApp().getLeftPanel(), null);
        }
        ArrayList<JComponent> convopt = this.getController().getMainApp().getAlternatePanel().getConvComponents();
        Component mycmps[] = this.findMatchingContainers(convopt);
        if (null != mycmps && mycmps.length >= 1) {
            this.selectTableColumn(mycmps);
            return mycmps[0];
        }
        return null;
    }

    private Component selectTableColumn(Component[] mycmps) {
        ChannelTable2 tbl = getController().getMainApp().getChannelTable();
        String colNameIWant;
        try {
            // The column title comes from the first candidate's "Type" property: a
            // ChannelParameter's tableLabel, or, when that cast fails, a TrunkTalkgroupFieldIds'
            // TABLE_STRING.
            colNameIWant = ((ChannelFields.ChannelParameter) ((JComponent) mycmps[0]).getClientProperty("Type")).tableLabel;
        } catch (ClassCastException e) {
            colNameIWant = ((Channel2.TrunkTalkgroupFieldIds) ((JComponent) mycmps[0]).getClientProperty("Type")).TABLE_STRING;
        }
        TableColumn colIWant;
        try {
            // JTable.getColumn throws IllegalArgumentException when no column has this identifier,
            // which switches the lookup to the partial-name search.
            colIWant = tbl.getColumn(colNameIWant);
        } catch (IllegalArgumentException e) {
            // No exact title match: fall back to the first column whose title contains the wanted name
            ArrayList<String> tits = new ArrayList<>(tbl.getColumnCount());
            for (int i = 0; i < tbl.getColumnCount(); i++)
                tits.add(tbl.getColumnName(i));
            String finaltableName = colNameIWant;
            // findFirst keeps encounter order even on a parallel stream, so the leftmost view
            // title containing the name wins. If no title contains it, "Talk Group (Dec)" is tried
            // instead. For example, wanting "TX NAC" while a column "TX NAC (Hex)" exists selects
            // that column.
            colNameIWant = tits.parallelStream().filter(columnName -> columnName.contains(finaltableName)).findFirst().orElse("Talk Group (Dec)");
            try {
                colIWant = tbl.getColumn(colNameIWant);
            } catch (Exception e1) {
                // A second failure means the column is not in the table's column model. The user
                // is told how to show it, and null is returned without any selection or flash.
                Dialogs.showAlert("Parameter is located in the multi-channel view table, but is currently hidden. Navigate to the zone tab and open the 'Show / Hide Columns' window to modify the visiblity of the parameter.",
                        null, "Column Hidden", MainWindowHolder.getMainWindow().getDialogBounds(), Alert.AlertType.INFORMATION);
                return null;
            }
        }
        TableColumn colFinal = colIWant;
        // The model index is mapped to the view index so that a moved column is still hit. The
        // cell rectangle is taken now, for the currently selected row, before the selection step
        // runs.
        int viewCol = tbl.convertColumnIndexToView(colFinal.getModelIndex());
        Rectangle rect = tbl.getCellRect(tbl.getSelectedRow(), viewCol, true);
        // Both steps are queued and then run together: first select that cell in the same row,
        // then flash its rectangle.
        navigation.enqueue(() -> tbl.changeSelection(tbl.getSelectedRow(), viewCol, false, false));
        navigation.enqueue(() -> flashComponent(tbl, rect));
        navigation.runQueued();
        return mycmps[0];
    }

    /**
     * Searches the zone settings window controller's tool panel with no opener, relying on the
     * zone button click queued by the caller.
     */
    private Component zoneSettingsComponent() {
        JPanel p = getController().getWindowController(ComponentIds.TableType.ZONE_SETTINGS).getToolPanel();
        return buildPanelComponent(p, null);
    }

    private Component emptyComponent() {
        return null;
    }

    /**
     * Searches the list's tool panel once first. Only if it holds a matching component is the
     * panel built behind checkButtonPermission, so the permission dialog appears only for a list
     * that actually holds the parameter; otherwise null is returned.
     */
    private Component trunkingSettingComponent(ComponentIds.ListType trkEnum) {
        Component[] x = findMatchingComponents(getController().getWindowController(trkEnum).getToolPanel());
        if (null != x && x.length > 0) {
            Supplier<Component> f = () -> {
                var z = buildPanelComponent(getController().getWindowController(trkEnum).getToolPanel(), getController().getMainApp().getButton(trkEnum)::doClick);
                return z;
            };
            return resolveChecks(f, () -> checkButtonPermission(getController().getMainApp().getButton(trkEnum)));
        } else
            return null;
    }

    /**
     * Unlike trunkingSettingComponent, this opens the additional settings window with no matching
     * pre-check and no button-permission check.
     */
    private Component trunkingAdditionalSettings() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ListType.TRUNKING_SYSTEM_ADDITIONAL_SETTINGS).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ListType.TRUNKING_SYSTEM_ADDITIONAL_SETTINGS)::doClick);
    }

    private Component trunkingChannelIds() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_CHANNEL_IDS);
    }

    private Component trunkingControlChannels() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_CONTROL_CHANNELS);
    }

    private Component trunkingUnitCalls() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ListType.TRUNKING_SYSTEM_UNIT_CALLS).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ListType.TRUNKING_SYSTEM_UNIT_CALLS)::doClick);
    }

    private Component trunkingTalkGroups() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_TALK_GROUPS);
    }

    private Component trunkingAnnGroups() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_ANN_GROUPS);
    }

    private Component trunkingSites() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_SITES);
    }

    private Component trunkingDataOtar() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_DATA_OTAR);
    }

    private Component trunkingScanLists() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_SCAN_LISTS);
    }

    private Component trunkingPreferredSiteList() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_PREFERRED_SITE_LIST);
    }

    private Component trunkingSentinelIds() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_SENTINEL_IDS);
    }

    private Component trunkingUserStatus() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_USER_STATUS);
    }

    private Component trunkingShortMsgUpdate() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_SHORT_MSG_UPDATE);
    }

    private Component trunkingInterconnect() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_INTERCONNECT);
    }

    /**
     * Default for all constants. Those that override it with true fail checkReceiveOnly.
     */
    protected Boolean isHidden() {
        return false;
    }

    /**
     * Searches the main application's system panel with no opener, relying on the tab steps
     * already queued by the caller.
     */
    private Component systemPanelComponent() {
        return buildPanelComponent((JPanel) getController().getMainApp().getSystemPanel(), null);
    }

    /**
     * Each conventional tool supplier pairs a window controller's tool panel with the main
     * application button for the same ToolType. The button click is the opener, pushed ahead of
     * the flash only when a match exists.
     */
    private Component conventionalAdditionalSettings() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_ADDITIONAL_SETTINGS).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_ADDITIONAL_SETTINGS)::doClick);
    }

    private Component conventionalUnitIdAliasList() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_UNIT_ID_ALIAS_LIST).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_UNIT_ID_ALIAS_LIST)::doClick);
    }

    private Component conventionalCodeGuardPicklist() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_CODE_GUARD_PICKLIST).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_CODE_GUARD_PICKLIST)::doClick);
    }

    private Component conventionalNacPicklist() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_NAC_PICKLIST).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_NAC_PICKLIST)::doClick);
    }

    private Component conventionalTalkgroupPicklist() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TALKGROUP_PICKLIST).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TALKGROUP_PICKLIST)::doClick);
    }

    private Component conventionalTwoTonePicklist() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TWO_TONE_PICKLIST).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TWO_TONE_PICKLIST)::doClick);
    }

    private Component conventionalDtmfPicklist() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_DTMF_PICKLIST).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_DTMF_PICKLIST)::doClick);
    }

    private Component conventionalMdcPicklist() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_MDC_PICKLIST).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_MDC_PICKLIST)::doClick);
    }

    private Component conventionalFiveTonePicklist() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_FIVE_TONE_PICKLIST).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_FIVE_TONE_PICKLIST)::doClick);
    }

    private Component conventionalUserStatus() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_USER_STATUS).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_USER_STATUS)::doClick);
    }

    private Component conventionalTextMessages() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TEXT_MESSAGES).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TEXT_MESSAGES)::doClick);
    }

    /**
     * Data OTAR searches the search controller's tool panel while opening it with the
     * CONVENTIONAL_SYSTEM_DATA_OTAR button.
     */
    private Component conventionalDataOtar() {
        return buildPanelComponent(getController().getSearchController().getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_DATA_OTAR)::doClick);
    }

    private Component conventionalPhone() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_PHONE).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_PHONE)::doClick);
    }

    /**
     * Searches the common panel with no opener; the common tab is expected to be selected by the
     * caller's steps.
     */
    private Component commonPanelComponent() {
        return buildPanelComponent((JPanel) getController().getMainApp().getCommonPanel(), null);
    }

    /**
     * Does no name matching: it always flashes the whole table scroll pane of the menu
     * configuration frame and returns it.
     */
    private Component scrollableMenuComponent() {
        MenuConfigFrame x = getController().getStartController();
        JScrollPane mycmp = x.getTableScrollPane();
        navigation.enqueue(() -> {
            flashFullComponent(mycmp);
        });
        navigation.runQueued();
        return mycmp;
    }

    /**
     * Global key settings are searched in the export controller's tool panel and opened with the
     * COMMON_GLOBAL_KEY_SETTINGS button.
     */
    private Component commonGlobalKeySettings() {
        return buildPanelComponent(getController().getExportController().getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.GlobalType.COMMON_GLOBAL_KEY_SETTINGS)::doClick);
    }

    /**
     * Keypad lockout settings are searched in the report controller's tool panel and opened with
     * the CONVENTIONAL_KEYPAD_SETTINGS button.
     */
    private Component keypadComponent() {
        return buildPanelComponent(getController().getReportController().getToolPanel(),
                () -> getController().getMainApp().getButton(ComponentIds.GlobalConvType.CONVENTIONAL_KEYPAD_SETTINGS).doClick());
    }

    /**
     * Fixed station options are searched only on a mobile radio. The opener fetches and clicks the
     * options button when it runs, not when the supplier is built.
     */
    private Component commonFixedStationComponent() {
        return resolveChecks(() -> buildPanelComponent(getController().getFixedStationFrame().getOptionsPanel(), () -> {
            JButton btn = getController().getMainApp().getButton(ComponentIds.GlobalType.COMMON_GLOBAL_FIXED_STATION_OPTIONS);
            btn.doClick();
        }), this::checkMobile);
    }

    /**
     * Mobile IO settings are searched in the about controller's tool panel, behind the same mobile
     * gate.
     */
    private Component commonMobileIoComponent() {
        return resolveChecks(() -> buildPanelComponent(getController().getAboutController().getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.GlobalType.COMMON_MOBILE_IO_SETTINGS)::doClick), this::checkMobile);
    }

    /**
     * Opens with the RADIO_BUTTON_CONFIG button from getButton, whereas the reverse-switch entries
     * use the stop button with the same id.
     */
    private Component radioButtonConfigComponent() {
        return buildPanelComponent(getController().getProjectController().getMainPanel(),
                () -> getController().getMainApp().getButton(ComponentIds.MainType.RADIO_BUTTON_CONFIG).doClick());
    }

    /**
     * After the click, the options controller is brought to the front so that the microphone panel
     * is visible when flashed.
     */
    private Component commonVoiceMicComponent() {
        return buildPanelComponent(getController().getOptionsController().getMicPanel(), () -> {
            getController().getMainApp().getButton(ComponentIds.GlobalType.COMMON_VOICE_MIC_PREFERENCES).doClick();
            getController().getOptionsController().toFront();
        });
    }

    /**
     * Searches area and all of its descendants for components whose "Type" matches this entry,
     * then highlights them. t is the opener and may be null.
     */
    protected Component buildPanelComponent(JPanel area, Runnable t) {
        Component[] components = findMatchingComponents(area);
        return highlightComponents(components, t);
    }

	/**
	 * Clears cachedComponent first, so with no match it stays null and null is returned. With
	 * matches, it pushes the opener (if any) and then a step that flashes every match, caches the
	 * first match and executes the sequence.
	 */
	protected Component highlightComponents(Component cs[],Runnable t) {
		cachedComponent = null;
		if(cs.length>0) {
			if(null!=t) {
				navigation.push(t::run);
			}
			navigation.push(()->Arrays.stream(cs).forEach((x)->flashFullComponent(x)));
			cachedComponent  = cs[0];
			navigation.execute();
		}
		return cachedComponent;
	}
	/**
	 * Dual mode scan settings are searched in the DMS controller's tool panel, with a click on the
	 * dual mode scan window controller as the opener.
	 */
	private Component highlightDualModeScan(){
		return buildPanelComponent(getController().getDmsController().getToolPanel(),this::clickDualModeScanSettings);
	}
	private void clickDualModeScanSettings() {
		getController().getMainApp().getWindowController(ComponentIds.GlobalType.COMMON_GLOBAL_DUAL_MODE_SCAN_SETTINGS).doClick();
	}
	/**
	 * A no-op opener is passed instead of null; no window needs opening because the caller's steps
	 * select the tab.
	 */
	private Component highlightCommonTab() {
		return buildPanelComponent(getCommonTab(),()->{});
	}
	private Component highlightSecondaryTab() {
		return buildPanelComponent(getSecondaryPanel(),()->{});
	}
	/**
	 * Compares PC_ACCESS_PASSWORD with underscores turned into spaces, "PC ACCESS PASSWORD",
	 * against the display name with parenthesised parts removed, ignoring case. For "PC access
	 * password" the two match, so the change-password control is clicked and a new empty JPanel is
	 * returned. Every other entry gets null.
	 */
	private Component openChangeAccessPassword() {
		if(ZennoVan.ZennoVanParameter.PC_ACCESS_PASSWORD.name().replace('_', ' ').equalsIgnoreCase(displayName.replaceAll("[(](.+?)[)]", "").trim())) {
			getController().getMainApp().getWindowController(ComponentIds.GlobalType.COMMON_GLOBAL_CHANGE_ACCESS_PASSWORD)
			.doClick();
			return new JPanel();
		}
		return null;
	}
	/**
	 * Selects the common tab in the upper tabbed pane and returns it.
	 * JTabbedPane.setSelectedComponent throws IllegalArgumentException if the panel is not one of
	 * its tabs.
	 */
	private JPanel selectCommonTab() {
		JPanel goal = getController().getMainApp().getCommonTab();
		getController().getMainApp().getUpperTabbedPane().setSelectedComponent(goal);
		return goal;
	}
	private void selectSettingsTab() {
		Component goal = getController().getMainApp().getSettingsTab();
		getController().getMainApp().getUpperTabbedPane().setSelectedComponent(goal);
	}
	private JPanel getCommonTab() {
		JPanel goal = getController().getMainApp().getCommonTab();
		return goal;
	}
	/**
	 * De-iconifies first, then shows the frame and brings it to the front. Most sequences use this
	 * as their first step, so later tab and menu steps act on a visible window.
	 */
	private void restoreWindow() {
		if(getController().getMainApp().getState()==JFrame.ICONIFIED) {
			getController().getMainApp().setState(JFrame.NORMAL);
		}
		getController().getMainApp().setVisible(true);
		getController().getMainApp().toFront();
	}
	private JPanel selectOverviewTab() {
		JPanel goal = getController().getMainApp().getOverviewTab();
		getController().getMainApp().getLowerTabbedPane().setSelectedComponent(goal);
		return goal;
	}
	private void selectDefaultMainTab() {
		JTabbedPane goal = getController().getMainApp().getMainTabbedPane();
		goal.setSelectedComponent(getController().getMainApp().getDefaultMainTab());
	}
	/**
	 * If selecting the fallback tab throws, for example because the component is not in the pane,
	 * the index found for ZennovanParameters is stored through storeTabIndex instead.
	 */
	private void selectTabWithFallback() {
		try {
			JTabbedPane goal = getController().getMainApp().getMainTabbedPane();
			goal.setSelectedComponent(getController().getMainApp().getFallbackTab());
		}catch (Exception e) {
			int i = getController().getMainApp().findIndexOf(ZennovanParameters.class);
			getController().getMainApp().storeTabIndex(i);
		}
	}
	private JPanel selectExtraLowerTab() {
		JPanel goal = getController().getMainApp().getExtraLowerTab();
		getController().getMainApp().getLowerTabbedPane().setSelectedComponent(goal);
		return goal;
	}
	private JPanel getOverviewPanel() {
		JPanel goal = getController().getMainApp().getOverviewTab();
		return goal;
	}
	/**
	 * Selects the lower tab panel in the lower tabbed pane; the channel and system number paths
	 * use this step.
	 */
	private void selectLowerTab() {
		JComponent g = getController().getMainApp().getLowerTabPanel();
		getController().getMainApp().getLowerTabbedPane().setSelectedComponent(g);
	}
	/**
	 * selectNestedTab and selectNestedPanel both select the nested panel in the secondary tabbed
	 * pane. selectNestedExtraPanel selects the panel used on the trunking paths.
	 */
	private void selectNestedTab() {
		JPanel g = getController().getMainApp().getNestedPanel();
		getController().getMainApp().getSecondaryTabbedPane().setSelectedComponent(g);
	}
	private void selectNestedPanel() {
		JPanel g = getController().getMainApp().getNestedPanel();
		getController().getMainApp().getSecondaryTabbedPane().setSelectedComponent(g);
	}
	private void selectNestedExtraPanel() {
		JPanel g = getController().getMainApp().getNestedExtraPanel();
		getController().getMainApp().getSecondaryTabbedPane().setSelectedComponent(g);
	}
	private JPanel selectSecondaryTab() {
		JPanel goal = getController().getMainApp().getSecondaryTab();
		getController().getMainApp().getUpperTabbedPane().setSelectedComponent(goal);
		return goal;
	}
	private JPanel getSecondaryPanel() {
		JPanel goal = getController().getMainApp().getSecondaryTab();
		return goal;
	}
	/**
	 * Matches over the container's full descendant tree, in the order getAllComponents produces.
	 */
	private Component[] findMatchingComponents(Container c){
		return filterByTypeName(getAllComponents(c).stream());
	}
	/**
	 * Matches only the listed components themselves, not their children.
	 */
	private Component[] findMatchingContainers(ArrayList<JComponent> c){
		return filterByTypeName(c.stream().map((x)->(Component)x));
	}
	// keeps the components whose "Type" client property names this entry, ignoring case and any "(...)" part
	private Component[] filterByTypeName(Stream<Component> c){
		// For example, the display name "RX frequency (x1250Hz)" loses "(x1250Hz)" and is trimmed
		// to "RX frequency", so a "Type" enum constant named RX_FREQUENCY matches, in any case.
		// Components whose "Type" is missing or not an Enum are skipped.
		return c.filter(x-> (x instanceof JComponent
				&& ((JComponent)x).getClientProperty("Type")instanceof Enum)
				&& (((Enum<?>)((JComponent)x).getClientProperty("Type"))).name().replace('_', ' ').compareToIgnoreCase(displayName.replaceAll("[(](.+?)[)]", "").trim())==0)
				.toArray(size->new Component[size]);
	}
	/**
	 * Starts at 4 and loses one for each keyword before the first one equal to s, never going
	 * below 1. With keywords ["tx", "frequency", "(x1250hz)"], "tx" ranks 4, "frequency" 3 and
	 * "(x1250hz)" 2; a fifth keyword would rank 1.
	 */
	private int rankName(String s) {
		int sum = 4;
		for(int i  = 0;i<keywords.length && keywords[i].compareTo(s)!=0 && sum!=1;i++) {
			sum--;
		}
		return sum;
	}
	/**
	 * Scores s against each keyword as rank + 6 for an exact match, rank + 5 for a prefix and rank
	 * + 4 for containment, and keeps the maximum. For example, with keywords ["tx", "frequency",
	 * "(x1250hz)"], "tx" scores 4 + 6 = 10 and "freq" scores 3 + 5 = 8. s is compared as given,
	 * and keywords are lower case, so a word with capitals cannot match them.
	 */
	public int scoreMatch(String s) {
		Stream<String >namestream = Arrays.stream(keywords).parallel();
		Optional<Integer> onamescore = namestream.map(x->{
			int sc = rankName(x);
			if(x.compareTo(s)==0) {
				return sc+6;
			}else if(x.startsWith(s) ) {
				return sc+5;
			}else if(x.contains(s)) {
				return sc+4;
			}
			return 0;
		}).max(Integer::compare);
		// Any keyword hit returns at once, so category tags matter only when no keyword contains
		// s. Name scores run from 5 to 10 and tag scores from 1 to 3, so a name hit always
		// outranks a tag hit.
		if(onamescore.orElse(0)>0) {
			return onamescore.orElse(0);
		}
		Stream<String >cstream = Arrays.stream(categoryTags).parallel();
		Optional<Integer> o = cstream.map(x->{
			if(x.compareTo(s)==0) {
				return 3;
			}else if(x.startsWith(s)) {
				return 2;
			}else if(x.contains(s)) {
				return 1;
			}
			return 0;
		}) .max(Integer::compare);
		return o.orElse(0);
	}
	/**
	 * Sums scoreMatch over every word, with 0 as the identity and the combiner adding partial
	 * sums. For example, ("tx", "freq") against the frequency keywords above gives 10 + 8 = 18.
	 */
	public int scoreMatches(String...args) {
		return Arrays.stream(args).parallel().reduce(0, (sum,s)->sum+=scoreMatch(s), (x,y)->x+=y);	
	}
	public String getCategory() {
		return category;
	}
	public String getName() {
		return displayName;
	}
	/**
	 * Depth-first, pre-order: each child is listed before its own descendants. Every Swing
	 * JComponent is a Container, so the walk reaches all nested widgets.
	 */
	public static List<Component> getAllComponents(final Container c) {
	    Component[] comps = c.getComponents();
	    List<Component> compList = new ArrayList<Component>();
	    for (Component comp : comps) {
	        compList.add(comp);
	        if (comp instanceof Container) {
	            compList.addAll(getAllComponents((Container) comp));
			}
		}
		return compList;
	}
	/**
	 * Draws on a copy of the component's Graphics rather than through painting. A 300 ms
	 * single-shot Swing timer fills r in the highlight colour and outlines it in red, and then
	 * starts a 1000 ms timer that clears the box and repaints.
	 */
	private static void flashComponent(Component c,Rectangle r) {
		try {
		// Component.getGraphics returns null for a component that is not displayable. That throws
		// here and is handled by the catch below.
		Graphics g = c.getGraphics().create();
		g.setColor(highlightColor);
		ActionListener drawer = 
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent) {
						g.fillRect(r.x,r.y,r.width,r.height);
						g.setColor(Color.RED);
						g.drawRect(r.x, r.y, r.width, r.height);
						ActionListener taskPerformer = new ActionListener() {
							public void actionPerformed(ActionEvent e) {
						        g.clearRect(r.x,r.y,r.width,r.height);
						        c.repaint();
						    }
						};
						// The clear runs 1000 ms after the draw, which itself runs 300 ms after
						// the call, so each flash shows from about 300 ms to 1300 ms. clearRect
						// wipes the box, and repaint restores the component's normal painting.
						Timer t = new Timer(1000,taskPerformer);
						t.setRepeats(false);
						t.start();
		            }
		    };
		   Timer drawerT = new Timer(300,drawer); 
		   drawerT.setRepeats(false);
		   drawerT.start();
		} catch (Exception e) {
			e.printStackTrace();
			showInfoDialog("Search Unavailable","The multi-channel table is not searchable at this time. We apologize for any inconvenience.");
		}
	}
	/**
	 * Flashes the whole component: a rectangle at 0,0 in its own coordinates with its current
	 * width and height. cmp must be non-null, since its size is read before the try block in
	 * flashComponent.
	 */
	private static void flashFullComponent(Component cmp) {
		Rectangle r = new Rectangle();
		r.x=0;
		r.y=0;
		r.width=cmp.getWidth();
		r.height=cmp.getHeight();
		flashComponent(cmp,r);
	}
}
