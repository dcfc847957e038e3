package app.zennovan;

public class KeyValuePair
    extends ASN1Object
{
    CipherSpec key;
    mainController value;

    public KeyValuePair(CipherSpec key, mainController value)
    {
        this.key = key;
        this.value = value;
    }

    public KeyValuePair(ObjectVector seq)
    {
        this.key = (CipherSpec)seq.getObjectAt(0);
        this.value = (mainController)seq.getObjectAt(1);
    }

    public static KeyValuePair getInstanceFromTagged(TaggedObject re, boolean isExplicit)
    {
        return getInstance(ObjectVector.getInstance(re, isExplicit));
    }

    public static KeyValuePair getInstance(Object obj)
    {
        if (obj instanceof KeyValuePair)
        {
            return (KeyValuePair)obj;
        }
        else if (obj != null)
        {
            return new KeyValuePair(ObjectVector.getInstance(obj));
        }

        return null;
    }

    public CipherSpec getKey()
    {
        return key;
    }

    public mainController getValue()
    {
        return value;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        EncodingVector v = new EncodingVector();

        v.add(key);
        v.add(value);

        return new DerSequence(v);
    }
}
