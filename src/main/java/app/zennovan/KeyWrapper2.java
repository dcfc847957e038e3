/*
 * Wraps a CryptoKey so that equality and hashing delegate to it, letting wrappers of equal keys
 * act as one map key or set member.
 */
package app.zennovan;

public class KeyWrapper2
{
	private final CryptoKey handle;

	public KeyWrapper2(CryptoKey handle)
	{
		this.handle = handle;
	}

	public CryptoKey getHandle() { return handle; }

	@Override
	public boolean equals(Object object)
	{
		if (object == this)
			return true;
		
		// instanceof is false for null, so equals(null) returns false.
		if (object instanceof KeyWrapper2)
			return handle.equals(((KeyWrapper2)object).handle);
		
		return false;
	}
	
	@Override
	public int hashCode()
	{
		return handle.hashCode();
	}

}
