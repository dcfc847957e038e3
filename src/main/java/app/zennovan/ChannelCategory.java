/*
 * Holds one complete radio configuration in memory and gives a flat, index-based interface over
 * it. The pieces are the decoded radio header, several global parameter groups, a 64-slot list of
 * conventional and trunking systems, a 2048-slot list of zones with their channels, and a message
 * buffer. Most methods check that a slot exists and is of the right kind, then hand the call to
 * the object that owns the data. The raw-data setters create the target slot first, so a loader
 * can feed decoded blocks in any order. A group of permission methods uses AppInfo's permission
 * level and KeyStore to mark trunking systems as foreign and to stage permission changes, in two
 * steps: findNextPendingPermission, then applyPendingPermissions.
 */
package app.zennovan;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Optional;

/**
 * Every system and zone object is built with this instance as its owner (new ConvSystem(this), new
 * Zone(this)), so callers should go through these methods rather than building entries by hand.
 */
public class ChannelCategory {

	/**
	 * Number of zone slots; zones starts with this many nulls, and each zone index check compares
	 * only against this upper bound.
	 */
	public final static int MAX_ZONES=2048;
	/**
	 * Number of system slots, used the same way. Most bound checks test only the upper bound, so a
	 * negative index is passed on to ArrayList, which throws IndexOutOfBoundsException.
	 */
	public final static int MAX_SYSTEMS=64;
	/**
	 * One shared zero-length array, returned by the raw-data getters when the system, zone or
	 * channel asked for is absent. Callers get an empty block instead of null and can append it
	 * without a null check.
	 */
	public final static byte[] EMPTY_DATA=new byte[0];
	
	/**
	 * Marker interface with no members.
	 */
	public interface ConfigKey{}
	
	/**
	 * Configuration sections; each constant carries the display label that string() returns.
	 */
	public enum ConfigArea{
		GLOBAL("Global"),
		GLOBAL_CONV("Global Conventional"),
		GLOBAL_CONV_MAIN_MENU("Global Conv Menu"),
		GLOBAL_CONV_PROGRAMMABLE_BUTTONS("Global Conv Buttons"),
		GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT("Global Conv Keypad Lockouts"),
		GLOBAL_TRUNKING("Global Trunking"),
		GLOBAL_TRUNKING_MAIN_MENU("Global Trunk Menu"),
		GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS("Global Trunk Buttons"),
		CONV_SYSTEM("Conventional Systems"),
		TRUNKING_SYSTEM("Trunking Systems"),
		ZONE("Zones"),
		CONV_CHANNEL("Conventional Channels"),
		TRUNKING_CHANNEL("Trunking Channels"),
		GLOBAL_CONV_PROGRAMMING_MENU("Global Conv Programming Menu");
		
		private final String string;
		private ConfigArea(String string) {
			this.string=string;
		}
		public String string() {return string;}
	}
	
	/**
	 * Radio header. decodeRadioInfo and encodeRadioInfo pass byte blocks through it, and the
	 * firmware checks and getVersionString read its state.
	 */
	private final ZennoVanHeader radioInfo=new ZennoVanHeader();
	private final ZennoVan globalParams=new ZennoVan();
	private final ChannelType globalOptions=new ChannelType();
	private final ConventionalMainMenu conventionalMainMenu=new ConventionalMainMenu();
	private final ButtonFields conventionalButtons=new ButtonFields();
	private final ConventionalLockouts conventionalLockouts=new ConventionalLockouts();
	private final DisplayListType trunkingParams=new DisplayListType();
	private final ParameterTypesF trunkingMainMenu=new ParameterTypesF();
	private final ButtonMappingB trunkingButtons=new ButtonMappingB();
	
	/**
	 * Fixed slot list. Arrays.asList over an array of 64 nulls sets the starting size, and the
	 * ArrayList wrapper allows remove and add. An empty slot holds null, and the slot index is the
	 * number the other methods take as 'system'.
	 */
	private ArrayList<RadioSystem> systems = new ArrayList<RadioSystem>(Arrays.asList(new RadioSystem[MAX_SYSTEMS]));
	/**
	 * Zone slots, built the same way as systems with 2048 null entries; the slot index is the
	 * 'zone' argument taken by the zone and channel methods.
	 */
	private ArrayList<Zone> zones = new ArrayList<Zone>(Arrays.asList(new Zone[MAX_ZONES]));
	private final ParameterTypesE programmingMenu=new ParameterTypesE();
	/**
	 * Backs the message methods near the end of the class (message bytes, RSI, group RSIs, message
	 * value).
	 */
	private final MessageBuffer messageBuffer=new MessageBuffer();
	private final DataReader dataReader=new DataReader();
	
	/**
	 * Shared by all instances; used only for trace-level logging of changes.
	 */
	private static final AppLogger LOG = new AppLogger(ChannelCategory.class);
	
	
	public ChannelCategory() {
	}
	public ChannelCategory(ChannelCategory parms) {
		// Copies by round-tripping: parms is serialized and the result is parsed into this fresh
		// instance, so state is rebuilt from the serialized form rather than by sharing parms'
		// fields.
		ZennovanFiles.parseData(ZennovanFiles.serialize(parms), this);
		// The message buffer is carried over on its own from parms' raw bytes, written at offset 0
		// by setMessageBytes.
		this.setMessageBytes(parms.getRawBytes());
	}
	public byte[] decodeRadioInfo(byte[] data) {
		return this.radioInfo.decode(data);
	}
	public byte[] encodeRadioInfo(byte[] data) {
		return this.radioInfo.encode(data);
	}
	public boolean isFirmwareCompatible() {
		// If the firmware-version-restriction preference is off, every radio counts as compatible.
		// Only when it is on does the header's own check decide. isFirmwareSupported below always
		// asks the header and ignores the preference.
		if(!Preferences2.getBoolean(Preferences2.PrefKey.FIRMWARE_VERSION_RESTRICTION)) return true;
		return this.radioInfo.isFirmwareCompatible();
	}
	public boolean isFirmwareSupported() {return this.radioInfo.isFirmwareCompatible();}
	public String getVersionString() {
		// A first version number of zero in the header makes the method report the application's
		// own major.minor from AppInfo. Otherwise it reports the header's pair, for example
		// version {3, 7} gives "3.7".
		if(radioInfo.version[0]==0) {
			int[] parameterVersion=AppInfo.getVersionNumbers();
			return parameterVersion[0]+"."+parameterVersion[1];
		} else return radioInfo.version[0]+"."+radioInfo.version[1];
	}
	
	
	//Global Parameters
	public void setGlobalParameter(ZennoVan.ZennoVanParameter parameter, Object value) {
		// The value is passed to ZennoVan.setParameter unchecked; any type checking or range
		// checking happens there.
		LOG.trace("Set Global Parameter: {} to {}", parameter,value);
		globalParams.setParameter(parameter, value);
	}
	public void resetGlobalParameter(ZennoVan.ZennoVanParameter parameter) {
		this.globalParams.resetParameter(parameter);
	}
	public Object getGlobalParameter(ZennoVan.ZennoVanParameter parameter) {
		return this.globalParams.getParameter(parameter);
	}
	public void setGlobalListParameter(ZennoVan.ZennoVanParameter parameter, Object value, int index) {
		LOG.trace("Set Global List Parameter {} of value {} at index {}", parameter, value, index);
		this.globalParams.setListEntry(parameter, value, index);
	}
	/**
	 * Despite the name, nothing is selected: the entry at index is reset to its default through
	 * resetListEntry.
	 */
	public void setGlobalListIndex(ZennoVan.ZennoVanParameter parameter, int index) {
		this.globalParams.resetListEntry(parameter, index);
	}
	public int getGlobalListParameterCount(ZennoVan.ZennoVanParameter parameter) {
		return this.globalParams.getListSize(parameter);
	}
	public void insertGlobalListParameter(ZennoVan.ZennoVanParameter parameter, Object value, int index) {
		LOG.trace("Insert Global List Parameter {} of value {} at index {}", parameter, value, index);
		// Insert places value at index and shifts later entries, while setGlobalListParameter
		// above overwrites the entry at index.
		this.globalParams.insertListParameter(parameter, value, index);
	}
	public void addGlobalListParameter(ZennoVan.ZennoVanParameter parameter, Object value) {
		LOG.trace("Add Global List Parameter {} of value {}", parameter, value);
		this.globalParams.addListParameter(parameter, value);
	}
	public boolean clearGlobalListParameter(ZennoVan.ZennoVanParameter parameter) {
		LOG.trace("Clear Global List Parameter {}", parameter);
		// The boolean results of clear and delete come straight from ZennoVan and are passed back
		// unchanged.
		return this.globalParams.clearListParameter(parameter);
	}
	public boolean deleteGlobalListParameter(ZennoVan.ZennoVanParameter parameter, int index) {
		LOG.trace("Delete Global List Parameter {} at index {}", parameter, index);
		return this.globalParams.removeListParameter(parameter, index);
	}
	public Object getGlobalListParameter(ZennoVan.ZennoVanParameter parameter, int index) {
		return this.globalParams.getListParameter(parameter, index);
	}
	public void setGlobalRawData(int parameter, byte[] data) {
		// Loading path: called once per parameter id with that parameter's bytes, which
		// globalParams parses into its own state.
		this.globalParams.parseParameter(parameter, data);
	}
	public byte[] getGlobalRawData() {
		// Saving path: serializes the whole global block in one call, unlike the per-id setter
		// above.
		return this.globalParams.serialize();
	}
	
	//Global Options
	public void setGlobalOption(ChannelType.GlobalOption parameter, Object value) {
		// The global options follow the same set/reset/get/raw pattern as the global parameters,
		// backed by globalOptions.
		this.globalOptions.setValue(parameter, value);
	}
	public void resetGlobalOption(ChannelType.GlobalOption parameter) {
		this.globalOptions.resetValue(parameter);
	}
	public Object getGlobalOption(ChannelType.GlobalOption parameter) {
		return this.globalOptions.getValue(parameter);
	}
	public void setGlobalOptionRawData(int parameter, byte[] data) {
		this.globalOptions.setRawData(parameter, data);
	}
	public byte[] getGlobalOptionRawData() {
		return this.globalOptions.getRawData();
	}
	
	//Global Conventional Main Menu
	public void setConventionalMainMenuParameter(ConventionalMainMenu.ConventionalMainMenuParameter parameter, boolean value) {
		LOG.trace("Set Global Conventional Main Menu Parameter {} of value {}", parameter, value);
		// Menu entries are plain on/off flags; the change is logged at trace level and stored in
		// conventionalMainMenu.
		this.conventionalMainMenu.setValue(parameter, value);
	}
	public void resetConventionalMainMenuParameter(ConventionalMainMenu.ConventionalMainMenuParameter parameter) {
		this.conventionalMainMenu.resetValue(parameter);
	}
	public boolean getConventionalMainMenuParameter(ConventionalMainMenu.ConventionalMainMenuParameter parameter) {
		return this.conventionalMainMenu.getValue(parameter);
	}
	public ArrayList<ConventionalMainMenu.ConventionalMainMenuParameter> getConventionalMainMenuList() {
		// Returns whatever list conventionalMainMenu.getItems gives; the alias methods near the
		// end of the class return the same list.
		return this.conventionalMainMenu.getItems();
	}
	public void setConventionalMainMenuRawData(int parameter, byte[] data) {
		this.conventionalMainMenu.setRawData(parameter, data);
	}
	public byte[] getConventionalMainMenuRawData() {
		return this.conventionalMainMenu.getRawData();
	}
	
	//Global Conventional Programmable Buttons
	public void setConventionalButtonParameter(ButtonFields.ButtonMappingAKey parameter, ButtonFields.ConventionalButtonFunction value) {
		LOG.trace("Set Global Conventional Programmable Button Parameter {} of value {}", parameter, value);
		// Maps a button key to the conventional function it performs.
		this.conventionalButtons.setValue(parameter, value);
	}
	public void resetConventionalButtonParameter(ButtonFields.ButtonMappingAKey parameter) {
		this.conventionalButtons.resetValue(parameter);
	}
	public ButtonFields.ConventionalButtonFunction getConventionalButtonParameter(ButtonFields.ButtonMappingAKey parameter) {
		return this.conventionalButtons.getValue(parameter);
	}
	public void setConventionalButtonRawData(int parameter, byte[] data) {
		// As with the other groups, raw data comes in per parameter id and goes out as one block
		// from getConventionalButtonRawData.
		this.conventionalButtons.setRawData(parameter, data);
	}
	public byte[] getConventionalButtonRawData() {
		return this.conventionalButtons.getRawData();
	}
	
	//Global Conventional Keypad Editing Lockouts
	public void setConventionalLockoutParameter(ConventionalLockouts.ConventionalLockoutParameter parameter, boolean value) {
		LOG.trace("Set Global Conventional Keypad Editing Lockout Parameter {} of value {}", parameter, value);
		// Keypad editing lockouts are boolean flags stored in conventionalLockouts.
		this.conventionalLockouts.setValue(parameter, value);
	}
	public void resetConventionalLockoutParameter(ConventionalLockouts.ConventionalLockoutParameter parameter) {
		this.conventionalLockouts.resetValue(parameter);
	}
	public boolean getConventionalLockoutParameter(ConventionalLockouts.ConventionalLockoutParameter parameter) {
		return this.conventionalLockouts.getValue(parameter);
	}
	public void setConventionalLockoutRawData(int parameter, byte[] data) {
		this.conventionalLockouts.setRawData(parameter, data);
	}
	public byte[] getConventionalLockoutRawData() {
		return this.conventionalLockouts.getRawData();
	}
	
	//Global Trunking Parameters
	public void setGlobalTrunkingParameter(DisplayListType.SecondaryLineKey parameter, Object value) {
		LOG.trace("Set Global Trunking Parameter {} of value {}", parameter, value);
		// Global trunking values are held in trunkingParams and keyed by
		// DisplayListType.SecondaryLineKey.
		this.trunkingParams.setValue(parameter, value);
	}
	public void resetGlobalTrunkingParameter(DisplayListType.SecondaryLineKey parameter) {
		this.trunkingParams.resetValue(parameter);
	}
	public Object getGlobalTrunkingParameter(DisplayListType.SecondaryLineKey parameter) {
		return this.trunkingParams.getValue(parameter);
	}
	public void setTrunkingRawData(int parameter, byte[] data) {
		this.trunkingParams.setRawData(parameter, data);
	}
	public byte[] getTrunkingRawData() {
		return this.trunkingParams.getRawData();
	}
	
	//Global Trunking Main Menu
	public void setTrunkingMainMenuParameter(ParameterTypesF.TrunkingMainMenuParameter parameter, boolean value) {
		LOG.trace("Set Global Trunking Main Menu Parameter {} of value {}", parameter, value);
		// Trunking main-menu flags, held in trunkingMainMenu; bulk changes go through
		// setTrunkingMainMenuSelection.
		this.trunkingMainMenu.setValue(parameter, value);
	}
	public ArrayList<ParameterTypesF.TrunkingMainMenuParameter> getTrunkingMainMenuList() {
		return this.trunkingMainMenu.getItems();
	}
	public void resetTrunkingMainMenuParameter(ParameterTypesF.TrunkingMainMenuParameter parameter) {
		this.trunkingMainMenu.resetValue(parameter);
	}
	public boolean getTrunkingMainMenuParameter(ParameterTypesF.TrunkingMainMenuParameter parameter) {
		return this.trunkingMainMenu.getValue(parameter);
	}
	public void setTrunkingMainMenuRawData(int parameter, byte[] data) {
		this.trunkingMainMenu.setRawData(parameter, data);
	}
	public byte[] getTrunkingMainMenuRawData() {
		return this.trunkingMainMenu.getRawData();
	}
	
	//Global Trunking Programmable Buttons
	public void setTrunkingButtonParameter(ButtonMappingB.ButtonMappingBKey parameter, ButtonMappingB.TrunkingButtonFunction value) {
		LOG.trace("Set Global Trunking Programmable Button Parameter {} of value {}", parameter, value);
		// Maps a trunking button key to its function in trunkingButtons.
		this.trunkingButtons.setValue(parameter, value);
	}
	public void resetTrunkingButtonParameter(ButtonMappingB.ButtonMappingBKey parameter) {
		this.trunkingButtons.resetValue(parameter);
	}
	public ButtonMappingB.TrunkingButtonFunction getTrunkingButtonParameter(ButtonMappingB.ButtonMappingBKey parameter) {
		return this.trunkingButtons.getValue(parameter);
	}
	public void setTrunkingButtonRawData(int parameter, byte[] data) {
		this.trunkingButtons.setRawData(parameter, data);
	}
	public byte[] getTrunkingButtonRawData() {
		return this.trunkingButtons.getRawData();
	}
	
	//SYSTEMS
	public boolean deleteSystem(int system) {
		// Deleting removes the slot, so every later system shifts down one index, and then a null
		// is appended to keep 64 slots. For example, deleting 1 from [A, B, C, null…] gives [A, C,
		// null, null…]. Stored indexes of later systems go stale.
		if(system<MAX_SYSTEMS) {
			LOG.trace("Delete System {}", system);
			systems.remove(system);
			systems.add(null);
			return true;
		}
		return false;
	}
	public ArrayList<RadioSystem> getSystems(){
		// Returns the live list, not a copy; changes made through it alter this configuration
		// directly.
		return systems;
	}
	public void setSystems(RadioSystem[] system) {
		// Replaces the list with a new one the size of the given array. Only the MAX_SYSTEMS
		// checks bound later indexes, so an array shorter than 64 makes higher indexes throw.
		systems = new ArrayList<RadioSystem>(Arrays.asList(system));
	}
	public RadioSystem getSystem(int system) {
		// Returns null both for an index of 64 or more and for an empty slot.
		if(system<MAX_SYSTEMS) {
			return systems.get(system);
		}
		return null;
	}
	public int indexOfSystem(RadioSystem system) {
		// Uses equals via ArrayList.indexOf and returns -1 if the system is not in the list.
		return systems.indexOf(system);
	}
	public void setSystem(RadioSystem system, int position) {
		// Stores the object as given, with no copy and no owner rebinding, and may overwrite an
		// occupied slot or clear one with null.
		if(position<MAX_SYSTEMS) {
			LOG.trace("Set System {} at index {}", system, position);
			systems.set(position, system);
		}
	}
	public void insertSystem(RadioSystem system, int position) {
		// Three guards: the position is in range, fewer than 64 slots are filled, and the last
		// slot is empty. The last guard keeps a system from being pushed past slot 63 by the
		// shift.
		if(position<MAX_SYSTEMS && getSystemCount()<MAX_SYSTEMS && systems.get(MAX_SYSTEMS-1)==null) {
			LOG.trace("Insert System {} at index {}", system, position);

			// A copy bound to this instance is inserted rather than the caller's object. Any
			// system that is not a ConvSystem is cast to ZennovanParameters, so another subtype
			// would throw ClassCastException.
			if(system instanceof ConvSystem) {
				// ArrayList.add at a position shifts that slot and all later ones up by one and
				// lengthens the list by one entry.
				systems.add(position, new ConvSystem((ConvSystem)system,this));
			} else {
				systems.add(position, new ZennovanParameters((ZennovanParameters)system,this));
			}
		}
	}
	public int getSystemCount() {
		// Counts the filled slots, however far apart they are; the position of the highest filled
		// slot is not considered.
		int count=0;
		for(RadioSystem system:systems) {
			if(system!=null) count++;
		}
		return count;
	}
	
	//Conventional Systems
	public boolean addConventionalSystem(int system) {
		// Only fills an empty slot, so an existing system is never replaced. It returns false when
		// the slot is taken or out of range.
		if(system < MAX_SYSTEMS && systems.get(system) == null) {
			LOG.trace("Add Conventional System {}", system);
			systems.set(system,new ConvSystem(this));
			return true;
		}
		return false;
	}
	public int getLastSystemNumber() {
		// Walks backward from the end and returns the system's own number, not its slot index, for
		// the highest filled slot. An empty list gives 0, which a caller cannot tell apart from
		// system number 0.
		ListIterator<RadioSystem> iter = systems.listIterator(systems.size());
		while(iter.hasPrevious()) {
			RadioSystem system=iter.previous();
			if(null!=system) {
				return system.getSystemNumber();
			}
		}
		return 0;
	}
	public boolean isConventionalSystem(int system) {
		// The type comes from getSystemType rather than instanceof, and an empty or out-of-range
		// slot yields false.
		if(system < MAX_SYSTEMS && systems.get(system) != null) {
			return systems.get(system).getSystemType()==RadioSystem.SystemType.CONVENTIONAL;
		}
		return false;
	}
	public void setConventionalSystemParameter(int system, ConvSystem.ConventionalParameter parameter, Object value) {
		LOG.trace("Set Conventional System Parameter {} for system {} to {}", parameter, system, value);
		// The conventional accessors below do nothing, or return null, 0 or false, when the slot
		// is empty or holds a trunking system.
		if(isConventionalSystem(system)) {
			((ConvSystem)systems.get(system)).setParameter(parameter, value);
		}
	}
	public void resetConventionalSystemParameter(int system, ConvSystem.ConventionalParameter parameter) {
		if(isConventionalSystem(system)) {
			((ConvSystem)systems.get(system)).setParameterToDefault(parameter);
		}
	}
	public void setConventionalSystemListParameter(int system, ConvSystem.ConventionalParameter parameter, Object value, int index) {
		LOG.trace("Set Conventional System List Parameter {} for system {} to {} at index {}", parameter, system, value, index);
		if(isConventionalSystem(system)) {
			((ConvSystem)systems.get(system)).setListParameter(parameter, value, index);
		}
	}
	public void setConventionalSystemListIndex(int system, ConvSystem.ConventionalParameter parameter, int index) {
		// Resets the list entry at index to its default; the name suggests selection, but the code
		// calls defaultListParameter.
		if(isConventionalSystem(system)) {
			((ConvSystem)systems.get(system)).defaultListParameter(parameter, index);
		}
	}
	public Object getConventionalSystemParameter(int system, ConvSystem.ConventionalParameter parameter) {
		// A null return covers both an absent system and a wrong type.
		if(isConventionalSystem(system)) {
			return ((ConvSystem)systems.get(system)).getParameter(parameter);
		}
		return null;
	}
	public void addConventionalSystemListParameter(int system, ConvSystem.ConventionalParameter parameter, Object value) {
		if(isConventionalSystem(system)) {
			LOG.trace("Add Conventional System List Parameter {} for system {} of {}", parameter, system, value);
			((ConvSystem)systems.get(system)).addListParameter(parameter, value);
		}
	}
	public void addConventionalSystemListParameterAt(int system, ConvSystem.ConventionalParameter parameter, Object value, int index) {
		if(isConventionalSystem(system)) {
			LOG.trace("Add Conventional System List Parameter {} for system {} of {} at index {}", parameter, system, value, index);
			((ConvSystem)systems.get(system)).insertListParameter(parameter, value, index);
		}
	}
	public boolean clearConventionalSystemListParameter(int system, ConvSystem.ConventionalParameter parameter) {
		if(isConventionalSystem(system)) {
			LOG.trace("Clear Conventional System List Parameter {} for system {}", parameter, system);
			return ((ConvSystem)systems.get(system)).clearListParameter(parameter);
		}
		return false;
	}
	public boolean deleteConventionalSystemListParameter(int system, ConvSystem.ConventionalParameter parameter, int index) {
		if(isConventionalSystem(system)) {
			LOG.trace("Delete  Conventional System List Parameter {} for system {} at index {}", parameter, system, index);
			return ((ConvSystem)systems.get(system)).removeListParameter(parameter, index);
		}
		return false;
	}
	public Object getConventionalSystemListParameter(int system, ConvSystem.ConventionalParameter parameter, int index) {
		if(isConventionalSystem(system)) {
			return ((ConvSystem)systems.get(system)).getListParameter(parameter, index);
		}
		return null;
	}
	public int getConventionalSystemParameterCount(int system, ConvSystem.ConventionalParameter parameter) {
		if(isConventionalSystem(system)) {
			return ((ConvSystem)systems.get(system)).getListSize(parameter);
		}
		return 0;
	}
	public boolean setConventionalSystemRawData(int system, int parameter, byte[] data) {
		// Creates the slot as a conventional system if it is empty, so decoded parameters can
		// arrive before any explicit add. If the slot already holds a trunking system, the add is
		// refused, the type check fails and the data is dropped with a false result.
		addConventionalSystem(system);
		if(isConventionalSystem(system)) {
			((ConvSystem)systems.get(system)).decodeParameter(parameter, data);
			return true;
		}
		return false;
	}
	public byte[] getConventionalSystemRawData(int system) {
		// Encodes every parameter of the system into one block; an absent system gives the shared
		// EMPTY_DATA.
		if(isConventionalSystem(system))
			return ((ConvSystem)systems.get(system)).encodeParameters();
		return EMPTY_DATA;
	}
	
	//Trunking Systems
	public boolean addTrunkingSystem(int system) {
		// Same as addConventionalSystem but fills the slot with a trunking system bound to this
		// instance.
		if(system < MAX_SYSTEMS && systems.get(system) == null) {
			LOG.trace("Add Trunking System {}", system);
			systems.set(system,new ZennovanParameters(this));
			return true;
		}
		return false;
	}
	public boolean isTrunkingSystem(int system) {
		if(system < MAX_SYSTEMS && systems.get(system) != null) {
			return systems.get(system).getSystemType()==RadioSystem.SystemType.TRUNKING;
		}
		return false;
	}
	public boolean isTrunkingSystemEnabled(int system) {
		// Only checks that the slot is filled, not its type, so this also reports isEnabled for a
		// conventional system.
		if(system < MAX_SYSTEMS && systems.get(system) != null) {
			return systems.get(system).isEnabled();
		}
		return false;
	}
	public void setTrunkingSystemParameter(int system, ZennovanParameters.ParameterId parameter, Object value) {
		// The trunking accessors mirror the conventional ones, going through isTrunkingSystem and
		// ZennovanParameters.
		if(isTrunkingSystem(system)) {
			LOG.trace("Set Trunking System Parameter {} for system {} to {}", parameter, system, value);
			((ZennovanParameters)systems.get(system)).setParameter(parameter, value);
		}
	}
	public void resetTrunkingSystemParameter(int system, ZennovanParameters.ParameterId parameter) {
		if(isTrunkingSystem(system)) {
			((ZennovanParameters)systems.get(system)).resetParameter(parameter);
		}
	}
	public void setTrunkingSystemListParameter(int system, ZennovanParameters.ParameterId parameter, Object value, int index) {
		if(isTrunkingSystem(system)) {
			LOG.trace("Set Trunking System List Parameter {} for system {} to {} at index {}", parameter, system, value, index);
			((ZennovanParameters)systems.get(system)).setListValue(parameter, value, index);
		}
	}
	public void setTrunkingSystemListIndex(int system, ZennovanParameters.ParameterId parameter, int index) {
		// Resets the list value at index to its default through resetListValue.
		if(isTrunkingSystem(system)) {
			((ZennovanParameters)systems.get(system)).resetListValue(parameter, index);
		}
	}
	public int getTrunkingSystemParameterCount(int system, ZennovanParameters.ParameterId parameter) {
		if(isTrunkingSystem(system)) {
			return ((ZennovanParameters)systems.get(system)).listSize(parameter);
		}
		return 0;
	}
	public Object getTrunkingSystemParameter(int system, ZennovanParameters.ParameterId parameter) {
		if(isTrunkingSystem(system)) {
			return ((ZennovanParameters)systems.get(system)).getParameter(parameter);
		}
		return null;
	}
	public void insertTrunkingSystemListParameter(int system, ZennovanParameters.ParameterId parameter, Object value, int index) {
		if(isTrunkingSystem(system)) {
			LOG.trace("Insert Trunking List System Parameter {} for system {} of {} at index {}", parameter, system, value, index);
			((ZennovanParameters)systems.get(system)).insertListValue(parameter, value, index);
		}
	}
	public void addTrunkingSystemListParameter(int system, ZennovanParameters.ParameterId parameter, Object value) {
		if(isTrunkingSystem(system)) {
			LOG.trace("Add Trunking System List Parameter {} for system {} of {}", parameter, system, value);
			((ZennovanParameters)systems.get(system)).addListValue(parameter, value);
		}
	}
	public boolean clearTrunkingSystemListParameter(int system, ZennovanParameters.ParameterId parameter) {
		if(isTrunkingSystem(system)) {
			LOG.trace("Clear Trunking System List Parameter {} for system {}", parameter, system);
			return ((ZennovanParameters)systems.get(system)).clearList(parameter);
		}
		return false;
	}
	public boolean deleteTrunkingSystemListParameter(int system, ZennovanParameters.ParameterId parameter, int index) {
		if(isTrunkingSystem(system)) {
			LOG.trace("Delete Trunking System List Parameter {} for system {} at index {}", parameter, system, index);
			return ((ZennovanParameters)systems.get(system)).removeListValue(parameter, index);
		}
		return false;
	}
	public Object getTrunkingSystemListParameter(int system, ZennovanParameters.ParameterId parameter, int index) {
		if(isTrunkingSystem(system)) {
			return ((ZennovanParameters)systems.get(system)).getListValue(parameter, index);
		}
		return null;
	}
	public boolean setTrunkingSystemRawData(int system, int parameter, byte[] data) {
		// Creates the slot as trunking when it is empty, then decodes. A conventional system
		// already in the slot makes this return false without decoding.
		addTrunkingSystem(system);
		if(isTrunkingSystem(system)) {
			((ZennovanParameters)systems.get(system)).decodeParameter(parameter, data);
			return true;
		}
		return false;
	}
	public byte[] getTrunkingSystemRawData(int system) {
		// Encodes the whole trunking system, or returns EMPTY_DATA when the slot is not trunking.
		if(isTrunkingSystem(system))
			return ((ZennovanParameters)systems.get(system)).encodeParameters();
		return EMPTY_DATA;
	}
	
	//Zones
	public boolean addZone(int zone) {
		// Creates a zone bound to this instance only in an empty slot, and returns false if one is
		// already there.
		if(zone<MAX_ZONES && zones.get(zone)==null) {
			LOG.trace("Add Zone {}", zone);
			zones.set(zone, new Zone(this));
			return true;
		}
		return false;
	}
	public boolean moveZone(int oldPosition,int position,Zone zone) {
		// The removal runs first, so position counts in the list after removal. Moving 5 to 2
		// takes slot 5 out, shifts 2 to 4 up to 3 to 5, and puts the moved zone at 2. Only
		// position is bounds-checked, and the list keeps its size.
		if(position<MAX_ZONES) {
			LOG.trace("Insert Zone from {} to {}", oldPosition, position);
			zones.add(position,zones.remove(oldPosition));
			return true;
		} 
		return false;
	} 
	public boolean deleteZone(int zone) {
		// Later zones shift down one slot and a null is appended, the same scheme as deleteSystem.
		if(zone < MAX_ZONES) {
			LOG.trace("Delete Zone {}", zone);
			zones.remove(zone);
			zones.add(null);
			return true;
		}
		return false;
	}
	public ArrayList<Zone> getZones(){
		// Live list; changes through it affect this configuration.
		return zones;
	}
	public Zone getZone(int zone) {
		if(zone < MAX_ZONES)
			return zones.get(zone);
		return null;
	}
	public int indexOfZone(Zone zone) {
		// Returns -1 for a zone not in the list.
		return zones.indexOf(zone);
	}
	public void setZone(Zone zone,int index) {
		// Stores the zone as given and may replace or clear an existing one.
		if(index < MAX_ZONES) {
			LOG.trace("Set Zone {}", index);
			zones.set(index, zone);
		}
	}
	public int getZoneCount() {
		int count=0;
		for(Zone zone:zones) {
			if(zone!=null) count++;
		}
		return count;
	}
	public boolean isZonePresent(int zone) {
		if(zone < MAX_ZONES){
			// Returns false for a slot of 2048 or more instead of throwing.
			return zones.get(zone)!=null;
		}
		return false;
	}
	//Find the first nonnull zone in zones array
	public int getFirstZoneNumber() {
		// Returns the zone's own index, not the slot position, and 0 when there are no zones at
		// all.
		for(Zone zone:zones) {
			if(zone!=null) {
				return zone.getIndex();
			}
		}
		return 0;
	}
	public int getLastZoneNumber() {
		// Counts the zones, then walks forward decrementing on each one; the zone that brings the
		// count to zero is the last. With zones in slots 1, 4 and 9 the count falls 3 to 2 to 1 to
		// 0 and the zone at slot 9 is used. No zones gives 0.
		int totalZones=getZoneCount();
		for(Zone zone:zones) {
			if(zone!=null) totalZones--;
			if(totalZones==0 && zone!=null) return zone.getIndex();
		}
		return 0;
	}
	public Optional<Integer> findNextZoneNumber(int fromIndex){
		// listIterator(fromIndex) makes next() start at fromIndex itself, so the search includes
		// that slot. From 5, it checks 5, 6, 7 and so on. fromIndex must lie between 0 and the
		// list size.
		ListIterator<Zone> iter = zones.listIterator(fromIndex);
		while(iter.hasNext()) {
			Zone z=iter.next();
			if(null!=z) {
				return Optional.of(z.getIndex());
			}
		}
		return Optional.empty();
	}
	public Optional<Integer> findPreviousZoneNumber(int fromIndex){
		// previous() starts one below fromIndex, so the slot at fromIndex is left out. From 5, it
		// checks 4, 3 and so on down to 0, and returns empty if all are null.
		ListIterator<Zone> iter = zones.listIterator(fromIndex);
		while(iter.hasPrevious()) {
			Zone z=iter.previous();
			if(null!=z) {
				return Optional.of(z.getIndex());
			}
		}
		return Optional.empty();
	}
	public void setZoneParameter(int zone, Zone.ZoneParameter parameter, Object value) {
		LOG.trace("Set Zone Parameter {} of Zone {} to {}", parameter, zone, value);
		// The log line is written even when the zone is absent and nothing changes.
		if(isZonePresent(zone)) {
			zones.get(zone).setParameter(parameter, value);
		}
	}
	public void resetZoneParameter(int zone, Zone.ZoneParameter parameter) {
		if(isZonePresent(zone)) {
			zones.get(zone).resetParameter(parameter);
		}
	}
	public Object getZoneParameter(int zone, Zone.ZoneParameter parameter) {
		if(isZonePresent(zone)) {
			return zones.get(zone).getParameter(parameter);
		}
		return null;
	}
	public boolean setZoneRawData(int zone, int parameter, byte[] data) {
		// Creates the zone on first use, so raw zone data can be loaded into empty slots.
		addZone(zone);
		if(isZonePresent(zone)) {
			zones.get(zone).setParameterData(parameter, data);
			return true;
		}
		return false;
	}
	public byte[] getZoneRawData(int zone) {
		if(isZonePresent(zone))
			return zones.get(zone).encodeParameters();
		return EMPTY_DATA;
	}
	public ArrayList<Channel3> getZoneChannels(int zone){
		// Returns null, not an empty list, when the zone is absent; callers must check for it.
		if(isZonePresent(zone))
			return zones.get(zone).getChannels();
		return null;
	}
	public boolean deleteZoneChannel(int zone, int chan) {
		// Passes clearChannel's result back, or false when the zone is absent.
		if(isZonePresent(zone)) {
			LOG.trace("Delete Channel {} of Zone {}", chan, zone);
			return zones.get(zone).clearChannel(chan);
		}
		return false;
	}
	public int getZoneChannelCount(int zone) {
		if(isZonePresent(zone))
			return zones.get(zone).countChannels();
		return 0;
	}
	public int getTotalChannelCount() {
		int totalChannelCount=0;
		// Visits every slot up to the list size and adds each present zone's channel count.
		for(int i=0;i<zones.size();i++) {
			if(isZonePresent(i)) {
				totalChannelCount+=getZoneChannelCount(i);
			}
		}
		return totalChannelCount;
	}
	public Channel3 getZoneChannel(int zone, int channel) {
		// The channel is looked up only after the zone and the channel are both confirmed present;
		// otherwise the result is null.
		if(isZoneChannelPresent(zone, channel)) {
			return zones.get(zone).getChannel(channel);
		}
		return null;
	}
	public void setZoneChannel(int zone, int position, Channel3 channel) {
		if(isZonePresent(zone)) {
			LOG.trace("Set Channel {} of Zone {} to {}", position, zone, channel);
			// Zone.setChannel takes the channel before its position, the reverse of this method's
			// parameters.
			zones.get(zone).setChannel(channel,position);
		}
	}
	public boolean isZoneChannelPresent(int zone, int chan) {
		if(isZonePresent(zone)) {
			return zones.get(zone).hasChannel(chan);
		}
		return false;
	}
	public boolean isConventionalChannel(int zone, int chan) {
		if(isZonePresent(zone)) {
			return zones.get(zone).isConventional(chan);
		}
		return false;
	}
	public boolean addConventionalChannelToZone(int zone, int chan) {
		// Creates the zone if needed, then asks it to make sure a conventional channel exists at
		// chan, passing back its result.
		addZone(zone);
		if(isZonePresent(zone)) {
			LOG.trace("Add Conventional Channel to Zone {} at location {}", zone, chan);
			return zones.get(zone).ensureConventionalChannel(chan);
		}
		return false;
	}
	public boolean insertChannelToZone(int zone, int position, Channel3 channel) {
		// Creates the zone if needed before inserting, so inserting into an empty slot creates the
		// zone.
		addZone(zone);
		if(isZonePresent(zone)) {
			LOG.trace("Insert Channel to Zone {} at location {}", zone, position);
			return zones.get(zone).insertChannel(channel, position);
		}
		return false;
	}
	public void setConventionalChannelParameter(int zone, int chan, ChannelFields.ChannelParameter parameter, Object value) {
		if(isZonePresent(zone)) {
			LOG.trace("Set Conventional Channel Parameter {} of Zone {} Channel {} to {}", parameter, zone, chan, value);
			zones.get(zone).setConventionalParameter(chan, parameter, value);
		}
	}
	public void resetConventionalChannelParameter(int zone, int chan, ChannelFields.ChannelParameter parameter) {
		if(isZonePresent(zone)) {
			zones.get(zone).resetConventionalParameter(chan, parameter);
		}
	}
	public Object getConventionalChannelParameter(int zone, int chan, ChannelFields.ChannelParameter parameter) {
		if(isZonePresent(zone)) {
			return zones.get(zone).getConventionalParameter(chan, parameter);
		}
		return null;
	}
	public boolean setConventionalChannelRawData(int zone, int chan, int parameter, byte[] data) {
		// Creates the zone if needed; the channel-level handling of chan is done by
		// Zone.setConventionalData.
		addZone(zone);
		if(isZonePresent(zone)) {
			zones.get(zone).setConventionalData(chan, parameter, data);
			return true;
		}
		return false;
	}
	public byte[] getConventionalChannelRawData(int zone, int chan) {
		// An absent zone gives EMPTY_DATA; otherwise the zone supplies the channel's block.
		if(isZonePresent(zone))
			return zones.get(zone).getConventionalData(chan);
		return EMPTY_DATA;
	}
	public boolean isTrunkingChannel(int zone, int chan) {
		if(isZonePresent(zone)) {
			return zones.get(zone).isTrunking(chan);
		}
		return false;
	}
	public boolean addTrunkingChannelToZone(int zone, int chan) {
		// The trunking channel methods mirror the conventional ones, using ensureTrunkingChannel
		// and Channel2 field ids.
		addZone(zone);
		if(isZonePresent(zone)) {
			LOG.trace("Add Trunking Channel to Zone {} at location {}", zone, chan);
			return zones.get(zone).ensureTrunkingChannel(chan);
		}
		return false;
	} 
	public void setTrunkingChannelParameter(int zone, int chan, Channel2.TrunkTalkgroupFieldIds parameter, Object value) {
		if(isZonePresent(zone)) {
			LOG.trace("Set Trunking Channel Parameter {} of Zone {} Channel {} to {}", parameter, zone, chan, value);
			zones.get(zone).setTrunkingParameter(chan, parameter, value);
		} 
	} 
	public void resetTrunkingChannelParameter(int zone, int chan, Channel2.TrunkTalkgroupFieldIds parameter) {
		if(isZonePresent(zone)) {
			zones.get(zone).resetTrunkingParameter(chan, parameter);
		}
	}
	public Object getTrunkingChannelParameter(int zone, int chan, Channel2.TrunkTalkgroupFieldIds parameter) {
		if(isZonePresent(zone)) {
			return zones.get(zone).getTrunkingParameter(chan, parameter);
		}
		return null;
	}
	public boolean setTrunkingChannelRawData(int zone, int chan, int parameter, byte[] data) {
		addZone(zone);
		if(isZonePresent(zone)) {
			zones.get(zone).setTrunkingData(chan, parameter, data);
			return true;
		}
		return false;
	}
	public byte[] getTrunkingChannelRawData(int zone, int chan) {
		if(isZonePresent(zone))
			return zones.get(zone).getTrunkingData(chan);
		return EMPTY_DATA;
	}
	//Global Conventional Programming Menu Functions
	public void setProgrammingMenuParameter(ParameterTypesE.ProgrammingMenuParameter parameter, boolean value) {
		// Programming-menu flags, stored in programmingMenu with the same pattern as the other
		// menus.
		LOG.trace("Set Global Conventional Programming Menu Parameter {} to {}", parameter, value);
		this.programmingMenu.setValue(parameter, value);
	}
	public ArrayList<ParameterTypesE.ProgrammingMenuParameter> getProgrammingMenuList() {
		return this.programmingMenu.getItems();
	}
	public void resetProgrammingMenuParameter(ParameterTypesE.ProgrammingMenuParameter parameter) {
		this.programmingMenu.resetValue(parameter);
	}
	public boolean getProgrammingMenuParameter(ParameterTypesE.ProgrammingMenuParameter parameter) {
		return this.programmingMenu.getValue(parameter);
	}
	public void setProgrammingMenuRawData(int parameter, byte[] data) {
		this.programmingMenu.setRawData(parameter, data);
	}
	public byte[] getProgrammingMenuRawData() {
		return this.programmingMenu.getRawData();
	}
	
/*
 * Other useful functions
 */
	public void setConventionalMainMenuSelection(List<ConventionalMainMenu.ConventionalMainMenuParameter> selected, List<ConventionalMainMenu.ConventionalMainMenuParameter> notSelected) {
		// Bulk update: the selected and not-selected lists go straight to the menu object's
		// setSelection.
		this.conventionalMainMenu.setSelection(selected, notSelected);
	}
	public void setProgrammingMenuSelection(List<ParameterTypesE.ProgrammingMenuParameter> selected, List<ParameterTypesE.ProgrammingMenuParameter> notSelected) {
		this.programmingMenu.setSelection(selected, notSelected);
	}
	public void setTrunkingMainMenuSelection(List<ParameterTypesF.TrunkingMainMenuParameter> selected, List<ParameterTypesF.TrunkingMainMenuParameter> notSelected) {
		this.trunkingMainMenu.setSelection(selected, notSelected);
	}
	/**
	 * Each empty slot below the highest filled one gets a new conventional system. For example,
	 * [A, null, B, null…] gets a ConvSystem in slot 1, while the slots above B stay empty.
	 */
	public void compactSystems() { //Fill empty slots below the highest system
		//First find the highest nonnull system value
		int i;
		// The loop has an empty body and only moves i down; if every slot is null, i ends at -1
		// and the fill loop does nothing.
		for(i=systems.size()-1;i>=0 && systems.get(i)==null;i--) {}
		//We now have a pointer to the highest occurring valid system
		for(int j=0;j<i;j++) {
			if(systems.get(j)==null){
				addConventionalSystem(j);
			}
		}
	}
	
	/*
	 * File Permissions Stuff
	 */
	public boolean hasFlaggedTrunkingSystem() {
		// Checked only when the permission level is declared after RELM. It then reports whether
		// any trunking system is enabled; null slots fail the instanceof test and are skipped.
		if(AppInfo.getPermissionLevel().ordinal()>AppInfo.PermissionLevel.RELM.ordinal()) {
			Iterator<RadioSystem> iter = getSystems().iterator();
			while(iter.hasNext()) {
				RadioSystem system = iter.next();
				if(system instanceof  ZennovanParameters) {
					if(system.isEnabled()) return true;
				}
			}
		}
		return false;
	}
	
	public boolean hasSystem(int system) {
		// Excludes -1 explicitly; other negative values still go on to systems.get.
		if(system < MAX_SYSTEMS && system!=-1)
			return systems.get(system)!=null;
		return false;
	}
	
	public Optional<Integer> getFirstTrunkingSystemNumber(){
		// Returns the first trunking system's own number, found by list order, or empty if there
		// is none.
		for(RadioSystem system:systems) {
			if(system instanceof ZennovanParameters) return Optional.of(system.getSystemNumber());
		}
		return Optional.empty();
	}
	
	public Optional<Integer> getFirstConventionalSystemNumber(){
		for(RadioSystem system:systems) {
			if(system instanceof ConvSystem) return Optional.of(system.getSystemNumber());
		}
		return Optional.empty();
	}
	
	public void refreshTrunkingSystemLockouts() {
		// For each trunking system, decides whether it is found and then sets it foreign exactly
		// when it is not found.
		boolean systemFound=false;
		for(RadioSystem system:systems) {
			if(system instanceof ZennovanParameters) {
				// Reset for each system, so an earlier system's match cannot carry over.
				systemFound=false;
				int systemID = (int)((ZennovanParameters) system).getParameter(ZennovanParameters.ParameterId.SYSTEM_ID);
				int wacnID=(int)((ZennovanParameters) system).getParameter(ZennovanParameters.ParameterId.WACN_ID);
				// These casts unbox the stored values, so SYSTEM_ID, WACN_ID and RX_ONLY must be
				// set on every trunking system.
				boolean rxOnly=(boolean)((ZennovanParameters) system).getParameter(ZennovanParameters.ParameterId.RX_ONLY);
				// A receive-only system is always treated as found; the permission-level rules
				// apply only to systems that can transmit.
				if(!rxOnly) { 
					switch(AppInfo.getPermissionLevel()) {
					case ASK: case LEGACY:
						// Looks for a stored permission whose system ID and WACN ID both match,
						// and stops at the first match.
						for(int i=0;i<KeyStore.getPermissions().size();i++) {
							FormulaSet perm=KeyStore.getPermission(i);
							if(perm.getSystemID()==systemID && perm.getWacnID()==wacnID) {
								systemFound=true;
								break;
							}
						}
						break;
					// At RELM level every transmitting system counts as found, without a KeyStore
					// lookup.
					case RELM:
						systemFound=true;
						break;
					default: //Flagged Keys
						systemFound=false;
						break; 
					}
				} else systemFound=true;
				((ZennovanParameters) system).setForeign(!systemFound);
			}
		}
	}

	/**
	 * Passes straight to dataReader with the same data and index.
	 */
	public int readNumber(byte[] data, int index) {
		return dataReader.readNumber(data, index);
	}
	
	//Message Buffer Implementation
	public void setMessage(byte[] data) {
		messageBuffer.setMessage(data);
	}
	public byte[] getMessage() {
		return messageBuffer.getMessage();
	}
	public void setMessageBytes(byte[] data) {
		// Raw bytes are always written from offset 0 of the buffer.
		messageBuffer.setRawBytes(data, 0);
	}
	public byte[] getRawBytes() {
		return messageBuffer.getRawBytes();
	}
	public int getMessageType() {
		return messageBuffer.getMessageType();
	}
	public void setRsi(int rsi) {
		messageBuffer.setRsi(rsi);
	}
	public int getRsi() {
		return messageBuffer.getRsi();
	}
	public void setMessageValue(int messageData) { messageBuffer.setMessageValue(messageData);}
	
	public int getMessageValue() { return messageBuffer.getMessageValue();}
	public void setKmfRsi(int kmfRsi) {
		messageBuffer.setKmfRsi(kmfRsi);
	}
	public int[] getGroupRsi() {
		return messageBuffer.getGroupRsi();
	}
	public void setGroupRsi(int[] groupRsi) {
		messageBuffer.setGroupRsi(groupRsi);
	}

	public boolean hasWritableTrunkingSystem() {
		// Reports a trunking system that is not receive-only, checked only above the RELM level;
		// enabled state does not matter here.
		if(AppInfo.getPermissionLevel().ordinal()>AppInfo.PermissionLevel.RELM.ordinal()) {
			Iterator<RadioSystem> iter = getSystems().iterator();
			while(iter.hasNext()) {
				RadioSystem system = iter.next();
				if(system instanceof  ZennovanParameters) {
					// Uses the system's own number as its slot index, so that number must match
					// the system's position in systems for the lookup to reach it.
					boolean rxOnly=(boolean)getTrunkingSystemParameter(system.getSystemNumber(), ZennovanParameters.ParameterId.RX_ONLY);
					if(!rxOnly) return true;
				}
			}
		}
		return false;
	}
	public boolean hasPendingTrunkingSystem() {
		// Like hasWritableTrunkingSystem, but counts only systems that are not enabled.
		if(AppInfo.getPermissionLevel().ordinal()>AppInfo.PermissionLevel.RELM.ordinal()) {
			Iterator<RadioSystem> iter = getSystems().iterator();
			while(iter.hasNext()) {
				RadioSystem system = iter.next();
				if(system instanceof  ZennovanParameters) {
					if(!system.isEnabled()) {
						boolean rxOnly=(boolean)getTrunkingSystemParameter(system.getSystemNumber(), ZennovanParameters.ParameterId.RX_ONLY);
						if(!rxOnly) return true;
					}
					
				}
			}
		}	
		return false;
	}
	
	public Optional<FilePermission> findNextPendingPermission(){
		// Clears pending changes from any earlier call, so each call builds a fresh list and
		// applyPendingPermissions acts only on its result.
		pendingPermissions=new ArrayList<FilePermission>();
		if(hasWritableTrunkingSystem()) {
			// Tracks the file of the last permission handled, so consecutive systems that share a
			// file are handled once. With files F1, F1, F2, F1 the steps run for F1, F2 and then
			// F1 again.
			File tempLocation=new File("");
			for(RadioSystem system:getSystems()) {
				if(system instanceof ZennovanParameters) {
					if(!(boolean)((ZennovanParameters)system).getParameter(ZennovanParameters.ParameterId.RX_ONLY)) {
						int systemID = (int)((ZennovanParameters) system).getParameter(ZennovanParameters.ParameterId.SYSTEM_ID);
						int wacnID=(int)((ZennovanParameters) system).getParameter(ZennovanParameters.ParameterId.WACN_ID);
						FormulaSet perm=KeyStore.findPermission(wacnID, systemID);
						// Only FilePermission results are staged; other permission types and null
						// results are passed over.
						if(perm instanceof FilePermission) {
							if(!((FilePermission) perm).getFile().equals(tempLocation)) {
								// A false result from setPermission stops the scan and returns
								// that permission to the caller. Permissions staged before it stay
								// in pendingPermissions.
								if(!KeyStore.setPermission((FilePermission) perm, false)) return Optional.ofNullable((FilePermission) perm);
								pendingPermissions.add((FilePermission)perm);
								tempLocation=((FilePermission) perm).getFile();
							}
						}
					} 
				}				
			}
		}
		// Empty means every file-backed permission was staged and nothing needs the caller's
		// attention.
		return Optional.ofNullable(null);
	}
	
	/**
	 * Filled by findNextPendingPermission and drained by applyPendingPermissions, so calls must go
	 * in that order.
	 */
	private ArrayList<FilePermission> pendingPermissions=new ArrayList<FilePermission>();
	

	public void applyPendingPermissions() {
		// Calls setPermission with true for each staged permission in staging order.
		Iterator<FilePermission> iter = pendingPermissions.iterator();
		while(iter.hasNext()) {
			FilePermission perm=iter.next();
			KeyStore.setPermission(perm, true);
			// Each entry is removed once handled, so the list is empty afterwards and a second
			// call does nothing.
			iter.remove();
		}
	}

	/**
	 * Overloads chosen by the key's enum type, so one name reaches every group; the int-taking
	 * forms for systems and zones differ only by key type.
	 */
	public Object getParameter(ZennoVan.ZennoVanParameter parameter) { return getGlobalParameter(parameter); }
	public Object getParameter(ChannelType.GlobalOption parameter) { return getGlobalOption(parameter); }
	public boolean getParameter(ConventionalMainMenu.ConventionalMainMenuParameter parameter) { return getConventionalMainMenuParameter(parameter); }
	public ButtonFields.ConventionalButtonFunction getParameter(ButtonFields.ButtonMappingAKey parameter) { return getConventionalButtonParameter(parameter); }
	public boolean getParameter(ConventionalLockouts.ConventionalLockoutParameter parameter) { return getConventionalLockoutParameter(parameter); }
	public Object getParameter(DisplayListType.SecondaryLineKey parameter) { return getGlobalTrunkingParameter(parameter); }
	public boolean getParameter(ParameterTypesF.TrunkingMainMenuParameter parameter) { return getTrunkingMainMenuParameter(parameter); }
	public ButtonMappingB.TrunkingButtonFunction getParameter(ButtonMappingB.ButtonMappingBKey parameter) { return getTrunkingButtonParameter(parameter); }
	public boolean getParameter(ParameterTypesE.ProgrammingMenuParameter parameter) { return getProgrammingMenuParameter(parameter); }
	public Object getParameter(int system, ConvSystem.ConventionalParameter parameter) { return getConventionalSystemParameter(system, parameter); }
	public Object getParameter(int system, ZennovanParameters.ParameterId parameter) { return getTrunkingSystemParameter(system, parameter); }
	public Object getParameter(int zone, Zone.ZoneParameter parameter) { return getZoneParameter(zone, parameter); }
	public Object getParameter(int zone, int chan, ChannelFields.ChannelParameter parameter) { return getConventionalChannelParameter(zone, chan, parameter); }
	public Object getParameter(int zone, int chan, Channel2.TrunkTalkgroupFieldIds parameter) { return getTrunkingChannelParameter(zone, chan, parameter); }

	/**
	 * Setter overloads dispatched the same way as the getParameter overloads above.
	 */
	public void setParameter(ZennoVan.ZennoVanParameter parameter, Object value) { setGlobalParameter(parameter, value); }
	public void setParameter(ChannelType.GlobalOption parameter, Object value) { setGlobalOption(parameter, value); }
	public void setParameter(ConventionalMainMenu.ConventionalMainMenuParameter parameter, boolean value) { setConventionalMainMenuParameter(parameter, value); }
	public void setParameter(ButtonFields.ButtonMappingAKey parameter, ButtonFields.ConventionalButtonFunction value) { setConventionalButtonParameter(parameter, value); }
	public void setParameter(ConventionalLockouts.ConventionalLockoutParameter parameter, boolean value) { setConventionalLockoutParameter(parameter, value); }
	public void setParameter(DisplayListType.SecondaryLineKey parameter, Object value) { setGlobalTrunkingParameter(parameter, value); }
	public void setParameter(ParameterTypesF.TrunkingMainMenuParameter parameter, boolean value) { setTrunkingMainMenuParameter(parameter, value); }
	public void setParameter(ButtonMappingB.ButtonMappingBKey parameter, ButtonMappingB.TrunkingButtonFunction value) { setTrunkingButtonParameter(parameter, value); }
	public void setParameter(ParameterTypesE.ProgrammingMenuParameter parameter, boolean value) { setProgrammingMenuParameter(parameter, value); }
	public void setParameter(int system, ConvSystem.ConventionalParameter parameter, Object value) { setConventionalSystemParameter(system, parameter, value); }
	public void setParameter(int system, ZennovanParameters.ParameterId parameter, Object value) { setTrunkingSystemParameter(system, parameter, value); }
	public void setParameter(int zone, Zone.ZoneParameter parameter, Object value) { setZoneParameter(zone, parameter, value); }
	public void setParameter(int zone, int chan, ChannelFields.ChannelParameter parameter, Object value) { setConventionalChannelParameter(zone, chan, parameter, value); }
	public void setParameter(int zone, int chan, Channel2.TrunkTalkgroupFieldIds parameter, Object value) { setTrunkingChannelParameter(zone, chan, parameter, value); }

	/**
	 * Extra names for the same operations; each one only forwards to the method it calls.
	 */
	public Object getGlobalConvParameter(ChannelType.GlobalOption parameter) { return getGlobalOption(parameter); }
	public void setGlobalConvParameter(ChannelType.GlobalOption parameter, Object value) { setGlobalOption(parameter, value); }
	public void setLockout(ConventionalLockouts.ConventionalLockoutParameter parameter, boolean value) { setConventionalLockoutParameter(parameter, value); }
	public void setTrunkingItemParameter(ParameterTypesF.TrunkingMainMenuParameter parameter, boolean value) { setTrunkingMainMenuParameter(parameter, value); }

	public ArrayList<ConventionalMainMenu.ConventionalMainMenuParameter> getConventionalMainItems() { return getConventionalMainMenuList(); }
	public ArrayList<ParameterTypesE.ProgrammingMenuParameter> getConventionalProgItems() { return getProgrammingMenuList(); }
	public ArrayList<ParameterTypesE.ProgrammingMenuParameter> getConventionalProgrammingMenuList() { return getProgrammingMenuList(); }
	public ArrayList<ParameterTypesF.TrunkingMainMenuParameter> getTrunkingItems() { return getTrunkingMainMenuList(); }
	/**
	 * isEnabled, isMenuItemSelected and setEnabled all read or write the same menu flags, chosen
	 * by item type.
	 */
	public boolean isEnabled(ConventionalMainMenu.ConventionalMainMenuParameter item) { return getConventionalMainMenuParameter(item); }
	public boolean isEnabled(ParameterTypesE.ProgrammingMenuParameter item) { return getProgrammingMenuParameter(item); }
	public boolean isEnabled(ParameterTypesF.TrunkingMainMenuParameter item) { return getTrunkingMainMenuParameter(item); }
	public boolean isMenuItemSelected(ConventionalMainMenu.ConventionalMainMenuParameter item) { return getConventionalMainMenuParameter(item); }
	public boolean isMenuItemSelected(ParameterTypesE.ProgrammingMenuParameter item) { return getProgrammingMenuParameter(item); }
	public boolean isMenuItemSelected(ParameterTypesF.TrunkingMainMenuParameter item) { return getTrunkingMainMenuParameter(item); }
	public void setEnabled(ConventionalMainMenu.ConventionalMainMenuParameter item, boolean value) { setConventionalMainMenuParameter(item, value); }
	public void setEnabled(ParameterTypesE.ProgrammingMenuParameter item, boolean value) { setProgrammingMenuParameter(item, value); }
	public void setEnabled(ParameterTypesF.TrunkingMainMenuParameter item, boolean value) { setTrunkingMainMenuParameter(item, value); }
	public void syncConventionalMain(List<ConventionalMainMenu.ConventionalMainMenuParameter> selected, List<ConventionalMainMenu.ConventionalMainMenuParameter> notSelected) { setConventionalMainMenuSelection(selected, notSelected); }
	public void syncConventionalProg(List<ParameterTypesE.ProgrammingMenuParameter> selected, List<ParameterTypesE.ProgrammingMenuParameter> notSelected) { setProgrammingMenuSelection(selected, notSelected); }
	public void syncTrunking(List<ParameterTypesF.TrunkingMainMenuParameter> selected, List<ParameterTypesF.TrunkingMainMenuParameter> notSelected) { setTrunkingMainMenuSelection(selected, notSelected); }

	/**
	 * Short names for the global list operations; all forward to the global list methods above.
	 */
	public int getEntryCount(ZennoVan.ZennoVanParameter parameter) { return getGlobalListParameterCount(parameter); }
	public Object getEntry(ZennoVan.ZennoVanParameter parameter, int index) { return getGlobalListParameter(parameter, index); }
	public Object getGlobalEntry(ZennoVan.ZennoVanParameter parameter, int index) { return getGlobalListParameter(parameter, index); }
	public Object getListItem(ZennoVan.ZennoVanParameter parameter, int index) { return getGlobalListParameter(parameter, index); }
	public void setGlobalEntry(ZennoVan.ZennoVanParameter parameter, Object value, int index) { setGlobalListParameter(parameter, value, index); }
	public void addListParameter(ZennoVan.ZennoVanParameter parameter, Object value) { addGlobalListParameter(parameter, value); }
	public void insertListItem(ZennoVan.ZennoVanParameter parameter, Object value, int index) { insertGlobalListParameter(parameter, value, index); }
	public boolean removeListItem(ZennoVan.ZennoVanParameter parameter, int index) { return deleteGlobalListParameter(parameter, index); }
	public boolean clearListParameter(ZennoVan.ZennoVanParameter parameter) { return clearGlobalListParameter(parameter); }

	/**
	 * Aliases for the conventional system accessors, with the same absence and type rules.
	 */
	public Object getSystemParameter(int system, ConvSystem.ConventionalParameter parameter) { return getConventionalSystemParameter(system, parameter); }
	public Object getConvSystemParameter(int system, ConvSystem.ConventionalParameter parameter) { return getConventionalSystemParameter(system, parameter); }
	public void setSystemParameter(int system, ConvSystem.ConventionalParameter parameter, Object value) { setConventionalSystemParameter(system, parameter, value); }
	public Object getConvSystemEntry(int system, ConvSystem.ConventionalParameter parameter, int index) { return getConventionalSystemListParameter(system, parameter, index); }
	public Object getListItem(int system, ConvSystem.ConventionalParameter parameter, int index) { return getConventionalSystemListParameter(system, parameter, index); }
	public void setSystemEntry(int system, ConvSystem.ConventionalParameter parameter, Object value, int index) { setConventionalSystemListParameter(system, parameter, value, index); }
	public void addEntry(int system, ConvSystem.ConventionalParameter parameter, Object value) { addConventionalSystemListParameter(system, parameter, value); }
	public void insertListItem(int system, ConvSystem.ConventionalParameter parameter, Object value, int index) { addConventionalSystemListParameterAt(system, parameter, value, index); }
	public boolean removeListItem(int system, ConvSystem.ConventionalParameter parameter, int index) { return deleteConventionalSystemListParameter(system, parameter, index); }
	public boolean clearEntries(int system, ConvSystem.ConventionalParameter parameter) { return clearConventionalSystemListParameter(system, parameter); }

	/**
	 * Aliases for the trunking system accessors, with the same absence and type rules.
	 */
	public Object getSystemParameter(int system, ZennovanParameters.ParameterId parameter) { return getTrunkingSystemParameter(system, parameter); }
	public Object getValue(int system, ZennovanParameters.ParameterId parameter) { return getTrunkingSystemParameter(system, parameter); }
	public void setSystemParameter(int system, ZennovanParameters.ParameterId parameter, Object value) { setTrunkingSystemParameter(system, parameter, value); }
	public void setValue(int system, ZennovanParameters.ParameterId parameter, Object value) { setTrunkingSystemParameter(system, parameter, value); }
	public int getCount(int system, ZennovanParameters.ParameterId parameter) { return getTrunkingSystemParameterCount(system, parameter); }
	public int getListEntryCount(int system, ZennovanParameters.ParameterId parameter) { return getTrunkingSystemParameterCount(system, parameter); }
	public int getListSize(int system, ZennovanParameters.ParameterId parameter) { return getTrunkingSystemParameterCount(system, parameter); }
	public int listSize(int system, ZennovanParameters.ParameterId parameter) { return getTrunkingSystemParameterCount(system, parameter); }
	public Object getEntry(int system, ZennovanParameters.ParameterId parameter, int index) { return getTrunkingSystemListParameter(system, parameter, index); }
	public Object getListEntry(int system, ZennovanParameters.ParameterId parameter, int index) { return getTrunkingSystemListParameter(system, parameter, index); }
	public Object getListValue(int system, ZennovanParameters.ParameterId parameter, int index) { return getTrunkingSystemListParameter(system, parameter, index); }
	public Object getListItem(int system, ZennovanParameters.ParameterId parameter, int index) { return getTrunkingSystemListParameter(system, parameter, index); }
	public Object getTrunkingSystemEntry(int system, ZennovanParameters.ParameterId parameter, int index) { return getTrunkingSystemListParameter(system, parameter, index); }
	public void setEntry(int system, ZennovanParameters.ParameterId parameter, Object value, int index) { setTrunkingSystemListParameter(system, parameter, value, index); }
	public void addEntry(int system, ZennovanParameters.ParameterId parameter, Object value) { addTrunkingSystemListParameter(system, parameter, value); }
	public void addListValue(int system, ZennovanParameters.ParameterId parameter, Object value) { addTrunkingSystemListParameter(system, parameter, value); }
	public void insertListItem(int system, ZennovanParameters.ParameterId parameter, Object value, int index) { insertTrunkingSystemListParameter(system, parameter, value, index); }
	public boolean removeEntry(int system, ZennovanParameters.ParameterId parameter, int index) { return deleteTrunkingSystemListParameter(system, parameter, index); }
	public boolean removeListItem(int system, ZennovanParameters.ParameterId parameter, int index) { return deleteTrunkingSystemListParameter(system, parameter, index); }
	public boolean clearList(int system, ZennovanParameters.ParameterId parameter) { return clearTrunkingSystemListParameter(system, parameter); }
	/**
	 * Returns isTrunkingSystemEnabled, so it is true for any filled slot whose system reports
	 * enabled, of either type.
	 */
	public boolean isReadOnly(int system) { return isTrunkingSystemEnabled(system); }

	public boolean isValidSystem(int system) { return hasSystem(system); }
	public boolean isConvSystemValid(int system) { return isConventionalSystem(system); }
	public boolean isTrunkSystemValid(int system) { return isTrunkingSystem(system); }
	public Optional<Integer> findConventionalSystem() { return getFirstConventionalSystemNumber(); }
	public Optional<Integer> getConventionalSystem() { return getFirstConventionalSystemNumber(); }
	public Optional<Integer> findTrunkSystem() { return getFirstTrunkingSystemNumber(); }
	public Optional<Integer> findTrunkingSystem() { return getFirstTrunkingSystemNumber(); }
	public Optional<Integer> getTrunkingSystem() { return getFirstTrunkingSystemNumber(); }
	public boolean isZoneValid(int zone) { return isZonePresent(zone); }
	/**
	 * Uses the zone's toString, or "None" when the zone is absent.
	 */
	public String getZoneName(int zone) { return isZonePresent(zone) ? zones.get(zone).toString() : "None"; }

	public ArrayList<Channel3> getChannels(int zone) { return getZoneChannels(zone); }
	public int countChannels() { return getTotalChannelCount(); }
	public boolean channelExists(int zone, int chan) { return isZoneChannelPresent(zone, chan); }
	public boolean isChannelPresent(int zone, int chan) { return isZoneChannelPresent(zone, chan); }
	public boolean isValidChannel(int zone, int chan) { return isZoneChannelPresent(zone, chan); }
	/**
	 * Returns "None" unless both the zone and the channel are present; otherwise it uses the
	 * channel's toString.
	 */
	public String getChannelName(int zone, int chan) { return isZoneChannelPresent(zone, chan) ? getZoneChannel(zone, chan).toString() : "None"; }
	public Object getChannelParameter(int zone, int chan, ChannelFields.ChannelParameter parameter) { return getConventionalChannelParameter(zone, chan, parameter); }
	public Object getChannelField(int zone, int chan, ChannelFields.ChannelParameter parameter) { return getConventionalChannelParameter(zone, chan, parameter); }
	public void setChannelParameter(int zone, int chan, ChannelFields.ChannelParameter parameter, Object value) { setConventionalChannelParameter(zone, chan, parameter, value); }
	public void setConventionalParameter(int zone, int chan, ChannelFields.ChannelParameter parameter, Object value) { setConventionalChannelParameter(zone, chan, parameter, value); }
	public Object getChannelParameter(int zone, int chan, Channel2.TrunkTalkgroupFieldIds parameter) { return getTrunkingChannelParameter(zone, chan, parameter); }
	public Object getChannelField(int zone, int chan, Channel2.TrunkTalkgroupFieldIds parameter) { return getTrunkingChannelParameter(zone, chan, parameter); }
	public Object getTalkgroupField(int zone, int chan, Channel2.TrunkTalkgroupFieldIds parameter) { return getTrunkingChannelParameter(zone, chan, parameter); }
	public Object getTrunkingParameter(int zone, int chan, Channel2.TrunkTalkgroupFieldIds parameter) { return getTrunkingChannelParameter(zone, chan, parameter); }
	public void setChannelParameter(int zone, int chan, Channel2.TrunkTalkgroupFieldIds parameter, Object value) { setTrunkingChannelParameter(zone, chan, parameter, value); }
	public void setTrunkingParameter(int zone, int chan, Channel2.TrunkTalkgroupFieldIds parameter, Object value) { setTrunkingChannelParameter(zone, chan, parameter, value); }

	public int[] getGroupRsis() { return getGroupRsi(); }
	/**
	 * Returns the message buffer's message value.
	 */
	public int getMnp() { return getMessageValue(); }
	public int getKmfRsi() {
		// Reads the bytes straight from the message rather than through a stored field.
		byte[] message = messageBuffer.getMessage();
		// A message shorter than MessageBuffer.LENGTH gives 0; otherwise bytes 6, 7 and 8 are
		// combined by ToneUtils.toIntFrom3.
		int kmfRsi = message.length < MessageBuffer.LENGTH ? 0 : ToneUtils.toIntFrom3(message[6], message[7], message[8]);
		// A combined value of 0xFFFFFF is reported as -1; every other value is returned as is.
		return kmfRsi == 0xFFFFFF ? -1 : kmfRsi;
	}
	/**
	 * Same test as hasFlaggedTrunkingSystem: above the RELM level, with at least one enabled
	 * trunking system.
	 */
	public boolean requiresEsnMatch() { return hasFlaggedTrunkingSystem(); }
}
