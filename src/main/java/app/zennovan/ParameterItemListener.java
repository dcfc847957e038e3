/*
 * Turns a selection in a parameter combo box into a write to the loaded radio configuration held
 * behind RES.SystemLookup. The combo box carries client properties: "Category" picks the update
 * method, "Type" names the parameter, and "Extra", "nonParm" and "SaveComboBoxParameter" refine
 * some cases. itemStateChanged first copies the selected zone, channel and system into fields that
 * every update method reads, so those methods work only inside that call. Most update methods read
 * the old value before writing the new one, then pass it to host.getOptions().recordChange with a
 * ChangeType for the area. Some cases also rebuild dependent combo boxes or refresh panels through
 * host or the WindowManager controllers.
 */
package app.zennovan;

import classes.RES;
import classes.UndoManager.ChangeType;
import classes.WindowManager;

import app.zennovan.ButtonMappingB.ButtonMappingBKey;
import app.zennovan.AppInfo.PermissionLevel;
import app.zennovan.ChannelFields.ChannelParameter;
import app.zennovan.ConventionalMainMenu.ConventionalMainMenuParameter;
import app.zennovan.ConvSystem.ConventionalParameter;
import app.zennovan.ChannelType.GlobalOption;
import app.zennovan.ZennoVan.ZennoVanParameter;
import app.zennovan.ZennoVan.TimeoutDuration;
import app.zennovan.ZennoVan.TimeZoneOffset;
import app.zennovan.ZennoVan.AudioGain;
import app.zennovan.DisplayListType.SecondaryLineKey;
import app.zennovan.ScanListPanel.PriorityChoice;
import app.zennovan.Channel2.TrunkTalkgroupFieldIds;
import app.zennovan.ParameterTypesF.TrunkingMainMenuParameter;
import app.zennovan.ZennovanParameters.AnnouncementGroupEntry;
import app.zennovan.ZennovanParameters.ScanPriority;
import app.zennovan.ZennovanParameters.ParameterId;
import app.zennovan.ZennovanParameters.ChannelDetails;
import app.zennovan.ZennovanParameters.ChannelSettings;
import app.zennovan.ZennovanParameters.TrunkedChannel;
import app.zennovan.ZennovanParameters.ChannelSelection;
import app.zennovan.ComponentIds.SystemCategory;
import app.zennovan.ComponentIds.TableType;
import app.zennovan.Zone.ZoneParameter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Optional;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * One listener is shared by many combo boxes, so each event overwrites the per-event fields below
 * before dispatching.
 */
public class ParameterItemListener implements ItemListener {

    /**
     * Holds the selection indexes, dependent combo boxes, refresh methods and the change recorder
     * that the update methods use.
     */
    RES    host;
    /**
     * Gives access to the project, start, status, toolbar, panel and window controllers that some
     * cases refresh after a write.
     */
    WindowManager uiRefresher;
    /**
     * When false, itemStateChanged returns at once; the ZONE_DROPDOWN case clears it while
     * channels reload.
     */
    boolean enabled;
    /**
     * Set from host.getSelectedSystemIndex() at the start of each event and used as the zone
     * argument of channel and zone lookups.
     */
    int zone;
    int channel;
    /**
     * Set from RES.getSelectedSystem() at the start of each event; the conventional and trunking
     * system cases write to this system.
     */
    int systemIndex;
    /**
     * Read from the channel's own SYSTEM_NUMBER field, so talkgroup lists come from the system the
     * channel belongs to.
     */
    int systemNumber;
    JComboBox comboBox;
    Object category;
    /**
     * The new value being stored; the update methods share it, and it keeps its last value between
     * events.
     */
    Object value;
    String pendingUpdate;
    /**
     * Root window of the combo box, passed to recordChange; the update methods set it to null in
     * their invalid-parameter branches before recordChange runs.
     */
    JFrame parentFrame;
    boolean active = true;
	private final static AppLogger log = new AppLogger(ParameterItemListener.class);
	
	/**
	 * Listeners start enabled; the global RES.eventsEnabled flag is a second gate checked on every
	 * event.
	 */
	public ParameterItemListener(RES res, WindowManager ui) {
		host = res;
		uiRefresher = ui;
		enabled = true;
	}
	
	/**
	 * Lets a caller mute this listener while it fills combo boxes itself, so the item events those
	 * changes fire are ignored.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * Gates the event, takes a snapshot of the current selection, then dispatches on the combo
	 * box's "Category" property. Any exception from a handler, including a failed cast of a client
	 * property or selected item, is caught and logged here, so a bad combo box setup never reaches
	 * the Swing event thread.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		try {
			if (!enabled) {
				return;
			}
			// A selection change fires DESELECTED for the old item and SELECTED for the new one;
			// only the second is handled, so each change is processed once.
			if (e.getStateChange() != ItemEvent.SELECTED) return;
			if (!RES.eventsEnabled) {
				return;
			}
			// These three fields must be set before any update method runs, because every one of
			// those methods reads them instead of asking host again.
			zone = host.getSelectedSystemIndex();
			channel = host.getSelectedIndex();
			systemIndex = RES.getSelectedSystem();
			comboBox = (JComboBox)e.getSource();
			category = comboBox.getClientProperty("Category");
			// The cast expects the combo box to sit in a JFrame; a combo box not yet added to a
			// window has no root and is ignored by the check below.
			parentFrame = (JFrame) SwingUtilities.getRoot(comboBox);

			if(null == parentFrame) return;
			// A combo box marked as the zone index picker moves the current channel to the chosen
			// zone, then reloads zones around the new index. Choosing the zone the channel is
			// already in does nothing.
			if (comboBox.getClientProperty("nonParm") == "zoneIndex") {
				if (zone != comboBox.getSelectedIndex()) {
					host.moveChannel(zone, comboBox.getSelectedIndex(), RES.SystemLookup.getZone(zone));
					host.reloadZones(comboBox.getSelectedIndex());
				}
			} else if (category instanceof ChannelCategory.ConfigArea) {
				// Called once before every ConfigArea handler, so each handler runs inside a
				// parameter update that host has started.
				host.beginParameterUpdate();
				switch ((ChannelCategory.ConfigArea)category) {
				case CONV_CHANNEL:
					updateChannelParm();
					break;
				case CONV_SYSTEM:
					updateSystemParm();
					break;
				case TRUNKING_SYSTEM:
					updateTrunkingSystemParm();
					break;
				case ZONE:
					updateZoneParm();
					break;
				case GLOBAL_CONV_PROGRAMMABLE_BUTTONS:
					updateButtonParm();
					break;
				case GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS:
					updateTrunkingButtonParm();
					break;
				case GLOBAL:
					updateGlobalParm();
					break;
				case GLOBAL_CONV:
					updateGlobalConvParm();
					break;
				case GLOBAL_TRUNKING:
					updateGlobalTrunkingParm();
					break;
				case TRUNKING_CHANNEL:
					updateTrunkingChannelParm();
					break;
				default:
					log.warn("Invalid Category: {} CLASS: {} LINE: {}",category.toString(),Thread.currentThread().getStackTrace()[2].getClassName(),Thread.currentThread().getStackTrace()[2].getLineNumber());
					break;
				} // switch category
			} else if (category instanceof SystemCategory) {
				switch ((SystemCategory)category) {
				case ZONE_DROPDOWN :
					// Muting this listener keeps the combo boxes that loadChannels and the refresh
					// calls repopulate from feeding their own item events back into the update
					// methods.
					setEnabled(false);
					int zoneIndex = host.getSelectedSystemIndex();
						// Loads the zone's first channel, or channel 0 when the zone reports none.
						host.loadChannels(zoneIndex, 
								RES.SystemLookup.getZone(host.getSelectedSystemIndex()).
								findFirstChannel().orElse(0));
						host.getScrollPane().revalidate();
						host.refreshChannelPanel();
						host.refreshDisplay();
						// The listener is enabled again before refreshSelection, so item events
						// from that call are handled as normal.
						setEnabled(true);
						host.refreshSelection();
						// The alternate layout keeps its own channel view, which must be reloaded
						// for the same zone and channel.
						if (RES.altLayoutActive) {
							host.getAlternatePanel().loadChannel(zoneIndex, host.getSelectedIndex());
						}
					break;
				case SYSTEM_SELECT : 
					uiRefresher.getProjectController().update();
					break;
				case MENU_SELECTION :
					uiRefresher.getStartController().update();
					break;
				default : 
					log.warn("Unknown UI Update received: {} CLASS: {} LINE: {}",pendingUpdate,Thread.currentThread().getStackTrace()[2].getClassName(),Thread.currentThread().getStackTrace()[2].getLineNumber());
					break;
				}

			} else {
				log.warn("NULL Category received CLASS: {} LINE: {}",Thread.currentThread().getStackTrace()[2].getClassName(),Thread.currentThread().getStackTrace()[2].getLineNumber());
			}
		} catch (Exception ex) {
			log.error("Error Setting Parameter",ex);
		}
	}
	
	/**
	 * Stores the conventional function picked for a programmable button. The old function is read
	 * into values before the write, so recordChange gets the value the change replaced.
	 */
	private void updateButtonParm()
	{
		// The "Type" property must hold a ButtonMappingAKey; any other object makes the cast
		// throw, and itemStateChanged catches it.
		ButtonFields.ButtonMappingAKey parm = ButtonFields.ButtonMappingAKey.class.cast(comboBox.getClientProperty("Type"));
		Object values[] = new Object[1];

		values[0] = RES.SystemLookup.getConventionalButtonParameter((ButtonFields.ButtonMappingAKey)parm);

		switch ((ButtonFields.ButtonMappingAKey)parm) {
		case BOTTOM_SIDE:
		case COLLAR_SWITCH:
		case DIAMOND:
		case DOWN_ARROW:
		case HOME_BUTTON:
		case LEFT_TOGGLE:
		case MIDDLE_SIDE:
		case ORANGE_BUTTON:
		case RIGHT_TOGGLE:
		case SQUARE:
		case TOP_SIDE:
		case UP_ARROW:
		case HHCH_TOP_RIGHT:
		case ZERO:
		case ONE:
		case TWO:
		case THREE:
		case FOUR:
		case FIVE:
		case SIX:
		case SEVEN:
		case EIGHT:
		case NINE:
		case POUND:
		case STAR:
		case RSM_TOP_LEFT_BUTTON:
		case RSM_TOP_ORANGE_BUTTON:
		case RSM_UP_BUTTON:
		case RSM_DOWN_BUTTON:
			value = comboBox.getSelectedItem();
			// Map the selected display string back to its option
			for (int i = 0; i < ButtonFields.ConventionalButtonFunction.values().length; i++) {
				if (value == ButtonFields.ConventionalButtonFunction.values()[i].string) {
					value = ButtonFields.ConventionalButtonFunction.values()[i];
					break;
				}
			}
			// The cast succeeds only if the loop found a matching function; otherwise value is
			// still the raw selected item.
			RES.SystemLookup.setConventionalButtonParameter((ButtonFields.ButtonMappingAKey)parm,(ButtonFields.ConventionalButtonFunction)value);
			break;
		default:
			log.warn("Invalid parm received {} of Category {} CLASS: {} LINE: {}",parm.toString(),category.toString(),Thread.currentThread().getStackTrace()[2].getClassName(),Thread.currentThread().getStackTrace()[2].getLineNumber());
			// The switch lists every handled key explicitly, so a new enum constant falls through
			// to this branch until it is added above.
			parentFrame = null;
			break;
		}
		host.getOptions().recordChange(parm, values, false, false, parentFrame,ChangeType.GLOBAL_CPB_PARM);
	}
	
	/**
	 * Same flow as updateButtonParm, but for trunking button keys and TrunkingButtonFunction,
	 * recorded as GLOBAL_TPB_PARM.
	 */
	private void updateTrunkingButtonParm() {
		ButtonMappingBKey parm = ButtonMappingBKey.class.cast(comboBox.getClientProperty("Type"));
		Object values[] = new Object[1];

		values[0] = RES.SystemLookup.getTrunkingButtonParameter(parm);

		switch (parm) {
		case BOTTOM_SIDE:
		case COLLAR_SWITCH:
		case DIAMOND:
		case DOWN_ARROW:
		case HOME_BUTTON:
		case LEFT_TOGGLE:
		case MIDDLE_SIDE:
		case ORANGE_BUTTON:
		case RIGHT_TOGGLE:
		case SQUARE:
		case TOP_SIDE:
		case UP_ARROW:
		case HHCH_TOP_RIGHT:
		case ZERO:
		case ONE:
		case TWO:
		case THREE:
		case FOUR:
		case FIVE:
		case SIX:
		case SEVEN:
		case EIGHT:
		case NINE:
		case POUND:
		case STAR:
		case RSM_TOP_LEFT_BUTTON:
		case RSM_TOP_ORANGE_BUTTON:
		case RSM_UP_BUTTON:
		case RSM_DOWN_BUTTON:
			value = comboBox.getSelectedItem();
			// Finds the TrunkingButtonFunction whose string is the selected item and replaces
			// value with that constant before the cast below.
			for (int i = 0; i < ButtonMappingB.TrunkingButtonFunction.values().length; i++) {
				if (value == ButtonMappingB.TrunkingButtonFunction.values()[i].string) {
					value = ButtonMappingB.TrunkingButtonFunction.values()[i];
					break;
				}
			}
			RES.SystemLookup.setTrunkingButtonParameter(parm,(ButtonMappingB.TrunkingButtonFunction)value);
			break;
		default:
			log.warn("Invalid parm received {} of Category {} CLASS: {} LINE: {}",parm.toString(),category.toString(),Thread.currentThread().getStackTrace()[2].getClassName(),Thread.currentThread().getStackTrace()[2].getLineNumber());
			parentFrame = null;
			break;
		}
		host.getOptions().recordChange(parm, values, false, false, parentFrame,ChangeType.GLOBAL_TPB_PARM);
	}

	/**
	 * Updates one conventional channel field at the selected zone and channel. Most cases only set
	 * value and leave setParm true, so the shared write after the switch stores it. Cases that
	 * write themselves or need follow-up refreshes clear setParm. Nothing happens, not even
	 * recordChange, when the channel is not conventional.
	 */
	public void updateChannelParm() {
		ChannelParameter parm = ChannelParameter.class.cast(comboBox.getClientProperty("Type"));
		boolean setParm = true;
		boolean scheduleRefresh = false;
		int refZone;
		int refChan;
		// Undo record layout: zone, channel, then the old value of the field, read before any
		// write below.
		Object values[] = new Object[3];
		values[0] = zone;
		values[1] = channel;
		values[2] = RES.SystemLookup.getChannelParameter(zone, channel, parm); 

		if (RES.SystemLookup.isConventionalChannel(zone, channel)) {
			
			switch (parm) {
			case ANI_MODE:
			case BANDWIDTH:
			case BUSY_CHANNEL_CONDITION:
			case DATA_MODE:
			case SURVEILLANCE_MODE:
			case TX_POWER:
			case PHONE_PATCH:
			case DIGITAL_SQUELCH:
				value = comboBox.getSelectedItem();
				break;
			// prepareScanListChange runs before the new list is read and stored; the display
			// refresh comes only after recordChange, through scheduleRefresh.
			case SCAN_LIST:
				host.prepareScanListChange();
				value = comboBox.getSelectedItem();
				scheduleRefresh = true;
				break;
			case DTMF_LIVE_DIAL_ENABLED:
				// Index 0 means off, any other index means on; the write happens here so
				// refreshModeFields sees the new value.
				value = (comboBox.getSelectedIndex() != 0);
				RES.SystemLookup.setChannelParameter(zone, channel, parm, value);
				setParm = false;
				host.refreshModeFields();
				break;
			case AUTO_KEYPAD_PTT_ENABLED:
				value = (comboBox.getSelectedIndex() != 0);
				// Shown only when turning the feature on and while the preference allows it.
				// setParm stays true, so the value is written after the switch whatever the dialog
				// returns.
				if ((boolean)value && Preferences2.isDisplayEnabled()) {
					Optional<Boolean> opt = Dialogs.showDialog(dialog -> {
						dialog = Dialogs.showDontShowAgain(
								"Overrides Programmed Keypad",
			    				"Enabling Auto Keypad PTT will override any programmed buttons on the keypad (1-9,*,#).",
			    				host.getDialogBounds());
						return dialog.showAndWait();
					});
					// The dialog result is a "don't show again" answer, so true turns the
					// preference off and later enables skip the dialog.
					opt.ifPresent(c -> Preferences2.setDisplayEnabled(!opt.get()));
				}
				break;
			case REFERENCE_CHANNEL:
				// The reference comes from the host's channel combo box, not from the event's
				// combo box; 0xFFFF is stored when that box holds no Channel3.
				refChan = 0xFFFF;
				if (host.getChannelComboBox().getSelectedItem() instanceof Channel3) {
					refChan = ((Channel3)host.getChannelComboBox().getSelectedItem()).getChannelNumber();
				}
				RES.SystemLookup.setChannelParameter(zone, channel, parm, refChan);
				if (RES.altLayoutActive) {
					host.getAlternatePanel().loadChannel(host.getSelectedSystemIndex(), host.getSelectedIndex()); 
					host.getAlternatePanel().refreshChannelReference();
				}
				host.refreshDisplay();
				setParm = false;
				break;
			case REFERENCE_ZONE:
				refZone = 0xFFFF;
				if (host.getZoneComboBox().getSelectedItem() instanceof Zone) {
					refZone = ((Zone)host.getZoneComboBox().getSelectedItem()).getIndex();
				}
				RES.SystemLookup.setChannelParameter(zone, channel, parm, refZone);
				// A new reference zone makes the old reference channel meaningless, so the channel
				// is reset to 0xFFFF in the same step.
				RES.SystemLookup.setChannelParameter(zone, channel, ChannelParameter.REFERENCE_CHANNEL, 0xFFFF);
				if (RES.altLayoutActive) {
					host.getAlternatePanel().loadChannel(host.getSelectedSystemIndex(), host.getSelectedIndex());
					host.getAlternatePanel().refreshZoneReference();
				}
				host.refreshDisplay();
				setParm = false;
				break;
			case RX_CODE_GUARD:
			case TX_CODE_GUARD:
				// Editable code guard boxes are not stored from selection events; only the
				// editor's current text is saved as "LastText" on the editor component, or null
				// when the editor has no item.
				JTextComponent txtcomp = (JTextComponent)comboBox.getEditor().getEditorComponent();
				if (comboBox.getEditor().getItem() == null) {
					txtcomp.putClientProperty("LastText",null);
				} else {
					txtcomp.putClientProperty("LastText",comboBox.getEditor().getItem().toString());
				}
				setParm = false;
				// Returns instead of breaking, so neither the shared write nor recordChange runs
				// for these two fields.
				return;
			case TX_ENCRYPTION_MODE:
			case TX_MODE:
			case RX_MODE:
				value = comboBox.getSelectedItem();
				// Written here, before refreshModeFields, so the refreshed fields reflect the new
				// mode.
				RES.SystemLookup.setChannelParameter(zone, channel, parm, value);
				setParm = false;
				host.refreshModeFields();
				break;
			case TX_KEY:
			case VOTE_SCAN_GROUP:
			case VOICE_MUTE_LIST_ENTRY_INDEX:
			case ANI_LIST_ENTRY_INDEX:
			case CHANNEL_SQUELCH_ADJUSTMENT:
				value = comboBox.getSelectedIndex();
				break;
			case TALK_GROUP_INDEX:
			case RX_CODE_GUARD_INDEX:
			case RX_NAC_INDEX:
			case TX_CODE_GUARD_INDEX:
			case TX_NAC_INDEX:
				// Index 0 is the "none" entry; later entries are shifted down by one and mark the
				// channel's flag as set. Example: index 3 stores 2 with the flag true, and index 0
				// stores 0 with the flag false.
				value = (comboBox.getSelectedIndex() != 0?comboBox.getSelectedIndex()-1:0);
				host.setChannelFlag(parm, zone, channel, comboBox.getSelectedIndex() != 0);
				break;
			case ANI_SIGNALING_TYPE:
			case VOICE_MUTE_SIGNALING_TYPE:
				value = comboBox.getSelectedItem();
				// Written before refreshCountsFor, which gets the signaling type that was just
				// selected.
				RES.SystemLookup.setChannelParameter(zone, channel, parm, value);
				setParm = false;
				host.refreshCountsFor(value);
				break;
			case VOICE_ANNUNCIATION:
				// The value is written here and again by the shared write after the switch,
				// because setParm stays true.
				value = toStoredValue(comboBox.getSelectedItem());
				RES.SystemLookup.setChannelParameter(zone, channel, parm, value);
				break;
			default:
				log.warn("Invalid parm received {} of Category {} CLASS: {} LINE: {}",parm.toString(),category.toString(),Thread.currentThread().getStackTrace()[2].getClassName(),Thread.currentThread().getStackTrace()[2].getLineNumber());
				setParm = false;
				parentFrame = null;
				break;
			}
			// Skipped by cases that already wrote the value themselves, and by the
			// invalid-parameter branch.
			if (setParm) {
				RES.SystemLookup.setChannelParameter(zone, channel, parm, value);
			}
			host.getOptions().recordChange(parm, values, false, false, parentFrame,ChangeType.CHANNEL_CONV_PARM);
			if (scheduleRefresh) {
				host.refreshDisplay();
			}
		}
	}

	/**
	 * Converts a voice annunciation display entry into the stored form. "None" becomes an empty
	 * string, and an entry containing " (local)" loses the text after its last space, so "Alpha
	 * (local)" becomes "Alpha". A null item throws here.
	 */
	private Object toStoredValue(Object selectedItem) {
		Object value = selectedItem;
		if (value.equals("None")) {
			return "";
		}
		if (value.toString().contains(" (local)")) {
			value = value.toString().substring(0, value.toString().lastIndexOf(" "));
		}
		return value;
	}

	/**
	 * Updates one conventional system field of the system in systemIndex, with the same setParm
	 * pattern as updateChannelParm, and records it as SYSTEM_CONV_PARM.
	 */
	private void updateSystemParm() {
		ConventionalParameter parm = ConventionalParameter.class.cast(comboBox.getClientProperty("Type"));
		boolean setParm = true;
		
		// A combo box without a "Type" returns before any undo record is made.
		if(parm == null) {
			log.warn("NULL parm received CLASS: {} LINE: {}",Thread.currentThread().getStackTrace()[2].getClassName(),Thread.currentThread().getStackTrace()[2].getLineNumber());
			return;
		}
		// Undo record layout: system index, then the old value.
		Object values[] = new Object[2];
		values[0] = systemIndex;
		values[1] = RES.SystemLookup.getConventionalSystemParameter(systemIndex, parm);
		
		switch (parm) {
		case DATA_OTAR_RX_SECURITY_LEVEL:
		case DATA_OTAR_TX_SECURITY_LEVEL:
			value = (comboBox.getSelectedIndex() != 0);
			break;
		case DATA_CONFIRMED_DATA_TIME_BETWEEN_ATTEMPTS:
		case DATA_SCAN_HOLD_TIME:
		case DATA_SCAN_PREAMBLE_LENGTH:
		case VOTE_SCAN_HOLD_TIME:
		case ANI_DISABLE_TIME:
		case TX_TIMEOUT_PERIOD:
		case SCAN_HOLD_TIME:
		case TALK_PERMIT_TONE_DELAY:
			value = comboBox.getSelectedIndex();
			break;
		case HIGH_POWER:
		case LOW_POWER: {
			// The power boxes are stored only while their "SaveComboBoxParameter" property is
			// true; the cast needs that property to be set, or it throws.
			if ((boolean)comboBox.getClientProperty("SaveComboBoxParameter")) {
				value = comboBox.getSelectedIndex();
			} else {
				setParm = false;
			}
			break;
		}
		case BUSY_CHANNEL_LOCKOUT:
		case DATA_QUEUE_DWELL_TIME:
		case DATA_OTAR_REKEY_REQUEST_TIMEOUT:
		case DATA_CONFIRMED_DATA_MAX_TX_ATTEMPTS:
		case PHONE_DTMF_TONE_GAP:
		case PHONE_DTMF_TONE_LENGTH:
		case VOTE_SCAN_DELAY_TIME:
		case VOTE_SCAN_RSSI_THRESHOLD:
		case EMERGENCY_HOT_MIC_TX_PERIOD:
		case EMERGENCY_IMPOLITE_TRIES:
		case EMERGENCY_POLITE_TRIES:
		case VOICE_MUTE_RESET_TIME:
		case DIGITAL_RX_MODULATION_TYPE:
		case VOICE_MUTE_RESET_MODE:
		case POWER_SETTING:
		case UNIT_CALL_TX_SECURE:
			value = comboBox.getSelectedItem();
			break;
		case EMERGENCY_CHANNEL_MODE:
			host.refreshEmergencyFields();
			value = comboBox.getSelectedItem();
			break;
		case EMERGENCY_MAN_DOWN_TRIGGER:
			host.refreshEmergencyFields();
			value = comboBox.getSelectedItem();
			break;
		case PRIORITY_1_CHANNEL:
		case PRIORITY_2_CHANNEL:
		case REVERT_CHANNEL:
			value = ((Channel3)comboBox.getSelectedItem()).getChannelNumber();
			break;
		case PRIORITY_1_ZONE: {
			// Choosing a priority zone rebuilds the priority channel box from that zone's channels
			// and resets the stored channel to 0, so the saved channel always belongs to the saved
			// zone.
			int pri1Zone = ((Zone)comboBox.getSelectedItem()).getIndex();
			ArrayList chans = ChannelLookup.channelEntries(pri1Zone, host, true,false,false,systemIndex);
			host.getPri1ChanComboBox().setModel(new DefaultComboBoxModel(chans.toArray()));
			RES.SystemLookup.setConventionalSystemParameter(systemIndex, ConventionalParameter.PRIORITY_1_ZONE, pri1Zone);
			RES.SystemLookup.setConventionalSystemParameter(systemIndex, ConventionalParameter.PRIORITY_1_CHANNEL, 0);
			setParm = false;
		}
		break;
		case PRIORITY_2_ZONE: {
			int pri2Zone = ((Zone)comboBox.getSelectedItem()).getIndex();
			ArrayList chans = ChannelLookup.channelEntries(pri2Zone, host, true,false,false,systemIndex);
			host.getPri2ChanComboBox().setModel(new DefaultComboBoxModel(chans.toArray()));
			RES.SystemLookup.setConventionalSystemParameter(systemIndex, ConventionalParameter.PRIORITY_2_ZONE, pri2Zone);
			RES.SystemLookup.setConventionalSystemParameter(systemIndex, ConventionalParameter.PRIORITY_2_CHANNEL, 0);
			setParm = false;
		}
		break;
		case REVERT_ZONE: {
			int revertZone = ((Zone)comboBox.getSelectedItem()).getIndex();
			// Unlike the priority zones, the revert channel box is emptied before its new model is
			// set.
			host.getRevertChanComboBox().removeAllItems();
			ArrayList chans = ChannelLookup.channelEntries(revertZone, host, true,false, false, systemIndex);
			host.getRevertChanComboBox().setModel(new DefaultComboBoxModel(chans.toArray()));
			RES.SystemLookup.setConventionalSystemParameter(systemIndex, ConventionalParameter.REVERT_ZONE, revertZone);
			RES.SystemLookup.setConventionalSystemParameter(systemIndex, ConventionalParameter.REVERT_CHANNEL, 0);
			setParm = false;
		}
		break;
		case UNIT_CALL_KEY:
			// First entry means no key (0xFF); the rest are shifted by one
			value = comboBox.getSelectedIndex();
			// Example: index 0 stores 0xFF, and index 3 stores 2.
			if ((int)value == 0) {
				value = 0xFF;
			} else {
				value = (int)value - 1;
			}
			break;
		default:
			log.warn("Invalid parm received {} of Category {} CLASS: {} LINE: {}",parm.toString(),category.toString(),Thread.currentThread().getStackTrace()[2].getClassName(),Thread.currentThread().getStackTrace()[2].getLineNumber());
			setParm = false;
			parentFrame = null;
			break;
		}
		if (setParm) {
			RES.SystemLookup.setConventionalSystemParameter(systemIndex, parm, value);
		}
		// Runs for every case, including the invalid one, with the old value read before the
		// switch.
		host.getOptions().recordChange(parm, values, false, false, parentFrame,ChangeType.SYSTEM_CONV_PARM);
	}
	
	/**
	 * Updates one trunking system field of the system in systemIndex. Unlike the other update
	 * methods, the undo record is made before the switch, and only for fields whose list flag is
	 * false. Scan list edits are routed through the "Extra" property.
	 */
	private void updateTrunkingSystemParm() {
		ParameterId parm = ParameterId.class.cast(comboBox.getClientProperty("Type"));
		boolean setParm = true;
		
		if(parm == null) {
			log.warn("NULL parm received CLASS: {} LINE: {}",Thread.currentThread().getStackTrace()[2].getClassName(),Thread.currentThread().getStackTrace()[2].getLineNumber());
			return;
		}
		// Fields whose list flag is true get no undo record here.
		if(!parm.list) {
			Object values[] = new Object[2];
			values[0] = systemIndex;
			values[1] = RES.SystemLookup.getTrunkingSystemParameter(systemIndex,parm);
			host.getOptions().recordChange(parm, values, false, false, parentFrame,ChangeType.SYSTEM_TRUNK_PARM);
		}
		
		switch (parm) {
		case EMERGENCY_MAN_DOWN_TRIGGER:
			value = comboBox.getSelectedItem();
			host.refreshManDownFields();
			break;
		case CONVERSATION_TYPE:
		case DIGITAL_RX_MODULATION_TYPE:
		case DYNAMIC_REGROUPING_CHANNEL_SECURITY_SETTING:
		case EMERGENCY_ALARM:
		case GROUP_REGROUPING_KEY:
		case EMERGENCY_HOT_MIC_TX_PERIOD:
		case FULL_SPECTRUM_SCAN_TIME:
		case INACTIVITY_REAFFILIATION_TIME:
		case DATA_QUEUE_DWELL_TIME:
		case DATA_OTAR_REKEY_REQUEST_TIMEOUT:
		case DATA_CONFIRMED_DATA_MAX_TX_ATTEMPTS:
		case FAILSOFT_INACTIVITY_TIME:
		case COVERAGE_TYPE:
		case SLOT_TIME:
		case TRANSMIT_POWER:
		case UNIT_CALL_TYPE:
		case UNIT_CALL_USAGE:
		case VOICE_MUTE_RESET_MODE:
		case SNDCP_DATA_REGISTRATION_TYPE:
		case INTERCONNECT_USAGE:
		case INTERCONNECT_ACTIVE_DIAL:
		case UNIT_CALL_TX_SECURE:
		case INTERCONNECT_CALL_TX_SECURE:
			value = comboBox.getSelectedItem();
			break;
		case SCAN_LIST:
			// "Extra" names which part of the scan list editor fired; the property must be set, or
			// toString throws.
			String name = comboBox.getClientProperty("Extra").toString();
			switch(name) {
			case "INDEX":
				uiRefresher.getStatusController().update();
				setParm = false;
				break;
			case "TALKBACK_TYPE":
				// The status controller's list number is 1-based, and 0 means no list is selected.
				// Example: list number 2 edits list index 1.
				if(uiRefresher.getStatusController().getSelectedListNumber() > 0) {
					int scanListIndex = uiRefresher.getStatusController().getSelectedListNumber() - 1;
					ChannelDetails scanList = (ChannelDetails)RES.SystemLookup.getTrunkingSystemListParameter(RES.getSelectedSystem(), 
						ParameterId.SCAN_LIST, scanListIndex);
					scanList.setSource((ChannelSelection)comboBox.getSelectedItem());
					// systemIndex was copied from RES.getSelectedSystem() at the start of this
					// event, so the read above and this write use the same system.
					RES.SystemLookup.setTrunkingSystemListParameter(systemIndex, parm, scanList, scanListIndex);
				}
				setParm = false;
                break;
			case "PRIORITY_TYPE":
				if(uiRefresher.getStatusController().getSelectedListNumber() > 0) {
					int scanListIndex = uiRefresher.getStatusController().getSelectedListNumber() - 1;
					ChannelDetails scanList = (ChannelDetails)RES.SystemLookup.getTrunkingSystemListParameter(RES.getSelectedSystem(), 
						ParameterId.SCAN_LIST, scanListIndex);
					scanList.setPriority((ScanPriority)comboBox.getSelectedItem());
					RES.SystemLookup.setTrunkingSystemListParameter(systemIndex, parm, scanList, scanListIndex);
				}
				uiRefresher.getStatusController().update();
				setParm = false;
				break;
			case "PRI_1":
				// Only a PriorityChoice names a list entry; other items, such as the "None" text,
				// change nothing.
				if(comboBox.getSelectedItem() instanceof PriorityChoice) {
					PriorityChoice item = (PriorityChoice)comboBox.getSelectedItem();
					ChannelSettings entry = (ChannelSettings)RES.SystemLookup.
							getTrunkingSystemListParameter(RES.getSelectedSystem(), 
									ParameterId.SCAN_LIST_ENTRY, item.entryIndex);
					entry.setScanEnabled(true);
					// Marking an entry as priority 1 clears its priority 2 flag and resets the
					// priority 2 box to "None", so an entry holds at most one of the two roles.
					if(entry.isPriorityEnabled()) {
						entry.setPriorityEnabled(false);
						uiRefresher.getStatusController().getPriority2Combo().setSelectedItem("None");
					}
					RES.SystemLookup.setTrunkingSystemListParameter(RES.getSelectedSystem(), 
						ParameterId.SCAN_LIST_ENTRY, entry, item.entryIndex);
				}
				break;
			case "PRI_2":
				if(comboBox.getSelectedItem() instanceof PriorityChoice) {
					PriorityChoice item = (PriorityChoice)comboBox.getSelectedItem();
					ChannelSettings entry = (ChannelSettings)RES.SystemLookup.
							getTrunkingSystemListParameter(RES.getSelectedSystem(), 
									ParameterId.SCAN_LIST_ENTRY, item.entryIndex);
					// Mirror of PRI_1: priority 2 clears the entry's scan flag and resets the
					// priority 1 box.
					entry.setPriorityEnabled(true);
					if(entry.isScanEnabled()) {
						entry.setScanEnabled(false);
						uiRefresher.getStatusController().getPriority1Combo().setSelectedItem("None");
					}
					RES.SystemLookup.setTrunkingSystemListParameter(RES.getSelectedSystem(), 
						ParameterId.SCAN_LIST_ENTRY, entry, item.entryIndex);
				}
				break;
			default : log.warn("{}",name);
			}
			// Every scan list sub-case ends with a display refresh, and none of them uses the
			// shared write below.
			host.refreshDisplay();
			setParm = false;
			break;
		case PREFERRED_SITE_LIST:
			uiRefresher.getToolbarController().update();
			setParm = false;
			break;
		case PREFERRED_SITE_LIST_ENTRY:
			break;
		case DYNAMIC_REGROUPING_KEY:
		case EMERGENCY_RETRY_COUNTER:
		case FADE_PROTECT_TIME:
		case ISP_RETRY_COUNTER:
		case PTT_WARNING_TONE_START_TIME:
		case RADIO_MONITOR_TRANSMIT_TIME_INDEX:
		case RFSS_RESPONSE_TIME:
		case VOICE_MUTE_RESET_TIME:
		case ANNOUNCEMENT_GROUP_ID_LIST_ENTRY:
		case AUTHENTICATION_FORCE_MUTUAL:
		case CHANNEL_ID_LIST_ENTRY:
		case CONTROL_CHANNEL_LIST_ENTRY:
		case DYNAMIC_REGROUPING_GROUP_ID:
		case DYNAMIC_REGROUPING_SELECTOR_LOCKED:
		case EMERGENCY_POST_WARNING_TIMER:
		case EMERGENCY_PRE_WARNING_TIMER:
		case FAILSOFT_BY_PERSONALITY_ENABLED:
		case FAILSOFT_EMERGENCY_BLOCKED:
		case FAILSOFT_KEY:
		case HOME_RFSS_ID:
		case HOME_SITE_ID:
		case LOW_BATTERY_TONE_ENABLED_DEPRECATED:
		case MESSAGE_UPDATE_ALIAS_LIST_ENTRY:
		case MESSAGE_UPDATE_SINGLE_UNIT_ID_ENABLED:
		case OTAP_ENABLED:
		case OTAP_UDP_PORT:
		case OTAR_ALLOW_KEYSET_SELECTION:
		case OUT_OF_RANGE_TONE_ENABLED_DEPRECATED:
		case RSSI_THRESHOLDS:
		case SCAN_HOLD_TIME:
		case SCAN_LIST_ENTRY:
		case SENTINEL_IDS_LIST_ENTRY:
		case SENTINEL_IDS_LIST_ENTRY_DEPRECATED:
		case SITE_LIST_ENTRY:
		case SNDCP_SUBSCRIBER_IP_ADDRESS:
		case STATUS_UPDATE_ALIAS_LIST_ENTRY:
		case STATUS_UPDATE_SINGLE_UNIT_ID:
		case STATUS_UPDATE_SINGLE_UNIT_ID_ENABLED:
		case TALK_GROUP_ID_LIST_ENTRY:
		case TIER_2_LOCATION_SERVICES_ENABLED:
		case TIER_2_LOCATION_SERVICES_SERVER_IP_ADDRESS:
		case TIER_2_LOCATION_SERVICES_UDP_PORT:
		case UNIT_CALL_ID_LIST_ENTRY:
		case UNIT_CALL_KEY:
		case DATA_SNDCP_VERSION:
		case DATA_VOICE_INTERRUPTS_DATA_HOLD_OFF_TIME:
		case DATA_CONFIRMED_DATA_TIME_BETWEEN_ATTEMPTS:
		case INTERCONNECT_KEY:
			value = comboBox.getSelectedIndex();
			break;
		case TX_TIMEOUT_VALUE:
			value = comboBox.getSelectedItem();
			break;
		case DYNAMIC_REGROUPING_CHANNEL_ZONE: {
			setParm = false;
			// Index -1 means the box has no selection; nothing is stored or refreshed then.
			if (comboBox.getSelectedIndex() != -1) {
				int zonez = ((Zone)comboBox.getSelectedItem()).getIndex();
				RES.SystemLookup.setTrunkingSystemParameter(systemIndex, parm,zonez);
				uiRefresher.getPanelController().refreshRegroupChannels(zonez);
			}
			break;
		}
		case DYNAMIC_REGROUPING_CHANNEL_CHANNEL:
			value = ((Channel3)comboBox.getSelectedItem()).getChannelNumber();
			break;
		case AUTHENTICATION_TIMEOUT:
			// Stored one above the index, so the first entry stores 1.
			value = comboBox.getSelectedIndex()+1;
			break;
		case DATA_OTAR_RX_SECURITY_LEVEL:
		case DATA_OTAR_TX_SECURITY_LEVEL:
			value = (comboBox.getSelectedIndex() != 0);
			break;
		case SYSTEM_ID:
			// Above the NONE permission level, the chosen FormulaSet sets both the system ID and
			// the WACN ID, renames the selection, and refreshes the trunking windows and system
			// fields.
			if (AppInfo.getPermissionLevel().ordinal() > PermissionLevel.NONE.ordinal()) {
				FormulaSet perm = (FormulaSet)comboBox.getSelectedItem();
				RES.SystemLookup.setTrunkingSystemParameter(systemIndex, parm, perm.getSystemID());
				RES.SystemLookup.setTrunkingSystemParameter(systemIndex, ParameterId.WACN_ID, perm.getWacnID());
				host.setSelectedName(comboBox.getSelectedItem().toString());
				setParm = false;
				host.refreshTrunkWindows(-1, false);
				host.refreshSystemFields();
				
			}				
			break;
		default:
			parentFrame = null;
			log.warn("Invalid parm received {} of Category {} CLASS: {} LINE: {}",parm.toString(),category.toString(),Thread.currentThread().getStackTrace()[2].getClassName(),Thread.currentThread().getStackTrace()[2].getLineNumber());
			setParm = false;
			break;
		}
		if (setParm) {
			RES.SystemLookup.setTrunkingSystemParameter(systemIndex, parm, value);
		}
	}
	
	/**
	 * Updates one field of the zone in the zone field, records the old value, and uses ZONE_PARM
	 * for the undo record.
	 */
	private void updateZoneParm() {
		ZoneParameter parm = ZoneParameter.class.cast(comboBox.getClientProperty("Type"));
		Object values[] = new Object[2];
		values[0] = zone;
				
		values[1] = RES.SystemLookup.getZoneParameter(zone, parm);
		
		switch ((ZoneParameter)parm) {
		case DATA_SCAN_CHANNEL:
			value = comboBox.getSelectedItem();
			// host.getSelectedSystemIndex() is the same index the zone field was given at the
			// start of this event.
			RES.SystemLookup.setZoneParameter(host.getSelectedSystemIndex(), parm, value);
			break;
		case INCOMING_CLONE_ENABLED:
			value = (comboBox.getSelectedIndex() != 0);
			RES.SystemLookup.setZoneParameter(host.getSelectedSystemIndex(), parm, value);
			break;
		case PRIORITY_1: 
		case PRIORITY_2: {
			// Default stored when the item is neither a channel nor "Off". A Channel3 is stored
			// one above its number, so channel 4 stores 5, and "Off" stores 0.
			value = 0x1391;
			if (comboBox.getSelectedItem() instanceof Channel3) {
				value = ((Channel3)comboBox.getSelectedItem()).getChannelNumber() + 1;
			} else if (comboBox.getSelectedItem().equals("Off")) {
				value = 0;
			}
			int existing = (int)RES.SystemLookup.getZoneParameter(zone,parm);
			int newValue = (int)value;
			int useMainChan = 0x1391;
			RES.SystemLookup.setZoneParameter(zone, parm, value);
			// The zone settings window is updated only when the value moves to or from 0x1391.
			// Example: 0x1391 to 5 updates it, but 3 to 5 does not.
			if (newValue != existing && (newValue == useMainChan || existing == useMainChan)) {
				uiRefresher.getWindowController(TableType.ZONE_SETTINGS).update();
			}
			break;
		}
		case VOICE_ANNUNCIATION: {
			value = toStoredValue(comboBox.getSelectedItem());
			RES.SystemLookup.setZoneParameter(zone, parm, value);
			break;
		}	
		default:
			log.warn("Invalid parm received {} of Category {} CLASS: {} LINE: {}",parm.toString(),category.toString(),Thread.currentThread().getStackTrace()[2].getClassName(),Thread.currentThread().getStackTrace()[2].getLineNumber());
			parentFrame = null;
			break;
		}
		host.getOptions().recordChange(parm, values, false, false, parentFrame,ChangeType.ZONE_PARM);
	}
	
	/**
	 * Updates one global radio setting and records the old value as GLOBAL_PARM. Several cases
	 * convert the item into the stored unit, such as minutes, seconds or a gain value, or keep a
	 * linked setting consistent.
	 */
	private void updateGlobalParm() {
		ZennoVanParameter parm = ZennoVanParameter.class.cast(comboBox.getClientProperty("Type"));
		Object values[] = new Object[1];
		
		values[0] = RES.SystemLookup.getGlobalParameter(parm);
		
		switch (parm) {
		case GPS_DEDICATED_ZONE_INDEX: {
			// Picking the GPS zone rebuilds the GPS channel box from that zone and resets the
			// stored channel to 0.
			int gpsDedicatedZoneIndex = ((Zone)comboBox.getSelectedItem()).getIndex();
			ArrayList chans = ChannelLookup.channelEntries(gpsDedicatedZoneIndex,host, false, false, false);
			host.getGpsDedicatedChannelComboBox().setModel(new DefaultComboBoxModel(chans.toArray()));
			RES.SystemLookup.setGlobalParameter(parm, gpsDedicatedZoneIndex);
			RES.SystemLookup.setGlobalParameter(ZennoVanParameter.GPS_DEDICATED_CHANNEL_INDEX, 0);
			break;

		}

		case HOME_ZONE_INDEX: {
			// Stored when the selection is not a Zone; the home channel box then gets an empty
			// list.
			int homeZindex = 0x1388; 
			ArrayList chans = new ArrayList<>();
			if (comboBox.getSelectedItem() instanceof Zone) {
				homeZindex = ((Zone)comboBox.getSelectedItem()).getIndex();
			}
			if (homeZindex != 0x1388) {
				chans = ChannelLookup.channelEntries(homeZindex, host, false,false,false);
			} 
			host.getHomeChannelComboBox().setModel(new DefaultComboBoxModel(chans.toArray()));
			RES.SystemLookup.setGlobalParameter(parm, homeZindex);
			RES.SystemLookup.setGlobalParameter(ZennoVanParameter.HOME_CHANNEL_INDEX, 0);
			break;
		}

		case DUAL_MODE_SCAN_HOLD_TIME:
			value = comboBox.getSelectedIndex();
			RES.SystemLookup.setGlobalParameter(parm, value);
			break;
		case TOGGLE_ON_ZONE:
		case TOGGLE_OFF_ZONE:
		case TOGGLE_MID_ZONE:
		case TOGGLE_HIGH_MID_ZONE:
			value = ((Zone)comboBox.getSelectedItem()).getIndex();
			RES.SystemLookup.setGlobalParameter(parm, value);
			break;
		case HOME_CHANNEL_INDEX:
		case GPS_DEDICATED_CHANNEL_INDEX:
			value = ((Channel3)comboBox.getSelectedItem()).getChannelNumber();
			RES.SystemLookup.setGlobalParameter(parm, value);
			break;
		case PORTABLE_SOFT_POWER_DOWN_TIMER_INDEX:
			value = comboBox.getSelectedIndex();
			RES.SystemLookup.setGlobalParameter(parm, value);
			break;
		case KEYPAD_SELECT:
			RES.SystemLookup.setGlobalParameter(parm, comboBox.getSelectedItem());
			host.getKeypadPresenter().getProjectController().updateKeypadEnablement();
			break;
		case BACKLIGHT_DURATION:
		case DISPLAY_TIMEOUT:
		case FIXED_STATION_AUDIO_TYPE:
		case DUAL_MODE_SCAN_TALKBACK_TYPE:
		case SERIAL_ACCESSORY_BAUD_RATE:
		case MINIMUM_VOLUME_THRESHOLD:
		case MOBILE_ACC_OUTPUT_PIN_1_MODE:
		case MOBILE_ACC_OUTPUT_PIN_2_MODE:
		case MOBILE_ACC_OUTPUT_PIN_3_MODE:
		case MOBILE_ACC_INPUT_PIN_1_MODE:
		case MOBILE_ACC_INPUT_PIN_2_MODE:
		case MOBILE_ACC_OUTPUT_PIN_1_ACTIVITY: 
		case MOBILE_ACC_OUTPUT_PIN_2_ACTIVITY:
		case MOBILE_ACC_OUTPUT_PIN_3_ACTIVITY:
		case MOBILE_ACC_INPUT_PIN_1_ACTIVITY:
		case MOBILE_ACC_INPUT_PIN_2_ACTIVITY:
		case MOBILE_ACC_INPUT_PIN_1_INPUT_TYPE:
		case MOBILE_ACC_INPUT_PIN_2_INPUT_TYPE: 
		case SEND_ALERT_TONE_DURATION:
		case TONE_VOLUME_SETTING:
		case AMBE_AVERAGE_VOICE_LEVEL:
		case DATE_AND_TIME_SOURCE:
		case GPS_MODE_SELECTION:
		case VOICE_ANNOUNCEMENT_PRIORITY:
			RES.SystemLookup.setGlobalParameter(parm, comboBox.getSelectedItem());
			break;
		case BUTTON_PRESS_TICK: {
			// Keep the long press tick above the short press tick
			value = comboBox.getSelectedItem();
			double nextEvenVal = ToneUtils.ceilFrequency(RES.parseLocalNumber(value));
			// The display value is scaled by 40 and truncated. Example: 0.5 stores 20, and 0.51
			// also stores 20 because 20.4 is cut to 20.
			value = (int)(RES.parseLocalNumber(value) * 40.0);
			RES.SystemLookup.setGlobalParameter(parm, value);
			// When the long press tick is no longer above the new short press tick, it is set to
			// the rounded-up value, scaled by 40, and the project controller is updated.
			if (((int)RES.SystemLookup.getGlobalParameter(ZennoVanParameter.BUTTON_LONG_PRESS_TICK)) <= (int)value) {
				RES.SystemLookup.setGlobalParameter(ZennoVanParameter.BUTTON_LONG_PRESS_TICK, (int)(nextEvenVal * 40.0));
				host.getPresenter().getProjectController().update();
			}
			break;
		}
		case BUTTON_LONG_PRESS_TICK: {
			// Mirror of BUTTON_PRESS_TICK: a long press value at or below the short press tick
			// pulls the short press tick down to the floored value, scaled by 40.
			value = comboBox.getSelectedItem();
			double nextEvenVal = ToneUtils.floorFrequency(RES.parseLocalNumber(value));
			value = (int)(RES.parseLocalNumber(value) * 40.0);
			RES.SystemLookup.setGlobalParameter(parm, value);
			if (((int)RES.SystemLookup.getGlobalParameter(ZennoVanParameter.BUTTON_PRESS_TICK)) >= (int)value) {
				RES.SystemLookup.setGlobalParameter(ZennoVanParameter.BUTTON_PRESS_TICK, (int)(nextEvenVal * 40.0));
				host.getPresenter().getProjectController().update();
			}
			break;
		}
		case TIME_ZONE_OFFSET:
			// The offset is stored as minutes, not as the TimeZoneOffset item.
			value = ((TimeZoneOffset)comboBox.getSelectedItem()).getOffsetInMinutes();
			RES.SystemLookup.setGlobalParameter(parm, value);
			break;
		case IGNITION_LOW_POWER_OFF_TIMER_DURATION:
			value = comboBox.getSelectedItem();
			RES.SystemLookup.setGlobalParameter(parm, ((TimeoutDuration)value).getTimeInSeconds());
			// A nonzero timer turns on FORCE_POWER_DOWN in both the conventional and the trunking
			// main menus, and zero turns it off in both.
			RES.SystemLookup.setConventionalMainMenuParameter(ConventionalMainMenuParameter.FORCE_POWER_DOWN, ((TimeoutDuration)value).getTimeInSeconds() != 0);
			RES.SystemLookup.setTrunkingItemParameter(TrunkingMainMenuParameter.FORCE_POWER_DOWN, ((TimeoutDuration)value).getTimeInSeconds() != 0);
			break;
		case VOICE_ANNOUNCEMENT_GAIN:
			value = comboBox.getSelectedItem();
			// The stored value is the gain's getGainQ12 result, not the AudioGain item.
			RES.SystemLookup.setGlobalParameter(parm, ((AudioGain)value).getGainQ12());
			break;
		default:
			log.warn("Invalid parm received {} of Category {} CLASS: {} LINE: {}",parm.toString(),category.toString(),Thread.currentThread().getStackTrace()[2].getClassName(),Thread.currentThread().getStackTrace()[2].getLineNumber());
			parentFrame = null;
			break;
		}
		host.getOptions().recordChange(parm, values, false, false, parentFrame,ChangeType.GLOBAL_PARM);
	}
	
	/**
	 * Updates one global conventional option and records the old value as GLOBAL_CONV_PARM; the
	 * display line cases also refresh the conventional display lines.
	 */
	private void updateGlobalConvParm() {
		GlobalOption parm = GlobalOption.class.cast(comboBox.getClientProperty("Type"));
		Object values[] = new Object[1];
		values[0] = RES.SystemLookup.getGlobalConvParameter(parm);
	
		switch (parm) {
		case DISPLAY_BOTTOM_LINE:
		case DISPLAY_BOTTOM_LINE_ALTERNATE:
		case DISPLAY_MIDDLE_LINE:
		case DISPLAY_MIDDLE_LINE_ALTERNATE:
		case DISPLAY_TOP_LINE:
		case DISPLAY_TOP_LINE_ALTERNATE:
			value = comboBox.getSelectedItem();
			RES.SystemLookup.setGlobalConvParameter(parm, value);
			host.refreshConvDisplayLines();
			break;
		case TOP_DISPLAY_TOP_LINE:
			value = comboBox.getSelectedItem();
			RES.SystemLookup.setGlobalConvParameter(parm, value);
			break;
		case ANALOG_SIGNALING_DEVIATION:
		case PREDELAY:
		case MIXED_MODE_SIGNAL_QUALIFY_HOLD_TIME:
		case PRIORITY_SCAN_PERIOD:
		case DEFAULT_SQUELCH_LEVEL:
			value = comboBox.getSelectedIndex();
			RES.SystemLookup.setGlobalConvParameter(parm, value);
			break;
		case UNIT_CALL_IDLE_TIME:
			value = comboBox.getSelectedItem();
			// The first entry stores 0 instead of its display item; other entries store the item
			// itself.
			if (comboBox.getSelectedIndex() == 0) {
				RES.SystemLookup.setGlobalConvParameter(parm, 0);
			} else {
				RES.SystemLookup.setGlobalConvParameter(parm, value);
			}
			break;
		default:
			log.warn("Invalid parm received {} of Category {} CLASS: {} LINE: {}",parm.toString(),category.toString(),Thread.currentThread().getStackTrace()[2].getClassName(),Thread.currentThread().getStackTrace()[2].getLineNumber());
			parentFrame = null;
			break;
		}
		host.getOptions().recordChange(parm, values, false, false, parentFrame,ChangeType.GLOBAL_CONV_PARM);
	}

	/**
	 * Trunking counterpart of updateGlobalConvParm, keyed by SecondaryLineKey and recorded as
	 * GLOBAL_TRUNK_PARM.
	 */
	private void updateGlobalTrunkingParm() {
		SecondaryLineKey parm = SecondaryLineKey.class.cast(comboBox.getClientProperty("Type"));
		Object values[] = new Object[1];
		values[0] = RES.SystemLookup.getGlobalTrunkingParameter(parm);
		
		switch (parm) {
		case DISPLAY_BOTTOM_LINE:
		case DISPLAY_BOTTOM_LINE_ALTERNATE:
		case DISPLAY_MIDDLE_LINE:
		case DISPLAY_MIDDLE_LINE_ALTERNATE:
		case DISPLAY_TOP_LINE:
		case DISPLAY_TOP_LINE_ALTERNATE:
			value = comboBox.getSelectedItem();
			RES.SystemLookup.setGlobalTrunkingParameter(parm, value);
			// Only the six display line fields refresh the trunking display lines after the write.
			host.refreshTrunkingDisplayLines();
			break;
		case EVENT_INDICATION:
		case OUT_OF_RANGE_INDICATION:
		case SITE_TRUNKING_WARNING:
		case TOP_DISPLAY_TOP_LINE:
			value = comboBox.getSelectedItem();
			RES.SystemLookup.setGlobalTrunkingParameter(parm, value);
			break;
		default:
			log.warn("Invalid parm received {} of Category {} CLASS: {} LINE: {}",parm.toString(),category.toString(),Thread.currentThread().getStackTrace()[2].getClassName(),Thread.currentThread().getStackTrace()[2].getLineNumber());
			parentFrame = null;
			break;
		}
		host.getOptions().recordChange(parm, values, false, false, parentFrame,ChangeType.GLOBAL_TRUNK_PARM);
	}
	
	/**
	 * Updates one field of a trunked channel at the selected zone and channel. The talkgroup lists
	 * are read from the channel's own system, and the undo record holds zone, channel and the old
	 * value.
	 */
	private void updateTrunkingChannelParm() {
		Channel2.TrunkTalkgroupFieldIds parm = TrunkTalkgroupFieldIds.class.cast(comboBox.getClientProperty("Type"));
		Object values[] = new Object[3];
		values[0] = zone;
		values[1] = channel;
		values[2] = RES.SystemLookup.getTrunkingChannelParameter(zone, channel, parm);
		
		// Read before the switch because the list lookups below need the system the channel
		// belongs to.
		systemNumber = (int) RES.SystemLookup.getTrunkingChannelParameter(zone, channel, TrunkTalkgroupFieldIds.SYSTEM_NUMBER);
		
		switch (parm) {
		case TALK_GROUP_ID:
			// Entry n of the box maps to list entry n-1; entry 0 stores group ID 1, not 0 as the
			// emergency and announcement cases do.
			if (comboBox.getSelectedIndex() > 0) {
				value = RES.SystemLookup.
						getTrunkingSystemListParameter(systemNumber, ParameterId.TALK_GROUP_ID_LIST_ENTRY, comboBox.getSelectedIndex() - 1);
				String talkGroupAlias = ((TrunkedChannel)value).getAlias().trim();
				// Recording is off while the channel label or name field takes the talkgroup
				// alias, and turned back on before the group ID is stored.
				host.getOptions().setRecording(false);
				if (RES.altLayoutActive) {
					RES.SystemLookup.setTrunkingChannelParameter(zone, channel, TrunkTalkgroupFieldIds.LABEL, talkGroupAlias);
					host.getAlternatePanel().updateLabels();
				}
				else {
					// The alternate layout stores the alias as the channel label, while the
					// standard layout puts it in the name field.
					host.getNameField().setText("");
					host.getNameField().setText(talkGroupAlias);
				}
				host.getOptions().setRecording(true);
				value = ((TrunkedChannel)value).getTalkgroup().getGroupID();
			} else {
				value = 1;
			}
			RES.SystemLookup.setTrunkingChannelParameter(zone, channel, parm, value);
			break;
		case EMERGENCY_GROUP_ID:
			if (comboBox.getSelectedIndex() > 0) {
				value = RES.SystemLookup.
						getTrunkingSystemListParameter(systemNumber, ParameterId.TALK_GROUP_ID_LIST_ENTRY, comboBox.getSelectedIndex() - 1);
				value = ((TrunkedChannel)value).getTalkgroup().getGroupID();
			} else {
				// Entry 0 stores 0; later entries store the group ID of list entry n-1, as for the
				// announcement group below.
				value = 0;
			}
			RES.SystemLookup.setTrunkingChannelParameter(zone, channel, parm, value);
			break;
		case ANNOUNCEMENT_GROUP_ID:
			if (comboBox.getSelectedIndex() > 0) {
				value = RES.SystemLookup.
						getTrunkingSystemListParameter(systemNumber, ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY, comboBox.getSelectedIndex() - 1);
				value = ((AnnouncementGroupEntry)value).getTalkgroup().getGroupID();
			} else {
				value = 0;
			}
			RES.SystemLookup.setTrunkingChannelParameter(zone, channel, parm, value);
			break;
		case SCAN_LIST_NUMBER:
			// Stored as the raw index, so entry 0 stores 0.
			value = comboBox.getSelectedIndex();
			RES.SystemLookup.setTrunkingChannelParameter(zone, channel, parm, value);
			break;
		case SURVEILLANCE:
			value = comboBox.getSelectedItem();
			RES.SystemLookup.setTrunkingChannelParameter(zone, channel, parm, value);
			break;
		case VOICE_ANNUNCIATION:
			value = toStoredValue(comboBox.getSelectedItem());
			RES.SystemLookup.setTrunkingChannelParameter(zone, channel, parm, value);
			break;
		default:
			log.warn("Invalid parm received {} of Category {} CLASS: {} LINE: {}",parm.toString(),category.toString(),Thread.currentThread().getStackTrace()[2].getClassName(),Thread.currentThread().getStackTrace()[2].getLineNumber());
			parentFrame = null;
			break;
		}
		// Runs after every case, with the old value that was read before the switch.
		host.getOptions().recordChange(parm, values, false, false, parentFrame,ChangeType.CHANNEL_TRUNK_PARM);
	}
	
	
}
