package app.zennovan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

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

    /**
     * @return the radio type written to the codeplug for this model: the mobile and its
     * control heads are MOBILE, the portables PORTABLE_MODEL_3 (the portable type offered
     * by the new project wizard)
     */
    public ZennoVan.RadioType getRadioType()
    {
        if (this == NONE)
            return ZennoVan.RadioType.NONE;
        return accessoryIoModels().contains(this) ? ZennoVan.RadioType.MOBILE : ZennoVan.RadioType.PORTABLE_MODEL_3;
    }

    public ZennoVan.RadioType getType()
    {
        return getRadioType();
    }

    /**
     * @return the code of the model, as fromCode reads it
     */
    public byte getHeaderCode()
    {
        return (byte) ordinal();
    }

    public static RadioModel fromOrdinal(int ordinal)
    {
        return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : NONE;
    }

    public static List<RadioModel> getMobileModels()
    {
        return Arrays.asList(MOBILE);
    }

    public static List<RadioModel> getPortableModels()
    {
        return new ArrayList<>(batteryModels());
    }

    public Profile getProfile()
    {
        return new Profile(this == BKR5000 || this == BKR9000);
    }

    public static final class Profile
    {
        private final boolean largeDisplay;

        Profile(boolean largeDisplay)
        {
            this.largeDisplay = largeDisplay;
        }

        public boolean isLargeDisplay()
        {
            return largeDisplay;
        }
    }
}
