/*
 * Keeps the application's fonts and theme colors in static fields and pushes them into Swing's
 * UIManager defaults and into the live component trees of the main frame, the login frame and the
 * managed windows. A font size change goes from setBaseFontSize to applyFonts, then restyles
 * tables and titled borders, then calls updateUi. A theme change goes from applyColorTheme to
 * updateColors, which runs on the event thread, rebuilds levelColors and walks each tree with
 * styleComponent by nesting depth. The static styling helpers read the shared fields when they
 * run, so applyFonts or applyColorTheme must update them before any restyling pass shows new
 * values.
 */
package app.zennovan;

import app.zennovan.Preferences2.PrefKey;
import classes.RES;
import classes.WindowBase;
import classes.WindowManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.FontUIResource;

/**
 * Global Font and Color management
 */
public class ThemeManager {

	/**
	 * Bounds used by setBaseFontSize, which keeps the stored base size in the range 11 to 25.
	 */
	private static int maxFontSize = 25, minFontSize = 11;

	/**
	 * Read once when the class loads and not bounds-checked here, so a stored value outside 11..25
	 * stays until setBaseFontSize is called.
	 */
	public static int BASE_FONT_SIZE = Preferences2.getInt(PrefKey.FONT_SIZE);

	/**
	 * Starting fonts only; applyFonts replaces every one of them with sizes derived from
	 * BASE_FONT_SIZE.
	 */
	public static Font smallFont = new Font("Tahoma", Font.PLAIN, 11);
	public static Font titleFont = new Font("Dialog", Font.BOLD, 18);
	public static Font tableFont = new Font("Dialog", Font.BOLD, 16);
	public static Font headerFont = new Font("Dialog", Font.BOLD, 18);
	public static Font tableBodyFont = new Font("Dialog", Font.BOLD, 14);
	public static Font borderFont = new Font("times new roman", Font.PLAIN, 14);
	public static Font tabFont = new Font("Tahoma", Font.BOLD, 14);
	public static Font buttonFont = new Font("Arial", Font.BOLD, 12);
	/**
	 * Before each theme replaces buttonBackground, applyColorTheme copies the old value here.
	 * styleButton uses it to find buttons still painted in the previous theme's button color.
	 */
	public static Color defaultButtonBackground = new Color(153, 204, 255);
	public static Color backgroundColor = new Color(51, 51, 51);
	public static Color tableBackground = Color.DARK_GRAY;
	public static Color panelBackground = new Color(238, 238, 238);
	public static Color accentColor = new Color(41, 130, 219);
	public static Color buttonBackground = new Color(153, 204, 255);
	public static Color selectionBackground = new Color(41, 130, 219);
	/**
	 * Filled by the constructor from the UIManager defaults and overwritten each time a
	 * ThemeManager is constructed.
	 */
	public static Color originalButtonBackground;
	public static Color titleColor = new Color(41, 130, 219);
	public static Color tabForeground = new Color(41, 130, 219);
	/**
	 * Background per nesting depth used by styleComponent: index 0 is backgroundColor, 1 is
	 * tableBackground and 2 is panelBackground. It stays null until updateColors first runs.
	 */
	public static Color[] levelColors;
	private RES mainFrame;
	private WindowManager appContext;

	/**
	 * The COLOR_SELECTION preference stores an ordinal of this enum, so reordering the constants
	 * changes which theme a stored value selects.
	 */
	public enum ThemeName {DARK_BLUE, CLASSIC, DARK_ORANGE, BEE_RIVER, LIGHT_BLUE, LIGHT_PURPLE, LIGHT_GREEN, DEVELOPER;}

	private static final AppLogger logger = new AppLogger(ThemeManager.class);

	/**
	 * Besides keeping the frame and window context, captures the look and feel's own button
	 * background at construction time.
	 */
	public ThemeManager(RES mainFrame, WindowManager appContext) {
		this.mainFrame = mainFrame;
		this.appContext = appContext;
		originalButtonBackground = (Color) UIManager.getDefaults().get("Button.background");
	}

	/**
	 * Clamps the size, persists it, rebuilds the fonts and restyles the existing components. For
	 * example, 30 is clamped to 25. A request equal to the current size returns before anything is
	 * saved or repainted.
	 */
	public void setBaseFontSize(int size) {

		// Bounds check
		if (size > maxFontSize) size = maxFontSize;
		if (size < minFontSize) size = minFontSize;

		// Skip if unchanged
		if (BASE_FONT_SIZE == size) return;

		// Set
		BASE_FONT_SIZE = size;
		// Saved before any restyling, so the new size is stored even if a later step throws.
		Preferences2.setValue(PrefKey.FONT_SIZE, size);

		// Fonts
		applyFonts();
		mainFrame.getSystemTable().revalidate();
		// These two components get smallFont set directly rather than waiting for the UI defaults.
		mainFrame.getSystemCombo().setFont(smallFont);
		mainFrame.getSearchField().setFont(smallFont);
		updateTables();
		updateBorders();
		// Reinstalling the UI delegates makes components whose fonts are still UI defaults pick up
		// the new fonts. Passing true also refreshes the managed windows that are visible.
		updateUi(true);
	}


	/**
	 * Derives every font from BASE_FONT_SIZE, chosen by theme, and writes them into the UIManager
	 * defaults. With a base of 12, every non-CLASSIC theme gets small 12, border 15, tab 15 and
	 * button 13, while CLASSIC gets 12, 12, 13 and 12. All themes get title 19, table 17, header
	 * 19 and table body 15.
	 */
	public void applyFonts() {

		// The stored preference is used as an index into values(), so it must lie between 0 and
		// the constant count minus one.
		final ThemeName theme = ThemeName.values()[Preferences2.getInt(PrefKey.COLOR_SELECTION)];

		switch (theme) {
		// Every theme except CLASSIC shares one font set; default also covers any constant added
		// later.
		default:
		case LIGHT_PURPLE:
		case LIGHT_GREEN:
		case DARK_BLUE:
		case DARK_ORANGE:
		case BEE_RIVER:
		case LIGHT_BLUE:
		case DEVELOPER:
			smallFont = new Font("Tahoma", Font.PLAIN, BASE_FONT_SIZE);
			borderFont = new Font("times new roman", Font.PLAIN, BASE_FONT_SIZE + 3);
			tabFont = new Font("Tahoma", Font.BOLD, BASE_FONT_SIZE + 3);
			buttonFont = new Font("Arial", Font.BOLD, BASE_FONT_SIZE + 1);
			break;
		case CLASSIC:
			smallFont = new Font("Tahoma", Font.PLAIN, BASE_FONT_SIZE);
			borderFont = new Font("Tahoma", Font.PLAIN, BASE_FONT_SIZE);
			tabFont = new Font("Tahoma", Font.BOLD, BASE_FONT_SIZE + 1);
			buttonFont = new Font("Tahoma", Font.PLAIN, BASE_FONT_SIZE);
			break;
		}
		// These four sizes do not depend on the theme.
		titleFont = new Font("Dialog", Font.BOLD, BASE_FONT_SIZE + 7);
		tableFont = new Font("Dialog", Font.BOLD, BASE_FONT_SIZE + 5);
		headerFont = new Font("Dialog", Font.BOLD, BASE_FONT_SIZE + 7);
		tableBodyFont = new Font("Dialog", Font.BOLD, BASE_FONT_SIZE + 3);

		putUiFont("Table.font", tableFont);
		// The UI default for table headers uses titleFont, while styleTable sets headerFont on
		// each existing header directly; both are currently sized base plus 7.
		putUiFont("TableHeader.font", titleFont);

		putUiFont("OptionPane.messageFont", smallFont);
		putUiFont("OptionPane.buttonFont", buttonFont);

		putUiFont("TextArea.font", smallFont);
		putUiFont("TextField.font", smallFont);
		putUiFont("PasswordField.font", smallFont);
		putUiFont("FormattedTextField.font", smallFont);
		putUiFont("Label.font", smallFont);
		putUiFont("CheckBox.font", smallFont);
		putUiFont("ComboBox.font", smallFont);
		putUiFont("List.font", smallFont);

		putUiFont("Button.font", buttonFont);

		putUiFont("TabbedPane.font", tabFont);
		putUiFont("TitledBorder.font", borderFont);
		putUiFont("RadioButton.font", smallFont);
	}

	/**
	 * Set UI default font for key.
	 */
	private static void putUiFont(String key, Font font) {
		// Wrapping in FontUIResource marks the font as a UI default. When a UI is reinstalled,
		// Swing can replace such a font, while fonts set explicitly by application code are kept.
		final FontUIResource fontResource = new FontUIResource(font);
		UIManager.getDefaults().put(key, fontResource);
	}

	/**
	 * Changes the look and feel only on Windows: the Metal look and feel when the LAF_SELECTION
	 * preference is true, otherwise the system one. Other systems keep the current look and feel
	 * but still get fonts and colors. Because everything is in one try, a failed look-and-feel
	 * change also skips applyFonts and updateColors.
	 */
	public void setLookAndFeel() {
		try {
			if (AppInfo.isWindows()) {
				if (Preferences2.getBoolean(PrefKey.LAF_SELECTION)) {
					UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
				}
				else UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			}
			applyFonts();
			updateColors();
		}

		catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e1) {
			logger.error("Look And Feel Change Error", e1);
		}
	}

	/**
	 * Sets the shared color fields for the given theme and then repaints through updateColors.
	 */
	public void applyColorTheme(ThemeName theme) {
		switch(theme) {
		case BEE_RIVER:
			backgroundColor = new Color(51, 51, 51);
			accentColor = new Color(5, 179, 178);
			// Must run before buttonBackground is overwritten, so it keeps the previous theme's
			// button color for styleButton's match. The same order is used in every case.
			defaultButtonBackground = buttonBackground;
			buttonBackground = new Color(92, 226, 197);
			selectionBackground = new Color(5, 179, 178);
			titleColor = new Color(44, 165, 220);
			tabForeground = new Color(44, 165, 220);
			tableBackground = Color.DARK_GRAY;
			panelBackground = new Color(238, 238, 238);
			break;
		case DARK_BLUE:
			backgroundColor = new Color(51, 51, 51);
			accentColor = new Color(41, 130, 219);
			defaultButtonBackground = buttonBackground;
			buttonBackground = new Color(153, 204, 255);
			selectionBackground = new Color(41, 130, 219);
			titleColor = new Color(41, 130, 219);
			tabForeground = new Color(41, 130, 219);
			tableBackground = Color.DARK_GRAY;
			panelBackground = new Color(238, 238, 238);
			break;

		case DARK_ORANGE:
			backgroundColor = new Color(51, 51, 51);
			accentColor = new Color(255, 102, 0);
			defaultButtonBackground = buttonBackground;
			buttonBackground = new Color(255, 204, 0);
			selectionBackground = new Color(255, 102, 0);
			titleColor = new Color(255, 102, 0);
			tabForeground = new Color(255, 102, 0);
			tableBackground = Color.DARK_GRAY;
			panelBackground = new Color(238, 238, 238);
			break;

		case LIGHT_BLUE:
			backgroundColor = new Color(192, 192, 192);
			accentColor = new Color(30, 144, 255);
			defaultButtonBackground = buttonBackground;
			buttonBackground = new Color(153, 204, 255);
			selectionBackground = new Color(30, 144, 255);
			titleColor = new Color(30, 144, 255);
			tabForeground = new Color(30, 144, 255);
			tableBackground = new Color(192, 192, 192);
			panelBackground = new Color(220, 220, 220);
			break;
		case LIGHT_GREEN:
			backgroundColor = new Color(192, 192, 192);
			accentColor = new Color(46, 139, 87);
			defaultButtonBackground = buttonBackground;
			buttonBackground = new Color(153, 255, 153);
			selectionBackground = new Color(46, 139, 87);
			titleColor = new Color(46, 139, 87);
			tabForeground = new Color(46, 139, 87);
			tableBackground = new Color (192, 192, 192);
			panelBackground = new Color (220, 220, 220);
			break;
		case LIGHT_PURPLE:
			backgroundColor = new Color(192, 192, 192);
			accentColor = new Color(139, 0, 139);
			defaultButtonBackground = buttonBackground;
			buttonBackground = new Color(204, 153, 255);
			selectionBackground = new Color(139, 0, 139);
			titleColor = new Color(139, 0, 139);
			tabForeground = new Color(139, 0, 139);
			tableBackground = new Color (192, 192, 192);
			panelBackground = new Color (220, 220, 220);
			break;
		case DEVELOPER:
			backgroundColor = new Color(173, 47, 47);
			accentColor = new Color(255, 51, 102);
			defaultButtonBackground = buttonBackground;
			buttonBackground = new Color(255, 153, 207);
			selectionBackground = new Color(255, 51, 153);
			titleColor = new Color(255, 51, 153);
			tabForeground = new Color(255, 51, 153);
			tableBackground = Color.DARK_GRAY;
			panelBackground = new Color(242, 203, 203);
			break;
		case CLASSIC:
			backgroundColor = new Color(185, 209, 234);
			accentColor = new Color(90, 171, 255);
			defaultButtonBackground = buttonBackground;
			buttonBackground = new Color(174, 215, 255);
			selectionBackground = new Color(90, 171, 255);
			titleColor = new Color(90, 171, 255);
			tableBackground = new Color(240, 240, 240);
			panelBackground = new Color(255, 255, 255);
			tabForeground  = new Color (90, 171, 255);
			break;
		// The warning reports the theme from the preference rather than the argument. It names the
		// caller through stack frame 2, since frame 0 is getStackTrace and frame 1 is this method.
		// updateColors still runs afterwards with the colors unchanged.
		default:
			logger.warn("Invalid Theme: {} CLASS: {} LINE: {}", ThemeName.values()[Preferences2.getInt(PrefKey.COLOR_SELECTION)].toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
			break;
		}
		updateColors();
	}

	/**
	 * Sets up colors after theme change
	 */
	public void updateColors() {
		// All the work is queued onto the event thread, so this method returns before anything is
		// recolored. The lambda reads the static fields when it runs, not when it is queued.
		SwingUtilities.invokeLater(() -> {

			RES.showSplashMessage("Updating Colors...");
			// These defaults affect components created later or whose UI is reinstalled; existing
			// components are colored explicitly below.
			UIManager.getDefaults().put("TitledBorder.titleColor", titleColor);
			UIManager.getDefaults().put("TabbedPane.foreground", tabForeground);
			UIManager.getDefaults().put("Table.background", tableBackground);
			UIManager.getDefaults().put("Table.foreground", accentColor);
			UIManager.put("Button.foreground", accentColor);
			UIManager.getDefaults().put("TableHeader.foreground", accentColor);
			UIManager.getDefaults().put("SplitPane.border", new EmptyBorder(0, 0, 0, 0));


			// Apply colors
			levelColors = new Color[3];
			// Rebuilt on every run from the current fields, so styleComponent always sees the
			// active theme's colors.
			levelColors[0] = backgroundColor;
			levelColors[1] = tableBackground;
			levelColors[2] = panelBackground;

			// Set base
			mainFrame.getContentPane().setBackground(backgroundColor);

			// Set first level
			Arrays.stream(mainFrame.getContentPane().getComponents()).forEach(x -> styleComponent(x,0));

			// The tab panels receive their own backgrounds here. The content-pane pass above only
			// reached them if they are nested under it.
			mainFrame.getTabZonePanel().setBackground(panelBackground);
			mainFrame.getTabChannelPanel().setBackground(panelBackground);
			mainFrame.getTabUtilityPanel().setBackground(panelBackground);
			mainFrame.getTabSystemPanel().setBackground(panelBackground);
			mainFrame.getMainPanel().setBackground(tableBackground);
			mainFrame.getTabFilePanel().setBackground(panelBackground);
			mainFrame.getTabOptionsPanel().setBackground(panelBackground);

			mainFrame.getTabSearchPanel().setBackground(tableBackground);
			mainFrame.getTabLogPanel().setBackground(tableBackground);
			mainFrame.getTabSettingsPanel().setBackground(tableBackground);
			mainFrame.getTabDebugPanel().setBackground(tableBackground);
			mainFrame.getTabAboutPanel().setBackground(tableBackground);
			mainFrame.getTabHelpPanel().setBackground(tableBackground);
			mainFrame.getTabExportPanel().setBackground(tableBackground);

			mainFrame.getAlternatePanel().setBackground(panelBackground);

			// Children of the panels colored panelBackground and of those colored tableBackground
			// are all styled at level 2, which is panelBackground.
			Arrays.stream(mainFrame.getTabZonePanel().getComponents()).forEach(x -> styleComponent(x,2));
			Arrays.stream(mainFrame.getTabChannelPanel().getComponents()).forEach(x -> styleComponent(x,2));
			Arrays.stream(mainFrame.getTabUtilityPanel().getComponents()).forEach(x -> styleComponent(x,2));
			Arrays.stream(mainFrame.getTabSystemPanel().getComponents()).forEach(x -> styleComponent(x,2));
			Arrays.stream(mainFrame.getTabFilePanel().getComponents()).forEach(x -> styleComponent(x,2));
			Arrays.stream(mainFrame.getTabOptionsPanel().getComponents()).forEach(x -> styleComponent(x,2));

			Arrays.stream(mainFrame.getAlternatePanel().getComponents()).forEach(x -> styleComponent(x,2));
			Arrays.stream(mainFrame.getTabSearchPanel().getComponents()).forEach(x -> styleComponent(x,2));
			Arrays.stream(mainFrame.getTabDebugPanel().getComponents()).forEach(x -> styleComponent(x,2));
			Arrays.stream(mainFrame.getTabAboutPanel().getComponents()).forEach(x -> styleComponent(x,2));
			Arrays.stream(mainFrame.getTabHelpPanel().getComponents()).forEach(x -> styleComponent(x,2));
			Arrays.stream(mainFrame.getTabExportPanel().getComponents()).forEach(x -> styleComponent(x,2));
			Arrays.stream(mainFrame.getTabLogPanel().getComponents()).forEach(x -> styleComponent(x,2));
			Arrays.stream(mainFrame.getTabSettingsPanel().getComponents()).forEach(x -> styleComponent(x,2));
			// The main panel's children start at level 1, so they take tableBackground and their
			// labels get the accent foreground.
			Arrays.stream(mainFrame.getMainPanel().getComponents()).forEach(x -> styleComponent(x,1));

			// The alternate panel runs its own extra styling with the main frame.
			mainFrame.getAlternatePanel().applyStyleLater(mainFrame);

			RES.showSplashMessage("Cleaning Up...");
			updateTables();
			// Passing false skips the window refresh, because each managed window is restyled and
			// has its UI reinstalled just below.
			updateUi(false);

			appContext.getLoginFrame().getFrame().getContentPane().setBackground(panelBackground);
			// The login frame is colored flat with panelBackground at every depth instead of by
			// level.
			resetComponentColors(appContext.getLoginFrame().getFrame().getContentPane());

			// Update all windows
			appContext.getAllWindows().stream().forEachOrdered(window -> {
			    // Each managed window applies its own styling and then has its UI reinstalled. The
			    // cast requires every WindowBase returned by getAllWindows to be a JFrame.
			    window.applyStyleLater(mainFrame);
			    SwingUtilities.updateComponentTreeUI((JFrame) window);
			});

			mainFrame.revalidate();
			mainFrame.repaint();
			// The main window is shown only after all restyling and the revalidate and repaint.
			mainFrame.showMainWindow();
		});

	}

	/**
	 * Reinstalls the UI delegates on each listed tree so that new UIManager defaults take effect.
	 * When updateWindows is true, only the managed windows that are visible are refreshed as well.
	 */
	public void updateUi(boolean updateWindows) {
		SwingUtilities.updateComponentTreeUI(this.mainFrame.getContentPane());
		SwingUtilities.updateComponentTreeUI(this.mainFrame.getTabUtilityPanel());
		SwingUtilities.updateComponentTreeUI((this.mainFrame.getTabSystemPanel()));
		SwingUtilities.updateComponentTreeUI(this.mainFrame.getTabOptionsPanel());
		SwingUtilities.updateComponentTreeUI(this.mainFrame.getTabFilePanel());
		SwingUtilities.updateComponentTreeUI(this.mainFrame.getTabZonePanel());
		SwingUtilities.updateComponentTreeUI(this.mainFrame.getTabChannelPanel());
		SwingUtilities.updateComponentTreeUI(this.mainFrame.getAlternatePanel());
		SwingUtilities.updateComponentTreeUI(this.mainFrame.getMainPanel());
		SwingUtilities.updateComponentTreeUI(appContext.getLoginFrame().getFrame().getContentPane());
		SwingUtilities.updateComponentTreeUI(this.mainFrame.getBottomSplit());
		SwingUtilities.updateComponentTreeUI(this.mainFrame.getTopSplit());
		SwingUtilities.updateComponentTreeUI(this.mainFrame.getTabSearchPanel());
		SwingUtilities.updateComponentTreeUI(this.mainFrame.getTabLogPanel());
		SwingUtilities.updateComponentTreeUI(this.mainFrame.getTabSettingsPanel());
		SwingUtilities.updateComponentTreeUI(this.mainFrame.getTabDebugPanel());
		SwingUtilities.updateComponentTreeUI(this.mainFrame.getTabAboutPanel());
		SwingUtilities.updateComponentTreeUI(this.mainFrame.getTabHelpPanel());
		SwingUtilities.updateComponentTreeUI(this.mainFrame.getTabExportPanel());
		SwingUtilities.updateComponentTreeUI(appContext.getProjectController().getPrimaryView());
		SwingUtilities.updateComponentTreeUI(appContext.getProjectController().getSecondaryView());
		this.mainFrame.revalidate();
		this.mainFrame.repaint();

		if (updateWindows) appContext.getAllWindows().stream().forEachOrdered(window -> {
			if (((JFrame) window).isVisible()) SwingUtilities.updateComponentTreeUI((JFrame) window);
		});
	}

	/**
	 * Apply theme colors to given component and its children, based on nesting level.
	 */
	private static void styleComponent(Component comp, int lvl) {

		// Always style children of panels and split panes
		if ( comp instanceof JPanel || comp instanceof JSplitPane) {
			// Panels and split panes do not add depth: their children keep the same level, so a
			// panel nested inside a panel takes the same color.
			if (comp instanceof JPanel) styleTitledBorder((JPanel) comp);
			Arrays.stream(((Container) comp).getComponents()).forEach(x -> styleComponent(x,lvl));
		}

		// Style tabbed pane and children
		else if (comp instanceof JTabbedPane) {
			// A tabbed pane colors its tabs with the current level's color and pushes its pages
			// one level deeper. For example, a tabbed pane at level 0 gets backgroundColor tabs,
			// and its pages at level 1 get tableBackground.
			styleTabbedPane((JTabbedPane) comp, levelColors[lvl]);
			Arrays.stream(((Container) comp).getComponents()).forEach(x -> styleComponent(x,lvl+1));
		}

		// Style scroller and children
		else if (comp instanceof JScrollPane) {
			((JScrollPane)comp).getVerticalScrollBar().setUnitIncrement(16);
			((JScrollPane)comp).getHorizontalScrollBar().setUnitIncrement(16);

			// The scroll increment is set to 16 pixels per unit. Only the viewport's children are
			// visited, at the same level; the scroll bars themselves are not recursed into.
			Arrays.stream(((JScrollPane) comp).getViewport().getComponents()).forEach(x -> styleComponent(x,lvl));
		}

		// Base coloring, skipped for input fields and buttons
		if (!(comp instanceof JComboBox || comp instanceof JTextField || comp instanceof JFormattedTextField || comp instanceof JPasswordField || comp instanceof JButton)) comp.setBackground(levelColors[lvl]);

		// Only labels at levels 0 and 1 take the accent color; deeper labels keep their
		// foreground.
		if (comp instanceof JLabel && lvl <= 1) comp.setForeground(accentColor);

		if (comp instanceof JButton) styleButton((JButton) comp);


	}

	/**
	 * Flat counterpart of styleComponent: every non-input, non-button component gets
	 * panelBackground whatever its depth, and no levelColors are needed.
	 */
	public static void resetComponentColors( Component comp ) {

		// Base coloring, skipped for input fields and buttons
		if (!(comp instanceof JComboBox || comp instanceof JTextField || comp instanceof JFormattedTextField || comp instanceof JPasswordField || comp instanceof JButton)) comp.setBackground(panelBackground);

		// Style buttons
		if (comp instanceof JButton) styleButton((JButton) comp);

		// Style tabbed pane and children
		if (comp instanceof JTabbedPane) {
			styleTabbedPane((JTabbedPane) comp, panelBackground);
			// A JTabbedPane is not a JPanel, so its children are visited only here and not again
			// below.
			Arrays.stream(((JTabbedPane) comp).getComponents()).forEach(x -> resetComponentColors(x));
		}

		// Style panel border
		if (comp instanceof JPanel) styleTitledBorder((JPanel) comp);

		// Continue into children of panels and split panes
		if ( comp instanceof JPanel || comp instanceof JSplitPane) {
			Arrays.stream(((Container) comp).getComponents()).forEach(x -> resetComponentColors(x));
		}

		// Style scroller and children
		else if (comp instanceof JScrollPane) {
			((JScrollPane)comp).getVerticalScrollBar().setUnitIncrement(16);
			((JScrollPane)comp).getHorizontalScrollBar().setUnitIncrement(16);

			// Scroll panes take the same 16-pixel increments as in styleComponent and recurse only
			// into the viewport.
			Arrays.stream(((JScrollPane) comp).getViewport().getComponents()).forEach(x -> resetComponentColors(x));
		}

	}

	/**
	 * Iterate over existing tables and update.
	 */
	private void updateTables() {

		// JTable
		styleTable(mainFrame.getSystemTable());
		styleTable(mainFrame.getChannelTable());
		// The alternate panel's table is reached through its channelTable field.
		styleTable(mainFrame.getAlternatePanel().channelTable);

		// Windows
		for (WindowBase window: appContext.getAllWindows()) {
			try {
				// An exception from one window is logged, and the loop moves on to the next
				// window, so one failing window does not stop the others being styled.
				for (ChannelTable t : window.getTables()) styleTable(t);
			}
			catch (Exception e) {
				logger.warn("Error Updating table", e);
			}
		}
	}

	/**
	 * Reapplies titleColor and borderFont to titled borders after a font change. It covers the
	 * direct child panels of the listed containers and the panels each managed window reports.
	 */
	private void updateBorders() {
		// Panels
		styleContainerPanels(mainFrame.getButtonPanel());
		styleContainerPanels(mainFrame.getTabHomePanel());
		styleContainerPanels(mainFrame.getTabUtilityPanel());
		styleContainerPanels(mainFrame.getTabSystemPanel());
		styleContainerPanels(mainFrame.getTabOptionsPanel());
		styleContainerPanels(mainFrame.getTabFilePanel());
		styleContainerPanels(mainFrame.getTabZonePanel());
		styleContainerPanels(mainFrame.getTabChannelPanel());
		styleContainerPanels(mainFrame.getAlternatePanel());
		styleContainerPanels(mainFrame.getMainPanel());
		styleContainerPanels(appContext.getLoginFrame().getFrame().getContentPane());

		// Windows
		for (WindowBase w: appContext.getAllWindows()) {
			try {
				// Each window's failure is caught separately, like in updateTables.
				for (JPanel p : w.getPanels()) styleTitledBorder(p);
			}
			catch (Exception e) {
				logger.warn("Error Updating window titled border", e);
			}
		}
	}

	/**
	 * Sets up table styling both at creation and after theme change.
	 */
	public static void styleTable(JTable table) {
		// Colors and fonts are set explicitly on the table, so they hold even when its UI is
		// reinstalled; the selection foreground is always white.
		table.setBackground(tableBackground);
		table.getTableHeader().setForeground(accentColor);
		table.getTableHeader().setFont(headerFont);
		table.setFont(tableBodyFont);
		table.setForeground(accentColor);
		table.setSelectionBackground(selectionBackground);
		table.setSelectionForeground(Color.white);
		// Reinstalls the table's UI so the header and renderers repaint with the new settings.
		SwingUtilities.updateComponentTreeUI(table);
	}

	/**
	 * Set foreground of a given button based on enable state of button
	 */
	private static void styleButton(JButton btn) {

		// Set initial value
		if (btn.isEnabled()) btn.setForeground(accentColor);
		else btn.setForeground(tableBackground);

		// Listen for state change to set correct color
		btn.addPropertyChangeListener("enabled", evt -> {
			// The listener reads the static colors when the event fires, so a button disabled or
			// enabled after a later theme change uses that theme's colors.
			if (btn.isEnabled()) btn.setForeground(accentColor);
			else btn.setForeground(tableBackground);
		});

		// Only buttons still showing the previous theme's button color are recolored; buttons with
		// other backgrounds are left as they are. For example, going from DARK_BLUE to BEE_RIVER,
		// buttons in (153,204,255) become (92,226,197).
		if (btn.getBackground().equals(defaultButtonBackground)) {
			btn.setBackground(buttonBackground);
			// Under the look and feel named "Windows", the button is made opaque with its content
			// area unfilled; any other look and feel fills the content area.
			if (UIManager.getLookAndFeel().getName() == "Windows") {
				btn.setContentAreaFilled(false);
				btn.setOpaque(true);
			}
			else {
				btn.setContentAreaFilled(true);
			}
		}
	}

	/**
	 * Sets up tabbed pane styling after theme change.
	 */
	private static void styleTabbedPane(JTabbedPane pane, Color BG) {
		// Each tab gets the theme's tab foreground and the background passed in by the caller,
		// which is the level color or panelBackground.
		for (int i = 0; i < pane.getTabCount(); i++) {
			pane.setForegroundAt(i, tabForeground);
			pane.setBackgroundAt(i, BG);
		}
		pane.setForeground(tabForeground);
	}

	/**
	 * Styles the titled borders of the direct child panels of given container after theme change.
	 */
	private static void styleContainerPanels(Container master) {

		// Only direct JPanel children are styled; panels nested deeper are left unchanged.
		Arrays.stream(master.getComponents()).forEach(x -> {
			if (x instanceof JPanel) styleTitledBorder((JPanel) x);
		});
	}

	/**
	 * Change style of titled border after theme update
	 */
	private static void styleTitledBorder(JPanel pane) {

		// Only titled borders are styled
		if (pane.getBorder() instanceof TitledBorder) {
			// The existing TitledBorder object is changed in place and then set back on the panel;
			// panels with any other border are skipped.
			TitledBorder border = (TitledBorder) pane.getBorder();
			border.setTitleColor(titleColor);
			border.setTitleFont(borderFont);
			pane.setBorder(border);
		}
	}
}
