package app.zennovan;

// OTAP request for the radio's unit ID and ESN; the message is only a header.
public class EsnQuery extends OtapMessage
{
  public EsnQuery(short sessionId, int messageNumber)
  {
    super(MessageType.OTAP_MSG_ESN_QUERY, sessionId, messageNumber);
  }
}
