package app.zennovan;

import app.zennovan.ZennoVanMenuItems.MenuItem;
import app.zennovan.ConvSystemMenuItems.ConvSystemParm;
import app.zennovan.GlobalMenuItems.GlobalParm;

/** ConvPicklistSheet. Menu item enums for the pick lists, each item linked to its list entry type. */
public class ConvPicklistSheet {
    // Base list entries
    enum PickListKind implements ZennoVanMenuItems.MenuItem {
        CS_PICKLIST_TITLE("Conv List Set ", null),
        DTMF_LIST_ENTRY("DTMF IDs ", ConvSystemParm.DTMF_LIST_ENTRY),
        FIVE_TONE_LIST_ENTRY("Five Tone IDs ", ConvSystemParm.FIVE_TONE_LIST_ENTRY),
        TWO_TONE_LIST_ENTRY("Two Tone IDs ", ConvSystemParm.TWO_TONE_LIST_ENTRY),
        MDC_LIST_ENTRY("MDC IDs ", ConvSystemParm.MDC_LIST_ENTRY),
        PHONE_NUMBER_LIST_ENTRY("Phone Numbers ", ConvSystemParm.PHONE_NUMBER_LIST_ENTRY),
        STATUS_UPDATE_ALIAS_LIST_ENTRY("Status Updates ", ConvSystemParm.STATUS_UPDATE_ALIAS_LIST_ENTRY),
        TEXT_MESSAGE_LIST_ENTRY("Text Messages ", ConvSystemParm.TEXT_MESSAGE_LIST_ENTRY),
        UNIT_CALL_ALIAS_LIST_ENTRY("Unit Call IDs ", ConvSystemParm.UNIT_CALL_ALIAS_LIST_ENTRY),
        CODE_GUARD_LIST_ENTRY("Code Guards ", ConvSystemParm.USER_CODE_GUARD_PICK_LIST_ENTRY),
        NAC_LIST_ENTRY("NACs ", ConvSystemParm.USER_NAC_PICK_LIST_ENTRY),
        TGID_LIST_ENTRY("TGIDs ", ConvSystemParm.USER_TGID_PICK_LIST_ENTRY);

        private final String string;
        private final ConvSystemParm listEntryType;

        PickListKind(final String string, final ConvSystemParm type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConvSystemParm getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }

    enum UnitIdPickList implements MenuItem {
        UID_PICKLIST("Unit ID Alias List", null),
        ALIAS("Alias", ConvSystemParm.UNIT_CALL_ALIAS_LIST_ENTRY),
        ID("ID (Dec/Hex)", ConvSystemParm.UNIT_CALL_ALIAS_LIST_ENTRY);

        private final String string;
        private final ConvSystemParm listEntryType;

        UnitIdPickList(final String string, final ConvSystemParm type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConvSystemParm getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }
    enum CodeGuardPickList implements MenuItem {
        CODE_GUARD_PICKLIST("Code Guard Picklist", null),
        VALUE("Value", ConvSystemParm.USER_CODE_GUARD_PICK_LIST_ENTRY),
        INVERT_DCS("Invert DCS", ConvSystemParm.USER_CODE_GUARD_PICK_LIST_ENTRY);

        private final String string;
        private final ConvSystemParm listEntryType;

        CodeGuardPickList(final String string, final ConvSystemParm type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConvSystemParm getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }
    enum NacPickList implements MenuItem {
        NAC_PICKLIST("NAC Picklist", null),
        VALUE("Value", ConvSystemParm.USER_NAC_PICK_LIST_ENTRY);

        private final String string;
        private final ConvSystemParm listEntryType;

        NacPickList(final String string, final ConvSystemParm type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConvSystemParm getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }
    enum TalkgroupPickList implements MenuItem {
        TALKGROUP_PICKLIST("Talkgroup Picklist", null),
        ID("ID (Dec/Hex)", ConvSystemParm.USER_TGID_PICK_LIST_ENTRY);

        private final String string;
        private final ConvSystemParm listEntryType;

        TalkgroupPickList(final String string, final ConvSystemParm type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConvSystemParm getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }

    enum TwoTonePickList implements MenuItem {
        TWO_TONE_PICKLIST("Two Tone Picklist", null),
        TONE_A_FREQ("Tone A Frequency (Hz)", ConvSystemParm.TWO_TONE_LIST_ENTRY),
        TONE_B_FREQ("Tone B Frequency (Hz)", ConvSystemParm.TWO_TONE_LIST_ENTRY),
        ALIAS("Alias", ConvSystemParm.TWO_TONE_LIST_ENTRY);

        private final String string;
        private final ConvSystemParm listEntryType;

        TwoTonePickList(final String string, final ConvSystemParm type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConvSystemParm getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }

    enum DtmfPickList implements MenuItem {
        DTMF_PICKLIST("DTMF Picklist", null),
        ID("Unit ID", ConvSystemParm.DTMF_LIST_ENTRY);

        private final String string;
        private final ConvSystemParm listEntryType;

        DtmfPickList(final String string, final ConvSystemParm type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConvSystemParm getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }
    enum MdcPickList implements MenuItem {
        MDC_PICKLIST("MDC Picklist", null),
        GROUP_ID("Group (Dec/Hex)", ConvSystemParm.MDC_LIST_ENTRY),
        UNIT_ID("Unit (Dec/Hex)", ConvSystemParm.MDC_LIST_ENTRY);

        private final String string;
        private final ConvSystemParm listEntryType;

        MdcPickList(final String string, final ConvSystemParm type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConvSystemParm getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }

    enum FiveTonePickList implements MenuItem {
        FIVE_TONE_PICKLIST("Five-Tone Picklist", null),
        ID("ID", ConvSystemParm.FIVE_TONE_LIST_ENTRY);

        private final String string;
        private final ConvSystemParm listEntryType;

        FiveTonePickList(final String string, final ConvSystemParm type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConvSystemParm getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }

    enum UserStatusPickList implements MenuItem {
        USER_STATUS_LIST("User Status List", null),
        ALIAS("Alias", ConvSystemParm.STATUS_UPDATE_ALIAS_LIST_ENTRY),
        ID("ID", ConvSystemParm.STATUS_UPDATE_ALIAS_LIST_ENTRY);

        private final String string;
        private final ConvSystemParm listEntryType;

        UserStatusPickList(final String string, final ConvSystemParm type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConvSystemParm getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }

    enum TextMessagePickList implements MenuItem {
        TEXT_MESSAGE_LIST("Text Message List", null),
        MESSAGE("Message", ConvSystemParm.TEXT_MESSAGE_LIST_ENTRY),

        ID("ID", ConvSystemParm.TEXT_MESSAGE_LIST_ENTRY);

        private final String string;
        private final ConvSystemParm listEntryType;

        TextMessagePickList(final String string, final ConvSystemParm type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConvSystemParm getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }

    enum PhoneNumberPickList implements MenuItem {
        PHONE_PICKLIST("Phone Number List", null),
        ALIAS("Alias", ConvSystemParm.PHONE_NUMBER_LIST_ENTRY),
        NUMBER("Phone Number", ConvSystemParm.PHONE_NUMBER_LIST_ENTRY);

        private final String string;
        private final ConvSystemParm listEntryType;

        PhoneNumberPickList(final String string, final ConvSystemParm type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConvSystemParm getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }

    enum ScanPickList implements MenuItem {
        DUAL_MODE_SCAN("Dual Mode Scan", null),
        ZONE("Zone", GlobalParm.DUAL_MODE_SCAN_ENTRY),
        CHANNEL("Channel", GlobalParm.DUAL_MODE_SCAN_ENTRY);
        private final String string;
        private final GlobalParm scanListEntryType;

        ScanPickList(final String string, final GlobalParm type) {
            this.string = string;
            scanListEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked scan list entry type */
        public GlobalParm getScanListEntryType() {
            return scanListEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getScanListEntryType();
        }
    }

}
