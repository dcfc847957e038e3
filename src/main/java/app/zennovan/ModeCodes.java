package app.zennovan;

/** Mode code constants and a range check for them. */
public class ModeCodes {
    public static final short MODE_FIRST = (short) 0b01;
    public static final short MODE_SECOND = (short) 0b10;

    /**
     * The range is inclusive, from 1 to 2. Both constants pass, while 0, negatives and 3 fail.
     */
    public static boolean isValidMode(final short candidate) {
        return candidate >= MODE_FIRST && candidate <= MODE_SECOND;
    }
}
