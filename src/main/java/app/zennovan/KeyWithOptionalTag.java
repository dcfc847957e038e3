/*
 * Holds an object identifier that may be preceded by a tagged object, read from and written as a
 * DER SEQUENCE of one or two elements. The private sequence constructor decides from the first
 * element's type whether a tag is present. toASN1Primitive writes the tag first only when it is
 * non-null, so encoding and parsing agree on the layout.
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

public class KeyWithOptionalTag
    extends ASN1Object
{
    private ASN1TaggedObject tag;
    private ASN1ObjectIdentifier key;

    public static KeyWithOptionalTag getInstance(Object obj)
    {
        if (obj instanceof KeyWithOptionalTag)
        {
            return (KeyWithOptionalTag)obj;
        }
        else if (obj != null)
        {
            return new KeyWithOptionalTag(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    private KeyWithOptionalTag(ASN1Sequence seq)
    {
        ASN1Encodable taggedTag =  seq.getObjectAt(0);
        // A tagged first element means the layout is [tag, key]; otherwise the first element is
        // the key itself, so a one-element sequence holding only an OID yields a null tag.
        if (taggedTag.toASN1Primitive() instanceof ASN1TaggedObject) {
            this.tag = ASN1TaggedObject.getInstance(taggedTag);
            this.key = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(1));
        } else {
            this.key = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
        }
    }

    public KeyWithOptionalTag(ASN1ObjectIdentifier key)
    {
        this.key = key;

        this.tag = null;
    }

    public KeyWithOptionalTag(ASN1ObjectIdentifier key, ASN1TaggedObject tag)
    {
        this.key = key;
        this.tag = tag;
    }

    public ASN1ObjectIdentifier getKey()
    {
        return key;
    }

    public ASN1TaggedObject getTag()
    {
        return tag;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();
        // Leaving out a null tag produces a one-element sequence, which the parser above reads
        // back as key-only.
        if (tag != null)
        {
            v.add(tag);
        }
        v.add(key);

        return new DERSequence(v);
    }
}
