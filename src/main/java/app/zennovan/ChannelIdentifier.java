package app.zennovan;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERTaggedObject;

// The identifier of a ControlChannelEntry2: an issuer-and-serial SEQUENCE, or a key identifier as [0] IMPLICIT OCTET STRING.
public class ChannelIdentifier extends ASN1Object implements ASN1Choice {
    private final ASN1Primitive id;

    private ChannelIdentifier(ASN1Primitive id) {
        this.id = id;
    }

    public static ChannelIdentifier getInstance(Object o) {
        if (o == null || o instanceof ChannelIdentifier) {
            return (ChannelIdentifier) o;
        }
        if (o instanceof ASN1OctetString) {
            return new ChannelIdentifier(new DERTaggedObject(false, 0, (ASN1OctetString) o));
        }
        if (o instanceof ASN1Sequence || o instanceof ASN1TaggedObject) {
            return new ChannelIdentifier((ASN1Primitive) o);
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + o.getClass().getName());
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return id;
    }
}
