/*
 * Filters and listens to edits in Swing text fields and table cell editors that hold radio
 * configuration values, checking each typed fragment against per-parameter length and character
 * rules before it reaches the document, then parsing the resulting text and writing it into the
 * RES.zennovan model. Each field is identified by the "Category" and "Type" client properties of
 * its owner component, or by the same keys on the document when the text lives in a JTable cell.
 * An edit runs prepareFilter, buildParamInfo, validateInsert, the actual document write and then
 * applyChange, which dispatches by category to an apply method. Losing focus flushes the pending
 * undo record and runs a reformat method that clamps values or fills defaults, while document
 * events tidy frequency and ESN text later on the event thread. All of these steps share state
 * through instance fields that each entry point overwrites first, and undo records are batched by
 * one static 250 ms timer.
 */
package zennovan;

import app.zennovan.AppLogger;
import app.zennovan.Channel2;
import app.zennovan.ChannelCategory;
import app.zennovan.ChannelFields;
import app.zennovan.ConvSystem;
import app.zennovan.KeyStore;
import app.zennovan.ToneUtils;
import app.zennovan.ZennoVan;
import app.zennovan.ZennovanParameters;
import app.zennovan.Zone;

import classes.RES;
import classes.UndoManager;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javafx.scene.control.Alert;

import javax.swing.DefaultCellEditor;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableColumn;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

/**
 * Helper methods read the per-edit fields (document, textComponent, category, param, offset,
 * insertedText, editingColumn) instead of taking arguments, so they are only meaningful after
 * prepareFilter, captureDocument or captureFocus has filled those fields for the current event.
 */
public class BandValidator extends DocumentFilter implements FocusListener, DocumentListener {

	/**
	 * Limits for conventional-channel fields: length is the maximum count of decimal characters,
	 * and hexLength is the maximum used instead when the matching hex display flag is on, e.g.
	 * TX_NAC allows 4 decimal digits (up to 4095) or 3 hex digits (up to FFF).
	 */
	enum ChannelParm {
		LABEL(ChannelFields.ChannelParameter.LABEL, 16, FieldFormat.ANY),
		TX_NAC(ChannelFields.ChannelParameter.TX_NAC, 4, 3, FieldFormat.DEC_HEX_NAC),
		RX_NAC(ChannelFields.ChannelParameter.RX_NAC, 4, 3, FieldFormat.DEC_HEX_NAC),
		TALK_GROUP(ChannelFields.ChannelParameter.TALK_GROUP, 5, 4, FieldFormat.DEC_HEX_TGID);

		private final ChannelFields.ChannelParameter type;
		private final int length;
		private final int hexLength;
		private final FieldFormat format;

		/**
		 * A hexLength of -1 marks a field that has no hex entry mode; fitsLength only reads
		 * hexLength for the DEC_HEX formats.
		 */
		private ChannelParm(ChannelFields.ChannelParameter type, int length, FieldFormat format) {
			this(type, length, -1, format);
		}

		private ChannelParm(ChannelFields.ChannelParameter type, int length, int hexLength, FieldFormat format) {
			this.type = type;
			this.length = length;
			this.format = format;
			this.hexLength = hexLength;
		}

		int length() {
			return length;
		}

		int hexLength() {
			return hexLength;
		}

		ChannelFields.ChannelParameter type() {
			return type;
		}

		FieldFormat format() {
			return format;
		}
	}

	/**
	 * Limits for radio-wide fields, keyed by the model's global parameter id; there is no hex
	 * length here, so ParamInfo.hexLength stays -1 for these.
	 */
	enum GlobalParm {
		BAND(ZennoVan.ZennoVanParameter.BAND, 50, FieldFormat.ANY),
		RADIO_NAME(ZennoVan.ZennoVanParameter.RADIO_NAME, 16, FieldFormat.ANY),
		CODE_PLUG_VERSION(ZennoVan.ZennoVanParameter.CODE_PLUG_VERSION, 12, FieldFormat.ANY),
		PASSWORD_USER(ZennoVan.ZennoVanParameter.USER_PASSWORD, 6, FieldFormat.NUM_ONLY),
		PASSWORD_POWER_UP(ZennoVan.ZennoVanParameter.POWER_UP_PASSWORD, 6, FieldFormat.NUM_ONLY),
		PASSWORD_ADMIN(ZennoVan.ZennoVanParameter.ADMIN_PASSWORD, 6, FieldFormat.NUM_ONLY),
		FSI_CONTROL_PORT(ZennoVan.ZennoVanParameter.FIXED_STATION_CONTROL_UDP_PORT, 5, FieldFormat.NUM_ONLY),
		/**
		 * Length 3 covers one octet of up to three digits; applyGlobal clamps the octet to 255 and
		 * reads the full address back from the host.
		 */
		FSI_IP_ADDRESS(ZennoVan.ZennoVanParameter.FIXED_STATION_IP_ADDRESS, 3, FieldFormat.NUM_ONLY),
		FSI_SUBNET_MASK(ZennoVan.ZennoVanParameter.FIXED_STATION_SUBNET_MASK, 15, FieldFormat.NUM_ONLY),
		FSI_DEFAULT_GATEWAY(ZennoVan.ZennoVanParameter.FIXED_STATION_DEFAULT_GATEWAY, 15, FieldFormat.NUM_ONLY),
		FSI_VOICE_PORT(ZennoVan.ZennoVanParameter.FIXED_STATION_VOICE_UDP_PORT, 5, FieldFormat.NUM_ONLY),
		GPS_TRIGGER(ZennoVan.ZennoVanParameter.GPS_PERIODIC_TRIGGER_TIME, 4, FieldFormat.NUM_ONLY),
		GPS_DESTINATION_ID(ZennoVan.ZennoVanParameter.GPS_DESTINATION_ID, 5, FieldFormat.NUM_ONLY),
		AUTHENTICATION_KEYLOADING_PORT(ZennoVan.ZennoVanParameter.AUTHENTICATION_KEYLOADING_PORT, 5, FieldFormat.NUM_ONLY),
		KEY_ENTRY(ZennoVan.ZennoVanParameter.KEY_ENTRY, 5, FieldFormat.ANY),
		PC_ACCESS_PASSWORD(ZennoVan.ZennoVanParameter.PC_ACCESS_PASSWORD, 16, FieldFormat.ANY),
		ETHER_PASS(ZennoVan.ZennoVanParameter.NETWORK_INTERFACE_PASSWORD, 8, FieldFormat.ANY),
		CRYPTO_VARIABLE_ENTRY(ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY, 5, FieldFormat.ANY),
		/**
		 * RSI_PARAMETER has no model parameter; buildParamInfo picks it for components carrying a
		 * "nonParm" client property, and its null type also matches a lookup whose Type property
		 * is null.
		 */
		RSI_PARAMETER(null, 8, FieldFormat.NUM_ONLY);

		private final ZennoVan.ZennoVanParameter type;
		private final int length;
		private final FieldFormat format;

		private GlobalParm(ZennoVan.ZennoVanParameter type, int length, FieldFormat format) {
			this.type = type;
			this. length = length;
			this.format = format;
		}

		int length() {
			return length;
		}

		ZennoVan.ZennoVanParameter type() {
			return type;
		}

		FieldFormat format() {
			return format;
		}
	}

	/**
	 * Limits for trunking talkgroup fields; DTMF_ID takes up to 4 hex digits because
	 * applyTrunkingChannel merges it into one 16-bit half of a stored int.
	 */
	enum TrunkingChannelParm {
		DTMF_ID(Channel2.TrunkTalkgroupFieldIds.DTMF_ID, 4, FieldFormat.HEX_ONLY),
		LABEL(Channel2.TrunkTalkgroupFieldIds.LABEL, 16, FieldFormat.ANY);

		private final Channel2.TrunkTalkgroupFieldIds type;
		private final int length;
		private final FieldFormat format;

		private TrunkingChannelParm(Channel2.TrunkTalkgroupFieldIds type, int length, FieldFormat format) {
			this.type = type;
			this.length = length;
			this.format = format;
		}

		int length() {
			return length;
		}

		Channel2.TrunkTalkgroupFieldIds type() {
			return type;
		}

		FieldFormat format() {
			return format;
		}
	}

	/**
	 * Limits for trunking system fields; the DEC_HEX_UID entries allow 8 decimal or 6 hex
	 * characters, matching unit ids up to 0xFFFFFF.
	 */
	enum TrunkingSystemParm {
		EMERGENCY_TIMER(ZennovanParameters.ParameterId.EMERGENCY_POST_WARNING_TIMER, 3, FieldFormat.NUM_ONLY),
		EMERGENCY_WARN_TIMER(ZennovanParameters.ParameterId.EMERGENCY_PRE_WARNING_TIMER, 3, FieldFormat.NUM_ONLY),
		SYSTEM_ID(ZennovanParameters.ParameterId.SYSTEM_ID, 3, FieldFormat.HEX_ONLY),
		WACN_ID(ZennovanParameters.ParameterId.WACN_ID, 6, FieldFormat.HEX_ONLY),
		HOME_SITE_ID(ZennovanParameters.ParameterId.HOME_SITE_ID, 3, FieldFormat.NUM_ONLY),
		UNIT_ID(ZennovanParameters.ParameterId.UNIT_ID, 8, 6, FieldFormat.DEC_HEX_UID),
		HOME_RFSS_ID(ZennovanParameters.ParameterId.HOME_RFSS_ID, 3, FieldFormat.NUM_ONLY),
		REGISTRATION_SYSTEM_ID(ZennovanParameters.ParameterId.REGISTRATION_SYSTEM_ID, 4, FieldFormat.HEX_ONLY),
		CHANNEL_ID_LIST_ENTRY(ZennovanParameters.ParameterId.CHANNEL_ID_LIST_ENTRY, 8, FieldFormat.NUM_AND_DECIMAL_ONLY),
		UNIT_CALL_ID_LIST_ENTRY(ZennovanParameters.ParameterId.UNIT_CALL_ID_LIST_ENTRY, 16, FieldFormat.ANY),
		TALK_GROUP_ID_LIST_ENTRY(ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY, 16, FieldFormat.ANY),
		ANNOUNCEMENT_GROUP_ID_LIST_ENTRY(ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY, 16, FieldFormat.ANY),
		SITE_LIST_ENTRY(ZennovanParameters.ParameterId.SITE_LIST_ENTRY, 16, FieldFormat.ANY),
		PREFERRED_SITE_LIST_ENTRY(ZennovanParameters.ParameterId.PREFERRED_SITE_LIST_ENTRY, 16, FieldFormat.ANY),
		STATUS_UPDATE_SINGLE_UNIT_ID(ZennovanParameters.ParameterId.STATUS_UPDATE_SINGLE_UNIT_ID, 8, 6, FieldFormat.DEC_HEX_UID),
		STATUS_UPDATE_ALIAS_LIST_ENTRY(ZennovanParameters.ParameterId.STATUS_UPDATE_ALIAS_LIST_ENTRY, 3, FieldFormat.ANY),
		MESSAGE_UPDATE_SINGLE_UNIT_ID(ZennovanParameters.ParameterId.MESSAGE_UPDATE_SINGLE_UNIT_ID, 8, 6, FieldFormat.DEC_HEX_UID),
		MESSAGE_UPDATE_ALIAS_LIST_ENTRY(ZennovanParameters.ParameterId.MESSAGE_UPDATE_ALIAS_LIST_ENTRY, 5, FieldFormat.ANY),
		SNDCP_SUBSCRIBER_IP_ADDRESS(ZennovanParameters.ParameterId.SNDCP_SUBSCRIBER_IP_ADDRESS, 3, FieldFormat.NUM_ONLY),
		TIER_2_LOCATION_SERVICES_IP_ADDRESS(ZennovanParameters.ParameterId.TIER_2_LOCATION_SERVICES_SERVER_IP_ADDRESS, 3, FieldFormat.NUM_ONLY),
		DATA_KMF_IP_ADDRESS(ZennovanParameters.ParameterId.DATA_KMF_IP_ADDRESS, 3, FieldFormat.NUM_ONLY),
		OTAP_UDP_PORT(ZennovanParameters.ParameterId.OTAP_UDP_PORT, 5, FieldFormat.NUM_ONLY),
		DATA_KMF_OTAR_UDP_PORT(ZennovanParameters.ParameterId.DATA_KMF_OTAR_UDP_PORT, 5, FieldFormat.NUM_ONLY),
		DATA_KMF_UDP_PORT(ZennovanParameters.ParameterId.DATA_KMF_UDP_PORT, 5, FieldFormat.NUM_ONLY),
		TIER_2_LOCATION_SERVICES_UDP_PORT(ZennovanParameters.ParameterId.TIER_2_LOCATION_SERVICES_UDP_PORT, 5, FieldFormat.NUM_ONLY),
		INTERCONNECT_KEY(ZennovanParameters.ParameterId.INTERCONNECT_KEY, 2, FieldFormat.NUM_ONLY),
		INTERCONNECT_SHORT_FORM_TABLE(ZennovanParameters.ParameterId.INTERCONNECT_SHORT_FORM_LIST_ENTRY, 5, FieldFormat.ANY),
		INTERCONNECT_LONG_FORM_TABLE(ZennovanParameters.ParameterId.INTERCONNECT_LONG_FORM_LIST_ENTRY, 5, FieldFormat.ANY),
		SENTINEL_IDS_LIST_ENTRY(ZennovanParameters.ParameterId.SENTINEL_IDS_LIST_ENTRY, 5, FieldFormat.ANY),
		RADIO_ACCOUNTABILITY_ID(ZennovanParameters.ParameterId.RADIO_ACCOUNTABILITY_ID, 10, FieldFormat.ANY),
		TEXT_MESSAGE_UDP_PORT(ZennovanParameters.ParameterId.TEXT_MESSAGE_UDP_PORT, 5, FieldFormat.NUM_ONLY),
		DYNAMIC_REGROUPING_GROUP_ID(ZennovanParameters.ParameterId.DYNAMIC_REGROUPING_GROUP_ID, 5, FieldFormat.NUM_ONLY);

		private final ZennovanParameters.ParameterId type;
		private final int length;
		private final int hexLength;
		private final FieldFormat format;

		private TrunkingSystemParm(ZennovanParameters.ParameterId type, int length, FieldFormat format) {
			this(type, length, -1, format);
		}

		private TrunkingSystemParm(ZennovanParameters.ParameterId type, int length, int hexLength,  FieldFormat format) {
			this.type = type;
			this.length = length;
			this.format = format;
			this.hexLength = hexLength;
		}

		int length() {
			return length;
		}

		ZennovanParameters.ParameterId type() {
			return type;
		}

		FieldFormat format() {
			return format;
		}
	}

	/**
	 * Limits for conventional system fields; P25_UID allows 7 decimal or 6 hex characters, and
	 * applyConvSystem clamps it to at most 0x98967F, which is 9,999,999, the largest 7-digit
	 * decimal.
	 */
	enum ConvSystemParm {
		EMERGENCY_TIMER(ConvSystem.ConventionalParameter.EMERGENCY_POST_WARNING_TIMER, 3, FieldFormat.NUM_ONLY),
		EMERGENCY_WARN_TIMER(ConvSystem.ConventionalParameter.EMERGENCY_PRE_WARNING_TIMER, 3, FieldFormat.NUM_ONLY),
		P25_UID(ConvSystem.ConventionalParameter.P25_UID, 7, 6, FieldFormat.DEC_HEX_UID),
		SYSTEM_TARGET_ADDRESS(ConvSystem.ConventionalParameter.SYSTEM_TARGET_ADDRESS, 6, FieldFormat.HEX_ONLY),
		SUBSCRIBER_IP_ADDRESS(ConvSystem.ConventionalParameter.SUBSCRIBER_IP_ADDRESS, 3, FieldFormat.NUM_ONLY),
		UNIT_CALL_ALIAS_LIST_ENTRY(ConvSystem.ConventionalParameter.UNIT_CALL_ALIAS_LIST_ENTRY, 16, FieldFormat.ANY),
		MDC_LIST_ENTRY(ConvSystem.ConventionalParameter.MDC_LIST_ENTRY, 5, 4, FieldFormat.DEC_HEX_UID),
		USER_TGID_PICK_LIST_ENTRY(ConvSystem.ConventionalParameter.USER_TGID_PICK_LIST_ENTRY, 5, 4, FieldFormat.DEC_HEX_TGID),
		USER_NAC_PICK_LIST_ENTRY(ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY, 4, 3, FieldFormat.DEC_HEX_NAC),
		TWO_TONE_LIST_ENTRY(ConvSystem.ConventionalParameter.TWO_TONE_LIST_ENTRY, 3, FieldFormat.ANY),
		FIVE_TONE_LIST_ENTRY(ConvSystem.ConventionalParameter.FIVE_TONE_LIST_ENTRY, 5, FieldFormat.HEX_ONLY),
		DTMF_LIST_ENTRY(ConvSystem.ConventionalParameter.DTMF_LIST_ENTRY, 10, FieldFormat.ANY),
		STATUS_UPDATE_ALIAS_LIST_ENTRY(ConvSystem.ConventionalParameter.STATUS_UPDATE_ALIAS_LIST_ENTRY, 3, FieldFormat.ANY),
		TEXT_MESSAGE_LIST_ENTRY(ConvSystem.ConventionalParameter.TEXT_MESSAGE_LIST_ENTRY, 5, FieldFormat.ANY),
		PHONE_NUMBER_LIST_ENTRY(ConvSystem.ConventionalParameter.PHONE_NUMBER_LIST_ENTRY, 14, FieldFormat.ANY),
		PHONE_DTMF_START_CODE(ConvSystem.ConventionalParameter.PHONE_DTMF_START_CODE, 2, FieldFormat.HEX_ONLY),
		PHONE_DTMF_END_CODE(ConvSystem.ConventionalParameter.PHONE_DTMF_END_CODE, 2, FieldFormat.HEX_ONLY),
		PHONE_DTMF_ANSWER_CODE(ConvSystem.ConventionalParameter.PHONE_DTMF_ANSWER_CODE, 4, FieldFormat.HEX_ONLY),
		RADIO_ACCOUNTABILITY_ID(ConvSystem.ConventionalParameter.RADIO_ACCOUNTABILITY_ID, 10, FieldFormat.ANY);

		private final ConvSystem.ConventionalParameter type;
		private final int length;
		private final int hexLength;
		private final FieldFormat format;

		private ConvSystemParm(ConvSystem.ConventionalParameter type, int length, FieldFormat format) {
			this(type, length, -1, format);
		}

		private ConvSystemParm(ConvSystem.ConventionalParameter type, int length, int hexLength, FieldFormat format) {
			this.type = type;
			this.length = length;
			this.format = format;
			this.hexLength = hexLength;
		}

		int length() {
			return length;
		}

		ConvSystem.ConventionalParameter type() {
			return type;
		}

		FieldFormat format() {
			return format;
		}
	}

	/**
	 * Limits for zone fields; only the label is edited through this filter.
	 */
	enum ZoneParm {
		LABEL(Zone.ZoneParameter.LABEL, 16, FieldFormat.ANY);

		private final Zone.ZoneParameter type;
		private final int length;
		private final FieldFormat format;

		private ZoneParm(Zone.ZoneParameter type, int length, FieldFormat format) {
			this.type = type;
			this.length = length;
			this.format = format;
		}

		int length() {
			return length;
		}

		Zone.ZoneParameter type() {
			return type;
		}

		FieldFormat format() {
			return format;
		}
	}

	/**
	 * ANY skips the character check; NUM_ONLY needs Integer.parseInt to accept the fragment;
	 * NUM_AND_DECIMAL_ONLY allows digits and the locale decimal separator; HEX_ONLY needs
	 * Long.parseLong in base 16 to accept it; the DEC_HEX formats switch between the hex and
	 * integer checks according to RES.isUidHex, isTgidHex or isNacHex.
	 */
	enum FieldFormat {
		ANY,
		NUM_ONLY,
		NUM_AND_DECIMAL_ONLY,
		HEX_ONLY,
		DEC_HEX_UID,
		DEC_HEX_TGID,
		DEC_HEX_NAC
	}

	/**
	 * Flattened copy of whichever enum constant matched, so fitsLength and validateInsert work the
	 * same for every category; type keeps the model's own parameter constant, and the apply
	 * methods cast it back.
	 */
	class ParamInfo {
		Object type;
		FieldFormat format;
		int length;
		int hexLength = -1;
	}

	RES host;

	ParamInfo param;
	/**
	 * While false, the filter writes changes straight through and applyChange, focusLost and
	 * insertUpdate skip their model work; methods clear it around their own setText calls so the
	 * rewrite does not re-enter validation and storage.
	 */
	boolean filtering;
	boolean validating;
	/**
	 * True when the component has no "Category" client property, meaning the text belongs to a
	 * table cell whose Category and Type are stored on the document; entry points reset it to
	 * false once they finish.
	 */
	boolean usesDocumentProps = false;
	private final static String PATTERN = "^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";
	Pattern ipPattern;
	String[] tokens;
	String previousText = "";
	String pendingText = "";
	JTextComponent textComponent;
	ChannelCategory.ConfigArea category;
	Document document;
	int systemId;
	int channel;
	/**
	 * Document offset of the current insert or removal; rejectText removes the character at this
	 * offset.
	 */
	int offset;
	FilterBypass filterBypass;
	AttributeSet attributes;
	/**
	 * Only the fragment being inserted, not the whole field; apply methods check characters on
	 * this fragment and length on the full text.
	 */
	String insertedText = "";
	/**
	 * Column and row of the table cell being edited, set by findCellEditor; both stay -1 when the
	 * table lookup fails, and many table rules branch on editingColumn.
	 */
	int editingColumn = -1;
	int editingRow = -1;
	JTable table;
	/**
	 * Set during removals so rules that inspect insertedText skip the character check, since a
	 * deletion inserts nothing.
	 */
	boolean removing = false;
	JFrame parentFrame;
	/**
	 * Static, so one pending undo record is shared by every instance; while it runs, further edits
	 * only push back its deadline.
	 */
	private static Timer updateTimer;
	private static final AppLogger logger = new AppLogger(BandValidator.class);


	/**
	 * Debounces undo recording: the first edit creates a one-shot 250 ms timer capturing that
	 * edit's item and pre-change values, and each later edit before it fires only restarts it.
	 * Typing "123" with keys 100 ms apart yields a single recordChange, 250 ms after the last key,
	 * holding the value from before the "1" was typed. Clearing updateTimer in the callback lets
	 * the next edit start a new batch.
	 */
	private void scheduleUpdate(Object item, Object[] value, boolean listItem, boolean wasAdded, JFrame window, UndoManager.ChangeType change) {
		if(updateTimer != null) {
			updateTimer.restart();
			return;
		}

		updateTimer = new Timer(250, al -> {
			host.getOptions().recordChange(item, value, listItem, wasAdded, window, change);
			updateTimer = null;
		});

		updateTimer.setRepeats(false);
		updateTimer.start();
	}

	/**
	 * Called on focus loss so a pending undo record fires at once instead of waiting out the 250
	 * ms; with no pending timer it does nothing.
	 */
	private void restartUpdateTimer() {
		if(updateTimer != null) {
			updateTimer.setInitialDelay(0);
			updateTimer.setDelay(0);
			updateTimer.restart();
		}
	}

	/**
	 * Filtering and validating start on, so every edit is checked until a caller turns filtering
	 * off.
	 */
	public BandValidator(RES neo) {
		host = neo;
		filtering = true;
		validating = true;
		ipPattern = Pattern.compile(PATTERN);
	}

	/**
	 * The usual pattern elsewhere is setFiltering(false), setText, setFiltering(true), which keeps
	 * programmatic rewrites out of validation and model updates.
	 */
	public void setFiltering(boolean enabled) {
		this.filtering = enabled;
	}

	public void setValidating(boolean enabled) {
		this.validating = enabled;
	}

	/**
	 * Resolves which field is being edited: the document's "owner" property gives the component
	 * and its "Category" client property the area; without that property the category comes from
	 * the document and the component becomes the table's cell editor. Returning false makes the
	 * caller drop the edit without writing it. A null param from buildParamInfo means the field is
	 * unknown, and callers then pass the text through unchecked.
	 */
	private boolean prepareFilter(FilterBypass fb, int offset, String text, AttributeSet attr) {
		document = fb.getDocument();
		textComponent = (JTextComponent) document.getProperty("owner");
		category = (ChannelCategory.ConfigArea) textComponent.getClientProperty("Category");

		this.offset = offset;
		insertedText = text;
		filterBypass = fb;
		attributes = attr;

		if(category == null) {
			usesDocumentProps = true;
			category = (ChannelCategory.ConfigArea) document.getProperty("Category");
			textComponent = findCellEditor();
		}

		if(textComponent != null) {
			param = buildParamInfo();
			return true;
		}

		return false;
	}

	@Override
	public void insertString(DocumentFilter.FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
		try {
			if(!prepareFilter(fb, offset, text, attr))
				return;

			// Keeps only the text before the first line break, so a pasted multi-line value
			// inserts just its first line.
			text = text.split("\\n")[0];

			if(filtering) {
				// Unknown parameters are written but applyChange is not called, so the model is
				// not touched for them.
				if(param == null) {
					super.insertString(fb, offset, text, attr);
					return;
				}

				if(validateInsert(fb, offset, text, attr)) {
					super.insertString(fb, offset, text, attr);
					applyChange();
				}
			} else {
				// With filtering off applyChange only resets usesDocumentProps, so text set this
				// way is shown but not stored again.
				super.insertString(fb, offset, text, attr);
				applyChange();
			}
		} catch(Exception e1) {
			logger.error("Error Inserting String", e1);
		}
	}

	@Override
	public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
		try {
			if(!prepareFilter(fb, offset, text, attrs)) return;
			text = text.split("\\n")[0];

			if(!filtering) {
				super.replace(fb, offset, length, text, attrs);
				applyChange();
				return;
			}

			if(param == null) {
				super.replace(fb, offset, length, text, attrs);
				return;
			}

			if(!validateInsert(fb, offset, text, attrs)) return;

			super.replace(fb, offset, length, text, attrs);
			applyChange();
		} catch (Exception e1) {
			e1.printStackTrace();
			logger.error("Error Replacing String", e1);
		}
	}

	@Override
	public void remove(DocumentFilter.FilterBypass fb, int offset, int length) throws BadLocationException {
		try {
			removing = true;
			if(!prepareFilter(fb, offset, "", null)) return;

			if(filtering) {
				if(param == null) {
					super.remove(fb, offset, length);
					return;
				}

				this.offset = offset;
				super.remove(fb, offset, length);
				applyChange();
			} else {
				super.remove(fb, offset, length);
				applyChange();
			}
			removing = false;
		} catch(Exception e1) {
			removing = false;
			logger.error("Error Remove String", e1);
		}
	}

	/**
	 * Scans the enum for the field's category and copies the first constant whose type is the same
	 * object as the component's or document's Type property. Returns null when nothing matches, so
	 * the field is edited without checks, and also for every GLOBAL_* menu category.
	 * TRUNKING_CHANNEL and ZONE read the Type only from the component, even in table mode.
	 */
	private ParamInfo buildParamInfo() {

		ParamInfo parameter = new ParamInfo();

		switch(category) {
			case CONV_CHANNEL:
				ChannelFields.ChannelParameter parm = usesDocumentProps ? (ChannelFields.ChannelParameter) document.getProperty("Type") : (ChannelFields.ChannelParameter) textComponent.getClientProperty("Type");

				for(ChannelParm item : ChannelParm.values())
					if(item.type == parm) {
						parameter.type = item.type;
						parameter.length = item.length;
						parameter.hexLength = item.hexLength;
						parameter.format = item.format;
						return parameter;
					}
			break;
			case CONV_SYSTEM:
				ConvSystem.ConventionalParameter cparm = usesDocumentProps ? (ConvSystem.ConventionalParameter) document.getProperty("Type") : (ConvSystem.ConventionalParameter) textComponent.getClientProperty("Type");

				for(ConvSystemParm item : ConvSystemParm.values())
					if(item.type == cparm) {
						parameter.type = item.type;
						parameter.length = item.length;
						parameter.hexLength = item.hexLength;
						parameter.format = item.format;
						return parameter;
					}
			break;
			case GLOBAL:
				ZennoVan.ZennoVanParameter gType = usesDocumentProps ? (ZennoVan.ZennoVanParameter) document.getProperty("Type") : (ZennoVan.ZennoVanParameter) textComponent.getClientProperty("Type");

				// A "nonParm" component is any extra global field with no model parameter; all of
				// them share the RSI_PARAMETER limits of 8 digits, numbers only.
				if(!usesDocumentProps && textComponent.getClientProperty("nonParm") != null) {
					GlobalParm item = GlobalParm.RSI_PARAMETER;
					parameter.type = item.type;
					parameter.length = item.length;
					parameter.format = item.format;
					return parameter;
				}

				for(GlobalParm item : GlobalParm.values())
					if(item.type == gType) {
						parameter.type = item.type;
						parameter.length = item.length;
						parameter.format = item.format;
						return parameter;
					}
			break;
			case TRUNKING_CHANNEL:
				Channel2.TrunkTalkgroupFieldIds c2parm = (Channel2.TrunkTalkgroupFieldIds) textComponent.getClientProperty("Type");

				for(TrunkingChannelParm item : TrunkingChannelParm.values()) {
					if (item.type == c2parm) {
						parameter.type = item.type;
						parameter.length = item.length;
						parameter.format = item.format;
						return parameter;
					}
				}
			break;
			case TRUNKING_SYSTEM:
				ZennovanParameters.ParameterId cpParm = usesDocumentProps ? (ZennovanParameters.ParameterId) document.getProperty("Type") : (ZennovanParameters.ParameterId) textComponent.getClientProperty("Type");

				for(TrunkingSystemParm item : TrunkingSystemParm.values())
					if(item.type == cpParm) {
						parameter.type = item.type;
						parameter.length = item.length;
						parameter.hexLength = item.hexLength;
						parameter.format = item.format;
						return parameter;
					}
			break;
			case ZONE:
				Zone.ZoneParameter zparm = (Zone.ZoneParameter) textComponent.getClientProperty("Type");

				for(ZoneParm item : ZoneParm.values())
					if(item.type == zparm) {
						parameter.type = item.type;
						parameter.length = item.length;
						parameter.format = item.format;
						return parameter;
					}
			break;
			case GLOBAL_CONV, GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT, GLOBAL_CONV_MAIN_MENU, GLOBAL_CONV_PROGRAMMABLE_BUTTONS, GLOBAL_CONV_PROGRAMMING_MENU, GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS, GLOBAL_TRUNKING, GLOBAL_TRUNKING_MAIN_MENU:
				return null;
		}

		return null;
	}

	/** Checks to see if the text that would result from
		* this insertion would fit into the textbox.
		* @return true if it fits, false otherwise */
	private boolean fitsLength(String text){
		// Example: document "1234" with "23" selected and "9" inserted gives 4 + 1 - 2 = 3
		// characters; for TALK_GROUP that fits both the 5 decimal and 4 hex limits.
		int totalLengthWithInsert;

		if (textComponent.getSelectedText() != null) {
			totalLengthWithInsert = document.getLength() + text.length() - textComponent.getSelectedText().length();
		} else {
			totalLengthWithInsert = document.getLength() + text.length();
		}

		if (isDecHexValid(param.format)) {
			if(totalLengthWithInsert > param.hexLength)
				return false;
		} else {
			if(totalLengthWithInsert > param.length) {
				return false;
			}
		}

		return true;
	}


	/** Checks if the current boolean option can be used and is enabled */
	private boolean isDecHexValid(FieldFormat format) {
		// The result depends on param.format; only the three DEC_HEX formats can return true, and
		// only while their matching RES hex flag is set.
		boolean decHexCheck = false;

		if (param.format == FieldFormat.DEC_HEX_UID) {
			decHexCheck = RES.isUidHex();
		} else if (param.format == FieldFormat.DEC_HEX_TGID) {
			decHexCheck = RES.isTgidHex();
		} else if (param.format == FieldFormat.DEC_HEX_NAC) {
			decHexCheck = RES.isNacHex();
		}

		return decHexCheck;
	}


	/**
	 * Table cells skip the length check here, because their limits differ per column and the apply
	 * methods enforce them afterwards with rejectText. The character check runs on the inserted
	 * fragment, so a NUM_ONLY field accepts "12" typed into "3" but rejects a pasted "1a"; an
	 * empty fragment fails the integer check.
	 */
	private boolean validateInsert(DocumentFilter.FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
		if(!fitsLength(text) && !usesDocumentProps) return false;

		boolean decHexCheck = isDecHexValid(param.format);

		switch(param.format) {
			case ANY:
			break;
			case HEX_ONLY: {
				if (!isHex(text))
					return false;
			} break;
			case NUM_AND_DECIMAL_ONLY: {
				if (!isDecimal(text))
					return false;
			} break;
			case NUM_ONLY: {
				if (!isInteger(text) )
					return false;
			} break;
			case DEC_HEX_UID, DEC_HEX_TGID, DEC_HEX_NAC: {
				if (decHexCheck) {
					if (!isHex(text)) {
						return false;
					}
				} else {
					if (!isInteger(text)) {
						return false;
					}
				}
			} break;
		}

		return true;
	}


	/**
	 * Runs after the document has changed, so textComponent.getText() already holds the new value
	 * that the per-category methods parse and store; host.dataReceived is called first when
	 * RES.trackEdits is set.
	 */
	private void applyChange() {
		if(filtering) {
			try{
				if(textComponent == null) return;

				if(RES.trackEdits)
					host.dataReceived();

				switch(category) {
					case CONV_CHANNEL:
						applyChannel();
					break;
					case CONV_SYSTEM:
						applyConvSystem();
					break;
					case GLOBAL:
						applyGlobal();
					break;
					case TRUNKING_CHANNEL:
						applyTrunkingChannel();
					break;
					case TRUNKING_SYSTEM:
						applyTrunkingSystem();
					break;
					case ZONE:
						applyZone();
					break;
					default:
						logger.warn("Invalid Category {}, CLASS: {}, LINE: {}", category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
					break;
				}
			} catch(BadLocationException e) {
				logger.error("Error Setting DocFilter Parameter", e);
			}
		}
		// Reset on every path, including when filtering is off, so the table-mode flag never leaks
		// into the next event.
		usesDocumentProps = false;
	}


	/**
	 * Captures the zone and its current label before writing, so the undo record holds the old
	 * value. The zone view is disabled while the zones reload, and the channel index saved before
	 * the reload is selected again afterwards.
	 */
	private void applyZone() throws BadLocationException {
		systemId = host.getSelectedZone();
		Zone.ZoneParameter parm = (Zone.ZoneParameter) param.type;
		int tempChannel = host.getSelectedIndex();
		Object[] values = {systemId, RES.zennovan.getZoneParameter(systemId, parm)};

		switch(parm) {
			case LABEL:
				RES.zennovan.setZoneParameter(systemId, Zone.ZoneParameter.LABEL, textComponent.getText());
				host.getZoneView().setEnabled(false);
				host.reloadZones(systemId);
				host.setSelectedIndex(tempChannel);
				host.getZoneView().setEnabled(true);
			break;
			default:
				parentFrame = null;
				logger.warn("Invalid Parm received {} of Category {}, CLASS: {}, LINE: {}", parm.toString(), category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
			break;
		}

		scheduleUpdate(parm, values, false, false, parentFrame, UndoManager.ChangeType.ZONE_PARM);
	}


	/**
	 * Only values edited outside tables capture the old value and schedule an undo record;
	 * table-cell rules here only trim bad keystrokes with rejectText and do not write the model.
	 */
	private void applyTrunkingSystem() throws BadLocationException {
		ZennovanParameters.ParameterId parm = (ZennovanParameters.ParameterId) param.type;
		String text = textComponent.getText();
		int system = RES.getSelectedSystem();

		Object value;
		Object[] values = new Object[2];
		if(!usesDocumentProps) {
			values[0] = system;
			values[1] = RES.zennovan.getTrunkingSystemParameter(system, parm);
		}

		switch(parm) {
			case OTAP_UDP_PORT, DATA_KMF_UDP_PORT, DATA_KMF_OTAR_UDP_PORT, TEXT_MESSAGE_UDP_PORT, TIER_2_LOCATION_SERVICES_UDP_PORT, INTERCONNECT_KEY:
				// An empty field stores the parameter's default value instead of failing to parse.
				if(!text.isEmpty())
					value = Integer.parseInt(text);
				else
					value = (int) parm.defaultValue;

				RES.zennovan.setTrunkingSystemParameter(system, parm, value);
			break;
			case TIER_2_LOCATION_SERVICES_SERVER_IP_ADDRESS:
				// Each address octet is its own field: a value over 255 is rewritten as "255" with
				// filtering off, then all four octets are read back from the panel and passed to
				// ToneUtils.toIntFrom4 from the last byte to the first.
				if(!text.isEmpty()) {
					if(Integer.parseInt(text) > 255) {
						setFiltering(false);
						textComponent.setText("255");
						setFiltering(true);
					}
				}

				byte[] ip = host.getSystemPanels().getTrunkingSystemPanel().getTier2LocationServerIp();
				value = ToneUtils.toIntFrom4(ip[3], ip[2], ip[1], ip[0]);
				RES.zennovan.setTrunkingSystemParameter(system, parm, value);
			break;
			case DATA_KMF_IP_ADDRESS:
				if(!text.isEmpty()) {
					if(Integer.parseInt(text) > 255) {
						setFiltering(false);
						textComponent.setText("255");
						setFiltering(true);
					}
				}

				ip = host.getSystemPanels().getTrunkingSystemPanel().getDataKmfIp();
				value = ToneUtils.toIntFrom4(ip[3], ip[2], ip[1], ip[0]);
				RES.zennovan.setTrunkingSystemParameter(system, parm, value);
			break;
			case SNDCP_SUBSCRIBER_IP_ADDRESS:
				if(!text.isEmpty()) {
					if(Integer.parseInt(text) > 255) {
						setFiltering(false);
						textComponent.setText("255");
						setFiltering(true);
					}
				}

				ip = host.getSystemPanels().getTrunkingSystemPanel().getSndcpSubscriberIp();
				value = ToneUtils.toIntFrom4(ip[3], ip[2], ip[1], ip[0]);
				RES.zennovan.setTrunkingSystemParameter(system, parm, value);
			break;
			case EMERGENCY_POST_WARNING_TIMER, EMERGENCY_PRE_WARNING_TIMER:
				// A value is stored only inside its range, 5 to 120 for the pre-warning timer and
				// 1 to 120 for post-warning; e.g. typing "3" into pre-warning stores nothing, and
				// the following "0" stores 30. reformatTrunkingSystem clamps whatever is left on
				// focus loss.
				if(!text.isEmpty()) {
					value = Integer.parseInt(text);
					if(((int) value) <= 120 && (((int) value) >= 5 && parm == ZennovanParameters.ParameterId.EMERGENCY_PRE_WARNING_TIMER || ((int) value) >= 1 && parm == ZennovanParameters.ParameterId.EMERGENCY_POST_WARNING_TIMER))
						RES.zennovan.setTrunkingSystemParameter(system, parm, (int) value);
				}
			break;
			// Nothing is checked while typing these lists; their decimal columns are tidied in
			// insertUpdate.
			case CHANNEL_ID_LIST_ENTRY, CONTROL_CHANNEL_LIST_ENTRY:
			break;
			case UNIT_CALL_ID_LIST_ENTRY:
				// Column 2 holds the unit id, clamped to 0 to 0xFFFFFE in the current hex or
				// decimal mode and rewritten by clampNumber; other columns only limit the text to
				// 16 characters.
				if(editingColumn == 2 && !text.isEmpty()) {
					if(isHexOrDecimal(text, RES.isUidHex())) {
						clampNumber(0x000000, 0xFFFFFE, text, RES.isUidHex());
					} else {
						rejectText(text);
					}
				} else {
					if(text.length() > 16) {
						rejectText(text);
					}
				}
			break;
			case TALK_GROUP_ID_LIST_ENTRY, ANNOUNCEMENT_GROUP_ID_LIST_ENTRY:
				if(editingColumn == 1) {
					if(text.length() > 16) {
						rejectText(text);
					}
				} else if(editingColumn == 2 && !text.isEmpty()) {
					if(isHexOrDecimal(text, RES.isTgidHex())) {
						clampNumber(0x0000, 0xFFFF, text, RES.isTgidHex());
					} else {
						rejectText(text);
					}
				}
			break;
			case SITE_LIST_ENTRY:
				if(editingColumn == 1) {
					if(text.length() > 16) {
						rejectText(text);
					}
				} else if(editingColumn > 1 && editingColumn < 4) {
					// Columns 2 and 3 take up to three digits and column 4 up to four hex digits;
					// removing skips the character test because insertedText is empty during a
					// deletion.
					if(text.length() > 3 || (!removing && !isInteger(insertedText))) {
						rejectText(text);
					}
				} else if(editingColumn == 4) {
					if(text.length() > 4 || (!removing && !isHex(insertedText))) {
						rejectText(text);
					}
				}
			break;
			case PREFERRED_SITE_LIST_ENTRY:
				if(editingColumn == 1 || editingColumn == 2) {
					if(text.length() > 3 || (!removing && !isInteger(insertedText))) {
						rejectText(text);
					}
				} else if(editingColumn == 4) {
					if(text.length() > 4 || (!removing && !isHex(insertedText))) {
						rejectText(text);
					}
				}
			break;
			case SENTINEL_IDS_LIST_ENTRY:
				if(editingColumn == 1 && !text.isEmpty()) {
					if(isHexOrDecimal(text, RES.isUidHex())) {
						clampNumber(0x000000, 0xFFFFFE, text, RES.isUidHex());
					} else {
						rejectText(text);
					}
				} else if(editingColumn == 2 && (text.length() > 4 || (!removing && !isHex(insertedText)))){
					rejectText(text);
				}
			break;
			case UNIT_ID:
				if(!text.isEmpty()) {
					// The unit id is clamped twice: first to 0x000001 to 0xFFFFFB, then by
					// KeyStore.clampUnitId for the system selected in the host's system combo.
					value = clampNumber(0x000001, 0xFFFFFB, text, RES.isUidHex());
					value = KeyStore.clampUnitId(host.getSystemCombo().getSelectedIndex(), (int)(value));
					RES.zennovan.setTrunkingSystemParameter(system, parm, value);
				}
			break;
			case STATUS_UPDATE_SINGLE_UNIT_ID, MESSAGE_UPDATE_SINGLE_UNIT_ID:
				if(!text.isEmpty()) {
					value = clampNumber(0x000001, 0xFFFFFE, text, RES.isUidHex());
					RES.zennovan.setTrunkingSystemParameter(system, parm, value);
				}
			break;
			case WACN_ID, REGISTRATION_SYSTEM_ID:
				// These ids are typed in hex, so "1A3" is stored as 0x1A3; an empty field stores
				// the default value.
				if(!text.isEmpty())
					value = Integer.parseInt(text, 0x10);
				else
					value = (int) parm.defaultValue;

				RES.zennovan.setTrunkingSystemParameter(system, parm, value);
			break;
			case SYSTEM_ID:
				if(!text.isEmpty())
					value = Integer.parseInt(text, 0x10);
				else
					value = (int) parm.defaultValue;

				// The selected system is renamed to the id in upper-case hex, e.g. "1a3" becomes
				// "1A3".
				host.setSelectedName(Integer.toHexString((int)value).toUpperCase());
				RES.zennovan.setTrunkingSystemParameter(system, parm, value);
			break;
			case HOME_SITE_ID, HOME_RFSS_ID:
				if(!text.isEmpty())
					value = Integer.parseInt(text);
				else
					value = (int) parm.defaultValue;

				RES.zennovan.setTrunkingSystemParameter(system, parm, value);
			break;
			case INTERCONNECT_SHORT_FORM_LIST_ENTRY:
				if(editingColumn == 1) {
					if(text.length() > 16) {
						rejectText(text);
					}
				} else if(editingColumn == 2){
					if(text.length() > 3 || !isInteger(insertedText)) {
						rejectText(text);
					}
				}
			break;
			case INTERCONNECT_LONG_FORM_LIST_ENTRY:
				if(editingColumn == 1) {
					if(text.length() > 16) {
						rejectText(text);
					}
				} else if(editingColumn == 2){
					// Column 2 takes up to 34 dialing characters, limited to digits, '#' and '*'.
					if(text.length() > 34 || !isDtmfDigits(insertedText)) {
						rejectText(text);
					}
				}
			break;
			case MESSAGE_UPDATE_ALIAS_LIST_ENTRY:
			case STATUS_UPDATE_ALIAS_LIST_ENTRY:
				if(editingColumn == 1) {
					if(text.length() > 16) {
						rejectText(text);
					}
				} else if(editingColumn == 2) {
					if(!text.isEmpty()) {
						if (isHexOrDecimal(text, RES.isUidHex())) {
							clampNumber(0x000000, 0xFFFFFE, text, RES.isUidHex());
						} else {
							rejectText(text);
						}
					}
				}
			break;
			case DYNAMIC_REGROUPING_GROUP_ID:
				// Only the length is limited here, to the 5 characters in the TrunkingSystemParm
				// table.
				if(text.length() > param.length) {
					rejectText(text);
				}
			break;
			default:
				parentFrame = null;
				logger.warn("Invalid Parm received {} of Category {}, CLASS: {}, LINE: {}", parm.toString(), category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
			break;
		}

		if(!usesDocumentProps) {
			scheduleUpdate(parm, values, false, false, parentFrame, UndoManager.ChangeType.SYSTEM_TRUNK_PARM);
		}
	}

	// Define a bitmask for the lower 16 bits
	private static int lowWordMask = 0x0000FFFF;

	// This method merges `newValue` into the existing `currValue` depending on whether it is the secondary ID.
	public static int mergeBits(int currValue, int newValue, boolean isSecondary) {
		int value;
		if (isSecondary) {
			// Keep only the upper 16 bits of currValue, then put newValue into the lower 16 bits
			value = currValue & (lowWordMask << 16) | newValue;
		} else {
			// Shift newValue left by 16 bits, then OR it with the lower 16 bits of currValue
			value = currValue & lowWordMask | (newValue << 16);
		}
		return value;
	}


	/**
	 * Edits one talkgroup of the selected zone and channel, capturing the old value first so the
	 * undo record can restore it.
	 */
	private void applyTrunkingChannel() throws BadLocationException {
		Channel2.TrunkTalkgroupFieldIds parm = (Channel2.TrunkTalkgroupFieldIds) param.type;
		String text = textComponent.getText();
		channel = host.getSelectedIndex();
		systemId = host.getSelectedZone();

		Object value;
		Object[] values = {systemId, channel, RES.zennovan.getTrunkingChannelParameter(systemId, channel, parm)};

		switch(parm) {
			case DTMF_ID:
				// Two text fields share one stored int: a non-zero "DTMF" client property selects
				// the low 16 bits, zero the high 16 bits. Example: stored 0x00120034 and "56"
				// typed into the secondary field stores 0x00120056.
				if (!text.isEmpty()) {
					int newVal = Integer.parseInt(text, 16);
					int currValue = (int)RES.zennovan.getTrunkingChannelParameter(systemId, channel, parm);
					boolean isSecondary = ((int)textComponent.getClientProperty("DTMF") != 0);
					value = mergeBits(currValue, newVal, isSecondary);

					RES.zennovan.setTrunkingChannelParameter(systemId, channel, parm, value);
				}
			break;
			case LABEL:
				// A label edited in table column 1 is not written here. Outside tables it goes to
				// the model and is mirrored into column 1 of the channel table while the table's
				// selection listener is disabled.
				if(usesDocumentProps && editingColumn == 1) {
					break;
				} else {
					RES.zennovan.setTrunkingChannelParameter(systemId, channel, Channel2.TrunkTalkgroupFieldIds.LABEL, text);
					host.getChannelTable().getSelectionListener().setEnabled(false);
					int row = host.getChannelTable().getSelectedRow();
					if (row > -1) {
						host.getChannelTable().getModel().setValueAt(text, row, 1);
					}
					host.getChannelTable().getSelectionListener().setEnabled(true);
				}
			break;
			default:
				parentFrame = null;
				logger.warn("Invalid Parm received {} of Category {}, CLASS: {}, LINE: {}", parm.toString(), category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
			break;
		}

		scheduleUpdate(parm, values, false, false, parentFrame, UndoManager.ChangeType.CHANNEL_TRUNK_PARM);
	}


	private void applyGlobal() throws BadLocationException {
		ZennoVan.ZennoVanParameter parm = (ZennoVan.ZennoVanParameter) param.type;
		String text = textComponent.getText();
		boolean saveChange = true;

		Object value;
		Object[] values = new Object[1];
		// Returns early, with no record, for a global field that has neither a parameter id nor a
		// "nonParm" marker.
		if (parm == null && textComponent.getClientProperty("nonParm") == null) return;

		// Extra fields keyed by "nonParm" only have their length limited while typing, 8
		// characters except 5 for "MNP"; reformatGlobal parses and stores them on focus loss, so
		// no undo record is made here.
		if(textComponent.getClientProperty("nonParm") != null) {
			if(textComponent.getClientProperty("nonParm").equals("RSI")) {
				if (text.length() > 8) {
					rejectText(text);
				}
				return;
			} else if(textComponent.getClientProperty("nonParm").equals("KMF_RSI")) {
				if(text.length() > 8) {
					rejectText(text);
				}
				return;
			} else if(textComponent.getClientProperty("nonParm").equals("MNP")) {
				if (text.length() > 5) {
					rejectText(text);
				}
				return;
			} else if(textComponent.getClientProperty("nonParm").equals("GROUP_RSI")) {
				if (text.length() > 8) {
					rejectText(text);
				}
				return;
			}
		}

		if(!usesDocumentProps) {
			values[0] = RES.zennovan.getGlobalParameter(parm);
		}

		switch(parm) {
			// Password text is not stored while typing; reformatGlobal packs it on focus loss once
			// all six digits are present.
			case USER_PASSWORD, POWER_UP_PASSWORD, ADMIN_PASSWORD, PC_ACCESS_PASSWORD:
			break;
			case NETWORK_INTERFACE_PASSWORD:
				// Stored as 8 bytes of ASCII padded with zeros, see asciiBytes.
				RES.zennovan.setGlobalParameter(parm, asciiBytes(text));
			break;
			case CODE_PLUG_VERSION, RADIO_NAME:
				RES.zennovan.setGlobalParameter(parm, text);
			break;
			case FIXED_STATION_CONTROL_UDP_PORT, FIXED_STATION_VOICE_UDP_PORT:
				if(!text.isEmpty())
					value = Integer.parseInt(text);
				else
					value = (int) parm.defaultValue;

				RES.zennovan.setGlobalParameter(parm, value);
			break;
			case GPS_PERIODIC_TRIGGER_TIME:
				if(!text.isEmpty())
					value = Integer.valueOf(text);
				else
					value = (int) parm.defaultValue;

				RES.zennovan.setGlobalParameter(parm, value);
			break;
			case GPS_DESTINATION_ID:
				if(!text.isEmpty())
					value = Integer.parseInt(text);
				else
					value = (int) parm.defaultValue;

				RES.zennovan.setGlobalParameter(parm, value);
			break;
			case AUTHENTICATION_KEYLOADING_PORT:
				if(!text.isEmpty())
					value = Integer.parseInt(text);
				else
					value = (int) parm.defaultValue;

				RES.zennovan.setGlobalParameter(parm, value);
			break;
			case FIXED_STATION_IP_ADDRESS:
				if(!text.isEmpty()) {
					if(Integer.parseInt(text) > 255) {
						setFiltering(false);
						textComponent.setText("255");
						setFiltering(true);
					}
				}

				byte[] ip = host.getIpAddress();
				value = ToneUtils.toIntFrom4(ip[3], ip[2], ip[1], ip[0]);
				RES.zennovan.setGlobalParameter(parm, value);
			break;
			case FIXED_STATION_SUBNET_MASK:
				if(!text.isEmpty()) {
					if(Integer.parseInt(text) > 255) {
						setFiltering(false);
						textComponent.setText("255");
						setFiltering(true);
					}
				}

				ip = host.getSecondaryIp();
				value = ToneUtils.toIntFrom4(ip[3], ip[2], ip[1], ip[0]);
				RES.zennovan.setGlobalParameter(parm, value);
			break;
			case FIXED_STATION_DEFAULT_GATEWAY:
				if(!text.isEmpty()) {
					if(Integer.parseInt(text) > 255) {
						setFiltering(false);
						textComponent.setText("255");
						setFiltering(true);
					}
				}

				ip = host.getTertiaryIp();
				value = ToneUtils.toIntFrom4(ip[3], ip[2], ip[1], ip[0]);
				RES.zennovan.setGlobalParameter(parm, value);
			break;
			case CRYPTO_VARIABLE_ENTRY:
				// Deletions are not checked at all for the crypto table.
				if(removing) return;

				// Column 0 takes up to 5 digits and column 2 up to 4 hex digits; column 3 holds
				// the key, whose limit depends on the algorithm in column 1 of the same row: 16
				// hex digits for DES and DESER, 10 for RCE and 64 for AES.
				if(editingColumn == 0) {
					if(text.length() > 5 || !isInteger(insertedText)) {
						rejectText(text);
					}
				} else if(editingColumn == 2) {
					if(text.length() > 4 || !isHex(insertedText)) {
						rejectText(text);
					}
				} else if(editingColumn == 3) {
					if((table.getValueAt(editingRow, 1) == ZennoVan.CryptoAlgorithm.DES || table.getValueAt(editingRow, 1) == ZennoVan.CryptoAlgorithm.DESER)
							&& (text.length() > 16 || !isHex(insertedText))) {
						rejectText(text);
					} else if(table.getValueAt(editingRow, 1) == ZennoVan.CryptoAlgorithm.RCE && (text.length() > 10|| !isHex(insertedText))) {
						rejectText(text);
					} else if(table.getValueAt(editingRow, 1) == ZennoVan.CryptoAlgorithm.AES && (text.length() > 64|| !isHex(insertedText))) {
						rejectText(text);
					} else if(insertedText.length() > 1) {
						textComponent.setText("");
					}
				}
			break;
			case KEY_ENTRY:
				if(editingColumn == 2) {
					if(text.length() > 16) {
						rejectText(text);
					}
				}
			break;
			case BAND:
				// Band edits are never recorded for undo.
				saveChange = false;
			break;
			default:
				parentFrame = null;
				logger.warn("Invalid Parm received {} of Category {}, CLASS: {}, LINE: {}", parm.toString(), category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
			break;
		}

		if(!usesDocumentProps && saveChange) {
			scheduleUpdate(parm, values, false, false, parentFrame, UndoManager.ChangeType.GLOBAL_PARM);
		}
	}


	/**
	 * Works only while a channel is selected; the old value is captured first for the undo record.
	 */
	private void applyChannel() throws BadLocationException {
		systemId = host.getSelectedZone();
		channel = host.getSelectedIndex();

		String text = textComponent.getText();
		ChannelFields.ChannelParameter parm = (ChannelFields.ChannelParameter) param.type;
		Object[] values = {systemId, channel, RES.zennovan.getConventionalChannelParameter(systemId, channel, parm)};

		if(host.getSelectedIndex() != -1) {
			switch(parm) {
				case LABEL:
					// In the channel table, column 1 holds the alias: too long text loses its new
					// character, then the whole document text is sent to host.setChannelAlias.
					if(usesDocumentProps && editingColumn == 1) {
						if (text.length() > 16) {
							rejectText(text);
						}
						host.setChannelAlias(systemId, channel, document.getText(0, document.getLength()));
					} else {
						RES.zennovan.setConventionalChannelParameter(systemId, channel, ChannelFields.ChannelParameter.LABEL, text);
						host.getChannelTable().getSelectionListener().setEnabled(false);
						int row = host.getChannelTable().getSelectedRow();
						if(row > -1) {
							host.getChannelTable().getModel().setValueAt(text, row, 1);
						}
						host.getChannelTable().getSelectionListener().setEnabled(true);
					}
				break;
				// Frequencies are not stored while typing here; insertUpdate stores them when they
				// fall in band, and reformatChannel rounds them on focus loss.
				case TX_FREQUENCY, RX_FREQUENCY:
				break;
				case TX_NAC, RX_NAC:
					if(!text.isEmpty()) {
						// The NAC is clamped to 0x000 to 0xFFF in the current display mode before
						// being stored.
						Object value = clampNumber(0x000, 0xFFF, text, RES.isNacHex());
						// For TX only, the values F7E and F7F trigger a warning and are replaced
						// with F7D, written through the filter bypass so this filter does not run
						// again; in decimal mode the four characters become "3965", the decimal
						// form of 0xF7D, e.g. "3966" becomes "3965".
						if(((int)(value) == 0xF7E | (int)(value) == 0xF7F) && parm == ChannelFields.ChannelParameter.TX_NAC) {
							RES.showAlert("The TX NAC values F7E and F7F are reserved.\n Please use other values.", "Reserved NAC Warning", Alert.AlertType.WARNING, host);
							if(RES.isNacHex()) {
								super.replace(filterBypass, 0, 3, "F7D", attributes);
							} else {
								super.replace(filterBypass, 0, 4, "F7D".valueOf(0xF7D), attributes);
							}
							value = 0x000F7D;
						}

						RES.zennovan.setConventionalChannelParameter(systemId, channel, parm, value);
					}
				break;
				case TALK_GROUP:
					if(!text.isEmpty()) {
						Object value = clampNumber(0x0000, 0xFFFF, text, RES.isTgidHex());
						RES.zennovan.setConventionalChannelParameter(systemId, channel, parm, value);
					}
				break;
				default:
					parentFrame = null;
					logger.warn("Invalid Parm received {} of Category {}, CLASS: {}, LINE: {}", parm.toString(), category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
				break;
			}

			scheduleUpdate(parm, values, false, false, parentFrame, UndoManager.ChangeType.CHANNEL_CONV_PARM);
		}
	}

	/**
	 * Same shape as applyTrunkingSystem: table cells only get keystroke trimming, and only
	 * non-table edits save an undo record.
	 */
	private void applyConvSystem() throws BadLocationException {

		ConvSystem.ConventionalParameter parm = (ConvSystem.ConventionalParameter) param.type;
		String text = textComponent.getText();
		int system = RES.getSelectedSystem();

		Object value;

		Object[] values = new Object[2];
		if(!usesDocumentProps) {
			values[0] = system;
			values[1] = RES.zennovan.getConventionalSystemParameter(system, parm);
		}

		switch(parm) {
			case SUBSCRIBER_IP_ADDRESS:
				if(!text.isEmpty()) {
					if(Integer.parseInt(text) > 255) {
						setFiltering(false);
						textComponent.setText("255");
						setFiltering(true);
					}
				}

				byte[] ip = host.getSystemPanels().getConventionalSystemPanel().getSubscriberIp();
				value = ToneUtils.toIntFrom4(ip[3], ip[2], ip[1], ip[0]);
				RES.zennovan.setConventionalSystemParameter(system, parm, value);
			break;
			case EMERGENCY_POST_WARNING_TIMER, EMERGENCY_PRE_WARNING_TIMER:
				if(!text.isEmpty()) {
					value = Integer.parseInt(text);
					// The same ranges as the trunking timers: 5 to 120 for pre-warning and 1 to
					// 120 for post-warning, with out-of-range values left unstored until
					// reformatConvSystem clamps them.
					if(((int)value) <= 120 && (((int)value) >= 5 && parm == ConvSystem.ConventionalParameter.EMERGENCY_PRE_WARNING_TIMER || ((int)value) >= 1 && parm == ConvSystem.ConventionalParameter.EMERGENCY_POST_WARNING_TIMER)) {
						RES.zennovan.setConventionalSystemParameter(system, parm, ((int)value));
					}
				}
			break;
			case SYSTEM_TARGET_ADDRESS:
				if(!text.isEmpty()) {
					// Parsed as hex and stored only within 0 to 0xFFFFFF, the range of six hex
					// digits.
					value = Integer.parseInt(text, 16);
					if((int)value >= 0 && (int)value <= 0xFFFFFF)
						RES.zennovan.setConventionalSystemParameter(system, parm, value);
				}
			break;
			case P25_UID:
				if(!text.isEmpty()) {
					// Clamped to 1 to 0x98967F; the selected system is then renamed to the id in
					// the current display mode.
					value = clampNumber(0x000001, 0x98967F, text, RES.isUidHex());
					host.setSelectedName(RES.isUidHex() ? Integer.toHexString((int)(value)).toUpperCase() : Integer.toString((int)(value)));
					RES.zennovan.setConventionalSystemParameter(system, parm, value);
				}
			break;
			case UNIT_CALL_ALIAS_LIST_ENTRY:
				if(editingColumn == 2 && !text.isEmpty()) {
					if(isHexOrDecimal(text, RES.isUidHex())) {
						clampNumber(0x000000, 0x98967F, text, RES.isUidHex());
					} else {
						rejectText(text);
					}
				} else if(text.length() > 16) {
					rejectText(text);
				}
			break;
			case USER_TGID_PICK_LIST_ENTRY:
				if(!text.isEmpty()) {
					if(isHexOrDecimal(text, RES.isTgidHex())) {
						clampNumber(0x000001, 0x00FFFF, text, RES.isTgidHex());
					} else {
						rejectText(text);
					}
				}
			break;
			case MDC_LIST_ENTRY:
				// MDC columns 1 and 2 allow 3 and 4 hex characters in hex mode, or 4 and 5 digits
				// in decimal mode, where the fragment may also contain the decimal separator.
				if(RES.isUidHex()) {
					if(editingColumn == 1) {
						if(text.length() > 3 || !isHex(insertedText)) {
							rejectText(text);
						}
					} else if(editingColumn == 2) {
						if(text.length() > 4 || !isHex(insertedText)) {
							rejectText(text);
						}
					}
				} else {
					if(text.length() > 0) {
						if(editingColumn == 1) {
							if(text.length() > 4 || !isDecimal(insertedText)) {
								rejectText(text);
							}
						} else if(editingColumn == 2) {
							if(text.length() > 5 || !isDecimal(insertedText)) {
								rejectText(text);
							}
						}
					}
				}
			break;
			case USER_NAC_PICK_LIST_ENTRY:
				if(!text.isEmpty()) {
					if (isHexOrDecimal(text, RES.isNacHex())) {
						clampNumber(0x000, 0xFFF, text, RES.isNacHex());
					} else {
						rejectText(text);
					}
				}
			break;
			case DTMF_LIST_ENTRY:
				// List entries accept up to param.length characters drawn from digits, A to D in
				// either case, '#' and '*'.
				if(text.length() > param.length || !isDtmfChars(insertedText)) {
					rejectText(text);
				}
			break;
			case FIVE_TONE_LIST_ENTRY:
				if(text.length() > param.length) {
					rejectText(text);
				}
			break;
			case TWO_TONE_LIST_ENTRY:
				if(removing) return;

				// Columns 1 and 3 take numbers of up to 6 characters including the decimal
				// separator, and column 5 a name of up to 16 characters; deletions return before
				// any check.
				if(editingColumn == 1 || editingColumn == 3) {
					if(text.length() > 6 || !isDecimal(insertedText)) {
						rejectText(text);
					}
				} else if(editingColumn == 5) {
					if(text.length() > 16) {
						rejectText(text);
					}
				}
			break;
			case STATUS_UPDATE_ALIAS_LIST_ENTRY:
				if(removing) return;

				if(editingColumn == 1) {
					if(text.length() > 16) {
						rejectText(text);
					}
				} else if(editingColumn == 2) {
					if(text.length() > 3 || !isInteger(insertedText)) {
						rejectText(text);
					}
				}
			break;
			case TEXT_MESSAGE_LIST_ENTRY:
				if(removing) return;

				if(editingColumn == 1) {
					if(text.length() > 128) {
						rejectText(text);
					}
				} else if(editingColumn == 2) {
					if(text.length() > 5 || !isInteger(insertedText)) {
						rejectText(text);
					}
				}
			break;
			case PHONE_NUMBER_LIST_ENTRY:
				if(removing) return;

				if(editingColumn == 1) {
					if(text.length() > 16) {
						rejectText(text);
					}
				} else if(editingColumn == 2) {
					if(text.length() > 14 || !isInteger(insertedText)) {
						rejectText(text);
					}
				}
			break;
			case PHONE_DTMF_START_CODE, PHONE_DTMF_END_CODE, PHONE_DTMF_ANSWER_CODE:
				// Only the letters A to D are accepted; the bytes are stored once the code reaches
				// its full length, e.g. a START_CODE of length 2 stores nothing after "A" and
				// stores the code after "AB".
				if(!(text.length() > param.length || !isDtmfCodeChars(insertedText))) {
					byte[] byteArray = ToneUtils.dtmfStringToBytes(text, param.length);
					if(text.length() == param.length) {
						RES.zennovan.setConventionalSystemParameter(system, parm, byteArray);
					}
				} else {
					rejectText(text);
				}
			break;
			case RADIO_ACCOUNTABILITY_ID:
				// Each valid keystroke stores the whole id as DTMF bytes of param.length
				// characters.
				if(text.length() > param.length || !isDtmfChars(insertedText)) {
					rejectText(text);
				} else {
					byte[] byteArray = ToneUtils.dtmfStringToBytes(text, param.length);
					RES.zennovan.setConventionalSystemParameter(system, parm, byteArray);
				}
			break;
			default:
				parentFrame = null;
				logger.warn("Invalid Parm received {} of Category {}, CLASS: {}, LINE: {}", parm.toString(), category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
			break;
		}

		if(!usesDocumentProps) {
			scheduleUpdate(parm, values, false, false, parentFrame, UndoManager.ChangeType.SYSTEM_CONV_PARM);
		}
	}

	@Override
	public void focusLost(FocusEvent e) {
		captureFocus(e);

		if(filtering) {
			restartUpdateTimer();

			switch(category) {
				case CONV_CHANNEL:
					reformatChannel();
				break;
				case CONV_SYSTEM:
					reformatConvSystem();
				break;
				case GLOBAL:
					reformatGlobal();
				break;
				case TRUNKING_CHANNEL:
					reformatTrunkingChannel();
				break;
				case TRUNKING_SYSTEM:
					reformatTrunkingSystem();
				break;
				case ZONE:
					reformatZone();
				break;
				default:
					logger.warn("Invalid Category {}, CLASS: {}, LINE: {}", category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
				break;
			}
		}
		usesDocumentProps = false;
	}

	/**
	 * Reads the Type again instead of using param, because focus events do not run buildParamInfo.
	 */
	private void reformatChannel() {
		String text = textComponent.getText();
		ChannelFields.ChannelParameter parm;

		if(usesDocumentProps) {
			parm = (ChannelFields.ChannelParameter) document.getProperty("Type");
		} else {
			parm = (ChannelFields.ChannelParameter) textComponent.getClientProperty("Type");
		}

		Object value;
		switch(parm) {
			case LABEL: break;
			case TX_FREQUENCY: {
				// Frequency reformatting is skipped entirely while RES.useAltBands is set.
				if(RES.useAltBands) return;

				ArrayList<ZennoVan.RadioBand> programmableBands = RES.getBands();
				double min = minBandFrequency(programmableBands);

				// Empty text, the blank 9-character mask of three spaces, separator and five
				// spaces, or any length other than 9 is replaced by the lowest edge of the
				// programmable bands, without storing it.
				if(text.isEmpty() || text.equals("   " + RES.getDecimalSeparator() + "     ") || text.length() != 9) {
					String freqString = RES.toLocalFormat(RES.getNumberFormat().format(min));

					textComponent.setText(freqString);
					break;
				}

				value = RES.parseLocalNumber(text);

				// In-band values are rounded to 1.25 kHz steps, with a notice when rounding
				// changed them. An out-of-band value raises a warning and leaves min at the lowest
				// band edge, so the field and the model both get that edge, e.g. 200 MHz with only
				// VHF programmable becomes 136 MHz. Non-conventional channels skip the band check.
				if(RES.zennovan.isConventionalChannel(systemId, channel) && !isInBands((double)value, programmableBands)) {
					RES.showAlert( "Invalid frequency provided!", "Frequency Out Of Range", Alert.AlertType.WARNING, host);
				} else {
					min = roundFrequency((double)value);
					if(min != (double)value) {
						RES.showAlert("Frequencies must be multiples of 1" + RES.getDecimalSeparator() + "25 kHz. Frequency rounded.", "Frequency rounded", Alert.AlertType.INFORMATION, host);
					}
				}

				String freqString = RES.toLocalFormat(RES.getNumberFormat().format(min));

				setFiltering(false);
				textComponent.setText(freqString);
				setFiltering(true);
				if(host.getSelectedIndex() >= 0) RES.zennovan.setConventionalChannelParameter(host.getSelectedZone(), host.getSelectedIndex(), parm, min);

				// The TX power state is updated with undo recording off, so that follow-on change
				// does not add its own undo step.
				host.getOptions().setRecording(false);
				host.updateTxPowerState();
				host.getOptions().setRecording(true);

			} break;
			case RX_FREQUENCY: {
				if(RES.useAltBands) return;

				ArrayList<ZennoVan.RadioBand> programmableBands = RES.getBands();
				double min = minBandFrequency(programmableBands);

				if(text.isEmpty() || text.equals("   " + RES.getDecimalSeparator() + "     ") || text.length() != 9) {
					String freqString = RES.toLocalFormat(RES.getNumberFormat().format(min));

					textComponent.setText(freqString);
					break;
				}

				value = RES.parseLocalNumber(text);

				// RX uses the narrow table, which leaves out the 793 to 824 MHz range that TX
				// allows.
				if(!isInNarrowBands((double)value, programmableBands)) {
					RES.showAlert("Invalid frequency provided!", "Frequency Out Of Range", Alert.AlertType.WARNING, host);
				} else {
					min = roundFrequency((double) value);
					if(min != (double)value) {
						RES.showAlert("Frequencies must be multiples of 1" + RES.getDecimalSeparator() + "25 kHz. Frequency rounded.", "Frequency rounded", Alert.AlertType.INFORMATION, host);
					}
				}

				String freqString = RES.toLocalFormat(RES.getNumberFormat().format(min));

				setFiltering(false);
				textComponent.setText(freqString);
				setFiltering(true);
				if(host.getSelectedIndex() >= 0) RES.zennovan.setConventionalChannelParameter(host.getSelectedZone(), host.getSelectedIndex(), parm, min);
			} break;

			case TX_NAC, RX_NAC: break;
			case TALK_GROUP: break;
			default:
				logger.warn("Invalid Parm received {} of Category {}, CLASS: {}, LINE: {}", parm.toString(), category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
			break;
		}
	}


	/**
	 * Reads the Type again from the component or document, as focus events do not run
	 * buildParamInfo.
	 */
	private void reformatConvSystem() {
		Object value;
		int system = RES.getSelectedSystem();
		byte[] ip;
		String text = textComponent.getText();
		ConvSystem.ConventionalParameter parm;

		if(usesDocumentProps) {
			parm = (ConvSystem.ConventionalParameter) document.getProperty("Type");
		} else {
			parm = (ConvSystem.ConventionalParameter) textComponent.getClientProperty("Type");
		}

		switch(parm) {
			case P25_UID, SYSTEM_TARGET_ADDRESS: break;
			case EMERGENCY_POST_WARNING_TIMER, EMERGENCY_PRE_WARNING_TIMER:
				// Clamps the timer into range on focus loss, 120 at most and at least 5 for
				// pre-warning or 1 for post-warning, with empty text taking the default; the
				// stored value is then written back to the field so it shows exactly what the
				// model holds.
				if(RES.zennovan.isConventionalSystem(system)) {
					if(text.isEmpty()){
						value = (int) parm.defaultValue;
					} else {
						value = Integer.parseInt(text);
						if (((int) value) > 120) {
							value = 120;
						}
						if(((int) value) < 5 && parm == ConvSystem.ConventionalParameter.EMERGENCY_PRE_WARNING_TIMER) {
							value = 5;
						} else if(((int) value) < 1 && parm == ConvSystem.ConventionalParameter.EMERGENCY_POST_WARNING_TIMER) {
							value = 1;
						}
					}

					setFiltering(false);
					RES.zennovan.setConventionalSystemParameter(system, parm, value);
					textComponent.setText(RES.zennovan.getConventionalSystemParameter(system, parm).toString());
					setFiltering(true);
				}
			break;
			case PHONE_DTMF_START_CODE, PHONE_DTMF_END_CODE, PHONE_DTMF_ANSWER_CODE: break;
			case SUBSCRIBER_IP_ADDRESS:
				// An empty octet becomes "0" before the four octets are read back from the panel
				// and stored as one int.
				if(text.isEmpty())
					textComponent.setText("0");

				ip = host.getSystemPanels().getConventionalSystemPanel().getSubscriberIp();
				value = ToneUtils.toIntFrom4(ip[3], ip[2], ip[1], ip[0]);
				RES.zennovan.setConventionalSystemParameter(system, parm, value);
			break;
			case RADIO_ACCOUNTABILITY_ID: break;
			default:
				logger.warn("Invalid Parm received {} of Category {}, CLASS: {}, LINE: {}", parm.toString(), category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
			break;
		}
	}


	private void reformatGlobal() {
		String text = textComponent.getText();
		ZennoVan.ZennoVanParameter parm;
		Object value;
		byte[] ip;

		if(usesDocumentProps) {
			parm = (ZennoVan.ZennoVanParameter) document.getProperty("Type");
		} else {
			parm = (ZennoVan.ZennoVanParameter) textComponent.getClientProperty("Type");
		}

		// Extra fields with a "nonParm" marker are parsed here; text containing "N/A" is left
		// alone. Out-of-range or unparsable text resets to the range minimum: RSI and KMF_RSI take
		// 1 to 16777214, MNP 2 to 65535, GROUP_RSI 10000000 to 16777214.
		if(parm == null) {
			if(textComponent.getClientProperty("nonParm") != null) {
				if (!text.contains("N/A")) {
					if (textComponent.getClientProperty("nonParm").equals("RSI")) {
						int rsi;
						if (isInRange(text, 1, 16777214)) {
							rsi = Integer.parseInt(text);
						} else {
							setFiltering(false);
							rsi = 1;
							textComponent.setText(String.valueOf(rsi));
							setFiltering(true);
						}
						RES.zennovan.setRsi(rsi);
					} else if(textComponent.getClientProperty("nonParm").equals("KMF_RSI")) {
						int kmf;
						if (isInRange(text, 1, 16777214)) {
							kmf = Integer.parseInt(text);
						} else {
							setFiltering(false);
							kmf = 1;
							textComponent.setText(String.valueOf(kmf));
							setFiltering(true);
						}
						RES.zennovan.setKmfRsi(kmf);
					} else if(textComponent.getClientProperty("nonParm").equals("MNP")) {
						int mnp;
						if (isInRange(text, 2, 65535)) {
							mnp = Integer.parseInt(text);
						} else {
							setFiltering(false);
							mnp = 2;
							textComponent.setText(String.valueOf(mnp));
							setFiltering(true);
						}
						RES.zennovan.setMessageValue(mnp);
					} else if(textComponent.getClientProperty("nonParm").equals("GROUP_RSI")) {
						int groupRsi;
						if (isInRange(text, 10000000, 16777214)) {
							groupRsi = Integer.parseInt(text);
						} else {
							setFiltering(false);
							groupRsi = 10000000;
							textComponent.setText(String.valueOf(groupRsi));
							setFiltering(true);
						}
						// Only the first group RSI slot is set; the remaining six are written as
						// -1.
						RES.zennovan.setGroupRsi(new int[]{groupRsi, -1, -1, -1, -1, -1, -1});
					}
				}
			} else {
				logger.warn("NULL Parm received of Type {}, CLASS: {}, LINE: {}", textComponent.getClass().toGenericString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
			}

			return;
		}

		switch(parm) {
			case PC_ACCESS_PASSWORD: break;
			case NETWORK_INTERFACE_PASSWORD, GPS_DESTINATION_ID, CODE_PLUG_VERSION, RADIO_NAME, BAND: break;
			case FIXED_STATION_CONTROL_UDP_PORT, FIXED_STATION_VOICE_UDP_PORT:
				// A port above 65535 is reset to 65535 and stored; smaller values were already
				// stored while typing.
				if(!text.isEmpty())
					if(Integer.parseInt(textComponent.getText()) > 65535) {
						setFiltering(false);
						textComponent.setText("65535");
						RES.zennovan.setGlobalParameter(parm, 0xFFFF);
						setFiltering(true);
					}
			break;
			case GPS_PERIODIC_TRIGGER_TIME:
				if(!text.isEmpty()) {
					if (Integer.parseInt(textComponent.getText()) < 3) {
						setFiltering(false);
						textComponent.setText("3");
						RES.zennovan.setGlobalParameter(parm, 3);
						setFiltering(true);
					}
				}
			break;
			case AUTHENTICATION_KEYLOADING_PORT:
				if(!text.isEmpty())
					if(Integer.parseInt(textComponent.getText()) < 49165) {
						setFiltering(false);
						textComponent.setText("49165");
						RES.zennovan.setGlobalParameter(parm, 49165);
						setFiltering(true);
					}
			break;
			case FIXED_STATION_IP_ADDRESS:
				if(text.isEmpty())
					textComponent.setText("0");

				ip = host.getIpAddress();
				value = ToneUtils.toIntFrom4(ip[3], ip[2], ip[1], ip[0]);
				RES.zennovan.setGlobalParameter(parm, value);
			break;
			case FIXED_STATION_SUBNET_MASK:
				if(text.isEmpty())
					textComponent.setText("0");

				ip = host.getSecondaryIp();
				value = ToneUtils.toIntFrom4(ip[3], ip[2], ip[1], ip[0]);
				RES.zennovan.setGlobalParameter(parm, value);
			break;
			case FIXED_STATION_DEFAULT_GATEWAY:
				if(text.isEmpty())
					textComponent.setText("0");

				ip = host.getTertiaryIp();
				value = ToneUtils.toIntFrom4(ip[3], ip[2], ip[1], ip[0]);
				RES.zennovan.setGlobalParameter(parm, value);
			break;
			case USER_PASSWORD, POWER_UP_PASSWORD, ADMIN_PASSWORD:
				// Six digits are packed two per byte; empty text and every other length store
				// three bytes of 0xFF, with a warning for the wrong length, e.g. "12345" stores
				// 0xFF 0xFF 0xFF after the alert.
				if(text.length() == 6) {
					value = packPassword(text);
					RES.zennovan.setGlobalParameter(parm, value);
				} else if(text.length() == 0){
					value = new byte[]{-1, -1, -1};
					RES.zennovan.setGlobalParameter(parm, value);
				} else {
					RES.showAlert("Password must be 6 digits long.", "Password Length Check", Alert.AlertType.WARNING, RES.instance);
					value = new byte[]{-1, -1, -1};
					RES.zennovan.setGlobalParameter(parm, value);
				}
			break;
			case CRYPTO_VARIABLE_ENTRY:
				setFiltering(false);

				// Empty crypto cells get defaults: "1" for column 0 and "0" for column 2; column 3
				// is left as typed.
				if (editingColumn == 0) {
					if (text.isEmpty())
						textComponent.setText("1");
				} else if (editingColumn == 2) {
					if(text.isEmpty())
						textComponent.setText("0");
				} else if (editingColumn == 3) {
				}

				setFiltering(true);
			break;
			default:
				logger.warn("Invalid Parm received {} of Category {}, CLASS: {}, LINE: {}", parm.toString(), category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
			break;
		}
	}

	private void reformatTrunkingSystem() {
		Object value;
		int system = RES.getSelectedSystem();
		byte[] ip;
		String text = textComponent.getText();
		ZennovanParameters.ParameterId parm;

		if(usesDocumentProps) {
			parm = (ZennovanParameters.ParameterId) document.getProperty("Type");
		} else {
			parm = (ZennovanParameters.ParameterId) textComponent.getClientProperty("Type");
		}

		switch(parm) {
			case EMERGENCY_POST_WARNING_TIMER, EMERGENCY_PRE_WARNING_TIMER:
				if(RES.zennovan.isTrunkingSystem(system)) {
					// Empty timers fall back to fixed values here, 5 for pre-warning and 1 for
					// post-warning, then the same clamp as in reformatConvSystem applies.
					if(text.isEmpty()){
						if(parm == ZennovanParameters.ParameterId.EMERGENCY_PRE_WARNING_TIMER)
							value = 5;
						else
							value = 1;
					} else {
						value = Integer.parseInt(text);
						if (((int) value) > 120) {
							value = 120;
						}
						if(((int) value) < 5 && parm == ZennovanParameters.ParameterId.EMERGENCY_PRE_WARNING_TIMER) {
							value = 5;
						} else if(((int) value) < 1 && parm == ZennovanParameters.ParameterId.EMERGENCY_POST_WARNING_TIMER) {
							value = 1;
						}
					}

					setFiltering(false);
					RES.zennovan.setTrunkingSystemParameter(system, parm, value);
					textComponent.setText(RES.zennovan.getTrunkingSystemParameter(system, parm).toString());
					setFiltering(true);
				}
			break;
			case OTAP_UDP_PORT, DATA_KMF_UDP_PORT, DATA_KMF_OTAR_UDP_PORT, TEXT_MESSAGE_UDP_PORT, TIER_2_LOCATION_SERVICES_UDP_PORT:
				if(!text.isEmpty()) {
					if(Integer.parseInt(textComponent.getText()) > 65535) {
						setFiltering(false);
						textComponent.setText("65535");
						RES.zennovan.setTrunkingSystemParameter(system, parm, 65535);
						setFiltering(true);
					}
				}
			break;
			case TIER_2_LOCATION_SERVICES_SERVER_IP_ADDRESS:
				if(text.isEmpty())
					textComponent.setText("0");

				ip = host.getSystemPanels().getTrunkingSystemPanel().getTier2LocationServerIp();
				value = ToneUtils.toIntFrom4(ip[3], ip[2], ip[1], ip[0]);
				RES.zennovan.setTrunkingSystemParameter(system, parm, value);
			break;
			case DATA_KMF_IP_ADDRESS:
				if(text.isEmpty())
					textComponent.setText("0");

				ip = host.getSystemPanels().getTrunkingSystemPanel().getDataKmfIp();
				value = ToneUtils.toIntFrom4(ip[3], ip[2], ip[1], ip[0]);
				RES.zennovan.setTrunkingSystemParameter(system, parm, value);
			break;
			case UNIT_ID:
				if(!text.isEmpty()) {
					setFiltering(false);
					if(RES.isUidHex()) {
						// The final id is clamped by KeyStore.clampUnitId and written back, as
						// lower-case hex in hex mode or as a plain decimal number otherwise.
						value = KeyStore.clampUnitId(host.getSystemCombo().getSelectedIndex(), Integer.parseInt(text, 16));
						textComponent.setText(Integer.toHexString((int)(value)));
					} else {
						value = KeyStore.clampUnitId(host.getSystemCombo().getSelectedIndex(), Integer.parseInt(text));
						textComponent.setText(String.valueOf(value));
					}
					setFiltering(true);

					RES.zennovan.setTrunkingSystemParameter(system, parm, value);
				}
			break;
			case SNDCP_SUBSCRIBER_IP_ADDRESS:
				if(text.isEmpty())
					textComponent.setText("0");

				ip = host.getSystemPanels().getTrunkingSystemPanel().getSndcpSubscriberIp();
				value = ToneUtils.toIntFrom4(ip[3], ip[2], ip[1], ip[0]);
				RES.zennovan.setTrunkingSystemParameter(system, parm, value);
			break;
			case STATUS_UPDATE_SINGLE_UNIT_ID, MESSAGE_UPDATE_SINGLE_UNIT_ID, WACN_ID, REGISTRATION_SYSTEM_ID, SYSTEM_ID, DYNAMIC_REGROUPING_GROUP_ID: break;
			case HOME_SITE_ID, HOME_RFSS_ID:
				if(!text.isEmpty())
					if(Integer.parseInt(textComponent.getText()) > 255) {
						setFiltering(false);
						textComponent.setText("255");
						RES.zennovan.setTrunkingSystemParameter(system, parm, 255);
						setFiltering(true);

						RES.showAlert("For the Parameter " + parm.toString() + " the valid range is 0 to 255", "Parm Out Of Range", Alert.AlertType.WARNING, host);
					}
			break;
			case RADIO_ACCOUNTABILITY_ID:
				// The id is stored as 10 DTMF bytes on every focus loss, whatever it contains.
				byte[] byteArray = ToneUtils.dtmfStringToBytes(text, 10);
				RES.zennovan.setTrunkingSystemParameter(system, parm, byteArray);
			break;
			default:
				logger.warn("Invalid Parm received {} of Category {}, CLASS: {}, LINE: {}", parm.toString(), category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
			break;
		}
	}


	/**
	 * Trunking channels need no focus-loss formatting.
	 */
	private void reformatTrunkingChannel() {}


	/**
	 * Zones need no focus-loss formatting.
	 */
	private void reformatZone() {}

	/**
	 * Selects the whole text of IP octet fields on focus, so typing replaces the octet instead of
	 * appending to it; other fields are left as they are.
	 */
	@Override
	public void focusGained(FocusEvent e) {
		captureFocus(e);
		Object parm;

		if(usesDocumentProps) {
			parm = document.getProperty("Type");
		} else {
			parm = textComponent.getClientProperty("Type");
		}

		if(filtering && parm != null)
			switch(category) {
				case CONV_CHANNEL, TRUNKING_CHANNEL, ZONE: break;
				case CONV_SYSTEM:
					switch((ConvSystem.ConventionalParameter) parm) {
						case SUBSCRIBER_IP_ADDRESS:
							textComponent.selectAll();
						break;
					}
				break;
				case GLOBAL:
					switch((ZennoVan.ZennoVanParameter) parm) {
						case FIXED_STATION_IP_ADDRESS, FIXED_STATION_SUBNET_MASK, FIXED_STATION_DEFAULT_GATEWAY:
							textComponent.selectAll();
						break;
					}
				break;
				case TRUNKING_SYSTEM:
					switch((ZennovanParameters.ParameterId) parm) {
						case TIER_2_LOCATION_SERVICES_SERVER_IP_ADDRESS, DATA_KMF_IP_ADDRESS, SNDCP_SUBSCRIBER_IP_ADDRESS:
							textComponent.selectAll();
						break;
					}
				break;
				case GLOBAL_CONV, GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT, GLOBAL_CONV_MAIN_MENU, GLOBAL_CONV_PROGRAMMABLE_BUTTONS, GLOBAL_CONV_PROGRAMMING_MENU, GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS, GLOBAL_TRUNKING, GLOBAL_TRUNKING_MAIN_MENU:
				break;
				default:
					logger.warn("Invalid Category {}, CLASS: {}, LINE: {}", category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
				break;
			}

		usesDocumentProps = false;
	}


	/**
	 * The work is deferred with invokeLater, because a document cannot be changed while it is
	 * notifying its listeners. The deferred code captures the document state again and reads the
	 * character just before the caret, or the one at the caret when it is at 0, which
	 * fixDecimalText then inspects.
	 */
	@Override
	public void insertUpdate(final DocumentEvent e) {
		if(filtering) {
			SwingUtilities.invokeLater(() -> {
				try {
					captureDocument(e);
					if(textComponent == null) return;

					if(RES.trackEdits)
						host.dataReceived();

					String text = textComponent.getText();
					char c;
					int carPos = textComponent.getCaretPosition();

					if(carPos != 0) {
						c = document.getText(carPos - 1, 1).charAt(0);
					} else {
						c = document.getText(carPos, 1).charAt(0);
					}

					switch(category) {
						case CONV_CHANNEL: {
							ChannelFields.ChannelParameter parm = (ChannelFields.ChannelParameter) textComponent.getClientProperty("Type");
							systemId = host.getSelectedZone();
							channel = host.getSelectedIndex();

							// The old value is captured before any write so the undo record
							// scheduled below can restore it.
							Object[] values = {systemId, channel, RES.zennovan.getConventionalChannelParameter(systemId, channel, parm)};
							ArrayList<ZennoVan.RadioBand> programmableBands = RES.getBands();

							text = fixDecimalText(c, carPos, text);

							Object value = RES.parseLocalNumber(text);

							switch(parm) {
								case TX_FREQUENCY:
									// Only an in-band TX frequency is stored, and only for
									// conventional channels; a TX frequency of 0 also sets the
									// host's check box, with the host's frequency filter off
									// during the call.
									if (RES.zennovan.isConventionalChannel(systemId, channel) && isInBands((double)value, programmableBands)) {
										RES.zennovan.setConventionalChannelParameter(systemId, channel, parm, value);

										if ((double) value == 0) {
											host.getFrequencyFilter().setFiltering(false);

											host.setCheckBoxState(true);

											host.getFrequencyFilter().setFiltering(true);
										}
									}
								break;
								case RX_FREQUENCY:
									if (isInNarrowBands((double)value, programmableBands)) {
										RES.zennovan.setConventionalChannelParameter(systemId, channel, parm, value);
									}
								break;
								default:
									parentFrame = null;
								break;
							}

							scheduleUpdate(parm, values, false, false, parentFrame, UndoManager.ChangeType.CHANNEL_CONV_PARM);
						} break;
						case GLOBAL:
							// Normalises the ESN field: in each two-character group starting at
							// indexes 0, 3 and so on up to 18, spaces become '0', e.g. " 5 A3"
							// starts as "05 A3", and the result is shown with the prefix "10 ".
							// The loop reads up to index 19, so the text must be at least 20
							// characters long.
							if("esn".equals(textComponent.getClientProperty("nonParm"))) {
								StringBuilder correctedESN = new StringBuilder(text);
								for(int i = 0; i < 20; i = i + 3) {
									if(text.charAt(i) == ' ') {
										correctedESN.setCharAt(i, '0');
									}

									if(text.charAt(i + 1) == ' ') {
										correctedESN.setCharAt(i + 1, '0');
									}
								}

								setFiltering(false);
								host.setEsnText("10 " + correctedESN.toString());
								textComponent.setCaretPosition(carPos);
								setFiltering(true);
							}
						break;
						case TRUNKING_SYSTEM:
							ZennovanParameters.ParameterId parm;
							if(usesDocumentProps) {
								parm = (ZennovanParameters.ParameterId) document.getProperty("Type");
							} else {
								parm = (ZennovanParameters.ParameterId) textComponent.getClientProperty("Type");
							}

							switch(parm) {
								case CHANNEL_ID_LIST_ENTRY:
									// Decimal fix-up runs only in the columns that hold numbers
									// for each list.
									if(editingColumn == 5 || editingColumn == 3) {
										text = fixDecimalText(c, carPos, text);
									}
								break;
								case CONTROL_CHANNEL_LIST_ENTRY:
									if(editingColumn == 1 || editingColumn == 2) {
										text = fixDecimalText(c, carPos, text);
									}
								break;
								case TALK_GROUP_ID_LIST_ENTRY:
									if(editingColumn == 7 || editingColumn == 8) {
										fixDecimalText(c, carPos, text); // return value not used here
									}
								break;
							}
						break;
						case GLOBAL_CONV, GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT, GLOBAL_CONV_MAIN_MENU, GLOBAL_CONV_PROGRAMMABLE_BUTTONS, GLOBAL_CONV_PROGRAMMING_MENU, GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS, GLOBAL_TRUNKING, GLOBAL_TRUNKING_MAIN_MENU: break;
					}
				} catch(BadLocationException e1) {
					e1.printStackTrace();
				}
			});

			usesDocumentProps = false;
		}
	}

	/**
	 * Deletions get the same deferred handling as insertions, with removing set while the call is
	 * made.
	 */
	@Override
	public void removeUpdate(final DocumentEvent e) {
		removing = true;
		insertUpdate(e);
		removing = false;
	}

	/**
	 * Attribute changes are routed through the same deferred handling.
	 */
	@Override
	public void changedUpdate(final DocumentEvent e) {
		insertUpdate(e);
	}


	/**
	 * Cleans frequency-style text after a keystroke: if the typed character is the separator, the
	 * character two before the caret is checked instead. Spaces become zeros, and a non-digit just
	 * typed is removed from the document. A digit typed at the end is rounded down to 0 or 5, e.g.
	 * "851.0127" becomes "851.0125". The text is then set with filtering off and the caret
	 * restored.
	 */
	private String fixDecimalText(char c, int carPos, String text) throws BadLocationException {
		if(c == RES.getDecimalSeparator())
			c = document.getText(carPos - 2, 1).charAt(0);

		text = text.replace(" ", "0");


		if(!Character.isDigit(c) && c != RES.getDecimalSeparator()) {
			if(carPos != 0) {
				document.remove(carPos - 1, 1);
			}
		} else {
			if(carPos == document.getLength()) {
				int n = Integer.parseInt(Character.toString(c));
				n = roundToFive(n);

				text = text.substring(0, text.length() - 1).concat(Integer.toString(n));
			}
		}

		setFiltering(false);
		textComponent.setText(text);
		textComponent.setCaretPosition(carPos);
		setFiltering(true);

		return text;
	}


	/**
	 * Removes just the one character at the edit offset, which undoes a single typed character;
	 * nothing is removed when the offset is at or past the end of the text.
	 */
	private void rejectText(String text) throws BadLocationException {
		if(offset < text.length())
			document.remove(offset, 1);
	}

	/**
	 * Uses Long parsing, so up to 16 hex digits pass; an empty string fails.
	 */
	private boolean isHex(String text) {
		try {
			Long.parseLong(text, 16);
		} catch(NumberFormatException e) {
			return false;
		}

		return true;
	}

	/**
	 * Accepts only digits and the locale decimal separator, in any order and count; an empty
	 * string passes.
	 */
	private boolean isDecimal(String text) {
		try {
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				if (!(Character.isDigit(c) || (c == RES.getDecimalSeparator()))) {
					return false;
				}
			}
		} catch(NumberFormatException e) {
			return false;
		}

		return true;
	}

	/**
	 * Accepts whatever Integer.parseInt accepts, so an empty string or a value over
	 * Integer.MAX_VALUE fails, and rejects anything containing the decimal separator.
	 */
	private boolean isInteger(String text) {
		try {
			Integer.parseInt(text);
			if(text.contains(Character.toString(RES.getDecimalSeparator()))) {
				return false;
			}
		} catch(NumberFormatException e) {
			return false;
		}

		return true;
	}

	/**
	 * True when the text consists only of digits, '#' and '*'; an empty string passes.
	 */
	private boolean isDtmfDigits(String text) {
		String temp = text.replaceAll("[0-9]|#|\\*", "");

		if(temp.length() == 0)
			return true;

		return false;
	}

	/**
	 * Like isDtmfDigits but also allows the letters A to D in either case.
	 */
	private boolean isDtmfChars(String text) {
		String temp = text.replaceAll("[0-9]|[a-d]|[A-D]|#|\\*", "");

		if(temp.length() == 0)
			return true;

		return false;
	}

	/**
	 * Allows only the letters A to D in either case, so "A1" fails; an empty string passes.
	 */
	private boolean isDtmfCodeChars(String text) {
		String temp = text.replaceAll("[a-d]|[A-D]", "");

		if(temp.length() == 0)
			return true;

		return false;
	}

	/**
	 * Frequencies are in MHz and the limits are inclusive; 0 always passes, and insertUpdate
	 * treats 0 as the case that sets the host's check box. ALL is the union of the other four
	 * bands. Returns false for an empty band list unless the frequency is 0.
	 */
	public static boolean isInBands(double freq, ArrayList<ZennoVan.RadioBand> programmableBands) {
		if(freq == 0)
			return true;

		for(ZennoVan.RadioBand b : programmableBands) {
			switch(b) {
				case ALL: {
					if((freq >= 763.0 && freq <= 777.0) || (freq >= 793.0 && freq <= 824.0) || (freq >= 851.0 && freq <= 870.0) || (freq >= 380.0 && freq <= 470.0) || (freq >= 440.0 && freq <= 520.0) || (freq >= 136.0 && freq <= 174.0)) {
						return true;
					}
				}
				break;
				case MHZ_700_800: {
					if((freq >= 763.0 && freq <= 777.0) || (freq >= 793.0 && freq <= 824.0) || (freq >= 851.0 && freq <= 870.0)) {
						return true;
					}
				}
				break;
				case UHF_380: {
					if((freq >= 380.0 && freq <= 470.0)) {
						return true;
					}
				}
				break;
				case UHF_HIGH: {
					if((freq >= 440.0 && freq <= 520.0)) {
						return true;
					}
				}
				break;
				case VHF: {
					if((freq >= 136.0 && freq <= 174.0)) {
						return true;
					}
				}
				break;
			}
		}

		return false;
	}


	/**
	 * Same band ranges as isInBands without the 793 to 824 MHz range, and 0 gets no special
	 * treatment.
	 */
	public static boolean isInNarrowBands(double freq, ArrayList<ZennoVan.RadioBand> programmableBands) {
		for(ZennoVan.RadioBand b : programmableBands) {
			switch(b) {
				case ALL: {
					if((freq >= 763.0 && freq <= 777.0) || (freq >= 851.0 && freq <= 870.0) || (freq >= 380.0 && freq <= 470.0) || (freq >= 440.0 && freq <= 520.0) || (freq >= 136.0 && freq <= 174.0)) {
						return true;
					}
				}
				break;
				case MHZ_700_800: {
					if((freq >= 763.0 && freq <= 777.0) || (freq >= 851.0 && freq <= 870.0)) {
						return true;
					}
				}
				break;
				case UHF_380: {
					if((freq >= 380.0 && freq <= 470.0)) {
						return true;
					}
				}
				break;
				case UHF_HIGH: {
					if((freq >= 440.0 && freq <= 520.0)) {
						return true;
					}
				}
				break;
				case VHF: {
					if((freq >= 136.0 && freq <= 174.0)) {
						return true;
					}
				}
				break;
			}
		}

		return false;
	}


	/**
	 * Converts MHz to whole Hz, truncating, and snaps to the nearest multiple of 1250 Hz, with
	 * ties rounded up. Example: 851.0131 MHz is 851013100 Hz, between 851012500 and 851013750; it
	 * is 600 Hz above the lower step and 650 Hz below the upper one, so the result is 851.0125.
	 */
	public double roundFrequency(double freq) {
		int freqHz = (int) (freq * 1_000_000);

		if(freqHz % 1250 == 0)
			return freqHz / 1_000_000.0;

		int multiplier = freqHz / 1250;
		int lowFreq = multiplier * 1250;
		int highFreq = (multiplier + 1) * 1250;

		if (highFreq - freqHz > freqHz - lowFreq) {
			freqHz = lowFreq;
		} else {
			freqHz = highFreq;
		}

		return freqHz / 1_000_000.0;
	}


	/**
	 * The table comes from the document's "Table" property. The editing column and row are used
	 * when an edit is active, otherwise the selected ones. The text field is the component of the
	 * column's DefaultCellEditor, or of the table's default Object editor when that cast fails.
	 * Any failure returns null, and a failure before the editor lookup, such as no table or no
	 * selected column, also resets editingColumn and editingRow to -1.
	 */
	private JTextField findCellEditor() {
		table = (JTable) document.getProperty("Table");
		try {
			TableColumn column;

			if(table.getEditingColumn() == -1) {
				column = table.getColumnModel().getColumn(table.getSelectedColumn());
				editingColumn = table.getSelectedColumn();
			} else {
				column = table.getColumnModel().getColumn(table.getEditingColumn());
				editingColumn = table.getEditingColumn();
			}

			if(table.getEditingRow() == -1) {
				editingRow = table.getSelectedRow();
			} else {
				editingRow = table.getEditingRow();
			}

			JTextField field;

			try {
				DefaultCellEditor editor = (DefaultCellEditor) column.getCellEditor();
				field = (JTextField) editor.getComponent();
				return field;
			} catch (Exception e) {
				try {
					field = (JTextField) ((DefaultCellEditor) table.getDefaultEditor(Object.class)).getComponent();
					return field;
				} catch (Exception e1) {
					return null;
				}
			}
		} catch (Exception e) {
			editingColumn = -1;
			editingRow = -1;
			return null;
		}
	}


	/**
	 * Packs two decimal digits per byte, the first in the high nibble, e.g. "123456" becomes 0x12,
	 * 0x34, 0x56; the loop reads two characters at a time, so it expects an even length of at most
	 * six, and callers pass exactly six.
	 */
	public static byte[] packPassword(String password) {
		byte[] pass = new byte[3];
		char[] passCharArray = password.toCharArray();

		int i = 0;
		while(i < password.length()) {
			byte c1 = (byte) Character.getNumericValue(passCharArray[i++]);
			byte c2 = (byte) Character.getNumericValue(passCharArray[i++]);
			pass[i/2 - 1] = (byte) (c2 | (c1 << 4));
		}

		return pass;
	}


	/**
	 * Copies the ASCII bytes into a zero-filled 8-byte array, e.g. "abc" fills three bytes and
	 * leaves five zeros; arraycopy throws if the text encodes to more than 8 bytes.
	 */
	public static byte[] asciiBytes(String password) {
		byte[] byteArray = new byte[8];
		byte[] string = password.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(string, 0, byteArray, 0, string.length);
		return byteArray;
	}


	/**
	 * Returns the lowest band edge among the programmable bands: ALL and VHF fall into the default
	 * case and give 136. An empty list returns the starting value of 900. Example: UHF_HIGH and
	 * UHF_380 give 380.
	 */
	public static double minBandFrequency(ArrayList<ZennoVan.RadioBand> programmableBands){
        double min = 900;

        for(ZennoVan.RadioBand b : programmableBands){
            switch(b) {
                case MHZ_700_800: {
                    if(min >= 763.0) {
						min = 763.0;
					}
                } break;
                case UHF_380: {
                    if(min >= 380.0) {
						min = 380.0;
					}
                } break;
                case UHF_HIGH: {
                    if(min >= 440.0) {
						min = 440.0;
					}
                } break;
                default: {
                    if(min >= 136.0) {
						min = 136.0;
					}
                }
            }
        }

        return min;
    }


	/**
	 * Returns the highest band edge, since each case only raises max; e.g. VHF then UHF_380 gives
	 * 470, and MHZ_700_800 then VHF stays 870. An empty list returns 0.
	 */
	public static double maxBandFrequency(ArrayList<ZennoVan.RadioBand> programmableBands){
		double max = 0;

		for(ZennoVan.RadioBand b : programmableBands){
			switch(b) {
				case MHZ_700_800: {
					if(max <= 870.0) {
						max = 870.0;
					}
				} break;
				case ALL: {
					if(max <= 870.0) {
						max = 870.0;
					}
				} break;
				case UHF_380: {
					if(max <= 470.0) {
						max = 470.0;
					}
				} break;
				case UHF_HIGH: {
					if(max <= 520.0) {
						max = 520.0;
					}
				} break;
				default: {
					if(max <= 174.0) {
						max = 174.0;
					}
                }
			}
		}

		return max;
	}

	/**
	 * The integer division truncates before Math.round, so 0 to 4 become 0 and 5 to 9 become 5.
	 */
	private int roundToFive(int num) {
		return 5 * Math.round(num / 5);
	}

	/**
	 * Uses the hex check when hex is true and the decimal check otherwise; the decimal path allows
	 * the decimal separator and an empty string.
	 */
	private boolean isHexOrDecimal(String text, boolean hex) {
		if(!isHex(text) && hex) {
			return false;
		}

		if(!isDecimal(text) && !hex) {
			return false;
		}

		return true;
	}

	/**
	 * Both bounds are inclusive; text that does not parse as an int is out of range.
	 */
	private boolean isInRange(String text, int min, int max) {
		int rsi;
		try {
			rsi = Integer.parseInt(text);
		} catch(Exception e) {
			return false;
		}

		if (rsi > max || rsi < min)
			return false;

		return true;
	}

	/**
	 * Same lookup as prepareFilter, plus the root window of the component, which scheduleUpdate
	 * passes on with the undo record.
	 */
	private void captureDocument(DocumentEvent e) {
		document = e.getDocument();
		textComponent = (JTextComponent) document.getProperty("owner");
		category = (ChannelCategory.ConfigArea) textComponent.getClientProperty("Category");
		parentFrame = (JFrame) SwingUtilities.getRoot(textComponent);

		if(category == null) {
			usesDocumentProps = true;
			category = (ChannelCategory.ConfigArea) document.getProperty("Category");
			textComponent = findCellEditor();
		}
	}

	/**
	 * Parses the text in the current mode, clamps it into min to max and rewrites the field with
	 * filtering off, upper-case in hex, so "007" becomes "7" and hex "FFFFFF" with max 0xFFFFFE
	 * becomes "FFFFFE". Text that does not parse, such as a value too large for an int, is
	 * replaced by max. Returns the value it wrote.
	 */
	private int clampNumber(int min, int max, String text, boolean hex) throws BadLocationException {
		int caretPos = textComponent.getCaretPosition();  // Capture the current caret position
		try {
			int value = hex ? Integer.parseInt(text, 16) : Integer.parseInt(text);
			if (value < min) value = min;
			if (value > max) value = max;
			filtering = false;

			String newText = hex ? Integer.toHexString(value).toUpperCase() : Integer.toString(value);
			textComponent.setText(newText);

			// Restore the caret position after the update, ensuring it's valid
			if (caretPos < newText.length()) {
				textComponent.setCaretPosition(caretPos);  // Restore to the original caret position
			} else {
				textComponent.setCaretPosition(newText.length());  // If out of bounds, set to the end
			}

			filtering = true;
			return value;
		} catch (NumberFormatException e) {
			filtering = false;
			String newText = hex ? Integer.toHexString(max).toUpperCase() : Integer.toString(max);
			textComponent.setText(newText);

			// If an exception occurs, set caret to the end of the new text
			textComponent.setCaretPosition(newText.length());

			filtering = true;
			return max;
		}
	}

	/**
	 * Same lookup as prepareFilter, but the component is the focus event's source instead of the
	 * document's "owner" property.
	 */
	private void captureFocus(FocusEvent e) {
		textComponent = (JTextComponent) e.getSource();
		category = (ChannelCategory.ConfigArea) textComponent.getClientProperty("Category");
		document = textComponent.getDocument();

		if(category == null) {
			usesDocumentProps = true;
			category = (ChannelCategory.ConfigArea) document.getProperty("Category");
			textComponent = findCellEditor();
		}
	}
}
