/*
 * Models an ASN.1 SEQUENCE made of a key AlgorithmIdentifier, an optional explicit [0] OCTET
 * STRING and a required explicit [2] OCTET STRING. toASN1Primitive encodes it and getInstance
 * decodes it. The public constructors clone the arrays passed in; decoding keeps the octets taken
 * from the parsed objects.
 */
package app.zennovan;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.util.Arrays;

public class TaggedKeyData extends ASN1Object {
    private final AlgorithmIdentifier keyId;
    private final byte[] firstPart;
    private final byte[] secondPart;

    public TaggedKeyData(AlgorithmIdentifier keyId, byte[] firstPart, byte[] secondPart) {
        this.keyId = keyId;
        this.firstPart = Arrays.clone(firstPart);
        this.secondPart = Arrays.clone(secondPart);
    }

    public TaggedKeyData(AlgorithmIdentifier keyId, byte[] secondPart) {
        this.keyId = keyId;
        this.firstPart = null;
        this.secondPart = Arrays.clone(secondPart);
    }

    /**
     * Fields are chosen by sequence size, not by tag number: a size of 2 means [0] was left out,
     * and any other size reads elements 1 and 2 as the first and second parts.
     */
    private TaggedKeyData(ASN1Sequence asn1Sequence) {
        keyId = AlgorithmIdentifier.getInstance(asn1Sequence.getObjectAt(0));
        if (asn1Sequence.size() == 2) {
            /* Omit optional tag [0] */
            firstPart = null;
            secondPart = ASN1OctetString.getInstance((ASN1TaggedObject) asn1Sequence.getObjectAt(1), true).getOctets();
        } else {
            firstPart = ASN1OctetString.getInstance((ASN1TaggedObject) asn1Sequence.getObjectAt(1), true).getOctets();
            secondPart = ASN1OctetString.getInstance((ASN1TaggedObject) asn1Sequence.getObjectAt(2), true).getOctets();
        }
    }

    public static TaggedKeyData getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    /**
     * Returns the same instance when one is passed, null for null, and otherwise parses the object
     * as a sequence, which fails if it is not one.
     */
    public static TaggedKeyData getInstance(Object obj) {
        if (obj instanceof TaggedKeyData) {
            return (TaggedKeyData) obj;
        }
        if (obj != null) {
            return new TaggedKeyData(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(keyId);
        // A null firstPart is left out, giving a two-element sequence that the size-2 branch of
        // the parser reads back with firstPart null.
        if (firstPart != null) {
            v.add(new DERTaggedObject(true, 0, new DEROctetString(firstPart)));
        }
        v.add(new DERTaggedObject(true, 2, new DEROctetString(secondPart)));
        return new DERSequence(v);
    }
}
