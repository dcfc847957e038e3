package app.zennovan;

import classes.RES;
import classes.WindowBase;

import java.awt.Color;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

// The programming log: one row per radio read or written by the batch, express or single write.
public class LogController extends JFrame implements WindowBase {
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JPanel logPanel;
    private final ChannelTable logTable;

    public LogController(RES host) {
        setResizable(true);
        setTitle("Programming Log");
        getContentPane().setBackground(Color.WHITE);
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));
        logPanel = new JPanel(new MigLayout("", "[grow]", "[grow]"));
        getContentPane().add(logPanel, "cell 0 0,grow");

        logTable = new ChannelTable(true);
        logTable.setColumnNames(new String[] { "Time", "ESN", "Radio", "File", "Result", "Message", "Version" });
        logTable.setEditable(false);
        logTable.setReorderable(false);
        logTable.getColumnModel().getColumn(2).setMaxWidth(60);
        JScrollPane tableScroll = new JScrollPane(logTable);
        logPanel.add(tableScroll, "cell 0 0,grow,w 800,h 300");
        pack();
        setLocationRelativeTo(host);
    }

    public void logError(byte[] esn, int index, String file, String message, String version) {
        addEntry(esn, index, file, "Error", message, version);
    }

    public void logSuccess(byte[] esn, int index, String file, String message, String version) {
        addEntry(esn, index, file, "Success", message, version);
    }

    public void logWrite(byte[] esn, int index, String file, String message, String version) {
        logSuccess(esn, index, file, message, version);
    }

    public void clearLogEntries() {
        SwingUtilities.invokeLater(() -> logTable.setRowCount(0));
    }

    private void addEntry(byte[] esn, int index, String file, String result, String message, String version) {
        Object[] row = { LocalDateTime.now().format(TIME_FORMAT), formatEsn(esn), index + 1, file, result, message,
                version == null ? "" : version };
        SwingUtilities.invokeLater(() -> {
            logTable.addRow(row);
            logTable.scrollRectToVisible(logTable.getCellRect(logTable.getRowCount() - 1, 0, true));
        });
    }

    private static String formatEsn(byte[] esn) {
        StringBuilder text = new StringBuilder();
        for (byte b : esn) {
            text.append(String.format("%02X", b & 0xFF));
        }
        return text.toString();
    }

    @Override
    public JPanel getToolPanel() {
        return logPanel;
    }
}
