/*
 * Integer codes for a programming mode (none, read, write) and for five numbered steps, where each
 * step's value equals its number.
 */
package app.zennovan;

public class ProgrammingConstants {
    public static final int MODE_NONE = 0;
    public static final int MODE_READ = 1;
    public static final int MODE_WRITE = 2;
    
    public static final int STEP_ONE = 1;
    public static final int STEP_TWO = 2;
    public static final int STEP_THREE = 3;
    public static final int STEP_FOUR = 4;
    public static final int STEP_FIVE = 5;
}
