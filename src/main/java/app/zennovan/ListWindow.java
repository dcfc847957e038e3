package app.zennovan;

import classes.RES;
import classes.WindowBase;

import java.awt.Color;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

// A window that edits one list parameter of the selected system (or a global list) in a table with Add / Delete buttons.
abstract class ListWindow extends JFrame implements WindowBase {
    protected final RES host;
    protected final ChannelCategory.ConfigArea category;
    protected final Object parm;

    public JScrollPane tableScroll;
    public JPanel tablePanel;
    public ChannelTable entryTable;
    public ChannelMouseHandler mouseHandler;

    protected JPanel contentPanel;
    private JScrollPane outerScroll;
    private JButton addRowButton;
    private JButton deleteRowButton;
    private int cachedSystem = -1;

    protected ListWindow(RES host, String title, ChannelCategory.ConfigArea category, Object parm, Enum<?> buttonType,
            TableModelListenerBase listener, String... columnNames) {
        this.host = host;
        this.category = category;
        this.parm = parm;
        buildFrame(title);
        mouseHandler = new ChannelMouseHandler(host, entryTable, category, parm);
        entryTable.addMouseListener(mouseHandler);
        entryTable.putClientProperty("Parm", parm);

        for (JButton button : new JButton[] { addRowButton, deleteRowButton }) {
            button.putClientProperty("Category", category);
            button.putClientProperty("Type", buttonType);
            button.putClientProperty("Action", button == addRowButton ? "Add" : "Delete");
            button.addActionListener(host.getListView());
        }

        entryTable.setColumnNames(columnNames);
        entryTable.getColumnModel().getColumn(0).setMaxWidth(100);
        entryTable.setSingleSelection(true);
        DefaultCellEditor dce = (DefaultCellEditor) entryTable.getDefaultEditor(Object.class);
        JTextField editor = (JTextField) dce.getComponent();
        editor.getDocument().putProperty("owner", new JTextField());
        editor.getDocument().putProperty("Category", category);
        editor.getDocument().putProperty("Type", parm);
        editor.getDocument().putProperty("Table", entryTable);
        ((AbstractDocument) editor.getDocument()).setDocumentFilter(host.getDocumentFilter());

        entryTable.getSelectionModel().addListSelectionListener(listener);
        entryTable.setSelectionListener(listener);
    }

    private void buildFrame(String title) {
        setResizable(true);
        setLocationRelativeTo(host);
        setTitle(title);
        getContentPane().setBackground(Color.WHITE);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new MigLayout("", "[grow]", "[grow]"));

        outerScroll = new JScrollPane();
        getContentPane().add(outerScroll, "cell 0 0,grow");

        contentPanel = new JPanel();
        outerScroll.setViewportView(contentPanel);
        contentPanel.setLayout(new MigLayout("", "[grow]", "[][grow]"));

        tablePanel = new JPanel();
        contentPanel.add(tablePanel, "cell 0 1,grow");
        tablePanel.setLayout(new MigLayout("", "[grow][10%]", "[5%][5%][grow,fill]"));

        tableScroll = new JScrollPane();
        tablePanel.add(tableScroll, "cell 0 0 1 3,grow");

        entryTable = new ChannelTable();
        tableScroll.setViewportView(entryTable);

        addRowButton = new JButton("Add Row");
        tablePanel.add(addRowButton, "cell 1 0,grow");

        deleteRowButton = new JButton("Delete Row");
        tablePanel.add(deleteRowButton, "cell 1 1,grow");
    }

    protected void setComboColumn(int column, Object[] choices) {
        entryTable.getColumnModel().getColumn(column).setCellEditor(new DefaultCellEditor(new JComboBox<>(choices)));
    }

    protected JCheckBox addUnitIdOption(JPanel optionsPanel, JTextField unitIdField, ZennovanParameters.ParameterId enabledParm,
            ZennovanParameters.ParameterId idParm) {
        optionsPanel.setLayout(new MigLayout("", "[][grow]", "[]"));
        JCheckBox singleUnitCheck = new JCheckBox("Single Unit ID");
        singleUnitCheck.putClientProperty("Category", category);
        singleUnitCheck.putClientProperty("Type", enabledParm);
        unitIdField.putClientProperty("Category", category);
        unitIdField.putClientProperty("Type", idParm);
        unitIdField.setColumns(8);
        optionsPanel.add(singleUnitCheck, "cell 0 0");
        optionsPanel.add(unitIdField, "cell 1 0");
        contentPanel.add(optionsPanel, "cell 0 0,grow");
        host.registerComponent(optionsPanel);
        return singleUnitCheck;
    }

    protected String cell(int row, int column) {
        Object value = entryTable.getModel().getValueAt(row, column);
        return value == null ? "" : value.toString().trim();
    }

    protected int parseId(String text, boolean hex) {
        return Integer.parseInt(text, hex ? 16 : 10);
    }

    protected String formatId(int id, boolean hex) {
        return hex ? Integer.toHexString(id).toUpperCase() : Integer.toString(id);
    }

    protected abstract Object readEntry(int row);

    protected abstract Object newEntry();

    @Override
    public void update() {
        TableModelListenerBase listener = entryTable.getSelectionListener();
        listener.setEnabled(false);
        if (category == ChannelCategory.ConfigArea.GLOBAL || RES.getSelectedSystem() != cachedSystem) {
            cachedSystem = RES.getSelectedSystem();
            ParmRefresher.refreshParameter(host, parm);
        }
        listener.setEnabled(true);
    }

    @Override
    public void onSystemChange(int system) {
        cachedSystem = system;
    }

    @Override
    public ChannelTable[] getTables() {
        return new ChannelTable[] { entryTable };
    }

    @Override
    public ChannelMouseHandler getDataState() {
        return mouseHandler;
    }

    @Override
    public JPanel getToolPanel() {
        return contentPanel;
    }

    @Override
    public Object getCurrentValue() {
        return newEntry();
    }

    @Override
    public Object getItem(int row) {
        return readEntry(row);
    }
}
