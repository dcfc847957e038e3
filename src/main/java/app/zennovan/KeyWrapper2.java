package app.zennovan;

public class KeyWrapper2
{
	private final KeyHandle handle;

	public KeyWrapper2(KeyHandle handle)
	{
		this.handle = handle;
	}

	public KeyHandle getHandle() { return handle; }

	@Override
	public boolean equals(Object object)
	{
		if (object == this)
			return true;
		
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
