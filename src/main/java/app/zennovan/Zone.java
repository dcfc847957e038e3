/*
 * Keeps a table of 5000 channel slots and a set of zone-wide settings, and converts those settings
 * to and from byte records. ZoneParameter gives each setting its byte length, default value and
 * display name, and does the validation, encoding and decoding for it. Zone stores the decoded
 * values in an EnumMap and uses ZoneParameter for every byte conversion. Raw data comes in through
 * setParameterData, setConventionalData and setTrunkingData, and goes out through
 * encodeParameters, getConventionalData and getTrunkingData. The zone's index is not stored: it is
 * asked of the owning ChannelCategory on each use, so records and log text follow the zone's
 * current position there.
 */
package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Optional;

//=======================================================================================
public class Zone {

    /**
     * This is the number of channel slots every zone allocates. It is also the exclusive upper
     * bound for slot positions and for the priority parameters' channel values.
     */
    public static final int MAX_CHANNELS       = 5000;

    /**
     * Maximum label length in characters; at two bytes per character this fills LABEL's 32-byte
     * field exactly.
     */
    public static final byte LABEL_CAPACITY    = 16;
    /**
     * Maximum voice-annunciation text length in characters; at two bytes per character this fills
     * VOICE_ANNUNCIATION's 64-byte field.
     */
    public static final byte TEXT_CAPACITY     = 32;

    // =====================================================================================
    public enum ZoneParameter {

        //                   len    default  String
        LABEL                (32,    "",     "Label") {
            // Accepts only a 32-byte array whose two-byte pairs, each combined by ToneUtils.toInt,
            // are all at most 0xff. The length is checked first so the reads at index and index +
            // 1 stay inside the array.
            @Override
            public boolean isValidValue(byte[] data) {
                if(hasCorrectLength(data)) {
                    int index = 0;
                    while(index < length) {
                        int character = ToneUtils.toInt(data[index], data[index + 1]);
                        index += 2;
                        // One pair above 0xff rejects the whole label.
                        if(character > 0xff) return false;
                    }
                    return true;
                }
                return false;
            }

            // Any String passes whatever its length; the capacity limit is applied only in encode.
            @Override
            public boolean isValidType(Object value) {
                return( value instanceof String );
            }

            // Passes the String through ToneUtils.truncate with LABEL_CAPACITY and writes its
            // characters as big-endian UTF-16 units into a zero-filled 32-byte array, so unused
            // places stay zero. For example "AB" becomes 00 41 00 42 followed by 28 zero bytes. A
            // non-String value yields an empty array, which encodeParameters drops because its
            // length no longer matches.
            @Override
            public byte[] encode(Object value) {
                var out = new ByteArrayOutputStream();
                if(isValidType(value)) {
                    byte[] name = new byte[length];
                    String zoneLabel = ToneUtils.truncate((String)value,LABEL_CAPACITY);
                    ByteBuffer.wrap(name).order(ByteOrder.BIG_ENDIAN)
                        .asCharBuffer().put(zoneLabel.toCharArray());
                    try {
                        out.write(name);
                    } catch (IOException e) {
                        // On a write failure the stream is emptied, so the caller gets a
                        // zero-length array rather than part of a label.
                        out.reset();
                    }
                }
                else {
                    LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray();
            }

            // Rebuilds the label from 32 bytes as 16 big-endian characters. After a warning it
            // returns null when the length or any character fails validation.
            @Override
            public Object decode(byte[] data) {
                if(!hasCorrectLength(data)) {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})",
                            string, String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data)) {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                // All 16 characters are kept, including the zero characters that pad a short
                // label, so a decoded "AB" is 16 characters long; toString trims them for display.
                char[] name = new char[length/2];
                ByteBuffer.wrap(data, 0, length).order(ByteOrder.BIG_ENDIAN)
                    .asCharBuffer().get(name);
                    return new String(name);
            }
        },

        /**
         * The placeholder entries have length 0 and an Integer default of 0. The inherited
         * isValidType accepts no Integer, so they never encode. Their value stays at the default,
         * so encodeParameters skips them, and the cloning constructor skips them by name. They
         * hold ordinals in place, and the ordinal is the parameter id written and read in the byte
         * records.
         */
        UNUSED_1Z            (   0,   0,         ""),

        UNUSED_2Z            (   0,   0,         ""),

        /**
         * A channel value kept as a two-byte big-endian Integer through the inherited Integer
         * branches of encode and decode; for example 4999 encodes as 0x13 0x87. Values below
         * MAX_CHANNELS are accepted, plus the single value 5001, both as raw bytes and as typed
         * values.
         */
        PRIORITY_1           (   2,   0,         "Pri-1") {
            @Override
            public boolean isValidValue(byte[] data) {
                // A wrong length short-circuits before any byte is read; otherwise the two bytes
                // are combined by ToneUtils.toInt before the range test.
                return hasCorrectLength(data) && ((ToneUtils.toInt(data[0], data[1]) < MAX_CHANNELS)
                        || (ToneUtils.toInt(data[0], data[1]) == 5001));
            }
            @Override
            public boolean isValidType(Object value) {
                if(value instanceof Integer) {
                    return ((Integer)value < MAX_CHANNELS) || ((Integer)value == 5001);
                }
                return false;
            }


        },

        /**
         * Same encoding and value rules as PRIORITY_1, under its own ordinal.
         */
        PRIORITY_2           (   2,   0,         "Pri-2") {
            @Override
            public boolean isValidValue(byte[] data) {
                return hasCorrectLength(data) && ((ToneUtils.toInt(data[0], data[1]) < MAX_CHANNELS)
                        || (ToneUtils.toInt(data[0], data[1]) == 5001));
            }
            @Override
            public boolean isValidType(Object value) {
                if(value instanceof Integer) {
                    return ((Integer)value < MAX_CHANNELS) || ((Integer)value == 5001);
                }
                return false;
            }
        },

        /**
         * One-byte flags. The inherited Boolean branches accept only 0 or 1 on decode and write 1
         * for true and 0 for false.
         */
        ZONE_SCAN_LIST_ENABLED                        ( 1,  false,  "Zone Scan"),

        INCOMING_CLONE_ENABLED                        ( 1,  true,   "Incoming Clone"),

        VOTE_SCAN_INITIAL_VOTE_CARRIER_ONLY           ( 1,  true,   "Initial Vote - Carrier Only"),

        VOTE_SCAN_FAST_VOTE_ENABLED                   ( 1,  false,  "Fast Vote"),

        VOTE_SCAN_VOTE_CARRIER_ONLY_ENABLED           ( 1,  true,   "Vote Carrier Only"),

        UNUSED_3Z                                     ( 0,  0,      ""),

        VOTE_SCAN_DISPLAY_SELECTED_CHANNEL_ONLY       ( 1,  false,  "Display Selected Channel Only"),

        UNUSED_4Z                                     ( 0,  0,      ""),

        UNUSED_5Z                                     ( 0,  0,      ""),

        ZONE_TX_ON_PRIORITY_1                         ( 1,  false,  "Tx On Pri-1"),

        DISABLE_KEYPAD_PROGRAMMING                    ( 1,  false,  "Disable Keypad Programming"),

        /**
         * Stored as one byte holding the ChannelSelection ordinal. Decode accepts only bytes below
         * the number of ChannelSelection constants, so 0, 1 and 2 map to NONE, MAIN and ANY.
         */
        DATA_SCAN_CHANNEL                             ( 1,  ChannelSelection.NONE,        "Data Scan Channel"),

        IS_COMMAND_ZONE                               ( 1,  false,  "Command Zone"),

        UNUSED_6Z                                     ( 0,  0,      ""),

        UNUSED_7Z                                     ( 0,  0,      ""),

        UNUSED_8Z                                     ( 0,  0,      ""),

        VOTE_SCAN_TX_ON_LAST_VOTED_CHANNEL            ( 1,  false,  "Tx On Last Voted Channel"),

        AUTOMATIC_VOTE_SCAN                           ( 1,  false,  "Automatic Vote Scan"),

        POST_TX_REVOTE                                ( 1,  false,  "Post Tx Revote"),

        ALLOW_CXCSS_SELECTION_ON_ALL_CHANNELS         ( 1,  true,   "Allow Cxcss Selection On All Channels"),

        /**
         * Same scheme as LABEL with a 64-byte field, that is 32 big-endian UTF-16 characters, with
         * TEXT_CAPACITY passed to ToneUtils.truncate on encode.
         */
        VOICE_ANNUNCIATION         (64,  "",     "Voice Annunciation") {
            @Override
            public boolean isValidValue(byte[] data) {
                if(hasCorrectLength(data)) {
                    int index = 0;
                    while(index < length) {
                        int character = ToneUtils.toInt(data[index], data[index + 1]);
                        index += 2;
                        if(character > 0xff) return false;
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean isValidType(Object value) {
                return( value instanceof String );
            }

            @Override
            public byte[] encode(Object value) {
                var out = new ByteArrayOutputStream();
                if(isValidType(value)) {
                    byte[] name = new byte[length];
                    // TEXT_CAPACITY of 32 characters at two bytes each matches the 64-byte array.
                    String voiceText = ToneUtils.truncate((String)value,TEXT_CAPACITY);
                    ByteBuffer.wrap(name).order(ByteOrder.BIG_ENDIAN)
                        .asCharBuffer().put(voiceText.toCharArray());
                    try {
                        out.write(name);
                    } catch (IOException e) {
                        out.reset();
                    }
                }
                else {
                    LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
                }
                return out.toByteArray();
            }

            @Override
            public Object decode(byte[] data) {
                if(!hasCorrectLength(data)) {
                    LOG.warn("Invalid Parameter({}) Length({}) Expected({})",
                            string, String.valueOf(data.length), length);
                    return null;
                }
                if(!isValidValue(data)) {
                    LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                    return null;
                }
                // length/2 gives 32 characters, zero padding included.
                char[] name = new char[length/2];
                ByteBuffer.wrap(data, 0, length).order(ByteOrder.BIG_ENDIAN)
                    .asCharBuffer().get(name);
                    return new String(name);
            }
        };


        //-----------------------------------------------------------------------------------
        //---- variables ------------------------------------------------------------------
        //-----------------------------------------------------------------------------------
        public final int length;
        /**
         * Its runtime type (Boolean, Integer, Enum or byte[]) selects the branch taken by the
         * shared isValidValue, isValidType, encode and decode. It also seeds every Zone's values
         * map.
         */
        public final Object defaultValue;
        /**
         * Display name used in log messages.
         */
        public final String string;

        //===================================================================================
        //---- constructor(s) -------------------------------------------------------------
        //===================================================================================
        ZoneParameter(int length, Object defaultValue, String string) {
            // length is the exact byte count a parameter's raw data must have. hasCorrectLength
            // compares against it, and encodeParameters writes it, plus 2, into each record
            // header.
            this.length = length;
            this.defaultValue = defaultValue;
            this.string = string;
        }

        //-----------------------------------------------------------------------------------
        //-----------------------------------------------------------------------------------
        //-----------------------------------------------------------------------------------
        public boolean isDefault(Object value) {
            // Byte arrays are compared by content and any other value with equals on the default,
            // so null counts as not default. A decoded label keeps its zero padding and so never
            // equals the empty default.
            boolean isdefault = true;
            if(value instanceof byte[]) {
                if(!Arrays.equals((byte[])value, (byte[])defaultValue)) isdefault = false;
            }
            else {
                if(!defaultValue.equals(value)) isdefault = false;
            }
            return isdefault;
        }

        //-----------------------------------------------------------------------------------
        public boolean hasCorrectLength(byte[] data) {
            // data must not be null, since its length is read directly.
            return data.length == length;
        }

        //-----------------------------------------------------------------------------------
        public boolean isValidValue(byte[] data) {
            // Handles only Boolean and Enum defaults, and both read data[0], so callers check the
            // length first. Any other constant, placeholders included, is rejected unless it
            // overrides this method.
            if(defaultValue instanceof Boolean) {
                return (data[0] == 0) || (data[0] == 1);
            }
            if(defaultValue instanceof Enum) {
                return Byte.toUnsignedInt(data[0]) <
                    ((Enum)defaultValue).getDeclaringClass().getEnumConstants().length;
            }
            return false;
        }

        //-----------------------------------------------------------------------------------
        public boolean isValidType(Object value) {
            // Typed counterpart of isValidValue. A Boolean default accepts any Boolean, an Enum
            // default accepts only constants of its own enum class, and anything else is refused
            // unless overridden.
            if(defaultValue instanceof Boolean) {
                return value instanceof Boolean;
            }
            if(defaultValue instanceof Enum) {
                return ((Enum)defaultValue).getDeclaringClass().isInstance(value);
            }
            return false;
        }


        //-----------------------------------------------------------------------------------
        public byte[] encode(Object value) {
            // Returns an empty array, not an exception, on an invalid type or an unhandled
            // default; encodeParameters treats that as nothing to write.
            var out = new ByteArrayOutputStream();
            if(isValidType(value)) {
                if(defaultValue instanceof Boolean) {
                    out.write(Boolean.TRUE.equals((Boolean)value) ? 1 : 0);
                }
                else if(defaultValue instanceof Integer) {
                    int integer = (Integer)value;
                    for(int i=0; i < length; i++) {
                       // Writes the most significant byte first. With length 2 and value 300, i =
                       // 0 writes (300 >> 8) & 0xff = 1 and i = 1 writes 300 & 0xff = 44.
                       out.write((integer >>(8 * (length - i - 1))) & 0xff);
                    }
                }
                else if(defaultValue instanceof Enum) {
                    // The ordinal is written as one byte, so ChannelSelection's constant order is
                    // part of the byte format.
                    out.write(((Enum)value).ordinal());
                }
                else if(defaultValue instanceof byte[]) {
                    try {
                        out.write((byte[])value);
                    } catch (IOException e) {
                        out.reset();
                        LOG.warn("({}) Unable to write data: {}",string, String.valueOf(value));
                    }
                }
                else {
                    LOG.warn("Unhandled Parameter({})",string);
                }
            }
            else {
                LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
            }
            return out.toByteArray();
        }

        //-----------------------------------------------------------------------------------
        public Object decode(byte[] data) {
            // Checks length and value itself, so a direct call is as strict as going through
            // Zone.setParameterData; it returns null on any rejection.
            if(!hasCorrectLength(data)) {
                LOG.warn("Invalid Parameter({}) Length({}) Expected({})",
                        string, String.valueOf(data.length), length);
                return null;
            }
            if(!isValidValue(data)) {
                LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
                return null;
            }
            if(defaultValue instanceof Boolean) {
                return data[0] != 0;
            }
            else if(defaultValue instanceof Integer) {
                int integer = 0;
                for(int i=0; i < length; i++) {
                    // Rebuilds the big-endian value from unsigned bytes: 0x13 0x87 gives (0x13 <<
                    // 8) + 0x87 = 4999. Byte.toUnsignedInt keeps a byte such as 0x87 from being
                    // sign-extended to a negative int.
                    integer += Byte.toUnsignedInt(data[i]) << (8 * (length - i - 1));
                }
                return integer;
            }
            else if(defaultValue instanceof Enum) {
                // & 0xff turns the byte into an unsigned index, matching the bound already checked
                // by isValidValue.
                return ((Enum)defaultValue).getDeclaringClass().getEnumConstants()[data[0] & 0xff];
            }
            else if(defaultValue instanceof byte[]) {
                return data;
            }
            else {
                LOG.warn("Unhandled Parameter({})",string);
                return null;
            }
        }


    }

    //=======================================================================================
    public enum ChannelSelection {
        /**
         * Declaration order fixes the ordinals 0, 1 and 2, which DATA_SCAN_CHANNEL stores as its
         * byte. The string is what toString returns for display.
         */
        NONE("None"),
        MAIN("Main"),
        ANY("Any");
        private final String string;
        ChannelSelection(String string) { this.string = string; }
        @Override
        public String toString() { return string; }
    }



    //---------------------------------------------------------------------------------------
    //---- variables --------------------------------------------------------------------
    //---------------------------------------------------------------------------------------
    private ChannelCategory radio;
    /**
     * Starts as 5000 nulls; a slot's index is its position and null marks an empty slot. Wrapping
     * Arrays.asList in an ArrayList makes the list resizable, which insertChannel relies on when
     * it adds one element and then removes the last.
     */
    private ArrayList<Channel3> channels = new ArrayList<>(Arrays.asList(new Channel3[MAX_CHANNELS]));
    /**
     * Package-private so the cloning constructor can read another zone's values; both constructors
     * fill it with every parameter's default first.
     */
    EnumMap<ZoneParameter, Object> values = new EnumMap<>(ZoneParameter.class);
    /**
     * Also used by the ZoneParameter constants, so their encode and decode warnings are logged
     * under the Zone class.
     */
    private static final AppLogger LOG = new AppLogger(Zone.class);

    //=======================================================================================
    //---- constructor(s) ---------------------------------------------------------------
    //=======================================================================================
    public Zone(ChannelCategory parmObj) {  //---- generate empty object
        radio = parmObj;
        // Every parameter, placeholders included, starts at its default, so each lookup in values
        // finds an entry.
        for(ZoneParameter parm : ZoneParameter.values()) {
            values.put(parm,parm.defaultValue);
        }
    }

    //-----------------------------------------------------------------------------------
    public Zone(ChannelCategory parmObj, Zone cloneZone) {
        radio = parmObj;
        for(ZoneParameter parm : ZoneParameter.values()) {
            values.put(parm,parm.defaultValue);
        }

        // Each parameter is encoded from the source zone and decoded back through
        // setParameterData. Only values that pass this zone's length and value checks replace the
        // defaults set just above. Placeholders are skipped because their encode would return an
        // empty array and log a warning.
        for(ZoneParameter parm : ZoneParameter.values()) {
            switch(parm) {
                case UNUSED_1Z:
                case UNUSED_2Z:
                case UNUSED_3Z:
                case UNUSED_4Z:
                case UNUSED_5Z:
                case UNUSED_6Z:
                case UNUSED_7Z:
                case UNUSED_8Z:
                    break;
                default:
                    setParameterData(parm.ordinal(),parm.encode(cloneZone.values.get(parm)));
            }
        }

        // A source channel is copied only if its system number is one that parmObj reports as
        // conventional, for a ChannelFields, or as trunking, for a Channel2. Empty slots fail both
        // instanceof tests. Each copy goes to the slot given by the source channel's
        // getChannelNumber.
        for(var cloneChannel: cloneZone.channels) {
            if((cloneChannel instanceof ChannelFields)
                    && parmObj.isConventionalSystem((Integer)((ChannelFields)cloneChannel).getParameter(ChannelFields.ChannelParameter.SYSTEM_NUMBER))) {
                setChannel(cloneChannel,cloneChannel.getChannelNumber());
            }
            else if((cloneChannel instanceof Channel2)
                    && parmObj.isTrunkingSystem((Integer)((Channel2)cloneChannel).getParameter(Channel2.TrunkTalkgroupFieldIds.SYSTEM_NUMBER))) {
                setChannel(cloneChannel,cloneChannel.getChannelNumber());
            }
        }
    }

    //---------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------
    public int getIndex() {
        // Looked up in the owning ChannelCategory on every call.
        return radio.indexOfZone(this);
    }

    //-----------------------------------------------------------------------------------
    public ArrayList<Channel3> getChannels() { return channels; }

    //-----------------------------------------------------------------------------------
    public Channel3 getChannel(int channel) { return channels.get(channel); }

    //-----------------------------------------------------------------------------------
    public void setChannel(Channel3 channel, int position) {
        // Positions at or above MAX_CHANNELS are ignored. The stored object is a new ChannelFields
        // or Channel2 constructed with this zone as its first argument, not the passed object. Any
        // other Channel3 type, or null, leaves the slot unchanged.
        if(position < MAX_CHANNELS) {
            if(channel instanceof ChannelFields) {
                channels.set(position, new ChannelFields(this, (ChannelFields) channel));
            } else if (channel instanceof Channel2) {
                channels.set(position, new Channel2(this, (Channel2) channel));
            }
        }
    }

    //-----------------------------------------------------------------------------------
    public boolean insertChannel(Channel3 channel, int position) {
        // The last slot must be empty. add shifts every slot from position onward up by one,
        // growing the list to 5001, and removing the last element drops that empty slot to restore
        // 5000. For example, inserting at 10 moves slots 10 to 4998 up to 11 to 4999. Returns
        // false and changes nothing when the last slot is taken or the type is unsupported.
        if(    position < MAX_CHANNELS && countChannels() < MAX_CHANNELS
            && channels.get(MAX_CHANNELS -1) == null) {
            if (channel instanceof ChannelFields) {
                channels.add(position, new ChannelFields(this,(ChannelFields)channel));
                channels.remove(channels.size() - 1);
                return true;
            } else if (channel instanceof Channel2) {
                channels.add(position, new Channel2(this, (Channel2) channel));
                channels.remove(channels.size() - 1);
                return true;
            }
        }
        return false;
    }

    //-----------------------------------------------------------------------------------
    public boolean clearChannel(int chan) {
        // Only the upper bound is checked; neighbouring slots do not move.
        if(chan < MAX_CHANNELS) {
            channels.set(chan, null);
            return true;
        }
        return false;
    }

    //-----------------------------------------------------------------------------------
    public int countChannels() {
        // Scans all 5000 slots on each call.
        int count=0;
        for(var chan : channels) if(chan != null) count++;
        return count;
    }

    //-----------------------------------------------------------------------------------
    public boolean hasChannel(int chan) {
        // -1 is accepted as a no-channel marker and reports false, as do positions at or above
        // MAX_CHANNELS.
        return (chan >= MAX_CHANNELS) || (chan == -1) ? false : channels.get(chan) != null;
    }

    //-----------------------------------------------------------------------------------
    //---- conventional -------------------------------------------------------------------
    //-----------------------------------------------------------------------------------
    public boolean isConventional(int chan) {
        if(hasChannel(chan)) {
            return channels.get(chan).getMode() == Channel3.ChannelMode.CONVENTIONAL;
        }
        return false;
    }

    //-----------------------------------------------------------------------------------
    public boolean ensureConventionalChannel(int chan) {
        // Creates a blank conventional channel only in an empty slot. An occupied slot of either
        // mode is left alone and the result is false.
        if((chan < MAX_CHANNELS ) && (channels.get(chan) == null)) {
            channels.set(chan, new ChannelFields(this));
            return true;
        }
        return false;
    }

    //-----------------------------------------------------------------------------------
    public void setConventionalParameter(int chan, ChannelFields.ChannelParameter parameter, Object value) {
        // Does nothing unless the slot holds a channel whose mode is CONVENTIONAL; that channel is
        // then treated as ChannelFields.
        if(isConventional(chan)) {
            ((ChannelFields)channels.get(chan)).setParameter(parameter,value);
        }
    }

    //-----------------------------------------------------------------------------------
    public void resetConventionalParameter(int chan, ChannelFields.ChannelParameter parameter) {
        if(isConventional(chan)) {
            ((ChannelFields)channels.get(chan)).resetParameter(parameter);
        }
    }

    //-----------------------------------------------------------------------------------
    public Object getConventionalParameter(int chan, ChannelFields.ChannelParameter parameter) {
        // null means no conventional channel at chan, or whatever ChannelFields returns for that
        // parameter.
        if(isConventional(chan)) {
            return ((ChannelFields)channels.get(chan)).getParameter(parameter);
        }
        return null;
    }

    //-----------------------------------------------------------------------------------
    public boolean setConventionalData(int chan, int parameter, byte[] data) {
        // Runs first so the first record for an empty slot creates the channel. If the slot
        // already holds a trunking channel, the data is refused and false is returned.
        ensureConventionalChannel(chan);
        if(isConventional(chan)) {
            ((ChannelFields)channels.get(chan)).setParameterData(parameter,data);
            return true;
        }
        return false;
    }

    //-----------------------------------------------------------------------------------
    public byte[] getConventionalData(int chan) {
        if(isConventional(chan)) {
            return ((ChannelFields)channels.get(chan)).encode();
        }
        // An empty or non-conventional slot yields ChannelCategory.EMPTY_DATA rather than null.
        return ChannelCategory.EMPTY_DATA;
    }

    //---------------------------------------------------------------------------------------
    //---- trunking ----------------------------------------------------------------------
    //---------------------------------------------------------------------------------------
    public boolean isTrunking(int chan) {
        if(hasChannel(chan)) {
            return channels.get(chan).getMode() == Channel3.ChannelMode.TRUNKING;
        }
        return false;
    }

    //-----------------------------------------------------------------------------------
    public boolean ensureTrunkingChannel(int chan) {
        // Trunking counterpart of ensureConventionalChannel; it creates a blank Channel2.
        if((chan < MAX_CHANNELS ) && (channels.get(chan) == null)) {
            channels.set(chan, new Channel2(this));
            return true;
        }
        return false;
    }

    //-----------------------------------------------------------------------------------
    public void setTrunkingParameter(int chan, Channel2.TrunkTalkgroupFieldIds parameter, Object value) {
        // Does nothing unless the slot holds a channel in TRUNKING mode.
        if(isTrunking(chan)) {
            ((Channel2)channels.get(chan)).setParameter(parameter,value);
        }
    }

    //-----------------------------------------------------------------------------------
    public void resetTrunkingParameter(int chan, Channel2.TrunkTalkgroupFieldIds parameter) {
        if(isTrunking(chan)) {
            ((Channel2)channels.get(chan)).resetParameter(parameter);
        }
    }

    //-----------------------------------------------------------------------------------
    public Object getTrunkingParameter(int chan, Channel2.TrunkTalkgroupFieldIds parameter) {
        if(isTrunking(chan)) {
            return ((Channel2)channels.get(chan)).getParameter(parameter);
        }
        return null;
    }

    //-----------------------------------------------------------------------------------
    public boolean setTrunkingData(int chan, int parameter, byte[] data) {
        // Same create-then-check order as setConventionalData. Data goes through
        // Channel2.setRawParameter, and a conventional channel in the slot makes this return
        // false.
        ensureTrunkingChannel(chan);
        if(isTrunking(chan)) {
            ((Channel2)channels.get(chan)).setRawParameter(parameter,data);
            return true;
        }
        return false;
    }

    //-----------------------------------------------------------------------------------
    public byte[] getTrunkingData(int chan) {
        if(isTrunking(chan)) {
            return ((Channel2)channels.get(chan)).toBytes();
        }
        // EMPTY_DATA again stands for an empty or non-trunking slot.
        return ChannelCategory.EMPTY_DATA;
    }


    //=======================================================================================
    //---- zone parameter ---------------------------------------------------------------
    //=======================================================================================
    public void setParameter(ZoneParameter parameter, Object value) {
        // Only the parameter's type test runs here, with no length limit. A long label is stored
        // as given and meets ToneUtils.truncate only when it is encoded.
        if(parameter.isValidType(value)) {
            values.put(parameter, value);
        }
        else {
            LOG.warn("(zn{}) Invalid Parameter({}) Value({})",
                getIndex(), parameter.string, String.valueOf(value));
        }
    }

    //-----------------------------------------------------------------------------------
    public void resetParameter(ZoneParameter parameter) {
        // A restored default is left out by encodeParameters, except for LABEL.
        values.put(parameter, parameter.defaultValue);
    }

    //-----------------------------------------------------------------------------------
    public Object getParameter(ZoneParameter parameter) {
        return values.get(parameter);
    }

    //-----------------------------------------------------------------------------------
    public void setParameterData(int parameter, byte[] data) {
        // parameter is the ZoneParameter ordinal as read from a record.
        if(!isValidParameterType(parameter)) {
            LOG.warn("(zn{}) Invalid Parameter Type({})",getIndex(),String.valueOf(parameter));
            return;
        }
        ZoneParameter parm = ZoneParameter.values()[parameter];
        // Length and value are checked here so the warnings carry the zone index. decode repeats
        // the checks, and a null from decode leaves the previous value in place.
        if(!parm.hasCorrectLength(data)) {
            LOG.warn("(zn{}) Invalid Parameter({}) Length({}) Expected({})",
                getIndex(), parm.string, String.valueOf(data.length), parm.length);
            return;
        }
        if(!parm.isValidValue(data)) {
            LOG.warn("(zn{}) Invalid Parameter({}) Value({})",
                getIndex(), parm.string, Arrays.toString(data));
            return;
        }
        Object setvalue = parm.decode(data);
        if(setvalue != null) {
            values.put(parm,setvalue);
            // A value equal to its default is still stored; the message only notes that
            // encodeParameters will leave it out.
            if(parm.isDefault(setvalue) && AppInfo.verboseLogging) {
                LOG.info("(zn{}) Stripping default parameter ({} = {})",
                    getIndex(), parm.string, String.valueOf(parm.defaultValue));
            }
        }
    }

    //-----------------------------------------------------------------------------------
    public byte[] encodeParameters() {
        var out = new ByteArrayOutputStream();
        int length = 0;     //-- data length
        // Writes one record per non-default parameter, in ordinal order: a ZONE area byte, the
        // parameter ordinal, a two-byte big-endian length, the two-byte big-endian zone index,
        // then the data. For PRIORITY_1 (ordinal 3) set to 42 in zone index 2, the bytes are the
        // ZONE ordinal, 3, 0x00, 0x04, 0x00, 0x02, 0x00, 0x2A.
        for(ZoneParameter parm : ZoneParameter.values()) {
            if(!parm.isDefault(values.get(parm)) || parm.equals(ZoneParameter.LABEL)) {   //-- the label keeps a zone of defaults present
                byte[] data = parm.encode(values.get(parm));
                // An empty or wrongly sized encoding, such as one from a stored value of the wrong
                // type, is skipped rather than written as a bad record.
                if((data.length > 0) && (data.length == parm.length)) {
                    // For LABEL this is 32 + 2 = 34, written as 0x00 0x22.
                    length = parm.length + 2;   //-- data plus index
                    out.write(ChannelCategory.ConfigArea.ZONE.ordinal());
                    out.write(parm.ordinal());
                    out.write((length >> 8) & 0xff);
                    out.write(length & 0xff);
                    out.write((getIndex() >> 8) & 0xff);
                    out.write(getIndex() & 0xff);
                    try {
                        out.write(data);
                    } catch (IOException e) {
                        // reset empties the whole stream, so records already written for earlier
                        // parameters are lost too.
                        out.reset();
                        LOG.warn("(zn{}) ({}) Unable to write data: {}",
                            getIndex(), parm.string, Arrays.toString(data));
                    }
                }
            }
        }
        return out.toByteArray();
    }

    //-----------------------------------------------------------------------------------
    private boolean isValidParameterType(int parameter) {
        // Only the upper bound is tested.
        return parameter < ZoneParameter.values().length;
    }


    //=======================================================================================
    //---- searches ---------------------------------------------------------------------
    //=======================================================================================
    public Optional<Integer> findFirstChannel() {
        // Returns the channel's own getChannelNumber, not its slot index, from the lowest occupied
        // slot; empty when no slot is occupied.
        for(var chan : channels) if(chan != null) return Optional.of(chan.getChannelNumber());
        return Optional.empty();
    }

    //-----------------------------------------------------------------------------------
    public Optional<Integer> findLastChannel() {
        // listIterator(size) starts past the end, so previous() visits slots from 4999 down to 0.
        for(var iter = channels.listIterator(channels.size()); iter.hasPrevious();) {
            var chan = iter.previous();
            if(null != chan) return Optional.of(chan.getChannelNumber());
        }
        return Optional.empty();
    }

    //-----------------------------------------------------------------------------------
    public Optional<Integer> findNextChannel(int fromIndex) {
        // The search begins at fromIndex + 1, so fromIndex itself is excluded: -1 searches from
        // slot 0 and 4999 gives an empty result. A fromIndex above 4999 makes listIterator throw
        // IndexOutOfBoundsException.
        for(var iter = channels.listIterator(fromIndex + 1); iter.hasNext();) {
            var chan = iter.next();
            if(null != chan) return Optional.of(chan.getChannelNumber());
        }
        return Optional.empty();
    }

    //-----------------------------------------------------------------------------------
    public Optional<Integer> findPreviousChannel(int fromIndex) {
        // previous() first returns slot fromIndex - 1, so fromIndex is excluded; 0 gives an empty
        // result and 5000 searches from the last slot.
        for(var iter = channels.listIterator(fromIndex); iter.hasPrevious();) {
            var chan = iter.previous();
            if(null != chan) return Optional.of(chan.getChannelNumber());
        }
        return Optional.empty();
    }

    //-----------------------------------------------------------------------------------
    public Optional<Integer> findFreeIndex() {
        // Unlike the other searches, this returns a slot index, the lowest empty one; it is empty
        // only when all 5000 slots are occupied.
        for(int i = 0; i < channels.size(); i++) {
            if(null == channels.get(i)) return Optional.of(i);
        }
        return Optional.empty();
    }

    //-----------------------------------------------------------------------------------
    //---- string ---------------------------------------------------------------------
    //-----------------------------------------------------------------------------------
    @Override
    public String toString() {
        // The index is shown one-based, and trim removes the zero characters that pad a decoded
        // label as well as spaces. So index 2 with label "AB" prints "(3) AB".
        return "("+(getIndex()+1)+") "
            +getParameter(ZoneParameter.LABEL).toString().trim();
    }



}
