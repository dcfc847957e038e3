package app.zennovan;

import java.io.File;

// A permission read from a system-key file, which counts the write cycles left.
public class FilePermission extends FormulaSet {

	private final File file;
	private int cyclesLeft;

	public FilePermission(File file, int wacnID, int systemID, int cyclesLeft) {
		super(wacnID, systemID);
		this.file = file;
		this.cyclesLeft = cyclesLeft;
	}

	public File getFile() {
		return file;
	}

	public int getCyclesLeft() {
		return cyclesLeft;
	}

	void useCycle() {
		cyclesLeft--;
	}
}
