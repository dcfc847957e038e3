package app.zennovan;

// OTAP answer to the radio's start of a read transfer: asks it to send the data blocks.
public class ReadRequest extends StatusMessage
{
  public ReadRequest(short sessionId, int messageNumber, MessageStatus status)
  {
    super(MessageType.OTAP_MSG_START_OTAP_TRANSFER_RSP, sessionId, messageNumber, status);
  }
}
