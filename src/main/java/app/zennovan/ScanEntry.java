package app.zennovan;

// One row of the batch-programming system table: a system of the template and its unit ID.
public class ScanEntry {

	private final int systemNumber;
	private final RadioSystem.SystemType systemType;
	private final int systemWACN;
	private final int systemID;
	private int systemUnitID;

	public ScanEntry(int systemNumber, RadioSystem.SystemType systemType, int systemWACN, int systemID, int systemUnitID) {
		this.systemNumber = systemNumber;
		this.systemType = systemType;
		this.systemWACN = systemWACN;
		this.systemID = systemID;
		this.systemUnitID = systemUnitID;
	}

	public int getSystemNumber() {
		return systemNumber;
	}

	public RadioSystem.SystemType getSystemType() {
		return systemType;
	}

	public int getSystemWACN() {
		return systemWACN;
	}

	public int getSystemID() {
		return systemID;
	}

	public int getSystemUnitID() {
		return systemUnitID;
	}

	public void setSystemUnitID(int systemUnitID) {
		this.systemUnitID = systemUnitID;
	}
}
