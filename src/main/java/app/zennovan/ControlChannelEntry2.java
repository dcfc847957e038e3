package app.zennovan;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.Extension;

/**
 * A sequence of a type code, an identifier, an extension and a payload.
 */
public class ControlChannelEntry2 extends ASN1Object {

  private ASN1Integer typeCode;
  private ChannelIdentifier identifier;
  private Extension extension;
  private ASN1OctetString payload;

  /**
   * Creates a new entry.  The type code is 2 when the identifier encodes as a
   * tagged object, otherwise 0.
   */
  public ControlChannelEntry2(ChannelIdentifier identifier, Extension extension, ASN1OctetString payload) {
    if (identifier.toASN1Primitive() instanceof ASN1TaggedObject) {
      typeCode = new ASN1Integer(2L);
    }
    else {
      typeCode = new ASN1Integer(0L);
    }

    this.identifier = identifier;
    this.extension = extension;
    this.payload = payload;
  }

  /**
   * Expects at least four elements in the order type code, identifier, extension, payload. The
   * casts throw ClassCastException on other types. The type code is kept as read and not
   * recomputed from the identifier.
   */
  public ControlChannelEntry2(ASN1Sequence seq) {
    typeCode = (ASN1Integer)seq.getObjectAt(0);
    identifier = ChannelIdentifier.getInstance(seq.getObjectAt(1));
    extension = Extension.getInstance(seq.getObjectAt(2));
    payload = (ASN1OctetString)seq.getObjectAt(3);
  }

  /**
   * Returns an existing instance as is and null for null. Anything else is parsed as a sequence.
   */
  public static ControlChannelEntry2 getInstance(Object o) {
    if (o instanceof ControlChannelEntry2) {
      return (ControlChannelEntry2)o;
    }
    else if (o != null) {
      return new ControlChannelEntry2(ASN1Sequence.getInstance(o));
    }
    return null;
  }

  public ASN1Integer getTypeCode() {
    return typeCode;
  }

  public ChannelIdentifier getIdentifier() {
    return identifier;
  }

  public Extension getExtension() {
    return extension;
  }

  public ASN1OctetString getPayload() {
    return payload;
  }

  /**
   * Encodes the fields of this entry into a sequence.
   * 
   * @return Resultant ASN.1 record
   */
  @Override
  public ASN1Primitive toASN1Primitive() {
    // This order must match the indexes read by the sequence constructor so that an encoded entry
    // decodes back to the same fields.
    ASN1EncodableVector vector = new ASN1EncodableVector();
    vector.add(typeCode);
    vector.add(identifier);
    vector.add(extension);
    vector.add(payload);
    return new DERSequence(vector);
  }
}
