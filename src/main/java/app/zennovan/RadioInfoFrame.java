package app.zennovan;

import classes.RES;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

// The "Show / Hide Columns" window of the multi-channel view: one check box per column of the channel table.
public class RadioInfoFrame implements RadioWindowHost {
    private final RES host;
    private Stage stage;
    private JFrame frame;
    private boolean initialized = false;

    public RadioInfoFrame(RES host) {
        this.host = host;
    }

    @Override
    public String getTitle() {
        return "Show / Hide Columns";
    }

    @Override
    public Stage getStage() {
        if (stage == null) {
            stage = new Stage();
        }
        return stage;
    }

    @Override
    public void setFrame(JFrame frame) {
        this.frame = frame;
    }

    @Override
    public void setInitialized(boolean init) {
        initialized = init;
    }

    @Override
    public Scene createScene(Stage stage) {
        this.stage = stage;
        ChannelTable2 table = host.getAlternatePanel().channelTable;
        VBox columns = new VBox(6);
        columns.setPadding(new Insets(10));
        for (Object header : new ArrayList<>(table.currentHeaders())) {
            Object parm = table.toParameter(header.toString());
            if (!(parm instanceof Enum)) {
                continue;
            }
            CheckBox check = new CheckBox(header.toString().replace("<br>", " ").replaceAll("<[^>]*>", "").trim());
            check.setSelected(table.getColumnSettings().isVisible(parm));
            check.selectedProperty().addListener((observable, wasVisible, visible) -> SwingUtilities.invokeLater(() -> {
                table.setColumnVisible(parm, visible);
                table.updateColumnVisibility();
                Preferences2.scheduleColumnsSave(table.getColumnSettings());
            }));
            columns.getChildren().add(check);
        }
        return new Scene(new ScrollPane(columns));
    }
}
