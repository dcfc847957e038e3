package app.zennovan;

// Picks the radio-face layout for a radio model.
public class RadioDeviceFactory {

    public static RadioDevice getDevice(RadioModel model) {
        return switch (model) {
            case BKR5000, BKR9000 -> new BkrPortableKeymap(model);
            case MOBILE, HHCH, RCH -> new MobileLayout(model);
            default -> new PortableKngLayout(model);
        };
    }
}
