/*
 * Defines enums of menu items for pick list screens; each constant pairs a display label, returned
 * by string(), with a linked parameter type, returned by getLinkedValue() through a typed getter.
 * In every enum the first constant is a title whose link is null. In each detail enum all later
 * constants share one non-null entry type, so the linked value names the list a row belongs to,
 * while the constant itself picks the field. PickListKind gathers the list kinds and links each to
 * the same ConventionalParameter its detail enum uses. ScanPickList links to a ZennoVanParameter
 * instead, and all state is final and set in constructors.
 */
package app.zennovan;

import app.zennovan.ZennoVanMenuItems.MenuItem;
import app.zennovan.ConvSystem.ConventionalParameter;
import app.zennovan.ZennoVan.ZennoVanParameter;

/** ConvPicklistSheet. Menu item enums for the pick lists, each item linked to its list entry type. */
public class ConvPicklistSheet {
    // Base list entries
    enum PickListKind implements ZennoVanMenuItems.MenuItem {
        /**
         * Title row: its null link makes getLinkedValue() and getLinkedType() return null, so code
         * that dispatches on the linked type has to skip or special-case it.
         */
        CS_PICKLIST_TITLE("Conv List Set ", null),
        DTMF_LIST_ENTRY("DTMF IDs ", ConventionalParameter.DTMF_LIST_ENTRY),
        FIVE_TONE_LIST_ENTRY("Five Tone IDs ", ConventionalParameter.FIVE_TONE_LIST_ENTRY),
        TWO_TONE_LIST_ENTRY("Two Tone IDs ", ConventionalParameter.TWO_TONE_LIST_ENTRY),
        MDC_LIST_ENTRY("MDC IDs ", ConventionalParameter.MDC_LIST_ENTRY),
        PHONE_NUMBER_LIST_ENTRY("Phone Numbers ", ConventionalParameter.PHONE_NUMBER_LIST_ENTRY),
        STATUS_UPDATE_ALIAS_LIST_ENTRY("Status Updates ", ConventionalParameter.STATUS_UPDATE_ALIAS_LIST_ENTRY),
        TEXT_MESSAGE_LIST_ENTRY("Text Messages ", ConventionalParameter.TEXT_MESSAGE_LIST_ENTRY),
        UNIT_CALL_ALIAS_LIST_ENTRY("Unit Call IDs ", ConventionalParameter.UNIT_CALL_ALIAS_LIST_ENTRY),
        /**
         * The constant name drops the USER_ prefix of its link; USER_CODE_GUARD_PICK_LIST_ENTRY
         * matches what CodeGuardPickList rows carry, and NAC_LIST_ENTRY and TGID_LIST_ENTRY below
         * pair the same way with NacPickList and TalkgroupPickList.
         */
        CODE_GUARD_LIST_ENTRY("Code Guards ", ConventionalParameter.USER_CODE_GUARD_PICK_LIST_ENTRY),
        NAC_LIST_ENTRY("NACs ", ConventionalParameter.USER_NAC_PICK_LIST_ENTRY),
        TGID_LIST_ENTRY("TGIDs ", ConventionalParameter.USER_TGID_PICK_LIST_ENTRY);

        /**
         * Label shown for the item; every PickListKind label ends in a space, which string()
         * returns as is.
         */
        private final String string;
        /**
         * Linked entry type, null only for the title constant and final, so it cannot change after
         * the enum is initialised.
         */
        private final ConventionalParameter listEntryType;

        /**
         * Stores both arguments without checks; a null type is accepted and is how the title row
         * is marked.
         */
        PickListKind(final String string, final ConventionalParameter type) {
            this.string = string;
            listEntryType = type;
        }
        /**
         * Returns the label exactly as declared; each enum here repeats this field, constructor
         * and accessor because Java enums cannot extend a shared base class.
         */
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConventionalParameter getListEntryType() {
            return listEntryType;
        }

        /**
         * Returns the same field as getListEntryType() and getLinkedValue(), but typed as
         * ConventionalParameter so callers need no cast; only PickListKind offers this accessor.
         */
        public ConventionalParameter getLinkedType() { return listEntryType; }

        /**
         * Implements the MenuItem hook by delegating to getListEntryType(), so the value is
         * widened to Object and is null for the title constant.
         */
        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }

    /**
     * Both field rows link to UNIT_CALL_ALIAS_LIST_ENTRY, the same type
     * PickListKind.UNIT_CALL_ALIAS_LIST_ENTRY carries, so getLinkedValue() cannot tell ALIAS from
     * ID and the constant itself has to be compared.
     */
    enum UnitIdPickList implements MenuItem {
        UID_PICKLIST("Unit ID Alias List", null),
        ALIAS("Alias", ConventionalParameter.UNIT_CALL_ALIAS_LIST_ENTRY),
        /**
         * The label mentions decimal or hexadecimal input, but this enum holds only the label and
         * does no parsing.
         */
        ID("ID (Dec/Hex)", ConventionalParameter.UNIT_CALL_ALIAS_LIST_ENTRY);

        private final String string;
        private final ConventionalParameter listEntryType;

        UnitIdPickList(final String string, final ConventionalParameter type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConventionalParameter getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }
    /**
     * VALUE and INVERT_DCS both link to USER_CODE_GUARD_PICK_LIST_ENTRY, matching
     * PickListKind.CODE_GUARD_LIST_ENTRY, so the two rows are told apart only by constant
     * identity.
     */
    enum CodeGuardPickList implements MenuItem {
        CODE_GUARD_PICKLIST("Code Guard Picklist", null),
        VALUE("Value", ConventionalParameter.USER_CODE_GUARD_PICK_LIST_ENTRY),
        INVERT_DCS("Invert DCS", ConventionalParameter.USER_CODE_GUARD_PICK_LIST_ENTRY);

        private final String string;
        private final ConventionalParameter listEntryType;

        CodeGuardPickList(final String string, final ConventionalParameter type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConventionalParameter getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }
    /**
     * A single field row follows the title; it links to USER_NAC_PICK_LIST_ENTRY, the type
     * PickListKind.NAC_LIST_ENTRY uses.
     */
    enum NacPickList implements MenuItem {
        NAC_PICKLIST("NAC Picklist", null),
        VALUE("Value", ConventionalParameter.USER_NAC_PICK_LIST_ENTRY);

        private final String string;
        private final ConventionalParameter listEntryType;

        NacPickList(final String string, final ConventionalParameter type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConventionalParameter getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }
    /**
     * One ID row after the title, linked to USER_TGID_PICK_LIST_ENTRY to match
     * PickListKind.TGID_LIST_ENTRY.
     */
    enum TalkgroupPickList implements MenuItem {
        TALKGROUP_PICKLIST("Talkgroup Picklist", null),
        ID("ID (Dec/Hex)", ConventionalParameter.USER_TGID_PICK_LIST_ENTRY);

        private final String string;
        private final ConventionalParameter listEntryType;

        TalkgroupPickList(final String string, final ConventionalParameter type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConventionalParameter getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }

    /**
     * Three field rows, two tone frequencies given in hertz by their labels and an alias, all link
     * to TWO_TONE_LIST_ENTRY.
     */
    enum TwoTonePickList implements MenuItem {
        TWO_TONE_PICKLIST("Two Tone Picklist", null),
        TONE_A_FREQ("Tone A Frequency (Hz)", ConventionalParameter.TWO_TONE_LIST_ENTRY),
        TONE_B_FREQ("Tone B Frequency (Hz)", ConventionalParameter.TWO_TONE_LIST_ENTRY),
        ALIAS("Alias", ConventionalParameter.TWO_TONE_LIST_ENTRY);

        private final String string;
        private final ConventionalParameter listEntryType;

        TwoTonePickList(final String string, final ConventionalParameter type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConventionalParameter getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }

    /**
     * The ID constant is labelled Unit ID, so the shown text differs from the constant name; match
     * on the constant rather than the label.
     */
    enum DtmfPickList implements MenuItem {
        DTMF_PICKLIST("DTMF Picklist", null),
        ID("Unit ID", ConventionalParameter.DTMF_LIST_ENTRY);

        private final String string;
        private final ConventionalParameter listEntryType;

        DtmfPickList(final String string, final ConventionalParameter type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConventionalParameter getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }
    /**
     * GROUP_ID and UNIT_ID share MDC_LIST_ENTRY, the type PickListKind.MDC_LIST_ENTRY links to, so
     * both belong to the same list.
     */
    enum MdcPickList implements MenuItem {
        MDC_PICKLIST("MDC Picklist", null),
        GROUP_ID("Group (Dec/Hex)", ConventionalParameter.MDC_LIST_ENTRY),
        UNIT_ID("Unit (Dec/Hex)", ConventionalParameter.MDC_LIST_ENTRY);

        private final String string;
        private final ConventionalParameter listEntryType;

        MdcPickList(final String string, final ConventionalParameter type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConventionalParameter getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }

    /**
     * One ID row after the title, linked to FIVE_TONE_LIST_ENTRY like
     * PickListKind.FIVE_TONE_LIST_ENTRY.
     */
    enum FiveTonePickList implements MenuItem {
        FIVE_TONE_PICKLIST("Five-Tone Picklist", null),
        ID("ID", ConventionalParameter.FIVE_TONE_LIST_ENTRY);

        private final String string;
        private final ConventionalParameter listEntryType;

        FiveTonePickList(final String string, final ConventionalParameter type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConventionalParameter getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }

    /**
     * ALIAS and ID link to STATUS_UPDATE_ALIAS_LIST_ENTRY, which PickListKind labels Status
     * Updates, while this title reads User Status List.
     */
    enum UserStatusPickList implements MenuItem {
        USER_STATUS_LIST("User Status List", null),
        ALIAS("Alias", ConventionalParameter.STATUS_UPDATE_ALIAS_LIST_ENTRY),
        ID("ID", ConventionalParameter.STATUS_UPDATE_ALIAS_LIST_ENTRY);

        private final String string;
        private final ConventionalParameter listEntryType;

        UserStatusPickList(final String string, final ConventionalParameter type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConventionalParameter getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }

    /**
     * MESSAGE and ID both link to TEXT_MESSAGE_LIST_ENTRY, matching
     * PickListKind.TEXT_MESSAGE_LIST_ENTRY.
     */
    enum TextMessagePickList implements MenuItem {
        TEXT_MESSAGE_LIST("Text Message List", null),
        MESSAGE("Message", ConventionalParameter.TEXT_MESSAGE_LIST_ENTRY),

        ID("ID", ConventionalParameter.TEXT_MESSAGE_LIST_ENTRY);

        private final String string;
        private final ConventionalParameter listEntryType;

        TextMessagePickList(final String string, final ConventionalParameter type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConventionalParameter getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }

    /**
     * ALIAS and NUMBER both link to PHONE_NUMBER_LIST_ENTRY, matching
     * PickListKind.PHONE_NUMBER_LIST_ENTRY.
     */
    enum PhoneNumberPickList implements MenuItem {
        PHONE_PICKLIST("Phone Number List", null),
        ALIAS("Alias", ConventionalParameter.PHONE_NUMBER_LIST_ENTRY),
        NUMBER("Phone Number", ConventionalParameter.PHONE_NUMBER_LIST_ENTRY);

        private final String string;
        private final ConventionalParameter listEntryType;

        PhoneNumberPickList(final String string, final ConventionalParameter type) {
            this.string = string;
            listEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked list entry type */
        public ConventionalParameter getListEntryType() {
            return listEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getListEntryType();
        }
    }

    /**
     * Links to ZennoVanParameter.DUAL_MODE_SCAN_ENTRY rather than a ConventionalParameter, and no
     * PickListKind constant points at this list.
     */
    enum ScanPickList implements MenuItem {
        DUAL_MODE_SCAN("Dual Mode Scan", null),
        ZONE("Zone", ZennoVanParameter.DUAL_MODE_SCAN_ENTRY),
        CHANNEL("Channel", ZennoVanParameter.DUAL_MODE_SCAN_ENTRY);
        private final String string;
        /**
         * Named differently from the other enums' field and typed ZennoVanParameter;
         * getLinkedValue() returns it for ZONE and CHANNEL and null for DUAL_MODE_SCAN.
         */
        private final ZennoVanParameter scanListEntryType;

        ScanPickList(final String string, final ZennoVanParameter type) {
            this.string = string;
            scanListEntryType = type;
        }
        @Override
        public String string() {
            return string;
        }

        /** Gets the linked scan list entry type */
        public ZennoVanParameter getScanListEntryType() {
            return scanListEntryType;
        }

        @Override
        public Object getLinkedValue() {
            return getScanListEntryType();
        }
    }

}
