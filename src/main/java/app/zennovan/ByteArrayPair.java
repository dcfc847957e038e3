/*
 * Pairs two byte arrays, storing and returning them without copying, so every holder of a pair
 * sees any change made to the arrays.
 */
package app.zennovan;

/**
 * Holds two byte arrays.
 */
public class ByteArrayPair {
    private final byte[] first;
    private final byte[] second;

    public ByteArrayPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    public byte[] getFirst() {
        return first;
    }

    public byte[] getSecond() {
        return second;
    }
}
