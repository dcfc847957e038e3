package app.zennovan;

// OTAP answer to the end of a transfer.
public class FinishAck extends StatusMessage
{
  public FinishAck(short sessionId, int messageNumber, MessageStatus status)
  {
    super(MessageType.OTAP_MSG_FINISH_OTAP_XFER_RSP, sessionId, messageNumber, status);
  }
}
