package app.zennovan;

/**
 * A sequence of a type code, an identifier, an extension and a payload.
 */
public class ControlChannelEntry2 extends ASN1Object {

  private IntegerValue typeCode;
  private ChannelIdentifier identifier;
  private Extension extension;
  private Asn1Parser payload;

  /**
   * Creates a new entry.  The type code is 2 when the identifier encodes as a
   * tagged object, otherwise 0.
   */
  public ControlChannelEntry2(ChannelIdentifier identifier, Extension extension, Asn1Parser payload) {
    if (identifier.toASN1Primitive() instanceof TaggedObject) {
      typeCode = new IntegerValue(2L);
    }
    else {
      typeCode = new IntegerValue(0L);
    }

    this.identifier = identifier;
    this.extension = extension;
    this.payload = payload;
  }

  public ControlChannelEntry2(ObjectVector seq) {
    typeCode = (IntegerValue)seq.getObjectAt(0);
    identifier = ChannelIdentifier.getInstance(seq.getObjectAt(1));
    extension = Extension.getInstance(seq.getObjectAt(2));
    payload = (Asn1Parser)seq.getObjectAt(3);
  }

  public static ControlChannelEntry2 getInstance(Object o) {
    if (o instanceof ControlChannelEntry2) {
      return (ControlChannelEntry2)o;
    }
    else if (o != null) {
      return new ControlChannelEntry2(ObjectVector.getInstance(o));
    }
    return null;
  }

  public IntegerValue getTypeCode() {
    return typeCode;
  }

  public ChannelIdentifier getIdentifier() {
    return identifier;
  }

  public Extension getExtension() {
    return extension;
  }

  public Asn1Parser getPayload() {
    return payload;
  }

  /**
   * Encodes the fields of this entry into a sequence.
   * 
   * @return Resultant ASN.1 record
   */
  @Override
  public ASN1Primitive toASN1Primitive() {
    EncodingVector vector = new EncodingVector();
    vector.add(typeCode);
    vector.add(identifier);
    vector.add(extension);
    vector.add(payload);
    return new DerSequence(vector);
  }
}
