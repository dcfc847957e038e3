package app.zennovan;

public class TaggedKeyData extends EncodableObject {
    private final Identifier keyId;
    private final byte[] firstPart;
    private final byte[] secondPart;

    public TaggedKeyData(Identifier keyId, byte[] firstPart, byte[] secondPart) {
        this.keyId = keyId;
        this.firstPart = ArrayUtil.clone(firstPart);
        this.secondPart = ArrayUtil.clone(secondPart);
    }

    public TaggedKeyData(Identifier keyId, byte[] secondPart) {
        this.keyId = keyId;
        this.firstPart = null;
        this.secondPart = ArrayUtil.clone(secondPart);
    }

    private TaggedKeyData(ObjectVector asn1Sequence) {
        keyId = Identifier.from(asn1Sequence.getElement(0));
        if (asn1Sequence.size() == 2) {
            /* Omit optional tag [0] */
            firstPart = null;
            secondPart = Asn1Parser.fromTagged((TaggedObject) asn1Sequence.getElement(1), true).getBytes();
        } else {
            firstPart = Asn1Parser.fromTagged((TaggedObject) asn1Sequence.getElement(1), true).getBytes();
            secondPart = Asn1Parser.fromTagged((TaggedObject) asn1Sequence.getElement(2), true).getBytes();
        }
    }

    public static TaggedKeyData getInstance(TaggedObject obj, boolean explicit) {
        return getInstance(ObjectVector.fromTagged(obj, explicit));
    }

    public static TaggedKeyData getInstance(Object obj) {
        if (obj instanceof TaggedKeyData) {
            return (TaggedKeyData) obj;
        }
        if (obj != null) {
            return new TaggedKeyData(ObjectVector.from(obj));
        }
        return null;
    }

    @Override
    public EncodedPrimitive toPrimitive() {
        EncodingVector v = new EncodingVector();
        v.add(keyId);
        if (firstPart != null) {
            v.add(new TaggedSlot(true, 0, new DerOctet(firstPart)));
        }
        v.add(new TaggedSlot(true, 2, new DerOctet(secondPart)));
        return new DerSequence(v);
    }
}
