package app.zennovan;

import classes.WindowBase;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

// The splash window shown while the program starts and while it restyles its windows.
public class SheetListWindow extends JFrame implements WindowBase {
	private final JPanel mainPanel;
	private final JLabel messageLabel;

	public SheetListWindow() {
		setUndecorated(true);
		setType(Type.UTILITY);
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setIconImages(ToneUtils.loadIconImages("/windowIcons/ResIcon"));

		mainPanel = new JPanel(new MigLayout("", "[300px,grow,center]", "[][]"));
		mainPanel.setBackground(Color.WHITE);
		mainPanel.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		JLabel titleLabel = new JLabel("Radio Editing Software", SwingConstants.CENTER);
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 18f));
		messageLabel = new JLabel("Loading...", SwingConstants.CENTER);
		mainPanel.add(titleLabel, "cell 0 0,growx");
		mainPanel.add(messageLabel, "cell 0 1,growx");
		getContentPane().add(mainPanel);
		pack();
		setLocationRelativeTo(null);
	}

	public void setMessage(String message) {
		messageLabel.setText(message);
		messageLabel.paintImmediately(messageLabel.getVisibleRect());
	}

	@Override
	public JPanel getToolPanel() {
		return mainPanel;
	}
}
