package app.zennovan;

import classes.RES;

import javax.swing.JPanel;

// The voice and microphone preferences: microphone support, AMBE vocoder settings and voice announcements.
public class OptionsController extends SettingsWindow {

    public OptionsController(RES host) {
        super(host, "Voice / Mic Preferences", ChannelCategory.ConfigArea.GLOBAL);
        addCheck(ZennoVan.ZennoVanParameter.STANDARD_MIC_SUPPORT);
        addCheck(ZennoVan.ZennoVanParameter.AMBE_NOISE_SUPPRESSION);
        addCheck(ZennoVan.ZennoVanParameter.AMBE_AUTOMATIC_GAIN_CONTROL);
        addCheck(ZennoVan.ZennoVanParameter.AMBE_AUTOMATIC_TONE_DETECTION);
        addCombo(ZennoVan.ZennoVanParameter.AMBE_AVERAGE_VOICE_LEVEL);
        addCombo(ZennoVan.ZennoVanParameter.VOICE_ANNOUNCEMENT_GAIN);
        addCombo(ZennoVan.ZennoVanParameter.VOICE_ANNOUNCEMENT_PRIORITY);
        finish();
    }

    public JPanel getMicPanel() {
        return settingsPanel;
    }
}
