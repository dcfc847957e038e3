package app.zennovan;

public interface ItemSource
{
	public ItemValue getItem();
}
