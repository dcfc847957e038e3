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

	// Talkgroup IDs outside the selected key's ranges stay transmittable only on a trunking system whose own key (same WACN and System ID) spans every talkgroup ID.
	public boolean isOutOfRangeAllowed() {
		if (systemType != SystemType.TRUNKING)
			return false;
		ZennovanParameters trunking = (ZennovanParameters) this;
		FormulaSet perm = KeyStore.findPermission((int) trunking.getParameter(ZennovanParameters.ParameterId.WACN_ID),
				(int) trunking.getParameter(ZennovanParameters.ParameterId.SYSTEM_ID));
		return perm instanceof FilePermission && ((FilePermission) perm).allowsAllTalkgroups();
	}

	public abstract String getIdString();
}
