package app.zennovan;

import classes.RES;

import javax.swing.JPanel;

// The fixed station options: ports, audio type and channel indexing of a fixed station interface.
public class UpdateController extends SettingsWindow {

    public UpdateController(RES host) {
        super(host, "Fixed Station Options", ChannelCategory.ConfigArea.GLOBAL);
        addText(ZennoVan.ZennoVanParameter.FIXED_STATION_CONTROL_UDP_PORT);
        addText(ZennoVan.ZennoVanParameter.FIXED_STATION_VOICE_UDP_PORT);
        addCombo(ZennoVan.ZennoVanParameter.FIXED_STATION_AUDIO_TYPE);
        addCheck(ZennoVan.ZennoVanParameter.FIXED_STATION_INDEX_CHANNEL_AT_ZERO);
        finish();
    }

    public JPanel getOptionsPanel() {
        return settingsPanel;
    }
}
