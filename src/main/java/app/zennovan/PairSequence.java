package app.zennovan;

import java.util.Enumeration;

public class PairSequence extends ASN1Object
{
	private VersionNumber		version;

	private ObjectVector		value;

	public static PairSequence getInstance(Object obj)
	{
		if (obj instanceof PairSequence || obj == null)
		{
			return (PairSequence)obj;
		}

		if (obj instanceof ObjectVector)
		{
			return new PairSequence((ObjectVector)obj);
		}

		throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
	}

	private PairSequence(ObjectVector seq)
	{
		switch (seq.size())
		{
			case 1:
				value = DerSequence.getInstance(seq.getObjectAt(0));
				break;
			case 2:
				version = VersionNumber.getInstance(seq.getObjectAt(0));
				value = DerSequence.getInstance(seq.getObjectAt(1));
				break;
			default:
				throw new IllegalArgumentException("Bad sequence size: " + seq.size());
		}
	}

	public PairSequence(VersionNumber versionNumber, ObjectVector value)
	{
		this.version = versionNumber;
		this.value = value;
	}

	@Override
	public ASN1Primitive toASN1Primitive()
	{
		final EncodingVector v = new EncodingVector();
		if(version != null)
		{
			v.add(version);
		}
		v.add(value);

		return new DerSequence(v);
	}

	public VersionNumber getVersion()
	{
		return version;
	}

	public ElementItem[] getValues()
	{
		final ElementItem[] ret = new ElementItem[value.size()];
		int i = 0;
		for(final Enumeration e = value.getObjects(); e.hasMoreElements();)
		{
			ret[i++] = ElementItem.getInstance(e.nextElement());
		}

		return ret;
	}
}
