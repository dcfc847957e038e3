/*
 * Pairs a BigInteger value with elliptic-curve domain parameters, which the ECKeySpec superclass
 * keeps, and returns the value through getValue.
 */
package app.zennovan;

import java.math.BigInteger;
import org.bouncycastle.jce.spec.ECKeySpec;
import org.bouncycastle.jce.spec.ECParameterSpec;

public class BigIntegerValue extends ECKeySpec
{
	private BigInteger value;

	public BigIntegerValue(BigInteger _value, ECParameterSpec _spec)
	{
		super(_spec);
		this.value = _value;
	}

	public BigInteger getValue()
	{
		return value;
	}
}
