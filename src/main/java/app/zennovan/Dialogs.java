/*
 * Builds and shows JavaFX dialogs, file and directory choosers and a progress window for callers
 * that run outside the JavaFX application thread. Most show methods wrap a dialog factory in a
 * DialogRunner and return whatever the configuring function returns. The chooser and alert methods
 * print a stack trace and return null or an empty Optional when called on the FX thread. Dialogs
 * are kept centred over a caller-supplied Rectangle by listeners on their width and height. The
 * progress methods share one static progressStage, which showServiceProgress or showProgress
 * creates and which is later moved, shown, hidden or pinned on top through Platform.runLater.
 */
package app.zennovan;

import java.awt.Point;
import java.io.File;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.property.DoubleProperty;
import javafx.concurrent.Service;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceDialog;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TextInputDialog;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import javax.swing.SwingUtilities;

public class Dialogs
{
	/**
	 * Only one progress window is tracked at a time. Each showServiceProgress or showProgress call
	 * replaces it, and completion of the service sets it back to null.
	 */
	static Stage progressStage;
	/**
	 * Width and height in pixels shared by the progress bar and its window; they are also used to
	 * centre that window on a point.
	 */
	static int barWidth = 200;
	static int barHeight = 70;
	
	/**
	 * Puts the host's scene into a fresh dialog's stage, titled and given an icon from the host.
	 * If createScene throws, the stack trace is printed and an empty Optional is returned without
	 * showing anything.
	 */
	public static void showWindow(RadioWindowHost fxWindow)
	{
		Dialogs.showDialog(dialog -> {
        	dialog = new Dialog<>();
        	dialog.setTitle(fxWindow.getTitle());
        	Stage stage = (Stage) dialog.getDialogPane().getScene().getWindow();
        	try {
				Scene scene = fxWindow.createScene(stage);
				stage.setScene(scene);
				stage.getIcons().add(
						new Image(Dialogs.class.getResourceAsStream("/windowIcons/ResIcon.png")));
        	} catch (Exception e) {
				e.printStackTrace();
				return Optional.empty();
			}
        	return dialog.showAndWait();
		});
	}

	/**
	 * Blocks for a directory pick when called off the JavaFX thread. Returns the chosen directory,
	 * or null when the user cancels or when it is called on the FX thread.
	 */
	public static File chooseDirectory(String title, File directory, Rectangle bounds)
	{
		File file = null;
		if (!Platform.isFxApplicationThread()) {
			DialogRunner<DirectoryChooser> chooser = new DialogRunner<DirectoryChooser>(() -> {
				DirectoryChooser ch = new DirectoryChooser();
				return ch;
			});
			file = chooser.run((ch) -> {
				// A 1x1 undecorated stage serves as owner so the chooser opens at the given bounds
				Stage stage = new Stage(StageStyle.UNDECORATED);
				stage.setX(bounds.getX());
				stage.setY(bounds.getY());
				stage.setWidth(1);
				stage.setHeight(1);
				stage.show();

				ch.setTitle(title);
				ch.setInitialDirectory(directory);
				
				File returnFile = ch.showDialog(stage);
				// The helper stage is hidden only after showDialog returns, because that call
				// blocks until the chooser closes.
				stage.hide();
				return returnFile;
			});
		} else {
			try {
				throw new Exception("Must be called from the Swing Event thread!");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return file;
	}

	/**
	 * Follows the same flow as chooseDirectory, with open choosing between an open dialog and a
	 * save dialog. A null filter leaves the chooser unfiltered.
	 */
	public static File chooseFile(String title, File directory, String fileName, ExtensionFilter filter, boolean open, Rectangle bounds)
	{
		File file = null;
		if (!Platform.isFxApplicationThread()) {
			DialogRunner<FileChooser> chooser = new DialogRunner<FileChooser>(() -> {
				FileChooser ch = new FileChooser();
				return ch;
			});
			file = chooser.run((ch) -> {
				Stage stage = new Stage(StageStyle.UNDECORATED);
				stage.setX(bounds.getX());
				stage.setY(bounds.getY());
				stage.setWidth(1);
				stage.setHeight(1);
				stage.show();

				ch.setTitle(title);
				ch.setInitialDirectory(directory);
				ch.setInitialFileName(fileName);
				if (filter != null) {
					ch.getExtensionFilters().add(filter);
				}

				File returnFile = open ? ch.showOpenDialog(stage) : ch.showSaveDialog(stage);
				stage.hide();
				return returnFile;
			});
		} else {
			try {
				throw new Exception("Must be called from the Swing Event thread!");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return file;
	}
	
	/**
	 * Multi-select variant of the open path in chooseFile. Returns null when the user cancels or
	 * when it is called on the FX thread.
	 */
	public static List<File> chooseFiles(String title, File directory, ExtensionFilter filter, Rectangle bounds)
	{
		List<File> fileList = null;
		if (!Platform.isFxApplicationThread()) {
			DialogRunner<FileChooser> chooser = new DialogRunner<FileChooser>(() -> {
				FileChooser ch = new FileChooser();
				return ch;
			});
			fileList = chooser.run((ch) -> {
				Stage stage = new Stage(StageStyle.UNDECORATED);
				stage.setX(bounds.getX());
				stage.setY(bounds.getY());
				stage.setWidth(1);
				stage.setHeight(1);
				stage.show();

				ch.setTitle(title);
				ch.setInitialDirectory(directory);
				ch.getExtensionFilters().add(filter);

				List<File> returnFile = ch.showOpenMultipleDialog(stage);
				stage.hide();
				return returnFile;
			});
		} else {
			try {
				throw new Exception("Must be called from the Swing Event thread!");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return fileList;
	}

    /**
     * Shows an alert with the default buttons for its type and no custom graphic.
     */
    public static Optional<ButtonType> showAlert(String contentText, String headerText, String title, Rectangle bounds, AlertType type) {
    	return showAlertWithButtons(contentText, headerText, title, bounds, type, null);
    }

    /**
     * Passing buttons replaces the type's default button set. The Optional holds the clicked
     * ButtonType and is empty when this is called on the FX thread.
     */
    static public Optional<ButtonType> showAlertWithButtons(String contentText, String headerText, String title, 
    		Rectangle bounds, AlertType type, ImageView graphic, ButtonType... buttons) {
    	if (!Platform.isFxApplicationThread()) {
			DialogRunner<Alert> alert = new DialogRunner<Alert>(() -> {
				Alert al = new Alert(type);
				return al;
			});
			return alert.run((al) -> {
		    	al.setTitle(title);
		        al.setContentText(contentText);
		        al.setHeaderText(headerText);
		        if (null != graphic) {
		        	al.setGraphic(graphic);
		        }
		        if (buttons.length > 0) {
		        	al.getButtonTypes().setAll(buttons);
		        }

		        Stage stage = (Stage) al.getDialogPane().getScene().getWindow();
				stage.getIcons().add(
						new Image(Dialogs.class.getResourceAsStream("/windowIcons/ResIcon.png")));

		        al.setAlertType(type);
		        // Re-centres the alert over bounds each time its size changes: with bounds x=100
		        // and width 800, a 300-wide alert gets x = 100 + 400 - 150 = 350.
		        al.widthProperty().addListener((InvalidationListener) ch -> al.setX(bounds.getX() + bounds.getWidth()/2 - al.getWidth()/2));
		        al.heightProperty().addListener((InvalidationListener) ch -> al.setY(bounds.getY() + bounds.getHeight()/2 - al.getHeight()/2));
		        DialogStyler.style(al.getDialogPane());
		        return al.showAndWait();
			});
    	} else {
			try {
				throw new Exception("Must be called from the Swing Event thread!");
			} catch (Exception e) {
				e.printStackTrace();
				return Optional.empty();
			}
    	}
    }

    /**
     * Lets the caller configure and show a plain Dialog itself; the Optional the function returns
     * is handed back unchanged.
     */
    static public <T> Optional<T> showDialog(Function<Dialog<T>, Optional<T>> function) {
    		DialogRunner<Dialog<T>> dialog = new DialogRunner<Dialog<T>>(() -> {
    			Dialog<T> di = new Dialog<T>();
    			return di;
    		});
    		return dialog.run(function);
    }

    /**
     * Returns the entered text, or an empty Optional when the dialog is cancelled.
     */
    static public Optional<String> showTextInput(String title, String headerText, String contentText, Rectangle bounds) {
    	DialogRunner<Dialog<String>> dialog = new DialogRunner<Dialog<String>>(() -> {
    		TextInputDialog di = new TextInputDialog();
    		return (Dialog<String>)di;
    	});
    	return dialog.run((dial) -> {
			Stage stage = (Stage) dial.getDialogPane().getScene().getWindow();
			stage.getIcons().add(
					new Image(Dialogs.class.getResourceAsStream("/windowIcons/ResIcon.png")));

	    	dial.setTitle(title);
	    	dial.setHeaderText(headerText);
	    	dial.setContentText(contentText);
	        dial.widthProperty().addListener((InvalidationListener) ch -> dial.setX(bounds.getX() + bounds.getWidth()/2 - dial.getWidth()/2));
	        dial.heightProperty().addListener((InvalidationListener) ch -> dial.setY(bounds.getY() + bounds.getHeight()/2 - dial.getHeight()/2));
	        DialogStyler.style(dial.getDialogPane());
	        return dial.showAndWait();
    	});
    }
    
    /**
     * The first choice becomes the initial selection, so at least one choice must be passed.
     */
    @SafeVarargs
    static public <T> Optional<T> showChoice(String title, String headerText, String contentText, Rectangle bounds, T... choices) {
    	DialogRunner<Dialog<T>> dialog = new DialogRunner<Dialog<T>>(() -> {
    		ChoiceDialog<T> di = new ChoiceDialog<T>(choices[0], choices);
    		return di;
    	});
    	return dialog.run((dial) -> {
	    	dial.setTitle(title);
	    	dial.setHeaderText(headerText);
	    	dial.setContentText(contentText);
	    	// Only OK yields the selected item. Any other button yields null, which showAndWait
	    	// turns into an empty Optional.
	    	dial.setResultConverter(btn -> { 
	    	    if (btn.equals(ButtonType.OK)) { return ((ChoiceDialog<T>) dial).getSelectedItem(); }
	    	    return null;
	    	});
	        dial.widthProperty().addListener((InvalidationListener) ch -> dial.setX(bounds.getX() + bounds.getWidth()/2 - dial.getWidth()/2));
	        dial.heightProperty().addListener((InvalidationListener) ch -> dial.setY(bounds.getY() + bounds.getHeight()/2 - dial.getHeight()/2));
        	DialogStyler.style(dial.getDialogPane());
	        return dial.showAndWait();
    	});
    }
    
    /**
     * Builds the dialog but does not show it; the caller decides when. Its Boolean result is the
     * state of the checkbox.
     */
    static public Dialog<Boolean> showDontShowAgain(String title, String headerText, Rectangle bounds) {
    	Dialog<Boolean> dialog = new Dialog<Boolean>();
		dialog.setTitle(title);
		dialog.setHeaderText(headerText);
		ButtonType loginButtonType = new ButtonType("OK", ButtonData.OK_DONE);
		dialog.getDialogPane().getButtonTypes().setAll(loginButtonType);
	
		GridPane grid = new GridPane();
		grid.setHgap(10);
		grid.setVgap(10);
	
		CheckBox chkbxDontShow = new CheckBox("Do not show prompt again");
	
		grid.add(chkbxDontShow, 0, 0);
		
		dialog.getDialogPane().setContent(grid);
		
		// Returns the checkbox state whichever button closed the dialog.
		dialog.setResultConverter(btn -> {
			return chkbxDontShow.isSelected();
		});
		
		Stage stage = (Stage) dialog.getDialogPane().getScene().getWindow();
		stage.getIcons().add(
				new Image(Dialogs.class.getResourceAsStream("/windowIcons/ResIcon.png")));
			
        dialog.widthProperty().addListener((InvalidationListener) ch -> dialog.setX(bounds.getX() + bounds.getWidth()/2 - dialog.getWidth()/2));
        dialog.heightProperty().addListener((InvalidationListener) ch -> dialog.setY(bounds.getY() + bounds.getHeight()/2 - dialog.getHeight()/2));
		DialogStyler.style(dialog.getDialogPane());

        return dialog;

    }
     
	/**
	 * Builds the password dialog but does not show it. Its result is the typed password, or null
	 * when another button closes it or when the two entries differ.
	 */
	static public Dialog<String> showPasswordPrompt(String title, String headerText, boolean confirmPassword, Rectangle bounds)
	{
		Dialog<String> dialog = new Dialog<String>();
		dialog.setTitle(title);
		dialog.setHeaderText(headerText);
		ButtonType loginButtonType = new ButtonType("Confirm", ButtonData.OK_DONE);
		dialog.getDialogPane().getButtonTypes().setAll(loginButtonType);
	
		GridPane grid = new GridPane();
		grid.setHgap(10);
		grid.setVgap(10);
	
		PasswordField pass = new PasswordField();
		pass.setPromptText("Password");
		
		PasswordField confirmPass = new PasswordField();
		confirmPass.setPromptText("Confirm Password");
	
		grid.add(new Label("Password:"), 0, 0);
		grid.add(pass, 1, 0);
		// The confirm field is always created, but it is placed in the grid and compared only when
		// confirmPassword is set.
		if (confirmPassword) {
			grid.add(new Label("Re-Enter Password:"), 0, 1);
			grid.add(confirmPass, 1, 1);
		}
	
		dialog.getDialogPane().setContent(grid);
		dialog.setResultConverter(btn -> {
			if (btn == loginButtonType) {
				if (confirmPassword && !pass.getText().equals(confirmPass.getText())) {
					// The converter runs on the FX thread, where showAlert refuses to open, so the
					// warning is posted to the Swing event thread instead.
					SwingUtilities.invokeLater(() -> {
						Dialogs.showAlert("Passwords don't match!", null, "Incorrect password",
								bounds, AlertType.WARNING);
					});
					return null;
				}
				return pass.getText();
			}
			return null;
		});
		
		Stage stage = (Stage) dialog.getDialogPane().getScene().getWindow();
		stage.getIcons().add(
				new Image(Dialogs.class.getResourceAsStream("/windowIcons/ResIcon.png")));
		// Focus is requested in a later FX runnable instead of while the dialog is still being
		// built.
		Platform.runLater(() -> pass.requestFocus());
		
        dialog.widthProperty().addListener((InvalidationListener) ch -> dialog.setX(bounds.getX() + bounds.getWidth()/2 - dialog.getWidth()/2));
        dialog.heightProperty().addListener((InvalidationListener) ch -> dialog.setY(bounds.getY() + bounds.getHeight()/2 - dialog.getHeight()/2));
		DialogStyler.style(dialog.getDialogPane());
		return dialog;

	}

    /**
     * Opens a modal, always-on-top progress window over loc whose bar and text follow the
     * service's progress and message, then starts the service. All of this runs later on the FX
     * thread, so the call returns at once.
     */
    static public void showServiceProgress(Service<Void> service, java.awt.Point loc)
	{
		Platform.runLater(() -> {
			progressStage = new Stage(StageStyle.UNDECORATED);
			ProgressBar bar = new ProgressBar();
			Text descriptor = new Text();
			bar.progressProperty().bind(service.progressProperty());
			bar.setPrefWidth(barWidth);
			bar.setPrefHeight(barHeight);
			descriptor.textProperty().bind(service.messageProperty());
			StackPane stacker = new StackPane();
			stacker.getChildren().addAll(new Node[]{bar, descriptor});
			progressStage.setScene(new Scene(stacker));
	
			// positionProgress posts its own runnable, so the position takes effect only after
			// this block, which has already shown the stage.
			positionProgress(loc);
			progressStage.setWidth(barWidth);
			progressStage.setHeight(barHeight);
			progressStage.initModality(Modality.APPLICATION_MODAL);
			progressStage.show();
			progressStage.setAlwaysOnTop(true);
	
			// Success and failure both hide the window and clear progressStage; a failure also
			// prints its exception.
			service.setOnSucceeded((theEvent) -> {
				progressStage.hide();
				progressStage = null;
			});
			service.setOnFailed((theEvent) -> {
				progressStage.hide();
				if (service.getException() != null) {
					service.getException().printStackTrace();
				}
				progressStage = null;
			});
			service.start();
		});
	}

	/**
	 * Shows the same window as showServiceProgress, but bound to any progress property and with
	 * fixed text. It stays up until setProgressBarVisible(false) hides it.
	 */
	static public void showProgress(DoubleProperty progProperty, String description, Point loc)
	{
		Platform.runLater(() -> {
			progressStage = new Stage(StageStyle.UNDECORATED);
			ProgressBar bar = new ProgressBar();
			Text descriptor = new Text();
			bar.progressProperty().bind(progProperty);
			bar.setPrefWidth(barWidth);
			bar.setPrefHeight(barHeight);
			descriptor.setText(description);
			StackPane stacker = new StackPane();
			stacker.getChildren().addAll(new Node[]{bar, descriptor});
			progressStage.setScene(new Scene(stacker));
	
			positionProgress(loc);
			progressStage.setWidth(barWidth);
			progressStage.setHeight(barHeight);
			progressStage.initModality(Modality.APPLICATION_MODAL);
			progressStage.show();
			progressStage.setAlwaysOnTop(true);
		});
	}

	/**
	 * Each progress setter posts its change to the FX thread and does nothing if no progress
	 * window exists when that change runs.
	 */
	static public void setProgressAlwaysOnTop(boolean enable)
	{
		try {
			Platform.runLater(() -> {
				if (progressStage != null) {
					progressStage.setAlwaysOnTop(enable);
				}
			});
		} catch (Exception e) {}
	}

	/**
	 * Centres the window on loc: for loc (500, 400) the window goes to x = 500 - 100 = 400 and y =
	 * 400 - 35 = 365.
	 */
	static public void positionProgress(Point loc)
	{
		try {
			Platform.runLater(() -> {
				if (progressStage != null) {
					progressStage.setX(loc.getX() - barWidth/2);
					progressStage.setY(loc.getY() - barHeight/2);
				}
			});
		} catch (Exception e) {}
	}

	/**
	 * Reads progressStage directly on the calling thread, so a window still queued to open may
	 * report false.
	 */
	static public boolean isProgressShowing()
	{
		if (progressStage != null) {
			return progressStage.isShowing();
		}
		return false;
	}
	
	/**
	 * Hiding keeps the stage, so a later call with true shows the same window again.
	 */
	static public void setProgressBarVisible(boolean visible)
	{
		try {
			Platform.runLater(() -> {
				if(progressStage != null) {
					if(visible) {
						progressStage.show();
					} else {
						progressStage.hide();
					}
				}
			});
		} catch (Exception e) {}
	}
}
