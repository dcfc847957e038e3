package app.zennovan;

import java.util.EnumSet;

/**
 * The radio models a codeplug can be written for. The parameter enums use these
 * sets to say on which models a parameter or function is present.
 */
public enum RadioModel
{
    NONE,
    PORTABLE_KNG,
    PORTABLE_KNG2,
    BKR5000,
    BKR9000,
    MOBILE,
    HHCH,   // hand-held control head of a mobile
    RCH;    // remote control head of a mobile

    public static RadioModel fromCode(byte code)
    {
        for (RadioModel model : values())
        {
            if (model.ordinal() == code)
                return model;
        }
        return NONE;
    }

    /**
     * @return every real radio model (all but NONE)
     */
    public static EnumSet<RadioModel> allModels()
    {
        return EnumSet.complementOf(EnumSet.of(NONE));
    }

    /**
     * Accessory I/O (pins, public address, ignition power down) is only wired on the
     * mobile transceiver, so it is present on the mobile and its control heads.
     * @return the models with accessory I/O
     */
    public static EnumSet<RadioModel> accessoryIoModels()
    {
        return EnumSet.of(MOBILE, HHCH, RCH);
    }

    /**
     * @return the battery powered models (the portables)
     */
    public static EnumSet<RadioModel> batteryModels()
    {
        return EnumSet.of(PORTABLE_KNG, PORTABLE_KNG2, BKR5000, BKR9000);
    }

    /**
     * Battery life can be shown on every battery powered model.
     * @return the models that can show the battery life
     */
    public static EnumSet<RadioModel> batteryLifeModels()
    {
        return batteryModels();
    }
}
