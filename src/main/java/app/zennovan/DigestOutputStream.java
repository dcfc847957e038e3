/*
 * Hashes whatever is written: each write updates the wrapped Bouncy Castle digest, and getDigest
 * finishes it.
 */
package app.zennovan;

import java.io.IOException;
import java.io.OutputStream;
import org.bouncycastle.crypto.Digest;

public class DigestOutputStream extends OutputStream {
  protected Digest digest;
      
  public DigestOutputStream(Digest digest) {
    this.digest = digest;
  }

  @Override
  public void write(int i) throws IOException {
    digest.update((byte) i);
  }

  @Override
  public void write(byte[] bs, int i, int l) throws IOException {
    digest.update(bs, i, l);
  }

  public byte[] getDigest() {
    byte[] bytes = new byte[digest.getDigestSize()];
    // doFinal also resets the digest, so later writes start a new hash.
    digest.doFinal(bytes, 0);
    return bytes;
  }
}
