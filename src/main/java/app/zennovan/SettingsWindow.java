package app.zennovan;

import classes.RES;
import classes.WindowBase;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

// A window of labelled editors for a group of parameters, filled from and written to the code plug like the main window's fields.
abstract class SettingsWindow extends JFrame implements WindowBase {
    protected final RES host;
    protected final JPanel settingsPanel;
    private final ChannelCategory.ConfigArea category;
    private int rows = 0;

    protected SettingsWindow(RES host, String title, ChannelCategory.ConfigArea category) {
        this.host = host;
        this.category = category;
        setResizable(true);
        setLocationRelativeTo(host);
        setTitle(title);
        getContentPane().setBackground(Color.WHITE);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));
        settingsPanel = new JPanel(new MigLayout("", "[][grow]", ""));
        getContentPane().add(new JScrollPane(settingsPanel), "cell 0 0,grow");
    }

    protected void addCheck(Enum<?> key) {
        addRow(key, new JCheckBox());
    }

    protected void addCombo(Enum<?> key) {
        JComboBox<Object> combo = new JComboBox<>();
        combo.putClientProperty("Category", category);
        combo.putClientProperty("Type", key);
        ChannelLookup.fillComboBox(combo);
        addRow(key, combo);
    }

    protected void addText(Enum<?> key) {
        addRow(key, new JTextField(12));
    }

    private void addRow(Enum<?> key, JComponent field) {
        field.putClientProperty("Category", category);
        field.putClientProperty("Type", key);
        settingsPanel.add(new JLabel(key.toString() + ":"), "cell 0 " + rows + ",alignx right");
        settingsPanel.add(field, "cell 1 " + rows + ",growx");
        rows++;
    }

    protected void finish() {
        host.registerComponent(settingsPanel);
        pack();
    }

    @Override
    public void update() {
        ParmRefresher.refreshComponents(settingsPanel, host);
    }

    @Override
    public JPanel getToolPanel() {
        return settingsPanel;
    }
}
