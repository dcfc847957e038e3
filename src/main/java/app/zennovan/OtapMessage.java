/*
 * Represents one OTAP message, either built for sending or parsed from received bytes. For
 * sending, the constructor stores the header fields, and encode writes an 8-byte header (type,
 * version, 2-byte length, 2-byte session, 2-byte message number) followed by the bytes from
 * encodePayload. For parsing, the constructor reads the same header in order and advances
 * readOffset to 8, so payload reads can continue from there. requirePayload guards those later
 * reads against running past rawData.
 */
package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A message of the Over-The-Air-Programming (OTAP) protocol, either built for sending
 * or parsed from received bytes.
 */
public class OtapMessage implements Encodable
{
  public static final byte NULL_BYTE = 0x00;
  public static final int PACKET_SIZE = 200;
  public static final int HEADER_SIZE = 4;
  
  /**
   * The wire type byte is the constant's ordinal, both when written and when parsed, so reordering
   * or inserting constants changes the protocol encoding.
   */
  public enum MessageType { 
    OTAP_MSG_ESN_QUERY ("ESN Query"),
    OTAP_MSG_ESN_QUERY_RSP ("ESN Query Response"),
    OTAP_MSG_START_OTAP_TRANSFER ("Start OTAP Transfer"),
    OTAP_MSG_START_OTAP_TRANSFER_RSP ("Start OTAP Transfer Response"),
    OTAP_MSG_DATA ("Data"),
    OTAP_MSG_DATA_RSP ("Data Response"),
    OTAP_MSG_FINISH_OTAP_XFER ("Finish OTAP Transfer"),
    OTAP_MSG_FINISH_OTAP_XFER_RSP ("Finish OTAP Transfer Response");
    private final String string;
    MessageType (String string) { this.string = string; }
    public String toString () { return string; }
  } ;
  
  public static enum TransferType { 
    TRANSFER_TYPE_CONFIG ("Config"),
    TRANSFER_TYPE_READ ("Read"),
    TRANSFER_TYPE_OTHER ("Other");
    private final String string;
    TransferType (String string) { this.string = string; }
    public String toString () { return string; }
  } ;

  /**
   * Unlike MessageType, status codes are explicit values rather than ordinals, and statusFromCode
   * maps a received code back to a constant.
   */
  public static enum MessageStatus {
    STATUS_OK (0x00, "OK"),
    ERROR_GENERAL (0x01, "ERROR: General"),
    ERROR_PREEMPTED (0x02, "ERROR: Preemted"),
    ERROR_NO_RESPONSE (0x03, "ERROR: No Response"),
    ERROR_CRC (0x04, "ERROR: CRC"),
    ERROR_UNABLE_TO_RESUME_SESSION (0x05, "ERROR: Unable to resume session"),
    ERROR_CORRUPT (0x06, "ERROR: Corrupt"),
    ERROR_PARSING (0x07, "ERROR: Parsing"),
    ERROR_UNSUPPORTED (0x08, "ERROR: Unsupported"),
    ERROR_MESSAGE_ID (0x80, "ERROR: Message ID"),
    ERROR_DUPLICATE (0x81, "ERROR: Duplicate"),
    ERROR_UNEXPECTED_VALUE (0x82, "ERROR: Unexpected Value"),
    ERROR_LENGTH (0x83, "ERROR: Invalid Length"),
    UNKNOWN (0xFF, "Unknown Status");
    private final int statusId; 
    private final String string;
    MessageStatus (int id, String string) { this.statusId = id; this.string = string; }
    public int getStatusCode () { return statusId; }
    public String toString () { return string; }
  } 

  protected MessageType messageType;
  protected int protocolVersion = 0;
  protected int payloadLength;
  protected short sessionId;
  protected int messageNumber;
  protected byte[] rawData;
  /**
   * Index of the next unread byte in rawData; it is only meaningful for parsed messages.
   */
  protected int readOffset;
  /**
   * Shared by writeHeader and encode; encode resets it on each call, so repeated encodes do not
   * accumulate bytes.
   */
  protected ByteArrayOutputStream buffer = new ByteArrayOutputStream();
  protected DataOutputStream output = new DataOutputStream(buffer);

  /**
   * Creates an outgoing message.
   * @param messageType  the MessageType of this message
   * @param sessionId  identifier of the session this message belongs to
   * @param messageNumber  the number of this message in its session
   */
  public OtapMessage (MessageType messageType, short sessionId, int messageNumber)
  {
    this.messageType = messageType;
    this.sessionId = sessionId;
    this.messageNumber = messageNumber;
    this.buffer.reset();
  }

  /**
   * Creates an incoming message by parsing its header.
   * @param inbyteArray  the data received from a peer OTAP device
   */
  public OtapMessage(byte[] inbyteArray)
  {
    // The header occupies exactly 8 bytes: 1 for type, 1 for version, and 2 each for length,
    // session and message number.
    if (inbyteArray == null || inbyteArray.length < 8)
      throw new IllegalArgumentException("OTAP message too short for header");
    int typeIndex = inbyteArray[0] & 0xff;
    // There are eight types with indices 0 to 7, so a type byte of 8 or higher is rejected here
    // rather than causing an array index failure on values().
    if (typeIndex >= MessageType.values().length)
      throw new IllegalArgumentException("Unknown OTAP message type: " + typeIndex);
    readOffset = 0;
    rawData = inbyteArray;
    messageType = MessageType.values()[rawData[readOffset++] & 0xff];
    protocolVersion = rawData[readOffset++] & 0xff;
    // The header length is stored as read and is not compared with the array length here.
    payloadLength = ToneUtils.toInt(rawData[readOffset], rawData[readOffset + 1]);
    readOffset += 2;
    sessionId = ToneUtils.toShort(rawData[readOffset], rawData[readOffset + 1]);
    readOffset += 2;
    messageNumber = ToneUtils.toInt(rawData[readOffset], rawData[readOffset + 1]);
    readOffset += 2;
  }

  /**
   * Writes the message header into the output buffer.
   * @param payloadLength  number of bytes in payload
   * @throws IOException  if unable to write to underlying buffer
   */
  public void writeHeader (int payloadLength) throws IOException
  {
    output.writeByte(this.messageType.ordinal());
    output.writeByte(protocolVersion);
    // Each 16-bit field is written high byte first, keeping only the low 16 bits; for example, a
    // length of 70000 (0x11170) is written as 0x11 0x70, which reads back as 4464.
    output.writeByte((payloadLength >> 8) & 0xff);
    // last byte
    output.writeByte(payloadLength & 0xff);
    // write the next two bytes
    output.writeByte((sessionId >> 8) & 0xff);
    // last byte
    output.writeByte(sessionId & 0xff);
    // The masks keep a negative sessionId or messageNumber to its low two bytes.
    output.writeByte((messageNumber >> 8) & 0xff);
    // last byte
    output.writeByte(messageNumber & 0xff);
  }

  public final MessageType getMessageType()
  {
    return messageType;
  }

  public final MessageType getType()
  {
    return messageType;
  }

  public final int getProtocolVersion()
  {
    return protocolVersion;
  }

  public final int getSessionId()
  {
    return sessionId;
  }

  public final int getMessageNumber()
  {
    return this.messageNumber;
  }

  public final byte[] getRawData()
  {
    return rawData;
  }

  /**
   * Returns the same array as getRawData, with the header bytes included.
   */
  public final byte[] getPayload()
  {
    return rawData;
  }

  @Override
  public byte[] encode() throws IOException
  {
    // The payload is built first so that its length is known before the header is written. The
    // base class payload is empty, so encode yields only the 8-byte header.
    byte[] payload = encodePayload();
    buffer.reset();
    writeHeader(payload.length);
    output.write(payload);
    return buffer.toByteArray();
  }

  protected byte[] encodePayload() throws IOException
  {
    return new byte[0];
  }

  /**
   * Checks only whether enough bytes remain and does not move readOffset. For example, with a
   * 10-byte array and readOffset 8, a length of 4 throws because 10 < 12.
   */
  protected final void requirePayload(int length)
  {
    if (rawData.length < readOffset + length)
      throw new IllegalArgumentException("OTAP message too short: " + messageType);
  }

  public final MessageStatus statusFromCode (int rxStatus)
  {
    // This is a linear search over every status; any unmatched code, like 0xFF itself, yields
    // UNKNOWN.
    for (MessageStatus ngStatus : MessageStatus.values())
      if (rxStatus == ngStatus.getStatusCode())
        return ngStatus;
    return MessageStatus.UNKNOWN;
  }

}
