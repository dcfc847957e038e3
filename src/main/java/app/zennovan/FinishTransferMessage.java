package app.zennovan;

// OTAP message that ends a transfer, with the status of the whole transfer.
public class FinishTransferMessage extends StatusMessage
{
  public FinishTransferMessage(short sessionId, int messageNumber, MessageStatus status)
  {
    super(MessageType.OTAP_MSG_FINISH_OTAP_XFER, sessionId, messageNumber, status);
  }

  public FinishTransferMessage(byte[] inbyteArray)
  {
    super(inbyteArray);
  }
}
