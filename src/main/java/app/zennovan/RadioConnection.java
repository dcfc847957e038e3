package app.zennovan;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

// UDP link to a radio for over-the-air programming: one OTAP message per datagram.
public class RadioConnection implements PacketChannel
{
  private static final int MAX_DATAGRAM_SIZE = 65507;

  private static final AppLogger logger = new AppLogger(RadioConnection.class);

  private final DatagramSocket socket;
  private final InetAddress address;
  private final int port;
  private final int timeout;

  public RadioConnection(String host, int port, int timeout) throws SocketException, UnknownHostException
  {
    this.address = InetAddress.getByName(host);
    this.port = port;
    this.timeout = timeout;
    socket = new DatagramSocket();
  }

  public boolean connect()
  {
    try
    {
      socket.connect(address, port);
    }
    catch (UncheckedIOException | IllegalArgumentException e)
    {
      logger.warn("Cannot reach {}:{}: {}", address.getHostAddress(), port, e.toString());
      return false;
    }
    return socket.isConnected();
  }

  @Override
  public boolean isOpen()
  {
    return socket.isConnected() && !socket.isClosed();
  }

  public boolean isClosed()
  {
    return socket.isClosed();
  }

  @Override
  public void close()
  {
    socket.close();
  }

  @Override
  public void send(Encodable message)
  {
    try
    {
      byte[] data = message.encode();
      socket.send(new DatagramPacket(data, data.length));
    }
    catch (IOException e)
    {
      logger.warn("Sending to {}:{} failed: {}", address.getHostAddress(), port, e.toString());
    }
  }

  public OtapMessage receive(int sessionId, int messageNumber) throws IOException
  {
    byte[] data = new byte[MAX_DATAGRAM_SIZE];
    long deadline = System.currentTimeMillis() + timeout;
    while (true)
    {
      long remaining = deadline - System.currentTimeMillis();
      if (remaining <= 0)
        throw new SocketTimeoutException("No reply to OTAP message " + messageNumber);
      socket.setSoTimeout((int) remaining);
      DatagramPacket packet = new DatagramPacket(data, data.length);
      socket.receive(packet);
      OtapMessage message;
      try
      {
        message = new OtapMessage(Arrays.copyOf(packet.getData(), packet.getLength()));
      }
      catch (IllegalArgumentException e)
      {
        logger.warn("Dropped OTAP packet: {}", e.getMessage());
        continue;
      }
      if (message.getSessionId() == sessionId && message.getMessageNumber() == messageNumber)
        return message;
      logger.warn("Dropped OTAP message {} of session {}, expected message {}", message.getMessageNumber(),
          message.getSessionId(), messageNumber);
    }
  }
}
