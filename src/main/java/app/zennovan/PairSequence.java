package app.zennovan;

import java.util.Enumeration;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class PairSequence extends ASN1Object
{
	private ASN1Integer		version;

	private ASN1Sequence		value;

	public static PairSequence getInstance(Object obj)
	{
		if (obj instanceof PairSequence || obj == null)
		{
			return (PairSequence)obj;
		}

		if (obj instanceof ASN1Sequence)
		{
			return new PairSequence((ASN1Sequence)obj);
		}

		throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
	}

	private PairSequence(ASN1Sequence seq)
	{
		switch (seq.size())
		{
			case 1:
				value = DERSequence.getInstance(seq.getObjectAt(0));
				break;
			case 2:
				version = ASN1Integer.getInstance(seq.getObjectAt(0));
				value = DERSequence.getInstance(seq.getObjectAt(1));
				break;
			default:
				throw new IllegalArgumentException("Bad sequence size: " + seq.size());
		}
	}

	public PairSequence(ASN1Integer versionNumber, ASN1Sequence value)
	{
		this.version = versionNumber;
		this.value = value;
	}

	@Override
	public ASN1Primitive toASN1Primitive()
	{
		final ASN1EncodableVector v = new ASN1EncodableVector();
		if(version != null)
		{
			v.add(version);
		}
		v.add(value);

		return new DERSequence(v);
	}

	public ASN1Integer getVersion()
	{
		return version;
	}

	public ASN1Sequence[] getValues()
	{
		final ASN1Sequence[] ret = new ASN1Sequence[value.size()];
		int i = 0;
		for(final Enumeration e = value.getObjects(); e.hasMoreElements();)
		{
			ret[i++] = ASN1Sequence.getInstance(e.nextElement());
		}

		return ret;
	}
}
