package app.zennovan;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.GeneralName;

// Copies and converts the name arrays held by ItemSequence.
final class ArrayUtils {
    private ArrayUtils() {
    }

    static GeneralName[] copyItems(GeneralName[] items) {
        return items.clone();
    }

    static GeneralName[] toItems(ASN1Sequence seq) {
        GeneralName[] items = new GeneralName[seq.size()];
        for (int i = 0; i != items.length; i++) {
            items[i] = GeneralName.getInstance(seq.getObjectAt(i));
        }
        return items;
    }
}
