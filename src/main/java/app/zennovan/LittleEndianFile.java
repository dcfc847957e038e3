package app.zennovan;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Read/write file with little-endian int and short writers. */
public class LittleEndianFile extends RandomAccessFile implements Validatable {
    public LittleEndianFile(File f) throws IOException {
        // Mode "rw" creates the file if it does not exist.
        super(f, "rw");
    }
    public boolean isValid() {
        return true;
    }

    /** Write a 32-bit int as little-endian bytes. */
    public void writeIntLittleEndian(int v) throws IOException {
        // Lowest byte first: 0x12345678 is written as 78 56 34 12.
        writeByte(v & 0xFF);
        writeByte((v >> 8) & 0xFF);
        writeByte((v >> 16) & 0xFF);
        writeByte((v >> 24) & 0xFF);
    }

    /** Write a 16-bit short as little-endian bytes. */
    public void writeShortLittleEndian(short v) throws IOException {
        // The mask drops sign-extension bits, so (short) -2 is written as FE FF.
        writeByte(v & 0xFF);
        writeByte((v >> 8) & 0xFF);
    }
}
