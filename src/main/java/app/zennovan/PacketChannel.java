package app.zennovan;

// A channel that sends encoded messages, one per packet, to a single peer.
public interface PacketChannel
{
  void send(Encodable packet);

  boolean isOpen();

  void close();
}
