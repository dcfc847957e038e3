package app.zennovan;

// Common base of the conventional (ConvSystem) and trunking (ZennovanParameters) systems of a codeplug.
public abstract class RadioSystem {

	public enum SystemType {CONVENTIONAL, TRUNKING}

	protected ChannelCategory parentConfig;
	protected SystemType systemType;
	protected String systemName;
	protected int systemNumber;
	protected boolean hexDisplay;
	protected boolean foreignSystem;

	public SystemType getSystemType() {
		return systemType;
	}

	// The system number is the system's slot in its codeplug.
	public int getSystemNumber() {
		int index = parentConfig == null ? -1 : parentConfig.indexOfSystem(this);
		return index >= 0 ? index : systemNumber;
	}

	// A foreign trunking system (no matching system key) is read-only: the callers treat "enabled" as locked.
	public boolean isEnabled() {
		return foreignSystem;
	}

	public abstract String getIdString();
}
