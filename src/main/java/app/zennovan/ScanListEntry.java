package app.zennovan;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;

import javax.swing.JFrame;

// Host of the batch-programming view (BatchProgrammingController.fxml, no fx:controller) in a tool frame or a dialog.
public class ScanListEntry extends Application implements RadioWindowHost {

	public static Application application;

	// Hosted in a Swing frame the view's stage is never shown, so file loading shows no progress window placed on it
	public static boolean useInlineProgress = false;

	private static Stage stage;
	private static JFrame frame;

	private final String fileName;
	private BatchProgrammingController controller;

	public ScanListEntry(ChannelCategory config, String fileName) {
		application = this;
		useInlineProgress = false;
		this.fileName = fileName;
		BatchProgrammingController.radioConfig = config;
	}

	@Override
	public String getTitle() {
		return "Batch Programming";
	}

	@Override
	public Scene createScene(Stage stage) throws Exception {
		ScanListEntry.stage = stage;
		FXMLLoader loader = new FXMLLoader(BatchProgrammingController.class.getResource("BatchProgrammingController.fxml"));
		controller = new BatchProgrammingController();
		loader.setController(controller);
		Parent root = loader.load();
		controller.setStage(stage);
		controller.setParameterFile(fileName);
		stage.setOnHidden(event -> controller.close());
		return new Scene(root);
	}

	@Override
	public Stage getStage() {
		if (stage == null)
			stage = new Stage();
		return stage;
	}

	// A null frame means the tool frame is closing
	@Override
	public void setFrame(JFrame frame) {
		ScanListEntry.frame = frame;
		if (frame == null && controller != null) {
			stage = null;
			Platform.runLater(controller::close);
		}
	}

	@Override
	public void setInitialized(boolean init) {
		useInlineProgress = init;
	}

	@Override
	public void start(Stage primaryStage) throws Exception {
		primaryStage.setTitle(getTitle());
		primaryStage.setScene(createScene(primaryStage));
		primaryStage.show();
	}

	public BatchProgrammingController getController() {
		return controller;
	}

	public static Rectangle getDialogBounds() {
		if (frame != null)
			return new Rectangle(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight());
		if (stage != null)
			return new Rectangle(stage.getX(), stage.getY(), stage.getWidth(), stage.getHeight());
		return new Rectangle();
	}

	public static Rectangle getConnection() {
		return getDialogBounds();
	}

	public static Rectangle getCurrent() {
		return getDialogBounds();
	}
}
