package app.zennovan;

import java.io.IOException;

// A message that can be encoded into the bytes of one packet.
public interface Encodable
{
  byte[] encode() throws IOException;
}
