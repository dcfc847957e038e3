/*
 * Provides branch-free integer helpers that turn groups of four short coefficients into 2-bit
 * values and packed bits. encodeSecret combines publicKey and encryptedSecret into one bit per
 * index in onionPacket. decodeSecret draws bits from onionPacket through KeyStream.generate and
 * rounds encryptedSecret with them to fill receiverKey. Both methods walk 256 indices and read
 * each array as four blocks of 256, so they index 1024 entries.
 */
package app.zennovan;

import org.bouncycastle.util.Arrays;

class ModularArithmetic {

    /**
     * Takes the absolute value without a branch: sign is 0 or -1, so for -5 the XOR gives 4 and
     * subtracting -1 gives 5; Integer.MIN_VALUE stays negative.
     */
    static int abs(int value) {
        int sign = value >> 31;
        return ((value ^ sign) - sign);
    }

    static int splitAndMeasure(int data[], int index1, int index2, int value) {
        // Reduce "value" in "data[index1]"
        int t = (value * 2730) >> 25;
        // Raises t by one when the remainder value - t*12289 exceeds 12288, reading the sign bit
        // in place of a comparison.
        t = t - ((12288 - (value - t * 12289)) >> 31);
        // (t >> 1) + (t & 1) halves and rounds up: 5 gives 3, 4 gives 2 and -1 gives 0.
        data[index1] = (t >> 1) + (t & 1);
        // Reduce "value" in "data[index2]"
        t = t - 1;
        data[index2] = (t >> 1) + (t & 1);
        // Distance of "value" from the first rounded multiple
        return abs(value - data[index1] * 2 * 12289);
    }

    static int roundingError(int value) {
        int roundedDivision = ((value * 2730) >> 27);
        roundedDivision -= ((49155 - (value - roundedDivision * 49156)) >> 31);
        return abs(((roundedDivision >> 1) + (roundedDivision & 1)) * 98312 - value);
    }

    static void decodeSecret(short[] receiverKey, short[] encryptedSecret, byte[] onionPacket, byte ivec) {
        final int NPOLY = 1024;
        final int KEYSIZE = NPOLY / 4;
        final int HASHSIZE = KEYSIZE;

        // Only the first byte of the 8-byte block is set, from ivec; hash holds 32 bytes, one bit
        // for each of the 256 indices.
        byte[] KDF = new byte[8];
        KDF[0] = ivec;
        byte[] hash = new byte[HASHSIZE / 8];
        KeyStream.generate(onionPacket, KDF, hash, 0, hash.length);

        int data[] = new int[8];

        for (int i = 0; i < KEYSIZE; i++) {
            int hashOrBit = ((hash[(i >>> 3)] >>> (i & 7)) & 1);

            int sum0 = splitAndMeasure(data, 0, 4, encryptedSecret[0 * KEYSIZE + i] * 8 + hashOrBit * 4)
                    + splitAndMeasure(data, 1, 5, encryptedSecret[1 * KEYSIZE + i] * 8 + hashOrBit * 4)
                    + splitAndMeasure(data, 2, 6, encryptedSecret[2 * KEYSIZE + i] * 8 + hashOrBit * 4)
                    + splitAndMeasure(data, 3, 7, encryptedSecret[3 * KEYSIZE + i] * 8 + hashOrBit * 4);

            // All ones when the summed distance exceeds the threshold, selecting the second rounding
            int swapFlag = (24577 - sum0) >> 31;

            data[0] ^= (data[0] ^ data[4]) & swapFlag;
            data[1] ^= (data[1] ^ data[5]) & swapFlag;
            data[2] ^= (data[2] ^ data[6]) & swapFlag;
            data[3] ^= (data[3] ^ data[7]) & swapFlag;

            data[0] -= data[3];
            sum0 = data[0] & 3;
            receiverKey[KEYSIZE * 0 + i] = (short) sum0;

            data[1] -= data[3];
            sum0 = data[1] & 3;
            receiverKey[KEYSIZE * 1 + i] = (short) sum0;

            data[2] -= data[3];
            sum0 = data[2] & 3;
            receiverKey[KEYSIZE * 2 + i] = (short) sum0;

            data[3] = data[3] * 2 - swapFlag;
            sum0 = data[3] & 3;
            receiverKey[KEYSIZE * 3 + i] = (short) sum0;

        }
    }

    /**
     * Gives 1 when the four rounding errors sum to less than 98312, taken from the sign bit by the
     * unsigned shift, and 0 otherwise.
     */
    static short sumSignBit(int v0, int v1, int v2, int v3) {
        return (short) (((roundingError(v0) + roundingError(v1) + roundingError(v2) + roundingError(v3) - 98312) >>> 31)
                & 0xFFFF);
    }

    static void encodeSecret(byte[] onionPacket, short[] publicKey, short[] encryptedSecret) {
        final int NPOLY = 1024;
        final int KEYSIZE = NPOLY / 4;

        Arrays.fill(onionPacket, (byte) 0);

        int[] data = new int[4];
        for (int i = 0; i < KEYSIZE; i++) {

            data[0] = 24578 * 8 + publicKey[(0) + i] * 8 - 12289 * (2 * encryptedSecret[(0) + i] + encryptedSecret[3 * KEYSIZE + i]);
            data[1] = 24578 * 8 + publicKey[(1 * KEYSIZE) + i] * 8 - 12289 * (2 * encryptedSecret[(1 * KEYSIZE) + i] + encryptedSecret[3 * KEYSIZE + i]);
            data[2] = 24578 * 8 + publicKey[(2 * KEYSIZE) + i] * 8 - 12289 * (2 * encryptedSecret[(2 * KEYSIZE) + i] + encryptedSecret[3 * KEYSIZE + i]);
            data[3] = 24578 * 8 + publicKey[(3 * KEYSIZE) + i] * 8 - 12289 * encryptedSecret[(3 * KEYSIZE) + i];

            // ORs bit i & 7 into byte i >>> 3, which depends on the array having been zeroed
            // first.
            onionPacket[i >>> 3] |= sumSignBit(data[0], data[1], data[2], data[3]) << (i & 7);
        }
    }

}
