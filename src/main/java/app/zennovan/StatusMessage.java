package app.zennovan;

// OTAP message whose payload is one status byte; as built here it answers a data block.
public class StatusMessage extends OtapMessage
{
  private final MessageStatus status;

  public StatusMessage(short sessionId, int messageNumber, MessageStatus status)
  {
    this(MessageType.OTAP_MSG_DATA_RSP, sessionId, messageNumber, status);
  }

  protected StatusMessage(MessageType messageType, short sessionId, int messageNumber, MessageStatus status)
  {
    super(messageType, sessionId, messageNumber);
    this.status = status;
  }

  public StatusMessage(byte[] inbyteArray)
  {
    super(inbyteArray);
    requirePayload(1);
    status = statusFromCode(rawData[readOffset++] & 0xff);
  }

  public MessageStatus getStatus()
  {
    return status;
  }

  @Override
  protected byte[] encodePayload()
  {
    return new byte[] { (byte) status.getStatusCode() };
  }
}
