package app.zennovan;

import java.nio.ByteBuffer;

// OTAP start of a transfer: payload [transfer type u8][encrypted u8][blocks needed u16][blocks already transferred u16][block size u16][CRC-32 u32].
public class TransferQuery extends OtapMessage
{
  private final TransferType transferType;
  private final boolean encrypted;
  private final int blocksNeeded;
  private final int blockCount;
  private final int blockSize;
  private final long crc;

  public TransferQuery(short sessionId, int messageNumber, TransferType transferType, boolean encrypted,
      int blocksNeeded, int blockCount, long crc)
  {
    super(MessageType.OTAP_MSG_START_OTAP_TRANSFER, sessionId, messageNumber);
    this.transferType = transferType;
    this.encrypted = encrypted;
    this.blocksNeeded = blocksNeeded;
    this.blockCount = blockCount;
    this.blockSize = PACKET_SIZE;
    this.crc = crc & 0xffffffffL;
  }

  public TransferQuery(byte[] inbyteArray)
  {
    super(inbyteArray);
    requirePayload(12);
    int typeIndex = rawData[readOffset++] & 0xff;
    if (typeIndex >= TransferType.values().length)
      throw new IllegalArgumentException("Unknown OTAP transfer type: " + typeIndex);
    transferType = TransferType.values()[typeIndex];
    encrypted = rawData[readOffset++] != NULL_BYTE;
    blocksNeeded = ToneUtils.toInt(rawData[readOffset], rawData[readOffset + 1]);
    readOffset += 2;
    blockCount = ToneUtils.toInt(rawData[readOffset], rawData[readOffset + 1]);
    readOffset += 2;
    blockSize = ToneUtils.toInt(rawData[readOffset], rawData[readOffset + 1]);
    readOffset += 2;
    crc = ToneUtils.toIntFrom4(rawData[readOffset], rawData[readOffset + 1], rawData[readOffset + 2], rawData[readOffset + 3]) & 0xffffffffL;
    readOffset += 4;
  }

  public int getBlocksNeeded()
  {
    return blocksNeeded;
  }

  public int getBlockSize()
  {
    return blockSize;
  }

  public long getCrc()
  {
    return crc;
  }

  @Override
  protected byte[] encodePayload()
  {
    return ByteBuffer.allocate(12)
        .put((byte) transferType.ordinal())
        .put((byte) (encrypted ? 1 : 0))
        .putShort((short) blocksNeeded)
        .putShort((short) blockCount)
        .putShort((short) blockSize)
        .putInt((int) crc)
        .array();
  }
}
