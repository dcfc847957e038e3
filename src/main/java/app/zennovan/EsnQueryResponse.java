package app.zennovan;

import java.util.Arrays;

// OTAP reply to an ESN query: payload [unit ID u32][ESN 8 bytes].
public class EsnQueryResponse extends OtapMessage
{
  private static final int ESN_LENGTH = 8;

  private final int uid;
  private final byte[] esn;

  public EsnQueryResponse(byte[] inbyteArray)
  {
    super(inbyteArray);
    requirePayload(4 + ESN_LENGTH);
    uid = ToneUtils.toIntFrom4(rawData[readOffset], rawData[readOffset + 1], rawData[readOffset + 2], rawData[readOffset + 3]);
    readOffset += 4;
    esn = Arrays.copyOfRange(rawData, readOffset, readOffset + ESN_LENGTH);
    readOffset += ESN_LENGTH;
  }

  public int getUID()
  {
    return uid;
  }

  public byte[] getEsn()
  {
    return esn.clone();
  }
}
