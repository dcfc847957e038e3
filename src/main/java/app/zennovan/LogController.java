package app.zennovan;

import classes.RES;

// The global conventional scan settings.
public class LogController extends SettingsWindow {

    public LogController(RES host) {
        super(host, "Conventional Scan", ChannelCategory.ConfigArea.GLOBAL_CONV);
        addCombo(ChannelType.GlobalOption.PRIORITY_SCAN_PERIOD);
        addCheck(ChannelType.GlobalOption.OFFHOOK_SCAN_ENABLED);
        addCheck(ChannelType.GlobalOption.ENHANCE_SCAN_WITH_ZONE_SCAN);
        addCheck(ChannelType.GlobalOption.TX_ENABLE_TALKBACK_SCAN);
        finish();
    }
}
