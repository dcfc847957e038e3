package app.zennovan;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

// A key wrapper, known by the algorithm identifier of the wrapping algorithm.
public interface Wrapper {
    AlgorithmIdentifier getWrapped();
}
