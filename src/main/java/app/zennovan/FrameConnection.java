/*
 * Carries byte frames over either a TCP socket or an already opened stream connection, and reads
 * them on its own thread. Outgoing payloads get a one-byte checksum, and escapeFrame then wraps
 * them between START_BYTE and END_BYTE, replacing any reserved byte inside with ESCAPE_BYTE plus a
 * code. The receive loop in run() cuts incoming bytes into such frames and undoes the escaping. It
 * drops frames whose bytes don't sum to zero modulo 256 and strips the checksum. It hands the rest
 * to the listener twice: whole through onDataReceived, then through dispatchFrame, which picks a
 * callback from the first two bytes. In socket mode the caller constructs the object, calls
 * connect(), then starts the thread, which fetches the streams and notifies a waiter; close() sets
 * a flag and closes the socket or streams so the loop ends.
 */
package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import javax.microedition.io.StreamConnection;

/**
 * Extending Thread makes run() the receive loop, so every listener callback runs on whichever
 * thread executes run(), normally this one after start().
 */
public class FrameConnection extends Thread {
    /**
     * Read from preferences each time an instance is created, in either constructor, though only
     * the address constructor uses it; a changed preference affects the next new connection, not
     * one already built.
     */
    private final int port = Preferences2.getInt(Preferences2.PrefKey.FRAME_PORT);

    /**
     * Frame delimiters: every frame on the wire opens with START_BYTE and closes with END_BYTE.
     * These fields are final with constant initializers, so they count as constants, which the
     * byte switch statements in run() and escapeFrame need for their case labels.
     */
    private final byte START_BYTE = (byte) 0x80;
    private final byte END_BYTE = (byte) 0x81;
    /**
     * Announces that the next byte is a code standing for a reserved byte, so the START, END and
     * ESCAPE values never appear raw between the delimiters.
     */
    private final byte ESCAPE_BYTE = (byte) 0x82;

    /**
     * Codes that follow ESCAPE_BYTE: 0x00 stands for START_BYTE, 0x01 for END_BYTE and 0x02 for
     * ESCAPE_BYTE; escapeFrame and unescapeFrame must keep this mapping in step.
     */
    private final byte ESCAPED_START_CODE = (byte) 0x00;
    private final byte ESCAPED_END_CODE = (byte) 0x01;
    private final byte ESCAPED_ESCAPE_CODE = (byte) 0x02;

    /**
     * Values of the first byte of a checksum-stripped frame, switched on in dispatchFrame; only 0
     * through 19 have a case there.
     */
    public static final byte OPCODE_0 = (byte)0;
    public static final byte OPCODE_1 = (byte)1;
    public static final byte OPCODE_2 = (byte)2;
    public static final byte OPCODE_3 = (byte)3;
    public static final byte OPCODE_4 = (byte)4;
    public static final byte OPCODE_5 = (byte)5;
    public static final byte OPCODE_6 = (byte)6;
    public static final byte OPCODE_7 = (byte)7;
    public static final byte OPCODE_8 = (byte)8;
    public static final byte OPCODE_9 = (byte)9;
    public static final byte OPCODE_10 = (byte)10;
    public static final byte OPCODE_11 = (byte)11;
    public static final byte OPCODE_12 = (byte)12;
    public static final byte OPCODE_13 = (byte)13;
    public static final byte OPCODE_14 = (byte)14;
    public static final byte OPCODE_15 = (byte)15;
    public static final byte OPCODE_16 = (byte)16;
    public static final byte OPCODE_17 = (byte)17;
    public static final byte OPCODE_18 = (byte)18;
    public static final byte OPCODE_19 = (byte)19;

    /**
     * Values of the second frame byte. Each group restarts at 0, so one number means different
     * messages under different opcodes and is only meaningful together with the opcode.
     */
    public static final byte SUBCODE_0_0 = (byte)0;
    public static final byte SUBCODE_0_1 = (byte)1;
    public static final byte SUBCODE_0_2 = (byte)2;
    public static final byte SUBCODE_0_3 = (byte)3;
    public static final byte SUBCODE_0_4 = (byte)4;
    public static final byte SUBCODE_0_5 = (byte)5;
    public static final byte SUBCODE_0_6 = (byte)6;
    public static final byte SUBCODE_0_7 = (byte)7;
    public static final byte SUBCODE_0_8 = (byte)8;
    public static final byte SUBCODE_0_9 = (byte)9;

    public static final byte SUBCODE_1_0 = (byte)0;
    public static final byte SUBCODE_1_1 = (byte)1;
    public static final byte SUBCODE_1_2 = (byte)2;
    public static final byte SUBCODE_1_3 = (byte)3;
    public static final byte SUBCODE_1_4 = (byte)4;
    public static final byte SUBCODE_1_5 = (byte)5;
    public static final byte SUBCODE_1_6 = (byte)6;
    public static final byte SUBCODE_1_7 = (byte)7;
    public static final byte SUBCODE_1_8 = (byte)8;
    public static final byte SUBCODE_1_9 = (byte)9;
    public static final byte SUBCODE_1_10 = (byte)10;
    public static final byte SUBCODE_1_11 = (byte)11;
    public static final byte SUBCODE_1_12 = (byte)12;
    public static final byte SUBCODE_1_13 = (byte)13;
    public static final byte SUBCODE_1_14 = (byte)14;
    public static final byte SUBCODE_1_15 = (byte)15;
    public static final byte SUBCODE_1_16 = (byte)16;

    public static final byte SUBCODE_2_0 = (byte)0;
    public static final byte SUBCODE_2_1 = (byte)1;
    public static final byte SUBCODE_2_2 = (byte)2;
    public static final byte SUBCODE_2_3 = (byte)3;
    public static final byte SUBCODE_2_4 = (byte)4;
    public static final byte SUBCODE_2_5 = (byte)5;
    public static final byte SUBCODE_2_6 = (byte)6;
    public static final byte SUBCODE_2_7 = (byte)7;
    public static final byte SUBCODE_2_8 = (byte)8;
    public static final byte SUBCODE_2_9 = (byte)9;
    public static final byte SUBCODE_2_10 = (byte)10;
    public static final byte SUBCODE_2_11 = (byte)11;
    public static final byte SUBCODE_2_12 = (byte)12;
    public static final byte SUBCODE_2_13 = (byte)13;
    public static final byte SUBCODE_2_14 = (byte)14;
    public static final byte SUBCODE_2_15 = (byte)15;
    public static final byte SUBCODE_2_16 = (byte)16;
    public static final byte SUBCODE_2_17 = (byte)17;
    public static final byte SUBCODE_2_18 = (byte)18;
    public static final byte SUBCODE_2_19 = (byte)19;
    public static final byte SUBCODE_2_20 = (byte)20;
    public static final byte SUBCODE_2_21 = (byte)21;
    public static final byte SUBCODE_2_22 = (byte)22;
    public static final byte SUBCODE_2_23 = (byte)23;
    public static final byte SUBCODE_2_24 = (byte)24;
    public static final byte SUBCODE_2_25 = (byte)25;
    public static final byte SUBCODE_2_26 = (byte)26;
    public static final byte SUBCODE_2_27 = (byte)27;
    public static final byte SUBCODE_2_28 = (byte)28;
    public static final byte SUBCODE_2_29 = (byte)29;
    public static final byte SUBCODE_2_30 = (byte)30;
    public static final byte SUBCODE_2_31 = (byte)31;
    public static final byte SUBCODE_2_32 = (byte)32;
    public static final byte SUBCODE_2_33 = (byte)33;

    public static final byte SUBCODE_3_0 = (byte)0;
    public static final byte SUBCODE_3_1 = (byte)1;
    public static final byte SUBCODE_3_2 = (byte)2;
    public static final byte SUBCODE_3_3 = (byte)3;
    public static final byte SUBCODE_3_4 = (byte)4;
    public static final byte SUBCODE_3_5 = (byte)5;
    public static final byte SUBCODE_3_6 = (byte)6;
    public static final byte SUBCODE_3_7 = (byte)7;
    public static final byte SUBCODE_3_8 = (byte)8;
    public static final byte SUBCODE_3_9 = (byte)9;
    public static final byte SUBCODE_3_10 = (byte)10;
    public static final byte SUBCODE_3_11 = (byte)11;
    public static final byte SUBCODE_3_12 = (byte)12;
    public static final byte SUBCODE_3_13 = (byte)13;
    public static final byte SUBCODE_3_14 = (byte)14;
    public static final byte SUBCODE_3_15 = (byte)15;
    public static final byte SUBCODE_3_16 = (byte)16;
    public static final byte SUBCODE_3_17 = (byte)17;
    public static final byte SUBCODE_3_18 = (byte)18;
    public static final byte SUBCODE_3_19 = (byte)19;

    public static final byte SUBCODE_4_0 = (byte)0;
    public static final byte SUBCODE_4_1 = (byte)1;
    public static final byte SUBCODE_4_2 = (byte)2;
    public static final byte SUBCODE_4_3 = (byte)3;
    public static final byte SUBCODE_4_4 = (byte)4;
    public static final byte SUBCODE_4_5 = (byte)5;
    public static final byte SUBCODE_4_6 = (byte)6;
    public static final byte SUBCODE_4_7 = (byte)7;
    public static final byte SUBCODE_4_8 = (byte)8;
    public static final byte SUBCODE_4_9 = (byte)9;
    public static final byte SUBCODE_4_10 = (byte)10;
    public static final byte SUBCODE_4_11 = (byte)11;
    public static final byte SUBCODE_4_12 = (byte)12;
    public static final byte SUBCODE_4_13 = (byte)13;
    public static final byte SUBCODE_4_14 = (byte)14;
    public static final byte SUBCODE_4_15 = (byte)15;
    public static final byte SUBCODE_4_16 = (byte)16;
    public static final byte SUBCODE_4_17 = (byte)17;
    public static final byte SUBCODE_4_18 = (byte)18;
    public static final byte SUBCODE_4_19 = (byte)19;
    public static final byte SUBCODE_4_20 = (byte)20;
    public static final byte SUBCODE_4_21 = (byte)21;
    public static final byte SUBCODE_4_22 = (byte)22;
    public static final byte SUBCODE_4_23 = (byte)23;
    public static final byte SUBCODE_4_24 = (byte)24;
    public static final byte SUBCODE_4_25 = (byte)25;
    public static final byte SUBCODE_4_26 = (byte)26;
    public static final byte SUBCODE_4_27 = (byte)27;
    public static final byte SUBCODE_4_28 = (byte)28;
    public static final byte SUBCODE_4_29 = (byte)29;
    public static final byte SUBCODE_4_30 = (byte)30;
    public static final byte SUBCODE_4_31 = (byte)31;
    public static final byte SUBCODE_4_32 = (byte)32;
    public static final byte SUBCODE_4_33 = (byte)33;
    public static final byte SUBCODE_4_34 = (byte)34;
    public static final byte SUBCODE_4_35 = (byte)35;
    public static final byte SUBCODE_4_36 = (byte)36;
    public static final byte SUBCODE_4_37 = (byte)37;
    public static final byte SUBCODE_4_38 = (byte)38;
    public static final byte SUBCODE_4_39 = (byte)39;
    public static final byte SUBCODE_4_40 = (byte)40;

    public static final byte SUBCODE_5_0 = (byte)0;
    public static final byte SUBCODE_5_1 = (byte)1;
    public static final byte SUBCODE_5_2 = (byte)2;
    public static final byte SUBCODE_5_3 = (byte)3;
    public static final byte SUBCODE_5_4 = (byte)4;
    public static final byte SUBCODE_5_5 = (byte)5;
    public static final byte SUBCODE_5_6 = (byte)6;

    public static final byte SUBCODE_6_0 = (byte)0;
    public static final byte SUBCODE_6_1 = (byte)1;
    public static final byte SUBCODE_6_2 = (byte)2;
    public static final byte SUBCODE_6_3 = (byte)3;
    public static final byte SUBCODE_6_4 = (byte)4;
    public static final byte SUBCODE_6_5 = (byte)5;
    public static final byte SUBCODE_6_6 = (byte)6;
    public static final byte SUBCODE_6_7 = (byte)7;
    public static final byte SUBCODE_6_8 = (byte)8;
    public static final byte SUBCODE_6_9 = (byte)9;
    public static final byte SUBCODE_6_10 = (byte)10;
    public static final byte SUBCODE_6_11 = (byte)11;
    public static final byte SUBCODE_6_12 = (byte)12;
    public static final byte SUBCODE_6_13 = (byte)13;
    public static final byte SUBCODE_6_14 = (byte)14;
    public static final byte SUBCODE_6_15 = (byte)15;
    public static final byte SUBCODE_6_16 = (byte)16;
    public static final byte SUBCODE_6_17 = (byte)17;
    public static final byte SUBCODE_6_18 = (byte)18;
    public static final byte SUBCODE_6_19 = (byte)19;
    public static final byte SUBCODE_6_20 = (byte)20;
    public static final byte SUBCODE_6_21 = (byte)21;
    public static final byte SUBCODE_6_22 = (byte)22;
    public static final byte SUBCODE_6_23 = (byte)23;
    public static final byte SUBCODE_6_24 = (byte)24;

    public static final byte SUBCODE_7_0 = (byte)0;
    public static final byte SUBCODE_7_1 = (byte)1;
    public static final byte SUBCODE_7_2 = (byte)2;
    public static final byte SUBCODE_7_3 = (byte)3;
    public static final byte SUBCODE_7_4 = (byte)4;
    public static final byte SUBCODE_7_5 = (byte)5;
    public static final byte SUBCODE_7_6 = (byte)6;
    public static final byte SUBCODE_7_7 = (byte)7;
    public static final byte SUBCODE_7_8 = (byte)8;
    public static final byte SUBCODE_7_9 = (byte)9;

    public static final byte SUBCODE_8_0 = (byte)0;
    public static final byte SUBCODE_8_1 = (byte)1;
    public static final byte SUBCODE_8_2 = (byte)2;
    public static final byte SUBCODE_8_3 = (byte)3;
    public static final byte SUBCODE_8_4 = (byte)4;
    public static final byte SUBCODE_8_5 = (byte)5;
    public static final byte SUBCODE_8_6 = (byte)6;

    public static final byte SUBCODE_9_0 = (byte)0;
    public static final byte SUBCODE_9_1 = (byte)1;
    public static final byte SUBCODE_9_2 = (byte)2;
    public static final byte SUBCODE_9_3 = (byte)3;
    public static final byte SUBCODE_9_4 = (byte)4;
    public static final byte SUBCODE_9_5 = (byte)5;
    public static final byte SUBCODE_9_6 = (byte)6;
    public static final byte SUBCODE_9_7 = (byte)7;

    public static final byte SUBCODE_10_0 = (byte)0;
    public static final byte SUBCODE_10_1 = (byte)1;
    public static final byte SUBCODE_10_2 = (byte)2;
    public static final byte SUBCODE_10_3 = (byte)3;
    public static final byte SUBCODE_10_4 = (byte)4;
    public static final byte SUBCODE_10_5 = (byte)5;
    public static final byte SUBCODE_10_6 = (byte)6;
    public static final byte SUBCODE_10_7 = (byte)7;
    public static final byte SUBCODE_10_8 = (byte)8;
    public static final byte SUBCODE_10_9 = (byte)9;
    public static final byte SUBCODE_10_10 = (byte)10;
    public static final byte SUBCODE_10_11 = (byte)11;
    public static final byte SUBCODE_10_12 = (byte)12;
    public static final byte SUBCODE_10_13 = (byte)13;
    public static final byte SUBCODE_10_14 = (byte)14;
    public static final byte SUBCODE_10_15 = (byte)15;

    public static final byte SUBCODE_11_0 = (byte)0;
    public static final byte SUBCODE_11_1 = (byte)1;
    public static final byte SUBCODE_11_2 = (byte)2;
    public static final byte SUBCODE_11_3 = (byte)3;
    public static final byte SUBCODE_11_4 = (byte)4;
    public static final byte SUBCODE_11_5 = (byte)5;

    public static final byte SUBCODE_12_0 = (byte)0;
    public static final byte SUBCODE_12_1 = (byte)1;
    public static final byte SUBCODE_12_2 = (byte)2;
    public static final byte SUBCODE_12_3 = (byte)3;
    public static final byte SUBCODE_12_4 = (byte)4;
    public static final byte SUBCODE_12_5 = (byte)5;

    public static final byte SUBCODE_13_0 = (byte)0;
    public static final byte SUBCODE_13_1 = (byte)1;
    public static final byte SUBCODE_13_2 = (byte)2;
    public static final byte SUBCODE_13_3 = (byte)3;
    public static final byte SUBCODE_13_4 = (byte)4;
    public static final byte SUBCODE_13_5 = (byte)5;
    public static final byte SUBCODE_13_6 = (byte)6;
    public static final byte SUBCODE_13_7 = (byte)7;

    public static final byte SUBCODE_14_0 = (byte)0;

    public static final byte SUBCODE_15_0 = (byte)0;
    public static final byte SUBCODE_15_1 = (byte)1;
    public static final byte SUBCODE_15_2 = (byte)2;
    public static final byte SUBCODE_15_3 = (byte)3;
    public static final byte SUBCODE_15_4 = (byte)4;
    public static final byte SUBCODE_15_5 = (byte)5;
    public static final byte SUBCODE_15_6 = (byte)6;
    public static final byte SUBCODE_15_7 = (byte)7;
    public static final byte SUBCODE_15_8 = (byte)8;
    public static final byte SUBCODE_15_9 = (byte)9;

    public static final byte SUBCODE_16_0 = (byte)0;
    public static final byte SUBCODE_16_1 = (byte)1;
    public static final byte SUBCODE_16_2 = (byte)2;
    public static final byte SUBCODE_16_3 = (byte)3;
    public static final byte SUBCODE_16_4 = (byte)4;
    public static final byte SUBCODE_16_5 = (byte)5;
    public static final byte SUBCODE_16_6 = (byte)6;
    public static final byte SUBCODE_16_7 = (byte)7;
    public static final byte SUBCODE_16_8 = (byte)8;
    public static final byte SUBCODE_16_9 = (byte)9;
    public static final byte SUBCODE_16_10 = (byte)10;

    public static final byte SUBCODE_17_0 = (byte)0;
    public static final byte SUBCODE_17_1 = (byte)1;
    public static final byte SUBCODE_17_2 = (byte)2;
    public static final byte SUBCODE_17_3 = (byte)3;
    public static final byte SUBCODE_17_4 = (byte)4;
    public static final byte SUBCODE_17_5 = (byte)5;

    public static final byte SUBCODE_18_0 = (byte)0;
    public static final byte SUBCODE_18_1 = (byte)1;
    public static final byte SUBCODE_18_2 = (byte)2;

    public static final byte SUBCODE_19_0 = (byte)0;
    public static final byte SUBCODE_19_1 = (byte)1;

    public static final byte SUBCODE_20_0 = (byte)0;
    public static final byte SUBCODE_20_1 = (byte)1;
    public static final byte SUBCODE_20_2 = (byte)2;
    public static final byte SUBCODE_20_3 = (byte)3;
    public static final byte SUBCODE_20_4 = (byte)4;
    public static final byte SUBCODE_20_5 = (byte)5;
    public static final byte SUBCODE_20_6 = (byte)6;
    public static final byte SUBCODE_20_7 = (byte)7;

    /**
     * Stays null in stream mode; close() tests it to decide whether there is a socket to close.
     */
    private Socket socket;
    /**
     * Target for connect(), built from the given host and the preference port.
     */
    private SocketAddress addr;
    /**
     * Set by the stream constructor, or by run() in socket mode; until then write, writeRaw and
     * writeText find it null and send nothing, without any error.
     */
    private OutputStream output;
    private InputStream input;
    /**
     * Receives every accepted frame through onDataReceived, and one per-message callback chosen by
     * dispatchFrame, all on the thread running run().
     */
    private app.zennovan.DataListener listener;
    /**
     * Set only by close(). Both receive loops test it once per pass, so a read that is already
     * blocked ends the loop only when closing the socket or stream makes that read fail.
     */
    private boolean closed = false;
    /**
     * Chooses between the two receive loops in run(), and whether close() closes the streams
     * directly.
     */
    private boolean streamMode = false;

    /**
     * Socket mode: creates an unconnected socket and an address; nothing can be sent until
     * connect() succeeds and start() runs run() to fetch the streams. Building an
     * InetSocketAddress from a host name tries to resolve it here, and an unresolved address makes
     * connect() fail and return false.
     */
    public FrameConnection(app.zennovan.DataListener callback, String newIP) {
        this.socket = new Socket();
        this.addr = new InetSocketAddress(newIP, port);
        this.listener = callback;
    }

    /**
     * Stream mode: both streams are opened right away, so writes work even before start() is
     * called, and connect() plays no part.
     */
    public FrameConnection(app.zennovan.DataListener callback, StreamConnection connection) {
        this.streamMode = true;
        this.listener = callback;

        try {
            // A failure here is only printed and leaves output null, so later writes are silently
            // skipped.
            this.output = connection.openOutputStream();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        try {
            // A failure here is only printed and leaves input null.
            this.input = connection.openInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Receive loop, run on this thread after start(). Either mode reads until end of stream, an
     * IOException, or the closed flag, then returns; frames that fail the checksum are dropped
     * without any report.
     */
    public void run() {
        if (!streamMode) {
            // The streams are set while holding this object's monitor, and notify() wakes one
            // thread waiting on that monitor, so a caller can wait for output to exist before
            // writing.
            synchronized (this) {
                try {
                    // If the socket isn't connected, getInputStream throws, run() returns at once
                    // and no waiter is notified, so connect() must succeed before start().
                    this.input = this.socket.getInputStream();
                    this.output = this.socket.getOutputStream();
                } catch (IOException e) {
                    return;
                }
                // Placed after both streams are assigned so a woken thread sees them set.
                notify();
            }

            // Receive buffer; starts at 1024 bytes and doubles when one unfinished frame fills it.
            // pending counts bytes carried at its front from the last read.
            byte[] rxdata = new byte[1024];
            int pending = 0;
            // Each pass reads once and then scans the whole buffer; sofindex and eofindex restart
            // at 0 because any carried bytes were moved to the front.
            while (!closed) {
                int count, sofindex = 0, eofindex = 0;
                try {
                    // Reads in after the carried bytes so they stay ahead of the new data in
                    // order.
                    count = input.read(rxdata, pending, rxdata.length - pending);
                    // A negative count means the peer closed the stream, which ends the loop and
                    // the thread.
                    if (count < 0)
                        break;
                    // count now measures every valid byte in the buffer, carried plus new, which
                    // both the scan and the carry step rely on.
                    count += pending;
                    // scan the received block for frames delimited by START_BYTE and END_BYTE
                    while (sofindex < count && eofindex < count) {
                        // sofindex walks to the next START_BYTE; eofindex then walks ahead from it
                        // to the next END_BYTE.
                        if (rxdata[sofindex] == START_BYTE) {
                            // eofindex starts equal to sofindex, where START_BYTE sits, so this
                            // test fails once and the search for END_BYTE begins on the following
                            // byte.
                            if (rxdata[eofindex] == END_BYTE) {
                                // Copies the frame including both delimiters, which unescapeFrame
                                // expects at its first and last positions.
                                byte[] data = Arrays.copyOfRange(rxdata, sofindex, eofindex + 1);
                                data = unescapeFrame(data);
                                // Example: payload 01 02 arrives as 80 01 02 FD 81; unescaping
                                // gives 01 02 FD, whose sum 0x100 wraps to 0, so it passes and
                                // stripping leaves 01 02. A frame with nothing between its
                                // delimiters sums to 0 too, reaches onDataReceived empty, and
                                // dispatchFrame then ignores it.
                                if (isChecksumValid(data)) {
                                    data = stripChecksum(data);
                                    // The listener first sees the whole payload, opcode and
                                    // subcode included; dispatchFrame then calls the per-message
                                    // callback with only the bytes after them.
                                    listener.onDataReceived(data);
                                    dispatchFrame(data);
                                }
                                // Scanning resumes right after the END_BYTE, so several frames
                                // delivered by one read are all handled in this pass.
                                sofindex = eofindex + 1;
                                eofindex = sofindex;
                            }
                            else
                                eofindex++;
                        }
                        else {
                            // Bytes before a START_BYTE are skipped as noise; both indexes advance
                            // together so eofindex never trails sofindex.
                            sofindex++;
                            eofindex++;
                        }

                    }
                    // keep an unfinished frame for the next read
                    pending = count - sofindex;
                    // When one unfinished frame fills the whole buffer, the next read would ask
                    // for zero bytes and return 0, and the loop would spin without progress;
                    // doubling makes room. Example: 1024 bytes from a START_BYTE with no END_BYTE
                    // give pending 1024, so the buffer grows to 2048.
                    if (pending == rxdata.length)
                        rxdata = Arrays.copyOf(rxdata, rxdata.length * 2);
                    // Moves the tail from sofindex to the front. Example: count 10 with a frame at
                    // 2..6 and START_BYTE at 8 ends with sofindex 8 and pending 2, so bytes 8 and
                    // 9 move to 0 and 1 and the next read fills from 2. With no START_BYTE left,
                    // sofindex equals count and nothing is kept.
                    System.arraycopy(rxdata, sofindex, rxdata, 0, pending);
                } catch (IOException e) {
                    // An IOException, which is also what a blocked read throws when close() closes
                    // the socket under it, ends the loop.
                    break;
                }
            }
        } else {
            // stream mode: read byte by byte and collect everything from START_BYTE to END_BYTE
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // True while a frame is being collected; bytes seen while it is false are dropped.
            boolean receivedSOF = false;
            // Set by END_BYTE so the finished frame is processed after the switch, once the byte
            // has been stored.
            boolean processEOF = false;
            while (!closed) {
                try {
                    // Reads one byte per call; a negative value means end of stream and ends the
                    // loop.
                    int value = input.read();
                    if (value < 0)
                        break;
                    // read() returns 0 to 255, and the cast turns 0x80 into the negative byte that
                    // START_BYTE holds; switching on the int value instead would never match the
                    // constants at or above 0x80.
                    byte character = (byte)(value & 0xff);
                    switch (character) {
                        case START_BYTE:
                            // A new START_BYTE drops any frame still being collected and starts
                            // over, so a frame whose END_BYTE was lost is discarded rather than
                            // merged with the next one.
                            bos.reset();
                            receivedSOF = true;
                            bos.write(character);
                            break;
                        case END_BYTE:
                            // An END_BYTE with no open frame is ignored, as are all bytes between
                            // frames.
                            if (receivedSOF) {
                                processEOF = true;
                                receivedSOF = false;
                                // The END_BYTE is stored so the buffer has the same delimited
                                // shape that unescapeFrame expects.
                                bos.write(character);
                            }
                            break;
                        default:
                            // Payload bytes, escaped ones included, are kept raw here; unescaping
                            // happens once the frame is complete.
                            if (receivedSOF)
                                bos.write(character);
                    }

                    // The buffer holds START_BYTE through END_BYTE, the same shape the socket loop
                    // passes on. It isn't cleared here; the next START_BYTE resets it, and until
                    // then receivedSOF is false so nothing is added.
                    if (processEOF) {
                        processEOF = false;
                        byte[] data = bos.toByteArray();
                        // Same checks, stripping and callback order as the socket loop, so both
                        // modes deliver identical results for identical frames.
                        data = unescapeFrame(data);
                        if (isChecksumValid(data)) {
                            data = stripChecksum(data);
                            listener.onDataReceived(data);
                            dispatchFrame(data);
                        }
                    }

                } catch (IOException e) {
                    break;
                }

            }
        }
    }

    /**
     * Must be called in socket mode before start(), because run() needs a connected socket to get
     * its streams. Waits at most 1000 ms to connect, then sets a read timeout of 0 so reads in
     * run() block with no time limit. Returns false on any failure.
     */
    public boolean connect() {
        try {
            // Throws SocketTimeoutException when the 1000 ms pass without a connection.
            socket.connect(addr, 1000);
            // A timeout of 0 means reads never time out, so the loop in run() waits as long as the
            // peer stays silent.
            socket.setSoTimeout(0);
            return true;
        } catch (SocketException e) {
            return false;
        } catch (SocketTimeoutException e) {
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sends one framed payload. Write errors are printed and not passed on, and a null output
     * sends nothing.
     */
    public void write(byte[] data) {
        byte senddata[];
        // The checksum is appended before escaping, so a checksum byte equal to a reserved value
        // is escaped too. Example: payload 80 gets checksum 80 and goes out as 80 82 00 82 00 81.
        senddata = appendChecksum(data);
        senddata = escapeFrame(senddata);

        try {
            if (output != null) {
                output.write(senddata);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bytes exactly as given, with no checksum, delimiters or escaping; the receive
     * loops in run() ignore bytes outside a START_BYTE to END_BYTE frame.
     */
    public void writeRaw(byte[] data) {
        try {
            if (output != null) {
                output.write(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the string's bytes in the platform default charset, unframed just like writeRaw; a
     * null output drops it silently.
     */
    public void writeText(String textToSend) {
        try {
            if (output != null) {
                output.write(textToSend.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the flag first, then closes the socket in socket mode or both streams in stream mode;
     * closing under a blocked read makes that read throw, which ends the loop in run(). Errors
     * while closing are printed only.
     */
    public void close() {
        closed = true;

        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (streamMode) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a copy one byte longer with the checksum of the original bytes in the last place;
     * the argument itself isn't changed.
     */
    public byte[] appendChecksum(byte[] data) {
        byte[] returndata = Arrays.copyOf(data, data.length + 1);
        byte checksum = computeChecksum(data);

        returndata[returndata.length - 1] = checksum;
        return returndata;
    }

    /**
     * Adds the bytes in a byte, so the sum wraps modulo 256, and returns its two's complement, so
     * payload plus checksum sums to 0 modulo 256. Example: bytes FF and 02 are -1 and 2 as signed
     * bytes and sum to 1, and 0x100 - 1 gives 0xFF. Empty input gives 0x100, which casts to 0.
     */
    public static byte computeChecksum(byte data[]) {
        byte datatotal = 0;

        //calculate sum mod 256
        for (byte b : data) {
            // Byte addition wraps on overflow, so the running total stays within one byte with no
            // masking needed.
            datatotal += b;
        }

        //negate
        return (byte) (0x100 - datatotal);
    }

    /**
     * Sums every byte, the checksum included, with the same wrapping byte addition; a zero total
     * means the payload matches its checksum. Empty input also sums to 0 and passes.
     */
    public static boolean isChecksumValid(byte data[]) {

        byte checksum = 0;

        for (byte b : data) {
            checksum += b;
        }

        if (checksum == 0)
            return true;
        else
            return false;
    }

    /**
     * Drops the last byte, the checksum. An empty array is returned as is, since there is nothing
     * to drop.
     */
    private byte[] stripChecksum(byte[] data) {
        if (data.length == 0)
            return data;
        return Arrays.copyOf(data, data.length - 1);
    }

    /**
     * Worst case every byte is reserved and doubles, plus the two delimiters, hence 2n+2 before
     * trimming to the length used. Example: 01 81 becomes 80 01 82 01 81.
     */
    public byte[] escapeFrame(byte[] data) {
        byte[] returndata = new byte[data.length * 2 + 2];
        int i, length = 0;
        returndata[length ++] = START_BYTE;
        // Each byte equal to START, END or ESCAPE becomes ESCAPE_BYTE followed by its code, so
        // only the outer delimiters carry those values.
        for (i = 0; i < data.length; i++) {
            switch (data[i]) {
                case START_BYTE:
                    returndata[length ++] = ESCAPE_BYTE;
                    returndata[length ++] = ESCAPED_START_CODE;
                    break;
                case END_BYTE:
                    returndata[length ++] = ESCAPE_BYTE;
                    returndata[length ++] = ESCAPED_END_CODE;
                    break;
                case ESCAPE_BYTE:
                    returndata[length ++] = ESCAPE_BYTE;
                    returndata[length ++] = ESCAPED_ESCAPE_CODE;
                    break;
                default:
                    returndata[length ++] = data[i];
            }
        }
        // The closing delimiter goes last, after all payload bytes.
        returndata[length ++] = END_BYTE;
        // Trims the worst-case buffer to the bytes actually written.
        returndata = Arrays.copyOf(returndata, length);
        return returndata;
    }

    /**
     * Skips the first and last bytes, taken to be START_BYTE and END_BYTE, and maps each
     * ESCAPE_BYTE plus its code back to one byte. Unescaping never makes data longer, so
     * data.length suffices before trimming. Example: 80 01 82 01 81 yields 01 81. Input shorter
     * than three bytes gives an empty result.
     */
    private byte[] unescapeFrame(byte[] data) {
        byte[] returndata = new byte[data.length];
        int i, length = 0;
        for (i = 1; i < data.length - 1; i++) {
            if (data[i] != ESCAPE_BYTE) {
                returndata[length++] = data[i];
            } else {
                // Consumes the code byte that follows the escape, so the loop doesn't also copy it
                // as data.
                i++;
                if (i >= data.length)
                    break;
                // A code other than the three known ones matches no case, so the escape and its
                // code both vanish from the result.
                switch (data[i]) {
                    case ESCAPED_START_CODE:
                        returndata[length++] = START_BYTE;
                        break;
                    case ESCAPED_END_CODE:
                        returndata[length++] = END_BYTE;
                        break;
                    case ESCAPED_ESCAPE_CODE:
                        returndata[length++] = ESCAPE_BYTE;
                        break;
                }
            }
        }
        // Trims to the bytes actually produced.
        returndata = Arrays.copyOf(returndata, length);
        return returndata;
    }

    /**
     * Expects byte 0 as opcode, byte 1 as subcode, and passes the rest, possibly empty, to the
     * matching callback. Example: 01 02 05 calls onMessage1_2 with 05.
     */
    public void dispatchFrame(byte[] data) {

        // Null or one-byte input is ignored; onDataReceived has already seen such frames.
        if (data == null || data.length < 2)
            return;

        int index = 0;
        byte opcode = data[index ++];
        byte subcode = data[index ++];
        // Copies the bytes after the two header bytes, so callbacks get an array separate from the
        // one onDataReceived received.
        byte[] msgdata = Arrays.copyOfRange(data, index, data.length);

        // Opcodes outside 0 to 19, including bytes 0x80 and above, which read as negative, match
        // no case and are dropped.
        switch (opcode) {
            case OPCODE_0:
                dispatchOpcode0(subcode, msgdata);
                break;
            case OPCODE_1:
                dispatchOpcode1(subcode, msgdata);
                break;
            case OPCODE_2:
                dispatchOpcode2(subcode, msgdata);
                break;
            case OPCODE_3:
                dispatchOpcode3(subcode, msgdata);
                break;
            case OPCODE_4:
                dispatchOpcode4(subcode, msgdata);
                break;
            case OPCODE_5:
                dispatchOpcode5(subcode, msgdata);
                break;
            case OPCODE_6:
                dispatchOpcode6(subcode, msgdata);
                break;
            case OPCODE_7:
                dispatchOpcode7(subcode, msgdata);
                break;
            case OPCODE_8:
                dispatchOpcode8(subcode, msgdata);
                break;
            case OPCODE_9:
                dispatchOpcode9(subcode, msgdata);
                break;
            case OPCODE_10:
                dispatchOpcode10(subcode, msgdata);
                break;
            case OPCODE_11:
                dispatchOpcode11(subcode, msgdata);
                break;
            case OPCODE_12:
                dispatchOpcode12(subcode, msgdata);
                break;
            case OPCODE_13:
                dispatchOpcode13(subcode, msgdata);
                break;
            case OPCODE_14:
                dispatchOpcode14(subcode, msgdata);
                break;
            case OPCODE_15:
                dispatchOpcode15(subcode, msgdata);
                break;
            case OPCODE_16:
                dispatchOpcode16(subcode, msgdata);
                break;
            case OPCODE_17:
                dispatchOpcode17(subcode, msgdata);
                break;
            case OPCODE_18:
                dispatchOpcode18(subcode, msgdata);
                break;
            case OPCODE_19:
                dispatchOpcode19(subcode, msgdata);
                break;
        }

    }

    /**
     * Subcodes 0 to 9 call onMessage0_0 through onMessage0_9 with the message data; any other
     * subcode is ignored.
     */
    private void dispatchOpcode0(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_0_0:
                listener.onMessage0_0(data);
                break;
            case SUBCODE_0_1:
                listener.onMessage0_1(data);
                break;
            case SUBCODE_0_2:
                listener.onMessage0_2(data);
                break;
            case SUBCODE_0_3:
                listener.onMessage0_3(data);
                break;
            case SUBCODE_0_4:
                listener.onMessage0_4(data);
                break;
            case SUBCODE_0_5:
                listener.onMessage0_5(data);
                break;
            case SUBCODE_0_6:
                listener.onMessage0_6(data);
                break;
            case SUBCODE_0_7:
                listener.onMessage0_7(data);
                break;
            case SUBCODE_0_8:
                listener.onMessage0_8(data);
                break;
            case SUBCODE_0_9:
                listener.onMessage0_9(data);
                break;
        }
    }

    /**
     * Subcodes 0 to 16 map to onMessage1_0 through onMessage1_16 with the same number; others are
     * dropped.
     */
    private void dispatchOpcode1(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_1_0:
                listener.onMessage1_0(data);
                break;
            case SUBCODE_1_1:
                listener.onMessage1_1(data);
                break;
            case SUBCODE_1_2:
                listener.onMessage1_2(data);
                break;
            case SUBCODE_1_3:
                listener.onMessage1_3(data);
                break;
            case SUBCODE_1_4:
                listener.onMessage1_4(data);
                break;
            case SUBCODE_1_5:
                listener.onMessage1_5(data);
                break;
            case SUBCODE_1_6:
                listener.onMessage1_6(data);
                break;
            case SUBCODE_1_7:
                listener.onMessage1_7(data);
                break;
            case SUBCODE_1_8:
                listener.onMessage1_8(data);
                break;
            case SUBCODE_1_9:
                listener.onMessage1_9(data);
                break;
            case SUBCODE_1_10:
                listener.onMessage1_10(data);
                break;
            case SUBCODE_1_11:
                listener.onMessage1_11(data);
                break;
            case SUBCODE_1_12:
                listener.onMessage1_12(data);
                break;
            case SUBCODE_1_13:
                listener.onMessage1_13(data);
                break;
            case SUBCODE_1_14:
                listener.onMessage1_14(data);
                break;
            case SUBCODE_1_15:
                listener.onMessage1_15(data);
                break;
            case SUBCODE_1_16:
                listener.onMessage1_16(data);
                break;
        }
    }

    /**
     * Covers subcodes 0 to 33, each calling the onMessage2_ method with the same number; others
     * are dropped.
     */
    private void dispatchOpcode2(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_2_0:
                listener.onMessage2_0(data);
                break;
            case SUBCODE_2_1:
                listener.onMessage2_1(data);
                break;
            case SUBCODE_2_2:
                listener.onMessage2_2(data);
                break;
            case SUBCODE_2_3:
                listener.onMessage2_3(data);
                break;
            case SUBCODE_2_4:
                listener.onMessage2_4(data);
                break;
            case SUBCODE_2_5:
                listener.onMessage2_5(data);
                break;
            case SUBCODE_2_6:
                listener.onMessage2_6(data);
                break;
            case SUBCODE_2_7:
                listener.onMessage2_7(data);
                break;
            case SUBCODE_2_8:
                listener.onMessage2_8(data);
                break;
            case SUBCODE_2_9:
                listener.onMessage2_9(data);
                break;
            case SUBCODE_2_10:
                listener.onMessage2_10(data);
                break;
            case SUBCODE_2_11:
                listener.onMessage2_11(data);
                break;
            case SUBCODE_2_12:
                listener.onMessage2_12(data);
                break;
            case SUBCODE_2_13:
                listener.onMessage2_13(data);
                break;
            case SUBCODE_2_14:
                listener.onMessage2_14(data);
                break;
            case SUBCODE_2_15:
                listener.onMessage2_15(data);
                break;
            case SUBCODE_2_16:
                listener.onMessage2_16(data);
                break;
            case SUBCODE_2_17:
                listener.onMessage2_17(data);
                break;
            case SUBCODE_2_18:
                listener.onMessage2_18(data);
                break;
            case SUBCODE_2_19:
                listener.onMessage2_19(data);
                break;
            case SUBCODE_2_20:
                listener.onMessage2_20(data);
                break;
            case SUBCODE_2_21:
                listener.onMessage2_21(data);
                break;
            case SUBCODE_2_22:
                listener.onMessage2_22(data);
                break;
            case SUBCODE_2_23:
                listener.onMessage2_23(data);
                break;
            case SUBCODE_2_24:
                listener.onMessage2_24(data);
                break;
            case SUBCODE_2_25:
                listener.onMessage2_25(data);
                break;
            case SUBCODE_2_26:
                listener.onMessage2_26(data);
                break;
            case SUBCODE_2_27:
                listener.onMessage2_27(data);
                break;
            case SUBCODE_2_28:
                listener.onMessage2_28(data);
                break;
            case SUBCODE_2_29:
                listener.onMessage2_29(data);
                break;
            case SUBCODE_2_30:
                listener.onMessage2_30(data);
                break;
            case SUBCODE_2_31:
                listener.onMessage2_31(data);
                break;
            case SUBCODE_2_32:
                listener.onMessage2_32(data);
                break;
            case SUBCODE_2_33:
                listener.onMessage2_33(data);
                break;
        }
    }

    /**
     * Subcodes 0 to 19 call onMessage3_0 through onMessage3_19; anything else is ignored.
     */
    private void dispatchOpcode3(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_3_0:
                listener.onMessage3_0(data);
                break;
            case SUBCODE_3_1:
                listener.onMessage3_1(data);
                break;
            case SUBCODE_3_2:
                listener.onMessage3_2(data);
                break;
            case SUBCODE_3_3:
                listener.onMessage3_3(data);
                break;
            case SUBCODE_3_4:
                listener.onMessage3_4(data);
                break;
            case SUBCODE_3_5:
                listener.onMessage3_5(data);
                break;
            case SUBCODE_3_6:
                listener.onMessage3_6(data);
                break;
            case SUBCODE_3_7:
                listener.onMessage3_7(data);
                break;
            case SUBCODE_3_8:
                listener.onMessage3_8(data);
                break;
            case SUBCODE_3_9:
                listener.onMessage3_9(data);
                break;
            case SUBCODE_3_10:
                listener.onMessage3_10(data);
                break;
            case SUBCODE_3_11:
                listener.onMessage3_11(data);
                break;
            case SUBCODE_3_12:
                listener.onMessage3_12(data);
                break;
            case SUBCODE_3_13:
                listener.onMessage3_13(data);
                break;
            case SUBCODE_3_14:
                listener.onMessage3_14(data);
                break;
            case SUBCODE_3_15:
                listener.onMessage3_15(data);
                break;
            case SUBCODE_3_16:
                listener.onMessage3_16(data);
                break;
            case SUBCODE_3_17:
                listener.onMessage3_17(data);
                break;
            case SUBCODE_3_18:
                listener.onMessage3_18(data);
                break;
            case SUBCODE_3_19:
                listener.onMessage3_19(data);
                break;
        }
    }

    /**
     * Subcodes 0 to 40, the largest group, each call the onMessage4_ method with the same number;
     * others are ignored.
     */
    private void dispatchOpcode4(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_4_0:
                listener.onMessage4_0(data);
                break;
            case SUBCODE_4_1:
                listener.onMessage4_1(data);
                break;
            case SUBCODE_4_2:
                listener.onMessage4_2(data);
                break;
            case SUBCODE_4_3:
                listener.onMessage4_3(data);
                break;
            case SUBCODE_4_4:
                listener.onMessage4_4(data);
                break;
            case SUBCODE_4_5:
                listener.onMessage4_5(data);
                break;
            case SUBCODE_4_6:
                listener.onMessage4_6(data);
                break;
            case SUBCODE_4_7:
                listener.onMessage4_7(data);
                break;
            case SUBCODE_4_8:
                listener.onMessage4_8(data);
                break;
            case SUBCODE_4_9:
                listener.onMessage4_9(data);
                break;
            case SUBCODE_4_10:
                listener.onMessage4_10(data);
                break;
            case SUBCODE_4_11:
                listener.onMessage4_11(data);
                break;
            case SUBCODE_4_12:
                listener.onMessage4_12(data);
                break;
            case SUBCODE_4_13:
                listener.onMessage4_13(data);
                break;
            case SUBCODE_4_14:
                listener.onMessage4_14(data);
                break;
            case SUBCODE_4_15:
                listener.onMessage4_15(data);
                break;
            case SUBCODE_4_16:
                listener.onMessage4_16(data);
                break;
            case SUBCODE_4_17:
                listener.onMessage4_17(data);
                break;
            case SUBCODE_4_18:
                listener.onMessage4_18(data);
                break;
            case SUBCODE_4_19:
                listener.onMessage4_19(data);
                break;
            case SUBCODE_4_20:
                listener.onMessage4_20(data);
                break;
            case SUBCODE_4_21:
                listener.onMessage4_21(data);
                break;
            case SUBCODE_4_22:
                listener.onMessage4_22(data);
                break;
            case SUBCODE_4_23:
                listener.onMessage4_23(data);
                break;
            case SUBCODE_4_24:
                listener.onMessage4_24(data);
                break;
            case SUBCODE_4_25:
                listener.onMessage4_25(data);
                break;
            case SUBCODE_4_26:
                listener.onMessage4_26(data);
                break;
            case SUBCODE_4_27:
                listener.onMessage4_27(data);
                break;
            case SUBCODE_4_28:
                listener.onMessage4_28(data);
                break;
            case SUBCODE_4_29:
                listener.onMessage4_29(data);
                break;
            case SUBCODE_4_30:
                listener.onMessage4_30(data);
                break;
            case SUBCODE_4_31:
                listener.onMessage4_31(data);
                break;
            case SUBCODE_4_32:
                listener.onMessage4_32(data);
                break;
            case SUBCODE_4_33:
                listener.onMessage4_33(data);
                break;
            case SUBCODE_4_34:
                listener.onMessage4_34(data);
                break;
            case SUBCODE_4_35:
                listener.onMessage4_35(data);
                break;
            case SUBCODE_4_36:
                listener.onMessage4_36(data);
                break;
            case SUBCODE_4_37:
                listener.onMessage4_37(data);
                break;
            case SUBCODE_4_38:
                listener.onMessage4_38(data);
                break;
            case SUBCODE_4_39:
                listener.onMessage4_39(data);
                break;
            case SUBCODE_4_40:
                listener.onMessage4_40(data);
                break;
        }
    }

    /**
     * Subcodes 0 to 6 call onMessage5_0 through onMessage5_6; others are dropped.
     */
    private void dispatchOpcode5(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_5_0:
                listener.onMessage5_0(data);
                break;
            case SUBCODE_5_1:
                listener.onMessage5_1(data);
                break;
            case SUBCODE_5_2:
                listener.onMessage5_2(data);
                break;
            case SUBCODE_5_3:
                listener.onMessage5_3(data);
                break;
            case SUBCODE_5_4:
                listener.onMessage5_4(data);
                break;
            case SUBCODE_5_5:
                listener.onMessage5_5(data);
                break;
            case SUBCODE_5_6:
                listener.onMessage5_6(data);
                break;
        }
    }

    /**
     * Subcodes 0 to 24 call onMessage6_0 through onMessage6_24; others are dropped.
     */
    private void dispatchOpcode6(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_6_0:
                listener.onMessage6_0(data);
                break;
            case SUBCODE_6_1:
                listener.onMessage6_1(data);
                break;
            case SUBCODE_6_2:
                listener.onMessage6_2(data);
                break;
            case SUBCODE_6_3:
                listener.onMessage6_3(data);
                break;
            case SUBCODE_6_4:
                listener.onMessage6_4(data);
                break;
            case SUBCODE_6_5:
                listener.onMessage6_5(data);
                break;
            case SUBCODE_6_6:
                listener.onMessage6_6(data);
                break;
            case SUBCODE_6_7:
                listener.onMessage6_7(data);
                break;
            case SUBCODE_6_8:
                listener.onMessage6_8(data);
                break;
            case SUBCODE_6_9:
                listener.onMessage6_9(data);
                break;
            case SUBCODE_6_10:
                listener.onMessage6_10(data);
                break;
            case SUBCODE_6_11:
                listener.onMessage6_11(data);
                break;
            case SUBCODE_6_12:
                listener.onMessage6_12(data);
                break;
            case SUBCODE_6_13:
                listener.onMessage6_13(data);
                break;
            case SUBCODE_6_14:
                listener.onMessage6_14(data);
                break;
            case SUBCODE_6_15:
                listener.onMessage6_15(data);
                break;
            case SUBCODE_6_16:
                listener.onMessage6_16(data);
                break;
            case SUBCODE_6_17:
                listener.onMessage6_17(data);
                break;
            case SUBCODE_6_18:
                listener.onMessage6_18(data);
                break;
            case SUBCODE_6_19:
                listener.onMessage6_19(data);
                break;
            case SUBCODE_6_20:
                listener.onMessage6_20(data);
                break;
            case SUBCODE_6_21:
                listener.onMessage6_21(data);
                break;
            case SUBCODE_6_22:
                listener.onMessage6_22(data);
                break;
            case SUBCODE_6_23:
                listener.onMessage6_23(data);
                break;
            case SUBCODE_6_24:
                listener.onMessage6_24(data);
                break;
        }
    }

    /**
     * Subcodes 0 to 9 call onMessage7_0 through onMessage7_9; others are ignored.
     */
    private void dispatchOpcode7(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_7_0:
                listener.onMessage7_0(data);
                break;
            case SUBCODE_7_1:
                listener.onMessage7_1(data);
                break;
            case SUBCODE_7_2:
                listener.onMessage7_2(data);
                break;
            case SUBCODE_7_3:
                listener.onMessage7_3(data);
                break;
            case SUBCODE_7_4:
                listener.onMessage7_4(data);
                break;
            case SUBCODE_7_5:
                listener.onMessage7_5(data);
                break;
            case SUBCODE_7_6:
                listener.onMessage7_6(data);
                break;
            case SUBCODE_7_7:
                listener.onMessage7_7(data);
                break;
            case SUBCODE_7_8:
                listener.onMessage7_8(data);
                break;
            case SUBCODE_7_9:
                listener.onMessage7_9(data);
                break;
        }
    }

    /**
     * Subcodes 0 to 6 call onMessage8_0 through onMessage8_6; others are ignored.
     */
    private void dispatchOpcode8(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_8_0:
                listener.onMessage8_0(data);
                break;
            case SUBCODE_8_1:
                listener.onMessage8_1(data);
                break;
            case SUBCODE_8_2:
                listener.onMessage8_2(data);
                break;
            case SUBCODE_8_3:
                listener.onMessage8_3(data);
                break;
            case SUBCODE_8_4:
                listener.onMessage8_4(data);
                break;
            case SUBCODE_8_5:
                listener.onMessage8_5(data);
                break;
            case SUBCODE_8_6:
                listener.onMessage8_6(data);
                break;
        }
    }

    /**
     * Subcodes 0 to 7 call onMessage9_0 through onMessage9_7; others are ignored.
     */
    private void dispatchOpcode9(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_9_0:
                listener.onMessage9_0(data);
                break;
            case SUBCODE_9_1:
                listener.onMessage9_1(data);
                break;
            case SUBCODE_9_2:
                listener.onMessage9_2(data);
                break;
            case SUBCODE_9_3:
                listener.onMessage9_3(data);
                break;
            case SUBCODE_9_4:
                listener.onMessage9_4(data);
                break;
            case SUBCODE_9_5:
                listener.onMessage9_5(data);
                break;
            case SUBCODE_9_6:
                listener.onMessage9_6(data);
                break;
            case SUBCODE_9_7:
                listener.onMessage9_7(data);
                break;
        }
    }

    /**
     * Subcodes 0 to 15 call onMessage10_0 through onMessage10_15; others are dropped.
     */
    private void dispatchOpcode10(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_10_0:
                listener.onMessage10_0(data);
                break;
            case SUBCODE_10_1:
                listener.onMessage10_1(data);
                break;
            case SUBCODE_10_2:
                listener.onMessage10_2(data);
                break;
            case SUBCODE_10_3:
                listener.onMessage10_3(data);
                break;
            case SUBCODE_10_4:
                listener.onMessage10_4(data);
                break;
            case SUBCODE_10_5:
                listener.onMessage10_5(data);
                break;
            case SUBCODE_10_6:
                listener.onMessage10_6(data);
                break;
            case SUBCODE_10_7:
                listener.onMessage10_7(data);
                break;
            case SUBCODE_10_8:
                listener.onMessage10_8(data);
                break;
            case SUBCODE_10_9:
                listener.onMessage10_9(data);
                break;
            case SUBCODE_10_10:
                listener.onMessage10_10(data);
                break;
            case SUBCODE_10_11:
                listener.onMessage10_11(data);
                break;
            case SUBCODE_10_12:
                listener.onMessage10_12(data);
                break;
            case SUBCODE_10_13:
                listener.onMessage10_13(data);
                break;
            case SUBCODE_10_14:
                listener.onMessage10_14(data);
                break;
            case SUBCODE_10_15:
                listener.onMessage10_15(data);
                break;
        }
    }

    /**
     * Subcodes 0 to 5 call onMessage11_0 through onMessage11_5; others are dropped.
     */
    private void dispatchOpcode11(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_11_0:
                listener.onMessage11_0(data);
                break;
            case SUBCODE_11_1:
                listener.onMessage11_1(data);
                break;
            case SUBCODE_11_2:
                listener.onMessage11_2(data);
                break;
            case SUBCODE_11_3:
                listener.onMessage11_3(data);
                break;
            case SUBCODE_11_4:
                listener.onMessage11_4(data);
                break;
            case SUBCODE_11_5:
                listener.onMessage11_5(data);
                break;
        }
    }

    /**
     * Subcodes 0 to 5 call onMessage12_0 through onMessage12_5; others are dropped.
     */
    private void dispatchOpcode12(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_12_0:
                listener.onMessage12_0(data);
                break;
            case SUBCODE_12_1:
                listener.onMessage12_1(data);
                break;
            case SUBCODE_12_2:
                listener.onMessage12_2(data);
                break;
            case SUBCODE_12_3:
                listener.onMessage12_3(data);
                break;
            case SUBCODE_12_4:
                listener.onMessage12_4(data);
                break;
            case SUBCODE_12_5:
                listener.onMessage12_5(data);
                break;
        }
    }

    /**
     * Subcodes 0 to 7 call onMessage13_0 through onMessage13_7; others are ignored.
     */
    private void dispatchOpcode13(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_13_0:
                listener.onMessage13_0(data);
                break;
            case SUBCODE_13_1:
                listener.onMessage13_1(data);
                break;
            case SUBCODE_13_2:
                listener.onMessage13_2(data);
                break;
            case SUBCODE_13_3:
                listener.onMessage13_3(data);
                break;
            case SUBCODE_13_4:
                listener.onMessage13_4(data);
                break;
            case SUBCODE_13_5:
                listener.onMessage13_5(data);
                break;
            case SUBCODE_13_6:
                listener.onMessage13_6(data);
                break;
            case SUBCODE_13_7:
                listener.onMessage13_7(data);
                break;
        }
    }

    /**
     * Only subcode 0 is handled; every other subcode under opcode 14 is ignored.
     */
    private void dispatchOpcode14(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_14_0:
                listener.onMessage14_0(data);
                break;
        }
    }

    /**
     * Subcodes 0 to 9 call onMessage15_0 through onMessage15_9; others are ignored.
     */
    private void dispatchOpcode15(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_15_0:
                listener.onMessage15_0(data);
                break;
            case SUBCODE_15_1:
                listener.onMessage15_1(data);
                break;
            case SUBCODE_15_2:
                listener.onMessage15_2(data);
                break;
            case SUBCODE_15_3:
                listener.onMessage15_3(data);
                break;
            case SUBCODE_15_4:
                listener.onMessage15_4(data);
                break;
            case SUBCODE_15_5:
                listener.onMessage15_5(data);
                break;
            case SUBCODE_15_6:
                listener.onMessage15_6(data);
                break;
            case SUBCODE_15_7:
                listener.onMessage15_7(data);
                break;
            case SUBCODE_15_8:
                listener.onMessage15_8(data);
                break;
            case SUBCODE_15_9:
                listener.onMessage15_9(data);
                break;
        }
    }

    /**
     * Subcode values 0 to 5 call onMessage16_0 through onMessage16_5; other values are ignored.
     */
    private void dispatchOpcode16(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_17_0:
                listener.onMessage16_0(data);
                break;
            case SUBCODE_17_1:
                listener.onMessage16_1(data);
                break;
            case SUBCODE_17_2:
                listener.onMessage16_2(data);
                break;
            case SUBCODE_17_3:
                listener.onMessage16_3(data);
                break;
            case SUBCODE_17_4:
                listener.onMessage16_4(data);
                break;
            case SUBCODE_17_5:
                listener.onMessage16_5(data);
                break;
        }
    }

    /**
     * Subcode values 0 to 2 call onMessage17_0 through onMessage17_2; other values are ignored.
     */
    private void dispatchOpcode17(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_18_0:
                listener.onMessage17_0(data);
                break;
            case SUBCODE_18_1:
                listener.onMessage17_1(data);
                break;
            case SUBCODE_18_2:
                listener.onMessage17_2(data);
                break;
        }
    }

    /**
     * Subcode values 0 and 1 call onMessage18_0 and onMessage18_1; other values are ignored.
     */
    private void dispatchOpcode18(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_19_0:
                listener.onMessage18_0(data);
                break;
            case SUBCODE_19_1:
                listener.onMessage18_1(data);
                break;
        }
    }

    /**
     * Subcode values 0 to 7 call onMessage19_0 through onMessage19_7; other values are ignored.
     */
    private void dispatchOpcode19(byte subcode, byte[] data) {
        switch (subcode) {
            case SUBCODE_20_0:
                listener.onMessage19_0(data);
                break;
            case SUBCODE_20_1:
                listener.onMessage19_1(data);
                break;
            case SUBCODE_20_2:
                listener.onMessage19_2(data);
                break;
            case SUBCODE_20_3:
                listener.onMessage19_3(data);
                break;
            case SUBCODE_20_4:
                listener.onMessage19_4(data);
                break;
            case SUBCODE_20_5:
                listener.onMessage19_5(data);
                break;
            case SUBCODE_20_6:
                listener.onMessage19_6(data);
                break;
            case SUBCODE_20_7:
                listener.onMessage19_7(data);
                break;
        }
    }
}
