/*
 * Represents a list of GeneralName entries as an ASN.1 object. The list can be built from one name
 * or an array of names, or parsed from an existing ASN.1 sequence. It is always encoded back as a
 * DER sequence.
 */
package app.zennovan;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.GeneralName;

/// <summary>
/// Sequence of items, built from a single item, an item array or an object vector.
/// </summary>
public class ItemSequence extends ASN1Object
{
	/**
	 * Returns an existing ItemSequence as it is and parses any other non-null object as an
	 * ASN1Sequence; null input gives null.
	 */
	public static ItemSequence getInstance(Object obj)
	{
		if (obj instanceof ItemSequence) {
			return (ItemSequence) obj;
		}
		else if (obj != null) {
			return new ItemSequence(ASN1Sequence.getInstance(obj));
		}

		return null;
	}

	/**
	 * Reads the sequence inside a tagged object; explicit says whether the tag wraps the sequence
	 * or replaces its own tag.
	 */
	public static ItemSequence getInstanceTagged(ASN1TaggedObject request, boolean explicit)
	{
		return getInstance(ASN1Sequence.getInstance(request, explicit));
	}

	private final GeneralName[] items;

	public ItemSequence(GeneralName first)
	{
		items = new GeneralName[] { first };
	}

	public ItemSequence(GeneralName[] _items)
	{
		items = ArrayUtils.copyItems(_items);
	}

	private ItemSequence(ASN1Sequence oVector)
	{
		items = ArrayUtils.toItems(oVector);
	}

	public GeneralName[] getItems()
	{
		return ArrayUtils.copyItems(items);
	}

	@Override
	public ASN1Primitive toASN1Primitive()
	{
		return new DERSequence(this.items);
	}
}
