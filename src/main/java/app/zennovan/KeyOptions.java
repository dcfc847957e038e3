package app.zennovan;

import java.io.OutputStream;

// A digest calculation: write the data into the stream, then read the digest.
public interface KeyOptions {
    OutputStream getOutputStream();

    byte[] getDigest();
}
