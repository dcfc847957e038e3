package app.zennovan;

import javafx.scene.Scene;
import javafx.stage.Stage;

import javax.swing.JFrame;

// A JavaFX tool window that the program hosts in a dialog or in a Swing frame.
public interface RadioWindowHost {

	String getTitle();

	Scene createScene(Stage stage) throws Exception;

	Stage getStage();

	void setFrame(JFrame frame);

	void setInitialized(boolean init);
}
