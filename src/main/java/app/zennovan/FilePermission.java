package app.zennovan;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// A permission read from a system-key file, which counts the write cycles left.
public class FilePermission extends FormulaSet {

	private final File file;
	private int cyclesLeft;
	private final List<IdRange> tgidRanges = new ArrayList<>();
	private final List<IdRange> uidRanges = new ArrayList<>();

	// An inclusive range of IDs that a key allows
	public static class IdRange {
		private final int min;
		private final int max;

		public IdRange(int min, int max) {
			this.min = min;
			this.max = max;
		}

		public int getMin() {
			return min;
		}

		public int getMax() {
			return max;
		}
	}

	public FilePermission(File file, int wacnID, int systemID, int cyclesLeft) {
		super(wacnID, systemID);
		this.file = file;
		this.cyclesLeft = cyclesLeft;
	}

	public File getFile() {
		return file;
	}

	public String getFileName() {
		return file.getName();
	}

	public int getCyclesLeft() {
		return cyclesLeft;
	}

	// The talkgroup IDs this (ASK) key allows to transmit on
	public List<IdRange> getTgidRanges() {
		return tgidRanges;
	}

	public void addTgidRange(int min, int max) {
		tgidRanges.add(new IdRange(min, max));
	}

	public List<IdRange> getUidRanges() {
		return uidRanges;
	}

	public void addUidRange(int min, int max) {
		uidRanges.add(new IdRange(min, max));
	}

	void useCycle() {
		cyclesLeft--;
	}
}
