package app.zennovan;

import javafx.scene.Scene;
import javafx.stage.Stage;

// A JavaFX tool window that the program hosts in a dialog or in a Swing frame.
public interface RadioWindowHost {

	String getTitle();

	Scene createScene(Stage stage) throws Exception;
}
