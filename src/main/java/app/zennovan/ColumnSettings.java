package app.zennovan;

import java.io.Serializable;
import java.util.HashMap;

// The saved widths and visibility of the channel table's columns, one setting per channel parameter.
public class ColumnSettings implements Serializable {

	private static final long serialVersionUID = 1L;

	private final HashMap<String, ColumnSetting> settings = new HashMap<>();

	public ColumnSetting getSetting(Object parm) {
		if (!(parm instanceof Enum))
			return null;
		return settings.computeIfAbsent(keyOf((Enum<?>) parm), key -> new ColumnSetting());
	}

	public boolean isVisible(Object parm) {
		ColumnSetting setting = getSetting(parm);
		return setting == null || setting.isVisible();
	}

	public int getSavedWidth(Object parm) {
		ColumnSetting setting = getSetting(parm);
		return setting == null ? -1 : setting.getWidth();
	}

	private static String keyOf(Enum<?> parm) {
		return parm.getDeclaringClass().getSimpleName() + "." + parm.name();
	}
}
