package app.zennovan;

/// <summary>
/// Sequence of items, built from a single item, an item array or an object vector.
/// </summary>
public class ItemSequence extends EncodableObject
{
	public static ItemSequence getInstance(Object obj)
	{
		if (obj instanceof ItemSequence) {
			return (ItemSequence) obj;
		}
		else if (obj != null) {
			return new ItemSequence(ObjectVector.getInstance(obj));
		}

		return null;
	}

	public static ItemSequence getInstanceTagged(TaggedObject request, boolean explicit)
	{
		return getInstance(ObjectVector.getInstanceTagged(request, explicit));
	}

	private final Item[] items;

	public ItemSequence(Item first)
	{
		items = new Item[] { first };
	}

	public ItemSequence(Item[] _items)
	{
		items = ArrayUtils.copyItems(_items);
	}

	private ItemSequence(ObjectVector oVector)
	{
		items = ArrayUtils.toItems(oVector);
	}

	public Item[] getItems()
	{
		return ArrayUtils.copyItems(items);
	}

	@Override
	public EncodedPrimitive toEncodedPrimitive()
	{
		return new EncodedSequence(this.items);
	}
}
