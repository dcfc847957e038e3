/*
 * Holds and encodes a pair made of an object identifier and an optional octet string, as an ASN.1
 * DER SEQUENCE. Instances are either built directly or parsed from a sequence through getInstance,
 * which returns an existing PairEncoding unchanged and gives null for null. toASN1Primitive writes
 * the identifier, then the options wrapped in an explicit [0] tag, but only when options is not
 * null. Parsing that output therefore gives the same two fields back.
 */
package app.zennovan;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public class PairEncoding
        extends ASN1Object
{
    private ASN1ObjectIdentifier          identifier;
    private ASN1OctetString options;

    public PairEncoding(
            ASN1ObjectIdentifier identifier,
            ASN1OctetString options)
    {
        this.identifier = identifier;
        this.options = options;
    }

    private PairEncoding(ASN1Sequence seq)
    {
        this.identifier = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
        // A second element must be a tagged object, because of the cast; its explicit content is
        // read as the octet string, and options stays null when there is no second element.
        if (seq.size() > 1)
        {
            this.options = ASN1OctetString.getInstance(ASN1OctetString.getInstance((ASN1TaggedObject)seq.getObjectAt(1), true));
        }
    }

    public static PairEncoding getInstance(
            ASN1TaggedObject  obj,
            boolean       explicit)
    {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static PairEncoding getInstance(
            Object  obj)
    {
        if (obj instanceof PairEncoding)
        {
            return (PairEncoding)obj;
        }
        else if (obj != null)
        {
            return new PairEncoding(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public ASN1ObjectIdentifier getIdentifier()
    {
        return identifier;
    }

    public ASN1OctetString getOptions()
    {
        return options;
    }

    /**
     * Produce the encodable form of this pair.
     * <pre>
     * Pair ::= SEQUENCE {
     *        identifier      OBJECT IDENTIFIER,
     *        options     [0] EXPLICIT ANY OPTIONAL }
     * </pre>
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector      vector = new ASN1EncodableVector();

        vector.add(this.identifier);
        // Leaving out absent options yields a one-element sequence, which the private constructor
        // reads back with null options.
        if (this.options != null)
        {
            vector.add(new DERTaggedObject(true, 0, this.options));
        }

        return new DERSequence(vector);
    }
}
