package app.zennovan;

import classes.WindowBase;

import javafx.scene.shape.Rectangle;

import javax.swing.JFrame;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

// The parameter search window.
public class MainWindowHolder extends JFrame implements WindowBase {
	public static boolean active = false;
	public static boolean suppressNavigation = false;
	private static MainWindowHolder mainWindow;
	private final JPanel mainPanel;

	public MainWindowHolder() {
		mainWindow = this;
		setTitle("Parameter Search");
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		mainPanel = new JPanel(new MigLayout("", "[grow]", "[grow]"));
		getContentPane().add(mainPanel);
	}

	public static MainWindowHolder getMainWindow() {
		return mainWindow;
	}

	public Rectangle getDialogBounds() {
		return new Rectangle(getX(), getY(), getWidth(), getHeight());
	}

	@Override
	public JPanel getToolPanel() {
		return mainPanel;
	}
}
