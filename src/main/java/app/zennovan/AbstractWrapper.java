/*
 * Base class for Wrapper implementations that hold one AlgorithmIdentifier, set by the protected
 * constructor and returned by getWrapped.
 */
package app.zennovan;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public abstract class AbstractWrapper implements Wrapper {
    private AlgorithmIdentifier wrapped;

    protected AbstractWrapper(AlgorithmIdentifier wrapped) {
        this.wrapped = wrapped;
    }

    public AlgorithmIdentifier getWrapped() {
        return wrapped;
    }
}
