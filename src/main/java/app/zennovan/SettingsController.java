package app.zennovan;

import classes.RES;

// The conventional system's additional settings: power, modulation, timers, scan and voice mute.
public class SettingsController extends SettingsWindow {
    private int cachedSystem = -1;

    public SettingsController(RES host) {
        super(host, "Additional Conventional System Settings", ChannelCategory.ConfigArea.CONV_SYSTEM);
        addCombo(ConvSystem.ConventionalParameter.POWER_SETTING);
        addCombo(ConvSystem.ConventionalParameter.DIGITAL_RX_MODULATION_TYPE);
        addCombo(ConvSystem.ConventionalParameter.BUSY_CHANNEL_LOCKOUT);
        addCombo(ConvSystem.ConventionalParameter.TX_TIMEOUT_PERIOD);
        addCombo(ConvSystem.ConventionalParameter.TALK_PERMIT_TONE_DELAY);
        addCheck(ConvSystem.ConventionalParameter.CLEAR_TRANSMIT_TALK_PERMIT_TONE);
        addCheck(ConvSystem.ConventionalParameter.SECURITY_ENABLE_ENCRYPTED_TX_MODE_WARNING_BEEP);
        addCombo(ConvSystem.ConventionalParameter.SCAN_HOLD_TIME);
        addCombo(ConvSystem.ConventionalParameter.VOTE_SCAN_RSSI_THRESHOLD);
        addCombo(ConvSystem.ConventionalParameter.VOTE_SCAN_DELAY_TIME);
        addCombo(ConvSystem.ConventionalParameter.VOTE_SCAN_HOLD_TIME);
        addCombo(ConvSystem.ConventionalParameter.DATA_SCAN_HOLD_TIME);
        addCombo(ConvSystem.ConventionalParameter.DATA_SCAN_PREAMBLE_LENGTH);
        addCombo(ConvSystem.ConventionalParameter.VOICE_MUTE_RESET_MODE);
        addCombo(ConvSystem.ConventionalParameter.VOICE_MUTE_RESET_TIME);
        finish();
    }

    @Override
    public void update() {
        if (RES.getSelectedSystem() != cachedSystem) {
            cachedSystem = RES.getSelectedSystem();
            super.update();
        }
    }

    @Override
    public void onSystemChange(int system) {
        cachedSystem = system;
    }
}
