/*
 * Defines the menu labels for trunking lists: one enum names each list category, and one enum per
 * category names the fields of its entries. Every constant pairs a display string with a
 * ParameterId, and the MenuItem interface exposes them through string() and getLinkedValue(). The
 * first constant of every enum carries a null ParameterId, so getLinkedValue() returns null for
 * it. Every other constant returns the parameter its field belongs to, which is usually the
 * list-entry parameter, but a few preferred-site and scan-list fields return the list-level
 * parameter instead.
 */
package app.zennovan;

import app.zennovan.ZennovanParameters.ParameterId;
import app.zennovan.ZennoVanMenuItems.MenuItem;

/**
 * Holds no state or methods of its own and only groups the nested enums, which are package-private
 * because they are declared static without an access modifier.
 */
public class TrunkListTitles {

	/**
	 * Apart from TS_PICKLIST_TITLE, each constant has the same name as the ParameterId it links
	 * to. Every label ends with a trailing space, and string() returns that space as part of the
	 * text.
	 */
	static enum ListCategory implements MenuItem {
		/**
		 * The title entry links to no parameter, so getListType() and getLinkedValue() return null
		 * for it and callers must check for that before using the result.
		 */
		TS_PICKLIST_TITLE ( "Trunking List Set ",                   null),
		ANNOUNCEMENT_GROUP_ID_LIST_ENTRY ( "Announcement Groups ",           ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY), 
		CHANNEL_ID_LIST_ENTRY ( "Channel IDs ",                        ParameterId.CHANNEL_ID_LIST_ENTRY), 
		CONTROL_CHANNEL_LIST_ENTRY ( "Control Channels ",                     ParameterId.CONTROL_CHANNEL_LIST_ENTRY), 
		MESSAGE_UPDATE_ALIAS_LIST_ENTRY ( "Message Updates ",                           ParameterId.MESSAGE_UPDATE_ALIAS_LIST_ENTRY), 
		PREFERRED_SITE_LIST_ENTRY ( "Preferred Sites ",                       ParameterId.PREFERRED_SITE_LIST_ENTRY), 
		SCAN_LIST_ENTRY ( "Scan Lists ",                                 ParameterId.SCAN_LIST_ENTRY), 
		SENTINEL_IDS_LIST_ENTRY ( "Sentinel IDs ",                          ParameterId.SENTINEL_IDS_LIST_ENTRY), 
		SITE_LIST_ENTRY ( "Sites ",                                    ParameterId.SITE_LIST_ENTRY), 
		STATUS_UPDATE_ALIAS_LIST_ENTRY  ( "Status Updates ",                          ParameterId.STATUS_UPDATE_ALIAS_LIST_ENTRY), 
		TALK_GROUP_ID_LIST_ENTRY ( "Talkgroup IDs ",                          ParameterId.TALK_GROUP_ID_LIST_ENTRY), 
		UNIT_CALL_ID_LIST_ENTRY ( "Unit IDs ",                                ParameterId.UNIT_CALL_ID_LIST_ENTRY), 
		INTERCONNECT_LONG_FORM_LIST_ENTRY ( "Interconnect Long Entries ",        ParameterId.INTERCONNECT_LONG_FORM_LIST_ENTRY), 
		INTERCONNECT_SHORT_FORM_LIST_ENTRY ( "Interconnect Short Entries ",       ParameterId.INTERCONNECT_SHORT_FORM_LIST_ENTRY);
		
		/**
		 * Label text passed in by the constant declaration and returned unchanged by string().
		 */
		private final String string;
		/**
		 * Parameter the category's entries belong to, fixed when the constant is created; it is
		 * null only for the title constant.
		 */
		private final ParameterId listType;
		
		private ListCategory(String string, ParameterId type) {
			this.string = string;
			this.listType = type;
		}
		
		@Override
		public String string() {
			return string;
		}

		public ParameterId getListType() {
			return listType;
		}

		@Override
		public Object getLinkedValue() {
			// Widens the ParameterId to Object for the MenuItem contract, so a caller must cast it
			// back to ParameterId and must allow for null.
			return getListType();
		}
	}

	/**
	 * The first constant acts as the heading with no parameter, and the seven field constants all
	 * link to ANNOUNCEMENT_GROUP_ID_LIST_ENTRY. ALIAS and ID here are separate values from the
	 * same-named constants in other enums, so == between them is always false.
	 */
	static enum AnnouncementGroupField implements MenuItem {
		ANNOUNCEMENT_GROUP_ID ( "Announcement Groups",                 null),
		ALIAS ( "Alias",                             ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY),
		ID ( "ID",                                ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY),
		RECEIVE_ONLY( "Receive Only",                       ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY),
		KEY ( "Key",                                 ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY),
		ENCRYPTION ( "Encryption",                          ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY),
		PREF_SITE_LIST ( "Preferred Sites List",             ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY),
		TALKGROUP_ID_LIST ( "Talkgroup Members",               ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY);
		
		
		private final String string;
		private final ParameterId listType;
		
		/**
		 * Stores both arguments as given, with no null check, which is what lets the heading
		 * constant hold a null type.
		 */
		private AnnouncementGroupField(String string, ParameterId type) {
			this.string = string;
			this.listType = type;
		}
		
		@Override
		public String string() {
			return string;
		}

		public ParameterId getListType() {
			return listType;
		}

		@Override
		public Object getLinkedValue() {
			// For example, ALIAS returns ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY, while
			// ANNOUNCEMENT_GROUP_ID returns null.
			return getListType();
		}
	}


	/**
	 * Units appear only in the labels, such as KHz for BANDWIDTH and SPACING and MHz for
	 * BASE_FREQUENCY. TX_OFFSET, labelled "(+/-)", and TX_OFFSET_MHZ are two separate fields that
	 * link to the same entry parameter.
	 */
	static enum ChannelField implements MenuItem {
		CHANNEL_IDS ( "Channel IDs",      null),
		BANDWIDTH ( "Bandwidth (KHz)",  ParameterId.CHANNEL_ID_LIST_ENTRY),
		TX_OFFSET ( "Tx Offset (+/-)",  ParameterId.CHANNEL_ID_LIST_ENTRY),
		TX_OFFSET_MHZ ( "Tx Offset (MHz)", ParameterId.CHANNEL_ID_LIST_ENTRY),
		SPACING ( "Spacing (KHz)",    ParameterId.CHANNEL_ID_LIST_ENTRY),
		BASE_FREQUENCY ( "Base Frequency (MHz)",  ParameterId.CHANNEL_ID_LIST_ENTRY),
		SYSTEM_TYPE ( "System Type",     ParameterId.CHANNEL_ID_LIST_ENTRY);
		
		private final String string;
		private final ParameterId listType;
		
		private ChannelField(String string, ParameterId type) {
			this.string = string;
			this.listType = type;
		}
		
		@Override
		public String string() {
			return string;
		}

		public ParameterId getListType() {
			return listType;
		}

		@Override
		public Object getLinkedValue() {
			return getListType();
		}
	}

	/**
	 * Holds a heading and two frequency fields, both in MHz and both linked to
	 * CONTROL_CHANNEL_LIST_ENTRY.
	 */
	static enum ControlChannelField implements MenuItem {
		CONTROL_CHANNEL ( "Control Channels",            null),
		RX_FREQUENCY ( "Rx Frequency (MHz)",    ParameterId.CONTROL_CHANNEL_LIST_ENTRY),
		TX_FREQUENCY ( "Tx Frequency (MHz)",    ParameterId.CONTROL_CHANNEL_LIST_ENTRY);
		
		private final String string;
		private final ParameterId listType;
		
		private ControlChannelField(String string, ParameterId type) {
			this.string = string;
			this.listType = type;
		}
		
		@Override
		public String string() {
			return string;
		}

		public ParameterId getListType() {
			return listType;
		}

		@Override
		public Object getLinkedValue() {
			return getListType();
		}
	}


	/**
	 * Holds a heading and an alias/ID pair linked to MESSAGE_UPDATE_ALIAS_LIST_ENTRY. This has the
	 * same shape as StatusUpdateField and UnitCallField, but each enum is its own type.
	 */
	static enum MessageUpdateField implements MenuItem {
		MESSAGE_UPDATE ( "Message Update Entries",    null),
		ALIAS ( "Alias",                   ParameterId.MESSAGE_UPDATE_ALIAS_LIST_ENTRY),
		ID ( "ID",                      ParameterId.MESSAGE_UPDATE_ALIAS_LIST_ENTRY);
		
		private final String string;
		private final ParameterId listType;
		
		private MessageUpdateField(String string, ParameterId type) {
			this.string = string;
			this.listType = type;
		}
		
		@Override
		public String string() {
			return string;
		}

		public ParameterId getListType() {
			return listType;
		}

		@Override
		public Object getLinkedValue() {
			return getListType();
		}
	}

	/**
	 * The first three field constants describe one entry and link to PREFERRED_SITE_LIST_ENTRY,
	 * while SITE_LIST links to the list as a whole.
	 */
	static enum PreferredSiteField implements MenuItem {
		PREFERRED_SITE_LIST ( "Preferred Sites",          null),
		RFSS_ID ( "RFSS ID",               ParameterId.PREFERRED_SITE_LIST_ENTRY),
		SITE_ID ( "Site ID",               ParameterId.PREFERRED_SITE_LIST_ENTRY),
		SITE_PREF ( "Site Preference",       ParameterId.PREFERRED_SITE_LIST_ENTRY),
		/**
		 * Unlike the constants above it, this one links to ParameterId.PREFERRED_SITE_LIST, so
		 * code that groups fields by getListType() puts it in a different group from RFSS_ID,
		 * SITE_ID and SITE_PREF.
		 */
		SITE_LIST ( "List Index",             ParameterId.PREFERRED_SITE_LIST);
		
		private final String string;
		private final ParameterId listType;
		
		private PreferredSiteField(String string, ParameterId type) {
			this.string = string;
			this.listType = type;
		}
		@Override
		public String string() {
			return string;
		}

		public ParameterId getListType() {
			return listType;
		}

		@Override
		public Object getLinkedValue() {
			return getListType();
		}
	}

	/**
	 * The fields fall into two groups by linked parameter: ZONE, CHANNEL, PRI_1 and PRI_2 link to
	 * SCAN_LIST_ENTRY, and SCAN_LIST, PRIORITY_TYPE and TALKBACK_TYPE link to SCAN_LIST.
	 */
	static enum ScanListField implements MenuItem {
		SCAN_LISTS ( "Scan Lists",          null),
		ZONE       ( "Zone",                ParameterId.SCAN_LIST_ENTRY),
		CHANNEL    ( "Channel",             ParameterId.SCAN_LIST_ENTRY),
		PRI_1      ( "Priority 1",          ParameterId.SCAN_LIST_ENTRY),
		PRI_2      ( "Priority 2",          ParameterId.SCAN_LIST_ENTRY),
		/**
		 * This is the first of the three list-level constants. Like PreferredSiteField.SITE_LIST,
		 * it is labelled "List Index".
		 */
		SCAN_LIST  ( "List Index",                 ParameterId.SCAN_LIST),
		PRIORITY_TYPE ( "Priority Type",            ParameterId.SCAN_LIST),
		TALKBACK_TYPE ( "Talkback Type",             ParameterId.SCAN_LIST);
		
		private final String string;
		private final ParameterId listType;
		
		private ScanListField(String string, ParameterId type) {
			this.string = string;
			this.listType = type;
		}
		
		@Override
		public String string() {
			return string;
		}

		public ParameterId getListType() {
			return listType;
		}

		@Override
		public Object getLinkedValue() {
			return getListType();
		}
	}


	/**
	 * Holds a heading plus two ID fields, ID and DTMF ID, both linked to SENTINEL_IDS_LIST_ENTRY.
	 */
	static enum SentinelIdField implements MenuItem {
		SENTINEL_ID ( "Sentinel IDs",    null),
		ID ( "ID",            ParameterId.SENTINEL_IDS_LIST_ENTRY),
		DTMF_ID ( "DTMF ID",        ParameterId.SENTINEL_IDS_LIST_ENTRY);
		
		private final String string;
		private final ParameterId listType;
		
		private SentinelIdField(String string, ParameterId type) {
			this.string = string;
			this.listType = type;
		}
		
		@Override
		public String string() {
			return string;
		}

		public ParameterId getListType() {
			return listType;
		}

		@Override
		public Object getLinkedValue() {
			return getListType();
		}
	}

	/**
	 * The heading constant is named SITE_LIST here, which is the same name as
	 * PreferredSiteField.SITE_LIST. However, this one links to null and the other links to
	 * PREFERRED_SITE_LIST. The other four constants link to SITE_LIST_ENTRY.
	 */
	static enum SiteField implements MenuItem {
		SITE_LIST ( "Sites",        null),
		ALIAS ( "Alias",       ParameterId.SITE_LIST_ENTRY),
		RFSS_ID ( "RFSS ID",     ParameterId.SITE_LIST_ENTRY),
		SITE_ID ( "Site ID",     ParameterId.SITE_LIST_ENTRY),
		SYSTEM_ID ( "System ID",   ParameterId.SITE_LIST_ENTRY);
		
		private final String string;
		private final ParameterId listType;
		
		private SiteField(String string, ParameterId type) {
			this.string = string;
			this.listType = type;
		}
		
		@Override
		public String string() {
			return string;
		}

		public ParameterId getListType() {
			return listType;
		}

		@Override
		public Object getLinkedValue() {
			return getListType();
		}
	}

	/**
	 * Holds a heading and an alias/ID pair linked to STATUS_UPDATE_ALIAS_LIST_ENTRY.
	 */
	static enum StatusUpdateField implements MenuItem {
		STATUS_UPDATE ( "Status Updates",    null),
		ALIAS ( "Alias",             ParameterId.STATUS_UPDATE_ALIAS_LIST_ENTRY),
		ID ( "ID",                ParameterId.STATUS_UPDATE_ALIAS_LIST_ENTRY);
		
		private final String string;
		private final ParameterId listType;
		
		private StatusUpdateField(String string, ParameterId type) {
			this.string = string;
			this.listType = type;
		}
		
		@Override
		public String string() {
			return string;
		}

		public ParameterId getListType() {
			return listType;
		}

		@Override
		public Object getLinkedValue() {
			return getListType();
		}
	}

	/**
	 * This is the largest field enum. Its heading is labelled "Talk Groups", while the matching
	 * ListCategory label is "Talkgroup IDs ". All nine fields link to TALK_GROUP_ID_LIST_ENTRY,
	 * including the failsoft Rx and Tx frequency fields, which are in MHz.
	 */
	static enum TalkGroupField implements MenuItem {
		TALK_GROUP ( "Talk Groups",        null),
		ALIAS ( "Alias",             ParameterId.TALK_GROUP_ID_LIST_ENTRY),
		ID ( "ID",                ParameterId.TALK_GROUP_ID_LIST_ENTRY),
		RECEIVE_ONLY ( "Receive Only",       ParameterId.TALK_GROUP_ID_LIST_ENTRY),
		KEY ( "Key",                 ParameterId.TALK_GROUP_ID_LIST_ENTRY),
		ENCRYPT ( "Encrypt",             ParameterId.TALK_GROUP_ID_LIST_ENTRY),
		PREFERRED_SITE_LIST    ( "Preferred Site List",             ParameterId.TALK_GROUP_ID_LIST_ENTRY),
		FAILSOFT_ENABLED ( "Failsoft Enabled",                        ParameterId.TALK_GROUP_ID_LIST_ENTRY),
		FAILSOFT_RX ( "Failsoft Rx Frequency (MHz)",    ParameterId.TALK_GROUP_ID_LIST_ENTRY),
		FAILSOFT_TX ( "Failsoft Tx Frequency (MHz)",    ParameterId.TALK_GROUP_ID_LIST_ENTRY);
		
		private final String string;
		private final ParameterId listType;
		
		private TalkGroupField(String string, ParameterId type) {
			this.string = string;
			this.listType = type;
		}
		
		@Override
		public String string() {
			return string;
		}

		public ParameterId getListType() {
			return listType;
		}

		@Override
		public Object getLinkedValue() {
			return getListType();
		}
	}

	/**
	 * Holds a heading labelled "Unit Call List" and an alias/ID pair linked to
	 * UNIT_CALL_ID_LIST_ENTRY.
	 */
	static enum UnitCallField implements MenuItem {
		UNIT_CALL ( "Unit Call List",    null),
		ALIAS ( "Alias",          ParameterId.UNIT_CALL_ID_LIST_ENTRY),
		ID ( "ID",             ParameterId.UNIT_CALL_ID_LIST_ENTRY);
		
		private final String string;
		private final ParameterId listType;
		
		private UnitCallField(String string, ParameterId type) {
			this.string = string;
			this.listType = type;
		}
		
		@Override
		public String string() {
			return string;
		}

		public ParameterId getListType() {
			return listType;
		}

		@Override
		public Object getLinkedValue() {
			return getListType();
		}
	}


	/**
	 * The long-form interconnect entry has an alias and a digits field, both linked to
	 * INTERCONNECT_LONG_FORM_LIST_ENTRY.
	 */
	static enum InterconnectLongField implements MenuItem {
		INTERCONNECT_LONG_ENTRY ( "Interconnect Long Form Entries",    null),
		ALIAS             ( "Alias",                             ParameterId.INTERCONNECT_LONG_FORM_LIST_ENTRY),
		DIGITS ( "Digits",                            ParameterId.INTERCONNECT_LONG_FORM_LIST_ENTRY);
		
		private final String string;
		private final ParameterId listType;
		
		private InterconnectLongField(String string, ParameterId type) {
			this.string = string;
			this.listType = type;
		}
		
		@Override
		public String string() {
			return string;
		}

		public ParameterId getListType() {
			return listType;
		}

		@Override
		public Object getLinkedValue() {
			return getListType();
		}
	}


	/**
	 * The short-form interconnect entry has an alias and a PSTN field, both linked to
	 * INTERCONNECT_SHORT_FORM_LIST_ENTRY.
	 */
	static enum InterconnectShortField implements MenuItem {
		INTERCONNECT_SHORT_ENTRY ( "Interconnect Short Form Entries",    null),
		ALIAS             ( "Alias",                              ParameterId.INTERCONNECT_SHORT_FORM_LIST_ENTRY),
		PSTN ( "PSTN",                                ParameterId.INTERCONNECT_SHORT_FORM_LIST_ENTRY);
		
		private final String string;
		private final ParameterId listType;
		
		private InterconnectShortField(String string, ParameterId type) {
			this.string = string;
			this.listType = type;
		}
		
		@Override
		public String string() {
			return string;
		}

		public ParameterId getListType() {
			return listType;
		}

		@Override
		public Object getLinkedValue() {
			// Returns INTERCONNECT_SHORT_FORM_LIST_ENTRY for ALIAS and PSTN, and null for the
			// heading constant INTERCONNECT_SHORT_ENTRY.
			return getListType();
		}
	}
}
