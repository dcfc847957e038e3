package app.zennovan;

import javafx.scene.Node;

// Gives the JavaFX dialogs and tables the font size that the Swing windows use.
public class DialogStyler {

	public static void style(Node node) {
		node.setStyle("-fx-font-size: " + Preferences2.getInt(Preferences2.PrefKey.FONT_SIZE) + "px;");
	}
}
