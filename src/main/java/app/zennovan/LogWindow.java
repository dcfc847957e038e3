package app.zennovan;

import classes.RES;

import javax.swing.SwingUtilities;

// The batch-programming view's handle on the programming log window, callable from the JavaFX thread.
public class LogWindow {
    private final LogController logPanel;

    public LogWindow() {
        logPanel = new LogController(RES.instance);
    }

    public LogController getLogPanel() {
        return logPanel;
    }

    public boolean isShowing() {
        return logPanel.isShowing();
    }

    public void show() {
        SwingUtilities.invokeLater(() -> {
            logPanel.setVisible(true);
            logPanel.toFront();
        });
    }

    public void hide() {
        SwingUtilities.invokeLater(() -> logPanel.setVisible(false));
    }

    public void toFront() {
        SwingUtilities.invokeLater(logPanel::toFront);
    }
}
