package app.zennovan;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

// The system keys loaded in this session: each gives permission to program one trunking system.
public class KeyStore {

	// Key of the codeplug files' header; it only protects the header from being edited, not the data.
	private static final byte[] DEFAULT_KEY = "Zennovan.neo.hdr".getBytes(java.nio.charset.StandardCharsets.US_ASCII);

	private static final List<FormulaSet> permissions = new ArrayList<>();

	public static List<FormulaSet> getPermissions() {
		return permissions;
	}

	public static FormulaSet getPermission(int index) {
		return permissions.get(index);
	}

	public static FormulaSet findPermission(int wacnID, int systemID) {
		for (FormulaSet perm : permissions) {
			if (perm.getWacnID() == wacnID && perm.getSystemID() == systemID)
				return perm;
		}
		return null;
	}

	// Uses one write cycle of the key; with apply false only checks that one is left.
	public static boolean setPermission(FilePermission perm, boolean apply) {
		if (perm.getCyclesLeft() <= 0)
			return false;
		if (apply)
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
