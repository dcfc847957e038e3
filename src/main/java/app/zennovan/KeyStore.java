package app.zennovan;

import java.util.ArrayList;
import java.util.List;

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

	// Drops the permissions whose key file is gone.
	public static void verifyKey() {
		permissions.removeIf(perm -> perm instanceof FilePermission && !((FilePermission) perm).getFile().exists());
	}

	public static byte[] getDefaultKey() {
		return DEFAULT_KEY.clone();
	}
}
