package app.zennovan;

public class PairEncoding
        extends EncodableObject
{
    private ObjectId          identifier;
    private EncodedOptions options;

    public PairEncoding(
            ObjectId identifier,
            EncodedOptions options)
    {
        this.identifier = identifier;
        this.options = options;
    }

    private PairEncoding(ObjectVector seq)
    {
        this.identifier = ObjectId.getInstance(seq.elementAt(0));
        if (seq.size() > 1)
        {
            this.options = EncodedOptions.getInstance(TaggedObjects.getInstance((TaggedObject)seq.elementAt(1), true));
        }
    }

    public static PairEncoding getInstance(
            TaggedObject  obj,
            boolean       explicit)
    {
        return getInstance(ObjectVector.getInstanceTagged(obj, explicit));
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
            return new PairEncoding(ObjectVector.convertToVector(obj));
        }

        return null;
    }

    public ObjectId getIdentifier()
    {
        return identifier;
    }

    public EncodedOptions getOptions()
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
    public EncodedPrimitive toPrimitive()
    {
        ElementList      vector = new ElementList();

        vector.add(this.identifier);
        if (this.options != null)
        {
            vector.add(new TaggedSlot(true, 0, this.options));
        }

        return new DerSequence(vector);
    }
}
