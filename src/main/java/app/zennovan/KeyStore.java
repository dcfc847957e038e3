package app.zennovan;

import java.io.File;
import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

// The system keys loaded in this session: each gives permission to program one trunking system.
public class KeyStore {

	// Key of the codeplug files' header; it only protects the header from being edited, not the data.
	private static final byte[] DEFAULT_KEY = "Zennovan.neo.hdr".getBytes(java.nio.charset.StandardCharsets.US_ASCII);

	private static final List<FormulaSet> permissions = new ArrayList<>();

	// Outcome of the last loadPermissions call
	public enum LoadStatus {NO_ERROR, INVALID_PERMS, KEYS_EXPIRED}

	private static LoadStatus lastStatus = LoadStatus.NO_ERROR;

	private static int legacyCount = 0;

	// ESN of the radio last read, the only one that may be written over the air
	private static byte[] radioId; // ESN of the last radio read; none until a radio is read

	public static void reset() {
		permissions.clear();
		legacyCount = 0;
		lastStatus = LoadStatus.NO_ERROR;
		AppInfo.setPermissionLevel(AppInfo.PermissionLevel.NONE);
	}

	public static LoadStatus getLastStatus() {
		return lastStatus;
	}

	// Reads the permission block of a system key whose signature has been verified; a password-protected key's block is decrypted with aesBytes first.
	// Block: WACN u24, System ID u16, write cycles u16, expiry year u16, month u8, day u8, then TGID and UID ranges (count u8, then u24 min and max each).
	public static Optional<FilePermission> loadPermissions(byte[] keyBytes, File sourceFile, File dataFile, byte[] aesBytes, byte[] passwordBytes) {
		FilePermission perm;
		try {
			ByteBuffer in = ByteBuffer.wrap(passwordBytes == null ? keyBytes : CryptoUtil.decrypt(keyBytes, aesBytes));
			perm = new FilePermission(sourceFile, readInt24(in), Short.toUnsignedInt(in.getShort()), Short.toUnsignedInt(in.getShort()));
			perm.setExpiryDate(LocalDate.of(Short.toUnsignedInt(in.getShort()), Byte.toUnsignedInt(in.get()), Byte.toUnsignedInt(in.get())));
			for (int i = Byte.toUnsignedInt(in.get()); i > 0; i--)
				perm.addTgidRange(readInt24(in), readInt24(in));
			for (int i = Byte.toUnsignedInt(in.get()); i > 0; i--)
				perm.addUidRange(readInt24(in), readInt24(in));
			if (in.hasRemaining())
				throw new IllegalArgumentException("Permission block is longer than its ranges");
		} catch (RuntimeException e) {
			lastStatus = LoadStatus.INVALID_PERMS;
			return Optional.empty();
		}
		perm.setDataFile(dataFile);
		if (passwordBytes != null)
			perm.setPassword(passwordBytes);
		if (perm.isExpired()) {
			lastStatus = LoadStatus.KEYS_EXPIRED;
			return Optional.of(perm);
		}
		permissions.removeIf(old -> old.getWacnID() == perm.getWacnID() && old.getSystemID() == perm.getSystemID());
		permissions.add(perm);
		AppInfo.setPermissionLevel(AppInfo.PermissionLevel.ASK);
		lastStatus = LoadStatus.NO_ERROR;
		return Optional.of(perm);
	}

	// Master-key permissions count as legacy ones: they name a system and carry no write cycles.
	public static void importLegacyPermissions(List<FilePermission> perms) {
		for (FilePermission perm : perms)
			addLegacyPermission(perm.getWacnID(), perm.getSystemID());
		if (!perms.isEmpty() && AppInfo.getPermissionLevel() == AppInfo.PermissionLevel.NONE)
			AppInfo.setPermissionLevel(AppInfo.PermissionLevel.LEGACY);
	}

	// A legacy key: count u8, then WACN u24 and System ID u16 per system, then the signature of those bytes; it is used only when the signature verifies.
	public static void parseLegacyKey(byte[] buffer) {
		if (buffer.length < 1)
			return;
		int length = 1 + Byte.toUnsignedInt(buffer[0]) * 5;
		if (buffer.length <= length)
			return;
		byte[] systems = Arrays.copyOf(buffer, length);
		if (!CryptoUtil.verifyBlock(systems, new byte[0], Arrays.copyOfRange(buffer, length, buffer.length)))
			return;
		ByteBuffer in = ByteBuffer.wrap(systems, 1, length - 1);
		while (in.hasRemaining())
			addLegacyPermission(readInt24(in), Short.toUnsignedInt(in.getShort()));
		if (AppInfo.getPermissionLevel() == AppInfo.PermissionLevel.NONE)
			AppInfo.setPermissionLevel(AppInfo.PermissionLevel.LEGACY);
	}

	private static void addLegacyPermission(int wacnID, int systemID) {
		if (findPermission(wacnID, systemID) == null)
			permissions.add(new FormulaSet(wacnID, systemID));
		legacyCount++;
	}

	public static int getLegacyCount() {
		return legacyCount;
	}

	private static int readInt24(ByteBuffer in) {
		return (Byte.toUnsignedInt(in.get()) << 16) | (Byte.toUnsignedInt(in.get()) << 8) | Byte.toUnsignedInt(in.get());
	}

	public static void setRadioId(byte[] esn) {
		radioId = esn.clone();
	}

	public static byte[] getExpectedEsn() {
		return radioId == null ? null : radioId.clone();
	}

	public static List<FormulaSet> getPermissions() {
		return permissions;
	}

	public static FormulaSet getPermission(int index) {
		return permissions.get(index);
	}

	public static FormulaSet getPermission(int wacnID, int systemID) {
		return findPermission(wacnID, systemID);
	}

	public static FormulaSet findPermission(int wacnID, int systemID) {
		for (FormulaSet perm : permissions) {
			if (perm.getWacnID() == wacnID && perm.getSystemID() == systemID)
				return perm;
		}
		return null;
	}

	// Takes one write cycle of the key for the write about to start (false when none is left); with giveBack true returns one taken for a write that did not happen.
	public static boolean setPermission(FilePermission perm, boolean giveBack) {
		if (giveBack) {
			perm.returnCycle();
			return true;
		}
		if (perm.getCyclesLeft() <= 0)
			return false;
		perm.useCycle();
		return true;
	}

	public static boolean hasCycleLimit() {
		for (FormulaSet perm : permissions) {
			if (perm instanceof FilePermission)
				return true;
		}
		return false;
	}

	public static Optional<FilePermission> getCycleFilePermission() {
		for (FormulaSet perm : permissions) {
			if (perm instanceof FilePermission && ((FilePermission) perm).getCyclesLeft() <= 0)
				return Optional.of((FilePermission) perm);
		}
		return Optional.empty();
	}

	// Brings a talkgroup ID into the TGID ranges of the key at index (the selected system): an ID inside a range stays,
	// any other becomes the nearest range bound (empty 0-0 slots are skipped); a key without ranges, or no key, allows no talkgroup (0).
	public static int clampGroupId(int index, int groupId) {
		if (index < 0 || index >= permissions.size() || !(permissions.get(index) instanceof FilePermission))
			return 0;
		int nearest = 0;
		long nearestDistance = Long.MAX_VALUE;
		for (FilePermission.IdRange range : ((FilePermission) permissions.get(index)).getTgidRanges()) {
			if (range.getMin() == 0 && range.getMax() == 0)
				continue;
			if (groupId >= range.getMin() && groupId <= range.getMax())
				return groupId;
			int bound = groupId < range.getMin() ? range.getMin() : range.getMax();
			long distance = Math.abs((long) bound - groupId);
			if (distance < nearestDistance) {
				nearestDistance = distance;
				nearest = bound;
			}
		}
		return nearest;
	}

	// True when the talkgroup ID lies in one of the TGID ranges of the (ASK) key; empty 0-0 slots are skipped, no key allows none.
	public static boolean isAllowed(FilePermission perm, int groupId) {
		if (perm == null)
			return false;
		for (FilePermission.IdRange range : perm.getTgidRanges()) {
			if (range.getMin() == 0 && range.getMax() == 0)
				continue;
			if (groupId >= range.getMin() && groupId <= range.getMax())
				return true;
		}
		return false;
	}

	// The unit ID the key allows nearest to unitId (see clampUnitId)
	public static int assignUnitId(FilePermission perm, int unitId) {
		return clampUnitId(permissions.indexOf(perm), unitId);
	}

	// True when the key does not allow the unit ID
	public static boolean isReserved(FilePermission perm, int unitId) {
		return assignUnitId(perm, unitId) != unitId;
	}

	public static int clampUnitId(int index, int unitId) {
		if (index < 0 || index >= permissions.size() || !(permissions.get(index) instanceof FilePermission))
			return unitId;
		int nearest = unitId;
		long nearestDistance = Long.MAX_VALUE;
		for (FilePermission.IdRange range : ((FilePermission) permissions.get(index)).getUidRanges()) {
			if (range.getMin() == 0 && range.getMax() == 0)
				continue;
			if (unitId >= range.getMin() && unitId <= range.getMax())
				return unitId;
			int bound = unitId < range.getMin() ? range.getMin() : range.getMax();
			long distance = Math.abs((long) bound - unitId);
			if (distance < nearestDistance) {
				nearestDistance = distance;
				nearest = bound;
			}
		}
		return nearest;
	}

	// Drops the permissions whose key file is gone.
	public static void verifyKey() {
		permissions.removeIf(perm -> perm instanceof FilePermission && !((FilePermission) perm).getFile().exists());
	}

	public static byte[] getDefaultKey() {
		return DEFAULT_KEY.clone();
	}
}
