package app.zennovan;

// A system-key permission: the trunking system (WACN and System ID) that a loaded key allows to be programmed.
public class FormulaSet {

	private int wacnID;
	private int systemID;

	public FormulaSet(int wacnID, int systemID) {
		this.wacnID = wacnID;
		this.systemID = systemID;
	}

	public int getWacnID() {
		return wacnID;
	}

	public int getSystemID() {
		return systemID;
	}

	public void setWacnID(int wacnID) {
		this.wacnID = wacnID;
	}

	public void setSystemID(int systemID) {
		this.systemID = systemID;
	}
}
