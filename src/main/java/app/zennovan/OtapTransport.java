package app.zennovan;

import java.io.IOException;

/**
 * A transport for Over-The-Air-Programming (OTAP) messages.
 */
public interface OtapTransport extends Encodable, PacketChannel
{
  /**
   * Receives a packet.
   * @return  the received packet.
   * @throws IOException  if the provider can't perform the operation
   */
  public Encodable receive () throws IOException;

}
