package app.zennovan;

import classes.WindowBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.shape.Rectangle;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

// The parameter search window: lists the parameters that best match the searched words and leads to the one picked.
public class MainWindowHolder extends JFrame implements WindowBase {
	public static final int MAX_MATCHES = 20;
	// false once a navigation needs the main window's menus in front of this window
	public static boolean active = false;
	// true while the list is refilled, so that its selection changes lead nowhere
	public static boolean suppressNavigation = false;
	private static MainWindowHolder mainWindow;
	private final JPanel mainPanel;
	private final JTextField queryField = new JTextField(24);
	private final DefaultListModel<ComponentNavigator> matches = new DefaultListModel<>();
	private final JList<ComponentNavigator> matchList = new JList<>(matches);

	public MainWindowHolder() {
		mainWindow = this;
		setTitle("Parameter Search");
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		mainPanel = new JPanel(new BorderLayout(4, 4));
		queryField.addActionListener(e -> search(queryField.getText()));
		matchList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		matchList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (!suppressNavigation && matchList.getSelectedValue() != null) navigate(matchList.getSelectedValue());
			}
		});
		matchList.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER && matchList.getSelectedValue() != null) navigate(matchList.getSelectedValue());
			}
		});
		mainPanel.add(queryField, BorderLayout.NORTH);
		mainPanel.add(new JScrollPane(matchList), BorderLayout.CENTER);
		getContentPane().add(mainPanel);
		setSize(460, 380);
	}

	public static MainWindowHolder getMainWindow() {
		return mainWindow;
	}

	// The parameters that match the words of the text, best first (ties keep the parameters' order)
	public static List<ComponentNavigator> findMatches(String text) {
		String[] words = text.trim().toLowerCase().split("\\s+");
		if (text.isBlank()) return List.of();
		return Arrays.stream(ComponentNavigator.values()).filter(c -> c.scoreMatches(words) > 0)
				.sorted(Comparator.comparingInt((ComponentNavigator c) -> c.scoreMatches(words)).reversed())
				.limit(MAX_MATCHES).collect(Collectors.toList());
	}

	// Lists the best matches and shows this window beside the main window; returns how many were found
	public int search(String text) {
		List<ComponentNavigator> found = findMatches(text);
		suppressNavigation = true;
		matches.clear();
		found.forEach(matches::addElement);
		if (!found.isEmpty()) matchList.setSelectedIndex(0);
		suppressNavigation = false;
		queryField.setText(text);
		if (found.isEmpty()) return 0;
		if (!isVisible()) setLocationRelativeTo(ComponentNavigator.getController().getMainApp());
		active = true;
		setAlwaysOnTop(true);
		setVisible(true);
		matchList.requestFocusInWindow();
		return found.size();
	}

	// Brings up and flashes the parameter's field; menus it opens stay in front when it turns the window inactive
	public Component navigate(ComponentNavigator target) {
		active = true;
		Component found = target.buildComponent();
		if (!active) setAlwaysOnTop(false);
		return found;
	}

	public Rectangle getDialogBounds() {
		return new Rectangle(getX(), getY(), getWidth(), getHeight());
	}

	@Override
	public JPanel getToolPanel() {
		return mainPanel;
	}
}
