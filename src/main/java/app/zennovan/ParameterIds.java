/*
 * Named integer constants for four parameter identifiers.
 */
package app.zennovan;

public class ParameterIds
{
    public static final int ID_ONE = 0x01;
    public static final int ID_TWO = 0x02;
    public static final int ID_FIVE = 0x05;
    public static final int ID_SIX = 0x06;
}
