package app.zennovan;

import java.util.Arrays;

// OTAP data block: payload [block number u16][block data].
public class DataMessage extends OtapMessage
{
  private final int blockNumber;
  private final byte[] blockData;

  public DataMessage(short sessionId, int messageNumber, int blockNumber, byte[] blockData)
  {
    super(MessageType.OTAP_MSG_DATA, sessionId, messageNumber);
    this.blockNumber = blockNumber;
    this.blockData = blockData.clone();
  }

  public DataMessage(byte[] inbyteArray)
  {
    super(inbyteArray);
    requirePayload(2);
    blockNumber = ToneUtils.toInt(rawData[readOffset], rawData[readOffset + 1]);
    readOffset += 2;
    int dataLength = payloadLength - 2;
    if (dataLength < 0)
      throw new IllegalArgumentException("OTAP data message without block number");
    requirePayload(dataLength);
    blockData = Arrays.copyOfRange(rawData, readOffset, readOffset + dataLength);
    readOffset += blockData.length;
  }

  public int getBlockNumber()
  {
    return blockNumber;
  }

  public byte[] getBlockData()
  {
    return blockData.clone();
  }

  @Override
  protected byte[] encodePayload()
  {
    byte[] payload = new byte[2 + blockData.length];
    payload[0] = (byte) (blockNumber >> 8);
    payload[1] = (byte) blockNumber;
    System.arraycopy(blockData, 0, payload, 2, blockData.length);
    return payload;
  }
}
