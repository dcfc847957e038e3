package app.zennovan;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import org.bouncycastle.crypto.Digest;

/**
 * This class extends the default java input stream class to maintain a running Digest from the
 * read data.
 */
public class DigestingInputStream extends FilterInputStream {
    protected Digest digest;

    /**
     * DigestingInputStream constructor.
     * @param in Original input stream to pass data through.
     * @param digest Implemented Digest2 to update as data are read.
     */
    public DigestingInputStream(InputStream in, Digest digest) {
        // Bytes passed over by skip go straight to the wrapped stream and are not digested.
        super(in);
        this.digest = digest;
    }

    /**
     * Read a single byte.
     * @return {@link Integer}
     * @throws IOException
     */
    @Override
    public int read() throws IOException {
        int r = in.read();

        // -1 marks end of stream and is not fed to the digest.
        if (r >= 0)
            digest.update((byte)r);

        return r;
    }

    /**
     * Read a series of bytes.
     * @param buffer Where to store the data.
     * @param offset Where to start storing the data.
     * @param length Amount of data to read.
     * @return How much data was read.
     * @throws IOException
     */
    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int r = in.read(buffer, offset, length);

        // Only the r bytes actually delivered from offset are digested; 0 and -1 add nothing.
        if (r > 0)
            digest.update(buffer, offset, r);

        return r;
    }

    /**
     * Getter for the running Digest.
     * @return Digest2
     */
    public Digest getDigest() {
        // Returns the live digest, not a copy; finishing it resets the running state.
        return digest;
    }
}
