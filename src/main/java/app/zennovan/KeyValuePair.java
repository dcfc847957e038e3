/*
 * Wraps an object identifier paired with an arbitrary ASN.1 value, read from and written as a
 * two-element DER SEQUENCE with the identifier first. Pairs come from the constructors or from
 * getInstance, which turns any sequence-convertible object into a pair. toASN1Primitive rebuilds
 * the sequence in the same key-then-value order, so a parsed pair encodes back to the same layout.
 */
package app.zennovan;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;

public class KeyValuePair
    extends ASN1Object
{
    ASN1ObjectIdentifier key;
    ASN1Encodable value;

    public KeyValuePair(ASN1ObjectIdentifier key, ASN1Encodable value)
    {
        this.key = key;
        this.value = value;
    }

    public KeyValuePair(ASN1Sequence seq)
    {
        // Element 0 is cast directly, so a sequence whose first item is not an OID fails with a
        // ClassCastException; any items past index 1 are ignored.
        this.key = (ASN1ObjectIdentifier)seq.getObjectAt(0);
        this.value = (ASN1Encodable)seq.getObjectAt(1);
    }

    public static KeyValuePair getInstanceFromTagged(ASN1TaggedObject re, boolean isExplicit)
    {
        return getInstance(ASN1Sequence.getInstance(re, isExplicit));
    }

    public static KeyValuePair getInstance(Object obj)
    {
        if (obj instanceof KeyValuePair)
        {
            return (KeyValuePair)obj;
        }
        else if (obj != null)
        {
            return new KeyValuePair(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public ASN1ObjectIdentifier getKey()
    {
        return key;
    }

    public ASN1Encodable getValue()
    {
        return value;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(key);
        v.add(value);

        return new DERSequence(v);
    }
}
