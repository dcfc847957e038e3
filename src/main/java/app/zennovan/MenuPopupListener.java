package app.zennovan;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Sizes a combo box's drop-down list: wide enough for its longest item, and below or above the combo box.
 */
public class MenuPopupListener implements PopupMenuListener {

    // make the list as wide as its longest item
    private final boolean popupWider;

    // show the list above the combo box
    private final boolean popupAbove;

    private JScrollPane scrollPane;

    public MenuPopupListener(boolean popupWider, boolean popupAbove) {
        this.popupWider = popupWider;
        this.popupAbove = popupAbove;
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        JComboBox<?> comboBox = (JComboBox<?>) e.getSource();
        Object child = comboBox.getAccessibleContext().getAccessibleChild(0);
        if (child instanceof BasicComboPopup) {
            BasicComboPopup popup = (BasicComboPopup) child;
            SwingUtilities.invokeLater(() -> customizePopup(popup));
        }
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        resetScrollPane();
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
        resetScrollPane();
    }

    private void customizePopup(BasicComboPopup popup) {
        JList<?> list = popup.getList();
        scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, list);
        Component comboBox = popup.getInvoker();
        if (scrollPane == null || comboBox == null || !comboBox.isShowing()) {
            return;
        }
        if (popupWider) {
            Dimension size = scrollPane.getPreferredSize();
            int width = list.getPreferredSize().width + scrollPane.getInsets().left + scrollPane.getInsets().right;
            if (list.getModel().getSize() > ((JComboBox<?>) comboBox).getMaximumRowCount()) {
                width += scrollPane.getVerticalScrollBar().getPreferredSize().width;
            }
            size.width = Math.max(width, comboBox.getWidth());
            scrollPane.setPreferredSize(size);
            scrollPane.setMaximumSize(size);
            popup.pack();
        }
        Point location = comboBox.getLocationOnScreen();
        if (popupAbove) {
            popup.setLocation(location.x, location.y - popup.getPreferredSize().height);
        } else {
            popup.setLocation(location.x, location.y + comboBox.getHeight());
        }
    }

    private void resetScrollPane() {
        if (scrollPane != null) {
            scrollPane.setPreferredSize(null);
            scrollPane.setMaximumSize(null);
        }
    }
}
