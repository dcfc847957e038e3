package app.zennovan;

import java.math.BigInteger;

public class BigIntegerValue extends ValueBase
{
	private BigInteger value;

	public BigIntegerValue(BigInteger _value, DomainParamSpec _spec)
	{
		super(_spec);
		this.value = _value;
	}

	public BigInteger getValue()
	{
		return value;
	}
}
