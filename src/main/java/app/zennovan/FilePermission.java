package app.zennovan;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

// A permission read from a system-key file, which counts the write cycles left.
public class FilePermission extends FormulaSet {

	private final File file;
	private int cyclesLeft;
	private File dataFile;
	private byte[] hash;
	private byte slot;
	private LocalDate expiryDate;
	private String password = "";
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

	// A permission read from a master key, filled in by the setters
	public FilePermission() {
		this(null, 0, 0, 0);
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

	// The key file the permission was read from
	public File getSourceFile() {
		return file;
	}

	// The drive that holds the key, or null for a software key
	public File getDataFile() {
		return dataFile;
	}

	public void setDataFile(File dataFile) {
		this.dataFile = dataFile;
	}

	public void setHash(byte[] hash) {
		this.hash = hash.clone();
	}

	public void setSlot(byte slot) {
		this.slot = slot;
	}

	public String getExpiryDate() {
		return expiryDate == null ? "" : expiryDate.toString();
	}

	void setExpiryDate(LocalDate expiryDate) {
		this.expiryDate = expiryDate;
	}

	boolean isExpired() {
		return expiryDate != null && expiryDate.isBefore(LocalDate.now());
	}

	public int getCyclesLeft() {
		return cyclesLeft;
	}

	public String getPassword() {
		return password;
	}

	void setPassword(byte[] password) {
		this.password = new String(password, StandardCharsets.UTF_8);
	}

	// The talkgroup IDs this (ASK) key allows to transmit on
	public List<IdRange> getTgidRanges() {
		return tgidRanges;
	}

	public void addTgidRange(int min, int max) {
		tgidRanges.add(new IdRange(min, max));
	}

	// True when one of the key's TGID ranges spans every talkgroup ID (1 to 0xFFFF)
	public boolean allowsAllTalkgroups() {
		for (IdRange range : tgidRanges) {
			if (range.getMin() <= 1 && range.getMax() >= ZennovanParameters.MAX_UINT16)
				return true;
		}
		return false;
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

	void returnCycle() {
		cyclesLeft++;
	}
}
