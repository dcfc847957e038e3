package app.zennovan;

import java.io.Serializable;
import java.util.HashMap;

// The saved widths and visibility of the channel table's columns, one setting per channel parameter.
public class ColumnSettings implements Serializable {

	private static final long serialVersionUID = 1L;

	private final HashMap<String, ColumnSetting> settings = new HashMap<>();

	// Returns the setting of a parameter's column, made on first use; null for a column without parameter.
	public ColumnSetting getSetting(Object parm) {
		if (!(parm instanceof Enum))
			return null;
		return settings.computeIfAbsent(keyOf((Enum<?>) parm), key -> new ColumnSetting());
	}

	public boolean isVisible(Object parm) {
		ColumnSetting setting = getSetting(parm);
		return setting == null || setting.isVisible();
	}

	// The width the user gave the column, or -1
	public int getSavedWidth(Object parm) {
		ColumnSetting setting = getSetting(parm);
		return setting == null ? -1 : setting.getWidth();
	}

	// Conventional and trunked parameters may share a constant name, so the enum's name is part of the key
	private static String keyOf(Enum<?> parm) {
		return parm.getDeclaringClass().getSimpleName() + "." + parm.name();
	}
}
