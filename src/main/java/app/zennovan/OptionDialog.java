package app.zennovan;

import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.Tooltip;

// A dialog that offers a choice of options as buttons, each with its description as tooltip.
public class OptionDialog extends Dialog<ButtonType> {

	public static class Option {
		private final String label;
		private final String description;
		private final boolean isDefault;

		public Option(String label, String description, boolean isDefault) {
			this.label = label;
			this.description = description;
			this.isDefault = isDefault;
		}
	}

	public OptionDialog(List<Option> options) {
		for (Option option : options) {
			ButtonType type = new ButtonType(option.label, option.isDefault ? ButtonBar.ButtonData.OK_DONE : ButtonBar.ButtonData.OTHER);
			getDialogPane().getButtonTypes().add(type);
			Button button = (Button) getDialogPane().lookupButton(type);
			button.setTooltip(new Tooltip(option.description));
			button.setDefaultButton(option.isDefault);
		}
	}
}
