/*
 * Parses the given object as an AlgorithmIdentifier and passes it to the superclass.
 */
package app.zennovan;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class ObjectWrapper extends AbstractWrapper
{
	public ObjectWrapper(Object _obj) {
		super(AlgorithmIdentifier.getInstance(_obj));
	}
}
