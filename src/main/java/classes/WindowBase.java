package classes;

import app.zennovan.ParmRefresher;
import app.zennovan.ChannelMouseHandler;
import app.zennovan.Preferences2;
import app.zennovan.ComponentIds;
import app.zennovan.ChannelTable;
import app.zennovan.ThemeManager;
import app.zennovan.ChannelCategory;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Interface helper methods
 */
public interface WindowBase {
    
    /**
     * Registers the font, save, save-as and search shortcuts, applies the look and feel,
     * the window icon and the table settings, restores the bounds saved for the button's
     * category and type and shows the window.
     * 
     * @param mainWindow the main window
     * @param btn the button that opened this window, may be null
     */
    default void setupWindow(final RES mainWindow, final JButton btn) {
        // The implementing class must be a JFrame, or these casts throw ClassCastException; an
        // existing "decreaseFont" action is kept rather than replaced.
        if (null == ((JFrame) this).getRootPane().getActionMap().get("decreaseFont")) {
            ((JFrame) this).getRootPane().getActionMap().put("decreaseFont", mainWindow.getOpenAction());
            ((JFrame) this).getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS,  InputEvent.CTRL_DOWN_MASK), "decreaseFont");
        }
        ((JFrame) this).getRootPane().getActionMap().put("increaseFont", mainWindow.getSaveAction());
        ((JFrame) this).getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS,  InputEvent.CTRL_DOWN_MASK), "increaseFont");
        ((JFrame) this).getRootPane().getActionMap().put("saveFile", mainWindow.getCloseAction());
        ((JFrame) this).getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_S,  InputEvent.CTRL_DOWN_MASK), "saveFile");
        ((JFrame) this).getRootPane().getActionMap().put("saveAsFile", mainWindow.getExportAction());
        ((JFrame) this).getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK), "saveAsFile");
        // As with "decreaseFont", an existing "Search" action is kept.
        if (null == ((JFrame) this).getRootPane().getActionMap().get("Search")) {
            ((JFrame) this).getRootPane().getActionMap().put("Search", mainWindow.getExitAction());
            ((JFrame) this).getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "Search");
        }

        // Reapplies the current look and feel to the whole tree before any sizing, since pack uses
        // the updated preferred sizes.
        SwingUtilities.updateComponentTreeUI((JFrame) this);
        ((Window) this).setIconImage(new ImageIcon(this.getClass().getResource("/windowIcons/ResIcon.png")).getImage());
        for (int i = 0; i < getTables().length; i++) {
            // Column 0 must stay first, because the renderer below is set on the first column of
            // the model.
            getTables()[i].getTableHeader().setReorderingAllowed(false);
            // Makes the table stop editing when it loses focus, so typed values are not left in
            // the editor.
            getTables()[i].putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
            if (!isPlainTable(i)) {
                // The table needs at least one column, or getColumn(0) throws.
                getTables()[i].getColumnModel().getColumn(0).setCellRenderer(ParmRefresher.tableCellRenderer);
            }
        }

        ((JFrame) this).setExtendedState(JFrame.NORMAL);
        // With no button nothing is restored or packed, and the window keeps its current bounds.
        if (btn != null) {
            // All four zero means nothing was stored; the preferences call must return at least
            // four values.
            int[] savedSize = new int[4]; // x, y, w, h
            Object category = btn.getClientProperty("Category");
            Object type = btn.getClientProperty("Type");
            // The "Type" property must be the enum matching the category, or the cast throws
            // ClassCastException; any other category leaves the bounds at zero, so the window is
            // packed.
            if(category instanceof ChannelCategory.ConfigArea) switch((ChannelCategory.ConfigArea)category) {
                case GLOBAL:  savedSize = Preferences2.getWindowSizes(Preferences2.PrefKey.WIKI_SIZE,((ComponentIds.GlobalType)type).ordinal());
                            break;
                case GLOBAL_CONV:savedSize = Preferences2.getWindowSizes(Preferences2.PrefKey.WINDOW_SIZE,((ComponentIds.GlobalConvType)type).ordinal());
                            break;
                case CONV_SYSTEM:  savedSize = Preferences2.getWindowSizes(Preferences2.PrefKey.TOOL_SIZE,((ComponentIds.ToolType)type).ordinal());
                            break;
                case TRUNKING_SYSTEM:  savedSize = Preferences2.getWindowSizes(Preferences2.PrefKey.LIST_SIZE,((ComponentIds.ListType)type).ordinal());
                            break;
                case ZONE: savedSize = Preferences2.getWindowSizes(Preferences2.PrefKey.TABLE_SIZE,((ComponentIds.TableType)type).ordinal());
                            break;
            } else if(category instanceof ComponentIds.TypeCategory) {
                switch((ComponentIds.TypeCategory)category) {
                    case MAIN: savedSize = Preferences2.getWindowSizes(Preferences2.PrefKey.DEV_TOOL_SIZE, ((ComponentIds.MainType)type).ordinal());
                                   break;
                }
            }
            // no saved bounds: use the preferred size next to the main window
            if (0 == savedSize[0] && 0 == savedSize[1] && 0 == savedSize[2] && 0 == savedSize[3]) {
                ((JFrame) this).pack();
                ((JFrame) this).setLocationRelativeTo(mainWindow);
            } else {
                ((JFrame) this).setLocation(savedSize[0], savedSize[1]);
                ((JFrame) this).setSize(savedSize[2], savedSize[3]);
            }
        }

        // setRowSelectionInterval throws on an empty table, hence the row check.
        if (getTables().length > 0) {
            if (getTables()[0].getRowCount() > 0) {
                getTables()[0].setRowSelectionInterval(0, 0);
            }
        }
        // Shown last so it appears with its final bounds and selection.
        setVisible(true);
    }

    /**
     * Installs, once per window, listeners that reset the button when the window closes,
     * end table edits when the window is deactivated, re-pack the window on a double click
     * of the button and store the window bounds shortly after it is moved or resized.
     * 
     * @param mainWindow the main window
     * @param btn the button that opened this window
     */
    default void installListeners(final RES mainWindow, final JButton btn) {
        // Any window listener counts, so a second call does nothing; a window listener added
        // elsewhere before this call also makes it return without installing these listeners.
        if (((JFrame) this).getWindowListeners().length > 0) {
            return;
        }
        ((JFrame) this).addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Restores the theme background and the filled content area of the button.
                btn.setBackground(ThemeManager.originalButtonBackground);
                btn.setContentAreaFilled(true);
            }

            @Override
            public void windowDeactivated(WindowEvent e) {
                onDeactivate();
            }
        });
        btn.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Re-packing moves and resizes the window, so the component listener stores the
                // new bounds as well.
                if (e.getClickCount() == 2) {
                    ((JFrame) WindowBase.this).pack();
                    ((JFrame) WindowBase.this).setLocationRelativeTo(mainWindow);
                }
            }
        });
        ((JFrame) this).addComponentListener(new ComponentAdapter() {
            // One timer per window, created on the first move or resize.
            Timer refreshTimer;

            @Override
            public void componentResized(ComponentEvent ce) {
                scheduleResize(ce);
            }

            @Override
            public void componentMoved(ComponentEvent ce) {
                scheduleResize(ce);
            }
            // waits 500 ms after the last move or resize before storing the bounds
            private void scheduleResize(ComponentEvent ce) {
                // Restarting pushes the store back; moves at 0, 300 and 600 ms store the bounds
                // once, at 1100 ms.
                if (refreshTimer != null) {
                    refreshTimer.restart();
                } else {
                    // The first event is kept, but only its source is read, and that is always
                    // this frame; a Swing Timer fires on the event dispatch thread.
                    refreshTimer = new Timer(500, al -> applySizeToConfig(ce));
                    refreshTimer.setRepeats(false);
                    refreshTimer.start();
                }
            }
            private void applySizeToConfig(ComponentEvent ce) {
                // Always this frame, the only component this listener is added to.
                JFrame frame = (JFrame)ce.getSource();
                int[] rectangle = new int[4]; // x, y, w, h
                rectangle[0] = frame.getX();
                rectangle[1] = frame.getY();
                rectangle[2] = frame.getWidth();
                rectangle[3] = frame.getHeight();
                Object category = btn.getClientProperty("Category");
                Object type = btn.getClientProperty("Type");
                // The keys and ordinals must match those read in setupWindow, or stored bounds are
                // never restored.
                if(category instanceof ChannelCategory.ConfigArea) switch((ChannelCategory.ConfigArea)category) {
                    case GLOBAL:  Preferences2.setWindowSizes(Preferences2.PrefKey.WIKI_SIZE, ((ComponentIds.GlobalType)type).ordinal(), rectangle);
                                break;
                    case GLOBAL_CONV:Preferences2.setWindowSizes(Preferences2.PrefKey.WINDOW_SIZE, ((ComponentIds.GlobalConvType)type).ordinal(), rectangle);
                                break;
                    case CONV_SYSTEM:  Preferences2.setWindowSizes(Preferences2.PrefKey.TOOL_SIZE, ((ComponentIds.ToolType)type).ordinal(), rectangle);
                                break;
                    case TRUNKING_SYSTEM:  Preferences2.setWindowSizes(Preferences2.PrefKey.LIST_SIZE, ((ComponentIds.ListType)type).ordinal(), rectangle);
                                break;
                    case ZONE: Preferences2.setWindowSizes(Preferences2.PrefKey.TABLE_SIZE, ((ComponentIds.TableType)type).ordinal(), rectangle);
                                break;
                } else if(category instanceof ComponentIds.TypeCategory) {
                    switch((ComponentIds.TypeCategory)category) {
                        case MAIN: Preferences2.setWindowSizes(Preferences2.PrefKey.DEV_TOOL_SIZE, ((ComponentIds.MainType)type).ordinal(), rectangle);
                                       break;
                    }
                }
            }
        });
    }

    /**
     * Supplied by JFrame.
     */
    Container getContentPane();

    /**
     * Resets the colors of all components in the content pane on the event
     * dispatch thread and packs the window.
     * 
     * @param mainwindow the main window
     */
    default void applyStyleLater(final RES mainwindow) {
        // Runs after pending events on the event dispatch thread; only the direct children of the
        // content pane are passed.
        SwingUtilities.invokeLater(() -> {
            Arrays.stream(getContentPane().getComponents()).forEach(x -> ThemeManager.resetComponentColors(x));
            ((Window) this).pack();
        });
    }

    /**
     * Shows or hides the window.
     *
     * @param b true to show the window
     */
    void setVisible(boolean b);

    /**
     * Dispatches an event to this window.
     *
     * @param e the event
     */
    void dispatchEvent(AWTEvent e);

    /**
     * Hides the window and sends it a window-closing event.
     */
    default void close() {
        // The closing event runs windowClosing, resetting the button, and then the frame's default
        // close operation.
        setVisible(false);
        dispatchEvent(new WindowEvent((Window) this, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * Refreshes the window; does nothing by default.
     */
    default void update() {
    }
    /**
     * Called when the system changes; does nothing by default.
     *
     * @param system the new system
     */
    default void onSystemChange(int system) {
    }
    
    /**
     * Get a reference to tool panel of this window
     *
     * @return the tool panel
     */
    JPanel getToolPanel();

    /**
     * Get the panels displayed in this window.
     *
     * @return the panels, none by default
     */
    default JPanel[] getPanels() {
        // A new empty array on every call.
        return new JPanel[0];
    }

    /**
     * Get the tables used to present the data.
     *
     * @return the tables, none by default
     */
    default ChannelTable[] getTables() {
        // Called repeatedly in loops, so overrides should return the same tables each time.
        return new ChannelTable[0];
    }

    /**
     * Called with an updated row; does nothing by default.
     *
     * @param row the row
     */
    default void onRowUpdated(Object row) {
    };

    /**
     * Returns the item at the given index.
     *
     * @param index the index
     * @return the item, null by default
     */
    default Object getItem(int index) {
        return null;
    }

    ;

    /**
     * Returns the current value of the window.
     *
     * @return the current value, null by default
     */
    default Object getCurrentValue() {
        return null;
    }

    ;

    /**
     * Returns the data state of the window.
     *
     * @return the data state, null by default
     */
    default ChannelMouseHandler getDataState() {
        return null;
    }

    /**
     * Ends editing in all tables, signals a system change with -1 and updates the window.
     */
    default void onDeactivate() {

        for (int x = 0; x < getTables().length; x++) {
            // With a row of -1, JTable first stops any edit in progress, keeping the entered
            // value, and then returns false without starting a new edit, so this only ends
            // editing.
            getTables()[x].editCellAt(-1, -1);
        }
        // Implementations receive -1 on every deactivation.
        onSystemChange(-1);
        update();
    }

    /**
     * Check if a table keeps the default renderer on its first column.
     *
     * @param tableIndex The index of the table to be checked
     * @return True if the first column keeps its default renderer
     */
    default boolean isPlainTable(int tableIndex) {
        return false;
    }

    /**
     * Returns a second selected index.
     *
     * @return the index, -1 by default
     */
    default int getSelectedIndex2() {
        return -1;
    }

    /**
     * Loads the given data; does nothing by default.
     * @param tempParmsFile the data
     */
    default void loadSettings(byte[] tempParmsFile) {
    }
    
    /**
     * Supplied by Component.
     */
    boolean isVisible();
}
