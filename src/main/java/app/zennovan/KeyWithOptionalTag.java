package app.zennovan;

public class KeyWithOptionalTag
    extends ASN1Object
{
    private platformMenu tag;
    private CipherSpec key;

    public static KeyWithOptionalTag getInstance(Object obj)
    {
        if (obj instanceof KeyWithOptionalTag)
        {
            return (KeyWithOptionalTag)obj;
        }
        else if (obj != null)
        {
            return new KeyWithOptionalTag(ObjectVector.getInstance(obj));
        }

        return null;
    }

    private KeyWithOptionalTag(ObjectVector seq)
    {
        ASN1Encodable taggedTag =  seq.getObjectAt(0);
        if (taggedTag.toASN1Primitive() instanceof platformMenu) {
            this.tag = platformMenu.getInstance(taggedTag);
            this.key = CipherSpec.getInstance(seq.getObjectAt(1));
        } else {
            this.key = CipherSpec.getInstance(seq.getObjectAt(0));
        }
    }

    public KeyWithOptionalTag(CipherSpec key)
    {
        this.key = key;

        this.tag = null;
    }

    public KeyWithOptionalTag(CipherSpec key, platformMenu tag)
    {
        this.key = key;
        this.tag = tag;
    }

    public CipherSpec getKey()
    {
        return key;
    }

    public platformMenu getTag()
    {
        return tag;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        EncodingVector v = new EncodingVector();
        if (tag != null)
        {
            v.add(tag);
        }
        v.add(key);

        return new DerSequence(v);
    }
}
